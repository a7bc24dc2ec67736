/*
 * Null-safe emptiness check: null and zero length both count as empty.
 */
package com.evneren.lib.base;

public final class ArrayUtils {
    public static <T> boolean isEmpty(T[] arr) {
        return arr == null || arr.length == 0;
    }
}
