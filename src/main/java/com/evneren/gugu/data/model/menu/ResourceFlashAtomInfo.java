/*
 * Plain holder for one flash atom's fields, with a non-static inner Frames class holding frame
 * total, smooth-play value and duration.
 */
package com.evneren.gugu.data.model.menu;

public class ResourceFlashAtomInfo {

    public String res_atom_id;
    public String image;
    public int width;
    public int height;
    public String title_image;
    public String title;
    public String file_name;

    public Frames frames;

    public class Frames {
        public int total;
        public int smooth_play;
        public int duration;
    }
}
