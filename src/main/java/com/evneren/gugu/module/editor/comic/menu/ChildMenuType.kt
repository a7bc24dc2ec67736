package com.evneren.gugu.module.editor.comic.menu

/**
 * A closed set of child-menu states as singleton objects, so a when over it can be exhaustive.
 */
sealed class ChildMenuType {
    /** none */
    object ChildMenuNone : ChildMenuType()

    /**
     * default
     */
    object ChildMenuDefault : ChildMenuType()
}
