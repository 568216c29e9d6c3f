/*
 * Exercises the media player and its play list on top of RteTestBase. It covers state changes and
 * refusals through return codes, observer callbacks collected as strings, and play-list editing
 * and navigation. It also covers publishing to scene streams and mixed tracks, and what tracks do
 * after their player is destroyed. Return codes are compared as plain numbers, with -2, -7 and -8
 * each expected in the situations the tests set up.
 */
package io.agora.rte.media.media_player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import io.agora.rte.RteTestBase;
import io.agora.rte.media.AgoraRteSourceType;
import io.agora.rte.media.data.AgoraRteMediaPlayerObserver;
import io.agora.rte.media.stream.AgoraRtcStreamOptions;
import io.agora.rte.media.track.AgoraRteAudioTrack;
import io.agora.rte.media.track.AgoraRteMixedVideoTrack;
import io.agora.rte.media.track.AgoraRteVideoTrack;
import io.agora.rte.scene.AgoraRteScene;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AgoraRteMediaPlayerTest extends RteTestBase {
    /**
     * Each callback becomes one string: a state with its file URL, "position" with the value, or
     * the event name. A whole run can then be compared as one list.
     */
    private final List<String> events = new ArrayList<>();
    private final AgoraRteMediaPlayerObserver observer = new AgoraRteMediaPlayerObserver() {
        @Override
        public void onPlayerStateChanged(AgoraRteFileInfo info, AgoraRteMediaPlayerState state,
                                         AgoraRteMediaPlayerError error) {
            events.add(state + " " + info.getFileUrl());
        }

        @Override
        public void onPositionChanged(AgoraRteFileInfo info, long position) {
            events.add("position " + position);
        }

        @Override
        public void onPlayerEvent(AgoraRteFileInfo info, AgoraRteMediaPlayerEvent event) {
            events.add(event.toString());
        }
    };

    /**
     * Builds file info carrying only a duration; the play list fills in URL, index and id when the
     * file is added, as playListEditing checks for b.
     */
    private static AgoraRteFileInfo file(long duration) {
        AgoraRteFileInfo info = new AgoraRteFileInfo();
        info.duration = duration;
        return info;
    }

    @Test
    public void playerOpensPlaysAndSeeks() {
        AgoraRteMediaPlayer player = factory().createMediaPlayer();
        player.registerMediaPlayerObserver(observer);
        // Unregistering and registering again both return 0, leaving one registration, so each
        // event below is recorded once.
        assertEquals(0, player.unregisterMediaPlayerObserver(observer));
        assertEquals(0, player.registerMediaPlayerObserver(observer));
        // Play before any open is refused with -8.
        assertEquals(-8, player.play());
        assertEquals(0, player.open("https://media.test/a.mp4", 0));
        assertEquals(0, player.play());
        assertEquals(AgoraRteMediaPlayerState.PLAYER_STATE_PLAYING, player.getState());
        assertEquals(0, player.pause());
        // A second pause while already paused is refused with -8, the same code as playing before
        // open.
        assertEquals(-8, player.pause());
        assertEquals(0, player.resume());
        assertEquals(0, player.seek(1500));
        // The position reads back the seek target exactly, and stop resets it to 0.
        assertEquals(1500, player.getPlayPosition());
        AgoraRtePlayerStatus status = player.getPlayerStatus();
        assertEquals(AgoraRteMediaPlayerState.PLAYER_STATE_PLAYING, status.getPlayerState());
        assertEquals(1500, status.getProgressPos());
        assertEquals("https://media.test/a.mp4", status.getCurrFileUrl());
        assertEquals(0, player.stop());
        assertEquals(0, player.getPlayPosition());
        assertEquals(AgoraRteMediaPlayerState.PLAYER_STATE_STOPPED, player.getState());
        // The event list is compared only after idle() has run whatever the SDK queued on the main
        // looper.
        idle();
        // Open produces two states, OPENING then OPEN_COMPLETED. Resume reports PLAYING again, and
        // the seek reports begin, complete and then the new position 1500.
        assertEquals(Arrays.asList(
                "PLAYER_STATE_OPENING https://media.test/a.mp4",
                "PLAYER_STATE_OPEN_COMPLETED https://media.test/a.mp4",
                "PLAYER_STATE_PLAYING https://media.test/a.mp4",
                "PLAYER_STATE_PAUSED https://media.test/a.mp4",
                "PLAYER_STATE_PLAYING https://media.test/a.mp4",
                "RTE_PLAYER_EVENT_SEEK_BEGIN", "RTE_PLAYER_EVENT_SEEK_COMPLETE", "position 1500",
                "PLAYER_STATE_STOPPED https://media.test/a.mp4"), events);
        player.destroy();
    }

    @Test
    public void emptyUrlFailsTheOpen() {
        AgoraRteMediaPlayer player = factory().createMediaPlayer();
        // An empty URL returns -2 and leaves the player FAILED, and seeking from FAILED is refused
        // with -8.
        assertEquals(-2, player.open("", 0));
        assertEquals(AgoraRteMediaPlayerState.PLAYER_STATE_FAILED, player.getState());
        assertEquals(-8, player.seek(10));
        player.destroy();
    }

    @Test
    public void playerSettingsAreKept() {
        AgoraRteMediaPlayer player = factory().createMediaPlayer();
        // A new player starts at playout volume 100; adjusting to 30 reads back 30.
        assertEquals(100, player.getPlayoutVolume());
        assertEquals(0, player.adjustPlayoutVolume(30));
        assertEquals(30, player.getPlayoutVolume());
        // Each mute setter is read back on its own getter, and muteVideo(false) clears the video
        // flag again.
        assertEquals(0, player.mute(true));
        assertTrue(player.isMuted());
        assertEquals(0, player.muteAudio(true));
        assertTrue(player.isAudioMuted());
        assertEquals(0, player.muteVideo(true));
        assertTrue(player.isVideoMuted());
        assertEquals(0, player.muteVideo(false));
        assertFalse(player.isVideoMuted());
        assertEquals(0, player.setLoopCount(3));
        assertEquals(0, player.changePlaybackSpeed(AgoraRteMediaPlayerPlaybackSpeed.PLAYBACK_SPEED_150_PERCENT));
        assertEquals(0, player.selectAudioTrack(1));
        assertEquals(0, player.setRenderMode(AgoraRteRenderMode.RENDER_MODE_FIT));
        assertEquals(0, player.setView(new View(RuntimeEnvironment.getApplication())));
        assertEquals(0, player.setPlayerOption("buffer", 2));
        assertEquals(0, player.setPlayerOptionString("agent", "test"));
        assertEquals(0, player.setStreamId("movie"));
        assertEquals("movie", player.getStreamId());
        // With nothing opened there are no streams, and asking for index 0 gives null rather than
        // throwing.
        assertEquals(0, player.getStreamCount());
        assertNull(player.getStreamInfo(0));
        assertNotNull(player.getPlayerVersion());
        player.destroy();
    }

    @Test
    public void playListOpensAndSeeksBetweenFiles() {
        AgoraRteMediaPlayer player = factory().createMediaPlayer();
        AgoraRtePlayList list = player.createPlayList();
        AgoraRteFileInfo first = file(1000);
        AgoraRteFileInfo second = file(3000);
        list.appendFile("/one.mp4", first);
        list.appendFile("/two.mp4", second);
        // The list opens on its first file, so the duration is that file's 1000 ms.
        assertEquals(0, player.open(list, 0));
        assertEquals(1000, player.getDuration());
        // There is no file before the first, so seekToPrev gives -2 and the player stays on it.
        assertEquals(-2, player.seekToPrev(0));
        assertEquals(0, player.seekToNext(200));
        assertEquals(3000, player.getDuration());
        assertEquals(second.getFileId(), player.getPlayerStatus().getCurrFileId());
        // A file's begin time is the sum of the durations before it, so the second file starts at
        // 1000, the first file's length.
        assertEquals(1000, player.getPlayerStatus().getCurrFileBeginTime());
        // At the last file, seekToNext gives -2.
        assertEquals(-2, player.seekToNext(0));
        assertEquals(0, player.seekToFile(first.getFileId(), 0));
        assertEquals("/one.mp4", player.getPlayerStatus().getCurrFileUrl());
        assertEquals(0, player.seekToNext(0));
        assertEquals(0, player.seekToPrev(0));
        assertEquals(1000, player.getDuration());
        // An id that is not in the list is refused with -2.
        assertEquals(-2, player.seekToFile(9999, 0));
        // The list is destroyed before the player that created it.
        list.destroy();
        player.destroy();
    }

    @Test
    public void playListEditing() {
        AgoraRtePlayList list = factory().createMediaPlayer().createPlayList();
        AgoraRteFileInfo a = file(100);
        AgoraRteFileInfo b = file(200);
        AgoraRteFileInfo c = file(300);
        assertEquals(0, list.appendFile("/a", a));
        assertEquals(0, list.appendFile("/c", c));
        // Inserting at index 1 between /a and /c gives the order /a, /b, /c and fills b's index,
        // URL and id.
        assertEquals(0, list.insertFile("/b", 1, b));
        assertEquals(1, b.getIndex());
        assertEquals("/b", b.getFileUrl());
        assertTrue(b.getFileId() != a.getFileId() && b.isValid());
        // Index 9 lies past the end of the three-file list and is refused, leaving the count at 3.
        assertEquals(-2, list.insertFile("/x", 9, file(1)));
        assertEquals(3, list.getFileCount());
        // The total is the sum of the durations, 100 + 200 + 300 = 600, and c begins at 300, the
        // durations of a and b together.
        assertEquals(600, list.getTotalDuration());
        assertEquals("/b", list.getFileInfoById(b.getFileId()).getFileUrl());
        assertEquals(2, list.getFileInfoById(c.getFileId()).getIndex());
        assertEquals(300, list.getFileInfoById(c.getFileId()).getBeginTime());
        assertEquals("/c", list.getFileInfoByIndex(2).getFileUrl());
        // Index 3 is one past the last entry and gives null.
        assertNull(list.getFileInfoByIndex(3));
        assertEquals("/a", list.getFirstFileInfo().getFileUrl());
        assertEquals(0, list.getFirstFileInfo().getBeginTime());
        assertEquals("/c", list.getLastFileInfo().getFileUrl());
        assertEquals(3, list.getFileList().size());

        // Each remove succeeds once and then returns -2. Removing a leaves /b and /c, removing /c
        // by URL leaves /b, and removing index 0 empties the list, so the first file is null.
        assertEquals(0, list.removeFileById(a.getFileId()));
        assertEquals(-2, list.removeFileById(a.getFileId()));
        assertEquals(0, list.removeFileByUrl("/c"));
        assertEquals(-2, list.removeFileByUrl("/c"));
        assertEquals(0, list.removeFileByIndex(0));
        assertEquals(-2, list.removeFileByIndex(0));
        assertNull(list.getFirstFileInfo());
        list.appendFile("/d", file(5));
        // Clearing returns 0 and empties the one-file list built after the removals.
        assertEquals(0, list.clearFileList());
        assertEquals(0, list.getFileCount());
        assertTrue(list.getFileList().isEmpty());
    }

    @Test
    public void playerPublishesToAStreamAndJoinsAMixedTrack() {
        AgoraRteMediaPlayer player = factory().createMediaPlayer();
        AgoraRteScene scene = joined("cinema", "host");
        scene.createOrUpdateRTCStream("movie", new AgoraRtcStreamOptions());
        // Publishing to a stream id that was never created gives -2; the movie stream exists from
        // the line above.
        assertEquals(-2, scene.publishMediaPlayer("none", player));
        assertEquals(0, scene.publishMediaPlayer("movie", player));
        assertEquals(0, scene.unpublishMediaPlayer(player));
        // A second unpublish of the same player gives -2, as does removing the player twice from
        // the mixed track below.
        assertEquals(-2, scene.unpublishMediaPlayer(player));

        AgoraRteMixedVideoTrack mixed = factory().createMixedVideoTrack();
        assertEquals(0, mixed.addMediaPlayer(player));
        assertEquals(0, mixed.removeMediaPlayer(player));
        assertEquals(-2, mixed.removeMediaPlayer(player));
        mixed.destroy();
        player.destroy();
    }

    @Test
    public void playerTracksOutliveThePlayerWithoutCrashing() {
        AgoraRteMediaPlayer player = factory().createMediaPlayer();
        AgoraRteVideoTrack video = player.getVideoTrack();
        AgoraRteAudioTrack audio = player.getAudioTrack();
        assertEquals(AgoraRteSourceType.TYPE_VIDEO_WRAPPER, video.getSourceType());
        // The tracks taken from the player remain objects that still answer after the player is
        // destroyed: the video source type drops to TYPE_NONE.
        player.destroy();
        assertEquals(AgoraRteSourceType.TYPE_NONE, video.getSourceType());
        // Calls on these orphaned tracks and on the destroyed player return -7 rather than
        // crashing, and the player hands back no track.
        assertEquals(-7, video.setFilterProperty("f", "k", "v"));
        assertEquals(-7, audio.adjustPlayoutVolume(10));
        assertNull(audio.getAttachedStreamId());
        assertNull(player.getVideoTrack());
        assertEquals(-7, player.play());
    }
}
