/*
 * Runs the editor's horizontal tab bar, with picture, sticker, video filter, transition, music and
 * caption as tabs 0 to 5. Clicks arrive through throttled RxBinding streams that are set up on
 * attach. Each accepted click notifies the TabClickListener, and most then call selectTab, which
 * callers can also use to change the tab in code. selectTab owns curIndex, marks at most one tab's
 * icon and label as selected, sends leave and enter analytics events, and then reports the index
 * to the selected-tab callback. Whether a tab's icon is enabled, set through justPictureEnable,
 * decides whether it can be clicked or selected.
 */
package com.evneren.gugu.modules.short_video.editor.main.widget

import com.evneren.gugu.resources.R
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jakewharton.rxbinding2.view.RxView
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.trello.rxlifecycle2.android.RxLifecycleAndroid
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import java.util.concurrent.TimeUnit

class VideoEditorTabView: LinearLayout {
    /**
     * Is notified of a click before selectTab runs, so its methods still see the previous
     * curIndex; with null, clicks only change the selection.
     */
    private var tabClickListener: TabClickListener? = null
    /**
     * Is called at the end of every selectTab that passes the enabled check, whether it came from
     * a click or from code, and even when the tab was already current.
     */
    private var tabSelectedListener:((Int)->Unit)? = null
    /**
     * Property initializers run before this body, so curIndex is already -1 and both listeners are
     * null when selectTab(0) runs. The picture tab is selected and its enter event is recorded,
     * but no leave event is sent and no callback fires.
     */
    constructor(context: Context, attrs: AttributeSet?)
            : super(context, attrs,0) {
        inflate(context, R.layout.v_video_editor_tab, this)
        orientation = HORIZONTAL
        setBackgroundResource(R.color.color_1e2230)
        selectTab(0)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // All six streams share one pipeline. throttleFirst keeps the first click and drops the
        // rest within 500 ms, and the filter drops clicks on a disabled tab. bindView disposes the
        // subscription on detach, so a later attach creates fresh streams without doubling the old
        // ones.
        RxView.clicks(findViewById<LinearLayout>(R.id.ll_menu_tab_picture)).throttleFirst(500,TimeUnit.MILLISECONDS)
                .filter(Predicate<Any> {
                    findViewById<ImageView>(R.id.iv_tab_picture).isEnabled
                })
                .compose(RxLifecycleAndroid.bindView<Any>(this))
                .subscribe(Consumer<Any> {
                    // A click on the tab that is already current does nothing, so it fires neither
                    // the listener nor a repeated enter event.
                    if(curIndex == 0){
                        return@Consumer
                    }
                    tabClickListener?.onPictureClick()
                    selectTab(0)
                })
        RxView.clicks(findViewById<LinearLayout>(R.id.ll_menu_tab_sticker)).throttleFirst(500,TimeUnit.MILLISECONDS)
                .filter(Predicate<Any> {
                    findViewById<ImageView>(R.id.iv_tab_sticker).isEnabled
                })
                .compose(RxLifecycleAndroid.bindView<Any>(this))
                .subscribe(Consumer<Any> {
                    if(curIndex == 1){
                        return@Consumer
                    }
                    tabClickListener?.onStickerClick()
                    selectTab(1)
                })
        RxView.clicks(findViewById<LinearLayout>(R.id.ll_menu_tab_video_filter)).throttleFirst(500,TimeUnit.MILLISECONDS)
                .filter(Predicate<Any> {
                    findViewById<ImageView>(R.id.iv_tab_video_filter).isEnabled
                })
                .compose(RxLifecycleAndroid.bindView<Any>(this))
                .subscribe(Consumer<Any> {
                    if(curIndex == 2){
                        return@Consumer
                    }
                    tabClickListener?.onVideoFilterClick()
                    selectTab(2)
                })
        RxView.clicks(findViewById<LinearLayout>(R.id.ll_menu_tab_transition)).throttleFirst(500,TimeUnit.MILLISECONDS)
                .filter(Predicate<Any> {
                    findViewById<ImageView>(R.id.iv_tab_transition).isEnabled
                })
                .compose(RxLifecycleAndroid.bindView<Any>(this))
                .subscribe(Consumer<Any> {
                    // This stream never calls selectTab, so curIndex can only be 3 here after code
                    // has called selectTab(3).
                    if(curIndex == 3){
                        return@Consumer
                    }
                    // the transition tab only notifies the listener and is not selected here
                    tabClickListener?.onTransitionClick()
                })
        RxView.clicks(findViewById<LinearLayout>(R.id.ll_menu_tab_music)).throttleFirst(500,TimeUnit.MILLISECONDS)
                .filter(Predicate<Any> {
                    findViewById<ImageView>(R.id.iv_tab_music).isEnabled
                })
                .compose(RxLifecycleAndroid.bindView<Any>(this))
                .subscribe(Consumer<Any> {
                    if(curIndex == 4){
                        return@Consumer
                    }
                    tabClickListener?.onMusicClick()
                    selectTab(4)
                })
        RxView.clicks(findViewById<LinearLayout>(R.id.ll_menu_tab_caption)).throttleFirst(500,TimeUnit.MILLISECONDS)
                .filter(Predicate<Any> {
                    findViewById<ImageView>(R.id.iv_tab_caption).isEnabled
                })
                .compose(RxLifecycleAndroid.bindView<Any>(this))
                .subscribe(Consumer<Any> {
                    if(curIndex == 5){
                        return@Consumer
                    }
                    tabClickListener?.onCaptionClick()
                    selectTab(5)
                })
    }

    /**
     * Starts at -1 until the constructor's selectTab(0) runs, and it takes any value passed to
     * selectTab, even one outside 0 to 5. Writing it directly skips the selected states, the
     * events and the callback.
     */
    var curIndex = -1
    fun selectTab(tab :Int){
        // If the target tab's icon is disabled, the call returns without touching curIndex, the
        // views or the callback. Indexes outside 0 to 5 pass this check.
        if(!(when(tab){
            0 -> findViewById<ImageView>(R.id.iv_tab_picture).isEnabled
            1 -> findViewById<ImageView>(R.id.iv_tab_sticker).isEnabled
            2 -> findViewById<ImageView>(R.id.iv_tab_video_filter).isEnabled
            3 -> findViewById<ImageView>(R.id.iv_tab_transition).isEnabled
            4 -> findViewById<ImageView>(R.id.iv_tab_music).isEnabled
            5 -> findViewById<ImageView>(R.id.iv_tab_caption).isEnabled
            else -> true
        })){
            return
        }


        // The previous tab gets a leave event only when the selection changes, and neither tab 3
        // nor -1 has one. For example, with curIndex 1, selectTab(4) records tab 1's leave event
        // and then tab 4's enter event.
        if(tab == curIndex){

        }else{
            when(curIndex){
                0 ->{
                    BiManagerUtils.trackPageEventV2("1,leave,video_processor_frame,frame_leave,115")
                }
                1 ->{
                    BiManagerUtils.trackPageEventV2("1,leave,video_processor_material,material_leave,115")
                }
                2 ->{
                    BiManagerUtils.trackPageEventV2("1,leave,video_processor_addeffect,addeffect_leave,115")
                }
                3 ->{

                }
                4 ->{
                    BiManagerUtils.trackPageEventV2("1,leave,video_processor_voice,voice_leave,115")
                }
                5 ->{
                    BiManagerUtils.trackPageEventV2("1,leave,video_processor_typeface,typeface_leave,115")
                }
            }
        }
        // curIndex is set before the callback runs, so the callback and later clicks already see
        // the new tab.
        curIndex = tab

        // All six tabs are cleared before one is set, so an index outside 0 to 5 leaves none
        // selected even though curIndex takes that value.
        findViewById<ImageView>(R.id.iv_tab_picture).isSelected = false
        findViewById<TextView>(R.id.tv_tab_picture).isSelected = false

        findViewById<ImageView>(R.id.iv_tab_transition).isSelected = false
        findViewById<TextView>(R.id.tv_tab_transition).isSelected = false

        findViewById<ImageView>(R.id.iv_tab_music).isSelected = false
        findViewById<TextView>(R.id.tv_tab_music).isSelected = false

        findViewById<ImageView>(R.id.iv_tab_caption).isSelected = false
        findViewById<TextView>(R.id.tv_tab_caption).isSelected = false


        findViewById<ImageView>(R.id.iv_tab_sticker).isSelected = false
        findViewById<TextView>(R.id.tv_tab_sticker).isSelected = false

        findViewById<ImageView>(R.id.iv_tab_video_filter).isSelected = false
        findViewById<TextView>(R.id.tv_tab_video_filter).isSelected = false
        // Unlike the leave event, the enter event is recorded even when tab equals the old
        // curIndex. Tab 3 records no enter event.
        when(tab){
            0 ->{
                findViewById<ImageView>(R.id.iv_tab_picture).isSelected = true
                findViewById<TextView>(R.id.tv_tab_picture).isSelected = true
                BiManagerUtils.trackPageEventV2("1,enter,video_processor_frame,frame_enter,115","2")
            }
            1 ->{
                findViewById<ImageView>(R.id.iv_tab_sticker).isSelected = true
                findViewById<TextView>(R.id.tv_tab_sticker).isSelected = true
                BiManagerUtils.trackPageEventV2("1,enter,video_processor_material,material_enter,115","2")
            }
            2 ->{
                findViewById<ImageView>(R.id.iv_tab_video_filter).isSelected = true
                findViewById<TextView>(R.id.tv_tab_video_filter).isSelected = true
                BiManagerUtils.trackPageEventV2("1,enter,video_processor_addeffect,addeffect_enter,115","2")
            }
            3 ->{
                findViewById<ImageView>(R.id.iv_tab_transition).isSelected = true
                findViewById<TextView>(R.id.tv_tab_transition).isSelected = true
            }

            4 ->{
                findViewById<ImageView>(R.id.iv_tab_music).isSelected = true
                findViewById<TextView>(R.id.tv_tab_music).isSelected = true
                BiManagerUtils.trackPageEventV2("1,enter,video_processor_voice,voice_enter,115","2")
            }
            5 ->{
                findViewById<ImageView>(R.id.iv_tab_caption).isSelected = true
                findViewById<TextView>(R.id.tv_tab_caption).isSelected = true
                BiManagerUtils.trackPageEventV2("1,enter,video_processor_typeface,typeface_enter,115","2")
            }
        }
        tabSelectedListener?.invoke(tab)
    }

    /**
     * The matching method runs once per click that passes the throttle, the enabled filter and the
     * already-current check.
     */
    interface TabClickListener{
        fun onPictureClick()
        fun onStickerClick()
        fun onVideoFilterClick()
        fun onTransitionClick()
        fun onMusicClick()
        fun onCaptionClick()
    }

    /**
     * A null listener stops click notifications, but clicks still change the selection.
     */
    fun setOnTabClickListener(listener: TabClickListener?){
        tabClickListener = listener
    }

    fun setOnTabSelectedListener(listener: ((Int) -> Unit)?){
        tabSelectedListener = listener
    }

    /**
     * When true, only the picture tab stays enabled, which blocks clicks on the other five and
     * makes selectTab ignore them; false enables all six. The setter leaves the selection as it
     * is, so a selected tab can end up disabled. The initial false is stored without running the
     * setter, so the views keep their layout states until the first assignment.
     */
    var justPictureEnable = false
    set(value) {
        field = value
        // The picture tab is enabled on every assignment, whatever the value.
        findViewById<ImageView>(R.id.iv_tab_picture).isEnabled = true
        findViewById<TextView>(R.id.tv_tab_picture).isEnabled = true
        if(justPictureEnable){

            findViewById<ImageView>(R.id.iv_tab_sticker).isEnabled = false
            findViewById<TextView>(R.id.tv_tab_sticker).isEnabled = false

            findViewById<ImageView>(R.id.iv_tab_video_filter).isEnabled = false
            findViewById<TextView>(R.id.tv_tab_video_filter).isEnabled = false

            findViewById<ImageView>(R.id.iv_tab_transition).isEnabled = false
            findViewById<TextView>(R.id.tv_tab_transition).isEnabled = false

            findViewById<ImageView>(R.id.iv_tab_music).isEnabled = false
            findViewById<TextView>(R.id.tv_tab_music).isEnabled = false

            findViewById<ImageView>(R.id.iv_tab_caption).isEnabled = false
            findViewById<TextView>(R.id.tv_tab_caption).isEnabled = false
        }else{

            findViewById<ImageView>(R.id.iv_tab_sticker).isEnabled = true
            findViewById<TextView>(R.id.tv_tab_sticker).isEnabled = true

            findViewById<ImageView>(R.id.iv_tab_video_filter).isEnabled = true
            findViewById<TextView>(R.id.tv_tab_video_filter).isEnabled = true

            findViewById<ImageView>(R.id.iv_tab_transition).isEnabled = true
            findViewById<TextView>(R.id.tv_tab_transition).isEnabled = true

            findViewById<ImageView>(R.id.iv_tab_music).isEnabled = true
            findViewById<TextView>(R.id.tv_tab_music).isEnabled = true

            findViewById<ImageView>(R.id.iv_tab_caption).isEnabled = true
            findViewById<TextView>(R.id.tv_tab_caption).isEnabled = true
        }

    }
}
