/*
 * Picks which welcome-screen fragment to show and builds it. Also holds a replaceable login
 * callback that by default completes without emitting anything.
 */
package com.evneren.gugu.modules.welcome

import android.content.Context
import androidx.fragment.app.Fragment
import com.evneren.gugu.data.model.user.transfer.UserProfile
import io.reactivex.Observable
import kotlin.jvm.JvmStatic

object WelcomeRouter {
    @JvmStatic
    var loginHandler: ((theme: Context, profile: UserProfile?, tag: String) -> Observable<Boolean>) = EmptyLoginHandler
    @JvmStatic
    var cachedTag: String = ""
        private set
    private val classesByName = HashMap<String, Class<*>>()
    private val extraClassesByName = HashMap<String, Class<*>>()

    @JvmStatic
    fun resolveFragmentClass(fragment: Class<*>?): Class<*> {
        return fragment ?: LoginFragment::class.java
    }

    @JvmStatic
    fun createFragment(clazz: Class<*>?, hasPendingAction: Boolean): Fragment? {
        return when (clazz) {
            RegisterFragment::class.java -> RegisterFragment.newInstance(hasPendingAction)
            LoginFragment::class.java -> LoginFragment.newInstance(hasPendingAction)
            SetPasswordFragment::class.java -> SetPasswordFragment()
            VerifyCodeRegisterFragment::class.java -> VerifyCodeRegisterFragment()
            else -> null
        }
    }

    /**
     * Default loginHandler: returns an Observable that completes with no value, so subscribers see
     * neither true nor false.
     */
    object EmptyLoginHandler : (Context, UserProfile?, String) -> Observable<Boolean> {
        override fun invoke(theme: Context, profile: UserProfile?, tag: String): Observable<Boolean> {
            return Observable.empty()
        }
    }
}
