/*
 * Extends the base response with a typed data payload, which may be null.
 */
package io.agora.rte.internal.server

class ObjectResponseBody<T>(code: Int, msg: String, timeStamp: Long?, val data: T?): ResponseBody(code, msg, timeStamp)
