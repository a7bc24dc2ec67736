/*
 * Shows scene classifies as a tabbed ViewPager, one SceneItemFragment per classify, with a
 * loading, failure or cleared overlay above it. onViewCreated subscribes to the SceneViewModel's
 * classify and state streams, and onResume then triggers a reload while no tabs exist. Because the
 * streams come from PublishSubjects, that order matters: a reload fired before subscribing would
 * be lost. Each classify emission replaces the pager adapter and relinks the tab strip, and both
 * subscriptions end when the view is destroyed.
 */
package com.evneren.gugu.modules.short_video.editor.clip.select.scene

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.fragment.app.createViewModelLazy
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.evneren.gugu.common.base.BaseFragment
import com.evneren.gugu.common.widget.stateful.ReloadListener
import com.evneren.gugu.common.widget.stateful.StatefulView
import com.evneren.gugu.common.widget.stateful.states.LoadFailNewState
import com.evneren.gugu.common.widget.stateful.states.LoadingState
import com.evneren.gugu.data.repository.RepositoryProvider
import com.evneren.gugu.resources.R
import com.evneren.gugu.modules.short_video.editor.clip.select.ClipSelectionCallback
import com.evneren.gugu.modules.short_video.editor.clip.select.SelectClipActivity
import com.evneren.gugu.modules.short_video.editor.clip.select.scene.item.SceneItemFragment
import com.trello.rxlifecycle2.android.FragmentEvent
import io.reactivex.android.schedulers.AndroidSchedulers

class SceneFragment : BaseFragment() {
    /**
     * Scoped to this fragment's own viewModelStore, so the model and its subjects outlive view
     * recreation and last until the fragment itself is destroyed.
     */
    private val viewModelLazy: Lazy<SceneViewModel> = createViewModelLazy(SceneViewModel::class, { viewModelStore }, { SceneViewModel.Factory(RepositoryProvider.providerMenuRepository()) })

    @JvmField
    var reloader: ClipSelectionCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.short_video_clip_fragment_select_clip_scene, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to 1 when the host is not a SelectClipActivity or the call yields null; the
        // value only gates the page listener below.
        val source = (activity as? SelectClipActivity)?.releaseOrientationLock() ?: 1
        subscribeLazyLoad().dataSource.getClassifies()
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { classifies ->
                requireView().findViewById<ViewPager>(R.id.vp_scene).run {
                    // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps off-screen pages at most
                    // STARTED, so only the visible page is resumed.
                    adapter = object : FragmentStatePagerAdapter(
                        safelyFragmentManager,
                        FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
                    ) {
                        override fun getItem(position: Int): Fragment {
                            return SceneItemFragment().also {
                                // Each page reads its classify from the EXTRA_CLASSIFY argument;
                                // positions index directly into the emitted list.
                                it.arguments = bundleOf("EXTRA_CLASSIFY" to classifies[position])
                                it.presenter = reloader
                            }
                        }

                        override fun getPageTitle(position: Int): CharSequence? {
                            return classifies[position].name
                        }

                        override fun getCount(): Int {
                            return classifies.size
                        }
                    }
                }
                requireView().findViewById<ViewPager>(R.id.vp_scene).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                    override fun onPageSelected(position: Int) {
                        // Selecting a page makes that page subscribe its lazy load only when
                        // source is 3.
                        if (source != 3) {
                            return
                        }
                        val view = this@SceneFragment.view
                        val viewPager = view?.findViewById<ViewPager>(R.id.vp_scene)
                        val fragmentPagerAdapter = viewPager?.adapter
                        if (fragmentPagerAdapter is FragmentStatePagerAdapter) {
                            val fragment = fragmentPagerAdapter
                                .instantiateItem(viewPager!!, position) as? SceneItemFragment
                            fragment?.subscribeLazyLoad()
                        }
                    }
                })
                requireView().findViewById<TabLayout>(R.id.tl_scene_tab)
                    .setupWithViewPager(requireView().findViewById(R.id.vp_scene))
            }

        subscribeLazyLoad().dataSource.getState()
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { state ->
                when (state) {
                    // Idle is pushed when a reload starts, so it shows the loading view.
                    SceneState.SceneStateIdle -> requireView().findViewById<StatefulView>(R.id.stateful_view_scene).setContent(LoadingState())
                    // Empty is pushed once classifies arrive, so clearing the overlay reveals the
                    // pager.
                    SceneState.SceneStateEmpty -> requireView().findViewById<StatefulView>(R.id.stateful_view_scene).clear()
                    is SceneState.SceneStateError -> {
                        requireView().findViewById<StatefulView>(R.id.stateful_view_scene).setContent(LoadFailNewState(object : ReloadListener {
                            override fun onReloadClick() {
                                // Retry goes through the same refresh path, which sets Idle again
                                // before requesting.
                                subscribeLazyLoad().reloadAction.reload()
                            }
                        }))
                    }
                }
            }
    }

    override fun onResume() {
        super.onResume()
        val tabLayout = requireView().findViewById<TabLayout>(R.id.tl_scene_tab)
        // No tabs means no classify list has arrived yet, for example on first resume or after a
        // failed load, so resuming retries.
        if (tabLayout.tabCount <= 0) {
            subscribeLazyLoad().reloadAction.reload()
        }
    }

    private fun subscribeLazyLoad() = viewModelLazy.value

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
