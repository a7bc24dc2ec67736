/*
 * Binds a ResourceInfoAtom to an editor menu cell. It uses the thumbnail path, falling back to the
 * file name, requests a square image of fixed size through QiniuUrls, and sets the name text.
 * Subclasses can change how the cover is scaled by overriding getScaleType.
 */
package com.evneren.gugu.module.movie.menu.adapters;

import android.text.TextUtils;
import android.widget.ImageView;

import com.evneren.gugu.common.base.adapter.ItemConverter;
import com.evneren.gugu.common.imageloader.SimpleImageView;
import com.evneren.gugu.data.R;
import com.evneren.gugu.data.component.qiniu.QiniuUrls;
import com.evneren.gugu.data.model.menu.ResourceInfoAtom;
import com.evneren.lib.device.ScreenMetrics;
import com.evneren.lib.recyclerview.ViewHolderHelper;

public class ResourceInfoAdapter extends ItemConverter<ResourceInfoAtom> {
    /**
     * A fifth of the screen width in dp, fixed at class load; 360 dp gives 72 for both requested
     * dimensions.
     */
    private static final int thumbnailSize = ScreenMetrics.getScreenWidthDp() / 5;
    public boolean showCount = false;

    public ResourceInfoAdapter() {
        super(R.layout.item_editor_menu_resource, ResourceInfoAtom.class);
    }

    @Override
    public void convert(ViewHolderHelper viewHolderHelper, ResourceInfoAtom item, int position) {
        String path;
        // A null or empty thumbnail falls back to fileName.
        if (!TextUtils.isEmpty(item.thumbnail)) {
            path = item.thumbnail;
        } else {
            path = item.fileName;
        }
        SimpleImageView simpleDraweeView = (SimpleImageView) viewHolderHelper.findView(R.id.sdv_cover);
        simpleDraweeView.setScaleType(getScaleType());
        simpleDraweeView.setImageURI(QiniuUrls.publicImageUri(path,
                thumbnailSize, thumbnailSize));
        viewHolderHelper.setText(R.id.tv_name, item.name);
        // The name text is always set, but it is only visible while showCount is true.
        viewHolderHelper.setVisible(R.id.tv_name, showCount);
    }

    protected ImageView.ScaleType getScaleType() {
        return ImageView.ScaleType.CENTER_CROP;
    }
}
