/*
 * An InputFilter that deletes every occurrence of each given string from the source text, in the
 * order the strings were passed. When nothing was removed, it returns null so the input is kept as
 * typed.
 */
package com.evneren.gugu.common.widget.text;

import android.text.InputFilter;
import android.text.Spanned;

import com.evneren.lib.base.CollectionUtils;

import java.util.Arrays;
import java.util.List;

public final class RemovedTextFilter implements InputFilter {

    private final List<String> removedStrings;

    public RemovedTextFilter(String... removedStrings) {
        this.removedStrings = Arrays.asList(removedStrings);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (CollectionUtils.isEmpty(removedStrings)) {
            return null;
        }
        String replaceString = source.toString();
        for (String removedString : removedStrings) {
            replaceString = replaceString.replace(removedString, "");
        }
        // For example, with "\n" listed, pasting "a\nb" inserts "ab".
        return !replaceString.equals(source.toString()) ? replaceString : null;
    }
}
