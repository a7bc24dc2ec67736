/*
 * Shows the resources of one package in a list, previews the atoms of the selected resource in one
 * of four preview views, and hands the chosen resource and atom back through resultCallback.
 * onReset starts loading. When mediaType is 4 or 5 it pages resource lists from the asset
 * repository, with load-more. Otherwise it fetches the package detail, and showPackage renders it
 * and subscribes to the coin balance and a buy-all countdown. Submitting either uses the selection
 * at once, buys it silently, or asks for a coin purchase in a dialog, and reports the outcome
 * through ResourceChooseListener. packageInfo must be set before onReset or any click, because
 * nearly every path reads it.
 */
package com.evneren.gugu.modules.creation.menu.choose;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evneren.gugu.common.api.core.exception.ApiException;
import com.evneren.gugu.common.base.BaseActivity;
import com.evneren.gugu.common.base.BaseDialogFragment;
import com.evneren.gugu.common.base.adapter.MultipleRecyclerAdapter;
import com.evneren.gugu.common.ui.ResultCallback;
import com.evneren.gugu.common.utils.AppPrefsUtils;
import com.evneren.gugu.common.widget.stateful.StatefulHelper;
import com.evneren.gugu.data.R;
import com.evneren.gugu.data.component.currency.CurrencyStore;
import com.evneren.gugu.data.component.qiniu.QiniuUrls;
import com.evneren.gugu.data.model.menu.Resource;
import com.evneren.gugu.data.model.menu.ResourceAtom;
import com.evneren.gugu.data.model.menu.ResourceInfo;
import com.evneren.gugu.data.model.menu.ResourceInfoAtom;
import com.evneren.gugu.data.model.menu.ResourcePackageInfo;
import com.evneren.gugu.data.model.shop.BuyAllInfo;
import com.evneren.gugu.data.model.shop.BuyAllPackageInfo;
import com.evneren.gugu.data.model.user.UserAsset;
import com.evneren.gugu.data.repository.RepositoryFactory;
import com.evneren.gugu.module.movie.menu.adapters.ResourceInfoAdapter;
import com.evneren.gugu.module.movie.menu.adapters.ResourceMenuAdapter;
import com.evneren.gugu.modules.cloud.dialog.CloudBuyAllDialog;
import com.evneren.gugu.modules.cloud.event.CloudShopEvent;
import com.evneren.gugu.modules.creation.menu.MenuListView;
import com.evneren.gugu.modules.creation.menu.MenuRootView;
import com.evneren.gugu.modules.creation.menu.adapters.ResourceAdapter;
import com.evneren.gugu.modules.creation.menu.base.ResourceBgPreviewView;
import com.evneren.gugu.modules.creation.menu.base.ResourceMovieBgPreviewView;
import com.evneren.gugu.modules.creation.menu.base.ResourceMovieNormalPreviewView;
import com.evneren.gugu.modules.creation.menu.base.ResourcePreviewContract;
import com.evneren.gugu.modules.creation.menu.base.ResourcePreviewView;
import com.evneren.gugu.modules.user.helper.LackErrorHandler;
import com.evneren.gugu.ui.dialog.MessageDialog;
import com.evneren.lib.device.AppContext;
import com.evneren.lib.device.DimenUtils;
import com.evneren.lib.device.ScreenMetrics;
import com.evneren.lib.exception.ExceptionMessages;
import com.evneren.lib.base.AppLog;
import com.evneren.lib.base.CollectionUtils;
import com.evneren.lib.base.HtmlBuilder;
import com.evneren.lib.base.ParseUtils;
import com.evneren.lib.base.TimeFormatter;
import com.evneren.lib.base.ToastUtils;
import com.evneren.lib.data.response.ApiService;
import com.evneren.lib.event.BiReporter;
import com.evneren.lib.recyclerview.ViewHolderHelper;
import com.evneren.lib.recyclerview.decoration.SpaceItemDecoration;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class ChooseResourceView extends MenuItemView implements View.OnClickListener, ResourcePreviewContract.OnSwitchSelectedListener {
    private static final Drawable transparentDrawable = new ColorDrawable(Color.TRANSPARENT);
    /**
     * Overlay icon drawn over VR items by InfoAdapter and ResAdapter.
     */
    private static final int panoramaIconRes = R.drawable.ic_menu_pic_quanjing;
    /**
     * When false, showPackage strips VR entries on the first load, and useSelectedResource refuses
     * a VR atom.
     */
    public boolean showVrResources = false;
    /**
     * Page number passed to getPackageDetail; it is never advanced here.
     */
    public int resourcePage;
    public ResourceInfoAtom currentAtom;
    /**
     * Read by nearly every method; showPackage replaces it with the object the server returned.
     */
    public ResourcePackageInfo packageInfo;
    /**
     * Combined with isFreeOrBasicRes to pick the free label, and otherwise with isShouldBuy to
     * pick the purchased label in updateSubmitButton.
     */
    public boolean isOwned = false;
    /**
     * Lets onPackageBought fire even when no preview is current.
     */
    public boolean keepOpenAfterBuy;
    /**
     * Optional; every call through it is null-checked.
     */
    public ResourceChooseListener listener;
    /**
     * Receives the selected resource and atom; while it is null, useSelectedResource returns
     * without detaching.
     */
    public ResultCallback<Pair<ResourceInfo, ResourceInfoAtom>> resultCallback;
    private int mediaType = -1;
    /**
     * Counts showPackage calls; VR filtering happens only when this reaches exactly 1, so a later
     * re-render (for example after a purchase) keeps the list as it stands.
     */
    private int loadCount = 0;//加载数量
    /**
     * Page requested by the next loadResources call; reset to 1 for a fresh load and incremented
     * after every successful response, including an empty one.
     */
    private int nextPage = 1;//默认加载素材的页数

    /**
     * Only the value 1 enables the analytics reports in the click handlers.
     */
    private int menuType = -1;
    private ViewGroup contentLayout;
    private ViewGroup balanceLayout;
    private TextView balanceText;
    private ViewGroup buyAllLayout;
    private ImageView buyAllIcon;
    private TextView buyAllTimerText;
    private RecyclerView contentRecycler;
    private MultipleRecyclerAdapter resourceAdapter;
    /**
     * Subscription to the coin balance, replaced on each showPackage call.
     */
    private Disposable loadDisposable;
    /**
     * Captured when a purchase request subscribes, so disposeSubscriptions can cancel it.
     */
    private Disposable buyDisposable;
    /**
     * Running countdown; disposed before a new one starts so two timers never write the same text.
     */
    private Disposable buyAllTimer;
    /**
     * Created once and reused, so repeated clicks update one dialog instead of stacking new ones.
     */
    private CloudBuyAllDialog buyAllDialog;

    //预览的控件
    private ResourcePreviewView singlePreview;
    private ResourceBgPreviewView bgPreview;
    private ResourceMovieBgPreviewView movieBgPreview;
    private ResourceMovieNormalPreviewView movieNormalPreview;
    /**
     * The visible preview, which submit queries for the selected atom; null until the first
     * resource is shown.
     */
    private ResourcePreviewContract currentPreview;

    /**
     * Inflates the layout and wires every click. One MultipleRecyclerAdapter hosts three
     * sub-adapters, so package resources, their atoms and movie resources share a single
     * selectedPosition. Submit on singlePreview and bgPreview both lead to submitSelection. All
     * four previews report switches to onSwitch.
     */
    public ChooseResourceView(@NonNull final Context context) {
        super(context);
        inflate(context, R.layout.view_creation_menu_operation_choose_resource, this);
        findViewById(R.id.iv_close).setOnClickListener(this);

        contentLayout = findViewById(R.id.layout_content);
        balanceLayout = (ViewGroup) findViewById(R.id.layout_balance);
        balanceText = (TextView) findViewById(R.id.tv_balance);
        buyAllLayout = (ViewGroup) findViewById(R.id.layout_buy_all);
        buyAllIcon = (ImageView) findViewById(R.id.iv_buy_all_icon);
        buyAllTimerText = (TextView) findViewById(R.id.tv_buy_all_timer);
        balanceLayout.setOnClickListener( view -> onRechargeClick(context, view) );
        buyAllLayout.setOnClickListener( view -> onBuyAllClick(context, view) );
        contentRecycler = (RecyclerView) findViewById(R.id.rv_content);
        contentRecycler.setHasFixedSize(true);
        // Item spacing is given in dp and converted to pixels for the current screen.
        contentRecycler.addItemDecoration(new SpaceItemDecoration(ScreenMetrics.dpToPx(10.0F), ScreenMetrics.dpToPx(6.0F)));
        InfoAdapter infoAdapter = new InfoAdapter();
        ResAdapter resAdapter = new ResAdapter();
        MovieResourceAdapter movieResourceAdapter = new MovieResourceAdapter();
        resourceAdapter = MultipleRecyclerAdapter.create()
                .register(infoAdapter)
                .register(resAdapter)
                .register(movieResourceAdapter);
        // Load-more stays off until onResourcesLoaded receives a non-empty page.
        resourceAdapter.setLoadMoreEnabled(false);
        // Fires onLoadMore, which pages only in mediaType 4 or 5.
        resourceAdapter.loadMoreHelper.listener = () -> onLoadMore();
        contentRecycler.setAdapter(resourceAdapter);

        singlePreview = (ResourcePreviewView) findViewById(R.id.resource_preview_view);
        bgPreview = (ResourceBgPreviewView) findViewById(R.id.resource_bg_preview_view);
        movieBgPreview = (ResourceMovieBgPreviewView) findViewById(R.id.resource_movie_bg_preview_view);
        movieNormalPreview = (ResourceMovieNormalPreviewView) findViewById(R.id.resource_movie_normal_preview_view);
        singlePreview.getSubmitView().setOnClickListener( view -> onSubmitViewClick(view) );
        bgPreview.getSubmitView().setOnClickListener( view -> onConfirmClick(view) );
        movieBgPreview.setOnSwitchSelectedListener(this);
        movieNormalPreview.setOnSwitchSelectedListener(this);
        singlePreview.setOnSwitchSelectedListener(this);
        bgPreview.setOnSwitchSelectedListener(this);
    }

    /**
     * Only reports analytics, and only for menuType 1 with category 10; a non-numeric categoryId
     * parses to 0 and matches neither.
     */
    private void onRechargeClick(Context context, View view) {
        if(menuType == 1 && ParseUtils.parseInt(packageInfo.categoryId, 0) == 10) {
            BiReporter.report("499",1,"click","scenes_bigdetail","click_recharge", new String[0]);
        }
    }

    /**
     * Runs only when the context is a BaseActivity, because the loading tip, hideLoading and the
     * fragment manager all come from casting it, and only after the shop cooldown is over. The tip
     * shows while the request runs and hides on success or error. The result opens the dialog; a
     * failure goes to handleError.
     */
    private void onBuyAllClick(Context context, View view) {
        if(context instanceof BaseActivity && AppPrefsUtils.isCloudShopBuyCooldownOver()) {
            RepositoryFactory.getShopRepository().api.getBuyAllPackageInfoRmb()
                    .compose(ApiService.process())
                    .compose(ApiService.extractData())
                    .compose(RxLifecycleAndroid.bindView(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe( disposable -> showBuyAllLoading(context, disposable))
                    .doOnTerminate( ((BaseActivity) context)::hideLoading )
                    .subscribe(packageInfo -> showBuyAllDialog(context, packageInfo), this::handleError);
        }
    }

    private static void showBuyAllLoading(Context context, Disposable disposable) throws Exception {
        ((BaseActivity) context).showTipWithCancel(null, false, false);
    }

    /**
     * The packageInfo parameter here is the buy-all package, not the field of the same name. The
     * dialog gets the package both as a field and in its arguments bundle. isAdded prevents a
     * second show while it is already on screen.
     */
    private void showBuyAllDialog(Context context, BuyAllPackageInfo packageInfo) throws Exception {
        if(buyAllDialog == null) {
            buyAllDialog = CloudBuyAllDialog.newInstance();
        }
        BaseDialogFragment dialogFragment = buyAllDialog;
        BaseActivity activity = (BaseActivity) context;
        dialogFragment.callback = activity;
        buyAllDialog.packageInfo = packageInfo;
        buyAllDialog.getArguments().putSerializable("extra_data", packageInfo);
        if(!buyAllDialog.isAdded()) {
            buyAllDialog.show(activity.getSupportFragmentManager(), "buyAll");
        }
    }

    /**
     * Logs the error, then lets LackErrorHandler react to it in the current context.
     */
    private void handleError(Throwable throwable) throws Exception {
        AppLog.error(throwable);
        LackErrorHandler.handle(getContext(), throwable);
    }

    /**
     * Paging applies only to the resource lists of mediaType 4 or 5.
     */
    private void onLoadMore() {
        if(mediaType == 4 || mediaType == 5) {
            loadResources(true);
        }
    }

    private void onSubmitViewClick(View view) {
        submitSelection();
    }

    private void onConfirmClick(View view) {
        submitSelection();
    }

    /**
     * Analytics only; the preview handles the switch itself.
     */
    @Override
    public void onSwitch(ResourceInfoAtom atom) {
        if(menuType == 1) {
            if(ParseUtils.parseInt(packageInfo.categoryId, 0) == 10) {
                BiReporter.report("499",1,"click","scenes_bigdetail","click_swishSamalltype", new String[]{packageInfo.id + "_" + atom.resId});
            } else if(ParseUtils.parseInt(packageInfo.categoryId, 0) == 11) {
                BiReporter.report("499",1,"click","choosecharacter_bigdetail","click_Samlltype_element", new String[0]);
            }
        }
    }

    /**
     * Entry point for loading, and also the retry action of both error views. mediaType 4 or 5
     * reloads page 1 of the resource list and resets both movie submit buttons. Other types
     * refetch the package detail, whose result goes to showPackage.
     */
    @Override
    public void onReset() {
        if(mediaType == 4 || mediaType == 5) {
            loadResources(false);
            updateSubmitButton(movieBgPreview);
            updateSubmitButton(movieNormalPreview);
            // The balance row keeps its layout space (INVISIBLE) while the buy-all row collapses
            // (GONE).
            balanceLayout.setVisibility(INVISIBLE);
            buyAllLayout.setVisibility(GONE);
        } else {
            RepositoryFactory.getShopRepository().getPackageDetail(packageInfo.id, resourcePage)
                    .compose(RxLifecycleAndroid.bindView(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe( disposable -> showContentState(disposable))
                    .compose(RxLifecycleAndroid.bindView(this))
                    .subscribe( info -> showPackage(info), throwable -> onPackageLoadError(throwable));
        }
    }

    /**
     * Shows the loading state only when nothing is displayed yet, so a refresh keeps the current
     * list visible.
     */
    private void showContentState(Disposable disposable) throws Exception {
        if(CollectionUtils.isEmpty(packageInfo.resources)) {
            StatefulHelper.from(contentLayout).showLoading();
        }
    }

    /**
     * Always toasts the error, but replaces the content with a retryable error view only when
     * there is nothing to keep showing.
     */
    private void onPackageLoadError(Throwable throwable) throws Exception {
        AppLog.error(throwable);
        ToastUtils.show(ExceptionMessages.getErrorMessage(throwable));
        if(CollectionUtils.isEmpty(packageInfo.resources)) {
            StatefulHelper.from(contentLayout).showError(throwable, this::onReset);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with the unregister in onDetachedFromWindow so the bus never
        // holds a detached view.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloudShopEvent(CloudShopEvent event) {
        if(event.getType() == 3) {
            MenuRootView menuRootView = getMenuRootView();
        }
    }

    /**
     * A fresh load restarts at page 1; load-more continues from nextPage.
     */
    private void loadResources(final boolean loadMore) {
        if(!loadMore) {
            nextPage = 1;
        }
        RepositoryFactory.getAssetRepository().getResourceList(packageInfo.id, nextPage)
                .compose(RxLifecycleAndroid.bindView(this))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe( disposable -> onLoadStart(loadMore, disposable))
                .compose(RxLifecycleAndroid.bindView(this))
                .subscribe( list -> onResourcesLoaded(loadMore, list), error -> onLoadError(loadMore, error) );
    }

    private void onLoadStart(boolean loadMore, Disposable disposable) throws Exception {
        if(!loadMore) {
            StatefulHelper.from(contentLayout).showLoading();
        }
    }

    /**
     * Worked run: a fresh load requests page 1, and success sets nextPage to 2. Load-more then
     * requests page 2, and success sets nextPage to 3. An empty page turns load-more off, and on a
     * fresh load it also shows the empty state. A fresh non-empty page selects item 0 and previews
     * the atoms of its first element, which is cast to Resource.
     */
    private void onResourcesLoaded(boolean loadMore, List list) throws Exception {
        //加载成功后，递增+1
        nextPage++;

        //空数据
        if (CollectionUtils.isEmpty(list)) {
            resourceAdapter.setLoadMoreEnabled(false);

            if (!loadMore) {
                StatefulHelper.from(contentLayout)
                        .showEmpty(AppContext.getApplication().getString(R.string.comic_empty));
            }
            return;
        }
        resourceAdapter.setLoadMoreEnabled(true);

        if (!loadMore) {
            resourceAdapter.setItems(list);
            resourceAdapter.selectedPosition = 0;

            resourceAdapter.notifyDataSetChanged();
            // With a single resource there is nothing to choose, so the list is disabled and
            // hidden but keeps its space.
            if(list.size() == 1) {
                contentRecycler.setEnabled(false);
                contentRecycler.setVisibility(View.INVISIBLE);
            }
            showMovieAtoms((Resource) list.get(0));
        } else {
            resourceAdapter.addItems(list);
        }
        // Also notifies after addItems in the load-more path.
        resourceAdapter.notifyDataSetChanged();
        StatefulHelper.from(contentLayout).clear();
    }

    /**
     * Mirrors onPackageLoadError: always toasts, but shows the error view only for a fresh load,
     * so a failed page keeps the items already shown.
     */
    private void onLoadError(boolean loadMore, Throwable throwable) throws Exception {
        AppLog.error(throwable);
        ToastUtils.show( ExceptionMessages.getErrorMessage(throwable) );
        if(!loadMore) {
            StatefulHelper.from(contentLayout).showError(throwable, this::onReset);
        }
    }

    /**
     * Hides the buy-all row when the cooldown is not over or no time remains. Otherwise it ticks
     * once a second and take stops after remainingTime ticks. Example: remainingTime 3 gives ticks
     * at 1s, 2s and 3s showing 2, 1 and 0 seconds left, then completion hides the row. The text is
     * not set before the first tick.
     */
    private void startBuyAllCountdown(BuyAllInfo buyAllInfo) throws Exception {
        if(buyAllTimer != null && !buyAllTimer.isDisposed()) {
            buyAllTimer.dispose();
            buyAllTimer = null;
        }
        if(!AppPrefsUtils.isCloudShopBuyCooldownOver() || buyAllInfo.remainingTime <= 0) {
            buyAllLayout.setVisibility(GONE);
            return;
        }
        buyAllLayout.setVisibility(VISIBLE);
        buyAllIcon.setImageURI(QiniuUrls.serverImageUri(buyAllInfo.icon, 100, 100));
        buyAllTimer = Observable.interval(1, TimeUnit.SECONDS)
                .compose( RxLifecycleAndroid.bindView(this) )
                .observeOn( AndroidSchedulers.mainThread() )
                .take( buyAllInfo.remainingTime )
                .subscribe( tick -> onCountdownTick(buyAllInfo, tick), AppLog::error, this::onCountdownFinish );
    }

    /**
     * Counts down the shared BuyAllInfo itself and converts seconds to milliseconds for the
     * formatters. Example: 3661 becomes 3660 seconds, that is 3,660,000 ms, split into hours,
     * minutes and seconds by TimeFormatter.
     */
    private void onCountdownTick(BuyAllInfo buyAllInfo, Object tick) throws Exception {
        buyAllInfo.remainingTime -= 1;
        long remainingMillis = buyAllInfo.remainingTime * 1000L;
        buyAllTimerText.setText(getResources().getString(R.string.format_limit_time,
                TimeFormatter.formatHours(remainingMillis),
                TimeFormatter.formatMinutes(remainingMillis),
                TimeFormatter.formatSeconds(remainingMillis)));
    }

    private void onCountdownFinish() throws Exception {
        buyAllLayout.setVisibility(GONE);
    }

    private void onBuyAllTimerError(Throwable throwable) throws Exception {
        buyAllLayout.setVisibility(GONE);
        AppLog.error(throwable);
    }

    /**
     * Renders a package and refreshes everything tied to it. It filters VR entries, shows the
     * empty state or the first resource's atoms, fills the list, updates both static submit
     * buttons, rebinds the coin balance and fetches the buy-all block. Syncing after a purchase
     * calls it again.
     */
    private void showPackage(ResourcePackageInfo resourceInfo) {
        this.packageInfo = resourceInfo;
        List<ResourceInfo> resourceInfoList = resourceInfo.resources;
        loadCount ++;
        if(!CollectionUtils.isEmpty(resourceInfoList)
                && !showVrResources
                && !resourceInfo.isShouldBuy()
                && (loadCount == 1)) { //移除VR资源
            // Walks backwards so each removal shifts only indices already visited. This edits the
            // list held by the package object itself.
            for (int i = resourceInfoList.size() - 1; i >= 0 ; i --) {
                ResourceInfo ri = resourceInfoList.get(i);
                if(ri.isVrResource()) {
                    resourceInfoList.remove(i);
                }
            }
        }

        // Reached when the package has no resources, or when VR filtering removed all of them.
        if (CollectionUtils.isEmpty(resourceInfoList)) {
            StatefulHelper.from(contentLayout).showEmpty(AppContext.getApplication().getString(R.string.comic_empty));
            return;
        }
        StatefulHelper.from(contentLayout).clear();

        showPackageResources(resourceInfoList.get(0));
        resourceAdapter.setItems(resourceInfoList);
        resourceAdapter.selectedPosition = 0;

        resourceAdapter.notifyDataSetChanged();
        // A single resource hides the chooser list, as in onResourcesLoaded.
        if(resourceInfoList.size() == 1) {
            contentRecycler.setEnabled(false);
            contentRecycler.setVisibility(View.INVISIBLE);
        }

        updateSubmitButton(bgPreview);
        updateSubmitButton(singlePreview);

        balanceLayout.setVisibility(VISIBLE);
        // Cancels the previous balance subscription and any pending purchase disposable before
        // subscribing again, so repeated calls leave one balance subscription.
        disposeSubscriptions();
        // Each coin value pushed by the store rewrites the balance text on the main thread.
        loadDisposable = CurrencyStore.getInstance().coinSubject
                .compose(RxLifecycleAndroid.bindView(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( this::showBalance );

        // The result starts or hides the countdown; a failure hides the row and is logged.
        RepositoryFactory.getShopRepository().api.getBuyAllPackageBlock()
                .compose(ApiService.process())
                .compose(ApiService.extractData())
                .compose(RxLifecycleAndroid.bindView(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( this::startBuyAllCountdown, this::onBuyAllTimerError );
    }

    /**
     * Renders the coin count through HtmlBuilder's number formatting.
     */
    private void showBalance(Integer coins) throws Exception {
        HtmlBuilder balanceHtmlBuilder = new HtmlBuilder();
        CharSequence balanceStr = balanceHtmlBuilder.appendNumber(coins).build();
        balanceText.setText(balanceStr);
    }

    /**
     * 更新提交按钮样式
     */
    private void updateSubmitButton(ResourcePreviewContract previewContract) {
        TextView button = previewContract.getSubmitView();
        TextView priceTextView = previewContract.getDescriptionView();
        button.setEnabled(true);
        priceTextView.setText("");
        priceTextView.setVisibility(GONE);
        if((packageInfo.isFreeOrBasicRes() && isOwned) || (mediaType == 4 || mediaType == 5)) {
            button.setText("免费素材");
            button.setTextColor(DimenUtils.getColor(R.color.color_999999));
            button.setBackgroundColor(Color.TRANSPARENT);
            button.setEnabled(false);
        } else if (packageInfo.isShouldBuy()) {
            button.setText("购买");
            priceTextView.setText(new HtmlBuilder()
                    .appendText(packageInfo.allAtomCount + "张　|　")
                    .appendImage(R.drawable.coin_normal_30)
                    .appendSpace()
                    .appendNumber(packageInfo.discountPrice)
                    .build());
            priceTextView.setVisibility(VISIBLE);
        } else if (isOwned) {
            button.setText("已购买");
            button.setBackgroundResource(R.drawable.bg_bdbdbd_corner_18);
        } else {
            button.setText("使用");
        }
    }

    /**
     * 提交选择的素材
     */
    public void submitSelection() {
        if(menuType == 1 && ParseUtils.parseInt(packageInfo.categoryId, 0) == 10) {
            BiReporter.report("499",1,"click","scenes_bigdetail","click_use/buy", new String[0]);
        }
        //判断是否是可以自动付费的素材
        if(packageInfo.isShouldAutoBuy()) {
            if(listener != null) {
                listener.onPackageSelected(packageInfo);
            }
            // Errors are only logged here, because buyResource's doOnError already runs
            // onBuyFailed for the user-facing handling.
            buyResource().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onAssetUsable, AppLog::error);
        } else if(packageInfo.isShouldBuy()) {
            if(listener != null) {
                listener.onPackageSelected(packageInfo);
            }
            // The negative slot carries the confirm label and starts the purchase; the positive
            // slot carries the cancel label and only dismisses.
            new MessageDialog.Builder(getContext())
                    .setMessage(new HtmlBuilder()
                            .appendText("将使用")
                            .appendSpace()
                            .appendImage(R.drawable.coin_normal_26)
                            .appendText(" x" + packageInfo.discountPrice)
                            .appendSpace()
                            .appendText("购买此素材")
                            .build())
                    .setNegativeButton("确认", this::onBuyConfirmed)
                    .setPositiveButton("取消", ChooseResourceView::onBuyCancelled)
                    .create()
                    .show();
        } else {
            useSelectedResource();
        }
    }

    /**
     * 可使用的收费资源
     */
    private void onAssetUsable(UserAsset userAsset) throws Exception {
        useSelectedResource();
    }

    private static void onBuyCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Asks the listener to close the panel before buying. Dismissing the dialog does not cancel
     * the request, because the request is bound to this view rather than to the dialog.
     */
    private void onBuyConfirmed(DialogInterface dialog, int which) {
        if(listener != null) {
            listener.onPanelClose();
        }
        buyResource()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::syncPurchasedPackage, AppLog::error);
        dialog.dismiss();
    }

    /**
     * 同步已购买的资源信息到侧边栏
     * @param userAsset 数据类型
     * @throws Exception 可能会抛出的异常
     */
    private void syncPurchasedPackage(UserAsset userAsset) throws Exception {
        showPackage(packageInfo);
        MenuRootView menuRootView = getMenuRootView();
        if (menuRootView != null && menuRootView.getMenuListView() != null) {
            MenuListView menuListView = menuRootView.getMenuListView();
            // Local copy of the field, with a null guard, used for the id match below.
            ResourcePackageInfo packageInfo = this.packageInfo;
            if (packageInfo == null) {
                return;
            }
            // Only a visible side list is patched; every item whose id matches gets the new hasBuy
            // value, then the whole list is redrawn.
            if (menuListView.recyclerView != null && menuListView.recyclerView.isShown()) {
                for (int i = 0; i < menuListView.adapter.getItemCount(); i++) {
                    Object item = menuListView.adapter.getItem(i);
                    if(item instanceof ResourcePackageInfo && TextUtils.equals(((ResourcePackageInfo) item).id, packageInfo.id)) {
                        ((ResourcePackageInfo) item).hasBuy = (packageInfo.hasBuy);
                    }
                }
                menuListView.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 使用选中的资源
     */
    private void useSelectedResource() {
        if(currentPreview == null) {
           return;
        }
        ResourceInfoAtom atom = currentPreview.getCurrentSelected();
        if(!showVrResources && atom != null && atom.isVrResource()) {
            ToastUtils.showResId(R.string.creation_error_vr_entity_can_not_using_in_storyboard);
            return;
        }

        if(resultCallback == null) {
            return;
        }
        if(menuType == 1 && atom != null && ParseUtils.parseInt(packageInfo.categoryId, 0) == 10) {
            BiReporter.report("499",1,"click","scenes_bigdetail","click_Samlltype_element", new String[]{atom.packageId + "_" + atom.resId + "_" + atom.id});
        }
        int pos = resourceAdapter.selectedPosition;
        // selectedPosition can be stale after the items change, so it is bounds-checked before
        // getItem.
        if(pos < 0 || pos >= resourceAdapter.getItemCount()) {
            return;
        }
        Object item = resourceAdapter.getItem(pos);
        if(!(item instanceof ResourceInfo)) {
            return;
        }
        resultCallback.onResult(new Pair<>((ResourceInfo)item, atom));
        detach();
    }

    /**
     * 使用瞬间购买
     * @return 数据类型
     */
    @NonNull
    private Observable<UserAsset> buyResource() {
        if(menuType == 1 && ParseUtils.parseInt(packageInfo.categoryId, 0) == 11) {
            BiReporter.report("499",1,"click","choosecharacter_bigdetail","click_buy", new String[]{packageInfo.id});
        }
        return RepositoryFactory.getShopRepository().getUserAsset(packageInfo.id)
                .compose(RxLifecycleAndroid.bindView(this))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe( disposable -> setBuyDisposable(disposable) )
                .doOnTerminate( () -> hideBuyLoading() )
                .doOnNext( userAsset -> onBuySucceeded(userAsset) )
                .doOnError( error -> onBuyFailed(error) );
    }

    /**
     * Stores the disposable so disposeSubscriptions can cancel an in-flight purchase; the tip
     * needs a BaseActivity context.
     */
    private void setBuyDisposable(Disposable disposable) throws Exception {
        buyDisposable = disposable;
        if(getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).showTipWithCancel(null, false, false);
        }
    }

    private void hideBuyLoading() throws Exception {
        if(getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).hideLoading();
        }
    }

    /**
     * Announces the purchase on the EventBus with type 2 and marks the package bought locally. The
     * listener hears success when a preview is current, or when keepOpenAfterBuy is set.
     */
    private void onBuySucceeded(UserAsset userAsset) throws Exception {
        AppLog.debug("buyCloudRes() 购买成功,余额coins = " + userAsset.getCoins());
        EventBus.getDefault().post(new CloudShopEvent<>(2));
        packageInfo.hasBuy = 1;
        if(listener != null && currentPreview != null) {
            currentPreview.getCurrentSelected();
            listener.onPackageBought(packageInfo, true);
        } else if(listener != null && keepOpenAfterBuy) {
            listener.onPackageBought(packageInfo, true);
        }
    }

    /**
     * The error key comes from either ApiException type, and is null for any other error. The key
     * "error_385" is handled like a completed purchase: the package is marked bought, re-rendered
     * and reported as a success, after a toast. Any other error reports failure, only when a
     * preview is current, and then goes to LackErrorHandler.
     */
    private void onBuyFailed(Throwable error) throws Exception {
        String errorKey = error instanceof ApiException
                ? ((ApiException) error).getErrorKey()
                : error instanceof com.evneren.lib.exception.ApiException ? ((com.evneren.lib.exception.ApiException) error).code : null;
        if(TextUtils.equals("error_385", errorKey)) {
            packageInfo.hasBuy = 1;
            showPackage(packageInfo);
            ToastUtils.showResId(R.string.toast_buy_free_resource_fail);
            if(listener != null && currentPreview != null) {
                currentPreview.getCurrentSelected();
                listener.onPackageBought(packageInfo, true);
            } else if(listener != null && keepOpenAfterBuy) {
                listener.onPackageBought(packageInfo, true);
            }
            return;
        }
        if(listener != null && currentPreview != null) {
            currentPreview.getCurrentSelected();
            listener.onPackageBought(packageInfo, false);
        }
        LackErrorHandler.handle(getContext(), error);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.iv_close) {//关闭按钮
            if(menuType == 1) {
                if(ParseUtils.parseInt(packageInfo.categoryId, 0) == 10) {
                    BiReporter.report("499",1,"click","scenes_bigdetail","click_cancel", new String[0]);
                } else if(ParseUtils.parseInt(packageInfo.categoryId, 0) == 11) {
                    BiReporter.report("499",1,"click","choosecharacter_bigdetail","click_close", new String[0]);
                }
            }
            detach();
        }
    }

    /**
     * Public so a host can cancel the balance subscription and any purchase in flight; the
     * countdown timer is left to its view-lifecycle binding.
     */
    public void disposeSubscriptions() {
        if(loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
        if(buyDisposable != null) {
            buyDisposable.dispose();
        }
    }

    /**
     * 资源列表项子表适配器
     */
    private final class InfoAdapter extends ResourceInfoAdapter {
        InfoAdapter() {
            this.showCount = true;
        }

        @Override
        public void convert(ViewHolderHelper helper, ResourceInfoAtom item, int position) {
            super.convert(helper, item, position);

            ImageView coverOverlayView = (ImageView) helper.findView(R.id.iv_cover_overlay);
            if(item.isVrResource()) {
                coverOverlayView.setImageResource(panoramaIconRes);
                coverOverlayView.setVisibility(VISIBLE);
            } else {
                coverOverlayView.setVisibility(GONE);
            }
        }

        @Override
        public void notifyItemClick(ResourceInfoAtom object, int i) {
            // Selection lives on the shared outer adapter, so the whole list is redrawn to move
            // the highlight.
            resourceAdapter.selectedPosition = i;
            resourceAdapter.notifyDataSetChanged();
        }

        @Override
        public ImageView.ScaleType getScaleType() {
            return getRealScaleType(packageInfo, mediaType);
        }
    }

    /**
     * 资源列表适配器
     */
    private final class ResAdapter extends ResourceAdapter {
        ResAdapter() {
            this.showName = true;
            this.showChildCount = true;
        }

        @Override
        public void notifyItemClick(ResourceInfo info, int position) {
            if(menuType == 1) {
                if(ParseUtils.parseInt(packageInfo.categoryId, 0) == 10) {
                    BiReporter.report("499",1,"click","scenes_bigdetail","click_Samlltype", new String[]{packageInfo.id + "_" + info.id});
                } else if(ParseUtils.parseInt(packageInfo.categoryId, 0) == 11) {
                    BiReporter.report("499",1,"click","choosecharacter_bigdetail","click_Smalltype", new String[0]);
                }
            }
            showPackageResources(info);

            resourceAdapter.selectedPosition = position;
            resourceAdapter.notifyDataSetChanged();
            if(listener != null) {
            }
        }

        @Override
        public void convert(ViewHolderHelper helper, ResourceInfo item, int position) {
            super.convert(helper, item, position);

            // VR resources hide the count flag, and the overlay below is reset for non-VR items
            // because views are recycled.
            if(item.isVrResource()) {
                helper.setVisible(R.id.tv_flag_number, false);
            }
            ImageView coverOverlayView = (ImageView) helper.findView(R.id.iv_cover_overlay);
            if(item.isVrResource()) {
                coverOverlayView.setImageResource(panoramaIconRes);
                coverOverlayView.setVisibility(VISIBLE);
            } else {
                coverOverlayView.setVisibility(GONE);
            }
        }

        @Override
        public ImageView.ScaleType getScaleType() {
            return getRealScaleType(packageInfo, mediaType);
        }
    }

    /**
     * 场景资源列表适配器
     */
    private final class MovieResourceAdapter extends ResourceMenuAdapter {
        MovieResourceAdapter() {
            this.isSelected = true;
            this.showCount = true;
        }

        @Override
        public void notifyItemClick(Object object, int position) {
            Resource resource = (Resource)object;

            showMovieAtoms(resource);

            resourceAdapter.selectedPosition = (position);
            resourceAdapter.notifyDataSetChanged();
        }

        @Override
        public void bindResource(ViewHolderHelper helper, Resource item, final int position) {
            super.bindResource(helper, item, position);
        }

        @Override
        public ImageView.ScaleType getScaleType() {
            return getRealScaleType(packageInfo, mediaType);
        }
    }

    /**
     * Shared by all three adapters: background packages and mediaType 4 crop to fill the cell, and
     * everything else fits whole inside it.
     */
    private static ImageView.ScaleType getRealScaleType(ResourcePackageInfo packageInfo, int mediaType) {
        return (packageInfo.isBgResource() || mediaType == 4) ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER;
    }

    /**
     * 向选择面板加入资源子项范围   View 层
     */
    private void showPackageResources(ResourceInfo info) {
        if(info.isVrResource()) {//全景图素材
            return;
        }

        if (packageInfo.isBgResource() || mediaType == 4) {//场景和场景资源的逻辑一样
            showBgAtoms(info.list);
        } else {
            showNormalAtoms(info.list);
        }
    }

    /**
     * 动画素材列表
     */
    private void showMovieAtoms(Resource resource) {
        if(mediaType == 4) {
            List<ResourceAtom> list = resource.atoms;
            currentPreview = movieBgPreview;
            movieBgPreview.adapter.setItems(list);
            movieBgPreview.adapter.notifyDataSetChanged();
            movieBgPreview.viewPager.setCurrentItem(0);
            if(list.size() > 1) {
                movieBgPreview.btnLeft.setVisibility(VISIBLE);
                movieBgPreview.btnRight.setVisibility(VISIBLE);
            } else {
                movieBgPreview.btnLeft.setVisibility(INVISIBLE);
                movieBgPreview.btnRight.setVisibility(INVISIBLE);
            }
            movieBgPreview.btnLeft.setSelected(true);
            movieBgPreview.btnRight.setSelected(false);
            showCurrentPreview();
        } else {
            List<ResourceAtom> list = resource.atoms;
            currentPreview = movieNormalPreview;
            movieNormalPreview.adapter.setItems(list);
            movieNormalPreview.adapter.notifyDataSetChanged();
            movieNormalPreview.viewPager.setCurrentItem(0);
            if(list.size() > 1) {
                movieNormalPreview.btnLeft.setVisibility(VISIBLE);
                movieNormalPreview.btnRight.setVisibility(VISIBLE);
            } else {
                movieNormalPreview.btnLeft.setVisibility(INVISIBLE);
                movieNormalPreview.btnRight.setVisibility(INVISIBLE);
            }
            movieNormalPreview.btnLeft.setSelected(true);
            movieNormalPreview.btnRight.setSelected(false);
            showCurrentPreview();
        }
    }

    /**
     * 场景 预览图
     */
    private void showBgAtoms(List<ResourceInfoAtom> resource) {
        currentPreview = bgPreview;
        bgPreview.setResources(resource);
        showCurrentPreview();
    }

    /**
     * 非配景素材（素材）  预览图
     */
    private void showNormalAtoms(List<ResourceInfoAtom> resource) {
        currentPreview = singlePreview;
        singlePreview.setResources(resource);
        showCurrentPreview();
    }

    /**
     * 显示当前的预览
     */
    private void showCurrentPreview() {
        bgPreview.setVisibility(GONE);
        singlePreview.setVisibility(GONE);
        movieBgPreview.setVisibility(GONE);
        movieNormalPreview.setVisibility(GONE);
        currentPreview.setVisibility(VISIBLE);
    }

    /**
     * Every callback has an empty default, so a listener overrides only the events it needs.
     */
    public interface ResourceChooseListener {
        /**
         * 当面板关闭时
         */
        default void onPanelClose() {}

        /**
         * 当选择的面板被选中
         * @param packageInfo 选择的包
         */
        default void onPackageSelected(ResourcePackageInfo packageInfo) {}

        /**
         * 当包被购买后
         * @param packageInfo 购买的包
         * @param success 是否购买成功
         */
        default void onPackageBought(ResourcePackageInfo packageInfo, boolean success) {

        }
    }
}
