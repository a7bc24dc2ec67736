/*
 * Character holds one character record, kept on two id forms, an int id and a string character_id,
 * plus a separate string db_id. The getters for id and character_id each fill their value from the
 * other when it is unset, and cache it. syncIds then copies character_id into db_id when db_id is
 * still unset. Getters can change state, so the first call's order decides which form wins.
 */
package com.evneren.gugu.data.model.clothing;

import com.evneren.lib.base.ParseUtils;
import com.evneren.lib.base.StringUtils;

import java.io.Serializable;

public class Character implements Serializable {

    private static final long serialVersionUID = -1855329006738005975L;
    /**
     * Starts as "0". syncIds overwrites it only when StringUtils.isEmptyOrZero reports it unset.
     */
    private String db_id = "0";
    private int id;
    private String character_id;
    private String name;
    private int sex;
    private String title_thumb;
    private String json_data;
    private String desc;
    private boolean achievement = false;
    private String created;
    private String avatar;
    private String user_id;
    private String mtime;
    private boolean isSpdiy;

    public boolean isSpdiy() {
        return isSpdiy;
    }

    public void setSpdiy(boolean spdiy) {
        isSpdiy = spdiy;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * Reads the character_id field directly rather than through getCharacter_id, so it does not
     * trigger the fallback from id. If character_id is still null, db_id becomes null. Call
     * getCharacter_id first when only the int id was set.
     */
    public void syncIds() {
        if (StringUtils.isEmptyOrZero(db_id)) {
            db_id = character_id;
        }
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getMtime() {
        return mtime;
    }

    public String getDb_id() {
        return db_id;
    }

    public void setDb_id(String db_id) {
        this.db_id = db_id;
    }

    public boolean getAchievement() {
        return achievement;
    }

    public void setAchievement(boolean achievement) {
        this.achievement = achievement;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setMtime(String mtime) {
        this.mtime = mtime;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Lazily parses character_id when id is 0 and stores the result. For example, id 0 and
     * character_id "42" gives id 42 on this and later calls. A result of 0 from the fallback
     * leaves id at 0, so the parse is retried on the next call.
     */
    public int getId() {
        if (id == 0) {
            id = ParseUtils.parseInt(character_id, 0);
        }
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The reverse fallback. When character_id counts as unset, it becomes the string form of id,
     * for example id 7 gives "7". If both are unset, character_id becomes "0".
     */
    public String getCharacter_id() {
        if (StringUtils.isEmptyOrZero(character_id)) {
            character_id = String.valueOf(id);
        }
        return character_id;
    }

    public void setCharacter_id(String character_id) {
        this.character_id = character_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getTitle_thumb() {
        return title_thumb;
    }

    public void setTitle_thumb(String title_thumb) {
        this.title_thumb = title_thumb;
    }

    public String getJson_data() {
        return json_data;
    }

    public void setJson_data(String json_data) {
        this.json_data = json_data;
    }

}
