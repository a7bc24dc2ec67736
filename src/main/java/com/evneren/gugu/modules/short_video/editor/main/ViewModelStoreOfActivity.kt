/*
 * Returns the given activity's ViewModelStore when called, so view models are scoped to that
 * activity.
 */
package com.evneren.gugu.modules.short_video.editor.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreOfActivity(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
