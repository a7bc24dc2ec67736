/*
 * Builds each pager page and its title from an index and element.
 */
package com.evneren.gugu.module.editor.comic.menu.adapter

import androidx.fragment.app.Fragment

interface PageFactory<T> {

    fun createFragment(index: Int, data: T): Fragment

    fun createTitle(index: Int, data: T): CharSequence
}
