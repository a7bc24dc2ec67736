/*
 * Shows the AI avatar the server made from the user's photo and returns the user's choice to the
 * calling screen. onCreate reads the style info and the deal result from the starting intent,
 * shows the page title and a 300x300 image, and the OK tap sets result code 5007 with four string
 * extras. The caller's side uses parseResult, which accepts only that code and reads the same four
 * keys in the same order. Leaving the screen any other way gives no 5007 result.
 */
package com.evneren.gugu.modules.new_user.ai_avatar

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.evneren.gugu.common.base.BaseActivity
import com.evneren.gugu.common.imageloader.SimpleImageView
import com.evneren.gugu.data.R
import com.evneren.gugu.data.component.qiniu.QiniuUrls
import com.evneren.gugu.data.model.ai_avatar.AiAvatarDealResult
import com.evneren.gugu.data.model.ai_avatar.AiInfo

/**
 * Shows the AI avatar made from the user's photo. "Use" hands it back to the caller (model name,
 * the image on the server, the original photo, the icon), as parseResult reads it; back cancels.
 */
class AiAvatarManagerActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun parseResult(resultCode: Int, data: Intent?, callback: (String?, String?, String?, String?) -> Unit) {
            // Any other result, such as RESULT_CANCELED after back, or a result with no data,
            // means the callback never runs.
            if (resultCode != 5007 || data == null) return
            callback(
                data.getStringExtra("EXTRA_MODEL_NAME"),
                data.getStringExtra("EXTRA_QINIU_PATH"),
                data.getStringExtra("ORIGIN_FILE_PATH"),
                data.getStringExtra("EXTRA_ICON_PATH")
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ai_avatar_activity_manager)
        val info = intent.getParcelableExtra<AiInfo>("EXTRA_AI_INFO")
        val result = intent.getParcelableExtra<AiAvatarDealResult>("EXTRA_DEAL_RESULT")
        findViewById<TextView>(R.id.tv_title).text = info?.aiManagerPageInfo?.title
        findViewById<SimpleImageView>(R.id.siv_image).setImageURI(QiniuUrls.aiImageUri(result?.imageUrl, 300, 300))
        findViewById<TextView>(R.id.tv_ok).setOnClickListener {
            // The model name is that of the first style whose isSelected is 1. It is null if no
            // style is selected or the info extra is missing. The original photo path is copied
            // unchanged from the intent this screen was started with.
            setResult(5007, Intent()
                .putExtra("EXTRA_MODEL_NAME", info?.aiManagerPageInfo?.styleList?.firstOrNull { it.isSelected == 1 }?.modelName)
                .putExtra("EXTRA_QINIU_PATH", result?.imageUrl)
                .putExtra("ORIGIN_FILE_PATH", intent.getStringExtra("ORIGIN_FILE_PATH"))
                .putExtra("EXTRA_ICON_PATH", result?.imageUrl))
            finish()
        }
    }
}
