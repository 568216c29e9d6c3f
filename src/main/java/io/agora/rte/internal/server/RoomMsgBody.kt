/*
 * Carries a room message's text with an integer type that may be null.
 */
package io.agora.rte.internal.server

data class RoomMsgBody(val message: String, val type: Int?)
