/*
 * Builds a hex HMAC-SHA1 signature over a JSON object holding the request query and, for non-GET
 * requests, its post parameters. The JSON text is hex-encoded, then mixed character by character
 * with an encoded key by mixWithKey before it is fed to the HMAC.
 */
package com.evneren.gugu.data.remote.signature;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.evneren.lib.base.AppLog;
import com.evneren.lib.base.codec.Base64Utils;
import com.evneren.lib.base.codec.Hex;

import java.nio.charset.Charset;

public final class RequestSigner {
    private static final Charset charset = Hex.charset;

    public static String sign(String url, JsonObject postParams) {
        if (TextUtils.isEmpty(url)) {
            url = "";
        } else {
            // Text is cut only after a '?' at index 1 or later; the interceptor passes a query
            // without '?', so it is used whole.
            int position = url.indexOf("?");
            if (position > 0) {
                url = url.substring(position + 1);
            }
        }
        JsonObject json = new JsonObject();
        json.addProperty("query",  url);
        // A null postParams leaves out the post key, while an empty one becomes an empty JSON
        // array, so a GET and an empty-form POST sign differently.
        if (postParams != null) {
            if (postParams.entrySet().size() <= 0) {
                json.add("post", new JsonArray());
            } else {
                json.add("post", postParams);
            }
        }
        // Slashes are written as \/ in the JSON text before hex encoding, so the signed text
        // carries them escaped.
        String crypto = mixWithKey(Hex.hex(json.toString().replace("/", "\\/")), "");
        try {
            return Hex.toHex(Base64Utils.hmac("HmacSHA1", "".getBytes(charset), crypto.getBytes(charset)));
        } catch (Exception e) {
            AppLog.error(e);
            // Any exception from the HMAC is logged and null is returned, which the interceptor
            // appends to its header as the text null.
            return null;
        }
    }

    // Shifts every character of the hex-encoded message by the matching character of the encoded
    // key; an empty key shifts nothing
    private static String mixWithKey(String message, String key) {
        String decoded = Base64Utils.encode(key.getBytes(charset));
        String encoded = Hex.toHex((message + "").getBytes(charset));
        StringBuilder sb = new StringBuilder();
        int n = encoded.length();
        int m = decoded.length();
        for (int i = 0; i < n; i++) {
            sb.append((char) (encoded.charAt(i) + (m == 0 ? 0 : decoded.charAt(i % m) % 256)));
        }
        return Hex.toHex(sb.toString().getBytes(charset));
    }
}
