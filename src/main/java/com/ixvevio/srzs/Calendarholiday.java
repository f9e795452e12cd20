/*
 * Shows a list of upcoming solar holidays, lunar holidays, solar terms and adjusted rest days for
 * about one year ahead of today, and lets the user set or cancel a reminder for each. On create
 * and on each pull-to-refresh, load_Thread runs readjsondata and then readdatajrts on a worker
 * thread. These fill the shared strings c_cur_alljson and c_cur_jrtslist; load_handler then calls
 * refreshsrtxlistview, which parses them through jsontolistdata into HolidayAdapter. A reminder
 * change writes or deletes a row in the local wyx_notification table and then reports the change
 * remotely through the same thread-and-handler path. The screen also offers WeChat, Umeng and
 * Facebook sharing, a WeChat authorization and follow flow, and footer links to other screens.
 */
package com.ixvevio.srzs;

import android.app.AlertDialog;
import android.app.Dialog;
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.srzs.tools.ChkMobRom;
import com.ixvevio.srzs.tools.LanBaseActivity;
import com.ixvevio.srzs.tools.MMAlert;
import com.ixvevio.srzs.tools.PullRefreshLayout;
import com.othershe.calendarview.utils.LunarUtil;
import com.othershe.calendarview.utils.SolarUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements both PullRefreshLayout listeners: onPullIn and onPullOut animate the arrow,
 * onSnapToTop starts a refresh, and pull_dataloaded restores the header. The list data lives in
 * two string fields that a worker thread writes and the main thread reads once load_handler
 * receives message code 1.
 */
public class Calendarholiday extends LanBaseActivity implements PullRefreshLayout.OnPullListener,
        PullRefreshLayout.OnPullStateListener {
    ListView mListView;
    /**
     * Full-screen loading overlay added in onInit and toggled by closeloadshowpar and
     * refreshsrtxlistview.
     */
    private View loadshowFramelayout = null;
    /**
     * Message codes for pull_mHandler only. load_handler gives 1 and 2 other meanings, but there
     * is no clash because each Handler receives only the messages sent to it.
     */
    private static final int MSG_LOADING = 1;
    private static final int MSG_LOADED = 2;

    private IWXAPI weixin_api;
    private HolidayAdapter myadapter;
    /**
     * load_handler code that hides the loading overlay after the one-second delay in
     * closeloadshowpar.
     */
    private final int MSG_LOADBK = 99;
    /**
     * Active category filter set by the five tab buttons. 0 shows every entry; 1 to 4 show only
     * entries whose JSON type equals it: 1 solar holiday, 2 lunar holiday, 3 solar term, 4 entry
     * from the adjusted-day list.
     */
    private int c_cur_jr_lb = 0;
    /**
     * Today's date, captured once in onInit, which overwrites these initial values. readjsondata
     * starts its scan from these fields, so a later pull-to-refresh keeps the same starting day
     * for as long as the activity lives.
     */
    private int c_cur_year = 2020;
    private int c_cur_month = 1;
    private int c_cur_day = 1;
    /**
     * Entries built by readjsondata as comma-separated JSON objects without the enclosing
     * brackets; jsontolistdata adds the brackets before parsing. An empty string means no entry
     * was found.
     */
    private String c_cur_alljson = "";
    /**
     * Stored reminders as a run of "dateDigits_name," pieces; for example, a row with date
     * 2025-5-1 and name N gives "202551_N,". jsontolistdata uses it to tick the check box.
     */
    private String c_cur_jrtslist = "";
    private String cur_tmp_returnxml = "";//回调返回值
    /**
     * True from onSnapToTop until pull_dataloaded runs. A second snap during a refresh therefore
     * queues no extra load, and the pull prompts do not overwrite the loading text.
     */
    private boolean mInLoading = false;

    private PullRefreshLayout mPullLayout;
    private View mProgress, mActionImage;
    private TextView mActionText, mTimeText;
    private Animation mRotateUpAnimation, mRotateDownAnimation;
    /**
     * Category tabs. Each click highlights its own button, resets the other four, stores its
     * filter in c_cur_jr_lb and rebuilds the list from the cached JSON without reloading it.
     */
    Button btn_listmainhl_all, btn_listmainhl_a, btn_listmainhl_b, btn_listmainhl_c, btn_listmainhl_d;

    // 下拉刷新的handler
    private Handler pull_mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // MSG_LOADING starts a full reload with the overlay and schedules MSG_LOADED one
            // second later. The pull header is therefore reset by that timer, not by the end of
            // the worker thread.
            switch (msg.what) {
                case MSG_LOADING:
                    // Same call as the first load in onInit, so a pull scans again from the date
                    // fixed there.
                    load_Thread(1, 1, "1", "", "", "", "");
                    sendEmptyMessageDelayed(MSG_LOADED, 1000);
                    break;
                case MSG_LOADED:
                    pull_dataloaded();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView; the platform refuses a feature
        // request once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 不显示程序的标题栏
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendarholiday);
        // Above API level 10, StrictMode logs disk and network access on the main thread. The VM
        // policy ends the process when a SQLite object leaks, so every Cursor opened here, such as
        // the one in readdatajrts, must be closed.
        if (Build.VERSION.SDK_INT > 10) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads()
                    .detectDiskWrites().detectNetwork().penaltyLog().build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects()
                    .penaltyLog().penaltyDeath().build());
        }
        onInit();
    }

    /**
     * Builds the screen in order: overlay, pull header, date anchor, help and share buttons, tabs,
     * footer links and the adapter; the first load starts last. The tab listeners reference all
     * five buttons, which is fine because they only run on a click, after every field has been
     * assigned.
     */
    private void onInit() {
        weixin_api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        RelativeLayout ll = (RelativeLayout) findViewById(R.id.calendarholiday_RLayout);
        LayoutInflater i_inflater = super.getLayoutInflater();
        // The loadshow layout covers the whole root view and starts hidden; it is shown only while
        // a load runs.
        loadshowFramelayout = i_inflater.inflate(R.layout.loadshow, null);
        ll.addView(loadshowFramelayout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        loadshowFramelayout.setVisibility(View.GONE);
        // TOP_SHOW_HEIGHT is a static field shared by every PullRefreshLayout, so it is set here
        // and set again in onResume.
        PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_160);
        mRotateUpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
        mRotateDownAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_down);

        mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_calendarholiday);
        mPullLayout.setOnActionPullListener(this);
        mPullLayout.setOnPullStateChangeListener(this);
        mProgress = findViewById(android.R.id.progress);
        mActionImage = findViewById(android.R.id.icon);
        mActionText = (TextView) findViewById(R.id.pull_note);
        mTimeText = (TextView) findViewById(R.id.refresh_time);
        mActionText.setText(R.string.note_pull_down);

        // Calendar.MONTH is zero-based, hence the +1. In March it returns 2, which is stored as 3
        // to match the 1-to-12 month loops in readjsondata.
        Calendar calendar = Calendar.getInstance();
        c_cur_year = calendar.get(Calendar.YEAR);
        c_cur_month = calendar.get(Calendar.MONTH) + 1;
        c_cur_day = calendar.get(Calendar.DAY_OF_MONTH);

        ImageView btn_calendarholiday_help = (ImageView) findViewById(R.id.btn_calendarholiday_help);
        // The help icon appears only when the app language value is 1, so other languages never
        // reach the WeChat flow below.
        if (((pubapplication) getApplication()).c_cur_language != 1) {
            btn_calendarholiday_help.setVisibility(View.GONE);
        }
        // Read once so the help URL built below can carry the phone's ROM name.
        final String tmp_mobtype = ChkMobRom.getName();
        btn_calendarholiday_help.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                //已安装微信
                if (((pubapplication) getApplication()).c_tmp_cur_wxapp) {
                    //授权用户
                    if (((pubapplication) getApplication()).c_pub_cur_wxunionid.length() > 0) {
                        // 关注公众号
                        if (((pubapplication) getApplication()).c_tmp_cur_gzhopenid.length() == 0) {
                            // Reached when the user has a union id but no cached follow id. If
                            // chkusergzh returns "0", a dialog offers readwxxcxgzh, and cancelling
                            // shows a notice. Any other value shows the gzwxgzh dialog, the same
                            // as when a follow id is already cached.
                            if (((pubapplication) getApplication()).chkusergzh().equalsIgnoreCase("0")) {
                                //提示去微信授权关注公众号
                                new AlertDialog.Builder(Calendarholiday.this).setTitle(getResources().getString(R.string.hint_title)).setMessage(
                                        getResources().getString(R.string.sr_gzhhint)).setPositiveButton(
                                        getResources().getString(R.string.txt_set_hint),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                ((pubapplication) getApplication())
                                                        .readwxxcxgzh(weixin_api);
                                            }
                                        }).setNegativeButton(getResources().getString(R.string.quxiao_btn),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                ((pubapplication) getApplication()).showpubDialog(
                                                        Calendarholiday.this,
                                                        getResources().getString(R.string.hint_title),
                                                        getResources().getString(R.string.sr_wxsqno));
                                            }
                                        }).show().setCanceledOnTouchOutside(false);
                            } else {
                                gzwxgzh();
                            }
                        } else {
                            gzwxgzh();
                        }
                    } else {
                        // With no union id yet, the dialog offers WeChat authorization, and
                        // cancelling shows the sr_wxsqno notice instead. Touching outside the
                        // dialog does not dismiss it.
                        new AlertDialog.Builder(Calendarholiday.this).setTitle(getResources().getString(R.string.hint_title)).setMessage(
                                getResources().getString(R.string.sr_wxsqhint)).setPositiveButton(
                                getResources().getString(R.string.txt_qsq_hint),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The request asks for the snsapi_userinfo scope. Setting
                                        // c_cur_wyxreturn_flag to 3 afterwards is what makes
                                        // onResume save the union id that comes back from the
                                        // login.
                                        SendAuth.Req req = new SendAuth.Req();
                                        req.scope = "snsapi_userinfo";
                                        req.state = "android_wyx";
                                        weixin_api.sendReq(req);
                                        ((pubapplication) getApplication()).c_cur_wyxreturn_flag = 3;
                                    }
                                }).setNegativeButton(getResources().getString(R.string.quxiao_btn),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        ((pubapplication) getApplication()).showpubDialog(
                                                Calendarholiday.this,
                                                getResources().getString(R.string.hint_title),
                                                getResources().getString(R.string.sr_wxsqno));
                                    }
                                }).show().setCanceledOnTouchOutside(false);
                    }
                } else {  //未安装微信，打开网页帮助

                    // Without WeChat, the help page opens in the in-app browser; the mobile web
                    // root falls back to the default mobile domain when it is empty.
                    String tmp_pub_cur_wyxmain = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
                    if (tmp_pub_cur_wyxmain.length() == 0) {
                        tmp_pub_cur_wyxmain = ((pubapplication) getApplication()).c_pub_webdomain_m;
                    }

                    // The URL is root + help path + "?c_w=" + ROM name + "&c_app=a" + the name_lm
                    // string + "&user=" + the current user.
                    String tmp_c_url = tmp_pub_cur_wyxmain + ((pubapplication) getApplication()).c_wyx_help_aztssz
                            + "?c_w=" + tmp_mobtype + "&c_app=a" + getResources().getString(R.string.name_lm) + "&user=" + ((pubapplication) getApplication()).c_pub_cur_user;
                    callopenwebtwo(tmp_c_url, "", "");
                }
            }
        });
        // Opens the share chooser built in readsharepub.
        RelativeLayout id_calendarholiday_ray_share = (RelativeLayout) findViewById(R.id.ray_calendarholiday_share);
        id_calendarholiday_ray_share.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                readsharepub();
            }
        });

        btn_listmainhl_all = (Button) findViewById(R.id.btn_listmainhl_all);
        btn_listmainhl_all.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                btn_listmainhl_all.setBackgroundResource(R.drawable.switch_line_effect);
                btn_listmainhl_a.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_b.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_c.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_d.setBackgroundResource(R.drawable.switch_line);
                c_cur_jr_lb = 0;
                refreshsrtxlistview();
            }
        });
        btn_listmainhl_a = (Button) findViewById(R.id.btn_listmainhl_a);
        btn_listmainhl_a.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                btn_listmainhl_all.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_a.setBackgroundResource(R.drawable.switch_line_effect);
                btn_listmainhl_b.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_c.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_d.setBackgroundResource(R.drawable.switch_line);
                c_cur_jr_lb = 1;
                refreshsrtxlistview();
            }
        });
        btn_listmainhl_b = (Button) findViewById(R.id.btn_listmainhl_b);
        btn_listmainhl_b.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                btn_listmainhl_all.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_a.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_b.setBackgroundResource(R.drawable.switch_line_effect);
                btn_listmainhl_c.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_d.setBackgroundResource(R.drawable.switch_line);
                c_cur_jr_lb = 2;
                refreshsrtxlistview();
            }
        });
        btn_listmainhl_c = (Button) findViewById(R.id.btn_listmainhl_c);
        btn_listmainhl_c.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                btn_listmainhl_all.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_a.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_b.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_c.setBackgroundResource(R.drawable.switch_line_effect);
                btn_listmainhl_d.setBackgroundResource(R.drawable.switch_line);
                c_cur_jr_lb = 3;
                refreshsrtxlistview();
            }
        });
        btn_listmainhl_d = (Button) findViewById(R.id.btn_listmainhl_d);
        btn_listmainhl_d.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                btn_listmainhl_all.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_a.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_b.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_c.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_d.setBackgroundResource(R.drawable.switch_line_effect);
                // Type 4 entries come only from a non-empty c_cur_qtjr_list. That is also the only
                // case in which refreshsrtxlistview makes this tab visible.
                c_cur_jr_lb = 4;
                refreshsrtxlistview();
            }
        });


        LinearLayout lay_calendarholiday_foot_main = (LinearLayout) findViewById(R.id.lay_calendarholiday_foot_main);
        lay_calendarholiday_foot_main.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Calendarholiday.this, CalendarviewMain.class);
                Bundle bundle = new Bundle();
                bundle.putString("c_in_type", "");
                bundle.putString("c_in_value", "");
                intent.putExtras(bundle);
                // 如果存在就利用原来的，如果不存在，就重建一个。使停留在列表上
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        });

        LinearLayout lay_calendarholiday_foot_qj = (LinearLayout) findViewById(R.id.lay_calendarholiday_foot_qj);
        lay_calendarholiday_foot_qj.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Calendarholiday.this, DzqjView.class);
                // 如果存在就利用原来的，如果不存在，就重建一个。使停留在列表上
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        });

        LinearLayout lay_calendarholiday_foot_fx = (LinearLayout) findViewById(R.id.lay_calendarholiday_foot_fx);
        lay_calendarholiday_foot_fx.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Calendarholiday.this, FindView.class);
                // 如果存在就利用原来的，如果不存在，就重建一个。使停留在列表上
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        });

        LinearLayout lay_calendarholiday_foot_my = (LinearLayout) findViewById(R.id.lay_calendarholiday_foot_my);
        lay_calendarholiday_foot_my.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Calendarholiday.this, UserMain.class);
                // 如果存在就利用原来的，如果不存在，就重建一个。使停留在列表上
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        });

        // 节日列表
        mListView = (ListView) findViewById(R.id.lview_calendarholiday);
        // The adapter starts empty. Rows arrive only after the worker thread started below
        // finishes and load_handler calls refreshsrtxlistview.
        myadapter = new HolidayAdapter(this, mListView, (pubapplication) getApplication());
        mListView.setAdapter(myadapter);

        // Job 1 with load flag 1 shows the overlay, then runs readjsondata and readdatajrts off
        // the main thread.
        this.load_Thread(1, 1, "1", "", "", "", "");
    }

    // 微信公众号对话框
    private void gzwxgzh() {
        // Shown when the user is authorized and either a follow id is cached or the check did not
        // return "0". The positive button calls readwxxcxgzh, the negative one only closes, and
        // touching outside does not dismiss it.
        new AlertDialog.Builder(Calendarholiday.this).setTitle(getResources().getString(R.string.hint_title)).setMessage("您好，您已关注企盼提醒小管家公众号，一般可以正常收到微信公众号的提醒。\n如果您已经取消的微信公众号(企盼提醒小管家)的关注，请尽快去设置关注，否则无法收到提醒，谢谢。").setPositiveButton(
                getResources().getString(R.string.txt_set_hint),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((pubapplication) getApplication()).readwxxcxgzh(weixin_api);
                    }
                }).setNegativeButton(getResources().getString(R.string.close_btn),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).show().setCanceledOnTouchOutside(false);
    }

    //清空原list中数据并且重新获取数据
    private void refreshsrtxlistview() {
        // Touches views, so it must run on the main thread; load_handler and the tab clicks call
        // it there. Clearing first stops rows from doubling when the same JSON is parsed again.
        myadapter.clean();
        // Tab d stays hidden unless the adjusted-day list is non-empty, which matches the only
        // source of type 4 entries.
        btn_listmainhl_d.setVisibility(View.GONE);
        if (((pubapplication) getApplication()).c_cur_qtjr_list.length() > 0) {
            btn_listmainhl_d.setVisibility(View.VISIBLE);
        } else {
            btn_listmainhl_d.setVisibility(View.GONE);
        }
        // Rebuilds the rows from the cached c_cur_alljson and c_cur_jrtslist using the current
        // filter; no database or calendar work is repeated here.
        jsontolistdata();
// 刷新
        myadapter.notifyDataSetChanged();
        // Hides the overlay at once, without the one-second delay that closeloadshowpar uses.
        loadshowFramelayout.setVisibility(View.GONE);
    }

    //读取节气节日的原始数据
    private void readjsondata() {
        // Runs on the worker thread. Scans each day from today through December 31, then next
        // year's days up to the bound described below. For each day it appends one JSON object per
        // match, in order: solar holiday (type 1), lunar holiday (2), solar term (3) and
        // adjusted-day name (4), so one day can yield up to four entries. Each object holds name,
        // date as year-M-d without zero padding, datename, week, day (days from today via
        // dateDiff) and dayhint.
        String tmp_c_type, tmp_c_name, tmp_c_holiday, tmp_c_dbmake = "";
        String tmp_cur_year_qtlist = "";
        String tmp_next_year_qtlist = "";
        // Local copies let the second pass advance the year and let later months restart at day 1
        // without changing the date fields.
        int tmp_cur_t_year = c_cur_year;
        int tmp_cur_t_day = c_cur_day;
        // Cleared first so a reload rebuilds the string instead of appending to the previous
        // result.
        c_cur_alljson = "";
        String tmp_c_date = "", tmp_c_date_str = "", tmp_c_week, tmp_c_day;

        // c_cur_qtjr_list holds ";"-separated entries whose first four characters are a year. Only
        // this year's and next year's entries are kept, with the year removed: for "2025@5_1_N" in
        // 2025, tmp_cur_year_qtlist becomes "@5_1_N". A later entry for the same year replaces an
        // earlier one.
        if (((pubapplication) getApplication()).c_cur_qtjr_list.length() > 0) {
            String[] c_qtjrlist = ((pubapplication) getApplication()).c_cur_qtjr_list.split(";");
            for (int i = 0; i < c_qtjrlist.length; i++) {
                // Empty pieces, such as the one after a trailing ";", are skipped.
                if (c_qtjrlist[i].length() > 0) {
                    tmp_c_date = c_qtjrlist[i].substring(0, 4);
                    if (tmp_c_date.equalsIgnoreCase("" + c_cur_year)) {  //当年
                        tmp_cur_year_qtlist = c_qtjrlist[i].substring(4);
                    } else if (tmp_c_date.equalsIgnoreCase("" + (c_cur_year + 1))) {  //明年
                        tmp_next_year_qtlist = c_qtjrlist[i].substring(4);
                    }
                }
            }
        }
        // 先获取今年的节日和节气 ，为跨年提醒做准备
        for (int tmp_i = c_cur_month; tmp_i <= 12; tmp_i++) {
            // Only the current month starts at today's day. tmp_cur_t_day is set to 1 after that
            // month, so every later month starts on the 1st.
            for (int tmp_j = tmp_cur_t_day; tmp_j <= 31; tmp_j++) {
                tmp_c_holiday = SolarUtil.getSolarHoliday(tmp_cur_t_year, tmp_i, tmp_j);//阳历节日
                if (tmp_c_holiday.length() > 0) {
                    tmp_c_name = tmp_c_holiday;
                    // The date has no zero padding, e.g. 2025-5-1. jsontolistdata and the reminder
                    // rows strip the hyphens to 202551 when matching reminders.
                    tmp_c_date = tmp_cur_t_year + "-" + tmp_i + "-" + tmp_j;
                    tmp_c_date_str = tmp_i + "月" + tmp_j + "日";
                    tmp_c_week = ((pubapplication) getApplication()).dateToWeek(tmp_c_date);
                    // day is the difference dateDiff reports between today (GetNowDate(1)) and the
                    // entry's date. An entry for today therefore gives "0", which the adapter
                    // shows as the today label.
                    tmp_c_day = "" + ((pubapplication) getApplication()).dateDiff(((pubapplication) getApplication()).GetNowDate(1), tmp_c_date, "yyyy-MM-dd");//获取两个日期的天数
                    tmp_c_dbmake = "还有" + tmp_c_day + "天";


                    // The first object is written without a leading comma and each later one with
                    // it, so adding "[" and "]" in jsontolistdata produces one array.
                    if (c_cur_alljson.length() == 0) {
                        c_cur_alljson = "{\"type\":1,\"name\":\"" + tmp_c_name + "\",\"date\":\"" + tmp_c_date + "\",\"datename\":\"" + tmp_c_date_str + "\",\"week\":\"" + tmp_c_week + "\",\"day\":\"" + tmp_c_day + "\",\"dayhint\":\"" + tmp_c_dbmake + "\"}";
                    } else {
                        c_cur_alljson = c_cur_alljson + ",{\"type\":1,\"name\":\"" + tmp_c_name + "\",\"date\":\"" + tmp_c_date + "\",\"datename\":\"" + tmp_c_date_str + "\",\"week\":\"" + tmp_c_week + "\",\"day\":\"" + tmp_c_day + "\",\"dayhint\":\"" + tmp_c_dbmake + "\"}";
                    }
                }
                // 农历节日
                String[] te = LunarUtil.solarToLunar(tmp_cur_t_year, tmp_i, tmp_j);
                //正常情况te.length=3
                if (te.length == 3) {
                    // For lunar holidays datename joins te[0] and te[1], unlike the "M月D日" form
                    // the other types use. An empty te[2] adds nothing for that day.
                    tmp_c_holiday = te[2];
                    if (tmp_c_holiday.length() > 0) {
                        tmp_c_type = "2";
                        tmp_c_name = tmp_c_holiday;

                        tmp_c_date = tmp_cur_t_year + "-" + tmp_i + "-" + tmp_j;
                        tmp_c_date_str = te[0] + te[1];
                        tmp_c_week = ((pubapplication) getApplication()).dateToWeek(tmp_c_date);
                        tmp_c_day = "" + ((pubapplication) getApplication()).dateDiff(((pubapplication) getApplication()).GetNowDate(1), tmp_c_date, "yyyy-MM-dd");//获取两个日期的天数
                        tmp_c_dbmake = "还有" + tmp_c_day + "天";


                        if (c_cur_alljson.length() == 0) {
                            c_cur_alljson = "{\"type\":" + tmp_c_type + ",\"name\":\"" + tmp_c_name + "\",\"date\":\"" + tmp_c_date + "\",\"datename\":\"" + tmp_c_date_str + "\",\"week\":\"" + tmp_c_week + "\",\"day\":\"" + tmp_c_day + "\",\"dayhint\":\"" + tmp_c_dbmake + "\"}";
                        } else {
                            c_cur_alljson = c_cur_alljson + ",{\"type\":" + tmp_c_type + ",\"name\":\"" + tmp_c_name + "\",\"date\":\"" + tmp_c_date + "\",\"datename\":\"" + tmp_c_date_str + "\",\"week\":\"" + tmp_c_week + "\",\"day\":\"" + tmp_c_day + "\",\"dayhint\":\"" + tmp_c_dbmake + "\"}";
                        }
                    }
                }

                // 节气
                tmp_c_holiday = LunarUtil.getTermString(tmp_cur_t_year, tmp_i - 1, tmp_j);
                // getTermString receives the month minus one, unlike the solar and lunar calls,
                // which get the 1-to-12 month.
                if (tmp_c_holiday.length() > 0) {
                    tmp_c_type = "3";
                    tmp_c_name = tmp_c_holiday;

                    tmp_c_date = tmp_cur_t_year + "-" + tmp_i + "-" + tmp_j;
                    tmp_c_date_str = tmp_i + "月" + tmp_j + "日";
                    tmp_c_week = ((pubapplication) getApplication()).dateToWeek(tmp_c_date);
                    tmp_c_day = "" + ((pubapplication) getApplication()).dateDiff(((pubapplication) getApplication()).GetNowDate(1), tmp_c_date, "yyyy-MM-dd");//获取两个日期的天数
                    tmp_c_dbmake = "还有" + tmp_c_day + "天";


                    if (c_cur_alljson.length() == 0) {
                        c_cur_alljson = "{\"type\":" + tmp_c_type + ",\"name\":\"" + tmp_c_name + "\",\"date\":\"" + tmp_c_date + "\",\"datename\":\"" + tmp_c_date_str + "\",\"week\":\"" + tmp_c_week + "\",\"day\":\"" + tmp_c_day + "\",\"dayhint\":\"" + tmp_c_dbmake + "\"}";
                    } else {
                        c_cur_alljson = c_cur_alljson + ",{\"type\":" + tmp_c_type + ",\"name\":\"" + tmp_c_name + "\",\"date\":\"" + tmp_c_date + "\",\"datename\":\"" + tmp_c_date_str + "\",\"week\":\"" + tmp_c_week + "\",\"day\":\"" + tmp_c_day + "\",\"dayhint\":\"" + tmp_c_dbmake + "\"}";
                    }
                }

                //节日调休增加
                if (tmp_cur_year_qtlist.length() > 0) {
                    // The key "@M_D_" marks a day in the adjusted list, and the name runs from the
                    // key to the next "@". With "@1_1_X@5_1_Y", day 1-1 finds "X@5_1_Y" and cuts
                    // it to "X"; day 5-1 gets "Y" with nothing to cut. indexOf takes only the
                    // first occurrence of the key.
                    String tmp_keyjr = "@" + tmp_i + "_" + tmp_j + "_";
                    if (tmp_cur_year_qtlist.indexOf(tmp_keyjr) >= 0) {
                        tmp_c_type = "4";
                        tmp_c_name = tmp_cur_year_qtlist.substring(tmp_cur_year_qtlist.indexOf(tmp_keyjr) + tmp_keyjr.length());
                        if (tmp_c_name.indexOf("@") > 0) {
                            tmp_c_name = tmp_c_name.substring(0, tmp_c_name.indexOf("@"));
                        }

                        tmp_c_date = tmp_cur_t_year + "-" + tmp_i + "-" + tmp_j;
                        tmp_c_date_str = tmp_i + "月" + tmp_j + "日";
                        tmp_c_week = ((pubapplication) getApplication()).dateToWeek(tmp_c_date);
                        tmp_c_day = "" + ((pubapplication) getApplication()).dateDiff(((pubapplication) getApplication()).GetNowDate(1), tmp_c_date, "yyyy-MM-dd");//获取两个日期的天数
                        tmp_c_dbmake = "还有" + tmp_c_day + "天";
                        if (c_cur_alljson.length() == 0) {
                            c_cur_alljson = "{\"type\":" + tmp_c_type + ",\"name\":\"" + tmp_c_name + "\",\"date\":\"" + tmp_c_date + "\",\"datename\":\"" + tmp_c_date_str + "\",\"week\":\"" + tmp_c_week + "\",\"day\":\"" + tmp_c_day + "\",\"dayhint\":\"" + tmp_c_dbmake + "\"}";
                        } else {
                            c_cur_alljson = c_cur_alljson + ",{\"type\":" + tmp_c_type + ",\"name\":\"" + tmp_c_name + "\",\"date\":\"" + tmp_c_date + "\",\"datename\":\"" + tmp_c_date_str + "\",\"week\":\"" + tmp_c_week + "\",\"day\":\"" + tmp_c_day + "\",\"dayhint\":\"" + tmp_c_dbmake + "\"}";
                        }
                    }
                }
            }
            tmp_cur_t_day = 1;
        }

        // 跨年提醒
        tmp_cur_t_year++;
        // The second pass covers next year's months up to the current month, so together with the
        // first pass the list reaches one year ahead. tmp_c_next_day is an exclusive bound.
        // It drops to c_cur_day for the current month. With today at 3-10, it
        // covers next year's January, February and March 1 to 9. In January it covers only
        // January 1 to the day before today's day.
        int tmp_c_next_day = 32;
        for (int tmp_i = 1; tmp_i <= c_cur_month; tmp_i++) {
            if (tmp_i == c_cur_month) {
                tmp_c_next_day = c_cur_day;
            }
            for (int tmp_j = 1; tmp_j < tmp_c_next_day; tmp_j++) {
                // Same four checks as the first pass, but with next year's number and
                // tmp_next_year_qtlist. dateDiff still measures from today, so these entries get
                // larger day counts than those of the first pass.
                tmp_c_holiday = SolarUtil.getSolarHoliday(tmp_cur_t_year, tmp_i, tmp_j);//阳历节日
                if (tmp_c_holiday.length() > 0) {
                    tmp_c_name = tmp_c_holiday;

                    tmp_c_date = tmp_cur_t_year + "-" + tmp_i + "-" + tmp_j;
                    tmp_c_date_str = tmp_i + "月" + tmp_j + "日";
                    tmp_c_week = ((pubapplication) getApplication()).dateToWeek(tmp_c_date);
                    tmp_c_day = "" + ((pubapplication) getApplication()).dateDiff(((pubapplication) getApplication()).GetNowDate(1), tmp_c_date, "yyyy-MM-dd");//获取两个日期的天数
                    tmp_c_dbmake = "还有" + tmp_c_day + "天";

                    if (c_cur_alljson.length() == 0) {
                        c_cur_alljson = "{\"type\":1,\"name\":\"" + tmp_c_name + "\",\"date\":\"" + tmp_c_date + "\",\"datename\":\"" + tmp_c_date_str + "\",\"week\":\"" + tmp_c_week + "\",\"day\":\"" + tmp_c_day + "\",\"dayhint\":\"" + tmp_c_dbmake + "\"}";
                    } else {
                        c_cur_alljson = c_cur_alljson + ",{\"type\":1,\"name\":\"" + tmp_c_name + "\",\"date\":\"" + tmp_c_date + "\",\"datename\":\"" + tmp_c_date_str + "\",\"week\":\"" + tmp_c_week + "\",\"day\":\"" + tmp_c_day + "\",\"dayhint\":\"" + tmp_c_dbmake + "\"}";
                    }
                }
                // 农历节日
                String[] te = LunarUtil.solarToLunar(tmp_cur_t_year, tmp_i, tmp_j);
                if (te.length == 3) {
                    tmp_c_holiday = te[2];
                    if (tmp_c_holiday.length() > 0) {
                        tmp_c_type = "2";
                        tmp_c_name = tmp_c_holiday;

                        tmp_c_date = tmp_cur_t_year + "-" + tmp_i + "-" + tmp_j;
                        tmp_c_date_str = te[0] + te[1];
                        tmp_c_week = ((pubapplication) getApplication()).dateToWeek(tmp_c_date);
                        tmp_c_day = "" + ((pubapplication) getApplication()).dateDiff(((pubapplication) getApplication()).GetNowDate(1), tmp_c_date, "yyyy-MM-dd");//获取两个日期的天数
                        tmp_c_dbmake = "还有" + tmp_c_day + "天";
                        if (c_cur_alljson.length() == 0) {
                            c_cur_alljson = "{\"type\":" + tmp_c_type + ",\"name\":\"" + tmp_c_name + "\",\"date\":\"" + tmp_c_date + "\",\"datename\":\"" + tmp_c_date_str + "\",\"week\":\"" + tmp_c_week + "\",\"day\":\"" + tmp_c_day + "\",\"dayhint\":\"" + tmp_c_dbmake + "\"}";
                        } else {
                            c_cur_alljson = c_cur_alljson + ",{\"type\":" + tmp_c_type + ",\"name\":\"" + tmp_c_name + "\",\"date\":\"" + tmp_c_date + "\",\"datename\":\"" + tmp_c_date_str + "\",\"week\":\"" + tmp_c_week + "\",\"day\":\"" + tmp_c_day + "\",\"dayhint\":\"" + tmp_c_dbmake + "\"}";
                        }
                    }
                }
                // 节气
                tmp_c_holiday = LunarUtil.getTermString(tmp_cur_t_year, tmp_i - 1, tmp_j);
                if (tmp_c_holiday.length() > 0) {
                    tmp_c_type = "3";
                    tmp_c_name = tmp_c_holiday;

                    tmp_c_date = tmp_cur_t_year + "-" + tmp_i + "-" + tmp_j;
                    tmp_c_date_str = tmp_i + "月" + tmp_j + "日";
                    tmp_c_week = ((pubapplication) getApplication()).dateToWeek(tmp_c_date);
                    tmp_c_day = "" + ((pubapplication) getApplication()).dateDiff(((pubapplication) getApplication()).GetNowDate(1), tmp_c_date, "yyyy-MM-dd");//获取两个日期的天数
                    tmp_c_dbmake = "还有" + tmp_c_day + "天";
                    if (c_cur_alljson.length() == 0) {
                        c_cur_alljson = "{\"type\":" + tmp_c_type + ",\"name\":\"" + tmp_c_name + "\",\"date\":\"" + tmp_c_date + "\",\"datename\":\"" + tmp_c_date_str + "\",\"week\":\"" + tmp_c_week + "\",\"day\":\"" + tmp_c_day + "\",\"dayhint\":\"" + tmp_c_dbmake + "\"}";
                    } else {
                        c_cur_alljson = c_cur_alljson + ",{\"type\":" + tmp_c_type + ",\"name\":\"" + tmp_c_name + "\",\"date\":\"" + tmp_c_date + "\",\"datename\":\"" + tmp_c_date_str + "\",\"week\":\"" + tmp_c_week + "\",\"day\":\"" + tmp_c_day + "\",\"dayhint\":\"" + tmp_c_dbmake + "\"}";
                    }
                }

                //节日调休增加
                if (tmp_next_year_qtlist.length() > 0) {
                    String tmp_keyjr = "@" + tmp_i + "_" + tmp_j + "_";
                    if (tmp_next_year_qtlist.indexOf(tmp_keyjr) >= 0) {
                        tmp_c_type = "4";
                        tmp_c_name = tmp_next_year_qtlist.substring(tmp_next_year_qtlist.indexOf(tmp_keyjr) + tmp_keyjr.length());
                        if (tmp_c_name.indexOf("@") > 0) {
                            tmp_c_name = tmp_c_name.substring(0, tmp_c_name.indexOf("@"));
                        }

                        tmp_c_date = tmp_cur_t_year + "-" + tmp_i + "-" + tmp_j;
                        tmp_c_date_str = tmp_i + "月" + tmp_j + "日";
                        tmp_c_week = ((pubapplication) getApplication()).dateToWeek(tmp_c_date);
                        tmp_c_day = "" + ((pubapplication) getApplication()).dateDiff(((pubapplication) getApplication()).GetNowDate(1), tmp_c_date, "yyyy-MM-dd");//获取两个日期的天数
                        tmp_c_dbmake = "还有" + tmp_c_day + "天";
                        if (c_cur_alljson.length() == 0) {
                            c_cur_alljson = "{\"type\":" + tmp_c_type + ",\"name\":\"" + tmp_c_name + "\",\"date\":\"" + tmp_c_date + "\",\"datename\":\"" + tmp_c_date_str + "\",\"week\":\"" + tmp_c_week + "\",\"day\":\"" + tmp_c_day + "\",\"dayhint\":\"" + tmp_c_dbmake + "\"}";
                        } else {
                            c_cur_alljson = c_cur_alljson + ",{\"type\":" + tmp_c_type + ",\"name\":\"" + tmp_c_name + "\",\"date\":\"" + tmp_c_date + "\",\"datename\":\"" + tmp_c_date_str + "\",\"week\":\"" + tmp_c_week + "\",\"day\":\"" + tmp_c_day + "\",\"dayhint\":\"" + tmp_c_dbmake + "\"}";
                        }
                    }
                }
            }
        }
    }

    //节日数据转换到列表显示
    private void jsontolistdata() {
        //先从json中读取
        if (c_cur_alljson.length() > 0) {
            // Runs on the main thread from refreshsrtxlistview. Objects are parsed in the order
            // readjsondata wrote them, so the list follows date order. Any parse error is
            // swallowed, which leaves the rows added before the failing object.
            try {
                JSONArray array = new JSONArray("[" + c_cur_alljson + "]");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    int tmp_type = jsonObject.getInt("type");
                    String tmp_name = jsonObject.getString("name");
                    String tmp_datename = jsonObject.getString("datename");
                    String tmp_week = jsonObject.getString("week");
                    String tmp_date = jsonObject.getString("date");
                    String tmp_day = jsonObject.getString("day");
                    String tmp_dayhint = jsonObject.getString("dayhint");
                    int tmp_chk = 0;
                    // A row is ticked when c_cur_jrtslist contains the date without hyphens, "_",
                    // the name and ",". For date 2025-5-1 and name N the key is "202551_N,"; the
                    // trailing comma stops a stored "NX" from matching "N".
                    if (c_cur_jrtslist.length() > 0 && c_cur_jrtslist.indexOf(tmp_date.replace("-", "") + "_" + tmp_name + ",") >= 0) {
                        tmp_chk = 1;
                    }
                    // Every entry is added with sort 1, the only kind getView draws. The tab
                    // filter compares c_cur_jr_lb with the JSON type.
                    if (c_cur_jr_lb == 0 || tmp_type == c_cur_jr_lb) {
                        myadapter.addlocsrtxListView(1, tmp_name, tmp_date, tmp_datename, tmp_week, tmp_day, tmp_dayhint, tmp_chk);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    //读取节日的设置提醒的数据
    private void readdatajrts() {
        // Runs on the worker thread after readjsondata. Reads the reminders stored with cLM "2",
        // the value jrtxset writes, and rebuilds c_cur_jrtslist. jrtxset already stores cLMID
        // without hyphens, so the replace leaves those values unchanged. Any database error is
        // swallowed, keeping the previous string if the query fails or a partial one if the loop
        // fails.
        try {
            Cursor c_c_Cursor;
            String c_tmpsql;
            SQLiteDatabase s_db = ((pubapplication) getApplication()).pub_mOpenHelper.getWritableDatabase();
            c_tmpsql = "SELECT cLMID,cName FROM wyx_notification where cLM = '2'";
            c_c_Cursor = s_db.rawQuery(c_tmpsql, null);
            c_cur_jrtslist = "";
            if (c_c_Cursor.moveToFirst()) {
                do {
                    String tmp_cLMID = c_c_Cursor.getString(c_c_Cursor.getColumnIndex("cLMID"));
                    String tmp_cName = c_c_Cursor.getString(c_c_Cursor.getColumnIndex("cName"));
                    c_cur_jrtslist = c_cur_jrtslist + tmp_cLMID.replace("-", "") + "_" + tmp_cName + ",";
                } while (c_c_Cursor.moveToNext());
            }
            // The cursor has to be closed, because the StrictMode VM policy from onCreate ends the
            // process when a SQLite object leaks.
            c_c_Cursor.close();
        } catch (Exception e) {
        }

    }

    // 分享Dialog
    private void readsharepub() {
        // Options come from send_share_item4. Indexes 0 and 1 go to readweixin as friend chat and
        // timeline; index 2 goes to Umeng when the language is 1, otherwise to Facebook; any other
        // index does nothing. The shared URL is the download domain plus c_web_tmp_url.
        String[] sharepub_m = getResources().getStringArray(R.array.send_share_item4);
        MMAlert.showAlert(Calendarholiday.this, getString(R.string.send_share), sharepub_m, null, new MMAlert.OnAlertSelectId() {
            @Override
            public void onClick(int whichButton) {
                if (whichButton == 0 || whichButton == 1) {
                    readweixin(whichButton, ((pubapplication) getApplication()).c_cur_down_domain + ((pubapplication) getApplication()).c_web_tmp_url);
                } else if (whichButton == 2) {
                    if (((pubapplication) getApplication()).c_cur_language == 1) {
                        readumengshare(((pubapplication) getApplication()).c_cur_down_domain + ((pubapplication) getApplication()).c_web_tmp_url);
                    } else {
                        readfacebook(((pubapplication) getApplication()).c_cur_down_domain + ((pubapplication) getApplication()).c_web_tmp_url);
                    }
                }
            }
        });
    }

    //微信分享
    private void readweixin(int whichButton, String tmp_url) {
        // Checks in order: sharing switched off by c_pub_wxlogin_flag "0", WeChat not installed,
        // or a WeChat call still pending (c_cur_wyxreturn_flag not 0); each ends with a toast.
        // c_pub_wxfxfs_flag then picks the path: "0" sends a web page through the SDK, "1" opens
        // WeChat screens by intent, and any other value copies the text and offers to open WeChat.
        if (((pubapplication) getApplication()).c_pub_wxlogin_flag.equalsIgnoreCase("0")) {
            //没有开通微信分享，
            ((pubapplication) getApplication()).showpubToast("暂时不能分享到微信中。");
        } else {
            //微信检测是否安装
            if (((pubapplication) getApplication()).checkApkExist(Calendarholiday.this, "com.tencent.mm")) {
                //微信没有正在处理中
                if (((pubapplication) getApplication()).c_cur_wyxreturn_flag == 0) {
                    // note_pull_wyx_c is the description text used on every path below.
                    String tmp_string = getResources().getString(R.string.note_pull_wyx_c);
                    if (((pubapplication) getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("0")) {
                        // 通过微信SDK分享网页
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = tmp_url;
                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        msg.title = getResources().getString(R.string.app_name);
                        msg.description = tmp_string;
                        // Thumbnail sources in order: the local picture, then the remote picture
                        // resolved by getImageURI, then the app icon when both are empty or
                        // decoding gives null. The SDK limits thumbData in size, which is why the
                        // image is decoded at 40x40.
                        Bitmap bitmap = null;
                        if (((pubapplication) getApplication()).c_pub_cur_locpic.length() > 0) {
                            bitmap = ((pubapplication) getApplication()).PicdecodeFile_2(
                                    ((pubapplication) getApplication()).c_pub_cur_locpic, 40, 40);
                        } else if (((pubapplication) getApplication()).c_pub_cur_pic.length() > 0) {
                            String tmp_pic_loc = "";
                            try {
                                tmp_pic_loc = ((pubapplication) getApplication()).getImageURI(
                                        ((pubapplication) getApplication()).c_pub_cur_pic, "");
                            } catch (Exception e) {
                            }
                            bitmap = ((pubapplication) getApplication()).PicdecodeFile_2(tmp_pic_loc, 40, 40);
                        }
                        if (bitmap == null) {
                            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
                        }
                        msg.thumbData = ((pubapplication) getApplication()).bmpToByteArray(bitmap, true, 0, 100);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = ((pubapplication) getApplication()).weixin_buildTransaction("webpage");
                        req.message = msg;
                        if (whichButton == 0)
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                        else
                            req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        // After the request is handed to WeChat, progress_wait is given 2000 and
                        // the wait message.
                        weixin_api.sendReq(req);
                        ((pubapplication) getApplication()).progress_wait(Calendarholiday.this, 2000,
                                R.string.wait_message);
                    } else if (((pubapplication) getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("1")) {
                        // 跳转到微信分享
                        ((pubapplication) getApplication()).showpubToast("正在调用微信分享，请稍等...");
                        // Friend path: the description and URL are sent as plain text straight to
                        // WeChat's share screen. If that activity cannot be started, the catch
                        // shows a toast asking the user to open WeChat themselves.
                        if (whichButton == 0) {// 分享到好友
                            try {
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("text/plain");
                                ComponentName componentName = new ComponentName("com.tencent.mm",
                                        "com.tencent.mm.ui.tools.ShareImgUI");
                                intent.setComponent(componentName);
                                intent.setAction("android.intent.action.SEND");
                                intent.setType("text/plain");
                                intent.putExtra(Intent.EXTRA_TEXT, tmp_string + "\n" + tmp_url);
                                startActivity(intent);
                            } catch (Exception e) {
                                ((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
                            }

                        } else { // 分享到朋友圈
                            // Timeline path: the picture is decoded at 80x80 using the same source
                            // order as above and inserted into MediaStore so it can be passed as
                            // EXTRA_STREAM. insertImage may return null, in which case the stream
                            // extra is null.
                            String tmp_pic_loc = "";
                            Bitmap bitmap = null;
                            Uri uri;
                            if (((pubapplication) getApplication()).c_pub_cur_locpic.length() > 0) {
                                bitmap = ((pubapplication) getApplication()).PicdecodeFile_2(
                                        ((pubapplication) getApplication()).c_pub_cur_locpic, 80, 80);
                            } else if (((pubapplication) getApplication()).c_pub_cur_pic.length() > 0) {
                                try {
                                    tmp_pic_loc = ((pubapplication) getApplication()).getImageURI(
                                            ((pubapplication) getApplication()).c_pub_cur_pic, "");
                                } catch (Exception e) {
                                }
                                bitmap = ((pubapplication) getApplication()).PicdecodeFile_2(tmp_pic_loc, 80, 80);
                            }

                            if (bitmap != null) {
                                String tmp_uri = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null,
                                        null);
                                uri = tmp_uri == null ? null : Uri.parse(tmp_uri);
                            } else {
                                String tmp_uri = MediaStore.Images.Media.insertImage(getContentResolver(),
                                        BitmapFactory.decodeResource(getResources(), R.drawable.icon), null, null);
                                uri = tmp_uri == null ? null : Uri.parse(tmp_uri);
                            }
                            try {
                                Intent intent = new Intent();
                                ComponentName componentName = new ComponentName("com.tencent.mm",
                                        "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                                intent.setComponent(componentName);
                                intent.setAction(Intent.ACTION_SEND);
                                intent.setType("image/*");
                                // NEW_TASK plus read permission on the URI lets WeChat open the
                                // shared image in its own task; Kdescription carries the text and
                                // URL.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.putExtra("Kdescription", tmp_string + "\n" + tmp_url);
                                intent.putExtra(Intent.EXTRA_STREAM, uri);
                                startActivity(intent);
                            } catch (Exception e) {
                                ((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
                            }
                        }
                    } else {  //剪贴板
                        // Clipboard path: the text and URL are copied with a blank line between
                        // them, and the dialog button launches WeChat's launcher activity.
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(tmp_string + "\n\n" + tmp_url);
                        new AlertDialog.Builder(Calendarholiday.this).setTitle("复制分享").setMessage("1、复制内容及网址(已复制到剪切板中)\n2、点击打开微信(找到某好友或打开朋友圈发布)\n3、将复制的内容粘贴并发布即可").setPositiveButton("打开微信",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            Intent intent = new Intent();
                                            ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                            intent.setAction("android.intent.action.MAIN");
                                            intent.addCategory("android.intent.category.LAUNCHER");
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.setComponent(componentName);
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            ((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
                                        }
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                    }
                                }).create().show();
                    }
                } else {
                    ((pubapplication) getApplication()).showpubToast("当前微信还在处理中，请稍后再转发分享！");
                }
            } else {
                ((pubapplication) getApplication()).showpubToast("您还没有安装微信，无法邀请好友！");
            }
        }
    }

    // umeng分享
    private void readumengshare(String tmp_url) {
        // Opens Umeng's share board limited to Sina, QQ and QZone, with a web card titled
        // ixvevio_apptext, described by note_pull_wyx_c and using the app icon as thumbnail.
        // Results go to umShareListener.
        String tmp_string = getResources().getString(R.string.ixvevio_apptext);
        String tmp_msg = getResources().getString(R.string.note_pull_wyx_c);
        UMImage auumim = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.icon));
        UMWeb auumweb = new UMWeb(tmp_url);
        auumweb.setTitle(tmp_string);
        auumweb.setThumb(auumim);
        auumweb.setDescription(tmp_msg);
        new ShareAction(this).withText(tmp_string).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE).withMedia(auumweb).setCallback(umShareListener).open();
    }

    // facebook分享
    private void readfacebook(String tmp_url) {
        // Requires the Facebook app package. It shares the same kind of web card directly to
        // Facebook and uses the app text as description when note_pull_wyx_c is empty.
        if (((pubapplication) getApplication()).checkApkExist(Calendarholiday.this, "com.facebook.katana")) {
            String tmp_string = getResources().getString(R.string.ixvevio_apptext);
            String tmp_msg = getResources().getString(R.string.note_pull_wyx_c);
            if (tmp_msg.length() == 0) {
                tmp_msg = tmp_string;
            }
            UMImage auumim = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.icon));
            UMWeb auumweb = new UMWeb(tmp_url);
            auumweb.setTitle(tmp_string);
            auumweb.setThumb(auumim);
            auumweb.setDescription(tmp_msg);
            new ShareAction(this).setPlatform(SHARE_MEDIA.FACEBOOK).withMedia(auumweb).setCallback(umShareListener).share();
        } else {
            ((pubapplication) getApplication()).showpubToast("You have not installed Facebook yet and can not share it！");
        }
    }

    // umeng分享回调
    private UMShareListener umShareListener = new UMShareListener() {
        // Callbacks for both Umeng paths show a toast on success, error or cancel; onStart does
        // nothing.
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
     * Runs one of three jobs on a new thread and posts a message whose what equals tmp_lb to
     * load_handler: 1 reloads the holiday list, 2 registers a reminder remotely, 3 cancels one.
     * Jobs 2 and 3 put the remote reply under "msg_a". With tmp_load 1 the overlay is shown first,
     * and load_handler hides it.
     */
    private void load_Thread(final int tmp_lb, int tmp_load, final String tmp_page,
                             final String tmp_name, final String tmp_now, final String tmp_txdate, final String tmp_tstext) {
        if (tmp_load == 1) {
            closeloadshowpar(true);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // prepare gives the thread a Looper. quit is called before loop, so loop returns
                // at once and the thread ends after posting.
                Looper.prepare();
                Message msg;
                msg = new Message();
                msg.what = tmp_lb;
                Bundle data = new Bundle();
                switch (Integer.valueOf(tmp_lb)) {
                    case 1:
                        readjsondata();
                        readdatajrts();
                        break;
                    case 2:
                        // The name is URL-encoded only inside the id "jieri_" + name. The raw
                        // name, the date tmp_txdate, "08:00", the timestamp tmp_now and the
                        // reminder text are passed as well. If encoding throws, the raw name goes
                        // into the id.
                        String tmp_tmp_name = tmp_name;
                        try {
                            tmp_tmp_name = URLEncoder.encode(tmp_tmp_name, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                        }
                        //消息类型2，提醒类型4
                        data.putString("msg_a", ((pubapplication) getApplication()).readwxyuntx("2", "4", "jieri_" + tmp_tmp_name, "0", tmp_name,
                                tmp_txdate, "", "08:00", "" + tmp_now, tmp_tstext));
                        msg.setData(data);
                        break;
                    // Cancel sends tmp_name as the id. The caller passes "jieri_" plus the encoded
                    // title, the same id job 2 builds, so both refer to one remote entry.
                    case 3:
                        data.putString("msg_a", ((pubapplication) getApplication()).readwxyuntx("3", "4", tmp_name, "", "",
                                "", "", "", "", ""));
                        msg.setData(data);
                        break;
                }
                load_handler.sendMessage(msg);
                Looper.myLooper().quit();
                Looper.loop();
            }
        }).start();
    }

    // 加载数据及提醒设置结果的handler
    private Handler load_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main thread. Code 1 rebuilds the list from the strings the worker just
            // filled. Codes 2 and 3 hide the overlay after a delay and report success when the
            // reply contains "\"code\":200," at a position above 0, otherwise failure. The local
            // table was already changed before the request.
            switch (msg.what) {
                case MSG_LOADBK:
                    closeloadshowpar(false);
                    break;
                case 1:// 成功，显示列表数据
                    refreshsrtxlistview();
                    break;
                case 2: // 设置提醒
                case 3: // 取消提醒
                    closeloadshowpar(false);
                    String return_m = msg.getData().getString("msg_a");
                    if (return_m.indexOf("\"code\":200,") > 0) {
                        ((pubapplication) getApplication()).showpubDialog(Calendarholiday.this, getResources().getString(R.string.hint_title), "操作成功！");
                    } else {
                        ((pubapplication) getApplication()).showpubDialog(Calendarholiday.this, getResources().getString(R.string.hint_title), "操作失败！");
                    }
                    break;
            }
        }
    };


    // 以下是跳转WebView函数
    private void callopenwebtwo(String c_url, String tmp_fm, String tmp_txt) {
        // Opens the in-app web page only when the network is available; otherwise it toasts
        // net_message. Apart from the URL, only tmp_fm and tmp_txt vary, and every other extra is
        // a fixed empty or zero value.
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            Intent intent = new Intent();
            intent.setClass(Calendarholiday.this, coopwebmain.class);
            Bundle bundle = new Bundle();
            bundle.putString("c_cur_url", c_url);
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
            bundle.putString("c_go_xcssort", "1");
            bundle.putString("c_go_fmjson", tmp_fm);
            bundle.putString("c_go_xcslist", tmp_txt);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    /**
     * 显示或延时关闭进度条
     */
    private void closeloadshowpar(boolean b_flag) {
        // true shows the overlay at once. false hides it one second later through a Handler
        // created on the calling thread, which needs a Looper; load_handler calls it on the main
        // thread.
        if (b_flag) {
            loadshowFramelayout.setVisibility(View.VISIBLE);
        } else {
            Handler hander = new Handler();
            hander.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    // onResum事件
    @Override
    protected void onResume() {
        // 微信检测是否安装
        if (!((pubapplication) getApplication()).c_tmp_cur_wxapp) {
            // The installed flag is checked again only while it is false, so once WeChat is found
            // this code never clears it. Below, chkusergzh runs again while no follow id is cached
            // and the union id is longer than one character.
            if (((pubapplication) getApplication()).checkApkExist(Calendarholiday.this, "com.tencent.mm")) {
                ((pubapplication) getApplication()).c_tmp_cur_wxapp = true;
            } else {
                ((pubapplication) getApplication()).c_tmp_cur_wxapp = false;
            }
        }
        // 检测是否关注公众号
        if (((pubapplication) getApplication()).c_tmp_cur_gzhopenid.length() == 0 && ((pubapplication) getApplication()).c_pub_cur_wxunionid.length() > 1) {
            ((pubapplication) getApplication()).chkusergzh();
        }
        //微信登录
        if (((pubapplication) getApplication()).c_cur_wyxreturn_flag == 3 && ((pubapplication) getApplication()).c_tmp_login_unionid.length() > 0) {
            // Runs only after the auth request set the flag to 3 and a login union id came back.
            // The id is saved under s_set_wxunionid in app_haoping_set, and the flag returns to 0,
            // which readweixin requires before it shares.
            SharedPreferences mSharedPreferences = getSharedPreferences("app_haoping_set", Context.MODE_PRIVATE);
            SharedPreferences.Editor sharedata = mSharedPreferences.edit();
            sharedata.putString("s_set_wxunionid", ((pubapplication) getApplication()).c_tmp_login_unionid);
            sharedata.commit();
            ((pubapplication) getApplication()).c_cur_wyxreturn_flag = 0;
        }
        // Set again because TOP_SHOW_HEIGHT is static and shared by every PullRefreshLayout.
        PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(
                R.dimen.photo_thum_160);
        super.onResume();
        // Umeng analytics pairs this call with MobclickAgent.onPause in onPause for each activity.
        MobclickAgent.onResume(this);
    }

    // onPause事件
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    // DESTORY事件
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the user to the home screen instead of finishing this activity, so the list
        // stays in memory. The method returns false for every key and never calls super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
        return false;
    }

    //刷新数据后回调
    private void pull_dataloaded() {
        // Runs one second after a refresh started, through MSG_LOADED. It stops holding the header
        // and swaps the spinner back to the arrow. It shows the release prompt if the layout is
        // still pulled out, otherwise the pull prompt, and stamps the update time from
        // GetNowDate(2).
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
            String tmp_data = getString(R.string.note_update_at,
                    ((pubapplication) getApplication()).GetNowDate(2));
            mTimeText.setText(tmp_data);
        }
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onPullIn() {
        // Ignored while loading so the loading text stays on screen.
        if (!mInLoading) {
            mActionText.setText(R.string.note_pull_down);
            mActionImage.clearAnimation();
            mActionImage.startAnimation(mRotateDownAnimation);
        }
    }

    @Override
    public void onPullOut() {
        if (!mInLoading) {
            mActionText.setText(R.string.note_pull_refresh);
            mActionImage.clearAnimation();
            mActionImage.startAnimation(mRotateUpAnimation);
        }
    }

    @Override
    public void onSnapToTop() {
        // The mInLoading guard makes one snap start exactly one refresh. setEnableStopInActionView
        // keeps the header open until pull_dataloaded releases it.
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

    /**
     * Holds ListViewModel rows in a Vector and draws only rows with sort 1. list_model_date holds
     * the year-M-d date, sdate the display date, edate the weekday, count the day difference and
     * areaname the dayhint text, which is never drawn. isms is 1 when a reminder is stored.
     * Check-box and row clicks write the database and start activities through the enclosing
     * activity.
     */
    class HolidayAdapter extends BaseAdapter {
        private Context mContext;
        private Vector<ListViewModel> mModels = new Vector<ListViewModel>();
        private LayoutInflater mInflater;
        ViewHolder list_holder = null;
        private pubapplication mApp;

        public void addlocsrtxListView(int c_sort, String tmp_title,
                                       String tmp_srdate, String tmp_datename, String tmp_week,
                                       String tmp_day, String tmp_dayhint, int tmp_chk) {
            ListViewModel model = new ListViewModel();
            model.list_model_sort = c_sort;
            model.list_model_title = tmp_title;
            model.list_model_date = tmp_srdate;
            model.list_model_sdate = tmp_datename;
            model.list_model_edate = tmp_week;
            model.list_model_count = tmp_day;
            model.list_model_areaname = tmp_dayhint;
            model.list_model_isms = tmp_chk;
            mModels.add(model);
        }

        public HolidayAdapter(Context context, ListView gridView, pubapplication tmp_mapp) {
            mInflater = LayoutInflater.from(context);
            mContext = context;
            mApp = tmp_mapp;
        }

        public void clean() {
            mModels.clear();
        }

        public void clear(int position) {
            mModels.remove(position);
        }

        public int getCount() {
            return mModels.size();
        }

        public Object getItem(int position) {
            // Positions at or past the end return null instead of throwing.
            if (position >= getCount()) {
                return null;
            }
            return mModels.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            // The shared holder field is reset here and then assigned either a new ViewHolder or
            // the recycled view's tag before any use.
            list_holder = null;
            final ListViewModel model = mModels.get(position);
            // 节日列表项
            if (model.list_model_sort == 1) {
                // A recycled view reuses the holder stored in its tag, so findViewById runs only
                // once per inflated row.
                if (convertView == null) {
                    list_holder = new ViewHolder();
                    convertView = mInflater.inflate(R.layout.listmaincalendarviewjr, null);

                    list_holder.vh_lay = (LinearLayout) convertView.findViewById(R.id.Lay_listmaincalendarviewjr_text);
                    list_holder.vh_week = (TextView) convertView.findViewById(R.id.txt_listmaincalendarviewjr_week);
                    list_holder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmaincalendarviewjr_title);
                    list_holder.vh_date = (TextView) convertView.findViewById(R.id.txt_listmaincalendarviewjr_date);
                    list_holder.vh_day = (TextView) convertView.findViewById(R.id.txt_listmaincalendarviewjr_day);
                    list_holder.vh_dayhint = (TextView) convertView.findViewById(R.id.txt_listmaincalendarviewjr_datehint);
                    list_holder.vh_chk = (CheckedTextView) convertView.findViewById(R.id.chk_listmaincalendarviewjr_tx);
                    convertView.setTag(list_holder);
                } else {
                    list_holder = (ViewHolder) convertView.getTag();
                }
                list_holder.vh_title.setText(model.list_model_title);
                list_holder.vh_week.setText(model.list_model_edate);
                list_holder.vh_date.setText(model.list_model_sdate);

                //日期天数转换
                if (model.list_model_count.equalsIgnoreCase("0")) {
                    list_holder.vh_day.setText(getResources().getString(R.string.sr_today));
                } else {
                    list_holder.vh_day.setText(model.list_model_count + getResources().getString(R.string.sr_tian));
                }

                list_holder.vh_dayhint.setText(model.list_model_date);
                if (model.list_model_isms == 1) {
                    list_holder.vh_chk.setChecked(true);
                } else {
                    list_holder.vh_chk.setChecked(false);
                }
                // Set on every bind because rows are recycled. Each listener captures this row's
                // model and position, replacing the one left from the row's previous use.
                list_holder.vh_chk.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An unticked row leads, after confirmation, to the time picker in
                        // seltxsqfs_single. A ticked row, after confirmation, deletes the matching
                        // row by date digits and name and unticks it. Job 3 then cancels remotely
                        // even if the delete threw.
                        if (model.list_model_isms == 0) { //还没有设置
                            new AlertDialog.Builder(Calendarholiday.this).setTitle(getResources().getString(R.string.hint_title)).setMessage("是否要设置" + model.list_model_title + "的提醒？\n如果无法收到通知时可以看一下左上角的提醒帮助。").setPositiveButton(
                                    getResources().getString(R.string.ok_btn),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            seltxsqfs_single(position, model.list_model_date, model.list_model_title);
                                        }
                                    }).setNegativeButton(getResources().getString(R.string.no_btn),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                        }
                                    }).create().show();
                        } else {
                            new AlertDialog.Builder(Calendarholiday.this).setTitle(getResources().getString(R.string.hint_title)).setMessage("是否要取消对" + model.list_model_title + "的提醒？").setPositiveButton(
                                    getResources().getString(R.string.ok_btn),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            SQLiteDatabase tmp_db_wx = ((pubapplication) getApplication()).pub_mOpenHelper.getWritableDatabase();
                                            String tmp_sql = "Delete FROM wyx_notification where cLM = '2' and cLMID=? and cName=?";
                                            try {
                                                tmp_db_wx.execSQL(tmp_sql, new Object[]{model.list_model_date.replace("-", ""), model.list_model_title});
                                                model.list_model_isms = 0;
                                                myadapter.notifyDataSetChanged();
                                            } catch (SQLException e) {
                                            }
                                            String tmp_title2 = model.list_model_title;
                                            try {
                                                tmp_title2 = URLEncoder.encode(tmp_title2, "UTF-8");
                                            } catch (UnsupportedEncodingException e) {
                                            }
                                            load_Thread(3, 1, "1", "jieri_" + tmp_title2, "", "", "");
                                        }
                                    }).setNegativeButton(getResources().getString(R.string.no_btn),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                        }
                                    }).create().show();
                        }
                    }
                });


                // 日历查看
                list_holder.vh_lay.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent;
                        // Opens CalendarShare with lb "4", the name and the same year-M-d date in
                        // all three date extras, plus the day count.
                        intent = new Intent(Calendarholiday.this, CalendarShare.class);
                        Bundle bundle_sr = new Bundle();
                        bundle_sr.putString("c_go_id", "");
                        bundle_sr.putString("c_go_webid", "");
                        bundle_sr.putString("c_go_lb", "4");
                        bundle_sr.putString("c_go_title", model.list_model_title);
                        bundle_sr.putString("c_go_sex", "");
                        bundle_sr.putString("c_go_pic", "");
                        bundle_sr.putString("c_go_srdate", model.list_model_date);
                        bundle_sr.putString("c_go_nldate", model.list_model_date);
                        bundle_sr.putString("c_go_thisdate", model.list_model_date);
                        bundle_sr.putString("c_go_srtime", "");
                        bundle_sr.putString("c_go_mob", "");
                        bundle_sr.putString("c_go_txset", "");
                        bundle_sr.putString("c_go_txtime", "");
                        bundle_sr.putString("c_go_rwgx", "");
                        bundle_sr.putString("c_go_isnl", "");
                        bundle_sr.putString("c_go_flag", "");
                        bundle_sr.putString("c_go_remark", "");
                        bundle_sr.putString("c_go_day", model.list_model_count);
                        bundle_sr.putString("c_go_dayhint", "");
                        intent.putExtras(bundle_sr);
                        startActivity(intent);
                    }
                });
            }
            return convertView;
        }

        public final class ViewHolder {
            public LinearLayout vh_lay;
            public TextView vh_week;//星期几
            public TextView vh_title;//节日名称
            public TextView vh_date;//节日日期
            public TextView vh_day;//天数
            public TextView vh_dayhint;//日期
            public CheckedTextView vh_chk;//是否提醒
        }

        /**
         * Lists the options from select_srtxsj_item and passes the chosen index, with the row
         * position, date and title, to jrtxset. Touching outside does not dismiss it.
         */
        private void seltxsqfs_single(int tmp_i, String tmp_date, String tmp_title) {
            String[] tmp_txsj = getResources().getStringArray(R.array.select_srtxsj_item);
            Dialog builder = new AlertDialog.Builder(Calendarholiday.this).setIcon(
                    android.R.drawable.ic_menu_more).setTitle(
                    getResources().getString(R.string.sr_qxz) + getResources().getString(R.string.sr_txset) + "：").setItems(tmp_txsj,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            jrtxset(tmp_i, which, tmp_date, tmp_title);
                        }
                    }).create();
            builder.setCanceledOnTouchOutside(false);
            builder.show();
        }

        /**
         * 提醒设置
         *
         * @param tmp_i
         * @param tmp_tx 提醒时间
         */
        private void jrtxset(int tmp_i, int tmp_tx, String tmp_date, String tmp_title) {
            // Maps the option index to days before the date: 0→0, 1→1, 2→2, 3→3, 4→7, 5→15, 6→30.
            // Any index of 7 or more becomes -1, and nothing is stored or sent. With index 4 and
            // date 2025-5-1, compare_day gets -7, and its result plus " 08:00:00" is turned into a
            // long by date2TimeStamp.
            int tmp_txts = 0;
            String tmp_rqk = "";
            if (tmp_tx >= 7) {
                tmp_tx = -1;
            }
            if (tmp_tx >= 0) {
                switch (tmp_tx) {
                    case 0:
                        tmp_txts = 0;
                        break;
                    case 1:
                        tmp_txts = 1;
                        break;
                    case 2:
                        tmp_txts = 2;
                        break;
                    case 3:
                        tmp_txts = 3;
                        break;
                    case 4:
                        tmp_txts = 7;
                        break;
                    case 5:
                        tmp_txts = 15;
                        break;
                    case 6:
                        tmp_txts = 30;
                        break;
                    default:
                        break;
                }

                SQLiteDatabase tmp_db_wx = ((pubapplication) getApplication()).pub_mOpenHelper.getWritableDatabase();
                tmp_rqk = tmp_date.replace("-", "");
                String td_date = ((pubapplication) getApplication()).compare_day(tmp_date, (tmp_txts * -1));
                String tmp_sj = td_date + " 08:00:00";
                long tmp_num = Long.parseLong(((pubapplication) getApplication()).date2TimeStamp(tmp_sj, "yyyy-MM-dd HH:mm:ss", 0));
                String tmp_title_x = getResources().getString(R.string.sr_jjrname) + getResources().getString(R.string.sr_enspace) + getResources().getString(R.string.sr_notice) + "：" + tmp_title;//title
                String tmp_cont = tmp_date + getResources().getString(R.string.sr_enspace) + getResources().getString(R.string.ok_btn) + tmp_title;
                // Inserts a category "2" row. cLMID is the date digits (202551) and cName the raw
                // title, which are the values readdatajrts and the cancel path match on. cTXDate
                // is the holiday date, iTXTime the timestamp, iNum 0, and cDate and cModiDate the
                // reminder day.
                String tmp_sql = "insert into wyx_notification (cLM,cLMID,cName,cTitle,cContent,cTXDate,iTXTime,iNum,cDate,cModiDate,cRemark) values('2',?,?,?,?,?,?,0,?,?,'');";
                try {
                    tmp_db_wx.execSQL(tmp_sql, new Object[]{tmp_rqk, tmp_title, tmp_title_x, tmp_cont, tmp_date, tmp_num, td_date, td_date});
                    // The row is ticked only if the insert succeeded. The remote job 2 below runs
                    // either way, with the same timestamp, date and content text.
                    mModels.get(tmp_i).list_model_isms = 1;
                    myadapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
                load_Thread(2, 1, "1", tmp_title, "" + tmp_num, tmp_date, tmp_cont);
            }
        }
    }
}
