package io.agora.rte.media.stream;

/**
 * The stream options for controlling subscribing the remote stream.
 */
public class AgoraStreamOptions {

    /**
     * The remote stream type.
     */
    private AgoraRteStreamType rteStreamType;

    /**
     * The type is stored as given, and null is accepted here.
     */
    public AgoraStreamOptions(AgoraRteStreamType rteStreamType) {
        this.rteStreamType = rteStreamType;
    }

    /**
     * Get the remote stream type.
     *
     * @return The remote stream type.
     */
    public AgoraRteStreamType getRteStreamType() {
        return rteStreamType;
    }

    /**
     * Update the remote stream type.
     *
     * @param rteStreamType The remote stream type.
     */
    public void setRteStreamType(AgoraRteStreamType rteStreamType) {
        this.rteStreamType = rteStreamType;
    }
}
