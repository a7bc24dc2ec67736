/*
 * Maps a state value from the view model onto the activity's StatefulView overlay. In the failure
 * state the reload listener calls bindVideo, so a retry runs the same path that loads the video. A
 * value other than 0, 1 or 2, including null, leaves the overlay unchanged.
 */
package com.evneren.gugu.modules.short_video.detail

import com.evneren.gugu.app.R
import com.evneren.gugu.common.widget.stateful.ReloadListener
import com.evneren.gugu.common.widget.stateful.StatefulView
import com.evneren.gugu.common.widget.stateful.states.LoadFailSimpleState
import com.evneren.gugu.common.widget.stateful.states.LoadingState
import io.reactivex.functions.Consumer

class StatefulStateConsumer(
    private val activity: ChumanShortVideoDetailActivity
): Consumer<Any> {
    // 0 clears the state view, 1 shows loading, 2 shows a reload prompt
    override fun accept(state: Any?) {
        when(state) {
            0 -> activity.findViewById<StatefulView>(R.id.statefulView).clear()
            1 -> activity.findViewById<StatefulView>(R.id.statefulView).setContent(LoadingState())
            2 -> {
                activity.findViewById<StatefulView>(R.id.statefulView).setContent(
                    LoadFailSimpleState(
                        object : ReloadListener {
                            override fun onReloadClick() {
                                activity.bindVideo()
                            }
                        }
                    )
                )
            }
        }
    }
}
