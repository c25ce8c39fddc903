/*
 * Stand-in routes of the app's circle and topic API (CircleService, TopicService1 and
 * TopicDetailService, under "circle/" and "topic/"): the circle tab's recommend data and topic
 * feed, a circle's home page and topic list, a topic's detail, likes, replies and second-level
 * replies, replying, deleting, liking and collecting, publishing a topic; circles: creating,
 * renaming, joining, members, my circles, the square's categories and hot circles; part of the API
 * stand-in. Works on state.groups (with members and applicants lists), state.topics and state.topicReplys; the acting user is the one whose login token the request carries
 * (0 when absent). A topic has id, groupId, name, createTime, user, components, auditState,
 * likedBy, collectedBy; a reply has id, topicId, content, createTime, user, topicSubReplys.
 */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class CircleRoutes implements ApiServer.Routes {

    private static final String[] PREFIXES = {"api/", "v2/"};

    @Override
    public void register(ApiServer server) {
        for (String prefix : PREFIXES) {
            registerAt(server, prefix);
        }
    }

    private void registerAt(ApiServer server, String p) {
        // the circle tab: hot topics, hot groups and hot experts from the state
        server.route(p + "circle/get_circle_tab_recommend_data", request -> {
            JsonObject data = new JsonObject();
            JsonObject home = server.state.getAsJsonObject("circleHome");
            JsonArray banners = new JsonArray(); // a deleted topic (dataType 7) leaves the banner too
            for (JsonElement banner : home.getAsJsonArray("banner")) {
                JsonObject topic = num(banner.getAsJsonObject(), "dataType") == 7 ? find(server, "topics", str(banner.getAsJsonObject(), "dataId")) : null;
                if (topic == null || !bool(topic, "deleted")) {
                    banners.add(banner.deepCopy());
                }
            }
            data.add("banner", peas(banners));
            JsonArray picks = new JsonArray(); // a deleted topic leaves 每日推荐 as it leaves 热门话题
            for (JsonElement pick : home.getAsJsonArray("dailyRecommend")) {
                JsonObject topic = "topic".equals(str(pick.getAsJsonObject(), "type")) ? find(server, "topics", str(pick.getAsJsonObject(), "dataValue")) : null;
                if (topic == null || !bool(topic, "deleted")) {
                    picks.add(pick.deepCopy());
                }
            }
            JsonObject daily = peas(picks);
            daily.addProperty("mainTitle", "每日推荐");
            data.add("dailyRecommend", daily);
            JsonObject hot = peas(topicsView(server, visibleTopics(server), user(request)));
            hot.addProperty("mainTitle", "热门话题");
            data.add("hotTopics", hot);
            // quality life: the topics that show products
            List<JsonObject> withProducts = new ArrayList<>();
            for (JsonObject topic : visibleTopics(server)) {
                if (topic.get("components").toString().contains("\"type\":\"item\"")) {
                    withProducts.add(topic);
                }
            }
            JsonObject quality = peas(topicsView(server, withProducts, user(request)));
            quality.addProperty("mainTitle", "品质生活");
            data.add("qualityLife", quality);
            data.add("hotGroups", peas(copy(list(server, "groups"))));
            JsonArray experts = new JsonArray();
            for (JsonObject u : list(server, "users")) {
                experts.add(publicUser(u));
            }
            data.add("hotExperts", peas(experts));
            return ok(data);
        });

        // the topic feed, newest first, one page (or the page after the topic named as the cursor)
        server.route(p + "circle/get_circle_tab_look_for_data", request -> {
            List<JsonObject> topics = visibleTopics(server);
            topics.sort((a, b) -> Long.compare(num(b, "createTime"), num(a, "createTime")));
            int page = (int) Math.max(1, parse(request.param("pageNum"), 1));
            int size = (int) Math.max(1, parse(request.param("pageSize"), 10));
            for (int i = 0; request.param("topicId") != null && i < topics.size(); i++) {
                if (request.param("topicId").equals(str(topics.get(i), "id"))) { // a next page goes on after the last topic the app holds
                    topics = new ArrayList<>(topics.subList(i + 1, topics.size()));
                    page = 1;
                }
            }
            JsonObject data = new JsonObject();
            data.add("feedTopics", topicsView(server, page(topics, page, size), user(request)));
            data.add("interestCategories", new JsonArray());
            return ok(data);
        });

        // how many circles the user created
        server.route(p + "circle/check_group_num_status_v2", request -> {
            long me = user(request);
            int count = 0;
            for (JsonObject group : list(server, "groups")) {
                if (num(group, "createrId") == me) {
                    count++;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("quantity", count);
            return ok(data);
        });

        // the older check: may the user create one more circle (fewer than 5 made, as the app's own checks say)
        server.route(p + "circle/check_group_num_status", request -> {
            long me = user(request);
            int count = 0;
            for (JsonObject group : list(server, "groups")) {
                if (num(group, "createrId") == me) {
                    count++;
                }
            }
            return me != 0 && count < 5 ? done() : error(403, "1", "圈子数量已达上限");
        });

        // the creator lets an applicant in: p1 the circle, p2 the applicant ("b_" and the user's id)
        server.route(p + "circle/agree_apply", request -> {
            JsonObject group = find(server, "groups", request.param("p1"));
            String applicant = String.valueOf(request.param("p2"));
            long uid = parse(applicant.substring(applicant.indexOf('_') + 1), 0);
            if (group == null) {
                return error(410, "2", "圈子已解散");
            }
            if (num(group, "createrId") != user(request) || !contains(group, "applicants", uid)) {
                return error(403, "1", "无权操作");
            }
            synchronized (server.state) {
                JsonArray applicants = group.getAsJsonArray("applicants");
                for (int i = applicants.size() - 1; i >= 0; i--) {
                    if (applicants.get(i).getAsLong() == uid) {
                        applicants.remove(i);
                    }
                }
                group.getAsJsonArray("members").add(uid);
                group.addProperty("memberQuantity", group.getAsJsonArray("members").size());
            }
            return done();
        });

        // the invited user accepts: p2 the circle
        server.route(p + "circle/agree_invite", request -> {
            JsonObject group = find(server, "groups", request.param("p2"));
            long me = user(request);
            if (group == null) {
                return error(410, "2", "圈子已解散");
            }
            if (me == 0) {
                return error(401, "1", "请先登录");
            }
            synchronized (server.state) {
                if (!contains(group, "members", me)) {
                    group.getAsJsonArray("members").add(me);
                }
                group.addProperty("memberQuantity", group.getAsJsonArray("members").size());
            }
            return done();
        });

        // the older edit of a circle's picture by its creator: p2 "4" with the picture's address in p6
        server.route(p + "circle/update_group_detail_info", request -> {
            JsonObject group = find(server, "groups", request.param("groupId"));
            if (group == null) {
                return error(410, "2", "圈子已解散");
            }
            if (num(group, "createrId") != user(request) || !"4".equals(request.param("p2")) || request.param("p6") == null) {
                return error(403, "1", "无权修改");
            }
            synchronized (server.state) {
                group.addProperty("icon", request.param("p6"));
            }
            JsonObject answer = done();
            answer.addProperty("data", request.param("p6").equals(str(group, "icon")));
            return answer;
        });

        // a circle's detail as the chat list shows it, with whether the user is a member
        server.route(p + "circle/get_group_detail_info", request -> {
            JsonObject group = find(server, "groups", request.param("groupId"));
            if (group == null) {
                return error(410, "2", "圈子已解散");
            }
            JsonObject data = new JsonObject();
            data.addProperty("groupId", str(group, "id"));
            data.addProperty("groupName", str(group, "name"));
            data.addProperty("groupIcon", str(group, "icon"));
            data.addProperty("introduction", str(group, "introduction"));
            data.addProperty("groupNum", String.valueOf(num(group, "memberQuantity")));
            data.addProperty("adminUserid", String.valueOf(num(group, "createrId")));
            data.addProperty("isMember", contains(group, "members", user(request)) ? 1 : 0);
            data.addProperty("states", (int) num(group, "auditState"));
            JsonObject answer = done();
            answer.add("data", data);
            return answer;
        });

        server.route(p + "circle/get_circle_home_page_info", request -> {
            JsonObject group = find(server, "groups", request.param("groupId"));
            if (group == null) {
                return error(403, "2", "圈子不存在");
            }
            JsonObject view = group.deepCopy();
            view.remove("members");
            view.remove("applicants");
            view.addProperty("topicQuantity", topicsOf(server, str(group, "id")).size());
            // 0 member, 2 join request pending, 1 neither
            long me = user(request);
            view.addProperty("memberType", contains(group, "members", me) ? 0 : contains(group, "applicants", me) ? 2 : 1);
            view.add("user", publicUser(findUser(server, num(group, "createrId"))));
            return ok(view);
        });

        // a circle's members, its creator first (status 0, as the member lists read the creator), a page of p3 from page p2
        server.route(p + "circle/get_group_member_list_v2", request -> {
            JsonObject group = find(server, "groups", request.param("groupId"));
            if (group == null) {
                return error(410, "2", "圈子已解散");
            }
            List<JsonObject> members = new ArrayList<>();
            List<Long> ids = new ArrayList<>();
            ids.add(num(group, "createrId"));
            if (group.has("members")) {
                for (JsonElement e : group.getAsJsonArray("members")) {
                    if (!ids.contains(e.getAsLong())) {
                        ids.add(e.getAsLong());
                    }
                }
            }
            for (long id : ids) {
                JsonObject member = new JsonObject();
                member.add("user", publicUser(findUser(server, id)));
                JsonObject nicknames = group.has("nicknames") ? group.getAsJsonObject("nicknames") : new JsonObject();
                member.addProperty("groupNickname", str(nicknames, String.valueOf(id)));
                member.addProperty("status", id == num(group, "createrId") ? 0 : 1);
                member.addProperty("createTime", 0);
                members.add(member);
            }
            int page = (int) Math.max(1, parse(request.param("p2"), 1));
            int size = (int) Math.max(1, parse(request.param("p3"), 20));
            JsonObject data = new JsonObject();
            data.add("members", copy(page(members, page, size)));
            return ok(data);
        });

        // a circle's detail, whether or not the user is a member
        server.route(p + "circle/get_group_detail_info_un_check_v2", request -> {
            JsonObject group = find(server, "groups", request.param("groupId"));
            if (group == null) {
                return error(410, "2", "圈子已解散");
            }
            JsonObject view = group.deepCopy();
            view.remove("members");
            view.remove("applicants");
            view.remove("nicknames");
            view.addProperty("groupNickname", group.has("nicknames") ? str(group.getAsJsonObject("nicknames"), String.valueOf(user(request))) : ""); // mine
            return ok(view);
        });

        // members added by a member of the circle: p2 the users' ids, comma-joined, each may be
        // marked by a prefix ("b_42" from the add-member screen)
        server.route(p + "circle/add_group_member", request -> {
            JsonObject group = find(server, "groups", request.param("groupId"));
            if (group == null) {
                return error(410, "2", "圈子已解散");
            }
            if (!contains(group, "members", user(request))) {
                return error(403, "1", "你不是该圈子成员");
            }
            synchronized (server.state) {
                for (String id : String.valueOf(request.param("p2")).split(",")) {
                    long uid = parse(id.substring(id.indexOf('_') + 1).trim(), 0);
                    if (findUser(server, uid) != null && !contains(group, "members", uid)) {
                        group.getAsJsonArray("members").add(uid);
                        groupNotice(server, group, user(request), uid, "1", "邀请你加入"); // the invitee's 群通知 with 同意
                    }
                }
                group.addProperty("memberQuantity", group.getAsJsonArray("members").size());
            }
            return done();
        });

        // a member removed by the circle's creator: p2 the member's id
        server.route(p + "circle/delete_group_member_v2", request -> {
            JsonObject group = find(server, "groups", request.param("groupId"));
            long member = parse(request.param("p2"), 0);
            if (group == null) {
                return error(410, "2", "圈子已解散");
            }
            if (num(group, "createrId") != user(request) || member == num(group, "createrId")) {
                return error(403, "1", "无权删除");
            }
            synchronized (server.state) {
                JsonArray members = group.getAsJsonArray("members");
                for (int i = members.size() - 1; i >= 0; i--) {
                    if (members.get(i).getAsLong() == member) {
                        members.remove(i);
                        groupNotice(server, group, user(request), member, "7", "将你移出"); // the member's 群通知: 被群组移除
                    }
                }
                group.addProperty("memberQuantity", members.size());
            }
            return done();
        });

        // the user's own nickname in a circle
        server.route(p + "circle/modify_group_nick_name", request -> {
            JsonObject group = find(server, "groups", request.param("groupId"));
            JsonObject body = request.json();
            if (group == null || body == null) {
                return error(410, "2", "圈子已解散");
            }
            if (!contains(group, "members", user(request))) {
                return error(403, "1", "你不是该圈子成员");
            }
            synchronized (server.state) {
                if (!group.has("nicknames")) {
                    group.add("nicknames", new JsonObject());
                }
                group.getAsJsonObject("nicknames").addProperty(String.valueOf(user(request)), str(body, "groupNickname").trim());
            }
            return done();
        });

        // a member's nickname in a circle, as he set it (pressing his avatar in the chat asks it)
        server.route(p + "i_m/get_group_nick_name", request -> {
            JsonObject group = find(server, "groups", request.param("groupId"));
            if (group == null) {
                return error(410, "2", "圈子已解散");
            }
            JsonObject nickname = new JsonObject();
            synchronized (server.state) {
                JsonObject nicknames = group.has("nicknames") ? group.getAsJsonObject("nicknames") : new JsonObject();
                nickname.addProperty("groupNickname", str(nicknames, request.param("userId")));
            }
            return ok(nickname);
        });

        // editing a circle's name, introduction or category: its creator only, names stay unique
        server.route(p + "circle/update_group_detail_info_v2", request -> {
            JsonObject group = find(server, "groups", request.param("groupId"));
            JsonObject body = request.json();
            if (group == null || body == null) {
                return error(410, "2", "圈子已解散");
            }
            if (num(group, "createrId") != user(request)) {
                return error(403, "1", "无权修改");
            }
            String name = str(body, "name").trim();
            synchronized (server.state) {
                for (JsonObject other : list(server, "groups")) {
                    if (other != group && !name.isEmpty() && name.equals(str(other, "name"))) {
                        return error(422, "3", "圈子名称已存在");
                    }
                }
                if (!name.isEmpty()) {
                    group.addProperty("name", name);
                }
                if (body.has("introduction") && !body.get("introduction").isJsonNull()) {
                    group.addProperty("introduction", str(body, "introduction"));
                }
                if (body.has("category") && body.get("category").isJsonObject()) {
                    JsonObject category = body.getAsJsonObject("category").deepCopy();
                    category.addProperty("name", categoryName(server, str(category, "id")));
                    group.add("category", category);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 0);
            answer.addProperty("success", true);
            return answer;
        });

        // publishing a topic: only a member of a standing circle may, and it needs a name
        server.route(p + "topic/start_topic_new", request -> {
            JsonObject body = request.json();
            JsonObject group = body == null ? null : find(server, "groups", str(body, "groupId"));
            long me = user(request);
            if (group == null) {
                return error(410, "2", "圈子已解散");
            }
            if (!contains(group, "members", me)) {
                return error(403, "1", "你不是该圈子成员");
            }
            if (str(body, "name").trim().isEmpty()) {
                return error(400, "1", "话题名称不能为空");
            }
            JsonObject topic = new JsonObject();
            synchronized (server.state) {
                topic.addProperty("id", nextId(server, "topics"));
                topic.addProperty("groupId", str(group, "id"));
                topic.addProperty("name", str(body, "name").trim());
                topic.addProperty("createTime", System.currentTimeMillis());
                topic.addProperty("auditState", 2);
                topic.addProperty("style", 0);
                topic.addProperty("extTopicType", num(body, "extTopicType"));
                topic.addProperty("businessId", str(body, "businessId"));
                topic.add("user", publicUser(findUser(server, me)));
                topic.add("components", body.has("components") ? components(server, body.getAsJsonArray("components")) : new JsonArray());
                topic.add("likedBy", new JsonArray());
                topic.add("collectedBy", new JsonArray());
                array(server, "topics").add(topic);
            }
            JsonObject data = new JsonObject();
            data.addProperty("id", str(topic, "id"));
            return ok(data);
        });

        // the topic's product picker: the user's collected products (state favoriteGoods), p1 a page
        server.route(p + "mine/get_collection_items_v2", request -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject favorite : list(server, "favoriteGoods")) {
                if (num(favorite, "userId") == user(request) && user(request) != 0) {
                    JsonObject item = favorite.getAsJsonObject("item");
                    JsonObject view = new JsonObject();
                    view.addProperty("shopId", str(favorite, "shopId"));
                    view.addProperty("itemId", str(item, "id"));
                    JsonObject shown = new JsonObject();
                    shown.addProperty("name", str(item, "name"));
                    shown.addProperty("mainImage", str(item, "mainImage"));
                    shown.addProperty("salePriceString", String.format("%.2f", num(item, "salePrice") / 100.0));
                    view.add("item", shown);
                    mine.add(view);
                }
            }
            JsonObject data = new JsonObject();
            data.add("collections", copy(page(mine, (int) parse(request.param("currentPage"), 1), (int) parse(request.param("p1"), 10))));
            return ok(data);
        });

        // the topic's shop picker: the shops the user collected (state.shopCollections[user]), p2 a page
        server.route(p + "mine/get_favorite_shops", request -> {
            List<JsonObject> mine = new ArrayList<>();
            JsonObject perUser = server.state.has("shopCollections") ? server.state.getAsJsonObject("shopCollections") : new JsonObject();
            JsonArray ids = perUser.has(String.valueOf(user(request))) ? perUser.getAsJsonArray(String.valueOf(user(request))) : new JsonArray();
            for (JsonObject shop : list(server, "shops")) {
                if (ids.contains(shop.get("id"))) {
                    JsonObject view = new JsonObject();
                    view.addProperty("shopId", str(shop, "id"));
                    view.addProperty("shopName", str(shop, "name"));
                    view.addProperty("shopLogo", str(shop, "logo"));
                    mine.add(view);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("data", copy(page(mine, (int) parse(request.param("pageNum"), 1), (int) parse(request.param("p2"), 10))));
            return answer;
        });

        // the topic's shop search: shops whose name holds searchStr, a page of numPerPage from pageNum
        server.route(p + "search/search_shop_list", request -> {
            String word = request.param("searchStr") == null ? "" : request.param("searchStr").trim();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject shop : list(server, "shops")) {
                if (str(shop, "name").contains(word)) {
                    JsonObject view = new JsonObject();
                    view.addProperty("shopId", str(shop, "id"));
                    view.addProperty("shopName", str(shop, "name"));
                    view.addProperty("shopImage", str(shop, "icon"));
                    view.addProperty("scCount", String.valueOf(collectors(server, num(shop, "id"))));
                    view.addProperty("volume", String.valueOf(num(shop, "volume")));
                    found.add(view);
                }
            }
            JsonObject answer = done();
            answer.add("data", copy(page(found, (int) Math.max(1, parse(request.param("pageNum"), 1)),
                    (int) Math.max(1, parse(request.param("numPerPage"), 10)))));
            return answer;
        });

        // the products of shop shopId (the topic's my-shop picker), a page of p3 from currentPage
        server.route(p + "shopping/get_shop_detail_items_v2", request -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject product : list(server, "products")) {
                if (String.valueOf(num(product, "shopId")).equals(request.param("shopId"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("name", str(product, "name"));
                    item.addProperty("mainImage", str(product, "mainImage"));
                    item.addProperty("salePriceString", String.format("%.2f", num(product, "salePrice") / 100.0));
                    JsonObject marks = new JsonObject();
                    marks.addProperty("itemProspectiveRebateAmount", num(product, "rebate"));
                    marks.addProperty("itemProspectiveRebateAmountMoney", String.format("%.2f", num(product, "rebate") / 100.0));
                    JsonObject view = new JsonObject();
                    view.addProperty("itemId", num(product, "id"));
                    view.add("item", item);
                    view.add("promotionMarks", marks);
                    items.add(view);
                }
            }
            JsonObject data = new JsonObject();
            data.add("items", copy(page(items, (int) Math.max(1, parse(request.param("currentPage"), 1)),
                    (int) Math.max(1, parse(request.param("p3"), 10)))));
            return ok(data);
        });

        // the category tree that a new or edited circle picks from
        server.route(p + "circle/get_group_category", request -> {
            JsonObject answer = new JsonObject();
            answer.add("data", server.state.getAsJsonArray("groupCategories").deepCopy());
            return answer;
        });

        // a circle name is free when no circle has it (code 0)
        server.route(p + "circle/check_group_name", request -> {
            String name = request.param("p1") == null ? "" : request.param("p1").trim();
            JsonObject answer = new JsonObject();
            boolean taken = false;
            for (JsonObject group : list(server, "groups")) {
                taken |= name.equals(str(group, "name"));
            }
            answer.addProperty("code", name.isEmpty() || taken ? 1 : 0);
            answer.addProperty("success", !name.isEmpty() && !taken);
            if (name.isEmpty() || taken) {
                answer.addProperty("message", name.isEmpty() ? "圈子名称不能为空" : "圈子名称已存在");
            }
            return answer;
        });

        // a new circle: p1 name, p2 category id; the creator is its first member
        server.route(p + "circle/create_group", request -> {
            long me = user(request);
            String name = request.param("p1") == null ? "" : request.param("p1").trim();
            if (me == 0) {
                return error(401, "1", "请先登录");
            }
            if (name.isEmpty()) {
                return error(400, "1", "圈子名称不能为空");
            }
            JsonObject group = new JsonObject();
            synchronized (server.state) {
                group.addProperty("id", nextId(server, "groups"));
                group.addProperty("name", name);
                group.addProperty("icon", request.param("avatarPath") == null ? "" : request.param("avatarPath"));
                group.addProperty("introduction", "");
                group.addProperty("createrId", me);
                group.addProperty("approvalType", 0);
                group.addProperty("auditState", 2);
                group.addProperty("memberQuantity", 1);
                JsonArray members = new JsonArray();
                members.add(me);
                group.add("members", members);
                JsonObject category = new JsonObject();
                category.addProperty("id", request.param("p2") == null ? "" : request.param("p2"));
                category.addProperty("name", categoryName(server, str(category, "id")));
                group.add("category", category);
                array(server, "groups").add(group);
            }
            JsonObject data = new JsonObject();
            data.addProperty("groupId", str(group, "id"));
            data.addProperty("groupName", name);
            return ok(data);
        });

        // the square's categories: those the circles have, with their circle counts
        server.route(p + "circle/get_group_square_category", request -> {
            JsonArray categories = new JsonArray();
            for (JsonObject group : list(server, "groups")) {
                JsonObject category = group.has("category") ? group.getAsJsonObject("category") : null;
                if (category == null || str(category, "id").isEmpty()) {
                    continue;
                }
                JsonObject entry = null;
                for (JsonElement e : categories) {
                    if (str(e.getAsJsonObject(), "id").equals(str(category, "id"))) {
                        entry = e.getAsJsonObject();
                    }
                }
                if (entry == null) {
                    entry = new JsonObject();
                    entry.addProperty("id", str(category, "id"));
                    entry.addProperty("name", str(category, "name"));
                    entry.addProperty("groupQuantity", 0);
                    categories.add(entry);
                }
                entry.addProperty("groupQuantity", entry.get("groupQuantity").getAsInt() + 1);
            }
            JsonObject answer = new JsonObject();
            answer.add("data", categories);
            return answer;
        });

        // the circles of one category (p1), a page of NUM_PER_PAGE from currentPage
        server.route(p + "circle/get_group_square_second_list", request -> {
            List<JsonObject> groups = new ArrayList<>();
            for (JsonObject group : list(server, "groups")) {
                JsonObject category = group.has("category") ? group.getAsJsonObject("category") : new JsonObject();
                if (str(category, "id").equals(request.param("p1"))) {
                    JsonObject item = new JsonObject();
                    item.add("group", groupView(server, group));
                    groups.add(item);
                }
            }
            int page = (int) Math.max(1, parse(request.param("currentPage"), 1));
            int size = (int) Math.max(1, parse(request.param("NUM_PER_PAGE"), 10));
            JsonObject data = new JsonObject();
            data.add("resultList", copy(page(groups, page, size)));
            return ok(data);
        });

        // hot circles: all circles, most members first, in one block
        server.route(p + "circle/im_get_recommoned_group", request -> {
            List<JsonObject> groups = list(server, "groups");
            groups.sort((a, b) -> Long.compare(num(b, "memberQuantity"), num(a, "memberQuantity")));
            JsonArray items = new JsonArray();
            for (JsonObject group : groups) {
                JsonObject item = new JsonObject();
                item.addProperty("groupId", str(group, "id"));
                item.addProperty("groupName", str(group, "name"));
                item.addProperty("groupIcon", str(group, "icon"));
                item.addProperty("groupIntro", str(group, "introduction"));
                item.addProperty("groupMembers", num(group, "memberQuantity"));
                item.addProperty("topicNum", topicsOf(server, str(group, "id")).size());
                item.addProperty("groupCategoryName", group.has("category") ? str(group.getAsJsonObject("category"), "name") : "");
                items.add(item);
            }
            JsonObject block = new JsonObject();
            block.add("itemData", items);
            JsonArray blocks = new JsonArray();
            if (items.size() > 0) {
                blocks.add(block);
            }
            JsonObject data = new JsonObject();
            data.add("list", blocks);
            return ok(data);
        });

        // my circles: those I created, those I joined, and the others open to all as recommendations
        // (the topic's circle picker takes a joined recommendation as chosen at once)
        server.route(p + "i_m/get_my_group_list_v2", request -> {
            long me = user(request);
            JsonArray master = new JsonArray();
            JsonArray member = new JsonArray();
            JsonArray others = new JsonArray();
            for (JsonObject group : list(server, "groups")) {
                JsonObject view = groupView(server, group);
                if (num(group, "createrId") == me) {
                    master.add(view);
                } else if (contains(group, "members", me)) {
                    member.add(view);
                } else if (num(group, "approvalType") == 0) {
                    others.add(view);
                }
            }
            JsonObject related = new JsonObject();
            related.add("imaster", master);
            related.add("imember", member);
            JsonObject data = new JsonObject();
            data.add("myRelatedGroups", related);
            data.add("recommendGroups", peas(others));
            return ok(data);
        });

        // joining: an approval-free circle takes the user at once, others keep a join request
        server.route(p + "circle/join_group", request -> {
            JsonObject body = request.json();
            JsonObject group = body == null ? null : find(server, "groups", str(body, "groupId"));
            if (group == null) {
                return error(410, "2", "圈子已解散");
            }
            long me = user(request);
            if (me == 0) {
                return error(401, "1", "请先登录");
            }
            synchronized (server.state) {
                String field = num(group, "approvalType") == 0 ? "members" : "applicants";
                if (!contains(group, "members", me) && !contains(group, field, me)) {
                    if (!group.has(field)) {
                        group.add(field, new JsonArray());
                    }
                    group.getAsJsonArray(field).add(me);
                    if ("members".equals(field)) {
                        group.addProperty("memberQuantity", group.getAsJsonArray("members").size());
                    } else { // the creator's 群通知: 申请加群 (type 2)
                        groupNotice(server, group, me, num(group, "createrId"), "2", "申请加入");
                    }
                }
            }
            return ok(new JsonObject());
        });

        // a circle's topics; essenceType 1 keeps only essence topics
        server.route(p + "topic/get_topic_list", request -> {
            String groupId = request.param("groupId");
            List<JsonObject> topics = new ArrayList<>();
            List<JsonObject> pinned = new ArrayList<>(); // the pinned (upper) topics head the full list
            List<JsonObject> newest = topicsOf(server, groupId);
            newest.sort((a, b) -> Long.compare(num(b, "createTime"), num(a, "createTime"))); // the newest first, as the feed lists them
            for (JsonObject topic : newest) {
                if (!"1".equals(request.param("essenceType")) && bool(topic, "upper")) {
                    pinned.add(topic);
                } else if (!"1".equals(request.param("essenceType")) || bool(topic, "essence")) {
                    topics.add(topic);
                }
            }
            int page = (int) Math.max(1, parse(request.param("pageNum"), 1));
            int size = (int) Math.max(1, parse(request.param("numPager"), 10));
            JsonObject data = new JsonObject();
            data.add("topics", topicsView(server, page(topics, page, size), user(request)));
            data.add("topTopics", topicsView(server, pinned, user(request)));
            return ok(data);
        });

        ApiServer.Route topicDetail = request -> {
            JsonObject topic = find(server, "topics", request.param("topicId"));
            if (topic == null || bool(topic, "deleted")) {
                return error(403, "2", "话题已删除");
            }
            return ok(topicView(server, topic, user(request)));
        };
        server.route(p + "topic/get_topic_detail_v2", topicDetail);
        server.route(p + "topic/get_topic_detail", topicDetail);

        // may a reply (replyType 1) or a second-level reply (2) of topic sourceUid still be answered
        server.route(p + "topic/topic_reply_able_v2", request -> {
            JsonObject topic = find(server, "topics", request.param("sourceUid"));
            if (topic == null || bool(topic, "deleted")) {
                return error(404, "2", "话题已删除");
            }
            String replyId = String.valueOf(request.param("replyId"));
            for (JsonObject reply : repliesOf(server, str(topic, "id"))) {
                if ("1".equals(request.param("replyType")) ? replyId.equals(str(reply, "id"))
                        : reply.getAsJsonArray("topicSubReplys").toString().contains("\"id\":\"" + replyId + "\"")) {
                    return done();
                }
            }
            return error(410, "3", "回复已删除");
        });

        // a picture of a reply: the multipart body is kept and answered with its address
        server.route(p + "topic/upload_picture", request -> {
            if (request.body == null || request.body.isEmpty()) {
                return error(400, "1", "图片为空");
            }
            JsonObject data = new JsonObject();
            data.addProperty("url", server.picture(request));
            JsonObject answer = done();
            answer.add("data", data);
            return answer;
        });

        // a new circle's picture: kept like a reply's, answered with its address in a list
        server.route(p + "up_load_pic/up_load_pic", request -> {
            if (request.body == null || request.body.isEmpty()) {
                return error(400, "1", "图片为空");
            }
            JsonArray data = new JsonArray();
            data.add(server.picture(request));
            JsonObject answer = done();
            answer.add("data", data);
            return answer;
        });

        // a reply with its second-level replies, for the reply-detail screen, with the topic's and
        // the circle's creators (who may delete it, besides its author)
        server.route(p + "topic/get_group_circle_reply_detail_list", request -> {
            JsonObject reply = find(server, "topicReplys", request.param("firstReplyId"));
            if (reply == null) {
                return error(403, "3", "回复已删除");
            }
            JsonObject view = reply.deepCopy();
            JsonObject topic = find(server, "topics", str(reply, "topicId"));
            JsonObject group = topic == null ? null : find(server, "groups", str(topic, "groupId"));
            view.addProperty("topicCreaterId", topic == null ? 0 : num(topic.getAsJsonObject("user"), "id"));
            view.addProperty("groupCreaterId", group == null ? 0 : num(group, "createrId"));
            return ok(view);
        });

        server.route(p + "topic/get_topic_like_list", request -> {
            JsonObject topic = find(server, "topics", request.param("topicId"));
            if (topic == null) {
                return error(403, "2", "话题已删除");
            }
            return like(server, topic, user(request));
        });

        // who liked a topic (p2 1: a topic), pages of p4 from page p3, each user as {user}
        server.route(p + "i_m/get_favour_list", request -> {
            JsonObject topic = find(server, "0".equals(request.param("p2")) ? "shops" : "topics", request.param("shopId")); // p2 0: a shop
            if (topic == null) {
                return error(404, "2", "话题已删除");
            }
            JsonObject like = like(server, topic, user(request));
            List<JsonObject> users = new ArrayList<>();
            for (JsonElement e : like.getAsJsonArray("users")) {
                users.add(e.getAsJsonObject());
            }
            int page = (int) Math.max(1, parse(request.param("p3"), 1));
            int size = (int) Math.max(1, parse(request.param("p4"), 10));
            like.add("users", copy(page(users, page, size)));
            return ok(like);
        });

        server.route(p + "topic/get_topic_reply_list", request -> {
            String topicId = request.param("topicId");
            List<JsonObject> replies = repliesOf(server, topicId);
            int page = (int) Math.max(1, parse(request.param("pageNum"), 1));
            int size = (int) Math.max(1, parse(request.param("numPerPage"), 10));
            int subTotal = 0;
            for (JsonObject reply : replies) {
                subTotal += reply.getAsJsonArray("topicSubReplys").size();
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", replies.size());
            data.addProperty("subReplyTotal", subTotal);
            JsonArray list = copy(page(replies, page, size));
            JsonObject topic = find(server, "topics", topicId);
            JsonObject group = topic == null ? null : find(server, "groups", str(topic, "groupId"));
            for (JsonElement e : list) { // with the topic's and the circle's creators, as the reply detail gives them
                e.getAsJsonObject().addProperty("topicCreaterId", topic == null ? 0 : num(topic.getAsJsonObject("user"), "id"));
                e.getAsJsonObject().addProperty("groupCreaterId", group == null ? 0 : num(group, "createrId"));
                e.getAsJsonObject().add("topicSubReplys", answers(server, e.getAsJsonObject()));
            }
            data.add("topicReplys", list);
            return ok(data);
        });

        server.route(p + "topic/get_sub_reply_list", request -> {
            JsonObject reply = find(server, "topicReplys", request.param("replyId"));
            if (reply == null) {
                return error(403, "3", "回复已删除");
            }
            JsonObject data = new JsonObject();
            data.add("topicSubReplys", answers(server, reply));
            return ok(data);
        });

        // a reply to the topic; the reply is returned as the app shows it
        ApiServer.Route topicReply = request -> {
            JsonObject body = request.json();
            String topicId = body == null ? null : str(body, "topicId");
            JsonObject topic = find(server, "topics", topicId);
            if (topic == null || bool(topic, "deleted")) {
                return error(403, "2", "话题已删除");
            }
            String content = str(body, "content");
            if (content.trim().isEmpty() && !body.has("pics")) {
                return error(400, "1", "回复内容不能为空");
            }
            JsonObject reply = new JsonObject();
            synchronized (server.state) {
                reply.addProperty("id", nextId(server, "topicReplys"));
                reply.addProperty("topicId", topicId);
                reply.addProperty("content", content);
                reply.addProperty("replyType", body.has("replyType") ? body.get("replyType").getAsInt() : 0);
                reply.addProperty("auditState", 2);
                reply.addProperty("createTime", System.currentTimeMillis());
                reply.addProperty("creatorId", user(request));
                reply.add("user", publicUser(findUser(server, user(request))));
                reply.add("pics", body.has("pics") ? body.get("pics") : new JsonArray());
                JsonArray pictures = new JsonArray(); // the pictures as the topic page shows them
                for (JsonElement url : reply.get("pics").isJsonArray() ? reply.getAsJsonArray("pics") : new JsonArray()) {
                    pictures.add(picture(server, url.getAsString()));
                }
                reply.add("pictures", pictures);
                JsonObject part = new JsonObject(); // the product the reply carries (itemId), shown as a topic's
                part.addProperty("type", "item");
                part.addProperty("id", str(body, "itemId"));
                JsonArray parts = new JsonArray();
                parts.add(part);
                JsonObject carried = components(server, parts).get(0).getAsJsonObject();
                if (carried.has("item")) {
                    reply.add("item", carried.get("item"));
                }
                reply.add("topicSubReplys", new JsonArray());
                reply.addProperty("subReplyQuantity", 0);
                array(server, "topicReplys").add(reply);
            }
            long author = topic.has("user") ? num(topic.getAsJsonObject("user"), "id") : 0;
            if (standin.im.ImServer.current() != null && author != 0 && author != user(request)) { // the topic's author hears of it (话题回复)
                JsonObject group = find(server, "groups", str(topic, "groupId")), extra = new JsonObject();
                String[][] fields = {{"extType", "1"}, {"backId", str(reply, "id")}, {"backTopicId", topicId}, {"groupId", str(topic, "groupId")},
                        {"groupName", group == null ? "" : str(group, "name")}, {"userName", str(reply.getAsJsonObject("user"), "nickname")},
                        {"userImId", "1_" + user(request)}, {"userId", String.valueOf(user(request))}, {"userIcon", str(reply.getAsJsonObject("user"), "facePicUrl")},
                        {"backMsg", content}, {"backPic", pics(reply)}, {"backTopicName", str(topic, "name")}, {"backType", reply.has("item") ? "1" : "0"}, {"beReplyMsg", ""}};
                for (String[] f : fields) {
                    extra.addProperty(f[0], f[1]);
                }
                tell(2025748358L, author, content, extra);
            }
            return ok(reply.deepCopy());
        };
        server.route(p + "topic/create_topic_reply", topicReply);
        server.route(p + "topic/topic_reply", topicReply);

        server.route(p + "topic/create_sub_reply", request -> {
            JsonObject body = request.json();
            JsonObject reply = body == null ? null : find(server, "topicReplys", str(body, "topicReplyId"));
            if (reply == null) {
                return error(403, "3", "回复已删除");
            }
            JsonObject sub = new JsonObject(), answered = reply; // the reply answered: a second-level one when topicSubReplyId names it
            synchronized (server.state) {
                for (JsonElement e : reply.getAsJsonArray("topicSubReplys")) {
                    answered = str(e.getAsJsonObject(), "id").equals(str(body, "topicSubReplyId")) ? e.getAsJsonObject() : answered;
                }
                sub.addProperty("id", nextSubId(reply));
                sub.addProperty("content", str(body, "content"));
                sub.addProperty("auditState", 2);
                sub.addProperty("createTime", System.currentTimeMillis());
                sub.addProperty("replyCreatorId", num(reply, "creatorId"));
                sub.add("user", publicUser(findUser(server, user(request))));
                sub.add("topicSubReplyUser", answered.get("user").deepCopy());
                reply.getAsJsonArray("topicSubReplys").add(sub);
                reply.addProperty("subReplyQuantity", reply.getAsJsonArray("topicSubReplys").size());
            }
            answerNotice(server, user(request), reply, answered, sub);
            return ok(sub.deepCopy());
        });

        ApiServer.Route deleteReply = request -> {
            synchronized (server.state) {
                JsonObject reply = find(server, "topicReplys", request.param("replyId"));
                if (reply == null) {
                    return error(403, "3", "回复已删除");
                }
                array(server, "topicReplys").remove(reply);
            }
            return ok(new JsonObject());
        };
        server.route(p + "topic/delete_topic_reply", deleteReply);
        server.route(p + "topic/deltet_topic_reply", deleteReply);

        ApiServer.Route deleteSubReply = request -> {
            String id = request.param(request.param("subReplyId") != null ? "subReplyId" : "replyBackTopicId");
            synchronized (server.state) {
                for (JsonObject reply : list(server, "topicReplys")) {
                    JsonArray subs = reply.getAsJsonArray("topicSubReplys");
                    for (JsonElement e : subs) {
                        if (id != null && id.equals(str(e.getAsJsonObject(), "id"))) {
                            subs.remove(e);
                            reply.addProperty("subReplyQuantity", subs.size());
                            return ok(new JsonObject());
                        }
                    }
                }
            }
            return error(403, "3", "回复已删除");
        };
        server.route(p + "topic/delete_sub_reply", deleteSubReply);
        server.route(p + "topic/deltet_sub_topic_reply", deleteSubReply);

        // only the topic's author or its circle's creator may delete it
        server.route(p + "topic/delete_topic", request -> {
            JsonObject topic = find(server, "topics", request.param("topicId"));
            if (topic == null || bool(topic, "deleted")) {
                return error(403, "2", "话题已删除");
            }
            JsonObject circle = find(server, "groups", str(topic, "groupId"));
            if (num(topic.getAsJsonObject("user"), "id") != user(request) && (circle == null || num(circle, "createrId") != user(request))) {
                return error(403, "4", "无权删除");
            }
            synchronized (server.state) {
                topic.addProperty("deleted", true);
            }
            return ok(new JsonObject());
        });

        // essence and pin flags
        server.route(p + "topic/update_topic", request -> {
            JsonObject topic = find(server, "topics", request.param("topicId"));
            JsonObject body = request.json();
            if (topic == null || body == null) {
                return error(403, "2", "话题已删除");
            }
            synchronized (server.state) {
                if (body.has("essence") && !body.get("essence").isJsonNull()) {
                    topic.addProperty("essence", body.get("essence").getAsBoolean());
                }
                if (body.has("upper") && !body.get("upper").isJsonNull()) {
                    topic.addProperty("upper", body.get("upper").getAsBoolean());
                }
            }
            return ok(new JsonObject());
        });

        server.route(p + "topic/create_topic_like", request -> {
            Object answer = mark(server, request, request.param("id"), "likedBy", true);
            JsonObject topic = "0".equals(request.param("type")) ? null : find(server, "topics", request.param("id"));
            long author = topic != null && topic.has("user") ? num(topic.getAsJsonObject("user"), "id") : 0;
            if (standin.im.ImServer.current() != null && author != 0 && author != user(request) && !bool(topic, "deleted")) { // the author's 赞 notice
                JsonObject liker = publicUser(findUser(server, user(request))), extra = new JsonObject();
                for (String[] f : new String[][] {{"userName", str(liker, "nickname")}, {"userId", String.valueOf(user(request))}, {"userIcon", str(liker, "facePicUrl")},
                        {"topicName", str(topic, "name")}, {"topicId", str(topic, "id")}, {"times", String.valueOf(System.currentTimeMillis())}}) {
                    extra.addProperty(f[0], f[1]);
                }
                tell(3288510942L, author, "赞了你的话题", extra);
            }
            return answer;
        });
        server.route(p + "topic/cancel_topic_like", request -> mark(server, request, request.param("id"), "likedBy", false));
        server.route(p + "topic/create_topic_collection", request -> mark(server, request, request.param("topicId"), "collectedBy", true));
        server.route(p + "topic/cancel_topic_collection", request -> mark(server, request, request.param("topicId"), "collectedBy", false));
    }

    /** Adds or removes the user in the topic's likedBy or collectedBy list. */
    /** A notice from the system account to the user, pushed over the IM stand-in as the app's notices come. */
    private static void tell(long from, long to, String text, JsonObject extra) {
        standin.im.ImServer.current().post(from, com.cyroza.im.protobuf.ProtoIM.ImMsg.newBuilder().setMsgId("m" + System.nanoTime())
                .setMsgType(1).setMsgBody(text).setExtra(extra.toString()).setGroupId(Math.min(from, to) + "_" + Math.max(from, to)).setGroupType(1).build());
    }

    /** A second-level reply's id, unique within its reply even after a deletion. */
    static String nextSubId(JsonObject reply) {
        reply.addProperty("subSeq", Math.max(num(reply, "subSeq"), reply.getAsJsonArray("topicSubReplys").size()) + 1);
        return reply.get("id").getAsString() + "-" + num(reply, "subSeq");
    }

    /** The one answered (the reply's author, or the second-level reply's) hears of the answer sub by user by (回复的评论). */
    static void answerNotice(ApiServer server, long by, JsonObject reply, JsonObject answered, JsonObject sub) {
        long to = num(answered.getAsJsonObject("user"), "id");
        JsonObject topic = find(server, "topics", str(reply, "topicId")), group = topic == null ? null : find(server, "groups", str(topic, "groupId"));
        if (standin.im.ImServer.current() != null && topic != null && to != 0 && to != by) { // the answered one hears of it (回复的评论)
            JsonObject extra = new JsonObject();
            for (String[] f : new String[][] {{"extType", "2"}, {"backId", str(sub, "id")}, {"topReplyId", str(reply, "id")}, {"backTopicId", str(topic, "id")},
                    {"groupId", str(topic, "groupId")}, {"groupName", group == null ? "" : str(group, "name")}, {"userName", str(sub.getAsJsonObject("user"), "nickname")},
                    {"userImId", "1_" + by}, {"userId", String.valueOf(by)}, {"userIcon", str(sub.getAsJsonObject("user"), "facePicUrl")},
                    {"backMsg", str(sub, "content")}, {"beReplyMsg", str(answered, "content")}, {"backTopicName", str(topic, "name")}, {"backPic", ""}, {"backType", "0"}}) {
                extra.addProperty(f[0], f[1]);
            }
            tell(2025748358L, to, str(sub, "content"), extra);
        }
    }

    /** The reply's pictures as its notice lists them: each address followed by a comma. */
    private static String pics(JsonObject reply) {
        StringBuilder pics = new StringBuilder();
        for (JsonElement e : reply.get("pics").isJsonArray() ? reply.getAsJsonArray("pics") : new JsonArray()) {
            pics.append(e.getAsString()).append(',');
        }
        return pics.toString();
    }

    /** A 群通知 of the given type about the circle from the user who acted (by) to the user it concerns, as the IM engine's GroupStatusHelper reads it. */
    private static void groupNotice(ApiServer server, JsonObject group, long by, long to, String type, String text) {
        if (standin.im.ImServer.current() != null) {
            JsonObject actor = publicUser(findUser(server, by)), extra = new JsonObject();
            for (String[] f : new String[][] {{"type", type}, {"groupId", str(group, "id")}, {"groupName", str(group, "name")}, {"groupIcon", str(group, "icon")},
                    {"userId", String.valueOf(by)}, {"userName", str(actor, "nickname")}, {"userIcon", str(actor, "facePicUrl")}, {"msg", ""}}) {
                extra.addProperty(f[0], f[1]);
            }
            tell(3637479158L, to, str(actor, "nickname") + text + str(group, "name"), extra);
        }
    }

    private static Object mark(ApiServer server, ApiServer.Request request, String topicId, String field, boolean on) {
        JsonObject topic = find(server, "0".equals(request.param("type")) ? "shops" : "topics", topicId); // type 0: a shop
        if (topic == null || bool(topic, "deleted")) {
            return error(403, "2", "话题已删除");
        }
        long me = user(request);
        synchronized (server.state) {
            if (!topic.has(field)) {
                topic.add(field, new JsonArray());
            }
            JsonArray users = topic.getAsJsonArray(field);
            boolean present = false;
            for (JsonElement e : users) {
                present |= e.getAsLong() == me;
            }
            if (on && !present) {
                users.add(me);
            } else if (!on && present) {
                JsonArray kept = new JsonArray();
                for (JsonElement e : users) {
                    if (e.getAsLong() != me) {
                        kept.add(e);
                    }
                }
                topic.add(field, kept);
            }
        }
        return ok(new JsonObject());
    }

    /** How many users collected the shop (state.shopCollections, user to shop ids). */
    static int collectors(ApiServer server, long shopId) {
        int count = 0;
        if (server.state.has("shopCollections")) {
            for (java.util.Map.Entry<String, JsonElement> e : server.state.getAsJsonObject("shopCollections").entrySet()) {
                for (JsonElement id : e.getValue().getAsJsonArray()) {
                    count += id.getAsLong() == shopId ? 1 : 0;
                }
            }
        }
        return count;
    }

    /** A product of the state, or else a collected one (state favoriteGoods) with its shop; null when none has the id. */
    private static JsonObject product(ApiServer server, String id) {
        JsonObject product = find(server, "products", id);
        for (JsonObject favorite : list(server, "favoriteGoods")) {
            if (product == null && str(favorite.getAsJsonObject("item"), "id").equals(id)) {
                product = favorite.getAsJsonObject("item").deepCopy();
                product.addProperty("shopId", num(favorite, "shopId"));
            }
        }
        return product;
    }

    /** An uploaded picture as the topic pages read it: its address, with its width and height when the upload was an image. */
    private static JsonObject picture(ApiServer server, String url) {
        JsonObject picture = new JsonObject();
        picture.addProperty("url", url);
        for (JsonObject stored : server.state.has("pictures") ? list(server, "pictures") : new ArrayList<JsonObject>()) {
            if (url.equals(str(stored, "url")) && stored.has("width")) {
                picture.add("width", stored.get("width"));
                picture.add("height", stored.get("height"));
            }
        }
        return picture;
    }

    /** A new topic's parts as its detail reads them: a picture's address, a product's or shop's stored details. */
    private static JsonArray components(ApiServer server, JsonArray sent) {
        JsonArray out = new JsonArray();
        for (JsonElement e : sent) {
            JsonObject part = e.getAsJsonObject().deepCopy();
            if ("image".equals(str(part, "type"))) {
                part.add("picture", picture(server, str(part, "url")));
            }
            JsonObject product = "item".equals(str(part, "type")) ? product(server, str(part, "id")) : null;
            if (product != null) {
                JsonObject item = new JsonObject();
                item.addProperty("id", num(product, "id"));
                item.addProperty("name", str(product, "name"));
                item.addProperty("mainImage", str(product, "mainImage"));
                item.addProperty("shopId", num(product, "shopId"));
                item.addProperty("salePrice", num(product, "salePrice"));
                JsonObject rebate = new JsonObject();
                rebate.addProperty("refRebateMoney", num(product, "rebate"));
                item.add("rebateSummary", rebate);
                part.add("item", item);
                part.addProperty("shopId", num(product, "shopId"));
            }
            JsonObject shop = "shop".equals(str(part, "type")) ? find(server, "shops", str(part, "id")) : null;
            if (shop != null) {
                JsonObject view = new JsonObject();
                view.addProperty("id", num(shop, "id"));
                view.addProperty("name", str(shop, "name"));
                view.addProperty("icon", str(shop, "icon"));
                JsonObject quantity = new JsonObject();
                quantity.addProperty("quantity", collectors(server, num(shop, "id")));
                view.add("shopCollectionQuantity", quantity);
                part.add("shop", view);
            }
            out.add(part);
        }
        return out;
    }

    /** A circle as lists show it: without its member lists, with its topic count. */
    private static JsonObject groupView(ApiServer server, JsonObject group) {
        JsonObject view = group.deepCopy();
        view.remove("members");
        view.remove("applicants");
        view.addProperty("topicQuantity", topicsOf(server, str(group, "id")).size());
        view.addProperty("groupCategoryName", group.has("category") ? str(group.getAsJsonObject("category"), "name") : "");
        return view;
    }

    private static boolean contains(JsonObject o, String field, long id) {
        if (o.has(field)) {
            for (JsonElement e : o.getAsJsonArray(field)) {
                if (e.getAsLong() == id) {
                    return true;
                }
            }
        }
        return false;
    }

    private static JsonObject like(ApiServer server, JsonObject topic, long me) {
        JsonArray likedBy = topic.has("likedBy") ? topic.getAsJsonArray("likedBy") : new JsonArray();
        JsonArray users = new JsonArray();
        boolean liked = false;
        for (JsonElement e : likedBy) {
            liked |= e.getAsLong() == me;
            JsonObject item = new JsonObject(); // each as {user}, as FavourEntity's UserListEntity reads it
            item.add("user", publicUser(findUser(server, e.getAsLong())));
            users.add(item);
        }
        JsonObject like = new JsonObject();
        like.addProperty("like", liked);
        like.addProperty("userQuantity", likedBy.size());
        like.add("users", users);
        return like;
    }

    private static JsonArray topicsView(ApiServer server, List<JsonObject> topics, long me) {
        JsonArray out = new JsonArray();
        for (JsonObject topic : topics) {
            out.add(topicView(server, topic, me));
        }
        return out;
    }

    /** The topic as the app reads it: its group, like state, collection and reply counts. */
    static JsonObject topicView(ApiServer server, JsonObject topic, long me) {
        JsonObject view = topic.deepCopy();
        view.remove("likedBy");
        view.remove("collectedBy");
        view.addProperty("topicId", str(topic, "id"));
        // the recommend sections show a topic by its title
        view.addProperty("dataTitle", str(topic, "name"));
        view.add("like", like(server, topic, me));
        JsonArray collectedBy = topic.has("collectedBy") ? topic.getAsJsonArray("collectedBy") : new JsonArray();
        boolean collected = false;
        for (JsonElement e : collectedBy) {
            collected |= e.getAsLong() == me;
        }
        JsonObject userCollection = new JsonObject();
        userCollection.addProperty("result", collected);
        view.add("userCollection", userCollection);
        view.addProperty("collectionQuantity", collectedBy.size());
        view.addProperty("topicCollectionQuantity", collectedBy.size());
        List<JsonObject> replies = repliesOf(server, str(topic, "id"));
        int subs = 0;
        for (JsonObject reply : replies) {
            subs += reply.getAsJsonArray("topicSubReplys").size();
        }
        view.addProperty("replyQuantity", replies.size());
        view.addProperty("subReplyQuantity", subs);
        JsonObject group = find(server, "groups", str(topic, "groupId"));
        if (group != null) {
            view.add("group", group.deepCopy());
        }
        return view;
    }

    private static List<JsonObject> visibleTopics(ApiServer server) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject topic : list(server, "topics")) {
            if (!bool(topic, "deleted")) {
                out.add(topic);
            }
        }
        return out;
    }

    private static List<JsonObject> topicsOf(ApiServer server, String groupId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject topic : visibleTopics(server)) {
            if (groupId != null && groupId.equals(str(topic, "groupId"))) {
                out.add(topic);
            }
        }
        return out;
    }

    private static List<JsonObject> repliesOf(ApiServer server, String topicId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject reply : list(server, "topicReplys")) {
            if (topicId != null && topicId.equals(str(reply, "topicId"))) {
                out.add(reply);
            }
        }
        return out;
    }

    private static long user(ApiServer.Request request) {
        return request.userId;
    }

    private static JsonObject findUser(ApiServer server, long id) {
        for (JsonObject user : list(server, "users")) {
            if (num(user, "id") == id) {
                return user;
            }
        }
        JsonObject anonymous = new JsonObject();
        anonymous.addProperty("id", id);
        anonymous.addProperty("nickname", "");
        return anonymous;
    }

    private static JsonObject publicUser(JsonObject user) {
        JsonObject out = new JsonObject();
        out.addProperty("id", num(user, "id"));
        out.addProperty("nickname", str(user, "nickname"));
        out.addProperty("facePicUrl", str(user, "facePicUrl"));
        return out;
    }

    private static String nextId(ApiServer server, String name) {
        long max = 0;
        for (JsonObject o : list(server, name)) {
            max = Math.max(max, parse(str(o, "id"), 0));
        }
        return String.valueOf(max + 1);
    }

    private static JsonObject find(ApiServer server, String name, String id) {
        if (id == null) {
            return null;
        }
        for (JsonObject o : list(server, name)) {
            if (id.equals(str(o, "id"))) {
                return o;
            }
        }
        return null;
    }

    private static JsonArray array(ApiServer server, String name) {
        if (!server.state.has(name)) {
            server.state.add(name, new JsonArray());
        }
        return server.state.getAsJsonArray(name);
    }

    private static List<JsonObject> list(ApiServer server, String name) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (server.state) {
            for (JsonElement e : array(server, name)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** A reply's answers as the topic page lists them, with the topic's and the circle's creators (who may
     * delete them, besides their authors). */
    private static JsonArray answers(ApiServer server, JsonObject reply) {
        JsonArray subs = reply.getAsJsonArray("topicSubReplys").deepCopy();
        JsonObject topic = find(server, "topics", str(reply, "topicId"));
        JsonObject group = topic == null ? null : find(server, "groups", str(topic, "groupId"));
        for (JsonElement sub : subs) {
            sub.getAsJsonObject().addProperty("topicCreatorId", topic == null ? 0 : num(topic.getAsJsonObject("user"), "id"));
            sub.getAsJsonObject().addProperty("groupCreatorId", group == null ? 0 : num(group, "createrId"));
        }
        return subs;
    }

    private static JsonArray copy(List<JsonObject> objects) {
        JsonArray out = new JsonArray();
        for (JsonObject o : objects) {
            out.add(o.deepCopy());
        }
        return out;
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static JsonObject done() {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("success", true);
        return answer;
    }

    /** The name of a second-level category of the tree, "" when none has that id. */
    private static String categoryName(ApiServer server, String id) {
        for (JsonElement root : server.state.getAsJsonArray("groupCategories")) {
            for (JsonElement child : root.getAsJsonObject().getAsJsonArray("children")) {
                if (str(child.getAsJsonObject(), "id").equals(id)) {
                    return str(child.getAsJsonObject(), "name");
                }
            }
        }
        return "";
    }

    private static JsonObject peas(JsonArray peas) {
        JsonObject o = new JsonObject();
        o.add("peas", peas);
        return o;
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

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static long num(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsLong() : 0;
    }

    private static boolean bool(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() && o.get(name).getAsBoolean();
    }

    private static long parse(String value, long fallback) {
        try {
            return value == null ? fallback : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
