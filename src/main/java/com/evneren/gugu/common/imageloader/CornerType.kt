package com.evneren.gugu.common.imageloader

/**
 * Which corners of an image are rounded; the order matches the siv_cornerType attribute values
 * (0 ALL .. 14 DIAGONAL_FROM_TOP_RIGHT).
 */
enum class CornerType {
    ALL,
    LEFT, TOP, RIGHT, BOTTOM,
    TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT,
    OTHER_TOP_LEFT, OTHER_TOP_RIGHT, OTHER_BOTTOM_LEFT, OTHER_BOTTOM_RIGHT,
    DIAGONAL_FROM_TOP_LEFT, DIAGONAL_FROM_TOP_RIGHT
}
