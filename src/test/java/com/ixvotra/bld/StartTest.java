/*
 * Drives the app's first screens under Robolectric on a 360 by 640 dp xhdpi device with native
 * graphics, so views really measure and draw to pixels. Before each test the "userInfo"
 * preferences are wiped, so every test starts as a first launch with nothing stored for the user.
 * Each test builds an activity, waits through the inherited waitFor helper for content that
 * arrives asynchronously, then feeds in clicks or a swipe. It then checks the view tree and the
 * next started Intent for target class and extras. The guide test also checks that the isFirstRun
 * flag it leaves behind makes a second launch skip straight on.
 */
package com.ixvotra.bld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ixvotra.bld.activity.A0_SigninActivity;
import com.ixvotra.bld.activity.A5_GalleryImageActivity;
import com.ixvotra.bld.activity.NewslistActivity;
import com.ixvotra.bld.activity.SearchActivity;
import com.ui.activity.EcmobileMainActivity;
import com.ui.activity.GoodsDetailActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: guide, main screen and its four tabs. Each tab test saves a screenshot under
 * target/screenshots, or under -Dbuild.dir (the README's start command runs this class).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest extends ShopTest {
    /**
     * Kept so a test can read back what an activity wrote, as the guide test does with isFirstRun.
     */
    private SharedPreferences prefs;

    @Before
    public void loggedOut() {
        // Activities open this same file by name, so clearing it here resets their stored state
        // for every test.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // commit() writes synchronously, unlike apply(), so the wipe is complete before any
        // activity under test reads the file.
        prefs.edit().clear().commit();
    }

    /**
     * Pumps the main looper for about 1.5 s of wall-clock time in 50 ms steps, roughly 30 passes,
     * so results posted from background threads get handled. It then draws the decor view into an
     * ARGB_8888 bitmap of its laid-out size. The activity must already be laid out, since a zero
     * width or height makes createBitmap throw.
     */
    private static void shot(Activity activity, String name) throws Exception {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) { // let the pictures arrive
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        View v = activity.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // The build.dir system property overrides the default "target" folder; mkdirs also returns
        // false when the folder exists, so its result is not checked.
        File dir = new File(System.getProperty("build.dir", "target"), "screenshots");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void firstLaunchShowsGuideThenMainScreenAndSecondSkipsIt() throws Exception {
        // setup() runs create, start, postCreate, resume and visible; on a wiped first run the
        // guide must stay open rather than finish.
        A5_GalleryImageActivity guide = Robolectric.buildActivity(A5_GalleryImageActivity.class).setup().get();
        assertFalse(guide.isFinishing());
        shot(guide, "guide");
        ViewPager pager = guide.findViewById(R.id.image_pager);
        // Jumps to page index 2 without animation; ViewPager keeps only the current page and its
        // neighbours attached (one on each side by default), so the scan below sees just those.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        View start = null;
        // Attached children are not in page order, so the loop keeps whichever page shows its
        // start button. Every attached page must contain a5_guide_start, or getVisibility fails on
        // null, and one of them must show it for the click below to work.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i).findViewById(R.id.a5_guide_start);
            if (page.getVisibility() == View.VISIBLE) {
                start = page;
            }
        }
        start.performClick();
        // getNextStartedActivity removes the Intent it returns from Robolectric's queue, so each
        // call checks exactly one new launch.
        assertEquals(EcmobileMainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // The default of true means this passes only if the guide actually stored false.
        assertFalse(prefs.getBoolean("isFirstRun", true));

        // The second launch reads the flag the first one stored, so it finishes during setup and
        // forwards to the main screen.
        A5_GalleryImageActivity again = Robolectric.buildActivity(A5_GalleryImageActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(EcmobileMainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeShowsServerContentRefreshesAndLeadsOn() throws Exception {
        EcmobileMainActivity main = Robolectric.buildActivity(EcmobileMainActivity.class).setup().get(); // Home by default
        final LinearLayout modules = main.findViewById(R.id.my_parent);
        final GridView grid = main.findViewById(R.id.gridview);
        final ViewFlipper notices = main.findViewById(R.id.flipper);
        // Home content arrives asynchronously; the wait needs at least one module, an adapter on
        // the goods grid and exactly three notice views in the flipper.
        waitFor(() -> modules.getChildCount() > 0 && grid.getAdapter() != null && notices.getChildCount() == 3);
        assertEquals("商城新版上线公告", ((TextView) notices.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        // The banner's first child is taken to be its ViewPager, and its adapter must report three
        // pages.
        assertEquals(3, ((ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());
        shot(main, "tab_home");

        // The module count and first module view are kept so the refresh can be shown to replace
        // the list rather than append to it.
        int count = modules.getChildCount();
        final View first = modules.getChildAt(0);
        View refresh = main.findViewById(R.id.TwinklingRefreshLayout);
        long t = SystemClock.uptimeMillis();
        // A synthetic pull-down: press at y=10, move to y=400 at t+50, release at t+100, all at
        // x=100 with the shared down time t that ties the events into one gesture.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
        // Runs main-looper tasks due within the next 2 s of Robolectric's clock, covering the
        // refresh layout's delayed work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> modules.getChildCount() > 0 && modules.getChildAt(0) != first);
        // Same count but a different first view shows the modules were rebuilt, not duplicated.
        assertEquals(count, modules.getChildCount());
        assertNotSame(first, modules.getChildAt(0));

        // Grid item 0 must be the home feed's goods bean; its goods_id, parsed as an int, must
        // reach GoodsDetailActivity under "data", and the -1 default makes a missing extra fail.
        String firstId = ((com.ui.bean.TuijianBean.DataBean.GoodListBean) grid.getAdapter().getItem(0)).getGoods_id();
        shadowOf(grid).performItemClick(0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(Integer.parseInt(firstId), detail.getIntExtra("data", -1));

        main.findViewById(R.id.bt_xiaoxi).performClick();
        assertEquals(NewslistActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeTappedAndLeftBeforeItsRepliesArrive() throws Exception {
        // Built step by step without setup(), then the flipper is tapped and the activity torn
        // down at once, so replies to its requests come back after destroy. settleReplies is
        // called last. With no assertions, the test passes as long as nothing throws.
        ActivityController<EcmobileMainActivity> c = Robolectric.buildActivity(EcmobileMainActivity.class).create().start().resume();
        c.get().findViewById(R.id.flipper).performClick();
        c.pause().stop().destroy();
        settleReplies();
    }

    @Test
    public void categoriesListRootClassesAndSubClassesLeadToSearch() throws Exception {
        EcmobileMainActivity main = mainOnTab(R.id.rb_category).get();
        final ListView roots = main.findViewById(R.id.listview_left);
        // More than one root class is needed because the item at index 1 is tapped next.
        waitFor(() -> roots.getAdapter() != null && roots.getAdapter().getCount() > 1);
        shot(main, "tab_category");
        shadowOf(roots).performItemClick(1);
        final GridView children = main.findViewById(R.id.lv_child_size);
        // Tapping root 1 must yield exactly two subclasses in the child grid.
        waitFor(() -> children.getAdapter() != null && children.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, children.getVisibility());
        // Robolectric adds the adapter's item views to the grid without a layout pass, so
        // getChildAt(0) exists.
        shadowOf(children).populateItems();
        assertEquals("手机", ((TextView) children.getChildAt(0).findViewById(R.id.goods_text)).getText().toString());
        shadowOf(children).performItemClick(0);
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The first subclass's id, 101, is passed to SearchActivity under "goods_id".
        assertEquals(101, search.getIntExtra("goods_id", -1));
    }

    @Test
    public void meAndCartTabsLoggedOut() throws Exception {
        EcmobileMainActivity main = mainOnTab(R.id.rb_my).get();
        TextView login = main.findViewById(R.id.tv_warnlogin);
        // With the preferences wiped, the Me tab shows its login prompt, and tapping it must open
        // the sign-in screen.
        assertEquals("点击登录", login.getText().toString());
        shot(main, "tab_me");
        login.performClick();
        assertEquals(A0_SigninActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.rb_cart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After switching to the cart tab and idling, ll_shopping_cart must be visible and
        // ll_gouwuche gone.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_shopping_cart).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_gouwuche).getVisibility());
        shot(main, "tab_cart");
    }
}
