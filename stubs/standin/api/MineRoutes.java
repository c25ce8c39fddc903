/*
 * Stand-in routes of the app's "mine" API (OrderService/MineService through ServiceFactory): the
 * buyer's order list (state.orders), favourite goods with delete (state.favoriteGoods), the bound bank cards
 * (state.bankCards), whether the user has a pay password (users[].payPassword), the wallet summary, the movie orders (state.movieOrders)
 * and the ticket site's page, after-sales applications and the buyer's steps on them (kept as the seller's
 * after-sales orders, state.sellerAfterSales, as SellerRoutes reads them), the goods tab's older order list and
 * actions, an order's goods to evaluate and their evaluations (kept on the order items) and the bought
 * items that can be shared (the goods of received orders); the Mine tab's order counts, an order's and a merged order's detail
 * and cancelling it, the gift-dollar records (state.balanceDetails), card types (state.cardTypes) and binding or
 * removing a card, logistics vendors (state.logisticsVendors), collected topics (topics[].collectedBy) and shops
 * (state.shopCollections), my topics, invited shops (state.inviteRecords) and their settle-in records, and the
 * wallet's, invitations' and goods orders' web pages.
 * The acting user is the one whose login token the request carries, as for the other routes; part of the API
 * stand-in, state in memory.
 */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MineRoutes implements ApiServer.Routes {

    @Override
    public void register(ApiServer server) {
        // orderStatus 0 is every order, another value the orders of that tab; hasComment 0 is all.
        // The unpaid orders of one submit are listed as their merged order (id 0, its merger id, the ids
        // of its orders, which the row's pay action hands to the cashier desk).
        server.route("v2/trade/buyerOrders", request -> {
            long me = user(request);
            int status = (int) parse(request.param("orderStatus"), 0);
            List<JsonObject> mine = new ArrayList<>();
            java.util.Map<Long, JsonObject> merged = new java.util.HashMap<>();
            for (JsonObject order : list(server, "orders")) {
                if (num(order, "userId") == me && (status == 0 || num(order, "orderStatus") == status)
                        && !(status == 4 && order.has("hasComment") && order.get("hasComment").getAsBoolean())) {
                    JsonObject same = merged.get(num(order, "mergerId"));
                    if (num(order, "status") != 0 || num(order, "mergerId") == 0) {
                        mine.add(order);
                    } else if (same == null) {
                        same = order.deepCopy();
                        same.addProperty("id", 0);
                        same.add("orderIds", new JsonArray());
                        same.getAsJsonArray("orderIds").add(order.get("id"));
                        merged.put(num(order, "mergerId"), same);
                        mine.add(same);
                    } else {
                        same.addProperty("paymentAmount", num(same, "paymentAmount") + num(order, "paymentAmount"));
                        same.getAsJsonArray("orderItems").addAll(order.getAsJsonArray("orderItems"));
                        same.getAsJsonArray("orderIds").add(order.get("id"));
                    }
                }
            }
            mine.replaceAll(order -> order.deepCopy());
            mine.forEach(order -> order.addProperty("systemTime", System.currentTimeMillis())); // as the detail
            JsonObject data = new JsonObject();
            data.add("orders", array(page(mine, request.param("pageNum"), request.param("pageSize"))));
            return ok(data);
        });

        // an after-sales application (type 1 return, 2 exchange) for an item of one of the user's
        // orders: an after-sales order of the order's seller, kept in state.sellerAfterSales in the shape
        // SellerRoutes lists (status 1 pending; list type 2 return, 3 exchange) with the buyer and the item
        server.route("v2/trade/afterSalesOrder", request -> {
            long me = user(request);
            JsonObject body = request.json();
            long itemId = body == null ? 0 : num(body, "orderItemId");
            JsonObject owned = null;
            JsonObject item = null;
            for (JsonObject order : mineOf(server, "orders", me)) {
                for (JsonElement i : order.getAsJsonArray("orderItems")) {
                    owned = num(i.getAsJsonObject(), "id") == itemId ? order : owned;
                    item = num(i.getAsJsonObject(), "id") == itemId ? i.getAsJsonObject() : item;
                }
            }
            if (owned == null) {
                return error(400, "订单商品不存在");
            }
            boolean exchange = num(body, "type") == 2;
            synchronized (server.state) {
                long id = 62001;
                for (JsonObject o : list(server, "sellerAfterSales")) {
                    id = Math.max(id, num(o, "id") + 1);
                }
                JsonObject afterSale = detail(server, owned);
                afterSale.remove("logisticNo"); // the order's waybill: the after-sale's own come as its goods are sent
                afterSale.remove("logisticVenderId");
                afterSale.remove("deliveryTime"); // the order's shipping: an exchange's own (sellerDeliveryTime) comes as the seller sends it again
                afterSale.addProperty("sellerId", sellerOf(server, owned));
                afterSale.addProperty("id", id);
                afterSale.addProperty("orderId", num(owned, "id"));
                afterSale.addProperty("orderItemId", itemId);
                afterSale.addProperty("type", exchange ? 3 : 2);
                afterSale.addProperty("typeDesc", exchange ? "换货" : "退货");
                afterSale.addProperty("status", 1);
                afterSale.addProperty("statusDesc", exchange ? "换货待处理" : "退货待处理");
                afterSale.addProperty("quantity", String.valueOf(num(item, "quantity")));
                afterSale.add("reason", body.get("reason"));
                afterSale.add("memo", body.get("memo"));
                afterSale.addProperty("refundAmount", num(item.getAsJsonObject("sku"), "price") * num(item, "quantity"));
                afterSale.addProperty("paymentAmount", num(afterSale, "refundAmount") + num(owned, "shippingCost")); // the item's, with the shipping its refund reads
                afterSale.addProperty("shippingCost", num(owned, "shippingCost"));
                afterSale.addProperty("maxRefundShippingCost", num(owned, "shippingCost")); // the seller's refund reads both
                afterSale.addProperty("hasLogistics", false);
                afterSale.addProperty("collectingMethod", "CUSTOMER_SEND_BACK");
                afterSale.addProperty("mailAddress", ""); // where the goods go back: the seller's shop address
                for (JsonObject shop : list(server, "shops")) {
                    if (num(shop, "ownerId") == sellerOf(server, owned) && shop.has("location")) afterSale.add("mailAddress", shop.get("location"));
                }
                JsonObject buyer = new JsonObject();
                buyer.addProperty("id", me);
                buyer.add("name", me(server, request).get("nickname"));
                buyer.add("mobile", me(server, request).get("mobile"));
                afterSale.add("buyer", buyer);
                afterSale.addProperty("applyTime", System.currentTimeMillis());
                JsonArray items = new JsonArray();
                items.add(item);
                afterSale.add("orderItems", items);
                server.state.getAsJsonArray("sellerAfterSales").add(afterSale);
                item.addProperty("afterSalesFlag", 0); // the item is in after-sales: its 申请售后 is no longer offered
                if (standin.im.ImServer.current() != null) { // the seller's 订单提醒 (123): opens the after-sale
                    JsonObject extra = new JsonObject();
                    extra.addProperty("reminderType", "123");
                    extra.addProperty("title", exchange ? "买家申请换货" : "买家申请退货");
                    extra.addProperty("orderId", String.valueOf(id));
                    standin.im.ImServer.current().post(2108060505L, com.cyroza.im.protobuf.ProtoIM.ImMsg.newBuilder().setMsgId("m" + System.nanoTime()).setMsgType(1)
                            .setMsgBody("订单" + num(owned, "id") + "的售后单" + id).setExtra(extra.toString()).setGroupId(sellerOf(server, owned) + "_2108060505").setGroupType(1).build());
                }
            }
            return ok(null);
        });

        // the user's after-sales orders (state.sellerAfterSales whose buyer is the user), newest first
        server.route("v2/trade/afterSalesOrders", request -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject afterSale : list(server, "sellerAfterSales")) {
                if (user(request) != 0 && afterSale.has("buyer") && num(afterSale.getAsJsonObject("buyer"), "id") == user(request)) {
                    mine.add(0, buyerView(afterSale));
                }
            }
            JsonObject data = new JsonObject();
            data.add("orders", array(page(mine, request.param("pageNum"), request.param("pageSize"))));
            return ok(data);
        });

        // the buyer confirms that the seller collected the goods of an agreed after-sales order
        // (afterSalesOrderId), sends them back (afterSaleId, logisticsId, logBillNo: the older path),
        // or received the exchanged goods the seller sent (afterSaleOrderId)
        server.route("v2/trade/buyerCollectionConfirmation", request -> buyerAction(server, request,
                num(request.json(), "afterSalesOrderId"), false, "已确认商家取货"));
        server.route("api/order/buyer_send_product.json", request -> buyerAction(server, request,
                parse(request.param("afterSaleId"), 0), false, "发货成功"));
        server.route("v2/trade/buyerDeliveryConfirmationForAfterSalesAction", request -> buyerAction(server, request,
                num(request.json(), "afterSaleOrderId"), true, "换货完成"));

        // the after-sales types an item of one of the user's received orders may still have: return and
        // exchange while their windows (returnGoodsForSevenDays, changeGoodsForFifteenDays) are open and no
        // after-sales order of the item is under way
        server.route("v2/trade/afterSalesTypes", request -> {
            long itemId = num(request.json(), "orderItemId");
            for (JsonObject order : mineOf(server, "orders", user(request))) {
                for (JsonElement e : order.getAsJsonArray("orderItems")) {
                    JsonObject item = e.getAsJsonObject();
                    if (num(item, "id") == itemId) {
                        boolean open = num(order, "status") >= 2;
                        for (JsonObject afterSale : list(server, "sellerAfterSales")) {
                            open &= num(afterSale, "orderItemId") != itemId || num(afterSale, "status") == 0;
                        }
                        JsonObject data = new JsonObject();
                        data.addProperty("hasReturnType", open && item.has("returnGoodsForSevenDays") && item.get("returnGoodsForSevenDays").getAsBoolean());
                        data.addProperty("hasExchangeType", open && item.has("changeGoodsForFifteenDays") && item.get("changeGoodsForFifteenDays").getAsBoolean());
                        return ok(data);
                    }
                }
            }
            return error(404, "订单商品不存在");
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
        // is kept on its item of the user's orders, the product's reviews and its seller's comments
        server.route("api/order/comment_product_commentlist.json", request -> {
            long me = user(request);
            JsonArray evaluations = com.google.gson.JsonParser.parseString(String.valueOf(request.param("paramJson"))).getAsJsonArray();
            synchronized (server.state) {
                for (JsonElement e : evaluations) {
                    JsonObject evaluation = e.getAsJsonObject();
                    JsonObject item = null, owned = null;
                    for (JsonObject order : list(server, "orders")) {
                        for (JsonElement i : order.getAsJsonArray("orderItems")) {
                            if (num(order, "userId") == me && i.getAsJsonObject().get("id").getAsString()
                                    .equals(evaluation.get("productId").getAsString())) {
                                item = i.getAsJsonObject();
                                owned = order;
                            }
                        }
                    }
                    if (item == null) {
                        return error(400, "订单商品不存在");
                    }
                    if (item.has("comment")) { // evaluated meanwhile (on another page or device): refused, so the app says so
                        return error(200, "该商品已评价");
                    }
                    item.add("comment", evaluation);
                    // the review also shows among the product's reviews (itemComments, the product page's 评价)
                    JsonObject review = new JsonObject(), writer = new JsonObject();
                    review.add("productId", item.getAsJsonObject("sku").getAsJsonObject("item").get("id"));
                    review.add("content", evaluation.get("commentContent"));
                    review.add("images", evaluation.has("imageUrlArray") ? evaluation.get("imageUrlArray") : new JsonArray());
                    writer.add("nickname", me(server, request).get("nickname"));
                    writer.addProperty("facePicUrl", str(me(server, request), "facePicUrl"));
                    review.add("creater", writer);
                    server.state.getAsJsonArray("itemComments").add(review);
                    // and to the seller among the comments on the shop's products (productComments, sellerComments)
                    JsonObject comment = new JsonObject(), product = null;
                    comment.addProperty("ownerId", sellerOf(server, owned));
                    comment.addProperty("productId", review.get("productId").getAsString());
                    comment.addProperty("commentId", String.valueOf(63001 + list(server, "productComments").size()));
                    review.add("commentId", comment.get("commentId")); // the seller's answer to it shows among the product's reviews
                    comment.add("userNickName", writer.get("nickname"));
                    comment.add("content", review.get("content"));
                    comment.add("images", review.get("images")); // the buyer's pictures, as the product's reviews show them
                    comment.addProperty("commentTime", String.valueOf(System.currentTimeMillis()));
                    comment.add("score", evaluation.get("commentScore"));
                    server.state.getAsJsonArray("productComments").add(comment);
                    for (JsonObject p : list(server, "sellerComments")) {
                        product = num(p, "ownerId") == num(comment, "ownerId") && str(p, "productId").equals(str(comment, "productId")) ? p : product;
                    }
                    if (product == null) {
                        product = new JsonObject();
                        product.add("ownerId", comment.get("ownerId"));
                        product.add("productId", comment.get("productId"));
                        product.add("productName", item.getAsJsonObject("sku").getAsJsonObject("item").get("name"));
                        product.addProperty("price", yuan(num(item.getAsJsonObject("sku"), "price")));
                        product.add("image", item.getAsJsonObject("sku").get("image"));
                        product.addProperty("monthBuyCount", "1");
                        product.addProperty("score", String.valueOf(num(evaluation, "commentScore")));
                        server.state.getAsJsonArray("sellerComments").add(product);
                    }
                }
                // an order whose goods are all evaluated leaves the "to evaluate" tab
                for (JsonObject order : mineOf(server, "orders", me)) {
                    boolean all = true;
                    for (JsonElement i : order.getAsJsonArray("orderItems")) {
                        all &= i.getAsJsonObject().has("comment");
                    }
                    order.addProperty("hasComment", all);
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
                    JsonObject shown = favorite.deepCopy(), product = null; // one its seller took off sale or deleted reads 已下架 (status -1)
                    for (JsonObject p : list(server, "products")) product = str(p, "id").equals(str(shown.getAsJsonObject("item"), "id")) ? p : product;
                    if (product == null || product.has("status") && num(product, "status") <= 0) shown.getAsJsonObject("item").addProperty("status", -1);
                    mine.add(shown);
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

        // the bound cards of the user (also those a withdrawal can go to); this answer's code 0 is success
        ApiServer.Route cardList = request -> {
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
        };
        server.route("api/mine/get_card_list", cardList);
        server.route("api/mine/get_account_card_list", cardList);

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
        server.route("api/shopping/check_gome_pay_password_exist", payPassword);
        // spending 美币 on the older confirm page: whether the typed password (body.password) is the stored one
        server.route("api/shopping/check_gome_pay_password", request -> {
            JsonObject me = me(server, request);
            JsonObject data = new JsonObject();
            data.addProperty("match", me != null && me.has("payPassword")
                    && me.get("payPassword").getAsString().equals(request.param("password")));
            return ok(data);
        });

        // the wallet: gift-dollar balance and total (users[].gomeMoney / historyGomeMoney, in cents),
        // the counts of the user's unused coupons (state.couponReceipts) and bound cards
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
                for (JsonObject entry : count[0].equals("coupon") ? coupons(server, num(me, "id")) : list(server, count[1])) {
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
            // the goods of the user's received orders, with the evaluation kept on each
            for (JsonObject order : mineOf(server, "orders", me)) {
                for (JsonElement e : num(order, "status") == 3 ? order.getAsJsonArray("orderItems") : new JsonArray()) {
                    JsonObject sku = e.getAsJsonObject().getAsJsonObject("sku"), item = new JsonObject();
                    item.addProperty("shopId", num(e.getAsJsonObject().getAsJsonObject("mshop"), "id"));
                    item.add("itemId", sku.getAsJsonObject("item").get("id"));
                    item.add("itemImage", sku.get("image"));
                    item.add("images", new JsonArray());
                    item.add("itemName", sku.getAsJsonObject("item").get("name"));
                    item.add("itemPrice", sku.get("price"));
                    item.addProperty("normalComment", e.getAsJsonObject().has("comment"));
                    item.add("context", e.getAsJsonObject().has("comment") ? e.getAsJsonObject().getAsJsonObject("comment").get("commentContent") : new JsonPrimitive(""));
                    mine.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add("shareOrderItemList", array(page(mine, request.param("pageNum"), request.param("numPerPage"))));
            return ok(data);
        });

        // ---- the Mine tab's order badges: the user's orders counted by tab (orderStatus 1 to pay,
        // 2 to deliver, 3 to receive, 4 to comment)
        ApiServer.Route orderCounts = request -> {
            if (user(request) == 0) {
                return error(401, "请先登录");
            }
            int[] counts = new int[5];
            for (JsonObject order : mineOf(server, "orders", user(request))) {
                long status = num(order, "orderStatus");
                if (status >= 1 && status <= 4 && !(order.has("hasComment") && order.get("hasComment").getAsBoolean())) {
                    counts[(int) status]++;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("pendPayment", counts[1]);
            data.addProperty("penddeliver", counts[2]);
            data.addProperty("pendReceive", counts[3]);
            data.addProperty("pendComment", counts[4]);
            return ok(data);
        };
        server.route("v2/mine/get_mine_order_count_v2", orderCounts);
        server.route("api/mine/get_mine_order_count_v2", orderCounts);

        // ---- wallet: the withdrawable gift dollars (users[].gomeMoney, cents), the user's gift-dollar
        // records (state.balanceDetails) paged by i and p2, and one record
        server.route("api/mine/get_account_assets", request -> {
            JsonObject me = me(server, request);
            if (me == null) {
                return error(401, "请先登录");
            }
            JsonObject data = new JsonObject();
            data.add("gomeMoneyAmount", money(num(me, "gomeMoney")));
            return ok(data);
        });
        server.route("api/mine/get_balance_details", request -> {
            JsonObject data = new JsonObject();
            data.add("balanceDetails", array(page(mineOf(server, "balanceDetails", user(request)), request.param("i"), request.param("p2"))));
            return ok(data);
        });
        server.route("api/mine/get_balance_detail", request -> {
            for (JsonObject deal : mineOf(server, "balanceDetails", user(request))) {
                if (deal.get("id").getAsString().equals(request.param("detailId"))) {
                    return ok(deal);
                }
            }
            return error(404, "记录不存在");
        });

        // ---- the wallet's and the invitations' web pages, for the user whose token the page's
        // request carries: plain pages whose links call the app's bridge
        server.route("h5/mine/dollar.html", request -> {
            JsonObject me = me(server, request);
            return html("美信币", me == null ? "登录后查看美信币余额" : "美信币余额：¥" + yuan(num(me, "gomeMoney")),
                    "prirora://mine/money", "我的账户");
        });
        server.route("h5/mine/coupons.html", request -> html("我的优惠券", named(coupons(server, user(request)), "暂无优惠券"),
                "prirora://list/couponcenter", "去领券中心"));
        server.route("h5/redpacket/index.html", request -> html("我的红包", named(coupons(server, user(request)), "暂无红包"),
                "prirora://list/couponcenter", "去领券中心"));
        ApiServer.Route rebate = request -> {
            long total = 0;
            for (JsonObject deal : mineOf(server, "balanceDetails", user(request))) {
                total += num(deal, "type") == 1 ? num(deal, "money") : 0;
            }
            // 返利明细 opens in the rebate screen's own web view, which reads the entry and sum from the link
            return html("我的返利", "已得返利：¥" + yuan(total) + " <a href=\"home.html\">发现优品</a>", "rebateList.html?rebateListEntry=1&money=" + yuan(total), "返利明细");
        };
        server.route("h5/rebate/index.html", rebate);
        server.route("h5/rebate/mine.html", rebate);
        // the rebate records (balanceDetails of type 1): 返利明细, and the filter of the screen's title bar
        // (rebateFlow 1 share, 2 friends, 8 sellers, 11 buying, 3 selling: that kind's records under its title)
        ApiServer.Route rebates = request -> {
            StringBuilder rows = new StringBuilder();
            long total = 0;
            String flow = request.param("rebateFlow"), title = "总累计返利";
            String[] titles = {"1", "分享商品返利", "2", "邀请好友返利", "8", "邀请商家返利", "11", "购买商品返利", "3", "销售商品返利"};
            for (int i = 0; i < titles.length; i += 2) {
                title = titles[i].equals(flow) ? titles[i + 1] : title;
            }
            for (JsonObject deal : mineOf(server, "balanceDetails", user(request))) {
                if (num(deal, "type") == 1 && (flow == null || flow.equals(str(deal, "rebateFlow")))) {
                    total += num(deal, "money");
                    rows.append("<br>订单").append(str(deal, "orderId")).append(" 返利 ¥").append(yuan(num(deal, "money")))
                            .append(" ").append(str(deal, "status"));
                }
            }
            return html(title, title + "：¥" + yuan(total) + (rows.length() == 0 ? "<br>暂无返利" : rows), "index.html", "我的返利");
        };
        server.route("h5/rebate/rebateList.html", rebates);
        server.route("h5/rebate/list.html", rebates);
        ApiServer.Route inviteSellers = request -> html("邀请商家",
                "邀请码：" + user(request) + "<br>已邀请 " + mineOf(server, "inviteRecords", user(request), "inviterId").size() + " 家商家入驻"
                        + "<br><a href=\"prirora://mine/shop?entryType=1\">开达人店</a>",
                "prirora://mine/shop", "我的店铺");
        server.route("h5/invite/seller.html", inviteSellers);
        server.route("h5/invite/merchants.html", inviteSellers);
        server.route("h5/invite/friends.html", request -> html("邀请好友",
                "邀请码：" + user(request) + "<br>好友注册时填写邀请码即成为你邀请的好友",
                "prirora://mine/followFriends", "我的好友"));

        // the goods tab's order page (orderId) and merged unpaid order's page (mergerId, orderIds), for the user whose
        // login token the web view sends: each order's state, shop, goods and sum, with the bridge links to pay,
        // to track the parcel, to ask for after-sales and to evaluate where its state offers them
        ApiServer.Route orderPage = request -> {
            StringBuilder text = new StringBuilder();
            StringBuilder ids = new StringBuilder();
            long total = 0, mergerId = 0;
            boolean unpaid = true;
            for (String id : String.valueOf(request.param("orderIds") != null ? request.param("orderIds") : request.param("orderId")).split(",")) {
                JsonObject order = order(server, user(request), parse(id.trim(), 0));
                if (order == null) continue;
                long orderId = num(order, "id");
                ids.append(ids.length() == 0 ? "" : ",").append(orderId);
                total += num(order, "paymentAmount");
                mergerId = num(order, "mergerId");
                unpaid &= num(order, "status") == 0;
                text.append("订单编号：").append(orderId).append("<br>订单状态：").append(str(order, "statusDesc"));
                for (JsonElement e : order.getAsJsonArray("orderItems")) {
                    JsonObject item = e.getAsJsonObject(), sku = item.getAsJsonObject("sku");
                    text.append("<br>").append(item.has("mshop") ? str(item.getAsJsonObject("mshop"), "name") + " " : "")
                            .append(str(sku.getAsJsonObject("item"), "name")).append(" ×").append(num(item, "quantity"))
                            .append(" ¥").append(yuan(num(sku, "price")));
                    if (num(order, "status") == 3 && num(item, "afterSalesFlag") == 1) {
                        text.append(" <a href=\"prirora://order/forwardReturnOrExchange?orderItemId=").append(num(item, "id")).append("&changeGoodsForFifteenDays=")
                                .append(str(item, "changeGoodsForFifteenDays")).append("&returnGoodsForSevenDays=").append(str(item, "returnGoodsForSevenDays")).append("\">申请售后</a>");
                    }
                }
                text.append("<br>实付款：¥").append(yuan(num(order, "paymentAmount")));
                if (order.has("logisticNo")) {
                    text.append("<br><a href=\"prirora://order/forwardTraceShipping?orderId=").append(orderId).append("\">查看物流</a>");
                }
                if (num(order, "status") == 3 && !(order.has("hasComment") && order.get("hasComment").getAsBoolean())) {
                    text.append("<br><a href=\"prirora://order/evaluateOrder?orderId=").append(orderId).append("\">评价晒单</a>");
                }
                text.append("<br><br>");
            }
            return ids.length() == 0 ? html("订单详情", "订单不存在", "prirora://order/list", "我的订单") : unpaid
                    ? html("订单详情", text + "合计：¥" + yuan(total), "prirora://order/pay?mergerId=" + mergerId + "&orderIds=" + ids + "&payPrice=" + total, "去付款")
                    : html("订单详情", text.toString(), "prirora://order/list", "我的订单");
        };
        server.route("h5/order/detail.html", orderPage);
        server.route("h5/order/merged_detail.html", orderPage);

        // ---- bank cards: the supported card types (state.cardTypes), the holder's stored name and
        // id number (users[].realName / idNumber), binding (p1 holder name, bankId, cardNum, p4 id number)
        // and removing (p1 card id) a card of state.bankCards; these answers' code 0 is success
        server.route("api/mine/get_cardtype_list", request -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 0);
            answer.add("data", array(list(server, "cardTypes")));
            return answer;
        });
        server.route("api/mine/get_person_information", request -> {
            JsonObject me = me(server, request);
            if (me == null) {
                return error(401, "请先登录");
            }
            JsonObject data = new JsonObject();
            data.addProperty("userName", me.has("realName") ? me.get("realName").getAsString() : "");
            data.addProperty("certificate", me.has("idNumber") ? me.get("idNumber").getAsString() : "");
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 0);
            answer.add("data", data);
            return answer;
        });
        server.route("api/mine/bind_bnak_card", request -> {
            String cardNum = String.valueOf(request.param("cardNum"));
            JsonObject type = null;
            for (JsonObject t : list(server, "cardTypes")) {
                type = t.get("supportBankId").getAsString().equals(request.param("bankId")) ? t : type;
            }
            if (user(request) == 0 || type == null || !cardNum.matches("\\d{12,19}")) {
                return error(400, "银行卡信息有误");
            }
            synchronized (server.state) {
                long id = 1;
                for (JsonObject card : list(server, "bankCards")) {
                    id = Math.max(id, num(card, "cardId") + 1);
                }
                JsonObject card = new JsonObject();
                card.addProperty("userId", user(request));
                card.addProperty("cardId", id);
                card.add("bank", type.get("bankName"));
                card.addProperty("cardNo", cardNum);
                card.addProperty("tailNumber", cardNum.substring(cardNum.length() - 4));
                card.addProperty("cardType", "储蓄卡");
                card.addProperty("holder", request.param("p1"));
                card.addProperty("idNumber", request.param("p4"));
                server.state.getAsJsonArray("bankCards").add(card);
                me(server, request).addProperty("realName", request.param("p1"));
                me(server, request).addProperty("idNumber", request.param("p4"));
            }
            JsonObject answer = ok(null);
            answer.addProperty("code", 0);
            answer.addProperty("message", "绑定成功");
            return answer;
        });
        server.route("api/mine/delete_bnak_card", request -> {
            boolean removed = false;
            synchronized (server.state) {
                JsonArray cards = server.state.getAsJsonArray("bankCards");
                for (int i = cards.size() - 1; i >= 0; i--) {
                    JsonObject card = cards.get(i).getAsJsonObject();
                    if (num(card, "userId") == user(request) && card.get("cardId").getAsString().equals(request.param("p1"))) {
                        cards.remove(i);
                        removed = true;
                    }
                }
            }
            JsonObject answer = removed ? ok(null) : null;
            if (answer == null) {
                return error(404, "银行卡不存在");
            }
            answer.addProperty("code", 0);
            return answer;
        });

        // ---- an order's detail (id), the detail of a merged unpaid order (id = merger id; the GET of
        // v2/trade/mergerOrder, see mergerOrder) and cancelling a merged unpaid order
        server.route("v2/trade/buyerOrderDetail", request -> {
            JsonObject order = order(server, user(request), parse(request.param("id"), 0));
            return order == null ? error(404, "订单不存在") : ok(detail(server, order));
        });
        server.route("v2/trade/mergerOrderCancelAction", request -> {
            long mergerId = parse(request.param("id"), 0);
            boolean cancelled = false;
            synchronized (server.state) {
                for (JsonObject order : mineOf(server, "orders", user(request))) {
                    if (mergerId != 0 && num(order, "mergerId") == mergerId && num(order, "status") == 0) {
                        order.addProperty("status", -1);
                        order.addProperty("orderStatus", -1);
                        order.addProperty("statusDesc", "已取消");
                        cancelled = true;
                    }
                }
            }
            return cancelled ? ok(null) : error(400, "订单不可取消");
        });

        // ---- an order's own actions from the list and detail: cancel one unpaid order (a paid one
        // not yet shipped asks its seller: 申请取消, -1 under 待发货 as SellerRoutes answers it), extend the
        // receipt time once, remind the seller to ship (kept in state.sellerReminders)
        server.route("v2/trade/orderCancelAction", request -> {
            JsonObject order = orderOf(server, request, parse(request.param("id"), 0));
            if (order == null || num(order, "status") != 0 && num(order, "status") != 1) {
                return error(400, "订单不可取消");
            }
            synchronized (server.state) {
                boolean paid = num(order, "status") == 1;
                order.addProperty("status", -1);
                order.addProperty("orderStatus", paid ? 2 : -1);
                order.addProperty("statusDesc", paid ? "申请取消" : "已取消");
                order.addProperty("applyTime", System.currentTimeMillis()); // 申请时间 of the refund, once agreed
            }
            return ok(null);
        });
        server.route("v2/trade/delayConfirmAction", request -> {
            JsonObject order = orderOf(server, request, parse(request.param("id"), 0));
            if (order == null || (order.has("confirmDelayed") && order.get("confirmDelayed").getAsBoolean())) {
                return error(400, "该订单不能延长收货");
            }
            synchronized (server.state) {
                order.addProperty("confirmDelayed", true);
            }
            return ok(null);
        });
        server.route("v2/trade/messageNotification", request -> {
            JsonObject params = JsonParser.parseString(String.valueOf(request.param("params"))).getAsJsonObject();
            JsonObject order = orderOf(server, request, num(params, "orderId"));
            if (order == null) {
                return error(400, "订单不存在");
            }
            synchronized (server.state) {
                if (!server.state.has("sellerReminders")) {
                    server.state.add("sellerReminders", new JsonArray());
                }
                JsonObject reminder = new JsonObject();
                reminder.addProperty("orderId", num(order, "id"));
                reminder.addProperty("userId", user(request));
                reminder.addProperty("time", System.currentTimeMillis());
                server.state.getAsJsonArray("sellerReminders").add(reminder);
            }
            return ok(null);
        });

        // ---- the goods tab of the goods-and-movie orders (the older order API): the user's orders, the
        // unpaid ones of one submit as one row, in that API's shape (orderStatus is the order's status:
        // 0 to pay, 1 to ship, 2 to receive, 3 done), paged by pageNum and numPerPage; orderStatus 0 all,
        // else that tab of v2/trade/buyerOrders
        server.route("api/order/order_list.json", request -> {
            long tab = parse(request.param("orderStatus"), 0);
            List<JsonObject> rows = new ArrayList<>();
            java.util.Map<Long, JsonObject> merged = new java.util.HashMap<>();
            for (JsonObject order : mineOf(server, "orders", user(request))) {
                if (tab != 0 && num(order, "orderStatus") != tab) {
                    continue;
                }
                boolean unpaid = num(order, "status") == 0 && num(order, "mergerId") != 0;
                JsonObject row = unpaid ? merged.get(num(order, "mergerId")) : null;
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("mergerId", unpaid ? num(order, "mergerId") : 0);
                    row.addProperty("orderId", num(order, "id"));
                    row.add("orderIds", new JsonArray());
                    row.addProperty("orderStatus", String.valueOf(num(order, "status")));
                    row.add("orderStatusDesc", order.get("statusDesc"));
                    row.addProperty("productNum", "0");
                    row.addProperty("titlePrice", yuan(0));
                    row.addProperty("orderType", String.valueOf(num(order, "type")));
                    row.addProperty("hasLogistics", order.has("logisticNo"));
                    row.addProperty("allowDelayConfirm", order.has("confirmDelayed") ? "0" : "1");
                    row.addProperty("sellerId", String.valueOf(sellerOf(server, order)));
                    row.add("productList", new JsonArray());
                    rows.add(row);
                    merged.put(unpaid ? num(order, "mergerId") : -num(order, "id"), row);
                }
                row.getAsJsonArray("orderIds").add(order.get("id"));
                row.addProperty("titlePrice", yuan(Math.round(Double.parseDouble(row.get("titlePrice").getAsString()) * 100) + num(order, "paymentAmount")));
                for (JsonElement e : order.getAsJsonArray("orderItems")) {
                    JsonObject item = e.getAsJsonObject();
                    JsonObject sku = item.getAsJsonObject("sku");
                    StringBuilder params = new StringBuilder();
                    for (JsonElement a : sku.getAsJsonArray("attributes")) {
                        params.append(a.getAsJsonObject().get("name").getAsString()).append(": ").append(a.getAsJsonObject().get("value").getAsString()).append("  ");
                    }
                    JsonObject product = new JsonObject();
                    product.addProperty("hasComment", item.has("comment"));
                    product.addProperty("productCount", num(item, "quantity"));
                    product.add("productName", sku.getAsJsonObject("item").get("name"));
                    product.addProperty("productParams", params.toString());
                    product.addProperty("productPrice", yuan(num(sku, "price")));
                    product.addProperty("productFee", yuan(num(sku, "price") * num(item, "quantity")));
                    product.add("productImage", sku.get("image"));
                    row.getAsJsonArray("productList").add(product);
                    row.addProperty("productNum", String.valueOf(Long.parseLong(row.get("productNum").getAsString()) + num(item, "quantity")));
                }
            }
            JsonObject answer = ok(null);
            answer.add("data", array(page(rows, request.param("pageNum"), request.param("numPerPage"))));
            return answer;
        });

        // the older API's order actions: confirming the receipt of a shipped order (orderId), cancelling
        // (orderIdOrMergerId: orderStatus 0 the unpaid orders of a submit, 1 a paid order not yet
        // shipped), extending the receipt time once (orderId) and reminding the seller (orderId, kept in
        // state.sellerReminders)
        server.route("api/order/confirm_receive.json", request -> {
            JsonObject order = orderOf(server, request, 0);
            if (order == null || num(order, "status") != 2) {
                return error(400, "订单不能确认收货");
            }
            synchronized (server.state) {
                order.addProperty("status", 3);
                order.addProperty("orderStatus", 4);
                order.addProperty("statusDesc", "交易完成");
                order.addProperty("confirmationTime", System.currentTimeMillis());
            }
            return ok(null);
        });
        server.route("api/order/order_cancel.json", request -> {
            long id = parse(request.param("orderIdOrMergerId"), 0);
            long from = parse(request.param("orderStatus"), 0);
            boolean cancelled = false;
            synchronized (server.state) {
                for (JsonObject order : mineOf(server, "orders", user(request))) {
                    if (id != 0 && num(order, from == 0 ? "mergerId" : "id") == id && num(order, "status") == from && from <= 1) {
                        order.addProperty("status", from == 0 ? -1 : -2);
                        order.addProperty("orderStatus", -1);
                        order.addProperty("statusDesc", "已取消");
                        cancelled = true;
                    }
                }
            }
            return cancelled ? ok(null) : error(400, "订单不可取消");
        });
        server.route("api/order/delay_confirm.json", request -> {
            JsonObject order = orderOf(server, request, 0);
            if (order == null || num(order, "status") != 2 || order.has("confirmDelayed")) {
                return error(400, "该订单不能延长收货");
            }
            synchronized (server.state) {
                order.addProperty("confirmDelayed", true);
            }
            return ok(null);
        });
        server.route("api/order/order_send_message.json", request -> {
            JsonObject order = orderOf(server, request, 0);
            if (order == null) {
                return error(400, "订单不存在");
            }
            synchronized (server.state) {
                if (!server.state.has("sellerReminders")) {
                    server.state.add("sellerReminders", new JsonArray());
                }
                JsonObject reminder = new JsonObject();
                reminder.addProperty("orderId", num(order, "id"));
                reminder.addProperty("userId", user(request));
                reminder.addProperty("messageType", parse(request.param("messageType"), 0));
                reminder.addProperty("time", System.currentTimeMillis());
                server.state.getAsJsonArray("sellerReminders").add(reminder);
            }
            return ok(null);
        });

        // the movie ticket site's page, where a user without movie orders can buy tickets
        server.route("api/movieTicket/thirdPage", request -> {
            JsonObject data = new JsonObject();
            data.addProperty("url", server.baseUrl() + "h5/movie/index.html");
            return ok(data);
        });
        server.route("h5/movie/index.html", request -> {
            List<JsonObject> movies = new ArrayList<>();
            for (JsonObject order : list(server, "movieOrders")) {
                if (!movies.contains(order.getAsJsonObject("movie"))) {
                    movies.add(order.getAsJsonObject("movie"));
                }
            }
            return html("电影票", "正在热映：<br>" + named(movies, "暂无影片"), "prirora://mine/order_manage", "我的订单");
        });

        // ---- after sales: one of the user's after-sales orders (id), as the buyer reads it, and
        // the logistics vendors (state.logisticsVendors) whose name holds the keyword
        server.route("v2/trade/afterSalesOrderDetail", request -> {
            for (JsonObject afterSale : list(server, "sellerAfterSales")) {
                if (num(afterSale, "id") == parse(request.param("id"), -1) && afterSale.has("buyer")
                        && num(afterSale.getAsJsonObject("buyer"), "id") == user(request)) {
                    JsonObject data = buyerView(afterSale);
                    data.addProperty("systemTime", System.currentTimeMillis());
                    if (!data.has("delivery")) {
                        data.add("delivery", delivery(orderOf(server, request, num(afterSale, "orderId"))));
                    }
                    return ok(data);
                }
            }
            return error(404, "售后单不存在");
        });
        server.route("v2/trade/logisticsVendors", request -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject vendor : list(server, "logisticsVendors")) {
                if (vendor.get("name").getAsString().contains(request.param("name") == null ? "" : request.param("name"))) {
                    found.add(vendor);
                }
            }
            JsonObject data = new JsonObject();
            data.add("logisticsVendors", array(page(found, request.param("pageNum"), request.param("pageSize"))));
            return ok(data);
        });

        // ---- one of the user's movie orders (orderId), with its ticket code and QR code data
        server.route("api/movieTicket/myOrder", request -> {
            for (JsonObject order : mineOf(server, "movieOrders", user(request))) {
                if (order.get("orderId").getAsString().equals(request.param("orderId"))) {
                    JsonObject answer = order.deepCopy(); // its 影院详情 opens the cinema's page
                    answer.addProperty("detailURL", server.baseUrl() + "h5/movie/cinema.html?orderId=" + order.get("orderId").getAsString());
                    return ok(answer);
                }
            }
            return error(404, "订单不存在");
        });
        server.route("h5/movie/cinema.html", request -> {
            for (JsonObject order : list(server, "movieOrders")) {
                JsonObject cinema = order.getAsJsonObject("cinema");
                if (order.get("orderId").getAsString().equals(request.param("orderId"))) {
                    return html(str(cinema, "name"), str(cinema, "address") + "<br>电话：" + str(cinema, "phone"), "prirora://mine/order_manage", "我的订单");
                }
            }
            return error(404, "订单不存在");
        });

        // ---- after an evaluation: products (state.products) the user has not bought yet, pageSize of them
        server.route("api/ext/recommendation/items4EvaluationCompleted", request -> {
            List<String> bought = new ArrayList<>();
            for (JsonObject order : mineOf(server, "orders", user(request))) {
                for (JsonElement item : order.getAsJsonArray("orderItems")) {
                    bought.add(item.getAsJsonObject().getAsJsonObject("sku").getAsJsonObject("item").get("name").getAsString());
                }
            }
            List<JsonObject> products = new ArrayList<>();
            for (JsonObject product : list(server, "products")) {
                if (!bought.contains(product.get("name").getAsString())) {
                    products.add(product);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", array(page(products, "1", request.param("pageSize"))));
            return ok(data);
        });

        // ---- the trade-success page's recommendations: the products (state.products), paged by
        // pageNum and numPerPage, in the product list's shape (prices in yuan)
        server.route("api/carefulChoose/careful_choose_list.json", request -> {
            JsonArray goods = new JsonArray();
            for (JsonObject product : page(list(server, "products"), request.param("pageNum"), request.param("numPerPage"))) {
                JsonObject good = new JsonObject();
                good.add("id", product.get("id"));
                good.add("productId", product.get("id"));
                good.add("shopId", product.get("shopId"));
                good.add("vshopId", product.has("mshopId") ? product.get("mshopId") : product.get("shopId"));
                good.addProperty("name", str(product, "name"));
                good.addProperty("image", str(product, "mainImage"));
                good.addProperty("price", num(product, "price") / 100);
                good.addProperty("preferentialPrice", num(product, "salePrice") / 100);
                goods.add(good);
            }
            return ok(goods);
        });

        // ---- favourites: the topics the user collected (topics[].collectedBy), the shops the user
        // collected (state.shopCollections, per user, as ShopRoutes keeps them) and removing shops
        // (p1: shop ids, comma separated)
        server.route("api/mine/get_collect_topic_listv2", request -> {
            List<JsonObject> collected = new ArrayList<>();
            for (JsonObject topic : list(server, "topics")) {
                if (topic.has("collectedBy") && topic.getAsJsonArray("collectedBy").contains(new JsonPrimitive(user(request)))
                        && !(topic.has("deleted") && topic.get("deleted").getAsBoolean())) {
                    JsonObject entry = new JsonObject();
                    entry.add("id", topic.get("id"));
                    entry.add("collectedTime", topic.get("createTime"));
                    entry.add("topic", CircleRoutes.topicView(server, topic, user(request))); // with its circle, likes and replies, as the circle's lists show it
                    collected.add(entry);
                }
            }
            JsonObject data = new JsonObject();
            data.add("collections", array(page(collected, request.param("page"), request.param("p2"))));
            return ok(data);
        });
        server.route("api/mine/get_favorite_shops_v2", request -> {
            List<JsonObject> collected = new ArrayList<>();
            for (JsonElement id : shopCollections(server, user(request))) {
                for (JsonObject shop : list(server, "shops")) {
                    if (shop.get("id").getAsLong() == id.getAsLong()) {
                        JsonObject entry = new JsonObject();
                        entry.add("shopId", shop.get("id"));
                        entry.add("shopName", shop.get("name"));
                        collected.add(entry);
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("collections", array(page(collected, request.param("pageIndex"), request.param("p2"))));
            return ok(data);
        });
        server.route("api/mine/delete_favorite_shops", request -> {
            List<String> remove = Arrays.asList(String.valueOf(request.param("p1")).split(","));
            synchronized (server.state) {
                JsonArray collected = shopCollections(server, user(request));
                for (int i = collected.size() - 1; i >= 0; i--) {
                    if (remove.contains(collected.get(i).getAsString())) {
                        collected.remove(i);
                    }
                }
            }
            return ok(null);
        });

        // p2: topic ids, comma separated; p3 1 collects them for the user, 2 removes them from the
        // user's collection (topics[].collectedBy)
        server.route("api/i_m/collect_topic_or_cancel", request -> {
            List<String> ids = Arrays.asList(String.valueOf(request.param("p2")).split(","));
            JsonPrimitive me = new JsonPrimitive(user(request));
            synchronized (server.state) {
                for (JsonObject topic : list(server, "topics")) {
                    if (user(request) != 0 && ids.contains(topic.get("id").getAsString())) {
                        if (!topic.has("collectedBy")) {
                            topic.add("collectedBy", new JsonArray());
                        }
                        JsonArray collectedBy = topic.getAsJsonArray("collectedBy");
                        while (collectedBy.remove(me)) {
                            continue;
                        }
                        if ("1".equals(request.param("p3"))) {
                            collectedBy.add(me);
                        }
                    }
                }
            }
            return ok(null);
        });

        // ---- my topics: the topics the user (userId, else the signed-in user) wrote, newest first,
        // paged by pageNo and p2, each with the user's like (topics[].likedBy); and taking a like back
        // (p2: the topic id)
        ApiServer.Route userTopics = request -> { // api/ for my topics, v2/ for a profile's topic tab
            long author = parse(request.param("userId"), 0) == 0 ? user(request) : parse(request.param("userId"), 0);
            List<JsonObject> topics = new ArrayList<>();
            for (JsonObject topic : list(server, "topics")) {
                if (num(topic.getAsJsonObject("user"), "id") == author && !(topic.has("deleted") && topic.get("deleted").getAsBoolean())) {
                    JsonObject view = topic.deepCopy();
                    JsonArray likedBy = topic.has("likedBy") ? topic.getAsJsonArray("likedBy") : new JsonArray();
                    JsonObject like = new JsonObject();
                    like.addProperty("like", likedBy.contains(new JsonPrimitive(user(request))));
                    like.addProperty("userQuantity", likedBy.size());
                    view.add("like", like);
                    view.addProperty("topicId", topic.get("id").getAsString());
                    for (JsonObject g : list(server, "groups")) { // the circle it was posted in, named under 来自
                        if (topic.has("groupId") && g.get("id").getAsString().equals(topic.get("groupId").getAsString())) {
                            JsonObject group = new JsonObject();
                            group.add("id", g.get("id"));
                            group.add("name", g.get("name"));
                            view.add("group", group);
                        }
                    }
                    topics.add(0, view);
                }
            }
            JsonObject data = new JsonObject();
            data.add("topics", array(page(topics, request.param("pageNo"), request.param("p2"))));
            data.add("topTopics", new JsonArray());
            return ok(data);
        };
        server.route("api/topic/get_user_topic_list", userTopics);
        server.route("v2/topic/get_user_topic_list", userTopics);

        server.route("api/topic/cancle_topic_like", request -> {
            synchronized (server.state) {
                for (JsonObject topic : list(server, "0".equals(request.param("p1")) ? "shops" : "topics")) { // p1 0: a shop
                    if (topic.get("id").getAsString().equals(request.param("p2")) && topic.has("likedBy")) {
                        while (topic.getAsJsonArray("likedBy").remove(new JsonPrimitive(user(request)))) {
                            continue;
                        }
                    }
                }
            }
            return ok(null);
        });

        // ---- the shops the user invited (state.inviteRecords, inviterId): listType 0 all, 1 settled
        // (enterStatus 2), 2 settling (0 or 1); paged by page and p4
        server.route("api/seller_enter/get_invite_list", request -> {
            int type = (int) parse(request.param("listType"), 0);
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject record : mineOf(server, "inviteRecords", user(request), "inviterId")) {
                long status = num(record, "enterStatus");
                if (type == 0 || (type == 1 && status == 2) || (type == 2 && status < 2)) {
                    records.add(record);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", array(page(records, request.param("page"), request.param("p4"))));
            return ok(data);
        });

        // one invited shop's settle-in record (shopId): the shop, its owner's contact (the settle-in
        // application's, else the owner's phone) and the steps so far (0 started, 1 under review, 2 settled)
        ApiServer.Route recordDetail = request -> {
            for (JsonObject record : mineOf(server, "inviteRecords", user(request), "inviterId")) {
                if (num(record, "shopNo") == parse(request.param("shopId"), -1)) {
                    JsonObject data = new JsonObject();
                    data.add("shopName", record.get("shopName"));
                    JsonObject contact = new JsonObject();
                    for (JsonObject shop : list(server, "shops")) {
                        if (num(shop, "id") == num(record, "shopNo")) {
                            for (JsonObject owner : list(server, "users")) {
                                contact = num(owner, "id") == num(shop, "ownerId") ? owner : contact;
                            }
                            contact = contact.deepCopy();
                            contact.add("contactsMobile", contact.get("mobile"));
                            for (JsonObject application : list(server, "sellerEnterInfos")) {
                                contact = num(application, "userId") == num(shop, "ownerId") ? application : contact;
                            }
                        }
                    }
                    data.addProperty("contactName", str(contact, "contactsName"));
                    data.addProperty("contactPhone", str(contact, "contactsMobile"));
                    data.addProperty("contactEmail", str(contact, "contactsEmail"));
                    List<JsonObject> steps = new ArrayList<>();
                    for (int status = 0; status <= Math.min(2, num(record, "enterStatus")); status++) {
                        JsonObject step = new JsonObject();
                        step.addProperty("status", status);
                        step.addProperty("time", num(record, status == 2 ? "enterTime" : "applyTime"));
                        steps.add(0, step);
                    }
                    data.add("list", array(steps));
                    return ok(data);
                }
            }
            return error(404, "入驻记录不存在");
        };
        server.route("v2/seller_enter/get_record_detail", recordDetail);
        server.route("api/seller_enter/get_record_detail", recordDetail);
    }

    /** The GET of v2/trade/mergerOrder (ShopRoutes' route; its POST submits): the merged unpaid order
     * (id = merger id) of the user with each of its orders. */
    public static Object mergerOrder(ApiServer server, ApiServer.Request request) {
        long mergerId = parse(request.param("id"), 0);
        JsonArray orders = new JsonArray();
        JsonArray orderIds = new JsonArray();
        JsonObject first = null;
        long amount = 0;
        for (JsonObject order : mineOf(server, "orders", user(request))) {
            if (mergerId != 0 && num(order, "mergerId") == mergerId) {
                first = first == null ? order : first;
                orders.add(detail(server, order));
                orderIds.add(order.get("id"));
                amount += num(order, "paymentAmount");
            }
        }
        if (first == null) {
            return error(404, "订单不存在");
        }
        JsonObject data = detail(server, first);
        data.addProperty("id", mergerId);
        data.addProperty("paymentAmount", amount);
        data.add("orders", orders);
        data.add("orderIds", orderIds);
        return ok(data);
    }

    /** An order as the detail screen reads it: its fields, its shop, the consignee of its address (or
     * the user's default one), the delivery wish and invoice, and the times in milliseconds. */
    private static JsonObject detail(ApiServer server, JsonObject order) {
        JsonObject data = order.deepCopy();
        JsonObject shop = order.getAsJsonArray("orderItems").get(0).getAsJsonObject().getAsJsonObject("mshop");
        data.add("shop", shop);
        JsonObject seller = new JsonObject();
        seller.addProperty("id", String.valueOf(num(shop, "id")));
        data.add("seller", seller);
        JsonObject consignee = new JsonObject();
        synchronized (server.state) {
            JsonObject addresses = server.state.getAsJsonObject("addresses");
            String userId = String.valueOf(num(order, "userId"));
            if (addresses != null && addresses.has(userId)) {
                for (JsonElement e : addresses.getAsJsonArray(userId)) {
                    JsonObject address = e.getAsJsonObject();
                    if (consignee.size() == 0 || num(address, "id") == num(order, "addressId")) {
                        consignee.add("name", address.get("name"));
                        consignee.add("mobile", address.get("mobile"));
                        consignee.addProperty("address", address.get("addressAreaInfo").getAsString() + " " + address.get("detail").getAsString());
                    }
                }
            }
        }
        data.add("consignee", consignee);
        data.add("delivery", delivery(order));
        data.addProperty("hasInvoice", order.has("invoice") ? 1 : 0); // the invoice asked for at submit, of the one kind the app offers
        if (order.has("invoice")) data.getAsJsonObject("invoice").addProperty("typeDesc", "普通发票");
        data.addProperty("orderTime", order.has("orderTime") ? num(order, "orderTime") : System.currentTimeMillis());
        data.addProperty("systemTime", System.currentTimeMillis());
        data.addProperty("orderType", num(order, "type"));
        return data;
    }

    /** An after-sales order as the buyer reads it: the stored status (0 refused, 1 pending, 2 agreed and
     * awaiting the goods, sent back or not (buyerShipped), 3 exchanged goods sent, 4 done) in the buyer's
     * codes, others as they are. */
    private static JsonObject buyerView(JsonObject afterSale) {
        JsonObject view = afterSale.deepCopy();
        long[] codes = {-105, -101, afterSale.has("buyerShipped") ? -107 : -103, -123, num(afterSale, "type") == 3 ? -124 : -115}; // 换货成功 / 退货成功 as the detail reads them
        long status = num(afterSale, "status");
        if (status >= 0 && status < codes.length) {
            view.addProperty("status", codes[(int) status]);
        }
        view.remove("sellerId");
        return view;
    }

    /** A buyer's step on one of the user's after-sales orders: the goods of an agreed one (status 2) sent
     * back or collected (待卖家收货 to the seller, buyerShipped, the time and the waybill the request names, which the logistics page
     * shows until the seller sends goods of its own), or the exchanged goods
     * the seller sent (卖家已发货) received (status 4, 换货成功). */
    private static Object buyerAction(ApiServer server, ApiServer.Request request, long id, boolean received, String message) {
        for (JsonObject afterSale : list(server, "sellerAfterSales")) {
            if (num(afterSale, "id") == id && afterSale.has("buyer") && num(afterSale.getAsJsonObject("buyer"), "id") == user(request)
                    && (received ? num(afterSale, "type") == 3 && "卖家已发货".equals(str(afterSale, "statusDesc"))
                    : num(afterSale, "status") == 2 && !afterSale.has("buyerShipped"))) {
                synchronized (server.state) {
                    afterSale.addProperty(received ? "confirmationTime" : "buyerDeliveryTime", System.currentTimeMillis());
                    afterSale.addProperty("statusDesc", received ? "换货成功" : "待卖家收货"); // the seller's word
                    afterSale.addProperty("buyerShipped", "true");
                    afterSale.addProperty("status", received ? 4 : 2);
                    if (request.param("logBillNo") != null) {
                        afterSale.addProperty("logisticsVendorId", parse(request.param("logisticsId"), 0));
                        afterSale.addProperty("logisticsNo", request.param("logBillNo"));
                        afterSale.addProperty("hasLogistics", true);
                    }
                }
                JsonObject answer = ok(null);
                answer.addProperty("message", message);
                return answer;
            }
        }
        return error(400, "售后单状态不符");
    }

    /** The order's seller (its sellerId), else the owner of the order's shop (state.shops), 0 when there is none. */
    private static long sellerOf(ApiServer server, JsonObject order) {
        if (order.has("sellerId")) return num(order, "sellerId");
        long shopId = num(order.getAsJsonArray("orderItems").get(0).getAsJsonObject().getAsJsonObject("mshop"), "id");
        for (JsonObject shop : list(server, "shops")) {
            if (num(shop, "id") == shopId) {
                return num(shop, "ownerId");
            }
        }
        return 0;
    }

    /** The delivery wish the buyer chose for an order (its delivery, kept at submit): the days (receivingTimeType
     * 1 workdays, 2 weekends and holidays, else any day), a call first, the memo; any day, no call first, when none. */
    private static JsonObject delivery(JsonObject order) {
        JsonObject wish = order != null && order.has("delivery") ? order.getAsJsonObject("delivery") : new JsonObject();
        JsonObject delivery = new JsonObject();
        delivery.addProperty("timeTypeDesc", num(wish, "receivingTimeType") == 1 ? "只工作日送货"
                : num(wish, "receivingTimeType") == 2 ? "只双休日、节假日送货" : "工作日、双休日与节假日均可送货");
        delivery.addProperty("needConfirmation", wish.has("needConfirmation") && wish.get("needConfirmation").getAsBoolean());
        delivery.addProperty("memo", wish.has("memo") ? str(wish, "memo") : "");
        return delivery;
    }

    /** The entries of a state list that belong to the user (their userId, or the given field). */
    /** The user's order with the given id (or the body's "orderId" when id is 0), or null. */
    private static JsonObject orderOf(ApiServer server, ApiServer.Request request, long id) {
        long wanted = id != 0 ? id : parse(request.param("orderId"), 0);
        for (JsonObject order : mineOf(server, "orders", user(request))) {
            if (wanted != 0 && num(order, "id") == wanted) {
                return order;
            }
        }
        return null;
    }

    private static List<JsonObject> mineOf(ApiServer server, String name, long me) {
        return mineOf(server, name, me, "userId");
    }

    private static List<JsonObject> mineOf(ApiServer server, String name, long me, String field) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject entry : list(server, name)) {
            if (me != 0 && num(entry, field) == me) {
                mine.add(entry);
            }
        }
        return mine;
    }

    /** The user's unused coupons: the receipts (state couponReceipts) named by their batch's money and floor. */
    private static List<JsonObject> coupons(ApiServer server, long me) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject receipt : mineOf(server, "couponReceipts", me)) {
            for (JsonObject batch : list(server, "couponBatches")) {
                if (!receipt.has("used") && str(batch, "batchSn").equals(str(receipt, "batchSn"))) {
                    JsonObject coupon = receipt.deepCopy();
                    coupon.addProperty("name", "¥" + yuan(num(batch, "money")) + " 满" + yuan(num(batch, "minAmount")) + "可用"
                            + (num(batch, "shopId") > 0 ? " <a href=\"prirora://shop/detail?shopId=" + num(batch, "shopId") + "\">去使用</a>" : ""));
                    mine.add(coupon);
                }
            }
        }
        return mine;
    }

    /** The shop ids the user collected, as ShopRoutes keeps them (state.shopCollections[userId]). */
    private static JsonArray shopCollections(ApiServer server, long me) {
        synchronized (server.state) {
            if (!server.state.has("shopCollections")) {
                server.state.add("shopCollections", new JsonObject());
            }
            JsonObject perUser = server.state.getAsJsonObject("shopCollections");
            if (!perUser.has(String.valueOf(me))) {
                perUser.add(String.valueOf(me), new JsonArray());
            }
            return perUser.getAsJsonArray(String.valueOf(me));
        }
    }

    /** Money on the wire: a number of cents. */
    private static JsonPrimitive money(long cents) {
        return new JsonPrimitive(cents);
    }

    private static String yuan(long cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    /** The names of the entries, one a line, or the note when there are none. */
    private static String named(List<JsonObject> entries, String none) {
        StringBuilder names = new StringBuilder();
        for (JsonObject entry : entries) {
            names.append(entry.has("name") ? entry.get("name").getAsString() : "").append("<br>");
        }
        return entries.isEmpty() ? none : names.toString();
    }

    /** A plain web page: its title, its text and one link (with its word) to the app's bridge. */
    private static String html(String title, String text, String link, String word) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + text + "</p><a href=\"" + link + "\">" + word + "</a></body></html>";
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
        return o != null && o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsLong() : 0;
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static long parse(String value, long fallback) {
        try {
            return Long.parseLong(value);
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
