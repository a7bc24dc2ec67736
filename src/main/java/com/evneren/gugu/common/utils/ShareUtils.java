/*
 * Routes share requests to the share library. A caller fills a ShareParams, and one shareTo method
 * copies its fields into that platform's request object. ShareManager.share then sends the request
 * along with the caller's listener, wrapped so that an analytics event is recorded on each result
 * and a null listener is tolerated. The Weibo path also rewrites ShareParams.text in place based
 * on dataType, so the caller's object holds the composed text afterward. copyToClipboard stands
 * apart and places plain text on the system clipboard.
 */
package com.evneren.gugu.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.evneren.gugu.data.model.config.Config;
import com.evneren.gugu.data.preference.Analytics;
import com.evneren.lib.device.AppContext;
import com.evneren.lib.base.AppLog;
import com.evneren.lib.share.ShareManager;
import com.evneren.lib.share.SharePlatform.ShareListener;
import com.evneren.lib.share.qq.QqShareHandler.QqShareParams;
import com.evneren.lib.share.weibo.WeiboShare.WeiboShareData;
import com.evneren.lib.share.wechat.WeChatPlatform.WeChatShareRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 统一分享处理,
 * - 日志统计
 */
public final class ShareUtils {

    /**
     * A plain holder filled by callers. The package-private fields can only be set from this
     * package, and each of them is read by only some of the share methods.
     */
    public static final class ShareParams {
        /**
         * Must be non-zero before shareToWeibo is called: that method throws
         * IllegalArgumentException on 0 and picks its message template from this value. The other
         * share methods never read it.
         */
        public int dataType = 0;            // 分享资源的 type

        public String title;            // 分享标题
        public String text;             // 分享文本
        public String imageUrl;         // 分享图片
        public String targetUrl;        // 分享的连接 URL

        String imagePath;   // 图片存放路径

        String linkUrl;     // 视频链接

        String workName;    // 标题
        /**
         * Read only by shareToWeibo, where it chooses between two message templates for the type
         * codes that have both.
         */
        boolean isOriginal;
    }

    /**
     * Passed to ShareManager in place of the caller's listener so that every share result goes
     * through one point. The inner listener may be null.
     */
    static final class ShareListenerWrapper implements ShareListener {

        private ShareListener listener;

        ShareListenerWrapper(ShareListener listener) {
            this.listener = listener;
        }

        @Override
        public final void onResult(String platform, HashMap<String, String> data) {
            // The event is logged before forwarding, so it is recorded even when no listener was
            // given. Errors and success messages are forwarded without logging.
            Analytics.eventWithParam("", "", platform);
            if(listener != null) {
                listener.onResult(platform, data);
            }
        }

        @Override
        public final void onError(String platform, int status, Throwable error) {
            if(listener != null) {
                listener.onError(platform, status, error);
            }
        }

        @Override
        public final void onSuccess(String successMessage) {
            if(listener != null) {
                listener.onSuccess(successMessage);
            }
        }
    }

    public static abstract class AbstractShareTask extends Analytics.AnalyticsProcessor {

        public abstract void onShareFinished(String platform);
    }

    /**
     * 分享到微信会话
     * @param shareParams 参数 not null
     */
    public static void shareToWeChatSession(ShareParams shareParams, ShareListener listener) {
        AppLog.debug("share wechat start");
        WeChatShareRequest request = new WeChatShareRequest();
        request.scene = "WeChatSession";
        request.title = shareParams.title;
        request.text = shareParams.text;
        // The same text fills both the text and the description fields of the request.
        request.description = shareParams.text;
        request.imagePath = shareParams.imageUrl;
        request.webpageUrl = shareParams.targetUrl;
        // The video link is set only when non-empty; otherwise the request's videoUrl keeps
        // whatever value the request class gives it.
        if (!TextUtils.isEmpty(shareParams.linkUrl))
            request.videoUrl = shareParams.linkUrl;
        ShareManager.share(request, new ShareListenerWrapper(listener));
    }

    /**
     * 分享到微信朋友圈
     * @param shareParams 参数 not null
     */
    public static void shareToWeChatMoment(ShareParams shareParams, ShareListener listener) {
        AppLog.debug("share wechat moment start");
        WeChatShareRequest request = new WeChatShareRequest();
        // Differs from shareToWeChatSession only in this scene value and the debug message.
        request.scene = "WeChatTimeLine";
        request.title = shareParams.title;
        request.text = shareParams.text;
        request.description = shareParams.text;
        request.imagePath = shareParams.imageUrl;
        request.webpageUrl = shareParams.targetUrl;
        if (!TextUtils.isEmpty(shareParams.linkUrl))
            request.videoUrl = shareParams.linkUrl;
        ShareManager.share(request, new ShareListenerWrapper(listener));
    }

    /**
     * 分享到 QQ 会话
     * @param shareParams 参数 not null
     */
    public static void shareToQq(ShareParams shareParams, ShareListener listener) {
        AppLog.debug("share qq start");
        QqShareParams params = new QqShareParams();
        params.shareType = "QSession";
        params.title = shareParams.title;
        params.summary = shareParams.text;
        params.targetUrl = shareParams.targetUrl;
        // The image URL is wrapped in a one-element list. When it is null, imageUrls is left
        // unset.
        if (shareParams.imageUrl != null) {
            ArrayList<String> list = new ArrayList<>();
            list.add(shareParams.imageUrl);
            params.imageUrls = list;
        }
        ShareManager.share(params, new ShareListenerWrapper(listener));
    }

    /**
     * 分享到 QQ 空间
     * @param shareParams 参数 not null
     */
    public static void shareToQzone(ShareParams shareParams, ShareListener listener) {
        AppLog.debug("share qq zone start");
        QqShareParams params = new QqShareParams();
        params.shareType = "Qzone";
        params.title = shareParams.title;
        params.summary = shareParams.text;
        params.targetUrl = shareParams.targetUrl;
        if (shareParams.imageUrl != null) {
            ArrayList<String> list = new ArrayList<>();
            list.add(shareParams.imageUrl);
            params.imageUrls = list;
        }
        // Unlike shareToQq, this method also forwards imagePath into videoPath when imagePath is
        // non-empty.
        if (!TextUtils.isEmpty(shareParams.imagePath))    // 视频
            params.videoPath = shareParams.imagePath;
        ShareManager.share(params, new ShareListenerWrapper(listener));
    }

    /**
     * 分享微博
     * @param shareParams 参数 not null
     */
    public static void shareToWeibo(ShareParams shareParams, ShareListener listener) {
        AppLog.debug("share weibo start");
        AppLog.debug("share Title = " + shareParams.title);
        AppLog.debug("share Text = " + shareParams.text + shareParams.targetUrl);
        AppLog.debug("share ImageUrl = " + shareParams.imageUrl);
        // Checked before any text is built, so a dataType left at 0 fails at once rather than
        // sharing unformatted text.
        if (shareParams.dataType == 0)
            throw new IllegalArgumentException("Have you forget set the dataType? ");

        // Most branches below overwrite shareParams.text entirely; only type 6 and the final
        // fallback build on the caller's text. Types not listed reach the fallback, which appends
        // [targetUrl] only when the URL is non-empty and not already in the text. For example,
        // text "hi" with URL u gives "hi[u]", a null text gives "[u]", and a text already
        // containing u is left unchanged.
        if (shareParams.dataType == 257 || shareParams.dataType == 258) { // 分享编辑 or 社区作品
            String url = Config.getSharedAppDownloadUrl();
            // isOriginal chooses between two templates. Both embed workName, targetUrl and the
            // download URL read from Config.
            if (shareParams.isOriginal) {
                shareParams.text = "我用奇绘创作了自己的漫画！！" +"《" + shareParams.workName + "" + (shareParams.targetUrl + "] @奇绘APP #奇绘APP#超简单，你也快来试试吧[" + url + "]");
            } else {
                shareParams.text = "给你推荐用奇绘APP创作的漫画！" +"《" + shareParams.workName + "" + (shareParams.targetUrl + "] @奇绘APP #奇绘APP#下载奇绘，一秒上手做漫画，免费漫画看不停["+ url + "]");
            }
        } else if (shareParams.dataType == 260 || shareParams.dataType == 259) { // 分享动画
            String url = Config.getSharedAppDownloadUrl();
            if (shareParams.isOriginal) {
                shareParams.text = "我做了一篇【会动的漫画】" + "《" + shareParams.workName + "》，你也快来试试吧！[" + shareParams.targetUrl + "] @奇绘APP #奇绘APP#下载奇绘，一秒上手创作最神奇的漫画！[" + url + "]";
            } else {
                shareParams.text = "发现一篇会动的漫画" + "《" + shareParams.workName + "" + (shareParams.targetUrl + "] @奇绘APP #奇绘APP#用奇绘，只需三分钟，你也能做会动的漫画！！[" + url + "]");
            }
        } else if (shareParams.dataType == 264 || shareParams.dataType == 263) { // 动画小说
            String url = Config.getSharedAppDownloadUrl();
            if (shareParams.isOriginal) {
                shareParams.text = "@奇绘APP 我用奇绘APP，创作了一部动画小说！！" + "《" + shareParams.workName + "" + (shareParams.targetUrl + "]#奇绘APP#下载奇绘，3分钟创作你的动画小说！[" + url + "]");
            } else {
                shareParams.text = "@奇绘APP 发现一部超好看的动画小说" + "《" + shareParams.workName + "" + (shareParams.targetUrl + "]#奇绘APP#下载奇绘，超带感的动画小说看不停！[" + url + "]");
            }
        } else if (shareParams.dataType == 6) {
            // 正文过长时截取前 100 个字符
            String content = shareParams.text != null ? shareParams.text.length() > 100 ? shareParams.text.substring(0, 100) + "......" : shareParams.text : "";
            // For example, a 150-character text keeps its first 100 characters followed by six
            // dots, while a null text contributes nothing. The result is framed as [workName],
            // then the content, then [targetUrl], the fixed tag and the download link.
            shareParams.text = "[" + shareParams.workName + "]" + content + "[" + shareParams.targetUrl + "] @奇绘APP #奇绘APP#最有趣的00后二次元社区！[" + Config.getSharedAppDownloadUrl() + "]";
        } else if (shareParams.dataType == 10) {
            // Type 10 builds its message from title rather than workName.
            shareParams.text = shareParams.title + "》太有意思了！！[" + shareParams.targetUrl + "] @奇绘APP #奇绘APP# 下载奇绘，聆听更多好声音！[" + Config.getSharedAppDownloadUrl() + "]";
        } else if (shareParams.dataType == 11) {
            shareParams.text = "你有一封匿名信，似乎记录着某个朋友的心事[" + shareParams.targetUrl + "] @奇绘APP #奇绘APP#下载奇绘，记录成长的心事和秘密[" + Config.getSharedAppDownloadUrl() + "]";
        } else if (shareParams.dataType == 265) {
            shareParams.text = shareParams.workName + "》奇绘偶像出道故事天天更新！[" + shareParams.targetUrl + "]#奇绘APP#下载奇绘，pick你心仪的小哥哥吧！[" + Config.getSharedAppDownloadUrl() + "]";
        } else if (shareParams.dataType == 272) {
            shareParams.text = "@奇绘APP 《奇绘七位人气偶像，谁能出道，由你决定！[" + shareParams.targetUrl + "]#奇绘APP#下载奇绘，pick你心仪的小哥哥吧！[" + Config.getSharedAppDownloadUrl() + "]";
        } else if (shareParams.dataType == 273){
            shareParams.text = shareParams.workName + "小哥哥能否出道就靠你啦！快来帮我应援吧！[" + shareParams.targetUrl + "]#奇绘APP#下载奇绘，pick你心仪的小哥哥吧！[" + Config.getSharedAppDownloadUrl() + "]";
        } else if (shareParams.dataType == 274) {
            shareParams.text = "@奇绘APP 发现一部超好看的动画小说《" + shareParams.workName + shareParams.targetUrl + "]#奇绘APP#下载奇绘，超带感的动画小说看不停！[" + Config.getSharedAppDownloadUrl() + "]";
        }
        else {
            // 文本中尚未包含链接时追加链接
            shareParams.text = (!TextUtils.isEmpty(shareParams.targetUrl) && (TextUtils.isEmpty(shareParams.text) || !shareParams.text.contains(shareParams.targetUrl))) ? ((shareParams.text == null ? "" : shareParams.text) + "[" + shareParams.targetUrl + "]") : shareParams.text;
        }

        // Built only after the text is final, so it carries the composed message. The title passes
        // through unchanged.
        WeiboShareData weiboShareData = new WeiboShareData();
        weiboShareData.title = shareParams.title;
        weiboShareData.text = shareParams.text;
        if (shareParams.imageUrl != null){
            ArrayList<String> list = new ArrayList<>();
            list.add(shareParams.imageUrl);
            list.add("");
            weiboShareData.imagePaths = list;
        }
        // A non-empty local imagePath takes priority and is sent as a file URI. linkUrl is parsed
        // as a URI only when imagePath is empty, so at most one video source is set.
        if (!TextUtils.isEmpty(shareParams.imagePath))
            weiboShareData.videoPath = Uri.fromFile(new File(shareParams.imagePath));
        else if (!TextUtils.isEmpty(shareParams.linkUrl))
            weiboShareData.videoPath = Uri.parse(shareParams.linkUrl);
        ShareManager.share(weiboShareData, new ShareListenerWrapper(listener));
    }

    /**
     * Returns false, leaving the clipboard untouched, when the clipboard service is unavailable or
     * the string is null or empty. The clip is created with no label.
     */
    public static boolean copyToClipboard(String str) {
        Context app = AppContext.getApplication();
        ClipboardManager manager = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null && !TextUtils.isEmpty(str)) {
            ClipData clipData = ClipData.newPlainText(null, str);
            manager.setPrimaryClip(clipData);
            return true;
        }
        return false;
    }
}
