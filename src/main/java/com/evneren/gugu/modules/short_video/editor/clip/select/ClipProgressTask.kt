/*
 * An exception type with an empty message, built on BaseRuntimeException.
 */
package com.evneren.gugu.modules.short_video.editor.clip.select

import com.evneren.lib.exception.BaseRuntimeException

class ClipProgressTask : BaseRuntimeException("")
