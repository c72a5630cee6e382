// Stand-in for the shop's HTTP API that the app calls: home page, notices, categories, goods
// search/detail/specs/reviews, areas, bank lists, app version and the HTML pages the app opens.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import shopserver.ShopServer.Req;
import shopserver.State.Category;
import shopserver.State.Common;
import shopserver.State.Eval;
import shopserver.State.Sku;

import static shopserver.ShopServer.beeFail;
import static shopserver.ShopServer.beeOk;
import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.o;
import static shopserver.ShopServer.ok;

final class Catalog {
    private final ShopServer srv;
    private final State st;

    Catalog(ShopServer srv) {
        this.srv = srv;
        this.st = srv.state;
        srv.act("index", "index", this::home);
        srv.act("index", "notice_list", this::noticeList);
        srv.act("index", "update_app", this::updateApp);
        srv.act("index", "public_bankList", this::publicBanks);
        srv.act("brand", "recommend_list", this::recommendList);
        srv.act("brand", "member_card_gift", this::memberCardGift);
        srv.act("goods_class", "getRootClass", this::rootClass);
        srv.act("goods_class", "getClassList", this::classList);
        srv.act("goods", "goods_list", this::goodsList);
        srv.act("goods", "goods_detail", this::goodsDetail);
        srv.act("goods", "getGoodsInfoBySpec", this::infoBySpec);
        srv.act("goods", "goods_evaluate", this::goodsEvaluate);
        srv.act("area", "area_list", this::areaList);
        srv.bee("/Apiuser/getArea", this::beeArea);
        srv.bee("/ApiOther/bankList", r -> beeOk(banks()));
        srv.bee("/ApiOther/noticeDetail", this::noticeDetail);
        srv.bee("/ApiOther/Service", r -> beeOk(st.seed.get("service_html").getAsString()));
        srv.bee("/ApiOther/about_us", r -> beeOk(st.seed.get("about_html").getAsString()));
        srv.bee("/ApiOther/join_us", r -> beeOk(st.seed.get("join_html").getAsString()));
        srv.bee("/ApiOther/setting", r -> beeOk(o("bank_fee", st.seed.get("cash_fee").getAsString())));
        srv.bee("/config", r -> beeOk(o("service_phone", st.seed.get("service_phone").getAsString(),
                "shop_name", st.seed.get("shop_name").getAsString())));
        srv.bee("/ApiOther/productsdetail", this::beeProduct);
        srv.bee("/ApiOther/productscomments", this::beeComments);
        srv.bee("/ApiOther/seller", this::beeSeller);
        srv.bee("/ApiOther/getProductsBysellerId", this::beeSellerGoods);
    }

    // ------------------------------------------------------------------ home

    private JsonObject home(Req r) {
        String special = r.s("special_id");
        JsonElement sections;
        if (special.isEmpty() && !r.p.containsKey("special_id")) {
            sections = st.seed.get("home");
        } else {
            sections = st.seed.getAsJsonObject("specials").get(special);
            if (sections == null) return fail("专题不存在");
        }
        return ok(absPics(sections.deepCopy()));
    }

    /** Picture paths inside home sections are shown as full URLs. */
    private JsonElement absPics(JsonElement e) {
        if (e.isJsonObject()) {
            for (String k : new ArrayList<>(e.getAsJsonObject().keySet())) {
                JsonElement v = e.getAsJsonObject().get(k);
                if (v.isJsonPrimitive() && v.getAsString().startsWith("/pic/")) {
                    e.getAsJsonObject().addProperty(k, srv.abs(v.getAsString()));
                } else {
                    absPics(v);
                }
            }
        } else if (e.isJsonArray()) {
            for (JsonElement v : e.getAsJsonArray()) absPics(v);
        }
        return e;
    }

    private JsonObject noticeList(Req r) {
        JsonArray a = new JsonArray();
        for (JsonElement e : st.seed.getAsJsonArray("notices")) {
            JsonObject n = e.getAsJsonObject();
            a.add(o("notice_id", n.get("id").getAsString(), "notice_title", n.get("title").getAsString(),
                    "notice_url", srv.url() + "/notice/" + n.get("id").getAsString() + ".html",
                    "notice_time", n.get("time").getAsString()));
        }
        return ok(a);
    }

    private JsonObject noticeDetail(Req r) {
        JsonObject n = notice(st, r.s("id"));
        if (n == null) return beeFail(101, "公告不存在");
        return beeOk(o("id", n.get("id").getAsString(), "title", n.get("title").getAsString(),
                "content", n.get("content").getAsString(), "time", n.get("time").getAsString()));
    }

    private static JsonObject notice(State st, String id) {
        for (JsonElement e : st.seed.getAsJsonArray("notices")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject updateApp(Req r) {
        return ok(o("mobile_apk", st.seed.get("app_apk").getAsString(),
                "mobile_apk_version", st.seed.get("app_version").getAsString()));
    }

    private JsonObject publicBanks(Req r) {
        JsonArray a = new JsonArray();
        for (JsonElement e : st.seed.getAsJsonArray("banks")) {
            JsonObject b = e.getAsJsonObject();
            a.add(o("bank_id", b.get("id").getAsString(), "bank_name", b.get("bankname").getAsString(),
                    "bank_logo", srv.abs(b.get("logo").getAsString())));
        }
        return ok(o("bank_list", a));
    }

    /** Bee bank list: logo is a path the app joins to IMG_URL. */
    private JsonArray banks() {
        return st.seed.getAsJsonArray("banks").deepCopy();
    }

    // ------------------------------------------------------------------ categories

    private JsonObject rootClass(Req r) {
        JsonArray a = new JsonArray();
        for (Category c : st.categories) {
            if (c.parent_id == 0) a.add(o("gc_id", c.gc_id, "gc_name", c.gc_name, "image", srv.abs(c.image)));
        }
        return ok(o("class_list", a));
    }

    private JsonObject classList(Req r) {
        int id = r.i("gc_id", 0);
        if (st.category(id) == null) return fail("分类不存在");
        JsonArray a = new JsonArray();
        for (Category c : st.categories) {
            if (c.parent_id == id) a.add(o("gc_id", c.gc_id, "gc_name", c.gc_name, "gc_image", srv.abs(c.image)));
        }
        return ok(o("class_list", a));
    }

    private JsonObject recommendList(Req r) {
        JsonArray a = new JsonArray();
        for (Common c : st.commons.values()) {
            if (!c.recommend) continue;
            Sku k = c.skus.get(0);
            JsonObject g = o("gc_id", c.gc_id, "goods_id", String.valueOf(k.goods_id), "goods_name", c.goods_name,
                    "goods_image", srv.abs(k.image), "goods_price", State.money(k.goods_price));
            beans(g, c);
            a.add(g);
        }
        return ok(o("good_list", a));
    }

    private JsonObject memberCardGift(Req r) {
        JsonArray a = new JsonArray();
        for (Common c : st.commons.values()) {
            if (c.gift) a.add(listItem(c));
        }
        return ok(o("goods_list", a));
    }

    // ------------------------------------------------------------------ goods

    /** golden_min_bean / golden_max_bean over the skus of a common. */
    private static void beans(JsonObject g, Common c) {
        BigDecimal min = null, max = null;
        for (Sku k : c.skus) {
            if (min == null || k.golden_bean.compareTo(min) < 0) min = k.golden_bean;
            if (max == null || k.golden_bean.compareTo(max) > 0) max = k.golden_bean;
        }
        g.addProperty("golden_min_bean", State.money(min));
        g.addProperty("golden_max_bean", State.money(max));
    }

    JsonObject listItem(Common c) {
        Sku k = c.skus.get(0);
        JsonObject g = o("goods_id", String.valueOf(k.goods_id), "goods_commonid", String.valueOf(c.goods_commonid),
                "goods_name", c.goods_name, "goods_jingle", c.goods_jingle, "goods_price", State.money(k.goods_price),
                "goods_marketprice", c.goods_marketprice, "goods_image_url", srv.abs(k.image),
                "goods_salenum", String.valueOf(salenum(c)), "store_id", String.valueOf(c.store_id),
                "store_name", st.stores.get(c.store_id).store_name, "is_virtual", String.valueOf(c.is_virtual));
        beans(g, c);
        return g;
    }

    int salenum(Common c) {
        int n = c.salenum;
        for (Sku k : c.skus) n += k.salenum;
        return n;
    }

    private JsonObject goodsList(Req r) {
        int gc = r.i("gc_id", -1);
        String keyword = r.s("keyword").toLowerCase();
        BigDecimal from = State.amount(r.s("price_from")), to = State.amount(r.s("price_to"));
        int area = r.i("area_id", 0);
        boolean own = r.i("own_shop", 0) == 1;
        Set<Integer> ci = new HashSet<>(r.ids("ci"));
        List<Common> list = new ArrayList<>();
        for (Common c : st.commons.values()) {
            if (gc > 0 && !inCategory(c, gc)) continue;
            if (!keyword.isEmpty() && !(c.goods_name.toLowerCase().contains(keyword)
                    || c.goods_jingle.toLowerCase().contains(keyword))) continue;
            BigDecimal price = c.skus.get(0).goods_price;
            if (from != null && from.signum() > 0 && price.compareTo(from) < 0) continue;
            if (to != null && to.signum() > 0 && price.compareTo(to) > 0) continue;
            if (area > 0 && st.stores.get(c.store_id).area_id != area) continue;
            if (own && !st.stores.get(c.store_id).is_own_shop) continue;
            if (!ci.isEmpty() && !hasAll(c.contract, ci)) continue;
            list.add(c);
        }
        final String key = r.s("key");
        final boolean asc = r.s("order").equals("1");
        Comparator<Common> cmp;
        if (key.equals("1")) cmp = Comparator.comparingInt(c -> c.addtime);
        else if (key.equals("2")) cmp = Comparator.comparingInt(c -> c.click);
        else if (key.equals("3")) cmp = Comparator.comparing(c -> c.skus.get(0).goods_price);
        else cmp = null;
        if (cmp != null) list.sort(asc ? cmp : cmp.reversed());
        // Pages only when asked for (the app's search sends no page parameter and shows the whole list).
        int size = r.i("page", 0);
        int total = size > 0 ? Math.max(1, (list.size() + size - 1) / size) : 1;
        if (size > 0) {
            int cur = Math.max(1, r.i("curpage", 1));
            list = Orders.page(list, cur, size);
        }
        JsonArray a = new JsonArray();
        for (Common c : list) a.add(listItem(c));
        JsonObject out = ok(o("goods_list", a));
        out.addProperty("page_total", total);
        out.addProperty("hasmore", size > 0 && r.i("curpage", 1) < total);
        return out;
    }

    private boolean inCategory(Common c, int gc) {
        if (c.gc_id == gc) return true;
        Category cat = st.category(c.gc_id);
        return cat != null && cat.parent_id == gc;
    }

    private static boolean hasAll(int[] have, Set<Integer> want) {
        Set<Integer> h = new HashSet<>();
        for (int i : have) h.add(i);
        return h.containsAll(want);
    }

    private JsonObject goodsDetail(Req r) {
        Sku k = st.skus.get(r.i("goods_id", 0));
        if (k == null) return fail("商品不存在");
        Common c = k.common;
        JsonObject info = o("goods_id", String.valueOf(k.goods_id), "goods_commonid", String.valueOf(c.goods_commonid),
                "goods_name", c.goods_name, "goods_jingle", c.goods_jingle, "goods_price", State.money(k.goods_price),
                "goods_promotion_price", State.money(k.goods_price), "goods_marketprice", c.goods_marketprice,
                "goods_salenum", String.valueOf(salenum(c)), "goods_storage", String.valueOf(k.goods_storage),
                "goods_spec_str", k.specStr(), "goods_url", srv.url() + "/goods_desc?goods_id=" + k.goods_id,
                "is_member_card", c.is_member_card, "is_virtual", String.valueOf(c.is_virtual), "gc_id", c.gc_id);
        beans(info, c);
        if (!c.specs.isEmpty()) {
            // Only goods with specs carry spec_style_list: the cart dialog treats its presence as "pick specs".
            info.add("spec_style_list", ShopServer.GSON.toJsonTree(c.specs));
        }
        StringBuilder images = new StringBuilder();
        for (String p : c.images) images.append(images.length() > 0 ? "," : "").append(srv.abs(p));
        JsonArray specImages = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (Sku s : c.skus) if (seen.add(s.image)) specImages.add(srv.abs(s.image));
        State.Store store = st.stores.get(c.store_id);
        JsonObject data = o("goods_info", info, "goods_image", images.toString(), "spec_image", specImages,
                "web_goods_url", srv.url() + "/goods_desc?goods_id=" + k.goods_id,
                "store_info", o("store_id", String.valueOf(store.store_id), "store_name", store.store_name,
                        "is_only", store.is_own_shop ? "0" : "1"),
                "goods_hair_info", o("area_name", areaName(store.area_id),
                        "if_store_cn", k.goods_storage > 0 ? "有货" : "无货", "content", "免运费"),
                "goods_evaluate_info", evalInfo(c), "goods_commend_list", commend(c));
        return ok(data);
    }

    private JsonObject evalInfo(Common c) {
        int all = 0, good = 0;
        for (Eval e : st.evals) {
            if (e.goods_commonid != c.goods_commonid) continue;
            all++;
            if (e.scores >= 4) good++;
        }
        return o("good_percent", (all == 0 ? 100 : good * 100 / all) + "%", "all", String.valueOf(all),
                "good", String.valueOf(good));
    }

    private JsonArray commend(Common self) {
        JsonArray a = new JsonArray();
        Category cat = st.category(self.gc_id);
        for (Common c : st.commons.values()) {
            if (c == self || a.size() >= 6) continue;
            Category cc = st.category(c.gc_id);
            if (cat != null && cc != null && cc.parent_id == cat.parent_id || c.recommend) {
                Sku k = c.skus.get(0);
                a.add(o("goods_id", String.valueOf(k.goods_id), "goods_name", c.goods_name,
                        "goods_price", State.money(k.goods_price), "goods_promotion_price", State.money(k.goods_price),
                        "goods_image_url", srv.abs(k.image)));
            }
        }
        return a;
    }

    private JsonObject infoBySpec(Req r) {
        Common c = st.commons.get(r.i("goods_commonid", 0));
        if (c == null) return fail("商品不存在");
        Set<Integer> chosen = new HashSet<>();
        try {
            for (String k : JsonParser.parseString(r.s("spec_list")).getAsJsonObject().keySet()) chosen.add(Integer.parseInt(k));
        } catch (RuntimeException e) {
            return fail("规格参数错误");
        }
        if (chosen.size() < c.specs.size()) return fail("请选择完整规格");
        for (Sku k : c.skus) {
            Set<Integer> have = new HashSet<>();
            for (int id : k.spec) have.add(id);
            if (have.equals(chosen)) {
                return ok(o("goods_info", o("goods_id", String.valueOf(k.goods_id), "goods_name", c.goods_name,
                        "goods_image", srv.abs(k.image), "goods_price", State.money(k.goods_price),
                        "goods_storage", String.valueOf(k.goods_storage), "goods_spec_str", k.specStr())));
            }
        }
        return fail("该规格的商品不存在");
    }

    private JsonObject goodsEvaluate(Req r) {
        Sku k = st.skus.get(r.i("goods_id", 0));
        if (k == null) return fail("商品不存在");
        String type = r.s("type");
        List<Eval> list = new ArrayList<>();
        for (Eval e : st.evals) {
            if (e.goods_commonid != k.common.goods_commonid) continue;
            if (type.equals("1") && e.scores < 4 || type.equals("2") && e.scores != 3 || type.equals("3") && e.scores > 2)
                continue;
            if (type.equals("4") || type.equals("5")) continue; // no review carries pictures or follow-ups
            list.add(e);
        }
        Collections.reverse(list);
        int size = Math.max(1, r.i("page", 10)), cur = Math.max(1, r.i("curpage", 1));
        int total = Math.max(1, (list.size() + size - 1) / size);
        JsonArray a = new JsonArray();
        for (Eval e : Orders.page(list, cur, size)) {
            a.add(o("geval_goodsid", String.valueOf(k.goods_id), "geval_goodsname", k.common.goods_name,
                    "geval_frommembername", e.member_name, "geval_scores", String.valueOf(e.scores),
                    "geval_content", e.content, "geval_explain", e.explain,
                    "geval_addtime", String.valueOf(e.addtime), "geval_addtime_date", State.date(e.addtime)));
        }
        JsonObject out = ok(o("goods_eval_list", a));
        out.addProperty("page_total", total);
        out.addProperty("hasmore", cur < total);
        return out;
    }

    // ------------------------------------------------------------------ areas

    private JsonObject area(int id) {
        for (JsonElement e : st.seed.getAsJsonArray("areas")) {
            if (e.getAsJsonObject().get("area_id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    String areaName(int id) {
        JsonObject a = area(id);
        return a == null ? "" : a.get("area_name").getAsString();
    }

    int areaParent(int id) {
        JsonObject a = area(id);
        return a == null ? -1 : a.get("parent_id").getAsInt();
    }

    private JsonArray areas(int parent, boolean bee) {
        JsonArray a = new JsonArray();
        for (JsonElement e : st.seed.getAsJsonArray("areas")) {
            JsonObject x = e.getAsJsonObject();
            if (x.get("parent_id").getAsInt() != parent) continue;
            a.add(bee ? o("id", x.get("area_id").getAsString(), "name", x.get("area_name").getAsString(),
                    "parent_id", String.valueOf(parent))
                    : o("area_id", x.get("area_id").getAsString(), "area_name", x.get("area_name").getAsString()));
        }
        return a;
    }

    private JsonObject areaList(Req r) {
        return ok(o("area_list", areas(r.i("area_id", 0), false)));
    }

    private JsonObject beeArea(Req r) {
        String p = r.any("parent_id", "id", "pid", "region_id", "area_id");
        int parent;
        try {
            parent = p.isEmpty() ? 0 : Integer.parseInt(p);
        } catch (NumberFormatException e) {
            return beeFail(101, "参数错误");
        }
        return beeOk(areas(parent, true));
    }

    // ------------------------------------------------------------------ legacy Bee catalogue

    private JsonObject beeProduct(Req r) {
        Sku k = st.skus.get(r.n("goods_id", "id", "good_id"));
        if (k == null) return beeFail(101, "商品不存在");
        Common c = k.common;
        JsonArray photos = new JsonArray();
        for (String p : c.images) {
            photos.add(o("img", srv.abs(p), "small", srv.abs(p), "thumb", srv.abs(p), "url", srv.abs(p)));
        }
        return beeOk(o("id", String.valueOf(k.goods_id), "goods_name", c.goods_name, "name", c.goods_name,
                "sell_price", State.money(k.goods_price), "market_price", c.goods_marketprice,
                "store_nums", String.valueOf(k.goods_storage), "is_shipping", "1", "photo", photos,
                "seller_id", String.valueOf(c.store_id)));
    }

    private JsonObject beeComments(Req r) {
        Sku k = st.skus.get(r.n("goods_id", "id"));
        if (k == null) return beeFail(101, "商品不存在");
        List<Eval> list = new ArrayList<>();
        for (Eval e : st.evals) if (e.goods_commonid == k.common.goods_commonid) list.add(e);
        Collections.reverse(list);
        int page = pageOf(r), per = 10;
        JsonArray a = new JsonArray();
        for (Eval e : Orders.page(list, page, per)) {
            a.add(o("comment_time", State.time(e.addtime), "contents", e.content, "recontents", e.explain,
                    "recomment_time", e.explain.isEmpty() ? "" : State.time(e.addtime + 3600),
                    "point", String.valueOf(e.scores), "nickname", e.member_name, "head_ico", "/pic/avatar_default.png",
                    "goods_array", o("value", k.specStr(), "goodsno", String.valueOf(k.goods_id), "name", k.common.goods_name)));
        }
        JsonObject out = beeOk(a);
        out.add("paginated", paginated(list.size(), page, per));
        return out;
    }

    private JsonObject beeSeller(Req r) {
        State.Store s = st.stores.get(r.n("seller_id", "id"));
        if (s == null) return beeFail(101, "店铺不存在");
        int sale = 0;
        for (Common c : st.commons.values()) if (c.store_id == s.store_id) sale += salenum(c);
        return beeOk(o("id", String.valueOf(s.store_id), "seller_name", s.store_name, "true_name", s.store_name,
                "nickname", s.store_name, "sale", String.valueOf(sale),
                "seller", o("id", String.valueOf(s.store_id), "username", s.store_name, "true_name", s.store_name,
                        "nickname", s.store_name, "head_ico", "/pic/store_" + s.store_id + ".png")));
    }

    private JsonObject beeSellerGoods(Req r) {
        int sid = r.n("seller_id", "id");
        if (!st.stores.containsKey(sid)) return beeFail(101, "店铺不存在");
        List<Common> list = new ArrayList<>();
        for (Common c : st.commons.values()) if (c.store_id == sid) list.add(c);
        String order = r.s("order");
        if (order.equals("sale")) list.sort(Comparator.comparingInt(this::salenum).reversed());
        else if (order.equals("up_time")) list.sort(Comparator.comparingInt((Common c) -> c.addtime).reversed());
        else list.sort(Comparator.comparingInt((Common c) -> c.click).reversed());
        int page = pageOf(r), per = 6;
        JsonArray a = new JsonArray();
        for (Common c : Orders.page(list, page, per)) {
            Sku k = c.skus.get(0);
            a.add(o("id", String.valueOf(k.goods_id), "name", c.goods_name, "sell_price", State.money(k.goods_price),
                    "market_price", c.goods_marketprice, "img", k.image, "sale", String.valueOf(salenum(c))));
        }
        JsonObject out = beeOk(a);
        out.add("paginated", paginated(list.size(), page, per));
        return out;
    }

    /** Bee pagination object {page, count} in the request; 1-based page. */
    static int pageOf(Req r) {
        if (r.json != null && r.json.has("pagination") && r.json.get("pagination").isJsonObject()) {
            JsonObject p = r.json.getAsJsonObject("pagination");
            if (p.has("page")) return Math.max(1, p.get("page").getAsInt());
        }
        return Math.max(1, r.i("page", 1));
    }

    static JsonObject paginated(int total, int page, int per) {
        return o("total", total, "count", Math.min(per, Math.max(0, total - (page - 1) * per)),
                "more", page * per < total ? 1 : 0);
    }

    // ------------------------------------------------------------------ HTML pages

    /** Notice pages, the goods description page and the referral tree page; null = not found. */
    static String page(ShopServer srv, Req r) {
        State st = srv.state;
        String path = r.path;
        if (path.startsWith("/notice/")) {
            JsonObject n = notice(st, path.substring(8).replace(".html", ""));
            return n == null ? null : html(n.get("title").getAsString(), n.get("content").getAsString());
        }
        if (path.startsWith("/goods_desc")) {
            Sku k = st.skus.get(r.i("goods_id", 0));
            if (k == null) return null;
            StringBuilder b = new StringBuilder("<p>" + esc(k.common.goods_jingle) + "</p>");
            for (String p : k.common.images) b.append("<img style=\"width:100%\" src=\"").append(srv.abs(p)).append("\"/>");
            return html(k.common.goods_name, b.toString());
        }
        if (path.endsWith("/jquerytree/index.html")) {
            State.Member m = st.byToken(r.s("token"));
            if (m == null) return html("来源图", "<script>alert('请先登录');</script>");
            StringBuilder b = new StringBuilder("<ul><li>" + esc(m.nickname) + " " + esc(m.mobile) + "<ul>");
            for (State.Member x : st.members.values()) {
                if (x.inviter_id == m.member_id) b.append("<li>").append(esc(x.nickname)).append(" ").append(esc(x.mobile)).append("</li>");
            }
            return html("来源图", b.append("</ul></li></ul>").toString());
        }
        return null;
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>"
                + esc(title) + "</h3>" + body + "</body></html>";
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
