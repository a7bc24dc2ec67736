/*
 * Dialog fragment base that forwards its LoadingView calls to the host activity when the host
 * implements LoadingView, and does nothing otherwise. It mirrors the user-visible hint into
 * userVisible and offers keyboard show and hide helpers tied to the host activity. It closes
 * itself through safeDismiss.
 */
package com.evneren.gugu.common.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.evneren.gugu.common.ui.LoadingView;
import com.evneren.gugu.component.ui.fragment.SafelyDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class BaseDialogFragment extends SafelyDialogFragment implements LoadingView {
    /**
     * 是否对用户可见
     */
    protected boolean userVisible;
    /**
     * Set in onCreate; setUserVisibleHint checks it to return early when the hint arrives before
     * creation.
     */
    private boolean created;
    /**
     * Public, so other code may also assign it; onDetach sets it back to null in every case.
     */
    public LoadingView callback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // callback is only ever set to a host here and is cleared in onDetach, so a host that is
        // not a LoadingView leaves it null and later calls do nothing.
        if (context instanceof LoadingView) {
            callback = (LoadingView) context;
        }
        for(Object observer : observers) {
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
        for(Object observer : observers) {
        }
    }

    /**
     * Field initializer, so the list exists before onAttach even though it is declared after it.
     */
    private List<Object> observers = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        for(Object observer : observers) {
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        for(Object observer : observers) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        for(Object observer : observers) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for(Object observer : observers) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for(Object observer : observers) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        for(Object observer : observers) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        for(Object observer : observers) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for(Object observer : observers) {
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared after super.onDetach so no loading call reaches a host the fragment has left.
        callback = null;
        for(Object observer : observers) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for(Object observer : observers) {
        }
    }

    /**
     * Each LoadingView method below is a no-op when callback is null. With a BaseActivity host,
     * the calls reach its LoadingPresenter, so the fragment and the activity share one dialog.
     */
    @Override
    public final void showContent() {
        if (callback != null) {
            callback.showContent();
        }
    }

    @Override
    public final void showTip(String msg, boolean allowCancel) {
        if (callback != null) {
            callback.showTip(msg, allowCancel);
        }
    }

    @Override
    public final void showTipWithCancel(String msg, boolean addCancel, boolean fromUser) {
        if (callback != null) {
            callback.showTipWithCancel(msg, addCancel, fromUser);
        }
    }

    @Override
    public final void showLoading(DialogInterface.OnCancelListener cancelListener) {
        if (callback != null) {
            callback.showLoading(cancelListener);
        }
    }

    /**
     * Not final, unlike the other delegates; with a BaseActivity host this goes through its
     * main-thread hideLoading.
     */
    @Override
    public void hideLoading() {
        if (callback != null) {
            callback.hideLoading();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // userVisible is taken from getUserVisibleHint after super stores the value, and is
        // updated even before onCreate.
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            //// 显示Fragment
            userVisible = true;
        } else {
            //// 隐藏Fragment
            userVisible = false;
        }
        if (!created) {
            return;
        }
    }

    /**
     *  隐藏键盘
     */
    public final void hideKeyboard(EditText editText) {
        // Does nothing while detached, when getActivity is null; editText must be non-null since
        // its window token is read.
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager)
                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != imm) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
    }

    //显示键盘
    public final void showKeyboard(EditText editText) {
        // Same guards as hideKeyboard; flags 0 asks for the keyboard without forcing it.
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager)
                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != imm) {
                imm.showSoftInput(editText, 0);
            }
        }
    }

    /**
     * Closes the dialog through safeDismiss, so a close while the state is saved waits for resume.
     */
    public final void closeDialog() {
        safeDismiss();
    }
}
