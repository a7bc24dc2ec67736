/*
 * Declares an empty object that holds no binders or state.
 */
package com.evneren.gugu.modules.short_video.editor.clip.select.aiscene.adapter

object AiSceneItemBinders
