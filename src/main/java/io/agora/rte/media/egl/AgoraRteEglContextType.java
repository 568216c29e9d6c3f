/*
 * Lists the two EGL context kinds, each carrying the integer code that native code reads through
 * getValue.
 */
package io.agora.rte.media.egl;

import io.agora.base.internal.CalledByNative;

public enum AgoraRteEglContextType
{
    EGL_CONTEXT10(0),
    EGL_CONTEXT14(1);
    int value;

    AgoraRteEglContextType(int val)
    {
        value = val;
    }

    @CalledByNative
    public int getValue() {
        return value;
    }
}
