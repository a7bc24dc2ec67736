package com.evneren.gugu.modules.short_video.editor.clip.select.aiscene.adapter

/**
 * The first entry of the AI scene list, drawn by AiSceneAddItemBinder as the "create" card.
 */
object AiSceneLoadingItem
