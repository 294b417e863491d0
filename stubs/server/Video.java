/*
 * Registers the video routes on the given HospitalServer and keeps all their state in two
 * in-memory maps that start empty on each run. The user routes look a username up as the signed-in
 * user or a seeded doctor and add the device token it last bound. The param routes build a login
 * from the seed's video_sdk_app_id and an Apps signature. The info, reminder and status posts fill
 * a per-conversation record that is created the first time its id is used.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import static server.HospitalServer.GATEWAY;
import static server.Records.str;

/**
 * Part of the stand-in hospital API ({@link HospitalServer}). The video service's paths
 * (VideoApiService): users' video logins (the same signatures as {@link Apps}), the device tokens
 * users bound to a conversation's video room, the rooms' video status and online reminders.
 */
class Video {
    private final HospitalServer server;
    private final Apps apps;
    /** username -> the device token it last bound */
    private final Map<String, String> deviceTokens = new HashMap<>();
    /** conversation id -> the bound video info of each username, the status and the reminders */
    private final Map<String, JsonObject> conversations = new HashMap<>();

    Video(HospitalServer server, Apps apps) {
        this.server = server;
        this.apps = apps;
        Accounts accounts = server.accounts;
        server.route("GET", GATEWAY + "user/device/token", r -> {
            JsonObject user = user(r.required("username", "缺少用户"), accounts.user(r));
            if (user == null) throw new HospitalServer.ApiError(404, "用户不存在");
            user.addProperty("sign", apps.sign(str(user, "username")));
            return user;
        });
        server.route("POST", GATEWAY + "user/device/token/batch", r -> {
            JsonObject me = accounts.user(r);
            JsonArray users = new JsonArray();
            for (JsonElement username : r.json.getAsJsonArray()) {
                JsonObject user = user(username.getAsString(), me);
                if (user != null) users.add(user);
            }
            return users;
        });
        server.route("GET", GATEWAY + "user/param/video", r -> {
            accounts.user(r);
            return login(r.required("to_username", "缺少用户"));
        });
        server.route("GET", GATEWAY + "user/param/video/v2", r -> {
            accounts.user(r);
            return params(r.required("from_username", "缺少用户"), r.required("to_username", "缺少用户"));
        });
        HospitalServer.Handler batch = r -> {
            accounts.user(r);
            JsonArray usernames = r.object().getAsJsonArray("usernames");
            String[] names = new String[usernames == null ? 0 : usernames.size()];
            for (int i = 0; i < names.length; i++) names[i] = usernames.get(i).getAsString();
            return params(names);
        };
        server.route("POST", GATEWAY + "user/param/video/batch", batch);
        server.route("POST", GATEWAY + "user/param/video/batch/by_device_token", batch);
        server.route("POST", GATEWAY + "custom/tencent/video/info", r -> {
            String username = str(accounts.user(r), "username");
            JsonObject info = r.object();
            String token = r.required("device_token", "缺少设备号");
            deviceTokens.put(username, token);
            conversation(r.required("conversation_id", "缺少会话")).getAsJsonObject("members").add(username, info);
            return null;
        });
        server.route("POST", GATEWAY + "custom/reminder/getNewDeviceToken/(.+)", r -> {
            accounts.user(r);
            JsonArray tokens = new JsonArray();
            for (Map.Entry<String, JsonElement> m : conversation(r.path(1)).getAsJsonObject("members").entrySet()) {
                JsonObject token = new JsonObject();
                token.addProperty("username", m.getKey());
                token.addProperty("device_token", deviceTokens.get(m.getKey()));
                tokens.add(token);
            }
            return tokens;
        });
        server.route("POST", GATEWAY + "custom/reminder/online/(.+)", r -> {
            conversation(r.path(1)).getAsJsonArray("reminders").add(str(accounts.user(r), "username"));
            return null;
        });
        server.route("POST", GATEWAY + "custom/message/video/status", r -> {
            accounts.user(r);
            conversation(r.required("conversation_id", "缺少会话")).addProperty("video_status", r.required("video_status", "缺少状态"));
            return null;
        });
    }

    /** A doctor of seed.json or the signed-in user by username, as UserBean reads it, with its device token, or null. */
    private JsonObject user(String username, JsonObject me) {
        JsonObject user = username.equals(str(me, "username")) ? Accounts.view(me) : null;
        JsonArray doctors = server.where("doctors", "username", username);
        if (user == null && doctors.size() > 0) user = doctors.get(0).getAsJsonObject().deepCopy();
        if (user == null) return null;
        user.addProperty("device_token", deviceTokens.get(username));
        return user;
    }

    /** A user's login to the video service, as CommonVideoParam reads it. */
    private JsonObject login(String username) {
        JsonObject login = new JsonObject();
        login.addProperty("userId", username);
        login.addProperty("sdkAppId", str(server.seed, "video_sdk_app_id"));
        login.addProperty("userSig", apps.sign(username));
        return login;
    }

    /** CommonVideoParamsV2: each user's login as a JSON string. */
    private JsonObject params(String... usernames) {
        JsonArray param = new JsonArray();
        for (String username : usernames) param.add(login(username).toString());
        JsonObject params = new JsonObject();
        params.add("param", param);
        return params;
    }

    private JsonObject conversation(String id) {
        return conversations.computeIfAbsent(id, c -> {
            JsonObject conversation = new JsonObject();
            conversation.add("members", new JsonObject());
            conversation.add("reminders", new JsonArray());
            return conversation;
        });
    }
}
