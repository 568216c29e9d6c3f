/*
 * Holds one per-role mute setting each for chat, video and audio, each of which may be null.
 */
package io.agora.rte.internal.server

data class MuteStateBody(val muteChat: RoleMuteConfig?,
                              val muteVideo: RoleMuteConfig?,
                              val muteAudio: RoleMuteConfig?)
