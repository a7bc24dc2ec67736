/*
 * Paging states: refresh and load-more each report either success with whether more can load, or
 * failure with its error.
 */
package com.evneren.gugu.module.editor.comic.menu.ai

sealed class LoadState {
    object Initial : LoadState()
    object Loading : LoadState()
    class Refreshed(val canLoadmore: Boolean) : LoadState()
    class LoadedMore(val canLoadmore: Boolean) : LoadState()
    class RefreshFailed(val throwable: Throwable) : LoadState()
    class LoadFailed(val throwable: Throwable) : LoadState()
}
