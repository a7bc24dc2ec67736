/*
 * OkHttp interceptor that rewrites each outgoing request before it is sent: it may switch the host
 * based on the query string, then adds version, channel and signature headers. The host choice
 * reads the shared RequestHeaders map from module tag to origin URL, and the signature comes from
 * RequestSigner over the original query plus any form fields. Scheme, port, path and body stay as
 * they were; only the host and headers can change.
 */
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
import okhttp3.Interceptor;

public final class ApiRequestInterceptor implements Interceptor {
    private String channel;
    private int subCode;

    /**
     * The channel argument becomes the channel header value; subCode is only ever set to 0, so
     * subcode is always sent as 0.
     */
    public ApiRequestInterceptor(String channel) {
        this.channel = "chuman";
        this.subCode = 0;
        this.channel = channel;
        this.subCode = 0;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        // A null query turns into the text null, giving ?null; for ?m=Api&c=User&a=follow the
        // string is that query, which the loop below matches by substring.
        String reqUrl = "?".concat(String.valueOf(request.url().query()));
        // Entries are scanned in HashMap order, so when several tags occur in one query the one
        // chosen is not fixed.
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
                        // Only the host is swapped; an origin URL without a host leaves the
                        // request URL as it was.
                        builder.url(request.url().newBuilder().host(host).build());
                    }
                    break;
                }
            }
        }
        builder.header("versioncode", "android_" + AppInfo.getVersionName() + "_lite");
        // Computed from the original request; since only the query and form fields are signed, the
        // rewritten host does not change it.
        builder.header("MAuthorization", buildSignature(request));
        builder.header("channel", channel);
        builder.header("subcode", String.valueOf(subCode));
        builder.header("releasename", AppInfo.getVersionName());
        builder.header("releasecode", "" + AppInfo.getVersionCode());
        return chain.proceed(builder.build());
    }

    /**
     * Returns uniqueId:signature; GET signs only the query, other methods also sign form fields,
     * and a non-form body contributes an empty object.
     */
    private static String buildSignature(Request request) {
        JsonObject paramsObj;
        if (request.method().equalsIgnoreCase("GET")) {
            paramsObj = null;
        } else {
            paramsObj = new JsonObject();
            RequestBody body = request.body();
            // Form fields are decoded and signed along with the query
            if (body instanceof FormBody) {
                FormBody form = (FormBody) body;
                int size = form.size();
                for (int i = 0; i < size; i++) {
                    paramsObj.addProperty(form.name(i), form.value(i));
                }
            }
        }
        String atomicString = UserSettings.getUniqueId();
        long timestamp = System.currentTimeMillis();
        String signature = RequestSigner.sign(request.url().query(), paramsObj);
        // Logs only how many milliseconds signing took.
        AppLog.infoWithTag(AppLog.getTag() + ".HTTP", "Signature duration: " + (System.currentTimeMillis() - timestamp));
        return atomicString + ":" + signature;
    }
}
