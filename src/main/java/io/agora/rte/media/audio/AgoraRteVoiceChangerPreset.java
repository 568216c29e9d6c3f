package io.agora.rte.media.audio;

import io.agora.base.internal.CalledByNative;

/**
 * Each value is a packed code that native code matches exactly; the beauty and changer groups use
 * different high bytes, for example 0x0103xxxx and 0x0202xxxx.
 */
public enum AgoraRteVoiceChangerPreset {
    /**
     * 0: The original sound, which is the sound without voice beautification processing.
     */
    VOICE_CHANGER_OFF(0),
    /**
     * The sound of an old man.
     */
    VOICE_CHANGER_OLDMAN(0x02020200),
    /**
     * The sound of a little boy.
     */
    VOICE_CHANGER_BABYBOY(0x02020300),
    /**
     * The sound of a little girl
     */
    VOICE_CHANGER_BABYGIRL(0x02020500),
    /**
     * The sound of Zhu Bajie, a character in Journey to the West who has a voice like that of a growling bear.
     */
    VOICE_CHANGER_ZHUBAJIE(0x02020600),
    /**
     * The ethereal vocal effects.
     */
    VOICE_CHANGER_ETHEREAL(0x02010700),
    /**
     * The voice of Hulk.
     */
    VOICE_CHANGER_HULK(0x02020700),
    /**
     * A vigorous voice
     */
    VOICE_BEAUTY_VIGOROUS(0x01030100),
    /**
     * A deep voice
     */
    VOICE_BEAUTY_DEEP(0x01030200),
    /**
     * A mellow voice
     */
    VOICE_BEAUTY_MELLOW(0x01030300),
    /**
     * A falsetto voice
     */
    VOICE_BEAUTY_FALSETTO(0x01030400),
    /**
     * A fuller voice
     */
    VOICE_BEAUTY_FULL(0x01030500),
    /**
     * A clearer voice
     */
    VOICE_BEAUTY_CLEAR(0x01030600),
    /**
     * A more resounding voice
     */
    VOICE_BEAUTY_RESOUNDING(0x01030700),
    /**
     * A more ringing voice
     */
    VOICE_BEAUTY_RINGING(0x01030800),
    /**
     * A space voice effect.
     */
    VOICE_BEAUTY_SPACIAL(0x02010600),
    /**
     * (For male only): A more magnetic voice.
     * Avoid using it when the speaker is a female. Otherwise, optimization effects cannot be flawless.
     */
    GENERAL_BEAUTY_VOICE_MALE(0x01010100),
    /**
     * (For female only): A fresher voice.
     * Avoid using it when the speaker is a male. Otherwise, optimization effects cannot be flawless.
     */
    GENERAL_BEAUTY_VOICE_FEMALE_FRESH(0x01010200),
    /**
     * (For female only): A more vital voice.
     * Avoid using it when the speaker is a male. Otherwise, optimization effects cannot be flawless.
     */
    GENERAL_BEAUTY_VOICE_FEMALE_VITALITY(0x01010300),
    /**
     * The lone semicolon ends the constant list; new presets go above it, and their codes must be
     * distinct so valueOf can find them.
     */
    ;
    int value;

    AgoraRteVoiceChangerPreset(int value){

        this.value = value;
    }

    @CalledByNative
    public int getValue(){

        return this.value;
    }

    /**
     * Any unknown code returns VOICE_CHANGER_OFF, so a code missing from this list silently turns
     * off the effect.
     */
    public static AgoraRteVoiceChangerPreset valueOf(int type){
        for (AgoraRteVoiceChangerPreset e : AgoraRteVoiceChangerPreset.values()){
            if (e.getValue() == type) {
                return e;
            }
        }
        return VOICE_CHANGER_OFF;
    }
};
