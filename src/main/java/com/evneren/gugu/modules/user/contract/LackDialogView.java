/*
 * Dialog side driven by the presenter: show with content, rebind the description, close.
 */
package com.evneren.gugu.modules.user.contract;

public interface LackDialogView {
    void showWithData();
    void refreshDesc();

    void dismiss();
}
