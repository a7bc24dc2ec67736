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
 * files they name are served from the stored files. Sticker packages (table "sticker_packages",
 * the package JSON the app reads: package_id, cloud_columns_id, discount_cost, type, has_buy,
 * has_new, res_list) are listed by column, looked up by id, their "new" tag cleared, and bought:
 * the billing stand-in hands out free packages (discount_cost 0) and answers every priced one
 * unpaid (error_340, coins lack).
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
        ApiServer.route("CloudPackage/column_package_list", call -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject o : new ArrayList<>(call.state.table("sticker_packages"))) {
                if (call.require("column_id").equals(o.get("cloud_columns_id").getAsString())) found.add(o);
            }
            return list(page(found, call));
        });
        ApiServer.route("CloudPackage/package_info_static", call -> stickerPackage(call, call.require("cloud_package_id")));
        ApiServer.route("Spdiy/spdiy_remove_tag", call -> {
            stickerPackage(call, call.require("package_id")).addProperty("has_new", 0);
            return new JsonObject();
        });
        ApiServer.route("CloudPackage/buy_cloud_package", call -> {
            JsonObject found = stickerPackage(call, call.require("package_id"));
            if (found.get("discount_cost").getAsInt() > 0) throw new ApiServer.Fail("error_340", "金币不足");
            found.addProperty("has_buy", 1);
            JsonObject asset = new JsonObject();
            asset.addProperty("coins", 0);
            asset.addProperty("gems", 0);
            return asset;
        });
    }

    private static JsonObject stickerPackage(ApiServer.Call call, String id) {
        for (JsonObject o : new ArrayList<>(call.state.table("sticker_packages"))) {
            if (id.equals(o.get("package_id").getAsString())) return o;
        }
        throw new ApiServer.Fail("error_404", "package not found");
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
