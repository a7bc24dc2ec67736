/*
 * Marker item that NoneItemAdapter binds as the none entry.
 */
package com.evneren.gugu.modules.short_video.editor.caption

internal object CaptionSingleton
