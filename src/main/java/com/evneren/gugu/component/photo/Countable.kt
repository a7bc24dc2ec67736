/*
 * A single count getter. PreviewBuilderImpl passes a class of this type on to
 * ImagePreviewActivity.
 */
package com.evneren.gugu.component.photo

interface Countable {
    fun getCount(): Int
}
