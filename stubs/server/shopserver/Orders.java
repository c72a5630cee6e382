// Stand-in for the shop's HTTP API that the app calls: cart, checkout (goods and virtual goods),
// orders and their states, logistics, payments with the shop's own balances (beans, wallet,
// bonus accounts; third-party pay answers unpaid), evaluations, refunds, and the legacy Bee order
// endpoints over the same orders.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer.Req;
import shopserver.State.Address;
import shopserver.State.CartItem;
import shopserver.State.Member;
import shopserver.State.Order;
import shopserver.State.OrderItem;
import shopserver.State.Sku;

import static shopserver.Members.NOT_LOGGED_IN;
import static shopserver.Members.expired;
import static shopserver.ShopServer.beeFail;
import static shopserver.ShopServer.beeOk;
import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.o;
import static shopserver.ShopServer.ok;

final class Orders {
    static final String[] BONUS = {"card_bonus", "shop_bonus", "store_bonus", "global_bonus"};
    static final String[] BONUS_NAMES = {"会员卡奖金", "商城奖金", "店铺奖金", "全球分红"};
    private final ShopServer srv;
    private final State st;

    Orders(ShopServer srv) {
        this.srv = srv;
        this.st = srv.state;
        srv.act("member_cart", "cart_list", this::cartList);
        srv.act("member_cart", "cart_add", this::cartAdd);
        srv.act("member_cart", "cart_edit_quantity", this::cartEdit);
        srv.act("member_cart", "cart_del", this::cartDel);
        srv.act("member_buy", "buy_step1", this::buyStep1);
        srv.act("member_buy", "buy_step2", this::buyStep2);
        srv.act("member_buy", "member_bonus_type", this::bonusType);
        srv.act("member_payment", "pay_new", this::payNew);
        srv.act("member_vr_buy", "buy_step1", this::vrStep1);
        srv.act("member_vr_buy", "buy_step2", this::vrStep2);
        srv.act("member_vr_buy", "pay", this::vrPay);
        srv.act("member_vr_order", "order_list", this::vrOrderList);
        srv.act("member_order", "order_list", this::orderList);
        srv.act("member_order", "order_cancel", this::orderCancel);
        srv.act("member_order", "order_receive", this::orderReceive);
        srv.act("member_order", "order_info", this::orderInfo);
        srv.act("member_order", "search_deliver", this::searchDeliver);
        srv.act("member_evaluate", "index", this::evaluateIndex);
        srv.act("member_evaluate", "save", this::evaluateSave);
        srv.act("store", "store_receive_money", this::storeReceiveMoney);
        srv.act("store", "store_receive_qrcode", this::storeQrcode);
        srv.bee("/ApiPersonal/apigetOrderList", this::beeOrderList);
        srv.bee("/ApiPersonal/orderDetail", this::beeOrderDetail);
        srv.bee("/ApiPersonal/orderCancel", r -> beeAction(r, "cancel"));
        srv.bee("/ApiPersonal/orderConfirm", r -> beeAction(r, "receive"));
        srv.bee("/ApiPersonal/balanceDoPay", this::beeWalletPay);
        srv.bee("/ApiPersonal/appWechatDoPay", r -> beeThirdParty(r, "wx"));
        srv.bee("/ApiPersonal/appAlipayGetOrderInfo", r -> beeThirdParty(r, "ali"));
        srv.bee("/ApiPersonal/xingyePay", r -> beeThirdParty(r, "qr"));
        srv.bee("/ApiPersonal/xingyeAliPay", r -> beeThirdParty(r, "qr"));
        srv.bee("/ApiPersonal/checkPay", this::beeCheckPay);
        srv.bee("/ApiPersonal/freight", this::beeFreight);
        srv.bee("/ApiPersonal/refunds_update", this::beeRefund);
        srv.bee("/ApiPersonal/refunds_detail", this::beeRefundDetail);
        srv.bee("/ApiPersonal/refunds_del", this::beeRefundDel);
        srv.bee("/ApiPersonal/myEvaluation", this::beeMyEvaluation);
        srv.bee("/ApiPersonal/comment_add", this::beeCommentAdd);
    }

    // ------------------------------------------------------------------ cart

    private List<CartItem> cartOf(Member m) {
        List<CartItem> out = new ArrayList<>();
        for (CartItem c : st.carts) if (c.member_id == m.member_id) out.add(c);
        return out;
    }

    private CartItem cartItem(Member m, int id) {
        for (CartItem c : st.carts) if (c.cart_id == id && c.member_id == m.member_id) return c;
        return null;
    }

    private JsonObject cartList(Req r) {
        Member m = r.tokenMember();
        if (m == null) return fail(NOT_LOGGED_IN);
        List<CartItem> mine = cartOf(m);
        JsonArray goods = new JsonArray();
        BigDecimal sum = BigDecimal.ZERO, beans = BigDecimal.ZERO;
        for (CartItem c : mine) {
            Sku k = st.skus.get(c.goods_id);
            goods.add(o("cart_id", String.valueOf(c.cart_id), "goods_id", String.valueOf(k.goods_id), "goods_name", k.common.goods_name,
                    "goods_image_url", srv.abs(k.image), "goods_spec_str", k.specStr(), "goods_price", State.money(k.goods_price),
                    "goods_num", String.valueOf(c.goods_num), "golden_bean", State.money(k.golden_bean),
                    "goods_storage", String.valueOf(k.goods_storage), "store_id", String.valueOf(k.common.store_id)));
            sum = sum.add(k.goods_price.multiply(BigDecimal.valueOf(c.goods_num)));
            beans = beans.add(k.golden_bean.multiply(BigDecimal.valueOf(c.goods_num)));
        }
        // The cart screens show cart_list[0] only, so the whole cart is one group.
        JsonArray groups = new JsonArray();
        if (!mine.isEmpty()) {
            State.Store s = st.stores.get(st.skus.get(mine.get(0).goods_id).common.store_id);
            groups.add(o("store_id", String.valueOf(s.store_id), "store_name", s.store_name, "goods", goods));
        }
        return ok(o("cart_count", mine.size(), "cart_list", groups, "sum", State.money(sum), "golden_bean_sum", State.money(beans)));
    }

    private JsonObject cartAdd(Req r) {
        Member m = r.tokenMember();
        if (m == null) return fail(NOT_LOGGED_IN);
        Sku k = st.skus.get(r.n("goods_id"));
        if (k == null) return fail("商品不存在");
        if (k.common.is_virtual == 1) return fail("虚拟商品请直接购买");
        int qty = r.p.containsKey("quantity") ? r.i("quantity", 0) : 1;
        if (qty < 1) return fail("购买数量不正确");
        CartItem have = null;
        for (CartItem c : cartOf(m)) if (c.goods_id == k.goods_id) have = c;
        int total = qty + (have == null ? 0 : have.goods_num);
        if (total > k.goods_storage) return fail("库存不足");
        if (have != null) {
            have.goods_num = total;
        } else {
            CartItem c = new CartItem();
            c.cart_id = ++st.nextId;
            c.member_id = m.member_id;
            c.goods_id = k.goods_id;
            c.goods_num = qty;
            st.carts.add(c);
        }
        return ok(o("cart_count", String.valueOf(cartOf(m).size())), "加入购物车成功");
    }

    private JsonObject cartEdit(Req r) {
        Member m = r.tokenMember();
        if (m == null) return fail(NOT_LOGGED_IN);
        CartItem c = cartItem(m, r.n("cart_id"));
        if (c == null) return fail("购物车中没有该商品");
        int qty = r.i("quantity", 0);
        Sku k = st.skus.get(c.goods_id);
        if (qty < 1) return fail("购买数量不正确");
        if (qty > k.goods_storage) return fail("库存不足");
        c.goods_num = qty;
        return ok(o("quantity", String.valueOf(qty), "goods_price", State.money(k.goods_price),
                "total_price", State.money(k.goods_price.multiply(BigDecimal.valueOf(qty)))), "修改成功");
    }

    private JsonObject cartDel(Req r) {
        Member m = r.tokenMember();
        if (m == null) return fail(NOT_LOGGED_IN);
        int n = 0;
        for (int id : r.ids("cart_id")) {
            CartItem c = cartItem(m, id);
            if (c != null) {
                st.carts.remove(c);
                n++;
            }
        }
        return n == 0 ? fail("购物车中没有该商品") : ok(o("cart_count", String.valueOf(cartOf(m).size())), "删除成功");
    }

    // ------------------------------------------------------------------ checkout

    /** One line of a checkout: the goods, how many, and the cart row it came from (or null). */
    private static final class Line {
        Sku sku;
        int num;
        CartItem cart;
    }

    /** Parses cart_id "<id>|<qty>[,...]" (cart ids when ifcart=1, goods ids otherwise); error text or lines. */
    private Object lines(Req r, Member m) {
        boolean ifcart = r.s("ifcart").equals("1");
        List<Line> out = new ArrayList<>();
        for (String part : r.s("cart_id").split(",")) {
            String[] x = part.trim().split("\\|");
            if (x.length != 2 || !x[0].matches("\\d+") || !x[1].matches("\\d+")) return "参数错误";
            Line l = new Line();
            l.num = Integer.parseInt(x[1]);
            if (ifcart) {
                l.cart = cartItem(m, Integer.parseInt(x[0]));
                if (l.cart == null) return "购物车中没有该商品";
                l.sku = st.skus.get(l.cart.goods_id);
            } else {
                l.sku = st.skus.get(Integer.parseInt(x[0]));
                if (l.sku == null) return "商品不存在";
            }
            if (l.num < 1) return "购买数量不正确";
            if (l.sku.common.is_virtual == 1) return "虚拟商品请单独购买";
            if (l.num > l.sku.goods_storage) return l.sku.common.goods_name + " 库存不足";
            out.add(l);
        }
        return out;
    }

    Address defaultAddress(Member m) {
        Address first = null;
        for (Address a : st.addresses.values()) {
            if (a.member_id != m.member_id) continue;
            if ("1".equals(a.is_default)) return a;
            if (first == null) first = a;
        }
        return first;
    }

    private JsonObject buyStep1(Req r) {
        Member m = r.tokenMember();
        if (m == null) return fail(NOT_LOGGED_IN);
        Object parsed = lines(r, m);
        if (parsed instanceof String) return fail((String) parsed);
        @SuppressWarnings("unchecked") List<Line> lines = (List<Line>) parsed;
        JsonArray goods = new JsonArray();
        BigDecimal total = BigDecimal.ZERO, beans = BigDecimal.ZERO;
        for (Line l : lines) {
            BigDecimal sub = l.sku.goods_price.multiply(BigDecimal.valueOf(l.num));
            goods.add(o("goods_id", String.valueOf(l.sku.goods_id), "cart_id", l.cart == null ? "" : String.valueOf(l.cart.cart_id),
                    "goods_name", l.sku.common.goods_name, "goods_num", String.valueOf(l.num),
                    "goods_price", State.money(l.sku.goods_price), "goods_image_url", srv.abs(l.sku.image),
                    "goods_spec", l.sku.specStr(), "goods_total", State.money(sub), "golden_bean", State.money(l.sku.golden_bean)));
            total = total.add(sub);
            beans = beans.add(l.sku.golden_bean.multiply(BigDecimal.valueOf(l.num)));
        }
        State.Store s = st.stores.get(lines.get(0).sku.common.store_id);
        // One checkout makes one order; the confirm screen reads the group under the key "1".
        JsonObject stores = new JsonObject();
        stores.add("1", o("store_id", String.valueOf(s.store_id), "store_name", s.store_name, "goods_list", goods,
                "store_goods_total", State.money(total), "freight", "0.00"));
        Address a = r.n("address_id") > 0 ? st.addresses.get(r.n("address_id")) : defaultAddress(m);
        if (a != null && a.member_id != m.member_id) return fail("收货地址不存在");
        return ok(o("store_cart_list", stores, "address_info", a == null ? o() : Addresses.json(a),
                "goods_total", State.money(total), "order_amount", State.money(total), "total_golden_bean", State.money(beans),
                "available_predeposit", State.money(m.bal("money")), "member_bean", State.money(m.bal("gold_bean")),
                "silver_bean", State.money(m.bal("silver_bean")), "member_paypwd", m.hasPayPassword() ? "1" : ""));
    }

    /** Bonus amounts a request spends (card/shop/store/global); error text or the amounts. */
    private Object bonuses(Req r, Member m) {
        BigDecimal[] a = new BigDecimal[BONUS.length];
        for (int i = 0; i < BONUS.length; i++) {
            BigDecimal v = r.s(BONUS[i]).isEmpty() ? BigDecimal.ZERO : State.amount(r.s(BONUS[i]));
            if (v == null || v.signum() < 0) return "金额不正确";
            if (v.compareTo(m.bal(BONUS[i])) > 0) return BONUS_NAMES[i] + "余额不足";
            a[i] = v;
        }
        return a;
    }

    private static BigDecimal sum(BigDecimal[] a) {
        BigDecimal t = BigDecimal.ZERO;
        for (BigDecimal b : a) t = t.add(b);
        return t;
    }

    private void spendBonuses(Member m, BigDecimal[] a, String title) {
        for (int i = 0; i < BONUS.length; i++) {
            if (a[i].signum() > 0) st.change(m, BONUS[i], a[i].negate(), title, "");
        }
    }

    private Order newOrder(Member m, List<Line> lines, boolean virtual) {
        Order o = new Order();
        o.order_id = ++st.nextId;
        o.member_id = m.member_id;
        o.state = 10;
        o.is_virtual = virtual ? 1 : 0;
        o.order_sn = st.sn();
        o.pay_sn = st.sn();
        o.add_time = st.now();
        o.store_id = lines.get(0).sku.common.store_id;
        for (Line l : lines) {
            OrderItem i = new OrderItem();
            i.rec_id = ++st.nextId;
            i.goods_id = l.sku.goods_id;
            i.goods_num = l.num;
            st.fillItem(i, l.sku);
            o.items.add(i);
            o.goods_amount = o.goods_amount.add(l.sku.goods_price.multiply(BigDecimal.valueOf(l.num)));
            l.sku.goods_storage -= l.num;
            if (l.cart != null) st.carts.remove(l.cart);
        }
        st.orders.put(o.order_id, o);
        return o;
    }

    /** Bonus accounts may cover (part of) the order (callers check they cover no more); what they cover is spent now. */
    private void applyBonuses(Member m, Order o, BigDecimal[] bonus) {
        BigDecimal covered = sum(bonus);
        spendBonuses(m, bonus, "订单抵扣 " + o.order_sn);
        o.bonus_amount = covered;
        if (o.toPay().signum() == 0) markPaid(o, "bonus");
    }

    private void markPaid(Order o, String code) {
        o.state = 20;
        o.payment_code = code;
        o.payment_time = st.now();
        for (OrderItem i : o.items) st.skus.get(i.goods_id).salenum += i.goods_num;
    }

    private JsonObject buyStep2(Req r) {
        Member m = r.tokenMember();
        if (m == null) return fail(NOT_LOGGED_IN);
        Object parsed = lines(r, m);
        if (parsed instanceof String) return fail((String) parsed);
        @SuppressWarnings("unchecked") List<Line> lines = (List<Line>) parsed;
        Address a = st.addresses.get(r.n("address_id"));
        if (a == null || a.member_id != m.member_id) return fail("请选择收货地址");
        Object b = bonuses(r, m);
        if (b instanceof String) return fail((String) b);
        BigDecimal total = BigDecimal.ZERO;
        for (Line l : lines) total = total.add(l.sku.goods_price.multiply(BigDecimal.valueOf(l.num)));
        if (sum((BigDecimal[]) b).compareTo(total) > 0) return fail("奖金抵扣金额超过订单金额");
        Order o = newOrder(m, lines, false);
        st.snapshot(o, a);
        applyBonuses(m, o, (BigDecimal[]) b);
        return ok(o("pay_sn", o.pay_sn, "order_id", String.valueOf(o.order_id), "order_sn", o.order_sn,
                "order_amount", State.money(o.orderAmount()), "pay_amount", State.money(o.toPay()),
                "order_state", String.valueOf(o.state)), "下单成功");
    }

    /** GET: bonus balances. POST: checks the pay password and that the balances cover the amounts. */
    private JsonObject bonusType(Req r) {
        Member m = r.tokenMember();
        if (m == null) return fail(NOT_LOGGED_IN);
        if (r.method.equals("GET")) {
            JsonObject d = new JsonObject();
            for (String k : BONUS) d.addProperty(k, State.money(m.bal(k)));
            return ok(d);
        }
        if (!m.hasPayPassword()) return fail("请先设置支付密码");
        if (!Wallet.payOk(m, r)) return fail("支付密码错误");
        Object b = bonuses(r, m);
        if (b instanceof String) return fail((String) b);
        JsonObject d = new JsonObject();
        for (int i = 0; i < BONUS.length; i++) d.addProperty(BONUS[i], State.money(((BigDecimal[]) b)[i]));
        return ok(d, "验证成功");
    }

    private List<Order> byPaySn(Member m, String paySn) {
        List<Order> out = new ArrayList<>();
        for (Order o : st.orders.values()) {
            if (o.member_id == m.member_id && o.pay_sn.equals(paySn) && o.state == 10) out.add(o);
        }
        return out;
    }

    /** Pays orders of a pay_sn: beans/silver beans/wallet for real; Alipay/WeChat answer unpaid. */
    private JsonObject payNew(Req r) {
        Member m = r.tokenMember();
        if (m == null) return fail(NOT_LOGGED_IN);
        List<Order> list = byPaySn(m, r.s("pay_sn"));
        if (list.isEmpty()) return fail("订单不存在或已支付");
        BigDecimal due = BigDecimal.ZERO;
        for (Order o : list) due = due.add(o.toPay());
        String code = r.any("payment_code", "pay_type", "payment");
        String account = code.equals("beanpay") ? "gold_bean" : code.equals("sliver_beanpay") ? "silver_bean"
                : code.equals("predeposit") || code.equals("wallet") ? "money" : null;
        if (code.equals("alipay") || code.equals("wxpay")) {
            // The payment app does the paying; the orders stay unpaid until it reports back (it never does here).
            return ok(thirdPartyRequest(code.equals("wxpay") ? "wx" : "ali", r.s("pay_sn"), State.money(due)), "请在支付应用中完成支付");
        }
        if (account == null) return fail("请选择支付方式");
        if (!m.hasPayPassword()) return fail("请先设置支付密码");
        if (!Wallet.payOk(m, r)) return fail("支付密码错误");
        if (m.bal(account).compareTo(due) < 0) return fail("余额不足");
        for (Order o : list) {
            st.change(m, account, o.toPay().negate(), "订单支付 " + o.order_sn, "");
            markPaid(o, code);
        }
        return ok(o("pay_sn", r.s("pay_sn"), "pay_amount", State.money(due)), "支付成功");
    }

    // ------------------------------------------------------------------ virtual goods

    private JsonObject vrStep1(Req r) {
        Member m = r.tokenMember();
        if (m == null) return fail(NOT_LOGGED_IN);
        Sku k = st.skus.get(r.n("goods_id"));
        if (k == null || k.common.is_virtual != 1) return fail("商品不存在");
        int qty = r.i("quantity", 0);
        if (qty < 1) return fail("购买数量不正确");
        if (qty > k.goods_storage) return fail("库存不足");
        return ok(o("goods_info", o("goods_id", String.valueOf(k.goods_id), "store_name", st.stores.get(k.common.store_id).store_name,
                "goods_name", k.common.goods_name, "goods_image_url", srv.abs(k.image), "quantity", String.valueOf(qty),
                "goods_price", State.money(k.goods_price), "goods_total", State.money(k.goods_price.multiply(BigDecimal.valueOf(qty))))));
    }

    private JsonObject vrStep2(Req r) {
        Member m = r.tokenMember();
        if (m == null) return fail(NOT_LOGGED_IN);
        Sku k = st.skus.get(r.n("goods_id"));
        if (k == null || k.common.is_virtual != 1) return fail("商品不存在");
        int qty = r.i("quantity", 0);
        if (qty < 1) return fail("购买数量不正确");
        if (qty > k.goods_storage) return fail("库存不足");
        if (!r.s("buyer_phone").matches("1\\d{10}")) return fail("请输入正确的手机号");
        Object b = bonuses(r, m);
        if (b instanceof String) return fail((String) b);
        if (sum((BigDecimal[]) b).compareTo(k.goods_price.multiply(BigDecimal.valueOf(qty))) > 0) return fail("奖金抵扣金额超过订单金额");
        Line l = new Line();
        l.sku = k;
        l.num = qty;
        List<Line> lines = new ArrayList<>();
        lines.add(l);
        Order o = newOrder(m, lines, true);
        o.buyer_phone = r.s("buyer_phone");
        applyBonuses(m, o, (BigDecimal[]) b);
        return ok(o("pay_sn", o.pay_sn, "order_id", String.valueOf(o.order_id), "order_sn", o.order_sn,
                "pay_amount", State.money(o.toPay())), "下单成功");
    }

    /** What bonuses left of a virtual order is paid online: the billing stand-in answers unpaid. */
    private JsonObject vrPay(Req r) {
        Member m = r.tokenMember();
        if (m == null) return fail(NOT_LOGGED_IN);
        Order o = null;
        for (Order x : st.orders.values()) {
            if (x.member_id == m.member_id && x.pay_sn.equals(r.s("pay_sn")) && x.is_virtual == 1) o = x;
        }
        if (o == null) return fail("订单不存在");
        if (o.state >= 20) return ok(o("pay_sn", o.pay_sn), "支付成功");
        if (o.state != 10) return fail("订单已取消");
        return fail("还需在线支付" + State.money(o.toPay()) + "元，在线支付未完成");
    }

    private JsonObject vrOrderList(Req r) {
        Member m = r.tokenMember();
        if (m == null) return fail(NOT_LOGGED_IN);
        String type = r.s("state_type");
        List<Order> list = new ArrayList<>();
        for (Order o : st.orders.values()) {
            if (o.member_id != m.member_id || o.is_virtual != 1) continue;
            if (type.equals("state_new") && o.state != 10 || type.equals("state_pay") && o.state != 20) continue;
            list.add(0, o);
        }
        int cur = Math.max(1, r.i("curpage", 1)), per = 10;
        JsonArray a = new JsonArray();
        for (Order o : page(list, cur, per)) {
            OrderItem i = o.items.get(0);
            a.add(o("order_id", String.valueOf(o.order_id), "order_sn", o.order_sn, "order_amount", State.money(o.orderAmount()),
                    "order_state", String.valueOf(o.state), "state_desc", o.state == 20 ? "已支付" : stateDesc(o.state),
                    "store_name", st.stores.get(o.store_id).store_name, "goods_num", String.valueOf(i.goods_num),
                    "goods_name", i.goods_name, "goods_image_url", srv.abs(i.image), "goods_price", State.money(i.goods_price),
                    "buyer_phone", o.buyer_phone, "pay_sn", o.pay_sn));
        }
        return ok(o("total_page", pages(list.size(), per), "order_list", a));
    }

    // ------------------------------------------------------------------ orders

    static String stateDesc(int state) {
        switch (state) {
            case 0: return "已取消";
            case 10: return "待付款";
            case 20: return "待发货";
            case 30: return "待收货";
            default: return "交易完成";
        }
    }

    static <T> List<T> page(List<T> list, int cur, int per) {
        return list.subList(Math.min(list.size(), (cur - 1) * per), Math.min(list.size(), cur * per));
    }

    static int pages(int count, int per) {
        return (count + per - 1) / per;
    }

    static boolean memberCard(State st, Order o) {
        return "yes".equals(st.skus.get(o.items.get(0).goods_id).common.is_member_card);
    }

    private JsonObject orderList(Req r) {
        Member m = r.tokenMember();
        if (m == null) return fail(NOT_LOGGED_IN);
        String type = r.s("state_type");
        boolean cards = r.s("is_member_card").equals("yes");
        List<Order> list = new ArrayList<>();
        for (Order o : st.orders.values()) {
            if (o.member_id != m.member_id || o.is_virtual == 1 || memberCard(st, o) != cards) continue;
            if (type.equals("state_new") && o.state != 10 || type.equals("state_pay") && o.state != 20
                    || type.equals("state_send") && o.state != 30 || type.equals("state_notakes") && o.state != 20 // paid, to pick up
                    || type.equals("state_noeval") && !(o.state == 40 && !"1".equals(o.evaluation_state))) continue;
            list.add(0, o);
        }
        int cur = Math.max(1, r.i("curpage", 1)), per = 10;
        JsonArray groups = new JsonArray();
        for (Order o : page(list, cur, per)) {
            JsonArray one = new JsonArray();
            one.add(orderJson(o));
            groups.add(o("pay_sn", o.pay_sn, "add_time", String.valueOf(o.add_time), "pay_amount", State.money(o.toPay()),
                    "order_list", one));
        }
        return ok(o("total_page", pages(list.size(), per), "order_group_list", groups));
    }

    private JsonObject orderJson(Order o) {
        JsonArray goods = new JsonArray();
        for (OrderItem i : o.items) {
            goods.add(o("rec_id", String.valueOf(i.rec_id), "goods_id", String.valueOf(i.goods_id), "goods_name", i.goods_name,
                    "goods_price", State.money(i.goods_price), "goods_num", String.valueOf(i.goods_num),
                    "goods_spec_str", i.goods_spec_str, "goods_image_url", srv.abs(i.image)));
        }
        boolean unpaid = o.state == 10;
        return o("order_id", String.valueOf(o.order_id), "order_sn", o.order_sn, "pay_sn", o.pay_sn,
                "store_id", String.valueOf(o.store_id), "store_name", st.stores.get(o.store_id).store_name,
                "state_desc", stateDesc(o.state), "order_state", String.valueOf(o.state), "evaluation_state", o.evaluation_state,
                "order_amount", State.money(o.toPay()), "goods_amount", State.money(o.goods_amount),
                "shipping_fee", State.money(o.shipping_fee), "total_golden_bean", State.money(o.goldenBeans()),
                "add_time", State.time(o.add_time),
                "payment_list", o("alipay", unpaid ? "alipay" : "", "wxpay", unpaid ? "wxpay" : "",
                        "beanpay", unpaid ? "beanpay" : "", "sliver_beanpay", unpaid ? "sliver_beanpay" : ""),
                "extend_order_goods", goods);
    }

    private Order ownOrder(Member m, int id) {
        Order o = st.orders.get(id);
        return o != null && o.member_id == m.member_id ? o : null;
    }

    /** Cancels an unpaid order: stock and spent bonus amounts go back. Error text or null. */
    private String cancel(Member m, Order o) {
        if (o.state != 10) return "该订单不能取消";
        o.state = 0;
        for (OrderItem i : o.items) st.skus.get(i.goods_id).goods_storage += i.goods_num;
        if (o.bonus_amount.signum() > 0) {
            // bonus amounts are returned account by account in the order they were spent
            BigDecimal left = o.bonus_amount;
            for (int i = m.logs.size() - 1; i >= 0 && left.signum() > 0; i--) {
                State.Log l = m.logs.get(i);
                if (l.title.equals("订单抵扣 " + o.order_sn) && l.amount.signum() < 0) {
                    st.change(m, l.account, l.amount.negate(), "订单取消退回 " + o.order_sn, "");
                    left = left.add(l.amount);
                }
            }
        }
        return null;
    }

    /** Confirms receipt of a shipped order: the order's golden beans are credited. */
    private String receive(Member m, Order o) {
        if (o.state != 30) return "该订单不能确认收货";
        o.state = 40;
        o.finnshed_time = st.now();
        BigDecimal beans = o.goldenBeans();
        if (beans.signum() > 0) st.change(m, "gold_bean", beans, "订单赠送 " + o.order_sn, "");
        return null;
    }

    private JsonObject orderCancel(Req r) {
        Member m = r.tokenMember();
        if (m == null) return fail(NOT_LOGGED_IN);
        Order o = ownOrder(m, r.n("order_id"));
        if (o == null) return fail("订单不存在");
        String err = cancel(m, o);
        return err != null ? fail(err) : ok(o(), "订单已取消");
    }

    private JsonObject orderReceive(Req r) {
        Member m = r.tokenMember();
        if (m == null) return fail(NOT_LOGGED_IN);
        Order o = ownOrder(m, r.n("order_id"));
        if (o == null) return fail("订单不存在");
        String err = receive(m, o);
        return err != null ? fail(err) : ok(o(), "已确认收货");
    }

    private JsonArray track(Order o) {
        JsonArray a = new JsonArray();
        if (o.state < 30 || o.shipping_time == 0) return a;
        String[][] steps = {{"0", "已揽收", "【" + o.express_name + "】快件已揽收"}, {"8", "运输中", "快件已发往目的地"},
                {"20", "派送中", "快件正在派送中，请保持电话畅通"}, {"30", "已签收", "快件已签收，感谢使用" + o.express_name}};
        for (String[] s : steps) {
            long t = o.shipping_time + 3600L * Integer.parseInt(s[0]);
            if (s[1].equals("已签收") ? o.state == 40 : t <= st.now()) a.add(o("time", State.time(t), "state", s[1], "context", s[2]));
        }
        return a;
    }

    private JsonObject orderInfo(Req r) {
        Member m = r.tokenMember();
        if (m == null) return fail(NOT_LOGGED_IN);
        Order o = ownOrder(m, r.n("order_id"));
        if (o == null) return fail("订单不存在");
        JsonArray goods = new JsonArray();
        for (OrderItem i : o.items) {
            goods.add(o("goods_id", String.valueOf(i.goods_id), "image_url", srv.abs(i.image), "goods_name", i.goods_name,
                    "goods_price", State.money(i.goods_price), "goods_num", String.valueOf(i.goods_num), "goods_spec_str", i.goods_spec_str));
        }
        JsonArray t = track(o);
        JsonObject last = t.size() == 0 ? o("context", "", "time", "") : t.get(t.size() - 1).getAsJsonObject();
        return ok(o("deliver_info", o("context", last.get("context").getAsString(), "time", last.get("time").getAsString()),
                "order_info", o("order_id", String.valueOf(o.order_id), "state_desc", stateDesc(o.state),
                        "order_state", String.valueOf(o.state), "reciver_name", o.reciver_name, "reciver_addr", o.reciver_addr,
                        "reciver_phone", o.reciver_phone, "order_sn", o.order_sn, "add_time", State.time(o.add_time),
                        "payment_time", State.time(o.payment_time), "payment_name", paymentName(o.payment_code),
                        "shipping_time", State.time(o.shipping_time), "store_name", st.stores.get(o.store_id).store_name,
                        "real_pay_amount", State.money(o.orderAmount()), "shipping_fee", State.money(o.shipping_fee),
                        "goods_list", goods)));
    }

    static String paymentName(String code) {
        switch (code) {
            case "beanpay": return "金豆支付";
            case "sliver_beanpay": return "银豆支付";
            case "predeposit": case "wallet": return "余额支付";
            case "bonus": return "奖金抵扣";
            case "": return "未支付";
            default: return code;
        }
    }

    private JsonObject searchDeliver(Req r) {
        Member m = r.tokenMember();
        if (m == null) return fail(NOT_LOGGED_IN);
        Order o = ownOrder(m, r.n("order_id"));
        if (o == null) return fail("订单不存在");
        if (o.state < 30) return fail("订单尚未发货");
        JsonArray t = track(o);
        String state = t.size() == 0 ? "已发货" : t.get(t.size() - 1).getAsJsonObject().get("state").getAsString();
        return ok(o("state", state, "express_name", o.express_name, "shipping_code", o.shipping_code, "deliver_info", t));
    }

    private JsonObject evaluateIndex(Req r) {
        Member m = r.tokenMember();
        if (m == null) return fail(NOT_LOGGED_IN);
        Order o = ownOrder(m, r.n("order_id"));
        if (o == null) return fail("订单不存在");
        if (o.state != 40 || "1".equals(o.evaluation_state)) return fail("该订单不能评价");
        JsonArray goods = new JsonArray();
        for (OrderItem i : o.items) {
            goods.add(o("rec_id", String.valueOf(i.rec_id), "goods_id", String.valueOf(i.goods_id), "goods_name", i.goods_name,
                    "goods_price", State.money(i.goods_price), "goods_image_url", srv.abs(i.image)));
        }
        return ok(o("order_info", o("order_id", String.valueOf(o.order_id), "order_sn", o.order_sn,
                "store_name", st.stores.get(o.store_id).store_name), "order_goods", goods));
    }

    /** Saves one score/comment per goods: goods[<rec_id>][score|comment], or score/comment for all goods. */
    private JsonObject evaluateSave(Req r) {
        Member m = r.tokenMember();
        if (m == null) return fail(NOT_LOGGED_IN);
        Order o = ownOrder(m, r.n("order_id"));
        if (o == null) return fail("订单不存在");
        if (o.state != 40 || "1".equals(o.evaluation_state)) return fail("该订单不能评价");
        for (OrderItem i : o.items) {
            String score = r.any("goods[" + i.rec_id + "][score]", "score", "geval_scores");
            if (!score.matches("[1-5]")) return fail("请为商品评分");
        }
        for (OrderItem i : o.items) {
            evaluate(m, i, Integer.parseInt(r.any("goods[" + i.rec_id + "][score]", "score", "geval_scores")),
                    r.any("goods[" + i.rec_id + "][comment]", "comment", "content", "geval_content"));
        }
        o.evaluation_state = "1";
        return ok(o(), "评价成功");
    }

    private void evaluate(Member m, OrderItem i, int point, String content) {
        i.eval_point = point;
        i.eval_content = content.isEmpty() ? "好评" : content;
        i.eval_time = st.now();
        State.Eval e = new State.Eval();
        e.goods_commonid = st.skus.get(i.goods_id).common.goods_commonid;
        e.scores = point;
        e.member_name = m.nickname;
        e.content = i.eval_content;
        e.addtime = i.eval_time;
        st.evals.add(e);
    }

    // ------------------------------------------------------------------ store QR pay

    private JsonObject storeReceiveMoney(Req r) {
        Member m = r.tokenMember();
        if (m == null) return fail(NOT_LOGGED_IN);
        State.Store s = st.stores.get(r.n("store_id"));
        if (s == null) return fail("商店不存在");
        if (!m.hasPayPassword()) return fail("请先设置支付密码");
        if (!Wallet.payOk(m, r)) return fail("支付密码错误");
        Object b = bonuses(r, m);
        if (b instanceof String) return fail((String) b);
        if (sum((BigDecimal[]) b).signum() <= 0) return fail("请输入付款金额");
        spendBonuses(m, (BigDecimal[]) b, "付款给 " + s.store_name);
        return ok(o("amount", State.money(sum((BigDecimal[]) b))), "付款成功");
    }

    /** The QR code of the member's own store: its id, what the pay-by-QR path reads as store_id. */
    private JsonObject storeQrcode(Req r) throws Exception {
        Member m = r.tokenMember();
        if (m == null) return fail(NOT_LOGGED_IN);
        State.Store s = null;
        for (State.Store x : st.stores.values()) if (x.member_id == m.member_id) s = x;
        if (s == null) return fail("您还没有店铺");
        String path = "/pic/store_qr_" + s.store_id + ".png";
        st.uploads.put(path, Pictures.qr(String.valueOf(s.store_id)));
        return ok(o("image_url", srv.url() + path, "store_name", s.store_name));
    }

    // ------------------------------------------------------------------ legacy Bee orders

    private JsonObject seller(int storeId) {
        State.Store s = st.stores.get(storeId);
        return o("id", String.valueOf(s.store_id), "username", s.store_name, "true_name", s.store_name,
                "nickname", s.store_name, "head_ico", "/pic/store_" + s.store_id + ".png", "seller_name", s.store_name);
    }

    private static String beeStatus(Order o) {
        if (o.refund_state == 2) return "6";
        if (o.state == 0) return "3";
        if (o.state == 10) return "1";
        if (o.state == 40) return "5";
        return "2";
    }

    private JsonArray beeGoods(Order o, boolean refundOnly) {
        JsonArray a = new JsonArray();
        for (OrderItem i : o.items) {
            if (refundOnly && !contains(o.refund_goods, i.goods_id)) continue;
            JsonObject name = o("name", i.goods_name, "value", i.goods_spec_str, "goodsno", String.valueOf(i.goods_id));
            a.add(o("id", String.valueOf(i.rec_id), "order_id", String.valueOf(o.order_id), "goods_id", String.valueOf(i.goods_id),
                    "imgurl", i.image, "goods_array", name, "refund_array", name,
                    "subtotal", State.money(i.goods_price.multiply(BigDecimal.valueOf(i.goods_num))),
                    "goods_price", State.money(i.goods_price), "goods_number", String.valueOf(i.goods_num),
                    "delivery_id", o.state >= 30 ? String.valueOf(o.order_id) : "0"));
        }
        return a;
    }

    private static boolean contains(int[] a, int v) {
        for (int x : a) if (x == v) return true;
        return false;
    }

    private JsonObject beeOrder(Order o) {
        return o("order_id", o.order_id, "order_sn", o.order_sn, "order_no", o.order_sn, "order_time", State.time(o.add_time),
                "total_fee", State.money(o.orderAmount()), "formated_shipping_fee", State.money(o.shipping_fee),
                "formated_bonus", State.money(o.bonus_amount), "formated_integral_money", "0.00",
                "pay_type", o.state == 10 || o.payment_code.equals("predeposit") ? "1" : "", "pay_status", o.state >= 20 ? "1" : "0",
                "distribution_status", o.state >= 30 ? "1" : "0", "status", beeStatus(o), "seller_id", String.valueOf(o.store_id),
                "seller", seller(o.store_id), "refund_status", String.valueOf(o.refund_state), "goods_list", beeGoods(o, false));
    }

    private JsonObject beeOrderList(Req r) {
        Member m = r.sessionMember();
        if (m == null) return expired();
        boolean apply = r.s("type").equals("apply");
        List<Order> list = new ArrayList<>();
        for (Order o : st.orders.values()) {
            if (o.member_id != m.member_id || o.is_virtual == 1) continue;
            if (apply ? o.refund_state == 0 : o.state < 20 || o.refund_state != 0) continue;
            list.add(0, o);
        }
        int page = Catalog.pageOf(r), per = 10;
        JsonArray a = new JsonArray();
        for (Order o : page(list, page, per)) a.add(beeOrder(o));
        JsonObject out = beeOk(a);
        out.add("paginated", Catalog.paginated(list.size(), page, per));
        return out;
    }

    private JsonObject beeOrderDetail(Req r) {
        Member m = r.sessionMember();
        if (m == null) return expired();
        Order o = ownOrder(m, r.n("order_id", "id"));
        if (o == null) return beeFail(101, "订单不存在");
        Address a = st.addresses.get(o.address_id);
        JsonObject d = beeOrder(o);
        d.addProperty("accept_name", o.reciver_name);
        d.addProperty("mobile", o.reciver_phone);
        d.addProperty("telphone", o.reciver_phone);
        d.addProperty("address", a == null ? o.reciver_addr : a.address);
        String[] parts = a == null ? new String[0] : a.area_info.split(" ");
        d.addProperty("province_str", parts.length > 0 ? parts[0] : "");
        d.addProperty("city_str", parts.length > 1 ? parts[1] : "");
        d.addProperty("area_str", parts.length > 2 ? parts[2] : "");
        d.addProperty("create_time", State.time(o.add_time));
        return beeOk(d);
    }

    private JsonObject beeAction(Req r, String what) {
        Member m = r.sessionMember();
        if (m == null) return expired();
        Order o = ownOrder(m, r.n("order_id", "id"));
        if (o == null) return beeFail(101, "订单不存在");
        String err = what.equals("cancel") ? cancel(m, o) : receive(m, o);
        return err != null ? beeFail(8, err) : beeOk("");
    }

    private JsonObject beeWalletPay(Req r) {
        Member m = r.sessionMember();
        if (m == null) return expired();
        Order o = ownOrder(m, r.n("order_id", "id"));
        if (o == null) return beeFail(101, "订单不存在");
        if (o.state != 10) return beeFail(8, "订单已支付");
        if (!Wallet.payOk(m, r)) return beeFail(6, "支付密码错误");
        if (m.bal("money").compareTo(o.toPay()) < 0) return beeFail(8, "余额不足");
        st.change(m, "money", o.toPay().negate(), "订单支付 " + o.order_sn, "");
        markPaid(o, "predeposit");
        return beeOk("");
    }

    /** WeChat/Alipay/XY pay: the request data for the payment app; the order stays unpaid. */
    private JsonObject beeThirdParty(Req r, String kind) {
        Member m = r.sessionMember();
        if (m == null) return expired();
        String money;
        String no;
        Order o = ownOrder(m, r.n("order_id", "id"));
        if (o != null) {
            if (o.state != 10) return beeFail(8, "订单已支付");
            money = State.money(o.toPay());
            no = o.order_sn;
        } else {
            BigDecimal amount = State.amount(r.any("money", "amount", "recharge"));
            if (amount == null || amount.signum() <= 0) return beeFail(101, "订单不存在");
            money = State.money(amount);
            no = "R" + st.sn();
        }
        JsonObject d = thirdPartyRequest(kind, no, money);
        JsonObject out = beeOk(d);
        out.addProperty("info", "");
        return out;
    }

    /** What a payment app needs to start paying (WeChat, Alipay, or a scan-to-pay QR). */
    private JsonObject thirdPartyRequest(String kind, String no, String money) {
        if (kind.equals("wx")) {
            // In this stub, noncestr and sign are each a fresh random key. WeChat Pay instead
            // expects sign to be computed from the other fields, so a real WeChat payment cannot
            // start from this request.
            return o("appid", "wx-test-app", "partnerid", "1000000000", "prepayid", "prepay-" + no, "package", "Sign=WXPay",
                    "noncestr", st.newKey(), "timestamp", String.valueOf(st.now()), "sign", st.newKey(), "out_trade_no", no);
        }
        if (kind.equals("ali")) {
            // In this stub, sign is a random key and not an RSA signature over the request as
            // Alipay checks, so orderInfo only has the shape of a real Alipay request.
            JsonObject d = o("partner", "2088000000000000", "seller_id", "shop@example.com", "out_trade_no", no, "subject", "订单" + no,
                    "body", "订单" + no, "total_fee", money, "notify_url", srv.url() + "/notify/alipay",
                    "service", "mobile.securitypay.pay", "sign", st.newKey(), "sign_type", "RSA");
            d.addProperty("orderInfo", "out_trade_no=" + no + "&total_fee=" + money + "&sign=" + d.get("sign").getAsString());
            return d;
        }
        return o("code_url", srv.url() + "/pic/payqr_" + no + ".png", "order", no);
    }

    private JsonObject beeCheckPay(Req r) {
        Member m = r.sessionMember();
        if (m == null) return expired();
        for (Order o : st.orders.values()) {
            if (o.member_id == m.member_id && o.order_sn.equals(r.any("orderId", "order_id")) && o.state >= 20) return beeOk("");
        }
        return beeFail(8, "未支付");
    }

    private JsonObject beeFreight(Req r) {
        Member m = r.sessionMember();
        if (m == null) return expired();
        Order o = ownOrder(m, r.n("id", "order_id"));
        if (o == null) return beeFail(101, "订单不存在");
        if (o.state < 30) return beeFail(10009, "暂无物流信息");
        JsonArray content = new JsonArray();
        for (com.google.gson.JsonElement e : track(o)) {
            JsonObject t = e.getAsJsonObject();
            content.add(o("time", t.get("time").getAsString(), "station", t.get("context").getAsString()));
        }
        return beeOk(o("shipping_name", o.express_name, "shipping_code", o.shipping_code, "content", content));
    }

    private Order bySn(Member m, String sn) {
        for (Order o : st.orders.values()) if (o.member_id == m.member_id && o.order_sn.equals(sn)) return o;
        return null;
    }

    private JsonObject beeRefund(Req r) {
        Member m = r.sessionMember();
        if (m == null) return expired();
        Order o = ownOrder(m, r.n("order_id", "id"));
        if (o == null) return beeFail(101, "订单不存在");
        if (o.state < 20 || o.refund_state != 0) return beeFail(8, "该订单不能申请退款");
        if (r.s("content").isEmpty()) return beeFail(101, "请填写退款原因");
        List<Integer> ids = r.ids("order_goods_id");
        for (int id : ids) {
            boolean found = false;
            for (OrderItem i : o.items) found |= i.goods_id == id;
            if (!found) return beeFail(101, "商品不在该订单中");
        }
        if (ids.isEmpty()) return beeFail(101, "请选择退款商品");
        o.refund_goods = new int[ids.size()];
        for (int i = 0; i < ids.size(); i++) o.refund_goods[i] = ids.get(i);
        o.refund_state = 1;
        o.refund_content = r.s("content");
        o.refund_time = st.now();
        return beeOk("");
    }

    private JsonObject beeRefundDetail(Req r) {
        Member m = r.sessionMember();
        if (m == null) return expired();
        Order o = bySn(m, r.any("order_no", "order_sn", "id"));
        if (o == null || o.refund_state == 0) return beeFail(101, "退款申请不存在");
        BigDecimal amount = BigDecimal.ZERO;
        for (OrderItem i : o.items) {
            if (contains(o.refund_goods, i.goods_id)) amount = amount.add(i.goods_price.multiply(BigDecimal.valueOf(i.goods_num)));
        }
        return beeOk(o("order_no", o.order_sn, "time", State.time(o.refund_time), "amount", State.money(amount),
                "pay_status", o.refund_state == 2 ? "2" : "0", "content", o.refund_content, "way", "balance", "dispose_time", "", "dispose_idea", "",
                "goods", beeGoods(o, true)));
    }

    private JsonObject beeRefundDel(Req r) {
        Member m = r.sessionMember();
        if (m == null) return expired();
        Order o = bySn(m, r.any("order_no", "order_sn", "id"));
        if (o == null || o.refund_state == 0) return beeFail(101, "退款申请不存在");
        if (o.refund_state != 1) return beeFail(8, "退款已处理，不能撤销");
        o.refund_state = 0;
        o.refund_goods = new int[0];
        o.refund_content = "";
        return beeOk("");
    }

    private JsonObject beeMyEvaluation(Req r) {
        Member m = r.sessionMember();
        if (m == null) return expired();
        boolean done = r.s("type").equals("1");
        JsonArray a = new JsonArray();
        for (Order o : st.orders.values()) {
            if (o.member_id != m.member_id || o.state != 40) continue;
            for (OrderItem i : o.items) {
                if (done != (i.eval_point > 0)) continue;
                a.add(o("id", String.valueOf(i.rec_id), "name", i.goods_name, "order_no", o.order_sn, "time", State.time(o.finnshed_time),
                        "comment_time", State.time(i.eval_time), "contents", i.eval_content, "recontents", "", "recomment_time", "",
                        "point", String.valueOf(i.eval_point), "seller_id", String.valueOf(o.store_id),
                        "head_ico", "/pic/store_" + o.store_id + ".png", "seller", o("seller_name", st.stores.get(o.store_id).store_name),
                        "order_goods", o("goods_price", State.money(i.goods_price), "real_price", State.money(i.goods_price),
                                "goods_nums", String.valueOf(i.goods_num), "img", i.image,
                                "goods_array", o("value", i.goods_spec_str, "goodsno", String.valueOf(i.goods_id), "name", i.goods_name))));
            }
        }
        return beeOk(a);
    }

    private JsonObject beeCommentAdd(Req r) {
        Member m = r.sessionMember();
        if (m == null) return expired();
        int id = r.n("id");
        for (Order o : st.orders.values()) {
            if (o.member_id != m.member_id) continue;
            for (OrderItem i : o.items) {
                if (i.rec_id != id) continue;
                if (o.state != 40 || i.eval_point > 0) return beeFail(11, "已评价");
                BigDecimal p = State.amount(r.s("point"));
                if (p == null || p.intValue() < 1 || p.intValue() > 5) return beeFail(101, "请评分");
                evaluate(m, i, p.intValue(), r.s("content"));
                boolean all = true;
                for (OrderItem x : o.items) all &= x.eval_point > 0;
                if (all) o.evaluation_state = "1";
                return beeOk("");
            }
        }
        return beeFail(101, "订单商品不存在");
    }
}
