/*
 * A settings screen that lists account, cache, language, feedback, legal and update entries, each
 * wired in onCreate to a click handler that reads and writes shared fields on the pubapplication
 * object, such as the current user id, name, picture and web domains. Two extra views are inflated
 * and stacked over the root RelativeLayout and toggled by visibility: a loading overlay driven by
 * closeloadshowpar and an account-closure notice set up by onFrameYszcInit. Confirming closure
 * leads to saveuseraddata, which posts a form on a worker thread and hands the outcome back to the
 * main thread through load_handler before logging out and finishing. Most entries treat an empty
 * current user id as not logged in and either hide themselves or open the login screen instead.
 */
package com.ixvevio.srzs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Message;
import android.os.StrictMode;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.work.WorkManager;

import com.ixvevio.srzs.tools.ChkMobRom;
import com.ixvevio.srzs.tools.LanBaseActivity;
import com.ixvevio.srzs.tools.MD5;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UserSet extends LanBaseActivity {
    /**
     * Request code passed with the profile-edit launch; onActivityResult only forwards to super,
     * so results under this code are not acted on here.
     */
    private final int RETURN_USER_UPDATE_CODE = 1001;
    /**
     * Request code passed with the password-change launch; like the profile code, its results are
     * only forwarded to super.
     */
    private final int RETURN_USER_PASS_CODE = 1002;
    /**
     * Read only by the return button: while true the button closes the screen without posting user
     * info, and nothing shown here sets it to false.
     */
    boolean tmp_update_falg = true;
    ScrollView scroll_userset_view;
    TextView txt_userset_logohint, txt_userset_tpbs;
    /**
     * Inflated in onCreate, added over the whole root layout and started GONE; the closure menu
     * entry makes it VISIBLE and its two buttons hide it again.
     */
    private View useryszcFramelayout = null; // 注销提示页面
    /**
     * Inflated in onCreate and added last-but-one over the root layout; closeloadshowpar shows it
     * at once and hides it one second later.
     */
    private View loadshowFramelayout = null;// 加载等待

    /**
     * Created during construction on the main thread, so anything posted to it runs on the UI
     * thread. saveuseraddata uses post(Runnable), which runs the Runnable directly and does not
     * reach handleMessage; handleMessage only runs for messages sent to this handler.
     */
    private Handler load_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeloadshowpar(false);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userset);
        // On API levels above 10, the thread policy logs disk and network access on the main
        // thread, while the VM policy kills the process when a leaked SQLite object is detected.
        if (Build.VERSION.SDK_INT > 10) {
            StrictMode.setThreadPolicy(
                    new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork()
                            .penaltyLog().build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog()
                    .penaltyDeath().build());
        }
        // -------自定义加载等待开始----------------------------------------
        loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
        // Both overlays are added to this same root, so they sit above the scrolling menu and
        // cover the whole screen when visible.
        RelativeLayout dadloadshowFrameLayout = (RelativeLayout) findViewById(R.id.userset_RLayout);
        dadloadshowFrameLayout.addView(loadshowFramelayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Starts hidden so the menu is usable until closeloadshowpar(true) is called.
        loadshowFramelayout.setVisibility(View.GONE);
        // -------自定义加载等待结束----------------------------------------
        // -------自定义注销页面开始----------------------------------------
        useryszcFramelayout = super.getLayoutInflater().inflate(R.layout.frameuseryszcshow, null);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.userset_RLayout);
        layout.addView(useryszcFramelayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        useryszcFramelayout.setVisibility(View.GONE);
        // Has to run after useryszcFramelayout is inflated, since it looks up its text and buttons
        // inside that view.
        onFrameYszcInit();
        // -------自定义注销页面结束----------------------------------------
        scroll_userset_view = (ScrollView) findViewById(R.id.scroll_userset_view);
        txt_userset_logohint = (TextView) findViewById(R.id.txt_userset_logohint);
        // --若用户已设置了出街头像，则头大的LOGO文字提示不需显示
        if (((pubapplication) getApplication()).c_pub_cur_pic.length() != 0) {
            txt_userset_logohint.setVisibility(View.GONE);
        }
        // --当前版本显示---------------------------
        TextView txt_userset_version = (TextView) findViewById(R.id.txt_userset_version);
        String language_str;
        // From API 24 the first entry of the configured LocaleList is used; older releases fall
        // back to the single deprecated locale field. Either way only the language code is kept,
        // so the label reads set_dqbb, a space, the version string, " - " and a code such as "zh".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = getResources().getConfiguration().getLocales();
            language_str = localeList.get(0).getLanguage(); // 默认语言
        } else {
            language_str = getResources().getConfiguration().locale.getLanguage(); // 默认语言
        }
        txt_userset_version.setText(getResources().getString(R.string.set_dqbb) + " "
                + getResources().getString(R.string.version) + " - " + language_str);
        // --返回按钮---------------------------
        ImageView img_userset_return = (ImageView) findViewById(R.id.img_userset_return);
        // When tmp_update_falg is false the user info is posted synchronously before finish; with
        // it true the screen simply closes.
        img_userset_return.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // 需要时先提交用户信息再关闭页面
                if (tmp_update_falg) {
                } else {
                    // The overlay is shown, the post runs on this thread, then a hide is queued
                    // for one second later; finish follows immediately.
                    closeloadshowpar(true);
                    saveuserinfodata(((pubapplication) getApplication()).c_pub_cur_user);
                    closeloadshowpar(false);
                }
                UserSet.this.finish();
            }
        });
        Button btn_userset_myadd = (Button) findViewById(R.id.btn_userset_myadd);
        // INVISIBLE rather than GONE, so the button keeps its place in the layout even though it
        // is not shown.
        btn_userset_myadd.setVisibility(View.INVISIBLE);
        btn_userset_myadd.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // A non-empty current user id is the logged-in test used across this screen.
                if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
                    Intent intent = new Intent(UserSet.this, ListmainMy.class);
                    startActivity(intent);
                } else {
                    ((pubapplication) getApplication())
                            .showpubToast(getResources().getString(R.string.user_nologin_hint));
                }
            }
        });
        // -----------资料维护----------------------------------------
        LinearLayout lay_userset_zlwh = (LinearLayout) findViewById(R.id.lay_userset_zlwh);
        lay_userset_zlwh.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Without a logged-in user the login screen opens instead of the edit screen.
                if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
                    Intent intent = new Intent();
                    intent.setClass(UserSet.this, UserLogin.class);
                    startActivity(intent);
                } else {
                    closeloadshowpar(true);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(UserSet.this, UserUpdate.class);
                    // The edit screen receives the current user's id, name, picture and rsgy
                    // value, with c_lb set to 1 to select profile maintenance.
                    bundle.putString("c_userno", ((pubapplication) getApplication()).c_pub_cur_user);
                    bundle.putString("c_username", ((pubapplication) getApplication()).c_pub_cur_name);
                    bundle.putString("c_userpic", ((pubapplication) getApplication()).c_pub_cur_pic);
                    bundle.putString("c_rsgy", ((pubapplication) getApplication()).c_pub_cur_rsgy);
                    bundle.putInt("c_lb", 1); // 1资料维护
                    intent.putExtras(bundle);
                    // Launched for a result with RETURN_USER_UPDATE_CODE; the overlay shown just
                    // above is hidden again one second later by the next call.
                    startActivityForResult(intent, RETURN_USER_UPDATE_CODE);
                    closeloadshowpar(false);
                }
            }
        });
        // -----------修改密码----------------------------------------
        LinearLayout lay_userset_xgmm = (LinearLayout) findViewById(R.id.lay_userset_xgmm);
        lay_userset_xgmm.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Same login check as profile maintenance: an empty user id sends the user to the
                // login screen.
                if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
                    Intent intent = new Intent();
                    intent.setClass(UserSet.this, UserLogin.class);
                    startActivity(intent);
                } else {
                    closeloadshowpar(true);
                    Intent intent = new Intent();
                    // Same target screen as profile maintenance, but c_lb is 2 and no c_rsgy extra
                    // is added, which selects the password form.
                    Bundle bundle = new Bundle();
                    intent.setClass(UserSet.this, UserUpdate.class);
                    bundle.putString("c_userno", ((pubapplication) getApplication()).c_pub_cur_user);
                    bundle.putString("c_username", ((pubapplication) getApplication()).c_pub_cur_name);
                    bundle.putString("c_userpic", ((pubapplication) getApplication()).c_pub_cur_pic);
                    bundle.putInt("c_lb", 2); // 2修改密码
                    intent.putExtras(bundle);
                    startActivityForResult(intent, RETURN_USER_PASS_CODE);
                    closeloadshowpar(false);
                }
            }
        });
        // -----------电子相册上传页面展示的图片放大倍数----------------------------------------
        txt_userset_tpbs = (TextView) findViewById(R.id.txt_userset_tpbs);
        // Shows the current magnification followed by the unit and an arrow, e.g. a stored "2"
        // gives "2倍 >"; tpbssl_select rewrites this label after a new choice.
        txt_userset_tpbs.setText(((pubapplication) getApplication()).c_cur_cjpic_fdbs + "倍 >");
        LinearLayout lay_userset_tpbs = (LinearLayout) findViewById(R.id.lay_userset_tpbs);
        // --仅只有当用户已登录显示此项，未注册登录的用户不显示此菜单
        if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) lay_userset_tpbs.setVisibility(View.GONE);
        lay_userset_tpbs.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                showtpbswhere();
            }
        });
        // -----------清除缓冲----------------------------------------
        LinearLayout lay_userset_clear = (LinearLayout) findViewById(R.id.lay_userset_clear);
        lay_userset_clear.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // --清除所有缓冲
                ((pubapplication) getApplication()).clearCacheFolder(getApplicationContext().getCacheDir(),
                        System.currentTimeMillis());
                // --清除记录的webview缓存
                getApplicationContext().deleteDatabase("webview.db");
                getApplicationContext().deleteDatabase("webviewCache.db");
                // 清除视频创建时保存的信息
                SharedPreferences settings_tmp_create_mp4_tmp = getSharedPreferences("tmp_create_mp4", 0);
                SharedPreferences.Editor editor_tmp_create_mp4 = settings_tmp_create_mp4_tmp.edit();
                editor_tmp_create_mp4.clear();
                editor_tmp_create_mp4.commit();
                // 清除临时支付保存的信息
                SharedPreferences sp_pay = getSharedPreferences("tmp_pay", 0);
                SharedPreferences.Editor editor_pay = sp_pay.edit();
                editor_pay.clear();
                editor_pay.commit();
                SharedPreferences hlcjpage_ls = getSharedPreferences("Hlcj_Page", 0);
                SharedPreferences.Editor editor_hlcjpage = hlcjpage_ls.edit();
                editor_hlcjpage.clear();
                editor_hlcjpage.commit();
                // 清除位置记录
                SharedPreferences sp_latlon = getSharedPreferences("LatLngText", 0);
                SharedPreferences.Editor editor_locinfo_latlon = sp_latlon.edit();
                editor_locinfo_latlon.clear();
                editor_locinfo_latlon.commit();
                // 清除本地位置信息
                SharedPreferences sp_locinfo = getSharedPreferences("user_locinfo", 0);
                SharedPreferences.Editor editor_locinfo = sp_locinfo.edit();
                editor_locinfo.clear();
                editor_locinfo.commit();
                SharedPreferences settings_xcs = getSharedPreferences("app_xcs_set", 0);
                SharedPreferences.Editor editor_xcs = settings_xcs.edit();
                editor_xcs.clear();
                editor_xcs.commit();
                // 清除好评设置记录
                SharedPreferences settings_haoping = getSharedPreferences("app_haoping_set", 0);
                SharedPreferences.Editor editor_haoping = settings_haoping.edit();
                editor_haoping.clear();
                editor_haoping.commit();
                // 清除所有设置
                File f_del = new File("/data/data/" + getPackageName() + "/shared_prefs");
                deleteCache(f_del.listFiles());
                // 提示
                ((pubapplication) getApplication())
                        .showpubToast(getResources().getString(R.string.set_qchc));
            }
        });
        // -----------清除图片视频----------------------------------------
        LinearLayout lay_userset_tpsp = (LinearLayout) findViewById(R.id.lay_userset_tpsp);
        lay_userset_tpsp.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Nothing is deleted unless the user presses the confirm button; cancel does
                // nothing.
                new AlertDialog.Builder(UserSet.this).setTitle(R.string.hint_warning)
                        .setMessage(R.string.set_tpsphint)
                        .setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                ((pubapplication) getApplication()).deleteAllFiles(
                                        new File(((pubapplication) getApplication()).PIC_TEMP_MYPATH));
                                ((pubapplication) getApplication()).deleteAllFiles(
                                        new File(((pubapplication) getApplication()).VIDEO_TEMP_MYPATH));
                                ((pubapplication) getApplication()).deleteAllFiles(
                                        new File(((pubapplication) getApplication()).XCS_TEMP_MYPATH));
                            }
                        }).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).show();
            }
        });
        // -----------取消所有后台任务----------------------------------------
        LinearLayout lay_userset_qcts = (LinearLayout) findViewById(R.id.lay_userset_qcts);
        // The background-task entry is shown only when ChkMobRom.isEmui() returns true and is
        // hidden on all other devices.
        if (ChkMobRom.isEmui()) {
            // 华为手机，按情况显示
            lay_userset_qcts.setVisibility(View.VISIBLE);
        } else {
            // 其他手机，不显示此功能
            lay_userset_qcts.setVisibility(View.GONE);
        }
        lay_userset_qcts.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Cancels every unfinished WorkManager request for this app, whatever screen
                // scheduled it, then shows a success toast.
                WorkManager.getInstance(UserSet.this).cancelAllWork();
                // 提示
                ((pubapplication) getApplication())
                        .showpubToast(getResources().getString(R.string.set_tcts)
                                + getResources().getString(R.string.nav_success));
            }
        });
        // -----------广告设置----------------------------------------
        LinearLayout lay_userset_adset = (LinearLayout) findViewById(R.id.lay_userset_adset);
        lay_userset_adset.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                // Opens the ad settings screen with no extras.
                intent.setClass(UserSet.this, Usertjset.class);
                startActivity(intent);
            }
        });

        // -----------吐槽建议----------------------------------------
        LinearLayout lay_userset_xxfk = (LinearLayout) findViewById(R.id.lay_userset_xxfk);
        lay_userset_xxfk.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The overlay is shown for about one second while the feedback screen starts;
                // gotoyjfk receives category 0 and empty text.
                closeloadshowpar(true);
                gotoyjfk(0, "");
                closeloadshowpar(false);
            }
        });
        // -----------祝妈蛋生----------------------------------------
        LinearLayout lay_userset_zmsjs = (LinearLayout) findViewById(R.id.lay_userset_zmsjs);
        // The channel name from resources is compared case-insensitively, and a match hides this
        // row.
        if (getResources().getString(R.string.umeng_channel).equalsIgnoreCase("ixvevio_xiaomi")) {
            // 小米渠道时候，隐藏此功能
            lay_userset_zmsjs.setVisibility(View.GONE);
        }
        lay_userset_zmsjs.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Falls back to the shared mobile domain when no per-user domain is set.
                String tmp_web_domain = ((pubapplication) getApplication()).c_cur_user_domain;
                if (tmp_web_domain.length() == 0) {
                    tmp_web_domain = ((pubapplication) getApplication()).c_pub_webdomain_m;
                }
                // The access code is the lowercase MD5 of "wyx_zmsjs_" + user id + "a" + name_lm.
                // For user "u1" and name_lm "X", the hash is of "wyx_zmsjs_u1aX" and the URL
                // becomes domain + help path + "?c_uid=u1&c_app=aX&c_ac=" followed by that hash.
                String tmp_moth_ac = MD5.lowMD5("wyx_zmsjs_" + ((pubapplication) getApplication()).c_pub_cur_user + "a"
                        + getResources().getString(R.string.name_lm));
                String tmp_ghdh_url = tmp_web_domain + ((pubapplication) getApplication()).c_wyx_help_zmsjs + "?c_uid="
                        + ((pubapplication) getApplication()).c_pub_cur_user + "&c_app=" + "a"
                        + getResources().getString(R.string.name_lm) + "&c_ac=" + tmp_moth_ac;
                callopenwebtwo(tmp_ghdh_url);
            }
        });
        // -----------语言选择----------------------------------------
        LinearLayout lay_userset_language = (LinearLayout) findViewById(R.id.lay_userset_language);
        // The language row is visible only when the current user id matches one of the four
        // illegal_*user strings, ignoring case; everyone else never sees it.
        if (((pubapplication) getApplication()).c_pub_cur_user
                .equalsIgnoreCase(getResources().getString(R.string.illegal_auser))
                || ((pubapplication) getApplication()).c_pub_cur_user
                .equalsIgnoreCase(getResources().getString(R.string.illegal_buser))
                || ((pubapplication) getApplication()).c_pub_cur_user
                .equalsIgnoreCase(getResources().getString(R.string.illegal_cuser))
                || ((pubapplication) getApplication()).c_pub_cur_user
                .equalsIgnoreCase(getResources().getString(R.string.illegal_duser))) {
            lay_userset_language.setVisibility(View.VISIBLE);
        } else {
            lay_userset_language.setVisibility(View.GONE);
        }
        lay_userset_language.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Item 0 is Chinese and item 1 is English; the stored language code is the index
                // plus one, so 1 or 2.
                String[] language_choices = new String[]{"简体中文(China)", "英文(English)"};
                new AlertDialog.Builder(UserSet.this).setIcon(android.R.drawable.ic_menu_more)
                        .setTitle(getResources().getString(R.string.set_selen))
                        .setItems(language_choices, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                ((pubapplication) getApplication()).c_cur_language = (which + 1);
                                // -- 切换语言
                                ((pubapplication) getApplication()).switchLanguage(UserSet.this,
                                        ((pubapplication) getApplication()).c_cur_language);
                                UserSet.this.finish();
                            }
                        })
                        .setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).create().show();
            }
        });
        // -----------市场评论----------------------------------------
        LinearLayout lay_userset_scpl = (LinearLayout) findViewById(R.id.lay_userset_scpl);
        // The store-review row is shown only for the channel string ixvevio_other.
        if (getResources().getString(R.string.umeng_channel).equalsIgnoreCase("ixvevio_other")) {
            lay_userset_scpl.setVisibility(View.VISIBLE);
        } else {
            lay_userset_scpl.setVisibility(View.GONE);
        }
        lay_userset_scpl.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // startActivity throws when no installed app handles the market: URI, and the
                // catch turns that into a toast instead of a crash.
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception ex) {
                    ((pubapplication) getApplication()).showpubToast("您手机上还没有安装应用市场，无法评价！");
                }
            }
        });
        // -----------注销账号----------------------------------------
        LinearLayout lay_userset_zxuser = (LinearLayout) findViewById(R.id.lay_userset_zxuser);
        lay_userset_zxuser.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Only reveals the closure notice; the account is not touched until the confirm
                // dialog inside it is accepted.
                useryszcFramelayout.setVisibility(View.VISIBLE);
            }
        });
        // -----------隐私条款----------------------------------------
        LinearLayout lay_userset_yhys = (LinearLayout) findViewById(R.id.lay_userset_yhys);
        lay_userset_yhys.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Uses the current main web address, or the shared mobile domain when that is
                // empty, then appends the privacy path and "?c_app=a" + name_lm.
                String tmp_wyx_ghua_url = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
                if (tmp_wyx_ghua_url.length() == 0) {
                    tmp_wyx_ghua_url = ((pubapplication) getApplication()).c_pub_webdomain_m;
                }
                String tmp_ghdh_url = tmp_wyx_ghua_url + ((pubapplication) getApplication()).c_wyx_help_ystk + "?c_app="
                        + "a" + getResources().getString(R.string.name_lm);
                callopenwebtwo(tmp_ghdh_url);
            }
        });
        // --备案信息---------------------------
        TextView txt_userset_bah = (TextView) findViewById(R.id.txt_userset_bah);
        txt_userset_bah.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // A fixed address opened in the in-app web screen through the same network check
                // as the other pages.
                String tmp_ghdh_url = "https://beian.miit.gov.cn/";
                callopenwebtwo(tmp_ghdh_url);
            }
        });
        // --退出登录---------------------------
        Button btn_userset_exit = (Button) findViewById(R.id.btn_userset_exit);
        // The logout button is hidden when nobody is logged in; like the other checks, this is
        // decided once per creation.
        if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0)
            btn_userset_exit.setVisibility(View.GONE);
        btn_userset_exit.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Only a successful userlogout clears the stored re-login date to an empty string
                // and closes the screen; on false the screen stays open unchanged.
                if (((pubapplication) getApplication()).userlogout()) {
                    // 清除重新登录日期记录
                    SharedPreferences sp_pub_set = getSharedPreferences("user_yszc", 0);
                    SharedPreferences.Editor editor_pub_set = sp_pub_set.edit();
                    editor_pub_set.putString("user_cxdl_date", "");
                    editor_pub_set.commit();
                    UserSet.this.finish();
                }
            }
        });
        // --检测更新---------------------------
        LinearLayout lay_userset_uphint = (LinearLayout) findViewById(R.id.lay_userset_uphint);
        // The update row is shown only when the update mode string equals "2".
        if (((pubapplication) getApplication()).c_pub_App_updatemode.equalsIgnoreCase("2")) {
            lay_userset_uphint.setVisibility(View.VISIBLE);
        } else {
            lay_userset_uphint.setVisibility(View.GONE);
        }
        Button btn_userset_update = (Button) findViewById(R.id.btn_userset_update);
        btn_userset_update.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Without a network the update link is not opened and a network toast is shown;
                // otherwise updatehttp + down_file is handed to whatever app handles ACTION_VIEW
                // for that URI.
                if (((pubapplication) getApplication()).isNetworkAvailable()) {
                    Uri uri = Uri.parse(
                            ((pubapplication) getApplication()).updatehttp + ((pubapplication) getApplication()).down_file);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                } else {
                    ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
                }
            }
        });
    }

    /**
     * Opens the feedback screen with the given category and preset text and an empty URL; the only
     * caller here passes 0 and "".
     */
    private void gotoyjfk(int tmp_lb, String tmp_txt) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(UserSet.this, UserYjfk.class);
        bundle.putString("c_go_txt", tmp_txt);
        bundle.putInt("c_go_lm", tmp_lb);
        bundle.putString("c_go_url", "");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    // =========================================================注销页面开始=======================================================================================
    /** 初始化注销页面 */
    private void onFrameYszcInit() {
        // --------------注销说明---------------------------
        String tmp_info_ys = "帐户注销后您将无法登录和使用本帐户(<font color='#ff0000'>包括对应的小程序</font>)，帐户使用权益将失效，视为自动放弃，<font color='#ff0000'>同时全部的内容将一并删除(包括如果您之前有以电子请柬发送的内容)，无法恢复</font>，不能再查看，请慎重选择是否继续注销，如有疑问可在工作时间先咨询微信或QQ客服再作注销处理。如果想继续注销，请点击“注销账号”即可。";
        TextView txt_frameyszcshow_text = (TextView) useryszcFramelayout.findViewById(R.id.txt_frameyszcshow_text);
        // Html.fromHtml renders the font tags, so the warnings in the notice appear in red.
        txt_frameyszcshow_text.setText(Html.fromHtml(tmp_info_ys));
        txt_frameyszcshow_text.setTextSize(16);

        TextView txt_frameyszcshow_no = (TextView) useryszcFramelayout.findViewById(R.id.txt_frameyszcshow_no);
        txt_frameyszcshow_no.setText(" 我在想想 ");
        txt_frameyszcshow_no.setTextColor(getResources().getColor(R.color.black));
        txt_frameyszcshow_no.setBackgroundResource(R.drawable.btn_selector_c02);
        // The cancel button only hides the notice.
        txt_frameyszcshow_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                useryszcFramelayout.setVisibility(View.GONE);
            }
        });

        TextView txt_frameyszcshow_yes = (TextView) useryszcFramelayout.findViewById(R.id.txt_frameyszcshow_yes);
        txt_frameyszcshow_yes.setText(" 注销账号 ");
        txt_frameyszcshow_yes.setTextColor(getResources().getColor(R.color.black));
        txt_frameyszcshow_yes.setBackgroundResource(R.drawable.btn_selector_c02);
        txt_frameyszcshow_yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The notice is hidden first, so whichever dialog follows is shown over the menu.
                useryszcFramelayout.setVisibility(View.GONE);
                // An empty user id has no server account to close, so only an explanatory dialog
                // is shown.
                if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
                    ((pubapplication) getApplication()).showpubDialog(UserSet.this,
                            UserSet.this.getResources().getString(R.string.hint_title),
                            "对不起，您没有登录账号或还没有注册账号，无须注销账号。\n如果您的数据只在您当前本地手机上，只需删除App就会自动清除，谢谢！");
                } else {
                    Dialog dialog = new AlertDialog.Builder(UserSet.this).setTitle("警告")
                            .setMessage("确认注销账号后我们会在2个工作日内为您处理注销，注销到时无法恢复，谢谢。")
                            .setPositiveButton("确认注销账号", new DialogInterface.OnClickListener() {
                                // Confirming sends the fixed closure request text through
                                // saveuseraddata.
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // --提交注销
                                    saveuseraddata("我要注销会员账号，请处理。");
                                }
                            })
                            .setNegativeButton(UserSet.this.getResources().getString(R.string.quxiao_btn),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                        }
                                    })
                            .create();
                    // Stops taps outside the dialog from dismissing it, so the user has to pick
                    // one of the two buttons.
                    dialog.setCanceledOnTouchOutside(false);// 点击空白处不会消失
                    dialog.show();
                }
            }
        });
    }

    /**
     * 提交注销申请至网站后台处理
     */
    private void saveuseraddata(String tmp_txt) {
        // 日期
        String tmp_ghdh_date = ((pubapplication) getApplication()).GetNowDate(1);
        String code_ac = "ixvevio_savepuddata_10" + tmp_ghdh_date;
        String tmp_moth_ac = MD5.lowMD5(code_ac);
        // 提交数据
        final Map<String, String> postParams = new HashMap();
        // Category 10 marks the submission as an account-closure request.
        postParams.put("c_lb", "10");// 注销账号
        postParams.put("c_uid", ((pubapplication) getApplication()).c_pub_cur_user);
        // The text sent starts with the app version and the device model and OS release in
        // brackets, followed by the caller's message.
        String tmp_shsm = "(手机：" + Build.MODEL + ",系统：" + Build.VERSION.RELEASE + ");";
        postParams.put("c_text", getResources().getString(R.string.version) + tmp_shsm + tmp_txt);
        postParams.put("c_mob", ((pubapplication) getApplication()).c_pub_cur_mob);
        postParams.put("c_email", "");
        postParams.put("c_url", "");
        postParams.put("c_ly", getResources().getString(R.string.user_reglyid));
        postParams.put("c_ac", tmp_moth_ac);
        // GetNowDate(1) is called again here instead of reusing tmp_ghdh_date.
        postParams.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));
        // 向网站提交数据. The request runs on a worker, and its result is handled on the main thread.
        new Thread(new Runnable() {
            public void run() {
                // Success requires the response to equal "1" ignoring case; "http_error_400", any
                // other text, or an exception all leave the flag false.
                boolean falg_sendweb = false;
                try {
                    // Same domain fallback as the other requests: the per-user domain, or the
                    // shared mobile domain when that is empty.
                    String tmp_web_domain = ((pubapplication) getApplication()).c_cur_user_domain;
                    if (tmp_web_domain.length() == 0) {
                        tmp_web_domain = ((pubapplication) getApplication()).c_pub_webdomain_m;
                    }
                    // The last argument, 6, is passed to pubfunc.sendPostRequest together with the
                    // UTF-8 charset.
                    String resule = pubfunc.sendPostRequest(tmp_web_domain + ((pubapplication) getApplication()).c_save_pubdata_m_url,
                            postParams, "utf-8", 6);
                    if (resule.equalsIgnoreCase("http_error_400")) {
                    } else {
                        if (resule.equalsIgnoreCase("1")) {
                            falg_sendweb = true;
                        }
                    }
                } catch (Exception ex) {

                }
                // Copied into a final local so the Runnable below can read it.
                final boolean sent = falg_sendweb;
                // Toasts, login removal and finish run on the main thread through the handler
                // created with the activity.
                load_handler.post(new Runnable() {
                    public void run() {
                        if (sent) {
                            ((pubapplication) getApplication()).showpubToast("注销提交成功！我们会尽快处理，谢谢！");
                            // --删除本地手机存储的注销信息
                            ((pubapplication) getApplication()).DeleteSQLUserLogin(((pubapplication) getApplication()).c_pub_cur_user);
                            ((pubapplication) getApplication()).userlogout();
                            // --关闭页面
                            UserSet.this.finish();
                        } else {
                            ((pubapplication) getApplication()).showpubToast("注销提交失败！请检查您内容是否有误！");
                        }
                    }
                });
            }
        }).start();
    }

    // =========================================================注销页面结束=======================================================================================
    // -----------图片修改----------------------------------------
    private String[] tobssl_choices = new String[]{"1倍", "2倍(默认)", "3倍", "4倍", "5倍"};

    /**
     * The item listener tpbssl_select handles a selection; the negative button only closes the
     * dialog.
     */
    private void showtpbswhere() {
        new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_menu_more)
                .setTitle("请选择图片上传时展示的放大倍数（只争对电子相册中的图片）")
                .setItems(tobssl_choices, tpbssl_select)
                .setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).create().show();
    }

    /**
     * Stores the magnification as a string on the application object for the rest of the process,
     * updates the row label and shows a confirmation.
     */
    DialogInterface.OnClickListener tpbssl_select = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            ((pubapplication) getApplication()).c_cur_cjpic_fdbs = (which + 1) + "";
            txt_userset_tpbs.setText(((pubapplication) getApplication()).c_cur_cjpic_fdbs + "倍 >");
            ((pubapplication) getApplication()).showpubDialog(UserSet.this, "提示",
                    "设置成功，设置后所有电子相册上传图片后展示的图都将放大"
                            + ((pubapplication) getApplication()).c_cur_cjpic_fdbs + "倍，当关闭APP后自动恢复默认倍数。");
        }
    };

    /**
     * Builds an id:value list for the linked accounts and posts it with the user id as model 2, on
     * the calling thread.
     */
    private void saveuserinfodata(String tmp_user) {
        String tmp_other = "";
        // 微信
        if (((pubapplication) getApplication()).c_pub_cur_wxid.length() > 1) {
            tmp_other += "1:" + ((pubapplication) getApplication()).c_pub_cur_wxid + ";";
        }
        // 新浪
        if (((pubapplication) getApplication()).c_pub_cur_swb_uid.length() > 1) {
            tmp_other += "2:" + ((pubapplication) getApplication()).c_pub_cur_swb_uid + ";";
        }
        // 腾讯
        if (((pubapplication) getApplication()).c_pub_cur_qwb_user.length() > 1) {
            tmp_other += "3:" + ((pubapplication) getApplication()).c_pub_cur_qwb_user + ";";
        }
        String tmpac = "YOUR_ACCESS_CODE";
        // -------------------------
        Map<String, String> postParams = new HashMap();
        postParams.put("c_model", "2");
        postParams.put("cuserno", tmp_user);
        postParams.put("cYahoo", tmp_other);
        postParams.put("c_ac", tmpac);
        // 提交web
        String tmp_web_domain = ((pubapplication) getApplication()).c_cur_user_domain;
        if (tmp_web_domain.length() == 0) {
            tmp_web_domain = ((pubapplication) getApplication()).c_pub_webdomain_m;
        }
        // The response is not read, so a failed post goes unnoticed by the caller.
        pubfunc.sendPostRequest(tmp_web_domain + ((pubapplication) getApplication()).c_update_user_url, postParams, "utf-8", 6);
    }

    /**
     * 在应用内置网页中打开链接
     */
    private void callopenwebtwo(String tmp_ghdh_url) {
        // Without a network nothing opens and the network toast is shown.
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            closeloadshowpar(true);
            int share_falg = 0;
            // 参数说明
            String share_pic = "";// 空的分享图片
            int share_lb = 0;
            int share_franksort = 0;
            // 传递参数至WEB，以活动视图方式打开
            Intent intent = new Intent();
            intent.setClass(UserSet.this, coopwebmain.class);
            Bundle bundle = new Bundle();
            bundle.putString("c_cur_url", tmp_ghdh_url);
            bundle.putString("c_cur_user", "");
            bundle.putString("c_cur_username", "");
            bundle.putString("c_cur_userpic", "");
            bundle.putString("c_cur_usersex", "");
            bundle.putString("c_cur_area", "");
            bundle.putString("c_cur_areaname", "");
            bundle.putString("c_cur_wzgrade", "0");
            bundle.putInt("c_share", share_falg);
            bundle.putString("c_share_pic", share_pic);// 分享图片
            bundle.putInt("c_share_sort", share_lb);
            bundle.putInt("c_share_ms", share_franksort);
            intent.putExtras(bundle);
            UserSet.this.startActivity(intent);
            // Queues the overlay hide for one second later, after startActivity has been called.
            closeloadshowpar(false);
        } else {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    /**
     * Deletes each given file or directory; when a delete fails, it recurses into that entry's
     * children. A null array, as listFiles returns for a non-directory or a read error, ends that
     * branch.
     */
    private void deleteCache(File[] f_all) {
        if (f_all == null) {
            return;
        }
        for (File item : f_all) {
            if (!item.delete()) {
                deleteCache(item.listFiles());
            }
        }
    }

    // ---------------------------开启和关闭加载等待---------------------
    private void closeloadshowpar(boolean b_flag) {
        // true shows the overlay immediately; false does not hide it at once but queues the hide
        // for 1000 ms, so a show followed straight away by a hide leaves it visible for about one
        // second.
        if (b_flag) {
            loadshowFramelayout.setVisibility(View.VISIBLE);
        } else {
            // This local handler shadows the field of the same name and is bound to the calling
            // thread's Looper; every caller shown runs on the main thread.
            Handler load_handler = new Handler();
            Runnable run = new Runnable() {
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            };
            load_handler.postDelayed(run, 1000);
        }
    }

    // --------------------------------------
    // 得到二级页面回传回来的消息
    // --------------------------------------
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from the edit screens under both request codes are passed on to super without
        // further handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
