package com.evneren.gugu.data.preference

import com.evneren.lib.base.PrefsStore
import com.evneren.lib.json.JsonUtils
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import kotlin.properties.ReadWriteProperty

/**
 * Exposes one PrefsStore key as a read-write property. A blank key turns off both reading and
 * writing.
 */
class PreferenceProperty4(
    private val store: PrefsStore,
    private val key: String,
    private val def: Any?,
) : ReadWriteProperty<Any, Any?> {

    override fun getValue(thisRef: Any, property: KProperty<*>): Any? = store.run {
        val pKey = key

        if (pKey.isNotBlank() && contains(pKey)) {
            // 属性的存储类型为 Boolean
            val type: KClass<*> = Boolean::class
            when (type) {
                // A stored entry is read as Boolean, and a null def becomes false as the store
                // default.
                Boolean::class -> getBoolean(pKey, def as Boolean? ?: false, pKey)
                Int::class -> getInt(pKey, def as Int? ?: -1, pKey)
                Float::class -> getFloat(pKey, def as Float? ?: -1F, pKey)
                Long::class -> getLong(pKey, def as Long? ?: -1L, pKey)
                String::class -> getString(pKey, def as String?, pKey)
                Double::class -> (getString(pKey, null, pKey)?.toDouble() ?: null)
                    ?: def
                Byte::class -> getInt(pKey, (def as Byte?)?.toInt() ?: -1, pKey).toByte()
                Char::class -> getInt(pKey, (def as Char?)?.code ?: -1, pKey).toChar()
                else -> {
                    getString(pKey, null, pKey)?.let {
                        JsonUtils.fromJson(it, Boolean::class.javaObjectType) ?: def
                    } ?: def
                }
            }
        } else {
            // For a missing or blank key, def is returned as given, null included, with no cast.
            def
        }
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Any?) {
        store.run {
            val pKey = key

            if (pKey.isNotBlank()) {
                // Null or a blank string such as " " removes the entry rather than storing it.
                if (value != null && (value !is String || value.isNotBlank())) {
                    when {
                        value is Boolean -> put(pKey, value)
                        value is Int -> put(pKey, value)
                        value is Float -> put(pKey, value)
                        value is Long -> put(pKey, value)
                        value is String -> put(pKey, value)
                        // A Double is stored as text; 2.5 becomes "2.5".
                        value is Double -> put(pKey, value.toString())
                        // Byte and Char are widened to Int; for example, 'A' is stored as 65.
                        value is Byte -> put(pKey, value.toInt())
                        value is Char -> put(pKey, value.code)
                        else -> {
                            put(pKey, JsonUtils.toJson(value))
                        }
                    }
                } else {
                    remove(pKey)
                }
            }
        }
    }
}
