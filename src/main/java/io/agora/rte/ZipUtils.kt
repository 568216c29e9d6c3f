/*
 * Writes a file or a whole directory tree into a ZIP archive. It recurses through directories so
 * that each regular file becomes one entry and each empty directory becomes an entry ending in a
 * slash. The public overloads open the output stream and close it when done, while the private
 * recursive overload builds entry paths that start at the source's own name. The optional comment
 * is set on every entry.
 */
package io.agora.rte

import io.agora.rte.annotation.Keep

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@Keep
object ZipUtils {

    const val BUFFER_LEN = 8192

    /**
     * Zip the file.
     *
     * @param srcFile The source of file.
     * @param zipFile The ZIP file.
     * @return `true`: success<br></br>`false`: fail
     */
    fun zipFile(srcFile: File?, zipFile: File?): Boolean {
        return zipFile(srcFile, zipFile, null)
    }

    /**
     * Zip the file.
     *
     * @param srcFile The source of file.
     * @param zipFile The ZIP file.
     * @param comment The comment.
     * @return `true`: success<br></br>`false`: fail
     */
    fun zipFile(srcFile: File?, zipFile: File?, comment: String?): Boolean {
        // Null arguments return false before anything is created; an existing zip file is
        // truncated and overwritten.
        if (srcFile == null || zipFile == null) return false
        ZipOutputStream(FileOutputStream(zipFile)).use { zos ->
            return zipFile(srcFile, "", zos, comment)
        }
    }

    private fun zipFile(
        srcFile: File,
        rootPath: String,
        zos: ZipOutputStream,
        comment: String?
    ): Boolean {
        var rootPath = rootPath
        // The first call passes an empty root, so zipping a directory logs that holds a.txt gives
        // "logs", then "logs/a.txt" for the child.
        rootPath = rootPath + (if (isSpace(rootPath)) "" else File.separator) + srcFile.name
        if (srcFile.isDirectory) {
            val fileList = srcFile.listFiles()
            // A null or empty listing records the directory as a single entry whose name ends in a
            // slash.
            if (fileList == null || fileList.isEmpty()) {
                val entry = ZipEntry("$rootPath/")
                entry.comment = comment
                zos.putNextEntry(entry)
                zos.closeEntry()
            } else {
                for (file in fileList) {
                    if (!zipFile(file, rootPath, zos, comment)) return false
                }
            }
        } else {
            // Failures while copying one file are printed and skipped, so the rest of the archive
            // is still written and true is returned.
            try {
                BufferedInputStream(FileInputStream(srcFile)).use { `is` ->
                    val entry = ZipEntry(rootPath)
                    entry.comment = comment
                    zos.putNextEntry(entry)
                    val buffer = ByteArray(BUFFER_LEN)
                    var len: Int
                    while (`is`.read(buffer, 0, BUFFER_LEN).also { len = it } != -1) {
                        zos.write(buffer, 0, len)
                    }
                    zos.closeEntry()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return true
    }

    private fun isSpace(s: String?): Boolean {
        if (s == null) return true
        for (i in 0 until s.length) {
            if (!Character.isWhitespace(s[i])) {
                return false
            }
        }
        return true
    }
}
