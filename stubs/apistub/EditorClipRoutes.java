package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the API server stand-in ({@link ApiServer}), for the editor's clip selection, AI pictures
 * and templates: scene columns (table "scene_columns": column_id, name, menu), their pictures
 * (table "scene_atoms": resatom_id, column_id, title, filename, thumbnail), pure colours (table
 * "pure_colors": color), the editor tab switches (table "editor_tabs": type, scene_id, result),
 * the user's AI pictures (table "ai_pictures": id, user_id, type, model_name, picture_url), the AI
 * page settings by picture type (table "ai_settings") and AI tasks (table "ai_tasks"),
 * template categories (table "tpl_categories": category_id, name) and templates (table
 * "templates": tpl_id, category_id and the template fields). The files they name are served from
 * the stored files ("GET /files/*"). Pure colours and AI settings are filled once from the
 * defaults below.
 */
public final class EditorClipRoutes {

    public static void register() {
        ApiServer.route("CloudPackage/get_category_column", call -> {
            JsonObject data = new JsonObject();
            data.add("column_list", array(where(call, "scene_columns", "menu", call.require("category_id"))));
            return data;
        });
        ApiServer.route("CloudPackage/get_scene_package_info_by_column", call ->
                list(page(where(call, "scene_atoms", "column_id", call.require("column_id")), call)));
        ApiServer.route("CloudPackage/get_pure_color_list", call -> {
            JsonArray colors = new JsonArray();
            for (JsonObject c : pureColors(call)) colors.add(c.get("color").getAsString());
            JsonObject data = new JsonObject();
            data.add("list", colors);
            return data;
        });
        // A tab is offered (result 1) unless the server has switched it off for that scene.
        ApiServer.route("ShortVideoEditor/check_editor_tab", call -> {
            JsonObject data = new JsonObject();
            int result = 1;
            for (JsonObject tab : where(call, "editor_tabs", "scene_id", call.require("scene_id"))) {
                if (call.require("type").equals(tab.get("type").getAsString())) result = tab.get("result").getAsInt();
            }
            data.addProperty("result", result);
            return data;
        });

        ApiServer.route("AI/batch_picture", call -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject p : where(call, "ai_pictures", "user_id", userId(call))) {
                if (call.require("type").equals(p.get("type").getAsString())) mine.add(p);
            }
            return list(page(mine, call));
        });
        ApiServer.route("AI/batch_del_picture", call -> {
            List<JsonObject> table = call.state.table("ai_pictures");
            String userId = userId(call);
            int removed = 0;
            for (String id : call.require("ids").split(",")) {
                for (JsonObject p : new ArrayList<>(table)) {
                    if (id.equals(p.get("id").getAsString()) && userId.equals(p.get("user_id").getAsString())) {
                        table.remove(p);
                        removed++;
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("result", removed > 0 ? 1 : 0);
            return data;
        });

        // AI pictures made from the user's photo. The stand-in runs no model: a task's result is
        // the uploaded picture itself, which joins the user's AI pictures of that type.
        ApiServer.route("AI/get_ai_fixed_text", call -> aiSettings(call, call.require("type")));
        ApiServer.route("AI/deal_picture", call -> {
            JsonObject task = new JsonObject();
            task.addProperty("id", "task" + call.state.nextId());
            task.addProperty("user_id", userId(call));
            for (String f : new String[]{"pic_url", "method", "type", "model_index", "model_name"}) {
                task.addProperty(f, call.require(f));
            }
            call.state.table("ai_tasks").add(task);
            JsonObject data = new JsonObject();
            data.addProperty("id", task.get("id").getAsString());
            return data;
        });
        ApiServer.route("AI/get_picture", call -> {
            List<JsonObject> tasks = where(call, "ai_tasks", "id", call.require("id"));
            if (tasks.isEmpty() || !userId(call).equals(tasks.get(0).get("user_id").getAsString())) {
                throw new ApiServer.Fail("error_7002", "任务不存在");
            }
            JsonObject task = tasks.get(0);
            String picUrl = task.get("pic_url").getAsString();
            if (where(call, "ai_pictures", "id", task.get("id").getAsString()).isEmpty()) {
                JsonObject picture = new JsonObject();
                picture.addProperty("id", task.get("id").getAsString());
                picture.addProperty("user_id", task.get("user_id").getAsString());
                picture.addProperty("type", task.get("type").getAsString());
                picture.addProperty("model_name", task.get("model_name").getAsString());
                picture.addProperty("picture_url", picUrl);
                call.state.table("ai_pictures").add(picture);
            }
            JsonObject result = new JsonObject();
            result.addProperty("code", 1);
            result.addProperty("original_pic_url", picUrl);
            result.addProperty("pic_url", picUrl);
            JsonObject data = new JsonObject();
            data.add("result", result);
            return data;
        });

        ApiServer.route("ContentVideo/get_tpl_category_list", call -> list(call.state.table("tpl_categories")));
        ApiServer.route("ContentVideo/get_tpl_list", call ->
                list(page(where(call, "templates", "category_id", call.require("category_id")), call)));
        ApiServer.route("ContentVideo/get_tpl_info", call -> {
            List<JsonObject> found = where(call, "templates", "tpl_id", call.require("tpl_id"));
            if (found.isEmpty()) throw new ApiServer.Fail("error_7002", "模板已下架");
            JsonObject data = new JsonObject();
            data.add("info", found.get(0));
            return data;
        });
    }

    /** The signed-in caller's id; error_888 for an unknown install token. */
    private static String userId(ApiServer.Call call) {
        return call.user().get("user_id").getAsString();
    }

    private static List<JsonObject> where(ApiServer.Call call, String table, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : new ArrayList<>(call.state.table(table))) {
            if (o.has(field) && o.get(field).getAsString().equals(value)) found.add(o);
        }
        return found;
    }

    private static List<JsonObject> page(List<JsonObject> items, ApiServer.Call call) {
        int page = Integer.parseInt(call.require("page"));
        int size = Integer.parseInt(call.require("pagesize"));
        int from = Math.min((page - 1) * size, items.size());
        return items.subList(from, Math.min(from + size, items.size()));
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject o : items) array.add(o);
        return array;
    }

    private static JsonObject list(List<JsonObject> items) {
        JsonObject data = new JsonObject();
        data.add("list", array(items));
        return data;
    }

    /** The AI page texts and styles of a picture type, filled once from the defaults below. */
    private static synchronized JsonObject aiSettings(ApiServer.Call call, String type) {
        List<JsonObject> found = where(call, "ai_settings", "type", type);
        if (!found.isEmpty()) return found.get(0);
        JsonObject settings = new JsonObject();
        settings.addProperty("type", type);
        settings.addProperty("api_request_time", 20);
        JsonObject edit = new JsonObject();
        edit.addProperty("normal_title", "普通形象");
        edit.addProperty("ai_title", "AI形象");
        settings.add("edit_avatar_page", edit);
        JsonObject list = new JsonObject();
        list.addProperty("face_img_tips", "正脸自拍照片");
        list.addProperty("half_img_tips", "半身无遮挡照片");
        settings.add("pic_list_page", list);
        JsonObject wait = new JsonObject();
        wait.addProperty("wait_title", "正在生成，请稍候");
        wait.addProperty("wait_img", "");
        settings.add("cache_status_toast", wait);
        JsonObject deal = new JsonObject();
        deal.addProperty("title", "选择风格");
        JsonArray styles = new JsonArray();
        JsonObject style = new JsonObject();
        style.addProperty("method", "default");
        style.addProperty("style_name", "默认");
        style.addProperty("model_index", 0);
        style.addProperty("is_default", 1);
        style.addProperty("model_name", "default");
        styles.add(style);
        deal.add("style_list", styles);
        settings.add("pic_deal_page", deal);
        call.state.table("ai_settings").add(settings);
        return settings;
    }

    private static synchronized List<JsonObject> pureColors(ApiServer.Call call) {
        List<JsonObject> table = call.state.table("pure_colors");
        if (table.isEmpty()) {
            for (String color : new String[]{"#F44336", "#FF9800", "#FFEB3B", "#4CAF50", "#2196F3", "#9C27B0", "#795548", "#9E9E9E"}) {
                JsonObject c = new JsonObject();
                c.addProperty("color", color);
                table.add(c);
            }
        }
        return table;
    }

    private EditorClipRoutes() {
    }
}
