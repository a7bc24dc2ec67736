/*
 * Splits user-info loading into a requester that takes a user id and a provider that exposes the
 * results as an Observable.
 */
package cn.sydelia.chumanlite.user

import com.evneren.gugu.data.model.user.UserInfo
import io.reactivex.Observable

internal interface UserCenterContract {

    interface UserInfoRequester {
        fun requestUserInfo(userId: String)
    }

    interface UserInfoProvider {
        fun provideUserInfo() : Observable<UserInfo>
    }
}
