package com.evneren.gugu.component.overlay.anchor

/**
 * Base of the app's shared module (module.shared.SharedModule).
 */
abstract class BaseSharedModule
