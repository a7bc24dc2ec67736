package com.evneren.gugu.modules.short_video;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evneren.gugu.data.ApiStandIn;
import com.evneren.gugu.data.preference.UserSettings;
import com.google.gson.JsonObject;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

import apistub.ApiServer;

/**
 * Test helper: the app pointed at the API server stand-in (ApiStandIn) and logged in as a user the
 * stand-in knows.
 */
public final class StandInUser {
    public final ApiServer server;
    public final String userId;

    public StandInUser(String userId, String nickname) {
        server = ApiStandIn.start();
        this.userId = userId;
        addUser(userId, nickname);
        server.state.tokens.put("token" + userId, userId);
        UserSettings.hasUniqueId("token" + userId);
        UserSettings.hasUserId(userId);
        UserSettings.getSettings().put("KeyRegistered", true);
    }

    public JsonObject addUser(String id, String nickname) {
        JsonObject user = new JsonObject();
        user.addProperty("user_id", id);
        user.addProperty("nickname", nickname);
        user.addProperty("avatar", "");
        server.state.users.put(id, user);
        return user;
    }

    /** Runs the main looper until the condition holds (answers come on other threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("not met within 15 s");
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** Recreates the page, as a rotation does, and answers the old page if it is still held after collection. */
    public static Object oldPageAfterRecreate(ActivityController<?> controller) throws InterruptedException {
        WeakReference<Object> before = new WeakReference<>(controller.get());
        controller.recreate();
        for (int i = 0; i < 20 && before.get() != null; i++) {
            System.gc();
            Thread.sleep(50);
        }
        return before.get();
    }

    /** A finger's tap at (x, y) in the view's coordinates, then the main looper runs. */
    public static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }
}
