/*
 * FragmentTransaction wrapper that records each operation on a delegate transaction and passes the
 * delegate to a FragmentHost when commit or commitNow is called. Every builder method forwards its
 * arguments and returns this wrapper rather than the delegate, so a chain of calls ends on the
 * overridden commit. The add overloads turn into a show when the fragment is already added, and
 * show itself takes the same path. commitAllowingStateLoss and commitNowAllowingStateLoss skip the
 * host and commit the delegate directly.
 */
package com.evneren.gugu.component.ui.fragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

class SafelyFragmentTransaction(
    private val host: FragmentHost,
    private val delegate: FragmentTransaction
) : FragmentTransaction() {

    override fun add(containerViewId: Int, fragment: Fragment): FragmentTransaction {
        // An already-added fragment is shown instead of being added again, because FragmentManager
        // rejects adding the same fragment twice. In that case the container id and tag are
        // ignored. For example, add(R.id.content, f) on an added f only records show(f).
        if (fragment.isAdded) {
            return showFragment(fragment)
        }
        delegate.add(containerViewId, fragment)
        // Returning this rather than delegate keeps later calls, especially commit, on the
        // wrapper.
        return this
    }

    override fun add(containerViewId: Int, fragment: Fragment, tag: String?): FragmentTransaction {
        if (fragment.isAdded) {
            return showFragment(fragment)
        }
        delegate.add(containerViewId, fragment, tag)
        return this
    }

    override fun add(fragment: Fragment, tag: String?): FragmentTransaction {
        if (fragment.isAdded) {
            return showFragment(fragment)
        }
        delegate.add(fragment, tag)
        return this
    }

    override fun addSharedElement(sharedElement: View, name: String): FragmentTransaction {
        delegate.addSharedElement(sharedElement, name)
        return this
    }

    override fun addToBackStack(name: String?): FragmentTransaction {
        delegate.addToBackStack(name)
        return this
    }

    override fun attach(fragment: Fragment): FragmentTransaction {
        delegate.attach(fragment)
        return this
    }

    override fun detach(fragment: Fragment): FragmentTransaction {
        delegate.detach(fragment)
        return this
    }

    override fun disallowAddToBackStack(): FragmentTransaction {
        delegate.disallowAddToBackStack()
        return this
    }

    override fun hide(fragment: Fragment): FragmentTransaction {
        delegate.hide(fragment)
        return this
    }

    override fun remove(fragment: Fragment): FragmentTransaction {
        delegate.remove(fragment)
        return this
    }

    override fun replace(containerViewId: Int, fragment: Fragment): FragmentTransaction {
        delegate.replace(containerViewId, fragment)
        return this
    }

    override fun replace(containerViewId: Int, fragment: Fragment, tag: String?): FragmentTransaction {
        delegate.replace(containerViewId, fragment, tag)
        return this
    }

    override fun runOnCommit(runnable: Runnable): FragmentTransaction {
        delegate.runOnCommit(runnable)
        return this
    }

    override fun setAllowOptimization(allowOptimization: Boolean): FragmentTransaction {
        delegate.setAllowOptimization(allowOptimization)
        return this
    }

    override fun setBreadCrumbShortTitle(res: Int): FragmentTransaction {
        delegate.setBreadCrumbShortTitle(res)
        return this
    }

    override fun setBreadCrumbShortTitle(text: CharSequence?): FragmentTransaction {
        delegate.setBreadCrumbShortTitle(text)
        return this
    }

    override fun setBreadCrumbTitle(res: Int): FragmentTransaction {
        delegate.setBreadCrumbTitle(res)
        return this
    }

    override fun setBreadCrumbTitle(text: CharSequence?): FragmentTransaction {
        delegate.setBreadCrumbTitle(text)
        return this
    }

    override fun setCustomAnimations(enter: Int, exit: Int): FragmentTransaction {
        delegate.setCustomAnimations(enter, exit)
        return this
    }

    override fun setCustomAnimations(enter: Int, exit: Int, popEnter: Int, popExit: Int): FragmentTransaction {
        delegate.setCustomAnimations(enter, exit, popEnter, popExit)
        return this
    }

    override fun setPrimaryNavigationFragment(fragment: Fragment?): FragmentTransaction {
        delegate.setPrimaryNavigationFragment(fragment)
        return this
    }

    override fun setReorderingAllowed(reorderingAllowed: Boolean): FragmentTransaction {
        delegate.setReorderingAllowed(reorderingAllowed)
        return this
    }

    override fun setTransition(transition: Int): FragmentTransaction {
        delegate.setTransition(transition)
        return this
    }

    override fun setTransitionStyle(styleRes: Int): FragmentTransaction {
        delegate.setTransitionStyle(styleRes)
        return this
    }

    override fun show(fragment: Fragment): FragmentTransaction =
            showFragment(fragment)

    /**
     * This commits the delegate at once, without asking the host whether the state is unsafe.
     */
    override fun commitAllowingStateLoss(): Int = delegate.commitAllowingStateLoss()

    override fun commitNowAllowingStateLoss() {
        delegate.commitNowAllowingStateLoss()
    }

    /**
     * It returns the wrapper type so the add overloads can return its result directly.
     */
    private fun showFragment(fragment: Fragment): SafelyFragmentTransaction {
        delegate.show(fragment)
        return this
    }

    /**
     * Both read the delegate, which holds every recorded operation. The wrapper keeps none itself.
     */
    override fun isEmpty(): Boolean = delegate.isEmpty

    override fun isAddToBackStackAllowed(): Boolean = delegate.isAddToBackStackAllowed

    @Deprecated(
            message = "统一使用 safeCommit() 方法替代",
            replaceWith = ReplaceWith("safeCommit()")
    )
    /**
     * The host receives the delegate, not this wrapper. The result is 0 when commitTransaction
     * returns true and -1 when it returns false, so callers never get the back-stack id that a
     * real commit returns.
     */
    override fun commit(): Int {
        return if (host.commitTransaction(delegate)) 0 else -1
    }

    @Deprecated(
            message = "统一使用 safeCommitNow() 方法替代",
            replaceWith = ReplaceWith("safeCommitNow()")
    )
    override fun commitNow() {
        // The Boolean from commitNowTransaction is dropped, so callers of commitNow cannot see the
        // host's result.
        host.commitNowTransaction(delegate)
    }

}
