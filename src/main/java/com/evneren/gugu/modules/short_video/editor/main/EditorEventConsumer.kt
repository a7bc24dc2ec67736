/*
 * Applies each edit command it receives to the short video editor screen, so that the timeline
 * tracks, the preview player and the menus match the edit that was just made. A single consumer on
 * the activity gets every command as Any, casts it to EditCommand and sends it down one of two
 * paths: a shared path for any ClipListProvider, or a when on the exact command type for clip,
 * audio, transition, voice, caption, sticker and filter edits. Every view is looked up again by id
 * on each call, and the only state the consumer holds is the activity it was given. Voice,
 * caption, sticker and filter tracks are rebuilt in full from EditorState.instance or reloaded by
 * the edit view, while clip and audio edits patch single views by index. After any branch that
 * does not return early, the preview's current time and the title bar colour are refreshed.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.res.R
import android.view.View
import com.evneren.gugu.data.model.short_video.editor.TransitionInfo
import com.evneren.gugu.modules.short_video.editor.main.command.AudioEdit
import com.evneren.gugu.modules.short_video.editor.main.command.CaptionEdit
import com.evneren.gugu.modules.short_video.editor.main.command.CaptionRemoveBase
import com.evneren.gugu.modules.short_video.editor.main.command.ClipCommand
import com.evneren.gugu.modules.short_video.editor.main.command.ClipListProvider
import com.evneren.gugu.modules.short_video.editor.main.command.ClipReplaceEdit
import com.evneren.gugu.modules.short_video.editor.main.command.EditCommand
import com.evneren.gugu.modules.short_video.editor.main.command.FilterCommand
import com.evneren.gugu.modules.short_video.editor.main.command.StickerEdit
import com.evneren.gugu.modules.short_video.editor.main.command.TransitionEditAction
import com.evneren.gugu.modules.short_video.editor.main.command.VoiceAction
import com.evneren.gugu.modules.short_video.editor.main.model.EditorDimens
import com.evneren.gugu.modules.short_video.editor.main.store.EditorState
import com.evneren.gugu.modules.short_video.editor.main.util.StreamingContextHolder
import com.evneren.gugu.data.model.short_video.editor.VideoClipInfo
import com.evneren.gugu.modules.short_video.editor.main.widget.VideoEditorPreviewView
import com.evneren.gugu.modules.short_video.editor.main.widget.VideoEditorTabView
import com.evneren.gugu.modules.short_video.editor.main.widget.edit.AudioLinearLayout
import com.evneren.gugu.modules.short_video.editor.main.widget.edit.CaptionItemView
import com.evneren.gugu.modules.short_video.editor.main.widget.edit.CaptionLinearLayout
import com.evneren.gugu.modules.short_video.editor.main.widget.edit.DragOverlapLinearLayout
import com.evneren.gugu.modules.short_video.editor.main.widget.edit.VideoDragLayout
import com.evneren.gugu.modules.short_video.editor.main.widget.edit.VideoEditView
import com.evneren.gugu.modules.short_video.editor.main.widget.edit.VideoItemView
import com.evneren.gugu.modules.short_video.editor.music.view.AudioDragLayout
import com.evneren.gugu.modules.short_video.editor.voice.VideoVoiceLinearLayout
import com.evneren.gugu.modules.short_video.editor.voice.VoiceItemView
import com.evneren.lib.base.AppLog
import com.evneren.lib.base.ToastUtils
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

/**
 * Holds the activity it updates and nothing else. accept changes Android views, so it has to run
 * on the main thread.
 */
internal class EditorEventConsumer<T>(val activity: ShortVideoEditorActivity) : Consumer<Any> {
    override fun accept(data: Any) {
            // Any input that is not an EditCommand throws ClassCastException here, before any view
            // is touched. The smart cast that follows lets the rest of accept use the command
            // types directly.
            data as EditCommand
            // Every ClipListProvider takes this branch, ClipListUpdate included, so none of them
            // reaches the when below.
            if (data is ClipListProvider) {
                val clipEditView = activity.findViewById<VideoEditView>(R.id.video_clip_edit_view)
                val clips: List<VideoClipInfo>? = data.clips
                // Null or empty clip lists skip the append. The track visibility, the delayed
                // position update and the flag reset below still run.
                if (!clips.isNullOrEmpty()) {
                    clipEditView.setDisplayState(1)
                    // The clip list is extended before the views are inserted, so each view is
                    // added with the list already holding its clip.
                    clipEditView.clipList.addAll(clips)
                    clips.forEach {
                        clipEditView.insertClipView(it)
                    }
                    clipEditView.enableAddButton()
                }
                // The music track is hidden while the tab view's curIndex is 5, 1 or 2 and shown
                // on any other tab. The same test is repeated for the voice track on the next
                // line.
                activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).setAudioVisible(!(activity.findViewById<VideoEditorTabView>(R.id.menu_tab_view).curIndex == 5 || activity.findViewById<VideoEditorTabView>(R.id.menu_tab_view).curIndex == 1 || activity.findViewById<VideoEditorTabView>(R.id.menu_tab_view).curIndex == 2))
                activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).setVideoVoiceVisible(!(activity.findViewById<VideoEditorTabView>(R.id.menu_tab_view).curIndex == 5 || activity.findViewById<VideoEditorTabView>(R.id.menu_tab_view).curIndex == 1 || activity.findViewById<VideoEditorTabView>(R.id.menu_tab_view).curIndex == 2))
                // The delayed callback is disposed if the activity reaches DESTROY within the 200
                // ms, and it is delivered on the main thread because the updater receives this
                // consumer.
                Observable.timer(200, TimeUnit.MILLISECONDS)
                        .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(TimelinePositionUpdater(this))
                if (activity.findViewById<VideoEditorTabView>(R.id.menu_tab_view).justPictureEnable) {
                    activity.findViewById<VideoEditorTabView>(R.id.menu_tab_view).justPictureEnable = false
                }
                // Clips the user added (ClipListUpdate, also a ClipListProvider) are already in the
                // list and views; the first one is selected here.
                if (data is ClipCommand.ClipListUpdate) {
                    val addedClips = data.clips
                    if (addedClips.isNotEmpty()) {
                        val editView = activity.findViewById<VideoEditView>(R.id.video_clip_edit_view)
                        val selectedClip = addedClips[0]
                        // The first added clip is selected by its _index. For example, clips added
                        // at indices 3 and 4 select index 3, and the listener is told about the
                        // same clip.
                        editView.selectImage(selectedClip._index, true)
                        editView.onItemSelectListener?.invoke(selectedClip, true)
                    }
                }
            } else {
                when (data) {
                    is ClipCommand.ClipInitUpdate -> {
                        // An empty list returns from accept at once, so the time and title bar
                        // refresh at the end is skipped too.
                        if (data.clipInfoList.isEmpty()) return
                        // The first and last entries give the range of UI indices to remove, so
                        // the list is assumed to be in ascending index order.
                        var uiIndexOfFrom = data.clipInfoList[0]._index
                        var uiIndexOfTo = data.clipInfoList[data.clipInfoList.size - 1]._index
                        val clipEditView = activity.findViewById<VideoEditView>(R.id.video_clip_edit_view)
                        if (uiIndexOfFrom in 0..(clipEditView.clipList.size-1) && uiIndexOfTo in 0..(clipEditView.clipList.size-1) && uiIndexOfFrom <= uiIndexOfTo && uiIndexOfTo >= uiIndexOfFrom) {
                           // Removing from the highest index down keeps the lower indices still
                           // waiting for removal valid. For a range of 2 to 4, indices 4, 3 and 2
                           // are removed in that order. Nothing is removed if either end falls
                           // outside clipList.
                           for (i in uiIndexOfTo downTo uiIndexOfFrom) {
                               clipEditView.removeClip(i)
                           }
                        }
                        data.clipInfoList.forEach {
                            // The comparison is by identity, so the current clip is cleared only
                            // if this exact instance was removed.
                            if (it === activity.currentClip) {
                                activity.currentClip = null
                                activity.updateDisplayStateByDataState()
                            }
                        }
                        // Once the video track has no clips, the editor switches to picture-only
                        // mode and tab 0, and the display state is recomputed.
                        if (activity.videoTrack.clipCount == 0) {
                            activity.findViewById<VideoEditorTabView>(R.id.menu_tab_view).justPictureEnable = true
                            activity.findViewById<VideoEditorTabView>(R.id.menu_tab_view).selectTab(0)
                            activity.updateDisplayStateByDataState()
                        }
                    }
                    is ClipCommand.ClipUpdated -> {
                        val clipEditView = activity.findViewById<VideoEditView>(R.id.video_clip_edit_view)
                        // The clip view is placed at the clip's own _index.
                        clipEditView.addClip(data.clipInfo, data.clipInfo._index)
                        activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).setAudioVisible(!(activity.findViewById<VideoEditorTabView>(R.id.menu_tab_view).curIndex == 5 || activity.findViewById<VideoEditorTabView>(R.id.menu_tab_view).curIndex == 1 || activity.findViewById<VideoEditorTabView>(R.id.menu_tab_view).curIndex == 2))
                        activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).setVideoVoiceVisible(!(activity.findViewById<VideoEditorTabView>(R.id.menu_tab_view).curIndex == 5 || activity.findViewById<VideoEditorTabView>(R.id.menu_tab_view).curIndex == 1 || activity.findViewById<VideoEditorTabView>(R.id.menu_tab_view).curIndex == 2))
                        if (activity.findViewById<VideoEditorTabView>(R.id.menu_tab_view).justPictureEnable) {
                            activity.findViewById<VideoEditorTabView>(R.id.menu_tab_view).justPictureEnable = false
                        }
                    }
                    is ClipCommand.ClipRemoved -> {
                        val clipEditView = activity.findViewById<VideoEditView>(R.id.video_clip_edit_view)
                        // The clip view is removed at the clip's _index, and the current clip is
                        // cleared if it is this same instance.
                        clipEditView.removeClip(data.clipInfo._index)
                        if (data.clipInfo === activity.currentClip) {
                            activity.currentClip = null
                            activity.updateDisplayStateByDataState()
                        }
                        // Unlike ClipInitUpdate, this branch also hides the music and voice tracks
                        // when the last clip is gone.
                        if (activity.videoTrack.clipCount == 0) {
                            activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).setAudioVisible(false)
                            activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).setVideoVoiceVisible(false)
                            activity.findViewById<VideoEditorTabView>(R.id.menu_tab_view).justPictureEnable = true
                            activity.findViewById<VideoEditorTabView>(R.id.menu_tab_view).selectTab(0)
                            activity.updateDisplayStateByDataState()
                        }
                    }
                    is ClipReplaceEdit -> {
                        val clipEditView = activity.findViewById<VideoEditView>(R.id.video_clip_edit_view)
                        clipEditView.updateClip(data.replaceClip)
                        // The activity's current clip becomes the replacement only if a clip was
                        // already selected, and the new clip is selected again at its own index.
                        if (activity.currentClip != null){
                            activity.currentClip = data.replaceClip
                            activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).selectImage(data.replaceClip._index, true)
                        }
                    }
                    is ClipCommand.ClipMoveAction -> {
                        val clipEditView = activity.findViewById<VideoEditView>(R.id.video_clip_edit_view)
                        // The move is done only if both indices lie inside clipList. The list
                        // entry and its view are moved to the same places. With [A, B, C], from 0
                        // and to 2, removing A leaves [B, C], and inserting at 2 gives [B, C, A].
                        val from = data.from
                        val to = data.to
                        if (from in 0..(clipEditView.clipList.size - 1) && to in 0..(clipEditView.clipList.size - 1)) {
                            val currentClip = clipEditView.clipList.removeAt(from)
                            clipEditView.clipList.add(to, currentClip)
                            clipEditView.removeImageAt(from)
                            clipEditView.insertClipView(currentClip, to)
                        }
                    }
                    is ClipCommand.ClipAdded -> {
                        val clipEditView = activity.findViewById<VideoEditView>(R.id.video_clip_edit_view)
                        clipEditView.addClip(data.clipInfo, data.clipInfo._index)
                        activity.updateDisplayStateByDataState()
                    }
                    is ClipCommand.ClipSeeked -> {
                        // If the store has no clip at this index, accept returns and skips the
                        // refresh at the end.
                        val fixedIndex = data.clipInfo._index
                        // The clip is looked up in the store by its index, so the views receive
                        // the store's instance rather than the command's.
                        val videoClipInfo = EditorState.instance.clipList.items.getOrNull(fixedIndex) ?: return
                        // The current clip is swapped for the store's instance only if one was
                        // already selected.
                        if (activity.currentClip != null) {
                            activity.currentClip = videoClipInfo
                        }
                        // The preview player is given the in-point multiplied by 1000, while the
                        // edit view gets it unscaled. An in-point of 1500 seeks the player to
                        // 1,500,000.
                        activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).seekTo(videoClipInfo.inPoint * 1000)
                        activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).seekTo(videoClipInfo.inPoint)
                        activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).updateClip(videoClipInfo)
                        activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).selectImage(videoClipInfo._index, true)
                    }
                    is ClipCommand.ClipDurationChanged -> {
                        val clipEditView = activity.findViewById<VideoEditView>(R.id.video_clip_edit_view)
                        val index = data.clipInfo._index
                        // The new duration is the length of the trimmed range. It is laid out at
                        // px40 pixels for each 1000 units, so 3000 units give a width of 3 × px40.
                        val newDuration = data.trimOut - data.trimIn
                        val clipLayout = clipEditView.findViewById<DragOverlapLinearLayout>(R.id.video_image_layout)
                        val childCount = clipLayout.childCount
                        // Indices outside the image layout's children are ignored, and so are
                        // children that are not VideoItemView.
                        if (index in 0 until childCount) {
                            val clip = clipLayout.getChildAt(index)
                            if (clip is VideoItemView) {
                                clip.apply {
                                    // The drag layout's params are changed in place. If the drag
                                    // layout or its params are missing, nothing is assigned, and
                                    // assigning layout params to a view makes Android lay it out
                                    // again.
                                    val oldLength = (findViewById<VideoDragLayout>(R.id.vdl_drag_layout))?.layoutParams?.apply {
                                        width = (newDuration / 1000 * EditorDimens.px40).toInt()
                                    }
                                    oldLength?.let {
                                        layoutParams = it
                                    }
                                }
                            }
                        }
                    }
                    is AudioEdit.AudioInPointEdit -> {
                        // An in-point edit adds the music to the edit view, and its revert below
                        // removes it again.
                        activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).addAudio(data.audio)
                    }
                    is AudioEdit.AudioInPointRevert -> {
                        val videoEditView = activity.findViewById<VideoEditView>(R.id.video_clip_edit_view)
                        videoEditView.removeAudio(data.audio)
                        // Equality here uses equals, not identity, so an equal audio object also
                        // clears the music currently being edited.
                        if (activity.musicMenu.currentEditMusic == data.audio) {
                            activity.musicMenu.currentEditMusic = null
                        }
                    }
                    is AudioEdit.AudioReplaceEdit -> {
                        val videoEditView = activity.findViewById<VideoEditView>(R.id.video_clip_edit_view)
                        val clipIndex = data.replaceClip._index
                        val replaceClip = data.replaceClip
                        // The music view is found at the same index as audioList, so this relies
                        // on the music layout's children staying in audioList order.
                        if (clipIndex in 0 until videoEditView.audioList.size) {
                            val dragLayout = videoEditView.findViewById<AudioLinearLayout>(
                                R.id.video_music_layout)
                                    .getChildAt(clipIndex)
                                    .findViewById<AudioDragLayout>(R.id.vdl_drag_layout)
                            // The old view's selection is read before that view is removed, so the
                            // new view can be created already selected when the old one was. A
                            // missing drag layout counts as not selected.
                            val doSelect = dragLayout?.hasSelected ?: false
                            videoEditView.audioList[clipIndex] = replaceClip
                            videoEditView.findViewById<AudioLinearLayout>(R.id.video_music_layout)
                                    .removeViewAt(clipIndex)
                            videoEditView.addAudioView(replaceClip, clipIndex, doSelect)
                        }
                        // The music being edited is replaced only while some music is being
                        // edited.
                        if (activity.musicMenu.currentEditMusic != null) {
                            activity.musicMenu.currentEditMusic = data.replaceClip
                        }
                    }
                    is AudioEdit.AudioTrimEdit -> {
                        val videoEditView = activity.findViewById<VideoEditView>(R.id.video_clip_edit_view)
                        // Trim edits and duration edits both just refresh the matching music view.
                        videoEditView.updateAudio(data.audio)
                    }
                    is AudioEdit.AudioDurationEdit -> {
                        val videoEditView = activity.findViewById<VideoEditView>(R.id.video_clip_edit_view)
                        videoEditView.updateAudio(data.audio)
                    }
                    is TransitionEditAction.TransitionChanged -> {
                        val videoEditView = activity.findViewById<VideoEditView>(R.id.video_clip_edit_view)
                        val clipIndex = data.index
                        val transition = data.transitionInfo
                        val clipLayout = videoEditView.findViewById<DragOverlapLinearLayout>(R.id.video_image_layout)
                        val childCount = clipLayout.childCount
                        // The transition after clip i is drawn on the next clip's item, child i +
                        // 1. Index 0 updates child 1. An index whose clip has no following child
                        // is skipped.
                        if (clipIndex >= 0 && clipIndex + 1 < childCount) {
                            val clipToDateTransition = clipLayout.getChildAt(clipIndex + 1)
                            if (clipToDateTransition is VideoItemView) {
                                clipToDateTransition.updateTransition(transition, true)
                            }
                        }
                        // The transition panel is shown for the same index whether or not a view
                        // was updated.
                        activity.viewModel.editorView.showPanel(TransitionEditAction.TransitionIndexed(data.index))
                    }
                    is TransitionEditAction.TransitionApplyAll -> {
                        // The toast is shown before the loop, so it appears even when the list is
                        // empty.
                        ToastUtils.show(activity.getString(R.string.short_video_transition_select_all))
                        // Each pair holds a clip index and a transition that may be null. The same
                        // i + 1 placement and bounds check as TransitionChanged apply, but
                        // updateTransition is passed false here.
                        data.transitionInfoList.forEach { transition: Pair<Int, TransitionInfo?> ->
                            val videoEditView = activity.findViewById<VideoEditView>(R.id.video_clip_edit_view)
                            val clipIndex = transition.first
                            val transition = transition.second
                            val clipLayout = videoEditView.findViewById<DragOverlapLinearLayout>(R.id.video_image_layout)
                            val childCount = clipLayout.childCount
                            if (clipIndex >= 0 && clipIndex + 1 < childCount) {
                                val clipItem = clipLayout.getChildAt(clipIndex + 1)
                                if (clipItem is VideoItemView) {
                                    clipItem.updateTransition(transition, false)
                                }
                            }
                        }
                        // After all transitions have been applied, the preview seeks to its
                        // current position. TransitionDone below does the same seek on its own.
                        activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).seekToCurrent()
                    }
                    is TransitionEditAction.TransitionDone -> {
                        activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).seekToCurrent()
                    }
                    is VoiceAction -> {
                        // Only VoiceSelected has a step of its own. Every voice command then
                        // rebuilds the whole voice track from the store.
                        when(data) {
                            is VoiceAction.VoiceRemoved -> {
                                // no store update needed
                            }
                            is VoiceAction.VoiceAdded -> {
                                // no store update needed
                            }
                            is VoiceAction.VoiceSelected -> {
                                // The voice being edited is replaced only while a voice is being
                                // edited.
                                if (activity.voiceMenu.currentEditVoice != null) {
                                    activity.voiceMenu.currentEditVoice = data.replaceVoice
                                }
                            }
                            else -> {
                            }
                        }
                        val clipEditView = activity.findViewById<VideoEditView>(R.id.video_clip_edit_view)
                        val voices = EditorState.instance.voiceList.items
                        val voiceLayout = clipEditView.findViewById<VideoVoiceLinearLayout>(R.id.video_voice_layout)
                        // All old voice views are dropped first, so the track shows exactly the
                        // store's voices, hidden when there are none.
                        voiceLayout.removeAllViews()
                        if (voices.isEmpty()) {
                            voiceLayout.visibility = View.GONE
                        } else {
                            voiceLayout.visibility = View.VISIBLE
                        }
                        // sortedBy returns a new list, so the store's order is left as it is while
                        // the views are added in in-point order. Voices with equal in-points keep
                        // their store order.
                        voices.sortedBy { it.inPoint }.forEach { voice ->
                            val itemView = VoiceItemView(clipEditView.context, voice)
                            // Each new view sends selection and in/out point changes on to the
                            // edit view's own listeners, which are read when the event fires
                            // rather than when the view is made.
                            itemView.onVoiceSelectListener = { clipEditView.setSelectVoice(it) }
                            itemView.onVoiceInPointChangedListener = { info, inPoint, outPoint ->
                                clipEditView.onVideoVoiceInPointChangedListener?.invoke(info, inPoint, outPoint)
                            }
                            itemView.onVoiceOutPointChangedListener = { info, outPoint ->
                                clipEditView.onVideoVoiceOutPointChangedListener?.invoke(info, outPoint)
                            }
                            voiceLayout.addView(itemView)
                        }
                        // keep the previously selected voice selected, matched by file path
                        clipEditView.setSelectVoice(voices.firstOrNull { it._filePath == clipEditView.selectedVoice?._filePath })
                        // The track's visibility is refreshed, and the music layout is laid out
                        // again because the voice track above it may have appeared or gone.
                        clipEditView.refreshTrackVisibility()
                        clipEditView.findViewById<AudioLinearLayout>(R.id.video_music_layout).requestLayout()
                    }
                    is CaptionEdit, is CaptionRemoveBase -> {
                        when(data) {
                            is CaptionEdit.CaptionCopyEdit -> {
                                // A copied caption becomes the selected caption before the caption
                                // track is reloaded below.
                                activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).setSelectCaption(data.caption)
                                if (data.isTrimmed) {
                                    // When the copy was trimmed, the timeline seeks to the last
                                    // clip's out-point, or to 0 if there are no clips, scaled by
                                    // 1000 like the player seeks.
                                    val fixedPos = EditorState.instance.let {
                                        it.clipList.items.lastOrNull()?.outPoint ?: 0L
                                    }
                                    StreamingContextHolder.instance.seekTimeline(activity.timeline, fixedPos * 1000, 1, 2)
                                }
                                ToastUtils.showResId(R.string.short_video_editor_copy_success)
                            }
                            is CaptionEdit.CaptionStyleEdit -> {
                                // Only a style edit on a selected caption changes the selection.
                                if (data.getIsSelected()) {
                                    activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).setSelectCaption(data.caption)
                                }
                            }
                            is CaptionEdit.CaptionTimeEdit -> {
                                // The timeline position is divided by 1000 to compare it with the
                                // caption's in and out points. The bounds are inclusive, and the
                                // player moves only if the playhead is outside them. With in 2000,
                                // out 5000 and a position of 6,000,000, the value 6000 is past the
                                // out-point, so the player seeks to 2,000,000.
                                val pos = StreamingContextHolder.instance.getTimelineCurrentPosition(activity.timeline)
                                val fixPos = pos / 1000
                                val inPoint = data.inPoint
                                val outPoint = data.outPoint
                                if (inPoint > fixPos || outPoint < fixPos) {
                                    activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).seekTo(inPoint * 1000)
                                }
                            }
                            else -> {
                            }
                        }
                        // Like the voice track, the caption track is rebuilt from the store on
                        // every caption command; the selection survives if that caption remains.
                        activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).reloadCaptions()
                    }
                    is StickerEdit -> {
                        // A debug log line for each sticker command.
                        AppLog.debugTagged("chenyu", "---StickerOp")
                        when(data) {
                            is StickerEdit.StickerCopyEdit, is StickerEdit.StickerBatchEdit -> {
                                // The copy toast is shown only when the copy command has isCopy
                                // set. A batch edit instead selects its chosen sticker.
                                if (data is StickerEdit.StickerCopyEdit && data.isCopy) {
                                    ToastUtils.showResId(R.string.short_video_editor_copy_success)
                                }
                                if (data is StickerEdit.StickerBatchEdit) {
                                    activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).setSelectSticker(data.selectedSticker)
                                }
                            }
                            is StickerEdit.StickerReplaceEdit -> {
                                // A replaced sticker is selected only if the command marks it as
                                // selected.
                                if (data.getIsSelected()) {
                                    activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).setSelectSticker(data.targetSticker)
                                }
                            }
                            is StickerEdit.StickerTimeEdit -> {
                                // Same rule as caption time edits: the player jumps to the
                                // sticker's in-point only when the playhead, divided by 1000, lies
                                // outside its range.
                                val pos = StreamingContextHolder.instance.getTimelineCurrentPosition(activity.timeline)
                                val fixPos = pos / 1000
                                val inPoint = data.inPoint
                                val outPoint = data.outPoint
                                if (inPoint > fixPos || outPoint < fixPos) {
                                    activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).seekTo(inPoint * 1000)
                                }
                            }
                            is StickerEdit.StickerMarkEdit -> {
                                // After a mark edit, the shared streaming context is reset through
                                // the preview class's static call.
                                if (data.getIsSelected()) {
                                    activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).setSelectSticker(data.sticker)
                                }
                                VideoEditorPreviewView.resetStreamingContext()
                            }
                            is StickerEdit.DynamicStickerEdit -> {
                                // A dynamic sticker edit only syncs the preview's current sticker.
                                // The sticker track is still reloaded below, like after every
                                // sticker command.
                                activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).syncCurSticker()
                            }
                            else -> {
                            }
                        }
                        activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).reloadStickers()
                    }
                    is FilterCommand -> {
                        // Only a selected FilterSelected command changes the filter selection.
                        // Every filter command reloads the filter track.
                        if (data is FilterCommand.FilterSelected && data.getIsSelected()) {
                            activity.findViewById<VideoEditView>(R.id.video_clip_edit_view)
                                    .setSelectVideoFilter(data.targetInfo)
                        }
                        activity.findViewById<VideoEditView>(R.id.video_clip_edit_view)
                                .reloadFilters()
                    }
                }
            }
                // This runs after every command that did not return early, whichever path it took.
                activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).updateCurrentTime()
                // The "next" button colour follows the undo/redo history (the preview's own
                // undo/redo buttons follow EditHistory's listener).
                activity.updateTitleBarColor()
    }
}
