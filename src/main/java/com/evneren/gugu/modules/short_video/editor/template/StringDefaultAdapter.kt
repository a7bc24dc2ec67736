/*
 * Gson adapter for String fields that turns JSON null into an empty string on read and writes
 * values unchanged.
 */
package com.evneren.gugu.modules.short_video.editor.template

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

class StringDefaultAdapter : TypeAdapter<String>() {
    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: String?) {
        out.value(value)
    }

    @Throws(IOException::class)
    override fun read(reader: JsonReader): String {
        val peek = reader.peek()
        // The null token must be consumed with nextNull, or the reader stays on it.
        return if (peek == JsonToken.NULL) {
            reader.nextNull()
            ""
        } else {
            // Number tokens are also returned as text here, so 42 reads as "42".
            reader.nextString()
        }
    }
}
