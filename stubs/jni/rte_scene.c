/*
 * Plain C stand-in for the SDK's native core (see rte.h): scenes and the in-process room.
 */
#include "rte.h"

void rte_scene_reset(JNIEnv *env) {
}
