/*
 * Shows a load-failure layout and forwards taps on its retry view to a ReloadListener. createView
 * inflates the layout over a transparent background and adds it to the parent. onAttach then reads
 * the stored view to set the click listener, so createView has to come first. onDetach does
 * nothing, so the listener stays set.
 */
package com.evneren.gugu.common.widget.stateful.states;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evneren.gugu.common.widget.stateful.ReloadListener;
import com.evneren.gugu.common.widget.stateful.StateContent;
import com.evneren.gugu.data.R;

public final class LoadFailNewState implements View.OnClickListener, StateContent {
    private int backgroundRes = R.color.transparent;
    private View view;
    private ReloadListener reloadListener;

    public LoadFailNewState(ReloadListener listener) {
        this.reloadListener = listener;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup parent) {
        view = inflater.inflate(R.layout.stateful_loadfail_new, parent, false);
        view.setBackgroundResource(backgroundRes);
        parent.addView(view);
    }

    @Override
    public void onAttach() {
        view.findViewById(R.id.tv_loading_again).setOnClickListener(this);
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onClick(View v) {
        // With a null listener the tap is ignored.
        if (v.getId() == R.id.tv_loading_again) {
            if (reloadListener != null) {
                reloadListener.onReloadClick();
            }
        }
    }
}
