/*
 * Shows the rows of the local wyx_srtxlist table as a list that counts days, under a CalendarView
 * whose marked dates come from the same rows, and links out to add, detail, share, web and store
 * screens. Database and network work runs on short-lived threads started by load_Thread; each
 * posts a Message whose what code picks a branch of load_handler, which touches views on the main
 * thread. A list load first moves past dDESCDate values forward in updatelocsrdate. Then datatoxml
 * fills both the adapter and c_cur_dylist and sets alarms for due reminders, and only the first
 * load initialises the calendar with those marks. Much of the state lives in fields of the
 * pubapplication object, which this screen both reads and writes.
 */
package com.ixvevio.srzs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.ixvevio.srzs.bdts.AlarmTimerUtil;
import com.ixvevio.srzs.bdts.NotificationWork;
import com.ixvevio.srzs.bdts.NotifyObject;
import com.ixvevio.srzs.tools.ChkMobRom;
import com.ixvevio.srzs.tools.LanBaseActivity;
import com.ixvevio.srzs.tools.MD5;
import com.ixvevio.srzs.tools.MMAlert;
import com.ixvevio.srzs.tools.PullRefreshLayout;
import com.ixvevio.srzs.tools.VideoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.othershe.calendarview.bean.DateBean;
import com.othershe.calendarview.listener.OnPagerChangeListener;
import com.othershe.calendarview.listener.OnSingleChooseListener;
import com.othershe.calendarview.utils.CalendarUtil;
import com.othershe.calendarview.utils.ChinaDate;
import com.othershe.calendarview.weiget.CalendarView;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.umlink.MobclickLink;
import com.umeng.umlink.UMLinkListener;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@SuppressLint({"SimpleDateFormat", "DefaultLocale"})
public class CalendarviewMain extends LanBaseActivity implements PullRefreshLayout.OnPullListener, PullRefreshLayout.OnPullStateListener {
    // Pull-to-refresh container and the views in its header. mProgress and mActionImage swap
    // visibility while a refresh runs, and the two rotate animations turn the arrow as the header
    // is pulled past its threshold or pushed back.
    private PullRefreshLayout mPullLayout;
    private View mProgress, mActionImage;
    private TextView mActionText, mTimeText;
    private Animation mRotateUpAnimation, mRotateDownAnimation;
    //	加载内容专用
    private TextView c_cur_datatitle;
    // chooseDate shows today's date at start and, after a tap, the chosen date with a day-distance
    // hint. c_cur_datatitle above it follows the year and month of the current page or the tapped
    // date.
    private TextView chooseDate;
    private CalendarView calendarView;
    ListView mListView;
    LinearLayout lay_calendarview_cal, lay_calendarview_showcal;
    RelativeLayout ray_calendarview_cal, rlay_calendarview_tz_a;
    MediaController med_help_view;
    ImageView img_calendarview_vdo_set, img_calendarview_vdo_more, img_calendarview_tzpic_a;
    Button btn_calendarview_goqj;
    FrameLayout fray_calendarview_goqj;
    RelativeLayout rlay_calendarview_vdohelp;
    TextView txt_calendarview_vdo_gbts;
    // Created by onVideoInit the first time configuration lists an .mp4 video. Null means no video
    // was ever set up, and the handlers in onVideoInit and onResume check for that before using
    // it.
    VideoView vdo_help_view = null;
    // The play icon treats true as playing: a tap while it is true pauses the video and sets it
    // false, and a tap while it is false starts the video and sets it true. Loading a clip sets it
    // true.
    boolean vdo_isPaused = false;
    // The ';'-split video and link lists from configuration. Entry i of tmp_url_len belongs to
    // entry i of tmp_vdo_len, which is how the more icon and its click pick the link of the clip
    // that is playing.
    String tmp_url_len[], tmp_vdo_len[];
    // Index of the next clip to load, so the clip that is playing is vdo_curnum - 1. With two
    // clips it goes 0, then 1 after the first load, then 2 after the second.
    int vdo_curnum = 0;
    private MySRTXAdapter myadapter;
    // Last raw reply of job 20 or 23, written from the worker thread that fetched it.
    private String cur_tmp_returnxml;
    // Dates to mark on the calendar, as 'yyyy.MM.dd' strings. datatoxml clears and refills it on
    // each list load, and case 9 of load_handler passes it to the calendar.
    private List c_cur_dylist = new ArrayList();
    // Today's date as {year, month, day}, fixed when the activity is created. It builds the title
    // texts, the jumptoday text and the calendar's initial month.
    private int cDate[] = CalendarUtil.getCurrentDate();
    // Current year, read once in onInit. updatelocsrdate and datatoxml build this-year and
    // next-year dates from it.
    int tmp_cur_year;
    // True until the first list refresh of this activity finishes, so message 9 and the calendar
    // initialisation happen once.
    private boolean c_tmp_isone = true;
    // Smallest day distance seen during the last load, restarting at 30 on each load.
    // tmp_cur_dayhint holds the type word of the row that set it.
    long tmp_cur_day = 30;
    String tmp_cur_dayhint;
    int s_haoping_day = 7, s_haoping_num = 0;
    // Date last stored by readloadday in the app_curload_set preferences.
    String s_haoping_date = "", s_curload_date = "";
    //	传入跳转类型：1网页，2网页(附加用户)，3快捷跳转
    private String c_afferent_type = "";
    // Target for the jump type. It is a URL for types 1 and 2, or a keyword such as usermain or
    // srzsshow_ followed by an autoid for type 3. Both values stay empty strings when the launch
    // intent has no extras.
    private String c_afferent_value = "";
    //    微信API相关
    private IWXAPI weixin_api;
    //    加载等待条
    private View loadshowFramelayout = null, loadshowFrameImagelayout = null;
    //	同意条款webView
    private View webviewtytkFramelayout = null;
    // Buttons of the terms overlay. case 20 sets their texts and the visibility of the cancel
    // button for each c_cur_tytk_flag mode before the page is shown.
    Button btn_frametytkwebview_queren, btn_frametytkwebview_quxiao;
    private WebView mFrametytkWebView = null;
    // Codes for pull_mHandler. MSG_LOADING starts the list reload and posts MSG_LOADED one second
    // later, and MSG_LOADED closes the pull header.
    private static final int MSG_LOADING = 1;
    private static final int MSG_LOADED = 2;
    // Same value as case 99 of load_handler, which hides the loading overlay after its one-second
    // delay.
    private final int MSG_LOADBK = 99;
    // Used both as the WorkManager tag and as the unique periodic work name. isWorkScheduled's
    // lookup in onCreate, periodicReminder, scheduleReminder and cancelReminder(1) therefore all
    // address the same work.
    private final static String WORK_TAG = "SrzsNotification";
    // Request code for CalendarAdd and for CalendarShow opened from a list row. onActivityResult
    // reloads the list when either returns RESULT_OK.
    private final int RETURN_CODE_REFRESH = 1010;        //return code
    // True from onSnapToTop until pull_dataloaded, so further pull or snap events cannot restart
    // the refresh or change the header text meanwhile.
    private boolean mInLoading = false;
    // Created with the no-argument constructor while the activity object is built, so it runs on
    // the main thread. MSG_LOADING does not wait for the reload: the header closes after a fixed
    // 1000 ms whether or not load_handler has already refreshed the list.
    private Handler pull_mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOADING:
                    load_Thread(1, 1, "", "1");
                    sendEmptyMessageDelayed(MSG_LOADED, 1000);
                    break;
                case MSG_LOADED:
                    pull_dataloaded();
                    break;
            }
        }
    };

    /**
     * 初始化信息
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds the content, otherwise
        // Android throws, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);            //去掉标题栏
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendarview_main);

        // Launch extras choose an optional jump. getString returns null for a missing key, and a
        // null in either value skips onGoInJump. With no extras at all, both fields keep their
        // empty strings, which match no jump branch.
        final Bundle mExtras = getIntent().getExtras();
        if (mExtras != null) {
            c_afferent_type = mExtras.getString("c_in_type");
            c_afferent_value = mExtras.getString("c_in_value");
        }

        // onInit must run before onGoInJump, because the jumps use the loading overlay, the
        // database helper and weixin_api that the screen setup provides.
        onInit();

        if (c_afferent_type != null && c_afferent_value != null) {
            onGoInJump();
        }
        //        重要提醒服务
        if (ChkMobRom.isEmui()) {
            // Only EMUI devices get the periodic NotificationWork; on other devices datatoxml sets
            // alarms instead. get() blocks the main thread until WorkManager answers, and any
            // failure is swallowed, leaving no work enqueued.
            try {
                boolean mbool_schedued = false;
                WorkManager mWorkManager = WorkManager.getInstance(this);
                List<WorkInfo> workInfos = mWorkManager.getWorkInfosByTag(WORK_TAG).get();
                if (((pubapplication) getApplication()).isWorkScheduled(workInfos)) {
                    mbool_schedued = true;
                }
                // periodicReminder replaces work with the same unique name, so skipping it when
                // the work already exists keeps the running period from being restarted on every
                // launch.
                if (!mbool_schedued) {
                    periodicReminder();
                }
            } catch (Exception e) {
            }
        }

    }

    // Builds the whole screen once: the overlays, pull header, promotion strip, calendar, footer
    // links and the list with its adapter. It only wires views and listeners; list data arrives
    // later through load_Thread(1) from onResume.
    private void onInit() {
        // The stored width is replaced by the measured screen size only when it is exactly 480.
        // Any other stored value is kept, and c_pub_cur_displaymetrics is later used as the width
        // of the video box in onVideoInit.
        if (((pubapplication) getApplication()).c_pub_cur_displaymetrics == 480) {
            // 取得窗口属性
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // 窗口的宽度
            ((pubapplication) getApplication()).c_pub_cur_displaymetrics = dm.widthPixels;
            ((pubapplication) getApplication()).c_pub_cur_displaymetrics_h = dm.heightPixels;
        }

//        分享微信准备
        weixin_api = WXAPIFactory.createWXAPI(this, ((pubapplication) getApplication()).wx_APP_ID_URL);

//		加载等待条
        final RelativeLayout _activity_root = (RelativeLayout) findViewById(R.id.calendarview_RLayout);
        // The three overlays are added to the root with -1, -1, which is MATCH_PARENT for both
        // width and height, and hidden until needed. Being added after the layout's own children,
        // they are drawn above them.
        loadshowFramelayout = (View) super.getLayoutInflater().inflate(R.layout.loadshow, null);
        _activity_root.addView(loadshowFramelayout, -1, -1);
        loadshowFramelayout.setVisibility(View.GONE);

//        图片弹出层
        loadshowFrameImagelayout = (View) super.getLayoutInflater().inflate(R.layout.frameimageshow, null);
        _activity_root.addView(loadshowFrameImagelayout, -1, -1);
        loadshowFrameImagelayout.setVisibility(View.GONE);
        // Wires the image overlay now. It is shown later, by case 20 or onResume, only for a
        // logged-in user whose mobile number is shorter than 11 characters while c_cur_reg_mobflag
        // is '3'.
        onFrameImageInit();

//        网页内容弹出层,framewebview
        try {
            // Inflation of the terms page is guarded. On failure webviewtytkFramelayout becomes
            // null, and case 20 of load_handler checks for null before loading the page, so the
            // screen still works without it.
            webviewtytkFramelayout = (View) super.getLayoutInflater().inflate(R.layout.framewebview, null);
            _activity_root.addView(webviewtytkFramelayout, -1, -1);
            webviewtytkFramelayout.setVisibility(View.GONE);
            onWebviewTytkInit();
        } catch (Exception e) {
            webviewtytkFramelayout = null;
        }

//        友盟跳转
        readumengulink();

        // 这个控制刷新过程中背景的高度
        PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_700);
        // 设置拉动按钮的动画
        mRotateUpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
        mRotateDownAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_down);
        // 控制控件
        mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_calendarview);
        // This activity receives both kinds of pull callback: onPullOut, onPullIn and onSnapToTop
        // drive the refresh header, while onHide and onShow do nothing.
        mPullLayout.setOnActionPullListener(this);
        mPullLayout.setOnPullStateChangeListener(this);
        mProgress = findViewById(android.R.id.progress);
        mActionImage = findViewById(android.R.id.icon);
        mActionText = (TextView) findViewById(R.id.pull_note);
        mTimeText = (TextView) findViewById(R.id.refresh_time);
        mActionText.setText(R.string.note_pull_down);

//		推荐A图片
        rlay_calendarview_tz_a = (RelativeLayout) findViewById(R.id.rlay_calendarview_tz_a);
        // The promotion strip starts hidden. case 20 shows it once configuration names a picture
        // or an .mp4 video, and the video completion handler or onResume can hide it again.
        rlay_calendarview_tz_a.setVisibility(View.GONE);
        img_calendarview_tzpic_a = (ImageView) findViewById(R.id.img_calendarview_tzpic_a);
        // Tapping the picture follows c_cur_tz_azurl_a as a whole, using the flag rules in
        // jumptzpica. The link of one clip is used only through the video's more icon.
        img_calendarview_tzpic_a.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                jumptzpica(((pubapplication) getApplication()).c_cur_tz_azurl_a);
                return;
            }
        });

        // Read once here, so every year computed in updatelocsrdate and datatoxml during this
        // activity's life uses this value.
        tmp_cur_year = Calendar.getInstance().get(Calendar.YEAR);

        fray_calendarview_goqj = (FrameLayout) findViewById(R.id.fray_calendarview_goqj);
        fray_calendarview_goqj.setVisibility(View.VISIBLE);
        btn_calendarview_goqj = (Button) findViewById(R.id.btn_calendarview_goqj);
        // The same button either starts adding a first row or opens DzqjView, depending on
        // c_cur_tmp_issrdata, which readlocsrtxdata sets after each load together with the button
        // text and the visibility of its frame.
        btn_calendarview_goqj.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                if (!((pubapplication) getApplication()).c_cur_tmp_issrdata) {
//                    跳转添加
                    readaddcal();
                } else {
                    Intent intent = new Intent(CalendarviewMain.this, DzqjView.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);//如果栈中已经有实例了，就会把这个实例移动到栈顶
                    CalendarviewMain.this.startActivity(intent);

                    fray_calendarview_goqj.setVisibility(View.GONE);
                }
            }
        });

//        lay_calendarview_showcal收缩日历图标
        lay_calendarview_showcal = (LinearLayout) findViewById(R.id.lay_calendarview_showcal);
        lay_calendarview_showcal.setVisibility(View.GONE);
        ImageView img_calendarview_showcal = (ImageView) findViewById(R.id.img_calendarview_showcal);
        // Re-expands the calendar that list scrolling collapsed, and restores the photo_thum_700
        // pull height that is used while the calendar is visible.
        img_calendarview_showcal.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                lay_calendarview_cal.setVisibility(View.VISIBLE);
                PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_700);
                lay_calendarview_showcal.setVisibility(View.GONE);
            }
        });

//        日历控件
        c_cur_datatitle = (TextView) findViewById(R.id.txt_calendarview_datatitle);
        chooseDate = (TextView) findViewById(R.id.txt_calendarview_showdate);
        calendarView = (CalendarView) findViewById(R.id.cal_calendar_view);
        // Lunar dates, holidays and solar terms are drawn only when c_cur_language is 1; every
        // other language turns all three off.
        if (((pubapplication) getApplication()).c_cur_language != 1) {
            calendarView.setShowLunar(false);
            calendarView.setshowHoliday(false);
            calendarView.setshowTerm(false);
        }

        // The title is built from cDate's year and month, each followed by sr_enspace and the year
        // or month word, so the resource strings control spacing and order of words.
        c_cur_datatitle.setText(cDate[0] + getResources().getString(R.string.sr_enspace) + getResources().getString(R.string.sr_year) //
                + getResources().getString(R.string.sr_enspace) + cDate[1] + getResources().getString(R.string.sr_enspace) //
                + getResources().getString(R.string.sr_month));
        chooseDate.setText(getResources().getString(R.string.sr_today) + "：" + cDate[0] + getResources().getString(R.string.sr_enspace) + getResources().getString(R.string.sr_year) //
                + getResources().getString(R.string.sr_enspace) + cDate[1] + getResources().getString(R.string.sr_enspace) //
                + getResources().getString(R.string.sr_month) + getResources().getString(R.string.sr_enspace) + cDate[2] //
                + getResources().getString(R.string.sr_enspace) + getResources().getString(R.string.sr_day));

        //        翻页时更新标题日期
        calendarView.setOnPagerChangeListener(new OnPagerChangeListener() {
            @Override
            public void onPagerChanged(int[] date) {
                c_cur_datatitle.setText(date[0] + getResources().getString(R.string.sr_enspace) + getResources().getString(R.string.sr_year) //
                        + getResources().getString(R.string.sr_enspace) + date[1] + getResources().getString(R.string.sr_enspace) //
                        + getResources().getString(R.string.sr_month));
            }
        });

//		这个是点击事件
        calendarView.setOnSingleChooseListener(new OnSingleChooseListener() {
            @Override
            public void onSingleChoose(View view, DateBean date) {
                c_cur_datatitle.setText(date.getSolar()[0] + getResources().getString(R.string.sr_enspace) + getResources().getString(R.string.sr_year) //
                        + getResources().getString(R.string.sr_enspace) + date.getSolar()[1] + getResources().getString(R.string.sr_enspace) //
                        + getResources().getString(R.string.sr_month));
                // Only a date whose getType() is 1 updates the hint. The distance is dateDiff
                // between today and the tapped date. A negative value switches to the sr_jljtyg
                // wording and prints the absolute value, so -3 is shown as 3 days.
                if (date.getType() == 1) {
                    Long diffday = ((pubapplication) getApplication()).dateDiff(((pubapplication) getApplication()).GetNowDate(1), date.getSolar()[0] + "-" + date.getSolar()[1] + "-" + date.getSolar()[2], "yyyy-MM-dd");
                    String cur_tmp_dayhint = getResources().getString(R.string.sr_jljthy) + getResources().getString(R.string.sr_enspace) + diffday + getResources().getString(R.string.sr_enspace) + getResources().getString(R.string.sr_tian);
                    if (diffday < 0)
                        cur_tmp_dayhint = getResources().getString(R.string.sr_jljtyg) + getResources().getString(R.string.sr_enspace) + Math.abs(diffday) + getResources().getString(R.string.sr_enspace) + getResources().getString(R.string.sr_tian);
                    chooseDate.setText(getResources().getString(R.string.sr_xzrq) + "：" + getResources().getString(R.string.sr_enspace) + date.getSolar()[0] + getResources().getString(R.string.sr_enspace) + getResources().getString(R.string.sr_year) //
                            + getResources().getString(R.string.sr_enspace) + date.getSolar()[1] + getResources().getString(R.string.sr_enspace) //
                            + getResources().getString(R.string.sr_month) + getResources().getString(R.string.sr_enspace) + date.getSolar()[2] //
                            + getResources().getString(R.string.sr_enspace) + getResources().getString(R.string.sr_day) + " " + cur_tmp_dayhint);
                }

            }
        });

//        返回按钮
        ImageView btn_calendarview_return = (ImageView) findViewById(R.id.btn_calendarview_return);
        // Unlike the back key, which onKeyDown sends to the home screen, this button finishes the
        // activity.
        btn_calendarview_return.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

//        添加
        RelativeLayout ray_calendarview_js = (RelativeLayout) findViewById(R.id.ray_calendarview_js);
        // Both this entry and the first-row button go through readaddcal, whose menu picks the
        // type passed to CalendarAdd.
        ray_calendarview_js.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                readaddcal();
                return;
            }
        });

//        分享好友
        RelativeLayout ray_calendarview_share = (RelativeLayout) findViewById(R.id.ray_calendarview_share);
        ray_calendarview_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
//				分享
                readsharepub();
                return;
            }
        });

//        黄历
        ray_calendarview_cal = (RelativeLayout) findViewById(R.id.ray_calendarview_cal);
        // Hidden until case 20 finds '|hyfw|' in c_cur_dhcd_flag. The icon animation below starts
        // at once, whether or not the entry is visible.
        ray_calendarview_cal.setVisibility(View.GONE);
        ImageView img_calendarview_cal = (ImageView) findViewById(R.id.img_calendarview_cal);
        img_calendarview_cal.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_leftright));
        ray_calendarview_cal.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(CalendarviewMain.this, GoodCalView.class);
                Bundle bundle = new Bundle();
                bundle.putInt("c_in_lb", 1);
                bundle.putString("c_in_title", "吉日日历");
                intent.putExtras(bundle);
                CalendarviewMain.this.startActivity(intent);
            }
        });

//		节假日
        LinearLayout lay_calendarview_foot_jjr = (LinearLayout) findViewById(R.id.lay_calendarview_foot_jjr);
        lay_calendarview_foot_jjr.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CalendarviewMain.this, Calendarholiday.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);//如果栈中已经有实例了，就会把这个实例移动到栈顶
                CalendarviewMain.this.startActivity(intent);
            }
        });

//		请柬
        LinearLayout lay_calendarview_foot_qj = (LinearLayout) findViewById(R.id.lay_calendarview_foot_qj);
        lay_calendarview_foot_qj.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CalendarviewMain.this, DzqjView.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);//如果栈中已经有实例了，就会把这个实例移动到栈顶
                CalendarviewMain.this.startActivity(intent);
            }
        });

//		发现
        LinearLayout lay_calendarview_foot_fx = (LinearLayout) findViewById(R.id.lay_calendarview_foot_fx);
        lay_calendarview_foot_fx.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CalendarviewMain.this, FindView.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);//如果栈中已经有实例了，就会把这个实例移动到栈顶
                CalendarviewMain.this.startActivity(intent);
            }
        });

//		我的
        LinearLayout lay_calendarview_foot_my = (LinearLayout) findViewById(R.id.lay_calendarview_foot_my);
        lay_calendarview_foot_my.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CalendarviewMain.this, UserMain.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);//如果栈中已经有实例了，就会把这个实例移动到栈顶
                CalendarviewMain.this.startActivity(intent);
            }
        });

//        日历布局
        lay_calendarview_cal = (LinearLayout) findViewById(R.id.lay_calendarview_cal);

        mListView = (ListView) findViewById(R.id.lview_calendarview);
        //实例化Adapter
        myadapter = new MySRTXAdapter(this, mListView, (pubapplication) getApplication());
        //AdapterView绑定Adapter数据源
        mListView.setAdapter(myadapter);
        // Scrolling past the first row collapses the calendar to make room, shrinks the pull
        // height to photo_thum_180 and shows the small icon that expands it again.
        // firstVisibleItem > 0 means the first row has left the top.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {                //列表滚动后收起日历
                if (firstVisibleItem > 0) {
                    if (lay_calendarview_cal.getVisibility() == View.VISIBLE) {
                        lay_calendarview_cal.setVisibility(View.GONE);
                        PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_180);
                        lay_calendarview_showcal.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    // Sets up the image overlay: its top bar and save button are hidden, a fixed hint text is
    // shown, and tapping the picture opens UserUpdate with the current user's number, name,
    // picture, rsgy value and c_lb 1. The close icon only hides the overlay, so onResume can show
    // it again.
    private void onFrameImageInit() {
        ImageView imageview_frameimge_close = (ImageView) loadshowFrameImagelayout.findViewById(R.id.img_close_frameimge);
        imageview_frameimge_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadshowFrameImagelayout.setVisibility(View.GONE);
            }
        });

        LinearLayout lay_frameimge_top = (LinearLayout) loadshowFrameImagelayout.findViewById(R.id.lay_frameimge_top);
        lay_frameimge_top.setVisibility(View.GONE);

        Button btn_frameimge_save = (Button) loadshowFrameImagelayout.findViewById(R.id.btn_frameimge_save);
        btn_frameimge_save.setVisibility(View.GONE);
        TextView txt_btn_frameimge_save = (TextView) loadshowFrameImagelayout.findViewById(R.id.txt_frameimgeshow_dxts);
        txt_btn_frameimge_save.setText("只要填写真实的手机号即可");
        txt_btn_frameimge_save.setVisibility(View.VISIBLE);

        final ImageView imageview_frameimge = (ImageView) loadshowFrameImagelayout.findViewById(R.id.img_frameimgeshow);
//        加载图片居中剪切
        imageview_frameimge.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageview_frameimge.setAdjustViewBounds(false);
        // -1, -1 lets the image fill its parent, and CENTER_CROP with adjustViewBounds off crops
        // the picture to that area instead of shrinking the view to the picture's shape.
        LinearLayout.LayoutParams LayoutParams = new LinearLayout.LayoutParams(-1, -1);
        imageview_frameimge.setLayoutParams(LayoutParams);
        imageview_frameimge.setImageResource(R.drawable.smrz);
        imageview_frameimge.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(CalendarviewMain.this, UserUpdate.class);
                Bundle bundle = new Bundle();
                bundle.putString("c_userno", ((pubapplication) getApplication()).c_pub_cur_user);
                bundle.putString("c_username", ((pubapplication) getApplication()).c_pub_cur_name);
                bundle.putString("c_userpic", ((pubapplication) getApplication()).c_pub_cur_pic);
                bundle.putString("c_rsgy", ((pubapplication) getApplication()).c_pub_cur_rsgy);
                bundle.putInt("c_lb", 1);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
    }

    /**
     * 同意条款webView相关初始化
     */
    private void onWebviewTytkInit() {

        // The overlay's own title bar stays hidden; the text of the page comes from
        // c_cur_tytk_url, which case 20 loads.
        final LinearLayout lay_title_framewebview = (LinearLayout) webviewtytkFramelayout.findViewById(R.id.lay_title_framewebview);
        lay_title_framewebview.setVisibility(View.GONE);

        btn_frametytkwebview_queren = (Button) webviewtytkFramelayout.findViewById(R.id.btn_framewebview_queren);
        // Confirm hides the overlay and records acceptance only in modes 2 and 4, as tytk_falg_a
        // and tytk_falg_b in the pub_tytk preferences. case 20 reads those keys to skip the page
        // later; modes 1 and 3 store nothing and show the page each time configuration is applied.
        btn_frametytkwebview_queren.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                webviewtytkFramelayout.setVisibility(View.GONE);
                if (((pubapplication) getApplication()).c_cur_tytk_flag.equalsIgnoreCase("2")) {
                    SharedPreferences mSharedPreferences = getSharedPreferences("pub_tytk", Context.MODE_PRIVATE);
                    SharedPreferences.Editor mEditor = mSharedPreferences.edit();
                    mEditor.putString("tytk_falg_a", "1");    //记录已同意
                    mEditor.commit();
                }

                if (((pubapplication) getApplication()).c_cur_tytk_flag.equalsIgnoreCase("4")) {
                    SharedPreferences mSharedPreferences = getSharedPreferences("pub_tytk", Context.MODE_PRIVATE);
                    SharedPreferences.Editor mEditor = mSharedPreferences.edit();
                    mEditor.putString("tytk_falg_b", "1");    //记录已确认
                    mEditor.commit();
                }
            }
        });

        btn_frametytkwebview_quxiao = (Button) webviewtytkFramelayout.findViewById(R.id.btn_framewebview_quxiao);
        // Refusing ends this screen and then calls exitmain on the application object.
        btn_frametytkwebview_quxiao.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                finish();
                ((pubapplication) getApplication()).exitmain();
            }
        });

        mFrametytkWebView = (WebView) webviewtytkFramelayout.findViewById(R.id.wv_framewebview);
        // JavaScript is turned on for the terms page, and the scroll bars are drawn inside the
        // content.
        mFrametytkWebView.getSettings().setJavaScriptEnabled(true);
        mFrametytkWebView.getSettings().setBuiltInZoomControls(false);//不显示缩放控件
        mFrametytkWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

    }

    // Acts on the launch extras once, from onCreate. Types 1 and 2 open a URL in coopwebmain, and
    // type 2 first appends the user id to its end; type 3 matches a keyword. Values of one
    // character or less are ignored, and an unknown type or keyword does nothing.
    private void onGoInJump() {
        if (c_afferent_type.equalsIgnoreCase("1") || c_afferent_type.equalsIgnoreCase("2")) {
            if (c_afferent_value.length() > 1) {
                if (c_afferent_type.equalsIgnoreCase("2")) {
                    // Appended raw, so the URL must already end where the id belongs: '...&u='
                    // with user abc becomes '...&u=abc'. A logged-out user appends an empty
                    // string.
                    c_afferent_value += ((pubapplication) getApplication()).c_pub_cur_user;
                }

                callopenwebtwo(c_afferent_value);
            }
        } else if (c_afferent_type.equalsIgnoreCase("3")) {
            if (c_afferent_value.length() > 1) {
                if (c_afferent_value.equalsIgnoreCase("usermain")) {
//					跳转我的
                    Intent intent_usermain = new Intent(CalendarviewMain.this, UserMain.class);
                    intent_usermain.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);//如果栈中已经有实例了，就会把这个实例移动到栈顶
                    startActivity(intent_usermain);
                } else if (c_afferent_value.equalsIgnoreCase("usermonery")) {
                    Intent intent2 = new Intent(CalendarviewMain.this, UserMonery.class);
                    startActivity(intent2);
                } else if (c_afferent_value.equalsIgnoreCase("userpyqhb")) {
                    Intent intent = new Intent(CalendarviewMain.this, WxpyqAdd.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("c_go_lb", 3);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (c_afferent_value.equalsIgnoreCase("uservmphb")) {
                    Intent intent = new Intent(CalendarviewMain.this, WxpyqAdd.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("c_go_lb", 1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (c_afferent_value.equalsIgnoreCase("useryypj")) {
//					应用评价
                    try {
                        // Opens this app's store page. With no app able to handle the market
                        // scheme, startActivity throws, and the catch shows a toast instead.
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        ((pubapplication) getApplication()).showpubToast("您手机上还没有安装应用市场，无法评价！");
                    }
                } else if (c_afferent_value.equalsIgnoreCase("xcs")) {
                    Intent intent = new Intent();
                    intent.setClass(CalendarviewMain.this, ListmainXcsList.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("c_go_isadd", "1");
                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);//如果栈中已经有实例了，就会把这个实例移动到栈顶
                    startActivity(intent);
                    overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                } else if (c_afferent_value.equalsIgnoreCase("add")) {
//					跳转添加
                    readaddcal();
                } else if (c_afferent_value.indexOf("srzsshow_") >= 0) {
//					显示指定提醒
                    String tmp_autoid = c_afferent_value.substring(c_afferent_value.indexOf("srzsshow_") + 9);
                    readshowcal(tmp_autoid);
                }
            }
        }
    }

    // Prepares the promotion video view once; case 20 calls it only while vdo_help_view is null.
    // The completion listener chains through tmp_vdo_len one clip at a time, the prepared listener
    // scales and starts each clip, and the two icons pause or resume and open the link of the clip
    // that is playing.
    private void onVideoInit() {
        vdo_help_view = (VideoView) findViewById(R.id.vdo_calendarview_help);
        vdo_help_view.setVisibility(View.GONE);
        vdo_help_view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // After each clip the view rewinds. If tmp_vdo_len still has an entry at
                // vdo_curnum it is loaded after one second; otherwise the close hint appears, and
                // five seconds later the video and the promotion strip are stopped and hidden.
                if (vdo_help_view != null) {
                    vdo_help_view.seekTo(0);
                    vdo_isPaused = false;
                    if (tmp_vdo_len != null) {
//						是否还有后续
                        if (tmp_vdo_len.length > vdo_curnum) {
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    try {
                                        vdo_help_view.setVideoPath(tmp_vdo_len[vdo_curnum]);
                                    } catch (Exception e) {
                                    }
                                    vdo_help_view.requestFocus();
                                    // Loading the next clip counts as playing for the pause icon,
                                    // and the index moves on, so the prepared listener sees this
                                    // clip as vdo_curnum - 1.
                                    vdo_isPaused = true;
                                    vdo_curnum++;
                                }
                            }, 1000);    //延时一秒钟加载下一个
                        } else {
//							显示关闭提示
                            txt_calendarview_vdo_gbts.setVisibility(View.VISIBLE);
//							隐藏视频
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    vdo_help_view.seekTo(0);
                                    vdo_help_view.stopPlayback();
                                    vdo_help_view.setVisibility(View.GONE);
                                    rlay_calendarview_tz_a.setVisibility(View.GONE);
                                }
                            }, 5000);    //延时5秒钟隐藏图片和视频
                        }
                    }
                }
            }
        });

        // Each clip replaces the still picture and shows the pause icon. The more icon appears
        // only when the link for this clip is longer than one character; with a single link, link
        // 0 decides it for every clip.
        vdo_help_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                img_calendarview_tzpic_a.setVisibility(View.GONE);
                img_calendarview_vdo_set.setVisibility(View.VISIBLE);

//				是否显示下一个图标
                if (tmp_url_len.length > 1) {
                    if (tmp_url_len[vdo_curnum - 1].length() > 1) {
                        img_calendarview_vdo_more.setVisibility(View.VISIBLE);
                    } else {
                        img_calendarview_vdo_more.setVisibility(View.GONE);
                    }
                } else {
                    if (tmp_url_len[0].length() > 1) {
                        img_calendarview_vdo_more.setVisibility(View.VISIBLE);
                    } else {
                        img_calendarview_vdo_more.setVisibility(View.GONE);
                    }
                }

                vdo_help_view.start();
                // Scaling needs the clip's real size, so nothing is resized when the player
                // reports a width or height of 0.
                if (vdo_help_view.getVideoWidth() > 0 && vdo_help_view.getVideoHeight() > 0) {
//					按比例缩放视频
                    int s_vdo_w = vdo_help_view.getVideoWidth();
                    int s_vdo_h = vdo_help_view.getVideoHeight();
                    int s_ll_w = ((pubapplication) getApplication()).c_pub_cur_displaymetrics;
                    int s_ll_h = getResources().getDimensionPixelSize(R.dimen.photo_thum_160);
                    // Fits the clip into a box as wide as the screen and photo_thum_160 high. For
                    // a 1080 by 480 box and a 640 by 360 clip, the box is wider than tall and
                    // wider than the clip, so the width becomes 480 / 360 * 640 = 853 and the clip
                    // is shown 853 by 480. In a box taller than wide, the height is scaled from
                    // the width in the same way.
                    if (s_ll_w > s_ll_h) {
                        if (s_ll_w > s_vdo_w) {
                            s_ll_w = (int) (s_ll_h / (double) s_vdo_h * s_vdo_w);
                        }
                    } else {
                        if (s_ll_h > s_vdo_h) {
                            s_ll_h = (int) (s_ll_w / (double) s_vdo_w * s_vdo_h);
                        }
                    }
                    vdo_help_view.setVideoScale(s_ll_w, s_ll_h);
                    rlay_calendarview_vdohelp.setBackgroundResource(R.drawable.btm_tmbj);
                }
            }
        });

        rlay_calendarview_vdohelp = (RelativeLayout) findViewById(R.id.rlay_calendarview_vdohelp);
        rlay_calendarview_vdohelp.setVisibility(View.VISIBLE);
        img_calendarview_vdo_set = (ImageView) findViewById(R.id.img_calendarview_vdo_set);
        img_calendarview_vdo_set.setVisibility(View.GONE);
        // The toggle reads vdo_isPaused as 'playing': true pauses, false starts. The null check
        // guards a tap before any video was set up.
        img_calendarview_vdo_set.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vdo_help_view != null) {
                    if (vdo_isPaused) {
                        vdo_isPaused = false;
                        vdo_help_view.pause();
                    } else {
                        vdo_isPaused = true;
                        vdo_help_view.start();
                    }
                }
            }
        });

        txt_calendarview_vdo_gbts = (TextView) findViewById(R.id.txt_calendarview_vdo_gbts);

//		视频链接按钮
        img_calendarview_vdo_more = (ImageView) findViewById(R.id.img_calendarview_vdo_more);
        img_calendarview_vdo_more.setVisibility(View.GONE);
        img_calendarview_vdo_more.setOnClickListener(new OnClickListener() {
            // With several links configured, the link of the clip that is playing is used when
            // present; with one, c_cur_tz_azurl_a is passed as a whole, which is then that single
            // link.
            @Override
            public void onClick(View v) {
                String s_url = ((pubapplication) getApplication()).c_cur_tz_azurl_a;
//							多个视频时取当前视频对应的链接
                if (tmp_url_len.length > 1) {
                    if (tmp_url_len[vdo_curnum - 1] != null) {
                        s_url = tmp_url_len[vdo_curnum - 1];
                    }
                }
                jumptzpica(s_url);
            }
        });

        // The second argument false leaves out the fast-forward and rewind buttons. The controller
        // is anchored to the video view and controls it.
        med_help_view = new MediaController(this, false);
        med_help_view.setAnchorView(vdo_help_view);
        med_help_view.setMediaPlayer(vdo_help_view);
        vdo_help_view.setMediaController(med_help_view);
    }

    // Follows a promotion link by c_cur_tz_flag_a: 1 and 4 open it in webmain, 2 hands it to the
    // system viewer, 3 and 6 open a store page, and 7 reads lm, lmid and tag from it to pick an
    // in-app screen or a mini program. Flag 0 ignores the link and opens ListmainXcsList when
    // c_cur_cjcj_isxcs is '1'. A link of one character or less only shows a toast.
    private void jumptzpica(String tmp_adurl) {
//		推荐A
        if (!((pubapplication) getApplication()).c_cur_tz_flag_a.equalsIgnoreCase("0")) {
            if (tmp_adurl.length() > 1) {
                if (((pubapplication) getApplication()).c_cur_tz_flag_a.equalsIgnoreCase("1")) {
//					浏览器打开
                    callopenweb(tmp_adurl, 0, 0, "", "", "", 0);
                } else if (((pubapplication) getApplication()).c_cur_tz_flag_a.equalsIgnoreCase("4")) {
//				 判断url是否需要登录
                    if (tmp_adurl.indexOf("?login=yes") > 0 && ((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
                        Intent intent = new Intent();
                        intent.setClass(CalendarviewMain.this, UserLogin.class);
                        startActivity(intent);
                        return;
                    }
                    if (tmp_adurl.indexOf("c_app=xxx") > 0) {
                        tmp_adurl = tmp_adurl.replace("c_app=xxx", "c_app=a" + getResources().getString(R.string.name_lm));
                    }
                    if (tmp_adurl.indexOf("c_market=xxx") > 0) {
                        tmp_adurl = tmp_adurl.replace("c_market=xxx", "c_market=" + getResources().getString(R.string.umeng_channel));
                    }
                    if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
                        tmp_adurl += ((pubapplication) getApplication()).c_pub_cur_user;
                    }
                    callopenweb(tmp_adurl, 0, 0, "", "", "", 0);
                } else if (((pubapplication) getApplication()).c_cur_tz_flag_a.equalsIgnoreCase("2")) {
//					打开完整链接
                    Uri uri = Uri.parse(tmp_adurl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else if (((pubapplication) getApplication()).c_cur_tz_flag_a.equalsIgnoreCase("3")) {
//					下载指定应用市场
                    try {
                        // In this mode the link is a package name, not a URL, and it is placed
                        // into the store's details address.
                        Uri uri = Uri.parse("market://details?id=" + tmp_adurl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        ((pubapplication) getApplication()).showpubToast("您手机上还没有安装应用市场，无法下载！");
                    }
                } else if (((pubapplication) getApplication()).c_cur_tz_flag_a.equalsIgnoreCase("6")) {
//					应用市场评价本应用
                    try {
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        ((pubapplication) getApplication()).showpubToast("您手机上还没有安装应用市场，无法评价！");
                    }
                } else if (((pubapplication) getApplication()).c_cur_tz_flag_a.equalsIgnoreCase("7")) {
//					跳转其他栏目
                    if (tmp_adurl.indexOf("lm=") >= 0) {
                        String s_help_lmid = "";
                        String tmp_s = tmp_adurl.substring(tmp_adurl.indexOf("lm=") + 3);
                        if (tmp_s.indexOf("&") >= 0) {
                            tmp_s = tmp_s.substring(0, tmp_s.indexOf("&"));
                        }
                        String s_lm = tmp_s;

                        tmp_s = "";
                        if (tmp_adurl.indexOf("lmid=") >= 0) {
                            tmp_s = tmp_adurl.substring(tmp_adurl.indexOf("lmid=") + 5);
                            if (tmp_s.indexOf("&") >= 0) {
                                tmp_s = tmp_s.substring(0, tmp_s.indexOf("&"));
                            }
                            s_help_lmid = tmp_s;
                        }

                        tmp_s = "";
                        if (tmp_adurl.indexOf("tag=") >= 0) {
                            tmp_s = tmp_adurl.substring(tmp_adurl.indexOf("tag=") + 4);
                            if (tmp_s.indexOf("&") >= 0) {
                                tmp_s = tmp_s.substring(0, tmp_s.indexOf("&"));
                            }
                        }
                        String s_help_tag = tmp_s;

                        // Six lm values share ListmainHL and differ only by c_in_tag: hlqj 1, bbxc
                        // 2, yqh 3 as the default, dzhk 4, dzxc 5 and cydz 6. lmid and tag pass
                        // through as c_in_xl and c_in_soutag.
                        if (s_lm.equalsIgnoreCase("hlqj") || s_lm.equalsIgnoreCase("bbxc") || s_lm.equalsIgnoreCase("yqh") || s_lm.equalsIgnoreCase("dzhk") || s_lm.equalsIgnoreCase("dzxc") || s_lm.equalsIgnoreCase("cydz")) {
//							ListmainHL栏目
                            String s_lm_t = "3";
                            if (s_lm.equalsIgnoreCase("hlqj"))
                                s_lm_t = "1";
                            if (s_lm.equalsIgnoreCase("bbxc"))
                                s_lm_t = "2";
                            if (s_lm.equalsIgnoreCase("dzhk"))
                                s_lm_t = "4";
                            if (s_lm.equalsIgnoreCase("dzxc"))
                                s_lm_t = "5";
                            if (s_lm.equalsIgnoreCase("cydz"))
                                s_lm_t = "6";
                            Intent intent = new Intent(CalendarviewMain.this, ListmainHL.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("c_in_type", "1");
                            bundle.putString("c_in_tag", s_lm_t);
                            bundle.putString("c_in_xl", s_help_lmid);
                            bundle.putString("c_in_soutag", s_help_tag);
                            bundle.putString("c_in_yszt", "0");
                            bundle.putInt("c_in_flag", 1);
                            intent.putExtras(bundle);
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);//如果栈中已经有实例了，就会把这个实例移动到栈顶
                            startActivity(intent);
                        } else if (s_lm.equalsIgnoreCase("dzsp")) {
                            Intent intent = new Intent(CalendarviewMain.this, ListmainDZSP.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("c_in_type", s_help_lmid);
                            bundle.putString("c_in_value", "");
                            bundle.putInt("c_in_fs", 1);
                            bundle.putInt("c_in_flag", 0);
                            intent.putExtras(bundle);
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);//如果栈中已经有实例了，就会把这个实例移动到栈顶
                            startActivity(intent);
                        } else if (s_lm.equalsIgnoreCase("zpcy")) {
                            // The page's base domain is c_pub_cur_webmain_m, and the fixed domain
                            // c_pub_webdomain_m is used while that is still empty.
                            String worldurl = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
                            if (worldurl.length() == 0) {
                                worldurl = ((pubapplication) getApplication()).c_pub_webdomain_m;
                            }
                            callopenwebtwo(worldurl + "/moban/dzsm/tpcysm.php?c_sort=5&c_app=a" + getResources().getString(R.string.name_lm) + "&user=" + ((pubapplication) getApplication()).c_pub_cur_user);
                        } else if (s_lm.equalsIgnoreCase("xcs")) {
                            Intent intent = new Intent();
                            intent.setClass(CalendarviewMain.this, ListmainXcsList.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("c_go_isadd", "1");
                            intent.putExtras(bundle);
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);//如果栈中已经有实例了，就会把这个实例移动到栈顶
                            startActivity(intent);
                            overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                        } else if (s_lm.equalsIgnoreCase("wxqxcs")) {
//							打开微信小程序
                            if (((pubapplication) getApplication()).checkApkExist(CalendarviewMain.this, "com.tencent.mm")) {
                                final WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                req.userName = ((pubapplication) getApplication()).wx_xcx_xcsid; // 填小程序原始id
                                req.path = "/pages/index/index";                  //拉起小程序页面的路径
                                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                                weixin_api.sendReq(req);
                            } else {
                                ((pubapplication) getApplication()).showpubToast("对不起，您手机上没有安装微信，无法打开小程序！");
                            }
                        } else if (s_lm.equalsIgnoreCase("wxbbxcs")) {
//							打开微信小程序
                            if (((pubapplication) getApplication()).checkApkExist(CalendarviewMain.this, "com.tencent.mm")) {
                                final WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                req.userName = ((pubapplication) getApplication()).wx_xcx_bbxcsid; // 填小程序原始id
                                req.path = "/pages/index/index";                  //拉起小程序页面的路径
                                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                                weixin_api.sendReq(req);
                            } else {
                                ((pubapplication) getApplication()).showpubToast("对不起，您手机上没有安装微信，无法打开小程序！");
                            }
                        } else if (s_lm.equalsIgnoreCase("wxglxcx")) {
//							打开微信小程序
                            if (((pubapplication) getApplication()).checkApkExist(CalendarviewMain.this, "com.tencent.mm")) {
                                final WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                req.userName = ((pubapplication) getApplication()).wx_xcx_ysid; // 填小程序原始id
                                req.path = "/pages/index/index";                  //拉起小程序页面的路径
                                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                                weixin_api.sendReq(req);
                            } else {
                                ((pubapplication) getApplication()).showpubToast("对不起，您手机上没有安装微信，无法打开小程序！");
                            }
                        }
                    }
                }
            } else {
                ((pubapplication) getApplication()).showpubToast("暂时没有最新活动内容，不能打开！");
            }
        } else {
            if (((pubapplication) getApplication()).c_cur_cjcj_isxcs.equalsIgnoreCase("1")) {
//				调用喜币列表
                Intent intent = new Intent();
                intent.setClass(CalendarviewMain.this, ListmainXcsList.class);
                Bundle bundle = new Bundle();
                bundle.putString("c_go_isadd", "1");
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);//如果栈中已经有实例了，就会把这个实例移动到栈顶
                startActivity(intent);
                overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
            }
        }
    }

    /**
     * 上一月
     */
    public void lastMonth(View view) {
        // These navigation methods take an unused View, the form Android requires for a click
        // handler named in a layout; each only forwards to the calendar.
        calendarView.lastMonth();
    }

    /**
     * 下一月
     */
    public void nextMonth(View view) {
        calendarView.nextMonth();
    }

    /**
     * 回到第一页
     */
    public void start(View view) {
        calendarView.toStart();
    }

    /**
     * 回到最后一页
     */
    public void end(View view) {
        calendarView.toEnd();
    }

    /**
     * 回到今天
     */
    public void jumptoday(View view) {
        calendarView.today();
        // Unlike the start-up text, this one joins the parts without sr_enspace and uses the
        // sr_dqxzrq label. It still reads cDate, the day this activity was created.
        chooseDate.setText(getResources().getString(R.string.sr_dqxzrq) + "：" + cDate[0] + getResources().getString(R.string.sr_year) + cDate[1] + getResources().getString(R.string.sr_month) + cDate[2] + getResources().getString(R.string.sr_day));
    }

    /**
     * 上一年
     */
    public void lastYear(View view) {
        calendarView.lastYear();
    }

    /**
     * 下一年
     */
    public void nextYear(View view) {
        calendarView.nextYear();
    }

    // Runs on the main thread from load_handler case 1: it empties the adapter, reloads it from
    // the database, redraws and hides the loading overlay. Only the first call sends message 9,
    // which gives the calendar its initial month and the marks gathered in c_cur_dylist.
    private void refreshsrtxlistview() {
        // clean must come first, because addlocsrtxListView only appends; without it each reload
        // would add every row again.
        myadapter.clean();
        readlocsrtxdata();
        myadapter.notifyDataSetChanged();
        loadshowFramelayout.setVisibility(View.GONE);
        // The flag is cleared before the message is sent, so later refreshes leave the calendar
        // alone even though c_cur_dylist is refilled each time.
        if (c_tmp_isone) {
            c_tmp_isone = false;
            Message msg = new Message();
            msg.what = 9;
            load_handler.sendMessage(msg);
        }
    }

    /**
     * 这里更新已过期的提醒日期
     */
    private void updatelocsrdate() {
        // Creates the shared helper if it is missing. datatoxml, called right after this by
        // readlocsrtxdata, uses pub_mOpenHelper without that check.
        if (((pubapplication) getApplication()).pub_mOpenHelper == null) {
            ((pubapplication) getApplication()).pub_mOpenHelper = new SQLiteHelper(this);
        }
        SQLiteDatabase db = ((pubapplication) getApplication()).pub_mOpenHelper.getWritableDatabase();
        String cur_autoid = "";
        String sql_temp_dy = "";
        String tmp_today_up = ((pubapplication) getApplication()).GetNowDate(1);

        // Selects the rows whose dDESCDate is before today, by comparing the julianday values of
        // the two dates; ordered by autoid so the WHEN clauses follow that order.
        Cursor cursor_up0 = db.rawQuery("SELECT autoid,cType,dSRDate,dDESCDate,dSRNLDate,cIsLunar FROM wyx_srtxlist where (julianday(date(dDESCDate))-julianday(date('now')))<0 order by autoid asc", null);
        if (cursor_up0.moveToFirst()) {
            do {
                // cType_up1 holds the autoid. It keys both the CASE clause and the IN list built
                // below.
                String cType_up1 = cursor_up0.getString(cursor_up0.getColumnIndex("autoid"));
                String cType_up2 = cursor_up0.getString(cursor_up0.getColumnIndex("cType"));
                String dSRDate_up3 = cursor_up0.getString(cursor_up0.getColumnIndex("dSRDate"));
                String cSRSRNL_up4 = cursor_up0.getString(cursor_up0.getColumnIndex("dSRNLDate"));
                String dDESCDate_up5 = cursor_up0.getString(cursor_up0.getColumnIndex("dDESCDate"));
                String cIsLunar_up6 = cursor_up0.getString(cursor_up0.getColumnIndex("cIsLunar"));
                if (cSRSRNL_up4 == null) {
                    cSRSRNL_up4 = "";
                }
                // An empty dDESCDate falls back to dSRDate, so a row without a next date starts
                // from its original date.
                if (dDESCDate_up5 == null || dDESCDate_up5.length() == 0) {
                    dDESCDate_up5 = dSRDate_up3;
                }
                if (cIsLunar_up6 == null) {
                    cIsLunar_up6 = "0";
                }
                // cType "3" rows get a new date computed from the gap between dSRDate and today.
                // Other rows move to their first occurrence that is not before today. A lunar row
                // (cIsLunar "1") tries its lunar date in the lunar years tmp_cur_year - 1,
                // tmp_cur_year and tmp_cur_year + 1, each converted to solar. A solar row keeps its
                // month and day and takes this year, or next year if that is past.
                if (cType_up2.equalsIgnoreCase("3")) {
                    long diffday_up = ((pubapplication) getApplication()).dateDiff(dSRDate_up3, ((pubapplication) getApplication()).GetNowDate(1), "yyyy-MM-dd");
                    dDESCDate_up5 = ((pubapplication) getApplication()).compare_day(((pubapplication) getApplication()).GetNowDate(1), Integer.valueOf(diffday_up + ""));
                } else if (cIsLunar_up6.equalsIgnoreCase("1")) {
//					农历日期转成公历日期
                    for (int tmp_year_up = tmp_cur_year - 1; tmp_year_up <= tmp_cur_year + 1 && dDESCDate_up5.compareTo(tmp_today_up) < 0; tmp_year_up++) {
                        String tmp_title_up = tmp_year_up + cSRSRNL_up4.substring(4);
                        // substring(4) assumes the stored lunar date starts with a four-digit year,
                        // as in yyyy-MM-dd. If the conversion throws, the unconverted lunar string
                        // is taken as the date.
                        try {
                            tmp_title_up = ChinaDate.lunarToSolar(tmp_title_up);
                        } catch (Exception e) {
                        }
                        dDESCDate_up5 = tmp_title_up;
                    }
                } else {
                    dDESCDate_up5 = tmp_cur_year + dDESCDate_up5.substring(4);
                    if (dDESCDate_up5.compareTo(tmp_today_up) < 0) {
                        dDESCDate_up5 = (tmp_cur_year + 1) + dDESCDate_up5.substring(4);
                    }
                }
                // Collects one WHEN clause per row so that every row is updated by a single
                // statement. For autoids 3 and 7 it becomes UPDATE wyx_srtxlist SET dDESCDate =
                // CASE autoid WHEN 3 THEN 'd1' WHEN 7 THEN 'd2' END WHERE autoid IN (3,7).
                sql_temp_dy += "WHEN " + cType_up1 + " THEN '" + dDESCDate_up5 + "' ";
                if (cur_autoid.length() == 0) {
                    cur_autoid = cType_up1;
                } else {
                    cur_autoid += "," + cType_up1;
                }
            } while (cursor_up0.moveToNext());
        }
        cursor_up0.close();

        // The IN list matters: a CASE without ELSE yields NULL, so any row not named there would
        // lose its dDESCDate. When no row was past, no statement runs.
        if (sql_temp_dy.length() > 0) {
            String strSql_update = "UPDATE wyx_srtxlist SET dDESCDate" + " = CASE autoid " + sql_temp_dy + " END " + "WHERE autoid IN (" + cur_autoid + ")";
            db.execSQL(strSql_update);
        }
    }

    //读取本地生日日期
    private boolean readlocsrtxdata() {
//		更新已过期的日期
        updatelocsrdate();

        boolean ret = false;
        tmp_cur_dayhint = getResources().getString(R.string.sr_srname);
        // Reset before each load so datatoxml can lower them again. Starting at 30 means a row 30
        // or more days away never changes the hint.
        tmp_cur_day = 30;
        try {
            c_cur_dylist.clear();
            // Only rows on or after today are listed, nearest first, and the newest autoid first
            // on a tie. Rows that updatelocsrdate just moved forward are included, because it runs
            // before this query.
            ret = datatoxml("SELECT autoid,cType,cLinkID,cPic,cTitle,cSex,dSRDate,dDESCDate,dSRNLDate,cSRTime,cMob,cTXSet,cTxTime,cGXSM,cTSYear,cIsLunar,cFlag,cRemark FROM wyx_srtxlist" //
                    + " where (julianday(date(dDESCDate))-julianday(date('now')))>=0" //
                    + " order by (julianday(date(dDESCDate))-julianday(date('now'))) asc,autoid desc");

            // datatoxml returns true only when the cursor had at least one row, so an empty table
            // leaves the frame visible with the sr_hmycjsr text and makes the button open
            // readaddcal.
            if (ret) {
                ((pubapplication) getApplication()).c_cur_tmp_issrdata = true;
                btn_calendarview_goqj.setText(getResources().getString(R.string.sr_rrmsdl));
                fray_calendarview_goqj.setVisibility(View.GONE);
            } else {
                ((pubapplication) getApplication()).c_cur_tmp_issrdata = false;
                btn_calendarview_goqj.setText(getResources().getString(R.string.sr_hmycjsr));
                fray_calendarview_goqj.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
        }
        return false;
    }

    // Reads the rows of the given query. For each row it adds a list item, adds calendar marks to
    // c_cur_dylist and, when a reminder is due, sets an alarm and writes the year into cTSYear.
    // Returns true when the cursor had a first row. It appends to the adapter directly, so it must
    // run on the main thread, as refreshsrtxlistview does.
    private boolean datatoxml(String strsql) {
        boolean ret = false;
        // Relies on pub_mOpenHelper existing; updatelocsrdate creates it earlier in the same load.
        SQLiteDatabase db = ((pubapplication) getApplication()).pub_mOpenHelper.getWritableDatabase();
        Cursor cursor_dz = db.rawQuery(strsql, null);
        if (cursor_dz.moveToFirst()) {
            int tmp_year = tmp_cur_year;
            do {
                String tmp_autoid = cursor_dz.getString(cursor_dz.getColumnIndex("autoid"));
                String tmp_type = cursor_dz.getString(cursor_dz.getColumnIndex("cType"));
                String tmp_linkid = cursor_dz.getString(cursor_dz.getColumnIndex("cLinkID"));
                String tmp_pic = cursor_dz.getString(cursor_dz.getColumnIndex("cPic"));
                String tmp_title = cursor_dz.getString(cursor_dz.getColumnIndex("cTitle"));
                String tmp_sex = cursor_dz.getString(cursor_dz.getColumnIndex("cSex"));
                String tmp_srdate = cursor_dz.getString(cursor_dz.getColumnIndex("dSRDate"));
                String tmp_descdate = cursor_dz.getString(cursor_dz.getColumnIndex("dDESCDate"));
                String tmp_nldate = cursor_dz.getString(cursor_dz.getColumnIndex("dSRNLDate"));
                String tmp_srtime = cursor_dz.getString(cursor_dz.getColumnIndex("cSRTime"));
                String tmp_mob = cursor_dz.getString(cursor_dz.getColumnIndex("cMob"));
                String tmp_txset = cursor_dz.getString(cursor_dz.getColumnIndex("cTXSet"));
                String tmp_txtime = cursor_dz.getString(cursor_dz.getColumnIndex("cTxTime"));
                String tmp_gxsm = cursor_dz.getString(cursor_dz.getColumnIndex("cGXSM"));
                String tmp_flag = cursor_dz.getString(cursor_dz.getColumnIndex("cFlag"));
                String tmp_s_t_year = cursor_dz.getString(cursor_dz.getColumnIndex("cTSYear"));
                String tmp_isnl = cursor_dz.getString(cursor_dz.getColumnIndex("cIsLunar"));
                String tmp_remark = cursor_dz.getString(cursor_dz.getColumnIndex("cRemark"));
                if (tmp_title.length() == 0) {
                    tmp_title = "暂无标题";
                }
                if (tmp_nldate == null) {
                    tmp_nldate = "";
                }
                if (tmp_descdate == null || tmp_descdate.length() == 0) {
                    tmp_descdate = tmp_srdate;
                }
                if (tmp_isnl == null) {
                    tmp_isnl = "0";
                }

                // tmp_title3 is the solar date used for the marks and for type 3. A lunar row
                // converts dSRNLDate, and when that conversion throws, dSRDate is kept.
                String tmp_title3 = tmp_srdate;
                if (tmp_isnl.equalsIgnoreCase("1")) {
//					是否农历
                    try {
                        tmp_title3 = ChinaDate.lunarToSolar(tmp_nldate);
                    } catch (Exception e) {
                    }
                }

//				日历中标记的日期，公历生日同时标记后三年
                if (tmp_type.equalsIgnoreCase("1")) {
                    String tmp_dy = tmp_cur_year + tmp_title3.substring(4);
                    c_cur_dylist.add(tmp_dy.replace("-", "."));
                    if (!tmp_isnl.equalsIgnoreCase("1")) {
                        String tmp_dy1 = (tmp_cur_year + 1) + tmp_title3.substring(4);
                        c_cur_dylist.add(tmp_dy1.replace("-", "."));
                        String tmp_dy2 = (tmp_cur_year + 2) + tmp_title3.substring(4);
                        c_cur_dylist.add(tmp_dy2.replace("-", "."));
                        String tmp_dy3 = (tmp_cur_year + 3) + tmp_title3.substring(4);
                        c_cur_dylist.add(tmp_dy3.replace("-", "."));
                    }
                } else {
                    c_cur_dylist.add(tmp_title3.replace("-", "."));
                }

                String tmp_last_day = getResources().getString(R.string.sr_hgsr);
                // Default distance: days from today to dDESCDate, which the query keeps at zero or
                // more.
                long diffday = ((pubapplication) getApplication()).dateDiff(((pubapplication) getApplication()).GetNowDate(1), tmp_descdate, "yyyy-MM-dd");

                // Type 3 measures to the solar date itself, which may be past: -5 is shown as 5
                // with the sr_yiguo word. Type 2 shows the years elapsed instead of a day word: a
                // dDESCDate year 10 more than the dSRDate year gives sr_hou, 10 and sr_zhounian.
                if (tmp_type.equalsIgnoreCase("3")) {
                    long diffday_1 = ((pubapplication) getApplication()).dateDiff(((pubapplication) getApplication()).GetNowDate(1), tmp_title3, "yyyy-MM-dd");
                    tmp_last_day = getResources().getString(R.string.sr_jlhy);
                    diffday = diffday_1;
                    if (diffday_1 < 0) {
                        tmp_last_day = getResources().getString(R.string.sr_yiguo);
                        diffday = Math.abs(diffday_1);
                    }
                } else if (tmp_type.equalsIgnoreCase("2")) {
                    int diff_year = Integer.valueOf(tmp_descdate.substring(0, 4)) - Integer.valueOf(tmp_srdate.substring(0, 4));
                    tmp_last_day = getResources().getString(R.string.sr_hou) + diff_year + getResources().getString(R.string.sr_zhounian);
                }
                // Keeps the smallest day count seen and the type word of that entry. The
                // reminders scheduled below name each row's own type instead.
                if (diffday < tmp_cur_day) {
                    tmp_cur_day = diffday;
                    if (tmp_type.equalsIgnoreCase("3")) {
                        tmp_cur_dayhint = getResources().getString(R.string.sr_dsrname);
                    } else if (tmp_type.equalsIgnoreCase("2")) {
                        tmp_cur_dayhint = getResources().getString(R.string.sr_jnrname);
                    } else {
                        tmp_cur_dayhint = getResources().getString(R.string.sr_srname);
                    }
                }

                // Each row becomes a list item with sort 1, which getView requires, and tmp_year
                // is the current year.
                myadapter.addlocsrtxListView(1, tmp_autoid, tmp_linkid, tmp_type, tmp_pic, tmp_title, tmp_sex, tmp_srdate, tmp_descdate, tmp_nldate, tmp_srtime, tmp_mob, tmp_txset, tmp_txtime, tmp_gxsm, tmp_isnl, tmp_flag, tmp_remark, diffday + "", tmp_year, tmp_last_day);

//				 设置了提醒且今年尚未提醒
                if (tmp_txset.length() > 0 && !tmp_txset.equalsIgnoreCase("-1") && tmp_s_t_year.length() > 0 && !tmp_s_t_year.equalsIgnoreCase(tmp_cur_year + "")) {
                    if (!tmp_type.equalsIgnoreCase("3")) {
                        String tmp_t_year = tmp_descdate.substring(0, 4);
                        long diff_set_day = ((pubapplication) getApplication()).dateDiff(((pubapplication) getApplication()).GetNowDate(1), tmp_descdate, "yyyy-MM-dd");
                        // Converts the chosen lead time to days by matching cTXSet against
                        // select_srtxsj_item: items 1 to 6 subtract 1, 2, 3, 7, 15 and 30 days,
                        // item 7 forces -1 so nothing is scheduled, a plain number is subtracted
                        // as is, and item 0 subtracts nothing. Example: dDESCDate 10 days away
                        // with item 4 leaves 10 - 7 = 3.
                        if (!tmp_txset.equalsIgnoreCase(getResources().getStringArray(R.array.select_srtxsj_item)[0])) {
                            long outofdate = 0;
                            if (tmp_txset.equalsIgnoreCase(getResources().getStringArray(R.array.select_srtxsj_item)[1])) {
                                outofdate = 1;
                            } else if (tmp_txset.equalsIgnoreCase(getResources().getStringArray(R.array.select_srtxsj_item)[2])) {
                                outofdate = 2;
                            } else if (tmp_txset.equalsIgnoreCase(getResources().getStringArray(R.array.select_srtxsj_item)[3])) {
                                outofdate = 3;
                            } else if (tmp_txset.equalsIgnoreCase(getResources().getStringArray(R.array.select_srtxsj_item)[4])) {
                                outofdate = 7;
                            } else if (tmp_txset.equalsIgnoreCase(getResources().getStringArray(R.array.select_srtxsj_item)[5])) {
                                outofdate = 15;
                            } else if (tmp_txset.equalsIgnoreCase(getResources().getStringArray(R.array.select_srtxsj_item)[6])) {
                                outofdate = 30;
                            } else if (tmp_txset.equalsIgnoreCase(getResources().getStringArray(R.array.select_srtxsj_item)[7])) {
                                diff_set_day = -1;
                            } else if (((pubapplication) getApplication()).isNum(tmp_txset)) {
                                outofdate = Integer.valueOf(tmp_txset);
                            }
                            diff_set_day -= outofdate;
                        }

//						时间到后才开始
                        if (diff_set_day >= 0) {
                            try {
                                // compare_day turns today and the day count into the reminder
                                // date. The time is cTxTime with ':00' added, or 08:00:00 when
                                // cTxTime is empty, so '09:30' gives 09:30:00; the string is then
                                // converted to the alarm's trigger time.
                                String tmp_setdate = ((pubapplication) getApplication()).compare_day(((pubapplication) getApplication()).GetNowDate(1), Integer.valueOf(diff_set_day + ""));

                                if (tmp_txtime.length() > 0) {
                                    tmp_setdate += " " + tmp_txtime + ":00";
                                } else {
                                    tmp_setdate += " 08:00:00";
                                }
                                long notificationDate = Long.parseLong(((pubapplication) getApplication()).date2TimeStamp(tmp_setdate, "yyyy-MM-dd HH:mm:ss", 0));

                                if (!ChkMobRom.isEmui()) {
//                                        非Emui手机
                                    NotifyObject notifyObject = new NotifyObject();
                                    // The reminder names the row's own type (cType "3" gets none).
                                    String tmp_rowhint = getResources().getString(tmp_type.equalsIgnoreCase("2") ? R.string.sr_jnrname : R.string.sr_srname);
                                    // The autoid is both the notification type and the alarm's
                                    // request id. dellocsrtxdata cancels with the same id and the
                                    // same 'TIMER_ACTION' action, so deleting a row removes its
                                    // alarm.
                                    notifyObject.type = Integer.valueOf(tmp_autoid);
                                    notifyObject.title = tmp_rowhint + getResources().getString(R.string.sr_enspace) + getResources().getString(R.string.sr_notice);
                                    notifyObject.subText = tmp_title;
                                    notifyObject.content = tmp_srdate + getResources().getString(R.string.sr_enspace) + getResources().getString(R.string.sr_sini) + tmp_gxsm + getResources().getString(R.string.sr_de) + getResources().getString(R.string.sr_enspace) + tmp_rowhint;
                                    notifyObject.param_type = "";
                                    notifyObject.param_value = "";
                                    notifyObject.firstTime = notificationDate;
                                    notifyObject.icon = R.drawable.icon;

                                    //启动定时器
                                    try {
                                        Map<String, Serializable> map = new HashMap<String, Serializable>();
                                        map.put("KEY_NOTIFY_ID", notifyObject.type);
                                        // If this block throws IOException, no alarm is set, but
                                        // the cTSYear update below still runs.
                                        map.put("KEY_NOTIFY", NotifyObject.to(notifyObject));
                                        AlarmTimerUtil.setAlarmTimer(CalendarviewMain.this, Integer.valueOf(tmp_autoid), notifyObject.firstTime, "TIMER_ACTION", map);
                                    } catch (IOException e) {
                                    }
                                }

                                //标记今年已提醒
                                String str_update_srtx = "UPDATE wyx_srtxlist set cTSYear = '" + tmp_t_year + "'" //
                                        + " where autoid = " + tmp_autoid;
                                // Stores the year of dDESCDate, which the guard above compares
                                // with the current year. It also runs on EMUI devices, where no
                                // alarm is set in this method.
                                db.execSQL(str_update_srtx);

                            } catch (Exception e) {
                            }

                        }
                    }
                }

            } while (cursor_dz.moveToNext());
            ret = true;
        }
        cursor_dz.close();
        return ret;
    }

    // Deletes one row by autoid from wyx_srtxlist, then its wyx_notification rows with cLM '1',
    // then cancels its alarm. The result reflects only the first delete; an empty id returns false
    // and touches nothing. Runs on a worker thread from job 3 of load_Thread.
    private boolean dellocsrtxdata(String tmp_id) {
        boolean ret = false;
        if (tmp_id.length() > 0) {
//		读取数据库
            SQLiteDatabase db = ((pubapplication) getApplication()).pub_mOpenHelper.getWritableDatabase();
            String strSql = "Delete FROM wyx_srtxlist where autoid=" + tmp_id;
            try {
                db.execSQL(strSql);
                ret = true;
            } catch (SQLException e) {
            }

//			同时删除重要提醒
            String s_sql = "Delete FROM wyx_notification where cLM = '1' and cLMID='" + tmp_id + "'";
            try {
                db.execSQL(s_sql);
            } catch (SQLException e) {
            }
            // Integer.valueOf needs a numeric autoid; a value that is not a number throws out of
            // this method after both deletes have run.
            AlarmTimerUtil.cancelAlarmTimer(this, "TIMER_ACTION", Integer.valueOf(tmp_id));
        }
        return ret;
    }

    /**
     * 删除自己在服务器上的数据
     */
    private boolean delwebsrzslist(String tmp_srzsid) {
        // Asks the server to delete the shared copy of a row and returns true only when the reply
        // is exactly '1', ignoring case. sendPostRequest returns the reply directly, so this waits
        // for the request; it runs on the worker thread of job 3.
        boolean tmp_isdo = true;
        String s_listitem = tmp_srzsid;
        // c_ac is the lower-case MD5 of a fixed prefix followed by today's date, and c_ac2 that of
        // 'my_srzs_del_' + id + user + 'a' + name_lm, so id 9 and user abc hash
        // 'my_srzs_del_9abca' followed by name_lm. The date is also sent plain as c_acdate.
        String CWebMD5GM_First = MD5.lowMD5("YOUR_DELDATA_SIGN_SALT" + ((pubapplication) getApplication()).GetNowDate(1));
        String str_last_field = "my_srzs_del_" + s_listitem + ((pubapplication) getApplication()).c_pub_cur_user + "a" + getResources().getString(R.string.name_lm);
        String CWebMD5GM_Last = MD5.lowMD5(str_last_field);

        Map<String, String> params = new HashMap<String, String>();
        params.put("c_lb", "13");
        params.put("c_uid", ((pubapplication) getApplication()).c_pub_cur_user);
        params.put("c_id", s_listitem);
        params.put("c_app", "a" + getResources().getString(R.string.name_lm));
        params.put("c_ac", CWebMD5GM_First);
        params.put("c_ac2", CWebMD5GM_Last);
        params.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));

        // The request goes to the user's own domain, or to the fixed c_pub_webdomain_m while that
        // is empty, followed by c_del_pubdata_m_url.
        String webmain_dir = ((pubapplication) getApplication()).c_cur_user_domain;
        if (webmain_dir.length() == 0) {
            webmain_dir = ((pubapplication) getApplication()).c_pub_webdomain_m;
        }
        String cur_str = pubfunc.sendPostRequest(webmain_dir + ((pubapplication) getApplication()).c_del_pubdata_m_url, params, "utf-8", 6);
        if (!cur_str.equalsIgnoreCase("1")) {
            tmp_isdo = false;
        }

        return tmp_isdo;
    }

    // Parses the template-topic XML from job 23 into three '|'-separated strings on the
    // application: tags for entries whose c_lana is 1, tags for all other entries, and one icon
    // per entry. The strings are cleared first, so a failed parse leaves them empty or only partly
    // filled.
    private void webztmbdatatoxml(String tmp_xml) {
        ((pubapplication) getApplication()).c_wcj_sortmenu_soutag = "";
        ((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en = "";
        ((pubapplication) getApplication()).c_wcj_sortmenu_tagpic = "";
        try {
            DocumentBuilderFactory domfac = DocumentBuilderFactory.newInstance();
            try {
                // Forbidding DOCTYPE keeps external entities out of the parse. A parser that lacks
                // this feature throws, which is ignored, and parsing goes on without it.
                domfac.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (Exception e) {
            }
            DocumentBuilder dombuilder = domfac.newDocumentBuilder();
            InputStream is = new ByteArrayInputStream(tmp_xml.getBytes());
            Document doc = dombuilder.parse(is);
            Element root = doc.getDocumentElement();
            // date_count '0' means there are no entries. Any missing element or empty text throws,
            // and the outer catch ends parsing silently.
            String cur_num = root.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
            if (!cur_num.equalsIgnoreCase("0")) {
                NodeList list = root.getElementsByTagName("lists");
                if (list.getLength() > 0) {
                    for (int i = 0; i < list.getLength(); i++) {
                        Element dateentry = (Element) list.item(i);
                        String c_c_tag = dateentry.getElementsByTagName("c_tag").item(0).getFirstChild().getNodeValue();
                        String c_c_showtag = dateentry.getElementsByTagName("c_showtag").item(0).getFirstChild().getNodeValue();
                        String c_c_lana = dateentry.getElementsByTagName("c_lana").item(0).getFirstChild().getNodeValue();
                        String c_c_pic = dateentry.getElementsByTagName("c_ico").item(0).getFirstChild().getNodeValue();

                        // '0' in c_tag or c_showtag stands for empty. With c_tag 'a', c_showtag
                        // 'b' and c_lana '1', 'b_a|' is appended to c_wcj_sortmenu_soutag; when
                        // c_showtag equals c_tag, only 'a|' is appended.
                        if (c_c_tag.equalsIgnoreCase("0"))
                            c_c_tag = "";
                        if (c_c_showtag.equalsIgnoreCase("0"))
                            c_c_showtag = "";
                        if (c_c_tag.equalsIgnoreCase(c_c_showtag) || c_c_showtag.equalsIgnoreCase("0"))
                            c_c_showtag = "";
                        if (c_c_showtag.length() > 0)
                            c_c_showtag += "_";
                        if (c_c_lana.equalsIgnoreCase("1")) {
                            ((pubapplication) getApplication()).c_wcj_sortmenu_soutag += c_c_showtag + c_c_tag + "|";
                        } else {
                            ((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en += c_c_showtag + c_c_tag + "|";
                        }
                        ((pubapplication) getApplication()).c_wcj_sortmenu_tagpic += c_c_pic + "|";
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    // Handles the reply of job 25. Only the first 'lists' entry is read; its fields are cleaned,
    // the scene path is made absolute, and webeditmain is opened through openwebeditmain. Any
    // missing element ends the method silently without opening anything.
    private void webhlqjiddatatoxml(String tmp_xml) {
        //读取
        try {
            DocumentBuilderFactory domfac = DocumentBuilderFactory.newInstance();
            try {
                domfac.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (Exception e) {
            }
            DocumentBuilder dombuilder = domfac.newDocumentBuilder();
            InputStream is = new ByteArrayInputStream(tmp_xml.getBytes());
            Document doc = dombuilder.parse(is);
            Element root = doc.getDocumentElement();
            String cur_num = root.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
            if (!cur_num.equalsIgnoreCase("0")) {
                NodeList list = root.getElementsByTagName("lists");
                if (list.getLength() > 0) {
                    if (list.getLength() > 0) {
                        Element dateentry = (Element) list.item(0);
                        String c_c_id = dateentry.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
                        String c_c_paramtype = dateentry.getElementsByTagName("c_sort").item(0).getFirstChild().getNodeValue();
                        String c_c_paramvalue = dateentry.getElementsByTagName("c_xl").item(0).getFirstChild().getNodeValue();
                        String c_c_type = dateentry.getElementsByTagName("c_type").item(0).getFirstChild().getNodeValue();
                        String c_c_cjid = dateentry.getElementsByTagName("c_sceneid").item(0).getFirstChild().getNodeValue();
                        String c_c_scene = dateentry.getElementsByTagName("c_sceneurl").item(0).getFirstChild().getNodeValue();
                        String c_c_title = dateentry.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
                        String c_c_pic = dateentry.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue();
                        String c_c_price = dateentry.getElementsByTagName("c_price").item(0).getFirstChild().getNodeValue();
                        String c_c_dzcount = dateentry.getElementsByTagName("c_dzcount").item(0).getFirstChild().getNodeValue();
                        String c_c_formset = dateentry.getElementsByTagName("c_formset").item(0).getFirstChild().getNodeValue();
                        String c_c_addset = dateentry.getElementsByTagName("c_addset").item(0).getFirstChild().getNodeValue();
                        String c_c_zc = dateentry.getElementsByTagName("c_xcsset").item(0).getFirstChild().getNodeValue();
                        String c_c_smurl = dateentry.getElementsByTagName("c_smurl").item(0).getFirstChild().getNodeValue(); //扫描二维码跳转到的地址
                        String c_c_dzurl = dateentry.getElementsByTagName("c_dzurl").item(0).getFirstChild().getNodeValue(); //点赞跳转到的地址
                        String c_c_isglid = dateentry.getElementsByTagName("c_isglid").item(0).getFirstChild().getNodeValue(); //是否关联ID
                        String c_c_ptnum = dateentry.getElementsByTagName("c_ptnum").item(0).getFirstChild().getNodeValue(); //评价量
                        String c_c_cynum = dateentry.getElementsByTagName("c_cynum").item(0).getFirstChild().getNodeValue(); //参与量
                        String c_c_width = dateentry.getElementsByTagName("c_pagew").item(0).getFirstChild().getNodeValue(); //窗口宽度
                        int tmp_c_width = 0;
                        if (((pubapplication) getApplication()).isNum(c_c_width))
                            tmp_c_width = Integer.valueOf(c_c_width);
                        String c_c_height = dateentry.getElementsByTagName("c_pageh").item(0).getFirstChild().getNodeValue(); //窗口高度
                        int tmp_c_height = 0;
                        if (((pubapplication) getApplication()).isNum(c_c_height))
                            tmp_c_height = Integer.valueOf(c_c_height);
//	            	    			修改地址
                        if (c_c_scene.equalsIgnoreCase("0"))
                            c_c_scene = "";
                        if (c_c_cjid.equalsIgnoreCase("0"))
                            c_c_cjid = "";

                        // A scene path that is not absolute gets a domain chosen by c_type: 5 or 6
                        // use c_cur_wbyzs_domain, 1 or 3 use c_cur_wcjzs_domain, and any other
                        // type c_cur_mbzs_domain. c_type 3 with scene 'abc' gives
                        // c_cur_wcjzs_domain + '/v/abc'. http and https addresses pass through
                        // unchanged.
                        if (c_c_scene.toLowerCase().startsWith("http://") || c_c_scene.toLowerCase().startsWith("https://")) {

                        } else {
                            String s_webdomain = "";
                            if (c_c_type.equalsIgnoreCase("1") || c_c_type.equalsIgnoreCase("3") || c_c_type.equalsIgnoreCase("5") || c_c_type.equalsIgnoreCase("6")) {
                                if (c_c_type.equalsIgnoreCase("5") || c_c_type.equalsIgnoreCase("6")) {
                                    s_webdomain = ((pubapplication) getApplication()).c_cur_wbyzs_domain;
                                } else {
                                    s_webdomain = ((pubapplication) getApplication()).c_cur_wcjzs_domain;
                                }
                            } else {
                                s_webdomain = ((pubapplication) getApplication()).c_cur_mbzs_domain;
                            }
                            c_c_scene = s_webdomain + "/v/" + c_c_scene;
                        }

                        // The reply uses '0' for an empty value, so these fields are cleared
                        // before being passed on.
                        if (c_c_pic.equalsIgnoreCase("0"))
                            c_c_pic = "";

                        if (c_c_title.equalsIgnoreCase("0"))
                            c_c_title = "";

                        if (c_c_formset.equalsIgnoreCase("0"))
                            c_c_formset = "";

                        if (c_c_smurl.equalsIgnoreCase("0"))
                            c_c_smurl = "";

                        if (c_c_dzurl.equalsIgnoreCase("0"))
                            c_c_dzurl = "";

                        openwebeditmain(c_c_scene, c_c_id, c_c_type, c_c_paramtype, c_c_cjid, c_c_title, c_c_pic, c_c_price, c_c_formset, c_c_addset, c_c_paramvalue, c_c_zc, c_c_smurl, c_c_dzurl, c_c_cynum);


                    }
                }
            }

        } catch (Exception e) {
        }
    }

    //    调用编辑主页
    private void openwebeditmain(String cur_url, String cur_hlid, String cur_type, String cur_sort, String cur_cjid, String cur_title, String cur_pic, String cur_price, String tmp_formset, String tmp_addset, String tmp_xl, String c_c_zc, String c_c_smurl, String c_c_dzurl, String c_c_cynum) {
        // Without network only a toast appears. Besides the passed values, the extras fix the
        // payment flag at 0, c_go_flag at '0', edit mode at 2, c_go_ismj at 0, and leave the
        // description and yycjid empty.
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            Intent intent = new Intent();
            intent.setClass(CalendarviewMain.this, webeditmain.class);
            Bundle bundle = new Bundle();
            bundle.putString("c_cur_url", cur_url);
//			参数
            bundle.putString("c_go_hlid", cur_hlid);
            bundle.putString("c_go_type", cur_type);
            bundle.putString("c_go_sort", cur_sort);
            bundle.putString("c_go_xl", tmp_xl);
            bundle.putString("c_go_cjid", cur_cjid);
            bundle.putString("c_go_yycjid", "");
            bundle.putString("c_go_title", cur_title);
            bundle.putString("c_go_desc", "");
            bundle.putString("c_go_pic", cur_pic);
            bundle.putString("c_go_price", cur_price);
            bundle.putInt("c_go_payflag", 0);
            bundle.putString("c_go_flag", "0");
            bundle.putString("c_go_form", tmp_formset);
            bundle.putString("c_go_add", tmp_addset);
            bundle.putString("c_go_xcs", c_c_zc);
            bundle.putString("c_go_smurl", c_c_smurl);
            bundle.putString("c_go_dzurl", c_c_dzurl);
            bundle.putString("c_go_cynum", c_c_cynum);
            bundle.putInt("c_go_edit", 2);
            bundle.putInt("c_go_ismj", 0);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    // Opens worldurl in coopwebmain with empty user fields and sharing off. The loading overlay is
    // shown before startActivity and hidden one second later, covering the switch; with no network
    // only a toast appears.
    private void callopenwebtwo(String worldurl) {
//		调用浏览器--第二版webview
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            closeloadshowpar(true);
            Intent intent = new Intent();
            intent.setClass(CalendarviewMain.this, coopwebmain.class);
            Bundle bundle = new Bundle();
            bundle.putString("c_cur_url", worldurl);

            bundle.putString("c_cur_user", "");
            bundle.putString("c_cur_username", "");
            bundle.putString("c_cur_userpic", "");
            bundle.putString("c_cur_usersex", "");
            bundle.putString("c_cur_area", "");
            bundle.putString("c_cur_areaname", "");
            bundle.putString("c_cur_wzgrade", "0");
            bundle.putInt("c_share", 0);
            bundle.putString("c_share_pic", "");
            bundle.putInt("c_share_sort", 0);
            bundle.putInt("c_share_ms", 0);
            intent.putExtras(bundle);
            startActivity(intent);

            closeloadshowpar(false);    //延时关闭等待条
        } else {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    // Same pattern as callopenwebtwo, but for webmain, passing the zoom flag, share flag and the
    // three share texts.
    private void callopenweb(String worldurl, int iszoom, int isshare, String share_url, String share_name, String share_text, final int returnflag) {
//		调用浏览器
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            closeloadshowpar(true);
            Intent intent = new Intent();
            intent.setClass(CalendarviewMain.this, webmain.class);
            Bundle bundle = new Bundle();
            bundle.putInt("c_zoom", iszoom);
            bundle.putInt("c_share", isshare);
            bundle.putString("c_cur_url", worldurl);
            bundle.putString("c_share_url", share_url);
            bundle.putString("c_share_name", share_name);
            bundle.putString("c_share_text", share_text);
            intent.putExtras(bundle);
            startActivity(intent);

            closeloadshowpar(false);    //延时关闭等待条
        } else {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    /**
     * 分享PUB
     */
    private void readsharepub() {
        // Item 0 shares to a chat and item 1 to the timeline, both through readweixin; item 2
        // opens the share panel when c_cur_language is 1 and the Facebook share otherwise. The
        // shared link is always c_cur_down_domain followed by c_web_tmp_url.
        MMAlert.showAlert(this, getString(R.string.send_share), getResources().getStringArray(R.array.send_share_item4), null, //
                new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0:    //微信
                            case 1:    //朋友圈
                                readweixin(whichButton, ((pubapplication) getApplication()).c_cur_down_domain + ((pubapplication) getApplication()).c_web_tmp_url);
                                break;
                            case 2:        //友盟
                            {
                                if (((pubapplication) getApplication()).c_cur_language == 1) {
                                    readumengshare(((pubapplication) getApplication()).c_cur_down_domain + ((pubapplication) getApplication()).c_web_tmp_url);
                                } else {
                                    readfacebook(((pubapplication) getApplication()).c_cur_down_domain + ((pubapplication) getApplication()).c_web_tmp_url);
                                }
                            }
                            break;
                        }

                    }

                });

    }

    // Shares worldurl to WeChat; whichButton 0 targets a chat and any other value the timeline. It
    // refuses when c_pub_wxlogin_flag is '0', when the app is not installed, or while
    // c_cur_wyxreturn_flag is not 0. c_pub_wxfxfs_flag then picks the method: '0' the SDK message,
    // '1' intents to WeChat's own share screens, and any other value the clipboard with a dialog.
    private void readweixin(int whichButton, String worldurl) {
//		分享到微信
        if (((pubapplication) getApplication()).c_pub_wxlogin_flag.equalsIgnoreCase("0")) {
            ((pubapplication) getApplication()).showpubToast("暂时不能分享到微信中。");
        } else {
            if (((pubapplication) getApplication()).checkApkExist(CalendarviewMain.this, "com.tencent.mm")) {
                if (((pubapplication) getApplication()).c_cur_wyxreturn_flag == 0) {
                    String cur_title = getResources().getString(R.string.note_pull_wyx_c);
                    if (((pubapplication) getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("0")) {
                        //初始化一个WXWebpageObject对象
                        WXWebpageObject textObj = new WXWebpageObject();
                        textObj.webpageUrl = worldurl;
//		            初始化
                        WXMediaMessage msg = new WXMediaMessage(textObj);
                        msg.title = getResources().getString(R.string.app_name);
                        msg.description = cur_title;
                        // Thumbnail order: the local picture c_pub_cur_locpic, then the account
                        // picture resolved through getImageURI, then the app icon. Both decoded
                        // pictures are sized 40 by 40, and the icon is the fallback whenever
                        // decoding gives null.
                        Bitmap tmp_o_btm = null;
                        if (((pubapplication) getApplication()).c_pub_cur_locpic.length() > 0) {
                            tmp_o_btm = ((pubapplication) getApplication()).PicdecodeFile_2(((pubapplication) getApplication()).c_pub_cur_locpic, 40, 40);
                        } else {
                            String c_cur_pic = "";
                            if (((pubapplication) getApplication()).c_pub_cur_pic.length() > 0) {
                                try {
                                    c_cur_pic = ((pubapplication) getApplication()).getImageURI(((pubapplication) getApplication()).c_pub_cur_pic, "");
                                } catch (Exception e) {
                                }
                                tmp_o_btm = ((pubapplication) getApplication()).PicdecodeFile_2(c_cur_pic, 40, 40);
                            }
                        }
                        if (tmp_o_btm == null)
                            tmp_o_btm = BitmapFactory.decodeResource(getResources(), R.drawable.icon);

                        msg.thumbData = ((pubapplication) getApplication()).bmpToByteArray(tmp_o_btm, true, 0, 100);
                        //发送消息
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = ((pubapplication) getApplication()).weixin_buildTransaction("webpage");
                        req.message = msg;
                        if (whichButton == 0) {
//	        	    		WXSceneSession表示分享到会话
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                        } else {
//	        	    		WXSceneTimeline表示分享到朋友圈
                            req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        }
                        weixin_api.sendReq(req);
                        ((pubapplication) getApplication()).progress_wait(this, 2000, R.string.wait_message);
                    } else if (((pubapplication) getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("1")) {
//	                	intent
                        ((pubapplication) getApplication()).showpubToast("正在调用微信分享，请稍等...");
                        if (whichButton == 0) {
//				    		分享到会话
                            try {
                                // Chat sharing sends plain text, the title and the link on two
                                // lines, to WeChat's share screen; any failure to start it ends in
                                // a toast.
                                Intent intent = new Intent("android.intent.action.SEND");
                                intent.setType("text/plain");
                                ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                                intent.setComponent(componentName);
                                intent.setAction("android.intent.action.SEND");
                                intent.setType("text/plain");
                                intent.putExtra(Intent.EXTRA_TEXT, cur_title + "\n" + worldurl);
                                startActivity(intent);
                            } catch (Exception e) {
                                ((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
                            }

                        } else {
//				    		分享到朋友圈
                            Bitmap tmp_o_btm = null;
                            String c_cur_pic = "";
                            if (((pubapplication) getApplication()).c_pub_cur_locpic.length() > 0) {
                                tmp_o_btm = ((pubapplication) getApplication()).PicdecodeFile_2(((pubapplication) getApplication()).c_pub_cur_locpic, 80, 80);
                            } else {
                                if (((pubapplication) getApplication()).c_pub_cur_pic.length() > 0) {
                                    try {
                                        c_cur_pic = ((pubapplication) getApplication()).getImageURI(((pubapplication) getApplication()).c_pub_cur_pic, "");
                                    } catch (Exception e) {
                                    }
                                    tmp_o_btm = ((pubapplication) getApplication()).PicdecodeFile_2(c_cur_pic, 80, 80);
                                }
                            }

                            // insertImage stores the bitmap in the shared image collection and
                            // returns its content URI as a string, or null. The timeline screen
                            // receives that URI as its stream, together with the title and link as
                            // its description.
                            Uri uri = null;
                            if (tmp_o_btm != null) {
                                String tmp_uri = MediaStore.Images.Media.insertImage(getContentResolver(), tmp_o_btm, null, null);
                                uri = tmp_uri == null ? null : Uri.parse(tmp_uri);
                            } else {
                                String tmp_uri = MediaStore.Images.Media.insertImage(getContentResolver(), BitmapFactory.decodeResource(getResources(), R.drawable.icon), null, null);
                                uri = tmp_uri == null ? null : Uri.parse(tmp_uri);
                            }
                            try {
                                Intent intent = new Intent("android.intent.action.SEND");
                                ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                                intent.setComponent(componentName);
                                intent.setAction("android.intent.action.SEND");
                                intent.setType("image/*");
                                intent.setFlags(0x10000001);
                                intent.putExtra("Kdescription", cur_title + "\n" + worldurl);
                                intent.putExtra(Intent.EXTRA_STREAM, uri);
                                startActivity(intent);
                            } catch (Exception e) {
                                ((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
                            }
                        }
                    } else {
                        // Fallback for other flag values: the title and link are copied to the
                        // clipboard, and the dialog can launch WeChat's main screen so the user
                        // can paste them.
                        ClipboardManager myClipboard;
                        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        myClipboard.setText(cur_title + "\n\n" + worldurl);
                        new AlertDialog.Builder(this)
                                .setTitle("复制分享")
                                .setMessage("1、复制内容及网址(已复制到剪切板中)\n2、点击打开微信(找到某好友或打开朋友圈发布)\n3、将复制的内容粘贴并发布即可")
                                .setPositiveButton("打开微信", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            Intent intent = new Intent();
                                            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                            intent.setAction(Intent.ACTION_MAIN);
                                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.setComponent(cmp);
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            ((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
                                        }
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                    }
                                })
                                .create().show();
                    }
                } else {
                    ((pubapplication) getApplication()).showpubToast("当前微信还在处理中，请稍后再转发分享！");
                }

            } else {
                ((pubapplication) getApplication()).showpubToast("您还没有安装微信，无法邀请好友！");
            }
        }
    }

    // Opens the share panel limited to the three listed platforms, with a web card for worldurl:
    // title from ixvevio_apptext, description from note_pull_wyx_c and the app icon as thumbnail.
    // Results arrive in umShareListener, which depends on onActivityResult passing results to
    // UMShareAPI.
    private void readumengshare(final String worldurl) {
//		开发平台统一自定义消息--自定义
        UMImage image = null;
        String cur_title = getResources().getString(R.string.ixvevio_apptext);
        String cur_title1 = getResources().getString(R.string.note_pull_wyx_c);

        image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.icon));

//		title标题，text内容，icon图片地址
        UMWeb web = new UMWeb(worldurl);
        web.setTitle(cur_title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(cur_title1);//描述

        new ShareAction(this).withText(cur_title)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .withMedia(image)
                .withText(cur_title)
                .withMedia(web)
                .setCallback(umShareListener)
                .open();
    }

    // Shares the same kind of web card straight to Facebook, but only when its app package is
    // installed. An empty description falls back to the title.
    private void readfacebook(final String worldurl) {
//		开发平台统一自定义消息--自定义
        if (((pubapplication) getApplication()).checkApkExist(CalendarviewMain.this, "com.facebook.katana")) {
            UMImage image = null;
            String cur_title = getResources().getString(R.string.ixvevio_apptext);
            String cur_title1 = getResources().getString(R.string.note_pull_wyx_c);
            if (cur_title1.length() == 0) {
                cur_title1 = cur_title;
            }

            image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.icon));

//		title标题，text内容，icon图片地址
            UMWeb web = new UMWeb(worldurl);
            web.setTitle(cur_title);//标题
            web.setThumb(image);  //缩略图
            web.setDescription(cur_title1);//描述

            new ShareAction(this)
                    .setPlatform(SHARE_MEDIA.FACEBOOK)
                    .withMedia(web)
                    .setCallback(umShareListener).share();
        } else {
            ((pubapplication) getApplication()).showpubToast("You have not installed Facebook yet and can not share it！");
        }
    }

    // Returns true only on the first call of each day: it compares GetNowDate(1) with the date
    // saved in app_curload_set and saves today's date when they differ. onResume uses this to
    // force a configuration and credential reload once a day.
    private boolean readloadday() {
        boolean tmp_isfirst = false;
        String cur_data = ((pubapplication) getApplication()).GetNowDate(1);
        final SharedPreferences settings_set = getSharedPreferences("app_curload_set", 0);
        s_curload_date = settings_set.getString("s_curload_date", "");
        if (!cur_data.equalsIgnoreCase(s_curload_date)) {
            tmp_isfirst = true;
            SharedPreferences.Editor editor = settings_set.edit();
            editor.putString("s_curload_date", cur_data);
            editor.commit();
        }
        return tmp_isfirst;
    }

    // Receives link and install parameters from MobclickLink. readumengulink, onNewIntent and
    // onInstall below all pass this same listener in.
    UMLinkListener umlinkAdapter = new UMLinkListener() {
        @Override
        public void onLink(String path, HashMap<String, String> query_params) {
//	        path为短链路，query_params为短链中AppKey后的所有参数
            if (!query_params.isEmpty()) {
                Set<String> keys = query_params.keySet();
                String c_uselb = "", c_tag = "", c_soustuid = "", c_soutype = "", c_sousort = "", c_sousortxl = "", c_selana = "";
                for (String key : keys) {
                    if (key.equalsIgnoreCase("c_lb")) {
                        c_uselb = query_params.get("c_lb");
                    } else if (key.equalsIgnoreCase("c_soutag")) {
                        c_tag = query_params.get("c_soutag");
                    } else if (key.equalsIgnoreCase("c_soutype")) {
                        c_soutype = query_params.get("c_soutype");
                    } else if (key.equalsIgnoreCase("c_sousort")) {
                        c_sousort = query_params.get("c_sousort");
                    } else if (key.equalsIgnoreCase("c_sousortxl")) {
                        c_sousortxl = query_params.get("c_sousortxl");
                    } else if (key.equalsIgnoreCase("c_souid")) {
                        c_soustuid = query_params.get("c_souid");
                    } else if (key.equalsIgnoreCase("c_soulana")) {
                        c_selana = query_params.get("c_soulana");
                    }
                }

                // c_lb 1 opens ListmainSou when at least one search value is present, with
                // c_soutag used as both tag and shown tag. c_lb 10 with a c_souid fetches that
                // item through job 25, which opens it. Any other c_lb is ignored.
                if (c_uselb.equalsIgnoreCase("1")) {
                    if (c_tag.length() > 0 || c_soutype.length() > 0 || c_sousort.length() > 0 || c_sousortxl.length() > 0 || c_selana.length() > 0) {
                        Intent intent = new Intent();
                        intent.setClass(CalendarviewMain.this, ListmainSou.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("c_in_tag", c_tag);
                        bundle.putString("c_in_showtag", c_tag);
                        bundle.putString("c_in_soukey", "");
                        bundle.putString("c_in_type", c_soutype);
                        bundle.putString("c_in_sort", c_sousort);
                        bundle.putString("c_in_sortxl", c_sousortxl);
                        bundle.putString("c_in_cynum", "");
                        bundle.putString("c_in_title", "");
                        bundle.putString("c_in_lana", c_selana);
                        bundle.putInt("c_in_fs", 2);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else if (c_uselb.equalsIgnoreCase("10")) {
                    if (c_soustuid.length() > 0) {
                        ((pubapplication) getApplication()).showpubToast("正在打开请柬，请稍等...");
                        load_Thread(25, 0, c_soustuid, "");
                    }
                }
            }
        }

        @Override
        public void onInstall(HashMap<String, String> install_params, Uri uri) {
            // The URL is lower-cased first, so stored values are lower case too. Each value runs
            // from just after 'name=' to the next '&': a URL with 'c_tjuser=abc&x=1' gives 'abc'.
            // 'null' and 'undefined' are rejected, and a value is saved only when none is stored
            // yet, so the first one is kept.
            if (uri != null && !uri.toString().isEmpty()) {
//				读取推荐者
                String c_urlstr = uri.toString().toLowerCase();
                if (c_urlstr.indexOf("c_tjuser=") > 0) {
//						未登录时才读取
                    if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
                        String s_cur_tjuser = c_urlstr.substring(c_urlstr.indexOf("c_tjuser=") + 9);
                        if (s_cur_tjuser.indexOf("&") >= 0) {
                            s_cur_tjuser = s_cur_tjuser.substring(0, s_cur_tjuser.indexOf("&"));
                        }

                        if (!s_cur_tjuser.equalsIgnoreCase("null") && !s_cur_tjuser.equalsIgnoreCase("undefined")) {
//							保存到本地配置
                            final SharedPreferences settings_set = getSharedPreferences("app_umeng_ulink", 0);
                            String s_umeng_tjuser = settings_set.getString("c_umeng_tjuser", "");
                            if (s_umeng_tjuser.length() == 0) {
                                SharedPreferences.Editor editor = settings_set.edit();
                                editor.putString("c_umeng_tjuser", s_cur_tjuser);
                                editor.commit();
                            }
                        }
                    }
                }
                if (c_urlstr.indexOf("c_hyts=") > 0) {
                    String s_cur_hyts = c_urlstr.substring(c_urlstr.indexOf("c_hyts=") + 7);
                    if (s_cur_hyts.indexOf("&") >= 0) {
                        s_cur_hyts = s_cur_hyts.substring(0, s_cur_hyts.indexOf("&"));
                    }
                    if (!s_cur_hyts.equalsIgnoreCase("null") && !s_cur_hyts.equalsIgnoreCase("undefined")) {
//							保存到本地配置
                        final SharedPreferences settings_set = getSharedPreferences("app_umeng_ulink", 0);
                        String s_umeng_hyts = settings_set.getString("c_umeng_hyts", "");
                        if (s_umeng_hyts.length() == 0) {
                            SharedPreferences.Editor editor = settings_set.edit();
                            editor.putString("c_umeng_hyts", s_cur_hyts);
                            editor.commit();
                        }
                    }
                }
                // The URL is also handed to the link handler, which can call onLink above with the
                // link's own parameters.
                MobclickLink.handleUMLinkURI(CalendarviewMain.this, uri, umlinkAdapter);
            }

//		        记录已读取过安装参数
            final SharedPreferences settings = getSharedPreferences("app_umeng_ulink", 0);
            // Written even when uri is null, so readumengulink requests install parameters only
            // until this callback has run once.
            SharedPreferences.Editor mEditor = settings.edit();
            mEditor.putBoolean("c_umeng_getparams", true);
            mEditor.commit();
        }

        @Override
        public void onError(String error) {
        }
    };

    /**
     * 初始进入APP读取配置信息
     */
    private void readumengulink() {
        // Handles a link carried by the launch intent, then clears it with setData(null), so the
        // later call from onResume does not process the same link again.
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
            MobclickLink.handleUMLinkURI(CalendarviewMain.this, uri, umlinkAdapter);
            intent.setData(null);
        }

        final SharedPreferences settings_set = getSharedPreferences("app_umeng_ulink", 0);
        // Install parameters are requested only while c_umeng_getparams is still false; onInstall
        // sets it.
        boolean tjuser = settings_set.getBoolean("c_umeng_getparams", false);        //是否已读取安装参数
//		没有读取
        if (!tjuser) {
//			调用获取安装参数接口
            MobclickLink.getInstallParams(this, umlinkAdapter);
        }
    }

    // Runs one job on a new thread and reports to load_handler with what = tmp_lb. tmp_load 1
    // shows the loading overlay first, which must happen on the main thread. tmp_sort and tmp_page
    // carry job arguments: for job 3 the link id and the autoid, for job 25 the item id. Job 1
    // does no work here; the reload happens when load_handler receives message 1.
    private void load_Thread(final int tmp_lb, int tmp_load, final String tmp_sort, final String tmp_page) {
        if (tmp_load == 1) {
            closeloadshowpar(true);
        }
        Thread runnabletmp = new Thread(new Runnable() {
            public void run() {
                // prepare gives this thread a Looper, so a Handler created during a job can bind
                // to it. Quitting before loop() makes loop() return at once, and the thread then
                // ends.
                Looper.prepare();
                Message msg = new Message();
                msg.what = tmp_lb; //发送参数
                Bundle data = new Bundle();
                switch (tmp_lb) {
                    case 1:        //重新刷新主页
                    {

                    }
                    break;
                    case 3: {
                        boolean ret = true;
                        // The server copy is deleted only for a logged-in user whose id occurs in
                        // the link id. The '@' prefix makes any match index at least 1, so a link
                        // id that starts with the user id also counts: user 'u1' and link id
                        // 'u1_9' give index 1. If the server delete fails, the local row is kept.
                        if (tmp_sort.length() > 0 && ((pubapplication) getApplication()).c_pub_cur_user.length() > 0 && ("@" + tmp_sort).indexOf(((pubapplication) getApplication()).c_pub_cur_user) > 0) {
                            ret = delwebsrzslist(tmp_sort);
                        }
                        if (ret) {
                            ret = dellocsrtxdata(tmp_page);        //autoid
                        }
                        if (ret) {
//				    		重要提醒服务器
                            ((pubapplication) getApplication()).readwxyuntx("3", "", tmp_sort, "", "", "", "", "", "", "");
                        }
                        data.putBoolean("msg_a", ret);
                        msg.setData(data);
                    }
                    break;
                    case 20: {
                        // Reads the configuration and, when the first reply is empty, tries once
                        // more.
                        String tmp_webcur = ((pubapplication) getApplication()).readwebauyousetdata();
                        if (tmp_webcur.length() < 1) {
                            tmp_webcur = ((pubapplication) getApplication()).readwebauyousetdata();
                        }
                        cur_tmp_returnxml = tmp_webcur;

                        data.putString("msg_a", tmp_webcur);
                        msg.setData(data);
                    }
                    break;
                    case 23:        //模版专题页
                    {
                        // The retry differs only in its last argument, '1' instead of ''.
                        String tmp_webcur = ((pubapplication) getApplication()).readwebztmbdata(((pubapplication) getApplication()).c_pub_cur_user, "", "1", "", "", "", "", "100", "1", "");
                        if (tmp_webcur.length() < 1) {
                            tmp_webcur = ((pubapplication) getApplication()).readwebztmbdata(((pubapplication) getApplication()).c_pub_cur_user, "", "1", "", "", "", "", "100", "1", "1");
                        }
                        cur_tmp_returnxml = tmp_webcur;

                        data.putString("msg_a", tmp_webcur);
                        msg.setData(data);
                    }
                    break;
                    case 25: {
//							tmp_sort=ID参数
                        String tmp_webcur = ((pubapplication) getApplication()).readwebhlqjdata("46", ((pubapplication) getApplication()).c_pub_cur_user //u_uno 参数1
                                , tmp_sort//u_sort 参数2
                                , "", "", "", ""
                                , "", ""
                                , ""
                                , "", ""
                                , "", "20", "1", "1");

                        data.putString("msg_a", tmp_webcur);
                        msg.setData(data);
                    }
                    break;
                    // Asynchronous: the callbacks post their own message 20 with the reply, and a
                    // failure of source 1 tries source 2, while a second failure posts nothing.
                    // The message of this job still goes out with what 27, which load_handler has
                    // no case for.
                    case 27: {
//					读取服务器配置，失败后改用备用方式
                        ((pubapplication) getApplication()).readwebauyousetdata(1, new pubfunc.OkHttpUrlCallback() {
                            @Override
                            public String onResponse(String response) {
                                Message msg = new Message();
                                msg.what = 20;
                                Bundle data = new Bundle();
                                data.putString("msg_a", response);
                                msg.setData(data);
                                load_handler.sendMessage(msg);
                                return null;
                            }

                            @Override
                            public String onFailure(IOException e) {
                                ((pubapplication) getApplication()).readwebauyousetdata(2, new pubfunc.OkHttpUrlCallback() {
                                    @Override
                                    public String onResponse(String response) {
                                        Message msg = new Message();
                                        msg.what = 20;
                                        Bundle data = new Bundle();
                                        data.putString("msg_a", response);
                                        msg.setData(data);
                                        load_handler.sendMessage(msg);
                                        return null;
                                    }

                                    @Override
                                    public String onFailure(IOException e) {
                                        return null;
                                    }
                                });
                                return null;
                            }
                        });
                    }
                    break;
                    case 35: {
//							阿里云STS凭证过期时重新获取
                        if (((pubapplication) getApplication()).alioss_curExpir.length() == 0) {
                            ((pubapplication) getApplication()).readaliyunsts();
                        } else {
                            // The credentials are refreshed when no expiry is stored, when it does
                            // not parse and stays 0, or when it lies before the current time. The
                            // expiry is compared in seconds, so currentTimeMillis is divided by
                            // 1000 first.
                            long curExpir = 0;
                            try {
                                curExpir = Long.parseLong(((pubapplication) getApplication()).alioss_curExpir);
                            } catch (Exception e) {
                            }
                            if (curExpir < System.currentTimeMillis() / 1000) {
                                ((pubapplication) getApplication()).readaliyunsts();
                            }
                        }
                    }
                    break;
                }
                // Sent for every job, including job 1, which needs only its what code.
                load_handler.sendMessage(msg);
                Looper.myLooper().quit();
                Looper.loop();
            }
        });
        runnabletmp.start();
    }

    // Created on the main thread together with the activity, so every case runs there and may
    // touch views. Codes: 1 reloads the list, 3 reports a delete, 9 initialises the calendar, 20
    // applies configuration, 23 and 25 parse replies, 99 hides the overlay.
    private Handler load_handler = new Handler() {
        //接受消息
        public void handleMessage(Message msg) {
            String tmp_webcur = "";
//			判断消息的类型
            switch (msg.what) {
                case 1:        //重新刷新主页
                {
                    refreshsrtxlistview();
                }
                break;
                case 3: {
                    boolean ret = msg.getData().getBoolean("msg_a");
                    if (!ret) {
                        ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.nav_del) + getResources().getString(R.string.nav_fail));
                    } else {
                        ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.nav_del) + getResources().getString(R.string.nav_success));
                        // After a successful delete the list reloads and a broadcast announces the
                        // change; setPackage limits its delivery to receivers in this package.
                        load_Thread(1, 1, "", "1");        //重新读取

                        Intent Notification = new Intent("com.ixvevio.srzs.DATA_UPDATED");
                        Notification.setPackage(getPackageName());
                        sendBroadcast(Notification);
                    }
                }
                break;
                // setInitDate takes 'year.month' from cDate and setMultiDate the marks list, and
                // init draws the calendar with them.
                case 9: {
//					初始化日历及标记日期
                    calendarView.setInitDate(cDate[0] + "." + cDate[1]).setMultiDate(c_cur_dylist).init();
                }
                break;
                case 20: {
                    // A logged-out start checks the table columns, and a missing web domain is
                    // looked up again before the reply is parsed.
                    if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
                        ((pubapplication) getApplication()).checktablecolumn();
                    }
                    if (((pubapplication) getApplication()).c_pub_cur_webmain_m.length() == 0) {
                        ((pubapplication) getApplication()).readpingwebserver();
                    }
                    tmp_webcur = msg.getData().getString("msg_a");

//					服务器信息
                    String s_c_webmain_m = ((pubapplication) getApplication()).readwebauyousetdatatoxml(tmp_webcur);
                    // '@error@' means the reply could not be used; resetting c_cur_auyouset to 0
                    // makes the next onResume fetch the configuration again. A non-empty result of
                    // any other value is passed on below as the update message.
                    if (s_c_webmain_m.equalsIgnoreCase("@error@")) {
                        ((pubapplication) getApplication()).c_cur_auyouset = 0;
                    } else {
//						显示黄历入口
                        if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|") > 0) {
                            ray_calendarview_cal.setVisibility(View.VISIBLE);
                        }

//						模板专题
                        if (!((pubapplication) getApplication()).c_cur_show_mbzt.equalsIgnoreCase("0")) {
                            load_Thread(23, 0, "", "");
                        }

//						推荐A图片和视频
                        if (!((pubapplication) getApplication()).c_cur_tz_flag_a.equalsIgnoreCase("0") && ((pubapplication) getApplication()).c_cur_adset_flag == 0) {
//							a.显示图片
                            if (((pubapplication) getApplication()).c_cur_tz_pic_a.length() > 1) {
                                // The promotion shows only while c_cur_tz_flag_a is not '0' and
                                // c_cur_adset_flag is 0. A picture longer than one character is
                                // loaded into the strip, and the pull height grows to
                                // photo_thum_960.
                                img_calendarview_tzpic_a.setBackgroundDrawable(null);
                                ImageManager2.from(CalendarviewMain.this).displayImage(img_calendarview_tzpic_a, ((pubapplication) getApplication()).c_cur_tz_pic_a, -1, 0, 0, 1, 1);
                                rlay_calendarview_tz_a.setVisibility(View.VISIBLE);
                                PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_960);
                            }
//							b.开始播放视频
                            if (((pubapplication) getApplication()).c_cur_tz_azvdo_a.length() > 1 && ((pubapplication) getApplication()).c_cur_tz_azvdo_a.indexOf(".mp4") > 0) {
                                if (vdo_help_view == null) {
                                    onVideoInit();
                                }

                                // Both lists are split on ';' and the index reset, and clip 0
                                // starts two seconds later. 'a.mp4;b.mp4' with links 'u1;u2' plays
                                // a.mp4 with link u1, then b.mp4 with link u2. Videos start only
                                // when '.mp4' occurs after the first character of the list.
                                tmp_vdo_len = ((pubapplication) getApplication()).c_cur_tz_azvdo_a.split(";");
                                tmp_url_len = ((pubapplication) getApplication()).c_cur_tz_azurl_a.split(";");
                                vdo_curnum = 0;
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        vdo_help_view.setVisibility(View.VISIBLE);
                                        try {
                                            vdo_help_view.setVideoPath(tmp_vdo_len[vdo_curnum]);
                                        } catch (Exception e) {
                                        }
                                        vdo_help_view.requestFocus();
                                        vdo_isPaused = true;
                                        vdo_curnum++;
                                    }
                                }, 2000);    //延时2秒钟开始播放
                                rlay_calendarview_tz_a.setVisibility(View.VISIBLE);
                            }

                        }

//						强更处理
                        if (s_c_webmain_m.length() > 0) {
                            if (((pubapplication) getApplication()).c_pub_App_updatemode.equalsIgnoreCase("1")) {
                                ((pubapplication) getApplication()).c_pub_App_updatemode = "2";
                            } else if (!((pubapplication) getApplication()).c_pub_App_updatemode.equalsIgnoreCase("2")) {
                                apkupdatedownhint(s_c_webmain_m, ((pubapplication) getApplication()).c_pub_App_updatemode);            //升级提示
                            }
                        }

//						是否需要进行实名制审核
                        if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
                            // A logged-in user with a mobile number shorter than 11 characters
                            // sees the image overlay when c_cur_reg_mobflag is '3'.
                            if (((pubapplication) getApplication()).c_pub_cur_mob.length() < 11) {
                                if (((pubapplication) getApplication()).c_cur_reg_mobflag.equalsIgnoreCase("3")) {
                                    loadshowFrameImagelayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        if (webviewtytkFramelayout != null && !((pubapplication) getApplication()).c_cur_tytk_flag.equalsIgnoreCase("0") && ((pubapplication) getApplication()).c_cur_tytk_url.length() > 1) {
                            String tytk_url = ((pubapplication) getApplication()).c_cur_tytk_url;
                            // The page is shown only when its overlay exists, c_cur_tytk_flag is
                            // not '0' and the URL is longer than one character. c_app and c_uid
                            // are appended after '?' or, when the URL already has one after its
                            // first character, after '&'.
                            String c_tytkweb_set2 = "?";
                            if (tytk_url.indexOf("?") > 0) {
                                c_tytkweb_set2 = "&";
                            }
                            tytk_url += c_tytkweb_set2 + "c_app=a" + getResources().getString(R.string.name_lm) + "&c_uid=" + ((pubapplication) getApplication()).c_pub_cur_user;

//						是否需要提示
                            if (((pubapplication) getApplication()).c_cur_tytk_flag.equalsIgnoreCase("1")) {
                                btn_frametytkwebview_queren.setText("同意");
                                btn_frametytkwebview_quxiao.setText("不同意");
                                btn_frametytkwebview_quxiao.setVisibility(View.VISIBLE);
                            } else if (((pubapplication) getApplication()).c_cur_tytk_flag.equalsIgnoreCase("2")) {
                                final SharedPreferences settings_set = getSharedPreferences("pub_tytk", 0);
                                String tmp_falg_a = settings_set.getString("tytk_falg_a", "0");
//							尚未同意时才提示
                                if (tmp_falg_a.equalsIgnoreCase("0")) {
                                    btn_frametytkwebview_queren.setText("同意");
                                    btn_frametytkwebview_quxiao.setText("不同意");
                                    btn_frametytkwebview_quxiao.setVisibility(View.VISIBLE);
                                } else {
                                    tytk_url = "";
                                }
                            } else if (((pubapplication) getApplication()).c_cur_tytk_flag.equalsIgnoreCase("3")) {
                                btn_frametytkwebview_queren.setText("确认关闭");
                                btn_frametytkwebview_quxiao.setVisibility(View.GONE);
                            } else if (((pubapplication) getApplication()).c_cur_tytk_flag.equalsIgnoreCase("4")) {
//							仅提示一次
                                final SharedPreferences settings_set = getSharedPreferences("pub_tytk", 0);
                                String tmp_falg_b = settings_set.getString("tytk_falg_b", "0");
//							尚未确认时才提示
                                if (tmp_falg_b.equalsIgnoreCase("0")) {
                                    btn_frametytkwebview_queren.setText("确认关闭");
                                    btn_frametytkwebview_quxiao.setVisibility(View.GONE);
                                } else {
                                    tytk_url = "";
                                }
                            } else if (((pubapplication) getApplication()).c_cur_tytk_flag.equalsIgnoreCase("9")) {
//							清除已同意记录
                                tytk_url = "";
                                final SharedPreferences settings_set = getSharedPreferences("pub_tytk", 0);
                                SharedPreferences.Editor editor = settings_set.edit();
                                editor.clear();
                                editor.commit();
                            }
                            // At this point tytk_url is empty when mode 2 or 4 already has its
                            // saved key, or in mode 9. Mode 1 always asks to agree or refuse, mode
                            // 3 always shows a page with only a confirm button, and other non-zero
                            // modes keep the buttons as they were.
                            if (tytk_url.length() > 0) {
//	                			加载webView
                                mFrametytkWebView.loadUrl(tytk_url);
                                webviewtytkFramelayout.setVisibility(View.VISIBLE);
                            }
                        }

                    }

                }
                break;
                case 23: {
//						模版专题数据
                    tmp_webcur = msg.getData().getString("msg_a");
                    webztmbdatatoxml(tmp_webcur);
                }
                break;
                case 25: {
//				打开请柬
                    tmp_webcur = msg.getData().getString("msg_a");
                    webhlqjiddatatoxml(tmp_webcur);
                }
                break;
                case 99:    //关闭等待条
                {
                    closeloadshowpar(false);
                }
                break;
            }
        }
    };

    // true shows the loading overlay at once; false hides it one second later. The no-argument
    // Handler binds to the calling thread's Looper, so this must be called on the main thread, as
    // all shown callers do.
    private void closeloadshowpar(boolean b_flag) {
        if (b_flag) {
            loadshowFramelayout.setVisibility(View.VISIBLE);
        } else {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    /*,提示更新的版本信息*/
    private void apkupdatedownhint(String tmp_showinfo, String upmode) {
        ((pubapplication) getApplication()).c_pub_App_updatemode = "2";
        // Mode 3 offers only the update button, mode 4 offers update or cancel, where cancel ends
        // the app through exitmain, and other modes add a button that just closes. Update opens
        // updatehttp + down_file in the system viewer when a network is available.
        if (upmode.equalsIgnoreCase("3")) {
            new AlertDialog.Builder(this).setTitle(R.string.hello).setMessage(tmp_showinfo) //
                    .setNegativeButton(R.string.update_btn, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (((pubapplication) getApplication()).isNetworkAvailable()) {
                                try {
                                    Uri uri = Uri.parse(((pubapplication) getApplication()).updatehttp + ((pubapplication) getApplication()).down_file);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                } catch (Exception e) {
                                }
                            } else {
                                ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
                            }
                        }
                    }).show();
        } else if (upmode.equalsIgnoreCase("4")) {
            new AlertDialog.Builder(this)    //
                    .setTitle(R.string.hello)    //
                    .setMessage(tmp_showinfo)    //
                    .setPositiveButton(R.string.update_btn, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton)
                        {
                            if (((pubapplication) getApplication()).isNetworkAvailable()) {
                                try {
                                    Uri uri = Uri.parse(((pubapplication) getApplication()).updatehttp + ((pubapplication) getApplication()).down_file);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                } catch (Exception e) {
                                }
                            } else {
                                ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
                            }
                        }
                    }).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    ((pubapplication) getApplication()).exitmain();
                }
            }).create().show();
        } else {
            new AlertDialog.Builder(this)    //
                    .setTitle(R.string.hello)    //
                    .setMessage(tmp_showinfo)    //
                    .setPositiveButton(R.string.update_btn, new DialogInterface.OnClickListener() {    //
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if (((pubapplication) getApplication()).isNetworkAvailable()) {
                                try {
                                    Uri uri = Uri.parse(((pubapplication) getApplication()).updatehttp + ((pubapplication) getApplication()).down_file);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                } catch (Exception e) {
                                }
                            } else {
                                ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
                            }
                        }
                    }).setNegativeButton(R.string.next_btn, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int whichButton)  // cancel 按钮的 onClick()
                {
                }
            }).create().show();
        }
    }

    // Enqueues one NotificationWork run after duration milliseconds with the given input data,
    // tagged WORK_TAG, so cancelReminder(1) and the tag lookup in onCreate also cover it.
    private void scheduleReminder(long duration, Data inputData) { // 延时duration毫秒后执行任务
        Data queryData = inputData;
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(NotificationWork.class)
                .setInitialDelay(duration, TimeUnit.MILLISECONDS)
                .addTag(WORK_TAG)    //添加WorkRequest的Tag
                .setInputData(queryData) // 传递的数据
                .build();

        WorkManager.getInstance(this).enqueue(request);
    }

    /**
     * 创建 周期性的WorkRequest
     */
    private void periodicReminder() {
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresBatteryNotLow(false)    // 忽略电池量的低或高
                .setRequiresCharging(false)            // 忽略是否正在充电
                .setRequiresStorageNotLow(false)    // 忽略存储容量是否过低
                .setRequiresDeviceIdle(false)        // 忽略设备是否处于使用状态
                .build();

        // NotificationWork repeats every 30 minutes, above WorkManager's 15-minute minimum.
        // REPLACE cancels any existing work with the same unique name, which restarts the period;
        // that is why onCreate calls this only when no work is scheduled.
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder
                (NotificationWork.class, 30, TimeUnit.MINUTES)
                .addTag(WORK_TAG)    //添加WorkRequest的Tag
                .build();

        // 以同名唯一周期任务入队，已存在时替换
        WorkManager.getInstance(this).enqueueUniquePeriodicWork
                (WORK_TAG, ExistingPeriodicWorkPolicy.REPLACE, request);
    }

    /**
     * 取消本地的推送任务
     *
     * @param ifs 1只取消本应用标签的任务，其他取消全部任务
     */
    public void cancelReminder(int ifs) {
        WorkManager workManager = WorkManager.getInstance(this);
        if (ifs == 1) {
            workManager.cancelAllWorkByTag(WORK_TAG);
        } else {
            workManager.cancelAllWork();
        }
    }

    /**
     * 跳转到添加页面选择
     */
    private void readaddcal() {
        // Shows the add-type menu. Items 0 to 2 open CalendarAdd with c_go_type 1 to 3 and an
        // empty id; any other item does nothing. It is started for result, so returning RESULT_OK
        // reloads the list through onActivityResult.
        MMAlert.showAlert(this, getResources().getString(R.string.app_name), //
                getResources().getStringArray(R.array.select_srtx_item), //
                null, //
                new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        if (whichButton == 0 || whichButton == 1 || whichButton == 2) {
                            Intent intent = new Intent();
                            Bundle bn = new Bundle();
                            intent.setClass(CalendarviewMain.this, CalendarAdd.class);
                            bn.putString("c_go_txt", "");
                            bn.putInt("c_go_type", whichButton + 1);
                            bn.putString("c_go_id", "");
                            intent.putExtras(bn);
                            startActivityForResult(intent, RETURN_CODE_REFRESH);
                        }
                    }
                });
    }

    /**
     * 显示事件
     */
    private void readshowcal(String tmp_id) {
        // Loads one row by autoid, with the id bound as a query argument, and opens CalendarShow
        // with the same extras a list tap sends; an id that does not exist does nothing. It is not
        // started for result, but onResume still reloads the list on return.
        if (tmp_id.length() > 0) {
            //读取数据库
            String str_sql = "SELECT cType,cLinkID,cPic,cTitle,cSex,dSRDate,dDESCDate,dSRNLDate,cSRTime,cMob,cTXSet,cTxTime,cGXSM,cTSYear,cIsLunar,cFlag,cRemark FROM wyx_srtxlist where autoid = ?";
            if (((pubapplication) getApplication()).pub_mOpenHelper == null) {
                ((pubapplication) getApplication()).pub_mOpenHelper = new SQLiteHelper(this);
            }
            SQLiteDatabase db = ((pubapplication) getApplication()).pub_mOpenHelper.getWritableDatabase();
            Cursor cursor_srtxlistsr = db.rawQuery(str_sql, new String[]{tmp_id});
            if (cursor_srtxlistsr.moveToFirst()) {
                String tmp_type_a = cursor_srtxlistsr.getString(cursor_srtxlistsr.getColumnIndex("cType"));
                String tmp_linkid_a = cursor_srtxlistsr.getString(cursor_srtxlistsr.getColumnIndex("cLinkID"));
                String tmp_pic_a = cursor_srtxlistsr.getString(cursor_srtxlistsr.getColumnIndex("cPic"));
                String tmp_title_a = cursor_srtxlistsr.getString(cursor_srtxlistsr.getColumnIndex("cTitle"));
                String tmp_sex_a = cursor_srtxlistsr.getString(cursor_srtxlistsr.getColumnIndex("cSex"));
                String tmp_srdate_a = cursor_srtxlistsr.getString(cursor_srtxlistsr.getColumnIndex("dSRDate"));
                String tmp_descdate_a = cursor_srtxlistsr.getString(cursor_srtxlistsr.getColumnIndex("dDESCDate"));
                String tmp_nldate_a = cursor_srtxlistsr.getString(cursor_srtxlistsr.getColumnIndex("dSRNLDate"));
                String tmp_srtime_a = cursor_srtxlistsr.getString(cursor_srtxlistsr.getColumnIndex("cSRTime"));
                String tmp_mob_a = cursor_srtxlistsr.getString(cursor_srtxlistsr.getColumnIndex("cMob"));
                String tmp_txset_a = cursor_srtxlistsr.getString(cursor_srtxlistsr.getColumnIndex("cTXSet"));
                String tmp_txtime_a = cursor_srtxlistsr.getString(cursor_srtxlistsr.getColumnIndex("cTxTime"));
                String tmp_gxsm_a = cursor_srtxlistsr.getString(cursor_srtxlistsr.getColumnIndex("cGXSM"));
                String tmp_flag_a = cursor_srtxlistsr.getString(cursor_srtxlistsr.getColumnIndex("cFlag"));
                String tmp_isnl = cursor_srtxlistsr.getString(cursor_srtxlistsr.getColumnIndex("cIsLunar"));
                String tmp_remark = cursor_srtxlistsr.getString(cursor_srtxlistsr.getColumnIndex("cRemark"));
                // The cursor is closed here after reading and in the else branch, so it is closed
                // on both paths before the Intent is built.
                cursor_srtxlistsr.close();

                if (tmp_title_a.length() == 0) {
                    tmp_title_a = "暂无标题";
                }
                if (tmp_nldate_a == null) {
                    tmp_nldate_a = "";
                }
                if (tmp_descdate_a == null || tmp_descdate_a.length() == 0) {
                    tmp_descdate_a = tmp_srdate_a;
                }
                if (tmp_isnl == null) {
                    tmp_isnl = "0";
                }

//					表示其他为阳历
                String tmp_title3 = tmp_srdate_a;
                if (tmp_isnl.equalsIgnoreCase("1")) {
                    try {
                        tmp_title3 = ChinaDate.lunarToSolar(tmp_nldate_a);
                    } catch (Exception e) {
                    }
                }

                // Same distance rules as datatoxml: days to dDESCDate by default; type 3 measures
                // to the solar date and shows a past date as an absolute count; type 2 shows the
                // years elapsed.
                String tmp_last_day = getResources().getString(R.string.sr_hgsr);
                long diffday = ((pubapplication) getApplication()).dateDiff(((pubapplication) getApplication()).GetNowDate(1), tmp_descdate_a, "yyyy-MM-dd");
                if (tmp_type_a.equalsIgnoreCase("3")) {
                    long diffday1 = ((pubapplication) getApplication()).dateDiff(((pubapplication) getApplication()).GetNowDate(1), tmp_title3, "yyyy-MM-dd");
                    tmp_last_day = getResources().getString(R.string.sr_jlhy);
                    diffday = diffday1;
                    if (diffday1 < 0) {
                        tmp_last_day = getResources().getString(R.string.sr_yiguo);
                        diffday = Math.abs(diffday1);
                    }
                } else if (tmp_type_a.equalsIgnoreCase("2")) {
                    int diff_year = Integer.valueOf(tmp_descdate_a.substring(0, 4)) - Integer.valueOf(tmp_srdate_a.substring(0, 4));
                    tmp_last_day = getResources().getString(R.string.sr_hou) + diff_year + getResources().getString(R.string.sr_zhounian);
                }
                Intent intent = new Intent(CalendarviewMain.this, CalendarShow.class);
                Bundle bundle = new Bundle();
                bundle.putString("c_go_id", tmp_id);
                bundle.putString("c_go_webid", tmp_linkid_a);
                bundle.putString("c_go_lb", tmp_type_a);
                bundle.putString("c_go_title", tmp_title_a);
                bundle.putString("c_go_sex", tmp_sex_a);
                bundle.putString("c_go_pic", tmp_pic_a);
                bundle.putString("c_go_srdate", tmp_srdate_a);
                bundle.putString("c_go_nldate", tmp_nldate_a);
                bundle.putString("c_go_thisdate", tmp_descdate_a);
                bundle.putString("c_go_srtime", tmp_srtime_a);
                bundle.putString("c_go_mob", tmp_mob_a);
                bundle.putString("c_go_txset", tmp_txset_a);
                bundle.putString("c_go_txtime", tmp_txtime_a);
                bundle.putString("c_go_rwgx", tmp_gxsm_a);
                bundle.putString("c_go_isnl", tmp_isnl);
                bundle.putString("c_go_flag", tmp_flag_a);
                bundle.putString("c_go_remark", tmp_remark);
                bundle.putString("c_go_day", diffday + "");
                bundle.putString("c_go_dayhint", tmp_last_day);
//	            将Bundle对象assign给Intent
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                cursor_srtxlistsr.close();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 根据上面发送过去的请求码来区别
        switch (requestCode) {
            // Both CalendarAdd and CalendarShow opened from a row use this code; the list reloads
            // only on RESULT_OK.
            case RETURN_CODE_REFRESH:
                if (resultCode == RESULT_OK) {
                    load_Thread(1, 1, "", "1");
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also passed to the share SDK, which needs it to report the outcome to
        // umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    // Turns share outcomes into toasts; the start of a share is ignored.
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ((pubapplication) getApplication()).showpubToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ((pubapplication) getApplication()).showpubToast("分享失败！您手机上可能没有安装，无法分享。");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ((pubapplication) getApplication()).showpubToast("分享取消");
        }
    };

    /**
     * 初始生日表
     */
    @Override
    protected void onResume() {
//		重新读取列表
        load_Thread(1, 1, "", "1");

//		每天首次进入时重新读取配置
        boolean tmp_flag = readloadday();
        // Once a day both values are reset, so the configuration fetch below runs again, and job
        // 35 refreshes the credentials because the expiry is now empty.
        if (tmp_flag) {
            ((pubapplication) getApplication()).c_cur_auyouset = 0;
            ((pubapplication) getApplication()).alioss_curExpir = "";
        }
//        根据推荐和日历的显示状态设置下拉高度
        if (rlay_calendarview_tz_a.getVisibility() == View.VISIBLE) {
            // Pull height follows what is shown: promotion and calendar use photo_thum_960,
            // promotion alone 180, calendar alone 700, and neither 180.
            if (lay_calendarview_cal.getVisibility() == View.VISIBLE) {
                PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_960);
            } else {
                PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_180);
            }
        } else {
            if (lay_calendarview_cal.getVisibility() == View.VISIBLE) {
                PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_700);
            } else {
                PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_180);
            }
        }

//		读取服务器
        if (((pubapplication) getApplication()).c_pub_cur_webmain_m.length() == 0) {
            ((pubapplication) getApplication()).readpingwebserver();
        }

        // c_cur_auyouset is set to 1 before the fetch starts, so a later resume does not start a
        // second one; case 20 sets it back to 0 when the reply is unusable. readumengulink runs
        // here again, and its setData(null) keeps a launch link that was already handled from
        // being processed twice.
        if (((pubapplication) getApplication()).c_cur_auyouset == 0) {
            ((pubapplication) getApplication()).c_cur_auyouset = 1;
            load_Thread(27, 0, "", "");

//		    跳转读取
            readumengulink();
        }
//		阿里云STS凭证
        load_Thread(35, 0, "", "");
//		判断是否是用户
        if (((pubapplication) getApplication()).c_pub_cur_user.length() > 1) {
//		给予提示
            int cur_lb = 0;
            // A notice appears when c_cur_tz_userlist is a value from 1 to 6 equal to
            // c_pub_cur_uservip, or a comma list containing the lower-cased user id: list 'ab,cd'
            // and user 'CD' give ',ab,cd,' containing ',cd,'. The list is then cleared, so the
            // notice appears once.
            if (((pubapplication) getApplication()).c_cur_tz_userlist.length() > 0) {
                if (((pubapplication) getApplication()).c_cur_tz_userlist.equalsIgnoreCase("1") //
                        || ((pubapplication) getApplication()).c_cur_tz_userlist.equalsIgnoreCase("2") //
                        || ((pubapplication) getApplication()).c_cur_tz_userlist.equalsIgnoreCase("3") //
                        || ((pubapplication) getApplication()).c_cur_tz_userlist.equalsIgnoreCase("4") //
                        || ((pubapplication) getApplication()).c_cur_tz_userlist.equalsIgnoreCase("5") //
                        || ((pubapplication) getApplication()).c_cur_tz_userlist.equalsIgnoreCase("6") //
                ) {
                    if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase(((pubapplication) getApplication()).c_cur_tz_userlist)) {
                        cur_lb = 1;
                    }
                }
                String s_userset = "," + ((pubapplication) getApplication()).c_cur_tz_userlist + ",";
                if (s_userset.indexOf("," + ((pubapplication) getApplication()).c_pub_cur_user.toLowerCase() + ",") >= 0) {
                    cur_lb = 1;
                }
            }
            if (cur_lb != 0) {
                ((pubapplication) getApplication()).showpubDialog(this, "通告", ((pubapplication) getApplication()).c_cur_tz_usertext);
                ((pubapplication) getApplication()).c_cur_tz_userlist = "";
            }

            if (((pubapplication) getApplication()).c_cur_reg_mobflag.equalsIgnoreCase("3")) {
//                    	是否需要进行实名制审核
                if (((pubapplication) getApplication()).c_pub_cur_mob.length() < 11) {
                    loadshowFrameImagelayout.setVisibility(View.VISIBLE);
                } else {
                    loadshowFrameImagelayout.setVisibility(View.GONE);
                }
            }
        }

//		停止播放视频
        if (((pubapplication) getApplication()).c_cur_adset_flag == 1) {
            // Once c_cur_adset_flag is 1, a visible video is rewound, stopped and hidden together
            // with its box and the promotion strip.
            if (vdo_help_view != null && vdo_help_view.getVisibility() == View.VISIBLE) {
                vdo_help_view.seekTo(0);
                vdo_help_view.stopPlayback();
                vdo_help_view.setVisibility(View.GONE);
                rlay_calendarview_vdohelp.setVisibility(View.GONE);
                rlay_calendarview_tz_a.setVisibility(View.GONE);
            }
        }

        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 返回、菜单、主页键都回到桌面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, menu and home launch the home screen and return true, so the back key leads to the
        // home screen instead of finishing this activity; onResume reloads the list when the
        // activity comes back.
        switch (keyCode) {
            //  返回桌面
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_HOME:
                Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
                mHomeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mHomeIntent.addCategory(Intent.CATEGORY_HOME);
                startActivity(mHomeIntent);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 下拉刷新完成
     */
    private void pull_dataloaded() {
        // Runs one second after MSG_LOADING. If the user is still pulling, the header shows its
        // release text with the arrow turned up; otherwise it shows the pull-down text. The update
        // time comes from GetNowDate(2).
        if (mInLoading) {
            mInLoading = false;
            mPullLayout.setEnableStopInActionView(false);
            mPullLayout.hideActionView();
            mActionImage.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.GONE);
            if (mPullLayout.isPullOut()) {
                mActionText.setText(R.string.note_pull_refresh);
                mActionImage.clearAnimation();
                mActionImage.startAnimation(mRotateUpAnimation);
            } else {
                mActionText.setText(R.string.note_pull_down);
            }
            mTimeText.setText(getString(R.string.note_update_at, ((pubapplication) getApplication()).GetNowDate(2)));
        }
    }

    @Override
    public void onPullOut() {
        // While no refresh runs, pulling past the threshold turns the arrow up and shows the
        // release text; onPullIn below turns it back.
        if (!mInLoading) {
            mActionText.setText(R.string.note_pull_refresh);
            mActionImage.clearAnimation();
            mActionImage.startAnimation(mRotateUpAnimation);
        }
    }

    @Override
    public void onPullIn() {
        if (!mInLoading) {
            mActionText.setText(R.string.note_pull_down);
            mActionImage.clearAnimation();
            mActionImage.startAnimation(mRotateDownAnimation);
        }
    }

    @Override
    public void onSnapToTop() {
        // Starts at most one refresh: mInLoading blocks repeats until pull_dataloaded, the
        // progress view replaces the arrow, and MSG_LOADING starts the reload.
        if (!mInLoading) {
            mInLoading = true;
            mPullLayout.setEnableStopInActionView(true);
            mActionImage.clearAnimation();
            mActionImage.setVisibility(View.GONE);
            mProgress.setVisibility(View.VISIBLE);
            mActionText.setText(R.string.note_pull_loading);
            pull_mHandler.sendEmptyMessage(MSG_LOADING);
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // getIntent keeps the intent that first created the activity, so a link delivered to an
        // existing instance is handled from the new intent here.
        super.onNewIntent(intent);
        Uri uri = intent.getData();
        if (uri != null) {
            MobclickLink.handleUMLinkURI(this, uri, umlinkAdapter);
        }
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onShow() {
    }

    // Adapter over the ListViewModel items that datatoxml appends. Each row shows a picture or
    // type icon, the title, a date text, the day count and a hint; a tap opens CalendarShow for
    // result, and a long press asks before deleting through job 3 of load_Thread.
    class MySRTXAdapter extends BaseAdapter {
        private Vector<ListViewModel> mModels = new Vector<ListViewModel>();
        private LayoutInflater mInflater;
        private Context mContext;
        ViewHolder list_holder = null;
        private pubapplication mApp;

        public MySRTXAdapter(Context aContext, ListView gridView, pubapplication tmp_mapp) {
            mInflater = LayoutInflater.from(aContext);
            mContext = aContext;
            mApp = tmp_mapp;
        }

        /**
         * Stores row values in ListViewModel fields as follows: pic5 holds dDESCDate, pic7 the
         * lunar date, pic6 its display form, pic8 the lunar flag, kyjf cTXSet, edate cTxTime, yyjf
         * cGXSM, isfs cMob, isfx cFlag, sdate cSRTime, count the day distance, areaname the hint
         * word and isys the year. getView and the click handler read them back by these names.
         */
        public void addlocsrtxListView(int c_sort, String tmp_id, String tmp_linkid, String tmp_type, String tmp_pic, String tmp_title, String tmp_sex, String tmp_srdate, String tmp_thisdate, String tmp_nldate, String tmp_srtime, String tmp_mob, String tmp_txset, String tmp_txtime, String tmp_gxsm, String tmp_isnl, String tmp_flag, String tmp_remark, String tmp_day, int tmp_nextyear, String tmp_dayhint) {
            //添加一个已记录对象
            ListViewModel alv = new ListViewModel();
            //定义数组来记录数据
            alv.list_model_sort = c_sort;
            alv.list_model_id = tmp_id;
            alv.list_model_hlid = tmp_linkid;
            alv.list_model_lb = tmp_type;
            alv.list_model_title = tmp_title;//标题
            alv.list_model_usersex = tmp_sex;

            alv.list_model_pic = tmp_pic;
            alv.list_model_date = tmp_srdate;
            alv.list_model_pic5 = tmp_thisdate;
            alv.list_model_pic7 = tmp_nldate;
            alv.list_model_pic6 = "";
            // pic6 is filled only for lunar rows that have a lunar date; every other row keeps an
            // empty string.
            if (tmp_isnl.equalsIgnoreCase("1") && tmp_nldate.length() > 0) {
                alv.list_model_pic6 = ChinaDate.getDxDate(tmp_nldate);
            }
            alv.list_model_sdate = tmp_srtime;
            alv.list_model_isfs = tmp_mob;

            alv.list_model_kyjf = tmp_txset;
            alv.list_model_edate = tmp_txtime;
            alv.list_model_yyjf = tmp_gxsm;
            alv.list_model_pic8 = tmp_isnl;
            alv.list_model_isfx = tmp_flag;

            alv.list_model_remark = tmp_remark;
            alv.list_model_count = tmp_day;
            alv.list_model_isys = tmp_nextyear;
            alv.list_model_areaname = tmp_dayhint;
            mModels.add(alv);
        }

        public void clean() {
            //清空当前ListView
            mModels.clear();
        }

        /**
         * Removes by position in the list, not by autoid.
         */
        public void clear(int tmp_id) {
            mModels.remove(tmp_id);
        }

        @Override
        public int getCount() {
            return mModels.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for a position past the end instead of throwing.
            if (position >= getCount())
                return null;
            return ((Object) mModels.get(position));
        }

        @Override
        public long getItemId(int position) {
            // Rows have no separate id, so the position is used.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Only rows with sort 1 and a non-empty id are filled; for any other row convertView
            // is returned as it was passed in.
            list_holder = null;
            final ListViewModel model = mModels.get(position);

            if (model.list_model_sort == 1 && model.list_model_id.length() != 0) {//过滤掉出错的
                // A recycled row reuses the ViewHolder stored in its tag instead of looking up its
                // views again.
                if (convertView == null) {
                    list_holder = new ViewHolder();
                    convertView = mInflater.inflate(R.layout.listmaincalendarview, null);

                    //initial view
                    list_holder.vh_lay = (LinearLayout) convertView.findViewById(R.id.Lay_listmaincalendarview_text);
                    list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmaincalendarview_pic);
                    list_holder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmaincalendarview_title);
                    list_holder.vh_content = (TextView) convertView.findViewById(R.id.txt_listmaincalendarview_content);
                    list_holder.vh_date = (TextView) convertView.findViewById(R.id.txt_listmaincalendarview_date);
                    list_holder.vh_datehint = (TextView) convertView.findViewById(R.id.txt_listmaincalendarview_datehint);

                    convertView.setTag(list_holder);
                } else {
                    //We've got it. get back the view hold
                    list_holder = (ViewHolder) convertView.getTag();
                }

                int tmp_img_def = R.drawable.nav_sr_a;

                if (model.list_model_lb.equalsIgnoreCase("3")) {
                    tmp_img_def = R.drawable.nav_dsr_a;
                } else if (model.list_model_lb.equalsIgnoreCase("2")) {
                    tmp_img_def = R.drawable.nav_jnr_a;
                }

                // A picture path longer than two characters is loaded as a circle. On Android Q
                // and later a path that does not contain this package's name after its first
                // character is loaded through the content URI from getImageContentUri; otherwise
                // Glide loads the path itself at 120 by 120.
                if (model.list_model_pic.length() > 2) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q
                            && model.list_model_pic.indexOf(getPackageName()) <= 0) {
//                          安卓Q以上直接加载URI
                        Uri uri = ((pubapplication) getApplication()).getImageContentUri(CalendarviewMain.this, model.list_model_pic);
                        Glide.with(CalendarviewMain.this)
                                .load(uri)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(list_holder.vh_pic);
                    } else {
                        Glide.with(CalendarviewMain.this)
                                .load(model.list_model_pic)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .override(120, 120)
                                .into(list_holder.vh_pic);
                    }
                } else {
                    list_holder.vh_pic.setImageResource(tmp_img_def);
                }

                list_holder.vh_title.setText(model.list_model_title);//标题
                list_holder.vh_datehint.setText(model.list_model_areaname);

                String tmp_name = getResources().getString(R.string.sr_srname);
                if (model.list_model_lb.equalsIgnoreCase("3")) {
                    tmp_name = getResources().getString(R.string.sr_dsrname);
                } else if (model.list_model_lb.equalsIgnoreCase("2")) {
                    tmp_name = getResources().getString(R.string.sr_jnrname);
                }

//				判断是否农历日期
                if (model.list_model_pic8.equalsIgnoreCase("1")) {
                    // Lunar rows show the lunar label with the pic6 display form at text size 11;
                    // solar rows show dSRDate at size 14. Both set the size, because a recycled
                    // row keeps the last one.
                    list_holder.vh_content.setText(getResources().getString(R.string.sr_lunar) //
                            + tmp_name + "：" + model.list_model_pic6);//内容
                    list_holder.vh_content.setTextSize(11);
                } else {
                    list_holder.vh_content.setText(tmp_name + "：" + model.list_model_date);//内容
                    list_holder.vh_content.setTextSize(14);
                }

                // A count of '0' means today: a red background and a hint by type, sr_srkl by
                // default, empty for type 3 and sr_jnyx for type 2, replaced by cSRTime when set.
                // The else branch resets the background, because a recycled row would otherwise
                // keep a previous row's red.
                if (model.list_model_count.equalsIgnoreCase("0")) {
                    list_holder.vh_date.setText(getResources().getString(R.string.sr_today));
                    list_holder.vh_datehint.setText(getResources().getString(R.string.sr_srkl));
                    if (model.list_model_lb.equalsIgnoreCase("3")) {
                        list_holder.vh_datehint.setText("");
                    } else if (model.list_model_lb.equalsIgnoreCase("2")) {
                        list_holder.vh_datehint.setText(getResources().getString(R.string.sr_jnyx));
                    }
                    if (model.list_model_sdate.length() > 0) {
                        list_holder.vh_datehint.setText(model.list_model_sdate);
                    }
                    list_holder.vh_lay.setBackgroundColor(getResources().getColor(R.color.red_7));
                } else {
                    list_holder.vh_date.setText(model.list_model_count + getResources().getString(R.string.sr_tian));
                    list_holder.vh_lay.setBackgroundColor(0);
                }

                // The listeners are set on every bind, so they refer to the model of the row now
                // shown, not of the row the view was first built for.
                list_holder.vh_lay.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CalendarviewMain.this, CalendarShow.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("c_go_id", model.list_model_id);
                        bundle.putString("c_go_webid", model.list_model_hlid);
                        bundle.putString("c_go_lb", model.list_model_lb);
                        bundle.putString("c_go_title", model.list_model_title);
                        bundle.putString("c_go_sex", model.list_model_usersex);
                        bundle.putString("c_go_pic", model.list_model_pic);
                        bundle.putString("c_go_srdate", model.list_model_date);
                        bundle.putString("c_go_nldate", model.list_model_pic7);
                        bundle.putString("c_go_thisdate", model.list_model_pic5);
                        bundle.putString("c_go_srtime", model.list_model_sdate);
                        bundle.putString("c_go_mob", model.list_model_isfs);
                        bundle.putString("c_go_txset", model.list_model_kyjf);
                        bundle.putString("c_go_txtime", model.list_model_edate);
                        bundle.putString("c_go_rwgx", model.list_model_yyjf);
                        bundle.putString("c_go_isnl", model.list_model_pic8);
                        bundle.putString("c_go_flag", model.list_model_isfx);
                        bundle.putString("c_go_remark", model.list_model_remark);
                        bundle.putString("c_go_day", model.list_model_count);
                        bundle.putString("c_go_dayhint", model.list_model_areaname);
//	            将Bundle对象assign给Intent
                        intent.putExtras(bundle);
                        startActivityForResult(intent, RETURN_CODE_REFRESH);
                    }

                });

                //长按删除
                list_holder.vh_lay.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Confirming runs job 3 with the link id and autoid: the server copy is
                        // deleted when it belongs to the user, then the local row, its
                        // notifications and its alarm, and case 3 reports and reloads. Returning
                        // true consumes the press, so no click follows.
                        new AlertDialog.Builder(CalendarviewMain.this)
                                .setTitle(R.string.hint_title)
                                .setMessage(getResources().getString(R.string.sr_isdel) + "《" + model.list_model_title + "》？")
                                .setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        load_Thread(3, 1, model.list_model_hlid, model.list_model_id);
                                    }
                                }).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).create().show();
                        return true;
                    }

                });
            }

            //return the view
            return convertView;
        }

        /**
         * Holds the row's views, stored in the row's tag when it is first inflated.
         */
        public final class ViewHolder {
            public ImageView vh_pic;
            public TextView vh_title;
            public TextView vh_content;
            public TextView vh_date;            //距离天数
            public TextView vh_datehint;        //日期提示
            public LinearLayout vh_lay;
        }
    }

}
