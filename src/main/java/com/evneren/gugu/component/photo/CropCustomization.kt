package com.evneren.gugu.component.photo

/**
 * CropBuilderImpl passes the implementing class, not an instance, as a Serializable extra.
 */
interface CropCustomization {
    fun isApplicable(): Boolean
}
