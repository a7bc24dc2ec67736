/*
 * Turns user-id requests into a stream of fetched UserInfo. requestUserInfo pushes an id into a
 * subject, and the provider's Observable maps each id to a network call. Callers should subscribe
 * to provideUserInfo before they make requests, because the subject keeps no ids for late
 * subscribers.
 */
package cn.sydelia.chumanlite.user

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evneren.gugu.app.base.mvvm.RxViewModel
import com.evneren.gugu.data.model.user.UserInfo
import com.evneren.gugu.data.repository.RepositoryFactory
import com.evneren.gugu.data.repository.UserRepository2
import com.evneren.lib.base.AppLog
import com.evneren.lib.data.response.ApiService
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject

internal class UserCenterViewModel : RxViewModel(), UserCenterContract {
    private val userInfoActionSubject: PublishSubject<String> = PublishSubject.create<String>()
    /**
     * Each subscriber to this Observable runs its own fetch for every id. Int.MAX_VALUE lets
     * fetches overlap without limit, so results can arrive in a different order from the requests.
     */
    private val userInfoObservable: Observable<UserInfo> = userInfoActionSubject.flatMap({ action ->
        val userId = action as String
        val userRepository = RepositoryFactory.getWalletRepository()
        userRepository.api.getUserInfo(userId)
                .compose(ApiService.extractData<UserInfo>())
                .compose(ApiService.process())
                .map(UserRepository2.CacheUserInfo(userRepository, userId))
                .doOnError(Consumer { error -> AppLog.error(error as Throwable) })
                .onErrorResumeNext(Observable.empty())
    }, Int.MAX_VALUE)

    @JvmField
    val userInfoRequester: UserCenterContract.UserInfoRequester = object : UserCenterContract.UserInfoRequester {
        override fun requestUserInfo(userId: String) {
            userInfoActionSubject.onNext(userId)
        }
    }

    @JvmField
    val userInfoProvider: UserCenterContract.UserInfoProvider = object : UserCenterContract.UserInfoProvider {
        override fun provideUserInfo(): Observable<UserInfo> {
            return userInfoObservable
        }
    }

    /**
     * Ignores modelClass and always builds a UserCenterViewModel.
     */
    internal class UserCenterViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return UserCenterViewModel() as T
        }
    }
}
