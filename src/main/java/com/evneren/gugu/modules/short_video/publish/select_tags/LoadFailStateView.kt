/*
 * Supplies the load-failure content for a stateful container: createView inflates the layout,
 * shows or hides the message and adds the view to the group, then onAttach and onDetach bind and
 * unbind the reload button so clicks run the supplied callback.
 */
package com.evneren.gugu.modules.short_video.publish.select_tags

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.evneren.gugu.common.widget.stateful.StateContent
import com.evneren.gugu.resources.R
import com.evneren.lib.device.AppContext

class LoadFailStateView(private val onReloadListener: () -> Unit) : View.OnClickListener,
    StateContent {
    private var loadFailView: View? = null
    private var message: String? = AppContext.getApplication().getString(R.string.shortvideo_publish_select_tags_tips_loadfail)

    override fun createView(inflater: LayoutInflater, group: ViewGroup) {
        loadFailView = inflater.inflate(R.layout.short_video_publish_select_tags_stateful_loadfail, group, false)
        val tvMessage = loadFailView?.findViewById<TextView>(R.id.tv_message)
        // A null or empty message hides the text view rather than showing blank text.
        if (message.isNullOrEmpty()) {
            tvMessage?.isGone = true
        } else {
            tvMessage?.isVisible = true
            tvMessage?.text = message
        }
        group.addView(loadFailView)
    }

    override fun onAttach() {
        // Does nothing until createView has run, because loadFailView is still null.
        loadFailView?.findViewById<View>(R.id.tv_loading_again)?.setOnClickListener(this)
    }

    override fun onDetach() {
        // Clearing the listener stops clicks from triggering a reload while detached.
        loadFailView?.findViewById<View>(R.id.tv_loading_again)?.setOnClickListener(null)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.tv_loading_again) {
            onReloadListener()
        }
    }
}
