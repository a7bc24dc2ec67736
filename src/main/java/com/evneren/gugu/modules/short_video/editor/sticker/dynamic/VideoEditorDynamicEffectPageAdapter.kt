/*
 * Shows a fixed list of prebuilt page views in a ViewPager, so no page is created or recycled
 * here. A page is added to the container when the pager needs it and removed when the pager drops
 * it.
 */
package com.evneren.gugu.modules.short_video.editor.sticker.dynamic

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * titles needs at least as many entries as pageViews, or getPageTitle fails for the later
 * positions.
 */
class VideoEditorDynamicEffectPageAdapter(
        private val titles: List<String>,
        private val pageViews: List<View>
) : PagerAdapter() {

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = pageViews[position]
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        (obj as? View)?.let {
            container.removeView(it)
        }
    }

    /**
     * Plain equality works because instantiateItem returns the view itself as the page key.
     */
    override fun isViewFromObject(view: View, obj: Any) = view == obj

    override fun getCount() = pageViews.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
