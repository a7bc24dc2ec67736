/*
 * Dialog content plus the calls a model uses to redraw the description or close the dialog.
 */
package com.evneren.gugu.modules.user.contract;

public interface LackDialogPresenter extends LackDialogContent{

    void refresh();
    void dismissDialog();
}
