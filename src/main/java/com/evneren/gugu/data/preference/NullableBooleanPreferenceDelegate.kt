/*
 * Backs a delegated property with one preference key and reads it back as a Boolean. getValue
 * returns defaultValue, which may be null, unless the key is non-blank and present in prefs.
 * setValue saves the assigned value with the put overload for its runtime type, or removes the key
 * when given null or a blank string.
 */
package com.evneren.gugu.data.preference

import com.evneren.lib.base.PrefsStore
import com.evneren.lib.json.JsonUtils
import kotlin.TypeCastException
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * Property delegate backed by a preference entry holding a Boolean value.
 */
class NullableBooleanPreferenceDelegate(
    private val prefs: PrefsStore,
    private val key: String,
    private val defaultValue: Any?
) : ReadWriteProperty<Any, Any?> {
    override fun getValue(thisRef: Any, property: KProperty<*>): Any? {
        // Held as the result when the key is blank or prefs lacks it, so a null default makes such
        // reads return null.
        var value: Any? = defaultValue
        if (key.isNotBlank() && prefs.contains(key)) {
            // Set to Boolean::class, so the when below picks the getBoolean case.
            val type: KClass<*> = Boolean::class
            when (type) {
                Int::class -> {
                    value = prefs.getInt(key, defaultValue as Int? ?: -1, key)
                }
                Long::class -> {
                    value = prefs.getLong(key, defaultValue as Long? ?: -1L, key)
                }
                String::class -> {
                    value = prefs.getString(key, defaultValue as String?, key)
                        ?: throw TypeCastException("null cannot be cast to non-null type kotlin.Boolean")
                }
                Double::class -> {
                    value = prefs.getString(key, null, key)?.toDouble() ?: return value
                }
                Float::class -> {
                    value = prefs.getFloat(key, defaultValue as Float? ?: -1f, key)
                }
                Boolean::class -> {
                    // When defaultValue is null, false is passed as getBoolean's fallback.
                    value = prefs.getBoolean(key, defaultValue as Boolean? ?: false, key)
                }
                Byte::class -> {
                    value = prefs.getInt(key, (defaultValue as Byte?)?.toInt() ?: -1, key).toByte()
                }
                Char::class -> {
                    value = prefs.getInt(key, (defaultValue as Char?)?.code ?: -1, key).toChar()
                }
                else -> {
                    value = prefs.getString(key, null, key)?.let {
                        JsonUtils.fromJson(it, Boolean::class.javaObjectType)
                    }?: defaultValue
                }
            }
        }
        return value
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Any?) {
        // Nothing is written for a blank key, just as reads never look one up.
        if (key.isNotBlank()) {
            // Assigning null or a string like "  " deletes the entry, after which reads give
            // defaultValue again.
            if (value == null || (value is String && value.isBlank())) {
                prefs.remove(key)
                return
            }
            // Double is saved as its toString text, Byte widened to Int, Char saved as its code
            // (so 'A' becomes 65), and anything else saved as JSON via JsonUtils.toJson.
            when (value) {
                is Int -> prefs.put(key, value)
                is Long -> prefs.put(key, value)
                is String -> prefs.put(key, value)
                is Double -> prefs.put(key, value.toString())
                is Boolean -> prefs.put(key, value)
                is Byte -> prefs.put(key, value.toInt())
                is Char -> prefs.put(key, value.code)
                is Float -> prefs.put(key, value)
                else -> prefs.put(key, JsonUtils.toJson(value))
            }
        }
    }
}
