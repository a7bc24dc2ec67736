/*
 * Bottom panel for choosing dynamic effects on a video, with one in/out effect slot and one
 * interlude slot. showEffect and updateInterludeEffect fill those slots and forward each change to
 * the EffectCallback. The close button clears both slots and calls onQuit, while the OK button
 * calls onEffectSaved with the current pair and keeps it. Both buttons hide the panel and reset
 * the pager to its first page. TabSelectedListener switches exposure tracking between the two tab
 * pages.
 */
package com.evneren.gugu.modules.short_video.editor.sticker.dynamic

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.tabs.TabLayout
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.resource.R
import com.evneren.lib.base.AppLog
import com.evneren.lib.base.ToastUtils
import kotlinx.android.synthetic.main.short_video_editor_sticker_view_dynamic_effect.view.*

class VideoEditorDynamicEffectView : ConstraintLayout {

    private var dynamicEffectCallback: EffectCallback? = null
    // Holds an IN or OUT effect; showEffect stores any type here without checking it.
    var cruInOutEffect: EffectInfo? = null
    var cruInterludeEffect: EffectInfo? = null

    // Close and OK both need the inflated layout, so inflate has to run before their listeners are
    // set.
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        inflate(context, R.layout.short_video_editor_sticker_view_dynamic_effect, this)
        iv_close.setOnClickListener {
            visibility = View.GONE
            cruInOutEffect = null
            cruInterludeEffect = null
            vp_content.setCurrentItem(0, false)
            dynamicEffectCallback?.onQuit()
            BiManagerUtils.trackPageEventV2("1,click,video_processor_add_dynamic_effect,quit_dynamic_effect,115")

        }
        iv_ok.setOnClickListener {
            trackSaveEffect(cruInOutEffect to cruInterludeEffect)
            visibility = View.GONE
            vp_content.setCurrentItem(0, false)
        }
        // Keeps up to three pages on each side of the current one attached, so tab pages stay in
        // place while the user swipes.
        vp_content.offscreenPageLimit = 3
    }

    fun setDynamicEffectCallback(callback: EffectCallback?) {
        dynamicEffectCallback = callback
    }

    fun showEffect(info: EffectInfo, type: EffectType) {
        cruInOutEffect = info
        dispatchEffectChange(info, type)
        // Only IN selections are tracked; the label is "1_0" for NONE, or "1_" plus the id, e.g.
        // "1_7".
        if (type == EffectType.IN) {
            BiManagerUtils.trackPageEventV2("1,click,video_processor_add_dynamic_effect,show_approach_dynamic_effect,115",
                    if (info.effectType == EffectType.NONE) {
                        "1_0"
                    } else {
                        "1_${info.id}"
                    }
            )
        }
    }

    fun updateInterludeEffect(info: EffectInfo, type: EffectType) {
        // Replacing a hand-drawn interlude with another hand-drawn one drops the earlier drawing,
        // so the user is told to redraw.
        if (cruInterludeEffect?.effectType == EffectType.MANUAL && info.effectType == EffectType.MANUAL) {
            ToastUtils.show("历史手绘轨迹已清除，请重新绘制～")
        }
        cruInterludeEffect = info
        dispatchEffectChange(info, type)
        BiManagerUtils.trackPageEventV2("1,click,video_processor_add_dynamic_effect,show_process_dynamic_effect,115",
                "3_" + when (info.effectType) {
                    EffectType.NONE -> "0"
                    EffectType.MANUAL -> "00"
                    else -> "${info.id}"
                }
        )
    }

    private fun dispatchEffectChange(info: EffectInfo, type: EffectType) {
        val callback = dynamicEffectCallback
        if (callback != null) {
            callback.onEffectChanged(info, type)
        }
    }

    // Reports the saved effects as "<in id>_<out id>_<interlude id>", using "0" for none
    private fun trackSaveEffect(effects: Pair<EffectInfo?, EffectInfo?>) {
        // The host is told before the tracking string is built, so a failure in building it can't
        // stop the save.
        dynamicEffectCallback?.onEffectSaved(effects)
        // A null first slot passes both type checks and yields a null id, which the template below
        // prints as 0. Example: IN with id "5" gives "5" here and "0" for outDynamic.
        val inDynamic = effects.first.run {
            if (this?.effectType != EffectType.NONE) {
                if (this?.effectType != EffectType.OUT) this?.id else "0"
            } else {
                "0"
            }
        }
        // Also reads the first slot: an OUT effect with id "9" yields "9" here and "0" above.
        val outDynamic = effects.first.run {
            if (this?.effectType != EffectType.NONE) {
                if (this?.effectType != EffectType.IN) this?.id else "0"
            } else {
                "0"
            }
        }
        // A null second slot falls into else and yields null, printed as 0; so IN "5" with no
        // interlude reports "5_0_0".
        val interlude = effects.second.run {
            when (this?.effectType) {
                EffectType.NONE -> "0"
                EffectType.MANUAL -> "1"
                else -> effects.second?.id
            }
        }
        BiManagerUtils.trackPageEventV2("1,click,video_processor_add_dynamic_effect,save_dynamic_effect,115",
                "${inDynamic ?: 0}_${outDynamic ?: 0}_${interlude ?: 0}")
    }

    // Kept in step with the pager tabs: position 0 is the in/out page and position 1 is the
    // interlude page.
    class TabSelectedListener(
            private val pageView: VideoEditorDynamicEffectPageView,
            private val interludeView: VideoEditorInterludeEffectPageView) : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {

        override fun onTabReselected(p0: TabLayout.Tab) {
        }

        override fun onTabUnselected(p0: TabLayout.Tab) {
        }

        /**
         * Each block turns its page's exposure flag on only for its own tab and off for any other,
         * so at most one page records exposures at a time.
         */
        override fun onTabSelected(tab: TabLayout.Tab) {
            when (tab.position) {
                0 -> {
                    pageView.exposureEnabled = true
                    // The show event needs loaded items, but the click event below is sent on
                    // every selection of this tab.
                    if (!pageView.adapter.items.contents.isEmpty()) {
                        AppLog.infoTagged("devuser", "进场动效有数据，曝光---onPageSelect")
                        BiManagerUtils.trackPageEventV2("1,show,video_processor_add_dynamic_effect,approach_dynamic_effect,115")
                    }
                    BiManagerUtils.trackPageEventV2("1,click,video_processor_add_dynamic_effect,approach_dynamic_effect,115")
                    AppLog.infoTagged("devuser", "点击了进场tab---onPageSelect")
                }
                else -> {
                    pageView.exposureEnabled = false
                }
            }
            
            when (tab.position) {
                1 -> {
                    interludeView.shouldTrackExposure = true
                    // Same rule as tab 0: the show event only with loaded items, the click event
                    // every time.
                    if (!interludeView.adapter.items.contents.isEmpty()) {
                        AppLog.infoTagged("devuser", "过场动效有数据，曝光---onPageSelect")
                        BiManagerUtils.trackPageEventV2("1,show,video_processor_add_dynamic_effect,process_dynamic_effect,115")
                    }
                    BiManagerUtils.trackPageEventV2("1,click,video_processor_add_dynamic_effect,process_dynamic_effect,115")
                    AppLog.infoTagged("devuser", "过场点击---onPageSelect")
                }
                else -> {
                    interludeView.shouldTrackExposure = false
                }
            }
        }
    }
}
