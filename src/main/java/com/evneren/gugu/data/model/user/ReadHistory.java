/*
 * Records one entry in a user's reading history and builds it from a Comics, a Movie, or a JSON
 * string for drama. Each factory sets the type constant, stamps the current user id from
 * UserSettings and the current time, and copies whatever ids, title and image its source offers.
 * The group index lives in two fields, and getFixedGroupIndex picks the right one by type.
 */
package com.evneren.gugu.data.model.user;

import com.google.gson.Gson;
import com.evneren.gugu.data.model.comic.Comics;
import com.evneren.gugu.data.model.movie.Movie;
import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.lib.base.ParseUtils;

/**
 * 用户的阅读历史记录
 */
public class ReadHistory {
    /**
     * Values stored in type. parseComic sets 0, parseDrama 2 and parseMovie 4; no code here sets 1
     * or 3.
     */
    public static final int INT_READ_TYPE_COMIC = 0; // 单本阅读
    public static final int INT_READ_TYPE_COMIC_SERIALS = 1;// 连载阅读
    public static final int INT_READ_TYPE_DRAMA = 2;
    public static final int INT_READ_TYPE_COMIC_WEB = 3;
    public static final int INT_READ_TYPE_MOVIE = 4; // 动画类型

    /**
     * No factory sets id, so it stays 0 unless setId is called.
     */
    private int id;
    private String groupID;
    private String worksID;
    private String readerID;
    private String name;
    private String image;
    private int type;
    private long time;
    private int groupIndex; //使用fixedGroupIndex获取准确的gindex
    private int progress;
    private String actionId;
    private String dataJson;

    private String authorId;

    /**
     * Only parseDrama can fill this, through Gson matching the JSON key "dramaGroupIndex" by field
     * name, because no fields here carry annotations.
     */
    private int dramaGroupIndex; //使用fixedGroupIndex获取准确的gindex

    public int getDramaGroupIndex() {
        return dramaGroupIndex;
    }

    public void setDramaGroupIndex(int dramaGroupIndex) {
        this.dramaGroupIndex = dramaGroupIndex;
    }

    /**
     * Example: a drama entry with dramaGroupIndex 5 and groupIndex 0 returns 5, while a comic
     * entry with groupIndex 3 returns 3.
     */
    public int getFixedGroupIndex() {
        if (type == INT_READ_TYPE_DRAMA) {
            return getDramaGroupIndex();
        } else {
            return getGroupIndex();
        }
    }

    /**
     * Builds a single-comic entry. comic must be non-null because its getters are called directly,
     * and progress, actionId and dataJson keep their defaults.
     */
    public static ReadHistory parseComic(Comics comic) {
        ReadHistory history = new ReadHistory();
        history.setType(INT_READ_TYPE_COMIC);
        history.setGroupID(comic.getGroupId());
        history.setWorksID(comic.getComicId());
        // The comic gives its group index as text, which is parsed with 1 passed as the default
        // value.
        int gindex = ParseUtils.parseInt(comic.getGroupIndex(), 1);
        history.setGroupIndex(gindex);

        history.setReaderID(UserSettings.getUserId());
        history.setName(comic.getTitle());
        history.setImage(comic.getTitleImage());
        history.setTime(System.currentTimeMillis());
        history.setAuthorId(comic.getAuthorId());
        return history;
    }

    /**
     * Builds a movie entry. Unlike parseComic, it keeps the movie's data JSON and the caller's
     * actionId, and takes worksID from getSingleId.
     */
    public static ReadHistory parseMovie(Movie comic, String actionId) {
        ReadHistory history = new ReadHistory();
        history.setType(INT_READ_TYPE_MOVIE);
        history.setGroupID(comic.getGroupId());
        history.setWorksID(comic.getSingleId());
        history.setGroupIndex(comic.getGroupIndex());
        history.setReaderID(UserSettings.getUserId());
        history.setName(comic.getTitle());
        history.setImage(comic.getTitleImage());
        history.setDataJson(comic.getDataJson());
        history.setActionId(actionId);
        history.setTime(System.currentTimeMillis());
        // getOwner() is dereferenced directly, so a Movie without an owner fails here.
        history.setAuthorId(comic.getOwner().userId);
        return history;
    }

    /**
     * Gson fills fields by their Java names. A null or empty json gives null, which is returned
     * unchanged; otherwise type, reader and time overwrite whatever the JSON held.
     */
    public static ReadHistory parseDrama(String json) {
        ReadHistory history = new Gson().fromJson(json, ReadHistory.class);
        if (history != null) {
            history.setType(INT_READ_TYPE_DRAMA);
            history.setReaderID(UserSettings.getUserId());
            history.setTime(System.currentTimeMillis());
        }
        return history;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getWorksID() {
        return worksID;
    }

    public void setWorksID(String worksID) {
        this.worksID = worksID;
    }

    public String getReaderID() {
        return readerID;
    }

    public void setReaderID(String readerID) {
        this.readerID = readerID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getDataJson() {
        return dataJson;
    }

    public void setDataJson(String dataJson) {
        this.dataJson = dataJson;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    /**
     * Still read by getFixedGroupIndex for every type except drama.
     */
    @Deprecated
    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }
}
