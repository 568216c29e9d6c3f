/*
 * Fans out media player callbacks to any number of registered observers, and is itself an observer
 * that can be handed to a player as a single one. Every read and write of the observer list
 * happens inside a Runnable posted to one Handler, which defaults to the main looper, so the list
 * is only touched on that handler's thread and needs no lock. Registration, removal, clearing and
 * event delivery run in the order they were posted, so an observer registered before an event is
 * posted receives it and one unregistered before does not.
 */
package io.agora.rte.internal;

import android.os.Handler;
import android.os.Looper;

import io.agora.rte.media.data.AgoraRteAudioPcmFrame;
import io.agora.rte.media.data.AgoraRteMediaPlayerObserver;
import io.agora.rte.media.data.AgoraRteVideoFrame;
import io.agora.rte.media.media_player.AgoraRteFileInfo;
import io.agora.rte.media.media_player.AgoraRteMediaPlayerError;
import io.agora.rte.media.media_player.AgoraRteMediaPlayerEvent;
import io.agora.rte.media.media_player.AgoraRteMediaPlayerMetadataType;
import io.agora.rte.media.media_player.AgoraRteMediaPlayerState;

import java.util.ArrayList;
import java.util.List;

public class AgoraRteMediaPlayerObserverImplInternal extends AgoraRteMediaPlayerObserver {

    /**
     * Only accessed from runnables running on mediaPlayerEventHandler. It holds each observer at
     * most once, compared by equals through contains.
     */
    private List<AgoraRteMediaPlayerObserver> mediaPlayerObserverList = new ArrayList<>();

    /**
     * Set once in the constructor and never reassigned, so all queued work runs on a single
     * looper.
     */
    private Handler mediaPlayerEventHandler;

    /**
     * A null handler falls back to the main looper, so by default the callbacks reach observers on
     * the UI thread.
     */
    public AgoraRteMediaPlayerObserverImplInternal(Handler eventHandler) {
        if (eventHandler == null) {
            this.mediaPlayerEventHandler = new Handler(Looper.getMainLooper());
        } else {
            this.mediaPlayerEventHandler = eventHandler;
        }
    }

    /**
     * Queues the action and returns at once. The action runs later on the handler's thread and
     * never inline, even when this is called from that same thread.
     */
    private void runOnEventThread(final Runnable action) {
        mediaPlayerEventHandler.post(action);
    }


    /**
     * Empties the list asynchronously. Events queued ahead of this runnable are still delivered,
     * while ones posted after it find no observers and are dropped. Observers registered
     * afterwards are accepted again.
     */
    public void destroy() {
        runOnEventThread(
                new Runnable() {
                    public void run() {
                        if (mediaPlayerObserverList.size() > 0) {
                            mediaPlayerObserverList.clear();
                        }
                    }
                });
    }

    /**
     * Removal takes effect only when the runnable runs. An observer that is not in the list is
     * ignored.
     */
    public void unregisterMediaPlayerObserver(AgoraRteMediaPlayerObserver observer) {
        runOnEventThread(
                new Runnable() {
                    public void run() {
                        if (mediaPlayerObserverList.contains(observer) == false) {
                            return;
                        }
                        mediaPlayerObserverList.remove(observer);
                    }
                });
    }

    /**
     * The contains check keeps duplicates out, so registering the same observer twice still gives
     * one callback per event. Because the change is posted rather than applied directly, an
     * observer that registers from inside a callback cannot alter the list while the loop
     * delivering that callback is iterating it.
     */
    public void registerMediaPlayerObserver(AgoraRteMediaPlayerObserver observer) {
        runOnEventThread(
                new Runnable() {
                    public void run() {
                        if (mediaPlayerObserverList.contains(observer) == true) {
                            return;
                        }
                        mediaPlayerObserverList.add(observer);
                    }
                });
    }

    /**
     * Each callback below follows the same pattern. It captures the arguments, posts, and then on
     * the handler thread calls every registered observer in registration order. With an empty list
     * the event is dropped.
     */
    public void onPlayerStateChanged(AgoraRteFileInfo info, AgoraRteMediaPlayerState state, AgoraRteMediaPlayerError error) {
        runOnEventThread(
                new Runnable() {
                    public void run() {
                        if (mediaPlayerObserverList.size() == 0) {
                            return;
                        }
                        for (AgoraRteMediaPlayerObserver observer : mediaPlayerObserverList) {
                            observer.onPlayerStateChanged(info, state, error);
                        }
                    }
                });
    }

    public void onPositionChanged(AgoraRteFileInfo info, long position) {
        runOnEventThread(
                new Runnable() {
                    public void run() {
                        if (mediaPlayerObserverList.size() == 0) {
                            return;
                        }
                        for (AgoraRteMediaPlayerObserver observer : mediaPlayerObserverList) {
                            observer.onPositionChanged(info, position);
                        }
                    }
                });
    }

    public void onPlayerEvent(AgoraRteFileInfo info, AgoraRteMediaPlayerEvent event) {
        runOnEventThread(
                new Runnable() {
                    public void run() {
                        if (mediaPlayerObserverList.size() == 0) {
                            return;
                        }
                        for (AgoraRteMediaPlayerObserver observer : mediaPlayerObserverList) {
                            observer.onPlayerEvent(info, event);
                        }
                    }
                });
    }

    /**
     * The data array and length are forwarded unchanged. Observers read the array later on the
     * handler thread, not at the time of this call.
     */
    public void onMetadata(AgoraRteFileInfo info, AgoraRteMediaPlayerMetadataType type, byte[] data, long length) {
        runOnEventThread(
                new Runnable() {
                    public void run() {
                        if (mediaPlayerObserverList.size() == 0) {
                            return;
                        }
                        for (AgoraRteMediaPlayerObserver observer : mediaPlayerObserverList) {
                            observer.onMetadata(info, type, data, length);
                        }
                    }
                });
    }

    public void onPlayerBufferUpdated(AgoraRteFileInfo info, long playCachedBuffer) {
        runOnEventThread(
                new Runnable() {
                    public void run() {
                        if (mediaPlayerObserverList.size() == 0) {
                            return;
                        }
                        for (AgoraRteMediaPlayerObserver observer : mediaPlayerObserverList) {
                            observer.onPlayerBufferUpdated(info, playCachedBuffer);
                        }
                    }
                });
    }

    /**
     * The frame reference is delivered after this method has returned. The same reference goes to
     * every observer in turn, so changes one observer makes to it are visible to the next.
     */
    public void onAudioFrame(AgoraRteFileInfo info, AgoraRteAudioPcmFrame frame) {
        runOnEventThread(
                new Runnable() {
                    public void run() {
                        if (mediaPlayerObserverList.size() == 0) {
                            return;
                        }
                        for (AgoraRteMediaPlayerObserver observer : mediaPlayerObserverList) {
                            observer.onAudioFrame(info, frame);
                        }
                    }
                });
    }

    public void onVideoFrame(AgoraRteFileInfo info, AgoraRteVideoFrame frame) {
        runOnEventThread(
                new Runnable() {
                    public void run() {
                        if (mediaPlayerObserverList.size() == 0) {
                            return;
                        }
                        for (AgoraRteMediaPlayerObserver observer : mediaPlayerObserverList) {
                            observer.onVideoFrame(info, frame);
                        }
                    }
                });
    }
}
