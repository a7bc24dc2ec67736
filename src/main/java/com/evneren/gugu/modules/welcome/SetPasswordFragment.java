/*
 * Second step of phone registration: it collects the verification code and a new password, runs a
 * 60-second resend countdown, and submits both along with the phone number taken from the hosting
 * WelcomeActivity. onViewCreated wires the views and listeners, onActivityCreated reads the phone
 * number and starts or restarts the countdown, and onClick sends each tap to resend, submit or
 * clear. The counting flag and deadline are shared by onActivityCreated, countdownTask and the
 * resend callback, and countdownTask reposts itself on the main handler every second until the
 * deadline passes. After registration the host's loginWithPhone logs the user in with the same
 * phone and password.
 */
package com.evneren.gugu.modules.welcome;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evneren.gugu.common.api.core.handler.SimpleCallback;
import com.evneren.gugu.common.base.BaseFragment;
import com.evneren.gugu.common.utils.AppContextHolder;
import com.evneren.gugu.common.utils.PageTimer;
import com.evneren.gugu.common.utils.UiUtils;
import com.evneren.gugu.data.component.bi.BiManagerUtils;
import com.evneren.gugu.data.preference.Analytics;
import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.gugu.user.R;
import com.evneren.gugu.modules.welcome.api.WelcomeApi;
import com.evneren.lib.app.widget.titlebar.TitleBar;
import com.evneren.lib.base.AppLog;
import com.evneren.lib.base.ToastUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

// #注册#
public class SetPasswordFragment extends BaseFragment implements View.OnClickListener {
    private EditText codeEditText;
    private EditText passwordEditText;
    private ImageView clearCodeView;
    private View clearCodeWord;
    /**
     * Wall-clock time in milliseconds when the resend countdown ends, set to now plus 60000 each
     * time a countdown starts.
     */
    long deadline;
    /**
     * True while the countdown runs, which keeps the resend view disabled and lets countdownTask
     * keep reposting itself. Starting false makes the first onActivityCreated begin a countdown at
     * once.
     */
    boolean counting = false;
    /**
     * Copied from WelcomeActivity.phoneNumber in onActivityCreated and used unchanged by both the
     * resend and register requests; stays null when the host is another activity.
     */
    String phone = null;
    /**
     * Shows the seconds left while counting, and turns into the tappable resend button once
     * counting ends.
     */
    TextView timeView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.user_fragment_set_password, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title bar may have no back action, so the listener is only attached when one is
        // found.
        TitleBar.Action backAction = ((TitleBar) view.findViewById(R.id.v_title_bar)).getAction("action_back");
        if (backAction != null) {
            backAction.setOnClickListener(view1 -> goBack(view1));
        }
        this.codeEditText = view.findViewById(R.id.et_code);
        this.clearCodeView = view.findViewById(R.id.iv_clear_code);
        this.clearCodeWord = view.findViewById(R.id.tv_clear_code_word);
        this.passwordEditText = view.findViewById(R.id.et_pwd);
        this.timeView = view.findViewById(R.id.tv_time);
        view.findViewById(R.id.tv_finish).setOnClickListener(this);
        this.timeView.setOnClickListener(this);
        this.clearCodeView.setOnClickListener(this);
        this.codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Shows the clear icon only while the code field has at least one character, and the
            // label copies the icon's visibility so both toggle together.
            @Override
            public void afterTextChanged(Editable s) {
                if(codeEditText.length()>0){
                    clearCodeView.setVisibility(View.VISIBLE);
                }else{
                    clearCodeView.setVisibility(View.GONE);
                }
                clearCodeWord.setVisibility(clearCodeView.getVisibility());
            }
        });
        // Both focus listeners only record analytics on gaining focus; losing focus does nothing.
        passwordEditText.setOnFocusChangeListener((view1, b) -> onPasswordFocusChanged(view1, b));
        codeEditText.setOnFocusChangeListener((view1, b) -> onCodeFocusChanged(view1, b));
    }

    /**
     * Goes through the activity's onBackPressed, which in WelcomeActivity pops its own fragment
     * list; does nothing when the fragment is detached.
     */
    private void goBack(View view) {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * 密码输入框获得焦点触发
     */
    private static void onPasswordFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            BiManagerUtils.trackPageEventV2("1,click,registration_next,set_password,511");
        }
    }

    /**
     * 验证码输入框获得焦点触发
     */
    private static void onCodeFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            BiManagerUtils.trackPageEventV2("1,click,registration_next,input_verification_code,511");
        }
    }


    /**
     * Returns the host cast to WelcomeActivity, or null when detached or hosted elsewhere; callers
     * call it once to test and again to use the result.
     */
    final WelcomeActivity subscribeLazyLoad() {
        if (getActivity() != null && getActivity() instanceof WelcomeActivity) {
            return (WelcomeActivity) getActivity();
        }
        return null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (subscribeLazyLoad() != null) {
            this.phone = subscribeLazyLoad().phoneNumber;
        }
        // On the first activity creation the code is treated as just sent, so a 60-second
        // countdown starts with an empty label until the first tick one second later.
        if (!counting) {
            this.timeView.setText("");
            counting = true;
            deadline = System.currentTimeMillis() + 60 * 1000;
            AppContextHolder.getMainHandler().postDelayed(countdownTask, 1000);
        } else {
            // When a countdown is already running, for example after the view is rebuilt, queued
            // ticks are removed before reposting so only one chain of ticks stays scheduled.
            AppContextHolder.getMainHandler().removeCallbacks(countdownTask);
            AppContextHolder.getMainHandler().postDelayed(countdownTask, 1000);
        }
        updateSendButton(timeView);
    }

    /**
     * Each tick takes whole seconds left by integer division, e.g. 9500 ms left gives 9, shown as
     * "09". At 0 or below it clears counting and restores the resend button. Once the fragment is
     * no longer added it stops without reposting and leaves counting set.
     */
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (counting && SetPasswordFragment.this.isAdded()) {
                long time = System.currentTimeMillis();
                long seconds = (deadline - time) / 1000;
                if (seconds <= 0) {
                    counting = false;
                    updateSendButton(timeView);
                } else {
                    if (seconds < 10) {
                        timeView.setText(String.format(getString(R.string.forget_second), "0" + seconds + ""));
                    } else {
                        timeView.setText(String.format(getString(R.string.forget_second), seconds + ""));
                    }
                    AppContextHolder.getMainHandler().postDelayed(countdownTask, 1000);
                }
            }
        }
    };

    /**
     * While counting it only disables the view and leaves the text to countdownTask. Otherwise it
     * enables the view and shows the resend text.
     */
    private void updateSendButton(TextView timeView) {
        if (counting) {
            timeView.setEnabled(false);
        } else {
            timeView.setEnabled(true);
            timeView.setText(R.string.re_send);
        }
    }

    @Override
    public void onClick(View v) {

        final int id = v.getId();
        if (id == R.id.tv_time) {
            // Taps during a countdown are ignored, as well as blocked by the disabled view.
            if (!counting) {
                WelcomeApi.requestVerifyCode(phone, new SimpleCallback(getActivity()) {
                    @Override
                    public void onStart() {
                        showTipWithCancel(getString(R.string.processing), false, false);
                    }

                    @Override
                    public void onError(String msg) {
                        BiManagerUtils.trackPageEventV2("1,click,registration,get_verification_code,511","2");//获取验证码(失败)
                        AppLog.error(msg);
                        hideLoading();
                    }

                    @Override
                    public void onFinish() {
                        // Restarts the 60-second window, queues the first tick, and disables the
                        // resend view again.
                        BiManagerUtils.trackPageEventV2("1,click,registration,get_verification_code,511","1");//获取验证码(成功)
                        hideLoading();
                        counting = true;
                        deadline = System.currentTimeMillis() + 60 * 1000;
                        AppContextHolder.getMainHandler().postDelayed(countdownTask, 1000);
                        updateSendButton(timeView);
                    }
                });
            }
        } else if (id == R.id.tv_finish) {
            // Rapid repeated taps on finish are dropped before any validation runs.
            if (UiUtils.isFastClick()) {
                return;
            }
            // Both inputs are trimmed, so leading and trailing spaces don't count toward the
            // length rule.
            final String infoCode = codeEditText.getText().toString().trim();
            final String password = passwordEditText.getText().toString().trim();
            // Checks run in order: empty code, empty password, password format. Each failure
            // records its own analytics value, shows a toast and returns without a request.
            if (TextUtils.isEmpty(infoCode)) {
                BiManagerUtils.trackPageEventV2("1,click,registration_next,registration_next_reg_confirm,511","2");
                ToastUtils.showResId(R.string.hinteyzm);
                return;
            }
            if (TextUtils.isEmpty(password)) {
                BiManagerUtils.trackPageEventV2("1,click,registration_next,registration_next_reg_confirm,511","3");
                ToastUtils.showResId(R.string.input_new_password);
                return;
            }
            // The password must be 6 to 16 ASCII letters or digits: "abc123" passes, while "abc12"
            // (five characters) or "abc_123" (underscore) fails.
            String pat = "^[a-zA-Z0-9]{6,16}$";
            Pattern pattern = Pattern.compile(pat);
            Matcher matcher = pattern.matcher(password);
            if (!matcher.matches()) {
                BiManagerUtils.trackPageEventV2("1,click,registration_next,registration_next_reg_confirm,511","4");
                ToastUtils.showResId(R.string.welcome_password_error);
                return;
            }
            // The call is bound to DESTROY_VIEW, so its result is dropped once this fragment's
            // view is destroyed.
            WelcomeApi.register(phone, password, infoCode,
                    new SimpleCallback(getActivity()) {
                        @Override
                        public void onStart() {
                            showContent();
                        }

                        @Override
                        public void onError(String msg) {
                            BiManagerUtils.trackPageEventV2("1,click,registration_next,registration_next_reg_confirm,511","1");
                            hideLoading();
                        }

                        @Override
                        public void onFinish() {
                            Analytics.event("");
                            BiManagerUtils.trackPageEventV2("1,click,registration_next,registration_next_reg_confirm,511","5");
                            BiManagerUtils.trackPageEventV2("3,click,Signin,phonenum_signin,511,1009001",UserSettings.getSettings().getRegisterStrategy(), UserSettings.getSettings().getRegisterStrategyActId());
                            AppLog.debug("register success");
                            // Passing true as isSignup makes the activity send the user to
                            // nickname setup once login completes.
                            if (subscribeLazyLoad() != null) {
                                subscribeLazyLoad().loginWithPhone(phone, password, true);
                            }
                        }
                    }
                    , this.<String>bindUntilEvent(FragmentEvent.DESTROY_VIEW));

        }else if(id==R.id.iv_clear_code){
            // Clearing the text fires the text watcher, which hides the clear icon and its label.
            codeEditText.setText("");
        }
    }

    @Override
    public final void onPageStart() {
        // onPageStart and onPageEnd pass the same id so the timer's start and stop match.
        PageTimer.start(134178);
    }

    @Override
    public final void onPageEnd() {
        PageTimer.stop(134178);
    }

    @Override
    public final String getPageName() {
        return "";
    }
}
