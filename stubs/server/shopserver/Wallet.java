// Stand-in for the shop's HTTP API that the app calls: the member's balances (wallet, beans,
// points, bonus accounts, vouchers) and their logs, transfers/withdrawals/exchanges checked
// against the pay password and the balance, bank cards, coupons, member cards and red packets.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import shopserver.ShopServer.Req;
import shopserver.State.Card;
import shopserver.State.Log;
import shopserver.State.Member;

import static shopserver.Members.NOT_LOGGED_IN;
import static shopserver.Members.expired;
import static shopserver.ShopServer.beeFail;
import static shopserver.ShopServer.beeOk;
import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.o;
import static shopserver.ShopServer.ok;

/**
 * Registers two families of handlers on the server and serves them from the shared State. The
 * first family is act/op pairs answered through ok/fail; the second is path routes answered
 * through beeOk/beeFail. State supplies per-member balances keyed by account name, per-account
 * logs, the bank-card map, the red-packet map and seed JSON for rates and banks. Most handlers
 * first resolve the member: tokenMember for act routes and sessionMember for path routes,
 * answering not-logged-in or expired when it is absent. Transfers, exchanges and withdrawals then
 * check the amount, the pay password and the balance before recording each movement through
 * State.change, debiting the payer and crediting a receiver or a second account where there is
 * one. Red packets are JSON objects whose surplus count and sum shrink as members take shares:
 * each share is the rest divided by the packets left, rounded down to cents, and the last share
 * takes the remainder.
 */
final class Wallet {
    private final State st;

    Wallet(ShopServer srv) {
        this.st = srv.state;
        srv.act("member_property", "member_bean", r -> amount(r, "gold_bean"));
        srv.act("member_property", "silver_bean", r -> amount(r, "silver_bean"));
        srv.act("member_property", "equity_num", r -> amount(r, "equity"));
        srv.act("member_property", "member_consume", r -> amount(r, "consume"));
        srv.act("member_property", "member_bean_list", r -> beanList(r, "gold_bean"));
        srv.act("member_property", "silver_member_bean_list", r -> beanList(r, "silver_bean"));
        srv.act("member_property", "member_equity", r -> accountLog(r, "equity"));
        srv.act("member_property", "member_float_dividend", r -> accountLog(r, "float_dividend"));
        srv.act("member_property", "bean_operate_donate", r -> donate(r, "gold_bean"));
        srv.act("member_property", "silver_bean_operate_donate", r -> donate(r, "silver_bean"));
        srv.act("member_property", "bean_operate_consume", this::consume);
        srv.act("member_property", "bean_operate_withdraw", this::beanWithdraw);
        srv.act("member_index", "my_asset", this::myAsset);
        srv.act("recharge", "withdraw_add", this::withdrawAdd);
        srv.act("member_bank", "pri_bankList", this::bankList);
        srv.act("member_bank", "pri_bankAdd", this::bankAdd);
        srv.act("member_bank", "pri_bankDel", this::bankDel);
        srv.act("coupon", "coupon_list", this::couponList);
        srv.act("coupon", "receive_coupon_list", this::receivedCoupons);
        srv.act("member_card", "member_card_list", this::memberCards);
        srv.act("member_card", "member_card_info", this::memberCardInfo);
        srv.bee("/ApiPersonal/myBalance", this::myBalance);
        srv.bee("/ApiPersonal/turnBalance", this::turnBalance);
        srv.bee("/ApiPersonal/myAccount", this::myAccount);
        srv.bee("/ApiPersonal/silverGold", this::points);
        srv.bee("/ApiPersonal/silverList", this::silverFor);
        srv.bee("/ApiPersonal/buySilver", this::buySilver);
        srv.bee("/ApiPersonal/myGold", r -> pointLog(r, "point_gold"));
        srv.bee("/ApiPersonal/mySilver", r -> pointLog(r, "point_silver"));
        srv.bee("/ApiPersonal/mystore", r -> pointLog(r, "point_store"));
        srv.bee("/ApiPersonal/silverAccepter", this::sendSilver);
        srv.bee("/ApiPersonal/gold_banlance", this::goldFee);
        srv.bee("/ApiPersonal/goldChangebalance", this::goldToBalance);
        srv.bee("/ApiPersonal/facePayment", this::facePay);
        srv.bee("/ApiPersonal/myBankcard", this::myCards);
        srv.bee("/ApiPersonal/bankcardAdd", this::cardAdd);
        srv.bee("/ApiPersonal/bankcardDel", this::cardDel);
        srv.bee("/ApiPersonal/withdrawAct", this::walletWithdraw);
        srv.bee("/ApiPersonal/giveRedPackets", this::giveRedPacket);
        srv.bee("/ApiPersonal/getRedPackets", this::takeRedPacket);
        srv.bee("/ApiPersonal/queryRedPackets", this::queryRedPacket);
    }

    private BigDecimal rate(String key) {
        return new BigDecimal(st.seed.getAsJsonObject("rates").get(key).getAsString());
    }

    static boolean payOk(Member m, Req r) {
        return m.hasPayPassword() && m.pay_password.equals(r.any("pay_password", "password", "paypwd"));
    }

    /** A positive amount from the first of the given parameters, or null. */
    private static BigDecimal positive(Req r, String... keys) {
        BigDecimal b = State.amount(r.any(keys));
        return b == null || b.signum() <= 0 ? null : b;
    }

    private JsonArray logJson(List<Log> logs, boolean withReceive) {
        JsonArray a = new JsonArray();
        for (Log l : logs) {
            JsonObject x = o("title", l.title, "amount", (l.amount.signum() > 0 ? "+" : "") + State.money(l.amount),
                    "time", State.time(l.time));
            if (withReceive) x.addProperty("receive", l.receive);
            a.add(x);
        }
        return a;
    }

    // ------------------------------------------------------------------ act/op balances

    private JsonObject amount(Req r, String account) {
        Member m = r.tokenMember();
        return m == null ? fail(NOT_LOGGED_IN) : ok(o("amount", State.money(m.bal(account))));
    }

    /** One page (curpage) of the log, 10 a page; total_num is its page count. */
    private JsonObject beanList(Req r, String account) {
        Member m = r.tokenMember();
        if (m == null) return fail(NOT_LOGGED_IN);
        List<Log> logs = st.logs(m, account);
        int cur = Math.max(1, r.i("curpage", 1)), per = 10;
        return ok(o("total_num", Orders.pages(logs.size(), per), "amount", State.money(m.bal(account)),
                "list", slice(logJson(logs, true), cur, per)));
    }

    private JsonObject accountLog(Req r, String account) {
        Member m = r.tokenMember();
        if (m == null) return fail(NOT_LOGGED_IN);
        return ok(o("amount", State.money(m.bal(account)), "list", logJson(st.logs(m, account), false)));
    }

    /** Beans to another member (mobile given) or to the charity fund (no receiver). */
    private JsonObject donate(Req r, String account) {
        Member m = r.tokenMember();
        if (m == null) return fail(NOT_LOGGED_IN);
        BigDecimal amount = positive(r, "amount", "num", "money", "bean_num");
        if (amount == null) return fail("请输入正确的数量");
        String to = r.any("mobile", "member_mobile", "receive_mobile", "accept_mobile", "member_name");
        Member target = to.isEmpty() ? null : st.byMobileOrName(to);
        if (!to.isEmpty() && target == null) return fail("接收会员不存在");
        if (target == m) return fail("不能转赠给自己");
        if (!m.hasPayPassword()) return fail("请先设置支付密码");
        if (!payOk(m, r)) return fail("支付密码错误");
        if (account.equals("silver_bean") && !m.service_centre) return fail("您还不是服务中心，无法转赠银豆");
        if (m.bal(account).compareTo(amount) < 0) return fail("余额不足");
        String name = account.equals("gold_bean") ? "金豆" : "银豆";
        if (target == null) {
            st.change(m, account, amount.negate(), "捐赠慈善基金", "慈善基金");
            st.change(m, "charity_fund", amount, "捐赠" + name, "");
            return ok(o("amount", State.money(m.bal(account))), "转赠成功");
        }
        st.change(m, account, amount.negate(), "转赠" + name, target.mobile);
        st.change(target, account, amount, "收到转赠" + name, m.mobile);
        return ok(o("amount", State.money(m.bal(account))), "转赠成功");
    }

    private JsonObject consume(Req r) {
        Member m = r.tokenMember();
        if (m == null) return fail(NOT_LOGGED_IN);
        BigDecimal amount = positive(r, "amount", "num", "money", "bean_num");
        if (amount == null) return fail("请输入正确的数量");
        if (st.byMobileOrName(r.s("mobile")) == null) return fail("接收会员不存在");
        if (!m.hasPayPassword()) return fail("请先设置支付密码");
        if (!payOk(m, r)) return fail("支付密码错误");
        if (m.bal("gold_bean").compareTo(amount) < 0) return fail("余额不足");
        st.change(m, "gold_bean", amount.negate(), "金豆消费", r.s("mobile"));
        st.change(m, "consume", amount, "金豆消费", "");
        return ok(o("amount", State.money(m.bal("gold_bean"))), "金豆消费成功");
    }

    private JsonObject beanWithdraw(Req r) {
        Member m = r.tokenMember();
        if (m == null) return fail(NOT_LOGGED_IN);
        BigDecimal amount = positive(r, "amount", "num", "money", "bean_num");
        if (amount == null) return fail("请输入正确的数量");
        Card c = st.cards.get(r.n("bank_id", "mb_id", "card_id"));
        if (c != null && c.member_id != m.member_id) return fail("银行卡不存在");
        String cardNo = c != null ? c.cardnum : r.any("bank_no", "pdc_bank_no", "account_num");
        for (Card b : st.cards.values()) if (cardNo.isEmpty() && b.member_id == m.member_id) cardNo = b.cardnum; // the bound card
        if (cardNo.isEmpty()) return fail("请先绑定银行卡");
        if (!m.hasPayPassword()) return fail("请先设置支付密码");
        if (!payOk(m, r)) return fail("支付密码错误");
        if (m.bal("gold_bean").compareTo(amount) < 0) return fail("余额不足");
        st.change(m, "gold_bean", amount.negate(), "金豆提现", cardNo);
        return ok(o("amount", State.money(m.bal("gold_bean"))), "金豆提现申请成功");
    }

    private BigDecimal paid(Member m, String account) {
        BigDecimal t = BigDecimal.ZERO;
        for (Log l : st.logs(m, account)) if (l.amount.signum() < 0) t = t.subtract(l.amount);
        return t;
    }

    private JsonObject myAsset(Req r) {
        Member m = r.tokenMember();
        if (m == null) return fail(NOT_LOGGED_IN);
        String quota = st.seed.getAsJsonObject("rates").get("bonus_quota").getAsString();
        BigDecimal card = m.bal("card_bonus"), shop = m.bal("shop_bonus"), store = m.bal("store_bonus");
        return ok(o("member_card_bonus", o("param", "会员卡奖金", "member_card_bonus_available", State.money(card),
                        "member_card_bonus", State.money(card.add(paid(m, "card_bonus"))), "member_card_bonus_quato", quota,
                        "member_card_bonus_payed", State.money(paid(m, "card_bonus"))),
                "member_shop_bonus", o("param", "商城奖金", "shop_bonus_available", State.money(shop),
                        "shop_bonus", State.money(shop.add(paid(m, "shop_bonus"))), "shop_bonus_quato", quota,
                        "shop_bonus_payed", State.money(paid(m, "shop_bonus"))),
                "member_global_bonus", o("param", "全球分红", "member_global_bonus", State.money(m.bal("global_bonus")),
                        "agent_global_bonus", State.money(m.bal("agent_global_bonus")),
                        "global_bonus_payed", State.money(paid(m, "global_bonus").add(paid(m, "agent_global_bonus")))),
                "store_bonus", o("param", "店铺奖金", "store_bonus_available", State.money(store),
                        "store_bonus_payed", State.money(paid(m, "store_bonus")),
                        "store_ally_bonus", State.money(m.bal("store_ally_bonus")), "store_ally_bonus_quato", quota,
                        "store_city_bonus", State.money(m.bal("store_city_bonus")), "store_city_bonus_quato", quota),
                "member_charity_fund", o("param", "慈善基金", "charity_fund", State.money(m.bal("charity_fund")))));
    }

    private JsonObject withdrawAdd(Req r) {
        Member m = r.tokenMember();
        if (m == null) return fail(NOT_LOGGED_IN);
        String type = r.s("bonus_type");
        int idx = java.util.Arrays.asList(Orders.BONUS).indexOf(type);
        if (idx < 0) return fail("请选择提现账户");
        BigDecimal amount = positive(r, "pdc_amount");
        if (amount == null) return fail("请输入正确的提现金额");
        if (r.s("pdc_bank_name").isEmpty() || r.s("pdc_bank_no").isEmpty() || r.s("pdc_bank_user").isEmpty()) {
            return fail("请填写完整的收款信息");
        }
        if (!m.hasPayPassword()) return fail("请先设置支付密码");
        if (!payOk(m, r)) return fail("支付密码错误");
        // the 全球分红 account holds the member's and the agent's global bonus (my_asset): drawn in that order
        BigDecimal agent = type.equals("global_bonus") ? m.bal("agent_global_bonus") : BigDecimal.ZERO;
        if (m.bal(type).add(agent).compareTo(amount) < 0) return fail(Orders.BONUS_NAMES[idx] + "余额不足");
        BigDecimal own = amount.min(m.bal(type));
        st.change(m, type, own.negate(), "提现到" + r.s("pdc_bank_name"), r.s("pdc_bank_no"));
        if (own.compareTo(amount) < 0) st.change(m, "agent_global_bonus", own.subtract(amount), "提现到" + r.s("pdc_bank_name"), r.s("pdc_bank_no"));
        return ok(o("pdc_sn", st.sn()), "提现申请已提交");
    }

    // ------------------------------------------------------------------ bank cards

    private JsonObject bankList(Req r) {
        Member m = r.tokenMember();
        if (m == null) return fail(NOT_LOGGED_IN);
        JsonArray a = new JsonArray();
        for (Card c : st.cards.values()) {
            if (c.member_id != m.member_id) continue;
            a.add(o("mb_id", String.valueOf(c.id), "mb_account_name", c.true_name, "mb_account_bank_name", c.bank_name,
                    "mb_account_branch", c.branch, "mb_account_num", c.cardnum));
        }
        return ok(o("bank_list", a));
    }

    private String addCard(Member m, String name, String bank, String bankid, String branch, String num, String mobile) {
        if (name.isEmpty()) return "请填写持卡人姓名";
        if (bank.isEmpty()) return "请选择开户银行";
        if (!num.matches("\\d{12,19}")) return "请填写正确的银行卡号";
        for (Card c : st.cards.values()) if (c.member_id == m.member_id && c.cardnum.equals(num)) return "该银行卡已绑定";
        Card c = new Card();
        c.id = ++st.nextId;
        c.member_id = m.member_id;
        c.true_name = name;
        c.bank_name = bank;
        c.bankid = bankid;
        c.branch = branch;
        c.cardnum = num;
        c.mobile = mobile;
        st.cards.put(c.id, c);
        return null;
    }

    private JsonObject bankAdd(Req r) {
        Member m = r.tokenMember();
        if (m == null) return fail(NOT_LOGGED_IN);
        String bank = r.s("account_bank_name");
        String err = addCard(m, r.s("account_name"), bank, bankId(bank), r.s("account_branch"), r.s("account_num"), m.mobile);
        return err != null ? fail(err) : ok(o(), "绑定成功");
    }

    private String bankId(String name) {
        for (JsonElement e : st.seed.getAsJsonArray("banks")) {
            if (e.getAsJsonObject().get("bankname").getAsString().equals(name)) return e.getAsJsonObject().get("id").getAsString();
        }
        return "";
    }

    private JsonObject bank(String id, String name) {
        for (JsonElement e : st.seed.getAsJsonArray("banks")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject().deepCopy();
        }
        return o("id", id, "bankname", name, "logo", "/pic/bank_default.png");
    }

    private JsonObject bankDel(Req r) {
        Member m = r.tokenMember();
        if (m == null) return fail(NOT_LOGGED_IN);
        Card c = st.cards.get(r.n("bank_id", "mb_id"));
        if (c == null || c.member_id != m.member_id) return fail("银行卡不存在");
        st.cards.remove(c.id);
        return ok(o(), "解绑成功");
    }

    private JsonObject myCards(Req r) {
        Member m = r.sessionMember();
        if (m == null) return expired();
        JsonArray a = new JsonArray();
        for (Card c : st.cards.values()) {
            if (c.member_id != m.member_id) continue;
            a.add(o("id", String.valueOf(c.id), "cardnum", c.cardnum, "bankfullname", c.branch.isEmpty() ? c.bank_name : c.branch,
                    "true_name", c.true_name, "mobile", c.mobile, "bankid", bank(c.bankid, c.bank_name)));
        }
        return beeOk(a);
    }

    private JsonObject cardAdd(Req r) {
        Member m = r.sessionMember();
        if (m == null) return expired();
        JsonObject b = r.s("bankid").isEmpty() ? null : bank(r.s("bankid"), "");
        if (b == null || b.get("bankname").getAsString().isEmpty()) return beeFail(101, "请选择开户银行");
        String err = addCard(m, r.any("true_name", "realname"), b.get("bankname").getAsString(), r.s("bankid"),
                r.any("bankfullname", "bankname"), r.s("cardnum"), r.any("mobile", "phone"));
        return err != null ? beeFail(101, err) : beeOk("");
    }

    private JsonObject cardDel(Req r) {
        Member m = r.sessionMember();
        if (m == null) return expired();
        Card c = st.cards.get(r.n("cardid", "id"));
        if (c == null || c.member_id != m.member_id) return beeFail(101, "银行卡不存在");
        st.cards.remove(c.id);
        return beeOk("");
    }

    // ------------------------------------------------------------------ coupons, member cards

    private JsonObject couponList(Req r) {
        Member m = r.tokenMember();
        if (m == null) return fail(NOT_LOGGED_IN);
        int cur = Math.max(1, r.i("curpage", 1)), per = 10;
        JsonArray all = m.coupons, a = new JsonArray();
        for (JsonElement e : slice(all, cur, per)) a.add(e.deepCopy());
        return ok(o("total_page", Orders.pages(all.size(), per), "coupon_list", a));
    }

    private JsonObject receivedCoupons(Req r) {
        Member m = r.tokenMember();
        return m == null ? fail(NOT_LOGGED_IN) : ok(o("coupon_list", m.received_coupons.deepCopy()));
    }

    private JsonObject memberCards(Req r) {
        Member m = r.tokenMember();
        if (m == null) return fail(NOT_LOGGED_IN);
        int cur = Math.max(1, r.i("curpage", 1)), per = 10;
        JsonArray all = m.member_cards, a = new JsonArray();
        for (JsonElement e : slice(all, cur, per)) {
            JsonObject c = e.getAsJsonObject();
            a.add(o("card_type", c.get("card_type").getAsString(), "card_num", c.get("card_num").getAsString(),
                    "addtime", c.get("addtime").getAsString()));
        }
        return ok(o("total_page", Orders.pages(all.size(), per), "list", a));
    }

    private JsonObject memberCardInfo(Req r) {
        Member m = r.tokenMember();
        if (m == null) return fail(NOT_LOGGED_IN);
        for (JsonElement e : m.member_cards) {
            JsonObject c = e.getAsJsonObject();
            if (!c.get("card_num").getAsString().equals(r.s("card_num"))) continue;
            JsonArray group = new JsonArray();
            for (JsonElement g : c.getAsJsonArray("group")) {
                Member x = st.members.get(g.getAsInt());
                group.add(o("member_id", String.valueOf(x.member_id), "card_num", c.get("card_num").getAsString(),
                        "member_name", x.username, "member_truename", x.truename, "addtime", c.get("addtime").getAsString()));
            }
            return ok(o("group", group));
        }
        return fail("会员卡不存在");
    }

    // ------------------------------------------------------------------ Bee wallet and points

    /** type "1": the income account (J9); otherwise the wallet balance. */
    private static String walletAccount(Req r) {
        return r.s("type").equals("1") ? "income" : "money";
    }

    private JsonObject myBalance(Req r) {
        Member m = r.sessionMember();
        return m == null ? expired() : beeOk(State.money(m.bal(walletAccount(r))));
    }

    private JsonObject turnBalance(Req r) {
        Member m = r.sessionMember();
        if (m == null) return expired();
        BigDecimal cash = positive(r, "cash", "money", "amount");
        if (cash == null) return beeFail(101, "请输入正确的金额");
        if (!payOk(m, r)) return beeFail(6, "支付密码错误");
        if (m.bal("income").compareTo(cash) < 0) return beeFail(8, "余额不足");
        st.change(m, "income", cash.negate(), "转到余额", "");
        st.change(m, "money", cash, "收益转入", "");
        return beeOk("");
    }

    private JsonArray cowLog(Member m, String account) {
        JsonArray a = new JsonArray();
        for (Log l : st.logs(m, account)) {
            a.add(o("note", l.title, "time", State.time(l.time), "amount", State.money(l.amount)));
        }
        return a;
    }

    /** Wallet log as account_log and income log as cash_log (the two detail screens read one each). */
    private JsonObject myAccount(Req r) {
        Member m = r.sessionMember();
        if (m == null) return expired();
        int page = Catalog.pageOf(r), per = 10;
        JsonArray money = cowLog(m, "money"), income = cowLog(m, "income");
        JsonObject out = beeOk(o("account_log", slice(money, page, per), "cash_log", slice(income, page, per)));
        out.add("paginated", Catalog.paginated(r.s("type").equals("1") ? income.size() : money.size(), page, per));
        return out;
    }

    private static JsonArray slice(JsonArray a, int page, int per) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * per; i < Math.min(a.size(), page * per); i++) out.add(a.get(i));
        return out;
    }

    private JsonObject points(Req r) {
        Member m = r.sessionMember();
        if (m == null) return expired();
        return beeOk(o("silver", State.money(m.bal("point_silver")), "gold", State.money(m.bal("point_gold")),
                "store", State.money(m.bal("point_store"))));
    }

    private JsonObject silverFor(Req r) {
        BigDecimal b = State.amount(r.s("balance"));
        if (b == null || b.signum() < 0) return beeFail(101, "请输入正确的金额");
        JsonObject out = beeOk(null);
        out.addProperty("data", b.multiply(rate("silver_per_yuan")).doubleValue());
        return out;
    }

    private JsonObject buySilver(Req r) {
        Member m = r.sessionMember();
        if (m == null) return expired();
        BigDecimal b = positive(r, "balance");
        if (b == null) return beeFail(101, "请输入正确的金额");
        if (!payOk(m, r)) return beeFail(6, "支付密码错误");
        if (m.bal("money").compareTo(b) < 0) return beeFail(8, "余额不足");
        st.change(m, "money", b.negate(), "购买积分", "");
        st.change(m, "point_store", b.multiply(rate("silver_per_yuan")), "购买积分", "");
        return beeOk("");
    }

    private JsonObject pointLog(Req r, String account) {
        Member m = r.sessionMember();
        return m == null ? expired() : beeOk(cowLog(m, account));
    }

    private JsonObject sendSilver(Req r) {
        Member m = r.sessionMember();
        if (m == null) return expired();
        String to = r.any("accepter_id", "id", "accepter", "mobile");
        Member target = st.members.get(r.n("accepter_id", "id", "accepter", "mobile"));
        if (target == null) target = st.byMobileOrName(to);
        if (target == null) return beeFail(101, "接收人不存在");
        if (target == m) return beeFail(101, "不能转给自己");
        BigDecimal num = positive(r, "num", "amount");
        if (num == null) return beeFail(101, "请输入正确的数量");
        if (!payOk(m, r)) return beeFail(6, "支付密码错误");
        if (m.bal("point_store").compareTo(num) < 0) return beeFail(8, "积分不足");
        st.change(m, "point_store", num.negate(), "赠送积分给" + target.nickname, target.mobile);
        st.change(target, "point_store", num, "收到" + m.nickname + "赠送的积分", m.mobile);
        return beeOk(o("nickname", target.nickname, "num", State.money(num)));
    }

    private BigDecimal fee(BigDecimal gold) {
        return gold.multiply(rate("gold_fee_percent")).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
    }

    private JsonObject goldFee(Req r) {
        BigDecimal g = positive(r, "goldnum");
        if (g == null) return beeFail(101, "请输入正确的数量");
        return beeOk(o("gold_num", State.money(fee(g)), "num", State.money(g.add(fee(g)))));
    }

    private JsonObject goldToBalance(Req r) {
        Member m = r.sessionMember();
        if (m == null) return expired();
        BigDecimal g = positive(r, "goldnum");
        if (g == null) return beeFail(101, "请输入正确的数量");
        if (!payOk(m, r)) return beeFail(6, "支付密码错误");
        // the fee is taken on top of the amount, as the screen's "额外扣除手续费" line says
        if (m.bal("point_gold").compareTo(g.add(fee(g))) < 0) return beeFail(8, "金币不足");
        st.change(m, "point_gold", g.add(fee(g)).negate(), "金币转余额", "");
        st.change(m, "money", g, "金币转入", "");
        return beeOk("");
    }

    private JsonObject facePay(Req r) {
        Member m = r.sessionMember();
        if (m == null) return expired();
        Member target = st.members.get(r.n("accepter_id"));
        if (target == null) return beeFail(101, "收款人不存在");
        if (target == m) return beeFail(101, "不能付款给自己");
        BigDecimal num = positive(r, "paynum");
        if (num == null) return beeFail(101, "请输入正确的金额");
        if (!payOk(m, r)) return beeFail(6, "支付密码错误");
        if (m.bal("money").compareTo(num) < 0) return beeFail(8, "余额不足");
        st.change(m, "money", num.negate(), "付款给" + target.nickname, target.mobile);
        st.change(target, "money", num, "收到" + m.nickname + "付款", m.mobile);
        return beeOk(o("nickname", target.nickname, "Accepter", o("num", State.money(num))));
    }

    private JsonObject walletWithdraw(Req r) {
        Member m = r.sessionMember();
        if (m == null) return expired();
        Card c = st.cards.get(r.n("card_id", "id", "cardid"));
        if (c == null || c.member_id != m.member_id) return beeFail(101, "请选择银行卡");
        BigDecimal amount = positive(r, "amount", "money");
        if (amount == null) return beeFail(101, "请输入正确的金额");
        if (!payOk(m, r)) return beeFail(6, "支付密码错误");
        BigDecimal fee = amount.multiply(new BigDecimal(st.seed.get("cash_fee").getAsString()))
                .divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
        if (m.bal("money").compareTo(amount.add(fee)) < 0) return beeFail(8, "余额不足");
        st.change(m, "money", amount.add(fee).negate(), "提现到" + c.bank_name, c.cardnum);
        return beeOk(o("amount", State.money(amount), "fee", State.money(fee)));
    }

    // ------------------------------------------------------------------ red packets

    private JsonObject packetJson(JsonObject p, Member viewer, String money) {
        Member holder = st.members.get(p.get("sender").getAsInt());
        JsonArray takers = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("taken")) {
            JsonObject t = e.getAsJsonObject();
            Member x = st.members.get(t.get("member_id").getAsInt());
            takers.add(o("head_ico", x.avatar, "nickName", x.nickname, "receiveTime", t.get("time").getAsString(),
                    "sum", t.get("sum").getAsString()));
        }
        return o("id", p.get("id").getAsString(), "money", money, "holderHead_icon", holder.avatar,
                "holderNickName", holder.nickname, "content", p.get("content").getAsString(),
                "number", p.get("number").getAsString(), "sum", p.get("sum").getAsString(),
                "surplusNum", p.get("surplusNum").getAsString(), "surplusSum", p.get("surplusSum").getAsString(), "data", takers);
    }

    private JsonObject giveRedPacket(Req r) {
        Member m = r.sessionMember();
        if (m == null) return expired();
        boolean group = r.s("isGroup").equals("1") || r.s("isGroup").equals("true");
        int number = group ? r.i("number", 0) : 1;
        BigDecimal price = positive(r, "price", "money");
        if (number < 1) return beeFail(101, "请输入红包个数");
        if (price == null || price.compareTo(new BigDecimal("0.01")) < 0) return beeFail(101, "请输入正确的金额");
        BigDecimal sum = price.multiply(BigDecimal.valueOf(number)); // price is each packet's, as the screen shows
        Member to = null;
        if (!group) {
            to = st.members.get(r.n("getUser"));
            if (to == null) return beeFail(101, "接收人不存在");
        }
        if (!payOk(m, r)) return beeFail(6, "支付密码错误");
        if (m.bal("money").compareTo(sum) < 0) return beeFail(8, "余额不足");
        st.change(m, "money", sum.negate(), "发红包", to == null ? r.s("groupId") : to.mobile);
        int id = ++st.nextId;
        JsonObject p = o("id", String.valueOf(id), "sender", m.member_id, "group", group, "groupId", r.s("groupId"),
                "to", to == null ? 0 : to.member_id, "content", r.s("content").isEmpty() ? "恭喜发财，大吉大利" : r.s("content"),
                "number", String.valueOf(number), "sum", State.money(sum), "surplusNum", String.valueOf(number),
                "surplusSum", State.money(sum), "taken", new JsonArray());
        st.redPackets.put(id, p);
        return beeOk(o("id", String.valueOf(id)));
    }

    private JsonObject takeRedPacket(Req r) {
        Member m = r.sessionMember();
        if (m == null) return expired();
        JsonObject p = st.redPackets.get(r.n("id", "redId", "red_id"));
        if (p == null) return beeFail(101, "红包不存在");
        if (!p.get("group").getAsBoolean() && p.get("to").getAsInt() != m.member_id) return beeFail(101, "这不是发给你的红包");
        for (JsonElement e : p.getAsJsonArray("taken")) {
            if (e.getAsJsonObject().get("member_id").getAsInt() == m.member_id) {
                return beeOk(packetJson(p, m, e.getAsJsonObject().get("sum").getAsString()));
            }
        }
        int left = Integer.parseInt(p.get("surplusNum").getAsString());
        if (left == 0) return beeOk(packetJson(p, m, "0"));
        BigDecimal rest = new BigDecimal(p.get("surplusSum").getAsString());
        BigDecimal share = left == 1 ? rest : rest.divide(BigDecimal.valueOf(left), 2, RoundingMode.DOWN);
        p.addProperty("surplusNum", String.valueOf(left - 1));
        p.addProperty("surplusSum", State.money(rest.subtract(share)));
        p.getAsJsonArray("taken").add(o("member_id", m.member_id, "sum", State.money(share), "time", State.time(st.now())));
        st.change(m, "money", share, "领取红包", st.members.get(p.get("sender").getAsInt()).mobile);
        return beeOk(packetJson(p, m, State.money(share)));
    }

    private JsonObject queryRedPacket(Req r) {
        Member m = r.sessionMember();
        if (m == null) return expired();
        JsonObject p = st.redPackets.get(r.n("id", "redId", "red_id"));
        if (p == null) return beeFail(101, "红包不存在");
        String got = "0";
        for (JsonElement e : p.getAsJsonArray("taken")) {
            if (e.getAsJsonObject().get("member_id").getAsInt() == m.member_id) got = e.getAsJsonObject().get("sum").getAsString();
        }
        return beeOk(o("ifReceive", got.equals("0") ? "0" : "1",
                "ifMySend", p.get("sender").getAsInt() == m.member_id ? "1" : "0", "queryRedPacketData", packetJson(p, m, got)));
    }
}
