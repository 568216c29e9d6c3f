/*
 * Carries the app, room and user identifiers, the user's name and role for joining a scene, and a
 * streamUuid that may be null.
 */
package io.agora.rte.internal.server

data class JoinSceneRequest(val appId: String,
                                 val roomUuid: String,
                                 val userUuid: String,
                                 val userName: String,
                                 val role: String,
                                 val streamUuid: String?)
