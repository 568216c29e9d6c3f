/*
 * Groups a room's scene info and room state with room properties, which may be null.
 */
package io.agora.rte.internal.server

data class RoomRes(val roomInfo: SceneInfo, val roomState: RoomStateRes, val roomProperties: Map<String, Any>?)
