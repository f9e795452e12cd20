/*
 * Shows the signed-in user's albums from the local SQLite table xcs_dgxclist in a grid, opens one
 * in H5xcswebinfo on tap, and deletes one on long press after confirmation. Every load goes
 * through load_Thread, which starts a worker that posts a message to load_handler. For list kinds
 * the handler rebuilds the whole grid from the database on the main thread through
 * refreshdgxclistview. The sync kind fetches the server list and each album's image list on the
 * worker, inserts albums not yet stored, and leaves the count in c_insert_num for the handler.
 * Deletion removes the server copy before the local row, and pull-to-refresh, a detail-screen
 * result and onResume all trigger the same reload.
 */
package com.ixvevio.srzs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.srzs.tools.LanBaseActivity;
import com.ixvevio.srzs.tools.MD5;
import com.ixvevio.srzs.tools.PullRefreshLayout;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own listener for the PullRefreshLayout, so onPullOut, onPullIn and
 * onSnapToTop at the end drive the pull header's text, arrow and progress view.
 */
@SuppressLint("HandlerLeak")
public class ListmainDGXCMy extends LanBaseActivity implements PullRefreshLayout.OnPullListener, PullRefreshLayout.OnPullStateListener {
    /**
     * Message codes for pull_mHandler: MSG_LOADING starts a reload and schedules MSG_LOADED one
     * second later, which closes the header.
     */
    private static final int MSG_LOADING = 1;
    private static final int MSG_LOADED = 2;
    /**
     * Full-screen waiting overlay inflated in onInit and toggled by closeloadshowpar; it is null
     * until onInit has run.
     */
    private View loadshowFramelayout = null;
    private String cur_tmp_returnxml = "";// 当前返回的XML数据值
    private boolean b_tmp_is_page = false;

    FrameLayout flay_listmaindgxc_nodata;
    GridView mListView;
    RelativeLayout rlay_listmaindgxc_footer;
    TextView txt_listmaindgxc_title;

    InputMethodManager tmp_cur_imm;

    private DGXCMYAdapter adapter;
    /**
     * Written by webdgxcdatatojson on the sync worker and read by load_handler case 5 on the main
     * thread to choose the result dialog.
     */
    private int c_insert_num = 0;// 导入信息时，插入的数量
    /**
     * Paging state: m_cur_listitemcount is the visible end position that requests the next page
     * (20, then 40, 60...). m_cur_listitem remembers the last position that fired, so repeated
     * onScroll calls at one position fire once. endOfAlbums blocks paging and is reset by every
     * kind 1 load.
     */
    private int coefficient = 1;// 页面系数
    private int m_cur_listitem = 0;
    private int m_cur_listitemcount = 20;
    private boolean endOfAlbums = false;

    /**
     * Handled by load_handler only by hiding the overlay.
     */
    private final int MSG_LOADBK = 99;
    /**
     * Holds the same value, 1010, that jumpdgxcadd and onActivityResult use as a literal request
     * code.
     */
    private final int RETURN_CODE_REFRESH = 1010;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // requestWindowFeature above must run before any content is set. After setContentView the
        // framework rejects the feature request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listmaindgxc);
        // On API levels above 10, disk and network access on the main thread is logged. Leaked
        // SQLite objects are logged and then end the process through penaltyDeath, so every cursor
        // opened here has to be closed.
        if (Build.VERSION.SDK_INT > 10) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites()
                    .detectNetwork().penaltyLog().build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog()
                    .penaltyDeath().build());
        }
        // 如果没有登录成功则跳转到登录界面
        if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
            // An empty user name means nobody is signed in. The screen hands over to UserLogin and
            // finishes, so no query or request runs with an empty cUid.
            Intent intent = new Intent();
            intent.setClass(ListmainDGXCMy.this, UserLogin.class);
            startActivity(intent);
            finish();
        } else {
            // onInit must come before load_Thread, because the worker's message ends in
            // refreshdgxclistview, which uses the adapter and views created there.
            this.onInit();
            load_Thread(1, 1, "1");
        }
    }

    // 菜单初始化
    private void onInit() {
        tmp_cur_imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
        // 添加等待进度条控件
        RelativeLayout v = (RelativeLayout) findViewById(R.id.listmaindgxc_RLayout);
        // The overlay is added over the whole root layout and stays hidden until
        // closeloadshowpar(true).
        loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
        v.addView(loadshowFramelayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        loadshowFramelayout.setVisibility(View.GONE);

        // 定义列表是否有数据
        flay_listmaindgxc_nodata = (FrameLayout) findViewById(R.id.flay_listmaindgxc_nodata);
        flay_listmaindgxc_nodata.setVisibility(View.GONE);

        // 加载分页数据DIV
        rlay_listmaindgxc_footer = (RelativeLayout) findViewById(R.id.rlay_listmaindgxc_footer);
        rlay_listmaindgxc_footer.setVisibility(View.GONE);

        txt_listmaindgxc_title = (TextView) findViewById(R.id.txt_listmaindgxc_title);
        txt_listmaindgxc_title.setText("我的动感相册");
        // 计算出下拉的高度
        PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_160);
        
        // PullRefreshLayout.TOP_SHOW_HEIGHT, assigned just above, is static and so shared by every
        // instance; onResume assigns it again each time this screen returns. The two animations
        // flip the arrow: rotate_up when the header is pulled past its threshold, rotate_down when
        // it is pulled back.
        mRotateUpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
        mRotateDownAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_down);
        mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_listmaindgxc);
        // Action callbacks (onSnapToTop and the show/hide pair) and state callbacks (onPullOut,
        // onPullIn) both come back to this activity.
        mPullLayout.setOnActionPullListener(this);
        mPullLayout.setOnPullStateChangeListener(this);
        
        // The platform progress and icon views swap places during a pull refresh: onSnapToTop
        // hides the icon and shows progress, and pull_dataloaded reverses that.
        mProgress = findViewById(android.R.id.progress);
        mActionImage = findViewById(android.R.id.icon);
        mActionText = (TextView) findViewById(R.id.pull_note);
        mTimeText = (TextView) findViewById(R.id.refresh_time);
        mActionText.setText(R.string.note_pull_down);

        ImageView btn_return = (ImageView) findViewById(R.id.img_listmaindgxc_return);
        btn_return.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ListmainDGXCMy.this.finish();
            }
        });

        // 右上角图标设置
        ImageView iview_knowledge_add1 = (ImageView) findViewById(R.id.img_listmaindgxc_my);
        iview_knowledge_add1.setImageResource(R.drawable.nav_help);
        TextView iview_knowledge_add2 = (TextView) findViewById(R.id.txt_listmaindgxc_my);
        iview_knowledge_add2.setText(getResources().getString(R.string.nav_help));
        RelativeLayout btn_knowledge_add = (RelativeLayout) findViewById(R.id.ray_listmaindgxc_my);
        btn_knowledge_add.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The help dialog's positive button does not sync directly; readwebdgxc asks a
                // second confirmation first.
                new AlertDialog.Builder(ListmainDGXCMy.this)
                        .setTitle(R.string.nav_help)
                        .setMessage("1、数据 → 当前页面列出来的数据是您本地手机上创建的记录；\n2、删除 → 长按相册可进行删除操作(操作后无法恢复)；\n3、同步 → 当您更换手机后可以同步功能(只同步上传至云端的数据)，可以把之前的数据同步过来；")
                        .setPositiveButton(R.string.hint_synchro, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                readwebdgxc();
                            }
                        })
                        .setNegativeButton(R.string.close_btn, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).show();
            }
        });

        // The sort bar shared by this layout is hidden on this screen.
        LinearLayout lay_listmaindgxc_sort_e = (LinearLayout) findViewById(R.id.lay_listmaindgxc_sort_e);
        lay_listmaindgxc_sort_e.setVisibility(View.GONE);

        mListView = (GridView) findViewById(R.id.lview_listmaindgxc);

        adapter = new DGXCMYAdapter(this, (pubapplication) getApplication());
        mListView.setAdapter(adapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // lastItem is the index one past the last visible cell. Example: first visible 14
                // and 6 visible give 20, which equals the starting threshold, so the footer shows,
                // the threshold becomes 40, coefficient becomes 2 and load_Thread(2, 1, "2") runs.
                // The position must equal the threshold exactly, so a list shorter than 20 cells
                // never pages.
                int lastItem = firstVisibleItem + visibleItemCount;
                if (lastItem > 0 && totalItemCount > 0 && (lastItem == m_cur_listitemcount) && !endOfAlbums) {
                    if (m_cur_listitem != lastItem) {
                        m_cur_listitem = lastItem;
                        rlay_listmaindgxc_footer.setVisibility(View.VISIBLE);

                        m_cur_listitemcount += 20;
                        coefficient = coefficient + 1;
                        // 刷新信息
                        load_Thread(2, 1, coefficient + "");
                    }
                }
            }
        });
    }

    /**
     * Rebuilds the grid from scratch: the adapter is emptied before the refill so rows are not
     * duplicated. The empty-state frame shows when readlodgcxcdata reports no rows, and the footer
     * and overlay are hidden at once.
     */
    private void refreshdgxclistview() {
        this.flay_listmaindgxc_nodata.setVisibility(View.GONE);
        adapter.clean(); // 清空模型信息
        if (this.readlodgcxcdata() == false) {
            this.flay_listmaindgxc_nodata.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
        rlay_listmaindgxc_footer.setVisibility(View.GONE);
        loadshowFramelayout.setVisibility(View.GONE);
    }

    /**
     * Reads every row of the current user, newest first by autoid, and passes each to the adapter.
     * Returns true only when at least one row was read. Any exception is swallowed: a failure
     * mid-loop returns false, and the rows added before it stay in the adapter.
     */
    private boolean readlodgcxcdata() {
        boolean returnflag = false;
        try {
            SQLiteDatabase db_local = ((pubapplication) getApplication()).pub_mOpenHelper.getWritableDatabase();
            Cursor cursor = db_local
                    .rawQuery(
                            "SELECT autoid,cUid,cType,cLinkID,cLinkXcsID,cPic,cLocPic,cTitle,cJYMS,cSMUrl,cPrice,cYFJG,cMBUrl,cFMCS,cImgLists,cFlag,cZFFlag,cDGMBID,cDGMp3,cDGCSPZ,cIsTxt,cIsTB FROM xcs_dgxclist where cUid=? order by autoid desc",
                            new String[] { ((pubapplication) getApplication()).c_pub_cur_user });
            // The variable names follow the adapter's model fields, not the columns. c_key holds
            // cLinkXcsID, the server album id later used as list_model_hlid; c_areaname holds
            // cImgLists, c_pic2 holds cLocPic, and c_istj and c_isfs hold cFlag and cZFFlag.
            String c_id = "";
            String c_user = "";
            String c_type = "";
            String c_hlid = "";
            String c_key = "";
            String c_pic = "";
            String c_pic2 = "";
            String c_title = "";
            String c_remark = "";
            String c_url = "";
            String c_price = "";
            String c_monery = "";
            String c_tel = "";
            String c_qq = "";
            String c_areaname = "";
            String c_istj = "";
            String c_isfs = "";
            String c_pic3 = "";
            String c_pic4 = "";
            String c_pic5 = "";
            String c_yyjf = "";
            String c_kyjf = "";
            // 判断Cursor中是否有数据
            if (cursor.moveToFirst()) {
                do {
                    // Columns are looked up by name, so their order in the SELECT does not matter.
                    c_id = cursor.getString(cursor.getColumnIndex("autoid"));// 序列
                    c_user = cursor.getString(cursor.getColumnIndex("cUid"));
                    c_type = cursor.getString(cursor.getColumnIndex("cType"));
                    c_hlid = cursor.getString(cursor.getColumnIndex("cLinkID"));
                    c_key = cursor.getString(cursor.getColumnIndex("cLinkXcsID"));
                    c_pic = cursor.getString(cursor.getColumnIndex("cPic"));
                    c_pic2 = cursor.getString(cursor.getColumnIndex("cLocPic"));
                    c_title = cursor.getString(cursor.getColumnIndex("cTitle"));
                    c_remark = cursor.getString(cursor.getColumnIndex("cJYMS"));
                    c_url = cursor.getString(cursor.getColumnIndex("cSMUrl"));
                    c_price = cursor.getString(cursor.getColumnIndex("cPrice"));
                    c_monery = cursor.getString(cursor.getColumnIndex("cYFJG"));
                    c_tel = cursor.getString(cursor.getColumnIndex("cMBUrl"));
                    c_qq = cursor.getString(cursor.getColumnIndex("cFMCS"));
                    c_areaname = cursor.getString(cursor.getColumnIndex("cImgLists"));
                    c_istj = cursor.getString(cursor.getColumnIndex("cFlag"));
                    c_isfs = cursor.getString(cursor.getColumnIndex("cZFFlag"));// 支付标记
                    c_pic4 = cursor.getString(cursor.getColumnIndex("cDGMBID"));// 主模板编号
                    c_pic5 = cursor.getString(cursor.getColumnIndex("cDGMp3"));// 音频地址
                    c_pic3 = cursor.getString(cursor.getColumnIndex("cDGCSPZ"));// 配置
                    c_yyjf = cursor.getString(cursor.getColumnIndex("cIsTxt"));// 文字标记
                    c_kyjf = cursor.getString(cursor.getColumnIndex("cIsTB"));// 同步标记

                    // cPic and cTitle are only replaced when empty. A null in either throws here,
                    // and the outer catch turns that into a false return.
                    if (c_pic.length() == 0) {
                        c_pic = ((pubapplication) getApplication()).c_pic_default_noimg;
                    }
                    if (c_title.length() == 0) {
                        c_title = "暂无标题";
                    }
                    // The remaining nullable columns become "", because getView calls length() on
                    // the local picture path and deldgxcdata calls length() on the link id.
                    if (c_key == null) {
                        c_key = "";
                    }
                    if (c_pic2 == null) {
                        c_pic2 = "";
                    }
                    if (c_pic4 == null) {
                        c_pic4 = "";
                    }
                    if (c_pic5 == null) {
                        c_pic5 = "";
                    }
                    if (c_pic3 == null) {
                        c_pic3 = "";
                    }
                    // 添加数据到模板信息中
                    this.adapter.addDGXCMYListView(1, c_id, c_key, c_type, c_pic, c_pic2, c_title, c_remark, c_price,
                            c_monery, c_areaname, c_istj, c_isfs, c_pic4, c_pic5, c_pic3, c_yyjf, c_kyjf);
                } while (cursor.moveToNext());
                // Sort value 1 passed above is the only row kind getView draws.
                returnflag = true;
            } else {
                returnflag = false;
            }
            // The cursor is closed because StrictMode's leaked-SQLite check, set with penaltyDeath
            // in onCreate, ends the process on a leak.
            cursor.close();
        } catch (Exception e) {
        }
        return returnflag;
    }

    // 删除本地的动感相册信息
    private boolean dellocdgxcdata(String tmp_id) {
        boolean returnflag = false;
        // An empty id returns false without touching the database. Otherwise only a row matching
        // both autoid and the current user is removed. true means execSQL did not throw, even if
        // no row matched.
        if (tmp_id.length() > 0) {
            SQLiteDatabase db_local = ((pubapplication) getApplication()).pub_mOpenHelper.getWritableDatabase();
            try {
                String sql = "Delete FROM xcs_dgxclist where autoid=" + tmp_id;
                sql += " and cUid=?";
                db_local.execSQL(sql, new Object[] { ((pubapplication) getApplication()).c_pub_cur_user });
                returnflag = true;
            } catch (SQLException e) {
            }
        }
        return returnflag;
    }

    // 删除服务端的相册信息
    private boolean delwebdgxclist(String tmp_xcsid, String tmp_webpic, String tmp_imgjson) {
        boolean returnvalue = false;
        try {
            // The signature joins a fixed tag, the album id, the user and "a" plus the name_lm
            // string, then passes it through MD5.lowMD5. Example: album 42, user u1 and name_lm
            // xyz give "del_user_album_842u1axyz" before hashing. The same "a" plus name_lm value
            // is sent as c_app.
            String keyOrg = "del_user_album_8" + tmp_xcsid + ((pubapplication) getApplication()).c_pub_cur_user + "a"
                    + getResources().getString(R.string.name_lm);
            keyOrg = MD5.lowMD5(keyOrg);

            Map<String, String> params = new HashMap<String, String>();
            params.put("c_lb", "8");
            params.put("c_user", ((pubapplication) getApplication()).c_pub_cur_user);
            params.put("fmImg", tmp_webpic);
            params.put("cTxtJson", tmp_imgjson);
            params.put("c_xcid", tmp_xcsid);
            params.put("c_sign", keyOrg);
            params.put("c_app", "a" + getResources().getString(R.string.name_lm));
            // sendPostRequest returns the text "http_error_400" instead of a body when the request
            // fails. That text is checked before any JSON parsing.
            String returnxml = pubfunc.sendPostRequest(
                    ((pubapplication) getApplication()).c_cur_wby_domain + ((pubapplication) getApplication()).c_read_dgxc_url, params,
                    "utf-8", 6);
            if (returnxml.equalsIgnoreCase("http_error_400")) {
                returnvalue = false;
            } else {
                // The delete counts as done when success is "true" or when code is "106". Any
                // other code, unparsable text or an exception gives false, and deldgxcdata then
                // keeps the local row.
                JSONObject jsonObject = new JSONObject(returnxml);// 转换为JSON
                String c_success = jsonObject.optString("success", "false");
                if (c_success.equalsIgnoreCase("true")) {
                    returnvalue = true;
                } else {
                    String c_code = jsonObject.optString("code", "");
                    if (c_code.equalsIgnoreCase("106")) {
                        returnvalue = true;
                    }
                }
            }
        } catch (Exception e) {
            returnvalue = false;
        }
        return returnvalue;
    }

    // 同步云端的动感相册
    private void readwebdgxc() {
        // Confirming starts load_Thread kind 5 with page "1". readwebdgxclist asks for 20 items
        // per page, so one sync pass covers at most the first 20 server albums.
        new AlertDialog.Builder(ListmainDGXCMy.this).setTitle(R.string.nav_help)
                .setMessage(
                        "只有您之前上传至云端后才能获取到数据，如果您已经同步过了就不需要同步了。同步数据会比较慢，是否现在进行同步数据？\n注：同步过来的数据如果删除时则会把云端的数据也删除，到时原来的或发出去都将无法打开。")
                .setPositiveButton(R.string.hint_synchro, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        load_Thread(5, 1, "1");
                    }
                }).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).show();
    }

    // 读取云端的相册列表
    private String readwebdgxclist(String tmp_page) {
        // Returns the raw response body, or "" on the failure text or an exception.
        // webdgxcdatatojson fails to parse "" and returns false with c_insert_num still 0.
        String returnvalue = "";
        try {
            // The list signature covers the tag, user and app string only; the page and count
            // parameters are not part of it.
            String curTag = "select_yhxclb_res5" + ((pubapplication) getApplication()).c_pub_cur_user + "a"
                    + getResources().getString(R.string.name_lm);

            curTag = MD5.lowMD5(curTag);
            Map<String, String> params = new HashMap<String, String>();
            params.put("c_lb", "5");
            params.put("c_user", ((pubapplication) getApplication()).c_pub_cur_user);
            params.put("c_page", tmp_page);
            params.put("c_num", "20");
            params.put("c_sign", curTag);
            params.put("c_app", "a" + getResources().getString(R.string.name_lm));
            // 发送http请求
            String returnxml = pubfunc.sendPostRequest(
                    ((pubapplication) getApplication()).c_cur_wby_domain + ((pubapplication) getApplication()).c_read_dgxc_url, params,
                    "utf-8", 6);
            if (!returnxml.equalsIgnoreCase("http_error_400")) {
                returnvalue = returnxml;
            }
        } catch (Exception e) {
            returnvalue = "";
        }
        return returnvalue;
    }

    // 读取云端相册的图片列表
    private String readwebdgxcpiclist(String tmp_id) {
        // Returns the raw image-list body for one server album id, or "" on failure. It is called
        // once per album during sync, on the worker thread.
        String returnvalue = "";
        try {
            String curTag = "get_album_data10" + tmp_id + ((pubapplication) getApplication()).c_pub_cur_user + "a"
                    + getResources().getString(R.string.name_lm);

            curTag = MD5.lowMD5(curTag);
            Map<String, String> params = new HashMap<String, String>();
            params.put("c_lb", "10");
            params.put("c_user", ((pubapplication) getApplication()).c_pub_cur_user);
            params.put("c_xcid", tmp_id);
            params.put("c_sign", curTag);
            params.put("c_app", "a" + getResources().getString(R.string.name_lm));
            String returnxml = pubfunc.sendPostRequest(
                    ((pubapplication) getApplication()).c_cur_wby_domain + ((pubapplication) getApplication()).c_read_dgxc_url, params,
                    "utf-8", 6);
            if (!returnxml.equalsIgnoreCase("http_error_400")) {
                returnvalue = returnxml;
            }
        } catch (Exception e) {
            returnvalue = "";
        }
        return returnvalue;
    }

    /**
     * c_insert_num is reset first so load_handler never reports a previous run's count. Each
     * listed album costs one more request for its image list. An album is inserted only when that
     * response is longer than 20 characters, reports success and has a non-empty imgList, and no
     * row with the same cLinkXcsID already exists for this user. Repeated syncs therefore add
     * nothing twice. Returns true for a successful list response even when nothing was inserted.
     */
    private boolean webdgxcdatatojson(String tmp_json, String tmp_num) {
        boolean returnflag = false;
        c_insert_num = 0;
        try {
            JSONObject jsonObject = new JSONObject(tmp_json);// 转换为JSON
            String c_success = jsonObject.optString("success", "false");
            if (c_success.equalsIgnoreCase("true")) {
                String strJsonPhones = jsonObject.optString("data", null);
                if (TextUtils.isEmpty(strJsonPhones) == false) {
                    // 构造JSONArray数组对象
                    JSONArray jsonPhonesArry = new JSONArray(strJsonPhones);

                    SQLiteDatabase db_local = ((pubapplication) getApplication()).pub_mOpenHelper.getWritableDatabase();
                    // One timestamp is taken for the whole batch and written to both cDate and
                    // cModiDate of every inserted row.
                    String c_cl_date0 = ((pubapplication) getApplication()).GetNowDate(2); // 时间格式字符串

                    Cursor cursor;
                    // 获取第一个数据，放到一个JSONObject对象里
                    for (int k = 0; k < jsonPhonesArry.length(); k++) {
                        JSONObject jsonTitle = jsonPhonesArry.getJSONObject(k);

                        // 读取标题等级、名称和说明
                        String cList_ID = jsonTitle.optString("id", "");
                        String cList_cTitle = jsonTitle.optString("cTitle", "");
                        String cList_cPic = jsonTitle.optString("cPic", "");
                        // Missing fields get these defaults; cyfzt and cxfjg are stored in cPrice
                        // and cYFJG.
                        String cList_cyfzt = jsonTitle.optString("cyfzt", "6");
                        String cList_cxfjg = jsonTitle.optString("cxfjg", "0");
                        String cList_cModelName = jsonTitle.optString("cModelName", "");
                        String cList_cMusicPic = jsonTitle.optString("cMusicPic", "");
                        String cList_cCSPZ = jsonTitle.optString("cCSPZ", "");
                        String cList_cXCDesc = jsonTitle.optString("cXCDesc", "");
                        String cList_cxczt = jsonTitle.optString("cxczt", "");
                        String cList_czfzt = jsonTitle.optString("czfzt", "");

                        // 获取子文件
                        String returnxml = this.readwebdgxcpiclist(cList_ID);

                        // Responses of 20 characters or fewer, including "" from a failed request,
                        // skip the album without a database lookup.
                        if (returnxml.length() > 20) {
                            cursor = db_local
                                    .rawQuery("SELECT autoid FROM xcs_dgxclist where cLinkXcsID=? and cUid=? limit 1",
                                            new String[] { cList_ID, ((pubapplication) getApplication()).c_pub_cur_user });
                            // The cursor is closed before any insert so it never stays open across
                            // the write.
                            boolean mresult = cursor.moveToFirst();
                            cursor.close();
                            if (mresult == false) {
                                JSONObject cweburljson = new JSONObject(returnxml);// 转换为JSON
                                String cweburl_idfw = cweburljson.optString("success", "false");
                                if (cweburl_idfw.equalsIgnoreCase("true")) {
                                    String strJsonPhones2 = cweburljson.optString("imgList", null);
                                    if (TextUtils.isEmpty(strJsonPhones2) == false) {
                                        // cModelName is written to both cLinkID and cDGMBID.
                                        // cIsTxt and cIsTB are fixed at '1', so synced rows show
                                        // the sync badge in getView and ask the extra confirmation
                                        // on delete. An SQLException skips only this album and the
                                        // loop continues.
                                        try {
                                            // 插入数据到SQLITE本地
                                            db_local.execSQL("insert into xcs_dgxclist (cUid,cType,cWXUnionID,cLinkID,cLinkXcsID,cPic,cLocPic,cTitle,cJYMS,cSMUrl,"
                                                    + "cPrice,cYFJG,cMBUrl,cFMCS,cImgLists,cFlag,cZFFlag,cDGMp3,"
                                                    + "cDGMBID,cDGCSPZ,cIsTxt,cIsTB,cDate,cModiDate,cRemark) values(?,'',?,?,?,?,'',?,?,'',?,?,'','',?,?,?,?,?,?,'1','1',?,?,'');",
                                                    new Object[] { ((pubapplication) getApplication()).c_pub_cur_user,
                                                            ((pubapplication) getApplication()).c_pub_cur_wxunionid,
                                                            cList_cModelName, cList_ID, cList_cPic, cList_cTitle,
                                                            cList_cXCDesc, cList_cyfzt, cList_cxfjg, strJsonPhones2,
                                                            cList_cxczt, cList_czfzt, cList_cMusicPic, cList_cModelName,
                                                            cList_cCSPZ, c_cl_date0, c_cl_date0 });
                                            // Counted only after the insert has gone through. An
                                            // exception later in the loop still leaves the rows
                                            // already inserted and this count.
                                            c_insert_num++;
                                        } catch (SQLException e1) {
                                        }
                                    }
                                }
                            }
                        }
                    }
                    returnflag = true;
                }
            }
        } catch (Exception e) {
            returnflag = false;
        }
        return returnflag;
    }

    // 定义线程来更新数据库信息
    private void load_Thread(final int tmp_lb, int tmp_load, final String tmp_page) {
        cur_tmp_returnxml = "";
        // tmp_load 1 shows the overlay at once; the handler hides it again when the message
        // arrives.
        if (tmp_load == 1) {
            closeloadshowpar(true);
        }
        if (tmp_lb == 1) {
            endOfAlbums = false;
        }

        // The worker reads the cloud list and stores its albums only for tmp_lb 5. For every other
        // kind it just posts the message, and the handler does the work.
        new Thread(new Runnable() {
            public void run() {
                Looper.prepare();
                Message msg = new Message();
                msg.what = tmp_lb;
                if (tmp_lb == 5) {
                    webdgxcdatatojson(readwebdgxclist(tmp_page), "");
                }
                load_handler.sendMessage(msg);
                Looper.myLooper().quit();
                Looper.loop();
            }
        }).start();
    }

    /**
     * This handler is created in a field initializer on the main thread. handleMessage therefore
     * runs on the main looper; the per-album sync of case 5 has already run on the worker.
     */
    private Handler load_handler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // Kinds 1 and 2 both rebuild the whole list. The delayed hide here follows the
            // immediate hide inside refreshdgxclistview.
            case 1:
            case 2:
                refreshdgxclistview();// 刷新当前列表
                closeloadshowpar(false);
                break;
            // Example: a sync that inserted 3 albums reloads through kind 1 and reports 3. With 0,
            // which includes a failed list request, the dialog only says nothing was synced.
            case 5:
                closeloadshowpar(false);
                // c_insert_num was set by webdgxcdatatojson on the worker. It decides whether the
                // list is reloaded and which message is shown.
                if (c_insert_num > 0) {
                    // 插入数据并重新刷新列表信息
                    load_Thread(1, 1, "1");
                    ((pubapplication) getApplication()).showpubDialog(ListmainDGXCMy.this,
                            getResources().getString(R.string.hint_title), "操作完成，共同步了" + c_insert_num + "条数据！");
                } else {
                    ((pubapplication) getApplication()).showpubDialog(ListmainDGXCMy.this,
                            getResources().getString(R.string.hint_title), "操作完成，没有要同步的数据！");
                }
                break;
            // Only hides the overlay, with the same one-second delay as the other cases.
            case MSG_LOADBK: // 关闭等待提示
                closeloadshowpar(false);
                break;
            }
        }
    };

    // 菜单跳转函数
    private void jumpdgxcadd(String tmp_locid, String tmp_xcsid, String tmp_mbtitle, String tmp_mbdesc,
            String tmp_mbpic, String tmp_locpic, String tmp_imglist, String tmp_price, String tmp_yfjg, String tmp_flag,
            String tmp_scflag, String tmp_dgmbid, String tmp_dgmp3, String tmp_dgmbcspz, String tmp_istxt,
            String tmp_istb) {
        // Every model field travels to H5xcswebinfo in the bundle, with c_go_lyfs fixed at 3.
        // Callers pass list_model_isfs as tmp_flag and list_model_istj as tmp_scflag. Request code
        // 1010 lets onActivityResult reload the list when that screen returns RESULT_OK.
        Intent intent = new Intent();
        intent.setClass(ListmainDGXCMy.this, H5xcswebinfo.class);
        Bundle bundle = new Bundle();
        bundle.putString("c_go_locid", tmp_locid);
        bundle.putString("c_go_xcsid", tmp_xcsid); // 相册编号
        bundle.putString("c_go_title", tmp_mbtitle);
        bundle.putString("c_go_desc", tmp_mbdesc);
        bundle.putString("c_go_pic", tmp_mbpic);
        bundle.putString("c_go_locpic", tmp_locpic);
        bundle.putString("c_go_dgmbid", tmp_dgmbid);
        bundle.putString("c_go_dgmp3", tmp_dgmp3);
        bundle.putString("c_go_dgcspz", tmp_dgmbcspz);
        bundle.putString("c_go_piclist", tmp_imglist);
        bundle.putString("c_go_price", tmp_price);
        bundle.putString("c_go_yfjg", tmp_yfjg);
        bundle.putString("c_go_flag", tmp_flag);
        bundle.putString("c_go_scflag", tmp_scflag);
        bundle.putString("c_go_istxt", tmp_istxt);
        bundle.putString("c_go_istb", tmp_istb);

        bundle.putInt("c_go_lyfs", 3);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1010);
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    // 显示或隐藏数据信息
    private void closeloadshowpar(boolean b_flag) {
        // Showing is immediate; hiding is posted 1000 ms later. Each hide is a separate post that
        // a later show does not cancel. new Handler() binds to the calling thread's looper, so the
        // hide path is only called from the main thread.
        if (b_flag) {
            loadshowFramelayout.setVisibility(View.VISIBLE);
        } else {
            // 设置1秒关闭等待对话框
            Handler timeHandler = new Handler();
            timeHandler.postDelayed(new Runnable() {
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1010 with RESULT_OK reloads; every other result goes straight to the
        // superclass.
        if (requestCode == 1010 && resultCode == RESULT_OK) {
            // 更新当前状态信息
            load_Thread(1, 1, "1");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        // The static header height is assigned again on each resume.
        PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_160);
        
        // The application-wide flag triggers one reload and is then cleared, so a later resume
        // does not reload again unless something sets it anew.
        if (((pubapplication) getApplication()).c_cur_tmp_zfshow_flag) {
            load_Thread(1, 1, "1");
            ((pubapplication) getApplication()).c_cur_tmp_zfshow_flag = false;
        }
        super.onResume();
        // The analytics agent gets paired onResume and onPause calls here and in onPause.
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
     * Holds the grid rows as ListViewModel objects in a Vector, filled only by readlodgcxcdata
     * through addDGXCMYListView. Row ids are simply list positions.
     */
    class DGXCMYAdapter extends BaseAdapter {
        private Vector<ListViewModel> mModels = new Vector<ListViewModel>();

        private LayoutInflater mInflater_mb;
        private Context mContext;
        private pubapplication mApp;

        /**
         * A field reused by every getView call and reset at the start of each one.
         */
        ViewHolder list_mbholder = null;

        public DGXCMYAdapter(Context context, pubapplication tmp_mapp) {
            this.mInflater_mb = LayoutInflater.from(context);
            this.mContext = context;
            this.mApp = tmp_mapp;
        }

        // 此方法在下载完数据后调用，需要根据最新的数据进行修改
        public void addDGXCMYListView(int db_sort, String db_id, String db_linkid, String db_type, String db_pic,
                String db_locpic, String db_title, String db_desc, String db_price, String db_yfjg, String db_imglist,
                String db_flag, String db_zfflag, String db_dgmbid, String db_dgmp3, String db_dgcspz, String db_istxt,
                String tmp_istb) {
            // Copies positional string arguments into a new model and appends it. Every argument
            // is a String, so swapping two of them in the call still compiles and silently
            // mislabels fields.
            ListViewModel model = new ListViewModel();
            model.list_model_sort = db_sort;
            model.list_model_id = db_id;
            model.list_model_hlid = db_linkid;// 相册ID值
            model.list_model_lb = db_type;
            model.list_model_title = db_title;
            model.list_model_remark = db_desc;
            model.list_model_pic = db_pic;
            model.list_model_pic2 = db_locpic;// 本地相片地址
            model.list_model_price = db_price;
            model.list_model_monery = db_yfjg;
            model.list_model_areaname = db_imglist;// 相片列表
            model.list_model_istj = db_flag;// 发送成功后的标识信息
            model.list_model_isfs = db_zfflag;// 支付成功后的标识信息
            model.list_model_pic4 = db_dgmbid;
            model.list_model_pic5 = db_dgmp3;
            model.list_model_pic3 = db_dgcspz;
            model.list_model_yyjf = db_istxt;
            model.list_model_kyjf = tmp_istb;
            mModels.add(model);
        }

        /**
         * Empties all rows; refreshdgxclistview calls it before each refill.
         */
        public void clean() {
            mModels.clear();
        }

        public void clear(int position) {
            mModels.remove(position);
        }

        public int getCount() {
            return this.mModels.size();
        }

        public Object getItem(int position) {
            // A position at or past the end yields null instead of throwing.
            if (position >= this.getCount()) {
                return null;
            }
            return mModels.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            list_mbholder = null;
            final ListViewModel model = this.mModels.get(position);

            // Only rows of sort 1 with a non-empty id are drawn. Other rows get convertView back
            // unchanged.
            if (model.list_model_sort == 1 && model.list_model_id.length() != 0) {
                // A new cell is inflated once and its views are cached in a ViewHolder tag.
                // Recycled cells reuse the cached views instead of searching again.
                if (convertView == null) {
                    list_mbholder = new ViewHolder();
                    // 读取XML配置实体
                    convertView = mInflater_mb.inflate(R.layout.listmainviewxccj, null);
                    list_mbholder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainviewxccj_pic);
                    list_mbholder.vh_bgpic = (ImageView) convertView.findViewById(R.id.img_listmainviewxccj_bg);
                    list_mbholder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainviewxccj_name);
                    list_mbholder.vh_flay = (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewxccj_tstb);
                    list_mbholder.vh_tjico = (ImageView) convertView.findViewById(R.id.img_listmainviewxccj_tstb);
                    list_mbholder.vh_ftblay = (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewxccj_xcs);
                    list_mbholder.vh_tbico = (ImageView) convertView.findViewById(R.id.img_listmainviewxccj_xcs);
                    convertView.setTag(list_mbholder);
                } else {
                    list_mbholder = (ViewHolder) convertView.getTag();
                }
                // Both badges are hidden first because a recycled cell keeps the previous row's
                // visibility. They are then shown again only for this row's flags.
                list_mbholder.vh_bgpic.setBackgroundResource(R.drawable.xcs_hbk);
                list_mbholder.vh_flay.setVisibility(View.GONE);
                list_mbholder.vh_ftblay.setVisibility(View.GONE);

                // When the current user equals the illegal_cuser string, titles carry the server
                // album id as a prefix, for example "88-Trip".
                if (((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_cuser))) {
                    list_mbholder.vh_title.setText(model.list_model_hlid + "-" + model.list_model_title);
                } else {
                    list_mbholder.vh_title.setText(model.list_model_title);
                }
                // cZFFlag "1" shows the wcj_yjs badge. cIsTB "1", which every synced row has,
                // shows the wcj_tb badge.
                if (model.list_model_isfs.equalsIgnoreCase("1")) {
                    list_mbholder.vh_tjico.setImageResource(R.drawable.wcj_yjs);
                    list_mbholder.vh_flay.setVisibility(View.VISIBLE);
                }
                // 同步标识
                if (model.list_model_kyjf.equalsIgnoreCase("1")) {
                    list_mbholder.vh_tbico.setImageResource(R.drawable.wcj_tb);
                    list_mbholder.vh_ftblay.setVisibility(View.VISIBLE);
                }

                // Image choice: a local path longer than 2 characters wins, then the remote cPic,
                // then the no_pic drawable. On API 29 and later, a path containing the package
                // name after its first character loads as a file URI. Any other local path is
                // converted into a content URI by getImageContentUri.
                if (model.list_model_pic2.length() > 2) {
                    if (Build.VERSION.SDK_INT >= 29) {
                        if (model.list_model_pic2.indexOf(getPackageName()) > 0) {
                            Glide.with(mContext).load("file://" + model.list_model_pic2).into(list_mbholder.vh_pic);
                        } else {
                            Uri mainImageUri = ((pubapplication) getApplication()).getImageContentUri(ListmainDGXCMy.this,
                                    model.list_model_pic2);
                            Glide.with(ListmainDGXCMy.this).load(mainImageUri).into(list_mbholder.vh_pic);
                        }
                    } else {
                        Glide.with(mContext).load("file://" + model.list_model_pic2).into(list_mbholder.vh_pic);
                    }
                } else if (model.list_model_pic.length() > 2) {
                    Glide.with(mContext).load(model.list_model_pic).into(list_mbholder.vh_pic);
                } else {
                    list_mbholder.vh_pic.setImageResource(R.drawable.no_pic);
                }
                // Listeners are set again on every bind so they capture this position's model.
                // Picture and title both open the same album.
                list_mbholder.vh_pic.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View arg0) {
                        jumpdgxcadd(model.list_model_id, model.list_model_hlid, model.list_model_title,
                                model.list_model_remark, model.list_model_pic, model.list_model_pic2,
                                model.list_model_areaname, model.list_model_price, model.list_model_monery,
                                model.list_model_isfs, model.list_model_istj, model.list_model_pic4,
                                model.list_model_pic5, model.list_model_pic3, model.list_model_yyjf,
                                model.list_model_kyjf);
                    }
                });
                list_mbholder.vh_title.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View arg0) {
                        jumpdgxcadd(model.list_model_id, model.list_model_hlid, model.list_model_title,
                                model.list_model_remark, model.list_model_pic, model.list_model_pic2,
                                model.list_model_areaname, model.list_model_price, model.list_model_monery,
                                model.list_model_isfs, model.list_model_istj, model.list_model_pic4,
                                model.list_model_pic5, model.list_model_pic3, model.list_model_yyjf,
                                model.list_model_kyjf);
                    }
                });

                // A long press on the picture starts the delete dialogs for this row.
                list_mbholder.vh_pic.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View mView) {
                        // 出现删除的对话框操作
                        xcslcsdelete(model.list_model_isfs, model.list_model_istj, model.list_model_user,
                                model.list_model_id, model.list_model_title, model.list_model_hlid,
                                model.list_model_pic, model.list_model_kyjf, model.list_model_areaname);
                        // The long press is consumed, so no click opens the album as well.
                        return true;
                    }
                });
            }
            return convertView;
        }

        public final class ViewHolder {
            public ImageView vh_bgpic;
            public ImageView vh_pic;
            public TextView vh_title;
            public FrameLayout vh_flay;
            public ImageView vh_tjico;
            public FrameLayout vh_ftblay;
            public ImageView vh_tbico;
        }
    }

    /**
     * 删除相册，长按相册时会出现对话框，然后进行删除或取消的操作
     */
    private void xcslcsdelete(String tmp_zffalg, String tmp_scfalg, final String tmp_user, final String tmp_locid,
            final String tmp_title, final String tmp_linkid, final String tmp_webpic, final String tmp_istb,
            final String tmp_imgjson) {
        // A cFlag of "3" adds a warning about cloud images. A cZFFlag of "1" replaces rather than
        // appends that text, so when both apply only the unlock note is shown. Synced rows (cIsTB
        // "1") need a second confirmation before deldgxcdata runs.
        String messtmp = "";
        if (tmp_scfalg.equalsIgnoreCase("3")) {
            messtmp = "\n删除后已上传至云端的图片也同时会进行删除，删除后都无法恢复！";
        }
        if (tmp_zffalg.equalsIgnoreCase("1")) {
            messtmp = "\n该相册已解锁,删除后下次创建时需单独再解锁！";
        }

        messtmp = "是否要删除当前动感相册《" + tmp_title + "》？" + messtmp;
        new AlertDialog.Builder(ListmainDGXCMy.this).setTitle(R.string.hint_title).setMessage(messtmp)
                .setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (tmp_istb.equalsIgnoreCase("1")) {
                            new AlertDialog.Builder(ListmainDGXCMy.this)
                                    .setTitle(R.string.hint_warning)
                                    .setMessage("当前动感相册《" + tmp_title + "》是同步数据，是否要删除？\n注：删除后原数据都将删除，无法恢复！")
                                    .setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            deldgxcdata(tmp_locid, tmp_linkid, tmp_webpic, tmp_imgjson);
                                        }
                                    })
                                    .setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                        }
                                    }).show();
                        } else {
                            deldgxcdata(tmp_locid, tmp_linkid, tmp_webpic, tmp_imgjson);
                        }

                    }
                }).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).create().show();
    }

    private void deldgxcdata(final String tmp_locid, final String tmp_linkid, final String tmp_webpic, final String tmp_imgjson) {
        // 开始执行删除操作
        closeloadshowpar(true);
        new Thread(new Runnable() {
            public void run() {
                // The cloud copy is deleted first, on this worker, and the local row only if that
                // succeeds. A row with an empty link id has no cloud delete and is removed locally
                // only. The rest runs back on the main thread.
                final boolean isdel = tmp_linkid.length() == 0 || delwebdgxclist(tmp_linkid, tmp_webpic, tmp_imgjson);
                load_handler.post(new Runnable() {
                    public void run() {
                        // A failed server delete leaves the local row and shows the failure toast.
                        // A successful local delete shows the success toast and reloads the whole
                        // list, which shows the overlay again.
                        if (isdel) {
                            boolean ifresult = dellocdgxcdata(tmp_locid);
                            if (ifresult) {
                                ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.nav_del)
                                        + getResources().getString(R.string.nav_success));
                                // 清空动感相册数据并重新加载
                                load_Thread(1, 1, "1");
                            } else {
                                ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.nav_del)
                                        + getResources().getString(R.string.nav_fail));
                            }
                        } else {
                            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.nav_del)
                                    + getResources().getString(R.string.nav_fail));
                        }
                        // Hidden one second after the outcome, whichever branch ran.
                        closeloadshowpar(false);
                    }
                });
            }
        }).start();
    }

    /**
     * Pull header views, looked up in onInit and updated by the pull callbacks below.
     */
    private PullRefreshLayout mPullLayout;
    private View mProgress;
    private View mActionImage;
    private TextView mActionText;
    private TextView mTimeText;

    /**
     * True from onSnapToTop until pull_dataloaded. While set, onPullOut and onPullIn leave the
     * header alone and a second snap starts no second load.
     */
    private boolean mInLoading;

    private Animation mRotateUpAnimation;
    private Animation mRotateDownAnimation;
    
    /**
     * MSG_LOADING starts a list reload and schedules MSG_LOADED after a fixed 1000 ms. The header
     * closes on that timer, not when the reload's own message is handled.
     */
    private Handler pull_mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOADING:
                    // 刷新
                	load_Thread(1, 1, "1");
                    sendEmptyMessageDelayed(MSG_LOADED, 1000);
                    break;

                case MSG_LOADED:
                    pull_dataloaded();
                    break;
            }
        }

    };
    
    /**
     * Guarded by mInLoading, so a stray MSG_LOADED does nothing. It restores the arrow, picks its
     * text by whether the header is still pulled out, and stamps the update time from
     * GetNowDate(2).
     */
    private void pull_dataloaded() {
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

    /**
     * Showing and hiding the action view need no work here; the pull-state callbacks handle the
     * header.
     */
    @Override
    public void onHide() {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onPullOut() {
        // Past the threshold the text changes to note_pull_refresh and the arrow plays rotate_up,
        // unless a refresh is already running.
        if (!mInLoading) {
            mActionText.setText(R.string.note_pull_refresh);
            mActionImage.clearAnimation();
            mActionImage.startAnimation(mRotateUpAnimation);
        }
    }

    @Override
    public void onPullIn() {
        // Pulled back under the threshold, the text returns to note_pull_down and the arrow plays
        // rotate_down.
        if (!mInLoading) {
            mActionText.setText(R.string.note_pull_down);
            mActionImage.clearAnimation();
            mActionImage.startAnimation(mRotateDownAnimation);
        }
    }

    @Override
    public void onSnapToTop() {
        // setEnableStopInActionView(true) keeps the header open while loading. pull_dataloaded
        // turns it off again and hides the action view.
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
    
}
