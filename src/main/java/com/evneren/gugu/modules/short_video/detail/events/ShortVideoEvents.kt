/*
 * Declares an empty class with no members or behavior.
 */
package com.evneren.gugu.modules.short_video.detail.events

class ShortVideoEvents
