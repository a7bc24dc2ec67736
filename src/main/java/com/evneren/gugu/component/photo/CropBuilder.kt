/*
 * Fluent options for launching an image crop. Each setter returns the builder so that calls chain,
 * and start or startForResult ends the chain by launching.
 */
package com.evneren.gugu.component.photo

import java.io.File

interface CropBuilder {
    fun useScreenSize(): CropBuilder

    fun setSourceFile(sourceFile: File): CropBuilder

    fun setTitle(title: Int): CropBuilder

    fun setOutputSize(outputWidth: Int, outputHeight: Int): CropBuilder

    fun setOutputFile(outputFile: File): CropBuilder

    fun start()

    fun startForResult(requestCode: Int)

    companion object Defaults
}
