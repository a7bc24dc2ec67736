/*
 * Feeds raw bodies through GsonConverterFactory's response converter and checks three behaviours.
 * When the status is not ok, data.error_code replaces the message key. A body that does not bind
 * to the requested type surfaces as the library's JsonParseException. A body that is not JSON
 * still has its source closed when conversion throws. The convert helper builds the converter from
 * a TypeToken's full generic type, so a type such as ResponseWrapper<List<String>> is bound
 * together with its element type.
 */
package com.evneren.lib.data.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evneren.lib.data.response.ResponseWrapper;
import com.evneren.lib.exception.JsonParseException;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.ForwardingSource;
import okio.Okio;
import retrofit2.Converter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GsonConverterFactoryTest {
    private final GsonConverterFactory factory = new GsonConverterFactory(new Gson());

    @SuppressWarnings("unchecked")
    private <T> T convert(TypeToken<T> type, String json) throws Exception {
        // The converter is built with no annotations and no Retrofit instance.
        Converter<ResponseBody, ?> converter = factory.responseBodyConverter(type.getType(), new Annotation[0], null);
        return (T) converter.convert(ResponseBody.create(MediaType.parse("application/json"), json));
    }

    @Test
    public void failedResponseTakesErrorCodeFromData() throws Exception {
        // With status "fail", the key server_error gives way to the data's error_code, so
        // coin_lack is expected.
        ResponseWrapper<Object> response = convert(new TypeToken<ResponseWrapper<Object>>() {
        }, "{\"status\":\"fail\",\"message\":{\"key\":\"server_error\",\"message\":\"Try later\"},\"data\":{\"error_code\":\"coin_lack\"}}");
        assertEquals("coin_lack", response.message.key);

        // With status "ok", the data's error_code is left alone, and the key stays "k".
        ResponseWrapper<Object> ok = convert(new TypeToken<ResponseWrapper<Object>>() {
        }, "{\"status\":\"ok\",\"message\":{\"key\":\"k\"},\"data\":{\"error_code\":\"ignored\"}}");
        assertEquals("k", ok.message.key);
    }

    @Test
    public void bodyThatDoesNotBindIsAJsonParseError() throws Exception {
        try {
            // The data is a JSON object, while List<String> is asked for, so binding fails.
            convert(new TypeToken<ResponseWrapper<List<String>>>() {
            }, "{\"status\":\"ok\",\"data\":{\"not\":\"a list\"}}");
            fail("expected JsonParseException");
        } catch (JsonParseException expected) {
        }
    }

    @Test
    public void bodyThatIsNotJsonIsClosed() throws Exception {
        final AtomicBoolean closed = new AtomicBoolean();
        // Wrapping the buffer in a ForwardingSource records whether the converter closes the body.
        ForwardingSource source = new ForwardingSource(new Buffer().writeUtf8("<html>502 Bad Gateway")) {
            @Override
            public void close() throws IOException {
                closed.set(true);
                super.close();
            }
        };
        Converter<ResponseBody, ?> converter = factory.responseBodyConverter(ResponseWrapper.class, new Annotation[0], null);
        try {
            // A content length of -1 marks it unknown; the HTML text cannot be read as JSON.
            converter.convert(ResponseBody.create(MediaType.parse("text/html"), -1, Okio.buffer(source)));
            fail("expected a JSON error");
        } catch (RuntimeException expected) {
        }
        // The body must be closed even though conversion threw.
        assertTrue("response body left open", closed.get());
    }
}
