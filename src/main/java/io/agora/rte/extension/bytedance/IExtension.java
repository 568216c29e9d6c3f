/*
 * Contract for an extension that receives an engine and sets properties by enum or string key.
 */
package io.agora.rte.extension.bytedance;

import io.agora.rtc2.RtcEngine;

public interface IExtension<T extends Enum<?>> {
    String getExtensionName();

    void injectRtcEngine(RtcEngine rtcEngine);

    int setProperty(T key, String jsonValue);

    int setProperty(String key, String jsonValue);
}
