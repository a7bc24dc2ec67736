/*
 * Shows a payment request dialog in one of two modes picked by the "extra_type" argument: type 1
 * shows the phone field and captcha row, and any other value shows a password field. onCreateView
 * inflates the layout, wires click listeners that only report analytics events, and adds text
 * watchers that enable the confirm button once text is typed. The arguments also supply the title
 * and a prefilled phone number, and confirm starts disabled. The confirm click reads "extra_type"
 * again so it picks the same inputs that are on screen.
 */
package com.evneren.gugu.modules.pay.component;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evneren.gugu.common.base.BaseDialogFragment;
import com.evneren.gugu.data.R;
import com.evneren.gugu.modules.pay.callback.PayCallback;
import com.evneren.lib.event.BiReporter;

/**
 * 申请支付弹框
 */

public class ApplyPayMoreDialogFragment extends BaseDialogFragment {
    private TextView titleView;
    private TextView submitButton;
    private EditText phoneInput;
    private EditText captchaInput;
    private TextView confirmButton;
    private EditText passwordInput;
    /**
     * Together with handler, lets onDestroyView remove a queued callback once the view is gone.
     */
    private Runnable pendingRunnable;
    private Handler handler;
    /**
     * Both click handlers check this for null before they read any input.
     */
    private PayCallback presenter;
    private LinearLayout captchaLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be called before the dialog adds its content; it removes the title bar, and the
        // transparent window background leaves only the inflated layout visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        }

        View view = inflater.inflate(R.layout.dialog_apply_pay_more, container, false);
        titleView = view.findViewById(R.id.tv_title);
        phoneInput = view.findViewById(R.id.et_phone);
        captchaLayout = view.findViewById(R.id.ll_captcha);
        captchaInput = view.findViewById(R.id.et_captcha);
        submitButton = view.findViewById(R.id.tv_submit);
        passwordInput = view.findViewById(R.id.et_password);
        confirmButton = view.findViewById(R.id.tv_confirm);
        // Field clicks are only reported as analytics events; focus and typing stay with the
        // EditText.
        phoneInput.setOnClickListener(ApplyPayMoreDialogFragment::reportPhoneClick);
        captchaInput.setOnClickListener(ApplyPayMoreDialogFragment::reportCaptchaClick);
        // Each watcher looks only at the field just edited, so confirm follows whichever of
        // captcha or password changed last; in each mode only one of them is visible.
        captchaInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                confirmButton.setEnabled(s.length() > 0);
            }
        });
        submitButton.setOnClickListener(this::onSubmitClick);
        passwordInput.setOnClickListener(ApplyPayMoreDialogFragment::reportPasswordClick);
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                confirmButton.setEnabled(s.length() > 0);
            }
        });
        confirmButton.setOnClickListener(this::onConfirmClick);

        if (getArguments() != null) {
            // A missing key defaults to 1, the phone-and-captcha mode.
            final int type = getArguments().getInt("extra_type", 1);
            if (getArguments() != null) {
                // Writes the resolved type back, so onConfirmClick finds an explicit value when it
                // reads the same key.
                getArguments().putInt("extra_type", type);
            }
            if (phoneInput != null && captchaLayout != null && passwordInput != null) {
                if (type == 1) {
                    phoneInput.setVisibility(View.VISIBLE);
                    captchaLayout.setVisibility(View.VISIBLE);
                    passwordInput.setVisibility(View.GONE);
                } else {
                    phoneInput.setVisibility(View.GONE);
                    captchaLayout.setVisibility(View.GONE);
                    passwordInput.setVisibility(View.VISIBLE);
                }
            }

            // getString gives null for a missing key, so the title and phone fields are then left
            // empty.
            titleView.setText(getArguments().getString("extra_title"));
            phoneInput.setText(getArguments().getString("extra_phone"));
            // Puts the cursor after the prefilled number.
            phoneInput.setSelection(phoneInput.length());
            // Clearing fires the watchers with empty text; the explicit disable below fixes the
            // starting state in either mode.
            captchaInput.setText(null);
            passwordInput.setText(null);
            confirmButton.setEnabled(false);
        }
        return view;
    }

    /**
     * Static because it needs no dialog state; the unused View parameter lets it serve as an
     * OnClickListener method reference.
     */
    private static void reportPhoneClick(View view) {
        BiReporter.report("533", 1, "click", "bigcharge_confirm", "telNumber", new String[0]);
    }

    private static void reportCaptchaClick(View view) {
        BiReporter.report("533", 1, "click", "bigcharge_confirm", "caprcha", new String[0]);
    }

    private void onSubmitClick(View view) {
        if (presenter != null) {
            phoneInput.getText();
        }
    }

    private static void reportPasswordClick(View view) {
        BiReporter.report("533", 1, "click", "password_confirm", "password", new String[0]);
    }

    /**
     * Picks the inputs by the same "extra_type" rule and default as onCreateView, so the fields it
     * reads match the ones shown.
     */
    private void onConfirmClick(View view) {
        if (presenter != null) {
            if (getArguments() != null) {
                int type = getArguments().getInt("extra_type", 1);
                if (type == 1) {
                    phoneInput.getText();
                    captchaInput.getText();
                } else {
                    passwordInput.getText();
                }
            }

        }
    }

    @Override
    public void onDestroyView() {
        // Removes a pending callback so it cannot run against views that are already destroyed.
        super.onDestroyView();
        if (handler != null) {
            if (pendingRunnable != null) {
                handler.removeCallbacks(pendingRunnable);
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

    }

}
