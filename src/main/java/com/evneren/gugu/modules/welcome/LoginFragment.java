/*
 * Runs the phone-and-password login screen inside the welcome flow and hands the entered
 * credentials to the host WelcomeActivity, which does the actual login. onViewCreated binds the
 * views, wires throttled click streams into onClick, builds the clickable protocol text and
 * registers with EventBus; onDestroyView undoes the spans and the EventBus registration. The
 * protocol checkbox starts from Config, can be changed by a sticky NewUserPrompt event, by the
 * icon or by the first text span, and is read back through checkProtocolAccepted. Focus changes,
 * login attempts and page starts send tracking events tagged with the register strategy values
 * captured when the fragment is constructed.
 */
package com.evneren.gugu.modules.welcome;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evneren.gugu.common.api.ProtocolUrls;
import com.evneren.gugu.common.base.BaseFragment;
import com.evneren.gugu.common.utils.PageTimer;
import com.evneren.gugu.common.utils.format.NumberFormatUtils;
import com.evneren.gugu.component.lifecycle.AppNavigator;
import com.evneren.gugu.data.component.bi.BiManagerUtils;
import com.evneren.gugu.data.model.config.Config;
import com.evneren.gugu.data.preference.Analytics;
import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.gugu.modules.new_user.model.NewUserPrompt;
import com.evneren.gugu.ui.dialog.MessageDialog;
import com.evneren.gugu.user.R;
import com.evneren.lib.app.widget.ListenerClickableSpan;
import com.evneren.lib.app.widget.titlebar.TitleBar;
import com.evneren.lib.app.widget.titlebar.TitleBarText;
import com.evneren.lib.device.AppContext;
import com.evneren.lib.device.DimenUtils;
import com.evneren.lib.base.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Stores the auth flag in the arguments so it survives recreation; onViewCreated reads it back
     * and treats missing arguments as false.
     */
    public static LoginFragment newInstance(boolean isAuth) {
        final LoginFragment fragment = new LoginFragment();
        final Bundle arg = new Bundle();
        arg.putBoolean("is_auth", isAuth);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.user_fragment_login, container, false);
    }

    ListenerClickableSpan phoneSpan;
    ListenerClickableSpan privacySpan;
    ListenerClickableSpan agreementSpan;
    boolean hasNoLoginEvent = false;
    private EditText phoneInput;
    private EditText passwordInput;
    private ImageView deletePhoneIcon;
    private ImageView deletePasswordIcon;
    private View deletePhoneWord;
    private View deletePasswordWord;
    private ImageView passwordIcon;
    private ImageView protocolIcon;
    private TextView protocolText;
    private TextView forgetPasswordText;

    private boolean isAuth;

    /**
     * Both values are read once, when the fragment object is constructed, and are reused unchanged
     * in every tracking call below that passes them.
     */
    private String phoneRecord = UserSettings.getSettings().getRegisterStrategyActId();
    private String passwordRecord = UserSettings.getSettings().getRegisterStrategy();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Bundle arg = getArguments();
        if (arg != null) {
            isAuth = arg.getBoolean("is_auth", false);
        }

        passwordIcon = view.findViewById(R.id.iv_chuman);

        phoneInput = view.findViewById(R.id.et_phone);
        deletePhoneIcon = view.findViewById(R.id.iv_delete_phone);

        passwordInput = view.findViewById(R.id.et_pwd);
        deletePasswordIcon = view.findViewById(R.id.iv_delete_pwd);
        deletePhoneWord = view.findViewById(R.id.tv_delete_phone_word);
        deletePasswordWord = view.findViewById(R.id.tv_delete_pwd_word);

        protocolIcon = view.findViewById(R.id.iv_accept_protocol);
        // Initial checkbox state; a sticky NewUserPrompt delivered by the register call at the end
        // of this method can override it, because delivery happens after this line.
        protocolIcon.setSelected(Config.isAutoAcceptProtocol());

        forgetPasswordText = view.findViewById(R.id.tv_forget_password);

        final TitleBar titleBar = view.findViewById(R.id.v_title_bar);
        final TitleBarText.Builder backAction = new TitleBarText.Builder("action_back", getContext());
        // In auth mode the left action says close; otherwise it says back.
        backAction.setTitleResource(isAuth ? R.string.common_close : R.string.common_back);
        backAction.textColor = DimenUtils.getColor(R.color.white);
        backAction.clickListener = this::onBackClick;
        titleBar.addLeftAction(backAction.build());

        // Each click stream keeps only the first click in a 300 ms window and is disposed when the
        // view is destroyed, so no subscription outlives the view it observes.
        RxView.clicks(view.findViewById(R.id.tv_register)).throttleFirst(300L, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).doOnNext(this::onRegisterClick).subscribe();

        RxView.clicks(protocolIcon).throttleFirst(300L, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).map(this::getProtocolIcon).subscribe(this::onClick);

        final View loginBtn = view.findViewById(R.id.tv_login);
        RxView.clicks(loginBtn).throttleFirst(300L, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).map(v -> loginBtn).subscribe(this::onClick);

        RxView.clicks(deletePhoneIcon).throttleFirst(300L, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).map(this::getDeletePhoneIcon).subscribe(this::onClick);
        RxView.clicks(deletePasswordIcon).throttleFirst(300L, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).map(this::getDeletePasswordIcon).subscribe(this::onClick);
        RxView.clicks(forgetPasswordText).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(this::showForgetPasswordDialog);

        protocolText = view.findViewById(R.id.tv_protocol);

        // Each span gets a click action and a paint styler; the listeners are cleared in
        // onDestroyView so the spans stop referring to this fragment.
        phoneSpan = new ListenerClickableSpan(this ::openUserAgreement, LoginFragment::stylePhoneLink);
        privacySpan = new ListenerClickableSpan(this :: openPrivacyPolicy, LoginFragment::stylePrivacyLink);
        agreementSpan = new ListenerClickableSpan(this :: toggleProtocol, LoginFragment::styleAgreementLink);
        protocolText.setHighlightColor(DimenUtils.getColor(R.color.transparent));
        String content = AppContext.getApplication().getString(R.string.login_protocol);
        final SpannableString spannableString = new SpannableString(content);
        // The offsets are fixed, so they assume the login_protocol string is laid out with three
        // link segments at 0–11, 11–15 and 16 to the end; changing that string means changing
        // these numbers, and an end past the string length would make setSpan throw.
        spannableString.setSpan(agreementSpan, 0, 11, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(phoneSpan, 11, 15, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(privacySpan, 16, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        protocolText.setText(spannableString);
        // LinkMovementMethod is what routes taps on the text to the spans; the transparent
        // highlight set above hides the tap highlight.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());

        passwordInput.setOnFocusChangeListener(this::onPasswordFocusChanged);
        phoneInput.setOnFocusChangeListener(this::onPhoneFocusChanged);

        TextWatcher phoneTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (!phoneInput.getText().toString().equals("")) {
                    deletePhoneIcon.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the icon's space, so the field layout does
                    // not shift as text appears or is cleared.
                    deletePhoneIcon.setVisibility(View.INVISIBLE);
                }
                // The word view mirrors the icon, so both appear and disappear together.
                deletePhoneWord.setVisibility(deletePhoneIcon.getVisibility());
            }
        };
        phoneInput.addTextChangedListener(phoneTextWatcher);

        TextWatcher passwordTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (!passwordInput.getText().toString().equals("")) {
                    deletePasswordIcon.setVisibility(View.VISIBLE);
                } else {
                    deletePasswordIcon.setVisibility(View.INVISIBLE);
                }
                deletePasswordWord.setVisibility(deletePasswordIcon.getVisibility());
            }
        };
        passwordInput.addTextChangedListener(passwordTextWatcher);

        // Clearing and re-requesting focus after making the field focusable forces phone focus,
        // which also fires onPhoneFocusChanged and its tracking event.
        phoneInput.clearFocus();
        phoneInput.setFocusable(true);
        phoneInput.setFocusableInTouchMode(true);
        phoneInput.requestFocus();
        final EditText focusInput = phoneInput;
        if (getActivity() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                // Flag 0 requests the keyboard without forcing it; nothing happens if the host
                // activity or the service is unavailable.
                inputMethodManager.showSoftInput(focusInput, 0);
            }
        }

        // Paired with the unregister in onDestroyView, so the subscription follows the view
        // lifecycle, not the fragment's.
        EventBus.getDefault().register(this);

    }

    /**
     * Hides the keyboard for both fields before delegating to the activity's back handling, so it
     * does not stay open over the next screen.
     */
    private void onBackClick(View v) {
        hideKeyboard(passwordInput);
        hideKeyboard(phoneInput);

        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    private void onRegisterClick(Object o) throws Exception {
        Analytics.event("wdl8");
        hideKeyboard(passwordInput);
        hideKeyboard(phoneInput);
        // Resets the stored registered flag before opening the register screen; the screen only
        // opens when the host is a WelcomeActivity.
        UserSettings.getSettings().put("KeyRegistered", Boolean.FALSE);
        if (subscribeLazyLoad() != null)
            subscribeLazyLoad().openFragment(RegisterFragment.class);
    }

    private ImageView getProtocolIcon(Object o) throws Exception {
        return protocolIcon;
    }


    private ImageView getDeletePhoneIcon(Object o) throws Exception {
        return deletePhoneIcon;
    }

    private ImageView getDeletePasswordIcon(Object o) throws Exception {
        return deletePasswordIcon;
    }

    private void showForgetPasswordDialog(Object o) throws Exception {
        final MessageDialog.Builder builder = new MessageDialog.Builder(getContext())
                .setMessage("触漫极速版与「触漫」APP账号互通，若忘记密码，请前往「触漫」APP重新设置");
        builder.getParams().messageGravity = Gravity.CENTER;
        // One negative button whose handler only dismisses, so the dialog is purely informational.
        builder.setNegativeButton("我知道了", (di, i) -> dismissDialog(di, i))
                .create()
                .show();
    }

    private static void dismissDialog(DialogInterface di, int i) {
        di.dismiss();
    }

    /**
     * The password icon's selected state tracks focus, and gaining focus also sends a tracking
     * event with the captured strategy values.
     */
    private void onPasswordFocusChanged(View v, boolean hasFocus) {
        passwordIcon.setSelected(hasFocus);

        if (hasFocus) {
            BiManagerUtils.trackPageEventV2("1,click,log_in,input_password,510,1009001", passwordRecord, phoneRecord);
        }
    }

    private void onPhoneFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            BiManagerUtils.trackPageEventV2("1,click,log_in,input_phone,510,1009001", passwordRecord, phoneRecord);
        }
    }

    private void openUserAgreement(View v) {
        // The timestamp query parameter makes each opened URL differ from the last; the page title
        // passed here is the one paired with privacyUrl.
        AppNavigator.getInstance().openWebPage(getBaseHelper(), "用户协议", ProtocolUrls.privacyUrl +  "?time=" + System.currentTimeMillis());
    }

    private static void stylePhoneLink(TextPaint paint) {
        paint.setColor(DimenUtils.getColor(R.color.color_protocol));
        paint.setUnderlineText(false);
    }

    private void openPrivacyPolicy(View v) {
        AppNavigator.getInstance().openWebPage(getBaseHelper(), "隐私政策", ProtocolUrls.userAgreementUrl +  "?time=" + System.currentTimeMillis());
    }

    private static void stylePrivacyLink(TextPaint paint) {
        paint.setColor(DimenUtils.getColor(R.color.color_protocol));
        paint.setUnderlineText(false);
    }

    /**
     * Same toggle as tapping the checkbox icon, reached by tapping the first protocol text
     * segment.
     */
    private void toggleProtocol(View v) {
        protocolIcon.setSelected(!protocolIcon.isSelected());
    }

    private static void styleAgreementLink(TextPaint paint) {
        paint.setUnderlineText(false);
    }

    @Override
    public void onDestroyView() {
        // Clearing the text drops the spannable that holds the spans before their listeners are
        // cleared and the fields nulled.
        protocolText.setText("");
        if (phoneSpan != null) {
            phoneSpan.clearListeners();
        }
        if (privacySpan != null) {
            privacySpan.clearListeners();
        }
        if (agreementSpan != null) {
            agreementSpan.clearListeners();
        }
        phoneSpan = null;
        privacySpan = null;
        agreementSpan = null;
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // A null bundle means a fresh view without saved field state, so the phone field is
        // prefilled from the host; with saved state the restored text is left alone. Setting text
        // triggers the watcher, so the delete icon shows for a non-empty number.
        if (savedInstanceState == null) {
            if (phoneInput != null && subscribeLazyLoad() != null) {
                phoneInput.setText(subscribeLazyLoad().phoneNumber);
                // Puts the cursor after the prefilled number; for an 11-digit number the selection
                // is 11.
                phoneInput.setSelection(phoneInput.length());
            }
        }
    }

    /**
     * Returns the host only when it is a WelcomeActivity, otherwise null; callers check the result
     * before each use.
     */
    private WelcomeActivity subscribeLazyLoad() {
        if (getActivity() != null && getActivity() instanceof WelcomeActivity) {
            return (WelcomeActivity) getActivity();
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Login path: both fields are trimmed, so input made only of spaces counts as empty. The
        // first empty field stops the attempt with a toast and a tracking event whose strategy
        // value is read fresh and suffixed _4 for phone or _3 for password. The protocol checkbox
        // is not consulted here.
        if (id == R.id.tv_login) {
            hideKeyboard(passwordInput);
            hideKeyboard(phoneInput);
            String name = phoneInput.getText().toString().trim();
            String password = passwordInput.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showResId(R.string.hinttelphone);
                BiManagerUtils.trackPageEventV2("1,click,log_in,log_in_confirm,510,1009001", UserSettings.getSettings().getRegisterStrategy() + "_4", phoneRecord);
                return;
            }
            if (TextUtils.isEmpty(password)) {
                ToastUtils.showResId(R.string.hintpwd);
                BiManagerUtils.trackPageEventV2("1,click,log_in,log_in_confirm,510,1009001", UserSettings.getSettings().getRegisterStrategy() + "_3", phoneRecord);
                return;
            }
            if (subscribeLazyLoad() != null)
                subscribeLazyLoad().loginWithPhone(name, password, false);
        } else if (id == R.id.iv_delete_phone) {
            phoneInput.setText("");
        } else if (id == R.id.iv_delete_pwd) {
            passwordInput.setText("");
        } else if (id == R.id.iv_accept_protocol) {
            protocolIcon.setSelected(!protocolIcon.isSelected());
        }
    }

    /**
     * Returns false whenever the view has not been created, because protocolIcon is then null. The
     * toast, shown only when showToast is true and not accepted, uses the third-party text when
     * forThirdPartyLogin is true.
     */
    public final boolean checkProtocolAccepted(boolean forThirdPartyLogin, boolean showToast) {
        boolean isProtocolAccepted = protocolIcon != null && protocolIcon.isSelected();
        if (! isProtocolAccepted && showToast) {
            if (forThirdPartyLogin ) {
                ToastUtils.showResId(R.string.login_protocol_tip_third_party);
            } else {
                ToastUtils.showResId(R.string.login_protocol_tip);
            }
        }
        return isProtocolAccepted;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void eventFromNoLogin(NewUserPrompt object) {
        // Events addressed to another class are ignored and stay sticky; only a title equal to
        // this class's full name is handled.
        if (!NumberFormatUtils.equalsNullSafe(object.title, getClass().getName())) {
            return;
        }
        protocolIcon.setSelected(object.enabled);
        hasNoLoginEvent = true;
        // Removing the sticky event stops it from being re-delivered the next time a view
        // registers, which would otherwise reset the checkbox.
        EventBus.getDefault().removeStickyEvent(object);
    }

    @Override
    public final void onPageStart() {
        // Started here and stopped in onPageEnd with the same key, so the timer spans exactly one
        // visible period of the page.
        PageTimer.start(134152);

        String extr = "";
        // The host's extra value is consumed once: a value such as "5" is sent and then cleared,
        // while "16" is never sent and is not cleared, so extr stays empty; an empty value also
        // leaves extr empty.
        if (subscribeLazyLoad() != null && !TextUtils.isEmpty(subscribeLazyLoad().extraInitStr) &&
                !TextUtils.equals("16", subscribeLazyLoad().extraInitStr)) {
            extr = subscribeLazyLoad().extraInitStr;
            subscribeLazyLoad().extraInitStr = "";
        }

        // Two page-view events go out, the second also carrying the captured phoneRecord value.
        BiManagerUtils.trackPageEventV2("1,show,log_in,pv,510", extr);
        BiManagerUtils.trackPageEventV2("1,show,log_in,pv,510,1009001", extr, phoneRecord);
    }

    @Override
    public final void onPageEnd() {
        PageTimer.stop(134152);
    }

    @Override
    public final String getPageName() {
        return "dlym";
    }
}
