/*
 * Wraps a native streaming source behind a Java interface. The constructor creates the native
 * object, and each synchronized public method checks its address before validating arguments and
 * calling the matching native method. Failures come back in-band: negated error codes for numeric
 * results, and null or false for object and boolean results. Video and audio tracks are built from
 * native handles on first request and cached. Observers are tracked both in a list guarded by this
 * object and in an internal observer that relays callbacks on the event handler's thread. Destroy
 * stops playback, drops the observers and frees the native object, after which checked calls
 * report not initialized.
 */
package io.agora.rte.internal;

import android.os.Handler;
import android.util.Log;

import io.agora.rte.base.AgoraRteErrorCodeType;
import io.agora.rte.media.media_player.AgoraRtePlayList;
import io.agora.rte.media.media_player.AgoraRtePlayerStreamInfo;
import io.agora.rte.media.stream.AgoraRteInputSeiData;
import io.agora.rte.media.stream.AgoraRteStreamingSource;
import io.agora.rte.media.stream.AgoraRteStreamingSourceObserver;
import io.agora.rte.media.stream.AgoraRteStreamingSourceStatus;
import io.agora.rte.media.stream.AgoraRteStreamingSrcState;
import io.agora.rte.media.track.AgoraRteAudioTrack;
import io.agora.rte.media.track.AgoraRteVideoTrack;

import java.util.ArrayList;
import java.util.List;

public final class AgoraRteStreamingSourceImpl implements AgoraRteStreamingSource {
  private static final String TAG = AgoraRteStreamingSourceImpl.class.getSimpleName();
  private static final String NotInitialized = "not initialized";
  /**
   * Address of the native source: 0 when native init failed or after destroy. Every public method
   * except setEventHandler tests it first.
   */
  private long nativeRteStreamingSourceAndroid;
  /**
   * Read only when registerObserver builds a new internal observer, so a handler set later applies
   * to the next internal observer, not the current one. While it is null, that observer falls back
   * to the main looper.
   */
  private Handler streamingSourceEventHandler;
  /**
   * Cached on the first successful get and returned on every later call; the audio track follows
   * the same rule.
   */
  private AgoraRteVideoTrack videoTrack;
  private AgoraRteAudioTrack audioTrack;
  /**
   * Java-side registry guarded by this object's lock. It rejects duplicates, and its changes
   * between empty and non-empty decide when the internal observer is registered or unregistered
   * natively.
   */
  private List<AgoraRteStreamingSourceObserver> streamingSourceObserverList = new ArrayList<>();
  /**
   * Shared by all observers and built again when a registration finds the list empty; only destroy
   * sets it to null.
   */
  private AgoraRteStreamingSourceObserverImplInternal observerImplInternal;

  public AgoraRteStreamingSourceImpl() {
    nativeRteStreamingSourceAndroid = 0;
    videoTrack = null;
    audioTrack = null;
    createStreamingSource();
  }

  private synchronized void createStreamingSource() {
    // A zero result is kept as is, leaving the object not initialized for all later checked calls.
    nativeRteStreamingSourceAndroid = nativeObjectInit();
  }

  /**
   * Used by destroy: each observer is dropped from the internal observer, then the list is cleared
   * and native unregistration runs once. An empty list means the last removal already unregistered
   * natively, so nothing is called.
   */
  private void unregisterObserverAll() {
    if (streamingSourceObserverList.size() > 0) {
      for (AgoraRteStreamingSourceObserver observer : streamingSourceObserverList) {
        unregisterObserverInternal(observer);
      }
      streamingSourceObserverList.clear();
      nativeUnregisterObserver(nativeRteStreamingSourceAndroid,
          observerImplInternal);
    }
  }

  /**
   * Stop runs first while the native source still exists, and the native object is freed last with
   * the field zeroed. A repeated destroy therefore finds the list empty, skips deinit and only
   * logs from stop.
   */
  private void doDestroy() {
    stop();
    unregisterObserverAll();
    if (observerImplInternal != null)
      observerImplInternal.destroy();
    observerImplInternal = null;
    if (nativeRteStreamingSourceAndroid != 0)
      nativeObjectDeinit(nativeRteStreamingSourceAndroid);
    nativeRteStreamingSourceAndroid = 0;
  }

  @Override
  public synchronized void setEventHandler(Handler eventHandler) {
    streamingSourceEventHandler = eventHandler;
  }

  @Override
  public synchronized void destroy() {
    Log.i(TAG, "agora streaming source destroy");
    doDestroy();
  }

  @Override
  public synchronized AgoraRtePlayList createPlayList() {
    if (nativeRteStreamingSourceAndroid == 0) {
      Log.e(TAG, NotInitialized);
      return null;
    }
    // The play list receives this source's native address; open(playList) later casts it back to
    // this class.
    return new AgoraRtePlayListImpl(nativeRteStreamingSourceAndroid);
  }

  @Override
  public synchronized AgoraRteVideoTrack getRteVideoTrack() {
    if (nativeRteStreamingSourceAndroid == 0) {
      Log.e(TAG, NotInitialized);
      return null;
    }
    if (videoTrack != null)
      return videoTrack;
    long videoTrackHandle =
        nativeGetVideoTrackNativeHandle(nativeRteStreamingSourceAndroid);
    // A zero handle is not cached, so the next call asks the native side again.
    if (videoTrackHandle == 0) {
      Log.e(TAG, "get native video track pointer failed");
      return null;
    }
    videoTrack = new AgoraRteVideoTrackImpl(videoTrackHandle);
    // The track is given the source's native address, not a separate address of its own.
    videoTrack.setNativeAndroidObject(nativeRteStreamingSourceAndroid);
    return videoTrack;
  }

  @Override
  public synchronized AgoraRteAudioTrack getRteAudioTrack() {
    if (nativeRteStreamingSourceAndroid == 0) {
      Log.e(TAG, NotInitialized);
      return null;
    }
    if (audioTrack != null)
      return audioTrack;
    long audioTrackHandle =
        nativeGetAudioTrackNativeHandle(nativeRteStreamingSourceAndroid);
    if (audioTrackHandle == 0) {
      Log.e(TAG, "get native audio track pointer failed");
      return null;
    }
    audioTrack = new AgoraRteAudioTrackImpl(audioTrackHandle);
    audioTrack.setNativeAndroidObject(nativeRteStreamingSourceAndroid);
    return audioTrack;
  }


  @Override
  public synchronized int open(String url, long startPos, boolean autoPlay) {
    if (nativeRteStreamingSourceAndroid == 0) {
      Log.e(TAG, NotInitialized);
      return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
    }
    // Zero is a valid start position; a negative one such as -1 returns the negated
    // invalid-argument code without any native call.
    if (url == null || startPos < 0) {
      Log.e(TAG, "url is null or invalid start pos");
      return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
    }
    return nativeOpen(nativeRteStreamingSourceAndroid,
        url,
        startPos,
        autoPlay);
  }

  @Override
  public synchronized int open(AgoraRtePlayList playList, long startPos, boolean autoPlay) {
    if (nativeRteStreamingSourceAndroid == 0) {
      Log.e(TAG, NotInitialized);
      return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
    }
    if (playList == null || startPos < 0) {
      Log.e(TAG, "play list is null or invalid start pos");
      return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
    }
    // The cast needs a list made by createPlayList; any other implementation of the interface
    // throws ClassCastException here.
    AgoraRtePlayListImpl realPlayList = (AgoraRtePlayListImpl) playList;
    return nativeOpenPlayList(nativeRteStreamingSourceAndroid,
        realPlayList.getNativeRtePlayListAndroid(),
        startPos,
        autoPlay);
  }

  @Override
  public synchronized int close() {
    if (nativeRteStreamingSourceAndroid == 0) {
      Log.e(TAG, NotInitialized);
      return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
    }
    return nativeClose(nativeRteStreamingSourceAndroid);
  }

  @Override
  public synchronized boolean isVideoValid() {
    if (nativeRteStreamingSourceAndroid == 0) {
      Log.e(TAG, NotInitialized);
      return false;
    }
    return nativeIsVideoValid(nativeRteStreamingSourceAndroid);
  }

  @Override
  public synchronized boolean isAudioValid() {
    if (nativeRteStreamingSourceAndroid == 0) {
      Log.e(TAG, NotInitialized);
      return false;
    }
    return nativeIsAudioValid(nativeRteStreamingSourceAndroid);
  }

  @Override
  public synchronized long getDuration() {
    if (nativeRteStreamingSourceAndroid == 0) {
      Log.e(TAG, NotInitialized);
      // The error code travels in the same long as the result, so a negative value here means not
      // initialized rather than a duration.
      return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
    }
    return nativeGetDuration(nativeRteStreamingSourceAndroid);
  }

  @Override
  public synchronized long getStreamCount() {
    if (nativeRteStreamingSourceAndroid == 0) {
      Log.e(TAG, NotInitialized);
      return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
    }
    return nativeGetStreamCount(nativeRteStreamingSourceAndroid);
  }

  @Override
  public synchronized AgoraRtePlayerStreamInfo getStreamInfo(long index) {
    // A destroyed source and a negative index both give null; no upper bound against
    // getStreamCount is checked here.
    if (nativeRteStreamingSourceAndroid == 0 || index < 0) {
      Log.e(TAG, "not initialized or invalid index");
      return null;
    }
    return nativeGetStreamInfo(nativeRteStreamingSourceAndroid, index);
  }

  @Override
  public synchronized int setLoopCount(long loopCount) {
    if (nativeRteStreamingSourceAndroid == 0) {
      Log.e(TAG, NotInitialized);
      return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
    }
    // Zero and negative counts are rejected, so 1 is the smallest count passed to native code.
    if (loopCount <= 0) {
      Log.e(TAG, "invalid loop count");
      return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
    }
    return nativeSetLoopCount(nativeRteStreamingSourceAndroid, loopCount);
  }

  @Override
  public synchronized int play() {
    if (nativeRteStreamingSourceAndroid == 0) {
      Log.e(TAG, NotInitialized);
      return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
    }
    return nativePlay(nativeRteStreamingSourceAndroid);
  }

  @Override
  public synchronized int pause() {
    if (nativeRteStreamingSourceAndroid == 0) {
      Log.e(TAG, NotInitialized);
      return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
    }
    return nativePause(nativeRteStreamingSourceAndroid);
  }

  @Override
  public synchronized int stop() {
    if (nativeRteStreamingSourceAndroid == 0) {
      Log.e(TAG, NotInitialized);
      return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
    }
    return nativeStop(nativeRteStreamingSourceAndroid);
  }

  @Override
  public synchronized int seek(long newPos) {
    if (nativeRteStreamingSourceAndroid == 0) {
      Log.e(TAG, NotInitialized);
      return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
    }
    // Any position from 0 up is accepted. seekToPrev, seekToNext and seekToFile apply the same
    // non-negative rule to their positions.
    if (newPos < 0) {
      Log.e(TAG, "invalid new pos");
      return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
    }
    return nativeSeek(nativeRteStreamingSourceAndroid, newPos);
  }

  @Override
  public synchronized int seekToPrev(long pos) {
    if (nativeRteStreamingSourceAndroid == 0) {
      Log.e(TAG, NotInitialized);
      return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
    }
    if (pos < 0) {
      Log.e(TAG, "invalid seek pos");
      return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
    }
    return nativeSeekToPrev(nativeRteStreamingSourceAndroid, pos);
  }

  @Override
  public synchronized int seekToNext(long pos) {
    if (nativeRteStreamingSourceAndroid == 0) {
      Log.e(TAG, NotInitialized);
      return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
    }
    if (pos < 0) {
      Log.e(TAG, "invalid seek pos");
      return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
    }
    return nativeSeekToNext(nativeRteStreamingSourceAndroid, pos);
  }

  @Override
  public synchronized int seekToFile(int fileId, long pos) {
    if (nativeRteStreamingSourceAndroid == 0) {
      Log.e(TAG, NotInitialized);
      return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
    }
    // Both values must be non-negative: fileId 0 with pos 0 passes, while fileId -1 fails whatever
    // the position.
    if (fileId < 0 || pos < 0) {
      Log.e(TAG, "file id or seek pos invalid");
      return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
    }
    return nativeSeekToFile(nativeRteStreamingSourceAndroid, fileId, pos);
  }

  @Override
  public synchronized AgoraRteStreamingSourceStatus getStreamingSourceStatus() {
    if (nativeRteStreamingSourceAndroid == 0) {
      Log.e(TAG, NotInitialized);
      return null;
    }
    return nativeGetStreamingSourceStatus(nativeRteStreamingSourceAndroid);
  }

  @Override
  public synchronized long getCurrPosition() {
    if (nativeRteStreamingSourceAndroid == 0) {
      Log.e(TAG, NotInitialized);
      return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
    }
    return nativeGetCurrPosition(nativeRteStreamingSourceAndroid);
  }

  @Override
  public synchronized AgoraRteStreamingSrcState getCurrState() {
    if (nativeRteStreamingSourceAndroid == 0) {
      Log.e(TAG, NotInitialized);
      return null;
    }
    return nativeGetCurrState(nativeRteStreamingSourceAndroid);
  }

  @Override
  public synchronized int appendSeiData(AgoraRteInputSeiData seiData) {
    if (nativeRteStreamingSourceAndroid == 0) {
      Log.e(TAG, NotInitialized);
      return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
    }
    if (seiData == null) {
      Log.e(TAG, "invalid sei data");
      return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
    }
    return nativeAppendSeiData(nativeRteStreamingSourceAndroid, seiData);
  }

  @Override
  public synchronized int registerObserver(AgoraRteStreamingSourceObserver observer) {
    if (nativeRteStreamingSourceAndroid == 0) {
      Log.e(TAG, NotInitialized);
      return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
    }
    if (observer == null) {
      Log.e(TAG, "stream source observer is null");
      return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
    }
    // Duplicates are matched with equals through contains and rejected with -4 before anything
    // changes.
    if (streamingSourceObserverList.contains(observer)) {
      Log.e(TAG, "observer already in use");
      return -4;
    }
    int err = 0;
    // A single internal observer is registered natively and fans events out to all observers
    if (observerImplInternal == null || streamingSourceObserverList.isEmpty()) {
      observerImplInternal =
          new AgoraRteStreamingSourceObserverImplInternal(streamingSourceEventHandler);
      // Native registration happens only for an observer added to an empty list; its error code
      // is returned, but the observer is still added below even when it fails.
      err = nativeRegisterObserver(nativeRteStreamingSourceAndroid,
          observerImplInternal);
    }
    // The list add takes effect at once, but the internal observer's add is posted to its handler,
    // so events already queued there do not reach this observer.
    streamingSourceObserverList.add(observer);
    observerImplInternal.registerObserver(observer);
    return err;
  }

  /**
   * Only checks the observer and posts its removal to the internal observer; the Java list is
   * changed by removeObserverInternal or unregisterObserverAll.
   */
  private int unregisterObserverInternal(AgoraRteStreamingSourceObserver observer) {
    if (nativeRteStreamingSourceAndroid == 0 || observerImplInternal == null) {
      Log.e(TAG, NotInitialized);
      return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
    }
    if (observer == null) {
      Log.e(TAG, "streaming source observer is null");
      return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
    }
    if (!streamingSourceObserverList.contains(observer))
      return -4;
    observerImplInternal.unregisterObserver(observer);
    return 0;
  }

  /**
   * Returns the native unregister result when this was the last observer, and 0 otherwise.
   */
  private int removeObserverInternal(AgoraRteStreamingSourceObserver observer) {
    if (!streamingSourceObserverList.contains(observer))
      return -4;
    streamingSourceObserverList.remove(observer);
    // Once the last observer leaves, the internal observer is unregistered natively, so a new
    // registration creates and registers a new one.
    if (streamingSourceObserverList.size() == 0) {
      Log.e(TAG, "have not registered observer any");
      return nativeUnregisterObserver(nativeRteStreamingSourceAndroid,
          observerImplInternal);
    }
    return 0;
  }

  @Override
  public synchronized int unregisterObserver(AgoraRteStreamingSourceObserver observer) {
    // The internal observer is told first, and the list entry is removed only if that step returns
    // 0. An unknown observer stops at the first step with -4.
    int err = unregisterObserverInternal(observer);
    if (err != 0)
      return err;
    return removeObserverInternal(observer);
  }

  private native long nativeObjectInit();

  private native void nativeObjectDeinit(long nativeRteStreamingSourceAndroid);

  private native long nativeGetVideoTrackNativeHandle(long nativeRteStreamingSourceAndroid);

  private native long nativeGetAudioTrackNativeHandle(long nativeRteStreamingSourceAndroid);

  private native int nativeOpen(long nativeRteStreamingSourceAndroid,
                                String url,
                                long start_pos,
                                boolean auto_play);

  private native int nativeOpenPlayList(long nativeRteStreamingSourceAndroid,
                                        long native_rte_play_list,
                                        long start_pos,
                                        boolean auto_play);

  private native int nativeClose(long nativeRteStreamingSourceAndroid);

  private native boolean nativeIsVideoValid(long nativeRteStreamingSourceAndroid);

  private native boolean nativeIsAudioValid(long nativeRteStreamingSourceAndroid);

  private native long nativeGetDuration(long nativeRteStreamingSourceAndroid);

  private native long nativeGetStreamCount(long nativeRteStreamingSourceAndroid);

  private native AgoraRtePlayerStreamInfo nativeGetStreamInfo(long nativeRteStreamingSourceAndroid,
                                                              long index);

  private native int nativeSetLoopCount(long nativeRteStreamingSourceAndroid, long loop_count);

  private native int nativePlay(long nativeRteStreamingSourceAndroid);

  private native int nativePause(long nativeRteStreamingSourceAndroid);

  private native int nativeStop(long nativeRteStreamingSourceAndroid);

  private native int nativeSeek(long nativeRteStreamingSourceAndroid, long new_pos);

  private native int nativeSeekToPrev(long nativeRteStreamingSourceAndroid, long pos);

  private native int nativeSeekToNext(long nativeRteStreamingSourceAndroid, long pos);

  private native int nativeSeekToFile(long nativeRteStreamingSourceAndroid, int fileId, long pos);

  private native AgoraRteStreamingSourceStatus nativeGetStreamingSourceStatus(long nativeRteStreamingSourceAndroid);

  private native long nativeGetCurrPosition(long nativeRteStreamingSourceAndroid);

  private native AgoraRteStreamingSrcState nativeGetCurrState(long nativeRteStreamingSourceAndroid);

  private native int nativeAppendSeiData(long nativeRteStreamingSourceAndroid,
                                         AgoraRteInputSeiData seiData);

  /**
   * The internal observer is what native code receives, never an observer passed in by a caller.
   */
  private native int nativeRegisterObserver(long nativeRteStreamingSourceAndroid,
                                            AgoraRteStreamingSourceObserver observerImplInternal);

  private native int nativeUnregisterObserver(long nativeRteStreamingSourceAndroid,
                                              AgoraRteStreamingSourceObserver observerImplInternal);
}
