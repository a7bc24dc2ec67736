/*
 * Keeps at most one panel: each load clears the previous one, builds a new ChooseResourceView,
 * wires it to the caller's onLoaded and ResourcePackageCallback, and adds it at the bottom of the
 * activity's content view. The context must be an Activity, since it is cast to one to reach that
 * view. clear disposes the panel's subscriptions and detaches it.
 */
package com.evneren.gugu.modules.short_video.editor.resource

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.evneren.gugu.common.ui.ResultCallback
import com.evneren.gugu.data.model.menu.ResourceInfo
import com.evneren.gugu.data.model.menu.ResourceInfoAtom
import com.evneren.gugu.data.model.menu.ResourcePackageInfo
import com.evneren.gugu.modules.creation.menu.choose.ChooseResourceView

/**
 * Shows a package in the [ChooseResourceView] panel at the bottom of the activity: a chosen
 * resource goes to onLoaded, a buy to the package callback.
 */
class ChooseResourceLoader(private val context: Context) : ResourceLoader {
    /**
     * The panel now shown; null before the first load and after clear.
     */
    private var chooseView: ChooseResourceView? = null

    override fun loadResource(
        info: ResourcePackageInfo, atom: ResourceInfoAtom,
        onLoaded: (ResourceInfo<*>, ResourceInfoAtom) -> Unit,
        packageCallback: ResourcePackageCallback
    ) {
        // Removing any earlier panel first keeps two panels from stacking.
        clear()
        val view = ChooseResourceView(context)
        view.packageInfo = info
        view.currentAtom = atom
        view.keepOpenAfterBuy = true
        // The result pair is split into the chosen resource and its atom.
        view.resultCallback = ResultCallback { onLoaded(it.first, it.second) }
        view.listener = object : ChooseResourceView.ResourceChooseListener {
            override fun onPanelClose() = packageCallback.onClose()
            override fun onPackageSelected(packageInfo: ResourcePackageInfo) = packageCallback.onPackageSelected(packageInfo)
            // A purchase's outcome, failed or not, reaches the callback with its success flag.
            override fun onPackageBought(packageInfo: ResourcePackageInfo, success: Boolean) =
                packageCallback.onPackageToggled(packageInfo, success)
        }
        (context as Activity).findViewById<ViewGroup>(android.R.id.content).addView(view,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        // Kept so clear can tear this panel down later.
        chooseView = view
        view.onReset()
    }

    override fun clear() {
        // Subscriptions are disposed before the view is detached; both calls are skipped when no
        // panel is shown.
        chooseView?.disposeSubscriptions()
        chooseView?.detach()
        chooseView = null
    }
}
