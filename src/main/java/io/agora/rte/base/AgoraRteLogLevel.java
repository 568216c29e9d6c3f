package io.agora.rte.base;

import io.agora.base.internal.CalledByNative;

/**
 * Values are single bits (1, 2, 4, 8), and getValue is the number passed to native code.
 * Reordering the constants does not change it.
 */
public enum AgoraRteLogLevel {
    LOG_LEVEL_NONE(0x0000),      // do not output any log.
    LOG_LEVEL_INFO(0x0001),      // information that might be helpful.
    LOG_LEVEL_WARN(0x0002),      // information that might cause errors.
    LOG_LEVEL_ERROR(0x0004),     // information that might cause serious errors.
    LOG_LEVEL_FATAL(0x0008);     // information critical errors that might cause SDK crash.
    private int value;
    private AgoraRteLogLevel(int value) {
        this.value = value;
    }
    @CalledByNative
    public int getValue() {
        return value;
    }
}
