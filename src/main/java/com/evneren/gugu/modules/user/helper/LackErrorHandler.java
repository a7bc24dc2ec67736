/*
 * Turns a failed request's throwable into user feedback: three known error keys open a lack
 * dialog, and anything else becomes a toast. handle reads the key from either of two ApiException
 * types, checks it with isHandledError and passes it to showErrorDialog. showErrorDialog builds a
 * LackDialogPresenterImpl and binds the model chosen for that key, and binding shows the dialog.
 * The key lists in isHandledError and showErrorDialog must be kept in step.
 */
package com.evneren.gugu.modules.user.helper;

import android.content.Context;

import com.evneren.gugu.common.api.core.exception.ApiException;
import com.evneren.gugu.modules.user.model.CoinsLackDialogModel;
import com.evneren.gugu.modules.user.model.DiamondLackDialogModel;
import com.evneren.gugu.modules.user.model.GoldDiamondAutoExchangeDiamondDialogModel;
import com.evneren.gugu.modules.user.presenter.LackDialogPresenterImpl;
import com.evneren.lib.exception.ExceptionMessages;
import com.evneren.lib.base.AppLog;
import com.evneren.lib.base.ToastUtils;

public final class LackErrorHandler {

    public static void handle(Context context, Throwable e) {
        if (e instanceof ApiException) {
            // Keys are checked by isHandledError first, so from here showErrorDialog only receives
            // error_1701, error_1702 or error_340.
            String errorKey = ((ApiException) e).getErrorKey();
            if (isHandledError(errorKey)) {
                showErrorDialog(context, errorKey);
            } else {
                ToastUtils.show(e.getLocalizedMessage());
                AppLog.error(e.getLocalizedMessage());
            }
        } else if (e instanceof com.evneren.lib.exception.ApiException) {
            com.evneren.lib.exception.ApiException serverException = (com.evneren.lib.exception.ApiException) e;
            String errorCode = serverException.code;
            if (isHandledError(errorCode)) {
                showErrorDialog(context, errorCode);
            }else {
                ToastUtils.show(serverException.getMessage());
            }
        } else {
            // Any other throwable gets its message from ExceptionMessages and is logged in full.
            ToastUtils.show(ExceptionMessages.getErrorMessage(e));
            AppLog.error(e);
        }
    }

    public static void showErrorDialog(Context context, String errorKey) {
        // Creating the presenter also builds the dialog, which only appears when bind is called,
        // so a key that matches none of the branches leaves it unshown.
        final LackDialogPresenterImpl presenter = LackDialogPresenterImpl.create(context);
        // error_1702 binds the auto-exchange model, error_1701 the diamond model and error_340 the
        // coins model; bind stores the model and shows the dialog.
        if ("error_1702".equals(errorKey)) {
            presenter.bind(new GoldDiamondAutoExchangeDiamondDialogModel(context, presenter){
                final Runnable callback = null;

                @Override
                public void onClickLeftBtn() {
                    super.onClickLeftBtn();
                    Runnable runnable = callback;
                    if (runnable != null) {
                        runnable.run();
                    }
                }
            });
        } else if ("error_1701".equals(errorKey)) {
            presenter.bind(new DiamondLackDialogModel(context, presenter){
                final Runnable callback = null;

                @Override
                public void onClickRightBtn() {
                    super.onClickRightBtn();
                    Runnable runnable = callback;
                    if (runnable != null) {
                        runnable.run();
                    }
                }
            });
        } else if ("error_340".equals(errorKey)) {
            presenter.bind(new CoinsLackDialogModel(context,presenter){
                final Runnable callback = null;

                @Override
                public void onClickRightBtn() {
                    super.onClickRightBtn();
                    Runnable runnable = callback;
                    if (runnable != null) {
                        runnable.run();
                    }
                }
            });
        }
    }

    private static boolean isHandledError(String errorKey) {
        // Calling equals on the literal means a null key returns false instead of throwing.
        return "error_1701".equals(errorKey) || "error_1702".equals(errorKey) || "error_340".equals(errorKey);
    }
}
