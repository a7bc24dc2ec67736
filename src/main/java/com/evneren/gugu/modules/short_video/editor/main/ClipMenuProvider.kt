/*
 * Builds the clip menu view on each call. Four items go straight into the adapter's contents list
 * in display order, then the adapter is notified. Finally the click listener is attached, which
 * reads the activity through this provider.
 */
package com.evneren.gugu.modules.short_video.editor.main

import android.view.View
import com.evneren.gugu.modules.short_video.editor.main.menu.FirstHierarchyMenuView
import com.evneren.gugu.modules.short_video.editor.main.menu.VideoEditMenuItem

class ClipMenuProvider(val activity: ShortVideoEditorActivity) : () -> View {
    override fun invoke(): View {
        return FirstHierarchyMenuView(activity).also {
            it.menuAdapter.items.contents.add(VideoEditMenuItem.AddVideoCover)
            it.menuAdapter.items.contents.add(VideoEditMenuItem.DeleteVideoClip)
            it.menuAdapter.items.contents.add(VideoEditMenuItem.CopyVideoClip)
            it.menuAdapter.items.contents.add(VideoEditMenuItem.ReplaceVideoClip)
            // The adds above touch only the backing list; this call makes the adapter redraw with
            // them.
            it.menuAdapter.notifyDataSetChanged()
            it.onItemClickListener = ClipMenuItemClickListener(this)
        }
    }
}
