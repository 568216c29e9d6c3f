package io.agora.rte.extension.sensetime;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "io.agora.rte.extension.sensetime";
  public static final String BUILD_TYPE = "release";
}
