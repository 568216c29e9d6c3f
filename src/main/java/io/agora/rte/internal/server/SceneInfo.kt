/*
 * Holds a scene's id and name, both reassignable, with data-class value equality.
 */
package io.agora.rte.internal.server

data class SceneInfo(
    var sceneId: String,
    var sceneName: String
)
