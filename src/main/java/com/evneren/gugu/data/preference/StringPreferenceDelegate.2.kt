package com.evneren.gugu.data.preference

import com.evneren.lib.base.PrefsStore
import com.evneren.lib.json.JsonUtils
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * Property delegate backed by PrefsStore. A blank key turns persistence off: reads return
 * defaultValue and writes do nothing.
 */
class StringPreferenceDelegate<T>(private val store: PrefsStore, private val key: String, private val defaultValue: T?) : ReadWriteProperty<Any?, T?> {
    @Suppress("IMPLICIT_CAST_TO_ANY", "UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T? {
        // from preference
        if (key.isNotBlank() && store.contains(key)) {
            // The type is fixed to String::class, so every stored value is read through the String
            // branch, whatever T is.
            val type: KClass<*> = String::class
            val value = when(type) {
                // When defaultValue is null, the numeric branches fall back to false or -1.
                Boolean::class -> store.getBoolean(key, defaultValue as Boolean? ?: false, key)
                Int::class -> store.getInt(key, defaultValue as Int? ?: -1, key)
                Float::class -> store.getFloat(key, defaultValue as Float? ?: -1f, key)
                Long::class -> store.getLong(key, defaultValue as Long? ?: -1L, key)
                String::class -> store.getString(key, defaultValue as String?, key) as String
                // Doubles are kept as their toString() text (see setValue) and parsed back here.
                Double::class -> store.getString(key, null, key)?.toDouble() ?: defaultValue
                Byte::class -> store.getInt(key, (defaultValue as Byte?)?.toInt() ?: -1, key).toByte()
                Char::class -> store.getInt(key, (defaultValue as Char?)?.toInt() ?: -1, key).toChar()
                else -> {
                    val json = store.getString(key, null, key)
                    if (json != null) {
                        JsonUtils.fromJson(json, String::class.java) ?: defaultValue
                    } else {
                        defaultValue
                    }
                }
            }
            // Reached only when the key exists. An absent key falls through to defaultValue.
            return value as? T
        }
        // from argument
        return defaultValue
    }
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        if (key.isNotBlank()) {
            // A null or blank string removes the key, so the next read returns defaultValue rather
            // than an empty value.
            if (value == null || (value is String && value.isBlank())) {
                store.remove(key)
            } else {
                when(value) {
                    is Boolean -> store.put(key, value)
                    is Int -> store.put(key, value)
                    is Float -> store.put(key, value)
                    is Long -> store.put(key, value)
                    is String -> store.put(key, value)
                    is Double -> store.put(key, value.toString())
                    is Byte -> store.put(key, value.toInt())
                    is Char -> store.put(key, value.toInt())
                    else -> store.put(key, JsonUtils.toJson(value))
                }
            }
        }
    }
}
