/*
 * Mutable event carrying a template and a category id, both nullable.
 */
package com.evneren.gugu.modules.short_video.editor.template

import com.evneren.gugu.data.model.short_video.TemplateInfo

data class TemplateRemoveEvent(var template: TemplateInfo?, var categoryId: String?)
