/*
 * Supplies content for the diamond lack dialog: a fixed title, no description, a cancel button
 * that only closes, and a pay button that closes and, with an Activity context, posts
 * AutoExchangeChangedEvent and navigates away. Closing always goes through the presenter's
 * dismissDialog. Subclasses such as CoinsLackDialogModel override some of the styling getters that
 * lie outside the LackDialogContent contract.
 */
package com.evneren.gugu.modules.user.model;

import android.app.Activity;
import android.content.Context;

import com.evneren.gugu.common.utils.DensityUtils;
import com.evneren.gugu.component.lifecycle.AppNavigator;
import com.evneren.gugu.data.R;
import com.evneren.gugu.modules.user.contract.LackDialogData;
import com.evneren.gugu.modules.user.contract.LackDialogPresenter;
import com.evneren.gugu.modules.user.event.AutoExchangeChangedEvent;
import com.evneren.lib.app.ActivityStarter;

/**
 * 钻石不足对话框配置模型
 */
public class DiamondLackDialogModel implements LackDialogData {

    private LackDialogPresenter presenter;
    protected Context context;

    public DiamondLackDialogModel(Context context, LackDialogPresenter presenter) {
        this.context = context;
        // The presenter must be set before any button handler runs, because dismiss calls it
        // directly.
        setPresenter(presenter);
    }

    public int getBgColorRes() {
        return R.drawable.bg_ffffff_corner_3_border_0;
    }

    public int getDialogHeight() {
        // Converts 125 dp to pixels at call time using the current density.
        return DensityUtils.dpToPx(125f);
    }

    @Override
    public CharSequence getTitleText() {
        return context.getString(R.string.not_enough_money);
    }

    public int getTitleColorRes() {
        return R.color.color_666666;
    }

    public int getTitleTextSize() {
        return 12;
    }

    public int getTitleLayoutMarginTopDpSize() {
        return 0;
    }

    @Override
    public CharSequence getDescText() {
        // Returning null makes the dialog hide its description view.
        return null;
    }

    public int getDescTextColorRes() {
        return 0;
    }

    public int getDescTextSize() {
        return 0;
    }

    public int getLeftBtnTextRes() {
        return R.string.cancel;
    }

    public int getLeftBtnBgColorRes() {
        return 0;
    }

    public int getLeftBtnTextColorRes() {
        return 0;
    }

    public void onClickLeftBtn() {
        dismiss();
    }

    public int getRightBtnBgColorRes() {
        return R.drawable.selector_round_rect_corner_2dp_nor_fc6970_other_e84d55;
    }

    public int getRightBtnTextColorRes() {
        return R.color.color_ffffff;
    }

    public int getRightBtnTextRes() {
        return R.string.dialog_gold_diamond_auto_exchange_diamond_pay;
    }

    public void onClickRightBtn() {
        dismiss();
        // With a non-Activity context only the dismiss happens; otherwise the event is posted
        // before AppNavigator.closeAll runs.
        if (context instanceof Activity) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new AutoExchangeChangedEvent());
            AppNavigator.closeAll();
            new ActivityStarter((Activity) context);
        }
    }

    public void dismiss() {
        this.presenter.dismissDialog();
    }

    public void setPresenter(LackDialogPresenter presenter) {
        this.presenter = presenter;
    }
}
