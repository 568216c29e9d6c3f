package io.agora.rte

import io.agora.rte.annotation.Keep

/**
 * An error code with its message, handed to listeners as a Throwable.
 */
@Keep
class AgoraRteError(val code: Int, message: String?) : Throwable(message)
