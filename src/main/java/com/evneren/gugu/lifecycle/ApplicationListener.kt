package com.evneren.gugu.lifecycle

import android.app.Application

/**
 * A Listener that receives the Application; DiskCacheCleaner implements it to start a cleanup run.
 */
interface ApplicationListener : Listener<Application>
