/*
 * Maps the integer search category codes to display strings read from Android resources. Each of
 * the three methods switches over the same ten constants and resolves a string through
 * AppContext.getApplication(). So each needs the application to be available, and it returns text
 * for the resources in effect at the moment of the call. Codes outside the set, such as 8 or 9 in
 * the gap before TYPE_POST, reach the default case and get an unknown label.
 */
package com.evneren.gugu.data.model.search;

import com.evneren.gugu.data.R;
import com.evneren.lib.device.AppContext;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SearchType {
    /**
     * Values run from 0 to 7 and then jump to 10 and 11. Each value needs a case in all three
     * switches below, or it is shown with the unknown label.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_AUTHOR = 1;
    public static final int TYPE_COMIC_SERIALS = 2;
    public static final int TYPE_COMIC_PLAY_SERIALS = 3;
    public static final int TYPE_CHANNEL = 4;
    public static final int TYPE_COMIC_CLUB = 5;
    public static final int TYPE_MOVIE_SERIALS = 6;
    public static final int TYPE_SINGLE_WORKS = 7;
    public static final int TYPE_POST = 10;
    public static final int TYPE_TOPIC = 11;
    /**
     * SOURCE retention means the annotation is discarded at compile time, so nothing checks the
     * int at runtime and any value can reach the switches.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SearchTypeDef {
    }

    /**
     * Gives the full category name; for example, getTypeName(TYPE_CHANNEL), which is 4, returns
     * R.string.search_type_channel, and getTypeName(8) returns search_type_unknown.
     */
    public static String getTypeName(@SearchTypeDef int type) {
        switch (type) {
            case TYPE_COMIC_CLUB:
                return AppContext.getApplication().getString(R.string.search_type_club);
            case TYPE_COMIC_PLAY_SERIALS:
                return AppContext.getApplication().getString(R.string.search_type_comic_play_serials);
            case TYPE_COMIC_SERIALS:
                return AppContext.getApplication().getString(R.string.search_type_comic_serials);
            case TYPE_CHANNEL:
                return AppContext.getApplication().getString(R.string.search_type_channel);
            case TYPE_MOVIE_SERIALS:
                return AppContext.getApplication().getString(R.string.search_type_movie_serials);
            case TYPE_ALL:
                return AppContext.getApplication().getString(R.string.search_type_all);
            case TYPE_AUTHOR:
                return AppContext.getApplication().getString(R.string.search_type_author);
            case TYPE_SINGLE_WORKS:
                return AppContext.getApplication().getString(R.string.search_type_single_works);
            case TYPE_POST:
                return AppContext.getApplication().getString(R.string.search_type_post);
            case TYPE_TOPIC:
                return AppContext.getApplication().getString(R.string.search_type_topic);
            default:
                return AppContext.getApplication().getString(R.string.search_type_unknown);
        }
    }

    /**
     * Gives the counting unit for a category. TYPE_ALL returns the same search_type_unit_unknown
     * string as the default case.
     */
    public static String getTypeUnit(@SearchTypeDef int type) {
        switch (type) {
            case TYPE_COMIC_CLUB:
                return AppContext.getApplication().getString(R.string.search_type_unit_club);
            case TYPE_COMIC_PLAY_SERIALS:
                return AppContext.getApplication().getString(R.string.search_type_unit_comic_play_serials);
            case TYPE_COMIC_SERIALS:
                return AppContext.getApplication().getString(R.string.search_type_unit_comic_serials);
            case TYPE_CHANNEL:
                return AppContext.getApplication().getString(R.string.search_type_unit_channel);
            case TYPE_MOVIE_SERIALS:
                return AppContext.getApplication().getString(R.string.search_type_unit_movie_serials);
            case TYPE_ALL:
                return AppContext.getApplication().getString(R.string.search_type_unit_unknown);
            case TYPE_AUTHOR:
                return AppContext.getApplication().getString(R.string.search_type_unit_author);
            case TYPE_SINGLE_WORKS:
                return AppContext.getApplication().getString(R.string.search_type_unit_single_works);
            case TYPE_POST:
                return AppContext.getApplication().getString(R.string.search_type_unit_post);
            case TYPE_TOPIC:
                return AppContext.getApplication().getString(R.string.search_type_unit_topic);
            default:
                return AppContext.getApplication().getString(R.string.search_type_unit_unknown);
        }
    }

    /**
     * Gives a shorter label. It differs from getTypeName only for comic serials, comic play
     * serials, movie serials and authors. For the other six codes and the default case, it returns
     * the same resources as getTypeName.
     */
    public static String getTypeSimpleName(@SearchTypeDef int type) {
        switch (type) {
            case TYPE_COMIC_CLUB:
                return AppContext.getApplication().getString(R.string.search_type_club);
            case TYPE_COMIC_PLAY_SERIALS:
                return AppContext.getApplication().getString(R.string.search_type_comic_play);
            case TYPE_COMIC_SERIALS:
                return AppContext.getApplication().getString(R.string.search_type_comic);
            case TYPE_CHANNEL:
                return AppContext.getApplication().getString(R.string.search_type_channel);
            case TYPE_MOVIE_SERIALS:
                return AppContext.getApplication().getString(R.string.search_type_movie);
            case TYPE_ALL:
                return AppContext.getApplication().getString(R.string.search_type_all);
            case TYPE_AUTHOR:
                return AppContext.getApplication().getString(R.string.search_type_simple_author);
            case TYPE_SINGLE_WORKS:
                return AppContext.getApplication().getString(R.string.search_type_single_works);
            case TYPE_POST:
                return AppContext.getApplication().getString(R.string.search_type_post);
            case TYPE_TOPIC:
                return AppContext.getApplication().getString(R.string.search_type_topic);
            default:
                return AppContext.getApplication().getString(R.string.search_type_unknown);
        }
    }
}
