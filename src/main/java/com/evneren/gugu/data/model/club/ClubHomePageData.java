/*
 * Holds the data shown for one club: counts, images, the viewer's role, join rules, upgrade scale
 * list and benefits, each exposed through a getter and setter. It moves between Android components
 * as a Parcelable, where the Parcel constructor reads back exactly the sequence writeToParcel
 * writes, with ints and strings interleaved. Only scalar and String fields go through the parcel.
 * user_type, member_list, status, scale_list, theme and benefit_list are not written, so an
 * instance rebuilt from a Parcel has them null. The two inner classes hold the role and the
 * join-permission status as id-and-name pairs.
 */
package com.evneren.gugu.data.model.club;

import com.evneren.gugu.data.model.user.transfer.UserProfile.BenefitList;

import com.evneren.gugu.data.model.user.transfer.UserProfile.ComicClubUpgrade;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class ClubHomePageData implements Parcelable {

    /**
     * Three public int codes, 1 to 3; no field in this class is compared against them here.
     */
    public static final int STATE_RANK_UP = 1;
    public static final int STATE_RANK_VECTOR = 2;
    public static final int STATE_RANK_DOWN = 3;

    /**
     * Fields use snake_case with no annotations, so a mapper that matches by field name, such as
     * Gson, reads JSON keys of the same spelling.
     */
    private String club_id;
    private int level;
    /**
     * member_num and allow_member_num are separate ints; nothing here checks that the first stays
     * at or below the second.
     */
    private int member_num;
    private int allow_member_num;
    private String magazine_id;
    /**
     * message_num is kept as a String, so any arithmetic on it needs parsing first.
     */
    private String message_num;
    private int is_sign;
    private String name;
    private String logo_url;
    private String descp;
    private int group_count;
    private int group_count_limit;
    /**
     * ComicClubPost is an inner class, not a static one, so each instance is tied to an enclosing
     * ClubHomePageData.
     */
    private ComicClubPost user_type;
    private List<ComicClubMember> member_list;
    private Status status;
    private String img_small;
    private String img_big;
    private String style_name;
    private List<ComicClubUpgrade> scale_list;
    private int no_audit;
    private String theme;//当前主题
    private String scale_banner_img;

    private List<BenefitList> benefit_list;
    private String work_comment_num_new;
    /**
     * These four ints travel in the parcel after work_comment_num_new, not with the other ints at
     * the start, so their read and write positions must be kept matched.
     */
    private int has_follow;//是否已关注
    private int active_rank;//活跃值排名
    private int logo_frame;//俱乐部Logo头框显示
    private int rank_status;
    private String banner_url;
    /**
     * create_club_coins is a String and is the last value written to and read from the parcel; a
     * field added after it must go at the end of both methods.
     */
    private String create_club_coins;

    public String getScale_banner_img() {
        return scale_banner_img;
    }

    public void setScale_banner_img(String scale_banner_img) {
        this.scale_banner_img = scale_banner_img;
    }

    /**
     * Returns the stored list reference itself, so changes made through it show in this object.
     */
    public List<BenefitList> getBenefit_list() {
        return benefit_list;
    }

    /**
     * Stores the given reference directly, null included, with no copy.
     */
    public void setBenefit_list(List<BenefitList> benefit_list) {
        this.benefit_list = benefit_list;
    }

    public String getWork_comment_num_new() {
        return work_comment_num_new;
    }

    public void setWork_comment_num_new(String work_comment_num_new) {
        this.work_comment_num_new = work_comment_num_new;
    }

    public int getHas_follow() {
        return has_follow;
    }

    public void setHas_follow(int has_follow) {
        this.has_follow = has_follow;
    }

    public String getCreate_club_coins() {
        return create_club_coins;
    }

    public void setCreate_club_coins(String create_club_coins) {
        this.create_club_coins = create_club_coins;
    }

    public int getRank_status() {
        return rank_status;
    }

    public void setRank_status(int rank_status) {
        this.rank_status = rank_status;
    }

    public int getActive_rank() {
        return active_rank;
    }

    public void setActive_rank(int active_rank) {
        this.active_rank = active_rank;
    }

    public int getLogo_frame() {
        return logo_frame;
    }

    public void setLogo_frame(int logo_frame) {
        this.logo_frame = logo_frame;
    }

    public String getBanner_url() {
        return banner_url;
    }

    public void setBanner_url(String banner_url) {
        this.banner_url = banner_url;
    }

    public String getClub_id() {
        return club_id;
    }

    public void setClub_id(String club_id) {
        this.club_id = club_id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getMember_num() {
        return member_num;
    }

    public void setMember_num(int member_num) {
        this.member_num = member_num;
    }

    /**
     * The limit comes straight from the stored field; an instance built from a Parcel keeps the
     * value that was written.
     */
    public int getAllow_member_num() {
        return allow_member_num;
    }

    public void setAllow_member_num(int allow_member_num) {
        this.allow_member_num = allow_member_num;
    }

    public String getMagazine_id() {
        return magazine_id;
    }

    public void setMagazine_id(String magazine_id) {
        this.magazine_id = magazine_id;
    }

    public String getMessage_num() {
        return message_num;
    }

    public void setMessage_num(String message_num) {
        this.message_num = message_num;
    }

    public int getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    /**
     * Returns null for an instance rebuilt from a Parcel, because user_type is not parcelled.
     */
    public ComicClubPost getUser_type() {
        return user_type;
    }

    public void setUser_type(ComicClubPost user_type) {
        this.user_type = user_type;
    }

    /**
     * Returns the stored list reference, which is null after unparceling, since member_list is not
     * parcelled.
     */
    public List<ComicClubMember> getMember_list() {
        return member_list;
    }

    public void setMember_list(List<ComicClubMember> member_list) {
        this.member_list = member_list;
    }

    public String getDescp() {
        return descp;
    }

    public void setDescp(String descp) {
        this.descp = descp;
    }

    public int getGroup_count() {
        return group_count;
    }

    public void setGroup_count(int group_count) {
        this.group_count = group_count;
    }

    public int getGroup_count_limit() {
        return group_count_limit;
    }

    public void setGroup_count_limit(int group_count_limit) {
        this.group_count_limit = group_count_limit;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getImg_small() {
        return img_small;
    }

    public void setImg_small(String img_small) {
        this.img_small = img_small;
    }

    public String getImg_big() {
        return img_big;
    }

    public void setImg_big(String img_big) {
        this.img_big = img_big;
    }

    public String getStyle_name() {
        return style_name;
    }

    public void setStyle_name(String style_name) {
        this.style_name = style_name;
    }

    public List<ComicClubUpgrade> getScale_list() {
        return scale_list;
    }

    public void setScale_list(List<ComicClubUpgrade> scale_list) {
        this.scale_list = scale_list;
    }

    public int getNo_audit() {
        return no_audit;
    }

    public void setNo_audit(int no_audit) {
        this.no_audit = no_audit;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    /**
     * Pairs a member type id with its name; toString renders both, e.g.
     * ComicClubPost{member_type_id=2, name='x'}.
     */
    public class ComicClubPost implements Serializable {
        /**
         * Pins the serial version so Java serialization does not derive one from the class shape.
         */
        private static final long serialVersionUID = -1198642952067992734L;
        private int member_type_id;
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getMember_type_id() {
            return member_type_id;
        }

        public void setMember_type_id(int member_type_id) {
            this.member_type_id = member_type_id;
        }

        @Override
        public String toString() {
            return "ComicClubPost{" +
                    "member_type_id=" + member_type_id +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

    /**
     * Pairs a join-permission status id with its name; toString renders e.g.
     * Status{join_permiss_status_id=1, name='open'}.
     */
    public class Status implements Serializable {
        private static final long serialVersionUID = 4451032240490785166L;
        private int join_permiss_status_id;
        private String name;

        public int getJoin_permiss_status_id() {
            return join_permiss_status_id;
        }

        public void setJoin_permiss_status_id(int join_permiss_status_id) {
            this.join_permiss_status_id = join_permiss_status_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "Status{" +
                    "join_permiss_status_id=" + join_permiss_status_id +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

    /**
     * Reads seven ints, eleven strings, four ints and two strings, in exactly the order
     * writeToParcel writes them. Each readInt and readString must line up one for one with a
     * write, or later values land in the wrong fields.
     */
    protected ClubHomePageData(Parcel in) {
        level = in.readInt();
        member_num = in.readInt();
        allow_member_num = in.readInt();
        is_sign = in.readInt();
        group_count = in.readInt();
        group_count_limit = in.readInt();
        no_audit = in.readInt();
        club_id = in.readString();
        name = in.readString();
        logo_url = in.readString();
        message_num = in.readString();
        descp = in.readString();
        img_small = in.readString();
        img_big = in.readString();
        magazine_id = in.readString();
        style_name = in.readString();
        scale_banner_img = in.readString();
        work_comment_num_new = in.readString();
        has_follow = in.readInt();
        active_rank = in.readInt();
        logo_frame = in.readInt();
        rank_status = in.readInt();
        banner_url = in.readString();
        create_club_coins = in.readString();
    }

    /**
     * Returns 0, since no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the layout the protected constructor reads: 7 ints, 11 strings, 4 ints, 2 strings.
     * The flags argument is not needed for these primitive writes.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(level);
        parcel.writeInt(member_num);
        parcel.writeInt(allow_member_num);
        parcel.writeInt(is_sign);
        parcel.writeInt(group_count);
        parcel.writeInt(group_count_limit);
        parcel.writeInt(no_audit);
        parcel.writeString(club_id);
        parcel.writeString(name);
        parcel.writeString(logo_url);
        parcel.writeString(message_num);
        parcel.writeString(descp);
        parcel.writeString(img_small);
        parcel.writeString(img_big);
        parcel.writeString(magazine_id);
        parcel.writeString(style_name);
        parcel.writeString(scale_banner_img);
        parcel.writeString(work_comment_num_new);
        parcel.writeInt(has_follow);
        parcel.writeInt(active_rank);
        parcel.writeInt(logo_frame);
        parcel.writeInt(rank_status);
        parcel.writeString(banner_url);
        parcel.writeString(create_club_coins);
    }

    /**
     * The class declares only the protected Parcel constructor, so outside code rebuilds it from a
     * Parcel through this CREATOR.
     */
    public static final Creator<ClubHomePageData> CREATOR = new Creator<ClubHomePageData>() {
        @Override
        public ClubHomePageData createFromParcel(Parcel in) {
            return new ClubHomePageData(in);
        }

        @Override
        public ClubHomePageData[] newArray(int size) {
            return new ClubHomePageData[size];
        }
    };
}
