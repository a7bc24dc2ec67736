/*
 * Serializable model of a club member. It holds profile fields, a role object, and counts of
 * featured works and awards. Several accessors are aliases: title_img methods read and write
 * avatar, the String setName and getName use nickname, and getUserId and getUser_id share user_id.
 * The nested ComicClubPost carries the role's numeric id and display name.
 */
package com.evneren.gugu.data.model.club;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.user.UserLevel;

import java.io.Serializable;

public class ComicClubMember implements Serializable {
    /**
     * 1 社长
     */
    public static final int TYPE_PRESIDENT = 1;
    /**
     * 2 管理员
     */
    public static final int TYPE_ADMIN = 2;
    /**
     * 3 成员
     */
    public static final int TYPE_MEMBER = 3;
    /**
     * Fixed serialization identifier. Changing it breaks reading instances that were already
     * serialized.
     */
    private static final long serialVersionUID = 8146020520324239074L;
    /**
     * The role arrives as a ComicClubPost object, not an int. The TYPE_ constants above are plain
     * ints and are not tied to any field in this class.
     */
    private ComicClubPost type;
    private String avatar;
    private String nickname;
    private String join_time;
    private int user_id;
    /**
     * 是否为vip
     */
    private int is_vip;
    private int featured_num;
    private int award_count;
    /**
     * This int field is distinct from nickname. It is set only through setName(int) and is read
     * only by toString.
     */
    private int name;
    private String sex;
    @SerializedName("identity_level")
    private int identityLevel;
    @SerializedName("identity_desc")
    private String identityDesc;
    @SerializedName("head_frame")
    private String avatarFrame;
    @SerializedName("position_id")
    private String positionId;
    private UserLevel userLevel;

    public UserLevel getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(UserLevel userLevel) {
        this.userLevel = userLevel;
    }

    /**
     * Alias accessor: reads the same avatar field as getAvatar.
     */
    public String getTitle_img() {
        return avatar;
    }

    public void setTitle_img(String title_img) {
        this.avatar = title_img;
    }

    /**
     * Returns nickname, not the int name field.
     */
    public String getName() {
        return nickname;
    }

    /**
     * Java picks the overload by argument type: a String argument writes nickname, and an int
     * argument goes to setName(int).
     */
    public void setName(String name) {
        this.nickname = name;
    }

    /**
     * Same value as getUser_id. Both read user_id.
     */
    public int getUserId() {
        return user_id;
    }

    public void setUserId(int user_id) {
        this.user_id = user_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getJoin_time() {
        return join_time;
    }

    public void setJoin_time(String join_time) {
        this.join_time = join_time;
    }

    public ComicClubPost getType() {
        return type;
    }

    public void setType(ComicClubPost type) {
        this.type = type;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setFeatured_num(int featured_num) {
        this.featured_num = featured_num;
    }

    /**
     * Writes the int name field. It is unrelated to the String overload, which updates nickname.
     */
    public void setName(int name) {
        this.name = name;
    }

    public int getUser_id() {
        return user_id;
    }

    public int getFeatured_num() {
        return featured_num;
    }

    public int getAward_count() {
        return award_count;
    }

    public void setAward_count(int award_count) {
        this.award_count = award_count;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public int getIdentityLevel() {
        return identityLevel;
    }

    public void setIdentityLevel(int identityLevel) {
        this.identityLevel = identityLevel;
    }

    public String getIdentityDesc() {
        return identityDesc;
    }

    public void setIdentityDesc(String identityDesc) {
        this.identityDesc = identityDesc;
    }

    public String getAvatarFrame() {
        return avatarFrame;
    }

    public void setAvatarFrame(String avatarFrame) {
        this.avatarFrame = avatarFrame;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    /**
     * The role prints through ComicClubPost.toString, and a null role prints as "null".
     */
    @Override
    public String toString() {
        return "ComicClubMember{" +
                "user_id=" + user_id +
                ", featured_num=" + featured_num +
                ", award_count=" + award_count +
                ", name=" + name +
                ", is_vip=" + is_vip +
                ", avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                ", sex='" + sex + '\'' +
                ", join_time='" + join_time + '\'' +
                ", type=" + type +
                ", userLevel=" + userLevel +
                ", identityLevel=" + identityLevel +
                ", identityDesc='" + identityDesc + '\'' +
                ", avatarFrame='" + avatarFrame + '\'' +
                '}';
    }

    /**
     * An inner, non-static class, so each instance is tied to an enclosing ComicClubMember
     * instance.
     */
    public class ComicClubPost implements Serializable {

        /**
         * Separate serialization identifier for the nested role type.
         */
        private static final long serialVersionUID = -1336348282465115546L;
        private int member_type_id;
        private String name;

        public int getMember_type_id() {
            return member_type_id;
        }

        public void setMember_type_id(int member_type_id) {
            this.member_type_id = member_type_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "ComicClubPost{" +
                    "member_type_id=" + member_type_id +
                    ", name='" + name + '\'' +
                    '}';
        }
    }
}
