/*
 * Builds a menu screen from settings held on the shared pubapplication object and routes each tap
 * to another screen, a web page, an app store page or a WeChat mini program. onCreate reads those
 * settings once to decide what is visible: a topic banner, a promotion image, a grid of category
 * entries from the inner DZAdapter, and a footer bar. Most click handlers read the application
 * fields again when tapped, so later changes to those fields change where a tap leads. The two web
 * helpers share one loading overlay, shown through closeloadshowpar. The overlay must be attached
 * in onCreate before either helper can run.
 */
package com.ixvevio.srzs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.srzs.tools.LanBaseActivity;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.Vector;

/**
 * Activity for the category menu. Every view is looked up once in onCreate and kept either in a
 * local variable captured by a listener or in one of the fields below.
 */
public class DzqjView extends LanBaseActivity {
    /**
     * Grid that hosts the category entries. Its rows come only from the adapter field.
     */
    GridView mListView;

    /**
     * Holds the menu entries built from the application's flag string. It is created and filled
     * once, in onCreate.
     */
    private DZAdapter adapter;

    /**
     * Search tags for the banner images, one per image index. It starts as two null slots and is
     * replaced only when the banner settings are present. An entry of the form show_search is
     * split at its first underscore when tapped.
     */
    String[] arr_zttaglist = new String[2];
    /**
     * Image URLs for the banner. It starts as two null slots. The banner is shown only when the
     * split yields more than two entries, which guarantees that indices 0 to 2 exist.
     */
    String[] arr_zticolist = new String[2];

    /**
     * Container for the promotion image. It is hidden unless the promotion flag and picture URL
     * allow it.
     */
    LinearLayout lay_dzqjview_tz_c;
    /**
     * Promotion image. Its click listener is attached even while its container is hidden.
     */
    ImageView img_dzqjview_tzpic_c;

    /**
     * WeChat SDK handle. It is used only by the mini program branches of the promotion click,
     * through sendReq.
     */
    private IWXAPI weixin_api;   //微信api

    // 加载时打开提示窗口
    private View loadshowFramelayout = null;

    /**
     * Called when the activity is first created.
     */
    public void onCreate(Bundle savedInstanceState) {

        // The window feature must be requested before any content is set. Calling it after
        // setContentView throws, so it comes first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dzqjview);

        // Hands this activity to the application object's addActivity before any other setup.
        pubapplication.getInstance().addActivity(this);

        // Policies apply only above API 10. The thread policy logs disk and network access on the
        // main thread. The VM policy kills the process when a SQLite object leaks.
        if (android.os.Build.VERSION.SDK_INT > 10) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectDiskReads().detectDiskWrites().detectNetwork()
                    .penaltyLog().build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
                    .build());
        }

        // Creates the WeChat handle with this app id. The mini program launches in the promotion
        // click go through it.
        weixin_api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");

        /*
         * 页面加载提示
         */
        loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
        // The overlay is attached to the root relative layout with -1 for both width and height,
        // which is MATCH_PARENT, so it covers the whole screen.
        RelativeLayout relativeLayout = findViewById(R.id.dzqjview_RLayout);
        relativeLayout.addView(loadshowFramelayout, -1, -1);
        // The overlay starts hidden. Only closeloadshowpar(true) makes it visible.
        loadshowFramelayout.setVisibility(View.GONE);

        /*
         * 绑定专题模块
         */
        LinearLayout lay_dzqjview_ztmb = findViewById(R.id.lay_dzqjview_ztmb);
        // The banner stays hidden unless the display mode is "2", at least one tag list is
        // non-empty, and the icon list has more than two entries.
        lay_dzqjview_ztmb.setVisibility(View.GONE);
        if (((pubapplication) getApplication()).c_cur_show_mbzt.equalsIgnoreCase("2")) {
            // Either language's tag string is enough to enter this block. The list that is
            // actually split depends on the language below, so the chosen list can still be empty.
            if (((pubapplication) getApplication()).c_wcj_sortmenu_soutag
                    .length() > 0
                    || ((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en
                    .length() > 0) {
                // Language 2 selects the English tag string. For example, "Beach_s01|Park_s02"
                // splits into two entries.
                if (((pubapplication) getApplication()).c_cur_language == 2) {
                    arr_zttaglist = ((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en
                            .split("\\|");
                } else {
                    arr_zttaglist = ((pubapplication) getApplication()).c_wcj_sortmenu_soutag
                            .split("\\|");
                }

                // The icon list is shared by both languages. Its length alone decides whether the
                // banner appears.
                arr_zticolist = ((pubapplication) getApplication()).c_wcj_sortmenu_tagpic
                        .split("\\|");

                // More than two icons are required because indices 0, 1 and 2 are read directly
                // below. The tag list can be shorter, so each click checks its own index.
                if (arr_zticolist.length > 2) {
                    lay_dzqjview_ztmb.setVisibility(View.VISIBLE);

                    // 专题栏目点击
                    ImageView img_dzqjview_ztmb_a = findViewById(R.id.img_dzqjview_ztmb_a); // 图片
                    // An icon URL of zero or one character hides that image instead of loading it.
                    if (arr_zticolist[0].length() > 1) {
                        img_dzqjview_ztmb_a.setVisibility(View.VISIBLE);
                        Glide.with(DzqjView.this).load(arr_zticolist[0]).into(img_dzqjview_ztmb_a);
                    } else {
                        img_dzqjview_ztmb_a.setVisibility(View.GONE);
                    }
                    img_dzqjview_ztmb_a
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // The tag count is independent of the icon count. A tap on an
                                    // image with no matching tag shows a toast instead of failing.
                                    if (arr_zttaglist.length > 0) {
                                        String szsoutag = arr_zttaglist[0];
                                        String tmpshowtag = szsoutag;
                                        // The check is > 0, so an underscore at position 0 is not
                                        // treated as a separator. "Beach_s01" shows "Beach" and
                                        // searches "s01". A tag with no underscore uses the whole
                                        // string for both.
                                        if (szsoutag.indexOf("_") > 0) {
                                            tmpshowtag = szsoutag.substring(0,
                                                    szsoutag.indexOf("_"));
                                            szsoutag = szsoutag.substring(szsoutag
                                                    .indexOf("_") + 1);
                                        }

                                        Intent intent = new Intent();
                                        intent.setClass(DzqjView.this, ListmainSou.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("c_in_tag", szsoutag); // 搜索标签
                                        bundle.putString("c_in_showtag", tmpshowtag); // 搜索标签
                                        bundle.putString("c_in_soukey", ""); // 搜索名称
                                        bundle.putString("c_in_type", ""); // 搜索类型:1基本；2：高级
                                        bundle.putString("c_in_sort", ""); // 搜索一级分类
                                        bundle.putString("c_in_sortxl", ""); // 搜索二级分类
                                        bundle.putString("c_in_cynum", ""); // 搜索参与人数
                                        bundle.putString("c_in_title", ""); // 搜索标题
                                        bundle.putString("c_in_lana", ""); // 搜索城市
                                        bundle.putInt("c_in_fs", 1); // 搜索方式:0分类搜索；1标签搜索
                                        intent.putExtras(bundle);
                                        startActivity(intent);

                                    } else {
                                        ((pubapplication) getApplication())
                                                .showpubToast("对不起，暂时无法打开专题。");
                                    }
                                }
                            });

                    // 专题栏目点击
                    ImageView img_dzqjview_ztmb_b = findViewById(R.id.img_dzqjview_ztmb_b); // 图片
                    // Same rule as the first image, for index 1.
                    if (arr_zticolist[1].length() > 1) {
                        img_dzqjview_ztmb_b.setVisibility(View.VISIBLE);
                        Glide.with(DzqjView.this).load(arr_zticolist[1]).into(img_dzqjview_ztmb_b);
                    } else {
                        img_dzqjview_ztmb_b.setVisibility(View.GONE);
                    }
                    img_dzqjview_ztmb_b
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // Needs at least two tags. Otherwise the toast is shown.
                                    if (arr_zttaglist.length > 1) {
                                        String szsoutag = arr_zttaglist[1];
                                        String tmpshowtag = szsoutag;
                                        // Same split at the first underscore as the first image.
                                        if (szsoutag.indexOf("_") > 0) {
                                            tmpshowtag = szsoutag.substring(0,
                                                    szsoutag.indexOf("_"));
                                            szsoutag = szsoutag.substring(szsoutag
                                                    .indexOf("_") + 1);
                                        }

                                        Intent intent = new Intent();
                                        intent.setClass(DzqjView.this, ListmainSou.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("c_in_tag", szsoutag); // 搜索标签
                                        bundle.putString("c_in_showtag", tmpshowtag); // 搜索标签
                                        bundle.putString("c_in_soukey", ""); // 搜索名称
                                        bundle.putString("c_in_type", ""); // 搜索类型:1基本；2：高级
                                        bundle.putString("c_in_sort", ""); // 搜索一级分类
                                        bundle.putString("c_in_sortxl", ""); // 搜索二级分类
                                        bundle.putString("c_in_cynum", ""); // 搜索参与人数
                                        bundle.putString("c_in_title", ""); // 搜索标题
                                        bundle.putString("c_in_lana", ""); // 搜索城市
                                        bundle.putInt("c_in_fs", 1); // 搜索方式:0分类搜索；1标签搜索
                                        intent.putExtras(bundle);
                                        startActivity(intent);

                                    } else {
                                        ((pubapplication) getApplication())
                                                .showpubToast("对不起，暂时无法打开专题。");
                                    }
                                }
                            });

                    // 专题栏目点击
                    ImageView img_dzqjview_ztmb_c = findViewById(R.id.img_dzqjview_ztmb_c); // 图片
                    // Index 2 exists because the icon list passed the length check above.
                    if (arr_zticolist[2].length() > 1) {
                        img_dzqjview_ztmb_c.setVisibility(View.VISIBLE);
                        Glide.with(DzqjView.this).load(arr_zticolist[2]).into(img_dzqjview_ztmb_c);
                    } else {
                        img_dzqjview_ztmb_c.setVisibility(View.GONE);
                    }
                    img_dzqjview_ztmb_c
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // Needs at least three tags. Otherwise the toast is shown.
                                    if (arr_zttaglist.length > 2) {
                                        String szsoutag = arr_zttaglist[2];
                                        String tmpshowtag = szsoutag;
                                        // Same split at the first underscore as the first image.
                                        if (szsoutag.indexOf("_") > 0) {
                                            tmpshowtag = szsoutag.substring(0,
                                                    szsoutag.indexOf("_"));
                                            szsoutag = szsoutag.substring(szsoutag
                                                    .indexOf("_") + 1);
                                        }

                                        Intent intent = new Intent();
                                        intent.setClass(DzqjView.this, ListmainSou.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("c_in_tag", szsoutag); // 搜索标签
                                        bundle.putString("c_in_showtag", tmpshowtag); // 搜索标签
                                        bundle.putString("c_in_soukey", ""); // 搜索名称
                                        bundle.putString("c_in_type", ""); // 搜索类型:1基本；2：高级
                                        bundle.putString("c_in_sort", ""); // 搜索一级分类
                                        bundle.putString("c_in_sortxl", ""); // 搜索二级分类
                                        bundle.putString("c_in_cynum", ""); // 搜索参与人数
                                        bundle.putString("c_in_title", ""); // 搜索标题
                                        bundle.putString("c_in_lana", ""); // 搜索城市
                                        bundle.putInt("c_in_fs", 1); // 搜索方式:0分类搜索；1标签搜索
                                        intent.putExtras(bundle);
                                        startActivity(intent);

                                    } else {
                                        ((pubapplication) getApplication())
                                                .showpubToast("对不起，暂时无法打开专题。");
                                    }
                                }
                            });

                    // 专题栏目点击
                    ImageView img_dzqjview_ztmb_l = findViewById(R.id.img_dzqjview_ztmb_l); // 图片
                    // The left and right buttons open the same topic list, with an empty sort and
                    // c_in_lm 0.
                    img_dzqjview_ztmb_l
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    Intent intent = new Intent();
                                    intent.setClass(DzqjView.this, ListmainZT.class);

                                    Bundle bundle = new Bundle();
                                    bundle.putString("c_in_sort", "");
                                    bundle.putInt("c_in_lm", 0);

                                    intent.putExtras(bundle);

                                    startActivity(intent);
                                }
                            });

                    // 专题栏目点击
                    ImageView img_dzqjview_ztmb_r = findViewById(R.id.img_dzqjview_ztmb_r); // 图片
                    // Identical to the left button's action.
                    img_dzqjview_ztmb_r
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    Intent intent = new Intent();
                                    intent.setClass(DzqjView.this, ListmainZT.class);

                                    Bundle bundle = new Bundle();
                                    bundle.putString("c_in_sort", "");
                                    bundle.putInt("c_in_lm", 0);

                                    intent.putExtras(bundle);

                                    startActivity(intent);
                                }
                            });
                }
            }
        }

        /*
         活动图片入口
         */
        lay_dzqjview_tz_c = findViewById(R.id.lay_dzqjview_tz_c);
        // Hidden by default. It is shown only when the flag is not "0" and the picture URL is
        // longer than one character.
        lay_dzqjview_tz_c.setVisibility(View.GONE);
        img_dzqjview_tzpic_c = findViewById(R.id.img_dzqjview_tzpic_c);
        // Flag "0" means no promotion image. The click handler still uses "0" to choose a
        // different fallback.
        if (!((pubapplication) getApplication()).c_cur_tz_flag_c.equalsIgnoreCase("0")) {
            if (((pubapplication) getApplication()).c_cur_tz_pic_c.length() > 1) {
                Glide.with(DzqjView.this).load(((pubapplication) getApplication()).c_cur_tz_pic_c).into(img_dzqjview_tzpic_c);
                lay_dzqjview_tz_c.setVisibility(View.VISIBLE);
            }
        }

        // Reads the flag and URL from the application at tap time rather than the values used to
        // decide visibility. Any non-zero flag that is not one of 1, 2, 3, 4, 6 or 7 does nothing.
        img_dzqjview_tzpic_c.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!((pubapplication) getApplication()).c_cur_tz_flag_c
                        .equalsIgnoreCase("0")) {
                    // A URL of zero or one character shows a toast for every non-zero flag, even
                    // for flag "6", which does not use the URL.
                    if (((pubapplication) getApplication()).c_cur_tz_azurl_c.length() > 1) {
                        if (((pubapplication) getApplication()).c_cur_tz_flag_c
                                .equalsIgnoreCase("1")) {
                            // Flag "1" opens the URL unchanged in the in-app browser, with zoom
                            // and sharing off.
                            callopenweb(((pubapplication) getApplication()).c_cur_tz_azurl_c,
                                    0, 0, "", "", "", 0);

                        } else if (((pubapplication) getApplication()).c_cur_tz_flag_c
                                .equalsIgnoreCase("4")) {
                            // 追加用户参数
                            String szurl = ((pubapplication) getApplication()).c_cur_tz_azurl_c;
                            // The check is > 0, so "?login=yes" must appear after the start of the
                            // URL. With no current user, the login screen opens and nothing else
                            // happens on this tap.
                            if (szurl.indexOf("?login=yes") > 0) {
                                if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
                                    // 未登录，打开登录页面
                                    Intent intent = new Intent();
                                    intent.setClass(DzqjView.this, UserLogin.class);
                                    startActivity(intent);

                                    return;
                                }
                            }

                            // 替换APP
                            if (szurl.indexOf("c_app=xxx") > 0) {
                                // Replaces every "c_app=xxx" with "c_app=a" followed by the
                                // name_lm resource string.
                                szurl = szurl.replace(
                                        "c_app=xxx",
                                        "c_app=a"
                                                + getResources().getString(
                                                R.string.name_lm));
                            }

                            // 替换渠道
                            if (szurl.indexOf("c_market=xxx") > 0) {
                                // Replaces the channel placeholder with the umeng_channel resource
                                // string.
                                szurl = szurl.replace("c_market=xxx", "c_market="
                                        + getResources().getString(R.string.umeng_channel));
                            }

                            // The user string is appended verbatim with no separator. For example,
                            // "...&uid=" plus "u7" becomes "...&uid=u7", so the URL's own ending
                            // decides how the value is read.
                            if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
                                szurl += ((pubapplication) getApplication()).c_pub_cur_user;
                            }

                            callopenweb(szurl, 0, 0, "", "", "", 0);

                        } else if (((pubapplication) getApplication()).c_cur_tz_flag_c
                                .equalsIgnoreCase("2")) {
                            // Flag "2" hands the URL to whichever installed app handles
                            // ACTION_VIEW for it.
                            Uri uri = Uri.parse(((pubapplication) getApplication()).c_cur_tz_azurl_c);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);

                        } else if (((pubapplication) getApplication()).c_cur_tz_flag_c
                                .equalsIgnoreCase("3")) {
                            // Flag "3" treats the URL field as a package id for a store page. The
                            // catch turns a missing store app into a toast.
                            try {
                                Uri uri = Uri
                                        .parse("market://details?id="
                                                + ((pubapplication) getApplication())
                                                .c_cur_tz_azurl_c);
                                Intent marketIntent = new Intent(Intent.ACTION_VIEW,
                                        uri);
                                // NEW_TASK starts the store in its own task rather than on top of
                                // this one.
                                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(marketIntent);
                            } catch (Exception ecp) {
                                ((pubapplication) getApplication())
                                        .showpubToast("您手机上还没有安装应用市场，无法下载！");
                            }


                        } else if (((pubapplication) getApplication()).c_cur_tz_flag_c
                                .equalsIgnoreCase("6")) {
                            try {
                                // Flag "6" opens the store page for this app's own package, so the
                                // URL field is not used here.
                                Uri uri = Uri.parse("market://details?id="
                                        + getPackageName());
                                Intent marketIntent = new Intent(Intent.ACTION_VIEW,
                                        uri);
                                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(marketIntent);
                            } catch (Exception ecp) {
                                ((pubapplication) getApplication())
                                        .showpubToast("您手机上还没有安装应用市场，无法评价！");
                            }

                        } else if (((pubapplication) getApplication()).c_cur_tz_flag_c
                                .equalsIgnoreCase("7")) {
                            // 栏目设置
                            String szflbid = ""; // 分类标识
                            // Flag "7" reads the value after the first "lm=" up to the next "&".
                            // "x?lm=hlqj&lmid=12" yields "hlqj". Without "lm=", the tap does
                            // nothing.
                            if (((pubapplication) getApplication()).c_cur_tz_azurl_c
                                    .indexOf("lm=") >= 0) {
                                szflbid = ((pubapplication) getApplication()).c_cur_tz_azurl_c
                                        .substring(((pubapplication) getApplication()).c_cur_tz_azurl_c
                                                .indexOf("lm=") + 3);
                                if (szflbid.indexOf("&") >= 0) {
                                    szflbid = szflbid.substring(0,
                                            szflbid.indexOf("&"));
                                }
                            } else {
                                return;
                            }

                            // Optional sub-category id. It stays empty when "lmid=" is absent.
                            // "lmid=12&tag=sea" yields "12".
                            String szflb_id = ""; // 分类标识
                            if (((pubapplication) getApplication()).c_cur_tz_azurl_c
                                    .indexOf("lmid=") >= 0) {
                                szflb_id = ((pubapplication) getApplication()).c_cur_tz_azurl_c
                                        .substring(((pubapplication) getApplication()).c_cur_tz_azurl_c
                                                .indexOf("lmid=") + 5);
                                if (szflb_id.indexOf("&") >= 0) {
                                    szflb_id = szflb_id.substring(0,
                                            szflb_id.indexOf("&"));
                                }
                            }

                            // Optional tag, cut the same way. "tag=sea" at the end of the URL
                            // yields "sea".
                            String sztag = ""; // 标签
                            if (((pubapplication) getApplication()).c_cur_tz_azurl_c
                                    .indexOf("tag=") >= 0) {
                                sztag = ((pubapplication) getApplication()).c_cur_tz_azurl_c
                                        .substring(((pubapplication) getApplication()).c_cur_tz_azurl_c
                                                .indexOf("tag=") + 4);
                                if (sztag.indexOf("&") >= 0) {
                                    sztag = sztag.substring(0,
                                            sztag.indexOf("&"));
                                }
                            }

                            // These six route values all open ListmainHL, with tag codes 1 to 6.
                            // The codes line up with the tags given to the grid entries below,
                            // such as "1" for the qjhlqj entry.
                            if (szflbid.equalsIgnoreCase("hlqj")
                                    || szflbid.equalsIgnoreCase("bbxc")
                                    || szflbid.equalsIgnoreCase("yqh")
                                    || szflbid.equalsIgnoreCase("dzhk")
                                    || szflbid.equalsIgnoreCase("dzxc")
                                    || szflbid.equalsIgnoreCase("cydz")) {
                                // "3" is the default. Among the six values, only yqh is not
                                // reassigned below, so it keeps "3".
                                String szhllb = "3";
                                if (szflbid.equalsIgnoreCase("hlqj")) {
                                    szhllb = "1";
                                } else if (szflbid.equalsIgnoreCase("bbxc")) {
                                    szhllb = "2";
                                } else if (szflbid.equalsIgnoreCase("dzhk")) {
                                    szhllb = "4";
                                } else if (szflbid.equalsIgnoreCase("dzxc")) {
                                    szhllb = "5";
                                } else if (szflbid.equalsIgnoreCase("cydz")) {
                                    szhllb = "6";
                                }

                                Intent intent = new Intent(DzqjView.this, ListmainHL.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("c_in_type", "1"); // 1基本；2：高级
                                bundle.putString("c_in_tag", szhllb); // 分类标签
                                bundle.putString("c_in_xl", szflb_id); // 不为空分类
                                bundle.putString("c_in_soutag", sztag); // 搜索的标签
                                bundle.putString("c_in_yszt", "0"); // 影视专题
                                // Flag 1 here, while the grid's HL entries also pass 1. The
                                // promotion path additionally fills c_in_xl and c_in_soutag from
                                // the URL.
                                bundle.putInt("c_in_flag", 1);

                                intent.putExtras(bundle);
                                // REORDER_TO_FRONT brings an existing ListmainHL instance forward
                                // instead of stacking a new one. That instance then receives this
                                // intent through onNewIntent.
                                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(intent);

                            } else if (szflbid.equalsIgnoreCase("dzsp")) {
                                // The sub-category id from "lmid=" is passed as c_in_type. The
                                // grid's video entry passes an empty string there.
                                Intent intent = new Intent(DzqjView.this, ListmainDZSP.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("c_in_type", szflb_id); // 分类标识
                                bundle.putString("c_in_value", "");
                                bundle.putInt("c_in_fs", 1);
                                bundle.putInt("c_in_flag", 0);
                                intent.putExtras(bundle);

                                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(intent);

                            } else if (szflbid.equalsIgnoreCase("zpcy")) {
                                // Uses the current mobile web root, falling back to the default
                                // domain when it is empty. The page then opens through
                                // callopenwebtwo, not callopenweb.
                                String szurl = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
                                if (szurl.length() == 0) {
                                    szurl = ((pubapplication) getApplication()).c_pub_webdomain_m;
                                }
                                szurl += "/moban/dzsm/tpcysm.php?c_sort=5&c_app=a"
                                        + getResources()
                                        .getString(R.string.name_lm)
                                        + "&user="
                                        + ((pubapplication) getApplication()).c_pub_cur_user;
                                callopenwebtwo(szurl);

                            } else if (szflbid.equalsIgnoreCase("xcs")) {
                                // Same destination and extras as the flag "0" fallback at the end
                                // of this handler. The grid's entry passes an empty c_go_isadd
                                // instead of "1".
                                Intent intent = new Intent();
                                intent.setClass(DzqjView.this, ListmainXcsList.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("c_go_isadd", "1");
                                intent.putExtras(bundle);

                                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(intent);
                                // Must follow startActivity so that the zoom animation applies to
                                // this transition.
                                overridePendingTransition(R.anim.zoomin,
                                        R.anim.zoomout);

                            } else if (szflbid.equalsIgnoreCase("wxqxcs")) {
                                // The three mini program branches differ only in which application
                                // field supplies the mini program id. Each checks that the WeChat
                                // package is installed before sendReq.
                                if (((pubapplication) getApplication()).checkApkExist(
                                        DzqjView.this, "com.tencent.mm")) { // 判断微信是否存在
                                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                    req.userName = ((pubapplication) getApplication()).wx_xcx_xcsid; // 填小程序原始id
                                    req.path = "/pages/index/index";                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                                    req.miniprogramType = 0;
                                    weixin_api.sendReq(req);

                                } else {
                                    // 未安装微信时提示
                                    ((pubapplication) getApplication())
                                            .showpubToast("对不起，您手机上没有安装微信，无法打开小程序！");
                                }

                            } else if (szflbid.equalsIgnoreCase("wxbbxcs")) {
                                // Uses the second mini program id field. Otherwise it is identical
                                // to the branch above.
                                if (((pubapplication) getApplication()).checkApkExist(
                                        DzqjView.this, "com.tencent.mm")) { // 判断微信是否存在
                                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                    req.userName = ((pubapplication) getApplication()).wx_xcx_bbxcsid; // 填小程序原始id
                                    req.path = "/pages/index/index";                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                                    req.miniprogramType = 0;
                                    weixin_api.sendReq(req);

                                } else {
                                    // 未安装微信时提示
                                    ((pubapplication) getApplication())
                                            .showpubToast("对不起，您手机上没有安装微信，无法打开小程序！");
                                }

                            } else if (szflbid.equalsIgnoreCase("wxglxcx")) {
                                // Uses the third mini program id field. Otherwise it is identical
                                // to the branch above.
                                if (((pubapplication) getApplication()).checkApkExist(
                                        DzqjView.this, "com.tencent.mm")) { // 判断微信是否存在
                                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                    req.userName = ((pubapplication) getApplication()).wx_xcx_ysid; // 填小程序原始id
                                    req.path = "/pages/index/index";                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                                    req.miniprogramType = 0;
                                    weixin_api.sendReq(req);

                                } else {
                                    // 未安装微信时提示
                                    ((pubapplication) getApplication())
                                            .showpubToast("对不起，您手机上没有安装微信，无法打开小程序！");
                                }
                            }

                        }
                    } else {
                        ((pubapplication) getApplication())
                                .showpubToast("暂时没有最新活动内容，不能打开！");
                    }
                } else if (((pubapplication) getApplication()).c_cur_cjcj_isxcs
                        .equalsIgnoreCase("1")) {
                    // Reached only when the promotion flag is "0" and the other setting is "1".
                    // The tap then opens the list screen directly. Any other value makes the tap
                    // do nothing.
                    Intent intent = new Intent();
                    intent.setClass(DzqjView.this, ListmainXcsList.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("c_go_isadd", "1");
                    intent.putExtras(bundle);

                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                    overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                }
            }
        });

        // The album entry is always visible and opens its list with every filter empty.
        LinearLayout lay_dzqjview_dgxc = findViewById(R.id.lay_dzqjview_dgxc);
        lay_dzqjview_dgxc
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(DzqjView.this, ListmainDGXC.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("c_in_tag", "");
                        bundle.putString("c_in_xl", "");
                        bundle.putString("c_in_tj", "");
                        bundle.putInt("c_in_flag", 0);

                        intent.putExtras(bundle);
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                    }
                });

        /*
         菜单列表
         */
        mListView = findViewById(R.id.gview_dzqjview_list);
        // The adapter gets this activity as its context and the application object. Its listeners
        // call the enclosing activity directly.
        adapter = new DZAdapter(this, mListView, (pubapplication) getApplication());
        mListView.setAdapter(adapter);
        // Emptied before adding, so the grid holds only the entries built in this pass.
        adapter.clean();

        // 当前模块
        String[] arr_dhcd_flag = ((pubapplication) getApplication()).c_cur_dhcd_flag
                .split("\\|");

        // Tokens are handled in order, so the order of the setting string is the grid order. Empty
        // and unknown tokens are skipped, and a repeated token adds a repeated entry.
        // "qjhlqj|qjxcs||zz" yields two entries.
        for (int i = 0; i < arr_dhcd_flag.length; i++) {
            if (arr_dhcd_flag[i].length() > 0) {
                if (arr_dhcd_flag[i].equalsIgnoreCase("qjyqh")) {
                    // Every entry uses sort 1, which is the only sort getView binds, and id 0,
                    // which routes the tap through the open mode in the adapter's click handler.
                    // The last two arguments are the open mode and the tag.
                    adapter.addDZMenuListView(1, 0, R.drawable.fm_yqh,
                            getResources().getString(R.string.qj_qjyqh), "1", "3"); // 名称与类标识

                } else if (arr_dhcd_flag[i].equalsIgnoreCase("qjbbxc")) {
                    adapter.addDZMenuListView(1, 0, R.drawable.fm_bbxc,
                            getResources().getString(R.string.qj_bbsry), "1", "2"); // 名称与类标识

                } else if (arr_dhcd_flag[i].equalsIgnoreCase("qjdzhk")) {
                    adapter.addDZMenuListView(1, 0, R.drawable.fm_dzhk,
                            getResources().getString(R.string.qj_jjrhk), "1", "4"); // 名称与类标识

                } else if (arr_dhcd_flag[i].equalsIgnoreCase("qjhlqj")) {
                    adapter.addDZMenuListView(1, 0, R.drawable.fm_hlqj,
                            getResources().getString(R.string.qj_hlqj), "1", "1"); // 名称与类标识

                } else if (arr_dhcd_flag[i].equalsIgnoreCase("qjdzxc")) {
                    adapter.addDZMenuListView(1, 0, R.drawable.fm_dzxc,
                            getResources().getString(R.string.qj_dzxc), "1", "5"); // 名称与类标识

                } else if (arr_dhcd_flag[i].equalsIgnoreCase("qjhbsj")) {
                    // Open mode "2" sends tag "8" to ListmainQY rather than to ListmainHL.
                    adapter.addDZMenuListView(1, 0, R.drawable.fm_hbsj,
                            getResources().getString(R.string.qj_hbsj), "2", "8"); // 名称与类标识

                } else if (arr_dhcd_flag[i].equalsIgnoreCase("qjxcs")) {
                    // Open mode "3" needs no tag. It opens the list screen with an empty
                    // c_go_isadd.
                    adapter.addDZMenuListView(1, 0, R.drawable.fm_xcs,
                            getResources().getString(R.string.qj_zpycs), "3", ""); // 名称与类标识

                } else if (arr_dhcd_flag[i].equalsIgnoreCase("qjspdz")) {
                    // Open mode "4" needs no tag. It opens the video list with an empty type.
                    adapter.addDZMenuListView(1, 0, R.drawable.fm_spdz,
                            getResources().getString(R.string.qj_spdz), "4", ""); // 名称与类标识

                }
            }
        }

        // addDZMenuListView only appends to the model vector, so the grid is refreshed once after
        // all entries are added.
        adapter.notifyDataSetChanged();

        /**
         * 底部菜单点击事件--------------------------------------------------
         */
        // 主页面
        LinearLayout lay_dzqjview_foot_main = findViewById(R.id.lay_dzqjview_foot_main);
        // Each footer button uses REORDER_TO_FRONT, so switching tabs reuses an existing instance
        // of the target screen instead of stacking copies.
        lay_dzqjview_foot_main
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(DzqjView.this, CalendarviewMain.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("c_in_type", "");
                        bundle.putString("c_in_value", "");
                        intent.putExtras(bundle);
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                    }
                });

        // 假期
        LinearLayout lay_dzqjview_foot_jjr = findViewById(R.id.lay_dzqjview_foot_jjr);
        // Opens the holiday screen with no extras.
        lay_dzqjview_foot_jjr
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(DzqjView.this, Calendarholiday.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                    }
                });

        // 发现
        LinearLayout lay_dzqjview_foot_fx = findViewById(R.id.lay_dzqjview_foot_fx);
        // Opens the discovery screen with no extras.
        lay_dzqjview_foot_fx
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(DzqjView.this, FindView.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                    }
                });

        // 我的
        LinearLayout lay_dzqjview_foot_my = findViewById(R.id.lay_dzqjview_foot_my);
        // Opens the user screen with no extras.
        lay_dzqjview_foot_my
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(DzqjView.this, UserMain.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                    }
                });
    }

    /*
     打开网页共用程序
     */
    private void callopenwebtwo(String c_url) {
        // Shows the network toast and opens nothing when no network is available.
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            // The overlay is shown before the launch and hidden one second after it, through the
            // delayed branch of closeloadshowpar.
            closeloadshowpar(true);

            Intent intent = new Intent();
            intent.setClass(this, coopwebmain.class);
            Bundle bundle = new Bundle();

            // Only the URL carries data. All user, area and share fields are blank or zero, so the
            // target page gets no user context from here.
            bundle.putString("c_cur_url", c_url);

            bundle.putString("c_cur_user", ""); // 用户标识
            bundle.putString("c_cur_username", ""); // 用户名
            bundle.putString("c_cur_userpic", ""); // 用户图像
            bundle.putString("c_cur_usersex", ""); // 用户性别
            bundle.putString("c_cur_area", ""); // 地区
            bundle.putString("c_cur_areaname", ""); // 地区名称
            bundle.putString("c_cur_wzgrade", "0");

            bundle.putInt("c_share", 0);
            bundle.putString("c_share_pic", ""); // 分享图片
            bundle.putInt("c_share_sort", 0); // 分享分类
            bundle.putInt("c_share_ms", 0); // 分享类别

            intent.putExtras(bundle);

            startActivity(intent);
            closeloadshowpar(false);

        } else {
            ((pubapplication) getApplication())
                    .showpubToast(getResources().getString(R.string.net_message));
        }
    }

    /*
     打开网页共用程序
     */
    private void callopenweb(String c_url, int tmp_z, int tmp_s, String tmp_s_url,
                             String tmp_s_name, String tmp_s_text, int tmp_fh) {
        // Opens webmain with the zoom flag, share flag and share texts. Every caller in this class
        // passes zeros and empty strings. Without a network it only shows a toast.
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            closeloadshowpar(true);

            Intent intent = new Intent();
            intent.setClass(this, webmain.class);
            Bundle bundle = new Bundle();

            // tmp_z and tmp_s become the c_zoom and c_share extras unchanged.
            bundle.putInt("c_zoom", tmp_z);
            bundle.putInt("c_share", tmp_s);
            bundle.putString("c_cur_url", c_url);

            bundle.putString("c_share_url", tmp_s_url);
            bundle.putString("c_share_name", tmp_s_name);
            bundle.putString("c_share_text", tmp_s_text);

            intent.putExtras(bundle);

            startActivity(intent);
            closeloadshowpar(false);

        } else {
            ((pubapplication) getApplication())
                    .showpubToast(getResources().getString(R.string.net_message));
        }
    }

    /**
     * true shows the overlay at once. false hides it after 1000 ms through a Handler bound to the
     * calling thread's looper, which is the main thread for every caller here.
     */
    private void closeloadshowpar(boolean b_flag) {
        if (b_flag) {
            loadshowFramelayout.setVisibility(View.VISIBLE);

        } else {
            Handler cpdhandler = new Handler();
            cpdhandler.postDelayed(new Runnable() {
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics onResume and onPause calls are paired so that the library can time each
        // visit to this screen.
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
     * 捕获返回键，用户点击手机上的返回键，程序退到后台运行，等待下次启动
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the user to the home screen with ACTION_MAIN and CATEGORY_HOME. This activity
        // stays alive in the background instead of finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);

            return false;
        }

        // Every key returns false without calling the superclass, so the superclass's own key
        // handling, including back, is skipped.
        return false;
    }

    /*
     * 适配器-----------------------------------------------开始
     */
    class DZAdapter extends BaseAdapter {
        /**
         * The stored context and application object are not read by the methods below.
         */
        private Context mContext;
        private pubapplication mApp;

        private LayoutInflater mInflater;
        /**
         * Rows in display order. Position n of the grid is element n of this vector.
         */
        private Vector<ListViewModel> mModels = new Vector<>();
        /**
         * One holder field is shared across getView calls and reset at the start of each call.
         */
        ViewHolder list_holder = null;

        public DZAdapter(Context context, GridView listview, pubapplication tmp_mapp) {
            mInflater = LayoutInflater.from(context);
            mContext = context;

            mApp = tmp_mapp;
        }

        /*
         * 增加菜单项 c_sort:项类型；db_id:分类标识；db_ico:图标资源；db_title:名称；db_fs:打开方式；
         * db_url:分类标签
         */
        public void addDZMenuListView(int c_sort, int db_id, int db_ico, String db_title, String db_fs, String db_url) {
            // Copies the arguments into a new model and appends it. It does not refresh the grid,
            // so the caller must call notifyDataSetChanged.
            ListViewModel newModel = new ListViewModel();
            newModel.list_model_sort = c_sort; //类型
            newModel.list_model_lmlb = db_id; //ID
            newModel.list_model_isys = db_ico; //图标
            newModel.list_model_title = db_title; //名称
            newModel.list_model_isfs = db_fs; //打开方式
            newModel.list_model_http = db_url; //分类标签
            mModels.add(newModel);
        }

        /*
         * 清除表内容
         */
        public void clean() {
            // Removes all models. The grid shows the change only after the next
            // notifyDataSetChanged.
            mModels.clear();
        }

        /*
         * 删除指定项
         */
        public void clear(int position) {
            // Removes by index. An index outside the vector throws from Vector.remove.
            mModels.remove(position);
        }

        public int getCount() {
            return mModels.size();
        }

        public Object getItem(int position) {
            // A position at or past the end returns null instead of throwing. A negative position
            // still reaches Vector.get.
            if (position >= getCount()) {
                return null;
            } else {
                return mModels.get(position);
            }
        }

        public long getItemId(int position) {
            // The id is the position itself, so ids shift when an item is removed.
            return position;
        }

        /**
         * Only models with sort 1 are bound. A recycled view gets its holder back from the tag, so
         * findViewById runs only when a view is first inflated.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            list_holder = null;
            final ListViewModel model = mModels.get(position);

            if (model.list_model_sort == 1) {
                if (convertView == null) {
                    list_holder = new ViewHolder();

                    convertView = mInflater.inflate(R.layout.listmainviewmenu, null);
                    list_holder.vh_pic = convertView.findViewById(R.id.img_listmainviewmenu_pic);
                    list_holder.vh_title = convertView.findViewById(R.id.txt_listmainviewmenu_name);
                    list_holder.vh_lay = convertView.findViewById(R.id.lay_listmainviewmenu_item);

                    convertView.setTag(list_holder);
                } else {
                    list_holder = (ViewHolder) convertView.getTag();
                }

                // Background resource 0 clears any background left on a recycled cell.
                list_holder.vh_lay.setBackgroundResource(0);

                //分类名称
                list_holder.vh_title.setText(model.list_model_title);
                //分类图标
                list_holder.vh_pic.setImageResource(model.list_model_isys);

                //分类点击
                list_holder.vh_lay.setOnClickListener(new View.OnClickListener() {
                    // Every entry added in this class has id 0, so the open mode chooses the
                    // target. A non-zero id sends the id and title to FindChaView instead.
                    public void onClick(View v) {
                        if (model.list_model_lmlb == 0) {
                            // Mode "1" opens ListmainHL with the entry's tag. This is the same
                            // screen and tag code as the matching promotion route.
                            if (model.list_model_isfs.equalsIgnoreCase("1")) {
                                Intent intent = new Intent(DzqjView.this, ListmainHL.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("c_in_type", "1"); // 1基本；2：高级
                                bundle.putString("c_in_tag", model.list_model_http); // 分类标签
                                bundle.putString("c_in_xl", ""); // 不为空分类
                                bundle.putString("c_in_soutag", ""); // 搜索的标签
                                bundle.putString("c_in_yszt", "0"); // 影视专题
                                bundle.putInt("c_in_flag", 1);

                                intent.putExtras(bundle);

                                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(intent);
                            } else if (model.list_model_isfs.equalsIgnoreCase("2")) {
                                // Joins the text after the first underscore of each non-empty pipe
                                // segment with commas, but only when the whole setting has an
                                // underscore after its first character. "A_x1|B_y2" gives "x1,y2".
                                // A segment without an underscore contributes itself whole,
                                // because indexOf returns -1.
                                String tmp_qytag = "";
                                if (((pubapplication) getApplication()).c_wcj_sortmenu_tpsj.indexOf("_") > 0) {
                                    String[] arr_citytagi = ((pubapplication) getApplication()).c_wcj_sortmenu_tpsj.split("\\|");
                                    for (int i = 0; i < arr_citytagi.length; i++) {
                                        if (arr_citytagi[i].length() > 0) {
                                            if (tmp_qytag.length() == 0) {
                                                tmp_qytag = arr_citytagi[i].substring(arr_citytagi[i].indexOf("_") + 1);
                                            } else {
                                                tmp_qytag = tmp_qytag + "," + arr_citytagi[i].substring(arr_citytagi[i].indexOf("_") + 1);
                                            }
                                        }
                                    }
                                }

                                // Mode "2" opens ListmainQY with the entry's tag and flag 0.
                                Intent intent = new Intent(DzqjView.this, ListmainQY.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("c_in_type", ""); // 1基本；2：高级
                                bundle.putString("c_in_tag", model.list_model_http); // 分类标签
                                bundle.putString("c_in_soutag", ""); // 搜索
                                bundle.putString("c_in_xl", ""); // 二级分类
                                bundle.putString("c_in_yszt", "0"); // 影视专题
                                bundle.putInt("c_in_flag", 0);

                                intent.putExtras(bundle);

                                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(intent);
                            } else if (model.list_model_isfs.equalsIgnoreCase("3")) {
                                // Mode "3" opens the list screen with an empty c_go_isadd, unlike
                                // the promotion paths, which pass "1".
                                Intent intent = new Intent();
                                intent.setClass(DzqjView.this, ListmainXcsList.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("c_go_isadd", "");
                                intent.putExtras(bundle);

                                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(intent);
                                // Called right after startActivity, so the zoom animation applies
                                // to this launch.
                                overridePendingTransition(R.anim.zoomin,
                                        R.anim.zoomout);

                            } else if (model.list_model_isfs.equalsIgnoreCase("4")) {
                                // Mode "4" opens the video list with every filter empty.
                                Intent intent = new Intent(DzqjView.this, ListmainDZSP.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("c_in_type", ""); // 1基本；2：高级
                                bundle.putString("c_in_value", "");
                                bundle.putInt("c_in_fs", 1);
                                bundle.putInt("c_in_flag", 0);
                                intent.putExtras(bundle);

                                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(intent);
                            }
                        } else {
                            // A non-zero id opens FindChaView with that id and the entry's title.
                            // This screen is launched without REORDER_TO_FRONT, so each tap stacks
                            // a new instance.
                            Intent intent = new Intent();
                            intent.setClass(DzqjView.this, FindChaView.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("c_in_lb", model.list_model_lmlb); // 显示
                            bundle.putString("c_in_title", model.list_model_title); // 标题

                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                });
            }

            return convertView;
        }

        /**
         * Caches the three subviews of a cell. It is stored as the cell's tag so that a recycled
         * cell can be rebound without new lookups.
         */
        public final class ViewHolder {
            public LinearLayout vh_lay;
            public ImageView vh_pic;
            public TextView vh_title;
        }
    }
    /*
     * 适配器-----------------------------------------------结束
     */
}
