/*
 * Full-screen pager previewing a list of image URIs. Depending on the operation type, the user can
 * delete images, save them to public storage, or long-press to add one as an emoticon. Callers
 * open it with start() and read the outcome with handleResult(); the two share the request and
 * result codes and the image-list extra. currentPosition, kept up to date by the page listener, is
 * the index that the delete, save and title code read from images. An edited list goes back to the
 * caller only in delete mode, when the screen closes through onBackPressed.
 */
package com.evneren.gugu.component.photo;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.evneren.gugu.common.base.BaseActivity;
import com.evneren.gugu.common.ui.ResultCallback;
import com.evneren.gugu.common.utils.NetworkUtils;
import com.evneren.gugu.common.widget.actionsheet.ActionSheet;
import com.evneren.gugu.common.widget.viewpager.FixedViewPager;
import com.evneren.gugu.component.lifecycle.AppNavigator;
import com.evneren.gugu.data.R;
import com.evneren.gugu.data.component.qiniu.QiniuUrls;
import com.evneren.gugu.data.model.im.emotion.EmotionData;
import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.gugu.data.repository.RepositoryFactory;
import com.evneren.gugu.ui.dialog.MessageDialog;
import com.evneren.lib.app.ActivityStarter;
import com.evneren.lib.app.widget.StatusBarUtils;
import com.evneren.lib.base.AppLog;
import com.evneren.lib.base.CollectionUtils;
import com.evneren.lib.base.FileUtils;
import com.evneren.lib.base.ToastUtils;
import com.evneren.lib.base.codec.Base64Utils;
import com.evneren.lib.device.AppContext;
import com.evneren.lib.exception.ExceptionMessages;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImagePreviewActivity extends BaseActivity {

    static void start(ActivityStarter starter, ArrayList<Uri> images, int position, int operationType, boolean showIndicator, @Nullable Class<? extends Countable> customization) {
        Intent intent = new Intent(starter.getContext(), ImagePreviewActivity.class);
        intent.putExtra(EXTRA_CURRENT_POSITION, position);
        intent.putExtra(EXTRA_IMAGES_ALL, images);
        // Stored one lower; onCreate reads it back as an index into OperationType.all(). Example:
        // a caller passing 2 makes onCreate pick all()[1].
        intent.putExtra(EXTRA_OPERATION_TYPE, operationType-1);
        intent.putExtra(EXTRA_SHOW_INDICATOR, showIndicator);
        if (customization != null) {
            intent.putExtra(EXTRA_PREVIEW_CUSTOMIZATION, customization);
        }
        starter.startActivityForResult(intent, PREVIEW_IMAGE_REQUEST_CODE);
    }

    /**
     * Returns false for any other result code, so the caller can try other handlers. A matching
     * result with no intent or no list gives the callback an empty list instead of null.
     */
    static boolean handleResult(int resultCode, @Nullable Intent data, ResultCallback<List<Uri>> callback) {
        if (ImagePreviewActivity.PREVIEW_IMAGE_RESULT_CODE == resultCode) {
            List<Uri> result = null;
            if (data != null) {
                result = (List<Uri>) data.getSerializableExtra(ImagePreviewActivity.EXTRA_IMAGES_ALL);
            }
            callback.onResult(result == null ? new ArrayList<>() : result);
            return true;
        }
        return false;
    }

    private static final int PREVIEW_IMAGE_REQUEST_CODE = 310;
    private static final int PREVIEW_IMAGE_RESULT_CODE = 47051;

    private static final String EXTRA_CURRENT_POSITION = "EXTRA_CURRENT_POSITION";
    private static final String EXTRA_IMAGES_ALL = "EXTRA_IMAGES_ALL";
    private static final String EXTRA_OPERATION_TYPE = "EXTRA_OPERATION_TYPE";
    private static final String EXTRA_SHOW_INDICATOR = "EXTRA_SHOW_INDICATOR";
    private static final String EXTRA_PREVIEW_CUSTOMIZATION = "EXTRA_PREVIEW_CUSTOMIZATION";
    private int currentPosition = 0;
    private ArrayList<Uri> images;
    private TextView titleView;
    private PreviewAdapter adapter;
    private FixedViewPager viewPager;
    private View deleteButton;
    private View saveButton;
    private int operationType = PhotoRequest.OperationType.NONE;
    /**
     * Built by reflection from the Class passed to start(). When present, it sets the sticker
     * count sent when adding an emoticon.
     */
    @Nullable private Countable customization = null;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        StatusBarUtils.setDarkStatusIcon(this, false);
        currentPosition = getIntent().getIntExtra(EXTRA_CURRENT_POSITION, 0);
        Serializable customizationIsClass = getIntent().getSerializableExtra(EXTRA_PREVIEW_CUSTOMIZATION);
        if (customizationIsClass instanceof Class) {
            try {
                // Needs an accessible no-argument constructor; any failure is logged and
                // customization stays null.
                customization = ((Class<Countable>) customizationIsClass).newInstance();
            } catch (Exception e) {
                AppLog.error(e);
            }
        }
        // A missing extra defaults to NONE-1, the stored form of NONE. Negative values are raised
        // to 0 by the clamp below before all() is indexed.
        int operationType = getIntent().getIntExtra(EXTRA_OPERATION_TYPE, PhotoRequest.OperationType.NONE-1);
        operationType = Math.max(Math.min(operationType, PhotoRequest.OperationType.all().length), 0);
        this.operationType = PhotoRequest.OperationType.all()[operationType];
        images = (ArrayList<Uri>) getIntent().getSerializableExtra(EXTRA_IMAGES_ALL);
        // With nothing to show, the screen closes before any view is looked up or the pager is set
        // up.
        if (CollectionUtils.isEmpty(images)) {
            finish();
            return;
        }
        titleView = (TextView) findViewById(R.id.tv_title);
        boolean isShowIndicator = getIntent().getBooleanExtra(EXTRA_SHOW_INDICATOR, true);
        titleView.setVisibility(isShowIndicator ? View.VISIBLE : View.INVISIBLE);
        // Needs both titleView and images, so it must run after they are set.
        reload();

        viewPager      = (FixedViewPager) findViewById(R.id.viewpager);
        adapter = new PreviewAdapter(images);
        // Tapping a page closes the preview through onBackPressed, so delete mode still returns
        // its list.
        adapter.tapListener = this::releaseOrientationLock;
        viewPager.setAdapter(adapter);
        // Passing false jumps straight to the starting page without a scroll animation.
        viewPager.setCurrentItem(currentPosition, false);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override public void onPageSelected(int position) {
                currentPosition = position;
                reload();
            }
        });

        deleteButton = findViewById(R.id.btn_del);
        saveButton = findViewById(R.id.btn_save);
        // Both buttons start hidden; the switch shows only the one the operation type allows.
        deleteButton.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);

        switch (this.operationType) {
            case PhotoRequest.OperationType.DELETE:
                deleteButton.setVisibility(View.VISIBLE);
                deleteButton.setOnClickListener(this::onDeleteClick);
                break;
            case PhotoRequest.OperationType.SAVE:
                setupSaveButton();
                break;
            case PhotoRequest.OperationType.SAVE_EMOTICON:
                setupSaveButton();
                // Save-emoticon mode keeps the save button and also opens the add-emoticon sheet
                // on long press.
                adapter.longClickListener = this::showEmoticonMenu;
                break;
        }

        if (customization != null) {
            View content = findViewById(R.id.content);
        }
    }

    private void onDeleteClick(View v) {
        final MessageDialog.Builder builder = new MessageDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("要删除这张照片吗？");
        // The positive button is labelled cancel and just closes the dialog. The negative button,
        // labelled confirm, deletes the image.
        builder.setPositiveButton("取消", null);
        builder.setNegativeButton("确定", this::onDeleteConfirmed);
        final MessageDialog signCancelDialog = builder.create();
        signCancelDialog.show();

    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Removes the image at the page being shown. If none are left, onBackPressed returns the
        // now empty list and closes the screen.
        images.remove(currentPosition);
        if (CollectionUtils.isEmpty(images)) {
            onBackPressed();
            return;
        }
        adapter.setItems(images);
        adapter.notifyDataSetChanged();
        reload();
    }

    private void setupSaveButton() {
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setOnClickListener(this::onSaveClick);
    }

    /**
     * The URI is taken before any checks, so the image that was on screen when tapped is the one
     * saved. Offline, a toast is shown and nothing is saved.
     */
    private void onSaveClick(View v) {
        Uri uri = images.get(currentPosition);
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.show("无网络连接");
            return;
        }
        // On mobile data the user must confirm first; on Wi-Fi the save starts at once.
        if (!NetworkUtils.isWifi()) {
            MessageDialog
            .Builder builder = new MessageDialog.Builder(this);
            final MessageDialog messageDialog = builder
            .setMessage("当前为移动网络，确定要下载？")
            .setNegativeButton("确定", (dialog, which) -> {
                saveImage(uri);
                dialog.dismiss();
            })
            .setPositiveButton("取消", (dialog, which) -> dialog.dismiss())
            .create();
            messageDialog.show();
            return;
        }
        saveImage(uri);
    }
    
    /**
     * Called on long press with the page's position, URI and image width and height. Its single
     * item adds the image to the user's emoticons.
     */
    private void showEmoticonMenu(int position, Uri uri, int w, int h) {
        final ActionSheet.Builder shareSheet = new ActionSheet.Builder(this);
        String[] items = {"添加到表情"};
        shareSheet.items.addAll(Arrays.asList(items));
        if (!TextUtils.isEmpty("取消")) {
            shareSheet.title = "取消";
        } else {
            shareSheet.title = AppContext.getApplication().getString(R.string.cancel);
        }
        shareSheet.listener = new ActionSheet.ActionSheetListener() {
            @Override
            public void onItemClick(ActionSheet actionSheet, int position) {
                actionSheet.dismiss();
                switch (position) {
                    case 0:
                    {
                        // A user who is not registered is sent to login and nothing is added.
                        if (!UserSettings.isRegistered()) {
                            AppNavigator.getInstance().openLogin(getHostContext(), false);
                            return;
                        }
                        // Sticker count is 1 unless a customization supplies its own count.
                        int sticker = 1;
                        if (customization != null) {
                            sticker = customization.getCount();
                        }
                        // Sends the relative path and size. bindUntilEvent(DESTROY) drops the
                        // result if the Activity is destroyed before the request finishes.
                        RepositoryFactory.getPushRepository()
                        .addEmotion(QiniuUrls.toRelativePath(uri.toString()), w, h, sticker)
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(pair -> ImagePreviewActivity.this.onEmoticonAdded(uri, pair), throwable -> ImagePreviewActivity.this.onEmoticonAddFailed(uri, throwable));
                        break;
                    }
                    default:
                        break;
                }

            }

            @Override
            public void onCancel(ActionSheet actionSheet) {
                actionSheet.dismiss();
            }
        };
        final ActionSheet actionSheet = new ActionSheet(shareSheet, shareSheet.context, (byte) 0);
        // Shown only when the sheet built a dialog that is not already visible.
        if (actionSheet.dialog != null && !actionSheet.dialog.isShowing()) {
            actionSheet.dialog.show();
        }
    }

    private void onEmoticonAdded(Uri uri, Pair pair) throws Exception {
        // Success is judged by the returned EmotionData having a non-empty id.
        if (!TextUtils.isEmpty(((EmotionData) pair.first).getId())) {
            ToastUtils.show("添加成功！");
        } else {
            ToastUtils.show("添加失败");
        }
    }

    private void onEmoticonAddFailed(Uri uri, Throwable throwable) throws Exception {
        // When offline, a network hint is shown in place of the error's own message.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.show("添加失败，请检查网络设置~");
        } else {
            ToastUtils.show(ExceptionMessages.getErrorMessage(throwable));
        }
    }

    /**
     * Local file URIs are copied at once on the calling thread. Other URIs are downloaded through
     * the repository into a subfolder of the public Pictures directory. Both paths report through
     * the same callback.
     */
    private void saveImage(final Uri uri) {
        ToastUtils.show("开始下载...");
        final PreviewAdapter.LoadCallback callback = new PreviewAdapter.LoadCallback() {
            @Override
            public void onSuccess(Object result) {
                File file = (File) result;
                ToastUtils.showResId(R.string.exported);
                // Scans the new file so it shows up in other apps' media listings.
                PhotoManager.scanMedia(file);
                if (customization != null) {
                    Countable previewCustomization = customization;
                }
            }

            @Override
            public void onFailure(Throwable e) {
                ToastUtils.showResId(R.string.export_failed);
            }
        };

        if (TextUtils.equals(uri.getScheme(), ContentResolver.SCHEME_FILE)) {
            if (!TextUtils.isEmpty(uri.getPath())) {
                File imageSource = new File(uri.getPath());
                String fileName = imageSource.getName();
                File imageExport = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()+"/ChuMan/", fileName);
                FileUtils.copy(imageSource, imageExport);
                callback.onSuccess(imageExport);
            } else {
                // A file URI with an empty path fails without any copy.
                callback.onFailure(new NullPointerException("找不到图片路径"));
            }
            return;
        }
        String imageUri = uri.toString();
        // The Base64 form of the full URI is the file name, so saving the same URL again targets
        // the same file. If encoding yields nothing, the current time in milliseconds is used
        // instead.
        String fileName = Base64Utils.encode(imageUri.getBytes());
        if (TextUtils.isEmpty(fileName)) {
            fileName = "";
            fileName += System.currentTimeMillis();
        }
        fileName = fileName + "." + getExt(imageUri);
        File imageExport = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()+"/ChuMan/", fileName);
        // The result is delivered on the main thread because both callbacks show toasts.
        RepositoryFactory.getFriendRepository()
                .downloadFile(imageUri, imageExport).observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, callback::onFailure);
    }

    /**
     * Drops any query string, then takes the text after the last dot. Example: "a/b.webp?w=10"
     * becomes "a/b.webp" and gives "webp". "jpg" is returned only when no dot is left.
     */
    @Nullable private static String getExt(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        final int queryIndex = uri.indexOf("?");
        if (queryIndex >= 0) {
            uri = uri.substring(0, queryIndex);
        }
        final int extIndex = uri.lastIndexOf(".");
        if (extIndex >= 0) {
            return uri.substring(extIndex + 1);
        }
        return "jpg";
    }

    private void reload() {
        // Formats preview_image_count with the 1-based page and the total. Example: the first of
        // three images passes 1 and 3.
        titleView.setText(getString(R.string.preview_image_count, currentPosition + 1, images.size()));
    }

    /**
     * Only delete mode sets a result, so handleResult sees PREVIEW_IMAGE_RESULT_CODE only then.
     * Other modes close without setting one.
     */
    @Override public void onBackPressed() {
        if (operationType == PhotoRequest.OperationType.DELETE) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_IMAGES_ALL, images);
            setResult(PREVIEW_IMAGE_RESULT_CODE, intent);
        }
        finish();
    }

    public void releaseOrientationLock() {
        onBackPressed();
    }
}
