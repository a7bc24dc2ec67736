/*
 * Collects the settings of one image request in a fluent Builder, freezes them into an ImageParams
 * snapshot, and hands that snapshot to the ImageLoader chosen for the builder's target. A Builder
 * is created around a host (Context, Activity, fragment or View), its setters fill fields, and a
 * terminal call (into, intoDrawableTarget, intoBitmapTarget, clear or get) runs build() and then
 * show, clear or get on the result. Those calls look up the loader from target through
 * ImageLoaderManager. With no target, or when that lookup throws, nothing happens and they return
 * null. The builder keeps its values after build, so reusing it carries earlier settings into the
 * next request.
 */
package com.evneren.gugu.common.imageloader

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.ImageView.ScaleType
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.target.Target
import com.evneren.gugu.resources.R
import com.evneren.lib.device.ScreenMetrics
import com.evneren.lib.base.AppLog
import java.util.concurrent.ExecutionException

/**
 * Read-only snapshot: init copies each builder value once, so changing the builder afterwards does
 * not reach an instance already built, though object values such as targets and transformations
 * are shared references.
 */
class ImageParams(builder: Builder) {
    /**
     * Host the loader is looked up from. It is null when the no-argument Builder constructor was
     * used, and then show, get and clear do nothing.
     */
    val target: Any?
    val imageView: ImageView?
    /**
     * 网络数据
     */
    val url: Any?
    /**
     * 跳过内存缓存
     */
    val isSkipMemoryCache: Boolean
    /**
     * 缓存策略
     */
    val cacheStrategy: DiskCacheStrategy
    /**
     * 缩放策略
     */
    val downsampleStrategy: DownsampleStrategy
    /**
     * 像素格式
     */
    val pixelConfig: Bitmap.Config
    /**
     * 输出宽度
     */
    val outWidth: Int
        get() {
            // A positive explicit width wins. Otherwise this returns the bound view's measured
            // width, read at each access, so a loader reading it before layout gets 0. Example:
            // override(0, 0) on a view measured 320 px wide yields 320. With no imageView the
            // stored 0 is returned.
            return if (field > 0) {
                field
            } else {
                imageView?.measuredWidth ?: field
            }
        }
    /**
     * 输出高度
     */
    val outHeight: Int
        get() {
            // Same rule as outWidth, using measuredHeight. An override of 200 returns 200 whatever
            // the view measures.
            return if (field > 0) {
                field
            } else {
                imageView?.measuredHeight ?: field
            }
        }
    /**
     * 圆角弧度
     */
    val cornerRadius: Int
    /**
     * 相关效果
     */
    val scaleType: ScaleType?
    val placeHolderRes: Int
    val placeHolderScaleType: ScaleType?
    val errorRes: Int
    val errorScaleType: ScaleType?
    val isUseFade: Boolean
    val isCircleCrop: Boolean
    val borderSize: Int
    val borderColor: Int
    val type: ImageType
    /**
     * intoDrawableTarget sets this together with type DRAWABLE, and bitmapTarget comes from
     * intoBitmapTarget together with type BITMAP.
     */
    val drawableTarget: Target<Drawable>?
    val bitmapTarget: Target<Bitmap>?
    val transformation: Transformation<*>?
    val signatureKey: Key?

    class Builder {
        // Fixed by the chosen constructor. It decides which ImageLoaderManager.get overload serves
        // the request.
        val target: Any?
        var url: Any? = null
            private set
        var skipMemoryCache = false
            private set
        // Defaults are disk strategy ALL, DEFAULT downsampling, RGB_565 pixels, DRAWABLE type and
        // no size override. A size of 0 means the view's measured size is used.
        var cacheStrategy: DiskCacheStrategy = DiskCacheStrategy.ALL
            private set
        var downsampleStrategy: DownsampleStrategy = DownsampleStrategy.DEFAULT
            private set
        var pixelConfig = Bitmap.Config.RGB_565
            private set
        var outWidth = 0
            private set
        var outHeight = 0
            private set
        var cornerRadius = 0
            private set
        // scaleType, the two holder scale types and both targets have public setters, unlike the
        // private-set fields around them.
        var scaleType: ScaleType? = null
        var placeHolderRes = 0
            private set
        /** placeHolder scaleType  */
        var placeHolderScaleType: ScaleType? = null
        var errorRes = 0
            private set
        /** error scaleType  */
        var errorScaleType: ScaleType? = null
        var useFade = false
            private set
        var circleCrop = false
            private set
        var borderSize = 0
            private set
        var borderColor = Color.parseColor("#FFE2E2E2")
            private set
        var type: ImageType = ImageType.DRAWABLE
            private set
        var drawableTarget: Target<Drawable>? = null
        var bitmapTarget: Target<Bitmap>? = null
        var transformation: Transformation<*>? = null
            private set
        var signatureKey: Key? = null
            private set
        var imageView: ImageView? = null
            private set

        // No host: the built params find no loader, so every terminal call returns null or does
        // nothing.
        constructor() {
            target = null
        }

        constructor(context: Context) {
            target = context
        }

        constructor(activity: Activity) {
            target = activity
        }

        constructor(activity: FragmentActivity) {
            target = activity
        }

        constructor(fragment: Fragment) {
            target = fragment
        }

        constructor(fragment: android.app.Fragment) {
            target = fragment
        }

        constructor(view: View) {
            target = view
        }

        // Binds the view whose measured size feeds outWidth/outHeight when no override is set.
        // into(ImageView) sets the same field.
        fun targetView(imageView: ImageView?): Builder {
            this.imageView = imageView
            return this
        }

        fun skipMemoryCache(skipMemoryCache: Boolean): Builder {
            this.skipMemoryCache = skipMemoryCache
            return this
        }

        /**
         * 缓存策略
         */
        fun cacheStrategy(cacheStrategy: DiskCacheStrategy): Builder {
            this.cacheStrategy = cacheStrategy
            return this
        }

        /**
         * 缩放策略
         */

        fun downsample(downsampleStrategy: DownsampleStrategy): Builder {
            this.downsampleStrategy = downsampleStrategy
            return this
        }
        /**
         * 像素格式
         */
        fun pixelConfig(pixelConfig: Bitmap.Config): Builder {
            this.pixelConfig = pixelConfig
            return this
        }

        /**
         * 加载网络数据
         */
        fun load(url: Any?): Builder {
            if (url == null) {
                this.url = Uri.EMPTY
            } else {
                this.url = url
            }
            return this
        }

        /**
         * 输出图片尺寸
         */
        fun override(width: Int, height: Int): Builder {
            // Values of 0 or less fall back to the view's measured size in the ImageParams
            // getters.
            this.outWidth = width
            this.outHeight = height
            return this
        }

        fun width(width: Int): Builder {
            this.outWidth = width
            return this
        }

        fun height(height: Int): Builder {
            this.outHeight = height
            return this
        }

        // Same values as calling withDefault() with all its defaults.
        fun asDefault(): Builder {
            return withDefault(
                ScreenMetrics.dpToPx(0.5f),
                R.drawable.img5,
                R.drawable.img5)

        }

        // @JvmOverloads gives Java callers overloads for the trailing defaults. Scale types are
        // left untouched, unlike defaultHolderImage.
        @JvmOverloads
        fun withDefault(borderSize: Int = ScreenMetrics.dpToPx(0.5f), placeHolderRes: Int = R.drawable.img5, errorRes: Int = R.drawable.img5): Builder {
            this.borderSize = borderSize
            this.placeHolderRes = placeHolderRes
            this.errorRes = errorRes
            return this
        }

        // Sets the placeholder and error images plus FIT_XY for both, but leaves borderSize alone.
        fun defaultHolderImage(): Builder {
            this.placeHolderRes = R.drawable.img5
            this.errorRes = R.drawable.img5

            this.placeHolderScaleType = ScaleType.FIT_XY
            this.errorScaleType = ScaleType.FIT_XY
            return this
        }

        /**
         * 圆角弧度
         */
        fun cornerRadius(cornerRadius: Int): Builder {
            this.cornerRadius = cornerRadius
            return this
        }
        /**
         * 相关效果
         */
        fun scaleType(scaleType: ScaleType?): Builder {
            this.scaleType = scaleType
            return this
        }

        fun placeHolder(placeHolderRes: Int): Builder {
            this.placeHolderRes = placeHolderRes
            return this
        }

        fun placeHolderScaleType(scaleType: ScaleType?): Builder {
            this.placeHolderScaleType = scaleType
            return this
        }

        fun error(errorRes: Int): Builder {
            this.errorRes = errorRes
            return this
        }

        fun errorScaleType(scaleType: ScaleType?): Builder {
            this.errorScaleType = scaleType
            return this
        }

        fun useFade(useFade: Boolean): Builder {
            this.useFade = useFade
            return this
        }

        // No call turns circle crop back off on the same builder.
        fun circleCrop(): Builder {
            this.circleCrop = true
            return this
        }

        fun borderSize(borderSize: Int): Builder {
            this.borderSize = borderSize
            return this
        }

        fun borderColor(borderColor: Int): Builder {
            this.borderColor = borderColor
            return this
        }

        // The as* calls overwrite each other, so the last one before the terminal call wins.
        // intoDrawableTarget and intoBitmapTarget override them all.
        fun asBitmap(): Builder {
            this.type = ImageType.BITMAP
            return this
        }
        fun asDrawable(): Builder {
            this.type = ImageType.DRAWABLE
            return this
        }
        fun asWebp(): Builder {
            this.type = ImageType.WEBP
            return this
        }

        fun asGif(): Builder {
            this.type = ImageType.GIF
            return this
        }

        /**
         * 指定 图片加载类型
         */
        fun imageType(type: ImageType): Builder {
            this.type = type
            return this
        }

        fun transformation(transformation: Transformation<*>?): Builder {
            this.transformation = transformation
            return this
        }

        fun signature(signatureKey: Key?): Builder {
            this.signatureKey = signatureKey
            return this
        }
        // Records the view before build, so outWidth/outHeight and the loader can see it, then
        // starts the load.
        fun into(imageView: ImageView?): ImageLoaderTarget? {
            this.imageView = imageView
            return build().show()
        }
        // Binds no view. The view comes only from an earlier targetView call, if any.
        fun into(listener: ImageProgressListener): ImageLoaderTarget? {
            return build().show(listener)
        }

        fun <T : Target<Drawable>> intoDrawableTarget(drawableTarget: T): ImageLoaderTarget? {
            this.type = ImageType.DRAWABLE
            this.drawableTarget = drawableTarget
            return build().show()
        }

        fun <T : Target<Bitmap>> intoBitmapTarget(bitmapTarget: T): ImageLoaderTarget? {
            this.type = ImageType.BITMAP
            this.bitmapTarget = bitmapTarget
            return build().show()
        }

        fun clear(imageView: ImageView?) {
            this.imageView = imageView
            clear()
        }
        // Goes through load, so a null url is cleared as Uri.EMPTY.
        fun clear(url: Any?) {
            load(url).clear()
        }
        fun clear() {
            return build().clear()
        }
        // Runs loadBitmapSync on the loader found for target. Its ExecutionException or
        // InterruptedException propagate, and null comes back when no loader is found.
        @Throws(ExecutionException::class, InterruptedException::class)
        fun get(): Bitmap? {
            return build().get()
        }

        // Each call makes a new snapshot of the current builder state. The builder is not reset.
        fun build(): ImageParams {
            return ImageParams(this)
        }

    }

    init {
        this.target = builder.target
        this.imageView = builder.imageView
        this.url = builder.url
        this.isSkipMemoryCache = builder.skipMemoryCache
        this.cacheStrategy = builder.cacheStrategy
        this.downsampleStrategy = builder.downsampleStrategy
        this.pixelConfig = builder.pixelConfig
        this.outWidth = builder.outWidth
        this.outHeight = builder.outHeight
        this.cornerRadius = builder.cornerRadius
        this.scaleType = builder.scaleType
        this.placeHolderRes = builder.placeHolderRes
        this.placeHolderScaleType = builder.placeHolderScaleType
        this.errorRes = builder.errorRes
        this.errorScaleType = builder.errorScaleType
        this.isUseFade = builder.useFade
        this.isCircleCrop = builder.circleCrop
        this.borderSize = builder.borderSize
        this.borderColor = builder.borderColor
        this.type = builder.type
        this.drawableTarget = builder.drawableTarget
        this.bitmapTarget = builder.bitmapTarget
        this.transformation = builder.transformation
        this.signatureKey = builder.signatureKey
    }

    /**
     * Null when getImageLoader finds no loader; otherwise whatever loadImage returns.
     */
    fun show(): ImageLoaderTarget? {
        return getImageLoader(target)?.loadImage(this)
    }

    fun show(listener: ImageProgressListener): ImageLoaderTarget? {
        return getImageLoader(target)?.loadImage(this, listener)
    }

    @Throws(ExecutionException::class, InterruptedException::class)
    fun get(): Bitmap? {
        return getImageLoader(target)?.loadBitmapSync(this)
    }

    fun clear() {
        getImageLoader(target)?.clear(this)
    }

    private fun getImageLoader(target: Any?): ImageLoader? {
        var t: ImageLoader? = null
        try {
            // Order matters: a FragmentActivity is an Activity and both are Contexts, so the more
            // specific checks must come first or an activity would fall into the Context overload.
            if (target is FragmentActivity) {
                t = ImageLoaderManager.get((target as FragmentActivity?)!!)
            } else if (target is Activity) {
                t = ImageLoaderManager.get((target as Activity?)!!)
            } else if (target is Context) {
                t = ImageLoaderManager.get((target as Context?)!!)
            } else if (target is Fragment) {
                t = ImageLoaderManager.get((target as Fragment?)!!)
            } else if (target is android.app.Fragment) {
                t = ImageLoaderManager.get((target as android.app.Fragment?)!!)
            } else if (target is View) {
                t = ImageLoaderManager.get((target as View?)!!)
            }
        } catch (e: Exception) {
            // Any exception from the lookup is logged and turned into null, so callers see the
            // same result as having no host.
            AppLog.error(e)
            return null
        }

        return t
    }

    companion object {
    }
}
