/*
 * Robolectric tests for the wallet, income, point, transfer and member-level screens, run against
 * the test server. Each test signs in a phone number and reads balances from screen text. It then
 * acts and confirms the change on a freshly opened screen or in a statement list. Screens that
 * return results are chained by hand: the test takes the Intent a screen started and opens the
 * target with it. It then replays the target's result code and Intent with receiveResult. Payments
 * go through the pay-password dialog, which pay fills in.
 */
package com.ixvotra.bld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ixvotra.BeeFramework.activity.BaiDuLocationActivity;
import com.ixvotra.BeeFramework.activity.BaiDuMapActivity;
import com.ixvotra.BeeFramework.activity.Tv_More_Activity;
import com.ixvotra.bld.activity.*;
import com.ixvotra.bld.protocol.SESSION;
import com.ui.activity.MapActivity;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The legacy Bee wallet, points, transfers and level applications, each started by its Intent. */
@RunWith(RobolectricTestRunner.class)
public class LegacyWalletTest extends ShopTest {

    /** The text of view id inside a Dialog. */
    private static String text(Dialog d, int id) {
        // A Dialog is not an Activity, so the view is looked up under its window's decor view
        // through the View overload.
        return text(d.getWindow().getDecorView(), id);
    }

    /** Waits until the text of the view differs from before, then returns it. */
    private static String changed(Activity a, int id, String before) {
        // Empty text never counts as changed, so passing "" waits for the first loaded value.
        // Example: with before "100.00", it waits until the view shows anything else, such as
        // "90.00".
        waitFor(() -> !text(a, id).isEmpty() && !text(a, id).equals(before));
        return text(a, id);
    }

    /** Types the pay password into the pay-password dialog on screen, which then closes. */
    private static void pay(String password) {
        // This assumes the pay-password dialog is the most recent dialog shown.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(R.id.et_pwd)).setText(password);
        // No button is pressed: the dialog must close on the text change alone.
        assertFalse(d.isShowing());
    }

    /** Gives K2 the bank that K3 chose, fills in 王五's card with this number and binds it. */
    private static void bind(K2_AddBankCardActivity k2, Intent bank, K3_BanklistActivity k3, String cardnum) {
        // The result is replayed under the Intent K2 used to start K3, so K2 receives the bank
        // picked in the list.
        shadowOf(k2).receiveResult(bank, shadowOf(k3).getResultCode(), shadowOf(k3).getResultIntent());
        type(k2, R.id.et_abc_realname, "王五");
        type(k2, R.id.et_abc_cardnum, cardnum);
        type(k2, R.id.et_abc_bankname, "上海浦东支行");
        type(k2, R.id.et_abc_phone, "13800000003");
        click(k2, R.id.btn_bindbank);
        // K2 finishes only after the bind succeeds, so waiting for it means the card exists on the
        // server.
        waitFor(k2::isFinishing);
    }

    private static BigDecimal wallet() {
        // A fresh wallet screen is opened on each call so the balance reflects the server after
        // the last action. Non-numeric text makes BigDecimal throw.
        return new BigDecimal(changed(open(J0_MyWalletActivity.class, null), R.id.tv_mycow, ""));
    }

    @Test
    public void walletBalanceAndStatement() throws Exception {
        signIn("13800000001");
        J0_MyWalletActivity j0 = open(J0_MyWalletActivity.class, null);
        // The balance is shown with exactly two decimals.
        assertTrue(changed(j0, R.id.tv_mycow, "").matches("\\d+\\.\\d\\d"));
        click(j0, R.id.ll_deposit);
        next(j0, J1_ExchangeActivity.class);
        click(j0, R.id.ll_appcash);
        next(j0, J2_WithDrawalsActivity.class);
        click(j0, R.id.mycow_detail);
        J3_WalletDetailActivity j3 = go(j0, J3_WalletDetailActivity.class);
        assertEquals("余额明细", text(j3, R.id.tv_title));
        View first = row((ListView) j3.findViewById(R.id.lv_cowdetail), 0);
        assertTrue(text(first, R.id.tv_cowdetail_amount).matches("[+-]\\d+\\.\\d\\d"));
        assertFalse(text(first, R.id.tv_cowdetail_time).isEmpty());

        I0_MyIntegralActivity i0 = open(I0_MyIntegralActivity.class, null);
        click(i0, R.id.btn_cowappCash);
        // The extra must be present and 0; -1 would mean it was missing.
        assertEquals(0, next(i0, J2_WithDrawalsActivity.class).getIntExtra("mycow", -1));
        click(i0, R.id.mycow_detail);
        // No theme extra is passed from here, unlike the "J0" theme used for the balance statement
        // in moveIncomeIntoBalance.
        assertEquals(null, next(i0, J3_WalletDetailActivity.class).getStringExtra("theme"));
        I1_IntegralDetailActivity i1 = open(I1_IntegralDetailActivity.class, null);
        // Both detail screens must show the same newest statement row.
        assertEquals(text(first, R.id.tv_cowdetail_amount), text(row((ListView) i1.findViewById(R.id.lv_cowdetail), 0), R.id.tv_cowdetail_amount));
    }

    @Test
    public void moveIncomeIntoBalance() throws Exception {
        signIn("13800000001");
        // The balance is read before the transfer so the later check can add exactly 10.
        BigDecimal money = wallet();
        J9_MyMoneyActivity j9 = open(J9_MyMoneyActivity.class, null);
        BigDecimal income = new BigDecimal(changed(j9, R.id.tv_mycow, ""));
        click(j9, R.id.ll_toMoney);
        // The transfer row reveals the go button.
        assertEquals(View.VISIBLE, j9.findViewById(R.id.btn_go).getVisibility());
        click(j9, R.id.btn_go);
        assertEquals("请填写转入额度", ShadowToast.getTextOfLatestToast());
        type(j9, R.id.et_getmoney, "10");
        click(j9, R.id.btn_go);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("转到余额", text(d, R.id.dialog_title));
        // The dialog shows the amount as typed, with ¥ and no added decimals.
        assertEquals("¥10", text(d, R.id.dialog_money));
        pay("123456");
        // BigDecimal.equals compares scale, so the display must keep its decimals. Example:
        // "100.00" minus 10 is 90.00, which matches the text "90.00" but would not match "90".
        assertEquals(income.subtract(BigDecimal.TEN), new BigDecimal(changed(j9, R.id.tv_mycow, income.toPlainString())));
        assertEquals("", text(j9, R.id.et_getmoney));
        assertEquals(money.add(BigDecimal.TEN), wallet());

        click(j9, R.id.mycow_detail);
        J3_WalletDetailActivity j3 = go(j9, J3_WalletDetailActivity.class);
        // Opened from the income screen, the detail lists income, where the transfer is -10.00.
        // With theme "J0" it lists the balance, where the transfer is +10.00.
        assertEquals("金盾明细", text(j3, R.id.tv_title));
        View top = row((ListView) j3.findViewById(R.id.lv_cowdetail), 0);
        assertEquals("转到余额", text(top, R.id.tv_cowdetail_note));
        assertEquals("-10.00", text(top, R.id.tv_cowdetail_amount));
        j3 = open(J3_WalletDetailActivity.class, new Intent().putExtra("theme", "J0"));
        top = row((ListView) j3.findViewById(R.id.lv_cowdetail), 0);
        assertEquals("+10.00", text(top, R.id.tv_cowdetail_amount));
    }

    @Test
    public void topUpWallet() throws Exception {
        signIn("13800000001");
        J1_ExchangeActivity j1 = open(J1_ExchangeActivity.class, null);
        // rows and to are parallel arrays. The last two rows both lead to the scan-deposit screen
        // and differ only in the "app" extra.
        int[] rows = {R.id.ll_ali, R.id.ll_wx, R.id.ll_bank, R.id.ll_xyWXscan, R.id.ll_xyALIscan};
        Class<?>[] to = {J4_AliDepositActivity.class, J6_WxDepositActivity.class, J7_BankDepositActivity.class,
                J10_XYScanDepositActivity.class, J10_XYScanDepositActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(j1, rows[i]);
            Intent in = next(j1, to[i]);
            // Indexes 3 and 4 check only the extra: 3 is "wx" and 4 is "ali". The first three
            // targets are opened with the started Intent to prove they start.
            if (i > 2) {
                assertEquals(i == 3 ? "wx" : "ali", in.getStringExtra("app"));
            } else {
                open(to[i].asSubclass(Activity.class), in);
            }
        }
        // This screen reuses the first three row ids and targets.
        N0_BuyWayActivity n0 = open(N0_BuyWayActivity.class, null);
        for (int i = 0; i < 3; i++) {
            click(n0, rows[i]);
            next(n0, to[i]);
        }

        J4_AliDepositActivity j4 = open(J4_AliDepositActivity.class, null);
        // The first click has an empty amount. Only the later click with 12.5 is checked, ending
        // in the failure toast with the amount kept.
        click(j4, R.id.btn_deposit);
        type(j4, R.id.et_deposit_money, "12.5");
        click(j4, R.id.btn_deposit);
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("12.5", text(j4, R.id.et_deposit_money));

        J10_XYScanDepositActivity j10 = open(J10_XYScanDepositActivity.class, new Intent().putExtra("app", "wx"));
        assertEquals("微信扫码充值", text(j10, R.id.tv_title));
        type(j10, R.id.et_deposit_money, "20");
        click(j10, R.id.btn_deposit);
        // The QR screen starts only after the server answers the deposit request.
        waitFor(() -> shadowOf(j10).peekNextStartedActivity() != null);
        Intent qr = next(j10, C6_QrPayActivity.class);
        assertEquals("20", qr.getStringExtra("price"));
        assertEquals("wx", qr.getStringExtra("app"));
        assertTrue(qr.getStringExtra("code").startsWith(server.url()));
        assertFalse(qr.getStringExtra("orderId").isEmpty());
        // The amount field is cleared once the QR screen is started.
        assertEquals("", text(j10, R.id.et_deposit_money));
        // The QR screen prefixes a full-width ￥, unlike the ¥ in the pay dialogs.
        assertEquals("￥20", text(open(C6_QrPayActivity.class, qr), R.id.tv_qr_price));
        open(J8_DepositOkActivity.class, null);
    }

    @Test
    public void withdrawToANewBankCard() throws Exception {
        signIn("13800000003");
        BigDecimal money = wallet();
        J2_WithDrawalsActivity j2 = open(J2_WithDrawalsActivity.class, null);
        // The warning row becomes visible, and the withdrawal is refused until a card is chosen.
        waitFor(() -> j2.findViewById(R.id.tv_warn).getVisibility() == View.VISIBLE);
        type(j2, R.id.et_getmoney, "50");
        click(j2, R.id.btn_appCash);
        assertEquals("请完善提现信息", ShadowToast.getTextOfLatestToast());

        click(j2, R.id.tv_warn);
        Intent addCard = next(j2, K2_AddBankCardActivity.class);
        // The add-card screen is told it was opened from the withdrawal screen.
        assertEquals("J2", addCard.getStringExtra("way"));
        K2_AddBankCardActivity k2 = open(K2_AddBankCardActivity.class, addCard);
        click(k2, R.id.tv_choose_bank);
        Intent bank = next(k2, K3_BanklistActivity.class);
        K3_BanklistActivity k3 = open(K3_BanklistActivity.class, bank);
        // Calling row forces the list to build its views so the item click at position 1 can reach
        // a row.
        row((ListView) k3.findViewById(R.id.lv_banklist), 1);
        shadowOf((ListView) k3.findViewById(R.id.lv_banklist)).performItemClick(1);
        bind(k2, bank, k3, "6217000010001234567");
        shadowOf(j2).receiveResult(addCard, shadowOf(k2).getResultCode(), shadowOf(k2).getResultIntent());
        // The card number is masked down to its last four digits, 4567.
        assertEquals("****  ****  ****  4567", changed(j2, R.id.tv_cardid, ""));
        assertEquals("中国建设银行  上海浦东支行", text(j2, R.id.tv_bankfullname));

        click(j2, R.id.item_choosecard);
        Intent choose = next(j2, K1_BankCardActivity.class);
        K1_BankCardActivity k1 = open(K1_BankCardActivity.class, choose);
        row((ListView) k1.findViewById(R.id.lv_mybankcard), 0);
        // With one card, position 1 is the footer. Clicking it must not finish the chooser.
        shadowOf((ListView) k1.findViewById(R.id.lv_mybankcard)).performItemClick(1); // the footer row
        assertFalse(k1.isFinishing());
        shadowOf((ListView) k1.findViewById(R.id.lv_mybankcard)).performItemClick(0);
        assertTrue(k1.isFinishing());
        // Replaying the chooser's result fills the holder's name into the withdrawal form.
        shadowOf(j2).receiveResult(choose, shadowOf(k1).getResultCode(), shadowOf(k1).getResultIntent());
        assertEquals("王五", text(j2, R.id.tv_realname));

        click(j2, R.id.btn_appCash);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("兑现", text(d, R.id.dialog_title));
        assertEquals("¥50", text(d, R.id.dialog_money));
        // Withdrawing 50 costs an extra 0.5, so the wallet drops by 50 + 0.5 = 50.50.
        assertEquals("需额外扣除¥0.5手续费", text(d, R.id.dialog_commission));
        pay("111111");
        waitFor(j2::isFinishing);
        J5_AppCashCompleteActivity j5 = go(j2, J5_AppCashCompleteActivity.class);
        click(j5, R.id.btn_app_cash_com);
        assertTrue(j5.isFinishing());
        assertEquals(money.subtract(new BigDecimal("50.50")), wallet());

        // A second card is bound with a fresh add-card screen, reusing the earlier bank-list
        // result.
        bind(open(K2_AddBankCardActivity.class, null), bank, k3, "6217000010007654321");
        k1 = open(K1_BankCardActivity.class, null);
        ListView cards = k1.findViewById(R.id.lv_mybankcard);
        // Row 2 exists only if both cards and the footer are listed.
        row(cards, 2); // two cards and the footer
        click(k1, R.id.bankcard_edit);
        View first = row(cards, 0).findViewById(R.id.iv_del), last = row(cards, 1).findViewById(R.id.iv_del);
        first.performClick(); // both deletes go out before a reply is back
        last.performClick();
        View none = k1.findViewById(R.id.v_nobankcard);
        // The empty view appears only after both deletions are answered.
        waitFor(() -> none.getVisibility() == View.VISIBLE);
        assertEquals("银行卡删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exchangeGoldAndListPointLogs() throws Exception {
        signIn("13800000001");
        BigDecimal money = wallet();
        GoldPointActivity gold = open(GoldPointActivity.class, null);
        BigDecimal g = new BigDecimal(changed(gold, R.id.tv_goldpoint, ""));
        click(gold, R.id.btn_exchange);
        M1_ExchangeActivity m1 = go(gold, M1_ExchangeActivity.class);
        // The exchange screen's usable amount equals the gold points shown before.
        assertEquals(g, new BigDecimal(changed(m1, R.id.tv_usable_num, "")));
        click(m1, R.id.btn_ok);
        assertEquals("请完善兑换信息", ShadowToast.getTextOfLatestToast());
        type(m1, R.id.et_num, "20");
        click(m1, R.id.btn_ok);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("20 积分", text(d, R.id.dialog_totalprice));
        // A fee of 1.00 on 20 means 21 leaves the gold points, while the wallet gains only the 20.
        assertEquals("额外扣除手续费1.00积分", text(d, R.id.dialog_commission));
        pay("123456");
        // The current text is passed as before, so this waits for the new value after payment.
        assertEquals(g.subtract(new BigDecimal(21)), new BigDecimal(changed(m1, R.id.tv_usable_num, text(m1, R.id.tv_usable_num))));
        assertEquals("", text(m1, R.id.et_num));
        assertEquals(money.add(new BigDecimal(20)), wallet());

        gold = open(GoldPointActivity.class, null);
        View top = row((ListView) gold.findViewById(R.id.lv_gold), 0);
        assertEquals("金币转余额", text(top, R.id.tv_cowdetail_note));
        // The log row shows the full 21.00, fee included.
        assertEquals("-21.00", text(top, R.id.tv_cowdetail_amount));

        SilverPointActivity silver = open(SilverPointActivity.class, null);
        assertTrue(changed(silver, R.id.tv_silverpoint, "").matches("\\d+\\.\\d\\d"));
        View last = row((ListView) silver.findViewById(R.id.lv_silver), 0);
        assertEquals("活动奖励", text(last, R.id.tv_cowdetail_note));
        assertEquals("+200.00", text(last, R.id.tv_cowdetail_amount));
    }

    @Test
    public void buyStorePoints() throws Exception {
        signIn("13800000001");
        BuyPointActivity buy = open(BuyPointActivity.class, null);
        BigDecimal store = new BigDecimal(changed(buy, R.id.tv_mystore, ""));
        click(buy, R.id.btn_buy);
        assertEquals("请输入购买金额~", ShadowToast.getTextOfLatestToast());
        type(buy, R.id.et_getmoney, "5");
        // Typing 5 yields 50.0 points, ten per unit. The wait starts from the shown "0.0".
        assertEquals("50.0", changed(buy, R.id.tv_pointNum, "0.0"));
        click(buy, R.id.btn_buy);
        assertEquals("¥5", text(ShadowDialog.getLatestDialog(), R.id.dialog_totalprice));
        pay("123456");
        assertEquals(store.add(new BigDecimal(50)), new BigDecimal(changed(buy, R.id.tv_mystore, text(buy, R.id.tv_mystore))));
        // The points preview resets after the purchase.
        assertEquals("0.0", text(buy, R.id.tv_pointNum));

        click(buy, R.id.tv_storeLog);
        StoreLogActivity log = go(buy, StoreLogActivity.class);
        View top = row((ListView) log.findViewById(R.id.lv_storedetail), 0);
        assertEquals("购买积分", text(top, R.id.tv_cowdetail_note));
        assertEquals("+50.00", text(top, R.id.tv_cowdetail_amount));
    }

    @Test
    public void givePointsToAnotherMember() throws Exception {
        signIn("13800000001");
        SendPointActivity send = open(SendPointActivity.class, null);
        BigDecimal store = new BigDecimal(changed(send, R.id.tv_usable_num, ""));
        type(send, R.id.et_num, "10");
        click(send, R.id.btn_ok);
        // An amount without a recipient id is refused.
        assertEquals("请完善赠送信息", ShadowToast.getTextOfLatestToast());

        // The camera permission is granted so the click starts the scan intent directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(send, R.id.iv_scan);
        Intent scan = shadowOf(send).getNextStartedActivity();
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
        // The screen takes the recipient id from the "ybqf" field of the JSON scan result.
        shadowOf(send).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "{\"ybqf\":\"3\"}"));
        assertEquals("3", text(send, R.id.et_id));

        click(send, R.id.btn_ok);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("10 积分", text(d, R.id.dialog_totalprice));
        pay("123456");
        waitFor(send::isFinishing);
        go(send, SendSucceedActivity.class);
        send = open(SendPointActivity.class, null);
        // Giving points costs exactly the amount given, with no fee deducted.
        assertEquals(store.subtract(BigDecimal.TEN), new BigDecimal(changed(send, R.id.tv_usable_num, "")));
    }

    @Test
    public void payAMemberFaceToFace() throws Exception {
        signIn("13800000001");
        BigDecimal money = wallet();
        FTFPayActivity ftf = open(FTFPayActivity.class, new Intent().putExtra("id", "3"));
        // The recipient's name is loaded from the id extra before any payment.
        assertEquals("向用户“王五”转账", changed(ftf, R.id.tv_name, ""));
        click(ftf, R.id.btn_ok);
        assertEquals("请输入付款金额~", ShadowToast.getTextOfLatestToast());
        type(ftf, R.id.et_money, "8.5");
        click(ftf, R.id.btn_ok);
        assertEquals("¥8.5", text(ShadowDialog.getLatestDialog(), R.id.dialog_totalprice));
        pay("123456");
        waitFor(ftf::isFinishing);
        FTFPaySuccessActivity done = go(ftf, FTFPaySuccessActivity.class);
        assertEquals("已向用户“王五”付款", text(done, R.id.tv_ftf_name));
        // The success screen shows two decimals even though the amount was typed as 8.5.
        assertEquals("¥8.50", text(done, R.id.tv_ftf_money));
        // Exactly 8.50 leaves the wallet, with no fee.
        assertEquals(money.subtract(new BigDecimal("8.50")), wallet());
    }

    @Test
    public void applyForAMemberLevel() throws Exception {
        signIn("13800000001");
        BigDecimal money = wallet();
        O0_AppPlayActivity o0 = open(O0_AppPlayActivity.class, null);
        // The applicant uid shown comes from the signed-in session.
        assertEquals(SESSION.getInstance().uid, text(o0, R.id.tv_appplay_uid));
        click(o0, R.id.btn_addplay_commit);
        assertEquals("请完善申请信息", ShadowToast.getTextOfLatestToast());

        click(o0, R.id.ll_playcategory);
        Intent pick = next(o0, O1_PlayCategoryActivity.class);
        O1_PlayCategoryActivity o1 = open(O1_PlayCategoryActivity.class, pick);
        View gold = row((ListView) o1.findViewById(R.id.lv_playCategory), 1);
        assertEquals("¥ 500.00", text(gold, R.id.tv_money));
        // Clicking the row's icon picks the level and finishes the list.
        gold.findViewById(R.id.iv_icon_off).performClick();
        assertTrue(o1.isFinishing());
        shadowOf(o0).receiveResult(pick, shadowOf(o1).getResultCode(), shadowOf(o1).getResultIntent());
        assertEquals("金卡会员", text(o0, R.id.tv_choose_playsort));

        type(o0, R.id.et_realname, "张三");
        // The first attempt is refused for the id number: 14 digits are rejected, and the 18-digit
        // form passes. The 5-digit phone is then refused the same way.
        type(o0, R.id.et_verifiedid, "11010519900307");
        type(o0, R.id.et_phonenum, "12345");
        click(o0, R.id.btn_addplay_commit);
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        type(o0, R.id.et_verifiedid, "110105199003071234");
        click(o0, R.id.btn_addplay_commit);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(o0, R.id.et_phonenum, "13800000001");
        click(o0, R.id.btn_addplay_commit);
        // The dialog charges the price of the picked level, 500.00.
        assertEquals("¥500.00", text(ShadowDialog.getLatestDialog(), R.id.dialog_totalprice));
        pay("123456");
        waitFor(o0::isFinishing);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        assertEquals(money.subtract(new BigDecimal(500)), wallet());
    }

    @Test
    public void screensThatOnlyOpen() {
        // Each screen must stay open without any extras.
        for (Class<? extends Activity> c : java.util.Arrays.asList(T0_ShopMapActivity.class, BaiDuLocationActivity.class,
                BaiDuMapActivity.class, Tv_More_Activity.class, AppAgentActivity.class, AppBusinessActivity.class)) {
            assertFalse(open(c, null).isFinishing());
        }
        assertEquals("地图", open(MapActivity.class, null).getTitle().toString());
        String url = server.url() + "/notice/1.html";
        // WebActivity reads its url from the "ur" extra.
        WebActivity web = open(WebActivity.class, new Intent().putExtra("ur", url));
        assertEquals(url, shadowOf((android.webkit.WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
    }

    @Test
    public void amountFieldsKeepTwoDecimalsAndNoLeadingZero() throws Exception {
        signIn("13800000001");
        Activity[] screens = {open(J4_AliDepositActivity.class, null), open(J2_WithDrawalsActivity.class, null),
                open(FTFPayActivity.class, new Intent()), open(BuyPointActivity.class, null),
                open(J10_XYScanDepositActivity.class, new Intent().putExtra("app", "ali"))};
        int[] fields = {R.id.et_deposit_money, R.id.et_getmoney, R.id.et_money, R.id.et_getmoney, R.id.et_deposit_money};
        for (int i = 0; i < screens.length; i++) {
            // The cases cover the main rules. A lone "." becomes "0.". A third decimal is dropped,
            // not rounded. A zero followed by a digit keeps only the zero. "0.5" is left alone.
            // The screen name is the failure message.
            String[][] cases = {{".", "0."}, {"12.345", "12.34"}, {"05", "0"}, {"0.5", "0.5"}};
            for (String[] c : cases) {
                type(screens[i], fields[i], c[0]);
                assertEquals(screens[i].getClass().getSimpleName(), c[1], text(screens[i], fields[i]));
            }
        }
    }

    @Test
    public void payPasswordGateAndWrongPassword() throws Exception {
        signIn("13800000002");
        // This account has no pay password set, which each gated screen checks before showing a
        // dialog.
        assertEquals("0", SESSION.getInstance().pay_password_stat);
        M1_ExchangeActivity m1 = open(M1_ExchangeActivity.class, null);
        // The fields are filled so form validation passes and only the pay-password gate can stop
        // the action.
        type(m1, R.id.et_num, "1");
        SendPointActivity send = open(SendPointActivity.class, null);
        type(send, R.id.et_id, "1");
        type(send, R.id.et_num, "1");
        Activity[] gated = {m1, send, open(BuyPointActivity.class, null), open(FTFPayActivity.class, new Intent().putExtra("id", "1"))};
        int[] buttons = {R.id.btn_ok, R.id.btn_ok, R.id.btn_buy, R.id.btn_ok};
        for (int i = 0; i < gated.length; i++) {
            click(gated[i], buttons[i]);
            next(gated[i], G4_SettingpaypwdActivity.class);
            // Each gated action opens the set-password screen instead of showing any pay dialog.
            assertEquals(null, ShadowDialog.getLatestDialog());
        }

        signIn("13800000001");
        J9_MyMoneyActivity j9 = open(J9_MyMoneyActivity.class, null);
        String income = changed(j9, R.id.tv_mycow, "");
        click(j9, R.id.ll_toMoney);
        type(j9, R.id.et_getmoney, "1");
        click(j9, R.id.btn_go);
        // A wrong password must show the error toast, keep the typed amount and leave the income
        // unchanged on a fresh screen.
        pay("654321");
        waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", text(j9, R.id.et_getmoney));
        assertEquals(income, changed(open(J9_MyMoneyActivity.class, null), R.id.tv_mycow, ""));
    }
}
