package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** The stand-in hospital API through real HTTP on a free loopback port. */
public class HospitalServerTest {
    private static final String PHONE = "13800000001";
    private final HttpClient client = HttpClient.newHttpClient();
    private HospitalServer server;

    @Before
    public void start() throws Exception {
        server = HospitalServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void onlyTheSentCodeLogsInAndOnlyOnce() throws Exception {
        assertEquals(0, call("POST", "sms/code", null, "{\"phone\":\"" + PHONE + "\"}").get("code").getAsInt());
        String code = server.smsTo(PHONE);
        String wrong = code.equals("0000") ? "1111" : "0000";
        assertEquals(Accounts.WRONG_CODE, login(wrong).get("code").getAsInt());
        JsonObject session = login(code);
        assertEquals(0, session.get("code").getAsInt());
        assertEquals(PHONE, session.getAsJsonObject("data").getAsJsonObject("user").get("phone").getAsString());
        assertEquals(Accounts.WRONG_CODE, login(code).get("code").getAsInt());
    }

    @Test
    public void registeredPasswordLogsInAndAWrongOneIsRefused() throws Exception {
        call("POST", "sms/code", null, "{\"phone\":\"" + PHONE + "\"}");
        String body = "{\"phone\":\"" + PHONE + "\",\"code\":\"" + server.smsTo(PHONE) + "\",\"password\":\"abc12345\"}";
        assertEquals(0, call("POST", "register", null, body).get("code").getAsInt());
        assertEquals(Accounts.WRONG_PASSWORD, call("POST", "login/password", null, "{\"phone\":\"" + PHONE + "\",\"password\":\"abc123\"}").get("code").getAsInt());
        assertEquals(0, call("POST", "login/password", null, "{\"phone\":\"" + PHONE + "\",\"password\":\"abc12345\"}").get("code").getAsInt());
    }

    @Test
    public void aRefreshedTokenReplacesTheOld() throws Exception {
        JsonObject old = session();
        JsonObject fresh = call("POST", "session/refresh", null, "{\"refresh_token\":\"" + old.get("refresh_token").getAsString() + "\"}").getAsJsonObject("data");
        assertNotEquals(old.get("access_token"), fresh.get("access_token"));
        assertEquals(0, call("GET", "user/info", fresh.get("access_token").getAsString(), null).get("code").getAsInt());
        assertEquals(Accounts.TOKEN_EXPIRED, call("GET", "user/info", old.get("access_token").getAsString(), null).get("code").getAsInt());
        assertEquals(Accounts.TOKEN_EXPIRED, call("POST", "session/refresh", null, "{\"refresh_token\":\"" + old.get("refresh_token").getAsString() + "\"}").get("code").getAsInt());
    }

    @Test
    public void savedAddressesAndPatientsAreListedBack() throws Exception {
        String token = session().get("access_token").getAsString();
        call("POST", "user/address", token, "{\"name\":\"张三\",\"phone\":\"13900000000\",\"detail_address\":\"中山路1号\"}");
        JsonObject address = call("GET", "user/address", token, null).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("中山路1号", address.get("detail_address").getAsString());
        call("POST", "user/patient", token, "{\"name\":\"小明\",\"id_card\":\"320102201801010011\"}");
        JsonObject patient = call("GET", "user/patient/all", token, null).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("小明", patient.get("name").getAsString());
        assertEquals(1, patient.get("is_default").getAsInt());
    }

    @Test
    public void anUploadedFileIsServedAtItsUrl() throws Exception {
        byte[] bytes = {1, 2, 3};
        String head = "--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.png\"\r\nContent-Type: image/png\r\n\r\n";
        byte[] body = concat(head.getBytes(StandardCharsets.UTF_8), bytes, "\r\n--b--\r\n".getBytes(StandardCharsets.UTF_8));
        HttpRequest upload = HttpRequest.newBuilder(URI.create(server.url() + "upload"))
                .header("Content-Type", "multipart/form-data; boundary=b").POST(HttpRequest.BodyPublishers.ofByteArray(body)).build();
        String url = JsonParser.parseString(client.send(upload, HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject().get("data").getAsString();
        assertArrayEquals(bytes, client.send(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofByteArray()).body());
    }

    private JsonObject login(String code) throws Exception {
        return call("POST", "login/code", null, "{\"phone\":\"" + PHONE + "\",\"code\":\"" + code + "\"}");
    }

    private JsonObject session() throws Exception {
        call("POST", "sms/code", null, "{\"phone\":\"" + PHONE + "\"}");
        return login(server.smsTo(PHONE)).getAsJsonObject("data");
    }

    private JsonObject call(String method, String path, String token, String json) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(server.url() + "v2/api/gateway1/" + path))
                .method(method, json == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(json))
                .header("Content-Type", "application/json");
        if (token != null) request.header("Authorization", "Bearer " + token);
        return JsonParser.parseString(client.send(request.build(), HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
    }

    private static byte[] concat(byte[]... parts) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}
