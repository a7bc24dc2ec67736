/*
 * Search bar that inflates a layout with a back button, query field, clear icon and search label
 * into itself. The constructor applies style attributes for the back icon, input background, hint
 * and underline. It then wires a text watcher that strips newlines and tabs and toggles the clear
 * icon, and an editor action handler that validates the query. Tapping the search label fires that
 * same handler, so keyboard and label searches share one path. The back button finishes the
 * hosting activity when no back listener is set and the context is an Activity.
 */
package com.evneren.gugu.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.evneren.gugu.common.utils.UiUtils;
import com.evneren.gugu.data.R;
import com.evneren.lib.base.ToastUtils;
import com.evneren.lib.device.AppContext;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchTabView extends ConstraintLayout implements View.OnClickListener {

    public interface OnClearListener {
    }

    public interface OnBackClickListener {
    }

    private EditText etSearch;
    private TextView tvSearch;
    private ImageView ivClear;
    private ImageView ivBack;
    private View lineView;
    private OnClearListener clearListener;
    private OnBackClickListener backClickListener;
    /**
     * When true, an empty query falls back to the field's hint, unless the hint equals the
     * search_hint_key string.
     */
    private boolean enableHintKeywords = false;

    /**
     * Views are looked up right after inflation, so every later call relies on the inflated layout
     * containing these five ids.
     */
    private SearchTabView(final Context context, AttributeSet attrs, byte b) {
        super(context, attrs, 0);
        // 载入布局资源
        inflate(context, R.layout.view_search_tab, this);

        // 查找控件
        etSearch = findViewById(R.id.et_search);
        tvSearch = findViewById(R.id.tv_search);
        ivClear = findViewById(R.id.iv_clear);
        ivBack = findViewById(R.id.iv_back);
        lineView = findViewById(R.id.v_line);

        // Attributes are only read when given; without them the layout's own defaults stay.
        if (attrs != null) {
            TypedArray a =
                    context.obtainStyledAttributes(attrs, R.styleable.SearchTabView, 0, 0);
            try {
                int backRes = a.getResourceId(R.styleable.SearchTabView_actionBackRes,
                        R.drawable.icon_search_back);
                ivBack.setImageResource(backRes);

                // 0 means the attribute is absent, and the input keeps its layout background.
                int searchInputBackground = a.getResourceId(R.styleable.SearchTabView_searchInputBackground, 0);
                if (searchInputBackground != 0) {
                    etSearch.setBackgroundResource(searchInputBackground);
                }

                String hint = a.getString(R.styleable.SearchTabView_hint);
                if (!TextUtils.isEmpty(hint)) {
                    etSearch.setHint(hint);
                }
                lineView.setVisibility(a.getBoolean(R.styleable.SearchTabView_showUnderLine, true) ? VISIBLE : GONE);
            } finally {
                a.recycle();
            }
        }

        // White is the fallback only when no background came from attributes or style.
        if (getBackground() == null) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }

        // The clear icon starts hidden; afterTextChanged shows it once text exists.
        ivClear.setVisibility(GONE);
        ivClear.setOnClickListener(this);
        tvSearch.setText(R.string.gugu_search);
        tvSearch.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 过滤搜索词中的换行符和制表符
                String rawText = etSearch.getText().toString();
                // Example: the text a, tab, b becomes ab. The setText call re-enters this watcher,
                // but the second pass finds nothing to strip and sets no text, so the recursion
                // stops after one level.
                final Matcher matcher = Pattern.compile("[\n\t]").matcher(rawText);
                String replaceAll = matcher.replaceAll("");
                if (!rawText.equals(replaceAll)) {
                    etSearch.setText(replaceAll);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 控制清除按钮是否显示
                if (etSearch.getText().length() > 0) {
                    ivClear.setVisibility(VISIBLE);
                } else {
                    ivClear.setVisibility(GONE);
                }
            }
        });
        etSearch.setOnEditorActionListener((v, actionId, event) -> {

            // 0 is accepted too, the id sent for the Enter key and for unspecified actions.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == 0) {
                String content = etSearch.getText().toString().trim();
                // Example: with the flag on, empty input and the hint coffee search for coffee; if
                // the hint is the search_hint_key text, content stays empty and the toast appears.
                if (enableHintKeywords && TextUtils.isEmpty(content)
                        && etSearch.getHint() != null) {
                    String hintKey = etSearch.getHint().toString();
                    // 如果搜索文字为空的时候把占位文字放入搜索文字里面
                    if (!TextUtils.isEmpty(hintKey) && !TextUtils.equals(hintKey,
                            AppContext.getApplication()
                                    .getString(R.string.search_hint_key))) {
                        content = hintKey;
                    }
                }
                // Either outcome returns true, consuming the action; a valid query only hides the
                // soft keyboard here.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show("请输入搜索关键字");
                } else {
                    UiUtils.setSoftInputVisible(etSearch, false);
                    return true;
                }
                return true;
            }
            return false;
        });
    }

    public SearchTabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, (byte) 0);
    }

    public void setEnableHintKeywords(boolean flag) {
        this.enableHintKeywords = flag;
    }

    @Override
    public void onClick(View v) {
        // Clearing the field also hides the clear icon through the text watcher.
        if (v.getId() == R.id.iv_clear) {
            etSearch.setText("");
            if (clearListener != null) {
                return;
            }
        } else if (v.getId() == R.id.iv_back) {
            if (backClickListener != null) {
                return;
            }
            // Finishing needs an Activity context, and this step is skipped whenever a back
            // listener is set.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
                return;
            }
            if (clearListener != null) {
                return;
            }
        } else if (v.getId() == R.id.tv_search) {
            // Runs the editor action handler above with IME_ACTION_SEARCH, so the label validates
            // the query like the keyboard key.
            etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setOnBackClickListener(OnBackClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }

    public void setListener(OnClearListener listener) {
        this.clearListener = listener;
    }

    public void setHint(int hintId) {
        // A resource id of 0 is ignored and the current hint stays.
        if (hintId != 0) {
            etSearch.setHint(hintId);
        }
    }

    public void setHint(String hint) {
        etSearch.setHint(hint);
    }

    public void setText(String query) {
        etSearch.setText(query);
        // The cursor goes to the end so typing continues after the query.
        etSearch.setSelection(etSearch.length());
    }

    public EditText getEtSearch() {
        return etSearch;
    }

    public TextView getTvSearch() {
        return tvSearch;
    }

    public ImageView getIvBack() {
        return ivBack;
    }
}
