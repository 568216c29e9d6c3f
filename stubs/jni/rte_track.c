/*
 * Plain C stand-in for the SDK's native core (see rte.h and the README): local tracks. Each track
 * keeps its kind, its settings and its observers; it captures, records and encodes nothing, and
 * only frames pushed to a custom video track reach the track's video frame observers.
 */
#include "rte.h"
#include "io_agora_rte_internal_AgoraRteAudioTrackImpl.h"
#include "io_agora_rte_internal_AgoraRteVideoTrackImpl.h"
#include "io_agora_rte_internal_AgoraRteCameraVideoTrackImpl.h"
#include "io_agora_rte_internal_AgoraRteScreenVideoTrackImpl.h"
#include "io_agora_rte_internal_AgoraRteMixedVideoTrackImpl.h"
#include "io_agora_rte_internal_AgoraRteCustomVideoTrackImpl.h"
#include "io_agora_rte_internal_AgoraRteMicrophoneAudioTrackImpl.h"
#include "io_agora_rte_internal_AgoraRteCustomAudioTrackImpl.h"

#define CAMERA_STARTED 0
#define CAMERA_STOPPED 1
#define CAMERA_FRONT 1
#define BUFFER_RAW_DATA 1
#define PIXEL_I420 1
#define MIXED_MAX 16
#define DEFAULT_VOLUME 100

#define CLS_LAYOUT "io/agora/rte/media/layout/AgoraRteLayout"
#define CLS_CANVAS "io/agora/rte/media/layout/AgoraRteCanvasConfig"

typedef struct {
    int type, x, y, width, height, z_order, mirror;
    float alpha;
    char *id, *image_path;
} layout;

typedef struct track {
    rte_publication pub;
    jlong handle, wrapper;
    int type;
    int local_playback, publish_volume, playout_volume;
    rte_kv *settings; /* filter properties, enabled extensions, provider properties */
    rte_ext_property ext;
    jobject canvas;
    rte_refs observers;
    /* camera */
    int camera_source, face_focus, face_detection, capturing;
    float zoom, focus_x, focus_y;
    jobject capture_observer;
    /* screen */
    jobject screen_config;
    /* mixed */
    int canvas_width, canvas_height, canvas_fps;
    char *canvas_image;
    layout *layouts;
    int layout_count;
    jlong mixed_tracks[MIXED_MAX], mixed_players[MIXED_MAX];
    int mixed_track_count, mixed_player_count;
    /* microphone */
    int recording, ear_monitor, ear_filters, reverb, voice_changer;
} track;

/* The marker that base wrappers (AgoraRteAudioTrackImpl, AgoraRteVideoTrackImpl) hold. */
static int base_wrapper;

jlong rte_track_new(int type) {
    track *t = calloc(1, sizeof(track));
    t->handle = rte_obj_new(OBJ_TRACK, t);
    if (!t->handle) {
        free(t);
        return 0;
    }
    t->type = type;
    t->publish_volume = t->playout_volume = DEFAULT_VOLUME;
    t->camera_source = CAMERA_FRONT;
    t->canvas_width = 1920;
    t->canvas_height = 1080;
    t->canvas_fps = 15;
    return t->handle;
}

static void clear_layouts(track *t) {
    for (int i = 0; i < t->layout_count; i++) {
        free(t->layouts[i].id);
        free(t->layouts[i].image_path);
    }
    free(t->layouts);
    t->layouts = NULL;
    t->layout_count = 0;
}

void rte_track_free(JNIEnv *env, jlong handle) {
    track *t = rte_obj_get(handle, OBJ_TRACK);
    if (!t) return;
    free(t->pub.stream_id);
    rte_kv_clear(&t->settings);
    rte_ext_clear(&t->ext);
    rte_set_global(env, &t->canvas, NULL);
    rte_set_global(env, &t->capture_observer, NULL);
    rte_set_global(env, &t->screen_config, NULL);
    rte_refs_clear(env, &t->observers);
    clear_layouts(t);
    free(t->canvas_image);
    free(t);
    rte_obj_free(handle);
}

/* A wrapper of a concrete track class and the track it owns. */
static jlong wrapper_new(int type) {
    jlong h = rte_track_new(type);
    if (!h) return 0;
    track *t = rte_obj_get(h, OBJ_TRACK);
    t->wrapper = rte_obj_new(OBJ_TRACK_WRAPPER, t);
    if (!t->wrapper) {
        rte_track_free(NULL, h);
        return 0;
    }
    return t->wrapper;
}

static void wrapper_free(JNIEnv *env, jlong wrapper) {
    track *t = rte_obj_get(wrapper, OBJ_TRACK_WRAPPER);
    if (!t) return;
    rte_obj_free(wrapper);
    rte_track_free(env, t->handle);
}

static track *of_wrapper(jlong wrapper) {
    return rte_obj_get(wrapper, OBJ_TRACK_WRAPPER);
}

static jlong handle_of(jlong wrapper) {
    track *t = of_wrapper(wrapper);
    return t ? t->handle : 0;
}

/* The track behind a base wrapper's call, NULL when either handle is dead. */
static track *base(jlong wrapper, jlong handle) {
    if (!rte_obj_get(wrapper, OBJ_BASE_WRAPPER)) return NULL;
    return rte_obj_get(handle, OBJ_TRACK);
}

static jlong base_new(void) {
    return rte_obj_new(OBJ_BASE_WRAPPER, &base_wrapper);
}

static void base_free(jlong wrapper) {
    if (rte_obj_get(wrapper, OBJ_BASE_WRAPPER)) rte_obj_free(wrapper);
}

/* Two strings joined as one settings key. */
static char *pair_key(JNIEnv *env, const char *kind, jstring a, jstring b) {
    char *x = rte_strdup(env, a), *y = rte_strdup(env, b);
    size_t n = strlen(kind) + (x ? strlen(x) : 0) + (y ? strlen(y) : 0) + 3;
    char *key = malloc(n);
    snprintf(key, n, "%s\n%s\n%s", kind, x ? x : "", y ? y : "");
    free(x);
    free(y);
    return key;
}

/* Calls that audio and video tracks share. */

static jint enable_extension(JNIEnv *env, track *t, jstring provider, jstring extension) {
    if (!t) return rte_refuse("enable extension", RTE_ERR_NOT_INITIALIZED);
    char *key = pair_key(env, "extension", provider, extension);
    rte_kv_set(&t->settings, key, "1");
    free(key);
    return RTE_OK;
}

static jint provider_property(JNIEnv *env, track *t, jobject property) {
    if (!t) return rte_refuse("extension provider property", RTE_ERR_NOT_INITIALIZED);
    jstring provider = rte_call_obj(env, property, "getProviderName", "()Ljava/lang/String;");
    jstring key = rte_call_obj(env, property, "getKey", "()Ljava/lang/String;");
    char *k = pair_key(env, "provider", provider, key);
    char *value = rte_call_str(env, property, "getJsonValue");
    rte_kv_set(&t->settings, k, value);
    free(k);
    free(value);
    return RTE_OK;
}

static jint extension_property(JNIEnv *env, track *t, jobject property) {
    if (!t) return rte_refuse("extension property", RTE_ERR_NOT_INITIALIZED);
    rte_ext_store(env, &t->ext, property);
    return RTE_OK;
}

static jstring attached_stream(JNIEnv *env, track *t) {
    return t && t->pub.stream_id ? (*env)->NewStringUTF(env, t->pub.stream_id) : NULL;
}

/* AgoraRteAudioTrackImpl */

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteAudioTrackImpl_nativeEnableLocalPlayback(
        JNIEnv *env, jobject thiz, jlong wrapper, jlong handle) {
    track *t = base(wrapper, handle);
    if (!t) return rte_refuse("local playback", RTE_ERR_NOT_INITIALIZED);
    t->local_playback = 1;
    return RTE_OK;
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteAudioTrackImpl_nativeGetSourceType(
        JNIEnv *env, jobject thiz, jlong wrapper, jlong handle) {
    track *t = base(wrapper, handle);
    return t ? t->type : 0;
}

static jint adjust_volume(track *t, int *volume, jint value) {
    if (!t) return rte_refuse("adjust volume", RTE_ERR_NOT_INITIALIZED);
    if (value < 0) return rte_refuse("adjust volume", RTE_ERR_INVALID_ARGUMENT);
    *volume = value;
    return RTE_OK;
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteAudioTrackImpl_nativeAdjustPublishVolume(
        JNIEnv *env, jobject thiz, jlong wrapper, jlong handle, jint volume) {
    track *t = base(wrapper, handle);
    return adjust_volume(t, t ? &t->publish_volume : NULL, volume);
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteAudioTrackImpl_nativeAdjustPlayoutVolume(
        JNIEnv *env, jobject thiz, jlong wrapper, jlong handle, jint volume) {
    track *t = base(wrapper, handle);
    return adjust_volume(t, t ? &t->playout_volume : NULL, volume);
}

JNIEXPORT jstring JNICALL Java_io_agora_rte_internal_AgoraRteAudioTrackImpl_nativeGetAttachedStreamId(
        JNIEnv *env, jobject thiz, jlong wrapper, jlong handle) {
    return attached_stream(env, base(wrapper, handle));
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteAudioTrackImpl_nativeEnableExtension(
        JNIEnv *env, jobject thiz, jlong wrapper, jlong handle, jstring provider, jstring extension) {
    return enable_extension(env, base(wrapper, handle), provider, extension);
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteAudioTrackImpl_nativeSetExtensionProviderProperty(
        JNIEnv *env, jobject thiz, jlong wrapper, jlong handle, jobject property) {
    return provider_property(env, base(wrapper, handle), property);
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteAudioTrackImpl_nativeSetExtensionProperty(
        JNIEnv *env, jobject thiz, jlong wrapper, jlong handle, jobject property) {
    return extension_property(env, base(wrapper, handle), property);
}

JNIEXPORT jobject JNICALL Java_io_agora_rte_internal_AgoraRteAudioTrackImpl_nativeGetExtensionProperty(
        JNIEnv *env, jobject thiz, jlong wrapper, jlong handle) {
    track *t = base(wrapper, handle);
    return t ? rte_ext_build(env, &t->ext) : NULL;
}

JNIEXPORT jlong JNICALL Java_io_agora_rte_internal_AgoraRteAudioTrackImpl_nativeObjectInit(JNIEnv *env, jobject thiz) {
    return base_new();
}

JNIEXPORT void JNICALL Java_io_agora_rte_internal_AgoraRteAudioTrackImpl_nativeObjectDeinit(
        JNIEnv *env, jobject thiz, jlong wrapper) {
    base_free(wrapper);
}

/* AgoraRteVideoTrackImpl */

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteVideoTrackImpl_nativeSetPreviewCanvas(
        JNIEnv *env, jobject thiz, jlong wrapper, jlong handle, jobject canvas) {
    track *t = base(wrapper, handle);
    if (!t) return rte_refuse("preview canvas", RTE_ERR_NOT_INITIALIZED);
    rte_set_global(env, &t->canvas, canvas);
    return RTE_OK;
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteVideoTrackImpl_nativeGetSourceType(
        JNIEnv *env, jobject thiz, jlong wrapper, jlong handle) {
    track *t = base(wrapper, handle);
    return t ? t->type : 0;
}

JNIEXPORT void JNICALL Java_io_agora_rte_internal_AgoraRteVideoTrackImpl_nativeRegisterVideoFrameObserver(
        JNIEnv *env, jobject thiz, jlong wrapper, jlong handle, jobject observer) {
    track *t = base(wrapper, handle);
    if (t) rte_refs_add(env, &t->observers, observer);
}

JNIEXPORT void JNICALL Java_io_agora_rte_internal_AgoraRteVideoTrackImpl_nativeUnregisterVideoFrameObserver(
        JNIEnv *env, jobject thiz, jlong wrapper, jlong handle, jobject observer) {
    track *t = base(wrapper, handle);
    if (t) rte_refs_remove(env, &t->observers, observer);
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteVideoTrackImpl_nativeSetFilterProperty(
        JNIEnv *env, jobject thiz, jlong wrapper, jlong handle, jstring filter, jstring key, jstring value) {
    track *t = base(wrapper, handle);
    if (!t) return rte_refuse("filter property", RTE_ERR_NOT_INITIALIZED);
    char *k = pair_key(env, "filter", filter, key);
    char *v = rte_strdup(env, value);
    rte_kv_set(&t->settings, k, v);
    free(k);
    free(v);
    return RTE_OK;
}

JNIEXPORT jstring JNICALL Java_io_agora_rte_internal_AgoraRteVideoTrackImpl_nativeGetFilterProperty(
        JNIEnv *env, jobject thiz, jlong wrapper, jlong handle, jstring filter, jstring key) {
    track *t = base(wrapper, handle);
    if (!t) return NULL;
    char *k = pair_key(env, "filter", filter, key);
    const char *v = rte_kv_get(t->settings, k);
    free(k);
    return v ? (*env)->NewStringUTF(env, v) : NULL;
}

JNIEXPORT jstring JNICALL Java_io_agora_rte_internal_AgoraRteVideoTrackImpl_nativeGetAttachedStreamId(
        JNIEnv *env, jobject thiz, jlong wrapper, jlong handle) {
    return attached_stream(env, base(wrapper, handle));
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteVideoTrackImpl_nativeEnableExtension(
        JNIEnv *env, jobject thiz, jlong wrapper, jlong handle, jstring provider, jstring extension) {
    return enable_extension(env, base(wrapper, handle), provider, extension);
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteVideoTrackImpl_nativeSetExtensionProviderProperty(
        JNIEnv *env, jobject thiz, jlong wrapper, jlong handle, jobject property) {
    return provider_property(env, base(wrapper, handle), property);
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteVideoTrackImpl_nativeSetExtensionProperty(
        JNIEnv *env, jobject thiz, jlong wrapper, jlong handle, jobject property) {
    return extension_property(env, base(wrapper, handle), property);
}

JNIEXPORT jobject JNICALL Java_io_agora_rte_internal_AgoraRteVideoTrackImpl_nativeGetExtensionProperty(
        JNIEnv *env, jobject thiz, jlong wrapper, jlong handle) {
    track *t = base(wrapper, handle);
    return t ? rte_ext_build(env, &t->ext) : NULL;
}

JNIEXPORT jlong JNICALL Java_io_agora_rte_internal_AgoraRteVideoTrackImpl_nativeObjectInit(JNIEnv *env, jobject thiz) {
    return base_new();
}

JNIEXPORT void JNICALL Java_io_agora_rte_internal_AgoraRteVideoTrackImpl_nativeObjectDeinit(
        JNIEnv *env, jobject thiz, jlong wrapper) {
    base_free(wrapper);
}

/* AgoraRteCameraVideoTrackImpl */

JNIEXPORT jlong JNICALL Java_io_agora_rte_internal_AgoraRteCameraVideoTrackImpl_nativeObjectInit(
        JNIEnv *env, jobject thiz) {
    return wrapper_new(TYPE_VIDEO_CAMERA);
}

JNIEXPORT void JNICALL Java_io_agora_rte_internal_AgoraRteCameraVideoTrackImpl_nativeObjectDeinit(
        JNIEnv *env, jobject thiz, jlong wrapper) {
    wrapper_free(env, wrapper);
}

JNIEXPORT jlong JNICALL Java_io_agora_rte_internal_AgoraRteCameraVideoTrackImpl_nativeGetNativeCameraVideoTrack(
        JNIEnv *env, jobject thiz, jlong wrapper) {
    return handle_of(wrapper);
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteCameraVideoTrackImpl_nativeSetCameraSource(
        JNIEnv *env, jobject thiz, jlong wrapper, jint source) {
    track *t = of_wrapper(wrapper);
    if (!t) return rte_refuse("camera source", RTE_ERR_NOT_INITIALIZED);
    t->camera_source = source;
    return RTE_OK;
}

JNIEXPORT void JNICALL Java_io_agora_rte_internal_AgoraRteCameraVideoTrackImpl_nativeSwitchCamera(
        JNIEnv *env, jobject thiz, jlong wrapper) {
    track *t = of_wrapper(wrapper);
    if (t) t->camera_source = !t->camera_source;
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteCameraVideoTrackImpl_nativeSetCameraZoom(
        JNIEnv *env, jobject thiz, jlong wrapper, jfloat zoom) {
    track *t = of_wrapper(wrapper);
    if (!t) return rte_refuse("camera zoom", RTE_ERR_NOT_INITIALIZED);
    t->zoom = zoom;
    return RTE_OK;
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteCameraVideoTrackImpl_nativeSetCameraFocus(
        JNIEnv *env, jobject thiz, jlong wrapper, jfloat x, jfloat y) {
    track *t = of_wrapper(wrapper);
    if (!t) return rte_refuse("camera focus", RTE_ERR_NOT_INITIALIZED);
    t->focus_x = x;
    t->focus_y = y;
    return RTE_OK;
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteCameraVideoTrackImpl_nativeSetCameraAutoFaceFocus(
        JNIEnv *env, jobject thiz, jlong wrapper, jboolean enable) {
    track *t = of_wrapper(wrapper);
    if (!t) return rte_refuse("camera face focus", RTE_ERR_NOT_INITIALIZED);
    t->face_focus = enable;
    return RTE_OK;
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteCameraVideoTrackImpl_nativeSetCameraFaceDetection(
        JNIEnv *env, jobject thiz, jlong wrapper, jboolean enable) {
    track *t = of_wrapper(wrapper);
    if (!t) return rte_refuse("camera face detection", RTE_ERR_NOT_INITIALIZED);
    t->face_detection = enable;
    return RTE_OK;
}

static void camera_state(JNIEnv *env, track *t, int state) {
    if (!t->capture_observer) return;
    rte_call_void(env, t->capture_observer, "onCameraStateChanged",
                  "(Lio/agora/rte/media/camera/AgoraRteCameraState;Lio/agora/rte/media/camera/AgoraRteCameraSource;)V",
                  rte_enum(env, "io/agora/rte/media/camera/AgoraRteCameraState", state),
                  rte_enum(env, "io/agora/rte/media/camera/AgoraRteCameraSource", t->camera_source));
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteCameraVideoTrackImpl_nativeStartCapture(
        JNIEnv *env, jobject thiz, jlong wrapper, jobject observer) {
    track *t = of_wrapper(wrapper);
    if (!t) return rte_refuse("camera capture", RTE_ERR_NOT_INITIALIZED);
    rte_set_global(env, &t->capture_observer, observer);
    t->capturing = 1;
    camera_state(env, t, CAMERA_STARTED);
    return RTE_OK;
}

JNIEXPORT void JNICALL Java_io_agora_rte_internal_AgoraRteCameraVideoTrackImpl_nativeStopCapture(
        JNIEnv *env, jobject thiz, jlong wrapper) {
    track *t = of_wrapper(wrapper);
    if (!t || !t->capturing) return;
    t->capturing = 0;
    camera_state(env, t, CAMERA_STOPPED);
}

/* AgoraRteScreenVideoTrackImpl */

JNIEXPORT jlong JNICALL Java_io_agora_rte_internal_AgoraRteScreenVideoTrackImpl_nativeObjectInit(
        JNIEnv *env, jobject thiz) {
    return wrapper_new(TYPE_VIDEO_SCREEN);
}

JNIEXPORT void JNICALL Java_io_agora_rte_internal_AgoraRteScreenVideoTrackImpl_nativeObjectDeinit(
        JNIEnv *env, jobject thiz, jlong wrapper) {
    wrapper_free(env, wrapper);
}

JNIEXPORT jlong JNICALL Java_io_agora_rte_internal_AgoraRteScreenVideoTrackImpl_nativeGetNativeScreenVideoTrack(
        JNIEnv *env, jobject thiz, jlong wrapper) {
    return handle_of(wrapper);
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteScreenVideoTrackImpl_nativeStartCaptureScreen(
        JNIEnv *env, jobject thiz, jlong wrapper, jobject intent, jobject config) {
    track *t = of_wrapper(wrapper);
    if (!t) return rte_refuse("screen capture", RTE_ERR_NOT_INITIALIZED);
    rte_set_global(env, &t->screen_config, config);
    return RTE_OK;
}

JNIEXPORT void JNICALL Java_io_agora_rte_internal_AgoraRteScreenVideoTrackImpl_nativeStopCapture(
        JNIEnv *env, jobject thiz, jlong wrapper) {
    track *t = of_wrapper(wrapper);
    if (t) rte_set_global(env, &t->screen_config, NULL);
}

/* AgoraRteMixedVideoTrackImpl */

JNIEXPORT jlong JNICALL Java_io_agora_rte_internal_AgoraRteMixedVideoTrackImpl_nativeObjectInit(
        JNIEnv *env, jobject thiz) {
    return wrapper_new(TYPE_VIDEO_MIX);
}

JNIEXPORT void JNICALL Java_io_agora_rte_internal_AgoraRteMixedVideoTrackImpl_nativeObjectDeinit(
        JNIEnv *env, jobject thiz, jlong wrapper) {
    wrapper_free(env, wrapper);
}

JNIEXPORT jlong JNICALL Java_io_agora_rte_internal_AgoraRteMixedVideoTrackImpl_nativeGetMixedVideoTrackHandle(
        JNIEnv *env, jobject thiz, jlong wrapper) {
    return handle_of(wrapper);
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteMixedVideoTrackImpl_nativeSetLayout(
        JNIEnv *env, jobject thiz, jlong wrapper, jobject config) {
    track *t = of_wrapper(wrapper);
    if (!t) return rte_refuse("mixed layout", RTE_ERR_NOT_INITIALIZED);
    jobject canvas = rte_call_obj(env, config, "getCanvas", "()L" CLS_CANVAS ";");
    if (!canvas) return rte_refuse("mixed layout: canvas", RTE_ERR_INVALID_ARGUMENT);
    t->canvas_width = rte_call_int(env, canvas, "getWidth");
    t->canvas_height = rte_call_int(env, canvas, "getHeight");
    t->canvas_fps = rte_call_int(env, canvas, "getFps");
    free(t->canvas_image);
    t->canvas_image = rte_call_str(env, canvas, "getImageUrl");
    clear_layouts(t);
    jobject list = rte_call_obj(env, config, "getLayouts", "()Ljava/util/List;");
    int n = list ? rte_call_int(env, list, "size") : 0;
    t->layouts = calloc(n ? n : 1, sizeof(layout));
    jmethodID get = list ? (*env)->GetMethodID(env, (*env)->GetObjectClass(env, list), "get", "(I)Ljava/lang/Object;") : NULL;
    for (int i = 0; i < n; i++) {
        jobject item = (*env)->CallObjectMethod(env, list, get, i);
        if (!item) continue;
        layout *l = &t->layouts[t->layout_count++];
        jclass c = (*env)->GetObjectClass(env, item);
        l->type = rte_enum_value(env, rte_call_obj(env, item, "getLayoutType", "()Lio/agora/rte/media/layout/AgoraRteLayoutType;"));
        l->id = rte_strdup(env, (*env)->GetObjectField(env, item, (*env)->GetFieldID(env, c, "id", "Ljava/lang/String;")));
        l->x = rte_call_int(env, item, "getX");
        l->y = rte_call_int(env, item, "getY");
        l->width = rte_call_int(env, item, "getWidth");
        l->height = rte_call_int(env, item, "getHeight");
        l->z_order = rte_call_int(env, item, "getZOrder");
        l->alpha = (*env)->CallFloatMethod(env, item, (*env)->GetMethodID(env, c, "getAlpha", "()F"));
        l->mirror = (*env)->CallBooleanMethod(env, item, (*env)->GetMethodID(env, c, "isMirror", "()Z"));
        l->image_path = rte_call_str(env, item, "getImagePath");
        (*env)->DeleteLocalRef(env, c);
        (*env)->DeleteLocalRef(env, item);
    }
    return RTE_OK;
}

static jstring opt_jstr(JNIEnv *env, const char *s) {
    return s ? (*env)->NewStringUTF(env, s) : NULL;
}

JNIEXPORT jobject JNICALL Java_io_agora_rte_internal_AgoraRteMixedVideoTrackImpl_nativeGetLayout(
        JNIEnv *env, jobject thiz, jlong wrapper) {
    track *t = of_wrapper(wrapper);
    if (!t) return NULL;
    jobject canvas = rte_new(env, CLS_CANVAS, "(Ljava/lang/String;III)V", opt_jstr(env, t->canvas_image),
                             t->canvas_fps, t->canvas_width, t->canvas_height);
    jobject list = rte_list_new(env);
    for (int i = 0; i < t->layout_count; i++) {
        layout *l = &t->layouts[i];
        rte_list_add(env, list, rte_new(env, CLS_LAYOUT, "(Lio/agora/rte/media/layout/AgoraRteLayoutType;"
                     "Ljava/lang/String;IIIIIFZLjava/lang/String;)V",
                     rte_enum(env, "io/agora/rte/media/layout/AgoraRteLayoutType", l->type), opt_jstr(env, l->id),
                     l->x, l->y, l->width, l->height, l->z_order, (jdouble) l->alpha, (jboolean) l->mirror,
                     opt_jstr(env, l->image_path)));
    }
    return rte_new(env, "io/agora/rte/media/layout/AgoraRteLayoutConfig",
                   "(L" CLS_CANVAS ";Ljava/util/List;)V", canvas, list);
}

/* Adds or removes a handle of a set; removing one it does not hold is refused. */
static jint mixed_set(jlong *set, int *count, jlong handle, int add) {
    for (int i = 0; i < *count; i++) {
        if (set[i] == handle) {
            if (!add) set[i] = set[--*count];
            return RTE_OK;
        }
    }
    if (!add || *count == MIXED_MAX) return rte_refuse("mixed track member", RTE_ERR_INVALID_ARGUMENT);
    set[(*count)++] = handle;
    return RTE_OK;
}

static jint mixed_track(jlong wrapper, jlong handle, int add) {
    track *t = of_wrapper(wrapper);
    if (!t) return rte_refuse("mixed track", RTE_ERR_NOT_INITIALIZED);
    if (!rte_obj_get(handle, OBJ_TRACK)) return rte_refuse("mixed track: track", RTE_ERR_INVALID_ARGUMENT);
    return mixed_set(t->mixed_tracks, &t->mixed_track_count, handle, add);
}

static jint mixed_player(jlong wrapper, jlong player, int add) {
    track *t = of_wrapper(wrapper);
    if (!t) return rte_refuse("mixed track", RTE_ERR_NOT_INITIALIZED);
    if (!rte_obj_get(player, OBJ_PLAYER)) return rte_refuse("mixed track: player", RTE_ERR_INVALID_ARGUMENT);
    return mixed_set(t->mixed_players, &t->mixed_player_count, player, add);
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteMixedVideoTrackImpl_nativeAddTrack(
        JNIEnv *env, jobject thiz, jlong wrapper, jlong trackWrapper, jlong handle) {
    return mixed_track(wrapper, handle, 1);
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteMixedVideoTrackImpl_nativeRemoveTrack(
        JNIEnv *env, jobject thiz, jlong wrapper, jlong trackWrapper, jlong handle) {
    return mixed_track(wrapper, handle, 0);
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteMixedVideoTrackImpl_nativeAddMediaPlayer(
        JNIEnv *env, jobject thiz, jlong wrapper, jlong player) {
    return mixed_player(wrapper, player, 1);
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteMixedVideoTrackImpl_nativeRemoveMediaPlayer(
        JNIEnv *env, jobject thiz, jlong wrapper, jlong player) {
    return mixed_player(wrapper, player, 0);
}

/* AgoraRteCustomVideoTrackImpl */

JNIEXPORT jlong JNICALL Java_io_agora_rte_internal_AgoraRteCustomVideoTrackImpl_nativeObjectInit(
        JNIEnv *env, jobject thiz) {
    return wrapper_new(TYPE_VIDEO_CUSTOM);
}

JNIEXPORT void JNICALL Java_io_agora_rte_internal_AgoraRteCustomVideoTrackImpl_nativeObjectDeinit(
        JNIEnv *env, jobject thiz, jlong wrapper) {
    wrapper_free(env, wrapper);
}

JNIEXPORT jlong JNICALL Java_io_agora_rte_internal_AgoraRteCustomVideoTrackImpl_nativeGetCustomVideoTrackHandle(
        JNIEnv *env, jobject thiz, jlong wrapper) {
    return handle_of(wrapper);
}

/* A view of len bytes of buf from off, or NULL when the buffer is too short. */
static jobject plane(JNIEnv *env, jobject buf, int off, int len) {
    if (len <= 0 || off + len > rte_call_int(env, buf, "capacity")) return NULL;
    jobject view = rte_call_obj(env, buf, "duplicate", "()Ljava/nio/ByteBuffer;");
    jclass c = (*env)->FindClass(env, "java/nio/Buffer");
    (*env)->CallObjectMethod(env, view, (*env)->GetMethodID(env, c, "limit", "(I)Ljava/nio/Buffer;"), off + len);
    (*env)->CallObjectMethod(env, view, (*env)->GetMethodID(env, c, "position", "(I)Ljava/nio/Buffer;"), off);
    return rte_call_obj(env, view, "slice", "()Ljava/nio/ByteBuffer;");
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteCustomVideoTrackImpl_nativePushVideoFrame(
        JNIEnv *env, jobject thiz, jlong wrapper, jobject frame) {
    track *t = of_wrapper(wrapper);
    if (!t) return rte_refuse("push video frame", RTE_ERR_NOT_INITIALIZED);
    int type = rte_enum_value(env, rte_call_obj(env, frame, "getType", "()Lio/agora/rte/media/video/AgoraRteVideoBufferType;"));
    jobject format = rte_call_obj(env, frame, "getFormat", "()Lio/agora/rte/media/video/AgoraRteVideoPixelFormat;");
    jobject buffer = rte_call_obj(env, frame, "getBuffer", "()Ljava/nio/ByteBuffer;");
    if (type == BUFFER_RAW_DATA && !buffer) return rte_refuse("push video frame: buffer", RTE_ERR_INVALID_ARGUMENT);
    int stride = rte_call_int(env, frame, "getStride"), height = rte_call_int(env, frame, "getHeight");
    for (int i = 0; i < t->observers.count; i++) {
        jobject out = rte_new(env, "io/agora/rte/media/data/AgoraRteVideoFrame", "()V");
        rte_call_void(env, out, "setWidth", "(I)V", stride);
        rte_call_void(env, out, "setHeight", "(I)V", height);
        rte_call_void(env, out, "setPixelFormat", "(Lio/agora/rte/media/video/AgoraRteVideoPixelFormat;)V", format);
        rte_call_void(env, out, "setRotation", "(I)V", rte_call_int(env, frame, "getRotation"));
        rte_call_void(env, out, "setRenderTimeMs", "(J)V", rte_call_long(env, frame, "getTimestamp"));
        rte_call_void(env, out, "setyStride", "(I)V", stride);
        if (buffer && rte_enum_value(env, format) == PIXEL_I420) {
            int y = stride * height, uv = (stride / 2) * (height / 2);
            rte_call_void(env, out, "setuStride", "(I)V", stride / 2);
            rte_call_void(env, out, "setvStride", "(I)V", stride / 2);
            rte_call_void(env, out, "setyBuffer", "(Ljava/nio/ByteBuffer;)V", plane(env, buffer, 0, y));
            rte_call_void(env, out, "setuBuffer", "(Ljava/nio/ByteBuffer;)V", plane(env, buffer, y, uv));
            rte_call_void(env, out, "setvBuffer", "(Ljava/nio/ByteBuffer;)V", plane(env, buffer, y + uv, uv));
        } else if (buffer) {
            rte_call_void(env, out, "setyBuffer", "(Ljava/nio/ByteBuffer;)V", buffer);
        }
        rte_call_void(env, t->observers.items[i], "onFrame",
                      "(Ljava/lang/String;Lio/agora/rte/media/data/AgoraRteVideoFrame;)V",
                      rte_jstr(env, t->pub.stream_id), out);
        (*env)->DeleteLocalRef(env, out);
    }
    return RTE_OK;
}

/* AgoraRteMicrophoneAudioTrackImpl */

JNIEXPORT jlong JNICALL Java_io_agora_rte_internal_AgoraRteMicrophoneAudioTrackImpl_nativeObjectInit(
        JNIEnv *env, jobject thiz) {
    return wrapper_new(TYPE_AUDIO_MICROPHONE);
}

JNIEXPORT void JNICALL Java_io_agora_rte_internal_AgoraRteMicrophoneAudioTrackImpl_nativeObjectDeinit(
        JNIEnv *env, jobject thiz, jlong wrapper) {
    wrapper_free(env, wrapper);
}

JNIEXPORT jlong JNICALL Java_io_agora_rte_internal_AgoraRteMicrophoneAudioTrackImpl_nativeGetMicrophoneAudioTrackHandle(
        JNIEnv *env, jobject thiz, jlong wrapper) {
    return handle_of(wrapper);
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteMicrophoneAudioTrackImpl_nativeStartRecording(
        JNIEnv *env, jobject thiz, jlong wrapper) {
    track *t = of_wrapper(wrapper);
    if (!t) return rte_refuse("start recording", RTE_ERR_NOT_INITIALIZED);
    t->recording = 1;
    return RTE_OK;
}

JNIEXPORT void JNICALL Java_io_agora_rte_internal_AgoraRteMicrophoneAudioTrackImpl_nativeStopRecording(
        JNIEnv *env, jobject thiz, jlong wrapper) {
    track *t = of_wrapper(wrapper);
    if (t) t->recording = 0;
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteMicrophoneAudioTrackImpl_nativeEnableEarMonitor(
        JNIEnv *env, jobject thiz, jlong wrapper, jboolean enabled, jint filters) {
    track *t = of_wrapper(wrapper);
    if (!t) return rte_refuse("ear monitor", RTE_ERR_NOT_INITIALIZED);
    t->ear_monitor = enabled;
    t->ear_filters = filters;
    return RTE_OK;
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteMicrophoneAudioTrackImpl_nativeSetAudioReverbPreset(
        JNIEnv *env, jobject thiz, jlong wrapper, jobject preset) {
    track *t = of_wrapper(wrapper);
    if (!t) return rte_refuse("reverb preset", RTE_ERR_NOT_INITIALIZED);
    t->reverb = rte_enum_value(env, preset);
    return RTE_OK;
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteMicrophoneAudioTrackImpl_nativeSetVoiceChangerPreset(
        JNIEnv *env, jobject thiz, jlong wrapper, jobject preset) {
    track *t = of_wrapper(wrapper);
    if (!t) return rte_refuse("voice changer preset", RTE_ERR_NOT_INITIALIZED);
    t->voice_changer = rte_enum_value(env, preset);
    return RTE_OK;
}

/* AgoraRteCustomAudioTrackImpl */

JNIEXPORT jlong JNICALL Java_io_agora_rte_internal_AgoraRteCustomAudioTrackImpl_nativeObjectInit(
        JNIEnv *env, jobject thiz) {
    return wrapper_new(TYPE_AUDIO_CUSTOM);
}

JNIEXPORT void JNICALL Java_io_agora_rte_internal_AgoraRteCustomAudioTrackImpl_nativeObjectDeinit(
        JNIEnv *env, jobject thiz, jlong wrapper) {
    wrapper_free(env, wrapper);
}

JNIEXPORT jlong JNICALL Java_io_agora_rte_internal_AgoraRteCustomAudioTrackImpl_nativeGetCustomAudioTrackHandle(
        JNIEnv *env, jobject thiz, jlong wrapper) {
    return handle_of(wrapper);
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRteCustomAudioTrackImpl_nativePushAudioFrame(
        JNIEnv *env, jobject thiz, jlong wrapper, jobject frame) {
    track *t = of_wrapper(wrapper);
    if (!t) return rte_refuse("push audio frame", RTE_ERR_NOT_INITIALIZED);
    jobject buffer = rte_call_obj(env, frame, "getBuffer", "()Ljava/nio/ByteBuffer;");
    if (!buffer || rte_call_int(env, frame, "getSampleRateHz") <= 0 || rte_call_int(env, frame, "getChannelNums") <= 0 ||
        rte_call_int(env, frame, "getSamplesPerChannel") <= 0) {
        return rte_refuse("push audio frame", RTE_ERR_INVALID_ARGUMENT);
    }
    return RTE_OK;
}
