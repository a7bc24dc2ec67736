/*
 * Backs a delegated property with one PrefsStore entry and reads that entry as a Boolean. getValue
 * returns defaultValue when the key is blank or not present. Otherwise it takes the branch chosen
 * by the fixed type Boolean::class. setValue deletes the entry for null or blank text, and
 * otherwise stores the value through the put overload that matches its runtime type. Only prefs
 * and key are shared between the two methods.
 */
package com.evneren.gugu.data.preference

import com.evneren.lib.base.PrefsStore
import com.evneren.lib.json.JsonUtils
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

@Suppress("UNCHECKED_CAST")
class BooleanPrefDelegate<T>(
    private val prefs: PrefsStore,
    private val key: String,
    private val defaultValue: T
) : ReadWriteProperty<Any?, T> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // A blank key makes reads return defaultValue and makes setValue return early, so such a
        // delegate never touches the store.
        return if (key.isBlank() || prefs.contains(key).not()) {
            defaultValue
        } else {
            // Value type this delegate is specialized for
            val type: KClass<*> = Boolean::class
            // Because type is fixed to Boolean::class, the first branch matches, and a stored
            // entry is read with getBoolean.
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
                type == String::class -> (prefs.getString(
                    key, (defaultValue as String?),
                    key
                ) ?: throw TypeCastException("null cannot be cast to non-null type kotlin.Boolean")) as T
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
                    (if (json != null) JsonUtils.fromJson(
                        json,
                        Boolean::class.javaObjectType
                    ) as T? else null)
                        ?: defaultValue
                }
            }
        }
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        if (key.isBlank()) return
        // Null or blank text removes the entry rather than storing it, so the next read takes the
        // defaultValue path.
        if (value == null || (value is String && value.isBlank())) {
            prefs.remove(key)
            return
        }
        // The dispatch is on the runtime type of value, not on T. For example, a Double 1.5 is
        // stored as the text "1.5", and a Char 'A' is widened to the Int 65.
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
                // Any type not listed above is serialized with JsonUtils.toJson and stored as a
                // string entry.
                val json = JsonUtils.toJson(value)
                prefs.put(key, json)
            }
        }
    }
}
