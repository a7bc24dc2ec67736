/*
 * Base fragment that commits transactions through a lazily built PendingFragmentQueue, which is
 * flushed in onResume and cleared in onDestroy. The state counts as unsafe unless the fragment is
 * resumed and its state is not yet saved. It offers two SafelyFragmentManager wrappers, one around
 * its own fragmentManager and one around childFragmentManager, and both route commits back to this
 * fragment. A view lookup cache is emptied in onDestroyView.
 */
package com.evneren.gugu.component.ui.fragment

import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.evneren.lib.app.lifecycle.LifecycleFragment
import java.util.HashMap

/**
 * Safely `Fragment` that defers fragment transactions while its state can not be changed.
 */
open class SafelyFragment : LifecycleFragment(), FragmentHost {

    override fun commitTransaction(delegate: FragmentTransaction): Boolean {
        return stateHandler.commitOrQueue(this, delegate)
    }

    override fun commitNowTransaction(delegate: FragmentTransaction): Boolean {
        return stateHandler.commitNowOrQueue(this, delegate)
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

    private val stateHandler by lazy { PendingFragmentQueue() }

    private var safeManager: SafelyFragmentManager? = null

    fun getSafeFragmentManager(): FragmentManager? {
        // While the fragment has no fragmentManager the wrapper stays null, and the next call
        // tries again. Once built, the wrapper is reused.
        if(null == safeManager) {
            safeManager = fragmentManager?.let {
                SafelyFragmentManager(this, it)
            }
        }
        return safeManager
    }

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * As long as the find View gets the cache from it, the cache will be cleared when the View is destroyed
     */
    fun findCachedView(id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        return cache.getOrPut(id) {
            // A null result returns from findCachedView without being cached.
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

    val safelyFragmentManager by lazy { SafelyFragmentManager(this, childFragmentManager) }
}
