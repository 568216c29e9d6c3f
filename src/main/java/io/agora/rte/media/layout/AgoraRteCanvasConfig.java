/*
 * Holds the output canvas settings: width, height, frame rate and an image URL. It is a mutable
 * bean that native code can create, fill through the setters and read back through the getters.
 */
package io.agora.rte.media.layout;

import io.agora.base.internal.CalledByNative;

public class AgoraRteCanvasConfig
{
    private int width;
    private int height;
    private int fps;
    private String imageUrl;

    /**
     * default constructor
     */
    @CalledByNative
    public AgoraRteCanvasConfig() {
        // Defaults give a 1920 by 1080 canvas at 15 fps, while imageUrl stays null until it is
        // set.
        width = 1920;
        height = 1080;
        fps  = 15;
    }

    /**
     * constructor with parameters
     * @param url
     * @param fps
     * @param width
     * @param height
     */
    public AgoraRteCanvasConfig(String url, int fps, int width, int height)
    {
        // The parameter order is url, fps, width, height, so a caller passing width and height
        // must put width third and height fourth; swapping them silently transposes the canvas.
        this.imageUrl = url;
        this.fps = fps;
        this.height = height;
        this.width = width;
    }

    @CalledByNative
    public void setFps(int fps) { this.fps = fps; }

    @CalledByNative
    public void setHeight(int height) { this.height = height; }

    @CalledByNative
    public void setImageUrl(String url) {this.imageUrl = url; }

    @CalledByNative
    public void setWidth(int width) { this.width = width; }

    @CalledByNative
    public int getFps() { return fps; }

    @CalledByNative
    public int getHeight() { return height; }

    @CalledByNative
    public int getWidth() { return width; }

    @CalledByNative
    public String getImageUrl() { return imageUrl; }

}
