package com.evneren.gugu.component.ui.fragment

import androidx.fragment.app.FragmentTransaction

import com.evneren.lib.base.AppLog

import java.lang.ref.WeakReference

/**
 * Queue for pending fragment operations
 * Thread-safe: all public methods are synchronized
 */
internal class PendingFragmentQueue {
    private val pending = mutableListOf<PendingOp>()
    
    /**
     * Commit a fragment transaction with state check.
     * If state is saved, the transaction is queued for later execution.
     * 
     * @return true if committed immediately, false if queued
     */
    @Synchronized
    fun commitOrQueue(host: FragmentHost, transaction: FragmentTransaction): Boolean {
        return if (!host.isStateUnsafe()) {
            transaction.commit()
            true
        } else {
            pending.add(PendingOp.CommitOp(transaction))
            false
        }
    }
    
    /**
     * Commit a fragment transaction immediately (synchronous) with state check.
     * 
     * @return true if committed immediately, false if queued
     */
    @Synchronized
    fun commitNowOrQueue(host: FragmentHost, transaction: FragmentTransaction): Boolean {
        return if (!host.isStateUnsafe()) {
            transaction.commitNow()
            true
        } else {
            pending.add(PendingOp.CommitNowOp(transaction))
            false
        }
    }
    
    /**
     * Dismiss a dialog with state check.
     * If state is saved, the dismiss is queued for later execution.
     * 
     * @return true if executed immediately, false if queued
     */
    @Synchronized
    fun showDialogOrQueue(fragment: SafelyDialogFragment): Boolean {
        return if (!fragment.isStateUnsafe()) {
            try {
                fragment.superDismiss()
            } catch (e: Throwable) {
                AppLog.error(e)
            }
            true
        } else {
            // The queued op holds a strong reference to the dialog until flush or clearPending
            // runs.
            pending.add(PendingOp.DismissOp(fragment))
            false
        }
    }
    
    /**
     * Handle activity finish with state check.
     * Unless [allowStateLoss] is set, the call is queued while state is saved.
     * 
     * @return true if executed immediately, false if queued
     */
    @Synchronized
    fun finishActivityOrQueue(
        activity: SafelyActivity,
        allowStateLoss: Boolean
    ): Boolean {
        // With allowStateLoss set, the call runs at once even while state is saved.
        return if (allowStateLoss || !activity.isStateUnsafe()) {
            try {
                activity.superOnBackPressed()
            } catch (e: Throwable) {
                AppLog.error(e)
            }
            true
        } else {
            // A weak reference, so a queued op does not keep a destroyed activity alive.
            pending.add(PendingOp.ActivityOp(WeakReference(activity)))
            false
        }
    }
    
    /**
     * Flush all pending operations.
     * 
     * @return true if any operations were flushed
     */
    @Synchronized
    fun flush(host: FragmentHost): Boolean {
        // Returns false on an empty queue without asking the host for its state.
        if (pending.isEmpty()) return false
        
        pending.forEach { op ->
            val stateSaved = host.isStateUnsafe()
            try {
                when (op) {
                    is PendingOp.CommitOp -> {
                        if (!stateSaved) {
                            op.transaction.commit()
                        } else {
                            op.transaction.commitAllowingStateLoss()
                        }
                    }
                    is PendingOp.CommitNowOp -> {
                        if (!stateSaved) {
                            op.transaction.commitNow()
                        } else {
                            op.transaction.commitNowAllowingStateLoss()
                        }
                    }
                    is PendingOp.DismissOp -> {
                        if (!stateSaved) {
                            op.dialog.dismiss()
                        } else {
                            op.dialog.dismissAllowingStateLoss()
                        }
                    }
                    is PendingOp.ActivityOp -> {
                        // Skipped silently if the activity has already been collected.
                        op.activityRef.get()?.superOnBackPressed()
                    }
                }
            } catch (e: Throwable) {
                AppLog.error(e)
            }
        }
        // Cleared after the loop, so failed ops are dropped and not retried.
        pending.clear()
        return true
    }
    
    /**
     * Clear all pending operations.
     */
    @Synchronized
    fun clearPending() {
        pending.clear()
    }
}
