package com.evneren.gugu.data.model.home.recommend;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * Lists are parceled in a fixed order, banners then entries. The Parcel constructor must read them
 * in exactly the order writeToParcel writes them.
 */
public class FeaturedHeader implements Parcelable {
    public FeaturedHeader() {
    }

    @SerializedName("banner_list") public List<Banner> banners;
    @SerializedName("active_block") public List<Entry> entries;

    protected FeaturedHeader(Parcel in) {
        // A null list is written as a null marker and read back as null, so a missing list stays
        // null after a round trip.
        banners = in.createTypedArrayList(Banner.CREATOR);
        entries = in.createTypedArrayList(Entry.CREATOR);
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(banners);
        dest.writeTypedList(entries);
    }

    /**
     * Returns 0 because neither nested type carries file descriptors.
     */
    @Override public int describeContents() {
        return 0;
    }

    public static final Creator<FeaturedHeader> CREATOR = new Creator<FeaturedHeader>() {
        @Override public FeaturedHeader createFromParcel(Parcel in) {
            return new FeaturedHeader(in);
        }

        @Override public FeaturedHeader[] newArray(int size) {
            return new FeaturedHeader[size];
        }
    };

    /** 头部轮播Banner模型 */
    public static class Banner implements Parcelable {

        /**
         * These annotations have SOURCE retention and no list of allowed values, so they only mark
         * intent and do not restrict the ints.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface NavigationBanner {}

        /**
         * Banner uses 1 for native and 2 for browser. Entry uses the opposite order: 1 for H5 and
         * 2 for a native Activity.
         */
        public static final int NAVIGATE_TO_NATIVE = 1;
        public static final int NAVIGATE_TO_BROWSER = 2;

        @Retention(RetentionPolicy.SOURCE)
        public @interface BannerType {}
        /**
         * Codes are listed out of numeric order, and 2 to 5 are not defined in this class.
         */
        public static final int TYPE_NEWS = 1;// 新闻
        public static final int TYPE_SPECIAL = 13;// 专辑
        public static final int TYPE_SERIAL_COMIC = 7;// 连载
        public static final int TYPE_PRODUCED = 8;// 满星制作
        public static final int TYPE_MATCH = 6;// 赛事
        public static final int TYPE_WEB_MATCH = 12;// 网页赛事
        public static final int TYPE_DRAMA_SERIAL = 9;// 原创短剧
        public static final int TYPE_MOVIE_SERIAL = 10;// 原创动画
        public static final int TYPE_MOVIE_SINGLE = 11;// 单体动画
        public static final int TYPE_POST = 14;// 广场帖子
        public static final int TYPE_TOPIC = 15;// 广场话题聚合页
        public static final int TYPE_STORE = 16;// 商店
        public static final int TYPE_CUSTOM_SHOP = 17;// 自定义设置书城中部分商店页面

        public static final int TYPE_RECHARGE_PROMOTION = 18;// 消费回馈
        public static final int TYPE_WINTER_PROMOTION = 19;
        public static final int TYPE_ISLAND = 20;// 流化岛

        public static final int TYPE_WEB = 21;// 网页
        public static final int TYPE_CLOTHING_STORE = 22;// 店铺
        public static final int TYPE_MOVIE_EGG = 23;// 彗星来袭

        public static final int TYPE_CLOTHING_STORE_RECOMMEND = 24;// 推荐页
        public static final int TYPE_CLOTHING_STORE_GIFT_PKG = 25;// 礼包页
        public static final int TYPE_LIVING_ROOM = 26;// 直播间
        public static final int TYPE_COMIC = 27;// 漫画
        public static final int TYPE_OUTSIDE_WEB = 28;// 外部网页
        public static final int TYPE_CHARACTER_CREATE = 29; //角色创建
        public static final int TYPE_TEMPLATE_NEWER = 30; //新版新功能引导
        public static final int TYPE_TEMPLATE = 31;// 模板
        public static final int TYPE_PENCIL = 32;// 铅笔编辑活动地址
        public static final int TYPE_HOME_LIVE = 33;// 壳直播页
        public static final int TYPE_WOKE_RANKING = 34;// 指定id下的热门排行榜
        public static final int TYPE_VIP = 35;
        public static final int TYPE_ZONE = 36;// 空间
        public static final int TYPE_OTHER_ZONE = 37;// 他人空间
        public static final int TYPE_CLUB_TAB = 38; // 工会模块
        public static final int TYPE_SP_STORE_TAB = 39;// 特殊商店页面
        public static final int TYPE_SHORT_VIDEO_EDIT = 40;// 短视频编辑

        /**
         * A missing obj_jump_type leaves 0, which matches neither navigation constant.
         */
        @SerializedName("obj_jump_type") @NavigationBanner public int navigationType;
        @SerializedName("obj_id") public String id;

        /** 新活动，这里会返回为字符串类型 */
        @SerializedName("banner_id") public String bannerId;

        @SerializedName("obj_type") @BannerType public int type;
        @SerializedName("obj_name") public String title;
        @SerializedName("obj_img") public String image;
        @SerializedName("obj_url") public String linkWebUrl;
        @SerializedName("obj_clothing_tab_id") public String clothingTabId;

        /** 服装店页面 是否展示导航栏 */
        public boolean isShow;
        public Uri bannerUri;

        /**
         * The read order must mirror writeToParcel field for field. A mismatch shifts every later
         * value.
         */
        protected Banner(Parcel in) {
            navigationType = in.readInt();
            id = in.readString();
            bannerId = in.readString();
            type = in.readInt();
            title = in.readString();
            image = in.readString();
            linkWebUrl = in.readString();
            clothingTabId = in.readString();
            // The boolean travels as a byte: 1 for true, 0 for false.
            isShow = in.readByte() != 0;
            // Uri's class loader is needed to recreate the Uri. A null Uri is written as a null
            // marker and read back as null.
            bannerUri = in.readParcelable(Uri.class.getClassLoader());
        }

        @Override public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(navigationType);
            dest.writeString(id);
            dest.writeString(bannerId);
            dest.writeInt(type);
            dest.writeString(title);
            dest.writeString(image);
            dest.writeString(linkWebUrl);
            dest.writeString(clothingTabId);
            dest.writeByte((byte) (isShow ? 1 : 0));
            dest.writeParcelable(bannerUri, flags);
        }

        @Override public int describeContents() {
            return 0;
        }

        public static final Creator<Banner> CREATOR = new Creator<Banner>() {
            @Override public Banner createFromParcel(Parcel in) {
                return new Banner(in);
            }

            @Override public Banner[] newArray(int size) {
                return new Banner[size];
            }
        };
    }

    /** 头部重要入口 */
    public static class Entry implements Parcelable {
        @Retention(RetentionPolicy.SOURCE)
        public @interface EntryType {}

        @Retention(RetentionPolicy.SOURCE)
        public @interface NavigationEntry {}

        /**
         * Here 1 means H5 and 2 a native Activity, which is the reverse of Banner's
         * NAVIGATE_TO_NATIVE = 1.
         */
        public static final int NAVIGATE_TO_H5 = 1;// 跳转 H5 页面
        public static final int NAVIGATE_TO_ACTIVITY = 2; // 跳转 原生 Activity

        /**
         * The numbering has gaps at 8, 9, 11 and 12, and the codes are read from sp_type.
         */
        public static final int TYPE_COMIC_MATCH = 1;// 漫画赛事
        public static final int TYPE_COMIC_HUATI = 2;// 漫画话题
        public static final int TYPE_COMIC_SCHOOL = 3;// 漫画学院
        public static final int TYPE_SPECIAL_TOPIC = 4;// 专辑
        /** 部落 */
        public static final int TYPE_TRIBE = 5;
        public static final int TYPE_COMIC_DRAMA = 6;// 漫画新番
        public static final int TYPE_COMIC_CATEGORY = 7;// 漫画题材
        public static final int TYPE_PRODUCED = 10;// 精品
        public static final int TYPE_MOVIE = 13;// 动画
        public static final int TYPE_MOVIE_EGG = 14;// 彗星来袭
        public static final int TYPE_WORK_RANK = 15;// 作品排行
        public static final int TYPE_TOY = 16;// 谷谷酷玩

        /** 入口id */
        @SerializedName("block_id") public int id;

        /** 入口标题 */
        @SerializedName("title") public String title;

        /** 入口图片 */
        @SerializedName("img_url") public String imageUrl;
        /**
         * A separate image URL, not derived from imageUrl.
         */
        @SerializedName("img_url_new") public String imageUrlWithNewTag;

        /** 目标导航(H5,Activity) */
        @SerializedName("type") public @NavigationEntry int navigationType;

        /** 目标内容(漫画漫画,Activity) */
        @SerializedName("sp_type") public @EntryType int type;

        /** 网页Url */
        @SerializedName("redirecting_url") public String navWebUrl;

        /** Activity目标 Id */
        @SerializedName("redirecting_id") public int navId;

        /** 是否具有 new 标签 */
        @SerializedName("has_new") public int hasNewInt;

        @SerializedName("act_id")
        public String actId;

        /**
         * The same rule as Banner applies: the read order must mirror writeToParcel across all ten
         * fields, starting with id.
         */
        protected Entry(Parcel in) {
            id = in.readInt();
            title = in.readString();
            imageUrl = in.readString();
            imageUrlWithNewTag = in.readString();
            navigationType = in.readInt();
            type = in.readInt();
            navWebUrl = in.readString();
            navId = in.readInt();
            // has_new is an int flag and stays an int through the parcel.
            hasNewInt = in.readInt();
            actId = in.readString();
        }

        @Override public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(title);
            dest.writeString(imageUrl);
            dest.writeString(imageUrlWithNewTag);
            dest.writeInt(navigationType);
            dest.writeInt(type);
            dest.writeString(navWebUrl);
            dest.writeInt(navId);
            dest.writeInt(hasNewInt);
            dest.writeString(actId);
        }

        @Override public int describeContents() {
            return 0;
        }

        public static final Creator<Entry> CREATOR = new Creator<Entry>() {
            @Override public Entry createFromParcel(Parcel in) {
                return new Entry(in);
            }

            @Override public Entry[] newArray(int size) {
                return new Entry[size];
            }
        };
    }
}
