/*
 * A single-method callback that a caller implements to react to a click.
 */
package com.evneren.gugu.ui.dialog;

public interface DialogCallback {
    void onClick();
}
