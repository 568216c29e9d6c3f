/*
 * Maps layout kinds to integer codes and back.
 */
package io.agora.rte.media.layout;

import io.agora.base.internal.CalledByNative;

public enum AgoraRteLayoutType
{
    LAYOUT_TYPE_IMAGE(0),
    LAYOUT_TYPE_TRACK(1);

    int value;

    AgoraRteLayoutType(int val)
    {
        this.value = val;
    }

    @CalledByNative
    public int getValue() { return this.value; }

    @CalledByNative
    public static AgoraRteLayoutType valueOf(int val)
    {
        for(AgoraRteLayoutType type : AgoraRteLayoutType.values())
        {
             if(type.getValue() == val)
                  return  type;
        }
        // Unmatched codes fall back to LAYOUT_TYPE_IMAGE rather than null, so, for example,
        // valueOf(7) returns the image type and cannot be told apart from valueOf(0).
        return AgoraRteLayoutType.LAYOUT_TYPE_IMAGE;
    }
}
