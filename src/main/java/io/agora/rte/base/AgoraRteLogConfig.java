/*
 * Log settings read by native code through the annotated getters: a file path, a size limit in
 * kilobytes and a level. The shorter constructors fill in defaults.
 */
package io.agora.rte.base;

import io.agora.base.internal.CalledByNative;

public class AgoraRteLogConfig {
    public AgoraRteLogLevel logLevel;
    public long fileSizeInKB;
    public String filePath;

    public AgoraRteLogConfig(String filePath, long fileSizeInKB, AgoraRteLogLevel logLevel) {
        this.logLevel = logLevel;
        this.fileSizeInKB = fileSizeInKB;
        this.filePath = filePath;
    }
    /**
     * The level defaults to LOG_LEVEL_WARN.
     */
    public AgoraRteLogConfig(String filePath, long fileSizeInKB) {
        this.filePath = filePath;
        this.fileSizeInKB = fileSizeInKB;
        this.logLevel = AgoraRteLogLevel.LOG_LEVEL_WARN;
    }
    /**
     * Defaults to 1024 KB and LOG_LEVEL_WARN; a null path is stored as is.
     */
    public AgoraRteLogConfig(String filePath) {
        this.filePath = filePath;
        this.fileSizeInKB = 1024;
        this.logLevel = AgoraRteLogLevel.LOG_LEVEL_WARN;
    }

    @CalledByNative
    public AgoraRteLogLevel getLogLevel() {
        return logLevel;
    }
    @CalledByNative
    public long getFileSizeInKB() {
        return fileSizeInKB;
    }
    @CalledByNative
    public String getFilePath() {
        return filePath;
    }
}
