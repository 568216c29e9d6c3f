/*
 * Groups several stream action messages into one batch, together with the operating user and an
 * optional JSON cause.
 */
package io.agora.rte.internal.sync.cmd

import com.google.gson.JsonObject
import io.agora.rte.annotation.Keep
import io.agora.rte.internal.server.AgoraRteFromUserRes

@Keep
class CMDStreamBatchActionMsg(
        val streams: List<CMDStreamActionMsg>,
        val operator: AgoraRteFromUserRes,
        val cause: JsonObject?
)
