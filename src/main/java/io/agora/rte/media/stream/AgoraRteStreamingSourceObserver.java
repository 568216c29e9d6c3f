/*
 * Receives streaming-source callbacks from native code. Every method has an empty body, so a
 * subclass overrides only the events it handles and ignores the rest.
 */
package io.agora.rte.media.stream;

import io.agora.base.internal.CalledByNative;
import io.agora.rte.media.media_player.AgoraRteFileInfo;

public abstract class AgoraRteStreamingSourceObserver {
    @CalledByNative
    public void onStateChanged(AgoraRteFileInfo currentFileInfo, AgoraRteStreamingSrcState state,
                               AgoraRteStreamingSrcError errCode) {
    }

    @CalledByNative
    public void onOpenDone(AgoraRteFileInfo currentFileInfo, int errCode) {
    }

    @CalledByNative
    public void onSeekDone(AgoraRteFileInfo currentFileInfo, int errCode) {
    }

    @CalledByNative
    public void onEofOnce(AgoraRteFileInfo currentFileInfo, long progressMs, long loopedCount) {
    }

    @CalledByNative
    public void onAllMediasCompleted(int result) {
    }

    @CalledByNative
    public void onProgress(AgoraRteFileInfo currentFileInfo, long position_ms) {
    }

    /**
     * The payload comes with a separate length argument.
     */
    @CalledByNative
    public void onMetaData(AgoraRteFileInfo currentFileInfo, byte[] data, int length) {
    }
}
