/*
 * Describes the output of a transcoded live stream: canvas size, video and audio encoding,
 * background, watermark, user layout and extra data. Every field is public and most start at a
 * preset default, and native code reads them through the getters. Images and users are each held
 * as a single object beside a separate count field.
 */
package io.agora.rte.media.stream;

import io.agora.base.internal.CalledByNative;
import io.agora.rte.media.audio.AgoraRteAudioCodecProfileType;
import io.agora.rte.media.audio.AgoraRteAudioSampleRateType;
import io.agora.rte.media.video.AgoraRteVideoCodecProfileType;
import io.agora.rte.user.AgoraRteTranscodingUser;

public class AgoraRteLiveTranscoding {
    /**
     * The default canvas is 360 wide by 640 high, a portrait frame.
     */
    public int width = 360;
    public int height = 640;
    public int videoBitrate = 400;
    public int videoFramerate = 15;
    public boolean lowLatency = false;
    /**
     * A group of 30 frames at the default 15 frames per second places one group every two seconds.
     */
    public int videoGop = 30;
    public AgoraRteVideoCodecProfileType videoCodecProfile = AgoraRteVideoCodecProfileType.VIDEO_CODEC_PROFILE_HIGH;
    /**
     * backgroundColor and userCount have no initializer, so they start at 0, while the object and
     * array fields start null until set.
     */
    public long backgroundColor;
    public long userCount;
    /**
     * Only one user object is held here, so userCount is not bound to any array length and the
     * caller keeps the two consistent.
     */
    public AgoraRteTranscodingUser transcodingUsers;
    public byte[] transcodingExtraInfo;
    public byte[] metadata;
    public AgoraImage watermark;
    /**
     * The image counts are longs that stay 0, beside null images, unless a caller sets them.
     */
    public long watermarkCount;
    public AgoraImage backgroundImage;
    public long backgroundImageCount;
    public AgoraRteAudioSampleRateType audioSampleRate = AgoraRteAudioSampleRateType.AUDIO_SAMPLE_RATE_48000;
    public int audioBitrate = 48;
    /**
     * One channel, so audio is mono by default.
     */
    public int audioChannels = 1;
    public AgoraRteAudioCodecProfileType audioCodecProfile = AgoraRteAudioCodecProfileType.AUDIO_CODEC_PROFILE_LC_AAC;

    @CalledByNative
    public int getHeight() {
        return this.height;
    }

    @CalledByNative
    public int getWidth() {
        return this.width;
    }

    @CalledByNative
    public AgoraImage getBackgroundImage() {
        return this.backgroundImage;
    }

    @CalledByNative
    public AgoraImage getWatermark() {
        return this.watermark;
    }

    @CalledByNative
    public AgoraRteAudioCodecProfileType getAudioCodecProfile() {
        return this.audioCodecProfile;
    }

    @CalledByNative
    public AgoraRteAudioSampleRateType getAudioSampleRate() {
        return this.audioSampleRate;
    }

    @CalledByNative
    public AgoraRteTranscodingUser getTranscodingUsers() {
        return this.transcodingUsers;
    }

    @CalledByNative
    public AgoraRteVideoCodecProfileType getVideoCodecProfile() {
        return this.videoCodecProfile;
    }

    @CalledByNative
    public boolean isLowLatency() {
        return this.lowLatency;
    }

    @CalledByNative
    public byte[] getMetadata() {
        return this.metadata;
    }

    @CalledByNative
    public int getAudioBitrate() {
        return this.audioBitrate;
    }

    @CalledByNative
    public int getAudioChannels() {
        return this.audioChannels;
    }

    @CalledByNative
    public int getVideoBitrate() {
        return this.videoBitrate;
    }

    @CalledByNative
    public int getVideoFramerate() {
        return this.videoFramerate;
    }

    @CalledByNative
    public int getVideoGop() {
        return this.videoGop;
    }

    @CalledByNative
    public long getBackgroundColor() {
        return this.backgroundColor;
    }

    @CalledByNative
    public long getBackgroundImageCount() {
        return this.backgroundImageCount;
    }

    @CalledByNative
    public long getUserCount() {
        return this.userCount;
    }

    @CalledByNative
    public long getWatermarkCount() {
        return this.watermarkCount;
    }

    @CalledByNative
    public byte[] getTranscodingExtraInfo() {
        return this.transcodingExtraInfo;
    }


}
