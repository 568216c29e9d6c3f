/*
 * Describes one stream inside the opened media: its index, type, codec, language and duration,
 * plus video fields (frame rate, bit rate, size, rotation) and audio fields (sample rate,
 * channels, bits per sample). Native code creates an instance and sets fields through the
 * annotated setters, while Java code reads them through the getters. Any field no setter touches
 * keeps its default: zero, STREAM_TYPE_UNKNOWN, or an empty string.
 */
package io.agora.rte.media.media_player;

import io.agora.base.internal.CalledByNative;
import io.agora.rte.media.stream.AgoraRteMediaStreamType;

public class AgoraRtePlayerStreamInfo {
    private int streamIndex = 0;
    /**
     * The stream type stays STREAM_TYPE_UNKNOWN until setStreamType runs, so readers should check
     * it before trusting the video or audio fields.
     */
    private AgoraRteMediaStreamType streamType = AgoraRteMediaStreamType.STREAM_TYPE_UNKNOWN;
    private String codecName;
    private String language;
    /**
     * The video fields default to 0, so a reader cannot tell an unset value from a reported zero,
     * for example a width of 0.
     */
    private int videoFrameRate = 0;
    private int videoBitRate = 0;
    private int videoWidth = 0;
    private int videoHeight = 0;
    private int videoRotation = 0;
    /**
     * The audio fields use the same zero defaults as the video fields.
     */
    private int audioSampleRate = 0;
    private int audioChannels = 0;
    private int audioBitsPerSample = 0;
    private long duration = 0;

    @CalledByNative
    public AgoraRtePlayerStreamInfo() {
        // The codec name and language start as empty strings rather than null, so their getters
        // return non-null values unless a setter stores null.
        codecName = "";
        language = "";
    }
    public long getDuration() { return duration; }
    public AgoraRteMediaStreamType getStreamType() { return streamType; }
    public int getAudioBitsPerSample() { return audioBitsPerSample; }
    public int getAudioChannels() { return audioChannels; }
    public int getStreamIndex() { return streamIndex; }
    public int getAudioSampleRate() { return audioSampleRate; }
    public int getVideoBitRate() { return videoBitRate; }
    public int getVideoFrameRate() { return videoFrameRate; }
    public int getVideoHeight() { return videoHeight; }
    public int getVideoRotation() { return videoRotation; }
    public int getVideoWidth() { return videoWidth; }
    public String getCodecName() { return codecName; }
    public String getLanguage() { return language; }


    @CalledByNative
    public void setVideoWidth(int videoWidth) { this.videoWidth = videoWidth; }

    @CalledByNative
    public void setVideoHeight(int videoHeight) { this.videoHeight = videoHeight; }

    @CalledByNative
    public void setDuration(long duration) { this.duration = duration; }

    @CalledByNative
    public void setAudioBitsPerSample(int audioBitsPerSample) { this.audioBitsPerSample = audioBitsPerSample; }

    @CalledByNative
    public void setAudioChannels(int audioChannels) { this.audioChannels = audioChannels;}

    @CalledByNative
    public void setAudioSampleRate(int audioSampleRate) { this.audioSampleRate = audioSampleRate; }

    @CalledByNative
    public void setCodecName(String codecName) { this.codecName = codecName;}

    @CalledByNative
    public void setLanguage(String language) { this.language = language; }

    @CalledByNative
    public void setStreamIndex(int streamIndex) { this.streamIndex = streamIndex; }

    @CalledByNative
    public void setStreamType(AgoraRteMediaStreamType streamType) { this.streamType = streamType; }

    @CalledByNative
    public void setVideoBitRate(int videoBitRate) { this.videoBitRate = videoBitRate; }

    @CalledByNative
    public void setVideoFrameRate(int videoFrameRate) { this.videoFrameRate = videoFrameRate; }

    @CalledByNative
    public void setVideoRotation(int videoRotation) { this.videoRotation = videoRotation; }
}
