package io.agora.rte.media.video;

import io.agora.base.internal.CalledByNative;

/**
 * Public fields hold the settings; native code reads them only through the CalledByNative getters
 * below.
 */
public class AgoraRteVideoEncoderConfiguration {
	/**
	 * Use this constant if you want to use the standard bitrate.
	 */
	public static final int STANDARD_BITRATE = 0;

	/**
	 * 1 fps
	 */
	public static final int FRAME_RATE_FPS_1 = 1;

	/**
	 * 7 fps
	 */
	public static final int FRAME_RATE_FPS_7 = 7;

	/**
	 * 10 fps
	 */
	public static final int FRAME_RATE_FPS_10 = 10;

	/**
	 * 15 fps
	 */
	public static final int FRAME_RATE_FPS_15 = 15;

	/**
	 * 24 fps
	 */
	public static final int FRAME_RATE_FPS_24 = 24;

	/**
	 * 30 fps
	 */
	public static final int FRAME_RATE_FPS_30 = 30;

	/**
	 * 60 fps
	 */
	public static final int FRAME_RATE_FPS_60 = 60;

	/**
	 * The width and height of the video
	 */
	public static class VideoDimensions {
		/**
		 * The width of video
		 */
		public int width;

		/**
		 * The height of video
		 */
		public int height;

		/**
		 * Constructs an VideoDimensions object with specified with and height
		 *
		 * @param width
		 *            width of video
		 * @param height
		 *            height of video
		 */
		public VideoDimensions(int width, int height) {
			this.width = width;
			this.height = height;
		}

		/**
		 * Constructs an empty VideoDimensions object
		 */
		public VideoDimensions() {
			// The no-argument form gives 0 x 0, which is not a usable size until width and height
			// are set.
			this.width = 0;
			this.height = 0;
		}
	}

	/**
	 * The adaptation mode of the video in the video profile that matches the aspect
	 * ratio of the video frame with that of the output video.
	 *
	 */
	public enum ORIENTATION_MODE {
		/**
		 * Uses the output video with the landscape orientation.
		 */
		ORIENTATION_MODE_FIXED_LANDSCAPE(1),

		/**
		 * Fixed portrait mode.
		 */
		ORIENTATION_MODE_FIXED_PORTRAIT(2),
		;

		/**
		 * get the orientation mode integer code
		 * @return orientation mode integer code
		 */
		public int getValue() {
			return value;
		}

		private int value;

		/**
		 * constructor of ORIENTATION_MODE
		 * @param value the input integer that will be mapped to ORIENTATION_MODE
		 */
		private ORIENTATION_MODE(int value) {
			this.value = value;
		}
	}

	/**
	 * Video image mirror mode
	 *
	 */
	public enum VIDEO_MIRROR_MODE_TYPE {
		VIDEO_MIRROR_MODE_AUTO(0),
		VIDEO_MIRROR_MODE_ENABLED(1),
		VIDEO_MIRROR_MODE_DISABLED(2),
		;

		/**
		 * @return Integer mirror mode enumeration value.
		 */
		public int getValue() {
			return value;
		}

		private int value;

		VIDEO_MIRROR_MODE_TYPE(int value) {
			this.value = value;
		}
	}

	/**
	 * The video dimensions.
	 */
	public VideoDimensions dimensions;

	/**
	 * The frame rate of the video.
	 */
	public int frameRate;

	/**
	 * The bitrate of the video, see {@link #STANDARD_BITRATE STANDARD_BITRATE}.
	 */
	public int bitrateInKbps;

	/**
	 * The orientation mode of the video, see {@link ORIENTATION_MODE
	 * ORIENTATION_MODE}.
	 */
	public ORIENTATION_MODE orientationMode;

	/**
	 * The video image mirror mirrorMode.
	 */
	public VIDEO_MIRROR_MODE_TYPE mirrorModeType;

	/**
	 * Constructs an VideoEncoderConfiguration object with default values.
	 *
	 * <p>
	 * the default values are <li>dimensions: 640x360</li> <li>frameRate: 15</li>
	 * <li>bitrateInKbps: 0</li> <li>orientationMode:
	 * ORIENTATION_MODE_FIXED_PORTRAIT</li> <li>mirrorModeType:
	 * VIDEO_MIRROR_MODE_DISABLED</li>
	 */
	public AgoraRteVideoEncoderConfiguration() {
		// The default is 640 x 360 at 15 fps with the standard bitrate, which is 0.
		this.dimensions = new VideoDimensions(640, 360);
		this.frameRate = 15;
		this.bitrateInKbps = STANDARD_BITRATE;
		this.orientationMode = ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT;
		this.mirrorModeType = VIDEO_MIRROR_MODE_TYPE.VIDEO_MIRROR_MODE_DISABLED;
	}

	/**
	 * Constructs an VideoEncoderConfiguration object with specified VideoDimensions,
	 * frame rate, bitrate and orientation mode.
	 *
	 * @param dimensions
	 *            The dimensions of the video
	 * @param frameRate
	 *            The frame rate of the video
	 * @param bitrateInKbps
	 *            The bite rate of the video
	 * @param orientationMode
	 *            The orientation mode of the video
	 * @param mirrorModeType
	 *            How local mirroring affects the video
	 */
	public AgoraRteVideoEncoderConfiguration(VideoDimensions dimensions, int frameRate, int bitrateInKbps,
											 ORIENTATION_MODE orientationMode, VIDEO_MIRROR_MODE_TYPE mirrorModeType) {
		// The dimensions object is stored by reference, so changing it later also changes this
		// configuration.
		this.dimensions = dimensions;
		this.frameRate = frameRate;
		this.bitrateInKbps = bitrateInKbps;
		this.orientationMode = orientationMode;
		this.mirrorModeType = mirrorModeType;
	}

	/**
	 * Constructs an VideoEncoderConfiguration object with specified width, height,
	 * frame rate, bitrate, orientation mode and mirror mode.
	 *
	 * @param width
	 *            width of the video
	 * @param height
	 *            height of the video
	 * @param frameRate
	 *            The frame rate of the video
	 * @param bitrateInKbps
	 *            The bite rate of the video
	 * @param orientationMode
	 *            The orientation mode of the video
	 * @param mirrorModeType
	 *            How local mirroring affects the video
	 */
	public AgoraRteVideoEncoderConfiguration(int width, int height, int frameRate, int bitrateInKbps,
											 ORIENTATION_MODE orientationMode, VIDEO_MIRROR_MODE_TYPE mirrorModeType) {
		this.dimensions = new VideoDimensions(width, height);
		this.frameRate = frameRate;
		this.bitrateInKbps = bitrateInKbps;
		this.orientationMode = orientationMode;
		this.mirrorModeType = mirrorModeType;
	}

	/**
	 * Throws NullPointerException if dimensions was set to null.
	 */
	@CalledByNative
	public int getWidth() {
		return dimensions.width;
	}

	@CalledByNative
	public int getHeight() {
		return dimensions.height;
	}

	@CalledByNative
	public int getFramerate() {
		return frameRate;
	}

	@CalledByNative
	public int getBitrate() {
		return bitrateInKbps;
	}

	@CalledByNative
	public int getOrientationMode() {
		// The native code reads the mode's value: FIXED_LANDSCAPE gives 1 and FIXED_PORTRAIT 2.
		return orientationMode.getValue();
	}

	@CalledByNative
	public int getMirrorModeType() {
		// This also returns the ordinal; it happens to match getValue (AUTO 0, ENABLED 1, DISABLED
		// 2) only while the declaration order stays the same.
		return mirrorModeType.ordinal();
	}

	@Override
	public String toString() {
		// The mirror mode is left out of this string.
		return "VideoStreamConfiguration {" + "width: " + dimensions.width + ", height: " + dimensions.height + ", fps: "
				+ frameRate + ", bitrate(Kbps): " + bitrateInKbps + ", orientationMode: " + orientationMode + "}";
	}
}
