package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import javax.imageio.ImageIO;

import static server.HospitalServer.GATEWAY;

/**
 * Part of the stand-in hospital API ({@link HospitalServer}). Accounts and sessions: verification
 * codes (the "SMS" is printed, and kept for {@link #smsTo}), image captchas, login by code or
 * password, register, passwords, phone, tokens and their refresh, logout, devices, the user's
 * profile, identity checks and account deletion.
 */
class Accounts {
    static final int WRONG_CODE = 10001, REGISTERED = 10002, WRONG_PASSWORD = 10003, TOKEN_EXPIRED = 20004, HIS_PHONE_NEEDED = 30800;
    /**
     * The expires_in field is in seconds (7200 is two hours), but nothing here ages a token, so an
     * access token keeps working until a refresh, a logout or an account deletion removes it.
     */
    static final int EXPIRES_IN = 7200;
    /** The profile fields that the app's UserDetail reads from the user's "detail". */
    private static final List<String> DETAIL = Arrays.asList("province", "city", "county", "address", "detail_address",
            "birthday", "medical_card_type", "medical_card", "parent_name");

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    /** Users by phone; the password is kept in the record and never sent. */
    private final Map<String, JsonObject> users = new HashMap<>();
    /** Access token to the phone of its user; refresh token to the access token issued with it. */
    private final Map<String, String> accessTokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final Map<String, JsonObject> identityChecks = new HashMap<>();
    private long lastUserId;

    Accounts(HospitalServer server) {
        server.route("POST", GATEWAY + "sms/code", r -> {
            String phone = r.required("phone", "请输入手机号");
            String captcha = r.param("captcha");
            if (captcha != null && !captcha.equalsIgnoreCase(captchas.remove(phone))) throw new HospitalServer.ApiError(WRONG_CODE, "图形验证码错误");
            text(phone);
            return null;
        });
        server.route("GET", GATEWAY + "captcha", r -> {
            String phone = r.required("phone", "请输入手机号");
            captchas.put(phone, String.format("%04d", random.nextInt(10000)));
            return r.origin() + GATEWAY + "captcha/image?phone=" + URLEncoder.encode(phone, StandardCharsets.UTF_8);
        });
        server.route("GET", GATEWAY + "captcha/image", r -> captchaImage(captchas.get(r.param("phone"))));
        server.route("POST", GATEWAY + "login/code", r -> {
            String phone = r.required("phone", "请输入手机号");
            checkCode(phone, r.param("code"));
            JsonObject user = users.get(phone);
            return session(user != null ? user : create(phone, null));
        });
        server.route("POST", GATEWAY + "login/password", r -> {
            String phone = r.param("phone") != null ? r.param("phone") : r.required("username", "请输入手机号");
            JsonObject user = users.get(phone);
            if (user == null || !user.has("password") || !user.get("password").getAsString().equals(r.param("password"))) {
                throw new HospitalServer.ApiError(WRONG_PASSWORD, "账号或密码错误");
            }
            return session(user);
        });
        server.route("POST", GATEWAY + "register", r -> {
            String phone = r.required("phone", "请输入手机号");
            if (users.containsKey(phone)) throw new HospitalServer.ApiError(REGISTERED, "该手机号已注册");
            String password = r.required("password", "请输入密码");
            checkCode(phone, r.param("code"));
            return session(create(phone, password));
        });
        server.route("PUT", GATEWAY + "password/phone", r -> {
            String phone = r.required("phone", "请输入手机号");
            JsonObject user = users.get(phone);
            if (user == null) throw new HospitalServer.ApiError(WRONG_PASSWORD, "该手机号未注册");
            String password = r.param("password") != null ? r.param("password") : r.required("new_password", "请输入密码");
            checkCode(phone, r.param("code"));
            user.addProperty("password", password);
            return null;
        });
        server.route("PATCH", GATEWAY + "v2/user/password", r -> {
            JsonObject user = user(r);
            if (user.has("password") && !user.get("password").getAsString().equals(r.param("old_password"))) {
                throw new HospitalServer.ApiError(WRONG_PASSWORD, "原密码错误");
            }
            user.addProperty("password", r.required("new_password", "请输入新密码"));
            return view(user);
        });
        server.route("POST", GATEWAY + "user/token/refresh", r -> {
            String access = refreshTokens.remove(r.required("refresh_token", "缺少refresh_token"));
            String phone = access == null ? null : accessTokens.remove(access);
            if (phone == null) throw new HospitalServer.ApiError(TOKEN_EXPIRED, "登录已过期，请重新登录");
            return tokens(phone);
        });
        server.route("DELETE", GATEWAY + "session", r -> {
            user(r);
            String access = bearer(r);
            accessTokens.remove(access);
            refreshTokens.values().remove(access);
            return null;
        });
        server.route("PUT", GATEWAY + "user/profile", r -> {
            JsonObject user = user(r);
            JsonObject form = r.object();
            // A patient the hospital knows by the id card: the phone it holds for them must be given
            // in full (his_phone) with the code texted to it; until then the answer is 30800 with the
            // phone's last four digits.
            String idCard = form.has("id_card") ? form.get("id_card").getAsString() : "";
            for (JsonElement his : server.where("inpatients", "id_card", idCard)) {
                String phone = his.getAsJsonObject().get("phone").getAsString();
                if (!form.has("his_phone") || !phone.equals(form.get("his_phone").getAsString())) {
                    throw new HospitalServer.ApiError(HIS_PHONE_NEEDED, "请完善就诊时预留的手机号", phone.substring(phone.length() - 4));
                }
                checkCode(phone, form.has("code") ? form.get("code").getAsString() : null);
            }
            return completeProfile(user, form);
        });
        server.route("PATCH", GATEWAY + "user/avatar", r -> {
            JsonObject user = user(r);
            user.addProperty("avatar", r.required("avatar", "缺少头像地址"));
            return view(user);
        });
        server.route("PATCH", GATEWAY + "user/phone/state/(\\d+)", r -> {
            JsonObject user = user(r);
            user.addProperty("is_hide", Integer.parseInt(r.path(1)));
            return view(user);
        });
        HospitalServer.Handler changePhone = r -> {
            JsonObject user = user(r);
            String phone = r.required("phone", "请输入手机号");
            if (users.containsKey(phone)) throw new HospitalServer.ApiError(REGISTERED, "该手机号已注册");
            checkCode(phone, r.param("code"));
            users.remove(user.get("phone").getAsString());
            accessTokens.replaceAll((token, owner) -> owner.equals(user.get("phone").getAsString()) ? phone : owner);
            user.addProperty("phone", phone);
            users.put(phone, user);
            return session(user);
        };
        server.route("POST", GATEWAY + "user/phone", changePhone);
        server.route("POST", GATEWAY + "v2/user/phone", changePhone);
        server.route("DELETE", GATEWAY + "user", r -> {
            String phone = user(r).get("phone").getAsString();
            checkCode(phone, r.param("code"));
            users.remove(phone);
            accessTokens.values().removeIf(phone::equals);
            refreshTokens.values().removeIf(access -> !accessTokens.containsKey(access));
            return null;
        });
        server.route("POST", GATEWAY + "user/device", r -> {
            JsonArray devices = list(user(r), "devices");
            String id = r.required("device_id", "缺少设备号");
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            JsonObject device = null;
            for (JsonElement d : devices) {
                if (id.equals(d.getAsJsonObject().get("device_id").getAsString())) device = d.getAsJsonObject();
            }
            if (device == null) {
                device = new JsonObject();
                device.addProperty("id", devices.size() + 1);
                device.addProperty("create_time", now);
                device.addProperty("times", 0);
                devices.add(device);
            }
            for (String key : new String[]{"device_id", "device_name", "device_version"}) {
                if (r.param(key) != null) device.addProperty(key, r.param(key));
            }
            device.addProperty("times", device.get("times").getAsInt() + 1);
            device.addProperty("update_time", now);
            return device;
        });
        server.route("GET", GATEWAY + "user/device", r -> list(user(r), "devices"));
        // Identity checks are done in a WeChat mini program, which can't be had here: a requested
        // check is kept and stays unverified.
        server.route("POST", GATEWAY + "user/identify", r -> {
            user(r);
            JsonObject check = r.object();
            check.addProperty("code", UUID.randomUUID().toString().replace("-", ""));
            check.addProperty("is_verify", "0");
            identityChecks.put(check.get("code").getAsString(), check);
            return check;
        });
        server.route("GET", GATEWAY + "user/identify/([^/]+)", r -> {
            user(r);
            JsonObject check = identityChecks.get(r.path(1));
            if (check == null) throw new HospitalServer.ApiError(404, "认证记录不存在");
            return check;
        });
    }

    String smsTo(String phone) {
        return smsCodes.get(phone);
    }

    /** The user that the request's "Authorization: Bearer" access token belongs to. */
    JsonObject user(Request r) {
        String phone = accessTokens.get(bearer(r));
        if (phone == null || !users.containsKey(phone)) throw new HospitalServer.ApiError(TOKEN_EXPIRED, "登录已过期，请重新登录");
        return users.get(phone);
    }

    private static String bearer(Request r) {
        String auth = r.header("Authorization");
        return auth == null ? "" : auth.replaceFirst("^Bearer\\s+", "");
    }

    /** The session of the request's user with the tokens it was sent with. */
    JsonObject currentSession(Request r) {
        JsonObject user = user(r);
        String access = bearer(r);
        JsonObject session = new JsonObject();
        session.addProperty("access_token", access);
        for (Map.Entry<String, String> e : refreshTokens.entrySet()) {
            if (e.getValue().equals(access)) session.addProperty("refresh_token", e.getKey());
        }
        session.addProperty("expires_in", EXPIRES_IN);
        return withUser(session, user);
    }

    /** A named list kept in the user's record, e.g. "addresses". */
    static JsonArray list(JsonObject user, String name) {
        if (!user.has(name)) user.add(name, new JsonArray());
        return user.getAsJsonArray(name);
    }

    /** The user as the app's UserBean reads it: the record less the password and the server's lists. */
    static JsonObject view(JsonObject user) {
        JsonObject view = user.deepCopy();
        for (String hidden : new String[]{"password", "addresses", "devices", "medical_cards", "section_order"}) {
            view.remove(hidden);
        }
        JsonArray patients = new JsonArray();
        for (JsonElement p : list(user, "sys_user_patients")) {
            patients.add(Records.withCards(user, p.getAsJsonObject()));
        }
        view.add("sys_user_patients", patients);
        return view;
    }

    /** "Texts" a new verification code to the phone. */
    void text(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone, code);
        System.out.println("[stand-in SMS] " + phone + ": " + code);
    }

    void checkCode(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) throw new HospitalServer.ApiError(WRONG_CODE, "验证码错误");
        smsCodes.remove(phone);
    }

    private JsonObject create(String phone, String password) {
        JsonObject user = new JsonObject();
        long id = ++lastUserId;
        user.addProperty("id", id);
        user.addProperty("username", "patient" + id);
        user.addProperty("phone", phone);
        user.addProperty("name", "");
        user.addProperty("id_card", "");
        user.addProperty("avatar", "");
        user.addProperty("gender", 0);
        user.addProperty("im_token", UUID.randomUUID().toString().replace("-", ""));
        JsonObject parent = new JsonObject();
        parent.addProperty("name", "");
        parent.addProperty("id_card", "");
        parent.addProperty("phone", phone);
        parent.add("detail", new JsonObject());
        user.add("parent", parent);
        user.add("detail", new JsonObject());
        if (password != null) user.addProperty("password", password);
        users.put(phone, user);
        return user;
    }

    private JsonObject tokens(String phone) {
        JsonObject tokens = new JsonObject();
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        accessTokens.put(access, phone);
        refreshTokens.put(refresh, access);
        tokens.addProperty("access_token", access);
        tokens.addProperty("refresh_token", refresh);
        tokens.addProperty("expires_in", EXPIRES_IN);
        return tokens;
    }

    JsonObject session(JsonObject user) {
        return withUser(tokens(user.get("phone").getAsString()), user);
    }

    /** The session with the user, and the user's patients beside it as SessionResult also reads them. */
    private static JsonObject withUser(JsonObject session, JsonObject user) {
        JsonObject view = view(user);
        session.add("user", view);
        session.add("sys_user_patients", view.get("sys_user_patients"));
        return session;
    }

    /**
     * Saves the profile form: the UserDetail fields go into the user's "detail", parent_* into the
     * user's parent (parent_name into both), new_password sets the password, the rest into the
     * user; the first patient named here becomes the default patient.
     */
    private JsonObject completeProfile(JsonObject user, JsonObject form) {
        for (String skipped : new String[]{"code", "identify_code", "identify_file", "base64", "id", "phone", "username"}) {
            form.remove(skipped);
        }
        JsonElement password = form.remove("new_password");
        if (password != null && !password.isJsonNull()) user.add("password", password);
        JsonObject parent = user.getAsJsonObject("parent");
        JsonObject detail = user.getAsJsonObject("detail");
        for (Map.Entry<String, JsonElement> e : form.entrySet()) {
            boolean inDetail = DETAIL.contains(e.getKey());
            if (inDetail) detail.add(e.getKey(), e.getValue());
            if (e.getKey().startsWith("parent_")) {
                parent.add(e.getKey().substring(7), e.getValue());
            } else if (!inDetail) {
                user.add(e.getKey(), e.getValue());
            }
        }
        JsonArray patients = list(user, "sys_user_patients");
        if (patients.size() == 0 && form.has("name") && form.has("id_card")) {
            JsonObject patient = form.deepCopy();
            patient.addProperty("is_default", 1);
            Records.add(user, "sys_user_patients", patient);
        }
        return view(user);
    }

    private static Files.Stored captchaImage(String code) throws IOException {
        if (code == null) throw new HospitalServer.ApiError(404, "请先获取图形验证码");
        BufferedImage image = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 80, 30);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 20));
        g.drawString(code, 14, 22);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return new Files.Stored("image/png", png.toByteArray());
    }
}
