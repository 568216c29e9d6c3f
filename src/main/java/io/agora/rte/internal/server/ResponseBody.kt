/*
 * Base response with a numeric code and a message and timestamp that may be null; it is open so
 * other responses can extend it.
 */
package io.agora.rte.internal.server

open class ResponseBody(val code: Int, val msg: String?, val timeStamp: Long?)
