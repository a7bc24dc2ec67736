/*
 * Turns an encrypted token into an image-censor request. The token is passed through
 * CryptoUtils.decrypt to fill the Authorization header. The uri and the comma-separated scenes
 * become a JSON body. The reply then runs through the Qiniu unwrapping, the shared response
 * transformer and the repository's cache.
 */
package com.evneren.gugu.data.repository;

import com.evneren.lib.data.response.ResponseTransformer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.evneren.gugu.data.component.crypto.CryptoUtils;
import com.evneren.gugu.data.component.qiniu.model.AnalyzerV3Info;
import com.evneren.lib.data.response.ApiService;

import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class AnalyzerFunction implements Function {
    final QiniuRepository repository;
    final String uri;
    final String scenes;

    public AnalyzerFunction(QiniuRepository repository, String uri, String scenes) {
        this.repository = repository;
        this.uri = uri;
        this.scenes = scenes;
    }

    @Override
    public final Object apply(Object o) throws Exception {
        String token = (String) o;
        JsonObject data = new JsonObject();
        JsonObject params = new JsonObject();
        data.addProperty("uri", uri);
        JsonArray scenesArray = new JsonArray();
        // The scenes string is split on commas, so "pulp,terror" gives ["pulp","terror"]; an empty
        // string gives a single empty scene.
        String[] scenesArr = scenes.split(",");
        for (String scene : scenesArr) {
            scenesArray.add(scene);
        }
        params.add("scenes", scenesArray);

        // The resulting body has the shape {"data":{"uri":...},"params":{"scenes":[...]}}.
        JsonObject body = new JsonObject();
        body.add("data", data);
        body.add("params", params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body.toString());

        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("Authorization", CryptoUtils.decrypt(token));
        // The cache key is the raw scenes string and uri joined after the prefix, e.g. scenes
        // "pulp" with uri "x" gives "analyzerV3_pulpx", so the same pair shares one entry.
        return repository.api.getAnalyzerInfo("https://ai.qiniuapi.com/v3/image/censor", headers, requestBody)
                .compose(new QiniuResponseTransformer())
                .compose(new ResponseTransformer())
                .compose(repository.cached("analyzerV3_" + scenes + uri, new TypeToken<AnalyzerV3Info>(){}));
    }
}
