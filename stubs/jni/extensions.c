/*
 * Plain stand-in for the effect extensions' native libraries. The engine they would register with
 * is the caller's RtcEngine stand-in, so initializing does nothing more.
 */
#include <jni.h>

#ifdef BYTEDANCE
#include "io_agora_rte_extension_bytedance_ExtensionManager.h"

JNIEXPORT void JNICALL Java_io_agora_rte_extension_bytedance_ExtensionManager_nativeInitialize(
        JNIEnv *env, jobject thiz, jobject context) {
}
#endif

#ifdef SENSETIME
#include "io_agora_rte_extension_sensetime_ExtensionManager.h"

JNIEXPORT void JNICALL Java_io_agora_rte_extension_sensetime_ExtensionManager_nativeInitialize(
        JNIEnv *env, jobject thiz, jobject context) {
}
#endif
