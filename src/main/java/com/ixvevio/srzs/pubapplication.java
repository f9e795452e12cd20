/*
 * Acts as the process-wide object that screens reach through getInstance or getApplication to
 * share mutable state: the signed-in user, settings from the server, domain and path strings, and
 * two databases. onCreate sets every domain from R.string.server_url, creates the temp folders,
 * opens the calendar database, reapplies a saved language and loads the last local user. The
 * server methods build query strings, append the readac token and call pubfunc.
 * readwebauyousetdatatoxml then overwrites the configuration fields from the XML reply. The
 * remaining methods are helpers for dates, bitmaps, files, settings screens and WeChat sharing.
 */
package com.ixvevio.srzs;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;
import androidx.work.WorkInfo;

import com.ixvevio.srzs.tools.CrashManager;
import com.ixvevio.srzs.tools.MD5;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 应用公共类：当前用户、服务器配置、路径、本地用户表及公共方法。
 * 所有服务器地址都来自 R.string.server_url，服务器配置（auyouset）可改写。
 */
public class pubapplication extends Application implements androidx.work.Configuration.Provider {
    /**
     * Assigned at the very start of onCreate, so getInstance returns null only before the
     * application object exists.
     */
    private static pubapplication instance;
    /**
     * Screens register here through addActivity, and exitmain finishes every one still listed.
     * Entries are strong references, and destroyed ones are removed only when the next activity is
     * added.
     */
    private List<Activity> activityList = new LinkedList<Activity>();
    // 微信请求（GetWXActivity 保存）
    public static Bundle weixin_bundle = null;

    //----------------数据库----------------
    public SQLiteHelper pub_mOpenHelper = null;
    /**
     * Opened by openpercaldb in onCreate. It stays null when opening or seeding failed, so readers
     * need to check it.
     */
    public SQLiteDatabase pub_database = null;    // 黄历数据 percal

    //----------------当前用户----------------
    public String c_pub_cur_user = "";
    public String c_pub_cur_name = "";
    public String c_pub_cur_pic = "";
    public String c_pub_cur_locpic = "";
    public String c_pub_cur_mob = "";
    public String c_pub_cur_sex = "";
    public String c_pub_cur_age = "";
    public String c_pub_cur_area = "";
    public String c_pub_cur_areaname = "";
    public String c_pub_cur_rsgy = "";
    public String c_pub_cur_walkkm = "";
    public String c_pub_cur_email = "";
    public String c_pub_cur_qqid = "";
    public String c_pub_cur_compname = "";
    public String c_pub_cur_address = "";
    public String c_pub_cur_xueli = "";
    public String c_pub_cur_job = "";
    public String c_pub_cur_like = "";
    public String c_pub_cur_desc = "";
    public String c_pub_cur_http = "";
    public String c_pub_cur_wxid = "";
    public String c_pub_cur_wymb = "";
    public String c_pub_cur_wymbpic = "";
    public String c_pub_cur_wxopenid = "";
    public String c_pub_cur_wxunionid = "";
    public String c_pub_cur_swb_uid = "";
    public String c_pub_cur_qwb_user = "";
    /**
     * The membership flag actually in effect. ReadSQLUser copies c_pub_cur_oldvip into it and
     * lowers it to "0" once c_pub_cur_viptime has passed, while c_pub_cur_oldvip keeps the value
     * stored in the database.
     */
    public String c_pub_cur_uservip = "0";
    public String c_pub_cur_oldvip = "0";
    public String c_pub_cur_usergrade = "0";
    public String c_pub_cur_viptime = "";
    public String c_pub_cur_userqymp = "";
    public String c_pub_cur_userqykt = "";
    public String c_pub_cur_tjuser = "";
    public String c_pub_userxj_count = "0";    // 现金
    public String c_pub_userjf_count = "0";    // 积分
    public Bitmap c_pub_cur_main_bitmap = null;
    public int c_pub_cur_displaymetrics = 480;    // 480为尚未读取
    public int c_pub_cur_displaymetrics_h = 800;

    //----------------微信----------------
    public String WEIXIN_APP_ID = "YOUR_WX_APP_ID";
    /**
     * Both WeChat ids keep their initial values unless the configuration XML has a WEIXIN_APP_ID
     * or wx_APP_ID_URL tag.
     */
    public String wx_APP_ID_URL = "YOUR_WX_APP_ID";
    public String wx_xcx_xcsid = "";
    public String wx_xcx_bbxcsid = "";
    public String wx_xcx_ysid = "";
    public int c_cur_wyxreturn_flag = 0;
    public int c_cur_wxauth_flag = 0;
    public boolean c_tmp_cur_wxapp = false;
    public String c_tmp_cur_gzhopenid = "";
    public String c_tmp_login_openid = "";
    public String c_tmp_login_unionid = "";
    public String c_tmp_login_token = "";
    public String c_tmp_login_nickname = "";
    public String c_tmp_login_headimgurl = "";
    public String c_tmp_login_sex = "";

    //----------------域名及地址（onCreate 中由 server_url 设置）----------------
    public String c_pub_webdomain_m = "";
    public String c_pub_webdomain_n = "";
    public String c_pub_cur_webmain_m = "";    // readpingwebserver 设置
    /**
     * Empty until the configuration sets it. Until then readuserdomain sends member requests to
     * c_pub_webdomain_m.
     */
    public String c_cur_user_domain = "";
    public String c_cur_down_domain = "";
    public String c_cur_wby_domain = "";
    public String c_cur_wbyzs_domain = "";
    public String c_cur_wcjzs_domain = "";
    public String c_cur_mbzs_domain = "";
    public String c_cur_video_domain = "";
    public String alioss_endpoint = "";
    public String alioss_curExpir = "";
    public String updatehttp = "";
    /**
     * File name of the update package. The down_file tag in the configuration can replace it.
     */
    public String down_file = "srzs.apk";
    /**
     * From here on the path fields are relative and start with a slash, so they are appended to a
     * domain with no trailing slash. Each can be replaced by the configuration tag of the same
     * name.
     */
    public String c_read_pubxml_url = "/readpubxml.php";
    public String c_save_pubdata_m_url = "/savepubdata.php";
    public String c_del_pubdata_m_url = "/delpubdata.php";
    public String c_update_user_url = "/updateuser.php";
    public String c_read_dgxc_url = "/dgxc.php";
    public String c_read_zppt_url = "/zppt.php";
    public String c_read_zppt_show = "/zppt/";
    public String c_web_tmp_url = "/down/";
    public String c_wyx_help_srzs = "/help/srzs.php";
    public String c_wyx_help_aztssz = "/help/aztssz.php";
    public String c_wyx_help_ystk = "/help/ystk.php";
    public String c_wyx_help_fwtk = "/help/fwtk.php";
    public String c_wyx_help_zmsjs = "/help/zmsjs.php";
    public String c_wyx_help_hyfw = "/help/hyfw.php";
    public String c_wyx_help_hyfwb = "/help/hyfwb.php";
    public String c_wyx_help_jfsm = "/help/jfsm.php";
    public String c_pic_default_noimg = "";
    public String c_moren_webuseragent = "";

    //----------------服务器配置----------------
    public int c_cur_auyouset = 0;    // 0为尚未读取配置
    public String c_pub_App_updatemode = "0";
    public String c_pub_wxlogin_flag = "0";
    public String c_pub_wxfxfs_flag = "0";
    public String c_cur_login_wxzc = "0";
    public String c_cur_reg_mobflag = "0";
    public String c_cur_user_sxhy = "";
    public String c_cur_tz_flag_a = "0";
    public String c_cur_tz_pic_a = "";
    public String c_cur_tz_azurl_a = "";
    public String c_cur_tz_azvdo_a = "";
    public String c_cur_tz_flag_c = "0";
    public String c_cur_tz_pic_c = "";
    public String c_cur_tz_azurl_c = "";
    public String c_cur_tz_flag_e = "0";
    public String c_cur_tz_pic_e = "";
    public String c_cur_tz_azurl_e = "";
    public String c_cur_tz_userlist = "";
    public String c_cur_tz_usertext = "";
    public String c_cur_tytk_flag = "0";
    public String c_cur_tytk_url = "";
    public String c_cur_dhcd_flag = "";
    public String c_cur_show_mbzt = "0";
    public String c_cur_cjcj_isxcs = "0";
    public String c_cur_cjcj_qjzk = "1";
    /**
     * SelectHLTag splits this on '|'. Each item is either a plain tag, or a shown name, an
     * underscore, then the tag.
     */
    public String c_cur_cj_taglist = "";
    public String c_cur_main_showgn = "0";
    public String c_cur_jf_iszzfw = "1";
    public String c_cur_jf_isktsy = "0";
    public String c_cur_hyfy_pthy = "";
    public String c_cur_hyfy_grhy = "";
    /**
     * The integer settings are read with xmlint, so a missing or non-numeric tag keeps the current
     * number.
     */
    public int c_cur_hyfy_mfnum = 0;
    public int c_cur_hyfy_hynum = 0;
    public String c_cur_sy_freenum = "0";
    public String c_cur_hyhdr_flag = "0";
    public String c_cur_hyhdr_sort = "";
    public String c_cur_hyhdr_xlsort = "";
    public String c_cur_hyhdr_price = "";
    public String c_cur_hyhdr_ishy = "0";
    public int c_cur_adset_flag = 0;
    public int c_cur_useradset = 0;
    public String c_wcj_sortmenu_lpdz = "";
    public String c_wcj_sortmenu_lpdz_en = "";
    public String c_wcj_sortmenu_tpsj = "";
    public String c_wcj_sortmenu_soutag = "";
    public String c_wcj_sortmenu_soutag_en = "";
    public String c_wcj_sortmenu_tagpic = "";
    public String c_cur_jjr_list = "";
    public String c_cur_jjrbb_list = "";
    public String c_cur_qtjr_list = "";
    public String c_srzs_share_sr = "";
    public String c_srzs_share_jnr = "";
    public String c_srzs_share_dsr = "";

    //----------------本地设置及缓存----------------
    public int c_cur_language = 1;    // 1中文 2英文
    public String c_cur_cjpic_fdbs = "2";    // 图片放大倍数，默认2倍
    public boolean c_cur_tmp_issrdata = false;
    public boolean c_pub_tmp_boolean = false;
    public boolean c_cur_tmp_zfshow_flag = false;
    /**
     * Set by addsdquanxian(1) after it has called mkdirs on the three temp folders. It is set
     * whatever mkdirs reports.
     */
    public boolean c_pub_isaddpath = false;
    public String c_cur_loc_mp4url = "";
    public String c_cur_tmp_locdgxclist = "";
    public String c_cur_tmp_webhlqjxml = "";
    public String c_cur_tmp_webbbxcxml = "";
    public String c_cur_tmp_webyqhxml = "";
    public String c_cur_tmp_webhkxml = "";
    public String c_cur_tmp_webxcxml = "";
    public String c_cur_tmp_webcydzxml = "";
    public String c_cur_tmp_webhlallxml = "";
    public String c_cur_tmp_webdgxcmbxml = "";

    //----------------路径（以分隔符结尾）----------------
    public String PIC_TEMP_MYPATH = "";
    public String VIDEO_TEMP_MYPATH = "";
    public String XCS_TEMP_MYPATH = "";
    public String PUB_DCIM_PATH = "";

    // 权限拒绝提示框的回调
    public interface QXCallback {
        /**
         * Receives the tmp_close value given to showQXJJDialog, after either button is pressed, so
         * the caller gets back the flag it passed.
         */
        void onResponse(Boolean tmp_close);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else so that getInstance already works for the rest of
        // onCreate, including the crash handler installed next.
        instance = this;
        // 崩溃时打开 ErrorHint
        CrashManager.install(this);
        // 服务器地址
        String tmp_domain = getString(R.string.server_url);
        // Removes one trailing slash so that joins such as domain + "/ping.php" have a single
        // slash. A value ending in two slashes keeps one of them.
        if (tmp_domain.endsWith("/")) {
            tmp_domain = tmp_domain.substring(0, tmp_domain.length() - 1);
        }
        // Every domain starts out as the same server, and the configuration XML can later point
        // each one somewhere else.
        c_pub_webdomain_m = tmp_domain;
        c_pub_webdomain_n = tmp_domain;
        c_cur_down_domain = tmp_domain;
        c_cur_wby_domain = tmp_domain;
        c_cur_wbyzs_domain = tmp_domain;
        c_cur_wcjzs_domain = tmp_domain;
        c_cur_mbzs_domain = tmp_domain;
        c_cur_video_domain = tmp_domain + "/video/";
        alioss_endpoint = tmp_domain;
        updatehttp = tmp_domain + "/down/";
        c_pic_default_noimg = tmp_domain + "/img/noimg.png";
        // A user-agent string built from the device's Android release and model, stored for later
        // requests and web views that read c_moren_webuseragent.
        c_moren_webuseragent = "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL
                + ") AppleWebKit/537.36 (KHTML, like Gecko) Mobile Safari/537.36";
        // 临时目录
        File tmp_base = getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable. The internal files
        // folder is used instead, so the paths below are not built on null.
        if (tmp_base == null) {
            tmp_base = getFilesDir();
        }
        // Each temp path ends with the separator, so callers append a file name directly, as
        // getOkHttpImageURI does with PIC_TEMP_MYPATH.
        PIC_TEMP_MYPATH = tmp_base.getAbsolutePath() + File.separator + "pictemp" + File.separator;
        VIDEO_TEMP_MYPATH = tmp_base.getAbsolutePath() + File.separator + "videotemp" + File.separator;
        XCS_TEMP_MYPATH = tmp_base.getAbsolutePath() + File.separator + "xcstemp" + File.separator;
        // Path of the public DCIM folder, also ending with the separator. It is only a string
        // here, and no folder is created for it.
        PUB_DCIM_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator;
        // Must come after the three path assignments above, because addsdquanxian creates folders
        // from those fields.
        addsdquanxian(1);
        // 本地数据库
        pub_mOpenHelper = new SQLiteHelper(this);
        pub_database = openpercaldb();
        // 语言
        SharedPreferences sp_language = getSharedPreferences("app_language", 0);
        // The language is applied only if switchLanguage has saved one. Otherwise the device
        // locale stays in effect.
        if (sp_language.contains("c_cur_language")) {
            c_cur_language = sp_language.getInt("c_cur_language", 1);
            setapplanguage(this, c_cur_language);
        }
        // 读取本地已登录的用户
        ReadSQLUser("");
    }

    public static pubapplication getInstance() {
        return instance;
    }

    // WorkManager（NotificationWork）在首次 getInstance 时按此配置初始化
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        return new androidx.work.Configuration.Builder().build();
    }

    public void addActivity(Activity activity) {
        // Drops destroyed screens before adding, so the list does not keep growing with finished
        // activities. The same activity added twice is listed twice.
        for (Iterator<Activity> it = activityList.iterator(); it.hasNext(); ) {
            if (it.next().isDestroyed()) it.remove();
        }
        activityList.add(activity);
    }

    // 关闭所有界面并退出
    public void exitmain() {
        // Finishes every listed screen, then kills the process at once, so nothing queued after
        // this call gets to run.
        for (Activity activity : activityList) {
            activity.finish();
        }
        activityList.clear();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    // 延时tmp_delay毫秒后重新启动APP
    public void restartAPP(Context context, long tmp_delay) {
        // The launch intent is null when the package has no launcher activity. In that case the
        // app exits without scheduling a restart.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // FLAG_IMMUTABLE satisfies the mutability flag that recent Android versions require on
            // PendingIntents, and FLAG_ONE_SHOT lets this one fire only once.
            PendingIntent restartIntent = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // RTC counts wall-clock time and does not wake a sleeping device, so the relaunch can
            // come later than tmp_delay.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + tmp_delay, restartIntent);
        }
        // The process is killed right after the alarm is set, so the relaunch depends entirely on
        // the alarm.
        exitmain();
    }

    //=========================================提示=========================================
    public void showpubToast(String tmp_str) {
        showpubToast(tmp_str, 2000);
    }

    public void showpubToast(final String tmp_str, int tmp_ms) {
        // Only two toast lengths exist. More than 2000 ms gives LENGTH_LONG and anything else
        // gives LENGTH_SHORT, so 3000 is long and the default 2000 is short.
        final int tmp_len = (tmp_ms > 2000) ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        // Toasts are shown on the main thread. A call from a worker thread is posted there with
        // the application as context.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(this, tmp_str, tmp_len).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    Toast.makeText(pubapplication.this, tmp_str, tmp_len).show();
                }
            });
        }
    }

    /**
     * The single button only closes the dialog. context has to be an activity, since an
     * AlertDialog needs an activity window.
     */
    public void showpubDialog(Context context, String tmp_title, String tmp_msg) {
        new AlertDialog.Builder(context).setTitle(tmp_title).setMessage(tmp_msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create().show();
    }

    // 显示等待条，tmp_ms毫秒后关闭
    public void progress_wait(Context context, int tmp_ms, int tmp_strid) {
        // Shows an indeterminate dialog that the user cannot cancel, so it closes only when the
        // delayed task runs.
        final ProgressDialog dialog = ProgressDialog.show(context, "", context.getString(tmp_strid), true, false);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                // Errors from dismiss are swallowed, so a dialog whose activity has already gone
                // does not crash the delayed task.
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
            }
        }, tmp_ms);
    }

    // 闪烁提示
    public void startFlick(View view, int tmp_ms) {
        // Fades from full opacity to 10% and back, endlessly, until stopFlick clears the animation
        // on the same view.
        Animation alphaAnimation = new AlphaAnimation(1.0f, 0.1f);
        alphaAnimation.setDuration(tmp_ms);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(alphaAnimation);
    }

    public void stopFlick(View view) {
        view.clearAnimation();
    }

    // 存储权限异常提示
    public void showExceptionDialog(final Activity activity) {
        // Offers to open the app-details settings screen. Cancel only closes the dialog.
        new AlertDialog.Builder(activity).setTitle("权限提示")
                .setMessage("您拒绝了存储权限，无法保存图片和视频，请到系统设置中开启存储权限。")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        jumpappdetail(activity);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create().show();
    }

    // 权限拒绝提示，tmp_lb 0:存储权限；关闭后回调 tmp_close
    public void showQXJJDialog(final Activity activity, int tmp_lb, final boolean tmp_close, final QXCallback callback) {
        // tmp_lb 0 names the storage permission in the message. Any other value uses a general
        // wording.
        String tmp_name = (tmp_lb == 0) ? "存储" : "相关";
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("权限提示")
                .setMessage("您拒绝了" + tmp_name + "权限，该功能无法使用，如需使用请到系统设置中开启" + tmp_name + "权限。")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        jumpappdetail(activity);
                        callback.onResponse(tmp_close);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onResponse(tmp_close);
                    }
                }).create();
        // Touching outside does not dismiss the dialog, so it normally closes through one of the
        // two buttons, each of which calls the callback.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    // 取得读写权限后建立临时目录
    public void addsdquanxian(int tmp_lb) {
        // Only tmp_lb 1 does anything. It calls mkdirs on the three folders without checking the
        // result, then sets c_pub_isaddpath.
        if (tmp_lb == 1) {
            new File(PIC_TEMP_MYPATH).mkdirs();
            new File(VIDEO_TEMP_MYPATH).mkdirs();
            new File(XCS_TEMP_MYPATH).mkdirs();
            c_pub_isaddpath = true;
        }
    }

    public int getStatusHeight(Activity activity) {
        // Looks up the platform's status_bar_height dimension and returns 0 when the resource is
        // not found.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return activity.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    //=========================================语言=========================================
    public void switchLanguage(Activity activity, int tmp_lan) {
        // commit writes synchronously, so the choice is stored before the main screen is rebuilt.
        // onCreate reads the same key on the next start.
        c_cur_language = tmp_lan;
        SharedPreferences.Editor editor = getSharedPreferences("app_language", 0).edit();
        editor.putInt("c_cur_language", tmp_lan);
        editor.commit();
        setapplanguage(this, tmp_lan);
        // 重新打开主界面
        Intent intent = new Intent(activity, CalendarviewMain.class);
        // NEW_TASK together with CLEAR_TASK drops the existing back stack, so every screen is
        // built again under the new locale.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    private void setapplanguage(Context context, int tmp_lan) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        // There are only two locales: 2 selects English and any other value selects simplified
        // Chinese.
        config.setLocale(tmp_lan == 2 ? Locale.ENGLISH : Locale.SIMPLIFIED_CHINESE);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    //=========================================日期=========================================
    // 1年月日 2年月日时分秒 3年月日时分秒上下午 4时分秒 5年 6时分秒毫秒 7时分
    public String GetNowDate(int ii) {
        // ii must be 1 to 7. The format uses the default locale and time zone, and 4 yields text
        // of the form HH:mm:ss.
        Date dt = new Date();
        SimpleDateFormat sdf = null;
        if (ii == 1) sdf = new SimpleDateFormat("yyyy-MM-dd");
        else if (ii == 2) sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        else if (ii == 3) sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss aa");
        else if (ii == 4) sdf = new SimpleDateFormat("HH:mm:ss");
        else if (ii == 5) sdf = new SimpleDateFormat("yyyy");
        else if (ii == 6) sdf = new SimpleDateFormat("HH:mm:ss.SSS");
        else if (ii == 7) sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(dt);
    }

    // 两个日期相差天数（endTime - startTime），出错为0
    public long dateDiff(String startTime, String endTime, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            // Both strings are parsed with the same pattern. The millisecond gap divided by one
            // day is rounded, so 36 hours gives 2 and a 23-hour daylight-saving day still gives 1.
            // Unparseable input gives 0.
            long diff = sdf.parse(endTime).getTime() - sdf.parse(startTime).getTime();
            return Math.round(diff / (1000d * 60 * 60 * 24));
        } catch (ParseException e) {
        }
        return 0;
    }

    // 比较日期：DATE1大于DATE2为1，小于为-1，相等为0
    public int compare_date(String DATE1, String DATE2) {
        // An unparseable date also gives 0, the same answer as for equal dates.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            long dt1 = sdf.parse(DATE1).getTime();
            long dt2 = sdf.parse(DATE2).getTime();
            if (dt1 > dt2) return 1;
            if (dt1 < dt2) return -1;
        } catch (Exception e) {
        }
        return 0;
    }

    // 日期加减指定天数，出错时原样返回
    public String compare_day(String DATE1, int DAY1) {
        // A negative DAY1 moves backwards, and Calendar carries the change across month and year
        // boundaries.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(sdf.parse(DATE1));
            c.add(Calendar.DATE, DAY1);
            return sdf.format(c.getTime());
        } catch (Exception e) {
            return DATE1;
        }
    }

    // 日期加减指定月数
    public String compare_month(String DATE1, int MONTH1) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(sdf.parse(DATE1));
            // Calendar clamps the day when the target month is shorter, so the 31st plus one month
            // into a 30-day month lands on the 30th. Unparseable input is returned unchanged.
            c.add(Calendar.MONTH, MONTH1);
            return sdf.format(c.getTime());
        } catch (Exception e) {
            return DATE1;
        }
    }

    // 日期加减天数，不补零：tmp_fs 0 为 yyyy-M-d，1 为 yyyy.M.d（日历标记用）
    public String compare_diandate(String DATE1, int DAY1, int tmp_fs) {
        // Accepts dots or dashes, with or without leading zeros. Dots are first turned into
        // dashes, and the M and d fields parse one or two digits. The output is not zero-padded.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(sdf.parse(DATE1.replace(".", "-")));
            c.add(Calendar.DATE, DAY1);
            if (tmp_fs == 1) {
                return new SimpleDateFormat("yyyy.M.d").format(c.getTime());
            }
            return sdf.format(c.getTime());
        } catch (Exception e) {
            return DATE1;
        }
    }

    // 日期字符串转为时间戳，tmp_fs 1为秒，其它为毫秒；出错为空
    public String date2TimeStamp(String date_str, String format, int tmp_fs) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            long lm = sdf.parse(date_str).getTime();
            // tmp_fs 1 divides by 1000 with integer division, so milliseconds are dropped and the
            // result is whole seconds.
            lm = (tmp_fs == 1) ? lm / 1000 : lm;
            return "" + lm;
        } catch (Exception e) {
        }
        return "";
    }

    // 日期加上tmp_num个单位（tmp_unit 1年 2月 3周 4天）后与今天相差：tmp_fs 1为天数，其它为秒数；今天已超过为>=0
    public int DateTimeAdd(int tmp_fs, String DATE1, int tmp_num, int tmp_unit) {
        // Adds tmp_num units to DATE1, then subtracts the result from today's midnight. With
        // tmp_fs 1, unit 4 and tmp_num 1, a DATE1 equal to today gives -1, and a DATE1 of
        // yesterday gives 0. A result of 0 or more therefore means the shifted date is today or
        // earlier.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(sdf.parse(DATE1));
            int field = Calendar.DATE;
            // tmp_unit 1 adds years, 2 months and 3 weeks; any other value adds days.
            if (tmp_unit == 1) field = Calendar.YEAR;
            else if (tmp_unit == 2) field = Calendar.MONTH;
            else if (tmp_unit == 3) field = Calendar.WEEK_OF_YEAR;
            c.add(field, tmp_num);
            long diff = sdf.parse(GetNowDate(1)).getTime() - c.getTimeInMillis();
            // Day results truncate toward zero. The seconds result is cast to int, which covers
            // about 68 years in either direction.
            return (int) ((tmp_fs == 1) ? diff / (1000 * 60 * 60 * 24) : diff / 1000);
        } catch (Exception e) {
            // 日期无法识别时按已到期处理
            return 0;
        }
    }

    // 日期转为星期（可不补零）
    public String dateToWeek(String str) {
        return map_dateToWeek(str);
    }

    public String map_dateToWeek(String str) {
        // Indexes the array with DAY_OF_WEEK - 1, where Sunday is 1, so select_week_item needs
        // seven entries starting with Sunday. An unparseable date returns an empty string.
        String[] _arry_con = getResources().getStringArray(R.array.select_week_item);
        String str_week = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(sdf.parse(str));
            str_week = _arry_con[(c.get(Calendar.DAY_OF_WEEK) - 1)];
        } catch (ParseException exception) {
        }
        return str_week;
    }

    // 把日期字符串转换为月日，如 11月20日
    public String map_dateToMD(String str_date) {
        // Works on an input of the form Y-M-D hh:mm. The time is cut at the first space and the
        // year at the first dash, leaving M-D. That becomes M, then the sr_enspace, sr_month and
        // sr_enspace resources, then D, then sr_enspace and sr_day. Fewer than two dashes give an
        // empty string.
        if (str_date.indexOf(" ") > 0)
            str_date = str_date.substring(0, str_date.indexOf(" "));
        if (str_date.indexOf("-") > 0)
            str_date = str_date.substring(str_date.indexOf("-") + 1);
        if (str_date.indexOf("-") > 0)
            str_date = str_date.substring(0, str_date.indexOf("-"))
                    + getResources().getString(R.string.sr_enspace)
                    + getResources().getString(R.string.sr_month)
                    + getResources().getString(R.string.sr_enspace)
                    + str_date.substring(str_date.indexOf("-") + 1)
                    + getResources().getString(R.string.sr_enspace)
                    + getResources().getString(R.string.sr_day);
        else str_date = "";
        return str_date;
    }

    //=========================================判断=========================================
    // 全部为数字（空串为true）
    public boolean isNum(String strNum) {
        // Each character must lie between '0' and '9'. An empty string passes, and a sign or
        // decimal point fails.
        for (int i = 0; i < strNum.length(); i++) {
            if (strNum.charAt(i) < '0' || strNum.charAt(i) > '9') {
                return false;
            }
        }
        return true;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            // True only when there is an active network and it reports itself connected.
            return info != null && info.isConnected();
        }
        return false;
    }

    public boolean checkApkExist(Context context, String packageName) {
        // MATCH_UNINSTALLED_PACKAGES also finds apps that were removed but whose data was kept. A
        // null or empty name returns false without a lookup.
        if (packageName == null || packageName.length() == 0) return false;
        try {
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.MATCH_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // 是否有排队或运行中的任务
    public boolean isWorkScheduled(List<WorkInfo> workInfos) {
        if (workInfos == null) return false;
        for (WorkInfo workInfo : workInfos) {
            // Only RUNNING and ENQUEUED count. Blocked, succeeded, failed and cancelled work does
            // not.
            if (workInfo.getState() == WorkInfo.State.RUNNING || workInfo.getState() == WorkInfo.State.ENQUEUED) {
                return true;
            }
        }
        return false;
    }

    // 通知权限是否打开
    public boolean checkNotifySetting(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    // 打开本应用的通知设置
    public void jumptoSetting(Context context) {
        Intent intent = new Intent();
        // API 26 and later open the app's notification settings page, and older versions open the
        // app-details page. If starting the screen fails, jumpappdetail is used instead.
        if (Build.VERSION.SDK_INT >= 26) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            jumpappdetail(context);
        }
    }

    //------------各品牌手机的自启动设置------------
    public void xiaomizqd(Activity activity) {
        // Each of these methods targets one vendor's autostart settings screen by explicit
        // component or action. On a phone without that screen startActivity throws, and jumpzqd
        // opens the app-details page instead.
        jumpzqd(activity, new Intent().setComponent(new ComponentName("com.miui.securitycenter",
                "com.miui.permcenter.autostart.AutoStartManagementActivity")));
    }

    public void huaweizqd(Activity activity) {
        jumpzqd(activity, new Intent().setComponent(new ComponentName("com.huawei.systemmanager",
                "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity")));
    }

    public void meizuzqd(Activity activity) {
        jumpzqd(activity, new Intent("com.meizu.safe.security.SHOW_APPSEC")
                .putExtra("packageName", activity.getPackageName()));
    }

    public void oppozqd(Activity activity) {
        jumpzqd(activity, new Intent().setComponent(new ComponentName("com.coloros.safecenter",
                "com.coloros.safecenter.permission.startup.StartupAppListActivity")));
    }

    public void vivozqd(Activity activity) {
        jumpzqd(activity, new Intent().setComponent(new ComponentName("com.vivo.permissionmanager",
                "com.vivo.permissionmanager.activity.BgStartUpManagerActivity")));
    }

    public void samsungzqd(Activity activity) {
        jumpzqd(activity, new Intent().setComponent(new ComponentName("com.samsung.android.sm_cn",
                "com.samsung.android.sm.ui.ram.AutoRunActivity")));
    }

    // 打不开品牌设置时改为打开应用详情
    private void jumpzqd(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            jumpappdetail(activity);
        }
    }

    /**
     * NEW_TASK lets this start from a non-activity context such as the application. If this start
     * fails too, a toast asks the user to change the setting by hand.
     */
    private void jumpappdetail(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            showpubToast("无法打开设置，请到系统设置中修改！");
        }
    }

    // 地区名（省/市/区）取城市一级，tmp_num 为层级数
    public String readmorecitytoone(String tmp_area, int tmp_num) {
        // Picks part number tmp_num - 1, counting from one and capped at the last part. For
        // "P/C/D", tmp_num 3 gives index 1, "C", and tmp_num 2 gives "P". tmp_num 1 computes -1,
        // which is clamped to 0, "P". An area without slashes returns the whole string.
        String[] tmp_arr = tmp_area.split("/");
        int tmp_i = Math.min(tmp_num - 1, tmp_arr.length) - 1;
        if (tmp_i < 0) tmp_i = 0;
        return tmp_arr[tmp_i];
    }

    //=========================================图片及文件=========================================
    // 读取图片并缩放为宽tmp_w高tmp_h，失败为null
    public Bitmap PicdecodeFile_2(String tmp_path, int tmp_w, int tmp_h) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image size. The sample size then doubles while half
            // the current size still reaches the target in both directions. For 4000x3000 down to
            // 1000x750 it goes 1, 2, 4 and stops before 8, so the decode comes out at 1000x750.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(tmp_path, options);
            int tmp_scale = 1;
            while (options.outWidth / (tmp_scale * 2) >= tmp_w && options.outHeight / (tmp_scale * 2) >= tmp_h) {
                tmp_scale *= 2;
            }
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inSampleSize = tmp_scale;
            Bitmap bitmap = BitmapFactory.decodeFile(tmp_path, options2);
            if (bitmap == null) return null;
            // Scales to exactly tmp_w by tmp_h, so the aspect ratio is not kept. A file that
            // cannot be decoded returns null.
            return Bitmap.createScaledBitmap(bitmap, tmp_w, tmp_h, true);
        } catch (Exception e) {
            return null;
        }
    }

    // 按宽度等比缩放
    public Bitmap PicdecodeFile_4(Bitmap bitmap, int tmp_w) {
        // The long cast keeps height times width from overflowing int. A 3000-wide, 4000-high
        // bitmap scaled to width 720 gets height 960.
        int tmp_h = (int) ((long) bitmap.getHeight() * tmp_w / bitmap.getWidth());
        return PicdecodeFile_4(bitmap, tmp_w, tmp_h);
    }

    public Bitmap PicdecodeFile_4(Bitmap bitmap, int tmp_w, int tmp_h) {
        return Bitmap.createScaledBitmap(bitmap, tmp_w, tmp_h, true);
    }

    // 保存为jpg
    public boolean Bitmaptofile(Bitmap bitmap, String tmp_path, int tmp_quality) {
        return savebitmap(bitmap, tmp_path, Bitmap.CompressFormat.JPEG, tmp_quality);
    }

    public boolean Bitmaptofile_png(Bitmap bitmap, String tmp_path, int tmp_quality) {
        return savebitmap(bitmap, tmp_path, Bitmap.CompressFormat.PNG, tmp_quality);
    }

    private boolean savebitmap(Bitmap bitmap, String tmp_path, Bitmap.CompressFormat format, int tmp_quality) {
        // A null bitmap gives false. Otherwise the result of compress is returned, and any
        // exception, such as a missing folder, gives false.
        if (bitmap == null) return false;
        try {
            FileOutputStream fos = new FileOutputStream(tmp_path);
            try {
                // PNG is lossless, so tmp_quality only affects the JPEG path.
                boolean tmp_ok = bitmap.compress(format, tmp_quality, fos);
                fos.flush();
                return tmp_ok;
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            return false;
        }
    }

    // 图片转为字节，tmp_fs 0为png 1为jpg
    public byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle, int tmp_fs, int tmp_quality) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(tmp_fs == 1 ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, tmp_quality, output);
        // After recycling, the caller must not draw or compress bmp again. Its bytes are already
        // in the stream by then.
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
        }
        return result;
    }

    public Bitmap getBitmapFromView(View view) {
        return convertViewToBitmap(view, view.getWidth(), view.getHeight(), 0);
    }

    // 把界面画为图片，tmp_bgcolor 为背景色（0透明），大小为0时为null
    public Bitmap convertViewToBitmap(View view, int tmp_w, int tmp_h, int tmp_bgcolor) {
        // A view that has not been laid out has zero size, and this returns null for it.
        if (tmp_w <= 0 || tmp_h <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(tmp_w, tmp_h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A background of 0 is fully transparent, so areas the view does not paint stay clear.
        canvas.drawColor(tmp_bgcolor);
        view.draw(canvas);
        return bitmap;
    }

    public Bitmap getBitmapFromUri(Context context, Uri uri, BitmapFactory.Options options) {
        try {
            // Reads through the content resolver, so content URIs work. options may be null, and
            // any failure returns null.
            ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
            parcelFileDescriptor.close();
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    // 读取图片旋转角度
    public int readPictureDegree(String tmp_path) {
        try {
            ExifInterface exifInterface = new ExifInterface(tmp_path);
            // Only the three rotations are mapped. Mirrored, normal and unreadable files all give
            // 0.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) return 90;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_180) return 180;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_270) return 270;
        } catch (IOException e) {
        }
        return 0;
    }

    public Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // Returns a new rotated bitmap and leaves the source as it is. 90 or 270 degrees swaps
        // width and height.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    // 保存图片到相册，tmp_fs 0为png 1为jpg
    public Uri addPictureToAlbum(Context context, Bitmap bitmap, String tmp_name, int tmp_fs, int tmp_quality) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, tmp_name);
        values.put(MediaStore.Images.Media.MIME_TYPE, tmp_fs == 1 ? "image/jpeg" : "image/png");
        // RELATIVE_PATH exists only from API 29, so on older versions the media store picks the
        // folder.
        if (Build.VERSION.SDK_INT >= 29) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // A null URI means the media store did not create the row.
        if (uri == null) return null;
        try {
            OutputStream os = context.getContentResolver().openOutputStream(uri);
            bitmap.compress(tmp_fs == 1 ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, tmp_quality, os);
            os.close();
            return uri;
        } catch (Exception e) {
            return null;
        }
    }

    // 复制文件到公共目录（Environment.DIRECTORY_PICTURES 或 DIRECTORY_DOWNLOADS），失败为null
    public Uri copyFileToPubStore(Context context, String tmp_src, String tmp_name, String tmp_dir) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, tmp_name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, readmimetype(tmp_name));
        // The images table is used by default. Downloads is chosen only on API 29 and later with
        // DIRECTORY_DOWNLOADS, since that table exists only from API 29.
        Uri tmp_table = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        if (Build.VERSION.SDK_INT >= 29) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, tmp_dir);
            if (tmp_dir.equals(Environment.DIRECTORY_DOWNLOADS)) {
                tmp_table = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
            }
        }
        try {
            Uri uri = context.getContentResolver().insert(tmp_table, values);
            if (uri == null) return null;
            InputStream is = new FileInputStream(tmp_src);
            try {
                OutputStream os = context.getContentResolver().openOutputStream(uri);
                try {
                    copystream(is, os);
                } finally {
                    os.close();
                }
            } finally {
                is.close();
            }
            return uri;
        } catch (Exception e) {
            return null;
        }
    }

    private String readmimetype(String tmp_name) {
        // Uses the text after the last dot, lowercased, so "clip.MP4" gives video/mp4. A name
        // without a dot is checked whole, and anything unrecognised counts as JPEG.
        String tmp_ext = tmp_name.substring(tmp_name.lastIndexOf(".") + 1).toLowerCase();
        if (tmp_ext.equals("gif")) return "image/gif";
        if (tmp_ext.equals("png")) return "image/png";
        if (tmp_ext.equals("pdf")) return "application/pdf";
        if (tmp_ext.equals("mp4")) return "video/mp4";
        return "image/jpeg";
    }

    /**
     * Overwrites tmp_dst and returns false on any failure. Both streams are closed in every case.
     */
    public boolean copyFile(String tmp_src, String tmp_dst) {
        try {
            InputStream is = new FileInputStream(tmp_src);
            try {
                OutputStream os = new FileOutputStream(tmp_dst);
                try {
                    copystream(is, os);
                } finally {
                    os.close();
                }
            } finally {
                is.close();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void copystream(InputStream is, OutputStream os) throws IOException {
        // Copies in 8 KB chunks until read returns -1. Closing the streams is left to the caller.
        byte[] buffer = new byte[8192];
        int len;
        while ((len = is.read(buffer)) != -1) {
            os.write(buffer, 0, len);
        }
    }

    // 图片路径转为媒体库的URI
    public Uri getImageContentUri(Context context, String tmp_path) {
        // Looks for the row whose DATA column equals the path. If there is none but the file
        // exists, a new row with that path is inserted and its URI returned.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{tmp_path}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
        }
        if (cursor != null) cursor.close();
        if (new File(tmp_path).exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, tmp_path);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return null;
    }

    // URI转为文件路径，无法取得时为null
    public String getRealFilePath(Uri uri) {
        if (uri == null) return null;
        String scheme = uri.getScheme();
        // A URI with no scheme, or with the file scheme, is treated as a plain path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String data = null;
        // Content URIs are resolved through the DATA column. A provider without that column gives
        // null.
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index > -1) {
                    data = cursor.getString(index);
                }
            }
            cursor.close();
        }
        return data;
    }

    // 第三方（微信）读取文件的URI，tmp_lb 1 授权给微信
    public String getDSFFileUri(Context context, int tmp_lb, String tmp_path) {
        try {
            // The authority is the package name plus ".fileprovider", which has to match a
            // FileProvider declared for the app. A path outside that provider's roots throws, and
            // the raw path is returned instead.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(tmp_path));
            if (tmp_lb == 1) {
                // tmp_lb 1 grants the WeChat package read access to this URI so it can open the
                // file.
                context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            return uri.toString();
        } catch (Exception e) {
            return tmp_path;
        }
    }

    public long getFileSize(File file) {
        if (file.exists()) {
            return file.length();
        }
        return 0;
    }

    public String FormetFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("#0.00");
        // Each step is a factor of 1024: 1536 gives "1.50KB" and 1048576 gives "1.00MB".
        if (fileS < 1024) return df.format((double) fileS) + "B";
        if (fileS < 1048576) return df.format((double) fileS / 1024) + "KB";
        if (fileS < 1073741824) return df.format((double) fileS / 1048576) + "MB";
        return df.format((double) fileS / 1073741824) + "GB";
    }

    // 删除目录下所有文件（保留目录本身）
    public void deleteAllFiles(File root) {
        // A folder's children are deleted before the folder itself, because File.delete fails on a
        // non-empty directory. root itself is kept.
        File[] files = root.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteAllFiles(f);
                }
                f.delete();
            }
        }
    }

    // 删除目录中早于tmp_time的文件，返回删除数
    public int clearCacheFolder(File dir, long tmp_time) {
        // Counts files deleted at every depth. A subfolder is deleted only if it is older than
        // tmp_time and empty after its own pass.
        int deletedFiles = 0;
        File[] files = (dir != null) ? dir.listFiles() : null;
        if (files != null) {
            for (File child : files) {
                if (child.isDirectory()) {
                    deletedFiles += clearCacheFolder(child, tmp_time);
                }
                if (child.lastModified() < tmp_time && child.delete()) {
                    deletedFiles++;
                }
            }
        }
        return deletedFiles;
    }

    // 下载网络图片到 PIC_TEMP_MYPATH，已存在时直接返回本地路径；tmp_name 为空时按地址取名
    public String getImageURI(String tmp_url, String tmp_name) throws Exception {
        return getOkHttpImageURI(tmp_url, tmp_name);
    }

    public String getOkHttpImageURI(String tmp_url, String tmp_name) throws Exception {
        // Builds a name when none is given. For a URL path ending in photo.png?v=2, the query is
        // dropped, leaving photo.png, and the extension is .png. The name is then the MD5 of the
        // whole URL plus .png. No dot, or an extension shorter than 2 or longer than 5 characters,
        // falls back to .jpg.
        if (tmp_name.length() == 0) {
            String tmp_ext = tmp_url;
            if (tmp_ext.indexOf("?") > 0) tmp_ext = tmp_ext.substring(0, tmp_ext.indexOf("?"));
            tmp_ext = tmp_ext.substring(tmp_ext.lastIndexOf("/") + 1);
            tmp_ext = (tmp_ext.lastIndexOf(".") >= 0) ? tmp_ext.substring(tmp_ext.lastIndexOf(".")) : "";
            if (tmp_ext.length() < 2 || tmp_ext.length() > 5) tmp_ext = ".jpg";
            tmp_name = MD5.lowMD5(tmp_url) + tmp_ext;
        }
        File file = new File(PIC_TEMP_MYPATH + tmp_name);
        // An existing non-empty file counts as cached, so each URL is downloaded only once.
        if (file.exists() && file.length() > 0) {
            return file.getAbsolutePath();
        }
        new File(PIC_TEMP_MYPATH).mkdirs();
        Request request = new Request.Builder().url(tmp_url).build();
        // execute is synchronous, so this method blocks and must not run on the main thread.
        // Connecting times out after 6 s and reading after 20 s.
        Response response = new OkHttpClient.Builder().connectTimeout(6, java.util.concurrent.TimeUnit.SECONDS)
                .readTimeout(20, java.util.concurrent.TimeUnit.SECONDS).build().newCall(request).execute();
        try {
            if (!response.isSuccessful()) {
                // A non-2xx reply throws to the caller. The outer finally still closes the
                // response.
                throw new IOException("HTTP " + response.code());
            }
            InputStream is = response.body().byteStream();
            FileOutputStream fos = new FileOutputStream(file);
            boolean tmp_ok = false;
            // tmp_ok stays false if copying or closing throws, so the partial file is deleted and
            // the cache check above will not accept it later.
            try {
                copystream(is, fos);
                fos.close();
                tmp_ok = true;
            } finally {
                if (!tmp_ok) {
                    file.delete();
                    fos.close();
                }
            }
        } finally {
            response.close();
        }
        return file.getAbsolutePath();
    }

    //=========================================微信=========================================
    public String weixin_buildTransaction(String type) {
        // The id is the type plus the current milliseconds, so two calls in the same millisecond
        // produce the same id.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public static String weixin_getTransaction() {
        // Reads the transaction from the request stored in weixin_bundle, so that bundle has to be
        // set first.
        return new GetMessageFromWX.Req(weixin_bundle).transaction;
    }

    // 发送图片到微信，tmp_scene 0好友 1朋友圈
    public void weixin_pubtobdimgsend(IWXAPI api, String tmp_title, Bitmap bmp, int tmp_scene) {
        if (!checkApkExist(this, "com.tencent.mm")) {
            showpubToast("对不起，您手机上没有安装微信，无法分享！");
            return;
        }
        if (bmp == null) {
            showpubToast("发送失败！");
            return;
        }
        WXImageObject imgObj = new WXImageObject(bmp);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        msg.title = tmp_title;
        // The thumbnail is 150 wide with height in proportion and at least 1, so 1080x1920 gives
        // 150x266. It is recycled once compressed to JPEG at quality 80.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, Math.max(1, 150 * bmp.getHeight() / bmp.getWidth()), true);
        msg.thumbData = bmpToByteArray(thumbBmp, true, 1, 80);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = weixin_buildTransaction("img");
        req.message = msg;
        // 0 sends to a chat (WXSceneSession), and any other value posts to the timeline
        // (WXSceneTimeline).
        req.scene = (tmp_scene == 0) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    // 打开小程序关注公众号
    public void readwxxcxgzh(IWXAPI api) {
        if (checkApkExist(this, "com.tencent.mm")) {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            // The mini program id comes from the configuration field wx_xcx_ysid.
            req.userName = wx_xcx_ysid;
            req.path = "/pages/index/index";
            api.sendReq(req);
        } else {
            showpubToast("对不起，您手机上没有安装微信，无法打开小程序！");
        }
    }

    //=========================================本地用户表=========================================
    // 读取本地用户（tmp_user 为空时读取最后登录的用户），返回是否找到
    public boolean ReadSQLUser(String tmp_user) {
        boolean tmp_ok = false;
        try {
            // An empty tmp_user loads the newest row by cdate, and otherwise the row with that
            // cUid. Fields change only when a row is found.
            SQLiteDatabase db = pub_mOpenHelper.getWritableDatabase();
            Cursor cursor;
            if (tmp_user.length() == 0) {
                cursor = db.rawQuery("SELECT * FROM ixvevio_user ORDER BY cdate DESC LIMIT 1", null);
            } else {
                cursor = db.rawQuery("SELECT * FROM ixvevio_user WHERE cUid = ?", new String[]{tmp_user});
            }
            if (cursor.moveToFirst()) {
                c_pub_cur_user = readcol(cursor, "cUid");
                c_pub_cur_name = readcol(cursor, "cName");
                c_pub_cur_mob = readcol(cursor, "cMob");
                c_pub_cur_pic = readcol(cursor, "cUserPic");
                c_pub_cur_locpic = readcol(cursor, "cUserlocPic");
                c_pub_cur_sex = readcol(cursor, "cSex");
                c_pub_cur_age = readcol(cursor, "cAge");
                c_pub_cur_email = readcol(cursor, "cEMail");
                c_pub_cur_area = readcol(cursor, "cAreaNo");
                c_pub_cur_areaname = readcol(cursor, "cAreaName");
                c_pub_cur_compname = readcol(cursor, "cCompName");
                c_pub_cur_address = readcol(cursor, "cAdd");
                c_pub_cur_rsgy = readcol(cursor, "cRsgy");
                c_pub_cur_walkkm = readcol(cursor, "cWalkKm");
                c_pub_cur_xueli = readcol(cursor, "cXueLi");
                c_pub_cur_job = readcol(cursor, "cJob");
                c_pub_cur_qqid = readcol(cursor, "cQQ");
                c_pub_cur_wxid = readcol(cursor, "cWX");
                c_pub_cur_like = readcol(cursor, "cLike");
                c_pub_cur_desc = readcol(cursor, "cDescrib");
                c_pub_cur_http = readcol(cursor, "cChinHttp");
                c_pub_cur_swb_uid = readcol(cursor, "cSWeibo_uid");
                c_pub_cur_qwb_user = readcol(cursor, "cQWeibo_user");
                c_pub_cur_wymb = readcol(cursor, "cWymb");
                c_pub_cur_wymbpic = readcol(cursor, "cWymbpic");
                c_pub_cur_wxopenid = readcol(cursor, "cWXOpenID");
                c_pub_cur_wxunionid = readcol(cursor, "cWXUnionID");
                c_pub_cur_oldvip = readcol(cursor, "cUserVIP");
                c_pub_cur_usergrade = readcol(cursor, "cUserGrade");
                c_pub_cur_userqymp = readcol(cursor, "cUserQYMP");
                c_pub_cur_userqykt = readcol(cursor, "cUserQYKT");
                c_pub_cur_tjuser = readcol(cursor, "cTJUserno");
                c_pub_cur_viptime = readcol(cursor, "cEndtime");
                // 会员到期后不再是会员
                c_pub_cur_uservip = c_pub_cur_oldvip;
                if (c_pub_cur_viptime.length() >= 8 && DateTimeAdd(1, c_pub_cur_viptime, 1, 4) >= 0) {
                    c_pub_cur_uservip = "0";
                }
                tmp_ok = true;
            }
            cursor.close();
        } catch (SQLException e) {
        }
        return tmp_ok;
    }

    private String readcol(Cursor cursor, String tmp_col) {
        int index = cursor.getColumnIndex(tmp_col);
        // A missing column or an SQL NULL reads as an empty string.
        String tmp_val = (index >= 0) ? cursor.getString(index) : null;
        return (tmp_val == null) ? "" : tmp_val;
    }

    // 保存用户到本地（同一用户只保留一行）
    public void UpdateSQLUser(String v_uid, String v_mob, String v_mobpass, String v_name, String v_pass,
                              String v_pic, String v_locpic, String v_sex, String v_age, String v_email,
                              String v_areano, String v_areaname, String v_compname, String v_add,
                              int v_isone, int v_show, String v_context, String v_rsgy, String v_walkkm,
                              String v_xueli, String v_job, String v_qq, String v_wx, String v_like,
                              String v_describ, String v_http, String v_swb_uid, String v_wymb, String v_wymbpic,
                              String v_qwb_user, String v_mrbg, String v_ismp, String v_openid, String v_unionid,
                              String v_vip, String v_grade, String v_qymp, String v_qykt, String v_tjuser,
                              String v_endtime) {
        try {
            SQLiteDatabase db = pub_mOpenHelper.getWritableDatabase();
            // Deleting and then inserting keeps one row per cUid and refreshes cdate, so the next
            // ReadSQLUser("") picks this user.
            db.execSQL("DELETE FROM ixvevio_user WHERE cUid = ?", new Object[]{v_uid});
            // 41 columns and 41 values, in the same order. The two ints are stored as strings, and
            // cdate uses yyyy-MM-dd HH:mm:ss, whose text order matches time order.
            db.execSQL("INSERT INTO ixvevio_user(cUid,cMob,cMobPass,cName,cPass,cUserPic,cUserlocPic,cSex,cAge,cEMail,"
                            + "cAreaNo,cAreaName,cCompName,cAdd,iIsOne,iShow,cContext,cRsgy,cWalkKm,cXueLi,"
                            + "cJob,cQQ,cWX,cLike,cDescrib,cChinHttp,cSWeibo_uid,cWymb,cWymbpic,cQWeibo_user,"
                            + "cmrbg,cISMP,cWXOpenID,cWXUnionID,cUserVIP,cUserGrade,cUserQYMP,cUserQYKT,cTJUserno,cEndtime,"
                            + "cdate) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{v_uid, v_mob, v_mobpass, v_name, v_pass, v_pic, v_locpic, v_sex, v_age, v_email,
                            v_areano, v_areaname, v_compname, v_add, v_isone + "", v_show + "", v_context, v_rsgy, v_walkkm, v_xueli,
                            v_job, v_qq, v_wx, v_like, v_describ, v_http, v_swb_uid, v_wymb, v_wymbpic, v_qwb_user,
                            v_mrbg, v_ismp, v_openid, v_unionid, v_vip, v_grade, v_qymp, v_qykt, v_tjuser, v_endtime,
                            GetNowDate(2)});
        } catch (SQLException e) {
        }
    }

    // 退出登录：清除当前用户及本地用户资料
    public boolean userlogout() {
        try {
            // Clears only the user table and keeps the login history in ixvevio_userlogin. The
            // fields below go back to their declared defaults.
            pub_mOpenHelper.getWritableDatabase().execSQL("DELETE FROM ixvevio_user");
        } catch (SQLException e) {
        }
        c_pub_cur_user = "";
        c_pub_cur_name = "";
        c_pub_cur_pic = "";
        c_pub_cur_locpic = "";
        c_pub_cur_mob = "";
        c_pub_cur_sex = "";
        c_pub_cur_age = "";
        c_pub_cur_area = "";
        c_pub_cur_areaname = "";
        c_pub_cur_rsgy = "";
        c_pub_cur_walkkm = "";
        c_pub_cur_email = "";
        c_pub_cur_qqid = "";
        c_pub_cur_compname = "";
        c_pub_cur_address = "";
        c_pub_cur_xueli = "";
        c_pub_cur_job = "";
        c_pub_cur_like = "";
        c_pub_cur_desc = "";
        c_pub_cur_http = "";
        c_pub_cur_wxid = "";
        c_pub_cur_wymb = "";
        c_pub_cur_wymbpic = "";
        c_pub_cur_wxopenid = "";
        c_pub_cur_wxunionid = "";
        c_pub_cur_swb_uid = "";
        c_pub_cur_qwb_user = "";
        c_pub_cur_uservip = "0";
        c_pub_cur_oldvip = "0";
        c_pub_cur_usergrade = "0";
        c_pub_cur_viptime = "";
        c_pub_cur_userqymp = "";
        c_pub_cur_userqykt = "";
        c_pub_cur_tjuser = "";
        c_pub_userxj_count = "0";
        c_pub_userjf_count = "0";
        return true;
    }

    // 注册后无法连接服务器时，把用户保存在本地
    public void userregerrordata(String tmp_user, String tmp_pass, String tmp_name, String tmp_tjuser, String tmp_unionid) {
        // Stores the account with both flags set to 1 and membership "0". It then records the
        // account in the login history with the password saved.
        UpdateSQLUser(tmp_user, "", "", tmp_name, tmp_pass, "", "", "", "", "", "", "", "", "", 1, 1,
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", tmp_unionid,
                "0", "0", "", "", tmp_tjuser, "");
        UpdateSQLUserLogin(tmp_user, tmp_pass, "", "", "1");
    }

    // 登录过的账号："账号[@^@密码]"，以"~,~"分隔，最后登录的在前；tmp_num>0 时只取前 tmp_num 个
    public String ReadSQLUserLogin(int tmp_num) {
        StringBuilder tmp_str = new StringBuilder();
        try {
            SQLiteDatabase db = pub_mOpenHelper.getWritableDatabase();
            // SQLite reads LIMIT -1 as no limit, so a tmp_num of 0 or less lists every account.
            // For two accounts where only the first saved a password, the result is a@^@p~,~b.
            Cursor cursor = db.rawQuery("SELECT cUid,cPass,iIsJR FROM ixvevio_userlogin ORDER BY cCreTime DESC LIMIT ?",
                    new String[]{String.valueOf(tmp_num > 0 ? tmp_num : -1)});
            while (cursor.moveToNext()) {
                if (tmp_str.length() > 0) tmp_str.append("~,~");
                tmp_str.append(readcol(cursor, "cUid"));
                String tmp_pass = readcol(cursor, "cPass");
                // Column 2 is iIsJR from the projection. A password is added only when it was
                // saved and is not empty.
                if (cursor.getInt(2) == 1 && tmp_pass.length() > 0) {
                    tmp_str.append("@^@").append(tmp_pass);
                }
            }
            cursor.close();
        } catch (SQLException e) {
        }
        return tmp_str.toString();
    }

    // 保存登录账号，tmp_save "1" 时记住密码
    public void UpdateSQLUserLogin(String tmp_user, String tmp_pass, String tmp_mob, String tmp_mobpass, String tmp_save) {
        try {
            SQLiteDatabase db = pub_mOpenHelper.getWritableDatabase();
            // Deleting and then inserting refreshes cCreTime, which moves the account to the front
            // of ReadSQLUserLogin. Without tmp_save "1" the password is stored empty and iIsJR is
            // 0.
            db.execSQL("DELETE FROM ixvevio_userlogin WHERE cUid = ?", new Object[]{tmp_user});
            db.execSQL("INSERT INTO ixvevio_userlogin(cUid,cPass,cMob,cMobPass,cCreTime,iIsJR) VALUES (?,?,?,?,?,?)",
                    new Object[]{tmp_user, tmp_save.equals("1") ? tmp_pass : "", tmp_mob, tmp_mobpass, GetNowDate(2),
                            tmp_save.equals("1") ? 1 : 0});
        } catch (SQLException e) {
        }
    }

    public void DeleteSQLUserLogin(String tmp_user) {
        try {
            pub_mOpenHelper.getWritableDatabase().execSQL("DELETE FROM ixvevio_userlogin WHERE cUid = ?", new Object[]{tmp_user});
        } catch (SQLException e) {
        }
    }

    // 补建本地缺少的数据表
    public void checktablecolumn() {
        try {
            // Runs the helper's onCreate again on the open database and ignores any error.
            pub_mOpenHelper.onCreate(pub_mOpenHelper.getWritableDatabase());
        } catch (Exception e) {
        }
    }

    // 随机会员号（8位数字）
    public String readrnduserid() {
        // 10000000 plus a value from 0 to 89999999 gives 10000000 to 99999999, so always eight
        // digits. Numbers can repeat between calls.
        return String.valueOf(10000000 + new Random().nextInt(90000000));
    }

    // 黄历数据库：数据库目录下的 percal.db；表 percal 为空时由 assets/percal.txt（每行 cYM TAB iYear TAB cJHText，
    // tools/Percal.java 生成）写入一次；出错时为null
    private SQLiteDatabase openpercaldb() {
        try {
            // Creates the table if needed and seeds it only when it has no rows. The split limit
            // of 3 keeps tabs inside cJHText, and lines without three fields are skipped. All
            // inserts share one transaction: a bad year throws before setTransactionSuccessful, so
            // everything is rolled back, null is returned and the next start tries again.
            SQLiteDatabase db = openOrCreateDatabase("percal.db", MODE_PRIVATE, null);
            db.execSQL("CREATE TABLE IF NOT EXISTS " + SQLiteHelper.TB_PERCAL + " (cYM TEXT PRIMARY KEY, iYear INTEGER, cJHText TEXT)");
            if (android.database.DatabaseUtils.queryNumEntries(db, SQLiteHelper.TB_PERCAL) == 0) {
                java.io.BufferedReader br = new java.io.BufferedReader(new java.io.InputStreamReader(getAssets().open("percal.txt"), "UTF-8"));
                db.beginTransaction();
                try {
                    for (String line = br.readLine(); line != null; line = br.readLine()) {
                        String[] f = line.split("\t", 3);
                        if (f.length == 3) {
                            db.execSQL("INSERT INTO " + SQLiteHelper.TB_PERCAL + " (cYM,iYear,cJHText) VALUES (?,?,?)", new Object[]{f[0], Integer.valueOf(f[1]), f[2]});
                        }
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                    br.close();
                }
            }
            return db;
        } catch (Exception e) {
            return null;
        }
    }

    //=========================================服务器=========================================
    // 会员类地址用会员域名，没有时用主域名
    private String readuserdomain() {
        return (c_cur_user_domain.length() == 0) ? c_pub_webdomain_m : c_cur_user_domain;
    }

    // 读取校验串
    private String readac() {
        // The token is the lowercase MD5 of a fixed prefix plus today's date, followed by the date
        // itself and an app tag from R.string.name_lm. It is rebuilt on every call, so it changes
        // at local midnight.
        return "&c_ac=" + MD5.lowMD5("ixvevio_pubdata_" + GetNowDate(1)) + "&c_acdate=" + GetNowDate(1)
                + "&c_app=a" + getString(R.string.name_lm);
    }

    private void putac(Map<String, String> params) {
        // The same three values as readac, sent as POST fields.
        params.put("c_ac", MD5.lowMD5("ixvevio_pubdata_" + GetNowDate(1)));
        params.put("c_acdate", GetNowDate(1));
        params.put("c_app", "a" + getString(R.string.name_lm));
    }

    private String urlenc(String tmp_str) {
        try {
            // Null becomes an empty string. UTF-8 form encoding turns a space into + and escapes &
            // and =.
            return URLEncoder.encode(tmp_str == null ? "" : tmp_str, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    // 同步读取，失败为空串
    private String readweburl(String tmp_url) {
        // Maps the literal http_error_400 from pubfunc to an empty string and passes any other
        // reply through unchanged.
        String tmp_re = pubfunc.getOkHttpContent(tmp_url, "utf-8", 6);
        return tmp_re.equals("http_error_400") ? "" : tmp_re;
    }

    private Element readxmlroot(String tmp_xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = factory.newDocumentBuilder();
        // Parses the UTF-8 bytes of the string. Malformed XML throws to the caller.
        Document document = builder.parse(new ByteArrayInputStream(tmp_xml.getBytes("UTF-8")));
        return document.getDocumentElement();
    }

    // 取子节点文字，没有该节点时返回原值
    private String xmlval(Element root, String tmp_tag, String tmp_old) {
        // Searches the whole tree and takes the first match. A tag that is present but empty gives
        // an empty string, while a missing tag keeps the old value.
        NodeList nodes = root.getElementsByTagName(tmp_tag);
        if (nodes.getLength() == 0) return tmp_old;
        return nodes.item(0).getTextContent();
    }

    private int xmlint(Element root, String tmp_tag, int tmp_old) {
        try {
            // The text is trimmed before parsing. Missing or non-numeric text keeps tmp_old.
            return Integer.parseInt(xmlval(root, tmp_tag, tmp_old + "").trim());
        } catch (NumberFormatException e) {
            return tmp_old;
        }
    }

    // 服务器检测：GET 主域名（再试备用域名）+ "/ping.php"，应答 "1" 时设为当前网页域名
    public void readpingwebserver() {
        // Runs on its own thread. The backup domain is tried only if the main one does not answer
        // 1, and if neither does, c_pub_cur_webmain_m stays as it was.
        new Thread(new Runnable() {
            public void run() {
                if (readweburl(c_pub_webdomain_m + "/ping.php").trim().equals("1")) {
                    c_pub_cur_webmain_m = c_pub_webdomain_m;
                } else if (readweburl(c_pub_webdomain_n + "/ping.php").trim().equals("1")) {
                    c_pub_cur_webmain_m = c_pub_webdomain_n;
                }
            }
        }).start();
    }

    // 系统配置：GET 主域名 + "/auyouset.php?c_uid=&c_ver=(R.string.version)&c_lana=&c_ac=&c_acdate=&c_app="，
    // 应答XML见 readwebauyousetdatatoxml
    public String readwebauyousetdata() {
        // Blocking form that always asks the main domain.
        return readweburl(readauyouseturl(c_pub_webdomain_m));
    }

    // 异步读取系统配置，tmp_fs 1 主域名 2 备用域名
    public void readwebauyousetdata(int tmp_fs, pubfunc.OkHttpUrlCallback callback) {
        // Non-blocking form. tmp_fs 2 uses the backup domain and any other value the main one.
        pubfunc.getOkHttpcallback(readauyouseturl(tmp_fs == 2 ? c_pub_webdomain_n : c_pub_webdomain_m), "utf-8", 6, callback);
    }

    private String readauyouseturl(String tmp_domain) {
        // c_lana is the numeric language setting, appended without encoding.
        return tmp_domain + "/auyouset.php?c_uid=" + urlenc(c_pub_cur_user) + "&c_ver=" + urlenc(getString(R.string.version))
                + "&c_lana=" + c_cur_language + readac();
    }

    // 解析系统配置：根节点下每个子节点名即所设字段名（见下），另有 c_app_upinfo 为升级提示文字（为空不提示）。
    // 返回：解析失败 "@error@"，有升级时升级提示文字，否则 ""
    public String readwebauyousetdatatoxml(String tmp_xml) {
        // A null or empty reply returns @error@ before any field changes. A parse error changes
        // nothing either, because parsing happens before the first assignment.
        if (tmp_xml == null || tmp_xml.length() == 0) return "@error@";
        try {
            Element root = readxmlroot(tmp_xml);
            // Each field keeps its current value unless the reply has a tag with the same name.
            c_pub_webdomain_m = xmlval(root, "c_pub_webdomain_m", c_pub_webdomain_m);
            c_pub_webdomain_n = xmlval(root, "c_pub_webdomain_n", c_pub_webdomain_n);
            c_cur_user_domain = xmlval(root, "c_cur_user_domain", c_cur_user_domain);
            c_cur_down_domain = xmlval(root, "c_cur_down_domain", c_cur_down_domain);
            c_cur_wby_domain = xmlval(root, "c_cur_wby_domain", c_cur_wby_domain);
            c_cur_wbyzs_domain = xmlval(root, "c_cur_wbyzs_domain", c_cur_wbyzs_domain);
            c_cur_wcjzs_domain = xmlval(root, "c_cur_wcjzs_domain", c_cur_wcjzs_domain);
            c_cur_mbzs_domain = xmlval(root, "c_cur_mbzs_domain", c_cur_mbzs_domain);
            c_cur_video_domain = xmlval(root, "c_cur_video_domain", c_cur_video_domain);
            alioss_endpoint = xmlval(root, "alioss_endpoint", alioss_endpoint);
            updatehttp = xmlval(root, "updatehttp", updatehttp);
            down_file = xmlval(root, "down_file", down_file);
            c_pub_App_updatemode = xmlval(root, "c_pub_App_updatemode", c_pub_App_updatemode);
            c_read_pubxml_url = xmlval(root, "c_read_pubxml_url", c_read_pubxml_url);
            c_save_pubdata_m_url = xmlval(root, "c_save_pubdata_m_url", c_save_pubdata_m_url);
            c_del_pubdata_m_url = xmlval(root, "c_del_pubdata_m_url", c_del_pubdata_m_url);
            c_update_user_url = xmlval(root, "c_update_user_url", c_update_user_url);
            c_read_dgxc_url = xmlval(root, "c_read_dgxc_url", c_read_dgxc_url);
            c_read_zppt_url = xmlval(root, "c_read_zppt_url", c_read_zppt_url);
            c_read_zppt_show = xmlval(root, "c_read_zppt_show", c_read_zppt_show);
            c_web_tmp_url = xmlval(root, "c_web_tmp_url", c_web_tmp_url);
            c_wyx_help_srzs = xmlval(root, "c_wyx_help_srzs", c_wyx_help_srzs);
            c_wyx_help_aztssz = xmlval(root, "c_wyx_help_aztssz", c_wyx_help_aztssz);
            c_wyx_help_ystk = xmlval(root, "c_wyx_help_ystk", c_wyx_help_ystk);
            c_wyx_help_fwtk = xmlval(root, "c_wyx_help_fwtk", c_wyx_help_fwtk);
            c_wyx_help_zmsjs = xmlval(root, "c_wyx_help_zmsjs", c_wyx_help_zmsjs);
            c_wyx_help_hyfw = xmlval(root, "c_wyx_help_hyfw", c_wyx_help_hyfw);
            c_wyx_help_hyfwb = xmlval(root, "c_wyx_help_hyfwb", c_wyx_help_hyfwb);
            c_wyx_help_jfsm = xmlval(root, "c_wyx_help_jfsm", c_wyx_help_jfsm);
            c_pic_default_noimg = xmlval(root, "c_pic_default_noimg", c_pic_default_noimg);
            WEIXIN_APP_ID = xmlval(root, "WEIXIN_APP_ID", WEIXIN_APP_ID);
            wx_APP_ID_URL = xmlval(root, "wx_APP_ID_URL", wx_APP_ID_URL);
            wx_xcx_xcsid = xmlval(root, "wx_xcx_xcsid", wx_xcx_xcsid);
            wx_xcx_bbxcsid = xmlval(root, "wx_xcx_bbxcsid", wx_xcx_bbxcsid);
            wx_xcx_ysid = xmlval(root, "wx_xcx_ysid", wx_xcx_ysid);
            c_pub_wxlogin_flag = xmlval(root, "c_pub_wxlogin_flag", c_pub_wxlogin_flag);
            c_pub_wxfxfs_flag = xmlval(root, "c_pub_wxfxfs_flag", c_pub_wxfxfs_flag);
            c_cur_login_wxzc = xmlval(root, "c_cur_login_wxzc", c_cur_login_wxzc);
            c_cur_reg_mobflag = xmlval(root, "c_cur_reg_mobflag", c_cur_reg_mobflag);
            c_cur_user_sxhy = xmlval(root, "c_cur_user_sxhy", c_cur_user_sxhy);
            c_cur_tz_flag_a = xmlval(root, "c_cur_tz_flag_a", c_cur_tz_flag_a);
            c_cur_tz_pic_a = xmlval(root, "c_cur_tz_pic_a", c_cur_tz_pic_a);
            c_cur_tz_azurl_a = xmlval(root, "c_cur_tz_azurl_a", c_cur_tz_azurl_a);
            c_cur_tz_azvdo_a = xmlval(root, "c_cur_tz_azvdo_a", c_cur_tz_azvdo_a);
            c_cur_tz_flag_c = xmlval(root, "c_cur_tz_flag_c", c_cur_tz_flag_c);
            c_cur_tz_pic_c = xmlval(root, "c_cur_tz_pic_c", c_cur_tz_pic_c);
            c_cur_tz_azurl_c = xmlval(root, "c_cur_tz_azurl_c", c_cur_tz_azurl_c);
            c_cur_tz_flag_e = xmlval(root, "c_cur_tz_flag_e", c_cur_tz_flag_e);
            c_cur_tz_pic_e = xmlval(root, "c_cur_tz_pic_e", c_cur_tz_pic_e);
            c_cur_tz_azurl_e = xmlval(root, "c_cur_tz_azurl_e", c_cur_tz_azurl_e);
            c_cur_tz_userlist = xmlval(root, "c_cur_tz_userlist", c_cur_tz_userlist);
            c_cur_tz_usertext = xmlval(root, "c_cur_tz_usertext", c_cur_tz_usertext);
            c_cur_tytk_flag = xmlval(root, "c_cur_tytk_flag", c_cur_tytk_flag);
            c_cur_tytk_url = xmlval(root, "c_cur_tytk_url", c_cur_tytk_url);
            c_cur_dhcd_flag = xmlval(root, "c_cur_dhcd_flag", c_cur_dhcd_flag);
            c_cur_show_mbzt = xmlval(root, "c_cur_show_mbzt", c_cur_show_mbzt);
            c_cur_cjcj_isxcs = xmlval(root, "c_cur_cjcj_isxcs", c_cur_cjcj_isxcs);
            c_cur_cjcj_qjzk = xmlval(root, "c_cur_cjcj_qjzk", c_cur_cjcj_qjzk);
            c_cur_cj_taglist = xmlval(root, "c_cur_cj_taglist", c_cur_cj_taglist);
            c_cur_main_showgn = xmlval(root, "c_cur_main_showgn", c_cur_main_showgn);
            c_cur_jf_iszzfw = xmlval(root, "c_cur_jf_iszzfw", c_cur_jf_iszzfw);
            c_cur_jf_isktsy = xmlval(root, "c_cur_jf_isktsy", c_cur_jf_isktsy);
            c_cur_hyfy_pthy = xmlval(root, "c_cur_hyfy_pthy", c_cur_hyfy_pthy);
            c_cur_hyfy_grhy = xmlval(root, "c_cur_hyfy_grhy", c_cur_hyfy_grhy);
            // xmlint keeps the current number when the tag is missing or not numeric.
            c_cur_hyfy_mfnum = xmlint(root, "c_cur_hyfy_mfnum", c_cur_hyfy_mfnum);
            c_cur_hyfy_hynum = xmlint(root, "c_cur_hyfy_hynum", c_cur_hyfy_hynum);
            c_cur_sy_freenum = xmlval(root, "c_cur_sy_freenum", c_cur_sy_freenum);
            c_cur_hyhdr_flag = xmlval(root, "c_cur_hyhdr_flag", c_cur_hyhdr_flag);
            c_cur_hyhdr_sort = xmlval(root, "c_cur_hyhdr_sort", c_cur_hyhdr_sort);
            c_cur_hyhdr_xlsort = xmlval(root, "c_cur_hyhdr_xlsort", c_cur_hyhdr_xlsort);
            c_cur_hyhdr_price = xmlval(root, "c_cur_hyhdr_price", c_cur_hyhdr_price);
            c_cur_hyhdr_ishy = xmlval(root, "c_cur_hyhdr_ishy", c_cur_hyhdr_ishy);
            c_cur_adset_flag = xmlint(root, "c_cur_adset_flag", c_cur_adset_flag);
            c_wcj_sortmenu_lpdz = xmlval(root, "c_wcj_sortmenu_lpdz", c_wcj_sortmenu_lpdz);
            c_wcj_sortmenu_lpdz_en = xmlval(root, "c_wcj_sortmenu_lpdz_en", c_wcj_sortmenu_lpdz_en);
            c_wcj_sortmenu_tpsj = xmlval(root, "c_wcj_sortmenu_tpsj", c_wcj_sortmenu_tpsj);
            c_cur_jjr_list = xmlval(root, "c_cur_jjr_list", c_cur_jjr_list);
            c_cur_jjrbb_list = xmlval(root, "c_cur_jjrbb_list", c_cur_jjrbb_list);
            c_cur_qtjr_list = xmlval(root, "c_cur_qtjr_list", c_cur_qtjr_list);
            c_srzs_share_sr = xmlval(root, "c_srzs_share_sr", c_srzs_share_sr);
            c_srzs_share_jnr = xmlval(root, "c_srzs_share_jnr", c_srzs_share_jnr);
            c_srzs_share_dsr = xmlval(root, "c_srzs_share_dsr", c_srzs_share_dsr);
            // Empty when the reply has no c_app_upinfo tag, which means there is no update notice.
            return xmlval(root, "c_app_upinfo", "");
        } catch (Exception e) {
            return "@error@";
        }
    }

    // 阿里云STS凭证：GET 主域名 + "/aliyunsts.php?c_uid=&c_ac=&c_acdate=&c_app="，应答JSON {"Expiration":"到期时间(秒)"}
    public void readaliyunsts() {
        // Only Expiration is kept. A failed request, or a reply without that key, leaves
        // alioss_curExpir unchanged.
        String tmp_re = readweburl(c_pub_webdomain_m + "/aliyunsts.php?c_uid=" + urlenc(c_pub_cur_user) + readac());
        try {
            alioss_curExpir = new JSONObject(tmp_re).getString("Expiration");
        } catch (Exception e) {
        }
    }

    // 模版专题：GET 主域名（tmp_re "1" 时备用域名）+ "/ztmbdata.php"，参数依次 c_uid,c_rsv2..c_rsv7,c_num,c_page；
    // 应答XML：date_count，lists(c_tag,c_showtag,c_lana,c_ico)；失败为空
    public String readwebztmbdata(String tmp_user, String tmp_rsv2, String tmp_rsv3, String tmp_rsv4, String tmp_rsv5,
                                  String tmp_rsv6, String tmp_rsv7, String tmp_num, String tmp_page, String tmp_re) {
        // tmp_re "1" switches the request to the backup domain.
        return readweburl((tmp_re.equals("1") ? c_pub_webdomain_n : c_pub_webdomain_m) + "/ztmbdata.php?c_uid=" + urlenc(tmp_user)
                + "&c_rsv2=" + urlenc(tmp_rsv2) + "&c_rsv3=" + urlenc(tmp_rsv3) + "&c_rsv4=" + urlenc(tmp_rsv4)
                + "&c_rsv5=" + urlenc(tmp_rsv5) + "&c_rsv6=" + urlenc(tmp_rsv6) + "&c_rsv7=" + urlenc(tmp_rsv7)
                + "&c_num=" + urlenc(tmp_num) + "&c_page=" + urlenc(tmp_page) + readac());
    }

    // 模版列表：GET 主域名 + "/hlqjdata.php"，参数 c_lb,c_uid,c_id,c_sort,c_type,c_xl,c_rsv7,c_key,c_tag,c_lana,c_rsv11,
    // c_cynum,c_rsv13,c_num,c_page,c_rsv16；应答XML：date_count，lists(c_id,c_sort,c_xl,c_type,c_sceneid,c_sceneurl,c_title,
    // c_pic,c_price,c_dzcount,c_formset,c_addset,c_xcsset,c_smurl,c_dzurl,c_isglid,c_ptnum,c_cynum,c_tag,c_pagew,c_pageh)，可有keymsg；失败为空
    public String readwebhlqjdata(String tmp_lb, String tmp_user, String tmp_id, String tmp_sort, String tmp_type,
                                  String tmp_xl, String tmp_rsv7, String tmp_key, String tmp_tag, String tmp_lana,
                                  String tmp_rsv11, String tmp_cynum, String tmp_rsv13, String tmp_num, String tmp_page,
                                  String tmp_rsv16) {
        return readweburl(c_pub_webdomain_m + "/hlqjdata.php?c_lb=" + urlenc(tmp_lb) + "&c_uid=" + urlenc(tmp_user)
                + "&c_id=" + urlenc(tmp_id) + "&c_sort=" + urlenc(tmp_sort) + "&c_type=" + urlenc(tmp_type)
                + "&c_xl=" + urlenc(tmp_xl) + "&c_rsv7=" + urlenc(tmp_rsv7) + "&c_key=" + urlenc(tmp_key)
                + "&c_tag=" + urlenc(tmp_tag) + "&c_lana=" + urlenc(tmp_lana) + "&c_rsv11=" + urlenc(tmp_rsv11)
                + "&c_cynum=" + urlenc(tmp_cynum) + "&c_rsv13=" + urlenc(tmp_rsv13) + "&c_num=" + urlenc(tmp_num)
                + "&c_page=" + urlenc(tmp_page) + "&c_rsv16=" + urlenc(tmp_rsv16) + readac());
    }

    // 视频列表：GET 主域名（tmp_re "1" 时备用域名）+ "/baikedata.php"，参数 c_lb,c_sort,c_uid,c_id,c_rsv5,c_type,c_rsv7,
    // c_rsv8,c_tag,c_num,c_page,c_rsv12,c_rsv14；应答XML：date_count，lists(c_id,c_type,c_sort,c_title,c_pic,c_url,c_mburl,
    // c_spcmd,c_spcmdi,c_pycmd,c_yjprice,c_xjprice,c_cmdprice,c_dzcount,c_spbb,c_iszx,c_flag,c_time,c_sptj)；失败为空
    public String readwebbaikedata(String tmp_lb, String tmp_sort, String tmp_user, String tmp_id, String tmp_rsv5,
                                   String tmp_type, String tmp_rsv7, String tmp_rsv8, String tmp_tag, String tmp_num,
                                   String tmp_page, int tmp_rsv12, String tmp_re, String tmp_rsv14) {
        // tmp_rsv12 is an int and is appended without encoding. tmp_re "1" switches to the backup
        // domain.
        return readweburl((tmp_re.equals("1") ? c_pub_webdomain_n : c_pub_webdomain_m) + "/baikedata.php?c_lb=" + urlenc(tmp_lb)
                + "&c_sort=" + urlenc(tmp_sort) + "&c_uid=" + urlenc(tmp_user) + "&c_id=" + urlenc(tmp_id)
                + "&c_rsv5=" + urlenc(tmp_rsv5) + "&c_type=" + urlenc(tmp_type) + "&c_rsv7=" + urlenc(tmp_rsv7)
                + "&c_rsv8=" + urlenc(tmp_rsv8) + "&c_tag=" + urlenc(tmp_tag) + "&c_num=" + urlenc(tmp_num)
                + "&c_page=" + urlenc(tmp_page) + "&c_rsv12=" + tmp_rsv12 + "&c_rsv14=" + urlenc(tmp_rsv14) + readac());
    }

    // 视频浏览计数：POST 主域名 + "/xspcount.php"，参数 c_id,c_uid,c_lb,c_app,c_ac,c_acdate；应答 "1"
    public String savetoxspcountdata(String tmp_id, String tmp_user, String tmp_lb) {
        // Sent as form fields together with putac. The reply is returned as is, without the
        // http_error_400 mapping that readweburl applies.
        Map<String, String> params = new HashMap<String, String>();
        params.put("c_id", tmp_id);
        params.put("c_uid", tmp_user);
        params.put("c_lb", tmp_lb);
        putac(params);
        return pubfunc.sendPostRequest(c_pub_webdomain_m + "/xspcount.php", params, "utf-8", 6);
    }

    // 微信提醒：GET 会员域名 + "/wxyuntx.php"，参数 c_lb(2设置 3取消),c_type,c_linkid,c_flag,c_title,c_date,c_nldate,c_time,
    // c_txtime(毫秒),c_content,c_uid,c_unionid；应答JSON，成功含 "code":200,
    public String readwxyuntx(String tmp_lb, String tmp_type, String tmp_linkid, String tmp_flag, String tmp_title,
                              String tmp_date, String tmp_nldate, String tmp_time, String tmp_txtime, String tmp_content) {
        // The user id and unionid come from the current-user fields, not from the parameters.
        return readweburl(readuserdomain() + "/wxyuntx.php?c_lb=" + urlenc(tmp_lb) + "&c_type=" + urlenc(tmp_type)
                + "&c_linkid=" + urlenc(tmp_linkid) + "&c_flag=" + urlenc(tmp_flag) + "&c_title=" + urlenc(tmp_title)
                + "&c_date=" + urlenc(tmp_date) + "&c_nldate=" + urlenc(tmp_nldate) + "&c_time=" + urlenc(tmp_time)
                + "&c_txtime=" + urlenc(tmp_txtime) + "&c_content=" + urlenc(tmp_content)
                + "&c_uid=" + urlenc(c_pub_cur_user) + "&c_unionid=" + urlenc(c_pub_cur_wxunionid) + readac());
    }

    // 是否关注公众号：GET 会员域名 + "/chkusergzh.php?c_unionid=&c_uid="，应答为公众号openid（未关注为"0"或空）；
    // 返回 "1" 已关注（并记录openid），否则 "0"
    public String chkusergzh() {
        // Without a unionid no request is made and the answer is "0".
        if (c_pub_cur_wxunionid.length() == 0) return "0";
        String tmp_re = readweburl(readuserdomain() + "/chkusergzh.php?c_unionid=" + urlenc(c_pub_cur_wxunionid)
                + "&c_uid=" + urlenc(c_pub_cur_user) + readac()).trim();
        // A reply longer than one character is taken as an openid and stored. "0", "" or any
        // single character counts as not followed.
        if (tmp_re.length() > 1) {
            c_tmp_cur_gzhopenid = tmp_re;
            return "1";
        }
        return "0";
    }

    // 会员数据：GET 会员域名 + "/useradata.php?c_lb=&c_uid="，应答XML：c_pub_userxj_count（现金），c_pub_userjf_count（积分）
    public void readwebuseraddata(String tmp_lb, String tmp_user) {
        // If the request or the parse fails, both counts keep their previous values.
        String tmp_re = readweburl(readuserdomain() + "/useradata.php?c_lb=" + urlenc(tmp_lb) + "&c_uid=" + urlenc(tmp_user) + readac());
        try {
            Element root = readxmlroot(tmp_re);
            c_pub_userxj_count = xmlval(root, "c_pub_userxj_count", c_pub_userxj_count);
            c_pub_userjf_count = xmlval(root, "c_pub_userjf_count", c_pub_userjf_count);
        } catch (Exception e) {
        }
    }

    // 会员号检查：GET 会员域名 + "/checkuserid.php?c_lb=&c_uid="，应答数字：0可用 1不允许 5已存在；网络失败为2
    public int checkuserid(String tmp_lb, String tmp_user) {
        // Any non-numeric reply, including the empty string from a failed request, becomes 2.
        String tmp_re = readweburl(readuserdomain() + "/checkuserid.php?c_lb=" + urlenc(tmp_lb) + "&c_uid=" + urlenc(tmp_user) + readac());
        try {
            return Integer.parseInt(tmp_re.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    // 会员注册：POST 会员域名 + "/userreg.php"，参数 c_uid,c_pass(MD5),c_name,c_email,c_tjuser,c_area,c_areaname,c_sex,
    // c_userpic,c_desc,c_openid,c_unionid,c_mob,c_type,c_app,c_ac,c_acdate；应答数字：0成功 2已被注册 4昵称含敏感文字；
    // 网络失败为3。成功后即为当前登录用户
    public int userregdata(String tmp_user, String tmp_pass, String tmp_name, String tmp_email, String tmp_tjuser,
                           String tmp_area, String tmp_areaname, String tmp_sex, String tmp_userpic, String tmp_desc,
                           String tmp_openid, String tmp_unionid, String tmp_mob, String tmp_type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("c_uid", tmp_user);
        // Only the lowercase MD5 of the password is sent to the server.
        params.put("c_pass", MD5.lowMD5(tmp_pass));
        params.put("c_name", tmp_name);
        params.put("c_email", tmp_email);
        params.put("c_tjuser", tmp_tjuser);
        params.put("c_area", tmp_area);
        params.put("c_areaname", tmp_areaname);
        params.put("c_sex", tmp_sex);
        params.put("c_userpic", tmp_userpic);
        params.put("c_desc", tmp_desc);
        params.put("c_openid", tmp_openid);
        params.put("c_unionid", tmp_unionid);
        params.put("c_mob", tmp_mob);
        params.put("c_type", tmp_type);
        putac(params);
        String tmp_re = pubfunc.sendPostRequest(readuserdomain() + "/userreg.php", params, "utf-8", 6);
        int tmp_int;
        try {
            // A non-numeric reply, including a failed request, returns 3 and changes nothing.
            tmp_int = Integer.parseInt(tmp_re.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
        // Only code 0 makes the new account current and stores it locally. Codes 2 and 4 leave the
        // current user as it was.
        if (tmp_int == 0) {
            c_pub_cur_user = tmp_user;
            c_pub_cur_name = tmp_name;
            c_pub_cur_pic = tmp_userpic;
            c_pub_cur_locpic = "";
            c_pub_cur_mob = tmp_mob;
            c_pub_cur_sex = tmp_sex;
            c_pub_cur_email = tmp_email;
            c_pub_cur_area = tmp_area;
            c_pub_cur_areaname = tmp_areaname;
            c_pub_cur_desc = tmp_desc;
            c_pub_cur_wxopenid = tmp_openid;
            c_pub_cur_wxunionid = tmp_unionid;
            c_pub_cur_tjuser = tmp_tjuser;
            c_pub_cur_uservip = "0";
            c_pub_cur_oldvip = "0";
            c_pub_cur_usergrade = "0";
            c_pub_cur_viptime = "";
            UpdateSQLUser(tmp_user, tmp_mob, "", tmp_name, tmp_pass, tmp_userpic, "", tmp_sex, "", tmp_email,
                    tmp_area, tmp_areaname, "", "", 1, 1, "", "", "", "", "", "", "", "", tmp_desc, "", "", "", "", "",
                    "", "", tmp_openid, tmp_unionid, "0", "0", "", "", tmp_tjuser, "");
        }
        return tmp_int;
    }
}
