/*
 * Rotates video frames upright and returns each as a new frame with rotation 0. Texture frames are
 * redrawn into an offscreen GL framebuffer on a helper thread, which is set up lazily from the
 * first texture frame's EGL context. Other buffers, and every frame after GL setup fails, are
 * copied through a CPU I420 rotation. GL objects are created and released only inside
 * textureBufferHelper.invoke, so they stay on that helper's thread.
 */
package io.agora.base.internal.video;

import android.graphics.Matrix;
import android.opengl.GLES20;

import io.agora.base.JavaI420Buffer;
import io.agora.base.TextureBufferHelper;
import io.agora.base.VideoFrame;
import io.agora.base.internal.CalledByNative;
import io.agora.base.internal.Logging;

import java.util.concurrent.Callable;

/**
 * @Description: video frame rotation util class.
 */
@SuppressWarnings("unused")
public class VideoFrameRotator {
  private static final String TAG = VideoFrameRotator.class.getSimpleName();

  @CalledByNative
  VideoFrameRotator() {
  }

  @CalledByNative
  public void dispose() {
    // Without a helper no GL objects exist, so only the prepared flag needs resetting.
    if (textureBufferHelper != null) {
      // GL objects are released on the helper thread that created them, before the helper itself
      // is disposed.
      textureBufferHelper.invoke(new Callable<Object>() {
        @Override
        public Object call() throws Exception {
          if (textureDrawer != null) {
            textureDrawer.release();
            textureDrawer = null;
          }
          if (videoFrameDrawer != null) {
            videoFrameDrawer.release();
            videoFrameDrawer = null;
          }
          if (textureFrameBuffer != null) {
            textureFrameBuffer.release();
            textureFrameBuffer = null;
          }

          return null;
        }
      });
      textureBufferHelper.dispose();
      textureBufferHelper = null;
    }
    glPrepared = false;
  }

  @CalledByNative
  public VideoFrame doRotation(final VideoFrame inputFrame) {
    if (inputFrame == null || inputFrame.getBuffer() == null) {
      return null;
    }
    boolean isTextureBuffer = inputFrame.getBuffer() instanceof VideoFrame.TextureBuffer;
    // GL setup uses the context of the first texture frame; a failure latches the I420 path for
    // this object's lifetime, since dispose does not clear it.
    if (!forceUseI420Rotate && isTextureBuffer && !glPrepared) {
      EglBase.Context eglContext = ((VideoFrame.TextureBuffer) inputFrame.getBuffer()).getEglBaseContext();
      glPrepared = prepareGl(eglContext);
      if (!glPrepared) {
        forceUseI420Rotate = true;
      }
    }

    if (forceUseI420Rotate || !isTextureBuffer) {
      VideoFrame.I420Buffer i420Buffer = inputFrame.getBuffer().toI420();
      // The destination takes the rotated size, so a 640x480 frame with rotation 90 yields a
      // 480x640 buffer.
      JavaI420Buffer dstI420Buffer = JavaI420Buffer.allocate(inputFrame.getRotatedWidth(), inputFrame.getRotatedHeight());
      YuvHelper.I420Rotate(i420Buffer.getDataY(), i420Buffer.getStrideY(),
          i420Buffer.getDataU(), i420Buffer.getStrideU(),
          i420Buffer.getDataV(), i420Buffer.getStrideV(),
          dstI420Buffer.getDataY(), dstI420Buffer.getStrideY(),
          dstI420Buffer.getDataU(), dstI420Buffer.getStrideU(),
          dstI420Buffer.getDataV(), dstI420Buffer.getStrideV(),
          i420Buffer.getWidth(), i420Buffer.getHeight(),
          inputFrame.getRotation());
      // The rotated pixels now live in dstI420Buffer, so the intermediate buffer from toI420 can
      // be released.
      i420Buffer.release();
      // Rotation is 0 because the pixels are already rotated.
      return new VideoFrame(dstI420Buffer, 0, inputFrame.getTimestampNs());
    }

    return textureBufferHelper.invoke(new Callable<VideoFrame>() {
      @Override
      public VideoFrame call() throws Exception {
        // Every output wraps the same framebuffer texture, so while a consumer still holds the
        // last one the frame is dropped and null is returned instead of overwriting it.
        if (textureBufferHelper.isTextureInUse()) {
          return null;
        }

        int viewportWidth = inputFrame.getRotatedWidth();
        int viewportHeight = inputFrame.getRotatedHeight();

        // Sizing the target to the rotated dimensions lets the upright image fill it.
        textureFrameBuffer.setSize(viewportWidth, viewportHeight);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, textureFrameBuffer.getFrameBufferId());
        GlUtil.checkNoGLES2Error("VideoFrameRotator.glBindFramebuffer");

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        videoFrameDrawer.drawFrame(inputFrame, textureDrawer,
            null);
        GlUtil.checkNoGLES2Error("VideoFrameRotator.drawFrame");

        // Rebinding the default framebuffer and flushing submits the draw before the texture is
        // handed out.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glFlush();

        // The identity matrix marks the texture as needing no further transform.
        VideoFrame.TextureBuffer derotatedBuffer =
                textureBufferHelper.wrapTextureBuffer(viewportWidth, viewportHeight, VideoFrame.TextureBuffer.Type.RGB,
                    textureFrameBuffer.getTextureId(), new Matrix());

        return new VideoFrame(derotatedBuffer, 0, inputFrame.getTimestampNs());
      }
    });
  }

  private boolean prepareGl(EglBase.Context eglContext) {
    // A null helper makes the caller fall back to I420 rotation.
    textureBufferHelper = TextureBufferHelper.create("textureRotator", eglContext);
    if (textureBufferHelper == null) {
      Logging.e(TAG, "Failed to create texture buffer helper!");
      return false;
    }

    textureBufferHelper.invoke(new Callable<Object>() {
      @Override
      public Object call() throws Exception {
        textureDrawer = new GlRectDrawer();
        videoFrameDrawer = new VideoFrameDrawer();
        textureFrameBuffer = new GlTextureFrameBuffer(GLES20.GL_RGBA);

        return null;
      }
    });
    return true;
  }

  private boolean glPrepared = false;
  private boolean forceUseI420Rotate = false;

  private TextureBufferHelper textureBufferHelper;
  private GlRectDrawer textureDrawer;
  private VideoFrameDrawer videoFrameDrawer;
  private GlTextureFrameBuffer textureFrameBuffer;
}
