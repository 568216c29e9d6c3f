/*
 * Tests scenes from RteTestBase: join and leave, how scenes with the same id see each other's
 * users and streams, local streams and encoder settings, remote subscription and volume, cloud CDN
 * urls, the extension property, and destroy. Tests register RecordingSceneHandler instances and
 * compare their event lines after idle(). Scenes made with one id share membership, so a stream
 * created in one scene is listed as remote in the others. A scene under another id stays apart.
 */
package io.agora.rte.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import io.agora.rte.RteTestBase;
import io.agora.rte.media.audio.AgoraRteAudioEncoderConfiguration;
import io.agora.rte.media.stream.AgoraCdnStreamOptions;
import io.agora.rte.media.stream.AgoraRtcStreamOptions;
import io.agora.rte.media.stream.AgoraRteLiveTranscoding;
import io.agora.rte.media.stream.AgoraRteMediaStreamInfo;
import io.agora.rte.media.video.AgoraRteVideoCanvas;
import io.agora.rte.media.video.AgoraRteVideoEncoderConfiguration;
import io.agora.rte.media.video.AgoraRteVideoSubscribeOptions;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AgoraRteSceneTest extends RteTestBase {
    /**
     * Formats streams as stream@user pairs separated by spaces. trim drops the trailing space, so
     * one stream gives "bob-cam@bob" and an empty list gives an empty string.
     */
    private static String ids(List<AgoraRteMediaStreamInfo> streams) {
        StringBuilder b = new StringBuilder();
        for (AgoraRteMediaStreamInfo s : streams) {
            b.append(s.getStreamId()).append('@').append(s.getUserId()).append(' ');
        }
        return b.toString().trim();
    }

    @Test
    public void joinAndLeaveReportTheConnectionToRegisteredHandlers() {
        AgoraRteScene scene = scene("membership");
        scene.setEventHandler(new Handler(Looper.getMainLooper()));
        RecordingSceneHandler handler = new RecordingSceneHandler();
        RecordingSceneHandler gone = new RecordingSceneHandler();
        scene.registerSceneEventHandler(handler);
        scene.registerSceneEventHandler(gone);
        // gone is registered and then removed before join, so it must end with no events at all.
        scene.unregisterSceneEventHandler(gone);

        // join needs options: with null it returns -2, the first full join returns 0, and joining
        // the already joined scene again returns -8.
        assertEquals(-2, scene.join("alice", "token", null));
        assertEquals(0, scene.join("alice", "token", new AgoraRteSceneJoinOptions()));
        assertEquals(-8, scene.join("alice", "token", new AgoraRteSceneJoinOptions()));
        AgoraRteSceneInfo info = scene.getSceneInfo();
        assertEquals("membership", info.getSceneId());
        assertEquals(AgoraRteSceneConnState.CONN_STATE_CONNECTED, info.getState());
        assertEquals(AgoraRteSceneType.SCENE_TYPE_ADHOC, info.getSceneType());
        assertEquals("alice", scene.getLocalUserInfo().getUserId());
        scene.leave();
        idle();

        // join yields CONNECTING then CONNECTED, and leave yields a single DISCONNECTED event with
        // the leave-channel reason.
        assertEquals(Arrays.asList(
                "CONN_STATE_CONNECTING CONNECTION_CHANGED_CONNECTING",
                "CONN_STATE_CONNECTED CONNECTION_CHANGED_JOIN_SUCCESS",
                "CONN_STATE_DISCONNECTED CONNECTION_CHANGED_LEAVE_CHANNEL"), handler.events);
        assertTrue(gone.events.isEmpty());
        assertEquals(AgoraRteSceneConnState.CONN_STATE_DISCONNECTED, scene.getSceneInfo().getState());
    }

    @Test
    public void scenesOfOneRoomSeeEachOthersUsersAndStreams() {
        AgoraRteScene alice = joined("room", "alice");
        RecordingSceneHandler aliceEvents = new RecordingSceneHandler();
        alice.registerSceneEventHandler(aliceEvents);
        AgoraRteScene bob = scene("room");
        RecordingSceneHandler bobEvents = new RecordingSceneHandler();
        bob.registerSceneEventHandler(bobEvents);
        bob.join("bob", "token", new AgoraRteSceneJoinOptions());
        // carol joins a scene with another id, so bob's remote users hold only alice.
        joined("elsewhere", "carol");

        assertEquals("bob", alice.getRemoteUsers().get(0).getUserId());
        assertEquals(1, bob.getRemoteUsers().size());
        assertEquals("alice", bob.getRemoteUsers().get(0).getUserId());
        assertEquals(0, bob.createOrUpdateRTCStream("bob-cam", new AgoraRtcStreamOptions()));
        assertEquals("bob-cam@bob", ids(alice.getRemoteStreams()));
        assertEquals("bob-cam@bob", ids(alice.getRemoteStreamByUserId("bob")));
        // A scene never lists its own user's streams as remote: alice has none under her own id,
        // and bob has none at all.
        assertTrue(alice.getRemoteStreamByUserId("alice").isEmpty());
        assertTrue(bob.getRemoteStreams().isEmpty());
        AgoraRteScene erin = scene("room");
        RecordingSceneHandler erinEvents = new RecordingSceneHandler();
        erin.registerSceneEventHandler(erinEvents);
        erin.join("erin", "token", new AgoraRteSceneJoinOptions());
        // erin joins and leaves before bob leaves, so alice records erin's pair of lines first.
        // When bob leaves, his stream's removal is reported before his departure.
        erin.leave();
        bob.leave();
        idle();

        assertTrue(alice.getRemoteUsers().isEmpty());
        assertTrue(alice.getRemoteStreams().isEmpty());
        assertEquals(Arrays.asList("joined bob", "added bob-cam bob", "joined erin", "left erin",
                "removed bob-cam", "left bob"), aliceEvents.events);
        // Indices 0 and 1 of each list are the scene's own CONNECTING and CONNECTED events. erin
        // sees bob-cam at index 3, so both existing users came in one joined callback, which the
        // recorder writes as a single line.
        assertEquals("joined alice", bobEvents.events.get(2));
        assertEquals("added bob-cam bob", erinEvents.events.get(3));
    }

    @Test
    public void localStreamsAndTheirEncoderConfigurations() {
        AgoraRteScene scene = scene("streams");
        // Streams need a joined scene, so creation before join returns -8. Creating "rtc" a second
        // time returns 0 and updates it rather than adding a copy, as the two-entry list shows.
        assertEquals(-8, scene.createOrUpdateRTCStream("rtc", new AgoraRtcStreamOptions()));
        scene.join("alice", "token", new AgoraRteSceneJoinOptions());
        assertEquals(0, scene.createOrUpdateRTCStream("rtc", new AgoraRtcStreamOptions()));
        assertEquals(0, scene.createOrUpdateDirectCDNStream("cdn", new AgoraCdnStreamOptions()));
        assertEquals(0, scene.createOrUpdateRTCStream("rtc", new AgoraRtcStreamOptions()));
        // Local streams are listed cdn before rtc, even though rtc was created first.
        assertEquals("cdn@alice rtc@alice", ids(scene.getLocalStreams()));

        assertEquals(0, scene.setAudioEncoderConfiguration("rtc", new AgoraRteAudioEncoderConfiguration()));
        assertEquals(0, scene.setVideoEncoderConfiguration("rtc", new AgoraRteVideoEncoderConfiguration()));
        assertEquals(2, new AgoraRteVideoEncoderConfiguration().getOrientationMode());
        // Encoder settings for a stream id the scene does not hold return -2.
        assertEquals(-2, scene.setAudioEncoderConfiguration("none", new AgoraRteAudioEncoderConfiguration()));
        assertEquals(-2, scene.setVideoEncoderConfiguration("none", new AgoraRteVideoEncoderConfiguration()));

        assertEquals(0, scene.destroyStream("cdn"));
        // destroyStream removes the entry, so a second call for the same id returns -2 and only
        // rtc remains.
        assertEquals(-2, scene.destroyStream("cdn"));
        assertEquals("rtc@alice", ids(scene.getLocalStreams()));
    }

    @Test
    public void subscribingToRemoteStreams() {
        AgoraRteScene alice = joined("subscribe", "alice");
        RecordingSceneHandler events = new RecordingSceneHandler();
        alice.registerSceneEventHandler(events);
        AgoraRteScene bob = joined("subscribe", "bob");
        bob.createOrUpdateRTCStream("bob-cam", new AgoraRtcStreamOptions());

        assertEquals(0, alice.subscribeRemoteVideo("bob-cam", new AgoraRteVideoSubscribeOptions()));
        assertEquals(0, alice.subscribeRemoteAudio("bob-cam"));
        assertEquals(0, alice.unsubscribeRemoteAudio("bob-cam"));
        assertEquals(-2, alice.subscribeRemoteAudio("none"));
        assertEquals(-2, alice.subscribeRemoteVideo("none", new AgoraRteVideoSubscribeOptions()));
        View view = new View(RuntimeEnvironment.getApplication());
        assertEquals(0, alice.setRemoteVideoCanvas("bob-cam", new AgoraRteVideoCanvas(view)));
        assertEquals(-2, alice.setRemoteVideoCanvas("none", new AgoraRteVideoCanvas(view)));

        // Playback volume is kept per remote stream. It starts at 100 and reads back 40 after the
        // adjustment.
        assertEquals(100, alice.getUserPlaybackSignalVolume("bob-cam"));
        assertEquals(0, alice.adjustUserPlaybackSignalVolume("bob-cam", 40));
        assertEquals(40, alice.getUserPlaybackSignalVolume("bob-cam"));
        assertEquals(-2, alice.adjustUserPlaybackSignalVolume("none", 40));
        idle();

        // Only the last three events are compared, because earlier entries come from joining and
        // from bob's stream being added.
        assertEquals(Arrays.asList(
                "remote bob-cam MEDIA_TYPE_VIDEO MEDIA_STATE_STREAMING CHANGED_REASON_SUBSCRIBED",
                "remote bob-cam MEDIA_TYPE_AUDIO MEDIA_STATE_STREAMING CHANGED_REASON_SUBSCRIBED",
                "remote bob-cam MEDIA_TYPE_AUDIO MEDIA_STATE_IDLE CHANGED_REASON_UNSUBSCRIBED"),
                events.events.subList(events.events.size() - 3, events.events.size()));

        alice.leave();
        // leave clears the remote users and streams, so subscribing to bob-cam afterwards returns
        // -2. A new, unjoined scene with the same id also lists no remote streams.
        assertTrue(alice.getRemoteUsers().isEmpty());
        assertTrue(alice.getRemoteStreams().isEmpty());
        assertEquals(-2, alice.subscribeRemoteAudio("bob-cam"));
        assertTrue(scene("subscribe").getRemoteStreams().isEmpty());
    }

    @Test
    public void cloudCdnAndTheExtensionProperty() {
        AgoraRteScene scene = joined("cdn", "alice");
        scene.createOrUpdateDirectCDNStream("live", new AgoraCdnStreamOptions());
        assertEquals(0, scene.setCloudCDNTranscoding("live", new AgoraRteLiveTranscoding()));
        assertEquals(-2, scene.setCloudCDNTranscoding("none", new AgoraRteLiveTranscoding()));
        assertEquals(0, scene.addCloudCDNUrl("live", "rtmp://cdn.test/a", true));
        assertEquals(0, scene.removeCloudCDNUrl("live", "rtmp://cdn.test/a"));
        // Removing a url that was already removed returns -2.
        assertEquals(-2, scene.removeCloudCDNUrl("live", "rtmp://cdn.test/a"));

        // The scene's extension property is null until it is set. Afterwards it reads back all
        // five constructor values, the first of which is the remote stream id.
        assertNull(scene.getExtensionProperty());
        assertEquals(0, scene.setExtensionProperty(
                new AgoraRteExtensionProperty("remote", "provider", "ext", "key", "{\"on\":true}")));
        AgoraRteExtensionProperty property = scene.getExtensionProperty();
        assertEquals("provider", property.getProviderName());
        assertEquals("ext", property.getExtensionName());
        assertEquals("key", property.getKey());
        assertEquals("{\"on\":true}", property.getJsonValue());
        assertEquals("remote", property.getRemoteStreamId());
    }

    @Test
    public void destroyLeavesAndLaterCallsFail() {
        AgoraRteScene alice = joined("destroy", "alice");
        AgoraRteScene bob = joined("destroy", "bob");
        // Destroying a joined scene also removes its user from the other scenes, so alice sees no
        // remote users. The destroyed scene then answers -7 or null.
        bob.destroy();
        assertTrue(alice.getRemoteUsers().isEmpty());
        assertEquals(-7, bob.join("bob", "token", new AgoraRteSceneJoinOptions()));
        assertEquals(-7, bob.createOrUpdateRTCStream("s", new AgoraRtcStreamOptions()));
        assertNull(bob.getSceneInfo());
        assertNull(bob.getRemoteUsers());
    }
}
