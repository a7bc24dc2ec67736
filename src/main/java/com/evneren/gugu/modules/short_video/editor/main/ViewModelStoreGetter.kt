/*
 * Returns the given activity's ViewModelStore each time it is invoked, as a function that takes no
 * arguments.
 */
package com.evneren.gugu.modules.short_video.editor.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreGetter (private val activity: ComponentActivity) : Function0<ViewModelStore> {
  public override fun invoke() = activity.getViewModelStore()
}
