/*
 * Splits the profile screen's view model API into input triggers (ViewActions) and output
 * observables (ViewStreams), which MyViewModel exposes as its actions and streams properties.
 */
package cn.sydelia.chumanlite.my

import com.evneren.gugu.data.model.user.bindstatus.BindPhoneInfo
import com.evneren.gugu.data.model.user.transfer.UserProfile
import io.reactivex.Observable

/**
 * description: 个人中心 View Model Contract
 */
interface MyViewModelContract {

    interface ViewStreams {
        //个人信息
        fun getCachedUserProfile(): Observable<UserProfile>

        /**
         * In MyViewModel this emits only after logout() is called, unlike getCachedUserProfile,
         * which starts with the stored profile.
         */
        fun getUserProfile(): Observable<UserProfile>

        //toast消息
        fun getToast(): Observable<String>

        //Loading状态
        fun getLoading(): Observable<Boolean>

        //获取绑定手机
        fun getBindPhoneInfo(): Observable<BindPhoneInfo>

        //获取最近草稿箱
        fun getDraftData(): Observable<MyViewModel.DraftData>
    }

    /**
     * These methods return nothing; results arrive only through the matching ViewStreams
     * observable, so the view should subscribe first.
     */
    interface ViewActions {
        //清理缓存
        fun clearCache()

        //加载页面内容
        fun loadContent()

        //退出登录
        fun logout()

        //拉取草稿箱
        fun requestDraft()

        //刷新个人信息
        fun refresh()

    }
}
