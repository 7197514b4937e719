/*
 * Stand-in backend for image upload (multipart part "file") and for serving the stored files back, used by tests and
 * the start; not the real server.
 */
package standin;

import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class FileApi implements Api {
    private final Map<String, byte[]> files = new HashMap<>();
    private long nextId = 1;

    @Override
    public void register(StandInServer server) {
        server.route("/api/common/file/upload/image", call -> {
            String type = call.header("Content-Type");
            int b = type == null ? -1 : type.indexOf("boundary=");
            if (b < 0) throw new ApiError(ApiError.WRONG_CODE, "缺少文件");
            String[] part = filePart(call.bytes(), type.substring(b + 9).replace("\"", ""));
            if (part == null) throw new ApiError(ApiError.WRONG_CODE, "缺少文件");
            long id;
            String name;
            synchronized (this) {
                id = nextId++;
                name = id + "-" + part[0].replaceAll("[^A-Za-z0-9._-]", "_");
                files.put(name, part[1].getBytes(StandardCharsets.ISO_8859_1));
            }
            String now = String.valueOf(System.currentTimeMillis());
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("id", id);
            r.put("createAt", now);
            r.put("updateAt", now);
            r.put("webPath", StandInServer.HOST + "/files/" + name);
            return r;
        });

        server.routePrefix("/files/", call -> {
            String name = call.path().substring("/files/".length());
            byte[] data;
            synchronized (this) {
                data = files.get(name);
            }
            if (data == null) {
                call.sendRaw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                String type = URLConnection.guessContentTypeFromName(name);
                call.sendRaw(200, type == null ? "application/octet-stream" : type, data);
            }
            return null;
        });
    }

    /** {file name, bytes as ISO-8859-1 text} of the part named "file", or null. */
    private static String[] filePart(byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            if (!head.contains("name=\"file\"")) continue;
            int fn = head.indexOf("filename=\"");
            String name = fn < 0 ? "file" : head.substring(fn + 10, head.indexOf('"', fn + 10));
            String data = part.substring(headEnd + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            return new String[]{name.isEmpty() ? "file" : name, data};
        }
        return null;
    }
}
