/*
 * Plain C stand-in for the SDK's native core (see rte.h and the README): play lists. A play list
 * is a real list of the files its caller describes; nothing is read from the files.
 */
#include "rte.h"
#include "io_agora_rte_internal_AgoraRtePlayListImpl.h"

#define CLS_FILE_INFO "io/agora/rte/media/media_player/AgoraRteFileInfo"

static int next_file_id;

rte_files *rte_playlist(jlong handle) {
    return rte_obj_get(handle, OBJ_PLAYLIST);
}

void rte_files_clear(rte_files *files) {
    for (int i = 0; i < files->count; i++) free(files->items[i].url);
    free(files->items);
    files->items = NULL;
    files->count = 0;
}

void rte_files_copy(rte_files *dst, const rte_files *src) {
    rte_files_clear(dst);
    dst->items = calloc(src->count ? src->count : 1, sizeof(rte_file));
    dst->count = src->count;
    for (int i = 0; i < src->count; i++) {
        dst->items[i] = src->items[i];
        dst->items[i].url = strdup(src->items[i].url);
    }
}

int rte_files_find(const rte_files *files, int id) {
    for (int i = 0; i < files->count; i++) {
        if (files->items[i].id == id) return i;
    }
    return -1;
}

jobject rte_file_info(JNIEnv *env, const rte_files *files, int index) {
    if (index < 0 || index >= files->count) return NULL;
    const rte_file *f = &files->items[index];
    jlong begin = 0;
    for (int i = 0; i < index; i++) begin += files->items[i].duration;
    jobject info = rte_new(env, CLS_FILE_INFO, "()V");
    rte_call_void(env, info, "setFileId", "(I)V", f->id);
    rte_call_void(env, info, "setFileUrl", "(Ljava/lang/String;)V", rte_jstr(env, f->url));
    rte_call_void(env, info, "setIndex", "(I)V", index);
    rte_call_void(env, info, "setBeginTime", "(J)V", begin);
    rte_call_void(env, info, "setDuration", "(J)V", f->duration);
    rte_call_void(env, info, "setVideoWidth", "(I)V", f->width);
    rte_call_void(env, info, "setVideoHeight", "(I)V", f->height);
    rte_call_void(env, info, "setFrameRate", "(I)V", f->frame_rate);
    return info;
}

jobject rte_media_info(JNIEnv *env, const rte_files *files, int index, const char *url) {
    if (files->count) return rte_file_info(env, files, index);
    jobject info = rte_new(env, CLS_FILE_INFO, "()V");
    rte_call_void(env, info, "setFileUrl", "(Ljava/lang/String;)V", rte_jstr(env, url));
    return info;
}

void rte_fill_status(JNIEnv *env, jobject status, jobject info, jlong duration, jlong position) {
    rte_call_void(env, status, "setCurrFileId", "(I)V", rte_call_int(env, info, "getFileId"));
    rte_call_void(env, status, "setCurrFileIndex", "(I)V", rte_call_int(env, info, "getIndex"));
    rte_call_void(env, status, "setCurrFileUrl", "(Ljava/lang/String;)V",
                  rte_call_obj(env, info, "getFileUrl", "()Ljava/lang/String;"));
    rte_call_void(env, status, "setCurrFileBeginTime", "(J)V", rte_call_long(env, info, "getBeginTime"));
    rte_call_void(env, status, "setCurrFileDuration", "(J)V", duration);
    rte_call_void(env, status, "setProgressPos", "(J)V", position);
}

static void remove_at(rte_files *files, int index) {
    free(files->items[index].url);
    memmove(&files->items[index], &files->items[index + 1], (files->count - index - 1) * sizeof(rte_file));
    files->count--;
}

JNIEXPORT jlong JNICALL Java_io_agora_rte_internal_AgoraRtePlayListImpl_nativeObjectInit(
        JNIEnv *env, jobject thiz, jlong owner) {
    rte_files *files = calloc(1, sizeof(rte_files));
    jlong h = rte_obj_new(OBJ_PLAYLIST, files);
    if (!h) free(files);
    return h;
}

JNIEXPORT void JNICALL Java_io_agora_rte_internal_AgoraRtePlayListImpl_nativeObjectDeinit(
        JNIEnv *env, jobject thiz, jlong handle) {
    rte_files *files = rte_playlist(handle);
    if (!files) return;
    rte_files_clear(files);
    free(files);
    rte_obj_free(handle);
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRtePlayListImpl_nativeClearFileList(
        JNIEnv *env, jobject thiz, jlong handle) {
    rte_files *files = rte_playlist(handle);
    if (!files) return rte_refuse("clear play list", RTE_ERR_NOT_INITIALIZED);
    rte_files_clear(files);
    return RTE_OK;
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRtePlayListImpl_nativeGetFileCount(
        JNIEnv *env, jobject thiz, jlong handle) {
    rte_files *files = rte_playlist(handle);
    return files ? files->count : RTE_ERR_NOT_INITIALIZED;
}

JNIEXPORT jlong JNICALL Java_io_agora_rte_internal_AgoraRtePlayListImpl_nativeGetTotalDuration(
        JNIEnv *env, jobject thiz, jlong handle) {
    rte_files *files = rte_playlist(handle);
    if (!files) return RTE_ERR_NOT_INITIALIZED;
    jlong total = 0;
    for (int i = 0; i < files->count; i++) total += files->items[i].duration;
    return total;
}

JNIEXPORT jobject JNICALL Java_io_agora_rte_internal_AgoraRtePlayListImpl_nativeGetFileInfoById(
        JNIEnv *env, jobject thiz, jlong handle, jint id) {
    rte_files *files = rte_playlist(handle);
    return files ? rte_file_info(env, files, rte_files_find(files, id)) : NULL;
}

JNIEXPORT jobject JNICALL Java_io_agora_rte_internal_AgoraRtePlayListImpl_nativeGetFileInfoByIndex(
        JNIEnv *env, jobject thiz, jlong handle, jint index) {
    rte_files *files = rte_playlist(handle);
    return files ? rte_file_info(env, files, index) : NULL;
}

JNIEXPORT jobject JNICALL Java_io_agora_rte_internal_AgoraRtePlayListImpl_nativeGetFirstFileInfo(
        JNIEnv *env, jobject thiz, jlong handle) {
    rte_files *files = rte_playlist(handle);
    return files ? rte_file_info(env, files, 0) : NULL;
}

JNIEXPORT jobject JNICALL Java_io_agora_rte_internal_AgoraRtePlayListImpl_nativeGetLastFileInfo(
        JNIEnv *env, jobject thiz, jlong handle) {
    rte_files *files = rte_playlist(handle);
    return files ? rte_file_info(env, files, files->count - 1) : NULL;
}

JNIEXPORT jobject JNICALL Java_io_agora_rte_internal_AgoraRtePlayListImpl_nativeGetFileList(
        JNIEnv *env, jobject thiz, jlong handle) {
    rte_files *files = rte_playlist(handle);
    if (!files) return NULL;
    jobject list = rte_list_new(env);
    for (int i = 0; i < files->count; i++) rte_list_add(env, list, rte_file_info(env, files, i));
    return list;
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRtePlayListImpl_nativeInsertFile(
        JNIEnv *env, jobject thiz, jlong handle, jstring url, jint index, jobject info) {
    rte_files *files = rte_playlist(handle);
    if (!files) return rte_refuse("insert file", RTE_ERR_NOT_INITIALIZED);
    char *u = rte_strdup(env, url);
    if (!u[0] || index < 0 || index > files->count) {
        free(u);
        return rte_refuse("insert file", RTE_ERR_INVALID_ARGUMENT);
    }
    files->items = realloc(files->items, (files->count + 1) * sizeof(rte_file));
    memmove(&files->items[index + 1], &files->items[index], (files->count - index) * sizeof(rte_file));
    files->count++;
    rte_file *f = &files->items[index];
    f->id = ++next_file_id;
    f->url = u;
    f->duration = rte_call_long(env, info, "getDuration");
    f->width = rte_call_int(env, info, "getVideoWidth");
    f->height = rte_call_int(env, info, "getVideoHeight");
    f->frame_rate = rte_call_int(env, info, "getFrameRate");
    rte_call_void(env, info, "setFileId", "(I)V", f->id);
    rte_call_void(env, info, "setIndex", "(I)V", index);
    rte_call_void(env, info, "setFileUrl", "(Ljava/lang/String;)V", url);
    return RTE_OK;
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRtePlayListImpl_nativeAppendFile(
        JNIEnv *env, jobject thiz, jlong handle, jstring url, jobject info) {
    rte_files *files = rte_playlist(handle);
    if (!files) return rte_refuse("append file", RTE_ERR_NOT_INITIALIZED);
    return Java_io_agora_rte_internal_AgoraRtePlayListImpl_nativeInsertFile(env, thiz, handle, url, files->count, info);
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRtePlayListImpl_nativeRemoveFileById(
        JNIEnv *env, jobject thiz, jlong handle, jint id) {
    rte_files *files = rte_playlist(handle);
    if (!files) return rte_refuse("remove file", RTE_ERR_NOT_INITIALIZED);
    int index = rte_files_find(files, id);
    if (index < 0) return rte_refuse("remove file: id", RTE_ERR_INVALID_ARGUMENT);
    remove_at(files, index);
    return RTE_OK;
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRtePlayListImpl_nativeRemoveFileByIndex(
        JNIEnv *env, jobject thiz, jlong handle, jint index) {
    rte_files *files = rte_playlist(handle);
    if (!files) return rte_refuse("remove file", RTE_ERR_NOT_INITIALIZED);
    if (index < 0 || index >= files->count) return rte_refuse("remove file: index", RTE_ERR_INVALID_ARGUMENT);
    remove_at(files, index);
    return RTE_OK;
}

JNIEXPORT jint JNICALL Java_io_agora_rte_internal_AgoraRtePlayListImpl_nativeRemoveFileByUrl(
        JNIEnv *env, jobject thiz, jlong handle, jstring url) {
    rte_files *files = rte_playlist(handle);
    if (!files) return rte_refuse("remove file", RTE_ERR_NOT_INITIALIZED);
    char *u = rte_strdup(env, url);
    for (int i = 0; i < files->count; i++) {
        if (rte_streq(files->items[i].url, u)) {
            free(u);
            remove_at(files, i);
            return RTE_OK;
        }
    }
    free(u);
    return rte_refuse("remove file: url", RTE_ERR_INVALID_ARGUMENT);
}
