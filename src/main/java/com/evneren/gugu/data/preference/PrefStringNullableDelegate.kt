/*
 * Connects a delegated property to a single PrefsStore key, returning the stored value read as a
 * String and storing values by their runtime type. If the key is blank or missing, getValue yields
 * defaultValue. Otherwise the when compares kClass, fixed to String::class, and lands on the
 * getString branch. setValue skips blank keys and deletes the key when given null or a blank
 * string. Other values are written through a type-matched put, with Double as text, Byte and Char
 * as Int, and unknown types as JSON.
 */
package com.evneren.gugu.data.preference

import com.evneren.lib.base.PrefsStore
import com.evneren.lib.json.JsonUtils
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * 偏好设置String值管理Delegate
 */
class PrefStringNullableDelegate(private val prefs: PrefsStore, private val key: String, private val defaultValue: Any?) :
    ReadWriteProperty<Any?, Any?> {

    /**
     * 取值
     */
    public override fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
        val prefs = prefs
        val key = key
        var defaultValue = defaultValue
        // Nothing is read unless the key is non-blank and already present; otherwise the caller
        // gets defaultValue.
        if (key.isNotBlank() && prefs.contains(key)) {
            val kClass = String::class
            // With kClass fixed to String::class, only the String comparison is true; the other
            // arms mirror the types setValue accepts.
            when {
                kClass == Boolean::class -> return prefs.getBoolean(key, defaultValue as Boolean? ?: false, key) as String
                kClass == Int::class -> return prefs.getInt(key, defaultValue as Int? ?: -1, key) as String
                kClass == Float::class -> return prefs.getFloat(key, defaultValue as Float? ?: -1f, key) as String
                kClass == Long::class -> return prefs.getLong(key, defaultValue as Long? ?: -1L, key) as String
                // getString receives defaultValue as its fallback, which requires defaultValue to
                // be a String or null for the cast.
                kClass == String::class -> return prefs.getString(key, defaultValue as String?, key) as String
                kClass == Double::class -> {
                    defaultValue = (prefs.getString(key, null, key)?.toDouble() as String? ?: return defaultValue)
                }
                kClass == Byte::class -> {
                    return prefs.getInt(key, (defaultValue as Byte?)?.toInt() ?: -1, key).toByte() as String
                }
                kClass == Char::class -> {
                    return prefs.getInt(key, (defaultValue as Char?)?.toInt() ?: -1, key).toChar() as String
                }
                else -> return prefs.getString(key, null, key)?.let {
                    JsonUtils.fromJson(
                        it,
                        String::class.java
                    )
                } ?: defaultValue
            }
        } else {
            return defaultValue
        }
        // Hit only when the Double arm stores into defaultValue rather than returning.
        return defaultValue
    }

    /**
     * 存值
     */
    public override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        val prefs = prefs
        val key = key
        if (key.isBlank()) return
        // Passing null, "" or a whitespace string like "\t" deletes the key, so a later read falls
        // back to defaultValue.
        if (value != null && (value !is String || (value as CharSequence).isNotBlank())) {
            if (value is Boolean) {
                prefs.put(key, value as Boolean)
            } else if (value is Int) {
                prefs.put(key, value as Int)
            } else if (value is Float) {
                prefs.put(key, value as Float)
            } else if (value is Long) {
                prefs.put(key, value as Long)
            } else if (value is String) {
                prefs.put(key, value as String)
            } else if (value is Double) {
                // A Double is kept as its string form, for example 0.25 becomes "0.25".
                prefs.put(key, value.toString())
            } else if (value is Byte) {
                // Byte and Char are saved through the Int overload; a Char becomes its code, for
                // example '0' becomes 48.
                prefs.put(key, (value as Byte).toInt())
            } else if (value is Char) {
                prefs.put(key, value.toInt())
            } else {
                // Any type not matched above is stored as JSON text from JsonUtils.toJson.
                prefs.put(key, JsonUtils.toJson(value))
            }
        } else {
            prefs.remove(key)
        }
    }
}
