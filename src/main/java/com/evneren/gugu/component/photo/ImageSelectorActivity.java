/*
 * Lets the user pick one or several local images from device albums (buckets) shown in a
 * three-column grid, then hands them to the config's listener or returns them to the caller in a
 * result intent. onCreate reads a PhotoConfig, builds an adapter with image, camera and shop-entry
 * item types, and asks for storage permission before releaseOrientationLock loads the bucket list.
 * reloadImages then fills the grid with page 1 of the current bucket, and reload appends later
 * pages. The selection lives in selectedImages and is shared by grid clicks, the preview screen's
 * result, the camera result and finishWithResult. parseResult is the caller-side step that turns
 * the returned items back into files.
 */
package com.evneren.gugu.component.photo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evneren.gugu.common.base.BaseActivity;
import com.evneren.gugu.common.ui.ResultCallback;
import com.evneren.gugu.common.utils.StorageUtils;
import com.evneren.gugu.component.lifecycle.AppNavigator;
import com.evneren.gugu.data.R;
import com.evneren.gugu.data.model.config.Config;
import com.evneren.gugu.data.model.media.ImageBucket;
import com.evneren.gugu.data.model.media.LocalImageInfo;
import com.evneren.gugu.data.repository.RepositoryFactory;
import com.evneren.gugu.module.common.view.config.ViewDefaults;
import com.evneren.lib.app.ActivityStarter;
import com.evneren.lib.app.widget.StatusBarUtils;
import com.evneren.lib.app.widget.titlebar.TitleBar;
import com.evneren.lib.app.widget.titlebar.TitleBarText;
import com.evneren.lib.device.AppContext;
import com.evneren.lib.device.DimenUtils;
import com.evneren.lib.device.ScreenMetrics;
import com.evneren.lib.exception.ExceptionMessages;
import com.evneren.lib.filetype.FileType;
import com.evneren.lib.filetype.FileTypeDetector;
import com.evneren.lib.base.AppLog;
import com.evneren.lib.base.CollectionUtils;
import com.evneren.lib.base.FileUtils;
import com.evneren.lib.base.util.ImageUtils;
import com.evneren.lib.base.Size;
import com.evneren.lib.base.ToastUtils;
import com.evneren.lib.recyclerview.MultipleTypeRecyclerAdapter;
import com.evneren.lib.recyclerview.OnItemClickListener;
import com.evneren.lib.recyclerview.decoration.SpaceItemDecoration;

import org.greenrobot.eventbus.EventBus;
import com.trello.rxlifecycle2.android.ActivityEvent;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageSelectorActivity extends BaseActivity implements View.OnClickListener, PhotoHost {
    private TitleBar titleBar;
    //选择图片文件夹按钮
    private TextView selectBucketView;
    private Button chooseDirButton;
    private RecyclerView recyclerView;
    private View footerBar;
    private Button previewButton;
    private TitleBarText titleAction;

    /**
     * Read from the "extra_config" extra in onCreate. Its multiSelect, compressImage and
     * showDetail flags decide which controls appear, and onCreate forces maxCount to at least 1.
     */
    private PhotoConfig config;

    /**
     * Acts as the adapter's image item type and owns the selectedFiles list. Its change callback
     * runs updateButtons, so the counters follow every toggle.
     */
    private SelectableImageItem selectedImages;
    private MultipleTypeRecyclerAdapter adapter;

    /**
     * Stays null until loadImageBuckets succeeds. Each loader and the folder popups return early
     * while it is empty.
     */
    private List<ImageBucket> imageBuckets;
    /**
     * Chooses the bucket whose files fill the grid. It is reset to 0 on each bucket load and set
     * by onBucketSelected.
     */
    private int bucketIndex = 0;

    /**
     * The 1-based page that the next request asks for. reloadImages resets it to 1 and each
     * non-empty page advances it, so after the first 100 files reload asks for page 2 with size
     * 100.
     */
    private int page = 1;
    private int pageSize = 100;

    /**
     * The caller gets the outcome in its own onActivityResult with requestCode and decodes it with
     * parseResult.
     */
    static void start(ActivityStarter starter, PhotoConfig config, int requestCode) {
        Intent intent = new Intent(starter.getContext(), ImageSelectorActivity.class);
        intent.putExtra("extra_config", config);
        starter.startActivityForResult(intent, requestCode);
    }

    /**
     * Acts only when requestCode is 1004 and data is non-null. Otherwise, or when callback is
     * null, it returns false and never calls the callback.
     */
    public static boolean parseResult(int requestCode, Intent data, ResultCallback<List<File>> callback) {
        if (callback == null) {
            return false;
        }
        if (requestCode == 1004 && data != null) {
            // The extra is the ArrayList<LocalImageInfo> written under the same key by
            // finishWithResult.
            ArrayList<LocalImageInfo> localImageInfoList = (ArrayList<LocalImageInfo>) data.getSerializableExtra("extra_result_items");
            List<File> files = new ArrayList<>();
            // Files that no longer exist on disk are dropped, so the callback may get an empty
            // list but never null.
            if (localImageInfoList != null && !localImageInfoList.isEmpty()) {
                for (LocalImageInfo localImageInfo : localImageInfoList) {
                    if (FileUtils.exists(localImageInfo.imageFile)) {
                        files.add(localImageInfo.imageFile);
                    }
                }
            }
            callback.onResult(files);
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selector);
        StatusBarUtils.setDarkStatusIcon(this, true);
        config = getIntent().getParcelableExtra("extra_config");
        // Every later step dereferences config, so a missing extra closes the screen before any
        // view setup.
        if (null == config) {
            finish();
            return;
        }
        // Keeps the "n of max" counter in updateButtons from ever showing a zero or negative max.
        if (config.maxCount <= 0) {
            config.maxCount = 1;
        }
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        selectBucketView = (TextView) findViewById(R.id.tv_select_bucket);
        chooseDirButton = (Button) findViewById(R.id.btn_choose_dir);
        chooseDirButton.setOnClickListener(this);
        previewButton = (Button) findViewById(R.id.btn_preview);
        previewButton.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        footerBar = findViewById(R.id.footer_bar);

        recyclerView.addItemDecoration(new SpaceItemDecoration(ScreenMetrics.dpToPx(2.0F),
                ScreenMetrics.dpToPx(2.0F), (byte) 0));
        recyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        RelativeLayout contentView = (RelativeLayout) findViewById(R.id.content);
        if (contentView != null && config.listener != null) {
            config.listener.attachLayout(contentView);
        }

        footerBar.setVisibility(View.VISIBLE);
        // The preview button is hidden in both branches. Only multi-select adds the title-bar
        // complete action, whose label updateButtons rewrites.
        if (config.multiSelect) {
            previewButton.setVisibility(View.GONE);
            titleAction = new TitleBarText("action_text", this);
            titleAction.setTextResource(R.string.image_selector_complete);
            titleAction.setOnClickListener(view -> onCompleteClick(view));
            titleBar.addRightAction(titleAction);
        } else {
            previewButton.setVisibility(View.GONE);
        }
        // In compressImage mode folder picking moves to the title text, which gets a down arrow
        // and opens the top popup, and the footer and complete action are removed. With showDetail
        // the camera also becomes a title action instead of a grid header.
        if (config.compressImage) {
            selectBucketView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.fmpz_icon_arrow_down, 0);
            selectBucketView.setOnClickListener(this);
            footerBar.setVisibility(View.GONE);
            titleBar.removeAction(titleAction);
            if (config.showDetail) {
                TitleBarText action = new TitleBarText("action_img", this);
                action.setTextResource(R.string.image_selector_camera);
                action.setOnClickListener(view -> onCameraClick(view));
                titleBar.addRightAction(action);
            }
        } else {
            // Outside compressImage mode the title text is inert, and folder choice goes through
            // the footer button and bottom popup.
            selectBucketView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            selectBucketView.setOnClickListener(null);
            footerBar.setVisibility(View.VISIBLE);
        }

        // Each registered item type routes its clicks to its own handler: images to
        // onFileItemClick, the camera cell to onCameraItemClick and the shop entry to
        // onShopItemClick.
        selectedImages = new SelectableImageItem(config, () -> updateButtons());
        selectedImages.itemClickListener = (OnItemClickListener<File>) (file, position) -> onFileItemClick(file, position);
        CameraItemProvider cameraItem = new CameraItemProvider();
        cameraItem.itemClickListener = (OnItemClickListener<String>) (item, position) -> onCameraItemClick(item, position);
        SelectorAdapter shopItem = new SelectorAdapter();
        shopItem.itemClickListener = (OnItemClickListener<SelectorAdapter.Singleton>) (item, position) -> onShopItemClick(item, position);
        adapter = MultipleTypeRecyclerAdapter.create(this)
                .register(selectedImages)
                .register(cameraItem)
                .register(shopItem);
        // The camera header exists only in this case, so each mode offers the camera in exactly
        // one place. Headers shift adapter positions, which onFileItemClick corrects for.
        if (config.showDetail && !config.compressImage) {
            adapter.items.headers.add("Camera");
        }
        // Load-more stays off until the first page has arrived. After that, scrolling to the end
        // calls reload.
        adapter.setLoadMoreEnabled(false);
        adapter.setLoadMoreListener(() -> reload());
        recyclerView.setAdapter(adapter);
        updateButtons();
        // If storage permission is missing, loading is deferred to onRequestPermissionsResult with
        // request code 1. Otherwise the buckets load at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            int hasWriteContactsPermission = ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
                return;
            }
        }
        releaseOrientationLock();
    }

    private void onCompleteClick(View view) {
        if (CollectionUtils.isEmpty(selectedImages.selectedFiles)) {
            ToastUtils.showResId(R.string.global_err_reward_answer_no_image);
            return;
        }
        finishWithResult();
    }

    private void onCameraClick(View view) {
        requestCameraPermission();
    }

    /**
     * position counts headers, so subtracting them gives the content index. For example, with the
     * shop and camera headers present, adapter position 5 becomes content index 3. Multi-select
     * opens the preview at that index; single-select replaces the selection with just the tapped
     * file.
     */
    private void onFileItemClick(File file, int position) {
        int transedPosition = position - adapter.items.headers.size();
        if (config.multiSelect) {
            openPreview(transedPosition);
        } else {
            Object item = adapter.items.contents.get(transedPosition);
            if (item instanceof File) {
                selectedImages.selectedFiles.clear();
                selectedImages.setSelected((File) item, true);
                if (config.listener != null) {
                    // The false argument marks a grid pick, where onCameraPhotoTaken passes true.
                    // With no listener the selection is returned at once.
                    config.listener.onImageReady(this, (File) item, false);
                } else {
                    finishWithResult();
                }
            }
        }

    }

    private void onCameraItemClick(String item, int position) {
        requestCameraPermission();
    }

    private void onShopItemClick(SelectorAdapter.Singleton item, int position) {
        // Opens the configured shop URL in the app navigator, or shows a toast when none is
        // available.
        String shopUrl = Config.getShopUrl();
        if (!TextUtils.isEmpty(shopUrl)) {
            AppNavigator.getInstance().openUrl(getHostContext(), shopUrl);
        } else {
            ToastUtils.show("无法获取封面铺子跳转地址");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as from a cancelled request, is ignored.
        if (grantResults.length == 0) {
            return;
        }
        switch (requestCode) {
            // Storage permission (code 1) starts bucket loading when granted. Camera permission
            // (code 2) opens the camera only if the SD card is available.
            case 1: {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    releaseOrientationLock();
                } else {
                    ToastUtils.show("权限被禁止，无法选择本地图片");
                }
                break;
            }
            case 2: {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (StorageUtils.isSdCardAvailable()) {
                        openCamera();
                    } else {
                        ToastUtils.show("存储空间不足");
                        AppLog.debug("存储空间不足");
                    }
                } else {
                    ToastUtils.show("权限被禁止，无法打开相机");
                }
                break;
            }
        }
    }

    /**
     * Bound to DESTROY so no callback runs after the screen is gone, and observed on the main
     * thread because it touches views. The loading tip shows on subscribe and doFinally hides it
     * after success, error or disposal.
     */
    private void releaseOrientationLock() {
        // In compressImage mode the coupon check runs alongside the bucket load and may add the
        // shop header.
        if (config.compressImage) {
            loadCoupon();
        }
        AppLog.debug("start loadAllImageFolders()");
        final long start = System.currentTimeMillis();
        RepositoryFactory.getLocalStoreRepository()
                .loadImageBuckets(config.getMimeTypeNames())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    showTipWithCancel(null, true, false);
                })
                .doFinally(this::hideLoading)
                .subscribe(imageBuckets -> {
                    AppLog.debug("loadAllImageFolders() is success. count: " + imageBuckets.size() + "  duration: " + (System.currentTimeMillis() - start));
                    // A fresh bucket list always restarts at the first bucket. An empty list
                    // leaves the grid empty without loading images.
                    this.imageBuckets = imageBuckets;
                    this.bucketIndex = 0;
                    if (!CollectionUtils.isEmpty(imageBuckets)) {
                        reloadImages();
                    }
                }, e -> {
                    AppLog.error("loadAllImageFolders() is error.  duration: " + (System.currentTimeMillis() - start));
                    AppLog.error(e);
                    ToastUtils.show(ExceptionMessages.getErrorMessage(e));
                });
    }


    /**
     * Loads page 1 of the current bucket and replaces the grid contents. Load-more is switched off
     * first and switched back on only when the page is non-empty.
     */
    private void reloadImages() {
        if (CollectionUtils.isEmpty(imageBuckets) || imageBuckets.get(bucketIndex) == null) {
            return;
        }
        AppLog.debug("start reloadImages()");
        final long start = System.currentTimeMillis();
        adapter.setLoadMoreEnabled(false);
        page = 1;
        RepositoryFactory.getLocalStoreRepository()
                .loadImageFiles(imageBuckets.get(bucketIndex).bucketName, config.getMimeTypeNames(), page, pageSize)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    showTipWithCancel(null, true, false);
                })
                .doFinally(this::hideLoading)
                .subscribe(imageList -> {
                    AppLog.debug("refreshImages() is success. count: " + imageList.size() + "  duration: " + (System.currentTimeMillis() - start));
                    // An empty bucket clears stale thumbnails and leaves load-more off.
                    if (CollectionUtils.isEmpty(imageList)) {
                        adapter.items.contents.clear();
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.items.contents.replaceAll(imageList);
                        adapter.notifyDataSetChanged();
                        page++;
                        adapter.setLoadMoreEnabled(true);
                    }
                }, e -> {
                    AppLog.error("refreshImages() is error.  duration: " + (System.currentTimeMillis() - start));
                    AppLog.error(e);
                    ToastUtils.show(ExceptionMessages.getErrorMessage(e));
                });
    }

    /**
     * Unlike reloadImages, it appends the page to the existing contents. page advances only on a
     * non-empty result.
     */
    private void reload() {
        if (CollectionUtils.isEmpty(imageBuckets) || imageBuckets.get(bucketIndex) == null) {
            return;
        }
        AppLog.debug("start loadMoreImages()  page:" + page);
        // Load-more stays off while a request is in flight so scrolling cannot fire a second
        // request for the same page. It is turned back on only after a non-empty page. An empty
        // page or an error leaves it off until reloadImages runs.
        adapter.setLoadMoreEnabled(false);
        final long start = System.currentTimeMillis();
        RepositoryFactory.getLocalStoreRepository()
                .loadImageFiles(imageBuckets.get(bucketIndex).bucketName, config.getMimeTypeNames(), page, pageSize)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    showTipWithCancel(null, true, false);
                })
                .doFinally(this::hideLoading)
                .subscribe(imageList -> {
                    AppLog.debug("loadMoreImages() is success. count: " + imageList.size() + "  duration: " + (System.currentTimeMillis() - start) + "  page:" + page + "  count:" + imageList.size());
                    if (CollectionUtils.isEmpty(imageList)) {
                        adapter.setLoadMoreEnabled(false);
                    } else {
                        adapter.items.contents.addAll(imageList);
                        adapter.notifyDataSetChanged();
                        page++;
                        adapter.setLoadMoreEnabled(true);
                    }
                }, e -> {
                    AppLog.debug("loadMoreImages() error.   page:" + page);
                    AppLog.error(e);
                    ToastUtils.show(ExceptionMessages.getErrorMessage(e));
                });
    }

    //加载优惠券，成功后在列表头部插入封面铺子入口
    private void loadCoupon() {
        // The entry goes in at header index 0 when a non-null coupon arrives, or always in
        // debuggable builds. notifyItemInserted(0) updates only that row, and the extra header is
        // counted by the offset in onFileItemClick.
        RepositoryFactory.getCouponRepository().fetchCoupon().compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(coupon -> {
                    if (coupon != null && !coupon.isNull()) {
                        adapter.items.headers.insert(0, SelectorAdapter.Singleton.INSTANCE);
                        adapter.notifyItemInserted(0);
                    } else if (AppContext.isDebuggable()) {
                        adapter.items.headers.insert(0, SelectorAdapter.Singleton.INSTANCE);
                        adapter.notifyItemInserted(0);
                    }
                }, AppLog::error);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_choose_dir) {
            showBucketPopup(false);
        } else if (id == R.id.tv_select_bucket) {
            showBucketPopup(true);
        } else if (id == R.id.btn_preview) {
            openPreview(0);
        }
    }


    /**
     * Does nothing until buckets are loaded. The top popup's content starts below the title bar
     * through contentTopMargin. The bottom popup's height is the content area minus the footer, so
     * 1800 px minus a 150 px footer gives 1650.
     */
    private void showBucketPopup(boolean titlePosition) {
        if (CollectionUtils.isEmpty(imageBuckets)) {
            return;
        }
        if (titlePosition) {
            ChooseFolderTopPopup popup = new ChooseFolderTopPopup(this);
            popup.setOnItemClickListener((parent, view, position, id) -> onBucketSelected(popup, parent, view, position, id));
            popup.contentTopMargin = titleBar.getHeight();
            popup.setBuckets(imageBuckets);
            popup.setCurrentIndex(bucketIndex);
            popup.adapter.notifyDataSetChanged();
            popup.showAtLocation(footerBar, Gravity.NO_GRAVITY, 0, 0);
        } else {
            ChooseFolderBottomPopup popup = new ChooseFolderBottomPopup(this);
            popup.setOnItemClickListener((parent, view, position, id) -> onBucketSelected(popup, parent, view, position, id));
            popup.setHeight(getViewRect(findViewById(android.R.id.content)).height() - footerBar.getHeight());
            popup.setBuckets(imageBuckets);
            popup.setCurrentIndex(bucketIndex);
            popup.adapter.notifyDataSetChanged();
            popup.showAtLocation(footerBar, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    /**
     * The grid is cleared and load-more disabled before reloadImages, so a pending load-more
     * cannot append the old bucket's pages to the new one. Both folder labels get the new name.
     */
    private void onBucketSelected(ChooseFolderTopPopup popup, AdapterView<?> parent, View view, int position, long id) {
        popup.dismiss();
        bucketIndex = position;
        ImageBucket bucket = imageBuckets.get(position);
        if (bucket == null) {
            return;
        }
        adapter.setLoadMoreEnabled(false);
        adapter.items.contents.clear();
        adapter.notifyDataSetChanged();
        chooseDirButton.setText(bucket.displayName);
        selectBucketView.setText(bucket.displayName);
        reloadImages();
    }

    /**
     * Same steps as the top-popup variant, but only the footer button's label is updated.
     */
    private void onBucketSelected(ChooseFolderBottomPopup popup, AdapterView<?> parent, View view, int position, long id) {
        popup.dismiss();
        bucketIndex = position;
        ImageBucket bucket = imageBuckets.get(position);
        if (bucket == null) {
            return;
        }
        adapter.setLoadMoreEnabled(false);
        adapter.items.contents.clear();
        adapter.notifyDataSetChanged();
        chooseDirButton.setText(bucket.displayName);
        reloadImages();
    }

    /**
     * Uses window coordinates. A 1080x1600 view whose top-left is at (0, 200) gives Rect(0, 200,
     * 1080, 1800).
     */
    private static Rect getViewRect(View view) {
        int w = view.getWidth();
        int h = view.getHeight();
        int[] location = new int[2];
        view.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
        return new Rect(location[0], location[1], location[0] + w, location[1] + h);
    }

    /**
     * When permission is missing, the flow resumes in onRequestPermissionsResult under request
     * code 2.
     */
    private void requestCameraPermission() {
        int hasWriteContactsPermission = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);
        if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    2);
            return;
        }
        openCamera();
    }

    /**
     * Writes to the camera directory under a timestamped "IMG_…jpg" name with request code 1001.
     * The photo comes back through PhotoManager.onCameraResult in onActivityResult.
     */
    private void openCamera() {
        if (com.evneren.gugu.data.preference.FileUtils.getCameraDir() == null) {
            ToastUtils.showResId(R.string.error_external_storage_missing);
        } else {
            PhotoManager.camera(getHostContext())
                    .setOutput(com.evneren.gugu.data.preference.FileUtils.getCameraDir(), com.evneren.gugu.data.preference.FileUtils.timestampName("IMG_", ".jpg"))
                    .setRequestCode(1001);
        }

    }

    /**
     * Passes the current bucket's name, the live selection list and the start index. The preview's
     * result returns through ImageSelectorPreviewActivity.handleResult. A negative bucketIndex
     * falls back to bucket 0.
     */
    private void openPreview(int transedPosition) {
        if (CollectionUtils.isEmpty(imageBuckets)) {
            return;
        }
        ImageBucket bucket = imageBuckets.get(bucketIndex >= 0 ? bucketIndex : 0);
        ArrayList<File> selectedImages = this.selectedImages.selectedFiles;
        ImageSelectorPreviewActivity.start(getHostContext(), bucket.bucketName, selectedImages, transedPosition, config);
    }

    /**
     * With a selection, the complete action shows count against maxCount, so 2 picked with a max
     * of 9 formats the progress string with (2, 9). The preview label always shows the current
     * count.
     */
    private void updateButtons() {
        if (selectedImages.selectedFiles.size() > 0) {
            if (titleAction != null) {
                titleAction.setText(DimenUtils.getString(R.string.image_selector_complete_progress, selectedImages.selectedFiles.size(), config.maxCount));
            }
            previewButton.setEnabled(true);
        } else {
            if (titleAction != null) {
                titleAction.setTextResource(R.string.image_selector_complete);
            }
            previewButton.setEnabled(true);
        }
        previewButton.setText(DimenUtils.getString(R.string.preview_count,selectedImages.selectedFiles.size()));
    }

    /**
     * The handlers are tried in a fixed order: preview result, then the config listener, then the
     * camera result. The first one that returns true ends the chain.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (ImageSelectorPreviewActivity.handleResult(requestCode, resultCode, data, imageList -> setSelectedImages(imageList))) {
            return;
        }
        if (config.listener != null && config.listener.onActivityResult(this, requestCode, resultCode, data)) {
            return;
        }
        if (PhotoManager.onCameraResult(resultCode, data, file -> onCameraPhotoTaken(file))) {
            return;
        }
    }

    /**
     * Replaces the whole selection with the list the preview screen returned. A full notify
     * redraws every cell's checked state.
     */
    private void setSelectedImages(List<LocalImageInfo> imageList) {
        selectedImages.selectedFiles.clear();
        if (!CollectionUtils.isEmpty(imageList)) {
            for (LocalImageInfo localImageInfo : imageList) {
                selectedImages.selectedFiles.add(localImageInfo.imageFile);
            }
        }
        adapter.notifyDataSetChanged();
        updateButtons();
    }

    /**
     * Scans the new photo into the media store and posts a ViewDefaults event on the default
     * EventBus. The selection then becomes just that photo, and it is handed to the listener with
     * true or returned directly.
     */
    private void onCameraPhotoTaken(File cameraTakenFile) {
        PhotoManager.scanMedia(cameraTakenFile);
        EventBus.getDefault().post(new ViewDefaults());
        selectedImages.selectedFiles.clear();
        selectedImages.setSelected(cameraTakenFile, true);
        if (config.listener != null) {
            config.listener.onImageReady(this, cameraTakenFile, true);
        } else {
            finishWithResult();
        }
    }


    /**
     * Describes each selected file with its name, byte length and pixel size. The MIME type comes
     * from content detection, as "image/" plus the lower-cased enum name, so a constant named PNG
     * yields image/png. A null or Unknown type gives an empty string.
     */
    private void finishWithResult() {
        List<File> selectedFiles = this.selectedImages.selectedFiles;
        ArrayList<LocalImageInfo> items = new ArrayList<>();
        for (File image : selectedFiles) {
            LocalImageInfo item = new LocalImageInfo();
            item.imageFile = image;
            item.displayName = item.imageFile.getName();
            item.size = FileUtils.length(item.imageFile);
            Size size = ImageUtils.getImageSize(item.imageFile.getAbsolutePath());
            item.width = size.width;
            item.height = size.height;
            FileType fileType = FileTypeDetector.detect(item.imageFile);
            if (fileType == null || fileType == FileType.Unknown) {
                item.mimeType = "";
            } else {
                item.mimeType = "image/" + fileType.name().toLowerCase();
            }
            items.add(item);
        }
        Intent intent = new Intent();
        intent.putExtra("extra_result_items", items);
        // Sets result code 1004 and the "extra_result_items" key, which parseResult reads back.
        setResult(1004, intent);
        finish();
    }
}
