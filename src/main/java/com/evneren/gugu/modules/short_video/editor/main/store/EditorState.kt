/*
 * Keeps a single shared store for the editor's lists and its caption and sticker selections. Each
 * list is created lazily on first access. reset empties the lists in place and clears the
 * selections.
 */
package com.evneren.gugu.modules.short_video.editor.main.store

import com.evneren.gugu.data.model.short_video.editor.CaptionStyleData
import com.evneren.gugu.data.model.short_video.editor.StickerInfo
import com.evneren.gugu.data.model.short_video.editor.VideoFilterInfo
import kotlin.LazyThreadSafetyMode

/**
 * The private constructor forces callers through instance.
 */
class EditorState private constructor() {
    companion object {
        /**
         * SYNCHRONIZED makes concurrent first calls construct only one EditorState.
         */
        private val instanceLazy: Lazy<EditorState> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { EditorState() }

        val instance by instanceLazy
    }

    val clipList: ClipList by lazy { ClipList() }
    val audioList: AudioList by lazy { AudioList() }
    val captionList: CaptionList by lazy { CaptionList() }
    val stickerList: StickerList by lazy { StickerList() }
    val videoFilterList: MutableList<VideoFilterInfo> by lazy { mutableListOf<VideoFilterInfo>() }
    val voiceList: VoiceList by lazy { VoiceList() }

    /**
     * Clears the existing list objects instead of replacing them, so references held elsewhere see
     * the emptied lists. Calling it also creates any lazy list not yet built.
     */
    fun reset() {
        clipList.clear()
        audioList.clear()
        captionList.clear()
        stickerList.clear()
        videoFilterList.clear()
        voiceList.clear()
        captionStyle = null
        captionStyleBackup = null
        stickers.clear()
        selectedSticker = null
        lastSticker = null
    }

    var captionStyle: CaptionStyleData? = null

    var captionStyleBackup: CaptionStyleData? = null

    /**
     * This is a plain ArrayList separate from stickerList, and reset clears both.
     */
    var stickers: ArrayList<StickerInfo> = ArrayList()

    var selectedSticker: StickerInfo? = null

    var lastSticker: StickerInfo? = null
}
