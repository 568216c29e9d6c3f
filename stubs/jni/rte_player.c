/*
 * Plain C stand-in for the SDK's native core (see rte.h and the README): the media player. It
 * moves the player's states, keeps its settings and calls its observer; it opens, decodes and
 * renders nothing, so durations come from the play list and the stream count is 0.
 */
#include "rte.h"
#include "io_agora_rte_internal_AgoraRteMediaPlayerImpl.h"

#define STATE_IDLE 0
#define STATE_OPENING 1
#define STATE_OPEN_COMPLETED 2
#define STATE_PLAYING 3
#define STATE_PAUSED 4
#define STATE_STOPPED 5
#define STATE_FAILED 6
#define ERROR_NONE 0
#define ERROR_INVALID_ARGUMENTS 1
#define EVENT_SEEK_BEGIN 0
#define EVENT_SEEK_COMPLETE 1
#define DEFAULT_VOLUME 100
#define PLAYER_VERSION "rte-stand-in 1.0"

#define CLS_STATE "io/agora/rte/media/media_player/AgoraRteMediaPlayerState"
#define SIG_INFO "Lio/agora/rte/media/media_player/AgoraRteFileInfo;"

typedef struct {
    rte_publication pub;
    jlong handle;
    int state;
    rte_files files;  /* the opened play list; empty for a bare URL */
    int current;      /* index of the current file in files */
    char *url;        /* the opened bare URL */
    jlong position;
    int speed, volume, mute, audio_mute, video_mute, loop_count, audio_track, render_mode;
    jobject view, observer;
    rte_kv *options;
    char *stream_id;
    jlong audio_track_handle, video_track_handle;
} player;

static player *get(jlong handle) {
    return rte_obj_get(handle, OBJ_PLAYER);
}

static jobject current_info(JNIEnv *env, player *p) {
    return rte_media_info(env, &p->files, p->current, p->url);
}

static void set_state(JNIEnv *env, player *p, int state, int error) {
    p->state = state;
    if (!p->observer) return;
    rte_call_void(env, p->observer, "onPlayerStateChanged",
                  "(" SIG_INFO "L" CLS_STATE ";Lio/agora/rte/media/media_player/AgoraRteMediaPlayerError;)V",
                  current_info(env, p), rte_enum(env, CLS_STATE, state),
                  rte_enum(env, "io/agora/rte/media/media_player/AgoraRteMediaPlayerError", error));
}

static void fire_event(JNIEnv *env, player *p, int event) {
    if (!p->observer) return;
    rte_call_void(env, p->observer, "onPlayerEvent", "(" SIG_INFO "Lio/agora/rte/media/media_player/AgoraRteMediaPlayerEvent;)V",
                  current_info(env, p), rte_enum(env, "io/agora/rte/media/media_player/AgoraRteMediaPlayerEvent", event));
}

static int opened(player *p) {
    return p->state == STATE_OPEN_COMPLETED || p->state == STATE_PLAYING || p->state == STATE_PAUSED ||
           p->state == STATE_STOPPED;
}

static void close_media(player *p) {
    rte_files_clear(&p->files);
    free(p->url);
    p->url = NULL;
    p->current = 0;
}

JNIEXPORT jlong JNICALL Java_io_agora_rte_internal_AgoraRteMediaPlayerImpl_nativeCreateRteMediaPlayer(
        JNIEnv *env, jobject thiz) {
    player *p = calloc(1, sizeof(player));
    p->handle = rte_obj_new(OBJ_PLAYER, p);
    if (!p->handle) {
        free(p);
        return 0;
    }
    p->speed = 100;
    p->volume = DEFAULT_VOLUME;
    return p->handle;
}

JNIEXPORT void JNICALL Java_io_agora_rte_internal_AgoraRteMediaPlayerImpl_nativeDestroyMediaPlayer(
        JNIEnv *env, jobject thiz, jlong handle) {
    player *p = get(handle);
    if (!p) return;
    close_media(p);
    free(p->pub.stream_id);
    free(p->stream_id);
    rte_kv_clear(&p->options);
    rte_set_global(env, &p->view, NULL);
    rte_set_global(env, &p->observer, NULL);
    rte_track_free(env, p->audio_track_handle);
    rte_track_free(env, p->video_track_handle);
    free(p);
    rte_obj_free(handle);
}

/* Opening: OPENING, then OPEN_COMPLETED, or FAILED when there is nothing to open. */
static jint open_media(JNIEnv *env, player *p, jlong start) {
    p->position = start;
    set_state(env, p, STATE_OPENING, ERROR_NONE);
    if ((!p->url || !p->url[0]) && !p->files.count) {
        set_state(env, p, STATE_FAILED, ERROR_INVALID_ARGUMENTS);
        return rte_refuse("player open", RTE_ERR_INVALID_ARGUMENT);
    }
    rte_log(RTE_LOG_INFO, "player open: %s", p->files.count ? p->files.items[0].url : p->url);
    set_state(env, p, STATE_OPEN_COMPLETED, ERROR_NONE);
    return RTE_OK;
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteMediaPlayerImpl_nativeOpen(
        JNIEnv *env, jobject thiz, jlong handle, jstring url, jlong start) {
    player *p = get(handle);
    if (!p) return rte_refuse("player open", RTE_ERR_NOT_INITIALIZED);
    close_media(p);
    p->url = rte_strdup(env, url);
    return open_media(env, p, start);
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteMediaPlayerImpl_nativeOpenPlayList(
        JNIEnv *env, jobject thiz, jlong handle, jlong list, jlong start) {
    player *p = get(handle);
    if (!p) return rte_refuse("player open", RTE_ERR_NOT_INITIALIZED);
    rte_files *files = rte_playlist(list);
    if (!files) return rte_refuse("player open: play list", RTE_ERR_INVALID_ARGUMENT);
    close_media(p);
    rte_files_copy(&p->files, files);
    return open_media(env, p, start);
}

/* Moves to state when the player is in one of the from states, else refuses with -8. */
static jint move(JNIEnv *env, jlong handle, int state, int from1, int from2, int from3, const char *call) {
    player *p = get(handle);
    if (!p) return rte_refuse(call, RTE_ERR_NOT_INITIALIZED);
    if (p->state != from1 && p->state != from2 && p->state != from3) return rte_refuse(call, RTE_ERR_INVALID_STATE);
    if (state == STATE_STOPPED) p->position = 0;
    set_state(env, p, state, ERROR_NONE);
    return RTE_OK;
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteMediaPlayerImpl_nativePlay(
        JNIEnv *env, jobject thiz, jlong handle) {
    return move(env, handle, STATE_PLAYING, STATE_OPEN_COMPLETED, STATE_PAUSED, STATE_STOPPED, "player play");
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteMediaPlayerImpl_nativePause(
        JNIEnv *env, jobject thiz, jlong handle) {
    return move(env, handle, STATE_PAUSED, STATE_PLAYING, STATE_PLAYING, STATE_PLAYING, "player pause");
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteMediaPlayerImpl_nativeResume(
        JNIEnv *env, jobject thiz, jlong handle) {
    return move(env, handle, STATE_PLAYING, STATE_PAUSED, STATE_PAUSED, STATE_PAUSED, "player resume");
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteMediaPlayerImpl_nativeStop(
        JNIEnv *env, jobject thiz, jlong handle) {
    return move(env, handle, STATE_STOPPED, STATE_OPEN_COMPLETED, STATE_PLAYING, STATE_PAUSED, "player stop");
}

/* Seeks to pos in the file at index of the opened list (or the bare URL when index is -1). */
static jint seek_to(JNIEnv *env, jlong handle, int index, int in_list, jlong pos) {
    player *p = get(handle);
    if (!p) return rte_refuse("player seek", RTE_ERR_NOT_INITIALIZED);
    if (!opened(p)) return rte_refuse("player seek", RTE_ERR_INVALID_STATE);
    if (in_list && (index < 0 || index >= p->files.count)) return rte_refuse("player seek: file", RTE_ERR_INVALID_ARGUMENT);
    fire_event(env, p, EVENT_SEEK_BEGIN);
    if (in_list) p->current = index;
    p->position = pos;
    fire_event(env, p, EVENT_SEEK_COMPLETE);
    if (p->observer) {
        rte_call_void(env, p->observer, "onPositionChanged", "(" SIG_INFO "J)V", current_info(env, p), pos);
    }
    return RTE_OK;
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteMediaPlayerImpl_nativeSeek(
        JNIEnv *env, jobject thiz, jlong handle, jlong pos) {
    return seek_to(env, handle, -1, 0, pos);
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteMediaPlayerImpl_nativeSeekToPrev(
        JNIEnv *env, jobject thiz, jlong handle, jlong pos) {
    player *p = get(handle);
    return seek_to(env, handle, p ? p->current - 1 : -1, 1, pos);
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteMediaPlayerImpl_nativeSeekToNext(
        JNIEnv *env, jobject thiz, jlong handle, jlong pos) {
    player *p = get(handle);
    return seek_to(env, handle, p ? p->current + 1 : -1, 1, pos);
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteMediaPlayerImpl_nativeSeekToFile(
        JNIEnv *env, jobject thiz, jlong handle, jint id, jlong pos) {
    player *p = get(handle);
    return seek_to(env, handle, p ? rte_files_find(&p->files, id) : -1, 1, pos);
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteMediaPlayerImpl_nativeChangePlaybackSpeed(
        JNIEnv *env, jobject thiz, jlong handle, jint speed) {
    player *p = get(handle);
    if (!p) return rte_refuse("playback speed", RTE_ERR_NOT_INITIALIZED);
    if (speed != 50 && speed != 75 && speed != 100 && speed != 125 && speed != 150 && speed != 200) {
        return rte_refuse("playback speed", RTE_ERR_INVALID_ARGUMENT);
    }
    p->speed = speed;
    return RTE_OK;
}

/* Stores an int setting of a live player. */
static jint store(jlong handle, size_t offset, jint value, const char *call) {
    player *p = get(handle);
    if (!p) return rte_refuse(call, RTE_ERR_NOT_INITIALIZED);
    *(int *) ((char *) p + offset) = value;
    return RTE_OK;
}

static jboolean flag(jlong handle, size_t offset) {
    player *p = get(handle);
    return p ? (jboolean) *(int *) ((char *) p + offset) : JNI_FALSE;
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteMediaPlayerImpl_nativeAdjustPlayoutVolume(
        JNIEnv *env, jobject thiz, jlong handle, jint volume) {
    return store(handle, offsetof(player, volume), volume, "player volume");
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteMediaPlayerImpl_nativeMute(
        JNIEnv *env, jobject thiz, jlong handle, jboolean mute) {
    return store(handle, offsetof(player, mute), mute, "player mute");
}

JNIEXPORT jboolean JNICALL Java_io_agora_rte_internal_AgoraRteMediaPlayerImpl_nativeIsMuted(
        JNIEnv *env, jobject thiz, jlong handle) {
    return flag(handle, offsetof(player, mute));
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteMediaPlayerImpl_nativeSelectAudioTrack(
        JNIEnv *env, jobject thiz, jlong handle, jint index) {
    return store(handle, offsetof(player, audio_track), index, "select audio track");
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteMediaPlayerImpl_nativeSetLoopCount(
        JNIEnv *env, jobject thiz, jlong handle, jint count) {
    return store(handle, offsetof(player, loop_count), count, "player loop count");
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteMediaPlayerImpl_nativeMuteAudio(
        JNIEnv *env, jobject thiz, jlong handle, jboolean mute) {
    return store(handle, offsetof(player, audio_mute), mute, "player mute audio");
}

JNIEXPORT jboolean JNICALL Java_io_agora_rte_internal_AgoraRteMediaPlayerImpl_nativeIsAudioMuted(
        JNIEnv *env, jobject thiz, jlong handle) {
    return flag(handle, offsetof(player, audio_mute));
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteMediaPlayerImpl_nativeMuteVideo(
        JNIEnv *env, jobject thiz, jlong handle, jboolean mute) {
    return store(handle, offsetof(player, video_mute), mute, "player mute video");
}

JNIEXPORT jboolean JNICALL Java_io_agora_rte_internal_AgoraRteMediaPlayerImpl_nativeIsVideoMuted(
        JNIEnv *env, jobject thiz, jlong handle) {
    return flag(handle, offsetof(player, video_mute));
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteMediaPlayerImpl_nativeSetView(
        JNIEnv *env, jobject thiz, jlong handle, jobject view) {
    player *p = get(handle);
    if (!p) return rte_refuse("player view", RTE_ERR_NOT_INITIALIZED);
    rte_set_global(env, &p->view, view);
    return RTE_OK;
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteMediaPlayerImpl_nativeSetRenderMode(
        JNIEnv *env, jobject thiz, jlong handle, jint mode) {
    return store(handle, offsetof(player, render_mode), mode, "player render mode");
}

static jint option(JNIEnv *env, jlong handle, jstring key, const char *value) {
    player *p = get(handle);
    if (!p) return rte_refuse("player option", RTE_ERR_NOT_INITIALIZED);
    char *k = rte_strdup(env, key);
    rte_kv_set(&p->options, k, value);
    free(k);
    return RTE_OK;
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteMediaPlayerImpl_nativeSetPlayerOption(
        JNIEnv *env, jobject thiz, jlong handle, jstring key, jint value) {
    char text[16];
    snprintf(text, sizeof(text), "%d", value);
    return option(env, handle, key, text);
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteMediaPlayerImpl_nativeSetPlayerOptionString(
        JNIEnv *env, jobject thiz, jlong handle, jstring key, jstring value) {
    char *v = rte_strdup(env, value);
    jint err = option(env, handle, key, v);
    free(v);
    return err;
}

static jlong duration(player *p) {
    return p->files.count ? p->files.items[p->current].duration : 0;
}

JNIEXPORT jobject JNICALL Java_io_agora_rte_internal_AgoraRteMediaPlayerImpl_nativeGetPlayerStatus(
        JNIEnv *env, jobject thiz, jlong handle) {
    player *p = get(handle);
    if (!p) return NULL;
    jobject status = rte_new(env, "io/agora/rte/media/media_player/AgoraRtePlayerStatus", "()V");
    rte_fill_status(env, status, current_info(env, p), duration(p), p->position);
    rte_call_void(env, status, "setPlayerState", "(L" CLS_STATE ";)V", rte_enum(env, CLS_STATE, p->state));
    return status;
}

JNIEXPORT jobject JNICALL Java_io_agora_rte_internal_AgoraRteMediaPlayerImpl_nativeGetState(
        JNIEnv *env, jobject thiz, jlong handle) {
    player *p = get(handle);
    return p ? rte_enum(env, CLS_STATE, p->state) : NULL;
}

JNIEXPORT jlong JNICALL Java_io_agora_rte_internal_AgoraRteMediaPlayerImpl_nativeGetDuration(
        JNIEnv *env, jobject thiz, jlong handle) {
    player *p = get(handle);
    return p ? duration(p) : RTE_ERR_NOT_INITIALIZED;
}

JNIEXPORT jlong JNICALL Java_io_agora_rte_internal_AgoraRteMediaPlayerImpl_nativeGetPlayPosition(
        JNIEnv *env, jobject thiz, jlong handle) {
    player *p = get(handle);
    return p ? p->position : RTE_ERR_NOT_INITIALIZED;
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteMediaPlayerImpl_nativeGetPlayoutVolume(
        JNIEnv *env, jobject thiz, jlong handle) {
    player *p = get(handle);
    return p ? p->volume : RTE_ERR_NOT_INITIALIZED;
}

JNIEXPORT jlong JNICALL Java_io_agora_rte_internal_AgoraRteMediaPlayerImpl_nativeGetStreamCount(
        JNIEnv *env, jobject thiz, jlong handle) {
    return get(handle) ? 0 : RTE_ERR_NOT_INITIALIZED;
}

JNIEXPORT jobject JNICALL Java_io_agora_rte_internal_AgoraRteMediaPlayerImpl_nativeGetStreamInfo(
        JNIEnv *env, jobject thiz, jlong handle, jlong index) {
    return NULL;
}

JNIEXPORT jstring JNICALL Java_io_agora_rte_internal_AgoraRteMediaPlayerImpl_nativeGetPlayerVersion(
        JNIEnv *env, jobject thiz, jlong handle) {
    return get(handle) ? (*env)->NewStringUTF(env, PLAYER_VERSION) : NULL;
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteMediaPlayerImpl_nativeSetStreamId(
        JNIEnv *env, jobject thiz, jlong handle, jstring streamId) {
    player *p = get(handle);
    if (!p) return rte_refuse("player stream id", RTE_ERR_NOT_INITIALIZED);
    free(p->stream_id);
    p->stream_id = rte_strdup(env, streamId);
    return RTE_OK;
}

JNIEXPORT jstring JNICALL Java_io_agora_rte_internal_AgoraRteMediaPlayerImpl_nativeGetStreamId(
        JNIEnv *env, jobject thiz, jlong handle) {
    player *p = get(handle);
    return p && p->stream_id ? (*env)->NewStringUTF(env, p->stream_id) : NULL;
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteMediaPlayerImpl_nativeRegisterMediaPlayerObserver(
        JNIEnv *env, jobject thiz, jlong handle, jobject observer) {
    player *p = get(handle);
    if (!p) return rte_refuse("player observer", RTE_ERR_NOT_INITIALIZED);
    rte_set_global(env, &p->observer, observer);
    return RTE_OK;
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteMediaPlayerImpl_nativeUnregisterMediaPlayerObserver(
        JNIEnv *env, jobject thiz, jlong handle, jobject observer) {
    player *p = get(handle);
    if (!p) return rte_refuse("player observer", RTE_ERR_NOT_INITIALIZED);
    if (!p->observer || !(*env)->IsSameObject(env, p->observer, observer)) {
        return rte_refuse("player observer", RTE_ERR_INVALID_ARGUMENT);
    }
    rte_set_global(env, &p->observer, NULL);
    return RTE_OK;
}

JNIEXPORT jlong JNICALL Java_io_agora_rte_internal_AgoraRteMediaPlayerImpl_nativeGetAudioTrackNativeHandle(
        JNIEnv *env, jobject thiz, jlong handle) {
    player *p = get(handle);
    if (!p) return 0;
    if (!p->audio_track_handle) p->audio_track_handle = rte_track_new(TYPE_AUDIO_WRAPPER);
    return p->audio_track_handle;
}

JNIEXPORT jlong JNICALL Java_io_agora_rte_internal_AgoraRteMediaPlayerImpl_nativeGetVideoTrackNativeHandle(
        JNIEnv *env, jobject thiz, jlong handle) {
    player *p = get(handle);
    if (!p) return 0;
    if (!p->video_track_handle) p->video_track_handle = rte_track_new(TYPE_VIDEO_WRAPPER);
    return p->video_track_handle;
}
