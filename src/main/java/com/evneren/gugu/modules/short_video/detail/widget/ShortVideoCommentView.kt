/*
 * Inflates a comment bar whose like button, comment input and share button report to an optional
 * ActionCallback. Tapping like sends a user who is not registered to login. For a registered user
 * who has not yet liked, it plays the animation, adds one to likeNum, redraws the count and
 * reports the new state. There is no unlike path here, so a second tap on a liked button does
 * nothing. updateLikeState is the one place that sets the like state and count from outside the
 * view.
 */
package com.evneren.gugu.modules.short_video.detail.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evneren.gugu.common.utils.format.NumberFormatUtils
import com.evneren.gugu.component.lifecycle.AppNavigator
import com.evneren.gugu.component.ui.LikeView
import com.evneren.gugu.data.preference.UserSettings
import com.evneren.gugu.resources.R
import com.evneren.lib.app.ActivityStarter
import com.evneren.lib.device.DimenUtils
import com.trello.rxlifecycle2.android.RxLifecycleAndroid
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class ShortVideoCommentView constructor(
    context: Context, attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    var actionCallback: ActionCallback? = null
    /**
     * Changed only by a like tap, which adds one, and by updateLikeState, which sets it directly.
     */
    var likeNum: Int = 0
        private set

    interface ActionCallback {
        fun onCommentInputClick()
        fun onShareClick()
        fun onLikeChanged(liked: Boolean)
    }

    init {
        ConstraintLayout.inflate(context, R.layout.v_short_video_comment, this)

        findViewById<LikeView>(R.id.likeView).setOnClickListener {
            // The login check comes before any state change, so an unregistered tap leaves the
            // count and like state as they were.
            if (!UserSettings.isRegistered()) {
                AppNavigator.getInstance().openLogin(ActivityStarter(context), false)
            } else {
                if (!findViewById<LikeView>(R.id.likeView).hasLike) {
                    findViewById<LikeView>(R.id.likeView).playAnimation()
                    likeNum += 1
                    updateLikeState(true, likeNum)
                    // updateLikeState has just set hasLike to true, so this always reports true.
                    actionCallback?.onLikeChanged(findViewById<LikeView>(R.id.likeView).hasLike)
                }
            }
        }

        findViewById<TextView>(R.id.tvInputComment).setOnClickListener {
            actionCallback?.onCommentInputClick()
        }

        findViewById<ImageView>(R.id.ivShare).setOnClickListener {
            actionCallback?.onShareClick()
        }
    }


    /**
     * Sets the heart state and the stored count, and shows the count as formatted text. A count of
     * 0 hides the text.
     */
    fun updateLikeState(hasLike: Boolean, count: Int) {
        findViewById<LikeView>(R.id.likeView).hasLike = hasLike
        likeNum = count
        findViewById<TextView>(R.id.tvLikeCount).text = NumberFormatUtils.formatWanCapped(count.toLong())
        findViewById<TextView>(R.id.tvLikeCount).visibility = if (count > 0) View.VISIBLE else View.GONE

        // The count's width is read 100 ms later on the main thread, once the new text has been
        // laid out. bindView disposes the timer if the view detaches first.
        Observable.timer(100, TimeUnit.MILLISECONDS)
            .compose(RxLifecycleAndroid.bindView<Long>(this@ShortVideoCommentView))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                (findViewById<LikeView>(R.id.likeView).layoutParams as MarginLayoutParams).rightMargin =
                    findViewById<TextView>(R.id.tvLikeCount).width - DimenUtils.getDimensionPixelSize(R.dimen.cm_px_28)
                // The like view's right margin becomes the count's width minus the cm_px_28 size,
                // and requestLayout applies the new margin.
                findViewById<LikeView>(R.id.likeView).requestLayout()
            }
    }
}
