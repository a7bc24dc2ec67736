/*
 * Describes one background music track, either a local file or a network source, with a display
 * name and a duration string. A local track can be built from a length in seconds, which
 * formatDuration turns into mm:ss text. Equality and hashing use the source type, file, url and
 * name, so two entries that differ only in duration count as the same track.
 */
package com.evneren.gugu.data.model.media;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 背景音乐信息类
 */
public class BgMusicInfo {

    /**
     * General constructor; duration is stored exactly as passed, so the caller must supply text
     * already formatted.
     */
    public BgMusicInfo(int fromType, File file, String name, String duration, String url){
        this.fromType = fromType;
        this.file = file;
        this.url = url;
        this.duration = duration;
        this.name = name;
    }

    /**
     * Local-file constructor: fixes the source to TYPE_LOCAL, leaves url null and formats the int
     * length in seconds, e.g. 125 becomes "02:05".
     */
    public BgMusicInfo(File file, String name, int duration) {
        this.fromType = TYPE_LOCAL;
        this.file = file;
        this.url = null;
        this.duration = formatDuration(duration);
        this.name = name;
    }

    /**
     * Retained only in source, so the annotation is absent at runtime and only marks fromType as
     * holding one of the TYPE_ constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceType {}
    /*本地*/
    public static final int TYPE_LOCAL = 1;

    /*网络*/
    public static final int TYPE_NETWORK = 2;

    /*来源类型*/
    @SourceType
    public int fromType;

    /*音频文件*/
    public File file;

    public String url;

    /**时长*/
    public String duration;

    public String name;

    /**
     * Leaves out duration; file is compared by calling file.equals directly, while url and name
     * are compared null-aware.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BgMusicInfo that = (BgMusicInfo) o;

        if (fromType != that.fromType) return false;
        if (!file.equals(that.file)) return false;
        if (url != null ? !url.equals(that.url) : that.url != null) return false;
        return name != null ? name.equals(that.name) : that.name == null;

    }

    @Override
    public int hashCode() {
        // Mixes the same four fields as equals with the usual 31 multiplier, so equal tracks
        // always hash alike.
        int result = fromType;
        result = 31 * result + file.hashCode();
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

    /**
     * 以秒为单位的持续时间
     *
     * @param duration
     * @return
     */
    private static String formatDuration(long duration) {
        // Pads minutes and seconds to two digits: 59 gives "00:59", 125 gives "02:05". Minutes are
        // not capped, so 6000 seconds gives "100:00".
        String minute;
        String seconds;

        if (duration < 60) minute = "00";
        else {
            minute = duration / 60 < 10 ? "0" + (duration/60) : String.valueOf(duration/60);
        }
        seconds = duration%60 < 10 ? "0"+duration % 60 : String.valueOf(duration % 60);
        return minute + ":" + seconds;
    }


    @Override
    public String toString() {
        return "BgMusicInfo{" +
                "fromType=" + fromType +
                ", file=" + file +
                ", url='" + url + '\'' +
                ", duration='" + duration + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
