/*
 * One chosen effect as mutable data; the defaults describe no effect, with type NONE and empty
 * strings.
 */
package com.evneren.gugu.modules.short_video.editor.sticker.dynamic

import com.evneren.gugu.data.model.short_video.editor.EffectData

data class EffectInfo(
        var effectType: EffectType? = EffectType.NONE,
        var id: String? = "",
        var effectPath: String? = "",
        var frame: EffectData? = null,
        var materialId: String? = ""
)
