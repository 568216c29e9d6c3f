/*
 * Names the kinds of player metadata with integer codes, and maps codes from native code back to
 * constants.
 */
package io.agora.rte.media.media_player;

import io.agora.base.internal.CalledByNative;

public enum AgoraRteMediaPlayerMetadataType {
    PLAYER_METADATA_TYPE_UNKNOWN(0),
    PLAYER_METADATA_TYPE_SEI(1);

    private int value;

    AgoraRteMediaPlayerMetadataType(int val)
    {
        this.value = val;
    }

    public int getValue() {
        return this.value;
    }

    @CalledByNative
    public static AgoraRteMediaPlayerMetadataType valueOf(int val)
    {
        for(AgoraRteMediaPlayerMetadataType type : AgoraRteMediaPlayerMetadataType.values())
        {
            if(type.getValue() == val) return type;
        }

        // Any code other than 1, for example 5, returns PLAYER_METADATA_TYPE_UNKNOWN, the same
        // constant that code 0 maps to, so the two cases cannot be told apart.
        return AgoraRteMediaPlayerMetadataType.PLAYER_METADATA_TYPE_UNKNOWN;
    }
}
