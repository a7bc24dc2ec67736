package com.evneren.lib.data.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.evneren.lib.data.response.ResponseWrapper;
import com.evneren.lib.exception.JsonParseException2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Converter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GsonConverterFactoryTest {
    private final GsonConverterFactory factory = new GsonConverterFactory(new Gson());

    @SuppressWarnings("unchecked")
    private <T> T convert(TypeToken<T> type, String json) throws Exception {
        Converter<ResponseBody, ?> converter = factory.responseBodyConverter(type.getType(), new Annotation[0], null);
        return (T) converter.convert(ResponseBody.create(MediaType.parse("application/json"), json));
    }

    @Test
    public void failedResponseTakesErrorCodeFromData() throws Exception {
        ResponseWrapper<Object> response = convert(new TypeToken<ResponseWrapper<Object>>() {
        }, "{\"status\":\"fail\",\"message\":{\"key\":\"server_error\",\"message\":\"Try later\"},\"data\":{\"error_code\":\"coin_lack\"}}");
        assertEquals("coin_lack", response.message.key);

        ResponseWrapper<Object> ok = convert(new TypeToken<ResponseWrapper<Object>>() {
        }, "{\"status\":\"ok\",\"message\":{\"key\":\"k\"},\"data\":{\"error_code\":\"ignored\"}}");
        assertEquals("k", ok.message.key);
    }

    @Test
    public void bodyThatDoesNotBindIsAJsonParseError() throws Exception {
        try {
            convert(new TypeToken<ResponseWrapper<List<String>>>() {
            }, "{\"status\":\"ok\",\"data\":{\"not\":\"a list\"}}");
            fail("expected JsonParseException2");
        } catch (JsonParseException2 expected) {
        }
    }
}
