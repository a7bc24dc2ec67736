package com.evneren.gugu.component.photo

import com.evneren.lib.filetype.FileType

/**
 * Fluent setup for the image selector. Nothing opens until open or openDefault is called.
 * setMaxCount derives multiple selection from the count, while configureSelection sets the two
 * separately.
 */
interface SelectorBuilder {
    /**
     * 更改最大选择数
     * @param maxCount 最大选择数
     * 大于 1 时为多选模式，否则为单选模式
     */
    fun setMaxCount(maxCount: Int): SelectorBuilder?

    /**
     * 更改选择配置
     * @param maxCount 最大选择数
     * @param isMultiple 是否多选
     */
    fun configureSelection(maxCount: Int, isMultiple: Boolean): SelectorBuilder?

    /**
     * 设置取消监听器
     * @param listener 选择回调
     */
    fun setOnCancelListener(listener: PhotoCallback): SelectorBuilder?

    /**
     * 设置选择筛选器
     * @param listener 选择回调
     */
    fun setOnSelectListener(listener: ShouldChooseChecker): SelectorBuilder?

    /**
     * 是否开启调用相机
     * @param enableCamera true 开启
     */
    fun setEnableCamera(enableCamera: Boolean): SelectorBuilder?

    /**
     * 指定选择的文件 mime type
     * @param mimeTypes 文件 type 数组，为空或首项为 null 时不指定类型
     */
    fun setMimeTypes(vararg mimeTypes: FileType): SelectorBuilder?

    /**
     * 以默认请求码打开选择器
     */
    fun openDefault()

    /**
     * 设置剪裁
     * @param enable true 开启剪裁
     */
    fun setEnableCrop(enable: Boolean): SelectorBuilder

    /**
     * 打开选择器
     * @param requestCode 请求码
     */
    fun open(requestCode: Int)

    companion object
}
