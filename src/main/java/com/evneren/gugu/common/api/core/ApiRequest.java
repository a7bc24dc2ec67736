/*
 * Builds one signed API call and hands it to NetClient to run. A request is made from a relative
 * or absolute URL and collects query and body parameters through chained add calls. enqueue then
 * validates it: the full URL is rebuilt from the base URL, and version, subcode, channel and
 * authorization headers are added. A validation error goes straight to the callback; otherwise the
 * Cancelable from NetClient is kept so cancel() can stop the call. toObservable wraps the same
 * flow in an RxJava Observable.
 */
package com.evneren.gugu.common.api.core;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.evneren.gugu.common.api.core.handler.ResultCallback;
import com.evneren.gugu.common.api.core.callback.Cancelable;
import com.evneren.gugu.common.api.core.model.ApiResult;
import com.evneren.gugu.data.model.config.Config;
import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.gugu.data.remote.signature.RequestSigner;
import com.evneren.lib.base.AppLog;
import com.evneren.lib.device.AppInfo;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class ApiRequest {

    /**
     * url holds the final address after buildUrl. baseUrl keeps the address without query params,
     * so each rebuild starts from it and params are never appended twice.
     */
    public String url;
    private String baseUrl;
    /**
     * 0 signs the URL alone, 1 (the default) signs the URL plus the body params, and any other
     * value sends no MAuthorization header.
     */
    public int authType = 1;
    public HashMap<String, File> downloadFiles;
    public ListParamMap headers = new ListParamMap();
    private HashMap<String, String> urlParams = new HashMap<>();
    public HashMap<String, String> bodyParams = new HashMap<>();

    /**
     * Set once by NetClient.init, subcode to "0" and channel to the value passed in; validate
     * sends both as headers.
     */
    static String subcode;
    static String channel;
    public ResultCallback callback;
    private Cancelable task;

    protected ApiRequest() {}

    /**
     * A URL without "://" is treated as a path and prefixed with Config.getUrlMain(); a null url
     * throws NullPointerException here.
     */
    public static ApiRequest create(String url) {
        ApiRequest req = new ApiRequest();
        if(!url.contains("://")){
            url = Config.getUrlMain() + url;
        }
        req.url = req.baseUrl = url;
        return req;
    }

    /**
     * A null value is logged and skipped, so that parameter is left out of the request.
     */
    public final ApiRequest addUrlParam(String name, String value){
        if(value == null){
            AppLog.error("illegal null url param:" + name);
        } else {
            urlParams.put(name, value);
        }
        return this;
    }

    public final ApiRequest addBodyParam(String name, String value){
        if(value == null){
            AppLog.error("illegal null body param:" + name);
        } else {
            bodyParams.put(name, value);
        }
        return this;
    }

    public final ApiRequest enqueue(ResultCallback call){
        this.callback = call;
        return enqueue();
    }

    /**
     * NetClient.init must have run, since getInstance throws otherwise; returns this for chaining.
     */
    public final ApiRequest enqueue(){
        Exception ex = validate();
        if(ex != null){
            if(callback != null) {
                callback.onError(ex, ex.getMessage());
            }
        } else {
            AppLog.debug("call api:" + url);
            task = NetClient.getInstance().enqueue(this);
        }
        return this;
    }
    
    /**
     * Clears callback after cancelling, so a later enqueue() without an argument runs with no
     * callback.
     */
    public final ApiRequest cancel(){
        if(task != null) {
            task.cancel();
        }
        if(callback != null){
            try {
                AppLog.debug("cancel api request");
            } catch (Exception e) {
                callback.onError(e, e.getMessage());
            }
            callback = null;
        }
        return this;
    }

    private Exception validate() {
        if (TextUtils.isEmpty(url)) {
            return new Exception("url cannot be null");
        }
        // The URL must be rebuilt before signing, because the signature covers the query string
        // built here.
        buildUrl();
        // ListParamMap.add replaces earlier values, so validating again overwrites these headers
        // instead of duplicating them.
        headers.add("versioncode", "android_"+ AppInfo.getVersionName() + "_lite");
        headers.add("subcode", subcode);
        headers.add("channel", channel);
        // authType 1 also signs the body params
        switch (authType) {
            case 0:
                headers.add("MAuthorization", createAuthorization(url, null));
                break;
            case 1:
                headers.add("MAuthorization", createAuthorization(url, toJsonObject(bodyParams)));
                break;
        }
        return null;
    }

    private String buildUrl() {
        StringBuilder stringBuilder = new StringBuilder(baseUrl);
        boolean first = true;
        // HashMap iteration decides param order. Example: baseUrl "path?a=1" with b=2 gives
        // "path?a=1&b=2", and baseUrl "path" gives "path?b=2"; a baseUrl ending in "?" or "&" gets
        // no extra separator.
        for (String name : urlParams.keySet()) {
            if (first) {
                if (!baseUrl.contains("?")) {
                    stringBuilder.append("?");
                } else if (!baseUrl.endsWith("?") && !baseUrl.endsWith("&")) {
                    stringBuilder.append("&");
                }
                stringBuilder.append(name);
                stringBuilder.append("=");
                stringBuilder.append(urlParams.get(name));
                first = false;
            } else {
                stringBuilder.append("&");
                stringBuilder.append(name);
                stringBuilder.append("=");
                stringBuilder.append(urlParams.get(name));
            }
        }
        return url = stringBuilder.toString();
    }

    private static String createAuthorization(String url, JsonObject bodyParams) {
        String authorization = "<API_APP_KEY>:" + UserSettings.getUniqueId() + ":" + RequestSigner.sign(url, bodyParams);
        AppLog.debug("createMAuth()");
        return authorization;
    }

    private static JsonObject toJsonObject(Map<String, String> value) {
        JsonObject jsonObject = new JsonObject();
        for (Map.Entry<String, String> entry : value.entrySet()) {
            jsonObject.addProperty(entry.getKey(), entry.getValue());
        }
        return jsonObject;
    }

    /**
     * Each subscription enqueues this request through a new RequestCallback, which replaces
     * callback, and disposing cancels it. subscribeOn(Schedulers.io()) makes the enqueue call run
     * on an io thread, and showError decides whether global API errors also show messages.
     */
    public final Observable<ApiResult> toObservable(boolean showError) {
        return Observable.create(new RequestSubscriber(this, showError))
                .doOnDispose(new io.reactivex.functions.Action() {
                    @Override
                    public final void run() {
                        ApiRequest.this.cancel();
                    }
                })
                .subscribeOn(Schedulers.io());
    }
    
}
