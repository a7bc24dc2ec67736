/*
 * Handles a tap on a music category. It logs a click event tagged with the category id, then opens
 * a CategoryMusicListFragment whose arguments carry that id and the category name. The new screen
 * replaces the category item's fragment and is added to the back stack.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

import com.evneren.gugu.modules.short_video.editor.music.view.AddMusicFragment.CategoryItem
import android.os.Bundle
import android.view.View
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.model.short_video.MusicCategory

class CategoryClickListener(val categoryItem: CategoryItem, val category: MusicCategory) : View.OnClickListener {
    override fun onClick(v: View?) {
        BiManagerUtils.trackPageEventV2("1,click,video_processor_music_list,classification,115", category.id.toString())
        val categoryMusicListFragment = CategoryMusicListFragment()
        categoryMusicListFragment.arguments = Bundle().apply {
            // The id is stored as a string, so the receiving fragment must read it with getString.
            putString("musicCategoryId", category.id.toString())
            putString("categoryName", category.name)
        }
        AddMusicFragment.replaceWithBackStack(categoryItem.fragment, categoryMusicListFragment)
    }
}
