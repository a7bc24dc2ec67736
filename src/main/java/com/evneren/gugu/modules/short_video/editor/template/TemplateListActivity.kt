/*
 * Shows a pager of template categories, one tab per category, and closes the screen when a
 * template is used. onCreate subscribes to two streams from the view model. The categories stream
 * builds the pager adapter and tab strip. The status stream switches the stateful container
 * between a loading view, a cleared view and a failure view with retry. Both subscriptions exist
 * before the closing refresh call, because the status and refresh subjects are PublishSubjects,
 * which do not replay earlier events. The event bus is registered in onCreate and unregistered in
 * onDestroy, so template-use events reach this screen only while it exists.
 */
package com.evneren.gugu.modules.short_video.editor.template

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.evneren.gugu.app.base.mvvm.LoadStatus
import com.evneren.gugu.common.base.BaseActivity
import com.evneren.gugu.common.widget.stateful.ReloadListener
import com.evneren.gugu.common.widget.stateful.StatefulView
import com.evneren.gugu.common.widget.stateful.states.EmptyState
import com.evneren.gugu.common.widget.stateful.states.LoadFailSimpleState
import com.evneren.gugu.common.widget.stateful.states.LoadingState
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.editor.R
import com.evneren.lib.app.ActivityStarter
import com.evneren.lib.app.widget.StatusBarUtils
import com.evneren.lib.app.widget.titlebar.TitleBar
import com.evneren.lib.app.widget.titlebar.TitleBarText
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class TemplateListActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun start(starter: ActivityStarter) {
            starter.startActivity(
                Intent(
                    starter.context,
                    TemplateListActivity::class.java
                )
            )
        }
    }

    /**
     * The viewModels delegate creates the view model lazily through the factory. It keeps the same
     * instance across configuration changes, and the factory is needed because the constructor
     * takes a repository.
     */
    private val viewModel by viewModels<TemplateListViewModel> {
        TemplateListViewModel.TemplateListViewModelFactory()
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.short_video_activity_template_list)
        StatusBarUtils.setDarkStatusIcon(this, false)
        // eventBus register for handling use template
        EventBus.getDefault().register(this)
        // close btn to finish TemplateListActivity
        val closeAction = TitleBarText.Builder("action_close", this).apply {
            title = getString(R.string.common_close)
            textColor = Color.WHITE
            // The click finishes first and then sends both tracking events; finish is overridden
            // below, so this close runs without animation.
            clickListener = View.OnClickListener {
                finish()
                BiManagerUtils.trackPageEventV2("1,click,video_processor,exit_choose_creation_mode,115")
                BiManagerUtils.trackPageEventV2("1,click,video_template,click_closed,115")
            }
        }.build()
        findViewById<TitleBar>(R.id.title_bar).addLeftAction(closeAction)
        findViewById<TitleBar>(R.id.title_bar).setTitle(R.string.short_video_editor_template_select_template)

        // Viewmodel request template categories and setup tab + viewpager
        viewModel.dataSource.getCategories().observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe { templateCategories ->
                if (templateCategories.isEmpty()) {
                    // An empty list shows only the empty state and leaves the pager without an
                    // adapter, so no tabs are created.
                    findViewById<StatefulView>(R.id.stateful_content).setContent(EmptyState.create(EmptyState.emptyImageRes))
                } else {
                    // The adapter captures this emission's list, so page indices 0 to size-1 map
                    // directly to categories. A later emission replaces the adapter with a new
                    // one.
                    findViewById<ViewPager>(R.id.vp_content).adapter =
                        object : FragmentStatePagerAdapter(safelyFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                        override fun getItem(position: Int): Fragment {
                            // Each page is a new fragment that learns its category only through
                            // the category_id and category_name argument keys.
                            return TemplateFragment().apply {
                                arguments = bundleOf(
                                    "category_id" to templateCategories[position].id,
                                    "category_name" to templateCategories[position].name
                                )
                            }
                        }
                        override fun getPageTitle(position: Int): CharSequence? {
                            return templateCategories[position].name
                        }
                        override fun getCount(): Int {
                            return templateCategories.size
                        }
                    }

                    // setupWithViewPager creates tabs from getPageTitle, so each tab label is the
                    // category name.
                    findViewById<TabLayout>(R.id.tl_tab).setupWithViewPager(findViewById<ViewPager>(R.id.vp_content))

                    // add bi on page change listener(category selection)
                    findViewById<ViewPager>(R.id.vp_content).addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
                        override fun onPageScrolled(
                            position: Int,
                            positionOffset: Float,
                            positionOffsetPixels: Int
                        ) { }

                        override fun onPageSelected(position: Int) {
                            // The extra value joins id and name with an underscore; for example,
                            // id 7 with name "Travel" gives "7_Travel".
                            BiManagerUtils.trackPageEventV2("1,click,video_template,click_classification,115", "${templateCategories[position].id}_${templateCategories[position].name}")
                        }
                        override fun onPageScrollStateChanged(state: Int) {
                        }
                    })
                }
            }

        //status of TemplateCate ViewModel(LoadStatus), manage loading/fail/success
        viewModel.dataSource.getStateStream()
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe {
                // Loading covers the content with a spinner state, and Success clears the overlay
                // so the pager underneath shows. Any other status is ignored.
                when (it) {
                    is LoadStatus.Loading -> {
                        findViewById<StatefulView>(R.id.stateful_content).setContent(LoadingState())
                    }
                    is LoadStatus.Success -> {
                        findViewById<StatefulView>(R.id.stateful_content).clear()
                    }
                    is LoadStatus.Failure -> {
                        findViewById<StatefulView>(R.id.stateful_content).setContent(
                            LoadFailSimpleState(
                                object : ReloadListener {
                                    override fun onReloadClick() {
                                        // Retry reuses the normal refresh path, so it emits
                                        // Loading again and sends a new request.
                                        viewModel.refreshAction.onRefresh()
                                    }
                                }
                            )
                        )
                    }
                    else -> Unit
                }
            }
        // Starts the first load only after both subscriptions above exist, so neither the Loading
        // status nor the result is missed.
        viewModel.refreshAction.onRefresh()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * handle event when a template is used
     */
    @Subscribe
    fun onUseTemplate(templateEditorPlaceholder: TemplateEditorPlaceholder) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate, so the bus holds no reference to this activity
        // after it is destroyed.
        EventBus.getDefault().unregister(this)
    }

    override fun handleBackPressed(handled: Boolean) {
        super.handleBackPressed(handled)
        // A back press sends the same exit event as the close button, and the handled flag goes to
        // super unchanged.
        BiManagerUtils.trackPageEventV2("1,click,video_processor,exit_choose_creation_mode,115")
    }

    override fun finish() {
        // Every finish on this screen goes through finishWithoutAnimation, including the close
        // button and onUseTemplate.
        finishWithoutAnimation()
    }
}
