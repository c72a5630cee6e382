/*
 * Drives the catalog screens under Robolectric: search with sort tabs, view toggle and filter
 * drawer, category browsing, goods detail with banner and recommendations, reviews, topic pages,
 * gift packs, a seller's shop, notices and older detail screens. Lists are checked through the
 * goods names their laid-out rows show. Taps that open goods are checked through the goods id in
 * the started intent. shown() lets the main looper run 100 ms before reading rows, because a
 * RecyclerView binds its rows on later frames. Several tests tap twice in quick succession and
 * then check that only the reply to the last tap is shown.
 */
package com.ixvotra.bld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.external.HorizontalVariableListView.widget.HorizontalVariableListView;
import com.ixvotra.bld.activity.B0_NoticeDetailActivity;
import com.ixvotra.bld.activity.B2_ProductDetailActivity;
import com.ixvotra.bld.activity.B7_ShopActivity;
import com.ixvotra.bld.activity.ConfirmOrderActivity;
import com.ixvotra.bld.activity.DetailActivity;
import com.ixvotra.bld.activity.EvaluteActivity;
import com.ixvotra.bld.activity.GoodsSizeActivity;
import com.ixvotra.bld.activity.ManagerAddressActivity;
import com.ixvotra.bld.activity.PackageActivity;
import com.ixvotra.bld.activity.ProductEvalActivity;
import com.ixvotra.bld.activity.SearchActivity;
import com.ixvotra.bld.activity.ShopCarActivity;
import com.ui.activity.EcmobileMainActivity;
import com.ui.activity.EvaluationActivity;
import com.ui.activity.GoodsDetailActivity;
import com.ui.activity.SpecialActivity;
import com.ui.activity.XuniConfirmOrderActivity;
import com.youth.banner.Banner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Finding and viewing goods: search, filters, categories, goods detail, reviews, topics, gift packs, shops. */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest extends ShopTest {

    /**
     * Taps the view with this id found anywhere under a view root, such as a popup sheet's content
     * view.
     */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    /** The goods id of the goods detail the screen opened. */
    private static int goods(Activity a) {
        // getIntExtra returns 0 when the started intent has no data extra.
        return next(a, GoodsDetailActivity.class).getIntExtra("data", 0);
    }

    /** Lets frames pass, then the goods names the result list shows, top to bottom. */
    private static List<String> shown(RecyclerView rv) {
        // Moves the main looper 100 ms ahead so posted layout and binding run before the rows are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> names = new ArrayList<>();
        // Only laid-out rows count, so a list of 12 goods can yield just 4 names.
        for (int i = 0; i < rv.getChildCount(); i++) names.add(text(rv.getChildAt(i), R.id.tv_size_name));
        return names;
    }

    /** The page view of the given position in a Banner (its pager keeps the first pages in order). */
    private static View bannerPage(Banner banner, int position) {
        final ViewPager pager = (ViewPager) banner.getChildAt(0);
        // The pager adds page views as it lays out, so the wait makes sure the requested page
        // exists.
        waitFor(() -> pager.getChildCount() > position);
        return pager.getChildAt(position);
    }

    @Test
    public void searchByKeywordFromHome() {
        EcmobileMainActivity main = open(EcmobileMainActivity.class, new Intent());
        click(main, R.id.et_searchsss);
        SearchActivity a = go(main, SearchActivity.class);
        final RecyclerView rv = a.findViewById(R.id.recyclerView);
        // The unfiltered search lists 12 goods, of which the first four rows are laid out.
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
        assertEquals(Arrays.asList("智能手机X1", "蓝牙耳机Pro", "便携音箱", "男士纯棉T恤"), shown(rv));

        EditText box = a.findViewById(R.id.et_searchsss);
        box.setText("茶");
        // The keyboard's search action runs the query.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("西湖龙井"), shown(rv));
        // The result list keeps a two-column grid.
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        assertEquals("赠送金豆：2.00-4.00", text(rv.getChildAt(0), R.id.tv_size_jingle));
        assertEquals("￥59.00", text(rv.getChildAt(0), R.id.tv_size_money));
        rv.getChildAt(0).performClick();
        assertEquals(1016, goods(a));

        box.setText("没有这种东西");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> a.findViewById(R.id.ll_shopping_cart).getVisibility() == View.VISIBLE);
        // No goods match, so the adapter is empty and the empty panel shows.
        assertEquals(0, rv.getAdapter().getItemCount());
        click(a, R.id.tv_list_shopping); // no category screen is open to close
        assertTrue(a.isFinishing());
    }

    @Test
    public void sortTabsAndViewToggle() {
        SearchActivity a = open(SearchActivity.class, new Intent());
        final RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
        // Price appears twice because a second tap on the same tab reverses the order, as the last
        // two expected rows show.
        int[] tabs = {R.id.btn_main_find, R.id.btn_main_popularity, R.id.btn_main_price, R.id.btn_main_price};
        String[][] firsts = {{"坚果礼盒", "便携音箱", "西湖龙井"}, {"蓝牙耳机Pro", "坚果礼盒", "智能手机X1"},
                {"手工饼干", "电影兑换券", "西湖龙井"}, {"智能手机X1", "VIP会员卡礼包", "纯棉四件套"}};
        for (int i = 0; i < tabs.length; i++) {
            a.findViewById(tabs[i]).performClick();
            // Each tab reloads all 12 goods, so only the first three names tell the orders apart.
            waitFor(() -> rv.getAdapter().getItemCount() == 12);
            assertEquals(Arrays.asList(firsts[i]), shown(rv).subList(0, 3));
        }

        click(a, R.id.im_viewmode);
        // The view mode button swaps the grid for a single-column list and back.
        assertFalse(rv.getLayoutManager() instanceof GridLayoutManager);
        assertEquals("智能手机X1", shown(rv).get(0));
        click(a, R.id.im_viewmode);
        assertTrue(rv.getLayoutManager() instanceof GridLayoutManager);
        // two quick sort taps: the list shows the last one's goods, once each
        a.findViewById(R.id.btn_main_popularity).performClick();
        a.findViewById(R.id.btn_main_find).performClick();
        // Both taps reload. Waiting for the first tab's order shows that a late reply to the
        // popularity tap did not overwrite it.
        waitFor(() -> rv.getAdapter().getItemCount() == 12 && Arrays.asList(firsts[0]).equals(shown(rv).subList(0, 3)));

        EditText box = a.findViewById(R.id.et_searchsss);
        box.setText("茶");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        click(a, R.id.btn_main_recommend);
        // The recommend tab clears the keyword and reloads the unfiltered list.
        assertEquals("", box.getText().toString());
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
        assertEquals("智能手机X1", shown(rv).get(0));
        click(a, R.id.btn_main_find);
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
    }

    @Test
    public void filterDrawerBuildsTheQuery() {
        SearchActivity a = open(SearchActivity.class, new Intent());
        final RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
        click(a, R.id.btn_main_screen);
        EditText min = a.findViewById(R.id.et_minimum_price), max = a.findViewById(R.id.et_highest_price);
        min.setText("50");
        max.setText("200");
        click(a, R.id.tv_region); // area_id 1
        click(a, R.id.tv_filter_sure);
        // Prices from 50 to 200 plus the region narrow the list to 4 goods.
        waitFor(() -> rv.getAdapter().getItemCount() == 4);
        assertEquals(Arrays.asList("蓝牙耳机Pro", "坚果礼盒", "西湖龙井", "电影兑换券"), shown(rv));

        click(a, R.id.tv_region); // off again
        click(a, R.id.tv_Shop_type); // own_shop 1
        click(a, R.id.tv_promise); // ci ",2"
        click(a, R.id.tv_filter_sure);
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        click(a, R.id.tv_promise); // off again
        click(a, R.id.tv_supplement); // ci ",3"
        click(a, R.id.tv_filter_sure);
        // Each sure tap sends only the toggles still switched on, so with promise off again the
        // result is 2.
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("蓝牙耳机Pro", "坚果礼盒"), shown(rv));

        click(a, R.id.tv_filter_reset);
        assertEquals("", min.getText().toString());
        click(a, R.id.tv_filter_sure);
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
        // Reset clears the fields, and the unfiltered 12 come back with 4 rows laid out.
        assertEquals(4, shown(rv).size());
    }

    @Test
    public void browseCategoryGoods() throws Exception {
        EcmobileMainActivity main = open(EcmobileMainActivity.class, new Intent());
        click(main, R.id.ll_fenlei);
        Intent intent = next(main, GoodsSizeActivity.class);
        // The home screen's category entry starts the category screen with type "0".
        assertEquals("0", intent.getStringExtra("type"));
        GoodsSizeActivity a = open(GoodsSizeActivity.class, intent);
        final ListView left = a.findViewById(R.id.listview_left);
        final GridView recom = a.findViewById(R.id.gridview), child = a.findViewById(R.id.lv_child_size);
        waitFor(() -> left.getAdapter() != null && left.getAdapter().getCount() == 5 && recom.getAdapter() != null);
        // Populating the left list creates its rows so their names can be read.
        shadowOf(left).populateItems();
        assertEquals("新品上架", text(left.getChildAt(0), R.id.tv_size_main));
        assertEquals("食品生鲜", text(left.getChildAt(3), R.id.tv_size_main));
        assertEquals(5, recom.getAdapter().getCount());
        // The second recommended item opens goods 1005.
        shadowOf(recom).performItemClick(1);
        assertEquals(1005, goods(a));

        shadowOf(left).performItemClick(2); // a second quick tap: only its sub-categories show
        shadowOf(left).performItemClick(3);
        waitFor(() -> child.getAdapter() != null && child.getAdapter().getCount() == 2);
        // Lets the reply to the earlier tap arrive; the count staying at 2 shows that reply was
        // dropped.
        settleReplies();
        assertEquals(2, child.getAdapter().getCount());
        // With a category chosen, the recommended grid hides.
        assertEquals(View.GONE, recom.getVisibility());
        shadowOf(child).populateItems();
        assertEquals("茶叶", text(child.getChildAt(1), R.id.goods_text));
        // A sub-category opens the search screen filtered to it.
        shadowOf(child).performItemClick(1);
        SearchActivity s = go(a, SearchActivity.class);
        final RecyclerView rv = s.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("西湖龙井"), shown(rv));
    }

    @Test
    public void viewGoodsDetails() {
        GoodsDetailActivity a = open(GoodsDetailActivity.class, new Intent().putExtra("data", 1011));
        // The name fills in once the detail reply is shown, which marks the screen as loaded.
        waitFor(() -> text(a.getWindow().getDecorView(), R.id.tv_goods_name).equals("女士运动鞋"));
        View v = a.getWindow().getDecorView();
        assertEquals("￥259.00", text(v, R.id.tv_goods_money));
        assertEquals("市场价:￥399.00", text(v, R.id.tv_goods_marketprice));
        assertEquals("赠送金豆：6.00", text(v, R.id.tv_golden_bean));
        assertEquals("销量76件", text(v, R.id.tv_sell));
        assertEquals("轻便缓震 透气网面", text(v, R.id.tv_goods_jingle));
        assertEquals("有货", text(v, R.id.tv_youhuo));
        assertEquals("好评率 81%", text(v, R.id.tv_haopinglv));
        assertEquals("11人评价", text(v, R.id.tv_number_pingjia));
        // The description page loads from the API host's goods_desc path with the goods id.
        assertEquals(server.url() + "/goods_desc?goods_id=1011",
                shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl());

        Banner banner = a.findViewById(R.id.iv_banner);
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        // Tapping a banner page opens a full-screen popup banner with the same 3 images.
        bannerPage(banner, 0).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        Banner full = pop.getContentView().findViewById(R.id.search_list_lv);
        assertEquals(3, ((ViewPager) full.getChildAt(0)).getAdapter().getCount());
        // The popup's back button dismisses it.
        pop.getContentView().findViewById(R.id.img_back).performClick();
        assertFalse(pop.isShowing());

        GridView recommended = a.findViewById(R.id.my_gridview);
        shadowOf(recommended).populateItems();
        assertEquals("智能手机X1", text(recommended.getChildAt(0), R.id.shop_recomm_name));
        shadowOf(recommended).performItemClick(0);
        // A recommended goods opens its own detail screen and closes the current one.
        assertEquals(1001, goods(a));
        assertTrue(a.isFinishing());

        GoodsDetailActivity unknown = open(GoodsDetailActivity.class, new Intent().putExtra("data", 99999));
        // An unknown goods id closes the screen and shows a toast.
        waitFor(unknown::isFinishing);
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void readGoodsReviews() {
        GoodsDetailActivity detail = open(GoodsDetailActivity.class, new Intent().putExtra("data", 1001));
        click(detail, R.id.ll_Commodity_evaluation);
        EvaluationActivity a = go(detail, EvaluationActivity.class);
        final ListView list = a.findViewById(R.id.lv_evaluation);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        shadowOf(list).populateItems();
        // Reviews are listed newest first, so the first and third rows are the newest and the
        // oldest.
        View newest = list.getChildAt(0), oldest = list.getChildAt(2);
        assertEquals("赵六", text(newest, R.id.tv_geval_frommembername));
        assertEquals("电池一般", text(newest, R.id.tv_geval_content));
        // A review without a shop reply leaves the reply field empty, while the oldest review has
        // one.
        assertEquals("", text(newest, R.id.tv_geval_explain));
        assertEquals("商家回复：感谢您的支持", text(oldest, R.id.tv_geval_explain));
        int on = 0;
        ViewGroup stars = newest.findViewById(R.id.ll_Star);
        for (int i = 0; i < stars.getChildCount(); i++) {
            // A star counts as lit when its drawable was made from common_star_on; the newest
            // review lights two.
            if (shadowOf(((ImageView) stars.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.drawable.common_star_on) on++;
        }
        assertEquals(2, on);

        // the legacy reviews screen: ten a page, the footer loads the rest and goes once all are there
        ProductEvalActivity legacy = open(ProductEvalActivity.class, new Intent().putExtra("goods_id", 1011));
        final ListView lv = legacy.findViewById(R.id.lv_eval);
        // The list holds 12 entries before the footer tap and 13 after; the footer row is the last
        // laid-out child.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 12);
        shadowOf(lv).populateItems();
        assertEquals("整体满意", text(lv.getChildAt(1), R.id.tv_evaluation));
        TextView more = (TextView) ((ViewGroup) lv.getChildAt(lv.getChildCount() - 1)).getChildAt(0);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        waitFor(() -> lv.getAdapter().getCount() == 13);
        // Once the further page has loaded, the footer hides.
        assertEquals(View.GONE, more.getVisibility());
    }

    @Test
    public void openTopicFromHomeBanner() {
        EcmobileMainActivity main = open(EcmobileMainActivity.class, new Intent());
        // The second home banner page opens topic "1".
        bannerPage((Banner) main.findViewById(R.id.banner), 1).performClick();
        Intent intent = next(main, SpecialActivity.class);
        assertEquals("1", intent.getStringExtra("special"));
        SpecialActivity a = open(SpecialActivity.class, intent);
        final LinearLayout sections = a.findViewById(R.id.my_parent);
        // The topic has one section, with a goods grid of two items.
        waitFor(() -> sections.getChildCount() == 1);
        assertEquals("春季特惠", text(sections, R.id.tv_name_03_name));
        GridView grid = sections.findViewById(R.id.gv_name3_typesetting);
        assertEquals(2, grid.getAdapter().getCount());
        shadowOf(grid).performItemClick(1);
        assertEquals(1015, goods(a));
        // The topic's own banner leads to goods 1016.
        bannerPage((Banner) a.findViewById(R.id.banner), 0).performClick();
        assertEquals(1016, goods(a));
    }

    @Test
    public void browseGiftPacks() {
        PackageActivity a = open(PackageActivity.class, new Intent());
        final RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("坚果礼盒", "纯棉四件套", "VIP会员卡礼包"), shown(rv));
        // The gift pack panel stays hidden while packs are listed.
        assertEquals(View.GONE, a.findViewById(R.id.ll_package).getVisibility());
        rv.getChildAt(2).performClick();
        assertEquals(1022, goods(a));
        click(a, R.id.tv_list_shopping);
        assertTrue(a.isFinishing());
    }

    @Test
    public void visitSellerShopAndLegacyProductPage() {
        B7_ShopActivity a = open(B7_ShopActivity.class, new Intent().putExtra("seller_id", "1"));
        // The shop header shows the shop name followed by a number of sales.
        waitFor(() -> (text(a, R.id.b7_shop_name) + " " + text(a, R.id.b7_sales_sum)).matches("自营旗舰店 \\d+"));
        assertTrue(((ImageView) a.findViewById(R.id.b7_shop_photo)).getDrawable() != null);
        final ListView list = a.findViewById(R.id.b7_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 8); // 6 goods, header, footer
        shadowOf(list).populateItems();
        assertEquals("蓝牙耳机Pro", text(list.getChildAt(1), R.id.b7_item_name));
        TextView more = (TextView) ((ViewGroup) list.getChildAt(list.getChildCount() - 1)).getChildAt(0);
        // The footer loads a further page: the count grows by one and the footer hides.
        more.performClick();
        waitFor(() -> list.getAdapter().getCount() == 9);
        assertEquals(View.GONE, more.getVisibility());

        // The newest tab reloads the list with a different goods in the first row.
        click(a, R.id.b7_newest);
        waitFor(() -> list.getAdapter().getCount() == 8);
        shadowOf(list).populateItems();
        assertEquals("坚果礼盒", text(list.getChildAt(1), R.id.b7_item_name));
        click(a, R.id.b7_sales);
        // Rows are recreated on each poll because the sales tab's reply replaces the data some
        // time after the tap.
        waitFor(() -> {
            shadowOf(list).populateItems();
            return text(list.getChildAt(2), R.id.b7_item_name).equals("蓝牙耳机Pro");
        });
        // The first goods row opens the older product page, passing the goods id as the string
        // extra good_id.
        list.getChildAt(1).performClick();
        Intent intent = next(a, B2_ProductDetailActivity.class);
        assertEquals("1014", intent.getStringExtra("good_id"));

        B2_ProductDetailActivity b2 = open(B2_ProductDetailActivity.class, intent);
        waitFor(() -> text(b2.getWindow().getDecorView(), R.id.good_brief).equals("坚果礼盒 包邮"));
        // The product page shows 3 photos in its horizontal list.
        assertEquals(3, ((HorizontalVariableListView) b2.findViewById(R.id.good_detail_photo_list)).getAdapter().getCount());
        // The back key finishes the product page.
        b2.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(b2.isFinishing());
    }

    @Test
    public void readANoticeInFull() {
        B0_NoticeDetailActivity a = open(B0_NoticeDetailActivity.class, new Intent().putExtra("id", "2"));
        waitFor(() -> text(a.getWindow().getDecorView(), R.id.tv_title).equals("春季促销活动开启"));
        // The notice body is loaded as HTML data with a base URL, and the check looks for its
        // paragraph inside a body element.
        String page = shadowOf((WebView) a.findViewById(R.id.web_campaign_des)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("<body><p>全场满300减50，活动时间3月10日至3月31日。</p></body>"));
    }

    @Test
    public void legacyGoodsScreens() {
        DetailActivity a = open(DetailActivity.class, new Intent().putExtra("data", 1001));
        final View v = a.getWindow().getDecorView();
        waitFor(() -> text(v, R.id.tv_goods_name).equals("智能手机X1"));
        // The older detail screen formats the price with the yen sign and two spaces.
        assertEquals("¥  1999.00", text(v, R.id.tv_goods_money));
        assertEquals("自营", text(v, R.id.tv_shop_self));
        assertEquals("自营旗舰店", text(v, R.id.tv_shop_name));
        assertEquals("3", text(v, R.id.tv_total_evaluate));
        click(a, R.id.img_kefu);
        // The service button only shows a toast.
        assertEquals("该功能暂未开放", ShadowToast.getTextOfLatestToast());
        click(a, R.id.ll_car);
        // The cart button opens a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(a, R.id.tv_choose_area);
        // Choosing an area starts the address manager.
        next(a, ManagerAddressActivity.class);

        click(a, R.id.tv_look_detail);
        Intent intent = next(a, EvaluteActivity.class);
        // The review link passes the goods id as goods_ids.
        assertEquals("1001", intent.getStringExtra("goods_ids"));
        EvaluteActivity tabs = open(EvaluteActivity.class, intent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TabLayout bar = tabs.findViewById(R.id.tab_title);
        assertEquals("评价", bar.getTabAt(2).getText().toString());
        assertEquals(server.url() + "/goods_desc?goods_id=1001",
                shadowOf((WebView) tabs.findViewById(R.id.web_view)).getLastLoadedUrl());
        // Selecting the third tab shows the review filter chips.
        bar.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView chips = tabs.findViewById(R.id.lv_equip);
        assertEquals(6, chips.getAdapter().getItemCount());
        chips.getChildAt(3).performClick();
        // The chip's toast includes its position, 3.
        assertEquals("====3+++", ShadowToast.getTextOfLatestToast());

        GridView recommended = a.findViewById(R.id.my_recom);
        shadowOf(recommended).performItemClick(0);
        // A recommended goods opens another older detail screen for goods 1005 and closes this
        // one.
        assertEquals(1005, next(a, DetailActivity.class).getIntExtra("data", 0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void legacyDetailBuysAndAddsToCart() {
        // Signs a member in first, since the buy and cart taps below need one.
        signInOnScreen(new Intent(), "13800000004");
        DetailActivity a = open(DetailActivity.class, new Intent().putExtra("data", 1005));
        waitFor(() -> text(a.getWindow().getDecorView(), R.id.tv_goods_name).equals("蓝牙耳机Pro"));
        click(a, R.id.tv_buy);
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("蓝牙耳机Pro", text(sheet, R.id.tv_details_item));
        click(sheet, R.id.add_goods);
        // One plus tap gives the quantity 2, so the buy-now extras are "1005|2" with ifcart "0".
        click(sheet, R.id.re_ok);
        Intent buy = next(a, ConfirmOrderActivity.class);
        assertEquals("1005|2", buy.getStringExtra("cart_id"));
        assertEquals("0", buy.getStringExtra("ifcart"));

        click(a, R.id.re_add_car);
        sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(sheet, R.id.min_goods);
        // Minus at quantity 1 keeps the quantity at 1.
        assertEquals("1", text(sheet, R.id.et_goods_num));
        click(sheet, R.id.re_ok);
        waitFor(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));

        // the newer detail screen's cart badge shows the count the cart last loaded
        ActivityController<GoodsDetailActivity> c = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent().putExtra("data", 1005)).setup();
        click(c.get(), R.id.ll_car);
        ShopCarActivity cart = go(c.get(), ShopCarActivity.class);
        final RecyclerView rows = cart.findViewById(R.id.lv_shop_car);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        // Pausing and resuming refreshes the badge after the cart screen has loaded.
        c.pause().resume();
        TextView badge = c.get().findViewById(R.id.cart_num);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The badge shows the number of cart rows, not the sum of their quantities.
        assertEquals(String.valueOf(rows.getAdapter().getItemCount()), badge.getText().toString());

        DetailActivity ticket = open(DetailActivity.class, new Intent().putExtra("data", 1021));
        waitFor(() -> text(ticket.getWindow().getDecorView(), R.id.tv_goods_name).equals("电影兑换券"));
        // The voucher goods hides add-to-cart and only offers buying.
        assertEquals(View.GONE, ticket.findViewById(R.id.re_add_car).getVisibility());
        click(ticket, R.id.tv_buy);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.re_ok).performClick();
        // Buying virtual goods goes to the virtual order confirmation with quantity "1".
        Intent virtual = next(ticket, XuniConfirmOrderActivity.class);
        assertEquals("1021", virtual.getStringExtra("goods_id"));
        assertEquals("1", virtual.getStringExtra("buy_no"));
    }
}
