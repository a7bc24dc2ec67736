/*
 * Stores one property value under a PrefsStore key, returning defaultValue for a blank key or one
 * the store does not contain. getValue reads with getLong because valueType is set to Long::class.
 * setValue selects the put overload from the runtime class of the assigned value. Assigning null
 * or a blank string removes the key, so the value reverts to the default.
 */
package com.evneren.gugu.data.preference

import com.evneren.lib.base.PrefsStore
import com.evneren.lib.json.JsonUtils
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class PreferenceLongDelegateAlt(private val prefs: PrefsStore, private val key: String, private val defaultValue: Any?) :
	ReadWriteProperty<Any, Any?> {
	@Suppress("UNCHECKED_CAST")
	override fun getValue(thisRef: Any, property: KProperty<*>): Any? {
		var value = defaultValue
		if (key.isBlank()) return value

		// The contains check runs before the typed read, so a missing key yields defaultValue even
		// when that default is null or not a Long.
		if (!prefs.contains(key)) {
			return value
		}

		val valueType: KClass<*> = Long::class
		when (valueType) {
			Boolean::class -> {
				return prefs.getBoolean(key, value as Boolean? ?: false, key)
			}
			Int::class -> {
				return prefs.getInt(key, value as Int? ?: -1, key)
			}
			Float::class -> {
				return prefs.getFloat(key, value as Float? ?: -1.0f, key)
			}
			Long::class -> {
				// A null default is replaced by -1L only as the store's fallback argument, not as
				// the returned default for a missing key.
				return prefs.getLong(key, value as Long? ?: -1L, key)
			}
			String::class -> {
				return prefs.getString(key, value as String?, key) as Long
			}
			Double::class -> {
				value = prefs.getString(key, null, key)?.toDouble() ?: return value
			}
			Byte::class -> {
				return prefs.getInt(key, (value as Byte?)?.toInt() ?: -1, key).toByte()
			}
			Char::class -> {
				return prefs.getInt(key, (value as Char?)?.toInt() ?: -1, key).toChar()
			}
			else -> {
				val data = prefs.getString(key, null, key)
				if (data != null) {
					value = JsonUtils.fromJson(data, Long::class.java) ?: return value
				}
			}
		}
		return value
	}

	override fun setValue(thisRef: Any, property: KProperty<*>, value: Any?) {
		if (key.isBlank()) return
		// A blank string counts as clearing, so "  " is never written, and the following read
		// returns defaultValue.
		if (value == null || (value is String && value.isBlank())) {
			prefs.remove(key)
			return
		}

		// Dispatch is by runtime type: 3.25 as Double is stored as "3.25", 'z' as Char is stored
		// as 122, and unmatched types go through JsonUtils.toJson.
		when (value) {
			is Boolean -> prefs.put(key, value as Boolean)
			is Int -> prefs.put(key, value as Int)
			is Float -> prefs.put(key, value as Float)
			is Long -> prefs.put(key, value as Long)
			is String -> prefs.put(key, value as String)
			is Double -> prefs.put(key, value.toString() as String)
			is Byte -> prefs.put(key, value.toInt())
			is Char -> prefs.put(key, value.toInt())
			else -> {
				val data = JsonUtils.toJson(value)
				prefs.put(key, data)
			}
		}
	}

}
