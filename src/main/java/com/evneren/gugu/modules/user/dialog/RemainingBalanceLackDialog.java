/*
 * Dialog that renders a LackDialogPresenter's content and hands its two button taps back to it.
 * The constructor builds the views once and keeps references to them. showWithData then pulls the
 * title, description and button labels from the presenter before showing, and refreshDesc later
 * rebinds only the description. Every text comes through the presenter, so the presenter must
 * already hold its data before showWithData is called.
 */
package com.evneren.gugu.modules.user.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evneren.gugu.app.base.R;
import com.evneren.gugu.common.widget.LoadingDialog;
import com.evneren.gugu.modules.user.contract.LackDialogPresenter;
import com.evneren.gugu.modules.user.contract.LackDialogView;

public final class RemainingBalanceLackDialog extends LoadingDialog implements View.OnClickListener,LackDialogView {

    private Context context;
    private LackDialogPresenter presenter;

    private TextView titleView;
    private TextView descView;
    private TextView leftButton;
    private TextView rightButton;

    public RemainingBalanceLackDialog(Context context, LackDialogPresenter presenter) {
        super(context, R.style.MessageDialogTheme);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background means only the themed drawable set on the
            // remain_lack layout below is drawn behind the content.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        this.context = context;
        this.presenter = presenter;
        setContentView(R.layout.dialog_remaining_balance_lack);
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.descView = (TextView) findViewById(R.id.tv_comic_name);
        this.leftButton = (TextView) findViewById(R.id.tv_left_btn);
        this.rightButton = (TextView) findViewById(R.id.tv_right_btn);
        LinearLayout lyRemainLackMain = (LinearLayout) findViewById(R.id.remain_lack);
        // Reads the bg_dialog attribute from the MessageDialogTheme style; the TypedArray is
        // recycled as soon as the drawable has been taken, as the platform requires.
        int[] attrs = new int[]{R.attr.bg_dialog};
        TypedArray array = context.getTheme()
                .obtainStyledAttributes(R.style.MessageDialogTheme, attrs);
        Drawable bg_dialog = array.getDrawable(R.styleable.dialog_background_bg_dialog);
        array.recycle();
        lyRemainLackMain.setBackground(bg_dialog);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void bindDesc() {
        CharSequence descText = presenter.getDescText();
        // A null description hides the view with GONE, so the layout collapses its space.
        // Otherwise LinkMovementMethod is set so that ClickableSpan regions in the text, such as
        // the tick in the auto-exchange model, react to taps.
        if (descText != null) {
            descView.setVisibility(View.VISIBLE);
            descView.setText(descText);
            descView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            descView.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshDesc() {
        bindDesc();
    }

    @Override
    public void showWithData() {
        CharSequence titleText = presenter.getTitleText();
        // A null title keeps whatever text the layout already holds.
        if (titleText != null) {
            titleView.setText(titleText);
        }

        bindDesc();

        // 0 is never a valid resource id, so a model that returns 0 keeps the layout's default
        // label.
        if (presenter.getLeftBtnTextRes() != 0) {
            leftButton.setText(presenter.getLeftBtnTextRes());
        }

        if (presenter.getRightBtnTextRes() != 0) {
            rightButton.setText(presenter.getRightBtnTextRes());
        }
        show();
    }

    @Override
    public void onClick(View view) {
        // Routes by view id, and each button goes to its matching presenter handler.
        int id = view.getId();
        if (id == R.id.tv_left_btn) {
            presenter.onClickLeftBtn();
        } else if (id == R.id.tv_right_btn) {
            presenter.onClickRightBtn();
        }

    }
}
