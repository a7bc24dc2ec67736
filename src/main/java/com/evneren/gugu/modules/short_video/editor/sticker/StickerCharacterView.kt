/*
 * Hosts the character sticker menu as a tabbed pager whose pages and loading overlay follow two
 * view-model streams. Both streams are subscribed each time the view is attached and are bound to
 * the view's lifetime. The tab stream builds the pager, opens on a chosen page, tracks tab
 * switches and clears the overlay. The state stream swaps the overlay between loading, cleared and
 * a retry view. The first attach with no tabs yet received asks the view model to load through
 * onRetry.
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
import kotlinx.android.synthetic.main.video_editor_menu_sticker_charactor.view.*

@SuppressWarnings("ViewConstructor")
class StickerCharacterView(
    context: Context,
    val viewModel: CharacterMenuViewModel
) : FrameLayout(context, null, 0), MenuItem {
    var onChildViewListener: StickerMenuListener? = null
    // Stays true until a tab list has arrived, so re-attaching after a successful load does not
    // trigger another onRetry.
    private var needsInitialLoad = true
    var tabs: ArrayList<MenuClassify> = ArrayList()

    // Resolved again on every access, and the cast fails when the context's activity is not a
    // FragmentActivity.
    private val activity: FragmentActivity
        get() = ActivityFinder.findActivityFromContext(context) as FragmentActivity
    private val fragmentManager: FragmentManager
        get() = activity.supportFragmentManager

    init {
        View.inflate(context, R.layout.video_editor_menu_sticker_charactor, this)
    }

    // Both subscriptions are disposed through bindView when the view detaches, so they must be
    // made again here on each attach.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewModel.outputs.tabs()
            .compose(RxLifecycleAndroid.bindView(this))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(TabsSubscriber())

        viewModel.outputs.state()
            .compose(RxLifecycleAndroid.bindView(this))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(StateSubscriber())

        if (needsInitialLoad) {
            viewModel.inputs.onRetry()
        }
    }

    // GONE rather than INVISIBLE, so a hidden menu also gives up its layout space.
    override fun setVisible(isVisible: Boolean) {
        visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private inner class TabsSubscriber: Consumer<List<StickerTab>> {
        /**
         * The tabs parameter hides the tabs field, so everything below, the page listener
         * included, uses this received list; the field is not updated here.
         */
        override fun accept(tabs: List<StickerTab>) {
            needsInitialLoad = false
            val adapter = MenuFragmentStatePagerAdapter(
                fragmentManager,
                tabs,
                object : PageFactory<StickerTab> {
                    override fun createFragment(position: Int, item: StickerTab): Fragment {
                        val args = Bundle()
                        // The listener is copied into each fragment when the adapter creates it,
                        // so a listener set after that is not seen by fragments already made.
                        val fragment = CharacterMenuItemFragment().apply {
                            presenter = onChildViewListener
                            // The tab is stored as its enum ordinal, so its meaning depends on the
                            // declaration order of StickerTab.
                            args.putInt("EXTRA_TAB", item.ordinal)
                            arguments = args
                        }
                        return fragment
                    }

                    override fun createTitle(position: Int, item: StickerTab): CharSequence {
                        return item.title
                    }
                }
            )
            vp_charactor_content.adapter = adapter
            tl_tab_classify.setupWithViewPager(vp_charactor_content)
            // When the first tab's id equals "-400", the pager starts on the second page instead
            // of the first.
            if (tabs.first().id == "-400") {
                vp_charactor_content.currentItem = 1
            }
            vp_charactor_content.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    // Only the AI, Q and BEAUTY tabs send a tracking event; selecting any other
                    // tab records nothing.
                    when (tabs[position]) {
                        StickerTab.AI -> BiManagerUtils.trackPageEventV2("1,click,video_processor_add_material,video_processor_material_tabai_entrance,115,1003009001003")
                        StickerTab.Q -> BiManagerUtils.trackPageEventV2("1,click,video_processor_add_material,video_processor_material_tabtype_qnpc,115")
                        StickerTab.BEAUTY -> BiManagerUtils.trackPageEventV2("1,click,video_processor_add_material,video_processor_material_tabtype_bnpc,115")
                    }
                }
            })
            // Tabs are in place at this point, so the loading or error overlay is removed.
            stateful_view.clear()
        }
    }

    private inner class StateSubscriber: Consumer<StickerStatefulEvent> {
        override fun accept(state: StickerStatefulEvent) {
            when (state) {
                is StickerStatefulEvent.LoadingState -> {
                    stateful_view.setContent(ComicEditorLoadingState())
                }

                is StickerStatefulEvent.ContentState -> {
                    stateful_view.clear()
                }

                is StickerStatefulEvent.ErrorState -> {
                    AppLog.error(state.throwable)
                    // The retry view calls onRetry, which can send new Loading, Content or Error
                    // states back through this subscriber.
                    stateful_view.setContent(StickerLoadFailView { viewModel.inputs.onRetry() })
                }
            }
        }
    }
}
