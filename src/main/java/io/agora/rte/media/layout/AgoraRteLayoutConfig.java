/*
 * Pairs a canvas configuration with the list of layouts drawn on it. The constructor stores both
 * references as given and the getters return those same objects, so changes made to the list after
 * construction are seen by later readers.
 */
package io.agora.rte.media.layout;

import io.agora.base.internal.CalledByNative;

import java.util.List;

public class AgoraRteLayoutConfig
{
    private AgoraRteCanvasConfig canvas;
    private List<AgoraRteLayout> layouts;

    /**
     * constructor with parameters
     * @param canvas
     * @param layouts
     */
    @CalledByNative
    public AgoraRteLayoutConfig(AgoraRteCanvasConfig canvas, List<AgoraRteLayout> layouts)
    {
        this.canvas = canvas;
        this.layouts = layouts;
    }

    @CalledByNative
    public AgoraRteCanvasConfig getCanvas() { return this.canvas; }

    @CalledByNative
    public List<AgoraRteLayout> getLayouts() { return this.layouts; }
}
