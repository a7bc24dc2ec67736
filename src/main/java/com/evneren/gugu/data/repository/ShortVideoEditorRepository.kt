/*
 * Turns ShortVideoEditorService calls into Rx Observables for the video editor: editor info, AI
 * pictures, captions, voices, transitions, effects, stickers, templates and a price. Two chain
 * shapes appear. One is extractData followed by process() for replies that map straight to a
 * model. The other is process() twice followed by extractField, which reads one named JSON field
 * using a TypeToken subclass declared at the bottom. listSpecialEffect also stamps each parsed
 * effect with an id and index derived from its page position.
 */
package com.evneren.gugu.data.repository

import com.google.gson.reflect.TypeToken
import com.evneren.gugu.data.model.menu.MenuClassify
import com.evneren.gugu.data.model.short_video.TemplateCategory
import com.evneren.gugu.data.model.short_video.TemplateDetail
import com.evneren.gugu.data.model.short_video.TemplateInfo
import com.evneren.gugu.data.model.short_video.editor.AiPicture
import com.evneren.gugu.data.model.short_video.editor.CaptionStyle
import com.evneren.gugu.data.model.short_video.editor.CheckEditorTabResult
import com.evneren.gugu.data.model.short_video.editor.DeleteAiPictureResult
import com.evneren.gugu.data.model.short_video.editor.DynamicEffect
import com.evneren.gugu.data.model.short_video.editor.InterludeEffect
import com.evneren.gugu.data.model.short_video.editor.SpecialEffect
import com.evneren.gugu.data.model.short_video.editor.TokenInfo
import com.evneren.gugu.data.model.short_video.editor.VideoEditorInfo
import com.evneren.gugu.data.model.short_video.editor.VideoTransitionCategoryVal
import com.evneren.gugu.data.model.short_video.editor.VideoTransitionVal
import com.evneren.gugu.data.model.short_video.editor.VoiceCategory
import com.evneren.gugu.data.model.short_video.editor.VoiceInfo
import com.evneren.gugu.data.remote.api.ShortVideoEditorService
import com.evneren.lib.data.response.ApiService
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 *   Description : 视频制作器 Repository
 */
class ShortVideoEditorRepository(api: ShortVideoEditorService) : ApiService<ShortVideoEditorService>(api) {

    companion object {
        /**
         * Page size sent by every paged call here except listVoiceInfo, which takes its own size.
         * It is also the stride for listSpecialEffect's cross-page indices.
         */
        const val PAGE_SIZE = 30
    }

    /**
     * 视频制作器信息
     */
    fun getVideoEditorInfo(): Observable<VideoEditorInfo> =
        api.checkEasyTemplate()
            .compose(extractData())
            .compose(process())

    /**
     * 检测制作器Tab是否有数据
     */
    fun checkEditorTab(type: Int, tab: String): Observable<CheckEditorTabResult> =
        api.checkEditorTab(type, tab)
            .compose(extractData())
            .compose(process())

    /**
     * 获取用户AI形象列表
     */
    fun listAiPicture(type: Int, page: Int): Observable<List<AiPicture>> =
        api.getBatchPictureList(type, page, PAGE_SIZE)
            .compose(extractData())
            .compose(process())
            .map { it.list }

    /**
     * 删除用户AI形象
     */
    fun deleteAiPicture(type: Int, uid: String): Observable<Boolean> =
        api.batchDeletePictures(type, uid)
            .compose(extractData())
            .compose(process())
            .map(DeleteResultMapper)

    /**
     * 获取字幕列表
     */
    fun listCaptionStyle(page: Int): Observable<List<CaptionStyle>> =
        api.getVideoSubtitleList(page, PAGE_SIZE)
            .compose(extractData())
            .compose(process())
            .map { it.list ?: emptyList() }

    /**
     * 获取角色语音分类
     */
    fun listVoiceCategory(): Observable<List<VoiceCategory>> =
        api.listVoiceCategory()
            .compose(process())
            .compose(process())
            .compose(extractField("voices", VoiceCategoryListToken()))

    /**
     * 获取角色语音列表
     */
    fun listVoiceInfo(typeId: String, pagerNum: Int, pageSize: Int): Observable<List<VoiceInfo>> =
        api.getVideoToneList(pagerNum, pageSize, typeId)
            .compose(process())
            .compose(process())
            .compose(extractField("list", VoiceInfoListToken()))

    /**
     * 获取特效分类
     */
    fun listTransitionCategory(): Observable<ArrayList<VideoTransitionCategoryVal>> =
        api.getTransitionCategory(1, PAGE_SIZE)
            .compose(process())
            .compose(process())
            .compose(extractField("category", VideoTransitionCategoryListToken()))

    /**
     * 获取转场特效列表
     */
    fun listTransitionEffect(categoryId: String, page: Int, type: Int): Observable<List<VideoTransitionVal>> =
        api.getTransitionList(page, PAGE_SIZE, categoryId)
            .compose(process())
            .compose(process())
            .compose(extractField("effects", VideoTransitionListToken()))

    /**
     * 获取特效列表
     */
    fun listSpecialEffect(categoryId: String, page: Int): Observable<List<SpecialEffect>> =
        api.getSpecialEffectList(categoryId, page, PAGE_SIZE)
            .compose(process())
            .compose(process())
            .compose(extractField("effects", SpecialEffectListToken()))
            .doOnNext {
                // Runs inside doOnNext, so the parsed effect objects are mutated in place before
                // subscribers receive the list. The position is page * PAGE_SIZE + i: for
                // categoryId "7", page 2 and i = 4, the index is 2 * 30 + 4 = 64 and the id is
                // "7_64". Ids stay distinct across pages of one category while each page holds at
                // most PAGE_SIZE items.
                it.forEachIndexed { i, effect ->
                    effect._id = categoryId + "_" + (page * PAGE_SIZE + i)
                    // Same position as the one embedded in _id, kept as a number.
                    effect._index = page * PAGE_SIZE + i
                    // Copies the request's categoryId onto each effect so it travels with the
                    // item.
                    effect.effectCategoryId = categoryId
                }
            }

    /**
     * 获取特效Token
     */
    fun getTokenInfo(): Observable<TokenInfo> =
        api.getVoiceToken()
            .compose(process())
            .compose(process())
            .compose(extractField<TokenInfo>("data", TokenInfoToken()))

    /**
     * 获取特效分类
     */
    fun listEffectCategory(): Observable<List<MenuClassify>> =
        api.listEffectCategory()
            .compose(process())
            .compose(process())
            .compose(extractField<List<MenuClassify>>("effectCategory", MenuClassifyListToken()))

    /**
     * 获取插片特效列表
     */
    fun listInterludeEffect(categoryId: String, page: Int): Observable<List<InterludeEffect>> =
        api.listInterludeEffect(categoryId, page, PAGE_SIZE)
            .compose(process())
            .compose(process())
            .compose(extractField<List<InterludeEffect>>("effects", InterludeEffectListToken()))

    /**
     * 获取动态贴纸分类
     */
    fun listDynamicEffectCategory(): Observable<List<MenuClassify>> =
        api.listDynamicEffectCategory()
            .compose(process())
            .compose(process())
            .compose(extractField<List<MenuClassify>>("effectCategory", MenuClassifyListToken()))

    /**
     * 获取动态贴纸列表
     */
    fun listDynamicEffect(categoryId: String, page: Int): Observable<List<DynamicEffect>> =
        api.getDynamicMaterialList(page, PAGE_SIZE, categoryId)
            .compose(process())
            .compose(process())
            .compose(extractField<List<DynamicEffect>>("effects", DynamicEffectListToken()))

    /**
     * 获取模版分类
     */
    fun listTemplateCategory(): Observable<List<TemplateCategory>> =
        api.getTplCategoryList()
            .compose(process())
            .compose(process())
            .compose(extractField<List<TemplateCategory>>("categories", TemplateCategoryListToken()))

    /**
     * 获取模版详情
     */
    fun getTemplateDetail(categoryId: String, page: Int): Observable<TemplateDetail> =
        api.getTplInfo(categoryId)
            .compose(process())
            .compose(process())
            .compose(extractField<TemplateDetail>("template", TemplateDetailToken()))

    /**
     * 获取模版列表
     */
    fun listTemplates(categoryId: String, page: Int): Observable<List<TemplateInfo>> =
        api.getTplList(categoryId, page, PAGE_SIZE)
            .compose(process())
            .compose(process())
            .compose(extractField<List<TemplateInfo>>("templates", TemplateInfoListToken()))

    /**
     * Reads the "cost" field as Int.
     */
    fun secondPrice(source: Int, sourceId: String, chargeType: String): Observable<Int> =
        api.secondPrice(source, sourceId, chargeType)
            .compose(process())
            .compose(process())
            .compose(extractField<Int>("cost", IntToken()))

    /**
     * Turns a deletion reply into success, true only when result equals 1.
     */
    object DeleteResultMapper : Function<DeleteAiPictureResult, Boolean> {
        // Any other value, including 0, reads as a failed deletion.
        override fun apply(t: DeleteAiPictureResult): Boolean = t.result == 1
    }

    /**
     * ArrayList rather than List, to match the return type of listTransitionCategory.
     */
    class VideoTransitionCategoryListToken : TypeToken<ArrayList<VideoTransitionCategoryVal>>()

    /**
     * Each TypeToken subclass fixes its generic type in the class signature so extractField can
     * deserialize the named field into that exact type despite erasure. This one serves
     * listVoiceCategory's "voices" field.
     */
    class VoiceCategoryListToken : TypeToken<List<VoiceCategory>>()

    /**
     * listVoiceInfo reads the "list" field with this token.
     */
    class VoiceInfoListToken : TypeToken<List<VoiceInfo>>()

    /**
     * listTransitionEffect reads the "effects" field with this token. Three other calls read a
     * field with the same name but into different types.
     */
    class VideoTransitionListToken : TypeToken<List<VideoTransitionVal>>()

    /**
     * listSpecialEffect parses "effects" with this token, and its doOnNext then fills the position
     * fields.
     */
    class SpecialEffectListToken : TypeToken<List<SpecialEffect>>()

    /**
     * Shared by listEffectCategory and listDynamicEffectCategory, which both read
     * "effectCategory".
     */
    class MenuClassifyListToken : TypeToken<List<MenuClassify>>()

    /**
     * listInterludeEffect parses "effects" into interlude models with this token.
     */
    class InterludeEffectListToken : TypeToken<List<InterludeEffect>>()

    /**
     * listDynamicEffect parses "effects" into sticker models with this token.
     */
    class DynamicEffectListToken : TypeToken<List<DynamicEffect>>()

    /**
     * listTemplateCategory reads the "categories" field with this token.
     */
    class TemplateCategoryListToken : TypeToken<List<TemplateCategory>>()

    /**
     * A single object rather than a list, since getTemplateDetail reads one "template" object.
     */
    class TemplateDetailToken : TypeToken<TemplateDetail>()

    /**
     * listTemplates reads the "templates" field with this token.
     */
    class TemplateInfoListToken : TypeToken<List<TemplateInfo>>()

    /**
     * secondPrice deserializes the numeric "cost" field with this token.
     */
    class IntToken : TypeToken<Int>()

    /**
     * getTokenInfo reads a field literally named "data" through extractField rather than
     * extractData, and this token gives that field's type.
     */
    class TokenInfoToken : TypeToken<TokenInfo>()
}
