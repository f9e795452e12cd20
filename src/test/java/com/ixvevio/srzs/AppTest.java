package com.ixvevio.srzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.widget.GridView;
import android.widget.TextView;

import androidx.work.impl.WorkManagerImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import dalvik.system.CloseGuard;
import server.SrzsServer;

/**
 * Base of the job tests: the app as the manifest starts it, with a new server stand-in (an empty store) running
 * in-process on the port of the app's server setting; and the helpers that the job tests share.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected pubapplication app;
    protected SrzsServer srv;
    private SQLiteHelper startHelper;

    @Before
    public void startServer() throws Exception {
        app = (pubapplication) RuntimeEnvironment.getApplication();
        // start() first stops a server that another sandbox left running; then this one is replaced by a new one.
        int port = Uri.parse(app.getString(R.string.server_url)).getPort();
        SrzsServer.start(port);
        SrzsServer.stop();
        srv = SrzsServer.start(port);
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
    public void closeDatabases() throws Exception {
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        // Answers still on their way reach this test's app, not the next test's setup: the server stops, so open
        // requests fail at once, and the main looper runs on a little.
        SrzsServer.stop();
        settle(100);
        startHelper.close();
        app.pub_mOpenHelper.close();
        if (app.pub_database != null) {
            app.pub_database.close();
        }
    }

    /**
     * Runs the main looper, its clock moving on (delayed posts come due), while background threads work, until the
     * condition holds (false after 20 s).
     */
    protected static boolean waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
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

    /** A page's GET request for the URL, as a WebView hands it to its client. */
    protected static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<String, String>(); }
        };
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The latest alert dialog's message ("" before any). */
    protected static String dialogText() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? "" : String.valueOf(shadowOf(d).getMessage());
    }

    /** Presses a button of the latest alert dialog and runs what it posts. */
    protected static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Clicks the view; returns the intent of the Activity that the click started. */
    protected static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    /** Inserts an entry as CalendarAdd stores it in wyx_srtxlist; kv overrides the defaults. Returns its autoid. */
    protected String entry(String... kv) {
        String[] d = {"cUserno", "", "cType", "1", "cLinkID", "", "cPic", "", "cTitle", "Alice", "cSex", "1", "dSRDate", "",
                "dSRNLDate", "", "dDESCDate", "", "cSRTime", "", "cMob", "", "cTXSet", "-1", "cTxTime", "", "cGXSM", "朋友",
                "cTSYear", "", "cIsLunar", "0", "cFlag", "0", "cRemark", ""};
        ContentValues v = new ContentValues();
        for (int i = 0; i < d.length; i += 2) v.put(d[i], d[i + 1]);
        for (int i = 0; i < kv.length; i += 2) v.put(kv[i], kv[i + 1]);
        return String.valueOf(app.pub_mOpenHelper.getWritableDatabase().insert("wyx_srtxlist", null, v));
    }

    /** An account on the server stand-in, with its password and empty WeChat id (as registration stores them). */
    protected SrzsServer.User account(String uid, String pass) {
        SrzsServer.User u = new SrzsServer.User();
        u.uid = uid;
        u.pass = pass;
        u.unionid = "";
        srv.users.put(uid, u);
        return u;
    }

    /** The template ids that the grid holds. */
    /** The main screen as the app starts it, with the server's config and topics loaded; then its footer tab. */
    protected Intent fromHome(int footTab) throws Exception {
        CalendarviewMain home = Robolectric.buildActivity(CalendarviewMain.class).setup().get();
        assertTrue(waitUntil(() -> app.c_wcj_sortmenu_tagpic.length() > 0));
        return click(home, footTab);
    }

    protected static List<String> ids(GridView grid) {
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) ids.add(((ListViewModel) grid.getAdapter().getItem(i)).list_model_id);
        return ids;
    }

    /** Waits until the grid holds exactly these template ids (the loads run on worker threads). */
    protected static void expect(GridView grid, String... ids) throws Exception {
        List<String> want = Arrays.asList(ids);
        waitUntil(() -> ids(grid).equals(want));
        assertEquals(want, ids(grid));
    }
}
