/*
 * Sets a new DefaultPhotoProxy as PhotoManager's proxy. The task never uses the Application it is
 * handed.
 */
package com.evneren.gugu.app.init

import android.app.Application
import com.evneren.gugu.app.startup.InitTask
import com.evneren.gugu.component.photo.DefaultPhotoProxy
import com.evneren.gugu.component.photo.PhotoManager

class PhotoInit : InitTask {
    override fun initialize(application: Application) {
        PhotoManager.setProxy(DefaultPhotoProxy())
    }
}
