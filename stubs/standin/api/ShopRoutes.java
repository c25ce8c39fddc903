/*
 * Stand-in routes of the app's shopping API, which can't be had here: delivery addresses (api/
 * delivery_address/*), the product and shop pages (api/shopping/*, api/shop_detail/*), the shopping cart (v2/shopping_cart/*), order confirmation's split (api/trade/*) and the cashier desk's payment requests
 * (v2/pay/*) for the buyer orders in state "orders". Carts, addresses and collected shops are kept per user (the user whose login token the request carries; a request
 * without a user and login token is refused) in the in-memory state, beside seed.json's products
 * and shops. The payment is a billing service: an order stays unpaid unless a test's own call to
 * markPaid(orderId) marks it paid, or the wallet stand-in tells of a payment that a test's own call
 * marked paid there. Part of the API stand-in.
 */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Iterator;

public final class ShopRoutes implements ApiServer.Routes {

    @Override
    public void register(ApiServer server) {
        // ---- delivery addresses (at most 20 a user, one of them the default)
        server.route("api/delivery_address/get_address_list_v2", request -> {
            JsonArray list = userList(server, request, "addresses");
            if (list == null) return refused();
            JsonObject data = new JsonObject();
            synchronized (server.state) {
                data.add("consigneeInfos", list.deepCopy());
            }
            return answer(data);
        });
        server.route("api/delivery_address/add_delivery_address_v2", request -> {
            JsonArray list = userList(server, request, "addresses");
            if (list == null) return refused();
            JsonObject address = request.json();
            areaInfo(address);
            synchronized (server.state) {
                if (list.size() >= 20) return error(400, "最多可添加20条收货地址");
                address.addProperty("id", nextId(server, "addresses", 60001));
                if (list.size() == 0) address.addProperty("isDefault", true);
                if (address.has("isDefault") && address.get("isDefault").getAsBoolean()) clearDefault(list);
                list.add(address);
            }
            JsonObject added = new JsonObject();
            added.add("id", address.get("id"));
            return answer(added);
        });
        server.route("api/delivery_address/update_delivery_address_v2", request -> {
            JsonArray list = userList(server, request, "addresses");
            if (list == null) return refused();
            JsonObject address = request.json();
            synchronized (server.state) {
                JsonObject old = byId(list, request.param("id"));
                if (old == null) return error(404, "收货地址不存在");
                if (address.has("isDefault") && address.get("isDefault").getAsBoolean()) clearDefault(list);
                for (String key : address.keySet()) old.add(key, address.get(key));
                areaInfo(old);
                old.addProperty("id", Long.parseLong(request.param("id")));
            }
            return answer(new JsonObject());
        });
        server.route("api/delivery_address/del_delivery_address_v2", request -> {
            JsonArray list = userList(server, request, "addresses");
            if (list == null) return refused();
            synchronized (server.state) {
                JsonObject old = byId(list, request.param("id"));
                if (old == null) return error(404, "收货地址不存在");
                list.remove(old);
            }
            return answer(new JsonObject());
        });
        server.route("api/delivery_address/set_default_address_v2", request -> {
            JsonArray list = userList(server, request, "addresses");
            if (list == null) return refused();
            synchronized (server.state) {
                JsonObject address = byId(list, request.param("id"));
                if (address == null) return error(404, "收货地址不存在");
                clearDefault(list);
                address.addProperty("isDefault", true);
            }
            return answer(new JsonObject());
        });

        // the region picker: the children (state regions) of a region, parentId 0 the provinces
        server.route("api/delivery_address/get_child_address_v2", request -> {
            JsonArray nodes = new JsonArray();
            synchronized (server.state) {
                for (JsonElement e : server.state.getAsJsonArray("regions")) {
                    if (e.getAsJsonObject().get("parentId").getAsString().equals(request.param("parentId"))) nodes.add(e.deepCopy());
                }
            }
            JsonObject data = new JsonObject();
            data.add("nodes", nodes);
            return answer(data);
        });

        // ---- shopping cart: items of seed.json's products' SKUs
        server.route("v2/shopping_cart/get_shopping_cart_list", request -> {
            JsonArray cart = userList(server, request, "carts");
            if (cart == null) return refused();
            JsonArray items = new JsonArray();
            synchronized (server.state) {
                for (JsonElement e : cart) {
                    JsonObject entry = e.getAsJsonObject();
                    JsonObject item = cartItem(server, entry.get("skuId").getAsLong());
                    if (item == null) continue;
                    item.addProperty("id", entry.get("skuId").getAsString());
                    item.addProperty("quantity", entry.get("quantity").getAsInt());
                    item.addProperty("checked", !entry.has("checked") || entry.get("checked").getAsBoolean());
                    item.addProperty("hasCoupon", batches(server, item.getAsJsonObject("sku").getAsJsonObject("item").getAsJsonObject("shop").get("id").getAsLong()).size() > 0);
                    items.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add("shopingCartItems", items);
            return answer(data);
        });
        ApiServer.Route addToCart = request -> {
            JsonArray cart = userList(server, request, "carts");
            if (cart == null) return refused();
            JsonObject body = request.json();
            long skuId = body.get("skuId").getAsLong();
            int delta = body.get("quantity").getAsInt();
            synchronized (server.state) {
                JsonObject sku = findSku(server, skuId);
                if (sku == null) return error(404, "商品不存在");
                JsonObject entry = null;
                for (JsonElement e : cart) {
                    if (e.getAsJsonObject().get("skuId").getAsLong() == skuId) entry = e.getAsJsonObject();
                }
                int quantity = (entry == null ? 0 : entry.get("quantity").getAsInt()) + delta;
                if (quantity < 1) return error(400, "商品数量不能少于1件");
                if (quantity > sku.get("stock").getAsInt()) return error(400, "库存不足");
                if (entry == null) {
                    entry = new JsonObject();
                    entry.addProperty("skuId", skuId);
                    cart.add(entry);
                }
                entry.addProperty("quantity", quantity);
                if (body.has("kid") && !body.get("kid").getAsString().isEmpty()) shareKids(server, request.userId).add(String.valueOf(skuId), body.get("kid"));
            }
            return answer(new JsonObject());
        };
        server.route("v2/shopping_cart/update_shopping_cart_sku_num", addToCart);
        server.route("api/shopping/add_sku_to_shopping_cart", addToCart);
        server.route("v2/shopping_cart/delete_shopping_cart_sku", request -> {
            JsonArray cart = userList(server, request, "carts");
            if (cart == null) return refused();
            String ids = "," + request.param("p1") + ",";
            synchronized (server.state) {
                for (Iterator<JsonElement> it = cart.iterator(); it.hasNext(); ) {
                    if (ids.contains("," + it.next().getAsJsonObject().get("skuId").getAsString() + ",")) it.remove();
                }
            }
            return answer(new JsonObject());
        });

        // the cart page's lists: the user's collected products (state favoriteGoods) and, as
        // recommendations, the products none of whose skus are in the cart (p1 a page, page from 1)
        server.route("v2/shopping_cart/get_collect_product_list", request -> {
            if (request.userId == 0) return refused();
            JsonArray collections = new JsonArray();
            synchronized (server.state) {
                for (JsonElement e : server.state.getAsJsonArray("favoriteGoods")) {
                    JsonObject favorite = e.getAsJsonObject();
                    if (favorite.get("userId").getAsLong() != request.userId) continue;
                    JsonObject item = favorite.getAsJsonObject("item").deepCopy();
                    JsonObject product = product(server, item.get("id").getAsString());
                    item.addProperty("stock", product == null ? 0 : stock(product));
                    if (product == null || offSale(product)) item.addProperty("status", 0);
                    JsonObject collection = new JsonObject();
                    collection.add("itemId", item.get("id"));
                    collection.add("shopId", favorite.get("shopId"));
                    collection.add("item", item);
                    collections.add(collection);
                }
            }
            JsonObject data = new JsonObject();
            data.add("collections", collections);
            return answer(data);
        });
        server.route("v2/shopping_cart/get_shopping_cart_recommond_product_list", request -> {
            JsonArray cart = userList(server, request, "carts");
            if (cart == null) return refused();
            int size = Integer.parseInt(request.param("p1")), page = Integer.parseInt(request.param("page"));
            JsonArray items = new JsonArray();
            synchronized (server.state) {
                java.util.List<JsonObject> found = new java.util.ArrayList<>();
                for (JsonElement p : server.state.getAsJsonArray("products")) {
                    JsonObject product = p.getAsJsonObject();
                    boolean inCart = false;
                    for (JsonElement sku : product.getAsJsonArray("skus")) {
                        for (JsonElement line : cart) inCart |= line.getAsJsonObject().get("skuId").equals(sku.getAsJsonObject().get("id"));
                    }
                    if (!inCart && !offSale(product)) found.add(product);
                }
                for (JsonObject product : found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size))) {
                    JsonObject item = new JsonObject();
                    for (String key : new String[] {"id", "shopId", "name", "mainImage", "price", "salePrice"}) item.add(key, product.get(key));
                    item.addProperty("status", 1);
                    item.addProperty("stock", stock(product));
                    items.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add("items", items);
            return answer(data);
        });

        // ---- product page: a product of seed.json with its skus and shop
        server.route("api/shopping/get_product_detail", request -> {
            synchronized (server.state) {
                for (JsonElement p : server.state.getAsJsonArray("products")) {
                    JsonObject product = p.getAsJsonObject();
                    if (!product.get("id").getAsString().equals(request.param("productId"))) continue;
                    JsonObject item = product.deepCopy();
                    if (!item.has("status")) item.addProperty("status", 1); // a seller's product: its shelf status and pictures
                    item.addProperty("shopId", product.get("shopId").getAsString());
                    if (!item.has("images")) item.add("images", new JsonArray());
                    int stock = 0;
                    for (JsonElement sku : item.getAsJsonArray("skus")) {
                        JsonObject s = sku.getAsJsonObject();
                        stock += s.get("stock").getAsInt();
                        if (!s.has("salePrice")) s.add("salePrice", s.get("price"));
                        s.add("images", new JsonArray());
                    }
                    item.addProperty("stock", stock);
                    item.addProperty("saleQuantity", String.valueOf(product.get("totalVolume").getAsInt()));
                    for (JsonElement s : server.state.getAsJsonArray("shops")) { // the seller: owner of the shop the page contacts
                        if (s.getAsJsonObject().get("id").equals(product.get(product.has("mshopId") ? "mshopId" : "shopId"))) item.add("userId", s.getAsJsonObject().get("ownerId"));
                    }
                    JsonObject shop = shop(server, product.get("shopId").getAsLong());
                    JsonObject data = new JsonObject();
                    data.add("item", item);
                    data.add("shop", shop);
                    if (product.has("mshopId")) {
                        JsonObject mshop = shop(server, product.get("mshopId").getAsLong());
                        data.add("mshop", mshop);
                        data.addProperty("mshopProduct", true);
                    }
                    JsonObject marks = new JsonObject(); // the product's rebate (cents), which a sale through a share pays its sharer (shareRebate); a purchase pays its buyer none
                    marks.addProperty("shareProspectiveRebateAmount", product.has("rebate") ? product.get("rebate").getAsInt() : 0);
                    marks.addProperty("purchaseDirectlyProspectiveRebateAmount", 0);
                    marks.add("groupBuyItems", new JsonArray()); // its group-buys (state.groupBuys) at the server's time: status 1 not begun, 2 on, 3 over
                    for (JsonElement g : server.state.has("groupBuys") ? server.state.getAsJsonArray("groupBuys") : new JsonArray()) {
                        if (!g.getAsJsonObject().get("productId").equals(product.get("id"))) continue;
                        JsonObject groupBuy = g.getAsJsonObject().deepCopy();
                        long now = System.currentTimeMillis();
                        groupBuy.addProperty("nowTime", now);
                        groupBuy.addProperty("status", now < groupBuy.get("startTime").getAsLong() ? 1 : now < groupBuy.get("endTime").getAsLong() ? 2 : 3);
                        marks.getAsJsonArray("groupBuyItems").add(groupBuy);
                    }
                    data.add("promotionMarks", marks);
                    JsonObject onShelf = new JsonObject();
                    int onShelfCount = 0;
                    for (JsonElement other : server.state.getAsJsonArray("products")) {
                        if (other.getAsJsonObject().get("shopId").equals(product.get("shopId")) && !offSale(other.getAsJsonObject())) onShelfCount++;
                    }
                    onShelf.addProperty("onshelfItemsQuantity", onShelfCount);
                    data.add("shopItemsQuantity", onShelf);
                    JsonObject level = new JsonObject();
                    level.addProperty("level", 1);
                    for (String grade : new String[] {"describeGrade", "serviceGrade", "expressGrade"}) level.addProperty(grade, "5.0");
                    data.add("shopLevel", level);
                    JsonObject comments = new JsonObject();
                    comments.addProperty("count", comments(server, product.get("id").getAsLong()).size());
                    data.add("itemCommentQuantity", comments);
                    data.add("collectQuantity", new JsonObject());
                    JsonObject distribution = new JsonObject(); // whether the mshop that opened the page (mshopId) distributes it
                    boolean distributed = false;
                    for (JsonElement d : server.state.has("shopDistributions") ? server.state.getAsJsonArray("shopDistributions") : new JsonArray()) {
                        distributed |= d.getAsJsonObject().get("shopId").getAsString().equals(request.param("mshopId")) && d.getAsJsonObject().get("itemId").equals(product.get("id"));
                    }
                    distribution.addProperty("isDistribution", distributed);
                    data.add("distributionStatus", distribution);
                    return answer(data);
                }
            }
            return error(404, "商品不存在");
        });

        // ---- shop page: a shop of seed.json (open), its coupon batches and its products
        server.route("api/shop_detail/get_shop_detail_new", request -> {
            synchronized (server.state) {
                JsonObject shop = shop(server, Long.parseLong(request.param("shopId")));
                if (shop == null) return error(404, "店铺不存在");
                shop.addProperty("icon", "");
                shop.addProperty("description", "");
                for (JsonElement s : server.state.getAsJsonArray("shops")) { // the owner, whom 联系卖家 chats with
                    if (s.getAsJsonObject().get("id").equals(shop.get("id"))) shop.add("userId", s.getAsJsonObject().get("ownerId"));
                    if (s.getAsJsonObject().get("id").equals(shop.get("id")) && s.getAsJsonObject().has("vshopTx")) shop.add("icon", s.getAsJsonObject().get("vshopTx"));
                    if (s.getAsJsonObject().get("id").equals(shop.get("id")) && s.getAsJsonObject().has("vshopDesc")) shop.add("description", s.getAsJsonObject().get("vshopDesc"));
                }
                shop.addProperty("status", 0);
                JsonObject level = new JsonObject();
                level.addProperty("level", 1);
                shop.add("shopLevel", level);
                shop.add("shopSupplier", new JsonObject());
                shop.add("isCollection", new JsonObject());
                shop.add("shopCollectionQuantity", new JsonObject());
                JsonArray collected = userList(server, request, "shopCollections"); // the user's collect and how many collected it
                shop.getAsJsonObject("isCollection").addProperty("result", collected != null && collected.contains(shop.get("id")));
                shop.getAsJsonObject("shopCollectionQuantity").addProperty("quantity", CircleRoutes.collectors(server, shop.get("id").getAsLong()));
                JsonArray items = new JsonArray();
                for (JsonElement p : server.state.getAsJsonArray("products")) {
                    JsonObject product = p.getAsJsonObject();
                    if (product.get("shopId").getAsLong() != shop.get("id").getAsLong() || offSale(product)) continue;
                    JsonObject item = new JsonObject();
                    item.add("id", product.get("id"));
                    item.add("shopId", product.get("shopId"));
                    item.add("name", product.get("name"));
                    item.add("mainImage", product.get("mainImage"));
                    item.add("salePrice", product.has("salePrice") ? product.get("salePrice") : product.getAsJsonArray("skus").get(0).getAsJsonObject().get("price"));
                    items.add(item);
                }
                JsonObject recommend = new JsonObject();
                recommend.addProperty("name", "店铺推荐");
                recommend.add("items", items);
                JsonArray recommends = new JsonArray();
                recommends.add(recommend);
                JsonObject coupons = new JsonObject();
                coupons.add("batches", batches(server, shop.get("id").getAsLong()));
                JsonObject data = new JsonObject();
                data.add("shop", shop);
                data.add("coupons", coupons);
                data.add("recommends", recommends);
                return answer(data);
            }
        });

        // the shop's categories (its products' categoryId/categoryName, with how many products each) and a category's products
        server.route("api/shopping/get_shop_detail_category", request -> {
            java.util.Map<String, JsonObject> categories = new java.util.LinkedHashMap<>();
            synchronized (server.state) {
                for (JsonElement e : server.state.getAsJsonArray("products")) {
                    JsonObject product = e.getAsJsonObject();
                    if (!product.get(product.has("mshopId") && product.get("mshopId").getAsString().equals(request.param("shopId")) ? "mshopId" : "shopId").getAsString().equals(request.param("shopId")) || !product.has("categoryId") || offSale(product)) continue; // a beauty shop's own: its mshopId
                    JsonObject category = categories.computeIfAbsent(product.get("categoryId").getAsString(), id -> {
                        JsonObject c = new JsonObject();
                        c.add("id", product.get("categoryId"));
                        c.add("name", product.get("categoryName"));
                        JsonObject quantity = new JsonObject();
                        quantity.addProperty("totalQuantity", 0);
                        c.add("quantity", quantity);
                        return c;
                    });
                    JsonObject quantity = category.getAsJsonObject("quantity");
                    quantity.addProperty("totalQuantity", quantity.get("totalQuantity").getAsInt() + 1);
                }
            }
            JsonArray list = new JsonArray();
            categories.values().forEach(list::add);
            JsonObject data = new JsonObject();
            data.add("categories", list);
            return answer(data);
        });
        server.route("api/shop_detail/get_shop_category_list_v2", request -> {
            int page = Integer.parseInt(request.param("nextPage")), size = Integer.parseInt(request.param("numPerPage"));
            java.util.List<JsonObject> found = new java.util.ArrayList<>();
            synchronized (server.state) {
                for (JsonElement e : server.state.getAsJsonArray("products")) {
                    JsonObject product = e.getAsJsonObject();
                    if (product.get(product.has("mshopId") && product.get("mshopId").getAsString().equals(request.param("shopId")) ? "mshopId" : "shopId").getAsString().equals(request.param("shopId")) && product.has("categoryId")
                            && product.get("categoryId").getAsString().equals(request.param("categoryId")) && !offSale(product)) found.add(product);
                }
            }
            JsonArray items = new JsonArray();
            for (JsonObject product : found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size))) {
                JsonObject item = new JsonObject();
                for (String key : new String[] {"shopId", "name", "mainImage", "price", "salePrice"}) item.add(key, product.get(key));
                item.addProperty("priceString", String.format("%.2f", product.get("price").getAsInt() / 100.0));
                item.addProperty("salePriceString", String.format("%.2f", product.get("salePrice").getAsInt() / 100.0));
                JsonObject row = new JsonObject();
                row.add("itemId", product.get("id"));
                row.add("item", item);
                row.add("promotionMarks", new JsonObject());
                items.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("items", items);
            data.addProperty("pageCount", (found.size() + size - 1) / size);
            return answer(data);
        });

        // the personal (beauty) shop page of a seed.json shop, and the user's shop collection
        server.route("api/shopping/get_shop_detail_info", request -> {
            JsonArray collected = userList(server, request, "shopCollections");
            synchronized (server.state) {
                JsonObject shop = null;
                for (JsonElement e : server.state.getAsJsonArray("shops")) {
                    if (e.getAsJsonObject().get("id").getAsString().equals(request.param("shopId"))) shop = e.getAsJsonObject();
                }
                if (shop == null) return error(404, "店铺不存在");
                JsonObject data = new JsonObject();
                data.add("vshopID", shop.get("id"));
                data.add("vshopName", shop.get("name"));
                data.add("vshopTx", shop.has("vshopTx") ? shop.get("vshopTx") : new JsonPrimitive(""));
                data.add("vshopAdvert", shop.has("vshopDesc") ? shop.get("vshopDesc") : new JsonPrimitive(""));
                // the background position, 1-based (the shop keeps it 0-based as vshopBgimage)
                data.addProperty("vshopBackgroundUrl", shop.has("vshopBgimage") ? String.valueOf(shop.get("vshopBgimage").getAsInt() + 1) : "1");
                data.addProperty("vshopCollect", collected != null && collected.contains(shop.get("id")) ? 1 : 0);
                data.addProperty("vshopIM", shop.has("ownerId") ? shop.get("ownerId").getAsLong() : 0);
                data.addProperty("status", 0);
                data.addProperty("vshopType", 1);
                data.add("coupons", batches(server, shop.get("id").getAsLong()));
                data.add("indexItemsInfo", new JsonArray());
                data.addProperty("shopLevel", "1");
                JsonObject answer = answer(data);
                return answer;
            }
        });
        server.route("api/shopping/collect_shop_v2", request -> {
            JsonArray collected = userList(server, request, "shopCollections");
            if (collected == null) return refused();
            synchronized (server.state) {
                JsonElement shopId = request.json().get("shopId");
                if (!collected.contains(shopId)) collected.add(shopId);
            }
            return answer(new JsonObject());
        });
        server.route("api/shopping/un_collect_shop_v2", request -> {
            JsonArray collected = userList(server, request, "shopCollections");
            if (collected == null) return refused();
            synchronized (server.state) {
                collected.remove(new com.google.gson.JsonPrimitive(Long.parseLong(request.param("shopId"))));
            }
            return answer(new JsonObject());
        });

        // ---- order confirmation: the items split into one order preview per shop, for an address of the user
        ApiServer.Route split = request -> {
            JsonArray addresses = userList(server, request, "addresses");
            if (addresses == null) return refused();
            JsonObject body = request.json();
            synchronized (server.state) {
                if (byId(addresses, body.get("addressId").getAsString()) == null) return error(400, "收货地址不存在");
                java.util.Map<Long, JsonObject> byShop = new java.util.LinkedHashMap<>();
                for (JsonElement e : body.getAsJsonArray("orderItems")) {
                    JsonObject line = e.getAsJsonObject();
                    long skuId = line.get("skuId").getAsLong();
                    int quantity = line.get("quantity").getAsInt();
                    if (line.has("kid") && !line.get("kid").getAsString().isEmpty()) shareKids(server, request.userId).add(String.valueOf(skuId), line.get("kid"));
                    JsonObject item = cartItem(server, skuId);
                    if (item == null) return error(400, "商品不存在");
                    JsonObject sku = item.getAsJsonObject("sku");
                    if (quantity > sku.get("stock").getAsInt()) return error(400, sku.getAsJsonObject("item").get("name").getAsString() + ",881043");
                    long shopId = sku.getAsJsonObject("item").getAsJsonObject("shop").get("id").getAsLong();
                    JsonObject order = byShop.get(shopId);
                    if (order == null) {
                        order = new JsonObject();
                        order.add("shop", sku.getAsJsonObject("item").get("shop"));
                        order.add("orderItems", new JsonArray());
                        order.addProperty("paymentMoney", 0);
                        order.addProperty("orderMoney", 0);
                        order.addProperty("shippingCost", 0);
                        byShop.put(shopId, order);
                    }
                    JsonObject product = new JsonObject();
                    product.addProperty("quantity", quantity);
                    product.add("sku", sku);
                    product.add("activities", new JsonArray());
                    order.getAsJsonArray("orderItems").add(product);
                    int money = quantity * sku.get("price").getAsInt();
                    order.addProperty("paymentMoney", order.get("paymentMoney").getAsInt() + money);
                    order.addProperty("orderMoney", order.get("orderMoney").getAsInt() + money);
                }
                JsonArray previews = new JsonArray();
                byShop.values().forEach(previews::add);
                JsonObject data = new JsonObject();
                data.add("orderPreviews", previews);
                return answer(data);
            }
        };
        server.route("api/trade/preMergerOrderBySimpleParam", split);
        // the older confirm page (api/shopping/*): the same split, the user's coupons and coins, and the
        // submit that puts one unpaid order a shop into state "orders" under one merger id
        server.route("api/shopping/simple_check_order_info", split);
        server.route("api/shopping/load_order_avaliable_coupons", request -> {
            JsonArray coupons = userList(server, request, "orderCoupons");
            if (coupons == null) return refused();
            JsonObject data = new JsonObject();
            synchronized (server.state) {
                data.add("coupons", coupons.deepCopy());
            }
            return answer(data);
        });
        server.route("api/shopping/get_account_gome_coin_info", request -> {
            JsonObject user = user(server, request.userId);
            if (user == null) return refused();
            JsonObject data = new JsonObject();
            synchronized (server.state) {
                data.addProperty("useableGomeMoneyAmount", user.has("gomeMoney") ? user.get("gomeMoney").getAsInt() : 0);
            }
            return answer(data);
        });
        ApiServer.Route submit = request -> {
            if (userList(server, request, "addresses") == null) return refused();
            long userId = request.userId;
            JsonObject body = request.json();
            synchronized (server.state) {
                for (JsonElement e : body.getAsJsonArray("orders")) {
                    for (JsonElement l : e.getAsJsonObject().getAsJsonArray("orderItems")) {
                        if (cartItem(server, l.getAsJsonObject().getAsJsonObject("sku").get("id").getAsLong()) == null) return error(400, "商品不存在");
                        JsonElement status = cartItem(server, l.getAsJsonObject().getAsJsonObject("sku").get("id").getAsLong()).getAsJsonObject("sku").get("status");
                        if (status != null && status.getAsInt() <= 0) return error(400, "商品已下架"); // taken off sale since the page opened
                    }
                }
                boolean known = false; // an address deleted since the page opened (on another device) takes no order
                for (JsonElement a : userList(server, request, "addresses")) known |= a.getAsJsonObject().get("id").getAsLong() == body.get("addressId").getAsLong();
                if (!known) return error(400, "收货地址不存在");
                // the coins and received coupons the page spent are taken from the user's and off what the orders charge
                JsonObject user = user(server, userId);
                int coins = body.has("gomeMoney") ? body.get("gomeMoney").getAsInt() : 0, platformDiscount = coins;
                if (coins > (user.has("gomeMoney") ? user.get("gomeMoney").getAsInt() : 0)) return error(400, "美币不足");
                java.util.Map<String, Integer> shopDiscounts = new java.util.HashMap<>();
                java.util.Set<JsonObject> spent = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
                for (JsonElement c : body.has("coupons") ? body.getAsJsonArray("coupons") : new JsonArray()) {
                    JsonObject batch = null, receipt = null;
                    for (JsonElement e : server.state.getAsJsonArray("couponBatches")) {
                        if (Math.abs(e.getAsJsonObject().get("batchSn").getAsString().hashCode()) == c.getAsJsonObject().get("id").getAsLong()) batch = e.getAsJsonObject();
                    }
                    for (JsonElement r : batch == null ? new java.util.ArrayList<JsonElement>() : receipts(server, userId, batch.get("batchSn").getAsString())) {
                        if (!r.getAsJsonObject().has("used") && !spent.contains(r.getAsJsonObject())) receipt = r.getAsJsonObject();
                    }
                    if (receipt == null) return error(400, "优惠券不可用");
                    spent.add(receipt);
                    if (batch.get("shopId").getAsLong() == 0) platformDiscount += batch.get("money").getAsInt();
                    else shopDiscounts.merge(batch.get("shopId").getAsString(), batch.get("money").getAsInt(), Integer::sum);
                }
                spent.forEach(receipt -> receipt.addProperty("used", true));
                user.addProperty("gomeMoney", (user.has("gomeMoney") ? user.get("gomeMoney").getAsInt() : 0) - coins);
                JsonArray orders = server.state.getAsJsonArray("orders");
                long id = 50001, mergerId = 80001, itemId = 1;
                for (JsonElement e : orders) {
                    id = Math.max(id, e.getAsJsonObject().get("id").getAsLong() + 1);
                    mergerId = Math.max(mergerId, e.getAsJsonObject().get("mergerId").getAsLong() + 1);
                    for (JsonElement i : e.getAsJsonObject().getAsJsonArray("orderItems")) itemId = Math.max(itemId, i.getAsJsonObject().get("id").getAsLong() + 1);
                }
                JsonArray submitted = new JsonArray();
                for (JsonElement e : body.getAsJsonArray("orders")) {
                    JsonObject preview = e.getAsJsonObject();
                    JsonObject order = new JsonObject();
                    order.addProperty("id", id++);
                    order.addProperty("mergerId", mergerId);
                    order.addProperty("userId", userId);
                    order.addProperty("orderStatus", 1);
                    order.addProperty("status", 0);
                    order.addProperty("statusDesc", "待付款");
                    order.addProperty("addressId", body.get("addressId").getAsLong());
                    if (body.has("delivery")) order.add("delivery", body.get("delivery")); // the buyer's delivery wish
                    if (body.has("hasInvoice") && body.get("hasInvoice").getAsInt() == 1) order.add("invoice", body.get("invoice")); // and invoice
                    int amount = preview.get("paymentMoney").getAsInt() - shopDiscounts.getOrDefault(preview.getAsJsonObject("shop").get("id").getAsString(), 0);
                    int taken = Math.min(platformDiscount, amount);
                    platformDiscount -= taken;
                    order.addProperty("paymentAmount", amount - taken);
                    // the items as the stored products and shops give them; the order is also its shop owner's
                    // (sellerId, buyerId, commission), whose list shows it once paid
                    JsonArray items = new JsonArray();
                    int quantity = 0;
                    for (JsonElement l : preview.getAsJsonArray("orderItems")) {
                        JsonObject line = l.getAsJsonObject(), item = cartItem(server, line.getAsJsonObject("sku").get("id").getAsLong());
                        item.addProperty("id", itemId++);
                        item.add("quantity", line.get("quantity"));
                        item.add("activities", new JsonArray());
                        item.addProperty("afterSalesFlag", 1);
                        item.addProperty("returnGoodsForSevenDays", true);
                        item.addProperty("changeGoodsForFifteenDays", true);
                        JsonElement kid = shareKids(server, userId).remove(line.getAsJsonObject("sku").get("id").getAsString());
                        if (kid != null) item.add("kid", kid); // bought through a share: its sharer earns the rebate once paid
                        quantity += line.get("quantity").getAsInt();
                        items.add(item);
                    }
                    order.add("orderItems", items);
                    order.addProperty("type", 1);
                    order.addProperty("quantity", String.valueOf(quantity));
                    order.addProperty("orderTime", System.currentTimeMillis());
                    for (JsonElement s : server.state.getAsJsonArray("shops")) {
                        JsonObject shop = s.getAsJsonObject();
                        if (shop.get("id").getAsLong() != preview.getAsJsonObject("shop").get("id").getAsLong()) continue;
                        order.add("sellerId", shop.get("ownerId"));
                        order.addProperty("mshopCommission", (amount - taken) * (shop.has("commissionRate") ? shop.get("commissionRate").getAsInt() : 0) / 100);
                    }
                    order.addProperty("buyerId", userId);
                    order.addProperty("shippingCost", preview.has("shippingCost") ? preview.get("shippingCost").getAsInt() : 0);
                    order.addProperty("hasLogistics", false);
                    orders.add(order);
                    JsonObject answered = new JsonObject();
                    answered.add("id", order.get("id"));
                    submitted.add(answered);
                }
                JsonObject data = new JsonObject();
                data.addProperty("id", mergerId);
                data.add("orders", submitted);
                return answer(data);
            }
        };
        server.route("api/shopping/order_submit", submit);

        // ---- product catalogs of seed.json's "catalogs" and the deeper "sellerCatalogs" the seller's
        // category chooser walks to: the children of a catalog (0 gives the roots); the vshop services
        // count levels from 0 (the seed from 1)
        server.route("api/v_shop/get_catagory", request -> {
            long parentId = Long.parseLong(request.param("categoryId"));
            JsonArray children = new JsonArray();
            synchronized (server.state) {
                for (String tree : new String[] {"catalogs", "sellerCatalogs"}) {
                    for (JsonElement e : server.state.has(tree) ? server.state.getAsJsonArray(tree) : new JsonArray()) {
                        if (e.getAsJsonObject().get("parentId").getAsLong() == parentId) {
                            JsonObject child = e.getAsJsonObject().deepCopy();
                            child.addProperty("level", child.get("level").getAsInt() - 1);
                            children.add(child);
                        }
                    }
                }
            }
            JsonObject catalogAnswer = answer(children);
            catalogAnswer.addProperty("code", 0); // the vshop services' success code (CategoryChooseActivity checks it)
            return catalogAnswer;
        });

        // ---- product page extras: collect status (state favoriteGoods), the shop's coupon batches
        // (state couponBatches, received into couponReceipts as LifeRoutes keeps them), the latest
        // reviews (state itemComments), whether the product can be sent (in stock), the cart's count
        server.route("api/shopping/get_product_collect_status", request -> {
            if (request.userId == 0) return refused();
            synchronized (server.state) {
                return collectResult(favorite(server, request.userId, request.param("productId")) != null);
            }
        });
        // product_collect {productId}; the selected-goods page's collect_product?p1=shop&p2=product
        ApiServer.Route collect = request -> {
            if (request.userId == 0) return refused();
            String productId = request.param(request.param("p2") != null ? "p2" : "productId");
            synchronized (server.state) {
                JsonObject product = product(server, productId);
                if (product == null) return error(404, "商品不存在");
                if (favorite(server, request.userId, productId) == null) {
                    JsonArray favorites = server.state.getAsJsonArray("favoriteGoods");
                    long id = 70001;
                    for (JsonElement e : favorites) id = Math.max(id, e.getAsJsonObject().get("id").getAsLong() + 1);
                    JsonObject item = new JsonObject();
                    for (String key : new String[] {"id", "mainImage", "name", "salePrice"}) item.add(key, product.get(key));
                    item.addProperty("status", 1);
                    JsonObject time = new JsonObject();
                    time.addProperty("milliseconds", String.valueOf(System.currentTimeMillis()));
                    JsonObject favorite = new JsonObject();
                    favorite.addProperty("id", id);
                    favorite.addProperty("userId", request.userId);
                    favorite.add("shopId", product.get("shopId"));
                    favorite.add("item", item);
                    favorite.add("collectedTime", time);
                    favorites.add(favorite);
                }
            }
            return collectResult(true);
        };
        server.route("api/shopping/product_collect", collect);
        server.route("api/shopping/collect_product", collect);
        ApiServer.Route uncollect = request -> {
            if (request.userId == 0) return refused();
            synchronized (server.state) {
                JsonObject favorite = favorite(server, request.userId, request.param(request.param("p2") != null ? "p2" : "productId"));
                if (favorite == null) return error(404, "未收藏该商品");
                server.state.getAsJsonArray("favoriteGoods").remove(favorite);
            }
            return collectResult(false);
        };
        server.route("api/shopping/remove_product_collect", uncollect);
        server.route("api/shopping/remove_product_collected", uncollect);
        server.route("api/shopping/get_shop_coupon_list", request -> {
            JsonArray coupons = new JsonArray();
            synchronized (server.state) {
                for (JsonElement e : server.state.getAsJsonArray("couponBatches")) {
                    JsonObject batch = e.getAsJsonObject();
                    if (!batch.get("shopId").getAsString().equals(request.param("shopId"))) continue;
                    JsonObject coupon = new JsonObject();
                    coupon.add("batchSn", batch.get("batchSn"));
                    coupon.addProperty("name", "满" + batch.get("minAmount").getAsInt() / 100 + "减" + batch.get("money").getAsInt() / 100);
                    coupon.add("money", batch.get("money"));
                    coupon.add("minAmount", batch.get("minAmount"));
                    JsonObject quantity = new JsonObject();
                    quantity.addProperty("remainingReceiveQuantity", batch.get("perUser").getAsInt() - receipts(server, request.userId, batch.get("batchSn").getAsString()).size());
                    JsonArray quantities = new JsonArray();
                    quantities.add(quantity);
                    coupon.add("quantities", quantities);
                    coupons.add(coupon);
                }
            }
            JsonObject data = new JsonObject();
            data.add("coupons", coupons);
            return answer(data);
        });
        ApiServer.Route pickCoupon = request -> {
            if (request.userId == 0) return refused();
            String batchSn = request.param("batchSn");
            synchronized (server.state) {
                JsonObject batch = null;
                for (JsonElement e : server.state.getAsJsonArray("couponBatches")) {
                    if (e.getAsJsonObject().get("batchSn").getAsString().equals(batchSn)) batch = e.getAsJsonObject();
                }
                if (batch == null) return error(404, "优惠券不存在");
                int remaining = batch.get("perUser").getAsInt() - receipts(server, request.userId, batchSn).size();
                if (remaining <= 0) return error(400, "已领完");
                JsonObject receipt = new JsonObject();
                receipt.addProperty("userId", request.userId);
                receipt.addProperty("batchSn", batchSn);
                if (!server.state.has("couponReceipts")) server.state.add("couponReceipts", new JsonArray());
                server.state.getAsJsonArray("couponReceipts").add(receipt);
                JsonObject data = new JsonObject();
                data.addProperty("userRemainingAvailableQuantity", remaining - 1);
                return answer(data);
            }
        };
        server.route("api/shopping/pick_shop_coupon", pickCoupon);
        server.route("v2/promotion/pick_shop_coupon", pickCoupon);
        // the cart's coupon dialog: a shop's batches with their usage rule, as the promotion service reads them
        server.route("v2/promotion/get_shop_coupon_list", request -> {
            JsonArray batches;
            synchronized (server.state) {
                batches = batches(server, Long.parseLong(request.param("shopId")));
            }
            for (JsonElement e : batches) {
                JsonObject rule = new JsonObject();
                rule.add("minAmount", e.getAsJsonObject().get("minAmount"));
                e.getAsJsonObject().add("usageRule", rule);
            }
            JsonObject data = new JsonObject();
            data.add("batches", batches);
            return answer(data);
        });
        server.route("api/shopping/get_latest_product_evaluation", request -> {
            JsonObject data = new JsonObject();
            synchronized (server.state) {
                data.add("itemComments", comments(server, Long.parseLong(request.param("productId"))));
            }
            return answer(data);
        });
        server.route("api/shopping/check_xpop_region_avaliable", request -> {
            JsonObject data = new JsonObject();
            synchronized (server.state) {
                JsonObject product = product(server, request.param("productId"));
                if (product == null) return error(404, "商品不存在");
                data.addProperty("result", stock(product) > 0);
            }
            return answer(data);
        });
        server.route("api/shopping/get_shopping_cart_sku_num", request -> {
            JsonArray cart = userList(server, request, "carts");
            if (cart == null) return refused();
            int quantity = 0;
            synchronized (server.state) {
                for (JsonElement e : cart) quantity += e.getAsJsonObject().get("quantity").getAsInt();
            }
            JsonObject data = new JsonObject();
            data.addProperty("quantity", quantity);
            return answer(data);
        });
        // an online product's sku (p1 product, p2 sku, p3 region): its price and whether number of it are in stock
        server.route("api/shopping/get_sku_stock_and_price", request -> {
            JsonArray skus = new JsonArray();
            synchronized (server.state) {
                JsonObject sku = findSku(server, Long.parseLong(request.param("p2")));
                if (sku == null) return error(404, "商品不存在");
                JsonObject answered = new JsonObject();
                answered.add("id", sku.get("id"));
                answered.add("price", sku.get("price"));
                answered.add("salePrice", sku.has("salePrice") ? sku.get("salePrice") : sku.get("price"));
                answered.add("stock", sku.get("stock"));
                answered.addProperty("hasStock", sku.get("stock").getAsInt() >= Integer.parseInt(request.param("number")));
                skus.add(answered);
            }
            JsonObject data = new JsonObject();
            data.add("skus", skus);
            return answer(data);
        });
        // the product's text-and-picture page that the product page shows below its panels
        server.route("h5/product/detail.html", request -> {
            synchronized (server.state) {
                JsonObject product = product(server, request.param("productId"));
                if (product == null) return error(404, "商品不存在");
                return "<html><body><h3>" + product.get("name").getAsString() + "</h3><p>"
                        + (product.has("description") ? product.get("description").getAsString() : product.get("name").getAsString()) + "</p></body></html>";
            }
        });
        // a group-buy of state.groupBuys (groupId; index.html from the product page and an order's detail,
        // detail.html from an order's row): its product, group price, members of the count it needs, its
        // time, and the link on to the product
        ApiServer.Route groupBuyPage = request -> {
            synchronized (server.state) {
                for (JsonElement g : server.state.has("groupBuys") ? server.state.getAsJsonArray("groupBuys") : new JsonArray()) {
                    JsonObject groupBuy = g.getAsJsonObject(), product = product(server, groupBuy.get("productId").getAsString());
                    if (!groupBuy.get("id").getAsString().equals(request.param("groupId")) || product == null) continue;
                    StringBuilder members = new StringBuilder();
                    for (JsonElement m : groupBuy.getAsJsonArray("members")) {
                        JsonObject member = user(server, m.getAsLong());
                        members.append(members.length() == 0 ? "" : "、").append(member == null ? m.getAsString() : member.get("nickname").getAsString());
                    }
                    int limit = groupBuy.get("memberQuantityLimit").getAsInt(), joined = groupBuy.getAsJsonArray("members").size(), price = groupBuy.get("groupBuyPrice").getAsInt();
                    long now = System.currentTimeMillis(), start = groupBuy.get("startTime").getAsLong(), end = groupBuy.get("endTime").getAsLong();
                    java.text.SimpleDateFormat time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
                    return "<html><head><meta charset=\"utf-8\"><title>拼团</title></head><body><h3>" + product.get("name").getAsString() + " " + limit + "人团</h3><p>拼团价：¥"
                            + String.format("%d.%02d", price / 100, price % 100) + "<br>已参团：" + members + "（" + joined + "/" + limit + "人）"
                            + (joined < limit ? "，还差" + (limit - joined) + "人成团" : "，已成团") + "<br>"
                            + (now < start ? "开始时间：" + time.format(start) : now < end ? "结束时间：" + time.format(end) : "已结束") + "</p><a href=\"prirora://product/detail?shopId="
                            + product.get("shopId").getAsString() + "&productId=" + product.get("id").getAsString() + "\">查看商品</a></body></html>";
                }
            }
            return error(404, "拼团不存在");
        };
        server.route("h5/groupbuy/index.html", groupBuyPage);
        server.route("h5/groupbuy/detail.html", groupBuyPage);
        // the product's reviews (评价 on the product page): its itemComments, each its writer and words
        server.route("h5/product/evaluation.html", request -> {
            StringBuilder page = new StringBuilder("<html><body><h3>评价</h3>");
            synchronized (server.state) {
                for (JsonElement e : server.state.getAsJsonArray("itemComments")) {
                    JsonObject c = e.getAsJsonObject();
                    if (c.get("productId").getAsString().equals(request.param("proId"))) page.append("<p>").append(c.getAsJsonObject("creater").get("nickname").getAsString()).append("：").append(c.get("content").getAsString()).append("</p>");
                    for (JsonElement r : c.has("commentId") ? server.state.getAsJsonArray("productComments") : new JsonArray()) { // the seller's answer (评价管理)
                        if (r.getAsJsonObject().get("commentId").equals(c.get("commentId")) && r.getAsJsonObject().has("replyContent")) page.append("<p>商家回复：").append(r.getAsJsonObject().get("replyContent").getAsString()).append("</p>");
                    }
                }
            }
            return page.append("</body></html>").toString();
        });
        // the home page's selected goods (精选): the products as CarefulChoiceGoods, collected
        // as the user's favoriteGoods say
        server.route("api/shopping/get_careful_choice_goods_response", request -> {
            JsonArray goods = new JsonArray();
            // the page asked for (page, p2 its size): a later page holds the products after the earlier ones
            int size = Integer.parseInt(request.param("p2")), from = (Integer.parseInt(request.param("page")) - 1) * size, at = 0;
            synchronized (server.state) {
                for (JsonElement e : server.state.getAsJsonArray("products")) {
                    if (offSale(e.getAsJsonObject()) || at++ < from || at > from + size) continue;
                    JsonObject product = e.getAsJsonObject();
                    JsonObject good = new JsonObject();
                    good.add("productId", product.get("id"));
                    good.add("vshopId", product.has("mshopId") ? product.get("mshopId") : product.get("shopId"));
                    good.add("image", product.get("mainImage"));
                    good.add("title", product.get("name"));
                    good.addProperty("price", String.format("%.2f", product.get("salePrice").getAsInt() / 100.0));
                    good.addProperty("collect", favorite(server, request.userId, product.get("id").getAsString()) != null);
                    goods.add(good);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.add("data", goods);
            return answer;
        });
        // the head advert of the selected-goods page: state cheapGoodsAds (none seeded: the page hides it)
        server.route("v2/shopping/get_cheap_goods_ad", request -> {
            JsonObject data = new JsonObject();
            synchronized (server.state) {
                data.add("ads", server.state.has("cheapGoodsAds") ? server.state.get("cheapGoodsAds").deepCopy() : new JsonArray());
            }
            return answer(data);
        });
        // ---- framework2 order confirmation: the user's received coupons that the order amounts
        // reach (amountByShop "shopId:cents,..."; shop 0 the whole order), the user's coins, and the
        // submit (POST) that makes one unpaid order a shop from the cart lines it names
        server.route("api/trade/userUseFulCoupons", request -> {
            if (request.userId == 0) return refused();
            java.util.Map<String, Integer> amounts = new java.util.HashMap<>();
            int total = 0;
            for (String pair : String.valueOf(request.param("amountByShop")).split(",")) {
                String[] parts = pair.split(":");
                if (parts.length != 2) continue;
                amounts.put(parts[0], Integer.parseInt(parts[1]));
                total += Integer.parseInt(parts[1]);
            }
            amounts.put("0", total);
            JsonArray coupons = new JsonArray();
            synchronized (server.state) {
                for (JsonElement e : server.state.getAsJsonArray("couponBatches")) {
                    JsonObject batch = e.getAsJsonObject();
                    int received = 0;
                    for (JsonElement r : receipts(server, request.userId, batch.get("batchSn").getAsString())) received += r.getAsJsonObject().has("used") ? 0 : 1;
                    Integer amount = amounts.get(batch.get("shopId").getAsString());
                    if (received == 0 || amount == null || amount < batch.get("minAmount").getAsInt()) continue;
                    JsonObject coupon = new JsonObject();
                    coupon.addProperty("id", Math.abs(batch.get("batchSn").getAsString().hashCode()));
                    coupon.add("shopId", batch.get("shopId"));
                    coupon.addProperty("quantity", received);
                    coupon.add("money", batch.get("money"));
                    coupon.add("baseMoney", batch.get("minAmount"));
                    coupon.add("type", batch.get("batchType"));
                    coupon.add("couponPlat", batch.get("batchType"));
                    for (String end : new String[] {"Start", "End"}) {
                        coupon.addProperty(end.toLowerCase() + "Time", new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new java.util.Date(batch.get("effective" + end + "Time").getAsLong())));
                    }
                    coupons.add(coupon);
                }
            }
            JsonObject data = new JsonObject();
            data.add("coupons", coupons);
            return answer(data);
        });
        server.route("api/account/accountAssets", request -> {
            if (request.userId == 0) return refused();
            JsonObject data = new JsonObject();
            synchronized (server.state) {
                for (JsonElement e : server.state.getAsJsonArray("users")) {
                    JsonObject user = e.getAsJsonObject();
                    if (user.get("id").getAsLong() != request.userId) continue;
                    int coins = user.has("gomeMoney") ? user.get("gomeMoney").getAsInt() : 0;
                    data.addProperty("gomeMoneyAmount", coins);
                    data.addProperty("useableGomeMoneyAmount", coins);
                    data.addProperty("historyGomeMoneyAmount", user.has("historyGomeMoney") ? user.get("historyGomeMoney").getAsInt() : 0);
                }
            }
            return answer(data);
        });
        // spending coins asks for the pay password first: whether the user has one, and whether it matches
        server.route("api/account/paymentPasswordExistence", request -> {
            JsonObject user = user(server, request.userId);
            if (user == null) return refused();
            JsonObject data = new JsonObject();
            data.addProperty("exist", user.has("payPassword") && !user.get("payPassword").getAsString().isEmpty());
            return answer(data);
        });
        server.route("api/account/paymentPasswordVerification", request -> {
            JsonObject user = user(server, request.userId);
            if (user == null) return refused();
            JsonObject data = new JsonObject();
            data.addProperty("isMatch", user.has("payPassword") && user.get("payPassword").getAsString().equals(request.param("password")));
            return answer(data);
        });
        server.route("v2/trade/mergerOrder", request -> {
            if ("GET".equals(request.method)) return MineRoutes.mergerOrder(server, request);
            if (!"POST".equals(request.method)) return error(405, "method " + request.method);
            Object submitted = submit.handle(request);
            JsonArray cart = userList(server, request, "carts");
            if (submitted instanceof JsonObject && cart != null) {
                synchronized (server.state) {
                    for (JsonElement order : request.json().getAsJsonArray("orders")) {
                        for (JsonElement line : order.getAsJsonObject().getAsJsonArray("orderItems")) {
                            JsonElement skuId = line.getAsJsonObject().getAsJsonObject("sku").get("id");
                            for (Iterator<JsonElement> it = cart.iterator(); it.hasNext(); ) {
                                if (it.next().getAsJsonObject().get("skuId").getAsLong() == skuId.getAsLong()) it.remove();
                            }
                        }
                    }
                }
            }
            return submitted;
        });

        // ---- cashier desk: prepay info for a merged order of the user that is not paid yet
        server.route("v2/pay/get_avaliable_pay_channel", request -> {
            synchronized (server.state) {
                return answer(server.state.getAsJsonArray("payChannels").deepCopy());
            }
        });
        ApiServer.Route prepay = request -> {
            if (userList(server, request, "carts") == null) return refused();
            String userId = String.valueOf(request.userId);
            JsonArray orderIds = request.json().getAsJsonObject("mergerOrder").getAsJsonArray("orderIds");
            synchronized (server.state) {
                for (JsonElement id : orderIds) {
                    JsonObject order = null;
                    for (JsonElement e : server.state.getAsJsonArray("orders")) {
                        JsonObject o = e.getAsJsonObject();
                        if (o.get("id").getAsLong() == id.getAsLong() && o.get("userId").getAsString().equals(userId)) order = o;
                    }
                    if (order == null) return error(404, "订单不存在");
                    if (order.has("paid") && order.get("paid").getAsBoolean()) return error(400, "订单已支付");
                    if (order.get("status").getAsInt() == -1) return error(400, "订单已取消");
                }
                JsonObject data = new JsonObject();
                data.addProperty("orderNo", orderIds.get(0).getAsString());
                data.addProperty("payUrl", server.baseUrl() + "v2/pay/wallet_notify"); // where the wallet tells of the payment
                data.add("merchno", server.state.get("walletMerchno"));
                data.addProperty("dsuserno", userId);
                data.addProperty("payInfo", "out_trade_no=\"" + orderIds.get(0).getAsString() + "\"");
                data.addProperty("prepayId", orderIds.get(0).getAsString());
                data.addProperty("tn", orderIds.get(0).getAsString());
                return answer(data);
            }
        };
        server.route("v2/pay/get_gome_pay_info", prepay);
        server.route("v2/pay/get_alipay_info", prepay);
        server.route("v2/pay/get_wechat_pay_info", prepay);
        server.route("v2/pay/get_union_pay_info", prepay);
        // the wallet's server-side notice of a payment (payUrl above): asked back at the wallet (its setting
        // galtazo.pay.base), and when it holds the payment paid, the order and the others of its submit are paid
        server.route("v2/pay/wallet_notify", request -> {
            java.net.HttpURLConnection verify = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("galtazo.pay.base") + "notify/verify").openConnection();
            verify.setDoOutput(true);
            verify.getOutputStream().write(("order_id=" + java.net.URLEncoder.encode(String.valueOf(request.param("order_id")), "UTF-8")).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            JsonObject verified;
            try (java.io.Reader in = new java.io.InputStreamReader(verify.getInputStream(), java.nio.charset.StandardCharsets.UTF_8)) {
                verified = com.google.gson.JsonParser.parseReader(in).getAsJsonObject();
            }
            if (!verified.has("state") || !verified.get("state").getAsString().equals("02")) return error(400, "订单未支付");
            synchronized (server.state) {
                JsonObject paid = null;
                for (JsonElement e : server.state.getAsJsonArray("orders")) {
                    if (e.getAsJsonObject().get("id").getAsString().equals(verified.get("order_number").getAsString())) paid = e.getAsJsonObject();
                }
                if (paid == null) return error(404, "订单不存在");
                for (JsonElement e : server.state.getAsJsonArray("orders")) {
                    JsonObject o = e.getAsJsonObject();
                    if (o == paid || paid.get("mergerId").getAsLong() != 0 && o.get("mergerId").equals(paid.get("mergerId"))) markPaid(server, o.get("id").getAsLong());
                }
            }
            return answer(new JsonObject());
        });
        // the Alipay client's result, confirmed against the stored order: paid only once marked paid
        server.route("v2/pay/alipay_sync_nofify", request -> {
            if (request.userId == 0) return refused();
            String orderNo = request.json().get("out_trade_no").getAsString();
            synchronized (server.state) {
                for (JsonElement e : server.state.getAsJsonArray("orders")) {
                    JsonObject o = e.getAsJsonObject();
                    if (!o.get("id").getAsString().equals(orderNo) || o.get("userId").getAsLong() != request.userId) continue;
                    return o.has("paid") && o.get("paid").getAsBoolean() ? answer(new JsonObject()) : error(400, "订单未支付");
                }
            }
            return error(404, "订单不存在");
        });
    }

    /** Marks an order (of state "orders") paid, to ship, for a test's own call or the wallet's notice of one. */
    public static void markPaid(ApiServer server, long orderId) {
        synchronized (server.state) {
            for (JsonElement e : server.state.getAsJsonArray("orders")) {
                if (e.getAsJsonObject().get("id").getAsLong() != orderId || e.getAsJsonObject().has("paid")) continue;
                for (JsonElement line : e.getAsJsonObject().getAsJsonArray("orderItems")) {
                    sold(server, line.getAsJsonObject());
                    if (line.getAsJsonObject().has("kid")) shareRebate(server, e.getAsJsonObject(), line.getAsJsonObject());
                }
                e.getAsJsonObject().addProperty("paid", true);
                e.getAsJsonObject().addProperty("orderStatus", 2);
                e.getAsJsonObject().addProperty("status", 1);
                e.getAsJsonObject().addProperty("statusDesc", "待发货");
                e.getAsJsonObject().addProperty("paymentTime", System.currentTimeMillis());
            }
        }
    }

    /** The share keys (get_rebate_by_share's kid) under which the user put skus in the cart or bought them now, by sku id. */
    private static JsonObject shareKids(ApiServer server, long userId) {
        if (!server.state.has("shareKids")) server.state.add("shareKids", new JsonObject());
        if (!server.state.getAsJsonObject("shareKids").has(String.valueOf(userId))) server.state.getAsJsonObject("shareKids").add(String.valueOf(userId), new JsonObject());
        return server.state.getAsJsonObject("shareKids").getAsJsonObject(String.valueOf(userId));
    }

    /** A paid line bought through a share (kid k<sharer>-<product>) pays the sharer the product's rebate: a 分享商品返利 record (balanceDetails type 1, rebateFlow 1). */
    private static void shareRebate(ApiServer server, JsonObject order, JsonObject line) {
        String kid = line.get("kid").getAsString();
        JsonObject product = product(server, line.getAsJsonObject("sku").getAsJsonObject("item").get("id").getAsString());
        if (product == null || !product.has("rebate") || product.get("rebate").getAsInt() == 0 || !kid.matches("k\\d+-\\d+")) return;
        JsonObject deal = new JsonObject();
        deal.addProperty("id", String.valueOf(91001 + server.state.getAsJsonArray("balanceDetails").size()));
        deal.addProperty("userId", Long.parseLong(kid.substring(1, kid.indexOf('-'))));
        deal.addProperty("type", 1);
        deal.addProperty("money", product.get("rebate").getAsInt() * line.get("quantity").getAsInt());
        deal.addProperty("recordTime", System.currentTimeMillis());
        deal.addProperty("orderId", order.get("id").getAsString());
        deal.addProperty("status", "待结算");
        deal.addProperty("rebateFlow", 1);
        server.state.getAsJsonArray("balanceDetails").add(deal);
    }

    /** A paid order line is sold: its sku's stock (the seller's item and editor rows too) goes down, the product's sales up. */
    private static void sold(ApiServer server, JsonObject line) {
        JsonObject sku = line.getAsJsonObject("sku"), product = product(server, sku.getAsJsonObject("item").get("id").getAsString());
        if (product == null) return;
        int quantity = line.get("quantity").getAsInt(), index = 0;
        JsonArray skus = product.getAsJsonArray("skus");
        for (int i = 0; i < skus.size(); i++) if (sku.has("id") && skus.get(i).getAsJsonObject().get("id").equals(sku.get("id"))) index = i;
        JsonObject stocked = skus.get(index).getAsJsonObject();
        stocked.addProperty("stock", stocked.get("stock").getAsInt() - quantity);
        product.addProperty("totalVolume", product.get("totalVolume").getAsInt() + quantity);
        if (product.has("stock")) product.addProperty("stock", product.get("stock").getAsInt() - quantity);
        if (product.has("saleQuantity")) product.addProperty("saleQuantity", product.get("saleQuantity").getAsInt() + quantity);
        for (JsonElement e : server.state.getAsJsonArray("shopItems")) {
            if (e.getAsJsonObject().get("item") != product) continue;
            JsonObject row = e.getAsJsonObject().getAsJsonArray("skuList").get(index).getAsJsonObject();
            row.addProperty("stockQuantity", String.valueOf(Integer.parseInt(row.get("stockQuantity").getAsString()) - quantity));
        }
    }

    /** The signed-in user's list under state[name][userId], created when missing; null when no one is signed in. */
    private static JsonArray userList(ApiServer server, ApiServer.Request request, String name) {
        if (request.userId == 0) {
            return null;
        }
        String userId = String.valueOf(request.userId);
        synchronized (server.state) {
            if (!server.state.has(name)) server.state.add(name, new JsonObject());
            JsonObject perUser = server.state.getAsJsonObject(name);
            if (!perUser.has(userId)) perUser.add(userId, new JsonArray());
            return perUser.getAsJsonArray(userId);
        }
    }

    private static JsonObject user(ApiServer server, long userId) {
        synchronized (server.state) {
            for (JsonElement e : server.state.getAsJsonArray("users")) {
                if (e.getAsJsonObject().get("id").getAsLong() == userId) return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject product(ApiServer server, String productId) {
        for (JsonElement p : server.state.getAsJsonArray("products")) {
            if (p.getAsJsonObject().get("id").getAsString().equals(productId)) return p.getAsJsonObject();
        }
        return null;
    }

    /** A seller's product taken off sale (its item status 0 or -1): only its product page shows it. */
    private static boolean offSale(JsonObject product) {
        return product.has("status") && product.get("status").getAsInt() <= 0;
    }

    private static int stock(JsonObject product) {
        int stock = 0;
        for (JsonElement sku : product.getAsJsonArray("skus")) stock += sku.getAsJsonObject().get("stock").getAsInt();
        return stock;
    }

    /** The user's entry of state favoriteGoods for the product, or null. */
    private static JsonObject favorite(ApiServer server, long userId, String productId) {
        for (JsonElement e : server.state.getAsJsonArray("favoriteGoods")) {
            JsonObject favorite = e.getAsJsonObject();
            if (favorite.get("userId").getAsLong() == userId && favorite.getAsJsonObject("item").get("id").getAsString().equals(productId)) return favorite;
        }
        return null;
    }

    private static JsonObject collectResult(boolean collected) {
        JsonObject data = new JsonObject();
        data.addProperty("result", collected);
        return answer(data);
    }

    /** The user's receipts (state couponReceipts) of the coupon batch. */
    private static java.util.List<JsonElement> receipts(ApiServer server, long userId, String batchSn) {
        java.util.List<JsonElement> found = new java.util.ArrayList<>();
        if (!server.state.has("couponReceipts")) return found;
        for (JsonElement e : server.state.getAsJsonArray("couponReceipts")) {
            JsonObject receipt = e.getAsJsonObject();
            if (receipt.get("userId").getAsLong() == userId && receipt.get("batchSn").getAsString().equals(batchSn)) found.add(e);
        }
        return found;
    }

    /** The reviews of the product in state itemComments. */
    private static JsonArray comments(ApiServer server, long productId) {
        JsonArray found = new JsonArray();
        for (JsonElement e : server.state.getAsJsonArray("itemComments")) {
            if (e.getAsJsonObject().get("productId").getAsLong() == productId) found.add(e.deepCopy());
        }
        return found;
    }

    private static JsonObject byId(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Stores the address's region names (province, city, borough, area) as the lists show them. */
    private static void areaInfo(JsonObject address) {
        StringBuilder names = new StringBuilder();
        for (String level : new String[] {"province", "city", "borough", "area"}) {
            if (address.has(level) && address.getAsJsonObject(level).has("name")) names.append(names.length() == 0 ? "" : " ").append(address.getAsJsonObject(level).get("name").getAsString());
        }
        address.addProperty("addressAreaInfo", names.toString());
    }

    private static void clearDefault(JsonArray list) {
        for (JsonElement e : list) e.getAsJsonObject().addProperty("isDefault", false);
    }

    /** The next id after every id under state[name] (all users), starting at first. */
    private static long nextId(ApiServer server, String name, long first) {
        long id = first;
        for (java.util.Map.Entry<String, JsonElement> users : server.state.getAsJsonObject(name).entrySet()) {
            for (JsonElement e : users.getValue().getAsJsonArray()) {
                id = Math.max(id, e.getAsJsonObject().get("id").getAsLong() + 1);
            }
        }
        return id;
    }

    private static JsonObject findSku(ApiServer server, long skuId) {
        for (JsonElement p : server.state.getAsJsonArray("products")) {
            for (JsonElement s : p.getAsJsonObject().getAsJsonArray("skus")) {
                if (s.getAsJsonObject().get("id").getAsLong() == skuId) return s.getAsJsonObject();
            }
        }
        return null;
    }

    /** A cart item of the sku: the sku with its product (item) and the product's shop. */
    private static JsonObject cartItem(ApiServer server, long skuId) {
        for (JsonElement p : server.state.getAsJsonArray("products")) {
            JsonObject product = p.getAsJsonObject();
            for (JsonElement s : product.getAsJsonArray("skus")) {
                if (s.getAsJsonObject().get("id").getAsLong() != skuId) continue;
                JsonObject sku = s.getAsJsonObject().deepCopy();
                if (offSale(product)) sku.addProperty("status", 0); // its seller took it off sale: the cart shows it 已下架
                JsonObject item = new JsonObject();
                item.addProperty("id", product.get("id").getAsLong());
                item.addProperty("name", product.get("name").getAsString());
                item.add("shop", shop(server, product.get("shopId").getAsLong()));
                sku.add("item", item);
                JsonObject cartItem = new JsonObject();
                cartItem.add("sku", sku);
                cartItem.add("mshop", shop(server, (product.has("mshopId") ? product.get("mshopId") : product.get("shopId")).getAsLong()));
                return cartItem;
            }
        }
        return null;
    }

    /** A shop's coupon batches (state couponBatches). */
    private static JsonArray batches(ApiServer server, long shopId) {
        JsonArray batches = new JsonArray();
        for (JsonElement e : server.state.getAsJsonArray("couponBatches")) {
            if (e.getAsJsonObject().get("shopId").getAsLong() == shopId) batches.add(e.getAsJsonObject().deepCopy());
        }
        return batches;
    }

    private static JsonObject shop(ApiServer server, long shopId) {
        for (JsonElement s : server.state.getAsJsonArray("shops")) {
            if (s.getAsJsonObject().get("id").getAsLong() == shopId) {
                JsonObject shop = new JsonObject();
                shop.add("id", s.getAsJsonObject().get("id"));
                shop.add("name", s.getAsJsonObject().get("name"));
                for (String[] f : new String[][] {{"icon", "icon"}, {"description", "vshopDesc"}}) { // the logo and description the seller keeps
                    JsonElement v = s.getAsJsonObject().get(f[1]);
                    shop.addProperty(f[0], v == null || v.isJsonNull() ? "" : v.getAsString());
                }
                return shop;
            }
        }
        return null;
    }

    private static JsonObject answer(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("success", true);
        answer.add("data", data);
        return answer;
    }

    private static ApiServer.Answer refused() {
        return error(401, "请先登录");
    }

    private static ApiServer.Answer error(int status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", status);
        answer.addProperty("success", false);
        answer.addProperty("message", message);
        return ApiServer.status(status, answer);
    }
}
