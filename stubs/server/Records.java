package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;

import static server.HospitalServer.GATEWAY;

/**
 * Part of the stand-in hospital API ({@link HospitalServer}). The user's own records, kept in the
 * user's record as saved: addresses, patients (family members, "sys_user_patients") and their
 * medical cards (also bound by a code the hospital texts). One record per list may be the default
 * ("is_default": 1).
 */
class Records {
    private static final String ADDRESSES = "addresses", PATIENTS = "sys_user_patients", CARDS = "medical_cards";

    Records(HospitalServer server) {
        Accounts accounts = server.accounts;
        server.route("GET", GATEWAY + "user/address", r -> tagged(Accounts.list(accounts.user(r), ADDRESSES)));
        server.route("POST", GATEWAY + "user/address", r -> add(accounts.user(r), ADDRESSES, r.object()));
        server.route("PUT", GATEWAY + "user/address", r -> update(accounts.user(r), ADDRESSES, r.object()));
        server.route("DELETE", GATEWAY + "user/address/(\\d+)", r -> remove(accounts.user(r), ADDRESSES, r.path(1)));

        server.route("GET", GATEWAY + "user/patient/all", r -> Accounts.view(accounts.user(r)).get(PATIENTS));
        server.route("POST", GATEWAY + "user/patient", r -> {
            JsonObject user = accounts.user(r);
            JsonObject patient = r.object();
            // Cards given with a new patient are saved as that patient's cards.
            JsonElement given = patient.remove(CARDS);
            // A patient the hospital knows by the id card: its phone and a code texted to it must be
            // given; until then the answer is 30800 with the phone's last four digits.
            for (JsonElement his : server.where("inpatients", "id_card", str(patient, "id_card"))) {
                String phone = str(his.getAsJsonObject(), "phone");
                if (!phone.equals(str(patient, "phone"))) {
                    throw new HospitalServer.ApiError(Accounts.HIS_PHONE_NEEDED, "请完善就诊时预留的手机号", phone.substring(phone.length() - 4));
                }
                accounts.checkCode(phone, str(patient, "code"));
            }
            add(user, PATIENTS, patient);
            if (given != null && given.isJsonArray()) {
                for (JsonElement c : given.getAsJsonArray()) {
                    JsonObject card = c.getAsJsonObject().deepCopy();
                    card.addProperty("sys_user_patient_id", str(patient, "id"));
                    add(user, CARDS, card);
                }
            }
            return withCards(user, patient);
        });
        HospitalServer.Handler updatePatient = r -> {
            update(accounts.user(r), PATIENTS, r.object());
            return accounts.currentSession(r);
        };
        server.route("PUT", GATEWAY + "user/patient", updatePatient);
        server.route("POST", GATEWAY + "user/patient/update", updatePatient);
        server.route("DELETE", GATEWAY + "user/patient/(\\d+)", r -> {
            JsonObject user = accounts.user(r);
            remove(user, PATIENTS, r.path(1));
            for (Iterator<JsonElement> cards = Accounts.list(user, CARDS).iterator(); cards.hasNext(); ) {
                if (r.path(1).equals(str(cards.next(), "sys_user_patient_id"))) cards.remove();
            }
            return accounts.currentSession(r);
        });
        server.route("GET", GATEWAY + "user/token/by_patient", r -> {
            JsonObject patient = new JsonObject();
            patient.addProperty("id", r.required("sys_user_patient_id", "缺少就诊人"));
            patient.addProperty("is_default", 1);
            update(accounts.user(r), PATIENTS, patient);
            // a token of its own for the session of the chosen patient
            return accounts.session(accounts.user(r));
        });

        server.route("GET", GATEWAY + "user/medical_card", r -> Accounts.list(accounts.user(r), CARDS));
        server.route("GET", GATEWAY + "user/medical_card/sys_user_patient/(\\d+)", r -> cards(accounts.user(r), r.path(1)));
        server.route("POST", GATEWAY + "user/medical_card", r -> {
            JsonObject user = accounts.user(r);
            JsonObject card = r.object();
            find(user, PATIENTS, str(card, "sys_user_patient_id"));
            return cards(user, str(add(user, CARDS, card), "sys_user_patient_id"));
        });
        server.route("PUT", GATEWAY + "user/medical_card", r -> {
            JsonObject user = accounts.user(r);
            return cards(user, str(update(user, CARDS, r.object()), "sys_user_patient_id"));
        });
        server.route("DELETE", GATEWAY + "user/medical_card/(\\d+)", r -> {
            JsonObject user = accounts.user(r);
            return cards(user, str(remove(user, CARDS, r.path(1)), "sys_user_patient_id"));
        });
        server.route("GET", GATEWAY + "user/hospital/config", r -> server.seed.get("card_types"));
        // A hospital card is bound by a code the hospital texts to the phone it holds for the patient
        // (the seed's inpatients stand for its register); the right code adds the card to the user's
        // patient with that id card. Asked without a phone, it answers that phone's last four digits.
        server.route("POST", GATEWAY + "user/medical_card/code", r -> {
            accounts.user(r);
            JsonObject his = registered(server, r);
            String phone = r.param("phone");
            if (phone == null || phone.isEmpty()) return str(his, "phone").substring(str(his, "phone").length() - 4);
            if (!phone.equals(str(his, "phone"))) {
                throw new HospitalServer.ApiError(400, "手机号与医院预留手机号不一致");
            }
            accounts.text(str(his, "phone"));
            return null;
        });
        server.route("POST", GATEWAY + "user/medical_card/by_code", r -> {
            JsonObject user = accounts.user(r);
            JsonObject his = registered(server, r);
            accounts.checkCode(str(his, "phone"), r.param("code"));
            JsonObject card = new JsonObject();
            card.addProperty("card_no", str(his, "patient_id"));
            card.addProperty("card_type", r.param("card_type"));
            card.addProperty("name", str(his, "name"));
            card.addProperty("id_card", str(his, "id_card"));
            for (JsonElement p : Accounts.list(user, PATIENTS)) {
                boolean bound = false;
                for (JsonElement c : cards(user, str(p, "id"))) {
                    bound |= str(c, "card_no").equals(str(card, "card_no"));
                }
                if (!bound && str(p, "id_card").equals(str(his, "id_card"))) {
                    JsonObject saved = card.deepCopy();
                    saved.addProperty("sys_user_patient_id", str(p, "id"));
                    add(user, CARDS, saved);
                }
            }
            return card;
        });
    }

    /** The hospital's record of the patient named in the request (name and id card). */
    private static JsonObject registered(HospitalServer server, Request r) {
        for (JsonElement p : server.where("inpatients", "id_card", r.required("id_card", "请输入证件号"))) {
            if (str(p, "name").equals(r.param("name"))) return p.getAsJsonObject();
        }
        throw new HospitalServer.ApiError(404, "未找到该患者的院内就诊记录");
    }

    /** The patient with its medical cards, as the app's PatientInfo reads it. */
    static JsonObject withCards(JsonObject user, JsonObject patient) {
        JsonObject copy = patient.deepCopy();
        copy.add(CARDS, cards(user, str(patient, "id")));
        return copy;
    }

    /** The addresses as the app's list reads them: the default one tagged "默认". */
    private static JsonArray tagged(JsonArray addresses) {
        JsonArray out = new JsonArray();
        for (JsonElement e : addresses) {
            JsonObject address = e.getAsJsonObject().deepCopy();
            if ("1".equals(str(address, "is_default"))) address.addProperty("tag", "默认");
            out.add(address);
        }
        return out;
    }

    static JsonObject add(JsonObject user, String name, JsonObject item) {
        JsonArray list = Accounts.list(user, name);
        long id = 0;
        for (JsonElement e : list) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsLong());
        }
        item.addProperty("id", id + 1);
        if (list.size() == 0 && !name.equals(CARDS)) item.addProperty("is_default", 1);
        list.add(item);
        return keepOneDefault(list, item);
    }

    private static JsonObject update(JsonObject user, String name, JsonObject changes) {
        JsonObject item = find(user, name, str(changes, "id"));
        changes.remove("id");
        changes.entrySet().forEach(e -> item.add(e.getKey(), e.getValue()));
        return keepOneDefault(Accounts.list(user, name), item);
    }

    private static JsonObject remove(JsonObject user, String name, String id) {
        JsonObject item = find(user, name, id);
        JsonArray list = Accounts.list(user, name);
        list.remove(item);
        if (list.size() > 0 && "1".equals(str(item, "is_default"))) list.get(0).getAsJsonObject().addProperty("is_default", 1);
        return item;
    }

    private static JsonObject find(JsonObject user, String name, String id) {
        for (JsonElement e : Accounts.list(user, name)) {
            if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        }
        throw new HospitalServer.ApiError(404, "记录不存在");
    }

    private static JsonArray cards(JsonObject user, String patientId) {
        JsonArray cards = new JsonArray();
        for (JsonElement c : Accounts.list(user, CARDS)) {
            if (String.valueOf(patientId).equals(str(c, "sys_user_patient_id"))) cards.add(c);
        }
        return cards;
    }

    private static JsonObject keepOneDefault(JsonArray list, JsonObject item) {
        if ("1".equals(str(item, "is_default")) || "true".equals(str(item, "is_default"))) {
            for (JsonElement e : list) {
                if (e != item) e.getAsJsonObject().addProperty("is_default", 0);
            }
        }
        return item;
    }

    /** A field as text ("12" for 12 or 12.0), or "" when it is missing. */
    static String str(JsonElement object, String field) {
        JsonElement value = object.getAsJsonObject().get(field);
        if (value == null || value.isJsonNull()) return "";
        String text = value.getAsString();
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
    }
}
