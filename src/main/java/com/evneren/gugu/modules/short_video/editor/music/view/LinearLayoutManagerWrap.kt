/*
 * A vertical LinearLayoutManager that survives an IndexOutOfBoundsException thrown while laying
 * out children, reporting it to the crash service and the log instead of crashing.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evneren.lib.base.AppLog
import com.tencent.bugly.crashreport.CrashReport

private const val LINEAR_LAYOUT_ADAPTER_TAG = "devuser"

class LinearLayoutManagerWrap : LinearLayoutManager {

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)
    /**
     * Convenience constructor: vertical orientation, not reversed.
     */
    constructor(context: Context) : super(context, VERTICAL, (false))

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (ex: IndexOutOfBoundsException) {
            CrashReport.postCatchedException(ex)
            AppLog.errorTagged(LINEAR_LAYOUT_ADAPTER_TAG, "this execption had been catch:${ex.message}")
        }
    }
}
