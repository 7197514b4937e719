/*
 * Stand-in backend for the app's API, used by tests and the start; not the real server.
 * One request as a handler sees it: path, headers, the decrypted request JSON, the token's user, raw replies.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public final class Call {
    private final HttpExchange ex;
    private final StandInServer server;
    private byte[] bytes;
    private JsonObject json;
    private boolean replied;

    Call(HttpExchange ex, StandInServer server) {
        this.ex = ex;
        this.server = server;
    }

    /** Raw path as sent (an absolute URI's path too). */
    public String path() {
        return ex.getRequestURI().getRawPath();
    }

    public String method() {
        return ex.getRequestMethod();
    }

    public String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    /** Raw request body. */
    public byte[] bytes() throws IOException {
        if (bytes == null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            bytes = out.toByteArray();
        }
        return bytes;
    }

    /** The request bean as JSON: body {"value": base64(AES(json))} decrypted; {} for an empty body. */
    public JsonObject json() throws IOException, ApiError {
        if (json == null) {
            String body = new String(bytes(), StandardCharsets.UTF_8).trim();
            try {
                json = new JsonObject();
                if (!body.isEmpty()) {
                    JsonElement value = JsonParser.parseString(body).getAsJsonObject().get("value");
                    if (value != null && !value.isJsonNull() && !value.getAsString().isEmpty()) {
                        json = JsonParser.parseString(StandInServer.decrypt(value.getAsString()).trim()).getAsJsonObject();
                    }
                }
            } catch (RuntimeException e) {
                throw new ApiError(ApiError.ILLEGAL, "非法请求");
            }
        }
        return json;
    }

    /** The request JSON read into a class of the server's own. */
    public <T> T body(Class<T> type) throws IOException, ApiError {
        return StandInServer.GSON.fromJson(json(), type);
    }

    /** A field of the request JSON as text, or null when absent. */
    public String str(String key) throws IOException, ApiError {
        JsonElement e = json().get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** A field that must be present and non-empty, else status -2. */
    public String need(String key) throws IOException, ApiError {
        String s = str(key);
        if (s == null || s.trim().isEmpty()) throw new ApiError(ApiError.WRONG_CODE, "参数错误: " + key);
        return s.trim();
    }

    /** The user of header "token"; a missing or unknown token ends the call with a message containing 请检查Token. */
    public State.User user() throws ApiError {
        State.User u = server.state().userOfToken(header("token"));
        if (u == null) throw new ApiError(ApiError.TOKEN, "登录已失效，请检查Token");
        return u;
    }

    /** Answer with raw bytes (files, non-envelope replies); the handler's return value is then ignored. */
    public void sendRaw(int code, String contentType, byte[] data) throws IOException {
        replied = true;
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    void sendJson(byte[] data) throws IOException {
        sendRaw(200, "application/json; charset=utf-8", data);
    }

    boolean replied() {
        return replied;
    }
}
