package io.agora.rte.extension.bytedance;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "io.agora.rte.extension.bytedance";
    public static final String BUILD_TYPE = "release";
}
