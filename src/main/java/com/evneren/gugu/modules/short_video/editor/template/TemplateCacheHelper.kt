/*
 * Tells whether a path string contains the templates folder under the app cache directory, so any
 * path inside that folder matches.
 */
package com.evneren.gugu.modules.short_video.editor.template

import com.evneren.gugu.data.preference.FileUtils as FileUtil

/**
 * 模板缓存文件夹 相关工具
 */
object TemplateCacheHelper {

    private val templateCacheDir = """${FileUtil.getCacheDir().absolutePath}/templates/"""

    @JvmStatic fun isInTemplateCache(str: String): Boolean{
        return str.contains(templateCacheDir)
    }
}
