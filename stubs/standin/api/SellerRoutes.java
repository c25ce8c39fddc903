/*
 * Stand-in routes of the app's seller API, for both network layers ("api/" for ServiceFactory and
 * MApi.getService, "v2/" for MApi.getServiceV2); part of the API stand-in: the user's seller state
 * behind MineShopHelper's shop entry ("mine/"), the POP merchant settle-in ("seller_enter/",
 * state.sellerEnterInfos) and the expert shop with its page ("shop/index"), the vshop info edit, shop categories and the POP
 * product editor ("v_shop/"),
 * the product manager's shelf lists ("ext/shop/"), the seller's orders and their actions ("trade/", "manage/order/") and comment
 * management ("manage/comment/"). Works on state.shops (id, ownerId, name, type "mShop"/"xpop",
 * status, enterStatus, commissionRate, and the edited vshopName, vshopDesc, vshopBgimage, vshopTx, location),
 * state.shopCategories (shopId, vcategoryId, vcategoryName), state.shopItems (shopId, vcategoryId,
 * freightId, freightName, imageList, descImageList, skuList and the item listed, its status 1 on
 * shelf or 0 / -1 off, and its spuId), state.freightTemplates (shopId, freightId, freightName), state.spus (id,
 * name, brandId, categoryId, the spec properties the editor offers), state.sellerOrders (sellerId and the order fields
 * the list shows, the logistics kept when shipped), state.sellerAfterSales (sellerId and the after-sales
 * fields the list and detail show), state.shopDistributions (shopId, itemId: products the shop distributes,
 * found among state.products) and state.sellerComments (ownerId, productId, productName, price, image,
 * monthBuyCount, score) and state.productComments (ownerId, productId, commentId, userNickName, content,
 * commentTime, score and the seller's replyContent); the acting user is the one whose login token the request carries (0 when absent).
 */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

public final class SellerRoutes implements ApiServer.Routes {

    private static final String[] PREFIXES = {"api/", "v2/"};

    @Override
    public void register(ApiServer server) {
        for (JsonObject product : list(server, "shopItems")) { // seeded ones reach buyers as added ones do
            for (JsonObject seeded : list(server, "products")) { // one of the seed's products: its item is that stored object
                if (num(seeded, "id") == num(product.getAsJsonObject("item"), "id")) product.add("item", seeded);
            }
            listed(product, product.getAsJsonObject("item"));
            if (!server.state.getAsJsonArray("products").contains(product.get("item"))) server.state.getAsJsonArray("products").add(product.get("item"));
        }
        for (String prefix : PREFIXES) {
            registerAt(server, prefix);
        }
    }

    private void registerAt(ApiServer server, String p) {
        // the signed-in user's main info: profile, seller settle-in status and shop
        server.route(p + "mine/get_main_info", request -> {
            long me = user(request);
            JsonObject userInfo = null;
            for (JsonObject u : list(server, "users")) {
                if (num(u, "id") == me) {
                    userInfo = new JsonObject();
                    userInfo.addProperty("id", me);
                    userInfo.add("nickname", u.get("nickname"));
                    userInfo.add("facePicUrl", u.get("facePicUrl"));
                    userInfo.add("roleType", u.get("roleType"));
                }
            }
            if (userInfo == null) {
                return error(401, "100001", "请先登录");
            }
            JsonObject shop = shopOf(server, me);
            JsonObject data = new JsonObject();
            data.add("user", userInfo);
            // the expert state (Mine tab's expert entry): an expert is roleType 1, else the stored application's audit status (-1 none)
            JsonObject expert = new JsonObject(), experts = server.state.has("experts") ? server.state.getAsJsonObject("experts") : new JsonObject();
            expert.addProperty("isExpert", "\"1\"".equals(String.valueOf(userInfo.remove("roleType"))));
            expert.addProperty("auditStatus", experts.has(String.valueOf(me)) ? num(experts.getAsJsonObject(String.valueOf(me)), "auditStatus") : -1);
            data.add("expert", expert);
            JsonObject enter = new JsonObject();
            enter.addProperty("status", shop == null ? applicationStatus(server, me) : num(shop, "enterStatus"));
            data.add("sellerEnterStatus", enter);
            if (shop != null) {
                JsonObject view = new JsonObject();
                view.add("id", shop.get("id"));
                view.add("type", shop.get("type"));
                // the app reads an open shop as 0 (an open mshop's 4 would open nothing from 我的店铺)
                view.addProperty("status", num(shop, "status") == 4 ? 0 : num(shop, "status"));
                data.add("shop", view);
            }
            return ok(data);
        });

        // ---- POP merchant settle-in (state sellerEnterInfos: userId, id, the form's fields, status 1 under review)
        // the back categories a merchant may sell in: the children of catalog p1 (0 the roots)
        server.route(p + "seller_enter/get_back_categories", request -> {
            JsonArray categories = new JsonArray();
            for (JsonObject c : list(server, "catalogs")) {
                if (num(c, "parentId") == parse(request.param("p1"), 0)) {
                    JsonObject category = new JsonObject();
                    category.add("id", c.get("catalogId"));
                    category.add("name", c.get("catalogName"));
                    categories.add(category);
                }
            }
            JsonObject data = new JsonObject();
            data.add("backCategories", categories);
            return ok(data);
        });

        // the signed-in user's settle-in application: new (put_enter_information) or edited (by id s)
        ApiServer.Route putEnter = request -> {
            JsonObject form = request.json();
            if (user(request) == 0 || form == null) {
                return error(401, "100001", "请先登录");
            }
            for (String field : new String[] {"componyName", "contactsName", "contactsMobile", "contactsEmail"}) {
                if (!form.has(field) || form.get(field).getAsString().trim().isEmpty()) {
                    return error(422, "422", "参数不能为空！");
                }
            }
            synchronized (server.state) {
                JsonObject application = application(server, user(request));
                if (application == null) {
                    if (request.param("s") != null || shopOf(server, user(request)) != null) {
                        return error(400, "400", "入驻申请不存在");
                    }
                    application = new JsonObject();
                    application.addProperty("userId", user(request));
                    application.addProperty("id", String.valueOf(80000 + user(request)));
                    if (!server.state.has("sellerEnterInfos")) {
                        server.state.add("sellerEnterInfos", new JsonArray());
                    }
                    server.state.getAsJsonArray("sellerEnterInfos").add(application);
                }
                for (String field : form.keySet()) {
                    application.add(field, form.get(field));
                }
                application.addProperty("status", 1);
            }
            return ok(new JsonObject());
        };
        server.route(p + "seller_enter/put_enter_information", putEnter);
        server.route(p + "seller_enter/put_enter_information_by_id", putEnter);

        // ---- the expert shop (type mShop, not yet active: status 0): opened by the signed-in user who has
        // no shop (p1 name, url logo, p3 description, bgPosition 1-6 kept 0-based as vshopBgimage)
        server.route(p + "seller_enter/enter_expert_shop", request -> {
            String name = request.param("p1") == null ? "" : request.param("p1").trim();
            JsonObject shop = new JsonObject();
            synchronized (server.state) {
                if (user(request) == 0 || name.isEmpty() || shopOf(server, user(request)) != null) {
                    return expertAnswer(false, user(request) == 0 ? "请先登录" : name.isEmpty() ? "店铺名不能为空" : "您已开过店铺", null);
                }
                long id = 40000;
                for (JsonObject o : list(server, "shops")) {
                    id = Math.max(id, num(o, "id"));
                }
                shop.addProperty("id", id + 1);
                shop.addProperty("ownerId", user(request));
                shop.addProperty("name", name);
                shop.addProperty("type", "mShop");
                shop.addProperty("status", 0);
                shop.addProperty("enterStatus", 0);
                shop.addProperty("vshopTx", request.param("url"));
                shop.addProperty("icon", request.param("url"));
                shop.addProperty("vshopDesc", request.param("p3"));
                shop.addProperty("vshopBgimage", String.valueOf(parse(request.param("bgPosition"), 1) - 1));
                server.state.getAsJsonArray("shops").add(shop);
            }
            JsonObject data = new JsonObject();
            data.addProperty("shopId", String.valueOf(num(shop, "id")));
            return expertAnswer(true, "开店成功", data);
        });

        // the expert shop's settings (shopId, shopName, url logo, shopDescribe, bgPosition 1-6)
        server.route(p + "seller_enter/updata_expert_shop", request -> {
            JsonObject shop = namedShop(server, request, "shopId");
            String name = request.param("shopName") == null ? "" : request.param("shopName").trim();
            if (shop == null || name.isEmpty()) {
                return expertAnswer(false, shop == null ? "店铺不存在" : "店铺名不能为空", null);
            }
            synchronized (server.state) {
                shop.addProperty("name", name);
                shop.addProperty("vshopName", name);
                shop.addProperty("vshopTx", request.param("url"));
                shop.addProperty("icon", request.param("url"));
                shop.addProperty("vshopDesc", request.param("shopDescribe"));
                shop.addProperty("vshopBgimage", String.valueOf(parse(request.param("bgPosition"), 1) - 1));
            }
            return expertAnswer(true, "修改成功", null);
        });

        // the shop's page (shopId) that the shop screen shows: its name and description, with the
        // bridge links to its product management and settings; at shop/index and v2/shop/index (UrlConfig.getNewBaseUrl)
        server.route(p.replace("api/", "") + "shop/index", request -> {
            for (JsonObject shop : list(server, "shops")) {
                if (String.valueOf(num(shop, "id")).equals(request.param("shopId"))) {
                    String name = shop.has("vshopName") ? shop.get("vshopName").getAsString() : shop.get("name").getAsString();
                    return "<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h3>" + name + "</h3><p>"
                            + (shop.has("vshopDesc") ? shop.get("vshopDesc").getAsString() : "") + "</p>"
                            + "<p><a href=\"prirora://shop/productManger\">商品管理</a></p>"
                            + "<p><a href=\"prirora://shop/setting\">店铺设置</a></p></body></html>";
                }
            }
            return "<html><head><meta charset=\"utf-8\"></head><body><p>店铺不存在</p></body></html>";
        });

        // the signed-in user's settle-in status: the shop's when there is one, else the application's, else 0
        server.route(p + "seller_enter/get_seller_enter_status", request -> {
            JsonObject shop = shopOf(server, user(request));
            JsonObject data = new JsonObject();
            data.addProperty("status", shop == null ? applicationStatus(server, user(request)) : num(shop, "enterStatus"));
            return ok(data);
        });

        // the signed-in user's application as the form shows it for editing, with its secondary category
        server.route(p + "seller_enter/get_enter_information", request -> {
            JsonObject application = application(server, user(request));
            if (application == null) {
                return error(404, "404", "入驻申请不存在");
            }
            JsonObject data = application.deepCopy();
            data.remove("userId");
            for (JsonObject c : list(server, "catalogs")) {
                if (num(c, "catalogId") == num(application, "secondaryCategoryId")) {
                    JsonObject category = new JsonObject();
                    category.add("id", c.get("catalogId"));
                    category.add("name", c.get("catalogName"));
                    data.add("secondaryCategory", category);
                }
            }
            return ok(data);
        });

        // the signed-in seller's vshop as Vshop keeps it (the edited fields over the seeded name; "" for a field the shop lacks,
        // so that none of a seller signed in before stays)
        server.route(p + "vshop/query_vshop_info_by_user_id.json", request -> {
            JsonObject shop = shopOf(server, user(request));
            if (shop == null) {
                return coded(1, "店铺不存在", null);
            }
            JsonObject info = new JsonObject();
            info.addProperty("vshopId", String.valueOf(num(shop, "id")));
            info.add("vshopName", shop.has("vshopName") ? shop.get("vshopName") : shop.get("name"));
            info.add("vshopArea", shop.has("location") ? shop.get("location") : new JsonPrimitive(""));
            info.add("vshopDesc", shop.has("vshopDesc") ? shop.get("vshopDesc") : new JsonPrimitive(""));
            info.add("vshopIcon", shop.has("vshopTx") ? shop.get("vshopTx") : new JsonPrimitive(""));
            info.addProperty("vshopBgimage", shop.has("vshopBgimage") ? shop.get("vshopBgimage").getAsString() : "0");
            info.add("recommendCode", shop.has("recommendCode") ? shop.get("recommendCode") : new JsonPrimitive(""));
            return coded(0, "", info);
        });

        server.route(p + "v_shop/edit_shop_task", editShop(server));
        server.route(p + "v_shop/edit_shop_task1", editShop(server));

        // the categories of the signed-in seller's shop, with how many products each holds
        server.route(p + "v_shop/get_product_classify", request -> {
            JsonObject shop = ownShop(server, request);
            if (shop == null) {
                return coded(1, "店铺不存在", null);
            }
            JsonArray data = new JsonArray();
            for (JsonObject c : list(server, "shopCategories")) {
                if (num(c, "shopId") == num(shop, "id")) {
                    JsonObject item = c.deepCopy();
                    item.remove("shopId");
                    int count = 0;
                    for (JsonObject product : list(server, "shopItems")) {
                        if (num(product, "vcategoryId") == num(c, "vcategoryId")) {
                            count++;
                        }
                    }
                    item.addProperty("countByVcategory", String.valueOf(count));
                    data.add(item);
                }
            }
            return coded(0, "", data);
        });

        // a new category in the signed-in seller's shop
        server.route(p + "v_shop/add_new_classify_task", request -> {
            JsonObject shop = ownShop(server, request);
            String name = request.param("name");
            if (shop == null) {
                return coded(1, "店铺不存在", null);
            }
            JsonObject category = new JsonObject();
            synchronized (server.state) {
                long id = 70000;
                for (JsonObject c : list(server, "shopCategories")) {
                    if (num(c, "shopId") == num(shop, "id") && name.equals(c.get("vcategoryName").getAsString())) {
                        return coded(2, "分类名称已存在", new JsonObject());
                    }
                    id = Math.max(id, num(c, "vcategoryId"));
                }
                category.addProperty("shopId", num(shop, "id"));
                category.addProperty("vcategoryId", id + 1);
                category.addProperty("vcategoryName", name);
                if (!server.state.has("shopCategories")) {
                    server.state.add("shopCategories", new JsonArray());
                }
                server.state.getAsJsonArray("shopCategories").add(category);
            }
            JsonObject data = new JsonObject();
            data.add("vcategoryId", category.get("vcategoryId"));
            data.addProperty("vcategoryName", name);
            return coded(0, "添加成功", data);
        });

        // one product of the signed-in seller's shop, as the POP product editor fills its form
        server.route(p + "v_shop/get_product_info", request -> {
            JsonObject product = ownItem(server, request, request.param("itemId"));
            if (product == null) {
                return coded(1, "商品不存在", null);
            }
            JsonObject item = product.getAsJsonObject("item");
            JsonObject info = new JsonObject();
            info.add("itemId", item.get("id"));
            info.addProperty("spuId", product.has("spuId") ? product.get("spuId").getAsString() : "");
            info.add("productTitle", item.get("name"));
            String category = "";
            for (JsonObject c : list(server, "shopCategories")) {
                if (num(c, "vcategoryId") == num(product, "vcategoryId")) {
                    category = c.get("vcategoryName").getAsString();
                }
            }
            String path = "";
            List<JsonObject> catalogs = list(server, "catalogs");
            catalogs.addAll(list(server, "sellerCatalogs"));
            for (JsonObject spu : list(server, "spus")) { // 商品类目: the SPU under its catalogs, as the category chooser named it
                if (!String.valueOf(num(spu, "id")).equals(info.get("spuId").getAsString())) continue;
                path = spu.get("name").getAsString();
                for (long c = num(spu, "categoryId"), guard = 0; c != 0 && guard < 10; guard++) {
                    long parent = 0;
                    for (JsonObject o : catalogs) if (num(o, "catalogId") == c) { path = o.get("catalogName").getAsString() + ">" + path; parent = num(o, "parentId"); }
                    c = parent;
                }
            }
            info.addProperty("catalogAndSpuName", path);
            info.add("catalogId", product.get("vcategoryId"));
            info.addProperty("shopCatalogName", category);
            for (String field : new String[] {"freightId", "freightName", "imageList", "descImageList", "skuList"}) {
                info.add(field, product.get(field));
            }
            info.addProperty("onSale", num(item, "status") == 1);
            return coded(0, "", info);
        });

        // saves the POP product editor's form: p1 item id, p8 name, p9 freight id, p10 on sale,
        // p5/p2 new and kept image urls, p6 description images, replace the specs as JSON
        server.route(p + "v_shop/edit_pop_product_task", request -> {
            JsonObject product = ownItem(server, request, request.param("p1"));
            if (product == null) {
                return expertAnswer(false, "商品不存在", null); // refused (success false): the editor reads success alone
            }
            synchronized (server.state) {
                JsonObject item = product.getAsJsonObject("item");
                item.addProperty("name", request.param("p8"));
                item.addProperty("status", "true".equals(request.param("p10")) ? 1 : 0);
                product.addProperty("freightId", request.param("p9"));
                product.addProperty("freightName", freightName(server, request.param("p9")));
                product.addProperty("vcategoryId", parse(request.param("p3"), num(product, "vcategoryId"))); // the shop category
                String images = request.param("p5");
                product.addProperty("imageList", images == null || images.isEmpty() ? request.param("p2") : images);
                product.addProperty("descImageList", request.param("p6"));
                product.add("skuList", com.google.gson.JsonParser.parseString(request.param("replace")));
                listed(product, item);
                for (JsonObject favorite : list(server, "favoriteGoods")) { // buyers' 我的收藏 show it as now edited
                    JsonObject kept = favorite.getAsJsonObject("item");
                    if (num(kept, "id") == num(item, "id")) for (String key : new String[] {"name", "mainImage", "salePrice"}) kept.add(key, item.get(key));
                }
            }
            return coded(0, "修改成功", null);
        });

        // the freight templates of the signed-in seller's shop
        server.route(p + "v_shop/get_yunfei", request -> {
            JsonObject shop = shopOf(server, user(request));
            JsonArray data = new JsonArray();
            for (JsonObject t : list(server, "freightTemplates")) {
                if (shop != null && num(t, "shopId") == num(shop, "id")) {
                    JsonObject item = t.deepCopy();
                    item.remove("shopId");
                    data.add(item);
                }
            }
            return shop == null ? coded(1, "店铺不存在", null) : coded(0, "", data);
        });

        // the SPUs (state.spus) of a last-level catalog, as the category chooser lists them
        server.route(p + "v_shop/get_spu", request -> {
            JsonArray data = new JsonArray();
            for (JsonObject spu : list(server, "spus")) {
                if (num(spu, "categoryId") == parse(request.param("categoryId"), -1)) {
                    JsonObject row = spu.deepCopy();
                    row.remove("properties");
                    data.add(row);
                }
            }
            return coded(0, "", data);
        });

        // the spec properties of an SPU with their values, from which the seller builds the sku rows
        server.route(p + "v_shop/get_product_rule_task", request -> {
            for (JsonObject spu : list(server, "spus")) {
                if (num(spu, "id") == parse(request.param("spuId"), -1)) {
                    return coded(0, "", spu.get("properties"));
                }
            }
            return coded(1, "SPU不存在", new JsonArray());
        });

        // a new product in the signed-in seller's shop from the POP product editor's form: p1 SPU, p3
        // catalog, categoryName the shop category, p5 image urls, p6 description images, replace the
        // specs as JSON, p8 name, p9 freight id, p10 on sale
        server.route(p + "v_shop/add_pop_product_task", request -> {
            JsonObject shop = shopOf(server, user(request));
            if (shop == null) {
                return coded(1, "店铺不存在", null);
            }
            JsonObject product = new JsonObject();
            synchronized (server.state) {
                long id = 50000;
                for (JsonObject o : list(server, "shopItems")) {
                    id = Math.max(id, num(o.getAsJsonObject("item"), "id"));
                }
                long category = 0;
                for (JsonObject c : list(server, "shopCategories")) {
                    if (num(c, "shopId") == num(shop, "id") && c.get("vcategoryName").getAsString().equals(request.param("categoryName"))) {
                        category = num(c, "vcategoryId");
                    }
                }
                JsonArray specs = com.google.gson.JsonParser.parseString(request.param("replace")).getAsJsonArray();
                product.addProperty("shopId", num(shop, "id"));
                product.addProperty("vcategoryId", category);
                product.addProperty("spuId", request.param("p1"));
                product.addProperty("imageList", request.param("p5"));
                product.addProperty("descImageList", request.param("p6"));
                product.addProperty("freightId", request.param("p9"));
                product.addProperty("freightName", freightName(server, request.param("p9")));
                product.add("skuList", specs);
                JsonObject item = new JsonObject();
                item.addProperty("id", id + 1);
                item.addProperty("shopId", num(shop, "id"));
                item.addProperty("name", request.param("p8"));
                item.addProperty("saleQuantity", 0);
                item.addProperty("status", "true".equals(request.param("p10")) ? 1 : 0);
                item.addProperty("onShelfAt", System.currentTimeMillis());
                product.add("item", item);
                listed(product, item);
                server.state.getAsJsonArray("shopItems").add(product);
                server.state.getAsJsonArray("products").add(item); // the same object: what buyers' routes read
            }
            return coded(0, "添加成功", null);
        });

        // the products of the signed-in seller's shop in one shelf status (1 on, 0 off), one page
        server.route("v2/ext/shop/itemsManagementInShop", request -> {
            JsonObject shop = shopOf(server, user(request));
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject o : list(server, "shopItems")) {
                if (shop != null && num(o, "shopId") == num(shop, "id")
                        && String.valueOf(num(shop, "id")).equals(request.param("shopId"))
                        && onShelf(num(o.getAsJsonObject("item"), "status")) == onShelf(parse(request.param("status"), 1))) {
                    items.add(o);
                }
            }
            for (JsonObject product : list(server, "products")) { // and on sale the products it distributes (their mshopId)
                if (shop != null && num(product, "mshopId") == num(shop, "id") && num(product, "shopId") != num(shop, "id")
                        && String.valueOf(num(shop, "id")).equals(request.param("shopId")) && onShelf(parse(request.param("status"), 1))) {
                    JsonObject entry = new JsonObject();
                    entry.add("item", sellerItem(product));
                    items.add(entry);
                }
            }
            JsonArray page = page(items, request, "pageNum", "pageSize", "shopId");
            for (JsonElement e : page) {
                JsonObject none = new JsonObject(); // without a category (its one deleted): 未分类, where the delete said it moves
                none.addProperty("id", 0);
                none.addProperty("name", "未分类");
                e.getAsJsonObject().add("category", none);
                for (JsonObject c : list(server, "shopCategories")) {
                    if (num(c, "vcategoryId") == num(e.getAsJsonObject(), "vcategoryId")) {
                        JsonObject category = new JsonObject();
                        category.add("id", c.get("vcategoryId"));
                        category.add("name", c.get("vcategoryName"));
                        e.getAsJsonObject().add("category", category);
                    }
                }
                e.getAsJsonObject().remove("vcategoryId");
                e.getAsJsonObject().add("promotionMarks", commission(shop, e.getAsJsonObject()));
            }
            JsonObject data = new JsonObject();
            data.add("items", page);
            return ok(data);
        });

        // the product manager's categories of the signed-in seller's shop (shopId), with their product counts
        server.route("v2/ext/shop/categories", request -> {
            JsonObject shop = namedShop(server, request, "shopId");
            if (shop == null) {
                return error(403, "403", "店铺不存在");
            }
            JsonArray categories = new JsonArray();
            for (JsonObject c : list(server, "shopCategories")) {
                if (num(c, "shopId") == num(shop, "id")) {
                    JsonObject category = new JsonObject();
                    category.add("id", c.get("vcategoryId"));
                    category.add("name", c.get("vcategoryName"));
                    JsonObject quantity = new JsonObject();
                    quantity.addProperty("totalQuantity", inCategory(server, num(c, "vcategoryId")).size());
                    category.add("quantity", quantity);
                    categories.add(category);
                }
            }
            JsonObject data = new JsonObject();
            data.add("categories", categories);
            return ok(data);
        });

        // a product's category in the shop (itemId): data.id, 0 when it has none
        server.route("v2/shop/itemCategoryInShop", request -> {
            JsonObject shop = namedShop(server, request, "shopId");
            JsonObject product = ownItem(server, request, request.param("itemId"));
            if (shop == null || product == null) {
                return error(404, "404", "商品不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("id", num(product, "vcategoryId"));
            return ok(data);
        });

        // the shop's products in one category (categoryId), one page
        server.route("v2/ext/shop/itemInShopCategory", request -> {
            JsonObject shop = namedShop(server, request, "shopId");
            List<JsonObject> items = shop == null ? new ArrayList<>() : inCategory(server, parse(request.param("categoryId"), -1));
            JsonObject data = new JsonObject();
            data.add("items", page(items, request, "pageNum", "pageSize", "vcategoryId"));
            for (JsonElement e : data.getAsJsonArray("items")) { // the commission, as the shop's product list shows it
                e.getAsJsonObject().add("promotionMarks", commission(shop, e.getAsJsonObject()));
            }
            return ok(data);
        });

        // a shop category: POST creates (body shopId, name), PUT renames (id; body name), DELETE removes
        // (id, shopId) and leaves its products without a category
        server.route("v2/shop/category", request -> {
            JsonObject body = request.json();
            if ("POST".equals(request.method)) {
                JsonObject shop = shopOf(server, user(request));
                String name = body == null || !body.has("name") ? "" : body.get("name").getAsString().trim();
                if (shop == null || body == null || num(body, "shopId") != num(shop, "id") || name.isEmpty()) {
                    return error(400, "400", "分类不可创建");
                }
                synchronized (server.state) {
                    long id = 70000;
                    for (JsonObject c : list(server, "shopCategories")) {
                        if (num(c, "shopId") == num(shop, "id") && name.equals(c.get("vcategoryName").getAsString())) {
                            return error(400, "400", "分类名称已存在");
                        }
                        id = Math.max(id, num(c, "vcategoryId"));
                    }
                    JsonObject category = new JsonObject();
                    category.addProperty("shopId", num(shop, "id"));
                    category.addProperty("vcategoryId", id + 1);
                    category.addProperty("vcategoryName", name);
                    server.state.getAsJsonArray("shopCategories").add(category);
                }
                return ok(new JsonObject());
            }
            JsonObject category = null;
            JsonObject shop = shopOf(server, user(request));
            for (JsonObject c : list(server, "shopCategories")) {
                if (shop != null && num(c, "shopId") == num(shop, "id") && num(c, "vcategoryId") == parse(request.param("id"), 0)) {
                    category = c;
                }
            }
            if (category == null) {
                return error(404, "404", "分类不存在");
            }
            synchronized (server.state) {
                if ("PUT".equals(request.method) && body != null && body.has("name")) {
                    category.add("vcategoryName", body.get("name"));
                } else if ("DELETE".equals(request.method)) {
                    for (JsonObject product : inCategory(server, num(category, "vcategoryId"))) {
                        product.addProperty("vcategoryId", 0);
                    }
                    server.state.getAsJsonArray("shopCategories").remove(category);
                }
            }
            return ok(new JsonObject());
        });

        // the older category screen's delete (vcategoryId of the signed-in seller's vshopId): its products
        // are left without a category
        server.route("v2/vshop/delete_vshop_category.json", request -> {
            JsonObject shop = ownShop(server, request);
            for (JsonObject c : list(server, "shopCategories")) {
                if (shop != null && num(c, "shopId") == num(shop, "id") && num(c, "vcategoryId") == parse(request.param("vcategoryId"), 0)) {
                    synchronized (server.state) {
                        for (JsonObject product : inCategory(server, num(c, "vcategoryId"))) {
                            product.addProperty("vcategoryId", 0);
                        }
                        server.state.getAsJsonArray("shopCategories").remove(c);
                    }
                    return expertAnswer(true, "删除成功", null);
                }
            }
            return expertAnswer(false, "分类不存在", null);
        });

        // the shop's products (itemIds "1,2,"): PUT moves them to a category (body categoryId), DELETE
        // takes them out of the shop
        server.route("v2/shop/itemsManagementInShop", request -> {
            JsonObject shop = namedShop(server, request, "shopId");
            JsonObject body = request.json();
            String ids = "DELETE".equals(request.method) ? request.param("itemIds")
                    : body == null || !body.has("itemIds") ? null : body.get("itemIds").getAsString();
            if (shop == null || ids == null) {
                return error(400, "400", "参数错误");
            }
            synchronized (server.state) {
                for (String id : ids.split(",")) {
                    JsonObject product = ownItem(server, request, id.trim());
                    if (product != null && "DELETE".equals(request.method)) {
                        server.state.getAsJsonArray("shopItems").remove(product);
                        server.state.getAsJsonArray("products").remove(product.get("item"));
                    } else if (product != null) {
                        product.addProperty("vcategoryId", num(body, "categoryId"));
                    } else if ("DELETE".equals(request.method)) { // a distributed one: no longer distributed
                        if (server.state.has("shopDistributions")) server.state.getAsJsonArray("shopDistributions").remove(distribution(server, num(shop, "id"), parse(id.trim(), 0)));
                        for (JsonObject o : list(server, "products")) {
                            if (num(o, "id") == parse(id.trim(), 0) && num(o, "mshopId") == num(shop, "id")) o.remove("mshopId");
                        }
                    }
                }
            }
            return ok(new JsonObject());
        });

        // products to distribute in the seller's shop (p1; shopId on v2) whose name holds the search
        // word, each flagged when the shop already distributes it (state shopDistributions: shopId, itemId)
        server.route(p + "v_shop/get_search_distribution_items_other", request -> distributionSearch(server, request, "p1", "page", "PAGE_SIZE"));
        server.route("v2/ext/shop/searchDistributionItems", request -> distributionSearch(server, request, "shopId", "pageNum", "pageSize"));
        // the front category tree under rootId (0: from the top), as the seed's catalogs hold it
        server.route("v2/category/frontCategoryTree", request -> {
            JsonObject data = new JsonObject();
            data.add("children", frontTree(server, parse(request.param("rootId"), 0)));
            return ok(data);
        });

        // a product into (POST, body shopId and itemId) or out of (DELETE, shopId and itemId) the
        // signed-in seller's distribution
        server.route("v2/shop/distributionItemAction", request -> {
            JsonObject body = "DELETE".equals(request.method) ? null : request.json();
            JsonObject shop = shopOf(server, user(request));
            long shopId = body == null ? parse(request.param("shopId"), 0) : num(body, "shopId");
            long itemId = body == null ? parse(request.param("itemId"), 0) : num(body, "itemId");
            if (shop == null || num(shop, "id") != shopId || itemId == 0) {
                return error(400, "400", "参数错误");
            }
            synchronized (server.state) {
                JsonObject kept = distribution(server, shopId, itemId);
                if (body != null && kept == null) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("shopId", shopId);
                    entry.addProperty("itemId", itemId);
                    if (!server.state.has("shopDistributions")) {
                        server.state.add("shopDistributions", new JsonArray());
                    }
                    server.state.getAsJsonArray("shopDistributions").add(entry);
                } else if (body == null && kept != null) {
                    server.state.getAsJsonArray("shopDistributions").remove(kept);
                }
                for (JsonObject product : list(server, "products")) { // buyers find it in the shop (its mshopId) while distributed
                    if (num(product, "id") == itemId && num(product, "shopId") != shopId) {
                        if (body != null) product.addProperty("mshopId", shopId);
                        else if (num(product, "mshopId") == shopId) product.remove("mshopId");
                    }
                }
            }
            return ok(new JsonObject());
        });

        // a product of the signed-in seller's shop on (status 1) or off (0 or -1) the shelf (itemId; body status)
        server.route("v2/item/status", request -> {
            JsonObject product = ownItem(server, request, request.param("itemId"));
            JsonObject body = request.json();
            if (product == null || body == null || !body.has("status")) {
                return error(404, "404", "商品不存在");
            }
            synchronized (server.state) {
                JsonObject item = product.getAsJsonObject("item");
                item.addProperty("status", num(body, "status"));
                item.addProperty(onShelf(num(body, "status")) ? "onShelfAt" : "offShelfAt", System.currentTimeMillis());
            }
            return ok(new JsonObject());
        });

        // a product out of the signed-in seller's shop (p1 the shop, p2 the item)
        server.route(p + "v_shop/delete_product_task", request -> {
            JsonObject shop = namedShop(server, request, "p1");
            JsonObject product = ownItem(server, request, request.param("p2"));
            if (shop == null || product == null) {
                return coded(1, "商品不存在", null);
            }
            synchronized (server.state) {
                server.state.getAsJsonArray("shopItems").remove(product);
                server.state.getAsJsonArray("products").remove(product.get("item"));
            }
            return coded(0, "删除成功", null);
        });

        // the seller's forward orders of one tab (orderStatus), or the one orderId names, one page
        server.route("v2/trade/sellerOrders", request -> {
            long me = user(request);
            long status = parse(request.param("orderStatus"), 0);
            long wanted = parse(request.param("orderId"), 0);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject o : forward(server)) {
                if (num(o, "sellerId") == me && (wanted > 0 ? num(o, "id") == wanted : tabOf(num(o, "status")) == status)) {
                    mine.add(o);
                }
            }
            JsonObject data = new JsonObject();
            data.add("orders", page(mine, request, "pageNum", "pageSize", "sellerId"));
            return ok(data);
        });

        // one of the seller's forward orders (id), with its buyer
        server.route("v2/trade/sellerOrderDetail", request -> {
            JsonObject order = ownEntry(server, "sellerOrders", request, parse(request.param("id"), 0));
            if (order == null) {
                return error(404, "404", "订单不存在");
            }
            JsonObject data = order.deepCopy();
            data.remove("sellerId");
            JsonObject buyer = new JsonObject();
            buyer.add("id", order.get("buyerId"));
            data.add("buyer", buyer);
            data.addProperty("orderType", 1);
            return ok(data);
        });

        // the seller ships an order awaiting shipment (status 1): logistics vendor and waybill kept, status 2
        server.route("v2/trade/sellerDelivery", request -> {
            JsonObject body = request.json();
            JsonObject order = ownEntry(server, "sellerOrders", request, body == null ? 0 : num(body, "orderId"));
            if (order == null || num(order, "status") != 1) {
                return error(400, "400", "订单不可发货");
            }
            synchronized (server.state) {
                order.addProperty("status", 2);
                order.addProperty("statusDesc", "待收货");
                order.addProperty("orderStatus", 3); // the buyer's tab 待收货
                order.addProperty("deliveryTime", System.currentTimeMillis());
                order.addProperty("hasLogistics", num(body, "logisticVenderId") > 0);
                order.add("logisticVenderId", body.get("logisticVenderId"));
                order.add("logisticNo", body.get("logisticNo"));
            }
            if (standin.im.ImServer.current() != null && num(order, "buyerId") != 0) { // the buyer's 订单提醒 (配送中通知)
                JsonObject extra = new JsonObject();
                extra.addProperty("reminderType", "112");
                extra.addProperty("title", "订单已发货");
                extra.addProperty("orderId", String.valueOf(num(order, "id")));
                standin.im.ImServer.current().post(2108060505L, com.cyroza.im.protobuf.ProtoIM.ImMsg.newBuilder().setMsgId("m" + System.nanoTime()).setMsgType(1)
                        .setMsgBody("您的订单" + num(order, "id") + "已发货").setExtra(extra.toString()).setGroupId(num(order, "buyerId") + "_2108060505").setGroupType(1).build());
            }
            return ok(new JsonObject());
        });

        // the buyer refused a shipped order (status 2): the order goes to delivery rejected (-12)
        server.route("v2/trade/buyerRejection", request -> {
            JsonObject body = request.json();
            JsonObject order = ownEntry(server, "sellerOrders", request, body == null ? 0 : num(body, "orderId"));
            if (order == null || num(order, "status") != 2) {
                return error(400, "400", "订单状态不符");
            }
            synchronized (server.state) {
                order.addProperty("status", -12);
                order.addProperty("statusDesc", "配送拒收");
                order.addProperty("applyTime", System.currentTimeMillis()); // the buyer's refund asked for (申请时间)
            }
            return ok(new JsonObject());
        });

        // the seller answers a buyer's cancel request (-1): agreed (confirmation 1) the order is closed
        // (-10), refused (2) it waits for shipment again (1)
        server.route("v2/trade/orderCancelConfirmation", request -> {
            JsonObject body = request.json();
            JsonObject order = ownEntry(server, "sellerOrders", request, body == null ? 0 : num(body, "orderId"));
            if (order == null || num(order, "status") != -1) {
                return error(400, "400", "订单状态不符");
            }
            boolean agreed = num(body, "confirmation") == 1;
            synchronized (server.state) {
                order.addProperty("status", agreed ? -10 : 1);
                order.addProperty("statusDesc", agreed ? "已取消" : "待发货");
                order.addProperty("orderStatus", agreed ? -1 : 2); // a buyer's order leaves (or stays in) the buyer's 待发货
            }
            return ok(new JsonObject());
        });

        // a delivery-rejected order (-12) taken back into the warehouse: the buyer is refunded the
        // payment less the shipping cost, plus the shipping refunded (refundShippingCostType 1,
        // refundShippingCost in fen); the order is closed (-10)
        server.route("v2/trade/warehousingForDeliveryRejection", request -> {
            JsonObject body = request.json();
            JsonObject order = ownEntry(server, "sellerOrders", request, body == null ? 0 : num(body, "orderId"));
            if (order == null || num(order, "status") != -12) {
                return error(400, "400", "订单状态不符");
            }
            long shipping = num(body, "refundShippingCostType") == 1 ? Math.min(num(body, "refundShippingCost"), num(order, "shippingCost")) : 0;
            synchronized (server.state) {
                order.addProperty("status", -10);
                order.addProperty("statusDesc", "拒收入库");
                order.addProperty("orderStatus", -1); // a buyer's order leaves the buyer's 待收货
                order.addProperty("refundAmount", num(order, "paymentAmount") - num(order, "shippingCost") + shipping);
            }
            return ok(new JsonObject());
        });

        // the seller's after-sales orders (state sellerAfterSales), or the one afterSaleId names, one page
        server.route("v2/trade/sellerAfterSalesOrders", request -> {
            long wanted = parse(request.param("afterSaleId"), 0);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject o : list(server, "sellerAfterSales")) {
                if (num(o, "sellerId") == user(request) && (wanted <= 0 || num(o, "id") == wanted)
                        && (request.param("afterSaleType") == null || num(o, "type") == parse(request.param("afterSaleType"), 0))) { // the search's kind
                    mine.add(o);
                }
            }
            JsonObject data = new JsonObject();
            data.add("afterSalesOrders", page(mine, request, "pageNum", "pageSize", "sellerId"));
            return ok(data);
        });

        // one of the seller's after-sales orders (id); its type description as the detail lists it
        server.route("v2/trade/sellerAfterSalesOrderDetail", request -> {
            JsonObject afterSale = ownEntry(server, "sellerAfterSales", request, parse(request.param("id"), 0));
            if (afterSale == null) {
                return error(404, "404", "售后单不存在");
            }
            JsonObject data = afterSale.deepCopy();
            data.remove("sellerId");
            JsonArray types = new JsonArray();
            types.add(afterSale.get("typeDesc"));
            data.add("typeDesc", types);
            return ok(data);
        });

        // the seller sends the exchanged goods of an after-sales order awaiting them (body afterSalesOrderId,
        // logisticsVendorId, logisticsNo)
        server.route("v2/trade/sellerDeliveryForChange", request -> {
            JsonObject body = request.json();
            JsonObject afterSale = ownEntry(server, "sellerAfterSales", request, body == null ? 0 : num(body, "afterSalesOrderId"));
            if (afterSale == null || !"待卖家收货".equals(afterSale.get("statusDesc").getAsString())) {
                return error(400, "400", "售后单状态不符");
            }
            synchronized (server.state) {
                afterSale.addProperty("status", -123);
                afterSale.addProperty("statusDesc", "卖家已发货");
                afterSale.addProperty("sellerDeliveryTime", System.currentTimeMillis());
                afterSale.addProperty("hasLogistics", true);
                afterSale.add("logisticsNo", body.get("logisticsNo"));
                afterSale.add("logisticsVendorId", body.get("logisticsVendorId"));
            }
            return ok(new JsonObject());
        });

        // the seller agrees (confirmation 1) to or rejects (2) a pending refund or exchange
        server.route("v2/trade/afterSalesOrderConfirmation", request -> {
            JsonObject body = request.json();
            JsonObject afterSale = ownEntry(server, "sellerAfterSales", request, body == null ? 0 : num(body, "afterSalesOrderId"));
            if (afterSale == null || num(afterSale, "status") != 1) {
                return error(400, "400", "售后单状态不符");
            }
            boolean agreed = num(body, "confirmation") == 1;
            synchronized (server.state) {
                afterSale.addProperty("status", agreed ? 2 : 0);
                afterSale.addProperty("statusDesc", agreed ? "待买家发货" : "审核不通过"); // 待卖家收货 once the buyer sends the goods back (MineRoutes)
                afterSale.addProperty("acceptanceTime", System.currentTimeMillis());
            }
            tellBuyer(afterSale, agreed ? "售后申请已同意" : "售后申请未通过");
            return ok(new JsonObject());
        });

        // the seller refunds a return whose goods came back (待卖家收货): the returned item's price × quantity
        // (within the payment less the shipping cost), plus the shipping refunded (refundShippingCostType 1, refundShippingCost in fen)
        server.route("v2/trade/refundmentForReturn", request -> {
            JsonObject body = request.json();
            JsonObject afterSale = ownEntry(server, "sellerAfterSales", request, body == null ? 0 : num(body, "afterSalesOrderId"));
            if (afterSale == null || !"待卖家收货".equals(afterSale.get("statusDesc").getAsString())) {
                return error(400, "400", "售后单状态不符");
            }
            long shipping = num(body, "refundShippingCostType") == 1 ? Math.min(num(body, "refundShippingCost"), num(afterSale, "maxRefundShippingCost")) : 0;
            synchronized (server.state) {
                afterSale.addProperty("status", 4);
                afterSale.addProperty("statusDesc", "退货成功");
                afterSale.addProperty("confirmationTime", System.currentTimeMillis()); // the buyer's 退货成功时间
                afterSale.addProperty("refundAmount", Math.min(num(afterSale, "refundAmount"), num(afterSale, "paymentAmount") - num(afterSale, "shippingCost")) + shipping);
            }
            tellBuyer(afterSale, "退货已退款");
            return ok(new JsonObject());
        });

        // the exchanged goods sent (卖家已发货, -123) were refused by the buyer: 用户拒收 (-127)
        server.route("v2/trade/changeBuyerRejectionAction", request -> {
            JsonObject body = request.json();
            return afterSaleStep(server, request, body == null ? 0 : num(body, "afterSalesOrderId"), "卖家已发货", -123, "用户拒收", null);
        });
        // refused exchanged goods back in the warehouse (拒收入库, -127): after a 用户拒收 at -123 (the seller's screens offer
        // it there as at -127), after 用户拒收 at -127 (the seller's or the buyer's) with the refund, or straight from 卖家已发货 (-127)
        // with the shipping refunded or not (popRefundShipFeeType 1, refundShipFee in yuan)
        server.route("api/manage/order/changes_goods_buyer_refuse.json",
                request -> afterSaleStep(server, request, parse(request.param("afterSaleId"), 0), "用户拒收", -123, "拒收入库", null));
        server.route("v2/trade/changeRejectionRefundmentAction", request -> {
            JsonObject body = request.json();
            return afterSaleStep(server, request, body == null ? 0 : num(body, "afterSalesOrderId"), "用户拒收", -127, "拒收入库", null);
        });
        server.route("api/manage/order/rejected_warehousing.json", request -> afterSaleStep(server, request,
                parse(request.param("orderId"), 0), "卖家已发货", -127, "拒收入库", "1".equals(request.param("popRefundShipFeeType")) ? request.param("refundShipFee") : "0"));

        server.route(p + "manage/comment/get_comment_detail.json", request -> commentDetail(server, request));

        // the logistics pages of a seller's or buyer's order (orderId) or after-sales order (afterSaleId or afterSaleOrderId, or id / orderId with
        // type or orderType 2) that the order screens open: its courier, waybill and state; the web view
        // sends the login token as its "token" header
        ApiServer.Route logistics = request -> {
            String afterSaleId = request.param("afterSaleId") != null ? request.param("afterSaleId") : request.param("afterSaleOrderId");
            boolean afterSale = afterSaleId != null || "2".equals(request.param("type")) || "2".equals(request.param("orderType"));
            String id = afterSaleId != null ? afterSaleId : request.param("id") != null ? request.param("id") : request.param("orderId");
            JsonObject order = null;
            List<JsonObject> orders = list(server, afterSale ? "sellerAfterSales" : "sellerOrders");
            orders.addAll(afterSale ? new ArrayList<>() : list(server, "orders"));
            for (JsonObject o : orders) {
                boolean mine = num(o, "sellerId") == user(request) || o.has("buyer") && num(o.getAsJsonObject("buyer"), "id") == user(request)
                        || num(o, "buyerId") == user(request) || num(o, "userId") == user(request);
                if (mine && user(request) != 0 && String.valueOf(num(o, "id")).equals(id)) {
                    order = o;
                }
            }
            String waybill = order == null ? null : order.has("logisticNo") ? order.get("logisticNo").getAsString()
                    : order.has("logisticsNo") ? order.get("logisticsNo").getAsString() : null;
            String vendor = "";
            for (JsonObject v : list(server, "logisticsVendors")) {
                if (order != null && num(v, "id") == num(order, order.has("logisticVenderId") ? "logisticVenderId" : "logisticsVendorId")) {
                    vendor = v.get("name").getAsString();
                }
            }
            return "<html><head><meta charset=\"utf-8\"><title>查看物流</title></head><body><h3>查看物流</h3><p>"
                    + (order == null ? "订单不存在" : waybill == null ? "暂无物流信息" : "物流公司：" + vendor + "<br>运单号：" + waybill
                    + "<br>订单状态：" + order.get("statusDesc").getAsString()) + "</p></body></html>";
        };
        for (String page : new String[] {"forward", "after_sales", "page", "index"}) {
            server.route("h5/logistics/" + page + ".html", logistics);
        }
        server.route("h5/order/web.html", logistics); // the buyer's 查看包裹 of an order's detail and row
        server.route("h5/order/package.html", logistics);
        server.route("h5/order/logistics.html", logistics); // 售后详情's 查看寄回物流 (id, type 2) and the seller's search (orderId, orderType 1)

        // the seller answers a buyer's comment on one of the seller's products (commentId, content)
        server.route(p + "manage/comment/reply_comment.json", request -> {
            String content = request.param("content");
            for (JsonObject c : list(server, "productComments")) {
                if (num(c, "ownerId") == user(request) && user(request) != 0 && c.get("commentId").getAsString().equals(request.param("commentId"))
                        && content != null && !content.trim().isEmpty()) {
                    synchronized (server.state) {
                        c.addProperty("replyContent", content);
                    }
                    return coded(0, "回复成功", null);
                }
            }
            return error(400, "400", "评价不存在");
        });

        // the seller's products with buyer comments, one page
        server.route(p + "manage/comment/get_comment_list.json", request -> {
            long me = user(request);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject c : list(server, "sellerComments")) {
                if (num(c, "ownerId") == me) {
                    mine.add(c);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.add("data", page(mine, request, "pageNum", "numPerPage", "ownerId"));
            return answer;
        });
    }

    /** The buyers' comments on one of the signed-in seller's products (productId), one page. */
    private static Object commentDetail(ApiServer server, ApiServer.Request request) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : list(server, "productComments")) {
            if (num(c, "ownerId") == user(request) && c.get("productId").getAsString().equals(request.param("productId"))) {
                found.add(c);
            }
        }
        JsonObject data = new JsonObject();
        data.add("commentList", page(found, request, "pageNum", "numPerPage", "ownerId"));
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("data", data);
        return answer;
    }

    /** The vshop info edit (plain fields, or multipart with a logo): updates the signed-in seller's shop. */
    private static ApiServer.Route editShop(ApiServer server) {
        return request -> {
            JsonObject shop = ownShop(server, request);
            if (shop == null) {
                return coded(1, "店铺不存在", null);
            }
            synchronized (server.state) {
                for (String field : new String[] {"vshopName", "vshopDesc", "vshopBgimage", "location", "recommendCode"}) {
                    if (request.param(field) != null) {
                        shop.addProperty(field, request.param(field));
                    }
                }
                if (request.param("vshopName") != null) { // one name, the one the buyers' pages read
                    shop.addProperty("name", request.param("vshopName"));
                }
                if (request.param("latitude") != null) { // the picked place, as the nearby lists read it
                    shop.addProperty("lat", Double.parseDouble(request.param("latitude")));
                    shop.addProperty("lng", Double.parseDouble(request.param("longitude")));
                }
                if (!request.body.isEmpty()) { // the picked logo, a file part: kept as the other uploads are
                    shop.addProperty("vshopTx", server.picture(request));
                    shop.add("icon", shop.get("vshopTx")); // the logo as the buyers' store lists read it
                }
            }
            return coded(0, "修改成功", null);
        };
    }

    /** One page of the objects, copied without their owner field. */
    private static JsonArray page(List<JsonObject> all, ApiServer.Request request, String pageParam,
                                  String sizeParam, String ownerField) {
        int size = (int) Math.max(1, parse(request.param(sizeParam), 10));
        int page = (int) Math.max(1, parse(request.param(pageParam), 1));
        int from = Math.min(all.size(), (page - 1) * size);
        JsonArray items = new JsonArray();
        for (JsonObject o : all.subList(from, Math.min(all.size(), from + size))) {
            JsonObject item = o.deepCopy();
            item.remove(ownerField);
            items.add(item);
        }
        return items;
    }

    /** The search of products to distribute: the products whose name holds searchWord, one page. */
    private static Object distributionSearch(ApiServer server, ApiServer.Request request, String shopParam,
                                             String pageParam, String sizeParam) {
        long shopId = parse(request.param(shopParam), 0);
        String word = request.param("searchWord") == null ? "" : request.param("searchWord").trim();
        List<JsonObject> found = new ArrayList<>();
        String inShop = request.param("xpopShopId"); // a search inside one shop
        long category = parse(request.param("categoryId"), 0); // and in one category, its subcategories too
        for (JsonObject product : list(server, "products")) {
            if (product.get("name").getAsString().contains(word) && (inShop == null || inShop.isEmpty() || inShop.equals(product.get("shopId").getAsString()))
                    && (category == 0 || under(server, num(product, "categoryId"), category))) {
                JsonObject item = sellerItem(product);
                JsonObject status = new JsonObject();
                status.addProperty("distribution", distribution(server, shopId, num(product, "id")) != null || num(product, "mshopId") == shopId);
                JsonObject entry = new JsonObject();
                entry.add("item", item);
                entry.add("thirtyDaysVolume", product.get("thirtyDaysVolume"));
                entry.add("distributionStatus", status);
                entry.add("promotionMarks", commission(shopOf(server, user(request)) == null ? new JsonObject() : shopOf(server, user(request)), entry));
                found.add(entry);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", found.size());
        data.add("facet", new JsonObject());
        data.add("items", page(found, request, pageParam, sizeParam, "none"));
        return ok(data);
    }

    /** A buyers' product as the seller's lists show it: on sale, its stock summed over its skus. */
    private static JsonObject sellerItem(JsonObject product) {
        JsonObject item = new JsonObject();
        for (String field : new String[] {"id", "shopId", "name", "mainImage", "price", "salePrice", "onShelfAt"}) {
            item.add(field, product.get(field));
        }
        item.addProperty("status", 1);
        int stock = 0;
        for (JsonElement sku : product.getAsJsonArray("skus")) {
            stock += sku.getAsJsonObject().get("stock").getAsInt();
        }
        item.addProperty("stock", stock);
        item.add("saleQuantity", product.get("totalVolume"));
        return item;
    }

    /** The catalogs under parent, each a node (id, name, logo) with its own children. */
    private static JsonArray frontTree(ApiServer server, long parent) {
        JsonArray children = new JsonArray();
        for (JsonObject c : list(server, "catalogs")) {
            if (num(c, "parentId") == parent) {
                JsonObject node = new JsonObject();
                node.add("id", c.get("catalogId"));
                node.add("name", c.get("catalogName"));
                node.addProperty("logo", "");
                JsonObject child = new JsonObject();
                child.add("node", node);
                child.add("children", frontTree(server, num(c, "catalogId")));
                children.add(child);
            }
        }
        return children;
    }

    /** Whether the catalog is the wanted one or lies under it. */
    private static boolean under(ApiServer server, long catalog, long wanted) {
        for (long c = catalog, guard = 0; c != 0 && guard < 10; guard++) {
            if (c == wanted) {
                return true;
            }
            long parent = 0;
            for (JsonObject o : list(server, "catalogs")) {
                parent = num(o, "catalogId") == c ? num(o, "parentId") : parent;
            }
            c = parent;
        }
        return false;
    }

    private static JsonObject distribution(ApiServer server, long shopId, long itemId) {
        for (JsonObject d : list(server, "shopDistributions")) {
            if (num(d, "shopId") == shopId && num(d, "itemId") == itemId) {
                return d;
            }
        }
        return null;
    }

    /** One step of the signed-in seller's after-sales order (id) from the state (statusDesc, status) that
     * offers it to the next statusDesc, keeping the shipping refunded (yuan) when given; the answer as the
     * older services give it (success, message) on the v2 status codes. Each step (用户拒收, 拒收入库) leaves
     * the refused exchange at -127, which the seller's screens read as 用户拒收 and the buyer's as goods
     * refused, with no 确认收货 (-123 reads as exchanged goods on their way to her). */
    private static Object afterSaleStep(ApiServer server, ApiServer.Request request, long id, String fromDesc,
                                        long fromStatus, String toDesc, String refundShipFee) {
        JsonObject afterSale = ownEntry(server, "sellerAfterSales", request, id);
        if (afterSale == null || num(afterSale, "status") != fromStatus || !fromDesc.equals(afterSale.get("statusDesc").getAsString())) {
            return error(400, "400", "售后单状态不符");
        }
        synchronized (server.state) {
            afterSale.addProperty("statusDesc", toDesc);
            afterSale.addProperty("status", -127);
            if (refundShipFee != null) {
                afterSale.addProperty("refundShippingCost", Math.round(Double.parseDouble(refundShipFee.isEmpty() ? "0" : refundShipFee) * 100));
            }
        }
        JsonObject answer = ok(new JsonObject());
        answer.addProperty("success", true);
        answer.addProperty("message", "操作成功");
        return answer;
    }

    /** A product's expected rebates as the product list sums them: the shop's distribution commission,
     * its commissionRate (per cent, state shops) of the sale price. */
    private static JsonObject commission(JsonObject shop, JsonObject product) {
        JsonObject rebate = new JsonObject();
        rebate.addProperty("type", "sellerMshopDistribution");
        rebate.addProperty("prospectiveMoney", num(product.getAsJsonObject("item"), "salePrice") * num(shop, "commissionRate") / 100);
        JsonArray rebates = new JsonArray();
        rebates.add(rebate);
        JsonObject marks = new JsonObject();
        marks.add("itemProspectiveRebates", rebates);
        return marks;
    }

    /** The order list's tab of a forward order's status: a cancel request (-1) waits with the orders to
     * ship (1), a delivery rejection (-12) with the shipped ones (2), closed orders (-10) under 4. */
    private static long tabOf(long status) {
        return status == -1 ? 1 : status == -12 ? 2 : status == -10 ? 4 : status;
    }

    /** Status 1 is on the shelf; 0 and -1 (as the older list sends it) are off. */
    private static boolean onShelf(long status) {
        return status > 0;
    }

    /** The user's settle-in application, else null. */
    private static JsonObject application(ApiServer server, long userId) {
        for (JsonObject a : list(server, "sellerEnterInfos")) {
            if (num(a, "userId") == userId && userId != 0) {
                return a;
            }
        }
        return null;
    }

    private static long applicationStatus(ApiServer server, long userId) {
        JsonObject application = application(server, userId);
        return application == null ? 0 : num(application, "status");
    }

    /** The signed-in seller's shop when the request's parameter names it, else null. */
    private static JsonObject namedShop(ApiServer server, ApiServer.Request request, String param) {
        JsonObject shop = shopOf(server, user(request));
        return shop != null && String.valueOf(num(shop, "id")).equals(request.param(param)) ? shop : null;
    }

    /** The products in the category. */
    private static List<JsonObject> inCategory(ApiServer server, long categoryId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : list(server, "shopItems")) {
            if (num(product, "vcategoryId") == categoryId) {
                found.add(product);
            }
        }
        return found;
    }

    /** The entry of the state list with the id that the signed-in seller (sellerId) owns, else null. */
    /** The buyer's 订单提醒 of an after-sale's new state (113 a return, 114 an exchange), opening its 退货/换货详情. */
    private static void tellBuyer(JsonObject afterSale, String title) {
        long buyer = afterSale.has("buyer") ? num(afterSale.getAsJsonObject("buyer"), "id") : 0;
        if (standin.im.ImServer.current() != null && buyer != 0) {
            JsonObject extra = new JsonObject();
            extra.addProperty("reminderType", num(afterSale, "type") == 3 ? "114" : "113");
            extra.addProperty("title", title);
            extra.addProperty("orderId", String.valueOf(num(afterSale, "id")));
            standin.im.ImServer.current().post(2108060505L, com.cyroza.im.protobuf.ProtoIM.ImMsg.newBuilder().setMsgId("m" + System.nanoTime()).setMsgType(1)
                    .setMsgBody("您的售后单" + num(afterSale, "id") + title).setExtra(extra.toString()).setGroupId(buyer + "_2108060505").setGroupType(1).build());
        }
    }

    private static JsonObject ownEntry(ApiServer server, String name, ApiServer.Request request, long id) {
        for (JsonObject o : name.equals("sellerOrders") ? forward(server) : list(server, name)) {
            if (num(o, "sellerId") == user(request) && user(request) != 0 && num(o, "id") == id) {
                return o;
            }
        }
        return null;
    }

    /** A product of the signed-in seller's shop by item id, else null. */
    private static JsonObject ownItem(ApiServer server, ApiServer.Request request, String itemId) {
        JsonObject shop = shopOf(server, user(request));
        for (JsonObject o : list(server, "shopItems")) {
            if (shop != null && num(o, "shopId") == num(shop, "id")
                    && String.valueOf(num(o.getAsJsonObject("item"), "id")).equals(itemId)) {
                return o;
            }
        }
        return null;
    }

    /** The signed-in seller's shop when it is the one the request names (vshopId), else null. */
    private static JsonObject ownShop(ApiServer server, ApiServer.Request request) {
        JsonObject shop = shopOf(server, user(request));
        return shop != null && String.valueOf(num(shop, "id")).equals(request.param("vshopId")) ? shop : null;
    }

    /** The answer shape of the expert shop services: success, message, code (0 when done) and data. */
    private static JsonObject expertAnswer(boolean success, String message, JsonElement data) {
        JsonObject answer = coded(success ? 0 : 1, message, data);
        answer.addProperty("success", success);
        return answer;
    }

    /** The answer shape of the vshop services: code, success, message and data. */
    private static JsonObject coded(int code, String message, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("success", true);
        answer.addProperty("message", message);
        if (data != null) {
            answer.add("data", data);
        }
        return answer;
    }

    /** The name of the freight template with the given id, else null. */
    private static String freightName(ApiServer server, String freightId) {
        for (JsonObject t : list(server, "freightTemplates")) {
            if (t.get("freightId").getAsString().equals(freightId)) {
                return t.get("freightName").getAsString();
            }
        }
        return null;
    }

    private static JsonObject shopOf(ApiServer server, long owner) {
        for (JsonObject shop : list(server, "shops")) {
            if (num(shop, "ownerId") == owner) {
                return shop;
            }
        }
        return null;
    }

    private static long user(ApiServer.Request request) {
        return request.userId;
    }

    /** The seller's forward orders: state.sellerOrders and the buyers' paid orders (state.orders), which
     * both the buyer and the seller read. */
    private static List<JsonObject> forward(ApiServer server) {
        List<JsonObject> out = list(server, "sellerOrders");
        for (JsonObject o : list(server, "orders")) {
            if (o.has("paid") && o.get("paid").getAsBoolean()) {
                out.add(o);
            }
        }
        return out;
    }

    /** Puts a shopItems entry's item in the shape state.products holds (buyers' routes read it there): its
     * price, stock, skus and pictures from the entry's skuList and imageList. */
    private static void listed(JsonObject product, JsonObject item) {
        long price = 0, stock = 0;
        JsonArray skus = new JsonArray(), images = new JsonArray(), kept = item.has("skus") ? item.getAsJsonArray("skus") : new JsonArray(); // kept sku ids: carts and orders name them
        for (String url : (product.get("imageList").isJsonNull() ? "" : product.get("imageList").getAsString()).split(",")) {
            if (!url.isEmpty()) images.add(url);
        }
        item.addProperty("mainImage", images.size() > 0 ? images.get(0).getAsString() : "");
        for (JsonElement e : product.getAsJsonArray("skuList")) {
            JsonObject row = e.getAsJsonObject(), sku = new JsonObject();
            price = Math.round(Double.parseDouble(row.get("price").getAsString()) * 100);
            stock += parse(row.get("stockQuantity").getAsString(), 0);
            sku.addProperty("id", skus.size() < kept.size() ? num(kept.get(skus.size()).getAsJsonObject(), "id") : num(item, "id") * 10 + skus.size());
            sku.add("image", item.get("mainImage"));
            sku.addProperty("price", price);
            sku.addProperty("status", 1);
            sku.addProperty("stock", parse(row.get("stockQuantity").getAsString(), 0));
            JsonArray attributes = new JsonArray();
            for (int i = 1; row.has("attributeKey" + i); i++) {
                JsonObject attribute = new JsonObject();
                attribute.add("name", row.get("attributeKey" + i));
                attribute.add("value", row.get("attributeName" + i));
                attributes.add(attribute);
            }
            sku.add("attributes", attributes);
            skus.add(sku);
        }
        item.addProperty("price", Math.max(price, num(item, "price"))); // a list price above it stays (the seed's discounted 保温杯)
        item.addProperty("salePrice", price);
        item.addProperty("stock", stock);
        item.add("totalVolume", item.get("saleQuantity"));
        item.add("images", images);
        item.add("skus", skus);
    }

    private static List<JsonObject> list(ApiServer server, String name) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (server.state) {
            if (server.state.has(name)) {
                for (JsonElement e : server.state.getAsJsonArray(name)) {
                    out.add(e.getAsJsonObject());
                }
            }
        }
        return out;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    private static ApiServer.Answer error(int status, String code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        answer.addProperty("message", message);
        return ApiServer.status(status, answer);
    }

    private static long num(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsLong() : 0;
    }

    private static long parse(String value, long fallback) {
        try {
            return value == null ? fallback : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
