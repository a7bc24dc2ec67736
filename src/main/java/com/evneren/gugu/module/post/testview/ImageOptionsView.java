/*
 * Shows a non-interactive three-column grid of image thumbnails. setImages turns each non-null
 * ImgObj into an ImageItem and replaces the adapter contents. The item binder then loads a 113 by
 * 113 server thumbnail for each item and toggles a GIF badge. The adapter is created once and
 * reattached to the RecyclerView whenever the view returns to the window, since detaching clears
 * it.
 */
package com.evneren.gugu.module.post.testview;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evneren.gugu.common.imageloader.ImageLoaderManager;
import com.evneren.gugu.data.R;
import com.evneren.gugu.data.component.qiniu.QiniuUrls;
import com.evneren.gugu.data.model.subscribed.ImgObj;
import com.evneren.lib.device.ScreenMetrics;
import com.evneren.lib.recyclerview.ItemBinder;
import com.evneren.lib.recyclerview.MultipleTypeRecyclerAdapter;
import com.evneren.lib.recyclerview.ViewHolderHelper;
import com.evneren.lib.recyclerview.decoration.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public final class ImageOptionsView extends FrameLayout {
    private RecyclerView            recyclerView;
    private MultipleTypeRecyclerAdapter adapter;

    /**
     * Binds every item to the same item_test_image layout. The thumbnail is requested at 113x113
     * through QiniuUrls, and tv_gif is visible only when the item is flagged as a GIF.
     */
    private final ItemBinder<ImageItem> simpleItemBinder = new ItemBinder<ImageItem>() {
        @Override
        public final int getViewType(ImageItem data) {
            return R.layout.item_test_image;
        }

        @Override
        public final void convert(ViewHolderHelper helper, ImageItem item, int position) {
            final ImageView iv_img = (ImageView) helper.findView(R.id.iv_img);
            ImageLoaderManager.with(helper.itemView.getContext())
                    .load(QiniuUrls.serverThumbnailUri(item.url, 113, 113))
                    .defaultHolderImage()
                    .into(iv_img);
            helper.setVisible(R.id.tv_gif, item.isGif);
        }
    };

    public ImageOptionsView(Context context) {
        super(context, null, 0);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, 0, ScreenMetrics.dpToPx(6.0F), ScreenMetrics.dpToPx(6.0F)));
        // The adapter must exist before setImages runs, because setImages writes into its contents
        // directly.
        setUpAdapterIfNeed(context);
        addView(recyclerView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public final void setImages(List<ImgObj> images, boolean isGif) {
        final List<ImageItem> list = new ArrayList<>();
        // images itself must not be null. Null entries are skipped, and every item shares the same
        // isGif flag.
        for (ImgObj image : images) {
            if (image != null) {
                list.add(new ImageItem(image.getUrl(), isGif));
            }
        }
        // Replaces rather than appends, so after two calls only the second list is shown.
        adapter.items.contents.clear();
        adapter.items.contents.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * The first call creates and registers the adapter. After a detach has cleared it, the same
     * adapter with its items is reattached. Otherwise the bound data is only refreshed.
     */
    public final void setUpAdapterIfNeed(Context context) {
        if (adapter == null) {
            adapter = MultipleTypeRecyclerAdapter.create(context)
                    .register(simpleItemBinder);
            recyclerView.setAdapter(adapter);
        } else if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        setUpAdapterIfNeed(getContext());
    }

    @Override
    protected final void onDetachedFromWindow() {
        // Clearing the adapter here is what lets setUpAdapterIfNeed restore it on the next attach.
        recyclerView.setAdapter(null);
        super.onDetachedFromWindow();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // 拦截所有触摸事件，子视图不响应
        return true;
    }

    /**
     * Holds the thumbnail url and GIF flag for one grid cell.
     */
    final class ImageItem {
        String url;
        boolean isGif;

        ImageItem(String url, boolean isGif) {
            this.url = url;
            this.isGif = isGif;
        }
    }
}
