/*
 * Shows a grid of templates fetched from a server one page at a time, filtered by one of nine
 * category buttons, with pull-to-refresh and a footer shown while the next page loads. load_Thread
 * runs the POST request on a worker thread and posts the raw JSON to load_handler. The handler
 * sends first pages to refreshdgxclistview and later pages to refreshdgxcnextlistview, and both
 * parse through webdgxcdatatoxml into DGXCMBAdapter. State on the application object holds a
 * cached first page for the unfiltered list and an end-of-list flag set by the parser. Tapping a
 * row stores its fields and opens H5xcswebinfo for a result; a successful return opens
 * ListmainDGXCMy.
 */
package com.ixvevio.srzs;

import android.content.Context;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.srzs.tools.DownloadGif;
import com.ixvevio.srzs.tools.LanBaseActivity;
import com.ixvevio.srzs.tools.MD5;
import com.ixvevio.srzs.tools.PullRefreshLayout;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Implements both pull listener interfaces so that onPullOut, onPullIn and onSnapToTop drive the
 * refresh header registered in onInit.
 */
public class ListmainDGXC extends LanBaseActivity implements PullRefreshLayout.OnPullListener,PullRefreshLayout.OnPullStateListener{

    /**
     * What codes for pull_mHandler only; load_handler uses the list kinds 1 and 2 plus MSG_LOADBK.
     */
    private static final int MSG_LOADING = 1;
    private static final int MSG_LOADED = 2;

    GridView mListView;
    private DGXCMBAdapter adapter;

    FrameLayout flay_listmaindgxc_nodata;

    String c_cur_tmp_user;
    Button btn_listmaindgxc_e_all,btn_listmaindgxc_e_a,btn_listmaindgxc_e_b,btn_listmaindgxc_e_c,btn_listmaindgxc_e_d,
            btn_listmaindgxc_e_e,btn_listmaindgxc_e_f,btn_listmaindgxc_e_g,btn_listmaindgxc_e_h;

    RelativeLayout rlay_listmaindgxc_footer;

    TextView txt_listmaindgxc_title;
    private View loadshowFramelayout = null;

    private String c_tmp_dgxc_title = "";
    private String c_tmp_dgxc_desc = "";
    private String c_tmp_dgxc_pic = "";
    private String c_tmp_dgxc_locpic = "";
    private String c_tmp_dgxc_price = "";
    private String c_tmp_dgxc_mbid = "";
    private String c_tmp_dgxc_mbmp3 = "";
    private String c_tmp_dgxc_mbcdpz = "";
    private String c_tmp_dgxc_istxt = "";
    private String c_tmp_dgxc_tag = "";

    /**
     * Filter value from the launching intent; while it is non-empty the first page is never taken
     * from the application cache.
     */
    private String c_afferent_tj = "";
    private String c_afferent_tag = "";

    /**
     * Launch flag from the intent; onNewIntent reloads the list only when it is 1.
     */
    private int c_afferent_flag = 0;
    /**
     * Current category: "" for all, or "1" to "8" for the category buttons; it is sent to the
     * server as c_mblb.
     */
    private String c_cur_tmp_sort = "";
    /**
     * Raw text of the latest first-page response. It is cleared when each load starts and copied
     * into the application cache only when b_tmp_is_page is set.
     */
    private String cur_tmp_returnxml = "";
    /**
     * True while handling a first page that was fetched from the network for the unfiltered list,
     * so the parser may cache it.
     */
    private boolean b_tmp_is_page = false;
    /**
     * Incremented by each first-page load; load_handler drops replies tagged with an older value,
     * so a reply for a category the user has already left is ignored.
     */
    private int load_seq = 0;
    /**
     * Page number of the latest requested page, starting at 1; it is sent as c_page.
     */
    private int coefficient = 1;

    /**
     * Last-visible position at which a next page was last requested, so scrolling past the same
     * end does not request twice.
     */
    private int m_cur_listitem = 0;
    /**
     * Item count that must be reached by the last visible row before the next page is requested;
     * it grows by 20 per page, matching c_num.
     */
    private int m_cur_listitemcount = 20;
    /**
     * Copied from the parser's flag; once true, scrolling to the end requests no more pages until
     * a first-page load resets it.
     */
    private boolean endOfAlbums = false;

    /**
     * Posted after a first page is shown, to hide the loading overlay again one second later.
     */
    private final int MSG_LOADBK = 99;

    InputMethodManager tmp_cur_imm;

    // 制作页返回码 / 相册选择返回码
    private final int RETURN_CODE_REFRESH=1010;
    private final int REQUEST_CODE_MORE_PIC = 2002;

    /**
     * Runs when the activity is brought back with a new intent instead of being created again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Stores the new intent so the getIntent call below reads the new extras rather than those
        // of the launch.
        setIntent(intent);

        Bundle c_pub_in_bundle = getIntent().getExtras();
        if ( c_pub_in_bundle != null ) {
            c_afferent_tj = c_pub_in_bundle.getString("c_in_tj");
            c_afferent_tag = c_pub_in_bundle.getString("c_in_tag");
            c_cur_tmp_sort = c_pub_in_bundle.getString("c_in_xl");
            c_afferent_flag = c_pub_in_bundle.getInt("c_in_flag");

            // Only flag 1 refreshes buttons and data; with other flags the fields change but the
            // grid keeps its old rows until the next load.
            if(c_afferent_flag == 1){
                readshowxl();
                load_Thread(1,1,c_cur_tmp_sort,"1");
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //不显示程序的标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The title feature request above must come before the content view is set, or the window
        // ignores it.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.listmaindgxc);

        // On API levels above 10, main-thread disk and network access is logged, and a leaked
        // SQLite object ends the process.
        if (Build.VERSION.SDK_INT>10) {
            StrictMode.setThreadPolicy( new StrictMode.ThreadPolicy.Builder()
                    .detectDiskReads()
                    .detectDiskWrites()
                    .detectNetwork()
                    .penaltyLog()
                    .build());

            StrictMode.setVmPolicy( new StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects()
                    .penaltyLog()
                    .penaltyDeath()
                    .build());
        }

        // Views must be bound first, because readshowxl below sets the backgrounds of the buttons
        // found in onInit.
        onInit();

        Bundle c_pub_in_bundle = getIntent().getExtras();
        if ( c_pub_in_bundle != null ) {
            c_afferent_tj = c_pub_in_bundle.getString("c_in_tj");
            c_afferent_tag = c_pub_in_bundle.getString("c_in_tag");
            c_cur_tmp_sort = c_pub_in_bundle.getString("c_in_xl");
            c_afferent_flag = c_pub_in_bundle.getInt("c_in_flag");
            readshowxl();
        }

        // The first load always runs; without extras the category stays "" and the unfiltered list
        // is shown.
        load_Thread(1,1,c_cur_tmp_sort,"1");
    }

    private void onInit() {

        tmp_cur_imm = (InputMethodManager) this.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // The loading overlay is added over the whole layout (-1 is MATCH_PARENT for width and
        // height) and stays hidden until load_Thread shows it.
        RelativeLayout rlay = (RelativeLayout) this.findViewById(R.id.listmaindgxc_RLayout);
        //找到载入动画
        loadshowFramelayout = (super.getLayoutInflater().inflate(R.layout.loadshow, null));
        rlay.addView(loadshowFramelayout, -1,-1);
        loadshowFramelayout.setVisibility(View.GONE);

        flay_listmaindgxc_nodata = (FrameLayout) findViewById(R.id.flay_listmaindgxc_nodata);
        flay_listmaindgxc_nodata.setVisibility(View.GONE);

        rlay_listmaindgxc_footer = (RelativeLayout) findViewById(R.id.rlay_listmaindgxc_footer);
        rlay_listmaindgxc_footer.setVisibility(View.GONE);

        txt_listmaindgxc_title = (TextView) findViewById(R.id.txt_listmaindgxc_title);
        String mbtitle = this.getResources().getString(R.string.sylm_dgxc);
        txt_listmaindgxc_title.setText(mbtitle + "模板");

        //下拉刷新区
        PullRefreshLayout.TOP_SHOW_HEIGHT = this.getResources().getDimensionPixelSize(R.dimen.photo_thum_160);

        mRotateUpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
        mRotateDownAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_down);
        mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_listmaindgxc);
        mPullLayout.setOnActionPullListener(this);
        mPullLayout.setOnPullStateChangeListener(this);

        // Progress and icon views use platform ids inside the pull header; the text views show the
        // header note and the last update time.
        mProgress = findViewById(android.R.id.progress);
        mActionImage = findViewById(android.R.id.icon);
        mActionText = (TextView) findViewById(R.id.pull_note);
        mTimeText = (TextView) findViewById(R.id.refresh_time);
        mActionText.setText(R.string.note_pull_down);

        ImageView img_pubactivityreturn = (ImageView) findViewById(R.id.img_listmaindgxc_return);
        img_pubactivityreturn.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 我创建的素材
        final RelativeLayout ray_listmaindgxc_my = (RelativeLayout) findViewById(R.id.ray_listmaindgxc_my);
        ((pubapplication) getApplication()).startFlick(ray_listmaindgxc_my,300);
        ray_listmaindgxc_my.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty current user opens that user's list; otherwise the login screen
                // opens instead.
                if (((pubapplication) getApplication()).c_pub_cur_user.length()>0) {
                    Intent intent = new Intent(ListmainDGXC.this, ListmainDGXCMy.class);
                    ListmainDGXC.this.startActivity(intent);
                }
                else{
                    Intent intent = new Intent();
                    intent.setClass(ListmainDGXC.this, UserLogin.class);
                    ListmainDGXC.this.startActivity(intent);
                }
            }
        });

        // 5秒后停止闪动
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        ((pubapplication) getApplication()).stopFlick(ray_listmaindgxc_my);
                    }
                },
                5000);

        // Each category button sets the category first, then sortxlevent clears every highlight
        // and reloads page 1, and only then does the button highlight itself; reversing the last
        // two steps would leave no button highlighted.
        btn_listmaindgxc_e_all = (Button) findViewById(R.id.btn_listmaindgxc_e_all);
        btn_listmaindgxc_e_all.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                c_cur_tmp_sort = "";
                sortxlevent();
                btn_listmaindgxc_e_all.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });

        // Buttons a to h set categories "1" to "8" in order; readshowxl maps the same values back
        // to these buttons.
        btn_listmaindgxc_e_a = (Button) findViewById(R.id.btn_listmaindgxc_e_a);
        btn_listmaindgxc_e_a.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                c_cur_tmp_sort = "1";
                sortxlevent();
                btn_listmaindgxc_e_a.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });

        btn_listmaindgxc_e_b = (Button) findViewById(R.id.btn_listmaindgxc_e_b);
        btn_listmaindgxc_e_b.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                c_cur_tmp_sort = "2";
                sortxlevent();
                btn_listmaindgxc_e_b.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });

        btn_listmaindgxc_e_c = (Button) findViewById(R.id.btn_listmaindgxc_e_c);
        btn_listmaindgxc_e_c.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                c_cur_tmp_sort = "3";
                sortxlevent();
                btn_listmaindgxc_e_c.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });

        btn_listmaindgxc_e_d = (Button) findViewById(R.id.btn_listmaindgxc_e_d);
        btn_listmaindgxc_e_d.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                c_cur_tmp_sort = "4";
                sortxlevent();
                btn_listmaindgxc_e_d.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });

        btn_listmaindgxc_e_e = (Button) findViewById(R.id.btn_listmaindgxc_e_e);
        btn_listmaindgxc_e_e.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                c_cur_tmp_sort = "5";
                sortxlevent();
                btn_listmaindgxc_e_e.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });

        btn_listmaindgxc_e_f = (Button) findViewById(R.id.btn_listmaindgxc_e_f);
        btn_listmaindgxc_e_f.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                c_cur_tmp_sort = "6";
                sortxlevent();
                btn_listmaindgxc_e_f.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });

        btn_listmaindgxc_e_g = (Button) findViewById(R.id.btn_listmaindgxc_e_g);
        btn_listmaindgxc_e_g.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                c_cur_tmp_sort = "7";
                sortxlevent();
                btn_listmaindgxc_e_g.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });

        btn_listmaindgxc_e_h = (Button) findViewById(R.id.btn_listmaindgxc_e_h);
        btn_listmaindgxc_e_h.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                c_cur_tmp_sort = "8";
                sortxlevent();
                btn_listmaindgxc_e_h.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });

        mListView = (GridView) findViewById(R.id.lview_listmaindgxc);
        adapter = new DGXCMBAdapter(this, (pubapplication) this.getApplication());
        mListView.setAdapter(adapter);

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A new touch scroll lets a page that did not arrive be requested again.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    m_cur_listitem = 0;
                }
            }

            // Next-page trigger. Example: after 20 rows, the last visible position reaching 20
            // sets m_cur_listitem to 20 and the expected count to 40, then requests page 2. The
            // next request waits until the last visible position reaches 40.
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //有资料项并[滚动到底部],自动滑出新页
                int lastvisible = firstVisibleItem + visibleItemCount;
                if ((lastvisible > 0) && (totalItemCount > 0) && (lastvisible == m_cur_listitemcount)) {
                    // Both guards are needed: endOfAlbums stops requests after a short page, and
                    // the position check stops repeated requests while the grid rests at the same
                    // end.
                    if (!endOfAlbums && (m_cur_listitem != lastvisible)) {
                        m_cur_listitem = lastvisible;
                        rlay_listmaindgxc_footer.setVisibility(View.VISIBLE);
                        m_cur_listitemcount = m_cur_listitemcount + 20;// 表格多补充20条
                        coefficient = coefficient + 1;
                        load_Thread(2,1,c_cur_tmp_sort,coefficient +"");
                    }
                }

            }

        });
    }

    /**
     * Resets all nine buttons and highlights the one matching c_cur_tmp_sort; any value outside
     * "1" to "8", including "", highlights the all button.
     */
    private void readshowxl(){

        btn_listmaindgxc_e_all.setBackgroundResource(R.drawable.switch_line);
        btn_listmaindgxc_e_a.setBackgroundResource(R.drawable.switch_line);
        btn_listmaindgxc_e_b.setBackgroundResource(R.drawable.switch_line);
        btn_listmaindgxc_e_c.setBackgroundResource(R.drawable.switch_line);
        btn_listmaindgxc_e_d.setBackgroundResource(R.drawable.switch_line);
        btn_listmaindgxc_e_e.setBackgroundResource(R.drawable.switch_line);
        btn_listmaindgxc_e_f.setBackgroundResource(R.drawable.switch_line);
        btn_listmaindgxc_e_g.setBackgroundResource(R.drawable.switch_line);
        btn_listmaindgxc_e_h.setBackgroundResource(R.drawable.switch_line);

        if(c_cur_tmp_sort.equalsIgnoreCase("1")){
            btn_listmaindgxc_e_a.setBackgroundResource(R.drawable.switch_line_effect);
        }
        else if(c_cur_tmp_sort.equalsIgnoreCase("2")){
            btn_listmaindgxc_e_b.setBackgroundResource(R.drawable.switch_line_effect);
        }
        else if(c_cur_tmp_sort.equalsIgnoreCase("3")){
            btn_listmaindgxc_e_c.setBackgroundResource(R.drawable.switch_line_effect);
        }
        else if(c_cur_tmp_sort.equalsIgnoreCase("4")){
            btn_listmaindgxc_e_d.setBackgroundResource(R.drawable.switch_line_effect);
        }
        else if(c_cur_tmp_sort.equalsIgnoreCase("5")){
            btn_listmaindgxc_e_e.setBackgroundResource(R.drawable.switch_line_effect);
        }
        else if(c_cur_tmp_sort.equalsIgnoreCase("6")){
            btn_listmaindgxc_e_f.setBackgroundResource(R.drawable.switch_line_effect);
        }
        else if(c_cur_tmp_sort.equalsIgnoreCase("7")){
            btn_listmaindgxc_e_g.setBackgroundResource(R.drawable.switch_line_effect);
        }
        else if(c_cur_tmp_sort.equalsIgnoreCase("8")){
            btn_listmaindgxc_e_h.setBackgroundResource(R.drawable.switch_line_effect);
        }
        else{
            btn_listmaindgxc_e_all.setBackgroundResource(R.drawable.switch_line_effect);
        }
    }

    /**
     * Clears every button highlight and reloads page 1 for the current category; the caller
     * highlights its own button afterwards.
     */
    private void sortxlevent(){

        btn_listmaindgxc_e_all.setBackgroundResource(R.drawable.switch_line);
        btn_listmaindgxc_e_a.setBackgroundResource(R.drawable.switch_line);
        btn_listmaindgxc_e_b.setBackgroundResource(R.drawable.switch_line);
        btn_listmaindgxc_e_c.setBackgroundResource(R.drawable.switch_line);
        btn_listmaindgxc_e_d.setBackgroundResource(R.drawable.switch_line);
        btn_listmaindgxc_e_e.setBackgroundResource(R.drawable.switch_line);
        btn_listmaindgxc_e_f.setBackgroundResource(R.drawable.switch_line);
        btn_listmaindgxc_e_g.setBackgroundResource(R.drawable.switch_line);
        btn_listmaindgxc_e_h.setBackgroundResource(R.drawable.switch_line);

        load_Thread(1,1,c_cur_tmp_sort,"1");
    }

    /**
     * Created on the main thread as a field, so results posted from the worker thread are applied
     * to views on the main thread.
     */
    private Handler load_handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // 加载模板列表(首页)
                    // Stale-reply check: arg1 carries the load_seq captured when the request
                    // started.
                    if (msg.arg1 != load_seq) break;
                    Bundle dgxcbundle = msg.getData();
                    String rdgxcstr = dgxcbundle.getString("msg_a");
                    // arg2 is 1 only when the first page came from the network for the unfiltered
                    // list rather than from the cache.
                    b_tmp_is_page = msg.arg2 == 1;
                    cur_tmp_returnxml = rdgxcstr;
                    refreshdgxclistview(rdgxcstr);
                    break;
                case 2: // 加载模板列表(下一页)
                    // Next pages carry the current load_seq, so a page requested before a category
                    // change is dropped.
                    if (msg.arg1 != load_seq) break;
                    Bundle dgxcbundle1 = msg.getData();
                    String rdgxcstr1 = dgxcbundle1.getString("msg_a");
                    b_tmp_is_page = false;
                    refreshdgxcnextlistview(rdgxcstr1);
                    break;
                case MSG_LOADBK: // 延时关闭载入动画
                    closeloadshowpar(false);
                    break;
            }
        }
    };

    /**
     * Replaces the whole grid with a first page and resets paging to page 1 with 20 expected rows
     * before parsing, so the next scroll trigger lines up with the new rows.
     */
    private void refreshdgxclistview(String tmp_xml){

        flay_listmaindgxc_nodata.setVisibility(View.GONE);
        // 清除整个页面
        adapter.clean();

        coefficient = 1;
        m_cur_listitem = 0;
        m_cur_listitemcount = 20;
        // A failed parse or an unsuccessful reply leaves the grid empty and shows the no-data
        // panel.
        if(!webdgxcdatatoxml(tmp_xml,"20")){
            flay_listmaindgxc_nodata.setVisibility(View.VISIBLE);
        }
        // Must follow the parse, which sets the application flag this line reads.
        endOfAlbums = ((pubapplication) this.getApplication()).c_pub_tmp_boolean;

        adapter.notifyDataSetChanged();
        rlay_listmaindgxc_footer.setVisibility(View.GONE);
        loadshowFramelayout.setVisibility(View.GONE);

        // The overlay is hidden at once and again by a delayed post through MSG_LOADBK.
        Message msg = new Message();
        msg.what = MSG_LOADBK;
        load_handler.sendMessage(msg);
    }

    private void refreshdgxcnextlistview(String tmp_xml){

        // A failed next page keeps the rows already shown and does not bring up the no-data panel.
        // The expected count and page number step back so the page can be requested again.
        if(!webdgxcdatatoxml(tmp_xml,"20")){
            m_cur_listitemcount = m_cur_listitemcount - 20;
            coefficient = coefficient - 1;
        }
        // Read after the parse so a short page ends paging; a request whose reply fails to parse
        // keeps the previous flag.
        endOfAlbums = ((pubapplication) this.getApplication()).c_pub_tmp_boolean;

        adapter.notifyDataSetChanged();
        rlay_listmaindgxc_footer.setVisibility(View.GONE);
        loadshowFramelayout.setVisibility(View.GONE);
    }

    // 返回json数据
    private boolean webdgxcdatatoxml(String tmp_json, String tmp_num) {

        // Parses a reply of the form {"success":"true","resList":[...]} and adds one adapter row
        // per array entry. It returns true only when success is "true" and resList is non-empty;
        // rows parsed before a bad entry remain added.
        boolean b_tmp_flag = false;
        int tmp_true_num = 0;
        try {
            JSONObject json = new JSONObject(tmp_json);
            String tmp_k = json.optString("success", "false");
            if (tmp_k.equalsIgnoreCase("true")) {
                // resList is read as text and parsed again, so it works whether the server sends
                // an array or a string holding one.
                String tmp_str = json.optString("resList", null);
                if ((!TextUtils.isEmpty(tmp_str))) {
                    JSONArray tmp_array = new JSONArray(tmp_str);
                    tmp_true_num = tmp_array.length();
                    for(int i=0; i<tmp_array.length();i++)
                    {
                        JSONObject person = tmp_array.getJSONObject(i);
                        //获取每个模板对象
                        String cdgmb_mblb = person.optString("iMblb", "");
                        String cdgmb_title = person.optString("cTitle", "");
                        String cdgmb_pic = person.optString("cImg", "");
                        String cdgmb_dhpic = person.optString("cDHImg", "");
                        String cdgmb_price = person.optString("nPrice", "");
                        String cdgmb_mbid = person.optString("cMBID", "");
                        String cdgmb_mp3 = person.optString("cMusurl", "");
                        String cdgmb_cdpz = person.optString("cCspz", "");
                        String cdgmb_istxt = person.optString("cIsTxt", "");
                        String cdgmb_tag = person.optString("cTag", "");

                        // Spaces in tags become commas, e.g. "a b c" becomes "a,b,c".
                        if(cdgmb_tag.length()>0){
                            cdgmb_tag = cdgmb_tag.replace(" ", ",");
                        }

                        //新增素材模板
                        adapter.addDGXCMBListView(1, cdgmb_mblb,cdgmb_pic,cdgmb_dhpic,cdgmb_title,cdgmb_price,cdgmb_mbid,cdgmb_mp3,cdgmb_cdpz,cdgmb_istxt,cdgmb_tag);
                    }

                    b_tmp_flag = true;

                    // Stores the raw first page in the application cache, so the next unfiltered
                    // first load reads it without a request.
                    if(b_tmp_is_page && cur_tmp_returnxml.length()>1){
                        // 首页读取系统加载缓存,后面的读取本机循环
                        ((pubapplication) getApplication()).c_cur_tmp_webdgxcmbxml = cur_tmp_returnxml.toString();
                    }
                }
            }
            // End-of-list flag: true whenever the row count differs from tmp_num. Example: 13 rows
            // gives "13" against "20", so the flag is true and paging stops; exactly 20 rows gives
            // false.
            if(!tmp_num.equalsIgnoreCase(tmp_true_num+"")){
                ((pubapplication) this.getApplication()).c_pub_tmp_boolean = true;
            }
            else{
                ((pubapplication) this.getApplication()).c_pub_tmp_boolean = false;
            }
        } catch (Exception ex) {
        }
        return b_tmp_flag;

    }

    /**
     * Builds the POST form for one page of 20 templates and returns the reply text, or "" when the
     * request throws or the reply is http_error_400.
     */
    private String readwebdgxcmblist(String tmp_type,String tmp_tj,String tmp_page){

        String tmp_returnxml = "";
        try {

            // Signature input joins a fixed prefix, the category, the current user and the app
            // tag; its MD5.lowMD5 result is sent as c_sign, so a change to any of these parts must
            // be made in both places.
            String tmp_rq = "select_mblb_res4" + tmp_type + ((pubapplication) this.getApplication()).c_pub_cur_user + "a" + this.getResources().getString(R.string.name_lm);
            String tmp_rq1 = MD5.lowMD5(tmp_rq);
            String path = ((pubapplication) this.getApplication()).c_cur_wby_domain + ((pubapplication) getApplication()).c_read_dgxc_url;
            Map<String, String> params = new HashMap<String, String>();
            params.put("c_lb", "4");
            params.put("c_user", ((pubapplication) this.getApplication()).c_pub_cur_user);
            params.put("c_mblb", tmp_type);
            params.put("c_page", tmp_page);
            params.put("c_num", "20");
            params.put("c_sign", tmp_rq1);
            params.put("c_app", "a" + this.getResources().getString(R.string.name_lm));
            // Request goes through pubfunc.sendPostRequest with utf-8 encoding and the argument 6.
            tmp_returnxml = pubfunc.sendPostRequest(path, params, "utf-8", 6);
            if(tmp_returnxml.equalsIgnoreCase("http_error_400")){
                tmp_returnxml = "";
            }

        } catch (Exception e) {
            tmp_returnxml = "";
        }
        return tmp_returnxml;
    }

    /**
     * Starts one background fetch. tmp_lb 1 loads a first page and starts a new sequence; tmp_lb 2
     * loads a next page. Without a network it only shows a toast, so nothing reaches load_handler.
     */
    private void load_Thread(final int tmp_lb,int tmp_load,final String tmp_sort,final String tmp_page) {
        if(((pubapplication) getApplication()).isNetworkAvailable()) {

            cur_tmp_returnxml = "";

            if(tmp_load == 1){
                // Every caller passes 1, so the loading overlay shows for first and next pages
                // alike.
                closeloadshowpar(true);
            }

            // Only first-page loads clear endOfAlbums and advance load_seq; next pages reuse the
            // sequence in effect.
            if(tmp_lb ==1){
                endOfAlbums = false;
                load_seq = load_seq + 1;
            }
            // Captured before the thread starts, so a later load started on the main thread cannot
            // change the tag of this request.
            final int tmp_seq = load_seq;

            new Thread(new Runnable() {
                @Override
                public void run() {
                    Looper.prepare();
                    Message msg = new Message();
                    msg.what = tmp_lb;
                    msg.arg1 = tmp_seq;

                    Bundle data = new Bundle();
                    String tmp_value = "";
                    if (tmp_lb == 1 || tmp_lb == 2) {

                        boolean b_is_page = false;
                        // Cache path: a first page with no category and no intent filter uses the
                        // application cache when it is non-empty, and only a network fetch marks
                        // the reply as cacheable.
                        if(tmp_lb == 1 && c_cur_tmp_sort.length()==0 && c_afferent_tj.length()==0) {
                            // 首页读取系统加载缓存,后面的读取本机循环
                            String rdgxcstr = ((pubapplication) getApplication()).c_cur_tmp_webdgxcmbxml;
                            if(rdgxcstr.length() == 0){
                                tmp_value = readwebdgxcmblist(c_cur_tmp_sort,c_afferent_tj,tmp_page);
                                b_is_page = true;
                            }
                            else{
                                tmp_value = rdgxcstr;
                            }
                        }
                        else{
                            tmp_value = readwebdgxcmblist(c_cur_tmp_sort,c_afferent_tj,tmp_page);
                        }
                        msg.arg2 = b_is_page ? 1 : 0;
                        data.putString("msg_a", tmp_value);
                        msg.setData(data);
                    }

                    load_handler.sendMessage(msg);
                    Looper.myLooper().quit();
                    Looper.loop();
                }

            }).start();
        }
        else{
            ((pubapplication)getApplication()).showpubToast(this.getResources().getString(R.string.net_message));
        }
    }

    /**
     * Holds the template rows in a Vector and binds them into grid cells; rows are only added by
     * the parser and cleared by refreshdgxclistview.
     */
    class DGXCMBAdapter extends BaseAdapter {

        private LayoutInflater mInflater_mb;
        private Context mContext;
        private pubapplication mApp;
        private Vector<ListViewModel> mModels = new Vector<>();

        /**
         * Shared per-call holder; it is reset at the start of each getView, and callbacks get
         * their views as parameters rather than through this field.
         */
        ViewHolder list_mbholder = null;

        public DGXCMBAdapter(Context context, pubapplication tmp_mapp) {
            this.mInflater_mb = LayoutInflater.from(context);
            this.mContext = context;
            this.mApp = tmp_mapp;
        }

        /**
         * Appends one row; the model's generic fields are reused to store template id, music,
         * config, text flag and tags, which readdgxcinfo reads back.
         */
        public void addDGXCMBListView(int db_sort, String db_type, String db_pic, String db_dhpic, String db_title,
                                      String db_price,String db_dgmbid, String db_dgmp3,String db_dgcspz,String db_istxt,String db_tag) {
            ListViewModel model = new ListViewModel();
            model.list_model_sort=db_sort;// 版本,1,素材
            model.list_model_lb=db_type;//模板类型
            model.list_model_title=db_title;//标题

            model.list_model_pic=db_pic;//封面图片
            model.list_model_pic2=db_dhpic;//动画封面图片
            model.list_model_price=db_price;//价格

            model.list_model_pic4=db_dgmbid;//动感模板ID
            model.list_model_pic5=db_dgmp3;//模板音乐
            model.list_model_pic3=db_dgcspz;//模板配置
            model.list_model_yyjf=db_istxt;//文字标识
            model.list_model_kyjf=db_tag;//标签
            mModels.add(model);
        }

        // 清除所有模板列表
        public void clean() {
            this.mModels.clear();
        }

        /**
         * Removes a single row; callers must call notifyDataSetChanged for the grid to update.
         */
        public void clear(int position) {
            this.mModels.remove(position);
        }

        public int getCount() {
            return this.mModels.size();
        }

        /**
         * Positions past the end return null instead of throwing.
         */
        public Object getItem(int paramInt) {
            if (paramInt >= getCount()) {
                return null;
            }
            return this.mModels.get(paramInt);
        }

        public long getItemId(int paramInt) {
            return paramInt;
        }

        /**
         * Binds one grid cell. A valid row shows an animated cover when its animation URL is
         * longer than 2 characters, otherwise a static cover or the no_pic image.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            list_mbholder = null;
            final ListViewModel model = this.mModels.get(position);
            if(model.list_model_sort ==1){
                // Only rows with sort 1 and a non-empty type are bound. For any other row,
                // convertView is returned as passed in, or an empty view when none was passed.
                if(model.list_model_lb.length()!=0){
                    // A recycled view without a ViewHolder tag, such as the plain View returned
                    // for skipped rows, is replaced by a freshly inflated cell.
                    if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
                        list_mbholder = new ViewHolder();
                        convertView = this.mInflater_mb.inflate(R.layout.listmainviewxccj, null);
                        list_mbholder.vh_pic_old = (ImageView) convertView.findViewById(R.id.img_listmainviewxccj_pic);
                        list_mbholder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainviewxccj_pic_a);
                        list_mbholder.vh_dhpic = (GifImageView) convertView.findViewById(R.id.img_listmainviewxccj_gif);
                        list_mbholder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainviewxccj_name);
                        list_mbholder.vh_flay = (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewxccj_tstb);
                        list_mbholder.vh_tjico = (ImageView) convertView.findViewById(R.id.img_listmainviewxccj_tstb);
                        list_mbholder.vh_bgpic = (ImageView) convertView.findViewById(R.id.img_listmainviewxccj_bg);
                        convertView.setTag(list_mbholder);
                    }
                    else{
                        list_mbholder = (ViewHolder)convertView.getTag();
                    }

                    // Visibility is reset on every bind because recycled cells keep the state of
                    // their previous row.
                    list_mbholder.vh_pic_old.setVisibility(View.GONE);
                    list_mbholder.vh_pic.setVisibility(View.VISIBLE);
                    list_mbholder.vh_flay.setVisibility(View.GONE);
                    list_mbholder.vh_title.setText(model.list_model_title);// 标题
                    list_mbholder.vh_bgpic.setBackgroundResource(R.drawable.xcs_xka);

                    // The GIF URL is stored on the view so download callbacks can check the cell
                    // still shows this row after recycling.
                    list_mbholder.vh_dhpic.setTag(model.list_model_pic2);
                    //显示动图
                    if(model.list_model_pic2.length() > 2){
                        // A bundled loading GIF is shown while the animated cover downloads.
                        try {
                            GifDrawable gifdrawable = new GifDrawable(getResources(), R.drawable.dh_load);
                            list_mbholder.vh_dhpic.setImageDrawable(gifdrawable);
                            gifdrawable.start();
                        } catch (IOException e) {

                        }
                        // The cache file name is the MD5 of the URL, so the same GIF maps to the
                        // same file in PIC_TEMP_MYPATH.
                        String filename = MD5.getMD5(model.list_model_pic2);
                        DownloadGif downloadgif = new  DownloadGif();
                        downloadgif.download(model.list_model_pic2, ((pubapplication) ListmainDGXC.this.getApplication()).PIC_TEMP_MYPATH, filename);
                        downloadgif.setOnDownloadListener(list_mbholder.vh_dhpic,list_mbholder.vh_pic,new DownloadGif.OnDownloadListener(){
                            @Override
                            public void onDownloadComplete(String filepath,GifImageView vh_dhpic,ImageView vh_pic) {
                                // A recycled cell now showing another row ignores this result,
                                // which keeps a late download from replacing the newer cover.
                                if (!model.list_model_pic2.equals(vh_dhpic.getTag())) return;
                                try {
                                    GifDrawable gifdrawable = new GifDrawable(filepath);
                                    vh_dhpic.setImageDrawable(gifdrawable);
                                    gifdrawable.start();
                                    vh_dhpic.setVisibility(View.VISIBLE);
                                    vh_pic.setVisibility(View.GONE);
                                } catch (IOException e) {
                                    // If the downloaded file cannot be decoded, the cell falls
                                    // back to the static cover via Glide, or to no_pic when that
                                    // URL is too short.
                                    if (model.list_model_pic.length() > 2) {
                                        Glide.with(mContext).load(model.list_model_pic).into(vh_pic);
                                    }
                                    else {
                                        vh_dhpic.setImageResource(R.drawable.no_pic);
                                    }
                                    vh_dhpic.setVisibility(View.GONE);
                                    vh_pic.setVisibility(View.VISIBLE);
                                }
                            }
                            @Override
                            public void onDownloadConnect(int filesize) {

                            }
                            @Override
                            public void onDownloadUpdate(int percent) {

                            }
                            @Override
                            public void onDownloadError(Exception exception,GifImageView vh_dhpic,ImageView vh_pic) {
                                // Download failure uses the same fallback as a decode failure,
                                // after the same recycled-cell check.
                                if (!model.list_model_pic2.equals(vh_dhpic.getTag())) return;
                                try{
                                    if (model.list_model_pic.length() > 2) {
                                        Glide.with(mContext).load(model.list_model_pic).into(vh_pic);
                                    }
                                    else {
                                        vh_dhpic.setImageResource(R.drawable.no_pic);
                                    }
                                    vh_dhpic.setVisibility(View.GONE);
                                    vh_pic.setVisibility(View.VISIBLE);
                                }
                                catch (Exception e0){

                                }
                            }
                        });
                    }
                    else{
                        if (model.list_model_pic.length() > 2) {
                            Glide.with(mContext).load(model.list_model_pic).into(list_mbholder.vh_pic);
                        }
                        else {
                            list_mbholder.vh_pic.setImageResource(R.drawable.no_pic);
                        }
                        list_mbholder.vh_dhpic.setVisibility(View.GONE);
                        list_mbholder.vh_pic.setVisibility(View.VISIBLE);
                    }

                    // The image, the GIF and the title each open the same template; the listeners
                    // capture the row's model, not its position.
                    list_mbholder.vh_pic.setOnClickListener(new ImageView.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            readdgxcinfo(model.list_model_title,model.list_model_pic,model.list_model_price,
                                    model.list_model_pic4,model.list_model_pic5,model.list_model_pic3,
                                    model.list_model_yyjf,model.list_model_kyjf);
                        }
                    });

                    list_mbholder.vh_dhpic.setOnClickListener(new GifImageView.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            readdgxcinfo(model.list_model_title,model.list_model_pic,model.list_model_price,
                                    model.list_model_pic4,model.list_model_pic5,model.list_model_pic3,
                                    model.list_model_yyjf,model.list_model_kyjf);
                        }
                    });

                    // 模板标题
                    list_mbholder.vh_title.setOnClickListener(new ImageView.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            readdgxcinfo(model.list_model_title,model.list_model_pic,model.list_model_price,
                                    model.list_model_pic4,model.list_model_pic5,model.list_model_pic3,
                                    model.list_model_yyjf,model.list_model_kyjf);
                        }
                    });
                }
            }

            // Rows that were skipped return a plain View, so the grid never receives null.
            if (convertView == null) {
                convertView = new View(mContext);
            }
            return convertView;
        }

        /**
         * Saves the tapped template in the activity fields so onActivityResult can reopen it with
         * picked photos, then opens the editor with the stored photo list from the application.
         */
        private void readdgxcinfo(String tmp_title,String tmp_pic,String tmp_price,String tmp_mbid,
                                  String tmp_mbmp3,String tmp_cdpz,String tmp_istxt,String tmp_tag){

            c_tmp_dgxc_title = tmp_title;
            c_tmp_dgxc_desc = "";
            c_tmp_dgxc_pic = tmp_pic;
            c_tmp_dgxc_locpic = "";
            c_tmp_dgxc_price = tmp_price;
            c_tmp_dgxc_mbid = tmp_mbid;
            c_tmp_dgxc_mbmp3 = tmp_mbmp3;
            c_tmp_dgxc_mbcdpz = tmp_cdpz;
            c_tmp_dgxc_istxt = tmp_istxt;
            c_tmp_dgxc_tag = tmp_tag;

            // A non-empty stored photo list is reused automatically, and a toast explains this to
            // the user.
            if(((pubapplication)ListmainDGXC.this.getApplication()).c_cur_tmp_locdgxclist.length()>0){
                ((pubapplication)ListmainDGXC.this.getApplication()).showpubToast("当前相册模板自动取上次选的图片进行展示(选择6张图片以上时会自动记录，方便您查看)。");
            }
            jumpdgxcadd("","",tmp_title,c_tmp_dgxc_desc,c_tmp_dgxc_pic,c_tmp_dgxc_locpic,((pubapplication)ListmainDGXC.this.getApplication()).c_cur_tmp_locdgxclist,tmp_price,tmp_mbid,tmp_mbmp3,tmp_cdpz,tmp_istxt,tmp_tag);
        }

        /**
         * Cached child views of one grid cell, stored as the cell's tag.
         */
        public final class ViewHolder {
            public ImageView vh_pic_old,vh_pic,vh_tjico,vh_bgpic;
            public TextView vh_title;
            public FrameLayout vh_flay;
            public GifImageView vh_dhpic;
        }

    }

    //模板制作
    private void jumpdgxcadd(final String tmp_locid,final String tmp_xcsid,final String tmp_mbtitle, final String tmp_mbdesc, final String tmp_mbpic
            ,final String tmp_locpic,final String tmp_imglist,final String tmp_price,final String tmp_dgmbid,
                             final String tmp_dgmp3,final String tmp_dgmbcspz,final String tmp_istxt,final String tmp_tag) {
        // Opens H5xcswebinfo with the template data and fixed flags; the result comes back under
        // RETURN_CODE_REFRESH.
        Intent intent = new Intent();
        intent.setClass(ListmainDGXC.this, H5xcswebinfo.class);
        Bundle c_pub_bundle = new Bundle();
        c_pub_bundle.putString("c_go_locid",tmp_locid);
        c_pub_bundle.putString("c_go_xcsid",tmp_xcsid);
        c_pub_bundle.putString("c_go_title", tmp_mbtitle);
        c_pub_bundle.putString("c_go_desc", tmp_mbdesc);
        c_pub_bundle.putString("c_go_pic", tmp_mbpic);
        c_pub_bundle.putString("c_go_locpic", tmp_locpic);
        c_pub_bundle.putString("c_go_dgmbid", tmp_dgmbid);
        c_pub_bundle.putString("c_go_dgmp3", tmp_dgmp3);
        c_pub_bundle.putString("c_go_dgcspz", tmp_dgmbcspz);
        c_pub_bundle.putString("c_go_piclist", tmp_imglist);
        c_pub_bundle.putString("c_go_price", tmp_price);
        c_pub_bundle.putString("c_go_yfjg", "0");
        c_pub_bundle.putString("c_go_istxt", tmp_istxt);
        c_pub_bundle.putString("c_go_tag", tmp_tag);

        c_pub_bundle.putString("c_go_istb", "0");
        c_pub_bundle.putString("c_go_flag", "0");
        c_pub_bundle.putString("c_go_scflag", "0");
        c_pub_bundle.putInt("c_go_lyfs", 3);
        intent.putExtras(c_pub_bundle);
        startActivityForResult(intent, RETURN_CODE_REFRESH);
        // Must follow startActivityForResult to apply the zoom transition to that launch.
        this.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    /**
     * true shows the loading overlay at once; false hides it after a one-second delay.
     */
    private void closeloadshowpar(boolean b_flag){
        if(b_flag){
            loadshowFramelayout.setVisibility(View.VISIBLE);
        }
        else{
            new android.os.Handler().postDelayed(
                    new Runnable() {
                        public void run() {
                            loadshowFramelayout.setVisibility(View.GONE);
                        }
                    },
                    1000);
        }
    }

    // 取样图片，进行模板制作
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent reintent) {

        // A successful return from the editor opens ListmainDGXCMy; a return from photo picking
        // rebuilds the photo list and reopens the editor with the saved template.
        switch (requestCode){
            case RETURN_CODE_REFRESH: // 从制作页返回
                if (resultCode == RESULT_OK) {
                    startActivity(new Intent(ListmainDGXC.this,ListmainDGXCMy.class));
                }
                break;
            case REQUEST_CODE_MORE_PIC: // 从相册选择页返回
                if (resultCode == RESULT_OK) {
                    ArrayList<String> tmp_pic_name = reintent.getStringArrayListExtra("select_result");
                    if (tmp_pic_name.size() > 0) {
                        String tmp_piclistjson = "";
                        String tmp_piclistjsona = "";
                        // Builds a JSON array from the non-empty picked names. Example:
                        // ["a.jpg","","b.jpg"] gives
                        // [{"url":"a.jpg","text":""},{"url":"b.jpg","text":""}].
                        for (int i = 0; i < tmp_pic_name.size(); i++) {
                            if(tmp_pic_name.get(i).length()>0){
                                if(tmp_piclistjson.length()==0){
                                    tmp_piclistjsona = "{\"url\":\"" +tmp_pic_name.get(i) + "\",\"text\":\"\"}";
                                }
                                else{
                                    tmp_piclistjsona = ",{\"url\":\"" +tmp_pic_name.get(i) + "\",\"text\":\"\"}";
                                }
                                tmp_piclistjson = tmp_piclistjson + tmp_piclistjsona;
                            }
                        }
                        // Brackets are added only when at least one entry was written.
                        if (tmp_piclistjson.length() >= 3) {
                            tmp_piclistjson = "["+tmp_piclistjson+"]";
                        }
                        // The first picked name becomes the local cover, taken by position before
                        // empty names are skipped.
                        c_tmp_dgxc_locpic = tmp_pic_name.get(0);
                        // The list is stored for reuse only when more than five names came back;
                        // the count includes empty names.
                        if(tmp_pic_name.size()>5){
                            ((pubapplication)this.getApplication()).c_cur_tmp_locdgxclist = tmp_piclistjson;
                        }
                        jumpdgxcadd("","",c_tmp_dgxc_title,c_tmp_dgxc_desc,c_tmp_dgxc_pic,c_tmp_dgxc_locpic,tmp_piclistjson,c_tmp_dgxc_price,c_tmp_dgxc_mbid,c_tmp_dgxc_mbmp3,c_tmp_dgxc_mbcdpz,c_tmp_dgxc_istxt,c_tmp_dgxc_tag);
                    }
                }
                break;
        }
        // The superclass still receives every result after the cases above.
        super.onActivityResult(requestCode, resultCode, reintent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Set again on resume because the static height may have been changed while another screen
        // was in front.
        PullRefreshLayout.TOP_SHOW_HEIGHT = this.getResources().getDimensionPixelSize(R.dimen.photo_thum_160);
        super.onResume();

        // Pairs with onPause to report this screen's sessions to the analytics library.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
    }

    // 下拉刷新区
    private PullRefreshLayout mPullLayout;
    private View mProgress;
    private View mActionImage;
    private TextView mActionText;
    private TextView mTimeText;

    private Animation mRotateUpAnimation;
    private Animation mRotateDownAnimation;

    /**
     * True from the snap to top until pull_dataloaded runs; while set, pull events leave the
     * header text and icon alone.
     */
    private boolean mInLoading = false;

    /**
     * Ends the refresh state: hides the header, restores the icon, sets the note to match whether
     * the view is still pulled out, and shows the update time.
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
     * Drives a refresh: MSG_LOADING reloads page 1 and schedules MSG_LOADED one second later,
     * independent of when the data arrives.
     */
    private Handler pull_mHandler = new Handler()
    {
        @Override
        public void handleMessage(android.os.Message msg)
        {
            switch (msg.what)
            {
                case MSG_LOADING:
                    // Only the unfiltered list uses the cache, so it is cleared here to force a
                    // real request.
                    if(c_cur_tmp_sort.equalsIgnoreCase("")) {
                        // 清空首页缓存,重新读取
                        ((pubapplication) getApplication()).c_cur_tmp_webdgxcmbxml = "";
                    }
                    load_Thread(1,1,c_cur_tmp_sort,"1");
                    sendEmptyMessageDelayed(MSG_LOADED, 1000);
                    break;
                case MSG_LOADED:
                    pull_dataloaded();
                    break;
            }
        }
    };

    /**
     * Pulled far enough: the note changes to release-to-refresh with the up animation, unless a
     * refresh is already running.
     */
    @Override
    public void onPullOut() {
        if (!mInLoading) {
            mActionText.setText(R.string.note_pull_refresh);
            mActionImage.clearAnimation();
            mActionImage.startAnimation(mRotateUpAnimation);
        }
    }

    /**
     * Pulled back below the threshold: the note and down animation return, unless a refresh is
     * running.
     */
    @Override
    public void onPullIn() {
        if (!mInLoading) {
            mActionText.setText(R.string.note_pull_down);
            mActionImage.clearAnimation();
            mActionImage.startAnimation(mRotateDownAnimation);
        }
    }

    /**
     * Released while pulled out: enters the loading state once and starts the refresh; repeated
     * snaps are ignored while mInLoading is set.
     */
    @Override
    public void onSnapToTop() {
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
     * Header visibility changes need no action on this screen.
     */
    @Override
    public void onHide() {

    }

    @Override
    public void onShow() {

    }

}
