package apistub;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Part of the API server stand-in ({@link ApiServer}): the requests of the photo component. Adding
 * a custom emoticon stores it in the caller's "emoticons" table; the first-coupon query answers
 * from the "coupons" table (empty: no coupon).
 */
public final class ComponentRoutes {

    public static void register() {
        ApiServer.route("Emoticons/add_customize_emotions", call -> {
            call.user();
            JsonObject emoticon = new JsonObject();
            emoticon.addProperty("emoticons_id", call.state.nextId());
            emoticon.addProperty("title", "");
            emoticon.addProperty("emoticons_url", call.require("emoticons_url"));
            emoticon.addProperty("show_url", call.require("emoticons_url"));
            emoticon.addProperty("width", Float.parseFloat(call.require("width")));
            emoticon.addProperty("height", Float.parseFloat(call.require("height")));
            emoticon.addProperty("user_id", call.userId());
            List<JsonObject> rows = call.state.table("emoticons");
            synchronized (rows) {
                rows.add(emoticon);
            }
            return emoticon;
        });
        ApiServer.route("ChumanShop/get_first_cs_coupon_info", call -> {
            List<JsonObject> rows = call.state.table("coupons");
            synchronized (rows) {
                return rows.isEmpty() ? new JsonObject() : rows.get(0);
            }
        });
    }

    private ComponentRoutes() {
    }
}
