/*
 * Holds one sequenced entry, with sequence, cmd and version integers and data of type T.
 */
package io.agora.rte.internal.server

class SequenceRes<T>(
    val sequence: Int,
    val cmd: Int,
    val version: Int,
    val data: T
)
