/*
 * Top-level category of works: comic, plays or movie. Each constant has a numeric code, a Gson
 * name matching that code, and a localized display name read from the application's string
 * resources.
 */
package com.evneren.gugu.data.model.works;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.R;
import com.evneren.lib.device.AppContext;

public enum WorksClassify {
    @SerializedName("1")Comic(1),
    @SerializedName("2")Plays(2),
    @SerializedName("3")Movie(3);
    public final int code;

    WorksClassify(int code) {
        this.code = code;
    }

    /**
     * Overloads the built-in valueOf(String) with a linear lookup by code. Any code other than 1,
     * 2 or 3 returns null.
     */
    public static WorksClassify valueOf(int code) {
        for (WorksClassify classify: values()) {
            if (classify.code == code) {
                return classify;
            }
        }
        return null;
    }
    /**
     * Picks the string resource by code. For example, Plays with code 2 gets
     * search_type_comic_play.
     */
    public final String getName() {
       switch (code) {
           case 1:
               return AppContext.getApplication().getString(R.string.search_type_comic);
           case 2:
               return AppContext.getApplication().getString(R.string.search_type_comic_play);
           case 3:
               return AppContext.getApplication().getString(R.string.search_type_movie);
               default:
                   return AppContext.getApplication().getString(R.string.search_type_unknown);
       }
    }
}
