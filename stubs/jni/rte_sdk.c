/*
 * Plain C stand-in for the SDK's native core (see rte.h and the README): the handle table, the
 * log file, the JNI helpers the other parts share, and AgoraRteSDK's init and deinit.
 */
#include <stdarg.h>
#include <stdio.h>
#include <sys/stat.h>

#include "rte.h"
#include "io_agora_rte_AgoraRteSDK.h"

static struct {
    int kind;
    void *data;
} objs[RTE_OBJS_MAX + 1];

jlong rte_obj_new(int kind, void *data) {
    for (jlong h = 1; h <= RTE_OBJS_MAX; h++) {
        if (objs[h].kind == OBJ_FREE) {
            objs[h].kind = kind;
            objs[h].data = data;
            return h;
        }
    }
    return 0;
}

void *rte_obj_get(jlong handle, int kind) {
    if (handle < 1 || handle > RTE_OBJS_MAX || objs[handle].kind != kind) return NULL;
    return objs[handle].data;
}

void rte_obj_free(jlong handle) {
    if (handle < 1 || handle > RTE_OBJS_MAX) return;
    objs[handle].kind = OBJ_FREE;
    objs[handle].data = NULL;
}

rte_publication *rte_pub(jlong handle) {
    if (handle < 1 || handle > RTE_OBJS_MAX) return NULL;
    if (objs[handle].kind != OBJ_TRACK && objs[handle].kind != OBJ_PLAYER) return NULL;
    return objs[handle].data;
}

/* Log settings from the last nativeInit; no path means no log. */
static char *log_path;
static long log_size_kb;
static int log_level;

void rte_log(int level, const char *fmt, ...) {
    if (!log_path || log_level == 0 || level < log_level) return;
    struct stat st;
    const char *mode = "a";
    if (stat(log_path, &st) == 0 && st.st_size > log_size_kb * 1024) mode = "w";
    FILE *f = fopen(log_path, mode);
    if (!f) return;
    fprintf(f, "%s ", level >= RTE_LOG_ERROR ? "E" : level >= RTE_LOG_WARN ? "W" : "I");
    va_list ap;
    va_start(ap, fmt);
    vfprintf(f, fmt, ap);
    va_end(ap);
    fputc('\n', f);
    fclose(f);
}

int rte_refuse(const char *call, int code) {
    rte_log(RTE_LOG_WARN, "%s refused: %d", call, code);
    return code;
}

char *rte_strdup(JNIEnv *env, jstring s) {
    if (!s) return NULL;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    char *copy = strdup(c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return copy;
}

jstring rte_jstr(JNIEnv *env, const char *s) {
    return (*env)->NewStringUTF(env, s ? s : "");
}

int rte_streq(const char *a, const char *b) {
    return a && b && strcmp(a, b) == 0;
}

jobject rte_enum(JNIEnv *env, const char *cls, int value) {
    char sig[256];
    snprintf(sig, sizeof(sig), "(I)L%s;", cls);
    jclass c = (*env)->FindClass(env, cls);
    jmethodID m = (*env)->GetStaticMethodID(env, c, "valueOf", sig);
    jobject e = (*env)->CallStaticObjectMethod(env, c, m, value);
    (*env)->DeleteLocalRef(env, c);
    return e;
}

int rte_enum_value(JNIEnv *env, jobject e) {
    return e ? rte_call_int(env, e, "getValue") : 0;
}

static jmethodID method(JNIEnv *env, jobject obj, const char *name, const char *sig) {
    jclass c = (*env)->GetObjectClass(env, obj);
    jmethodID m = (*env)->GetMethodID(env, c, name, sig);
    (*env)->DeleteLocalRef(env, c);
    return m;
}

jint rte_call_int(JNIEnv *env, jobject obj, const char *name) {
    return (*env)->CallIntMethod(env, obj, method(env, obj, name, "()I"));
}

jlong rte_call_long(JNIEnv *env, jobject obj, const char *name) {
    return (*env)->CallLongMethod(env, obj, method(env, obj, name, "()J"));
}

jobject rte_call_obj(JNIEnv *env, jobject obj, const char *name, const char *sig) {
    return (*env)->CallObjectMethod(env, obj, method(env, obj, name, sig));
}

char *rte_call_str(JNIEnv *env, jobject obj, const char *name) {
    jstring s = rte_call_obj(env, obj, name, "()Ljava/lang/String;");
    char *c = rte_strdup(env, s);
    (*env)->DeleteLocalRef(env, s);
    return c;
}

jobject rte_new(JNIEnv *env, const char *cls, const char *sig, ...) {
    jclass c = (*env)->FindClass(env, cls);
    jmethodID m = (*env)->GetMethodID(env, c, "<init>", sig);
    va_list ap;
    va_start(ap, sig);
    jobject o = (*env)->NewObjectV(env, c, m, ap);
    va_end(ap);
    (*env)->DeleteLocalRef(env, c);
    return o;
}

jobject rte_list_new(JNIEnv *env) {
    return rte_new(env, "java/util/ArrayList", "()V");
}

void rte_list_add(JNIEnv *env, jobject list, jobject item) {
    (*env)->CallBooleanMethod(env, list, method(env, list, "add", "(Ljava/lang/Object;)Z"), item);
    (*env)->DeleteLocalRef(env, item);
}

void rte_call_void(JNIEnv *env, jobject obj, const char *name, const char *sig, ...) {
    jmethodID m = method(env, obj, name, sig);
    va_list ap;
    va_start(ap, sig);
    (*env)->CallVoidMethodV(env, obj, m, ap);
    va_end(ap);
}

void rte_set_global(JNIEnv *env, jobject *slot, jobject value) {
    if (*slot) (*env)->DeleteGlobalRef(env, *slot);
    *slot = value ? (*env)->NewGlobalRef(env, value) : NULL;
}

int rte_refs_add(JNIEnv *env, rte_refs *refs, jobject obj) {
    for (int i = 0; i < refs->count; i++) {
        if ((*env)->IsSameObject(env, refs->items[i], obj)) return 0;
    }
    if (refs->count == RTE_REFS_MAX) return RTE_ERR_INVALID_ARGUMENT;
    refs->items[refs->count++] = (*env)->NewGlobalRef(env, obj);
    return 0;
}

int rte_refs_remove(JNIEnv *env, rte_refs *refs, jobject obj) {
    for (int i = 0; i < refs->count; i++) {
        if ((*env)->IsSameObject(env, refs->items[i], obj)) {
            (*env)->DeleteGlobalRef(env, refs->items[i]);
            refs->items[i] = refs->items[--refs->count];
            return 0;
        }
    }
    return RTE_ERR_INVALID_ARGUMENT;
}

void rte_refs_clear(JNIEnv *env, rte_refs *refs) {
    for (int i = 0; i < refs->count; i++) (*env)->DeleteGlobalRef(env, refs->items[i]);
    refs->count = 0;
}

void rte_kv_set(rte_kv **list, const char *key, const char *value) {
    for (rte_kv *kv = *list; kv; kv = kv->next) {
        if (strcmp(kv->key, key) == 0) {
            free(kv->value);
            kv->value = strdup(value ? value : "");
            return;
        }
    }
    rte_kv *kv = calloc(1, sizeof(rte_kv));
    kv->key = strdup(key);
    kv->value = strdup(value ? value : "");
    kv->next = *list;
    *list = kv;
}

const char *rte_kv_get(rte_kv *list, const char *key) {
    for (rte_kv *kv = list; kv; kv = kv->next) {
        if (strcmp(kv->key, key) == 0) return kv->value;
    }
    return NULL;
}

void rte_kv_clear(rte_kv **list) {
    while (*list) {
        rte_kv *kv = *list;
        *list = kv->next;
        free(kv->key);
        free(kv->value);
        free(kv);
    }
}

static const char *ext_getters[5] = {"getRemoteStreamId", "getProviderName", "getExtensionName", "getKey", "getJsonValue"};

void rte_ext_store(JNIEnv *env, rte_ext_property *ext, jobject property) {
    rte_ext_clear(ext);
    for (int i = 0; i < 5; i++) ext->fields[i] = rte_call_str(env, property, ext_getters[i]);
    ext->set = 1;
}

jobject rte_ext_build(JNIEnv *env, rte_ext_property *ext) {
    if (!ext->set) return NULL;
    jstring v[5];
    for (int i = 0; i < 5; i++) v[i] = ext->fields[i] ? (*env)->NewStringUTF(env, ext->fields[i]) : NULL;
    return rte_new(env, "io/agora/rte/scene/AgoraRteExtensionProperty", "(Ljava/lang/String;Ljava/lang/String;"
                   "Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", v[0], v[1], v[2], v[3], v[4]);
}

void rte_ext_clear(rte_ext_property *ext) {
    for (int i = 0; i < 5; i++) {
        free(ext->fields[i]);
        ext->fields[i] = NULL;
    }
    ext->set = 0;
}

JNIEXPORT jint JNICALL Java_io_agora_rte_AgoraRteSDK_nativeInit(JNIEnv *env, jclass cls, jobject config) {
    free(log_path);
    log_path = NULL;
    jobject logConfig = rte_call_obj(env, config, "getLogConfig", "()Lio/agora/rte/base/AgoraRteLogConfig;");
    if (logConfig) {
        log_path = rte_call_str(env, logConfig, "getFilePath");
        log_size_kb = (long) rte_call_long(env, logConfig, "getFileSizeInKB");
        log_level = rte_enum_value(env, rte_call_obj(env, logConfig, "getLogLevel",
                                                     "()Lio/agora/rte/base/AgoraRteLogLevel;"));
    }
    char *appId = rte_call_str(env, config, "getAppId");
    int ok = appId && appId[0];
    free(appId);
    if (!ok) return rte_refuse("init: app id", RTE_ERR_INVALID_APP_ID);
    rte_log(RTE_LOG_INFO, "init: sdk started");
    return RTE_OK;
}

JNIEXPORT void JNICALL Java_io_agora_rte_AgoraRteSDK_nativeDeInit(JNIEnv *env, jclass cls) {
    rte_scene_reset(env);
    rte_log(RTE_LOG_INFO, "deinit: sdk stopped");
}
