/*
 * Declares a media source that opens a single URL or a play list, controls playback and seeking,
 * and exposes its audio and video tracks, stream details and status. Its control methods return
 * int results, and its events reach observers added through registerObserver.
 */
package io.agora.rte.media.stream;

import android.os.Handler;

import io.agora.rte.media.media_player.AgoraRtePlayList;
import io.agora.rte.media.media_player.AgoraRtePlayerStreamInfo;
import io.agora.rte.media.track.AgoraRteAudioTrack;
import io.agora.rte.media.track.AgoraRteVideoTrack;

public interface AgoraRteStreamingSource {

    AgoraRtePlayList createPlayList();

    AgoraRteVideoTrack getRteVideoTrack();

    AgoraRteAudioTrack getRteAudioTrack();

    int open(final String url,  long startPos, boolean autoPlay);

    /**
     * Overloads open for a play list made by createPlayList, and takes the same start position and
     * auto-play arguments.
     */
    int open(final AgoraRtePlayList playList, long startPos, boolean autoPlay);

    int close();

    boolean isVideoValid();

    boolean isAudioValid();

    long getDuration();

    long getStreamCount();

    AgoraRtePlayerStreamInfo getStreamInfo(final long idx);

    int setLoopCount( long value);

    int play();

    int pause();

    int stop();

    int seek(long position);

    int seekToPrev( long progressMs);

    int seekToNext( long progressMs);

    int seekToFile(int file_id, long progressMs);

    AgoraRteStreamingSourceStatus getStreamingSourceStatus();

    long getCurrPosition();

    AgoraRteStreamingSrcState getCurrState();

    int appendSeiData( AgoraRteInputSeiData agoraMediaSeiData);

    /**
     * Takes the abstract observer class, so an implementation overrides only the callbacks it
     * needs.
     */
    int registerObserver(AgoraRteStreamingSourceObserver observer);

    int unregisterObserver(AgoraRteStreamingSourceObserver observer);

    void destroy();

    void setEventHandler(Handler handler);
}
