package com.evneren.gugu.data.preference

import com.evneren.lib.json.JsonUtils
import com.evneren.lib.base.PrefsStore
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * Delegate storing one value under key. A blank key makes reads return defaultValue and writes do
 * nothing.
 */
class PreferenceDelegate4(
    private val store: PrefsStore,
    private val key: String,
    private val defaultValue: Any?
) :
    ReadWriteProperty<Any, Any?> {

    override fun getValue(thisRef: Any, property: KProperty<*>): Any? {
        val dv = defaultValue
        // A missing key yields defaultValue, so a value cleared by setValue reads back as the
        // default.
        if (key.isBlank() || !store.contains(key)) return dv

        // The stored value type is fixed to Int
        val type: KClass<*> = Int::class
        return when (type) {
            Boolean::class -> store.getBoolean(key, (dv as Boolean?) ?: false, key) as Int
            Int::class -> store.getInt(key, (dv as Int?) ?: -1, key)
            Float::class -> store.getFloat(key, (dv as Float?) ?: -1F, key) as Int
            Long::class -> store.getLong(key, (dv as Long?) ?: -1L, key) as Int
            String::class -> store.getString(key, dv as String?, key) as Int
            Double::class -> (store.getString(key, null, key)?.toDouble() as Int?) ?: dv
            Byte::class -> store.getInt(key, (dv as Byte?)?.toInt() ?: -1, key).toByte() as Int
            Char::class -> store.getInt(key, (dv as Char?)?.toInt() ?: -1, key).toChar() as Int
            else -> store.getString(key, null, key)?.let { JsonUtils.fromJson(it, Int::class.javaObjectType) }
                ?: dv
        }
    }

    /**
     * Doubles are saved as text, Bytes and Chars as their Int code, and other types as JSON.
     */
    override fun setValue(thisRef: Any, property: KProperty<*>, value: Any?) {
        if (key.isBlank()) return

        // Null and blank strings remove the key rather than being stored, so writing "" later
        // reads back as defaultValue.
        if (value == null || value is String && value.isBlank())
            store.remove(key)
        else when (value) {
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
