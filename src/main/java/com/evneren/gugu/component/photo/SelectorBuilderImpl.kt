/*
 * Collects selector options through chained setters and, on open, copies them into a new
 * PhotoConfig, which is passed to ImageSelectorActivity together with the request code. Setters
 * only change fields on this builder, so open uses the values in place at the time it is called.
 * The host is held weakly, and once it is gone open starts nothing.
 */
package com.evneren.gugu.component.photo

import com.evneren.lib.app.ActivityStarter
import com.evneren.lib.base.ArrayUtils
import com.evneren.lib.filetype.FileType
import java.lang.ref.WeakReference

class SelectorBuilderImpl(host: ActivityStarter) : SelectorBuilder {
    /**
     * 要打开selector页面的页面
     */
    private val activityRef = WeakReference(host)

    /**
     * 最大选择数
     */
    private var maxCount: Int = 9

    /**
     * 是否多选
     */
    private var isMultiple = true

    /**
     * 是否调用相机
     */
    private var enableCamera = true

    /**
     * 是否开启裁剪
     */
    private var enableCrop = false

    /**
     * 指定选择类型
     */
    private var mimeTypes: List<FileType>? = listOf(FileType.JPG, FileType.PNG)

    /**
     * 选择文件监听器
     */
    private var onSelectListener: ShouldChooseChecker? = null

    /**
     * 取消监听器
     */
    private var onCancelListener: PhotoCallback? = null

    /**
     * Sets both values as given, so unlike setMaxCount a count of 1 can still be marked multiple.
     */
    override fun configureSelection(maxCount: Int, isMultiple: Boolean): SelectorBuilder {
        this.maxCount = maxCount
        this.isMultiple = isMultiple
        return this
    }

    /**
     * Derives the mode from the count: 9 gives multiple, while 1 or 0 gives single.
     */
    override fun setMaxCount(maxCount: Int): SelectorBuilder = apply {
        this.maxCount = maxCount
        this.isMultiple = maxCount > 1
    }

    override fun setEnableCamera(enableCamera: Boolean): SelectorBuilder = apply {
        this.enableCamera = enableCamera
    }

    override fun setEnableCrop(enable: Boolean): SelectorBuilder = apply {
        this.enableCrop = enable
    }

    /**
     * An empty array or a null first entry sets mimeTypes to null, which the interface defines as
     * no type restriction; otherwise all entries are kept in order.
     */
    override fun setMimeTypes(vararg mimeTypes: FileType): SelectorBuilder = apply {
        this.mimeTypes =
            if (ArrayUtils.isEmpty(mimeTypes) || mimeTypes[0] === null) null else {
                mimeTypes.toList()
            }
    }

    override fun setOnSelectListener(listener: ShouldChooseChecker): SelectorBuilder = apply {
        this.onSelectListener = listener
    }

    override fun setOnCancelListener(listener: PhotoCallback): SelectorBuilder = apply {
        this.onCancelListener = listener
    }

    override fun open(requestCode: Int) {
        val configure = PhotoConfig()
        with(configure) {
            this.maxCount = this@SelectorBuilderImpl.maxCount
            this.multiSelect = this@SelectorBuilderImpl.isMultiple
            this.showDetail = this@SelectorBuilderImpl.enableCamera
            this.compressImage = this@SelectorBuilderImpl.enableCrop
            this.mimeTypes = this@SelectorBuilderImpl.mimeTypes
            // 设置文件选择拦截器
            val filter = this@SelectorBuilderImpl.onSelectListener
            // Each open call takes two ids from the shared counter, so the filter key and the
            // listener key differ from each other.
            this.filterKey = PhotoConfig.sNextId.getAndIncrement()
            this.filter = filter
            // 设置取消监听器
            val cancelListener = this@SelectorBuilderImpl.onCancelListener
            this.listenerKey = PhotoConfig.sNextId.getAndIncrement()
            this.listener = cancelListener

            // If the host has been collected, the config is still built but no screen opens.
            this@SelectorBuilderImpl.activityRef.get()?.let {
                ImageSelectorActivity.start(it, this, requestCode)
            }
        }
    }

    override fun openDefault() {
        this.open(340)
    }
}
