/*
 * Describes one element placed on the canvas: whether it is an image or a track, its stream id,
 * position, size, stacking order, opacity, mirroring and image path. Native code builds instances
 * through the full constructor and reads them back through the getters. The fields are public, so
 * Java code can also set them directly. No getter returns id, so code that needs it must read the
 * field.
 */
package io.agora.rte.media.layout;

import io.agora.base.internal.CalledByNative;

public class AgoraRteLayout
{
    public AgoraRteLayoutType layoutType;
    public String id; // stream unique id
    public int x = 0;
    public int y = 0;
    public int width = 0;
    public int height = 0;
    public int zOrder = 0;
    /**
     * Opacity has no field initializer, so it is 0.0f unless a constructor sets it; the
     * no-argument constructor sets it to 1.0f.
     */
    public float alpha;
    public boolean mirror;
    /**
     * The no-argument constructor leaves this null, as it does id.
     */
    public String imagePath;

    /**
     * constructor with parameters
     * @param type
     * @param id
     * @param x
     * @param y
     * @param width
     * @param height
     * @param zOrder
     * @param alpha
     * @param mirror
     * @param imagePath
     */
    @CalledByNative
    public AgoraRteLayout(AgoraRteLayoutType type,
                          String id,
                          int x,
                          int y,
                          int width,
                          int height,
                          int zOrder,
                          float alpha,
                          boolean mirror,
                          String imagePath)
    {
        this.layoutType = type;
        this.id = id;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.zOrder = zOrder;
        this.alpha = alpha;
        this.mirror = mirror;
        this.imagePath = imagePath;
    }

    /**
     * default constructor
     */
    public AgoraRteLayout()
    {
       // With no arguments, the result is an opaque, unmirrored image element at (0, 0) with zero
       // width, height and zOrder.
       this.layoutType = AgoraRteLayoutType.LAYOUT_TYPE_IMAGE;
       this.alpha = 1.0f;
       this.mirror = false;
    }

    @CalledByNative
    public int getHeight() { return height;}

    @CalledByNative
    public int getWidth() { return width; }

    @CalledByNative
    public boolean isMirror() { return mirror; }

    @CalledByNative
    public float getAlpha() { return alpha; }

    @CalledByNative
    public int getX() { return x; }

    @CalledByNative
    public int getY() { return y; }

    @CalledByNative
    public int getZOrder() { return zOrder; }

    @CalledByNative
    public AgoraRteLayoutType getLayoutType() { return layoutType; }

    @CalledByNative
    public String getImagePath() { return imagePath; }

}
