/*
 * Serves the consultation routes from memory: queues by queue id, conversations in the order they
 * start, and agent chats, all numbered from one shared lastId counter, so queue, conversation,
 * message and agent ids never repeat within a run. Each status poll moves a waiting queue up one
 * place; at zero, start moves the queue's messages into a new conversation, marks the queue
 * started and hands the team to the IM server through syncTeam, which builds it with team. A queue
 * or conversation lookup fails with 404 unless it belongs to the calling user, and open refuses
 * any conversation whose status is not 0.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.InProcessServer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static server.HospitalServer.GATEWAY;
import static server.Records.str;

/**
 * Part of the stand-in hospital API ({@link HospitalServer}). Consultations: the triage queue (join,
 * leave, a waiting line that moves one place each time the waiting room polls, then a conversation
 * in the consulting team), the conversations (info, end, refund, evaluation), their message
 * records and questionnaires, robot tags, the AI agent's conversations and the symptom guide. The
 * team's id, name and members come from seed.json ("consult"); like the real backend, this server keeps
 * the team in the IM server (the IM stand-in, InProcessServer): it is made when the queue's turn comes
 * and updated when the conversation ends or is rated ("ext_server", the team's server extension, holds
 * the conversation's state).
 */
class Consults {
    static final int IN_QUEUE = 30023, QUEUE_CLOSED = 30024, CONVERSATION_ENDED = 30025;
    private static final String WAITING = "waiting", STARTED = "started", CANCELLED = "cancelled";

    private final JsonObject consult;
    private final Map<String, JsonObject> queues = new HashMap<>();
    private final List<JsonObject> conversations = new ArrayList<>();
    private final Map<String, JsonArray> agentChats = new HashMap<>();
    private long lastId;

    Consults(HospitalServer server) {
        consult = server.seed.getAsJsonObject("consult");
        Accounts accounts = server.accounts;
        server.route("POST", GATEWAY + "custom/patient/triage/queue", r -> join(accounts.user(r), r.object()));
        server.route("GET", GATEWAY + "custom/patient/consult", r -> {
            JsonObject user = accounts.user(r);
            JsonObject line = new JsonObject();
            int ahead = consult.get("queue_ahead").getAsInt();
            for (JsonObject q : queues.values()) {
                if (str(q, "user_id").equals(str(user, "id")) && WAITING.equals(str(q, "state"))) ahead = q.get("front_patient_num").getAsInt();
            }
            line.addProperty("front_patient_num", ahead);
            line.addProperty("wait_time", waitTime(ahead));
            return line;
        });
        server.route("DELETE", GATEWAY + "custom/patient/pre/queue/([^/]+)", r -> {
            JsonObject queue = queue(accounts.user(r), r.path(1));
            if (!WAITING.equals(str(queue, "state"))) throw new HospitalServer.ApiError(QUEUE_CLOSED, "排队已结束，无法取消");
            queue.addProperty("state", CANCELLED);
            return null;
        });
        server.route("GET", GATEWAY + "custom/patient/conversation/status", r -> {
            JsonObject user = accounts.user(r);
            JsonObject queue = queue(user, r.required("queue_id", "缺少排队号"));
            if (CANCELLED.equals(str(queue, "state"))) throw new HospitalServer.ApiError(QUEUE_CLOSED, "排队已取消");
            if (WAITING.equals(str(queue, "state"))) {
                int ahead = queue.get("front_patient_num").getAsInt();
                if (ahead > 0) {
                    queue.addProperty("front_patient_num", ahead - 1);
                    queue.addProperty("wait_time", waitTime(ahead - 1));
                    JsonObject status = new JsonObject();
                    status.addProperty("is_start", false);
                    status.add("group_id", null);
                    status.addProperty("front_patient_num", ahead - 1);
                    return status;
                }
                start(user, queue);
            }
            JsonObject conversation = conversation(user, str(queue, "conversation_id"));
            JsonObject status = team(user, conversation);
            status.addProperty("is_start", true);
            status.addProperty("conversation_id", str(conversation, "id"));
            return status;
        });

        // A consultation's questionnaire is what the patient sent on joining the queue (its id is the
        // queue's); the doctor's diagnosis is saved on it. There is no AI pre-consultation record here.
        server.route("GET", GATEWAY + "custom/question/([^/]+)", r -> {
            JsonObject queue = queue(accounts.user(r), r.path(1));
            JsonObject question = queue.deepCopy();
            question.remove("messages");
            question.addProperty("id", r.path(1));
            List<String> pictures = new ArrayList<>();
            if (queue.has("picture")) queue.getAsJsonArray("picture").forEach(p -> pictures.add(p.getAsString()));
            question.addProperty("picture_urls", String.join(",", pictures));
            return question;
        });
        server.route("GET", GATEWAY + "custom/question/([^/]+)/pre_case", r -> {
            queue(accounts.user(r), r.path(1));
            JsonObject preCase = new JsonObject();
            preCase.addProperty("id", r.path(1));
            preCase.add("pre_case_extra", null);
            return preCase;
        });
        server.route("GET", GATEWAY + "custom/question/([^/]+)/drugs", r -> {
            queue(accounts.user(r), r.path(1));
            return consult.get("drugs");
        });
        server.route("POST", GATEWAY + "custom/question/recipe", r -> {
            JsonObject queue = queue(accounts.user(r), r.required("queue_id", "缺少排队号"));
            JsonObject recipe = r.object();
            queue.add("main_diagnosis", recipe.get("diagnosis_name"));
            queue.add("main_diagnosis_id", recipe.get("diagnosis_id"));
            queue.add("other_diagnosis", recipe.get("other"));
            return null;
        });

        server.route("GET", GATEWAY + "hospital/conversation/record", r -> {
            JsonArray mine = new JsonArray();
            String id = str(accounts.user(r), "id");
            for (int i = conversations.size() - 1; i >= 0; i--) {
                if (str(conversations.get(i), "user_id").equals(id)) mine.add(view(conversations.get(i)));
            }
            return mine;
        });
        server.route("GET", GATEWAY + "custom/patient/conversation/([^/]+)", r -> {
            JsonObject user = accounts.user(r);
            return team(user, conversation(user, r.path(1)));
        });
        server.route("GET", GATEWAY + "custom/message", r -> view(conversation(accounts.user(r), r.required("conversation_id", "缺少会话"))));
        server.route("DELETE", GATEWAY + "custom/patient/conversation/([^/]+)", r -> {
            JsonObject user = accounts.user(r);
            JsonObject conversation = open(conversation(user, r.path(1)));
            conversation.addProperty("status", 1);
            conversation.addProperty("end_time", now());
            syncTeam(user, conversation);
            return null;
        });
        server.route("POST", GATEWAY + "custom/patient/refund/custom", r -> {
            JsonObject conversation = conversation(accounts.user(r), r.required("conversation_id", "缺少会话"));
            if (conversation.get("is_refund").getAsInt() == 1) throw new HospitalServer.ApiError(400, "已申请过退款");
            conversation.addProperty("refund_reason", r.required("reason", "请填写退款原因"));
            conversation.addProperty("is_refund", 1);
            return null;
        });
        server.route("GET", GATEWAY + "custom/evaluation", r -> consult.get("rating_tags"));
        server.route("POST", GATEWAY + "custom/evaluation", r -> {
            JsonObject user = accounts.user(r);
            String id = r.param("conversation_id") != null ? r.param("conversation_id") : r.required("group_id", "缺少会话");
            JsonObject conversation = conversation(user, id);
            if (conversation.get("is_evaluate").getAsInt() == 1) throw new HospitalServer.ApiError(400, "已评价过");
            int level = r.param("level") == null ? 0 : Integer.parseInt(r.param("level"));
            if (level < 1 || level > 5) throw new HospitalServer.ApiError(400, "请点击星级评价");
            JsonObject evaluation = r.object();
            evaluation.addProperty("level", level);
            evaluation.addProperty("conversation_id", str(conversation, "id"));
            if (!evaluation.has("labels")) evaluation.add("labels", new JsonArray());
            conversation.add("evaluation", evaluation);
            conversation.addProperty("is_evaluate", 1);
            syncTeam(user, conversation);
            return null;
        });
        server.route("GET", GATEWAY + "custom/evaluation/([^/]+)", r -> {
            JsonObject conversation = conversation(accounts.user(r), r.path(1));
            if (conversation.has("evaluation")) return conversation.get("evaluation");
            JsonObject none = new JsonObject();
            none.addProperty("level", 0);
            none.add("labels", new JsonArray());
            none.addProperty("content", "");
            return none;
        });
        server.route("GET", GATEWAY + "user/config/robot", r -> consult.get("robot_tags"));

        server.route("POST", GATEWAY + "custom/message/queue", r -> {
            JsonObject queue = queue(accounts.user(r), r.required("queue_id", "缺少排队号"));
            if (!WAITING.equals(str(queue, "state"))) throw new HospitalServer.ApiError(QUEUE_CLOSED, "排队已结束");
            return record(queue.getAsJsonArray("messages"), r, accounts.user(r));
        });
        // The AI card's hand-over to a person: "1" with the consultation's team, whose chat the app
        // opens; from a team with no consultation, the user joins the queue ("0" with the queue).
        server.route("POST", GATEWAY + "custom/message/custom/send", r -> {
            JsonObject user = accounts.user(r);
            JsonObject sent = new JsonObject();
            JsonObject ids = new JsonObject();
            if (r.param("conversation_id") != null) {
                JsonObject conversation = open(conversation(user, r.param("conversation_id")));
                record(conversation.getAsJsonArray("messages"), r, user);
                sent.addProperty("state", "1");
                ids.addProperty("group_id", str(conversation, "group_id"));
                ids.addProperty("queue_id", str(conversation, "queue_id"));
            } else {
                JsonObject queue = join(user, new JsonObject());
                record(queue.getAsJsonArray("messages"), r, user);
                sent.addProperty("state", "0");
                ids.addProperty("queue_id", str(queue, "queue_id"));
            }
            sent.add("data", ids);
            return sent;
        });
        server.route("POST", GATEWAY + "custom/message/([a-z]+)", r -> {
            JsonObject user = accounts.user(r);
            JsonObject conversation = open(conversation(user, r.required("conversation_id", "缺少会话")));
            int left = conversation.get("left_message_num").getAsInt();
            if (left <= 0) throw new HospitalServer.ApiError(400, "本次问诊的消息条数已用完");
            conversation.addProperty("left_message_num", left - 1);
            JsonObject params = r.object();
            params.addProperty("type", r.path(1));
            return str(recordOf(conversation.getAsJsonArray("messages"), params, user), "id");
        });
        server.route("GET", GATEWAY + "hospital/message/record", r -> {
            JsonObject user = accounts.user(r);
            String group = r.required("group_id", "缺少群组");
            JsonArray records = new JsonArray();
            for (JsonObject c : conversations) {
                if (str(c, "user_id").equals(str(user, "id")) && (group.equals(str(c, "group_id")) || group.equals(str(c, "id")))) {
                    records.addAll(c.getAsJsonArray("messages"));
                }
            }
            return records;
        });

        // The AI assistant's model can't be had here: its conversations are kept and each message is
        // acknowledged as taken, with no reply of its own.
        server.route("POST", GATEWAY + "api/agent/coze/conversation/create", r -> {
            accounts.user(r);
            JsonObject created = r.object();
            created.addProperty("conversation_id", "A" + (++lastId));
            agentChats.put(str(created, "conversation_id"), new JsonArray());
            return created;
        });
        server.route("POST", GATEWAY + "api/agent/coze/chat/([^/]+)", r -> {
            JsonObject user = accounts.user(r);
            JsonArray chat = agentChats.get(r.path(1));
            if (chat == null) throw new HospitalServer.ApiError(404, "会话不存在");
            JsonObject sent = recordOf(chat, r.object(), user);
            sent.addProperty("conversation_id", r.path(1));
            sent.addProperty("status", "completed");
            return sent;
        });

        server.route("GET", GATEWAY + "smart/symptoms", r -> {
            JsonArray found = new JsonArray();
            for (JsonElement s : server.where("symptoms", "part", r.param("part"))) {
                String sex = str(s, "sex");
                if (!sex.isEmpty() && r.param("sex") != null && !sex.equals(r.param("sex"))) continue;
                JsonObject symptom = s.getAsJsonObject().deepCopy();
                symptom.remove("diseases");
                found.add(symptom);
            }
            return found;
        });
        server.route("GET", GATEWAY + "smart/diseases", r -> {
            JsonObject symptom = HospitalServer.first(server.where("symptoms", "symptom_id", r.required("symptom_id", "缺少症状")));
            JsonArray diseases = new JsonArray();
            for (JsonElement d : symptom.getAsJsonArray("diseases")) {
                JsonObject disease = d.getAsJsonObject().deepCopy();
                disease.addProperty("part", str(symptom, "part"));
                diseases.add(disease);
            }
            return diseases;
        });
    }

    /** The user joins the triage queue with what the queue was asked for, unless already waiting or in a consultation. */
    private JsonObject join(JsonObject user, JsonObject queue) {
        for (JsonObject q : queues.values()) {
            if (str(q, "user_id").equals(str(user, "id")) && (WAITING.equals(str(q, "state"))
                    || STARTED.equals(str(q, "state")) && "0".equals(str(conversation(user, str(q, "conversation_id")), "status")))) {
                throw new HospitalServer.ApiError(IN_QUEUE, "您已在排队或问诊中", q);
            }
        }
        JsonObject patient = defaultPatient(user);
        queue.addProperty("queue_id", "Q" + (++lastId));
        queue.addProperty("user_id", str(user, "id"));
        queue.addProperty("state", WAITING);
        queue.addProperty("front_patient_num", consult.get("queue_ahead").getAsInt());
        queue.addProperty("wait_time", waitTime(consult.get("queue_ahead").getAsInt()));
        queue.addProperty("creat_time", now());
        queue.addProperty("dept_name", str(consult, "dept_name"));
        queue.addProperty("patient_name", str(patient, "name"));
        queue.add("messages", new JsonArray());
        queues.put(str(queue, "queue_id"), queue);
        return queue;
    }

    /** The queue's turn has come: a conversation in the consulting team, with the queue's messages; its texts are the team's first. */
    private void start(JsonObject user, JsonObject queue) {
        JsonObject patient = defaultPatient(user);
        JsonObject c = new JsonObject();
        long id = ++lastId;
        c.addProperty("id", id);
        c.addProperty("user_id", str(user, "id"));
        c.addProperty("group_id", str(consult.getAsJsonObject("team"), "group_id"));
        c.addProperty("patient_id", patient.has("id") ? patient.get("id").getAsInt() : 0);
        c.addProperty("patient_name", str(patient, "name"));
        c.addProperty("server_id", 1);
        c.addProperty("queue_id", str(queue, "queue_id"));
        c.addProperty("status", 0);
        c.addProperty("type", str(consult, "type"));
        c.addProperty("order_no", "C" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id);
        c.addProperty("begin_time", now());
        c.addProperty("last_send_time", now());
        int messages = consult.get("message_num").getAsInt();
        for (String key : new String[]{"default_message_num", "left_message_num", "custom_default_message_num", "custom_left_message_num"}) {
            c.addProperty(key, messages);
        }
        c.addProperty("is_refund", 0);
        c.addProperty("is_evaluate", 0);
        c.addProperty("message_mode", "default");
        c.addProperty("remind_num", 0);
        c.addProperty("server_employee_id", str(consult, "server_employee_id"));
        c.addProperty("server_dept_code", str(consult, "server_dept_code"));
        c.addProperty("dept_name", str(consult, "dept_name"));
        c.add("messages", queue.remove("messages"));
        conversations.add(c);
        queue.addProperty("state", STARTED);
        queue.addProperty("conversation_id", String.valueOf(id));
        queue.addProperty("front_patient_num", 0);
        syncTeam(user, c);
        // the texts sent from the waiting room start the team's chat, in the user's name
        for (JsonElement m : c.getAsJsonArray("messages")) {
            if ("0".equals(str(m, "type"))) {
                InProcessServer.receive(MessageBuilder.createTextMessage(str(c, "group_id"), SessionTypeEnum.Team, str(m, "content")), str(user, "username"));
            }
        }
    }

    /** Puts the conversation's team, with its members as IM users, in the IM server. */
    private void syncTeam(JsonObject user, JsonObject conversation) {
        JsonObject answer = team(user, conversation);
        List<TeamMember> members = new ArrayList<>();
        for (JsonElement m : answer.getAsJsonArray("members")) {
            JsonObject member = m.getAsJsonObject();
            InProcessServer.putUser(new NimUserInfo(str(member, "account"), str(member, "name"), null, null));
            members.add(new TeamMember(str(member, "account"), TeamMemberType.valueOf(str(member, "type"))));
        }
        InProcessServer.putTeam(str(conversation, "group_id"), str(answer, "team_name"), TeamTypeEnum.Normal,
                str(answer, "ext_server"), members);
    }

    /** The conversation with its team: id, name, members (the user among them) and server extension. */
    private JsonObject team(JsonObject user, JsonObject conversation) {
        JsonObject team = consult.getAsJsonObject("team");
        JsonObject answer = view(conversation);
        JsonArray members = team.getAsJsonArray("members").deepCopy();
        JsonObject me = new JsonObject();
        me.addProperty("account", str(user, "username"));
        me.addProperty("name", str(user, "name"));
        me.addProperty("type", "Normal");
        members.add(me);
        answer.addProperty("team_name", str(team, "name"));
        answer.add("members", members);
        JsonObject data = new JsonObject();
        data.addProperty("patient_id", str(conversation, "patient_id"));
        data.addProperty("team_id", str(team, "group_id"));
        data.addProperty("section_id", str(consult, "section_id"));
        data.addProperty("charge_doctor_id", str(consult, "server_employee_id"));
        data.add("conversation", view(conversation));
        JsonObject ext = new JsonObject();
        ext.addProperty("type", "CUSTOM");
        ext.add("data", data);
        answer.addProperty("ext_server", HospitalServer.GSON.toJson(ext));
        return answer;
    }

    private JsonObject queue(JsonObject user, String id) {
        JsonObject queue = queues.get(id);
        if (queue == null || !str(queue, "user_id").equals(str(user, "id"))) throw new HospitalServer.ApiError(404, "排队记录不存在");
        return queue;
    }

    /** The user's conversation by its id, or the latest one in a team by the team's id. */
    private JsonObject conversation(JsonObject user, String id) {
        for (int i = conversations.size() - 1; i >= 0; i--) {
            JsonObject c = conversations.get(i);
            if (str(c, "user_id").equals(str(user, "id")) && (str(c, "id").equals(id) || str(c, "group_id").equals(id))) return c;
        }
        throw new HospitalServer.ApiError(404, "问诊记录不存在");
    }

    private static JsonObject open(JsonObject conversation) {
        if (conversation.get("status").getAsInt() != 0) throw new HospitalServer.ApiError(CONVERSATION_ENDED, "本次问诊已结束");
        return conversation;
    }

    /** The conversation as the app's beans read it: without its message records. */
    private static JsonObject view(JsonObject conversation) {
        JsonObject view = conversation.deepCopy();
        view.remove("messages");
        return view;
    }

    /** The user's default patient, or one named as the user when there is none yet. */
    private JsonObject defaultPatient(JsonObject user) {
        JsonObject found = new JsonObject();
        found.addProperty("name", str(user, "name"));
        for (JsonElement p : Accounts.list(user, "sys_user_patients")) {
            if ("1".equals(str(p, "is_default"))) found = p.getAsJsonObject();
        }
        return found;
    }

    private String record(JsonArray records, Request r, JsonObject user) {
        return str(recordOf(records, r.object(), user), "id");
    }

    private JsonObject recordOf(JsonArray records, JsonObject message, JsonObject user) {
        message.addProperty("id", String.valueOf(++lastId));
        message.addProperty("from_id", str(user, "username"));
        message.addProperty("from_name", str(user, "name"));
        message.addProperty("send_time", now());
        records.add(message);
        return message;
    }

    private static String waitTime(int ahead) {
        return "约" + (ahead * 2) + "分钟";
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
