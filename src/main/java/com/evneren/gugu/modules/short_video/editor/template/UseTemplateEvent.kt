/*
 * Mutable event holding an optional TemplateJsonEntry.
 */
package com.evneren.gugu.modules.short_video.editor.template

import com.evneren.gugu.data.model.short_video.TemplateJsonEntry

data class UseTemplateEvent(var templateData: TemplateJsonEntry?)
