/*
 * Two mutable page counters, starting at lastPage 1 and currentPage 0.
 */
package com.evneren.gugu.module.editor.comic.menu.ai

internal data class PageData(
    var lastPage: Int = 1,
    var currentPage: Int = 0
)
