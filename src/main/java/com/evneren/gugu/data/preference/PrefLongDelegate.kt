/*
 * Backs a delegated property with one PrefsStore key, reading the stored value as a Long and
 * writing any value according to its runtime type. getValue returns defaultValue when the key is
 * blank or absent. Otherwise it dispatches on kClass, which is fixed to Long::class, so the
 * getLong branch is the one taken. setValue ignores a blank key and removes the key for null or
 * blank-string values. For any other value it picks a put overload by type: Double is saved as
 * text, Byte and Char as Int, and other objects as JSON.
 */
package com.evneren.gugu.data.preference

import com.evneren.lib.base.PrefsStore
import com.evneren.lib.json.JsonUtils
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * 偏好设置Long值管理Delegate
 */
class PrefLongDelegate(private val prefs: PrefsStore, private val key: String, private val defaultValue: Any?) :
    ReadWriteProperty<Any?, Any?> {

    /**
     * 取值
     */
    public override fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
        val prefs = prefs
        val key = key
        var defaultValue = defaultValue
        // Both checks must pass before any read; a blank key or a key never written returns
        // defaultValue without calling a getter.
        if (key.isNotBlank() && prefs.contains(key)) {
            val kClass = Long::class
            // kClass is always Long::class here, so this chain resolves to the Long branch; the
            // other branches follow the same type order as setValue.
            when {
                kClass == Boolean::class -> return prefs.getBoolean(key, defaultValue as Boolean? ?: false, key) as Long
                kClass == Int::class -> return prefs.getInt(key, defaultValue as Int? ?: -1, key) as Long
                kClass == Float::class -> return prefs.getFloat(key, defaultValue as Float? ?: -1f, key) as Long
                // A null defaultValue becomes -1L as the fallback passed to getLong, so
                // defaultValue must be a Long or null for the cast to pass.
                kClass == Long::class -> return prefs.getLong(key, defaultValue as Long? ?: -1L, key)
                kClass == String::class -> return prefs.getString(key, defaultValue as String?, key) as Long
                kClass == Double::class -> {
                    defaultValue = (prefs.getString(key, null, key)?.toDouble() as Long? ?: return defaultValue)
                }
                kClass == Byte::class -> {
                    return prefs.getInt(key, (defaultValue as Byte?)?.toInt() ?: -1, key).toByte() as Long
                }
                kClass == Char::class -> {
                    return prefs.getInt(key, (defaultValue as Char?)?.toInt() ?: -1, key).toChar() as Long
                }
                else -> return prefs.getString(key, null, key)?.let {
                    JsonUtils.fromJson(
                        it,
                        java.lang.Long::class.java
                    )
                } ?: defaultValue
            }
        } else {
            return defaultValue
        }
        // Reached only when the Double branch assigns defaultValue instead of returning.
        return defaultValue
    }

    /**
     * 存值
     */
    public override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        val prefs = prefs
        val key = key
        // A blank key is never written or removed, which matches getValue never reading one.
        if (key.isBlank()) return
        // Null, "" and whitespace-only strings such as " " fall through to remove(key), so the
        // next getValue returns defaultValue.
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
                // Double is stored as its toString text, for example 1.5 becomes "1.5".
                prefs.put(key, value.toString())
            } else if (value is Byte) {
                // Byte and Char are widened to Int; a Char stores its code, for example 'A' stores
                // 65.
                prefs.put(key, (value as Byte).toInt())
            } else if (value is Char) {
                prefs.put(key, value.toInt())
            } else {
                // Any other type is serialized with JsonUtils.toJson and stored as a string.
                prefs.put(key, JsonUtils.toJson(value))
            }
        } else {
            prefs.remove(key)
        }
    }
}
