package com.evneren.gugu.data.preference

/**
 * Debug aid: the preference keys each store (by its hashCode) has declared through its delegates.
 */
object PrefKeyRegistry {
    private val keys = HashMap<Int, MutableSet<String>>()

    @JvmStatic
    @Synchronized
    fun register(store: Int, key: String) {
        keys.getOrPut(store) { LinkedHashSet() }.add(key)
    }

    @JvmStatic
    @Synchronized
    fun keysOf(store: Int): Set<String> = keys[store]?.toSet() ?: emptySet()
}
