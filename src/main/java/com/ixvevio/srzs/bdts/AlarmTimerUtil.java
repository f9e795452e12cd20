/*
 * Schedules and cancels exact wake-up alarms that start a service in this app, each alarm
 * identified by its action string and integer request code, so a later cancel call with the same
 * action and id finds the alarm that setAlarmTimer registered.
 */
package com.ixvevio.srzs.bdts;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.io.Serializable;
import java.util.Map;

/**
 * 计时器回调工具类
 */
public class AlarmTimerUtil {

    /**
     * The time is wall-clock milliseconds (RTC_WAKEUP), and FLAG_UPDATE_CURRENT means a second
     * call with the same action and id replaces the stored extras instead of creating a second
     * PendingIntent.
     */
    public static void setAlarmTimer(Context mContext, int id, long time, String action, Map<String, Serializable> extras) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.setPackage(mContext.getPackageName());
        //通过Extras传参
        if (extras != null) {
            for (String key : extras.keySet()) {
                intent.putExtra(key, extras.get(key));
            }
        }

        PendingIntent sender = PendingIntent.getService(mContext, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

        // API 23 and up fires even in Doze, API 21–22 registers an alarm clock, API 19–20 sets an
        // exact alarm, and older versions use plain set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //精确计时器(空闲时执行)
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, sender);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //精确计时器
            am.setAlarmClock(new AlarmManager.AlarmClockInfo(time, sender), sender);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            am.setExact(AlarmManager.RTC_WAKEUP, time, sender);
        } else {
            am.set(AlarmManager.RTC_WAKEUP, time, sender);
        }
    }

    public static void cancelAlarmTimer(Context mContext, String action, int id) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.setPackage(mContext.getPackageName());
        // Only the action, the package and the request code have to match the scheduled
        // PendingIntent, so the extras are left out here.
        PendingIntent sender = PendingIntent.getService(mContext, id, intent, 0);
        AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);
    }
}
