/*
 * Mutable holder of SDK settings for AgoraRteSDK.init. Native code reads it through the annotated
 * getters, while the Java side reads the extension list and loads each name as a native library
 * after a successful init.
 */
package io.agora.rte;

import android.content.Context;

import io.agora.base.internal.CalledByNative;
import io.agora.rte.base.AgoraRteLogConfig;

import java.util.ArrayList;
import java.util.List;

public class AgoraRteSdkConfig {
    public String appId;
    public Context context;
    public AgoraRteLogConfig logConfig;
    public boolean enableRtcCompatibleMode = false;
    public List<String> mExtensionList = new ArrayList<>();

    /**
     * Duplicates and nulls are not filtered here.
     */
    public void addExtension(String providerName) {
        mExtensionList.add(providerName);
    }

    @CalledByNative
    public String getAppId() {
        return appId;
    }

    @CalledByNative
    public Context getContext() {
        return context;
    }

    @CalledByNative
    public AgoraRteLogConfig getLogConfig() {
        return logConfig;
    }

    @CalledByNative
    public boolean isEnableRtcCompatibleMode() {
        return enableRtcCompatibleMode;
    }
}
