/*
 * Shows the detail page for one calendar entry whose data arrives as 19 string extras, and offers
 * sharing, editing, an SMS greeting, web pages and several shortcut screens. onCreate copies the
 * extras into the c_afferent_* fields and then calls onInit. onInit derives the year, month and
 * day parts, a zodiac label and two Lunar objects, fills each view and shows or hides it by the
 * type code c_afferent_lb, the lunar flag c_afferent_isnl, the app language and the feature tokens
 * in c_cur_dhcd_flag, wires the click handlers and starts a timer. Every second the timer thread
 * posts message 30 to load_handler, which runs showtimetext on the main thread to redraw the
 * counters from overTime. An OK result from the edit screen closes this page with OK, and
 * onDestroy cancels the timer.
 */
package com.ixvevio.srzs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.srzs.tools.LanBaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.othershe.calendarview.utils.ChinaDate;
import com.othershe.calendarview.utils.Lunar;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Almost all state is set once in onCreate and onInit and is only read afterwards by the click
 * handlers and the timer; no handler re-reads the intent.
 */
public class CalendarShow extends LanBaseActivity {
    private IWXAPI weixin_api;
    /**
     * Each of these defaults is overwritten in onCreate by Bundle.getString, which returns null
     * for a missing key. onInit dereferences lb, isnl, sex, day, dayhint, pic, rwgx, mob, remark,
     * srtime, thisdate and srdate, so the caller must supply all of them. locid, webid, txset,
     * txtime and flag are only passed on to the share and edit screens.
     */
    private String c_afferent_locid = "";
    private String c_afferent_webid = "";
    private String c_afferent_lb = "1";
    private String c_afferent_title = "";
    private String c_afferent_sex = "女";
    private String c_afferent_pic = "";
    /**
     * srdate and thisdate are parsed with the pattern "yyyy-MM-dd" and split on '-'. A value
     * without '-' makes substring(0, -1) throw in onInit.
     */
    private String c_afferent_srdate = "";
    private String c_afferent_thisdate = "";
    private String c_afferent_nldate = "";
    /**
     * Filled only for lunar entries (isnl "1") with a non-empty nldate, by ChinaDate.getDxDate.
     * Otherwise it stays empty and the lunar texts show nothing in its place.
     */
    private String c_afferent_nllarge = "";
    private String c_afferent_srtime = "";
    private String c_afferent_mob = "";
    private String c_afferent_txset = "";
    private String c_afferent_txtime = "";
    private String c_afferent_rwgx = "";
    private String c_afferent_isnl = "";
    private String c_afferent_flag = "";
    private String c_afferent_remark = "";
    /**
     * A day count kept as text. "0" selects the same-day wording, and for the else branch of the
     * countdown target it is parsed with Integer.valueOf, so there it must be numeric or empty.
     */
    private String c_afferent_day = "";
    private String c_afferent_dayhint = "";

    /**
     * onInit always replaces this with a resource string chosen by the type code; the literal is
     * only a starting value.
     */
    private String c_afferent_typename = "生日";
    /**
     * Zodiac label shown in the content text. The default is kept for any date that matches none
     * of the ranges tested in onInit.
     */
    String tmp_sr_xzname = "魔羯座";
    String tmp_sr_xzurl = "capricorn";
    /**
     * Year, month and day of the displayed date as strings without zero padding, for example "3"
     * and "5" rather than "03" and "05". They feed the date labels, the SMS text and the c_date
     * web query.
     */
    String tmp_sr_year = "";
    /**
     * Year part of c_afferent_srdate. It is used for the age, the lunar-entry zodiac bounds and
     * the sxxj query.
     */
    String tmp_oldsr_year = "";
    String tmp_sr_month = "";
    String tmp_sr_day = "";
    /**
     * Set only in the branch that is neither type "3" nor "2", where it depends on sex. For the
     * other types it stays empty, so texts built with it simply leave it out.
     */
    String tmp_she_hint = "";

    /**
     * Epoch milliseconds of the counter's reference moment. It stays 0 if parsing in onInit fails.
     */
    long overTime;
    /**
     * Held as fields because showtimetext updates them from the handler long after onInit returns.
     */
    TextView txt_calendarshow_js_day, txt_calendarshow_js_hour, txt_calendarshow_js_minute, txt_calendarshow_js_second;
    /**
     * Created in onInit as a daemon timer and cancelled in onDestroy.
     */
    Timer jsq_timer;

    LinearLayout lay_calendarshow_viewtxt, lay_calendarshow_datetxt;
    LinearLayout lay_calendarshow_viewfs, lay_calendarshow_share;
    LinearLayout lay_calendarshow_srxx;

    TextView txt_calendarshow_title;

    /**
     * Request code used by jumpedit and checked in onActivityResult. Both must use the same value.
     */
    private final int RETURN_CODE_REFRESH = 1010;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before any content is set, so this call has to stay
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //设置无标题
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendarshow);
        pubapplication.getInstance().addActivity(this); //这里将该活动加入list
        // The thread policy only logs disk and network access on the main thread. It does not stop
        // the app.
        if (Build.VERSION.SDK_INT > 10) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork() // or .detectAll() for all detectable problems
                    .penaltyLog()
                    .build());
            // penaltyDeath makes a leaked SQLite object end the process instead of only logging
            // it.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
        }
        // getExtras returns null when the intent carries no extras, so this page must be started
        // with a bundle.
        final Bundle extras = getIntent().getExtras();
        c_afferent_locid = extras.getString("c_go_id");
        c_afferent_webid = extras.getString("c_go_webid");
        c_afferent_lb = extras.getString("c_go_lb");
        c_afferent_title = extras.getString("c_go_title");
        c_afferent_sex = extras.getString("c_go_sex");
        c_afferent_pic = extras.getString("c_go_pic");
        c_afferent_srdate = extras.getString("c_go_srdate");
        c_afferent_nldate = extras.getString("c_go_nldate");
        c_afferent_thisdate = extras.getString("c_go_thisdate");
        c_afferent_srtime = extras.getString("c_go_srtime");
        c_afferent_mob = extras.getString("c_go_mob");
        c_afferent_txset = extras.getString("c_go_txset");
        c_afferent_txtime = extras.getString("c_go_txtime");
        c_afferent_rwgx = extras.getString("c_go_rwgx");
        c_afferent_isnl = extras.getString("c_go_isnl");
        c_afferent_flag = extras.getString("c_go_flag");
        c_afferent_remark = extras.getString("c_go_remark");
        c_afferent_day = extras.getString("c_go_day");
        c_afferent_dayhint = extras.getString("c_go_dayhint");
        // onInit reads the fields set above, so it has to run after all of them are copied.
        onInit();
    }

    /**
     * Runs once per onCreate. Its steps go in this order: derive the date parts, apply the type
     * branch, pick the zodiac label, build the Lunar objects, then set up views, click handlers,
     * the countdown target and the timer. Later steps read fields set by earlier ones.
     */
    private void onInit() {
        weixin_api = WXAPIFactory.createWXAPI(this,"WX_APP_ID_PLACEHOLDER");

        // Takes everything before the first '-'. For a thisdate of the form Y-03-05 this yields Y.
        tmp_sr_year=c_afferent_thisdate.substring(0,c_afferent_thisdate.indexOf("-"));
        tmp_oldsr_year=c_afferent_srdate.substring(0,c_afferent_srdate.indexOf("-"));
        // Replacing "-0" with "-" drops the leading zeros first, so Y-03-05 becomes Y-3-5, and the
        // text after the first '-' is "3-5". The next two lines split this into day "5" and month
        // "3". Y-10-05 becomes Y-10-5, because only the "-0" before 5 matches.
        tmp_sr_month=c_afferent_thisdate.replace("-0","-").substring(c_afferent_thisdate.replace("-0","-").indexOf("-")+1);
        tmp_sr_day=tmp_sr_month.substring(tmp_sr_month.indexOf("-")+1);
        tmp_sr_month=tmp_sr_month.substring(0,tmp_sr_month.indexOf("-"));

        // A solar type "3" entry replaces the parts taken from thisdate with those of srdate,
        // using the same split. A lunar type "3" entry keeps the parts from thisdate.
        if (c_afferent_lb.equalsIgnoreCase("3")){
            c_afferent_typename=getResources().getString(R.string.sr_dsrname);
            if (c_afferent_isnl.equalsIgnoreCase("0")) {
                tmp_sr_year=c_afferent_srdate.substring(0,c_afferent_srdate.indexOf("-"));
                tmp_sr_month=c_afferent_srdate.replace("-0","-").substring(c_afferent_srdate.replace("-0","-").indexOf("-")+1);
                tmp_sr_day=tmp_sr_month.substring(tmp_sr_month.indexOf("-")+1);
                tmp_sr_month=tmp_sr_month.substring(0,tmp_sr_month.indexOf("-"));
            }
        }else if(c_afferent_lb.equalsIgnoreCase("2")){
            //纪念日,
            c_afferent_typename=getResources().getString(R.string.sr_jnrname);
        }else{
            //生日
            if (c_afferent_sex.equalsIgnoreCase(getResources().getString(R.string.user_male))){
                tmp_she_hint=getResources().getString(R.string.sr_he);
            }else{
                tmp_she_hint=getResources().getString(R.string.sr_she);
            }
            c_afferent_typename=getResources().getString(R.string.sr_srname);
        }
        //农历
        if (c_afferent_isnl.equalsIgnoreCase("1")){
            // An empty nldate is skipped, which leaves c_afferent_nllarge empty.
            if (c_afferent_nldate.length()>0)
                c_afferent_nllarge= ChinaDate.getDxDate(c_afferent_nldate);
        }
        //--------------------------
        tmp_sr_xzname="魔羯座";
        tmp_sr_xzurl="capricorn";
        // A date enters a range from its first day (compare_date 0 or 1) up to the day before the
        // next sign starts (-1), as the shown ranges go. A solar entry's bounds are built with
        // tmp_sr_year, which is not always the year of c_afferent_thisdate. A lunar entry's sign
        // comes from its birth date, c_afferent_srdate (solar), in its own year.
        String tmp_xz_date = c_afferent_isnl.equalsIgnoreCase("1") ? c_afferent_srdate : c_afferent_thisdate;
        String tmp_xz_year = c_afferent_isnl.equalsIgnoreCase("1") ? tmp_oldsr_year : tmp_sr_year;
        // Ranges are tested in calendar order, and the first branch whose two compare_date checks
        // both hold sets the label. A month-day before -01-20, or on or after -12-22, matches no
        // branch and keeps the default set above.
        if (((pubapplication)getApplication()).compare_date(tmp_xz_date,tmp_xz_year+"-01-20")>=0
                && ((pubapplication)getApplication()).compare_date(tmp_xz_date,tmp_xz_year+"-02-19")==-1){
            tmp_sr_xzname="水瓶座";
            tmp_sr_xzurl="aquarius";
        }else if (((pubapplication)getApplication()).compare_date(tmp_xz_date,tmp_xz_year+"-02-19")>=0
                && ((pubapplication)getApplication()).compare_date(tmp_xz_date,tmp_xz_year+"-03-21")==-1){
            tmp_sr_xzname="双鱼座";
            tmp_sr_xzurl="pisces";
        }else if (((pubapplication)getApplication()).compare_date(tmp_xz_date,tmp_xz_year+"-03-21")>=0
                && ((pubapplication)getApplication()).compare_date(tmp_xz_date,tmp_xz_year+"-04-20")==-1){
            tmp_sr_xzname="白羊座";
            tmp_sr_xzurl="aries";
        }else if (((pubapplication)getApplication()).compare_date(tmp_xz_date,tmp_xz_year+"-04-20")>=0
                && ((pubapplication)getApplication()).compare_date(tmp_xz_date,tmp_xz_year+"-05-21")==-1){
            tmp_sr_xzname="金牛座";
            tmp_sr_xzurl="taurus";
        }else if (((pubapplication)getApplication()).compare_date(tmp_xz_date,tmp_xz_year+"-05-21")>=0
                && ((pubapplication)getApplication()).compare_date(tmp_xz_date,tmp_xz_year+"-06-22")==-1){
            tmp_sr_xzname="双子座";
            tmp_sr_xzurl="gemini";
        }else if (((pubapplication)getApplication()).compare_date(tmp_xz_date,tmp_xz_year+"-06-22")>=0
                && ((pubapplication)getApplication()).compare_date(tmp_xz_date,tmp_xz_year+"-07-23")==-1){
            tmp_sr_xzname="巨蟹座";
            tmp_sr_xzurl="cancer";
        }else if (((pubapplication)getApplication()).compare_date(tmp_xz_date,tmp_xz_year+"-07-23")>=0
                && ((pubapplication)getApplication()).compare_date(tmp_xz_date,tmp_xz_year+"-08-23")==-1){
            tmp_sr_xzname="狮子座";
            tmp_sr_xzurl="leo";
        }else if (((pubapplication)getApplication()).compare_date(tmp_xz_date,tmp_xz_year+"-08-23")>=0
                && ((pubapplication)getApplication()).compare_date(tmp_xz_date,tmp_xz_year+"-09-23")==-1){
            tmp_sr_xzname="处女座";
            tmp_sr_xzurl="virgo";
        }else if (((pubapplication)getApplication()).compare_date(tmp_xz_date,tmp_xz_year+"-09-23")>=0
                && ((pubapplication)getApplication()).compare_date(tmp_xz_date,tmp_xz_year+"-10-24")==-1){
            tmp_sr_xzname="天秤座";
            tmp_sr_xzurl="libra";
        }else if (((pubapplication)getApplication()).compare_date(tmp_xz_date,tmp_xz_year+"-10-24")>=0
                && ((pubapplication)getApplication()).compare_date(tmp_xz_date,tmp_xz_year+"-11-23")==-1){
            tmp_sr_xzname="天蝎座";
            tmp_sr_xzurl="scorpio";
        }else if (((pubapplication)getApplication()).compare_date(tmp_xz_date,tmp_xz_year+"-11-23")>=0
                && ((pubapplication)getApplication()).compare_date(tmp_xz_date,tmp_xz_year+"-12-22")==-1){
            tmp_sr_xzname="射手座";
            tmp_sr_xzurl="sagittarius";
        }
        // Matches the "yyyy-MM-dd" form assumed by the '-' splitting above.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar=Calendar.getInstance();
        // If parsing fails, the exception is swallowed and calendar keeps the current time from
        // Calendar.getInstance.
        try {
            Date t_date;
            //-------------this
            t_date = sdf.parse(c_afferent_thisdate);
            calendar.setTime(t_date);
        } catch (Exception t1) {

        }
        // this_lnr is constructed while calendar holds thisdate, or the current time after a parse
        // failure.
        final Lunar this_lnr=new Lunar(calendar);
        //----------------sr
        try {
            Date t_date;
            t_date = sdf.parse(c_afferent_srdate);
            calendar.setTime(t_date);
        } catch (Exception t1) {

        }
        final Lunar sr_lnr=new Lunar(calendar);


        //初始化控件
        final TextView txt_calendarshow_content,txt_calendarshow_datehint,txt_calendarshow_day;
        final TextView txt_calendarshow_dayhint,txt_calendarshow_date,txt_calendarshow_rw,txt_calendarshow_rwhint;
        final TextView txt_calendarshow_name,txt_calendarshow_js_hint;
        final TextView txt_calendarshow_mob,txt_calendarshow_remark;
        final LinearLayout lay_calendarshow_remark,lay_calendarshow_mob;
        final LinearLayout lay_calendarshow_rw,lay_calendarshow_qjsr;
        final LinearLayout lay_calendarshow_srmm,lay_calendarshow_sxxj,lay_calendarshow_lsjt,lay_calendarshow_xzys;
        final ImageView img_calendarshow_pic,img_calendarshow_rwline,img_calendarshow_mobline,img_calendarshow_remarkline;
        final ImageView img_calendarshow_return,img_calendarshow_sexico;
        final RelativeLayout calendarshow_RLayout;

        // Title text is the entry title, a space and a fixed resource suffix.
        txt_calendarshow_title=(TextView) findViewById(R.id.txt_calendarshow_title);
        txt_calendarshow_title.setText(c_afferent_title+" "+getResources().getString(R.string.sr_show));
        img_calendarshow_pic=(ImageView) findViewById(R.id.img_calendarshow_pic);
        txt_calendarshow_name=(TextView) findViewById(R.id.txt_calendarshow_name);
        img_calendarshow_sexico=(ImageView) findViewById(R.id.img_calendarshow_sexico);
        txt_calendarshow_content=(TextView) findViewById(R.id.txt_calendarshow_content);
        txt_calendarshow_day=(TextView) findViewById(R.id.txt_calendarshow_day);
        txt_calendarshow_dayhint=(TextView) findViewById(R.id.txt_calendarshow_dayhint);
        txt_calendarshow_date=(TextView) findViewById(R.id.txt_calendarshow_date);
        lay_calendarshow_mob=(LinearLayout) findViewById(R.id.lay_calendarshow_mob);
        // Mob, relation and remark rows start hidden. The checks further down show each one only
        // when its text is non-empty.
        lay_calendarshow_mob.setVisibility(View.GONE);
        img_calendarshow_mobline=(ImageView) findViewById(R.id.img_calendarshow_mobline);
        img_calendarshow_mobline.setVisibility(View.GONE);
        lay_calendarshow_rw=(LinearLayout) findViewById(R.id.lay_calendarshow_rw);
        lay_calendarshow_rw.setVisibility(View.GONE);
        img_calendarshow_rwline=(ImageView) findViewById(R.id.img_calendarshow_rwline);
        img_calendarshow_rwline.setVisibility(View.GONE);
        txt_calendarshow_rw=(TextView) findViewById(R.id.txt_calendarshow_rw);
        txt_calendarshow_rwhint=(TextView) findViewById(R.id.txt_calendarshow_rwhint);
        txt_calendarshow_mob=(TextView) findViewById(R.id.txt_calendarshow_mob);
        lay_calendarshow_remark=(LinearLayout) findViewById(R.id.lay_calendarshow_remark);
        txt_calendarshow_remark=(TextView) findViewById(R.id.txt_calendarshow_remark);
        img_calendarshow_remarkline=(ImageView) findViewById(R.id.img_calendarshow_remarkline);
        img_calendarshow_remarkline.setVisibility(View.GONE);

        txt_calendarshow_js_hint=(TextView) findViewById(R.id.txt_calendarshow_js_hint);

        txt_calendarshow_datehint=(TextView) findViewById(R.id.txt_calendarshow_datehint);
        txt_calendarshow_js_day=(TextView) findViewById(R.id.txt_calendarshow_js_day);
        txt_calendarshow_js_hour=(TextView) findViewById(R.id.txt_calendarshow_js_hour);
        txt_calendarshow_js_minute=(TextView) findViewById(R.id.txt_calendarshow_js_minute);
        txt_calendarshow_js_second=(TextView) findViewById(R.id.txt_calendarshow_js_second);
        lay_calendarshow_viewtxt=(LinearLayout) findViewById(R.id.Lay_calendarshow_text);
        lay_calendarshow_datetxt=(LinearLayout) findViewById(R.id.lay_calendarshow_datetxt);

        lay_calendarshow_viewfs=(LinearLayout) findViewById(R.id.lay_calendarshow_viewfs);
        // The viewfs and share blocks stay hidden except in the type "3" branch, which shows them.
        lay_calendarshow_viewfs.setVisibility(View.GONE);
        lay_calendarshow_share=(LinearLayout) findViewById(R.id.lay_calendarshow_share);
        lay_calendarshow_share.setVisibility(View.GONE);

        lay_calendarshow_srxx=(LinearLayout) findViewById(R.id.lay_calendarshow_srxx);

        calendarshow_RLayout=(RelativeLayout) findViewById(R.id.calendarshow_RLayout);
        //-----
        final TextView txt_calendarshow_view_name,txt_calendarshow_view_day,txt_calendarshow_view_content;
        txt_calendarshow_view_name=(TextView) findViewById(R.id.txt_calendarshow_view_name);
        txt_calendarshow_view_day=(TextView) findViewById(R.id.txt_calendarshow_view_day);
        txt_calendarshow_view_content=(TextView) findViewById(R.id.txt_calendarshow_view_content);

        img_calendarshow_return=(ImageView) findViewById(R.id.img_calendarshow_return);
        // The return and edit icons are shown only by the type "3" branch. The other types use
        // btn_calendarshow_return and ray_calendarshow_edit instead.
        img_calendarshow_return.setVisibility(View.GONE);

        ImageView img_calendarshow_fedit=(ImageView) findViewById(R.id.img_calendarshow_fedit);
        img_calendarshow_fedit.setVisibility(View.GONE);

        LinearLayout lay_calendarshow_top=(LinearLayout) findViewById(R.id.lay_calendarshow_top);
        //----------
        txt_calendarshow_datehint.setText(getResources().getString(R.string.sr_reqi)+"：");
        txt_calendarshow_rwhint.setText(getResources().getString(R.string.sr_renwu) + "：");
        // Default content text. The last branch replaces it with date, zodiac, animal-year and age
        // text when the language is 1.
        txt_calendarshow_content.setText(c_afferent_typename+getResources().getString(R.string.sr_tixing));
        //------
        // A solar type "3" entry shows its original date, as tmp_sr_* hold it, with that date's
        // weekday and lunar text.
        final boolean use_srdate = c_afferent_lb.equalsIgnoreCase("3") && c_afferent_isnl.equalsIgnoreCase("0");
        // Fallback image, replaced per type below. It is used only when no picture path longer
        // than 2 characters was passed.
        int s_ico = R.drawable.nav_sr; //生日
        // Type "3" switches to a different layout: a large view block and the share block are
        // shown, the top bar, text blocks and srxx section are hidden, and the background changes.
        if (c_afferent_lb.equalsIgnoreCase("3")){
            //待写日
            s_ico = R.drawable.nav_dsr;
            img_calendarshow_sexico.setVisibility(View.GONE);
            txt_calendarshow_mob.setVisibility(View.GONE);
            txt_calendarshow_view_name.setText(c_afferent_title+getResources().getString(R.string.sr_haiyou));
            txt_calendarshow_view_day.setText(c_afferent_day);
            // Builds the target-date line from tmp_sr_year, tmp_sr_month and tmp_sr_day with unit
            // strings between them, followed by the weekday from dateToWeek. For example, parts Y,
            // 3 and 5 read as Y, year unit, 3, month unit, 5, day unit, then the weekday.
            txt_calendarshow_view_content.setText(getResources().getString(R.string.sr_mubiao)+getResources().getString(R.string.sr_day) + "："
                    +tmp_sr_year+ getResources().getString(R.string.sr_year) + tmp_sr_month + getResources().getString(R.string.sr_month)
                    +tmp_sr_day+getResources().getString(R.string.sr_day)+" "+((pubapplication)getApplication()).dateToWeek(use_srdate ? c_afferent_srdate : c_afferent_thisdate));
            calendarshow_RLayout.setBackgroundResource(R.drawable.dzpic_bg_2);
            img_calendarshow_return.setVisibility(View.VISIBLE);
            img_calendarshow_fedit.setVisibility(View.VISIBLE);
            lay_calendarshow_top.setVisibility(View.GONE);
            lay_calendarshow_viewfs.setVisibility(View.VISIBLE);
            lay_calendarshow_viewtxt.setVisibility(View.GONE);
            lay_calendarshow_datetxt.setVisibility(View.GONE);
            lay_calendarshow_srxx.setVisibility(View.GONE);
            lay_calendarshow_share.setVisibility(View.VISIBLE);
        }else if(c_afferent_lb.equalsIgnoreCase("2")){
            //纪念日,
            s_ico = R.drawable.nav_jnr;
            img_calendarshow_sexico.setVisibility(View.GONE);
        }else{
            //生日调用
            txt_calendarshow_rwhint.setText(getResources().getString(R.string.sr_guanxi) + "：");
            // Age, zodiac and animal-year text are built only for language 1. Other languages keep
            // the generic content text set earlier.
            if (((pubapplication)getApplication()).c_cur_language==1){
                //只有中文
                int int_this_year=Integer.valueOf(((pubapplication)getApplication()).GetNowDate(5));
                int int_sr_year=Integer.valueOf(tmp_oldsr_year);
                // The age counts both the birth year and the current year. A current year 40 above
                // the birth year gives 41.
                int age = int_this_year - int_sr_year + 1;
                // Lunar entries lead with the long lunar date and use a smaller 12sp text size.
                // Solar entries lead with srdate.
                if (c_afferent_isnl.equalsIgnoreCase("1")) {
                    txt_calendarshow_content.setText(c_afferent_nllarge+"\n"+tmp_sr_xzname+"·生肖："+sr_lnr.animalsYear()+"　"+Integer.valueOf(age)+"岁");
                    txt_calendarshow_content.setTextSize(12);
                }else{
                    txt_calendarshow_content.setText(c_afferent_srdate + "·" + tmp_sr_xzname + "\n生肖："+sr_lnr.animalsYear()+"　"+Integer.valueOf(age)+"岁");
                }
            }
        }
        // A path of 2 characters or fewer counts as no picture and shows the type icon instead.
        if (c_afferent_pic.length()>2) {
            // On API 29 and above, a path in which indexOf finds the package name at no position
            // above 0 is loaded through the content Uri returned by getImageContentUri. All other
            // paths are loaded directly and scaled to 120×120.
            if (android.os.Build.VERSION.SDK_INT>=29 && c_afferent_pic.indexOf(getPackageName()) <= 0) {
                Uri fileUri = ((pubapplication)getApplication()).getImageContentUri(this,c_afferent_pic);
                Glide.with(this).load(fileUri).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(img_calendarshow_pic);
            }else {
                Glide.with(this).load(c_afferent_pic).apply(RequestOptions.bitmapTransform(new CircleCrop())).override(120,120).into(img_calendarshow_pic);
            }
        }else{
            img_calendarshow_pic.setImageResource(s_ico);
        }
        // The sex icon is set for every type, but the type "3" and "2" branches have already
        // hidden it.
        if (c_afferent_sex.equalsIgnoreCase(getResources().getString(R.string.user_male))){
            img_calendarshow_sexico.setImageResource(R.drawable.icon_male);
        }else{
            img_calendarshow_sexico.setImageResource(R.drawable.icon_female);
        }

        txt_calendarshow_rw.setText(c_afferent_rwgx);
        // An empty relation keeps the row and its divider hidden from earlier.
        if (c_afferent_rwgx.length() > 0) {
            lay_calendarshow_rw.setVisibility(View.VISIBLE);
            img_calendarshow_rwline.setVisibility(View.VISIBLE);
        }
        txt_calendarshow_name.setText(c_afferent_title);

        // The dayhint extra is the default text. When day is "0" it is replaced by a type-specific
        // string, and a non-empty srtime overrides all of those.
        txt_calendarshow_dayhint.setText(c_afferent_dayhint);
        if (c_afferent_day.equalsIgnoreCase("0")) {
            txt_calendarshow_day.setText(getResources().getString(R.string.sr_today));
            txt_calendarshow_dayhint.setText(getResources().getString(R.string.sr_srkl));
            if (c_afferent_lb.equalsIgnoreCase("3")){
                txt_calendarshow_dayhint.setText("");
            }else if(c_afferent_lb.equalsIgnoreCase("2")){
                txt_calendarshow_dayhint.setText(getResources().getString(R.string.sr_jnyx));
            }
            if (c_afferent_srtime.length() > 0) txt_calendarshow_dayhint.setText(c_afferent_srtime);
        }else {
            // For a non-zero count the number is joined with its unit string, so "12" becomes "12"
            // followed by sr_tian.
            txt_calendarshow_day.setText(c_afferent_day+getResources().getString(R.string.sr_tian));
        }
        //农历（begin）
        if (((pubapplication)getApplication()).c_cur_language==1) {
            if (c_afferent_isnl.equalsIgnoreCase("1")) {
                // Example: an srdate of the form Y-03-05 becomes sr_solar, then Y and the year
                // unit, then "3-5". The next line replaces '-' with the month unit, giving 3,
                // month unit, 5. The year never contains '-', so only the month/day separator is
                // affected.
                String new_srdate = getResources().getString(R.string.sr_solar) + c_afferent_srdate.substring(0, c_afferent_srdate.indexOf("-"));
                new_srdate += getResources().getString(R.string.sr_year) + c_afferent_srdate.replace("-0", "-").substring(c_afferent_srdate.replace("-0", "-").indexOf("-") + 1);
                new_srdate = new_srdate.replace("-", getResources().getString(R.string.sr_month));
                new_srdate = new_srdate + getResources().getString(R.string.sr_day) + "　" +
                        sr_lnr.cyclical() + getResources().getString(R.string.sr_year) + "　" + ((pubapplication) getApplication()).map_dateToWeek(c_afferent_srdate);
                // Type "3" shows only the original date. Other types add the next occurrence and
                // either the same-day line or the count of remaining days.
                if (!c_afferent_lb.equalsIgnoreCase("3")) {
                    new_srdate += "\n\n" + getResources().getString(R.string.sr_next) + c_afferent_typename + c_afferent_thisdate + "　" + this_lnr.cyclical() + getResources().getString(R.string.sr_year) + "　" + ((pubapplication) getApplication()).map_dateToWeek(c_afferent_thisdate);
                    if (c_afferent_day.equalsIgnoreCase("0")) {
                        new_srdate += "\n\n" + getResources().getString(R.string.sr_today) + " " + c_afferent_thisdate + getResources().getString(R.string.sr_jiushi) + tmp_she_hint + c_afferent_typename;
                    } else {
                        new_srdate += "\n\n" + getResources().getString(R.string.sr_juli) + tmp_she_hint + c_afferent_typename + " " + c_afferent_thisdate + " " + getResources().getString(R.string.sr_haiyou) + " " + c_afferent_day + getResources().getString(R.string.sr_tian);
                    }
                }
                // The long lunar date comes first, followed by the solar text built above, with
                // blank lines around both.
                txt_calendarshow_date.setText("\n" + getResources().getString(R.string.sr_lunar) + c_afferent_nllarge + "\n\n" + new_srdate + "\n");
            } else {
                String new_srdate = tmp_sr_year + getResources().getString(R.string.sr_year) + tmp_sr_month + getResources().getString(R.string.sr_month) + tmp_sr_day;
                // Uses the date parts together with the Lunar text and weekday of the date chosen
                // by use_srdate, so a solar type "3" entry shows srdate throughout.
                new_srdate = new_srdate + getResources().getString(R.string.sr_day) + "　" + (use_srdate ? sr_lnr : this_lnr).toNLString() + "　" + ((pubapplication) getApplication()).map_dateToWeek(use_srdate ? c_afferent_srdate : c_afferent_thisdate);
                txt_calendarshow_date.setText(new_srdate);
            }
        }else{
            String new_srdate = tmp_sr_year;
            new_srdate += " "+getResources().getString(R.string.sr_year)+ " ";
            new_srdate += tmp_sr_month;
            new_srdate += " "+getResources().getString(R.string.sr_month)+ " ";
            new_srdate += tmp_sr_day;
            new_srdate += " "+getResources().getString(R.string.sr_day);
            txt_calendarshow_date.setText(new_srdate);
        }
        //（end）
        txt_calendarshow_mob.setText(c_afferent_mob);
        txt_calendarshow_remark.setText(c_afferent_remark);
        // Both branches set visibility explicitly, so the result does not depend on the earlier
        // GONE calls.
        if (c_afferent_mob.length() > 0) {
            lay_calendarshow_mob.setVisibility(View.VISIBLE);
            img_calendarshow_mobline.setVisibility(View.VISIBLE);
        } else {
            lay_calendarshow_mob.setVisibility(View.GONE);
            img_calendarshow_mobline.setVisibility(View.GONE);
        }
        if (c_afferent_remark.length() > 0) {
            lay_calendarshow_remark.setVisibility(View.VISIBLE);
            img_calendarshow_remarkline.setVisibility(View.VISIBLE);
        } else {
            lay_calendarshow_remark.setVisibility(View.GONE);
            img_calendarshow_remarkline.setVisibility(View.GONE);
        }

        // Both return controls end here through closepub, which finishes without setting a result.
        img_calendarshow_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closepub();
            }
        });
        ImageView btn_calendarshow_return = (ImageView) findViewById(R.id.btn_calendarshow_return);
        btn_calendarshow_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closepub();
            }
        });

        // The edit icon (type "3" layout) and the edit row (other layouts) open the same editor.
        img_calendarshow_fedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpedit();
            }
        });
        RelativeLayout ray_calendarshow_edit=(RelativeLayout) findViewById(R.id.ray_calendarshow_edit);
        ray_calendarshow_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpedit();
            }
        });

        // Passes the same 19 keys that onCreate reads, so CalendarShare gets everything needed to
        // rebuild the entry. A key added to onCreate should be added here and in the second share
        // handler below.
        RelativeLayout ray_calendarshow_share=(RelativeLayout) findViewById(R.id.ray_calendarshow_share);
        ray_calendarshow_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CalendarShow.this, CalendarShare.class);
                Bundle bundle = new Bundle();
                bundle.putString("c_go_id", c_afferent_locid);
                bundle.putString("c_go_webid", c_afferent_webid);
                bundle.putString("c_go_lb", c_afferent_lb);
                bundle.putString("c_go_title", c_afferent_title);
                bundle.putString("c_go_sex", c_afferent_sex);
                bundle.putString("c_go_pic", c_afferent_pic);
                bundle.putString("c_go_srdate", c_afferent_srdate);
                bundle.putString("c_go_nldate", c_afferent_nldate);
                bundle.putString("c_go_thisdate", c_afferent_thisdate);
                bundle.putString("c_go_srtime", c_afferent_srtime);
                bundle.putString("c_go_mob", c_afferent_mob);
                bundle.putString("c_go_txset", c_afferent_txset);
                bundle.putString("c_go_txtime", c_afferent_txtime);
                bundle.putString("c_go_rwgx", c_afferent_rwgx);
                bundle.putString("c_go_isnl", c_afferent_isnl);
                bundle.putString("c_go_flag", c_afferent_flag);
                bundle.putString("c_go_remark", c_afferent_remark);
                bundle.putString("c_go_day", c_afferent_day);
                bundle.putString("c_go_dayhint", c_afferent_dayhint);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        TextView txt_calendarshow_mob_fdx = (TextView) findViewById(R.id.txt_calendarshow_mob_fdx);
        // The SMS button appears only when the mobile number has 11 to 14 characters and the
        // language is 1.
        if (c_afferent_mob.length()>10 && c_afferent_mob.length()<15){
            if (((pubapplication)getApplication()).c_cur_language==1) {
                txt_calendarshow_mob_fdx.setVisibility(View.VISIBLE);
            }else{
                txt_calendarshow_mob_fdx.setVisibility(View.GONE);
            }
        }else{
            txt_calendarshow_mob_fdx.setVisibility(View.GONE);
        }
        txt_calendarshow_mob_fdx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The greeting uses tmp_sr_year, tmp_sr_month and tmp_sr_day, so for a solar type
                // "3" entry it names srdate's parts. Type "2" gets a different sentence, and every
                // other type gets this one.
                String mob_text = c_afferent_title+"您好，"+tmp_sr_year+ getResources().getString(R.string.sr_year) + tmp_sr_month + getResources().getString(R.string.sr_month)
                        +tmp_sr_day+getResources().getString(R.string.sr_day)+"是您的生日，祝您生日快乐！";
                if (c_afferent_lb.equalsIgnoreCase("2")){
                    mob_text = tmp_sr_year+ getResources().getString(R.string.sr_year) + tmp_sr_month + getResources().getString(R.string.sr_month)
                            +tmp_sr_day+getResources().getString(R.string.sr_day)+"是我"+c_afferent_title+"的纪念日，一起纪念一下。";
                }
                // A non-empty remark is appended to the end of the message.
                if (c_afferent_remark.length()>0){
                    mob_text=mob_text+c_afferent_remark;
                }
                // ACTION_SENDTO with an "smsto:" Uri opens an SMS app with the number and body
                // filled in. Any exception from startActivity is caught and shown in a dialog.
                try{
                    Uri smsToUri = Uri.parse("smsto:" + c_afferent_mob);
                    Intent intent_sms = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
                    intent_sms.putExtra("sms_body", mob_text);
                    startActivity(intent_sms);
                } catch (Exception pp_e) {
                    ((pubapplication)getApplication()).showpubDialog(CalendarShow.this,"提示","对不起，可能没有权限调用短信，无法发送。");

                }

            }
        });

        TextView txt_calendarshow_share=(TextView)findViewById(R.id.txt_calendarshow_share);
        txt_calendarshow_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same 19-key hand-off to CalendarShare as the share row above.
                Intent intent = new Intent(CalendarShow.this, CalendarShare.class);
                Bundle bundle = new Bundle();
                bundle.putString("c_go_id", c_afferent_locid);
                bundle.putString("c_go_webid", c_afferent_webid);
                bundle.putString("c_go_lb", c_afferent_lb);
                bundle.putString("c_go_title", c_afferent_title);
                bundle.putString("c_go_sex", c_afferent_sex);
                bundle.putString("c_go_pic", c_afferent_pic);
                bundle.putString("c_go_srdate", c_afferent_srdate);
                bundle.putString("c_go_nldate", c_afferent_nldate);
                bundle.putString("c_go_thisdate", c_afferent_thisdate);
                bundle.putString("c_go_srtime", c_afferent_srtime);
                bundle.putString("c_go_mob", c_afferent_mob);
                bundle.putString("c_go_txset", c_afferent_txset);
                bundle.putString("c_go_txtime", c_afferent_txtime);
                bundle.putString("c_go_rwgx", c_afferent_rwgx);
                bundle.putString("c_go_isnl", c_afferent_isnl);
                bundle.putString("c_go_flag", c_afferent_flag);
                bundle.putString("c_go_remark", c_afferent_remark);
                bundle.putString("c_go_day", c_afferent_day);
                bundle.putString("c_go_dayhint", c_afferent_dayhint);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        TextView btn_calendarshow_lsjt = (TextView) findViewById(R.id.btn_calendarshow_lsjt);
        // Hidden here and shown together with lay_calendarshow_lsjt at the end of onInit, but only
        // when the "|fxlsjt|" token is present.
        btn_calendarshow_lsjt.setVisibility(View.GONE);
        btn_calendarshow_lsjt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //历史今天
                String tmp_web_addr= ((pubapplication) CalendarShow.this.getApplication()).c_pub_cur_webmain_m;
                // An empty current web base falls back to the default domain. Every web-link
                // handler below uses the same fallback.
                if (tmp_web_addr.length()==0) {
                    tmp_web_addr = ((pubapplication) CalendarShow.this.getApplication()).c_pub_webdomain_m;
                }
                // c_date is "month-day" without padding, for example "3-5" for month 3, day 5.
                // Non-Chinese languages also get c_lana=en.
                tmp_web_addr = tmp_web_addr + "/srzs/lsjt.php?c_date=" + tmp_sr_month + "-" + tmp_sr_day +
                        "&c_app=a" + getResources().getString(R.string.name_lm) + "&user=" + ((pubapplication) CalendarShow.this.getApplication()).c_pub_cur_user;
                if (((pubapplication) CalendarShow.this.getApplication()).c_cur_language!=1) tmp_web_addr=tmp_web_addr+"&c_lana=en";
                CalendarShow.this.callopenwebtwo(tmp_web_addr);
            }
        });
        lay_calendarshow_srmm=(LinearLayout) findViewById(R.id.lay_calendarshow_srmm);
        // Shown at the end of onInit only for type "1" with the "|fxsrmm|" token.
        lay_calendarshow_srmm.setVisibility(View.GONE);
        lay_calendarshow_srmm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //生日由来
                String tmp_web_addr=((pubapplication)CalendarShow.this.getApplication()).c_pub_cur_webmain_m;
                if (tmp_web_addr.length()==0) {
                    tmp_web_addr=((pubapplication)CalendarShow.this.getApplication()).c_pub_webdomain_m;
                }
                tmp_web_addr=tmp_web_addr+"/srzs/srmm.php?c_date="+tmp_sr_month+"-"+tmp_sr_day+
                        "&c_app=a"+getResources().getString(R.string.name_lm) + "&user="+((pubapplication)CalendarShow.this.getApplication()).c_pub_cur_user;
                CalendarShow.this.callopenwebtwo(tmp_web_addr);
            }
        });
        lay_calendarshow_sxxj=(LinearLayout) findViewById(R.id.lay_calendarshow_sxxj);
        lay_calendarshow_sxxj.setVisibility(View.GONE);
        lay_calendarshow_sxxj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //生肖星际
                String tmp_web_addr=((pubapplication)CalendarShow.this.getApplication()).c_pub_cur_webmain_m;
                if (tmp_web_addr.length()==0) {
                    tmp_web_addr=((pubapplication)CalendarShow.this.getApplication()).c_pub_webdomain_m;
                }
                // c_sx is sent empty, and c_year is the birth year from srdate rather than the
                // displayed year.
                tmp_web_addr=tmp_web_addr+"/srzs/sxxj.php?c_sx=&c_year="+tmp_oldsr_year+
                        "&c_app=a"+getResources().getString(R.string.name_lm) + "&user="+((pubapplication)CalendarShow.this.getApplication()).c_pub_cur_user;
                CalendarShow.this.callopenwebtwo(tmp_web_addr);
            }
        });
        lay_calendarshow_xzys=(LinearLayout) findViewById(R.id.lay_calendarshow_xzys);
        lay_calendarshow_xzys.setVisibility(View.GONE);
        lay_calendarshow_xzys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //星座运势
                String tmp_web_addr= ((pubapplication) CalendarShow.this.getApplication()).c_pub_cur_webmain_m;
                if (tmp_web_addr.length()==0) {
                    tmp_web_addr = ((pubapplication) CalendarShow.this.getApplication()).c_pub_webdomain_m;
                }
                // Unlike the other links, this query sends the full thisdate string instead of the
                // split month and day.
                tmp_web_addr = tmp_web_addr + "/srzs/xzcx.php?c_date=" + c_afferent_thisdate +
                        "&c_app=a" + getResources().getString(R.string.name_lm) + "&user=" + ((pubapplication) CalendarShow.this.getApplication()).c_pub_cur_user;
                CalendarShow.this.callopenwebtwo(tmp_web_addr);
            }
        });

        lay_calendarshow_lsjt=(LinearLayout) findViewById(R.id.lay_calendarshow_lsjt);
        lay_calendarshow_lsjt.setVisibility(View.GONE);
        lay_calendarshow_lsjt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //历史今天
                String tmp_web_addr= ((pubapplication) CalendarShow.this.getApplication()).c_pub_cur_webmain_m;
                if (tmp_web_addr.length()==0) {
                    tmp_web_addr = ((pubapplication) CalendarShow.this.getApplication()).c_pub_webdomain_m;
                }
                // Builds the same URL as btn_calendarshow_lsjt, language flag included.
                tmp_web_addr = tmp_web_addr + "/srzs/lsjt.php?c_date=" + tmp_sr_month + "-" + tmp_sr_day +
                        "&c_app=a" + getResources().getString(R.string.name_lm) + "&user=" + ((pubapplication) CalendarShow.this.getApplication()).c_pub_cur_user;
                if (((pubapplication) CalendarShow.this.getApplication()).c_cur_language!=1) tmp_web_addr=tmp_web_addr+"&c_lana=en";
                CalendarShow.this.callopenwebtwo(tmp_web_addr);
            }
        });
        lay_calendarshow_qjsr=(LinearLayout) findViewById(R.id.lay_calendarshow_qjsr);
        // indexOf("|qj") > 0 requires the token to appear after the first character. It also
        // matches longer tokens that start with "|qj", such as "|qjdzhk|". Only types "1" and "2"
        // show this row.
        if (((pubapplication) CalendarShow.this.getApplication()).c_cur_dhcd_flag.indexOf("|qj")>0){
            if(c_afferent_lb.equalsIgnoreCase("1") || c_afferent_lb.equalsIgnoreCase("2")) {
                lay_calendarshow_qjsr.setVisibility(View.VISIBLE);
            }else{
                lay_calendarshow_qjsr.setVisibility(View.GONE);
            }
        }else{
            lay_calendarshow_qjsr.setVisibility(View.GONE);
        }

        //-----------回馈生日
        LinearLayout lay_calendarshow_qjsrhk=(LinearLayout) findViewById(R.id.lay_calendarshow_qjsrhk);
        TextView txt_calendarshow_qjsrhk=(TextView) findViewById(R.id.txt_calendarshow_qjsrhk);
        // Each shortcut row below is shown only when indexOf finds its token at a position above 0
        // in c_cur_dhcd_flag. Its label is built from a type name string plus a feature string.
        if (((pubapplication) CalendarShow.this.getApplication()).c_cur_dhcd_flag.indexOf("|qjdzhk|")>0){
            lay_calendarshow_qjsrhk.setVisibility(View.VISIBLE);
        }else {
            lay_calendarshow_qjsrhk.setVisibility(View.GONE);
        }
        if (c_afferent_lb.equalsIgnoreCase("2")){
            //纪念日
            txt_calendarshow_qjsrhk.setText(getResources().getString(R.string.sr_jnrname)+getResources().getString(R.string.nav_hkzf));
        }else{
            //生日庆贺
            txt_calendarshow_qjsrhk.setText(getResources().getString(R.string.sr_srname)+getResources().getString(R.string.nav_hkzf));
        }
        lay_calendarshow_qjsrhk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //回馈生日
                Intent intent = new Intent(CalendarShow.this, ListmainHL.class);
                Bundle bundle = new Bundle();
                bundle.putString("c_in_type", "1");
                bundle.putString("c_in_tag", "4"); //4=生日回馈
                bundle.putString("c_in_xl", ""); //子分类
                bundle.putString("c_in_soutag", ""); //搜索
                bundle.putString("c_in_yszt", "0");
                bundle.putInt("c_in_flag", 0);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        //-----------生日海报
        LinearLayout lay_calendarshow_qjhb=(LinearLayout) findViewById(R.id.lay_calendarshow_qjhb);
        TextView txt_calendarshow_qjhb=(TextView) findViewById(R.id.txt_calendarshow_qjhb);
        if (((pubapplication) CalendarShow.this.getApplication()).c_cur_dhcd_flag.indexOf("|qjhbsj|")>0){
            lay_calendarshow_qjhb.setVisibility(View.VISIBLE);
        }else {
            lay_calendarshow_qjhb.setVisibility(View.GONE);
        }
        if (c_afferent_lb.equalsIgnoreCase("2")){
            //纪念日
            txt_calendarshow_qjhb.setText(getResources().getString(R.string.sr_jnrname)+getResources().getString(R.string.nav_haibao));
        }else{
            //生日庆贺
            txt_calendarshow_qjhb.setText(getResources().getString(R.string.sr_srname)+getResources().getString(R.string.nav_haibao));
        }
        lay_calendarshow_qjhb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sub-category code is "833" for type "2" and "835" for every other type.
                String str_flag="835";//生日
                if (c_afferent_lb.equalsIgnoreCase("2")) str_flag="833"; //纪念日
                Intent intent = new Intent(CalendarShow.this, ListmainQY.class);
                Bundle bundle = new Bundle();
                bundle.putString("c_in_type", "1");
                bundle.putString("c_in_tag", "8");
                bundle.putString("c_in_xl", str_flag); //子分类
                bundle.putString("c_in_soutag", ""); //查询条件
                bundle.putString("c_in_yszt", "0");
                bundle.putInt("c_in_flag", 0);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        //------------发生日礼盘
        LinearLayout lay_calendarshow_qjsrlp=(LinearLayout) findViewById(R.id.lay_calendarshow_qjsrlp);
        TextView txt_calendarshow_qjsrlp=(TextView) findViewById(R.id.txt_calendarshow_qjsrlp);
        if (((pubapplication) CalendarShow.this.getApplication()).c_cur_dhcd_flag.indexOf("|fxlpdz|")>0){
            lay_calendarshow_qjsrlp.setVisibility(View.VISIBLE);
        }else {
            lay_calendarshow_qjsrlp.setVisibility(View.GONE);
        }
        if (c_afferent_lb.equalsIgnoreCase("2")){
            //纪念日
            txt_calendarshow_qjsrlp.setText(getResources().getString(R.string.sr_jnrname)+getResources().getString(R.string.sr_liping));
        }else{
            //生日庆贺
            txt_calendarshow_qjsrlp.setText(getResources().getString(R.string.sr_srname)+getResources().getString(R.string.sr_liping));
        }
        lay_calendarshow_qjsrlp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CalendarShow.this, ListmainHL.class);
                Bundle bundle = new Bundle();
                bundle.putString("c_in_type", "1");
                bundle.putString("c_in_tag", "6"); //生日礼盘
                bundle.putString("c_in_xl", ""); //子分类
                bundle.putString("c_in_soutag", ""); //搜索
                bundle.putString("c_in_yszt", "0");
                bundle.putInt("c_in_flag", 0);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        //---------发生日相册书
        LinearLayout lay_calendarshow_qjsrxcs=(LinearLayout) findViewById(R.id.lay_calendarshow_qjsrxcs);
        TextView txt_calendarshow_qjsrxcs=(TextView) findViewById(R.id.txt_calendarshow_qjsrxcs);
        if (((pubapplication) CalendarShow.this.getApplication()).c_cur_dhcd_flag.indexOf("|qjxcs|")>0){
            lay_calendarshow_qjsrxcs.setVisibility(View.VISIBLE);
        }else {
            lay_calendarshow_qjsrxcs.setVisibility(View.GONE);
        }
        if (c_afferent_lb.equalsIgnoreCase("2")){
            txt_calendarshow_qjsrxcs.setText(getResources().getString(R.string.sr_jnrname)+getResources().getString(R.string.sr_album));
        }else{
            txt_calendarshow_qjsrxcs.setText(getResources().getString(R.string.sr_srname)+getResources().getString(R.string.sr_album));
        }
        lay_calendarshow_qjsrxcs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(CalendarShow.this, ListmainXcsList.class);
                Bundle bundle = new Bundle();
                bundle.putString("c_go_isadd", "");
                intent.putExtras(bundle);
                // REORDER_TO_FRONT brings an existing instance of the album list forward instead
                // of stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                CalendarShow.this.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
            }
        });
        //--------------发生日商品
        LinearLayout lay_calendarshow_qjsrsp=(LinearLayout) findViewById(R.id.lay_calendarshow_qjsrsp);
        TextView txt_calendarshow_qjsrsp=(TextView) findViewById(R.id.txt_calendarshow_qjsrsp);
        if (((pubapplication) CalendarShow.this.getApplication()).c_cur_dhcd_flag.indexOf("|qjspdz|")>0){ //发商品
            lay_calendarshow_qjsrsp.setVisibility(View.VISIBLE);
        }else {
            lay_calendarshow_qjsrsp.setVisibility(View.GONE);
        }
        if (c_afferent_lb.equalsIgnoreCase("2")){
            //纪念日
            txt_calendarshow_qjsrsp.setText(getResources().getString(R.string.sr_jnrname)+getResources().getString(R.string.nav_spxc));
        }else{
            //生日庆贺
            txt_calendarshow_qjsrsp.setText(getResources().getString(R.string.sr_srname)+getResources().getString(R.string.nav_spxc));
        }
        lay_calendarshow_qjsrsp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CalendarShow.this, ListmainDZSP.class);
                Bundle bundle = new Bundle();
                // The list type is "15" for type "2" and "22" for every other type.
                if (c_afferent_lb.equalsIgnoreCase("2")){
                    //纪念日
                    bundle.putString("c_in_type", "15");
                }else{
                    //生日庆贺
                    bundle.putString("c_in_type", "22");
                }
                bundle.putString("c_in_value", "");
                bundle.putInt("c_in_fs", 1);
                bundle.putInt("c_in_flag", 0);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        });
        //--------------
        String str_mb_date=c_afferent_srdate;
        txt_calendarshow_js_hint.setText(getResources().getString(R.string.sr_jlhy));
        // Type "1" also reveals up to three web-link rows, each gated by its own token.
        if (c_afferent_lb.equalsIgnoreCase("1")) {
            if (((pubapplication) CalendarShow.this.getApplication()).c_cur_dhcd_flag.indexOf("|fxsrmm|")>0) {
                lay_calendarshow_srmm.setVisibility(View.VISIBLE); //生日由来
            }
            if (((pubapplication) CalendarShow.this.getApplication()).c_cur_dhcd_flag.indexOf("|fxsx|")>0) {
                lay_calendarshow_sxxj.setVisibility(View.VISIBLE); //生肖星际
            }
            if (((pubapplication) CalendarShow.this.getApplication()).c_cur_dhcd_flag.indexOf("|fxxzcx|")>0) {
                lay_calendarshow_xzys.setVisibility(View.VISIBLE); //星座运势
            }
            txt_calendarshow_js_hint.setText(tmp_she_hint+getResources().getString(R.string.sr_yjcz));
        }else if(c_afferent_lb.equalsIgnoreCase("2")){
            txt_calendarshow_js_hint.setText(getResources().getString(R.string.sr_past));
        }else {
            if (c_afferent_dayhint.equalsIgnoreCase(getResources().getString(R.string.sr_yiguo))) {
                //已过
                txt_calendarshow_js_hint.setText(c_afferent_dayhint);
                if (c_afferent_day.length()>0) {
                    // The reference date comes from compare_day, given today's date and the
                    // negated count. A day of "12" passes -12. An empty count uses today's date
                    // unchanged.
                    str_mb_date = ((pubapplication) getApplication()).compare_day(((pubapplication) getApplication()).GetNowDate(1), -Integer.valueOf(c_afferent_day));
                }else{
                    str_mb_date = ((pubapplication) getApplication()).GetNowDate(1);
                }
            }

        }
        //---------以下是计时
        SimpleDateFormat sd_start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // With no srtime, the reference is midnight at the start of the chosen date.
        String str_mb_date2 = str_mb_date + " 00:00:00";
        // srtime is expected as "HH:mm". "08:30" becomes "08:30:00" to match the seconds in the
        // pattern.
        if (c_afferent_srtime.length() > 0) {
            str_mb_date2 = str_mb_date + " " + c_afferent_srtime;
            str_mb_date2 = str_mb_date2 + ":00";
        }
        // A parse failure is swallowed, and overTime keeps 0.
        try {
            overTime = sd_start.parse(str_mb_date2).getTime();
        }catch (Exception t1){}
        // A daemon timer thread does not keep the process alive by itself. It is stopped
        // explicitly in onDestroy.
        jsq_timer = new Timer(true);
        showtime();

        // This check runs last, after the timer has been started.
        if (((pubapplication) CalendarShow.this.getApplication()).c_cur_dhcd_flag.indexOf("|fxlsjt|")>0) { //历史今天
            lay_calendarshow_lsjt.setVisibility(View.VISIBLE);
            btn_calendarshow_lsjt.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Created during field initialisation with the no-argument constructor, so it is bound to the
     * looper of the constructing thread, the main thread for an activity. That lets showtimetext
     * touch views even though the messages come from the timer thread. Only what == 30 is handled.
     */
    private Handler load_handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case 30:
                    showtimetext();
                    break;
            }
        }
    };

    /**
     * Schedules one repeating task on jsq_timer. Calling it twice would draw the counters twice
     * per second.
     */
    private void showtime(){
        TimerTask task = new TimerTask(){
            @Override
            public void run(){
                // A new Message is created for each tick and sent to load_handler. The task itself
                // never touches views.
                Message message = new Message();
                message.what = 30;
                load_handler.sendMessage(message);
            }
        };
        // A delay of 0 draws the counters at once, then repeats every 1000 ms.
        jsq_timer.schedule(task,0,1000);
    }

    /**
     * Splits the distance between now and overTime into whole days, hours, minutes and seconds,
     * each computed from the remainder left by the larger units. Example: 90,061,000 ms gives day
     * 1 (86,400,000 ms), leaving 3,661,000 ms, which gives hour 1, minute 1 and second 1.
     */
    private void showtimetext(){
        long time_diff = System.currentTimeMillis()-overTime;
        // Taking the absolute value makes the counter count down before the reference moment and
        // up after it, always as a non-negative figure.
        if (time_diff<0) time_diff=Math.abs(time_diff);
        long day = (time_diff) / (long) (24 * 60 * 60 * 1000);
        long hour = (time_diff - (day * 1000 * 60 * 60 * 24)) / (long) (60 * 60 * 1000);
        long min = (time_diff - (day * 1000 * 60 * 60 * 24) - (hour * 1000 * 60 * 60)) / (long) (60 * 1000);
        long second = (time_diff - (day * 1000 * 60 * 60 * 24) - (hour * 1000 * 60 * 60) - (min * 1000 * 60)) / (long) (1000);
        txt_calendarshow_js_day.setText(day+"");
        txt_calendarshow_js_hour.setText(hour+"");
        txt_calendarshow_js_minute.setText(min+"");
        txt_calendarshow_js_second.setText(second+"");
    }

    /**
     * Opens CalendarAdd for this entry by its local id, with an empty text and the type as an int,
     * and expects a result.
     */
    private void jumpedit(){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        intent.setClass(CalendarShow.this, CalendarAdd.class);
        bundle.putString("c_go_txt", "");
        // c_afferent_lb must be an integer string here, or Integer.valueOf throws
        // NumberFormatException.
        bundle.putInt("c_go_type", Integer.valueOf(c_afferent_lb));
        bundle.putString("c_go_id", c_afferent_locid);
        intent.putExtras(bundle);
        startActivityForResult(intent, RETURN_CODE_REFRESH);
    }

    /**
     * Opens coopwebmain with the URL and blank user and share fields. Without a network connection
     * it shows the net_message toast and opens nothing.
     */
    private void callopenwebtwo(String obj_url){
        if (((pubapplication)getApplication()).isNetworkAvailable()) {
            Intent intent = new Intent();
            intent.setClass(this, coopwebmain.class);
            Bundle bundle = new Bundle();
            bundle.putString("c_cur_url", obj_url);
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
        }else{
            ((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    /**
     * Finishes without setting a result, so the caller sees the activity's default result.
     */
    private void closepub(){
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //---返回数据处理
        if (requestCode == RETURN_CODE_REFRESH) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
        // Any other result is only passed on. Every result is also forwarded to UMShareAPI after
        // the super call.
        super.onActivityResult(requestCode, resultCode, data);

        //微信处理---
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    //-----------------

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below, so the analytics session starts and stops with this
        // screen.
        MobclickAgent.onResume(this);
    }

    /**
     * 友盟统计
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Without the cancel, the timer thread would keep posting message 30 every second after
        // the activity is gone. The null check covers an onDestroy that runs before onInit created
        // the timer.
        if (jsq_timer!=null) jsq_timer.cancel();
        super.onDestroy();
    }

}
