/*
 * Shows a full-screen, non-cancellable template guide dialog that closes itself after three
 * seconds or when tapped. onCreate sets a frameless translucent style, and onCreateView drops the
 * title bar and inflates the layout. onViewCreated sizes the root to the screen and starts the
 * timer, and onStart centres the window and turns off cancellation.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.resources.R
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.evneren.gugu.common.base.BaseDialogFragment
import com.evneren.gugu.component.ui.fragment.SafelyDialogFragment
import com.evneren.lib.device.ScreenMetrics
import com.trello.rxlifecycle2.android.FragmentEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.short_video_editor_fragment_template_guide.view.*
import java.util.concurrent.TimeUnit

class ShortVideoEditorTemplateGuideFragment : BaseDialogFragment() {
    override fun onStart() {
        super.onStart()
        val attributes = dialog?.window?.attributes
        attributes?.gravity = Gravity.CENTER
        // Writing the attributes back is what applies the changed gravity to the window.
        dialog?.window?.attributes = attributes
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Back presses and outside taps are ignored, so only the timer or a tap on the guide
        // closes it.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.TranslucentDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The title feature must be requested before the dialog's content is set.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(
            R.layout.short_video_editor_fragment_template_guide, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The root is stretched to the full screen size, overriding the window's wrap-content
        // height.
        requireView().cl_template_guide.layoutParams.width = ScreenMetrics.getScreenWidth()
        requireView().cl_template_guide.layoutParams.height = ScreenMetrics.getScreenHeight()
        // Dismiss the guide automatically after three seconds
        Observable
            .timer(3, TimeUnit.SECONDS)
            .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { SafelyDialogFragment.safeDismissFragment(this) }
        // A tap dismisses early; both the timer and the tap go through safeDismissFragment.
        requireView().cl_template_guide.setOnClickListener {
            SafelyDialogFragment.safeDismissFragment(this)
        }
    }

    companion object {
    }

}
