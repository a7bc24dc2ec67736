/*
 * Shows a centered dialog that cannot be cancelled and plays a guide animation sized to the whole
 * screen. It closes when its close icon is tapped or when a five-second timer fires. onCreate
 * picks a frameless style and onCreateView drops the title bar before inflating. onStart then
 * shapes the window, and onViewCreated sizes and starts the animation and arms the timer.
 * onDestroyView stops the animation while the view still exists.
 */
package com.evneren.gugu.modules.short_video.editor.sticker.guide

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import com.evneren.gugu.app.R
import com.evneren.gugu.common.base.BaseDialogFragment
import com.evneren.gugu.common.utils.svga.SvgaPlayHelper
import com.evneren.gugu.component.ui.fragment.SafelyDialogFragment
import com.evneren.lib.device.ScreenMetrics
import com.opensource.svgaplayer.SVGAImageView
import com.trello.rxlifecycle2.android.FragmentEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class ShortVideoEditorStickerGuideFragment : BaseDialogFragment() {

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val attributes = window?.attributes
        attributes?.gravity = Gravity.CENTER
        dialog?.window?.attributes = attributes
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // With cancel and outside-touch both off, the close icon and the timer are the only ways
        // out.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.dialog_normal)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.short_video_editor_fragment_sticker_guide, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both dimensions are set before play starts, so the animation view is sized to the screen
        // even though the window height is WRAP_CONTENT.
        requireView().findViewById<SVGAImageView>(R.id.siv_sticker_guide).layoutParams.width = ScreenMetrics.getScreenWidth()
        requireView().findViewById<SVGAImageView>(R.id.siv_sticker_guide).layoutParams.height = ScreenMetrics.getScreenHeight()
        SvgaPlayHelper.play(requireView().findViewById(R.id.siv_sticker_guide), "anim/ShortVideo/guide_short_video_sticker_animation.svga", -1, StickerGuideAnimationListener())
        requireView().findViewById<ImageView>(R.id.iv_sticker_guide_close).setOnClickListener {
            SafelyDialogFragment.safeDismissFragment(this@ShortVideoEditorStickerGuideFragment)
        }
        // Dismiss the guide automatically after five seconds
        Observable.timer(5, TimeUnit.SECONDS).compose(bindUntilEvent<Long>(FragmentEvent.DESTROY_VIEW)).observeOn(AndroidSchedulers.mainThread()).subscribe {
            SafelyDialogFragment.safeDismissFragment(this@ShortVideoEditorStickerGuideFragment)
        }
    }

    override fun onDestroyView() {
        // This runs before super so requireView still returns the view; later it would throw.
        SvgaPlayHelper.stop(requireView().findViewById(R.id.siv_sticker_guide))
        super.onDestroyView()
    }

    /**
     * Both callbacks are empty, so the animation's start and finish trigger nothing.
     */
    class StickerGuideAnimationListener : SvgaPlayHelper.PlayListener {
        override fun onStart() {

        }

        override fun onFinish() {

        }
    }

    companion object
}
