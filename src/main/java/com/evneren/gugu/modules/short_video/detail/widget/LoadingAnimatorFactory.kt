/*
 * Each call builds a new animator that sweeps 0 to 360 linearly over 1500 ms and repeats forever;
 * as a Function0 it can be passed straight to lazy.
 */
package com.evneren.gugu.modules.short_video.detail.widget

import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator

internal object LoadingAnimatorFactory : Function0<ValueAnimator> {
    override fun invoke(): ValueAnimator {
        return ValueAnimator.ofFloat(0F, 360F).apply {
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            duration = 1500
        }
    }
}
