/*
 * Fills in an id for every sticker and filter in the template entry that has a null or empty id.
 * It then rebuilds the editor state from all of the entry's lists, passing false as the first
 * argument.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.data.model.short_video.TemplateJsonEntry
import io.reactivex.functions.Consumer

/**
 * 此消费者会回填贴纸和滤镜的Id
 */
internal class TemplateIdFillConsumer(private val editor: ShortVideoEditorViewModel.Editor,
                              private val entry: TemplateJsonEntry) : Consumer<Any> {

    override fun accept(t: Any) {
        // Uses seconds, not milliseconds. Each missing id becomes its index plus this value, so
        // with 1000 the items at positions 0 and 2 get "1000" and "1002".
        val timestamp = System.currentTimeMillis() / 1000
        // 填充id
        entry.stickers?.forEachIndexed { index, stickerInfo ->
            if (stickerInfo.id.isNullOrEmpty()) {
                stickerInfo.id = (index + timestamp).toString()
            }
        }
        // Filters use the same timestamp but count their own indexes, separately from the
        // stickers.
        entry.filters?.forEachIndexed { index, filterInfo ->
            if (filterInfo.id.isNullOrEmpty()) {
                filterInfo.id = (index + timestamp).toString()
            }
        }
        // 重制到编辑器状态
        editor.rebuildEditorState(false, entry.videoClips, entry.audios, entry.voices, entry.stickers, entry.captions, entry.filters)
    }
}
