package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the API server stand-in ({@link ApiServer}), for the editor's captions, filters and
 * transitions: caption styles (table "caption_styles"), filter categories (table
 * "filter_categories", by "type") and the filter effects of a category (table
 * "special_effects", by "category_id"), transition categories (table "transition_categories")
 * and the transitions of a category (table "transitions", by "category_id"); each list is paged
 * by "page" (from 1) and "pagesize". The files they name are served from the stored files.
 */
public final class EditorCaptionRoutes {

    public static void register() {
        ApiServer.route("Video/get_video_subtitle", call -> {
            JsonObject data = list("list", page(all(call, "caption_styles", null, null), call));
            data.addProperty("pageNum", 1);
            return data;
        });
        ApiServer.route("ContentVideo/get_category_list", call ->
                list("list", page(all(call, "filter_categories", "type", call.require("type")), call)));
        ApiServer.route("ContentVideo/get_special_effect_list", call ->
                list("effects", page(all(call, "special_effects", "category_id", call.require("category_id")), call)));
        ApiServer.route("Video/get_transition_category", call ->
                list("list", page(all(call, "transition_categories", null, null), call)));
        ApiServer.route("Video/get_transition_list", call ->
                list("list", page(all(call, "transitions", "category_id", call.require("category_id")), call)));
    }

    private static List<JsonObject> all(ApiServer.Call call, String table, String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : new ArrayList<>(call.state.table(table))) {
            if (key == null || value.equals(o.get(key).getAsString())) found.add(o);
        }
        return found;
    }

    private static List<JsonObject> page(List<JsonObject> items, ApiServer.Call call) {
        int page = Integer.parseInt(call.require("page"));
        int size = Integer.parseInt(call.require("pagesize"));
        int from = Math.min(Math.max(page - 1, 0) * size, items.size());
        return items.subList(from, Math.min(from + size, items.size()));
    }

    private static JsonObject list(String field, List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject o : items) array.add(o);
        JsonObject data = new JsonObject();
        data.add(field, array);
        return data;
    }

    private EditorCaptionRoutes() {
    }
}
