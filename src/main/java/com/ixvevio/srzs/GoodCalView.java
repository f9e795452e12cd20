/*
 * Shows one month of almanac data read from the app's local database. Each day whose "宜" text
 * contains the chosen event keyword is passed to the calendar as a marked date, and the details of
 * today or of a tapped day are shown. A category button, the date field or a calendar page change
 * sets c_cur_ymdate and c_cur_ymtxt and calls load_Thread. load_Thread posts a message to
 * load_handler, which rebuilds the calendar on the main thread through dymcalinit, readcaldata and
 * readprecaldata. Those steps fill the on-screen detail views, the hidden share card, and the
 * per-day maps used when a day is tapped. The share card is turned into an image for WeChat, QQ,
 * Sina or the gallery, and the invitation button opens ListmainSou with a tag derived from the
 * selected day and category.
 */
package com.ixvevio.srzs;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.srzs.tools.DateTimePickDialogUtil;
import com.ixvevio.srzs.tools.LanBaseActivity;
import com.ixvevio.srzs.tools.MMAlert;
import com.bumptech.glide.Glide;
import com.othershe.calendarview.bean.DateBean;
import com.othershe.calendarview.listener.OnPagerChangeListener;
import com.othershe.calendarview.listener.OnSingleChooseListener;
import com.othershe.calendarview.utils.CalendarUtil;
import com.othershe.calendarview.weiget.CalendarView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodCalView extends LanBaseActivity {

    /**
     * Full-screen share overlay. It is hidden at start, shown by the share bar, and hidden again
     * by its own close area or by the back key in onKeyDown.
     */
    FrameLayout flay_goodcalview_share;
    TextView txt_goodcalview_share_date,txt_goodcalview_share_day,txt_goodcalview_share_ym,txt_goodcalview_share_hint,
            txt_goodcalview_share_gz;
    /**
     * Loading overlay inflated in onCreate and laid over the whole root layout; closeloadshowpar
     * is the only code that changes its visibility after setup.
     */
    private View loadshowFramelayout = null;
    /**
     * Read from the "c_in_lb" extra. Only the value 1 makes onCreate fill the date field and load
     * the current month at once.
     */
    private int c_afferent_lb = 1;
    private String c_afferent_title = "";
    Button btn_goodcalview_a,btn_goodcalview_b,btn_goodcalview_c,btn_goodcalview_d,btn_goodcalview_e,btn_goodcalview_f,
            btn_goodcalview_qj;
    TextView txt_goodcalview_title,txt_goodcalview_jrhint,txt_goodcalview_curday,txt_goodcalview_curdate,txt_goodcalview_curlunr,
            txt_goodcalview_curgzymr,txt_goodcalview_cursuit;
    EditText edt_goodcalview_data;
    CalendarView cal_goodcalview_view;
    /**
     * Month being shown, as "year-month" text. Examples are "2024-3" built from today's ints, or
     * the first two '-' parts of the picker's text. readprecaldata pads a one-digit month before
     * querying.
     */
    private String c_cur_ymdate = "";
    /**
     * Event keyword of the selected category. readprecaldata marks a day only when its "宜" text
     * contains it, and it also picks the default invitation tag ("婚礼", "乔迁" or "开业").
     */
    private String c_cur_ymtxt = "结婚";
    /**
     * Path of the last image written by savelaypic. The WeChat and save handlers delete the file
     * it names before writing a new one, and onDestroy deletes it on exit.
     */
    private String c_tmp_save_pathname = "";
    /**
     * Holiday or solar-term name of the selected day, empty when the day has none. It labels the
     * share card and the invitation button, and it is the base of the ListmainSou tag.
     */
    private String c_tmp_jr_key = "";
    /**
     * Holds "节气" only when the tapped day's name came from a solar term; it is cleared on every
     * tap and on every load that reaches today's row.
     */
    private String c_tmp_jq_key = "";
    /**
     * Holiday or term label on the share card; set VISIBLE only when c_tmp_jr_key is non-empty,
     * otherwise INVISIBLE so the card keeps its layout.
     */
    TextView txt_goodcalview_share_jjr;
    /**
     * Card container that getBitmapFromView renders for every image share and for saving to the
     * gallery.
     */
    LinearLayout lay_goodcalview_share_conent;
    /**
     * Today's date as {year, month, day}, taken once when the activity object is built, so it
     * stays fixed even if the screen is left open past midnight.
     */
    private int[] cCurDate = CalendarUtil.getCurrentDate();
    /**
     * Dates written as "year.month.day" whose "宜" text matched the keyword; cleared and refilled
     * on each load and handed to the calendar as its multi-date set.
     */
    private List c_cur_dylist = new ArrayList();
    ImageView img_goodcalview_share_ewm;
    /**
     * WeChat SDK handle created in onCreate; readweixinimg and readweixin send their requests
     * through it.
     */
    private IWXAPI weixin_api;
    /**
     * Per-day "宜：…\n\n忌：…" text keyed "year-month-day". Entries from earlier loads stay until
     * onDestroy, so days of any month already visited are found on tap.
     */
    HashMap<String, String> cur_hashCal = new HashMap<>();
    /**
     * Per-day stem-branch year, month and day text plus the zodiac animal, keyed the same way as
     * cur_hashCal and filled at the same time.
     */
    HashMap<String, String> cur_hashGZ = new HashMap<>();

    String c_tmp_cur_lat = "", c_tmp_cur_lng = "";
    RelativeLayout ray_goodcalview_share;

    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goodcalview);
        // Above API level 10, main-thread disk and network access is only logged. A leaked SQLite
        // object kills the process through penaltyDeath, so every Cursor opened here has to be
        // closed.
        if (android.os.Build.VERSION.SDK_INT > 10 ) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectDiskReads().detectDiskWrites().detectNetwork()
                    .penaltyLog().build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
                    .build());
        }
        // The launching Intent must carry extras; with none, getExtras returns null and the next
        // line throws.
        Bundle localbundle = getIntent().getExtras();
        c_afferent_lb = localbundle.getInt("c_in_lb");
        c_afferent_title = localbundle.getString("c_in_title");

        //微信分享
        weixin_api = WXAPIFactory.createWXAPI(GoodCalView.this, "YOUR_WEIXIN_APP_ID");

        // The overlay is added last to the root RelativeLayout so it draws above the other
        // children, then hidden until a load asks for it.
        loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
        RelativeLayout layoutSearch = (RelativeLayout)findViewById(R.id.goodcalview_RLayout);
        layoutSearch.addView(loadshowFramelayout,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loadshowFramelayout.setVisibility(View.GONE);

        // The share card views are found here, before any load, because readprecaldata and the
        // day-tap listener write into them.
        onInitShareFrame();

        txt_goodcalview_title = (TextView) findViewById(R.id.txt_goodcalview_title);
        txt_goodcalview_title.setText(c_afferent_title);

        ImageView img_goodcalview_return = (ImageView) findViewById(R.id.img_goodcalview_return);
        img_goodcalview_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each category button follows one pattern: reset all six backgrounds, highlight itself,
        // set the hint and keyword, relabel the invitation button, and reload the current month
        // with the overlay shown.
        btn_goodcalview_a = (Button) findViewById(R.id.btn_goodcalview_a);
        btn_goodcalview_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortselview();
                btn_goodcalview_a.setBackgroundResource(R.drawable.switch_line_effect);
                txt_goodcalview_jrhint.setText(getResources().getString(R.string.sr_dqsha) +
                        getResources().getString(R.string.sr_jrjq) + getResources().getString(R.string.sr_dqshb));
                c_cur_ymtxt = "结婚";
                // Label built from the keyword, e.g. "查看结婚请柬"; a later day tap may replace it with
                // the day's name or a category default.
                btn_goodcalview_qj.setText("查看" + c_cur_ymtxt + "请柬");
                load_Thread(1, 1);
            }
        });
        btn_goodcalview_b = (Button) findViewById(R.id.btn_goodcalview_b);
        btn_goodcalview_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortselview();
                btn_goodcalview_b.setBackgroundResource(R.drawable.switch_line_effect);
                txt_goodcalview_jrhint.setText(getResources().getString(R.string.sr_dqsha) +
                        getResources().getString(R.string.sr_jrdh) + getResources().getString(R.string.sr_dqshb));
                c_cur_ymtxt = "订婚";
                btn_goodcalview_qj.setText("查看" + c_cur_ymtxt + "请柬");
                load_Thread(1, 1);
            }
        });
        btn_goodcalview_c = (Button) findViewById(R.id.btn_goodcalview_c);
        // Hidden from the start, but its handler is wired the same way as the others and sets the
        // keyword "纳婿".
        btn_goodcalview_c.setVisibility(View.GONE);
        btn_goodcalview_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortselview();
                btn_goodcalview_c.setBackgroundResource(R.drawable.switch_line_effect);
                txt_goodcalview_jrhint.setText(getResources().getString(R.string.sr_dqsha) +
                        getResources().getString(R.string.sr_jrnx) + getResources().getString(R.string.sr_dqshb));
                c_cur_ymtxt = "纳婿";
                btn_goodcalview_qj.setText("查看" + c_cur_ymtxt + "请柬");
                load_Thread(1, 1);
            }
        });
        btn_goodcalview_d = (Button) findViewById(R.id.btn_goodcalview_d);
        btn_goodcalview_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortselview();
                btn_goodcalview_d.setBackgroundResource(R.drawable.switch_line_effect);
                txt_goodcalview_jrhint.setText(getResources().getString(R.string.sr_dqsha) +
                        getResources().getString(R.string.sr_jrbxj) + getResources().getString(R.string.sr_dqshb));
                c_cur_ymtxt = "搬新房";
                btn_goodcalview_qj.setText("查看" + c_cur_ymtxt + "请柬");
                load_Thread(1, 1);
            }
        });
        btn_goodcalview_e = (Button) findViewById(R.id.btn_goodcalview_e);
        btn_goodcalview_e.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortselview();
                btn_goodcalview_e.setBackgroundResource(R.drawable.switch_line_effect);
                txt_goodcalview_jrhint.setText(getResources().getString(R.string.sr_dqsha) +
                        getResources().getString(R.string.sr_jrky) + getResources().getString(R.string.sr_dqshb));
                c_cur_ymtxt = "开业";
                btn_goodcalview_qj.setText("查看" + c_cur_ymtxt + "请柬");
                load_Thread(1, 1);
            }
        });
        btn_goodcalview_f = (Button) findViewById(R.id.btn_goodcalview_f);
        btn_goodcalview_f.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortselview();
                btn_goodcalview_f.setBackgroundResource(R.drawable.switch_line_effect);
                txt_goodcalview_jrhint.setText(getResources().getString(R.string.sr_dqsha) +
                        getResources().getString(R.string.sr_jrsl) + getResources().getString(R.string.sr_dqshb));
                c_cur_ymtxt = "上梁";
                btn_goodcalview_qj.setText("查看" + c_cur_ymtxt + "请柬");
                load_Thread(1, 1);
            }
        });

        // Tapping the share bar only shows the overlay; the image itself is built when a target
        // inside it is chosen.
        ray_goodcalview_share = (RelativeLayout) findViewById(R.id.ray_goodcalview_share);
        ray_goodcalview_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flay_goodcalview_share.setVisibility(View.VISIBLE);
            }
        });

        // Set here as well so the default "结婚" category shows its hint before any button is
        // pressed.
        txt_goodcalview_jrhint = (TextView) findViewById(R.id.txt_goodcalview_jrhint);
        txt_goodcalview_jrhint.setText(getResources().getString(R.string.sr_dqsha) +
                getResources().getString(R.string.sr_jrjq) + getResources().getString(R.string.sr_dqshb));
        txt_goodcalview_curday = (TextView) findViewById(R.id.txt_goodcalview_curday);
        txt_goodcalview_curdate = (TextView) findViewById(R.id.txt_goodcalview_curdate);
        txt_goodcalview_curlunr = (TextView) findViewById(R.id.txt_goodcalview_curlunr);
        txt_goodcalview_curgzymr = (TextView) findViewById(R.id.txt_goodcalview_curgzymr);
        txt_goodcalview_cursuit = (TextView) findViewById(R.id.txt_goodcalview_cursuit);
        btn_goodcalview_qj = (Button) findViewById(R.id.btn_goodcalview_qj);
        btn_goodcalview_qj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tag chosen for ListmainSou: the day's name with "节" removed, e.g. "中秋节" gives
                // "中秋". It becomes "节气" when the name is a solar term. With no name it falls back
                // to the category: "搬新房" or "上梁" give "乔迁", "开业" stays "开业", anything else gives
                // "婚礼".
                String tmp_tag = "";
                tmp_tag = c_tmp_jr_key.replace("节","");
                if(c_tmp_jq_key.length()>0){
                    tmp_tag = c_tmp_jq_key;
                }
                if(tmp_tag.length()==0) {
                    if(c_cur_ymtxt.equalsIgnoreCase("搬新房") || c_cur_ymtxt.equalsIgnoreCase("上梁")){
                        tmp_tag = "乔迁";
                    }else{
                        if(c_cur_ymtxt.equalsIgnoreCase("开业")){
                            tmp_tag = "开业";
                        }else {
                            tmp_tag = "婚礼";
                        }
                    }
                }
                Intent intent = new Intent();
                intent.setClass(GoodCalView.this, ListmainSou.class);
                Bundle bundle = new Bundle();
                bundle.putString("c_in_tag", tmp_tag);
                // The unaltered day name goes as the shown tag, while the derived tag is what
                // ListmainSou receives as "c_in_tag".
                bundle.putString("c_in_showtag", c_tmp_jr_key);
                bundle.putString("c_in_soukey", "");
                bundle.putString("c_in_type", "");
                bundle.putString("c_in_sort", "");
                bundle.putString("c_in_sortxl", "");
                bundle.putString("c_in_cynum", "");
                bundle.putString("c_in_title", "");
                bundle.putString("c_in_lana", "");
                // All other extras are sent empty; only the two tags and c_in_fs carry values.
                bundle.putInt("c_in_fs", 1);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        edt_goodcalview_data = (EditText) findViewById(R.id.edt_goodcalview_data);
        edt_goodcalview_data.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The picker writes its result into the field, which fires the TextWatcher below
                // and so triggers the reload.
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
                        GoodCalView.this,"",1,0);
                dateTimePicKDialog.dateTimePicKDialog(edt_goodcalview_data);
            }
        });
        edt_goodcalview_data.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only text with a '-' after its first character is handled. For example "2024-3"
                // becomes a spaced year and month label, sets c_cur_ymdate to "2024-3", and
                // reloads without the overlay. Any third '-' part is ignored. setText re-enters
                // this method, which then does nothing as long as the year, month and space
                // strings hold no '-'.
                String s1 = s.toString();
                if (s1.indexOf("-") > 0) {
                    String[] string = s1.split("-");
                    edt_goodcalview_data.setText(string[0]  + getResources().getString(R.string.sr_enspace) +
                            getResources().getString(R.string.sr_year)  + getResources().getString(R.string.sr_enspace) +
                            string[1]  + getResources().getString(R.string.sr_enspace) + getResources().getString(R.string.sr_month));
                    c_cur_ymdate = string[0]  + "-" + string[1];
                    load_Thread(1, 0);
                }
            }
        });

        // Today's month seeds the first load. The label written below has no '-' separator, so the
        // watcher does not start a second load from it.
        c_cur_ymdate = cCurDate[0] + "-" + cCurDate[1];
        // With any other c_in_lb value nothing is loaded until the user picks a date or presses a
        // category, and the calendar listeners are not wired until that first load.
        if (c_afferent_lb == 1) {
            edt_goodcalview_data.setText(cCurDate[0] + getResources().getString(R.string.sr_year) + cCurDate[1] +
                    getResources().getString(R.string.sr_month));
            load_Thread(1, 1);
        }
    }

    /**
     * Puts all six category buttons back on the unselected background; each caller then highlights
     * the one that was pressed.
     */
    private void sortselview() {
        btn_goodcalview_a.setBackgroundResource(R.drawable.switch_line);
        btn_goodcalview_b.setBackgroundResource(R.drawable.switch_line);
        btn_goodcalview_c.setBackgroundResource(R.drawable.switch_line);
        btn_goodcalview_d.setBackgroundResource(R.drawable.switch_line);
        btn_goodcalview_e.setBackgroundResource(R.drawable.switch_line);
        btn_goodcalview_f.setBackgroundResource(R.drawable.switch_line);
    }

    private void dymcalinit(String tmp_ym, String tmp_txt) {
        // Runs on the main thread from load_handler. Each load finds the same CalendarView again,
        // so page-change listeners registered by earlier loads are cleared before new ones are
        // set.
        if(cal_goodcalview_view != null) {
            cal_goodcalview_view.clearOnPageChangeListeners();
            cal_goodcalview_view = null;
        }

        cal_goodcalview_view = (CalendarView)findViewById(R.id.cal_goodcalview_view);
        // A page change writes the new month into the date field, e.g. {2024, 4} gives
        // c_cur_ymdate "2024-4", then reloads without the overlay. The field's watcher skips the
        // spaced label because it contains no '-'.
        cal_goodcalview_view.setOnPagerChangeListener(new OnPagerChangeListener() {
            @Override
            public void onPagerChanged(int[] date) {
                edt_goodcalview_data.setText(date[0] + getResources().getString(R.string.sr_enspace) +
                        getResources().getString(R.string.sr_year) + getResources().getString(R.string.sr_enspace) +
                        date[1] + getResources().getString(R.string.sr_enspace) + getResources().getString(R.string.sr_month));
                c_cur_ymdate = date[0] + "-" + date[1];
                load_Thread(1, 0);
            }
        });
        cal_goodcalview_view.setOnSingleChooseListener(new OnSingleChooseListener() {
            @Override
            public void onSingleChoose(View view, DateBean date) {
                // The key is built from the calendar's ints, so it matches cur_hashCal and
                // cur_hashGZ only when the almanac JSON writes month and day without leading
                // zeros.
                String tmp_cur_cyear = date.getSolar()[0] + "-" + date.getSolar()[1] + "-" + date.getSolar()[2];
                // Name precedence is lunar holiday, then solar holiday, then solar term. Only the
                // term case sets c_tmp_jq_key, which the invitation button uses to switch its tag
                // to "节气".
                String tmp_jrname = "";
                c_tmp_jq_key = "";
                if(date.getLunarHoliday().length()>0){
                    tmp_jrname = date.getLunarHoliday();
                }else if(date.getSolarHoliday().length()>0){
                    tmp_jrname = date.getSolarHoliday();
                }else if(date.getTerm().length()>0){
                    tmp_jrname = date.getTerm();
                    c_tmp_jq_key = "节气";
                }
                c_tmp_jr_key = tmp_jrname;
                // dateToWeek takes the same "year-month-day" text; its result is shown after the
                // date on screen and on the share card.
                String tmp_dTOw = ((pubapplication)getApplication()).dateToWeek(tmp_cur_cyear);
                txt_goodcalview_curday.setText(date.getSolar()[2] + "");
                txt_goodcalview_curdate.setText(date.getSolar()[0] + getResources().getString(R.string.sr_enspace) +
                        getResources().getString(R.string.sr_year) + getResources().getString(R.string.sr_enspace) +
                        date.getSolar()[1] + getResources().getString(R.string.sr_enspace) +
                        getResources().getString(R.string.sr_month) + " " + tmp_dTOw);
                txt_goodcalview_curlunr.setText(date.getLunar()[0] + date.getLunar()[1] + " " + tmp_jrname);
                // A day outside every loaded month has no entry and shows empty text instead of
                // failing on the replace calls below.
                String tmp_c_hint = (String) cur_hashCal.get(tmp_cur_cyear);
                // 该日无黄历数据时按空内容显示
                if (tmp_c_hint == null) {
                    tmp_c_hint = "";
                }
                // The on-screen text stays plain with "\n\n". The share card gets a copy with
                // colored "宜"/"忌" labels and HTML line breaks, rendered through Html.fromHtml.
                txt_goodcalview_cursuit.setText(tmp_c_hint);
                tmp_c_hint = tmp_c_hint.replace("宜：", "<font color='#ff7300'>宜</font>：");
                tmp_c_hint = tmp_c_hint.replace("忌：", "<font color='#1c86f0'>忌</font>：");
                tmp_c_hint = tmp_c_hint.replace("\n\n", "<br><br>");
                txt_goodcalview_share_hint.setText(Html.fromHtml(tmp_c_hint));
                // A day with no cached entry gives null here, and a TextView shows null as empty
                // text.
                String tmp_c_gz = (String) cur_hashGZ.get(tmp_cur_cyear);
                txt_goodcalview_curgzymr.setText(tmp_c_gz);
                txt_goodcalview_share_gz.setText(tmp_c_gz);
                txt_goodcalview_share_ym.setText(date.getSolar()[0] + getResources().getString(R.string.sr_enspace) +
                        getResources().getString(R.string.sr_year) + getResources().getString(R.string.sr_enspace) +
                        date.getSolar()[1] + getResources().getString(R.string.sr_enspace) +
                        getResources().getString(R.string.sr_month));
                txt_goodcalview_share_day.setText(date.getSolar()[2] + "");
                txt_goodcalview_share_date.setText(date.getLunar()[0] + date.getLunar()[1] + "　" + tmp_dTOw);

                // A named day labels the share card and the invitation button ("查看…的请柬").
                // Otherwise the label is hidden, and the button shows the category default, with
                // the same mapping as the invitation click handler.
                if(c_tmp_jr_key.length()>0){
                    txt_goodcalview_share_jjr.setText(c_tmp_jr_key);
                    txt_goodcalview_share_jjr.setVisibility(View.VISIBLE);
                    btn_goodcalview_qj.setText("查看"+c_tmp_jr_key+"的请柬");
                }else {
                    txt_goodcalview_share_jjr.setVisibility(View.INVISIBLE);
                    String tmp_cur_ymtxt = "婚礼";
                    if(c_cur_ymtxt.equalsIgnoreCase("搬新房") || c_cur_ymtxt.equalsIgnoreCase("上梁")){
                        tmp_cur_ymtxt = "乔迁";
                    }else{
                        if(c_cur_ymtxt.equalsIgnoreCase("开业")){
                            tmp_cur_ymtxt = "开业";
                        }
                    }
                    btn_goodcalview_qj.setText("查看"+tmp_cur_ymtxt+"请柬");
                }
            }
        });
        // Data is read only after the listeners are in place, since readcaldata also calls init on
        // the calendar.
        readcaldata(tmp_ym, tmp_txt);
    }

    private void readcaldata(String tmp_ym, String tmp_txt) {
        // The list must be refilled before init, because setMultiDate receives it in the same
        // chain. For example "2024-3" becomes the init date "2024.3", and the calendar opens on
        // that month with the matched days marked.
        c_cur_dylist.clear();
        readprecaldata(tmp_ym, tmp_txt);
        cal_goodcalview_view.setInitDate(tmp_ym.replace("-", "."))
                .setMultiDate(c_cur_dylist)
                .init();
    }

    private void readprecaldata(String tmp_ym, String tmp_txt) {
        // Reads the single percal row for the month and parses its "almanac" array. For each day
        // it marks keyword matches and caches text in both maps; for today it also fills the
        // detail and share views. Database or JSON failures end the method quietly, leaving
        // whatever was stored before the failure.
        String c_dj_key = tmp_ym;
        String c_json_str = "";
        Cursor c_dj_result = null;
        try {
            // Pads a one-digit month to the stored form: "2024-3" becomes "2024-03", while
            // "2024-12" already has seven characters and is kept as is.
            if(c_dj_key.length()<7){
                c_dj_key = c_dj_key.replace("-", "-0");
            }
            String[] sArgs = {c_dj_key};
            String sql = "SELECT cYM,cJHText FROM percal where cYM = ?";
            c_dj_result = ((pubapplication) getApplication()).pub_database.rawQuery(sql, sArgs);
            // Only the first row is used. The Cursor is closed right after, which keeps it clear
            // of the leaked-SQLite check set up in onCreate.
            if(c_dj_result != null) {
                //将指针移至开头
                if(c_dj_result.moveToFirst()) {
                    c_json_str = c_dj_result.getString(c_dj_result.getColumnIndex("cJHText"));
                }
                try {
                    c_dj_result.close();
                } catch (Exception e) {
                }
            }
        } catch (Exception localException) {
            c_json_str = "";
        }

        // With no row or a failed query the text stays empty, parsing is skipped, and the calendar
        // is initialised with an empty mark list.
        if(c_json_str.length()> 0){
            try {
                JSONObject c_json_sub = new JSONObject(c_json_str);
                String c_json_jh_str = c_json_sub.optString("almanac", "");
                // A missing "almanac" key gives "", which the JSONArray constructor rejects; the
                // catch below then ends the loop with nothing cached for that month.
                JSONArray c_json_jh = new JSONArray(c_json_jh_str);
                JSONObject c_itemData;
                for (int i = 0; i < c_json_jh.length(); i++) {
                    c_itemData = c_json_jh.getJSONObject(i);
                    String cyear = c_itemData.optString("year","");  //年
                    String cmonth = c_itemData.optString("month","");  //月
                    String cday = c_itemData.optString("day","");  //日
                    String csuit = c_itemData.optString("suit","");  //宜
                    String cavoid = c_itemData.optString("avoid","");  //忌
                    String cterm = c_itemData.optString("term","");  //24节气
                    String canimal = c_itemData.optString("animal","");  //属相
                    String cgzyear = c_itemData.optString("gzYear","");  //干支年
                    String cgzmonth = c_itemData.optString("gzMonth","");  //干支月
                    String cgzday = c_itemData.optString("gzDate","");  //干支日
                    String clunarmonth = c_itemData.optString("lMonth","");  //农历月
                    String clunarday = c_itemData.optString("lDate","");  //农历日

                    // Empty lists become "无", so "无" is what gets matched against the keyword and
                    // shown for such days.
                    if(csuit.length()==0){
                        csuit = "无";
                    }
                    if(cavoid.length()==0){
                        cavoid = "无";
                    }
                    // The "@" prefix pushes any match to index 1 or later, so "> 0" means
                    // "contained anywhere" and -1 means absent. For example, suit "结婚 出行" with
                    // keyword "结婚" gives 1 and the day is marked. An empty keyword gives 0, so it
                    // marks nothing.
                    String tmp_cur_txt = "@"+ csuit;
                    if(tmp_cur_txt.indexOf(tmp_txt)>0){
                        c_cur_dylist.add(cyear+ "." + cmonth + "." + cday);
                    }
                    // Today's row is found by text comparison, so it matches only when the JSON
                    // writes month and day as plain ints print, e.g. "3" not "03".
                    if((cCurDate[0] + "-" + cCurDate[1] + "-" + cCurDate[2]).equalsIgnoreCase(cyear + "-" + cmonth + "-" + cday)){
                        //设置当前
                        String tmp_cur_cyear = cCurDate[0] + "-" + cCurDate[1] + "-" + cCurDate[2];
                        String tmp_dTOw = ((pubapplication)getApplication()).dateToWeek(tmp_cur_cyear);
                        txt_goodcalview_curday.setText(cCurDate[2] + "");
                        txt_goodcalview_curdate.setText(cCurDate[0] + getResources().getString(R.string.sr_enspace) +
                                getResources().getString(R.string.sr_year) + getResources().getString(R.string.sr_enspace) +
                                cCurDate[1] + getResources().getString(R.string.sr_enspace) +
                                getResources().getString(R.string.sr_month) + " " + tmp_dTOw);
                        // The lunar date is shown as month + "月" + day, followed by the solar term
                        // when the day has one.
                        txt_goodcalview_curlunr.setText(clunarmonth + "月" + clunarday + " " + cterm);
                        // The on-screen stem-branch line puts spaces before each unit word and has
                        // no animal. The share card line below puts spaces after the units and
                        // appends " 属" plus the animal.
                        txt_goodcalview_curgzymr.setText(cgzyear + getResources().getString(R.string.sr_enspace) +
                                getResources().getString(R.string.sr_year) + cgzmonth + getResources().getString(R.string.sr_enspace) +
                                getResources().getString(R.string.sr_month) + cgzday + getResources().getString(R.string.sr_enspace) +
                                getResources().getString(R.string.sr_day));
                        txt_goodcalview_cursuit.setText("宜："+csuit+"\n\n"+"忌："+cavoid);

                        txt_goodcalview_share_ym.setText(cCurDate[0] + getResources().getString(R.string.sr_enspace) +
                                getResources().getString(R.string.sr_year) + getResources().getString(R.string.sr_enspace) +
                                cCurDate[1] + getResources().getString(R.string.sr_enspace) +
                                getResources().getString(R.string.sr_month));
                        txt_goodcalview_share_day.setText(cCurDate[2] + "");
                        txt_goodcalview_share_date.setText(clunarmonth + "月" + clunarday + "　" + tmp_dTOw);
                        txt_goodcalview_share_gz.setText(cgzyear + getResources().getString(R.string.sr_year) +
                                getResources().getString(R.string.sr_enspace) +
                                cgzmonth + getResources().getString(R.string.sr_month) +
                                getResources().getString(R.string.sr_enspace) + cgzday + getResources().getString(R.string.sr_day)+ " 属"+ canimal);
                        String tmp_c_hint = "<font color='#ff7300'>宜</font>："+csuit+"<br><br><font color='#1c86f0'>忌</font>："+cavoid;
                        txt_goodcalview_share_hint.setText(Html.fromHtml(tmp_c_hint));

                        // A solar term replaces the day name. Without one, c_tmp_jr_key keeps
                        // whatever an earlier tap left in it. c_tmp_jq_key is cleared, so the
                        // invitation tag comes from the name.
                        if(cterm.length()>0){
                            c_tmp_jr_key = cterm;
                        }
                        c_tmp_jq_key = "";
                        if(c_tmp_jr_key.length()>0){
                            txt_goodcalview_share_jjr.setText(c_tmp_jr_key);
                            txt_goodcalview_share_jjr.setVisibility(View.VISIBLE);
                            btn_goodcalview_qj.setText("查看"+c_tmp_jr_key+"的请柬");
                        }else {
                            txt_goodcalview_share_jjr.setVisibility(View.INVISIBLE);
                            String tmp_cur_ymtxt = "婚礼";
                            if(c_cur_ymtxt.equalsIgnoreCase("搬新房") || c_cur_ymtxt.equalsIgnoreCase("上梁")){
                                tmp_cur_ymtxt = "乔迁";
                            }else{
                                if(c_cur_ymtxt.equalsIgnoreCase("开业")){
                                    tmp_cur_ymtxt = "开业";
                                }
                            }
                            btn_goodcalview_qj.setText("查看"+tmp_cur_ymtxt+"请柬");
                        }
                    }
                    // Every day is cached, matched or not, in the "宜：…\n\n忌：…" form that the
                    // day-tap listener's replace calls expect.
                    cur_hashCal.put(cyear+"-"+cmonth+"-"+cday, "宜："+csuit+"\n\n"+"忌："+cavoid);
                    cur_hashGZ.put(cyear+"-"+cmonth+"-"+cday, cgzyear + getResources().getString(R.string.sr_year) +
                            getResources().getString(R.string.sr_enspace) +
                            cgzmonth + getResources().getString(R.string.sr_month) +
                            getResources().getString(R.string.sr_enspace) + cgzday + getResources().getString(R.string.sr_day)+ " 属"+ canimal);
                }
            } catch (Exception e) {
            }
        }
    }

    private void readprecalall(String tmp_ym, String tmp_txt) {
        // Same per-day handling as readprecaldata, but over up to 24 percal rows whose iYear is at
        // least the first four characters of tmp_ym. It fills c_cur_dylist and both maps and
        // writes today's views, but never initialises the calendar. A tmp_ym shorter than four
        // characters throws and is swallowed below.
        c_cur_dylist.clear();
        String c_json_str = "";
        Cursor c_dj_result = null;
        try {
            String sql = "SELECT cYM,cJHText FROM percal where iYear >= "+ tmp_ym.substring(0, 4) +" limit 24";
            c_dj_result = ((pubapplication) getApplication()).pub_database.rawQuery(sql, null);
            if(c_dj_result != null) {
                //将指针移至开头
                if(c_dj_result.moveToFirst()) {
                    do{
                        c_json_str = c_dj_result.getString(c_dj_result.getColumnIndex("cJHText"));
                        // A row whose JSON fails to parse is skipped, and the loop goes on with
                        // the next row.
                        try {
                            JSONObject c_json_sub = new JSONObject(c_json_str);
                            String c_json_jh_str = c_json_sub.optString("almanac", "");
                            JSONArray c_json_jh = new JSONArray(c_json_jh_str);
                            JSONObject c_itemData;
                            for (int i = 0; i < c_json_jh.length(); i++) {
                                c_itemData = c_json_jh.getJSONObject(i);
                                String cyear = c_itemData.optString("year","");  //年
                                String cmonth = c_itemData.optString("month","");  //月
                                String cday = c_itemData.optString("day","");  //日
                                String csuit = c_itemData.optString("suit","");  //宜
                                String cavoid = c_itemData.optString("avoid","");  //忌
                                String cterm = c_itemData.optString("term","");  //24节气
                                String canimal = c_itemData.optString("animal","");  //属相
                                String cgzyear = c_itemData.optString("gzYear","");  //干支年
                                String cgzmonth = c_itemData.optString("gzMonth","");  //干支月
                                String cgzday = c_itemData.optString("gzDate","");  //干支日
                                String clunarmonth = c_itemData.optString("lMonth","");  //农历月
                                String clunarday = c_itemData.optString("lDate","");  //农历日

                                if(csuit.length()==0){
                                    csuit = "无";
                                }
                                if(cavoid.length()==0){
                                    cavoid = "无";
                                }
                                String tmp_cur_txt = "@"+ csuit;
                                if(tmp_cur_txt.indexOf(tmp_txt)>0){
                                    c_cur_dylist.add(cyear+ "." + cmonth + "." + cday);
                                }
                                if((cCurDate[0] + "-" + cCurDate[1] + "-" + cCurDate[2]).equalsIgnoreCase(cyear + "-" + cmonth + "-" + cday)){
                                    //设置当前
                                    String tmp_cur_cyear = cCurDate[0] + "-" + cCurDate[1] + "-" + cCurDate[2];
                                    String tmp_dTOw = ((pubapplication)getApplication()).dateToWeek(tmp_cur_cyear);
                                    txt_goodcalview_curday.setText(cCurDate[2] + "");
                                    txt_goodcalview_curdate.setText(cCurDate[0] + getResources().getString(R.string.sr_enspace) +
                                            getResources().getString(R.string.sr_year) + getResources().getString(R.string.sr_enspace) +
                                            cCurDate[1] + getResources().getString(R.string.sr_enspace) +
                                            getResources().getString(R.string.sr_month) + " " + tmp_dTOw);
                                    txt_goodcalview_curlunr.setText(clunarmonth + "月" + clunarday + " " + cterm);
                                    txt_goodcalview_curgzymr.setText(cgzyear + getResources().getString(R.string.sr_enspace) +
                                            getResources().getString(R.string.sr_year) + cgzmonth + getResources().getString(R.string.sr_enspace) +
                                            getResources().getString(R.string.sr_month) + cgzday + getResources().getString(R.string.sr_enspace) +
                                            getResources().getString(R.string.sr_day));
                                    txt_goodcalview_cursuit.setText("宜："+csuit+"\n\n"+"忌："+cavoid);

                                    txt_goodcalview_share_ym.setText(cCurDate[0] + getResources().getString(R.string.sr_enspace) +
                                            getResources().getString(R.string.sr_year) + getResources().getString(R.string.sr_enspace) +
                                            cCurDate[1] + getResources().getString(R.string.sr_enspace) +
                                            getResources().getString(R.string.sr_month));
                                    txt_goodcalview_share_day.setText(cCurDate[2] + "");
                                    txt_goodcalview_share_date.setText(clunarmonth + "月" + clunarday + "　" + tmp_dTOw);
                                    txt_goodcalview_share_gz.setText(cgzyear + getResources().getString(R.string.sr_year) +
                                            getResources().getString(R.string.sr_enspace) +
                                            cgzmonth + getResources().getString(R.string.sr_month) +
                                            getResources().getString(R.string.sr_enspace) + cgzday + getResources().getString(R.string.sr_day)+ " 属"+ canimal);
                                    String tmp_c_hint = "<font color='#ff7300'>宜</font>："+csuit+"<br><br><font color='#1c86f0'>忌</font>："+cavoid;
                                    txt_goodcalview_share_hint.setText(Html.fromHtml(tmp_c_hint));

                                    if(cterm.length()>0){
                                        c_tmp_jr_key = cterm;
                                    }
                                    c_tmp_jq_key = "";
                                    if(c_tmp_jr_key.length()>0){
                                        txt_goodcalview_share_jjr.setText(c_tmp_jr_key);
                                        txt_goodcalview_share_jjr.setVisibility(View.VISIBLE);
                                        btn_goodcalview_qj.setText("查看"+c_tmp_jr_key+"的请柬");
                                    }else {
                                        txt_goodcalview_share_jjr.setVisibility(View.INVISIBLE);
                                        String tmp_cur_ymtxt = "婚礼";
                                        if(c_cur_ymtxt.equalsIgnoreCase("搬新房") || c_cur_ymtxt.equalsIgnoreCase("上梁")){
                                            tmp_cur_ymtxt = "乔迁";
                                        }else{
                                            if(c_cur_ymtxt.equalsIgnoreCase("开业")){
                                                tmp_cur_ymtxt = "开业";
                                            }
                                        }
                                        btn_goodcalview_qj.setText("查看"+tmp_cur_ymtxt+"请柬");
                                    }
                                }
                                cur_hashCal.put(cyear+"-"+cmonth+"-"+cday, "宜："+csuit+"\n\n"+"忌："+cavoid);
                                cur_hashGZ.put(cyear+"-"+cmonth+"-"+cday, cgzyear + getResources().getString(R.string.sr_year) +
                                        getResources().getString(R.string.sr_enspace) +
                                        cgzmonth + getResources().getString(R.string.sr_month) +
                                        getResources().getString(R.string.sr_enspace) + cgzday + getResources().getString(R.string.sr_day)+ " 属"+ canimal);
                            }
                        } catch (Exception e) {
                        }
                    }while (c_dj_result.moveToNext());
                }
                // The Cursor is closed after the loop; an exception before this point skips the
                // close and is swallowed by the outer catch.
                c_dj_result.close();
            }
        } catch (Exception localException) {
        }
    }

    private void load_Thread(final int tmp_lb, int tmp_load) {
        // Nothing is reloaded unless isNetworkAvailable reports true; otherwise only a toast is
        // shown. tmp_load 1 shows the overlay first, while 0 reloads quietly. tmp_lb becomes
        // Message.what, and load_handler acts only on 1.
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            if (tmp_load == 1) {
                closeloadshowpar(true);
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The worker thread prepares its own Looper, but the message goes to
                    // load_handler, whose Looper is the main thread's. Quitting before loop makes
                    // loop return at once, so the thread ends right after sending.
                    Looper.prepare();
                    Message message=new Message();
                    message.what = tmp_lb;
                    Bundle bundle=new Bundle();
                    load_handler.sendMessage(message);
                    Looper.myLooper().quit();
                    Looper.loop();
                }
            }).start();
        } else {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    /**
     * Built with the default constructor while the activity is created on the main thread, so
     * handleMessage runs there and may touch views. Message 1 rebuilds the calendar for the
     * current month and keyword, then starts hiding the overlay.
     */
    private Handler load_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                dymcalinit(c_cur_ymdate, c_cur_ymtxt);
                closeloadshowpar(false);
            }
        }
    };
    private void closeloadshowpar(boolean b_flag) {
        // true shows the overlay at once. false hides it 1000 ms later through a Handler on the
        // calling thread, so after a load the overlay stays up for one more second over the
        // finished calendar.
        if(b_flag) {
            loadshowFramelayout.setVisibility(View.VISIBLE);
        }else{
            // 延迟1秒后,执行任务
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    private void onInitShareFrame(){
        // Finds the share card views, loads the code image, and wires the targets. Close, WeChat
        // chat and WeChat timeline come first, then QQ, Sina and save. WeChat and save go through
        // the file written by savelaypic; QQ and Sina share a bitmap of the card directly.
        flay_goodcalview_share = (FrameLayout) findViewById(R.id.flay_goodcalview_share);
        flay_goodcalview_share.setVisibility(View.GONE);
        txt_goodcalview_share_ym = (TextView) findViewById(R.id.txt_goodcalview_share_ym);
        txt_goodcalview_share_day = (TextView) findViewById(R.id.txt_goodcalview_share_day);
        txt_goodcalview_share_jjr = (TextView) findViewById(R.id.txt_goodcalview_share_jjr);
        txt_goodcalview_share_date = (TextView) findViewById(R.id.txt_goodcalview_share_date);
        txt_goodcalview_share_gz = (TextView) findViewById(R.id.txt_goodcalview_share_gz);
        txt_goodcalview_share_hint = (TextView) findViewById(R.id.txt_goodcalview_share_hint);
        img_goodcalview_share_ewm = (ImageView) findViewById(R.id.img_goodcalview_share_ewm);
        lay_goodcalview_share_conent = (LinearLayout) findViewById(R.id.lay_goodcalview_share_conent);
        //带参数二维码
        String imgurl = "https://imgs.app.example/pubimg/2019/xcx_dzqj_jr.png";
        // Glide loads the image asynchronously, so a share taken before it arrives renders the
        // card without it.
        Glide.with(GoodCalView.this).load(imgurl).into(img_goodcalview_share_ewm);

        //分享选择
        LinearLayout lay_no_goodcalview_share = (LinearLayout) findViewById(R.id.lay_no_goodcalview_share);
        lay_no_goodcalview_share.setOnClickListener(new LinearLayout.OnClickListener() {
            @Override
            public void onClick(View v) {
                flay_goodcalview_share.setVisibility(View.GONE);
            }
        });
        LinearLayout lay_goodcalview_share_wxhy = (LinearLayout) findViewById(R.id.lay_goodcalview_share_wxhy);
        lay_goodcalview_share_wxhy.setOnClickListener(new LinearLayout.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The previous file is deleted first, so at most one share image is left behind.
                // savelaypic then writes a new timestamped file and updates c_tmp_save_pathname
                // before it is passed on.
                File tmp_file_wx = new File(c_tmp_save_pathname);
                if (tmp_file_wx.exists()) {
                    tmp_file_wx.delete();
                }
                if(savelaypic(0)){
                    // Scene 0 sends the image to a WeChat chat; a failed render or write shows the
                    // failure dialog instead.
                    readweixinimg(0, c_tmp_save_pathname);
                }else{
                    ((pubapplication) getApplication()).showpubDialog(GoodCalView.this, getResources()
                            .getString(R.string.hint_title), "分享失败(图片生成失败)。");
                }
            }
        });
        LinearLayout lay_goodcalview_share_wxpyq = (LinearLayout) findViewById(R.id.lay_goodcalview_share_wxpyq);
        lay_goodcalview_share_wxpyq.setOnClickListener(new LinearLayout.OnClickListener() {
            @Override
            public void onClick(View v) {
                File tmp_file_wx = new File(c_tmp_save_pathname);
                if (tmp_file_wx.exists()) {
                    tmp_file_wx.delete();
                }
                if(savelaypic(0)){
                    // Same steps as the chat target, with scene 1 selecting the WeChat timeline.
                    readweixinimg(1, c_tmp_save_pathname);
                }else{
                    ((pubapplication) getApplication()).showpubDialog(GoodCalView.this, getResources()
                            .getString(R.string.hint_title), "分享失败(图片生成失败)。");
                }
            }
        });
        LinearLayout lay_goodcalview_share_qq = (LinearLayout) findViewById(R.id.lay_goodcalview_share_qq);
        lay_goodcalview_share_qq.setOnClickListener(new LinearLayout.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap tmp_laybtp = ((pubapplication) getApplication()).getBitmapFromView(
                        lay_goodcalview_share_conent);
                // A null bitmap leaves the tap with no effect and no message.
                if (tmp_laybtp != null) {
                    UMImage tmp_image = new UMImage(GoodCalView.this, tmp_laybtp);
                    ShareAction shareAction = new ShareAction(GoodCalView.this).setPlatform(SHARE_MEDIA.QQ).withMedia(tmp_image)
                            .setCallback(umShareListener);
                    shareAction.share();
                }
            }
        });
        LinearLayout lay_goodcalview_share_sina = (LinearLayout) findViewById(R.id.lay_goodcalview_share_sina);
        lay_goodcalview_share_sina.setOnClickListener(new LinearLayout.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap tmp_laybtp = ((pubapplication) getApplication()).getBitmapFromView(
                        lay_goodcalview_share_conent);
                if (tmp_laybtp != null) {
                    UMImage tmp_image = new UMImage(GoodCalView.this, tmp_laybtp);
                    ShareAction shareAction = new ShareAction(GoodCalView.this).setPlatform(SHARE_MEDIA.SINA).withMedia(tmp_image)
                            .setCallback(umShareListener);
                    shareAction.share();
                }
            }
        });
        LinearLayout lay_goodcalview_share_save = (LinearLayout) findViewById(R.id.lay_goodcalview_share_save);
        lay_goodcalview_share_save.setOnClickListener(new LinearLayout.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save passes 1, so savelaypic also copies the file into the public gallery, and
                // the dialog reports that combined result.
                File tmp_file_wx = new File(c_tmp_save_pathname);
                if (tmp_file_wx.exists()) {
                    tmp_file_wx.delete();
                }
                if(savelaypic(1)){
                    ((pubapplication) getApplication()).showpubDialog(GoodCalView.this, getResources()
                            .getString(R.string.hint_title), "保存成功，图片已保存到手机相册中。");
                }else{
                    ((pubapplication) getApplication()).showpubDialog(GoodCalView.this, getResources()
                            .getString(R.string.hint_title), "保存失败。");
                }
            }
        });
    }

    /**
     * Shared by all Umeng actions here: success and cancel give short toasts, and an error toast
     * suggests the target app is not installed.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.app_share) +
                    getResources().getString(R.string.nav_success));
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.app_share) +
                    getResources().getString(R.string.nav_fail) + "！您手机上可能没有安装，无法分享。");
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.app_share));
        }
    };
    //图片保存和转发
    private boolean savelaypic(int i_fs){
        // Renders the share card to a bitmap and writes it through Bitmaptofile as
        // "lcjr_<milliseconds>.jpg" under PIC_TEMP_MYPATH. With i_fs 1 it also copies the file to
        // the public pictures. A null bitmap returns false without writing or changing
        // c_tmp_save_pathname.
        Bitmap tmp_m_btp = ((pubapplication) getApplication()).getBitmapFromView(
                lay_goodcalview_share_conent);
        // The result reflects the write to the temp file and, when i_fs is 1, the copy to the
        // public gallery.
        boolean b_save_flag = false;
        if (tmp_m_btp != null) {
            String tmp_create_pathname = "lcjr_"+ System.currentTimeMillis()+".jpg";
            // The path is stored before the write, so the share handlers and onDestroy can find
            // and delete the file even when later steps fail.
            c_tmp_save_pathname = ((pubapplication) getApplication()).PIC_TEMP_MYPATH + tmp_create_pathname;
            b_save_flag = ((pubapplication) getApplication()).Bitmaptofile(
                    tmp_m_btp, c_tmp_save_pathname, 100);
            if (b_save_flag && i_fs == 1) {
                // On API 29 and up the copy goes through copyFileToPubStore, and success means a
                // non-null Uri. Lower levels copy into DCIM's "Camera" folder, or into DCIM itself
                // when that folder is missing. Both paths broadcast a media scan for the new item.
                if (android.os.Build.VERSION.SDK_INT >= 29) {
                    Uri tmp_uri = ((pubapplication) getApplication()).copyFileToPubStore(GoodCalView.this,
                            c_tmp_save_pathname, tmp_create_pathname, Environment.DIRECTORY_PICTURES);
                    b_save_flag = tmp_uri != null;
                    if (tmp_uri != null) {
                        String tmp_str_note = getResources().getString(R.string.nav_img) +
                                getResources().getString(R.string.nav_save) +
                                getResources().getString(R.string.nav_success) +
                                getResources().getString(R.string.zppt_savephoto);
                        //更新相册
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        scanIntent.setData(tmp_uri);  //扫描的Uri
                        this.sendBroadcast(scanIntent);
                    }
                } else {
                    String tmp_savepath = ((pubapplication) getApplication()).PUB_DCIM_PATH +
                            "Camera" + File.separator;
                    if (!(new File(tmp_savepath)).exists()) {
                        tmp_savepath = ((pubapplication) getApplication()).PUB_DCIM_PATH;
                    }
                    b_save_flag = ((pubapplication) getApplication()).copyFile(c_tmp_save_pathname,
                            tmp_savepath + tmp_create_pathname);
                    if (b_save_flag) {
                        Uri tmp_uri = Uri.fromFile(new File(tmp_savepath + tmp_create_pathname));
                        String tmp_str_note = getResources().getString(R.string.nav_img) +
                                getResources().getString(R.string.nav_save) +
                                getResources().getString(R.string.nav_success) +
                                getResources().getString(R.string.zppt_savephoto);
                        //更新相册
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        scanIntent.setData(Uri.fromFile(new File(tmp_savepath + tmp_create_pathname)));  //扫描的Uri
                        this.sendBroadcast(scanIntent);
                    }
                }
            }
            // The bitmap is recycled once written, since nothing else here keeps a reference to
            // it.
            if (tmp_m_btp != null) {
                if (!tmp_m_btp.isRecycled()) {
                    tmp_m_btp.recycle();
                    System.gc();
                }
            }
        }
        // Re-sets the hint from getText().toString(), which keeps the words but drops the color
        // spans built by Html.fromHtml until the next load or tap sets them again.
        String tmp_str = txt_goodcalview_share_hint.getText().toString();
        txt_goodcalview_share_hint.setText("");
        txt_goodcalview_share_hint.setText(tmp_str);
        return b_save_flag;
    }
    //分享图片到微信
    private void readweixinimg(int tmp_fs, String tmp_name) {
        // Sends the saved image file through the WeChat SDK after checking that the WeChat package
        // is installed. tmp_fs 0 targets a chat; any other value targets the timeline. Exceptions
        // from building or sending the request are swallowed.
        if (((pubapplication) getApplication()).checkApkExist(GoodCalView.this,
                "com.tencent.mm")) {
            try {
                WXImageObject imgObj = new WXImageObject();
                String tmp_url = tmp_name;
                // Above API 29 the file path is turned through getDSFFileUri into the form handed
                // to setImagePath.
                if((Build.VERSION.SDK_INT > 29)){
                    tmp_url = ((pubapplication) getApplication()).getDSFFileUri(GoodCalView.this,
                            1, tmp_url);
                }
                imgObj.setImagePath(tmp_url);
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = ((pubapplication) getApplication()).weixin_buildTransaction("img"); // transaction字段用于唯一标识一个请求
                req.message = msg;
                if (tmp_fs == 0) {
                    req.scene = SendMessageToWX.Req.WXSceneSession;// 分享给朋友
                } else {
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;// 分享到朋友圈
                }
                // 调用api接口发送数据到微信
                weixin_api.sendReq(req);
            } catch (Exception e) {
            }
        } else {
            ((pubapplication) getApplication()).showpubToast("您还没有安装微信，无法邀请好友！");
        }
    }

    private void readsharepub(final View m_v, final View m_v_g, final View m_v_v){
        // Hides m_v_g and shows m_v_v, so the capture of m_v below is taken in that state. After a
        // choice the two views swap back. Choices 0 and 1 send a bitmap of m_v to WeChat, with the
        // index as the scene; choice 2 opens the Umeng panel when c_cur_language is 1, otherwise
        // Facebook.
        m_v_g.setVisibility(View.GONE);
        m_v_v.setVisibility(View.VISIBLE);
        MMAlert.showAlert(GoodCalView.this, getString(R.string.send_share), getResources()
                        .getStringArray(R.array.send_share_item3), null,
                new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0:
                            case 1:
                                Bitmap bMap = ((pubapplication) getApplication()).convertViewToBitmap(
                                        m_v, m_v.getWidth(), m_v.getHeight(), 0);
                                ((pubapplication) getApplication()).weixin_pubtobdimgsend(weixin_api,
                                        "", bMap, whichButton);
                                break;
                            case 2:
                                Bitmap bMap2 = ((pubapplication) getApplication()).convertViewToBitmap(
                                        m_v, m_v.getWidth(), m_v.getHeight(), 0);
                                // The activity's incoming title is used as the share text for both
                                // the Umeng panel and Facebook.
                                String c_dzqj_title = c_afferent_title;
                                UMImage image = new UMImage(GoodCalView.this, bMap2);

                                if(((pubapplication) getApplication()).c_cur_language == 1){
                                    //友盟分享
                                    new ShareAction(GoodCalView.this)
                                            .withText(c_dzqj_title)
                                            .setDisplayList(SHARE_MEDIA.SINA,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE)
                                            .withMedia(image)
                                            .withText(c_dzqj_title)
                                            .setCallback(umShareListener)
                                            .open();
                                }else {
                                    //facebook
                                    new ShareAction(GoodCalView.this).setPlatform(SHARE_MEDIA.FACEBOOK)
                                            .withMedia(image).withText(c_dzqj_title).setCallback(umShareListener).share();
                                }
                                break;
                        }
                        m_v_g.setVisibility(View.VISIBLE);
                        m_v_v.setVisibility(View.GONE);
                    }
                });
    }

    private void readsharepuburl() {
        // Same three-way menu as readsharepub, but it shares the link c_cur_down_domain +
        // c_web_tmp_url instead of an image, through readweixin, readumengshare or readfacebook.
        MMAlert.showAlert(GoodCalView.this, getString(R.string.send_share), getResources()
                        .getStringArray(R.array.send_share_item3), null,
                new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0:
                            case 1:
                                readweixin(whichButton, ((pubapplication) getApplication()).c_cur_down_domain +
                                        ((pubapplication) getApplication()).c_web_tmp_url);
                                break;
                            case 2:
                                if(((pubapplication) getApplication()).c_cur_language == 1){
                                    //友盟分享
                                    readumengshare(((pubapplication) getApplication()).c_cur_down_domain +
                                            ((pubapplication) getApplication()).c_web_tmp_url);
                                }else {
                                    //facebook
                                    readfacebook(((pubapplication) getApplication()).c_cur_down_domain +
                                            ((pubapplication) getApplication()).c_web_tmp_url);
                                }
                                break;
                        }
                    }
                });
    }

    //分享到微信
    private void readweixin(int mbuttonID, String tmp_url) {
        // The gates run in order: c_pub_wxlogin_flag "0" blocks sharing, WeChat must be installed,
        // and c_cur_wyxreturn_flag must be 0. Then c_pub_wxfxfs_flag picks the method: "0" an SDK
        // webpage message, "1" system share intents into WeChat screens, anything else the
        // clipboard and a dialog.
        if(((pubapplication) getApplication()).c_pub_wxlogin_flag.equalsIgnoreCase("0")){
            ((pubapplication) getApplication()).showpubToast("暂时不能分享到微信中。");
        }else if (((pubapplication) getApplication()).checkApkExist(GoodCalView.this, "com.tencent.mm")) {
            if(((pubapplication) getApplication()).c_cur_wyxreturn_flag == 0){
                String tmp_note_content = getResources().getString(R.string.note_pull_wyx_b);

                if(((pubapplication) getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("0")) {
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = tmp_url;
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = getResources().getString(R.string.app_name);
                    msg.description = tmp_note_content;

                    Bitmap tmp_pic_bt = null;
                    // Thumbnail sources are tried in order: the local picture path, then the
                    // remote picture resolved by getImageURI, then the app icon as the last
                    // fallback when decoding gives null.
                    if (((pubapplication) getApplication()).c_pub_cur_locpic.length() > 0) {
                        tmp_pic_bt = ((pubapplication) getApplication()).PicdecodeFile_2(
                                ((pubapplication) getApplication()).c_pub_cur_locpic, 40, 40);
                    } else {
                        if (((pubapplication) getApplication()).c_pub_cur_pic.length() > 0) {
                            String imgurl = "";
                            try {
                                imgurl = ((pubapplication) getApplication()).getImageURI(
                                        ((pubapplication) getApplication()).c_pub_cur_pic, "");
                            } catch (Exception e) {
                            }
                            tmp_pic_bt = ((pubapplication) getApplication()).PicdecodeFile_2(
                                    imgurl, 40, 40);
                        }
                    }
                    if (tmp_pic_bt == null) {
                        tmp_pic_bt = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
                    }

                    msg.thumbData = ((pubapplication) getApplication()).bmpToByteArray(tmp_pic_bt, true, 0, 100);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = ((pubapplication) getApplication()).weixin_buildTransaction("webpage"); // transaction字段用于唯一标识一个请求
                    req.message = msg;
                    // mbuttonID 0 is the chat and 1 the timeline, matching the menu order in
                    // readsharepuburl.
                    if (mbuttonID == 0) {
                        req.scene = SendMessageToWX.Req.WXSceneSession;// 分享给朋友
                    } else {
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;// 分享到朋友圈
                    }
                    // 调用api接口发送数据到微信
                    weixin_api.sendReq(req);
                    ((pubapplication) getApplication()).progress_wait(GoodCalView.this, 2000, R.string.wait_message);
                }else if(((pubapplication) getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("1")){
                    ((pubapplication) getApplication()).showpubToast("正在调用微信分享，请稍等...");
                    // The chat target gets text only, the note and link on two lines, sent to
                    // WeChat's ShareImgUI; any launch failure asks the user to open WeChat by
                    // hand.
                    if (mbuttonID == 0) {
                        try {
                            Intent intent_wx = new Intent("android.intent.action.SEND");
                            intent_wx.setType("text/plain");
                            ComponentName comp_wx = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                            intent_wx.setComponent(comp_wx);
                            intent_wx.setAction("android.intent.action.SEND");
                            intent_wx.setType("text/plain");
                            intent_wx.putExtra("android.intent.extra.TEXT", tmp_note_content+"\n"+tmp_url);
                            startActivity(intent_wx);
                        } catch (Exception e) {
                            ((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
                        }
                    }else{
                        Intent intent_wx = new Intent("android.intent.action.SEND");
                        Bitmap tmp_pic_bt = null;
                        String imgurl = "";
                        // The timeline target needs an image; the same source order is used as for
                        // the SDK thumbnail, but decoded with 80 by 80 arguments.
                        if (((pubapplication) getApplication()).c_pub_cur_locpic.length() > 0) {
                            tmp_pic_bt = ((pubapplication) getApplication()).PicdecodeFile_2(
                                    ((pubapplication) getApplication()).c_pub_cur_locpic, 80, 80);
                        } else {
                            if (((pubapplication) getApplication()).c_pub_cur_pic.length() > 0) {
                                try {
                                    imgurl = ((pubapplication) getApplication()).getImageURI(
                                            ((pubapplication) getApplication()).c_pub_cur_pic, "");
                                } catch (Exception e) {
                                }
                                tmp_pic_bt = ((pubapplication) getApplication()).PicdecodeFile_2(
                                        imgurl, 80, 80);
                            }
                        }
                        Uri uri = null;
                        if (tmp_pic_bt != null) {
                            // insertImage adds the picture to the public gallery and returns its
                            // content URI as text, or null on failure; in that case EXTRA_STREAM
                            // is sent as null.
                            String tmp_uri = MediaStore.Images.Media.insertImage(getContentResolver(), tmp_pic_bt, null, null);
                            uri = tmp_uri == null ? null : Uri.parse(tmp_uri);
                        } else {
                            String tmp_uri = MediaStore.Images.Media.insertImage(getContentResolver(),
                                    BitmapFactory.decodeResource(getResources(), R.drawable.icon), null, null);
                            uri = tmp_uri == null ? null : Uri.parse(tmp_uri);
                        }
                        try {
                            ComponentName comp_wx = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                            intent_wx.setComponent(comp_wx);
                            intent_wx.setAction("android.intent.action.SEND");
                            intent_wx.setType("image/*");
                            intent_wx.setFlags(0x10000001);
                            intent_wx.putExtra("Kdescription", tmp_note_content+"\n"+tmp_url);//分享文字
                            intent_wx.putExtra(Intent.EXTRA_STREAM, uri);//分享图片
                            startActivity(intent_wx);
                        } catch (Exception e) {
                            ((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
                        }
                    }
                }else{
                    /**获取剪贴板管理器：*/
                    android.text.ClipboardManager cmb = (android.text.ClipboardManager) GoodCalView.this.getSystemService(CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cmb.setText(tmp_note_content+"\n\n"+ tmp_url);
                    // The clipboard gets the note, a blank line and the link. The dialog's
                    // positive button launches WeChat's LauncherUI as a new task, and the negative
                    // button only closes the dialog.
                    new AlertDialog.Builder(GoodCalView.this)
                            .setTitle("复制分享")
                            .setMessage("1、复制内容及网址(已复制到剪切板中)\n2、点击打开微信(找到某好友或打开朋友圈发布)\n3、将复制的内容粘贴并发布即可")
                            .setPositiveButton("打开微信", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    try {
                                        Intent intent = new Intent();
                                        ComponentName cmp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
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
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            }).create().show();
                }
            }else{
                ((pubapplication) getApplication()).showpubToast("当前微信还在处理中，请稍后再转发分享！");
            }
        } else {
            ((pubapplication) getApplication()).showpubToast("您还没有安装微信，无法邀请好友！");
        }
    }
    private void readumengshare(String tmp_url) {
        // Builds a link card with the app text as title, the icon as thumbnail and the note as
        // description, then opens Umeng's panel limited to Sina, QQ and Qzone.
        String tmp_c_title = getResources().getString(R.string.ixvevio_apptext);
        String tmp_c_note_content = getResources().getString(R.string.note_pull_wyx_b);
        Bitmap tmp_bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
        UMImage image = new UMImage(GoodCalView.this, tmp_bmp);
        UMWeb web = new UMWeb(tmp_url);
        web.setTitle(tmp_c_title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(tmp_c_note_content);//描述
        new ShareAction(GoodCalView.this)
                .withText(tmp_c_title)
                .setDisplayList(SHARE_MEDIA.SINA,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE)
                .withMedia(web)
                .setCallback(umShareListener)
                .open();
    }
    private void readfacebook(String tmp_url) {
        // Shares only when the Facebook app package is installed. An empty note falls back to the
        // title, so the description is never blank, and the same link card is sent straight to
        // Facebook.
        if (((pubapplication) getApplication()).checkApkExist(GoodCalView.this,
                "com.facebook.katana")) {
            String tmp_c_title = getResources().getString(R.string.ixvevio_apptext);
            String tmp_c_note_content = getResources().getString(R.string.note_pull_wyx_b);
            if(tmp_c_note_content.length()==0) {
                tmp_c_note_content = tmp_c_title;
            }
            Bitmap tmp_bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
            UMImage image = new UMImage(GoodCalView.this, tmp_bmp);
            UMWeb web = new UMWeb(tmp_url);
            web.setTitle(tmp_c_title);//标题
            web.setThumb(image);  //缩略图
            web.setDescription(tmp_c_note_content);//描述
            new ShareAction(GoodCalView.this).setPlatform(SHARE_MEDIA.FACEBOOK)
                    .withMedia(web).setCallback(umShareListener).share();
        }else{
            ((pubapplication) getApplication()).showpubToast("You have not installed Facebook yet and can not share it！");
        }
    }

    @Override
    protected void onResume() {
        // The Umeng analytics session is resumed here and paused in onPause, one call per visible
        // period of the activity.
        super.onResume();
        //友盟
        MobclickAgent.onResume(this);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back closes the share overlay when it is open and finishes the activity otherwise. The
        // method returns false for every key, back included.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(flay_goodcalview_share.getVisibility()==View.VISIBLE){
                flay_goodcalview_share.setVisibility(View.GONE);
            }else {
                finish();
            }
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Deletes the last share image; files from earlier shares were already removed by the
        // handlers before each new write. Both maps are then emptied and dropped.
        File tmp_file_wx = new File(c_tmp_save_pathname);
        if (tmp_file_wx.exists()) {
            tmp_file_wx.delete();
        }
        if(cur_hashCal != null){
            cur_hashCal.clear();
            cur_hashCal = null;
        }
        if(cur_hashGZ != null){
            cur_hashGZ.clear();
            cur_hashGZ = null;
        }
        super.onDestroy();
    }
}
