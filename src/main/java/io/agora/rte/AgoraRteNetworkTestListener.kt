/*
 * Receives each mapped quality rating from the network test service, along with its errors.
 */
package io.agora.rte

import io.agora.rte.annotation.Keep

@Keep
public interface AgoraRteNetworkTestListener {

    fun networkTestService(service: AgoraRteNetworkTestService,quality: AgoraRteNetworkQuality)

    fun onError(error: Throwable)

}
