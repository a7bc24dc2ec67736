package com.evneren.gugu.module.shared

import com.evneren.gugu.component.overlay.anchor.BaseComponentModule

/**
 * Subclass of BaseComponentModule that adds only an empty companion object, which extension
 * functions can target.
 */
class ComponentModule : BaseComponentModule() {

    companion object


}
