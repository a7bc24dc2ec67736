/*
 * Loads chat GIF images into an ImageView through ImageLoaderManager, bypassing the memory cache
 * and showing R.drawable.img5 both while loading and on error.
 */
package com.evneren.gugu.modules.support

import android.content.Context
import android.widget.ImageView
import cn.sydelia.chumanlite.R
import com.evneren.gugu.common.imageloader.ImageLoaderManager
import com.qiyukf.unicorn.api.UnicornGifImageLoader

class ChatGifImageLoader(private val context: Context) : UnicornGifImageLoader {
    override fun loadGifImage(url: String?, imageView: ImageView?, imgName: String?) {
        // The load runs only when url, imageView and imgName are all non-null; otherwise the call
        // returns without touching the view.
        if (url != null && imageView != null && imgName != null) {
            ImageLoaderManager.with(context)
                    .skipMemoryCache(true)
                    .asDrawable()
                    .load(url)
                    .placeHolder(R.drawable.img5)
                    .error(R.drawable.img5)
                    .into(imageView)
        }
    }
}
