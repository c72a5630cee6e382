/*
 * Exercises the shared network layer along three paths. A stale stored session is sent from the
 * feedback screen and must be wiped and routed to sign-in. A BaseModel callback with a failing
 * status must toast the string tied to its error code. A request that cannot reach a server must
 * end in OkHttpClientManager's onError and never in onResponse. The third test changes the
 * shop.server system property and restores it, while the others use the server inherited from
 * ShopTest.
 */
package com.ixvotra.bld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.ixvotra.BeeFramework.model.BaseModel;
import com.ixvotra.bld.activity.A0_SigninActivity;
import com.ixvotra.bld.activity.G6_IdeaActivity;
import com.ixvotra.bld.protocol.SESSION;
import com.network.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules every screen rests on: BaseModel's status codes and OkHttpClientManager's error path. */
@RunWith(RobolectricTestRunner.class)
public class NetworkCoreTest extends ShopTest {

    @Test
    public void expiredSessionClearsLoginAndOpensSignin() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // commit writes synchronously, so the stale uid, sid and token are stored before the
        // screen reads them.
        prefs.edit().putString("uid", "999").putString("sid", "stale").putString("token", "stale").commit();
        SESSION.getInstance().uid = "999";
        SESSION.getInstance().sid = "stale";

        G6_IdeaActivity idea = Robolectric.buildActivity(G6_IdeaActivity.class).setup().get();
        ((EditText) idea.findViewById(R.id.et_idea)).setText("建议");
        // Submitting feedback is what carries the stale session to the server; the assertions
        // below expect it to be answered as an expired session.
        idea.findViewById(R.id.btn_idea_commit).performClick();
        // Sign-out shows in the preferences as uid changing from "999" to the empty string rather
        // than the key being removed, which is why token is also compared with "".
        waitFor(() -> "".equals(prefs.getString("uid", null)));
        assertEquals("", prefs.getString("token", null));
        assertEquals("", SESSION.getInstance().sid);
        // The sign-in screen must be the next activity the feedback screen started, not merely one
        // started somewhere in the app.
        Intent next = shadowOf(idea).getNextStartedActivity();
        assertEquals(A0_SigninActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.session_expires_tips),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void knownErrorCodeIsToasted() throws Exception {
        new BaseModel(RuntimeEnvironment.getApplication())
                .callback("/ApiPersonal/password_edit", new JSONObject("{\"status\":{\"succeed\":0,\"error_code\":10008}}"), null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.understock), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverDownCallsOnError() {
        String saved = System.getProperty("shop.server");
        // Loopback port 1 is set while the request below names a different host, so the test
        // expects the call to fail once this property is changed.
        System.setProperty("shop.server", "http://127.0.0.1:1");
        // The atomic references let the anonymous callback, which may run on another thread, hand
        // its results back to the test thread.
        final AtomicReference<Exception> error = new AtomicReference<>();
        final AtomicReference<String> body = new AtomicReference<>();
        try {
            OkHttpClientManager.getAsyn("http://www.mall.example/api/index.php?act=index&op=notice_list",
                    new OkHttpClientManager.ResultCallback<String>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            error.set(e);
                        }

                        @Override
                        public void onResponse(String response) {
                            body.set(response);
                        }
                    });
            waitFor(() -> error.get() != null);
            // A failed call must reach only onError, so onResponse must not have stored a body.
            assertNull(body.get());
        } finally {
            // The earlier value is put back even when an assertion fails, so later tests in the
            // run see the property as before.
            System.setProperty("shop.server", saved);
        }
    }
}
