package io.agora.rte.internal;

import android.util.Log;

import io.agora.rte.base.AgoraRteErrorCodeType;
import io.agora.rte.media.AgoraRteSourceType;
import io.agora.rte.media.data.AgoraRteVideoFrameObserver;
import io.agora.rte.media.track.AgoraRteVideoTrack;
import io.agora.rte.media.video.AgoraRteVideoCanvas;
import io.agora.rte.scene.AgoraRteExtensionProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Java wrapper over a native video track; every call passes both the wrapper pointer and the track
 * handle, and either being 0 means the track is unusable.
 */
public class AgoraRteVideoTrackImpl extends AgoraRteVideoTrack {

    private static final String TAG = AgoraRteVideoTrackImpl.class.getSimpleName();
    private static final String NotInitialized = "not initialized";


    /**
     * Pointer to the native wrapper object from nativeObjectInit; 0 before init and after destroy.
     */
    private long nativeRteVideoTrackAndroid = 0;

    /**
     * Handle of the underlying track; 0 means not set or destroyed, and every public call then
     * returns an error or null.
     */
    private long videoTrackHandle = 0;

    /**
     * Stored and returned only; nothing in this class checks or clears it, so it survives destroy.
     */
    private long videoTrackObject = 0;

    /**
     * Mirrors the observers registered natively so destroy can unregister them; guarded by this
     * object's monitor.
     */
    private List<AgoraRteVideoFrameObserver> videoFrameObserverList = new ArrayList<>();


    public AgoraRteVideoTrackImpl(long videoTrackHandle) {
        super();
        createNativeVideoTrack(videoTrackHandle);
    }

    /**
     * Handle is stored before the native object is created; if init returns 0, all later calls
     * report not initialized.
     */
    private synchronized void createNativeVideoTrack(long videoTrackHandle) {
        this.videoTrackHandle = videoTrackHandle;
        nativeRteVideoTrackAndroid = nativeObjectInit();
    }

    /**
     * Must run while both pointers are still nonzero, since the internal unregister skips the
     * native call once either is 0.
     */
    private void unregisterVideoFrameObserverAll() {
        if (videoFrameObserverList.size() > 0) {
            for (AgoraRteVideoFrameObserver o : videoFrameObserverList) {
                unregisterVideoFrameObserverInternal(o);
            }
            videoFrameObserverList.clear();
        }
    }

    /**
     * Order matters: observers are unregistered first, then the native object is freed, then both
     * fields are zeroed so repeated destroy calls are harmless.
     */
    private void doDestroy() {
        unregisterVideoFrameObserverAll();
        if (nativeRteVideoTrackAndroid != 0) {
            nativeObjectDeinit(nativeRteVideoTrackAndroid);
        }
        nativeRteVideoTrackAndroid = 0;
        videoTrackHandle = 0;
    }

    @Override
    public synchronized void destroy() {
        Log.i(TAG, "agora video track destroy");
        doDestroy();
    }

    @Override
    protected synchronized void setNativeHandle(long nativeHandle) {
        this.videoTrackHandle = nativeHandle;
    }

    @Override
    public synchronized long getNativeHandle() {
        return videoTrackHandle;
    }

    /**
     * Get the android video track object.
     *
     * @return Android video track object.
     */
    @Override
    public synchronized long getNativeAndroidObject() {
        return videoTrackObject;
    }

    /**
     * Set the android video track object.
     *
     * @param videoTrackObject Android video track object.
     */
    @Override
    public synchronized void setNativeAndroidObject(long videoTrackObject) {
        this.videoTrackObject = videoTrackObject;
    }

    /**
     * Preview the local video through the view.
     *
     * @param canvas Configure video view
     * @return Return code, if it is 0, the operation was successful.
     */
    @Override
    public synchronized int setPreviewCanvas(AgoraRteVideoCanvas canvas) {
        // -7 means not initialized and -2 means a null argument, in this method and the other
        // int-returning calls.
        if (nativeRteVideoTrackAndroid == 0 || videoTrackHandle == 0) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }
        if (canvas == null) {
            Log.e(TAG, "video canvas is null");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }
        return nativeSetPreviewCanvas(nativeRteVideoTrackAndroid, videoTrackHandle, canvas);
    }

    /**
     * Gets the type of video track.
     *
     * @return {@link AgoraRteSourceType}
     */
    @Override
    public synchronized AgoraRteSourceType getSourceType() {
        if (nativeRteVideoTrackAndroid == 0 || videoTrackHandle == 0) {
            Log.e(TAG, NotInitialized);
            return null;
        }
        // Unknown native codes map to TYPE_NONE rather than failing.
        return AgoraRteSourceType.valueOf(nativeGetSourceType(nativeRteVideoTrackAndroid, videoTrackHandle));
    }

    /**
     * Register a video frame observer of the video track, get video data from the video track.
     *
     * @param videoFrameObserver {@link AgoraRteVideoFrameObserver}
     */
    @Override
    public synchronized void registerVideoFrameObserver(AgoraRteVideoFrameObserver videoFrameObserver) {
        if (nativeRteVideoTrackAndroid == 0 || videoFrameObserver == null || videoTrackHandle == 0) {
            Log.e(TAG, "not initialized or video frame observer is null");
            return;
        }
        // Duplicates are kept out of the list, but the native register call still runs for a
        // repeated observer.
        if (!videoFrameObserverList.contains(videoFrameObserver)) {
            videoFrameObserverList.add(videoFrameObserver);
        }
        nativeRegisterVideoFrameObserver(nativeRteVideoTrackAndroid, videoTrackHandle, videoFrameObserver);
    }

    private void unregisterVideoFrameObserverInternal(AgoraRteVideoFrameObserver videoFrameObserver) {
        if (nativeRteVideoTrackAndroid == 0 || videoFrameObserver == null || videoTrackHandle == 0) {
            Log.e(TAG, "not initialized or video frame observer is null");
            return;
        }
        nativeUnregisterVideoFrameObserver(nativeRteVideoTrackAndroid, videoTrackHandle, videoFrameObserver);
    }

    /**
     * Unregister a video frame observer of the video track.
     *
     * @param videoFrameObserver {@link AgoraRteVideoFrameObserver}
     */
    @Override
    public synchronized void unregisterVideoFrameObserver(AgoraRteVideoFrameObserver videoFrameObserver) {
        // The native unregister happens even for an observer that is not in the list; list removal
        // follows regardless of the native result.
        unregisterVideoFrameObserverInternal(videoFrameObserver);

        if (videoFrameObserverList.contains(videoFrameObserver)) {
            videoFrameObserverList.remove(videoFrameObserver);
        }
    }

    /**
     * Set property values to the specified filter.
     *
     * @param filterId   The id of the filter to be set.
     * @param key        Properties configuration key.
     * @param jsonString Configuration value in json string format.
     * @return Operation return value, if the value is 0, the setting was successful.
     */
    @Override
    public synchronized int setFilterProperty(String filterId, String key, String jsonString) {
        if (nativeRteVideoTrackAndroid == 0 || videoTrackHandle == 0) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }
        if (filterId == null || key == null || jsonString == null) {
            Log.e(TAG, "filter id , key or json is null");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }
        return nativeSetFilterProperty(nativeRteVideoTrackAndroid, videoTrackHandle, filterId, key, jsonString);
    }

    /**
     * get property values to the specified filter.
     *
     * @param filterId The id of the filter to be get.
     * @param key      Properties configuration key.
     * @return Json string format value.
     */
    @Override
    public synchronized String getFilterProperty(String filterId, String key) {
        // Unlike the int methods, no error code is available here, so null covers both not
        // initialized and null arguments.
        if (nativeRteVideoTrackAndroid == 0 || filterId == null || key == null || videoTrackHandle == 0) {
            Log.e(TAG, "not initialized or filter id or key is null");
            return null;
        }
        return nativeGetFilterProperty(nativeRteVideoTrackAndroid, videoTrackHandle, filterId, key);
    }

    /**
     * Get the RTC stream ID associated with the video track.
     *
     * @return RTC stream ID associated with the video track.
     */
    @Override
    public synchronized String getAttachedStreamId() {
        if (nativeRteVideoTrackAndroid == 0 || videoTrackHandle == 0) {
            Log.e(TAG, NotInitialized);
            return null;
        }
        return nativeGetAttachedStreamId(nativeRteVideoTrackAndroid, videoTrackHandle);
    }

    /**
     * Enable extension of the video track.
     *
     * @param providerName  Extension provider name.
     * @param extensionName Extension name.
     * @return Operation return value, if the value is 0, the enabled extensions operation was successful.
     */
    @Override
    public synchronized int enableExtension(String providerName, String extensionName) {
        if (nativeRteVideoTrackAndroid == 0 || videoTrackHandle == 0) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }
        if (providerName == null || extensionName == null) {
            Log.e(TAG, "provide name or extension name is null");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }
        return nativeEnableExtension(nativeRteVideoTrackAndroid, videoTrackHandle, providerName, extensionName);
    }

    /**
     * Set the properties for the video track provider.
     *
     * @param extensionProviderProperty Extension property.
     * @return Operation return value, if the value is 0, the operation was successful.
     */
    @Override
    public synchronized int setExtensionProviderProperty(AgoraRteExtensionProperty extensionProviderProperty) {
        if (nativeRteVideoTrackAndroid == 0 || videoTrackHandle == 0) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }
        if (extensionProviderProperty == null) {
            Log.e(TAG, "extension property is null");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }
        return nativeSetExtensionProviderProperty(nativeRteVideoTrackAndroid, videoTrackHandle, extensionProviderProperty);
    }

    /**
     * Set the extension properties to the video track.
     *
     * @param extensionProperty Extension property.
     * @return Operation return value, if the value is 0, the operation was successful.
     */
    @Override
    public synchronized int setExtensionProperty(AgoraRteExtensionProperty extensionProperty) {
        if (nativeRteVideoTrackAndroid == 0 || videoTrackHandle == 0) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }
        if (extensionProperty == null) {
            Log.e(TAG, "extension property is null");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }
        return nativeSetExtensionProperty(nativeRteVideoTrackAndroid, videoTrackHandle, extensionProperty);
    }

    /**
     * Get the extension properties of the video track.
     *
     * @return The extension property.
     */
    @Override
    public synchronized AgoraRteExtensionProperty getExtensionProperty() {
        if (nativeRteVideoTrackAndroid == 0 || videoTrackHandle == 0) {
            Log.e(TAG, NotInitialized);
            return null;
        }
        return nativeGetExtensionProperty(nativeRteVideoTrackAndroid, videoTrackHandle);
    }

    private native int nativeSetPreviewCanvas(long nativeVideoTrackAndroid, long videoTrack, AgoraRteVideoCanvas canvas);
    private native int nativeGetSourceType(long nativeVideoTrackAndroid, long videoTrack);
    private native void nativeRegisterVideoFrameObserver(long nativeVideoTrackAndroid, long videoTrack,
                                                       AgoraRteVideoFrameObserver videoFrameObserver);
    private native void nativeUnregisterVideoFrameObserver(long nativeVideoTrackAndroid, long videoTrack,
                                                          AgoraRteVideoFrameObserver videoFrameObserver);
    private native int nativeSetFilterProperty(long nativeVideoTrackAndroid, long videoTrack, String filterId, String filterKey, String filterValue);
    private native String nativeGetFilterProperty(long nativeVideoTrackAndroid, long videoTrack, String filterId, String filterKey);
    private native String nativeGetAttachedStreamId(long nativeVideoTrackAndroid, long videoTrack);
    private native int nativeEnableExtension(long nativeVideoTrackAndroid, long videoTrack, String providerName, String extensionName);
    private native int nativeSetExtensionProviderProperty(long nativeVideoTrackAndroid, long videoTrack, AgoraRteExtensionProperty extensionProviderProperty);
    private native int nativeSetExtensionProperty(long nativeVideoTrackAndroid, long videoTrack, AgoraRteExtensionProperty extensionProperty);
    private native AgoraRteExtensionProperty nativeGetExtensionProperty(long nativeVideoTrackAndroid, long videoTrack);
    private native long nativeObjectInit();
    private native void nativeObjectDeinit(long nativeVideoTrackAndroid);
}
