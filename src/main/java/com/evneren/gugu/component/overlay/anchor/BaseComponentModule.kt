package com.evneren.gugu.component.overlay.anchor

/**
 * Base of the app's component module (module.shared.ComponentModule).
 */
abstract class BaseComponentModule
