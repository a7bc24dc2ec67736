/*
 * Supplies a ComponentActivity's ViewModelStore as a no-argument function, reading the activity's
 * store on each call.
 */
package com.evneren.gugu.modules.short_video.editor.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreGetter(
	private val activity: ComponentActivity
) : () -> ViewModelStore {
	override fun invoke(): ViewModelStore {
		return activity.viewModelStore
	}
}
