/*
 * Concrete fragment base that inherits lifecycle event publishing without changes.
 */
package com.evneren.lib.app;

import com.evneren.lib.app.lifecycle.LifecycleFragment;

public class AbsFragment extends LifecycleFragment {
}
