/*
 * Groups fixed int resource ids into nested toast and error classes. As compile-time constants,
 * their values are copied into any code that uses them.
 */
package com.evneren.lib.res;

@SuppressWarnings("ALL")
public final class CoreResources {

    public static final class ToastResources {
        public static final int lib_core_toast_bg = 2131231516;
    }

    public static final class ErrorResources {
        public static final int lib_core_error_default = 2131755294;
        public static final int lib_core_error_json_parse = 2131755295;
        public static final int lib_core_error_unknown = 2131755296;
    }

}
