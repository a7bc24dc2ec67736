package apistub;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Part of the API server stand-in ({@link ApiServer}): the requests of the start part. The app-log
 * service (applog2: whether this user's logs are wanted, their upload token, the uploaded files'
 * keys), the BI reporting endpoints, the register strategy and the teenager alert. An app-log
 * record is a row of the "app_log" table with user_id, act_id, sync_flag and log_date; none means
 * sync_flag 0. The register strategy running is the last row of the "register_strategies" table
 * (act_id, scheme, status); none means no strategy.
 */
public final class StartRoutes {

    public static void register() {
        ApiServer.route("GET /applog/v1/AppLog/get_app_log_info", call -> {
            JsonObject record = appLog(call, call.param("user_id"));
            JsonObject info = new JsonObject();
            info.addProperty("act_id", record == null ? 0 : record.get("act_id").getAsInt());
            info.addProperty("effect_time", "");
            info.addProperty("status", 1);
            info.addProperty("sync_flag", record == null ? 0 : record.get("sync_flag").getAsInt());
            info.addProperty("log_date", record == null ? "" : record.get("log_date").getAsString());
            JsonObject data = new JsonObject();
            data.add("info", info);
            return data;
        });
        ApiServer.route("POST /applog/v1/AppLog/update_app_log_info", call -> {
            JsonObject record = appLog(call, call.require("user_id"));
            if (record == null) throw new ApiServer.Fail("error_404", "no log request for this user");
            record.addProperty("log_file_addr", call.require("log_file_addr"));
            record.addProperty("sync_flag", 0);
            JsonObject data = new JsonObject();
            data.add("info", record);
            return data;
        });
        // The upload token for the log files: a Qiniu token of the public bucket.
        ApiServer.route("App/qiniu_applog_token", call -> DataRemoteRoutes.uploadToken(call, DataRemoteRoutes.PUBLIC_BUCKET));
        // BI events: each batch is kept in the "bi_events" table; the reporter reads "result".
        ApiServer.route("POST /apm/v1", call -> biBatch(call, 1));
        ApiServer.route("POST /apm/v2", call -> biBatch(call, 2));
        // The server clock, in milliseconds, for the reporter's event times.
        ApiServer.route("POST /timestamp", call -> System.currentTimeMillis());

        ApiServer.route("User/reg_abt", call -> {
            List<JsonObject> rows = call.state.table("register_strategies");
            JsonObject strategy = new JsonObject();
            strategy.addProperty("act_id", "");
            strategy.addProperty("scheme", "");
            strategy.addProperty("status", 0);
            synchronized (rows) {
                if (!rows.isEmpty()) {
                    for (java.util.Map.Entry<String, com.google.gson.JsonElement> f : rows.get(rows.size() - 1).entrySet()) {
                        strategy.add(f.getKey(), f.getValue());
                    }
                }
            }
            return strategy;
        });
        // Whether the alert and the setting of the teenager mode show: the app config's
        // teenager_alert_status and teenager_setting_status; whether the caller's parent mode is on:
        // the user's major_status. Each 0 when not set.
        ApiServer.route("App/get_teenager_alert", call -> {
            String userId = call.userId();
            JsonObject user = userId == null ? null : call.state.users.get(userId);
            JsonObject alert = new JsonObject();
            alert.addProperty("setting_status", number(call.state.config, "teenager_setting_status"));
            alert.addProperty("alert_status", number(call.state.config, "teenager_alert_status"));
            alert.addProperty("major_status", user == null ? 0 : number(user, "major_status"));
            return alert;
        });
    }

    private static int number(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsInt() : 0;
    }

    private static JsonObject appLog(ApiServer.Call call, String userId) {
        List<JsonObject> rows = call.state.table("app_log");
        synchronized (rows) {
            for (JsonObject row : rows) {
                if (row.get("user_id").getAsString().equals(userId)) return row;
            }
        }
        return null;
    }

    private static ApiServer.Raw biBatch(ApiServer.Call call, int version) {
        JsonObject batch = new JsonObject();
        batch.addProperty("version", version);
        batch.addProperty("body", new String(call.body, java.nio.charset.StandardCharsets.UTF_8));
        List<JsonObject> rows = call.state.table("bi_events");
        synchronized (rows) {
            rows.add(batch);
        }
        JsonObject result = new JsonObject();
        result.addProperty("code", 0);
        result.addProperty("result", 1);
        return ApiServer.Raw.json(200, result);
    }

    private StartRoutes() {
    }
}
