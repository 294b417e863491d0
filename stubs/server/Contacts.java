/*
 * Serves the contact and group routes: departments and doctors are read from the seed on each
 * request, while groups are kept in an insertion-ordered map under "G" plus a counter. Every
 * change to a group goes through touch, which stamps update_time for the last_update_time filter
 * and rewrites the group's IM team with the owner as its Owner member; removing members drops the
 * whole group from the map once it is empty or the owner has left.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.netease.nimlib.sdk.InProcessServer;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.HospitalServer.GATEWAY;
import static server.Records.str;

/**
 * Part of the stand-in hospital API ({@link HospitalServer}). Contacts: departments and their
 * doctors and the system users (customer service) from seed.json, the chat groups users make of
 * them (kept in memory: created, renamed, members added or removed, deleted; like the real backend,
 * each change is put to the group's team in the IM server, InProcessServer, where the group chats) and
 * danger alerts forwarded with a patient card.
 */
class Contacts {
    private final HospitalServer server;
    private final Map<String, JsonObject> groups = new LinkedHashMap<>();
    private final JsonArray alerts = new JsonArray();
    private long lastGroupId;

    Contacts(HospitalServer server) {
        this.server = server;
        Accounts accounts = server.accounts;
        HospitalServer.Handler departments = r -> {
            accounts.user(r);
            JsonArray depts = new JsonArray();
            for (JsonElement d : server.seed.getAsJsonArray("departments")) {
                JsonObject dept = d.getAsJsonObject().deepCopy();
                dept.add("users", doctors(str(d, "dept_code")));
                depts.add(dept);
            }
            return depts;
        };
        server.route("GET", GATEWAY + "user/dept", departments);
        server.route("GET", GATEWAY + "user/list", departments);
        server.route("GET", GATEWAY + "user/dept/([^/]+)", r -> {
            accounts.user(r);
            HospitalServer.first(server.where("departments", "dept_code", r.path(1)));
            return doctors(r.path(1));
        });
        server.route("GET", GATEWAY + "user/all", r -> {
            accounts.user(r);
            JsonArray all = doctors(null);
            if (r.param("page") == null || r.param("size") == null) return all;
            int size = Integer.parseInt(r.param("size"));
            JsonArray page = new JsonArray();
            for (int i = Integer.parseInt(r.param("page")) * size; i < all.size() && page.size() < size; i++) {
                page.add(all.get(i));
            }
            return page;
        });
        server.route("GET", GATEWAY + "user/sys", r -> {
            accounts.user(r);
            return server.seed.get("sys_users");
        });
        server.route("POST", GATEWAY + "user/info/batch", r -> {
            accounts.user(r);
            JsonArray found = new JsonArray();
            for (JsonElement id : ids(r.json)) {
                JsonObject doctor = doctor(id.getAsString());
                if (doctor != null) found.add(doctor);
            }
            return found;
        });
        server.route("POST", GATEWAY + "hospital/danger/transpond", r -> {
            JsonObject alert = r.object();
            alert.addProperty("from", str(accounts.user(r), "username"));
            alerts.add(alert);
            return null;
        });

        server.route("POST", GATEWAY + "message/group", r -> {
            JsonObject user = accounts.user(r);
            JsonObject body = r.object();
            JsonObject group = new JsonObject();
            group.addProperty("id", "G" + (++lastGroupId));
            group.addProperty("name", r.required("name", "请输入群名称"));
            group.addProperty("avatar", "");
            group.addProperty("owner", str(user, "username"));
            JsonArray members = new JsonArray();
            members.add(str(user, "username"));
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                if (e.getValue().isJsonArray()) add(members, e.getValue().getAsJsonArray());
            }
            group.add("member_ids", members);
            touch(group);
            groups.put(str(group, "id"), group);
            return view(group, user);
        });
        server.route("GET", GATEWAY + "message/group/user", r -> members(group(r.required("group_id", "缺少群组")), accounts.user(r)));
        server.route("GET", GATEWAY + "message/group/([^/]+)", r -> view(group(r.path(1)), accounts.user(r)));
        HospitalServer.Handler userGroups = r -> {
            JsonObject user = accounts.user(r);
            String member = r.param("user_id") != null ? r.param("user_id") : str(user, "username");
            long since = r.param("last_update_time") == null || r.param("last_update_time").isEmpty() ? 0 : Long.parseLong(r.param("last_update_time"));
            JsonArray found = new JsonArray();
            for (JsonObject g : groups.values()) {
                if (g.getAsJsonArray("member_ids").contains(new JsonPrimitive(member)) && g.get("update_time").getAsLong() > since) {
                    found.add(view(g, user));
                }
            }
            return found;
        };
        server.route("GET", GATEWAY + "message/user/group", userGroups);
        server.route("GET", GATEWAY + "message/user/group_user", userGroups);
        server.route("PUT", GATEWAY + "message/group", r -> {
            accounts.user(r);
            JsonObject group = group(r.required("group_id", "缺少群组"));
            add(group.getAsJsonArray("member_ids"), ids(r.object().get("user_ids")));
            touch(group);
            return null;
        });
        server.route("DELETE", GATEWAY + "message/group", r -> {
            JsonObject user = accounts.user(r);
            JsonObject group = group(r.required("group_id", "缺少群组"));
            JsonArray leaving = ids(r.object().get("user_ids"));
            if (leaving.size() == 0) leaving.add(r.param("user_id") != null ? r.param("user_id") : str(user, "username"));
            JsonArray members = group.getAsJsonArray("member_ids");
            leaving.forEach(members::remove);
            if (members.size() == 0 || !members.contains(group.get("owner"))) {
                groups.remove(str(group, "id"));
            }
            touch(group);
            return null;
        });
        server.route("PATCH", GATEWAY + "message/group", r -> {
            accounts.user(r);
            JsonObject group = group(r.required("group_id", "缺少群组"));
            group.addProperty("name", r.required("name", "请输入群名称"));
            touch(group);
            return null;
        });
        server.route("PATCH", GATEWAY + "message/group/avatar", r -> {
            accounts.user(r);
            JsonObject group = group(r.required("group_id", "缺少群组"));
            group.addProperty("avatar", r.required("avatar", "缺少头像地址"));
            touch(group);
            return null;
        });
    }

    /** The visible doctors of a department (all of them for a null code), as ContactDoctor reads them. */
    private JsonArray doctors(String deptCode) {
        JsonArray found = new JsonArray();
        for (JsonElement d : server.where("doctors", "dept_code", deptCode)) {
            if (!"1".equals(str(d, "is_hide"))) found.add(d);
        }
        return found;
    }

    /** A doctor by username or employee id, or null. */
    private JsonObject doctor(String id) {
        for (JsonElement d : server.seed.getAsJsonArray("doctors")) {
            if (id.equals(str(d, "username")) || id.equals(str(d, "employee_id"))) return d.getAsJsonObject();
        }
        return null;
    }

    private JsonObject group(String id) {
        JsonObject group = groups.get(id);
        if (group == null) throw new HospitalServer.ApiError(404, "群组不存在");
        return group;
    }

    private JsonObject view(JsonObject group, JsonObject user) {
        JsonObject view = group.deepCopy();
        view.add("members", members(group, user));
        return view;
    }

    /** The members as ContactDoctor reads them: doctors from the seed, the user as himself, others by id. */
    private JsonArray members(JsonObject group, JsonObject user) {
        JsonArray members = new JsonArray();
        for (JsonElement id : group.getAsJsonArray("member_ids")) {
            JsonObject member = doctor(id.getAsString());
            if (member == null) {
                member = new JsonObject();
                member.addProperty("username", id.getAsString());
                member.addProperty("name", id.getAsString().equals(str(user, "username")) ? str(user, "name") : id.getAsString());
            }
            members.add(member);
        }
        return members;
    }

    private static JsonArray ids(JsonElement list) {
        return list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray();
    }

    private static void add(JsonArray members, JsonArray ids) {
        for (JsonElement id : ids) {
            if (!members.contains(id)) members.add(id);
        }
    }

    private static void touch(JsonObject group) {
        group.addProperty("update_time", System.currentTimeMillis());
        List<TeamMember> members = new ArrayList<>();
        for (JsonElement id : group.getAsJsonArray("member_ids")) {
            String account = id.getAsString();
            members.add(new TeamMember(account, account.equals(str(group, "owner")) ? TeamMemberType.Owner : TeamMemberType.Normal));
        }
        InProcessServer.putTeam(str(group, "id"), str(group, "name"), TeamTypeEnum.Normal, "", members);
    }
}
