/*
 * Limits an edit field to 150 UTF-16 units. It trims pasted or typed text to what fits without
 * splitting a surrogate pair, and it reports overflow through overflowListener.
 */
package com.evneren.gugu.common.widget.text

import android.text.InputFilter
import android.text.Spanned

class MaxLengthInputFilter : InputFilter {

    private val maxLength: Int = 150
    var overflowListener: ((maxLength: Int) -> Unit)? = null

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        // The room left after removing the replaced range. Example: dest has 148 units and nothing
        // is replaced, so remaining is 2.
        val remaining = maxLength - (dest.length - (dend - dstart))
        if (remaining <= 0) {
            overflowListener?.invoke(maxLength)
            return ""
        }
        if (remaining >= end - start) {
            return null // No changes needed.
        }
        val index = start + remaining
        // Continuing the example, source "abcd" with start 0 and end 4 gives index 2. That case
        // returns "ab" and notifies the listener. If source[1] were a high surrogate, the cut
        // would move to 1 so the pair stays whole.
        val validText = if (Character.isHighSurrogate(source[index - 1])) {
            if (index - 1 == start) { // No room for a character taking two units.
                return ""
            }
            index - 1
        } else {
            index
        }
        if (validText < end) {
            overflowListener?.invoke(maxLength)
        }
        return source.subSequence(start, validText)
    }
}
