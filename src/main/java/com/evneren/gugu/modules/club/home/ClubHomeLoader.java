package com.evneren.gugu.modules.club.home;

import com.evneren.gugu.common.api.core.handler.ResultCallback;
import com.evneren.gugu.common.api.core.model.ApiResult;
import com.evneren.lib.base.AppLog;
import com.google.gson.JsonElement;

import java.lang.ref.WeakReference;

/**
 * Loads the club home page after a login: HomePageCallback keeps the page data the server sent,
 * for the view held by viewRef (none in this app).
 */
public final class ClubHomeLoader {
    public final WeakReference<Object> viewRef = new WeakReference<>(null);
    public JsonElement homePage;

    public final class HomePageCallback extends ResultCallback {
        private final Object view;

        public HomePageCallback(Object view) {
            this.view = view;
        }

        @Override
        protected void onSuccess(ApiResult model) {
            homePage = model.getData();
        }

        @Override
        protected void onFailure(Exception e, String message) {
            AppLog.error("club_home_page: " + message);
        }
    }
}
