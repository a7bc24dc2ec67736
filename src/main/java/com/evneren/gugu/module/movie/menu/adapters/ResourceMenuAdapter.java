/*
 * Binds Resource items into editor menu cells with a square cover, a name and an optional count
 * badge, and mirrors selection onto the content layout and the name view. convert only casts the
 * item and hands it to bindResource, so callers holding a typed Resource can bind directly. The
 * public flags showCount and isSelected are read on each bind and apply to every cell alike.
 */
package com.evneren.gugu.module.movie.menu.adapters;

import android.widget.ImageView;

import com.evneren.gugu.common.base.adapter.ItemConverter;
import com.evneren.gugu.common.imageloader.SimpleImageView;
import com.evneren.gugu.data.R;
import com.evneren.gugu.data.component.qiniu.QiniuUrls;
import com.evneren.gugu.data.model.menu.Resource;
import com.evneren.lib.device.ScreenMetrics;
import com.evneren.lib.base.CollectionUtils;
import com.evneren.lib.recyclerview.ViewHolderHelper;

public class ResourceMenuAdapter extends ItemConverter {
    public boolean showCount = false;
    private boolean highlighted = false;
    public boolean isSelected = false;
    /**
     * Screen width in dp divided by 5 and fixed at class load; integer division turns 411 dp into
     * 82.
     */
    private static final int thumbnailSize = ScreenMetrics.getScreenWidthDp() / 5;

    public ResourceMenuAdapter() {
        super(R.layout.item_editor_menu_resource, Resource.class);
    }

    @Override
    public void convert(ViewHolderHelper viewHolderHelper, Object item, int position) {
        bindResource(viewHolderHelper, (Resource) item, position);
    }

    @Override
    public final void onSelectionChanged(ViewHolderHelper viewHolderHelper, Object item, boolean selected) {
        super.onSelectionChanged(viewHolderHelper, (Resource) item, selected);
        viewHolderHelper.setSelected(R.id.layout_content, selected);
        viewHolderHelper.setSelected(R.id.tv_name, selected);
    }

    public void bindResource(ViewHolderHelper viewHolderHelper, Resource item, int position) {
        SimpleImageView simpleDraweeView = (SimpleImageView) viewHolderHelper.findView(R.id.sdv_cover);
        simpleDraweeView.setScaleType(getScaleType());
        simpleDraweeView.setImageURI(QiniuUrls.publicImageUri(item.thumbnail,
                thumbnailSize, thumbnailSize));
        viewHolderHelper.setText(R.id.tv_name, item.name);
        if (showCount) {
            // Null or empty atoms count as 0. The badge shows only from 2 up, so 3 atoms show "3",
            // while 1 atom sets "1" but stays hidden.
            int size = CollectionUtils.isEmpty(item.atoms) ? 0 : item.atoms.size();
            viewHolderHelper.setText(R.id.tv_flag_number, String.valueOf(size));
            viewHolderHelper.setVisible(R.id.tv_flag_number, size > 1);
        } else {
            viewHolderHelper.setVisible(R.id.tv_flag_number, false);
        }
        // Controlled by the adapter-wide isSelected field, not by the per-item selection passed to
        // onSelectionChanged.
        viewHolderHelper.setVisible(R.id.tv_name, isSelected);
    }

    protected ImageView.ScaleType getScaleType() {
        return ImageView.ScaleType.CENTER_CROP;
    }
}
