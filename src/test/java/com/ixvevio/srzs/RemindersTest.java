/*
 * Robolectric tests that check reminder notifications, the home-screen list widget and the crash
 * screen, each driven the way the system would drive it. Reminder rows are either written straight
 * into the wyx_notification table or created as entries through AppTest, and their effects are
 * checked on the shadow NotificationManager and AlarmManager. Helpers replay what the platform
 * does outside the app: firing an alarm into the service the manifest names, tapping a
 * notification, and merging a list row's fill-in intent. ShadowWidgetHost keeps a static list that
 * is shared across tests, so the widget test clears it before asserting on it.
 */
package com.ixvevio.srzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Process;
import android.os.StrictMode;
import android.view.View;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.ixvevio.srzs.bdts.NotificationUtil;
import com.ixvevio.srzs.bdts.NotificationWork;
import com.ixvevio.srzs.bdts.NotifyObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Reminders, the home-screen widget and the crash screen. */
public class RemindersTest extends AppTest {
    /** The widget host's side of AppWidgetManager: records which lists were told their data changed. */
    @Implements(AppWidgetManager.class)
    public static class ShadowWidgetHost extends ShadowAppWidgetManager {
        /**
         * Static and never cleared here, so it keeps entries across tests until a test clears it.
         * Each entry is the ids array string followed by the view id, e.g. ids {5} with view v
         * gives "[5]" then v.
         */
        static final List<String> changed = new ArrayList<String>();

        /**
         * Replaces the real call, so no list is refreshed and only the record is kept; two calls
         * for the same list give two equal entries.
         */
        @Implementation
        protected void notifyAppWidgetViewDataChanged(int[] ids, int viewId) {
            changed.add(Arrays.toString(ids) + viewId);
        }
    }

    /**
     * Read once when the test object is built, so entry dates and the expected day counts come
     * from the same day.
     */
    private final LocalDate today = LocalDate.now();

    private SQLiteDatabase db() {
        return app.pub_mOpenHelper.getWritableDatabase();
    }

    /** An entry due in inDays days, with the reminder lead txset at 09:00. */
    private String entry(String title, int inDays, String txset) {
        // d is ISO YYYY-MM-DD; substring(4) keeps "-MM-DD", so dSRDate has the same month and day
        // in 1990 while dDESCDate holds the full due date. The returned value is used as the
        // entry's numeric id.
        String d = today.plusDays(inDays).toString();
        return entry("cTitle", title, "dSRDate", "1990" + d.substring(4), "dDESCDate", d, "cTXSet", txset, "cTxTime", "09:00", "cTSYear", "2000");
    }

    private void notification(String lm, String lmid, String name, String title, long at) {
        // cContent is the title plus "!", which the holiday check reads back as the notification
        // text; iNum starts at 0 and is expected to count posts.
        ContentValues v = new ContentValues();
        v.put("cLM", lm);
        v.put("cLMID", lmid);
        v.put("cName", name);
        v.put("cTitle", title);
        v.put("cContent", title + "!");
        v.put("iTXTime", at);
        v.put("iNum", 0);
        db().insert("wyx_notification", null, v);
    }

    private String column(String col, String where) {
        // The SQL is built by concatenation, so where must be a literal condition; the result is
        // the first row's first column, or null when no row matches, which is how deletion is
        // checked.
        Cursor c = db().rawQuery("SELECT " + col + " FROM wyx_notification WHERE " + where, null);
        String s = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return s;
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** What the system does when an alarm's service intent fires: resolve it in the manifest and start that service. */
    private void fireToService(ShadowAlarmManager.ScheduledAlarm alarm) throws Exception {
        // For a service intent the shadow only records the start, so the next lines resolve and
        // run the service as the system would.
        alarms().fireAlarm(alarm); // throws for an intent with neither package nor component
        Intent started = shadowOf(app).getNextStartedService();
        String service = app.getPackageManager().resolveService(started, 0).serviceInfo.name;
        // Runs onStartCommand synchronously (flags 0, startId 1), so its notification exists when
        // this returns.
        Robolectric.buildService(Class.forName(service).asSubclass(Service.class), started).create().startCommand(0, 1);
    }

    /** Taps a notification; returns the Activity it opened. */
    private Intent tap(Notification n) throws Exception {
        // Clears earlier starts so the next started activity is the one this tap launched.
        shadowOf(app).clearNextStartedActivities();
        n.contentIntent.send();
        Intent i = shadowOf(app).getNextStartedActivity();
        // Every notification tapped in these tests must open the main calendar screen.
        assertEquals(CalendarviewMain.class.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void notificationWorkPostsDueRowsMovesEntriesOnAYearAndDropsHolidays() throws Exception {
        // One minute in the past, so these rows are due; the third row is a day ahead and must be
        // left alone.
        long due = System.currentTimeMillis() - 60000;
        notification("1", "7", "Tom", "生日提醒", due);
        notification("2", "3", "春节", "节日提醒", due);
        notification("1", "8", "Ann", "later", System.currentTimeMillis() + 86400000L);

        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(NotificationWork.class).build();
        WorkManager.getInstance(app).enqueue(work);
        assertTrue(waitUntil(() -> WorkManager.getInstance(app).getWorkInfoById(work.getId()).get().getState() == WorkInfo.State.SUCCEEDED));

        // Only the two due rows are posted.
        assertEquals(2, notifications().size());
        // The birthday row is posted under id 7, its cLMID, while the holiday row's notification
        // is found under id 31.
        assertEquals("生日提醒", notifications().getNotification(7).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("节日提醒!", notifications().getNotification(31).extras.getString(Notification.EXTRA_TEXT));
        assertEquals("", tap(notifications().getNotification(7)).getStringExtra("c_in_type"));
        Calendar next = Calendar.getInstance();
        // The stored time drops milliseconds (due/1000*1000 turns 5,678 ms into 5,000) and then
        // moves one calendar year on.
        next.setTimeInMillis(due / 1000 * 1000);
        next.add(Calendar.YEAR, 1);
        assertEquals(String.valueOf(next.getTimeInMillis()), column("iTXTime", "cLMID='7'"));
        assertEquals("1", column("iNum", "cLMID='7'"));
        // The holiday row (cLM 2) is deleted after posting, so the query finds no row and returns
        // null.
        assertNull(column("cName", "cLM='2'"));
        assertEquals("0", column("iNum", "cLMID='8'"));
    }

    // The TIMER_ACTION alarm reaches NotifyService.
    @Test
    public void entryAlarmReachesTheServiceAndPostsTheNotification() throws Exception {
        // Due in three days with a three-day lead, so launching the app is expected to schedule
        // exactly one alarm for it.
        String id = entry("Tom", 3, "提前3天");
        Robolectric.buildActivity(CalendarviewMain.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        // Polled, since the alarm may be scheduled after setup returns.
        assertTrue(waitUntil(() -> alarms().getScheduledAlarms().size() == 1));
        fireToService(alarms().getScheduledAlarms().get(0));

        // The notification id is the entry id parsed as an int.
        Notification n = notifications().getNotification(Integer.parseInt(id));
        assertNotNull(n);
        assertEquals("Tom", n.extras.getString(Notification.EXTRA_SUB_TEXT));
        assertTrue(n.extras.getString(Notification.EXTRA_TITLE).endsWith("提醒"));
        Intent open = tap(n);
        // Unlike a widget row tap, this tap carries empty type and value extras.
        assertEquals("", open.getStringExtra("c_in_type"));
        assertEquals("", open.getStringExtra("c_in_value"));
    }

    // notifyByAlarm numbers the alarms 1..n, clearAllNotifyMsg cancels them and the notifications
    @Test
    public void notifyByAlarmSetsOneAlarmPerTimeAndClearAllCancelsThem() throws Exception {
        long now = System.currentTimeMillis();
        NotifyObject once = new NotifyObject(), twice = new NotifyObject();
        // type doubles as the notification id: "once" is later found under id 5.
        once.type = 5;
        once.title = "once";
        once.firstTime = now + 60000;
        once.icon = R.drawable.icon;
        twice.type = 6;
        twice.title = "twice";
        // Uses the times list instead of firstTime, so it gets one alarm per time.
        twice.times.addAll(Arrays.asList(now + 120000, now + 180000));
        twice.icon = R.drawable.icon;
        Map<Integer, NotifyObject> map = new LinkedHashMap<Integer, NotifyObject>();
        map.put(1, once);
        map.put(2, twice);
        NotificationUtil.notifyByAlarm(app, map);

        // One alarm for "once" plus two for "twice" gives 3, and the stored maximum alarm id is
        // also 3 because ids run 1..n.
        assertEquals(3, alarms().getScheduledAlarms().size());
        assertEquals(3, app.getSharedPreferences("SHARE_PREFERENCE_NOTIFICATION", 0).getInt("KEY_MAX_ALARM_ID", 0));
        // The earliest alarm is "once" at now+60000.
        fireToService(alarms().peekNextScheduledAlarm());
        assertEquals("once", notifications().getNotification(5).extras.getString(Notification.EXTRA_TITLE));

        NotificationUtil.clearAllNotifyMsg(app);
        assertEquals(0, alarms().getScheduledAlarms().size());
        assertEquals(0, notifications().size());
        // The key is removed, not reset to 0.
        assertFalse(app.getSharedPreferences("SHARE_PREFERENCE_NOTIFICATION", 0).contains("KEY_MAX_ALARM_ID"));
    }

    /** The fill-in intent that the factory put on a row (the host merges it into the list's template when the row is tapped). */
    private static Intent fillIn(RemoteViews row) {
        // Reads RemoteViews' private mActions by reflection. A SetOnClickResponse action holds a
        // response whose mFillIntent is the row's own intent. Rows without a click response give
        // null.
        for (Object action : (List<?>) ReflectionHelpers.getField(row, "mActions")) {
            if (action.getClass().getSimpleName().equals("SetOnClickResponse")) {
                return ReflectionHelpers.getField(ReflectionHelpers.getField(action, "mResponse"), "mFillIntent");
            }
        }
        return null;
    }

    // The widget listens for the DATA_UPDATED broadcast that the screens send.
    @Test
    @Config(shadows = ShadowWidgetHost.class)
    public void widgetListsTodaysCountAndEntriesOpensThemAndRefreshes() throws Exception {
        String tom = entry("Tom", 3, "提前3天");
        entry("Ann", 10, "提前1天");
        ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(app));
        // Rebuilds the views on every update, so getViewFor reflects the latest RemoteViews.
        host.setAlwaysRecreateViewsDuringUpdate(true);
        int widget = host.createWidget(SrzslistWidget.class, R.layout.srzslist_widget);
        View view = host.getViewFor(widget);
        ListView list = view.findViewById(R.id.list_srzslist_widget);

        // Three rows: a count row first, showing 1, then one row per entry in due order.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("1", text(list.getAdapter().getView(0, null, list), R.id.txt_listmainsrzrjhview_num));
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("Tom", text(first, R.id.txt_listmainsrzrjhview_title));
        // The date cell shows the days remaining, and the reminder icon is visible for an entry
        // with a lead.
        assertEquals("3天", text(first, R.id.txt_listmainsrzrjhview_date));
        assertEquals(View.VISIBLE, first.findViewById(R.id.txt_listmainsrzrjhview_txico).getVisibility());
        assertEquals("Ann", text(list.getAdapter().getView(2, null, list), R.id.txt_listmainsrzrjhview_title));

        // A separate factory is built only to get row 1's fill-in intent; onCreate must run before
        // getViewAt.
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.setupService(SrzsWidgetService.class)
                .onGetViewFactory(new Intent(app, SrzsWidgetService.class));
        factory.onCreate();
        ((PendingIntent) list.getTag()).send(app, 0, fillIn(factory.getViewAt(1)));
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(CalendarviewMain.class.getName(), open.getComponent().getClassName());
        // Entry taps carry type "3" and value "srzsshow_" plus the entry id.
        assertEquals("3", open.getStringExtra("c_in_type"));
        assertEquals("srzsshow_" + tom, open.getStringExtra("c_in_value"));

        view.findViewById(R.id.ray_srzslist_add).performClick();
        ShadowLooper.idleMainLooper();
        open = shadowOf(app).getNextStartedActivity();
        assertEquals(CalendarviewMain.class.getName(), open.getComponent().getClassName());
        assertEquals("add", open.getStringExtra("c_in_value"));

        // The expected record is the widget id in brackets followed by the list view id.
        String changed = "[" + widget + "]" + R.id.list_srzslist_widget;
        ShadowWidgetHost.changed.clear();
        // A refresh click and a DATA_UPDATED broadcast must each cause exactly one data-changed
        // call for the list.
        view.findViewById(R.id.ray_srzslist_refresh).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(changed), ShadowWidgetHost.changed);
        // setPackage makes the broadcast explicit to this app.
        app.sendBroadcast(new Intent("com.ixvevio.srzs.DATA_UPDATED").setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(changed, changed), ShadowWidgetHost.changed);
        entry("Kim", 5, "");
        factory.onDataSetChanged();
        // One more than the three rows before, so an entry with an empty lead is listed too.
        assertEquals(4, factory.getCount());
    }

    @Test
    public void crashOpensErrorHintThatSendsTheReportRestartsAndExits() throws Exception {
        // The error is uncaught on a background thread; join waits until the app's handling has
        // started ErrorHint.
        Thread crash = new Thread(() -> {
            throw new OutOfMemoryError("Failed to allocate a 4096 byte allocation");
        });
        crash.start();
        crash.join();
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(ErrorHint.class.getName(), shown.getComponent().getClassName());
        ErrorHint hint = Robolectric.buildActivity(ErrorHint.class, shown).setup().get();
        // Its penaltyDeath would end the test JVM when a cursor that an earlier test leaked is finalised.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);

        TextView txt = hint.findViewById(R.id.txt_errorhint_txt);
        View details = hint.findViewById(R.id.lay_errorhint_hint);
        // OutOfMemoryError maps to a memory message with a "+" prefix, and the details start
        // hidden.
        assertEquals("+内存溢出，可能是图片太大或图片操作过多造成，请重启APP试试！", txt.getText().toString());
        assertEquals(View.GONE, details.getVisibility());
        // Each click on the message toggles the details panel.
        txt.performClick();
        assertEquals(View.VISIBLE, details.getVisibility());
        assertTrue(text(details, R.id.txt_errorhint_hinttxt).contains("OutOfMemoryError"));
        // The details begin with a build version line and include the stack trace.
        assertTrue(text(details, R.id.txt_errorhint_hinttxt).startsWith("Build version: " + app.getString(R.string.version) + "\n"));
        txt.performClick();
        assertEquals(View.GONE, details.getVisibility());

        // Records how many messages the test server already holds, so the report is the first one
        // after that count.
        int before = srv.messages.size();
        hint.findViewById(R.id.btn_errorhint_yjfk).performClick();
        // Sending finishes off the main thread, so the test waits for the toast.
        assertTrue(waitUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("意见提交成功！我们会尽快处理查看，谢谢！", ShadowToast.getTextOfLatestToast());
        Map<String, String> report = srv.messages.get(before);
        // The report goes under category "10" and holds both the message and the trace.
        assertEquals("10", report.get("c_lb"));
        assertTrue(report.get("c_text").contains("内存溢出") && report.get("c_text").contains("OutOfMemoryError"));

        hint.findViewById(R.id.btn_errorhint_cq).performClick();
        // Restart schedules an alarm whose PendingIntent reopens the main screen, then kills the
        // process.
        Intent restart = shadowOf(alarms().peekNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(CalendarviewMain.class.getName(), restart.getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        File tmp = new File(app.PIC_TEMP_MYPATH, "a.jpg");
        tmp.getParentFile().mkdirs();
        assertTrue(tmp.createNewFile());
        // Exit deletes files under PIC_TEMP_MYPATH and finishes the activity.
        hint.findViewById(R.id.btn_errorhint_exit).performClick();
        assertFalse(tmp.exists());
        assertTrue(hint.isFinishing());
    }
}
