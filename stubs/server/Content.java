package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.HospitalServer.GATEWAY;
import static server.Records.str;

/**
 * Part of the stand-in hospital API ({@link HospitalServer}). What the app only reads, from
 * seed.json: app config, version, sections (and each user's own order of them), news, notices (with
 * each reader's read marks), intro doctors, home apps and mini-programs.
 */
class Content {
    private static final String SECTIONS = GATEWAY + "ehospital/";
    private final JsonObject seed;
    private final Map<String, Set<String>> noticesRead = new HashMap<>();

    Content(HospitalServer server) {
        seed = server.seed;
        Accounts accounts = server.accounts;
        server.route("GET", GATEWAY + "app/config", r -> {
            JsonElement configs = seed.getAsJsonObject("app_configs").get(String.valueOf(r.param("client_id")));
            return configs != null ? configs : new JsonArray();
        });
        server.route("GET", GATEWAY + "app/config/params", r -> seed.get("config_params"));
        server.route("GET", GATEWAY + "app/version", r -> {
            JsonArray found = server.where("versions", "client_id", r.param("client_id"));
            for (JsonElement v : found) {
                if (str(v, "platform").equals(r.param("platform"))) return v;
            }
            return null;
        });
        server.route("GET", GATEWAY + "app/home", r -> seed.get("home_apps"));
        server.route("GET", GATEWAY + "app/tiny", r -> seed.get("tiny_apps"));
        server.route("GET", GATEWAY + "app/tiny/([^/]+)", r -> HospitalServer.first(server.where("tiny_apps", "app_id", r.path(1))));

        server.route("GET", SECTIONS + "section", r -> seed.get("sections"));
        server.route("GET", SECTIONS + "section/all", r -> r.param("role") == null ? seed.get("sections") : server.where("sections", "role", r.param("role")));
        server.route("GET", SECTIONS + "v2/section", r -> {
            JsonObject user = accounts.user(r);
            JsonArray all = server.where("sections", "role", r.param("role"));
            JsonArray mine = new JsonArray();
            if (user.has("section_order")) {
                for (JsonElement id : user.getAsJsonArray("section_order")) {
                    mine.add(HospitalServer.first(server.where("sections", "id", id.getAsString())));
                }
            } else {
                for (JsonElement s : all) {
                    if (s.getAsJsonObject().get("default").getAsBoolean()) mine.add(s);
                }
            }
            JsonObject result = new JsonObject();
            result.add("sections", mine);
            result.add("all", all);
            return result;
        });
        server.route("PUT", SECTIONS + "section", r -> {
            JsonObject user = accounts.user(r);
            List<JsonElement> order = new java.util.ArrayList<>();
            if (r.json != null && r.json.isJsonArray()) r.json.getAsJsonArray().forEach(order::add);
            if (order.isEmpty()) throw new HospitalServer.ApiError(400, "请至少保留一个频道");
            order.sort((a, b) -> Integer.compare(a.getAsJsonObject().get("orders").getAsInt(), b.getAsJsonObject().get("orders").getAsInt()));
            JsonArray ids = new JsonArray();
            for (JsonElement e : order) {
                ids.add(str(HospitalServer.first(server.where("sections", "id", str(e, "section_id"))), "id"));
            }
            user.add("section_order", ids);
            return null;
        });

        server.route("GET", GATEWAY + "news", r -> {
            JsonArray news = server.where("news", "category_id", r.param("category_id"));
            if (r.param("page") == null || r.param("size") == null) return news;
            int size = Integer.parseInt(r.param("size"));
            int from = Integer.parseInt(r.param("page")) * size;
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(news.size(), from + size); i++) {
                page.add(news.get(i));
            }
            return page;
        });
        server.route("GET", GATEWAY + "news/(\\d+)", r -> HospitalServer.first(server.where("news", "id", r.path(1))));
        server.route("GET", GATEWAY + "doctor/intro", r -> {
            JsonArray doctors = new JsonArray();
            for (JsonElement d : server.where("doctors", "intro_id", r.param("id"))) {
                if (str(d, "intro_type").equals(r.param("type"))) doctors.add(d);
            }
            return doctors;
        });

        server.route("GET", GATEWAY + "notice", r -> {
            Set<String> read = noticesRead.getOrDefault(r.required("username", "缺少用户"), new HashSet<>());
            JsonArray notices = new JsonArray();
            for (JsonElement n : server.where("notices", "category_id", r.param("category_id"))) {
                JsonObject notice = n.getAsJsonObject().deepCopy();
                notice.addProperty("is_read", read.contains(str(n, "id")) ? 1 : 0);
                notices.add(notice);
            }
            return notices;
        });
        server.route("GET", GATEWAY + "notice/(\\d+)", r -> HospitalServer.first(server.where("notices", "id", r.path(1))));
        server.route("PUT", GATEWAY + "notice/(\\d+)/read", r -> {
            HospitalServer.first(server.where("notices", "id", r.path(1)));
            noticesRead.computeIfAbsent(r.required("username", "缺少用户"), u -> new HashSet<>()).add(r.path(1));
            return null;
        });
    }
}
