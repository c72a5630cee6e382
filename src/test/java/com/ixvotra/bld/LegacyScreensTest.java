/*
 * Robolectric tests for three screens. Each test builds its activity and drives it through
 * shadows. The notices list opens a web article whose url is under the test server. The bank list
 * finishes with result code 2 and a bank bundle. The suggestion screen refuses empty text with a
 * toast, and it sends non-empty text to the server's feedback list.
 */
package com.ixvotra.bld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvotra.bld.activity.G6_IdeaActivity;
import com.ixvotra.bld.activity.K3_BanklistActivity;
import com.ixvotra.bld.activity.NewslistActivity;
import com.ixvotra.bld.activity.my.WebarticleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The legacy screens of the first jobs: notices, the bank list and the suggestion box. */
@RunWith(RobolectricTestRunner.class)
public class LegacyScreensTest extends ShopTest {

    @Test
    public void noticesListAndOpenOne() {
        NewslistActivity a = Robolectric.buildActivity(NewslistActivity.class).setup().get();
        final ListView list = a.findViewById(R.id.lv_newslist);
        // The adapter is set only once the notices arrive. The wait needs exactly three rows, so a
        // fixture with another count stalls here.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // populateItems makes the ListView build its child views; without it getChildAt(0) returns
        // null.
        shadowOf(list).populateItems();
        assertEquals("商城新版上线公告",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_newslist_title)).getText().toString());
        shadowOf(list).performItemClick(1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WebarticleActivity.class.getName(), next.getComponent().getClassName());
        // Only the prefix is checked, so the notice at position 1 may carry any suffix after
        // /notice/2. The url is also the failure message.
        assertTrue(next.getStringExtra("url"), next.getStringExtra("url").startsWith(server.url() + "/notice/2"));
    }

    @Test
    public void pickABankReturnsIt() {
        K3_BanklistActivity a = Robolectric.buildActivity(K3_BanklistActivity.class).setup().get();
        final ListView list = a.findViewById(R.id.lv_banklist);
        // More than one row is needed because row 1 is the one read and clicked.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        shadowOf(list).populateItems();
        assertEquals("中国建设银行",
                ((TextView) list.getChildAt(1).findViewById(R.id.tv_k3_bankname)).getText().toString());
        shadowOf(list).performItemClick(1);
        assertTrue(a.isFinishing());
        // The screen answers with code 2, not RESULT_OK (-1), and the bank id "2" pairs with list
        // position 1.
        assertEquals(2, shadowOf(a).getResultCode());
        Bundle bank = shadowOf(a).getResultIntent().getBundleExtra("bank");
        assertEquals("中国建设银行", bank.getString("bankname"));
        assertEquals("2", bank.getString("bankid"));
    }

    @Test
    public void suggestionIsStoredAndEmptyOneRefused() {
        signInOnScreen(null, "13800000001");

        G6_IdeaActivity idea = Robolectric.buildActivity(G6_IdeaActivity.class).setup().get();
        // Counting first makes the test independent of earlier feedback: the new entry is expected
        // at index before.
        int before = server.feedback().size();
        // The text field is still empty, so the click must only toast and leave the screen open.
        idea.findViewById(R.id.btn_idea_commit).performClick();
        assertEquals("请输入建议内容", ShadowToast.getTextOfLatestToast());
        assertFalse(idea.isFinishing());

        ((EditText) idea.findViewById(R.id.et_idea)).setText("希望多上架一些水果");
        idea.findViewById(R.id.btn_idea_commit).performClick();
        assertTrue(idea.isFinishing());
        // The submission reaches the server after the screen finishes, so the test waits for the
        // list to grow by one.
        waitFor(() -> server.feedback().size() == before + 1);
        assertEquals("希望多上架一些水果", server.feedback().get(before).get("content").getAsString());
    }
}
