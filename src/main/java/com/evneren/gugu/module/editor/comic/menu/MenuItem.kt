package com.evneren.gugu.module.editor.comic.menu

/**
 * Contract for a menu element whose visibility is switched by a boolean.
 */
interface MenuItem {
    /**
     * 设置可见
     */
    fun setVisible(visible: Boolean)
}
