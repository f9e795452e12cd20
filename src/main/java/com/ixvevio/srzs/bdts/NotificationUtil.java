/*
 * Turns reminder objects into scheduled alarms and into status-bar notifications, and clears both
 * again. notifyByAlarm gives each alarm a consecutive request code starting at 1 and saves the
 * highest code in shared preferences. clearAllNotifyMsg reads that saved code back to cancel every
 * alarm from 1 up to it, so the two methods must use the same preference file, key and action.
 * notifyByAlarmByReceiver shows one reminder right away through notifyMsg, which builds the
 * notification in a way that fits the device's API level.
 */
package com.ixvevio.srzs.bdts;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.ixvevio.srzs.CalendarviewMain;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 通知启播工具类
 */
public class NotificationUtil {
    private static final String TAG = "NotificationUtil";

    /**
     * Each alarm carries the reminder's type and its serialized form as extras; a null entry stops
     * the loop, so later entries in the map get no alarms.
     */
    public static void notifyByAlarm(Context context,Map<Integer, NotifyObject> notifyMap) {
        NotificationManager notifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Worked example: one reminder with no times and firstTime > 0, then one with three
        // positive times, gives alarm ids 1, 2, 3, 4, and 4 is saved as the maximum.
        int alarmId = 0;//顺延（累加）设置
        for (Integer key : notifyMap.keySet()) {
            if (!notifyMap.containsKey(key)) {
                break;
            }
            NotifyObject notify = notifyMap.get(key);
            if (notify == null) {
                break;
            }
            // With an empty times list, only firstTime is scheduled, and only if it is positive;
            // otherwise the reminder adds no alarm.
            if (notify.times.size() <= 0) {
                if (notify.firstTime > 0) {
                    try {
                        HashMap<String, Serializable> extras = new HashMap<String, Serializable>();
                        extras.put("KEY_NOTIFY_ID", notify.type);
                        extras.put("KEY_NOTIFY", NotifyObject.to(notify));
                        AlarmTimerUtil.setAlarmTimer(context, ++alarmId, notify.firstTime, "TIMER_ACTION", extras);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                continue;
            }
            // Non-positive timestamps are skipped without using up an id, so the ids stay
            // consecutive.
            for (long timeStamp : notify.times) {
                if (timeStamp > 0) {
                    try {
                        HashMap<String, Serializable> extras = new HashMap<String, Serializable>();
                        extras.put("KEY_NOTIFY_ID", notify.type);
                        extras.put("KEY_NOTIFY", NotifyObject.to(notify));
                        AlarmTimerUtil.setAlarmTimer(context, ++alarmId, timeStamp, "TIMER_ACTION", extras);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // The saved count is what clearAllNotifyMsg needs to find these alarms again; commit
        // writes it synchronously before returning.
        SharedPreferences sharedPreferences = context.getSharedPreferences("SHARE_PREFERENCE_NOTIFICATION", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("KEY_MAX_ALARM_ID", alarmId);
        editor.commit();
    }

    /**
     * The reminder's type is used as the notification id, so a second reminder with the same type
     * replaces the first on screen; the current time is passed so the time check in notifyMsg
     * passes.
     */
    public static void notifyByAlarmByReceiver(Context context,NotifyObject notifyObject) {
        if (context == null || notifyObject == null) {
            return;
        }
        NotificationManager notifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notifyMsg(context,notifyObject, notifyObject.type, System.currentTimeMillis(), notifyMgr);
    }

    /**
     * Does nothing when time is not positive, and returns early when context or notify is null.
     */
    private static void notifyMsg(Context context,NotifyObject notify, final int nid, final long time, NotificationManager mNotifyMgr) {
        if (context == null || notify == null) {
            return;
        }
        if (mNotifyMgr == null) mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (time <= 0) return;

        Intent mIntent = new Intent(context, CalendarviewMain.class);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        //putExtra([欲传递资料的名字], [欲传递的资料]);
        mIntent.putExtra(ConstantsWork.EXTRA_IN_TYPE, notify.param_type);
        mIntent.putExtra(ConstantsWork.EXTRA_IN_VALUE, notify.param_value);

        Notification notification = null;

        String mContentText = notify.content;
        // Every notification uses request code 1 with FLAG_UPDATE_CURRENT, so they share one
        // PendingIntent, and the extras from the latest call replace earlier ones.
        PendingIntent mPendingIntent = PendingIntent.getActivity(context, 1, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // API 26 and up needs a channel before posting; creating a channel that already exists is
        // harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
            NotificationChannel notificationChannel = new
                    NotificationChannel("my_channel_01", "notice", NotificationManager.IMPORTANCE_LOW);
            notificationChannel.enableLights(true);
            notificationChannel.setDescription("just show notice");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mNotifyMgr.createNotificationChannel(notificationChannel);
            Notification.Builder nb=new Notification.Builder(context,"my_channel_01");

            //点击后自动删除[setAutoCancel(true)]，否则常驻于状态栏
            nb.setAutoCancel(true)
                    .setContentIntent(mPendingIntent)
                    .setContentTitle(notify.title)
                    .setContentText(notify.content)
                    .setOngoing(false) //true，无法删除，常驻与状态栏
                    .setSmallIcon(notify.icon)
                    .setWhen(System.currentTimeMillis());
            if (notify.subText != null && notify.subText.trim().length() > 0) { //子标题
                nb.setSubText(notify.subText);
            }
            notification = nb.build();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NotificationCompat.Builder nb = new NotificationCompat.Builder(context);
            nb.setContentTitle(notify.title).setContentText(mContentText).setSmallIcon(notify.icon).setContentIntent(mPendingIntent).setAutoCancel(true).setOngoing(false).setWhen(System.currentTimeMillis());
            if (notify.subText != null && notify.subText.trim().length() > 0) { //子标题
                nb.setSubText(notify.subText);
            }
            notification = nb.build();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {// API 16~22
            Notification.Builder nb = new Notification.Builder(context);
            nb.setAutoCancel(true)
                    .setContentIntent(mPendingIntent)
                    .setContentTitle(notify.title)
                    .setContentText(notify.content)
                    .setOngoing(false) //true，无法删除，常驻与状态栏
                    .setSmallIcon(notify.icon)
                    .setWhen(System.currentTimeMillis());
            if (notify.subText != null && notify.subText.trim().length() > 0) { //子标题
                nb.setSubText(notify.subText);
            }
            notification = nb.build();
        }
        if (notification != null) {
            mNotifyMgr.notify(nid, notification);
        }
    }

    /**
     * Clears visible notifications and then cancels alarm ids 1 up to the saved maximum; with no
     * saved value the loop is skipped. Any failure is logged, not thrown.
     */
    public static void clearAllNotifyMsg(Context context) {
        try {
            NotificationManager notifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notifyMgr.cancelAll(); //清除所有通知栏通知

            SharedPreferences sharedPreferences = context.getSharedPreferences("SHARE_PREFERENCE_NOTIFICATION", Context.MODE_PRIVATE);
            int maxAlarmId = sharedPreferences.getInt("KEY_MAX_ALARM_ID", 0);

            //取消计时器ID
            for (int i = 1; i <= maxAlarmId; i++) {
                AlarmTimerUtil.cancelAlarmTimer(context, "TIMER_ACTION", i);
            }
            // Removing the key means a second call before new scheduling cancels nothing further.
            sharedPreferences.edit().remove("KEY_MAX_ALARM_ID").commit();
        } catch (Exception e) {
            Log.e(TAG, "取消通知失败", e);
        }
    }
}
