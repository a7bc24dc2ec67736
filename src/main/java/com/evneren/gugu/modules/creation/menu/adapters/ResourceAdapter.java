/*
 * Binds one ResourceInfo per recycler item: a cover image, the name, an optional child-count badge
 * and a new flag, with the public switches deciding which extras appear. Subclasses may override
 * getScaleType to change how the cover fits, and selection state is pushed onto the content layout
 * and the name.
 */
package com.evneren.gugu.modules.creation.menu.adapters;

import android.widget.ImageView;

import com.evneren.gugu.common.base.adapter.ItemConverter;
import com.evneren.gugu.common.imageloader.SimpleImageView;
import com.evneren.gugu.data.R;
import com.evneren.gugu.data.component.qiniu.QiniuUrls;
import com.evneren.gugu.data.model.menu.ResourceInfo;
import com.evneren.lib.base.CollectionUtils;
import com.evneren.lib.device.ScreenMetrics;
import com.evneren.lib.recyclerview.ViewHolderHelper;

public class ResourceAdapter extends ItemConverter<ResourceInfo> {
    /**
     * Computed once when the class loads; a 360dp wide screen gives 72 for both sides of the
     * requested thumbnail.
     */
    private static final int thumbSize = ScreenMetrics.getScreenWidthDp() / 5;
    public boolean showChildCount = false;
    public boolean showName = false;
    private boolean showNewFlag = false;

    public ResourceAdapter() {
        super(R.layout.item_editor_menu_resource, ResourceInfo.class);
    }

    @Override
    public void convert(ViewHolderHelper viewHolderHelper, ResourceInfo data, int position) {
        SimpleImageView image = (SimpleImageView) viewHolderHelper.findView(R.id.sdv_cover);
        image.setScaleType(getScaleType());
        image.setImageURI(QiniuUrls.publicImageUri(data.thumbnail, thumbSize, thumbSize));
        viewHolderHelper.setText(R.id.tv_name, data.name);

        int childCount = 0;
        if (showChildCount) {
            childCount = data.childrenCount;
            // A non-empty list overrides childrenCount: childrenCount 5 with a 3-item list shows
            // 3.
            if (!CollectionUtils.isEmpty(data.list)) {
                childCount = data.list.size();
            }
            viewHolderHelper.setText(R.id.tv_flag_number, String.valueOf(childCount));
            // The badge appears only above one, so a count of 0 or 1 keeps it hidden.
            viewHolderHelper.setVisible(R.id.tv_flag_number, childCount > 1);
        } else {
            viewHolderHelper.setVisible(R.id.tv_flag_number, false);
        }
        viewHolderHelper.setVisible(R.id.iv_flag_new, showNewFlag && data.hasNew == 1);
        viewHolderHelper.setVisible(R.id.tv_name, showName);
    }

    protected ImageView.ScaleType getScaleType() {
        return ImageView.ScaleType.CENTER_CROP;
    }

    @Override
    public final void onSelectionChanged(ViewHolderHelper helper, ResourceInfo data, boolean isSelected) {
        // Super runs first, then both views get the selected state so their selectors can redraw.
        super.onSelectionChanged(helper, data, isSelected);
        helper.setSelected(R.id.layout_content, isSelected);
        helper.setSelected(R.id.tv_name, isSelected);
    }
}
