/*
 * A singleton with no members, so only its identity can be used.
 */
package com.evneren.gugu.modules.short_video.editor.sticker

object StickerPlaceholder
