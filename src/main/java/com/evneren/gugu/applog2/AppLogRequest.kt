/*
 * Wraps the Retrofit LogApi in ApiService and carries a settable url string.
 */
package com.evneren.gugu.applog2

import com.evneren.lib.data.response.ApiService

class AppLogRequest constructor(var api2: LogApi) : ApiService<LogApi>(api2) {
    var url = "http://applog-dev.example"
}
