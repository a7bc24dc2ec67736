package com.evneren.gugu.modules.short_video.editor.music.view

/**
 * What a music list's player calls back: the playing row changed, and a full redraw a moment later.
 */
class StickerStatefulEvent(val notifyPlayingItemChanged: () -> Unit, val delayedNotify: () -> Unit)
