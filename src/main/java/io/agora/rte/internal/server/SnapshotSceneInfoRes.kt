/*
 * Names a room by its display name and its uuid.
 */
package io.agora.rte.internal.server

data class SnapshotSceneInfoRes(
    val roomName: String,
    val roomUuid: String,
)
