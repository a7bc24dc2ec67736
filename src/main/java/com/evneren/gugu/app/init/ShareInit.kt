/*
 * Configures sharing at startup from string resources. ShareManager is first initialised with the
 * Application and an app id, then given the channel, then one factory per platform. Each factory
 * is built from that platform's id, key, secret or redirect URL.
 */
package com.evneren.gugu.app.init

import android.app.Application
import cn.sydelia.chumanlite.R
import com.evneren.gugu.app.startup.InitTask
import com.evneren.gugu.common.utils.ChannelUtils
import com.evneren.lib.share.ShareManager
import com.evneren.lib.share.qq.QqShareHandler
import com.evneren.lib.share.wechat.WeChatPlatform
import com.evneren.lib.share.weibo.WeiboShare

/**
 * Sets up ShareManager with the WeChat app id and registers the WeChat, QQ and Weibo platforms.
 */
class ShareInit : InitTask {
    override fun initialize(application: Application) {
        // The id is read once and passed both to ShareManager.init and to the first factory, so
        // the two always match.
        val wechatAppId = application.getString(R.string.share_wechat_app_id)
        ShareManager.init(application, wechatAppId)
        ShareManager.setChannel(ChannelUtils.getChannel())
        ShareManager.registerFactory(WeChatPlatform.WeChatAuthFactory(wechatAppId, application.getString(R.string.share_wechat_app_secret)))
        ShareManager.registerFactory(QqShareHandler.QqHandlerFactory(application.getString(R.string.share_qq_app_id)))
        ShareManager.registerFactory(WeiboShare.WeiboChannelFactory(application.getString(R.string.share_weibo_app_key), application.getString(R.string.share_weibo_redirect_url)))
    }
}
