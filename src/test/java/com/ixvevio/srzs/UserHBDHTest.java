/*
 * Tests the screen that exchanges cash for points against the in-process test server. open creates
 * an account, gives it 100 cash, signs it in and loads its balances into the app before the
 * activity is built, so the screen shows them at setup. The tests exchange cash and check the
 * server record, the app's cached counts and the toast. They also follow the top-up and help links
 * and check that a screen with no signed-in user sends the user to the login.
 */
package com.ixvevio.srzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import server.SrzsServer;

/** UserHBDH for a signed-in user whose balances the app has read from the server. */
public class UserHBDHTest extends AppTest {
    /**
     * The server-side record; its cash and points are read after the exchange to see what the
     * server applied.
     */
    SrzsServer.User user;

    UserHBDH open() {
        user = account("hbdh01", null);
        user.cash = 100; // only a test gives an account money
        app.c_pub_cur_user = user.uid;
        // Must run before buildActivity, because the screen shows the balances the app has already
        // read rather than fetching them itself.
        app.readwebuseraddata("18", user.uid);
        return Robolectric.buildActivity(UserHBDH.class).setup().get();
    }

    @Test
    public void showsTheBalancesAndExchangesCashForPoints() throws Exception {
        UserHBDH a = open();
        assertEquals("100", text(a, R.id.txt_userhbdh_kyxj));
        assertEquals("0", text(a, R.id.txt_userhbdh_yyjf));
        // The preset 200 is more than the cash.
        a.findViewById(R.id.btn_userhbdh_qrdh).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("可用现金不足"));

        ((TextView) a.findViewById(R.id.txt_userhbdh_dhxj)).setText("20");
        // Typing 20 cash shows 200.0 points, ten points per unit of cash, formatted as a float.
        assertEquals("200.0", text(a, R.id.txt_userhbdh_dhjb));
        a.findViewById(R.id.btn_userhbdh_qrdh).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        // The exchange finishes the screen only after the server answers, so the test polls.
        assertTrue(waitUntil(a::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // 100 - 20 = 80 cash left on the server and 0 + 200 = 200 points.
        assertEquals(80, user.cash, 0);
        assertEquals(200, user.points, 0);
        // The app's cached balances, held as strings, are updated to the same values.
        assertEquals(80, Float.parseFloat(app.c_pub_userxj_count), 0);
        assertEquals(200, Float.parseFloat(app.c_pub_userjf_count), 0);
        assertEquals("积分兑换成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void topUpGoesToThePaymentScreenHelpOpensItsPageAndLeavingAsksFirst() throws Exception {
        UserHBDH a = open();
        a.findViewById(R.id.btn_userhbdh_xjcz).performClick();
        Intent pay = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(UserAdDZ.class.getName(), pay.getComponent().getClassName());
        // Top-up passes category 0; the default -1 would make a missing extra fail.
        assertEquals(0, pay.getIntExtra("c_go_lb", -1));
        // The payment screen answers unpaid: the cash stays.
        shadowOf(a).receiveResult(pay, Activity.RESULT_CANCELED, null);
        // A cancelled payment leaves the shown cash at 100.
        assertEquals("100", text(a, R.id.txt_userhbdh_kyxj));

        Intent help = click(a, R.id.btn_userhbdh_adhelp);
        assertEquals(webmain.class.getName(), help.getComponent().getClassName());
        // The help page URL is the app's mobile domain followed by the help path.
        assertEquals(app.c_pub_webdomain_m + app.c_wyx_help_jfsm, help.getStringExtra("c_cur_url"));

        a.findViewById(R.id.btn_userhbdh_return).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
    }

    @Test
    public void withoutASignedInUserItOpensTheLogin() {
        UserHBDH a = Robolectric.buildActivity(UserHBDH.class).setup().get();
        // With no signed-in user the screen opens the login screen and finishes itself.
        assertEquals(UserLogin.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
