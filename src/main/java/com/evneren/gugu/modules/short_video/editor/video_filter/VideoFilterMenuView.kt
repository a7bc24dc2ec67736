/*
 * A bottom menu view for editing video filters that forwards add, delete, copy, replace and
 * blank-area clicks to a listener. Setting currentEditVideoFilter shows or hides the delete, copy
 * and replace buttons. When fromTemplate is true and the replace button goes from hidden to
 * visible, an animation name is pushed through a subject. That subject is debounced and played on
 * the main thread, but only while the view is attached. Because the setter reads fromTemplate,
 * fromTemplate must be assigned before a filter is selected for the animation to fire.
 */
package com.evneren.gugu.modules.short_video.editor.video_filter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evneren.gugu.common.utils.svga.SvgaPlayHelper
import com.evneren.gugu.data.model.short_video.editor.VideoFilterInfo
import com.evneren.gugu.resource.R
import com.evneren.lib.device.DimenUtils
import com.opensource.svgaplayer.SVGAImageView
import com.trello.rxlifecycle2.android.RxLifecycleAndroid
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * The constructor is private, so the two-argument constructor is the only public way to build this
 * view.
 */
class VideoFilterMenuView private constructor(context: Context) : LinearLayout(context, null, 0) {

    // The second parameter is ignored.
    constructor(context: Context, marker: Byte) : this(context)

    /**
     * A PublishSubject keeps nothing for late subscribers, so any name emitted before
     * onAttachedToWindow subscribes is lost.
     */
    private val replaceSubject = PublishSubject.create<String>()

    init {
        // The layout is inflated into this view itself, which is why the findViewById calls below
        // resolve its children.
        View.inflate(context, R.layout.short_vidoe_editor_main_menu_video_filter_view_video_filter_controller_menu, this)
        findViewById<LinearLayout>(R.id.ll_add_video_filter).setOnClickListener {
            onVideoFilterControllerListener?.onAddClick()
        }
        findViewById<LinearLayout>(R.id.ll_delete_video_filter).setOnClickListener {
            // With no selected filter, the click is swallowed and the listener is not called.
            currentEditVideoFilter?.let { videoFilter ->
                onVideoFilterControllerListener?.onDeleteClick(videoFilter)
            }
        }
        findViewById<LinearLayout>(R.id.ll_copy_video_filter).setOnClickListener {
            currentEditVideoFilter?.let { copy ->
                onVideoFilterControllerListener?.onCopyClick(copy)
            }
        }
        findViewById<View>(R.id.v_video_filter_blank_area).setOnClickListener {
            onVideoFilterControllerListener?.onBlankAreaClick()
        }
        // The replace animation plays once at construction; onStart swaps the static icon for the
        // animated one, and onFinish swaps them back.
        SvgaPlayHelper.play(findViewById<SVGAImageView>(R.id.siv_video_filter_replace),
                "short_video_editor_video_clip_replace.svga", 1, object : SvgaPlayHelper.PlayListener {
            override fun onStart() {
                findViewById<ImageView>(R.id.iv_video_filter_replace).visibility = View.GONE
                findViewById<SVGAImageView>(R.id.siv_video_filter_replace).visibility = View.VISIBLE
            }

            override fun onFinish() {
                findViewById<SVGAImageView>(R.id.siv_video_filter_replace).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_video_filter_replace).visibility = View.VISIBLE
            }
        })
        findViewById<LinearLayout>(R.id.ll_replace_video_filter).setOnClickListener {
            // Replace also requires a selection, but unlike delete and copy it does not hand the
            // filter to the listener.
            if (currentEditVideoFilter != null) {
                onVideoFilterControllerListener?.onReplaceClick()
            }
        }
    }

    var onVideoFilterControllerListener: VideoFilterControllerListener? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Debounce collapses emissions less than 500 ms apart into one playback of the last name.
        // bindView ends the subscription when the view detaches, and each new attach subscribes
        // again. observeOn is needed because time-based debounce emits on a background scheduler.
        replaceSubject.debounce(500, TimeUnit.MILLISECONDS)
                .compose(RxLifecycleAndroid.bindView<String>(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ReplaceSvgaConsumer(this))
    }

    var currentEditVideoFilter: VideoFilterInfo? = null
        set(value) {
            field = value
            if (value != null) {
                findViewById<LinearLayout>(R.id.ll_delete_video_filter).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_copy_video_filter).visibility = View.VISIBLE
                if (fromTemplate) {
                    // This check runs before the replace button is made visible below, so the
                    // animation fires only on the hidden-to-visible transition. For example,
                    // selecting A queues it, but then selecting B does not.
                    if (findViewById<LinearLayout>(R.id.ll_replace_video_filter).visibility != View.VISIBLE) {
                        replaceSubject.onNext("short_video_editor_video_clip_replace.svga")
                    }
                }
                findViewById<LinearLayout>(R.id.ll_replace_video_filter).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.ll_delete_video_filter).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_copy_video_filter).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_replace_video_filter).visibility = View.GONE
                // Clearing the selection stops any running replace animation along with hiding the
                // buttons.
                SvgaPlayHelper.stop(findViewById<SVGAImageView>(R.id.siv_video_filter_replace))
            }
        }

    /**
     * This only changes the add icon and text colour; the add click on the listener is forwarded
     * whatever this value is.
     */
    var allowAddVideoFilter: Boolean = false
        set(value) {
            field = value
            if (value) {
                findViewById<ImageView>(R.id.iv_add_video_filter).setImageResource(R.drawable.icon_special_add_nor_50)
                findViewById<TextView>(R.id.tv_add_video_filter).setTextColor(DimenUtils.getColor(R.color
                        .color_ffffff))
            } else {
                findViewById<ImageView>(R.id.iv_add_video_filter).setImageResource(R.drawable.icon_special_add_dis_50)
                findViewById<TextView>(R.id.tv_add_video_filter).setTextColor(DimenUtils.getColor(R.color.color_425066))
            }
        }

    /**
     * 是否是从模版创建
     */
    var fromTemplate = false

    interface VideoFilterControllerListener {
        fun onAddClick()
        fun onDeleteClick(videoFilter: VideoFilterInfo)
        fun onReplaceClick()
        fun onCopyClick(videoFilter: VideoFilterInfo)
        fun onBlankAreaClick()
    }

    /**
     * Uses the same icon swap as the construction-time playback, but runs for each debounced name,
     * looking up views through the held menu view.
     */
    private class ReplaceSvgaConsumer(private val menuView: VideoFilterMenuView) : Consumer<String> {
        override fun accept(t: String) {
            SvgaPlayHelper.play(menuView.findViewById<SVGAImageView>(R.id.siv_video_filter_replace), t,
                    1, object : SvgaPlayHelper.PlayListener {
                override fun onStart() {
                    menuView.findViewById<SVGAImageView>(R.id.siv_video_filter_replace).visibility = View.VISIBLE
                    menuView.findViewById<ImageView>(R.id.iv_video_filter_replace).visibility = View.GONE
                }

                override fun onFinish() {
                    menuView.findViewById<ImageView>(R.id.iv_video_filter_replace).visibility = View.VISIBLE
                    menuView.findViewById<SVGAImageView>(R.id.siv_video_filter_replace).visibility = View.GONE
                }
            })
        }
    }
}
