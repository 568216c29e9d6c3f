package io.agora.rte.media.audio;

import io.agora.base.internal.CalledByNative;

/**
 * Codes are packed hex values that native code matches exactly; valueOf maps any unlisted code to
 * AUDIO_REVERB_OFF.
 */
public enum AgoraRteAudioReverbPreset {
    /**
     * 0: The original sound, which is the sound without voice beautification processing.
     */
    AUDIO_REVERB_OFF(0),
    /**
     * The reverberation style of the KTV venue (enhanced)
     */
    AUDIO_REVERB_FX_KTV(0x02010100),
    /**
     * The reverberation style of the concert hall (enhanced)
     */
    AUDIO_REVERB_FX_VOCAL_CONCERT(0x02010200),
    /**
     * The voice of an uncle (enhanced).
     */
    AUDIO_REVERB_FX_UNCLE(0x02020100),
    /**
     * The voice of a sister (enhanced).
     */
    AUDIO_REVERB_FX_SISTER(0x02020400),
    /**
     * The reverberation style of the studio (enhanced)
     */
    AUDIO_REVERB_FX_STUDIO(0x02010300),
    /**
     * Popular (enhanced).
     */
    AUDIO_REVERB_FX_POPULAR(0x02030200),
    /**
     * R&B (enhanced).
     */
    AUDIO_REVERB_FX_RNB(0x02030100),
    /**
     * The phonograph effect.
     */
    AUDIO_REVERB_FX_PHONOGRAPH(0x02010400);

    int value;

    AgoraRteAudioReverbPreset(int value) {
        this.value = value;
    }

    @CalledByNative
    public int getValue() {
        return this.value;
    }

    /**
     * Linear search over the constants, which is fine for this short list; the first constant
     * whose value matches wins.
     */
    public static AgoraRteAudioReverbPreset valueOf(int type) {
        for (AgoraRteAudioReverbPreset e : AgoraRteAudioReverbPreset.values()) {
            if (e.getValue() == type) {
                return e;
            }
        }
        return AUDIO_REVERB_OFF;
    }
}
