/*
 * Keeps one shared header map behind a lazily created singleton.
 */
package com.evneren.gugu.data.remote;

import java.util.HashMap;

public class RequestHeaders {

    /**
     * Starts null, since nothing in this class assigns it.
     */
    public HashMap<String, String> headers;

    private static RequestHeaders instance;

    public static RequestHeaders getInstance() {
        if(instance == null) {
            // The second null check inside the lock stops two racing threads from each creating an
            // instance.
            synchronized (RequestHeaders.class) {
                if (instance == null) {
                    instance = new RequestHeaders();
                }
            }
        }
        return instance;
    }

}
