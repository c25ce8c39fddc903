/*
 * Stand-in routes of the lifestyle, discount, coupon, nearby-store and share areas of the app's API,
 * and the H5 pages its web screens load, each answered from its path (plain pages whose links call the app's JS bridge the way
 * GWebView / H5SchemeUtils read them: "prirora://<module>/<action>?...&callback=fn({data})");
 * part of the API stand-in. Coupons work on state.couponBatches (batchSn, shopId (0 for the
 * platform), batchType (2 platform, 1 shop), money and minAmount (cents), perUser (how many one
 * user may receive), effectiveStartTime/effectiveEndTime (epoch ms)) and state.couponReceipts
 * (userId, batchSn), which receiving a coupon appends to. The rebate page reads state.superRebates
 * and state.rebateAdvs; nearby lists measure from a shop's lat/lng; shares append to
 * state.shareRecords, state.shareIntegrals and state.shareResults.
 */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LifeRoutes implements ApiServer.Routes {

    @Override
    public void register(ApiServer server) {
        // h5/lifestyle/index.html: the home tab's page: the lifestyle screens the bridge opens, the
        // second-level catalogs, the products and a search box, all from the stored state
        server.route("h5/lifestyle/index.html", request -> {
            StringBuilder body = new StringBuilder("<h1>生活</h1>")
                    .append(link("selected", "prirora://list/shopping", "精选好物"))
                    .append(link("cheap", "prirora://list/lookcheap", "特惠好货"))
                    .append(link("coupons", "prirora://list/couponcenter", "领券中心"))
                    .append(link("earn", "prirora://promotion/earnMoney", "赚外快"))
                    .append(link("market", "prirora://list/kindpro?name=" + enc("特色市场"), "特色市场"))
                    .append(link("stores", "prirora://mine/collection?tab=0", "好店推荐"))
                    .append("<form onsubmit=\"location.href='prirora://search/search?type=1&keyword='"
                            + "+encodeURIComponent(this.q.value);return false\"><input name=\"q\" placeholder=\"搜索商品\">"
                            + "<button>搜索</button></form><h2>分类</h2>");
            for (JsonObject catalog : list(server, "catalogs")) {
                if (num(catalog, "level") >= 2) {
                    body.append(link("category-" + num(catalog, "catalogId"), "prirora://list/category?categoryId="
                            + num(catalog, "catalogId"), str(catalog, "catalogName")));
                }
            }
            body.append("<h2>商品</h2>");
            for (JsonObject product : list(server, "products")) {
                body.append(link("product-" + num(product, "id"), "prirora://product/detail?shopId=" + num(product, "shopId")
                        + "&productId=" + num(product, "id"), str(product, "name")));
            }
            return page("生活", "", body.toString());
        });

        // brade_no/get_recommend_adv_list?p1=slot: the rebate page's ads kept for the slot in
        // state.rebateAdvs ({slot: [{showPic}]}), as one list entry; none when the slot has none
        server.route("api/brade_no/get_recommend_adv_list", request -> {
            JsonArray entries = new JsonArray();
            synchronized (server.state) {
                JsonObject advs = server.state.has("rebateAdvs") ? server.state.getAsJsonObject("rebateAdvs") : new JsonObject();
                String slot = String.valueOf(request.param("p1"));
                if (advs.has(slot) && advs.getAsJsonArray(slot).size() > 0) {
                    JsonObject entry = new JsonObject();
                    entry.add("itemData", advs.getAsJsonArray(slot).deepCopy());
                    entries.add(entry);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", entries);
            return ok(data);
        });

        // brade_no/get_super_rebate: the super-rebate cells of state.superRebates (title, desc,
        // image, productId), each with its product's shop; cells whose product is gone are left out
        server.route("api/brade_no/get_super_rebate", request -> {
            JsonArray cells = new JsonArray();
            List<JsonObject> products = list(server, "products");
            for (JsonObject cell : list(server, "superRebates")) {
                JsonObject product = find(products, "id", num(cell, "productId"));
                if (product != null) {
                    cell.addProperty("shopId", num(product, "shopId"));
                    cell.addProperty("image", str(cell, "image").isEmpty() ? str(product, "mainImage") : str(cell, "image"));
                    cells.add(cell);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 0);
            answer.addProperty("success", true);
            answer.add("data", cells);
            return answer;
        });

        // shopping/get_market_product_data?pageSize=&page=&marketId=&filterType=&sortType=&lat=&lng=
        // &keyWord=: the market's products (those whose name holds the keyword, if any), with the
        // distance of their shop in metres (-1 unknown) and their count of reviews (state.itemComments); filterType (the tab) 2 by sales, 3 by price (sortType
        // 1 falling, 2 rising), 4 newest first, else as listed
        server.route("api/shopping/get_market_product_data", request -> {
            String word = request.param("keyWord") == null ? "" : request.param("keyWord");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject product : list(server, "products")) {
                if (str(product, "name").contains(word)) {
                    found.add(product);
                }
            }
            int filterType = (int) parse(request.param("filterType"), 1);
            if (filterType == 2) {
                found.sort((a, b) -> Long.compare(num(b, "totalVolume"), num(a, "totalVolume")));
            } else if (filterType == 3) {
                boolean rising = "2".equals(request.param("sortType"));
                found.sort((a, b) -> rising ? Long.compare(num(a, "salePrice"), num(b, "salePrice"))
                        : Long.compare(num(b, "salePrice"), num(a, "salePrice")));
            } else if (filterType == 4) {
                found.sort((a, b) -> Long.compare(num(b, "onShelfAt"), num(a, "onShelfAt")));
            }
            List<JsonObject> shops = list(server, "shops");
            List<JsonObject> comments = list(server, "itemComments");
            JsonArray data = new JsonArray();
            for (JsonObject product : page(found, (int) parse(request.param("page"), 1), (int) parse(request.param("pageSize"), 10))) {
                JsonObject item = new JsonObject();
                item.addProperty("productId", String.valueOf(num(product, "id")));
                item.addProperty("vshopId", String.valueOf(num(product, "shopId")));
                item.addProperty("title", str(product, "name"));
                item.addProperty("image", str(product, "mainImage"));
                item.addProperty("price", String.format("%.2f", num(product, "salePrice") / 100.0));
                item.addProperty("fromMe", String.valueOf(Math.round(metres(find(shops, "id", num(product, "shopId")), request))));
                item.addProperty("commentCount", String.valueOf(comments.stream().filter(c -> num(c, "productId") == num(product, "id")).count()));
                data.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 0);
            answer.addProperty("success", true);
            answer.add("data", data);
            return answer;
        });

        // shopping/request_third_product_list_v2?p1=categoryId&p2=tab&p3=order&page=&pageSize=: the
        // category's products; tab 1 by sales, 2 by price (order 1 rising), 3 newest first
        server.route("api/shopping/request_third_product_list_v2", request -> {
            long categoryId = parse(request.param("p1"), -1);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject product : list(server, "products")) {
                if (num(product, "categoryId") == categoryId) {
                    found.add(product);
                }
            }
            String tab = request.param("p2");
            if ("1".equals(tab)) {
                found.sort((a, b) -> Long.compare(num(b, "totalVolume"), num(a, "totalVolume")));
            } else if ("2".equals(tab)) {
                boolean rising = "1".equals(request.param("p3"));
                found.sort((a, b) -> rising ? Long.compare(num(a, "salePrice"), num(b, "salePrice"))
                        : Long.compare(num(b, "salePrice"), num(a, "salePrice")));
            } else if ("3".equals(tab)) {
                found.sort((a, b) -> Long.compare(num(b, "onShelfAt"), num(a, "onShelfAt")));
            }
            int size = (int) parse(request.param("pageSize"), 10);
            JsonArray items = new JsonArray();
            for (JsonObject product : page(found, (int) parse(request.param("page"), 1), size)) {
                JsonObject item = new JsonObject();
                item.addProperty("id", num(product, "id"));
                item.addProperty("shopId", num(product, "shopId"));
                item.addProperty("name", str(product, "name"));
                item.addProperty("mainImage", str(product, "mainImage"));
                item.addProperty("price", num(product, "price"));
                item.addProperty("salePrice", num(product, "salePrice"));
                item.addProperty("priceString", String.format("%.2f", num(product, "price") / 100.0));
                item.addProperty("salePriceString", String.format("%.2f", num(product, "salePrice") / 100.0));
                item.addProperty("totalVolume", num(product, "totalVolume"));
                items.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("items", items);
            data.addProperty("count", found.size());
            data.addProperty("pageCount", (found.size() + Math.max(1, size) - 1) / Math.max(1, size));
            return ok(data);
        });

        // shopping/get_around_shop_list?pageSize=&page=&cityId=&shopType=&sortType=&p6=lat&p7=lng:
        // the shops nearest the given place first, each with its distance (km) and up to three
        // products; sortType 2 by sales volume, 3 by followers
        server.route("api/shopping/get_around_shop_list", request -> {
            List<JsonObject> shops = list(server, "shops");
            // nearest first; shops whose place is unknown last
            shops.sort((a, b) -> Double.compare(far(metres(a, request)), far(metres(b, request))));
            int sortType = (int) parse(request.param("sortType"), 1);
            if (sortType == 2) {
                shops.sort((a, b) -> Long.compare(num(b, "volume"), num(a, "volume")));
            } else if (sortType == 3) {
                shops.sort((a, b) -> Long.compare(num(b, "collectCount"), num(a, "collectCount")));
            }
            List<JsonObject> products = list(server, "products");
            JsonArray data = new JsonArray();
            for (JsonObject shop : page(shops, (int) parse(request.param("page"), 1), (int) parse(request.param("pageSize"), 10))) {
                JsonObject store = new JsonObject();
                store.addProperty("vshopId", String.valueOf(num(shop, "id")));
                store.addProperty("vshopName", str(shop, "name"));
                store.addProperty("vshopLogo", str(shop, "icon"));
                double metres = metres(shop, request);
                store.addProperty("fromMe", metres < 0 ? "" : String.format("%.3f", metres / 1000));
                JsonArray items = new JsonArray();
                for (JsonObject product : products) {
                    if ((num(product, "shopId") == num(shop, "id") || num(product, "mshopId") == num(shop, "id")) && items.size() < 3) { // its own and those it distributes
                        JsonObject item = new JsonObject();
                        item.addProperty("productId", String.valueOf(num(product, "id")));
                        item.addProperty("productImage", str(product, "mainImage"));
                        items.add(item);
                    }
                }
                store.add("productList", items);
                data.add(store);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 0);
            answer.addProperty("success", true);
            answer.add("data", data);
            return answer;
        });

        // get_tickets_center_v2?unit=&page=: the platform's batch count and, paged, the shops that
        // have batches with their counts
        server.route("api/brade_no/get_tickets_center_v2", request -> {
            List<JsonObject> batches = list(server, "couponBatches");
            JsonObject platform = new JsonObject();
            JsonArray platformBatches = new JsonArray();
            Map<Long, Integer> counts = new LinkedHashMap<>();
            for (JsonObject batch : batches) {
                long shopId = num(batch, "shopId");
                if (shopId == 0) {
                    platformBatches.add(ticket(batch));
                } else {
                    counts.merge(shopId, 1, Integer::sum);
                }
            }
            platform.addProperty("totalQuantity", platformBatches.size());
            platform.add("batches", platformBatches);
            List<JsonObject> shops = new ArrayList<>();
            for (Map.Entry<Long, Integer> count : counts.entrySet()) {
                JsonObject shop = find(list(server, "shops"), "id", count.getKey());
                JsonObject entry = new JsonObject();
                entry.addProperty("shopId", count.getKey());
                entry.addProperty("totalQuantity", count.getValue());
                JsonObject named = new JsonObject();
                named.addProperty("name", shop == null ? "" : str(shop, "name"));
                named.addProperty("icon", shop == null ? "" : str(shop, "icon"));
                entry.add("shop", named);
                shops.add(entry);
            }
            JsonArray page = new JsonArray();
            for (JsonObject shop : page(shops, (int) parse(request.param("page"), 1), (int) parse(request.param("unit"), 10))) {
                page.add(shop);
            }
            JsonObject data = new JsonObject();
            data.add("platformBatch", platform);
            data.add("shops", page);
            return ok(data);
        });

        // get_batches_list_v2_plat?p1=size&page=: the platform's batches; get_batches_list_v2?p1=size
        // &page=&p3=shopId: one shop's batches
        server.route("api/brade_no/get_batches_list_v2_plat", request -> batchPage(server, request, 0));
        server.route("api/brade_no/get_batches_list_v2", request -> batchPage(server, request,
                parse(request.param("p3"), -1)));

        // get_tickets_receive?batchs=a,b: for the signed-in user, per batch in the asked order, how
        // many may be received and how many have been
        server.route("api/brade_no/get_tickets_receive", request -> {
            long userId = user(request);
            List<JsonObject> batches = list(server, "couponBatches");
            JsonArray quantities = new JsonArray();
            String asked = request.param("batchs");
            for (String batchSn : asked == null || asked.isEmpty() ? new String[0] : asked.split(",")) {
                JsonObject batch = find(batches, "batchSn", batchSn);
                JsonObject quantity = new JsonObject();
                quantity.addProperty("canReceiveMaxQuantity", batch == null ? 0 : num(batch, "perUser"));
                quantity.addProperty("hasReceivedQuantity", received(server, userId, batchSn));
                quantities.add(quantity);
            }
            JsonObject data = new JsonObject();
            data.add("quantities", quantities);
            return ok(data);
        });

        // get_shop_ticket_v2 {userId, batchSn}: receives one coupon while the user has some left;
        // answers how many the user has left after it; none left is refused
        server.route("api/brade_no/get_shop_ticket_v2", request -> {
            JsonObject body = request.json();
            long userId = body == null ? 0 : num(body, "userId");
            String batchSn = body == null ? "" : str(body, "batchSn");
            JsonObject batch = find(list(server, "couponBatches"), "batchSn", batchSn);
            if (userId == 0 || batch == null) {
                return ApiServer.status(400, error(400, "no such coupon"));
            }
            long remaining;
            synchronized (server.state) {
                remaining = num(batch, "perUser") - received(server, userId, batchSn);
                if (remaining > 0) {
                    JsonObject receipt = new JsonObject();
                    receipt.addProperty("userId", userId);
                    receipt.addProperty("batchSn", batchSn);
                    if (!server.state.has("couponReceipts")) {
                        server.state.add("couponReceipts", new JsonArray());
                    }
                    server.state.getAsJsonArray("couponReceipts").add(receipt);
                }
            }
            if (remaining <= 0) {
                return ApiServer.status(400, error(400, "已领完"));
            }
            JsonObject data = new JsonObject();
            data.addProperty("userRemainingAvailableQuantity", remaining - 1); // left after this one, as pick_shop_coupon answers
            return ok(data);
        });
        // get_more_earn_money_list?page=&p2=size&p4=sort: products that pay a rebate for sharing,
        // with the rebate as commission (yuan); sort 1 by sales, 2 by price falling, 3 by price
        // rising, else as listed; sort 0 is paged from page 11, the page the app asks first
        server.route("api/brade_no/get_more_earn_money_list", request -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject product : list(server, "products")) {
                if (num(product, "rebate") > 0) {
                    found.add(product);
                }
            }
            int sort = (int) parse(request.param("p4"), 0);
            if (sort == 1) {
                found.sort((a, b) -> Long.compare(num(b, "totalVolume"), num(a, "totalVolume")));
            } else if (sort == 2) {
                found.sort((a, b) -> Long.compare(num(b, "salePrice"), num(a, "salePrice")));
            } else if (sort == 3) {
                found.sort((a, b) -> Long.compare(num(a, "salePrice"), num(b, "salePrice")));
            }
            int page = (int) parse(request.param("page"), 1) - (sort == 0 ? 10 : 0);
            JsonArray data = new JsonArray();
            for (JsonObject product : page(found, page, (int) parse(request.param("p2"), 10))) {
                JsonObject item = new JsonObject();
                item.addProperty("id", num(product, "id"));
                item.addProperty("shopId", num(product, "shopId"));
                item.addProperty("name", str(product, "name"));
                item.addProperty("curPrice", num(product, "salePrice") / 100.0);
                item.addProperty("proPrice", num(product, "price") / 100.0);
                item.addProperty("commission", num(product, "rebate") / 100.0);
                item.addProperty("imgUrl", str(product, "mainImage"));
                item.addProperty("showNum", String.valueOf(num(product, "totalVolume")));
                data.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 0);
            answer.addProperty("success", true);
            answer.add("data", data);
            return answer;
        });
        // v2 shopping/get_recommendatory_shops?pageSize=&page=&sortType=: shops with their level and
        // up to three products; sortType 1 by sales volume, 2 by followers, else as listed
        server.route("v2/shopping/get_recommendatory_shops", request -> {
            List<JsonObject> shops = list(server, "shops");
            int sortType = (int) parse(request.param("sortType"), 0);
            if (sortType == 1) {
                shops.sort((a, b) -> Long.compare(num(b, "volume"), num(a, "volume")));
            } else if (sortType == 2) {
                shops.sort((a, b) -> Long.compare(num(b, "collectCount"), num(a, "collectCount")));
            }
            List<JsonObject> products = list(server, "products");
            JsonArray page = new JsonArray();
            for (JsonObject shop : page(shops, (int) parse(request.param("page"), 1), (int) parse(request.param("pageSize"), 10))) {
                JsonObject entry = new JsonObject();
                JsonObject named = new JsonObject();
                named.addProperty("id", num(shop, "id"));
                named.addProperty("name", str(shop, "name"));
                named.addProperty("icon", str(shop, "icon"));
                entry.add("shop", named);
                JsonObject level = new JsonObject();
                level.addProperty("level", String.valueOf(num(shop, "level")));
                entry.add("shopLevel", level);
                JsonArray items = new JsonArray();
                for (JsonObject product : products) {
                    if ((num(product, "shopId") == num(shop, "id") || num(product, "mshopId") == num(shop, "id")) && items.size() < 3) { // its own and those it distributes
                        JsonObject item = new JsonObject();
                        item.addProperty("id", num(product, "id"));
                        JsonObject image = new JsonObject();
                        image.addProperty("mainImage", str(product, "mainImage"));
                        item.add("item", image);
                        items.add(item);
                    }
                }
                entry.add("items", items);
                page.add(entry);
            }
            JsonObject data = new JsonObject();
            data.add("shops", page);
            return ok(data);
        });
        // shopping/get_new_preferential_response?p1=size&p2=page&p4=sort&p5=order: discounted
        // products (sale price under price), prices in whole yuan; sort 1 by sales, 2 by price
        // (order 0 falling, 1 rising), 3 newest first, else as listed
        server.route("api/shopping/get_new_preferential_response", request -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject product : list(server, "products")) {
                if (num(product, "salePrice") < num(product, "price")) {
                    found.add(product);
                }
            }
            String sort = request.param("p4");
            if ("1".equals(sort)) {
                found.sort((a, b) -> Long.compare(num(b, "totalVolume"), num(a, "totalVolume")));
            } else if ("2".equals(sort)) {
                boolean rising = "1".equals(request.param("p5"));
                found.sort((a, b) -> rising ? Long.compare(num(a, "salePrice"), num(b, "salePrice"))
                        : Long.compare(num(b, "salePrice"), num(a, "salePrice")));
            } else if ("3".equals(sort)) {
                found.sort((a, b) -> Long.compare(num(b, "onShelfAt"), num(a, "onShelfAt")));
            }
            JsonArray data = new JsonArray();
            for (JsonObject product : page(found, (int) parse(request.param("p2"), 1), (int) parse(request.param("p1"), 10))) {
                JsonObject item = new JsonObject();
                item.addProperty("id", num(product, "id"));
                item.addProperty("productId", num(product, "id"));
                item.addProperty("shopId", num(product, "shopId"));
                item.addProperty("vshopId", 0);
                item.addProperty("vShopId", 0);
                item.addProperty("name", str(product, "name"));
                item.addProperty("image", str(product, "mainImage"));
                item.addProperty("price", num(product, "price") / 100);
                item.addProperty("preferentialPrice", num(product, "salePrice") / 100);
                item.addProperty("saleCount", num(product, "totalVolume"));
                item.addProperty("isRebate", num(product, "rebate") > 0 ? 1 : 0);
                item.addProperty("commission", num(product, "rebate") / 100);
                data.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 0);
            answer.addProperty("success", true);
            answer.add("data", data);
            return answer;
        });

        // shopping/get_rebate_by_share?itemId=&shopId=&shareKey=: before a product is shared, the
        // rebate (yuan) the product pays and the share key of the signed-in user for it
        server.route("api/shopping/get_rebate_by_share", request -> {
            JsonObject product = find(list(server, "products"), "id", parse(request.param("itemId"), 0));
            JsonObject data = new JsonObject();
            if (product != null && request.userId != 0) {
                data.addProperty("rebate", String.format("%.2f", num(product, "rebate") / 100.0));
                data.addProperty("kid", "k" + request.userId + "-" + num(product, "id"));
            }
            return ok(data);
        });
        // shopping/save_share_record?p1=shopId&p2=productId: a product the signed-in user shared,
        // appended to state.shareRecords
        server.route("api/shopping/save_share_record", request -> {
            if (request.userId == 0) {
                return ApiServer.status(401, error(401, "not signed in"));
            }
            JsonObject record = new JsonObject();
            record.addProperty("userId", request.userId);
            record.addProperty("shopId", parse(request.param("p1"), 0));
            record.addProperty("productId", parse(request.param("p2"), 0));
            append(server, "shareRecords", record);
            return ok(new JsonObject());
        });
        // shopping/get_integral_by_share?p1=productId&p2=name: the points the signed-in user earns by
        // sharing a product, once per product (kept in state.shareIntegrals)
        server.route("api/shopping/get_integral_by_share", request -> {
            if (request.userId == 0) {
                return ApiServer.status(401, error(401, "not signed in"));
            }
            long productId = parse(request.param("p1"), 0);
            boolean earned = false;
            for (JsonObject given : list(server, "shareIntegrals")) {
                earned |= num(given, "userId") == request.userId && num(given, "productId") == productId;
            }
            JsonObject data = new JsonObject();
            if (!earned) {
                JsonObject given = new JsonObject();
                given.addProperty("userId", request.userId);
                given.addProperty("productId", productId);
                given.addProperty("points", SHARE_POINTS);
                append(server, "shareIntegrals", given);
                data.addProperty("content", "分享获得" + SHARE_POINTS + "积分");
            }
            return ok(data);
        });
        // shopping/statistic_share_result {share, share_id}: how a share ended, at the statistics
        // host, appended to state.shareResults
        server.route("shopping/statistic_share_result", request -> {
            JsonObject body = request.json();
            append(server, "shareResults", body == null ? new JsonObject() : body);
            return ok(new JsonObject());
        });
    }

    private static JsonObject batchPage(ApiServer server, ApiServer.Request request, long shopId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject batch : list(server, "couponBatches")) {
            if (num(batch, "shopId") == shopId) {
                found.add(ticket(batch));
            }
        }
        JsonArray batches = new JsonArray();
        for (JsonObject batch : page(found, (int) parse(request.param("page"), 1), (int) parse(request.param("p1"), 10))) {
            batches.add(batch);
        }
        JsonObject data = new JsonObject();
        data.add("batches", batches);
        return ok(data);
    }

    /** The points a share of a product earns its sharer, once. */
    private static final int SHARE_POINTS = 10;

    private static void append(ApiServer server, String name, JsonObject item) {
        synchronized (server.state) {
            if (!server.state.has(name)) {
                server.state.add(name, new JsonArray());
            }
            server.state.getAsJsonArray(name).add(item);
        }
    }

        /** An H5 page: the title, what goes in its head, and its body. */
    private static String page(String title, String head, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title>" + head + "</head><body>" + body + "</body></html>";
    }

    /** A link of a page, on a line of its own, showing its word. */
    private static String link(String id, String href, String word) {
        return "<p><a id=\"" + id + "\" href=\"" + href + "\">" + word + "</a></p>";
    }

    private static String enc(String text) {
        return java.net.URLEncoder.encode(text, java.nio.charset.StandardCharsets.UTF_8);
    }

    /** How far (metres) the shop's stored place (lat, lng) lies from the asked one (lat/lng or p6/p7); -1 when unknown. */
    private static double metres(JsonObject shop, ApiServer.Request request) {
        String lat = request.param("lat") != null ? request.param("lat") : request.param("p6");
        String lng = request.param("lng") != null ? request.param("lng") : request.param("p7");
        if (shop == null || !shop.has("lat") || lat == null || lng == null) {
            return -1;
        }
        double p1 = Math.toRadians(Double.parseDouble(lat));
        double p2 = Math.toRadians(shop.get("lat").getAsDouble());
        double dl = Math.toRadians(shop.get("lng").getAsDouble() - Double.parseDouble(lng));
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2) + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(dl / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private static double far(double metres) {
        return metres < 0 ? Double.MAX_VALUE : metres;
    }

    /** A batch as the app's CommonTicketsBean reads it. */
    private static JsonObject ticket(JsonObject batch) {
        JsonObject ticket = new JsonObject();
        ticket.addProperty("batchSn", str(batch, "batchSn"));
        ticket.addProperty("batchType", num(batch, "batchType"));
        ticket.addProperty("effectiveStartTime", num(batch, "effectiveStartTime"));
        ticket.addProperty("effectiveEndTime", num(batch, "effectiveEndTime"));
        ticket.add("money", money(num(batch, "money")));
        JsonObject rule = new JsonObject();
        rule.add("minAmount", money(num(batch, "minAmount")));
        ticket.add("usageRule", rule);
        JsonObject quantity = new JsonObject();
        quantity.addProperty("allQuantity", num(batch, "perUser"));
        quantity.addProperty("receiveQuantity", 0);
        ticket.add("quantity", quantity);
        return ticket;
    }

    /** Money as the app reads it: a number of cents. */
    private static JsonElement money(long cents) {
        return new com.google.gson.JsonPrimitive(cents);
    }

    private static long received(ApiServer server, long userId, String batchSn) {
        long count = 0;
        for (JsonObject receipt : list(server, "couponReceipts")) {
            if (num(receipt, "userId") == userId && str(receipt, "batchSn").equals(batchSn)) {
                count++;
            }
        }
        return count;
    }

    private static long user(ApiServer.Request request) {
        return request.userId;
    }

    private static JsonObject find(List<JsonObject> list, String key, Object value) {
        for (JsonObject item : list) {
            if (item.has(key) && String.valueOf(value).equals(item.get(key).getAsString())) {
                return item;
            }
        }
        return null;
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), Math.max(0, (page - 1) * size));
        return all.subList(from, Math.min(all.size(), from + Math.max(1, size)));
    }

    private static JsonObject ok(JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("success", true);
        answer.add("data", data);
        return answer;
    }

    private static JsonObject error(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("success", false);
        answer.addProperty("message", message);
        return answer;
    }

    private static List<JsonObject> list(ApiServer server, String name) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (server.state) {
            if (server.state.has(name)) {
                for (JsonElement element : server.state.getAsJsonArray(name)) {
                    JsonObject o = element.getAsJsonObject(); // a product its seller took off sale leaves these lists, as it leaves search and its shop
                    if (!"products".equals(name) || !o.has("status") || o.get("status").getAsInt() > 0) list.add(o.deepCopy());
                }
            }
        }
        return list;
    }

    private static String str(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }

    private static long num(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsLong() : 0;
    }

    private static long parse(String value, long fallback) {
        try {
            return value == null ? fallback : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
