/*
 * Bottom-anchored, full-screen dialog for editing one text under a character limit. Max count,
 * initial and hint text, counter visibility and newline mode come from arguments on first creation
 * and from the saved-state bundle after recreation, and onSaveInstanceState writes the same keys.
 * onViewCreated binds the views and subscribes to text changes, the done label and the close
 * button; onActivityCreated fills the field only on a fresh start, and onStart sizes the window.
 * Over-long input is cut back to the limit, closing with text present asks for confirmation, and
 * every dismissal hides the keyboard.
 */
package com.evneren.gugu.common.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;
import com.evneren.gugu.common.utils.ui.ViewObservables;
import com.evneren.gugu.common.widget.text.RemovedTextFilter;
import com.evneren.gugu.component.ui.fragment.SafelyDialogFragment;
import com.evneren.gugu.data.R;
import com.evneren.gugu.ui.dialog.MessageDialog;
import com.evneren.lib.base.KeyboardUtils;
import com.evneren.lib.base.ToastUtils;
import com.evneren.lib.device.DimenUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * 底部弹窗编辑
 *
 */
public class BottomEditTextDialog extends SafelyDialogFragment {

    public interface ActionListener {

    }

    public interface TextListener {

    }

    private EditText editText;
    private TextView countView;
    private TextView doneView;

    /**
     * Character limit: longer input is cut to this length in onInputChanged, and 100 is also the
     * fallback when no value is stored.
     */
    private int maxCount = 100;
    private String hintText;
    private String initText;

    private ActionListener actionListener;
    private TextListener textListener;

    /**
     * Toast shown when input is cut at the limit; null or empty shows nothing.
     */
    private String overLimitToast;
    /**
     * When set, a done click on an empty field shows this toast and keeps the dialog open.
     */
    private String emptyToast;
    private boolean showCount = true;
    /**
     * 0 strips newline and carriage-return characters through an input filter; any other value
     * installs no filter at all.
     */
    private int newlineMode = 0;

    /**
     * Colour resource for the counter once the count reaches maxCount; 0 turns the tint off.
     */
    private int overflowColor = R.color.transparent;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Outside touches cancel by default; without arguments, showCount and newlineMode keep
        // their current field values.
        boolean outSideCancel = true;
        if (getArguments() != null) {
            outSideCancel = getArguments().getBoolean("outSideCancel", true);
            showCount = getArguments().getBoolean("showCount", showCount);
            newlineMode = getArguments().getInt("newlineMode", newlineMode);
        }

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(outSideCancel);

        if (getArguments() != null) {
            getArguments().putBoolean("showCount", showCount);
        }

        // On a first creation this runs before onViewCreated has bound the views, so these calls
        // leave the views untouched until then; applyNewlineMode still records the mode, and
        // onViewCreated applies both settings again.
        if (countView != null) {
            countView.setVisibility(showCount ? View.VISIBLE : View.GONE);
        }
        applyNewlineMode(newlineMode);

        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence over arguments so values survive recreation; the keys match
        // those written in onSaveInstanceState.
        if (savedInstanceState != null) {
            maxCount = savedInstanceState.getInt("extra_max_count", 100);
            initText = savedInstanceState.getString("extra_init_str");
            hintText = savedInstanceState.getString("extra_hint");
            showCount = savedInstanceState.getBoolean("showCount", true);
            newlineMode = savedInstanceState.getInt("newlineMode", newlineMode);
        } else if (getArguments() != null) {
            maxCount = getArguments().getInt("extra_max_count", 100);
            initText = getArguments().getString("extra_init_str");
            hintText = getArguments().getString("extra_hint");
            showCount = getArguments().getBoolean("showCount", true);
            newlineMode = getArguments().getInt("newlineMode", newlineMode);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("extra_max_count", maxCount);
        outState.putString("extra_init_str", initText);
        outState.putString("extra_hint", hintText);
        outState.putBoolean("showCount", showCount);
        outState.putInt("newlineMode", newlineMode);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            Bundle savedInstanceState) {
        // The dialog's title area is removed before the content layout is inflated.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        return inflater.inflate(R.layout.dialog_bottom_del_text, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        editText = view.findViewById(R.id.et_input);
        countView = view.findViewById(R.id.tv_count);
        doneView = view.findViewById(R.id.iv_done);

        countView.setVisibility(showCount ? View.VISIBLE : View.GONE);
        applyNewlineMode(newlineMode);

        // Each text change reaches onInputChanged on the main thread until the lifecycle event
        // matching this subscription ends it.
        ViewObservables.textChanges(editText).observeOn(AndroidSchedulers.mainThread()).compose(
                bindToLifecycle())
                .subscribe(this::onInputChanged);

        // throttleFirst keeps the first done click per second so a double tap submits once; the
        // close button is throttled to 500 ms and its subscription ends at DESTROY.
        RxView.clicks(doneView).throttleFirst(1, TimeUnit.SECONDS).observeOn(
                AndroidSchedulers.mainThread()).compose(
                bindToLifecycle()).subscribe(this::onDoneClicked);

        //noinspection ResultOfMethodCallIgnored
        RxView.clicks(view.findViewById(R.id.btn_close))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCloseRequested);
    }

    /**
     * Runs after each edit: colours the done label, cuts input past maxCount, then redraws the
     * counter from the field's current length.
     */
    private void onInputChanged(TextViewAfterTextChangeEvent textViewTextChangeEvent) throws Exception {
        Editable text = textViewTextChangeEvent.editable();
        if (text == null) return;

        int len = text.length();
        if (len > 0) {
            doneView.setTextColor(getResources().getColor(R.color.color_fc6970));
        } else {
            doneView.setTextColor(getResources().getColor(R.color.color_999999));
        }
        // Example: maxCount 100 and a paste reaching 105 characters keeps the first 100 and puts
        // the cursor at the end; the setText call raises another change event, which then finds
        // the length within the limit.
        if (len > maxCount) {
            if (!TextUtils.isEmpty(overLimitToast)) {
                ToastUtils.show(overLimitToast);
            }
            editText.setText(text.subSequence(0, maxCount));
            editText.setSelection(editText.length());
        }
        if (countView != null && editText != null) {
            // The count is read back from the field after any cut, and the value shown is clamped
            // to maxCount before formatting with the limit.
            int textCount = editText.getText() == null ? 0 : editText.getText().length();
            CharSequence str = DimenUtils.getString(R.string.text_count_with_max,
                    new Object[] {textCount > maxCount ? maxCount : textCount, maxCount});
            CharSequence needDisplay = str;
            // At or over the limit, a span covering the whole counter string paints it in
            // overflowColor.
            if (textCount >= maxCount && overflowColor != 0
                    && !TextUtils.isEmpty(needDisplay)) {
                ForegroundColorSpan colorSpan
                        = new ForegroundColorSpan(getResources().getColor(overflowColor));
                SpannableString highlight = new SpannableString(needDisplay);
                highlight.setSpan(colorSpan, 0, str.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                needDisplay = highlight;
            }
            countView.setText(needDisplay);
        }
        if (textListener != null) {
            editText.getText();
        }
    }

    /**
     * Empty input is refused only when emptyToast is set; otherwise the dialog is dismissed, empty
     * or not.
     */
    private void onDoneClicked(Object o) throws Exception {
        if (!TextUtils.isEmpty(emptyToast) && TextUtils.isEmpty(editText.getText())) {
            ToastUtils.show(emptyToast);
            return;
        }
        if (actionListener != null) {
            editText.getText();
        }
        dismiss();
    }

    private void onCloseRequested(Object o) throws Exception {
        // Non-empty input asks for confirmation. The positive button also closes the editor, and
        // the negative button closes only the prompt.
        if (!TextUtils.isEmpty(editText.getText())) {
            // Without an attached activity no prompt can be built, so the click does nothing.
            FragmentActivity activity = getActivity();
            if (activity != null) {
                new MessageDialog.Builder(activity).setMessage("还未保存修改内容，退出将丢失编辑内容是否退出？")
                        .setPositiveButton("是", (dialog, which) -> {
                            dialog.dismiss();
                            dismiss();
                        })
                        .setNegativeButton("否", (dialog, which) -> dialog.dismiss())
                        .create()
                        .show();
            }
        } else {
            dismiss();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only on a fresh start: after recreation the EditText restores its own text, and writing
        // initText again would discard the edits.
        if (savedInstanceState == null) {
            editText.setText(initText);
            if (!TextUtils.isEmpty(initText)) {
                editText.setSelection(editText.length());
            }
            editText.setHint(hintText);
            editText.setMaxEms(maxCount);
            // The cursor goes to the end so typing continues after the initial text.
            editText.setSelection(editText.getText().length());
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are set here, once the dialog window exists: pinned to the bottom,
        // filling the screen, keyboard shown on open, no dimming and a transparent background so
        // only the inflated layout is visible.
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
            params.dimAmount = 0;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    /**
     * Records the mode in the field and in arguments, then replaces the EditText's whole filter
     * list when the view exists, so filters set on the view earlier are dropped.
     */
    private void applyNewlineMode(int showNewlineMode) {
        newlineMode = showNewlineMode;
        if (getArguments() != null) {
            getArguments().putInt("newlineMode", newlineMode);
        }

        if (editText != null) {
            if (showNewlineMode != 0) {
                editText.setFilters(new InputFilter[] {
                });
            } else {
                // 过滤换行符
                editText.setFilters(new InputFilter[] {
                        new RemovedTextFilter("\n", "\r")
                });
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The keyboard is hidden before the superclass handles the dismissal.
        KeyboardUtils.hideKeyboard(editText);
        super.onDismiss(dialog);
    }
}
