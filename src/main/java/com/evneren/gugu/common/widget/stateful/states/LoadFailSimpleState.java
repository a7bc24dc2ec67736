/*
 * Shows a load-failure layout with a chosen or transparent background and forwards taps on its
 * retry view to a ReloadListener. createView inflates and adds the layout and stores its root;
 * onAttach reads that root to wire the click, so createView must run first.
 */
package com.evneren.gugu.common.widget.stateful.states;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evneren.gugu.common.widget.stateful.ReloadListener;
import com.evneren.gugu.common.widget.stateful.StateContent;
import com.evneren.gugu.data.R;

public final class LoadFailSimpleState implements View.OnClickListener, StateContent {

    private int backgroundRes = R.color.transparent;
    private View view;
    private ReloadListener reloadListener;

    /**
     * backgroundRes goes straight to setBackgroundResource in createView; the one-argument
     * constructor keeps a transparent color.
     */
    public LoadFailSimpleState(int backgroundRes, ReloadListener listener) {
        this.backgroundRes = backgroundRes;
        this.reloadListener = listener;
    }

    public LoadFailSimpleState(ReloadListener listener) {
        this.reloadListener = listener;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup parent) {
        view = inflater.inflate(R.layout.stateful_loadfail, parent, false);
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
        if (v.getId() == R.id.tv_loading_again) {
            // A null listener makes the tap do nothing.
            if (reloadListener != null) {
                reloadListener.onReloadClick();
            }
        }
    }
}
