/*
 * Holds everything needed to upload logs: the token, the server's log info and the files grouped
 * by date.
 */
package com.evneren.gugu.applog2

import com.evneren.gugu.applog.core.AppLogInfo
import java.io.File

class LogPacket(val token: String, val logInfo: AppLogInfo, val logFiles: Map<String, List<File>>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LogPacket) return false
        if (token != other.token) return false
        if (logInfo != other.logInfo) return false
        return logFiles == other.logFiles
    }

    /**
     * Combines the same three fields that equals compares, so equal packets hash alike.
     */
    override fun hashCode(): Int {
        return (token.hashCode() * 31 + logInfo.hashCode()) * 31 + logFiles.hashCode()
    }

    /**
     * logInfo is left out of this text.
     */
    override fun toString(): String {
        return "LogPacket(token='$token', logFiles=$logFiles)"
    }
}
