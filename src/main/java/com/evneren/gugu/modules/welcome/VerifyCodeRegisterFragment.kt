/*
 * Drives a phone-and-code registration screen hosted by WelcomeActivity. The user types a phone
 * number, requests a verification code, then submits the number and code, or switches to password
 * login or a QQ, Weibo or WeChat sign-in. One button, tv_verify_get, serves both steps, and the
 * handlers tell which step applies by comparing its current text with the get-code or login
 * string, so that text is shared state. A successful code request flips the button into login mode
 * and starts a 59-second countdown that locks the resend link until it ends. Each action also
 * reports an analytics event tagged with page values read from UserSettings.
 */
package com.evneren.gugu.modules.welcome

import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jakewharton.rxbinding2.view.RxView
import com.evneren.gugu.common.base.BaseFragment
import com.evneren.gugu.common.utils.format.NumberFormatUtils
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.model.config.Config
import com.evneren.gugu.data.preference.UserSettings
import com.evneren.gugu.data.remote.api.UserApi
import com.evneren.gugu.data.repository.RepositoryFactory
import com.evneren.gugu.modules.new_user.model.NewUserPrompt
import com.evneren.gugu.res.R
import com.evneren.lib.base.AppLog
import com.evneren.lib.base.ToastUtils
import com.evneren.lib.exception.describe
import com.evneren.lib.data.response.ApiService
import com.google.gson.JsonElement
import com.trello.rxlifecycle2.android.FragmentEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlinx.android.synthetic.main.fragment_verify_code_register.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VerifyCodeRegisterFragment : BaseFragment() {
    /**
     * Created on the first successful code request and reused after that; cancelled in
     * onDestroyView so its callbacks stop writing to the views.
     */
    private var countDownTimer: VerifyCountDownTimer? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_verify_code_register, container, false)
    }

    /**
     * Read once when the fragment is constructed and attached to every analytics event; the social
     * sign-in handlers add a channel suffix to pageName.
     */
    private val pageCode: String = UserSettings.getSettings().registerStrategyActId
    private val pageName: String = UserSettings.getSettings().registerStrategy
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The guard matters because EventBus throws if the same subscriber is registered twice,
        // and onViewCreated runs again when the view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        iv_accept_protocol.isSelected = Config.isAutoAcceptProtocol()
        // Starts disabled; the phone watcher enables it once at least 11 characters are typed.
        tv_verify_get.isEnabled = false
        et_verify_phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (et_verify_phone != null && et_verify_phone.text.isNotEmpty()) {
                    iv_phone_delete?.visibility = View.VISIBLE
                    // For example, in get-code mode a 10-digit number keeps the button off and the
                    // 11th digit turns it on; in login mode the code field must also be non-empty.
                    if (getText(R.string.text_get_verify_code) == tv_verify_get.text) {
                        tv_verify_get?.isEnabled = et_verify_phone.text.length >= 11
                    } else {
                        tv_verify_get?.isEnabled =
                            et_verify_phone.text.length >= 11 && et_verify_code.text.isNotEmpty()
                    }
                } else {
                    iv_phone_delete?.visibility = View.GONE
                    tv_verify_get?.isEnabled = false
                }
                // The delete label mirrors the delete icon's visibility in both branches.
                tv_phone_delete_word?.visibility = iv_phone_delete.visibility
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        et_verify_code.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // In get-code mode only the phone length matters; in login mode the button needs
                // both fields non-empty, so clearing the code disables it.
                tv_verify_get?.isEnabled = if (getText(R.string.text_get_verify_code) == tv_verify_get.text) {
                    et_verify_phone.text.length >= 11
                } else {
                    et_verify_code.text.isNotEmpty() && et_verify_phone.text.isNotEmpty()
                }
                iv_verify_delete?.visibility = if (et_verify_code.text.isEmpty()) View.GONE else View.VISIBLE
                tv_verify_delete_word?.visibility = iv_verify_delete.visibility
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // throttleFirst passes the first tap and drops further taps for 500 ms, and bindUntilEvent
        // disposes the stream at DESTROY_VIEW so no handler runs against a destroyed view; every
        // click stream below follows the same pattern.
        RxView.clicks(tv_finish).throttleFirst(500, TimeUnit.MILLISECONDS)
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
                welcomeOf()?.onBackPressed()
                BiManagerUtils.trackPageEventV2(
                    "1,click,No_password_registration,close,511,1009001",
                    pageName,
                    pageCode
                )
            })
        RxView.clicks(tv_verify_login).throttleFirst(500, TimeUnit.MILLISECONDS)
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
                welcomeOf()?.openFragment(LoginFragment::class.java)
            })
        RxView.clicks(tv_verify_get).throttleFirst(500, TimeUnit.MILLISECONDS)
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
                // The button text acts as the mode flag: the get-code text sends a request, the
                // login text submits, and any other text does nothing.
                if (getText(R.string.text_get_verify_code) == tv_verify_get.text) {
                    // Clearing the code first makes the code watcher re-evaluate the button while
                    // it is still in get-code mode.
                    et_verify_code.setText("")
                    sendVerifyCode()
                    BiManagerUtils.trackPageEventV2(
                        "1,click,No_password_registration,get_message,511,1009001",
                        pageName,
                        pageCode
                    )
                } else if (getText(R.string.user_login) == tv_verify_get.text) {
                    login()
                    BiManagerUtils.trackPageEventV2(
                        "1,click,No_password_registration,login,511,1009001",
                        pageName,
                        pageCode
                    )
                }
            })
        // Resend link; it can only be tapped after VerifyCountDownTimer.onFinish enables it.
        RxView.clicks(tv_verify_count_tips).throttleFirst(500, TimeUnit.MILLISECONDS)
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
                sendVerifyCode()
                BiManagerUtils.trackPageEventV2(
                    "1,click,No_password_registration,no_message,511,1009001",
                    pageName,
                    pageCode
                )
            })
        RxView.clicks(iv_phone_delete).throttleFirst(500, TimeUnit.MILLISECONDS)
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { et_verify_phone.setText("") })
        RxView.clicks(iv_verify_delete).throttleFirst(500, TimeUnit.MILLISECONDS)
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { et_verify_code.setText("") })

        // The three social buttons send the same event string and differ only in the suffix added
        // to pageName.
        RxView.clicks(qq).throttleFirst(500, TimeUnit.MILLISECONDS)
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
                welcomeOf()?.loginWithQq("")
                BiManagerUtils.trackPageEventV2(
                    "1,click,No_password_registration,click_qww,511,1009001",
                    "${pageName}_qq",
                    pageCode
                )
            })
        RxView.clicks(weibo).throttleFirst(500, TimeUnit.MILLISECONDS)
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
                welcomeOf()?.loginWithWeibo("")
                BiManagerUtils.trackPageEventV2(
                    "1,click,No_password_registration,click_qww,511,1009001",
                    "${pageName}_weibo",
                    pageCode
                )
            })
        RxView.clicks(wechat).throttleFirst(500, TimeUnit.MILLISECONDS)
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
                welcomeOf()?.loginWithWeChat("")
                BiManagerUtils.trackPageEventV2(
                    "1,click,No_password_registration,click_qww,511,1009001",
                    "${pageName}_wechat",
                    pageCode
                )
            })
        // Only flips the selected state; checkProtocol reads it back.
        RxView.clicks(iv_accept_protocol).throttleFirst(500, TimeUnit.MILLISECONDS)
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(Consumer {
                iv_accept_protocol.isSelected = !iv_accept_protocol.isSelected
            })
    }

    override fun onPageStart() {
        super.onPageStart()
        BiManagerUtils.trackPageEventV2("1,show,No_password_registration,pv,511,1009001", pageName, pageCode)
    }

    @JvmField
    internal var protocolAccepted = false

    // Sticky event aimed at this page: apply the protocol choice, then consume the event.
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun eventFromNoLogin(prompt: NewUserPrompt) {
        // The prompt's title is compared with this class's fully qualified name, so prompts meant
        // for other pages are ignored and stay sticky.
        if (NumberFormatUtils.equalsNullSafe(prompt.title, javaClass.name)) {
            iv_accept_protocol.isSelected = prompt.enabled
            protocolAccepted = true
            EventBus.getDefault().removeStickyEvent(prompt)
        }
    }

    private fun welcomeOf(): WelcomeActivity? {
        return activity as? WelcomeActivity
    }

    /**
     * Returns whether the agreement icon is selected, and treats a missing view as not accepted.
     * When notice is set, a refusal shows a tip chosen by whether the sign-in is third-party.
     */
    fun checkProtocol(isThirdPartyAuth: Boolean, notice: Boolean): Boolean {
        val accept = iv_accept_protocol?.isSelected ?: false
        if (!accept && notice) {
            ToastUtils.showResId(
                if (isThirdPartyAuth) R.string.login_protocol_tip_third_party else R.string.login_protocol_tip
            )
        }
        return accept
    }

    override fun onDestroyView() {
        countDownTimer?.cancel()
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * Checks the number first, then requests a code; only a successful response switches the
     * screen into login mode.
     */
    private fun sendVerifyCode() {
        val phoneNumber = et_verify_phone.text.toString().trim()
        if (phoneNumber.isBlank()) {
            ToastUtils.show("手机号不能为空")
            return
        }
        // Pattern.matches needs the whole string to match: a 1 followed by 4 to 12 digits, so 5 to
        // 13 characters. For example, 13800138000 passes and 1234 fails.
        if (!Pattern.matches("1[0-9]{4,12}", phoneNumber)) {
            ToastUtils.show("手机号格式错误")
            return
        }
        (RepositoryFactory.getWalletRepository().api as UserApi).verifyPhone(phoneNumber, null)
            .compose(ApiService.extractData<JsonElement>()).compose(ApiService.process())
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                et_verify_code.visibility = View.VISIBLE
                tv_verify_get.setText(R.string.user_login)
                // Stays disabled until a code is typed, because the code field was cleared before
                // the request.
                tv_verify_get.isEnabled = false
                // Clearing paintFlags removes the underline that onFinish adds, so the link reads
                // as plain countdown text.
                tv_verify_count_tips.paintFlags = 0
                tv_verify_count_tips.isEnabled = false
                tv_verify_count_tips.visibility = View.VISIBLE
                if (countDownTimer == null) countDownTimer = VerifyCountDownTimer()
                // Calling start() on a reused timer begins a fresh 59-second run.
                countDownTimer?.start()
            }, Consumer { throwable ->
                AppLog.error(throwable)
                ToastUtils.show(throwable.describe())
            })
    }

    /**
     * Runs the same phone checks as sendVerifyCode plus a non-empty code check. The sign-in itself
     * is delegated to WelcomeActivity and is skipped if the host is a different activity.
     */
    private fun login() {
        val phoneNumber = et_verify_phone.text.toString().trim()
        val verifyCode = et_verify_code.text.toString().trim()
        if (phoneNumber.isBlank()) {
            ToastUtils.show("手机号不能为空")
            return
        }
        if (!Pattern.matches("1[0-9]{4,12}", phoneNumber)) {
            ToastUtils.show("手机号码格式不正确")
            return
        }
        if (verifyCode.isBlank()) {
            ToastUtils.show("请输入验证码")
            return
        }
        welcomeOf()?.loginWithAccount(phoneNumber, verifyCode)
    }

    /**
     * Runs for 59 seconds and ticks once a second.
     */
    private inner class VerifyCountDownTimer : CountDownTimer(59 * 1000L, 1000) {

        override fun onTick(millisUntilFinished: Long) {
            // Adding 1000 before dividing rounds the remaining time up: a tick at 58,990 ms shows
            // 59, and one at 990 ms shows 1.
            tv_verify_count_tips.text = "${((millisUntilFinished + 1000) / 1000).toString()} 秒后重新获取验证码"
            tv_verify_count_tips.isEnabled = false
        }

        override fun onFinish() {
            // Restores the underline and enables the link so the user can request a new code.
            tv_verify_count_tips.text = "收不到验证码点这里"
            tv_verify_count_tips.paintFlags = Paint.UNDERLINE_TEXT_FLAG
            tv_verify_count_tips.isEnabled = true
        }
    }
}
