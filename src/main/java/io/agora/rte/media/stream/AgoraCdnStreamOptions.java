/*
 * Carries the settings for a stream addressed by URL, and hands native code its stream type as an
 * int and its URL as a string.
 */
package io.agora.rte.media.stream;

import io.agora.base.internal.CalledByNative;

public class AgoraCdnStreamOptions extends AgoraStreamOptions {

    private String url;

    public AgoraCdnStreamOptions() {
        super(AgoraRteStreamType.TYPE_CDN_STREAM);
        // The default options use an empty URL rather than null.
        url = "";

    }

    public AgoraCdnStreamOptions(AgoraRteStreamType streamType, String url) {
        super(streamType);
        this.url = url;
    }

    @CalledByNative
    public int getStreamType() {
        // Returns the enum's numeric code, not the enum itself.
        return super.getRteStreamType().getValue();
    }

    @CalledByNative
    public String getUrl() {
        return url;
    }


}
