/*
 * Lists player events with the integer codes that native code passes in, and turns a code back
 * into its constant through valueOf.
 */
package io.agora.rte.media.media_player;

import io.agora.base.internal.CalledByNative;

public enum AgoraRteMediaPlayerEvent {
    /**
     * -1 is not sent as a real event here; valueOf returns it for any code it does not recognise.
     */
    RTE_PLAYER_EVENT_UNKNOWN(-1),
    RTE_PLAYER_EVENT_SEEK_BEGIN(0),
    RTE_PLAYER_EVENT_SEEK_COMPLETE(1),
    RTE_PLAYER_EVENT_SEEK_ERROR(2),

    RTE_PLAYER_EVENT_VIDEO_PUBLISHED(3),
    RTE_PLAYER_EVENT_AUDIO_PUBLISHED(4),

    RTE_PLAYER_EVENT_AUDIO_TRACK_CHANGED(5),
    RTE_PLAYER_EVENT_BUFFER_LOW(6),
    RTE_PLAYER_EVENT_BUFFER_RECOVER(7),
    RTE_PLAYER_EVENT_FREEZE_START(8),
    RTE_PLAYER_EVENT_FREEZE_STOP(9),
    RTE_PLAYER_EVENT_PLAYBACK_COMPLETED(10);

    private int value;

    AgoraRteMediaPlayerEvent (int val) {
        this.value = val;
    }

    public int getValue() { return this.value; }

    @CalledByNative
    public static AgoraRteMediaPlayerEvent valueOf(int val)
    {
        // Linear scan over all constants. A code such as 11 matches none of them and yields
        // RTE_PLAYER_EVENT_UNKNOWN, so callers never receive null.
        for(AgoraRteMediaPlayerEvent event : AgoraRteMediaPlayerEvent.values())
        {
            if(event.getValue() == val) return event;
        }
        return AgoraRteMediaPlayerEvent.RTE_PLAYER_EVENT_UNKNOWN;
    }
}
