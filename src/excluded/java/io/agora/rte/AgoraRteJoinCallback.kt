/*
 * Reports join progress: start, failure and success for RTC and RTM separately, then overall
 * completion with the local user or overall failure.
 */
package io.agora.rte

import io.agora.rte.annotation.Keep

@Keep
interface AgoraRteJoinCallback {


    fun onRtcJoinStart()

    fun onRtcJoinFailed(error: AgoraRteError)

    fun onRtcJoinSuccess()

    fun onRtmJoinStart()

    fun onRtmJoinFailed(error: AgoraRteError)

    fun onRtmJoinSuccess()

    fun onJoinCompleted(user: AgoraRteLocalUser)

    fun onJoinFailed(error: AgoraRteError)
}
