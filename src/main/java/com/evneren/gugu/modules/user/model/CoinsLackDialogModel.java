/*
 * Coin variant of the diamond lack model. It swaps the title string and uses a 30 dp title top
 * margin and text size 14 instead of 0 and 12. Its pay button closes the dialog and navigates
 * without posting AutoExchangeChangedEvent. Cancel and the other styling come unchanged from
 * DiamondLackDialogModel.
 */
package com.evneren.gugu.modules.user.model;

import android.app.Activity;
import android.content.Context;

import com.evneren.gugu.component.lifecycle.AppNavigator;
import com.evneren.gugu.data.R;
import com.evneren.gugu.modules.user.contract.LackDialogPresenter;
import com.evneren.lib.app.ActivityStarter;

public class CoinsLackDialogModel extends DiamondLackDialogModel {

    public CoinsLackDialogModel(Context context, LackDialogPresenter presenter) {
        super(context, presenter);
    }

    @Override
    public CharSequence getTitleText() {
        return context.getString(R.string.dialog_gold_diamond_auto_exchange_diamond_title_coins);
    }

    @Override
    public void onClickRightBtn() {
        dismiss();
        if (context instanceof Activity) {
            AppNavigator.closeAll();
            new ActivityStarter((Activity) context);
        }
    }

    @Override
    public int getTitleLayoutMarginTopDpSize() {
        return 30;
    }

    @Override
    public int getTitleTextSize() {
        return 14;
    }
}
