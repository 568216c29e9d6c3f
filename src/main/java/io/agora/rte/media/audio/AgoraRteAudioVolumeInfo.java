package io.agora.rte.media.audio;

/**
 * One speaker's entry in an audio volume indication.
 */
public class AgoraRteAudioVolumeInfo {
}
