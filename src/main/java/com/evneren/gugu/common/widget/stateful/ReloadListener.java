/*
 * A callback for a reload action, with no arguments or result.
 */
package com.evneren.gugu.common.widget.stateful;

public interface ReloadListener {
    void onReloadClick();
}
