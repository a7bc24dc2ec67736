/*
 * Models a user's profile as it arrives in JSON, with Gson binding each field to the key in its
 * @SerializedName and leaving fields whose key is absent at null or 0. Nested classes describe the
 * sub-objects: the current channel, the constellation, the VIP details, the club home page with
 * its members and upgrade scales, the benefit entries and the VIP entrance. Each of them
 * implements Serializable. A whole profile can go through Java serialization only if every
 * non-null referenced object is serializable too, including the imported UserLevel and
 * CharacterCardSetting instances. Many counts and flags are declared as String while others are
 * int, so the declared type decides how a value must be read.
 */
package com.evneren.gugu.data.model.user.transfer;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.user.CharacterCardSetting;
import com.evneren.gugu.data.model.user.UserLevel;

import java.io.Serializable;
import java.util.List;

public class UserProfile implements Serializable {
    /**
     * Fixes the stream identity for Java serialization; changing it makes previously serialized
     * profiles fail to read back with InvalidClassException, while adding fields alone does not.
     */
    private static final long serialVersionUID = -7195738286242298332L;
    @SerializedName("chuman_id")
    public String chumanId;// chumanID
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("head_frame")
    public String avatarFrame;
    @SerializedName("head_frame_id")
    public String avatarFrameId;
    /**
     * Read from the top-level "channel_id" key independently of channelInfo.channelId; nothing
     * here keeps the two equal, so code relying on one should not assume the other matches.
     */
    @SerializedName("channel_id")
    public String channelId; // 当前用户默认部落ID
    /**
     * Unlike most keys here this one is camelCase, so the JSON must spell it "channelInfo"; when
     * the key is absent the field stays null and must be checked before use.
     */
    @SerializedName("channelInfo")
    public ChannelInfo channelInfo;
    @SerializedName("created")
    public String created;
    @SerializedName("day_id")
    public String dayId;
    @SerializedName("editor_time")
    public String editorTime;
    @SerializedName("email")
    public String email;
    @SerializedName("email_verified")
    public String emailVerified;
    @SerializedName("favorite_notify")
    public String favoriteNotify;
    @SerializedName("hide_all_comics")
    public String hideAllComics;
    /**
     * Declared int although the other identifiers in this class are Strings, so it defaults to 0
     * when the key is missing.
     */
    @SerializedName("installation_id")
    public int installationId;
    @SerializedName("is_editor")
    public int isEditor;
    @SerializedName("last_opened")
    public String lastOpened;
    /**
     * A String kept apart from the structured userLevel object and the int identityLevel; each is
     * decoded from its own key.
     */
    @SerializedName("level")
    public String level;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("mobile_verified")
    public String mobileVerified;
    @SerializedName("month_id")
    public String monthId;
    @SerializedName("year_id")
    public String yearId;
    @SerializedName("music")
    public int music;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("notify_sound")
    public String notifySound;
    @SerializedName("notify_sound_enabled")
    public String notifySoundEnabled;
    @SerializedName("password")
    public String password;
    @SerializedName("sfx")
    public String sfx;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("user_token")
    public String userToken;
    @SerializedName("username")
    public String username;
    @SerializedName("vibration")
    public String vibration;
    @SerializedName("featured_num")
    public String featuredNum;
    @SerializedName("rank_likes")
    public String rankLikes;
    @SerializedName("likes")
    public String likes;
    @SerializedName("rank_rating")
    public String rankRating;
    @SerializedName("rating")
    public String rating;
    @SerializedName("rank_comments")
    public String rankComments;
    @SerializedName("comments")
    public String comments;
    @SerializedName("current_version")
    public String currentVersion;
    /**
     * The gold, copper and silver counts are Strings, so arithmetic needs parsing and a null or
     * non-numeric value has to be handled by the caller; coins and gems below are ints instead.
     */
    @SerializedName("gold_num")
    public String goldNum;
    @SerializedName("copper_num")
    public String copperNum;
    @SerializedName("silver_num")
    public String silverNum;
    @SerializedName("desc")
    public String description;
    @SerializedName("location")
    public String location;
    @SerializedName("age")
    public String age;
    @SerializedName("birthday")
    public String birthday;
    @SerializedName("country")
    public String country;
    /**
     * Int fields default to 0 when their key is absent, so 0 cannot tell a missing value from a
     * real zero.
     */
    @SerializedName("coins")
    public int coins;
    @SerializedName("comic_count")
    public int comicCount;
    @SerializedName("drama_group_count")
    public int dramaGroupCount;
    @SerializedName("fans_count")
    public int fansCount;
    @SerializedName("follows_count")
    public int followsCount;
    @SerializedName("works_num")
    public int workNum;
    @SerializedName("language")
    public String language;
    @SerializedName("rated")
    public int rated;
    @SerializedName("sex")
    public String sex;
    /**
     * The int flags such as this one have no constants in this class; the only value spelled out
     * here is 1 for followed on hasFollow.
     */
    @SerializedName("in_black")
    public int inBlack;
    @SerializedName("is_friend")
    public int isFriend; // 评论用户是否是好友关系
    @SerializedName("is_expert")
    public int isExpert;//是否是官方认证
    @SerializedName("device")
    public String device;
    @SerializedName("role_num")
    public int roleNum;
    @SerializedName("gems")
    public int gems;
    @SerializedName("ticket")
    public int ticket;
    @SerializedName("has_follow")
    public int hasFollow; // 是否关注（已关注-- 1）
    @SerializedName("is_vip")
    public int isVip;// 是否是vip
    /**
     * Matched by the camelCase key "userLevel", unlike the snake_case keys around it.
     */
    @SerializedName("userLevel")
    public UserLevel userLevel;
    @SerializedName("fame_value")
    public int fameValue;

    @SerializedName("setting")
    public CharacterCardSetting setting;

    @SerializedName("is_pay_author")
    public int isPayAuthor;

    /**
     * Decoded separately from gems; no code here relates the two counts.
     */
    @SerializedName("gold_gems")
    public int goldGems;

    @SerializedName("favorite_count")
    public String favoriteCount;

    @SerializedName("comment_notify")
    public String commentNotify;

    @SerializedName("allow_favorite")
    public String allowFavorite;

    @SerializedName("has_channel")
    public int hasChannel;

    @SerializedName("intro")
    public String intro;

    @SerializedName("share_url")
    public String shareUrl;
    @SerializedName("constellation")
    public Constellation constellation;
    /**
     * Null when the response carries no "vip_info" object, so callers check it before reading
     * remainderDays or returnInfo.
     */
    @SerializedName("vip_info")
    public VipInfo vipInfo;
    /**
     * 角色卡背景图
     */
    @SerializedName("background_img")
    public String backgroundImg;
    @SerializedName("identity_level")
    public int identityLevel;
    @SerializedName("identity_desc")
    public String identityDesc;
    @SerializedName("auth_url")
    public String authUrl;
    @SerializedName("has_gold_new")
    public int hasGoldNew;
    @SerializedName("club_info")
    public ClubHomePageData clubInfo;

    @SerializedName("experience")
    public int experience;

    @SerializedName("region_member_level")
    public int regionMemberLevel;

    /**
     * This and the next two red-point counters use camelCase keys ("boxRedPoint", "medalRedPoint",
     * "userHonorRedPoint"), so renaming those keys to snake_case would stop them being filled.
     */
    @SerializedName("boxRedPoint")
    public int boxRedPoint;

    @SerializedName("medalRedPoint")
    public int medalRedPoint;

    @SerializedName("userHonorRedPoint")
    public int userHonorRedPoint;

    /**
     * Decoded apart from isVip; nothing here derives one from the other.
     */
    @SerializedName("vip_type")
    public int vipType;
    @SerializedName("vip_entrance")
    public VipEntrance vipEntrance;


    /**
     * Decoded from the "channelInfo" object; its channelId is a separate copy from
     * UserProfile.channelId.
     */
    public static class ChannelInfo implements Serializable {
        private static final long serialVersionUID = -5415336017669673511L;
        /**
         * 当前部落ID
         */
        @SerializedName("channel_id")
        public String channelId;
        /**
         * 当前部落的头像 路径
         */
        @SerializedName("title_image")
        public String titleImage;
        /**
         * 当前部落的标题
         */
        @SerializedName("title")
        public String title;
        /**
         * 当前部落成员身份标识
         * member_type:
         * ['type']
         * 1：成员
         * 2：副组长
         * 4：组长
         */
        @SerializedName("member_type")
        public int memberType;

        /**
         * 是否是主编
         * 1:是
         * 0:否
         */
        @SerializedName("is_chief_editor")
        public int isChiefEditor;
    }

    /**
     * Pairs an int key with a display name, both taken from the "constellation" object.
     */
    public static class Constellation implements Serializable {

        private static final long serialVersionUID = -5120360990647133037L;

        @SerializedName("key")
        public int key;

        @SerializedName("name")
        public String name;
    }

    public static class VipInfo implements Serializable {

        private static final long serialVersionUID = 5606833784333815307L;

        @SerializedName("remainder_days")
        public int remainderDays;

        @SerializedName("expiry_date")
        public String expiryDate;

        @SerializedName("privilege_num")
        public int privilegeNum;

        private int clocked;

        /**
         * Reuses the JSON keys "remainder_days", "res_type" and "res_value" one level down, but
         * each level is read from its own object.
         */
        @SerializedName("return_info")
        public ReturnInfo returnInfo;

        @SerializedName("res_type")
        public int resType;

        @SerializedName("res_value")
        public int resValue;

        /**
         * Its "remainder_days" value lands in boxRemainderDays, a different Java name from
         * VipInfo.remainderDays, so a search by field name will not find both.
         */
        public static class ReturnInfo implements Serializable {
            private static final long serialVersionUID = 7954600169072629838L;
            @SerializedName("remainder_days")
            public int boxRemainderDays;
            @SerializedName("res_type")
            public int resType;
            @SerializedName("res_value")
            public int resValue;
        }
    }

    /**
     * One upgrade scale of a club, used as the element type of ClubHomePageData.scaleList.
     */
    public static class ComicClubUpgrade implements Serializable {
        private static final long serialVersionUID = 8505337335658774861L;

        @SerializedName("id")
        public String id;
        @SerializedName("img")
        public String img;
        @SerializedName("img_small")
        public String imgSmall;
        @SerializedName("img_big")
        public String imgBig;
        @SerializedName("desc")
        public String desc;
        @SerializedName("name")
        public String name;
        @SerializedName("club_level")
        public int clubLevel;
        @SerializedName("price")
        public int price;
        @SerializedName("currency")
        public int currency;
        @SerializedName("allow_work_num")
        public int allowWorkNum;
        @SerializedName("member_num")
        public int memberNum;
        @SerializedName("is_use")
        public int isUse;
        @SerializedName("is_buy")
        public int isBuy;
        @SerializedName("is_upgrade")
        public int isUpgrade;
        @SerializedName("border_color")
        public String borderColor;
    }

    /**
     * One club member, used as the element type of ClubHomePageData.memberList.
     */
    public static class ComicClubMember implements Serializable {

        private static final long serialVersionUID = -2921115470358741721L;

        /**
         * An int here while UserProfile.userId is a String, so comparing the two needs a
         * conversion.
         */
        @SerializedName("user_id")
        public int userId;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("userLevel")
        public UserLevel userLevel;
        /**
         * ComicClubPost here resolves to the class nested in ComicClubMember, not the identically
         * named one inside ClubHomePageData.
         */
        @SerializedName("type")
        public ComicClubPost type;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("sex")
        public String sex;

        @SerializedName("is_vip")
        public int isVip;

        @SerializedName("award_count")
        public int awardCount;

        @SerializedName("featured_num")
        public int featuredNum;

        @SerializedName("name")
        public int name;

        @SerializedName("join_time")
        public String joinTime;

        public static class ComicClubPost implements Serializable {
            private static final long serialVersionUID = 2925265751492053589L;

            @SerializedName("name")
            public String name;

            @SerializedName("member_type_id")
            public int memberTypeId;
        }
    }

    /**
     * Decoded from the "club_info" key into clubInfo; its List fields stay null when their keys
     * are missing, and Gson fills the present ones with ArrayList instances, which are
     * serializable.
     */
    public static class ClubHomePageData implements Serializable {

        private static final long serialVersionUID = -2731922032372736024L;

        @SerializedName("club_id")
        public String clubId;

        @SerializedName("magazine_id")
        public String magazineId;

        /**
         * ComicClubPost resolves to the nested class below, a separate type from
         * ComicClubMember.ComicClubPost with the same fields; values of one cannot be assigned to
         * the other.
         */
        @SerializedName("user_type")
        public ComicClubPost userType;

        @SerializedName("name")
        public String name;

        @SerializedName("member_num")
        public int memberNum;

        @SerializedName("level")
        public int level;

        @SerializedName("message_num")
        public String messageNum ;

        @SerializedName("style_name")
        public String styleName;

        @SerializedName("rank_status")
        public int rankStatus;

        @SerializedName("banner_url")
        public String bannerUrl;

        @SerializedName("scale_banner_img")
        public String scaleBannerImg;

        @SerializedName("work_comment_num_new")
        public String workCommentNumNew;

        /**
         * Holds the join-permission status; null when "status" is absent.
         */
        @SerializedName("status")
        public Status status;

        @SerializedName("member_list")
        public List<ComicClubMember> memberList;

        @SerializedName("descp")
        public String descp;

        @SerializedName("active_rank")
        public int activeRank;

        @SerializedName("create_club_coins")
        public String createClubCoins;

        @SerializedName("img_big")
        public String imgBig;

        @SerializedName("img_small")
        public String imgSmall;

        @SerializedName("scale_list")
        public List<ComicClubUpgrade> scaleList;

        @SerializedName("allow_member_num")
        public int allowMemberNum;


        @SerializedName("is_sign")
        public int isSign;

        /**
         * Elements use the BenefitList class declared at UserProfile level after this one.
         */
        @SerializedName("benefit_list")
        public List<BenefitList> benefitList;

        @SerializedName("club_type_name")
        public String clubTypeName;

        @SerializedName("logo_frame")
        public int logoFrame;

        @SerializedName("logo_url")
        public String logoUrl ;

        @SerializedName("has_follow")
        public int hasFollow;

        @SerializedName("group_count")
        public int groupCount;

        @SerializedName("no_audit")
        public int noAudit;

        @SerializedName("group_count_limit")
        public int groupCountLimit;

        /**
         * Has its own serialVersionUID, so its serialized form is independent of the identically
         * shaped class in ComicClubMember.
         */
        public static class ComicClubPost implements Serializable {

            private static final long serialVersionUID = 6388471532563003231L;

            @SerializedName("name")
            public String name;

            @SerializedName("member_type_id")
            public int memberTypeId;
        }

        public static class Status implements Serializable {
            private static final long serialVersionUID = -3391351548773732622L;

            @SerializedName("name")
            public String name;
            @SerializedName("join_permiss_status_id")
            public int joinPermissStatusId;

        }
    }
    /**
     * Declared at UserProfile level but referenced only by ClubHomePageData.benefitList in this
     * file.
     */
    public static class BenefitList implements Serializable {

        private static final long serialVersionUID = -7750381116010924393L;

        @SerializedName("title")
        public String title;
        @SerializedName("title_image")
        public String titleImage;
    }

    /**
     * Its remainderDays is read from the "vip_entrance" object, separately from
     * VipInfo.remainderDays, so the two values may differ.
     */
    public static class VipEntrance implements Serializable {


        private static final long serialVersionUID = -8147360800710784608L;
        /**
         * 点击项名称
         */
        @SerializedName("title")
        public String title;

        /**
         * 点击项副标题
         */
        @SerializedName("subtitle")
        public String subtitle;

        /**
         * 0:展示入口 1 点击入口 购买会员, 2点击入口续费
         */
        @SerializedName("is_purchased")
        public int isPurchased;

        /**
         * 1.在所有时间都展示 2.会员状态为展示（剩余天数）  3.会员状态为展示（优惠券数量）
         */
        @SerializedName("state")
        public int state;
        /**
         * 是否有优惠券 1有 2无
         */
        @SerializedName("discount_coupon")
        public int discountCoupon;
        /**
         * 会员剩余天数
         */
        @SerializedName("remainder_days")
        public int remainderDays;
    }
}
