/*
 * Drives the order and after-sales screens end to end, checking both what a screen shows and,
 * through direct HTTP calls, what the server recorded. One group of helpers talks to the server as
 * the app does, through the plain api form or the Bee json form, to place orders, read an order's
 * state or build a legacy order. A second group opens a screen or hosts a fragment and waits for a
 * pager page or list to hold the expected count before handing it back. A typical test buys an
 * order over HTTP, opens the matching tab, taps a row button and then reads the order's new state
 * from the server.
 */
package com.ixvotra.bld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;

import com.ixvotra.bld.activity.C5_OrderDetailActivity;
import com.ixvotra.bld.activity.C6_QrPayActivity;
import com.ixvotra.bld.activity.DoRefundActivity;
import com.ixvotra.bld.activity.E6_ShippingStatusActivity;
import com.ixvotra.bld.activity.GoodsSizeActivity;
import com.ixvotra.bld.activity.MyEvaluationActivity;
import com.ixvotra.bld.activity.MyRefundActivity;
import com.ixvotra.bld.activity.RefundDetailActivity;
import com.ixvotra.bld.activity.my.ChildFragment;
import com.ixvotra.bld.activity.my.EvaluateActivity;
import com.ixvotra.bld.activity.my.HistoryActivity;
import com.ixvotra.bld.activity.my.LogisticsActivity;
import com.ixvotra.bld.activity.my.MaterialFragment;
import com.ixvotra.bld.activity.my.MemberFragment;
import com.ixvotra.bld.activity.my.OrderdetailsActivity;
import com.ixvotra.bld.protocol.GOODORDER;
import com.ixvotra.bld.protocol.SESSION;
import com.ui.activity.EcmobileMainActivity;
import com.ui.activity.EvaluationActivity;
import com.ui.activity.PaymenmodetActivity2;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** Orders and after-sales: order lists by state, cancel, receipt, payment, logistics, details, reviews, refunds. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends ShopTest {

    /** Each test starts from the seed; zhangsan has orders 101 (unpaid) to 106, 107 (virtual), 108 (member card). */
    @Before
    public void freshServerAndSignIn() throws Exception {
        // The server is replaced before each test and shop.server is pointed at its url, so the
        // screens and post reach the same server; signing in comes after the switch so the session
        // comes from the new server.
        server.stop();
        server = ShopServer.start(0);
        System.setProperty("shop.server", server.url());
        signIn("13800000001");
    }

    private static String post(String path, String... form) throws Exception {
        // Every call is a POST because setDoOutput is set and a body is written, even when form is
        // empty.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setDoOutput(true);
        StringBuilder b = new StringBuilder();
        // form holds alternating keys and values. Only the values are URL-encoded, and each pair
        // gets a leading '&', so ("token","t","ifcart","0") gives "&token=t&ifcart=0". An odd
        // count throws on form[i + 1].
        for (int i = 0; i < form.length; i += 2) {
            b.append('&').append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        c.getOutputStream().write(b.toString().getBytes("UTF-8"));
        // The whole reply is read as UTF-8; a non-2xx status makes getInputStream throw, which
        // fails the calling test.
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    private static JSONObject act(String act, String... form) throws Exception {
        // act is spliced into the query string, so callers add further parameters inline, as in
        // "member_buy&op=buy_step2".
        return new JSONObject(post("/api/index.php?act=" + act, form));
    }

    /** A Bee request as the models send it; answers the whole reply. */
    private static JSONObject bee(String path, String... pairs) throws Exception {
        // The current SESSION goes under "session" and each pair becomes a string field; the whole
        // object is posted as the single form field json.
        JSONObject json = new JSONObject().put("session", SESSION.getInstance().toJson());
        for (int i = 0; i < pairs.length; i += 2) {
            json.put(pairs[i], pairs[i + 1]);
        }
        return new JSONObject(post(path, "json", json.toString()));
    }

    /** A legacy order as the legacy order list hands it to its detail screen. */
    private static GOODORDER legacy(String orderId) throws Exception {
        GOODORDER o = new GOODORDER();
        // Only the data part of the reply is parsed; the tests then read order_id and total_fee
        // from it and overwrite pay_type.
        o.fromJson(bee("/ApiPersonal/orderDetail", "order_id", orderId).getJSONObject("data"));
        return o;
    }

    private static C5_OrderDetailActivity c5(GOODORDER o, String flag) {
        // order_id is passed as text and the GOODORDER travels under "order", while flag sets the
        // screen's mode; the tests use await_pay and shipped.
        return Robolectric.buildActivity(C5_OrderDetailActivity.class, new Intent().putExtra("order_id", o.order_id + "")
                .putExtra("flag", flag).putExtra("order", o)).setup().get();
    }

    /** Places an unpaid order for one piece of the goods; answers its order_id. */
    private static String buy(String goodsId) throws Exception {
        // Each call buys with ifcart 0 to address 1, one piece of each good. goodsId "1015"
        // becomes cart_id "1015|1", while "1014|1,1016" becomes "1014|1,1016|1", which is one
        // piece of each of two goods.
        return act("member_buy&op=buy_step2", "token", token(), "cart_id", goodsId + "|1", "ifcart", "0", "address_id", "1")
                .getJSONObject("data").getString("order_id");
    }

    private static String state(String orderId) throws Exception {
        // state_desc uses the same labels the list rows show, such as 待付款 or 交易完成, so screens and
        // server are compared in one vocabulary.
        return act("member_order&op=order_info&order_id=" + orderId + "&token=" + token())
                .getJSONObject("data").getJSONObject("order_info").getString("state_desc");
    }

    /** 我的订单 as MyFragment opens it: type "5" all, "0" to pay, "1" to ship, "2" to receive, "3" to review. */
    private static HistoryActivity orders(String type) {
        return Robolectric.buildActivity(HistoryActivity.class, new Intent().putExtra("type", type)).setup().get();
    }

    /** The view of a pager's page once its fragment has answered. */
    private static View page(FragmentActivity a, int pager, int i) {
        View[] v = new View[1];
        // The tag follows the support FragmentPagerAdapter scheme android:switcher:<pager
        // id>:<position>. The view is kept in a one-element array because the lambda can only
        // assign through an effectively final reference.
        waitFor(() -> (v[0] = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":" + i).getView()) != null);
        return v[0];
    }

    private static ListView list(View page, int count) {
        ListView lv = page.findViewById(R.id.lv_commodity);
        // The code waits for the adapter count before calling populateItems, so getChildAt returns
        // the rows of the awaited reply rather than an earlier, shorter list.
        waitFor(() -> lv.getAdapter().getCount() == count);
        shadowOf(lv).populateItems();
        return lv;
    }

    /** Tab i of 我的订单 once it lists count orders. */
    private static ListView tab(HistoryActivity a, int i, int count) {
        // The tests use these positions: 0 all, 1 to pay, 2 to ship, 3 to receive, 4 to review.
        return list(page(a, R.id.viewPager_material, i), count);
    }

    /** The list with this id that the activity shows once it holds count rows (an XListView adds two). */
    private static ListView shown(android.app.Activity a, int id, int count) {
        ListView[] lv = new ListView[1];
        // count includes the XListView's extra rows, and the tests read the first order at child
        // 1. The list is looked up again on each check.
        waitFor(() -> (lv[0] = a.findViewById(id)).getAdapter().getCount() == count);
        shadowOf(lv[0]).populateItems();
        return lv[0];
    }

    @Test
    public void ordersListedPerStatusAndEmptyTab() throws Exception {
        // The screen opens on type "2", yet tabs 2, 3 and 4 already hold their lists. Tab 1 is
        // read only after its navitat entry is tapped.
        HistoryActivity a = orders("2");
        assertEquals("待收货", text(tab(a, 3, 1).getChildAt(0), R.id.tv_payment));
        assertEquals("待发货", text(tab(a, 2, 1).getChildAt(0), R.id.tv_payment));
        assertEquals("评价", text(tab(a, 4, 1).getChildAt(0), R.id.tv_dingdanzhuzngtai));
        ((LinearLayout) a.findViewById(R.id.navitat)).getChildAt(1).performClick();
        assertEquals("待付款", text(tab(a, 1, 1).getChildAt(0), R.id.tv_payment));
        EcmobileMainActivity me = mainOnTab(R.id.rb_my).get(); // Me's badges count what these tabs list: one each
        // The four badge texts are joined in the order pay, ship, receive, review, so "1111" means
        // one order counted in each.
        waitFor(() -> "1111".equals(text(me, R.id.profile_head_payment_num) + text(me, R.id.profile_head_ship_num)
                + text(me, R.id.profile_head_receipt_num) + text(me, R.id.profile_head_history_num)));

        // Account 13800000004 has no orders. Its to-ship page shows the empty view instead of the
        // refresh layout, and the shopping link in that view opens GoodsSizeActivity.
        signIn("13800000004");
        HistoryActivity none = orders("1");
        View empty = page(none, R.id.viewPager_material, 2);
        waitFor(() -> empty.findViewById(R.id.ll_shopping_cart).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.TwinklingRefreshLayout).getVisibility());
        empty.findViewById(R.id.tv_receipt_shopping).performClick();
        assertEquals(GoodsSizeActivity.class.getName(), shadowOf(none).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void paginationStopsAtTotalPageAndRefreshReloads() throws Exception {
        // Eleven new unpaid orders plus seed order 101 make twelve on the to-pay tab: ten on the
        // first page and two on the second.
        for (int i = 0; i < 11; i++) {
            buy("1014");
        }
        View p = page(orders("0"), R.id.viewPager_material, 1);
        list(p, 10);
        // A negative pull loads the next page and a positive one refreshes, as the counts asserted
        // after each pull show.
        pull(p, -200);
        ListView lv = list(p, 12);
        settle();
        // A further page is asked for past the last one. The count stays 12 and the list stays
        // visible, so paging stops at the total page count.
        pull(p, -200);
        settle();
        assertEquals(12, lv.getAdapter().getCount());
        assertEquals(View.VISIBLE, p.findViewById(R.id.TwinklingRefreshLayout).getVisibility());

        String sn = act("member_order&op=order_info&token=" + token() + "&order_id=" + buy("1015"))
                .getJSONObject("data").getJSONObject("order_info").getString("order_sn");
        // Refreshing after one more order reloads from page one, so the newest order's sn heads
        // the list and only ten rows remain.
        pull(p, 200);
        waitFor(() -> text(((ListView) p.findViewById(R.id.lv_commodity)).getAdapter().getView(0, null, null),
                R.id.tv_diandanID).equals("订单号：" + sn));
        assertEquals(10, ((ListView) p.findViewById(R.id.lv_commodity)).getAdapter().getCount());

        // member-card orders page too: the all and to-pay tabs
        for (int i = 0; i < 11; i++) {
            buy("1022");
        }
        for (int tab = 0; tab < 2; tab++) {
            // Pages 0 and 1 need no tap in host. With eleven new card orders, each page must grow
            // past ten after one load-more pull.
            View m = host(new MemberFragment(), null, R.id.viewPager_menber, tab);
            list(m, 10);
            pull(m, -200);
            waitFor(() -> ((ListView) m.findViewById(R.id.lv_commodity)).getAdapter().getCount() > 10);
        }
    }

    @Test
    public void rowActionsFollowOrderState() {
        ListView lv = tab(orders("5"), 0, 6);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            View row = lv.getChildAt(i);
            b.append(text(row, R.id.tv_payment)).append(':');
            // Each row adds its state, a colon, then the text of each visible action followed by a
            // space, so hidden buttons add nothing.
            for (int id : new int[] {R.id.tv_dingdanzhifu, R.id.tv_dingdanzhuzngtai}) {
                b.append(row.findViewById(id).getVisibility() == View.VISIBLE ? text(row, id) + ' ' : "");
            }
        }
        // The six seed orders cover each state once: cancelled, two completed (only one offering
        // review), to receive, to ship, and finally the unpaid order 101 with both pay and cancel.
        assertEquals("已取消:交易完成:交易完成:评价 待收货:查看物流 确认收货 待发货:待付款:订单支付 取消订单 ", b.toString());
    }

    @Test
    public void cancelUnpaidOrderAndRefusedWhenNoLongerUnpaid() throws Exception {
        buy("1015");
        HistoryActivity a = orders("0");
        // The new order and seed order 101 are both unpaid; the later steps show the new one is
        // row 0.
        ListView lv = tab(a, 1, 2);
        lv.getChildAt(0).findViewById(R.id.tv_dingdanzhuzngtai).performClick();
        confirm();
        waitFor(() -> lv.getAdapter().getCount() == 1);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());

        // Order 101 is cancelled on the server while the list still shows its cancel button, so
        // the tap below asks for a cancel the server now refuses.
        act("member_order&op=order_cancel", "order_id", "101", "token", token());
        shadowOf(lv).populateItems();
        lv.getChildAt(0).findViewById(R.id.tv_dingdanzhuzngtai).performClick();
        confirm();
        waitFor(() -> "该订单不能取消".equals(ShadowToast.getTextOfLatestToast()));
        // A refused cancel leaves the stale row in place.
        assertEquals(1, lv.getAdapter().getCount());
    }

    @Test
    public void confirmReceiptMovesOrderToReview() throws Exception {
        ListView lv = tab(orders("2"), 3, 1);
        lv.getChildAt(0).findViewById(R.id.tv_dingdanzhuzngtai).performClick();
        confirm();
        // Order 103 is the only one to receive. After receipt it leaves this tab, and the review
        // tab then holds two orders instead of one.
        waitFor(() -> lv.getAdapter().getCount() == 0);
        assertEquals("已确认收货", ShadowToast.getTextOfLatestToast());
        assertEquals("交易完成", state("103"));
        tab(orders("3"), 4, 2);
    }

    @Test
    public void payPendingOrderFromItsRow() throws Exception {
        String id = buy("1015");
        HistoryActivity a = orders("0");
        // New orders head the list, so row 0 is the order just bought; its pay button opens the
        // payment screen with that order's total.
        tab(a, 1, 2).getChildAt(0).findViewById(R.id.tv_dingdanzhifu).performClick();
        PaymenmodetActivity2 pay = go(a, PaymenmodetActivity2.class);
        assertEquals("￥39.90", text(pay, R.id.tv_total_price));
        ((RadioButton) pay.findViewById(R.id.rb_beanpay)).setChecked(true);
        ((EditText) pay.findViewById(R.id.et_pay_password)).setText("123456");
        pay.findViewById(R.id.tv_pay).performClick();
        // Bean pay with the right password finishes the payment screen, and the server then
        // reports the order as to ship.
        waitFor(pay::isFinishing);
        assertEquals("待发货", state(id));
    }

    @Test
    public void trackShipmentAndNoneBeforeShipping() {
        HistoryActivity a = orders("2");
        // On a to-receive row the pay-slot button is the logistics action 查看物流, as
        // rowActionsFollowOrderState shows.
        tab(a, 3, 1).getChildAt(0).findViewById(R.id.tv_dingdanzhifu).performClick();
        LogisticsActivity l = go(a, LogisticsActivity.class);
        ListView steps = l.findViewById(R.id.lv_wuliuzhuangtai);
        waitFor(() -> steps.getAdapter() != null);
        assertEquals("承运来源:顺丰速运", text(l, R.id.tv_wuliu_name));
        assertEquals("运单编号:SF1234567890", text(l, R.id.tv_dingdanID));
        assertTrue(steps.getAdapter().getCount() >= 2);

        // Order 102 still waits to ship, so opening its logistics directly yields a toast instead
        // of steps.
        Robolectric.buildActivity(LogisticsActivity.class, new Intent().putExtra("order_id", "102")).setup();
        waitFor(() -> "订单尚未发货".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void orderDetailsShowOrderAndOpenGoods() {
        HistoryActivity a = orders("2");
        AdapterView<?> goods = tab(a, 3, 1).getChildAt(0).findViewById(R.id.lv_commodity);
        // Each order row holds its own list of goods, and tapping goods 0 opens the details of
        // order 103, not the goods page.
        goods.performItemClick(null, 0, 0);
        OrderdetailsActivity d = go(a, OrderdetailsActivity.class);
        AdapterView<?> items = d.findViewById(R.id.lv_shangpingxiangqiang);
        waitFor(() -> items.getAdapter() != null);
        assertEquals("待收货", text(d, R.id.tv_state_desc));
        assertEquals("收货人：张三", text(d, R.id.tv_reciver_name));
        assertEquals("199.00", text(d, R.id.tv_money_total));
        assertFalse(text(d, R.id.tv_context).isEmpty());
        items.performItemClick(null, 0, 0);
        // In the details, a goods item passes its goods id as the int extra data, while the
        // delivery block passes the order id as a string.
        assertEquals(1005, shadowOf(d).getNextStartedActivity().getIntExtra("data", 0));
        d.findViewById(R.id.rl_deliver_info).performClick();
        assertEquals("103", shadowOf(d).getNextStartedActivity().getStringExtra("order_id"));
    }

    @Test
    public void reviewCompletedOrderShowsInGoodsReviews() {
        HistoryActivity a = orders("3");
        // The review action of the single order on tab 4 opens EvaluateActivity with one goods
        // row, for goods 1019.
        tab(a, 4, 1).getChildAt(0).findViewById(R.id.tv_dingdanzhuzngtai).performClick();
        EvaluateActivity e = go(a, EvaluateActivity.class);
        LinearLayout goods = e.findViewById(R.id.ll_goods);
        waitFor(() -> goods.getChildCount() == 1);
        ((RatingBar) goods.findViewById(R.id.rb_score)).setRating(4);
        e.findViewById(R.id.tv_submit).performClick();
        // A rating alone is refused; comment text is required as well.
        assertEquals("请完善评论内容哦~", ShadowToast.getTextOfLatestToast());
        ((EditText) goods.findViewById(R.id.et_comment)).setText("四件套很舒服");
        e.findViewById(R.id.tv_submit).performClick();
        waitFor(e::isFinishing);

        EvaluationActivity reviews = Robolectric.buildActivity(EvaluationActivity.class,
                new Intent().putExtra("goods_id", 1019)).setup().get();
        ListView lv = reviews.findViewById(R.id.lv_evaluation);
        waitFor(() -> lv.getAdapter() != null);
        shadowOf(lv).populateItems();
        // The new review is listed first among the reviews of goods 1019.
        assertEquals("四件套很舒服", text(lv.getChildAt(0), R.id.tv_geval_content));
    }

    /** The fragments no screen hosts, attached to an activity as their host would. */
    private static View host(Fragment f, String type, int pager, int i) {
        // The intent carries type for a fragment that expects one, and callers pass null for the
        // others.
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class, new Intent().putExtra("type", type)).setup().get();
        // commitNow attaches the fragment synchronously, so its view and inner pager exist before
        // the page is looked up.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        // Pages 0 and 1 are awaited without a tap; a higher index is first selected through the
        // matching navitat entry.
        if (i > 1) {
            ((LinearLayout) a.findViewById(R.id.navitat)).getChildAt(i).performClick();
        }
        View[] v = new View[1];
        // The pager sits inside the fragment, so its pages are found through the child fragment
        // manager, not the activity's.
        waitFor(() -> (v[0] = f.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager + ":" + i).getView()) != null);
        return v[0];
    }

    @Test
    public void virtualMemberCardAndMaterialTabsListOrders() throws Exception {
        // ChildFragment page 0 lists virtual order 107 as paid. Page 1 is empty and stays empty
        // after a refresh pull.
        assertEquals("已支付", text(list(host(new ChildFragment(), null, R.id.viewpager_child, 0), 1).getChildAt(0), R.id.tv_payment));
        View unpaid = host(new ChildFragment(), null, R.id.viewpager_child, 1);
        waitFor(() -> unpaid.findViewById(R.id.ll_shopping_cart).getVisibility() == View.VISIBLE);
        pull(unpaid, 200);
        settle();
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.ll_shopping_cart).getVisibility());
        unpaid.findViewById(R.id.tv_childlist_shopping).performClick();
        assertEquals(GoodsSizeActivity.class.getName(), shadowOf((Activity) unpaid.getContext()).getNextStartedActivity().getComponent().getClassName());
        // MemberFragment page 0 shows card order 108 as completed, and MaterialFragment with type
        // "0" shows one unpaid order on page 1.
        View cards = host(new MemberFragment(), null, R.id.viewPager_menber, 0);
        assertEquals("交易完成", text(list(cards, 1).getChildAt(0), R.id.tv_payment));
        View material = host(new MaterialFragment(), "0", R.id.viewPager_material, 1);
        assertEquals("待付款", text(list(material, 1).getChildAt(0), R.id.tv_payment));
        // Account 13800000003 holds one card order to receive on page 2 and one to pick up on page
        // 3.
        signIn("13800000003");
        assertEquals("待收货", text(list(host(new MemberFragment(), null, R.id.viewPager_menber, 2), 1).getChildAt(0), R.id.tv_payment));
        // 待自提: the paid card order waiting to be picked up, not the shipped one of 待收货
        assertEquals("待发货", text(list(host(new MemberFragment(), null, R.id.viewPager_menber, 3), 1).getChildAt(0), R.id.tv_payment));
    }

    @Test
    public void legacyOrderPaysFromWalletBehindPayPassword() throws Exception {
        C5_OrderDetailActivity c = c5(legacy("101"), "await_pay");
        // The screen has loaded once the buyer's name and phone appear together.
        waitFor(() -> (text(c, R.id.balance_name) + " " + text(c, R.id.balance_phoneNum)).equals("张三 13800000001"));
        c.findViewById(R.id.trade_item_ok).performClick();
        // trade_item_ok opens a pay password dialog. Setting the text is enough to submit it, as
        // both attempts below show.
        EditText pwd = ShadowDialog.getLatestDialog().findViewById(R.id.et_pwd);
        pwd.setText("111111");
        waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password leaves 101 unpaid and keeps the same dialog for the next attempt.
        assertEquals("待付款", state("101"));
        pwd.setText("123456");
        waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("待发货", state("101"));

        GOODORDER ali = legacy(buy("1015"));
        // pay_type "31" makes the screen close with a failure toast, and the order stays unpaid.
        ali.pay_type = "31";
        C5_OrderDetailActivity c2 = c5(ali, "await_pay");
        c2.findViewById(R.id.trade_item_ok).performClick();
        waitFor(c2::isFinishing);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("待付款", state(ali.order_id + ""));

        GOODORDER qr = legacy(buy("1014|1,1016")); // scan to pay shows the order total, not the first item's
        // pay_type "32" starts C6_QrPayActivity. With two goods, total_fee differs from the first
        // item's price, and the price extra must equal total_fee.
        qr.pay_type = "32";
        C5_OrderDetailActivity c3 = c5(qr, "await_pay");
        c3.findViewById(R.id.trade_item_ok).performClick();
        waitFor(() -> shadowOf(c3).peekNextStartedActivity() != null);
        assertEquals(qr.total_fee, next(c3, C6_QrPayActivity.class).getStringExtra("price"));
    }

    @Test
    public void legacyOrderCancelShippingAndReceipt() throws Exception {
        C5_OrderDetailActivity c = c5(legacy("101"), "await_pay");
        // In await_pay mode trade_item_check cancels once the MyDialog is confirmed. The screen
        // finishes at once, so the cancelled state is waited for on the server.
        c.findViewById(R.id.trade_item_check).performClick();
        ((com.ixvotra.BeeFramework.view.MyDialog) ShadowDialog.getLatestDialog()).positive.performClick();
        assertTrue(c.isFinishing());
        waitFor(() -> state("101").equals("已取消"));

        // In shipped mode the same two buttons open the shipping status and confirm receipt.
        C5_OrderDetailActivity s = c5(legacy("103"), "shipped");
        s.findViewById(R.id.trade_item_check).performClick();
        E6_ShippingStatusActivity e = go(s, E6_ShippingStatusActivity.class);
        LinearLayout steps = e.findViewById(R.id.ll_express);
        waitFor(() -> steps.getChildCount() >= 2);
        assertEquals("承运来源：顺丰速运", text(e, R.id.tv_shipping_name));
        // Child 0 of ll_express holds the pickup entry from the carrier.
        assertEquals("【顺丰速运】快件已揽收", text(steps.getChildAt(0), R.id.tv_logistics_context));
        s.findViewById(R.id.trade_item_ok).performClick();
        waitFor(() -> state("103").equals("交易完成"));
    }

    @Test
    public void refundRequestNeedsGoodsAndReason() throws Exception {
        MyRefundActivity m = Robolectric.buildActivity(MyRefundActivity.class).setup().get();
        // The list holds five refundable orders plus the two XListView rows, and the order at
        // child 5 is the one refunded.
        View row = shown(m, R.id.trade_list, 5 + 2).getChildAt(5);
        String sn = text(row, R.id.trade_item_sno);
        row.findViewById(R.id.trade_item_ok).performClick();
        DoRefundActivity d = go(m, DoRefundActivity.class);
        // An empty request is refused, and so is one with goods checked but no reason, each with
        // the same toast.
        d.findViewById(R.id.btn_ok).performClick();
        assertEquals("请完善申请信息哦~", ShadowToast.getTextOfLatestToast());
        ((CheckBox) ((LinearLayout) d.findViewById(R.id.trade_item_body)).getChildAt(1).findViewById(R.id.trade_body_check)).setChecked(true);
        // Clearing toasts first means the next assertion proves a new toast rather than the
        // earlier one.
        ShadowToast.reset();
        d.findViewById(R.id.btn_ok).performClick();
        assertEquals("请完善申请信息哦~", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.et_do_refund)).setText("茶叶受潮");
        d.findViewById(R.id.btn_ok).performClick();
        waitFor(d::isFinishing);

        ((RadioButton) m.findViewById(R.id.rb_yesRefund)).setChecked(true);
        // The applied list now holds exactly this order.
        ListView applied = shown(m, R.id.trade_list, 1 + 2);
        assertEquals(sn, text(applied.getChildAt(1), R.id.trade_item_sno));
        // The server kept the typed reason and the checked goods, whose name is 西湖龙井.
        JSONObject filed = bee("/ApiPersonal/refunds_detail", "order_no", sn).getJSONObject("data");
        assertEquals("茶叶受潮", filed.getString("content"));
        assertEquals("西湖龙井", filed.getJSONArray("goods").getJSONObject(0).getJSONObject("refund_array").getString("name"));
    }

    @Test
    public void refundDetailShowsPendingRequestAndWithdrawsIt() throws Exception {
        // A refund for goods 1014 of order 102 is filed straight through the Bee API, so the
        // applied list starts with one pending request.
        bee("/ApiPersonal/refunds_update", "order_id", "102", "order_goods_id", "1014", "content", "买多了");
        MyRefundActivity m = Robolectric.buildActivity(MyRefundActivity.class).setup().get();
        ((RadioButton) m.findViewById(R.id.rb_yesRefund)).setChecked(true);
        ListView lv = shown(m, R.id.trade_list, 1 + 2);
        String sn = text(lv.getChildAt(1), R.id.trade_item_sno);
        lv.getChildAt(1).findViewById(R.id.trade_item_ok).performClick();
        RefundDetailActivity r = go(m, RefundDetailActivity.class);
        waitFor(() -> text(r, R.id.tv_result).equals("申请退款中"));
        assertEquals("买多了", text(r, R.id.tv_refund_content));
        assertEquals(1, ((LinearLayout) r.findViewById(R.id.trade_item_body)).getChildCount());
        // A pending request hides the amount. The completed refund below shows it and hides the
        // withdraw button.
        assertEquals(View.GONE, r.findViewById(R.id.tv_amount).getVisibility());
        r.findViewById(R.id.btn_ok).performClick();
        waitFor(r::isFinishing);
        // Once withdrawn, the request's detail answers succeed 0.
        assertEquals(0, bee("/ApiPersonal/refunds_detail", "order_no", sn).getJSONObject("status").getInt("succeed"));

        // Account 13800000003 has a refund already paid back to its balance.
        signIn("13800000003");
        MyRefundActivity m3 = Robolectric.buildActivity(MyRefundActivity.class).setup().get();
        ((RadioButton) m3.findViewById(R.id.rb_yesRefund)).setChecked(true);
        shown(m3, R.id.trade_list, 1 + 2).getChildAt(1).findViewById(R.id.trade_item_ok).performClick();
        RefundDetailActivity done = go(m3, RefundDetailActivity.class);
        waitFor(() -> text(done, R.id.tv_result).equals("退款成功"));
        assertEquals("退款方式：用户余额", text(done, R.id.tv_way));
        assertEquals(View.VISIBLE, done.findViewById(R.id.tv_amount).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.btn_ok).getVisibility());
        // Deleting the completed refund through the API also answers succeed 0.
        assertEquals(0, bee("/ApiPersonal/refunds_del", "order_no", text(done, R.id.trade_item_sno))
                .getJSONObject("status").getInt("succeed"));
    }

    @Test
    public void legacyReviewMovesToReviewed() {
        MyEvaluationActivity e = Robolectric.buildActivity(MyEvaluationActivity.class).setup().get();
        // Two orders await review, and lv_level holds only those two rows.
        ListView lv = shown(e, R.id.lv_level, 2);
        View row = lv.getChildAt(0);
        row.findViewById(R.id.trade_item_ok).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.do_eval).getVisibility());
        // Row 1 gets five stars, but that must not count for row 0: row 0's commit is refused
        // until its own fourth star is tapped.
        lv.getChildAt(1).findViewById(R.id.trade_item_ok).performClick();
        ((LinearLayout) lv.getChildAt(1).findViewById(R.id.do_ratingbar)).getChildAt(4).performClick();
        ((EditText) row.findViewById(R.id.et_do_eval)).setText("床品柔软");
        row.findViewById(R.id.btn_commit).performClick();
        assertEquals("请完善评论内容哦~", ShadowToast.getTextOfLatestToast());
        ((LinearLayout) row.findViewById(R.id.do_ratingbar)).getChildAt(3).performClick();
        row.findViewById(R.id.btn_commit).performClick();
        // A committed review leaves the to-review list, so one row remains.
        waitFor(() -> lv.getAdapter().getCount() == 1);

        ((RadioButton) e.findViewById(R.id.rb_yesEval)).setChecked(true);
        // The reviewed list shows the new text in its first row.
        assertEquals("床品柔软", text(shown(e, R.id.lv_level, 2).getChildAt(0), R.id.tv_evaluation));
    }
}
