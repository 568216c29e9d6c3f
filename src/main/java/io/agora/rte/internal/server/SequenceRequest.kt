/*
 * Bundles token, appId, sceneId and nextId; count alone may be null.
 */
package io.agora.rte.internal.server

data class SequenceRequest(
    val token: String,
    val appId: String,
    val sceneId: String,
    val nextId: Int,
    val count: Int?
)
