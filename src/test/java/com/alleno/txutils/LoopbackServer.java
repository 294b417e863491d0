package com.alleno.txutils;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alleno.txutils.util.MmkvUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/** A loopback HTTP server on a free port that the app's "server_url" setting points at, for the tests. */
public final class LoopbackServer {
    public final HttpServer server;
    /** Requests as "METHOD path?query Authorization-header". */
    public final BlockingQueue<String> requests = new LinkedBlockingQueue<>();
    private boolean stopped;

    public LoopbackServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        MmkvUtils.put(null, HttpManager.KEY_SERVER_URL, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Answers path with a JSON body. */
    public void json(String path, String body) {
        handle(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    public void handle(String path, HttpHandler handler) {
        server.createContext(path, exchange -> {
            record(exchange);
            handler.handle(exchange);
        });
    }

    private void record(HttpExchange exchange) {
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                + exchange.getRequestHeaders().getFirst("Authorization"));
    }

    /** Waits up to 10 s for a result, running the main looper meanwhile (the app's callbacks run there). */
    public static <T> T await(BlockingQueue<T> results) throws InterruptedException {
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return results.poll();
    }

    /** Stops once; later calls do nothing. */
    public void stop() {
        if (!stopped) {
            stopped = true;
            server.stop(0);
        }
    }
}
