/*
 * Returns the hosting activity's ViewModelStore when invoked, so view models created through it
 * are shared by every fragment of that activity.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke() = fragment.requireActivity().viewModelStore
}
