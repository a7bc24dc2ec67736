/*
 * Binds one ImageInfo to a row of the publish image list and reports delete taps. convert draws a
 * dashed frame chosen by the flag set during image filtering. It loads the local file, or a 70x70
 * server image URI for server images, and shows the cover and tag only for GIFs. It stores the
 * bound position as the delete button's tag, and onClick reads that tag back and passes it to the
 * listener.
 */
package com.evneren.gugu.module.comment;

import android.net.Uri;
import android.view.View;

import com.evneren.gugu.data.component.qiniu.QiniuUrls;
import com.evneren.gugu.data.model.post.ImageInfo;
import com.evneren.gugu.res.R;
import com.evneren.lib.recyclerview.ItemBinder;
import com.evneren.lib.recyclerview.ViewHolderHelper;

final class PublishImageItem extends ItemBinder<ImageInfo> implements View.OnClickListener {
    /**
     * May be null; delete taps are then ignored.
     */
    private OnImageDeleteListener listener;

    @Override
    public final int getViewType(ImageInfo item) {
        return R.layout.item_publish_post_comment_image;
    }

    PublishImageItem(OnImageDeleteListener onImageDeleteListener) {
        this.listener = onImageDeleteListener;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.iv_delete) {
            // The tag is the Integer position from the row's last bind, so it is correct only if
            // rows are rebound after a removal.
            int intValue = ((Integer) view.getTag()).intValue();
            OnImageDeleteListener onImageDeleteListener = this.listener;
            if (onImageDeleteListener != null) {
                onImageDeleteListener.onClickDelete(intValue);
            }
        }
    }

    @Override
    public final void convert(ViewHolderHelper viewHolderHelper, ImageInfo imageInfo, int i) {
        switch (imageInfo.flag) {
            case 1:
                // The software layer is set only for the dashed frames.
                viewHolderHelper.findView(R.id.view_dashed).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                viewHolderHelper.setBackgroundRes(R.id.view_dashed, R.drawable.shape_dash_round_rect_4ea5ff);
                break;
            case 2:
                viewHolderHelper.findView(R.id.view_dashed).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                viewHolderHelper.setBackgroundRes(R.id.view_dashed, R.drawable.shape_dash_round_rect_ff2f4c);
                break;
            default:
                // Flag 0 and any other value leave the frame transparent.
                viewHolderHelper.setBackgroundRes(R.id.view_dashed, R.color.transparent);
                break;
        }
        if (!imageInfo.isFromServer) {
            viewHolderHelper.setImageUri(R.id.sdv_preview, Uri.fromFile(imageInfo.imageFile));
        } else {
            // Server images are requested at 70 by 70 through QiniuUrls.serverImageUri; local
            // images load from their file unscaled here.
            viewHolderHelper.setImageUri(R.id.sdv_preview, QiniuUrls.serverImageUri(imageInfo.imgUrl, 70, 70));
        }
        viewHolderHelper.setVisible(R.id.iv_cover, imageInfo.isGif);
        viewHolderHelper.setVisible(R.id.tv_tag, imageInfo.isGif);
        viewHolderHelper.findView(R.id.iv_delete).setTag(Integer.valueOf(i));
        // One listener object serves every row, and the row is identified by the tag set just
        // above.
        viewHolderHelper.setOnClickListener(R.id.iv_delete, this);
    }

    interface OnImageDeleteListener {
        void onClickDelete(int i);
    }
}
