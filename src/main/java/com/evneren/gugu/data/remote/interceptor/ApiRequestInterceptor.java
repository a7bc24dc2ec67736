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

import okhttp3.aa;
import okhttp3.ab;
import okhttp3.ac;
import okhttp3.q;
import okhttp3.t;
import okhttp3.u;

public final class ApiRequestInterceptor implements u {
    private String channel;
    private int subCode;

    public ApiRequestInterceptor(String channel) {
        this.channel = "chuman";
        this.subCode = 0;
        this.channel = channel;
        this.subCode = 0;
    }

    @Override
    public final ac intercept(u.a_2 chain) throws IOException {
        aa request = chain.a();
        aa.a_2 builder = request.a();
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
                        builder.a(request.a.i().a(host).b());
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

    private static String buildSignature(aa request) {
        JsonObject paramsObj;
        if (request.b.equalsIgnoreCase("GET")) {
            paramsObj = null;
        } else {
            paramsObj = new JsonObject();
            ab body = request.d;
            // Form fields are decoded and signed along with the query
            if (body instanceof q) {
                q form = (q) body;
                int size = form.a.size();
                for (int i = 0; i < size; i++) {
                    paramsObj.addProperty(t.a(form.a.get(i), true), t.a(form.b.get(i), true));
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
