/*
 * Internal login result that pairs the user's uuid with an RTM token.
 */
package io.agora.rte.internal.server

internal data class LoginRes(val userUuid: String, val rtmToken: String)
