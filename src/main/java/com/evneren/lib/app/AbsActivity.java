/*
 * Abstract activity base that adds nothing to the lifecycle-publishing activity it extends.
 */
package com.evneren.lib.app;

import com.evneren.lib.app.lifecycle.LifecycleActivity;

public abstract class AbsActivity extends LifecycleActivity {
}
