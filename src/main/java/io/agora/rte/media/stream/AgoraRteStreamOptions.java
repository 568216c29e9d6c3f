/*
 * Carries a token with the stream type inherited from the base options, and hands the type to
 * native code as its numeric code.
 */
package io.agora.rte.media.stream;

import io.agora.base.internal.CalledByNative;

public class AgoraRteStreamOptions extends AgoraStreamOptions {
    private String token;

    public AgoraRteStreamOptions() {
        // Defaults to the RTC stream type with an empty token.
        super(AgoraRteStreamType.TYPE_RTC_STREAM);
        this.token = "";
    }

    public AgoraRteStreamOptions(AgoraRteStreamType streamType, String inputToken) {
        super(streamType);
        this.token = inputToken;
    }

    @CalledByNative
    public String getToken() {
        return token;
    }

    @CalledByNative
    public int getStreamType() {
        return super.getRteStreamType().getValue();
    }
}
