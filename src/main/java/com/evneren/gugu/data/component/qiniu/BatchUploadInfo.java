/*
 * Builds one ImageUploadInfo per pair, using the pair's first value as the storage path and its
 * second as the file, and reports the batch's progress as the mean percent.
 */
package com.evneren.gugu.data.component.qiniu;

import android.util.Pair;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class BatchUploadInfo {
    final List<ImageUploadInfo> items = new ArrayList<>();

    BatchUploadInfo(List<Pair<String, File>> list) {
        for (Pair<String, File> item : list) {
            items.add(new ImageUploadInfo(item.second, item.first));
        }
    }

    public final double averagePercent() {
        if (items.isEmpty()) {
            // An empty batch counts as finished, which also avoids dividing by zero.
            return 1;
        }
        double totalPercent = 0;
        for (UploadInfo item : items) {
            totalPercent += item.percent;
        }
        // Two items at 0.5 and 1.0 give 0.75.
        return totalPercent / items.size();
    }

    public final List<ImageUploadInfo> getItems() {
        // The list is copied but the items are shared, so progress updates on them stay visible.
        return new ArrayList<>(items);
    }

    @Override
    public final String toString() {
        return "BatchImageUploadInfo{" +
                "total=" + items.size() +
                ", totalPercent=" + averagePercent() +
                ", items=" + items +
                '}';
    }
}
