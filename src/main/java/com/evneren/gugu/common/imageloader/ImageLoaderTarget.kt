/*
 * Handle returned by ImageLoader's loadImage calls, exposing only clear.
 */
package com.evneren.gugu.common.imageloader

interface ImageLoaderTarget {

    fun clear()

}
