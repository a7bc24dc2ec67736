/*
 * Builds an empty-content layout whose message line and retry button are shown or hidden from the
 * public fields message, retryText and retryListener. The fields are read only in createView, so
 * they must be set before it runs; changing them later does not update a view already built.
 * onAttach and onDetach do nothing.
 */
package com.evneren.gugu.common.widget.stateful.states;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evneren.gugu.common.widget.stateful.StateContent;
import com.evneren.gugu.data.R;

public final class EmptyMessageState implements StateContent {

    private int backgroundRes              = R.color.transparent;
    public  String               message;
    public  String               retryText;
    public  View.OnClickListener retryListener;

    public EmptyMessageState() {
    }

    /**
     * backgroundRes is applied to the layout root; the no-argument constructor keeps a transparent
     * color.
     */
    public EmptyMessageState(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.stateful_creation_load_empty, parent, false);
        view.setBackgroundResource(backgroundRes);
        TextView tvMessage = view.findViewById(R.id.tv_message);
        if (!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
            tvMessage.setVisibility(View.VISIBLE);
        } else {
            tvMessage.setVisibility(View.GONE);
        }

        TextView tvLoadingAgain = view.findViewById(R.id.tv_loading_again);
        if (!TextUtils.isEmpty(retryText)) {
            tvLoadingAgain.setText(retryText);
            tvLoadingAgain.setVisibility(View.VISIBLE);
            // The caller's listener is attached directly, so a null retryListener leaves a visible
            // button that does nothing when tapped.
            tvLoadingAgain.setOnClickListener(retryListener);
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
}
