/*
 * Builds a social login strip. On construction it inflates a fixed layout, then uses a preference
 * flag and the channel string from ChannelUtils to choose what to show: either the generic social
 * row with its divider, or a three-slot fast-login panel. In the panel, the provider that matches
 * the channel sits in slot 0 and the other two follow. Each slot image is wired to
 * loginWithChannel, which forwards the click to a Callback that is taken by default from the
 * hosting Context.
 */
package com.evneren.gugu.modules.welcome.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.evneren.gugu.app.R
import com.evneren.gugu.common.utils.ChannelUtils
import com.evneren.gugu.data.preference.Preferences

/**
 * Only this two-argument constructor exists, so a non-null AttributeSet is required, as when the
 * view is inflated from XML; the default style attribute is 0.
 */
class FastChannelLoginView(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet, 0) {
    /**
     * It is declared before the init block, so it is already assigned when setUp wires the click
     * listeners. It is null when the Context does not implement Callback, and as a var it can be
     * replaced after construction.
     */
    var callback: Callback? = context as? Callback
    companion object {
        /**
         * These keys only choose the branch in loginWithChannel; they are not the strings returned
         * by ChannelUtils.getChannel.
         */
        private val qqChannel = "qq"
        private val wechatChannel = "wechat"
        private val weiboChannel = "weibo"

    }

    init {
        setUp()
    }

    private fun setUp() {
        // Attaches the layout's children to this view, so every findViewById below depends on this
        // running first.
        View.inflate(context, R.layout.view_fast_channel_login, this)
        // With the flag off, the generic row and divider are shown and the method returns before
        // the title text is ever set.
        if (!Preferences.getFlag("new_have_fast_channel_login")) {
            findViewById<ConstraintLayout>(R.id.fast_login_view).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.line).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_social).visibility = View.VISIBLE
            return
        }

        // The when both configures the three slots and yields the provider name that is spliced
        // into the title. Example: "qqdreampix" puts QQ in slot 0, WeChat in slot 1 and Weibo in
        // slot 2, and yields "QQ".
        val channelName = when (ChannelUtils.getChannel()) {
            "wechatdreampix" -> {
                findViewById<ConstraintLayout>(R.id.fast_login_view).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.line).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_social).visibility = View.GONE

                findViewById<ImageView>(R.id.fast_login_0).setImageResource(R.drawable.wechat)
                findViewById<TextView>(R.id.fast_login_0_word).setText(R.string.welcome_channel_wechat)
                findViewById<ImageView>(R.id.fast_login_0).setOnClickListener {
                    loginWithChannel(wechatChannel)
                }

                findViewById<ImageView>(R.id.fast_login_1).setImageResource(R.drawable.tb_qq)
                findViewById<TextView>(R.id.fast_login_1_word).setText(R.string.welcome_channel_qq)
                findViewById<ImageView>(R.id.fast_login_1).setOnClickListener {
                    loginWithChannel(qqChannel)
                }

                findViewById<ImageView>(R.id.fast_login_2).setImageResource(R.drawable.tb_weibo)
                findViewById<TextView>(R.id.fast_login_2_word).setText(R.string.welcome_channel_weibo)
                findViewById<ImageView>(R.id.fast_login_2).setOnClickListener {
                    loginWithChannel(weiboChannel)
                }
                "微信"

            }
            "qqdreampix" -> {
                findViewById<ConstraintLayout>(R.id.fast_login_view).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.line).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_social).visibility = View.GONE
                findViewById<ImageView>(R.id.fast_login_0).setImageResource(R.drawable.tb_qq)
                findViewById<TextView>(R.id.fast_login_0_word).setText(R.string.welcome_channel_qq)
                findViewById<ImageView>(R.id.fast_login_0).setOnClickListener {
                    loginWithChannel(qqChannel)
                }

                findViewById<ImageView>(R.id.fast_login_1).setImageResource(R.drawable.wechat)
                findViewById<TextView>(R.id.fast_login_1_word).setText(R.string.welcome_channel_wechat)
                findViewById<ImageView>(R.id.fast_login_1).setOnClickListener {
                    loginWithChannel(wechatChannel)
                }

                findViewById<ImageView>(R.id.fast_login_2).setImageResource(R.drawable.tb_weibo)
                findViewById<TextView>(R.id.fast_login_2_word).setText(R.string.welcome_channel_weibo)
                findViewById<ImageView>(R.id.fast_login_2).setOnClickListener {
                    loginWithChannel(weiboChannel)
                }
                "QQ"

            }
            "weibodreampix" -> {
                findViewById<ConstraintLayout>(R.id.fast_login_view).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.line).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_social).visibility = View.GONE
                findViewById<ImageView>(R.id.fast_login_0).setImageResource(R.drawable.tb_weibo)
                findViewById<TextView>(R.id.fast_login_0_word).setText(R.string.welcome_channel_weibo)
                findViewById<ImageView>(R.id.fast_login_0).setOnClickListener {
                    loginWithChannel(weiboChannel)
                }

                findViewById<ImageView>(R.id.fast_login_1).setImageResource(R.drawable.tb_qq)
                findViewById<TextView>(R.id.fast_login_1_word).setText(R.string.welcome_channel_qq)
                findViewById<ImageView>(R.id.fast_login_1).setOnClickListener {
                    loginWithChannel(qqChannel)
                }

                findViewById<ImageView>(R.id.fast_login_2).setImageResource(R.drawable.wechat)
                findViewById<TextView>(R.id.fast_login_2_word).setText(R.string.welcome_channel_wechat)
                findViewById<ImageView>(R.id.fast_login_2).setOnClickListener {
                    loginWithChannel(wechatChannel)
                }

                "微博"
            }
            else -> {
                // Any unmatched channel gets the generic row and yields an empty name, so the
                // title below is still written, with nothing between its two halves.
                findViewById<ConstraintLayout>(R.id.fast_login_view).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.line).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_social).visibility = View.VISIBLE
                ""
            }
        }
        // Reached for every channel once the flag is on, including the fallback branch.
        findViewById<TextView>(R.id.fast_login_title).text =
            "推荐使用${channelName}授权登录，可获得邀请奖励哦"
    }

    // The host (WelcomeActivity) is the callback; each button starts the login it names.
    private fun loginWithChannel(channel: String) {
        // A QQ or WeChat click returns early when no callback is set.
        when (channel) {
            // Each branch passes an empty page id.
            qqChannel -> {
                if (callback == null) return
                callback?.loginWithQq("")
            }
            wechatChannel -> {
                if (callback == null) return
                callback?.loginWithWeChat("")
            }
            // There is no explicit null check here; the ?. operator simply skips loginWithWeibo
            // when callback is null.
            weiboChannel -> {
                callback?.loginWithWeibo("")
            }
        }
    }

    /**
     * Implemented by the view's host, which receives one method per provider; every call in this
     * class passes an empty string as pageId.
     */
    interface Callback {
        fun loginWithQq(pageId: String)
        fun loginWithWeChat(pageId: String)
        fun loginWithWeibo(pageId: String)
    }
}
