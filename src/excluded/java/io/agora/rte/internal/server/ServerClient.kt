/*
 * Wraps a scene REST API in asynchronous calls that report back through AgoraRteCallback. init
 * builds one OkHttp client that adds the Authorization header and logs at BASIC level, then
 * creates the three Retrofit services that the request methods use. Calling a request method
 * before init leaves its service null, so its `!!` throws. Each method builds its request,
 * enqueues the Retrofit call and picks success or fail from the outcome: code 0 in a parsed body
 * succeeds, a nonzero body code fails with that code, an error body fails with its parsed code and
 * message or else the HTTP status, and a transport failure fails with code 1. Methods typed with
 * data pass body.data, and the Void ones pass null.
 */
package io.agora.rte.internal.server

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import io.agora.rte.AgoraRteCallback
import io.agora.rte.AgoraRteError
import io.agora.rte.Logger
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * [@nodoc]
 */
internal object ServerClient {
    /**
     * Used for both the connect and the read timeout, in seconds, so a server that sends nothing
     * for 30 seconds ends the call through onFailure.
     */
    private const val TIMEOUT: Long = 30

    /**
     * Set only by init and null until then. Each init call replaces it with a service bound to a
     * new client.
     */
    private var userService: UserService? = null

    private var streamService: StreamService? = null

    private var sceneService: SceneService? = null

    /**
     * The lambda captures auth, so changing the credential needs another init call. Calls already
     * created keep the client they were built with.
     */
    fun init(auth: String) {
        val clientBuilder = OkHttpClient.Builder()
        clientBuilder.connectTimeout(TIMEOUT, TimeUnit.SECONDS)
        clientBuilder.readTimeout(TIMEOUT, TimeUnit.SECONDS)
        clientBuilder.addInterceptor(Interceptor { chain: Interceptor.Chain ->
            val request = chain.request()
            // Rebuilds the request with its own method and body, so the header can be added
            // without changing anything else.
            val builder = request.newBuilder().method(
                request.method, request.body
            )
            // Every request made through any of the three services carries this same value.
            builder.addHeader("Authorization", auth)
            // proceed hands the rebuilt request to the next interceptor. Interceptors run in the
            // order they were added, so the logging one sees this version.
            chain.proceed(builder.build())
        })
        val loggingInterceptor = HttpLoggingInterceptor(
            object : HttpLoggingInterceptor.Logger {
                override fun log(message: String) {
                    // Each line OkHttp's logger produces goes to the SDK logger at info level.
                    Logger.i(message)
                }
            })
        // BASIC level logs only the request line and the response status, so no header or body,
        // with its tokens, user ids, properties or chat text, reaches Logger.i.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
        // keep the auth credential out of the request log
        loggingInterceptor.redactHeader("Authorization")
        clientBuilder.addInterceptor(loggingInterceptor)

        // The Gson converter turns the request objects into JSON bodies and turns responses into
        // the ObjectResponseBody and ResponseBody types the callbacks receive.
        val retrofit: Retrofit = Retrofit.Builder()
            .client(clientBuilder.build())
            .baseUrl(serverBaseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        // All three services share this one Retrofit instance, so they share its client,
        // interceptors and base URL.
        sceneService = retrofit.create(SceneService::class.java)
        userService = retrofit.create(UserService::class.java)
        streamService = retrofit.create(StreamService::class.java)
    }

    /**
     * Relative paths in the service interfaces resolve against this. Retrofit requires a base URL
     * that ends in a slash.
     */
    private val serverBaseUrl: String
        get() = "https://api.agora.io/scene/"

    fun login(
        appId: String,
        userId: String,
        callback: AgoraRteCallback<LoginRes>
    ) {
        // If sceneService is null, the safe call yields null and the `!!` on the next line throws
        // NullPointerException. That is the same outcome as the direct `!!` the other methods use.
        val call = sceneService?.login(appId, userId)
        // enqueue returns at once, and the callback runs later on a thread chosen by Retrofit, so
        // login reports its result only through callback.
        call!!.enqueue(object : Callback<ObjectResponseBody<LoginRes>> {
            override fun onResponse(
                call: Call<ObjectResponseBody<LoginRes>>,
                res: Response<ObjectResponseBody<LoginRes>>
            ) {
                // A 2xx response with a nonzero code fails with the server's code and message.
                res.body()?.let { body ->
                    if (body.code == 0){
                        // body.data is passed on as it is; it is not checked for null here.
                        callback.success(body.data)
                    } else {
                        // Example: a 200 response whose JSON has code 7 and msg "busy" fails with
                        // AgoraRteError(7, "busy").
                        callback.fail(AgoraRteError(body.code, body.msg))
                    }
                }
                // Retrofit gives a non-null errorBody only for non-2xx responses, and body() is
                // null then, so at most one of the two branches runs.
                res.errorBody()?.let {
                    // string() reads and closes the error stream, so it can be read only once.
                    // An empty body, for which Gson returns null, or one that is not JSON fails
                    // with the HTTP status instead.
                    val responseBody = try {
                        Gson().fromJson(
                            it.string(),
                            ResponseBody::class.java
                        )
                    } catch (e: JsonSyntaxException) {
                        null
                    }
                    // A parsed error body's code and msg take priority over the HTTP status. Only
                    // a null parse result falls back to res.code() and res.message().
                    responseBody?.let { ret ->
                        callback.fail(AgoraRteError(ret.code, ret.msg))
                    } ?: callback.fail(AgoraRteError(res.code(), res.message()))
                }
            }

            override fun onFailure(
                call: Call<ObjectResponseBody<LoginRes>>,
                t: Throwable
            ) {
                // Network errors, timeouts and exceptions thrown while converting a 2xx body all
                // arrive here. Each is reported with code 1 and the throwable's message, which can
                // be null.
                callback.fail(AgoraRteError(1, t.message))
            }
        })
    }

    /**
     * The user name, role and stream id go in the JSON body, while the app, room and user ids go
     * to the service as separate arguments. The response is handled as in login.
     */
    fun join(req: JoinSceneRequest, callback: AgoraRteCallback<AgoraRteSceneEntryRes>) {
        val params = SceneJoinBody(
            req.userName, req.role, req.streamUuid
        )
        // This uses `!!` directly, so the call is created only once init has run.
        val call = userService!!.join(
            req.appId,
            req.roomUuid, req.userUuid, params
        )
        call.enqueue(object : Callback<ObjectResponseBody<AgoraRteSceneEntryRes>> {
            override fun onResponse(
                call: Call<ObjectResponseBody<AgoraRteSceneEntryRes>>,
                res: Response<ObjectResponseBody<AgoraRteSceneEntryRes>>
            ) {
                // A nonzero code in a 2xx body fails with the server's code and message, as in
                // login.
                res.body()?.let { body ->
                    if (body.code == 0){
                        callback.success(body.data)
                    } else {
                        callback.fail(AgoraRteError(body.code, body.msg))
                    }
                }
                // The error body stream is read once here, and its code and msg win over the HTTP
                // status.
                res.errorBody()?.let {
                    val responseBody = try {
                        Gson().fromJson(
                            it.string(),
                            ResponseBody::class.java
                        )
                    } catch (e: JsonSyntaxException) {
                        null
                    }
                    responseBody?.let { ret ->
                        callback.fail(AgoraRteError(ret.code, ret.msg))
                    } ?: callback.fail(AgoraRteError(res.code(), res.message()))
                }
            }

            override fun onFailure(
                call: Call<ObjectResponseBody<AgoraRteSceneEntryRes>>,
                t: Throwable
            ) {
                callback.fail(AgoraRteError(1, t.message))
            }
        })
    }

    /**
     * properties and cause travel together in one AddUserPropertyRequest body. Success carries no
     * data, so the callback gets null.
     */
    fun addUserProperties(
        appId: String,
        sceneId: String,
        userId: String,
        properties: Map<String, Any>,
        cause: Map<String, Any>,
        callback: AgoraRteCallback<Void>
    ) {
        val call = userService!!.addUserProperties(
            appId,
            sceneId, userId, AddUserPropertyRequest(properties, cause)
        )
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                resp: Response<ResponseBody>
            ) {
                // Success needs both a parsed body and code 0. A 2xx response with a null body or
                // any other code fails; errorBody is null for it.
                if (resp.body()?.let { it.code == 0 } == true) {
                    // Reached only when the body was parsed and its code is 0.
                    callback.success(null)
                } else if (resp.isSuccessful) {
                    // Example: a 200 whose JSON has code 5 and msg "x" fails with (5, "x"). A 204
                    // has no content, so Retrofit gives a null body and the call fails with (204,
                    // its status message).
                    callback.fail(resp.body()?.let { AgoraRteError(it.code, it.msg) }
                        ?: AgoraRteError(resp.code(), resp.message()))
                }
                // For non-2xx responses, the first branch above did nothing, so only this one
                // reports.
                resp.errorBody()?.let {
                    val responseBody = try {
                        Gson().fromJson(
                            it.string(), ResponseBody::class.java
                        )
                    } catch (e: JsonSyntaxException) {
                        null
                    }
                    responseBody?.let { ret ->
                        callback.fail(
                            AgoraRteError(
                                ret.code, ret.msg
                            )
                        )
                    } ?: callback.fail(AgoraRteError(resp.code(), resp.message()))
                }
            }

            override fun onFailure(
                call: Call<ResponseBody>,
                t: Throwable
            ) {
                callback.fail(AgoraRteError(1, t.message))
            }
        })
    }

    /**
     * The keys to remove and the cause map go in a DeleteUserPropertyRequest. The outcome is
     * handled exactly as in addUserProperties.
     */
    fun deleteUserProperties(
        appId: String,
        sceneId: String,
        userId: String,
        properties: MutableList<String>,
        cause: MutableMap<String, Any?>,
        callback: AgoraRteCallback<Void>
    ) {
        val call = userService!!.deleteUserProperties(
            appId, sceneId, userId, DeleteUserPropertyRequest(properties, cause)
        )
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                resp: Response<ResponseBody>
            ) {
                if (resp.body()?.let { it.code == 0 } == true) {
                    callback.success(null)
                } else if (resp.isSuccessful) {
                    callback.fail(resp.body()?.let { AgoraRteError(it.code, it.msg) }
                        ?: AgoraRteError(resp.code(), resp.message()))
                }
                // The same fallback applies: a parsed error body wins, otherwise the HTTP status
                // is used.
                resp.errorBody()?.let { error ->
                    val responseBody = try {
                        Gson().fromJson(
                            error.string(), ResponseBody::class.java
                        )
                    } catch (e: JsonSyntaxException) {
                        null
                    }
                    responseBody?.let { ret ->
                        callback.fail(
                            AgoraRteError(
                                ret.code, ret.msg
                            )
                        )
                    } ?: callback.fail(AgoraRteError(resp.code(), resp.message()))
                }
            }

            override fun onFailure(
                call: Call<ResponseBody>,
                t: Throwable
            ) {
                callback.fail(AgoraRteError(1, t.message))
            }
        })
    }

    /**
     * The token, app id, scene id, nextId and count are passed to the service unchanged. The
     * list's element type is Any, so callers must cast what they read.
     */
    fun fetchSequence(
        req: SequenceRequest,
        callback: AgoraRteCallback<SequenceListRes<Any>>
    ) {
        val call = sceneService!!.fetchLostSequences(
            req.token, req.appId,
            req.sceneId, req.nextId, req.count
        )

        call.enqueue(object : Callback<ObjectResponseBody<SequenceListRes<Any>>> {
            override fun onResponse(
                call: Call<ObjectResponseBody<SequenceListRes<Any>>>,
                res: Response<ObjectResponseBody<SequenceListRes<Any>>>
            ) {
                res.body()?.let { body ->
                    if (body.code == 0){
                        // Gson cannot know a concrete type behind Any, so the elements decode to
                        // Gson's generic forms such as maps, lists, strings and doubles.
                        callback.success(body.data)
                    } else {
                        callback.fail(AgoraRteError(body.code, body.msg))
                    }
                }
                res.errorBody()?.let {
                    val responseBody = try {
                        Gson().fromJson(
                            it.string(),
                            ResponseBody::class.java
                        )
                    } catch (e: JsonSyntaxException) {
                        null
                    }
                    responseBody?.let { ret ->
                        callback.fail(AgoraRteError(ret.code, ret.msg))
                    } ?: callback.fail(AgoraRteError(res.code(), res.message()))
                }
            }

            // A timeout or a body that Gson cannot convert lands here with code 1, like every
            // other method.
            override fun onFailure(
                call: Call<ObjectResponseBody<SequenceListRes<Any>>>,
                t: Throwable
            ) {
                callback.fail(AgoraRteError(1, t.message))
            }
        })
    }

    /**
     * Fetches the snapshot with the token, app id and room uuid. Only a body with code 0 reaches
     * success, with its data.
     */
    fun fetchSnapshot(
        req: SnapshotRequest,
        callback: AgoraRteCallback<SequenceSnapshotRes>
    ) {
        val call = sceneService!!.fetchSnapshot(
            req.token,
            req.appId, req.roomUuid
        )

        call.enqueue(object : Callback<ObjectResponseBody<SequenceSnapshotRes>> {
            override fun onResponse(
                call: Call<ObjectResponseBody<SequenceSnapshotRes>>,
                res: Response<ObjectResponseBody<SequenceSnapshotRes>>
            ) {
                // A 2xx response with a null body reaches neither branch here nor the error branch
                // below.
                res.body()?.let { body ->
                    if (body.code == 0){
                        callback.success(body.data)
                    } else {
                        callback.fail(AgoraRteError(body.code, body.msg))
                    }
                }
                res.errorBody()?.let {
                    val responseBody = try {
                        Gson().fromJson(
                            it.string(),
                            ResponseBody::class.java
                        )
                    } catch (e: JsonSyntaxException) {
                        null
                    }
                    responseBody?.let { ret ->
                        callback.fail(AgoraRteError(ret.code, ret.msg))
                    } ?: callback.fail(AgoraRteError(res.code(), res.message()))
                }
            }

            override fun onFailure(
                call: Call<ObjectResponseBody<SequenceSnapshotRes>>,
                t: Throwable
            ) {
                callback.fail(AgoraRteError(1, t.message))
            }
        })
    }

    /**
     * Only streamName and the four source and state values go in the request body, and each may be
     * null. GsonConverterFactory.create() uses a default Gson, which omits null fields instead of
     * writing them as null. So passing null for a field leaves it out of the JSON entirely.
     */
    fun createOrUpdateStream(
        token: String,
        appId: String,
        sceneId: String,
        userId: String,
        streamId: String,
        streamName: String?,
        videoSourceType: Int?,
        audioSourceType: Int?,
        videoState: Int?,
        audioState: Int?,
        callback: AgoraRteCallback<Void>
    ) {
        val req = StreamStatusRequest(
            streamName, videoSourceType, audioSourceType, videoState, audioState
        )
        // As in login, a null streamService makes the safe call yield null, and the `!!` below
        // throws.
        val call = streamService?.createOrUpdateStreamInfo(
            token, appId, sceneId, userId, streamId, req
        )
        call!!.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                resp: Response<ResponseBody>
            ) {
                // Success needs a parsed body with code 0. Any other 2xx outcome fails in the next
                // branch.
                if (resp.body()?.let { it.code == 0 } == true){
                    callback.success(null)
                } else if (resp.isSuccessful) {
                    callback.fail(resp.body()?.let { AgoraRteError(it.code, it.msg) }
                        ?: AgoraRteError(resp.code(), resp.message()))
                }
                resp.errorBody()?.let {
                    val responseBody = try {
                        Gson().fromJson(
                            it.string(),
                            ResponseBody::class.java
                        )
                    } catch (e: JsonSyntaxException) {
                        null
                    }
                    responseBody?.let { ret ->
                        callback.fail(
                            AgoraRteError(
                                ret.code, ret.msg
                            )
                        )
                    } ?: callback.fail(AgoraRteError(resp.code(), resp.message()))
                }
            }

            override fun onFailure(
                call: Call<ResponseBody>,
                t: Throwable
            ) {
                callback.fail(AgoraRteError(1, t.message))
            }
        })
    }

    /**
     * Sends only the five identifiers, with no request body. The outcome is handled the same way
     * as in createOrUpdateStream.
     */
    fun deleteStream(
        token: String,
        appId: String,
        sceneId: String,
        userId: String,
        streamId: String,
        callback: AgoraRteCallback<Void>
    ) {
        val call = streamService!!.deleteStream(token, appId, sceneId, userId, streamId)
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                resp: Response<ResponseBody>
            ) {
                // The callback type is Void, so success always passes null.
                if (resp.body()?.let { it.code == 0 } == true){
                    callback.success(null)
                } else if (resp.isSuccessful) {
                    callback.fail(resp.body()?.let { AgoraRteError(it.code, it.msg) }
                        ?: AgoraRteError(resp.code(), resp.message()))
                }
                resp.errorBody()?.let {
                    val responseBody = try {
                        Gson().fromJson(
                            it.string(),
                            ResponseBody::class.java
                        )
                    } catch (e: JsonSyntaxException) {
                        null
                    }
                    responseBody?.let { ret ->
                        callback.fail(
                            AgoraRteError(
                                ret.code, ret.msg
                            )
                        )
                    } ?: callback.fail(AgoraRteError(resp.code(), resp.message()))
                }
            }

            override fun onFailure(
                call: Call<ResponseBody>,
                t: Throwable
            ) {
                callback.fail(AgoraRteError(1, t.message))
            }
        })
    }

    /**
     * The chat text is wrapped in a RoomMsgBody with null as its second argument, which the
     * default Gson leaves out of the JSON.
     */
    fun sendChannelChatMessage(
        token: String,
        appId: String,
        sceneId: String,
        message: String,
        callback: AgoraRteCallback<Void>
    ) {
        val call = sceneService!!.sendSceneChatMessage(
            token, appId, sceneId, RoomMsgBody(
                message, null
            )
        )
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                resp: Response<ResponseBody>
            ) {
                // Only a parsed body with code 0 counts as sent. Any other 2xx response fails with
                // the body's code or the HTTP status.
                if (resp.body()?.let { it.code == 0 } == true){
                    callback.success(null)
                } else if (resp.isSuccessful) {
                    callback.fail(resp.body()?.let { AgoraRteError(it.code, it.msg) }
                        ?: AgoraRteError(resp.code(), resp.message()))
                }
                resp.errorBody()?.let {
                    val responseBody = try {
                        Gson().fromJson(
                            it.string(),
                            ResponseBody::class.java
                        )
                    } catch (e: JsonSyntaxException) {
                        null
                    }
                    // A parsed error body's code and msg are reported. Otherwise the HTTP status
                    // code and message are.
                    responseBody?.let { ret ->
                        callback.fail(
                            AgoraRteError(
                                ret.code, ret.msg
                            )
                        )
                    } ?: callback.fail(AgoraRteError(resp.code(), resp.message()))
                }
            }

            // Transport and conversion failures for chat messages also use code 1, so callers
            // cannot tell them apart from server codes by a separate type.
            override fun onFailure(
                call: Call<ResponseBody>,
                t: Throwable
            ) {
                callback.fail(AgoraRteError(1, t.message))
            }
        })
    }
}
