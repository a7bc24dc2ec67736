/*
 * Plain holder for a flash resource: its ids, titles and atoms, plus one default animation group
 * alongside the full list of groups.
 */
package com.evneren.gugu.data.model.menu;

import java.util.List;

public class ResourceFlashInfo {

    public int animation_type;
    public String res_id;
    public String title;
    public String package_id;
    public String category_id;
    public String color;

    public String title_image;

    public AnimationGroupsInfo default_animation;

    public List<ResourceFlashAtomInfo> res_atom_list;

    public List<AnimationGroupsInfo> animation_groups;
}
