/*
 * A process-wide singleton that holds the undo and redo stacks of edit steps and a transition
 * cache. Both getters return the live lists, so callers push and pop on them directly, and canUndo
 * and canRedo just test them for emptiness. clearAll resets both stacks and the cache together.
 * The listener is only stored here.
 */
package com.evneren.gugu.modules.short_video.editor.main.command

import com.evneren.gugu.data.model.short_video.editor.TransitionInfo
import java.util.LinkedList

class EditHistory private constructor() {
    companion object {
        /**
         * Synchronized lazy creation gives one instance, built on first access even across
         * threads.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { EditHistory() }
    }

    private val undoStack = LinkedList<EditCommand.EditStep>()
    private val redoStack = LinkedList<EditCommand.EditStep>()

    val transitionCache : TransitionCache by lazy { TransitionCache() }

    /**
     * This returns the list itself, not a copy, so changes made by the caller change the history.
     */
    fun getUndoStack() : LinkedList<EditCommand.EditStep>{
        return undoStack
    }

    fun getRedoStack() : LinkedList<EditCommand.EditStep>{
        return redoStack
    }

    /**
     * 清空历史记录
     */
    fun clearAll() {
        undoStack.clear()
        redoStack.clear()
        transitionCache.clearAll()
    }

    val transitions: List<Pair<Int, TransitionInfo>>
    get() {
        // Each call builds a new list of (key, transition) pairs in the SparseArray's ascending
        // key order. It reads forwardMap only.
        val ts = ArrayList<Pair<Int, TransitionInfo>>()
        transitionCache.forwardMap.let {forwardMap ->
            for (i in 0 until forwardMap.size()) {
                val key = forwardMap.keyAt(i)
                val transition = forwardMap.valueAt(i)
                ts.add(key to transition)
            }
        }
        return ts
    }

    fun canUndo(): Boolean {
        return undoStack.size > 0
    }

    fun canRedo(): Boolean {
        return redoStack.size > 0
    }

    var listener: EditListener? = null

    interface EditListener {
        fun onHistoryChanged()
    }
}
