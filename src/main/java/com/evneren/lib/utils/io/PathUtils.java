package com.evneren.lib.utils.io;

import java.io.File;

public final class PathUtils {
    /**
     * The path with "." and ".." segments resolved and repeated separators collapsed.
     */
    public static String normalizePath(String path) {
        return new File(path).toPath().normalize().toString();
    }
}
