/*
 * Interface with no members that serves as the type of ShortVideoConfig's host callback.
 */
package com.evneren.gugu.modules.short_video

interface ShortVideoHostCallback
