/*
 * Holds one block of SEI data with its type, timestamp, frame index and payload, in public fields
 * that native code reads through getters.
 */
package io.agora.rte.media.stream;

import io.agora.base.internal.CalledByNative;

public class AgoraRteInputSeiData {
    public int type;
    public long timestamp;
    public long frameIndex;
    public byte[] privateData;
    /**
     * Kept apart from privateData; the class never derives it from privateData.length, so the
     * caller keeps the two consistent.
     */
    public int dataSize;


    @CalledByNative
    public long getTimestamp() {
        return this.timestamp;
    }

    @CalledByNative
    public byte[] getPrivateData() {
        return this.privateData;
    }

    @CalledByNative
    public int getDataSize() {
        return this.dataSize;
    }

    @CalledByNative
    public int getType() {
        return this.type;
    }

    @CalledByNative
    public long getFrameIndex() {
        return this.frameIndex;
    }


}
