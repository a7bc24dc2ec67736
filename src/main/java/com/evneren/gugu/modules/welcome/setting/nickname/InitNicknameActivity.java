/*
 * Lets the user set a nickname on first setup. On create, the input is filled with the stored
 * nickname, unless that is empty or equals the welcome_no_name placeholder, in which case a name
 * is fetched through fetchUserId. The throttled random button fetches another name. The title-bar
 * finish action sends the trimmed text through updateProfile, copying every other field from the
 * stored profile. If the server answers error_375, the tip turns into a warning and
 * server-generated candidates are listed, with the first one filled in. The input's tag marks that
 * auto-filled text so the debounced text watcher skips its analytics event for it.
 */
package com.evneren.gugu.modules.welcome.setting.nickname;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.evneren.gugu.app.R;
import com.evneren.gugu.common.api.core.exception.ApiException;
import com.evneren.gugu.common.base.BaseActivity;
import com.evneren.gugu.common.utils.PageTimer;
import com.evneren.gugu.common.widget.text.LimitEditText;
import com.evneren.gugu.component.lifecycle.AppNavigator;
import com.evneren.gugu.data.component.bi.BiManagerUtils;
import com.evneren.gugu.data.model.user.transfer.UserProfile;
import com.evneren.gugu.data.preference.Analytics;
import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.gugu.data.repository.RepositoryFactory;
import com.evneren.gugu.data.repository.UserRepository2;
import com.evneren.lib.app.widget.StatusBarUtils;
import com.evneren.lib.app.widget.titlebar.TitleBar;
import com.evneren.lib.app.widget.titlebar.TitleBarText;
import com.evneren.lib.base.AppLog;
import com.evneren.lib.base.CollectionUtils;
import com.evneren.lib.base.ToastUtils;
import com.evneren.lib.device.AppContext;
import com.evneren.lib.device.DimenUtils;
import com.evneren.lib.device.ScreenMetrics;
import com.evneren.lib.exception.ExceptionMessages;
import com.evneren.lib.exception.ResourceException;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class InitNicknameActivity extends BaseActivity {

    private TextView tipsView;
    private LimitEditText nicknameInput;
    private TextView randomButton;
    private TextView suggestView;

    /**
     * Read from the extra_is_go_home extra; when true, a successful submit opens the home screen
     * with EXTRA_REGISTER set before this screen finishes.
     */
    private boolean goHome = false;
    private String extraData;

    /**
     * The context must be an Activity, because it is cast to apply the slide-in transition; any
     * other context throws ClassCastException after the activity has already been started.
     */
    public static void start(Context context, boolean isGohome, String extraData) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_is_go_home", isGohome);
        bundle.putString("extra_data", extraData);
        Intent intent = new Intent();
        intent.setClass(context, InitNicknameActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(com.evneren.gugu.data.R.anim.push_left_in,
                com.evneren.gugu.data.R.anim.push_left_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init_nickname);
        StatusBarUtils.setDarkStatusIcon(this, true);
        goHome = getIntent().getBooleanExtra("extra_is_go_home", false);
        extraData = getIntent().getStringExtra("extra_data");
        tipsView = (TextView) findViewById(R.id.tv_tips);
        nicknameInput = (LimitEditText) findViewById(R.id.let_nickname);
        randomButton = (TextView) findViewById(R.id.tv_btn_random);
        suggestView = (TextView) findViewById(R.id.tv_nickname_suggest);

        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        TitleBarText.Builder finishBuilder = new TitleBarText.Builder("action_text", this);
        finishBuilder.textColor = DimenUtils.getColor(R.color.text_primary);
        TitleBarText.Builder finishAction = finishBuilder.setTitleResource(R.string.user_finish);
        finishAction.textSize = ScreenMetrics.getDefaultFontPx();
        // The finish text in the title bar is the only submit trigger on this screen.
        finishAction.clickListener = v -> submitNickname(v);
        titleBar.addRightAction(finishAction.build());
        // The title-bar back action calls onBackClick, which reaches the default back handling;
        // the hardware back key is swallowed by the empty onBackPressed override.
        titleBar.getAction("action_back").setOnClickListener(v -> onBackClick(v));

        // throttleFirst lets only the first click in each 500 ms window fetch a name, so rapid
        // taps send one request; the subscription ends when the activity is destroyed.
        RxView.clicks(randomButton).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(o -> onRandomButtonClick(o));
        // debounce emits only after typing pauses for 300 ms and delivers on a background
        // scheduler, so observeOn moves delivery to the main thread before the input's tag is read
        // and changed.
        RxTextView.textChanges(nicknameInput)
                .debounce(300L, TimeUnit.MILLISECONDS)
                .compose(this.<CharSequence>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<CharSequence>) it -> onNicknameTextChanged(it));

        String nickname = UserSettings.getUserStore().getNickname();
        // The placeholder string counts as no name, so a stored nickname equal to it is replaced
        // by a fetched one rather than shown.
        if (!TextUtils.isEmpty(nickname) && !TextUtils.equals(AppContext.getApplication().getString(R.string.welcome_no_name), nickname)) {
            setNicknameText(nickname);
        } else {
            requestRandomNickname();
        }
    }

    /**
     * Empty on purpose, so the system back key does nothing here.
     */
    @Override
    public void onBackPressed() {
    }

    private void onBackClick(View v) {
        super.onBackPressed();
    }

    /**
     * Records the random-button click in analytics and BI, then fetches a new name.
     */
    private void onRandomButtonClick(Object o) throws Exception {
        Analytics.event("zy1");
        requestRandomNickname();
        BiManagerUtils.trackPageEventV2("1,click,set_name,choose,511,1006005");
    }

    /**
     * On success, the name is written into the input and any earlier suggestion or warning is
     * cleared; on failure, the error is logged and shown as a toast.
     */
    private void requestRandomNickname() {
        RepositoryFactory.getWalletRepository().fetchUserId()
                .compose(withLoading(null))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<String>) name -> applyRandomName(name), (Consumer<Throwable>) error -> showError(error));
    }

    private void onNicknameTextChanged(CharSequence it) throws Exception {
        // 自动填入的推荐昵称不计入统计
        if (it.toString().equals(nicknameInput.getTag())) {
            nicknameInput.setTag(null);
            return;
        }

        Analytics.event("wdl18");
    }

    private void submitNickname(View btnFinish) {
        Analytics.event("zy2");

        // The text is trimmed, so input made only of spaces counts as empty and takes the error
        // branch below.
        final String nicknameToUpdate = nicknameInput.getText().toString().trim();

        Observable<JsonElement> updateProfileTask;
        UserRepository2 repository = RepositoryFactory.getWalletRepository();
        UserProfile localProfile = UserSettings.getUserStore().getUserProfile();
        // A submit needs both a stored profile and a non-empty name.
        if (localProfile != null && !TextUtils.isEmpty(nicknameToUpdate)) {
            // The stored profile object is changed only once the server has accepted the name.
            updateProfileTask = repository.updateProfile(localProfile.password,
                    localProfile.intro, nicknameToUpdate, localProfile.commentNotify,
                    localProfile.favoriteNotify, localProfile.notifySoundEnabled,
                    localProfile.notifySound, localProfile.sfx, localProfile.vibration,
                    localProfile.allowFavorite, localProfile.hideAllComics,
                    localProfile.sex, localProfile.location, localProfile.avatar,
                    localProfile.yearId, localProfile.monthId, localProfile.dayId, true);
        } else {
            // Otherwise, an error observable sends the failure to the same error handler, which
            // records the BI failure event and shows the message as a toast.
            updateProfileTask = Observable.error(new ResourceException("请输入您的昵称"));
        }
        updateProfileTask.compose(withLoading(null)).observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<JsonElement>) o -> {
                            // localProfile is non-null here, because only the updateProfile branch
                            // can emit a value; the error branch goes straight to the error
                            // consumer.
                            localProfile.nickname = nicknameToUpdate;
                            onSubmitSuccess(o);
                        },
                        (Consumer<Throwable>) error -> handleSubmitError(nicknameToUpdate, error));
    }

    /**
     * Records the success in analytics and BI with result "1", optionally opens the home screen,
     * then always closes this screen.
     */
    private void onSubmitSuccess(JsonElement updateUserProfileResult) throws Exception {
        // 设置昵称发送
        Analytics.event("wdl19");
        BiManagerUtils.trackPageEventV2("1,click,set_name,next,511,1006005", "1");
        if (goHome) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("EXTRA_REGISTER", true);
            AppNavigator.getInstance().navigateHome(getHostContext(), bundle);
        }
        finish();
    }

    /**
     * Reads an error key from either ApiException type. An empty-name ResourceException only
     * records the BI failure event with result "2" and then falls through to the toast below.
     */
    private void handleSubmitError(String nicknameToUpdate, Throwable error) throws Exception {
        AppLog.error(error);

        String errorKey = null;
        if (error instanceof ApiException) {
            errorKey = ((ApiException) error).getErrorKey();
        } else if (error instanceof com.evneren.lib.exception.ApiException) {
            errorKey = ((com.evneren.lib.exception.ApiException) error).code;
        } else if (error instanceof ResourceException) {
            // 设置昵称失败
            BiManagerUtils.trackPageEventV2("1,click,set_name,next,511,1006005", "2");
        }
        // Only this key switches to the warning and suggestion flow, and that flow shows no toast.
        // Every other error, including network failures and the empty-name case, is shown as a
        // toast.
        if ("error_375".equals(errorKey)) {
            showWarning(true);
            UserRepository2 repository = RepositoryFactory.getWalletRepository();
            // Candidates are built from the rejected name. The request is cancelled when the
            // activity is destroyed, and if it fails the error is only logged, so the warning
            // stays without suggestions.
            repository.generateCandidates(nicknameToUpdate)
                    .compose(this.<List<String>>bindUntilEvent(ActivityEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<List<String>>) names -> showSuggestions(names),
                            (Consumer<Throwable>) AppLog::error);
        } else {
            ToastUtils.show(ExceptionMessages.getErrorMessage(error));
        }
    }

    /**
     * A freshly fetched name replaces any suggestion list and restores the normal tip, resetting
     * the state left by an earlier rejected submit.
     */
    private void applyRandomName(String name) throws Exception {
        setNicknameText(name);
        showSuggestions(null);
        showWarning(false);
    }

    /**
     * An empty or null list hides the suggestion line. Otherwise, the first name is filled into
     * the input and all names are joined with "、". For example, ["ab12","ab34"] becomes
     * "ab12、ab34、", and the trailing separator is then deleted. deleteCharAt is reached only after
     * at least one separator was appended.
     */
    private void showSuggestions(List<String> names) {
        if (CollectionUtils.isEmpty(names)) {
            suggestView.setVisibility(View.GONE);
        } else {
            suggestView.setVisibility(View.VISIBLE);
            String name = names.get(0);
            // The tag must be set before the text changes, so the debounced watcher sees the match
            // and skips its analytics event for this auto-filled name.
            nicknameInput.setTag(name);
            setNicknameText(name);

            StringBuilder sb = new StringBuilder();
            for (String n : names) {
                sb.append(n).append("、");
            }
            sb.deleteCharAt(sb.length() - 1);
            suggestView.setText(getString(R.string.init_nickname_tips_suggest, sb.toString()));
        }
    }

    private void setNicknameText(String name) {
        nicknameInput.setText(TextUtils.isEmpty(name) ? "" : name);
        // Moves the caret to the end of whatever text was set, including 0 for empty text.
        nicknameInput.setSelection(nicknameInput.length());
    }

    /**
     * Static because it touches no views: it only logs the error and shows its message as a toast.
     */
    private static void showError(Throwable error) throws Exception {
        AppLog.error(error);
        ToastUtils.show(ExceptionMessages.getErrorMessage(error));
    }

    /**
     * true shows the warning text in its warning color, and false restores the normal hint text
     * and color.
     */
    private void showWarning(boolean visible) {
        if (visible) {
            tipsView.setTextColor(DimenUtils.getColor(R.color.color_fc6970));
            tipsView.setText(R.string.activity_setting_nickname_warning);
        } else {
            tipsView.setTextColor(DimenUtils.getColor(R.color.color_666666));
            tipsView.setText(R.string.init_nickname_tips_hint);
        }
    }

    @Override
    public final String getStateHandler() {
        return "zcsznc";
    }


    @Override
    public final void onPageResumed() {
        // Starts the page timer and logs a page view each time the page resumes; onPagePaused
        // stops the same timer id, so both ids must stay identical.
        PageTimer.start(134181);
        BiManagerUtils.trackPageEventV2("1,show,set_name,pv,511,1006005");
    }

    @Override
    public final void onPagePaused() {
        PageTimer.stop(134181);
    }
}
