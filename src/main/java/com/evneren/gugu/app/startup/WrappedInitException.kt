/*
 * Module-internal BaseException wrapper around a failed init task's throwable.
 */
package com.evneren.gugu.app.startup

import com.evneren.lib.exception.BaseException

internal class WrappedInitException(throwable: Throwable) : BaseException(throwable)
