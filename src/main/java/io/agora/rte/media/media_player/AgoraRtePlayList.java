/*
 * Declares a play list of media files that can be added to, removed from by id, index or URL,
 * cleared, queried for count, total duration and per-file info, and finally destroyed.
 */
package io.agora.rte.media.media_player;

import java.util.List;

public interface AgoraRtePlayList
{
    int insertFile(String url, int index, AgoraRteFileInfo fileInfo);
    int appendFile(String url, AgoraRteFileInfo info);
    int removeFileById(int fileId);
    int removeFileByIndex(int index);
    int removeFileByUrl(String url);

    int clearFileList();

    int getFileCount();
    long getTotalDuration();
    AgoraRteFileInfo getFileInfoById(int fileId);

    AgoraRteFileInfo getFileInfoByIndex(int index);
    AgoraRteFileInfo getFirstFileInfo();
    AgoraRteFileInfo getLastFileInfo();
    List<AgoraRteFileInfo> getFileList();

    void destroy();
}
