/*
 * Shows a full-screen, bottom-anchored dialog for writing a comment with optional images. On
 * construction it asks the PublishDataSource for a CheckPublishPostResult while a loading tip is
 * shown. The result is stored, and only then is the choose-image button shown or hidden; a failed
 * check closes the dialog. Submit sends the trimmed text through publishComment. On success the
 * input and image list are cleared and the dialog closes. On an ImageFilterException each rejected
 * image is flagged so PublishImageItem redraws it, and a summary dialog is shown. The adapter's
 * contents are the single image list read and changed by remove, preview, pick, submit and error
 * handling.
 */
package com.evneren.gugu.module.comment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evneren.gugu.common.utils.UiUtils;
import com.evneren.gugu.common.widget.LoadingDialog;
import com.evneren.gugu.component.photo.PhotoManager;
import com.evneren.gugu.component.photo.PhotoRequest;
import com.evneren.gugu.data.component.qiniu.QiniuUrls;
import com.evneren.gugu.data.component.qiniu.model.ImageFilterException;
import com.evneren.gugu.data.component.qiniu.model.ImageFilterResult;
import com.evneren.gugu.data.model.comment.PostComment;
import com.evneren.gugu.data.model.post.ImageInfo;
import com.evneren.gugu.data.model.square.CheckPublishPostResult;
import com.evneren.gugu.data.preference.Analytics;
import com.evneren.gugu.module.post.publish.GifSizeChecker;
import com.evneren.gugu.module.post.publish.PublishMode;
import com.evneren.gugu.module.post.publish.dialog.ImageFilterDialog;
import com.evneren.gugu.res.R;
import com.evneren.lib.base.AppLog;
import com.evneren.lib.base.CollectionUtils;
import com.evneren.lib.base.KeyboardUtils;
import com.evneren.lib.base.StringUtils;
import com.evneren.lib.base.ToastUtils;
import com.evneren.lib.device.DimenUtils;
import com.evneren.lib.device.ScreenMetrics;
import com.evneren.lib.exception.ExceptionMessages;
import com.evneren.lib.filetype.FileType;
import com.evneren.lib.event.BiReporter;
import com.evneren.lib.recyclerview.ItemBinder;
import com.evneren.lib.recyclerview.MultipleTypeRecyclerAdapter;
import com.evneren.lib.recyclerview.OnItemClickListener;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class PublishCommentDialog extends LoadingDialog {
    /**
     * Stays null until getCheckResult emits. pickImages does nothing while it is null and takes
     * the GIF size limit from it.
     */
    private CheckPublishPostResult checkResult;
    private PublishDataSource dataSource;
    private Map<File, List<ImageFilterResult>> filterResults;
    /**
     * True while applyHintMode has put a point icon in the input. The text watcher reads it so the
     * icon is switched only when the text moves between empty and non-empty.
     */
    private boolean showingHint = false;
    private int targetId;
    private String replyToName;
    private PublishCallback imageListener;
    private RecyclerView imagesList;
    /**
     * Zero turns off hint switching in afterTextChanged; 1 and 2 pick the red or blue point
     * drawable in applyHintMode.
     */
    private int imageMode;
    private MultipleTypeRecyclerAdapter imageAdapter;
    /**
     * Compared with PublishMode.FIRST in submit and set back to 0 by refreshDesc.
     */
    private int publishType;
    private EditText inputField;
    private TextView submitButton;
    private ImageView chooseImageButton;

    public interface PublishCallback {
    }

    /**
     * Both Observables are observed on the main thread by the dialog, so implementations may emit
     * on any thread.
     */
    public interface PublishDataSource {
        Observable<CheckPublishPostResult> getCheckResult();

        Observable<PostComment> publishComment(String str);
    }

    /**
     * The constructor fixes limit at 4; flag, dataSource and callback are public and set by the
     * caller after construction.
     */
    public static final class Options {
        public final int limit;
        public final FragmentActivity activity;
        public boolean flag = false;
        public final String replyToName;
        public PublishDataSource dataSource;
        public PublishCallback callback;

        public Options(FragmentActivity fragmentActivity, String str) {
            this.activity = fragmentActivity;
            this.limit = 4;
            this.replyToName = str;
        }
    }

    private void onMaskClick(View v) {
        this.dismiss();
    }

    /**
     * The trailing byte is ignored. It only gives this public constructor a signature distinct
     * from the private one it forwards to.
     */
    public PublishCommentDialog(final FragmentActivity activity, final int targetId, final String replyToName, boolean hideChooseButton, PublishDataSource dataSource, PublishCallback imageListener, byte b) {
        this(activity, targetId, replyToName, hideChooseButton, dataSource, imageListener);
    }

    private PublishCommentDialog(final FragmentActivity activity, final int targetId, String toName, boolean hideChooseButton, PublishDataSource dataSource, PublishCallback imageListener) {
        super(activity);
        Window window = this.getWindow();
        if (window != null) {
            // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView
            // below.
            window.requestFeature(1);
        }
        this.setContentView(R.layout.dialog_publish_post_comment);
        this.targetId = targetId;
        this.replyToName = toName;
        this.dataSource = dataSource;
        this.imageListener = imageListener;
        if (window != null) {
            // Zero decor padding lets the layout, including the click mask, reach the screen
            // edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            // The window fills the screen and sits at the bottom. A tap on the click mask covering
            // the rest dismisses the dialog.
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.gravity = Gravity.BOTTOM;
            window.setAttributes(attributes);
        }
        this.findViewById(R.id.click_mask).setOnClickListener(view->this.onMaskClick(view));
        this.imagesList = (RecyclerView) this.findViewById(R.id.rv_images);
        MultipleTypeRecyclerAdapter adapter = MultipleTypeRecyclerAdapter.create(activity);
        // The delete button of a row reports its bound position, which removeImage uses as an
        // index into the adapter contents.
        ItemBinder imageItem = new PublishImageItem((position)->{
            PublishCommentDialog.this.removeImage(position);
        });
        imageItem.itemClickListener = (OnItemClickListener<ImageInfo>) (imageInfo1, position) -> {
            PublishCommentDialog.this.previewImage(activity, imageInfo1, position);
        };
        this.imageAdapter = adapter.register(imageItem);
        this.imagesList.setAdapter(this.imageAdapter);
        this.chooseImageButton = (ImageView) this.findViewById(R.id.iv_choose_photo_by_left);
        this.inputField = (EditText) this.findViewById(R.id.input_field);
        this.inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Collapses blank lines: each run of two or more newlines becomes one newline, and
                // a newline is appended after every piece, so "a\n\nb" becomes "a\nb\n".
                if (charSequence.toString().contains("\n\n")) {
                    StringBuilder sb = new StringBuilder();
                    for (String append : charSequence.toString().split("\n\n+")) {
                        sb.append(append);
                        sb.append("\n");
                    }
                    // Text that StringUtils.isEmptyOrTmp rejects is replaced by a single newline.
                    // This covers input made only of newline runs, where split yields no pieces
                    // and sb stays empty.
                    String sb2 = !StringUtils.isEmptyOrTmp(sb.toString()) ? sb.toString() : "\n";
                    // setText fires this watcher again. The nested pass rebuilds the text if it
                    // still holds a double newline. For example, "x\n\na\n" becomes "x\na\n\n",
                    // which then becomes "x\na\n".
                    PublishCommentDialog.this.inputField.setText(sb2);
                    // i is where the edit began in the old text. The caret goes back there, or to
                    // the end if the collapsed text is now shorter than i.
                    if (i > PublishCommentDialog.this.inputField.length()) {
                        PublishCommentDialog.this.inputField.setSelection(PublishCommentDialog.this.inputField.length());
                    } else {
                        PublishCommentDialog.this.inputField.setSelection(i);
                    }
                }
            }

            @Override
            public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public final void afterTextChanged(Editable editable) {
                // The submit label is coloured as active only while the field is non-empty. The
                // same check is repeated in submit after trimming.
                if (editable.length() > 0) {
                    PublishCommentDialog.this.submitButton.setTextColor(DimenUtils.getColor(R.color.color_fc6970));
                } else {
                    PublishCommentDialog.this.submitButton.setTextColor(DimenUtils.getColor(R.color.color_999999));
                }
                // The icon is changed only when emptiness and showingHint disagree, so typing
                // further characters does not reapply padding and drawables.
                if (PublishCommentDialog.this.imageMode != 0) {
                    if (editable.length() == 0 && !PublishCommentDialog.this.showingHint) {
                        PublishCommentDialog.this.applyHintMode(PublishCommentDialog.this.imageMode);
                    } else if (editable.length() > 0 && PublishCommentDialog.this.showingHint) {
                        PublishCommentDialog.this.applyHintMode(0);
                    }
                }
            }
        });
        this.chooseImageButton.setOnClickListener(view->this.pickImages(imageListener, activity, view));
        // submitButton is assigned after the watcher is attached. The watcher reads it only on a
        // text change, which cannot happen before construction ends.
        this.submitButton = (TextView) this.findViewById(R.id.tv_submit);
        this.submitButton.setOnClickListener(view->this.submit(view));
        // Hiding or showing the choose button is deferred until the check result arrives, and it
        // never happens if the check fails or dataSource is null.
        Runnable runnable = ()->this.setChooseButtonHidden(hideChooseButton);
        if (this.dataSource != null) {
            // The loading tip appears on subscribe, and hideLoading runs in doFinally, so it is
            // removed on success, on error and on disposal by the stop filter.
            this.dataSource.getCheckResult().observeOn(AndroidSchedulers.mainThread()).compose(this.createStopFilter()).doOnSubscribe((Consumer<? super Disposable>)(subscription)->{
                PublishCommentDialog.this.onSubscribeLoading(subscription);
            }).doFinally(this::hideLoading).subscribe((Consumer<? super CheckPublishPostResult>)(checkPublishPostResult)->{
                PublishCommentDialog.this.onCheckResult(runnable, checkPublishPostResult);
            }, (Consumer<? super Throwable>)(throwable)->{
                PublishCommentDialog.this.onLoadError(throwable);
            });
        }
    }

    private void removeImage(int position) {
        // position is the tag set in PublishImageItem.convert. Removing the last image also runs
        // refreshDesc, which hides the list and resets publishType.
        this.imageAdapter.items.contents.removeAt(position);
        if (this.imageAdapter.items.contents.isEmpty()) {
            this.refreshDesc();
        }
        // A full refresh rebinds every row, so each delete tag is updated to its new position
        // after the shift.
        this.imageAdapter.notifyDataSetChanged();
    }

    private void previewImage(FragmentActivity activity, ImageInfo imageInfo1, int position) {
        // One URI is built for each ImageInfo in contents: the local file for picked images, or
        // QiniuUrls.toServerUrl for server images. position is the tapped row's index into this
        // list.
        ArrayList arrayList = new ArrayList();
        int i = 0;
        while (i < this.imageAdapter.items.contents.size()) {
            Object obj = this.imageAdapter.items.contents.get(i);
            if (obj instanceof ImageInfo) {
                ImageInfo imageInfo = (ImageInfo)obj;
                if (!imageInfo.isFromServer) {
                    arrayList.add(Uri.fromFile(imageInfo.imageFile));
                } else {
                    arrayList.add(Uri.parse(QiniuUrls.toServerUrl(imageInfo.imgUrl)));
                }
            }
            i++;
        }
        PhotoManager.preview(activity).setUris(arrayList).setPosition(position).setMode(PhotoRequest.PreviewMode.VIEW_ONLY).start();
    }

    private void pickImages(PublishCallback imageListener, FragmentActivity activity, View view) {
        // Picking is blocked until the check result exists because the GIF limit below is read
        // from it.
        if (this.checkResult == null) {
            return;
        }
        // At most 9 images in total. With 3 already listed, count is 6 and the selector allows up
        // to 6 more; with 9 or more, nothing opens.
        int count = 9 - this.imageAdapter.items.contents.size();
        if (count > 0) {
            // uploadGifMaxFileSize is multiplied by 1024 before GifSizeChecker gets it, so a value
            // of 500 becomes 512000.
            PhotoManager.selector(activity).configureSelection(count, true).setMimeTypes(new FileType[]{FileType.JPG, FileType.PNG, FileType.GIF}).setEnableCamera(false)
                    .setOnSelectListener(new GifSizeChecker(this.checkResult.uploadGifMaxFileSize * 1024)).openDefault();
        }
    }

    private void submit(View view) {
        // Repeated fast taps are ignored so one comment is not published twice.
        if (UiUtils.isRapidClick()) {
            return;
        }
        // Content is trimmed, so whitespace-only input counts as empty and only shows the toast.
        String content = this.inputField.getText().toString().trim();
        if (content.isEmpty()) {
            ToastUtils.showResId(R.string.ha_edit_null);
            return;
        }
        if (this.publishType == PublishMode.FIRST) {
            ArrayList imageList = new ArrayList();
            for (int i = 0; i < this.imageAdapter.items.contents.size(); i++) {
                Object obj = this.imageAdapter.items.contents.get(i);
                if (obj instanceof ImageInfo) {
                    imageList.add((ImageInfo) obj);
                }
            }
        }
        // With no dataSource, a valid submit does nothing.
        if (this.dataSource != null) {
            // The loading tip covers the request, and doFinally removes it whatever the outcome.
            this.dataSource.publishComment(content).compose(this.createStopFilter()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe((Consumer<? super Disposable>)(subscription)->{
                PublishCommentDialog.this.onSubscribeStart(subscription);
            }).doFinally(this::hideLoading).subscribe((Consumer<? super PostComment>)(postComment)->{
                PublishCommentDialog.this.onPublishSuccess(postComment);
            }, (Consumer<? super Throwable>)(throwable)->{
                PublishCommentDialog.this.onPublishError(throwable);
            });
        }
    }

    private void setChooseButtonHidden(boolean hidden) {
        if (!hidden) {
            this.chooseImageButton.setVisibility(View.VISIBLE);
        } else {
            this.chooseImageButton.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the dialog to its text-only state. It runs when the last image is removed and after
     * a successful publish.
     */
    private void refreshDesc() {
        this.publishType = 0;
        this.imageAdapter.items.contents.clear();
        this.imageAdapter.notifyDataSetChanged();
        this.imagesList.setVisibility(View.GONE);
        this.chooseImageButton.setEnabled(true);
    }

    private void onSubscribeLoading(Disposable disposable) throws Exception {
        this.showTipWithCancel(null, false, false);
    }

    /**
     * runnable may be null, in which case only the check result is stored.
     */
    private void onCheckResult(Runnable runnable, CheckPublishPostResult checkPublishPostResult) throws Exception {
        this.checkResult = checkPublishPostResult;
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * A failed check closes the dialog after the error is logged and its message shown.
     */
    private void onLoadError(Throwable throwable) throws Exception {
        AppLog.error(throwable);
        ToastUtils.show(ExceptionMessages.getErrorMessage(throwable));
        this.dismiss();
    }

    private void onSubscribeStart(Disposable disposable) throws Exception {
        this.showTipWithCancel(null, false, false);
    }

    /**
     * After the publish is recorded in Analytics and BiReporter, the text and images are cleared
     * before the dialog closes.
     */
    private void onPublishSuccess(PostComment postComment) throws Exception {
        Analytics.event("gc323");
        BiReporter.report("1901", 1, "publish", "postdetail", "comment", new String[0]);
        if (this.inputField != null) {
            this.inputField.setText("");
        }
        this.refreshDesc();
        this.dismiss();
    }

    private void onPublishError(Throwable throwable) throws Exception {
        AppLog.error(throwable);
        if (throwable instanceof ImageFilterException) {
            boolean isCartoon = false;
            boolean isTerror = false;
            boolean isSamePic = false;
            boolean isIllegal = false;
            Map<File, List<ImageFilterResult>> results = ((ImageFilterException) throwable).results;
            this.filterResults = results;
            for (int i = 0; i < this.imageAdapter.items.contents.size(); i++) {
                Object obj = this.imageAdapter.items.contents.get(i);
                if (obj instanceof ImageInfo) {
                    ImageInfo imageInfo = (ImageInfo)obj;
                    // Each image's flag is reset to 0 first, so marks from an earlier failed
                    // attempt do not remain. PublishImageItem draws flag 1 with the 4ea5ff dashed
                    // frame and flag 2 with the ff2f4c one.
                    imageInfo.flag = 0;
                    if (!CollectionUtils.isEmpty(results)) {
                        // Results are keyed by the image's local File, so an image with no entry
                        // keeps flag 0.
                        List<ImageFilterResult> imageFilterResults = results.get(imageInfo.imageFile);
                        if (!CollectionUtils.isEmpty(imageFilterResults)) {
                            Iterator iterator = imageFilterResults.iterator();
                            while (iterator.hasNext()) {
                                ImageFilterResult imageFilterResult = (ImageFilterResult) iterator.next();
                                if (!imageFilterResult.isValidity) {
                                    // Types 1, 2, 3 and 200 give flag 2 and set isIllegal. Types
                                    // 100, 101 and 102 give flag 1 and set isCartoon, isTerror or
                                    // isSamePic. For example, [valid type 1, invalid type 101]
                                    // yields flag 1 and isTerror.
                                    switch (imageFilterResult.type) {
                                        case 1:
                                        case 2:
                                        case 3:
                                        case 200:
                                            imageInfo.flag = 2;
                                            isIllegal = true;
                                            break;
                                        case 100:
                                            imageInfo.flag = 1;
                                            isCartoon = true;
                                            break;
                                        case 101:
                                            imageInfo.flag = 1;
                                            isTerror = true;
                                            break;
                                        case 102:
                                            imageInfo.flag = 1;
                                            isSamePic = true;
                                            break;
                                        default:
                                            break;
                                    }
                                    // only the first failed check of an image is taken into account
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            this.imageAdapter.notifyDataSetChanged();
            // The four booleans gather findings across all images. Returning here skips the
            // generic toast, and the dialog stays open with its text so the images can be changed.
            ImageFilterDialog.showFilterMessage(this.getContext(), isSamePic, isCartoon, isTerror, isIllegal);
            return;
        }
        // Other publish errors only show a message; the text and images stay in place.
        ToastUtils.show(ExceptionMessages.getErrorMessage(throwable));
    }

    @Override
    public final void show() {
        super.show();
        // The keyboard request is posted on the input field 100 ms after the dialog is shown.
        this.inputField.postDelayed(()->this.showKeyboard(), 100);
    }

    private void showKeyboard() {
        KeyboardUtils.showKeyboard(this.inputField);
    }

    @Override
    public final void dismiss() {
        // Every way of closing passes through here (mask tap, success, failed check), so the
        // keyboard is hidden before the window goes.
        KeyboardUtils.hideKeyboard(this.inputField);
        super.dismiss();
    }

    /**
     * Modes 1 and 2 narrow the left padding to 10dp and add a red or blue point at the start. Any
     * other value restores 16dp, removes the icon and clears showingHint.
     */
    private void applyHintMode(int mode) {
        switch (mode) {
            case 1:
                this.inputField.setPadding(ScreenMetrics.dpToPx(10.0f), ScreenMetrics.dpToPx(8.0f), ScreenMetrics.dpToPx(16.0f), ScreenMetrics.dpToPx(8.0f));
                this.inputField.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_comment_red_point, 0, 0, 0);
                this.showingHint = true;
                return;
            case 2:
                this.inputField.setPadding(ScreenMetrics.dpToPx(10.0f), ScreenMetrics.dpToPx(8.0f), ScreenMetrics.dpToPx(16.0f), ScreenMetrics.dpToPx(8.0f));
                this.inputField.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_comment_blue_point, 0, 0, 0);
                this.showingHint = true;
                break;
            default:
                this.inputField.setPadding(ScreenMetrics.dpToPx(16.0f), ScreenMetrics.dpToPx(8.0f), ScreenMetrics.dpToPx(16.0f), ScreenMetrics.dpToPx(8.0f));
                this.inputField.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                this.showingHint = false;
                return;
        }
    }
}
