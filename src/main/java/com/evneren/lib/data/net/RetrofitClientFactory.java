package com.evneren.lib.data.net;

import com.evneren.lib.data.DataStore;
import com.evneren.lib.data.StoreProvider;

public final class RetrofitClientFactory implements StoreProvider {

    private RetrofitClient.ClientBuilder builder;

    public RetrofitClientFactory(RetrofitClient.ClientBuilder builder) {
        this.builder = builder;
    }

    @Override
    public final DataStore getStore() {
        // Each call builds a fresh RetrofitClient, with its own OkHttpClient and cache, from the
        // shared builder.
        return new RetrofitClient(builder);
    }
}
