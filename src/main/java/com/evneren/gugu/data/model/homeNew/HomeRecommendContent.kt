/*
 * Groups one feed entry's content, featured header and block skeleton, each of which may be null,
 * so the entry can be sent through a Parcel. The companion object is both the Parcelable creator
 * and the holder of the integer type codes that RecommendType marks on HomeRecommendBones.type.
 * writeToParcel and the Parcel constructor must handle the three parts in the same order: content,
 * header, bones.
 */
package com.evneren.gugu.data.model.homeNew

import android.os.Parcel
import android.os.Parcelable

import com.evneren.gugu.data.model.home.recommend.FeaturedHeader
import com.evneren.gugu.data.model.home.recommend.RecommendContent

import java.io.Serializable

class HomeRecommendContent() : Parcelable,Serializable {
    companion object CREATOR : Parcelable.Creator<HomeRecommendContent> {

        override fun createFromParcel(parcel: Parcel): HomeRecommendContent {
            return HomeRecommendContent(parcel)
        }

        override fun newArray(size: Int): Array<HomeRecommendContent?> {
            return arrayOfNulls(size)
        }

            //轮播图
            const val TYPE_BANNER = 1
            //直播
            const val TYPE_LIVE = 12
            //热搜
            const val TYPE_ACTIVE = 2
            //广告
            const val TYPE_AD = 3
            //短短排行
            const val TYPE_SHORT_COMIC = 5
            //短剧
            const val TYPE_MOVIE = 6
            //圈子
            const val TYPE_CLUB = 4
            //漫画
            const val TYPE_COMIC = 7
            //排行
            const val TYPE_RANK = 8
            //活动
            const val TYPE_EVENT = 9
            //频道
            const val TYPE_CHANNEL = 10
            //专场
            const val TYPE_TOPIC = 11
            //Feed
            const val TYPE_FEED = 13
            //短视频
            const val TYPE_SHORT_VIDEO = 14
            //偶像路演
            const val TYPE_IDOL_GROUP  =  15


            /**
             * These two codes sit apart from the 1 to 15 range used by the other types.
             */
            const val TYPE_COMIC_FEED = 98
            const val TYPE_MOVIE_FEED = 99
    }
    /**
     * This annotation only marks an Int and lists no allowed values, so nothing checks that a
     * stored type is one of the codes above.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class RecommendType

    var content: RecommendContent? = null
    var featuredHeader: FeaturedHeader? = null
    var bones : HomeRecommendBones? = null

    constructor(parcel: Parcel) : this() {
        // Each read uses the class loader of the expected class so the nested Parcelable can be
        // rebuilt, and a part written as null is read back as null.
        content = parcel.readParcelable(RecommendContent::class.java.classLoader)
        featuredHeader  = parcel.readParcelable(FeaturedHeader::class.java.classLoader)
        bones = parcel.readParcelable(HomeRecommendBones::class.java.classLoader)

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(content, flags)
        parcel.writeParcelable(featuredHeader, flags)
        parcel.writeParcelable(bones, flags)
    }

    override fun describeContents(): Int {
        return 0
    }


}
