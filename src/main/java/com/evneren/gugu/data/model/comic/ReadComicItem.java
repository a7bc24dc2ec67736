/*
 * Pairs a Comics with an int type naming one of four item kinds, numbered 0 to 3 below; the
 * constructor stores both as given without checking the type.
 */
package com.evneren.gugu.data.model.comic;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ReadComicItem {
    public static final int TYPE_AUTHOR_SAY = 0;
    public static final int TYPE_GIVE_REWARD = 2;
    public static final int TYPE_MORE_COMMENT = 3;
    public static final int TYPE_REWARD_QUESTION = 1;
    private Comics comics;
    private int type;

    /**
     * Source-retained annotation for the TYPE_ constants; it is not kept in class files.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    public ReadComicItem(Comics comics, int type) {
        this.comics = comics;
        this.type = type;
    }

    public Comics getComics() {
        return this.comics;
    }

    public void setComics(Comics comics) {
        this.comics = comics;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
