/*
 * Exercises UserLogin: password login, refusals, saved accounts, WeChat login and the WeChat
 * registration form, all against the in-process test server. open builds the activity and keeps it
 * in a field, and the typing and ticking helpers act on that field, so open must run first. The
 * WeChat tests first set the app fields that the authorisation step leaves behind and then open
 * the screen, which acts on them during setup. workers counts the threads the screen has started,
 * so the first test can check that none are left running.
 */
package com.ixvevio.srzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ixvevio.srzs.tools.MD5;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Set;

import server.SrzsServer;

/** Login with account and password, saved accounts; WeChat login and the WeChat registration form. */
public class UserLoginTest extends AppTest {
    /**
     * Replaced by each call to open; type and tick act on whichever activity is current.
     */
    private UserLogin a;

    private UserLogin open() throws Exception {
        a = Robolectric.buildActivity(UserLogin.class).setup().get();
        return a;
    }

    private void type(int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private void tick(int id, boolean on) {
        ((CheckBox) a.findViewById(id)).setChecked(on);
    }

    /** Threads, not among the given ones, that still run one of this screen's workers. */
    private static long workers(Set<Thread> before) {
        // Counts the threads that are not in the snapshot and have a stack frame from a nested or
        // anonymous class of UserLogin; for example a new thread inside UserLogin$1.run counts,
        // while a thread that was already in the snapshot does not.
        return Thread.getAllStackTraces().entrySet().stream().filter(e -> !before.contains(e.getKey())
                && Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().startsWith(UserLogin.class.getName() + "$"))).count();
    }

    @Test
    public void passwordLoginSetsTheUserAndStoresIt() throws Exception {
        account("login_u1", "pw1234").name = "Nlogin_u1";
        // The snapshot is taken before open, so workers counts only threads started by the screen.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        open();
        // The screen loads the server config in the background; the flag turns "1" once it has
        // arrived and the login button layout depends on it.
        assertTrue(waitUntil(() -> app.c_pub_wxlogin_flag.equals("1")));   // the config the screen loads
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_wx_login).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.btn_register).getVisibility());
        type(R.id.txt_login_user, "login_u1");
        type(R.id.txt_login_pass, "pw1234");
        // The first box gives consent; with the second ticked, the login is kept in the local
        // tables, as the checks below show.
        tick(R.id.chk_userlogin_ckyhys, true);
        tick(R.id.chk_userlogin_bc, true);
        a.findViewById(R.id.btn_login).performClick();
        assertTrue(waitUntil(a::isFinishing));
        assertEquals("login_u1", app.c_pub_cur_user);
        assertEquals("Nlogin_u1", app.c_pub_cur_name);
        assertEquals("0", app.c_pub_cur_uservip);
        // The user's name is also stored in the local user table under the uid.
        Cursor c = app.pub_mOpenHelper.getReadableDatabase().rawQuery("SELECT cName FROM ixvevio_user WHERE cUid=?", new String[]{"login_u1"});
        assertTrue(c.moveToFirst());
        assertEquals("Nlogin_u1", c.getString(0));
        c.close();
        // Saved logins are read back as uid@^@password; index 0 is the first saved login.
        assertEquals("login_u1@^@pw1234", app.ReadSQLUserLogin(0));
        // The config load and the login leave no worker thread behind.
        assertTrue(waitUntil(() -> workers(before) == 0));
    }

    @Test
    public void loginIsRefusedOrAnswered() throws Exception {
        account("login_u2", "right1");
        account("login_u3", "pw3333").cancelled = true;
        open();
        type(R.id.txt_login_user, "login_u2");
        type(R.id.txt_login_pass, "wrong1");
        // The checks run in a fixed order: consent, then empty fields, then the server's answer.
        // Each later message only appears once the earlier check passes.
        a.findViewById(R.id.btn_login).performClick();   // consent not given
        assertEquals("请先阅读并打钩同意《用户协议和隐私政策》。", ShadowToast.getTextOfLatestToast());
        tick(R.id.chk_userlogin_ckyhys, true);
        type(R.id.txt_login_pass, "");
        a.findViewById(R.id.btn_login).performClick();
        assertEquals("对不起，请输入您的会员账号或密码！", ShadowToast.getTextOfLatestToast());
        type(R.id.txt_login_pass, "wrong1");
        a.findViewById(R.id.btn_login).performClick();
        // Wrong password and cancelled accounts are answered with a dialog, but an unknown account
        // only with a toast.
        assertTrue(waitUntil(() -> dialogText().equals("登录密码错误！")));
        type(R.id.txt_login_user, "login_u3");
        type(R.id.txt_login_pass, "pw3333");
        a.findViewById(R.id.btn_login).performClick();
        assertTrue(waitUntil(() -> dialogText().equals("登录失败，您的会员状态已注销！")));
        type(R.id.txt_login_user, "login_nobody");
        a.findViewById(R.id.btn_login).performClick();
        assertTrue(waitUntil(() -> "对不起，会员登录失败！会员账号不存在。".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(a.isFinishing());
        // No refusal leaves a current user set or closes the screen.
        assertEquals("", app.c_pub_cur_user);
    }

    @Test
    public void savedAccountsFillPickAndClear() throws Exception {
        // Three saved rows with creation times in descending order; the middle row has an empty
        // uid and password.
        String[][] rows = {{"saved_a", "pa", "2024-01-03 10:00:00"}, {"", "", "2024-01-02 10:00:00"}, {"saved_b", "pb", "2024-01-01 10:00:00"}};
        for (String[] r : rows) {
            app.pub_mOpenHelper.getWritableDatabase().execSQL("INSERT INTO ixvevio_userlogin(cUid,cPass,cCreTime,iIsJR) VALUES (?,?,?,1)", r);
        }
        open();
        // The screen fills in the first saved row.
        assertEquals("saved_a", text(a, R.id.txt_login_user));
        assertEquals("pa", text(a, R.id.txt_login_pass));
        // Having a saved login also ticks the consent box.
        assertTrue(((CheckBox) a.findViewById(R.id.chk_userlogin_ckyhys)).isChecked());
        a.findViewById(R.id.btn_loginuser_more).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Only two items are listed, so the row with the empty uid is skipped.
        assertEquals(2, shadowOf(d).getItems().length);
        // Index 1 is saved_b, because the blank row is not listed.
        shadowOf(d).clickOnItem(1);   // the second account the dialog shows
        assertEquals("saved_b", text(a, R.id.txt_login_user));
        assertEquals("pb", text(a, R.id.txt_login_pass));
        a.findViewById(R.id.btn_loginuser_clear).performClick();
        assertEquals("", text(a, R.id.txt_login_user));
        a.findViewById(R.id.btn_loginuser_more).performClick();
        // The more dialog's negative button removes every saved login: afterwards index 0 reads ""
        // and the more button is hidden.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("", app.ReadSQLUserLogin(0));
        assertEquals(View.GONE, a.findViewById(R.id.btn_loginuser_more).getVisibility());
    }

    @Test
    public void wechatLoginWithoutWechatShowsTheDialog() throws Exception {
        open();
        tick(R.id.chk_userlogin_ckyhys, true);
        a.findViewById(R.id.btn_wx_login).performClick();
        assertEquals("对不起，手机上没有安装微信，无法用微信登录！", dialogText());
        // The return flag stays 0 because no authorisation was started.
        assertEquals(0, app.c_cur_wyxreturn_flag);
    }

    @Test
    public void wechatReturnLogsInTheAccountOfItsUnionid() throws Exception {
        account("wx_known", "pw").unionid = "wxunion-known";
        app.c_cur_auyouset = 1;
        app.c_cur_wyxreturn_flag = 1;   // as WXEntryActivity leaves it after the authorisation
        // A unionid the server knows means the screen logs that account in during setup, without
        // any tap.
        app.c_tmp_login_unionid = "wxunion-known";
        open();
        assertTrue(waitUntil(a::isFinishing));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("wx_known", app.c_pub_cur_user);
        // The flag is set back to 0 once the return has been handled.
        assertEquals(0, app.c_cur_wyxreturn_flag);
    }

    @Test
    public void wechatRegistrationFormChecksAndRegisters() throws Exception {
        account("wx_taken", "x");
        // The config was read before (registration by form, phone needed); WXEntryActivity has stored the
        // WeChat ids of an account the server does not know.
        app.c_cur_auyouset = 1;
        app.c_cur_login_wxzc = "0";
        app.c_cur_reg_mobflag = "3";
        app.c_cur_wyxreturn_flag = 1;
        app.c_tmp_login_openid = "wxopen-1";
        app.c_tmp_login_unionid = "wxunion-1";
        open();
        // The form's confirm button is shown only after the screen has found that the unionid is
        // unknown, so the test waits until it is visible.
        View form = a.findViewById(R.id.btn_framecoopreg_queren);
        assertTrue(waitUntil(form::isShown));
        // The name field is prefilled with a default name.
        assertEquals("微信用户", text(a, R.id.edt_framecoopreg_name));
        form.performClick();
        // Consent is checked before any field.
        assertEquals("请先阅读并打钩同意《用户协议和隐私政策》服务条款。", ShadowToast.getTextOfLatestToast());
        tick(R.id.chk_framecoopreg_tk, true);
        // A four-digit number is refused before any server call.
        type(R.id.edt_framecoopreg_mob, "1380");
        form.performClick();
        assertEquals("对不起，您输入的手机号有误，必须是数字的！", ShadowToast.getTextOfLatestToast());
        type(R.id.edt_framecoopreg_mob, "13800000001");
        // An id of two letters shows the id prompt, the id rules and the password rules, joined by
        // commas.
        type(R.id.edt_framecoopreg_user, "ab");
        form.performClick();
        assertEquals(app.getString(R.string.user_inuserid) + "," + app.getString(R.string.user_useridts) + "," + app.getString(R.string.user_passts),
                text(a, R.id.txt_framecoopreg_userhint_error));
        type(R.id.edt_framecoopreg_user, "wx_taken");
        form.performClick();
        // A taken id is only found by asking the server, so the hint is polled until it starts
        // with the text for an existing id.
        assertTrue(waitUntil(() -> text(a, R.id.txt_framecoopreg_userhint_error).startsWith(app.getString(R.string.user_userycz))));
        type(R.id.edt_framecoopreg_user, "wx_new1");
        form.performClick();
        assertTrue(waitUntil(a::isFinishing));
        assertEquals("微信登录成功！", ShadowToast.getTextOfLatestToast());
        SrzsServer.User u = srv.users.get("wx_new1");
        assertEquals("wxunion-1", u.unionid);
        assertEquals("13800000001", u.mob);
        assertEquals("wx_new1", app.c_pub_cur_user);
        // The saved password is the one registered, not one shared by every WeChat account.
        String pass = app.ReadSQLUserLogin(0).substring("wx_new1@^@".length());
        // The server holds the lower-case MD5 of the password, so hashing the locally saved
        // password must give the same value.
        assertEquals(u.pass, MD5.lowMD5(pass));
        assertNotEquals("au8888", pass);
    }
}
