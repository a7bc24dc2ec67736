package apistub;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Part of the API server stand-in ({@link ApiServer}), for the video editor: the editor info
 * ("ShortVideoEditor/check_easy_template": result, faq_url, watermark_url, the engine licence
 * file's key) from the table "editor_info". The server issues no licence of its own: until one is
 * stored there (with its file under "GET /files/*"), watermark_url is empty and the app refuses to
 * start the editor.
 */
public final class EditorMainRoutes {

    public static void register() {
        ApiServer.route("ShortVideoEditor/check_easy_template", call -> {
            List<JsonObject> stored = call.state.table("editor_info");
            if (!stored.isEmpty()) return stored.get(0);
            JsonObject data = new JsonObject();
            data.addProperty("result", 0);
            data.addProperty("faq_url", "");
            data.addProperty("watermark_url", "");
            return data;
        });
    }

    private EditorMainRoutes() {
    }
}
