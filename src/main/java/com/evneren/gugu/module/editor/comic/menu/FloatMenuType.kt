package com.evneren.gugu.module.editor.comic.menu

/**
 * A closed set of floating-menu states, currently holding only the none object.
 */
sealed class FloatMenuType {
    /** none*/
    object FloatMenuNone : FloatMenuType()

}
