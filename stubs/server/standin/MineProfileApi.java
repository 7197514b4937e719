/*
 * Stand-in backend for the Mine tab's profile endpoints (avatar, another user's public data by uid) and its update
 * check, which offers the release (and installer) that UpdateApi serves; used by tests and the start; not the real server.
 */
package standin;

import com.google.gson.JsonObject;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class MineProfileApi implements Api {
    @Override
    public void register(StandInServer server) {
        State state = server.state();

        server.route("/api/my/saveHeadPortrait", call -> {
            State.User u = call.user();
            u.headPortrait = call.need("headPortrait");
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("headPortrait", u.headPortrait);
            return r;
        });

        server.route("/api/my/inviter_info", call -> {
            call.user();
            State.User other = state.byUid(call.need("userId"));
            if (other == null) throw new ApiError(ApiError.FAIL, "用户不存在");
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("nickname", other.nickname);
            r.put("uid", other.uid);
            r.put("headPortrait", other.headPortrait);
            return r;
        });

        server.route("/api/app/upgrade_info", call -> {
            JsonObject release = server.data().getAsJsonObject("release");
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("version_code", release.get("version").getAsString());
            r.put("app_url", StandInServer.HOST + UpdateApi.APK_PREFIX + new File(release.get("apk").getAsString()).getName());
            return r;
        });
    }
}
