/*
 * Holds one user's placement in a transcoded layout: uid, position, size, stacking order, alpha
 * and audio channel. Native code reads each value through its getter. All fields start at zero and
 * are public, so Java callers set them directly.
 */
package io.agora.rte.user;

import io.agora.base.internal.CalledByNative;

public class AgoraRteTranscodingUser {
    public long uid = 0;
    public int  x = 0;
    public int  y = 0;
    public int  width = 0;
    public int  height = 0;
    public int  zOrder = 0;
    public double alpha = 0;
    public int  audioChannel = 0;

    @CalledByNative
    public int getHeight() { return height;}
    @CalledByNative
    public int getzOrder(){ return zOrder;}
    @CalledByNative
    public int getY(){ return y;}
    @CalledByNative
    public int getX(){ return x;}
    @CalledByNative
    public int getWidth() { return width;}
    @CalledByNative
    public double getAlpha() { return alpha; }
    @CalledByNative
    public int getAudioChannel() {return audioChannel; }
    @CalledByNative
    public long getUid() {return uid; }
}
