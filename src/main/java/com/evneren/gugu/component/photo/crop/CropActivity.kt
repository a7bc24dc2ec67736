/*
 * Runs an image crop screen that loads the input file as a scaled bitmap, lets the user zoom with
 * a scroll wheel and pick an image filter with an optional intensity, and on confirm writes the
 * cropped result as a PNG to the output path. Settings come from intent extras read lazily on
 * first use, while the input and output files are read in onCreate before anything else uses them.
 * One FilterProcessor is shared by the live preview, the seek bar and the final export, and
 * progressMap keeps the last intensity chosen for each filter type. The filter source bitmap is
 * set only once the view reports its bitmap loaded, so filtering depends on that callback having
 * run.
 */
package com.evneren.gugu.component.photo.crop

import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.feature.album.res.R
import com.evneren.gugu.common.base.BaseActivity
import com.evneren.gugu.component.photo.CropCustomization
import com.evneren.gugu.component.photo.ShouldChooseChecker
import com.evneren.gugu.component.photo.crop.filter.FilterProcessor
import com.evneren.gugu.component.photo.crop.filter.FilterType
import com.evneren.gugu.component.photo.crop.view.CropImageView
import com.evneren.gugu.component.photo.crop.view.HorizontalProgressWheelView
import com.evneren.gugu.component.photo.crop.view.TransformImageView
import com.evneren.gugu.data.bitmap.BitmapUtils
import com.evneren.lib.app.widget.titlebar.TitleBarText
import com.evneren.lib.device.DimenUtils
import com.evneren.lib.device.ScreenMetrics
import com.evneren.lib.base.AppLog
import com.evneren.lib.base.ToastUtils
import com.evneren.lib.recyclerview.ItemBinder
import com.evneren.lib.recyclerview.MultipleTypeRecyclerAdapter
import com.evneren.lib.recyclerview.ViewHolderHelper
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_crop.*
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.atomic.AtomicInteger

class CropActivity : BaseActivity() {
    private val NO_INDEX = -1
    private val cachedHolders = SparseArray<ShouldChooseChecker>()

    private val pageTitle: String? by lazy { intent?.getStringExtra("EXTRA_TITLE") }

    private lateinit var inputFile: File
    private lateinit var outputFile: File
    private val cropCircle by lazy { intent?.getBooleanExtra("EXTRA_CROP_CIRCLE", false) ?: false }

    private val enabledRotate by lazy { intent?.getBooleanExtra("EXTRA_ENABLED_ROTATE", true) ?: true }
    private val enabledScale by lazy { intent?.getBooleanExtra("EXTRA_ENABLED_SCALE", true) ?: true }
    private val enabledFilter by lazy { intent?.getBooleanExtra("EXTRA_ENABLED_FILTER", true) ?: true }
    /**
     * Reads a Class from the extras and builds it through its no-argument constructor, giving null
     * when the extra is absent or is not a Class.
     */
    private val customization by lazy {
        (intent?.getSerializableExtra("EXTRA_CROP_CUSTOMIZATION") as? Class<*>)?.newInstance() as CropCustomization?
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crop)
        // A missing path makes the expression return from onCreate through finish(), so none of
        // the setup below runs.
        inputFile = File(intent?.getStringExtra("EXTRA_INPUT_FILE_PATH") ?: return finish())
        outputFile = File(intent?.getStringExtra("EXTRA_OUTPUT_FILE_PATH") ?: return finish())
        if (!TextUtils.isEmpty(pageTitle)) title_bar.setTitle(pageTitle)
        title_bar.addLeftAction(
            TitleBarText.Builder("action_back", this).apply {
                setTitleResource(R.string.common_close)
                textColor = DimenUtils.getColor(R.color.color_222222)
                clickListener = View.OnClickListener { onBackPressed() }
            }.build()
        )
        title_bar.addRightAction(
            TitleBarText.Builder("action_img", this).apply {
                setTitleResource(R.string.confirm)
                textColor = DimenUtils.getColor(R.color.color_222222)
                clickListener = View.OnClickListener { performCrop() }
            }.build()
        )
        // The shared animator has no target until this point, so animateIndicatorTo must not run
        // before onCreate.
        indicatorAnimator.target = view_indicator_line
        tv_cut.setOnClickListener {
            animateIndicatorTo(0f)
            cutView.visibility = View.VISIBLE
            recyclerView.visibility = View.INVISIBLE
            seekbar.visibility = View.GONE
            tv_cut.setTextColor(DimenUtils.getColor(R.color.color_222222))
            tv_cut.textSize = 15f
            tv_filter.setTextColor(DimenUtils.getColor(R.color.color_999999))
            tv_filter.textSize = 14f
        }
        tv_filter.setOnClickListener {
            // The indicator moves under the filter tab by using the tab's x, while the cut tab
            // sends it back to 0.
            animateIndicatorTo(tv_filter.x)
            cutView.visibility = View.INVISIBLE
            recyclerView.visibility = View.VISIBLE
            // The seek bar appears only when the current filter supports intensity, because other
            // filters have nothing to adjust.
            seekbar.visibility = if (filterManager.isAdjustable) View.VISIBLE else View.GONE
            tv_cut.setTextColor(DimenUtils.getColor(R.color.color_999999))
            tv_cut.textSize = 14f
            tv_filter.setTextColor(DimenUtils.getColor(R.color.color_222222))
            tv_filter.textSize = 15f
        }
        // Circle mode reaches the view here and is also checked again in performCrop to mask the
        // output.
        crop_image_view.isCropCircle = cropCircle
        crop_image_view.setTransformImageListener(object : TransformImageView.TransformImageListener {
            override fun onCancel() {
                setResult(49411)
                finish()
            }

            // The loaded bitmap becomes the filter source and the GPU input, and a null bitmap
            // closes the screen.
            override fun onBitmapLoaded() {
                crop_image_view.viewBitmap?.let {
                    filterManager.sourceBitmap = it
                    filterManager.gpuImage.setImage(it)
                } ?: run {
                    finish()
                }
                overlay_view.setHighlight(crop_image_view.cropPath)
            }

            override fun onScaleChanged(currentScale: Float) {
                // The scale factor is shown as a whole percent, so 1.257 becomes "125%".
                tv_scale_value.text = "${(currentScale * 100).toInt()}%"
            }
        })
        scale_scroll_wheel.scrollingListener = object : HorizontalProgressWheelView.ScrollingListener {
            override fun onScrollStart() {
                // Running animations are stopped so wheel input does not fight an ongoing zoom or
                // snap.
                crop_image_view.cancelAllAnimations()
            }

            override fun onScroll(delta: Float) {
                if (delta > 0) {
                    // Each wheel unit moves the scale by 1/15000 of the scale range, so with
                    // minScale 1, maxScale 10 and delta 100 the scale rises by 0.06, centred on
                    // the crop rectangle.
                    crop_image_view.zoomInImage(
                        crop_image_view.currentScale +
                                delta * ((crop_image_view.maxScale - crop_image_view.minScale) / 15000),
                        crop_image_view.cropRect.centerX(), crop_image_view.cropRect.centerY()
                    )
                } else {
                    val scale = crop_image_view.currentScale +
                            delta * ((crop_image_view.maxScale - crop_image_view.minScale) / 15000)
                    // Only zoom out while the scale stays above the lower limit
                    if (scale >= crop_image_view.mMinScale) {
                        // postScale takes a ratio, so the target scale is divided by the current
                        // one, for example 1.5 / 2.0 gives 0.75.
                        crop_image_view.postScale(
                            scale / crop_image_view.currentScale,
                            crop_image_view.cropRect.centerX(), crop_image_view.cropRect.centerY()
                        )
                    }
                }
            }

            override fun onScrollEnd() {
                // After scrolling the image is moved back, with animation, to cover the crop
                // bounds again.
                crop_image_view.setImageToWrapCropBounds(true)
            }
        }
        // Filter items are listed in the enum's declared order, which also sets their positions in
        // the adapter.
        adapter.items.contents.addAll(FilterType.values().toList())
        adapter.register(object : ItemBinder<FilterType>() {
            override fun getViewType(data: FilterType): Int {
                return R.layout.photo_edit
            }

            override fun convert(helper: ViewHolderHelper, data: FilterType, position: Int) {
                val item = data
                (helper.findView(R.id.current_image) as ImageView).setImageResource(
                    item.iconRes
                )
                (helper.findView(R.id.photolist_name) as TextView).apply {
                    // The item at position 0 gets its own background colour, and every other item
                    // shares the second one.
                    setBackgroundColor(Color.parseColor(if (position == 0) "#dbdbdb" else "#fc6a70"))
                    text = item.label
                }

                // The check mark is shown only on the filter type the processor currently holds.
                helper.setVisible(R.id.iv_select, item == filterManager.filterType)
            }

            override fun notifyItemClick(data: FilterType, position: Int) {
                val selected = data
                super.notifyItemClick(selected, position)
                // The whole list is redrawn so that the check mark moves from the old item to the
                // new one.
                adapter.notifyDataSetChanged()
                filterManager.let { filterManager ->
                    filterManager.currentFilter =
                        filterManager.filterCache.getOrPut(selected.filterClass) {
                            selected.filterClass.java.newInstance()
                        }
                    filterManager.filterType = selected
                    filterManager.gpuImage.setFilter(filterManager.currentFilter!!.filter)
                    if (filterManager.isAdjustable) {
                        seekbar.visibility = View.VISIBLE
                        // An intensity saved earlier for this filter is restored, and a filter
                        // never adjusted starts at 50.
                        val progress = progressMap[selected] ?: 50
                        filterManager.setIntensity(progress)
                        seekbar.progress = progress
                    } else {
                        seekbar.visibility = View.GONE
                    }
                    // The preview bitmap is replaced only when processing returns a result.
                    filterManager.processBitmap()?.let { crop_image_view.setImageBitmap(it) }
                }
            }
        })
        recyclerView.apply {
            setHasFixedSize(true)
            adapter = this@CropActivity.adapter
        }
        adapter.notifyDataSetChanged()
        seekbar.visibility = View.GONE
        seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            // Intensity is applied only when the drag ends, which avoids reprocessing the bitmap
            // on every progress step, and it is stored per filter type.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val progress = seekBar.progress
                filterManager.setIntensity(progress)
                progressMap[filterManager.filterType] = progress
                filterManager.processBitmap()?.let { crop_image_view.setImageBitmap(it) }
            }

        })
        // The bottom controls are shown only when filtering is enabled.
        layout_controls.visibility = if (enabledFilter) View.VISIBLE else View.GONE

        // A negative size means the screen size, while the default 0 is passed to the view
        // unchanged.
        val outputX = (intent?.getIntExtra("EXTRA_OUTPUT_WIDTH", 0) ?: 0).let {
            if (it < 0) ScreenMetrics.getScreenWidth() else it
        }
        val outputY = (intent?.getIntExtra("EXTRA_OUTPUT_HEIGHT", 0) ?: 0).let {
            if (it < 0) ScreenMetrics.getScreenHeight() else it
        }

        crop_image_view.apply {
            // The bitmap is loaded scaled to at most the view's maxBitmapSize on each side, and
            // the result goes to consumers on the main thread.
            BitmapUtils.loadScaledBitmap(inputFile, maxBitmapSize, maxBitmapSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    TransformImageView.LoadSuccessConsumer(this, outputFile),
                    TransformImageView.LoadErrorConsumer(this)
                )
        }
        crop_image_view.targetWidth = outputX
        crop_image_view.targetHeight = outputY

        crop_image_view.isEnabledRotate = enabledRotate
        crop_image_view.isEnabledScale = enabledScale
        if (customization != null) {
            rl_crop_root
        }
    }

    override fun onStop() {
        super.onStop()
        // Animations are cancelled when the screen stops so they do not run while it is hidden.
        crop_image_view.cancelAllAnimations()
    }

    private val adapter: MultipleTypeRecyclerAdapter by lazy { MultipleTypeRecyclerAdapter.create(this) }

    /**
     * One animator is reused for every tab switch and animates translationX of the target set in
     * onCreate.
     */
    private val indicatorAnimator: ObjectAnimator by lazy {
        ObjectAnimator().apply {
            propertyName = "translationX"
        }
    }

    private val requestCounter = AtomicInteger(0)

    private fun animateIndicatorTo(x: Float) {
        // When the indicator already sits at x no animation starts, and otherwise it runs for 400
        // ms from its current offset.
        val viewLine = view_indicator_line.translationX
        if (viewLine != x) {
            indicatorAnimator.setFloatValues(viewLine, x)
            indicatorAnimator.duration = 400
            indicatorAnimator.start()
        }
    }

    /**
     * Holds the source bitmap, GPU image, current filter and filter cache shared by the preview
     * and the export.
     */
    private val filterManager by lazy { FilterProcessor() }
    /**
     * Maps each filter type to the last seek bar progress chosen for it.
     */
    private val progressMap = mutableMapOf<FilterType, Int>()

    private fun performCrop() {
        // Creates the customization before cropping
        customization

        // Animations are cancelled and the image is snapped into the crop bounds without
        // animation, so the cropper reads a settled state.
        crop_image_view.cancelAllAnimations()
        crop_image_view.setImageToWrapCropBounds(false)
        // The value 0 only starts the chain, and the crop, filter and file write all run on the IO
        // scheduler.
        Observable.just(0)
            .observeOn(Schedulers.io())
            .map(CropImageView.CropImageViewCropper(crop_image_view))
            .map(Function<Bitmap, Bitmap> { bitmap ->
                filterManager.filterType.let { filter ->
                    (if (filter == FilterType.NONE) {
                        bitmap
                    } else {
                        // The cropped bitmap is swapped into the GPU image only while the filter
                        // is applied, and sourceBitmap is put back afterwards so the preview keeps
                        // its full image.
                        filterManager.gpuImage.setImage(bitmap)
                        filterManager.gpuImage.bitmapWithFilterApplied.also {
                            filterManager.gpuImage.setImage(filterManager.sourceBitmap)
                        }
                    }).also {
                        // The unfiltered crop is recycled only when filtering produced a different
                        // bitmap, so a bitmap that is still returned is never recycled.
                        if (it != bitmap) bitmap.recycle()
                    }
                }.let {
                    if (cropCircle) {
                        // For a 800x600 crop the diameter is 600, and SRC_IN keeps the bitmap's
                        // pixels only inside the white circle drawn at the top-left 600x600
                        // square.
                        val diameter = Math.min(it.width, it.height)
                        val mPaint = Paint()
                        mPaint.color = Color.WHITE
                        mPaint.isAntiAlias = true
                        val output = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(output)
                        canvas.drawARGB(0, 0, 0, 0)
                        canvas.drawCircle(diameter / 2f, diameter / 2f, diameter / 2f, mPaint)
                        mPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                        canvas.drawBitmap(it, 0f, 0f, mPaint)
                        it.recycle()
                        output
                    } else it
                }
            }).map<File>(Function<Bitmap, File> { bitmap ->
                FileOutputStream(outputFile).use { stream ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream)
                }
                // Once compressed to the file, the bitmap is no longer needed and is recycled.
                bitmap.recycle()
                outputFile
            }).compose(bindUntilEvent<File>(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ resultFile: File? ->
                AppLog.error("crop resultFile: " + resultFile!!.absolutePath)
                // When the customization reports itself applicable, the subscriber returns without
                // setting a result or finishing.
                customization?.run {
                    if (isApplicable()) return@subscribe
                }
                (intent ?: Intent()).also {
                    it.putExtra("EXTRA_OUTPUT_FILE_PATH", resultFile.absolutePath)
                    it.putExtra("EXTRA_INPUT_FILE_PATH", inputFile.absolutePath)
                    setResult(49410, it)
                    finish()
                }
            }, { error ->
                AppLog.error(error)
                ToastUtils.show("裁剪失败，请稍后重试～")
            })
    }

    companion object
}
