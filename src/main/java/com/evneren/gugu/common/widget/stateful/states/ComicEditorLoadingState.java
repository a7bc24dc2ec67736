/*
 * Shows a frame-animation loading spinner for the comic editor. createView inflates and adds the
 * layout and keeps its root, onAttach loads and starts the animation, and onDetach stops it and
 * clears the image. Both lifecycle calls read the view that createView stores, so it must run
 * first.
 */
package com.evneren.gugu.common.widget.stateful.states;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evneren.gugu.common.widget.stateful.StateContent;
import com.evneren.gugu.data.R;
import com.evneren.lib.device.DimenUtils;

public final class ComicEditorLoadingState implements StateContent {
    private View view;

    @Override
    public void createView(LayoutInflater inflater, ViewGroup parent) {
        view = inflater.inflate(R.layout.stateful_loading_simple_comic_editor, parent, false);
        parent.addView(view);
    }

    @Override
    public void onAttach() {
        ImageView imageView = view.findViewById(R.id.iv_loading);
        // Any failure while loading or setting the animated drawable, including an out-of-memory
        // error, falls back to a single static frame.
        try {
            Drawable loadingDrawable = DimenUtils.getDrawable(R.drawable.global_loading_animation);
            imageView.setImageDrawable(loadingDrawable);
            if (loadingDrawable instanceof AnimationDrawable) {
                ((AnimationDrawable) loadingDrawable).start();
            }
        } catch (Throwable th) {
            imageView.setImageResource(R.drawable.loading_00000);
        }
    }

    @Override
    public void onDetach() {
        ImageView imageView = view.findViewById(R.id.iv_loading);
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
        // Drops the image view's reference to the animation frames; the next onAttach loads a
        // fresh drawable.
        imageView.setImageDrawable(null);
    }
}
