/*
 * Lets the user pick one frame of a short video as its cover and hands the saved JPEG path back to
 * the caller. The companion starts the screen for a result and later unpacks that result. onCreate
 * reads the intent extras and checks the shared streaming context and timeline. It then builds one
 * of two scrubbers: a native thumbnail strip for a local video, or a RecyclerView of two-second
 * tiles built from the timeline's existing clips. Scrolling either scrubber turns a pixel offset
 * into a timestamp and seeks the timeline shown in the live window. Confirming starts an async
 * frame grab; awaitingGrab links that request to the callback that writes the file, sets the
 * result and finishes.
 */
package com.evneren.gugu.modules.short_video.editor.cover

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evneren.gugu.app.R
import com.evneren.gugu.common.base.BaseActivity
import com.evneren.gugu.common.imageloader.ImageLoaderManager
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.component.crypto.CryptoUtils
import com.evneren.gugu.data.component.qiniu.QiniuUrls
import com.evneren.gugu.data.model.school.LocalVideoInfo
import com.evneren.gugu.data.preference.FileUtils
import com.evneren.gugu.modules.short_video.editor.main.util.StreamingContextHolder
import com.evneren.gugu.modules.short_video.editor.main.util.TimelineManager
import com.evneren.lib.app.ActivityStarter
import com.evneren.lib.app.IntentUtils
import com.evneren.lib.app.widget.StatusBarUtils
import com.evneren.lib.app.widget.titlebar.TitleBar
import com.evneren.lib.app.widget.titlebar.TitleBarText
import com.evneren.lib.base.AppLog
import com.evneren.lib.base.ToastUtils
import com.evneren.lib.device.DimenUtils
import com.evneren.lib.device.ScreenMetrics
import com.evneren.lib.recyclerview.ItemBinder
import com.evneren.lib.recyclerview.MultipleTypeRecyclerAdapter
import com.evneren.lib.recyclerview.ViewHolderHelper
import com.evneren.lib.recyclerview.decoration.SpaceItemDecoration
import com.meicam.sdk.NvsLiveWindow
import com.meicam.sdk.NvsMultiThumbnailSequenceView
import com.meicam.sdk.NvsRational
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoClip
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import kotlin.math.floor

class SelectVideoCoverActivity : BaseActivity() {

    companion object {
        private const val EXTRA_FROM = "extra_from"
        private const val EXTRA_FROM_LOCAL_VIDEO = "extra_from_local_video"
        private const val EXTRA_LOCAL_VIDEO_INFO = "extra_local_video_info"
        private const val EXTRA_LICENCE_PATH = "extra_licence_path"
        private const val EXTRA_IS_FROM_LIC_DOWNLOADER = "extra_is_from_lic_downloader"
        const val EXTRA_COVER_PATH = "extra_cover_path"
        const val EXTRA_IS_FIRST_FRAME = "extra_is_first_frame"

        private const val REQUEST_CODE_SELECT_COVER = 30

        /**
         * Tile size for list mode; imageWidth is also the pixel span treated as two seconds when
         * list scroll offsets are converted to time.
         */
        private val imageWidth = DimenUtils.getDimensionPixelSize(R.dimen.cm_px_75)
        private val imageHeight = DimenUtils.getDimensionPixelSize(R.dimen.cm_px_100)

        /**
         * A null starter makes this a no-op, while a starter whose context is null throws at the
         * !! below. The from value is later reported with the page-show event.
         */
        fun start(starter: ActivityStarter?, from: Int) {
            starter ?: return
            val context = starter.context!!
            starter.startActivityForResult(
                IntentUtils.createIntent(
                    context,
                    SelectVideoCoverActivity::class.java,
                    *arrayOf(EXTRA_FROM to from)
                ),
                REQUEST_CODE_SELECT_COVER
            )
        }

        /**
         * Marks the launch as local-video mode, passes the licence path for context init, fixes
         * from to 2, and sets the downloader flag to false so no fade transition is applied.
         */
        fun startFromLocalVideo(starter: ActivityStarter?, localInfo: LocalVideoInfo?, licencePath: String?) {
            starter ?: return
            val params = arrayOf(
                EXTRA_LOCAL_VIDEO_INFO to (localInfo as Parcelable?),
                EXTRA_FROM_LOCAL_VIDEO to true,
                EXTRA_LICENCE_PATH to licencePath,
                EXTRA_FROM to 2,
                EXTRA_IS_FROM_LIC_DOWNLOADER to false
            )
            val context = starter.context!!
            starter.startActivityForResult(
                IntentUtils.createIntent(
                    context,
                    SelectVideoCoverActivity::class.java,
                    *params
                ),
                REQUEST_CODE_SELECT_COVER
            )
        }

        /**
         * The block runs only for this screen's request code with RESULT_OK and non-null data. The
         * path can still be null if the extra is absent, and the flag defaults to false.
         */
        fun parseResult(
            requestCode: Int,
            resultCode: Int,
            data: Intent?,
            block: (path: String?, isCover: Boolean) -> Unit) {
            if (requestCode == REQUEST_CODE_SELECT_COVER && resultCode == Activity.RESULT_OK && data != null) {
                block.invoke(
                    data.getStringExtra(EXTRA_COVER_PATH),
                    data.getBooleanExtra(EXTRA_IS_FIRST_FRAME, false)
                )
            }
        }
    }

    private var fromLocalVideo: Boolean = false
    /**
     * Set only after the SDK accepts a grab request; the grab callback does nothing while this is
     * false.
     */
    private var awaitingGrab = false

    private val streamingContextLazy = lazy { StreamingContextHolder.instance }
    /**
     * Reads fromLocalVideo on first access, so it must not be touched before onCreate assigns that
     * flag. In local mode with video info it builds a timeline sized to the video; in every other
     * case it falls back to the default timeline.
     */
    private val timelineLazy = lazy {
        (if (fromLocalVideo) {
            localInfoLazy.value?.run {
                TimelineManager.getTimeline(width, height)
            }
        } else {
            null
        }) ?: TimelineManager.getTimeline()
    }
    private val videoTrackLazy = lazy {
        TimelineManager.ensureVideoTrack(timelineLazy.value)
    }
    private val adapterLazy = lazy {
        MultipleTypeRecyclerAdapter.create(this).register(ImageAdapter())
    }
    /**
     * Each seek emits here; the 200 ms debounce in onCreate turns a burst of scroll events into
     * one slide event.
     */
    private val frameSubject: PublishSubject<Unit> = PublishSubject.create()
    /**
     * Two seconds of video spread over the cm_px_75 width; for example, a 150 px dimension gives
     * about 13,333.33 µs per pixel.
     */
    private val microsecondsPerPixel = 2E6 / DimenUtils.getDimensionPixelSize(R.dimen.cm_px_75)
    /**
     * Null when the extra is missing or is not a LocalVideoInfo; the local-mode layout setup is
     * skipped in that case.
     */
    private val localInfoLazy = lazy {
        intent.getParcelableExtra<Parcelable?>(EXTRA_LOCAL_VIDEO_INFO) as? LocalVideoInfo
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.getBooleanExtra(EXTRA_IS_FROM_LIC_DOWNLOADER, false)) {
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }
        fromLocalVideo = intent.getBooleanExtra(EXTRA_FROM_LOCAL_VIDEO, false)
        // An absent licence path is passed on as an empty string; whether init succeeds is checked
        // right after via isInitialized.
        if (fromLocalVideo) {
            val licencePath = intent.getStringExtra(EXTRA_LICENCE_PATH)
            StreamingContextHolder.init(licencePath ?: "")
        }
        if (!StreamingContextHolder.isInitialized) {
            finish()
            return
        }
        // Touching the instance and the timeline wrapper throws if either is unusable, so the
        // screen finishes before any layout or SDK calls are made.
        try {
            // check context valid
            StreamingContextHolder.instance
            // check timeline valid
            TimelineManager.getTimelineWrapper()
        } catch (e: Exception) {
            AppLog.error(e)
            finish()
            return
        }
        setContentView(R.layout.short_video_editor_cover_activity_select_video_cover)
        StatusBarUtils.setDarkStatusIcon(this, false)
        val rightImageAction = TitleBarText("action_img", this)
        rightImageAction.setTextResource(R.string.confirm)
        rightImageAction.setTextColor(Color.WHITE)
        rightImageAction.setOnClickListener {
            // The cover counts as the first frame only when the timeline position is exactly 0 µs.
            val is_first = streamingContextLazy.value.getTimelineCurrentPosition(timelineLazy.value) == 0L
            BiManagerUtils.trackPageEventV2("1,click,video_cover_build_page,video_cover_build_page_check,116", if (is_first) "1" else "0")
            grabCoverImage()
        }
        findViewById<TitleBar>(R.id.title_bar).addRightAction(rightImageAction)
        // Defaults to 1 when the extra is absent, for example when launched through a path that
        // did not set it.
        val from = intent.getIntExtra(EXTRA_FROM, 1).toString()
        BiManagerUtils.trackPageEventV2("1,show,video_cover_build_page,video_cover_build_page_show,116", from)

        // Bound to DESTROY so the subscription does not outlive the activity.
        frameSubject.debounce(200, TimeUnit.MILLISECONDS)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                BiManagerUtils.trackPageEventV2("1,click,video_cover_build_page,video_cover_build_page_slide_choose,116")
            }

        if (fromLocalVideo) {
            val imageList = findViewById<RecyclerView>(R.id.rv_image_list)
            imageList.visibility = View.GONE
            val sequenceView = findViewById<NvsMultiThumbnailSequenceView>(R.id.image_sequence_view)
            sequenceView.visibility = View.VISIBLE
            // The inset at the start and the screen width minus that inset at the end let the
            // first and last frames scroll to the same marker position.
            sequenceView.startPadding = DimenUtils.getDimensionPixelSize(R.dimen.cm_px_87)
            sequenceView.endPadding = ScreenMetrics.getScreenWidth() - DimenUtils.getDimensionPixelSize(R.dimen.cm_px_87)
            // Uses the reciprocal of microsecondsPerPixel so the strip's scale matches the
            // conversion in onScrollChanged.
            sequenceView.pixelPerMicrosecond = 1.0 / microsecondsPerPixel
            sequenceView.thumbnailAspectRatio = 0.75f
            sequenceView.setThumbnailImageFillMode(1)
            sequenceView.setOnScrollChangeListenser(object : NvsMultiThumbnailSequenceView.OnScrollChangeListener {
                override fun onScrollChanged(view: NvsMultiThumbnailSequenceView?, x: Int, oldX: Int) {
                    // Rounds to the nearest microsecond; at about 13,333.33 µs per pixel, x = 300
                    // gives 4,000,000 µs, which is 4 s.
                    val timestamp = floor(x * microsecondsPerPixel + 0.5).toLong()
                    streamingContextLazy.value.seekTimeline(
                        timelineLazy.value, timestamp,
                        1, 0
                    )
                    frameSubject.onNext(Unit)
                }
            })
            // The preview sizing, clip append, thumbnails and preview connection all run only when
            // local video info exists.
            localInfoLazy.value?.run {
                val videoRatio = width.toFloat() / height
                // wait until the frame has been laid out before sizing the preview to the video ratio
                com.jakewharton.rxbinding2.view.RxView.globalLayouts(findViewById<FrameLayout>(R.id.fl_video_frame))
                    .compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map {
                        findViewById<FrameLayout>(R.id.fl_video_frame).height
                    }
                    .filter {
                        it > 0
                    }
                    .take(1)
                    .subscribe {
                        // Fits the video inside the frame. A 1920x1080 video (ratio about 1.78)
                        // takes the frame's full width with height = width / 1.78. A 1080x1920
                        // video (0.5625) takes the full height, so an 800 px frame gives a 450 px
                        // wide preview.
                        if (videoRatio >= 0.75f) {
                            findViewById<NvsLiveWindow>(R.id.preview_layout).layoutParams.width = findViewById<FrameLayout>(R.id.fl_video_frame).width
                            findViewById<NvsLiveWindow>(R.id.preview_layout).layoutParams.height = (findViewById<FrameLayout>(R.id.fl_video_frame).width / videoRatio).toInt()
                        } else {
                            findViewById<NvsLiveWindow>(R.id.preview_layout).layoutParams.height = findViewById<FrameLayout>(R.id.fl_video_frame).height
                            findViewById<NvsLiveWindow>(R.id.preview_layout).layoutParams.width = (findViewById<FrameLayout>(R.id.fl_video_frame).height * videoRatio).toInt()
                        }
                        findViewById<NvsLiveWindow>(R.id.preview_layout).requestLayout()
                        // The clip must be appended before setupThumbnailSequence reads its in,
                        // out and trim points and before the preview seeks to 0.
                        val clip = videoTrackLazy.value.appendClip(videoFile.absolutePath)
                        setupThumbnailSequence(clip = clip)
                        setupPreview()
                    }
            }
            // Returns so the list-mode setup below never runs for a local video.
            return
        }

        val imageList = findViewById<RecyclerView>(R.id.rv_image_list)
        imageList.visibility = View.VISIBLE
        val sequenceView = findViewById<NvsMultiThumbnailSequenceView>(R.id.image_sequence_view)
        sequenceView.visibility = View.GONE
        imageList.adapter = adapterLazy.value
        imageList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Despite its name, screenWidth holds the cm_px_87 inset, and height holds screen width
        // minus that inset; both are used as scroll offsets and decoration spacing.
        val screenWidth = DimenUtils.getDimensionPixelSize(R.dimen.cm_px_87)
        val height = ScreenMetrics.getScreenWidth() - screenWidth
        imageList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Rebuilds the scrolled distance in pixels. Example with 150 px tiles: first
                // visible position 2, two full tiles before it, right edge 200, inset 87. The sum
                // is 300, minus (200 − 87) = 113, plus width 150, giving 337 px. That becomes 337
                // / 150 × 2,000,000 ≈ 4,493,333 µs.
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                val position = linearLayoutManager.findFirstVisibleItemPosition()
                val firstVisibleView = linearLayoutManager.findViewByPosition(position)
                val firstVisibleWidth = firstVisibleView?.width ?: 0

                val itemLocationInRecyclerRight = firstVisibleView?.right ?: 0
                val positionOffset = itemLocationInRecyclerRight - screenWidth

                var totalOffset = 0
                for (item in 0 until position) {
                    val imageData = adapterLazy.value.items.contents.get(item) as ImageData
                    // Half tiles count as half of imageWidth here, matching the widths
                    // ImageAdapter assigns.
                    totalOffset += if (imageData.isHalf) {
                        imageWidth / 2
                    } else {
                        imageWidth
                    }
                }
                totalOffset -= positionOffset
                totalOffset += firstVisibleWidth
                // each full thumbnail covers two seconds of the timeline
                val offsetInMicroseconds = (totalOffset.toFloat() / imageWidth * 2000000f).toLong()
                streamingContextLazy.value.seekTimeline(
                    timelineLazy.value, offsetInMicroseconds,
                    1, 0
                )
                frameSubject.onNext(Unit)
            }
        })
        imageList.addItemDecoration(SpaceItemDecoration(screenWidth, height, 0, 0))

        // Connects the preview before the tiles are added, so the live window shows the 0 µs frame
        // immediately.
        setupPreview()

        val imageDataList = arrayListOf<ImageData>()
        // Splits each clip into two-second tiles plus one half-width tile for any remainder; a 5.3
        // s clip gives 2 full tiles and 1 half tile, whatever the remainder's actual length.
        val clipCount = videoTrackLazy.value.clipCount
        for (index in 0 until clipCount) {
            val clip = videoTrackLazy.value.getClipByIndex(index)
            val duration = clip.outPoint - clip.inPoint
            val fullImageCount = duration / 2000000
            val half = duration % 2000000 != 0L
            for (offset in 0 until fullImageCount) {
                imageDataList.add(ImageData(File(clip.filePath), false))
            }
            if (half) {
                imageDataList.add(ImageData(File(clip.filePath), true))
            }
        }

        // Tiles from every clip are appended in track order, so the tile sequence follows the
        // timeline order.
        adapterLazy.value.items.contents.addAll(imageDataList)
        adapterLazy.value.notifyDataSetChanged()
    }

    /**
     * Connects the timeline to the live window, resets the position to 0 and registers the grab
     * callback; each mode calls it once.
     */
    private fun setupPreview() {
        streamingContextLazy.value.connectTimelineWithLiveWindow(
            timelineLazy.value,
            findViewById<NvsLiveWindow>(R.id.preview_layout)
        )

        streamingContextLazy.value.seekTimeline(
            timelineLazy.value, 0,
            1, 0
        )

        streamingContextLazy.value.setImageGrabberCallback(object : NvsStreamingContext.ImageGrabberCallback {
            override fun onImageGrabbedArrived(bitmap: Bitmap, timestamp: Long) {
                // Clearing the flag first means any later arrival is ignored, so only one file is
                // written and one result is set.
                if (awaitingGrab) {
                    hideLoading()
                    awaitingGrab = false
                    // A fresh UUID makes the file name unique inside the temp directory.
                    val fileName = QiniuUrls.titleFileName(CryptoUtils.generateUuid())
                    val file = File(FileUtils.getTempDir(), fileName)
                    // Writes a quality-90 JPEG, and use closes the stream; the bitmap is recycled
                    // afterwards and must not be touched again.
                    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
                    bitmap.recycle()
                    val result = Intent()
                    // Reads the position when the result is built, applying the same 0 µs rule as
                    // the confirm click.
                    result.putExtra(
                        EXTRA_IS_FIRST_FRAME,
                        streamingContextLazy.value.getTimelineCurrentPosition(timelineLazy.value) == 0L
                    )
                    result.putExtra(EXTRA_COVER_PATH, file.absolutePath)
                    setResult(Activity.RESULT_OK, result)
                    finish()
                }
            }
        })
    }

    override fun onBackPressed() {
        BiManagerUtils.trackPageEventV2("1,click,video_cover_build_page,video_cover_build_page_cancel,116")
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only local-video mode releases the timeline and clears the context callbacks; the other
        // mode leaves the shared timeline as it was.
        if (fromLocalVideo) {
            TimelineManager.release()
            StreamingContextHolder.clearCallbacks()
        }
    }

    private fun grabCoverImage() {
        // Grabs at the current preview position, so the cover is the frame the user last scrolled
        // to.
        val timestamp = streamingContextLazy.value.getTimelineCurrentPosition(timelineLazy.value)
        if (streamingContextLazy.value.grabImageFromTimelineAsync(
                timelineLazy.value,
                timestamp,
                NvsRational(1, 1),
                0
            )
        ) {
            // If the SDK rejects the request, the flag stays false, no loading tip is shown, and
            // only the toast appears.
            awaitingGrab = true
            // The tip is dismissed by hideLoading inside the grab callback.
            showTipWithCancel(null, false, false)
        } else {
            ToastUtils.show("生成封面图失败~")
        }
    }

    /**
     * Builds a single thumbnail descriptor for the appended clip, with the same 0.75 aspect as the
     * strip and key-frame-only decoding.
     */
    private fun setupThumbnailSequence(clip: NvsVideoClip) {
        val thumbnail = NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc()
        thumbnail.inPoint = clip.inPoint
        thumbnail.outPoint = clip.outPoint
        thumbnail.trimIn = clip.trimIn
        thumbnail.trimOut = clip.trimOut
        thumbnail.mediaFilePath = clip.filePath
        thumbnail.thumbnailAspectRatio = 0.75f
        thumbnail.stillImageHint = false
        thumbnail.onlyDecodeKeyFrame = true
        findViewById<NvsMultiThumbnailSequenceView>(R.id.image_sequence_view)
            .setThumbnailSequenceDescArray(arrayListOf(thumbnail))
    }

    /**
     * isHalf marks the trailing partial tile of a clip, which is drawn and measured at half of
     * imageWidth.
     */
    data class ImageData(val imageFile: File?, val isHalf: Boolean)

    /**
     * The widths set here must stay in step with the half-tile accounting in onScrolled, or the
     * scrub timestamps will drift.
     */
    private inner class ImageAdapter : ItemBinder<ImageData>() {
        override fun convert(helper: ViewHolderHelper, item: ImageData, position: Int) {
            val imageView = helper.findView<ImageView>(R.id.siv_image)
            val layout = helper.findView<View>(R.id.layout)
            if (item.isHalf) {
                layout.layoutParams.width = imageWidth / 2
            } else {
                layout.layoutParams.width = imageWidth
            }
            ImageLoaderManager.with(this@SelectVideoCoverActivity)
                .load(item.imageFile)
                .override(imageWidth, imageHeight)
                .into(imageView)
        }

        /**
         * Every item uses the same layout, so there is only one view type.
         */
        override fun getViewType(item: ImageData): Int {
            return R.layout.short_video_editor_cover_item_image
        }
    }
}
