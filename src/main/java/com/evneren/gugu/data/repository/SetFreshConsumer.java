/*
 * Sets the Preferences fresh flag from an emitted Integer: 1 sets it true and any other value
 * false; a null Integer fails on unboxing.
 */
package com.evneren.gugu.data.repository;

public final class SetFreshConsumer implements io.reactivex.functions.Consumer<Integer> {
    final UserRepository2 outer;

    public SetFreshConsumer(UserRepository2 userRepository2) {
        this.outer = userRepository2;
    }

    @Override
    public final void accept(Integer integer) throws Exception {
        com.evneren.gugu.data.preference.Preferences.setFresh(integer == 1);
    }
}
