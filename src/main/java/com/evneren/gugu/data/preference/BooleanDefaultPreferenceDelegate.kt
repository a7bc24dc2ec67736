/*
 * Stores a nullable Boolean property in a PrefsStore entry under a fixed key, for use with
 * Kotlin's `by` delegation. A read asks the store only when the key is non-blank and present, and
 * otherwise returns the constructor default. A write puts the value, or removes the entry when the
 * value is null, so later reads fall back to that default again.
 */
package com.evneren.gugu.data.preference

import com.evneren.lib.base.PrefsStore
import com.evneren.lib.json.JsonUtils
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class BooleanDefaultPreferenceDelegate(private val prefs: PrefsStore, private val key: String, private val defaultValue: Boolean?) : ReadWriteProperty<Any?, Boolean?> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean? {
        val key = key
        val defValue: Boolean? = defaultValue
        // A blank or absent key never reaches the store. For example, with defaultValue = true and
        // nothing saved, the getter returns true.
        if (key.isNotBlank() && prefs.contains(key)) {
            // Dispatch on the declared value type; only the Boolean branch is reached
            return when (Boolean::class) {
                // A null default is handed to getBoolean as false.
                Boolean::class -> prefs.getBoolean(key, defValue ?: false, key) as Boolean?
                Int::class -> prefs.getInt(key, (defValue as Int?) ?: -1, key) as Boolean?
                Float::class -> prefs.getFloat(key, (defValue as Float?) ?: -1f, key) as Boolean?
                Long::class -> prefs.getLong(key, (defValue as Long?) ?: -1L, key) as Boolean?
                String::class -> prefs.getString(key, defValue as String?, key) as Boolean
                Double::class -> (prefs.getString(key, null, key)?.toDouble() as Boolean?) ?: defValue
                Byte::class -> prefs.getInt(key, (defValue as Byte?)?.toInt() ?: -1, key).toByte() as Boolean?
                Char::class -> prefs.getInt(key, (defValue as Char?)?.toInt() ?: -1, key).toChar() as Boolean?
                else -> prefs.getString(key, null, key)?.let { JsonUtils.fromJson(it, Boolean::class.javaObjectType) } ?: defValue
            }
        }
        return defValue
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean?) {
        val key = key
        val data: Any? = value
        // With a blank key the setter does nothing, and the getter then keeps returning the
        // default.
        if (key.isNotBlank()) {
            // For a Boolean? value only null reaches this check. It erases the entry, so the next
            // read yields defaultValue rather than a stored false.
            if (data == null || (data is String && data.isBlank()))
                prefs.remove(key)
            else {
                // A non-null Boolean? can only match the Boolean arm here.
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
