/*
 * Holds one comic as the server sends it, mapped by Gson through the @SerializedName keys: ids and
 * tokens, author and group details, counters, per-viewer int flags, raw JSON strings and several
 * nested models. Apart from the comment list, each accessor reads or writes a single field with no
 * checks. Comments arrive nested as comment_list with count and list; getCommentList and
 * setCommentList hide that wrapper, returning an empty list when it is absent and creating it on
 * first write. The class is Serializable, so Java serialization of an instance also writes every
 * non-transient field, nested model objects included.
 */
package com.evneren.gugu.data.model.comic;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.comment.PostComment;
import com.evneren.gugu.data.model.custom_shop.CustomShopInfo;
import com.evneren.gugu.data.model.gift.GiftRank;
import com.evneren.gugu.data.model.plan.PlanComicInfo;
import com.evneren.gugu.data.model.reward.RewardQuestionInfo;
import com.evneren.gugu.data.model.user.UserLevel;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class Comics implements Serializable {
    /**
     * Fixed at 1; changing it makes previously serialized Comics streams fail to read with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1;
    /**
     * Like the has_* and is_vip fields, this keeps the server's number as an int rather than a
     * boolean; a key missing from the JSON leaves the field at 0, because Gson does not touch
     * fields whose keys are absent.
     */
    @SerializedName("allow_save")
    private int allowSave;
    @SerializedName("author_id")
    private String authorId;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("head_frame")
    private String avatarFrame;
    @SerializedName("block_count")
    private int blockCount;
    /**
     * Gson reads this from either id or comic_id; if both keys appear in one object, the value
     * processed last wins. Serializing writes the key id.
     */
    @SerializedName(alternate = {"comic_id"}, value = "id")
    private String comicId;
    @SerializedName("comic_token")
    private String comicToken;
    @SerializedName("comic_type")
    private int comicType;
    /**
     * Kept private; the accessors below work only on its inner list, and this class offers no
     * accessor for the wrapper's count.
     */
    @SerializedName("comment_list")
    private CommentList commentList;
    /**
     * Comment total from the comments key; nothing in this class keeps it in step with the size of
     * commentList or with its count.
     */
    @SerializedName("comments")
    private int comments;
    /**
     * created, last_updated and published are stored as the strings received; no date parsing
     * happens in this class.
     */
    @SerializedName("created")
    private String created;
    @SerializedName("custom_shop")
    private CustomShopInfo customShopInfo;
    /**
     * Raw JSON text held as a String; the value under data_json must itself be a JSON string,
     * since Gson rejects an object or array for a String field. motionJson follows the same rule.
     */
    @SerializedName("data_json")
    private String dataJson;
    @SerializedName("gift_num")
    private int giftNum;
    @SerializedName("gift_rank")
    private GiftRank giftRank;
    @SerializedName("group_id")
    private String groupId;
    @SerializedName("group_index")
    private String groupIndex;
    @SerializedName("group_name")
    private String groupName;
    @SerializedName("group_title_image")
    private String groupTitleImage;
    @SerializedName("has_buy")
    private int hasBuy;
    @SerializedName("has_follow")
    private int hasFollow;
    @SerializedName("has_follow_group")
    private int hasFollowGroup;
    @SerializedName("has_like")
    private int hasLike;
    @SerializedName("identity_desc")
    private String identityDesc;
    @SerializedName("identity_level")
    private int identityLevel;
    @SerializedName("intro")
    private String intro;
    @SerializedName("is_vip")
    private int isVip;
    @SerializedName("last_updated")
    private String lastUpdated;
    @SerializedName("likes")
    private int likes;
    @SerializedName("motion_json")
    private String motionJson;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("published")
    private String published;
    /**
     * PurchaseType in this package declares the ints 0, 1 and 2 under purchase names; this field
     * accepts whatever int the JSON gives, with no range check.
     */
    @SerializedName("purchase_type")
    private int purchaseType;
    @SerializedName("reward_question_info")
    private RewardQuestionInfo rewardQuestionInfo;
    @SerializedName("share")
    private String share;
    @SerializedName("state")
    private int state;
    @SerializedName("template_id")
    private String templateId;
    @SerializedName("title")
    private String title;
    @SerializedName("title_image")
    private String titleImage;
    /**
     * Unlike the other keys this one is camelCase; it has to match the server key exactly for Gson
     * to fill the field.
     */
    @SerializedName("userLevel")
    private UserLevel userLevel;
    @SerializedName("views")
    private int views;
    @SerializedName("work_comic_info")
    private PlanComicInfo workComicInfo;

    /**
     * Mirrors the comment_list object: a count plus a list of PostComment. Being an inner class,
     * an instance made by setCommentList holds a reference to that Comics, and Comics may read and
     * write the private list field directly.
     */
    public class CommentList implements Serializable {
        /**
         * Separate from the outer class's serialVersionUID; changing it breaks reading older
         * streams that contain a CommentList.
         */
        private static final long serialVersionUID = 2376523324125867337L;
        @SerializedName("count")
        public int count;
        @SerializedName("list")
        private List<PostComment> commentList;

        /**
         * Public no-argument constructor; setCommentList calls it to create the wrapper on first
         * write.
         */
        public CommentList() {
        }
    }

    public int getComicType() {
        return this.comicType;
    }

    public void setComicType(int comicType) {
        this.comicType = comicType;
    }

    public String getMotionJson() {
        return this.motionJson;
    }

    public void setMotionJson(String motionJson) {
        this.motionJson = motionJson;
    }

    public int getAllowSave() {
        return this.allowSave;
    }

    public void setAllowSave(int allowSave) {
        this.allowSave = allowSave;
    }

    public int getHasFollowGroup() {
        return this.hasFollowGroup;
    }

    public void setHasFollowGroup(int hasFollowGroup) {
        this.hasFollowGroup = hasFollowGroup;
    }

    public int getIsVip() {
        return this.isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public PlanComicInfo getWorkComicInfo() {
        return this.workComicInfo;
    }

    public void setWorkComicInfo(PlanComicInfo workComicInfo) {
        this.workComicInfo = workComicInfo;
    }

    public String getIntro() {
        return this.intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public RewardQuestionInfo getRewardQuestionInfo() {
        return this.rewardQuestionInfo;
    }

    public void setRewardQuestionInfo(RewardQuestionInfo rewardQuestionInfo) {
        this.rewardQuestionInfo = rewardQuestionInfo;
    }

    public GiftRank getGiftRank() {
        return this.giftRank;
    }

    public void setGiftRank(GiftRank giftRank) {
        this.giftRank = giftRank;
    }

    public UserLevel getUserLevel() {
        return this.userLevel;
    }

    public void setUserLevel(UserLevel userLevel) {
        this.userLevel = userLevel;
    }

    public String getShare() {
        return this.share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDataJson() {
        return this.dataJson;
    }

    public void setDataJson(String dataJson) {
        this.dataJson = dataJson;
    }

    public int getComments() {
        return this.comments;
    }

    public int getGiftNum() {
        return this.giftNum;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public int getViews() {
        return this.views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public int getLikes() {
        return this.likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getAuthorId() {
        return this.authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getLastUpdated() {
        return this.lastUpdated;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public String getCreated() {
        return this.created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getPublished() {
        return this.published;
    }

    public void setPublished(String published) {
        this.published = published;
    }

    /**
     * Returns whichever of id or comic_id Gson read last; null when neither key was present.
     */
    public String getComicId() {
        return this.comicId;
    }

    public void setComicId(String comicId) {
        this.comicId = comicId;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getHasLike() {
        return this.hasLike;
    }

    public void setHasLike(int hasLike) {
        this.hasLike = hasLike;
    }

    public String getTitleImage() {
        return this.titleImage;
    }

    public void setTitleImage(String titleImage) {
        this.titleImage = titleImage;
    }

    public int getHasFollow() {
        return this.hasFollow;
    }

    public void setHasFollow(int hasFollow) {
        this.hasFollow = hasFollow;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupTitleImage() {
        return this.groupTitleImage;
    }

    public void setGroupTitleImage(String groupTitleImage) {
        this.groupTitleImage = groupTitleImage;
    }

    public int getBlockCount() {
        return this.blockCount;
    }

    public void setBlockCount(int blockCount) {
        this.blockCount = blockCount;
    }

    public String getComicToken() {
        return this.comicToken;
    }

    public void setComicToken(String comicToken) {
        this.comicToken = comicToken;
    }

    public String getGroupIndex() {
        return this.groupIndex;
    }

    public void setGroupIndex(String groupIndex) {
        this.groupIndex = groupIndex;
    }

    /**
     * Gson fills this from custom_shop; the class has no matching setter.
     */
    public CustomShopInfo getCustomShopInfo() {
        return this.customShopInfo;
    }

    public int getPurchaseType() {
        return this.purchaseType;
    }

    public void setPurchaseType(int purchaseType) {
        this.purchaseType = purchaseType;
    }

    public int getHasBuy() {
        return this.hasBuy;
    }

    public void setHasBuy(int hasBuy) {
        this.hasBuy = hasBuy;
    }

    public int getIdentityLevel() {
        return this.identityLevel;
    }

    public void setIdentityLevel(int identityLevel) {
        this.identityLevel = identityLevel;
    }

    public String getIdentityDesc() {
        return this.identityDesc;
    }

    public void setIdentityDesc(String identityDesc) {
        this.identityDesc = identityDesc;
    }

    public String getAvatarFrame() {
        return this.avatarFrame;
    }

    public void setAvatarFrame(String avatarFrame) {
        this.avatarFrame = avatarFrame;
    }

    public String getTemplateId() {
        return this.templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    /**
     * Returns the inner list whenever the wrapper exists, even when that list is null because the
     * JSON had no list key. Only a missing wrapper yields Collections.emptyList(), which is
     * immutable, so adding to the result then throws UnsupportedOperationException.
     */
    public List<PostComment> getCommentList() {
        if (this.commentList != null) {
            return this.commentList.commentList;
        }
        return Collections.emptyList();
    }

    /**
     * Creates the wrapper only when it is missing, so an existing count survives a call. The list
     * reference is stored as given, not copied, and null is accepted, so later changes to the
     * caller's list show through getCommentList.
     */
    public void setCommentList(List<PostComment> commentList) {
        if (this.commentList == null) {
            this.commentList = new CommentList();
        }
        this.commentList.commentList = commentList;
    }

    /**
     * Builds a debug string in a fixed field order; String fields are wrapped in single quotes, so
     * a null title prints as title='null', while ints print bare. Nested models use their own
     * toString, and commentList, whose class defines no toString, prints as a class name with a
     * hash code.
     */
    public String toString() {
        return "Comics{comicId='" + this.comicId + '\'' + ", groupId='" + this.groupId + '\'' + ", groupName='" + this.groupName + '\'' + ", groupTitleImage='" + this.groupTitleImage + '\'' + ", title='" + this.title + '\'' + ", titleImage='" + this.titleImage + '\'' + ", dataJson='" + this.dataJson + '\'' + ", comments=" + this.comments + ", giftNum=" + this.giftNum + ", views=" + this.views + ", likes=" + this.likes + ", state=" + this.state + ", authorId='" + this.authorId + '\'' + ", share='" + this.share + '\'' + ", created='" + this.created + '\'' + ", lastUpdated='" + this.lastUpdated + '\'' + ", published='" + this.published + '\'' + ", nickname='" + this.nickname + '\'' + ", avatar='" + this.avatar + '\'' + ", avatarFrame='" + this.avatarFrame + '\'' + ", hasFollow=" + this.hasFollow + ", hasLike=" + this.hasLike + ", blockCount=" + this.blockCount + ", comicToken='" + this.comicToken + '\'' + ", groupIndex='" + this.groupIndex + '\'' + ", giftRank=" + this.giftRank + ", userLevel=" + this.userLevel + ", rewardQuestionInfo=" + this.rewardQuestionInfo + ", isVip=" + this.isVip + ", commentList=" + this.commentList + ", workComicInfo=" + this.workComicInfo + ", intro='" + this.intro + '\'' + ", allowSave=" + this.allowSave + ", hasFollowGroup=" + this.hasFollowGroup + ", motionJson='" + this.motionJson + '\'' + ", comicType=" + this.comicType + ", customShopInfo=" + this.customShopInfo + ", purchaseType=" + this.purchaseType + ", hasBuy=" + this.hasBuy + ", identityLevel=" + this.identityLevel + ", identityDesc='" + this.identityDesc + '\'' + ", templateId='" + this.templateId + '\'' + '}';
    }
}
