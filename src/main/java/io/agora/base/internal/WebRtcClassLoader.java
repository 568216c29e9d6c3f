/*
 * Exposes to native code the class loader that loaded this class.
 */
package io.agora.base.internal;

class WebRtcClassLoader {
    @CalledByNative
    static Object getClassLoader() {
        return WebRtcClassLoader.class.getClassLoader();
    }
}
