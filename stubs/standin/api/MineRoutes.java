/*
 * Stand-in routes of the app's "mine" API (OrderService/MineService through ServiceFactory): the
 * buyer's order list (state.orders), favourite goods with delete (state.favoriteGoods), the bound bank cards
 * (state.bankCards), whether the user has a pay password (users[].payPassword), the wallet summary, the movie orders (state.movieOrders), after-sales applications
 * (state.afterSalesOrders), an order's goods to evaluate and their evaluations (kept on the order items) and the bought
 * items that can be shared (state.shareOrderItems). The acting user is the one whose login token the request carries,
 * as for the other routes; part of the API stand-in, state in memory.
 */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MineRoutes implements ApiServer.Routes {

    @Override
    public void register(ApiServer server) {
        // orderStatus 0 is every order, another value the orders of that tab; hasComment 0 is all
        server.route("v2/trade/buyerOrders", request -> {
            long me = user(request);
            int status = (int) parse(request.param("orderStatus"), 0);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject order : list(server, "orders")) {
                if (num(order, "userId") == me && (status == 0 || num(order, "orderStatus") == status)) {
                    mine.add(order);
                }
            }
            JsonObject data = new JsonObject();
            data.add("orders", array(page(mine, request.param("pageNum"), request.param("pageSize"))));
            return ok(data);
        });

        // an after-sales application (type 1 return, 2 exchange) for an item of one of the user's
        // orders, kept in state.afterSalesOrders
        server.route("v2/trade/afterSalesOrder", request -> {
            long me = user(request);
            JsonObject body = request.json();
            long itemId = body == null ? 0 : num(body, "orderItemId");
            boolean owned = false;
            for (JsonObject order : list(server, "orders")) {
                if (num(order, "userId") == me && order.has("orderItems")) {
                    for (JsonElement item : order.getAsJsonArray("orderItems")) {
                        owned |= num(item.getAsJsonObject(), "id") == itemId;
                    }
                }
            }
            if (!owned) {
                return error(400, "订单商品不存在");
            }
            synchronized (server.state) {
                list(server, "afterSalesOrders");
                JsonObject application = body.deepCopy();
                application.addProperty("userId", me);
                server.state.getAsJsonArray("afterSalesOrders").add(application);
            }
            return ok(null);
        });

        // one of the user's orders with its goods to evaluate
        server.route("api/order/order_detail.json", request -> {
            JsonObject order = order(server, user(request), parse(request.param("orderId"), 0));
            if (order == null) {
                return error(404, "订单不存在");
            }
            JsonArray products = new JsonArray();
            for (JsonElement e : order.getAsJsonArray("orderItems")) {
                JsonObject item = e.getAsJsonObject();
                JsonObject sku = item.getAsJsonObject("sku");
                JsonObject product = new JsonObject();
                product.addProperty("orderItemId", item.get("id").getAsString());
                product.addProperty("productId", sku.getAsJsonObject("item").get("id").getAsString());
                product.addProperty("productName", sku.getAsJsonObject("item").get("name").getAsString());
                product.addProperty("productImage", sku.get("image").getAsString());
                product.addProperty("productPrice", String.valueOf(num(sku, "price")));
                product.addProperty("hasComment", item.has("comment"));
                products.add(product);
            }
            JsonObject data = new JsonObject();
            data.add("productList", products);
            data.addProperty("shopId", num(order.getAsJsonArray("orderItems").get(0).getAsJsonObject().getAsJsonObject("mshop"), "id"));
            return ok(data);
        });

        // paramJson: the evaluations, one per order item ("productId" is the order item id); each
        // is kept on its item of the user's orders
        server.route("api/order/comment_product_commentlist.json", request -> {
            long me = user(request);
            JsonArray evaluations = com.google.gson.JsonParser.parseString(String.valueOf(request.param("paramJson"))).getAsJsonArray();
            synchronized (server.state) {
                for (JsonElement e : evaluations) {
                    JsonObject evaluation = e.getAsJsonObject();
                    JsonObject item = null;
                    for (JsonObject order : list(server, "orders")) {
                        for (JsonElement i : order.getAsJsonArray("orderItems")) {
                            if (num(order, "userId") == me && i.getAsJsonObject().get("id").getAsString()
                                    .equals(evaluation.get("productId").getAsString())) {
                                item = i.getAsJsonObject();
                            }
                        }
                    }
                    if (item == null) {
                        return error(400, "订单商品不存在");
                    }
                    item.add("comment", evaluation);
                }
            }
            JsonObject answer = ok(null);
            answer.addProperty("message", "评价成功");
            return answer;
        });

        ApiServer.Route favoriteGoods = request -> {
            long me = user(request);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject favorite : list(server, "favoriteGoods")) {
                if (num(favorite, "userId") == me) {
                    mine.add(favorite);
                }
            }
            JsonObject data = new JsonObject();
            data.add("collections", array(page(mine, request.param("pageNo"), request.param("p2"))));
            return ok(data);
        };
        server.route("v2/mine/get_favorite_goods_v2", favoriteGoods);
        server.route("api/mine/get_favorite_goods_v2", favoriteGoods);

        // p1: the favourite ids to remove, comma separated
        server.route("api/mine/delete_favorite_goods", request -> {
            long me = user(request);
            String ids = request.param("p1");
            if (ids == null || ids.isEmpty()) {
                return error(400, "请选择要删除的商品");
            }
            List<String> remove = Arrays.asList(ids.split(","));
            synchronized (server.state) {
                JsonArray all = server.state.getAsJsonArray("favoriteGoods");
                for (int i = all.size() - 1; i >= 0; i--) {
                    JsonObject favorite = all.get(i).getAsJsonObject();
                    if (num(favorite, "userId") == me && remove.contains(favorite.get("id").getAsString())) {
                        all.remove(i);
                    }
                }
            }
            return ok(null);
        });

        // the bound cards of the user; this answer's code 0 is success
        server.route("api/mine/get_card_list", request -> {
            long me = user(request);
            JsonArray cards = new JsonArray();
            for (JsonObject card : list(server, "bankCards")) {
                if (num(card, "userId") == me) {
                    cards.add(card);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 0);
            answer.add("data", cards);
            return answer;
        });

        server.route("api/mine/get_mine_account_state", request -> {
            JsonObject me = me(server, request);
            JsonObject data = new JsonObject();
            data.addProperty("phone", me == null || !me.has("mobile") ? "" : me.get("mobile").getAsString());
            return ok(data);
        });

        ApiServer.Route payPassword = request -> {
            JsonObject me = me(server, request);
            JsonObject data = new JsonObject();
            data.addProperty("exist", me != null && me.has("payPassword")
                    && !me.get("payPassword").getAsString().isEmpty());
            return ok(data);
        };
        server.route("v2/mine/get_payment_password_existence", payPassword);
        server.route("api/mine/get_payment_password_existence", payPassword);

        // the wallet: gift-dollar balance and total (users[].gomeMoney / historyGomeMoney, in cents),
        // the counts of the user's coupons (state.coupons) and bound cards
        server.route("api/mine/get_user_assets_info", request -> {
            JsonObject me = me(server, request);
            if (me == null) {
                return error(401, "请先登录");
            }
            JsonObject data = new JsonObject();
            data.addProperty("gomeMoneyAmount", num(me, "gomeMoney"));
            data.addProperty("historyGomeMoneyAmount", num(me, "historyGomeMoney"));
            for (String[] count : new String[][] {{"coupon", "coupons"}, {"bankCard", "bankCards"}}) {
                int n = 0;
                for (JsonObject entry : list(server, count[1])) {
                    if (num(entry, "userId") == num(me, "id")) {
                        n++;
                    }
                }
                JsonObject counted = new JsonObject();
                counted.addProperty("count", n);
                data.add(count[0], counted);
            }
            return ok(data);
        });

        server.route("api/movieTicket/myOrders", request -> {
            long me = user(request);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject order : list(server, "movieOrders")) {
                if (num(order, "userId") == me) {
                    mine.add(order);
                }
            }
            JsonObject data = new JsonObject();
            data.add("movieOrderList", array(page(mine, request.param("pageNum"), request.param("pageSize"))));
            return ok(data);
        });

        server.route("api/order/share_order_list.json", request -> {
            long me = user(request);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject item : list(server, "shareOrderItems")) {
                if (num(item, "userId") == me) {
                    mine.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add("shareOrderItemList", array(page(mine, request.param("pageNum"), request.param("numPerPage"))));
            return ok(data);
        });
    }

    private static JsonObject order(ApiServer server, long me, long id) {
        for (JsonObject order : list(server, "orders")) {
            if (num(order, "userId") == me && num(order, "id") == id) {
                return order;
            }
        }
        return null;
    }

    private static JsonObject me(ApiServer server, ApiServer.Request request) {
        long me = user(request);
        for (JsonObject user : list(server, "users")) {
            if (num(user, "id") == me) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("code", 200);
        answer.add("data", data == null ? new JsonObject() : data);
        return answer;
    }

    private static ApiServer.Answer error(int status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("code", status);
        answer.addProperty("message", message);
        return ApiServer.status(status, answer);
    }

    private static List<JsonObject> page(List<JsonObject> all, String pageNum, String pageSize) {
        int size = (int) parse(pageSize, 10);
        int from = (int) Math.max(0, (parse(pageNum, 1) - 1) * size);
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        return array;
    }

    private static List<JsonObject> list(ApiServer server, String name) {
        List<JsonObject> items = new ArrayList<>();
        synchronized (server.state) {
            if (!server.state.has(name)) {
                server.state.add(name, new JsonArray());
            }
            for (JsonElement e : server.state.getAsJsonArray(name)) {
                items.add(e.getAsJsonObject());
            }
        }
        return items;
    }

    private static long user(ApiServer.Request request) {
        return request.userId;
    }

    private static long num(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsLong() : 0;
    }

    private static long parse(String value, long fallback) {
        try {
            return Long.parseLong(value);
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
