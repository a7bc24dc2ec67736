/*
 * OneKeyBuyEnvelope is a Gson-mapped wrapper whose okb_info object holds the one-key purchase
 * image, remaining time, price and tag name.
 */
package com.evneren.gugu.data.model.clothing;

import com.google.gson.annotations.SerializedName;

public class OneKeyBuyEnvelope {

    @SerializedName("okb_info")
    public Info info;

    public static class Info {

        @SerializedName("img")
        public String imageUrl;

        /**
         * Read as a long, so values beyond the int range still parse.
         */
        @SerializedName("remaining_time")
        public long remainingTime;

        /**
         * Price is kept as text here, not as a number.
         */
        @SerializedName("price")
        public String price;

        @SerializedName("tag_name")
        public String name;

    }

}
