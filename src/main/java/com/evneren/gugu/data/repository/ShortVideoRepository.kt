/*
 * Wraps ShortVideoService calls in RxJava streams for the short-video screens. Most methods send
 * the raw response through processTransformer, which by its signature turns a ResponseWrapper<T>
 * stream into a T stream, and then through processCheckTransformer; both come from ApiService.
 * Nested Function, Consumer and TypeToken classes plug into those streams as mappers, side-effect
 * hooks and Gson type carriers. For publishing, upload consumers and UploadTransformer write
 * progress into Ref.DoubleRef boxes. PublishVideoFunction reads three such boxes to decide whether
 * to call publishVideo or only report partial progress.
 */
package com.evneren.gugu.data.repository

import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.evneren.gugu.data.component.qiniu.ImageUploadInfo
import com.evneren.gugu.data.component.qiniu.ImageUploader
import com.evneren.gugu.data.component.qiniu.UploadInfo
import com.evneren.gugu.data.model.common.Category
import com.evneren.gugu.data.model.school.LocalVideoInfo
import com.evneren.gugu.data.model.config.RegisterStrategyInfo
import com.evneren.gugu.data.model.short_video.ShortVideoBannerModel
import com.evneren.gugu.data.model.short_video.ShortVideoHomeCheckShow
import com.evneren.gugu.data.model.short_video.ShortVideoHomeWrapper
import com.evneren.gugu.data.model.short_video.ShortVideoItemVal
import com.evneren.gugu.data.model.short_video.ShortVideoWhite
import com.evneren.gugu.data.model.tag.Tag
import com.evneren.gugu.data.preference.UserSettings
import com.evneren.gugu.data.remote.api.ShortVideoService
import com.evneren.lib.data.response.ApiService
import com.evneren.lib.data.response.ResponseWrapper
import com.evneren.lib.json.JsonUtils
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.io.File
import kotlin.jvm.internal.Ref

class ShortVideoRepository(api: ShortVideoService) : ApiService<ShortVideoService>(api) {

    companion object {
        /**
         * The companion has no repository instance of its own, so the static helpers reach the
         * service through the instance passed in.
         */
        private fun getApi(root: ShortVideoRepository) = root.api
        /**
         * JvmStatic lets Java callers write ShortVideoRepository.checkShowVideoEdit(repo) without
         * going through Companion. The same code string is also sent by getRegisterStrategy, but
         * to a different endpoint.
         */
        @JvmStatic
        fun checkShowVideoEdit(root: ShortVideoRepository): Observable<String?> {
            // The response passes through ResponseMapper first and then ResponseTransformer.
            return getApi(root).checkShowVideoEdit("1001005003")
                    .compose(processTransformer())
                    .compose(processCheckTransformer())
        }
        /**
         * Kept generic so each call site infers T from its service method's ResponseWrapper type.
         */
        private fun <T> processTransformer(): ObservableTransformer<ResponseWrapper<T>, T> {
            return ApiService.extractData()
        }
        private fun <T> processCheckTransformer(): ObservableTransformer<T, T> {
            return ApiService.process()
        }
    }

    /**
     * Maps any emission to true, ignoring its value.
     */
    object AlwaysTrue : Function<Any, Any> {
        override fun apply(t: Any): Any = true
    }

    /**
     * Subclassing TypeToken records the generic argument at runtime, which Gson needs because type
     * erasure would otherwise lose it; the other TypeToken subclasses here follow the same
     * pattern.
     */
    class StringTypeToken : TypeToken<String?>()
    object SuccessCheck : Function<Any, Any> {
        /**
         * Returns true only for the exact, case-sensitive string "success"; a non-String input
         * fails the cast with ClassCastException.
         */
        override fun apply(t: Any): Boolean = TextUtils.equals(t as String, "success")
    }

    class ShortVideoItemListTypeToken : TypeToken<ArrayList<ShortVideoItemVal>>()

    /**
     * Unlike checkShowVideoEdit, this sends the shorter code "1001005".
     */
    fun checkShowTab(): Observable<ShortVideoHomeCheckShow> = api.checkShowTab("1001005")
            .compose(processTransformer())
            .compose(processCheckTransformer())

    class ShortVideoItemListTypeToken2 : TypeToken<ArrayList<ShortVideoItemVal>>()

    class ShortVideoWhiteTypeToken : TypeToken<ShortVideoWhite>()

    // Stores the server-provided video limits in the user settings.
    object ShortVideoWhiteConsumer : Consumer<Any> {
        override fun accept(t: Any) {
            // The cast requires the upstream to emit ShortVideoWhite; isWhiteList parses into that
            // type before this runs.
            val white = t as ShortVideoWhite
            UserSettings.getUserStore().minShortVideoDuration = white.minVideoDuration
            UserSettings.getUserStore().maxShortVideoDuration = white.maxVideoDuration
            UserSettings.getUserStore().maxShortVideoFileSize = white.maxVideoFileSize
        }
    }

    class CategoryListTypeToken : TypeToken<List<Category>>()

    class CategoryListTypeToken2 : TypeToken<List<Category>>()

    class TagListTypeToken : TypeToken<List<Tag>>()

    /**
     * Writes each upload percent into the shared box, so a holder of the same DoubleRef, such as
     * PublishVideoFunction, sees the latest value.
     */
    class QiniuProgressConsumer(private val progress: Ref.DoubleRef) : Consumer<Any> {
        override fun accept(info: Any) {
            progress.element = (info as ImageUploadInfo).percent
        }
    }

    class QiniuUploadResultConsumer(private val progress: Ref.DoubleRef) : Consumer<Any> {
        override fun accept(info: Any) {
            progress.element = (info as UploadInfo).percent
        }
    }

    // Merges an extra upload into the stream; without a file or path the progress counts as complete.
    class UploadTransformer(private val file: File?, private val path: String?, private val progress: Ref.DoubleRef) : ObservableTransformer<UploadInfo, UploadInfo> {
        /**
         * Runs inside flatMap of Observable.just(0), so uploadImage is called only when the stream
         * is subscribed, not when compose is applied.
         */
        private class UploadMergeFunction(private val transformer: UploadTransformer) : Function<Any, Observable<UploadInfo>> {

            private class UploadResultConsumer(private val merge: UploadMergeFunction) : Consumer<Any> {
                override fun accept(info: Any) {
                    merge.transformer.progress.element = (info as UploadInfo).percent
                }
            }

            override fun apply(t: Any): Observable<UploadInfo> {
                // The !! assertions hold because this function is only built in the branch where
                // path is non-empty and file is non-null.
                return ImageUploader.uploadImage(transformer.path!!, transformer.file!!).doOnNext(UploadResultConsumer(this))
            }
        }

        override fun apply(observable: Observable<UploadInfo>): ObservableSource<UploadInfo> {
            return if (path.isNullOrEmpty() || file == null) {
                // Set when compose is applied, before any subscription, so a reader counts this
                // part as finished at once.
                progress.element = 1.0
                observable
            } else {
                // mergeWith interleaves the caller's UploadInfo events with the extra upload's
                // events; the merged stream ends only after both complete.
                observable.mergeWith(Observable.just(0).flatMap(UploadMergeFunction(this)))
            }
        }
    }

    // Publishes the video once the average of the three upload progresses reaches 1.0.
    class PublishVideoFunction(
            private val repository: ShortVideoRepository,
            private val videoProgress: Ref.DoubleRef,
            private val coverProgress: Ref.DoubleRef,
            private val thirdProgress: Ref.DoubleRef,
            private val title: String?,
            private val videoType: Int,
            private val info: LocalVideoInfo,
            private val description: String?,
            private val location: String?,
            private val ownerName: String?,
            private val topic: String?,
            private val isPrivate: Boolean,
            private val category: Category?,
            private val subCategory: Category?,
            private val tags: List<Tag>?,
            private val sourceUrl: String) : Function<Any, Any> {

        /**
         * Pairs the progress that allowed publishing with the returned item, so callers get the
         * same Pair shape as the not-ready branch.
         */
        private class VideoItemPairMapper(private val progress: Double) : Function<Any, Any> {
            override fun apply(t: Any): Any {
                return (progress to (t as ShortVideoItemVal))
            }
        }

        override fun apply(t: Any): Any {
            // Example: video 1.0, cover 1.0 and third 0.5 give 2.5 / 3.0 ≈ 0.833, so nothing is
            // published and (0.833, null) is emitted. Only three values of 1.0 give exactly 1.0.
            val allProgress = (videoProgress.element + coverProgress.element + thirdProgress.element) / 3.0
            return if (allProgress == 1.0) {
                // Null title and paths become "", and a missing category becomes "". Tags are sent
                // as their ids joined by commas, for example ids a and b become "a,b", with ""
                // when tags is null. The timestamp is taken when apply runs.
                repository.api.publishVideo(
                        title ?: "",
                        videoType,
                        info.videoQiniuPath ?: "",
                        info.coverImageQiniuPath ?: "",
                        null,
                        info.duration,
                        info.width,
                        info.height,
                        System.currentTimeMillis(),
                        description,
                        location,
                        ownerName,
                        topic,
                        if (isPrivate) 1 else 0,
                        category?.id ?: "",
                        subCategory?.id ?: "",
                        tags?.map { tag -> tag.id }?.joinToString(",") ?: "",
                        sourceUrl)
                        .compose(processTransformer())
                        .compose(processCheckTransformer())
                        .map(VideoItemPairMapper(allProgress))
            } else {
                // The second element is null here, unlike the success branch, which carries the
                // published item.
                Observable.just(allProgress to null)
            }
        }
    }

    // Home feed (used by the home screen): banners, my videos, recommendations, the short-video
    // limits (stored by ShortVideoWhiteConsumer) and the editor entry strategy.
    fun getShortVideoBanner(): Observable<ArrayList<ShortVideoBannerModel>> = api.getHomeBanner()
            .compose(processTransformer())
            .compose(processCheckTransformer())

    /**
     * The "list" key and the token are handed to extractField, which yields the
     * ArrayList<ShortVideoItemVal> type in place of processTransformer.
     */
    fun getMyShortVideoList(page: Int, pageSize: Int): Observable<ArrayList<ShortVideoItemVal>> =
            api.getMyShortVideoList(page, pageSize)
                    .compose(extractField("list", ShortVideoItemListTypeToken()))
                    .compose(processCheckTransformer())

    fun getRecommendShortVideo(page: Int, pageSize: Int, sceneId: String): Observable<ShortVideoHomeWrapper> =
            api.getRecommendShortVideoList(page, pageSize, sceneId)
                    .compose(processTransformer())
                    .compose(processCheckTransformer())

    /**
     * The extracted value is parsed into ShortVideoWhite with JsonUtils and then saved by
     * ShortVideoWhiteConsumer for each emission. Unlike the other calls, this stream does not go
     * through processCheckTransformer.
     */
    fun isWhiteList(): Observable<ShortVideoWhite> = api.isWhiteList()
            .compose(processTransformer())
            .map { JsonUtils.fromJson(it, ShortVideoWhiteTypeToken()) }
            .doOnNext(ShortVideoWhiteConsumer)

    /**
     * Sends the same code as checkShowVideoEdit, but to checkShowEditor.
     */
    fun getRegisterStrategy(): Observable<RegisterStrategyInfo> = api.checkShowEditor("1001005003")
            .compose(processTransformer())
            .compose(processCheckTransformer())
}
