/*
 * Puts each key-value pair into the intent through the overload matching the value's runtime type.
 * The order of the checks matters: String comes before CharSequence, Bundle before the wider
 * Parcelable, and lists before Serializable. A value matching no branch throws
 * IllegalArgumentException naming the key and class.
 */
package com.evneren.lib.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/**
 * Builds the intent that opens [clazz], carrying each pair as an extra of its value's type.
 */
object IntentUtils {
    /**
     * Lets Java call it as IntentUtils.createIntent without the object's instance.
     */
    @JvmStatic
    fun createIntent(context: Context, clazz: Class<*>, vararg extras: Pair<String, Any?>): Intent {
        val intent = Intent(context, clazz)
        for ((key, value) in extras) {
            // A list whose elements are all Parcelable, including an empty list, becomes a
            // parcelable ArrayList; otherwise it must itself be Serializable or the call throws.
            when (value) {
                // The cast picks one putExtra overload, so the key is stored with a null value.
                null -> intent.putExtra(key, null as Serializable?)
                is Int -> intent.putExtra(key, value)
                is Long -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                is Float -> intent.putExtra(key, value)
                is Double -> intent.putExtra(key, value)
                is String -> intent.putExtra(key, value)
                is CharSequence -> intent.putExtra(key, value)
                is Bundle -> intent.putExtra(key, value)
                is Parcelable -> intent.putExtra(key, value)
                is List<*> -> if (value.all { it is Parcelable }) intent.putParcelableArrayListExtra(key, ArrayList(value.map { it as Parcelable }))
                    else if (value is Serializable) intent.putExtra(key, value as Serializable)
                    else throw IllegalArgumentException("Extra $key has an unsupported type ${value.javaClass.name}")
                is Serializable -> intent.putExtra(key, value)
                else -> throw IllegalArgumentException("Extra $key has an unsupported type ${value.javaClass.name}")
            }
        }
        return intent
    }
}
