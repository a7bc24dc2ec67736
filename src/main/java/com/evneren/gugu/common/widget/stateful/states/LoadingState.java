/*
 * Shows a loading layout that plays an SVGA animation while attached. createView inflates the
 * layout with the given or a transparent background and adds it to the parent. onAttach starts the
 * animation from the bundled asset and onDetach stops it, both finding the image view inside the
 * stored root, so createView must run first.
 */
package com.evneren.gugu.common.widget.stateful.states;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evneren.gugu.common.utils.svga.SvgaPlayHelper;
import com.evneren.gugu.common.widget.stateful.StateContent;
import com.evneren.gugu.data.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class LoadingState implements StateContent {
    private int backgroundRes;
    private View view;

    public LoadingState(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    public LoadingState() {
        backgroundRes = android.R.color.transparent;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup parent) {
        view = inflater.inflate(R.layout.stateful_loading, parent, false);
        view.setBackgroundResource(backgroundRes);
        parent.addView(view);
    }

    @Override
    public void onAttach() {
        SvgaPlayHelper.play((SVGAImageView) view.findViewById(R.id.svga_loading), "anim/global_loading_340.svga", 0, null);
    }

    @Override
    public void onDetach() {
        SvgaPlayHelper.stop((SVGAImageView) view.findViewById(R.id.svga_loading));
    }
}
