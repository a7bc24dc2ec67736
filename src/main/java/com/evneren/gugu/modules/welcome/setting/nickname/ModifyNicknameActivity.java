/*
 * Lets the user edit an existing nickname as the view side of NicknameContract, while
 * NicknamePresenter does the network work. The input is filled from the stored profile. Leaving
 * through the title bar's back action submits the trimmed text. The random button asks the
 * presenter for a new name. The clear icon empties the input and resets the tip and clear-button
 * states. The presenter changes this screen only through the contract calls implemented here.
 */
package com.evneren.gugu.modules.welcome.setting.nickname;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evneren.gugu.app.R;
import com.evneren.gugu.common.base.mvp.MvpActivity;
import com.evneren.gugu.common.widget.text.LimitEditText;
import com.evneren.gugu.common.widget.titlebar.OldBackTitleBar;
import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.gugu.data.model.user.transfer.UserProfile;
import com.evneren.lib.app.ActivityStarter;
import com.evneren.lib.app.presenter.BasePresenter;
import com.evneren.lib.app.widget.titlebar.TitleBar;
import com.evneren.lib.base.ToastUtils;

public class ModifyNicknameActivity extends MvpActivity implements View.OnClickListener, NicknameContract.View {

    private OldBackTitleBar titleBar;

    private TextView hintView;

    private LimitEditText nicknameInput;

    private ImageView clearIcon;
    private View clearWord;

    private TextView randomButton;

    private TextView suggestView;

    private View underline;

    public static void start(ActivityStarter starter) {
        starter.startActivity(new Intent(starter.getContext(), ModifyNicknameActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_nickname);
        titleBar = (OldBackTitleBar) findViewById(R.id.titleBar);
        hintView = (TextView) findViewById(R.id.tv_hint);
        nicknameInput = (LimitEditText) findViewById(R.id.let_nickname);
        clearIcon = (ImageView) findViewById(R.id.iv_clear);
        clearWord = findViewById(R.id.tv_clear_word);
        randomButton = (TextView) findViewById(R.id.tv_btn_random);
        suggestView = (TextView) findViewById(R.id.tv_nickname_suggest);
        underline = findViewById(R.id.v_name_line);

        // getAction can return null, so the back action is made visible only when the title bar
        // provides one.
        TitleBar.Action action = titleBar.getAction("action_back");
        if (action != null) {
            action.setVisibility(View.VISIBLE);
        }
        titleBar.setTitle(R.string.eia_edit_nickname);
        titleBar.setOnBackTitleListener(new OldBackTitleBar.BackTitleListener() {
            @Override
            public final void onBackTitle(OldBackTitleBar title, TextView titleView) {
                // Default back handling runs first, then the trimmed text goes to the presenter.
                // An empty name only shows a hint toast and is never sent.
                super.onBackTitle(title, titleView);
                ((NicknamePresenter) presenter).checkAndSubmit(getNickname());
            }
        });

        clearIcon.setOnClickListener(this);
        randomButton.setOnClickListener(this);

        // Starts with the normal tip and the clear icon hidden, the same state the clear button
        // restores.
        showTitleState(0);
        showCounterState(1);

        nicknameInput.setHint(getString(R.string.eia_hint_username));

        // Without a stored profile the input stays empty and shows only its hint.
        UserProfile userProfile = UserSettings.getUserStore().getUserProfile();
        if (userProfile != null) {
            setNickname(userProfile.nickname);
        }

        // The underline's selected state follows the input's focus.
        nicknameInput.setOnFocusChangeListener((v, hasFocus) -> onFocusChanged(v, hasFocus));
    }

    private void onFocusChanged(View view, boolean hasFocus) {
        underline.setSelected(hasFocus);
    }

    /**
     * Returns the NicknamePresenter for this view; the back and random handlers cast the presenter
     * field to this type.
     */
    @Override
    public final BasePresenter releaseOrientationLock() {
        return new NicknamePresenter(this);
    }

    @Override
    public final void showTitleState(int state) {
        // 0 shows the normal tip and 1 the warning; any other value leaves the tip as it is.
        if (state == 0) {
            hintView.setText(getString(R.string.activity_setting_nickname_init));
            hintView.setTextColor(getResources().getColor(R.color.color_acacac));
        } else if (state == 1) {
            hintView.setText(getString(R.string.activity_setting_nickname_warning));
            hintView.setTextColor(getResources().getColor(R.color.color_fc6970));
        }
    }

    @Override
    public final void showSuggestion(String suggestion) {
        // An empty suggestion hides the line. Otherwise, the text is put into the resource string
        // with String.format, so that string needs a placeholder.
        if (TextUtils.isEmpty(suggestion)) {
            suggestView.setVisibility(View.GONE);
        } else {
            suggestView.setVisibility(View.VISIBLE);
            String suggest = getString(R.string.activity_setting_nickname_text_suggest);
            suggestView.setText(String.format(suggest, suggestion));
        }
    }

    @Override
    public final void setNickname(String name) {
        nicknameInput.setText(TextUtils.isEmpty(name) ? "" : name);
        // Puts the caret at the end of the new text, or at 0 when the name is null or empty.
        nicknameInput.setSelection(TextUtils.isEmpty(name) ? 0 : name.length());
    }

    @Override
    public final String getNickname() {
        return nicknameInput.getText().toString().trim();
    }

    @Override
    public final void showCounterState(int state) {
        // 0 shows the clear icon and 1 hides it, each with its own counter color. Any other value
        // changes neither, but the clear label is still synced below.
        if (state == 0) {
            nicknameInput.setCountIndicatorColor(R.color.color_ffffff);
            clearIcon.setVisibility(View.VISIBLE);
        } else if (state == 1) {
            nicknameInput.setCountIndicatorColor(R.color.color_bdbdbd);
            clearIcon.setVisibility(View.GONE);
        }
        // The clear label always copies the icon's visibility, so the two show and hide together.
        clearWord.setVisibility(clearIcon.getVisibility());
    }

    @Override
    public final void reload() {
        // The presenter calls this when a request subscribes, so here "reload" just switches to
        // the content state.
        showContent();
    }


    @Override
    public final void hideLoading2() {
        hideLoading();
    }

    @Override
    public final void showIllegalNickname() {
        nicknameInput.setText("");
        ToastUtils.showResId(R.string.eia_illegal_nickname);
    }

    @Override
    public void onClick(View v) {
        // A single listener serves both buttons, and the view id decides which action runs.
        if (v.getId() == R.id.iv_clear) {
            nicknameInput.setText("");
            showTitleState(0);
            showCounterState(1);
        } else if (v.getId() == R.id.tv_btn_random) {
            ((NicknamePresenter) presenter).loadRandomNickname();
        }
    }
}
