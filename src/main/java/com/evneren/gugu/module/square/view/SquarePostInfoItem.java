/*
 * Renders one square feed post inside this FrameLayout, choosing a layout per post type and
 * keeping at most one child view. setData dispatches on the post type to the image, work, video,
 * test or inline letter/fm/web/placeholder binders; the public setters can also be called
 * directly. Each binder reuses the current first child only if it holds a marker view of its own
 * layout, and otherwise clears the frame and inflates or creates its layout. The fields postType,
 * path, callback and the long-click listener are shared across binders. The long-click listener
 * must be set before image posts are bound, because it is read at bind time.
 */
package com.evneren.gugu.module.square.view;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evneren.gugu.common.imageloader.ImageLoaderManager;
import com.evneren.gugu.common.imageloader.glide.transform.ColorFilterTransformation;
import com.evneren.gugu.common.utils.ResourceUris;
import com.evneren.gugu.common.utils.UiUtils;
import com.evneren.gugu.component.lifecycle.AppNavigator;
import com.evneren.gugu.data.R;
import com.evneren.gugu.data.component.qiniu.QiniuUrls;
import com.evneren.gugu.data.model.square.SquarePostInfo;
import com.evneren.gugu.data.model.square.SquarePostVideoInfo;
import com.evneren.gugu.data.model.subscribed.ImgObj;
import com.evneren.gugu.data.model.works.ShareObj;
import com.evneren.gugu.module.post.testview.TestOptionsView;
import com.evneren.lib.app.ActivityStarter;
import com.evneren.lib.device.ScreenMetrics;
import com.evneren.lib.base.ToastUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SquarePostInfoItem extends FrameLayout {
    /**
     * Set to the first image URL by setImagePost, or to the video URL by bindVideo when it
     * auto-plays on Wi-Fi; the other binders leave it unchanged.
     */
    private String path;
    /**
     * Invoked through notifyVideoClick from the throttled clicks on the video cover in bindVideo.
     */
    private VideoClickCallback callback;

    public void setCallback(VideoClickCallback callback) {
        this.callback = callback;
    }

    public SquarePostInfoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The last binder called wins: setData stores info.type, but nested calls overwrite it, e.g.
     * type 7 with a videoInfo ends in bindVideo and leaves 8, and type 11 routed to images leaves
     * 2.
     */
    private int postType;

    /**
     * The item is made visible first, but a binder can hide it again, e.g. setImagePost with an
     * empty list or bindVideo with isShow other than 1.
     */
    public void setData(final SquarePostInfo info) {
        postType = info.type;
        this.setVisibility(VISIBLE);
        if (info.type == 2) {
            bindImagePost(info);
        } else if (info.type == 3) {
            View rootView;
            // Reuse pattern: the existing child is kept only when it contains tv_desc, which marks
            // the letter layout; otherwise all views are removed and the layout is inflated with
            // attachToRoot false and added, so the frame never holds two children.
            if (getChildCount() == 0) {
                rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_square_island_letter, this, false);
                addView(rootView);
            } else {
                rootView = getChildAt(0);
                if (rootView.findViewById(R.id.tv_desc) == null) {
                    removeAllViews();
                    rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_square_island_letter, this, false);
                    addView(rootView);
                }
            }

            ImageView imageView = rootView.findViewById(R.id.sdv_cover);
            TextView tvTitle = rootView.findViewById(R.id.tv_title);
            TextView tvDesc = rootView.findViewById(R.id.tv_desc);

            if (info.shareObj != null) {
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                // Height follows the current width at a 2.028 ratio, e.g. a width of 710 px gives
                // (int)(710 / 2.028) = 350 px; the params object is changed in place rather than
                // set again.
                layoutParams.height = (int) (layoutParams.width / 2.028F);
                String objImg = info.shareObj.getObjImg();

                // An empty image key becomes Uri.EMPTY instead of a server URL, so the load still
                // runs through the same chain with img5 as placeholder and error image.
                Uri uri = TextUtils.isEmpty(objImg) ? Uri.EMPTY : QiniuUrls.serverImageUri(objImg, 355, 175);
                ImageLoaderManager.with(this).load(uri)
                        .placeHolder(R.drawable.img5)
                        .error(R.drawable.img5)
                        .transformation(new ColorFilterTransformation(getResources().getColor(R.color.color_transparent_50)))
                        .into(imageView);
            }

            tvTitle.setText(info.title);
            tvDesc.setText(info.content);
        } else if (info.type == 4) {
            View rootView;
            if (getChildCount() == 0) {
                rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_square_island_fm, this, false);
                addView(rootView);
            } else {
                rootView = getChildAt(0);
                // tv_num marks the fm layout; any other child is discarded.
                if (rootView.findViewById(R.id.tv_num) == null) {
                    removeAllViews();
                    rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_square_island_fm, this, false);
                    addView(rootView);
                }
            }

            ImageView imageView = rootView.findViewById(R.id.sdv_cover);
            TextView tvTitle = rootView.findViewById(R.id.tv_title);
            TextView tvNum = rootView.findViewById(R.id.tv_num);

            if (info.shareObj != null) {
                String objImg = info.shareObj.getObjImg();
                Uri uri = TextUtils.isEmpty(objImg) ? Uri.EMPTY : QiniuUrls.serverImageUri(objImg, 70, 70);
                ImageLoaderManager.with(this).load(uri).placeHolder(R.drawable.img5).error(R.drawable.img5).into(imageView);
                // The read count is written only when shareObj exists; otherwise a reused layout
                // keeps the text from its previous binding.
                tvNum.setText(String.valueOf(info.shareObj.getReadNum()));
            }
            tvTitle.setText(info.title);
        } else if (info.type == 5) {
            bindWorkPost(info);
        } else if (info.type == 7) {
            bindVideoPost(info);
        } else if (info.type == 8) {
            bindVideoPost(info);
        } else if (info.type == 9) {
            View rootView;
            if (getChildCount() == 0) {
                rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_square_web, this, false);
                addView(rootView);
            } else {
                rootView = getChildAt(0);
                if (rootView.findViewById(R.id.sdv_cover_web) == null) {
                    removeAllViews();
                    rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_square_web, this, false);
                    addView(rootView);
                }
            }

            // The listener is replaced on every bind, so it always captures the current post's
            // info.
            rootView.setOnClickListener(v -> openJumpUrl(info, v));

            ImageView imageView = rootView.findViewById(R.id.sdv_cover_web);
            TextView tvBtn = rootView.findViewById(R.id.btn);

            if (info.shareObj != null) {
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.height = (int) (layoutParams.width / 2.028F);
                String objImg = info.shareObj.getObjImg();
                Uri uri = TextUtils.isEmpty(objImg) ? Uri.EMPTY : QiniuUrls.serverImageUri(objImg, 355, 175);
                ImageLoaderManager.with(this).load(uri).placeHolder(R.drawable.img5).error(R.drawable.img5).into(imageView);
            }

            if (info.shareObj != null) {
                tvBtn.setText(info.shareObj.getObjTitle());
            }
        } else if (info.type == 14
                || info.type == 13) {
            bindTypedPost(info);
        } else if (info.type != 11 && info.type != 12) {
            View rootView;
            if (getChildCount() == 0) {
                rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_square_updata, this, false);
                addView(rootView);
            } else {
                rootView = getChildAt(0);
                if (rootView.findViewById(R.id.sdv_cover_update) == null) {
                    removeAllViews();
                    rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_square_updata, this, false);
                    addView(rootView);
                }
            }

            ImageView imageView = rootView.findViewById(R.id.sdv_cover_update);
            ImageLoaderManager.with(this).load(ResourceUris.getResourceUri(R.drawable.pic_post_update))
                    .placeHolder(R.drawable.img5).error(R.drawable.img5).into(imageView);
        } else {
            // Types 11 and 12 are chosen by content: a non-empty video URL wins, then a share with
            // a non-empty id, then the image list; e.g. an empty videoUrl with objId present binds
            // as a work post.
            if (info.videoInfo != null && !TextUtils.isEmpty(info.videoInfo.videoUrl)) {
                bindVideoPost(info);
            } else if (info.shareObj != null && !TextUtils.isEmpty(info.shareObj.getObjId())) {
                bindWorkPost(info);
            } else {
                bindImagePost(info);
            }
        }
    }

    /**
     * A null or empty list hides the whole item and leaves the current child and path as they
     * were.
     */
    public void setImagePost(List<ImgObj> imageList) {
        postType = 2;
        if (imageList != null && imageList.size() != 0) {
            this.setVisibility(VISIBLE);
            PostImageGridLayout postImageGridLayout;
            if (getChildCount() == 0) {
                postImageGridLayout = new PostImageGridLayout(getContext());
                addView(postImageGridLayout);
            } else {
                View childAt = getChildAt(0);
                // The grid is reused only when it is a PostImageGridLayout that also contains
                // tv_gif; any other child is replaced.
                if (childAt instanceof PostImageGridLayout && childAt.findViewById(R.id.tv_gif) != null) {
                    postImageGridLayout = (PostImageGridLayout) getChildAt(0);
                } else {
                    removeAllViews();
                    postImageGridLayout = new PostImageGridLayout(getContext());
                    addView(postImageGridLayout);
                }
            }
            // The listener passed is the value held at this moment; setting it later does not
            // reach an already bound grid.
            postImageGridLayout.bindImages(imageList, longClickImageListenerHolder);
            path = imageList.get(0).getUrl();
        } else {
            this.setVisibility(GONE);
        }
    }

    /**
     * A null shareObj still inflates the layout but hides the image and leaves the name text
     * untouched.
     */
    public void setWorkPost(ShareObj shareObj) {
        postType = 5;
        this.setVisibility(VISIBLE);
        View rootView;
        if (getChildCount() == 0) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_square_work, this, false);
            addView(rootView);
        } else {
            rootView = getChildAt(0);
            if (rootView.findViewById(R.id.sdv) == null) {
                removeAllViews();
                rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_square_work, this, false);
                addView(rootView);
            }
        }

        ImageView imageView = rootView.findViewById(R.id.sdv);
        TextView tvName = rootView.findViewById(R.id.tv_name);

        if (tvName != null && shareObj != null) {
            tvName.setText(shareObj.getObjTitle());
        }
        if (imageView != null) {
            imageView.setOnClickListener(v -> handleWorkClick(shareObj, v));
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // The image is first reset to 200x126 dp, because a reused layout may still carry the
            // portrait size from a previous binding; setLayoutParams is called only when a size
            // actually changes.
            if (layoutParams.width != ScreenMetrics.dpToPx(200.0F) || layoutParams.height != ScreenMetrics.dpToPx(126.0F)) {
                layoutParams.width = ScreenMetrics.dpToPx(200.0F);
                layoutParams.height = ScreenMetrics.dpToPx(126.0F);
                imageView.setLayoutParams(layoutParams);
            }

            if (shareObj != null && shareObj.isValid()) {
                imageView.setVisibility(VISIBLE);
                String objImg = shareObj.getObjImg();
                int objType = shareObj.getObjType();
                // Types 3 and 4 load at the landscape 200x126 size; a valid share of any type not
                // listed here leaves the image visible with no new load.
                if (objType == 3 || objType == 4) {
                    Uri uri = TextUtils.isEmpty(objImg) ? Uri.EMPTY : QiniuUrls.serverImageUri(objImg, 200, 126);
                    ImageLoaderManager.with(this).load(uri)
                            .placeHolder(R.drawable.img5)
                            .error(R.drawable.img5).into(imageView);
                } else if (objType == 13 ||
                        objType == 14 || objType == 21
                        || objType == 22) {
                    // These types use a portrait 127x183 dp cover, and the server image is
                    // requested at the same 127x183.
                    if (layoutParams.width != ScreenMetrics.dpToPx(127.0F) || layoutParams.height != ScreenMetrics.dpToPx(183.0F)) {
                        layoutParams.width = ScreenMetrics.dpToPx(127.0F);
                        layoutParams.height = ScreenMetrics.dpToPx(183.0F);
                        imageView.setLayoutParams(layoutParams);
                    }
                    Uri uri = TextUtils.isEmpty(objImg) ? Uri.EMPTY : QiniuUrls.serverImageUri(objImg, 127, 183);
                    ImageLoaderManager.with(this).load(uri)
                            .placeHolder(R.drawable.img5)
                            .error(R.drawable.img5).into(imageView);
                }
            } else {
                imageView.setVisibility(GONE);
            }
        }
    }

    private void handleWorkClick(final ShareObj shareObj, View v) {
        // Repeated taps within the fast-click window are dropped before any branch runs; an
        // invalid or null share does nothing, and an unlisted type shows the message_update toast.
        if (UiUtils.isFastClick()) {
            return;
        }
        if (shareObj != null && shareObj.isValid()) {
            // Known types only resolve the navigator and the id; no page is opened here
            switch (shareObj.getObjType()) {
                case 3:
                    AppNavigator.getInstance();
                    getContext();
                    shareObj.getObjId();
                    break;
                case 4:
                    AppNavigator.getInstance();
                    new ActivityStarter(getContext());
                    shareObj.getObjId();
                    break;
                case 13:
                    AppNavigator.getInstance();
                    new ActivityStarter(getContext());
                    String.valueOf(shareObj.getObjId());
                    break;
                case 14:
                    AppNavigator.getInstance();
                    new ActivityStarter(getContext());
                    String.valueOf(shareObj.getObjId());
                    break;
                case 21:
                    AppNavigator.getInstance();
                    new ActivityStarter(getContext());
                    String.valueOf(shareObj.getObjId());
                    break;
                case 22:
                    AppNavigator.getInstance();
                    new ActivityStarter(getContext());
                    String.valueOf(shareObj.getObjId());
                    break;
                default:
                    ToastUtils.showResId(R.string.message_update);
                    break;
            }
        }
    }

    /**
     * When info is null the video layout is still ensured, but nothing is bound and the item's
     * visibility is unchanged.
     */
    public final void bindVideo(SquarePostVideoInfo info, boolean autoPlay) {
        //把视频的横竖屏修改掉
        postType = 8;
        View rootView;
        if (getChildCount() == 0) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_square_video, this, false);
            addView(rootView);
        } else {
            rootView = getChildAt(0);
            if (rootView.findViewById(R.id.iv_video_frame) == null) {
                removeAllViews();
                rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_square_video, this, false);
                addView(rootView);
            }
        }
        if (info != null) {
            //设置视频
            ImageView coverImageView = rootView.findViewById(R.id.iv_video_frame);
            // Only the first click in any 500 ms window reaches the callback, and the subscription
            // is tied to this view through RxLifecycleAndroid.bindView.
            com.jakewharton.rxbinding2.view.RxView.clicks(coverImageView).throttleFirst(500L, TimeUnit.MILLISECONDS).compose(com.trello.rxlifecycle2.android.RxLifecycleAndroid.bindView(this)).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(aVoid -> {
                notifyVideoClick(aVoid);
            });
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) coverImageView.getLayoutParams();
            // Landscape or square videos (width >= height) span the full width with height from
            // the ratio 702:350, e.g. a width of 702 px gives 350 px; portrait videos use a fixed
            // 169x244 dp.
            if (info.width >= info.height) {
                layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = 0;
                layoutParams.dimensionRatio = "h,702:350";
            } else {
                layoutParams.width = ScreenMetrics.dpToPx(169.0F);
                layoutParams.height = ScreenMetrics.dpToPx(244.0F);
                layoutParams.dimensionRatio = "";
            }
            coverImageView.setLayoutParams(layoutParams);
            if (!TextUtils.isEmpty(info.imageUrl)) {
                coverImageView.setVisibility(VISIBLE);
                ImageLoaderManager
                        .with(this)
                        .load(QiniuUrls.toServerUrl(info.imageUrl))
                        .override(coverImageView.getLayoutParams().width, coverImageView.getLayoutParams().height)
                        .into(coverImageView);
            } else {
                // Loading Uri.EMPTY replaces any cover left on a reused layout when the post has
                // no image.
                ImageLoaderManager.with(this).load(Uri.EMPTY).into(coverImageView);
            }
            rootView.findViewById(R.id.loading).setVisibility(INVISIBLE);

            //设置视频
            View view = rootView.findViewById(R.id.video);
            // The video container gets the same sizing rule as the cover so both occupy the same
            // area.
            ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) view.getLayoutParams();
            if (info.width >= info.height) {
                layoutParams1.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                layoutParams1.height = 0;
                layoutParams1.dimensionRatio = "h,702:350";
            } else {
                layoutParams1.width = ScreenMetrics.dpToPx(169.0F);
                layoutParams1.height = ScreenMetrics.dpToPx(244.0F);
                layoutParams1.dimensionRatio = "";
            }
            view.setLayoutParams(layoutParams1);
            view.setVisibility(autoPlay ? VISIBLE : GONE);

            //控制视图
            setVisibility(info.isShow == 1 ? VISIBLE : GONE);

            // path and the tag are updated only when there is a URL, autoPlay is true, the active
            // network is Wi-Fi and isShow is 1; in every other case both keep their previous
            // values.
            if (!TextUtils.isEmpty(info.videoUrl) && autoPlay) {
                boolean isWifiConnected = false;
                ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    NetworkInfo wifiNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (wifiNetworkInfo != null && wifiNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        isWifiConnected = true;
                    }
                }
                if (isWifiConnected && info.isShow == 1) {
                    path = info.videoUrl;
                    // The tag carries the SquarePostVideoInfo on the video view.
                    view.setTag(info);
                }
            }


        }
    }

    /**
     * The click event itself is ignored; without a callback the click does nothing.
     */
    private void notifyVideoClick(Object aVoid) throws Exception {
        if (callback != null) {
            callback.onClickVideo();
        }
    }

    public interface VideoClickCallback {
        void onClickVideo();
    }

    private void bindImagePost(SquarePostInfo info) {
        setImagePost(info.imageList);
    }


    /**
     * With a videoInfo the post binds as a playable video with autoPlay true; otherwise the share
     * cover is shown at a fixed portrait size and the video view is hidden.
     */
    private void bindVideoPost(SquarePostInfo info) {
        if (info.videoInfo != null) {//视频对象
            bindVideo(info.videoInfo, true);
            return;
        }
        View rootView;
        if (getChildCount() == 0) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_square_video, this, false);
            addView(rootView);
        } else {
            rootView = getChildAt(0);
            if (rootView.findViewById(R.id.iv_video_frame) == null) {
                removeAllViews();
                rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_square_video, this, false);
                addView(rootView);
            }
        }

        // When shareObj is also null, the video layout is inflated but none of its views are
        // changed.
        if (info.shareObj != null) {
            ImageView coverImageView = rootView.findViewById(R.id.iv_video_frame);
            coverImageView.setVisibility(VISIBLE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) coverImageView.getLayoutParams();
            layoutParams.width = ScreenMetrics.dpToPx(169.0F);
            layoutParams.height = ScreenMetrics.dpToPx(244.0F);
            layoutParams.dimensionRatio = "";
            coverImageView.setLayoutParams(layoutParams);
            if (!TextUtils.isEmpty(info.shareObj.getObjImg())) {
                // The cover image is loaded from the share's image, at 169x244.
                ImageLoaderManager
                        .with(this)
                        .load(QiniuUrls.serverImageUri(info.shareObj.getObjImg(), 169, 244))
                        .into(coverImageView);
            }
            rootView.findViewById(R.id.video).setVisibility(GONE);
        }
    }


    private void openJumpUrl(SquarePostInfo info, View v) {
        // The link opens only when the share has a non-empty jump URL, through
        // AppNavigator.openUrl with an ActivityStarter on this view's context.
        if (info.shareObj != null && !TextUtils.isEmpty(info.shareObj.getJumpUrl())) {
            AppNavigator.getInstance().openUrl(new ActivityStarter(getContext()), info.shareObj.getJumpUrl());
        }
    }

    private void bindWorkPost(SquarePostInfo info) {
        setWorkPost(info.shareObj);
    }

    private void bindTypedPost(SquarePostInfo info) {
        // The post's own type becomes the test view's mode, e.g. 13 or 14 from setData.
        bindTestInfo(info, info.type);
    }

    public void setPostTestGZQ(SquarePostInfo info) {
        // A type 14 post whose test has type 3 or 4 uses mode 1001; every other post falls back to
        // its own type, e.g. type 14 with test type 2 gives mode 14.
        if (info.type == 14 && info.testInfo != null
                && (info.testInfo.type == 4 || info.testInfo.type == 3)) {
            bindTestInfo(info, 1001);
        } else {
            bindTypedPost(info);
        }
    }

    private void bindTestInfo(final SquarePostInfo info, int type) {
        TestOptionsView view;
        // Only an existing TestOptionsView in first position is reused; anything else is cleared
        // and a new one is added at full width and wrapped height.
        if (getChildCount() == 0 || !(getChildAt(0) instanceof TestOptionsView)) {
            removeAllViews();
            view = new TestOptionsView(getContext());
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            view = (TestOptionsView) getChildAt(0);
        }
        view.setOnClickListener(v -> handleTestClick(info, v));
        view.setTestInfo(info.testInfo, type);
        // Visibility is set last, so an item previously hidden by another binder shows again.
        setVisibility(VISIBLE);
    }

    private void handleTestClick(SquarePostInfo info, View v) {
        AppNavigator.getInstance();
        getContext();
    }

    /**
     * Returns null until setImagePost or an auto-playing bindVideo has stored a value.
     */
    public String getPath() {
        return path;
    }


    public void setOnPostWorkClickListener(PostWorkClickListener listener) {
        postWorkClickListener = listener;
    }


    /**
     * Read only at bind time by setImagePost and handed on to PostImageGridLayout.bindImages.
     */
    private LongClickImageListener longClickImageListenerHolder;


    private PostWorkClickListener postWorkClickListener;

    public interface PostWorkClickListener {

    }

    /**
     * Declares no methods; instances only pass through this view to the image grid.
     */
    public interface LongClickImageListener {

    }

    /**
     * Call this before setImagePost or setData for image posts, since binding reads the field
     * once.
     */
    public void setOnLongClickImageListener(LongClickImageListener longClickListener) {
        longClickImageListenerHolder = longClickListener;
    }
}
