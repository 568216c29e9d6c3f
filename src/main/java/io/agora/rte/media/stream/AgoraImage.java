/*
 * Holds an image's URL, position, size and stacking order in public fields, which callers may set
 * directly and native code reads back through the getters.
 */
package io.agora.rte.media.stream;

import io.agora.base.internal.CalledByNative;

public class AgoraImage {
    public String url;
    public int x;
    public int y;
    public int width;
    public int height;
    public int zOrder;

    @CalledByNative
    public int getWidth() {
        return this.width;
    }

    @CalledByNative
    public int getX() {
        return this.x;
    }

    @CalledByNative
    public int getY() {
        return this.y;
    }

    /**
     * The getter is spelled with a lowercase z, unlike the field's casing.
     */
    @CalledByNative
    public int getzOrder() {
        return this.zOrder;
    }

    @CalledByNative
    public int getHeight() {
        return this.height;
    }

    @CalledByNative
    public String getUrl() {
        return this.url;
    }


}
