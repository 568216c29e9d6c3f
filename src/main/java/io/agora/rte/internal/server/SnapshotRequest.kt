/*
 * Identifies the room whose snapshot is requested, with app id and token.
 */
package io.agora.rte.internal.server

data class SnapshotRequest(
        val token: String,
        val appId: String,
        val roomUuid: String,
)
