/*
 * Kinds of effect the panel tracks; NONE marks that nothing is chosen.
 */
package com.evneren.gugu.modules.short_video.editor.sticker.dynamic

enum class EffectType {
    IN,

    OUT,

    INTERLUDE,

    MANUAL,

    NONE
}
