/*
 * Builds the AppLogRequest once through the Singletons helper, taking the LogApi implementation
 * from the DataStore in DataConfig.
 */
package com.evneren.gugu.applog2

import com.evneren.lib.data.DataConfig
import com.evneren.lib.data.DataStore
import com.evneren.lib.data.Singletons
import com.evneren.lib.data.Singletons.Singleton

class LogRepositoryProvider : Singletons() {
    companion object {
        fun createLogRepository(): AppLogRequest {
            // The create body runs only when Singleton.get decides to build the instance; the
            // result is cast back to AppLogRequest.
            return Singleton.get(object : Singleton<AppLogRequest>() {
                override fun create(): AppLogRequest {
                    val api = getApiProvider().get(LogApi::class.java)
                    return AppLogRequest(api)
                }
            }) as AppLogRequest
        }

        fun getApiProvider(): DataStore {
            return DataConfig.store
        }
    }
}
