package io.agora.rte.media.video;

import android.view.View;

import io.agora.base.internal.CalledByNative;

/**
 * The AgoraRteVideoCanvas class.
 */
public class AgoraRteVideoCanvas {

    /**
     * The view to render the video on.
     */
    public View view;

    /**
     * The view render mode
     */
    public int renderMode;
    /**
     * Mirror mode is a plain int; the constructors that do not take it set it to 0.
     */
    public int mirrorMode;

    /**
     * Uses the cropped view frame image filling entire view.
     */
    public static final int RENDER_MODE_HIDDEN = 1;
    /**
     * Uses the uncropped view frame image fitting into the view.
     */
    public static final int RENDER_MODE_FIT = 2;
    /**
     * Adaptive render mode.
     */
    public static final int RENDER_MODE_ADAPTIVE = 3;

    /**
     * Constructor.
     * @param view The View.
     */
    public AgoraRteVideoCanvas(View view) {
        this.view = view;
        // With only a view given, the default render mode is HIDDEN, which crops the image to fill
        // the view.
        this.renderMode = RENDER_MODE_HIDDEN;
        this.mirrorMode = 0;
    }

    /**
     * Constructor.
     * @param view The View.
     * @param renderMode The render mode.
     */
    public AgoraRteVideoCanvas(View view, int renderMode) {
        this.view = view;
        this.renderMode = renderMode;
        this.mirrorMode = 0;
    }

    /**
     * Constructor.
     * @param view The View.
     * @param renderMode The render mode.
     * @param mirrorMode The mirror mode.
     */
    public AgoraRteVideoCanvas(View view, int renderMode, int mirrorMode) {
        this.view = view;
        this.renderMode = renderMode;
        this.mirrorMode = mirrorMode;
    }

    @CalledByNative
    public View getView() {
        return view;
    }

    @CalledByNative
    public int getRenderMode() {
        return renderMode;
    }

    @CalledByNative
    public int getMirrorMode() {
        return mirrorMode;
    }
}
