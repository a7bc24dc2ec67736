package com.evneren.gugu.data.preference

import com.evneren.lib.base.PrefsStore
import com.evneren.lib.json.JsonUtils
import kotlin.TypeCastException
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * Delegate keeping one value in prefs under key; a blank key makes reads return defaultValue and
 * writes do nothing.
 */
class BooleanPreferenceDelegate22(private val prefs: PrefsStore, private val key: String, private val defaultValue: Any?) : ReadWriteProperty<Any?, Any?> {
	override fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
		// Value type of this delegate; picks the matching branch below
		val klass: KClass<*> = Boolean::class

		// An absent key returns defaultValue itself, even when it is null.
		return if (key.isNotBlank() && prefs.contains(key)) {
			when (klass) {
				// defaultValue must be a Boolean or null or this cast throws; null becomes false
				// as the store's fallback.
				Boolean::class -> prefs.getBoolean(key, (defaultValue as Boolean?) ?: false, key)
				Int::class -> prefs.getInt(key, (defaultValue as Int?) ?: -1, key) as Boolean
				Float::class -> prefs.getFloat(key, (defaultValue as Float?) ?: -1f, key) as Boolean
				Long::class -> prefs.getLong(key, (defaultValue as Long?) ?: -1L, key) as Boolean
				String::class -> (prefs.getString(key, (defaultValue as String?), key) ?: throw TypeCastException("null cannot be cast to non-null type kotlin.Boolean")) as Boolean
				Double::class -> ((prefs.getString(key, null, key)?.toDouble()) as Boolean?) ?: defaultValue
				Byte::class -> (prefs.getInt(key, (defaultValue as Byte?)?.toInt() ?: -1, key)).toByte() as Boolean
				Char::class -> (prefs.getInt(key, (defaultValue as Char?)?.toInt() ?: -1, key)).toChar() as Boolean
				else -> {
					val json = prefs.getString(key, null, key) ?: return defaultValue
					JsonUtils.fromJson(json, Boolean::class.javaObjectType) ?: defaultValue
				}
			}
		} else {
			defaultValue
		}
	}

	override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
		if (key.isNotBlank()) {
			// Null or a blank string removes the key, so later reads fall back to defaultValue.
			if (value == null || value is String && value.isBlank()) {
				prefs.remove(key)
			} else {
				// Stored by the value's runtime type: Double as text, Byte and Char as Int codes,
				// anything else as JSON.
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
	}
}
