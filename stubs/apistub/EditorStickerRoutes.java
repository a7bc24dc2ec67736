package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the API server stand-in ({@link ApiServer}), for the editor's sticker motion effects:
 * in/out animations (table "dynamic_effects": material_id, category, uuid, name, icon,
 * special_file) listed by category, and continuous (interlude) animations (table
 * "interlude_effects": material_id, name, icon, dynamic_data), 20 or "pagesize" a page. The
 * files they name are served from the stored files.
 */
public final class EditorStickerRoutes {

    public static void register() {
        ApiServer.route("Video/get_dynamic_material_list", call -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject o : new ArrayList<>(call.state.table("dynamic_effects"))) {
                if (call.require("category").equals(o.get("category").getAsString())) found.add(o);
            }
            return list(page(found, call));
        });
        ApiServer.route("Video/get_process_dynamic_list", call ->
                list(page(new ArrayList<>(call.state.table("interlude_effects")), call)));
    }

    private static List<JsonObject> page(List<JsonObject> items, ApiServer.Call call) {
        int page = Integer.parseInt(call.require("page"));
        int size = Integer.parseInt(call.require("pagesize"));
        int from = Math.min((page - 1) * size, items.size());
        return items.subList(from, Math.min(from + size, items.size()));
    }

    private static JsonObject list(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject o : items) array.add(o);
        JsonObject data = new JsonObject();
        data.add("list", array);
        return data;
    }

    private EditorStickerRoutes() {
    }
}
