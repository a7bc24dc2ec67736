package com.evneren.gugu.modules.short_video.editor.sticker.dynamic

/**
 * The "no effect" entry the effect pages put ahead of the effects in their grids.
 */
class DynamicEffectConstants
