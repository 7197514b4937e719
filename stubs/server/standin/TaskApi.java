/*
 * Stand-in backend for the task tab (receivable tasks, receiving one, uploading its proof photo, the history), used by
 * tests and the start; not the real server.
 * Tasks come from data.json "tasks". Receiving one makes a record with auditStatus "0" (awaiting the photo); the
 * upload moves it to "1" (under review), where it stays: reviewing ("2" passed, "3" rejected) is the operators' work.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TaskApi implements Api {

    /** A task a user has received. */
    private static final class Joined {
        int id;
        String uid, taskNo, auditStatus = "0", imgUrl;
        long createAt;
    }

    private final List<Joined> joined = new ArrayList<>();

    @Override
    public void register(StandInServer server) {
        Map<String, JsonObject> tasks = new LinkedHashMap<>();
        for (JsonElement e : server.data().getAsJsonArray("tasks")) {
            tasks.put(e.getAsJsonObject().get("taskNo").getAsString(), e.getAsJsonObject());
        }

        server.route("/api/task/getTasks", call -> {
            State.User u = call.user();
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject t : tasks.values()) {
                JsonObject o = t.deepCopy();
                o.addProperty("haveJoined", find(u.uid, t.get("taskNo").getAsString()) != null);
                r.add(o);
            }
            return r;
        });

        server.route("/api/task/joinTask", call -> {
            State.User u = call.user();
            JsonObject t = tasks.get(call.need("taskNo"));
            if (t == null) throw new ApiError(ApiError.FAIL, "任务不存在");
            if (!t.get("valid").getAsBoolean()) throw new ApiError(ApiError.FAIL, "任务已失效");
            synchronized (this) {
                if (find(u.uid, call.need("taskNo")) != null) throw new ApiError(ApiError.FAIL, "任务已领取");
                Joined j = new Joined();
                j.id = joined.size() + 1;
                j.uid = u.uid;
                j.taskNo = call.need("taskNo");
                j.createAt = System.currentTimeMillis();
                joined.add(j);
            }
            return null;
        });

        server.route("/api/task/uploadTask", call -> {
            State.User u = call.user();
            String taskNo = call.need("taskNo"), imgUrl = call.str("imgUrl");
            if (imgUrl == null || imgUrl.isEmpty()) throw new ApiError(ApiError.FAIL, "请先上传任务图片");
            synchronized (this) {
                Joined j = find(u.uid, taskNo);
                if (j == null) throw new ApiError(ApiError.FAIL, tasks.containsKey(taskNo) ? "请先领取该任务" : "任务编号不存在");
                if (!j.auditStatus.equals("0")) throw new ApiError(ApiError.FAIL, "该任务已提交");
                j.imgUrl = imgUrl;
                j.auditStatus = "1";
            }
            return null;
        });

        server.route("/api/task/historyTasks", call -> {
            State.User u = call.user();
            List<Map<String, Object>> r = new ArrayList<>();
            synchronized (this) {
                for (Joined j : joined) {
                    if (!j.uid.equals(u.uid)) continue;
                    JsonObject t = tasks.get(j.taskNo);
                    Map<String, Object> o = new LinkedHashMap<>();
                    o.put("id", j.id);
                    o.put("taskNo", j.taskNo);
                    o.put("name", t.get("name").getAsString());
                    o.put("createAt", j.createAt);
                    o.put("auditStatus", j.auditStatus);
                    o.put("taskThumbnail", t.get("imgUrl").getAsString());
                    o.put("taskImgUrl", j.imgUrl != null ? j.imgUrl : t.get("imgUrl").getAsString());
                    o.put("content", t.get("content").getAsString());
                    r.add(0, o);
                }
            }
            return r;
        });
    }

    private synchronized Joined find(String uid, String taskNo) {
        for (Joined j : joined) if (j.uid.equals(uid) && j.taskNo.equals(taskNo)) return j;
        return null;
    }
}
