package com.evneren.gugu.module.editor.comic.menu

/**
 * An immutable pair of floating and child menu types, either of which may be null, with data-class
 * equality and copy().
 */
data class MenuViewState(
    val floatMenuType: FloatMenuType?,
    val childMenuType: ChildMenuType?
)
