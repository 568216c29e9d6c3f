/*
 * Plain stand-in for the effect extensions' native libraries. Initializing needs the app's
 * context, as the real libraries do; the engine they would register with is the caller's RtcEngine
 * stand-in, so it does nothing more.
 */
#include <jni.h>

static void initialize(JNIEnv *env, jobject context) {
    if (!context) {
        jclass e = (*env)->FindClass(env, "java/lang/IllegalArgumentException");
        (*env)->ThrowNew(env, e, "context is null");
    }
}

#ifdef BYTEDANCE
#include "io_agora_rte_extension_bytedance_ExtensionManager.h"

JNIEXPORT void JNICALL Java_io_agora_rte_extension_bytedance_ExtensionManager_nativeInitialize(
        JNIEnv *env, jobject thiz, jobject context) {
    initialize(env, context);
}
#endif

#ifdef SENSETIME
#include "io_agora_rte_extension_sensetime_ExtensionManager.h"

JNIEXPORT void JNICALL Java_io_agora_rte_extension_sensetime_ExtensionManager_nativeInitialize(
        JNIEnv *env, jobject thiz, jobject context) {
    initialize(env, context);
}
#endif
