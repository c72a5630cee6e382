/*
 * Robolectric tests that drive the account screens as a user would and check the results both on
 * screen and on the test server over HTTP. Most tests sign a member in first, open or follow
 * activities, type into fields, tap views and then wait on conditions, because server calls finish
 * asynchronously. Some also call the shop API directly to set up or confirm data. Only the SUNQI
 * member's data is changed; the login-password test resets it in finally, so later tests can still
 * sign in.
 */
package com.ixvotra.bld;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.common.io.ByteStreams;
import com.google.common.io.Files;
import com.ixvotra.bld.activity.*;
import com.ixvotra.bld.activity.my.*;
import com.ixvotra.bld.adapter.F0_AddressListAdapter;
import com.ixvotra.bld.model.AddressModel;
import com.ixvotra.bld.model.entity.UserUtils;
import com.ixvotra.bld.protocol.ADDRESS;
import com.ixvotra.bld.protocol.SESSION;
import com.ui.activity.EcmobileMainActivity;
import com.ui.activity.SwitchaccountActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The member's own account: sign-out, settings, profile, passwords, feedback, updates, addresses. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ShopTest {
    /** sunqi is the member whose data these jobs change; zhangsan and lisi are only read. */
    private static final String SUNQI = "13800000005", ZHANGSAN = "13800000001", LISI = "13800000002";

    /**
     * Returns only the reply's status text, so several logins can be compared at once, e.g. "0 1"
     * for a refused old password and an accepted new one.
     */
    private static String login(String mobile, String password) throws Exception {
        return call("member_common&op=member_login", "username=" + mobile + "&password=" + password).getString("status");
    }

    /**
     * Appends actOp after act=, so it is passed as "module&op=name".
     */
    private static JSONObject call(String actOp, String form) throws Exception {
        return post("/api/index.php?act=" + actOp, form);
    }

    /**
     * Posts the form as UTF-8 and parses the whole reply as JSON; an HTTP error status makes
     * getInputStream throw, which fails the test.
     */
    private static JSONObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        return new JSONObject(new String(ByteStreams.toByteArray(c.getInputStream()), "UTF-8"));
    }

    /**
     * Chinese names and addresses must be percent-encoded before they go into a form body.
     */
    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    /**
     * Reads a text view inside a row that already exists; the list must be populated first,
     * because getChildAt only sees created rows.
     */
    private static String row(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Types into fields: an id, then its text, and so on. */
    private static void type(Activity a, Object... idAndText) {
        // Walks the arguments in pairs, so an odd count fails on the missing text.
        for (int i = 0; i < idAndText.length; i += 2) {
            ((EditText) a.findViewById((Integer) idAndText[i])).setText((String) idAndText[i + 1]);
        }
    }

    /**
     * Reads from whichever dialog was shown last, so it must run right after that dialog appears.
     */
    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** Taps the avatar menu's row (BottomMenuDialog) with this label; gives what it started for a result. */
    private static IntentForResult menu(Activity a, String label) {
        // The menu's rows are the children of the content view's first child; each TextView whose
        // text equals the label is clicked.
        ViewGroup rows = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i) instanceof TextView && label.equals(((TextView) rows.getChildAt(i)).getText().toString())) {
                rows.getChildAt(i).performClick();
            }
        }
        // Gives the next intent started for a result, which is null when no row matched.
        return shadowOf(a).getNextStartedActivityForResult();
    }

    private static void pick(Activity a, int listId, int row) {
        ListView list = (ListView) a.findViewById(listId);
        // Waits until the row exists in the adapter, because lists are filled by asynchronous
        // calls.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > row);
        shadowOf(list).performItemClick(row);
    }

    private static ActivityController<EcmobileMainActivity> meTab() {
        ActivityController<EcmobileMainActivity> main = Robolectric.buildActivity(EcmobileMainActivity.class).setup();
        ((RadioGroup) main.get().findViewById(R.id.rg_tab)).check(R.id.rb_my);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Every password change starts with the phone check; gives the password screen it leads to. */
    private static ModifythepasswordActivity phoneCheck(Intent modify) {
        // The entry screen is expected to finish at once and forward to the phone check, so the
        // screen returned at the end is a second instance.
        ModifythepasswordActivity entry = open(ModifythepasswordActivity.class, modify);
        assertTrue(entry.isFinishing());
        PhoneverificationActivity phone = go(entry, PhoneverificationActivity.class);
        assertEquals(modify.getStringExtra("passtype"), text(phone, R.id.title_bar_text));
        // Tapping next before any code was requested must start nothing.
        click(phone, R.id.tv_xiayibu);
        assertNull(shadowOf(phone).getNextStartedActivity());
        click(phone, R.id.tv_code);
        // The countdown text shows that the code request went out; the button is then no longer
        // clickable.
        waitFor(() -> text(phone, R.id.tv_code).endsWith("秒后重新获取"));
        assertEquals("验证码已发送", toast());
        assertFalse(phone.findViewById(R.id.tv_code).isClickable());
        // The code is the one the server last sent to the SUNQI number, so this helper only works
        // for that member.
        type(phone, R.id.et_code, server.lastSmsCode(SUNQI));
        click(phone, R.id.tv_xiayibu);
        return go(phone, ModifythepasswordActivity.class);
    }

    /**
     * Signs out from the new settings screen and then from the legacy one. Each time it checks
     * that the stored login is gone, that the server refuses the old token and that the main
     * screen shows the logged-out state.
     */
    @Test
    public void signOutClearsTheLoginAndReopensTheMainScreen() throws Exception {
        String token = signIn(ZHANGSAN);
        ActivityController<EcmobileMainActivity> main = meTab();
        assertEquals("zhangsan", text(main.get(), R.id.tv_warnlogin));
        click(main.get(), R.id.rl_setup);
        SetupActivity setup = go(main.get(), SetupActivity.class);
        click(setup, R.id.rl_signout);
        confirm();
        waitFor(setup::isFinishing);
        assertEquals("退出成功", toast());
        next(setup, EcmobileMainActivity.class);
        // Joining both stored values checks that both are empty in one assertion.
        assertEquals("", prefs().getString("uId", "") + prefs().getString("token", ""));
        // Status "0" for the old token shows that signing out also ended the session on the
        // server.
        assertEquals("0", call("member_index&op=index", "token=" + token).getString("status"));
        // Pausing and resuming lets the tab refresh its header from the cleared login.
        main.pause().resume();
        assertEquals("点击登录", text(main.get(), R.id.tv_warnlogin));

        // the legacy settings screen signs out through /ApiPersonal/logout
        token = signIn(ZHANGSAN);
        G0_SettingActivity g0 = open(G0_SettingActivity.class, null);
        assertEquals(View.VISIBLE, g0.findViewById(R.id.ll_btn).getVisibility());
        click(g0, R.id.setting_exitLogin);
        confirm();
        waitFor(g0::isFinishing);
        // The legacy path must restart the main screen with FLAG_ACTIVITY_CLEAR_TASK, so no older
        // screens are left.
        assertTrue((next(g0, EcmobileMainActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Also checks the lowercase uid key and the session id, since the legacy path clears those
        // as well.
        assertEquals("", prefs().getString("uId", "") + prefs().getString("uid", "") + prefs().getString("token", ""));
        assertEquals("", SESSION.getInstance().sid);
        assertEquals("0", call("member_index&op=index", "token=" + token).getString("status"));
    }

    /**
     * Switching accounts shows the current name and phone; the switch button then opens sign-in,
     * finishes the screen and removes the stored user.
     */
    @Test
    public void switchAccountShowsTheAccountAndOpensSignIn() throws Exception {
        signIn(ZHANGSAN);
        SetupActivity setup = open(SetupActivity.class, null);
        click(setup, R.id.rl_switch_account);
        SwitchaccountActivity sw = go(setup, SwitchaccountActivity.class);
        assertEquals("zhangsan " + ZHANGSAN, text(sw, R.id.tv_account_name) + " " + text(sw, R.id.tv_account_phone));
        click(sw, R.id.tv_switch);
        next(sw, A0_SigninActivity.class);
        assertTrue(sw.isFinishing());
        assertFalse(UserUtils.getInstance().hasUserInfo(sw));
    }

    /**
     * Follows each entry of both settings screens to its target and checks that the two web pages
     * load content headed by their screen title. It also checks the signed-out state and the
     * hidden pay-password entry.
     */
    @Test
    public void settingsScreensLeadToTheirEntries() throws Exception {
        signIn(LISI);
        SetupActivity setup = open(SetupActivity.class, null);
        // Expects the app's version name, 1.0 here.
        assertEquals("1.0", text(setup, R.id.tv_version));
        // The pay-password entry is visible for this member and hidden for the member checked at
        // the end.
        assertEquals(View.VISIBLE, setup.findViewById(R.id.member_paypwd).getVisibility());
        click(setup, R.id.rl_paypassword);
        assertEquals("修改支付密码", next(setup, ModifythepasswordActivity.class).getStringExtra("passtype"));

        G0_SettingActivity g0 = open(G0_SettingActivity.class, null);
        assertEquals("设置 v 1.0", text(g0, R.id.top_view_text) + " " + text(g0, R.id.tv_version_d1_setting));
        // The legacy screen fills in the mobile field asynchronously, so the test waits for it.
        waitFor(() -> "01000000000".equals(text(g0, R.id.tv_mobile_d1_setting)));
        int[] rows = {R.id.setting_pwd, R.id.setting_paypws, R.id.setting_address, R.id.setting_idea,
                R.id.setting_aboutUs, R.id.setting_JoinUs};
        Class<?>[] screens = {G5_SettingpwdActivity.class, G4_SettingpaypwdActivity.class, ManageAddressActivity.class,
                G6_IdeaActivity.class, G3_SettingAboutUsActivity.class, JoinUsActivity.class};
        // The two arrays are paired by index: each row must open the screen at the same position.
        for (int i = 0; i < rows.length; i++) {
            click(g0, rows[i]);
            next(g0, screens[i]);
        }
        for (Class<? extends Activity> page : new Class[]{G3_SettingAboutUsActivity.class, JoinUsActivity.class}) {
            Activity a = open(page, null);
            WebView web = (WebView) a.findViewById(R.id.wb_content);
            waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
            // The page body must contain an h4 heading that starts with the screen's title text.
            assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h4>" + text(a, R.id.top_view_text)));
        }

        // With the stored user deleted, the legacy screen hides its button block and sends any
        // entry to sign-in.
        UserUtils.getInstance().DeleteUserInfo(g0);
        G0_SettingActivity out = open(G0_SettingActivity.class, null);
        assertEquals(View.GONE, out.findViewById(R.id.ll_btn).getVisibility());
        click(out, R.id.setting_pwd);
        next(out, A0_SigninActivity.class);
        signIn(ZHANGSAN);
        assertEquals(View.GONE, open(SetupActivity.class, null).findViewById(R.id.member_paypwd).getVisibility());
    }

    /**
     * Uploads a camera picture and then an album picture through the personal centre. Each time it
     * reopens the profile from the main screen until the avatar extra points at a new upload. Then
     * the legacy profile screen shows a toast for a cancelled pick and uploads a picked file.
     */
    @Test
    public void avatarIsUploadedAndShown() throws Exception {
        signIn(SUNQI);
        // Granting the permissions first keeps a permission prompt out of the way between the tap
        // and the menu choice.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        PersonalCenterActivity centre = open(PersonalCenterActivity.class, new Intent().putExtra("avatar", "/pic/avatar_5.png"));
        click(centre, R.id.rl_portrait);
        IntentForResult camera = menu(centre, "相机拍照");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera result carries a 40×40 bitmap in its data extra.
        shadowOf(centre).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
        ActivityController<EcmobileMainActivity> main = meTab();
        Intent[] avatar = new Intent[1];
        // Each try resumes the main screen so that it fetches again, then reads the avatar URL
        // handed to the profile screen; uploaded files are served under /upload/.
        waitFor(() -> {
            main.pause().resume();
            click(main.get(), R.id.my_head_photo);
            avatar[0] = next(main.get(), PersonalCenterActivity.class);
            return avatar[0].getStringExtra("avatar").startsWith(server.url() + "/upload/");
        });
        // The file the app wrote to its cache must match, byte for byte, what the server serves at
        // the new avatar URL.
        byte[] sent = Files.toByteArray(new File(centre.getCacheDir(), "avatar.jpg"));
        assertTrue(sent.length > 0);
        assertArrayEquals(sent, ByteStreams.toByteArray(new URL(avatar[0].getStringExtra("avatar")).openStream()));
        // A 300×200 PNG written to the cache is delivered by file URI as the album pick.
        File picked = new File(centre.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(centre, R.id.rl_portrait);
        shadowOf(centre).receiveResult(menu(centre, "手机相册").intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Keeps the camera upload's URL, so the next wait requires a different one.
        String taken = avatar[0].getStringExtra("avatar");
        waitFor(() -> {
            main.pause().resume();
            click(main.get(), R.id.my_head_photo);
            avatar[0] = next(main.get(), PersonalCenterActivity.class);
            return avatar[0].getStringExtra("avatar").startsWith(server.url() + "/upload/") && !avatar[0].getStringExtra("avatar").equals(taken);
        });

        // the legacy profile screen uploads a picked picture to /ApiPersonal/getImg
        ActivityController<H0_PersonalInfoActivity> controller = Robolectric.buildActivity(H0_PersonalInfoActivity.class).setup();
        H0_PersonalInfoActivity h0 = controller.get();
        click(h0, R.id.rl_portrait);
        IntentForResult album = menu(h0, "手机相册");
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        // A cancelled pick must show the failure toast.
        shadowOf(h0).receiveResult(album.intent, Activity.RESULT_CANCELED, null);
        assertEquals("选择图片未成功", toast());
        click(h0, R.id.rl_portrait);
        album = menu(h0, "手机相册");
        shadowOf(h0).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Strips the server URL, so it can be compared with the relative head_ico path of the
        // legacy screen.
        String before = avatar[0].getStringExtra("avatar").substring(server.url().length());
        waitFor(() -> {
            controller.pause().resume();
            click(h0, R.id.rl_nickname);
            String head = next(h0, H1_EditNicknameActivity.class).getStringExtra("head_ico");
            // A relative /upload/ path that differs from the last one shows that the legacy upload
            // replaced the avatar.
            return head != null && head.startsWith("/upload/") && !head.equals(before);
        });
    }

    /**
     * Edits nickname, gender and birthday from the centre screen and waits until the resumed
     * screen shows all three as returned by the server. Then it checks that the signature editor
     * trims the text and returns it with result code 3.
     */
    @Test
    public void profileEditsAreSavedAndShownOnReturn() throws Exception {
        signIn(SUNQI);
        ActivityController<CenterActivity> controller = Robolectric.buildActivity(CenterActivity.class).setup();
        CenterActivity centre = controller.get();
        waitFor(() -> text(centre, R.id.tv_nick_name).length() > 0);
        click(centre, R.id.rl_nickname);
        H1_EditNicknameActivity nickname = go(centre, H1_EditNicknameActivity.class);
        // The editor must open already filled with the current nickname.
        assertEquals(text(centre, R.id.tv_nick_name), text(nickname, R.id.et_editnickname));
        type(nickname, R.id.et_editnickname, "小七");
        click(nickname, R.id.btn_editnickname_ok);
        waitFor(nickname::isFinishing);
        click(centre, R.id.rl_gender);
        H2_EditGenderActivity gender = go(centre, H2_EditGenderActivity.class);
        click(gender, R.id.cb_editgender_female);
        // Choosing a gender closes that screen at once, with no save button.
        assertTrue(gender.isFinishing());
        click(centre, R.id.rl_birthday);
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 6 is July and the screen shows 1991-7-15.
        birthday.updateDate(1991, 6, 15);
        birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1991-7-15", text(centre, R.id.tv_birthday));
        waitFor(() -> {
            controller.pause().resume();
            return "小七 女 1991-7-15".equals(text(centre, R.id.tv_nick_name) + " " + text(centre, R.id.tv_gender) + " "
                    + text(centre, R.id.tv_birthday));
        });

        H3_EditSignatureActivity signature = open(H3_EditSignatureActivity.class, new Intent().putExtra("signature", "旧签名"));
        assertEquals("旧签名", text(signature, R.id.et_editsignture));
        // The surrounding spaces are typed so that the trimmed result can be checked.
        type(signature, R.id.et_editsignture, " 新的签名 ");
        click(signature, R.id.btn_editsignture_ok);
        assertEquals(3, shadowOf(signature).getResultCode());
        assertEquals("新的签名", shadowOf(signature).getResultIntent().getStringExtra("signature"));
    }

    /**
     * Changes the login password after the phone check. Then it shows that an empty code leads
     * nowhere, that a wrong code is refused and that the legacy screen needs the current password.
     * The finally block sets the password back.
     */
    @Test
    public void loginPasswordChangesAfterThePhoneCheck() throws Exception {
        String token = signIn(SUNQI);
        try {
            SetupActivity setup = open(SetupActivity.class, null);
            click(setup, R.id.rl_loginpassword);
            // The intent from the setup entry goes through phoneCheck, which returns the password
            // form reached after a valid code.
            ModifythepasswordActivity modify = phoneCheck(next(setup, ModifythepasswordActivity.class));
            assertEquals("修改登录密码", text(modify, R.id.title_bar_text));
            // Unequal entries must be refused on screen, with a toast.
            type(modify, R.id.et_password, "new456", R.id.et_password_confirm, "new465");
            click(modify, R.id.tv_submit);
            assertEquals("两次密码不一致", toast());
            type(modify, R.id.et_password_confirm, "new456");
            click(modify, R.id.tv_submit);
            waitFor(modify::isFinishing);
            assertEquals("登录密码修改成功", toast());
            // The old password must now be refused and the new one accepted.
            assertEquals("0 1", login(SUNQI, "abc123") + " " + login(SUNQI, "new456"));

            // an emptied code leads nowhere, and a wrong code is refused
            PhoneverificationActivity phone = open(PhoneverificationActivity.class, new Intent().putExtra("passtype", "修改登录密码"));
            // Typing and then clearing leaves the field empty after an edit, which must still
            // block the next step.
            type(phone, R.id.et_code, "1");
            type(phone, R.id.et_code, "");
            click(phone, R.id.tv_xiayibu);
            assertNull(shadowOf(phone).getNextStartedActivity());
            type(phone, R.id.et_code, "000000");
            click(phone, R.id.tv_xiayibu);
            // The wrong code only fails when the form is submitted, so the form itself still
            // opens.
            ModifythepasswordActivity wrong = go(phone, ModifythepasswordActivity.class);
            type(wrong, R.id.et_password, "abc123", R.id.et_password_confirm, "abc123");
            click(wrong, R.id.tv_submit);
            waitFor(() -> "验证码错误".equals(toast()));
            // The refused change leaves the previous password valid.
            assertEquals("1", login(SUNQI, "new456"));

            // the legacy screen needs the current password
            G5_SettingpwdActivity g5 = open(G5_SettingpwdActivity.class, null);
            // abc123 is no longer the current password, so the save is refused and the screen
            // stays open.
            type(g5, R.id.et_setting_old_pwd, "abc123", R.id.et_setting_new1_pwd, "abc123",
                    R.id.et_setting_new2_pwd, "abc123");
            click(g5, R.id.btn_save);
            waitFor(() -> "原密码错误".equals(toast()));
            assertFalse(g5.isFinishing());
            type(g5, R.id.et_setting_old_pwd, "new456");
            click(g5, R.id.btn_save);
            waitFor(g5::isFinishing);
            // With new456 as the old password, the legacy save makes abc123 the password again.
            assertEquals("1", login(SUNQI, "abc123"));
        } finally {
            // Resets the password through the API even after a failed assertion, so other tests
            // can log in with abc123.
            call("setting&op=change_passwd", "token=" + token + "&password=abc123");
        }
    }

    /**
     * Sets the pay password from the dialog the home screen shows to a member who has none. The
     * phone check comes first, and the six-digit rule is checked by the server. Then it sets the
     * pay password again on the legacy screen with an SMS code.
     */
    @Test
    public void payPasswordIsSetFromTheHomeDialogAndTheLegacyScreen() throws Exception {
        String token = signIn(SUNQI);
        EcmobileMainActivity main = open(EcmobileMainActivity.class, null);
        click(main, R.id.ll_vip);
        // The dialog appears after an asynchronous check, so the test waits for it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("前往设置支付密码", dialogText(R.id.tv_dialog_msg));
        confirm();
        ModifythepasswordActivity modify = phoneCheck(next(main, ModifythepasswordActivity.class));
        assertEquals("修改支付密码", text(modify, R.id.title_bar_text));
        type(modify, R.id.et_password, "12345a", R.id.et_password_confirm, "12345a");
        click(modify, R.id.tv_submit);
        // The letter in the entry makes the server refuse it, and the form must stay open.
        waitFor(() -> "支付密码为6位数字".equals(toast()));
        assertFalse(modify.isFinishing());
        type(modify, R.id.et_password, "654321", R.id.et_password_confirm, "654321");
        click(modify, R.id.tv_submit);
        waitFor(modify::isFinishing);
        // A successful change marks the member as having a pay password, both in preferences and
        // on the server.
        assertEquals("1", prefs().getString("member_paypwd", ""));
        assertEquals("1", call("member_property&op=paypwd_check", "token=" + token).getString("status"));

        // the legacy screen: an SMS code to the stored mobile, then the pay password
        G4_SettingpaypwdActivity g4 = open(G4_SettingpaypwdActivity.class, null);
        // The legacy screen shows the stored mobile with its middle digits masked.
        assertEquals("138****0005", text(g4, R.id.tv_setting_paypwd_phone));
        click(g4, R.id.setting_paypwd_getcode);
        waitFor(() -> text(g4, R.id.setting_paypwd_getcode).endsWith("秒后再获取"));
        type(g4, R.id.et_setting_mobile_code, "000000", R.id.et_setting_pay_new1_pwd, "112233",
                R.id.et_setting_pay_new2_pwd, "112233");
        click(g4, R.id.btn_save);
        // The wrong code is refused before the right one is typed into the same field.
        waitFor(() -> "验证码错误".equals(toast()));
        type(g4, R.id.et_setting_mobile_code, server.lastSmsCode(SUNQI));
        click(g4, R.id.btn_save);
        waitFor(g4::isFinishing);
        // The legacy screen keeps the pay-password state under a preference key of its own.
        assertEquals("1", prefs().getString("pay_password_stat", ""));
    }

    /**
     * Checks the toast for empty feedback, the 120-character cap on the field and its counter, and
     * that sent feedback reaches the server's list.
     */
    @Test
    public void feedbackIsStoredWithinItsCap() throws Exception {
        signIn(ZHANGSAN);
        SetupActivity setup = open(SetupActivity.class, null);
        click(setup, R.id.rl_userfeedback);
        UserfeedbackActivity feedback = go(setup, UserfeedbackActivity.class);
        click(feedback, R.id.tv_xiayibu);
        assertEquals("请输入反馈内容", toast());
        EditText opinion = (EditText) feedback.findViewById(R.id.et_opinion);
        // Builds 120 copies of one character by replacing the NUL characters of a new char array.
        opinion.setText(new String(new char[120]).replace('\0', '好'));
        opinion.setSelection(120);
        // An append past the cap must be dropped, so the length and the counter both stay at 120.
        opinion.getText().append('多');
        assertEquals("120 120", opinion.length() + " " + text(feedback, R.id.tv_suggestion_num));
        // Counting the server's entries first keeps the check free of feedback stored by other
        // tests.
        int before = server.feedback().size();
        opinion.setText("配送很快");
        click(feedback, R.id.tv_xiayibu);
        waitFor(() -> server.feedback().size() == before + 1 && "感谢您的反馈".equals(toast()));
        assertEquals("配送很快", server.feedback().get(before).get("content").getAsString());
    }

    /**
     * The main screen offers an update only when the server's version differs and the package link
     * uses https; a manual check with the same version only shows a toast.
     */
    @Test
    public void updateDialogOffersOnlyAnotherVersion() throws Exception {
        // The server now reports 2.0 while the app is 1.0.
        server.appVersion("2.0");
        try {
            EcmobileMainActivity main = open(EcmobileMainActivity.class, null);
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg) != null);
            Dialog update = ShadowDialog.getLatestDialog();
            assertEquals("您当前版本号：1.0,可更新版本为：2.0", dialogText(R.id.tv_msg));
            // Confirming downloads the package into the cache dir; the wait ends once the file has
            // content.
            update.findViewById(R.id.versionchecklib_version_dialog_commit).performClick();
            File apk = new File(main.getCacheDir(), "app.apk");
            waitFor(() -> apk.length() > 0);

            server.appVersion("1.0");
            SetupActivity setup = open(SetupActivity.class, null);
            click(setup, R.id.rl_version_control);
            waitFor(() -> "已是最新版本".equals(toast()));
            // assertSame shows that no new dialog appeared after the manual check.
            assertSame(update, ShadowDialog.getLatestDialog());

            // a package that is not served over https is not offered
            server.appVersion("2.0");
            // An http link must produce no dialog, even though the versions differ.
            server.appApk("http://www.shop.example/download/app.apk");
            open(EcmobileMainActivity.class, null);
            click(setup, R.id.rl_version_control);
            // Lets pending work finish, so a dialog, if any, would already have appeared.
            settle();
            assertSame(update, ShadowDialog.getLatestDialog());
        } finally {
            // Puts the server's version and link back for other tests.
            server.appVersion("1.0");
            server.appApk("https://www.shop.example/download/app.apk");
        }
    }

    /**
     * Checks that the manifest asks for the call, camera and storage permissions, and that
     * confirming the hotline dialog starts ACTION_CALL to the service number.
     */
    @Test
    public void hotlineDialsTheServiceNumber() throws Exception {
        EcmobileMainActivity main = meTab().get();
        assertTrue(Arrays.asList(main.getPackageManager().getPackageInfo(main.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions)
                .containsAll(Arrays.asList(Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)));
        click(main, R.id.rl_service_hotline);
        assertEquals("是否拨打客服电话", dialogText(R.id.tv_dialog_msg));
        confirm();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:01000000000", call.getAction() + " " + call.getData());
    }

    /**
     * Adds an address through the area picker and a second one through the API, edits the second,
     * deletes the default and checks that the other becomes default, then picks it for the caller.
     */
    @Test
    public void deliveryAddressesAreAddedEditedDeletedAndPicked() throws Exception {
        String token = signIn(SUNQI);
        SetupActivity setup = open(SetupActivity.class, null);
        click(setup, R.id.rl_address);
        ActivityController<ManageAddressActivity> controller =
                Robolectric.buildActivity(ManageAddressActivity.class, next(setup, ManageAddressActivity.class)).setup();
        ManageAddressActivity manage = controller.get();
        ListView list = (ListView) manage.findViewById(R.id.lv_address);
        // With no addresses, the empty view is shown once the list has loaded.
        waitFor(() -> manage.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);

        click(manage, R.id.add_new_address);
        AdaddRessActivity add = go(manage, AdaddRessActivity.class);
        click(add, R.id.tv_save);
        assertEquals("请完善地址信息", toast());
        type(add, R.id.et_name, "孙七", R.id.et_phone, SUNQI, R.id.et_detail, "科技园1号");
        click(add, R.id.tv_area);
        IntentForResult area = shadowOf(add).getNextStartedActivityForResult();
        ManagerAddressActivity areas = open(ManagerAddressActivity.class, area.intent);
        click(areas, R.id.tv_prov);
        assertEquals("请选择省份.", toast());
        click(areas, R.id.tv_city);
        assertEquals("请选择城市.", toast());
        // Rows 2, 1 and 0 of the province, city and county lists give an address extra holding the
        // city id, the area id and the joined names.
        pick(areas, R.id.ll_prov, 2);
        pick(areas, R.id.ll_city, 1);
        pick(areas, R.id.ll_county, 0);
        // The add screen expects result code 100 from the area picker; the result is passed back
        // by hand, since Robolectric does not route results between these screens.
        assertEquals(100, shadowOf(areas).getResultCode());
        assertEquals("291,292,广东深圳市南山区", shadowOf(areas).getResultIntent().getStringExtra("address"));
        shadowOf(add).receiveResult(area.intent, 100, shadowOf(areas).getResultIntent());
        assertEquals("广东深圳市南山区", text(add, R.id.tv_area));
        click(add, R.id.tv_save);
        waitFor(add::isFinishing);
        assertEquals("添加成功", toast());
        // A second address with another area id is added straight through the API, so the list
        // holds two.
        call("member_address&op=pri_addressAdd", "token=" + token + "&true_name=" + enc("孙七") + "&mob_phone=" + SUNQI
                + "&area_id=38&address=" + enc("金融街1号"));

        controller.pause().resume();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // populateItems creates the row views, so getChildAt can reach them.
        shadowOf(list).populateItems();
        // Only the first row carries the default label; the second row's label is empty.
        assertEquals("默认地址|", row(list, 0, R.id.tv_moren_address) + "|" + row(list, 1, R.id.tv_moren_address));
        list.getChildAt(1).findViewById(R.id.tv_moren_address_edit).performClick();
        AdaddRessActivity edit = go(manage, AdaddRessActivity.class);
        // The edit screen loads the address asynchronously, so the test waits for both the area
        // and the detail.
        waitFor(() -> "北京 北京市 西城区 金融街1号".equals(text(edit, R.id.tv_area) + " " + text(edit, R.id.et_detail)));
        type(edit, R.id.et_detail, "金融街8号");
        click(edit, R.id.tv_save);
        waitFor(edit::isFinishing);
        assertEquals("修改成功", toast());

        // deleting the default address makes the other one the default
        controller.pause().resume();
        waitFor(() -> list.getAdapter().getCount() == 2);
        shadowOf(list).populateItems();
        // Row 0 is the default; deleting it must make the remaining address the default.
        list.getChildAt(0).findViewById(R.id.tv_moren_address_del).performClick();
        waitFor(() -> "删除成功".equals(toast()) && list.getAdapter().getCount() == 1);
        shadowOf(list).populateItems();
        assertEquals("默认地址", row(list, 0, R.id.tv_moren_address));
        list.getChildAt(0).findViewById(R.id.ll_select).performClick();
        // Selecting a row returns result 101 with the name, phone, area and detail as extras.
        assertEquals(101, shadowOf(manage).getResultCode());
        Intent picked = shadowOf(manage).getResultIntent();
        assertEquals("孙七 " + SUNQI + " 北京 北京市 西城区 金融街8号", picked.getStringExtra("user_name") + " "
                + picked.getStringExtra("phone") + " " + picked.getStringExtra("area") + " " + picked.getStringExtra("detail_address"));
    }

    /**
     * Drives the legacy address model, adapter and region picker. It moves the default between two
     * addresses, refuses to delete the default, opens the editor and deletes the other address,
     * then walks the three-level picker.
     */
    @Test
    public void legacyAddressesAndAreaPicker() throws Exception {
        String token = signIn(ZHANGSAN);
        // Adds an address for this member and keeps its id, to find its row later.
        String id = call("member_address&op=pri_addressAdd", "token=" + token + "&true_name=" + enc("张三")
                + "&mob_phone=" + ZHANGSAN + "&area_id=293&address=" + enc("福华路3号")).getJSONObject("data").getString("address_id");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AddressModel model = new AddressModel(host);
        model.getAddressList();
        // Three addresses are expected once loading ends: the new one and two that were already
        // there.
        waitFor(() -> model.addressList.size() == 3);
        ListView list = new ListView(host);
        host.setContentView(list);
        F0_AddressListAdapter adapter = new F0_AddressListAdapter(host, model.addressList, 0);
        list.setAdapter(adapter);
        int mine = 0, first = 0;
        // Row order is not fixed, so the rows of the new address and of address 1 are found by id.
        for (int i = 0; i < 3; i++) {
            mine = model.addressList.get(i).id.equals(id) ? i : mine;
            first = model.addressList.get(i).id.equals("1") ? i : first;
        }
        shadowOf(list).populateItems();
        // The row of address 1 shows iv_2, and the new address's row shows iv_1.
        assertEquals(View.VISIBLE, list.getChildAt(first).findViewById(R.id.iv_2).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(mine).findViewById(R.id.iv_1).getVisibility());

        // making one the default unmarks the other; then the first is made default again
        int m = mine, f = first;
        list.getChildAt(mine).findViewById(R.id.fl).performClick();
        // Waits for both items to change, because the change comes back asynchronously.
        waitFor(() -> ((ADDRESS) adapter.getItem(m)).default_address == 1 && ((ADDRESS) adapter.getItem(f)).default_address == 0);
        shadowOf(list).populateItems();
        list.getChildAt(first).findViewById(R.id.fl).performClick();
        waitFor(() -> ((ADDRESS) adapter.getItem(f)).default_address == 1 && ((ADDRESS) adapter.getItem(m)).default_address == 0);

        shadowOf(list).populateItems();
        list.getChildAt(first).findViewById(R.id.ll_del).performClick(); // the default one is kept
        assertEquals("默认地址不能删除", toast());
        list.getChildAt(mine).findViewById(R.id.ll_edit).performClick();
        AdaddRessActivity edit = go(host, AdaddRessActivity.class);
        waitFor(() -> "福华路3号".equals(text(edit, R.id.et_detail)));
        list.getChildAt(mine).findViewById(R.id.ll_del).performClick();
        waitFor(() -> adapter.getCount() == 2);
        // After the other address is deleted, address 1 must still be the default on the server.
        assertEquals("1", call("member_address&op=pri_addressInfo", "token=" + token + "&address_id=1")
                .getJSONObject("data").getJSONObject("address_info").getString("is_default"));

        // The picker uses one list for all three levels and changes its title at each step.
        F3_RegionPickActivity region = open(F3_RegionPickActivity.class, null);
        assertEquals("选择省份", text(region, R.id.address_title));
        pick(region, R.id.address_list, 2);
        waitFor(() -> "选择城市".equals(text(region, R.id.address_title)));
        pick(region, R.id.address_list, 1);
        waitFor(() -> "选择区县".equals(text(region, R.id.address_title)));
        pick(region, R.id.address_list, 0);
        waitFor(region::isFinishing);
        Intent result = shadowOf(region).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(region).getResultCode());
        // The province, city and area ids and names come back as separate extras.
        assertEquals("19 291 292 广东 深圳市 南山区", result.getStringExtra("province_id") + " " + result.getStringExtra("city_id") + " "
                + result.getStringExtra("area_id") + " " + result.getStringExtra("province_name") + " "
                + result.getStringExtra("city_name") + " " + result.getStringExtra("area_name"));
    }

    /**
     * The hand-held ID photo screen takes a camera picture and shows the very bitmap that came
     * back.
     */
    @Test
    public void realNamePhotoIsTaken() {
        RealnameActivity realname = open(RealnameActivity.class, null);
        click(realname, R.id.rl_idhold);
        PhotographActivity photo = go(realname, PhotographActivity.class);
        assertEquals("手持身份证照片", text(photo, R.id.title_bar_text));
        click(photo, R.id.tv_take);
        IntentForResult camera = shadowOf(photo).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Bitmap taken = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        shadowOf(photo).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", taken));
        // assertSame requires the returned bitmap itself, not a copy.
        assertSame(taken, ((BitmapDrawable) ((ImageView) photo.findViewById(R.id.iv_photo)).getDrawable()).getBitmap());
    }

    /**
     * Binds a social login to a phone. Empty fields and a malformed number are refused; then an
     * SMS code and a password complete the binding. After that, the member tab shows the phone,
     * the server maps the openid to it and password login works.
     */
    @Test
    public void socialLoginIsBoundToAPhone() throws Exception {
        A7_CompleteInfoActivity bind = open(A7_CompleteInfoActivity.class, new Intent().putExtra("nickname", "微信用户")
                .putExtra("head_ico", "/pic/wx.png").putExtra("gender", "1").putExtra("openid", "wx-1").putExtra("oauth_id", "2"));
        click(bind, R.id.btn_completeinfo_save);
        assertEquals("请完善相关信息", toast());
        // This number has 11 digits and is still refused, so the check looks at more than the
        // length.
        type(bind, R.id.et_completeinfo_phone, "12345678901");
        click(bind, R.id.completeinfo_getcode);
        assertEquals("手机号码有误", toast());
        String mobile = "13900000007";
        type(bind, R.id.et_completeinfo_phone, mobile);
        click(bind, R.id.completeinfo_getcode);
        waitFor(() -> text(bind, R.id.completeinfo_getcode).endsWith("秒后再获取"));
        type(bind, R.id.et_completeinfo_mobile_code, server.lastSmsCode(mobile),
                R.id.et_completeinfo_new1_pwd, "bind123", R.id.et_completeinfo_new2_pwd, "bind123");
        click(bind, R.id.btn_completeinfo_save);
        waitFor(bind::isFinishing);
        assertEquals(mobile, text(meTab().get(), R.id.tv_warnlogin));
        // The bind check takes a JSON object in a form field named json.
        JSONObject check = post("/Apiuser/bindUserCheck", "json=" + enc("{\"openid\":\"wx-1\",\"oauth_id\":\"2\"}"));
        assertEquals(mobile, check.getJSONObject("data").getString("mobile"));
        assertEquals("1", login(mobile, "bind123"));
    }

    /**
     * Registers a new member and shows which password rules each screen leaves to the server: the
     * new form's minimum length, the legacy form's equality check, the pay password's format on
     * the legacy screen and the bind screen's equality check.
     */
    @Test
    public void serverKeepsThePasswordRulesTheScreensLeaveToIt() throws Exception {
        String mobile = "13900000009";
        // Registration needs a code requested with use=register first.
        call("common&op=get_sms_captcha", "mobile=" + mobile + "&use=register");
        call("member_common&op=member_register", "mobile=" + mobile + "&password=abc123&captcha=" + server.lastSmsCode(mobile));
        signIn(mobile);
        // the new screen checks only empty and unequal fields: the length is the server's
        Intent passtype = new Intent().putExtra("passtype", "修改登录密码");
        // The entry screen and the check screen are opened in turn before the form that is used.
        open(ModifythepasswordActivity.class, passtype);
        open(PhoneverificationActivity.class, passtype);
        ModifythepasswordActivity modify = open(ModifythepasswordActivity.class, passtype);
        type(modify, R.id.et_password, "ab12", R.id.et_password_confirm, "ab12");
        click(modify, R.id.tv_submit);
        // Four characters pass the screen's checks and are refused by the server.
        waitFor(() -> "密码至少6位".equals(toast()));
        assertFalse(modify.isFinishing());

        // the legacy screens send what is typed; the server compares the two fields
        G5_SettingpwdActivity g5 = open(G5_SettingpwdActivity.class, null);
        type(g5, R.id.et_setting_old_pwd, "abc123", R.id.et_setting_new1_pwd, "abc456", R.id.et_setting_new2_pwd, "abc654");
        click(g5, R.id.btn_save);
        waitFor(() -> "两次输入的密码不一致".equals(toast()));
        // The refused change leaves the original password working.
        assertEquals("1", login(mobile, "abc123"));

        // a mistyped pay password keeps the SMS code, which the 60 s countdown cannot resend
        G4_SettingpaypwdActivity g4 = open(G4_SettingpaypwdActivity.class, null);
        click(g4, R.id.setting_paypwd_getcode);
        // Waits until the server holds a code and the button is locked by its countdown.
        waitFor(() -> server.lastSmsCode(mobile) != null && !g4.findViewById(R.id.setting_paypwd_getcode).isClickable());
        type(g4, R.id.et_setting_mobile_code, server.lastSmsCode(mobile), R.id.et_setting_pay_new1_pwd, "12345a",
                R.id.et_setting_pay_new2_pwd, "12345a");
        click(g4, R.id.btn_save);
        waitFor(() -> "支付密码为6位数字".equals(toast()));
        // With the format fixed but the two entries different, the server's equality message is
        // expected.
        type(g4, R.id.et_setting_pay_new1_pwd, "123456", R.id.et_setting_pay_new2_pwd, "654321");
        click(g4, R.id.btn_save);
        waitFor(() -> "两次输入的密码不一致".equals(toast()));
        assertFalse(g4.isFinishing());
        type(g4, R.id.et_setting_pay_new2_pwd, "123456");
        click(g4, R.id.btn_save);
        waitFor(g4::isFinishing);

        // binding a social login: the two passwords are compared by the server only
        A7_CompleteInfoActivity bind = open(A7_CompleteInfoActivity.class, new Intent().putExtra("openid", "wx-9").putExtra("oauth_id", "2"));
        // The expected toast is the equality message, even though the code is not valid, so the
        // server reports the unequal passwords first.
        type(bind, R.id.et_completeinfo_phone, mobile, R.id.et_completeinfo_mobile_code, "1",
                R.id.et_completeinfo_new1_pwd, "abc123", R.id.et_completeinfo_new2_pwd, "abc321");
        ShadowToast.reset(); // G4 showed the same words
        click(bind, R.id.btn_completeinfo_save);
        waitFor(() -> "两次输入的密码不一致".equals(toast()));
        // The screen stays open after the refusal.
        assertFalse(bind.isFinishing());
    }
}
