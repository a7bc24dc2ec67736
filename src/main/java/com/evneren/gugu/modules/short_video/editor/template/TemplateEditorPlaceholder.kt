/*
 * Empty class with no members or behavior of its own.
 */
package com.evneren.gugu.modules.short_video.editor.template

class TemplateEditorPlaceholder
