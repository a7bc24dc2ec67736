/*
 * Pairs each draft id with 0, for steps that expect a (Long, Int) pair.
 */
package com.evneren.gugu.modules.short_video.editor.main

internal object DraftIdPairMapper : io.reactivex.functions.Function<Long, Pair<Long, Int>> {
    override fun apply(t: Long): Pair<Long, Int> {
        return Pair(t, 0)
    }
}
