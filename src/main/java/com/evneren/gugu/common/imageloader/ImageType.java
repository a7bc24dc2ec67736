/*
 * Lists the image kinds GIF, BITMAP, DRAWABLE and WEBP, plus NONE.
 */
package com.evneren.gugu.common.imageloader;

public enum ImageType {

    GIF,
    BITMAP,
    DRAWABLE,
    WEBP,
    NONE
}
