/*
 * Plain C stand-in for the SDK's native core, which can't be had (see the README). It keeps what
 * the Java layer tells it and hands it back, moves the states the API reports and calls the
 * observers the project registers; it does no media, network or device work.
 */
#ifndef RTE_STANDIN_H
#define RTE_STANDIN_H

#include <jni.h>
#include <stddef.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* Error codes, negated as the SDK returns them (AgoraRteErrorCodeType). */
#define RTE_OK 0
#define RTE_ERR_INVALID_ARGUMENT (-2)
#define RTE_ERR_NOT_INITIALIZED (-7)
#define RTE_ERR_INVALID_STATE (-8)
#define RTE_ERR_INVALID_APP_ID (-101)

/* Log levels, as AgoraRteLogLevel's values. */
#define RTE_LOG_INFO 1
#define RTE_LOG_WARN 2
#define RTE_LOG_ERROR 4

/* Kinds of the objects in the handle table. */
enum rte_kind {
    OBJ_FREE = 0, OBJ_SCENE, OBJ_BASE_WRAPPER, OBJ_TRACK_WRAPPER, OBJ_TRACK, OBJ_PLAYER, OBJ_PLAYLIST, OBJ_SOURCE
};

/* The handle table: a handle is a slot number from 1; 0 is never a handle. */
jlong rte_obj_new(int kind, void *data);
void *rte_obj_get(jlong handle, int kind);
void rte_obj_free(jlong handle);

void rte_log(int level, const char *fmt, ...);
/* Logs a refused call at warn level and returns its code. */
int rte_refuse(const char *call, int code);

/* JNI helpers. */
char *rte_strdup(JNIEnv *env, jstring s);          /* NULL for a null string */
jstring rte_jstr(JNIEnv *env, const char *s);      /* "" for NULL */
int rte_streq(const char *a, const char *b);       /* both set and equal */
jobject rte_enum(JNIEnv *env, const char *cls, int value); /* cls.valueOf(int) */
int rte_enum_value(JNIEnv *env, jobject e);        /* e.getValue(), 0 for null */
jint rte_call_int(JNIEnv *env, jobject obj, const char *name);
jlong rte_call_long(JNIEnv *env, jobject obj, const char *name);
jobject rte_call_obj(JNIEnv *env, jobject obj, const char *name, const char *sig);
char *rte_call_str(JNIEnv *env, jobject obj, const char *name);
jobject rte_new(JNIEnv *env, const char *cls, const char *sig, ...);
jobject rte_list_new(JNIEnv *env);
void rte_list_add(JNIEnv *env, jobject list, jobject item);
void rte_call_void(JNIEnv *env, jobject obj, const char *name, const char *sig, ...);

/* Replaces the global reference in *slot with one to value (none for NULL). */
void rte_set_global(JNIEnv *env, jobject *slot, jobject value);

/* A small set of Java objects held by global references, compared with IsSameObject. */
#define RTE_REFS_MAX 16
typedef struct {
    jobject items[RTE_REFS_MAX];
    int count;
} rte_refs;
int rte_refs_add(JNIEnv *env, rte_refs *refs, jobject obj);
int rte_refs_remove(JNIEnv *env, rte_refs *refs, jobject obj);
void rte_refs_clear(JNIEnv *env, rte_refs *refs);

/* String settings by key, in a list. */
typedef struct rte_kv {
    char *key, *value;
    struct rte_kv *next;
} rte_kv;
void rte_kv_set(rte_kv **list, const char *key, const char *value);
const char *rte_kv_get(rte_kv *list, const char *key); /* NULL when not set */
void rte_kv_clear(rte_kv **list);

/* An AgoraRteExtensionProperty kept as its five strings; set is 0 until one is stored. */
typedef struct {
    char *fields[5];
    int set;
} rte_ext_property;
void rte_ext_store(JNIEnv *env, rte_ext_property *ext, jobject property);
jobject rte_ext_build(JNIEnv *env, rte_ext_property *ext); /* NULL before any store */
void rte_ext_clear(rte_ext_property *ext);

/* Source types (AgoraRteSourceType) of the tracks. */
#define TYPE_AUDIO_MICROPHONE 1
#define TYPE_AUDIO_CUSTOM 2
#define TYPE_AUDIO_WRAPPER 3
#define TYPE_VIDEO_CAMERA 4
#define TYPE_VIDEO_CUSTOM 5
#define TYPE_VIDEO_MIX 6
#define TYPE_VIDEO_SCREEN 7
#define TYPE_VIDEO_WRAPPER 8

/* A track of its own slot, for objects that hand out tracks (players, streaming sources). */
jlong rte_track_new(int type);
void rte_track_free(JNIEnv *env, jlong handle);

/*
 * What a scene publishes, a local track or a media player, with the stream it is attached to.
 * The track and player structs begin with it.
 */
typedef struct {
    char *stream_id;   /* attached stream, NULL when not published */
    jlong scene;       /* the scene that published it */
} rte_publication;

/* The publication of a track or player handle, NULL for any other handle. */
rte_publication *rte_pub(jlong handle);
#define RTE_OBJS_MAX 4096

/* The files of a play list, as a player or streaming source copies them when it opens one. */
typedef struct {
    int id;
    char *url;
    jlong duration;
    int width, height, frame_rate;
} rte_file;
typedef struct {
    rte_file *items;
    int count;
} rte_files;
rte_files *rte_playlist(jlong handle); /* the files of a play list handle, NULL for any other */
void rte_files_copy(rte_files *dst, const rte_files *src);
void rte_files_clear(rte_files *files);
int rte_files_find(const rte_files *files, int id); /* index of the file id, -1 when absent */
jobject rte_file_info(JNIEnv *env, const rte_files *files, int index); /* NULL when out of range */
/* The info of what is open: the file at index of an opened list, else the bare URL alone. */
jobject rte_media_info(JNIEnv *env, const rte_files *files, int index, const char *url);
/* Fills the current file and the position of a player or streaming source status object. */
void rte_fill_status(JNIEnv *env, jobject status, jobject info, jlong duration, jlong position);

/* Called by nativeDeInit so each part drops its global state. */
void rte_scene_reset(JNIEnv *env);

#endif
