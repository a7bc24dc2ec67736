/*
 * Shows an empty-result layout for the AI scene list and turns a tap on its retry view into a
 * reload request. createView inflates the layout, gives it a transparent background and adds it to
 * the parent; onAttach then wires the retry click. createView has to run first, because onAttach
 * reads the view it stores.
 */
package com.evneren.gugu.common.widget.stateful.states;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evneren.gugu.common.widget.stateful.ReloadListener;
import com.evneren.gugu.common.widget.stateful.StateContent;
import com.evneren.gugu.data.R;

/**
 * ai场景为空时的状态布局
 */
public final class AiSceneEmptyState implements View.OnClickListener, StateContent {
    private int backgroundRes = R.color.transparent;
    private View view;
    private ReloadListener reloadListener;

    /**
     * The listener may be null; retry taps are then ignored.
     */
    public AiSceneEmptyState(ReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup parent) {
        view = inflater.inflate(R.layout.stateful_load_empty_select_clip_aiscene, parent, false);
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
            if (reloadListener != null) {
                reloadListener.onReloadClick();
            }
        }
    }
}
