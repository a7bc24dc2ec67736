/*
 * Registers the welcome and login module's hooks at startup. The login handler opens the welcome
 * screen with the user profile, and the login callback refreshes the support user info. A
 * subscription to install results reloads the currency store and resets several local user keys
 * for each result, with no limit on concurrent inner streams. An install checker cancels any video
 * publish and refreshes user info, then answers true.
 */
package com.evneren.gugu.app.init

import android.app.Application
import com.evneren.gugu.app.startup.InitTask
import com.evneren.gugu.data.component.currency.CurrencyStore
import com.evneren.gugu.data.model.user.InstallResult
import com.evneren.gugu.data.preference.UserSettings
import com.evneren.gugu.modules.short_video.publish.service.PublishShortVideoService
import com.evneren.gugu.modules.support.UnicornManager
import com.evneren.gugu.modules.welcome.WelcomeLauncher
import com.evneren.gugu.modules.welcome.WelcomeRouter
import com.evneren.gugu.modules.welcome.login.AccountLoginRepository
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

object WelcomeInitTask : InitTask {
    override fun initialize(application: Application) {
        // The third lambda argument is ignored.
        WelcomeRouter.loginHandler = { context, userProfile, _ ->
            WelcomeLauncher.startWelcome(context, userProfile)
        }
        AccountLoginRepository.setLoginCallback(Runnable {
            UnicornManager.refreshUserInfo()
        })
        // On every install result: reload the currency store and reset the local user state
        AccountLoginRepository.getInstallResult()
                .flatMap(Function<InstallResult, Observable<InstallResult>> { installResult ->
                    Observable.just(installResult)
                            .doOnNext(Consumer<InstallResult> { CurrencyStore.getInstance().reload() })
                            .doOnNext(Consumer<InstallResult> {
                                // If the reload or any of these writes throws, the inner
                                // onErrorReturn emits the result again instead of failing, so the
                                // outer subscription keeps receiving later results.
                                UserSettings.getSettings().put("KeyRegistered", false)
                                UserSettings.getUserStore().put("KeySettingsSFX", true)
                                UserSettings.getUserStore().remove("KeyUserProfile")
                                UserSettings.getUserStore().put("KeyFreeDate", 0L)
                                UserSettings.getUserStore().put("KeyPayDate", 0L)
                            })
                            .onErrorReturn { installResult }
                }, Int.MAX_VALUE)
                .subscribe()
        // The side effects sit inside map, so they run only when the returned Observable is
        // subscribed, and every result maps to true.
        AccountLoginRepository.setInstallChecker(
                Function<InstallResult, Observable<Boolean>> { installResult ->
                    Observable.just(installResult)
                            .map(Function<InstallResult, Boolean> {
                                PublishShortVideoService.cancelPublish()
                                UnicornManager.refreshUserInfo()
                                true
                            })
                })
    }
}
