/*
 * Padded tip panel that starts hidden and takes every tap, so nothing under it reacts while it is
 * visible. Nothing in this class makes it visible. Its ignore button logs a tracking event, stores
 * false in the user settings under a key ending in the current creation type's code, and hides the
 * panel. This means each creation type has its own dismissal flag.
 */
package com.evneren.gugu.modules.new_user.ai_avatar.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.evneren.gugu.data.R
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.model.ai_avatar.CreateFromType
import com.evneren.gugu.data.preference.UserSettings
import com.evneren.lib.device.ScreenMetrics

class AiTipsView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attributeSet, defStyle) {
    var createFromType: CreateFromType = CreateFromType.CreateAiAvatar

    init {
        inflate(context, R.layout.v_ai_tips, this)
        setPadding(
            ScreenMetrics.dpToPx(11.5f),
            ScreenMetrics.dpToPx(11.5f),
            ScreenMetrics.dpToPx(11.5f),
            ScreenMetrics.dpToPx(11.5f)
        )
        setBackgroundResource(R.drawable.pic_proposal1_projection_album_724_340)
        isVisible = false

        findViewById<TextView>(R.id.btn_ignore).setOnClickListener {
            BiManagerUtils.trackPageEventV2(
                "1,click,headportrait_transfer,guide_close,502"
            )
            // createFromType has to be set before the tap, because its type code picks which flag
            // is written; if it is never set, it falls back to CreateAiAvatar.
            UserSettings.getSettings().put("key_is_show_ai_tips${createFromType.type}", false)
            isVisible = false
        }

        setOnClickListener {
            // Consume clicks so they don't reach the views underneath
        }
    }
}
