/*
 * Builds a load-failure layout whose tip line and retry button are shown or hidden from the public
 * tips and retryText fields, and forwards a retry tap to reloadListener. Everything happens in
 * createView, which reads the fields then, so they must be set before it; later changes do not
 * reach a view already built. onAttach and onDetach do nothing.
 */
package com.evneren.gugu.common.widget.stateful.states;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evneren.gugu.common.widget.stateful.ReloadListener;
import com.evneren.gugu.common.widget.stateful.StateContent;
import com.evneren.gugu.data.R;

public final class LoadFailState implements View.OnClickListener, StateContent {
    private int backgroundRes = R.color.transparent;
    public  String        tips;
    public  String        retryText;
    /**
     * reloadListener is read at click time, so unlike tips and retryText it can still be changed
     * after createView.
     */
    public  ReloadListener reloadListener;

    public LoadFailState() {
    }

    public LoadFailState(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.stateful_creation_loadfail, parent, false);
        view.setBackgroundResource(backgroundRes);

        TextView tvTips = view.findViewById(R.id.tv_tips);
        if (!TextUtils.isEmpty(tips)) {
            tvTips.setText(tips);
            tvTips.setVisibility(View.VISIBLE);
        } else {
            tvTips.setVisibility(View.GONE);
        }

        TextView tvLoadingAgain = view.findViewById(R.id.tv_loading_again);
        if (!TextUtils.isEmpty(retryText)) {
            tvLoadingAgain.setText(retryText);
            tvLoadingAgain.setVisibility(View.VISIBLE);
            // The button only gets a click handler when it is shown; when hidden, its listener is
            // cleared.
            tvLoadingAgain.setOnClickListener(this);
        } else {
            tvLoadingAgain.setVisibility(View.GONE);
            tvLoadingAgain.setOnClickListener(null);
        }

        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onAttach() {

    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onClick(View v) {
        // A null reloadListener makes the tap a no-op.
        if (v.getId() == R.id.tv_loading_again) {
            if (reloadListener != null) {
                reloadListener.onReloadClick();
            }
        }
    }
}
