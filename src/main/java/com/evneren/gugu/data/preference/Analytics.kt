package com.evneren.gugu.data.preference

import android.app.Activity
import android.app.Application
import android.content.Intent
import com.evneren.lib.base.AppLog
import java.io.Serializable

/**
 * Stands in for the app's analytics SDK (events, page durations), which can't be had here: events
 * and page times go to the log. A screen can hand an [AnalyticsProcessor] on to the next screen
 * through its intent.
 */
object Analytics {
    private const val EXTRA_PROCESSOR = "analytics_processor"
    private const val EXTRA_PENDING_EVENTS = "analytics_pending_events"

    private var channel: String? = null
    private val pageStarts = HashMap<String, Long>()

    /** A task that travels with the intent to the screen it opens. */
    abstract class AnalyticsProcessor : Serializable

    /** A page whose start and end are reported while it is enabled (visible). */
    interface AnalyticsListener {
        fun isEnabled(): Boolean

        fun setEnabled(enabled: Boolean)
    }

    @JvmStatic
    fun init(application: Application, channel: String?) {
        this.channel = channel
        AppLog.debug("analytics init " + application.packageName + " channel " + channel)
    }

    /** Called once the app's init has run: page times cached before it are dropped. */
    @JvmStatic
    fun configure() = pageStarts.clear()

    @JvmStatic
    fun event(eventId: String) {
        AppLog.debug("analytics event $eventId")
    }

    @JvmStatic
    fun eventWithParam(eventId: String, key: String, value: String?) {
        AppLog.debug("analytics event $eventId $key=$value")
    }

    @JvmStatic
    fun trackEvent(eventKey: String) = event(eventKey)

    @JvmStatic
    fun trackBagEvent(eventKey: String, label: String?, value: String?) = eventWithParam(eventKey, label ?: "", value)

    @JvmStatic
    @Synchronized
    fun pageStart(pageName: String) {
        pageStarts[pageName] = System.currentTimeMillis()
    }

    @JvmStatic
    @Synchronized
    fun pageEnd(pageName: String) {
        val start = pageStarts.remove(pageName) ?: return
        AppLog.debug("analytics page $pageName " + (System.currentTimeMillis() - start) + "ms")
    }

    @JvmStatic
    fun onResume(activity: Activity) = pageStart(activity.javaClass.name)

    @JvmStatic
    fun onPause(activity: Activity) = pageEnd(activity.javaClass.name)

    /** Reports the events the intent was sent with. */
    @JvmStatic
    fun trackPendingEvents(intent: Intent?) {
        intent?.getStringArrayExtra(EXTRA_PENDING_EVENTS)?.forEach { event(it) }
        intent?.removeExtra(EXTRA_PENDING_EVENTS)
    }

    @JvmStatic
    fun getProcessor(intent: Intent?): AnalyticsProcessor? = intent?.getSerializableExtra(EXTRA_PROCESSOR) as? AnalyticsProcessor

    /** Hands the processor of the current screen on to the intent, when there is one. */
    @JvmStatic
    fun passThrough(intent: Intent) {
        currentProcessor?.let { intent.putExtra(EXTRA_PROCESSOR, it) }
    }

    @JvmStatic
    var currentProcessor: AnalyticsProcessor? = null
}
