package io.agora.rte.internal.server

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import io.agora.rte.AgoraRteCallback
import io.agora.rte.AgoraRteError
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class JoinCallback(private val callback: AgoraRteCallback) :
    Callback<ObjectResponseBody<AgoraRteSceneEntryRes>> {
    override fun onResponse(
        call: Call<ObjectResponseBody<AgoraRteSceneEntryRes>>,
        res: Response<ObjectResponseBody<AgoraRteSceneEntryRes>>
    ) {
        // A body with code 0 counts as success and hands data to the callback; any other code is
        // reported as a failure with the server's code and message.
        res.body()?.also {
            if (it.code == 0) {
                callback.success(it.data)
            } else {
                callback.fail(AgoraRteError(it.code, it.msg))
            }
        }
        // For non-2xx replies Retrofit leaves body null and fills errorBody, which is parsed as a
        // plain ResponseBody to get code and msg; an empty body or one that is not JSON fails with
        // the HTTP status.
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

    override fun onFailure(
        call: Call<ObjectResponseBody<AgoraRteSceneEntryRes>>,
        t: Throwable
    ) {
        // Transport failures carry no server code, so code 1 is reported.
        callback.fail(AgoraRteError(1, t.message))
    }

}
