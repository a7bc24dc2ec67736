package com.evneren.gugu.data.remote.interceptor;

import android.net.Uri;

import com.google.gson.JsonObject;
import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.gugu.data.remote.RequestHeaders;
import com.evneren.gugu.data.remote.signature.RequestSigner;
import com.evneren.lib.base.AppLog;
import com.evneren.lib.device.AppInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;

public final class ApiRequestInterceptor implements Interceptor {
    private String channel;
    private int subCode;

    public ApiRequestInterceptor(String channel) {
        this.channel = "chuman";
        this.subCode = 0;
        this.channel = channel;
        this.subCode = 0;
    }

    @Override
    public final ac intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.a();
        Request.Builder builder = request.a();
        String reqUrl = "?".concat(String.valueOf(request.a.h()));
        HashMap<String, String> headers = RequestHeaders.getInstance().headers;
        // The first module tag found in the query decides which host the request goes to
        if (headers != null) {
            Iterator<String> it = headers.keySet().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                String moduleTag = it.next();
                if (reqUrl.contains(moduleTag)) {
                    String originUrl = headers.get(moduleTag);
                    String host = Uri.parse(originUrl).getHost();
                    if (host != null) {
                        builder.a(request.a.toList().a(host).b());
                    }
                    break;
                }
            }
        }
        builder.a("versioncode", "android_" + AppInfo.getVersionName() + "_lite");
        builder.a("MAuthorization", buildSignature(request));
        builder.a("channel", channel);
        builder.a("subcode", String.valueOf(subCode));
        builder.a("releasename", AppInfo.getVersionName());
        builder.a("releasecode", "" + AppInfo.getVersionCode());
        return chain.a(builder.a());
    }

    private static String buildSignature(Request request) {
        JsonObject paramsObj;
        if (request.b.equalsIgnoreCase("GET")) {
            paramsObj = null;
        } else {
            paramsObj = new JsonObject();
            RequestBody body = request.d;
            // Form fields are decoded and signed along with the query
            if (body instanceof q) {
                FormBody form = (FormBody) body;
                int size = form.a.size();
                for (int i = 0; i < size; i++) {
                    paramsObj.addProperty(HttpUrl.a(form.a.get(i), true), HttpUrl.a(form.b.get(i), true));
                }
            }
        }
        String atomicString = UserSettings.getUniqueId();
        long timestamp = System.currentTimeMillis();
        String signature = RequestSigner.sign(request.a.h(), paramsObj);
        AppLog.infoWithTag(AppLog.getTag() + ".HTTP", "Signature duration: " + (System.currentTimeMillis() - timestamp));
        return atomicString + ":" + signature;
    }
}
