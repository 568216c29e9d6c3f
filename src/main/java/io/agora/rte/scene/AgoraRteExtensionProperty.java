/*
 * Holds one extension property as five public strings: the remote stream, provider and extension
 * it targets, the property key, and the value as JSON text. Native code builds it through the
 * constructor and reads it back through the getters. The fields are public, so Java code can also
 * set them directly.
 */
package io.agora.rte.scene;

import io.agora.base.internal.CalledByNative;

public class AgoraRteExtensionProperty {

    public String extensionName;

    public String jsonValue;

    public String providerName;

    public String remoteStreamId;

    public String key;

    /**
     * The argument order (stream id, provider, extension, key, value) differs from the field
     * declaration order, so native callers must match this signature exactly.
     */
    @CalledByNative
    public AgoraRteExtensionProperty(String remoteStreamId, String providerName, String extensionName, String key, String jsonValue) {
        this.extensionName = extensionName;
        this.jsonValue = jsonValue;
        this.providerName = providerName;
        this.remoteStreamId = remoteStreamId;
        this.key = key;
    }

    @CalledByNative
    public String getExtensionName() {
        return extensionName;
    }

    @CalledByNative
    public String getJsonValue() {
        return jsonValue;
    }

    @CalledByNative
    public String getKey() {
        return key;
    }

    @CalledByNative
    public String getProviderName() {
        return providerName;
    }

    @CalledByNative
    public String getRemoteStreamId() {
        return remoteStreamId;
    }


}
