/*
 * Maps scene lifecycle codes 0, 1 and 2 to INIT, START and END, both as enum values and as
 * lowercase names.
 */
package io.agora.rte.internal.server

/**
 *  RTE scene state
 *  @param init 未开始
 *  @param start 已开始
 *  @param end 结束
 */
enum class AgoraRteSceneState(var value:Int) {
    INIT(0),
    START(1),
    END(2);

    override fun toString(): String {
        return when (this.value) {
            AgoraRteSceneState.START.value -> {
                "start"
            }
            AgoraRteSceneState.END.value -> {
                "end"
            }
            else -> {
                "init"
            }
        }
    }
    companion object {
        /**
         * Any code other than 1 or 2, for example 5 or -1, falls back to INIT. toString does the
         * same for any value other than START's or END's.
         */
        fun intToState(value:Int): AgoraRteSceneState =
            when (value) {
                START.value -> {
                    START
                }
                END.value -> {
                    END
                }
                else -> {
                    INIT
                }
            }
    }
}
