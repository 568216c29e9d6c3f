package io.agora.base.internal.video;

/**
 * An EGL environment; only its context type is handed between the SDK's classes.
 */
public interface EglBase {
    /**
     * An EGL context that frames may carry.
     */
    interface Context {
    }
}
