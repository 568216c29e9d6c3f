/*
 * Wraps a native play list behind a long handle and forwards each list query and edit to a
 * matching native method. The constructor creates the native object only when it is given a
 * nonzero media handle. A zero handle field is the one marker for an unusable object: each public
 * method checks it first and then logs and returns a negative error code or null instead of
 * calling native code. Every public method is synchronized on the instance, so handle checks,
 * native calls and destroy cannot interleave. Once destroy resets the handle to zero, every later
 * call takes the not-initialized path.
 */
package io.agora.rte.internal;

import android.util.Log;

import io.agora.rte.base.AgoraRteErrorCodeType;
import io.agora.rte.media.media_player.AgoraRteFileInfo;
import io.agora.rte.media.media_player.AgoraRtePlayList;

import java.util.List;

public final class AgoraRtePlayListImpl implements AgoraRtePlayList {
    /**
     * Native handle from nativeObjectInit. It is zero when the media handle was zero, when
     * nativeObjectInit returned zero, or after destroy.
     */
    private long nativeRtePlayListAndroid = 0;

    private static final String TAG = AgoraRtePlayListImpl.class.getSimpleName();

    private static final String NotInitialized = "not initialized";

    public AgoraRtePlayListImpl(long nativeRteMedia) {
        createPlayList(nativeRteMedia);
    }

    /**
     * With a zero media handle nothing is created and the field stays zero. The object still
     * exists, but every call reports not initialized rather than passing zero to native code.
     */
    private synchronized void createPlayList(long nativeRteMedia) {
        if (nativeRteMedia != 0)
            nativeRtePlayListAndroid = nativeObjectInit(nativeRteMedia);
    }

    /**
     * Not synchronized itself; it is called only from the synchronized destroy. The file list is
     * cleared first, while the handle is still valid, because clearFileList short-circuits once
     * the handle is zero. On a repeated destroy clearFileList only logs not initialized and the
     * deinit call is skipped.
     */
    private void doDestroy() {
        clearFileList();

        if (nativeRtePlayListAndroid != 0) {
            nativeObjectDeinit(nativeRtePlayListAndroid);
        }
        // Zeroing after deinit makes each later call take the not-initialized path instead of
        // using a handle whose native object is gone.
        nativeRtePlayListAndroid = 0;
    }

    @Override
    public synchronized void destroy() {
        Log.i(TAG, "play list destroy");
        doDestroy();
    }

    /**
     * Returns the raw handle read under the lock. It is zero after destroy, and a value already
     * returned goes stale if destroy runs afterwards.
     */
    public synchronized long getNativeRtePlayListAndroid() {
        return nativeRtePlayListAndroid;
    }

    @Override
    public synchronized int clearFileList() {
        if (nativeRtePlayListAndroid == 0) {
            Log.e(TAG, NotInitialized);
            // Errors are returned as the negated error constant, so a negative result means
            // failure. Otherwise the native call's value is returned unchanged.
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }

        return nativeClearFileList(nativeRtePlayListAndroid);
    }

    @Override
    public synchronized int getFileCount() {
        if (nativeRtePlayListAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }

        return nativeGetFileCount(nativeRtePlayListAndroid);
    }

    @Override
    public synchronized long getTotalDuration() {
        if (nativeRtePlayListAndroid == 0) {
            Log.e(TAG, NotInitialized);
            // The negated int error code is widened to long here, so a caller sees it as a
            // negative duration.
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }

        return nativeGetTotalDuration(nativeRtePlayListAndroid);
    }

    @Override
    public synchronized AgoraRteFileInfo getFileInfoById(int file_id) {
        // Only negative ids are rejected here; nonnegative ids that match nothing are passed to
        // native code, which decides the result.
        if (nativeRtePlayListAndroid == 0 ||
                file_id < 0) {
            Log.e(TAG, NotInitialized + " or invalid file id");
            // Unlike the int-returning methods, the FileInfo getters report both failure cases as
            // null, so callers cannot tell a bad id from an uninitialized list.
            return null;
        }

        return nativeGetFileInfoById(nativeRtePlayListAndroid, file_id);
    }

    @Override
    public synchronized AgoraRteFileInfo getFileInfoByIndex(int index) {
        if (nativeRtePlayListAndroid == 0 ||
                index < 0) {
            Log.e(TAG, NotInitialized + " or invalid file index");
            return null;
        }

        return nativeGetFileInfoByIndex(nativeRtePlayListAndroid, index);
    }

    @Override
    public synchronized AgoraRteFileInfo getFirstFileInfo() {
        if (nativeRtePlayListAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return null;
        }

        return nativeGetFirstFileInfo(nativeRtePlayListAndroid);
    }

    @Override
    public synchronized AgoraRteFileInfo getLastFileInfo() {
        if (nativeRtePlayListAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return null;
        }

        return nativeGetLastFileInfo(nativeRtePlayListAndroid);
    }

    @Override
    public synchronized List<AgoraRteFileInfo> getFileList() {
        if (nativeRtePlayListAndroid == 0) {
            Log.e(TAG, NotInitialized);
            // Null here means not initialized, which is distinct from an empty list returned by
            // native code.
            return null;
        }

        return nativeGetFileList(nativeRtePlayListAndroid);
    }

    @Override
    public synchronized int insertFile(String url, int index, AgoraRteFileInfo fileInfo) {
        if (nativeRtePlayListAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }

        // All three arguments are checked only after the handle check. An index past the list end
        // is not rejected in Java; for example, index -1 returns the negated invalid-argument code
        // before any native call, while index 1000 goes to native code.
        if (url == null || index < 0 || fileInfo == null) {
            Log.e(TAG, "url or file information is null or insert index invalid");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }

        return nativeInsertFile(nativeRtePlayListAndroid, url, index, fileInfo);
    }

    @Override
    public synchronized int appendFile(String url, AgoraRteFileInfo fileInfo) {
        if (nativeRtePlayListAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }

        if (url == null || fileInfo == null) {
            Log.e(TAG, "url or file information is null");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }

        return nativeAppendFile(nativeRtePlayListAndroid, url, fileInfo);
    }

    @Override
    public synchronized int removeFileById(int fileId) {
        if (nativeRtePlayListAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }

        // Zero is accepted as an id; only values below zero are refused.
        if (fileId < 0) {
            Log.e(TAG, "file id invalid");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }

        return nativeRemoveFileById(nativeRtePlayListAndroid, fileId);
    }

    @Override
    public synchronized int removeFileByIndex(int fileIndex) {
        if (nativeRtePlayListAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }

        // As with ids, only the lower bound is checked; an index past the end goes to the native
        // call.
        if (fileIndex < 0) {
            Log.e(TAG, "invalid index");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }

        return nativeRemoveFileByIndex(nativeRtePlayListAndroid, fileIndex);
    }

    @Override
    public synchronized int removeFileByUrl(String url) {
        if (nativeRtePlayListAndroid == 0) {
            Log.e(TAG, NotInitialized);
            return -AgoraRteErrorCodeType.ERR_NOT_INITIALIZED;
        }

        // Only null is refused; an empty url string still reaches native code.
        if (url == null) {
            Log.e(TAG, "invalid url");
            return -AgoraRteErrorCodeType.ERR_INVALID_ARGUMENT;
        }

        return nativeRemoveFileByUrl(nativeRtePlayListAndroid, url);
    }


    /**
     * Native entry points. Each one is reached only after the Java side has checked that the
     * handle passed as its first argument is nonzero.
     */
    private native long nativeObjectInit(long nativeRteMedia);
    private native void nativeObjectDeinit(long nativeRtePlayListAndroid);
    private native int nativeClearFileList(long nativeRtePlayListAndroid);
    private native int nativeGetFileCount(long nativeRtePlayListAndroid);
    private native long nativeGetTotalDuration(long nativeRtePlayListAndroid);
    private native AgoraRteFileInfo nativeGetFileInfoById(long nativeRtePlayListAndroid, int fileId);
    private native AgoraRteFileInfo nativeGetFileInfoByIndex(long nativeRtePlayListAndroid, int fileIndex);
    private native AgoraRteFileInfo nativeGetFirstFileInfo(long nativeRtePlayListAndroid);
    private native AgoraRteFileInfo nativeGetLastFileInfo(long nativeRtePlayListAndroid);
    private native List<AgoraRteFileInfo> nativeGetFileList(long nativeRtePlayListAndroid);
    private native int nativeInsertFile(long nativeRtePlayListAndroid, String url, int index, AgoraRteFileInfo fileInfo);
    private native int nativeAppendFile(long nativeRtePlayListAndroid, String url, AgoraRteFileInfo fileInfo);
    private native int nativeRemoveFileById(long nativeRtePlayListAndroid, int fileId);
    private native int nativeRemoveFileByIndex(long nativeRtePlayListAndroid, int fileIndex);
    private native int nativeRemoveFileByUrl(long nativeRtePlayListAndroid, String url);
}
