/*
 * Image view that plays its drawable as a frame animation only while it is attached and visible.
 * It starts and stops the animation on attach, detach and every visibility change.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

class PlayingImageView(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs) {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (visibility == View.VISIBLE) {
            setAnimating(true)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        setAnimating(false)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) {
            setAnimating(true)
        } else {
            setAnimating(false)
        }
    }

    /**
     * Always stops before any start. A missing drawable returns, and a drawable that is not an
     * AnimationDrawable throws a ClassCastException that the empty catch ignores, leaving a static
     * image.
     */
    fun setAnimating(animate: Boolean) {
        try {
            val background: Drawable = drawable ?: return
            val animation = background as AnimationDrawable
            animation.stop()
            if (animate) {
                animation.start()
            }
        } catch (e: Exception) {
        }

    }
}
