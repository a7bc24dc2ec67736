/*
 * Sends one moderation request for an image URL and a comma-separated scene list, choosing the
 * provider by the operator type in the shared config. The Aliyun branch builds and signs a JSON
 * scan request and caches the parsed response. Every other type fetches an image token from the
 * Qiniu repository and runs its analyzer. Both branches end in a FilterResponseWrapper tagged with
 * the provider.
 */
package com.evneren.gugu.data.component.qiniu;

import android.util.Pair;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.evneren.gugu.data.component.qiniu.model.UploadConfig;
import com.evneren.gugu.data.remote.model.FilterResponseWrapper;
import com.evneren.gugu.data.repository.AliModerationRepository;
import com.evneren.gugu.data.repository.AliResponseInfoTypeToken;
import com.evneren.gugu.data.repository.AnalyzerFunction;
import com.evneren.gugu.data.repository.AuthorizedParamsMapper;
import com.evneren.gugu.data.repository.QiniuRepository;
import com.evneren.gugu.data.repository.RepositoryFactory;
import com.evneren.gugu.data.repository.ScanRequestMapper;
import com.evneren.gugu.data.repository.ImageTokenFunction;
import com.evneren.lib.base.codec.Hex;
import com.evneren.lib.data.response.ResponseTransformer;
import com.evneren.lib.data.response.ResponseMapper;

import io.reactivex.Observable;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

final class FilterRequestFunction implements io.reactivex.functions.Function<Pair<String, String>, Observable<FilterResponseWrapper>> {
    final ImageFilterFunction imageFilter;

    FilterRequestFunction(ImageFilterFunction imageFilter) {
        this.imageFilter = imageFilter;
    }

    @Override
    public Observable<FilterResponseWrapper> apply(Pair<String, String> pair) throws Exception {
        switch (imageFilter.config.imageFilterOperator.getType()) {
            case ALIYUN: {
                AliModerationRepository repository = RepositoryFactory.getRankRepository();
                // pair.first becomes the task URL and pair.second the scene list, split on commas;
                // for example "a,b" becomes the scenes array ["a","b"].
                String first = pair.first;
                String second = pair.second;
                UploadConfig config = imageFilter.config;
                JsonObject body = new JsonObject();
                JsonArray scenes = new JsonArray();
                String[] sceneNames = second.split(",");
                for (String scene : sceneNames) {
                    scenes.add(scene);
                }
                JsonArray tasks = new JsonArray();
                JsonObject task = new JsonObject();
                task.addProperty("url", first);
                boolean isGif = first.endsWith(".gif");
                // GIF frame sampling is added only when the URL ends in ".gif" and both config
                // limits are positive; a null config skips it and also makes bizType fall back to
                // a fixed value below.
                if (config != null && config.supportMaxGifFrames > 0 && config.supportGifInterval > 0 && isGif) {
                    task.addProperty("interval", Integer.valueOf(config.supportGifInterval));
                    task.addProperty("maxFrames", Integer.valueOf(config.supportMaxGifFrames));
                }
                tasks.add(task);
                body.addProperty("bizType", config == null ? "chuman_prod" : config.bizType);
                body.add("scenes", scenes);
                body.add("tasks", tasks);
                // The body is serialized once, so the Content-MD5 header and the request body come
                // from the same string; building the JSON again afterwards could make them
                // disagree.
                String json = body.toString();
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
                // The same map is handed to AuthorizedParamsMapper; the Date and nonce values
                // differ on every call.
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json");
                headers.put("Content-MD5", Hex.toHex(AliModerationRepository.digest(json)));
                headers.put("Date", new Date().toGMTString());
                headers.put("x-acs-version", "2018-05-09");
                headers.put("x-acs-signature-nonce", AliModerationRepository.randomString());
                headers.put("x-acs-signature-version", "1.0");
                headers.put("x-acs-signature-method", "HMAC-SHA1");
                // The cache key joins the scene list and the URL. For example, scenes "a,b" and
                // URL "x.gif" give "aliFilterResponce_a,bx.gif", so the same image checked for
                // different scenes is cached separately.
                return Observable.just(headers)
                        .flatMap(new AuthorizedParamsMapper(repository, headers), Integer.MAX_VALUE)
                        .flatMap(new ScanRequestMapper(repository, config, requestBody), Integer.MAX_VALUE)
                        .compose(repository.cached("aliFilterResponce_" + second + first, new AliResponseInfoTypeToken(repository)))
                        .map(new AliResponseMapper(this));
            }
            // Any operator type other than ALIYUN goes to the Qiniu analyzer path.
            default: {
                QiniuRepository repository = RepositoryFactory.getSettingsRepository();
                String first = pair.first;
                String second = pair.second;
                return repository.api.getImageToken(first, second)
                        .compose(new ResponseTransformer())
                        .compose(new ResponseMapper())
                        .map(new ImageTokenFunction(repository))
                        .flatMap(new AnalyzerFunction(repository, first, second), Integer.MAX_VALUE)
                        .map(new QiniuResponseMapper(this));
            }
        }
    }
}
