/*
 * Process-wide entry point that forwards each ApiRequest to the HttpClient from
 * OkHttpClient.getInstance(). init must run once before any request is made, and it also fills
 * ApiRequest's static subcode and channel.
 */
package com.evneren.gugu.common.api.core;

import com.evneren.gugu.common.api.core.callback.Cancelable;
import com.evneren.gugu.common.api.core.callback.HttpClient;
import com.evneren.gugu.common.api.core.okhttp.OkHttpClient;

public class NetClient {
    private static volatile NetClient instance;
    private HttpClient requestHandler;
    /**
     * Double-checked locking on a volatile field: only the first call takes effect, and later
     * calls with another channel are ignored.
     */
    public static void init(String channel){
        if (instance == null) {
            synchronized (NetClient.class){
                if(instance == null){
                    ApiRequest.subcode = "0";
                    ApiRequest.channel = channel;
                    NetClient client = new NetClient();
                    client.requestHandler = OkHttpClient.getInstance();
                    instance = client;
                }
            }
        }
    }

    public static NetClient getInstance() {
        if(instance == null){
            throw new RuntimeException("You should call NetClient.init() to init NetClient.");
        } else {
            return instance;
        }
    }

    private NetClient(){ }

    public final Cancelable enqueue(ApiRequest request) {
        return requestHandler.enqueue(request);
    }
}
