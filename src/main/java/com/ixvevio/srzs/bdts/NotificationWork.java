/*
 * Runs as a WorkManager background task that reads reminder rows from the local SQLite table and
 * posts one notification for each row due within the next 15 minutes. Rows whose cLM is "1" are
 * recurring: after notifying, their counter goes up and their reminder time moves forward one
 * year. Other rows are one-time: after notifying, they are deleted. Timestamps are stored as
 * millisecond strings and converted through "yyyy-MM-dd HH:mm:ss" text to add the year. Any
 * exception ends the pass quietly, and the worker still reports success.
 */
package com.ixvevio.srzs.bdts;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.ixvevio.srzs.CalendarviewMain;
import com.ixvevio.srzs.R;
import com.ixvevio.srzs.SQLiteHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

/**
 * 通知启播类
 */

public class NotificationWork extends Worker {
    private Context mContent;
    /**
     * Matches the recurring branch's cLM "1", so the yearly update only touches recurring rows.
     */
    private String c_cur_lm="1";

    public NotificationWork(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        mContent=context;
    }
    @Override
    public Result doWork() {
        readlocnotidata();
        return Result.success();
    }
    private void readlocnotidata() {
        SQLiteDatabase db=null;
        Cursor cursor=null;
        try {
            // The window is 15 × 60 × 1000 = 900000 ms ahead of now, and rows already overdue are
            // included too.
            String strSQL = "SELECT cLM,cLMID,cName,cTitle,cContent,iTXTime FROM wyx_notification where iTXTime <= "+(System.currentTimeMillis()+15*60*1000L);
            db=new SQLiteHelper(mContent).getWritableDatabase();
            cursor=db.rawQuery(strSQL,null);
            if(cursor.moveToFirst()){
                SimpleDateFormat sdc=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date now=new java.util.Date();
                sdc.format(now);
                // Gives each one-time row in this pass a distinct id suffix.
                int sL = 1;//通知id后缀序号
                do{
                    String cLM=cursor.getString(cursor.getColumnIndex("cLM"));
                    String cLMID=cursor.getString(cursor.getColumnIndex("cLMID"));
                    String cName=cursor.getString(cursor.getColumnIndex("cName"));
                    String cTitle=cursor.getString(cursor.getColumnIndex("cTitle"));
                    String cContent=cursor.getString(cursor.getColumnIndex("cContent"));
                    String itxtime=cursor.getString(cursor.getColumnIndex("iTXTime"));
                    // A null cLMID becomes "0" and a null time becomes "0", which stampToDate
                    // reads as the epoch.
                    if (cLMID==null){cLMID="0";}
                    if (itxtime==null){itxtime="0";}
                    if (cLM.equalsIgnoreCase("1")){
                        sendNotification(cTitle,cContent,Integer.valueOf(cLMID),"","");
                        if (cLMID.length() > 0) {
                            // Worked example: a stored time for 2 March 2024 09:00 is moved to 2
                            // March 2025 09:00 in milliseconds; if parsing fails, date2TimeStamp
                            // returns an empty string.
                            db.execSQL("UPDATE wyx_notification set iNum=iNum+1,iTXTime = "+date2TimeStamp(compare_yesr(stampToDate(itxtime),1),"yyyy-MM-dd HH:mm:ss",0)+" where cLM = ?  and cLMID = ?", new Object[]{c_cur_lm, cLMID});
                        }
                    }else {
                        // The id is built by joining strings, not by adding: cLMID "12" with
                        // suffix 1 becomes 121; a result that is not a valid int throws and stops
                        // the pass.
                        sendNotification(cTitle,cContent,Integer.valueOf(cLMID+sL),"","");
                        sL = sL+1;
                        if (cLMID.length() > 0) {
                            db.execSQL("Delete FROM wyx_notification where cLM = '2' and cLMID=? and cName=?", new Object[]{cLMID, cName});
                        }
                    }
                }while(cursor.moveToNext());
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor!=null){cursor.close();}
            if (db!=null){db.close();}
        }
    }

    private void sendNotification(String title, String text, int id,String in_type,String in_value) {
        try{
            Intent intent = new Intent(getApplicationContext(), CalendarviewMain.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra(ConstantsWork.EXTRA_IN_TYPE,in_type);
            intent.putExtra(ConstantsWork.EXTRA_IN_VALUE,in_value);
            // Request code 0 with flags 0 is shared by every notification, so all of them reuse
            // the first PendingIntent created.
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),0,intent,0);
            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // The "default" channel must exist on API 26 and up before the builder below can post
            // to it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                final String NOTIFICATION_CHANNEL_ID = "default";//这里且看自己的喜好，就是名字
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Default",NotificationManager.IMPORTANCE_DEFAULT);
                Objects.requireNonNull(notificationManager).createNotificationChannel(notificationChannel);//创建渠道
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "default")
                    .setContentTitle(title)//设置通知栏标题
                    .setContentText(text)//设置通知栏文本内容
                    .setContentIntent(pendingIntent)//点击跳转的intent传递行为
                    .setSmallIcon(R.drawable.icon)//存在小图标的设置
                    .setAutoCancel(true);//设置自动取消
            Objects.requireNonNull(notificationManager).notify(id,builder.build());//显示唯一id通知
        }catch (Exception ignored){}
    }

    /**
     * Parses the string as milliseconds since the epoch and formats it in the device's local time
     * zone.
     */
    private String stampToDate(String s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lt = new Long(s);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

    /**
     * With tmp_fs 1 the result is in seconds (for example 1700000000000 becomes "1700000000"); any
     * other value keeps milliseconds.
     */
    private String date2TimeStamp(String date_str, String format, int tmp_fs) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            long lm=0;
            lm=sdf.parse(date_str).getTime();
            lm=(tmp_fs ==1)?lm/1000:lm;
            return ""+lm;
        } catch (Exception e) {}
        return "";
    }

    /**
     * Adds year1 years through Calendar, so 29 February moves to 28 February in a non-leap year;
     * if the date can't be parsed, the input comes back unchanged.
     */
    private String compare_yesr(String DATE1,int year1) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date dt1 = sdf.parse(DATE1);
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(dt1);
            calendar1.add(Calendar.YEAR, year1);
            String s = sdf.format(calendar1.getTime());
            return s;
        } catch (Exception e) {
            return DATE1;
        }
    }
}
