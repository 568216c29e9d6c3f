/*
 * Loads the native extension library when the class is first initialized and hands out one shared
 * instance. Each getInstance call overwrites the stored engine, and initialize runs the native
 * setup at most once after a success.
 */
package io.agora.rte.extension.sensetime;

import android.content.Context;

import io.agora.rtc2.RtcEngine;

public class ExtensionManager {
  public static final String PROVIDER_NAME = "AgoraSenseTimeExtension";
  public static final String VENDOR_NAME = "SenseTime";
  private static ExtensionManager instance = null;
  private boolean isInit;
  private RtcEngine mRtcEngine;

  static  {
    System.loadLibrary(PROVIDER_NAME);
  }

  private ExtensionManager() {
  }

  public static synchronized ExtensionManager getInstance(RtcEngine rtcEngine) {
    if (ExtensionManager.instance == null) {
      ExtensionManager.instance = new ExtensionManager();
    }
    ExtensionManager.instance.mRtcEngine = rtcEngine;
    return ExtensionManager.instance;
  }

  public void initialize(Context context) {
    // The flag is set only after nativeInitialize returns, so if the native call throws, the flag
    // stays false and a later call tries again.
    if(this.isInit) return;
    nativeInitialize(context);
    this.isInit = true;
  }

  private native void nativeInitialize(Context context);
}
