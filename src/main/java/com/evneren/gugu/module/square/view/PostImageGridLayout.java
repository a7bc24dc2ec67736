/*
 * Shows a square post's images as a grid of reusable child views, three per row, with one image
 * shown alone at its own aspect ratio unless keepOneSize is set. bindImages stores the list and
 * hides old children, then loadItems reuses or inflates one child per image, sizes it, and starts
 * a Glide load whose Observable emits an ImageItem when the drawable arrives. The measure and
 * layout passes read imageCount and the image view layout params that loadItems has set. Detaching
 * clears the Glide targets kept in each child's frame layout tag and stops animations, and
 * attaching again reloads from the stored list.
 */
package com.evneren.gugu.module.square.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.request.transition.Transition;
import com.evneren.gugu.common.imageloader.glide.GlideApp;
import com.evneren.gugu.common.utils.UiUtils;
import com.evneren.gugu.component.photo.PhotoManager;
import com.evneren.gugu.component.photo.PhotoRequest;
import com.evneren.gugu.data.R;
import com.evneren.gugu.data.component.qiniu.QiniuUrls;
import com.evneren.gugu.data.model.subscribed.ImgObj;
import com.evneren.lib.app.ActivityFinder;
import com.evneren.lib.app.ActivityStarter;
import com.evneren.lib.device.ScreenMetrics;
import com.evneren.lib.base.AppLog;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 广场帖子图片显示控件
 */

public final class PostImageGridLayout extends ViewGroup {

    /**
     * Last list passed to bindImages; onAttachedToWindow reloads from it, and stays idle while it
     * is null.
     */
    private List<ImgObj> images;
    /**
     * Drives both measure and layout: 1 selects the single image path, and 2 or 4 select the
     * two-per-row layout.
     */
    protected int imageCount;

    private boolean allowAddToEmoticon = true;
    /**
     * When true, one image is sized like a grid cell instead of by its own width and height.
     */
    private boolean keepOneSize;
    private boolean busy;

    /**
     * Loaded once at construction and set on every image view before its load starts, so a reused
     * child never keeps showing an earlier picture.
     */
    private Drawable placeholder = getResources().getDrawable(R.drawable.img5);

    /**
     * Replaced as a whole by each completed load, ordered by position; it stays empty or stale
     * while loads are running or after one fails.
     */
    private List<ImageItem> items = new ArrayList<>();

    private SquarePostInfoItem.LongClickImageListener listener;

    public PostImageGridLayout(Context context) {
        super(context);
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        // With 2 or 4 images the first two share row 0 and the rest wrap from column 0 of row 1,
        // so 4 images form a 2x2 block instead of 3 then 1.
        if(imageCount == 2 || imageCount == 4) {

            View childView;

            int col;
            int row;
            int childLayoutL;
            int childLayoutT;

            int horizontalSpacingPx = ScreenMetrics.dpToPx(4);
            int verticalSpacingPx = ScreenMetrics.dpToPx(4);

            for (int i = 0; i < getChildCount(); i++) {

                childView = getChildAt(i);

                col = i % 3;
                row = (i - col) / 3;

                if(i < 2) {
                    childLayoutL = col * (childView.getMeasuredWidth() + horizontalSpacingPx);
                    childLayoutT = row * (childView.getMeasuredHeight() + verticalSpacingPx);
                    childView.layout(childLayoutL,
                                     childLayoutT,
                                     childLayoutL + childView.getMeasuredWidth(),
                                     childLayoutT + childView.getMeasuredHeight());
                } else {
                    // from the third image on, start a new row
                    col = (i - 2) % 3;
                    // Example for i = 3: col = (3 - 2) % 3 = 1 and row = 0, so the child lands at
                    // column 1 of row 1 after the +1 below.
                    row = (i - 2 - col) / 3;
                    childLayoutL = col * (childView.getMeasuredWidth() + horizontalSpacingPx);
                    childLayoutT = (row + 1) * (childView.getMeasuredHeight() + verticalSpacingPx);
                    childView.layout(childLayoutL,
                                     childLayoutT,
                                     childLayoutL + childView.getMeasuredWidth(),
                                     childLayoutT + childView.getMeasuredHeight());
                }

            }

            return;
        }

        View childView;

        int col;
        int row;
        int childLayoutL;
        int childLayoutT;

        int horizontalSpacingPx = ScreenMetrics.dpToPx(4);
        int verticalSpacingPx = ScreenMetrics.dpToPx(4);

        // Plain grid: child i goes to column i % 3 and row i / 3, each cell offset by its measured
        // size plus 4dp spacing.
        for (int i = 0; i < getChildCount(); i++) {

            childView = getChildAt(i);

            col = i % 3;
            row = (i - col) / 3;

            childLayoutL = col * (childView.getMeasuredWidth() + horizontalSpacingPx);
            childLayoutT = row * (childView.getMeasuredHeight() + verticalSpacingPx);

            childView.layout(childLayoutL,
                             childLayoutT,
                             childLayoutL + childView.getMeasuredWidth(),
                             childLayoutT + childView.getMeasuredHeight());
        }

    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call gives a default measured size; the single-image branch keeps it when
        // there is no child yet.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // One image: the child is measured exactly at the layout params fitImageSize set in
        // loadItems, and this view takes the full width and that height.
        if (imageCount == 1 && !keepOneSize) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            View child = getChildAt(0);
            if(child != null) {
                ImageView img = child.findViewById(R.id.img);
                int imageWidth = img.getLayoutParams().width;
                int imageHeight = img.getLayoutParams().height;

                int rawViewWidth = imageWidth;
                int rawViewHeight = imageHeight;
                int imageWidthMeasureSpec = MeasureSpec.makeMeasureSpec(rawViewWidth, MeasureSpec.EXACTLY);
                int imageHeightMeasureSpec = MeasureSpec.makeMeasureSpec(rawViewHeight, MeasureSpec.EXACTLY);
                child.measure(imageWidthMeasureSpec, imageHeightMeasureSpec);
                this.setMeasuredDimension(width, rawViewHeight);
            }
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int horizontalSpacingPx = ScreenMetrics.dpToPx(4);
        int verticalSpacingPx = ScreenMetrics.dpToPx(4);
        int col = 3; //3列
        // Example: width 1080px with 12px spacing gives (1080 - 24) / 3 = 352px per square cell.
        int itemSize = (int) ((width - horizontalSpacingPx * (col - 1)) / (float) col);
        int row;
        // Ceiling of imageCount / 3: 5 images give (4 - 1) / 3 + 1 = 2 rows; with zero images
        // Java's -1 % 3 = -1 still gives 1 row.
        row = (imageCount - 1 - (imageCount - 1) % 3) / 3 + 1;
        for (int i = 0; i < getChildCount(); i++) {
            View view = this.getChildAt(i);
            ImageView img = view.findViewById(R.id.img);
            // Each cell's image params are forced square here, so the later layout pass can place
            // children by measured size alone.
            img.getLayoutParams().width = itemSize;
            img.getLayoutParams().height = itemSize;
            int itemSizeMeasureSpec = MeasureSpec.makeMeasureSpec(itemSize, MeasureSpec.EXACTLY);
            view.measure(itemSizeMeasureSpec, itemSizeMeasureSpec);
        }
        // Height counts one spacing per row, including after the last row.
        int finalHeight = itemSize * row + verticalSpacingPx * row;
        this.setMeasuredDimension(width, finalHeight);
    }

    /**
     * Gives the cell size before measurement has happened, falling back from measured width to
     * current width, then the layout param width, then the screen width.
     */
    public final int getItemSize() {
        int viewWidth = getMeasuredWidth();
        if(viewWidth <= 0) {
            viewWidth = getWidth();
        }
        if(viewWidth <= 0) {
            viewWidth = getLayoutParams().width;
        }
        if(viewWidth <= 0) {
            viewWidth = ScreenMetrics.getScreenWidth();
        }
        int horizontalSpacingPx = ScreenMetrics.dpToPx(4);
        int col = 3; //3列
        // Same cell formula as onMeasure but with integer division throughout.
        return (viewWidth - horizontalSpacingPx * (col - 1)) / col;
    }

    public final void setAllowAddToEmoticon(boolean allowAddToEmoticon) {
        this.allowAddToEmoticon = allowAddToEmoticon;
    }

    public final void setKeepOneSize(boolean keepOneSize) {
        this.keepOneSize = keepOneSize;
    }

    public final void setData(List<ImgObj> images) {
        bindImages(images, null);
    }

    private Disposable disposable;

    /**
     * Every existing child is hidden first; loadItems shows again only the children it reuses, so
     * extra children from a longer earlier list stay gone.
     */
    public final void bindImages(final List<ImgObj> images, SquarePostInfoItem.LongClickImageListener listener) {

        this.images = images;
        this.imageCount = images.size();

        this.items.clear();
        this.listener = listener;

        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(View.GONE);
        }
        // items is swapped in only after all loads succeed; any failed load sends the error to
        // AppLog and leaves the earlier items in place.
        loadItems(images)
                .subscribe(new Consumer<List<ImageItem>>() {
                    @Override
                    public void accept(List<ImageItem> list) throws Exception {
                        PostImageGridLayout.this.items = list;
                    }
                }, AppLog::error);
    }

    private Single<List<ImageItem>> loadItems(final List<ImgObj> images) {
        // The RxLifecycle binding ends the stream when this view detaches, and observeOn moves the
        // per-image view work to the main thread.
        return Observable.fromIterable(images)
                .compose(RxLifecycleAndroid.<ImgObj>bindView(this))
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap((Function<ImgObj, ObservableSource<ImageItem>>) new Function<ImgObj, ObservableSource<ImageItem>>() {
                    @Override
                    public ObservableSource<ImageItem> apply(final ImgObj item) throws Exception {
                        // The child at the image's index is reused when it exists; a new one is
                        // inflated and appended otherwise, which keeps child order matching image
                        // order because the items are handled in sequence.
                        View childView = getChildAt(images.indexOf(item));
                        if(childView == null) {
                            childView = LayoutInflater.from(getContext()).inflate(R.layout.item_square_image_info, PostImageGridLayout.this, false);
                            addView(childView);
                        } else {
                            childView.setVisibility(View.VISIBLE);
                        }
                        final int position = images.indexOf(item);
                        final ImageView img = childView.findViewById(R.id.img);
                        img.setImageDrawable(placeholder);
                        childView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onItemClick(images, position, v);
                            }
                        });
                        childView.setOnLongClickListener(new OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                return onItemLongClick(item, v);
                            }
                        });
                        // A single image is fitted into 233dp on its longer side, and the
                        // thumbnail URL asks the server for exactly the fitted pixel size.
                        if (images.size() == 1 && !keepOneSize) {
                            // Zero width or height means the size is unknown, so the image view
                            // keeps its current layout params.
                            if (item.getWidth() != 0 && item.getHeight() != 0) {
                                fitImageSize(img, ScreenMetrics.dpToPx(233),
                                             item.getWidth(), item.getHeight());
                            }
                            return loadImage(childView,
                                             Uri.parse(QiniuUrls.toServerUrl(item.getUrl()) +
                                                            "?imageMogr2/thumbnail/" +
                                                            img.getLayoutParams().width +
                                                            "x/crop/x" +
                                                            img.getLayoutParams().height +
                                                            QiniuUrls.webpSuffix()),
                                             img.getLayoutParams().width,
                                             img.getLayoutParams().height,
                                             position);
                        }

                        if (item.getWidth() != 0 && item.getHeight() != 0) {
                            // Passing 1 by 1 makes fitImageSize set a square of the cell size.
                            fitImageSize(img, getItemSize(), 1, 1);
                        }
                        // Grid cells request a 114 by 114 server thumbnail and ask Glide for
                        // 114dp, independent of the measured cell size.
                        int size = ScreenMetrics.dpToPx(114);
                        return loadImage(childView,
                                         QiniuUrls.serverThumbnailUri(item.getUrl(), 114, 114),
                                         size,
                                         size,
                                         position);
                    }
                }, Integer.MAX_VALUE)
                .sorted(new Comparator<ImageItem>() {
                    @Override
                    public int compare(ImageItem o1, ImageItem o2) {
                        return compareByPosition(o1, o2);
                    }
                })
                .toList();
    }

    /**
     * Orders ascending by position; equal positions compare as 0.
     */
    private static int compareByPosition(ImageItem o1, ImageItem o2) {
        if (o1.position < o2.position) {
            return -1;
        } else if (o1.position > o2.position) {
            return 1;
        }
        return 0;
    }

    /**
     * One loaded image: its index in the list, whether it was opened, the GIF label view, and the
     * animation stopped after loading, when the drawable is animated.
     */
    final class ImageItem {
        public int position;
        public boolean clicked;
        public View itemView;
        public Animatable animation;
    }

    /**
     * Fast repeat taps are dropped; otherwise every image is previewed in view-only mode, starting
     * at the tapped index.
     */
    private void onItemClick(List<ImgObj> images, int position, View v) {
        if (UiUtils.isFastClick()) {
            return;
        }
        List<Uri> uris = new ArrayList<>();
        for (ImgObj image : images) uris.add(Uri.parse(QiniuUrls.toServerUrl(image.getUrl())));
        PhotoManager.preview(ActivityFinder.findActivityFromContext(getContext())).setUris(uris).setPosition(position).setMode(PhotoRequest.PreviewMode.VIEW_ONLY).start();

        busy = false;

        // items may still be shorter than the image list while loads are running, so the index is
        // checked before marking it clicked.
        if(items.size() - 1 >= position) {
            ImageItem imageItem = items.get(position);
            imageItem.clicked = true;
        }
    }

    private boolean onItemLongClick(ImgObj image, View v) {
        if (listener != null) {
            String imgUrl = image.getUrl();
            int wLong = image.getWidth();
            int hLong = image.getHeight();
        }
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    private Observable<ImageItem> loadImage(final View childView,
                                   final Uri url,
                                   final int width,
                                   final int height,
                                   final int position) {
        // The frame layout's tag holds the CustomTarget instance so a later load on the same child
        // clears it first and detach can clear it.
        final FrameLayout frameLayout = childView.findViewById(R.id.fl_image_layout);
        final ImageView img = childView.findViewById(R.id.img);
        final TextView tvGif = childView.findViewById(R.id.tv_gif);
        // Nothing loads until subscription; each subscriber starts one Glide request that emits a
        // single ImageItem and completes, or fails.
        return Observable.create(new ObservableOnSubscribe<ImageItem>() {
            @Override
            public void subscribe(final ObservableEmitter<ImageItem> emitter) throws Exception {
                com.bumptech.glide.request.target.CustomTarget<Drawable> target = null;
                // clear the target kept on the layout from an earlier load
                Object tag = frameLayout.getTag();
                // Clearing the earlier target stops a request for a reused child from later
                // writing its drawable into this image view.
                if(tag instanceof com.bumptech.glide.request.target.CustomTarget) {
                    GlideApp.with(PostImageGridLayout.this).clear((com.bumptech.glide.request.target.CustomTarget<?>) tag);
                }
                if(target == null) {
                    target = new com.bumptech.glide.request.target.CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                            ImageItem item = new ImageItem();
                            item.position = position;
                            item.itemView = tvGif;
                            // Animated drawables show a still frame and are stopped, with the GIF
                            // label shown; for animated WebP the first frame bitmap is displayed
                            // rather than the drawable.
                            if (drawable instanceof Animatable) {
                                Animatable animatable = (Animatable) drawable;
                                if(animatable instanceof WebpDrawable) {
                                    WebpDrawable webpDrawable = (WebpDrawable) animatable;
                                    Bitmap bitmap = webpDrawable.getFirstFrame();
                                    img.setImageBitmap(bitmap);
                                } else {
                                    img.setImageDrawable(drawable);
                                }
                                animatable.stop();

                                item.animation = animatable;
                                tvGif.setVisibility(View.VISIBLE);
                            } else {
                                img.setImageDrawable(drawable);
                                tvGif.setVisibility(View.GONE);
                            }
                            emitter.onNext(item);
                            emitter.onComplete();
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            // Once Glide clears the target its drawable must no longer be shown,
                            // so the image view is emptied.
                            img.setImageDrawable(null);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // The error fails the whole flatMap in loadItems, so one broken image
                            // keeps items from being updated.
                            emitter.onError(new IllegalArgumentException("square post drawable load failed"));
                        }
                    };
                }
                GlideApp
                        .with(PostImageGridLayout.this)
                        .asDrawable()
                        .load(url)
                        .override(width, height)
                        .placeholder(R.drawable.img5)
                        .into(target);
                // Stored after into so the next load on this child or a detach can find and clear
                // this request.
                frameLayout.setTag(target);
            }
        });
    }

    /**
     * Fixes the longer side to fixSize and scales the other by the image ratio; for example
     * fixSize 699 with an 800 by 1200 image sets height 699 and width 699 * 800 / 1200 = 466.
     */
    private static void fitImageSize(final ImageView img, final int fixSize, final int width, final int height) {
        ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
        if (width >= height) {
            layoutParams.width = fixSize;
            if (height / width > 1) {
                layoutParams.height = (int) (fixSize * 1920 / 1080f);
            } else {
                layoutParams.height = (int) (fixSize * height / (float) width);
            }
            img.setLayoutParams(layoutParams);
        } else {
            layoutParams.height = fixSize;
            // Integer division is above 1 only when the height is at least twice the width; such
            // images get a 1080:1920 box, for example width 699 * 1080 / 1920 = 393 when fixSize
            // is 699.
            if (height / width > 1) {
                layoutParams.width = (int) (fixSize * 1080 / 1920f);
            } else {
                layoutParams.width = (int) (fixSize * width / (float) height);
            }
            img.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        try {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = getChildAt(i);
                View findViewById = childAt.findViewById(R.id.fl_image_layout);
                if (findViewById != null) {
                    Object tag = findViewById.getTag();
                    if (tag instanceof com.bumptech.glide.request.target.CustomTarget) {
                        Activity activity = ActivityFinder.findActivityFromContext(PostImageGridLayout.this.getContext());
                        // Activity.isDestroyed exists only from API 17, so on older devices only
                        // the null check applies.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            if (activity == null || activity.isDestroyed()) {
                                activity = null;
                            }
                        }
                        // Clearing goes through Glide only while the activity is alive; with a
                        // destroyed activity the request is left alone.
                        if (activity != null) {
                            GlideApp.with(PostImageGridLayout.this).clear((com.bumptech.glide.request.target.CustomTarget<?>) tag);
                        }
                        // The tag is dropped either way, so the next attach builds a new CustomTarget
                        // instance.
                        findViewById.setTag(null);
                    }
                }
            }
            busy = false;
            if (disposable != null) {
                disposable.dispose();
            }
            // Any animation still running is stopped and its GIF label shown again, matching the
            // stopped state set after loading.
            for (ImageItem getItem : items) {
                Animatable animation = getItem.animation;
                if (animation != null && animation.isRunning()) {
                    animation.stop();
                    getItem.itemView.setVisibility(View.VISIBLE);
                }
            }
            super.onDetachedFromWindow();
        } catch (Throwable e) {
            AppLog.error(e);
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Nothing has been bound yet, so there is nothing to reload.
        if(images == null) {
            return;
        }
        // Detaching cleared every target and tag and ended the earlier stream, so the images are
        // loaded again into the existing children.
        loadItems(images).subscribe(new Consumer<List<ImageItem>>() {
            @Override
            public void accept(List<ImageItem> imageItems) throws Exception {
                PostImageGridLayout.this.items = imageItems;
            }
        }, AppLog::error);
    }
}
