/*
 * Type that marks models supplying the dialog's content to the presenter.
 */
package com.evneren.gugu.modules.user.contract;

public interface LackDialogData extends LackDialogContent {
}
