package io.agora.rte.internal;

import android.util.Log;

import io.agora.rte.base.AgoraRteErrorCodeType;
import io.agora.rte.media.data.AgoraRteExternalVideoFrame;
import io.agora.rte.media.track.AgoraRteCustomVideoTrack;

/**
 * @~english
 * @brief This class contains the attributes and methods of the custom video track.
 *
 * @~chinese
 * @brief 自定义视频轨道的属性和方法
 */
public final class AgoraRteCustomVideoTrackImpl extends AgoraRteCustomVideoTrack {
    private static final String TAG = AgoraRteCustomVideoTrackImpl.class.getSimpleName();
    private static final String NotInitialized = "not initialized" ;
    private long nativeRteCustomVideoTrackAndroid = 0;

    /**
     * @~english
     * @brief Creates a custom video track.
     *
     * @~chinese
     * @brief 创建自定义视频轨道。
     */
    public AgoraRteCustomVideoTrackImpl() {
        // The base is built with a zero handle; the real handles are set only after the native
        // object exists.
        super(0);
        createCustomVideoTrack();
    }

    /**
     * If native init returns 0, neither handle is set and the track stays unusable: pushVideoFrame
     * then returns -7.
     */
    private synchronized void createCustomVideoTrack() {
        nativeRteCustomVideoTrackAndroid = nativeObjectInit();
        if (nativeRteCustomVideoTrackAndroid != 0) {
            long nativeHandle = nativeGetCustomVideoTrackHandle(nativeRteCustomVideoTrackAndroid);
            // The Android object is set on the base before the native handle, both taken from the
            // same native object.
            super.setNativeAndroidObject(nativeRteCustomVideoTrackAndroid);
            super.setNativeHandle(nativeHandle);
        }
    }

    private void doDestroy() {
        // The base class is torn down before the native object it points to is freed.
        super.destroy();
        if (nativeRteCustomVideoTrackAndroid != 0) {
            nativeObjectDeinit(nativeRteCustomVideoTrackAndroid);
        }
        // Zeroing the field makes a second destroy skip the native deinit, and makes later pushes
        // fail with -7.
        nativeRteCustomVideoTrackAndroid = 0;
    }

    /**
     * @~english
     * @brief Releases the custom video track and its resources.
     *
     * @~chinese
     * @brief 释放自定义视频轨道和它的资源
     */
    @Override
    public synchronized void destroy() {
        Log.i(TAG, "custom video track destroy");
        doDestroy();
    }

    /**
     * @~english
     * @brief Pushes an external video frame to the custom video track.
     *
     * @param frame The external video data frame to push.
     * @return
     *       - 0: success.
     *       - <0: failure.
     *@~chinese
     * @brief 向自定义视频轨道推送外部视频帧
     *
     * @param[in] frame 外部视频数据帧
     *
     * @return
     *      - 0：成功
     *      - <0：失败
     */
    @Override
    public synchronized int pushVideoFrame(AgoraRteExternalVideoFrame frame) {
        // The not-initialized check comes first, so a destroyed or failed track returns -7 even
        // for a null frame.
        if (nativeRteCustomVideoTrackAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }
        if (null == frame) {
            Log.e(TAG, "video frame is null");
            // A null frame is rejected here with -2 and is never passed to native code.
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }
        return nativePushVideoFrame(nativeRteCustomVideoTrackAndroid, frame);
    }

    /**
     * Native methods
     */
    private native long nativeObjectInit();

    private native void nativeObjectDeinit(long nativeCustomVideoTrackAndroid);

    private native long nativeGetCustomVideoTrackHandle(long nativeCustomVideoTrackAndroid);

    private native int nativePushVideoFrame(long nativeRteCustomVideoTrackAndroid, AgoraRteExternalVideoFrame frame);
}
