/*
 * Contract for one startup step that gets the Application and may throw anything.
 */
package com.evneren.gugu.app.startup;

import android.app.Application;

public interface InitTask {
    void initialize(Application application) throws Throwable;
}
