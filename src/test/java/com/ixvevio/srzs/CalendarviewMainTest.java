package com.ixvevio.srzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvevio.srzs.bdts.NotifyObject;
import com.othershe.calendarview.weiget.CalendarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.List;

/** The main calendar screen (CalendarviewMain), started as the launcher starts it. */
public class CalendarviewMainTest extends AppTest {
    /**
     * Read once per test instance; every date an entry is given is an offset from this.
     */
    private final LocalDate today = LocalDate.now();

    /**
     * Reads app.pub_mOpenHelper on each call rather than caching the database, because the screen
     * can set a different helper once it starts.
     */
    private SQLiteDatabase db() {
        return app.pub_mOpenHelper.getWritableDatabase();
    }

    /**
     * Returns null when no row has that autoid, as after a delete. The column name is put into the
     * SQL text as given, so callers pass fixed column names.
     */
    private String column(String autoid, String col) {
        Cursor c = db().rawQuery("SELECT " + col + " FROM wyx_srtxlist WHERE autoid=?", new String[]{autoid});
        String s = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return s;
    }

    /**
     * Extras are added only when type is non-null; a null link leaves the intent without data.
     */
    private CalendarviewMain launch(String type, String value, Uri link) {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (type != null) launch.putExtra("c_in_type", type).putExtra("c_in_value", value);
        launch.setData(link);
        return Robolectric.buildActivity(CalendarviewMain.class, launch).setup().get();
    }

    private static ListView list(Activity a) {
        return a.findViewById(R.id.lview_calendarview);
    }

    /** Lays the screen out as a 720x1280 window. */
    private static View layout(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return root;
    }

    /** The list's row at i as the user sees it. */
    private static View row(Activity a, int i) {
        layout(a);
        return list(a).getChildAt(i);
    }

    /** The first view under root showing the text (the calendar's buttons have no ids). */
    private static View byText(View root, String s) {
        // Depth-first, the first match in child order wins; contentEquals compares the String with
        // the view's CharSequence text.
        if (root instanceof TextView && s.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = byText(((ViewGroup) root).getChildAt(i), s);
                if (v != null) return v;
            }
        }
        return null;
    }

    /**
     * The month has no leading zero: month 5 gives 5月, not 05月.
     */
    private static String ym(LocalDate d) {
        return d.getYear() + "年" + d.getMonthValue() + "月";
    }

    @Test
    public void savedEntriesShowWithDayCountsAndAreMarked() throws Exception {
        // dSRDate takes year 1990 plus today's -MM-dd suffix from substring(4) of the ISO date;
        // dDESCDate holds the next occurrence the screen counts down to.
        LocalDate bday = today.plusDays(5), wed = today.plusDays(10);
        entry("cTitle", "Alice", "dSRDate", "1990" + bday.toString().substring(4), "dDESCDate", bday.toString());
        entry("cType", "2", "cTitle", "Wedding", "dSRDate", wed.minusYears(3).toString(), "dDESCDate", wed.toString());
        CalendarviewMain main = launch(null, null, null);
        assertTrue(waitUntil(() -> list(main).getAdapter().getCount() == 2));
        View first = row(main, 0), second = row(main, 1);
        assertEquals("Alice", text(first, R.id.txt_listmaincalendarview_title));
        // The day count is the distance from today to dDESCDate: 5 for the birthday, 10 for the
        // anniversary.
        assertEquals("5天", text(first, R.id.txt_listmaincalendarview_date));
        assertEquals("生日：1990" + bday.toString().substring(4), text(first, R.id.txt_listmaincalendarview_content));
        assertEquals("10天", text(second, R.id.txt_listmaincalendarview_date));
        // The anniversary started three years before its next date, hence the third anniversary.
        assertEquals("后3周年", text(second, R.id.txt_listmaincalendarview_datehint));
        // The birthday is marked on the month calendar (this year and the next three).
        List<?> marks = ReflectionHelpers.getField(main.findViewById(R.id.cal_calendar_view), "multiDates");
        // Marks use dots as separators, so the ISO date's dashes are replaced before the lookup.
        assertTrue(marks.toString(), marks.contains(bday.toString().replace("-", ".")));
        assertFalse(main.findViewById(R.id.fray_calendarview_goqj).isShown());

        // Pulling the list down reloads it.
        entry("cType", "3", "cTitle", "Exam", "dSRDate", today.plusDays(2).toString(), "dDESCDate", today.plusDays(2).toString());
        // The pull-down callback reloads from the database; the new entry two days away sorts
        // first and is a countdown type, hence its hint.
        main.onSnapToTop();
        assertTrue(waitUntil(() -> list(main).getAdapter().getCount() == 3));
        assertEquals("Exam", text(row(main, 0), R.id.txt_listmaincalendarview_title));
        assertEquals("距离还有", text(row(main, 0), R.id.txt_listmaincalendarview_datehint));
        // One second of main-looper time lets the refresh-time label update; only the fixed prefix
        // of the note_update_at string is compared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(text(main, R.id.refresh_time).startsWith(main.getString(R.string.note_update_at, "").trim()));
    }

    @Test
    public void serverConfigShowsUpdateAlmanacPromoAndTerms() throws Exception {
        // put returns the earlier version, restored at the end. A version above the app's own
        // makes the screen show the server's update text as a dialog.
        String newest = srv.catalog.config.put("c_app_ver", "V9.0.0");
        CalendarviewMain main = launch(null, null, null);
        View agree = main.findViewById(R.id.btn_framewebview_queren);
        assertTrue(waitUntil(agree::isShown));
        assertEquals(srv.catalog.config.get("c_app_upinfo"), dialogText());
        assertTrue(main.findViewById(R.id.ray_calendarview_cal).isShown());
        assertTrue(main.findViewById(R.id.img_calendarview_tzpic_a).isShown());
        agree.performClick();
        assertFalse(agree.isShown());
        // Agreeing hides the terms overlay and stores 1 under tytk_falg_a, the flag checked on the
        // next launch.
        assertEquals("1", app.getSharedPreferences("pub_tytk", 0).getString("tytk_falg_a", ""));
        srv.catalog.config.put("c_app_ver", newest);

        // Next day's config, a logged-in user without a phone number: the real-name overlay; disagreeing exits.
        app.getSharedPreferences("pub_tytk", 0).edit().clear().commit();
        app.c_cur_auyouset = 0;
        app.c_pub_cur_user = "m7user";
        CalendarviewMain again = launch(null, null, null);
        assertTrue(waitUntil(again.findViewById(R.id.btn_framewebview_quxiao)::isShown));
        assertTrue(again.findViewById(R.id.img_frameimgeshow).isShown());
        // The picture opens UserUpdate for the logged-in user.
        Intent update = click(again, R.id.img_frameimgeshow);
        assertEquals(UserUpdate.class.getName(), update.getComponent().getClassName());
        assertEquals("m7user", update.getStringExtra("c_userno"));
        again.findViewById(R.id.btn_framewebview_quxiao).performClick();
        // Disagreeing both finishes the screen and kills the process.
        assertTrue(again.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void calendarPagesAndShowsTheTappedDaysDistance() throws Exception {
        CalendarviewMain main = launch(null, null, null);
        View root = main.getWindow().getDecorView();
        TextView title = main.findViewById(R.id.txt_calendarview_datatitle);
        assertEquals(ym(today), title.getText().toString());
        String[] buttons = {"下月", "下一年", "上月", "上一年", "首页", "末页", "今天"};
        // Each title is what the calendar shows after its button, applied in order: next month +1,
        // next year +13, previous month +12, previous year back to today's month, then first page,
        // last page and today.
        String[] titles = {ym(today.plusMonths(1)), ym(today.plusMonths(13)), ym(today.plusMonths(12)), ym(today),
                "1900年1月", "2100年12月", ym(today)};
        for (int i = 0; i < buttons.length; i++) {
            byText(root, buttons[i]).performClick();
            assertEquals(buttons[i], titles[i], title.getText().toString());
        }
        TextView chosen = main.findViewById(R.id.txt_calendarview_showdate);
        assertEquals("当前选择：" + today.getYear() + "年" + today.getMonthValue() + "月" + today.getDayOfMonth() + "日", chosen.getText().toString());

        // Tap the cell in the third week, fourth column (always a day of this month).
        layout(main);
        CalendarView cal = main.findViewById(R.id.cal_calendar_view);
        // The top 28 scaled pixels are taken as the weekday header; the remaining height holds six
        // week rows.
        float head = 28 * main.getResources().getDisplayMetrics().scaledDensity;
        // Three and a half column widths puts x in the middle of the fourth column; 2.5 row
        // heights below the header puts y in the middle of the third row.
        float x = cal.getWidth() / 7f * 3.5f, y = head + (cal.getHeight() - head) / 6f * 2.5f;
        long t = SystemClock.uptimeMillis();
        cal.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        cal.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // getValue() % 7 gives the first's column in a Sunday-first grid (Sunday 0 to Saturday 6),
        // and the tapped cell is index 2 × 7 + 3 = 17. If the first falls on a Wednesday, 17 − 3 =
        // 14 days on gives the 15th; the offset ranges from 11 to 17, so the tapped day is always
        // between the 12th and the 18th of this month.
        LocalDate first = today.withDayOfMonth(1), day = first.plusDays(17 - first.getDayOfWeek().getValue() % 7);
        // The sign picks the wording: a negative difference shows 已过 with the absolute day count.
        long diff = ChronoUnit.DAYS.between(today, day);
        assertEquals("选择日期：" + day.getYear() + "年" + day.getMonthValue() + "月" + day.getDayOfMonth() + "日 距离今天"
                + (diff < 0 ? "已过" : "还有") + Math.abs(diff) + "天", chosen.getText().toString());
    }

    @Test
    public void addMenuOpensCalendarAddForEachTypeAndReloadsOnReturn() throws Exception {
        CalendarviewMain main = launch(null, null, null);
        for (int type = 1; type <= 3; type++) {
            main.findViewById(R.id.ray_calendarview_js).performClick();
            // Item index type − 1 maps the three menu items to types 1 to 3; each opens
            // CalendarAdd with an empty c_go_id, that is a new entry.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(type - 1);
            Intent add = shadowOf(main).getNextStartedActivity();
            assertEquals(CalendarAdd.class.getName(), add.getComponent().getClassName());
            assertEquals(type, add.getIntExtra("c_go_type", 0));
            assertEquals("", add.getStringExtra("c_go_id"));
            // Only the third visit returns a result, after an entry has been stored directly, so
            // only one reload is expected and it shows that entry.
            if (type == 3) {
                entry("cType", "3", "cTitle", "Trip", "dSRDate", today.plusDays(4).toString(), "dDESCDate", today.plusDays(4).toString());
                shadowOf(main).receiveResult(add, Activity.RESULT_OK, null);
            }
        }
        assertTrue(waitUntil(() -> list(main).getAdapter().getCount() == 1));
        assertEquals("Trip", text(row(main, 0), R.id.txt_listmaincalendarview_title));
    }

    @Test
    public void launchExtrasAndRowTapsOpenTheEntry() throws Exception {
        String id = entry("cTitle", "Bob", "dSRDate", "1985" + today.plusDays(3).toString().substring(4), "dDESCDate", today.plusDays(3).toString());
        // The srzsshow_ value carries the entry's autoid; the screen opens CalendarShow at once
        // with its title and the day count, 3 for an entry three days away.
        CalendarviewMain main = launch("3", "srzsshow_" + id, null);
        Intent show = shadowOf(main).getNextStartedActivity();
        assertEquals(CalendarShow.class.getName(), show.getComponent().getClassName());
        assertEquals(id, show.getStringExtra("c_go_id"));
        assertEquals("Bob", show.getStringExtra("c_go_title"));
        assertEquals("3", show.getStringExtra("c_go_day"));

        assertTrue(waitUntil(() -> list(main).getAdapter().getCount() == 1));
        row(main, 0).performClick();
        // A row tap starts the entry screen for a result, so a return can trigger a reload.
        assertEquals(id, shadowOf(main).getNextStartedActivityForResult().intent.getStringExtra("c_go_id"));

        launch("3", "add", null);
        // The add value opens the same three-item type menu as the add button.
        assertEquals(3, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
        assertEquals(UserMain.class.getName(), shadowOf(launch("3", "usermain", null)).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void longPressDeletesTheEntryEverywhereAndRefreshesTheWidget() throws Exception {
        app.c_pub_cur_user = "m7user";
        // A linked entry with a reminder set, so one alarm is scheduled on load; the server keys
        // both of its stores by user and link id joined with a bar.
        String id = entry("cUserno", "m7user", "cLinkID", "m7user_1", "dSRDate", today.plusDays(7).toString(), "dDESCDate", today.plusDays(7).toString(),
                "cTXSet", "3", "cTxTime", "09:30", "cTSYear", "2000");
        // A notification row pointing at the entry through cLMID, expected to be removed along
        // with it.
        db().execSQL("INSERT INTO wyx_notification (cLM,cLMID,cName) VALUES ('1',?,'Alice')", new Object[]{id});
        srv.entries.put("m7user|m7user_1", new HashMap<String, String>());
        srv.reminders.put("m7user|m7user_1", new HashMap<String, String>());
        CalendarviewMain main = launch(null, null, null);
        assertTrue(waitUntil(() -> list(main).getAdapter().getCount() == 1));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());

        // The server does not know the user: its delete fails and the local entry stays.
        row(main, 0).performLongClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(waitUntil(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("Alice", column(id, "cTitle"));

        // With the account in place the same delete succeeds and removes the entry from the
        // database, the alarm, the notification table and both server stores.
        account("m7user", null);
        row(main, 0).performLongClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(waitUntil(() -> list(main).getAdapter().getCount() == 0));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(null, column(id, "cTitle"));
        assertEquals(0, alarms.getScheduledAlarms().size());
        Cursor c = db().rawQuery("SELECT * FROM wyx_notification", null);
        assertEquals(0, c.getCount());
        c.close();
        assertFalse(srv.entries.containsKey("m7user|m7user_1"));
        assertFalse(srv.reminders.containsKey("m7user|m7user_1"));
        // The widget refresh is a DATA_UPDATED broadcast addressed to this package only.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i ->
                "com.ixvevio.srzs.DATA_UPDATED".equals(i.getAction()) && app.getPackageName().equals(i.getPackage())));
    }

    @Test
    public void pastEntriesMoveToTheirNextOccurrence() throws Exception {
        LocalDate past = today.minusDays(10);
        // The lunar date of a day ten days past, used as a lunar birthday that has already gone by
        // this lunar year.
        com.nlf.calendar.Lunar gone = com.nlf.calendar.Solar.fromYmd(past.getYear(), past.getMonthValue(), past.getDayOfMonth()).getLunar();
        LocalDate soon = today.plusDays(5);
        com.nlf.calendar.Lunar ahead = com.nlf.calendar.Solar.fromYmd(soon.getYear(), soon.getMonthValue(), soon.getDayOfMonth()).getLunar();
        String solar = entry("cTitle", "Sun", "dSRDate", "1990" + past.toString().substring(4), "dDESCDate", past.toString());
        // Last moved more than a year ago: this year's date is still ahead.
        String solarOld = entry("cTitle", "Old", "dSRDate", "1990" + soon.toString().substring(4), "dDESCDate", soon.minusYears(1).toString());
        String lunar = entry("cTitle", "Moon", "dSRDate", "1990-04-10", "dSRNLDate", String.format("1990-%02d-%02d", gone.getMonth(), gone.getDay()),
                "cIsLunar", "1", "dDESCDate", past.toString());
        // A lunar date still ahead in the current lunar year is not skipped.
        String lunarAhead = entry("cTitle", "Moon2", "dSRDate", "1990-04-10", "dSRNLDate", String.format("1990-%02d-%02d", ahead.getMonth(), ahead.getDay()),
                "cIsLunar", "1", "dDESCDate", past.toString());
        String countdown = entry("cType", "3", "cTitle", "Since", "dSRDate", past.toString(), "dDESCDate", past.toString());
        CalendarviewMain main = launch(null, null, null);
        assertTrue(waitUntil(() -> list(main).getAdapter().getCount() == 5));
        // A solar birthday ten days past moves one year on.
        assertEquals(past.plusYears(1).toString(), column(solar, "dDESCDate"));
        assertEquals(soon.toString(), column(solarOld, "dDESCDate"));
        // A passed lunar birthday moves to the same lunar month and day in the next lunar year,
        // converted back to a solar date.
        assertEquals(com.nlf.calendar.Lunar.fromYmd(gone.getYear() + 1, gone.getMonth(), gone.getDay()).getSolar().toYmd(), column(lunar, "dDESCDate"));
        assertEquals(soon.toString(), column(lunarAhead, "dDESCDate"));
        // A countdown entry dated ten days ago is expected to read today plus ten.
        assertEquals(today.plusDays(10).toString(), column(countdown, "dDESCDate"));
    }

    // Each reminder names its own entry's type, not the nearest entry's.
    @Test
    public void remindersAreScheduledAsAlarmsWithTheirOwnTypeWord() throws Exception {
        LocalDate wed = today.plusDays(6);
        // This entry has the default cTXSet of -1 and no reminder, so only one alarm is expected.
        entry("cTitle", "Alice", "dSRDate", today.plusDays(2).toString(), "dDESCDate", today.plusDays(2).toString());
        String id = entry("cType", "2", "cTitle", "Wedding", "dSRDate", wed.minusYears(5).toString(), "dDESCDate", wed.toString(),
                "cTXSet", "3", "cTxTime", "09:30", "cTSYear", "2000");
        CalendarviewMain main = launch(null, null, null);
        assertTrue(waitUntil(() -> list(main).getAdapter().getCount() == 2));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        // cTXSet 3 on an anniversary six days away schedules the alarm three days before it, at
        // the stored time 09:30.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(today.plusDays(3) + " 09:30").getTime(), alarm.triggerAtTime);
        // The alarm's pending intent carries the notification as a string extra, parsed back into
        // a NotifyObject.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("TIMER_ACTION", fired.getAction());
        NotifyObject n = NotifyObject.from(fired.getStringExtra("KEY_NOTIFY"));
        assertEquals("纪念日提醒", n.title);
        assertEquals("Wedding", n.subText);
        assertTrue(n.content, n.content.endsWith("纪念日"));
        // Scheduling also rewrites cTSYear from 2000 to the year of the anniversary's next date.
        assertEquals(String.valueOf(wed.getYear()), column(id, "cTSYear"));
    }

    @Test
    public void tabsAlmanacPromoAndShare() throws Exception {
        CalendarviewMain main = launch(null, null, null);
        int[] tabs = {R.id.lay_calendarview_foot_jjr, R.id.lay_calendarview_foot_qj, R.id.lay_calendarview_foot_fx, R.id.lay_calendarview_foot_my};
        Class<?>[] screens = {Calendarholiday.class, DzqjView.class, FindView.class, UserMain.class};
        for (int i = 0; i < tabs.length; i++) {
            // Each footer tab starts its own screen; click returns the intent started.
            assertEquals(screens[i].getName(), click(main, tabs[i]).getComponent().getClassName());
        }
        // The almanac entry shows only once the server's config has loaded.
        assertTrue(waitUntil(main.findViewById(R.id.ray_calendarview_cal)::isShown));
        Intent good = click(main, R.id.ray_calendarview_cal);
        assertEquals(GoodCalView.class.getName(), good.getComponent().getClassName());
        assertEquals(1, good.getIntExtra("c_in_lb", 0));
        assertEquals("吉日日历", good.getStringExtra("c_in_title"));
        // Promotion flag "1": the picture opens its link in webmain.
        Intent web = click(main, R.id.img_calendarview_tzpic_a);
        assertEquals(webmain.class.getName(), web.getComponent().getClassName());
        assertEquals(app.c_cur_tz_azurl_a, web.getStringExtra("c_cur_url"));
        // Share the app: the share panel (no target app installed here).
        main.findViewById(R.id.ray_calendarview_share).performClick();
        // Item 2 of the share panel names a target app that is not installed under Robolectric, so
        // the failure toast shows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("分享失败！您手机上可能没有安装，无法分享。", ShadowToast.getTextOfLatestToast());
    }

    // Deep links
    @Test
    public void deepLinksOpenSearchAndInvitation() throws Exception {
        // c_lb=1 is a search link: the screen starts ListmainSou with the tag, type, sort and
        // c_soulana value as extras, plus c_in_fs set to 2.
        CalendarviewMain main = launch(null, null, Uri.parse("srzs://link?c_lb=1&c_soutag=婚礼&c_soutype=1&c_sousort=2&c_soulana=1"));
        Intent sou = shadowOf(main).getNextStartedActivity();
        assertEquals(ListmainSou.class.getName(), sou.getComponent().getClassName());
        assertEquals("婚礼", sou.getStringExtra("c_in_tag"));
        assertEquals("1", sou.getStringExtra("c_in_type"));
        assertEquals("2", sou.getStringExtra("c_in_sort"));
        assertEquals("1", sou.getStringExtra("c_in_lana"));
        assertEquals(2, sou.getIntExtra("c_in_fs", 0));

        while (shadowOf(main).getNextStartedActivity() != null) ;
        CalendarviewMain inv = launch(null, null, Uri.parse("srzs://link?c_lb=10&c_souid=1002"));
        Intent[] edit = new Intent[1];
        // The invitation editor starts only after a background load, hence the wait; the
        // one-element array lets the lambda hand back the intent it took.
        assertTrue(waitUntil(() -> (edit[0] = shadowOf(inv).getNextStartedActivity()) != null));
        assertEquals(webeditmain.class.getName(), edit[0].getComponent().getClassName());
        assertEquals("1002", edit[0].getStringExtra("c_go_hlid"));
        // c_lb=10 with c_souid=1002 opens webeditmain with that id and a page URL ending in the id
        // followed by a fixed suffix.
        assertTrue(edit[0].getStringExtra("c_cur_url").endsWith("/v/hlqj1002ab"));
    }
}
