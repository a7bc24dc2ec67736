/*
 * Holds one item, identified by single_id, as Gson maps it from JSON. With it come the ids, title,
 * token and price data of the previous and next items, plus its group, owner, counters, style,
 * shop and card pool. Every field is private and reached through plain getters and setters, except
 * customShopInfo, which has only a getter. Flags such as hasLike or hasBuy are ints, and absent
 * keys leave them zero. When a Movie is Java-serialized, each non-null nested object is written
 * too, so each must itself be Serializable or writing fails.
 */
package com.evneren.gugu.data.model.movie;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.custom_shop.CustomShopInfo;
import com.evneren.gugu.data.model.user.User;

import java.io.Serializable;

public class Movie implements Serializable {
    /**
     * Checked when a serialized Movie is read back; changing it makes earlier serialized copies
     * unreadable.
     */
    private static final long serialVersionUID = 2891342568235778306L;

    /**
     * Id of this item; lastSingleId and nextSingleId below name its neighbours, and each stays
     * null if its key is absent.
     */
    @SerializedName("single_id")
    private String singleId;

    @SerializedName("last_single_id")
    private String lastSingleId;

    @SerializedName("next_single_id")
    private String nextSingleId;

    @SerializedName("title")
    private String title;

    @SerializedName("title_image")
    private String titleImage;

    @SerializedName("music_url")
    private String musicUrl;

    /**
     * Mapped from the nested user_info object into a User; null when that key is absent or null.
     */
    @SerializedName("user_info")
    private User owner;

    /**
     * Like coverMotionJson and dataJson, this is kept as JSON text and is not parsed by this
     * class.
     */
    @SerializedName("cover_data_json")
    private String coverDataJson;

    @SerializedName("cover_motion_json")
    private String coverMotionJson;

    /**
     * The desc key is exposed under the name authorSay.
     */
    @SerializedName("desc")
    private String authorSay;

    @SerializedName("data_json")
    private String dataJson;

    /**
     * Kept as strings, together with updateTime; no date parsing happens here.
     */
    @SerializedName("create_time")
    private String createTime;

    @SerializedName("update_time")
    private String updateTime;

    @SerializedName("token")
    private String token;

    /**
     * The ints from here down to giftNum default to 0 when the key is missing, so an absent key
     * cannot be told apart from an explicit 0.
     */
    @SerializedName("is_public")
    private int isPublic;

    @SerializedName("group_index")
    private int groupIndex;

    @SerializedName("has_like")
    private int hasLike;

    @SerializedName("like_num")
    private int likeNum;

    @SerializedName("read_num")
    private int readNum;

    @SerializedName("comment_num")
    private int commentNum;

    @SerializedName("gift_num")
    private int giftNum;

    @SerializedName("style_info")
    private MovieStyleDetail styleDetail;

    /**
     * Filled from has_follow_group, a key that does not follow the field name.
     */
    @SerializedName("has_follow_group")
    private int isSubscribeIn;

    @SerializedName("group_id")
    private String groupId;

    @SerializedName("group_title")
    private String groupTitle;

    @SerializedName("group_desc")
    private String groupDesc;

    @SerializedName("is_role_vote")
    private int isRoleVote;

    /**
     * Purchase and price data for the previous item. The six last_single fields mirror the six
     * from purchaseType to discountType, and the six next_single fields below do the same.
     */
    @SerializedName("last_single_is_purchase")
    private int lastSingleIsPurchase;

    @SerializedName("last_single_has_buy")
    private int lastSingleHasBuy;

    @SerializedName("last_single_price_type")
    private int lastSinglePriceType;

    @SerializedName("last_single_original_price")
    private int lastSingleOriginalPrice;

    @SerializedName("last_single_price")
    private int lastSinglePrice;

    @SerializedName("last_single_discount_type")
    private int lastSingleDiscountType;

    @SerializedName("next_single_is_purchase")
    private int nextSingleIsPurchase;

    /**
     * Read from next_single_has_buy, even though the field and its accessors say IsBuy.
     */
    @SerializedName("next_single_has_buy")
    private int nextSingleIsBuy;

    @SerializedName("next_single_price_type")
    private int nextSinglePriceType;

    /**
     * The key here is next_single_price_original_price, which has an extra price segment compared
     * with last_single_original_price; any rename must still match the JSON exactly.
     */
    @SerializedName("next_single_price_original_price")
    private int nextSinglePriceOriginalPrice;

    @SerializedName("next_single_price")
    private int nextSinglePrice;

    @SerializedName("next_single_discount_type")
    private int nextSingleDiscountType;

    /**
     * Has a getter but no setter, so only deserialization fills it.
     */
    @SerializedName("custom_shop")
    private CustomShopInfo customShopInfo;

    @SerializedName("word_num")
    private int wordNum;

    /**
     * Purchase state of this item itself, the counterpart of the last and next groups above.
     */
    @SerializedName("purchase_type")
    private int purchaseType;

    @SerializedName("has_buy")
    private int hasBuy;

    @SerializedName("price_type")
    private int priceType;

    @SerializedName("original_price")
    private int originalPrice;

    @SerializedName("price")
    private int price;

    @SerializedName("discount_type")
    private int discountType;

    /**
     * Nested card pool object; null when card_pool is absent.
     */
    @SerializedName("card_pool")
    private MovieCardPool cardPool;

    /**
     * Token and title of the next item, kept alongside nextSingleId.
     */
    @SerializedName("next_single_token")
    private String nextSingleToken;

    @SerializedName("next_single_title")
    private String nextSingleTitle;

    public String getNextSingleTitle() {
        return nextSingleTitle;
    }

    public void setNextSingleTitle(String nextSingleTitle) {
        this.nextSingleTitle = nextSingleTitle;
    }

    public String getNextSingleToken() {
        return nextSingleToken;
    }

    public void setNextSingleToken(String nextSingleToken) {
        this.nextSingleToken = nextSingleToken;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public String getGroupDesc() {
        return groupDesc;
    }

    public void setGroupDesc(String groupDesc) {
        this.groupDesc = groupDesc;
    }

    /**
     * Token of this item; nextSingleToken holds the next item's token.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSingleId() {
        return singleId;
    }

    public void setSingleId(String singleId) {
        this.singleId = singleId;
    }

    public String getLastSingleId() {
        return lastSingleId;
    }

    public void setLastSingleId(String lastSingleId) {
        this.lastSingleId = lastSingleId;
    }

    public String getNextSingleId() {
        return nextSingleId;
    }

    public void setNextSingleId(String nextSingleId) {
        this.nextSingleId = nextSingleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleImage() {
        return titleImage;
    }

    public void setTitleImage(String titleImage) {
        this.titleImage = titleImage;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    /**
     * Returns the cover text unparsed, exactly as received.
     */
    public String getCoverDataJson() {
        return coverDataJson;
    }

    public void setCoverDataJson(String coverDataJson) {
        this.coverDataJson = coverDataJson;
    }

    public String getCoverMotionJson() {
        return coverMotionJson;
    }

    public void setCoverMotionJson(String coverMotionJson) {
        this.coverMotionJson = coverMotionJson;
    }

    public String getAuthorSay() {
        return authorSay;
    }

    public void setAuthorSay(String authorSay) {
        this.authorSay = authorSay;
    }

    public String getDataJson() {
        return dataJson;
    }

    public void setDataJson(String dataJson) {
        this.dataJson = dataJson;
    }

    /**
     * Returns 0 when group_index was absent.
     */
    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(int isPublic) {
        this.isPublic = isPublic;
    }

    public int getHasLike() {
        return hasLike;
    }

    public void setHasLike(int hasLike) {
        this.hasLike = hasLike;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public MovieStyleDetail getStyleDetail() {
        return styleDetail;
    }

    public void setStyleDetail(MovieStyleDetail styleDetail) {
        this.styleDetail = styleDetail;
    }

    /**
     * Returns null if user_info was absent, so a caller must check before dereferencing.
     */
    public User getOwner() {
        return owner;
    }

    public void setOwner(User owner) {
        this.owner = owner;
    }

    public int getIsSubscribeIn() {
        return isSubscribeIn;
    }

    public void setIsSubscribeIn(int isSubscribeIn) {
        this.isSubscribeIn = isSubscribeIn;
    }

    public int getIsRoleVote() {
        return isRoleVote;
    }

    public void setIsRoleVote(int isRoleVote) {
        this.isRoleVote = isRoleVote;
    }

    /**
     * The only accessor for customShopInfo; it returns the stored object, not a copy.
     */
    public CustomShopInfo getCustomShopInfo() {
        return customShopInfo;
    }

    public int getLastSingleIsPurchase() {
        return lastSingleIsPurchase;
    }

    public void setLastSingleIsPurchase(int lastSingleIsPurchase) {
        this.lastSingleIsPurchase = lastSingleIsPurchase;
    }

    public int getLastSingleHasBuy() {
        return lastSingleHasBuy;
    }

    public void setLastSingleHasBuy(int lastSingleHasBuy) {
        this.lastSingleHasBuy = lastSingleHasBuy;
    }

    public int getLastSinglePriceType() {
        return lastSinglePriceType;
    }

    public void setLastSinglePriceType(int lastSinglePriceType) {
        this.lastSinglePriceType = lastSinglePriceType;
    }

    public int getLastSingleOriginalPrice() {
        return lastSingleOriginalPrice;
    }

    public void setLastSingleOriginalPrice(int lastSingleOriginalPrice) {
        this.lastSingleOriginalPrice = lastSingleOriginalPrice;
    }

    public int getLastSinglePrice() {
        return lastSinglePrice;
    }

    public void setLastSinglePrice(int lastSinglePrice) {
        this.lastSinglePrice = lastSinglePrice;
    }

    public int getLastSingleDiscountType() {
        return lastSingleDiscountType;
    }

    public void setLastSingleDiscountType(int lastSingleDiscountType) {
        this.lastSingleDiscountType = lastSingleDiscountType;
    }

    public int getNextSingleIsPurchase() {
        return nextSingleIsPurchase;
    }

    public void setNextSingleIsPurchase(int nextSingleIsPurchase) {
        this.nextSingleIsPurchase = nextSingleIsPurchase;
    }

    /**
     * Backed by the next_single_has_buy key.
     */
    public int getNextSingleIsBuy() {
        return nextSingleIsBuy;
    }

    public void setNextSingleIsBuy(int nextSingleIsBuy) {
        this.nextSingleIsBuy = nextSingleIsBuy;
    }

    public int getNextSinglePriceType() {
        return nextSinglePriceType;
    }

    public void setNextSinglePriceType(int nextSinglePriceType) {
        this.nextSinglePriceType = nextSinglePriceType;
    }

    /**
     * Backed by next_single_price_original_price, not by a key shaped like
     * last_single_original_price.
     */
    public int getNextSinglePriceOriginalPrice() {
        return nextSinglePriceOriginalPrice;
    }

    public void setNextSinglePriceOriginalPrice(int nextSinglePriceOriginalPrice) {
        this.nextSinglePriceOriginalPrice = nextSinglePriceOriginalPrice;
    }

    public int getNextSinglePrice() {
        return nextSinglePrice;
    }

    public void setNextSinglePrice(int nextSinglePrice) {
        this.nextSinglePrice = nextSinglePrice;
    }

    public int getNextSingleDiscountType() {
        return nextSingleDiscountType;
    }

    public void setNextSingleDiscountType(int nextSingleDiscountType) {
        this.nextSingleDiscountType = nextSingleDiscountType;
    }

    public int getWordNum() {
        return wordNum;
    }

    public void setWordNum(int wordNum) {
        this.wordNum = wordNum;
    }

    public int getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(int purchaseType) {
        this.purchaseType = purchaseType;
    }

    public int getHasBuy() {
        return hasBuy;
    }

    public void setHasBuy(int hasBuy) {
        this.hasBuy = hasBuy;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    /**
     * Returns the stored reference, so any change made to the pool's list is visible through this
     * Movie.
     */
    public MovieCardPool getCardPool() {
        return cardPool;
    }

    public void setCardPool(MovieCardPool cardPool) {
        this.cardPool = cardPool;
    }
}
