/*
 * Each subclass holds one operation queued while state is saved; flush picks the commit, dismiss
 * or back-press call by subclass.
 */
package com.evneren.gugu.component.ui.fragment

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentTransaction

import java.lang.ref.WeakReference

/**
 * Represents a pending fragment operation
 */
internal sealed class PendingOp {
    class CommitOp(val transaction: FragmentTransaction) : PendingOp()
    class CommitNowOp(val transaction: FragmentTransaction) : PendingOp()
    class DismissOp(val dialog: DialogFragment) : PendingOp()
    /**
     * Held weakly, so flush skips the back-press once the activity is collected.
     */
    class ActivityOp(val activityRef: WeakReference<SafelyActivity>) : PendingOp()
}
