/*
 * Mediator between one RemainingBalanceLackDialog and the model bound to it. The private
 * constructor, reached through create, builds the dialog with this presenter, and bind then stores
 * the model and shows the dialog. Content getters and button taps go straight to the model, while
 * refresh and dismissDialog go back to the dialog. The model is null until bind runs, so no getter
 * or handler may be called before that.
 */
package com.evneren.gugu.modules.user.presenter;

import android.content.Context;

import com.evneren.gugu.modules.user.contract.LackDialogData;
import com.evneren.gugu.modules.user.contract.LackDialogPresenter;
import com.evneren.gugu.modules.user.contract.LackDialogView;
import com.evneren.gugu.modules.user.dialog.RemainingBalanceLackDialog;

public final class LackDialogPresenterImpl implements LackDialogPresenter {

    private Context context;
    private LackDialogView view;

    private LackDialogData data;

    public static LackDialogPresenterImpl create(Context context) {
        return new LackDialogPresenterImpl(context);
    }

    private LackDialogPresenterImpl(Context context) {
        this.context = context;
        this.view = new RemainingBalanceLackDialog(context, this);
    }

    @Override
    public CharSequence getTitleText() {
        return data.getTitleText();
    }

    @Override
    public CharSequence getDescText() {
        return data.getDescText();
    }

    @Override
    public int getLeftBtnTextRes() {
        return data.getLeftBtnTextRes();
    }

    @Override
    public void onClickLeftBtn() {
        data.onClickLeftBtn();
    }

    @Override
    public int getRightBtnTextRes() {
        return data.getRightBtnTextRes();
    }

    @Override
    public void onClickRightBtn() {
        data.onClickRightBtn();
    }

    public void bind(LackDialogData data) {
        // The model must be stored before showWithData, because the dialog reads every text back
        // through this presenter while it shows.
        this.data = data;
        this.view.showWithData();
    }

    @Override
    public void refresh() {
        // Used by a model to redraw only the description after its own state changes.
        view.refreshDesc();
    }

    @Override
    public void dismissDialog() {
        this.view.dismiss();
    }
}
