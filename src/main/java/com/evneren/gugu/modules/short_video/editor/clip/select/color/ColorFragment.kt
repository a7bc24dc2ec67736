/*
 * Shows color swatches whose selected state is read from and written to a ClipSelectionCallback.
 * Colors come from the view model's DataSource and replace the adapter contents. A separate state
 * stream drives the stateful overlay: a loading view, nothing once content arrives, or a failure
 * view with retry. Both streams are subscribed in onViewCreated, before onResume asks the Loader
 * for data, so the request is not emitted before anyone listens.
 */
package com.evneren.gugu.modules.short_video.editor.clip.select.color

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.evneren.gugu.common.base.BaseFragment
import com.evneren.gugu.common.widget.stateful.ReloadListener
import com.evneren.gugu.common.widget.stateful.states.LoadFailNewState
import com.evneren.gugu.common.widget.stateful.states.LoadingState
import com.evneren.gugu.data.repository.RepositoryProvider
import com.evneren.gugu.resources.R
import com.evneren.gugu.modules.short_video.editor.clip.select.ClipImageData
import com.evneren.gugu.modules.short_video.editor.clip.select.ClipSelectionCallback
import com.evneren.gugu.modules.short_video.editor.clip.select.SelectClipActivity
import com.evneren.gugu.modules.short_video.editor.clip.select.color.adapter.SwatchAdapter
import com.evneren.lib.device.DimenUtils
import com.evneren.lib.recyclerview.MultipleTypeRecyclerAdapter
import com.evneren.lib.recyclerview.decoration.SpaceItemDecoration
import com.trello.rxlifecycle2.android.FragmentEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.short_video_clip_fragment_select_clip_color.*

class ColorFragment : BaseFragment() {
    @JvmField
    var listener: ClipSelectionCallback? = null

    private val viewModel: ColorViewModel by viewModels {
        ColorViewModel.Factory(RepositoryProvider.providerMenuRepository())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(
            R.layout.short_video_clip_fragment_select_clip_color,
            container,
            false
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val clipActivity = activity as? SelectClipActivity
        // Falls back to 1 when the host is not a SelectClipActivity; the value is only used in the
        // comparison with 3 in the click handler.
        val orientation = clipActivity?.releaseOrientationLock() ?: 1
        rv_colors.setHasFixedSize(true)

        rv_colors.addItemDecoration(SpaceItemDecoration(false, DimenUtils.getDimensionPixelSize(R.dimen.cm_px_20), DimenUtils.getDimensionPixelSize(R.dimen.cm_px_13)))
        val adapter = MultipleTypeRecyclerAdapter.create(view.context)
        adapter.register(
            SwatchAdapter(
                { _, item -> listener?.isSelected(ClipImageData.ColorImageData(item)) ?: false },
                { position, item, toSelected ->
                    listener?.setSelected(ClipImageData.ColorImageData(item), toSelected)
                    // With orientation 3 every row is rebound; otherwise only the tapped row is
                    // rebound, with payload 0 as a partial update.
                    if (orientation == 3) {
                        adapter?.notifyDataSetChanged()
                    } else {
                        adapter?.notifyItemChanged(position, 0)
                    }
                }
            )
        )

        rv_colors.adapter = adapter
        // This must subscribe before onResume calls load, because the view model's PublishSubject
        // drops triggers sent while nothing is subscribed.
        viewModel.source.loadColors()
            .compose(bindToLifecycle<List<Int>>())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { colors ->
                if (adapter != null) {
                    // Each emission replaces the whole list rather than appending to it.
                    adapter.items.contents.clear()
                    adapter.items.contents.addAll(colors)
                    adapter.notifyDataSetChanged()
                }
            }

        // Bound until DESTROY_VIEW because the handler touches view references that are gone after
        // that point.
        viewModel.source.observeState()
            .compose(bindUntilEvent<ColorState>(FragmentEvent.DESTROY_VIEW))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                when (it) {
                    ColorState.Loading -> stateful_view_colors.setContent(LoadingState())
                    ColorState.Content -> stateful_view_colors.clear()
                    is ColorState.Error -> stateful_view_colors.setContent(LoadFailNewState(object : ReloadListener {
                        override fun onReloadClick() {
                            // Retry sends a new trigger through the same stream, so the loading
                            // state is posted again.
                            viewModel.loader.load()
                        }
                    }))
                }
            }
    }

    override fun onResume() {
        super.onResume()
        // Loads only while the list is empty, so coming back after a successful load does not
        // refetch, and a failed load is tried again on the next resume.
        if ((rv_colors?.adapter?.itemCount ?: 0) <= 0) {
            viewModel.loader.load()
        }
    }

    override fun onDestroyView() {
        // Detaching the adapter stops the RecyclerView from holding it, and the lambdas it
        // captured, after the view is destroyed.
        rv_colors?.adapter = null
        super.onDestroyView()
    }
}
