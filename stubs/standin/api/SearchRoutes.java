/*
 * Stand-in routes of the app's search API (SearchService, under "api/search/"): keyword suggestions,
 * product search with sort, filters, filter facets and recommendations, shop search, and a shop's
 * other products; part of the API stand-in. Works on state.products and state.shops; a product has
 * id, shopId, name, mainImage, price and salePrice (cents), totalVolume, thirtyDaysVolume,
 * onShelfAt, rebate (cents), brandId/brandName, categoryId/categoryName; a shop has id, name, icon,
 * volume, collectCount, level.
 */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class SearchRoutes implements ApiServer.Routes {

    /** At most this many keyword suggestions. */
    private static final int MAX_SUGGESTIONS = 10;

    @Override
    public void register(ApiServer server) {
        // search_key_word_suggestion_list?searchWord=: names of products that contain the word
        server.route("api/search/search_key_word_suggestion_list", request -> {
            String word = text(request.param("searchWord"));
            JsonArray keyWords = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonObject product : products(server)) {
                String name = str(product, "name");
                if (!word.isEmpty() && contains(name, word) && !seen.contains(name)) {
                    seen.add(name);
                    keyWords.add(name);
                    if (seen.size() == MAX_SUGGESTIONS) {
                        break;
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("keyWords", keyWords);
            return ok(data);
        });

        server.route("api/search/get_search_product_list_v2", request -> productPage(server, request,
                request.param("currentPage"), false, false));
        server.route("api/search/get_search_product_list_spell_check", request -> productPage(server, request,
                request.param("page"), "true".equals(request.param("isFacetsIncluded")), "true".equals(request.param("p6"))));
        server.route("api/search/get_search_product_list_filter", request -> productPage(server, request,
                request.param("page"), false, "true".equals(request.param("p6"))));

        // request_search_filter_number: how many products the filters would leave
        // a shop's own products: the XPOP shop's tabs and search, the beauty shop's lists
        server.route("api/shop_detail/get_shop_search_list", request -> shopPage(server, request.param("shopId"),
                request.param("p2"), request.param("p3"), request.param("p4"), request.param("pageNumber"), request.param("numPerPage")));
        server.route("api/shopping/get_shop_search_product_list_v2", request -> shopPage(server, request.param("shopId"),
                request.param("searchStr"), request.param("p2"), request.param("p3"), request.param("currentPageIndex"), request.param("numPerPage")));
        server.route("api/shopping/request_shop_beauty_search_product_list_v2", request -> shopPage(server, request.param("shopId"),
                request.param("p1"), request.param("p2"), request.param("p3"), request.param("page"), request.param("numPerPage")));
        server.route("api/search/request_search_filter_number", request -> {
            List<JsonObject> found = filter(match(products(server), text(request.param("searchStr"))),
                    request.param("p4"), request.param("isDiscounted"), request.param("minPrice"),
                    request.param("maxPrice"), request.param("isProspectiveRebateItem"), request.param("categoryId"));
            JsonObject data = new JsonObject();
            data.addProperty("count", found.size());
            return ok(data);
        });

        // get_search_shop_list_v2: shops whose name contains the word; order 1 sorts by sales
        server.route("api/search/get_search_shop_list_v2", request -> {
            String word = text(request.param("searchStr"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject shop : list(server, "shops")) {
                if (contains(str(shop, "name"), word)) {
                    // its sales are its products' (state.products), its collections the users' (state.shopCollections)
                    long volume = 0;
                    for (JsonObject product : list(server, "products")) {
                        volume += num(product, "shopId") == num(shop, "id") ? num(product, "totalVolume") : 0;
                    }
                    shop.addProperty("volume", volume);
                    synchronized (server.state) {
                        shop.addProperty("collectCount", CircleRoutes.collectors(server, num(shop, "id")));
                    }
                    found.add(shop);
                }
            }
            if ("1".equals(request.param("order"))) {
                found.sort(Comparator.comparingLong((JsonObject s) -> num(s, "volume")).reversed());
            }
            int page = Math.max(1, (int) parse(request.param("pageNumber"), 1));
            int size = Math.max(1, (int) parse(request.param("numPerPage"), 10));
            JsonArray shops = new JsonArray();
            for (JsonObject shop : page(found, page, size)) {
                shops.add(shopResult(shop));
            }
            JsonObject data = new JsonObject();
            data.addProperty("pageCount", pageCount(found.size(), size));
            data.add("shops", shops);
            return ok(data);
        });

        // get_product_detail_more_data?p1=product&p2=shop: the shop's other products
        server.route("api/search/get_product_detail_more_data", request -> {
            long productId = parse(request.param("p1"), -1);
            long shopId = parse(request.param("p2"), -1);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject product : products(server)) {
                if (num(product, "shopId") == shopId && num(product, "id") != productId) {
                    found.add(product);
                }
            }
            sort(found, (int) parse(request.param("sortType"), 0), (int) parse(request.param("sortOrder"), 0));
            int page = Math.max(1, (int) parse(request.param("pageNo"), 1));
            int size = Math.max(1, (int) parse(request.param("pageSize"), 10));
            JsonObject data = new JsonObject();
            data.add("items", items(page(found, page, size)));
            return ok(data);
        });
    }

    /**
     * One page of the products matching searchStr, sorted by p2 (0 overall, 1 sales, 2 price,
     * 3 newest) in order p3 (0 descending, 1 ascending), after the filters given; with facets when
     * asked, and with recommendations for the separate words of the query when nothing matches.
     */
    /** One shop's products that contain the word, sorted (type 0 as listed, 1 sales, 2 price, 3 newest) and paged. */
    private static JsonObject shopPage(ApiServer server, String shopId, String word, String sortType, String order,
                                       String page, String size) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : match(products(server), text(word))) {
            if (String.valueOf(num(product, "shopId")).equals(shopId) || String.valueOf(num(product, "mshopId")).equals(shopId)) found.add(product);
        }
        sort(found, (int) parse(sortType, 0), (int) parse(order, 0));
        int perPage = Math.max(1, (int) parse(size, 10));
        JsonObject data = new JsonObject();
        data.addProperty("count", found.size());
        data.addProperty("pageCount", pageCount(found.size(), perPage));
        data.add("items", items(page(found, Math.max(1, (int) parse(page, 1)), perPage)));
        return ok(data);
    }

    private static JsonObject productPage(ApiServer server, ApiServer.Request request, String pageParam,
                                          boolean withFacets, boolean spellCheck) {
        String word = text(request.param("searchStr"));
        List<JsonObject> all = products(server);
        String suggest = spellCheck && match(all, word).isEmpty() ? suggestion(all, word) : null; // what the word is read as
        List<JsonObject> found = filter(match(all, suggest != null ? suggest : word), request.param("brandIds"), request.param("isDiscounted"),
                request.param("minPrice"), request.param("maxPrice"), request.param("isProspectiveRebateItem"),
                request.param("categoryId"));
        sort(found, (int) parse(request.param("p2"), 0), (int) parse(request.param("p3"), 0));
        int page = Math.max(1, (int) parse(pageParam, 1));
        int size = Math.max(1, (int) parse(request.param("numPerPage"), 10));
        JsonObject data = new JsonObject();
        data.addProperty("count", found.size());
        data.addProperty("pageCount", pageCount(found.size(), size));
        data.add("items", items(page(found, page, size)));
        if (withFacets) {
            data.add("facet", facet(found));
        }
        if (suggest != null) {
            JsonObject spellcheck = new JsonObject();
            spellcheck.addProperty("type", 1);
            spellcheck.addProperty("originWord", word);
            spellcheck.addProperty("suggestWord", suggest);
            data.add("spellcheck", spellcheck);
        }
        if (spellCheck && found.isEmpty() && word.contains(" ")) {
            List<String> subWords = new ArrayList<>();
            List<JsonObject> related = new ArrayList<>();
            for (String part : word.trim().split("\\s+")) {
                List<JsonObject> partFound = match(all, part);
                if (!partFound.isEmpty()) {
                    subWords.add(part);
                    for (JsonObject product : partFound) {
                        if (!related.contains(product)) {
                            related.add(product);
                        }
                    }
                }
            }
            if (!related.isEmpty()) {
                JsonObject extra = new JsonObject();
                extra.addProperty("originWord", word);
                JsonArray subWord = new JsonArray();
                subWords.forEach(subWord::add);
                extra.add("subWord", subWord);
                extra.add("items", items(page(related, 1, size)));
                data.add("itemExtra", extra);
            }
        }
        return ok(data);
    }

    /** The part of a product's name one character off the word (of two or more), or null when none is. */
    private static String suggestion(List<JsonObject> products, String word) {
        for (JsonObject product : products) {
            String name = str(product, "name");
            for (int at = 0; word.length() > 1 && at + word.length() <= name.length(); at++) {
                int off = 0;
                for (int c = 0; c < word.length(); c++) {
                    off += name.charAt(at + c) == word.charAt(c) ? 0 : 1;
                }
                if (off == 1) {
                    return name.substring(at, at + word.length());
                }
            }
        }
        return null;
    }

    private static List<JsonObject> match(List<JsonObject> products, String word) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : products) {
            if (contains(str(product, "name"), word)) {
                found.add(product);
            }
        }
        return found;
    }

    private static List<JsonObject> filter(List<JsonObject> products, String brandIds, String discounted,
                                           String minPrice, String maxPrice, String rebate, String categoryId) {
        List<Long> brands = new ArrayList<>();
        for (String id : text(brandIds).split(",")) {
            if (!id.trim().isEmpty()) {
                brands.add(parse(id.trim(), -1));
            }
        }
        Double min = cents(minPrice);
        Double max = cents(maxPrice);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : products) {
            long salePrice = num(product, "salePrice");
            if (!brands.isEmpty() && !brands.contains(num(product, "brandId"))) continue;
            if ("true".equals(discounted) && salePrice >= num(product, "price")) continue;
            if ("true".equals(rebate) && num(product, "rebate") <= 0) continue;
            if (min != null && salePrice < min) continue;
            if (max != null && salePrice > max) continue;
            if (!text(categoryId).isEmpty() && num(product, "categoryId") != parse(categoryId, -1)) continue;
            found.add(product);
        }
        return found;
    }

    private static void sort(List<JsonObject> products, int sortType, int order) {
        Comparator<JsonObject> comparator;
        switch (sortType) {
            case 1:
                comparator = Comparator.comparingLong(p -> num(p, "thirtyDaysVolume"));
                break;
            case 2:
                comparator = Comparator.comparingLong(p -> num(p, "salePrice"));
                break;
            case 3:
                comparator = Comparator.comparingLong(p -> num(p, "onShelfAt"));
                break;
            default:
                comparator = Comparator.comparingLong(p -> num(p, "totalVolume"));
                break;
        }
        products.sort(order == 1 ? comparator : comparator.reversed());
    }

    /** Brands and categories of the products found, each once. */
    private static JsonObject facet(List<JsonObject> products) {
        Map<Long, String> brands = new LinkedHashMap<>();
        Map<Long, String> categories = new LinkedHashMap<>();
        for (JsonObject product : products) {
            if (product.has("brandId")) brands.putIfAbsent(num(product, "brandId"), str(product, "brandName"));
            if (product.has("categoryId")) categories.putIfAbsent(num(product, "categoryId"), str(product, "categoryName"));
        }
        JsonObject facet = new JsonObject();
        facet.add("brands", named(brands));
        facet.add("categories", named(categories));
        return facet;
    }

    private static JsonArray named(Map<Long, String> entries) {
        JsonArray array = new JsonArray();
        for (Map.Entry<Long, String> entry : entries.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("id", entry.getKey());
            item.addProperty("name", entry.getValue());
            array.add(item);
        }
        return array;
    }

    /** Products as the app's SearchProductItem. */
    private static JsonArray items(List<JsonObject> products) {
        JsonArray items = new JsonArray();
        for (JsonObject product : products) {
            JsonObject item = new JsonObject();
            item.addProperty("id", num(product, "id"));
            item.addProperty("shopId", num(product, "shopId"));
            item.addProperty("name", str(product, "name"));
            item.addProperty("mainImage", str(product, "mainImage"));
            item.addProperty("price", num(product, "price"));
            item.addProperty("salePrice", num(product, "salePrice"));
            item.addProperty("priceString", money(num(product, "price")));
            item.addProperty("salePriceString", money(num(product, "salePrice")));
            item.addProperty("totalVolume", num(product, "totalVolume"));
            item.addProperty("thirtyDaysVolume", num(product, "thirtyDaysVolume"));
            item.addProperty("onShelfAt", num(product, "onShelfAt"));
            JsonObject marks = new JsonObject();
            marks.addProperty("itemProspectiveRebateAmount", num(product, "rebate"));
            marks.addProperty("itemProspectiveRebateAmountMoney", money(num(product, "rebate")));
            item.add("promotionMarks", marks);
            items.add(item);
        }
        return items;
    }

    /** A shop as the app's SearchShopResult. */
    private static JsonObject shopResult(JsonObject shop) {
        JsonObject result = new JsonObject();
        result.addProperty("id", num(shop, "id"));
        result.addProperty("volume", num(shop, "volume"));
        JsonObject info = new JsonObject();
        info.addProperty("name", str(shop, "name"));
        info.addProperty("icon", str(shop, "icon"));
        result.add("shop", info);
        JsonObject collect = new JsonObject();
        collect.addProperty("quantity", num(shop, "collectCount"));
        result.add("shopCollectionQuantity", collect);
        JsonObject level = new JsonObject();
        level.addProperty("level", num(shop, "level"));
        result.add("shopLevel", level);
        return result;
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static int pageCount(int count, int size) {
        return (count + size - 1) / size;
    }

    private static JsonObject ok(JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("success", true);
        answer.add("data", data);
        return answer;
    }

    private static List<JsonObject> products(ApiServer server) {
        List<JsonObject> products = list(server, "products");
        products.removeIf(p -> p.has("status") && p.get("status").getAsInt() <= 0); // taken off sale by its seller
        return products;
    }

    private static List<JsonObject> list(ApiServer server, String name) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (server.state) {
            if (server.state.has(name)) {
                for (JsonElement element : server.state.getAsJsonArray(name)) {
                    list.add(element.getAsJsonObject().deepCopy());
                }
            }
        }
        return list;
    }

    private static boolean contains(String name, String word) {
        return name.toLowerCase(Locale.ROOT).contains(word.trim().toLowerCase(Locale.ROOT));
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    private static String str(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }

    private static long num(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsLong() : 0;
    }

    private static long parse(String value, long fallback) {
        try {
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static Double cents(String value) {
        try {
            return Double.valueOf(value.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String money(long cents) {
        return String.format(Locale.ROOT, "%d.%02d", cents / 100, Math.abs(cents % 100));
    }
}
