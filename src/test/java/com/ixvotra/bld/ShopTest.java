package com.ixvotra.bld;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.BeforeClass;

import shopserver.ShopServer;

/** Test support: one shop server stand-in on 127.0.0.1 for the run, and waiting on the main looper. */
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
}
