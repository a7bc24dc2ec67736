/*
 * Reacts to the sticker effect panel's callbacks by updating the preview view and sending sticker
 * commands to the editor view. Saving and quitting both show the play button and stop playback,
 * then work from the selected and last sticker held in the shared EditorState singleton. Changing
 * an effect switches the preview's manual-effect mode and commits the preview edit, and resetting
 * sends an empty sticker command. Each preview call looks the view up again through
 * R.id.player_layout instead of keeping a reference.
 */
package com.evneren.gugu.modules.short_video.editor.main

import android.text.TextUtils

import androidx.fragment.app.FragmentManager

import com.evneren.gugu.data.preference.UserSettings
import com.evneren.gugu.modules.short_video.editor.main.command.StickerEdit.DynamicStickerEdit
import com.evneren.gugu.modules.short_video.editor.main.command.StickerEdit.EmptyStickerEdit
import com.evneren.gugu.modules.short_video.editor.main.command.StickerEdit.StickerMarkEdit
import com.evneren.gugu.modules.short_video.editor.main.command.StickerEdit.StickerNoopEdit
import com.evneren.gugu.modules.short_video.editor.main.command.StickerEdit.StickerReplaceEdit
import com.evneren.gugu.modules.short_video.editor.main.edit.StickerTimelineManager
import com.evneren.gugu.modules.short_video.editor.main.util.TimelineManager
import com.evneren.gugu.modules.short_video.editor.main.store.EditorState
import com.evneren.gugu.modules.short_video.editor.main.widget.VideoEditorPreviewView
import com.evneren.gugu.modules.short_video.editor.sticker.dynamic.EffectCallback
import com.evneren.gugu.modules.short_video.editor.sticker.dynamic.EffectInfo
import com.evneren.gugu.modules.short_video.editor.sticker.dynamic.EffectType
import com.evneren.gugu.modules.short_video.editor.sticker.guide.ShortVideoEditorStickerGuideFragment
import com.evneren.gugu.shortvideo.R

class StickerEditCallback(private val activity: ShortVideoEditorActivity) : EffectCallback {
    /**
     * pair.second picks the branch, and pair.first supplies the path and material copied onto the
     * last sticker; when no sticker is selected, only the preview reset above takes effect.
     */
    override fun onEffectSaved(pair: Pair<EffectInfo?, EffectInfo?>) {
        activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).selectDefaultSticker()
        activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).setPlayVideoBtnVisible(true)
        activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).stopPlayback()

        val selectSticker = EditorState.instance.selectedSticker
        if (selectSticker != null) {
            var nextEffect = pair.second
            activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).state.setManualEffect(false)
            // A null pair.second falls into the else branch, the same as any type other than
            // MANUAL.
            when (nextEffect?.effectType) {
                EffectType.MANUAL -> {
                    var lastSticker = EditorState.instance.lastSticker
                    // The last sticker takes pair.first's path and material id only when it is the
                    // selected sticker and the path is non-empty; a null or empty path leaves it
                    // unchanged, and a null materialId is stored as an empty string.
                    if (lastSticker != null && selectSticker.id == lastSticker.id) {
                        if (!pair.first?.effectPath.isNullOrEmpty()) {
                            lastSticker.effectPath = pair.first?.effectPath ?: ""
                            lastSticker.materialId = pair.first?.materialId ?: ""
                        }
                    }
                    // The MANUAL branch always ends with a no-op sticker command, whether or not
                    // the copy happened.
                    activity.viewModel.editorView.showPanel(
                            StickerNoopEdit()
                    )
                }
                else -> {
                    // The selected sticker is read again here; without a last sticker this branch
                    // sends no command at all.
                    val currentSticker = EditorState.instance.selectedSticker
                    if (currentSticker != null) {
                        val lastSticker = EditorState.instance.lastSticker
                        if (lastSticker != null) {
                            if (TextUtils.equals(currentSticker.id, lastSticker.id)) {
                                if (!pair.first?.effectPath.isNullOrEmpty()) {
                                    lastSticker.effectPath = pair.first?.effectPath ?: ""
                                    lastSticker.materialId = pair.first?.materialId ?: ""
                                }
                                // When the ids match, a replace command goes out first and the
                                // mark command below follows, so two panels are shown in that
                                // order; when the ids differ, only the mark command is sent.
                                activity.viewModel.editorView.showPanel(
                                        StickerReplaceEdit(currentSticker, lastSticker)
                                )
                            }
                            activity.viewModel.editorView.showPanel(
                                    StickerMarkEdit(selectSticker)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the preview to idle with manual mode off, rebuilds the timeline's stickers, then
     * sends a mark command for the selected sticker if there is one.
     */
    override fun onQuit() {
        activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).setPlayVideoBtnVisible(true)
        activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).stopPlayback()
        activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).state.setManualEffect(false)
        activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).apply {
            // The timeline's stickers, rebuilt from the stored list on the editor's timeline.
            val stickerEditor = StickerTimelineManager(TimelineManager.getTimelineWrapper())
            // Restores key frames into stickerEditor using the live window and draw width before
            // its items are removed and re-created below.
            StickerTimelineManager.restoreKeyFramesFor(stickerEditor, getLiveWindow(), getDrawRectWidth())
            val sticker = EditorState.instance.selectedSticker
            stickerEditor.apply {
                sticker?.let {
                    // Every item with the selected sticker's id is removed, duplicates included,
                    // and the sticker is then created once; with no selected sticker this block is
                    // skipped, but applyAll still runs.
                    val filter = manager.items.filter { info ->
                        info.id == it.id
                    }
                    filter.forEach {
                        removeSticker(it)
                    }
                    createSticker(it)
                }
                applyAll()
            }
            // Redraws the frame at the current position after applyAll, then leaves edit mode with
            // false.
            seekToCurrent()
            exitEdit(false)
        }
        // Read again after the rebuild; if it is null, no mark command is sent.
        val sticker = EditorState.instance.selectedSticker
        if (sticker != null) {
            activity.viewModel.editorView.showPanel(
                    StickerMarkEdit(sticker)
            )
        }
    }

    /**
     * Shows the manual-effect guide at most once, sets the preview's manual mode, and commits the
     * preview edit with a flag chosen from the new and previous effect types. It ends by sending a
     * DynamicStickerEdit command with true as the second argument.
     */
    override fun onEffectChanged(effect: EffectInfo, preType: EffectType) {
        activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).selectDefaultSticker()        //根据类型判断播放
        effect.also {
            if (it.effectType == EffectType.MANUAL) {
                val fm: FragmentManager = activity.supportFragmentManager
                val settings = UserSettings.getSettings()
                // The setting defaults to true, so the guide appears the first time; writing false
                // afterwards keeps it from showing again.
                if (settings.getBoolean("SHORT_VIDEO_STICKER_ANIMATION_GUIDE", true, "SHORT_VIDEO_STICKER_ANIMATION_GUIDE")) {
                    ShortVideoEditorStickerGuideFragment().show(fm, ShortVideoEditorStickerGuideFragment::class.java.simpleName)
                    settings.put("SHORT_VIDEO_STICKER_ANIMATION_GUIDE", false)
                }
                // A manual effect always syncs the current sticker first and then commits with
                // true.
                activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).state.setManualEffect(true)
                activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).syncCurSticker()
                activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).commitEdit(true)
            } else {
                activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).state.setManualEffect(false)
                // Commits with true for an INTERLUDE effect, or for NONE when the previous type
                // was INTERLUDE or MANUAL; NONE after NONE, or any other type, commits with false.
                if ((it.effectType == EffectType.NONE && (preType == EffectType.INTERLUDE || preType == EffectType.MANUAL)) || it.effectType == EffectType.INTERLUDE) {
                    activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).commitEdit(true)
                } else {
                    activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).commitEdit(false)
                }
            }
        }
        activity.viewModel.editorView.showPanel(DynamicStickerEdit(effect, preType), true)
    }

    /**
     * Sends an empty sticker command with the flag true and changes no preview state.
     */
    override fun onReset() {
        activity.viewModel.editorView.showPanel(EmptyStickerEdit(), true)
    }

}
