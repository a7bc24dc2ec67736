package com.evneren.gugu.app.startup

/**
 * The name the tasks and AppInitializer use for AppInitializer2.
 */
typealias InitTask = AppInitializer2
