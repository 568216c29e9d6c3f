/*
 * Pairs a sequence number with its SnapshotRes, as an immutable data class.
 */
package io.agora.rte.internal.server

data class SequenceSnapshotRes(
    val sequence: Int,
    val snapshot: SnapshotRes
)
