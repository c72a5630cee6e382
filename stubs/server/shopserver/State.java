// Stand-in for the shop's HTTP API that the app calls: its in-memory state (members, catalogue,
// carts, orders, addresses, bank cards, balances and their logs), loaded from seed.json on every
// start so each server begins from the same data.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

final class State {

    static final class Member {
        int member_id;
        String username, mobile, password, pay_password = "", email = "", nickname, truename = "", sex = "1",
                birthday = "", avatar = "", level = "普通会员", reg_time = time(System.currentTimeMillis() / 1000);
        int inviter_id;
        String left_right_area = "";
        boolean service_centre;
        Map<String, BigDecimal> bal = new LinkedHashMap<>();
        List<Log> logs = new ArrayList<>();
        JsonArray coupons = new JsonArray(), received_coupons = new JsonArray(), member_cards = new JsonArray();

        BigDecimal bal(String account) {
            BigDecimal b = bal.get(account);
            return b == null ? BigDecimal.ZERO : b;
        }

        boolean hasPayPassword() {
            return pay_password != null && !pay_password.isEmpty();
        }
    }

    /** One change of one balance: amount is signed (+ in, - out). */
    static class Log {
        String account, title, receive = "";
        BigDecimal amount;
        long time;
    }

    static final class Store {
        int store_id, area_id, member_id; // member_id: the owner, 0 for none
        String store_name;
        boolean is_own_shop;
    }

    static final class Category {
        int gc_id, parent_id;
        String gc_name, image;
    }

    static final class SpecValue {
        int spec_id;
        String spec_name;
    }

    static final class SpecGroup {
        String spec_title;
        List<SpecValue> spec_content = new ArrayList<>();
    }

    /** A goods common (what lists show); its skus are the buyable goods ids. */
    static final class Common {
        int goods_commonid, gc_id, store_id, salenum, click, addtime;
        String goods_name, goods_jingle = "", goods_marketprice = "0.00", is_member_card = "no";
        int is_virtual;
        boolean recommend, gift;
        int[] contract = new int[0];
        String[] images = new String[0];
        List<SpecGroup> specs = new ArrayList<>();
        List<Sku> skus = new ArrayList<>();
    }

    static final class Sku {
        int goods_id, goods_storage, salenum;
        int[] spec = new int[0];
        BigDecimal goods_price, golden_bean = BigDecimal.ZERO;
        String image;
        transient Common common;

        String specStr() {
            StringBuilder sb = new StringBuilder();
            for (SpecGroup g : common.specs) {
                for (SpecValue v : g.spec_content) {
                    for (int id : spec) {
                        if (id == v.spec_id) {
                            if (sb.length() > 0) sb.append(' ');
                            sb.append(g.spec_title).append(':').append(v.spec_name);
                        }
                    }
                }
            }
            return sb.toString();
        }
    }

    static final class Eval {
        int goods_commonid, scores;
        String member_name, content, explain = "";
        long addtime;
    }

    static final class CartItem {
        int cart_id, member_id, goods_id, goods_num;
    }

    static final class OrderItem {
        int rec_id, goods_id, goods_num, eval_point;
        String eval_content = "";
        long eval_time;
        String goods_name, goods_spec_str = "", image;
        BigDecimal goods_price, golden_bean;
    }

    static final class Order {
        int order_id, member_id, store_id, state, address_id, is_virtual;
        String order_sn, pay_sn, evaluation_state = "0", payment_code = "", reciver_name = "", reciver_addr = "",
                reciver_phone = "", buyer_phone = "", express_name = "", shipping_code = "";
        List<OrderItem> items = new ArrayList<>();
        BigDecimal shipping_fee = BigDecimal.ZERO, goods_amount = BigDecimal.ZERO, bonus_amount = BigDecimal.ZERO;
        long add_time, payment_time, shipping_time, finnshed_time;
        int days_ago;
        String refund_content = "";
        int refund_state; // 0 none, 1 applied (pending), 2 refunded
        int[] refund_goods = new int[0];
        long refund_time;

        BigDecimal orderAmount() {
            return goods_amount.add(shipping_fee);
        }

        /** What still has to be paid after bonus accounts covered their part. */
        BigDecimal toPay() {
            BigDecimal d = orderAmount().subtract(bonus_amount);
            return d.signum() < 0 ? BigDecimal.ZERO : d;
        }

        BigDecimal goldenBeans() {
            BigDecimal t = BigDecimal.ZERO;
            for (OrderItem i : items) t = t.add(i.golden_bean.multiply(BigDecimal.valueOf(i.goods_num)));
            return t;
        }
    }

    static final class Address {
        int address_id, member_id, area_id, city_id, province_id;
        String true_name, area_info, address, mob_phone, tel_phone = "", is_default = "0";
    }

    static final class Card {
        int id, member_id;
        String true_name, bank_name, bankid = "", branch = "", cardnum, mobile = "";
    }

    JsonObject seed;
    final Map<Integer, Member> members = new LinkedHashMap<>();
    final Map<Integer, Store> stores = new LinkedHashMap<>();
    final List<Category> categories = new ArrayList<>();
    final Map<Integer, Common> commons = new LinkedHashMap<>();
    final Map<Integer, Sku> skus = new LinkedHashMap<>();
    final List<Eval> evals = new ArrayList<>();
    final List<CartItem> carts = new ArrayList<>();
    final Map<Integer, Order> orders = new LinkedHashMap<>();
    final Map<Integer, Address> addresses = new LinkedHashMap<>();
    final Map<Integer, Card> cards = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, Integer> sids = new HashMap<>();
    /** token -> sid and sid -> token of the same sign-in. */
    final Map<String, String> pairs = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    /** "<oauth_id>:<openid>" of a third-party account -> member id. */
    final Map<String, Integer> oauth = new HashMap<>();
    /** Pictures by path: members' uploads and the QR codes drawn for them. */
    final Map<String, byte[]> uploads = new HashMap<>();
    final List<JsonObject> feedback = new ArrayList<>();
    final Map<Integer, JsonObject> redPackets = new LinkedHashMap<>();
    final Random random = new Random();
    int nextId = 5000;

    static State load(InputStream in) {
        if (in == null) throw new IllegalStateException("seed.json is not on the class path");
        State s = new State();
        s.seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Member m : ShopServer.GSON.fromJson(s.seed.get("members"), Member[].class)) s.members.put(m.member_id, m);
        for (Store st : ShopServer.GSON.fromJson(s.seed.get("stores"), Store[].class)) s.stores.put(st.store_id, st);
        for (Category c : ShopServer.GSON.fromJson(s.seed.get("categories"), Category[].class)) s.categories.add(c);
        for (Common c : ShopServer.GSON.fromJson(s.seed.get("goods"), Common[].class)) {
            s.commons.put(c.goods_commonid, c);
            for (Sku k : c.skus) {
                k.common = c;
                if (k.image == null) k.image = c.images.length > 0 ? c.images[0] : "/pic/goods_" + k.goods_id + ".png";
                s.skus.put(k.goods_id, k);
            }
        }
        for (Eval e : ShopServer.GSON.fromJson(s.seed.get("evaluations"), Eval[].class)) {
            e.addtime = s.now() - 86400L * e.addtime;
            s.evals.add(e);
        }
        for (Address a : ShopServer.GSON.fromJson(s.seed.get("addresses"), Address[].class)) s.addresses.put(a.address_id, a);
        for (Card c : ShopServer.GSON.fromJson(s.seed.get("bank_cards"), Card[].class)) s.cards.put(c.id, c);
        for (LogSeed l : ShopServer.GSON.fromJson(s.seed.get("logs"), LogSeed[].class)) {
            Log log = new Log();
            log.account = l.account;
            log.title = l.title;
            log.amount = l.amount;
            log.receive = l.receive == null ? "" : l.receive;
            log.time = s.now() - 86400L * l.days_ago;
            s.members.get(l.member_id).logs.add(log);
        }
        for (CartItem c : ShopServer.GSON.fromJson(s.seed.get("carts"), CartItem[].class)) s.carts.add(c);
        for (Order o : ShopServer.GSON.fromJson(s.seed.get("orders"), Order[].class)) s.completeOrder(o);
        return s;
    }

    /** Seed shape of a balance log entry (amount signed, days_ago relative to start). */
    static final class LogSeed extends Log {
        int member_id, days_ago;
    }

    /** Fills a seeded order's prices, numbers and address from the catalogue. */
    private void completeOrder(Order o) {
        o.order_id = o.order_id == 0 ? ++nextId : o.order_id;
        long t = now() - 86400L * o.days_ago;
        o.add_time = t;
        for (OrderItem i : o.items) {
            fillItem(i, skus.get(i.goods_id));
            i.rec_id = ++nextId;
        }
        o.goods_amount = BigDecimal.ZERO;
        for (OrderItem i : o.items) o.goods_amount = o.goods_amount.add(i.goods_price.multiply(BigDecimal.valueOf(i.goods_num)));
        o.store_id = skus.get(o.items.get(0).goods_id).common.store_id;
        o.order_sn = sn();
        o.pay_sn = sn();
        if (o.state >= 20) { o.payment_time = t + 600; o.payment_code = "predeposit"; }
        if (o.state >= 30) o.shipping_time = t + 86400;
        if (o.state >= 40) o.finnshed_time = t + 3 * 86400;
        if (o.refund_state != 0) o.refund_time = t + 4 * 86400;
        if ("1".equals(o.evaluation_state)) {
            for (OrderItem i : o.items) {
                i.eval_point = 5;
                i.eval_content = "质量很好，物流很快";
                i.eval_time = o.finnshed_time + 3600;
            }
        }
        Address a = addresses.get(o.address_id);
        if (a != null) snapshot(o, a);
        orders.put(o.order_id, o);
    }

    void fillItem(OrderItem i, Sku k) {
        i.goods_name = k.common.goods_name;
        i.goods_price = k.goods_price;
        i.golden_bean = k.golden_bean;
        i.goods_spec_str = k.specStr();
        i.image = k.image;
    }

    void snapshot(Order o, Address a) {
        o.address_id = a.address_id;
        o.reciver_name = a.true_name;
        o.reciver_addr = a.area_info + " " + a.address;
        o.reciver_phone = a.mob_phone;
    }

    // ------------------------------------------------------------------ helpers

    Member byToken(String token) {
        Integer id = token == null || token.isEmpty() ? null : tokens.get(token);
        return id == null ? null : members.get(id);
    }

    Member bySession(String uid, String sid) {
        Integer id = sid == null || sid.isEmpty() ? null : sids.get(sid);
        return id != null && String.valueOf(id).equals(uid) ? members.get(id) : null;
    }

    Member byMobileOrName(String s) {
        for (Member m : members.values()) {
            if (s.equals(m.mobile) || s.equalsIgnoreCase(m.username)) return m;
        }
        return null;
    }

    String newKey() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    long now() {
        return System.currentTimeMillis() / 1000;
    }

    String sn() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (100000 + random.nextInt(900000));
    }

    /** Changes a balance and logs it; callers check sufficiency first. */
    void change(Member m, String account, BigDecimal amount, String title, String receive) {
        m.bal.put(account, m.bal(account).add(amount));
        Log l = new Log();
        l.account = account;
        l.title = title;
        l.amount = amount;
        l.receive = receive == null ? "" : receive;
        l.time = now();
        m.logs.add(l);
    }

    List<Log> logs(Member m, String account) {
        List<Log> out = new ArrayList<>();
        for (int i = m.logs.size() - 1; i >= 0; i--) {
            if (m.logs.get(i).account.equals(account)) out.add(m.logs.get(i));
        }
        return out;
    }

    Category category(int id) {
        for (Category c : categories) if (c.gc_id == id) return c;
        return null;
    }

    static String money(BigDecimal b) {
        return (b == null ? BigDecimal.ZERO : b).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Parses an amount as the screens send it ("" and junk are null). */
    static BigDecimal amount(String s) {
        try {
            return s == null || s.trim().isEmpty() ? null : new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String time(long secs) {
        return secs == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(secs * 1000));
    }

    static String date(long secs) {
        return secs == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd").format(new Date(secs * 1000));
    }
}
