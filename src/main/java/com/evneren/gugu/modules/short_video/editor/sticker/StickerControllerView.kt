/*
 * A menu bar of sticker actions that forwards taps on add, edit, delete, copy, replace and a blank
 * area to one listener. Assigning currentEditSticker shows or hides the per-sticker actions and
 * pushes SVGA asset paths into two subjects. Those subjects are subscribed in onAttachedToWindow,
 * debounced by 500 ms and played on the main thread, bound to the view's lifecycle. Because
 * PublishSubject does not replay, paths pushed before the view is attached are dropped.
 * fromTemplate should be set before currentEditSticker, since the setter reads it.
 */
package com.evneren.gugu.modules.short_video.editor.sticker

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.evneren.gugu.common.utils.svga.SvgaPlayHelper
import com.evneren.gugu.data.model.short_video.editor.StickerInfo
import com.evneren.gugu.shortvideo.R
import com.opensource.svgaplayer.SVGADrawable
import com.trello.rxlifecycle2.android.RxLifecycleAndroid
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import kotlinx.android.synthetic.main.short_vidoe_editor_main_menu_sticker_view_sticker_controller_menu.view.*
import java.util.concurrent.TimeUnit
import com.evneren.gugu.data.R as DataR

class StickerControllerView(context: Context) : LinearLayout(context, null, 0) {
    /**
     * Carries the asset path of the edit animation to play. It is consumed only by the debounced
     * subscription made on attach.
     */
    private val editStickerSubject = PublishSubject.create<String>()
    /**
     * Carries the asset path of the replace animation. The setter emits here only when the replace
     * item first becomes visible.
     */
    private val replaceStickerSubject = PublishSubject.create<String>()

    init {
        View.inflate(context, R.layout.short_vidoe_editor_main_menu_sticker_view_sticker_controller_menu, this)
        ll_add_sticker.setOnClickListener {
            onStickerControllerListener?.onAddSticker()
        }
        ll_edit_sticker.setOnClickListener {
            currentEditSticker?.run {
                onStickerControllerListener?.onEditSticker(this)
            }
        }
        ll_delete_sticker.setOnClickListener {
            currentEditSticker?.run {
                onStickerControllerListener?.onDeleteSticker(this)
            }
        }
        ll_copy_sticker.setOnClickListener {
            currentEditSticker?.run {
                onStickerControllerListener?.onCopySticker(this)
            }
        }
        ll_replace_sticker.setOnClickListener {
            // Unlike edit, delete and copy, replace passes no sticker to the listener. The current
            // one only gates the call.
            if (currentEditSticker != null) onStickerControllerListener?.onReplaceSticker()
        }
        v_sticker_blank_area.setOnClickListener {
            onStickerControllerListener?.onBlankAreaClick()
        }
    }

    var currentEditSticker: StickerInfo? = null
        set(value) {
            field = value
            // A null sticker hides all four per-sticker actions and stops both animations. Add and
            // the blank area stay usable.
            if (field == null) {
                ll_edit_sticker.visibility = View.GONE
                ll_delete_sticker.visibility = View.GONE
                ll_copy_sticker.visibility = View.GONE
                ll_replace_sticker.visibility = View.GONE
                SvgaPlayHelper.stop(svga_sticker)
                SvgaPlayHelper.stop(siv_replace_sticker)
            } else {
                ll_edit_sticker.visibility = View.VISIBLE
                ll_delete_sticker.visibility = View.VISIBLE
                ll_copy_sticker.visibility = View.VISIBLE
                // The first animation uses the _1 asset. After that animation finishes and clears
                // firstLoad, later selections use _2.
                editStickerSubject.onNext(if (firstLoad) {
                    "sticker/short_video_edit_sticker_1.svga"
                } else {
                    "sticker/short_video_edit_sticker_2.svga"
                })
                if (fromTemplate) {
                    // This check runs before the visibility is set below, so the animation is
                    // queued only on a hidden-to-shown change. Selecting another sticker while one
                    // is selected does not replay it.
                    if (ll_replace_sticker.visibility != View.VISIBLE) {
                        replaceStickerSubject.onNext("short_video_editor_video_clip_replace.svga")
                    }
                }
                ll_replace_sticker.visibility = View.VISIBLE
            }
        }
    /**
     * Only read inside the currentEditSticker setter. Changing it afterwards has no effect until
     * the next assignment.
     */
    var fromTemplate: Boolean = false

    var onStickerControllerListener: StickerControllerListener? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Debounce collapses rapid selections. For example, three assignments within 500 ms play
        // only the last path once. bindView ends the subscription when the view detaches, and a
        // new one is made on the next attach.
        editStickerSubject.debounce(500, TimeUnit.MILLISECONDS).compose(RxLifecycleAndroid.bindView<String>(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    SvgaPlayHelper.play(svga_sticker, it, 1, object : SvgaPlayHelper.PlayListener {
                        override fun onStart() {

                        }

                        override fun onFinish() {
                            // 动画结束后停留在最后一帧
                            (svga_sticker.drawable as? SVGADrawable)?.run {
                                // For any positive frame count the product is at least the count,
                                // so it is clamped to the last frame. For example, 30 frames gives
                                // 3000, which becomes 29. A count of 0 stays 0.
                                var frame = (videoItem.frames * 100.0).toInt()
                                if (frame >= videoItem.frames && frame > 0) {
                                    frame = videoItem.frames - 1
                                }
                                // false keeps the drawable in place, so the frame can still be
                                // assigned on the next line.
                                svga_sticker.stopAnimation(false)
                                (svga_sticker.drawable as? SVGADrawable)?.currentFrame = frame
                            }
                            // Only the first finished edit animation flips firstLoad, which
                            // switches the asset chosen in the setter.
                            if (firstLoad) {
                                svga_sticker.setTag(DataR.id.id_tag_animator, null)
                                firstLoad = false
                            }
                        }
                    })
                }

        replaceStickerSubject.debounce(500, TimeUnit.MILLISECONDS).compose(RxLifecycleAndroid.bindView<String>(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    SvgaPlayHelper.play(siv_replace_sticker, it, 1, object : SvgaPlayHelper.PlayListener {
                        override fun onStart() {
                            // The static icon is hidden while the animated one plays and restored
                            // in onFinish.
                            siv_replace_sticker.visibility = View.VISIBLE
                            iv_replace_sticker.visibility = View.GONE
                        }

                        override fun onFinish() {
                            siv_replace_sticker.visibility = View.GONE
                            iv_replace_sticker.visibility = View.VISIBLE
                        }
                    })

                }
    }

    /**
     * True until the first edit animation finishes. Read by the setter to choose the asset.
     */
    private var firstLoad = true

    /**
     * Edit, delete and copy receive the current sticker. The other three callbacks take no
     * argument.
     */
    interface StickerControllerListener {
        fun onAddSticker()
        fun onEditSticker(info: StickerInfo)
        fun onDeleteSticker(info: StickerInfo)
        fun onCopySticker(info: StickerInfo)
        fun onReplaceSticker()
        fun onBlankAreaClick()
    }
}
