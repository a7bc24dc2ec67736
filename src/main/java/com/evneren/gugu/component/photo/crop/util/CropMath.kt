/*
 * Geometry helpers for crop rectangles stored as flat point arrays, x then y per corner, clockwise
 * from left-top.
 */
package com.evneren.gugu.component.photo.crop.util

import android.graphics.RectF

object CropMath {
    /**
     * 将RectF转换为点数组
     * 点数组储存顺序为顺时针：左上、右上 右下、左下
     * @return [左上x, 左上y, 右上x ...]
     */
    fun toPoints(rect: RectF): FloatArray {
        return floatArrayOf(
            rect.left, rect.top,
            rect.right, rect.top,
            rect.right, rect.bottom,
            rect.left, rect.bottom
        )
    }

    /**
     * 计算多边形相邻顶点间的距离
     * 支持点数组储存顺序为顺时针：左上、右上 右下、左下
     */
    fun edgeLengths(points: FloatArray): FloatArray {
        // Measures only the first two edges, left-top to right-top and right-top to right-bottom;
        // corners (0,0),(4,0),(4,3) give [4, 3].
        return floatArrayOf(
            Math.sqrt(Math.pow(points[0].toDouble() - points[2], 2.0) + Math.pow(points[1].toDouble() - points[3], 2.0)).toFloat(),
            Math.sqrt(Math.pow(points[2].toDouble() - points[4], 2.0) + Math.pow(points[3].toDouble() - points[5], 2.0)).toFloat()
        )
    }

    /**
     * 通过点数组计算包围盒
     * @see toPoints
     */
    fun boundingRect(points: FloatArray): RectF {
        // Starts inverted and infinite so the first point sets every edge; an empty array leaves
        // it inverted until sort swaps it to (-inf,-inf,+inf,+inf).
        val rect = RectF(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY)
        //对齐到1位小数
        var i = 1
        while (i < points.size) {
            // Coordinates are rounded to one decimal before comparing, e.g. 12.34 becomes 12.3.
            val px = Math.round(points[i - 1] * 10f) / 10f
            val py = Math.round(points[i] * 10f) / 10f
            if (px < rect.left) rect.left = px
            if (py < rect.top) rect.top = py
            if (px > rect.right) rect.right = px
            if (py > rect.bottom) rect.bottom = py
            // Points are read as x,y pairs, so an odd trailing value is ignored.
            i += 2
        }
        rect.sort()
        return rect
    }
}
