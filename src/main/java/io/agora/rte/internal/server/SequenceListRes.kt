/*
 * Wraps a list of SequenceRes<T> together with total and nextId integers.
 */
package io.agora.rte.internal.server

class SequenceListRes<T>(
    val total: Int,
    val nextId: Int,
    val list: List<SequenceRes<T>>
)
