/*
 * A page number, that page's items, hasMore and its LoadStatus.
 */
package com.evneren.gugu.app.base.mvvm

data class PageAndStatus<T>(val page: Int, val list: List<T>, val hasMore: Boolean, val status: LoadStatus)
