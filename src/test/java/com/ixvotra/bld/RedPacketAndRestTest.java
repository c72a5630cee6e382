/*
 * Covers red packets from sending through paying and grabbing, and the seller chat opened from an
 * order. It also builds and binds fragments, adapters and views outside any screen, and opens
 * every activity the manifest registers. Sends are checked three ways: the screen's input rules,
 * the result intent handed back, and the sender's balance read from the server. Grabs go through
 * the message provider RongContext holds for HongbaoMessage. The sweep builds each screen's intent
 * from the EXTRAS table through intentFor.
 */
package com.ixvotra.bld;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixvotra.BeeFramework.activity.Tv_More_Activity;
import com.ixvotra.BeeFramework.adapter.MyAdapter;
import com.ixvotra.BeeFramework.adapter.RecycleAdapter;
import com.ixvotra.BeeFramework.adapter.RecycleAdapter1;
import com.ixvotra.BeeFramework.adapter.TaskAdapter;
import com.ixvotra.BeeFramework.fragment.ReadyRecFragment;
import com.ixvotra.BeeFramework.fragment.Ready_PayFragment;
import com.ixvotra.BeeFramework.fragment.Ready_eEditFragment;
import com.ixvotra.BeeFramework.fragment.Ready_sSelfFragment;
import com.ixvotra.BeeFramework.model.Home1;
import com.ixvotra.BeeFramework.model.Home2;
import com.ixvotra.BeeFramework.model.HomeItem;
import com.ixvotra.BeeFramework.model.Knowledge;
import com.ixvotra.BeeFramework.model.ShopCar;
import com.ixvotra.BeeFramework.view.MenuHolder;
import com.ixvotra.BeeFramework.view.SpecialHolder;
import com.ixvotra.bld.activity.C1_PayFashionActivity;
import com.ixvotra.bld.activity.C5_OrderDetailActivity;
import com.ixvotra.bld.activity.G4_SettingpaypwdActivity;
import com.ixvotra.bld.activity.M0_SendGroupRedPacketActivity;
import com.ixvotra.bld.activity.M1_SendPrivateRedPacketActivity;
import com.ixvotra.bld.activity.M2_TakeRedPacketResultActivity;
import com.ixvotra.bld.activity.M3_RedPacketWindowActivity;
import com.ixvotra.bld.activity.my.bar.PopManager;
import com.ixvotra.bld.adapter.B0_CenterAdapter;
import com.ixvotra.bld.adapter.R0_GroupUserListAdapter;
import com.ixvotra.bld.adapter.U2_GroupListAdapter;
import com.ixvotra.bld.adapter.rollpage.KnowLedgeAdapter;
import com.ixvotra.bld.adapter.rollpage.RollPagerView;
import com.ixvotra.bld.component.FindVideoItmeCell;
import com.ixvotra.bld.component.HongbaoMessage;
import com.ixvotra.bld.model.SearchGoods;
import com.ixvotra.bld.model.entity.Images;
import com.ixvotra.bld.protocol.GOODORDER;
import com.ixvotra.bld.protocol.GROUP;
import com.ixvotra.bld.protocol.USERINFO;
import com.ixvotra.bld.protocol.queryRedPacketData;
import com.ui.adapter.GridViewSim;
import com.ui.adapter.GridViewSimAdapter;
import com.ui.adapter.RecomAdpter;
import com.ui.bean.TuijianBean;
import com.ui.bean.TaskBean;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Red packets and the chat with a seller (RongIM stand-in), and every remaining screen and part. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketAndRestTest extends ShopTest {

    private static void sendAndExpect(Activity a, String toast) {
        // Clicking send with invalid input must produce exactly this toast.
        a.findViewById(R.id.tv_sendRedPacket).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Types the pay password into the dialog the send button opened, and waits for the screen's result. */
    private static void pay(Activity a, String password) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_pwd)).setText(password);
        // The screen finishing is what marks a successful send; a wrong password keeps it open, as
        // sendingNeedsTheRightPayPassword shows.
        waitFor(a::isFinishing);
    }

    private static BigDecimal money(String mobile) {
        // BigDecimal equals also compares scale, so expected amounts are written with two
        // decimals, as 4.50 and 8.80 are below.
        return new BigDecimal(server.balanceOf(mobile, "money"));
    }

    private static Intent groupIntent() {
        // isGroup is passed as the string "1", not as a boolean.
        return new Intent(RuntimeEnvironment.getApplication(), M0_SendGroupRedPacketActivity.class)
                .putExtra("targetId", "group1").putExtra("isGroup", "1");
    }

    @Test
    public void sendRedPacketInGroup() {
        signInOnScreen(null, "13800000001");
        BigDecimal before = money("13800000001");
        M0_SendGroupRedPacketActivity a = open(M0_SendGroupRedPacketActivity.class, groupIntent());
        sendAndExpect(a, "请输入红包数量");
        // "00" counts as zero and is refused, while "150" is capped at 100 in the field itself.
        type(a, R.id.et_redPacketNum, "00");
        sendAndExpect(a, "请输入红包的个数大于0");
        type(a, R.id.et_redPacketNum, "150");
        assertEquals("100", text(a, R.id.et_redPacketNum));
        type(a, R.id.et_redPacketNum, "3");
        sendAndExpect(a, "请输入红包金额");
        // "." and "0" are both refused as not above zero, and 250 is capped at 200 per packet.
        type(a, R.id.et_redPacketPrice, ".");
        sendAndExpect(a, "请输入大于0的红包金额");
        type(a, R.id.et_redPacketPrice, "0");
        sendAndExpect(a, "请输入大于0的红包金额");
        type(a, R.id.et_redPacketPrice, "250");
        assertEquals("200", text(a, R.id.et_redPacketPrice));
        // The total is count times price: 3 × 200 gives 600.0, then 3 × 1.5 gives 4.5.
        assertEquals("600.0", text(a, R.id.tv_redPacketAmount));
        type(a, R.id.et_redPacketPrice, "1.5");
        assertEquals("4.5", text(a, R.id.tv_redPacketAmount));

        a.findViewById(R.id.tv_sendRedPacket).performClick();
        assertEquals("¥4.5", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_money)).getText().toString());
        pay(a, "123456");
        // Result code 11 is the group send (the private send below gives 12). The intent carries
        // count, price, the default greeting and the packet id the server issued.
        assertEquals(11, shadowOf(a).getResultCode());
        Intent packet = shadowOf(a).getResultIntent();
        assertEquals("3", packet.getStringExtra("num"));
        assertEquals("1.5", packet.getStringExtra("price"));
        assertEquals("恭喜发财，大吉大利", packet.getStringExtra("content"));
        assertTrue(!packet.getStringExtra("id").isEmpty());
        // The balance falls by the total, 3 × 1.5 = 4.50.
        assertEquals(before.subtract(new BigDecimal("4.50")), money("13800000001"));
    }

    @Test
    public void sendRedPacketInPrivateChat() {
        signInOnScreen(null, "13800000001");
        BigDecimal before = money("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), M1_SendPrivateRedPacketActivity.class)
                .putExtra("targetId", "2").putExtra("isGroup", "0");
        M1_SendPrivateRedPacketActivity a = open(M1_SendPrivateRedPacketActivity.class, intent);
        sendAndExpect(a, "请输入红包金额");
        type(a, R.id.et_redPacketPrice, ".");
        sendAndExpect(a, "请输入大于0的红包金额");
        type(a, R.id.et_redPacketPrice, "0");
        sendAndExpect(a, "请输入大于0的红包金额");
        // The private screen has no count to fill in, and 300 is capped at 200.
        type(a, R.id.et_redPacketPrice, "300");
        assertEquals("200", text(a, R.id.et_redPacketPrice));
        type(a, R.id.et_redPacketPrice, "8.8");
        type(a, R.id.et_redPacketContent, "生日快乐");
        a.findViewById(R.id.tv_sendRedPacket).performClick();
        pay(a, "123456");
        assertEquals(12, shadowOf(a).getResultCode());
        assertEquals("8.8", shadowOf(a).getResultIntent().getStringExtra("price"));
        assertEquals("生日快乐", shadowOf(a).getResultIntent().getStringExtra("content"));
        assertEquals(before.subtract(new BigDecimal("8.80")), money("13800000001"));
    }

    /** The chat list's tap on a packet: the provider RongIM was given for HongbaoMessage. */
    private static Intent tapPacket(HongbaoMessage packet) {
        // Going through the registered provider runs the same newView, bindView and onItemClick
        // the chat uses for this message type.
        IContainerItemProvider.MessageProvider<HongbaoMessage> provider =
                RongContext.getInstance().getMessageTemplate(HongbaoMessage.class);
        Application app = RuntimeEnvironment.getApplication();
        View bubble = provider.newView(app, null);
        UIMessage message = new UIMessage();
        // The message is bound as received, and the bubble's description must show the packet's
        // content.
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        provider.bindView(bubble, 0, packet, message);
        assertEquals(packet.getcontent(), ((TextView) bubble.findViewById(R.id.tv_description)).getText().toString());
        provider.onItemClick(bubble, 0, packet, message);
        // The tap's result is looked for on the application and waited for, since it may come
        // after a reply.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void openRedPacket() {
        signInOnScreen(null, "13800000001");
        M0_SendGroupRedPacketActivity send = open(M0_SendGroupRedPacketActivity.class, groupIntent());
        type(send, R.id.et_redPacketNum, "1");
        type(send, R.id.et_redPacketPrice, "2.5");
        type(send, R.id.et_redPacketContent, "大家好");
        send.findViewById(R.id.tv_sendRedPacket).performClick();
        pay(send, "123456");
        // The packet is rebuilt from the greeting and the id the send screen returned, which is
        // all the grab steps need.
        HongbaoMessage packet = new HongbaoMessage("大家好", shadowOf(send).getResultIntent().getStringExtra("id"));

        // The sender tapping their own packet goes straight to the result screen.
        Intent own = tapPacket(packet);
        assertEquals(M2_TakeRedPacketResultActivity.class.getName(), own.getComponent().getClassName());

        signInOnScreen(null, "13800000002");
        BigDecimal before = money("13800000002");
        Intent window = tapPacket(packet);
        M3_RedPacketWindowActivity m3 = open(M3_RedPacketWindowActivity.class, window);
        assertEquals("大家好", text(m3, R.id.tv_tip));
        assertEquals("张三", text(m3, R.id.tv_name));
        m3.findViewById(R.id.iv_open_rp).performClick();
        waitFor(() -> {
            // The main looper is idled on each check, so work the tap posted with a delay runs
            // before the next screen is looked for.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return shadowOf(m3).peekNextStartedActivity() != null;
        });
        M2_TakeRedPacketResultActivity m2 = go(m3, M2_TakeRedPacketResultActivity.class);
        assertEquals("2.50", text(m2, R.id.tv_takeMoney));
        // One packet of 2.50 taken by 李四 is now empty, and 李四's balance grows by 2.50.
        assertEquals("1个红包共2.50元，已被抢光", text(m2, R.id.tv_redPacketNum));
        ListView grabs = m2.findViewById(R.id.lv_takeRedPacketList);
        assertEquals(1, grabs.getAdapter().getCount());
        assertEquals("李四", rowText((BaseAdapter) grabs.getAdapter(), 0, R.id.tv_itemPacketName));
        assertEquals(before.add(new BigDecimal("2.50")), money("13800000002"));
        // A second tap by the same user skips the window, since the packet is taken.
        assertEquals(M2_TakeRedPacketResultActivity.class.getName(), tapPacket(packet).getComponent().getClassName()); // taken

        signInOnScreen(null, "13800000003");
        M3_RedPacketWindowActivity late = open(M3_RedPacketWindowActivity.class, tapPacket(packet));
        // A third user comes after the only share is gone, so the window says so and hides the
        // open button.
        assertEquals("手慢了，红包派完了", text(late, R.id.tv_tip));
        assertEquals(View.INVISIBLE, late.findViewById(R.id.iv_open_rp).getVisibility());
    }

    /** Without a pay password the send opens its setup; a wrong one keeps the screen and the money. */
    @Test
    public void sendingNeedsTheRightPayPassword() {
        signInOnScreen(null, "13800000002");
        // Account 13800000002 has no pay password, so send opens G4_SettingpaypwdActivity instead
        // of the dialog.
        M1_SendPrivateRedPacketActivity noPayPassword = open(M1_SendPrivateRedPacketActivity.class, null);
        type(noPayPassword, R.id.et_redPacketPrice, "1");
        noPayPassword.findViewById(R.id.tv_sendRedPacket).performClick();
        assertEquals(G4_SettingpaypwdActivity.class.getName(), shadowOf(noPayPassword).getNextStartedActivity().getComponent().getClassName());

        signInOnScreen(null, "13800000001");
        BigDecimal before = money("13800000001");
        M0_SendGroupRedPacketActivity a = open(M0_SendGroupRedPacketActivity.class, groupIntent());
        type(a, R.id.et_redPacketNum, "2");
        type(a, R.id.et_redPacketPrice, "1");
        a.findViewById(R.id.tv_sendRedPacket).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_pwd)).setText("999999");
        waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertEquals(before, money("13800000001"));
    }

    @Test
    public void chatWithSellerOfOrder() {
        signInOnScreen(null, "13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), C5_OrderDetailActivity.class)
                .putExtra("order_id", "103").putExtra("flag", "shipped");
        C5_OrderDetailActivity a = open(C5_OrderDetailActivity.class, intent);
        // Order 103 has loaded once the shop name shows; only then does the communicate tap have a
        // seller to chat with.
        waitFor(() -> !text(a, R.id.tv_shop_name).isEmpty());
        a.findViewById(R.id.ll_communicate).performClick();
        // RongIM records the last private chat as target id and title: seller 1 and the shop name.
        assertArrayEquals(new String[]{"1", "自营旗舰店"}, RongIM.getInstance().lastPrivateChat);
    }

    private static <T> ArrayList<T> list(T... items) {
        // Arrays.asList is fixed-size, so copying it into an ArrayList gives adapters a list they
        // can grow or shrink.
        return new ArrayList<>(Arrays.asList(items));
    }

    private static String rowText(BaseAdapter adapter, int position, int id) {
        // Each call inflates a fresh row, with no view to reuse and a real ListView as the parent.
        View row = adapter.getView(position, null, new ListView(RuntimeEnvironment.getApplication()));
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The first row of a RecyclerView adapter, made and bound as the list would. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static String rowText(RecyclerView.Adapter adapter, int id) {
        // With viewType 0 and position 0, only the first item is made and bound.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.bindViewHolder(holder, 0);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /** Fragments, adapters and views that no screen uses yet: each inflates and binds as its code says. */
    @Test
    public void partsNoScreenUsesInflateAndBind() {
        Tv_More_Activity host = open(Tv_More_Activity.class, null); // the order tabs these fragments' names match
        for (Fragment f : new Fragment[]{new ReadyRecFragment(), new Ready_PayFragment(), new Ready_eEditFragment(), new Ready_sSelfFragment()}) {
            // Each fragment replaces the previous one in the content frame, and commitNow lets its
            // view be checked at once.
            host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, f).commitNow();
            assertTrue(f.getView().isShown());
        }
        Gson gson = new Gson();
        TaskBean task = new TaskBean();
        task.setArticle_title("每日签到");
        task.setArticle_url(server.url() + "/notice/1");
        TaskAdapter tasks = new TaskAdapter(host, list(task));
        assertEquals("每日签到", rowText(tasks, 0, R.id.tv_taskname));
        // Tapping a task row starts a screen whose url extra is the task's article url.
        tasks.getView(0, null, null).performClick();
        assertEquals(server.url() + "/notice/1", shadowOf(host).getNextStartedActivity().getStringExtra("url"));

        // Gson accepts the unquoted keys and single quotes because fromJson reads leniently.
        Knowledge k = gson.fromJson("{article_title:'养生',article_desc:'多喝水',article_image:'',article_time:'2024-01-01'}", Knowledge.class);
        assertEquals("多喝水", rowText(new KnowLedgeAdapter(host, list(k), R.layout.item_knowledge), 0, R.id.tv_know_content));
        USERINFO member = new USERINFO();
        member.nick_name = "李四";
        R0_GroupUserListAdapter members = new R0_GroupUserListAdapter(host, list(member, new USERINFO()), R.layout.r0_group_user_item);
        assertEquals("李四", rowText(members, 0, R.id.tv_group_userName));
        // A member with no nickname shows an empty name.
        assertEquals("", rowText(members, 1, R.id.tv_group_userName));
        GROUP group = new GROUP();
        group.groupName = "家人群";
        assertEquals("家人群", rowText(new U2_GroupListAdapter(host, list(group), R.layout.u2_group_item), 0, R.id.tv_item_group_name));
        Images image = gson.fromJson("{title:'会员中心',types:0}", Images.class);
        assertEquals("会员中心", rowText(new B0_CenterAdapter(host, list(image), R.layout.b0_center_item), 0, R.id.title));
        assertTrue(new MyAdapter(host, list(image)).getView(0, null, null).findViewById(R.id.rpv_head) instanceof RollPagerView);
        SearchGoods goods = new SearchGoods();
        goods.setGoods_name("苹果");
        goods.setGoods_price("9.90");
        goods.setGoods_jingle("脆甜");
        assertEquals("脆甜", rowText(new GridViewSim(host, list(goods)), 0, R.id.shop_recomm_jing));
        Home2 menu = gson.fromJson("{title:'热卖'}", Home2.class);
        assertEquals("热卖", rowText(new GridViewSimAdapter(list(menu), host), 0, R.id.tv_title_home2));
        ShopCar car = gson.fromJson("{title:'苹果',jingle:'脆甜',money:'9.90',num:'2'}", ShopCar.class);
        assertEquals("苹果", rowText(new RecycleAdapter(list(car), host), R.id.tv_title));
        assertEquals("脆甜", rowText(new RecycleAdapter1(list(car), host), R.id.tv_small_name));
        TuijianBean.DataBean.GoodListBean recommended = gson.fromJson("{goods_name:'坚果礼盒'}", TuijianBean.DataBean.GoodListBean.class);
        assertEquals("坚果礼盒", rowText(new RecomAdpter(R.layout.item_recom, list(recommended)), R.id.tv_name));
        // An empty HomeItem must be refreshed without throwing.
        new MenuHolder(host, View.inflate(host, R.layout.view_home_menu, null)).refreshUI(new HomeItem());
        HomeItem special = new HomeItem();
        special.setSpecial(gson.fromJson("{title:'品牌专场',image:''}", Home1.class));
        View specialView = View.inflate(host, R.layout.item_home_special, null);
        new SpecialHolder(host, specialView).refreshUI(special);
        assertEquals("品牌专场", ((TextView) specialView.findViewById(R.id.tv_title)).getText().toString());

        // The sort popup lists the two given entries, and popDismiss closes it.
        PopManager.showPaixuPop(host, list("综合排序", "价格"), host.findViewById(R.id.btn_all), host.findViewById(R.id.rg_dingdan), null);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(2, ((ListView) pop.getContentView().findViewById(R.id.listview)).getAdapter().getCount());
        PopManager.popDismiss();
        assertFalse(pop.isShowing());

        FindVideoItmeCell cell = (FindVideoItmeCell) View.inflate(host, R.layout.c0_find_video_item, null);
        // Even with null data bound, the cell's second item opens C1_PayFashionActivity.
        cell.bindData(null);
        cell.findViewById(R.id.c0_item_two).performClick();
        assertEquals(C1_PayFashionActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** The extras each screen's callers pass (one caller where several differ); screens not named get none. */
    private static final String[] EXTRAS = {
            "A1_SignupActivity access_mobile=13800000001 left_right_area=1",
            "A4_SettingpswActivity mobile=13800000001 mobile_code=000000",
            "B0_NoticeDetailActivity id=1", "B2_ProductDetailActivity good_id=1005", "B7_ShopActivity seller_id=1",
            "BindingbankcardActivity typelgin=2", "C5_OrderDetailActivity order_id=103 flag=shipped",
            "C6_QrPayActivity price=10 code=weixin://pay orderId=1 app=wx",
            "CodereceiptsActivity image_url=/pic/store_1.png store_name=自营旗舰店",
            "ConfirmOrderActivity cart_id=1005|1 ifcart=0", "DonationcouponsActivity typer=消费 the_waist=金豆",
            "DoRefundActivity order_id=104 order=@", "E6_ShippingStatusActivity order_sn=103 id=103", "EvaluateActivity order_id=108", "EvaluationActivity goods_id:i=1005",
            "EvaluteActivity goods_ids=1005 goods_url=/goods/1005", "FTFPayActivity id=2", "FTFPaySuccessActivity name=李四 money=10",
            "GoodsDetailActivity data:i=1005", "GoodsSizeActivity type=0", "H1_EditNicknameActivity Nickname=张三",
            "H2_EditGenderActivity gender=男", "HistoryActivity type=5", "J10_XYScanDepositActivity app=wx",
            "J3_WalletDetailActivity theme=J0", "K1_BankCardActivity appcash=appcash", "K2_AddBankCardActivity way=J2",
            "LogisticsActivity order_id=103 image_url=/pic/goods_1005.png", "M0_SendGroupRedPacketActivity targetId=group1 isGroup=1",
            "M1_SendPrivateRedPacketActivity targetId=2 isGroup=0", "M2_TakeRedPacketResultActivity packetData=@",
            "M3_RedPacketWindowActivity redId=1 packetData=@",
            "ModifythepasswordActivity passtype=修改登录密码", "MybonusActivity the_waist=金豆", "MyqualifyingActivity card_num=1",
            "OrderdetailsActivity order_id=102 jindou=0", "PaySuccActivity pay_type=1 content=您的商品购买成功",
            "PaymenmodetActivity Order_sn=1 Order_amount=10.00", "PhotographActivity type=身份证正面照片", "RefundDetailActivity id=104",
            "PaymenmodetActivity2 member_paypwd:b=true pay_type:l=predeposit pay_sn=1 total_price=10.00",
            "PersonalCenterActivity avatar=/pic/avatar_1.png", "PhoneverificationActivity passtype=修改登录密码",
            "PriceCountActivity totalMoney=100 tag=1", "ReceivablesdetailsActivity the_waist=金豆",
            "RelieveActivity mb_id=1 mb_account_name=张三 mb_account_num=6222000000000001 mb_account_bank_name=中国银行 mb_account_branch=北京分行",
            "ResultsdonationActivity result=成功 typep=消费", "SearchActivity goods_id:i=1", "SpecialActivity special=1",
            "TaskActivity type=浮动分红", "WebActivity ur=/notice/1", "WebarticleActivity url=/notice/1",
            "WithdrawalsActivity choicetype=card_bonus", "XuniConfirmOrderActivity goods_id=1021 buy_no=1"};

    private static Intent intentFor(Class<?> type, String[] row) {
        // Each row is "SimpleName key=value ..." split on spaces, so values cannot hold a space.
        // Index 0 is the class name, hence i starts at 1, and a null row gives an intent with no
        // extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 1; row != null && i < row.length; i++) {
            // The key ends at the first '=' and its suffix picks the type: :i int, :b boolean, :l
            // string list split on commas. So "goods_id:i=1005" becomes int 1005, and
            // "pay_type:l=predeposit" a one-element list.
            String key = row[i].substring(0, row[i].indexOf('=')), value = row[i].substring(key.length() + 1);
            if (key.endsWith(":i")) intent.putExtra(key.substring(0, key.length() - 2), Integer.parseInt(value));
            else if (key.endsWith(":b")) intent.putExtra(key.substring(0, key.length() - 2), Boolean.parseBoolean(value));
            else if (key.endsWith(":l")) intent.putStringArrayListExtra(key.substring(0, key.length() - 2), list(value.split(",")));
            else if (value.equals("@")) intent.putExtra(key, key.equals("order") ? new GOODORDER() : new queryRedPacketData());
            else intent.putExtra(key, value.startsWith("/") ? server.url() + value : value);
        }
        return intent;
    }

    @Test
    public void everyRegisteredScreenOpens() throws Exception {
        signInOnScreen(null, "13800000001");
        Map<String, String[]> extras = new HashMap<>();
        // Rows are keyed by simple name, so screens with the same simple name in different
        // packages share one row.
        for (String row : EXTRAS) extras.put(row.split(" ")[0], row.split(" "));
        Application app = RuntimeEnvironment.getApplication();
        List<String> failed = new ArrayList<>();
        int opened = 0;
        // The screens come from the manifest, so a screen is swept as soon as it is registered
        // there.
        for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            Class<? extends Activity> type;
            try {
                type = Class.forName(info.name).asSubclass(Activity.class);
            } catch (ClassNotFoundException notInTheBuild) {
                // A registered name with no class counts as a failure and is collected rather than
                // thrown.
                failed.add(info.name + ": not in the build");
                continue;
            }
            try {
                Robolectric.buildActivity(type, intentFor(type, extras.get(type.getSimpleName()))).setup();
                for (int i = 0; i < 3; i++) { // let its first replies arrive
                    ShadowLooper.idleMainLooper(30, TimeUnit.MILLISECONDS);
                    Thread.sleep(20);
                }
                opened++;
            } catch (Throwable t) {
                // Any Throwable, errors included, is recorded with the screen's name, and the
                // sweep moves on to the next screen.
                failed.add(type.getSimpleName() + ": " + t);
            }
        }
        // Comparing with an empty list reports every failing screen in one message.
        assertEquals(new ArrayList<String>(), failed);
        assertTrue(opened > 100);
    }
}
