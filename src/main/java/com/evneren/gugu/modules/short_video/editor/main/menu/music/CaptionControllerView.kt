/*
 * A caption menu bar that inflates its layout and forwards clicks on the add, edit, copy, delete,
 * voice and blank-area views to a listener. Setting currentEditCaption shows or hides the four
 * rows that act on a caption, and their click handlers do nothing while it is null. allowAddVoice
 * is stored as the inverted selected state of the voice row, and that row's click handler reads
 * the state to choose between a toast and onCompileVoice. updateAllowAddVoice reads the timeline
 * at the current caption's in point, so it belongs after currentEditCaption is set.
 */
package com.evneren.gugu.modules.short_video.editor.main.menu.music

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.model.short_video.editor.CaptionInfo
import com.evneren.gugu.modules.short_video.editor.main.util.TimelineManager
import com.evneren.gugu.resources.R
import com.evneren.lib.base.ToastUtils
import com.meicam.sdk.NvsTimeline

class CaptionControllerView(context: Context?) : LinearLayout(context, null, 0) {

    /**
     * When null, every click is silently dropped.
     */
    var onCaptionControllerListener: CaptionControllerListener? = null
    /**
     * Created on the first findCachedView call and keyed by view id.
     */
    private var viewCache: HashMap<Int, View?>? = null

    var currentEditCaption: CaptionInfo? = null
        set(value) {
            field = value
            // A non-null caption shows the edit, delete, voice and copy rows, and null hides them
            // with GONE.
            val visibility = if (value == null) GONE else View.VISIBLE
            findCachedView<LinearLayout>(R.id.ll_edit_caption)!!.visibility = visibility
            findCachedView<LinearLayout>(R.id.ll_delete_caption)!!.visibility = visibility
            findCachedView<LinearLayout>(R.id.ll_compile_voice)!!.visibility = visibility
            findCachedView<LinearLayout>(R.id.ll_copy_caption)!!.visibility = visibility
        }

    var allowAddVoice = true
        set(value) {
            field = value
            // The selected state is the inverse of the field: selected means a voice may not be
            // added, and the click handler checks this state, not the field.
            findCachedView<LinearLayout>(R.id.ll_compile_voice)!!.isSelected = !value
        }

    init {
        // The layout must be inflated before the lookups below, because a row that cannot be found
        // makes the `!!` throw.
        View.inflate(context, R.layout.short_vidoe_editor_main_menu_caption_view_caption_controller_menu, this)
        findCachedView<LinearLayout>(R.id.ll_add_captin)!!.setOnClickListener {
            onCaptionControllerListener?.onAddCaption()
        }

        findCachedView<LinearLayout>(R.id.ll_edit_caption)!!.setOnClickListener {
            currentEditCaption?.let {
                onCaptionControllerListener?.onEditCaption(it)
            }
        }

        findCachedView<LinearLayout>(R.id.ll_copy_caption)!!.setOnClickListener {
            currentEditCaption?.let {
                onCaptionControllerListener?.onCopyCaption(it)
            }
        }

        findCachedView<LinearLayout>(R.id.ll_delete_caption)!!.setOnClickListener {
            currentEditCaption?.let {
                onCaptionControllerListener?.onDeleteCaption(it)
            }
        }

        findCachedView<View>(R.id.v_caption_blank_area)!!.setOnClickListener {
            onCaptionControllerListener?.onBlankAreaClick()
        }

        findCachedView<LinearLayout>(R.id.ll_compile_voice)!!.setOnClickListener {
            // This event is sent on every click, even when the toast is shown instead.
            BiManagerUtils.trackPageEventV2("1,click,video_processor,speech_icon_in_subtitle_click,115")
            if (findCachedView<LinearLayout>(R.id.ll_compile_voice)!!.isSelected) {
                ToastUtils.showResId(R.string.short_video_editor_voice_can_not_add_voice)
            } else {
                currentEditCaption?.let {
                    onCaptionControllerListener?.onCompileVoice(it)
                }
            }
        }
    }

    fun updateAllowAddVoice(timeline: NvsTimeline) {
        // The in point is scaled by 1000 before the lookup, so 2500 probes position 2,500,000, and
        // with no caption it probes 0. Voice is allowed only when the second audio track has no
        // clip there, or when no track is returned, since null == null is true.
        allowAddVoice = TimelineManager.ensureSecondAudioTrack(timeline)?.getClipByTimelinePosition((currentEditCaption?.inPoint ?: 0) * 1000L) == null
    }

    /**
     * The callbacks that take a caption receive currentEditCaption and are only invoked when it is
     * non-null.
     */
    interface CaptionControllerListener {

        fun onAddCaption()

        fun onEditCaption(caption: CaptionInfo)

        fun onBlankAreaClick()

        fun onCopyCaption(caption: CaptionInfo)

        fun onDeleteCaption(caption: CaptionInfo)

        fun onCompileVoice(caption: CaptionInfo)
    }

    // Looks up a child view by id, remembering the result for later calls
    fun <T : View?> findCachedView(id: Int): T? {
        var viewCache = this.viewCache
        if (viewCache == null) {
            viewCache = hashMapOf()
            this.viewCache = viewCache
        }
        var view: View? = viewCache[id]
        // Only non-null results stay in the cache; a lookup that returned null is tried again on
        // the next call.
        if (view == null) {
            view = findViewById(id)
            viewCache[id] = view
        }
        // T is erased, so nothing is checked here; a wrong type fails where the caller uses the
        // result.
        @Suppress("UNCHECKED_CAST")
        return view as T
    }
}
