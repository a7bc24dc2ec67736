/*
 * Supplies the rows of a folder list for an image picker: each row shows a bucket's name, its
 * image count through a format string, its cover image or a default drawable, and an icon that
 * marks one selected row. setBuckets replaces the backing list. getView reuses recycled rows
 * through a holder kept in the view's tag. setSelectedPosition changes which row gets the selected
 * icon, but only rows bound after the call show the change.
 */
package com.evneren.gugu.component.photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evneren.gugu.common.imageloader.SimpleImageView;
import com.evneren.gugu.data.R;
import com.evneren.gugu.data.model.media.ImageBucket;
import com.evneren.lib.device.DimenUtils;

import java.util.ArrayList;
import java.util.List;

final class FolderAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount returns 0 and getView is not reached until setBuckets gives it a
     * non-empty list.
     */
    private List<ImageBucket> buckets = new ArrayList();
    private LayoutInflater inflater;
    private int selectedPosition = 0;

    static final class FolderViewHolder {
        SimpleImageView cover;
        ImageView check;
        TextView count;
        TextView name;

        public FolderViewHolder(View view) {
            this.cover = (SimpleImageView) view.findViewById(R.id.sdv_cover);
            this.name = (TextView) view.findViewById(R.id.tv_folder_name);
            this.count = (TextView) view.findViewById(R.id.tv_image_count);
            this.check = (ImageView) view.findViewById(R.id.iv_folder_check);
            // Storing the holder as the tag lets getView get the child views back from a recycled
            // row without another findViewById.
            view.setTag(this);
        }
    }

    @Override
    public final Object getItem(int i) {
        return getBucket(i);
    }

    FolderAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    public final void setBuckets(List<ImageBucket> list) {
        // A null or empty list clears the current list in place, and that may be the caller's list
        // from an earlier call. A non-empty list is kept as the same object, not copied.
        if (list == null || list.size() <= 0) {
            this.buckets.clear();
        } else {
            this.buckets = list;
        }
    }

    @Override
    public final int getCount() {
        return this.buckets.size();
    }

    private ImageBucket getBucket(int i) {
        return this.buckets.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        FolderViewHolder holder;
        if (view != null) {
            // A recycled row already holds its holder, so only a new row is inflated; passing
            // false leaves attaching the row to the list.
            holder = (FolderViewHolder) view.getTag();
        } else {
            view = this.inflater.inflate(R.layout.item_image_selector_folder, viewGroup, false);
            holder = new FolderViewHolder(view);
        }
        ImageBucket item = getBucket(i);
        holder.name.setText(item.displayName);
        holder.count.setText(DimenUtils.getString(R.string.folder_image_count, Long.valueOf(item.imageCount)));
        if (item.coverImage != null) {
            holder.cover.setImageURI(item.coverImage);
        } else {
            holder.cover.setImageURI(Integer.valueOf(R.drawable.default_image));
        }
        // Each row shows an icon: the selected one gets the selection mark and every other row
        // gets the arrow.
        holder.check.setVisibility(View.VISIBLE);
        if (this.selectedPosition == i) {
            holder.check.setImageResource(R.drawable.list_selected);
        } else {
            holder.check.setImageResource(R.drawable.arrow);
        }
        return view;
    }

    final void setSelectedPosition(int i) {
        if (this.selectedPosition != i) {
            this.selectedPosition = i;
        }
    }
}
