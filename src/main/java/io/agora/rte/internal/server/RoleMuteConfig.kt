/*
 * Holds one string setting each for the host, broadcaster and audience roles, any of which may be
 * null.
 */
package io.agora.rte.internal.server

data class RoleMuteConfig(val host: String?, val broadcaster: String?, val audience: String?)
