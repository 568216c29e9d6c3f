package io.agora.rte.media.track;

import android.content.Intent;

import io.agora.rte.internal.AgoraRteVideoTrackImpl;
import io.agora.rte.media.video.AgoraRteVideoEncoderConfiguration;

/**
 * Screen capture needs the permission result Intent, and stopCapture is meant to be paired with
 * startCaptureScreen.
 */
public abstract class AgoraRteScreenVideoTrack extends AgoraRteVideoTrackImpl {
    protected AgoraRteScreenVideoTrack(long nativeHandle) {
        super(nativeHandle);
    }

    /**
     * 启动屏幕采集。
     *
     * @param mediaProjectionPermissionResultData 屏幕采集权限信息的 Intent。
     * @param dimensions 屏幕采集的视频尺寸。
     * @return 0 表示方法调用成功。<0 表示方法调用失败。
     */
    public abstract int startCaptureScreen(Intent mediaProjectionPermissionResultData, AgoraRteVideoEncoderConfiguration.VideoDimensions dimensions);

    /**
     * 停止屏幕采集。
     *
     * <p>与 {@link #startCaptureScreen(Intent, AgoraRteVideoEncoderConfiguration.VideoDimensions)} 配对使用。</p>
     */
    public abstract void stopCapture();
}
