package io.agora.rte.media.track;

import io.agora.rte.media.AgoraRteSourceType;
import io.agora.rte.scene.AgoraRteExtensionProperty;

/**
 * Base contract for audio tracks backed by a native object: it has both a track handle and a
 * separate Android object handle, each set and read on its own.
 */
public abstract class AgoraRteAudioTrack {
    protected abstract void setNativeHandle(long nativeHandel);

    /**
     * Get the native handle of AgoraRteAudioTrack instance.
     *
     * @return The native handle of AgoraRteAudioTrack instance.
     */
    public abstract long getNativeHandle();

    /**
     * Get the native handle of native object.
     *
     * @return The native android object handle.
     */
    public abstract long getNativeAndroidObject();

    /**
     * Set the native android object handle.
     *
     * @param nativeObject The native android object handle.
     */
    public abstract void setNativeAndroidObject(long nativeObject);

    /**
     * Start the local audio playback.
     */
    public abstract int enableLocalPlayback();

    /**
     * Get the source type of the audio track.
     *
     * @return The source type of the audio track.
     */
    public abstract AgoraRteSourceType getSourceType();

    /**
     * Set the adjustment of publish volume.
     *
     * @param volume The volume.
     */
    public abstract int adjustPublishVolume(int volume);

    /**
     * Set the adjustment of playout volume.
     *
     * @param volume The volume.
     */
    public abstract int adjustPlayoutVolume(int volume);

    /**
     * Get the attached stream id.
     *
     * @return The attached stream id.
     */
    public abstract String getAttachedStreamId();

    /**
     * Enables the extension and binds the extension provider name.
     *
     * @param provider The name of the extension provider.
     * @param extension The name of the extension.
     */
    public abstract int enableExtension(final String provider, final String extension);

    /**
     * Sets provider property of the extension to the audio source.
     *
     * @param property Extension property
     */
    public abstract int setExtensionProviderProperty(final AgoraRteExtensionProperty property);

    /**
     * Set extension property for the audio source.
     *
     * @param property Extension property
     */
    public abstract int setExtensionProperty(final AgoraRteExtensionProperty property);

    /**
     * Get extension property of AgoraRteAudioTrack.
     *
     * @return Extension property
     */
    public abstract AgoraRteExtensionProperty getExtensionProperty();

    /**
     * After this call the native handles must not be used again.
     */
    public abstract void destroy();
}
