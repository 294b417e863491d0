/*
 * Runs a loopback Engine.IO v4 long-polling server on the JDK HttpServer that maps device tokens
 * to sessions and relays the app's call events between them. A GET blocks in poll until receive or
 * onEvent queues packets through push, which wakes the waiters. A POST body is split into packets
 * and handled under the same monitor, so the session and device maps change only while it is held.
 * close drops a session's tokens, and online then treats them as unreachable.
 */
package socketserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Stand-in for the video call signalling server (a socket.io server), which can't be had here: a
 * loopback Socket.IO v4 server (Engine.IO protocol 4, long-polling only, on the JDK's HttpServer)
 * that does what the app's xksocket client asks of it. A device registers (registerEvent ->
 * registerReturn with a new device token) or logs in with its token and sign (deviceLoginEvent ->
 * deviceLoginReturn); then its socket is where the token is reached. videoCallNotification,
 * videoCallReturn and videoInfoNotification are handed on to the socket of targetDeviceToken (a
 * call to a device that is not online is answered "3003"); onlineStatusQuery answers the asked-for
 * devices that are online. Payloads are JSON strings, as the client sends them.
 */
public class SocketServer {
    public static final int DEFAULT_PORT = 9998;
    private static final String SEPARATOR = "\u001e";
    private static final int PING_INTERVAL = 25000;

    /** One Engine.IO session: the packets waiting for the client's next poll. */
    private static class Session {
        final String sid = UUID.randomUUID().toString().replace("-", "");
        final List<String> outbox = new ArrayList<>();
        boolean closed;
    }

    private final Map<String, Session> sessions = new HashMap<>();
    /** device token -> the session it was registered or logged in on */
    private final Map<String, Session> devices = new HashMap<>();
    private final HttpServer http;

    private SocketServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/socket.io/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free one. */
    public static SocketServer start(int port) throws IOException {
        return new SocketServer(port);
    }

    public void stop() {
        synchronized (this) {
            for (Session session : sessions.values()) {
                session.closed = true;
            }
            notifyAll();
        }
        http.stop(0);
    }

    /** The value for the app's "video_server_url" setting. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI());
        String sid = query.get("sid");
        if (!"4".equals(query.get("EIO")) || !"polling".equals(query.get("transport"))) {
            send(exchange, 400, "{\"code\":0,\"message\":\"Transport unknown\"}");
            return;
        }
        if (sid == null) {
            // Engine.IO handshake: no upgrades, so the client stays on long-polling.
            Session session = new Session();
            synchronized (this) {
                sessions.put(session.sid, session);
            }
            // The handshake offers no upgrades, and serve rejects every transport but polling,
            // while a Socket.IO v4 server by default also offers and accepts websocket.
            send(exchange, 200, "0{\"sid\":\"" + session.sid + "\",\"upgrades\":[],\"pingInterval\":" + PING_INTERVAL
                    + ",\"pingTimeout\":20000,\"maxPayload\":1000000}");
            return;
        }
        Session session;
        synchronized (this) {
            session = sessions.get(sid);
        }
        if (session == null) {
            send(exchange, 400, "{\"code\":1,\"message\":\"Session ID unknown\"}");
        } else if ("POST".equals(exchange.getRequestMethod())) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String packet : body.split(SEPARATOR)) {
                receive(session, packet);
            }
            send(exchange, 200, "ok");
        } else {
            send(exchange, 200, poll(session));
        }
    }

    /** Waits for packets; with none in a ping interval, it pings (the client answers "3"). */
    private synchronized String poll(Session session) {
        long end = System.currentTimeMillis() + PING_INTERVAL;
        while (session.outbox.isEmpty() && !session.closed && System.currentTimeMillis() < end) {
            try {
                wait(Math.max(1, end - System.currentTimeMillis()));
            } catch (InterruptedException e) {
                break;
            }
        }
        if (session.closed) return "1";
        // The ping is sent, but no pong is awaited. A session ends only on a close packet or stop,
        // whereas an Engine.IO server drops a client that misses pingTimeout.
        if (session.outbox.isEmpty()) return "2";
        String packets = String.join(SEPARATOR, session.outbox);
        session.outbox.clear();
        return packets;
    }

    private synchronized void receive(Session session, String packet) {
        if (packet.equals("1")) {
            // Engine.IO close
            close(session);
        } else if (packet.startsWith("40")) {
            // Socket.IO connect to the main namespace
            push(session, "40{\"sid\":\"" + UUID.randomUUID().toString().replace("-", "") + "\"}");
        } else if (packet.startsWith("41")) {
            close(session);
        } else if (packet.startsWith("42")) {
            JsonArray event = JsonParser.parseString(packet.substring(2)).getAsJsonArray();
            String name = event.get(0).getAsString();
            JsonObject data = event.size() > 1 ? JsonParser.parseString(event.get(1).getAsString()).getAsJsonObject()
                    : new JsonObject();
            onEvent(session, name, data);
        }
    }

    private void onEvent(Session session, String name, JsonObject data) {
        switch (name) {
            case "registerEvent": {
                String token = UUID.randomUUID().toString().replace("-", "");
                devices.put(token, session);
                JsonObject answer = answer("0", "注册成功");
                answer.addProperty("deviceToken", token);
                emit(session, "registerReturn", answer);
                break;
            }
            case "deviceLoginEvent": {
                String token = str(data, "deviceToken");
                if (token.isEmpty() || str(data, "sign").isEmpty()) {
                    emit(session, "deviceLoginReturn", answer("1001", "缺少设备号或签名"));
                } else {
                    devices.put(token, session);
                    emit(session, "deviceLoginReturn", answer("0", "登录成功"));
                }
                break;
            }
            case "videoCallNotification": {
                Session target = online(str(data, "targetDeviceToken"));
                if (target != null) {
                    emit(target, name, data);
                } else {
                    JsonObject answer = answer("3003", "对方不在线");
                    answer.addProperty("deviceToken", str(data, "targetDeviceToken"));
                    answer.addProperty("targetDeviceToken", str(data, "deviceToken"));
                    emit(session, "videoCallReturn", answer);
                }
                break;
            }
            case "videoCallReturn":
            case "videoInfoNotification": {
                Session target = online(str(data, "targetDeviceToken"));
                if (target != null) emit(target, name, data);
                break;
            }
            case "onlineStatusQuery": {
                JsonArray online = new JsonArray();
                JsonElement asked = data.get("deviceArray");
                if (asked != null && asked.isJsonArray()) {
                    for (JsonElement device : asked.getAsJsonArray()) {
                        if (online(str(device.getAsJsonObject(), "deviceToken")) != null) online.add(device);
                    }
                }
                JsonObject answer = answer("0", "success");
                answer.add("deviceArray", online);
                emit(session, "onlineStatusReturn", answer);
                break;
            }
            default:
                break;
        }
    }

    private Session online(String token) {
        Session session = devices.get(token);
        return session == null || session.closed ? null : session;
    }

    private void close(Session session) {
        session.closed = true;
        sessions.remove(session.sid);
        devices.values().removeIf(s -> s == session);
        notifyAll();
    }

    private void emit(Session session, String name, JsonObject data) {
        JsonArray event = new JsonArray();
        event.add(name);
        event.add(data.toString());
        push(session, "42" + event);
    }

    private void push(Session session, String packet) {
        session.outbox.add(packet);
        notifyAll();
    }

    private static JsonObject answer(String code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static Map<String, String> query(URI uri) {
        Map<String, String> query = new HashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) query.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** java socketserver.SocketServer [port] */
    public static void main(String[] args) throws IOException {
        SocketServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Video socket stand-in listening on " + server.url());
    }
}
