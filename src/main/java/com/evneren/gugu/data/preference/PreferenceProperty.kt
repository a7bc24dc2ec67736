package com.evneren.gugu.data.preference

import com.evneren.lib.base.PrefsStore
import com.evneren.lib.json.JsonUtils
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import kotlin.properties.ReadWriteProperty

/**
 * 偏好设置属性委托类
 *
 * 将 [PrefsStore] 中某个 key 的值封装为可读写的 Kotlin 属性，
 * 通过 Kotlin 属性委托（`by`）使用。
 *
 * 读取时按 Boolean 类型从 store 取值；写入时按值的实际类型选择写入方法：
 * - 基本类型：Boolean, Int, Float, Long, String, Double, Byte, Char
 * - 复杂类型：序列化为 JSON 字符串存储
 *
 * @param store 偏好设置存储
 * @param key   偏好设置键名，为空或空白时不执行存取
 * @param def   默认值，读取时若 key 不存在则返回此值
 */
class PreferenceProperty(
    private val store: PrefsStore,
    private val key: String,
    private val def: Any?,
) : ReadWriteProperty<Any, Any?> {

    /**
     * 读取偏好设置值
     *
     * 逻辑流程：
     * 1. 检查 key 是否有效且在 store 中已存在
     * 2. 根据属性的存储类型（Boolean）选择读取方法
     * 3. 非基本类型时尝试 JSON 反序列化
     * 4. 所有条件不满足时返回默认值
     *
     * @param thisRef 委托宿主对象
     * @param property 属性元数据
     * @return 偏好设置值或默认值
     */
    override fun getValue(thisRef: Any, property: KProperty<*>): Any? = store.run {
        // A missing key, or a blank one, returns def exactly as given, null included, with no cast
        // applied.
        val pKey = key

        // 仅在 key 有效且 store 中存在时尝试读取
        if (pKey.isNotBlank() && contains(pKey)) {
            // 根据属性的存储类型（Boolean）选择读取方法
            val type: KClass<*> = Boolean::class
            when (type) {
                // A stored entry is read as Boolean. A null def is passed to the store as false,
                // so the default handed over is never null.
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
                    // 复杂对象：尝试从 JSON 字符串反序列化
                    getString(pKey, null, pKey)?.let {
                        JsonUtils.fromJson(it, Boolean::class.javaObjectType) ?: def
                    } ?: def
                }
            }
        } else {
            // key 无效或不存在时直接返回默认值
            def
        }
    }

    /**
     * 写入偏好设置值
     *
     * 逻辑流程：
     * 1. key 为空或空白时不做任何操作
     * 2. 值非 null 且非空白字符串时，根据值的类型选择对应的 put 方法写入
     * 3. 复杂类型（非基本类型）通过 JSON 序列化为字符串存储
     * 4. 值为 null 或空白字符串时，执行 remove 操作
     *
     * @param thisRef 委托宿主对象
     * @param property 属性元数据
     * @param value    待写入的值
     */
    override fun setValue(thisRef: Any, property: KProperty<*>, value: Any?) {
        store.run {
            val pKey = key

            // With a blank key the write does nothing: nothing is put and nothing is removed.
            if (pKey.isNotBlank()) {
                // Null and blank strings such as "  " remove the entry instead of storing it, so
                // the next read returns def.
                if (value != null && (value !is String || value.isNotBlank())) {
                    // 根据值的类型选择对应的写入方法
                    when {
                        value is Boolean -> put(pKey, value)
                        value is Int -> put(pKey, value)
                        value is Float -> put(pKey, value)
                        value is Long -> put(pKey, value)
                        value is String -> put(pKey, value)
                        // A Double is kept as its text form; for example, 2.5 is written as "2.5".
                        value is Double -> put(pKey, value.toString())
                        // Byte and Char are widened to Int. A Byte of -3 is written as -3, and the
                        // Char 'A' is written as 65.
                        value is Byte -> put(pKey, value.toInt())
                        value is Char -> put(pKey, value.code)
                        else -> {
                            // 复杂对象：序列化为 JSON 字符串存储
                            put(pKey, JsonUtils.toJson(value))
                        }
                    }
                } else {
                    // 值无效时删除对应的偏好设置项
                    remove(pKey)
                }
            }
        }
    }
}
