package com.evneren.lib.exception;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The texts come through the fixed ids of CoreResources, so this also fails when those ids stop
 * matching the built resources.
 */
@RunWith(RobolectricTestRunner.class)
public class ExceptionMessagesTest {
    @Test
    public void mapsEachKindOfErrorToItsText() {
        assertEquals("未知错误", ExceptionMessages.getErrorMessage(null));
        assertEquals("No such user", ExceptionMessages.getErrorMessage(new ApiException("404", "No such user")));
        assertEquals("数据解析失败",
                ExceptionMessages.getErrorMessage(new JsonParseException(JsonNull.INSTANCE, new RuntimeException())));
        assertEquals("出错了，请重试",
                ExceptionMessages.getErrorMessage(new IllegalStateException("internal detail")));
    }
}
