// Stand-in for the shop's HTTP API that the app calls: sign-in/registration/SMS codes/passwords,
// the Me page, profile, avatar uploads, feedback, referrals (direct list, binary tree, invite QR)
// and service-centre/level applications.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import shopserver.ShopServer.Req;
import shopserver.State.Member;
import shopserver.State.Order;

import static shopserver.ShopServer.beeFail;
import static shopserver.ShopServer.beeOk;
import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.o;
import static shopserver.ShopServer.ok;

final class Members {
    static final String NOT_LOGGED_IN = "请登录";
    private final ShopServer srv;
    private final State st;

    Members(ShopServer srv) {
        this.srv = srv;
        this.st = srv.state;
        srv.act("member_common", "member_login", this::login);
        srv.act("member_common", "member_register", this::register);
        srv.act("common", "get_sms_captcha", this::smsCaptcha);
        srv.act("login", "getCaptcha", this::getCaptcha);
        srv.act("logout", "login_out", this::logoutToken);
        srv.act("member_index", "index", this::meIndex);
        srv.act("member_property", "paypwd_check", this::paypwdCheck);
        srv.act("setting", "change_passwd", this::changePasswd);
        srv.act("setting", "change_paypwd", this::changePaypwd);
        srv.act("member_feedback", "feedback_add", this::feedback);
        srv.act("index", "upload_file", this::upload);
        srv.act("member_invite", "pri_invite", this::invite);
        srv.act("member_family", "member_direct_list", this::directList);
        srv.act("member_index", "buildBinary", this::binary);
        srv.act("member_service", "service_check", this::serviceCheck);
        srv.act("member_service", "service_apply", this::serviceApply);
        srv.bee("/ApiPersonal/logout", this::logoutSession);
        srv.bee("/Apiuser/restore_password", this::restorePassword);
        srv.bee("/ApiPersonal/sendMobileCodes", this::beeSms);
        srv.bee("/ApiPersonal/complain_edit", this::suggest);
        srv.bee("/ApiPersonal/userIndex", this::userIndex);
        srv.bee("/ApiPersonal/cloudUserIndex", this::cloudUser);
        srv.bee("/ApiPersonal/personalInformation", this::editInfo);
        srv.bee("/ApiPersonal/rongcloudUserRefresh", this::rongRefresh);
        srv.bee("/ApiPersonal/password_edit", this::passwordEdit);
        srv.bee("/ApiPersonal/Paypassword_edit", this::payPasswordEdit);
        srv.bee("/ApiPersonal/getImg", this::uploadBee);
        srv.bee("/Apiuser/app_oauth_bind_user", this::oauthBind);
        srv.bee("/Apiuser/bindUserCheck", this::oauthCheck);
        srv.bee("/ApiPersonal/isSeller", r -> r.sessionMember() == null ? expired() : beeOk("0"));
        srv.bee("/ucenterApi/isAgent", r -> r.sessionMember() == null ? expired() : beeOk("0"));
        srv.bee("/ApiOther/RankList", r -> beeOk(st.seed.getAsJsonArray("levels").deepCopy()));
        srv.bee("/ApiPersonal/applyLevel", this::applyLevel);
    }

    static JsonObject expired() {
        return beeFail(2, "登录已过期，请重新登录");
    }

    // ------------------------------------------------------------------ sign-in

    /** Everything the app keeps about a signed-in member (prefs "userInfo" keys). */
    JsonObject session(Member m) {
        String token = st.newKey(), sid = st.newKey();
        st.tokens.put(token, m.member_id);
        st.sids.put(sid, m.member_id);
        st.pairs.put(token, sid);
        st.pairs.put(sid, token);
        int cart = 0;
        for (State.CartItem c : st.carts) if (c.member_id == m.member_id) cart++;
        return o("token", token, "member_id", String.valueOf(m.member_id), "uid", String.valueOf(m.member_id),
                "sid", sid, "username", m.username, "name", m.nickname, "mobile", m.mobile, "email", m.email,
                "member_paypwd", m.hasPayPassword() ? "1" : "", "pay_password_stat", m.hasPayPassword() ? "1" : "0",
                "avatar", srv.abs(m.avatar), "head_ico", m.avatar, "cart_count", String.valueOf(cart), "group_name", m.level);
    }

    private JsonObject login(Req r) {
        String name = r.s("username");
        String pwd = r.s("password");
        if (name.isEmpty() || pwd.isEmpty()) return fail("请输入用户名和密码");
        Member m = st.byMobileOrName(name);
        if (m == null || !m.password.equals(pwd)) return fail("用户名或密码错误");
        return ok(session(m), "登录成功");
    }

    private static String code(Req r) {
        return r.any("captcha", "mobile_code", "code", "sms_code", "verify_code", "yzm");
    }

    /** Checks and uses up the SMS code issued for this mobile. */
    private boolean takeCode(String mobile, String code) {
        String want = st.smsCodes.get(mobile);
        if (want == null || !want.equals(code)) return false;
        st.smsCodes.remove(mobile);
        return true;
    }

    private JsonObject register(Req r) {
        String mobile = r.s("mobile");
        String pwd = r.s("password"), again = r.s("password_confirm");
        if (!mobile.matches("1\\d{10}")) return fail("请输入正确的手机号");
        if (st.byMobileOrName(mobile) != null) return fail("该手机号已注册");
        if (pwd.length() < 6) return fail("密码至少6位");
        if (!again.isEmpty() && !again.equals(pwd)) return fail("两次输入的密码不一致");
        Member inviter = r.s("access_mobile").isEmpty() ? null : st.byMobileOrName(r.s("access_mobile"));
        if (!r.s("access_mobile").isEmpty() && inviter == null) return fail("推荐人不存在");
        String area = r.s("left_right_area");
        if (inviter != null && !area.isEmpty()) {
            for (Member x : st.members.values()) {
                if (x.inviter_id == inviter.member_id && area.equals(x.left_right_area)) return fail("该区域已有会员");
            }
        }
        if (!takeCode(mobile, r.s("captcha"))) return fail("验证码错误");
        Member m = new Member();
        m.member_id = ++st.nextId;
        m.mobile = mobile;
        m.username = mobile;
        m.nickname = mobile;
        m.password = pwd;
        m.avatar = "/pic/avatar_default.png";
        m.inviter_id = inviter == null ? 0 : inviter.member_id;
        m.left_right_area = area;
        st.members.put(m.member_id, m);
        return ok(session(m), "注册成功");
    }

    private void issue(String mobile) {
        st.smsCodes.put(mobile, String.valueOf(100000 + st.random.nextInt(900000)));
    }

    private JsonObject smsCaptcha(Req r) {
        String mobile = r.s("mobile");
        String use = r.s("use");
        if (!mobile.matches("1\\d{10}")) return fail("请输入正确的手机号");
        boolean known = st.byMobileOrName(mobile) != null;
        if (use.equals("register") && known) return fail("该手机号已注册");
        if (use.equals("reset_pwd") && !known) return fail("该手机号未注册");
        issue(mobile);
        return ok(o("sms_time", "60"), "验证码已发送");
    }

    /** Code for changing a password of the signed-in member (sent to the member's own phone). */
    private JsonObject getCaptcha(Req r) {
        Member m = r.tokenMember();
        if (m == null) return fail(NOT_LOGGED_IN);
        String mobile = r.s("mobile");
        if (!mobile.isEmpty() && !mobile.equals(m.mobile)) return fail("手机号与账号不符");
        issue(m.mobile);
        return ok(o(), "验证码已发送");
    }

    private JsonObject beeSms(Req r) {
        String mobile = r.s("mobile");
        Member me = r.sessionMember();
        if (me == null) return expired();
        if (!mobile.equals(me.mobile)) return beeFail(101, "手机号与账号不符");
        issue(mobile);
        JsonObject out = beeOk(o("status", "1", "mobile", mobile));
        out.getAsJsonObject("status").addProperty("msg", "验证码已发送");
        return out;
    }

    private JsonObject restorePassword(Req r) {
        Member m = st.byMobileOrName(r.s("mobile"));
        if (m == null) return beeFail(101, "该手机号未注册");
        String pwd = r.s("password");
        if (pwd.length() < 6) return beeFail(101, "密码至少6位");
        if (!pwd.equals(r.s("repassword"))) return beeFail(101, "两次输入的密码不一致");
        if (!takeCode(m.mobile, r.s("mobile_code"))) return beeFail(8, "验证码错误");
        m.password = pwd;
        JsonObject out = beeOk("");
        out.getAsJsonObject("status").addProperty("msg", "密码重置成功");
        return out;
    }

    /** Binds a third-party account to the member of this mobile (made when new) and signs in. */
    private JsonObject oauthBind(Req r) {
        String mobile = r.s("mobile"), pwd = r.s("password");
        if (r.s("openid").isEmpty()) return beeFail(101, "参数错误");
        if (!mobile.matches("1\\d{10}")) return beeFail(101, "请输入正确的手机号");
        if (pwd.length() < 6) return beeFail(101, "密码至少6位");
        if (!pwd.equals(r.s("repassword"))) return beeFail(101, "两次输入的密码不一致");
        Member m = st.byMobileOrName(mobile);
        if (m != null && !m.password.equals(pwd)) return beeFail(6, "用户名或密码错误");
        if (!takeCode(mobile, r.s("mobile_code"))) return beeFail(8, "验证码错误");
        if (m == null) {
            m = new Member();
            m.member_id = ++st.nextId;
            m.mobile = mobile;
            m.username = mobile;
            m.nickname = r.s("nickname").isEmpty() ? mobile : r.s("nickname");
            m.password = pwd;
            m.avatar = r.s("head_ico").isEmpty() ? "/pic/avatar_default.png" : r.s("head_ico");
            st.members.put(m.member_id, m);
        }
        st.oauth.put(r.s("oauth_id") + ":" + r.s("openid"), m.member_id);
        return beeOk(session(m));
    }

    private JsonObject oauthCheck(Req r) {
        Integer id = st.oauth.get(r.s("oauth_id") + ":" + r.s("openid"));
        return id == null ? beeFail(8, "该账号尚未绑定") : beeOk(session(st.members.get(id)));
    }

    /** Signing out with either credential ends both credentials of that sign-in. */
    private void endSession(String credential) {
        String other = st.pairs.remove(credential);
        if (other != null) st.pairs.remove(other);
        for (String k : new String[]{credential, other}) {
            st.tokens.remove(k);
            st.sids.remove(k);
        }
    }

    private JsonObject logoutToken(Req r) {
        if (r.tokenMember() == null) return fail(NOT_LOGGED_IN);
        endSession(r.any("token", "session.sid"));
        return ok(o(), "退出成功");
    }

    private JsonObject logoutSession(Req r) {
        if (r.sessionMember() == null) return expired();
        endSession(r.s("session.sid"));
        return beeOk("");
    }

    // ------------------------------------------------------------------ me / profile

    private JsonObject meIndex(Req r) {
        Member m = r.tokenMember();
        if (m == null) return fail(NOT_LOGGED_IN);
        int nopay = 0, noreceipt = 0, notakes = 0, noeval = 0;
        for (Order o : st.orders.values()) {
            if (o.member_id != m.member_id || o.is_virtual == 1 || Orders.memberCard(st, o)) continue; // as 我的订单 lists them
            if (o.state == 10) nopay++;
            if (o.state == 20) noreceipt++;
            if (o.state == 30) notakes++;
            if (o.state == 40 && !"1".equals(o.evaluation_state)) noeval++;
        }
        return ok(o("member_info", o("member_id", String.valueOf(m.member_id), "user_name", m.username,
                "nickname", m.nickname, "mobile", m.mobile, "avatar", srv.abs(m.avatar), "level_name", m.level,
                "predepoit", State.money(m.bal("money")), "member_bean", State.money(m.bal("gold_bean")),
                "silver_bean", State.money(m.bal("silver_bean")),
                "order_nopay_count", String.valueOf(nopay), "order_noreceipt_count", String.valueOf(noreceipt),
                "order_notakes_count", String.valueOf(notakes), "order_noeval_count", String.valueOf(noeval))));
    }

    private JsonObject paypwdCheck(Req r) {
        Member m = r.tokenMember();
        if (m == null) return fail(NOT_LOGGED_IN);
        return m.hasPayPassword() ? ok(o(), "已设置支付密码") : fail("未设置支付密码");
    }

    /** New password + confirmation; the old one, or an SMS code, when sent, must be right. */
    private String newPassword(Req r, Member m, String current, String... newKeys) {
        String pwd = r.any(newKeys);
        String again = r.any("password_confirm", "repassword", "confirm_password", "new_password_confirm",
                "paypwd_confirm", "pay_repassword");
        String old = r.any("orig_password", "old_password", "old_paypwd", "fpassword");
        if (pwd.length() < 6) return "密码至少6位";
        if (!again.isEmpty() && !again.equals(pwd)) return "两次输入的密码不一致";
        if (!old.isEmpty() && !old.equals(current)) return "原密码错误";
        if (!code(r).isEmpty() && !takeCode(m.mobile, code(r))) return "验证码错误";
        return null;
    }

    private JsonObject changePasswd(Req r) {
        Member m = r.tokenMember();
        if (m == null) return fail(NOT_LOGGED_IN);
        String err = newPassword(r, m, m.password, "new_password", "password");
        if (err != null) return fail(err);
        m.password = r.any("new_password", "password");
        return ok(o(), "登录密码修改成功");
    }

    private JsonObject changePaypwd(Req r) {
        Member m = r.tokenMember();
        if (m == null) return fail(NOT_LOGGED_IN);
        String pwd = r.any("new_paypwd", "paypwd", "pay_password", "new_password", "password");
        if (!pwd.matches("\\d{6}")) return fail("支付密码为6位数字");
        String err = newPassword(r, m, m.pay_password, "new_paypwd", "paypwd", "pay_password", "new_password", "password");
        if (err != null) return fail(err);
        m.pay_password = pwd;
        return ok(o(), "支付密码设置成功");
    }

    private JsonObject passwordEdit(Req r) {
        Member m = r.sessionMember();
        if (m == null) return expired();
        if (!m.password.equals(r.s("fpassword"))) return beeFail(6, "原密码错误");
        String pwd = r.s("password");
        if (pwd.length() < 6) return beeFail(101, "密码至少6位");
        if (!pwd.equals(r.s("repassword"))) return beeFail(101, "两次输入的密码不一致");
        m.password = pwd;
        return beeOk("密码修改成功");
    }

    private JsonObject payPasswordEdit(Req r) {
        Member m = r.sessionMember();
        if (m == null) return expired();
        if (!m.mobile.equals(r.s("mobile"))) return beeFail(101, "手机号与账号不符");
        String pwd = r.s("pay_password");
        if (!pwd.matches("\\d{6}")) return beeFail(101, "支付密码为6位数字");
        if (!pwd.equals(r.s("pay_repassword"))) return beeFail(101, "两次输入的密码不一致");
        // a mistyped password leaves the code usable: the screen allows no new code for 60 s
        if (!takeCode(m.mobile, r.s("mobile_code"))) return beeFail(8, "验证码错误");
        m.pay_password = pwd;
        return beeOk("支付密码设置成功");
    }

    private JsonObject user(Member m) {
        return o("id", String.valueOf(m.member_id), "username", m.username, "nickname", m.nickname, "mobile", m.mobile,
                "email", m.email, "true_name", m.truename, "sex", m.sex, "birthday", m.birthday.isEmpty() ? JsonNull.INSTANCE : new JsonPrimitive(m.birthday),
                "head_ico", m.avatar, "pay_password_stat", m.hasPayPassword() ? "1" : "0", "level", m.level);
    }

    private JsonObject userIndex(Req r) {
        Member m = r.sessionMember();
        return m == null ? expired() : beeOk(user(m));
    }

    private JsonObject cloudUser(Req r) {
        if (r.sessionMember() == null) return expired();
        Member m = st.members.get(r.n("id", "uid", "user_id"));
        if (m == null) return beeFail(101, "用户不存在");
        return beeOk(o("id", String.valueOf(m.member_id), "nickname", m.nickname, "head_ico", m.avatar));
    }

    private JsonObject editInfo(Req r) {
        Member m = r.sessionMember();
        if (m == null) return expired();
        if (!r.s("nickname").isEmpty()) m.nickname = r.s("nickname");
        if (!r.s("sex").isEmpty()) {
            if (!r.s("sex").matches("[12]")) return beeFail(101, "参数错误");
            m.sex = r.s("sex");
        }
        if (!r.s("birthday").isEmpty()) {
            if (!r.s("birthday").matches("\\d{4}-\\d{1,2}-\\d{1,2}")) return beeFail(101, "参数错误");
            m.birthday = r.s("birthday");
        }
        if (!r.s("head_ico").isEmpty()) m.avatar = r.s("head_ico");
        return beeOk(o("true_name", m.truename, "nickname", m.nickname));
    }

    private JsonObject rongRefresh(Req r) {
        Member m = r.sessionMember();
        if (m == null) return expired();
        if (!r.s("nickname").isEmpty()) m.nickname = r.s("nickname");
        if (!r.s("head_ico").isEmpty()) m.avatar = r.s("head_ico");
        return beeOk("");
    }

    private JsonObject feedback(Req r) {
        Member m = r.tokenMember();
        if (m == null) return fail(NOT_LOGGED_IN);
        if (r.s("content").isEmpty()) return fail("请输入反馈内容");
        st.feedback.add(o("member_id", m.member_id, "content", r.s("content"), "time", State.time(st.now())));
        return ok(o(), "感谢您的反馈");
    }

    private JsonObject suggest(Req r) {
        Member m = r.sessionMember();
        if (m == null) return expired();
        String text = r.any("content", "suggest", "text", "contents");
        if (text.isEmpty()) return beeFail(101, "请输入建议内容");
        st.feedback.add(o("member_id", m.member_id, "content", text, "time", State.time(st.now())));
        return beeOk("感谢您的建议");
    }

    private String store(Req r) {
        String path = "/upload/" + (++st.nextId) + ".png";
        st.uploads.put(path, r.file);
        return path;
    }

    private JsonObject upload(Req r) {
        if (r.file == null || r.file.length == 0) return fail("请选择文件");
        return ok(o("data", store(r)), "上传成功");
    }

    private JsonObject uploadBee(Req r) {
        if (r.file == null || r.file.length == 0) return beeFail(101, "请选择文件");
        return beeOk(o("data", store(r)));
    }

    // ------------------------------------------------------------------ referrals

    /** The member's invite link (sign-up with the member as referrer) as a QR picture. */
    private JsonObject invite(Req r) throws Exception {
        Member m = r.tokenMember();
        if (m == null) return fail(NOT_LOGGED_IN);
        String path = "/pic/invite_qr_" + m.member_id + ".png";
        st.uploads.put(path, Pictures.qr(srv.url() + "/wap/register.html?access_mobile=" + m.mobile));
        return ok(o("myurl_src", srv.url() + path));
    }

    private JsonObject directList(Req r) {
        Member m = r.tokenMember();
        if (m == null) return fail(NOT_LOGGED_IN);
        JsonArray a = new JsonArray();
        for (Member x : st.members.values()) {
            if (x.inviter_id == m.member_id) {
                a.add(o("name", x.nickname, "mobile", x.mobile, "avatar", srv.abs(x.avatar), "time", x.reg_time));
            }
        }
        return ok(o("total_num", a.size() == 0 ? 0 : 1, "list", a));
    }

    private Member child(Member parent, String area) {
        if (parent == null) return null;
        for (Member x : st.members.values()) {
            if (x.inviter_id == parent.member_id && area.equals(x.left_right_area)) return x;
        }
        return null;
    }

    private BigDecimal performance(Member m) {
        if (m == null) return BigDecimal.ZERO;
        BigDecimal t = BigDecimal.ZERO;
        for (Order o : st.orders.values()) {
            if (o.member_id == m.member_id && o.state >= 20) t = t.add(o.orderAmount());
        }
        return t.add(performance(child(m, "1"))).add(performance(child(m, "2")));
    }

    private boolean below(Member root, Member x) {
        for (Member c = x; c != null; c = st.members.get(c.inviter_id)) {
            if (c == root) return true;
        }
        return false;
    }

    private JsonObject binary(Req r) {
        Member me = r.tokenMember();
        if (me == null) return fail(NOT_LOGGED_IN);
        Member root = me;
        if (!r.s("member_id").isEmpty()) {
            root = st.members.get(r.n("member_id"));
            if (root == null || !below(me, root)) return fail("会员不在您的网络中");
        }
        JsonArray levels = new JsonArray();
        List<Member> row = new ArrayList<>();
        row.add(root);
        List<Member> parents = new ArrayList<>();
        parents.add(null);
        for (int depth = 0; depth < 3; depth++) {
            JsonArray level = new JsonArray();
            for (int i = 0; i < row.size(); i++) {
                Member x = row.get(i), p = parents.get(i);
                level.add(o("member_id", x == null ? "" : String.valueOf(x.member_id), "member_mobile", x == null ? "" : x.mobile,
                        "access_mobile", p == null ? "" : p.mobile));
            }
            levels.add(level);
            List<Member> next = new ArrayList<>(), nextParents = new ArrayList<>();
            for (Member x : row) {
                next.add(child(x, "1"));
                next.add(child(x, "2"));
                nextParents.add(x);
                nextParents.add(x);
            }
            row = next;
            parents = nextParents;
        }
        BigDecimal p1 = performance(child(root, "1")), p2 = performance(child(root, "2"));
        BigDecimal min = p1.min(p2);
        return ok(o("performance", o("performance1", State.money(p1), "performance2", State.money(p2),
                "surplus1", State.money(p1.subtract(min)), "surplus2", State.money(p2.subtract(min))), "map_arr", levels));
    }

    private JsonObject serviceCheck(Req r) {
        Member m = r.tokenMember();
        if (m == null) return fail(NOT_LOGGED_IN);
        if (m.service_centre) return fail("您已是服务中心");
        return ok(o(), "申请成为服务中心需满足条件，是否确认申请？");
    }

    private JsonObject serviceApply(Req r) {
        Member m = r.tokenMember();
        if (m == null) return fail(NOT_LOGGED_IN);
        if (m.service_centre) return fail("您已是服务中心");
        m.service_centre = true;
        return ok(o(), "申请成功，您已成为服务中心");
    }

    private JsonObject applyLevel(Req r) {
        Member m = r.sessionMember();
        if (m == null) return expired();
        JsonObject level = null;
        for (Iterator<com.google.gson.JsonElement> it = st.seed.getAsJsonArray("levels").iterator(); it.hasNext(); ) {
            JsonObject l = it.next().getAsJsonObject();
            if (l.get("id").getAsString().equals(r.s("group_id"))) level = l;
        }
        if (level == null) return beeFail(101, "请选择等级");
        if (r.s("true_name").isEmpty() || r.s("idcard").isEmpty() || r.s("mobile").isEmpty()) return beeFail(101, "请填写完整信息");
        if (!m.hasPayPassword() || !m.pay_password.equals(r.s("pay_password"))) return beeFail(6, "支付密码错误");
        BigDecimal fee = new BigDecimal(level.get("membership_fee").getAsString());
        if (m.bal("money").compareTo(fee) < 0) return beeFail(8, "余额不足");
        st.change(m, "money", fee.negate(), "申请" + level.get("name").getAsString(), "");
        m.level = level.get("name").getAsString();
        m.truename = r.s("true_name");
        JsonObject out = beeOk("");
        out.getAsJsonObject("status").addProperty("msg", "申请成功");
        return out;
    }
}
