package com.bytedance.labcv.effectsdk;

/**
 * Stand-in for the effect library's constants: only the clockwise rotations the extension sends.
 */
public class BytedEffectConstants {
    public enum Rotation {
        CLOCKWISE_ROTATE_0(0),
        CLOCKWISE_ROTATE_90(1),
        CLOCKWISE_ROTATE_180(2),
        CLOCKWISE_ROTATE_270(3);

        public final int id;

        Rotation(int id) {
            this.id = id;
        }
    }
}
