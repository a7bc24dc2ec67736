/*
 * Contract for a lack dialog's texts and two button handlers; button labels are string resource
 * ids.
 */
package com.evneren.gugu.modules.user.contract;

public interface LackDialogContent {
    CharSequence getTitleText();
    CharSequence getDescText();

    int getLeftBtnTextRes();
    void onClickLeftBtn();

    int getRightBtnTextRes();
    void onClickRightBtn();
}
