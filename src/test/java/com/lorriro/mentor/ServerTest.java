package com.lorriro.mentor;

import android.os.Looper;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.utils.UserPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the screen tests share: the stand-in server on the app's address, a signed-in account,
 * and a main looper run until the requests sent on other threads have come back.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    /** The first seeded account (stubs/server/data.json). */
    protected static final String MOBILE = "13800000001";
    protected static final String PASSWORD = "123456";

    protected ApiServer server;

    @Before
    public void startServer() {
        server = ApiServer.start(18080);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Stores the account as login does, with no ticket and no session time (so the session counts
     * as expired): the first request fetches a ticket through /Auth/index. (saveOldTime stores the
     * current time whatever it is given, which made the session fresh with no ticket.)
     */
    protected void signIn(String accountId) {
        UserPrefs.saveAccountId(BaseApplication.context, accountId);
        UserPrefs.saveMobile(BaseApplication.context, MOBILE);
    }

    public static void settle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
