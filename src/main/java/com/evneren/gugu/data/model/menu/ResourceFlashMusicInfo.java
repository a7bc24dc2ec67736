/*
 * Holds one music track's fields; music_id starts as an empty string rather than null.
 */
package com.evneren.gugu.data.model.menu;

public class ResourceFlashMusicInfo {

    public String music_id = "";
    public int length;
    public String title;
    public String url;
}
