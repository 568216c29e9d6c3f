/*
 * Pairs room info with the room's properties, which may be null.
 */
package io.agora.rte.internal.server

data class SnapshotSceneRes(
    val roomInfo: SnapshotSceneInfoRes,
    val roomProperties: Map<String, Any>?,
)
