package io.agora.rtc2;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the RTC engine that the effect extensions drive; the caller hands it in. It does no
 * media work: it keeps what it is told (enabled extensions, properties) and answers 0.
 */
public class RtcEngine {
    /** Enablement by "vendor/extension". */
    public final Map<String, Boolean> enabledExtensions = new LinkedHashMap<>();
    /** Provider properties by "vendor/key". */
    public final Map<String, String> providerProperties = new LinkedHashMap<>();
    /** Extension properties by "vendor/extension/key". */
    public final Map<String, String> extensionProperties = new LinkedHashMap<>();

    public int enableExtension(String provider, String extension, boolean enable) {
        enabledExtensions.put(provider + "/" + extension, enable);
        return 0;
    }

    public int setExtensionProviderProperty(String provider, String key, String value) {
        providerProperties.put(provider + "/" + key, value);
        return 0;
    }

    public int setExtensionProperty(String provider, String extension, String key, String value) {
        extensionProperties.put(provider + "/" + extension + "/" + key, value);
        return 0;
    }
}
