/*
 * Returns the activity's default ViewModelProvider.Factory each time it is invoked, reading it at
 * call time rather than at construction.
 */
package com.evneren.gugu.modules.short_video.editor.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(
    private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
