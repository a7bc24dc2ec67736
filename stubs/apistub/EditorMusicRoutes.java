package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the API server stand-in ({@link ApiServer}), for the editor's music and voice menus:
 * music categories (table "music_categories": id, name, cover), songs (table "musics": id,
 * song_name, song_time, cover, song_url, nick_name, category_id, recommend) listed by category,
 * recommended or found by name; the local music agreement (agreed per user); voice categories
 * (table "voice_categories": category_id, name), tones (table "voice_tones": tone_id, name, icon,
 * voice, category_id) and a speech token. Lists are paged by "page"/"pagesize".
 */
public final class EditorMusicRoutes {

    public static void register() {
        ApiServer.route("Video/get_music_category_list", call ->
                list(new ArrayList<>(call.state.table("music_categories"))));
        ApiServer.route("Video/get_video_music_list", call ->
                list(page(where(call, "musics", "category_id", call.require("category")), call)));
        ApiServer.route("Video/get_music_recommend_list", call ->
                list(page(where(call, "musics", "recommend", "true"), call)));
        ApiServer.route("Video/get_music_search_list", call -> {
            String word = call.require("key_word");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject o : new ArrayList<>(call.state.table("musics"))) {
                if (o.get("song_name").getAsString().contains(word)) found.add(o);
            }
            return list(page(found, call));
        });
        ApiServer.route("ShortVideoEditor/get_agreement", call -> {
            JsonObject info = new JsonObject();
            info.addProperty("status", call.state.table("music_agreements").stream()
                    .anyMatch(o -> o.get("user_id").getAsString().equals(String.valueOf(call.userId()))) ? 1 : 0);
            info.addProperty("agreement_url", call.server.url() + "agreement/music.html");
            return info;
        });
        ApiServer.route("ShortVideoEditor/save_agree", call -> {
            JsonObject agreed = new JsonObject();
            agreed.addProperty("user_id", String.valueOf(call.userId()));
            call.state.table("music_agreements").add(agreed);
            JsonObject data = new JsonObject();
            data.addProperty("result", 1);
            return data;
        });
        ApiServer.route("ContentVideo/get_voice_category", call ->
                list(new ArrayList<>(call.state.table("voice_categories"))));
        ApiServer.route("ContentVideo/get_video_tone_list", call ->
                list(page(where(call, "voice_tones", "category_id", call.require("category_id")), call)));
        ApiServer.route("ContentVideo/get_voice_token", call -> {
            JsonObject info = new JsonObject();
            info.addProperty("token", "voice-" + call.state.nextId());
            info.addProperty("expire", System.currentTimeMillis() + 3_600_000L);
            JsonObject data = new JsonObject();
            data.add("info", info);
            return data;
        });
    }

    private static List<JsonObject> where(ApiServer.Call call, String table, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : new ArrayList<>(call.state.table(table))) {
            if (o.has(field) && value.equals(o.get(field).getAsString())) found.add(o);
        }
        return found;
    }

    private static List<JsonObject> page(List<JsonObject> items, ApiServer.Call call) {
        String p = call.param("page");
        String s = call.param("pagesize");
        int page = p == null ? 1 : Integer.parseInt(p);
        int size = s == null ? 30 : Integer.parseInt(s);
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

    private EditorMusicRoutes() {
    }
}
