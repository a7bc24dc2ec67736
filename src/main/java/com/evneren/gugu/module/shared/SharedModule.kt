package com.evneren.gugu.module.shared

import com.evneren.gugu.component.overlay.anchor.BaseSharedModule

/**
 * Subclass of BaseSharedModule that adds only an empty companion object, which extension functions
 * can target.
 */
class SharedModule : BaseSharedModule() {

    companion object
}
