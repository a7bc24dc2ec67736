package com.evneren.gugu.modules.short_video.editor.sticker.dynamic

/**
 * The hand-drawn (manual) entry the interlude page puts after "no effect" in its grid.
 */
class DynamicEffectUtils
