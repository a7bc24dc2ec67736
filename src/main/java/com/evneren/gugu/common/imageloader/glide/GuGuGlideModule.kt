/*
 * Configures Glide when it initializes. It places the disk cache in the folder that
 * ImageLoaderManager exposes. It fetches network images through an OkHttp client carrying a
 * progress interceptor. It also adds a loader that turns strings into ByteBuffers for base64
 * images.
 */
package com.evneren.gugu.common.imageloader.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.engine.cache.DiskCache
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.evneren.gugu.common.imageloader.ImageLoaderManager
import com.evneren.gugu.common.imageloader.glide.okhttp.ProgressInterceptor
import java.io.InputStream
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * Glide 的配置类
 * The configuration class of the Glide
 */
class GuGuGlideModule : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        val cacheFolder = ImageLoaderManager.diskCacheFolder
        // With no folder set, Glide keeps its default disk cache location; with one, the cache
        // there is capped at Glide's default size.
        if (cacheFolder != null) {
            builder.setDiskCache(DiskLruCacheFactory(cacheFolder.absolutePath, DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE.toLong()))
        }
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val builder = OkHttpClient.Builder()
        // Every GlideUrl fetch passes through ProgressInterceptor; connect and write time out
        // after 15 seconds, while the read timeout stays at OkHttp's default.
        builder.addInterceptor(ProgressInterceptor())
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
        // replace drops Glide's built-in GlideUrl-to-InputStream loaders, so all URL loads use
        // this client; the prepend below puts the base64 loader ahead of the default String
        // loaders.
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(builder.build()))
        // 支持加载base64的图片
        registry.prepend(String::class.java, ByteBuffer::class.java, Base64Loader.Base64LoaderFactory())
    }
}
