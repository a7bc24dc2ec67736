/*
 * Mutable result with public fields. @JvmOverloads lets Java callers omit isShouldChoose, which
 * then defaults to false.
 */
package com.evneren.gugu.component.photo

data class ShouldChooseResult @JvmOverloads constructor(
    @JvmField var isShouldChoose: Boolean = false,
    @JvmField var reason: String?
)
