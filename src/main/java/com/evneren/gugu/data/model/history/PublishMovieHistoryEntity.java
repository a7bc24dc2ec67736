package com.evneren.gugu.data.model.history;

/**
 * 发布动画历史
 */
public class PublishMovieHistoryEntity {
    /**
     * 作品ID
     */
    private String workId;
    /**
     * 作品编辑的标题
     */
    private String workTitle;
    /**
     * 作品参数json
     */
    private String workJson;
    /**
     * 封面图地址
     */
    private String workImage;
    /**
     * 封面音乐地址
     */
    private String workCoverMusicUrl;
    /**
     * 封面参数json
     */
    private String workCoverJson;
    /**
     * 封面动效参数json
     */
    private String workCoverMotionJson;
    /**
     * 风格ID
     */
    private String styleId;
    /**
     * 文字数
     */
    private int wordNum;
    /**
     * 场景数
     */
    private int sceneNum;
    /**
     * 演员数
     */
    private int actionNum;
    /**
     * 群组
     */
    private String groupId;
    /**
     * 作者心里话
     */
    private String authorSay;
    /**
     * 是否免费，true免费，false收费
     */
    private boolean isFree;
    /**
     * 动画是否有场景对话
     */
    private boolean hasSceneChat;
    /**
     * 发布时间
     */
    private long publishTime;
    /**
     * 发布类型
     */
    private int publishType;



    /**
     * Plain holder with no checks: setters store their arguments as given, including null strings
     * and negative counts.
     */
    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getWorkTitle() {
        return workTitle;
    }

    public void setWorkTitle(String workTitle) {
        this.workTitle = workTitle;
    }

    public String getWorkJson() {
        return workJson;
    }

    public void setWorkJson(String workJson) {
        this.workJson = workJson;
    }

    public String getWorkImage() {
        return workImage;
    }

    public void setWorkImage(String workImage) {
        this.workImage = workImage;
    }

    /**
     * Cover music, cover JSON and cover motion JSON are independent strings, and any of them may
     * be null.
     */
    public String getWorkCoverMusicUrl() {
        return workCoverMusicUrl;
    }

    public void setWorkCoverMusicUrl(String workCoverMusicUrl) {
        this.workCoverMusicUrl = workCoverMusicUrl;
    }

    public String getWorkCoverJson() {
        return workCoverJson;
    }

    public void setWorkCoverJson(String workCoverJson) {
        this.workCoverJson = workCoverJson;
    }

    public String getWorkCoverMotionJson() {
        return workCoverMotionJson;
    }

    public void setWorkCoverMotionJson(String workCoverMotionJson) {
        this.workCoverMotionJson = workCoverMotionJson;
    }

    public String getStyleId() {
        return styleId;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    /**
     * wordNum, sceneNum and actionNum read as 0 until set, which cannot be told apart from a real
     * zero count.
     */
    public int getWordNum() {
        return wordNum;
    }

    public void setWordNum(int wordNum) {
        this.wordNum = wordNum;
    }

    public int getSceneNum() {
        return sceneNum;
    }

    public void setSceneNum(int sceneNum) {
        this.sceneNum = sceneNum;
    }

    public int getActionNum() {
        return actionNum;
    }

    public void setActionNum(int actionNum) {
        this.actionNum = actionNum;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getAuthorSay() {
        return authorSay;
    }

    public void setAuthorSay(String authorSay) {
        this.authorSay = authorSay;
    }

    /**
     * Because the field is named isFree, the accessors are isFree()/setFree(), so accessor-based
     * tools name the property free.
     */
    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    /**
     * The derived property name keeps its prefix: hasSceneChat.
     */
    public boolean isHasSceneChat() {
        return hasSceneChat;
    }

    public void setHasSceneChat(boolean hasSceneChat) {
        this.hasSceneChat = hasSceneChat;
    }

    /**
     * A raw long whose unit is whatever the caller stores.
     */
    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    /**
     * An open int with no allowed values defined in this class; 0 is the default.
     */
    public int getPublishType() {
        return publishType;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }
}
