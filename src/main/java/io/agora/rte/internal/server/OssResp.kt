/*
 * Carries server-returned storage upload details, callback settings, object key, access
 * credentials and endpoint; every field is nullable and mutable.
 */
package io.agora.rte.internal.server

import io.agora.rte.annotation.Keep

@Keep
data class OssResp(
    var bucketName: String?,
    var callbackUrl: String?,
    var callbackBody: String?,
    var callbackContentType: String?,
    var ossKey: String?,
    var accessKeyId: String?,
    var accessKeySecret: String?,
    var securityToken: String?,
    var ossEndpoint: String?,
)
