/*
 * Launches CameraActivity for a photo that is written to a file the caller chooses. setOutput must
 * be called before start or setRequestCode, because the launch reads the stored output file. The
 * starter is held weakly, so a launch does nothing once the starter has been collected.
 */
package com.evneren.gugu.component.photo

import android.content.Intent
import com.evneren.lib.app.ActivityStarter
import com.evneren.lib.device.AppContext
import com.evneren.lib.base.AppLog
import com.evneren.lib.base.ToastUtils
import java.io.File
import java.lang.ref.WeakReference

class CameraBuilderImpl(activity: ActivityStarter) : CameraOptions {
    /**
     * Held weakly so that this builder does not keep the activity or fragment alive.
     */
    private val activityRef = WeakReference(activity)
    private var outputFile: File? = null

    override fun setOutput(path: File, fileName: String): CameraOptions = apply {
        outputFile = File(path, fileName)
    }

    override fun setRequestCode(requestCode: Int) {
        activityRef.get()?.let { activityStarter ->
            if (outputFile == null) {
                if (AppContext.isDebuggable()) {
                    throw IllegalArgumentException("'outputFile' can't be NULL")
                } else {
                    AppLog.error(IllegalArgumentException("'outputFile' can't be NULL"))
                    ToastUtils.show("打开相机异常")
                    return
                }
            }
            val output = this.outputFile!!
            val intent = Intent(activityStarter.context, CameraActivity::class.java)
            // The camera screen receives only the absolute path. DefaultPhotoProxy.onCameraResult
            // reads it back under this same key.
            intent.putExtra("EXTRA_OUTPUT_FILE", output.absolutePath)
            activityStarter.startActivityForResult(intent, requestCode)
        }
    }

    override fun start() {
        // start is setRequestCode with the fixed code 330.
        setRequestCode(330)
    }
}
