/*
 * Exposes one PrefsStore entry as a nullable property whose stored form is read as text.
 * defaultValue is always null, so a blank key or an absent entry yields null. Otherwise the fixed
 * type String::class sends the read to getString with a null fallback. Writes delete the entry for
 * null or blank text, and otherwise store the value by its runtime type.
 */
package com.evneren.gugu.data.preference

import com.evneren.lib.base.PrefsStore
import com.evneren.lib.json.JsonUtils
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

@Suppress("UNCHECKED_CAST")
class NullableStringPrefDelegate<T>(
    private val prefs: PrefsStore,
    private val key: String
) : ReadWriteProperty<Any?, T?> {
    /**
     * The default is always null and cannot be set by callers, so every fallback in getValue
     * resolves to null.
     */
    private val defaultValue: T? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? {
        // When the key is blank or contains reports no entry, null is returned without reading the
        // store.
        return if (key.isBlank() || prefs.contains(key).not()) {
            defaultValue
        } else {
            // Value type this delegate is specialized for
            val type: KClass<*> = String::class
            // Since type is String::class, the String branch is selected.
            when {
                type == Boolean::class -> prefs.getBoolean(
                    key,
                    (defaultValue as Boolean?) ?: false,
                    key
                ) as T
                type == Int::class -> prefs.getInt(
                    key,
                    (defaultValue as Int?) ?: -1,
                    key
                ) as T
                type == Float::class -> prefs.getFloat(
                    key,
                    (defaultValue as Float?) ?: -1F,
                    key
                ) as T
                type == Long::class -> prefs.getLong(
                    key,
                    (defaultValue as Long?) ?: -1L,
                    key
                ) as T
                // The result of getString is passed through unchanged, null included, because the
                // property type is nullable.
                type == String::class -> prefs.getString(
                    key, (defaultValue as String?),
                    key
                ) as T
                type == Double::class -> (prefs.getString(
                    key,
                    null,
                    key
                )?.toDouble() as? T) ?: defaultValue
                type == Byte::class -> prefs.getInt(
                    key,
                    (defaultValue as Byte?)?.toInt() ?: -1,
                    key
                ).toByte() as T
                type == Char::class -> prefs.getInt(
                    key,
                    (defaultValue as Char?)?.toInt() ?: -1,
                    key
                ).toChar() as T
                else -> {
                    val json = prefs.getString(key, null, key)
                    (if (json != null) JsonUtils.fromJson(json, String::class.java) as T? else null)
                        ?: defaultValue
                }
            }
        }
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        if (key.isBlank()) return
        // Blank text is never stored. Assigning "" removes the entry, so the next read returns
        // null rather than an empty string.
        if (value == null || (value is String && value.isBlank())) {
            prefs.remove(key)
            return
        }
        // The value's runtime class picks the put overload. Double becomes text, Byte and Char
        // become Int, and a Char 'A' is stored as 65.
        when (value) {
            is Boolean -> prefs.put(key, value)
            is Int -> prefs.put(key, value)
            is Float -> prefs.put(key, value)
            is Long -> prefs.put(key, value)
            is String -> prefs.put(key, value)
            is Double -> prefs.put(key, value.toString())
            is Byte -> prefs.put(key, value.toInt())
            is Char -> prefs.put(key, value.toInt())
            else -> {
                // Values of other types are encoded with JsonUtils.toJson and saved as text.
                val json = JsonUtils.toJson(value)
                prefs.put(key, json)
            }
        }
    }
}
