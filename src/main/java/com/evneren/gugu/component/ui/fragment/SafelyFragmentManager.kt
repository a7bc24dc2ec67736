/*
 * FragmentManager that passes its calls to a real manager. beginTransaction wraps the delegate's
 * transaction in a SafelyFragmentTransaction bound to the same host. Commits made through such a
 * transaction therefore reach FragmentHost.commitTransaction or commitNowTransaction rather than
 * the real manager directly. Lookups, listeners, back-stack reads and pops, and isStateSaved all
 * answer from the delegate, so the wrapper holds no fragment state of its own. SafelyActivity
 * reads isStateSaved through this class when it decides whether its state is unsafe.
 */
package com.evneren.gugu.component.ui.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import java.io.FileDescriptor
import java.io.PrintWriter

@Suppress("unused")
class SafelyFragmentManager(
    private val host: FragmentHost,
    private val delegate: FragmentManager
) : FragmentManager() {

    override fun beginTransaction(): FragmentTransaction {
        // Each call builds a new wrapper around a new delegate transaction. The host given here is
        // the one that later receives the commit.
        return SafelyFragmentTransaction(host, delegate.beginTransaction())
    }

    override fun putFragment(bundle: Bundle, key: String, fragment: Fragment) {
        delegate.putFragment(bundle, key, fragment)
    }

    override fun findFragmentById(id: Int): Fragment? {
        return delegate.findFragmentById(id)
    }

    override fun findFragmentByTag(tag: String?): Fragment? {
        // A null tag short-circuits to null, so the delegate is only ever asked with a non-null
        // tag.
        if (null == tag) {
            return null
        }
        return delegate.findFragmentByTag(tag)
    }

    override fun getFragment(bundle: Bundle, key: String): Fragment? {
        return delegate.getFragment(bundle, key)
    }

    override fun getFragments(): MutableList<Fragment> {
        return delegate.fragments
    }

    override fun saveFragmentInstanceState(fragment: Fragment): Fragment.SavedState? {
        return delegate.saveFragmentInstanceState(fragment)
    }

    override fun addOnBackStackChangedListener(listener: OnBackStackChangedListener) {
        delegate.addOnBackStackChangedListener(listener)
    }

    override fun removeOnBackStackChangedListener(listener: OnBackStackChangedListener) {
        delegate.removeOnBackStackChangedListener(listener)
    }

    override fun registerFragmentLifecycleCallbacks(
        cb: FragmentLifecycleCallbacks,
        recursive: Boolean
    ) {
        delegate.registerFragmentLifecycleCallbacks(cb, recursive)
    }

    override fun unregisterFragmentLifecycleCallbacks(cb: FragmentLifecycleCallbacks) {
        delegate.unregisterFragmentLifecycleCallbacks(cb)
    }

    override fun getPrimaryNavigationFragment(): Fragment? = delegate.primaryNavigationFragment

    override fun getBackStackEntryCount(): Int = delegate.backStackEntryCount

    override fun getBackStackEntryAt(index: Int): BackStackEntry {
        return delegate.getBackStackEntryAt(index)
    }

    override fun executePendingTransactions(): Boolean {
        return delegate.executePendingTransactions()
    }

    override fun dump(prefix: String, fd: FileDescriptor?, writer: PrintWriter, args: Array<out String>?) {
        delegate.dump(prefix, fd, writer, args)
    }

    override fun popBackStack() {
        // Pops go straight to the delegate. Only transactions started by beginTransaction pass
        // through the host.
        delegate.popBackStack()
    }

    override fun popBackStack(name: String?, flags: Int) {
        delegate.popBackStack(name, flags)
    }

    override fun popBackStack(id: Int, flags: Int) {
        delegate.popBackStack(id, flags)
    }

    override fun popBackStackImmediate(): Boolean {
        return delegate.popBackStackImmediate()
    }

    override fun popBackStackImmediate(name: String?, flags: Int): Boolean {
        return delegate.popBackStackImmediate(name, flags)
    }

    override fun popBackStackImmediate(id: Int, flags: Int): Boolean {
        return delegate.popBackStackImmediate(id, flags)
    }

    override fun isDestroyed(): Boolean = delegate.isDestroyed

    override fun isStateSaved(): Boolean = delegate.isStateSaved
}
