/*
 * Shows sticker source categories as tabs over a ViewPager, with a stateful overlay for loading
 * and error states. Each time the view attaches, it subscribes on the main thread to the view
 * model's tab list and tab state streams, and these subscriptions end with the view. It asks the
 * view model to load tabs only until a tab list has arrived. A delivered list becomes a fragment
 * pager in which every page is a SourceMenuItemFragment for one category. State events switch the
 * overlay between a loading view, the content and a failure view whose retry calls loadTabs again.
 */
package com.evneren.gugu.modules.short_video.editor.sticker

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.evneren.gugu.common.widget.stateful.states.ComicEditorLoadingState
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.model.menu.MenuClassify
import com.evneren.gugu.module.editor.comic.menu.MenuItem
import com.evneren.gugu.module.editor.comic.menu.adapter.MenuFragmentStatePagerAdapter
import com.evneren.gugu.module.editor.comic.menu.adapter.PageFactory
import com.evneren.gugu.res.R
import com.evneren.lib.app.ActivityFinder
import com.evneren.lib.base.AppLog
import com.trello.rxlifecycle2.android.RxLifecycleAndroid
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.video_editor_menu_sticker_source.view.*

class StickerSourceView @JvmOverloads constructor(context: Context, val viewModel : SourceMenuViewModel) :
        FrameLayout(context), MenuItem {

    // Each page fragment receives this listener when it is created, so a change made later does
    // not reach pages that already exist.
    var onChildViewListener: StickerMenuListener? = null

    // Stays true until the first tab list arrives, so reattaching after a successful load does not
    // request the tabs again.
    private var pendingLoad: Boolean = true

    init {
        View.inflate(context, R.layout.video_editor_menu_sticker_source, this)
    }

    // Requires the view's context to resolve to a FragmentActivity, because the cast throws
    // otherwise.
    private fun getActivity(): FragmentActivity {
        return ActivityFinder.findActivityFromContext(context) as FragmentActivity
    }

    private fun getFragmentManager(): FragmentManager {
        return getActivity().supportFragmentManager
    }

    private fun markLoaded() {
        pendingLoad = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // bindView ties both subscriptions to this view's attachment, and they are subscribed
        // again on every attach.
        viewModel.outputs.tabs().compose(RxLifecycleAndroid.bindView<List<MenuClassify>>(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(TabsLoadedConsumer())

        viewModel.outputs.tabsState().compose(RxLifecycleAndroid.bindView<StickerStatefulEvent>(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(TabsStateConsumer())

        if (pendingLoad) {
            viewModel.inputs.loadTabs()
        }
    }

    override fun setVisible(isShow: Boolean) {
        visibility = if (isShow) View.VISIBLE else View.GONE
    }

    // Receives Any and casts it to List<MenuClassify>, which matches the type bound on the tabs
    // stream.
    private inner class TabsLoadedConsumer : Consumer<Any> {
        override fun accept(t : Any) {
            var t = t as List<MenuClassify>
        AppLog.debugTagged(
            "zhangsan",
             "---\u7d20\u6750 onsubscribe: getTabs, size is:${t.size}"
        )
            markLoaded()

            val fragmentManager = getFragmentManager()
            // Uses the activity's support fragment manager, so the page fragments belong to the
            // hosting activity.
            val adapter = MenuFragmentStatePagerAdapter(
                fragmentManager,
                t,
                object : PageFactory<MenuClassify> {

                    override fun createFragment(position: Int, item: MenuClassify): Fragment {
                        return SourceMenuItemFragment().apply {
                            // The page reads its category from this Parcelable argument under the
                            // "EXTRA_CLASSIFY" key.
                            arguments = Bundle().apply { putParcelable("EXTRA_CLASSIFY", item) }
                            listener = onChildViewListener
                        }
                    }

                    override fun createTitle(position: Int, item: MenuClassify): CharSequence {
                        return item.name
                    }
                }
            )
            vp_source_content.adapter = adapter
            // Linking the tabs to the pager takes the tab titles from createTitle, which is each
            // category's name.
            tl_tab_classify.setupWithViewPager(vp_source_content)

            // 首个分类为素材制作(id 为 -500)时,默认选中第二个分类
            if (t.firstOrNull()?.id == "-500") {
                vp_source_content.currentItem = 1
            }

            // Every page change first logs a slide event and then a click event. The "-500"
            // category logs its own event with no id, and any other category passes its id. The
            // position indexes the same list t that built the adapter.
            vp_source_content.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    BiManagerUtils.trackPageEventV2("1,slide,video_processor_add_material,video_processor_menu_tab_transverse_slide,115")
                    if (t[position].id == "-500") {
                        BiManagerUtils.trackPageEventV2("1,click,video_processor_add_material,video_processor_material_tabtype_sourcediy,115")
                    } else {
                        BiManagerUtils.trackPageEventV2("1,click,video_processor_add_material,video_processor_material_tabtype_source,115", t[position].id)
                    }
                }
            })
            // Clears the overlay only after the pager is set up, so the tabs appear in place of
            // the loading view.
            stateful_view.clear()
        }
    }

    // Casts each event to StickerStatefulEvent and turns it into overlay content.
    private inner class TabsStateConsumer : Consumer<Any> {
        override fun accept(t : Any) {
            val t = t as StickerStatefulEvent
        AppLog.debugTagged("zhangsan", "---\u7d20\u6750 loadTabsState, state is:$t")
            when (t) {
                is StickerStatefulEvent.LoadingState -> stateful_view.setContent(ComicEditorLoadingState())
                is StickerStatefulEvent.ContentState -> stateful_view.clear()
                is StickerStatefulEvent.ErrorState -> {
                    AppLog.error(t.throwable)
                    // Retry goes through the same loadTabs input as the first load, and
                    // pendingLoad stays true until a list arrives.
                    stateful_view.setContent(StickerLoadFailView { viewModel.inputs.loadTabs() })
                }
            }
        }
    }

}
