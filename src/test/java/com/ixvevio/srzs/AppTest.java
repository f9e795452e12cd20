package com.ixvevio.srzs;

import android.net.Uri;
import android.os.StrictMode;

import androidx.work.impl.WorkManagerImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import dalvik.system.CloseGuard;
import server.SrzsServer;

/**
 * Base of the job tests: the app as the manifest starts it, with the server stand-in running in-process
 * on the port of the app's server setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected pubapplication app;
    protected SrzsServer srv;
    private SQLiteHelper startHelper;

    @Before
    public void startServer() throws Exception {
        app = (pubapplication) RuntimeEnvironment.getApplication();
        srv = SrzsServer.start(Uri.parse(app.getString(R.string.server_url)).getPort());
        startHelper = app.pub_mOpenHelper;
        CloseGuard.setEnabled(false);
        // WorkManager keeps its instance in static fields; this test's app initialises its own on first use.
        WorkManagerImpl.setDelegate(null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
    }

    /**
     * Robolectric leaves CloseGuard on (an app process has it off): a database left open and unreachable
     * (the app's first helper, once CalendarviewMain sets another) would be reported through a screen's
     * StrictMode policy (penaltyDeath) when finalized, and end the JVM. So guards stay off from here, and the
     * databases opened before are closed when the test ends.
     */
    @After
    public void closeDatabases() {
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        startHelper.close();
        app.pub_mOpenHelper.close();
        if (app.pub_database != null) {
            app.pub_database.close();
        }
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
