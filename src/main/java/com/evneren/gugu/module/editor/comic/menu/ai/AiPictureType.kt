/*
 * Maps each picture category to the integer code it carries.
 */
package com.evneren.gugu.module.editor.comic.menu.ai

enum class AiPictureType(val code: Int) {
    Character(2),
    Scene(3),
    Sticker(4)
}
