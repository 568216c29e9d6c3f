package io.agora.rtc.internal;

/**
 * Stand-in for the older engine's last-mile probe settings.
 */
public class LastmileProbeConfig {
    public boolean probeUplink;
    public boolean probeDownlink;
    public int expectedUplinkBitrate;
    public int expectedDownlinkBitrate;
}
