package io.agora.rte.internal.server

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import io.agora.rte.AgoraRteCallback
import io.agora.rte.AgoraRteError
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The chat send reply carries no payload, so success passes null.
 */
class SendChannelChatMessageCallback(private val callback: AgoraRteCallback) :
    Callback<ResponseBody> {
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        response.body()?.also {
            // Code 0 is success; other codes are passed on as failures.
            if (it.code == 0) {
                callback.success(null)
            } else {
                callback.fail(AgoraRteError(it.code, it.msg))
            }
        }
        // Error replies are parsed as ResponseBody to recover the server's code and msg; an empty
        // body or one that is not JSON fails with the HTTP status.
        response.errorBody()?.also {
            try {
                Gson().fromJson(it.string(), ResponseBody::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }?.also { body ->
                callback.fail(AgoraRteError(body.code, body.msg))
            } ?: callback.fail(AgoraRteError(response.code(), response.message()))
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        // Code 1 marks a transport failure.
        callback.fail(AgoraRteError(1, t.message))
    }
}
