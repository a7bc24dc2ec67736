/*
 * A full-width dialog fragment pinned to the bottom of the screen that shows one text row per
 * option, plus a cancel button. onCreate picks the full-screen style and onStart sizes and places
 * the window. onViewCreated reads an Option list under "EXTRA_DATA" and a cancel label under
 * "EXTRA_TEXT" from the arguments, then builds the rows with thin dividers between them. Option is
 * a Parcelable pair of a value and its display text, so the list can travel inside the arguments
 * Bundle.
 */
package com.evneren.gugu.ui.dialog;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evneren.gugu.app.base.R;
import com.evneren.gugu.common.base.BaseDialogFragment;
import com.evneren.lib.base.CollectionUtils;
import com.evneren.lib.device.DimenUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class OptionDialog extends BaseDialogFragment {
    /**
     * Looked up in onViewCreated; option rows and dividers are appended to it in list order.
     */
    private LinearLayout optionContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_option, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DialogFragment applies its style when it builds the dialog, so setStyle has to run here
        // in onCreate, before that happens.
        setStyle(STYLE_NORMAL, R.style.Dialog_FullScreen);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are changed in onStart because the dialog and its window exist by
        // then; getDialog() is assumed non-null at this point.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.windowAnimations = R.style.bottom_win_anim_style;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        optionContainer = view.findViewById(R.id.ll_option_container);
        List<Option> options = null;
        String cancelText = null;
        // Arguments are optional. Without them, options stays null and no rows are built, and the
        // cancel button keeps the layout's own label.
        if (getArguments() != null) {
            options = getArguments().getParcelableArrayList("EXTRA_DATA");
            cancelText = getArguments().getString("EXTRA_TEXT");
        }
        TextView cancelBtn = view.findViewById(R.id.btn_cancel);
        // A null or empty cancel text leaves the label from R.layout.dialog_option unchanged.
        if (!TextUtils.isEmpty(cancelText)) {
            cancelBtn.setText(cancelText);
        }
        // Cancel clicks are throttled to one per second and bound to the dialog's lifecycle
        com.jakewharton.rxbinding2.view.RxView.clicks(view.findViewById(R.id.btn_cancel))
                .throttleFirst(1L, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onCancelClick);
        // A null or empty list adds nothing, so only the cancel button shows.
        if (!CollectionUtils.isEmpty(options)) {
            for (int i = 0; i < options.size(); i++) {
                final Option option = options.get(i);
                // A local copy of the count; the --size below lowers only this copy, not the loop
                // bound.
                int size = options.size();
                TextView textView = new TextView(getContext());
                textView.setTextColor(DimenUtils.getColor(R.color.color_333333));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                textView.setGravity(Gravity.CENTER);
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setText(option.text);
                // The lambda captures this iteration's final option, so each row reports its own
                // entry.
                textView.setOnClickListener(v -> onOptionClick(option, v));
                // Backgrounds round the group's ends. With 1 option the row gets top_and_bottom;
                // with 2 they get top, bottom; with 3 they get top, center, bottom.
                if (i == 0) {
                    if (size == 1) {
                        textView.setBackgroundResource(R.drawable.selector_option_dialog_top_and_bottom);
                    } else {
                        textView.setBackgroundResource(R.drawable.selector_option_dialog_top);
                    }
                } else if (i == size - 1) {
                    textView.setBackgroundResource(R.drawable.selector_option_dialog_bottom);
                } else {
                    textView.setBackgroundResource(R.drawable.selector_option_dialog_center);
                }
                optionContainer.addView(textView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        getResources().getDimensionPixelOffset(R.dimen.cm_px_114)
                ));
                // --size turns size into the last index, so a divider follows every row except the
                // last. For 3 options, dividers go after rows 0 and 1.
                if (i < --size) {
                    View divider = new View(getContext());
                    divider.setBackgroundResource(R.color.color_dadadd);
                    optionContainer.addView(divider, new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            getResources().getDimensionPixelOffset(R.dimen.cm_px_1)
                    ));
                }
            }
        }
    }

    /**
     * The argument is the click item from RxView and is not used; closeDialog comes from
     * BaseDialogFragment.
     */
    private void onCancelClick(Object o) throws Exception {
        closeDialog();
    }

    private void onOptionClick(Option option, View v) {

    }

    /**
     * Parcelable so that a list of options can be stored with putParcelableArrayList and read back
     * in onViewCreated.
     */
    public static final class Option implements Parcelable {
        public String value;
        public String text;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order (value, then text) must match the read order in the Parcel
            // constructor below.
            dest.writeString(this.value);
            dest.writeString(this.text);
        }

        protected Option(Parcel in) {
            this.value = in.readString();
            this.text = in.readString();
        }

        /**
         * Parcelable requires this static CREATOR; getParcelableArrayList uses it to rebuild each
         * Option.
         */
        public static final Parcelable.Creator<Option> CREATOR = new Parcelable.Creator<Option>() {
            @Override
            public Option createFromParcel(Parcel source) {
                return new Option(source);
            }

            @Override
            public Option[] newArray(int size) {
                return new Option[size];
            }
        };
    }
}
