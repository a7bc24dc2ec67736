/*
 * Maps an Integer emitted in an RxJava chain to whether it equals 1, so 1 gives true and 0 or 2
 * give false.
 */
package com.evneren.gugu.data.repository;

public final class EqualsOneFunction implements io.reactivex.functions.Function {
    final UserRepository2 outer;

    public EqualsOneFunction(UserRepository2 outer) {
        this.outer = outer;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        return Boolean.valueOf(((Integer) obj).intValue() == 1);
    }
}
