package io.agora.rtc;

import android.content.Context;

import io.agora.rtc.internal.LastmileProbeConfig;

/**
 * Stand-in for the older RTC engine that the last-mile network test drives. It measures nothing:
 * a probe with an empty app id is refused with -101 (invalid app id); otherwise it answers 0 and
 * reports one quality to the handler, unknown (0), since it sees no network. Once destroyed it
 * reports nothing more.
 */
public class RtcEngine {
    private static final int ERR_INVALID_APP_ID = 101;
    private static final int QUALITY_UNKNOWN = 0;

    private final String appId;
    private IRtcEngineEventHandler handler;

    private RtcEngine(String appId, IRtcEngineEventHandler handler) {
        this.appId = appId;
        this.handler = handler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine(appId, handler);
    }

    public int startLastmileProbeTest(LastmileProbeConfig config) {
        if (appId == null || appId.isEmpty()) {
            return -ERR_INVALID_APP_ID;
        }
        if (handler != null) {
            // Reported at once inside the call. Agora's engine reports only after probing,
            // asynchronously.
            handler.onLastmileQuality(QUALITY_UNKNOWN);
        }
        return 0;
    }

    public int stopLastmileProbeTest() {
        return 0;
    }

    public void destroy() {
        handler = null;
    }
}
