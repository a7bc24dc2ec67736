/*
 * Carries the installer's error code: the SDK's install result, or -1.
 */
package com.evneren.gugu.modules.short_video.editor.main.util

import com.evneren.lib.exception.BaseRuntimeException

class AssetPackageException(private val errorCode: Int) : BaseRuntimeException("")
