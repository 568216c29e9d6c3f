/*
 * Process-wide entry point to the native RTE layer. Loading the class loads the native libraries,
 * and init passes the config to native code and records success in a static flag. Scene creation
 * and media factory access refuse to work until that flag is set. Every public method locks the
 * class, so the flag and the cached factory change under one lock. init must return 0 before
 * createRteScene or getRteMediaFactory are used, and deInit drops the factory and clears the flag,
 * so init is needed again.
 */
package io.agora.rte;

import android.util.Log;

import io.agora.rte.base.AgoraRteErrorCodeType;
import io.agora.rte.internal.AgoraRteMediaFactoryImpl;
import io.agora.rte.internal.AgoraRteSceneImpl;
import io.agora.rte.media.AgoraRteMediaFactory;
import io.agora.rte.scene.AgoraRteScene;
import io.agora.rte.scene.AgoraRteSceneConfig;

public class AgoraRteSDK {
    private static final String TAG = AgoraRteSDK.class.getSimpleName();

    private static boolean rteSdkInit = false;

    private static AgoraRteMediaFactory mediaFactory = null;

    private static String libraryName = "agora-rte-sdk-jni";

    private static String ffmpegLibraryName = "agora-ffmpeg";
    private static String rtcLibraryName = "agora-rtc-sdk-jni";
    static {
        try {
            System.loadLibrary(ffmpegLibraryName);
            System.loadLibrary(libraryName);
            System.loadLibrary(rtcLibraryName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    private AgoraRteSDK() {
    }

    /**
     * A null config returns -ERR_INVALID_ARGUMENT, which is -2. Otherwise the native result is
     * returned as is, and only a result of 0 sets the flag.
     */
    public synchronized static int init(AgoraRteSdkConfig config) {
        if (config == null) {
            Log.e(TAG, "agora rte sdk config is null");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }

        int err = nativeInit(config);
        if(err != 0) {
            Log.e(TAG, "agora rte sdk init failed");
            rteSdkInit = false;
        }
        else {
            Log.i(TAG, "agora rte sdk init success");
            rteSdkInit = true;
            // A config built in the usual way holds an empty list here, so no extensions are
            // loaded. A provider that fails to load, such as one with a bad library name, is only
            // logged, and the others are still loaded.
            for (String providerName:config.mExtensionList) {
                Log.i(TAG, "load extension: " + providerName);
                try{
                    System.loadLibrary(providerName);
                }
                catch (Exception | UnsatisfiedLinkError e) {
                    Log.e(TAG, "load extension exception: " + e.getMessage());
                }
            }
        }

        return err;
    }

    /**
     * Each call builds a new scene object; nothing is cached or tracked here.
     */
    public synchronized static AgoraRteScene createRteScene(String sceneId, AgoraRteSceneConfig sceneConfig) {
        if (sceneConfig == null || sceneId == null || !rteSdkInit ) {
            Log.e(TAG, "agora rte scene config or scene id is null");
            return null;
        }

        Log.i(TAG, "create scene");
        return new AgoraRteSceneImpl(sceneId, sceneConfig);
    }

    public synchronized static AgoraRteMediaFactory getRteMediaFactory() {
        if (!rteSdkInit) {
            Log.e(TAG, "agora rte sdk not initialized");
            return null;
        }

        // Built once and reused until deInit clears it, so a later re-init produces a fresh
        // factory.
        if (mediaFactory == null) {
            mediaFactory = new AgoraRteMediaFactoryImpl();
        }

        return mediaFactory;
    }

    public synchronized static void deInit() {
        if (!rteSdkInit) {
            Log.e(TAG, "agora rte sdk not initialized");
            return;
        }

        mediaFactory = null;
        nativeDeInit();
        rteSdkInit = false;
        Log.i(TAG, "agora rte sdk deinit");
    }

    private static native int nativeInit(AgoraRteSdkConfig config);
    private static native void nativeDeInit();

}
