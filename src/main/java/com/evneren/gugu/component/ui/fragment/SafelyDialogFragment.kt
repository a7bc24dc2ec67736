/*
 * Base dialog fragment that sends fragment commits and dismissal through a lazily built
 * PendingFragmentQueue, which is flushed in onResume and cleared in onDestroy. dismiss() is
 * redirected to safeDismiss, and superDismiss is the route here to the framework dismiss. The
 * state counts as unsafe while the dialog is not resumed or after its state has been saved. A
 * per-view lookup cache is emptied in onDestroyView.
 */
package com.evneren.gugu.component.ui.fragment

import android.view.View
import androidx.fragment.app.FragmentTransaction
import com.trello.rxlifecycle2.components.support.RxDialogFragment
import java.util.HashMap

/**
 * Safely `DialogFragment` that defers fragment transactions and dismissal while its state can not be changed.
 */
open class SafelyDialogFragment : RxDialogFragment(), FragmentHost {

    override fun commitTransaction(delegate: FragmentTransaction): Boolean {
        return stateHandler.commitOrQueue(this, delegate)
    }

    override fun commitNowTransaction(delegate: FragmentTransaction): Boolean {
        return stateHandler.commitNowOrQueue(this, delegate)
    }

    /**
     * close safely
     */
    fun safeDismiss() {
        stateHandler.showDialogOrQueue(this)
    }

    fun superDismiss() {
        super.dismiss()
    }

    override fun onResume() {
        super.onResume()
        stateHandler.flush(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        stateHandler.clearPending()
    }

    override fun isStateUnsafe(): Boolean = !isResumed || isStateSaved

    @Deprecated(
            message = "统一使用 safeDismiss() 方法替代",
            replaceWith = ReplaceWith("safeDismiss()")
    )
    override fun dismiss() {
        safeDismiss()
    }

    private val stateHandler by lazy { PendingFragmentQueue() }
    private val safelyFragmentManager by lazy { SafelyFragmentManager(this, childFragmentManager) }

    companion object {
        @JvmStatic
        fun safeDismissFragment(dialogFragment: SafelyDialogFragment) {
            dialogFragment.safeDismiss()
        }
    }

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * As long as the find View gets the cache from it, the cache will be cleared when the View is destroyed
     */
    fun findCachedView(id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        return cache.getOrPut(id) {
            // Because the lambda is inline, this return null exits findCachedView without storing
            // anything. As a result, a missing view, or a lookup before the view exists or after
            // onDestroyView, is never cached.
            view?.findViewById<View>(id) ?: return null
        }
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
