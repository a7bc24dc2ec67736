package com.evneren.lib.data.net;

import com.evneren.lib.data.DataStore;
import com.evneren.lib.data.StoreProvider;

public final class RetrofitClientFactory implements StoreProvider {

    private RetrofitClient.ClientBuilder builder;

    private DataStore store;

    public RetrofitClientFactory(RetrofitClient.ClientBuilder builder) {
        this.builder = builder;
    }

    @Override
    public final DataStore getStore() {
        // The first call builds a RetrofitClient, with its own OkHttpClient and cache, from the
        // shared builder; later calls return that same client.
        synchronized (this) {
            if (store == null) {
                store = new RetrofitClient(builder);
            }
            return store;
        }
    }
}
