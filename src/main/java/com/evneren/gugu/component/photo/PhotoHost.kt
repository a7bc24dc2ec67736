/*
 * What a photo screen exposes to its helpers: a starter for launching activities, an RxLifecycle
 * transformer that ends streams at a given activity event, and finish and setResult for closing
 * with a result.
 */
package com.evneren.gugu.component.photo

import android.content.Intent
import com.evneren.lib.app.ActivityStarter
import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.android.ActivityEvent

interface PhotoHost {
    val hostContext: ActivityStarter

    fun <T> bindUntilEvent(event: ActivityEvent): LifecycleTransformer<T>

    fun finish()

    fun setResult(resultCode: Int, data: Intent?)
}
