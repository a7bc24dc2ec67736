/*
 * Defines what a resource preview must expose: the selected resource, the description and submit
 * text views and a visibility setter, plus a callback for when the selection switches.
 */
package com.evneren.gugu.modules.creation.menu.base;

import android.widget.TextView;

import com.evneren.gugu.data.model.menu.ResourceInfoAtom;

public interface ResourcePreviewContract {
    ResourceInfoAtom getCurrentSelected();

    TextView getDescriptionView();

    TextView getSubmitView();

    void setVisibility(int visibility);

    interface OnSwitchSelectedListener {
        void onSwitch(ResourceInfoAtom resourceInfoAtom);
    }
}
