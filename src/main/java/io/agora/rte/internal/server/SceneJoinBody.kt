/*
 * Holds the fields for a scene join; only streamUuid may be null.
 */
package io.agora.rte.internal.server

data class SceneJoinBody(
    val userName: String,
    val role: String,
    val streamUuid: String?
)
