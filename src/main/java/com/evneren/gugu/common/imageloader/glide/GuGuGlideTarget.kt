/*
 * An ImageView target that sets the view's scale type for each stage of a load, taking the
 * placeholder, result or error scale type from imageParams, before handing off to ImageViewTarget.
 * setResource shows bitmaps or drawables and starts animated ones.
 */
package com.evneren.gugu.common.imageloader.glide

import android.graphics.Bitmap
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.evneren.gugu.common.imageloader.ImageParams

class GuGuGlideTarget<Z>(view: ImageView) : ImageViewTarget<Z>(view) {

    /**
     * Set this before the load starts; if it is null, or a stage's scale type is null, the view
     * keeps its current scale type.
     */
    var imageParams: ImageParams? = null

    override fun onLoadStarted(placeholder: Drawable?) {
        (view as ImageView?)?.scaleType = imageParams?.placeHolderScaleType ?: (view as ImageView?)?.scaleType
        // The scale type is set before super so the placeholder is drawn with it.
        super.onLoadStarted(placeholder)
    }

    override fun onResourceReady(resource: Z & Any, glideAnimation: Transition<in Z>?) {
        (view as ImageView?)?.scaleType = imageParams?.scaleType ?: (view as ImageView?)?.scaleType
        super.onResourceReady(resource, glideAnimation)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        (view as ImageView?)?.scaleType = imageParams?.errorScaleType ?: (view as ImageView?)?.scaleType
        super.onLoadFailed(errorDrawable)
    }

    /**
     * A cleared load returns to the placeholder scale type, as at load start.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        (view as ImageView?)?.scaleType = imageParams?.placeHolderScaleType ?: (view as ImageView?)?.scaleType
        super.onLoadCleared(placeholder)
    }

    /**
     * A resource that is neither a Bitmap nor a Drawable, null included, leaves the view
     * unchanged.
     */
    override fun setResource(resource: Z?) {
        if (resource is Bitmap) {
            (view as ImageView?)?.setImageBitmap(resource)
        } else if (resource is Drawable) {
            (view as ImageView?)?.setImageDrawable(resource)
            // Animated drawables such as GIFs are started here so they play as soon as they are
            // shown.
            if (resource is Animatable) {
                (resource as? Animatable)?.start()
            }
        }
    }
}
