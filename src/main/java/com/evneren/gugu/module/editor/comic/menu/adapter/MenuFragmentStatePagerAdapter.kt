/*
 * Serves one fragment page per list element, handing both the page fragment and its tab title to a
 * PageFactory, which receives the position and the element at that position.
 */
package com.evneren.gugu.module.editor.comic.menu.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class MenuFragmentStatePagerAdapter<out T>(
    manager: FragmentManager,
    private val items: List<T>,
    private val pageFactory: PageFactory<T>)
    : FragmentStatePagerAdapter(manager) {
    override fun getItem(position: Int): Fragment {
        return pageFactory.createFragment(position, getItemAt(position))
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return pageFactory.createTitle(position, getItemAt(position))
    }

    override fun getCount(): Int = items.size
    /**
     * Plain index lookup; positions stay below items.size because getCount reports that size.
     */
    private fun getItemAt(position: Int) = items[position]
}
