/*
 * Binds a delegated property to one PrefsStore entry under a given key, with values read back as
 * String. A value stored by setValue is returned by later getValue calls until it is removed.
 * Clearing happens when null or blank text is assigned, and after that getValue returns
 * defaultValue again.
 */
package com.evneren.gugu.data.preference

import com.evneren.lib.json.JsonUtils
import com.evneren.lib.base.PrefsStore
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

internal class StringPrefProperty(
    private val prefs: PrefsStore,
    private val key: String,
    private val defaultValue: Any?
) : ReadWriteProperty<Any?, Any?> {


    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
        // The contains check means the store's own fallback only matters once the entry exists; a
        // missing entry returns defaultValue directly.
        if (key.isBlank() || !prefs.contains(key)) {
            return defaultValue
        }
        // Reads the stored value by the property's value type; this property holds a String
        val type: KClass<*> = String::class
        // With type fixed to String::class on the line above, this when always resolves to the
        // getString branch.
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
        // A blank key makes every write a no-op, so the property can never be stored under an
        // empty or whitespace-only name.
        if (key.isBlank()) {
            return
        }
        // Blank text counts as clearing, not as a value: assigning "" or "  " removes the entry
        // rather than storing it.
        if (value == null || value is String && value.isBlank()) {
            prefs.remove(key)
            return
        }
        // Dispatch is on the runtime type of value, not on the String the getter reads: Int,
        // Float, Long and Boolean go straight to put, while Double, Byte, Char and other objects
        // are converted first.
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
