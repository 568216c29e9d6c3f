/*
 * Lists the supported playback speeds, each with a value equal to its percentage of normal speed,
 * from 50 to 200.
 */
package io.agora.rte.media.media_player;

import io.agora.base.internal.CalledByNative;

public enum AgoraRteMediaPlayerPlaybackSpeed {
    ORIGINAL_PLAYBACK_SPEED(100),
    PLAYBACK_SPEED_50_PERCENT(50),
    PLAYBACK_SPEED_75_PERCENT(75),
    PLAYBACK_SPEED_125_PERCENT(125),
    PLAYBACK_SPEED_150_PERCENT(150),
    PLAYBACK_SPEED_200_PERCENT(200);

    private int value;

    AgoraRteMediaPlayerPlaybackSpeed(int val) { this.value = val; }

    public int getValue() {return this.value;}

    @CalledByNative
    public static AgoraRteMediaPlayerPlaybackSpeed valueOf(int val)
    {
        for(AgoraRteMediaPlayerPlaybackSpeed speed : AgoraRteMediaPlayerPlaybackSpeed.values())
        {
            if(speed.getValue() == val)
                return speed;
        }
        // Only the six listed percentages match. A value such as 110 falls through to
        // ORIGINAL_PLAYBACK_SPEED, so an unsupported rate silently becomes 100 percent.
        return AgoraRteMediaPlayerPlaybackSpeed.ORIGINAL_PLAYBACK_SPEED;
    }


}
