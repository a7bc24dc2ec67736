package com.evneren.gugu.modules.cloud.event

/**
 * Posted on the default EventBus when the cloud shop's packages change; type 2 follows a package
 * bought from the editor's sticker menu.
 */
class CloudShopEvent<T>(val type: Int)
