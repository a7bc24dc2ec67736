/*
 * Turns a server Integer flag into a Boolean inside an RxJava chain, and on each call first writes
 * the allowPayGem field, not the input, into CurrencyStore and its persisted store. apply only
 * casts its input and delegates to applyPayGemSetting.
 */
package com.evneren.gugu.data.repository;

public final class AllowPayGemFunction implements io.reactivex.functions.Function {
    final UserRepository2 outer;

    private Boolean applyPayGemSetting(Integer integer) throws Exception {
        com.evneren.gugu.data.component.currency.CurrencyStore currencyStore;
        currencyStore = com.evneren.gugu.data.component.currency.CurrencyStore.getInstance();
        // Both writes to CurrencyStore happen under CurrencyStore.LOCK as one step.
        synchronized (com.evneren.gugu.data.component.currency.CurrencyStore.LOCK) {
            currencyStore.allowPayGemWithGoldGem = allowPayGem;
            currencyStore.store.setBoolean("key_is_allow_pay_gem_with_gold_gem", currencyStore.allowPayGemWithGoldGem);
        }
        // Only 1 maps to true; a null input fails here on unboxing.
        return integer == 1;
    }

    public AllowPayGemFunction(UserRepository2 outer) {
        this.outer = outer;
        allowPayGem = true;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        return applyPayGemSetting((Integer)obj);
    }

    final boolean allowPayGem;

}
