/*
 * Backs a delegated property with one PrefsStore entry under a fixed key, read back as a Long.
 * getValue and setValue share only the store and key, so a value written by setValue is what a
 * later getValue finds. Null or blank text written through setValue clears the entry.
 */
package com.evneren.gugu.data.preference

import com.evneren.lib.json.JsonUtils
import com.evneren.lib.base.PrefsStore
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

internal class LongPrefProperty(
    private val prefs: PrefsStore,
    private val key: String,
    private val defaultValue: Any?
) : ReadWriteProperty<Any?, Any?> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
        // Both checks run before any typed read, so a blank key or a missing entry returns
        // defaultValue as is, even when it is null.
        if (key.isBlank() || !prefs.contains(key)) {
            return defaultValue
        }
        // Reads the stored value by the property's value type; this property holds a Long
        val type: KClass<*> = Long::class
        // Because type is fixed to Long::class just above, this when always takes the getLong
        // branch, and none of the other branches is ever chosen.
        return when (type) {
            Boolean::class -> prefs.getBoolean(key, defaultValue as Boolean? ?: false, key) as Long
            Int::class -> prefs.getInt(key, defaultValue as Int? ?: -1, key) as Long
            Float::class -> prefs.getFloat(key, defaultValue as Float? ?: -1f, key) as Long
            Long::class -> prefs.getLong(key, defaultValue as Long? ?: -1L, key)
            String::class -> prefs.getString(key, defaultValue as String?, key) as Long
            Double::class -> prefs.getString(key, null, key)?.toDouble() as Long? ?: defaultValue
            Byte::class -> prefs.getInt(key, (defaultValue as Byte?)?.toInt() ?: -1, key).toByte() as Long
            Char::class -> prefs.getInt(key, (defaultValue as Char?)?.toInt() ?: -1, key).toChar() as Long
            else -> prefs.getString(key, null, key)?.let { json ->
                JsonUtils.fromJson(json, Long::class.javaObjectType)
            } ?: defaultValue
        }
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        if (key.isBlank()) {
            return
        }
        // Null or blank text deletes the entry instead of storing it, so the next getValue finds
        // no key and returns defaultValue; for example, writing "  " removes the key.
        if (value == null || value is String && value.isBlank()) {
            prefs.remove(key)
            return
        }
        // Dispatch follows the runtime type of value: Double is stored as its decimal text, Byte
        // and Char as their Int codes, and any other object as JSON from JsonUtils.
        when (value) {
            is Boolean -> prefs.put(key, value)
            is Int -> prefs.put(key, value)
            is Float -> prefs.put(key, value)
            is Long -> prefs.put(key, value)
            is String -> prefs.put(key, value)
            is Double -> prefs.put(key, value.toString())
            is Byte -> prefs.put(key, value.toInt())
            is Char -> prefs.put(key, value.toInt())
            else -> prefs.put(key, JsonUtils.toJson(value))
        }
    }
}
