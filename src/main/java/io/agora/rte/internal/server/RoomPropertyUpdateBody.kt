/*
 * Internal body with a string value and a map of string keys to string values that gives the
 * cause.
 */
package io.agora.rte.internal.server

internal data class RoomPropertyUpdateBody(val value: String, val cause: Map<String, String>)
