package com.evneren.gugu.component.ui.fragment

import androidx.fragment.app.FragmentTransaction

/**
 * Host that reports its saved state and commits fragment transactions
 */
interface FragmentHost {
    /**
     * PendingFragmentQueue decides between running and queueing from this value alone.
     */
    fun isStateUnsafe(): Boolean
    fun commitTransaction(transaction: FragmentTransaction): Boolean
    fun commitNowTransaction(transaction: FragmentTransaction): Boolean
}
