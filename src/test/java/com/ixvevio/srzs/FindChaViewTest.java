/*
 * Drives each FindChaView tool through a real activity built by Robolectric, and every c_in_lb
 * value from 1 to 7 is opened by at least one test. The tests check the text, saved preferences,
 * calendar contents and started Intents each tool produces. The helpers share the field a, which
 * open replaces on every call, so click, pick, page, share and calendar always act on the screen
 * opened last. Dialogs are driven through ShadowAlertDialog, and the main looper is idled after
 * taps so that posted work has run before the next assertion.
 */
package com.ixvevio.srzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

/** The tools of FindChaView, each opened as the Find tab's tile opens it. */
public class FindChaViewTest extends AppTest {
    /**
     * The screen under test. Each open call reassigns it, so after a second open in one test the
     * first activity can no longer be reached through the helpers.
     */
    private FindChaView a;

    /**
     * Runs the activity through setup to the resumed state. Its extras are the tool number and the
     * resolved title string, the same pair FindTest sees a grid tile send.
     */
    private FindChaView open(int lb, int title) {
        Intent i = new Intent(app, FindChaView.class).putExtra("c_in_lb", lb).putExtra("c_in_title", app.getString(title));
        return a = Robolectric.buildActivity(FindChaView.class, i).setup().get();
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        // Idling lets handlers and dialogs posted by the click run before the test looks for the
        // dialog or the started Intent.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Searches the dialog's view tree depth first and returns the first DatePicker found, or null
     * when there is none. A dialog with no picker therefore makes pick fail with a
     * NullPointerException.
     */
    private static DatePicker picker(View v) {
        if (v instanceof DatePicker) return (DatePicker) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            DatePicker p = picker(((ViewGroup) v).getChildAt(i));
            if (p != null) return p;
        }
        return null;
    }

    /** Taps the view that opens the date picker, sets the date and confirms. */
    private void pick(int id, int y, int m, int d) {
        click(id);
        // DatePicker months are zero-based, so m - 1 turns the calendar month given here into the
        // picker's value; for example, 3 becomes 2 for March.
        picker(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).updateDate(y, m - 1, d);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    /** The page the screen opened in coopwebmain. */
    private String page() {
        // getNextStartedActivity consumes the Intent it returns, so each call reads the next
        // screen started and cannot see the same start twice.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(coopwebmain.class.getName(), i.getComponent().getClassName());
        return i.getStringExtra("c_cur_url");
    }

    /** Chooses an entry of the share menu. */
    private void share(int item) {
        click(R.id.ray_findchaview_share);
        // Item positions follow the order of the share menu's list; these tests use 2 for the link
        // and 0 for a WeChat chat.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        ShadowLooper.idleMainLooper();
    }

    /** What the calendar view was given to show: its marked days or its labels. */
    private <T> T calendar(int id, String field) {
        // Reads a private field of the calendar view by reflection. The field name must match that
        // view's own field, and the cast to T is unchecked.
        return ReflectionHelpers.getField(a.findViewById(id), field);
    }

    @Test
    public void birthdaySecretsOpenTheDaysPage() throws Exception {
        open(1, R.string.fx_srmm);
        click(R.id.img_calendaradd_srsel);
        // Tapping the confirm image before any date is chosen only raises a dialog asking for one;
        // no page is started.
        assertEquals(a.getString(R.string.sr_qxzrq), dialogText());
        pick(R.id.edt_findchaview_sr, 2000, 3, 5);
        click(R.id.img_calendaradd_srsel);
        // The picked date 2000-03-05 reaches the query as month-day, with no year and no zero
        // padding: c_date=3-5.
        assertEquals(app.c_pub_webdomain_m + "/srzs/srmm.php?c_date=3-5&c_app=asrzs&user=", page());
        share(2);   // the link through the share panel, which no share app answers here
        assertTrue(ShadowToast.getTextOfLatestToast().contains(a.getString(R.string.nav_fail)));
    }

    @Test
    public void cycleSettingsAreSavedAndMarkTheCalendar() throws Exception {
        open(2, R.string.fx_dym);
        assertEquals(View.VISIBLE, a.findViewById(R.id.lay_findchaview_dym).getVisibility());
        click(R.id.lay_findchaview_dym_jqts);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);   // 5 days
        click(R.id.lay_findchaview_dym_zqts);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);   // 28 days
        pick(R.id.lay_findchaview_dym_mcyj, 2026, 11, 20);
        click(R.id.btn_findchaview_dym_mcyj);
        // The three settings are stored as strings in the app_dym_set preferences, and the second
        // open at the end shows the calendar straight away.
        SharedPreferences p = a.getSharedPreferences("app_dym_set", 0);
        assertEquals("5", p.getString("s_dymset_day", ""));
        assertEquals("28", p.getString("s_dymset_num", ""));
        assertEquals("2026-11-20", p.getString("s_dymset_date", ""));
        assertEquals(View.VISIBLE, a.findViewById(R.id.lay_findchaview_dym_cal).getVisibility());
        // With a period of 5 days and a cycle of 28 from 2026-11-20, the period days are 11.20 to
        // 11.24. The next periods start 28 days later, on 12.18 and 2027.1.15. The ovulation day
        // is 14 days before the next period (12.4), and the labelled window runs from five days
        // before it to four days after (11.29 to 12.8).
        List<String> days = calendar(R.id.cal_findchaview_view, "multiDates");
        assertTrue(days.contains("2026.11.20") && days.contains("2026.11.24") && !days.contains("2026.11.25"));
        assertTrue(days.contains("2026.12.18") && days.contains("2027.1.15"));   // the next periods
        Map<String, String> labels = calendar(R.id.cal_findchaview_view, "specifyMap");
        assertEquals("排卵日", labels.get("2026.12.4"));
        assertEquals("排卵期", labels.get("2026.11.29"));
        assertEquals("排卵期", labels.get("2026.12.8"));
        assertEquals(null, labels.get("2026.12.9"));
        share(2);
        assertTrue(ShadowToast.getTextOfLatestToast().contains(a.getString(R.string.nav_fail)));
        // After this failed share the hint layer stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.lay_findchaview_dym_sharehint).getVisibility());
        // The settings button returns from the calendar to the input form.
        click(R.id.ray_findchaview_set);
        assertEquals(View.VISIBLE, a.findViewById(R.id.lay_findchaview_dym).getVisibility());
        // A second visit goes straight to the saved calendar.
        open(2, R.string.fx_dym);
        assertEquals(View.VISIBLE, a.findViewById(R.id.lay_findchaview_dym_cal).getVisibility());
    }

    @Test
    public void starSignLookupAndPages() throws Exception {
        open(3, R.string.fx_xzcx);
        pick(R.id.edt_findchaview_xzcx_date, 1990, 8, 23);
        // The sign shown is the one whose range starts on 23 August, as the second line confirms.
        assertEquals(app.map_dateToMD("1990-08-23") + "出生的你是：处女座", text(a, R.id.txt_findchaview_xzcx_xz));
        assertEquals("处女座的日期是：8月23日 - 9月22日", text(a, R.id.txt_findchaview_xzcx_rq));
        click(R.id.btn_findchaview_xzcx_xzys);
        // Only the path and query are compared, not the domain prefix.
        assertTrue(page().endsWith("/srzs/xzcx.php?c_date=1990-08-23&c_app=asrzs&user="));
        click(R.id.lay_findchaview_c);
        assertTrue(page().endsWith("/srzs/xzcx.php?c_xz=3&c_app=asrzs&user="));
    }

    @Test
    public void starSignsFollowTheRangesShown() throws Exception {
        open(3, R.string.fx_xzcx);
        // The pairs place the last and first days of neighbouring ranges side by side, so each
        // boundary is tested on both sides. 12-22 and 01-19 check both ends of the range that
        // spans the new year.
        String[][] days = {{"01-19", "魔羯座"}, {"01-20", "水瓶座"}, {"04-19", "白羊座"}, {"04-20", "金牛座"},
                {"10-23", "天秤座"}, {"10-24", "天蝎座"}, {"11-22", "天蝎座"}, {"11-23", "射手座"}, {"12-22", "魔羯座"}};
        for (String[] d : days) {
            ((EditText) a.findViewById(R.id.edt_findchaview_xzcx_date)).setText("1995-" + d[0]);
            // The field is filled by setText, not the picker, so the result line has to follow
            // edits of the field itself. The date is passed as the assert message to name the
            // failing day.
            assertTrue(d[0], text(a, R.id.txt_findchaview_xzcx_xz).endsWith("：" + d[1]));
        }
    }

    @Test
    public void dateCalculatorFollowsEachField() throws Exception {
        open(4, R.string.fx_rqjsq);
        // The start date field opens on today's date.
        assertEquals(app.GetNowDate(1), text(a, R.id.edt_findchaview_rqjsq_date));
        pick(R.id.img_findchaview_rqjsq_ksrqsel, 2024, 3, 1);
        ((EditText) a.findViewById(R.id.edt_findchaview_rqjsq_jg)).setText("30");
        // Going 30 days back from 2024-03-01 crosses the 29-day February of 2024: 29 days back is
        // 02-01, and one more day gives 01-31. Going 30 days forward gives 03-31.
        assertEquals("前：　2024-01-31　" + app.map_dateToWeek("2024-01-31"), text(a, R.id.txt_findchaview_rqjsq_qian));
        assertEquals("后：　2024-03-31　" + app.map_dateToWeek("2024-03-31"), text(a, R.id.txt_findchaview_rqjsq_hou));
        pick(R.id.img_findchaview_rqjsq_jsrqsel, 2024, 12, 25);
        // From 2024-03-01 to 2024-12-25 is 30 days left in March, 244 days for April to November
        // and 25 in December, giving 299.
        assertEquals("间隔：　299　天", text(a, R.id.txt_findchaview_rqjsq_jiange));
        pick(R.id.img_findchaview_rqjsq_ksrqsel, 2024, 12, 1);
        // Moving the start to 2024-12-01 updates all three lines: 11-01 and 12-31 around it, and
        // 24 days to the unchanged end date.
        assertEquals("前：　2024-11-01", text(a, R.id.txt_findchaview_rqjsq_qian));
        assertEquals("后：　2024-12-31", text(a, R.id.txt_findchaview_rqjsq_hou));
        assertEquals("间隔：　24　天", text(a, R.id.txt_findchaview_rqjsq_jiange));
    }

    @Test
    public void zodiacTilesOpenTheirPages() throws Exception {
        open(5, R.string.fx_sxys);
        click(R.id.lay_findchaview_sx_d);
        assertTrue(page().endsWith("/srzs/sxxj.php?c_sx=4&c_app=asrzs&user="));
    }

    @Test
    public void holidayTableMarksTheConfigsDaysAndShares() throws Exception {
        // The holiday config is parsed into the app's stored form before the screen opens, and the
        // table reads its days from that form.
        app.readwebauyousetdatatoxml(app.readwebauyousetdata());
        open(6, R.string.fx_fjsjb);
        List<String> holidays = calendar(R.id.cal_findchaview_fjsjb_view, "multiDates");
        // Holidays from two different years are both marked.
        assertTrue(holidays.contains("2026.10.1") && holidays.contains("2025.1.28"));
        Map<String, String> labels = calendar(R.id.cal_findchaview_fjsjb_view, "specifyMap");
        // A working day inside the holiday span carries a label, while the holiday itself is only
        // marked and has no label.
        assertEquals("上班", labels.get("2026.10.10"));
        assertEquals(null, labels.get("2026.10.1"));
        share(0);   // to a WeChat chat, which is not installed here
        assertEquals("对不起，您手机上没有安装微信，无法分享！", ShadowToast.getTextOfLatestToast());
        // Unlike the cycle screen after its failed share, this screen makes its hint layer
        // visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.lay_findchaview_fjsjb_hint).getVisibility());
    }

    @Test
    public void todayInHistoryOpensTheDaysPage() throws Exception {
        open(7, R.string.fx_lsjt);
        assertEquals(app.GetNowDate(1), text(a, R.id.edt_findchaview_lsjt));
        pick(R.id.edt_findchaview_lsjt, 2026, 7, 4);
        click(R.id.img_calendaradd_lsjtsel);
        // The query keeps only month and day: 2026-07-04 becomes c_date=7-4.
        assertEquals(app.c_pub_webdomain_m + "/srzs/lsjt.php?c_date=7-4&c_app=asrzs&user=", page());
    }
}
