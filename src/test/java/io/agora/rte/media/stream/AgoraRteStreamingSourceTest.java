/*
 * Drives a streaming source from the test factory through open, pause, seek, play, stop and close,
 * and checks both the return codes and the state strings an observer records. One observer appends
 * each callback to the shared events list, which is compared in full only after idle(). Separate
 * tests, each creating and destroying its own source, cover playlists, the SEI size check and
 * calls made after destroy.
 */
package io.agora.rte.media.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import io.agora.rte.RteTestBase;
import io.agora.rte.media.media_player.AgoraRteFileInfo;
import io.agora.rte.media.media_player.AgoraRtePlayList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class AgoraRteStreamingSourceTest extends RteTestBase {
    /**
     * Shared by the observer and the first test. Callbacks append in arrival order, so the
     * expected list fixes the order of state changes and of the open and seek completions.
     */
    private final List<String> events = new ArrayList<>();
    private final AgoraRteStreamingSourceObserver observer = new AgoraRteStreamingSourceObserver() {
        @Override
        public void onStateChanged(AgoraRteFileInfo info, AgoraRteStreamingSrcState state,
                                   AgoraRteStreamingSrcError error) {
            // Only the new state is recorded; the file info and error are dropped.
            events.add(state.toString());
        }

        @Override
        public void onOpenDone(AgoraRteFileInfo info, int errCode) {
            events.add("open done " + info.getFileUrl());
        }

        @Override
        public void onSeekDone(AgoraRteFileInfo info, int errCode) {
            events.add("seek done");
        }
    };

    @Test
    public void sourceOpensPlaysSeeksAndCloses() {
        AgoraRteStreamingSource source = factory().createStreamingSource();
        source.registerObserver(observer);
        // Unregistering right after registering must succeed, and so must registering again. The
        // final list holds each callback once, so the observer is not reported twice.
        assertEquals(0, source.unregisterObserver(observer));
        assertEquals(0, source.registerObserver(observer));
        assertEquals(0, source.open("rtmp://live.test/a", 0, true));
        assertEquals(AgoraRteStreamingSrcState.STREAMING_SRC_STATE_PLAYING, source.getCurrState());
        assertEquals(0, source.pause());
        // Seeking while paused reports the new position at once: both getCurrPosition and the
        // status object read back 700. The pause appears in the events as
        // STREAMING_SRC_STATE_IDLE.
        assertEquals(0, source.seek(700));
        assertEquals(700, source.getCurrPosition());
        assertEquals(700, source.getStreamingSourceStatus().getProgressPos());
        assertEquals(0, source.play());
        assertEquals(0, source.stop());
        // setLoopCount adds no event, because the expected list has nothing between stop's IDLE
        // and close's CLOSED.
        assertEquals(0, source.setLoopCount(2));
        assertEquals(0, source.close());
        // After close, play is refused with -8.
        assertEquals(-8, source.play());
        idle();
        assertEquals(Arrays.asList("STREAMING_SRC_STATE_OPENING", "open done rtmp://live.test/a",
                "STREAMING_SRC_STATE_PLAYING", "STREAMING_SRC_STATE_IDLE", "seek done", "STREAMING_SRC_STATE_PLAYING",
                "STREAMING_SRC_STATE_IDLE", "STREAMING_SRC_STATE_CLOSED"), events);
        source.destroy();
    }

    @Test
    public void withoutAutoPlayTheSourceRestsIdle() {
        AgoraRteStreamingSource source = factory().createStreamingSource();
        // With autoplay false the source stays IDLE after opening. Pause from IDLE is refused with
        // -8, and play moves the source to PLAYING.
        assertEquals(0, source.open("rtmp://live.test/b", 0, false));
        assertEquals(AgoraRteStreamingSrcState.STREAMING_SRC_STATE_IDLE, source.getCurrState());
        assertEquals(-8, source.pause());
        assertEquals(0, source.play());
        assertEquals(AgoraRteStreamingSrcState.STREAMING_SRC_STATE_PLAYING,
                source.getStreamingSourceStatus().getSourceState());
        assertFalse(source.isVideoValid());
        assertEquals(0, source.getStreamCount());
        source.destroy();
    }

    @Test
    public void playListOpensAndSeeksBetweenFiles() {
        AgoraRteStreamingSource source = factory().createStreamingSource();
        AgoraRtePlayList list = source.createPlayList();
        AgoraRteFileInfo first = new AgoraRteFileInfo();
        first.duration = 400;
        AgoraRteFileInfo second = new AgoraRteFileInfo();
        second.duration = 900;
        list.appendFile("/a.flv", first);
        list.appendFile("/b.flv", second);
        assertEquals(0, source.open(list, 0, false));
        // getDuration follows the current file. It is 400 for the first entry and 900 once
        // seekToNext moves to /b.flv, and a further seekToNext from the last entry fails with -2.
        assertEquals(400, source.getDuration());
        assertEquals(0, source.seekToNext(0));
        assertEquals("/b.flv", source.getStreamingSourceStatus().getCurrFileUrl());
        assertEquals(900, source.getDuration());
        assertEquals(-2, source.seekToNext(0));
        assertEquals(0, source.seekToPrev(0));
        // seekToFile uses the id that second reports after being appended, and landing on it gives
        // index 1. An id not in the list returns -2.
        assertEquals(0, source.seekToFile(second.getFileId(), 10));
        assertEquals(1, source.getStreamingSourceStatus().getCurrFileIndex());
        assertEquals(-2, source.seekToFile(12345, 0));
        source.destroy();
    }

    @Test
    public void seiDataMustMatchItsSize() {
        AgoraRteStreamingSource source = factory().createStreamingSource();
        AgoraRteInputSeiData sei = new AgoraRteInputSeiData();
        sei.privateData = new byte[] {1, 2, 3};
        sei.dataSize = 3;
        // appendSeiData accepts the data only when dataSize equals the array length: 3 for three
        // bytes is accepted, while 5 returns -2.
        assertEquals(0, source.appendSeiData(sei));
        sei.dataSize = 5;
        assertEquals(-2, source.appendSeiData(sei));
        source.destroy();
    }

    @Test
    public void tracksHaveHandlesAndDestroyedSourcesRefuseCalls() {
        AgoraRteStreamingSource source = factory().createStreamingSource();
        assertNotEquals(0, source.getRteVideoTrack().getNativeHandle());
        assertNotEquals(0, source.getRteAudioTrack().getNativeHandle());
        source.destroy();
        // After destroy, int calls return -7 and object getters return null, including the track
        // getter whose handle was nonzero before.
        assertEquals(-7, source.play());
        assertEquals(-7, source.open("rtmp://live.test/c", 0, true));
        assertNull(source.getCurrState());
        assertNull(source.getStreamingSourceStatus());
        assertNull(source.getRteVideoTrack());
    }
}
