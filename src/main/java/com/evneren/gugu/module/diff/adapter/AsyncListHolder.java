/*
 * Keeps a multi-type adapter's contents in step with submitted lists and sends row notifications
 * to it. A null list or the first list is applied at once. Later lists are diffed against the last
 * applied list on the AsyncDifferConfig background executor, and the result is posted to the main
 * thread. A version counter makes sure only the newest submission's result is applied.
 */
package com.evneren.gugu.module.diff.adapter;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import com.evneren.gugu.common.utils.AppContextHolder;
import com.evneren.lib.recyclerview.MultipleTypeRecyclerAdapter;

import java.util.List;

public final class AsyncListHolder {
    private MultipleTypeRecyclerAdapter adapter;
    private final ListUpdateCallback listUpdateCallback;
    final AsyncDifferConfig<Object> asyncDifferConfig;
    /**
     * Generation of the latest submission, compared on the main thread to spot stale diff results.
     */
    private int version;
    /**
     * Last applied list, or null before the first list and after a null submission; it forms the
     * old side of the next diff.
     */
    public List<Object> items;

    public AsyncListHolder(MultipleTypeRecyclerAdapter adapter, DiffUtil.ItemCallback<Object> callback) {
        this.adapter = adapter;
        listUpdateCallback = new AdapterListUpdateCallback(adapter);
        asyncDifferConfig = new AsyncDifferConfig.Builder<>(callback).build();
    }

    public final void submitList(final List<Object> newList) {
        // Bumped before any branch runs, so a null or first-list submission also invalidates diffs
        // still running.
        final int runGeneration = ++version;
        if (newList == null) {
            // Taken before clearing so the removal notice covers every row that was shown.
            int countRemoved = adapter.items.contents.size();
            items = null;
            adapter.items.contents.clear();
            listUpdateCallback.onRemoved(0, countRemoved);
            return;
        }

        List<Object> previousList = items;
        if (previousList == null) {
            items = newList;
            adapter.items.contents.replaceAll(newList);
            listUpdateCallback.onInserted(0, newList.size());
            return;
        }
        // Diffs against the last applied list, not one still being diffed: with A applied and B
        // pending, submitting C diffs A against C.
        final List<Object> oldList = previousList;
        asyncDifferConfig.getBackgroundThreadExecutor()
                .execute(() -> calculateDiffInBackground(oldList, newList, runGeneration));
    }

    private void calculateDiffInBackground(final List oldList, final List newList,
                                           final int runGeneration) {
        final DiffUtil.DiffResult result =
                DiffUtil.calculateDiff(new DiffUtil.Callback() {
                    @Override
                    public int getOldListSize() {
                        return oldList.size();
                    }

                    @Override
                    public int getNewListSize() {
                        return newList.size();
                    }

                    @Override
                    public boolean areItemsTheSame(int oldPos, int newPos) {
                        // Positions outside either list return false instead of throwing; valid
                        // pairs are passed on to the configured item callback.
                        if (oldPos >= 0 && oldPos < oldList.size() &&
                                newPos >= 0 && newPos < newList.size()) {
                            final Object oldItem = oldList.get(oldPos);
                            final Object newItem = newList.get(newPos);
                            return asyncDifferConfig.getDiffCallback().areItemsTheSame(oldItem, newItem);
                        }
                        return false;
                    }

                    @Override
                    public boolean areContentsTheSame(int oldPos, int newPos) {
                        if (oldPos >= 0 && oldPos < oldList.size() &&
                                newPos >= 0 && newPos < newList.size()) {
                            final Object oldItem = oldList.get(oldPos);
                            final Object newItem = newList.get(newPos);
                            return asyncDifferConfig.getDiffCallback().areContentsTheSame(oldItem, newItem);
                        }
                        return false;
                    }

                    @Override
                    public Object getChangePayload(int oldPos, int newPos) {
                        // incorrect case
                        if (oldPos < 0 || oldPos >= oldList.size() ||
                                newPos < 0 || newPos >= newList.size()) {
                            return null;
                        }
                        final Object oldItem = oldList.get(oldPos);
                        final Object newItem = newList.get(newPos);
                        return asyncDifferConfig.getDiffCallback().getChangePayload(oldItem, newItem);
                    }
                });

        AppContextHolder.runOnMainThread(() ->
                applyDiffResult(runGeneration, newList, result));
    }

    private void applyDiffResult(int runGeneration, List newList, DiffUtil.DiffResult result) {
        // results of an outdated submission are dropped
        if (version == runGeneration) {
            items = newList;
            adapter.items.contents.replaceAll(newList);
            // Contents are replaced before dispatch, so the adapter already holds the new list
            // when the notifications arrive.
            result.dispatchUpdatesTo(listUpdateCallback);
        }
    }
}
