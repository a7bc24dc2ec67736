/*
 * Maps a colour string to its ARGB int with Android's Color.parseColor; getColors applies it to
 * each element of the server list.
 */
package com.evneren.gugu.data.repository;

import android.graphics.Color;

import io.reactivex.functions.Function;

public final class ColorParser implements Function {
    final MenuRepository repository;

    public ColorParser(MenuRepository repository) {
        this.repository = repository;
    }

    @Override
    public final Object apply(Object o) throws Exception {
        return parseColor((String) o);
    }

    private static int parseColor(String colorStr) {
        int colorInt;
        try {
            colorInt = Color.parseColor(colorStr);
        } catch (Exception e) {
            colorInt = 0;
        }
        return colorInt;
    }
}
