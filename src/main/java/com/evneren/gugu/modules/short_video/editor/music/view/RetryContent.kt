/*
 * Retry-state content for any layout: createView inflates layoutId into the container and makes
 * its tv_retry view call the given callback, so the layout must contain a tv_retry view.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.evneren.gugu.common.widget.stateful.StateContent
import com.evneren.gugu.shortvideo.R

class RetryContent(private val layoutId: Int, private val onTryButtonClickListener: () -> Unit) : StateContent {
    override fun createView(inflater: LayoutInflater, container: ViewGroup) {
        val view = inflater.inflate(layoutId, container, true)
        view.findViewById<TextView>(R.id.tv_retry).setOnClickListener {
            onTryButtonClickListener.invoke()
        }
    }
}
