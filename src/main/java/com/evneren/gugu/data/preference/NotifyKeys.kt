package com.evneren.gugu.data.preference

/**
 * Keys of the user's notification switches.
 */
object NotifyKeys {
    const val commentNotifyKey = "keySetCommentNotify"
}
