/*
 * Uploads a custom emotion image with its size and type, then saves the returned data to the local
 * emotion cache and posts an EmotionAddSuccessEvent announcing the result.
 */
package com.evneren.gugu.data.repository;

import android.util.Pair;

import com.evneren.gugu.data.local.db.EmotionCacheDao;
import com.evneren.gugu.data.model.im.emotion.EmotionAddSuccessEvent;
import com.evneren.gugu.data.model.im.emotion.EmotionData;
import com.evneren.gugu.data.remote.api.EmotionApi;
import com.evneren.lib.data.response.ApiService;

import io.reactivex.Observable;

public final class EmotionRepository extends ApiService<EmotionApi> {
    public EmotionRepository(EmotionApi api) {
        super(api);
    }

    public final Observable<Pair<EmotionData, Boolean>> addEmotion(String image, int width, int height, int type) {
        return api.addCustomEmotion(image, width, height, type).compose(ApiService.<EmotionData>extractData())
                .compose(ApiService.<EmotionData>process()).map(EmotionRepository::saveEmotion);
    }

    /**
     * Runs once for each emitted EmotionData; the save result is both posted on the default
     * EventBus and returned with the data, so a failed save still reaches subscribers as false.
     */
    private static Pair saveEmotion(EmotionData data) throws Exception {
        boolean save = EmotionCacheDao.saveEmotion("2", data);
        org.greenrobot.eventbus.EventBus.getDefault().post(new EmotionAddSuccessEvent(data, save));
        return new Pair<>(data, save);
    }
}
