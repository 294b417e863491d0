package server;

import com.google.gson.JsonArray;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the stand-in hospital API ({@link HospitalServer}): the file server, which can't be had
 * here. Multipart uploads are kept in memory and answered with the URL that serves them back,
 * GET /files/&lt;name&gt;.
 */
class Files {
    /** A stored file; a handler that returns one answers with its bytes instead of the envelope. */
    static class Stored {
        final String type;
        final byte[] bytes;

        Stored(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private final Map<String, Stored> files = new HashMap<>();

    Files(HospitalServer server) {
        // the update package that seed.json's version points at (a placeholder, not a real build)
        files.put("patient.apk", new Stored("application/vnd.android.package-archive", "stand-in update package".getBytes()));
        server.route("POST", "/upload", r -> {
            if (r.parts.isEmpty()) throw new HospitalServer.ApiError(400, "没有文件");
            return store(r, r.parts.get(0));
        });
        server.route("POST", "/batch/upload", r -> {
            JsonArray urls = new JsonArray();
            r.parts.forEach(part -> urls.add(store(r, part)));
            return urls;
        });
        server.route("GET", "/files/([^/]+)", r -> {
            Stored file = files.get(r.path(1));
            if (file == null) throw new HospitalServer.ApiError(404, "文件不存在");
            return file;
        });
    }

    private String store(Request r, Request.Part part) {
        String fileName = part.fileName.replaceAll("[^A-Za-z0-9._-]", "");
        String name = UUID.randomUUID().toString().replace("-", "").substring(0, 12) + (fileName.isEmpty() ? "" : "_" + fileName);
        files.put(name, new Stored(part.type, part.bytes));
        return r.origin() + "/files/" + name;
    }
}
