package io.agora.rte.internal.server

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import io.agora.rte.AgoraRteCallback
import io.agora.rte.AgoraRteError
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Relays a login reply to the callback as success with LoginRes data or as an AgoraRteError.
 */
internal class LoginCallback(private val callback: AgoraRteCallback) :
    Callback<ObjectResponseBody<LoginRes>> {
    override fun onResponse(
        call: Call<ObjectResponseBody<LoginRes>>,
        res: Response<ObjectResponseBody<LoginRes>>
    ) {
        res.body()?.also {
            // Only code 0 means success; other codes become failures.
            if (it.code == 0) {
                callback.success(it.data)
            } else {
                callback.fail(AgoraRteError(it.code, it.msg))
            }
        }
        // A non-2xx reply has its error body parsed for the server's code and msg; an empty body
        // or one that is not JSON fails with the HTTP status.
        res.errorBody()?.also {
            try {
                Gson().fromJson(it.string(), ResponseBody::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }?.also { body ->
                callback.fail(AgoraRteError(body.code, body.msg))
            } ?: callback.fail(AgoraRteError(res.code(), res.message()))
        }
    }

    override fun onFailure(call: Call<ObjectResponseBody<LoginRes>>, t: Throwable) {
        // Network or conversion failures are reported with code 1.
        callback.fail(AgoraRteError(1, t.message))
    }
}
