package com.evneren.gugu.modules.short_video.publish.service

import com.evneren.lib.exception.BaseException

/**
 * It carries just a message.
 */
internal class UploadException(detailMessage: String) : BaseException(detailMessage)
