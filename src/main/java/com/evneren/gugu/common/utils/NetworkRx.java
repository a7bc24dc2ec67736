package com.evneren.gugu.common.utils;

import com.evneren.gugu.data.component.digest.Md5Helper;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Network-side helpers as Rx sources.
 */
public final class NetworkRx {

    private NetworkRx() {
    }

    /**
     * The password as it travels to the server (register and login alike): its MD5, computed off
     * the main thread.
     */
    public static Observable<String> encodePassword(String password) {
        return Observable.fromCallable(() -> Md5Helper.md5(password)).subscribeOn(Schedulers.computation());
    }
}
