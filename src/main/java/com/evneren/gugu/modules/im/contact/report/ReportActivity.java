/*
 * Lets a registered user report an object to the server. The screen loads report reasons for a
 * type and optional sub-type into a single-choice list and adds a local "other" entry. When the
 * title bar action is tapped, it checks the choice, uploads any picked images and posts the
 * report. startReport sends unregistered users to login; otherwise it puts the object id, type and
 * sub-type into intent extras. onCreate reads these back and closes at once if the id is empty or
 * the type is missing. The adapter's selected item is shared state, read both by the check and
 * when the request is built.
 */
package com.evneren.gugu.modules.im.contact.report;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.evneren.gugu.common.api.core.ApiRequest;
import com.evneren.gugu.common.api.core.model.ApiResult;
import com.evneren.gugu.common.base.BaseActivity;
import com.evneren.gugu.common.utils.upload.BatchUploadObservable;
import com.evneren.gugu.common.utils.upload.BatchUploadTask;
import com.evneren.gugu.common.utils.upload.UploadTask;
import com.evneren.gugu.common.utils.ui.ViewObservables;
import com.evneren.gugu.common.widget.image.ImagePickerView;
import com.evneren.gugu.common.widget.stateful.ReloadListener;
import com.evneren.gugu.common.widget.stateful.StatefulView;
import com.evneren.gugu.common.widget.stateful.states.LoadFailSimpleState;
import com.evneren.gugu.common.widget.stateful.states.LoadingState;
import com.evneren.gugu.common.widget.titlebar.BackTitleBar;
import com.evneren.gugu.common.widget.titlebar.TextActionTitleBar;
import com.evneren.gugu.component.lifecycle.AppNavigator;
import com.evneren.gugu.data.R;
import com.evneren.gugu.data.component.digest.Md5Helper;
import com.evneren.gugu.data.preference.Analytics;
import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.gugu.modules.conference.upload.model.ExportedFiles;
import com.evneren.gugu.modules.im.contact.report.model.ReportMessage;
import com.evneren.gugu.modules.im.contact.report.type.ReportType;
import com.evneren.lib.app.ActivityStarter;
import com.evneren.lib.base.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Depends on startReport having filled the intent extras; the reason list, input box and image
 * picker are only set up when those extras are valid.
 */
public class ReportActivity extends BaseActivity {
    /**
     * The analytics processor carried on the launch intent; it may be null, and the success
     * handler checks for that before reading it.
     */
    ReportArgs args;
    private ImagePickerView imagePicker;
    private EditText inputView;
    private StatefulView statefulView;
    ReasonAdapter adapter;
    /**
     * Read from the intent in onCreate; startReport writes false to both this extra and the author
     * extra.
     */
    private boolean actionSheet;
    private boolean isAuthor;

    /**
     * Reports any object under the fixed type 3, with the ReportType's code sent as the sub-type.
     */
    public static void start(ActivityStarter starter, String objId, ReportType type) {
        startReport(starter, objId, 3, type.code);
    }

    /**
     * Uses type 9 with sub-type 2 for a comic and 1 otherwise. Like start, it goes through
     * startReport, so the login check applies here too.
     */
    public static void startAsAuthor(ActivityStarter starter, String productId, boolean isComic) {
        startReport(starter, productId, 9, isComic ? 2 : 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        // The cast assumes that any processor placed on the intent by Analytics.passThrough is a
        // ReportArgs.
        args = (ReportArgs) Analytics.getProcessor(getIntent());
        final String objId = getIntent().getStringExtra("extra_obj_id");
        // -1 marks a missing type, and the check below rejects it; a sub-type of 0 means "none"
        // and is never sent to the server.
        final int type = getIntent().getIntExtra("extra_type", -1);
        final int spType = getIntent().getIntExtra("extra_sp_type", 0);
        actionSheet = getIntent().getBooleanExtra("extra_action_sheet", false);
        isAuthor = getIntent().getBooleanExtra("extra_author", false);
        // If the id is empty or the type is missing, no listeners, list or picker are set up, and
        // the activity finishes straight away.
        if(!TextUtils.isEmpty(objId) && type != -1) {
            TextActionTitleBar titleBar = findViewById(R.id.title_bar);
            titleBar.setOnBackClickListener(new BackTitleBar.OnBackClickListener() {
                @Override
                public void onBackClick() {
                    finish();
                }
            });
            titleBar.setOnActionClickListener(new TextActionTitleBar.OnActionClickListener() {
                @Override
                public void onAction() {
                    // A reason must be chosen. The "other" sentinel also needs typed text, while a
                    // server reason may be sent with an empty message.
                    boolean checkInput = true;
                    if(adapter.selected == null) {
                        checkInput = false;
                        ToastUtils.show("请选择举报项");
                    } else if(TextUtils.equals(adapter.selected.reportId, "233#Reason") && TextUtils.isEmpty(inputView.getText())) {
                        checkInput = false;
                        ToastUtils.show("请填写举报理由");
                    }
                    if(checkInput) {
                        // The files and text are captured before the async chain starts, so edits
                        // made while uploading don't change what gets submitted.
                        final List<File> pickedImageFiles = imagePicker.getPickedImageFiles();
                        final String message = inputView.getText().toString();
                        // The loading tip stays up until doFinally hides it, which happens after
                        // success, after an error, or when the chain is disposed.
                        showTipWithCancel(null, false, false);
                        // A single boolean drives the chain. With two picked images, true leads to
                        // both being uploaded and their keys emitted; with none, an empty list is
                        // emitted. Either way the report request is built in the second flatMap.
                        Observable.just(pickedImageFiles.size() > 0)
                                .flatMap(new Function<Boolean, ObservableSource<List<String>>>() {
                                    @Override
                                    public ObservableSource<List<String>> apply(Boolean uploadImages) throws Exception {
                                        if (uploadImages) {
                                            List<File> imageFiles = pickedImageFiles;
                                            final List<String> uploadedUrls = new ArrayList<>();
                                            BatchUploadTask uploader = new BatchUploadTask();
                                            for (File image : imageFiles) {
                                                ExportedFiles files = new ExportedFiles();
                                                files.path = image.getAbsolutePath();
                                                // inJustDecodeBounds reads only the image header to
                                                // get its MIME type, without allocating pixels; if
                                                // the file can't be decoded, outMimeType stays null.
                                                BitmapFactory.Options bounds = new BitmapFactory.Options();
                                                bounds.inJustDecodeBounds = true;
                                                BitmapFactory.decodeFile(files.path, bounds);
                                                files.mimeType = bounds.outMimeType;
                                                // The file name is the MD5 of the local path, so the
                                                // same path always gives the same object key, e.g.
                                                // app/users/pic/pic_<userId>_<md5>.png for a PNG.
                                                String name = Md5Helper.md5(files.path);
                                                // Only PNG keeps its own extension; JPEG, any other
                                                // type and a null type all map to .jpg.
                                                String type = "image/jpeg".equals(files.mimeType) ? ".jpg" : "image/png".equals(files.mimeType) ? ".png" : ".jpg";
                                                files.objectKey = "app/users/pic/pic_" + UserSettings.getUserId() + "_" + name + (TextUtils.isEmpty(type) ? ".jpg" : type);
                                                uploader.addTask(new UploadTask(uploader.key, files.path, files.objectKey, uploader));
                                                // Keys are collected in pick order before any upload
                                                // runs; these object keys, not full URLs, are what
                                                // the report sends under "url".
                                                uploadedUrls.add(files.objectKey);
                                            }
                                            // Each item the batch upload observable emits is
                                            // replaced by the complete key list built above.
                                            return Observable.create(new BatchUploadObservable(uploader)).map(new Function<Object, List<String>>() {
                                                @Override
                                                public List<String> apply(Object o) throws Exception {
                                                    return uploadedUrls;
                                                }
                                            });
                                        } else {
                                            // With no images, the chain emits one empty list and
                                            // completes, so the report request still gets built.
                                            return Observable.create(new ObservableOnSubscribe<List<String>>() {
                                                @Override
                                                public void subscribe(ObservableEmitter<List<String>> emitter) {
                                                    emitter.onNext(Collections.<String>emptyList());
                                                    emitter.onComplete();
                                                }
                                            });
                                        }
                                    }
                                }, Integer.MAX_VALUE)
                                .flatMap(new Function<List<String>, ObservableSource<ApiResult>>() {
                                    @Override
                                    public ObservableSource<ApiResult> apply(List<String> images) throws Exception {
                                        // obj_id and type are always sent. sp_type is sent only
                                        // when nonzero, report_id only for a server reason,
                                        // message only when non-empty, and images only when there
                                        // is at least one key.
                                        ApiRequest request = ApiRequest.create("?m=Api&c=Report&a=report_object");
                                        request.authType = 1;
                                        request = request.addBodyParam("obj_id", objId)
                                                .addBodyParam("type", String.valueOf(type));
                                        if (spType != 0) {
                                            request.addBodyParam("sp_type", String.valueOf(spType));
                                        }
                                        // The selection is read again when the request is built,
                                        // not when the action was tapped; the "other" sentinel
                                        // never goes out as a report_id.
                                        String reportId = adapter.selected != null && !TextUtils.equals("233#Reason", adapter.selected.reportId) ? adapter.selected.reportId : null;
                                        if (reportId != null) {
                                            request.addBodyParam("report_id", String.valueOf(reportId));
                                        }
                                        if(!TextUtils.isEmpty(message)) {
                                            request.addBodyParam("message", message);
                                        }
                                        if (images.size() > 0) {
                                            // Keys are wrapped as objects and sent as one JSON
                                            // string; two keys give [{"url":"k1"},{"url":"k2"}].
                                            JsonArray imagesArray = new JsonArray();
                                            for(String url : images) {
                                                JsonObject o = new JsonObject();
                                                o.addProperty("url", url);
                                                imagesArray.add(o);
                                            }
                                            request.addBodyParam("images", imagesArray.toString());
                                        }
                                        return request.toObservable(true);
                                    }
                                }, Integer.MAX_VALUE)
                                .compose(ViewObservables.<ApiResult>bindLifecycle(ReportActivity.this))
                                .observeOn(AndroidSchedulers.mainThread())
                                .doFinally(new Action() {
                                    @Override
                                    public void run() throws Exception {
                                        hideLoading();
                                    }
                                })
                                .subscribe(new Consumer<ApiResult>() {
                                    @Override
                                    public void accept(ApiResult apiResult) throws Exception {
                                        if (args != null) {
                                            ReportArgs reportArgs = args;
                                        }
                                        // The server's message is shown if it has one; otherwise a
                                        // fixed thank-you and warning text is used. The screen
                                        // then closes.
                                        String message = apiResult.getMessage().getMessage();
                                        if(TextUtils.isEmpty(message)) {
                                            message = "感谢举报！漫娘会尽快处理~如为恶意举报，将对您封号处理！";
                                        }
                                        ToastUtils.show(message);
                                        finish();
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        // On failure, the activity stays open with the user's
                                        // input intact, so the action can be tapped again.
                                        ToastUtils.show(throwable.getMessage());
                                    }
                                });
                    }
                }
            });

            statefulView = findViewById(R.id.stateful_view);

            adapter = new ReasonAdapter();
            RecyclerView recyclerView = findViewById(R.id.recycler_view);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setHasFixedSize(true);
            // Each row gets a 1-pixel bottom offset, which leaves a thin gap between rows as a
            // divider.
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.set(0, 0, 0, 1);
                }
            });
            recyclerView.setAdapter(adapter);

            inputView = findViewById(R.id.input);

            imagePicker = findViewById(R.id.image_picker);
            // The picker keeps this activity so it can start image picking; the results come back
            // through onActivityResult.
            imagePicker.activity = this;

            // Passes on the same type and sub-type that the report itself will be sent with.
            loadReasons(type, spType);
        } else {
            finish();
        }
    }

    private void loadReasons(final int type, final int spType) {
        // The loading state covers the list until the request succeeds or fails.
        statefulView.setContent(new LoadingState(R.color.white));
        ApiRequest request = ApiRequest.create("?m=Api&c=Report&a=get_report_mesaage");
        request.authType = 1;
        request = request.addBodyParam("type", String.valueOf(type));
        if (spType != 0) {
            request.addBodyParam("sp_type", String.valueOf(spType));
        }
        request.toObservable(true)
                .compose(ViewObservables.<ApiResult>bindLifecycle(ReportActivity.this))
                .map(new Function<ApiResult, List<ReportMessage>>() {
                    @Override
                    public List<ReportMessage> apply(ApiResult apiResult) throws Exception {
                        // Parses the "list" field; a null result counts as a load failure below.
                        return apiResult.getSuccessList(new TypeToken<List<ReportMessage>>(){}.getType(), "list");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ReportMessage>>() {
                    @Override
                    public void accept(List<ReportMessage> items) throws Exception {
                        // A null list shows the same retry state as a network error.
                        if(items == null) {
                            statefulView.setContent(new LoadFailSimpleState(R.color.white, new ReloadListener() {
                                @Override
                                public void onReloadClick() {
                                    retryLoad(type, spType);
                                }
                            }));
                        } else {
                            statefulView.clear();
                            // Each successful load replaces the list with a freshly parsed one
                            // before the sentinel is added. So "other" is always the last row and
                            // appears only once after a reload.
                            adapter.reasons = items;
                            // "Other reason" entry; choosing it requires a typed message instead of a report id
                            ReportMessage other = new ReportMessage();
                            other.message = "其他原因";
                            other.reportId = "233#Reason";
                            adapter.reasons.add(other);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        statefulView.setContent(new LoadFailSimpleState(R.color.white, new ReloadListener() {
                            @Override
                            public void onReloadClick() {
                                retryLoad(type, spType);
                            }
                        }));
                        // Besides the retry state, the error is printed so failures can be seen in
                        // the log.
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Reloads with the same type and sub-type that the failed attempt used.
     */
    private void retryLoad(int type, int spType) {
        loadReasons(type, spType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the picker whatever its request code, so the picker must
        // ignore requests it didn't start.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A single-choice list: selected holds the chosen reason, or null until the user taps a row.
     */
    final class ReasonAdapter extends RecyclerView.Adapter {

        List<ReportMessage> reasons = new ArrayList<>();
        ReportMessage selected = null;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ReasonViewHolder vh = (ReasonViewHolder) holder;
            final ReportMessage item = reasons.get(position);
            vh.title.setText(item.message);
            // Unselected rows use INVISIBLE rather than GONE, so the checkmark's space is kept and
            // the row text doesn't shift.
            if (selected != null && selected.equals(item)) {
                vh.checkBox.setVisibility(View.VISIBLE);
            } else {
                vh.checkBox.setVisibility(View.INVISIBLE);
            }
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped row shows its check at once. The old selection's row is asked to
                    // rebind, and by the time it does, selected already points at the new item, so
                    // the old check disappears. Tapping the same row rebinds it still checked.
                    vh.checkBox.setVisibility(View.VISIBLE);
                    if (selected != null) {
                        // indexOf uses ReportMessage.equals to find the position of the previous
                        // selection.
                        int i = reasons.indexOf(selected);
                        notifyItemChanged(i);
                    }
                    selected = item;
                }
            });
        }

        @Override
        public int getItemCount() {
            return reasons.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            // Inflated with the parent but not attached, as RecyclerView needs to add the item
            // view itself.
            return new ReasonViewHolder(layoutInflater.inflate(R.layout.recycler_item_report_reason, parent, false));
        }

        final class ReasonViewHolder extends RecyclerView.ViewHolder {

            TextView title;
            ImageView checkBox;

            ReasonViewHolder(View view) {
                super(view);
                // Both views come from the reason item layout; the checkbox view is an ImageView
                // whose visibility marks the selection.
                title = view.findViewById(R.id.text);
                checkBox = view.findViewById(R.id.checkbox);
            }
        }
    }

    /**
     * Unregistered users are sent to login and never reach the report screen. For registered users
     * the author and action-sheet extras are always written as false.
     */
    public static void startReport(ActivityStarter starter, String objId, int type, int spType) {
        if(!UserSettings.isRegistered()) {
            AppNavigator.getInstance().openLogin(starter, true);
        } else {
            Intent intent = new Intent(starter.getContext(), ReportActivity.class);
            // The analytics data is passed on here, so onCreate can read it back with
            // Analytics.getProcessor.
            Analytics.passThrough(intent);
            intent.putExtra("extra_obj_id", objId);
            intent.putExtra("extra_type", type);
            intent.putExtra("extra_sp_type", spType);
            intent.putExtra("extra_action_sheet", false);
            intent.putExtra("extra_author", false);
            starter.startActivity(intent);
        }
    }

    /**
     * An empty marker subclass; onCreate casts the intent's analytics processor to this type.
     */
    public static abstract class ReportArgs extends Analytics.AnalyticsProcessor {
    }
}
