/*
 * Robolectric tests drive the entry screens CalendarAdd, CalendarShow and CalendarShare through
 * their views and dialogs. They then check what landed in the app's SQLite tables, in the srv
 * object's entries and reminders maps, in scheduled alarms, in toasts and in started intents.
 * Helpers build the launching intents, walk the view tree to find dialog widgets by type or text,
 * fill date and list pickers, and read the first row of a query as strings. save waits for the add
 * screen to finish with RESULT_OK before any table is read. Expected dates are computed from today
 * with the lunar calendar library, so the checks hold in any year.
 */
package com.ixvevio.srzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.nlf.calendar.Solar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** Adding, editing, showing and sharing an entry. */
public class EntriesTest extends AppTest {
    /**
     * Uses a fixed US locale so digits never vary with the device default, and the same yyyy-MM-dd
     * shape as the stored dates, so comparing two such strings orders them by date.
     */
    static final SimpleDateFormat YMD = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /** CalendarAdd as the main screen's add menu (c_go_id "") or CalendarShow's edit (an autoid) start it. */
    CalendarAdd openAdd(int type, String id) {
        Intent intent = new Intent(app, CalendarAdd.class);
        // An empty text extra; only the type and the id decide between add and edit in these
        // tests.
        intent.putExtra("c_go_txt", "");
        intent.putExtra("c_go_type", type);
        intent.putExtra("c_go_id", id);
        // setup() runs create, start and resume, so an edit has loaded its row before the test
        // reads or changes any view.
        return Robolectric.buildActivity(CalendarAdd.class, intent).setup().get();
    }

    /**
     * Collects the view and all its descendants depth-first, parent before children, in child
     * order; pickDate relies on this order to meet the year, month and day pickers in that
     * sequence.
     */
    static List<View> views(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    /**
     * Returns the first TextView, buttons included since they extend it, whose text matches
     * exactly, or null; a null makes the caller's performClick throw and so fails the test.
     */
    static View byText(View root, String text) {
        for (View v : views(root, new ArrayList<View>())) {
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        }
        return null;
    }

    /** Clicks the date field and picks y-m-d (lunar when asked) in the DateDayDialog it opens, then OK. */
    void pickDate(Activity a, boolean lunar, int y, int m, int d) {
        // When the date field is hidden, the lunar hint view is clicked instead, and either one is
        // expected to open the date dialog.
        View field = a.findViewById(R.id.edt_calendaradd_srdate);
        (field.isShown() ? field : a.findViewById(R.id.txt_calendaradd_datenlhint)).performClick();
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Switching to lunar comes before setting numbers, so the pickers take lunar values rather
        // than being reset by the switch.
        if (lunar) byText(root, "农历").performClick();
        int[] value = {y, m, d};
        int i = 0;
        // Only the first three NumberPickers are filled, as year, month and day; any later picker
        // is skipped by the i < 3 test.
        for (View v : views(root, new ArrayList<View>())) {
            if (v instanceof NumberPicker && i < 3) {
                NumberPicker np = (NumberPicker) v;
                np.setValue(value[i++]);
                // NumberPicker.setValue does not notify the listener, so the listener is called by
                // hand to let the dialog record the new value.
                shadowOf(np).getOnValueChangeListener().onValueChange(np, 0, np.getValue());
            }
        }
        // The OK button is found by its string resource, which keeps the lookup independent of its
        // view id.
        byText(root, app.getString(R.string.queding_btn)).performClick();
    }

    static void set(Activity a, int viewId, String value) {
        ((TextView) a.findViewById(viewId)).setText(value);
    }

    /** Picks an item of the list dialog that the view opens. */
    static void pickItem(Activity a, int viewId, int item) {
        // clickOnItem takes a zero-based index into the item list of the alert dialog the click
        // just opened.
        a.findViewById(viewId).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /**
     * Reads only the first row; each column goes through getString, so numbers come back as text,
     * e.g. count(*) as "1", and no row gives null.
     */
    String[] row(String sql, String... args) {
        Cursor c = app.pub_mOpenHelper.getReadableDatabase().rawQuery(sql, args);
        try {
            if (!c.moveToFirst()) return null;
            String[] r = new String[c.getColumnCount()];
            for (int i = 0; i < r.length; i++) r[i] = c.getString(i);
            return r;
        } finally {
            // Closing in finally also covers the early return when the query finds nothing.
            c.close();
        }
    }

    /**
     * The click alone does not end the screen at once, so waitUntil polls isFinishing before the
     * result code and the tables are checked.
     */
    void save(CalendarAdd a) throws Exception {
        a.findViewById(R.id.ray_calendaradd_save).performClick();
        assertTrue(waitUntil(a::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    /** The next occurrence from today of a solar month-day (lunar when asked), as "yyyy-MM-dd". */
    static String next(boolean lunar, int m, int d) {
        // Loops from the current year upward and returns the first converted date on or after
        // today. For example, if today were 2025-09-01, solar 6-1 gives 2025-06-01, which is
        // earlier, so 2026-06-01 is returned.
        String today = YMD.format(new java.util.Date());
        for (int y = Calendar.getInstance().get(Calendar.YEAR); ; y++) {
            // A lunar month-day is mapped to a different solar date each year, which is why every
            // year is converted afresh.
            Solar s = lunar ? com.nlf.calendar.Lunar.fromYmd(y, m, d).getSolar() : Solar.fromYmd(y, m, d);
            String t = s.toYmd();
            if (t.compareTo(today) >= 0) return t;
        }
    }

    @Test
    public void addEachTypeFromTheAddMenu() throws Exception {
        // A registered and logged-in user: the entry is synced to the server.
        assertEquals(0, app.userregdata("tester", "secret", "Tester", "", "", "", "", "男", "", "", "", "", "", "1"));
        // An empty file is enough here: the test only checks that its path is stored.
        File pic = new File(app.getFilesDir(), "Face.jpg");
        new FileOutputStream(pic).close();

        // A lunar birthday of a woman, with relation, reminder on the day at 09:30 and a photo.
        CalendarAdd a = openAdd(1, "");
        // Type 1 with an empty id puts the screen in add mode for a birthday.
        assertEquals("添加 生日", text(a, R.id.txt_calendaradd_title));
        set(a, R.id.edt_calendaradd_xm, "Mother");
        ((RadioButton) a.findViewById(R.id.rdo_calendaradd_female)).setChecked(true);
        pickDate(a, true, 1960, 8, 15);
        // The solar field shows the conversion of the lunar pick, lunar 1960-8-15 being solar
        // 1960-10-05.
        assertEquals("1960-10-05", text(a, R.id.edt_calendaradd_srdate));
        assertEquals("农历 一九六〇年八月十五", text(a, R.id.txt_calendaradd_datenlhint));
        // Relation item 2 is stored in cGXSM as 母亲, and reminder item 0 as cTXSet "0".
        pickItem(a, R.id.img_calendaradd_gxsmsel, 2);
        pickItem(a, R.id.img_calendaradd_txsel, 0);
        a.findViewById(R.id.edt_calendaradd_txtime).performClick();
        // Without WeChat a hint comes first, then the time picker.
        assertEquals(app.getString(R.string.sr_txtimesm), dialogText());
        // Confirming the hint opens the time picker, which then becomes the latest alert dialog
        // scanned below.
        press(DialogInterface.BUTTON_POSITIVE);
        for (View v : views(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), new ArrayList<View>())) {
            if (v instanceof TimePicker) {
                ((TimePicker) v).setHour(9);
                ((TimePicker) v).setMinute(30);
            }
        }
        press(DialogInterface.BUTTON_POSITIVE);
        a.findViewById(R.id.img_calendaradd_userpic).performClick();
        Intent picked = new Intent().putStringArrayListExtra("select_result", new ArrayList<String>(List.of(pic.getPath())));
        // The photo click starts a picker for a result; the test answers that request with the
        // file path under "select_result".
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        save(a);
        String next = next(true, 8, 15);
        String[] r = row("SELECT autoid,cType,cTitle,cSex,dSRDate,dSRNLDate,cIsLunar,dDESCDate,cGXSM,cTXSet,cTxTime,cPic,cLinkID"
                + " FROM wyx_srtxlist WHERE cTitle='Mother'");
        // subList(1, 12) drops autoid and cLinkID and compares cType through cPic in query order;
        // cIsLunar is "1" and dDESCDate is the next lunar occurrence.
        assertEquals(List.of("1", "Mother", "女", "1960-10-05", "1960-08-15", "1", next, "母亲", "0", "09:30", pic.getPath()),
                List.of(r).subList(1, 12));
        // The reminder row points back to the entry through cLM '1' and cLMID equal to its autoid,
        // at the next date plus the chosen time.
        assertEquals(next + " 09:30:00", row("SELECT cTXDate FROM wyx_notification WHERE cLM='1' AND cLMID=?", r[0])[0]);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        // The expected trigger is parsed in the default time zone, as is the time the alarm was
        // set for.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(next + " 09:30").getTime(), alarm.triggerAtTime);
        // Server entries are keyed by user name, a bar and the entry's cLinkID, and carry the sex
        // and lunar date.
        assertEquals("女", srv.entries.get("tester|" + r[12]).get("c_sex"));
        assertEquals("1960-08-15", srv.entries.get("tester|" + r[12]).get("c_nldate"));
        assertNotNull(srv.reminders.get("tester|" + r[12]));

        // An anniversary whose name is its picked kind, on a solar date, without reminder.
        a = openAdd(2, "");
        // Picking kind 0 makes the name 结婚纪念日, which is why the row is looked up by that title.
        pickItem(a, R.id.img_calendaradd_xmsel, 0);
        pickDate(a, false, 2015, 6, 1);
        save(a);
        r = row("SELECT cType,dSRDate,dSRNLDate,cIsLunar,dDESCDate,cTXSet,autoid FROM wyx_srtxlist WHERE cTitle='结婚纪念日'");
        // For a solar pick both date columns hold the same date; with no reminder chosen cTXSet is
        // "-1", and no notification row exists.
        assertEquals(List.of("2", "2015-06-01", "2015-06-01", "0", next(false, 6, 1), "-1"), List.of(r).subList(0, 6));
        assertNull(row("SELECT * FROM wyx_notification WHERE cLMID=?", r[6]));

        // A countdown may lie ahead: its date is its next occurrence.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 40);
        a = openAdd(3, "");
        set(a, R.id.edt_calendaradd_xm, "Trip");
        // Calendar.MONTH counts from zero, so one is added to give the picker a calendar month.
        pickDate(a, false, c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE));
        save(a);
        // A future countdown keeps the picked date itself as dDESCDate instead of moving it by a
        // year.
        assertEquals(List.of("3", YMD.format(c.getTime())), List.of(row("SELECT cType,dDESCDate FROM wyx_srtxlist WHERE cTitle='Trip'")));
        // One server entry per save in this test, three in all.
        assertEquals(3, srv.entries.size());
    }

    @Test
    public void refusesAnEmptyNameOrDateAndADateAhead() throws Exception {
        CalendarAdd a = openAdd(1, "");
        // Saving with neither name nor date gives the same toast as saving with a name but no
        // date.
        a.findViewById(R.id.ray_calendaradd_save).performClick();
        assertEquals(app.getString(R.string.sr_srxxnr), ShadowToast.getTextOfLatestToast());
        set(a, R.id.edt_calendaradd_xm, "Baby");
        ShadowToast.reset();
        a.findViewById(R.id.ray_calendaradd_save).performClick();
        assertEquals(app.getString(R.string.sr_srxxnr), ShadowToast.getTextOfLatestToast());
        // A lunar date whose solar day lies ahead, though its lunar numbers are before today.
        Calendar c = Calendar.getInstance();
        com.nlf.calendar.Lunar l;
        // Stepping forward at least once keeps the solar date in the future; the loop stops at the
        // first non-negative lunar month, since the library marks a leap month negative.
        do {
            c.add(Calendar.DATE, 5);
            l = Solar.fromDate(c.getTime()).getLunar();
        } while (l.getMonth() < 0);
        pickDate(a, true, l.getYear(), l.getMonth(), l.getDay());
        // The future date is refused at the dialog: a toast, the dialog still open, the field
        // still empty and no row written.
        assertEquals(app.getString(R.string.sr_addrqht), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", text(a, R.id.edt_calendaradd_srdate));
        assertFalse(a.isFinishing());
        assertNull(row("SELECT * FROM wyx_srtxlist"));
    }

    /** Clicks the shown date field, switches its dialog to lunar and presses OK. */
    void toLunar(Activity a) {
        View field = a.findViewById(R.id.edt_calendaradd_srdate);
        field.performClick();
        // No numbers are changed; the dialog keeps the field's date, or today when empty, and only
        // its mode switches to lunar.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        byText(root, "农历").performClick();
        byText(root, app.getString(R.string.queding_btn)).performClick();
    }

    @Test
    public void aLeapMonthStaysAndALunarBirthdayTodayIsRemindedBeforeItsNextLunarYear() throws Exception {
        // 2023-04-01 lies in the leap second month of 2023.
        CalendarAdd a = openAdd(1, "");
        pickDate(a, false, 2023, 4, 1);
        toLunar(a);
        // The solar date is unchanged and the lunar field shows month 2 day 11, so the leap second
        // month is not turned into the regular second month, which lies on another solar date.
        assertEquals("2023-04-01", text(a, R.id.edt_calendaradd_srdate));
        assertEquals("2023-02-11", text(a, R.id.txt_calendaradd_srnldate));

        // The dialog starts at today; seven days' notice.
        a = openAdd(1, "");
        set(a, R.id.edt_calendaradd_xm, "Today");
        toLunar(a);
        // Reminder item 4 gives seven days' notice.
        pickItem(a, R.id.img_calendaradd_txsel, 4);
        save(a);
        String[] r = row("SELECT autoid FROM wyx_srtxlist WHERE cTitle='Today'");
        Calendar c = Calendar.getInstance();
        // DateFormat.parse reads from the start and ignores what follows, so the time part of
        // cTXDate is dropped.
        c.setTime(YMD.parse(row("SELECT cTXDate FROM wyx_notification WHERE cLMID=?", r[0])[0]));
        // Adding the seven days of notice back gives the birthday the reminder is for.
        c.add(Calendar.DATE, 7);
        com.nlf.calendar.Lunar today = Solar.fromDate(new java.util.Date()).getLunar(), due = Solar.fromCalendar(c).getLunar();
        // The due date's lunar month and day equal today's in the next lunar year; Math.abs
        // removes the leap sign so a leap month compares as its plain number.
        assertEquals(List.of(today.getYear() + 1, Math.abs(today.getMonth()), today.getDay()),
                List.of(due.getYear(), Math.abs(due.getMonth()), due.getDay()));
    }

    @Test
    public void editLoadsTheRowAndSavesItBack() throws Exception {
        // The returned id of the inserted row is passed to openAdd as c_go_id, which puts the
        // screen in edit mode.
        String id = entry("cWXUnionID", "", "cLinkID", "_1", "cTitle", "Anna", "cSex", "女", "dSRDate", "1990-04-20", "dSRNLDate", "1990-04-20",
                "dDESCDate", "2027-04-20", "cSRTime", "06:10", "cMob", "13800000000", "cTXSet", "7", "cTxTime", "08:00", "cDate", "",
                "cModiDate", "", "cRemark", "cake");
        CalendarAdd a = openAdd(1, id);
        assertEquals("编辑 生日", text(a, R.id.txt_calendaradd_title));
        assertEquals("1990-04-20", text(a, R.id.edt_calendaradd_srdate));
        // cTXSet "7" is shown as seven days ahead.
        assertEquals("提前7天", text(a, R.id.edt_calendaradd_txdate));
        assertTrue(((RadioButton) a.findViewById(R.id.rdo_calendaradd_female)).isChecked());
        set(a, R.id.edt_calendaradd_remark, "flowers");
        save(a);
        // count(*) of "1" shows the edit updated the row instead of adding a second one.
        assertEquals(List.of("1", "Anna", "女", "1990-04-20", "7", "08:00", "flowers"),
                List.of(row("SELECT count(*),cTitle,cSex,dSRDate,cTXSet,cTxTime,cRemark FROM wyx_srtxlist")));
    }

    @Test
    public void reminderHelpersOpenTheirTargets() throws Exception {
        // Setting the manufacturer selects the vendor-specific target that the notification
        // settings link opens.
        org.robolectric.shadows.ShadowBuild.setManufacturer("samsung");
        CalendarAdd a = openAdd(1, "");
        assertEquals("com.samsung.android.sm_cn", click(a, R.id.txt_calendaradd_tzset).getComponent().getPackageName());
        Intent battery = click(a, R.id.txt_calendaradd_dcset);
        assertEquals(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.getAction());
        // The battery request carries this app's package as a package: URI.
        assertEquals("package:com.ixvevio.srzs", battery.getDataString());
        // The suffix shared by every help URL; user= is empty in this test.
        String query = "&c_app=a" + app.getString(R.string.name_lm) + "&user=";
        assertEquals(app.c_pub_webdomain_m + "/help/srzs.php?c_fs=1" + query, click(a, R.id.txt_calendaradd_txhelp).getStringExtra("c_cur_url"));
        Intent help = click(a, R.id.txt_calendaradd_mobszhelp);
        assertEquals(coopwebmain.class.getName(), help.getComponent().getClassName());
        assertEquals(app.c_pub_webdomain_m + "/help/aztssz.php?c_w=" + com.ixvevio.srzs.tools.ChkMobRom.getName() + query,
                help.getStringExtra("c_cur_url"));
        // Without WeChat: the official account cannot open, and the lead goes by the phone's notifications.
        a.findViewById(R.id.txt_calendaradd_wxgzh).performClick();
        assertEquals("对不起，您手机上没有安装微信，无法打开小程序！", ShadowToast.getTextOfLatestToast());
        // With notifications off, the reminder selector opens the app's notification settings
        // instead of its list.
        shadowOf((android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS, click(a, R.id.img_calendaradd_txsel).getAction());
    }

    static <T extends Activity> T launch(Class<T> screen) {
        // Every launched screen gets the same extras, whose this-date is 2027-04-20.
        return Robolectric.buildActivity(screen, entry(screen, "2027-04-20")).setup().get();
    }

    /** The WebView stand-in keeps no frame of its own: it gets the one its parent laid out, to be drawn. */
    static void frame(View web) {
        ShadowLooper.idleMainLooper();
        // Only mRight and mBottom are set; mLeft and mTop stay zero, so width and height equal the
        // parent's and the view has a size to draw.
        ReflectionHelpers.setField(web, "mRight", ((View) web.getParent()).getWidth());
        ReflectionHelpers.setField(web, "mBottom", ((View) web.getParent()).getHeight());
    }

    /** An entry's extras as the main screen's list sends them to CalendarShow. */
    static Intent entry(Class<?> screen, String thisdate) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        String[] kv = {"c_go_id", "7", "c_go_webid", "_7", "c_go_lb", "1", "c_go_title", "Anna", "c_go_sex", "男", "c_go_pic", "",
                "c_go_srdate", "1990-04-20", "c_go_nldate", "", "c_go_thisdate", thisdate, "c_go_srtime", "", "c_go_mob", "13800000000",
                "c_go_txset", "7", "c_go_txtime", "", "c_go_rwgx", "朋友", "c_go_isnl", "0", "c_go_flag", "0", "c_go_remark", "cake",
                "c_go_day", "125", "c_go_dayhint", "后过生日"};
        // Keys sit at even indexes and each value follows its key.
        for (int i = 0; i < kv.length; i += 2) intent.putExtra(kv[i], kv[i + 1]);
        return intent;
    }

    @Test
    public void showsSignAnimalAgeDaysLunarAndARunningCount() throws Exception {
        CalendarShow a = launch(CalendarShow.class);
        // The age counts the birth year as one, e.g. 37 in 2026 for a 1990 birth.
        int age = Calendar.getInstance().get(Calendar.YEAR) - 1990 + 1;
        // 04-20 is the first day of 金牛座 (4月20日 - 5月20日).
        assertEquals("1990-04-20·金牛座\n生肖：马　" + age + "岁", text(a, R.id.txt_calendarshow_content));
        assertEquals("125天", text(a, R.id.txt_calendarshow_day));
        // The this-date is shown with its lunar day and weekday.
        assertEquals("2027年4月20日　三月十四　星期二", text(a, R.id.txt_calendarshow_date));
        long since = YMD.parse("1990-04-20").getTime();
        // The running count fills in later, so the test waits for text before reading it.
        assertTrue(waitUntil(() -> text(a, R.id.txt_calendarshow_js_day).length() > 0));
        // Whole days since the birth date, by integer division of elapsed milliseconds by a day's
        // 86400000.
        assertEquals((System.currentTimeMillis() - since) / 86400000L + "", text(a, R.id.txt_calendarshow_js_day));
        // A lunar birthday's sign is its birth date's: lunar 1986-6-19 is 1986-07-25, its next date 2027-07-22.
        Intent lunar = entry(CalendarShow.class, "2027-07-22").putExtra("c_go_isnl", "1").putExtra("c_go_srdate", "1986-07-25").putExtra("c_go_nldate", "1986-06-19");
        // Taken from the next date 2027-07-22, the sign would be 巨蟹座, since 狮子座 starts on 07-23;
        // 狮子座 shows it comes from the solar birth date 1986-07-25.
        assertTrue(text(Robolectric.buildActivity(CalendarShow.class, lunar).setup().get(), R.id.txt_calendarshow_content).contains("\n狮子座·"));
    }

    @Test
    public void signFollowsTheShownRangesOnBoundaryDays() throws Exception {
        // Thirteen names with 魔羯座 at both ends, so signs[i + 1] is the sign starting on starts[i]
        // and signs[i] the one ending the day before.
        String[] signs = {"魔羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "魔羯座"};
        String[] starts = {"01-20", "02-19", "03-21", "04-20", "05-21", "06-22", "07-23", "08-23", "09-23", "10-24", "11-23", "12-22"};
        Calendar c = Calendar.getInstance();
        for (int i = 0; i < starts.length; i++) {
            c.setTime(YMD.parse("2027-" + starts[i]));
            // Each start day is checked first, then the day before; e.g. 2027-01-20 must show 水瓶座
            // and 2027-01-19 魔羯座. Only the this-date varies between runs.
            for (String sign : new String[]{signs[i + 1], signs[i]}) {
                org.robolectric.android.controller.ActivityController<CalendarShow> show =
                        Robolectric.buildActivity(CalendarShow.class, entry(CalendarShow.class, YMD.format(c.getTime()))).setup();
                assertTrue(YMD.format(c.getTime()), text(show.get(), R.id.txt_calendarshow_content).contains("·" + sign + "\n"));
                // Each screen is destroyed before the next one is built for the following day.
                show.destroy();
                c.add(Calendar.DATE, -1);
            }
        }
    }

    @Test
    public void buttonsOpenTheirTargets() throws Exception {
        app.readwebauyousetdatatoxml(app.readwebauyousetdata());
        CalendarShow a = launch(CalendarShow.class);
        Intent share = click(a, R.id.ray_calendarshow_share);
        assertEquals(CalendarShare.class.getName(), share.getComponent().getClassName());
        assertEquals("2027-04-20", share.getStringExtra("c_go_thisdate"));
        Intent sms = click(a, R.id.txt_calendarshow_mob_fdx);
        assertEquals("smsto:13800000000", sms.getDataString());
        // The body joins the name, the this-date in long form, a greeting and the remark.
        assertEquals("Anna您好，2027年4月20日是您的生日，祝您生日快乐！cake", sms.getStringExtra("sms_body"));
        String page = app.c_pub_webdomain_m + "/srzs/", query = "&c_app=a" + app.getString(R.string.name_lm) + "&user=";
        // Each row holds a view id, the screen it must start, the extra to read and that extra's
        // expected value.
        Object[][] targets = {
                {R.id.lay_calendarshow_srmm, coopwebmain.class, "c_cur_url", page + "srmm.php?c_date=4-20" + query},
                {R.id.lay_calendarshow_sxxj, coopwebmain.class, "c_cur_url", page + "sxxj.php?c_sx=&c_year=1990" + query},
                {R.id.lay_calendarshow_xzys, coopwebmain.class, "c_cur_url", page + "xzcx.php?c_date=2027-04-20" + query},
                {R.id.lay_calendarshow_lsjt, coopwebmain.class, "c_cur_url", page + "lsjt.php?c_date=4-20" + query},
                {R.id.lay_calendarshow_qjsrhk, ListmainHL.class, "c_in_tag", "4"},
                {R.id.lay_calendarshow_qjhb, ListmainQY.class, "c_in_xl", "835"},
                {R.id.lay_calendarshow_qjsrlp, ListmainHL.class, "c_in_tag", "6"},
                {R.id.lay_calendarshow_qjsrxcs, ListmainXcsList.class, "c_go_isadd", ""},
                {R.id.lay_calendarshow_qjsrsp, ListmainDZSP.class, "c_in_type", "22"}};
        for (Object[] t : targets) {
            // Each target must be visible before its click is checked.
            assertTrue(a.findViewById((Integer) t[0]).isShown());
            Intent next = click(a, (Integer) t[0]);
            assertEquals(((Class<?>) t[1]).getName(), next.getComponent().getClassName());
            assertEquals(t[3], next.getStringExtra((String) t[2]));
        }
        // Edit opens CalendarAdd on the entry; a saved edit closes the detail with RESULT_OK.
        a.findViewById(R.id.ray_calendarshow_edit).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult edit = shadowOf(a).getNextStartedActivityForResult();
        // The type comes from c_go_lb "1" and the id from c_go_id "7".
        assertEquals(List.of(CalendarAdd.class.getName(), 1, "7"), List.of(edit.intent.getComponent().getClassName(),
                edit.intent.getIntExtra("c_go_type", 0), edit.intent.getStringExtra("c_go_id")));
        // A RESULT_OK from the editor makes the detail finish with RESULT_OK too.
        shadowOf(a).receiveResult(edit.intent, Activity.RESULT_OK, null);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void shareCardBackgroundsSaveAndShare() throws Exception {
        app.readwebauyousetdatatoxml(app.readwebauyousetdata());
        CalendarShare a = launch(CalendarShare.class);
        assertEquals("Anna还有", text(a, R.id.txt_calendarshare_view_name));
        assertEquals("125", text(a, R.id.txt_calendarshare_view_day));
        assertEquals("2027年4月20日　三月十四　星期二\ncake", text(a, R.id.txt_calendarshare_view_content));
        WebView web = a.findViewById(R.id.web_calendarshare_view);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Finishing the page load makes the screen call the page's init script with the entry's
        // fields.
        client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals("javascript:objCard.init('1','Anna', '', '', '125', '2027/04/20', '', '80_80');", shadowOf(web).getLastLoadedUrl());
        // Preset backgrounds from the config, after the album tile.
        GridView grid = a.findViewById(R.id.gview_calendarshare_selbg);
        // Presets are the '@'-separated parts of c_srzs_share_sr, after one album tile at position
        // 0, so position 1 is the first preset.
        assertEquals(app.c_srzs_share_sr.split("@").length + 1, grid.getAdapter().getCount());
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.img_photocllistview).performClick();
        assertEquals("javascript:objCard.Bgimg('" + app.c_srzs_share_sr.split("@")[0] + "');", shadowOf(web).getLastLoadedUrl());
        // An own picture (its name has capitals) is handed to the page and served to it; as on a
        // device, no picture is decoded from a file that is not there.
        org.robolectric.shadows.ShadowBitmapFactory.setAllowInvalidImageData(false);
        File pic = new File(app.getFilesDir(), "DCIM_Card.jpg");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The storage permission is granted so the refresh click goes on to start the picture
        // picker.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.ray_calendarshare_refresh).performClick();
        Intent picked = new Intent().putStringArrayListExtra("select_result", new ArrayList<String>(List.of(pic.getPath())));
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        String url = "http://androidimg_" + pic.getPath();
        assertEquals("javascript:objCard.Bgimg('" + url + "');", shadowOf(web).getLastLoadedUrl());
        WebResourceResponse served = client.shouldInterceptRequest(web, request(url));
        assertEquals("image/jpg", served.getMimeType());
        assertTrue(served.getData().available() > 0);
        // Save: the card goes to the gallery through the MediaStore.
        frame(web);
        java.io.ByteArrayOutputStream gallery = new java.io.ByteArrayOutputStream();
        // The first image inserted into the MediaStore gets the URI ending in /1, so its bytes
        // land in the gallery stream.
        shadowOf(app.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), gallery);
        a.findViewById(R.id.btn_calendarshare_save).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        android.content.ContentValues saved = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
        // The saved name carries a 1 and the entry id 7, where the pre-Android-10 path below
        // writes a 0.
        assertEquals("_srzssharejt1_7.jpg", saved.getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        assertTrue(gallery.size() > 0);
        // Share offers its ways; without WeChat or the other apps each says so.
        a.findViewById(R.id.btn_calendarshare_share).performClick();
        ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The share menu lists the items of the send_share_item4 array in order.
        assertEquals(List.of(app.getResources().getStringArray(R.array.send_share_item4)), List.of(menu.getItems()));
        menu.clickOnItem(0);
        assertEquals("对不起，您手机上没有安装微信，无法分享！", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.btn_calendarshare_share).performClick();
        // Item 2 stands for an app that is not installed and gives the failure toast.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("分享失败！您手机上可能没有安装，无法分享。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void beforeAndroid10TheSavedCardFileGoesIntoTheMediaStore() throws Exception {
        CalendarShare a = launch(CalendarShare.class);
        frame(a.findViewById(R.id.web_calendarshare_view));
        // The DCIM folder must exist for the card file to be written there.
        new File(app.PUB_DCIM_PATH).mkdirs();
        int sdk = android.os.Build.VERSION.SDK_INT;
        // SDK_INT is forced to 28 so save takes its file-path branch; the finally restores it
        // because the static field outlives this test.
        ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", 28);
        try {
            a.findViewById(R.id.btn_calendarshare_save).performClick();
        } finally {
            ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The card file itself holds data, and the MediaStore insert below gets that file's name.
        assertTrue(new File(app.PUB_DCIM_PATH, "_srzssharejt0_7.jpg").length() > 0);
        // The file written, not its folder, is handed to the MediaStore.
        assertEquals("_srzssharejt0_7.jpg", shadowOf(app.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
    }
}
