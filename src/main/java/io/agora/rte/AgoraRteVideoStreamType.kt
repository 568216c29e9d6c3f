/*
 * The two video stream qualities, high and low, chosen when subscribing.
 */
package io.agora.rte

import io.agora.rte.annotation.Keep

@Keep
enum class AgoraRteVideoStreamType { high, low, }
