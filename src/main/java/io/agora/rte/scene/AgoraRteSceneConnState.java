/*
 * Lists six scene connection states with the int codes 0 through 5 that native code exchanges with
 * Java. valueOf maps a code back by scanning values() and returns CONN_STATE_FAILED for any code
 * outside that range, so it never returns null.
 */
package io.agora.rte.scene;

import io.agora.base.internal.CalledByNative;

public enum AgoraRteSceneConnState {
    /**
     * disconnected, this could be initial state.
     */
    CONN_STATE_DISCONNECTED(0b000000000),
    /**
     * disconnecting
     */
    CONN_STATE_DISCONNECTING(0b000000001),
    /**
     *  connecting.
     */
    CONN_STATE_CONNECTING(0b000000010),
    /**
     * connected.
     */
    CONN_STATE_CONNECTED(0b000000011),
    /**
     * reconnecting.
     */
    CONN_STATE_RECONNECTING(0b000000100),
    /**
     * failed.
     */
    CONN_STATE_FAILED(0b000000101);

    private int value;

    private AgoraRteSceneConnState(int value) {
        this.value = value;
    }

    @CalledByNative
    public int getValue() {
        return value;
    }

    @CalledByNative
    static public AgoraRteSceneConnState valueOf(int value) {
        for (AgoraRteSceneConnState state : AgoraRteSceneConnState.values()) {
            if (state.getValue() == value) return state;
        }
        // For example, 3 matches CONN_STATE_CONNECTED, but 9 matches nothing and falls through to
        // CONN_STATE_FAILED.
        return CONN_STATE_FAILED;
    }
}
