package apistub;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Part of the API server stand-in ({@link ApiServer}): the requests of the start part. The app-log
 * service (applog2: whether this user's logs are wanted, their upload token, the uploaded files'
 * keys) and the BI reporting endpoints. An app-log record is a row of the "app_log" table with
 * user_id, act_id, sync_flag and log_date; none means sync_flag 0.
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
