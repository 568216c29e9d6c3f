/*
 * Wraps a native microphone audio track behind the Java track API. The constructor creates the
 * native object and, if that succeeds, passes both its track handle and the object pointer to the
 * base class. Every public method is synchronized and first checks the stored pointer. A zero
 * pointer, which means init failed or destroy has run, makes the method log and return the negated
 * not-initialized code, or just return. Otherwise the call is forwarded to its native counterpart
 * and the result is returned unchanged.
 */
package io.agora.rte.internal;

import android.util.Log;

import io.agora.rte.base.AgoraRteErrorCodeType;
import io.agora.rte.media.audio.AgoraRteAudioReverbPreset;
import io.agora.rte.media.audio.AgoraRteVoiceChangerPreset;
import io.agora.rte.media.track.AgoraRteMicrophoneAudioTrack;

public final class AgoraRteMicrophoneAudioTrackImpl extends AgoraRteMicrophoneAudioTrack  {

     private static final String TAG = AgoraRteMicrophoneAudioTrackImpl.class.getSimpleName();

     /**
      * Native object pointer. Zero means it was never created or has been destroyed, and it is the
      * single flag every method tests.
      */
     private long nativeRteMicrophoneAudioTrackAndroid = 0;

     private static final String NotInitialized = "not initialized";

     public AgoraRteMicrophoneAudioTrackImpl() {
          this.createMicrophoneAudioTrack();
     }

     /**
      * If nativeObjectInit returns zero, the base class never receives handles and every later
      * call reports not initialized.
      */
     private synchronized void createMicrophoneAudioTrack() {
          this.nativeRteMicrophoneAudioTrackAndroid = nativeObjectInit();
          if (nativeRteMicrophoneAudioTrackAndroid != 0L) {
               long nativeAudioTrackHandle = nativeGetMicrophoneAudioTrackHandle(nativeRteMicrophoneAudioTrackAndroid);
               super.setNativeHandle(nativeAudioTrackHandle);
               super.setNativeAndroidObject(nativeRteMicrophoneAudioTrackAndroid);
          }
     }

     /**
      * The order matters. Recording is stopped while the native pointer is still valid, then the
      * base class is torn down, then the native object is freed and the pointer zeroed so that a
      * second destroy skips the deinit. This runs only under destroy's lock.
      */
     private void doDestroy() {
          stopRecording();
          super.destroy();
          if (nativeRteMicrophoneAudioTrackAndroid != 0) {
               nativeObjectDeinit(nativeRteMicrophoneAudioTrackAndroid);
          }
          this.nativeRteMicrophoneAudioTrackAndroid = 0L;
     }

     @Override
     public synchronized void destroy() {
          Log.i(TAG, "agora rte microphone audio track destroy");
          doDestroy();
     }

     @Override public synchronized int startRecording() {
          if (this.nativeRteMicrophoneAudioTrackAndroid == 0) {
               Log.e(TAG, NotInitialized);
               return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
          }
          return nativeStartRecording(this.nativeRteMicrophoneAudioTrackAndroid);
     }

     @Override
     public synchronized void stopRecording() {
          if (this.nativeRteMicrophoneAudioTrackAndroid == 0) {
               Log.e(TAG, NotInitialized);
               return;
          }
          nativeStopRecording(this.nativeRteMicrophoneAudioTrackAndroid);
     }

     /**
      * includeAudioFiltersType is passed through unchecked.
      */
     @Override public synchronized int enableEarMonitor(boolean enabled, int includeAudioFiltersType) {
          if (this.nativeRteMicrophoneAudioTrackAndroid == 0) {
               Log.e(TAG, NotInitialized);
               return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
          }
          return nativeEnableEarMonitor(this.nativeRteMicrophoneAudioTrackAndroid, enabled, includeAudioFiltersType);
     }

     @Override public synchronized int setAudioReverbPreset(AgoraRteAudioReverbPreset preset) {
          if (this.nativeRteMicrophoneAudioTrackAndroid == 0) {
               Log.e(TAG, NotInitialized);
               return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
          }
          // A null preset is rejected here rather than passed across JNI, and
          // setVoiceChangerPreset has the same check.
          if (preset == null) {
               Log.e(TAG, "audio reverb preset is null");
               return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
          }
          return nativeSetAudioReverbPreset(this.nativeRteMicrophoneAudioTrackAndroid, preset);
     }

     @Override public synchronized int setVoiceChangerPreset(AgoraRteVoiceChangerPreset preset) {
          if (this.nativeRteMicrophoneAudioTrackAndroid == 0) {
               Log.e(TAG, NotInitialized);
               return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
          }
          if (preset == null) {
               Log.e(TAG, "voice changer preset is null");
               return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
          }
          return nativeSetVoiceChangerPreset(this.nativeRteMicrophoneAudioTrackAndroid, preset);
     }

     private native long nativeObjectInit();
     private native void nativeObjectDeinit(long nativePointer);
     private native long nativeGetMicrophoneAudioTrackHandle(long nativePointer);

     private native int nativeStartRecording(long nativePointer);
     private native void nativeStopRecording(long nativePointer);

     private native int nativeEnableEarMonitor(long nativePointer, boolean enabled, int includeAudioFiltersType);

     private native int nativeSetAudioReverbPreset(long nativePointer, AgoraRteAudioReverbPreset audioReverbPreset);
     private native int nativeSetVoiceChangerPreset(long nativePointer, AgoraRteVoiceChangerPreset audioVoiceChangerPreset);

}
