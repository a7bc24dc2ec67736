/*
 * Registers handlers on the ApiServer router for the config server, device installs, user profiles
 * and Qiniu-style file storage; they read and write the call.state maps (devices, tokens, users,
 * files) and the static privateKeys set. App/install runs before the device calls: it creates or
 * reuses a device record and guest user under an install token, which device() then looks up.
 * uploadToken builds a base64 policy holding the bucket and a one-hour deadline, signed by
 * HMAC-SHA1 with SECRET. The form upload stores a file only when verifyToken returns a bucket, and
 * records private-bucket keys. A download of a private key then needs the e and token values that
 * App/qiniu_private_url produces.
 */
package apistub;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Part of the API server stand-in ({@link ApiServer}), for the data layer: the config server
 * (which hands out this server as the API, file, BI and app-log hosts), install and device records
 * (each with the guest user issued to it), user info and profile edits, the app config, and the Qiniu hosts
 * (upload tokens, form upload storing the file under its key, downloads, file info, private URLs,
 * deletion).
 */
public final class DataRemoteRoutes {
    static final String ACCESS_KEY = "apistub";
    private static final byte[] SECRET = "apistub-secret".getBytes(StandardCharsets.UTF_8);
    static final String PUBLIC_BUCKET = "public";
    static final String PRIVATE_BUCKET = "private";
    /** Keys uploaded to the private bucket: served only with a valid private-URL token. */
    private static final Set<String> privateKeys = ConcurrentHashMap.newKeySet();

    public static void register() {
        // The config server: tells the app where its API and file hosts are (this server).
        ApiServer.route("GET /config.php", call -> {
            JsonObject info = new JsonObject();
            info.addProperty("api", call.server.url());
            info.addProperty("qiniu_server", filesUrl(call));
            info.addProperty("qiniu_public", filesUrl(call));
            info.addProperty("ai_img_server", filesUrl(call));
            info.addProperty("short_video_url", filesUrl(call));
            // BI reports and server time (StartRoutes), and the app-log service.
            info.addProperty("bi_server", call.server.url());
            info.addProperty("bi_server_v2", call.server.url() + "apm/v2");
            info.addProperty("bi_server_time", call.server.url() + "timestamp");
            info.addProperty("log_server", call.server.url());
            info.addProperty("version", call.param("version"));
            for (Map.Entry<String, com.google.gson.JsonElement> e : call.state.config.entrySet()) {
                if (!info.has(e.getKey())) info.add(e.getKey(), e.getValue());
            }
            return info;
        });
        ApiServer.route("App/config", call -> call.state.config);
        // QR codes found in uploaded images: allowed unless stored in the "blocked_codes" table.
        ApiServer.route("ContentReview/check_code_info", call -> {
            String content = call.require("content");
            boolean blocked = false;
            for (JsonObject code : call.state.table("blocked_codes")) {
                blocked |= content.equals(str(code, "content"));
            }
            JsonObject data = new JsonObject();
            data.addProperty("flag", !blocked);
            return data;
        });

        ApiServer.route("App/install", call -> {
            String deviceToken = call.param("device_token");
            // The same device installing again (a new start, a logout) gets its record back, signed
            // out to the guest user issued to it.
            for (Map.Entry<String, JsonObject> d : call.state.devices.entrySet()) {
                if (deviceToken != null && deviceToken.equals(str(d.getValue(), "device_token"))) {
                    String guest = str(d.getValue(), "guest_id");
                    call.state.tokens.put(d.getKey(), guest);
                    return installResult(d.getKey(), guest);
                }
            }
            String token = "it" + call.state.nextId();
            JsonObject device = new JsonObject();
            for (String f : new String[]{"device_brand", "device_token", "device_type", "device_model", "language", "marketing_channel"}) {
                device.addProperty(f, call.param(f));
            }
            call.state.devices.put(token, device);
            String userId = call.state.nextId();
            device.addProperty("guest_id", userId);
            JsonObject user = new JsonObject();
            user.addProperty("user_id", userId);
            user.addProperty("nickname", "游客" + userId);
            user.addProperty("avatar", "");
            user.addProperty("created", String.valueOf(System.currentTimeMillis() / 1000));
            user.addProperty("follows_count", 0);
            user.addProperty("fans_count", 0);
            call.state.users.put(userId, user);
            call.state.tokens.put(token, userId);
            return installResult(token, userId);
        });
        ApiServer.route("App/set_device_push_id", call -> {
            device(call).addProperty("app_push_id", call.require("app_push_id"));
            return new JsonObject();
        });
        ApiServer.route("App/set_new_device_token", call -> {
            JsonObject device = device(call);
            device.addProperty("app_device_id", call.param("app_device_id"));
            device.addProperty("sydelia_device_id", call.param("sydelia_device_id"));
            return new JsonObject();
        });

        ApiServer.route("User/user_info", call -> {
            String userId = call.param("user_id");
            JsonObject user = userId == null || userId.isEmpty() ? call.user() : call.state.users.get(userId);
            if (user == null) throw new ApiServer.Fail("error_303", "用户不存在");
            JsonObject profile = user.deepCopy();
            profile.remove("password");
            JsonObject info = new JsonObject();
            info.add("profile", profile);
            info.add("follows_count", user.get("follows_count"));
            info.add("fans_count", user.get("fans_count"));
            return info;
        });
        ApiServer.Handler edit = call -> {
            JsonObject user = call.user();
            String nickname = call.param("nickname");
            if (nickname != null && !nickname.isEmpty() && call.state.users.values().stream()
                    .anyMatch(other -> other != user && nickname.equals(str(other, "nickname")))) {
                throw new ApiServer.Fail("error_375", "昵称已被使用");
            }
            for (Map.Entry<String, String> f : call.form.entrySet()) {
                if (!f.getKey().equals("version")) user.addProperty(f.getKey(), f.getValue());
            }
            return new JsonObject();
        };
        ApiServer.route("User/user_edit", edit);
        ApiServer.route("User/user_edit_for_register", edit);
        ApiServer.route("NetEase/get_user_info", call -> {
            JsonObject user = call.user();
            JsonObject bind = new JsonObject();
            bind.addProperty("chumanNumber", str(user, "user_id"));
            bind.addProperty("createTime", str(user, "created"));
            bind.addProperty("level", str(user, "level"));
            JsonObject way = new JsonObject(); // the bindings, as UserBindDetail reads them
            way.addProperty("bindPhone", user.has("mobile") && !str(user, "mobile").isEmpty() ? 1 : 0);
            bind.add("registerWay", way);
            return bind;
        });
        ApiServer.route("User/random_nickname", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("nickname", "咕咕" + call.state.nextId());
            return data;
        });
        ApiServer.route("User/status", call -> {
            JsonObject user = call.user();
            JsonObject status = new JsonObject();
            status.addProperty("is_mobile_bound", user.has("mobile") && !str(user, "mobile").isEmpty() ? 1 : 0);
            status.addProperty("has_real_auth", user.has("real_name") ? 1 : 0);
            return status;
        });

        // Qiniu tokens: "ak:sign:policy" as the Qiniu SDK parses them, signed with this server's key.
        ApiServer.route("App/qiniu_grant_token", call -> uploadToken(call, PUBLIC_BUCKET));
        ApiServer.route("App/qiniu_image_token", call -> uploadToken(call, PUBLIC_BUCKET));
        ApiServer.route("App/qiniu_video_token", call -> uploadToken(call, PUBLIC_BUCKET));
        ApiServer.route("App/qiniu_private_token", call -> uploadToken(call, PRIVATE_BUCKET));
        ApiServer.route("App/qiniu_private_url", call -> {
            String key = call.require("fileName");
            long deadline = System.currentTimeMillis() / 1000 + 3600;
            String url = filesUrl(call) + key + "?e=" + deadline;
            JsonObject data = new JsonObject();
            data.addProperty("url", url + "&token=" + ACCESS_KEY + ":" + sign(url));
            return data;
        });
        ApiServer.route("App/qiniu_delete_file", call -> {
            String key = call.require("key");
            if (key.startsWith(filesUrl(call))) key = key.substring(filesUrl(call).length());
            if (call.state.files.remove(key) == null) throw new ApiServer.Fail("error_404", "文件不存在");
            privateKeys.remove(key);
            return new JsonObject();
        });

        // Qiniu form upload (the SDK posts token, key and file to its upload host).
        ApiServer.route("POST /", call -> {
            ApiServer.Part file = call.files.get("file");
            String bucket = verifyToken(call.param("token"));
            if (bucket == null) return qiniuError(401, "bad token");
            if (file == null) return qiniuError(400, "file is empty");
            // Qiniu answers a form upload with the file's etag as hash, and uses that etag as the
            // key when none is posted; this stub uses the MD5 hex digest for both.
            String hash = md5(file.data);
            String key = call.param("key") != null ? call.param("key") : hash;
            call.state.files.put(key, file.data);
            if (PRIVATE_BUCKET.equals(bucket)) privateKeys.add(key); else privateKeys.remove(key);
            JsonObject answer = new JsonObject();
            answer.addProperty("key", key);
            answer.addProperty("hash", hash);
            return ApiServer.Raw.json(200, answer).header("X-Reqid", "apistub" + call.state.nextId());
        });
        // Downloads of stored files; "?qhash/md5" answers the file's hash and size.
        ApiServer.route("GET /files/*", call -> {
            String key = call.path.substring("/files/".length());
            byte[] data = call.state.files.get(key);
            if (data == null) return qiniuError(404, "no such file or directory");
            if (call.rawQuery.startsWith("qhash/md5")) {
                JsonObject info = new JsonObject();
                info.addProperty("hash", md5(data));
                info.addProperty("fsize", data.length);
                return ApiServer.Raw.json(200, info);
            }
            if (privateKeys.contains(key)) {
                String e = call.query.get("e");
                String token = call.query.get("token");
                String url = filesUrl(call) + key + "?e=" + e;
                if (e == null || token == null || Long.parseLong(e) < System.currentTimeMillis() / 1000
                        || !token.equals(ACCESS_KEY + ":" + sign(url))) {
                    return qiniuError(401, "bad token");
                }
            }
            String range = call.header("Range");
            if (range != null && range.startsWith("bytes=")) {
                String[] bounds = range.substring(6).split("-", -1);
                int from = Integer.parseInt(bounds[0]);
                int to = bounds[1].isEmpty() ? data.length - 1 : Math.min(data.length - 1, Integer.parseInt(bounds[1]));
                if (from >= data.length) return new ApiServer.Raw(416, "text/plain", new byte[0]);
                return new ApiServer.Raw(206, "application/octet-stream", java.util.Arrays.copyOfRange(data, from, to + 1))
                        .header("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
            }
            return new ApiServer.Raw(200, "application/octet-stream", data).header("ETag", "\"" + etag(data) + "\"");
        });
    }

    /** The download base of stored files, as the app's qiniu_public_url / qiniu_server_url. */
    public static String filesUrl(ApiServer.Call call) {
        return call.server.url() + "files/";
    }

    private static JsonObject installResult(String token, String userId) {
        JsonObject result = new JsonObject();
        result.addProperty("install_token", token);
        result.addProperty("user_id", userId);
        return result;
    }

    private static JsonObject device(ApiServer.Call call) {
        JsonObject device = call.token() == null ? null : call.state.devices.get(call.token());
        if (device == null) throw new ApiServer.Fail("error_888", "设备未安装");
        return device;
    }

    static JsonObject uploadToken(ApiServer.Call call, String bucket) {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", bucket);
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = b64(policy.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject data = new JsonObject();
        data.addProperty("url", filesUrl(call));
        data.addProperty("auth_token", ACCESS_KEY + ":" + sign(encoded) + ":" + encoded);
        return data;
    }

    /** The bucket of a valid, unexpired token, else null. */
    static String verifyToken(String token) {
        if (token == null) return null;
        String[] parts = token.split(":");
        if (parts.length != 3 || !ACCESS_KEY.equals(parts[0]) || !sign(parts[2]).equals(parts[1])) return null;
        JsonObject policy = ApiServer.GSON.fromJson(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8), JsonObject.class);
        if (policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) return null;
        return policy.get("scope").getAsString();
    }

    private static ApiServer.Raw qiniuError(int status, String error) {
        JsonObject body = new JsonObject();
        body.addProperty("error", error);
        return ApiServer.Raw.json(status, body).header("X-Reqid", "apistub-error");
    }

    static String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET, "HmacSHA1"));
            return b64(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Qiniu's file etag: SHA-1 of the content (of each 4 MB block's SHA-1 for larger files). */
    static String etag(byte[] data) {
        try {
            int block = 4 * 1024 * 1024;
            byte[] digest;
            byte prefix;
            if (data.length <= block) {
                digest = MessageDigest.getInstance("SHA-1").digest(data);
                prefix = 0x16;
            } else {
                MessageDigest all = MessageDigest.getInstance("SHA-1");
                for (int from = 0; from < data.length; from += block) {
                    MessageDigest part = MessageDigest.getInstance("SHA-1");
                    part.update(data, from, Math.min(block, data.length - from));
                    all.update(part.digest());
                }
                digest = all.digest();
                prefix = (byte) 0x96;
            }
            byte[] tagged = new byte[digest.length + 1];
            tagged[0] = prefix;
            System.arraycopy(digest, 0, tagged, 1, digest.length);
            return b64(tagged);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private DataRemoteRoutes() {
    }
}
