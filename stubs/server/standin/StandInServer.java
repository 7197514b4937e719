/*
 * Stand-in backend for the app's API at http://service.example, used by tests and the start; not the real server.
 * Core: HTTP server, route table (path -> Handler), the AES envelope of the wire protocol, and loading of the
 * endpoint groups: every class of package "standin" that implements Api is created and registers its own routes.
 */
package standin;

import com.dalbemex.tools.CoreMerryK;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class StandInServer {

    /** Answers one request. Return null for a bare BaseResult, a List/array for a bare JSON array, any other object for
     *  an encrypted JSON object; throw ApiError for a non-zero status. A handler that answered through Call.sendRaw
     *  returns anything (it is ignored). */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** Host the app's base URL names; file URLs are built on it. */
    public static final String HOST = "http://service.example";
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final JsonObject data;
    private final State state;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Handler> prefixRoutes = new LinkedHashMap<>();

    /** Starts on the port (0 = any free one) with the data file of system property "standin.data"
     *  (default stubs/server/data.json, relative to the project root). */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port, new File(System.getProperty("standin.data", "stubs/server/data.json")));
    }

    public StandInServer(int port, File dataFile) throws IOException {
        try (Reader r = new InputStreamReader(Files.newInputStream(dataFile.toPath()), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        state = new State(data);
        for (Api api : findApis()) api.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public State state() {
        return state;
    }

    /** Contents of the data file; each group reads its own section. */
    public JsonObject data() {
        return data;
    }

    /** Route for an exact path, as the client sends it (e.g. "/api/assets//inner/transfer_log"). */
    public void route(String path, Handler handler) {
        if (routes.put(path, handler) != null) throw new IllegalStateException("route twice: " + path);
    }

    /** Route for every path that starts with the prefix (e.g. "/files/"). */
    public void routePrefix(String prefix, Handler handler) {
        prefixRoutes.put(prefix, handler);
    }

    /** Last SMS code sent to the phone (any purpose), or null. */
    public String smsCode(String phone) {
        return state.lastCode(phone);
    }

    /** Last e-mail code sent to the address, or null. */
    public String emailCode(String email) {
        return state.lastCode(email);
    }

    private void serve(HttpExchange ex) throws IOException {
        Call call = new Call(ex, this);
        try {
            String path = ex.getRequestURI().getRawPath();
            Handler h = routes.get(path);
            for (Map.Entry<String, Handler> e : prefixRoutes.entrySet()) {
                if (h == null && path.startsWith(e.getKey())) h = e.getValue();
            }
            if (h == null) {
                call.sendRaw(404, "application/json", result(404, "接口不存在: " + path, null));
                return;
            }
            Object out;
            try {
                out = h.handle(call);
            } catch (ApiError e) {
                call.sendJson(result(e.status, e.getMessage(), null));
                return;
            }
            if (!call.replied()) call.sendJson(result(0, "成功", out == null ? null : encrypt(GSON.toJson(out))));
        } catch (Exception e) {
            e.printStackTrace();
            if (!call.replied()) call.sendJson(result(-1, "服务器错误: " + e, null));
        } finally {
            ex.close();
        }
    }

    private static byte[] result(int status, String msg, String encrypt) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        o.addProperty("encrypt", encrypt == null ? "" : encrypt);
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    /** base64(AES/CBC/PKCS5Padding(text)) with the app's key and IV. */
    public static String encrypt(String text) {
        return Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decrypt(String base64) {
        return new String(aes(Cipher.DECRYPT_MODE, Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    private static byte[] aes(int mode, byte[] in) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(mode, new SecretKeySpec(CoreMerryK.PRIVATE_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(CoreMerryK.IV_PARAMETER_KEY.getBytes(StandardCharsets.UTF_8)));
            return c.doFinal(in);
        } catch (Exception e) {
            throw new IllegalArgumentException("bad AES data", e);
        }
    }

    /** Every non-abstract class of package standin implementing Api, in name order. */
    private static List<Api> findApis() throws IOException {
        List<String> names = new ArrayList<>();
        URL here = StandInServer.class.getResource("StandInServer.class");
        if ("jar".equals(here.getProtocol())) {
            JarFile jar = ((JarURLConnection) here.openConnection()).getJarFile();
            for (Enumeration<JarEntry> en = jar.entries(); en.hasMoreElements(); ) {
                String n = en.nextElement().getName();
                if (n.startsWith("standin/") && n.indexOf('/', 8) < 0) names.add(n.substring(8));
            }
        } else {
            String[] files = new File(URLDecoder.decode(here.getPath(), "UTF-8")).getParentFile().list();
            if (files != null) Collections.addAll(names, files);
        }
        Collections.sort(names);
        List<Api> apis = new ArrayList<>();
        for (String f : names) {
            if (!f.endsWith(".class") || f.contains("$")) continue;
            try {
                Class<?> c = Class.forName("standin." + f.substring(0, f.length() - 6));
                if (Api.class.isAssignableFrom(c) && !c.isInterface()
                        && !java.lang.reflect.Modifier.isAbstract(c.getModifiers())) {
                    apis.add((Api) c.getDeclaredConstructor().newInstance());
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(f, e);
            }
        }
        return apis;
    }

    /** Usage: StandInServer [port]  (0 or none = any free port). Prints the port. */
    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in server on port " + s.port());
    }
}
