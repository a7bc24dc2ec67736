/*
 * Collects preview options through chained setters and passes them to ImagePreviewActivity.start.
 * show and start both launch, and both do nothing once the weakly held starter has been collected.
 * previewClass has no setter here, so it is passed as null. UriToFileCallback turns the Uri list
 * that the preview screen returns into the File list that callers receive.
 */
package com.evneren.gugu.component.photo

import android.net.Uri
import com.evneren.gugu.common.ui.ResultCallback
import com.evneren.lib.app.ActivityStarter
import java.io.File
import java.lang.ref.WeakReference

class PreviewBuilderImpl(activity: ActivityStarter) : PhotoRequest {
    private val activityRef = WeakReference(activity)
    private var uris: ArrayList<Uri>? = null
    private var position: Int = 0
    private var pageMode = PhotoRequest.Mode.DEFAULT
    /**
     * disableOption clears this, and it is passed to the preview screen as its enabled flag.
     */
    private var enabledFlag = true
    private var previewClass: Class<out Countable>? = null

    override fun setUris(uris: List<Uri>): PhotoRequest = apply {
        // Copied into a new ArrayList, so later changes to the caller's list do not reach the
        // preview.
        this.uris = ArrayList(uris)
    }

    override fun setUri(uri: Uri): PhotoRequest = apply {
        // Replaces any earlier list with a list holding just this Uri. setUri and setUris
        // overwrite each other.
        this.uris = ArrayList<Uri>().apply { add(uri) }
    }

    override fun setPosition(position: Int): PhotoRequest = apply {
        this.position = position
    }

    override fun setMode(pageMode: Int): PhotoRequest = apply {
        this.pageMode = pageMode
    }

    override fun disableOption(): PhotoRequest = apply {
        this.enabledFlag = false
    }

    override fun show() {
        activityRef.get()?.let { activityStarter ->
            ImagePreviewActivity.start(
                activityStarter,
                uris,
                position,
                pageMode,
                enabledFlag,
                previewClass
            )
        }
    }

    override fun start() {
        show()
    }

    companion object {
        internal class UriToFileCallback(
            private val callback: ResultCallback<List<File>>
        ) : ResultCallback<List<Uri>> {
            override fun onResult(result: List<Uri>?) {
                // Each Uri becomes a File built from its path component. The !! throws on a null
                // result, so only non-null results may reach this.
                callback.onResult(result!!.map { File(it.path) })
            }
        }
    }
}
