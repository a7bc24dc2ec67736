/*
 * Maps a delegated property onto one PrefsStore entry whose key is fixed at construction, reading
 * it back as a String. Reads fall back to defaultValue when the key is blank or has no stored
 * entry. Writes choose a storage form from the runtime type of the value, and null or blank text
 * removes the entry.
 */
package com.evneren.gugu.data.preference

import com.evneren.lib.json.JsonUtils
import com.evneren.lib.base.PrefsStore
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

internal class ObjectPrefProperty(
    private val prefs: PrefsStore,
    private val key: String,
    private val defaultValue: Any?
) : ReadWriteProperty<Any?, Any?> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
        // A blank key makes the property act as a constant holding defaultValue, because the store
        // is never read for it.
        if (key.isBlank() || !prefs.contains(key)) {
            return defaultValue
        }
        // Reads the stored value by the property's value type; this property holds a String
        val type: KClass<*> = String::class
        // type is always String::class here, so only the getString branch is ever taken; the
        // Double and JSON branches are never reached.
        return when (type) {
            Boolean::class -> prefs.getBoolean(key, defaultValue as Boolean? ?: false, key) as String
            Int::class -> prefs.getInt(key, defaultValue as Int? ?: -1, key) as String
            Float::class -> prefs.getFloat(key, defaultValue as Float? ?: -1f, key) as String
            Long::class -> prefs.getLong(key, defaultValue as Long? ?: -1L, key) as String
            // defaultValue is handed to the store as its fallback without change, so a null
            // default is passed as null.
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
        // The write side matches the read side: with a blank key nothing is stored, and reads keep
        // returning defaultValue.
        if (key.isBlank()) {
            return
        }
        if (value == null || value is String && value.isBlank()) {
            prefs.remove(key)
            return
        }
        // Kinds the store cannot hold directly are converted first: Double becomes text, Byte and
        // Char become Int codes, and other objects become a JSON string through JsonUtils.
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
