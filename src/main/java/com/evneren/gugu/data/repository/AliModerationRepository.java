/*
 * Repository over the moderation service API with static helpers for hashing and random strings,
 * and the response check used by the scan chain. checkResponse turns an unsuccessful wrapper into
 * an ApiException after reporting it to DataConfig.errorListener when one is set.
 * ScanResultExtractor calls it on every scan response before reading the first result item.
 */
package com.evneren.gugu.data.repository;

import com.evneren.gugu.data.model.ali.AliResponseWrapper;
import com.evneren.gugu.data.remote.api.AliService;
import com.evneren.lib.base.CollectionUtils;
import com.evneren.lib.exception.ApiException;
import com.evneren.lib.data.DataConfig;
import com.evneren.lib.data.response.ApiService;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Random;

public final class AliModerationRepository extends ApiService<AliService> {
    public AliModerationRepository(AliService service) {
        super(service);
    }

    /**
     * Hashes the UTF-8 bytes of message; any exception from obtaining the digest or encoding is
     * printed and an empty array is returned instead of a hash.
     */
    public static byte[] digest(String message) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("");
            digest.update(message.getBytes(Charset.forName("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
        return digest.digest();
    }

    /**
     * Builds a 16-character string, each character taken from the alphabet literal at an index
     * drawn from java.util.Random.
     */
    public static String randomString() {
        Random random = new Random();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            builder.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt(random.nextInt(61)));
        }
        return builder.toString();
    }

    /**
     * Returns normally only when the parsed wrapper reports success; otherwise it always throws.
     */
    static void checkResponse(AliResponseWrapper wrapper) throws ApiException {
        wrapper.parseJsonData();
        if (!wrapper.isSuccess()) {
            ApiException exception;
            if (wrapper.getCode() == 200) {
                // The HTTP call succeeded, so the failure is described by the first scan result
                if (!CollectionUtils.isEmpty(wrapper.getData())) {
                    try {
                        // The first item's code gets a fixed text prefix, and the listener hears
                        // code and message before the exception is built.
                        String code = "ali_responce_" + wrapper.getData().get(0).getCode();
                        String message = wrapper.getData().get(0).getMessage();
                        if (DataConfig.errorListener != null) {
                            DataConfig.errorListener.onError(code, message);
                        }
                        exception = new ApiException(code, message);
                    } catch (Exception e) {
                        // Any failure while reading the first item falls back to code -1 with an
                        // empty message.
                        exception = new ApiException("-1", "");
                    }
                } else {
                    // With no result items, the raw data JSON read as a string becomes the
                    // message, and the listener is not called.
                    exception = new ApiException("-1", "" + wrapper.getDataJson().getAsString());
                }
            } else {
                // Any code other than 200 is reported with the wrapper's own code and message.
                try {
                    String code2 = "" + wrapper.getCode();
                    String message2 = wrapper.getMessage();
                    if (DataConfig.errorListener != null) {
                        DataConfig.errorListener.onError(code2, message2);
                    }
                    exception = new ApiException(code2, message2);
                } catch (Exception e2) {
                    exception = new ApiException("-1", "");
                }
            }
            throw exception;
        }
    }
}
