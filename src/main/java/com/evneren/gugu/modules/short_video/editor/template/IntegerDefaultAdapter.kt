/*
 * Gson adapter for Int fields that may arrive as JSON null, numbers or quoted numbers. Null and
 * unparseable values become 0. Writing always emits the number as a JSON string.
 */
package com.evneren.gugu.modules.short_video.editor.template

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

class IntegerDefaultAdapter : TypeAdapter<Int>() {

    @Throws(IOException::class)
    override fun read(`in`: JsonReader): Int {
        return readInteger(`in`)
    }

    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: Int) {
        // Writes 5 as "5"; read parses it back to 5.
        out.value(value.toString())
    }

    private fun readInteger(reader: JsonReader): Int {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return 0
        }
        try {
            // Gson's nextString returns number tokens as text too, so 7 and "7" both read as 7.
            val result = reader.nextString()
            // "12.5", "abc" or a value beyond Int range all throw here and fall through to 0.
            return Integer.parseInt(result)
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
        return 0
    }
}
