/*
 * Uploads a log folder by its path and reports a String result through a callback.
 */
package io.agora.rte

import io.agora.rte.annotation.Keep

@Keep
interface AgoraRteUploader {

    fun uploadLogWithFolderPath(folderPath: String,callback: AgoraRteCallback<String>)

}
