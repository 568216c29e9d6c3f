package io.agora.rtc;

/**
 * Stand-in for the older engine's event handler: the two events the network test receives.
 */
public class IRtcEngineEventHandler {
    public void onLastmileQuality(int quality) {
    }

    public void onError(int err) {
    }
}
