/*
 * Drives the Calendarholiday screen under Robolectric and checks it against the cn.6tail lunar
 * library and the app's stored state. open waits for the list to fill, rows binds every adapter
 * position into a new view, and shown and row read the title and date text off those views.
 * lunarDays recomputes the coming year of festivals or solar terms, so a tab can be compared item
 * for item. The reminder tests step through the confirm and lead-time dialogs, then read both the
 * local wyx_notification table and srv.reminders. The last test checks what a row, the share menu,
 * help and the footer start.
 */
package com.ixvevio.srzs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** Calendarholiday: the year ahead and its tabs, holiday reminders, its card, share, help and footer. */
public class HolidayTest extends AppTest {
    /**
     * setup runs create, start and resume, and the assertion then polls through waitUntil until
     * the adapter has a row. A list that never fills fails here rather than in a later comparison.
     */
    private Calendarholiday open() throws Exception {
        Calendarholiday a = Robolectric.buildActivity(Calendarholiday.class).setup().get();
        ListView list = a.findViewById(R.id.lview_calendarholiday);
        assertTrue(waitUntil(() -> list.getAdapter().getCount() > 0));
        return a;
    }

    /** The rows as the list binds them. */
    private static List<View> rows(Calendarholiday a) {
        ListView list = a.findViewById(R.id.lview_calendarholiday);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView asks the adapter for a newly bound view of position i, so every
            // row is read, including ones the ListView has not laid out.
            out.add(list.getAdapter().getView(i, null, list));
        }
        return out;
    }

    /** "name y-m-d" of every row. */
    private static List<String> shown(Calendarholiday a) {
        List<String> out = new ArrayList<>();
        for (View r : rows(a)) {
            // The date text is y-M-d without zero padding, the same form lunarDays builds and the
            // reminder test parses with "yyyy-M-d".
            out.add(text(r, R.id.txt_listmaincalendarviewjr_title) + " " + text(r, R.id.txt_listmaincalendarviewjr_datehint));
        }
        return out;
    }

    private static View row(Calendarholiday a, String title) {
        for (View r : rows(a)) {
            // Titles must match exactly, and the first matching row wins; the AssertionError below
            // names the holiday that is missing.
            if (text(r, R.id.txt_listmaincalendarviewjr_title).equals(title)) return r;
        }
        throw new AssertionError(title + " not listed");
    }

    /** The lunar festivals (or the solar terms) that cn.6tail:lunar gives from today for one year. */
    private static List<String> lunarDays(boolean terms) {
        Calendar c = Calendar.getInstance();
        // Calendar months run 0 to 11 while Solar.fromYmd takes 1 to 12, hence the +1; the day is
        // today's in the default time zone.
        Solar s = Solar.fromYmd(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        List<String> out = new ArrayList<>();
        // Steps one day at a time from today up to, but not including, the same day next year, so
        // today counts and the window is exactly one year.
        for (Solar end = s.nextYear(1); s.isBefore(end); s = s.next(1)) {
            Lunar l = s.getLunar();
            // Only a day's first festival is kept; a day whose name comes out empty is dropped on
            // the next line.
            String name = terms ? l.getJieQi() : (l.getFestivals().isEmpty() ? "" : l.getFestivals().get(0));
            if (name.length() > 0) out.add(name + " " + s.getYear() + "-" + s.getMonth() + "-" + s.getDay());
        }
        return out;
    }

    @Test
    public void yearAheadWithTabsAndConfigDaysAfterPull() throws Exception {
        Calendarholiday a = open();
        View tabD = a.findViewById(R.id.btn_listmainhl_d);
        // Tab D stays hidden until the config supplies extra days.
        assertEquals(View.GONE, tabD.getVisibility());
        // The default tab must hold more rows than the library's festivals and terms together, so
        // it lists further days besides them.
        assertTrue(shown(a).size() > lunarDays(false).size() + lunarDays(true).size());
        // e.g. the Spring Festival (lunar) and Qingming (a term) on their dates of the year ahead
        a.findViewById(R.id.btn_listmainhl_b).performClick();
        // Tabs B and C must match the library's festivals and terms in the same order, day for
        // day.
        assertEquals(lunarDays(false), shown(a));
        a.findViewById(R.id.btn_listmainhl_c).performClick();
        assertEquals(lunarDays(true), shown(a));
        // The server's config brings extra days ("year@M_D_name"); a pull reloads the list with them.
        int y = Calendar.getInstance().get(Calendar.YEAR);
        // Two entries are joined by ";": this year's 12-31 and a day five years ahead. Only the
        // first lies within the coming year, so tab D lists just that one row.
        app.c_cur_qtjr_list = y + "@12_31_跨年夜;" + (y + 5) + "@1_1_远方";
        // onSnapToTop plays the pull-to-refresh; tab D turning visible is the sign that the reload
        // with the config's days has finished.
        a.onSnapToTop();
        assertTrue(waitUntil(() -> tabD.getVisibility() == View.VISIBLE));
        tabD.performClick();
        assertEquals(List.of("跨年夜 " + y + "-12-31"), shown(a));
        // Idling the main looper for a second lets posted and delayed work run before refresh_time
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(text(a, R.id.refresh_time).length() > 0);
    }

    @Test
    public void tickSetsAndUntickCancelsTheReminder() throws Exception {
        // Signs a user in; with none the server refuses, as the next test shows.
        app.c_pub_cur_user = "holiday1";
        Calendarholiday a = open();
        View day = row(a, "国庆节");
        String date = text(day, R.id.txt_listmaincalendarviewjr_datehint);
        day.findViewById(R.id.chk_listmaincalendarviewjr_tx).performClick();
        // The positive button confirms setting the reminder and brings up the list of lead times.
        press(DialogInterface.BUTTON_POSITIVE);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4); // 7 days before
        assertTrue(waitUntil(() -> "操作成功！".equals(dialogText())));
        Calendar at = Calendar.getInstance();
        // The expected firing time is the holiday's date at 08:00 local time, moved back seven
        // days, so a date of 10-1 gives 9-24 at 08:00.
        at.setTime(new java.text.SimpleDateFormat("yyyy-M-d HH:mm").parse(date + " 08:00"));
        at.add(Calendar.DATE, -7);
        // The local row has cLM '2' and is keyed by the date with its dashes removed, so 10-1 of
        // year Y gives "Y101". It stores the firing time in milliseconds.
        Cursor c = app.pub_mOpenHelper.getWritableDatabase().rawQuery(
                "SELECT cLMID,iTXTime FROM wyx_notification WHERE cLM='2' AND cName='国庆节'", null);
        assertTrue(c.moveToFirst());
        assertEquals(date.replace("-", ""), c.getString(0));
        assertEquals(at.getTimeInMillis(), c.getLong(1));
        c.close();
        // Exactly one reminder reached the server, carrying the title, the 08:00 time and the same
        // millisecond value as a decimal string.
        assertEquals(1, srv.reminders.size());
        Map<String, String> r = srv.reminders.values().iterator().next();
        assertEquals("国庆节", r.get("c_title"));
        assertEquals("08:00", r.get("c_time"));
        assertEquals("" + at.getTimeInMillis(), r.get("c_txtime"));
        // The row is bound again, so the tick reflects what was stored rather than the state of
        // the clicked view.
        assertTrue(((android.widget.CheckedTextView) row(a, "国庆节").findViewById(R.id.chk_listmaincalendarviewjr_tx)).isChecked());

        // Clicking the ticked box asks to cancel; after confirming, the wait covers both the
        // server's removal and the success message.
        row(a, "国庆节").findViewById(R.id.chk_listmaincalendarviewjr_tx).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(waitUntil(() -> srv.reminders.isEmpty() && "操作成功！".equals(dialogText())));
        // Counting every cLM '2' row shows that no reminder of this kind is left locally.
        c = app.pub_mOpenHelper.getWritableDatabase().rawQuery("SELECT 1 FROM wyx_notification WHERE cLM='2'", null);
        assertEquals(0, c.getCount());
        c.close();
        assertFalse(((android.widget.CheckedTextView) row(a, "国庆节").findViewById(R.id.chk_listmaincalendarviewjr_tx)).isChecked());
    }

    @Test
    public void withoutAccountTheServerRefusesAndTheDialogSaysSo() throws Exception {
        // No user is set here, so the server refuses; item 0 takes the first lead time.
        Calendarholiday a = open();
        row(a, "元旦节").findViewById(R.id.chk_listmaincalendarviewjr_tx).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(waitUntil(() -> "操作失败！".equals(dialogText())));
        assertTrue(srv.reminders.isEmpty());
    }

    @Test
    public void cardShareHelpAndFooter() throws Exception {
        Calendarholiday a = open();
        View day = row(a, "国庆节");
        // Tapping a row's text opens CalendarShare with c_go_lb "4", the title and date as shown,
        // and the day count with "天" stripped.
        day.findViewById(R.id.Lay_listmaincalendarviewjr_text).performClick();
        Intent card = shadowOf(a).getNextStartedActivity();
        assertEquals(CalendarShare.class.getName(), card.getComponent().getClassName());
        assertEquals("4", card.getStringExtra("c_go_lb"));
        assertEquals("国庆节", card.getStringExtra("c_go_title"));
        assertEquals(text(day, R.id.txt_listmaincalendarviewjr_datehint), card.getStringExtra("c_go_thisdate"));
        assertEquals(text(day, R.id.txt_listmaincalendarviewjr_day).replace("天", ""), card.getStringExtra("c_go_day"));

        a.findViewById(R.id.ray_calendarholiday_share).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2); // other ways: the Umeng panel
        // The share failure is reported by a toast, which the test waits for before reading it.
        assertTrue(waitUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("分享失败"));

        Intent help = click(a, R.id.btn_calendarholiday_help); // no WeChat: the help page
        assertEquals(coopwebmain.class.getName(), help.getComponent().getClassName());
        // The help URL is c_wyx_help_aztssz followed by a c_w query parameter.
        assertTrue(help.getStringExtra("c_cur_url").contains(app.c_wyx_help_aztssz + "?c_w="));

        // Footer buttons and their target screens are paired by index.
        int[] foot = {R.id.lay_calendarholiday_foot_main, R.id.lay_calendarholiday_foot_qj,
                R.id.lay_calendarholiday_foot_fx, R.id.lay_calendarholiday_foot_my};
        Class<?>[] to = {CalendarviewMain.class, DzqjView.class, FindView.class, UserMain.class};
        for (int i = 0; i < foot.length; i++) {
            assertEquals(to[i].getName(), click(a, foot[i]).getComponent().getClassName());
        }
    }
}
