/*
 * Mutable crop rectangle edges plus an aspect ratio, a changed flag and two active indices
 * starting at -1.
 */
package com.evneren.gugu.component.photo.crop.view

class CropBounds(private val changeListener: (CropBounds) -> Unit) {

    var left = 0f
    var top = 0f
    var right = 0f
    var bottom = 0f

    var aspectRatio = 0f

    var changed = false
    var activeX = -1
    var activeY = -1

    companion object
}
