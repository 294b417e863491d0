package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Part of the stand-in hospital API ({@link HospitalServer}): the file server, which can't be had
 * here. Multipart uploads are kept in memory and answered with the URL that serves them back,
 * GET /files/&lt;name&gt;.
 */
class Files {
    /** The file server's public address, which the app uploads to (its server_url setting brings that here). */
    private static final String PUBLIC_ORIGIN = "https://file-server.example";

    /** A stored file; a handler that returns one answers with its bytes instead of the envelope. */
    static class Stored {
        final String type;
        final byte[] bytes;

        Stored(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** The answer for a file that isn't there: HTTP 404, as a file server gives it. */
    static final Stored MISSING = new Stored("text/plain; charset=utf-8", "文件不存在".getBytes(StandardCharsets.UTF_8));

    private final Map<String, Stored> files = new HashMap<>();

    Files(HospitalServer server) {
        // the update package that seed.json's version points at (a placeholder, not a real build)
        files.put("patient.apk", new Stored("application/vnd.android.package-archive", "stand-in update package".getBytes()));
        // each seeded mini-program as a .wgt (a zip holding its manifest.json), at its url and at
        // <mini-program base>/<app_id>.wgt
        for (JsonElement app : server.seed.getAsJsonArray("tiny_apps")) {
            Stored wgt = wgt(app.getAsJsonObject());
            String url = Records.str(app, "url");
            files.put(url.substring(url.lastIndexOf('/') + 1), wgt);
            files.put(Records.str(app, "app_id") + ".wgt", wgt);
        }
        server.route("GET", "/uni-tiny/([^/]+)", r -> {
            Stored file = files.get(r.path(1));
            if (file == null) throw new HospitalServer.ApiError(404, "文件不存在");
            return file;
        });
        server.route("POST", "/upload", r -> {
            if (r.parts.isEmpty()) throw new HospitalServer.ApiError(400, "没有文件");
            return store(r.parts.get(0));
        });
        server.route("POST", "/batch/upload", r -> {
            JsonArray urls = new JsonArray();
            r.parts.forEach(part -> urls.add(store(part)));
            return urls;
        });
        server.route("GET", "/files/([^/]+)", r -> files.getOrDefault(r.path(1), MISSING));
    }

    private static Stored wgt(JsonObject app) {
        JsonObject version = new JsonObject();
        version.addProperty("name", "1.0." + Records.str(app, "version_code"));
        version.addProperty("code", Records.str(app, "version_code"));
        JsonObject manifest = new JsonObject();
        manifest.addProperty("id", Records.str(app, "app_id"));
        manifest.addProperty("name", Records.str(app, "name"));
        manifest.add("version", version);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("manifest.json"));
            zip.write(manifest.toString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new Stored("application/zip", bytes.toByteArray());
    }

    private String store(Request.Part part) {
        String fileName = part.fileName.replaceAll("[^A-Za-z0-9._-]", "");
        String name = UUID.randomUUID().toString().replace("-", "").substring(0, 12) + (fileName.isEmpty() ? "" : "_" + fileName);
        files.put(name, new Stored(part.type, part.bytes));
        return PUBLIC_ORIGIN + "/files/" + name;
    }
}
