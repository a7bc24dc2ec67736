/*
 * Wraps AiService calls in Rx Observables for AI avatar work: fetching fixed text for a type,
 * submitting an image for processing, and fetching a task's result. Each chain unpacks the
 * response first, either with extractData or by reading one named field through a TypeToken
 * subclass, and then applies the inherited process() transformer.
 */
package com.evneren.gugu.data.repository

import com.google.gson.reflect.TypeToken
import com.evneren.gugu.data.model.ai_avatar.AiAvatarDealResult
import com.evneren.gugu.data.model.ai_avatar.AiInfo
import com.evneren.gugu.data.remote.api.AiService
import com.evneren.lib.data.response.ApiService

class AiRepository(
    api: AiService
) : ApiService<AiService>(api) {

    fun getAiInfo(type: Int): io.reactivex.Observable<AiInfo> =
        api.getAiFixedText(type)
            .compose(extractData())
            .compose(process())

    fun getAiResult(taskId: String): io.reactivex.Observable<AiAvatarDealResult> =
        api.getPicture(taskId)
            .compose(extractField<AiAvatarDealResult>("result", AiResultTypeToken()))
            .compose(process())

    /**
     * Emits only the "id" field of the reply, deserialized as a String through AiIdTypeToken.
     */
    fun dealImage(imageUrl: String, type: String, width: Int, height: Int, params: String): io.reactivex.Observable<String> =
        api.dealPicture(imageUrl, type, width, height, params)
            .compose(extractField<String>("id", AiIdTypeToken()))
            .compose(process())

    class AiResultTypeToken : TypeToken<AiAvatarDealResult>()

    class AiIdTypeToken : TypeToken<String>()
}
