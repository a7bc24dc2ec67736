/*
 * Lets the user pick clips from tabbed pages of scene images, AI scene images and solid colours,
 * then hands the picks on. startSelectClip packs the mode, the used clip count and the source into
 * the intent, and onCreate reads them lazily. onCreate subscribes to the view model's streams for
 * tabs, loading state, confirmation, events and the draft prompt. Only after that does it call
 * load. Fragments made by pagesByTab get this activity and query or change the local selectedClips
 * through isSelected and setSelected. Submit passes that list to the view model, and the confirmed
 * stream then either returns a result or opens the editor, depending on selectMode.
 */
package com.evneren.gugu.modules.short_video.editor.clip.select

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.jakewharton.rxbinding2.view.RxView
import com.evneren.gugu.common.base.BaseActivity
import com.evneren.gugu.common.widget.stateful.ReloadListener
import com.evneren.gugu.common.widget.stateful.StatefulView
import com.evneren.gugu.common.widget.stateful.states.LoadFailNewState
import com.evneren.gugu.common.widget.stateful.states.LoadingState
import com.evneren.gugu.common.widget.viewpager.CanScrollViewPager
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.preference.UserSettings
import com.evneren.gugu.data.repository.RepositoryProvider
import com.evneren.gugu.modules.short_video.ShortVideoConfig
import com.evneren.gugu.modules.short_video.editor.clip.select.aiscene.AiSceneFragment
import com.evneren.gugu.modules.short_video.editor.clip.select.color.ColorFragment
import com.evneren.gugu.modules.short_video.editor.clip.select.scene.SceneFragment
import com.evneren.gugu.modules.short_video.editor.clip.select.scene.item.SceneItemFragment
import com.evneren.gugu.modules.short_video.editor.main.ShortVideoEditorActivity
import com.evneren.gugu.res.R
import com.evneren.gugu.ui.dialog.AlertParams
import com.evneren.gugu.ui.dialog.MessageDialog
import com.evneren.lib.app.ActivityStarter
import com.evneren.lib.app.widget.StatusBarUtils
import com.evneren.lib.device.AppContext
import com.evneren.lib.device.DimenUtils
import com.evneren.lib.base.ToastUtils
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class SelectClipActivity : BaseActivity(), ClipSelectionCallback {

    companion object {
        /**
         * When UserSettings.isRegistered is false, the intent goes to ShortVideoConfig.openEditor
         * instead of being started for a result with request code 52010. So a caller waiting in
         * onActivityResult only hears back in the registered branch.
         */
        fun startSelectClip(host: ActivityStarter, selectMode: Int, usedClipCount: Int, from: String?) {
            val intent = Intent(host.context, SelectClipActivity::class.java)
            intent.putExtra("EXTRA_SELECT_MODE", selectMode)
            intent.putExtra("EXTRA_USED_CLIP_COUNT", usedClipCount)
            intent.putExtra("EXTRA_FROM", from)
            if (!UserSettings.isRegistered) {
                ShortVideoConfig.openEditor(host, intent)
            } else {
                host.startActivityForResult(intent, 52010)
            }
        }

        /**
         * Guard in front of startSelectClip. A usedClipCount of 60 or more shows the over-limit
         * toast and starts nothing: 59 passes and 60 is refused. The defaults give source "3" and
         * mode 2.
         */
        fun startSelectClipIfUnderLimit(
            host: ActivityStarter,
            usedClipCount: Int,
            from: String? = "3",
            selectMode: Int = 2
        ) {
            if (usedClipCount >= 60) {
                ToastUtils.showResId(R.string.short_video_editor_select_clip_toast_over_max_clip_size)
            } else {
                startSelectClip(host, selectMode, usedClipCount, from)
            }
        }
    }

    /**
     * Created on first access through the Factory, which is given the download repository and the
     * short video editor repository.
     */
    private val viewModel: SelectClipViewModel by viewModels {
        SelectClipViewModel.Factory(
            RepositoryProvider.providerDownload(),
            RepositoryProvider.providerShortVideoEditorRepo()
        )
    }

    /**
     * Holds factory lambdas instead of instances, so each getItem call builds a new fragment and
     * hands it this activity as its reloader, presenter or listener. Tabs from the view model with
     * no entry here are dropped by mapNotNull in onCreate.
     */
    private val pagesByTab: Map<ClipTab, () -> Fragment> by lazy {
        mapOf(
            ClipTab.SceneTab to { SceneFragment().also { it.reloader = this } },
            ClipTab.AiSceneTab to { AiSceneFragment().also { it.presenter = this } },
            ClipTab.ColorTab to { ColorFragment().also { it.listener = this } }
        )
    }

    // 3 为替换素材模式
    private val selectMode: Int by lazy { intent.getIntExtra("EXTRA_SELECT_MODE", 1) }
    /**
     * Defaults to 0 when the extra is absent, so the combined cap in setSelected then counts only
     * picks made on this screen.
     */
    private val usedClipCount: Int by lazy { intent.getIntExtra("EXTRA_USED_CLIP_COUNT", 0) }
    /**
     * May be null; it is passed as the extra argument of the page-show tracking event.
     */
    private val fromSource: String? by lazy { intent.getStringExtra("EXTRA_FROM") }
    /**
     * Keeps the submit-button show event to one per activity instance, even if the selection
     * empties and fills again.
     */
    private var clipButtonShowTracked = false
    /**
     * Picks in tap order; this list goes to submitSelection and builds the submit tracking string.
     */
    private val selectedClips = mutableListOf<ClipImageData>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.short_video_clip_activity_select_clip)
        StatusBarUtils.setDarkStatusIcon(this, false)
        BiManagerUtils.trackPageEventV2("1,show,video_processor_additem,additem_show,115",fromSource)
        // Mode 3 relabels the submit button as replace. Every other mode keeps the layout's text
        // here, and modes other than 3 later get a counted label in setSelected.
        when (selectMode) {
            1 -> Unit
            3 -> findViewById<TextView>(R.id.tv_submit)
                .setText(R.string.short_video_editor_select_clip_replace)
        }
        // throttleFirst ignores further taps for one second after the first, and the subscription
        // ends at DESTROY.
        RxView.clicks(findViewById<ImageView>(R.id.iv_close))
            .throttleFirst(1000L, TimeUnit.MILLISECONDS)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                safeOnBackPressed()
            }
        // Rebuilds the pager on each tabs emission. In mode 1 each emission also calls checkDraft.
        viewModel.streams.tabs().compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread()).subscribe { tabs ->
            if (selectMode == 1) {
                viewModel.callbacks.checkDraft(this)
            }
            // Each kept tab becomes a pair of its title string resource and its page factory.
            // TabPageChangeListener later matches on that title id to choose the tracking events.
            val tabList = tabs.mapNotNull {
                pagesByTab[it]?.let { pageFactory ->
                    @StringRes val title = it.labelResId
                    title to pageFactory
                }
            }
            findViewById<CanScrollViewPager>(R.id.vp_content).adapter = TabPagerAdapter(tabList, safelyFragmentManager)
            // A limit of 3 matches the number of pages pagesByTab can produce, so neighbouring
            // pages are not torn down when the tab changes.
            findViewById<CanScrollViewPager>(R.id.vp_content).offscreenPageLimit = 3
            findViewById<CanScrollViewPager>(R.id.vp_content).setCanScroll(false)
            findViewById<CanScrollViewPager>(R.id.vp_content)
                .addOnPageChangeListener(TabPageChangeListener(tabList))
            // The TabLayout takes its tab labels from TabPagerAdapter.getPageTitle.
            findViewById<TabLayout>(R.id.tl_menu_tab).setupWithViewPager(findViewById<CanScrollViewPager>(R.id.vp_content))
        }
        viewModel.streams.state().compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread()).subscribe { clipState ->
            with(findViewById<StatefulView>(R.id.stateful_view)) {
                // Failed shows a reload view whose listener calls load again. Empty clears the
                // StatefulView. Any other state leaves the current content as it is.
                when (clipState) {
                    is ClipState.Loading -> {
                        setContent(LoadingState())
                    }
                    is ClipState.Failed -> {
                        setContent(LoadFailNewState(ReloadListener { viewModel.callbacks.load() }))
                    }
                    is ClipState.Empty -> {
                        clear()
                    }
                    else -> Unit
                }
            }
        }
        // Sends the current selection to the view model, then tracks one entry per clip, joined
        // with ";". Each entry is prefixed with "1", or with "2" in mode 3.
        RxView.clicks(findViewById<TextView>(R.id.tv_submit))
            .throttleFirst(1000L, TimeUnit.MILLISECONDS).compose(bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                viewModel.callbacks.submitSelection(selectedClips)
                // 标记，2是代表素材更换
                var s = "1"
                if (selectMode == 3) {
                    s = "2"
                }
                BiManagerUtils.trackPageEventV2("1,click,video_processor_additem,additem_button_click,115",
                selectedClips.map {
                    when (it) {
                        is ClipImageData.SceneImageData -> {
                            "\"$s\"_\"${it.data.categoryId}\"_\"${it.data.id}\""
                        }
                        is ClipImageData.ColorImageData -> {
                            // Example: a colour 0xFF00FF00 (the Int -16711936) with s = "1" gives
                            // "1"_"#FF00FF00" with the quotes kept. %08X prints a negative Int as
                            // its unsigned 32-bit hex.
                            String.format("\"$s\"_\"#%08X\"", it.color)
                        }
                        is ClipImageData.AiSceneImageData -> {
                            "\"$s\"_\"${it.data.id}\""
                        }
                    }
                }.joinToString(";")
                )
            }
        // Modes 2, 3 and 4 return the clips as EXTRA_CLIP_LIST, echo the mode with RESULT_OK and
        // finish. Any other mode, including the default 1, launches the editor with the clips and
        // finishes.
        viewModel.streams.confirmed().compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread()).subscribe { clips ->
            when (selectMode) {
                2,
                3 -> {
                    val intent = Intent()
                    intent.putParcelableArrayListExtra("EXTRA_CLIP_LIST", ArrayList(clips))
                    intent.putExtra("EXTRA_SELECT_MODE", selectMode)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
                4 -> {
                    val intent = Intent()
                    intent.putParcelableArrayListExtra("EXTRA_CLIP_LIST", ArrayList(clips))
                    intent.putExtra("EXTRA_SELECT_MODE", selectMode)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
                else -> {
                    ShortVideoEditorActivity.launch(hostContext, clips)
                    finish()
                }
            }
        }
        // ToastEvent hides the loading view. In mode 3 it shows the fixed replace-failed text
        // instead of the event's message. Refresh only hides loading, and Dismiss calls
        // showTipWithCancel(null, false, false).
        viewModel.streams.events().compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread()).subscribe { event ->
            when (event) {
                is ClipEvent.ToastEvent -> {
                    hideLoading()
                    ToastUtils.show(if (selectMode == 3) {
                        getString(R.string.short_video_editor_select_clip_replace_failed_tips)
                    } else event.message)
                }
                is ClipEvent.Refresh -> hideLoading()
                is ClipEvent.Dismiss -> showTipWithCancel(null,false,false)
            }
        }
        // In mode 1, doOnNext shows the add-clip toast before each dialog. The empty error handler
        // means a stream error ends this subscription without going to the default RxJava error
        // handler.
        viewModel.streams.addClipTip().compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                if (selectMode == 1) {
                    ToastUtils.showResId(R.string.short_video_editor_select_clip_toast_add_clip_tips)
                }
            }
            .subscribe({ info ->
                BiManagerUtils.trackPageEventV2("1,show,video_processor_draft,video_processor_draft,115")
                val dialog = MessageDialog(this)
                val params = AlertParams()
                params.message = AppContext.getApplication().getString(R.string.short_video_draft_dialog_title)
                params.title = AppContext.getApplication().getString(R.string.short_video_draft_tip)
                params.negativeText = AppContext.getApplication().getString(R.string.short_video_draft_dialog_delete)
                params.positiveText = AppContext.getApplication().getString(R.string.short_video_draft_dialog_recover)
                params.layoutId = Gravity.CENTER
                // With cancelable and canceledOnTouchOutside both false, neither back nor an
                // outside tap closes the dialog, so only recover or delete dismisses it.
                params.cancelable = false
                params.canceledOnTouchOutside = false
                // 恢复草稿
                params.positiveListener = DialogInterface.OnClickListener { di, _ ->
                    di.dismiss()
                    // The tracking argument is "2" when the draft's status is 0, and "1"
                    // otherwise.
                    BiManagerUtils.trackPageEventV2("1,click,video_processor_draft,video_processor_recovery_draft,115",
                        if (info.status == 0) "2" else "1")
                    // Opens the editor with no clip list and the draft's id, then closes this
                    // screen.
                    ShortVideoEditorActivity.launch(hostContext, null, info.id, fromUserCenter = true)
                    finish()
                }
                // 删除草稿
                params.negativeListener = DialogInterface.OnClickListener { di, _ ->
                    BiManagerUtils.trackPageEventV2("1,click,video_processor_draft,video_processor_delete_draft,115")
                    // Passes the draft id and this activity to the view model, then dismisses the
                    // dialog without finishing.
                    viewModel.callbacks.deleteDraft(info.id, this@SelectClipActivity)
                    di.dismiss()
                }
                dialog.apply(params).show()
            }, {})
        // Called last, after every stream above has a subscriber.
        viewModel.callbacks.load()
    }

    /**
     * Returns selectMode as is.
     */
    fun releaseOrientationLock(): Int = selectMode

    override fun isSelected(clip: ClipImageData): Boolean {
        // Uses ClipImageData equality to find a match in selectedClips.
        return clip in selectedClips
    }

    /**
     * Adding checks two caps in order. With usedClipCount 45 and 15 already picked, 45 + 15 = 60
     * hits the first cap and shows the over-max toast. With usedClipCount 0 and 20 picked, the
     * second cap shows the limit toast with 20. Either refusal returns before the UI update. Mode
     * 3 clears the list before adding, so it holds at most one clip. Removal drops the first equal
     * element.
     */
    override fun setSelected(clip: ClipImageData, select: Boolean) {
        if (select) {
            if (usedClipCount + selectedClips.size >= 60) {
                ToastUtils.showResId(R.string.short_video_editor_select_clip_toast_over_max_clip_size)
                return
            }
            if (selectedClips.size >= 20) {
                ToastUtils.show(DimenUtils.getString(R.string.short_video_editor_select_clip_toast_add_clip_limit, 20))
                return
            }
            if (selectMode == 3) {
                selectedClips.clear()
            }
            selectedClips += clip
        } else {
            selectedClips -= clip
        }
        // The submit area shows only while something is picked. Its first appearance is tracked
        // with "2" in mode 3 and "1" otherwise.
        val submit = findViewById<FrameLayout>(R.id.fl_submit)
        if (selectedClips.isNotEmpty()) {
            if (!clipButtonShowTracked) {
                clipButtonShowTracked = true
                BiManagerUtils.trackPageEventV2("1,show,video_processor_additem,additem_button_show,115",if (selectMode == 3) "2" else "1")
            }
            submit.visibility = View.VISIBLE
        } else submit.visibility = View.GONE
        // Outside mode 3 the label gets the count in full-width parentheses, for example 3 picks
        // gives "（3）". Mode 3 keeps the replace label set in onCreate.
        if (selectMode != 3) {
            findViewById<TextView>(R.id.tv_submit).text =
                AppContext.getApplication().getString(R.string.short_video_editor_select_clip_btn_add_to_video) + "（${selectedClips.size}）"
        }
    }

    override fun onPagePaused() {
        super.onPagePaused()
        // The leave event is tracked only in mode 2.
        if (selectMode == 2) {
            BiManagerUtils.trackPageEventV2("1,leave,video_processor_frame,frame_leave,115")
        }
    }

    /**
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the shown page reach RESUMED. getItem
     * invokes the stored factory, so each creation wires the activity into a new fragment.
     */
    private class TabPagerAdapter(private val tabs: List<Pair<Int, () -> Fragment>>, fm: FragmentManager)
        : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getPageTitle(position: Int): CharSequence? {
            return AppContext.getApplication().getString(tabs[position].first)
        }

        override fun getItem(position: Int): Fragment {
            return tabs[position].second()
        }

        override fun getCount(): Int {
            return tabs.size
        }
    }

    /**
     * An inner class, so it can read selectMode and the activity's views.
     */
    private inner class TabPageChangeListener(private val tabs: List<Pair<Int, () -> Fragment>>) : ViewPager.SimpleOnPageChangeListener() {

        override fun onPageSelected(position: Int) {
            // 替换模式下，切换tab时刷新切换到的页面
            if (selectMode == 3) {
                // In mode 3 the selection is cleared on each new pick. On a tab change this code
                // refreshes the page that gets focus. instantiateItem on a
                // FragmentStatePagerAdapter returns the existing fragment for the position if one
                // exists, and otherwise makes one through getItem.
                val adp = findViewById<CanScrollViewPager>(R.id.vp_content)?.adapter
                if (adp is FragmentStatePagerAdapter) {
                    val item = adp.instantiateItem(findViewById<CanScrollViewPager>(R.id.vp_content), position)
                    when {
                        item is SceneFragment -> {
                            // If the scene fragment's view is not created yet, the safe calls make
                            // this a no-op. Otherwise the inner scene pager's current
                            // SceneItemFragment runs subscribeLazyLoad.
                            val subAdp = item.view?.findViewById<ViewPager>(R.id.vp_scene)?.adapter
                            if (subAdp is FragmentStatePagerAdapter) {
                                val itemFragment = subAdp.instantiateItem(
                                    item.requireView().findViewById<ViewPager>(R.id.vp_scene),
                                    item.requireView().findViewById<ViewPager>(R.id.vp_scene).currentItem)
                                if (itemFragment is SceneItemFragment) {
                                    itemFragment.subscribeLazyLoad()
                                }
                            }
                        }
                        item is AiSceneFragment -> {
                            // For the AI scene and colour pages, notifyDataSetChanged rebinds
                            // every row of their lists.
                            item.view?.findViewById<RecyclerView>(R.id.rv_aiscenes)?.adapter?.notifyDataSetChanged()
                        }
                        item is ColorFragment -> {
                            item.view?.findViewById<RecyclerView>(R.id.rv_colors)?.adapter?.notifyDataSetChanged()
                        }
                        else -> Unit
                    }
                }
            }
            // Tracking follows the tab's title resource. A title other than these three tracks
            // nothing.
            when (tabs[position].first) {
                R.string.short_video_editor_select_clip_tab_scene -> {
                    BiManagerUtils.trackPageEventV2("1,click,video_processor_additem,additem_scencetab_click,115")
                    BiManagerUtils.trackPageEventV2("1,show,video_processor_additem,additem_scencetab_show,115")
                }
                R.string.short_video_editor_select_clip_tab_ai_scene -> {
                    BiManagerUtils.trackPageEventV2("1,click,video_processor_additem,additem_aitab_click,115,1003009001001")
                    BiManagerUtils.trackPageEventV2("1,show,video_processor_additem,additem_aitab_show,115,1003009001001")
                }
                R.string.short_video_editor_select_clip_tab_color -> {
                    BiManagerUtils.trackPageEventV2("1,click,video_processor_additem,additem_colortab_click,115")
                    BiManagerUtils.trackPageEventV2("1,show,video_processor_additem,additem_colortab_show,115")
                }
            }
        }
    }
}
