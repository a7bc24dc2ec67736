/*
 * Keeps one process-wide copy of the current user's coin, gem, gold gem, ticket and coupon counts,
 * plus a flag for paying gems with gold gems. The values are persisted through a PrefStore and
 * broadcast through BehaviorSubjects, which replay the latest value to new subscribers. Every
 * setter updates the field, writes the store and emits, all under LOCK, while reload re-reads the
 * store only when the user id has changed. The constructor loads the values, so the first
 * getInstance already holds data.
 */
package com.evneren.gugu.data.component.currency;

import android.text.TextUtils;

import com.evneren.gugu.data.preference.UserSettings;

public class CurrencyStore {
    /**
     * The field must be volatile so that the double-checked locking in getInstance never exposes a
     * half-built object.
     */
    private static volatile CurrencyStore instance;
    /**
     * Java monitors are reentrant, so setCurrency can call reload while it already holds this
     * lock.
     */
    public final static Object LOCK = new Object();

    private final static String KEY_COIN = "key_coin";
    private final static String KEY_GEM = "key_gem";
    private final static String KEY_GOLD_GEM = "key_gold_gem";
    private final static String KEY_TICKET = "key_ticket";
    private final static String KEY_COUPON = "key_coupon";
    private final static String KEY_IS_ALLOW_PAY_GEM_WITH_GOLD_GEM = "key_is_allow_pay_gem_with_gold_gem";

    private volatile int coin;
    private volatile int gem;
    public volatile int goldGem;
    private volatile int ticket;
    private volatile int coupon;
    public volatile boolean allowPayGemWithGoldGem = false;


    public final io.reactivex.subjects.BehaviorSubject<Integer> coinSubject = io.reactivex.subjects.BehaviorSubject.create();
    private final io.reactivex.subjects.BehaviorSubject<Integer> gemSubject = io.reactivex.subjects.BehaviorSubject.create();
    public final io.reactivex.subjects.BehaviorSubject<Integer> goldGemSubject = io.reactivex.subjects.BehaviorSubject.create();
    private final io.reactivex.subjects.BehaviorSubject<Integer> ticketSubject = io.reactivex.subjects.BehaviorSubject.create();
    private final io.reactivex.subjects.BehaviorSubject<Integer> couponSubject = io.reactivex.subjects.BehaviorSubject.create();

    /**
     * This is the id whose values are loaded, and reload compares against it to skip redundant
     * reads.
     */
    private String cachedUserId;

    public PrefStore store;

    private CurrencyStore() {
        store = new AppPrefStore();
        reload();
    }

    public static CurrencyStore getInstance() {
        if (instance == null) {
            synchronized (CurrencyStore.class) {
                if (instance == null) {
                    instance = new CurrencyStore();
                }
            }
        }
        return instance;
    }
    /**
     * 读取货币资源
     */
    public final void reload() {
        synchronized (LOCK) {
            // For the same user, the in-memory values stay as they are and nothing is emitted.
            if (checkUserChanged()) {
                coin = store.getInt(KEY_COIN);
                gem = store.getInt(KEY_GEM);
                goldGem = store.getInt(KEY_GOLD_GEM);
                ticket = store.getInt(KEY_TICKET);
                coupon = store.getInt(KEY_COUPON);
                allowPayGemWithGoldGem = store.getBoolean(KEY_IS_ALLOW_PAY_GEM_WITH_GOLD_GEM);

                // onNext calls subscribers synchronously, so they run while LOCK is still held.
                coinSubject.onNext(coin);
                gemSubject.onNext(gem);
                goldGemSubject.onNext(goldGem);
                ticketSubject.onNext(ticket);
                couponSubject.onNext(coupon);
            }
        }
    }
    /**
     * An empty cached id always counts as a change, so with no user id every reload re-reads the
     * store.
     */
    private boolean checkUserChanged() {
        //noinspection SimplifiableIfStatement
        if (!TextUtils.isEmpty(cachedUserId) && cachedUserId.equals(UserSettings.getUserId())) {
            return false;
        }
        cachedUserId = UserSettings.getUserId();
        return true;
    }
    public final void setCurrency(int coin, int gem, int goldGem) {
        synchronized (LOCK) {
            // After a user switch, this call refreshes the ticket, the coupon and the flag and
            // records the new id before the three counts are replaced.
            reload();
            this.coin = coin;
            this.gem = gem;
            this.goldGem = goldGem;

            store.setInt(KEY_COIN, this.coin);
            store.setInt(KEY_GEM, this.gem);
            store.setInt(KEY_GOLD_GEM, this.goldGem);
            coinSubject.onNext(this.coin);
            gemSubject.onNext(this.gem);
            goldGemSubject.onNext(this.goldGem);
        }
    }
    public final void setCoin(int coin) {
        synchronized (LOCK) {
            this.coin = coin;
            store.setInt(KEY_COIN, this.coin);
            coinSubject.onNext(this.coin);
        }
    }
    public final void setGem(int gem) {
        synchronized (LOCK) {
            this.gem = gem;
            store.setInt(KEY_GEM, this.gem);
            gemSubject.onNext(this.gem);
        }
    }

    public final void setTicket(int ticket) {
        synchronized (LOCK) {
            this.ticket = ticket;
            store.setInt(KEY_TICKET, this.ticket);
            ticketSubject.onNext(this.ticket);
        }
    }
}
