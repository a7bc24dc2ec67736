/*
 * Shows a bottom-anchored share sheet with two horizontal icon rows: share targets and item
 * actions such as subscribe, report and delete. Builder collects the arguments, and create passes
 * them to the constructor, which sets up the window and builds both rows from ShareOptions. Each
 * row uses the ShareIconItem delegate, whose holder sends a click by item key to a ShareUtils
 * share call, the clipboard, the follow or unfollow API, the report screen or a caller listener.
 * Subscribe state lives in options.subscribed: clicks flip it before the request returns, the
 * holder reads it when it binds, and the result handlers roll it back on error.
 */
package com.evneren.gugu.common.widget.share;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evneren.gugu.common.utils.DensityUtils;
import com.evneren.gugu.common.utils.ShareUtils;
import com.evneren.gugu.common.utils.support.recycler.BaseRecyclerAdapter;
import com.evneren.gugu.common.utils.support.recycler.BaseRecyclerHolder;
import com.evneren.gugu.common.utils.support.recycler.SingleLayoutDelegate;
import com.evneren.gugu.common.widget.LoadingDialog;
import com.evneren.gugu.component.lifecycle.AppNavigator;
import com.evneren.gugu.data.R;
import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.gugu.data.repository.CacheRepository;
import com.evneren.gugu.data.repository.RepositoryFactory;
import com.evneren.gugu.modules.home.tab.HomeTab;
import com.evneren.gugu.modules.im.contact.report.ReportActivity;
import com.evneren.gugu.modules.im.contact.report.type.ReportType;
import com.evneren.lib.app.ActivityStarter;
import com.evneren.lib.base.ToastUtils;
import com.evneren.lib.data.response.ApiService;
import com.evneren.lib.data.response.ResponseWrapper;
import com.evneren.lib.share.SharePlatform;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分享面板
 */

public class ShareDialog extends LoadingDialog {
    /**
     * Holds the dialog arguments in public fields that create reads once, so reassigning a field
     * afterwards does not change a dialog already built. Set shareModel before create, because the
     * constructor throws when it is null. Set options as well, because the constructor reads its
     * flags without a null check.
     */
    public static final class Builder {
        public Context context;
        public ShareHandler handler;
        public StatsListener statsListener;
        public ReportListener reportListener;
        public SaveListener saveListener;
        public DeleteListener deleteListener;
        public ShareUtils.ShareParams shareModel;
        public ShareOptions options;
        public int sourceType;
        /**
         * Not passed to the constructor; create stores it through setListener, and every use in
         * the click handler checks it for null first.
         */
        public ShareUtils.AbstractShareTask listener;

        public Builder(Context context) {
            this.context = context;
        }

        public ShareDialog create() {
            ShareDialog dialog = new ShareDialog(context, shareModel, options, handler, statsListener,
                    reportListener, saveListener, deleteListener, sourceType);
            // This order works because the listener is read only when an item is clicked, never
            // while the constructor builds the rows.
            setListener(dialog, listener);
            return dialog;
        }
    }

    public static final class ShareOptions {
        /**
         * Picks the follow endpoint argument (1 to 3) and the report category (1 to 5); at 7 a
         * report click only notifies reportListener. The only constructor sets it to 7.
         */
        final int type;
        final String workId;
        final String targetId;
        /**
         * Not final, so updateSubscribed can flip it before the server answers; the subscribe item
         * reads it on every bind to choose its label.
         */
        boolean subscribed;
        /**
         * The subscribe action is added only when at least one of showSubscribe and canSubscribe
         * is false.
         */
        final boolean showSubscribe;
        final boolean canSubscribe;
        boolean reportable;
        boolean deletable;
        /**
         * Defaults to false; when true, a save icon is added after the platform icons.
         */
        public boolean saveEnabled;
        /**
         * Defaults to true, which adds a copy-link icon after the five platform icons.
         */
        public boolean linkEnabled = true;

        /**
         * Starts unsubscribed, with both subscribe flags true; only the report and delete flags
         * come from the caller.
         */
        public ShareOptions(String workId, String targetId, boolean reportable, boolean deletable) {
            this.type = 7;
            this.workId = workId;
            this.targetId = targetId;
            this.subscribed = false;
            this.showSubscribe = true;
            this.canSubscribe = true;
            this.reportable = reportable;
            this.deletable = deletable;
        }
    }

    public interface ShareHandler {

    }

    public interface StatsListener {

    }

    /**
     * Called on a report click only after the login check passes and options is present, and
     * before any dismissal or report screen.
     */
    public interface ReportListener {
        void onReport();
    }

    public interface SaveListener {

    }

    /**
     * Called on a delete click; the dialog does not dismiss itself on this path.
     */
    public interface DeleteListener {
        void onDelete();
    }

    private final ShareOptions options;
    private final ShareUtils.ShareParams shareModel;
    private final ShareHandler handler;
    private final StatsListener statsListener;
    private final ReportListener reportListener;
    private final SaveListener saveListener;
    private final DeleteListener deleteListener;
    private int sourceType;
    /**
     * Kept as a field so the constructor can hide the row when no action applies.
     */
    private RecyclerView actionRecycler;
    /**
     * Kept as a field because updateSubscribed refreshes its first item.
     */
    private BaseRecyclerAdapter actionAdapter;
    private BaseRecyclerAdapter shareAdapter;
    private ShareUtils.AbstractShareTask listener;

    private ShareDialog(Context context,
                        ShareUtils.ShareParams shareModel,
                        ShareOptions options,
                        ShareHandler handler,
                        StatsListener statsListener,
                        ReportListener reportListener,
                        SaveListener saveListener,
                        DeleteListener deleteListener,
                        int sourceType) {
        super(context);
        // Checked first, because every share and copy click reads shareModel.
        if (shareModel == null) {
            throw new IllegalArgumentException("shareModel should not be null");
        }
        Window window = getWindow();
        if (window != null) {
            // Android requires requestFeature to run before any content is set, so it must come
            // before setContentView.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        this.options = options;
        this.shareModel = shareModel;
        this.handler = handler;
        this.statsListener = statsListener;
        this.reportListener = reportListener;
        this.saveListener = saveListener;
        this.deleteListener = deleteListener;
        this.sourceType = sourceType;
        setContentView(R.layout.dialog_bottom_share);
        if (window != null) {
            // Clearing the decor padding lets the MATCH_PARENT width reach both screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // With WRAP_CONTENT height and bottom gravity, the window sits at the bottom and is
            // only as tall as its two rows.
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.bottom_win_anim_style2);
        }

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 4 dp gap to the right of every item, the last one included.
                outRect.set(0, 0, DensityUtils.dpToPx(4.0F), 0);
            }
        });
        shareAdapter = new BaseRecyclerAdapter();
        // Both rows register the same delegate, so share targets and actions bind and route clicks
        // the same way.
        shareAdapter.register(new ShareIconItem());
        recyclerView.setAdapter(shareAdapter);

        actionRecycler = findViewById(R.id.recycler_view_2);
        actionRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        actionRecycler.setHasFixedSize(true);
        actionRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, DensityUtils.dpToPx(4.0F), 0);
            }
        });
        actionAdapter = new BaseRecyclerAdapter();
        actionAdapter.register(new ShareIconItem());
        actionRecycler.setAdapter(actionAdapter);

        // Cancel only dismisses; no listener is told.
        findViewById(R.id.cancel_action).setOnClickListener(this::onCancelClick);

        // Platform order is fixed. With default options the row shows six icons, QQ through weibo
        // and then copy link. With linkEnabled false and saveEnabled true it shows the five
        // platforms and then save.
        List<ShareItem> shareList = new ArrayList<>();
        shareList.add(new ShareItem("QQ", "QQ", R.drawable.icon_qq_80));
        shareList.add(new ShareItem("QZone", "QQ空间", R.drawable.icon_qzone_80));
        shareList.add(new ShareItem("Wechat", "微信", R.drawable.icon_weixin_80));
        shareList.add(new ShareItem("pyq", "朋友圈", R.drawable.icon_pyq_80));
        shareList.add(new ShareItem("weibo", "微博", R.drawable.icon_sina_80));
        if (this.options.linkEnabled) {
            shareList.add(new ShareItem("link", "复制链接", R.drawable.icon_copy_80));
        }
        if (this.options.saveEnabled) {
            shareList.add(new ShareItem("save", "保存到本地", R.drawable.icon_test_share_download));
        }

        shareAdapter.addItems(shareList);
        shareAdapter.notifyDataSetChanged();

        List<ShareItem> actionList = new ArrayList<>();
        // Subscribe is added first, so when present it sits at adapter position 0, which
        // updateSubscribed refreshes. With the flags set by the only ShareOptions constructor
        // (both true), it is not added.
        if (this.options != null && (!this.options.showSubscribe || !this.options.canSubscribe)) {
            actionList.add(new ShareItem("subscribe", "订阅", R.drawable.icon_subscribe_80));
        }
        if (this.options.reportable) {
            actionList.add(new ShareItem("report", "举报", R.drawable.icon_report_80));
        }
        if (this.options.deletable) {
            actionList.add(new ShareItem("delete", "删除", R.drawable.icon_delete_80));
        }
        // With no actions the second row is hidden and its adapter gets no items.
        if (actionList.size() == 0) {
            actionRecycler.setVisibility(View.GONE);
        } else {
            actionAdapter.addItems(actionList);
            actionAdapter.notifyDataSetChanged();
        }
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * Static so Builder.create can store the listener in the private field; returns the listener
     * it stored.
     */
    public static ShareUtils.AbstractShareTask setListener(ShareDialog shareDialog, ShareUtils.AbstractShareTask listener) {
        return shareDialog.listener = listener;
    }

    /**
     * Passed to every platform share call. Only onResult dismisses the dialog; onSuccess and
     * onError just show a toast and leave the sheet open.
     */
    private final SharePlatform.ShareListener shareCallback = new SharePlatform.ShareListener() {
        @Override public void onSuccess(String platform) {
            ToastUtils.showResId(R.string.share_canceled);
        }

        @Override public void onResult(String platform, HashMap<String, String> info) {
            if (handler != null) {
                // ShareHandler declares no callbacks
            }
            ToastUtils.showResId(R.string.share_completed);
            dismiss();
        }

        @Override public void onError(String platform, int errorCode, Throwable error) {
            ToastUtils.showResId(R.string.share_failed);
        }
    };

    /**
     * Refreshing only position 0 relies on the subscribe item being first in the action row, which
     * the constructor ensures.
     */
    private void updateSubscribed(boolean b) {
        options.subscribed = b;
        actionAdapter.notifyItemChanged(0);
    }

    /**
     * The click has already set subscribed to true, so success only shows a toast, and failure
     * sets it back to false and refreshes the label.
     */
    private void showSubscribeResult(boolean isSuccess) {
        if (isSuccess) {
            ToastUtils.show("订阅成功");
        } else {
            updateSubscribed(false);
        }
    }

    /**
     * The reverse of showSubscribeResult: failure restores subscribed to true after the click set
     * it to false.
     */
    private void showUnsubscribeResult(boolean isSuccess) {
        if (isSuccess) {
            ToastUtils.show("已取消订阅");
        } else {
            updateSubscribed(true);
        }
    }

    /**
     * The key picks the branch in onItemClick and must match the keys used in the constructor. The
     * label is the caption and iconRes the drawable.
     */
    class ShareItem {
        public final String key;
        public final String label;
        public final int iconRes;

        ShareItem(String key, String label, int iconRes) {
            this.key = key;
            this.label = label;
            this.iconRes = iconRes;
        }
    }

    /**
     * Binds every ShareItem with one layout; getModelClass tells the adapter which model type this
     * delegate handles.
     */
    final class ShareIconItem extends SingleLayoutDelegate<ShareItem> {
        ShareIconItem() {
            super(R.layout.recycler_item_share_icon);
        }

        @Override
        public Class<? extends ShareItem> getModelClass() {
            return ShareItem.class;
        }

        @Override
        public BaseRecyclerHolder<ShareItem> createHolder(View root, int type) {
            return new ShareIconHolder(root, type);
        }

        final class ShareIconHolder extends BaseRecyclerHolder<ShareItem> {
            ImageView iconView;
            TextView titleView;

            ShareIconHolder(View root, int type) {
                super(root, type);
                iconView = root.findViewById(R.id.image);
                titleView = root.findViewById(R.id.name);
            }

            @Override
            public void setData(ShareItem data) {
                super.setData(data);
                iconView.setImageResource(data.iconRes);
                // Only the subscribe item has a second caption; after updateSubscribed rebinds
                // position 0, this shows the subscribed text or the normal label.
                if (TextUtils.equals(data.key, "subscribe")) {
                    titleView.setText(options != null && options.subscribed ? "已订阅" : data.label);
                } else {
                    titleView.setText(data.label);
                }

                // Set again on each bind so a recycled view sends clicks for the item it now
                // shows.
                itemView.setOnClickListener(v -> onItemClick(data, v));
            }

            /**
             * Branches on the item key; a key with no case does nothing.
             */
            private void onItemClick(ShareItem data, View v) {
                switch (data.key) {
                    case "QQ":
                        // The listener hears a lowercase platform tag before the share starts, not
                        // after it ends; for example pyq is reported as wechatmoments.
                        if (listener != null) {
                            listener.onShareFinished("qq");
                        }
                        ShareUtils.shareToQq(shareModel, shareCallback);
                        break;
                    case "QZone":
                        if (listener != null) {
                            listener.onShareFinished("qzone");
                        }
                        ShareUtils.shareToQzone(shareModel, shareCallback);
                        break;
                    case "Wechat":
                        if (listener != null) {
                            listener.onShareFinished("wechat");
                        }
                        ShareUtils.shareToWeChatSession(shareModel, shareCallback);
                        break;
                    case "pyq":
                        if (listener != null) {
                            listener.onShareFinished("wechatmoments");
                        }
                        ShareUtils.shareToWeChatMoment(shareModel, shareCallback);
                        break;
                    case "weibo":
                        if (listener != null) {
                            listener.onShareFinished("weibo");
                        }
                        ShareUtils.shareToWeibo(shareModel, shareCallback);
                        break;
                    case "link":
                        if (listener != null) {
                            listener.onShareFinished("link");
                        }
                        // Copies shareModel.targetUrl and shows a toast; no share callback is
                        // involved, so the dialog stays open.
                        ShareUtils.copyToClipboard(shareModel.targetUrl);
                        ToastUtils.showResId(R.string.gugu_copy_link_tip);
                        break;
                    case "save":
                        if (saveListener != null) {
                            // SaveListener declares no callbacks
                        }
                        break;
                    case "subscribe":
                        // An unregistered user is sent to login, and subscribe state stays as it
                        // was.
                        if (!UserSettings.isRegistered()) {
                            AppNavigator.getInstance().startLogin(new ActivityStarter(getContext()), false);
                            break;
                        }
                        if (options != null) {
                            // A work id of "0" only shows a toast; nothing is changed or sent.
                            if (TextUtils.equals(options.workId, "0")) {
                                ToastUtils.show("该作品未加入连载无法订阅哦");
                            } else if (options.subscribed) {
                                assert ShareDialog.this.options != null;
                                // The label flips to unsubscribed and a HomeTab event is posted
                                // before the request, so other screens update at once. An error
                                // later restores true through showUnsubscribeResult.
                                updateSubscribed(false);

                                EventBus.getDefault().post(new HomeTab(options.workId, false));

                                // Types 1 to 3 become the first argument of unfollowGroup. For any
                                // other type, the local flip and the event still happen, but no
                                // request is made and nothing is rolled back.
                                if (options.type == 1){
                                    CacheRepository repository = RepositoryFactory.getMessageRepository();
                                    repository.api.unfollowGroup(1, options.workId)
                                            .compose(ApiService.process())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(ShareDialog.this::onUnsubscribeOneSuccess, ShareDialog.this::onUnsubscribeOneError);
                                }else if (options.type == 2){
                                    CacheRepository repository = RepositoryFactory.getMessageRepository();
                                    repository.api.unfollowGroup(2, options.workId)
                                            .compose(ApiService.process())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(ShareDialog.this::onUnsubscribeTwoSuccess, ShareDialog.this::onUnsubscribeTwoError);
                                }else if (options.type == 3){
                                    CacheRepository repository = RepositoryFactory.getMessageRepository();
                                    repository.api.unfollowGroup(3, options.workId)
                                            .compose(ApiService.process())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(ShareDialog.this::onUnsubscribeThreeSuccess, ShareDialog.this::onUnsubscribeThreeError);
                                }

                            } else {
                                assert ShareDialog.this.options != null;
                                // Same optimistic pattern as unsubscribe.
                                updateSubscribed(true);

                                // Mirrors the unsubscribe path: the event reports subscribed as
                                // true, and followGroup is called only for types 1 to 3.
                                EventBus.getDefault().post(new HomeTab(options.workId, true));

                                if (options.type == 1){
                                    CacheRepository repository = RepositoryFactory.getMessageRepository();
                                    repository.api.followGroup(1, options.workId)
                                            .compose(ApiService.process())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(ShareDialog.this::onSubscribeOneSuccess, ShareDialog.this::onSubscribeOneError);
                                }else if (options.type == 2){
                                    CacheRepository repository = RepositoryFactory.getMessageRepository();
                                    repository.api.followGroup(2, options.workId)
                                            .compose(ApiService.process())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(ShareDialog.this::onSubscribeTwoSuccess, ShareDialog.this::onSubscribeTwoError);
                                }else if (options.type == 3){
                                    CacheRepository repository = RepositoryFactory.getMessageRepository();
                                    repository.api.followGroup(3, options.workId)
                                            .compose(ApiService.process())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(ShareDialog.this::onSubscribeThreeSuccess, ShareDialog.this::onSubscribeThreeError);
                                }

                            }
                        }
                        break;
                    case "report":
                        // The listener is told about the report before the login check, so it
                        // fires even when the user is sent to login.
                        if(listener != null){
                            listener.onShareFinished("举报");
                        }
                        if (!UserSettings.isRegistered()) {
                            AppNavigator.getInstance().startLogin(new ActivityStarter(getContext()), false);
                            break;
                        }
                        if (options == null) {
                            break;
                        }
                        if (reportListener != null) {
                            reportListener.onReport();
                        }
                        // type 7 has no report page
                        if(options.type == 7){
                            break;
                        }
                        // The dialog is dismissed before the type is mapped. For example, type 6
                        // dismisses the sheet and then throws IllegalArgumentException from the
                        // click.
                        dismiss();
                        ReportType type = null;
                        // Maps type 1 to COMIC, 2 to DRAMA, 3 to MOVIE, 4 to COMMUNION and 5 to
                        // POST; the report screen gets targetId, not workId.
                        switch (options.type) {
                            case 1:
                                type = ReportType.COMIC;
                                break;
                            case 2:
                                type = ReportType.DRAMA;
                                break;
                            case 3:
                                type = ReportType.MOVIE;
                                break;
                            case 4:
                                type = ReportType.COMMUNION;
                                break;
                            case 5:
                                type = ReportType.POST;
                                break;
                        }
                        if (type != null) {
                            ReportActivity.start(new ActivityStarter(getContext()), options.targetId, type);
                        } else {
                            throw new IllegalArgumentException("Dialog ref data type is unknown.");
                        }
                        break;
                    case "delete":
                        // Only forwards the click; the item stays in the row and the dialog stays
                        // open.
                        if (deleteListener != null) {
                            deleteListener.onDelete();
                        }
                        break;
                }
            }
        }
    }
    /**
     * The three follow endpoints have matching success and error handlers that differ only in
     * which request they were attached to.
     */
    private void onSubscribeOneSuccess(ResponseWrapper responseWrapper) throws Exception {
        showSubscribeResult(true);
    }

    /**
     * Shows the error message, then restores the subscribe state that was flipped before the
     * request.
     */
    private void onSubscribeOneError(Throwable throwable) throws Exception {
        ToastUtils.show(throwable.getMessage());
        showSubscribeResult(false);
    }

    private void onSubscribeTwoSuccess(ResponseWrapper responseWrapper) throws Exception {
        showSubscribeResult(true);
    }

    private void onSubscribeTwoError(Throwable throwable) throws Exception {
        ToastUtils.show(throwable.getMessage());
        showSubscribeResult(false);
    }

    private void onSubscribeThreeSuccess(ResponseWrapper responseWrapper) throws Exception {
        showSubscribeResult(true);
    }

    private void onSubscribeThreeError(Throwable throwable) throws Exception {
        ToastUtils.show(throwable.getMessage());
        showSubscribeResult(false);
    }

    /**
     * The unfollow handlers mirror the follow ones and pass through showUnsubscribeResult.
     */
    private void onUnsubscribeOneSuccess(ResponseWrapper responseWrapper) throws Exception {
        showUnsubscribeResult(true);
    }

    /**
     * Shows the error message, then sets subscribed back to true, since the click set it to false.
     */
    private void onUnsubscribeOneError(Throwable throwable) throws Exception {
        ToastUtils.show(throwable.getMessage());
        showUnsubscribeResult(false);
    }

    private void onUnsubscribeTwoSuccess(ResponseWrapper responseWrapper) throws Exception {
        showUnsubscribeResult(true);
    }

    private void onUnsubscribeTwoError(Throwable throwable) throws Exception {
        ToastUtils.show(throwable.getMessage());
        showUnsubscribeResult(false);
    }

    private void onUnsubscribeThreeSuccess(ResponseWrapper responseWrapper) throws Exception {
        showUnsubscribeResult(true);
    }

    private void onUnsubscribeThreeError(Throwable throwable) throws Exception {
        ToastUtils.show(throwable.getMessage());
        showUnsubscribeResult(false);
    }
}
