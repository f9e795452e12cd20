package com.ixvevio.srzs;

import android.net.Uri;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import server.SrzsServer;

/**
 * Base of the job tests: the app as the manifest starts it, with the server stand-in running in-process
 * on the port of the app's server setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected pubapplication app;
    protected SrzsServer srv;

    @Before
    public void startServer() throws Exception {
        app = (pubapplication) RuntimeEnvironment.getApplication();
        srv = SrzsServer.start(Uri.parse(app.getString(R.string.server_url)).getPort());
    }

    /** Runs the main looper while background threads work, until the condition holds (false after 10 s). */
    protected static boolean waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** Runs the main looper for the given time, so that threads and delayed messages get their turn. */
    protected static void settle(long ms) throws Exception {
        for (long t = 0; t < ms; t += 50) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }
}
