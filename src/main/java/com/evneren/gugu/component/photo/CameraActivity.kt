/*
 * Launches the system image-capture app so that it writes a photo into the file path passed in the
 * EXTRA_OUTPUT_FILE extra, then reports that same path back to the caller. onCreate reads the path
 * and, when the camera permission is needed, asks for it; otherwise it goes straight to
 * releaseOrientationLock, which builds and starts the capture intent. onRequestPermissionsResult
 * resumes that same path after a grant. Exits that set a result put the path under
 * EXTRA_OUTPUT_FILE with code 332 or 333, and outputFile is saved and restored so the path
 * survives recreation while the camera app is in front.
 */
package com.evneren.gugu.component.photo

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.app.ActivityCompat
import com.evneren.gugu.common.base.BaseActivity
import com.evneren.gugu.common.utils.ActivityUtils
import com.evneren.gugu.common.utils.StorageUtils
import com.evneren.gugu.data.R
import com.evneren.gugu.data.preference.AppFileUtils
import com.evneren.lib.base.FileUtils
import com.evneren.lib.base.ToastUtils
import java.io.File

class CameraActivity : BaseActivity() {
    /**
     * Assigned from the extra in onCreate and reassigned from saved state in
     * onRestoreInstanceState.
     */
    private lateinit var outputFile: File

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val outputFilePath = intent.getStringExtra(
                "EXTRA_OUTPUT_FILE")
        if (outputFilePath.isNullOrBlank()) {
            finish()
            return
        }
        outputFile = File(outputFilePath)
        // Runs only on a fresh start; after recreation the request or capture was already started,
        // so it is not launched a second time.
        if (savedInstanceState == null) {
            // 334: camera permission request code
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 334)
                return
            }
            releaseOrientationLock()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grant array ends the screen without setting any result.
        if (grantResults.isEmpty()) {
            finish()
            return
        }
        if (requestCode == 334) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The storage check happens only on this granted path; if it fails, control falls
                // through to the failure result below.
                if (StorageUtils.isSdCardAvailable()) {
                    releaseOrientationLock()
                    return
                } else {
                    ToastUtils.show("存储空间不足")
                }
            } else {
                ToastUtils.show("权限被禁止，无法打开相机")
            }
        }
        // Reached after a denied permission, missing storage or any other request code; the caller
        // still receives the path, with code 333.
        setResult(333, Intent().putExtra("EXTRA_OUTPUT_FILE", outputFile.absolutePath))
        finish()
    }

    private fun releaseOrientationLock() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (!ActivityUtils.canResolveIntent(intent)) {
            ToastUtils.showResId(R.string.error_no_install_camera_app)
            finish()
            return
        }
        // The parent directory is created first; if it still does not exist afterwards, storage is
        // treated as missing and the screen closes.
        FileUtils.makeDirs(outputFile.parentFile)
        if (!FileUtils.exists(outputFile.parentFile)) {
            ToastUtils.showResId(R.string.error_external_storage_missing)
            finish()
            return
        }
        AppFileUtils.attachFileUri(intent, outputFile)
        // 331: capture request code
        startActivityForResult(intent, 331)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The camera app's returned data is reused when present, otherwise a blank Intent; the
        // path is added in both cases.
        val result = data ?: Intent()
        result.putExtra("EXTRA_OUTPUT_FILE", outputFile.absolutePath)
        // 332: capture succeeded, 333: capture failed or cancelled
        if (resultCode == Activity.RESULT_OK) {
            setResult(332, result)
        } else {
            setResult(333, result)
        }
        finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("EXTRA_OUTPUT_FILE", outputFile.absolutePath)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        val restored = savedInstanceState?.getString("EXTRA_OUTPUT_FILE")
        if (restored != null) {
            outputFile = File(restored)
        }
    }
}
