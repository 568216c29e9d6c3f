/*
 * Fans scene events out to any number of registered AgoraRteSceneEventHandler listeners, while
 * itself being one AgoraRteSceneEventHandler. A single instance can therefore stand wherever one
 * handler is expected. Every list change and every event delivery is wrapped in a Runnable and
 * posted to one Android Handler. As a result, the listener list is read and written only on that
 * Handler's thread and needs no lock. Posted Runnables run in the order they were posted, so a
 * registration queued before an event is seen by that event, and an unregister affects only events
 * posted after it. Delivery always happens later from the queue, never inside the call that
 * reported the event.
 */
package io.agora.rte.internal;

import android.os.Handler;
import android.os.Looper;

import io.agora.rte.media.AgoraRteMediaType;
import io.agora.rte.media.audio.AgoraRteAudioVolumeInfo;
import io.agora.rte.media.stream.AgoraRteCloudCdnStreamPublishError;
import io.agora.rte.media.stream.AgoraRteCloudCdnStreamPublishState;
import io.agora.rte.media.stream.AgoraRteLocalStreamEventType;
import io.agora.rte.media.stream.AgoraRteMediaStreamInfo;
import io.agora.rte.media.stream.AgoraRteRemoteStreamEventType;
import io.agora.rte.media.stream.AgoraRteStreamMediaState;
import io.agora.rte.media.stream.AgoraRteStreamStateChangedReason;
import io.agora.rte.scene.AgoraRteConnectionChangedReason;
import io.agora.rte.scene.AgoraRteSceneConnState;
import io.agora.rte.scene.AgoraRteSceneEventHandler;
import io.agora.rte.statistics.AgoraRteLocalAudioStats;
import io.agora.rte.statistics.AgoraRteLocalVideoStats;
import io.agora.rte.statistics.AgoraRteRemoteAudioStats;
import io.agora.rte.statistics.AgoraRteRemoteVideoStats;
import io.agora.rte.statistics.AgoraRteSceneStats;
import io.agora.rte.user.AgoraRteUserInfo;

import java.util.ArrayList;
import java.util.List;

public class AgoraRteSceneEventHandlerImplInternal extends AgoraRteSceneEventHandler {
    /**
     * The Handler whose thread owns the listener list; it is fixed at construction.
     */
    private Handler sceneEventHandler;
    /**
     * Listeners in registration order, which is also the order each event reaches them. The list
     * is touched only inside Runnables posted to the Handler.
     */
    private List<AgoraRteSceneEventHandler> sceneEventHandlerList = new ArrayList<>();

    public AgoraRteSceneEventHandlerImplInternal(Handler handler) {
        // A null handler falls back to the main looper, so by default listeners are called on the
        // UI thread.
        if (handler == null) {
            sceneEventHandler = new Handler(Looper.getMainLooper());
        } else {
            sceneEventHandler = handler;
        }
    }

    /**
     * Returns before the listener is added; the add happens when the posted Runnable runs.
     * Duplicates, matched by equals, are ignored, so registering twice still delivers each event
     * once.
     */
    public void registerSceneEventHandler(AgoraRteSceneEventHandler handler) {
        runOnEventThread( new Runnable() {
            @Override
            public void run() {
                if (sceneEventHandlerList.contains(handler)) {
                    return;
                }
                sceneEventHandlerList.add(handler);
            }
        });
    }

    /**
     * Listeners that are absent are ignored. remove matches by equals and drops a single entry,
     * which is the only one there can be because register refuses duplicates. Events posted before
     * this call still reach the listener.
     */
    public void unregisterSceneEventHandler(AgoraRteSceneEventHandler handler) {
        runOnEventThread( new Runnable() {
            @Override
            public void run() {
                if (sceneEventHandlerList.contains(handler)) {
                    sceneEventHandlerList.remove(handler);
                    return;
                }
            }
        });
    }

    /**
     * Runs in queue order: events posted earlier are still delivered to the old listeners, and
     * later ones reach none until something registers again.
     */
    public void unregisterSceneEventHandlerAll() {
        runOnEventThread( new Runnable() {
            @Override
            public void run() {
                sceneEventHandlerList.clear();
            }
        });
    }

    /**
     * The single path to the Handler. post enqueues and does not run r inline, even from the
     * Handler's own thread. A listener that registers or unregisters inside a callback therefore
     * changes the list only after the current loop ends, so the list is never modified during
     * iteration.
     */
    private void runOnEventThread(Runnable r) {
        sceneEventHandler.post(r);
    }

    /**
     * Has the same effect as unregisterSceneEventHandlerAll; the size test only skips clearing an
     * already empty list. The Handler is kept, so registering after destroy still works and later
     * events are delivered to those new listeners.
     */
    public void destroy() {
        runOnEventThread(new Runnable() {
            @Override
            public void run() {
                if( sceneEventHandlerList.size() > 0 ) {
                    sceneEventHandlerList.clear();
                }
            }
        });
    }

    @Override
    public void onConnectionStateChanged(AgoraRteSceneConnState prevState, AgoraRteSceneConnState currState, AgoraRteConnectionChangedReason reason) {
        runOnEventThread(new Runnable() {
            @Override
            public void run() {
                if( sceneEventHandlerList.size() == 0 ) {
                    return;
                }
                // The loop variable shadows the Handler field of the same name, so inside the loop
                // the name refers to the listener.
                for (AgoraRteSceneEventHandler sceneEventHandler : sceneEventHandlerList) {
                    sceneEventHandler.onConnectionStateChanged(prevState, currState, reason);
                }
            }
        });
    }

    @Override
    public void onRemoteUserJoined(List<AgoraRteUserInfo> userList) {
        runOnEventThread(new Runnable() {
            @Override
            public void run() {
                if( sceneEventHandlerList.size() == 0 ) {
                    return;
                }
                for (AgoraRteSceneEventHandler sceneEventHandler : sceneEventHandlerList) {
                    sceneEventHandler.onRemoteUserJoined(userList);
                }
            }
        });
    }

    @Override
    public void onRemoteUserLeft( List<AgoraRteUserInfo> userList) {
        runOnEventThread(new Runnable() {
            @Override
            public void run() {
                if( sceneEventHandlerList.size() == 0 ) {
                    return;
                }
                for (AgoraRteSceneEventHandler sceneEventHandler : sceneEventHandlerList) {
                    sceneEventHandler.onRemoteUserLeft(userList);
                }
            }
        });
    }

    @Override
    public void onRemoteStreamAdded(List<AgoraRteMediaStreamInfo> streamList) {
        runOnEventThread(new Runnable() {
            @Override
            public void run() {
                if( sceneEventHandlerList.size() == 0 ) {
                    return;
                }
                for (AgoraRteSceneEventHandler sceneEventHandler : sceneEventHandlerList) {
                    sceneEventHandler.onRemoteStreamAdded(streamList);
                }
            }
        });
    }

    @Override
    public void onRemoteStreamRemoved( List<AgoraRteMediaStreamInfo> streamList) {
        runOnEventThread(new Runnable() {
            @Override
            public void run() {
                if( sceneEventHandlerList.size() == 0 ) {
                    return;
                }
                for (AgoraRteSceneEventHandler sceneEventHandler : sceneEventHandlerList) {
                    sceneEventHandler.onRemoteStreamRemoved(streamList);
                }
            }
        });
    }

    @Override
    public void onLocalStreamStateChanged(AgoraRteMediaStreamInfo streamInfo, AgoraRteMediaType mediaType, AgoraRteStreamMediaState prevState, AgoraRteStreamMediaState currState, AgoraRteStreamStateChangedReason reason) {
        runOnEventThread(new Runnable() {
            @Override
            public void run() {
                if( sceneEventHandlerList.size() == 0 ) {
                    return;
                }
                for (AgoraRteSceneEventHandler sceneEventHandler : sceneEventHandlerList) {
                    sceneEventHandler.onLocalStreamStateChanged(streamInfo, mediaType, prevState, currState, reason);
                }
            }
        });
    }

    @Override
    public void onRemoteStreamStateChanged(AgoraRteMediaStreamInfo streamInfo, AgoraRteMediaType mediaType, AgoraRteStreamMediaState prevState, AgoraRteStreamMediaState currState, AgoraRteStreamStateChangedReason reason) {
        runOnEventThread(new Runnable() {
            @Override
            public void run() {
                if( sceneEventHandlerList.size() == 0 ) {
                    return;
                }
                for (AgoraRteSceneEventHandler sceneEventHandler : sceneEventHandlerList) {
                    sceneEventHandler.onRemoteStreamStateChanged(streamInfo, mediaType, prevState, currState, reason);
                }
            }
        });
    }

    @Override
    public void onAudioVolumeIndication(List<AgoraRteAudioVolumeInfo> speakers, int totalVolume) {
        runOnEventThread(new Runnable() {
            @Override
            public void run() {
                if( sceneEventHandlerList.size() == 0 ) {
                    return;
                }
                for (AgoraRteSceneEventHandler sceneEventHandler : sceneEventHandlerList) {
                    sceneEventHandler.onAudioVolumeIndication(speakers, totalVolume);
                }
            }
        });
    }

    @Override
    public void onSceneTokenWillExpire(String sceneId, String token) {
        runOnEventThread(new Runnable() {
            @Override
            public void run() {
                if( sceneEventHandlerList.size() == 0 ) {
                    return;
                }
                for (AgoraRteSceneEventHandler sceneEventHandler : sceneEventHandlerList) {
                    sceneEventHandler.onSceneTokenWillExpire(sceneId, token);
                }
            }
        });
    }

    @Override
    public void onSceneTokenExpired(String sceneId) {
        runOnEventThread(new Runnable() {
            @Override
            public void run() {
                if( sceneEventHandlerList.size() == 0 ) {
                    return;
                }
                for (AgoraRteSceneEventHandler sceneEventHandler : sceneEventHandlerList) {
                    sceneEventHandler.onSceneTokenExpired(sceneId);
                }
            }
        });
    }

    @Override
    public void onStreamTokenWillExpire(String streamUuid, String token) {
        runOnEventThread(new Runnable() {
            @Override
            public void run() {
                if( sceneEventHandlerList.size() == 0 ) {
                    return;
                }
                for (AgoraRteSceneEventHandler sceneEventHandler : sceneEventHandlerList) {
                    sceneEventHandler.onStreamTokenWillExpire(streamUuid, token);
                }
            }
        });
    }

    @Override
    public void onStreamTokenExpired(String streamUuid) {
        runOnEventThread(new Runnable() {
            @Override
            public void run() {
                if( sceneEventHandlerList.size() == 0 ) {
                    return;
                }
                for (AgoraRteSceneEventHandler sceneEventHandler : sceneEventHandlerList) {
                    sceneEventHandler.onStreamTokenExpired(streamUuid);
                }
            }
        });
    }

    @Override
    public void onCloudCdnStateChanged(String streamUuid, String pushUrl, AgoraRteCloudCdnStreamPublishState state, AgoraRteCloudCdnStreamPublishError err) {
        runOnEventThread(new Runnable() {
            @Override
            public void run() {
                if( sceneEventHandlerList.size() == 0 ) {
                    return;
                }
                for (AgoraRteSceneEventHandler sceneEventHandler : sceneEventHandlerList) {
                    sceneEventHandler.onCloudCdnStateChanged(streamUuid, pushUrl, state, err);
                }
            }
        });
    }

    @Override
    public void onCloudCdnPublished(String streamUuid, String pushUrl, AgoraRteCloudCdnStreamPublishError err) {
        runOnEventThread(new Runnable() {
            @Override
            public void run() {
                if( sceneEventHandlerList.size() == 0 ) {
                    return;
                }
                for (AgoraRteSceneEventHandler sceneEventHandler : sceneEventHandlerList) {
                    sceneEventHandler.onCloudCdnPublished(streamUuid, pushUrl, err);
                }
            }
        });
    }

    @Override
    public void onCloudCdnUnpublished(String streamUuid, String pushUrl) {
        runOnEventThread(new Runnable() {
            @Override
            public void run() {
                if( sceneEventHandlerList.size() == 0 ) {
                    return;
                }
                for (AgoraRteSceneEventHandler sceneEventHandler : sceneEventHandlerList) {
                    sceneEventHandler.onCloudCdnUnpublished(streamUuid, pushUrl);
                }
            }
        });
    }

    @Override
    public void onCloudTranscodingUpdated(String sceneId) {
        runOnEventThread(new Runnable() {
            @Override
            public void run() {
                if( sceneEventHandlerList.size() == 0 ) {
                    return;
                }
                for (AgoraRteSceneEventHandler sceneEventHandler : sceneEventHandlerList) {
                    sceneEventHandler.onCloudTranscodingUpdated(sceneId);
                }
            }
        });
    }

    @Override
    public void onSceneStats(AgoraRteSceneStats stats) {
        runOnEventThread(new Runnable() {
            @Override
            public void run() {
                if( sceneEventHandlerList.size() == 0 ) {
                    return;
                }
                for (AgoraRteSceneEventHandler sceneEventHandler : sceneEventHandlerList) {
                    sceneEventHandler.onSceneStats(stats);
                }
            }
        });
    }

    @Override
    public void onLocalStreamAudioStats(String streamId, AgoraRteLocalAudioStats stats) {
        runOnEventThread(new Runnable() {
            @Override
            public void run() {
                if( sceneEventHandlerList.size() == 0 ) {
                    return;
                }
                for (AgoraRteSceneEventHandler sceneEventHandler : sceneEventHandlerList) {
                    sceneEventHandler.onLocalStreamAudioStats(streamId, stats);
                }
            }
        });
    }

    @Override
    public void onLocalStreamVideoStats(String streamId, AgoraRteLocalVideoStats stats) {
        runOnEventThread(new Runnable() {
            @Override
            public void run() {
                if( sceneEventHandlerList.size() == 0 ) {
                    return;
                }
                for (AgoraRteSceneEventHandler sceneEventHandler : sceneEventHandlerList) {
                    sceneEventHandler.onLocalStreamVideoStats(streamId, stats);
                }
            }
        });
    }

    @Override
    public void onRemoteStreamAudioStats(String streamId, AgoraRteRemoteAudioStats stats) {
        runOnEventThread(new Runnable() {
            @Override
            public void run() {
                if( sceneEventHandlerList.size() == 0 ) {
                    return;
                }
                for (AgoraRteSceneEventHandler sceneEventHandler : sceneEventHandlerList) {
                    sceneEventHandler.onRemoteStreamAudioStats(streamId, stats);
                }
            }
        });
    }

    @Override
    public void onRemoteStreamVideoStats(String streamId, AgoraRteRemoteVideoStats stats) {
        runOnEventThread(new Runnable() {
            @Override
            public void run() {
                if( sceneEventHandlerList.size() == 0 ) {
                    return;
                }
                for (AgoraRteSceneEventHandler sceneEventHandler : sceneEventHandlerList) {
                    sceneEventHandler.onRemoteStreamVideoStats(streamId, stats);
                }
            }
        });
    }

    @Override
    public void onLocalStreamEvent(String streamId, AgoraRteLocalStreamEventType type) {
        runOnEventThread(new Runnable() {
            @Override
            public void run() {
                if( sceneEventHandlerList.size() == 0 ) {
                    return;
                }
                for (AgoraRteSceneEventHandler sceneEventHandler : sceneEventHandlerList) {
                    sceneEventHandler.onLocalStreamEvent(streamId, type);
                }
            }
        });
    }

    @Override
    public void onRemoteStreamEvent(String streamId, AgoraRteRemoteStreamEventType type) {
        runOnEventThread(new Runnable() {
            @Override
            public void run() {
                if( sceneEventHandlerList.size() == 0 ) {
                    return;
                }
                for (AgoraRteSceneEventHandler sceneEventHandler : sceneEventHandlerList) {
                    sceneEventHandler.onRemoteStreamEvent(streamId, type);
                }
            }
        });
    }

}
