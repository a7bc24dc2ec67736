/*
 * Carries the visual style of a serial, which the serial model nests under "style_info". It holds
 * image URLs for titles, dialogs, narration, review and buttons, plus colour strings and two font
 * settings. Gson fills the private fields from the annotated keys, and screens read them through
 * getters that return each stored value as is, with no defaults or parsing. Some fields have
 * getters only, so only deserialization can set them; the rest also have setters.
 */
package com.evneren.gugu.data.model.movie;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.menu.FontInfo;

import java.io.Serializable;

/**
 * Relies on the implicit no-argument constructor, so absent keys leave strings and font objects
 * null and isDefault 0. Because it is Serializable, it is written along with a MovieSerial that
 * contains it.
 */
public class MovieStyleDetail implements Serializable {

    /**
     * Keep this value unchanged while the class stays compatible. A different value makes earlier
     * serialized style objects, and the serials that contain them, fail to deserialize.
     */
    private static final long serialVersionUID = 2853849134018109862L;

    /**
     * 是否有默认系列风格，0：否， 1：是
     */
    @SerializedName("is_default")
    private int isDefault;

    /**
     * 动画风格style_id
     */
    @SerializedName("style_id")
    private String styleId;

    /**
     * 文字名称
     */
    @SerializedName("title")
    private String title;

    /**
     * 动画剧名称图
     */
    @SerializedName("title_image")
    private String titleImage;

    /**
     * 动画剧的弹窗替换图
     */
    @SerializedName("dialog_image")
    private String dialogImage;

    /**
     * 动画剧的旁白替换图
     */
    @SerializedName("aside_image")
    private String asideImage;

    /**
     * 动画剧替换图
     */
    @SerializedName("review_image")
    private String reviewImage;

    /**
     * 回顾内容图片
     */
    @SerializedName("cover_image")
    private String coverImage;

    /**
     * 封面遮罩色
     */
    @SerializedName("cover_color")
    private String reviewMaskColor;

    /**
     * 自动播放按钮
     */
    @SerializedName("auto_play_button")
    private String autoPlayButton;

    /**
     * 停止播放按钮
     */
    @SerializedName("stop_play_button")
    private String stopPlayButton;


    /**
     * 评论按钮
     */
    @SerializedName("comment_button")
    private String discussButton;

    /**
     * 新版评论按钮
     */
    @SerializedName("comment_button_new")
    private String commentButtonNew;

    /**
     * 新版创作复盘按钮
     */
    @SerializedName("review_button_new")
    private String reviewButtonNew;

    /**
     * 回顾按钮
     */
    @SerializedName("review_button")
    private String reviewButton;

    /**
     * 分享按钮
     */
    @SerializedName("share_button")
    private String shareButton;

    /**
     * 关注作者
     */
    @SerializedName("follow_button")
    private String followButton;

    /**
     * 取关作者
     */
    @SerializedName("unfollow_button")
    private String unfollowButton;

    /**
     * 开始制作按钮
     */
    @SerializedName("begin_button")
    private String beginButton;

    /**
     * 继续制作按钮
     */
    @SerializedName("continue_button")
    private String continueButton;

    /**
     * 弹窗标题颜色（例如投稿前风格）
     */
    @SerializedName("dialog_title_colour")
    private String dialogTitleColor;

    /**
     * 正文底色（例如投稿前风格）
     */
    @SerializedName(value = "content_colour")
    private String contentColor;

    /**
     * 进度条颜色
     */
    @SerializedName(value = "progress_bar_colour")
    private String progressBarColour;

    /**
     * 旁白字体颜色
     */
    @SerializedName(value = "narration_colour")
    private String narrationColor;

    /***
     * 复盘标题颜色
     */
    @SerializedName(value = "review_dialog_title_colour")
    private String reviewDialogTitleColor;

    /**
     * 复盘对白按钮色彩
     */
    @SerializedName("review_aside_title_colour")
    private String reviewAsideTitleColor;

    /**
     * 复盘对白色彩
     */
    @SerializedName(value = "review_content_colour")
    private String reviewContentColor;

    /**
     * 复盘对白按钮（样式2 为事件按钮）
     */
    @SerializedName(value = "review_event_button")
    private String reviewEventButton;

    /***
     * 标题文字设置
     */
    @SerializedName(value = "title_font_info")
    private FontInfo titleFontInfo;
    /**
     * 内容字体设置
     */
    @SerializedName("content_font_info")
    private FontInfo contentFontInfo;

    /**
     * Per the field's note, 1 means a default series style exists and 0 means none. An absent
     * "is_default" also gives 0.
     */
    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public String getStyleId() {
        return styleId;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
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

    public String getDialogImage() {
        return dialogImage;
    }

    public void setDialogImage(String dialogImage) {
        this.dialogImage = dialogImage;
    }

    public String getAsideImage() {
        return asideImage;
    }

    public void setAsideImage(String asideImage) {
        this.asideImage = asideImage;
    }

    public String getReviewImage() {
        return reviewImage;
    }

    public void setReviewImage(String reviewImage) {
        this.reviewImage = reviewImage;
    }

    /**
     * Returns only the "review_button" image. The newer "review_button_new" image is kept apart in
     * getReviewButtonNew, and neither getter substitutes the other when one is null.
     */
    public String getReviewButton() {
        return reviewButton;
    }

    public void setReviewButton(String reviewButton) {
        this.reviewButton = reviewButton;
    }

    public String getShareButton() {
        return shareButton;
    }

    public void setShareButton(String shareButton) {
        this.shareButton = shareButton;
    }

    public String getBeginButton() {
        return beginButton;
    }

    public void setBeginButton(String beginButton) {
        this.beginButton = beginButton;
    }

    public String getContinueButton() {
        return continueButton;
    }

    public void setContinueButton(String continueButton) {
        this.continueButton = continueButton;
    }

    public String getDialogTitleColor() {
        return dialogTitleColor;
    }

    public void setDialogTitleColor(String dialogTitleColor) {
        this.dialogTitleColor = dialogTitleColor;
    }

    /**
     * Colour values are kept as raw strings from "content_colour" and the other colour keys.
     * Parsing them into colours, and handling null or malformed text, is left to the caller.
     */
    public String getContentColor() {
        return contentColor;
    }

    public void setContentColor(String contentColor) {
        this.contentColor = contentColor;
    }

    public String getReviewDialogTitleColor() {
        return reviewDialogTitleColor;
    }

    public void setReviewDialogTitleColor(String reviewDialogTitleColor) {
        this.reviewDialogTitleColor = reviewDialogTitleColor;
    }

    public String getReviewAsideTitleColor() {
        return reviewAsideTitleColor;
    }

    public void setReviewAsideTitleColor(String reviewAsideTitleColor) {
        this.reviewAsideTitleColor = reviewAsideTitleColor;
    }

    public String getReviewContentColor() {
        return reviewContentColor;
    }

    public void setReviewContentColor(String reviewContentColor) {
        this.reviewContentColor = reviewContentColor;
    }

    /**
     * Several values have getters but no setters, so only deserialization can give them values.
     * They are the title and content font settings, the narration and progress bar colours, the
     * new comment and review buttons, the auto-play and stop buttons and the review event button.
     */
    public FontInfo getTitleFontInfo() {
        return titleFontInfo;
    }

    public FontInfo getContentFontInfo() {
        return contentFontInfo;
    }

    public String getNarrationColor() {
        return narrationColor;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    /**
     * The name differs from the JSON key: this returns the "comment_button" image. The
     * "comment_button_new" image is held separately and returned by getCommentButtonNew.
     */
    public String getDiscussButton() {
        return discussButton;
    }

    public void setDiscussButton(String discussButton) {
        this.discussButton = discussButton;
    }

    /**
     * Despite its name, this returns the value of the "cover_color" key, stored as a string.
     */
    public String getReviewMaskColor() {
        return reviewMaskColor;
    }

    public void setReviewMaskColor(String reviewMaskColor) {
        this.reviewMaskColor = reviewMaskColor;
    }

    public String getReviewButtonNew() {
        return reviewButtonNew;
    }

    public String getCommentButtonNew() {
        return commentButtonNew;
    }

    /**
     * The auto-play and stop images come from separate keys, and either may be null on its own. A
     * caller showing one state cannot assume the other image exists.
     */
    public String getAutoPlayButton() {
        return autoPlayButton;
    }

    public String getStopPlayButton() {
        return stopPlayButton;
    }

    public String getProgressBarColour() {
        return progressBarColour;
    }

    /**
     * Per the field's note, this image is used for style 2 of the review dialogue button. It comes
     * only from "review_event_button".
     */
    public String getReviewEventButton() {
        return reviewEventButton;
    }

    /**
     * The follow and unfollow images come from separate keys and are returned independently;
     * either may be null when its key is missing.
     */
    public String getFollowButton() {
        return followButton;
    }

    public void setFollowButton(String followButton) {
        this.followButton = followButton;
    }

    public String getUnfollowButton() {
        return unfollowButton;
    }

    public void setUnfollowButton(String unfollowButton) {
        this.unfollowButton = unfollowButton;
    }
}
