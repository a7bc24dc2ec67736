/*
 * Wraps a throwable as a BaseException for startup failures.
 */
package com.evneren.gugu.app.startup

import com.evneren.lib.exception.BaseException

class AppInitException(throwable: Throwable) : BaseException(throwable)
