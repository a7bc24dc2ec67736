/*
 * The three clip tabs, each holding the string resource id it shows as its label.
 */
package com.evneren.gugu.modules.short_video.editor.clip.select

import com.evneren.gugu.res.R

enum class ClipTab(val labelResId: Int) {
    SceneTab(R.string.short_video_editor_select_clip_tab_scene),
    AiSceneTab(R.string.short_video_editor_select_clip_tab_ai_scene),
    ColorTab(R.string.short_video_editor_select_clip_tab_color)
}
