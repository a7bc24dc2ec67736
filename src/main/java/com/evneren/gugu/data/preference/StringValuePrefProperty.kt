/*
 * Provides read and write access for a delegated property backed by one PrefsStore entry under a
 * fixed key, read back as a String. setValue stores each assigned value under that key in a form
 * chosen from its runtime type and removes the entry for null or blank text. getValue returns
 * defaultValue until an entry exists.
 */
package com.evneren.gugu.data.preference

import com.evneren.lib.json.JsonUtils
import com.evneren.lib.base.PrefsStore
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

internal class StringValuePrefProperty(
    private val prefs: PrefsStore,
    private val key: String,
    private val defaultValue: Any?
) : ReadWriteProperty<Any?, Any?> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
        // Returns before any store read when the key is blank or has no entry, so defaultValue
        // comes back even if it is null.
        if (key.isBlank() || !prefs.contains(key)) {
            return defaultValue
        }
        // Reads the stored value by the property's value type; this property holds a String
        val type: KClass<*> = String::class
        // type was just set to String::class, so this when always takes the getString branch; the
        // casts in the other branches never run.
        return when (type) {
            Boolean::class -> prefs.getBoolean(key, defaultValue as Boolean? ?: false, key) as String
            Int::class -> prefs.getInt(key, defaultValue as Int? ?: -1, key) as String
            Float::class -> prefs.getFloat(key, defaultValue as Float? ?: -1f, key) as String
            Long::class -> prefs.getLong(key, defaultValue as Long? ?: -1L, key) as String
            String::class -> prefs.getString(key, defaultValue as String?, key) as String
            Double::class -> prefs.getString(key, null, key)?.toDouble() as String? ?: defaultValue
            Byte::class -> prefs.getInt(key, (defaultValue as Byte?)?.toInt() ?: -1, key).toByte() as String
            Char::class -> prefs.getInt(key, (defaultValue as Char?)?.toInt() ?: -1, key).toChar() as String
            else -> prefs.getString(key, null, key)?.let { json ->
                JsonUtils.fromJson(json, String::class.java)
            } ?: defaultValue
        }
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        if (key.isBlank()) {
            return
        }
        // Removing instead of storing means an assigned null and an assigned blank string both
        // lead the next getValue to defaultValue.
        if (value == null || value is String && value.isBlank()) {
            prefs.remove(key)
            return
        }
        // Double is saved as its toString text, Byte and Char as their Int codes, and anything
        // without a matching put overload is serialized to JSON by JsonUtils.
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
