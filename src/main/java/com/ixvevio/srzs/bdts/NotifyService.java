package com.ixvevio.srzs.bdts;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * The service that AlarmTimerUtil's "TIMER_ACTION" alarms start: it shows the reminder that the
 * alarm carries in KEY_NOTIFY (NotifyObject.to) through NotificationUtil, then stops.
 */
public class NotifyService extends Service {
    private static final String TAG = "NotifyService";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getStringExtra("KEY_NOTIFY") != null) {
            try {
                NotificationUtil.notifyByAlarmByReceiver(this, NotifyObject.from(intent.getStringExtra("KEY_NOTIFY")));
            } catch (Exception e) {
                Log.e(TAG, "提醒读取失败", e);
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
