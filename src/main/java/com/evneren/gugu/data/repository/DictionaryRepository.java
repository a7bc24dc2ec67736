/*
 * Downloads a JSON dictionary file, inverts it into a word-to-key map, and publishes that map to
 * the shared RequestHeaders instance as well as emitting it.
 */
package com.evneren.gugu.data.repository;

import com.evneren.gugu.data.remote.RequestHeaders;
import com.evneren.gugu.data.remote.api.RawFileApi;
import com.evneren.lib.data.response.ApiService;
import com.evneren.lib.data.response.ResponseTransformer;

import java.util.HashMap;
import java.util.Iterator;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * raw
 */
public final class DictionaryRepository extends ApiService<RawFileApi> {
    public DictionaryRepository(RawFileApi api) {
        super(api);
    }

    /**
     * Expects the body to be a JSON object whose every value is an array of strings:
     * {"k1":["w1","w2"]} gives w1→k1 and w2→k1. A non-array value makes getJSONArray throw, which
     * the stream reports as onError.
     */
    public final io.reactivex.Observable<HashMap<String, String>> fetchWordMap(String url) {
        return api.downloadRaw(url).compose(new ResponseTransformer()).map(new io.reactivex.functions.Function<retrofit2.Response, HashMap<String, String>>() {
            @Override
            public HashMap<String, String> apply(retrofit2.Response responseBodyHttpResult) throws Exception {
                HashMap<String, String> map = new HashMap<>();
                // Unless the code is 200 and the body non-null, the map stays empty, yet it still replaces
                // RequestHeaders.hashMaps.
                if (responseBodyHttpResult.raw().code() == 200 && responseBodyHttpResult.body() != null) {
                    JSONObject jsonObject = new JSONObject(((ResponseBody) responseBodyHttpResult.body()).string());
                    Iterator<String> it = jsonObject.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        for (int i = 0; i < jsonObject.getJSONArray(key).length(); i++) {
                            String bw = jsonObject.getJSONArray(key).getString(i);
                            // A word listed under several keys keeps the key the iterator reaches
                            // last, because put overwrites the earlier entry.
                            map.put(bw, key);
                        }
                    }
                }
                // The field and the returned value are the same map object, so later changes to
                // one show in the other.
                RequestHeaders.getInstance().headers = map;
                return map;
            }
        });
    }
}
