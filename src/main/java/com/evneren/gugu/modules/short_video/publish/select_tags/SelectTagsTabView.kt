/*
 * A three-tab selector bar with first category, second category and tags, built from an inflated
 * layout. Tapping a tab container calls selectTab. If the tab is already current, nothing happens.
 * Otherwise only the chosen container is marked selected, the tab-change listener is notified, and
 * then the enable callback is asked about each of the three tabs to set their enabled state and
 * label colour. Views are fetched through a lazily built cache keyed by id, and when no enable
 * callback is set every tab stays enabled.
 */
package com.evneren.gugu.modules.short_video.publish.select_tags

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.evneren.gugu.res.R
import com.evneren.lib.device.DimenUtils

class SelectTagsTabView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Gets the new tab only when it differs from the current one.
     */
    private var onTabChangedListener: ((SelectTab) -> Unit)? = null

    /**
     * Asked about every tab after each change; false disables that tab, and null is treated as
     * enabled.
     */
    private var checkEnableCallback: ((SelectTab) -> Boolean)? = null

    /**
     * Null until the first selection, so the first selectTab call always goes through, whichever
     * tab it names.
     */
    private var selectedTab: SelectTab? = null

    init {
        View.inflate(context, R.layout.short_video_publish_select_tags_view_include_tab, this)
        gravity = Gravity.CENTER
        findCachedView<LinearLayout>(R.id.ll_first_category).apply {
            setOnClickListener {
                selectTab(SelectTab.FirstCategory)
            }
        }

        findCachedView<LinearLayout>(R.id.ll_second_category).apply {
            setOnClickListener {
                selectTab(SelectTab.SecondCategory)
            }
        }

        findCachedView<LinearLayout>(R.id.ll_tags).apply {
            setOnClickListener {
                selectTab(SelectTab.Tags)
            }
        }
    }

    fun setOnTabChangedListener(listener: (SelectTab) -> Unit) {
        onTabChangedListener = listener
    }

    fun setOnCheckEnableCallback(callback: (SelectTab) -> Boolean) {
        checkEnableCallback = callback
    }

    /**
     * Set both listeners before the initial call, because the listener fires and the enable checks
     * run right away.
     */
    fun selectTab(tab: SelectTab) {
        if (selectedTab != tab) {
            selectedTab = tab
            findCachedView<LinearLayout>(R.id.ll_first_category).isSelected = false
            findCachedView<LinearLayout>(R.id.ll_second_category).isSelected = false
            findCachedView<LinearLayout>(R.id.ll_tags).isSelected = false
            when (tab) {
                SelectTab.FirstCategory -> findCachedView<LinearLayout>(R.id.ll_first_category).isSelected = true
                SelectTab.SecondCategory -> findCachedView<LinearLayout>(R.id.ll_second_category).isSelected = true
                SelectTab.Tags -> findCachedView<LinearLayout>(R.id.ll_tags).isSelected = true
            }
            // Called before the enable checks, so state the listener changes is already seen by
            // the callback.
            onTabChangedListener?.invoke(tab)
            //第一类的颜色设置
            (checkEnableCallback?.invoke(SelectTab.FirstCategory) ?: true).also { enable ->
                findCachedView<LinearLayout>(R.id.ll_first_category).apply {
                    // A disabled container does not fire its click listener, so that tab cannot be
                    // chosen by tapping.
                    isEnabled = enable
                }
                findCachedView<TextView>(R.id.tv_first_category).applyTextColor(enable)
            }
            //第二类的颜色设置
            (checkEnableCallback?.invoke(SelectTab.SecondCategory) ?: true).also { enable ->
                findCachedView<LinearLayout>(R.id.ll_second_category).apply {
                    isEnabled = enable
                }
                findCachedView<TextView>(R.id.tv_second_category).applyTextColor(enable)
            }
            //第三类的颜色设置
            (checkEnableCallback?.invoke(SelectTab.Tags) ?: true).also { enable ->
                findCachedView<LinearLayout>(R.id.ll_tags).apply {
                    isEnabled = enable
                }
                findCachedView<TextView>(R.id.tv_tags).applyTextColor(enable)
            }
        }
    }

    /**
     * Uses the first colour resource when disabled and the second when enabled.
     */
    private fun TextView.applyTextColor(enableStatus: Boolean) {
        setTextColor(DimenUtils.getColor(
                if (enableStatus.not()) {
                    R.color.text_color_nor_425066_pre_ff4058
                } else {
                    R.color.text_color_nor_ffffff_pre_ff4058
                }
        ))
    }


    /**
     * Created on the first lookup and maps a view id to the view found for it.
     */
    private var viewCache: HashMap<Int, View?>? = null


    /**
     * Returns the cached view if one is present; otherwise it calls findViewById and stores the
     * result. A stored null fails the check, so a missing id is searched again on every call.
     */
    private fun <T : View?> findCachedView(viewId: Int): T {
        if (viewCache == null) viewCache = hashMapOf()
        val view = viewCache!![viewId]
        if (view != null) {
            return view as T
        }
        return findViewById<T>(viewId).also { viewCache!![viewId] = it }
    }

    /**
     * Declaration order matches the three tab containers in the layout.
     */
    enum class SelectTab {
        FirstCategory, SecondCategory, Tags
    }
}
