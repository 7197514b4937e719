/*
 * Stand-in backend for the home tab (banners, notices, accelerator products), buying accelerators (order creation,
 * the Alipay callback, paying with dou) and the pictures of data.json (stubs/server/images), used by tests and the
 * start; not the real server.
 * Products come from data.json "accelerators"; each has a "kind" (fast/high/light) that a paid order adds to the
 * user's fast/high/lightSpeedCount. An account owns at most three accelerators. One dou pays one yuan.
 * Alipay never pays here (the SDK stand-in answers unpaid), so callback_pay finds such an order unpaid.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class HomeApi implements Api {
    static final int MAX_ACCELERATORS = 3;
    static final String LIMIT_MSG = "您的账户购买的加速器已达到上限！";

    @Override
    public void register(StandInServer server) {
        State state = server.state();
        JsonObject data = server.data();

        server.route("/api/home/listBanners", call -> data.getAsJsonArray("banners"));
        server.route("/api/home/listBroadcasts", call -> data.getAsJsonArray("broadcasts"));
        server.route("/api/home/listAccelerators", call -> data.getAsJsonArray("accelerators"));

        server.route("/api/payment/alipay/create_order", call -> {
            State.User u = call.user();
            JsonObject p = product(data.getAsJsonArray("accelerators"), call.need("id"));
            String payMethod = call.need("payMethod");
            int count = Integer.parseInt(call.need("count"));
            if (p == null || !p.get("enable").getAsBoolean()) throw new ApiError(ApiError.FAIL, "商品不存在");
            if (count < 1) throw new ApiError(ApiError.FAIL, "购买数量错误");
            if (!payMethod.equals("1") && !payMethod.equals("2")) throw new ApiError(ApiError.FAIL, "支付方式错误");
            synchronized (state) {
                checkLimit(u, count);
                State.Order o = new State.Order();
                o.uid = u.uid;
                o.productId = p.get("id").getAsString();
                o.name = p.get("title").getAsString();
                o.imgUrl = p.get("imgUrl").getAsString();
                o.count = count;
                o.amount = p.get("price").getAsDouble() * count;
                o.payMethod = payMethod;
                o.outTradeNo = UUID.randomUUID().toString().replace("-", "");
                o.orderNo = String.valueOf(System.currentTimeMillis()) + (state.orders(null).size() + 1);
                o.sign = "out_trade_no=" + o.outTradeNo + "&subject=" + o.name + "&total_amount=" + State.money(o.amount);
                state.addOrder(o);
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("sign", o.sign);
                r.put("id", o.id);
                r.put("outTradeNo", o.outTradeNo);
                return r;
            }
        });

        server.route("/api/payment/alipay/callback_pay", call -> {
            State.User u = call.user();
            String outTradeNo = call.need("outTradeNo");
            synchronized (state) {
                for (State.Order o : state.orders(u.uid)) {
                    if (!o.outTradeNo.equals(outTradeNo)) continue;
                    if (!o.paid) throw new ApiError(ApiError.FAIL, "订单未支付");
                    return null;
                }
            }
            throw new ApiError(ApiError.FAIL, "订单不存在");
        });

        server.route("/api/payment/order/pay_order_use_dou", call -> {
            State.User u = call.user();
            String orderId = call.need("orderId"), payPassword = call.str("payPassword");
            synchronized (state) {
                State.Order o = null;
                for (State.Order x : state.orders(u.uid)) if (String.valueOf(x.id).equals(orderId)) o = x;
                if (o == null) throw new ApiError(ApiError.FAIL, "订单不存在");
                if (o.paid) throw new ApiError(ApiError.FAIL, "订单已支付");
                u.checkPayPassword(payPassword);
                if (u.totalDou < o.amount) throw new ApiError(ApiError.FAIL, "豆余额不足");
                checkLimit(u, o.count);
                u.totalDou -= o.amount;
                o.paid = true;
                String kind = product(data.getAsJsonArray("accelerators"), o.productId).get("kind").getAsString();
                if (kind.equals("fast")) u.fastSpeedCount += o.count;
                else if (kind.equals("high")) u.highSpeedCount += o.count;
                else u.lightSpeedCount += o.count;
                state.addMessage(u, "购买成功", "您已用" + State.money(o.amount) + "豆购买" + o.name + " " + o.count + "台");
            }
            return null;
        });

        File images = new File(new File(System.getProperty("standin.data", "stubs/server/data.json")).getParentFile(), "images");
        server.routePrefix("/images/", call -> {
            File f = new File(images, call.path().substring("/images/".length()).replaceAll("[^A-Za-z0-9._-]", "_"));
            if (f.isFile()) call.sendRaw(200, "image/png", Files.readAllBytes(f.toPath()));
            else call.sendRaw(404, "text/plain", new byte[0]);
            return null;
        });
    }

    private static JsonObject product(JsonArray products, String id) {
        for (JsonElement e : products) if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    private static void checkLimit(State.User u, int count) throws ApiError {
        if (u.fastSpeedCount + u.highSpeedCount + u.lightSpeedCount + count > MAX_ACCELERATORS) {
            throw new ApiError(ApiError.FAIL, LIMIT_MSG);
        }
    }
}
