package io.agora.rte.media.track;

import io.agora.rte.media.AgoraRteSourceType;
import io.agora.rte.media.data.AgoraRteVideoFrameObserver;
import io.agora.rte.media.video.AgoraRteVideoCanvas;
import io.agora.rte.scene.AgoraRteExtensionProperty;

/**
 * Base contract for video tracks backed by a native object, with a track handle and a separate
 * Android object handle.
 */
public abstract class AgoraRteVideoTrack {
    protected abstract void setNativeHandle(long nativeHandel);

    /**
     * Get the native handle of AgoraRteVideoTrack instance.
     *
     * @return The native handle of AgoraRteVideoTrack instance.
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
     * Set the canvas to render the video.
     *
     * @param videoCanvas The video canvas to render the video.
     */
    public abstract int setPreviewCanvas(AgoraRteVideoCanvas videoCanvas);

    /**
     * Get the source type of the video track.
     *
     * @return The source type of the video track.
     */
    public abstract AgoraRteSourceType getSourceType();

    /**
     * Observers added here receive frames from this track until they are removed with the
     * unregister call.
     */
    public abstract void registerVideoFrameObserver(AgoraRteVideoFrameObserver observer);

    public abstract void unregisterVideoFrameObserver(AgoraRteVideoFrameObserver observer);

    /**
     * Set the filter property.
     *
     * @param name     The filter name.
     * @param key      The property key of the filter.
     * @param jsonValue The property value of the filter.
     */
    public abstract int setFilterProperty(String name, String key, String jsonValue);

    /**
     * Get the filter property.
     *
     * @param name The filter name.
     * @param key  The property key of the filter.
     * @return The filter property.
     */
    public abstract String getFilterProperty(String name, String key);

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
     * Sets provider property of the extension to the video source.
     *
     * @param property Extension property
     */
    public abstract int setExtensionProviderProperty(final AgoraRteExtensionProperty property);

    /**
     * Set extension property for the video source.
     *
     * @param property Extension property
     */
    public abstract int setExtensionProperty(final AgoraRteExtensionProperty property);

    /**
     * Get extension property of AgoraRteVideoTrack.
     *
     * @return Extension property
     */
    public abstract AgoraRteExtensionProperty getExtensionProperty();

    /**
     * After this call the native handles must not be used again, and observers should already be
     * unregistered.
     */
    public abstract void destroy();
}
