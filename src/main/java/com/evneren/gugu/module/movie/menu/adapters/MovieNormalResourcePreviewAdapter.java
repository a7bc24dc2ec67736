/*
 * Fills each pager page of the action preview layout from a ResourceAtom. The cover is loaded
 * through QiniuUrls at a size based on half the screen width, and the name and a type flag are
 * toggled per item.
 */
package com.evneren.gugu.module.movie.menu.adapters;

import android.text.TextUtils;

import com.evneren.gugu.common.base.adapter.AdapterViewHolder;
import com.evneren.gugu.common.base.adapter.QuickPagerAdapter;
import com.evneren.gugu.common.imageloader.SimpleImageView;
import com.evneren.gugu.data.R;
import com.evneren.gugu.data.component.qiniu.QiniuUrls;
import com.evneren.gugu.data.model.menu.ResourceAtom;
import com.evneren.lib.device.ScreenMetrics;

public class MovieNormalResourcePreviewAdapter extends QuickPagerAdapter {
    /**
     * Fixed at class load; a 720-pixel-wide screen gives 360 here and (int)(360 * 0.563) = 202 for
     * the other requested dimension.
     */
    private static final int halfScreenWidth = ScreenMetrics.getScreenWidth() / 2;

    public MovieNormalResourcePreviewAdapter() {
        super(R.layout.item_movie_menu_resource_preview_action);
    }

    @Override
    public final void convert(AdapterViewHolder helper, Object item) {
        ResourceAtom resource = (ResourceAtom) item;
        SimpleImageView sdvCover = (SimpleImageView) helper.findView(R.id.sdv_cover);
        sdvCover.setImageURI(QiniuUrls.publicImageUri(resource.filename, (int) (halfScreenWidth * 0.563), halfScreenWidth));
        helper.setText2(R.id.tv_name, resource.name);
        helper.setVisible(R.id.tv_name, !TextUtils.isEmpty(resource.name));
        // Only type 2 shows the flag; every other type hides it.
        helper.setVisible(R.id.iv_flag_dynamic, resource.type == 2);
    }
}
