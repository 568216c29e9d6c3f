/*
 * Java wrapper around a native audio track that pairs two native values: a track handle given by
 * the caller and an Android-side native object that this class creates and releases itself. Each
 * operation checks that both are non-zero and then passes both to its native counterpart; if
 * either is missing it returns -ERR_NOT_INITIALIZED (-7) or null. enableLocalPlayback checks only
 * the Android-side object. Every public method locks the instance, so destroy cannot interleave
 * with a call, and once destroy has zeroed both values every later call takes the not-initialized
 * path.
 */
package io.agora.rte.internal;

import android.util.Log;

import io.agora.rte.base.AgoraRteErrorCodeType;
import io.agora.rte.media.AgoraRteSourceType;
import io.agora.rte.media.track.AgoraRteAudioTrack;
import io.agora.rte.scene.AgoraRteExtensionProperty;

public class AgoraRteAudioTrackImpl extends AgoraRteAudioTrack {
    private static final String TAG = AgoraRteAudioTrackImpl.class.getSimpleName();
    private static final String NotInitialized = "not initialized";

    /**
     * Android-side native object from nativeObjectInit; 0 means it is absent or released.
     */
    private long nativeRteAudioTrackAndroid = 0;
    /**
     * Track handle the native calls act on; it is replaced by setNativeHandle and zeroed by
     * destroy.
     */
    private long audioTrackHandle = 0;
    /**
     * Only stored and returned through the accessors; no native call in this class uses it, and
     * destroy leaves it unchanged.
     */
    private long audioTrackObject = 0;


    public AgoraRteAudioTrackImpl(long nativeHandle) {
        createAudioTrack(nativeHandle);
    }

    /**
     * The handle is stored before the native object is made. If nativeObjectInit returns 0, the
     * handle is kept, but every checked call still reports not initialized.
     */
    private synchronized void createAudioTrack(long nativeHandle) {
        audioTrackHandle = nativeHandle;
        nativeRteAudioTrackAndroid = nativeObjectInit();
    }

    /**
     * A second call skips nativeObjectDeinit because the field is already 0.
     */
    private void doDestroy() {
        if (nativeRteAudioTrackAndroid != 0) {
            nativeObjectDeinit(nativeRteAudioTrackAndroid);
        }
        nativeRteAudioTrackAndroid = 0;
        audioTrackHandle = 0;
    }
    @Override
    public synchronized void destroy() {
        Log.i(TAG, "audio track destroy");
        doDestroy();
    }

    @Override
    protected synchronized void setNativeHandle(long nativeHandle) {
        // Takes effect on the next call; passing 0 makes the checked methods report not
        // initialized.
        audioTrackHandle = nativeHandle;
    }

    @Override
    public synchronized long getNativeHandle() {
        return audioTrackHandle;
    }

    @Override
    public synchronized long getNativeAndroidObject() {
        return audioTrackObject;
    }

    @Override
    public synchronized void setNativeAndroidObject(long audioTrackObject) {
        this.audioTrackObject = audioTrackObject;
    }

    @Override
    public synchronized int enableLocalPlayback() {
        // Only the Android-side object is checked here, so a zero track handle still reaches the
        // native call.
        if (nativeRteAudioTrackAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }

        return nativeEnableLocalPlayback(nativeRteAudioTrackAndroid, audioTrackHandle);
    }

    @Override
    public synchronized AgoraRteSourceType getSourceType() {
        if (nativeRteAudioTrackAndroid == 0 || audioTrackHandle == 0) {
            Log.e(TAG, NotInitialized);
            return null;
        }

        return AgoraRteSourceType.valueOf(nativeGetSourceType(nativeRteAudioTrackAndroid, audioTrackHandle));
    }

    @Override
    public synchronized int adjustPublishVolume(int volume) {
        if (nativeRteAudioTrackAndroid == 0 || audioTrackHandle == 0) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }

        return nativeAdjustPublishVolume(nativeRteAudioTrackAndroid, audioTrackHandle, volume);
    }

    @Override
    public synchronized int adjustPlayoutVolume(int volume) {
        if (nativeRteAudioTrackAndroid == 0 || audioTrackHandle == 0) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }

        return nativeAdjustPlayoutVolume(nativeRteAudioTrackAndroid, audioTrackHandle, volume);
    }

    @Override
    public synchronized String getAttachedStreamId() {
        if (nativeRteAudioTrackAndroid == 0 || audioTrackHandle == 0) {
            Log.e(TAG, NotInitialized);
            return null;
        }

        return nativeGetAttachedStreamId(nativeRteAudioTrackAndroid, audioTrackHandle);
    }

    @Override
    public synchronized int enableExtension(String providerName, String extensionName) {
        if (nativeRteAudioTrackAndroid == 0 || audioTrackHandle == 0) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }
        // Arguments are checked after initialization, so an uninitialized track given null names
        // returns -ERR_NOT_INITIALIZED, not -ERR_INVALID_ARGUMENT.
        if ((providerName == null) || (extensionName == null))  {
            Log.e(TAG, "provider name or extension name is null");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }
        return nativeEnableExtension(nativeRteAudioTrackAndroid, audioTrackHandle, providerName, extensionName);
    }

    /**
     * Runs the same checks as setExtensionProperty; the two methods differ only in the native
     * function they call.
     */
    @Override
    public synchronized int setExtensionProviderProperty(AgoraRteExtensionProperty extensionProperty) {
        if (nativeRteAudioTrackAndroid == 0 || audioTrackHandle == 0) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }

        if (extensionProperty == null) {
            Log.e(TAG, "extension property is null");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }

        return nativeSetExtensionProviderProperty(nativeRteAudioTrackAndroid, audioTrackHandle, extensionProperty);
    }

    @Override
    public synchronized int setExtensionProperty(AgoraRteExtensionProperty extensionProperty) {
        if (nativeRteAudioTrackAndroid == 0 || audioTrackHandle == 0) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }

        if (extensionProperty == null) {
            Log.e(TAG, "extension property is null");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }

        return nativeSetExtensionProperty(nativeRteAudioTrackAndroid, audioTrackHandle, extensionProperty);
    }

    @Override
    public synchronized AgoraRteExtensionProperty getExtensionProperty() {
        if (nativeRteAudioTrackAndroid == 0 || audioTrackHandle == 0) {
            Log.e(TAG, NotInitialized);
            return null;
        }

        return nativeGetExtensionProperty(nativeRteAudioTrackAndroid, audioTrackHandle);
    }

    private native int nativeEnableLocalPlayback(long nativeRteAudioTrackAndroid, long audioTrackHandle);
    private native int nativeGetSourceType(long nativeRteAudioTrackAndroid, long audioTrackHandle);
    private native int nativeAdjustPublishVolume(long nativeRteAudioTrackAndroid, long audioTrackHandle, int volume);
    private native int nativeAdjustPlayoutVolume(long nativeRteAudioTrackAndroid, long audioTrackHandle, int volume);
    private native String nativeGetAttachedStreamId(long nativeRteAudioTrackAndroid, long audioTrackHandle);
    private native int nativeEnableExtension(long nativeRteAudioTrackAndroid, long audioTrackHandle, String providerName, String extensionName);
    private native int nativeSetExtensionProviderProperty(long nativeRteAudioTrackAndroid, long audioTrackHandle, AgoraRteExtensionProperty extensionProperty);
    private native int nativeSetExtensionProperty(long nativeRteAudioTrackAndroid, long audioTrackHandle, AgoraRteExtensionProperty extensionProperty);
    private native AgoraRteExtensionProperty nativeGetExtensionProperty(long nativeRteAudioTrackAndroid, long audioTrackHandle);

    /**
     * A zero result from this call is what every method treats as not initialized.
     */
    private native long nativeObjectInit();
    private native void nativeObjectDeinit(long nativeRteAudioTrackAndroid);
}
