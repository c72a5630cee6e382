/*
 * Drives the buying screens of the app under Robolectric and checks each step both on screen and
 * through direct act/op HTTP calls to the shop API as the signed-in member. The api helper posts
 * the member token and form fields, then unwraps the data of a reply whose status is "1". The
 * helpers line, inCart, cart, order, stock and state build on it to set up carts and orders and to
 * read back quantities, stock and order state. The view helpers v, text, click and type accept an
 * Activity, Dialog or View, so the same calls reach screens, dialogs and popup content. Every api
 * request carries token(), so a test must sign a member in before its first api call.
 */
package com.ixvotra.bld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.ixvotra.bld.activity.A0_SigninActivity;
import com.ixvotra.bld.activity.C1_PayFashionActivity;
import com.ixvotra.bld.activity.C2_OrderPaymentActivity;
import com.ixvotra.bld.activity.C3_PaySucceedActivity;
import com.ixvotra.bld.activity.C6_QrPayActivity;
import com.ixvotra.bld.activity.ConfirmOrderActivity;
import com.ixvotra.bld.activity.ManageAddressActivity;
import com.ixvotra.bld.activity.PaySuccActivity;
import com.ixvotra.bld.activity.PaymenmodetActivity;
import com.ixvotra.bld.activity.PayorderActivity;
import com.ixvotra.bld.activity.PriceCountActivity;
import com.ixvotra.bld.activity.ShopCarActivity;
import com.ixvotra.bld.activity.my.HistoryActivity;
import com.ui.activity.EcmobileMainActivity;
import com.ui.activity.GoodsDetailActivity;
import com.ui.activity.PaymenmodetActivity2;
import com.ui.activity.XuniConfirmOrderActivity;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Buying: cart, buy now, order confirmation and payment, through the screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CartCheckoutTest extends ShopTest {

    /** ButterKnife's static click debounce is re-armed by a post that an ended test never runs. */
    @Before
    public void armClicks() throws Exception {
        // The field is static, so setBoolean takes a null target. Running this before every test
        // means the first tap of a test is not dropped as a repeat of the previous test's last
        // tap.
        Field f = DebouncingOnClickListener.class.getDeclaredField("enabled");
        f.setAccessible(true);
        f.setBoolean(null, true);
    }

    /** An act/op request of the signed-in member; the data of its reply. */
    private static JSONObject api(String actOp, String... kv) throws Exception {
        // The token goes first and unencoded. Each later key/value pair is appended as &key=value,
        // with only the value URL-encoded as UTF-8. kv must hold an even count, since an odd count
        // makes kv[i + 1] throw.
        StringBuilder body = new StringBuilder("token=" + token());
        for (int i = 0; i < kv.length; i += 2) body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        // actOp goes into the query as given, so callers pass "act&op=..." to select both parts.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/api/index.php?act=" + actOp).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes("UTF-8"));
        // The \A delimiter matches only at the start of input, so next() returns the whole reply
        // body as one token.
        JSONObject reply = new JSONObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
        // A status other than "1" fails the test with the full reply as its message, so callers
        // never check status themselves.
        assertEquals(reply.toString(), "1", reply.getString("status"));
        return reply.getJSONObject("data");
    }

    /** The member's cart line of a goods, or an empty one. */
    private static JSONObject line(String goodsId) throws Exception {
        // Only the first cart group is read, so a goods filed under another group is reported as
        // absent.
        JSONArray groups = api("member_cart&op=cart_list").getJSONArray("cart_list");
        JSONArray goods = groups.length() == 0 ? new JSONArray() : groups.getJSONObject(0).getJSONArray("goods");
        for (int i = 0; i < goods.length(); i++) {
            if (goods.getJSONObject(i).getString("goods_id").equals(goodsId)) return goods.getJSONObject(i);
        }
        // Returning an empty object lets inCart report 0 through optInt, instead of throwing for a
        // goods that is not in the cart.
        return new JSONObject();
    }

    private static int inCart(String goodsId) throws Exception {
        return line(goodsId).optInt("goods_num");
    }

    /** Puts exactly n of a goods in the cart; its cart id. */
    private static String cart(String goodsId, int n) throws Exception {
        // Adding one and then setting the quantity gives exactly n whatever was there before; a
        // line of 3 with n = 1 ends at 1. The add also makes sure the line exists, so its cart_id
        // can be read.
        api("member_cart&op=cart_add", "goods_id", goodsId, "quantity", "1");
        String id = line(goodsId).getString("cart_id");
        api("member_cart&op=cart_edit_quantity", "cart_id", id, "quantity", String.valueOf(n));
        return id;
    }

    /** An unpaid order of n of a goods bought at once; its buy_step2 data. */
    private static JSONObject order(String goodsId, int n) throws Exception {
        // cart_id takes the form goodsId|count with ifcart "0", the buy-now form, so the cart is
        // left untouched. Every order uses address_id 1.
        return api("member_buy&op=buy_step2", "cart_id", goodsId + "|" + n, "ifcart", "0", "address_id", "1");
    }

    private static int stock() throws Exception {
        // Reads the stored count of goods 1015, the goods most orders here are placed for.
        return api("goods&op=goods_detail", "goods_id", "1015").getJSONObject("goods_info").getInt("goods_storage");
    }

    private static String state(JSONObject order) throws Exception {
        // The tests compare this against "10" for an order still unpaid after a refused payment,
        // and "20" after a payment that went through.
        return api("member_order&op=order_info", "order_id", order.getString("order_id")).getJSONObject("order_info").getString("order_state");
    }

    private static View v(Object in, int id) {
        // Anything that is neither an Activity nor a Dialog is cast to View, so any other type
        // throws ClassCastException.
        return in instanceof Activity ? ((Activity) in).findViewById(id) : in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((View) in).findViewById(id);
    }

    private static String text(Object in, int id) {
        return ((TextView) v(in, id)).getText().toString();
    }

    private static void click(Object in, int id) {
        v(in, id).performClick();
    }

    private static void type(Object in, int id, String s) {
        ((EditText) v(in, id)).setText(s);
    }

    private static void idle() {
        // Runs the tasks already posted to the main looper without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void returnTo(Activity caller, Activity done) {
        // Delivers done's result code and data to caller's onActivityResult, with a request intent
        // that names done's class.
        shadowOf(caller).receiveResult(new Intent(caller, done.getClass()), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    private static GoodsDetailActivity goods(int id) {
        final GoodsDetailActivity a = open(GoodsDetailActivity.class, new Intent().putExtra("data", id));
        // The name field fills only once the detail reply has been shown, so a non-empty name
        // marks the screen as loaded.
        waitFor(() -> text(a, R.id.tv_goods_name).length() > 0);
        return a;
    }

    private static RecyclerView cartTab() {
        final EcmobileMainActivity main = open(EcmobileMainActivity.class, null);
        click(main, R.id.rb_cart);
        // The adapter is set once the cart list has loaded, so waiting for it keeps row() from
        // scanning an empty list.
        waitFor(() -> ((RecyclerView) v(main, R.id.lv_shop_car)).getAdapter() != null);
        return (RecyclerView) v(main, R.id.lv_shop_car);
    }

    /** The laid-out row of a cart list showing this goods name, or null. */
    private static View row(RecyclerView list, String name) {
        // Robolectric runs no layout pass by itself. Measuring and laying out at 1080 by 4000
        // pixels makes the RecyclerView bind its visible rows; rows lying below 4000 pixels are
        // never checked.
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.tv_title).equals(name)) return list.getChildAt(i);
        }
        return null;
    }

    private static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A dismissed popup counts as none, so waitFor(() -> popup() != null) waits for one that
        // is showing.
        return p == null || !p.isShowing() ? null : p.getContentView();
    }

    /** PriceCountActivity's pay password popup. */
    private static void bonusPassword(String pwd) {
        // Both calls read the latest popup, so the password popup must still be the one showing
        // when the button is tapped.
        type(popup(), R.id.bet_pwd, pwd);
        click(popup(), R.id.tv_sure);
    }

    /** The payment screen with the extras the order list passes. */
    private static PaymenmodetActivity2 pay(JSONObject order) throws Exception {
        // The four pay types enable every payment option, and member_paypwd true tells the screen
        // that a pay password is set. pay_sn and pay_amount come from the buy_step2 data returned
        // by order().
        return open(PaymenmodetActivity2.class, new Intent()
                .putStringArrayListExtra("pay_type", new ArrayList<>(Arrays.asList("alipay", "wxpay", "beanpay", "sliver_beanpay")))
                .putExtra("member_paypwd", true).putExtra("pay_sn", order.getString("pay_sn")).putExtra("total_price", order.getString("pay_amount")));
    }

    @Test
    public void addToCartChoosingSpecAndQuantity() throws Exception {
        // The cart tab is opened before the add, so its list can later be seen refreshing to the
        // new count.
        signInOnScreen(null, "13800000001");
        final RecyclerView tab = cartTab();
        final int before = inCart("1004");
        GoodsDetailActivity a = goods(1001);
        click(a, R.id.re_add_car);
        final Dialog d = ShadowDialog.getLatestDialog();
        // At quantity one the minus button will not go lower and shows a toast instead.
        click(d, R.id.min_goods);
        assertEquals("至少选择一个", toast());
        // Confirming before any spec is chosen is refused with a toast.
        click(d, R.id.tv_sure);
        assertEquals("请选择规格", toast());
        // Options sit at odd child indexes of the spec container. Tapping the second option of two
        // groups picks a full spec, whose variant is goods 1004 with a stock of 3.
        ViewGroup groups = (ViewGroup) v(d, R.id.guigeContainer);
        ((ViewGroup) groups.getChildAt(1)).getChildAt(1).performClick();
        ((ViewGroup) groups.getChildAt(3)).getChildAt(1).performClick();
        waitFor(() -> text(d, R.id.tv_kucun).equals("库存3件"));
        // One plus tap raises the quantity from 1 to 2, so the cart line of 1004 grows by 2.
        click(d, R.id.add_goods);
        click(d, R.id.tv_sure);
        waitFor(() -> "加入购物车成功".equals(toast()));
        assertEquals(before + 2, inCart("1004"));
        // The detail screen's cart badge must match the cart_count the API reports after the add.
        assertEquals(String.valueOf(api("member_cart&op=cart_list").getInt("cart_count")), text(a, R.id.cart_num));
        waitFor(() -> text(row(tab, "智能手机X1"), R.id.et_goods_num).equals(String.valueOf(before + 2)));
    }

    @Test
    public void loggedOutAddGoesThroughAfterSignin() throws Exception {
        GoodsDetailActivity a = goods(1014);
        click(a, R.id.re_add_car);
        click(ShadowDialog.getLatestDialog(), R.id.tv_sure);
        Dialog login = ShadowDialog.getLatestDialog();
        // Tapping confirm while signed out opens a dialog that asks the member to sign in, instead
        // of adding.
        assertEquals("该功能需要登陆后使用,是否登录?", text(login, R.id.tv_dialog_msg));
        click(login, R.id.tv_dialog_ok);
        ShadowActivity.IntentForResult go = shadowOf(a).getNextStartedActivityForResult();
        // The detail screen starts sign-in with request code 777 and uses it to recognise the
        // result.
        assertEquals(777, go.requestCode);
        A0_SigninActivity signin = signInOnScreen(go.intent, "13800000001");
        // Read after signing in, because api needs the member's token.
        int before = inCart("1014");
        // Feeding the sign-in result back makes the detail screen retry the pending add of one
        // item.
        shadowOf(a).receiveResult(go.intent, shadowOf(signin).getResultCode(), shadowOf(signin).getResultIntent());
        waitFor(() -> "加入购物车成功".equals(toast()));
        assertEquals(before + 1, inCart("1014"));
    }

    @Test
    public void editQuantitiesMinusStopsAtOne() throws Exception {
        signInOnScreen(null, "13800000001");
        cart("1015", 1);
        final RecyclerView tab = cartTab();
        // The test starts from exactly one biscuit, so minus has nothing to remove.
        waitFor(() -> row(tab, "手工饼干") != null);
        // Each quantity change replaces the adapter, so waiting for a new adapter is how the test
        // knows the reload finished.
        final RecyclerView.Adapter<?> first = tab.getAdapter();
        click(row(tab, "手工饼干"), R.id.min_goods);
        waitFor(() -> tab.getAdapter() != first);
        assertEquals("1", text(row(tab, "手工饼干"), R.id.et_goods_num));
        assertEquals(1, inCart("1015"));
        final RecyclerView.Adapter<?> second = tab.getAdapter();
        click(row(tab, "手工饼干"), R.id.add_goods);
        waitFor(() -> tab.getAdapter() != second);
        assertEquals(2, inCart("1015"));
        click(row(tab, "手工饼干"), R.id.check_child);
        // Two biscuits at 39.90 each give 79.80 once the row is ticked.
        assertEquals("79.80", text(tab.getRootView(), R.id.tv_all_money));
        click(row(tab, "手工饼干"), R.id.add_goods);
        // After another quantity change the list reloads and the total drops to 0.00, so the tick
        // does not survive the reload.
        waitFor(() -> "0.00".equals(text(tab.getRootView(), R.id.tv_all_money)));
    }

    @Test
    public void removeFromCartTabAndCartScreen() throws Exception {
        signInOnScreen(null, "13800000001");
        cart("1018", 1);
        cart("1016", 1);
        final RecyclerView tab = cartTab();
        waitFor(() -> row(tab, "不粘炒锅") != null);
        click(row(tab, "不粘炒锅"), R.id.img_delete);
        // Waits for both the toast and the row's disappearance, since the list reloads only after
        // the delete reply.
        waitFor(() -> "删除成功".equals(toast()) && row(tab, "不粘炒锅") == null);
        assertEquals(0, inCart("1018"));

        final RecyclerView list = (RecyclerView) v(open(ShopCarActivity.class, null), R.id.lv_shop_car);
        waitFor(() -> row(list, "西湖龙井") != null);
        // Clears the earlier delete toast, so the wait below can only be satisfied by this
        // delete's toast.
        ShadowToast.reset();
        click(row(list, "西湖龙井"), R.id.img_delete);
        waitFor(() -> "删除成功".equals(toast()));
        assertEquals(0, inCart("1016"));

        // an empty cart: paying asks for goods, and goods added later hide the empty panel
        signIn("13800000002");
        // Switches to a second member whose cart is empty. The screen is built through a
        // controller so it can be paused and resumed later.
        ActivityController<ShopCarActivity> c = Robolectric.buildActivity(ShopCarActivity.class).setup();
        // The empty-cart panel shows while there is nothing to pay.
        waitFor(() -> c.get().findViewById(R.id.ll_shopping_cart).getVisibility() == View.VISIBLE);
        click(c.get(), R.id.btn_ok);
        assertEquals("请选择要支付的商品", toast());
        cart("1016", 1);
        // Pausing and resuming reloads the cart, which now holds one goods, so the empty panel
        // hides.
        c.pause().resume();
        waitFor(() -> c.get().findViewById(R.id.ll_shopping_cart).getVisibility() == View.GONE);
    }

    @Test
    public void tickRowsTotalAndCheckout() throws Exception {
        signInOnScreen(null, "13800000001");
        String biscuit = cart("1015", 3);
        String pan = cart("1018", 1);
        final RecyclerView tab = cartTab();
        waitFor(() -> row(tab, "不粘炒锅") != null && row(tab, "手工饼干") != null);
        View root = tab.getRootView();
        // With nothing ticked, checkout is refused with a toast.
        click(root, R.id.btn_ok);
        assertEquals("请选择要支付的商品", toast());
        click(row(tab, "手工饼干"), R.id.check_child);
        click(row(tab, "不粘炒锅"), R.id.check_child);
        // Three biscuits at 39.90 make 119.70, so the pan accounts for the remaining 169.00 of
        // 288.70.
        assertEquals("288.70", text(root, R.id.tv_all_money));
        assertEquals("7.00", text(root, R.id.tv_all_jindou));
        click(root, R.id.btn_ok);
        Intent go = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), go.getComponent().getClassName());
        // ifcart "1" marks an order taken from cart lines, unlike the buy-now form with "0".
        assertEquals("1", go.getStringExtra("ifcart"));
        // cart_id joins cartId|quantity entries with commas. Their order is not fixed, so the test
        // compares them as a set of exactly two.
        ArrayList<String> ids = new ArrayList<>(Arrays.asList(go.getStringExtra("cart_id").split(",")));
        assertTrue(ids.toString(), ids.contains(biscuit + "|3") && ids.contains(pan + "|1") && ids.size() == 2);
        click(root, R.id.btn_ok); // a second tap orders the same rows
        assertEquals(go.getStringExtra("cart_id"), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("cart_id"));

        click(root, R.id.ck_all);
        // Called only to lay the list out, so every row has a view to check.
        row(tab, "");
        for (int i = 0; i < tab.getChildCount(); i++) {
            assertTrue(((CompoundButton) v(tab.getChildAt(i), R.id.check_child)).isChecked());
        }
        // As in line(), only the first cart group is read. The expected total is the sum of price
        // times quantity over its goods, formatted with two decimals.
        JSONArray all = api("member_cart&op=cart_list").getJSONArray("cart_list").getJSONObject(0).getJSONArray("goods");
        double sum = 0;
        for (int i = 0; i < all.length(); i++) sum += all.getJSONObject(i).getDouble("goods_price") * all.getJSONObject(i).getInt("goods_num");
        assertEquals(String.format("%.2f", sum), text(root, R.id.tv_all_money));
    }

    @Test
    public void buyNowOpensOrderConfirmation() {
        signInOnScreen(null, "13800000001");
        GoodsDetailActivity a = goods(1014);
        click(a, R.id.tv_buy);
        Dialog d = ShadowDialog.getLatestDialog();
        // One plus tap from the default of one gives the quantity 2 in "1014|2".
        click(d, R.id.add_goods);
        click(d, R.id.tv_sure);
        Intent go = shadowOf(a).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), go.getComponent().getClassName());
        assertEquals("1014|2", go.getStringExtra("cart_id"));
        assertEquals("0", go.getStringExtra("ifcart"));
    }

    @Test
    public void placeOrderWithOtherAddressAndBonus() throws Exception {
        signInOnScreen(null, "13800000001");
        String id = cart("1015", 2);
        int stock = stock();
        // Passes the cart id with its quantity and ifcart "1", the same extras the cart checkout
        // sends.
        final ConfirmOrderActivity a = open(ConfirmOrderActivity.class, new Intent().putExtra("cart_id", id + "|2").putExtra("ifcart", "1"));
        waitFor(() -> ((ListView) v(a, R.id.lv_goods)).getAdapter().getCount() == 1);
        assertEquals("￥0.00", text(a, R.id.tv_freight));
        // Two biscuits at 39.90 with no freight give 79.80.
        assertEquals("79.80", text(a, R.id.tv_total));
        assertEquals("北京 北京市 东城区 东长安街1号", text(a, R.id.tv_address_detail));

        click(a, R.id.ll_address);
        ManageAddressActivity pick = go(a, ManageAddressActivity.class);
        final ListView addresses = (ListView) v(pick, R.id.lv_address);
        waitFor(() -> addresses.getAdapter().getCount() >= 2);
        // Robolectric does not create a ListView's child views by itself; populating them lets the
        // rows be searched.
        shadowOf(addresses).populateItems();
        for (int i = 0; i < addresses.getChildCount(); i++) {
            if (text(addresses.getChildAt(i), R.id.tv_address_address_detail).equals("世纪大道100号")) {
                click(addresses.getChildAt(i), R.id.ll_select);
            }
        }
        // The chosen address comes back as an activity result; without delivering it, the
        // confirmation would keep the first address.
        returnTo(a, pick);
        assertEquals("上海 上海市 浦东新区 世纪大道100号", text(a, R.id.tv_address_detail));

        click(a, R.id.ll_bonus);
        final PriceCountActivity bonus = go(a, PriceCountActivity.class);
        waitFor(() -> text(bonus, R.id.vip_money).matches("可用金额\\d+\\.\\d\\d"));
        // 10 from one bonus and 5 from another take 15 off, so 79.80 becomes the 64.80 checked
        // below.
        type(bonus, R.id.et_vip, "10");
        type(bonus, R.id.et_global, "5");
        click(bonus, R.id.tv_sure);
        bonusPassword("000000");
        // A wrong pay password is rejected, and the bonus screen stays open for another try.
        waitFor(() -> "支付密码错误".equals(toast()));
        assertFalse(bonus.isFinishing());
        bonusPassword("123456");
        waitFor(bonus::isFinishing);
        returnTo(a, bonus);
        assertEquals("64.80", text(a, R.id.tv_total));

        click(a, R.id.tv_commit);
        // Submitting the order closes the confirmation and opens the payment screen for the amount
        // left after bonuses.
        waitFor(a::isFinishing);
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(PaymenmodetActivity2.class.getName(), pay.getComponent().getClassName());
        assertEquals("64.80", pay.getStringExtra("total_price"));
        // The ordered cart line is gone, and the goods stock dropped by the two units ordered.
        assertEquals(0, inCart("1015"));
        assertEquals(stock - 2, stock());
        // The first entry of the state_new order list must carry the pay_sn that was passed to the
        // payment screen.
        JSONObject o = api("member_order&op=order_list", "state_type", "state_new").getJSONArray("order_group_list").getJSONObject(0);
        assertEquals(pay.getStringExtra("pay_sn"), o.getString("pay_sn"));
    }

    @Test
    public void payOrderFromBalanceThirdPartyStaysUnpaid() throws Exception {
        signInOnScreen(null, "13800000001");
        JSONObject o = order("1015", 1);
        // Takes the member_bean balance from the buy_step1 data before paying, to compare it after
        // the bean payment.
        double beans = api("member_buy&op=buy_step1", "cart_id", "1015|1", "ifcart", "0").getDouble("member_bean");
        final PaymenmodetActivity2 a = pay(o);
        assertEquals("￥39.90", text(a, R.id.tv_total_price));
        click(a, R.id.rb_beanpay);
        click(a, R.id.tv_pay);
        // Bean payment without a password is refused on the screen with a toast.
        assertEquals("请输入支付密码", toast());
        type(a, R.id.et_pay_password, "000000");
        click(a, R.id.tv_pay);
        waitFor(() -> "支付密码错误".equals(toast()));
        // The refused password left the order unpaid.
        assertEquals("10", state(o));
        type(a, R.id.et_pay_password, "123456");
        click(a, R.id.tv_pay);
        // Switching to another method right after the tap does not change the payment already
        // under way, which still completes with beans.
        click(a, R.id.rb_alipay);
        waitFor(a::isFinishing);
        assertEquals("支付成功", toast());
        assertEquals("20", state(o));
        // The bean balance fell by the 39.90 order amount, compared with a tolerance of 0.001.
        assertEquals(beans - 39.90, api("member_buy&op=buy_step1", "cart_id", "1015|1", "ifcart", "0").getDouble("member_bean"), 0.001);

        JSONObject other = order("1015", 1);
        PaymenmodetActivity2 b = pay(other);
        click(b, R.id.rb_alipay);
        click(b, R.id.tv_pay);
        // Paying with Alipay ends in a toast, and the order stays unpaid.
        waitFor(() -> "支付失败".equals(toast()));
        click(b, R.id.rb_wxpay);
        click(b, R.id.tv_pay);
        // The WeChat choice hands off to the payment app, so the screen stays open and the order
        // unpaid.
        waitFor(() -> "请在支付应用中完成支付".equals(toast()));
        assertFalse(b.isFinishing());
        assertEquals("10", state(other));
    }

    @Test
    public void buyVirtualGoods() throws Exception {
        signInOnScreen(null, "13800000001");
        final XuniConfirmOrderActivity a = open(XuniConfirmOrderActivity.class, new Intent().putExtra("goods_id", "1021").putExtra("buy_no", "2"));
        // Two vouchers at 50.00 each make a total of 100.00.
        waitFor(() -> text(a, R.id.tv_total).equals("100.00"));
        click(a, R.id.tv_commit);
        Intent go = shadowOf(a).getNextStartedActivity();
        // The first screen opened returns a cancelled result, and a second tap must still work
        // afterwards.
        shadowOf(a).receiveResult(go, Activity.RESULT_CANCELED, null);
        idle();
        click(a, R.id.tv_commit);
        go = next(a, PaymenmodetActivity.class);
        PaymenmodetActivity mode = open(PaymenmodetActivity.class, go);
        // Opening the method screen with these extras shows this toast; the flow then goes on
        // regardless.
        assertEquals("出错啦~~~", toast());
        click(mode, R.id.tv_submit);
        assertEquals("请选择支付方式", toast());
        idle();
        click(mode, R.id.ll_weixin);
        idle();
        click(mode, R.id.tv_submit);
        // With a method picked, submitting finishes the method screen, and its result code is fed
        // back to the confirmation.
        assertTrue(mode.isFinishing());
        shadowOf(a).receiveResult(go, shadowOf(mode).getResultCode(), null);
        idle();
        click(a, R.id.tv_commit);
        waitFor(() -> popup() != null);
        // With no bonus applied, the whole 100.00 is left to pay online.
        assertEquals("还需在线支付100.00元", text(popup(), R.id.tv_need_pay));
        click(popup(), R.id.re_confirm_ok);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        PaySuccActivity failed = go(a, PaySuccActivity.class);
        // Online payment does not complete here, so the result screen reports a failure and asks
        // for a new order.
        assertEquals("支付失败", failed.getTitle());
        assertTrue(text(failed, R.id.tv_content).contains("在线支付未完成"));
        assertEquals("请重新下单购买", text(failed, R.id.tv_detail));
        click(failed, R.id.tv_finish);
        assertTrue(failed.isFinishing());

        // Opens a detail screen for the voucher, so the test can later see the success screen's
        // finish button close it.
        GoodsDetailActivity detail = goods(1021);
        final XuniConfirmOrderActivity b = open(XuniConfirmOrderActivity.class, new Intent().putExtra("goods_id", "1021").putExtra("buy_no", "1"));
        waitFor(() -> text(b, R.id.tv_total).equals("50.00"));
        click(b, R.id.choose);
        PriceCountActivity bonus = go(b, PriceCountActivity.class);
        // 30 and 20 of bonus cover the 50.00 of one voucher, leaving 0.00 to pay online.
        type(bonus, R.id.et_vip, "30");
        type(bonus, R.id.et_global, "20");
        click(bonus, R.id.tv_sure);
        bonusPassword("123456");
        waitFor(bonus::isFinishing);
        returnTo(b, bonus);
        // The bonus summary lists the two amounts entered, with 0.0 for the bonus kinds not used.
        assertEquals("会员卡奖金30.0,商城奖金0.0,店铺奖金0.0,全球分红20.0", text(b, R.id.tv_back_number));
        click(b, R.id.tv_commit);
        waitFor(() -> text(popup(), R.id.tv_need_pay).equals("还需在线支付0.00元"));
        click(popup(), R.id.re_confirm_ok);
        waitFor(b::isFinishing);
        PaySuccActivity paid = go(b, PaySuccActivity.class);
        assertEquals("支付成功", paid.getTitle());
        assertEquals("您的商品购买成功", text(paid, R.id.tv_content));
        click(paid, R.id.tv_finish);
        // The success screen's finish button closes the detail screen and opens the order history
        // with type "5".
        assertTrue(detail.isFinishing());
        Intent orders = shadowOf(paid).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName() + " 5", orders.getComponent().getClassName() + " " + orders.getStringExtra("type"));
    }

    @Test
    public void payAShopByItsQrCode() {
        signInOnScreen(null, "13800000001");
        EcmobileMainActivity main = open(EcmobileMainActivity.class, null);
        click(main, R.id.rb_my);
        idle();
        // Calls the main screen's result handler for request code 10 directly; result_type 2 is
        // rejected with a toast.
        shadowOf(main).callOnActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("result_type", 2));
        assertEquals("解析二维码失败", toast());
        // result_type 1 with a store id in result_string opens the shop payment screen with tag
        // "2".
        shadowOf(main).callOnActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("result_type", 1).putExtra("result_string", "1"));
        Intent go = shadowOf(main).getNextStartedActivity();
        assertEquals("2", go.getStringExtra("tag"));
        PriceCountActivity a = open(PriceCountActivity.class, go);
        // A lone dot is not an amount, so it is refused before any password is asked.
        type(a, R.id.et_shop_b, ".");
        click(a, R.id.tv_sure);
        assertEquals("金额格式不正确", toast());
        type(a, R.id.et_shop_b, "5");
        click(a, R.id.tv_sure);
        bonusPassword("123456");
        waitFor(a::isFinishing);
        assertEquals("付款成功", toast());
        // A finished shop payment sets the result code 1000.
        assertEquals(1000, shadowOf(a).getResultCode());

        // Store 999 is unknown to the shop API, so the payment is refused and the screen stays
        // open.
        PriceCountActivity unknown = open(PriceCountActivity.class, new Intent().putExtra("store_id", "999").putExtra("tag", "2"));
        type(unknown, R.id.et_shop_b, "5");
        click(unknown, R.id.tv_sure);
        bonusPassword("123456");
        waitFor(() -> "商店不存在".equals(toast()));
        assertFalse(unknown.isFinishing());
    }

    @Test
    public void legacyPaymentScreens() throws Exception {
        C1_PayFashionActivity c1 = open(C1_PayFashionActivity.class, null);
        click(c1, R.id.pay_alipay);
        click(c1, R.id.pay_wallet);
        // The two pay options exclude each other: choosing the wallet unticks Alipay.
        assertFalse(((CompoundButton) v(c1, R.id.pay_alipay)).isChecked());
        click(c1, R.id.payment);
        assertTrue(c1.isFinishing());
        // The payment button finishes the first screen and opens the order payment screen.
        C2_OrderPaymentActivity c2 = go(c1, C2_OrderPaymentActivity.class);
        click(c2, R.id.back);
        assertTrue(c2.isFinishing());
        C3_PaySucceedActivity c3 = open(C3_PaySucceedActivity.class, null);
        click(c3, R.id.order_finsh);
        assertTrue(c3.isFinishing());
        // This screen only has to open and carry a content view.
        assertNotNull(v(open(PayorderActivity.class, null), android.R.id.content));

        signInOnScreen(null, "13800000001");
        JSONObject o = order("1015", 1);
        // Passes the order_sn of an unpaid order as orderId, so asking whether it was paid gets a
        // negative answer.
        final C6_QrPayActivity c6 = open(C6_QrPayActivity.class, new Intent().putExtra("price", "39.90")
                .putExtra("code", "weixin://wxpay/bizpayurl?pr=1").putExtra("orderId", o.getString("order_sn")).putExtra("app", "wx"));
        assertEquals("￥39.90", text(c6, R.id.tv_qr_price));
        // The "wx" app extra selects the WeChat scan label.
        assertEquals("请使用微信扫一扫付款", text(c6, R.id.tv_qr_app));
        // A drawable in the image view shows that a QR image was built from the code extra.
        assertNotNull(((ImageView) v(c6, R.id.iv_qr)).getDrawable());
        click(c6, R.id.btn_qr_paid);
        waitFor(() -> "未支付".equals(toast()));
        assertFalse(c6.isFinishing());
    }

    @Test
    public void refusalsAreShown() throws Exception {
        signInOnScreen(null, "13800000001");
        GoodsDetailActivity a = goods(1007);
        click(a, R.id.re_add_car);
        Dialog d = ShadowDialog.getLatestDialog();
        // Twenty plus taps ask for more than goods 1007 has in stock, so the add is refused with a
        // toast.
        for (int i = 0; i < 20; i++) click(d, R.id.add_goods);
        click(d, R.id.tv_sure);
        waitFor(() -> "库存不足".equals(toast()));

        JSONObject o = order("1001", 1);
        PaymenmodetActivity2 p = pay(o);
        click(p, R.id.rb_sliver_beanpay);
        type(p, R.id.et_pay_password, "123456");
        click(p, R.id.tv_pay);
        // Paying for goods 1001 with silver beans is refused with a toast, the screen stays open
        // and the order stays at "10".
        waitFor(() -> "余额不足".equals(toast()));
        assertFalse(p.isFinishing());
        assertEquals("10", state(o));
    }
}
