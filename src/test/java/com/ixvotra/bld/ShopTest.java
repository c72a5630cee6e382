package com.ixvotra.bld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvotra.bld.activity.A0_SigninActivity;
import com.ixvotra.bld.protocol.SESSION;
import com.ui.activity.EcmobileMainActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Iterator;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** Test support: one shop server stand-in on 127.0.0.1 for the run, waiting on the main looper, and the steps the tests share. */
public abstract class ShopTest {
    protected static ShopServer server;

    @BeforeClass
    public static synchronized void startServer() throws java.io.IOException {
        if (server == null) {
            server = ShopServer.start(0);
            System.setProperty("shop.server", server.url());
        }
    }

    /** Lets the replies still under way reach this test's main looper, not the next test's set-up. */
    @After
    public void settleReplies() throws InterruptedException {
        for (int quiet = 0, round = 0; quiet < 2 && round < 100; round++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            quiet = server.busy() == 0 ? quiet + 1 : 0;
        }
    }

    /** Lets a reply that may be under way arrive, and the screens' delayed steps run. */
    protected static void settle() throws InterruptedException {
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Drags a finger down (dy > 0, refresh) or up (dy < 0, load more) across the refresh layout of a list. */
    protected static void pull(View page, float dy) {
        shadowOf((ListView) page.findViewById(R.id.lv_commodity)).populateItems();
        View layout = page.findViewById(R.id.TwinklingRefreshLayout);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 150, 0));
        for (int i = 1; i <= 5; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 10, 150 + dy * i / 5, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 6, MotionEvent.ACTION_UP, 10, 150 + dy, 0));
    }

    /** Idles the main looper until the condition holds, failing after ten seconds. */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.call()) {
                    return;
                }
            } catch (Exception ignored) {
                // not there yet
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The main screen with this tab's button tapped. */
    protected static ActivityController<EcmobileMainActivity> mainOnTab(int tab) {
        ActivityController<EcmobileMainActivity> c = Robolectric.buildActivity(EcmobileMainActivity.class).setup();
        c.get().findViewById(tab).performClick();
        shadowOf(c.get().getMainLooper()).idle();
        return c;
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The intent the screen started last, which must be for this screen. */
    protected static Intent next(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The screen the activity started last, opened with its intent. */
    protected static <T extends Activity> T go(Activity from, Class<T> type) {
        return open(type, next(from, type));
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps OK on the confirmation dialog on screen. */
    protected static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
    }

    /** Row n of the list, once its adapter holds it. */
    protected static View row(ListView list, int n) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > n);
        shadowOf(list).populateItems();
        return list.getChildAt(n);
    }

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }

    protected static String token() {
        return prefs().getString("token", "");
    }

    /** Signs in as A0_SigninActivity does: the login reply's keys go into "userInfo" and SESSION; gives the token. */
    protected static String signIn(String mobile) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url()
                + "/api/index.php?act=member_common&op=member_login").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("username=" + mobile + "&password=abc123").getBytes("UTF-8"));
        JSONObject data = new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8")).getJSONObject("data");
        SharedPreferences.Editor e = prefs().edit().putString("uId", data.getString("member_id"));
        for (Iterator<String> k = data.keys(); k.hasNext(); ) {
            String key = k.next();
            e.putString(key, data.getString(key));
        }
        e.commit();
        SESSION.getInstance().uid = data.getString("uid");
        SESSION.getInstance().sid = data.getString("sid");
        SESSION.getInstance().pay_password_stat = data.getString("pay_password_stat");
        return data.getString("token");
    }

    /** Signs in on A0_SigninActivity (started with this intent, or none) with the seed password; gives the finished screen. */
    protected static A0_SigninActivity signInOnScreen(Intent intent, String mobile) {
        A0_SigninActivity a = open(A0_SigninActivity.class, intent);
        type(a, R.id.et_signin_name, mobile);
        type(a, R.id.et_signin_password, "abc123");
        click(a, R.id.btn_signin);
        waitFor(a::isFinishing);
        return a;
    }
}
