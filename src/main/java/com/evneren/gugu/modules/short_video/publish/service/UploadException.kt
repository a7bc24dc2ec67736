package com.evneren.gugu.modules.short_video.publish.service

import com.evneren.lib.exception.BaseException

/**
 * Private, so visible only in this file. It carries just a message.
 */
private class UploadException(detailMessage: String) : BaseException(detailMessage)
