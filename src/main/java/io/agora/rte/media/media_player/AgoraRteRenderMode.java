/*
 * Lists render modes with integer codes 1 to 3, which native code reads through getValue.
 */
package io.agora.rte.media.media_player;

import io.agora.base.internal.CalledByNative;

public enum AgoraRteRenderMode {
    RENDER_MODE_HIDDEN(1),
    RENDER_MODE_FIT(2),
    RENDER_MODE_ADAPTIVE(3);

    private int value;

    AgoraRteRenderMode(int val)
    {
        value = val;
    }

    @CalledByNative
    public int getValue() { return this.value; }
};
