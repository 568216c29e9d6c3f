package io.agora.rte.media.media_player;

import android.os.Handler;
import android.view.View;

import io.agora.rte.media.data.AgoraRteMediaPlayerObserver;
import io.agora.rte.media.track.AgoraRteAudioTrack;
import io.agora.rte.media.track.AgoraRteVideoTrack;

/**
 * media player interface
 */
public interface AgoraRteMediaPlayer
{
    // play control functions

    /**
     * create a play list
     * @return AgoraRtePlayList
     */
    AgoraRtePlayList createPlayList();

    /**
     * open file, start play with the specified start position
     * @param url
     * @param startPos
     */
    int open(String url, long startPos);

    /**
     * open the play list, start play with the specified start position
     * @param playList
     * @param startPos
     */
    int open(AgoraRtePlayList playList, long startPos);

    /**
     * play
     */
    int play();

    /**
     * pause the play
     */
    int pause();

    /**
     * resume the play
     */
    int resume();

    /**
     * stop the play
     */
    int stop();

    /**
     * seek to the specified position
     * @param pos
     * @return 0, success; < 0, fail
     */
    int seek(long pos);

    /**
     * seek to previous media file.
     * @param pos, seek percent to new file
     * @return 0, success; < 0, fail
     */
    int seekToPrev(long pos);

    /**
     * seek to next media file.
     * @param pos, seek percent to new file
     * @return 0, success; < 0, fail
     */
    int seekToNext(long pos);

    /**
     * seek to a specified media file.
     * @param fileId, specified file id.
     * @param pos, seek percent to new file
     * @return 0, success; < 0, fail
     */
    int seekToFile(int fileId, long pos);

    /**
     * Takes an enum whose values are percentages; for example 150 plays at 1.5x.
     */
    int changePlaybackSpeed(AgoraRteMediaPlayerPlaybackSpeed speed);
    int adjustPlayoutVolume(int volume);
    int mute(boolean mute);

    /**
     * select an audio track
     * @param index
     */
    int selectAudioTrack(int index);

    /**
     * set play times of current file
     */
    int setLoopCount(int loopCount);
    int muteAudio(boolean mute);
    boolean isAudioMuted();
    int muteVideo(boolean mute);
    boolean isVideoMuted();

    /**
     * View and render mode settings are separate calls; setRenderMode takes effect on whatever
     * view is set.
     */
    int setView(View view);
    int setRenderMode(AgoraRteRenderMode renderMode);

    /**
     * Options are passed as key strings with either an int or a String value, through separate
     * methods.
     */
    int setPlayerOption(String key, int value);
    int setPlayerOptionString(String key, String value);

    AgoraRtePlayerStatus getPlayerStatus();
    AgoraRteMediaPlayerState getState();
    long getDuration();
    long getPlayPosition();
    int getPlayoutVolume();
    long getStreamCount();
    /**
     * index should lie in 0 to getStreamCount() - 1.
     */
    AgoraRtePlayerStreamInfo getStreamInfo(long index);
    boolean isMuted();
    String getPlayerVersion();
    int setStreamId(String streamId);
    String getStreamId();

    int registerMediaPlayerObserver(AgoraRteMediaPlayerObserver observer);
    int unregisterMediaPlayerObserver(AgoraRteMediaPlayerObserver observer);

    AgoraRteVideoTrack getVideoTrack();
    AgoraRteAudioTrack getAudioTrack();
    void destroy();

    /**
     * The supplied Handler decides which thread observer events are delivered on.
     */
    void setEventHandler(Handler handler);
}
