/*
 * Song entry whose equality depends only on id, url and name, so singer and duration do not affect
 * comparisons or hashing.
 */
package com.evneren.gugu.data.model.live;

import com.google.gson.annotations.SerializedName;

public class MusicInfo {
    @SerializedName("id")
    public String id;
    @SerializedName("url")
    public String url;
    @SerializedName("singer")
    public String singer;
    @SerializedName("song_name")
    public String name;
    @SerializedName("song_time")
    public String duration;

    /**
     * Requires an exact class match. Two songs with equal id, url and name but different singers
     * are still equal.
     */
    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        if(o == null || getClass() != o.getClass()) return false;

        MusicInfo musicInfo = (MusicInfo) o;

        if(id != null ? !id.equals(musicInfo.id) : musicInfo.id != null) return false;
        if(url != null ? !url.equals(musicInfo.url) : musicInfo.url != null) return false;
        return name != null ? name.equals(musicInfo.name) : musicInfo.name == null;

    }

    @Override
    public int hashCode() {
        // Null fields count as 0, so the hash agrees with the null-safe checks in equals.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }
}
