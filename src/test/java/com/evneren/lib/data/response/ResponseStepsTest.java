/*
 * Runs hand-built ResponseWrapper values through ApiService's RxJava transformers and checks what
 * each emits or fails with. extractData emits the data of an ok wrapper, accepting both "OK" here
 * and "ok" elsewhere. Otherwise it fails with an ApiException that carries the message key and
 * text. process passes other items and ok wrappers through unchanged. extractField reads one field
 * of a JSON data object. The wrapper helper builds the inputs, and apiError takes the first error
 * from a TestObserver.
 */
package com.evneren.lib.data.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evneren.lib.exception.ApiException;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResponseStepsTest {
    private static <T> ResponseWrapper<T> wrapper(String status, String key, String text, T data) {
        ResponseWrapper<T> wrapper = new ResponseWrapper<>();
        wrapper.status = status;
        wrapper.data = data;
        // A message object is made only when a key or text is given, so passing null for both
        // leaves message null, which the "-1" checks rely on.
        if (key != null || text != null) {
            wrapper.message = new ResponseWrapper.ResponseMessage();
            wrapper.message.key = key;
            wrapper.message.text = text;
        }
        return wrapper;
    }

    private static ApiException apiError(Observable<?> observable) {
        // Waits up to five seconds, then takes the first recorded error; a stream that ends
        // without an error fails here.
        Throwable error = observable.test().awaitDone(5, java.util.concurrent.TimeUnit.SECONDS).errors().get(0);
        // The error's own text becomes the assertion message, so a wrong exception type shows what
        // it was.
        assertTrue(error.toString(), error instanceof ApiException);
        return (ApiException) error;
    }

    @Test
    public void extractDataEmitsDataOfOkAndThrowsServerErrorOtherwise() {
        Observable.just(wrapper("OK", null, null, "payload"))
                .compose(ApiService.<String>extractData()).test().assertValue("payload");

        ApiException error = apiError(Observable.just(wrapper("fail", "user_not_found", "No such user", (String) null))
                .compose(ApiService.<String>extractData()));
        // The message key becomes the exception code, and the message text becomes its message.
        assertEquals("user_not_found", error.code);
        assertEquals("No such user", error.getMessage());

        // a failed response without a message is the generic parse error
        assertEquals("-1", apiError(Observable.just(wrapper("fail", null, null, (String) null))
                .compose(ApiService.<String>extractData())).code);
    }

    @Test
    public void processChecksWrappersAndPassesOtherItems() {
        // A non-wrapper item passes through unchanged.
        Observable.just((Object) "plain").compose(ApiService.process())
                .test().awaitDone(5, java.util.concurrent.TimeUnit.SECONDS).assertValue("plain");

        ResponseWrapper<String> ok = wrapper("ok", null, null, "x");
        Observable.just((Object) ok).compose(ApiService.process())
                .test().awaitDone(5, java.util.concurrent.TimeUnit.SECONDS).assertValue(ok);

        // A failed wrapper passed through process fails with its key as the code.
        assertEquals("expired", apiError(Observable.just((Object) wrapper("fail", "expired", "Log in again", null))
                .compose(ApiService.process())).code);
    }

    @Test
    public void extractFieldReadsOneFieldAndTreatsMissingListAsEmpty() {
        // The data holds a two-item list and a JSON null, for the field cases below.
        JsonElement data = JsonParser.parseString("{\"list\":[\"a\",\"b\"],\"info\":null}");
        Observable.just(wrapper("ok", null, null, data))
                .compose(ApiService.extractField("list", new TypeToken<List<String>>() {
                })).test().assertValue(java.util.Arrays.asList("a", "b"));

        // A field that is missing, asked for as a list, yields an empty list rather than an error.
        Observable.just(wrapper("ok", null, null, data))
                .compose(ApiService.extractField("missing", new TypeToken<List<String>>() {
                })).test().assertValue(java.util.Collections.<String>emptyList());

        // A field holding JSON null, asked for as a String, fails with code "-1".
        assertEquals("-1", apiError(Observable.just(wrapper("ok", null, null, data))
                .compose(ApiService.extractField("info", new TypeToken<String>() {
                }))).code);
    }
}
