/*
 * Builds a new Gson on each call, reading Int and String values through IntegerDefaultAdapter and
 * StringDefaultAdapter.
 */
package com.evneren.gugu.modules.short_video.editor.template

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * gson创建器
 */
object GsonFactory {

    @JvmStatic
    fun createGson(): Gson {
        return GsonBuilder()
                .registerTypeAdapter(Int::class.java, IntegerDefaultAdapter())
                .registerTypeAdapter(String::class.java, StringDefaultAdapter())
                .create()
    }
}
