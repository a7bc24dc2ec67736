/*
 * Starts a JDK HttpServer on a free local port and checks that a DataStore from
 * RetrofitClientFactory sends NameApi calls to the server's /v2/ base. That base is given to the
 * store after it was built, not through the builder. The server echoes the request's query string
 * as the data of an ok wrapper. It is stopped in finally even when the call fails.
 */
package com.evneren.lib.data.net;

import static org.junit.Assert.assertEquals;

import com.evneren.lib.data.DataStore;
import com.evneren.lib.data.response.ApiService;
import com.evneren.lib.data.response.ResponseWrapper;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.Observable;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.http.GET;
import retrofit2.http.Query;

@RunWith(RobolectricTestRunner.class)
public class RetrofitClientTest {
    interface NameApi {
        @GET("name")
        Observable<ResponseWrapper<String>> name(@Query("id") String id);
    }

    @Test
    public void requestsGoToTheBaseUrlSetLater() throws Exception {
        // Port 0 lets the system choose a free port, which is read back with
        // getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v2/name", exchange -> {
            // The query "id=7" gives the body {"status":"ok","data":"id=7"}.
            byte[] body = ("{\"status\":\"ok\",\"data\":\"" + exchange.getRequestURI().getQuery() + "\"}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            RetrofitClient.ClientBuilder builder = new RetrofitClient.ClientBuilder();
            // This builder URL differs from the server's; a call sent there would not reach the
            // echo handler.
            builder.baseUrl = "http://127.0.0.1:9/v1/";
            DataStore store = new RetrofitClientFactory(builder).getStore();
            // The server's /v2/ base is passed to store.remove once the store exists; the
            // assertion below shows the request then goes there.
            store.remove("http://127.0.0.1:" + server.getAddress().getPort() + "/v2/");

            // extractData unwraps the ok data, and blockingFirst waits for the real HTTP round
            // trip.
            String name = store.get(NameApi.class).name("7")
                    .compose(ApiService.<String>extractData()).blockingFirst();
            assertEquals("id=7", name);
        } finally {
            server.stop(0);
        }
    }
}
