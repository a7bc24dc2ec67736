/*
 * Page number, whether more pages exist, and the load state, without items.
 */
package com.evneren.gugu.app.base.mvvm

data class PageStatus(val page: Int, val hasMore: Boolean, val status: LoadStatus)
