/*
 * Provides an overlay where the user chooses how to create a video: close it, start freely, or use
 * a template. Any tap on a choice, or on the background, hides the overlay and sends analytics
 * events. Only the template choice calls the registered callback. The free, close and background
 * paths attach biUniqueId to their enter event, so setBiUniqueId must run before the user taps.
 */
package com.evneren.gugu.modules.short_video.editor.template

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evneren.gugu.app.R
import com.evneren.gugu.data.component.bi.BiManagerUtils

class CreateModelSelectView constructor(
        context: Context, attributeSet: AttributeSet?
) : ConstraintLayout(context, attributeSet, 0) {
    /**
     * Stays null until setOnSelectCreateTemplateModel is called; in that case a template tap only
     * hides the view and logs.
     */
    private var selectTemplateCallback: (() -> Unit)? = null

    /**
     * Defaults to empty, so an unset id is sent as "1_".
     */
    private var biUniqueId: String = ""

    init {
        inflate(context, R.layout.short_video_template_view_select_model, this)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            visibility = View.GONE

            // Closing is reported with choice code "3", the same code as a background tap.
            BiManagerUtils.trackPageEventV2(
                    "1,click,video_processor,choose_creation_mode,115",
                    "3"
            )
            BiManagerUtils.trackPageEventV2(
                    "1,enter,video_processor,video_processor_enter,115",
                    "1_$biUniqueId"
            )
        }
        findViewById<ImageView>(R.id.iv_create_free).setOnClickListener {
            visibility = View.GONE

            // Free creation reports choice code "1" and then the same enter event as closing.
            BiManagerUtils.trackPageEventV2(
                    "1,click,video_processor,choose_creation_mode,115",
                    "1"
            )
            BiManagerUtils.trackPageEventV2(
                    "1,enter,video_processor,video_processor_enter,115",
                    "1_$biUniqueId"
            )
        }
        findViewById<ImageView>(R.id.iv_create_template).setOnClickListener {
            // The callback runs before the view hides, while it is still VISIBLE.
            selectTemplateCallback?.invoke()
            visibility = View.GONE

            BiManagerUtils.trackPageEventV2(
                    "1,click,video_processor,choose_creation_mode,115",
                    "2"
            )
            // The template path logs a draft-related event with no biUniqueId, instead of the
            // enter event.
            BiManagerUtils.trackPageEventV2(
                    "1,click,video_processor_draft,video_processor_delete_draft_template,115"
            )
        }
        // A tap on the overlay outside the three icons acts exactly like the close icon.
        setOnClickListener {
            visibility = View.GONE

            BiManagerUtils.trackPageEventV2(
                    "1,click,video_processor,choose_creation_mode,115",
                    "3"
            )
            BiManagerUtils.trackPageEventV2(
                    "1,enter,video_processor,video_processor_enter,115",
                    "1_$biUniqueId"
            )
        }
    }

    fun setOnSelectCreateTemplateModel(selectTemplate: (() -> Unit)?) {
        selectTemplateCallback = selectTemplate
    }

    fun setBiUniqueId(biId: String) {
        biUniqueId = biId
    }
}
