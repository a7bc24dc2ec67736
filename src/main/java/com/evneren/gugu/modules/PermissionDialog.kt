/*
 * Shows a blocking consent dialog whose body text embeds two tappable links, each of which logs a
 * tracking event and opens a web page. The init block sets the layout, turns off every way of
 * cancelling and builds the body text. showWithCallbacks then shows the dialog and wires the agree
 * and disagree buttons.
 */
package com.evneren.gugu.modules

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.view.View

import cn.sydelia.chumanlite.R

import com.evneren.gugu.common.api.ProtocolUrls
import com.evneren.gugu.common.widget.LoadingDialog
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.modules.web_h5.WebViewActivity
import com.evneren.lib.app.widget.ListenerClickableSpan
import com.evneren.lib.device.AppInfo
import com.evneren.lib.device.DimenUtils

import kotlinx.android.synthetic.main.dialog_new_permission.*

class PermissionDialog(context: Context) : LoadingDialog(context) {
    // Link styles are declared before init, which already builds the spans that use them
    private val AgreementLinkStyle = object : ListenerClickableSpan.DrawStateListener{
        // Colors the link text and removes the underline that clickable spans draw by default.
        override fun updateDrawState(ds: TextPaint) {
            ds.color =  DimenUtils.getColor(R.color.color_ef7820)
            ds.isUnderlineText = false
        }
    }

    private val PrivacyLinkStyle = object : ListenerClickableSpan.DrawStateListener{
        override fun updateDrawState(ds: TextPaint) {
            ds.color =  DimenUtils.getColor(R.color.color_ef7820)
            ds.isUnderlineText = false
        }
    }

    init {
        setContentView(R.layout.dialog_new_permission)
        applyScreenSize()
        // With both turned off, the dialog closes only through the agree or disagree button.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        permissionContent.run {
            // A transparent highlight hides the background that would otherwise flash on a tapped
            // link.
            highlightColor = DimenUtils.getColor(R.color.transparent)
            text = SpannableStringBuilder().apply {
                append("  亲爱的小主，感谢您下载并使用【${AppInfo.getAppName()}】app~")
                append("为了更好的保障您的权益，请您务必仔细阅读、充分理解")
                // Each link is built anew on every call, so the two appearances of each link carry
                // separate span objects.
                append(refreshDesc())
                append("和")
                append(privacyPolicyLink())
                append("各条款，包括但不限于：\n\n")
                append("1.为了您浏览、上传、或储存相关文件、我们会申请储存权限；同时为了信息推送和安全风控所需，我们会申请系统权限收集设备信息、日志信息。\n\n")
                append("2.为了更好的向您提供发布信息、注册认证、交流互动、搜索查询等相关服务，我们根据您使用服务的具体功能的需要，在应用启动、运行时收集您的电话号码、通讯录等必要的个人信息。您有权拒绝提供这些信息，但这将导致您无法使用相关的特定功能。\n\n")
                append("3.我们会努力采取各种安全技术保护您的个人信息，未经您的同意，我们不会从第三方获取、共享或对外提供您的信息。\n\n")
                append("4.我们尊重您的选择权，您可以访问、更正、删除您的个人信息并管理您的授权，我们也为您提供投诉渠道。\n\n")
                append("  您可以通过阅读完整版")
                append(refreshDesc())
                append("和")
                append(privacyPolicyLink())
                append("了解详尽的个人信息处理规则和用户权利义务。")
            }
            // Without this movement method, the ClickableSpans in the text would not receive taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun refreshDesc(): SpannableString {
        return SpannableString("《用户协议》").apply {
            // The span covers the whole string, from 0 to length, and EXCLUSIVE_EXCLUSIVE keeps it
            // from spreading to text appended next to it.
            setSpan(
                ListenerClickableSpan(View.OnClickListener {
                    BiManagerUtils.trackPageEventV2("1,click,start_page,read_agreement,1")
                    // Appending the current time as a query value makes each opened URL differ
                    // from the previous one.
                    WebViewActivity.start(context, AppInfo.getAppName() + "用户协议", ProtocolUrls.privacyUrl + "?time=" + System.currentTimeMillis())
                },AgreementLinkStyle),0,length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    private fun privacyPolicyLink(): SpannableString {
       return SpannableString("《隐私政策》").apply {
            setSpan(
                ListenerClickableSpan(View.OnClickListener {
                    BiManagerUtils.trackPageEventV2("1,click,start_page,read_agreement,1")
                    WebViewActivity.start(context, "隐私政策", ProtocolUrls.userAgreementUrl + "?time=" + System.currentTimeMillis())
                },PrivacyLinkStyle),0,length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    // Listeners are bound on every call, after the dialog is shown. Each button dismisses first
    // and then runs its callback, and a null callback only dismisses.
    fun showWithCallbacks(onAgree: (() -> Unit)?, onDisagree: (() -> Unit)?) {
        super.show()
        permissionAgree.setOnClickListener {
            dismiss()
            onAgree?.invoke()
        }
        permissionDisagree.setOnClickListener {
            dismiss()
            onDisagree?.invoke()
        }
    }
}
