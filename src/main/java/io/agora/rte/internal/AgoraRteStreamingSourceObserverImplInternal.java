/*
 * Keeps its own observer list and touches it only inside Runnables posted to one Handler, so list
 * changes and event fan-out run in posting order on that Handler's thread. Register, unregister
 * and destroy therefore take effect only when the Handler reaches their message. Events posted
 * before that point still go to the earlier set of observers.
 */
package io.agora.rte.internal;

import android.os.Handler;
import android.os.Looper;

import io.agora.rte.media.media_player.AgoraRteFileInfo;
import io.agora.rte.media.stream.AgoraRteStreamingSourceObserver;
import io.agora.rte.media.stream.AgoraRteStreamingSrcError;
import io.agora.rte.media.stream.AgoraRteStreamingSrcState;

import java.util.ArrayList;
import java.util.List;

// Forwards native streaming source callbacks to the registered observers on the event handler's thread
public class AgoraRteStreamingSourceObserverImplInternal extends AgoraRteStreamingSourceObserver {
  /**
   * Set once in the constructor. A null argument makes it a main-looper Handler, so callbacks then
   * run on the application's main thread.
   */
  private Handler streamingSourceEventHandler;
  /**
   * Read and written only inside posted Runnables, so it is never accessed concurrently from the
   * poster's thread.
   */
  private List<AgoraRteStreamingSourceObserver> streamingSourceObserverList = new ArrayList<>();

  public AgoraRteStreamingSourceObserverImplInternal(Handler eventHandler) {
    if (eventHandler == null) {
      streamingSourceEventHandler = new Handler(Looper.getMainLooper());
    } else {
      streamingSourceEventHandler = eventHandler;
    }
  }

  /**
   * Clearing is posted as well: callbacks queued ahead of it still reach the observers, and ones
   * queued after it find an empty list.
   */
  public void destroy() {
    runOnEventThread(new Runnable() {
      @Override
      public void run() {
        if (streamingSourceObserverList.size() > 0) {
          streamingSourceObserverList.clear();
        }
      }
    });
  }

  /**
   * A duplicate is dropped on the handler thread, so registering the same observer twice still
   * delivers each event to it once.
   */
  public void registerObserver(AgoraRteStreamingSourceObserver observer) {
    runOnEventThread(new Runnable() {
      @Override
      public void run() {
        if (streamingSourceObserverList.contains(observer))
          return;
        streamingSourceObserverList.add(observer);
      }
    });
  }

  public void unregisterObserver(AgoraRteStreamingSourceObserver observer) {
    runOnEventThread(new Runnable() {
      @Override
      public void run() {
        if (!streamingSourceObserverList.contains(observer))
          return;
        streamingSourceObserverList.remove(observer);
      }
    });
  }

  /**
   * post returns at once; the action runs later, in the order posted relative to the other actions
   * on this Handler.
   */
  private void runOnEventThread(Runnable action) {
    streamingSourceEventHandler.post(action);
  }

  @Override
  public void onStateChanged(AgoraRteFileInfo currentFileInfo, AgoraRteStreamingSrcState state, AgoraRteStreamingSrcError errCode) {
    // The arguments are captured by the Runnable and delivered when it runs, after this method has
    // returned.
    runOnEventThread(new Runnable() {
      @Override
      public void run() {
        // With no observers the posted task does nothing, so events that arrive before any
        // registration is processed are lost.
        if (streamingSourceObserverList.size() == 0)
          return;
        for (AgoraRteStreamingSourceObserver observer : streamingSourceObserverList) {
          observer.onStateChanged(currentFileInfo, state, errCode);
        }
      }
    });
  }

  @Override
  public void onOpenDone(AgoraRteFileInfo currentFileInfo, int errCode) {
    runOnEventThread(new Runnable() {
      @Override
      public void run() {
        if (streamingSourceObserverList.size() == 0)
          return;
        for (AgoraRteStreamingSourceObserver observer : streamingSourceObserverList) {
          observer.onOpenDone(currentFileInfo, errCode);
        }
      }
    });
  }

  @Override
  public void onSeekDone(AgoraRteFileInfo currentFileInfo, int errCode) {
    runOnEventThread(new Runnable() {
      @Override
      public void run() {
        if (streamingSourceObserverList.size() == 0)
          return;
        for (AgoraRteStreamingSourceObserver observer : streamingSourceObserverList){
          observer.onSeekDone(currentFileInfo, errCode);
        }
      }
    });
  }

  @Override
  public void onEofOnce(AgoraRteFileInfo currentFileInfo, long progressMs, long repeatCount) {
    runOnEventThread(new Runnable() {
      @Override
      public void run() {
        if (streamingSourceObserverList.size() == 0)
          return;
        for (AgoraRteStreamingSourceObserver observer: streamingSourceObserverList)
          observer.onEofOnce(currentFileInfo, progressMs, repeatCount);
      }
    });
  }

  @Override
  public void onAllMediasCompleted(int errCode) {
    runOnEventThread(new Runnable() {
      @Override
      public void run() {
        if (streamingSourceObserverList.size() == 0)
          return;
        for (AgoraRteStreamingSourceObserver observer : streamingSourceObserverList) {
          observer.onAllMediasCompleted(errCode);
        }
      }
    });
  }

  @Override
  public void onProgress(AgoraRteFileInfo currentFileInfo, long positionMs) {
    runOnEventThread(new Runnable() {
      @Override
      public void run() {
        if (streamingSourceObserverList.size() == 0)
          return;
        for (AgoraRteStreamingSourceObserver observer : streamingSourceObserverList) {
          observer.onProgress(currentFileInfo, positionMs);
        }
      }
    });
  }

  @Override
  public void onMetaData(AgoraRteFileInfo currentFileInfo, byte[] data, int length) {
    runOnEventThread(new Runnable() {
      @Override
      public void run() {
        if (streamingSourceObserverList.size() == 0)
          return;
        // Every observer receives the same data array reference and length, one after another.
        for (AgoraRteStreamingSourceObserver observer : streamingSourceObserverList) {
          observer.onMetaData(currentFileInfo, data, length);
        }
      }
    });
  }
}
