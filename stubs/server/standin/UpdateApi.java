/*
 * Stand-in backend for the start-up update check and the installer it points at, used by tests and the start; not the
 * real server. The release offered is the data file's "release" section; its "apk" (a placeholder, an empty zip
 * archive, not a real APK) is a file beside the data file.
 */
package standin;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public class UpdateApi implements Api {
    static final String APK_PREFIX = "/release/";

    @Override
    public void register(StandInServer server) {
        JsonObject release = server.data().getAsJsonObject("release");
        File dataDir = new File(System.getProperty("standin.data", "stubs/server/data.json")).getAbsoluteFile().getParentFile();
        File apk = new File(dataDir, release.get("apk").getAsString());

        server.route("/bitgooseApi/api/system/update", call -> {
            if (!"2".equals(call.str("appType"))) throw new ApiError(ApiError.WRONG_CODE, "参数错误: appType");
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("updatePath", StandInServer.HOST + APK_PREFIX + apk.getName());
            r.put("version", release.get("version").getAsInt());
            r.put("isForceUpdate", release.get("isForceUpdate").getAsInt());
            r.put("remark", release.get("remark").getAsString());
            return r;
        });

        server.route(APK_PREFIX + apk.getName(), call -> {
            call.sendRaw(200, "application/vnd.android.package-archive", Files.readAllBytes(apk.toPath()));
            return null;
        });
    }
}
