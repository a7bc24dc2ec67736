package com.evneren.gugu.common.interfaces;

/**
 * A host that shows and hides the loading tip dialog (BaseActivity, BaseFragment).
 */
public interface IDialogManager {
    void showTipWithCancel(String msg, boolean addCancel, boolean fromUser);

    void hideLoading();
}
