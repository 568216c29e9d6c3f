/*
 * Keeps a context, app id and service base URL; create passes all three to j.d and returns its
 * result as the uploader.
 */
package io.agora.rte

import android.content.Context

import io.agora.rte.annotation.Keep
import io.agora.rte.internal.impl.j

@Keep
class AgoraRteUploaderCreator(
        private val context: Context,
        private val appId: String,
        private val serviceBaseUrl: String) {

    fun create(): AgoraRteUploader {
       return j.d(context,appId,serviceBaseUrl)
    }

}
