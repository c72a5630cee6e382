/*
 * Exercises the signed-in member's money screens under Robolectric and checks what each screen
 * shows against figures read straight from the server's act/op endpoints. The helpers call, login
 * and bal query the server. The helpers checks, item, tapWhenReady and donate drive screens, and
 * qr and decode read QR images. The tests sign in as different mobile numbers whose pay passwords
 * and service-centre status differ. Many tests snapshot a balance, act, and then assert the exact
 * change, so they never hard-code a balance that another test may already have moved.
 */
package com.ixvotra.bld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixvotra.bld.activity.A1_SignupActivity;
import com.ixvotra.bld.activity.GoodsSizeActivity;
import com.ixvotra.bld.activity.QrActivity;
import com.ixvotra.bld.activity.my.*;
import com.ui.activity.EcmobileMainActivity;
import com.ui.activity.Resourcesctivity;

import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The member's money side: bank cards, beans, bonuses, vouchers, member cards and the promotion network. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest extends ShopTest {
    /**
     * Op names of the gold and silver bean balances, passed to bal.
     */
    private static final String BEAN = "member_bean", SILVER = "silver_bean";

    /** An act/op request (query given) to the server stand-in; returns its data. */
    private static JSONObject call(String query) throws Exception {
        // The query carries its own &op=… and &token=… pairs and is appended unencoded, so callers
        // must URL-encode any non-ASCII value themselves, as unbindABankCard does for the branch
        // name.
        try (InputStream in = new URL(server.url() + "/api/index.php?act=" + query).openStream()) {
            // Only the reply's "data" object is returned. A reply without it throws JSONException
            // and fails the test.
            return new JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONObject("data");
        }
    }

    /**
     * Logs in with the fixed password abc123. Callers read "token" from the result to act as a
     * second member without changing who is signed in to the app.
     */
    private static JSONObject login(String mobile) throws Exception {
        return call("member_common&op=member_login&password=abc123&username=" + mobile);
    }

    /**
     * The amount is parsed as a BigDecimal so that sums like his.add(TEN) are exact.
     * BigDecimal.equals is scale-sensitive, so assertEquals needs both reads to come back with the
     * same number of decimals.
     */
    private static BigDecimal bal(String op, String tok) throws Exception {
        return new BigDecimal(call("member_property&op=" + op + "&token=" + tok).getString("amount"));
    }

    private static BigDecimal bal(String op) throws Exception {
        return bal(op, token());
    }

    /**
     * getView is null until the fragment's view exists, so call this only after the fragment is
     * committed.
     */
    private static String text(Fragment f, int id) {
        return text(f.getView(), id);
    }

    /**
     * Returns null when no dialog has been shown yet. Otherwise it reads the message view of the
     * most recent dialog, which may be one that is already old.
     */
    private static String dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? null : ((TextView) d.findViewById(R.id.tv_dialog_msg)).getText().toString();
    }

    /** Taps submit expecting each toast in turn, filling its field (id, text) after it. */
    private static void checks(Activity a, int submit, Object... toastIdText) {
        // The arguments are flat triples of expected toast, field id and text, so the length must
        // be a multiple of three in that order. The loop leaves the last field filled without
        // tapping submit again, so the caller taps for the next check.
        for (int i = 0; i < toastIdText.length; i += 3) {
            click(a, submit);
            assertEquals(toastIdText[i], toast());
            type(a, (Integer) toastIdText[i + 1], (String) toastIdText[i + 2]);
        }
    }

    /**
     * Passes no row view, and uses the position as the item id.
     */
    private static void item(Activity a, int grid, int position) {
        ((AdapterView<?>) a.findViewById(grid)).performItemClick(null, position, position);
    }

    /**
     * px holds ARGB ints in row-major order. The reader throws if it finds no QR code in the
     * image.
     */
    private static String decode(int w, int h, int[] px) throws Exception {
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)))).getText();
    }

    /** The text of the QR code in the picture at this URL. */
    private static String qr(String url) throws Exception {
        // With a scan size equal to the width, getRGB returns the whole picture row by row, which
        // is the layout RGBLuminanceSource expects.
        java.awt.image.BufferedImage i = javax.imageio.ImageIO.read(new URL(url));
        return decode(i.getWidth(), i.getHeight(), i.getRGB(0, 0, i.getWidth(), i.getHeight(), null, 0, i.getWidth()));
    }

    /**
     * The the_waist extra selects which bean kind the screen shows. The tests pass 金豆 or 银豆.
     */
    private static MybonusActivity beans(String kind) {
        return open(MybonusActivity.class, new Intent().putExtra("the_waist", kind));
    }

    /** Taps a MybonusActivity row until its pay-password check is back and the tap acts. */
    private static void tapWhenReady(Activity a, int id) {
        // The current dialog is remembered so that a dialog already on screen is not taken for the
        // reply to this tap. Success means either a new screen was started or a different dialog
        // appeared.
        Dialog before = ShadowDialog.getLatestDialog();
        waitFor(() -> {
            click(a, id);
            return shadowOf(a).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() != before;
        });
    }

    /** Fills DonationcouponsActivity, submits and returns what its result screen says. */
    private static String donate(Intent i, String mobile, String amount, String password) {
        // An empty mobile is used for withdrawals and charity gifts, which have no receiving
        // member.
        DonationcouponsActivity d = open(DonationcouponsActivity.class, i);
        type(d, R.id.et_mobile, mobile);
        type(d, R.id.et_amount, amount);
        type(d, R.id.et_password, password);
        click(d, R.id.tv_submit);
        // A one-element array lets the lambda hand the intent back, since lambdas may only capture
        // effectively final locals.
        Intent[] result = new Intent[1];
        waitFor(() -> { // late replies to earlier taps may have queued more screens first
            Intent n = shadowOf(d).getNextStartedActivity();
            // Started intents for any other screen are consumed and dropped while searching for
            // the result screen.
            if (n != null && n.getComponent().getClassName().equals(ResultsdonationActivity.class.getName())) result[0] = n;
            return result[0] != null;
        });
        // The result screen is opened from the captured intent, so its extras decide the text it
        // shows.
        ResultsdonationActivity r = open(ResultsdonationActivity.class, result[0]);
        click(r, R.id.tv_determine);
        // Confirming on the result screen must close both it and the form behind it.
        assertTrue(r.isFinishing() && d.isFinishing());
        return text(r, R.id.tv_result);
    }

    @Test
    public void bindABankCardFromSettings() throws Exception {
        // This member is used for the card tests.
        signIn("13800000004");
        SetupActivity setup = open(SetupActivity.class, null);
        click(setup, R.id.rl_my_bankcard);
        // Built through a controller rather than open so that pause().resume() can later make the
        // list reload.
        ActivityController<MybankcardActivity> c = Robolectric.buildActivity(MybankcardActivity.class, next(setup, MybankcardActivity.class)).setup();
        ListView cards = c.get().findViewById(R.id.lv_bankcard);
        waitFor(() -> cards.getAdapter() != null);
        // The new card is expected to be appended, so the old count is the index of its row.
        int before = cards.getAdapter().getCount();
        click(c.get(), R.id.tv_add_bankcard);
        BindingbankcardActivity bind = go(c.get(), BindingbankcardActivity.class);
        // The first two taps check the name and card-number prompts. The bank is chosen from a
        // list rather than typed, so its check follows separately.
        checks(bind, R.id.tv_submit, "请输入持卡人姓名", R.id.et_cardholder, "赵六", "请输入银行卡号", R.id.et_cardnumber, "6217000000000000004");
        click(bind, R.id.tv_submit);
        assertEquals("请选择银行", toast());
        click(bind, R.id.rl_bank);
        Intent pick = next(bind, BanklistActivity.class);
        BanklistActivity banks = open(BanklistActivity.class, pick);
        ListView list = banks.findViewById(R.id.lv_banklist);
        row(list, 1);
        shadowOf(list).performItemClick(1);
        // Robolectric does not pass results between screens, so the list's result code and intent
        // are fed back to the form by hand against the same request intent.
        shadowOf(bind).receiveResult(pick, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        // Row 1 of the bank list maps to this bank name.
        assertEquals("中国建设银行", text(bind, R.id.tv_bank));
        checks(bind, R.id.tv_submit, "请填写开户行名称", R.id.et_openingname, "北京海淀支行");
        click(bind, R.id.tv_submit);
        waitFor(bind::isFinishing);
        assertEquals("绑定成功", toast());
        c.pause().resume();
        View card = row(cards, before);
        // The card number shows only its last four digits, so 6217000000000000004 appears as
        // ****0004.
        assertEquals("中国建设银行 **** **** ****0004", text(card, R.id.tv_bank_name) + " " + text(card, R.id.tv_bank_num));
    }

    @Test
    public void unbindABankCard() throws Exception {
        signIn("13800000004");
        // The card is added on the server directly. The branch name is URL-encoded because it is
        // not ASCII.
        call("member_bank&op=pri_bankAdd&account_num=6228480000000009999&account_name=zl&account_bank_name=ABC&account_branch="
                + URLEncoder.encode("上海支行", "UTF-8") + "&token=" + token());
        ActivityController<MybankcardActivity> c = Robolectric.buildActivity(MybankcardActivity.class).setup();
        ListView cards = c.get().findViewById(R.id.lv_bankcard);
        waitFor(() -> cards.getAdapter() != null);
        // The card just added is the last row. Its index n is also the list's count once it is
        // unbound.
        int n = cards.getAdapter().getCount() - 1;
        shadowOf(cards).performItemClick(n);
        RelieveActivity relieve = go(c.get(), RelieveActivity.class);
        assertEquals("上海支行 **** **** ****9999", text(relieve, R.id.tv_bankfenhang) + " " + text(relieve, R.id.tv_bank_num));
        click(relieve, R.id.tv_relieve);
        waitFor(relieve::isFinishing);
        assertEquals("解绑成功", toast());
        c.pause().resume();
        waitFor(() -> cards.getAdapter().getCount() == n);
    }

    /** Opens 明细 of a bean screen: its first row is the first entry of the server's history (op). */
    private static void history(MybonusActivity a, String op) throws Exception {
        click(a, R.id.tv_imazamox_detailed);
        ReceivablesdetailsActivity log = go(a, ReceivablesdetailsActivity.class);
        JSONObject first = call("member_property&op=" + op + "&token=" + token()).getJSONArray("list").getJSONObject(0);
        View r = row(log.findViewById(R.id.lv_commodity), 0);
        assertEquals(first.getString("title") + first.getString("amount"), text(r, R.id.tv_title) + text(r, R.id.tv_amount));
    }

    @Test
    public void beanBalancesAndHistory() throws Exception {
        signIn("13800000001");
        EcmobileMainActivity me = mainOnTab(R.id.rb_my).get();
        // Position 0 of the money grid opens the gold bean screen.
        item(me, R.id.money_girdview, 0);
        MybonusActivity gold = go(me, MybonusActivity.class);
        String beans = bal(BEAN).toPlainString();
        waitFor(() -> beans.equals(text(gold, R.id.tv_imzamox)));
        history(gold, "member_bean_list");
        // Eleven gifts of 1 to 11 beans add 66 to history and take 66 beans from this member. The
        // next page is fetched only when more than 10 rows exist.
        for (int i = 1; i <= 11; i++) { // more than a page of history: pulling up shows the next page
            call("member_property&op=bean_operate_donate&mobile=13800000003&pay_password=123456&amount=" + i + "&token=" + token());
        }
        ReceivablesdetailsActivity log = open(ReceivablesdetailsActivity.class, new Intent().putExtra("the_waist", "金豆"));
        ListView rows = log.findViewById(R.id.lv_commodity);
        // 10 rows is one page.
        waitFor(() -> rows.getAdapter().getCount() == 10);
        // Pulling up loads page 2, whose first entry becomes row 10.
        pull(log.getWindow().getDecorView(), -200);
        JSONObject next = call("member_property&op=member_bean_list&curpage=2&token=" + token()).getJSONArray("list").getJSONObject(0);
        View r = row(rows, 10);
        assertEquals(next.getString("title") + next.getString("amount"), text(r, R.id.tv_title) + text(r, R.id.tv_amount));

        // Position 3 of the home grid opens the silver bean screen, which hides the withdrawal
        // row.
        item(me, R.id.home_girdview, 3);
        MybonusActivity silver = go(me, MybonusActivity.class);
        String sb = bal(SILVER).toPlainString();
        waitFor(() -> sb.equals(text(silver, R.id.tv_imzamox)));
        assertEquals(View.GONE, silver.findViewById(R.id.rl_imazamox_withdrawals).getVisibility());
        history(silver, "silver_member_bean_list");

        click(me, R.id.rb_home);
        shadowOf(me.getMainLooper()).idle();
        // The home tab's money shortcut opens the gold bean screen as well.
        click(me, R.id.ll_monney);
        assertEquals("金豆", next(me, MybonusActivity.class).getStringExtra("the_waist"));
    }

    @Test
    public void beansAreTransferredSpentWithdrawnAndDonated() throws Exception {
        signIn("13800000001");
        String other = login("13800000003").getString("token");
        // Snapshots this member's beans, the other member's beans and this member's consumption
        // total before anything is moved.
        BigDecimal mine = bal(BEAN), his = bal(BEAN, other), consumed = bal("member_consume");
        MybonusActivity gold = beans("金豆");
        tapWhenReady(gold, R.id.rl_imazamox_give);
        Intent give = next(gold, DonationcouponsActivity.class);
        assertEquals("转赠", give.getStringExtra("typer"));
        assertEquals("转赠成功", donate(give, "13800000003", "10", "123456"));
        assertEquals(his.add(BigDecimal.TEN), bal(BEAN, other));

        EcmobileMainActivity home = mainOnTab(R.id.rb_home).get();
        click(home, R.id.ll_vip);
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent spend = next(home, DonationcouponsActivity.class);
        // An unknown receiver is refused and spends nothing, so only the next 5-bean spend counts.
        assertEquals("接收会员不存在", donate(spend, "13900000000", "5", "123456"));
        assertEquals("金豆消费成功", donate(spend, "13800000003", "5", "123456"));
        assertEquals(consumed.add(new BigDecimal("5")), bal("member_consume"));

        click(gold, R.id.rl_imazamox_withdrawals);
        assertEquals("金豆提现申请成功", donate(next(gold, DonationcouponsActivity.class), "", "20", "123456"));
        // 35 = 10 given + 5 spent + 20 withdrawn. The failed spend took nothing.
        assertEquals(mine.subtract(new BigDecimal("35")), bal(BEAN));

        // A bare FragmentActivity hosts the fragment so it can be checked on its own.
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        Fragment fund = new BonationFragment();
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fund).commitNow();
        waitFor(() -> "我的慈善基金".equals(text(fund, R.id.tv_bonustype)));
        // The shown total ends in 元, which is stripped before parsing.
        BigDecimal charity = new BigDecimal(text(fund, R.id.tv_bonus).replace("元", ""));
        click(c.get(), R.id.tv_withdrawals);
        Intent gift = next(c.get(), DonationcouponsActivity.class);
        assertEquals("捐赠慈善基金", gift.getStringExtra("typer"));
        assertEquals("转赠成功", donate(gift, "", "3", "123456"));
        c.pause().resume();
        // Plain BigDecimal text plus 元 must match the shown text exactly, scale included.
        waitFor(() -> (charity.add(new BigDecimal("3")) + "元").equals(text(fund, R.id.tv_bonus)));
        // 38 = the earlier 35 + 3 given to the fund.
        assertEquals(mine.subtract(new BigDecimal("38")), bal(BEAN));
    }

    @Test
    public void payPasswordBalanceAndServiceCentreGates() throws Exception {
        // This member has no pay password, so any give tap offers to set one first.
        signIn("13800000004");
        MybonusActivity nopay = beans("金豆");
        tapWhenReady(nopay, R.id.rl_imazamox_give);
        assertEquals("前往设置支付密码", dialog());
        confirm();
        assertEquals("修改支付密码", next(nopay, ModifythepasswordActivity.class).getStringExtra("passtype"));

        signIn("13800000001");
        BigDecimal mine = bal(BEAN), silver = bal(SILVER);
        Intent give = new Intent().putExtra("typer", "转赠").putExtra("the_waist", "金豆");
        // Every bad case below leaves the balance unchanged, as checked right after.
        assertEquals("支付密码错误", donate(give, "13800000003", "1", "654321"));
        // Asking for one bean more than the balance is refused as insufficient.
        assertEquals("余额不足", donate(give, "13800000003", mine.add(BigDecimal.ONE).toPlainString(), "123456"));
        assertEquals(mine, bal(BEAN));

        // This member is not a service centre. Tapping give on silver beans only shows a dialog
        // and starts no screen.
        MybonusActivity notCentre = beans("银豆");
        tapWhenReady(notCentre, R.id.rl_imazamox_give);
        waitFor(() -> "您还不是服务中心无法转增，是否去申请服务中心？".equals(dialog()));
        assertNull(shadowOf(notCentre).getNextStartedActivity());
        // putExtra changes give itself. Even with the form reached directly, the server refuses a
        // silver gift from a non-centre.
        assertEquals("您还不是服务中心，无法转赠银豆", donate(give.putExtra("the_waist", "银豆"), "13800000003", "1", "123456"));
        assertEquals(silver, bal(SILVER));

        signIn("13800000003");
        // This member is a service centre with the pay password 111111.
        MybonusActivity centre = beans("银豆");
        tapWhenReady(centre, R.id.rl_imazamox_give);
        waitFor(() -> shadowOf(centre).peekNextStartedActivity() != null);
        assertEquals("转赠成功", donate(next(centre, DonationcouponsActivity.class), "13800000001", "5", "111111"));
        // The silver snapshot was taken for the receiver, so the receiver's own token is used to
        // read the balance after the +5.
        assertEquals(silver.add(new BigDecimal("5")), bal(SILVER, login("13800000001").getString("token")));
    }

    @Test
    public void becomeAServiceCentre() throws Exception {
        signIn("13800000002");
        EcmobileMainActivity me = mainOnTab(R.id.rb_my).get();
        click(me, R.id.rl_vip);
        // A confirming dialog comes first, and the second tap reports that the member is already a
        // centre.
        waitFor(() -> "申请成为服务中心需满足条件，是否确认申请？".equals(dialog()));
        confirm();
        waitFor(() -> "申请成功，您已成为服务中心".equals(toast()));
        click(me, R.id.rl_vip);
        waitFor(() -> "您已是服务中心".equals(toast()));
    }

    @Test
    public void equityVouchersDividendAndConsumption() throws Exception {
        signIn("13800000001");
        EcmobileMainActivity me = mainOnTab(R.id.rb_my).get();
        // Position 1 of the money grid opens equity vouchers.
        item(me, R.id.money_girdview, 1);
        VoucherActivity v = go(me, VoucherActivity.class);
        String equity = bal("member_equity").toPlainString();
        waitFor(() -> equity.equals(text(v, R.id.tv_imzamox)));
        TextView in = row(v.findViewById(R.id.lv_imazamox_list), 0).findViewById(R.id.tv_amount);
        // The first row's amount is drawn in this opaque green ARGB colour.
        assertEquals(0xFF19AE78, in.getCurrentTextColor());
        click(v, R.id.tv_imazamox_detailed);
        // Here the details tap shows a dialog with the count instead of a history screen.
        waitFor(() -> ("金券数量：" + equity).equals(dialog()));

        // Positions 2 and 3 both open TaskActivity, one with a dividend list and one with the
        // consumption total.
        item(me, R.id.money_girdview, 2);
        TaskActivity dividend = go(me, TaskActivity.class);
        assertEquals("直推分润", text(row(dividend.findViewById(R.id.lv_tasklist), 0), R.id.tv_title));
        item(me, R.id.money_girdview, 3);
        TaskActivity consume = go(me, TaskActivity.class);
        String spent = bal("member_consume").toPlainString();
        waitFor(() -> spent.equals(text(consume, R.id.tv_imzamox)));
    }

    @Test
    public void bonusAccountsAndAWithdrawal() throws Exception {
        signIn("13800000001");
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        Fragment[] f = {new BonusFragment(), new ShopFragment(), new ShoppingFragment(), new GlobalFragment()};
        // The four fragments share one container. Their titles are concatenated in array order for
        // the check below.
        for (Fragment x : f) c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, x).commitNow();
        JSONObject asset = call("member_index&op=my_asset&token=" + token());
        int t = R.id.tv_bonustype;
        waitFor(() -> "我的会员卡奖金我的商城奖金我的全球分红我的店铺奖金".equals(text(f[0], t) + text(f[1], t) + text(f[2], t) + text(f[3], t)));
        // The available amount comes from the snapshot taken before the withdrawal, and is reused
        // below for the -100 check.
        BigDecimal available = new BigDecimal(asset.getJSONObject("member_card_bonus").getString("member_card_bonus_available"));
        assertEquals(available + "元", text(f[0], R.id.tv_moneyavailable));

        f[0].getView().findViewById(R.id.tv_withdrawals).performClick();
        Intent i = next(c.get(), WithdrawalsActivity.class);
        // A withdrawal screen opened with this choicetype has no account and refuses at once.
        WithdrawalsActivity unknown = open(WithdrawalsActivity.class, new Intent().putExtra("choicetype", "bonus"));
        click(unknown, R.id.tv_apply);
        assertEquals("提现账户不能为空", toast());
        WithdrawalsActivity w = open(WithdrawalsActivity.class, i);
        assertEquals("会员卡奖金", text(w, R.id.tv_choice));
        // The taps walk the validation order: amount, bank, account, payee, then pay password.
        checks(w, R.id.tv_apply, "提现金额不能空", R.id.et_cash, "100", "收款银行不能为空", R.id.et_cashbank, "中国工商银行",
                "收款账号不能为空", R.id.et_cashpeople, "6222020200000000001", "收款人不能为空", R.id.et_banknumber, "张三",
                "支付密码不能为空", R.id.et_paypassword, "000000");
        click(w, R.id.tv_apply);
        // A wrong pay password must keep the form open.
        waitFor(() -> "支付密码错误".equals(toast()));
        assertFalse(w.isFinishing());
        type(w, R.id.et_paypassword, "123456");
        click(w, R.id.tv_apply);
        waitFor(w::isFinishing);
        assertEquals("提现申请已提交", toast());
        c.pause().resume();
        waitFor(() -> (available.subtract(new BigDecimal("100")) + "元").equals(text(f[0], R.id.tv_moneyavailable)));

        String shown = text(f[2], R.id.tv_bonus); // 会员全球分红 + 代理全球分红; draw more than the first alone
        // Asking for one more than member_global_bonus means the withdrawal cannot come from that
        // part of the total alone.
        BigDecimal cash = new BigDecimal(asset.getJSONObject("member_global_bonus").getString("member_global_bonus")).add(BigDecimal.ONE);
        f[2].getView().findViewById(R.id.tv_withdrawals).performClick();
        WithdrawalsActivity g = go(c.get(), WithdrawalsActivity.class);
        type(g, R.id.et_cash, cash.toPlainString());
        type(g, R.id.et_cashbank, "中国工商银行");
        type(g, R.id.et_cashpeople, "6222020200000000001");
        type(g, R.id.et_banknumber, "张三");
        type(g, R.id.et_paypassword, "123456");
        click(g, R.id.tv_apply);
        waitFor(g::isFinishing);
        c.pause().resume();
        // Compared as double text, so a shown 250.5 less 101 must read 149.5, and a whole result
        // shows with a trailing .0.
        waitFor(() -> String.valueOf(Double.parseDouble(shown) - cash.doubleValue()).equals(text(f[2], R.id.tv_bonus)));
    }

    @Test
    public void experienceVouchersBothTabs() throws Exception {
        signIn("13800000001");
        VoucherlistActivity a = open(VoucherlistActivity.class, null);
        View mine = row(a.findViewById(R.id.lv_voucher), 0);
        assertEquals("CP20240001 2024-01-01 未使用", text(mine, R.id.tv_vouchernum) + " " + text(mine, R.id.tv_generatetiem) + " " + text(mine, R.id.tv_type));
        // The second tab lists vouchers received from other members in a separate list view.
        click(a, R.id.rl_acceptvoucher);
        View got = row(a.findViewById(R.id.lv_voucher1), 0);
        assertEquals("CP20230009 转赠人：李四", text(got, R.id.tv_vouchernum) + " " + text(got, R.id.tv_zuanzengren));
    }

    @Test
    public void memberCardsAndPlacement() throws Exception {
        signIn("13800000001");
        MemberActivity a = open(MemberActivity.class, null);
        View card = row(a.findViewById(R.id.lv_member), 0);
        assertEquals("会员卡 VIP0001 主卡 有效期至 2024-01-01", text(card, R.id.tv_menber) + " " + text(card, R.id.tv_typecard) + " " + text(card, R.id.tv_mentiem));
        // Tapping a card opens its placement group.
        shadowOf((ListView) a.findViewById(R.id.lv_member)).performItemClick(0);
        MyqualifyingActivity group = go(a, MyqualifyingActivity.class);
        assertEquals("lisi", text(row(group.findViewById(R.id.lv_myqualifying), 1), R.id.tv_qualifying_name));

        signIn("13800000004");
        MemberActivity none = open(MemberActivity.class, null);
        // A member without cards sees the empty view, whose shopping button leads to goods
        // selection.
        waitFor(() -> none.findViewById(R.id.ll_nullcard).getVisibility() == View.VISIBLE);
        click(none, R.id.tv_shopping);
        next(none, GoodsSizeActivity.class);
    }

    @Test
    public void promotionNetwork() throws Exception {
        signIn("13800000001");
        EcmobileMainActivity me = mainOnTab(R.id.rb_my).get();
        click(me, R.id.rl_zhitui);
        DirectActivity direct = go(me, DirectActivity.class);
        View first = row(direct.findViewById(R.id.lv_zhitui), 0);
        assertEquals("13800000002 2023-03-12 10:20:00", text(first, R.id.tv_member_mobile) + " " + text(first, R.id.tv_direct));

        // Position 1 of the home grid opens a web map that is loaded with the member's token.
        item(me, R.id.home_girdview, 1);
        Sourcemapctivity map = go(me, Sourcemapctivity.class);
        assertTrue(shadowOf((WebView) map.findViewById(R.id.web_sourcemap)).getLastLoadedUrl().endsWith("/wap/jquerytree/index.html?token=" + token()));

        item(me, R.id.home_girdview, 2);
        Resourcesctivity tree = go(me, Resourcesctivity.class);
        // The tree shows this member at the head with two children below.
        waitFor(() -> "13800000001".equals(text(tree, R.id.tv_head_01)));
        assertEquals("13800000002 13800000003", text(tree, R.id.tv_name_02) + " " + text(tree, R.id.tv_name_03));
        click(tree, R.id.rl_name_03);
        // Tapping a child makes that member the new head.
        waitFor(() -> "13800000003".equals(text(tree, R.id.tv_head_01)));
        assertEquals("注册", text(tree, R.id.tv_name_02));
        click(tree, R.id.rl_name_02);
        Intent signup = next(tree, A1_SignupActivity.class);
        // An empty slot reads 注册. Tapping it opens signup with the head's mobile and the slot's
        // side, where slot 02 gives 1.
        assertEquals("13800000003 1", signup.getStringExtra("access_mobile") + " " + signup.getStringExtra("left_right_area"));
    }

    @Test
    public void shareMyPromotionQr() throws Exception {
        signIn("13800000001");
        EcmobileMainActivity me = mainOnTab(R.id.rb_my).get();
        click(me, R.id.rl_share);
        ShareActivity share = go(me, ShareActivity.class);
        waitFor(() -> ((ImageView) share.findViewById(R.id.im_erweima)).getDrawable() != null);
        // The invite picture URL the server returns must decode to the register link for this
        // member's mobile.
        assertEquals(server.url() + "/wap/register.html?access_mobile=13800000001", qr(call("member_invite&op=pri_invite&token=" + token()).getString("myurl_src")));

        QrActivity qr = open(QrActivity.class, new Intent().putExtra("key", "gid"));
        assertEquals("收款", text(qr, R.id.tv_title));
        Bitmap b = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_qr)).getDrawable()).getBitmap();
        int w = b.getWidth(), h = b.getHeight();
        int[] px = new int[w * h];
        b.getPixels(px, 0, w, 0, 0, w, h);
        // The receiving QR is drawn on the device, so it is decoded from the bitmap's pixels
        // rather than from a URL.
        assertEquals("{\"ybqf_type\":\"gid\",\"ybqf\":\"1\"}", decode(w, h, px));

        JSONObject store = call("store&op=store_receive_qrcode&token=" + token());
        CodereceiptsActivity code = open(CodereceiptsActivity.class, new Intent()
                .putExtra("image_url", store.getString("image_url")).putExtra("store_name", store.getString("store_name")));
        assertEquals(store.getString("store_name"), text(code, R.id.tv_myname));
        // The store's receiving code comes from the server as an image URL, which is decoded from
        // there.
        assertEquals("2", qr(store.getString("image_url")));
        click(code, R.id.rl_details);
        ReceivablesdetailsActivity details = go(code, ReceivablesdetailsActivity.class);
        waitFor(() -> ((ListView) details.findViewById(R.id.lv_commodity)).getAdapter() != null);
    }

    @Test
    public void myWealth() throws Exception {
        signIn("13800000001");
        WealthActivity w = open(WealthActivity.class, null);
        // The bean row opens the gold screen with the same balance as the money grid.
        click(w, R.id.rl_mybonus);
        MybonusActivity gold = go(w, MybonusActivity.class);
        String beans = bal(BEAN).toPlainString();
        waitFor(() -> beans.equals(text(gold, R.id.tv_imzamox)));
        click(w, R.id.rl_myvoucher);
        next(w, VoucherActivity.class);
        assertEquals("支付结果", open(SuccessActivity.class, null).getTitle().toString());
    }
}
