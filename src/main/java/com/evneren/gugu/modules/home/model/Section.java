/*
 * Serializable data holder for a section, with its id, title, title image, intro, group count,
 * like and comment counts and a has_like value, each with a plain getter and setter.
 */
package com.evneren.gugu.modules.home.model;

import java.io.Serializable;

public class Section implements Serializable {
    /**
     * Constant key string; nothing in this class reads it.
     */
    public static final String KEY_SECTION_ID = "key_section_id";

    /**
     * Field names are snake_case and the accessors repeat them, so renaming a field means renaming
     * its getter and setter too.
     */
    private String section_id;
    private String title_image;
    private String section_title;
    /**
     * Held as a String, unlike the int like and comment counts, so nothing here checks that it is
     * numeric.
     */
    private String group_count;
    private int section_like;
    private int section_comment;
    /**
     * An int rather than a boolean; this class gives no meaning to its values.
     */
    private int has_like;
    private String intro;


    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public String getTitle_image() {
        return title_image;
    }

    public void setTitle_image(String title_image) {
        this.title_image = title_image;
    }

    public String getSection_title() {
        return section_title;
    }

    public void setSection_title(String section_title) {
        this.section_title = section_title;
    }

    public String getGroup_count() {
        return group_count;
    }

    public void setGroup_count(String group_count) {
        this.group_count = group_count;
    }

    public int getSection_like() {
        return section_like;
    }

    public void setSection_like(int section_like) {
        this.section_like = section_like;
    }

    public int getSection_comment() {
        return section_comment;
    }

    public void setSection_comment(int section_comment) {
        this.section_comment = section_comment;
    }

    public int getHas_like() {
        return has_like;
    }

    public void setHas_like(int has_like) {
        this.has_like = has_like;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
