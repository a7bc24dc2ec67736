/*
 * Runs the phone-number step of registration inside WelcomeActivity and sends analytics events
 * along the way. Taps on the protocol icon, register, go-to-login and clear-phone views pass
 * through throttled Rx click streams into onClick, which branches on view id. The selected state
 * of acceptProtocolIcon is the only record of protocol acceptance; the icon and the leading
 * protocol text both toggle it, and the register branch reads it. On register, the trimmed number
 * goes to the check_phone API. An already registered number is copied to the activity before
 * LoginFragment opens; otherwise a verification code is requested and SetPasswordFragment opens
 * when that request finishes.
 */
package com.evneren.gugu.modules.welcome;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evneren.gugu.common.api.ProtocolUrls;
import com.evneren.gugu.common.api.core.ApiRequest;
import com.evneren.gugu.common.api.core.handler.SimpleCallback;
import com.evneren.gugu.common.api.core.handler.TypedCallback;
import com.evneren.gugu.common.base.BaseFragment;
import com.evneren.gugu.common.model.CheckPhone;
import com.evneren.gugu.common.utils.PageTimer;
import com.evneren.gugu.component.lifecycle.AppNavigator;
import com.evneren.gugu.data.component.bi.BiManagerUtils;
import com.evneren.gugu.data.model.config.Config;
import com.evneren.gugu.data.preference.Analytics;
import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.gugu.modules.welcome.api.WelcomeApi;
import com.evneren.gugu.user.R;
import com.evneren.lib.app.widget.ListenerClickableSpan;
import com.evneren.lib.app.widget.titlebar.TitleBar;
import com.evneren.lib.app.widget.titlebar.TitleBarText;
import com.evneren.lib.base.AppLog;
import com.evneren.lib.base.ToastUtils;
import com.evneren.lib.device.AppContext;
import com.evneren.lib.device.DimenUtils;
import com.evneren.lib.device.ScreenMetrics;
import com.jakewharton.rxbinding2.view.RxView;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * Taps on the four clickable views are not wired with setOnClickListener; they reach onClick
 * through the Rx streams built in onViewCreated.
 */
public class RegisterFragment extends BaseFragment implements View.OnClickListener {
    EditText phoneEdit;
    /**
     * Holds the last trimmed, non-empty number from a register tap, and is copied onto the host
     * activity before navigating.
     */
    String phoneNumber;
    private TextView protocolText;
    private ImageView deletePhoneIcon;
    private View deletePhoneWord;
    private ImageView acceptProtocolIcon;
    /**
     * Read from the "is_auth" argument; when true the title bar gets no look-around action.
     */
    private boolean isAuth;
    /**
     * The spans are kept as fields so onDestroyView can clear their listeners and drop them.
     */
    ListenerClickableSpan acceptProtocolSpan;
    ListenerClickableSpan userAgreementSpan;
    ListenerClickableSpan privacyPolicySpan;

    /**
     * Both values are read once, when the fragment is constructed: trackingTag is passed as the
     * tag argument of tracking calls, and userStore is used as the event value or its prefix.
     */
    String trackingTag = UserSettings.getSettings().getRegisterStrategyActId();
    String userStore = UserSettings.getSettings().getRegisterStrategy();

    /**
     * The flag is stored under "is_auth" and read back in onViewCreated; if the fragment has no
     * arguments, isAuth stays false.
     */
    public static RegisterFragment newInstance(boolean isAuth) {
        RegisterFragment fragment = new RegisterFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_auth", isAuth);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.user_fragment_register, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            isAuth = args.getBoolean("is_auth",false);
        }
        phoneEdit = view.findViewById(R.id.et_phone);
        deletePhoneIcon = view.findViewById(R.id.iv_delete_phone);
        deletePhoneWord = view.findViewById(R.id.tv_delete_phone_word);
        acceptProtocolIcon = view.findViewById(R.id.iv_accept_protocol);
        // The starting acceptance state comes from config, so the user may not need to tap before
        // registering.
        acceptProtocolIcon.setSelected(Config.isAutoAcceptProtocol());

        TitleBar titleBar = (TitleBar) view.findViewById(R.id.v_title_bar);
        // Only the non-auth entry gets a right-side action, which leaves the flow through
        // onLookAroundClick.
        if (!isAuth) {
            TitleBarText.Builder builder = new TitleBarText.Builder("action_text", view.getContext())
                    .setTitleResource(R.string.btngogo);
            builder.textColor = DimenUtils.getColor(R.color.text_primary);
            builder.textSize = ScreenMetrics.getDefaultFontPx();
            builder.clickListener = this::onLookAroundClick;
            titleBar.addRightAction(builder.build());
        }

        // This reads the strategy again when the view is created, not the cached userStore, and
        // switches the hint only when it equals "D".
        String channelId = UserSettings.getSettings().getRegisterStrategy();
        phoneEdit.setHint(TextUtils.equals(channelId, "D") ? R.string.hinttelphone : R.string.input_mobile_number);

        protocolText = view.findViewById(R.id.tv_protocol);

        userAgreementSpan = new ListenerClickableSpan(this::openUserAgreement, RegisterFragment::styleUserAgreementLink);
        privacyPolicySpan = new ListenerClickableSpan(this::openPrivacyPolicy, RegisterFragment::stylePrivacyPolicyLink);
        acceptProtocolSpan = new ListenerClickableSpan(this::toggleAcceptProtocol, RegisterFragment::stylePlainLink);
        // A transparent highlight keeps LinkMovementMethod from painting a colored block behind a
        // tapped span.
        protocolText.setHighlightColor(DimenUtils.getColor(R.color.transparent));
        String linkContent = AppContext.getApplication().getString(R.string.login_protocol);
        // The span ranges are fixed character offsets into the login_protocol string; setSpan
        // throws if that string has fewer than 16 characters, and index 15 belongs to no span.
        SpannableString spannableString = new SpannableString(linkContent);
        // 点击前段文字切换同意状态
        spannableString.setSpan(acceptProtocolSpan, 0, 11, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // 用户协议 链接
        spannableString.setSpan(userAgreementSpan, 11, 15, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // 隐私政策 链接
        spannableString.setSpan(privacyPolicySpan, 16, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        protocolText.setText(spannableString);
        // 需要SetMovementMethod之后ClickableSpan才会有效
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());

        // 已读取并同意【用户协议】和【隐私协议】
        RxView.clicks(acceptProtocolIcon).throttleFirst(300L, TimeUnit.MILLISECONDS).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map((Function<Object, ImageView>) value -> (this).getAcceptProtocolIcon(value)).subscribe(this::onClick);

        // throttleFirst keeps only the first tap in each 300 ms window, so a double tap cannot
        // send check_phone twice; bindUntilEvent disposes the stream when the view is destroyed.
        View registerTv = view.findViewById(R.id.tv_register);
        // map replaces the click event with the view itself so onClick can branch on its id.
        RxView.clicks(registerTv).throttleFirst(300L, TimeUnit.MILLISECONDS).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map((Function<Object, View>) value -> RegisterFragment.passView(registerTv, value)).subscribe(this::onClick);

        View goToLoginTv = view.findViewById(R.id.tv_go_to_login);
        RxView.clicks(goToLoginTv).throttleFirst(300L, TimeUnit.MILLISECONDS).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map((Function<Object, View>) value -> RegisterFragment.passThroughView(goToLoginTv, value)).subscribe(this::onClick);

        RxView.clicks(deletePhoneIcon).throttleFirst(300L, TimeUnit.MILLISECONDS).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map((Function<Object, ImageView>) value -> (this).getDeletePhoneIcon(value)).subscribe(this::onClick);

        //监控输入
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field hides the clear icon with INVISIBLE rather than GONE, so the
                // layout does not shift as the user types.
                if (!phoneEdit.getText().toString().equals("")) {
                    deletePhoneIcon.setVisibility(View.VISIBLE);
                } else {
                    deletePhoneIcon.setVisibility(View.INVISIBLE);
                }
                // The clear label always copies the icon's visibility, so the two show and hide
                // together.
                deletePhoneWord.setVisibility(deletePhoneIcon.getVisibility());
            }
        });

        // 输入框获得焦点后 打印日志
        phoneEdit.setOnFocusChangeListener((v, hasFocus) -> { (this).onPhoneFocusChanged(v, hasFocus); });
    }

    /**
     * Ignores the click event and returns the captured view, turning a click stream into a stream
     * of that view.
     */
    private static View passView(View registerTv, Object value) throws Exception {
        return registerTv;
    }

    /**
     * Same pass-through as passView, used for the go-to-login stream.
     */
    private static View passThroughView(View view, Object o) throws Exception {
        return view;
    }

    /**
     * The event value ends in "1" when the activity still holds a non-empty extraInitStr and "2"
     * otherwise; then KeyRegistered is set to false and the activity handles back.
     */
    private void onLookAroundClick(View v) {
        if (subscribeLazyLoad() != null) {
            WelcomeActivity activity = subscribeLazyLoad();
            if (activity == null) {
                return;
            }
            String result = TextUtils.isEmpty(activity.extraInitStr) ? "2" : "1";
            BiManagerUtils.trackPageEventV2("1,click,registration,look_around,511,1009001", this.userStore + "_" + result, this.trackingTag);
            Analytics.event("wdl10");
            UserSettings.getSettings().put("KeyRegistered", Boolean.FALSE);
            activity.onBackPressed();
        }
    }


    /**
     * Ignores the click value; it only feeds the icon into onClick for the protocol toggle branch.
     */
    private ImageView getAcceptProtocolIcon(Object value) throws Exception {
        return acceptProtocolIcon;
    }

    /**
     * Ignores the click value; it only feeds the icon into onClick for the clear-phone branch.
     */
    private ImageView getDeletePhoneIcon(Object value) throws Exception {
        return deletePhoneIcon;
    }

    /**
     * Logs only when the field gains focus; losing focus does nothing.
     */
    private void onPhoneFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            BiManagerUtils.trackPageEventV2("1,click,registration,input_phone,511,1009001", this.userStore, this.trackingTag);
        }
    }

    /**
     * A current-time query parameter makes each opened URL differ from the last one.
     */
    private void openUserAgreement(View v) {
        AppNavigator.getInstance().openWebPage(getBaseHelper(), "用户协议", ProtocolUrls.privacyUrl + "?time=" + System.currentTimeMillis());
    }

    /**
     * Colors the span text with color_protocol and turns off the underline.
     */
    private static void styleUserAgreementLink(TextPaint ds) {
        ds.setColor(DimenUtils.getColor(R.color.color_protocol));
        ds.setUnderlineText(false);
    }

    private void openPrivacyPolicy(View v) {
        AppNavigator.getInstance().openWebPage(getBaseHelper(),"隐私政策",ProtocolUrls.userAgreementUrl + "?time=" + System.currentTimeMillis());
    }

    /**
     * Same styling as styleUserAgreementLink.
     */
    private static void stylePrivacyPolicyLink(TextPaint ds) {
        ds.setColor(DimenUtils.getColor(R.color.color_protocol));
        ds.setUnderlineText(false);
    }

    /**
     * Flips the same selected state as tapping the icon, so either control can accept or withdraw.
     */
    private void toggleAcceptProtocol(View c) {
        acceptProtocolIcon.setSelected(!acceptProtocolIcon.isSelected());
    }

    /**
     * Only turns off the underline; no color is set here.
     */
    private static void stylePlainLink(TextPaint ds) {
        ds.setUnderlineText(false);
    }

    /**
     * Empties the text first so the TextView no longer holds the spans, then clears each span's
     * listeners and nulls the fields before the base teardown.
     */
    @Override
    public void onDestroyView() {
        protocolText.setText("");
        if (userAgreementSpan != null) {
            userAgreementSpan.clearListeners();
        }
        if (privacyPolicySpan != null) {
            privacyPolicySpan.clearListeners();
        }
        if (acceptProtocolSpan != null) {
            acceptProtocolSpan.clearListeners();
        }
        userAgreementSpan = null;
        privacyPolicySpan = null;
        acceptProtocolSpan = null;
        super.onDestroyView();
    }

    /**
     * Returns the host only when it is a WelcomeActivity and null otherwise, so every caller
     * checks for null before using it.
     */
    final WelcomeActivity subscribeLazyLoad() {
        if (getActivity() != null && getActivity() instanceof WelcomeActivity) {
            return (WelcomeActivity) getActivity();
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, including a return from a web page opened by the protocol links.
        Analytics.event("wdl9");
    }

    @Override
    public void onClick(View v) {
        // The ids match the four views whose click streams were built in onViewCreated.
        int id = v.getId();
        if (id == R.id.tv_go_to_login) {
            Analytics.event("wdl13");
            if (subscribeLazyLoad() != null) {
                subscribeLazyLoad().openFragment(LoginFragment.class);
            }
        } else if (id == R.id.tv_register) {
            // These two events fire before validation, so a tap with an empty field is counted
            // too.
            Analytics.event("wdl11");
            BiManagerUtils.trackPageEventV2("1,click,log_in,log_in_reg_confirm,510,1009001", this.userStore, this.trackingTag);
            // 注册
            hideKeyboard(phoneEdit);
            // Trimming means an input of only spaces counts as empty: it sends the "2" event,
            // shows the hint toast and makes no request.
            String phone = phoneEdit.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                BiManagerUtils.trackPageEventV2("1,click,registration,reg_confirm,511", "2");
                ToastUtils.showResId(R.string.hinttelphone);
                return;
            }
            // The number is stored before the acceptance check, so it is kept even when the
            // request is not sent.
            phoneNumber = phone;
            // Without acceptance the user only sees the tip; the next check then skips the
            // request.
            if (!acceptProtocolIcon.isSelected()) {
                ToastUtils.showResId(R.string.login_protocol_tip);
            }
            if (acceptProtocolIcon.isSelected()) {
                //检查手机号
                String checkedPhone = phoneNumber;
                // Built before the request is sent, and runs later on the callback path of
                // ApiRequest.
                TypedCallback<CheckPhone> checkPhoneCallback = new TypedCallback<CheckPhone>(getActivity()) {
                    @Override
                    public void onStart() {
                        // The callback's start hook calls showContent.
                        RegisterFragment.this.showContent();
                    }

                    @Override
                    public void onSuccess(CheckPhone data) {
                        RegisterFragment.this.hideLoading();
                        // A true flag takes the user to login with the number already set on the
                        // activity; false goes on to request a verification code.
                        if (data.getCheckFlag()) {
                            //手机号已注册
                            ToastUtils.showResId(R.string.the_mobile_have_been_register);
                            // The value suffix "_2" marks the already-registered result and "_1"
                            // the new-number result.
                            BiManagerUtils.trackPageEventV2("1,click,registration,reg_confirm,511,1009001", userStore + "_2", trackingTag);
                            if (RegisterFragment.this.subscribeLazyLoad() != null) {
                                RegisterFragment.this.subscribeLazyLoad().phoneNumber = RegisterFragment.this.phoneNumber;
                                RegisterFragment.this.subscribeLazyLoad().openFragment(LoginFragment.class);
                            }
                        } else {
                            BiManagerUtils.trackPageEventV2("1,click,registration,reg_confirm,511,1009001", userStore + "_1", trackingTag);
                            //去发送验证码
                            RegisterFragment.this.hideKeyboard(phoneEdit);
                            // This request is nested in the check result, so a verification code
                            // is only requested for a number the server reports as not registered.
                            WelcomeApi.requestVerifyCode(RegisterFragment.this.phoneNumber, new SimpleCallback(RegisterFragment.this.getActivity()) {
                                @Override
                                public void onStart() {
                                    // The processing tip is shown with false as its second
                                    // argument while the code request runs.
                                    RegisterFragment.this.showTip(RegisterFragment.this.getResources().getString(R.string.processing), false);
                                }

                                @Override
                                public void onFinish() {
                                    AppLog.debug("getVerified() request onSuccess");
                                    // Navigation to SetPasswordFragment happens in the finish
                                    // hook, after the number is copied to the activity.
                                    BiManagerUtils.trackPageEventV2("1,click,registration,get_verification_code,511,1009001", UserSettings.getSettings().getRegisterStrategy() + "_1", trackingTag);
                                    RegisterFragment.this.hideLoading();
                                    if (RegisterFragment.this.subscribeLazyLoad() != null) {
                                        RegisterFragment.this.subscribeLazyLoad().phoneNumber = RegisterFragment.this.phoneNumber;
                                        RegisterFragment.this.subscribeLazyLoad().openFragment(SetPasswordFragment.class);
                                    }
                                }

                                @Override
                                public void onError(String msg) {
                                    // On failure the page stays open with the number still
                                    // entered, so the user can tap register again.
                                    BiManagerUtils.trackPageEventV2("1,click,registration,get_verification_code,511,1009001", UserSettings.getSettings().getRegisterStrategy() + "_2", trackingTag);
                                    AppLog.error("getVerified() request onFailure " + msg);
                                    RegisterFragment.this.hideLoading();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        AppLog.error("checkPhone() request onFailure " + msg);
                        RegisterFragment.this.hideLoading();
                    }
                };
                // checkedPhone is the trimmed, non-empty number, so this check always passes here.
                if (checkedPhone != null) {
                    // The number is sent as the phone_num URL parameter with authType set to 0,
                    // and the call is queued so the result reaches checkPhoneCallback.
                    ApiRequest request = ApiRequest.create("?m=Api&c=User&a=check_phone");
                    request.authType = 0;
                    request.addUrlParam("phone_num", checkedPhone).enqueue(checkPhoneCallback);
                }
            }
        } else if (id == R.id.iv_delete_phone) {
            // 清空手机号
            phoneEdit.setText("");
        } else if (id == R.id.iv_accept_protocol) {
            // Same toggle as toggleAcceptProtocol, which the leading protocol text uses.
            acceptProtocolIcon.setSelected(!acceptProtocolIcon.isSelected());
        }
    }

    @Override
    public final String getPageName(){
        return "zcym";
    }


    @Override
    public final void onPageStart() {
        // The same timer id is stopped in onPageEnd, so these two calls must stay paired.
        PageTimer.start(134153);
        String result = "";
        // extraInitStr is read once and then reset to "" on the activity, so later page starts
        // report an empty value.
        if (subscribeLazyLoad() != null && !TextUtils.isEmpty(subscribeLazyLoad().extraInitStr)) {
            result = subscribeLazyLoad().extraInitStr;
            //只取一次值，用完清空
            subscribeLazyLoad().extraInitStr = "";
        }
        // The same page-view event is sent twice, once without a tag and once with trackingTag as
        // the tag.
        BiManagerUtils.trackPageEventV2("1,show,registration,pv,511", result);

        BiManagerUtils.trackPageEventV2("1,show,registration,pv,511,1009001",result,this.trackingTag);

    }

    @Override
    public final void onPageEnd() {
        // Ends the timer started in onPageStart under the same id.
        PageTimer.stop(134153);
    }
}
