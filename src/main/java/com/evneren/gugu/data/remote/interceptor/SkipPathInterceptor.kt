/*
 * Lets requests whose encoded path starts with a listed prefix skip the parent
 * LoggingInterceptor's intercept in debuggable builds and go straight to chain.proceed. All other
 * requests, and every request in non-debuggable builds, use the parent's intercept.
 */
package com.evneren.gugu.data.remote.interceptor

import com.evneren.lib.data.net.LoggingInterceptor
import com.evneren.lib.device.AppContext
import okhttp3.Interceptor
import okhttp3.Response

class SkipPathInterceptor : LoggingInterceptor() {

    private val paths: Set<String> = linkedSetOf(
        "/check"
    )

    override fun intercept(chain: Interceptor.Chain): Response = if (AppContext.isDebuggable()) {
        val request = chain.request()
        val path = request.url().encodedPath()
        // Prefixes are matched with startsWith, so "/check" also matches "/checkout". When nothing
        // matches, the null is turned into an empty string, which selects the parent path.
        val shouldSkip = paths.firstOrNull { path.startsWith(it) } ?: ""
        if (shouldSkip.isEmpty()) {
            super.intercept(chain)
        } else {
            chain.proceed(request)
        }
    } else super.intercept(chain)

}
