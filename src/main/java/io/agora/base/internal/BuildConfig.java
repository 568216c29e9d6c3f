package io.agora.base.internal;

import java.util.Arrays;
import java.util.List;

public final class BuildConfig {
    public static final List<String> so_list = Arrays.asList(
            "agora-ffmpeg"
    );

    // Prevent instantiate this class.
    private BuildConfig() {
        throw new IllegalStateException("Utility class");
    }
}
