package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the hospital's HTTP gateway and file server, which can't be had here: a loopback
 * server on the JDK's HttpServer that keeps accounts, sessions and records in memory and reads the
 * content the app only shows from seed.json. Every answer is the app's envelope
 * {"code":0,"message":"...","data":...}; a non-zero code is an error the app shows.
 * Gateway paths are under /v2/api/gateway1/, the section paths under /v2/api/gateway1/ehospital/,
 * the file server's at the root.
 */
public class HospitalServer {
    public static final int DEFAULT_PORT = 8086;
    static final String GATEWAY = "/v2/api/gateway1/";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** An error answered as a non-zero code with its message. */
    static class ApiError extends RuntimeException {
        final int code;
        final Object data;

        ApiError(int code, String message) {
            this(code, message, null);
        }

        /** An error that still carries data, e.g. the queue the user is already in. */
        ApiError(int code, String message, Object data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    interface Handler {
        Object handle(Request request) throws IOException;
    }

    private static class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, Pattern path, Handler handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;
    final JsonObject seed;
    final Accounts accounts;

    private HospitalServer(int port) throws IOException {
        try (InputStream in = HospitalServer.class.getResourceAsStream("seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        accounts = new Accounts(this);
        new Content(this);
        new Records(this);
        new Files(this);
        new Consults(this);
        new Contacts(this);
        new Clinical(this);
        new Video(this, new Apps(this));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free one. */
    public static HospitalServer start(int port) throws IOException {
        return new HospitalServer(port);
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the app's "server_url" setting. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The last verification code "texted" to a phone (there is no SMS here), or null. */
    public synchronized String smsTo(String phone) {
        return accounts.smsTo(phone);
    }

    /** Registers a handler for a method and a path pattern, e.g. "user/address/(\\d+)" on the gateway. */
    void route(String method, String path, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path), handler));
    }

    /** The items of a seed list whose field has the value as text (all of them for a null value). */
    JsonArray where(String list, String field, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray(list)) {
            if (value == null || Records.str(e, field).equals(value)) found.add(e);
        }
        return found;
    }

    /** The first item found, or a not-found error. */
    static JsonObject first(JsonArray found) {
        if (found.size() == 0) throw new ApiError(404, "内容不存在");
        return found.get(0).getAsJsonObject();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Object data;
        int code = 0;
        String message = "success";
        try {
            Route route = null;
            Matcher matcher = null;
            for (Route r : routes) {
                Matcher m = r.path.matcher(path);
                if (r.method.equals(exchange.getRequestMethod()) && m.matches()) {
                    route = r;
                    matcher = m;
                    break;
                }
            }
            if (route == null) {
                send(exchange, 404, "application/json", envelope(404, "no such path: " + path, null));
                return;
            }
            Request request = new Request(exchange, matcher);
            synchronized (this) {
                data = route.handler.handle(request);
            }
            if (data instanceof Files.Stored) {
                Files.Stored file = (Files.Stored) data;
                send(exchange, file == Files.MISSING ? 404 : 200, file.type, file.bytes);
                return;
            }
        } catch (ApiError e) {
            data = e.data;
            code = e.code;
            message = e.getMessage();
        } catch (RuntimeException | IOException e) {
            data = null;
            code = 500;
            message = String.valueOf(e);
        }
        send(exchange, 200, "application/json", envelope(code, message, data));
    }

    private static byte[] envelope(int code, String message, Object data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        body.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type.startsWith("application/json") ? type + "; charset=utf-8" : type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** java server.HospitalServer [port] */
    public static void main(String[] args) throws IOException {
        HospitalServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Hospital API stand-in listening on " + server.url());
    }
}
