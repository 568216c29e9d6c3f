/*
 * Plain C stand-in for the SDK's native core (see rte.h and the README): scenes and the
 * in-process room. Scenes of this process with the same scene id share one room, where each sees
 * the users and streams of the others; nothing leaves the process.
 */
#include "rte.h"
#include "io_agora_rte_internal_AgoraRteSceneImpl.h"

#define CONN_DISCONNECTED 0
#define CONN_CONNECTING 2
#define CONN_CONNECTED 3
#define REASON_CONNECTING 0
#define REASON_JOIN_SUCCESS 1
#define REASON_LEAVE_CHANNEL 5
#define MEDIA_AUDIO 0
#define MEDIA_VIDEO 1
#define MEDIA_IDLE 0
#define MEDIA_STREAMING 1
#define CHANGED_PUBLISHED 1
#define CHANGED_UNPUBLISHED 2
#define CHANGED_SUBSCRIBED 3
#define CHANGED_UNSUBSCRIBED 4
#define URLS_MAX 8
#define DEFAULT_VOLUME 100

#define CLS_SCENE_INFO "io/agora/rte/scene/AgoraRteSceneInfo"
#define CLS_USER_INFO "io/agora/rte/user/AgoraRteUserInfo"
#define CLS_STREAM_INFO "io/agora/rte/media/stream/AgoraRteMediaStreamInfo"
#define SIG_LIST "(Ljava/util/List;)V"
#define SIG_STREAM_STATE "(Lio/agora/rte/media/stream/AgoraRteMediaStreamInfo;Lio/agora/rte/media/AgoraRteMediaType;" \
    "Lio/agora/rte/media/stream/AgoraRteStreamMediaState;Lio/agora/rte/media/stream/AgoraRteStreamMediaState;" \
    "Lio/agora/rte/media/stream/AgoraRteStreamStateChangedReason;)V"

typedef struct stream {
    char *id;
    jobject options, audio_config, video_config, transcoding;
    char *urls[URLS_MAX];
    int url_count;
    struct stream *next;
} stream;

typedef struct remote {
    char *stream_id;
    int volume;
    struct remote *next;
} remote;

typedef struct scene {
    jlong handle;
    char *id;
    int type, state, visible;
    char *user, *token;
    jobject handler;
    rte_refs video_observers, audio_observers;
    jobject audio_options;
    stream *streams;
    remote *remotes;
    rte_ext_property ext;
    struct scene *next;
} scene;

static scene *scenes;

static scene *get(jlong handle) {
    return rte_obj_get(handle, OBJ_SCENE);
}

static int joined(scene *s) {
    return s->state == CONN_CONNECTED;
}

/* The other joined scenes in the room of s; only a joined scene has a room. */
static int roommate(scene *s, scene *o) {
    return o != s && joined(s) && joined(o) && rte_streq(o->id, s->id);
}

static stream *find_stream(scene *s, const char *id) {
    for (stream *st = s->streams; st; st = st->next) {
        if (rte_streq(st->id, id)) return st;
    }
    return NULL;
}

/* The scene in the room of s that owns the remote stream id, or NULL. */
static scene *remote_owner(scene *s, const char *id) {
    for (scene *o = scenes; o; o = o->next) {
        if (roommate(s, o) && find_stream(o, id)) return o;
    }
    return NULL;
}

static jobject stream_info(JNIEnv *env, const char *id, const char *user) {
    return rte_new(env, CLS_STREAM_INFO, "(Ljava/lang/String;Ljava/lang/String;)V",
                   rte_jstr(env, id), rte_jstr(env, user));
}

static jobject user_info(JNIEnv *env, const char *user) {
    return rte_new(env, CLS_USER_INFO, "(Ljava/lang/String;)V", rte_jstr(env, user));
}

static jobject user_list(JNIEnv *env, const char *user) {
    jobject list = rte_list_new(env);
    rte_list_add(env, list, user_info(env, user));
    return list;
}

static jobject stream_list(JNIEnv *env, const char *id, const char *user) {
    jobject list = rte_list_new(env);
    rte_list_add(env, list, stream_info(env, id, user));
    return list;
}

static void fire_list(JNIEnv *env, scene *s, const char *event, jobject list) {
    if (s->handler) rte_call_void(env, s->handler, event, SIG_LIST, list);
}

static void fire_state(JNIEnv *env, scene *s, int prev, int reason) {
    if (!s->handler) return;
    rte_call_void(env, s->handler, "onConnectionStateChanged",
                  "(Lio/agora/rte/scene/AgoraRteSceneConnState;Lio/agora/rte/scene/AgoraRteSceneConnState;"
                  "Lio/agora/rte/scene/AgoraRteConnectionChangedReason;)V",
                  rte_enum(env, "io/agora/rte/scene/AgoraRteSceneConnState", prev),
                  rte_enum(env, "io/agora/rte/scene/AgoraRteSceneConnState", s->state),
                  rte_enum(env, "io/agora/rte/scene/AgoraRteConnectionChangedReason", reason));
}

static void fire_stream_state(JNIEnv *env, scene *s, const char *event, const char *id, const char *user,
                              int media, int prev, int next, int reason) {
    if (!s->handler) return;
    rte_call_void(env, s->handler, event, SIG_STREAM_STATE, stream_info(env, id, user),
                  rte_enum(env, "io/agora/rte/media/AgoraRteMediaType", media),
                  rte_enum(env, "io/agora/rte/media/stream/AgoraRteStreamMediaState", prev),
                  rte_enum(env, "io/agora/rte/media/stream/AgoraRteStreamMediaState", next),
                  rte_enum(env, "io/agora/rte/media/stream/AgoraRteStreamStateChangedReason", reason));
}

/* Tells the roommates of s that its stream came or went. */
static void announce_stream(JNIEnv *env, scene *s, const char *id, const char *event) {
    for (scene *o = scenes; o; o = o->next) {
        if (roommate(s, o)) fire_list(env, o, event, stream_list(env, id, s->user));
    }
}

/* Unpublishes whatever s published to the stream id, or to any stream when id is NULL. */
static void unpublish_all(jlong scene_handle, const char *id) {
    for (jlong h = 1; h <= RTE_OBJS_MAX; h++) {
        rte_publication *pub = rte_pub(h);
        if (pub && pub->stream_id && pub->scene == scene_handle && (!id || rte_streq(pub->stream_id, id))) {
            free(pub->stream_id);
            pub->stream_id = NULL;
            pub->scene = 0;
        }
    }
}

static void free_stream(JNIEnv *env, stream *st) {
    rte_set_global(env, &st->options, NULL);
    rte_set_global(env, &st->audio_config, NULL);
    rte_set_global(env, &st->video_config, NULL);
    rte_set_global(env, &st->transcoding, NULL);
    for (int i = 0; i < st->url_count; i++) free(st->urls[i]);
    free(st->id);
    free(st);
}

static void leave(JNIEnv *env, scene *s) {
    if (s->state == CONN_DISCONNECTED) return;
    while (s->streams) {
        stream *st = s->streams;
        s->streams = st->next;
        announce_stream(env, s, st->id, "onRemoteStreamRemoved");
        free_stream(env, st);
    }
    unpublish_all(s->handle, NULL);
    for (scene *o = scenes; o; o = o->next) {
        if (s->visible && roommate(s, o)) fire_list(env, o, "onRemoteUserLeft", user_list(env, s->user));
    }
    int prev = s->state;
    s->state = CONN_DISCONNECTED;
    while (s->remotes) {
        remote *r = s->remotes;
        s->remotes = r->next;
        free(r->stream_id);
        free(r);
    }
    rte_log(RTE_LOG_INFO, "leave: scene %s user %s", s->id, s->user);
    fire_state(env, s, prev, REASON_LEAVE_CHANNEL);
}

void rte_scene_reset(JNIEnv *env) {
    for (scene *s = scenes; s; s = s->next) leave(env, s);
}

JNIEXPORT jlong JNICALL Java_io_agora_rte_internal_AgoraRteSceneImpl_nativeCreateAgoraRteScene(
        JNIEnv *env, jobject thiz, jstring sceneId, jobject config) {
    scene *s = calloc(1, sizeof(scene));
    s->handle = rte_obj_new(OBJ_SCENE, s);
    if (!s->handle) {
        free(s);
        return 0;
    }
    s->id = rte_strdup(env, sceneId);
    s->type = rte_call_int(env, config, "getSceneType");
    s->state = CONN_DISCONNECTED;
    s->next = scenes;
    scenes = s;
    rte_log(RTE_LOG_INFO, "create scene %s", s->id);
    return s->handle;
}

JNIEXPORT void JNICALL Java_io_agora_rte_internal_AgoraRteSceneImpl_nativeDestroyAgoraRteScene(
        JNIEnv *env, jobject thiz, jlong handle) {
    scene *s = get(handle);
    if (!s) return;
    leave(env, s);
    for (scene **p = &scenes; *p; p = &(*p)->next) {
        if (*p == s) {
            *p = s->next;
            break;
        }
    }
    rte_set_global(env, &s->handler, NULL);
    rte_set_global(env, &s->audio_options, NULL);
    rte_refs_clear(env, &s->video_observers);
    rte_refs_clear(env, &s->audio_observers);
    rte_ext_clear(&s->ext);
    free(s->id);
    free(s->user);
    free(s->token);
    free(s);
    rte_obj_free(handle);
}

/* Adds the remote streams of s, all of them or only those of one user, to list; returns how many. */
static int add_remote_streams(JNIEnv *env, scene *s, const char *user, int by_user, jobject list) {
    int count = 0;
    for (scene *o = scenes; o; o = o->next) {
        if (!roommate(s, o) || (by_user && !rte_streq(o->user, user))) continue;
        for (stream *st = o->streams; st; st = st->next, count++) {
            rte_list_add(env, list, stream_info(env, st->id, o->user));
        }
    }
    return count;
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteSceneImpl_nativeJoin(
        JNIEnv *env, jobject thiz, jlong handle, jstring userId, jstring token, jobject options) {
    scene *s = get(handle);
    if (!s) return rte_refuse("join", RTE_ERR_NOT_INITIALIZED);
    char *user = rte_strdup(env, userId);
    if (!user || !user[0]) {
        free(user);
        return rte_refuse("join: user id", RTE_ERR_INVALID_ARGUMENT);
    }
    if (s->state != CONN_DISCONNECTED) {
        free(user);
        return rte_refuse("join: joined already", RTE_ERR_INVALID_STATE);
    }
    free(s->user);
    free(s->token);
    s->user = user;
    s->token = rte_strdup(env, token);
    s->visible = (*env)->CallBooleanMethod(env, options,
            (*env)->GetMethodID(env, (*env)->GetObjectClass(env, options), "isUserVisibleToRemote", "()Z"));
    s->state = CONN_CONNECTING;
    fire_state(env, s, CONN_DISCONNECTED, REASON_CONNECTING);
    s->state = CONN_CONNECTED;
    rte_log(RTE_LOG_INFO, "join: scene %s user %s", s->id, s->user);
    fire_state(env, s, CONN_CONNECTING, REASON_JOIN_SUCCESS);

    jobject present = rte_list_new(env);
    int count = 0;
    for (scene *o = scenes; o; o = o->next) {
        if (!roommate(s, o)) continue;
        if (s->visible) fire_list(env, o, "onRemoteUserJoined", user_list(env, s->user));
        if (o->visible) {
            rte_list_add(env, present, user_info(env, o->user));
            count++;
        }
    }
    if (count) fire_list(env, s, "onRemoteUserJoined", present);
    jobject streams = rte_list_new(env);
    if (add_remote_streams(env, s, NULL, 0, streams)) fire_list(env, s, "onRemoteStreamAdded", streams);
    return RTE_OK;
}

JNIEXPORT void JNICALL Java_io_agora_rte_internal_AgoraRteSceneImpl_nativeLeave(
        JNIEnv *env, jobject thiz, jlong handle) {
    scene *s = get(handle);
    if (s) leave(env, s);
}

JNIEXPORT jobject JNICALL Java_io_agora_rte_internal_AgoraRteSceneImpl_nativeGetSceneInfo(
        JNIEnv *env, jobject thiz, jlong handle) {
    scene *s = get(handle);
    if (!s) return NULL;
    return rte_new(env, CLS_SCENE_INFO, "(Ljava/lang/String;Lio/agora/rte/scene/AgoraRteSceneConnState;"
                   "Lio/agora/rte/scene/AgoraRteSceneType;)V", rte_jstr(env, s->id),
                   rte_enum(env, "io/agora/rte/scene/AgoraRteSceneConnState", s->state),
                   rte_enum(env, "io/agora/rte/scene/AgoraRteSceneType", s->type));
}

JNIEXPORT jobject JNICALL Java_io_agora_rte_internal_AgoraRteSceneImpl_nativeGetLocalUserInfo(
        JNIEnv *env, jobject thiz, jlong handle) {
    scene *s = get(handle);
    if (!s) return NULL;
    return user_info(env, joined(s) ? s->user : "");
}

JNIEXPORT jobject JNICALL Java_io_agora_rte_internal_AgoraRteSceneImpl_nativeGetRemoteUsers(
        JNIEnv *env, jobject thiz, jlong handle) {
    scene *s = get(handle);
    if (!s) return NULL;
    jobject list = rte_list_new(env);
    for (scene *o = scenes; o; o = o->next) {
        if (roommate(s, o) && o->visible) {
            rte_list_add(env, list, user_info(env, o->user));
        }
    }
    return list;
}

JNIEXPORT jobject JNICALL Java_io_agora_rte_internal_AgoraRteSceneImpl_nativeGetLocalStreams(
        JNIEnv *env, jobject thiz, jlong handle) {
    scene *s = get(handle);
    if (!s) return NULL;
    jobject list = rte_list_new(env);
    for (stream *st = s->streams; st; st = st->next) rte_list_add(env, list, stream_info(env, st->id, s->user));
    return list;
}

/* The remote streams of the scene handle, all of them or only those of one user. */
static jobject remote_streams(JNIEnv *env, jlong handle, const char *user, int by_user) {
    scene *s = get(handle);
    if (!s) return NULL;
    jobject list = rte_list_new(env);
    add_remote_streams(env, s, user, by_user, list);
    return list;
}

JNIEXPORT jobject JNICALL Java_io_agora_rte_internal_AgoraRteSceneImpl_nativeGetRemoteStreams(
        JNIEnv *env, jobject thiz, jlong handle) {
    return remote_streams(env, handle, NULL, 0);
}

JNIEXPORT jobject JNICALL Java_io_agora_rte_internal_AgoraRteSceneImpl_nativeGetRemoteStreamsByUserId(
        JNIEnv *env, jobject thiz, jlong handle, jstring userId) {
    char *user = rte_strdup(env, userId);
    jobject list = remote_streams(env, handle, user, 1);
    free(user);
    return list;
}

static jint create_stream(JNIEnv *env, jlong handle, jstring streamId, jobject options, const char *call) {
    scene *s = get(handle);
    if (!s) return rte_refuse(call, RTE_ERR_NOT_INITIALIZED);
    if (!joined(s)) return rte_refuse(call, RTE_ERR_INVALID_STATE);
    char *id = rte_strdup(env, streamId);
    if (!id[0]) {
        free(id);
        return rte_refuse(call, RTE_ERR_INVALID_ARGUMENT);
    }
    stream *st = find_stream(s, id);
    if (st) {
        free(id);
    } else {
        st = calloc(1, sizeof(stream));
        st->id = id;
        st->next = s->streams;
        s->streams = st;
        announce_stream(env, s, id, "onRemoteStreamAdded");
    }
    rte_set_global(env, &st->options, options);
    return RTE_OK;
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteSceneImpl_nativeCreateOrUpdateRTCStream(
        JNIEnv *env, jobject thiz, jlong handle, jstring streamId, jobject options) {
    return create_stream(env, handle, streamId, options, "create rtc stream");
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteSceneImpl_nativeCreateOrUpdateDirectCDNStream(
        JNIEnv *env, jobject thiz, jlong handle, jstring streamId, jobject options) {
    return create_stream(env, handle, streamId, options, "create cdn stream");
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteSceneImpl_nativeDestroyStream(
        JNIEnv *env, jobject thiz, jlong handle, jstring streamId) {
    scene *s = get(handle);
    if (!s) return rte_refuse("destroy stream", RTE_ERR_NOT_INITIALIZED);
    char *id = rte_strdup(env, streamId);
    for (stream **p = &s->streams; *p; p = &(*p)->next) {
        stream *st = *p;
        if (rte_streq(st->id, id)) {
            *p = st->next;
            unpublish_all(handle, id);
            announce_stream(env, s, id, "onRemoteStreamRemoved");
            free_stream(env, st);
            free(id);
            return RTE_OK;
        }
    }
    free(id);
    return rte_refuse("destroy stream", RTE_ERR_INVALID_ARGUMENT);
}

/* The local stream of s named by streamId, or NULL with *err set. */
static stream *local_stream(JNIEnv *env, jlong handle, jstring streamId, int *err) {
    scene *s = get(handle);
    *err = s ? RTE_ERR_INVALID_ARGUMENT : RTE_ERR_NOT_INITIALIZED;
    if (!s) return NULL;
    char *id = rte_strdup(env, streamId);
    stream *st = find_stream(s, id);
    free(id);
    return st;
}

static jint store_config(JNIEnv *env, jlong handle, jstring streamId, jobject value, int which, const char *call) {
    int err;
    stream *st = local_stream(env, handle, streamId, &err);
    if (!st) return rte_refuse(call, err);
    rte_set_global(env, which == 0 ? &st->audio_config : which == 1 ? &st->video_config : &st->transcoding, value);
    return RTE_OK;
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteSceneImpl_nativeSetAudioEncoderConfiguration(
        JNIEnv *env, jobject thiz, jlong handle, jstring streamId, jobject config) {
    return store_config(env, handle, streamId, config, 0, "audio encoder configuration");
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteSceneImpl_nativeSetVideoEncoderConfiguration(
        JNIEnv *env, jobject thiz, jlong handle, jstring streamId, jobject config) {
    return store_config(env, handle, streamId, config, 1, "video encoder configuration");
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteSceneImpl_nativeSetCloudCDNTranscoding(
        JNIEnv *env, jobject thiz, jlong handle, jstring streamId, jobject transcoding) {
    return store_config(env, handle, streamId, transcoding, 2, "cloud cdn transcoding");
}

static jint publish(JNIEnv *env, jlong handle, jlong object, jstring streamId, int media) {
    scene *s = get(handle);
    if (!s) return rte_refuse("publish", RTE_ERR_NOT_INITIALIZED);
    rte_publication *pub = rte_pub(object);
    if (!pub) return rte_refuse("publish: track", RTE_ERR_NOT_INITIALIZED);
    char *id = rte_strdup(env, streamId);
    if (!find_stream(s, id)) {
        free(id);
        return rte_refuse("publish: stream", RTE_ERR_INVALID_ARGUMENT);
    }
    free(pub->stream_id);
    pub->stream_id = id;
    pub->scene = handle;
    rte_log(RTE_LOG_INFO, "publish: scene %s stream %s", s->id, id);
    for (int m = MEDIA_AUDIO; m <= MEDIA_VIDEO; m++) {
        if (media < 0 || media == m) {
            fire_stream_state(env, s, "onLocalStreamStateChanged", id, s->user, m, MEDIA_IDLE, MEDIA_STREAMING,
                              CHANGED_PUBLISHED);
        }
    }
    return RTE_OK;
}

static jint unpublish(JNIEnv *env, jlong handle, jlong object, int media) {
    scene *s = get(handle);
    if (!s) return rte_refuse("unpublish", RTE_ERR_NOT_INITIALIZED);
    rte_publication *pub = rte_pub(object);
    if (!pub) return rte_refuse("unpublish: track", RTE_ERR_NOT_INITIALIZED);
    if (!pub->stream_id || pub->scene != handle) return rte_refuse("unpublish: not published", RTE_ERR_INVALID_ARGUMENT);
    for (int m = MEDIA_AUDIO; m <= MEDIA_VIDEO; m++) {
        if (media < 0 || media == m) {
            fire_stream_state(env, s, "onLocalStreamStateChanged", pub->stream_id, s->user, m, MEDIA_STREAMING,
                              MEDIA_IDLE, CHANGED_UNPUBLISHED);
        }
    }
    free(pub->stream_id);
    pub->stream_id = NULL;
    pub->scene = 0;
    return RTE_OK;
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteSceneImpl_nativePublishLocalAudioTrack(
        JNIEnv *env, jobject thiz, jlong handle, jlong wrapper, jlong track, jstring streamId) {
    return publish(env, handle, track, streamId, MEDIA_AUDIO);
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteSceneImpl_nativePublishLocalVideoTrack(
        JNIEnv *env, jobject thiz, jlong handle, jlong wrapper, jlong track, jstring streamId) {
    return publish(env, handle, track, streamId, MEDIA_VIDEO);
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteSceneImpl_nativeUnpublishLocalAudioTrack(
        JNIEnv *env, jobject thiz, jlong handle, jlong wrapper, jlong track) {
    return unpublish(env, handle, track, MEDIA_AUDIO);
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteSceneImpl_nativeUnpublishLocalVideoTrack(
        JNIEnv *env, jobject thiz, jlong handle, jlong wrapper, jlong track) {
    return unpublish(env, handle, track, MEDIA_VIDEO);
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteSceneImpl_nativePublishMediaPlayer(
        JNIEnv *env, jobject thiz, jlong handle, jlong player, jstring streamId) {
    return publish(env, handle, player, streamId, -1);
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteSceneImpl_nativeUnpublishMediaPlayer(
        JNIEnv *env, jobject thiz, jlong handle, jlong player) {
    return unpublish(env, handle, player, -1);
}

/* The room's remote stream named by streamId, or NULL with *err set; *owner gets its scene. */
static scene *remote_stream(JNIEnv *env, jlong handle, jstring streamId, char **id, int *err) {
    scene *s = get(handle);
    *err = s ? RTE_ERR_INVALID_ARGUMENT : RTE_ERR_NOT_INITIALIZED;
    *id = NULL;
    if (!s) return NULL;
    *id = rte_strdup(env, streamId);
    scene *owner = remote_owner(s, *id);
    if (!owner) {
        free(*id);
        *id = NULL;
    }
    return owner;
}

static jint subscribe(JNIEnv *env, jlong handle, jstring streamId, int media, int on, const char *call) {
    char *id;
    int err;
    scene *owner = remote_stream(env, handle, streamId, &id, &err);
    if (!owner) return rte_refuse(call, err);
    fire_stream_state(env, get(handle), "onRemoteStreamStateChanged", id, owner->user, media,
                      on ? MEDIA_IDLE : MEDIA_STREAMING, on ? MEDIA_STREAMING : MEDIA_IDLE,
                      on ? CHANGED_SUBSCRIBED : CHANGED_UNSUBSCRIBED);
    free(id);
    return RTE_OK;
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteSceneImpl_nativeSubscribeRemoteAudio(
        JNIEnv *env, jobject thiz, jlong handle, jstring streamId) {
    return subscribe(env, handle, streamId, MEDIA_AUDIO, 1, "subscribe audio");
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteSceneImpl_nativeUnsubscribeRemoteAudio(
        JNIEnv *env, jobject thiz, jlong handle, jstring streamId) {
    return subscribe(env, handle, streamId, MEDIA_AUDIO, 0, "unsubscribe audio");
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteSceneImpl_nativeSubscribeRemoteVideo(
        JNIEnv *env, jobject thiz, jlong handle, jstring streamId, jobject options) {
    return subscribe(env, handle, streamId, MEDIA_VIDEO, 1, "subscribe video");
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteSceneImpl_nativeUnsubscribeRemoteVideo(
        JNIEnv *env, jobject thiz, jlong handle, jstring streamId) {
    return subscribe(env, handle, streamId, MEDIA_VIDEO, 0, "unsubscribe video");
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteSceneImpl_nativeSetRemoteVideoCanvas(
        JNIEnv *env, jobject thiz, jlong handle, jstring streamId, jobject canvas) {
    char *id;
    int err;
    if (!remote_stream(env, handle, streamId, &id, &err)) return rte_refuse("remote video canvas", err);
    free(id);
    return RTE_OK;
}

JNIEXPORT void JNICALL Java_io_agora_rte_internal_AgoraRteSceneImpl_nativeRegisterEventHandler(
        JNIEnv *env, jobject thiz, jlong handle, jobject handler) {
    scene *s = get(handle);
    if (s) rte_set_global(env, &s->handler, handler);
}

JNIEXPORT void JNICALL Java_io_agora_rte_internal_AgoraRteSceneImpl_nativeUnregisterEventHandler(
        JNIEnv *env, jobject thiz, jlong handle, jobject handler) {
    scene *s = get(handle);
    if (s && s->handler && (*env)->IsSameObject(env, s->handler, handler)) rte_set_global(env, &s->handler, NULL);
}

JNIEXPORT void JNICALL Java_io_agora_rte_internal_AgoraRteSceneImpl_nativeRegisterRemoteVideoFrameObserver(
        JNIEnv *env, jobject thiz, jlong handle, jobject observer) {
    scene *s = get(handle);
    if (s) rte_refs_add(env, &s->video_observers, observer);
}

JNIEXPORT void JNICALL Java_io_agora_rte_internal_AgoraRteSceneImpl_nativeUnregisterRemoteVideoFrameObserver(
        JNIEnv *env, jobject thiz, jlong handle, jobject observer) {
    scene *s = get(handle);
    if (s) rte_refs_remove(env, &s->video_observers, observer);
}

JNIEXPORT void JNICALL Java_io_agora_rte_internal_AgoraRteSceneImpl_nativeRegisterAudioFrameObserver(
        JNIEnv *env, jobject thiz, jlong handle, jobject observer, jobject options) {
    scene *s = get(handle);
    if (!s) return;
    rte_refs_add(env, &s->audio_observers, observer);
    rte_set_global(env, &s->audio_options, options);
}

JNIEXPORT void JNICALL Java_io_agora_rte_internal_AgoraRteSceneImpl_nativeUnregisterAudioFrameObserver(
        JNIEnv *env, jobject thiz, jlong handle, jobject observer) {
    scene *s = get(handle);
    if (s) rte_refs_remove(env, &s->audio_observers, observer);
}

/* The stored playback volume entry of a remote stream of the room, or NULL with *err set. */
static remote *volume_entry(JNIEnv *env, jlong handle, jstring streamId, int *err) {
    char *id;
    if (!remote_stream(env, handle, streamId, &id, err)) return NULL;
    scene *s = get(handle);
    for (remote *r = s->remotes; r; r = r->next) {
        if (rte_streq(r->stream_id, id)) {
            free(id);
            return r;
        }
    }
    remote *r = calloc(1, sizeof(remote));
    r->stream_id = id;
    r->volume = DEFAULT_VOLUME;
    r->next = s->remotes;
    s->remotes = r;
    return r;
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteSceneImpl_nativeAdjustUserPlaybackSignalVolume(
        JNIEnv *env, jobject thiz, jlong handle, jstring streamId, jint volume) {
    int err;
    remote *r = volume_entry(env, handle, streamId, &err);
    if (!r) return rte_refuse("adjust playback volume", err);
    r->volume = volume;
    return RTE_OK;
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteSceneImpl_nativeGetUserPlaybackSignalVolume(
        JNIEnv *env, jobject thiz, jlong handle, jstring streamId) {
    int err;
    remote *r = volume_entry(env, handle, streamId, &err);
    return r ? r->volume : rte_refuse("get playback volume", err);
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteSceneImpl_nativeAddCloudCDNUrl(
        JNIEnv *env, jobject thiz, jlong handle, jstring streamId, jstring url, jboolean transcoding) {
    int err;
    stream *st = local_stream(env, handle, streamId, &err);
    if (!st) return rte_refuse("add cdn url", err);
    char *u = rte_strdup(env, url);
    for (int i = 0; i < st->url_count; i++) {
        if (rte_streq(st->urls[i], u)) {
            free(u);
            return RTE_OK;
        }
    }
    if (!u[0] || st->url_count == URLS_MAX) {
        free(u);
        return rte_refuse("add cdn url", RTE_ERR_INVALID_ARGUMENT);
    }
    st->urls[st->url_count++] = u;
    return RTE_OK;
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteSceneImpl_nativeRemoveCloudCDNUrl(
        JNIEnv *env, jobject thiz, jlong handle, jstring streamId, jstring url) {
    int err;
    stream *st = local_stream(env, handle, streamId, &err);
    if (!st) return rte_refuse("remove cdn url", err);
    char *u = rte_strdup(env, url);
    for (int i = 0; i < st->url_count; i++) {
        if (rte_streq(st->urls[i], u)) {
            free(st->urls[i]);
            st->urls[i] = st->urls[--st->url_count];
            free(u);
            return RTE_OK;
        }
    }
    free(u);
    return rte_refuse("remove cdn url", RTE_ERR_INVALID_ARGUMENT);
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteSceneImpl_nativeSetExtensionProperty(
        JNIEnv *env, jobject thiz, jlong handle, jobject property) {
    scene *s = get(handle);
    if (!s) return rte_refuse("extension property", RTE_ERR_NOT_INITIALIZED);
    rte_ext_store(env, &s->ext, property);
    return RTE_OK;
}

JNIEXPORT jobject JNICALL Java_io_agora_rte_internal_AgoraRteSceneImpl_nativeGetExtensionProperty(
        JNIEnv *env, jobject thiz, jlong handle) {
    scene *s = get(handle);
    return s ? rte_ext_build(env, &s->ext) : NULL;
}
