package com.evneren.gugu.data.component.loader;

import android.util.Pair;

import com.evneren.lib.base.StringUtils;

import io.a.b.c_2;
import io.a.d.e;
import io.a.d.i;
import io.a.j.b_2;
import io.a.j.d_2;
import io.a.l;

import java.util.HashMap;
import java.util.Map;

/**
 * 压制loader：同一个key在加载期间只会发起一次请求，期间的多次调用共享该请求的结果。
 */
public abstract class DedupLoader<DATA> {
    // 标识某个key的请求已完成
    private static final Object sentinel = new Object();

    /**
     * One subject carries events for every key; each event is a Pair of the key and a payload, so
     * subscribers must filter by key.
     */
    private final d_2<Object> subject = b_2.j();
    private Map<String, Boolean> inFlight = new HashMap<>();
    private Map<String, c_2> disposables = new HashMap<>();

    public final l<DATA> load(final Object...args) {
        // Calls whose args join to the same string share one key, and so share one request and its
        // results.
        final String key = StringUtils.join(args, "_");
        return subject.c(new io.a.d.d_2<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // This locks on the class, so all DedupLoader instances share one lock even though
                // each has its own maps.
                synchronized (DedupLoader.class) {
                    Boolean flag = inFlight.get(key);
                    // A missing entry means no request has started for this key.
                    if (flag == null) flag = false;
                    if (!flag) {
                        inFlight.put(key, true);
                        // This is always equal to key, because it joins the same args the same
                        // way.
                        final String flightKey = StringUtils.join(args, "_");

                        c_2 disposable = fetchRemote(args).b(new io.a.d.a_2() {
                            @Override
                            public void run() {
                                synchronized (DedupLoader.class) {
                                    // Clearing the flag lets the next load for this key start a
                                    // new fetch.
                                    inFlight.put(flightKey, false);
                                }
                            }
                        }).a(new io.a.d.d_2<Object>() {
                            @Override
                            public void accept(Object value) {
                                // Each value is published under the key, so every caller waiting
                                // on that key receives it.
                                subject.a(new Pair<Object, Object>(key, value));
                            }
                        }, new io.a.d.d_2<Object>() {
                            @Override
                            public void accept(Object value) throws Exception {
                                Throwable error = (Throwable) value;
                                // Errors are published as payloads rather than ending the shared
                                // subject, which would end it for all keys.
                                subject.a(new Pair<Object, Object>(key, error));
                            }
                        }, new io.a.d.a_2() {
                            @Override
                            public void run() {
                                // The sentinel tells callers for this key that the request has
                                // finished.
                                subject.a(new Pair<Object, Object>(key, sentinel));
                            }
                        });
                        disposables.put(flightKey, disposable);
                    }
                }
            }
        }).a(new i<Object>() {
            @Override
            public boolean test(Object o) {
                Pair pair = (Pair) o;
                // True only for pairs published under this call's key.
                return key.equals(pair.first);
            }
        }).b(new i<Object>() {
            @Override
            public boolean test(Object o) {
                Pair pair = (Pair) o;
                // True on the sentinel pair, which marks the end of this key's request.
                return pair.second == sentinel;
            }
        }).a(new e<Object, l<DATA>>() {
            @Override
            public l<DATA> apply(Object o) throws Exception {
                Pair pair = (Pair) o;
                // A Throwable payload becomes an error for this caller. Any other non-sentinel
                // payload is cast to DATA without a check.
                if (pair.second instanceof Throwable) {
                    Throwable error = (Throwable) pair.second;
                    return l.b(error);
                } else if (pair.second == sentinel) {
                    return l.c();
                } else {
                    return l.b((DATA) pair.second);
                }
            }
        }, Integer.MAX_VALUE).b(new io.a.d.a_2() {
            @Override
            public void run() {
                // When this condition fails, the key's disposable is disposed and both map entries
                // are dropped, so a later load for the key fetches again.
                if (!subject.k()) {
                    c_2 disposable = disposables.get(key);
                    if (disposable != null && !disposable.isDisposed()) disposable.dispose();
                    disposables.remove(key);
                    inFlight.remove(key);
                }
            }
        });
    }

    /**
     * Performs the actual request. It runs at most once per key while a request for that key is in
     * flight.
     */
    protected abstract l<DATA> fetchRemote(Object...args);
}
