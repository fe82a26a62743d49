// Stands in for the social and content endpoints of the app's server (ApiService): follows and fans,
// blacklist, shows (circles) with their comments and likes, received-message counts, nearby people,
// shows and goods with the distance from the caller's location, goods releases (member level > 0),
// reports, data points, uploads served back from this server, system messages, the home panel,
// web page ids (dynamic/url), the update check and novels. Lists that no endpoint creates come from
// data.json. Distances are metres from the location the request gives, else the caller's last one.
package appserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static appserver.AppServer.ApiError;
import static appserver.AppServer.Req;
import static appserver.AppServer.m;
import static appserver.AppServer.ok;
import static appserver.AppServer.str;

final class Social {
    // received-message kinds (com/msg/get entityType), and com/add actions
    static final int COMMENT = 1, LIKE = 2, UNLIKE = 3, FOLLOW = 4, UNFOLLOW = 5;

    private Social() {
    }

    static void register(final AppServer s) {
        // ---- follows, fans, blacklist ----
        s.routes.put("com/add", r -> {
            Map<String, Object> me = r.user();
            String uid = (String) me.get("access_uid");
            int action = r.i("entityType", 0);
            String target = r.s("entityId");
            Map<String, Object> answer = m("entityId", target, "success", "成功");   // NearbyModel.togglePraise reads these
            if (action == FOLLOW || action == UNFOLLOW) {
                Map<String, Object> other = s.users.get(target);
                if (other == null || target.equals(uid)) {
                    throw new ApiError(1, "用户不存在");
                }
                follow(s, r, uid, target, action == FOLLOW);
            } else if (action == LIKE || action == UNLIKE) {
                Map<String, Object> item = r.i("objectType", 2) == 2 ? find(s, "shows", target) : find(s, "goods", target);
                like(s, uid, item, action == LIKE);
                answer.put("isLiked", action == LIKE ? "Y" : "N");
                answer.put("totalLikes", likes(item).size());
            } else if (action == COMMENT) {
                comment(s, uid, find(s, "shows", target), r.s("content"), r.s("replyUserId"), null);
            } else {
                throw new ApiError(1, "未知的操作");
            }
            return ok(answer);
        });
        s.routes.put("follow/add", r -> followRoute(s, r, true));
        s.routes.put("follow/cancel", r -> followRoute(s, r, false));
        s.routes.put("nearby/follow/count", r -> {
            String uid = (String) r.user().get("access_uid");
            int proxyees = 0;
            for (Map<String, Object> u : s.users.values()) {
                proxyees += uid.equals(u.get("proxyeeId")) ? 1 : 0;
            }
            return ok(m("myFollowCount", following(s, uid).size(), "followMeCount", fans(s, uid).size(),
                    "proxyeesCount", proxyees));
        });
        s.routes.put("nearby/follow/list", r -> {
            Map<String, Object> me = r.user();
            return ok(AppServer.page(r, cards(s, r, me, following(s, (String) me.get("access_uid")))));
        });
        s.routes.put("follow/getFollowers", r -> {
            Map<String, Object> me = r.user();
            return ok(AppServer.page(r, cards(s, r, me, fans(s, (String) me.get("access_uid")))));
        });
        s.routes.put("follow/getFollowees", r -> {
            Map<String, Object> me = r.user();
            return ok(AppServer.page(r, cards(s, r, me, following(s, (String) me.get("access_uid")))));
        });
        s.routes.put("user/proxy/list", r -> {
            Map<String, Object> me = r.user();
            List<String> ids = new ArrayList<>();
            for (Map<String, Object> u : s.users.values()) {
                if (me.get("access_uid").equals(u.get("proxyeeId"))) {
                    ids.add((String) u.get("access_uid"));
                }
            }
            return ok(AppServer.page(r, cards(s, r, me, ids)));
        });
        s.routes.put("blackList/add", r -> {
            String uid = (String) r.user().get("access_uid");
            String other = r.s("userId");
            if (!s.users.containsKey(other) || other.equals(uid)) {
                throw new ApiError(1, "用户不存在");
            }
            if (!blacklist(s, uid).contains(other)) {
                s.table("blacks").add(m("userId", uid, "blackId", other, "createTime", AppServer.now()));
            }
            return ok(null);
        });
        s.routes.put("blackList/cancle", r -> {
            String uid = (String) r.user().get("access_uid");
            String other = r.s("userId");
            if (!s.table("blacks").removeIf(b -> uid.equals(b.get("userId")) && other.equals(b.get("blackId")))) {
                throw new ApiError(1, "该用户不在黑名单中");
            }
            return ok(null);
        });
        s.routes.put("blackList/getBlackList", r -> {
            Map<String, Object> me = r.user();
            List<Map<String, Object>> blocked = cards(s, r, me, blacklist(s, (String) me.get("access_uid")));
            for (Map<String, Object> c : blocked) {
                c.put("name", c.get("username"));   // MyBlackListActivity reads image, name, userId
            }
            return ok(AppServer.page(r, blocked));
        });

        // ---- users ----
        s.routes.put("userInfo/hotInfo", r -> {
            Map<String, Object> me = r.user();
            List<String> ids = new ArrayList<>(s.users.keySet());
            ids.remove(me.get("access_uid"));
            ids.sort(Comparator.comparingInt((String id) -> -fans(s, id).size()));
            return ok(AppServer.page(r, cards(s, r, me, visible(s, (String) me.get("access_uid"), ids))));
        });
        s.routes.put("userInfo/search_byname", r -> {
            Map<String, Object> me = r.user();
            String name = r.any("name", "username");
            List<String> ids = new ArrayList<>();
            for (Map<String, Object> u : s.users.values()) {
                if (!name.isEmpty() && str(u.get("username")).contains(name)) {
                    ids.add((String) u.get("access_uid"));
                }
            }
            List<Map<String, Object>> found = cards(s, r, me, visible(s, (String) me.get("access_uid"), ids));
            for (Map<String, Object> c : found) {
                c.put("name", c.get("username"));      // SearchActivity reads image, name and userId
            }
            return ok(found);
        });
        s.routes.put("userInfo/search_byId", r -> ok(card(s, r, r.user(), userArg(s, r))));
        s.routes.put("storekeeper/info", r -> ok(card(s, r, r.user(), userArg(s, r))));
        s.routes.put("storekeeper/search", r -> {
            Map<String, Object> me = r.user();
            List<Map<String, Object>> people = nearby(s, r, me, new ArrayList<>(s.users.keySet()));
            // FilterActivity's sex (0 woman, 1 man, 2 any) and age range (ages that are known)
            people.removeIf(p -> (r.s("sex").equals("0") || r.s("sex").equals("1")) && !r.s("sex").equals(p.get("sex"))
                    || (Integer) p.get("age") > 0 && ((Integer) p.get("age") < r.i("minAge", 0) || (Integer) p.get("age") > r.i("maxAge", 200)));
            return ok(AppServer.page(r, people));
        });
        s.routes.put("nearby/user", r -> {
            Map<String, Object> me = r.user();
            List<Map<String, Object>> people = nearby(s, r, me, new ArrayList<>(s.users.keySet()));
            people.removeIf(p -> !r.s("sex").isEmpty() && !r.s("sex").equals(p.get("sex")));
            return ok(AppServer.page(r, people));
        });

        // ---- shows (circles), comments and likes ----
        s.routes.put("nearby/circle/publish", r -> {
            Map<String, Object> me = r.user();
            List<String> images = strings(r.body.containsKey("image") ? r.body.get("image") : r.body.get("productIcon"));
            if (r.s("content").isEmpty() && images.isEmpty()) {
                throw new ApiError(1, "内容不能为空");
            }
            s.table("shows").add(m("id", s.newId(), "userId", me.get("access_uid"), "content", r.s("content"), "image", images,
                    "longitude", r.s("longitude").isEmpty() ? me.get("longitude") : r.s("longitude"),
                    "latitude", r.s("latitude").isEmpty() ? me.get("latitude") : r.s("latitude"),
                    "createTime", AppServer.now(), "time", System.currentTimeMillis(),
                    "likes", new ArrayList<String>(), "comments", new ArrayList<Map<String, Object>>()));
            return ok(null);
        });
        s.routes.put("circlefriends/pullFeeds", r -> ownerShows(s, r));
        s.routes.put("circlefriends/list", r -> ownerShows(s, r));
        s.routes.put("circlefriends/detail", r -> {
            Map<String, Object> x = show(s, r, r.user(), find(s, "shows", r.any("entityId", "id")));
            x.put("createTime", x.get("time"));        // ShopKeeperShowInfo's createTime is read as a long
            return ok(x);
        });
        s.routes.put("circlefriends/delete", r -> {
            Map<String, Object> show = find(s, "shows", r.any("entityId", "id"));
            if (!show.get("userId").equals(r.user().get("access_uid"))) {
                throw new ApiError(1, "只能删除自己的动态");
            }
            s.table("shows").remove(show);
            s.table("notices").removeIf(n -> show.get("id").equals(n.get("entityId")));
            return ok(null);
        });
        s.routes.put("nearby/circle/list", r -> {
            Map<String, Object> me = r.user();
            String uid = (String) me.get("access_uid");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> show : s.table("shows")) {
                // sortType 3 (NearbyAttentionFragment): only the shows of the users the caller follows
                if (visible(s, uid, show.get("userId")) && within(r, me, show)
                        && (r.i("sortType", 0) != 3 || following(s, uid).contains(show.get("userId")))) {
                    list.add(show(s, r, me, show));
                }
            }
            sortByDistanceOrTime(r, list);
            if (r.i("sortType", 0) == 2) {          // hot (NearbyHotFragment): most liked first
                list.sort(Comparator.comparingInt(x -> -(Integer) x.get("likeTotal")));
            }
            return ok(AppServer.page(r, list));
        });
        s.routes.put("comment/add", r -> {
            // a reply names the show (showId) and the comment it answers (entityId): it goes under that comment
            Map<String, Object> show = find(s, "shows", r.any("showId", "entityId"));
            Map<String, Object> parent = null;
            for (Map<String, Object> c : (List<Map<String, Object>>) show.get("comments")) {
                parent = c.get("id").equals(r.s("entityId")) ? c : parent;
            }
            comment(s, (String) r.user().get("access_uid"), show, r.s("content"), parent == null ? "" : (String) parent.get("userid"), parent);
            return ok(null);
        });
        s.routes.put("like/upvote", r -> {
            String uid = (String) r.user().get("access_uid");
            Map<String, Object> show = find(s, "shows", r.any("entityId", "showId"));
            boolean liked = !likes(show).contains(uid);
            like(s, uid, show, liked);
            // ShopKeeperShowModel.togglePraise reads entityId and status (1 liked, 2 no longer liked)
            return ok(m("entityId", show.get("id"), "status", liked ? 1 : 2, "isLiked", liked ? "Y" : "N", "likeTotal", likes(show).size()));
        });
        s.routes.put("nearby/show/msg", r -> {
            String uid = (String) r.user().get("access_uid");
            int n = 0;
            for (Map<String, Object> show : s.table("shows")) {
                if (!uid.equals(show.get("userId")) && following(s, uid).contains(show.get("userId"))
                        && (Long) show.get("time") > lastRead(r.user(), "showsReadAt")) {
                    n++;
                }
            }
            return ok(n > 0 ? "Y" : "N");
        });

        // ---- received comments, likes and follows ----
        s.routes.put("com/msg/get", r -> received(s, r, r.user()));
        s.routes.put("com/msg/read", r -> {
            Map<String, Object> me = r.user();
            List<String> ids = strings(r.body.get("entityId"));
            for (Map<String, Object> n : notices(s, (String) me.get("access_uid"), r.i("entityType", 0))) {
                if (ids.isEmpty() || ids.contains(n.get("id")) || ids.contains(n.get("entityId"))) {
                    n.put("read", true);
                }
            }
            return received(s, r, me);
        });
        s.routes.put("com/msg/cl", r -> {
            String uid = (String) r.user().get("access_uid");
            s.table("notices").removeIf(n -> uid.equals(n.get("toUserId")));
            return ok(null);
        });
        s.routes.put("message/count", r -> {
            List<Map<String, Object>> unread = showNotices(s, r.user(), true);
            return ok(m("count", unread.size(), "image", unread.isEmpty() ? "" : unread.get(0).get("userImage")));
        });
        s.routes.put("message/getList", r -> {
            List<Map<String, Object>> list = showNotices(s, r.user(), false);
            for (Map<String, Object> n : notices(s, (String) r.user().get("access_uid"), 0)) {
                n.put("showRead", true);
            }
            return ok(AppServer.page(r, list));
        });
        s.routes.put("message/delete", r -> {
            String uid = (String) r.user().get("access_uid");
            s.table("notices").removeIf(n -> uid.equals(n.get("toUserId")) && (Integer) n.get("entityType") != FOLLOW);
            return ok(null);
        });
        s.routes.put("message/az", r -> {
            String uid = (String) r.user().get("access_uid");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : s.table("pushes")) {
                if (uid.equals(p.get("userId"))) {
                    out.add(m("msgContent", p.get("msgContent")));
                }
            }
            s.table("pushes").removeIf(p -> uid.equals(p.get("userId")));
            return ok(out);
        });
        s.routes.put("userInfo/isRead", r -> {
            Map<String, Object> me = r.user();
            Map<String, Object> d = Accounts.userData(s, me);
            boolean unread = false;
            for (Map<String, Object> n : notices(s, (String) me.get("access_uid"), 0)) {
                unread |= !Boolean.TRUE.equals(n.get("read"));
            }
            d.put("isRead", unread ? "N" : "Y");
            d.put("publishIsRead", showNotices(s, me, true).isEmpty() ? "Y" : "N");
            return ok(d);
        });

        // ---- system messages (from data.json, read state per user) ----
        s.routes.put("userInfo/sysMsg", r -> {
            Map<String, Object> me = r.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> msg : s.list("systemMessages")) {
                Map<String, Object> x = m();
                x.putAll(msg);
                x.put("id", ((Number) msg.get("id")).intValue());
                x.put("msgStatus", readSys(me).contains(str(msg.get("id"))) ? "Y" : "N");
                x.put("msgUrl", s.baseUrl() + "page/sysmsg-" + str(msg.get("id")));
                list.add(x);
            }
            return ok(AppServer.page(r, list));
        });
        s.routes.put("userInfo/msg/read", r -> {
            Map<String, Object> me = r.user();
            String id = r.any("id", "msgId");
            boolean known = false;
            for (Map<String, Object> msg : s.list("systemMessages")) {
                known |= str(msg.get("id")).equals(id);
            }
            if (!known) {
                throw new ApiError(1, "消息不存在");
            }
            if (!readSys(me).contains(id)) {
                readSys(me).add(id);
            }
            return m("code", 0, "msg", "成功", "data", null);  // SystemMsgDetailWebViewActivity reads "成功"
        });

        // ---- goods ----
        s.routes.put("storekeeper/publishProduct", r -> {
            Map<String, Object> me = memberForRelease(r);
            List<String> images = strings(r.body.get("productIcon"));
            addGoods(s, r, me, r.s("productName"), r.s("productDescription"), r.d("productPrice", -1), r.d("postFee", 0),
                    images, r.s("productCity"));
            return ok(null);
        });
        s.routes.put("nearby/publish", r -> {
            Map<String, Object> me = memberForRelease(r);
            List<String> images = strings(r.body.get("imageUrl"));
            Map<String, Object> g = addGoods(s, r, me, r.s("goodsName"), r.s("goodsDesc"), r.d("price", -1), r.d("postFee", 0),
                    images, r.s("cityName"));
            g.put("activityPrice", r.d("activityPrice", r.d("price", 0)));
            g.put("isNew", r.i("isNew", 0));
            g.put("stock", r.i("stock", 1));
            g.put("firstClassifyName", r.s("firstClassifyName"));
            g.put("secondClassifyName", r.s("secondClassifyName"));
            for (Map<String, Object> c : s.list("releaseClassifys")) {
                if (str(c.get("firstName")).equals(r.s("firstClassifyName"))) {
                    g.put("firstClassifyId", str(c.get("classifyId")));
                }
            }
            return ok(null);
        });
        s.routes.put("nearby/selling", r -> {
            Map<String, Object> me = r.user();
            String uid = (String) me.get("access_uid");
            String classify = r.any("classifyId", "classify");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> g : s.table("goods")) {
                // type 4 is the store page (NearbySellingStoreFragment): all classifies
                if (visible(s, uid, g.get("userId")) && within(r, me, g) && (r.i("type", 0) == 4
                        || classify.isEmpty() || classify.equals("0") || classify.equals(g.get("firstClassifyId")))) {
                    list.add(selling(s, r, me, g));
                }
            }
            sortByDistanceOrTime(r, list);
            return ok(m("sellings", AppServer.page(r, list)));
        });
        s.routes.put("nearby/classify", r -> ok(s.list("releaseClassifys")));
        s.routes.put("nearby/last/classify", r -> ok(m("classifys", s.list("nearbyClassifys"))));

        // ---- reports, data points, uploads ----
        s.routes.put("accusation/create", r -> {
            Map<String, Object> me = r.user();
            if (r.s("accusedId").isEmpty() || r.s("type").isEmpty()) {
                throw new ApiError(1, "请选择举报对象和类型");
            }
            Map<String, Object> rep = m("id", s.newId(), "accuserId", me.get("access_uid"), "createTime", AppServer.now());
            rep.putAll(r.body);
            rep.put("accuserId", me.get("access_uid"));
            s.table("reports").add(rep);
            return ok(null);
        });
        s.routes.put("point/analysis", r -> {
            Map<String, Object> p = m("time", AppServer.now());
            p.putAll(r.body);
            s.table("points").add(p);
            return ok(null);
        });
        s.routes.put("common/upload", r -> {
            // no user needed: the register page uploads the avatar before the account exists
            List<String> urls = new ArrayList<>();
            for (Object[] part : multipart(r)) {
                String id = s.newId() + "-" + ((String) part[1]).replaceAll("[^A-Za-z0-9._-]", "_");
                s.files.put(id, new Object[]{part[0], part[2]});
                urls.add(s.baseUrl() + "files/" + id);
            }
            if (urls.isEmpty()) {
                throw new ApiError(1, "没有文件");
            }
            return ok(urls);
        });

        // ---- panel, pages, update, red envelope, novels (data.json) ----
        s.routes.put("panel/indexn", r -> {
            r.user();
            return withBase(s, ok(s.list("homePanels")));
        });
        s.routes.put("panel/msg", r -> {
            r.user();
            List<Map<String, Object>> out = new ArrayList<>();
            List<Map<String, Object>> asked = s.list("panelMessages");
            Object info = r.body.get("msgInfo");
            for (Object o : info instanceof List ? (List<?>) info : new ArrayList<>()) {
                Map<?, ?> q = (Map<?, ?>) o;
                List<Map<String, Object>> content = new ArrayList<>();
                for (Map<String, Object> msg : asked) {
                    if (str(msg.get("pannelId")).equals(str(q.get("pannelId")))
                            && num(msg.get("msgId")) > num(q.get("lastMsgId"))) {
                        content.add(msg);
                    }
                }
                out.add(m("pannelId", str(q.get("pannelId")), "content", content));
            }
            return withBase(s, ok(out));
        });
        s.routes.put("dispatch/get", r -> {
            r.user();
            for (Map<String, Object> p : s.list("homePanels")) {
                if (str(p.get("sourceUrlId")).equals(r.s("sourceUrlId")) || str(p.get("id")).equals(r.s("homeId"))) {
                    return withBase(s, ok(m("dispatchUrl", p.get("homeUrl"), "disName", r.s("disName").isEmpty() ? p.get("name") : r.s("disName"),
                            "disDesc", r.s("disDesc").isEmpty() ? p.get("message") : r.s("disDesc"), "disImage", r.s("disImage"))));
                }
            }
            throw new ApiError(1, "页面不存在");
        });
        s.routes.put("dynamic/url", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : s.list("pages")) {
                out.add(m("id", ((Number) p.get("id")).intValue(), "jumpUrl", s.baseUrl() + "page/" + str(p.get("id"))));
            }
            return ok(out);
        });
        s.routes.put("app/update", r -> {
            Map<String, Object> latest = (Map<String, Object>) s.data.get("update");
            // the package behind the download URL: a small file that is no APK signed like the app
            s.files.putIfAbsent(str(latest.get("file")), new Object[]{"application/vnd.android.package-archive",
                    ("zjdd update " + latest.get("version")).getBytes(StandardCharsets.UTF_8)});
            boolean current = compareVersions(r.s("version"), str(latest.get("version"))) >= 0;
            return ok(m("isUpdate", current ? 1 : 0, "version", latest.get("version"), "updateContent", latest.get("updateContent"),
                    "downloadUrl", s.baseUrl() + "files/" + latest.get("file")));
        });
        s.routes.put("dynamic/red", r -> {
            String tel = r.body.isEmpty() ? r.text.replace("\"", "") : r.any("tel", "telphone", "phone");
            // logged out the app names no phone: the offer is for whoever registers next
            Map<String, Object> u = Accounts.byField(s, "tel", tel);
            if (u == null && !tel.isEmpty()) {
                throw new ApiError(1, "该手机号未注册");
            }
            return ok(s.data.get("registerRedEnvelope"));
        });
        s.routes.put("book_info/detail", r -> {
            Map<String, Object> book = book(s, r.any("id", "bookId"));
            Map<String, Object> d = m();
            d.putAll(book);
            d.remove("chapters");
            return ok(d);
        });
        s.routes.put("book_content/catalog", r -> {
            Map<String, Object> book = book(s, r.any("bookId", "id"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : chapters(book)) {
                list.add(m("id", ((Number) c.get("id")).intValue(), "chapterNum", ((Number) c.get("chapterNum")).intValue(),
                        "chapterName", c.get("chapterName"), "bookId", book.get("id")));
            }
            return ok(m("chapterSize", list.size(), "bookChapterModelList", list));
        });
        s.routes.put("book_content/chapter", r -> {
            Map<String, Object> book = book(s, r.any("id", "bookId"));
            for (Map<String, Object> c : chapters(book)) {
                if (num(c.get("chapterNum")) == r.i("chapterNum", 1)) {
                    return ok(m("id", str(c.get("id")), "chapterNum", ((Number) c.get("chapterNum")).intValue(),
                            "chapterName", c.get("chapterName"), "bookId", book.get("id"), "chapterContent", java.util.Base64.getEncoder()
                            .encodeToString(str(c.get("chapterContent")).getBytes(StandardCharsets.UTF_8))));
                }
            }
            throw new ApiError(1, "章节不存在");
        });
    }

    // ---- follows ----

    /** follow/add, follow/cancel: the body names the user ({"userId":..} or the bare id). */
    private static Object followRoute(AppServer s, Req r, boolean on) {
        String uid = (String) r.user().get("access_uid");
        String target = r.body.isEmpty() ? r.text.replace("\"", "") : r.any("userId", "followUserId", "id");
        if (!s.users.containsKey(target) || target.equals(uid)) {
            throw new ApiError(1, "用户不存在");
        }
        follow(s, r, uid, target, on);
        return ok(null);
    }

    private static void follow(AppServer s, Req r, String uid, String target, boolean on) {
        boolean was = following(s, uid).contains(target);
        if (on && !was) {
            if (blacklist(s, target).contains(uid)) {
                throw new ApiError(1, "对方已将你拉黑");
            }
            s.table("follows").add(m("from", uid, "to", target, "createTime", AppServer.now()));
            notice(s, target, uid, FOLLOW, uid, "关注了你");
        } else if (!on && was) {
            s.table("follows").removeIf(f -> uid.equals(f.get("from")) && target.equals(f.get("to")));
        } else {
            throw new ApiError(1, on ? "已关注" : "未关注");
        }
    }

    static List<String> following(AppServer s, String uid) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> f : s.table("follows")) {
            if (uid.equals(f.get("from"))) {
                out.add((String) f.get("to"));
            }
        }
        return out;
    }

    static List<String> fans(AppServer s, String uid) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> f : s.table("follows")) {
            if (uid.equals(f.get("to"))) {
                out.add((String) f.get("from"));
            }
        }
        return out;
    }

    private static List<String> blacklist(AppServer s, String uid) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> b : s.table("blacks")) {
            if (uid.equals(b.get("userId"))) {
                out.add((String) b.get("blackId"));
            }
        }
        return out;
    }

    /** Neither user has blacklisted the other. */
    private static boolean visible(AppServer s, String uid, Object other) {
        return !blacklist(s, uid).contains(other) && !blacklist(s, str(other)).contains(uid);
    }

    private static List<String> visible(AppServer s, String uid, List<String> ids) {
        List<String> out = new ArrayList<>();
        for (String id : ids) {
            if (visible(s, uid, id)) {
                out.add(id);
            }
        }
        return out;
    }

    /** Entries of a table whose userId is the user (orders only when paid). */
    static int count(AppServer s, String table, String uid) {
        int n = 0;
        for (Map<String, Object> e : s.table(table)) {
            n += uid.equals(e.get("userId")) && !"unpaid".equals(e.get("status")) ? 1 : 0;
        }
        return n;
    }

    // ---- user cards ----

    private static Map<String, Object> userArg(AppServer s, Req r) {
        String id = r.any("userId", "id");
        if (id.isEmpty() && r.body.isEmpty()) {
            id = r.text.replace("\"", "");
        }
        Map<String, Object> u = s.users.get(id);
        if (u == null || !visible(s, (String) r.user().get("access_uid"), id)) {
            throw new ApiError(1, "用户不存在");
        }
        return u;
    }

    private static List<Map<String, Object>> cards(AppServer s, Req r, Map<String, Object> me, List<String> ids) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : ids) {
            if (s.users.containsKey(id)) {
                out.add(card(s, r, me, s.users.get(id)));
            }
        }
        return out;
    }

    /** One user as the list beans read it (UserInfo, MyLikeUserInfo, NearbyPeople, ShopkeeperInfo). */
    private static Map<String, Object> card(AppServer s, Req r, Map<String, Object> me, Map<String, Object> u) {
        String uid = (String) u.get("access_uid");
        String myId = (String) me.get("access_uid");
        boolean followed = following(s, myId).contains(uid);
        List<String> showImages = new ArrayList<>(), goodsImages = new ArrayList<>();
        for (Map<String, Object> show : s.table("shows")) {
            if (uid.equals(show.get("userId"))) {
                showImages.addAll(strings(show.get("image")));
            }
        }
        for (Map<String, Object> g : s.table("goods")) {
            if (uid.equals(g.get("userId")) && !strings(g.get("images")).isEmpty()) {
                goodsImages.add(strings(g.get("images")).get(0));
            }
        }
        String since = "";
        for (Map<String, Object> f : s.table("follows")) {
            if (myId.equals(f.get("from")) && uid.equals(f.get("to"))) {
                since = str(f.get("createTime"));
            }
        }
        Map<String, Object> c = m("id", uid, "userId", uid, "followUserId", uid, "username", u.get("username"),
                "userName", u.get("username"), "image", u.get("image"), "sex", u.get("sex"),
                "age", Accounts.age((Long) u.get("birthTime")), "autograph", u.get("autograph"),
                "constellation", u.get("constellation"), "follow", followed ? 1 : 0, "isAttention", followed ? "Y" : "N",
                "attentionDate", since, "intervalTime", interval(u.get("locationTime")),
                "seller_images", portraits(u), "seller_goods", goodsImages, "seller_shows", showImages);
        Long metres = metres(r, me, u);
        if (metres != null) {
            c.put("distance", metres);
            c.put("units", "m");
            c.put("distanceSign", "m");
        }
        return c;
    }

    /** The user's portraits (userInfo/update portIds), else the head image: the user page's banner. */
    @SuppressWarnings("unchecked")
    private static List<String> portraits(Map<String, Object> u) {
        return u.get("portraits") != null ? (List<String>) u.get("portraits") : strings(u.get("image"));
    }

    /** Other users with a known location, nearest first, within the request's distance (km) if given. */
    private static List<Map<String, Object>> nearby(AppServer s, Req r, Map<String, Object> me, List<String> ids) {
        List<Map<String, Object>> out = new ArrayList<>();
        String myId = (String) me.get("access_uid");
        for (String id : ids) {
            Map<String, Object> u = s.users.get(id);
            if (!id.equals(myId) && visible(s, myId, id) && metres(r, me, u) != null && within(r, me, u)) {
                out.add(card(s, r, me, u));
            }
        }
        out.sort(Comparator.comparingLong(c -> (Long) c.get("distance")));
        return out;
    }

    // ---- location ----

    /** Metres from the request's location (else the caller's last one) to the item; null if unknown. */
    private static Long metres(Req r, Map<String, Object> me, Map<String, Object> item) {
        Object lng = r.s("longitude").isEmpty() ? me.get("longitude") : r.s("longitude");
        Object lat = r.s("latitude").isEmpty() ? me.get("latitude") : r.s("latitude");
        double km = AppServer.km(lng, lat, item.get("longitude"), item.get("latitude"));
        return km < 0 ? null : Math.round(km * 1000);
    }

    /** Inside the request's distance in km (no limit when not given). */
    private static boolean within(Req r, Map<String, Object> me, Map<String, Object> item) {
        double limit = r.d("distance", 0);
        Long metres = metres(r, me, item);
        return limit <= 0 || (metres != null && metres <= limit * 1000);
    }

    private static void sortByDistanceOrTime(Req r, List<Map<String, Object>> list) {
        if (r.i("sortType", 0) == 1 || !r.s("distance").isEmpty()) {
            list.sort(Comparator.comparingLong(x -> x.get("distance") == null ? Long.MAX_VALUE : (Long) x.get("distance")));
        } else {
            list.sort(Comparator.comparingLong(x -> -(Long) x.get("time")));
        }
    }

    private static String interval(Object time) {
        if (time == null) {
            return "";
        }
        long min = (System.currentTimeMillis() - (Long) time) / 60000;
        return min < 1 ? "刚刚" : min < 60 ? min + "分钟前" : min < 1440 ? (min / 60) + "小时前" : (min / 1440) + "天前";
    }

    // ---- shows ----

    private static Map<String, Object> find(AppServer s, String table, String id) {
        for (Map<String, Object> e : s.table(table)) {
            if (str(e.get("id")).equals(id)) {
                return e;
            }
        }
        throw new ApiError(1, "内容不存在或已删除");
    }

    @SuppressWarnings("unchecked")
    private static List<String> likes(Map<String, Object> item) {
        return (List<String>) item.get("likes");
    }

    private static void like(AppServer s, String uid, Map<String, Object> item, boolean on) {
        if (on == likes(item).contains(uid)) {
            throw new ApiError(1, on ? "已点赞" : "未点赞");
        }
        if (on) {
            likes(item).add(uid);
            notice(s, (String) item.get("userId"), uid, LIKE, (String) item.get("id"), "赞了你");
        } else {
            likes(item).remove(uid);
            s.table("notices").removeIf(n -> uid.equals(n.get("fromUserId")) && item.get("id").equals(n.get("entityId"))
                    && (Integer) n.get("entityType") == LIKE);
        }
    }

    @SuppressWarnings("unchecked")
    private static void comment(AppServer s, String uid, Map<String, Object> show, String content, String replyTo,
                                Map<String, Object> parent) {
        if (content.trim().isEmpty()) {
            throw new ApiError(1, "评论内容不能为空");
        }
        Map<String, Object> u = s.users.get(uid);
        if (parent != null && parent.get("chidren") == null) {
            parent.put("chidren", new ArrayList<Map<String, Object>>());    // CommentUser's replies
        }
        ((List<Map<String, Object>>) (parent == null ? show.get("comments") : parent.get("chidren"))).add(m("id", s.newId(),
                "entityId", show.get("id"), "userid", uid, "userImage", u.get("image"), "userName", u.get("username"),
                "createTime", String.valueOf(System.currentTimeMillis()), "content", content, "replyUserId", replyTo));
        notice(s, (String) show.get("userId"), uid, COMMENT, (String) show.get("id"), content);
        if (!replyTo.isEmpty() && !replyTo.equals(show.get("userId"))) {
            notice(s, replyTo, uid, COMMENT, (String) show.get("id"), content);
        }
    }

    /** A show as ShopKeeperShowInfo and NearbyDynamic read it. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> show(AppServer s, Req r, Map<String, Object> me, Map<String, Object> show) {
        Map<String, Object> owner = s.users.get(show.get("userId"));
        List<Map<String, Object>> likeVos = new ArrayList<>();
        for (String id : likes(show)) {
            likeVos.add(m("id", likeVos.size() + 1, "userId", id, "userName", s.users.get(id).get("username")));
        }
        boolean liked = likes(show).contains(me.get("access_uid"));
        Map<String, Object> x = m("id", show.get("id"), "circleId", show.get("id"), "userId", show.get("userId"),
                "userName", owner.get("username"), "userImage", owner.get("image"), "sex", owner.get("sex"),
                "age", str(Accounts.age((Long) owner.get("birthTime"))), "content", show.get("content"),
                "image", show.get("image"), "createTime", show.get("createTime"), "time", show.get("time"),
                "intervalTime", interval(show.get("time")), "likeVos", likeVos, "likeTotal", likeVos.size(),
                "commentVos", show.get("comments"), "praise", liked, "isLiked", liked ? "Y" : "N", "objectType", 2,
                "detailUrl", s.baseUrl() + "page/show-" + show.get("id"), "jumpUrl", s.baseUrl() + "page/show-" + show.get("id"),
                "circleDetail", s.baseUrl() + "page/show-" + show.get("id"),
                "autograph", owner.get("autograph"), "username", owner.get("username"),
                "seller_images", show.get("image"));
        Long metres = metres(r, me, show);
        if (metres != null) {
            x.put("distance", metres);
            x.put("units", "m");
        }
        return x;
    }

    /** The shows of the user the request names (userId), else the caller's, newest first. */
    private static Object ownerShows(AppServer s, Req r) {
        Map<String, Object> me = r.user();
        String owner = r.s("userId").isEmpty() ? (String) me.get("access_uid") : r.s("userId");
        if (!visible(s, (String) me.get("access_uid"), owner)) {
            throw new ApiError(1, "用户不存在");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> show : s.table("shows")) {
            if (owner.equals(show.get("userId"))) {
                Map<String, Object> x = show(s, r, me, show);
                x.put("createTime", show.get("time"));     // ItemData and ShopKeeperShowInfo read a long
                list.add(0, x);
            }
        }
        if (owner.equals(me.get("access_uid"))) {
            me.put("showsReadAt", System.currentTimeMillis());
        }
        return ok(AppServer.page(r, list));
    }

    private static long lastRead(Map<String, Object> u, String key) {
        return u.get(key) == null ? 0 : (Long) u.get(key);
    }

    // ---- received messages ----

    private static void notice(AppServer s, String to, String from, int type, String entityId, String content) {
        if (to.equals(from)) {
            return;
        }
        s.table("notices").add(m("id", s.newId(), "toUserId", to, "fromUserId", from, "entityType", type,
                "entityId", entityId, "content", content, "createTime", AppServer.now(), "time", System.currentTimeMillis(),
                "read", false, "showRead", false));
        Map<String, Object> u = s.users.get(from);
        s.table("pushes").add(m("userId", to, "msgContent", u.get("username") + " " + content));
    }

    private static List<Map<String, Object>> notices(AppServer s, String uid, int type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> n : s.table("notices")) {
            if (uid.equals(n.get("toUserId")) && (type == 0 || kind(n) == type)) {
                out.add(0, n);
            }
        }
        return out;
    }

    /**
     * The kind a received message is asked by and typed as: 1 like, 2 comment, 3 follow (CommentListActivity asks 2
     * for comments, ShowNewMessageAdapter shows 1 as a like).
     */
    private static int kind(Map<String, Object> n) {
        int t = (Integer) n.get("entityType");
        return t == FOLLOW ? 3 : t == LIKE ? 1 : 2;
    }

    /**
     * ReceiveMsgAndPraiseResponse.DataBean: totals and the page of the asked kind. unreadCount counts unread private
     * messages (MainActivity adds it to the others): chat runs over XMPP, so none are kept here.
     */
    private static Object received(AppServer s, Req r, Map<String, Object> me) {
        String uid = (String) me.get("access_uid");
        int type = r.i("entityType", 0);
        boolean unreadOnly = "Y".equalsIgnoreCase(r.s("getTotal"));
        int[] totals = new int[4];
        String[] last = new String[4];
        String lastUnread = null;
        List<Map<String, Object>> vos = new ArrayList<>();
        for (Map<String, Object> n : notices(s, uid, 0)) {
            int t = kind(n);
            boolean isRead = Boolean.TRUE.equals(n.get("read"));
            if (!isRead && lastUnread == null) {
                lastUnread = str(n.get("createTime"));
            }
            totals[t] += isRead ? 0 : 1;
            if (last[t] == null) {
                last[t] = str(n.get("createTime"));
            }
            if ((type == 0 || t == type) && !(unreadOnly && isRead)) {
                Map<String, Object> from = s.users.get(n.get("fromUserId"));
                Map<String, Object> show = null;
                for (Map<String, Object> x : s.table("shows")) {
                    show = x.get("id").equals(n.get("entityId")) ? x : show;
                }
                List<String> images = show == null ? new ArrayList<String>() : strings(show.get("image"));
                vos.add(m("id", n.get("id"), "userId", n.get("fromUserId"), "replyUserId", uid, "content", n.get("content"),
                        "entityId", n.get("entityId"), "circleImage", images.isEmpty() ? "" : images.get(0),
                        "entityDate", n.get("createTime"), "userName", from.get("username"), "userImage", from.get("image"),
                        "replyUserName", me.get("username"), "detailUrl", show == null ? "" : s.baseUrl() + "page/show-" + show.get("id"),
                        "isRead", isRead ? "Y" : "N"));
            }
        }
        return ok(m("totalComments", totals[2], "totalLikes", totals[1], "totalAttention", totals[3],
                "unreadCount", 0, "lastCommentDate", last[2], "lastLikeDate", last[1],
                "lastAttentDate", last[3], "lastUnreadDate", lastUnread,
                "vos", r.i("pageSize", 10) > 0 ? AppServer.page(r, vos) : new ArrayList<>()));
    }

    /** Comments and likes on the user's shows (ShowNewMessageList), newest first. */
    private static List<Map<String, Object>> showNotices(AppServer s, Map<String, Object> me, boolean unreadOnly) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> n : notices(s, (String) me.get("access_uid"), 0)) {
            if ((Integer) n.get("entityType") != FOLLOW && !(unreadOnly && Boolean.TRUE.equals(n.get("showRead")))) {
                Map<String, Object> from = s.users.get(n.get("fromUserId"));
                // ShowNewMessageAdapter: messageType 1 is a like, any other a comment; timeStamp in milliseconds
                out.add(m("entityId", n.get("entityId"), "messageType", (Integer) n.get("entityType") == LIKE ? 1 : 2,
                        "content", n.get("content"), "timeStamp", str(n.get("time")), "userName", from.get("username"),
                        "userImage", from.get("image")));
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static List<String> readSys(Map<String, Object> u) {
        if (!u.containsKey("sysRead")) {
            u.put("sysRead", new ArrayList<String>());
        }
        return (List<String>) u.get("sysRead");
    }

    // ---- goods ----

    /** The caller, who must be a member (level > 0) to release goods. */
    private static Map<String, Object> memberForRelease(Req r) {
        Map<String, Object> me = r.user();
        if (((Number) me.get("level")).intValue() <= 0) {
            throw new ApiError(2, "开通会员后才能发布商品");
        }
        return me;
    }

    private static Map<String, Object> addGoods(AppServer s, Req r, Map<String, Object> me, String name, String desc,
                                                double price, double postFee, List<String> images, String city) {
        if (name.isEmpty() || price < 0 || images.isEmpty()) {
            throw new ApiError(1, "请填写商品名称、价格和图片");
        }
        Map<String, Object> g = m("id", s.newId(), "userId", me.get("access_uid"), "goodsName", name, "goodsDesc", desc,
                "price", price, "postFee", postFee, "images", images, "city", city,
                "longitude", r.s("longitude").isEmpty() ? me.get("longitude") : r.s("longitude"),
                "latitude", r.s("latitude").isEmpty() ? me.get("latitude") : r.s("latitude"),
                "createTime", AppServer.now(), "time", System.currentTimeMillis(), "likes", new ArrayList<String>());
        s.table("goods").add(g);
        return g;
    }

    /** A goods item as NearbySelling reads it. */
    private static Map<String, Object> selling(AppServer s, Req r, Map<String, Object> me, Map<String, Object> g) {
        Map<String, Object> owner = s.users.get(g.get("userId"));
        Map<String, Object> x = m("userId", g.get("userId"), "userName", owner.get("username"), "userImage", owner.get("image"),
                "sex", owner.get("sex"), "age", str(Accounts.age((Long) owner.get("birthTime"))), "productId", g.get("id"),
                "goodsImageUrl", g.get("images"), "goodsName", g.get("goodsName"), "goodsDesc", g.get("goodsDesc"),
                "price", g.get("price"), "activityPrice", g.containsKey("activityPrice") ? g.get("activityPrice") : g.get("price"),
                "isNew", g.containsKey("isNew") ? g.get("isNew") : 0, "intervalTime", interval(g.get("time")),
                "firstClassifyId", g.get("firstClassifyId"), "productDetailUrl", s.baseUrl() + "page/goods-" + g.get("id"),
                "likeTotal", likes(g).size(), "isLiked", likes(g).contains(me.get("access_uid")) ? "Y" : "N",
                "objectType", 3, "time", g.get("time"));
        Long metres = metres(r, me, g);
        if (metres != null) {
            x.put("distance", metres);
            x.put("units", "m");
        }
        return x;
    }

    // ---- pages, uploads, novels ----

    /** page/<id> (a web page id), page/show-<id>, page/goods-<id>: {content type, bytes}. */
    static Object[] page(Req r) {
        AppServer s = r.srv;
        String id = r.path.substring("page/".length());
        String title = null, body = "";
        for (Map<String, Object> p : s.list("pages")) {
            if (str(p.get("id")).equals(id)) {
                title = str(p.get("title"));
                body = "<p>" + esc(str(p.get("description"))) + "</p>";
            }
        }
        for (Map<String, Object> msg : s.list("systemMessages")) {
            if (id.equals("sysmsg-" + str(msg.get("id")))) {
                title = str(msg.get("msgName"));
                body = "<p>" + esc(str(msg.get("msgTitle"))) + "</p>";
            }
        }
        if (title == null && (id.startsWith("show-") || id.startsWith("goods-"))) {
            boolean isShow = id.startsWith("show-");
            for (Map<String, Object> e : s.table(isShow ? "shows" : "goods")) {
                if (str(e.get("id")).equals(id.substring(id.indexOf('-') + 1))) {
                    title = isShow ? "动态" : str(e.get("goodsName"));
                    body = "<p>" + esc(str(e.get(isShow ? "content" : "goodsDesc"))) + "</p>";
                    for (String img : strings(e.get(isShow ? "image" : "images"))) {
                        body += "<img src=\"" + esc(img) + "\"/>";
                    }
                }
            }
        }
        if (title == null) {
            return null;
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
        return new Object[]{"text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8)};
    }

    /** The answer as JSON with {base} (in data.json links) replaced by this server's base URL. */
    private static String withBase(AppServer s, Object answer) {
        return AppServer.GSON.toJson(answer).replace("{base}", s.baseUrl());
    }

    private static String esc(String t) {
        return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The parts of a multipart/form-data body: {content type, file name, bytes}. */
    private static List<Object[]> multipart(Req r) {
        List<Object[]> parts = new ArrayList<>();
        int b = r.contentType.indexOf("boundary=");
        if (b < 0) {
            return parts;
        }
        byte[] boundary = ("--" + r.contentType.substring(b + 9).replace("\"", "").split(";")[0]).getBytes(StandardCharsets.ISO_8859_1);
        byte[] raw = r.raw;
        int pos = indexOf(raw, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length + 2;              // after boundary and CRLF
            int next = indexOf(raw, boundary, start);
            if (next < 0 || start >= raw.length) {
                break;
            }
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
                String name = head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                String type = head.toLowerCase().contains("content-type:")
                        ? head.replaceAll("(?is).*content-type:\\s*([^\\r\\n]+).*", "$1").trim() : "application/octet-stream";
                if (head.contains("filename=")) {
                    byte[] bytes = java.util.Arrays.copyOfRange(raw, headEnd + 4, next - 2);
                    parts.add(new Object[]{type, name.isEmpty() ? "file" : name, bytes});
                }
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] a, byte[] p, int from) {
        outer:
        for (int i = from; i <= a.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) {
                if (a[i + j] != p[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static Map<String, Object> book(AppServer s, String id) {
        for (Map<String, Object> b : s.list("novels")) {
            if (str(b.get("id")).equals(id)) {
                return b;
            }
        }
        throw new ApiError(1, "书籍不存在");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> chapters(Map<String, Object> book) {
        return (List<Map<String, Object>>) book.get("chapters");
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? (int) num(x[i]) : 0, i < y.length ? (int) num(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static double num(Object v) {
        try {
            return Double.parseDouble(str(v).replaceAll("[^0-9.\\-]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static List<String> strings(Object v) {
        List<String> out = new ArrayList<>();
        if (v instanceof List) {
            for (Object o : (List<?>) v) {
                out.add(str(o));
            }
        } else if (v != null && !str(v).isEmpty()) {
            out.add(str(v));
        }
        return out;
    }
}
