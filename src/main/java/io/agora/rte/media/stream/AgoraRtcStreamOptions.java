/*
 * Holds a token and an audio recording-or-playout flag next to the stream type inherited from the
 * base options. Callers change them through the setters, and native code reads them through the
 * getters. Unlike the CDN and RTE option classes, its stream type getter returns the enum rather
 * than its numeric code.
 */
package io.agora.rte.media.stream;

import io.agora.base.internal.CalledByNative;

public class AgoraRtcStreamOptions extends AgoraStreamOptions {
    private String token;
    /**
     * A boxed Boolean that the no-argument constructor never sets, so
     * isEnableAudioRecordingOrPlayout can return null.
     */
    private Boolean enableAudioRecordingOrPlayout;

    public AgoraRtcStreamOptions() {
        super(AgoraRteStreamType.TYPE_RTC_STREAM);
        this.token = "";

    }

    public AgoraRtcStreamOptions(AgoraRteStreamType streamType, String token, Boolean enableAudioRecordingOrPlayout) {
        super(streamType);
        this.token = token;
        this.enableAudioRecordingOrPlayout = enableAudioRecordingOrPlayout;
    }

    @CalledByNative
    public AgoraRteStreamType getStreamType() {
        return super.getRteStreamType();
    }

    @CalledByNative
    public String getToken() {
        return token;
    }

    @CalledByNative
    public Boolean isEnableAudioRecordingOrPlayout() {
        return enableAudioRecordingOrPlayout;
    }

    @Override
    public void setRteStreamType(AgoraRteStreamType rteStreamType) {
        super.setRteStreamType(rteStreamType);
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setEnableAudioRecordingOrPlayout(Boolean enableAudioRecordingOrPlayout) {
        this.enableAudioRecordingOrPlayout = enableAudioRecordingOrPlayout;
    }

}
