/*
 * Stores a nullable String property in one PrefsStore entry for use with Kotlin's `by` delegation.
 * The getter reads through getString only when the key is non-blank and present, and otherwise
 * returns defaultValue. The setter stores non-blank strings and removes the entry for null or
 * blank ones, so clearing the text brings the default back on the next read.
 */
package com.evneren.gugu.data.preference

import com.evneren.lib.base.PrefsStore
import com.evneren.lib.json.JsonUtils
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class StringPreferenceDelegate(private val prefs: PrefsStore, private val key: String, private val defaultValue: String?) : ReadWriteProperty<Any?, String?> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): String? {
        val key = key
        val defValue: String? = defaultValue
        // A blank key or a missing entry short-circuits to the default. For example, with
        // defaultValue = "a" and nothing saved, the getter returns "a".
        if (key.isNotBlank() && prefs.contains(key)) {
            // Dispatch on the declared value type; only the String branch is reached
            return when (String::class) {
                Boolean::class -> prefs.getBoolean(key, (defValue as Boolean?) ?: false, key) as String?
                Int::class -> prefs.getInt(key, (defValue as Int?) ?: -1, key) as String?
                Float::class -> prefs.getFloat(key, (defValue as Float?) ?: -1f, key) as String?
                Long::class -> prefs.getLong(key, (defValue as Long?) ?: -1L, key) as String?
                String::class -> prefs.getString(key, defValue, key) as String
                Double::class -> (prefs.getString(key, null, key)?.toDouble() as String?) ?: defValue
                Byte::class -> prefs.getInt(key, (defValue as Byte?)?.toInt() ?: -1, key).toByte() as String?
                Char::class -> prefs.getInt(key, (defValue as Char?)?.toInt() ?: -1, key).toChar() as String?
                else -> prefs.getString(key, null, key)?.let { JsonUtils.fromJson(it, String::class.java) } ?: defValue
            }
        }
        return defValue
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: String?) {
        val key = key
        val data: Any? = value
        // With a blank key the setter writes nothing.
        if (key.isNotBlank()) {
            // Blank text counts as no value. For example, setting "  " or "" removes the entry, so
            // the next read returns defaultValue instead of an empty string.
            if (data == null || (data is String && data.isBlank()))
                prefs.remove(key)
            else {
                // Only non-blank strings get this far, and they match the String arm.
                when (data) {
                    is Boolean -> prefs.put(key, data)
                    is Int -> prefs.put(key, data)
                    is Float -> prefs.put(key, data)
                    is Long -> prefs.put(key, data)
                    is String -> prefs.put(key, data)
                    is Double  -> prefs.put(key, data.toString())
                    is Byte -> prefs.put(key, data.toInt())
                    is Char -> prefs.put(key, data.toInt())
                    else -> prefs.put(key, JsonUtils.toJson(data))
                }
            }
        }
    }
}
