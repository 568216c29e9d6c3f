/*
 * Records scene callbacks as strings in arrival order, so a test can check a whole event sequence
 * with one list comparison. Connection changes keep only the new state and the reason. Media state
 * changes keep the stream id, media type, new state and reason, but not the previous state.
 */
package io.agora.rte.scene;

import io.agora.rte.media.AgoraRteMediaType;
import io.agora.rte.media.stream.AgoraRteMediaStreamInfo;
import io.agora.rte.media.stream.AgoraRteStreamMediaState;
import io.agora.rte.media.stream.AgoraRteStreamStateChangedReason;
import io.agora.rte.user.AgoraRteUserInfo;

import java.util.ArrayList;
import java.util.List;

/** Writes each scene event it gets as one line. */
public class RecordingSceneHandler extends AgoraRteSceneEventHandler {
    /**
     * Filled by every callback below; tests read and index it directly.
     */
    public final List<String> events = new ArrayList<>();

    @Override
    public void onConnectionStateChanged(AgoraRteSceneConnState oldState, AgoraRteSceneConnState newState,
                                         AgoraRteConnectionChangedReason reason) {
        events.add(newState + " " + reason);
    }

    @Override
    public void onRemoteUserJoined(List<AgoraRteUserInfo> userList) {
        // Only the first user in the list is written, so a callback carrying several users still
        // adds one line, and an empty list would throw from get(0).
        events.add("joined " + userList.get(0).getUserId());
    }

    @Override
    public void onRemoteUserLeft(List<AgoraRteUserInfo> userList) {
        events.add("left " + userList.get(0).getUserId());
    }

    @Override
    public void onRemoteStreamAdded(List<AgoraRteMediaStreamInfo> streamList) {
        // Likewise, only the first stream is written, as "added <stream> <user>".
        events.add("added " + streamList.get(0).getStreamId() + " " + streamList.get(0).getUserId());
    }

    @Override
    public void onRemoteStreamRemoved(List<AgoraRteMediaStreamInfo> streamList) {
        events.add("removed " + streamList.get(0).getStreamId());
    }

    @Override
    public void onLocalStreamStateChanged(AgoraRteMediaStreamInfo stream, AgoraRteMediaType type,
                                          AgoraRteStreamMediaState previous, AgoraRteStreamMediaState state,
                                          AgoraRteStreamStateChangedReason reason) {
        // The "local" and "remote" prefixes keep the two stream callbacks apart within one list.
        events.add("local " + stream.getStreamId() + " " + type + " " + state + " " + reason);
    }

    @Override
    public void onRemoteStreamStateChanged(AgoraRteMediaStreamInfo stream, AgoraRteMediaType type,
                                           AgoraRteStreamMediaState previous, AgoraRteStreamMediaState state,
                                           AgoraRteStreamStateChangedReason reason) {
        events.add("remote " + stream.getStreamId() + " " + type + " " + state + " " + reason);
    }
}
