/*
 * Walks through the SDK end to end and prints each step's result instead of asserting it. The
 * steps are init, a scene with a connection-state handler, a joined user publishing a camera
 * track, then a media player opening a two-file play list. Teardown releases the player and the
 * track, leaves and destroys the scene, then calls deInit.
 */
package io.agora.rte;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.agora.rte.media.AgoraRteMediaFactory;
import io.agora.rte.media.media_player.AgoraRteFileInfo;
import io.agora.rte.media.media_player.AgoraRteMediaPlayer;
import io.agora.rte.media.media_player.AgoraRtePlayList;
import io.agora.rte.media.media_player.AgoraRtePlayerStatus;
import io.agora.rte.media.stream.AgoraRtcStreamOptions;
import io.agora.rte.media.track.AgoraRteCameraVideoTrack;
import io.agora.rte.scene.AgoraRteConnectionChangedReason;
import io.agora.rte.scene.AgoraRteScene;
import io.agora.rte.scene.AgoraRteSceneConfig;
import io.agora.rte.scene.AgoraRteSceneConnState;
import io.agora.rte.scene.AgoraRteSceneEventHandler;
import io.agora.rte.scene.AgoraRteSceneJoinOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A short tour of the SDK on Robolectric: run it with {@code mvn test -Dtest=Example}.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void tour() {
        AgoraRteSdkConfig config = new AgoraRteSdkConfig();
        config.appId = "example-app";
        config.context = RuntimeEnvironment.getApplication();
        System.out.println("init: " + AgoraRteSDK.init(config));

        AgoraRteScene scene = AgoraRteSDK.createRteScene("example-room", new AgoraRteSceneConfig());
        // The handler prints each connection state change together with its reason.
        scene.registerSceneEventHandler(new AgoraRteSceneEventHandler() {
            @Override
            public void onConnectionStateChanged(AgoraRteSceneConnState oldState, AgoraRteSceneConnState newState,
                                                 AgoraRteConnectionChangedReason reason) {
                System.out.println("scene: " + newState + " (" + reason + ")");
            }
        });
        System.out.println("join: " + scene.join("alice", "token", new AgoraRteSceneJoinOptions()));
        // Robolectric's main looper runs queued tasks only when idled, so callbacks queued there
        // after the join, such as state changes, run at this point.
        shadowOf(Looper.getMainLooper()).idle();
        // The camera stream is created first so that the publish below has a stream with that id
        // to attach to.
        System.out.println("stream: " + scene.createOrUpdateRTCStream("camera", new AgoraRtcStreamOptions()));

        AgoraRteMediaFactory factory = AgoraRteSDK.getRteMediaFactory();
        AgoraRteCameraVideoTrack camera = factory.createCameraVideoTrack();
        System.out.println("publish camera: " + scene.publishLocalVideoTrack("camera", camera));
        System.out.println("camera attached to: " + camera.getAttachedStreamId());

        AgoraRteMediaPlayer player = factory.createMediaPlayer();
        AgoraRtePlayList list = player.createPlayList();
        AgoraRteFileInfo intro = new AgoraRteFileInfo();
        intro.duration = 5000;
        AgoraRteFileInfo feature = new AgoraRteFileInfo();
        feature.duration = 60000;
        list.appendFile("/sdcard/intro.mp4", intro);
        list.appendFile("/sdcard/feature.mp4", feature);
        // Prints 2 files and 65000 ms, the sum of the 5000 and 60000 durations.
        System.out.println("play list: " + list.getFileCount() + " files, " + list.getTotalDuration() + " ms");
        System.out.println("open: " + player.open(list, 0) + ", play: " + player.play());
        // Moves to the second file, so the status line below names feature.mp4 with its 60000 ms
        // duration.
        player.seekToNext(0);
        AgoraRtePlayerStatus status = player.getPlayerStatus();
        System.out.println("player: " + player.getState() + " at " + status.getCurrFileUrl()
                + " (" + status.getCurrFileDuration() + " ms)");

        // Delivers callbacks queued during playback before teardown begins.
        shadowOf(Looper.getMainLooper()).idle();
        player.destroy();
        camera.destroy();
        scene.leave();
        // Runs callbacks queued by leave before the scene is destroyed.
        shadowOf(Looper.getMainLooper()).idle();
        scene.destroy();
        AgoraRteSDK.deInit();
        System.out.println("deinit");
    }
}
