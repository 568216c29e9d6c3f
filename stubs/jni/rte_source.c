/*
 * Plain C stand-in for the SDK's native core (see rte.h and the README): the streaming source. It
 * moves the source's states and calls its observer; it reads no media, so video and audio are
 * never valid and the stream count is 0.
 */
#include "rte.h"
#include "io_agora_rte_internal_AgoraRteStreamingSourceImpl.h"

#define STATE_CLOSED 0
#define STATE_OPENING 1
#define STATE_IDLE 2
#define STATE_PLAYING 3
#define STATE_ERROR 6
#define ERR_NONE 0
#define ERR_INVALID_PARAM 2

#define CLS_STATE "io/agora/rte/media/stream/AgoraRteStreamingSrcState"
#define SIG_INFO "Lio/agora/rte/media/media_player/AgoraRteFileInfo;"

typedef struct {
    jlong handle;
    int state;
    rte_files files;
    int current;
    char *url;
    jlong position, loop_count;
    jobject observer;
    jlong audio_track_handle, video_track_handle;
} source;

static source *get(jlong handle) {
    return rte_obj_get(handle, OBJ_SOURCE);
}

static jobject current_info(JNIEnv *env, source *s) {
    return rte_media_info(env, &s->files, s->current, s->url);
}

static void set_state(JNIEnv *env, source *s, int state, int error) {
    s->state = state;
    if (!s->observer) return;
    rte_call_void(env, s->observer, "onStateChanged",
                  "(" SIG_INFO "L" CLS_STATE ";Lio/agora/rte/media/stream/AgoraRteStreamingSrcError;)V",
                  current_info(env, s), rte_enum(env, CLS_STATE, state),
                  rte_enum(env, "io/agora/rte/media/stream/AgoraRteStreamingSrcError", error));
}

static void fire_done(JNIEnv *env, source *s, const char *event) {
    if (s->observer) rte_call_void(env, s->observer, event, "(" SIG_INFO "I)V", current_info(env, s), ERR_NONE);
}

static void close_media(source *s) {
    rte_files_clear(&s->files);
    free(s->url);
    s->url = NULL;
    s->current = 0;
    s->position = 0;
}

JNIEXPORT jlong JNICALL Java_io_agora_rte_internal_AgoraRteStreamingSourceImpl_nativeObjectInit(
        JNIEnv *env, jobject thiz) {
    source *s = calloc(1, sizeof(source));
    jlong handle = rte_obj_new(OBJ_SOURCE, s);
    if (!handle) free(s);
    else s->handle = handle;
    return handle;
}

JNIEXPORT void JNICALL Java_io_agora_rte_internal_AgoraRteStreamingSourceImpl_nativeObjectDeinit(
        JNIEnv *env, jobject thiz, jlong handle) {
    source *s = get(handle);
    if (!s) return;
    close_media(s);
    rte_set_global(env, &s->observer, NULL);
    rte_track_free(env, s->audio_track_handle);
    rte_track_free(env, s->video_track_handle);
    free(s);
    rte_obj_free(handle);
}

JNIEXPORT jlong JNICALL Java_io_agora_rte_internal_AgoraRteStreamingSourceImpl_nativeGetVideoTrackNativeHandle(
        JNIEnv *env, jobject thiz, jlong handle) {
    source *s = get(handle);
    if (!s) return 0;
    if (!s->video_track_handle) s->video_track_handle = rte_track_new(TYPE_VIDEO_WRAPPER);
    return s->video_track_handle;
}

JNIEXPORT jlong JNICALL Java_io_agora_rte_internal_AgoraRteStreamingSourceImpl_nativeGetAudioTrackNativeHandle(
        JNIEnv *env, jobject thiz, jlong handle) {
    source *s = get(handle);
    if (!s) return 0;
    if (!s->audio_track_handle) s->audio_track_handle = rte_track_new(TYPE_AUDIO_WRAPPER);
    return s->audio_track_handle;
}

/* Opening: OPENING, the open done, then IDLE or PLAYING; ERROR when there is nothing to open. */
static jint open_media(JNIEnv *env, source *s, jlong start, jboolean autoPlay) {
    s->position = start;
    set_state(env, s, STATE_OPENING, ERR_NONE);
    if ((!s->url || !s->url[0]) && !s->files.count) {
        set_state(env, s, STATE_ERROR, ERR_INVALID_PARAM);
        return rte_refuse("streaming source open", RTE_ERR_INVALID_ARGUMENT);
    }
    rte_log(RTE_LOG_INFO, "streaming source open: %s", s->files.count ? s->files.items[0].url : s->url);
    fire_done(env, s, "onOpenDone");
    set_state(env, s, autoPlay ? STATE_PLAYING : STATE_IDLE, ERR_NONE);
    return RTE_OK;
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteStreamingSourceImpl_nativeOpen(
        JNIEnv *env, jobject thiz, jlong handle, jstring url, jlong start, jboolean autoPlay) {
    source *s = get(handle);
    if (!s) return rte_refuse("streaming source open", RTE_ERR_NOT_INITIALIZED);
    close_media(s);
    s->url = rte_strdup(env, url);
    return open_media(env, s, start, autoPlay);
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteStreamingSourceImpl_nativeOpenPlayList(
        JNIEnv *env, jobject thiz, jlong handle, jlong list, jlong start, jboolean autoPlay) {
    source *s = get(handle);
    if (!s) return rte_refuse("streaming source open", RTE_ERR_NOT_INITIALIZED);
    rte_files *files = rte_playlist(list);
    if (!files) return rte_refuse("streaming source open: play list", RTE_ERR_INVALID_ARGUMENT);
    close_media(s);
    rte_files_copy(&s->files, files);
    return open_media(env, s, start, autoPlay);
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteStreamingSourceImpl_nativeClose(
        JNIEnv *env, jobject thiz, jlong handle) {
    source *s = get(handle);
    if (!s) return rte_refuse("streaming source close", RTE_ERR_NOT_INITIALIZED);
    if (s->state == STATE_CLOSED) return rte_refuse("streaming source close", RTE_ERR_INVALID_STATE);
    set_state(env, s, STATE_CLOSED, ERR_NONE);
    close_media(s);
    return RTE_OK;
}

JNIEXPORT jboolean JNICALL Java_io_agora_rte_internal_AgoraRteStreamingSourceImpl_nativeIsVideoValid(
        JNIEnv *env, jobject thiz, jlong handle) {
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_io_agora_rte_internal_AgoraRteStreamingSourceImpl_nativeIsAudioValid(
        JNIEnv *env, jobject thiz, jlong handle) {
    return JNI_FALSE;
}

static jlong duration(source *s) {
    return s->files.count ? s->files.items[s->current].duration : 0;
}

JNIEXPORT jlong JNICALL Java_io_agora_rte_internal_AgoraRteStreamingSourceImpl_nativeGetDuration(
        JNIEnv *env, jobject thiz, jlong handle) {
    source *s = get(handle);
    return s ? duration(s) : RTE_ERR_NOT_INITIALIZED;
}

JNIEXPORT jlong JNICALL Java_io_agora_rte_internal_AgoraRteStreamingSourceImpl_nativeGetStreamCount(
        JNIEnv *env, jobject thiz, jlong handle) {
    return get(handle) ? 0 : RTE_ERR_NOT_INITIALIZED;
}

JNIEXPORT jobject JNICALL Java_io_agora_rte_internal_AgoraRteStreamingSourceImpl_nativeGetStreamInfo(
        JNIEnv *env, jobject thiz, jlong handle, jlong index) {
    return NULL;
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteStreamingSourceImpl_nativeSetLoopCount(
        JNIEnv *env, jobject thiz, jlong handle, jlong count) {
    source *s = get(handle);
    if (!s) return rte_refuse("streaming source loop count", RTE_ERR_NOT_INITIALIZED);
    s->loop_count = count;
    return RTE_OK;
}

/* Moves to state from one of the two states given, else refuses with -8; stop rewinds. */
static jint move(JNIEnv *env, jlong handle, int state, int from1, int from2, int rewind, const char *call) {
    source *s = get(handle);
    if (!s) return rte_refuse(call, RTE_ERR_NOT_INITIALIZED);
    if (s->state != from1 && s->state != from2) return rte_refuse(call, RTE_ERR_INVALID_STATE);
    if (rewind) s->position = 0;
    set_state(env, s, state, ERR_NONE);
    return RTE_OK;
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteStreamingSourceImpl_nativePlay(
        JNIEnv *env, jobject thiz, jlong handle) {
    return move(env, handle, STATE_PLAYING, STATE_IDLE, STATE_IDLE, 0, "streaming source play");
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteStreamingSourceImpl_nativePause(
        JNIEnv *env, jobject thiz, jlong handle) {
    return move(env, handle, STATE_IDLE, STATE_PLAYING, STATE_PLAYING, 0, "streaming source pause");
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteStreamingSourceImpl_nativeStop(
        JNIEnv *env, jobject thiz, jlong handle) {
    return move(env, handle, STATE_IDLE, STATE_PLAYING, STATE_IDLE, 1, "streaming source stop");
}

/* Seeks to pos in the file at index of the opened list, or in what is open when not in_list. */
static jint seek_to(JNIEnv *env, jlong handle, int index, int in_list, jlong pos) {
    source *s = get(handle);
    if (!s) return rte_refuse("streaming source seek", RTE_ERR_NOT_INITIALIZED);
    if (s->state != STATE_IDLE && s->state != STATE_PLAYING) return rte_refuse("streaming source seek", RTE_ERR_INVALID_STATE);
    if (in_list && (index < 0 || index >= s->files.count)) return rte_refuse("streaming source seek: file", RTE_ERR_INVALID_ARGUMENT);
    if (in_list) s->current = index;
    s->position = pos;
    fire_done(env, s, "onSeekDone");
    return RTE_OK;
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteStreamingSourceImpl_nativeSeek(
        JNIEnv *env, jobject thiz, jlong handle, jlong pos) {
    return seek_to(env, handle, -1, 0, pos);
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteStreamingSourceImpl_nativeSeekToPrev(
        JNIEnv *env, jobject thiz, jlong handle, jlong pos) {
    source *s = get(handle);
    return seek_to(env, handle, s ? s->current - 1 : -1, 1, pos);
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteStreamingSourceImpl_nativeSeekToNext(
        JNIEnv *env, jobject thiz, jlong handle, jlong pos) {
    source *s = get(handle);
    return seek_to(env, handle, s ? s->current + 1 : -1, 1, pos);
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteStreamingSourceImpl_nativeSeekToFile(
        JNIEnv *env, jobject thiz, jlong handle, jint id, jlong pos) {
    source *s = get(handle);
    return seek_to(env, handle, s ? rte_files_find(&s->files, id) : -1, 1, pos);
}

JNIEXPORT jobject JNICALL Java_io_agora_rte_internal_AgoraRteStreamingSourceImpl_nativeGetStreamingSourceStatus(
        JNIEnv *env, jobject thiz, jlong handle) {
    source *s = get(handle);
    if (!s) return NULL;
    jobject status = rte_new(env, "io/agora/rte/media/stream/AgoraRteStreamingSourceStatus", "()V");
    rte_fill_status(env, status, current_info(env, s), duration(s), s->position);
    rte_call_void(env, status, "setSourceState", "(L" CLS_STATE ";)V", rte_enum(env, CLS_STATE, s->state));
    return status;
}

JNIEXPORT jlong JNICALL Java_io_agora_rte_internal_AgoraRteStreamingSourceImpl_nativeGetCurrPosition(
        JNIEnv *env, jobject thiz, jlong handle) {
    source *s = get(handle);
    return s ? s->position : RTE_ERR_NOT_INITIALIZED;
}

JNIEXPORT jobject JNICALL Java_io_agora_rte_internal_AgoraRteStreamingSourceImpl_nativeGetCurrState(
        JNIEnv *env, jobject thiz, jlong handle) {
    source *s = get(handle);
    return s ? rte_enum(env, CLS_STATE, s->state) : NULL;
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteStreamingSourceImpl_nativeAppendSeiData(
        JNIEnv *env, jobject thiz, jlong handle, jobject sei) {
    if (!get(handle)) return rte_refuse("append sei data", RTE_ERR_NOT_INITIALIZED);
    jbyteArray data = rte_call_obj(env, sei, "getPrivateData", "()[B");
    int size = rte_call_int(env, sei, "getDataSize");
    if (!data || size <= 0 || (*env)->GetArrayLength(env, data) != size) {
        return rte_refuse("append sei data", RTE_ERR_INVALID_ARGUMENT);
    }
    return RTE_OK;
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteStreamingSourceImpl_nativeRegisterObserver(
        JNIEnv *env, jobject thiz, jlong handle, jobject observer) {
    source *s = get(handle);
    if (!s) return rte_refuse("streaming source observer", RTE_ERR_NOT_INITIALIZED);
    rte_set_global(env, &s->observer, observer);
    return RTE_OK;
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteStreamingSourceImpl_nativeUnregisterObserver(
        JNIEnv *env, jobject thiz, jlong handle, jobject observer) {
    source *s = get(handle);
    if (!s) return rte_refuse("streaming source observer", RTE_ERR_NOT_INITIALIZED);
    if (!s->observer || !(*env)->IsSameObject(env, s->observer, observer)) {
        return rte_refuse("streaming source observer", RTE_ERR_INVALID_ARGUMENT);
    }
    rte_set_global(env, &s->observer, NULL);
    return RTE_OK;
}
