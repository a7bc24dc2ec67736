/*
 * Shares one fetchRemote run among load calls that use the same arguments while that run lasts.
 * Every value, error and completion is published to one PublishSubject as a (key, value) pair.
 * Each caller's stream merges that subject, filters to its own key, stops at the completion
 * sentinel and unwraps values and errors. inFlight decides whether a subscription starts a new
 * fetch, and disposables lets cleanup cancel it.
 */
package com.evneren.gugu.data.component.loader;

import android.util.Pair;

import com.evneren.lib.base.StringUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 压制loader：同一个key在加载期间只会发起一次请求，期间的多次调用共享该请求的结果。
 */
public abstract class DedupLoader<DATA> {
    // 标识某个key的请求已完成
    private static final Object sentinel = new Object();

    /**
     * Shared by all keys; a subscriber sees only pairs published after it subscribes, so a caller
     * that joins mid-flight misses values emitted earlier.
     */
    private final Subject<Object> subject = PublishSubject.create();
    private Map<String, Boolean> inFlight = new HashMap<>();
    private Map<String, Disposable> disposables = new HashMap<>();

    public final Observable<DATA> load(final Object...args) {
        final String key = StringUtils.join(args, "_");
        // The fetch starts in doOnSubscribe of an empty source merged after the subject, so the
        // caller is already subscribed to the subject before any result can be published.
        return subject.mergeWith(Observable.empty().doOnSubscribe(new io.reactivex.functions.Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                synchronized (DedupLoader.class) {
                    Boolean flag = inFlight.get(key);
                    if (flag == null) flag = false;
                    // A second caller with the same key starts nothing while the flag is true and
                    // just waits for the running fetch's pairs.
                    if (!flag) {
                        inFlight.put(key, true);
                        final String flightKey = StringUtils.join(args, "_");

                        Disposable disposable = fetchRemote(args).doFinally(new io.reactivex.functions.Action() {
                            @Override
                            public void run() {
                                synchronized (DedupLoader.class) {
                                    inFlight.put(flightKey, false);
                                }
                            }
                        }).subscribe(new io.reactivex.functions.Consumer<Object>() {
                            @Override
                            public void accept(Object value) {
                                subject.onNext(new Pair<Object, Object>(key, value));
                            }
                        }, new io.reactivex.functions.Consumer<Object>() {
                            @Override
                            public void accept(Object value) throws Exception {
                                // Errors are forwarded as pairs so the shared subject itself never
                                // terminates and stays usable for later loads; no sentinel follows
                                // an error, and flatMap turns the error into the end of each
                                // caller's stream.
                                Throwable error = (Throwable) value;
                                subject.onNext(new Pair<Object, Object>(key, error));
                            }
                        }, new io.reactivex.functions.Action() {
                            @Override
                            public void run() {
                                subject.onNext(new Pair<Object, Object>(key, sentinel));
                            }
                        });
                        disposables.put(flightKey, disposable);
                    }
                }
            }
        })).filter(new Predicate<Object>() {
            @Override
            public boolean test(Object o) {
                Pair pair = (Pair) o;
                return key.equals(pair.first);
            }
        }).takeUntil(new Predicate<Object>() {
            @Override
            public boolean test(Object o) {
                Pair pair = (Pair) o;
                // takeUntil passes the sentinel pair downstream before completing, so flatMap must
                // map it to empty.
                return pair.second == sentinel;
            }
        }).flatMap(new Function<Object, Observable<DATA>>() {
            @Override
            public Observable<DATA> apply(Object o) throws Exception {
                Pair pair = (Pair) o;
                if (pair.second instanceof Throwable) {
                    Throwable error = (Throwable) pair.second;
                    return Observable.error(error);
                } else if (pair.second == sentinel) {
                    return Observable.empty();
                } else {
                    return Observable.just((DATA) pair.second);
                }
            }
        }, Integer.MAX_VALUE).doFinally(new io.reactivex.functions.Action() {
            @Override
            public void run() {
                synchronized (DedupLoader.class) {
                    // Cleanup happens only when no stream for any key is still subscribed to the
                    // subject; the fetch for this key is then disposed and its entries in both
                    // maps are dropped.
                    if (!subject.hasObservers()) {
                        Disposable disposable = disposables.get(key);
                        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
                        disposables.remove(key);
                        inFlight.remove(key);
                    }
                }
            }
        });
    }

    protected abstract Observable<DATA> fetchRemote(Object...args);
}
