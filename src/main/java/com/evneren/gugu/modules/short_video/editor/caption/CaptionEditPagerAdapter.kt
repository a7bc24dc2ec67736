/*
 * Serves a fixed list of pre-built views as ViewPager pages, each titled by the string resource id
 * paired with it.
 */
package com.evneren.gugu.modules.short_video.editor.caption

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.evneren.lib.device.AppContext

class CaptionEditPagerAdapter(
    private val views: List<Pair<Int, View>>
) : PagerAdapter() {

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // An identity check is enough because instantiateItem returns the page view itself as the
        // key.
        return view === `object`
    }

    override fun getCount(): Int {
        return views.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        val titleId = views[position].first
        // Titles are resolved through the application context.
        return AppContext.getApplication().getString(titleId)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = views[position].second
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        // A key that is not a View is ignored.
        container.removeView(any as? View ?: return)
    }
}
