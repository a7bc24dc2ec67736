package com.evneren.gugu.component.photo

import java.io.File

/**
 * Set the output file and source, then the request code, then start. setRequestCode returns
 * nothing, so it cannot be chained.
 */
interface CameraOptions {
    /**
     * 设置相片输出
     * @param path 文件路径
     * @param source 数据源
     */
    fun setOutput(path: File, source: String): CameraOptions

    /**
     * 设置请求码
     * @param code 请求码
     */
    fun setRequestCode(code: Int)

    fun start()

    companion object
}
