/*
 * Holds one shared UTF-8 charset, looked up by name once when the class loads.
 */
package com.evneren.lib.base.encode;

import java.nio.charset.Charset;

public final class EncodeUtils {
    public static final Charset UTF_8 = Charset.forName("UTF-8");
}
