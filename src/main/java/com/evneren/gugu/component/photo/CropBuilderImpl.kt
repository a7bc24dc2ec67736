/*
 * Collects crop options through chained setters and turns them into an Intent for CropActivity.
 * The static handleResult reads the cropped file back from the result Intent. Before launching,
 * startForResult checks that the source file exists and that both output dimensions are positive.
 * If no output was set, it uses a timestamped temp file. The circle, rotate, scale, filter,
 * parcelable, serializable and customization fields have no setters in this class, so the launch
 * always sends their initial values.
 */
package com.evneren.gugu.component.photo

import android.content.Intent
import android.os.Parcelable
import android.text.TextUtils
import com.evneren.gugu.common.ui.ResultCallback
import com.evneren.gugu.component.photo.crop.CropActivity
import com.evneren.gugu.data.preference.FileUtils as AppDirs
import com.evneren.lib.app.ActivityStarter
import com.evneren.lib.device.AppContext
import com.evneren.lib.device.ScreenMetrics
import com.evneren.lib.base.AppLog
import com.evneren.lib.base.FileUtils
import com.evneren.lib.base.ToastUtils
import java.io.File
import java.io.Serializable
import java.lang.ref.WeakReference

class CropBuilderImpl(activity: ActivityStarter) : CropBuilder {
    private val activityRef = WeakReference(activity)
    private var sourceFile: File? = null
    private var outputFile: File? = null
    /**
     * Zero means unset. startForResult rejects a width or height that is not positive, so
     * setOutputSize or useScreenSize must be called first.
     */
    private var outputWidth: Int = 0
    private var outputHeight: Int = 0
    private var title: String? = null
    private var cropCircle = false
    private var enabledRotate = true
    private var enabledScale = true
    private var enabledFilter = true
    private var parcelable: Parcelable? = null
    private var serializable: Serializable? = null
    private var customization: Class<out CropCustomization>? = null

    override fun setSourceFile(sourceFile: File): CropBuilder {
        this.sourceFile = sourceFile
        return this
    }

    override fun setOutputFile(outputFile: File): CropBuilder {
        this.outputFile = outputFile
        return this
    }

    override fun setOutputSize(outputWidth: Int, outputHeight: Int): CropBuilder {
        this.outputWidth = outputWidth
        this.outputHeight = outputHeight
        return this
    }

    override fun useScreenSize(): CropBuilder {
        val screenWidth = ScreenMetrics.getScreenWidth()
        this.outputWidth = screenWidth
        // Dividing by 1f keeps the height equal to the width, so the crop is square at screen
        // width. For example, a screen 1080 pixels wide gives an output of 1080 by 1080.
        this.outputHeight = (screenWidth / 1f).toInt()
        return this
    }

    override fun setTitle(title: Int): CropBuilder {
        // The resource id is resolved to a string right away through the application context, so
        // the title is fixed when this is called.
        this.title = AppContext.getApplication().getString(title)
        return this
    }

    override fun start() {
        // start is startForResult with the fixed code 69.
        startForResult(69)
    }

    override fun startForResult(requestCode: Int) {
        activityRef.get()?.let { activityStarter ->
            if (activityStarter.context == null) return
            // A missing source fails fast in debug builds. In release builds it is logged, a toast
            // is shown and nothing launches.
            if (!FileUtils.exists(sourceFile)) {
                if (AppContext.isDebuggable()) {
                    throw IllegalArgumentException("'sourceFile' not exists.   path: $sourceFile")
                } else {
                    AppLog.error(IllegalArgumentException("'sourceFile' not exists.   path: $sourceFile"))
                    ToastUtils.show("找不到图片文件")
                    return
                }
            }
            // These two checks throw in every build type, unlike the source check. They also keep
            // the division below from dividing by zero.
            if (outputWidth <= 0) {
                throw IllegalArgumentException("'outputWidth' must not be less than 0")
            }
            if (outputHeight <= 0) {
                throw IllegalArgumentException("'outputHeight' must not be less than 0")
            }
            val outputFile = this.outputFile
                ?: File(AppDirs.getTempDir(), "tem_" + System.currentTimeMillis() + ".jpg")
            // prepareFile runs on the output path before the crop screen is started.
            FileUtils.prepareFile(outputFile)

            val sourceFile = this.sourceFile!!
            // The output is scaled to a fixed width of 640, keeping the requested aspect ratio
            val outputHeight = this.outputHeight * 640 / this.outputWidth
            // Copied into locals so that the null checks below can smart-cast them.
            val parcelable = this.parcelable
            val serializable = this.serializable
            val customization = this.customization

            val intent = Intent(activityStarter.context, CropActivity::class.java)
            intent.putExtra("EXTRA_INPUT_FILE_PATH", sourceFile.absolutePath)
            intent.putExtra("EXTRA_OUTPUT_FILE_PATH", outputFile.absolutePath)
            intent.putExtra("EXTRA_OUTPUT_WIDTH", 640)
            intent.putExtra("EXTRA_OUTPUT_HEIGHT", outputHeight)
            intent.putExtra("EXTRA_TITLE", title)
            intent.putExtra("EXTRA_CROP_CIRCLE", cropCircle)
            intent.putExtra("EXTRA_ENABLED_ROTATE", enabledRotate)
            intent.putExtra("EXTRA_ENABLED_SCALE", enabledScale)
            intent.putExtra("EXTRA_ENABLED_FILTER", enabledFilter)
            if (customization != null) {
                // The Class object is sent as a Serializable so that the crop screen receives the
                // customization type.
                intent.putExtra("EXTRA_CROP_CUSTOMIZATION", customization as Serializable)
            }
            if (parcelable != null) {
                // The optional payloads are attached only when set, under keys that differ from
                // the EXTRA_ keys above.
                intent.putExtra("ImageCropper_EXTRA_KEY_P", parcelable)
            }
            if (serializable != null) {
                intent.putExtra("ImageCropper_EXTRA_KEY_S", serializable)
            }
            activityStarter.startActivityForResult(intent, requestCode)
        }
    }

    companion object {
        /**
         * Handles only request codes 49410 and 49411. For those it returns true even when the
         * data, the callback or the file is missing. The callback fires only when the returned
         * path is non-empty and the file exists. Any other code returns false, so the caller can
         * try another handler.
         */
        @JvmStatic
        fun handleResult(requestCode: Int, data: Intent?, callback: ResultCallback<File>?): Boolean {
            if (requestCode == 49410 || requestCode == 49411) {
                if (data != null && callback != null) {
                    // Reads the same key that startForResult used for the output path.
                    val requiredPath = data.getStringExtra("EXTRA_OUTPUT_FILE_PATH")
                    if (!TextUtils.isEmpty(requiredPath)) {
                        val outputFile = File(requiredPath)
                        if (FileUtils.exists(outputFile)) {
                            callback.onResult(outputFile)
                        }
                    }
                }
                return true
            }
            return false
        }
    }
}
