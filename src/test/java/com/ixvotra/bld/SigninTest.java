/*
 * Robolectric tests that walk the sign-in, registration, forgotten-password and sign-in-gate
 * screens against the shop server started by ShopTest. Each test opens a screen with open or go,
 * types and clicks, then waits on what the server's reply produces: a toast, the activity
 * finishing, values in the "userInfo" preferences or a newly started screen. Waits go through
 * waitFor, which idles the main looper and fails after ten seconds. Server-side values such as
 * issued SMS codes are read back through server.lastSmsCode, so the tests never hard-code a code.
 */
package com.ixvotra.bld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvotra.bld.activity.A0_SigninActivity;
import com.ixvotra.bld.activity.A1_SignupActivity;
import com.ixvotra.bld.activity.A4_SettingpswActivity;
import com.ixvotra.bld.activity.A6_RegulationsActivity;
import com.ixvotra.bld.protocol.SESSION;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.ui.activity.EcmobileMainActivity;
import com.ui.activity.GoodsDetailActivity;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-in, registration, the forgotten password and the sign-in gates. */
@RunWith(RobolectricTestRunner.class)
public class SigninTest extends ShopTest {

    /**
     * The comparison runs from the expected text, so a null toast (none shown yet) just counts as
     * not yet met instead of throwing.
     */
    private static void waitForToast(final String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Only types and taps without waiting, so each caller chooses what to wait for: an error toast
     * or isFinishing. It overloads ShopTest.signIn(String), which signs in over HTTP with no
     * screen.
     */
    private static void signIn(A0_SigninActivity a, String name, String password) {
        type(a, R.id.et_signin_name, name);
        type(a, R.id.et_signin_password, password);
        click(a, R.id.btn_signin);
    }

    /** A member made on the server directly (password abc123), so that no seed member changes. */
    private static void register(String mobile) throws IOException {
        // The captcha must be asked for first, because the register call reads the code the server
        // just issued for this mobile.
        post("common&op=get_sms_captcha", "use=register&mobile=" + mobile);
        post("member_common&op=member_register", "password=abc123&mobile=" + mobile + "&captcha=" + server.lastSmsCode(mobile));
    }

    /**
     * The reply body is closed so the connection is released; neither status nor body is checked,
     * so a refused call only shows up in a later step.
     */
    private static void post(String actOp, String form) throws IOException {
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + "/api/index.php?act=" + actOp)
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), form)).build()).execute().body().close();
    }

    @Test
    public void signInFromMeShowsMemberAndCart() {
        ActivityController<EcmobileMainActivity> c = mainOnTab(R.id.rb_my);
        EcmobileMainActivity main = c.get();
        final TextView warn = main.findViewById(R.id.tv_warnlogin);
        final ImageView photo = (ImageView) main.findViewById(R.id.my_head_photo);
        final Drawable placeholder = photo.getDrawable();
        assertEquals("点击登录", warn.getText().toString());
        warn.performClick();
        A0_SigninActivity signin = go(main, A0_SigninActivity.class);

        // An empty password is rejected on the screen itself, so the toast is asserted at once
        // with no wait.
        signIn(signin, "13800000001", "");
        assertEquals(signin.getString(R.string.signin_empty), ShadowToast.getTextOfLatestToast());
        signIn(signin, "13800000001", "wrong1");
        // A wrong password goes to the server, and its error toast arrives asynchronously; the
        // screen must stay open afterwards.
        waitForToast("用户名或密码错误");
        assertFalse(signin.isFinishing());
        signIn(signin, "13800000001", "abc123");
        waitFor(signin::isFinishing);
        SharedPreferences prefs = signin.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // Every key the login reply carries, plus uId, must have been stored non-empty.
        for (String key : new String[]{"uId", "uid", "sid", "token", "username", "member_paypwd", "mobile",
                "pay_password_stat", "cart_count", "group_name"}) {
            assertFalse(key, prefs.getString(key, "").isEmpty());
        }

        // Pausing and resuming makes the Me tab reread the stored member, so the name, the history
        // count and a loaded head photo appear.
        c.pause().resume();
        waitFor(() -> "zhangsan".equals(warn.getText().toString())
                && main.findViewById(R.id.profile_head_history_num).getVisibility() == View.VISIBLE
                && photo.getDrawable() != placeholder);
        click(main, R.id.rb_cart);
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.lv_shop_car)).getAdapter().getItemCount() > 0);
    }

    @Test
    public void registerWithIssuedCodeThenSignIn() {
        A0_SigninActivity signin = open(A0_SigninActivity.class, null);
        click(signin, R.id.tv_signin_register);
        A1_SignupActivity signup = go(signin, A1_SignupActivity.class);
        String code = fillSignup(signup, "13900000001");
        // Picks a code certain to differ from the issued one: if the server issued 123456 it types
        // 654321, otherwise 123456.
        type(signup, R.id.et_code, code.equals("123456") ? "654321" : "123456");
        click(signup, R.id.tv_register);
        waitForToast("验证码错误");
        assertFalse(signup.isFinishing());
        type(signup, R.id.et_code, code);
        click(signup, R.id.tv_register);
        waitFor(signup::isFinishing);

        // pass123 is the password fillSignup typed during registration.
        signIn(signin, "13900000001", "pass123");
        waitFor(signin::isFinishing);
        SharedPreferences prefs = signin.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        assertEquals("13900000001", prefs.getString("mobile", null));
        // uId and uid hold the same member id, and the stored sid matches SESSION.
        assertEquals(prefs.getString("uid", null), prefs.getString("uId", null));
        assertEquals(prefs.getString("sid", null), SESSION.getInstance().sid);
    }

    /** Types mobile and password into registration and asks the SMS code; returns the code the server issued. */
    private static String fillSignup(A1_SignupActivity signup, String mobile) {
        type(signup, R.id.et_mobile, mobile);
        click(signup, R.id.tv_get_code);
        waitForToast("验证码已发送");
        type(signup, R.id.et_password, "pass123");
        type(signup, R.id.et_password_confirm, "pass123");
        return server.lastSmsCode(mobile);
    }

    @Test
    public void registrationUnderReferrerSendsItsSide() {
        // 13800000002 already has 13800000004 on its left ("1") side: the server refuses only when both are sent
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), A1_SignupActivity.class)
                .putExtra("access_mobile", "13800000002").putExtra("left_right_area", "1");
        A1_SignupActivity signup = open(A1_SignupActivity.class, intent);
        type(signup, R.id.et_code, fillSignup(signup, "13900000004"));
        click(signup, R.id.tv_register);
        waitForToast("该区域已有会员");
        assertFalse(signup.isFinishing());
    }

    @Test
    public void resetForgottenPasswordFromSignin() throws IOException {
        register("13900000002");
        A0_SigninActivity signin = open(A0_SigninActivity.class, null);
        click(signin, R.id.tv_signin_forget);
        // Tapping "forget" reveals the code panel on the same screen instead of opening a new one.
        assertEquals(View.VISIBLE, signin.findViewById(R.id.ll_signin_forget).getVisibility());
        type(signin, R.id.et_signin_name, "13900000002");
        click(signin, R.id.tv_signin_next);
        // Next without a code is refused locally, so the toast is already there.
        assertEquals(signin.getString(R.string.signin_code_empty), ShadowToast.getTextOfLatestToast());
        click(signin, R.id.tv_signin_get_code);
        waitForToast("验证码已发送");
        type(signin, R.id.et_signin_code, server.lastSmsCode("13900000002"));
        click(signin, R.id.tv_signin_next);

        // Only an accepted code makes the sign-in screen start the reset screen.
        A4_SettingpswActivity reset = go(signin, A4_SettingpswActivity.class);
        type(reset, R.id.settingpwd_pwd, "new456");
        type(reset, R.id.settingpwd_confirm_pwd, "new457");
        click(reset, R.id.settingpwd_confirm);
        // The mismatch check is local and synchronous, so no wait is needed.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.settingpwd_confirm_pwd, "new456");
        click(reset, R.id.settingpwd_confirm);
        waitFor(reset::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());

        // The old password abc123 must now be refused and the new one accepted.
        signIn(signin, "13900000002", "abc123");
        waitForToast("用户名或密码错误");
        signIn(signin, "13900000002", "new456");
        waitFor(signin::isFinishing);
    }

    @Test
    public void agreementFromRegistration() {
        A1_SignupActivity signup = open(A1_SignupActivity.class, null);
        click(signup, R.id.tv_regulations);
        A6_RegulationsActivity rules = go(signup, A6_RegulationsActivity.class);
        final WebView page = (WebView) rules.findViewById(R.id.content);
        // An exception thrown while no page has been loaded yet is swallowed by waitFor and just
        // counts as not met.
        waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL().data.contains("用户注册协议"));
    }

    @Test
    public void gatedEntriesOpenSigninWhenLoggedOut() {
        EcmobileMainActivity main = mainOnTab(R.id.rb_home).get();
        click(main, R.id.ll_order);
        go(main, A0_SigninActivity.class);
        click(main, R.id.rb_my);
        // Idling lets the Me tab finish showing before its settings row is tapped.
        shadowOf(main.getMainLooper()).idle();
        click(main, R.id.rl_setup);
        go(main, A0_SigninActivity.class);
    }

    @Test
    public void expiredSessionSignsOutMeTab() {
        // Stored and session credentials look signed in but carry a sid and token the server does
        // not know.
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
                .putString("uId", "1").putString("uid", "1").putString("sid", "stale").putString("token", "stale").commit();
        SESSION.getInstance().uid = "1";
        SESSION.getInstance().sid = "stale";
        ActivityController<EcmobileMainActivity> c = mainOnTab(R.id.rb_my);
        final EcmobileMainActivity main = c.get();
        // Opening the Me tab sends a request with the stale session; its refusal makes the app
        // start the sign-in screen.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        go(main, A0_SigninActivity.class);
        // After resume the Me tab must be back in its signed-out label.
        c.pause().resume();
        assertEquals("点击登录", text(main, R.id.tv_warnlogin));
    }

    @Test
    public void signinForResultReturnsExtrasToCart() throws IOException {
        register("13900000003");
        // The "data" extra carries the goods id 1007, which comes back later as cart_id.
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("data", 1007);
        final GoodsDetailActivity goods = open(GoodsDetailActivity.class, detail);
        waitFor(() -> text(goods, R.id.tv_goods_name).length() > 0);
        click(goods, R.id.re_add_car);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // add_goods raises the quantity on the sheet; tv_sure and the confirmation dialog then
        // lead to sign-in because no member is signed in.
        sheet.findViewById(R.id.add_goods).performClick();
        sheet.findViewById(R.id.tv_sure).performClick();
        confirm();

        ShadowActivity.IntentForResult started = shadowOf(goods).getNextStartedActivityForResult();
        // The detail screen starts sign-in for result with request code 777.
        assertEquals(777, started.requestCode);
        A0_SigninActivity signin = open(A0_SigninActivity.class, started.intent);
        signIn(signin, "13900000003", "abc123");
        waitFor(signin::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(signin).getResultCode());
        Intent result = shadowOf(signin).getResultIntent();
        assertEquals("1007", result.getStringExtra("cart_id"));
        // Sign-in echoes the extras it was started with in its result: cart_id "1007" and
        // goods_name "2".
        assertEquals("2", result.getStringExtra("goods_name"));

        // Feeding the result back lets the detail screen finish adding to the cart, after which
        // its cart badge reads 1.
        shadowOf(goods).receiveResult(started.intent, Activity.RESULT_OK, result);
        waitForToast("加入购物车成功");
        assertEquals("1", text(goods, R.id.cart_num));
    }
}
