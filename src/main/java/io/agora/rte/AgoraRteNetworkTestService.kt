/*
 * Runs a repeating last-mile network probe. startLastmileProbeTest creates an RTC engine with this
 * object as its event handler, starts the probe, and schedules a stop-and-restart every 5 seconds
 * on a single-thread executor. The engine's quality reports are mapped to AgoraRteNetworkQuality
 * and passed to the listener. The engine, config, pending future and error flag are shared by the
 * public methods and the scheduled task, and all of them lock on this instance.
 * stopLastmileProbeTest cancels the task, stops the probe, destroys the engine and resets the
 * state, and an engine error triggers the same stop.
 */
package io.agora.rte

import android.content.Context

import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtc.internal.LastmileProbeConfig
import io.agora.rte.annotation.Keep

import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

@Keep
class AgoraRteNetworkTestService(val listener: AgoraRteNetworkTestListener): IRtcEngineEventHandler() {

    private val scheduleExecutor: ScheduledExecutorService
    /**
     * Set by startLastmileProbeTest and cleared only by stopLastmileProbeTest; while it is set, a
     * further start throws.
     */
    private var rtcEngine: RtcEngine?
    private var lastmileProbeConfig: LastmileProbeConfig?
    private var scheduleFuture:ScheduledFuture<*>?
    private var innerError:Boolean

    init {
        rtcEngine = null
        scheduleFuture = null
        // Its thread ends once no restart is pending, and a new one starts for the next restart.
        scheduleExecutor = ScheduledThreadPoolExecutor(1).apply {
            setKeepAliveTime(1, TimeUnit.SECONDS)
            allowCoreThreadTimeOut(true)
        }
        lastmileProbeConfig = null
        innerError = false
    }

    private fun startLastmileProbeTestInner() {
        lastmileProbeConfig?.let {
            val ret = rtcEngine?.startLastmileProbeTest(it)
            // Only a successful start (0) schedules the 5-second restart. After a failure no timer
            // is pending, so probing stays stopped until the next start.
            if (ret == 0) {
                scheduleFuture?.cancel(true)
                scheduleFuture = scheduleExecutor.schedule(Runnable {
                    synchronized(this) {
                        // A stop that came first has cleared the config; the restart is then
                        // dropped.
                        if (lastmileProbeConfig != null) {
                            stopLastmileProbeTestInner()
                            startLastmileProbeTestInner()
                        }
                    }
                },5, TimeUnit.SECONDS)
            } else {
                // innerError limits error reports to one per start, so a failure that repeats on
                // every restart is reported only once; start and stop reset it.
                if (!innerError) {
                    listener.onError(AgoraRteError(ret ?: -1,"start lastmile fail"))
                    innerError = true
                }
            }
        }
    }

    private fun stopLastmileProbeTestInner() {
        rtcEngine?.stopLastmileProbeTest().also {
            if (it != 0) {
                if (!innerError) {
                    listener.onError(AgoraRteError(it ?: -1,"stop lastmile fail"))
                    innerError = true
                }

            }
        }

    }

    @Synchronized
    fun startLastmileProbeTest(context: Context,appId: String, config: AgoraRteLastmileProbeConfig) {
        if (null == rtcEngine) {
            rtcEngine = RtcEngine.create(context,appId,this)
            lastmileProbeConfig = config.toLastmileProbeConfig()
            innerError = false
            startLastmileProbeTestInner()
        } else {
            throw IllegalStateException("the test service is running")
        }
    }

    @Synchronized
    fun stopLastmileProbeTest() {
        scheduleFuture?.cancel(true)
        stopLastmileProbeTestInner()
        lastmileProbeConfig = null
        scheduleFuture = null
        innerError = false
        // Destroying and clearing the engine lets startLastmileProbeTest be called again.
        rtcEngine?.destroy()
        rtcEngine = null
    }

    /**
     * Codes 1 to 8 map to the matching constant; any other value, including 0, is reported as
     * Unknown.
     */
    override fun onLastmileQuality(quality: Int) {
        listener.networkTestService(this,when(quality) {
            1 -> AgoraRteNetworkQuality.AgoraRteNetworkQualityExcellent
            2 -> AgoraRteNetworkQuality.AgoraRteNetworkQualityGood
            3 -> AgoraRteNetworkQuality.AgoraRteNetworkQualityPoor
            4 -> AgoraRteNetworkQuality.AgoraRteNetworkQualityBad
            5 -> AgoraRteNetworkQuality.AgoraRteNetworkQualityVBad
            6 -> AgoraRteNetworkQuality.AgoraRteNetworkQualityDown
            7 -> AgoraRteNetworkQuality.AgoraRteNetworkQualityUnsupported
            8 -> AgoraRteNetworkQuality.AgoraRteNetworkQualityDetecting
            else -> AgoraRteNetworkQuality.AgoraRteNetworkQualityUnknown
        })
    }

    /**
     * Any engine error ends the whole test and releases the engine, so startLastmileProbeTest can
     * be called again.
     */
    override fun onError(err: Int) {
        super.onError(err)
        stopLastmileProbeTest()
    }

}
