/*
 * Exposes MusicApi endpoints as Rx Observables of music categories, track lists, search and
 * recommendation results, system music and share outcomes. Every list call runs process() twice
 * and then pulls one named JSON field out with extractField and a TypeToken subclass declared
 * below. shareMusic instead uses extractData and maps the returned Int to a Boolean. The pageSize
 * property of 30 is what searchMusic sends, while listMusic and recommendMusic take their own
 * parameter, which defaults to 30.
 */
package com.evneren.gugu.data.repository

import com.google.gson.reflect.TypeToken
import com.evneren.gugu.data.model.short_video.LocalMusicInfo
import com.evneren.gugu.data.model.short_video.MusicCategory
import com.evneren.gugu.data.model.short_video.ShortMusic
import com.evneren.gugu.data.remote.api.MusicApi
import com.evneren.lib.data.response.ApiService
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 音乐资料仓库
 */
class MusicRepository(musicApi: MusicApi) : ApiService<MusicApi>(musicApi) {

    /**
     * 分页大小 30
     */
    val pageSize = 30

    /**
     * 获取音乐分类
     */
    fun listMusicCategory(): Observable<List<MusicCategory>> = api.getMusicCategoryList()
        .compose(process())
        .compose(process())
        .compose(extractField("typeAll", MusicCategoryListToken()))

    /**
     * 获取音乐分类的音乐列表
     */
    fun listMusic(categoryId: String, pageIndex: Int, pageSize: Int = 30): Observable<List<ShortMusic>> = api.getVideoMusicList(categoryId, pageIndex, pageSize)
        .compose(process())
        .compose(process())
        .compose(extractField("music", ShortMusicListToken()))

    /**
     * 搜索音乐
     */
    fun searchMusic(name: String, categoryId: String, pageIndex: Int): Observable<List<ShortMusic>> = api.searchMusic(name, pageIndex, pageSize)
        .compose(process())
        .compose(process())
        .compose(extractField("music", ShortMusicSearchToken()))

    /**
     * 推荐音乐
     */
    fun recommendMusic(pagerNum: Int, pageSize: Int = 30): Observable<List<ShortMusic>> = api.getMusicRecommendList(pagerNum, pageSize)
        .compose(process())
        .compose(process())
        .compose(extractField("music", ShortMusicRecommendToken()))

    /**
     * 分享音乐
     */
    fun shareMusic(id: String, type: Int): Observable<Boolean> = api.shareMusic(id, type)
        .compose(extractData())
        .compose(process())
        .map(SuccessFlagMapper)

    /**
     * 获取系统音乐列表
     */
    fun listSystemMusic(catId: Int): Observable<List<LocalMusicInfo>> = api.listSystemMusic(catId)
        .compose(process())
        .compose(process())
        .compose(extractField("list", LocalMusicListToken()))

    /**
     * Subclassing TypeToken keeps the List<MusicCategory> argument in the generic superclass,
     * where erasure cannot drop it. extractField relies on this to parse the "typeAll" field into
     * a typed list.
     */
    class MusicCategoryListToken : TypeToken<List<MusicCategory>>()

    class ShortMusicListToken : TypeToken<List<ShortMusic>>()

    /**
     * Holds the same type as ShortMusicListToken, and searchMusic uses it for its "music" field.
     */
    class ShortMusicSearchToken : TypeToken<List<ShortMusic>>()

    class ShortMusicRecommendToken : TypeToken<List<ShortMusic>>()

    class LocalMusicListToken : TypeToken<List<LocalMusicInfo>>()

    /**
     * Maps shareMusic's extracted Int to success: 1 gives true, and any other value, such as 0 or
     * 2, gives false.
     */
    object SuccessFlagMapper : Function<Int, Boolean> {

        override fun apply(t: Int): Boolean = t == 1
    }

    /**
     * 供某些接口做类型转换用的TypeToken.
     */
    class IntegerTypeToken : TypeToken<Int>()

}
