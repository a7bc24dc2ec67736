/*
 * Holds two nullable load states as one value; toString labels it Result rather than
 * LoadStateResult.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

data class LoadStateResult(val recommendLoadState: LoadState?, val wholePageLoadState: LoadState?) {
    override fun toString(): String =
            "Result(recommendLoadState=$recommendLoadState, wholePageLoadState=$wholePageLoadState)"
}
