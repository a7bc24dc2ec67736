/*
 * Shows the retry panel for a sticker material list that failed to load, as one state of a
 * stateful container. createView inflates and adds the panel, and onAttach then wires its retry
 * button. A tap on that button goes to the ReloadListener given at construction and records a
 * tracking event.
 */
package com.evneren.gugu.modules.short_video.editor.sticker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evneren.gugu.common.widget.stateful.ReloadListener;
import com.evneren.gugu.common.widget.stateful.StateContent;
import com.evneren.gugu.data.component.bi.BiManagerUtils;
import com.evneren.gugu.module.R;

/**
 * 粘贴素材加载失败页
 */
public final class StickerLoadFailView implements View.OnClickListener, StateContent {

    private View loadFailView;
    private ReloadListener reloadListener;
    /**
     * Always the transparent colour in this class and applied in createView, so whatever lies
     * behind the container shows through the panel.
     */
    private int backgroundRes = R.color.transparent;

    public StickerLoadFailView(ReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup stateContainer) {
        // Inflated without attaching, so the background can be set before the panel is added to
        // stateContainer two lines below.
        loadFailView = inflater.inflate(R.layout.stateful_loadfail_menu_sticker, stateContainer, false);
        loadFailView.setBackgroundResource(backgroundRes);
        stateContainer.addView(loadFailView);
    }

    @Override
    public void onAttach() {
        // Relies on createView having run first, because loadFailView is null until then.
        loadFailView.findViewById(R.id.tv_loading_again).setOnClickListener(this);
    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_loading_again:
                // With no listener a tap does nothing, and no tracking event is sent either.
                if (null != reloadListener) {
                    reloadListener.onReloadClick();
                    BiManagerUtils.trackPageEventV2("1,click,video_processor_add_material,video_processor_list_refresh,115");
                }
                break;
        }
    }
}
