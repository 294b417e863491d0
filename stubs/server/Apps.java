package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static server.HospitalServer.GATEWAY;
import static server.Records.str;

/**
 * Part of the stand-in hospital API ({@link HospitalServer}). The function menu (apps from seed.json
 * in their groups, and each user's own "common" apps in the order saved), video signatures, and the
 * H5 pages that the app's web container opens: the hospital's web front ends can't be had here, so
 * each of their paths answers a plain page that names it.
 */
class Apps {
    private final JsonObject menu;
    private final Map<String, JsonArray> commonApps = new HashMap<>();
    private final Map<String, String> signs = new HashMap<>();

    Apps(HospitalServer server) {
        menu = server.seed.getAsJsonObject("func_menu");
        Accounts accounts = server.accounts;
        server.route("GET", GATEWAY + "app", r -> {
            JsonArray common = new JsonArray();
            for (JsonElement id : commonApps.getOrDefault(str(accounts.user(r), "id"), menu.getAsJsonArray("common"))) {
                common.add(app(id.getAsString()));
            }
            JsonArray groups = new JsonArray();
            for (JsonElement a : menu.getAsJsonArray("apps")) {
                JsonObject group = null;
                for (JsonElement g : groups) {
                    if (str(g, "group_name").equals(str(a, "group_name"))) group = g.getAsJsonObject();
                }
                if (group == null) {
                    group = new JsonObject();
                    group.addProperty("group_name", str(a, "group_name"));
                    group.add("apps", new JsonArray());
                    groups.add(group);
                }
                group.getAsJsonArray("apps").add(a);
            }
            JsonObject answer = new JsonObject();
            answer.add("common_apps", common);
            answer.add("app_groups", groups);
            return answer;
        });
        server.route("PUT", GATEWAY + "app/common", r -> {
            JsonObject user = accounts.user(r);
            List<JsonElement> order = new ArrayList<>();
            if (r.json != null && r.json.isJsonArray()) r.json.getAsJsonArray().forEach(order::add);
            order.sort((a, b) -> Integer.compare(a.getAsJsonObject().get("orders").getAsInt(), b.getAsJsonObject().get("orders").getAsInt()));
            JsonArray ids = new JsonArray();
            for (JsonElement e : order) {
                ids.add(str(app(str(e, "app_id")), "id"));
            }
            commonApps.put(str(user, "id"), ids);
            return null;
        });

        // The video service's signatures: one kept per user (there is no signing key here).
        server.route("GET", GATEWAY + "user/param/video/sign", r -> {
            JsonObject user = accounts.user(r);
            JsonObject param = new JsonObject();
            param.addProperty("userId", str(user, "username"));
            param.addProperty("sdkAppId", str(server.seed, "video_sdk_app_id"));
            param.addProperty("userSig", sign(str(user, "username")));
            return param;
        });
        server.route("GET", GATEWAY + "user/sign/video", r -> {
            accounts.user(r);
            JsonObject params = new JsonObject();
            params.addProperty("sign", sign(r.required("user_id", "缺少用户")));
            return params;
        });

        HospitalServer.Handler page = r -> page(r.header("Host"), r.path(0));
        server.route("GET", "/", page);
        server.route("GET", "/front/.*", page);
        server.route("GET", "/patientlist/.*", page);
        server.route("GET", "/jsbridge_mpaas\\.html", page);
        // the pictures that seed.json and the app name on the content hosts (banner, share icon): one placeholder
        server.route("GET", "/(banner|app/icon)/.*\\.png", r -> picture());
    }

    private JsonObject app(String id) {
        for (JsonElement a : menu.getAsJsonArray("apps")) {
            if (str(a, "id").equals(id)) return a.getAsJsonObject();
        }
        throw new HospitalServer.ApiError(404, "应用不存在");
    }

    String sign(String userId) {
        return signs.computeIfAbsent(userId, u -> UUID.randomUUID().toString().replace("-", ""));
    }

    private static Files.Stored picture() {
        try (InputStream in = Apps.class.getResourceAsStream("picture.png")) {
            return new Files.Stored("image/png", in.readAllBytes());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Files.Stored page(String host, String path) {
        String name = (host + path).replaceAll("[<>&\"]", "");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head>"
                + "<body><h1>" + name + "</h1><p>本地替身页面</p></body></html>";
        return new Files.Stored("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
