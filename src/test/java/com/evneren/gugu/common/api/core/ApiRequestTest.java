/*
 * Exercises ApiRequest against ApiStandIn's server, with NetClient set up for channel "test".
 * Outcome collects whatever the request's ResultCallback delivers and pumps the main looper until
 * a result arrives, because delivery is posted to the main thread. The tests cover URL building
 * with a repeated enqueue, a server error reported as ApiException, and the DataConfig.validator
 * hook running for a SimpleCallback failure.
 */
package com.evneren.gugu.common.api.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evneren.gugu.common.api.core.exception.ApiException;
import com.evneren.gugu.common.api.core.handler.ResultCallback;
import com.evneren.gugu.common.api.core.handler.SimpleCallback;
import com.evneren.gugu.common.api.core.model.ApiResult;
import com.evneren.gugu.data.ApiStandIn;
import com.evneren.lib.data.DataConfig;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {
    /**
     * Set in setUp, so every test gets a started server whose url prefixes each request path.
     */
    private ApiServer server;

    /** Records the outcome ResultCallback hands over on the main thread. */
    static final class Outcome extends ResultCallback {
        /**
         * Success and failure both append here, so await returns whichever came first.
         */
        final List<Object> results = new ArrayList<>();

        @Override
        protected void onSuccess(ApiResult model) {
            results.add(model);
        }

        @Override
        protected void onFailure(Exception e, String message) {
            results.add(e);
        }

        /**
         * Pumps the main looper every 20 ms for up to 10 s, then fails unless exactly one result
         * is present, which also catches a timeout.
         */
        Object await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10_000;
            while (results.isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                TimeUnit.MILLISECONDS.sleep(20);
            }
            assertEquals(1, results.size());
            return results.get(0);
        }
    }

    @Before
    public void setUp() {
        server = ApiStandIn.start();
        // The channel name given here is the value later expected in the channel header.
        NetClient.init("test");
    }

    @Test
    public void buildsTheUrlFromAPathAndReportsSuccess() throws Exception {
        ApiRequest request = ApiRequest.create("?m=Api&c=Report&a=get_report_mesaage");
        // The path is appended to the server url unchanged.
        assertEquals(server.url() + "?m=Api&c=Report&a=get_report_mesaage", request.url);
        // The parameter is not applied to url until enqueue, as the later check shows.
        request.addUrlParam("type", "1");

        Outcome first = new Outcome();
        request.enqueue(first);
        ApiResult result = (ApiResult) first.await();
        assertTrue(result.isSuccess());
        // The answer must contain a list field that parses as a list of JSON objects.
        assertNotNull(result.getSuccessList(new com.google.gson.reflect.TypeToken<List<JsonObject>>() {}.getType(), "list"));
        assertEquals(server.url() + "?m=Api&c=Report&a=get_report_mesaage&type=1", request.url);

        // A second enqueue starts again from the base url and replaces the headers.
        Outcome second = new Outcome();
        request.enqueue(second);
        assertTrue(((ApiResult) second.await()).isSuccess());
        // Still one type=1 and not two, because the url is rebuilt from the base on each enqueue.
        assertEquals(server.url() + "?m=Api&c=Report&a=get_report_mesaage&type=1", request.url);
        // One value per header after the second enqueue means the headers were replaced, not added
        // to.
        assertEquals(1, request.headers.params.get("MAuthorization").size());
        assertEquals(1, request.headers.params.get("channel").size());
        assertEquals("test", request.headers.params.get("channel").get(0));
    }

    @Test
    public void reportsAServerErrorAsFailure() throws Exception {
        // Reporting needs a signed-in user: the server answers error_888.
        Outcome outcome = new Outcome();
        // Without a signed-in user, this call is answered with error_888.
        ApiRequest.create("?m=Api&c=Report&a=report_object").addBodyParam("obj_id", "7").enqueue(outcome);
        // A success would fail this cast with ClassCastException.
        ApiException error = (ApiException) outcome.await();
        assertEquals("error_888", error.getErrorKey());
    }

    @Test
    public void runsTheValidatorOnceForAFailureThroughAnActivityCallback() throws Exception {
        final List<String> validated = new ArrayList<>();
        final List<String> errors = new ArrayList<>();
        // DataConfig.validator is a static hook, cleared in finally so that later tests don't
        // record into this list.
        DataConfig.validator = (key, message) -> validated.add(key);
        try {
            // The SimpleCallback is built with no activity, and its onFinish is left empty.
            ApiRequest.create("?m=Api&c=Report&a=report_object").addBodyParam("obj_id", "7").enqueue(new SimpleCallback(null) {
                @Override
                public void onError(String errorKey) {
                    errors.add(errorKey);
                }

                @Override
                public void onFinish() {
                }
            });
            long end = System.currentTimeMillis() + 10_000;
            while (errors.isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                TimeUnit.MILLISECONDS.sleep(20);
            }
            assertEquals(1, errors.size());
            // The validator ran exactly once, for error_888, alongside the single onError call.
            assertEquals(Collections.singletonList("error_888"), validated);
        } finally {
            DataConfig.validator = null;
        }
    }
}
