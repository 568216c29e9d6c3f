/*
 * Keeps one manager that loads its native library when the class is first initialised, runs a
 * native setup step, and then passes enable/disable requests and provider-wide properties to the
 * engine most recently given to getInstance. initialize must run before enableExtension or
 * setProperty, which otherwise throw.
 */
package io.agora.rte.extension.bytedance;

import android.content.Context;

import io.agora.rtc2.RtcEngine;
import io.agora.rte.extension.bytedance.effect.EffectExtension;

public class ExtensionManager {
    public static final String VENDOR_NAME = "ByteDance";
    public static final String PROVIDER_NAME = "AgoraByteDanceExtension";
    private static ExtensionManager instance;
    private RtcEngine mRtcEngine;
    private boolean isInit;

    private ExtensionManager() {
    }

    public static synchronized ExtensionManager getInstance(RtcEngine rtcEngine) {
        if (instance == null) {
            instance = new ExtensionManager();
            // Creating the manager also initialises the effect extension class, so its static
            // block loads that library here.
            EffectExtension.getInstance();
        }
        // Each call replaces the stored engine, even when the instance already exists.
        instance.mRtcEngine = rtcEngine;
        return instance;
    }

    public void initialize(Context context) {
        nativeInitialize(context);
        isInit = true;
    }

    public void enableExtension(IExtension<?> extension, boolean enable) {
        if (!isInit) {
            throw new RuntimeException("Please init first!");
        }
        extension.injectRtcEngine(mRtcEngine);
        mRtcEngine.enableExtension(VENDOR_NAME, extension.getExtensionName(), enable);
    }

    public void setProperty(String key, String value) {
        if (!isInit) {
            throw new RuntimeException("Please init first!");
        }
        mRtcEngine.setExtensionProviderProperty(ExtensionManager.VENDOR_NAME, key, value);
    }

    private native void nativeInitialize(Context context);

    static {
        System.loadLibrary(PROVIDER_NAME);
    }
}
