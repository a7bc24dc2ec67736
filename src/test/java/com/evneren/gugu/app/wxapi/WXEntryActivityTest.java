/*
 * Resolves the activity name that WeChat calls back, built from the package name, and checks that
 * it reaches WXEntryActivity.
 */
package com.evneren.gugu.app.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** WeChat answers at {@code <package>.wxapi.WXEntryActivity}; that name opens the app's entry. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void weChatsAnswerResolvesToTheEntryUnderThePackagesName() {
        Application app = RuntimeEnvironment.getApplication();
        Intent answer = new Intent().setClassName(app.getPackageName(), app.getPackageName() + ".wxapi.WXEntryActivity");
        ResolveInfo entry = app.getPackageManager().resolveActivity(answer, 0);
        // A non-null targetActivity means the name is a manifest alias pointing at
        // WXEntryActivity's class.
        assertEquals(WXEntryActivity.class.getName(), entry.activityInfo.targetActivity);
        // It must be exported, since another app starts it.
        assertTrue(entry.activityInfo.exported);
    }
}
