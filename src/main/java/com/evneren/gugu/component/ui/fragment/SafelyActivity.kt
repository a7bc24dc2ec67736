/*
 * Base activity that sends fragment commits and back presses through a lazily built
 * PendingFragmentQueue, and swallows key events while isStateUnsafe is true. The state counts as
 * unsafe when the active flag is off, or when the wrapped manager reports saved state. The flag is
 * set in onCreate and onResumeFragments and cleared in onPause. getSupportFragmentManager hands
 * out a SafelyFragmentManager whose transactions commit back through this host. The queue is
 * flushed in onResumeFragments and cleared in onDestroy, and superOnBackPressed is the direct
 * route to the framework back behavior.
 */
package com.evneren.gugu.component.ui.fragment

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.evneren.lib.app.AbsActivity
import java.util.HashMap

abstract class SafelyActivity : AbsActivity(), FragmentHost {

    @Volatile
    private var active = false
    private var viewCache: HashMap<Int, View?>? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        active = true
    }

    public override fun onResumeFragments() {
        super.onResumeFragments()
        // The flag is set before flush, so that during the flush the host does not read as unsafe
        // through this flag.
        active = true
        stateHandler.flush(this)
    }

    public override fun onPause() {
        super.onPause()
        active = false
    }

    public override fun onDestroy() {
        super.onDestroy()
        stateHandler.clearPending()
    }

    override fun isStateUnsafe(): Boolean =
            !active || safelyFragmentManager.isStateSaved

    override fun commitTransaction(delegate: FragmentTransaction): Boolean {
        return stateHandler.commitOrQueue(this, delegate)
    }

    override fun commitNowTransaction(delegate: FragmentTransaction): Boolean {
        return stateHandler.commitNowOrQueue(this, delegate)
    }

    fun safeOnBackPressed() {
        handleBackPressed(false)
    }

    @Deprecated(
            message = "统一使用 safeOnBackPressed() 方法替代",
            replaceWith = ReplaceWith("safeOnBackPressed()")
    )
    override fun onBackPressed() {
        handleBackPressed(false)
    }

    @Suppress("MemberVisibilityCanBePrivate")
    open fun handleBackPressed(needNotify: Boolean) {
        stateHandler.finishActivityOrQueue(this, needNotify)
    }

    fun superOnBackPressed() {
        super.onBackPressed()
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the key while the state is unsafe, so super never handles it.
        return if(isStateUnsafe()) true else super.onKeyUp(keyCode, event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if(isStateUnsafe()) true else super.onKeyDown(keyCode, event)
    }

    private val stateHandler by lazy { PendingFragmentQueue() }
    /**
     * The call has to be super.getSupportFragmentManager(), because the plain call is overridden
     * below to return this property and would recurse into this initializer.
     */
    val safelyFragmentManager by lazy { SafelyFragmentManager(this, super.getSupportFragmentManager()) }

    @Deprecated(
            message = "统一使用 getSafelyFragmentManager() 方法替代",
            replaceWith = ReplaceWith("getSafelyFragmentManager()")
    )
    override fun getSupportFragmentManager(): FragmentManager = safelyFragmentManager

    fun findCachedView(id: Int): View? {
        // getOrPut treats a stored null as absent, so an id with no view is looked up again on
        // every call. Nothing in this class clears the cache.
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        return cache.getOrPut(id) {
            findViewById<View>(id)
        }
    }
}
