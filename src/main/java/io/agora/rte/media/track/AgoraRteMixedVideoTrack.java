package io.agora.rte.media.track;

import io.agora.rte.internal.AgoraRteVideoTrackImpl;
import io.agora.rte.media.layout.AgoraRteLayoutConfig;
import io.agora.rte.media.media_player.AgoraRteMediaPlayer;

/**
 * Mixes several video tracks and media players into one track; the layout config decides where
 * each input is placed.
 */
public abstract class AgoraRteMixedVideoTrack extends AgoraRteVideoTrackImpl {

    protected AgoraRteMixedVideoTrack(long nativeHandle) {
        super(nativeHandle);
    }

    /**
     * Set the layout for the mixed video track.
     *
     * @param config The layout config.
     *
     * @return int, if success returns 0, otherwise returns < 0.
     *
     */
    public abstract int setLayout(AgoraRteLayoutConfig config);

    /**
     * Get the layout from the mixed video.
     *
     * @return The layout from the mixed video.
     */
    public abstract AgoraRteLayoutConfig getLayout();


    /**
     * Add track to the mixed video track.
     *
     * @param track Add the video track to mix.
     *
     * @return int, if success returns 0, otherwise returns < 0.
     */
    public abstract int addTrack(AgoraRteVideoTrack track);

    /**
     * Remove track from the mixed video track.
     *
     * @param track Remove the rendering track.
     *
     * @return int, if success returns 0, otherwise returns <0.
     */
    public abstract int removeTrack(AgoraRteVideoTrack track);

    /**
     * Add media player to mixed video track.
     *
     * @param player The media player.
     * @return int, if success returns 0, otherwise returns < 0.
     */
    public abstract int addMediaPlayer(AgoraRteMediaPlayer player);

    /**
     * Remove media player from mixed video track.
     *
     * @param player The media player.
     * @return int, if success returns 0, otherwise returns < 0.
     */
    public abstract int removeMediaPlayer(AgoraRteMediaPlayer player);
}
