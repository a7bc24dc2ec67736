package com.evneren.gugu.common.imageloader

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * Returns null for a null context, a non-wrapper context, or a wrapper chain containing no
 * Activity.
 */
fun Context?.toActivity(): Activity? {
    if (this == null) {
        return null
    }

    if (this !is ContextWrapper) {
        return null
    }

    if (this is Activity) {
        return this
    }

    // Walk the wrapper chain until an Activity is found or the chain ends
    var context = this
    // Stopping when baseContext is the context itself prevents an endless loop. The loop also ends
    // at the first base that is not a wrapper.
    while (context is ContextWrapper && context != context.baseContext) {
        context = context.baseContext
        if (context is Activity) {
            return context
        }
    }

    return null

}
