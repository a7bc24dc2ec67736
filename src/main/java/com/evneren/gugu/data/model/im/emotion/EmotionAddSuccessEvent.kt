/*
 * Pairs an added emotion with a flag saying whether its cache insert succeeded.
 */
package com.evneren.gugu.data.model.im.emotion

class EmotionAddSuccessEvent(var emotion: EmotionData? = null,
                             var insertCacheSuccess: Boolean = false)
