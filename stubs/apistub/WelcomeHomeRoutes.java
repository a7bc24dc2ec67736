package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Part of the API server stand-in ({@link ApiServer}), for the welcome and home-user parts:
 * phone check, SMS codes, registration, password and SMS-code login, third-party accounts, the
 * signed-in user's profile, phone binding and gold-gem switch, the home feed (banners, my videos, recommendations,
 * a user's videos), the short-video settings, version info and the update alert. Users are the
 * server's {@code users}; a login binds the caller's install token to the user.
 * Tables: {@code sms_codes} (phone, code), {@code banners}, {@code short_videos} (the videos
 * {@link WebDetailPublishRoutes} publishes and shows, with {@code user_id}), {@code recommend_rounds}
 * (where each caller is in the recommendations), {@code versions} (the version_info answers, newest last), {@code update_alerts}.
 */
public final class WelcomeHomeRoutes {
    private static final Random RANDOM = new Random();

    public static void register() {
        ApiServer.route("User/check_phone", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("check_flag", userByMobile(call, call.require("phone_num")) != null);
            return data;
        });
        ApiServer.route("User/get_verified", call -> {
            String phone = call.require("phone_num");
            String code = String.valueOf(100000 + RANDOM.nextInt(900000));
            synchronized (call.state.table("sms_codes")) {
                call.state.table("sms_codes").removeIf(c -> phone.equals(str(c, "phone")));
                JsonObject record = new JsonObject();
                record.addProperty("phone", phone);
                record.addProperty("code", code);
                call.state.table("sms_codes").add(record);
            }
            return new JsonObject();
        });
        ApiServer.route("User/new_register", call -> {
            String phone = call.require("phone_num");
            checkCode(call, phone, call.require("check_code"));
            if (userByMobile(call, phone) != null) throw new ApiServer.Fail("error_301", "该手机号已注册");
            JsonObject user = newUser(call);
            user.addProperty("mobile", phone);
            user.addProperty("password", call.require("pwd"));
            return new JsonObject();
        });
        ApiServer.route("User/login", call -> {
            JsonObject user = userByMobile(call, call.require("user"));
            if (user == null || !call.require("password").equals(str(user, "password"))) {
                throw new ApiServer.Fail("error_302", "账号或密码错误");
            }
            return login(call, user, false);
        });
        ApiServer.route("User/smscode_login", call -> {
            String phone = call.require("mobile");
            checkCode(call, phone, call.require("smscode"));
            JsonObject user = userByMobile(call, phone);
            boolean isNew = user == null;
            if (isNew) {
                user = newUser(call);
                user.addProperty("mobile", phone);
            }
            return login(call, user, isNew);
        });
        // Third-party accounts: bind_account records the account, thirdparty_login signs its user in.
        ApiServer.route("User/bind_account", call -> {
            String name = call.require("name");
            String username = call.require("username");
            JsonObject user = userByAccount(call, name, username);
            if (user == null) {
                user = newUser(call);
                String[] display = call.param("user_token") == null ? new String[0] : call.param("user_token").split("::", 2);
                if (display.length == 2) {
                    user.addProperty("avatar", display[0]);
                    user.addProperty("nickname", display[1]);
                }
                JsonArray accounts = new JsonArray();
                JsonObject account = new JsonObject();
                account.addProperty("name", name);
                account.addProperty("username", username);
                account.addProperty("token", call.param("session_token"));
                accounts.add(account);
                user.add("accounts", accounts);
            }
            return new JsonObject();
        });
        ApiServer.route("User/thirdparty_login", call -> {
            JsonObject user = userByAccount(call, call.require("name"), call.require("username"));
            if (user == null) throw new ApiServer.Fail("error_303", "用户不存在");
            return login(call, user, false);
        });
        ApiServer.route("User/user_profile_lite", call -> profile(call.user()));
        ApiServer.route("User/is_guide_user", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("result", call.user().has("guide") ? str(call.user(), "guide") : "0");
            return data;
        });
        ApiServer.route("User/get_bind_phone_status", call -> {
            JsonObject user = call.user();
            JsonObject data = new JsonObject();
            data.addProperty("bind_status", str(user, "mobile").isEmpty() ? 0 : 1);
            data.addProperty("phone_num", str(user, "mobile"));
            return data;
        });
        ApiServer.route("Club/club_home_page", call -> new JsonObject());
        // The gold-gem auto-exchange switch (the error_1702 dialog's 确定): the one field is the flag now set.
        ApiServer.route("User/set_gold_gem_switch", call -> {
            JsonObject user = call.user();
            user.addProperty("allow_gold_gem", Integer.parseInt(call.require("set_flag")));
            JsonObject data = new JsonObject();
            data.add("allow_gold_gem", user.get("allow_gold_gem"));
            return data;
        });
        // The avatar edit answers the saved path, which the profile editor reads back.
        ApiServer.route("User/user_edit_avatar", call -> {
            call.user().addProperty("avatar", call.require("avatar"));
            JsonObject data = new JsonObject();
            data.addProperty("avatar", call.require("avatar"));
            return data;
        });

        // Home feed.
        ApiServer.route("App/get_home_banner", call -> {
            JsonArray banners = new JsonArray();
            for (JsonObject b : new ArrayList<>(call.state.table("banners"))) banners.add(b);
            return banners;
        });
        ApiServer.route("Video/get_my_short_video_list", call -> {
            String me = call.userId();
            // The home asks the first page of my videos on each refresh, before the recommendations.
            if ("1".equals(call.param("page"))) endRound(call);
            return page(call, videos(call, v -> me != null && me.equals(str(v, "user_id"))));
        });
        ApiServer.route("Video/get_recommend_short_video_list", call -> {
            String me = call.userId();
            JsonObject data = recommendations(call, videos(call, v -> me == null || !me.equals(str(v, "user_id"))));
            data.addProperty("act_id", call.param("scene_id"));
            return data;
        });
        ApiServer.route("Video/user_video_list", call -> {
            String uid = "1".equals(call.param("type")) ? call.userId() : call.require("user_id");
            return page(call, videos(call, v -> uid != null && uid.equals(str(v, "user_id"))));
        });
        // A real server always answers act_id ("" when no act is on).
        ApiServer.route("Video/check_show_tab", call -> {
            JsonObject data = setting(call, "act_id", "status");
            if (!data.has("act_id")) data.addProperty("act_id", "");
            return data;
        });
        ApiServer.route("Video/check_show_editor", call -> setting(call, "act_id", "scheme", "status"));
        ApiServer.route("Video/is_white_list", call -> setting(call, "video_type", "min_time", "max_time", "max_size"));

        // Upgrade.
        ApiServer.route("Lite/version_info", call -> {
            List<JsonObject> versions = call.state.table("versions");
            if (versions.isEmpty()) {
                JsonObject none = new JsonObject();
                none.addProperty("status", 0);
                return none;
            }
            return versions.get(versions.size() - 1);
        });
        ApiServer.route("UpdateAlert/get_update_alert_info", call -> {
            String version = call.param("download_version");
            for (JsonObject alert : new ArrayList<>(call.state.table("update_alerts"))) {
                if (version == null || version.equals(str(alert, "download_version"))) return alert;
            }
            throw new ApiServer.Fail("error_404", "没有更新信息");
        });
    }

    /** Signs the caller's install token in as the user; the JMData answer of the login calls. */
    private static JsonObject login(ApiServer.Call call, JsonObject user, boolean isNew) {
        String token = call.token();
        if (token != null) call.state.tokens.put(token, str(user, "user_id"));
        JsonObject data = new JsonObject();
        data.addProperty("new_user", isNew ? 1 : 0);
        data.add("profile", profile(user));
        data.add("accounts", user.has("accounts") ? user.get("accounts") : new JsonArray());
        return data;
    }

    private static JsonObject profile(JsonObject user) {
        JsonObject profile = user.deepCopy();
        profile.remove("accounts");
        return profile;
    }

    private static JsonObject newUser(ApiServer.Call call) {
        String userId = call.state.nextId();
        JsonObject user = new JsonObject();
        user.addProperty("user_id", userId);
        user.addProperty("chuman_id", userId);
        user.addProperty("nickname", "");
        user.addProperty("avatar", "");
        user.addProperty("follows_count", 0);
        user.addProperty("fans_count", 0);
        call.state.users.put(userId, user);
        return user;
    }

    private static void checkCode(ApiServer.Call call, String phone, String code) {
        for (JsonObject c : new ArrayList<>(call.state.table("sms_codes"))) {
            if (phone.equals(str(c, "phone")) && code.equals(str(c, "code"))) return;
        }
        throw new ApiServer.Fail("error_305", "验证码错误");
    }

    private static JsonObject userByMobile(ApiServer.Call call, String mobile) {
        for (JsonObject user : call.state.users.values()) {
            if (mobile.equals(str(user, "mobile"))) return user;
        }
        return null;
    }

    private static JsonObject userByAccount(ApiServer.Call call, String name, String username) {
        for (JsonObject user : call.state.users.values()) {
            if (!user.has("accounts")) continue;
            for (com.google.gson.JsonElement a : user.getAsJsonArray("accounts")) {
                JsonObject account = a.getAsJsonObject();
                if (name.equals(str(account, "name")) && username.equals(str(account, "username"))) return user;
            }
        }
        return null;
    }

    private interface VideoFilter {
        boolean test(JsonObject video);
    }

    /** The videos not deleted that pass the filter, as the app reads them. */
    private static List<JsonObject> videos(ApiServer.Call call, VideoFilter filter) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject v : new ArrayList<>(call.state.table("short_videos"))) {
            if (filter.test(v) && !String.valueOf(WebDetailPublishRoutes.DELETED).equals(str(v, "status"))) {
                result.add(WebDetailPublishRoutes.videoInfo(call, v));
            }
        }
        return result;
    }

    /** {"list": the page'th slice of pagesize} (pages counted from 1). */
    private static JsonObject page(ApiServer.Call call, List<JsonObject> all) {
        int page = Math.max(1, Integer.parseInt(call.param("page") == null ? "1" : call.param("page")));
        return slice(call, all, page - 1);
    }

    /**
     * The recommendations, paged as the app numbers the pages: from 0 after a recommend refresh,
     * from 1 after a feed refresh. The first page after a refresh ended the round (or one below the
     * round's first) starts the list over; any other page is answered by its number in the round, as
     * a server pages, so a page asked again gets the same page, not the list over.
     */
    private static JsonObject recommendations(ApiServer.Call call, List<JsonObject> all) {
        int page = Integer.parseInt(call.param("page") == null ? "1" : call.param("page"));
        String caller = String.valueOf(call.token());
        List<JsonObject> rounds = call.state.table("recommend_rounds");
        int index;
        synchronized (rounds) {
            JsonObject round = null;
            for (JsonObject r : rounds) {
                if (caller.equals(str(r, "caller"))) round = r;
            }
            if (round == null) {
                round = new JsonObject();
                round.addProperty("caller", caller);
                rounds.add(round);
            }
            if (!round.has("first") || page < round.get("first").getAsInt()) round.addProperty("first", page);
            index = page - round.get("first").getAsInt();
        }
        return slice(call, all, index);
    }

    /** Forgets where the caller is in the recommendations: its next page starts them over. */
    private static void endRound(ApiServer.Call call) {
        String caller = String.valueOf(call.token());
        call.state.table("recommend_rounds").removeIf(r -> caller.equals(str(r, "caller")));
    }

    /** {"list": the index'th slice of pagesize} (counted from 0). */
    private static JsonObject slice(ApiServer.Call call, List<JsonObject> all, int index) {
        int size = Integer.parseInt(call.param("pagesize") == null ? "30" : call.param("pagesize"));
        JsonArray list = new JsonArray();
        for (int i = index * size; i < Math.min(all.size(), (index + 1) * size); i++) list.add(all.get(i));
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /** The named fields of the server config (App/config), as one object. */
    private static JsonObject setting(ApiServer.Call call, String... fields) {
        JsonObject data = new JsonObject();
        for (String f : fields) {
            if (call.state.config.has(f)) data.add(f, call.state.config.get(f));
        }
        return data;
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private WelcomeHomeRoutes() {
    }
}
