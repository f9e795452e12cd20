/*
 * Tests the settings screen, opened directly, as a signed-in user, as a named account or as
 * nobody. open sets the current user before building the activity, because the screen decides
 * during setup which entries and buttons to show. The tests check the intents each entry starts,
 * the local settings it writes (zoom, cache, files, background work, language) and account
 * deletion and logout. Deletion is checked against the messages and account records of the
 * in-process test server.
 */
package com.ixvevio.srzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.ixvevio.srzs.bdts.NotificationWork;
import com.ixvevio.srzs.tools.MD5;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import server.SrzsServer;

/** The settings screen, started as its own class, with a user logged in or not. */
public class UserSetTest extends AppTest {
    /**
     * The current activity; each call to open replaces it.
     */
    private UserSet a;

    private UserSet open(String user) {
        app.c_pub_cur_user = user;
        a = Robolectric.buildActivity(UserSet.class).setup().get();
        return a;
    }

    @Test
    public void entriesOpenTheirScreensAndPages() throws Exception {
        app.c_pub_cur_name = "Set One";
        app.c_pub_App_updatemode = "2";
        open("set_u1");
        Intent i = click(a, R.id.lay_userset_zlwh);
        assertEquals(UserUpdate.class.getName(), i.getComponent().getClassName());
        // Profile editing opens UserUpdate with c_lb 1, and password change opens it with c_lb 2.
        assertEquals(1, i.getIntExtra("c_lb", 0));
        assertEquals("Set One", i.getStringExtra("c_username"));
        i = click(a, R.id.lay_userset_xgmm);
        assertEquals(UserUpdate.class.getName(), i.getComponent().getClassName());
        assertEquals(2, i.getIntExtra("c_lb", 0));
        i = click(a, R.id.lay_userset_xxfk);
        assertEquals(UserYjfk.class.getName(), i.getComponent().getClassName());
        assertEquals(0, i.getIntExtra("c_go_lm", -1));
        assertEquals(Usertjset.class.getName(), click(a, R.id.lay_userset_adset).getComponent().getClassName());
        String lm = app.getString(R.string.name_lm);
        i = click(a, R.id.lay_userset_zmsjs);
        assertEquals(coopwebmain.class.getName(), i.getComponent().getClassName());
        // The URL carries c_uid, c_app as "a" plus the name string and c_ac, the lower-case MD5 of
        // "wyx_zmsjs_" + uid + "a" + name; for set_u1 the hashed text is wyx_zmsjs_set_u1a
        // followed by the name.
        assertEquals(app.c_pub_webdomain_m + app.c_wyx_help_zmsjs + "?c_uid=set_u1&c_app=a" + lm + "&c_ac=" + MD5.lowMD5("wyx_zmsjs_set_u1a" + lm),
                i.getStringExtra("c_cur_url"));
        assertTrue(click(a, R.id.lay_userset_yhys).getStringExtra("c_cur_url").endsWith(app.c_wyx_help_ystk + "?c_app=a" + lm));
        assertEquals("https://beian.miit.gov.cn/", click(a, R.id.txt_userset_bah).getStringExtra("c_cur_url"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.lay_userset_scpl).getVisibility());   // channel ixvevio_other
        i = click(a, R.id.lay_userset_scpl);
        // The rating entry opens the market page for this package.
        assertEquals("market://details?id=" + app.getPackageName(), i.getDataString());
        assertTrue(a.findViewById(R.id.lay_userset_uphint).isShown());
        // The update button opens updatehttp followed by down_file.
        assertEquals(app.updatehttp + app.down_file, click(a, R.id.btn_userset_update).getDataString());
        // For set_u1 the language entry is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.lay_userset_language).getVisibility());
    }

    @Test
    public void localSettingsClearAndSwitch() throws Exception {
        // Opened as the account named by the illegal_auser string, for which the language entry is
        // shown.
        open(app.getString(R.string.illegal_auser));
        // picture zoom
        a.findViewById(R.id.lay_userset_tpbs).performClick();
        // Item 3 sets the zoom to "4" and the label to the matching text.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals("4", app.c_cur_cjpic_fdbs);
        assertEquals("4倍 >", text(a, R.id.txt_userset_tpbs));
        // clear cache
        File cached = new File(app.getCacheDir(), "c.tmp");
        // Both calls must succeed for the file to exist with a time a minute in the past.
        assertTrue(cached.createNewFile() && cached.setLastModified(System.currentTimeMillis() - 60000));
        // commit writes synchronously, so the value exists before the clear runs.
        app.getSharedPreferences("tmp_pay", 0).edit().putString("k", "v").commit();
        a.findViewById(R.id.lay_userset_clear).performClick();
        assertFalse(cached.exists());
        // Clearing the cache also empties the tmp_pay preferences.
        assertTrue(app.getSharedPreferences("tmp_pay", 0).getAll().isEmpty());
        assertEquals(app.getString(R.string.set_qchc), ShadowToast.getTextOfLatestToast());
        // clear pictures and videos
        File[] made = {new File(app.PIC_TEMP_MYPATH, "p.jpg"), new File(app.VIDEO_TEMP_MYPATH, "v.mp4"), new File(app.XCS_TEMP_MYPATH, "x.gif")};
        for (File f : made) assertTrue(f.createNewFile());
        a.findViewById(R.id.lay_userset_tpsp).performClick();
        // Deleting the pictures and videos asks first; confirming removes the files in all three
        // temp folders.
        press(DialogInterface.BUTTON_POSITIVE);
        for (File f : made) assertFalse(f.exists());
        // cancel background work (the entry is shown on EMUI)
        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(NotificationWork.class).setInitialDelay(1, TimeUnit.HOURS).build();
        // get() blocks until the enqueue is done, so the cancel below finds the work.
        WorkManager.getInstance(app).enqueue(work).getResult().get();
        a.findViewById(R.id.lay_userset_qcts).performClick();
        // The state is polled because the cancel takes effect asynchronously.
        assertTrue(waitUntil(() -> WorkManager.getInstance(app).getWorkInfoById(work.getId()).get().getState() == WorkInfo.State.CANCELLED));
        assertEquals(app.getString(R.string.set_tcts) + app.getString(R.string.nav_success), ShadowToast.getTextOfLatestToast());
        // language, shown to the listed accounts
        assertTrue(a.findViewById(R.id.lay_userset_language).isShown());
        a.findViewById(R.id.lay_userset_language).performClick();
        // Item 1 sets language 2, stores it in preferences, restarts at CalendarviewMain and
        // closes this screen.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(2, app.c_cur_language);
        assertEquals(2, app.getSharedPreferences("app_language", 0).getInt("c_cur_language", 0));
        assertEquals(CalendarviewMain.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void accountDeletionIsPostedThenLogoutAndLoggedOut() throws Exception {
        SrzsServer.User u = account("set_del1", null);
        // A saved login is stored, so the test can check that deletion clears it.
        app.UpdateSQLUserLogin("set_del1", "pw", "", "", "1");
        open("set_del1");
        a.findViewById(R.id.lay_userset_zxuser).performClick();
        a.findViewById(R.id.txt_frameyszcshow_yes).performClick();
        // The screen does not wait for the server.
        int toasts = ShadowToast.shownToastCount();
        // The press happens inside a block synchronized on srv, and finding no new toast there
        // shows the press returns without showing a result first.
        synchronized (srv) {
            press(DialogInterface.BUTTON_POSITIVE);
            assertEquals(toasts, ShadowToast.shownToastCount());
        }
        assertTrue(waitUntil(a::isFinishing));
        // The deletion request is the last message the server received.
        Map<String, String> m = srv.messages.get(srv.messages.size() - 1);
        assertEquals("10", m.get("c_lb"));
        assertEquals("set_del1", m.get("c_uid"));
        assertTrue(m.get("c_text").endsWith("我要注销会员账号，请处理。"));
        // The server marks the account as cancelled.
        assertTrue(u.cancelled);
        assertEquals("注销提交成功！我们会尽快处理，谢谢！", ShadowToast.getTextOfLatestToast());
        // After deletion the saved login and the current user are both cleared.
        assertEquals("", app.ReadSQLUserLogin(0));
        assertEquals("", app.c_pub_cur_user);
        assertTrue(a.isFinishing());
        // logout
        app.getSharedPreferences("user_yszc", 0).edit().putString("user_cxdl_date", "2024-01-01").commit();
        open("set_u2");
        a.findViewById(R.id.btn_userset_exit).performClick();
        assertEquals("", app.c_pub_cur_user);
        // The expected "" differs from the default "x", so logout keeps the key and sets it to an
        // empty value.
        assertEquals("", app.getSharedPreferences("user_yszc", 0).getString("user_cxdl_date", "x"));
        assertTrue(a.isFinishing());
        // logged out: no logout button, the profile opens the login, deletion is refused
        open("");
        assertEquals(View.GONE, a.findViewById(R.id.btn_userset_exit).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.lay_userset_tpbs).getVisibility());
        // With no user, the profile entry opens the login instead of UserUpdate.
        assertEquals(UserLogin.class.getName(), click(a, R.id.lay_userset_zlwh).getComponent().getClassName());
        a.findViewById(R.id.txt_frameyszcshow_yes).performClick();
        assertTrue(dialogText().startsWith("对不起，您没有登录账号"));
    }
}
