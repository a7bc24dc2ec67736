/*
 * Turns comma-separated event descriptors into BiReporter reports. Each descriptor is split into
 * tag, act, pos, refer and event id, with an optional sixth field as the scene id. The tag is
 * parsed to an int, falling back to 0. cacheBiEvent queues events, and flashCacheBiEvents later
 * sends them in insertion order and empties the queue; both hold the companion's lock. The
 * WithScene variants take the scene id as an argument instead of reading it from the descriptor.
 */
package com.evneren.gugu.data.component.bi

import android.text.TextUtils
import android.util.Pair
import com.google.gson.JsonObject
import com.evneren.lib.base.ParseUtils
import com.evneren.lib.event.BiReporter

/**
 * BiManager工具类
 */
class BiManagerUtils {
    companion object {
        /**
         * Holds descriptor and message pairs until flashCacheBiEvents runs. It is private and
         * touched only inside the two synchronized methods.
         */
        private val biCache = mutableListOf<Pair<String, String>>()

        @JvmStatic
        @Suppress("unused")
        @Synchronized
        fun cacheBiEvent(biName: String, biValue: String) {
            biCache.add(Pair(biName, biValue))
        }

        @JvmStatic
        @Synchronized
        fun flashCacheBiEvents() {
            biCache.forEach {
                // Each entry goes through the single-message overload, with its second value as
                // the message and no act id.
                trackPageEventV2(it.first, it.second)
            }
            // The clear runs only after every report returns. If one throws, all entries stay
            // queued for the next flush.
            biCache.clear()
        }


        @JvmStatic
        @JvmOverloads
        fun trackPageEventV2(biString: String, message: String? = null, actId: String? = null) {
            val sceneObject = JsonObject()
            // Fewer than five fields makes the indexing below throw. For example,
            // "1,show,post_add,ID_pop,1999" gives tag 1, act show and event id 1999, with no
            // scene.
            val biStrings = biString.split(",").toTypedArray()
            val tag = ParseUtils.parseInt(biStrings[0], 0)
            val act = biStrings[1]
            val pos = biStrings[2]
            val refer = biStrings[3]
            val eventId = biStrings[4]
            // act_id is added only alongside a non-empty scene id. Without one, an empty
            // sceneObject is still passed rather than null.
            if (biStrings.size >= 6) {//有场景ID
                val sceneId = biStrings[5]
                if (!TextUtils.isEmpty(sceneId)) {
                    sceneObject.addProperty("scene_id", sceneId)
                    if (!TextUtils.isEmpty(actId)) {
                        sceneObject.addProperty("act_id", actId)
                    }
                }
            }
            BiReporter.report(eventId, tag, act, pos, refer, sceneObject, message)
        }


        @JvmStatic
        @JvmOverloads
        fun trackPageEventV2(
            biString: String,
            messages: List<String>,
            actId: String? = null
        ) {
            val sceneObject = JsonObject()
            val biStrings = biString.split(",").toTypedArray()
            val tag = ParseUtils.parseInt(biStrings[0], 0)
            val act = biStrings[1]
            val pos = biStrings[2]
            val refer = biStrings[3]
            val eventId = biStrings[4]
            if (biStrings.size >= 6) {//有场景ID
                val sceneId = biStrings[5]
                if (!TextUtils.isEmpty(sceneId)) {
                    sceneObject.addProperty("scene_id", sceneId)
                    if (!TextUtils.isEmpty(actId)) {
                        sceneObject.addProperty("act_id", actId)
                    }
                }
            }
            BiReporter.report(eventId, tag, act, pos, refer, sceneObject, messages)
        }

        @JvmStatic
        fun trackPageEventV2WithScene(
            biString: String,
            sceneId: String?,
            actId: String?,
            vararg messages: String
        ) {
            // Unlike the descriptor-based overloads, this stays null when sceneId is empty.
            var sceneObject: JsonObject? = null
            if (!TextUtils.isEmpty(sceneId)) {
                sceneObject = JsonObject()
                sceneObject.addProperty("scene_id", sceneId)
                if (!TextUtils.isEmpty(actId)) {
                    sceneObject.addProperty("act_id", actId)
                }
            }

            // Any sixth field in the descriptor is ignored here, because the scene comes only from
            // the sceneId argument.
            val biStrings = biString.split(",").toTypedArray()
            val tag = ParseUtils.parseInt(biStrings[0], 0)
            val act = biStrings[1]
            val pos = biStrings[2]
            val refer = biStrings[3]
            val eventId = biStrings[4]
            BiReporter.report(eventId, tag, act, pos, refer, sceneObject, *messages)
        }

        @JvmStatic
        @Suppress("unused")
        fun trackPageEventV2WithScene(
            biString: String,
            sceneId: String?,
            actId: String?,
            messages: List<String>
        ) {
            var sceneObject: JsonObject? = null
            if (!TextUtils.isEmpty(sceneId)) {
                sceneObject = JsonObject()
                sceneObject.addProperty("scene_id", sceneId)
                if (!TextUtils.isEmpty(actId)) {
                    sceneObject.addProperty("act_id", actId)
                }
            }

            val biStrings = biString.split(",").toTypedArray()
            val tag = ParseUtils.parseInt(biStrings[0], 0)
            val act = biStrings[1]
            val pos = biStrings[2]
            val refer = biStrings[3]
            val eventId = biStrings[4]
            BiReporter.report(eventId, tag, act, pos, refer, sceneObject, messages)
        }

        @JvmStatic
        @Suppress("unused")
        fun trackPageEventV2WithScene(
            eventId: String, tag: Int, act: String, pos: String, refer: String,
            sceneId: String?, actId: String?, vararg messages: String
        ) {
            var sceneObject: JsonObject? = null
            if (!TextUtils.isEmpty(sceneId)) {
                sceneObject = JsonObject()
                sceneObject.addProperty("scene_id", sceneId)
                if (!TextUtils.isEmpty(actId)) {
                    sceneObject.addProperty("act_id", actId)
                }
            }
            BiReporter.report(eventId, tag, act, pos, refer, sceneObject, *messages)
        }

    }
}
