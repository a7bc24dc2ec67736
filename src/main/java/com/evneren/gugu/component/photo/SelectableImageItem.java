/*
 * Binds the grid cells of image files for selection. Each cell shows a thumbnail and, for names
 * ending in ".gif", a GIF badge; in multi-select mode it also shows a checkbox and a mask. A
 * checkbox click applies the maximum count and the optional filter from PhotoConfig before adding
 * the file to selectedFiles or removing it. Each change notifies the listener.
 */
package com.evneren.gugu.component.photo;

import android.view.View;
import android.widget.CheckBox;

import com.evneren.gugu.common.imageloader.SimpleImageView;
import com.evneren.gugu.data.R;
import com.evneren.lib.base.ToastUtils;
import com.evneren.lib.device.DimenUtils;
import com.evneren.lib.recyclerview.ItemBinder;
import com.evneren.lib.recyclerview.ViewHolderHelper;

import java.io.File;
import java.util.ArrayList;

public final class SelectableImageItem extends ItemBinder<File> implements View.OnClickListener {
    private PhotoConfig config;
    private SelectionListener listener;
    /**
     * Keeps files in the order they were chosen; each setSelected(file, true) call adds one entry.
     */
    final ArrayList<File> selectedFiles = new ArrayList<>();

    @Override
    public final void convert(ViewHolderHelper viewHolderHelper, File obj, int position) {
        final File file = obj;
        // The badge depends only on a lower-case ".gif" suffix in the name.
        boolean isGif = file.getName().endsWith(".gif");
        viewHolderHelper.setVisible(R.id.iv_cover, isGif);
        viewHolderHelper.setVisible(R.id.tv_tag, isGif);
        SimpleImageView sdvThumb = (SimpleImageView) viewHolderHelper.findView(R.id.sdv_thumb);
        sdvThumb.setAutoReleaseImage();
        sdvThumb.setImageURI(file);
        View mask = viewHolderHelper.findView(R.id.mask);
        CheckBox checkBox = (CheckBox) viewHolderHelper.findView(R.id.cb_check);
        // The tag lets onClick know which file this shared listener was clicked for.
        checkBox.setTag(file);
        checkBox.setOnClickListener(this);
        viewHolderHelper.setVisible(R.id.cb_check, this.config.multiSelect);
        // In single-select mode the checkbox is hidden and the mask and check state are left as
        // they were.
        if (this.config.multiSelect) {
            if (this.selectedFiles.contains(file)) {
                mask.setVisibility(View.VISIBLE);
                checkBox.setChecked(true);
                return;
            }
            mask.setVisibility(View.GONE);
            checkBox.setChecked(false);
        }
    }

    SelectableImageItem(PhotoConfig config, SelectionListener listener) {
        this.config = config;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.cb_check) {
            CheckBox check = (CheckBox) view;
            View mask = ((View) check.getParent()).findViewById(R.id.mask);
            File file = (File) view.getTag();
            int max = this.config.maxCount;
            // The CheckBox has already toggled when onClick runs. With maxCount 9 and 9 files
            // chosen, checking a tenth is undone; unchecking is never limited.
            if (check.isChecked() && this.selectedFiles.size() >= max) {
                ToastUtils.show(DimenUtils.getString(R.string.select_limit, Integer.valueOf(max)));
                check.setChecked(false);
                mask.setVisibility(View.GONE);
                return;
            }
            ShouldChooseChecker shouldChooseChecker = this.config.filter;
            ShouldChooseResult result = null;
            if (shouldChooseChecker != null) {
                result = shouldChooseChecker.check(file);
            }
            // No filter, or a null result, counts as accepted.
            if (result == null || result.isShouldChoose) {
                setSelected(file, check.isChecked());
                mask.setVisibility(check.isChecked() ? View.VISIBLE : View.GONE);
                return;
            }
            // A rejected file shows the filter's reason and its check is undone.
            ToastUtils.show(result.reason);
            check.setChecked(false);
            mask.setVisibility(View.GONE);
        }
    }

    public final void setSelected(File file, boolean selected) {
        if (selected) {
            this.selectedFiles.add(file);
        } else {
            this.selectedFiles.remove(file);
        }
        // The listener is notified on every call, even when the remove finds nothing.
        this.listener.onChangeSelectedImages();
    }

    @Override
    public final int getViewType(File obj) {
        return R.layout.item_image_selector_images;
    }

    interface SelectionListener {
        void onChangeSelectedImages();
    }
}
