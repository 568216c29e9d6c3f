/*
 * Enumerates scene types, of which only SCENE_TYPE_ADHOC with code 0 exists. Because it is the
 * only constant, valueOf returns SCENE_TYPE_ADHOC for every int, whether or not it matches.
 */
package io.agora.rte.scene;

import io.agora.base.internal.CalledByNative;

public enum AgoraRteSceneType {
    SCENE_TYPE_ADHOC(0);
    int value;
    AgoraRteSceneType(int value){
        this.value = value;
    }

    @CalledByNative
    public int getValue(){
        return value;
    }

    static public AgoraRteSceneType valueOf(int value){
        for (AgoraRteSceneType type : values()){
            if (value == type.getValue()){
                return type;
            }
        }
        return SCENE_TYPE_ADHOC;
    }

}
