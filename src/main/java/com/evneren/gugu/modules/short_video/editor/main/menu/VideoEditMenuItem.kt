/*
 * Defines the clip edit menu entries, each with an id string, display text and a drawable icon.
 * `text` and `icon` are `var`, so a change to them is shared by every user of that constant.
 */
package com.evneren.gugu.modules.short_video.editor.main.menu

import com.evneren.gugu.shortvideo.R

enum class VideoEditMenuItem(val id: String, var text: String, var icon: Int) {

    AddVideoCover("add_video_cover", "做封面", R.drawable.icon_video_editor_cover_50),
    DeleteVideoClip("delete_video_clip", "删除", R.drawable.icon_video_eidtor_delete_dis_50),
    CopyVideoClip("copy_video_clip", "复制", R.drawable.icon_video_eidtor_copy_dis_50),
    /**
     * FirstHierarchyMenuView matches this entry's text to decide whether to play the replace
     * animation.
     */
    ReplaceVideoClip(
        "replace_video_clip",
        "替换",
        R.drawable.short_video_editor_icon_clip_replace
    );
}
