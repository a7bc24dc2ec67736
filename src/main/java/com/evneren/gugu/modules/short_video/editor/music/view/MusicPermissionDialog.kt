/*
 * Shows a modal consent dialog for using music. The init block builds one styled text from
 * resource strings, with three tappable links that each open a URL taken from the
 * LocalMusicPermissionInfo, and wires the cancel and ok buttons to the two callbacks. Each button
 * runs its callback first and then dismisses, so the caller learns the choice before the dialog
 * goes away.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.view.View
import com.jakewharton.rxbinding2.view.RxView
import com.evneren.gugu.common.widget.LoadingDialog
import com.evneren.gugu.component.lifecycle.AppNavigator
import com.evneren.gugu.data.model.short_video.LocalMusicPermissionInfo
import com.evneren.gugu.shortvideo.R
import com.evneren.lib.app.ActivityStarter
import com.evneren.lib.app.widget.ListenerClickableSpan
import com.evneren.lib.device.AppContext
import com.evneren.lib.device.DimenUtils
import com.trello.rxlifecycle2.android.RxLifecycleAndroid
import kotlinx.android.synthetic.main.short_video_music_dialog_music_permission.*
import java.util.concurrent.TimeUnit

class MusicPermissionDialog(
    private val onOkClickListener: () -> Unit,
    context: Context,
    private val permissionInfo: LocalMusicPermissionInfo,
    private val onRejectClickListener: () -> Unit) : LoadingDialog(context) {
    init {
        setContentView(R.layout.short_video_music_dialog_music_permission)
        applyScreenSize()
        // Together with setCancelable(false) below, neither outside taps nor the back key close
        // the dialog, which leaves the two buttons to end it.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        // A transparent highlight keeps the text view from painting a coloured background over a
        // link while it is pressed.
        tv_permission_content.setHighlightColor(DimenUtils.getColor(R.color.transparent))
        // The text is assembled in this order: tip 1, tip 2, the agreement link, a separator, the
        // creation link, a separator, the behavior link, then tips 6 and 7.
        var content=SpannableStringBuilder(AppContext.getApplication().getString(R.string.short_video_music_permission_tip_1))
        content.append(AppContext.getApplication().getString(R.string.short_video_music_permission_tip_2))
        val agreement= SpannableString(AppContext.getApplication().getString(R.string.short_video_music_permission_tip_3))
        // The span covers the whole link string and is exclusive at both ends, so text appended
        // after it does not join the link; the draw listener colours the link and removes its
        // underline.
        agreement.setSpan(ListenerClickableSpan(View.OnClickListener {
            // A time query of the current milliseconds is appended, so each tap requests a
            // different URL string.
            AppNavigator.getInstance().openUrl(ActivityStarter(this@MusicPermissionDialog.context),permissionInfo.agreementUrl+"?time="+System.currentTimeMillis())
        },object : ListenerClickableSpan.DrawStateListener{
            override fun updateDrawState(paint: TextPaint) {
                paint.color=DimenUtils.getColor(R.color.color_51b7ff)
                paint.isUnderlineText=false
            }
        }),0,agreement.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        content.append(agreement)
        content.append("、")
        val creation=SpannableString(AppContext.getApplication().getString(R.string.short_video_music_permission_tip_4))
        creation.setSpan(ListenerClickableSpan(View.OnClickListener {
            AppNavigator.getInstance().openUrl(ActivityStarter(this@MusicPermissionDialog.context),permissionInfo.creationUrl+"?time="+System.currentTimeMillis())
        },object : ListenerClickableSpan.DrawStateListener{
            override fun updateDrawState(paint: TextPaint) {
                paint.color=DimenUtils.getColor(R.color.color_51b7ff)
                paint.isUnderlineText=false
            }
        }),0,creation.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        content.append(creation)
        content.append("、")
        val behavior=SpannableString(AppContext.getApplication().getString(R.string.short_video_music_permission_tip_5))
        behavior.setSpan(ListenerClickableSpan(View.OnClickListener {
            AppNavigator.getInstance().openUrl(ActivityStarter(this@MusicPermissionDialog.context),permissionInfo.behaviorUrl+"?time="+System.currentTimeMillis())
        },object : ListenerClickableSpan.DrawStateListener{
            override fun updateDrawState(paint: TextPaint) {
                paint.color=DimenUtils.getColor(R.color.color_51b7ff)
                paint.isUnderlineText=false
            }
        }),0,behavior.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        content.append(behavior)
        content.append(AppContext.getApplication().getString(R.string.short_video_music_permission_tip_6))
        content.append(AppContext.getApplication().getString(R.string.short_video_music_permission_tip_7))
        tv_permission_content.text=content
        // LinkMovementMethod routes taps on the text to the clickable spans; without it the links
        // would not respond.
        tv_permission_content.movementMethod=LinkMovementMethod.getInstance()
        tv_cancel.setOnClickListener{
            onRejectClickListener.invoke()
            dismiss()
        }
        // throttleFirst lets only the first click in each 300 ms window through, so a double tap
        // runs the ok callback once; bindView ends the subscription when tv_ok is detached.
        RxView.clicks(tv_ok).compose(RxLifecycleAndroid.bindView<Any>(tv_ok)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            onOkClickListener.invoke()
            dismiss()
        }
    }
}
