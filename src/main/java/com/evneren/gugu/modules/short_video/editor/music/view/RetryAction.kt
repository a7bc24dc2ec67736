/*
 * Retries after a page-level network error: it shows loading, refreshes the page data and reloads
 * recommendations if they had failed.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

import com.evneren.gugu.app.R
import com.evneren.gugu.common.widget.stateful.StatefulView
import com.evneren.gugu.common.widget.stateful.states.LoadingState

class RetryAction(
    private val fragment: AddMusicFragment,
    private val state: LoadStateResult
) : () -> Unit {

    override fun invoke() {
        fragment.requireView().findViewById<StatefulView>(R.id.sv_state_all).setContent(LoadingState())
        fragment.viewModel.input.refresh()
        // state is fixed at construction, so it reflects the result that created the retry view,
        // not later ones.
        if (state.recommendLoadState == LoadState.NetErr) {
            fragment.viewModel.input.loadRecommend()
        }
    }
}
