package io.agora.rte.internal.server

/**
 * add user property request
 *
 */
data class AddUserPropertyRequest(
    val properties:Map<String, Any?>, // required key value
    val cause:Map<String, Any?>       // extra data
)
