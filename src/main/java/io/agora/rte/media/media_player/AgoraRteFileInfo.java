/*
 * Carries the details of one play-list file: id, URL, duration, list index, begin time, and video
 * width, height and frame rate. Native code creates an instance and fills it through the setters.
 * reset puts every field back to its starting value so the instance can be reused. A fileId of -1
 * marks an empty entry, and isValid checks for that.
 */
package io.agora.rte.media.media_player;

import io.agora.base.internal.CalledByNative;

public class AgoraRteFileInfo
{
    /**
     * -1 is the sentinel for no file and is the only thing isValid checks.
     */
    public int fileId = -1;
    public String fileUrl = "";
    public long duration = 0;
    public int videoWidth;
    public int videoHeight;
    public int frameRate;
    /**
     * index starts at -1 and reset returns it to -1, so -1 appears only until setIndex stores a
     * position.
     */
    public int index = -1;
    public long beginTime = 0;

    @CalledByNative
    public AgoraRteFileInfo() {
        videoHeight = 0;
        videoWidth = 0;
        frameRate = 0;
    }

    /**
     * Sets the same values as the field initializers plus the constructor, so after reset isValid
     * returns false and fileUrl is empty rather than null.
     */
    public void reset()
    {
        fileId = -1;
        fileUrl = "";
        duration = 0;
        index = -1;
        beginTime = 0;
        videoHeight = 0;
        videoWidth = 0;
        frameRate = 0;
    }

    /**
     * Only fileId is tested. An entry with an empty URL or a zero duration still counts as valid,
     * and any id other than -1 passes, including other negatives such as -2.
     */
    public boolean isValid() {
        if (fileId != -1) {
            return true;
        } else {
            return false;
        }
    }

    @CalledByNative
    public void setFileId(int id) {
        fileId = id;
    }

    @CalledByNative
    public int getFileId() {
        return fileId;
    }

    @CalledByNative
    public void setIndex(int idx) {
        index = idx;
    }

    @CalledByNative
    public int getIndex() {
        return index;
    }

    @CalledByNative
    public void setBeginTime(long time) {
        beginTime = time;
    }

    @CalledByNative
    public long getBeginTime() {
        return beginTime;
    }


    @CalledByNative
    public void setDuration(long time) {
        duration = time;
    }

    @CalledByNative
    public long getDuration() {
        return duration;
    }

    @CalledByNative
    public void setFileUrl(String url) {
        fileUrl = url;
    }

    @CalledByNative
    public String getFileUrl() {
        return fileUrl;
    }

    @CalledByNative
    public void setFrameRate(int rate) {
        frameRate = rate;
    }

    @CalledByNative
    public int getFrameRate() {
        return frameRate;
    }

    @CalledByNative
    public void setVideoHeight(int height) {
        videoHeight = height;
    }

    @CalledByNative
    public int getVideoHeight() {
        return videoHeight;
    }

    @CalledByNative
    public void setVideoWidth(int width) {
        videoWidth = width;
    }

    @CalledByNative
    public int getVideoWidth() {
        return videoWidth;
    }
}
