/*
 * Exercises local media tracks from the test factory: publishing camera and microphone tracks into
 * scene streams, camera and screen capture, the mixed track's layout, pushing custom video and
 * audio frames, and filter and extension properties. Scene events are collected by
 * RecordingSceneHandler and compared after idle(). Frame observers and capture callbacks write
 * into local lists and are checked directly. Destroyed tracks are expected to answer -7 or null.
 */
package io.agora.rte.media.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import io.agora.rte.RteTestBase;
import io.agora.rte.media.AgoraRteSourceType;
import io.agora.rte.media.audio.AgoraRteAudioReverbPreset;
import io.agora.rte.media.audio.AgoraRteVoiceChangerPreset;
import io.agora.rte.media.camera.AgoraRteCameraSource;
import io.agora.rte.media.data.AgoraRteAudioFrame;
import io.agora.rte.media.data.AgoraRteExternalVideoFrame;
import io.agora.rte.media.data.AgoraRteVideoFrame;
import io.agora.rte.media.layout.AgoraRteCanvasConfig;
import io.agora.rte.media.layout.AgoraRteLayout;
import io.agora.rte.media.layout.AgoraRteLayoutConfig;
import io.agora.rte.media.layout.AgoraRteLayoutType;
import io.agora.rte.media.stream.AgoraRtcStreamOptions;
import io.agora.rte.media.video.AgoraRteVideoBufferType;
import io.agora.rte.media.video.AgoraRteVideoCanvas;
import io.agora.rte.media.video.AgoraRteVideoEncoderConfiguration;
import io.agora.rte.media.video.AgoraRteVideoPixelFormat;
import io.agora.rte.scene.AgoraRteExtensionProperty;
import io.agora.rte.scene.AgoraRteScene;
import io.agora.rte.scene.RecordingSceneHandler;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AgoraRteTracksTest extends RteTestBase {
    @Test
    public void publishedTracksAttachToTheStreamUntilUnpublished() {
        AgoraRteScene scene = joined("publish", "alice");
        RecordingSceneHandler events = new RecordingSceneHandler();
        scene.registerSceneEventHandler(events);
        // A track can only be published into a stream the scene already holds. "none" was never
        // created, so publishing there returns -2.
        scene.createOrUpdateRTCStream("main", new AgoraRtcStreamOptions());
        AgoraRteCameraVideoTrack camera = factory().createCameraVideoTrack();
        AgoraRteMicrophoneAudioTrack microphone = factory().createMicrophoneAudioTrack();

        assertEquals(-2, scene.publishLocalVideoTrack("none", camera));
        assertEquals(0, scene.publishLocalVideoTrack("main", camera));
        assertEquals(0, scene.publishLocalAudioTrack("main", microphone));
        // Publishing records the stream id on the track itself and unpublishing clears it to null.
        // A second unpublish of the same track returns -2.
        assertEquals("main", camera.getAttachedStreamId());
        assertEquals("main", microphone.getAttachedStreamId());
        assertEquals(0, scene.unpublishLocalVideoTrack(camera));
        assertNull(camera.getAttachedStreamId());
        assertEquals(-2, scene.unpublishLocalVideoTrack(camera));
        idle();
        // Only the camera is unpublished, so the list ends with one video IDLE event and no audio
        // one.
        assertEquals(Arrays.asList(
                "local main MEDIA_TYPE_VIDEO MEDIA_STATE_STREAMING CHANGED_REASON_PUBLISHED",
                "local main MEDIA_TYPE_AUDIO MEDIA_STATE_STREAMING CHANGED_REASON_PUBLISHED",
                "local main MEDIA_TYPE_VIDEO MEDIA_STATE_IDLE CHANGED_REASON_UNPUBLISHED"), events.events);

        // Destroying the scene also detaches the still-published microphone, so its stream id
        // reads null without any unpublish.
        scene.destroy();
        assertNull(microphone.getAttachedStreamId());
        camera.destroy();
        microphone.destroy();
    }

    @Test
    public void cameraSettingsAndCaptureStates() {
        AgoraRteCameraVideoTrack camera = factory().createCameraVideoTrack();
        List<String> states = new ArrayList<>();
        assertEquals(0, camera.setCameraSource(AgoraRteCameraSource.CAMERA_SOURCE_BACK));
        // Calling switchCamera after selecting the back camera leaves the capture callbacks
        // reporting CAMERA_SOURCE_FRONT.
        camera.switchCamera();
        assertEquals(0, camera.setCameraZoom(2f));
        assertEquals(0, camera.setCameraFocus(0.5f, 0.5f));
        assertEquals(0, camera.setCameraAutoFaceFocus(true));
        assertEquals(0, camera.setCameraFaceDetection(true));
        assertEquals(0, camera.setPreviewCanvas(new AgoraRteVideoCanvas(new View(RuntimeEnvironment.getApplication()))));
        assertEquals(0, camera.startCapture((state, source) -> states.add(state + " " + source)));
        camera.stopCapture();
        // The second stopCapture adds no callback, so the list holds exactly one STARTED and one
        // STOPPED entry.
        camera.stopCapture();
        assertEquals(Arrays.asList("CAMERA_STATE_STARTED CAMERA_SOURCE_FRONT", "CAMERA_STATE_STOPPED CAMERA_SOURCE_FRONT"),
                states);
        camera.destroy();
    }

    @Test
    public void screenCaptureStartsAndStops() {
        AgoraRteScreenVideoTrack screen = factory().createScreenVideoTrack();
        assertEquals(0, screen.startCaptureScreen(new Intent(),
                new AgoraRteVideoEncoderConfiguration.VideoDimensions(1280, 720)));
        // A null dimensions argument is refused with -2, even though a capture is already running.
        assertEquals(-2, screen.startCaptureScreen(new Intent(), null));
        screen.stopCapture();
        screen.destroy();
    }

    @Test
    public void mixedTrackKeepsItsLayoutAndMembers() {
        AgoraRteMixedVideoTrack mixed = factory().createMixedVideoTrack();
        AgoraRteLayoutConfig initial = mixed.getLayout();
        assertEquals(1920, initial.getCanvas().getWidth());
        assertEquals(15, initial.getCanvas().getFps());
        assertTrue(initial.getLayouts().isEmpty());

        AgoraRteLayout layout = new AgoraRteLayout(AgoraRteLayoutType.LAYOUT_TYPE_TRACK, "cam", 10, 20, 320, 180, 2,
                0.5f, true, "/img.png");
        assertEquals(0, mixed.setLayout(new AgoraRteLayoutConfig(new AgoraRteCanvasConfig("/bg.png", 30, 1280, 720),
                Collections.singletonList(layout))));
        AgoraRteLayoutConfig back = mixed.getLayout();
        assertEquals("/bg.png", back.getCanvas().getImageUrl());
        assertEquals(30, back.getCanvas().getFps());
        assertEquals(1280, back.getCanvas().getWidth());
        assertEquals(720, back.getCanvas().getHeight());
        AgoraRteLayout got = back.getLayouts().get(0);
        // The ten layout fields are compared as two lists, so a mismatch in any field fails the
        // test and shows both lists.
        assertEquals(Arrays.asList(layout.layoutType, layout.id, layout.x, layout.y, layout.width, layout.height,
                        layout.zOrder, layout.alpha, layout.mirror, layout.imagePath),
                Arrays.asList(got.layoutType, got.id, got.x, got.y, got.width, got.height, got.zOrder, got.alpha,
                        got.mirror, got.imagePath));

        AgoraRteCustomVideoTrack custom = factory().createCustomVideoTrack();
        assertEquals(0, mixed.addTrack(custom));
        assertEquals(0, mixed.removeTrack(custom));
        // Removing a track that is no longer in the mix fails with a nonzero code.
        assertNotEquals(0, mixed.removeTrack(custom));
        custom.destroy();
        mixed.destroy();
    }

    @Test
    public void pushedVideoFramesReachTheTrackObservers() {
        AgoraRteCustomVideoTrack custom = factory().createCustomVideoTrack();
        List<AgoraRteVideoFrame> frames = new ArrayList<>();
        custom.registerVideoFrameObserver((channel, frame) -> frames.add(frame));
        AgoraRteExternalVideoFrame frame = new AgoraRteExternalVideoFrame();
        frame.type = AgoraRteVideoBufferType.VIDEO_BUFFER_RAW_DATA;
        frame.format = AgoraRteVideoPixelFormat.VIDEO_PIXEL_I420;
        frame.stride = 4;
        frame.height = 2;
        frame.timestamp = 1234;
        // Without a buffer the frame is refused with -2 and the observer is never called.
        assertEquals(-2, custom.pushVideoFrame(frame));
        assertTrue(frames.isEmpty());

        // Twelve bytes fit an I420 frame of stride 4 and height 2: Y takes 4 x 2 = 8 bytes, and U
        // and V take 2 bytes each. V therefore starts at index 10, which holds the value 11. The
        // frame's width reads back as 4, taken from the stride since no width is set.
        frame.buffer = ByteBuffer.wrap(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12});
        assertEquals(0, custom.pushVideoFrame(frame));
        AgoraRteVideoFrame got = frames.get(0);
        assertEquals(4, got.getWidth());
        assertEquals(2, got.getHeight());
        // The timestamp set on the pushed frame comes back as the render time in milliseconds.
        assertEquals(1234, got.getRenderTimeMs());
        assertEquals(AgoraRteVideoPixelFormat.VIDEO_PIXEL_I420, got.getPixelFormat());
        assertEquals(8, got.getyBuffer().remaining());
        assertEquals(11, got.getvBuffer().get(0));
        custom.destroy();
    }

    @Test
    public void microphoneCustomAudioAndAudioTrackCalls() {
        AgoraRteMicrophoneAudioTrack microphone = factory().createMicrophoneAudioTrack();
        assertEquals(0, microphone.startRecording());
        microphone.stopRecording();
        // A second stopRecording is tolerated; it returns nothing to check.
        microphone.stopRecording();
        assertEquals(0, microphone.enableEarMonitor(true, 1));
        assertEquals(0, microphone.setAudioReverbPreset(AgoraRteAudioReverbPreset.AUDIO_REVERB_FX_KTV));
        assertEquals(0, microphone.setVoiceChangerPreset(AgoraRteVoiceChangerPreset.VOICE_CHANGER_OLDMAN));
        assertEquals(0, microphone.enableLocalPlayback());
        assertEquals(0, microphone.adjustPublishVolume(50));
        assertEquals(0, microphone.adjustPlayoutVolume(80));
        assertEquals(AgoraRteSourceType.TYPE_AUDIO_MICROPHONE, microphone.getSourceType());

        AgoraRteCustomAudioTrack custom = factory().createCustomAudioTrack();
        assertEquals(AgoraRteSourceType.TYPE_AUDIO_CUSTOM, custom.getSourceType());
        // An audio frame built with no arguments is refused with -2, while one carrying a 320-byte
        // buffer is accepted.
        assertEquals(-2, custom.pushAudioFrame(new AgoraRteAudioFrame()));
        assertEquals(0, custom.pushAudioFrame(new AgoraRteAudioFrame(ByteBuffer.allocate(320), 16000, 2, 1, 160, 0,
                null, 0)));
        microphone.destroy();
        custom.destroy();
    }

    @Test
    public void videoTrackFilterExtensionsAndSourceTypes() {
        AgoraRteCameraVideoTrack camera = factory().createCameraVideoTrack();
        // Filter properties are kept per filter and key. Nothing is stored before the set, the
        // stored JSON comes back unchanged, and another key of the same filter stays null.
        assertNull(camera.getFilterProperty("beauty", "level"));
        assertEquals(0, camera.setFilterProperty("beauty", "level", "{\"v\":3}"));
        assertEquals("{\"v\":3}", camera.getFilterProperty("beauty", "level"));
        assertNull(camera.getFilterProperty("beauty", "other"));

        assertEquals(0, camera.enableExtension("vendor", "effect"));
        assertEquals(0, camera.setExtensionProviderProperty(
                new AgoraRteExtensionProperty(null, "vendor", "effect", "license", "{}")));
        // Setting the provider property does not fill getExtensionProperty; only
        // setExtensionProperty does. The getter then returns the key and JSON that were last set.
        assertNull(camera.getExtensionProperty());
        assertEquals(0, camera.setExtensionProperty(
                new AgoraRteExtensionProperty(null, "vendor", "effect", "mode", "{\"m\":1}")));
        assertEquals("{\"m\":1}", camera.getExtensionProperty().getJsonValue());
        assertEquals("mode", camera.getExtensionProperty().getKey());

        assertEquals(AgoraRteSourceType.TYPE_VIDEO_CAMERA, camera.getSourceType());
        assertEquals(AgoraRteSourceType.TYPE_VIDEO_SCREEN, factory().createScreenVideoTrack().getSourceType());
        assertEquals(AgoraRteSourceType.TYPE_VIDEO_MIX, factory().createMixedVideoTrack().getSourceType());
        assertEquals(AgoraRteSourceType.TYPE_VIDEO_CUSTOM, factory().createCustomVideoTrack().getSourceType());
        camera.destroy();
    }

    @Test
    public void destroyedTracksRefuseCalls() {
        AgoraRteCameraVideoTrack camera = factory().createCameraVideoTrack();
        AgoraRteMicrophoneAudioTrack microphone = factory().createMicrophoneAudioTrack();
        camera.destroy();
        microphone.destroy();
        // Once a track is destroyed, its setters return -7 and getters such as getSourceType and
        // getAttachedStreamId return null.
        assertEquals(-7, camera.setCameraZoom(1f));
        assertEquals(-7, camera.setFilterProperty("f", "k", "v"));
        assertNull(camera.getSourceType());
        assertEquals(-7, microphone.startRecording());
        assertEquals(-7, microphone.adjustPlayoutVolume(1));
        assertNull(microphone.getAttachedStreamId());
    }
}
