/*
 * Holds the editor's origin, mode and used clip count, and derives from them whether page menus
 * and character selection are allowed.
 */
package com.evneren.gugu.data.model.comic

import com.evneren.gugu.module.editor.EditMode
import com.evneren.gugu.module.editor.EditorType

data class InitMenuParams(
    val fromType: EditorType?,
    val mode: EditMode?,
    val usedClipSize: Int
) {

    /**
     * Returns false only when opened from VideoEdit in Edit mode; a null type or mode gives true.
     */
    fun souldShowPageChildMenu(): Boolean {
        return fromType != EditorType.VideoEdit
                || mode != EditMode.Edit
    }

    fun isAllowSelectedCharacter(): Boolean {
        return fromType != EditorType.VideoEdit
    }

}
