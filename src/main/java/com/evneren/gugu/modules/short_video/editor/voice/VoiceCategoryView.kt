/*
 * Shows voice categories as tabs over a view pager, with one `VoiceListFragment` page per category
 * and a shared voice control. Callers pass either a loaded category list to `showCategories` or a
 * load status to `showCategoryState`. Both put their output into the same stateful view. Every
 * page fragment reports a pick through one shared callback, which records the page index and
 * forwards the pick to the registered listener. When a different tab is selected, the selection
 * shown in that page is cleared.
 */
package com.evneren.gugu.modules.short_video.editor.voice

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.evneren.gugu.app.base.mvvm.LoadStatus
import com.evneren.gugu.common.widget.stateful.StatefulView
import com.evneren.gugu.common.widget.stateful.states.LoadingState
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.model.short_video.editor.VoiceCategory
import com.evneren.gugu.module.editor.comic.menu.adapter.MenuFragmentStatePagerAdapter
import com.evneren.gugu.module.editor.comic.menu.adapter.PageFactory
import com.evneren.gugu.res.R
import com.evneren.lib.base.AppLog
import io.reactivex.functions.Consumer

class VoiceCategoryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    /**
     * Joined to a category id with an underscore in tracking events, for example "1_" followed by
     * the id.
     */
    var biPrefix: String = "1"

    private lateinit var adapter: MenuFragmentStatePagerAdapter<VoiceCategory>
    private var voiceSelectListener: VoiceSelectListener? = null
    private var selectedPosition = 0
    // Called by the list fragments; the first selection is reported as not changed by the user
    private val categorySelectCallback = fun(categoryId: String, categoryIndex: Int, voiceId: String, voiceName: String) {
        selectedPosition = categoryIndex
        voiceSelectListener?.onVoiceSelected(categoryId, voiceId, voiceName, !initialSelection)
        initialSelection = false
    }
    /**
     * True until the first voice pick. That pick is therefore passed to the listener with
     * `isChanged` false, and every later pick with true. The callback reads this field when it is
     * called, not when it is created.
     */
    private var initialSelection = true

    init {
        inflate(context, R.layout.short_video_editor_voice_view_voice_category, this)
    }

    /**
     * Builds a new consumer for each call and applies it at once. Calling this again replaces the
     * pager adapter and adds another tab listener.
     */
    fun showCategories(categories: List<VoiceCategory>, manager: FragmentManager, fromId: String, extraVoiceCategory: String?, extraVoiceId: String?) =
        CategoryListConsumer(this, manager, fromId, extraVoiceCategory, extraVoiceId).accept(categories)

    fun showCategoryState(state: LoadStatus, model: CompileVoiceViewModel) = ViewStateConsumer(this, model).accept(state)

    fun setSpeedProgress(progress: Int) {
        // Nullable lookup, so nothing happens if no control view with this id is found.
        findViewById<VoiceControlView?>(R.id.vcv_control)?.setSpeedProgress(progress)
    }

    fun setSpeedProgressEnable(enable: Boolean) {
        findViewById<VoiceControlView?>(R.id.vcv_control)?.setSpeedProgressEnable(enable)
    }

    fun setOnVoiceSelectListener(listener: VoiceSelectListener) {
        voiceSelectListener = listener
    }

    interface VoiceSelectListener {
        fun onVoiceSelected(
            categoryId: String, voiceId: String,
            voiceName: String, isChanged: Boolean
        )
    }

    /**
     * Fills the pager from a category list and keeps the fragment arguments that every page
     * receives.
     */
    private class CategoryListConsumer(
        val view: VoiceCategoryView,
        val manager: FragmentManager,
        val fromId: String,
        val extraVoiceCategory: String?,
        val extraVoiceId: String?
    ) : Consumer<List<VoiceCategory>> {
        override fun accept(categories: List<VoiceCategory>) {
            // An empty list shows only the empty view and leaves the pager and control as they
            // are.
            if (categories.isEmpty()) {
                view.findViewById<StatefulView>(R.id.stateful_view).setContent(EmptyViewFactory())
            } else {
                view.findViewById<StatefulView>(R.id.stateful_view).clear()
                view.findViewById<VoiceControlView>(R.id.vcv_control).visibility = View.VISIBLE
                // Records the first category as shown. The tab listener added below only reports
                // selections made after it is attached.
                BiManagerUtils.trackPageEventV2("1,show,video_processor_text_to_speech,speech_categorytab_show,115", 
                        "${view.biPrefix}_${categories.first().id}")
                view.adapter =
                    MenuFragmentStatePagerAdapter(
                        manager,
                        categories,
                        CategoryPagerFactory(
                            this,
                            categories
                        )
                    )
                view.findViewById<ViewPager>(R.id.vp_content).adapter = view.adapter
                // Keeps the fragment of every category page attached after creation. Selections
                // therefore survive paging, and the tab listener can reach existing pages.
                view.findViewById<ViewPager>(R.id.vp_content).offscreenPageLimit = categories.size
                view.findViewById<TabLayout>(R.id.tl_tab_classify)
                    .setupWithViewPager(view.findViewById(R.id.vp_content))
                view.findViewById<TabLayout>(R.id.tl_tab_classify)
                    .addOnTabSelectedListener(
                        CategoryTabListener(
                            this,
                            categories
                        )
                    )
                // Opens the page of `extraVoiceCategory` if one matches. `return` leaves `accept`
                // at the first match. If nothing matches, page 0 and the previous
                // `selectedPosition` stay. `selectedPosition` is set before the page change, so
                // the tab listener sees the same index and does not clear that page.
                categories.forEachIndexed { index, category ->
                    if (category.id == extraVoiceCategory) {
                        view.selectedPosition = index
                        view.findViewById<ViewPager>(R.id.vp_content).setCurrentItem(index, false)
                        return
                    }
                }
            }
        }

    }

    private class CategoryPagerFactory(
        val consumer: CategoryListConsumer,
        val categories: List<VoiceCategory>
    ) : PageFactory<VoiceCategory> {
        /**
         * Passes the category, page index and preset voice to each page through arguments. All
         * pages share one selection callback, so a pick on any page updates `selectedPosition`.
         */
        override fun createFragment(position: Int, item: VoiceCategory): Fragment {
            return VoiceListFragment().apply {
                arguments = Bundle().apply {
                    putString("category_id", item?.id)
                    putInt("cru_fragment_position", position)
                    putString("from_id", consumer.fromId)
                    putString("extra_voice_category", consumer.extraVoiceCategory)
                    putString("extra_voice_id", consumer.extraVoiceId)
                }
                this.onVoiceSelected = consumer.view.categorySelectCallback
            }
        }

        /**
         * The title comes from the factory's own list by position, and a missing name becomes
         * empty text.
         */
        override fun createTitle(position: Int, item: VoiceCategory): CharSequence {
            return categories[position].name ?: ""
        }

    }

    private class CategoryTabListener(
        val consumer: CategoryListConsumer,
        val categories: List<VoiceCategory>
    ) : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
        override fun onTabReselected(tab: TabLayout.Tab) {}
        override fun onTabUnselected(tab: TabLayout.Tab) {}
        /**
         * Every tab selection after the listener is attached is tracked with that tab's category
         * id.
         */
        override fun onTabSelected(tab: TabLayout.Tab) {
            AppLog.infoTagged("devuser", "onTabSelected" + ":${tab.position}")
            BiManagerUtils.trackPageEventV2("1,show,video_processor_text_to_speech,speech_categorytab_show,115", 
                    "${consumer.view.biPrefix}_${categories[tab.position].id}")
            // Clear the selection shown in a page other than the one holding the selected voice
            if (consumer.view.selectedPosition != tab.position) {
                (consumer.view.adapter.instantiateItem(
                    consumer.view.findViewById<ViewPager>(R.id.vp_content),
                    tab.position
                ) as? VoiceListFragment)?.apply {
                    // The fragment's list is touched only after it reports it is initialized.
                    // Otherwise its adapter may not exist yet.
                    if (initialized) {
                        voiceAdapterItem.selectedId = ""
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }

    }

    /**
     * Loading shows a loading state. Failure shows a network error view whose retry reloads
     * categories through the model. Other statuses leave the current content, which
     * `showCategories` fills on success.
     */
    private class ViewStateConsumer(val view: VoiceCategoryView, val model: CompileVoiceViewModel) :
        Consumer<LoadStatus> {
        override fun accept(loadState: LoadStatus) {
            when (loadState) {
                is LoadStatus.Loading -> {
                    view.findViewById<StatefulView>(R.id.stateful_view).setContent(LoadingState())
                }
                is LoadStatus.Failure -> {
                    view.findViewById<StatefulView>(R.id.stateful_view)
                        .setContent(NetErrorViewFactory { model.actions.loadCategories() })
                }
                else -> Unit
            }
        }
    }

}
