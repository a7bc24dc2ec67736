/*
 * A single state screen that builds its views and reacts to being attached or detached.
 */
package com.evneren.gugu.common.widget.stateful;

import android.view.LayoutInflater;
import android.view.ViewGroup;

public interface StateContent {
    void createView(LayoutInflater inflater, ViewGroup parent);

    default void onAttach() {
    }

    default void onDetach() {
    }
}
