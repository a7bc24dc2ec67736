/*
 * Reacts to each combined load result by switching the page between a loading cover, the content
 * and a retry view. It also puts a single error or empty placeholder into the recommendation list.
 * When a whole-page network error occurs, the retry view gets a RetryAction built with this same
 * result.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.evneren.gugu.app.R
import com.evneren.gugu.common.widget.stateful.StatefulView
import com.evneren.gugu.common.widget.stateful.states.LoadingState
import io.reactivex.functions.Consumer

class LoadStateObserver(private val fragment: AddMusicFragment) : Consumer<LoadStateResult> {
    override fun accept(state: LoadStateResult) {
        // The early return means nothing else runs while both loads are in progress; requireView
        // requires the fragment's view to exist.
        if (state.recommendLoadState == LoadState.Loading && state.wholePageLoadState == LoadState.Loading) {
            fragment.requireView().findViewById<CoordinatorLayout>(R.id.cl_content).visibility =
                View.GONE
            fragment.requireView().findViewById<StatefulView>(R.id.sv_state_all)
                .setContent(LoadingState())
            return
        }
        // Any other whole-page state leaves the cover and the content as they are.
        if (state.wholePageLoadState == LoadState.Success) {
            fragment.requireView().findViewById<StatefulView>(R.id.sv_state_all).clear()
            fragment.requireView().findViewById<CoordinatorLayout>(R.id.cl_content).visibility =
                View.VISIBLE
        } else if (state.wholePageLoadState == LoadState.NetErr) {
            fragment.requireView().findViewById<StatefulView>(R.id.sv_state_all)
                .setContent(RetryEmptyInflater(RetryAction(fragment, state)))
        }
        // The placeholder is used only when the list is empty, so rows that have already loaded
        // are never replaced by an error or empty row.
        if (fragment.recommendAdapter.items.contents.isEmpty()) {
            if (state.recommendLoadState == LoadState.NetErr) {
                val tmpList =
                    arrayListOf<LoadState>(LoadState.NetErr)
                fragment.recommendAdapter.items.contents.clear()
                fragment.recommendAdapter.items.contents.replaceAll(tmpList)
                fragment.recommendAdapter.notifyDataSetChanged()
            } else if (state.recommendLoadState == LoadState.Empty) {
                val tmpList =
                    arrayListOf<LoadState>(LoadState.Empty)
                fragment.recommendAdapter.items.contents.clear()
                fragment.recommendAdapter.items.contents.replaceAll(tmpList)
                fragment.recommendAdapter.notifyDataSetChanged()
            }
        }
    }
}
