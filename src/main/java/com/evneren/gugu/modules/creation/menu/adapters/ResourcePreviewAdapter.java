/*
 * Pager adapter that turns each ResourceInfoAtom into a page: a background drawable chosen by
 * useResourceBg, a cover using the public aspectRatio and an image sized from half the screen
 * width in dp, and a name label hidden when the name is empty.
 */
package com.evneren.gugu.modules.creation.menu.adapters;

import android.text.TextUtils;

import com.evneren.gugu.common.base.adapter.AdapterViewHolder;
import com.evneren.gugu.common.base.adapter.QuickPagerAdapter;
import com.evneren.gugu.common.imageloader.SimpleImageView;
import com.evneren.gugu.data.R;
import com.evneren.gugu.data.component.qiniu.QiniuUrls;
import com.evneren.gugu.data.model.menu.ResourceInfoAtom;
import com.evneren.lib.device.ScreenMetrics;

/**
 * 资源预览的 pager adapter
 */
public class ResourcePreviewAdapter extends QuickPagerAdapter {
    /**
     * Half the screen width in dp, fixed at class load; a 360dp screen gives 180.
     */
    private static final int thumbSize = ScreenMetrics.getScreenWidthDp() / 2;
    /**
     * False unless the byte constructor is used; then pages take the resource background drawable.
     */
    private boolean useResourceBg;

    @Override
    public final void convert(AdapterViewHolder holder, Object data) {
        ResourceInfoAtom atom = (ResourceInfoAtom) data;
        holder.findView(R.id.root_view).setBackgroundResource(useResourceBg ?
                R.drawable.ic_menu_resource_pic_bg :
                R.drawable.ic_menu_pic_bg);

        SimpleImageView cover = (SimpleImageView) holder.findView(R.id.sdv_cover);
        // aspectRatio is read at bind time, so a change applies to pages bound after it.
        cover.setAspectRatio(aspectRatio);
        cover.setImageURI(QiniuUrls.publicImageUri(atom.fileName, thumbSize, thumbSize));
        holder.setText2(R.id.tv_name, atom.name);
        holder.setVisible(R.id.tv_name, !TextUtils.isEmpty(atom.name));
    }

    public float aspectRatio = 0.75082F;

    public ResourcePreviewAdapter() {
        super(R.layout.item_creation_menu_resource_preview);
    }

    public ResourcePreviewAdapter(byte resourceBg) {
        super(R.layout.item_creation_menu_resource_preview);
        this.useResourceBg = true;
    }

}
