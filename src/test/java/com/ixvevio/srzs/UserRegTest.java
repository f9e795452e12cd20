/*
 * Tests the registration screen, opened as from the login's register button with SMS codes
 * required. The hidden WebView only records the code request's URL, so the test fetches that URL
 * itself, which makes the test server create the code. The test then reads the code from
 * srv.smsCodes and types it in. The first test registers and checks the server and local records;
 * the second walks through each refusal in the order the screen checks them.
 */
package com.ixvevio.srzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import server.SrzsServer;

/** Registration from UserLogin's register button, with the SMS code the config asks for. */
public class UserRegTest extends AppTest {
    private UserReg a;

    /**
     * Runs before each test, so every test gets a new activity with this config already set.
     */
    @Before
    public void open() {
        app.c_cur_reg_mobflag = "3";   // as the server's config sets it
        Intent in = new Intent(app, UserReg.class).putExtra("c_in_type", "1").putExtra("c_in_dluser", "");
        a = Robolectric.buildActivity(UserReg.class, in).setup().get();
    }

    private void type(int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registersWithTheSmsCodeAndStoresTheLogin() throws Exception {
        type(R.id.txt_reg_user, "Reg_User1");
        type(R.id.txt_reg_mob, "13900000001");
        a.findViewById(R.id.btn_userreg_mobyz).performClick();
        // The hidden WebView sends the code's request; under Robolectric the test fetches the page it was given.
        String url = shadowOf((WebView) a.findViewById(R.id.web_userreg_wv)).getLastLoadedUrl();
        // The fetch is what makes the server record a code for the number; without it smsCodes has
        // no entry.
        assertEquals("1", pubfunc.getContent(url, "utf-8", 6));
        String code = srv.smsCodes.get("13900000001");
        // The code is six characters long.
        assertEquals(6, code.length());
        type(R.id.txt_userreg_mobyz, code);
        type(R.id.txt_reg_pass, "pw5678");
        type(R.id.txt_reg_qrpass, "pw5678");
        type(R.id.txt_reg_name, "Reg One");
        ((CheckBox) a.findViewById(R.id.chk_userreg_tk)).setChecked(true);
        a.findViewById(R.id.ray_userreg_save).performClick();
        assertTrue(waitUntil(a::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The server stores the id in lower case: "Reg_User1" becomes "reg_user1", and the app's
        // current user and saved login use that form too.
        SrzsServer.User u = srv.users.get("reg_user1");
        assertEquals("Reg One", u.name);
        assertEquals("13900000001", u.mob);
        assertEquals("reg_user1", app.c_pub_cur_user);
        assertEquals("reg_user1@^@pw5678", app.ReadSQLUserLogin(0));
    }

    @Test
    public void checksItsFields() throws Exception {
        account("reg_taken", null);
        type(R.id.txt_reg_mob, "13900000002");
        // Requesting a code without a user id is refused.
        a.findViewById(R.id.btn_userreg_mobyz).performClick();   // no user id yet
        assertEquals(app.getString(R.string.user_inputuserid), toast());
        type(R.id.txt_reg_user, "reg_taken");
        // Ten digits are refused; the number must have 11.
        type(R.id.txt_reg_mob, "1390000000");
        a.findViewById(R.id.btn_userreg_mobyz).performClick();
        assertEquals("请先输入11位的手机号码！", toast());
        type(R.id.txt_reg_pass, "pw1");
        type(R.id.txt_reg_qrpass, "pw2");
        type(R.id.txt_reg_name, "Two");
        a.findViewById(R.id.ray_userreg_save).performClick();
        assertEquals("请先阅读并打钩同意《用户协议和隐私政策》。", toast());
        ((CheckBox) a.findViewById(R.id.chk_userreg_tk)).setChecked(true);
        // A code that was never sent is rejected.
        type(R.id.txt_userreg_mobyz, "000000x");
        a.findViewById(R.id.ray_userreg_save).performClick();
        assertEquals("对不起，您的手机验证码输入有误！", toast());
        // The code the app made (it is sent by SMS and checked here).
        type(R.id.txt_reg_user, "reg_two");
        type(R.id.txt_reg_mob, "13900000002");
        a.findViewById(R.id.btn_userreg_mobyz).performClick();
        pubfunc.getContent(shadowOf((WebView) a.findViewById(R.id.web_userreg_wv)).getLastLoadedUrl(), "utf-8", 6);
        type(R.id.txt_userreg_mobyz, srv.smsCodes.get("13900000002"));
        type(R.id.txt_reg_mob, "13900000003");   // the code holds for the number it was sent to only
        a.findViewById(R.id.ray_userreg_save).performClick();
        assertEquals("对不起，您的手机验证码输入有误！", toast());
        type(R.id.txt_reg_mob, "13900000002");
        a.findViewById(R.id.ray_userreg_save).performClick();
        // Once the code matches the number, the mismatch between pw1 and pw2 is the next fault
        // found.
        assertEquals("对不起，请输入您的确认密码有误！", toast());
        type(R.id.txt_reg_qrpass, "pw1");
        // An id of three characters fails the length rule.
        type(R.id.txt_reg_user, "reg");
        a.findViewById(R.id.ray_userreg_save).performClick();
        assertEquals(app.getString(R.string.user_useridlen), toast());
        type(R.id.txt_reg_user, "reg_taken");
        a.findViewById(R.id.ray_userreg_save).performClick();
        // A taken id gives a toast and also writes the hint for an existing id under the field.
        assertEquals("对不起，请重新输入会员号！", toast());
        assertTrue(text(a, R.id.txt_reg_userhint_error).startsWith(app.getString(R.string.user_userycz)));
        assertFalse(a.isFinishing());
        // None of the refusals registered anything on the server.
        assertFalse(srv.users.containsKey("reg_two"));
    }
}
