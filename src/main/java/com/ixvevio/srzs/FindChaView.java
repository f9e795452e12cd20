/*
 * Hosts seven small date tools on one screen and picks one by the integer extra c_in_lb: two date
 * lookups that open server pages, a cycle calendar saved in shared preferences, a star-sign
 * finder, a date calculator, a twelve-tile 生肖 menu, and a holiday and workday calendar. onCreate
 * hides every section, runs the init method for the chosen mode, and then shows that one section.
 * The cycle and holiday calendars reuse c_cur_rqmap and c_cur_dylist as the label map and the
 * highlighted dates they pass to CalendarView. Web lookups go through callopenwebtwo. The share
 * button either captures the visible calendar as a bitmap or shares a download link through
 * WeChat, a Umeng panel or Facebook.
 */
package com.ixvevio.srzs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.srzs.tools.DateTimePickDialogUtil;
import com.ixvevio.srzs.tools.LanBaseActivity;
import com.ixvevio.srzs.tools.MMAlert;
import com.othershe.calendarview.bean.DateBean;
import com.othershe.calendarview.listener.OnPagerChangeListener;
import com.othershe.calendarview.listener.OnSingleChooseListener;
import com.othershe.calendarview.weiget.CalendarView;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each view field is looked up inside the init method of its own mode, so fields of a mode that
 * was not started stay null. A handler should only be reachable from the section whose init method
 * set it up. The header title, share button and settings button are shared by all modes.
 */
public class FindChaView extends LanBaseActivity {

	/**
	 * Full-screen loading overlay inflated from R.layout.loadshow and added over the root layout
	 * in onCreate. closeloadshowpar shows it and hides it around each web page launch.
	 */
	private View loadshowFramelayout = null;
	/**
	 * Fetched from the application context in onCreate. Only the blank-area click handler uses it,
	 * to close the soft keyboard.
	 */
	InputMethodManager tmp_cur_imm; // 输入法管理
	// 获取传入数据信息
	private int c_afferent_lb = 1;
	/**
	 * Header text passed in by the caller. It also becomes the share text when a calendar image is
	 * shared through Umeng or Facebook.
	 */
	private String c_afferent_title = "";
	TextView txt_findchaview_title;

	/**
	 * Settings form of the cycle calendar. Once mode 2 has started, exactly one of this form and
	 * lay_findchaview_dym_cal is visible. onCreate, the settings button and the save button each
	 * swap them.
	 */
	LinearLayout lay_findchaview_dym;
	/**
	 * Container of the cycle calendar. readsharepub captures this whole layout as the share image
	 * in mode 2.
	 */
	LinearLayout lay_findchaview_dym_cal;
	/**
	 * Period length as bare digits. The picker strips the unit suffix so that dymplqdata and
	 * dymcalinit can read the text back with Integer.valueOf.
	 */
	TextView txt_findchaview_dym_jqts;
	/**
	 * Cycle length as bare digits, stored the same way as the period length.
	 */
	TextView txt_findchaview_dym_zqts;
	/**
	 * Start date of the last period. The date picker fills it, and the save button writes it under
	 * s_dymset_date.
	 */
	EditText edt_findchaview_dym_mcyj;

	/**
	 * Cycle calendar view. dymcalinit looks it up again on every call, so setting it to null
	 * beforehand changes nothing that follows.
	 */
	CalendarView cal_findchaview_view;
	/**
	 * Month title above the cycle calendar. It is assigned at the end of dymsetinit, so dymsetinit
	 * must run before dymcalinit writes to it.
	 */
	TextView txt_findchaview_datatitle;
	/**
	 * In-memory copies of the saved cycle settings. onCreate replaces these defaults with the
	 * stored values, and a day value of -1 there means nothing has been saved yet.
	 */
	private String s_dymset_day = "7";
	private String s_dymset_num = "25";
	private String s_dymset_date = "";

	/**
	 * Date field of mode 1. The picker writes into it, and the search icon parses it into a
	 * month-day query.
	 */
	EditText edt_findchaview_sr;
	/**
	 * Star-sign date field. xzcx_srWatcher recomputes the sign on every change, including text set
	 * by the picker.
	 */
	EditText edt_findchaview_xzcx_date;
	/**
	 * Date field of mode 7. It is pre-filled with today so a search works without picking.
	 */
	EditText edt_findchaview_lsjt;

	/**
	 * Date calculator inputs: start date, day interval and end date. rqjsqinit binds each one to
	 * its own TextWatcher.
	 */
	EditText edt_findchaview_rqjsq_date;
	EditText edt_findchaview_rqjsq_jg;
	EditText edt_findchaview_rqjsq_jsrq;

	/**
	 * Date-to-label map handed to CalendarView.setSpecifyMap. dymplqdata fills it with cycle
	 * labels, and fjsjbinit fills it with 上班 workdays. Each writer clears it first, and its keys
	 * are dot-separated date strings.
	 */
	private HashMap<String, String> c_cur_rqmap = new HashMap<String, String>();
	/**
	 * Raw list handed to setMultiDate for the cycle calendar, holding the period days of every
	 * computed cycle. fjsjbinit builds a separate local list for holidays.
	 */
	private List c_cur_dylist = new ArrayList();

	/**
	 * Root of the holiday section. The share handler captures it as an image after swapping the
	 * normal hint for the share-only hint.
	 */
	LinearLayout lay_findchaview_fjsjb;
	LinearLayout lay_findchaview_fjsjb_hint;
	LinearLayout lay_findchaview_fjsjb_sharehint;
	/**
	 * Settings button in the header. It is visible only while the cycle calendar is shown, and
	 * tapping it returns to the form.
	 */
	RelativeLayout ray_findchaview_set;
	/**
	 * Header share button. onCreate gives it a link-sharing listener, and modes 2 and 6 replace
	 * that listener with image sharing.
	 */
	RelativeLayout ray_findchaview_share;

	/**
	 * Star-sign results: the sign line, its date range, and a button to the fortune page. They
	 * stay blank or hidden until readdatexz parses a date.
	 */
	TextView txt_findchaview_xzcx_xz;
	TextView txt_findchaview_xzcx_rq;
	Button btn_findchaview_xzcx_xzys;
	/**
	 * Date calculator results: the date before, the date after, and the distance in days between
	 * start and end.
	 */
	TextView txt_findchaview_rqjsq_qian;
	TextView txt_findchaview_rqjsq_hou;
	TextView txt_findchaview_rqjsq_jiange;

	// 微信API
	private IWXAPI weixin_api;

	/**
	 * Sets up the shared header, overlay and keyboard handling, then branches on c_afferent_lb.
	 * The caller must supply extras, because getExtras() is used without a null check. getInt
	 * returns 0 when c_in_lb is missing, and 0 matches no branch, so every section stays hidden.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView, or Android throws; here it also
		// precedes super.onCreate.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.findchaview);
		pubapplication.getInstance().addActivity(this);

		// On API levels above 10, the thread policy logs disk and network access on the main
		// thread. The VM policy kills the process when a SQLite object is leaked. The synchronous
		// preferences commit in the cycle form is one of the disk writes that gets logged.
		if (Build.VERSION.SDK_INT > 10) {
			StrictMode.setThreadPolicy(
					new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork()
							.penaltyLog().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog()
					.penaltyDeath().build());
		}

		// 获取传入参数
		Bundle bundle = getIntent().getExtras();
		// c_in_lb selects the mode, 1 to 7, and c_in_title supplies the header text.
		c_afferent_lb = bundle.getInt("c_in_lb");
		c_afferent_title = bundle.getString("c_in_title");
		// 初始化微信API
		weixin_api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		tmp_cur_imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// 载入共用等待样式函数
		LayoutInflater inflaterOneR = super.getLayoutInflater();
		// Inflated without a parent and added to the root RelativeLayout at full size, so it
		// covers whichever section is showing. It starts hidden.
		loadshowFramelayout = inflaterOneR.inflate(R.layout.loadshow, null);
		RelativeLayout main_chaview_RLayout = (RelativeLayout) findViewById(R.id.findchaview_RLayout);
		main_chaview_RLayout.addView(loadshowFramelayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);

		// 标题
		txt_findchaview_title = (TextView) findViewById(R.id.txt_findchaview_title);
		txt_findchaview_title.setText(c_afferent_title);
		ImageView img_findchaview_return = (ImageView) findViewById(R.id.img_findchaview_return);
		// The back arrow only finishes the activity; no state is saved here.
		img_findchaview_return.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				FindChaView.this.finish();
			}
		});
		// 初始全隐藏
		LinearLayout lay_findchaview_srmm = (LinearLayout) findViewById(R.id.lay_findchaview_srmm);
		// Every section starts GONE so the branch below can reveal at most one. The settings
		// button stays hidden until the cycle calendar shows.
		lay_findchaview_srmm.setVisibility(View.GONE);
		lay_findchaview_dym = (LinearLayout) findViewById(R.id.lay_findchaview_dym);
		lay_findchaview_dym.setVisibility(View.GONE);
		lay_findchaview_dym_cal = (LinearLayout) findViewById(R.id.lay_findchaview_dym_cal);
		lay_findchaview_dym_cal.setVisibility(View.GONE);
		LinearLayout lay_findchaview_xzcx = (LinearLayout) findViewById(R.id.lay_findchaview_xzcx);
		lay_findchaview_xzcx.setVisibility(View.GONE);
		lay_findchaview_fjsjb = (LinearLayout) findViewById(R.id.lay_findchaview_fjsjb);
		lay_findchaview_fjsjb.setVisibility(View.GONE);
		LinearLayout lay_findchaview_rqjsq = (LinearLayout) findViewById(R.id.lay_findchaview_rqjsq);
		lay_findchaview_rqjsq.setVisibility(View.GONE);
		LinearLayout lay_findchaview_lsjt = (LinearLayout) findViewById(R.id.lay_findchaview_lsjt);
		lay_findchaview_lsjt.setVisibility(View.GONE);
		LinearLayout lay_findchaview_sxys = (LinearLayout) findViewById(R.id.lay_findchaview_sxys);
		lay_findchaview_sxys.setVisibility(View.GONE);
		ray_findchaview_set = (RelativeLayout) findViewById(R.id.ray_findchaview_set);
		ray_findchaview_set.setVisibility(View.GONE);
		// 点击空白处隐藏输入法
		LinearLayout lay_findchaview_view = (LinearLayout) findViewById(R.id.lay_findchaview_view);
		// Tapping the blank background closes the soft keyboard. isActive skips the hide call when
		// no view is active in the input method.
		lay_findchaview_view.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (tmp_cur_imm.isActive()) {
					tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				}
			}
		});
		// 分享按钮
		ray_findchaview_share = (RelativeLayout) findViewById(R.id.ray_findchaview_share);
		// Default share action: share a link. Modes 2 and 6 overwrite this listener later in
		// onCreate, because their init methods run after this line.
		ray_findchaview_share.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				readsharepuburl();
			}
		});

		// 根据参数执行类型
		if (c_afferent_lb == 1) {
			// Mode 1: srmminit wires up the date field and the current-year calendar before the
			// section is revealed.
			srmminit();
			lay_findchaview_srmm.setVisibility(View.VISIBLE);
		} else if (c_afferent_lb == 2) { // 排卵期日历
			// 获取配置信息
			SharedPreferences mdymsetpreferences = getSharedPreferences("app_dym_set", Activity.MODE_PRIVATE);
			// -1 marks missing settings. The cycle length defaults to 25, and the start date
			// defaults to today from GetNowDate(1).
			s_dymset_day = mdymsetpreferences.getString("s_dymset_day", "-1");
			s_dymset_num = mdymsetpreferences.getString("s_dymset_num", "25");
			s_dymset_date = mdymsetpreferences.getString("s_dymset_date",
					((pubapplication) getApplication()).GetNowDate(1));
			// 初始化设置
			dymsetinit(s_dymset_day, s_dymset_num, s_dymset_date);

			// No saved settings: show the form with the header title, and hide the settings and
			// share buttons until a calendar exists.
			if (s_dymset_day.equalsIgnoreCase("-1")) { // 显示设置样式
				lay_findchaview_dym.setVisibility(View.VISIBLE);
				lay_findchaview_dym_cal.setVisibility(View.GONE);

				ray_findchaview_set.setVisibility(View.GONE);
				ray_findchaview_share.setVisibility(View.GONE);
				txt_findchaview_title.setVisibility(View.VISIBLE);
			} else { // 显示日历样式
				// Saved settings exist: build the calendar at once, and replace the title with the
				// settings and share buttons. INVISIBLE keeps the title's space in the layout,
				// unlike GONE.
				cal_findchaview_view = null;
				dymcalinit(s_dymset_day, s_dymset_num, s_dymset_date);

				lay_findchaview_dym.setVisibility(View.GONE);
				lay_findchaview_dym_cal.setVisibility(View.VISIBLE);
				// 标题
				ray_findchaview_set.setVisibility(View.VISIBLE);
				ray_findchaview_share.setVisibility(View.VISIBLE);
				txt_findchaview_title.setVisibility(View.INVISIBLE);
			}
		} else if (c_afferent_lb == 3) { // 星座查询
			// Mode 3: the star-sign section. Its results appear only after a date is entered.
			xzcxinit();
			lay_findchaview_xzcx.setVisibility(View.VISIBLE);
		} else if (c_afferent_lb == 4) { // 日期计算器
			// Mode 4: date calculator. The start field is pre-filled with today, but the results
			// stay empty until an interval or end date is entered.
			rqjsqinit();
			lay_findchaview_rqjsq.setVisibility(View.VISIBLE);
		} else if (c_afferent_lb == 5) {
			// Mode 5 loads no data; sxysinit only attaches the twelve link handlers.
			sxysinit();
			lay_findchaview_sxys.setVisibility(View.VISIBLE);
		} else if (c_afferent_lb == 6) { // 放假上班表
			// Mode 6: holiday and workday calendar, built from lists held by the application
			// object.
			fjsjbinit();
			lay_findchaview_fjsjb.setVisibility(View.VISIBLE);
		} else if (c_afferent_lb == 7) {
			// Mode 7: the same field-plus-calendar layout as mode 1, but it queries lsjt.php and
			// adds a language parameter.
			lsjtinit();
			lay_findchaview_lsjt.setVisibility(View.VISIBLE);
		}
	}

	// 初始化日期选择与日历查询
	private void srmminit() {
		// 日期控件
		edt_findchaview_sr = (EditText) findViewById(R.id.edt_findchaview_sr);
		// Tapping the field opens DateTimePickDialogUtil, which writes the picked date back into
		// this EditText.
		edt_findchaview_sr.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(FindChaView.this, "", 1, 0);
				dateTimePicKDialog.dateTimePicKDialog(edt_findchaview_sr);
			}
		});
		// 按所选日期查询
		ImageView img_calendaradd_srsel = (ImageView) findViewById(R.id.img_calendaradd_srsel);
		img_calendaradd_srsel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty field shows a hint dialog instead of opening a page.
				if (edt_findchaview_sr.getText().length() > 0) {
					// Removes leading zeros and the year. With month 03 and day 05, the replace
					// and the first substring leave 3-5, so the day is 5 and the month is 3. Only
					// a zero right after a dash is removed, so month 10 stays 10.
					String c_cur_date = edt_findchaview_sr.getText().toString().replace("-0", "-");
					c_cur_date = c_cur_date.substring(c_cur_date.indexOf("-") + 1);
					String c_cur_day = c_cur_date.substring(c_cur_date.indexOf("-") + 1);
					String c_cur_month = c_cur_date.substring(0, c_cur_date.indexOf("-"));
					// Uses the current web host when one is set, otherwise c_pub_webdomain_m.
					// Every link builder in this class repeats this same fallback.
					String c_cur_main = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
					if (c_cur_main.length() == 0) {
						c_cur_main = ((pubapplication) getApplication()).c_pub_webdomain_m;
					}
					// 跳转http连接
					String c_tmp_url = c_cur_main + "/srzs/srmm.php?c_date=" + c_cur_month + "-" + c_cur_day
							+ "&c_app=a" + getResources().getString(R.string.name_lm) + "&user="
							+ ((pubapplication) getApplication()).c_pub_cur_user;
					// The query carries month-day without zero padding, an app tag built from
					// R.string.name_lm, and the current user.
					callopenwebtwo(c_tmp_url);
				} else {
					((pubapplication) getApplication()).showpubDialog(FindChaView.this,
							getResources().getString(R.string.hint_title),
							getResources().getString(R.string.sr_qxzrq));
				}
			}
		});

		// 获取当前日期
		String c_cur_date = ((pubapplication) getApplication()).GetNowDate(1);
		// From a yyyy-MM-dd string, the year is the text before the first dash. initDateByFlag
		// joins year and month with a dot, the form passed to setInitDate and setStartEndDate.
		String c_cur_year = c_cur_date.substring(0, c_cur_date.indexOf("-"));
		String initDateByFlag = c_cur_date.substring(0, c_cur_date.indexOf("-")) + "."
				+ c_cur_date.substring(c_cur_date.indexOf("-") + 1, c_cur_date.lastIndexOf("-"));
		// 标题
		final TextView txt_findchaview_srmm_title = (TextView) findViewById(R.id.txt_findchaview_srmm_title);
		txt_findchaview_srmm_title.setText(initDateByFlag);
		// 日历控件
		CalendarView cal_findchaview_srmm_view = (CalendarView) findViewById(R.id.cal_findchaview_srmm_view);
		cal_findchaview_srmm_view.setOnPagerChangeListener(new OnPagerChangeListener() {
			@Override
			public void onPagerChanged(int[] date) {
				// Page changes rebuild the title from the year and month ints in date[0] and
				// date[1], spaced with sr_enspace.
				txt_findchaview_srmm_title.setText(date[0] + getResources().getString(R.string.sr_enspace)
						+ getResources().getString(R.string.sr_year) + getResources().getString(R.string.sr_enspace)
						+ date[1] + getResources().getString(R.string.sr_enspace)
						+ getResources().getString(R.string.sr_month));
			}
		});
		cal_findchaview_srmm_view.setOnSingleChooseListener(new OnSingleChooseListener() {
			@Override
			public void onSingleChoose(View view, DateBean date) {
				// Picking a day opens the page at once. getSolar() indexes 1 and 2 supply an
				// unpadded month and day, the same form the text path builds by stripping zeros.
				String c_cur_main = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if (c_cur_main.length() == 0) {
					c_cur_main = ((pubapplication) getApplication()).c_pub_webdomain_m;
				}
				// 跳转http连接
				String c_tmp_url = c_cur_main + "/srzs/srmm.php?c_date=" + date.getSolar()[1] + "-"
						+ date.getSolar()[2] + "&c_app=a" + getResources().getString(R.string.name_lm) + "&user="
						+ ((pubapplication) getApplication()).c_pub_cur_user;
				callopenwebtwo(c_tmp_url);
			}
		});
		// The calendar runs from January to December of the current year and opens on the current
		// month. init() is called after the start month and range are set.
		cal_findchaview_srmm_view.setInitDate(initDateByFlag).setStartEndDate(c_cur_year + ".01", c_cur_year + ".12")
				.init();
	}

	// 初始化周期设置
	private void dymsetinit(String tmp_dym_day, String tmp_dym_num, String tmp_dym_date) {
		// The form shows 7 days when nothing is saved. Only this local copy changes; the
		// s_dymset_day field keeps -1 until a save.
		if (tmp_dym_day.equalsIgnoreCase("-1")) {
			tmp_dym_day = "7";
		}

		// The settings button swaps back to the form and restores the header title. The calendar
		// stays built behind the form and is rebuilt on the next save.
		ray_findchaview_set.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				lay_findchaview_dym.setVisibility(View.VISIBLE);
				lay_findchaview_dym_cal.setVisibility(View.GONE);

				ray_findchaview_set.setVisibility(View.GONE);
				ray_findchaview_share.setVisibility(View.GONE);
				txt_findchaview_title.setVisibility(View.VISIBLE);
			}
		});
		// 分享
		final TextView txt_findchaview_dym_hint = (TextView) findViewById(R.id.txt_findchaview_dym_hint);
		// Share-only hint of the cycle section. readsharepub shows it only while the calendar
		// image is captured, then hides it again.
		final LinearLayout lay_findchaview_dym_sharehint = (LinearLayout) findViewById(
				R.id.lay_findchaview_dym_sharehint);
		lay_findchaview_dym_sharehint.setVisibility(View.GONE);
		// Replaces onCreate's link-sharing listener. In this mode the share button sends a picture
		// of lay_findchaview_dym_cal with the share hint swapped in.
		ray_findchaview_share.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				readsharepub(lay_findchaview_dym_cal, txt_findchaview_dym_hint, lay_findchaview_dym_sharehint);
			}
		});

		txt_findchaview_dym_jqts = (TextView) findViewById(R.id.txt_findchaview_dym_jqts);
		// Shows the incoming period length, or 7 when the stored value was the -1 marker.
		txt_findchaview_dym_jqts.setText(tmp_dym_day);
		LinearLayout lay_findchaview_dym_jqts = (LinearLayout) findViewById(R.id.lay_findchaview_dym_jqts);
		lay_findchaview_dym_jqts.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Offers 3 to 8 days, each with the sr_tian unit suffix. The pick is stored
				// without the suffix so it stays a plain number for Integer.valueOf.
				final String[] mssl_choices = {
						"3" + getResources().getString(R.string.sr_tian),
						"4" + getResources().getString(R.string.sr_tian),
						"5" + getResources().getString(R.string.sr_tian),
						"6" + getResources().getString(R.string.sr_tian),
						"7" + getResources().getString(R.string.sr_tian),
						"8" + getResources().getString(R.string.sr_tian) };
				new AlertDialog.Builder(FindChaView.this).setIcon(android.R.drawable.ic_menu_more)
						.setTitle(getResources().getString(R.string.sr_dymjqts) + "：")
						.setItems(mssl_choices, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Picking the fifth entry (which = 4) stores 7 once the suffix is
								// removed.
								txt_findchaview_dym_jqts.setText(
										mssl_choices[which].replace(getResources().getString(R.string.sr_tian), ""));
							}
						}).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
							// Cancel only closes the dialog; the current value stays.
							public void onClick(DialogInterface dialog, int which) {
							}
						}).create().show();
			}
		});
		txt_findchaview_dym_zqts = (TextView) findViewById(R.id.txt_findchaview_dym_zqts);
		txt_findchaview_dym_zqts.setText(tmp_dym_num);
		LinearLayout lay_findchaview_dym_zqts = (LinearLayout) findViewById(R.id.lay_findchaview_dym_zqts);
		lay_findchaview_dym_zqts.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cycle lengths from 25 to 35 days, stored without the suffix like the
				// period-length list.
				final String[] mssl_choices = {
						"25" + getResources().getString(R.string.sr_tian),
						"26" + getResources().getString(R.string.sr_tian),
						"27" + getResources().getString(R.string.sr_tian),
						"28" + getResources().getString(R.string.sr_tian),
						"29" + getResources().getString(R.string.sr_tian),
						"30" + getResources().getString(R.string.sr_tian),
						"31" + getResources().getString(R.string.sr_tian),
						"32" + getResources().getString(R.string.sr_tian),
						"33" + getResources().getString(R.string.sr_tian),
						"34" + getResources().getString(R.string.sr_tian),
						"35" + getResources().getString(R.string.sr_tian) };
				new AlertDialog.Builder(FindChaView.this).setIcon(android.R.drawable.ic_menu_more)
						.setTitle(getResources().getString(R.string.sr_dymyjzq) + "：")
						.setItems(mssl_choices, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								txt_findchaview_dym_zqts.setText(
										mssl_choices[which].replace(getResources().getString(R.string.sr_tian), ""));
							}
						}).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						}).create().show();
			}
		});
		edt_findchaview_dym_mcyj = (EditText) findViewById(R.id.edt_findchaview_dym_mcyj);
		// Shows the stored start date or, on first use, today's date supplied by onCreate.
		edt_findchaview_dym_mcyj.setText(tmp_dym_date);
		LinearLayout lay_findchaview_dym_mcyj = (LinearLayout) findViewById(R.id.lay_findchaview_dym_mcyj);
		lay_findchaview_dym_mcyj.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(FindChaView.this, "", 1, 0);
				dateTimePicKDialog.dateTimePicKDialog(edt_findchaview_dym_mcyj);
			}
		});
		// 保存设置
		Button btn_findchaview_dym_mcyj = (Button) findViewById(R.id.btn_findchaview_dym_mcyj);
		// Saving needs all three values non-empty; otherwise a hint dialog asks for the missing
		// settings.
		btn_findchaview_dym_mcyj.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 读取参数
				String tmp_dym_day = txt_findchaview_dym_jqts.getText().toString();
				String tmp_dym_num = txt_findchaview_dym_zqts.getText().toString();
				String tmp_dym_date = edt_findchaview_dym_mcyj.getText().toString();
				if (tmp_dym_day.length() > 0 && tmp_dym_num.length() > 0 && tmp_dym_date.length() > 0) {
					// Written to app_dym_set with commit(), which writes synchronously before
					// returning, so the next onCreate reads these values.
					SharedPreferences mdymsetpreferences = getSharedPreferences("app_dym_set", Activity.MODE_PRIVATE);
					Editor edit_s_dymset = mdymsetpreferences.edit();
					// 存储数据
					edit_s_dymset.putString("s_dymset_day", tmp_dym_day);
					edit_s_dymset.putString("s_dymset_num", tmp_dym_num);
					edit_s_dymset.putString("s_dymset_date", tmp_dym_date);
					edit_s_dymset.commit();
					// 变量赋值
					s_dymset_day = tmp_dym_day;
					s_dymset_num = tmp_dym_num;
					s_dymset_date = tmp_dym_date;
					// 执行日历函数
					cal_findchaview_view = null;
					dymcalinit(s_dymset_day, s_dymset_num, s_dymset_date);

					// Same view swap as the saved-settings branch of onCreate: calendar shown,
					// settings and share buttons in place of the title.
					lay_findchaview_dym.setVisibility(View.GONE);
					lay_findchaview_dym_cal.setVisibility(View.VISIBLE);

					ray_findchaview_set.setVisibility(View.VISIBLE);
					ray_findchaview_share.setVisibility(View.VISIBLE);
					txt_findchaview_title.setVisibility(View.INVISIBLE);
				} else {
					((pubapplication) getApplication()).showpubDialog(FindChaView.this,
							getResources().getString(R.string.hint_title),
							getResources().getString(R.string.sr_dymtscs));
				}
			}
		});
		// 日历标题
		txt_findchaview_datatitle = (TextView) findViewById(R.id.txt_findchaview_datatitle);
	}

	// 初始化周期日历
	private void dymcalinit(String tmp_dym_day, String tmp_dym_num, String tmp_dym_date) {
		// ln_cur_dym is dateDiff of today against the saved start date, in yyyy-MM-dd format. It
		// decides whether the calendar opens on the start month or on the current month.
		long ln_cur_dym = 0;
		ln_cur_dym = ((pubapplication) getApplication())
				.dateDiff(((pubapplication) getApplication()).GetNowDate(1), tmp_dym_date, "yyyy-MM-dd");
		// For a start date shaped yyyy-MM-dd, initDateByFlag is yyyy.MM. It is both the month the
		// calendar opens on and the first month of its range.
		String initDateByFlag = tmp_dym_date.substring(0, tmp_dym_date.indexOf("-")) + "."
				+ tmp_dym_date.substring(tmp_dym_date.indexOf("-") + 1, tmp_dym_date.lastIndexOf("-"));
		// istepallY is a month count. The range ends at compare_month(start, 5), with its day part
		// cut at the last dash and the remaining dash turned into a dot. The cycle loop builds
		// istepallY + 1 cycles.
		int istepallY = 5;
		String endDateByFlag = ((pubapplication) getApplication()).compare_month(tmp_dym_date, istepallY);
		endDateByFlag = endDateByFlag.substring(0, endDateByFlag.lastIndexOf("-")).replace("-", ".");
		String startDateByFlag = initDateByFlag;
		// Below -60, the view opens on today's month, starts one month earlier, and ends five
		// months after that start. The cycle count grows with the gap so labels reach the visible
		// months.
		if (ln_cur_dym < -60) { // 日期相差过大时以当前月份为基准
			String initDateByFlag_mod = ((pubapplication) getApplication()).GetNowDate(1);
			String startDateByFlag_mod = ((pubapplication) getApplication()).compare_month(initDateByFlag_mod, -1);
			// 当前年月
			initDateByFlag = initDateByFlag_mod.substring(0, initDateByFlag_mod.indexOf("-")) + "."
					+ initDateByFlag_mod.substring(initDateByFlag_mod.indexOf("-") + 1,
							initDateByFlag_mod.lastIndexOf("-"));
			// 起始年月
			startDateByFlag = startDateByFlag_mod.substring(0, startDateByFlag_mod.indexOf("-")) + "."
					+ startDateByFlag_mod.substring(startDateByFlag_mod.indexOf("-") + 1,
							startDateByFlag_mod.lastIndexOf("-"));

			// 结束年月
			String endDateByFlag_R = ((pubapplication) getApplication()).compare_month(startDateByFlag_mod, istepallY);
			endDateByFlag = endDateByFlag_R.substring(0, endDateByFlag_R.lastIndexOf("-")).replace("-", ".");

			// Adds one cycle per full 30 days of the gap, plus one. A gap of 95 gives 95 / 30 = 3,
			// so istepallY is 9 and the loop builds 10 cycles instead of 6.
			istepallY = 5 + ((int) (Math.abs(ln_cur_dym) / 30)) + 1;
		}
		// 日历控件
		cal_findchaview_view = (CalendarView) findViewById(R.id.cal_findchaview_view);

		// 修改日历样式
		if (((pubapplication) getApplication()).c_cur_language != 1) {
			cal_findchaview_view.setShowLunar(false);
			cal_findchaview_view.setshowHoliday(false);
			cal_findchaview_view.setshowTerm(false);
		}

		// 设置日历标题
		txt_findchaview_datatitle.setText(initDateByFlag.replace(".", getResources().getString(R.string.sr_year))
				+ getResources().getString(R.string.sr_month));
		// The initial title turns yyyy.MM into the year, sr_year, the month and sr_month. Page
		// changes then rebuild it from the year and month ints.
		cal_findchaview_view.setOnPagerChangeListener(new OnPagerChangeListener() {
			@Override
			public void onPagerChanged(int[] date) {
				txt_findchaview_datatitle.setText(date[0] + getResources().getString(R.string.sr_enspace)
						+ getResources().getString(R.string.sr_year) + getResources().getString(R.string.sr_enspace)
						+ date[1] + getResources().getString(R.string.sr_enspace)
						+ getResources().getString(R.string.sr_month));
			}
		});

		// Both collections are cleared first because this method runs again after each save. The
		// start date, with dashes turned into dots, is the first period day, and offsets 1 to
		// day-1 follow. A 5-day setting therefore marks offsets 0 to 4.
		c_cur_dylist.clear();
		c_cur_rqmap.clear();
		c_cur_dylist.add(tmp_dym_date.replace("-", "."));
		for (int i = 1; i < Integer.valueOf(tmp_dym_day); i++) {
			String dym_date = ((pubapplication) getApplication()).compare_diandate(tmp_dym_date, i, 1);
			c_cur_dylist.add(dym_date);
		}
		// Each cycle n adds the fertile window, the ovulation day and the next period's days. n
		// starts at 1 because cycle 0's period is the block just added.
		for (int i = 1; i <= istepallY + 1; i++) {
			dymplqdata(tmp_dym_day, tmp_dym_num, tmp_dym_date, i);
		}
		// 设置值
		cal_findchaview_view.setSpecifyMap(c_cur_rqmap).setInitDate(initDateByFlag)
				.setStartEndDate(startDateByFlag, endDateByFlag).setMultiDate(c_cur_dylist).init();
	}

	// 计算第tmp_n个周期的日期数据
	private void dymplqdata(String tmp_dym_day, String tmp_dym_num, String tmp_dym_date, int tmp_n) {
		// Works out cycle tmp_n from the saved start date. The ovulation day falls 14 days before
		// that cycle's period, a ten-day window surrounds it, and the period days are appended to
		// c_cur_dylist.
		String dym_dttext = "";
		String dym_date = "";
		int i_cur_dym = 0;
		// With a 28-day cycle and tmp_n = 1, the offset is 28 - 14 = 14 days after the start;
		// tmp_n = 2 gives 42.
		i_cur_dym = (Integer.valueOf(tmp_dym_num) * tmp_n) - 14;
		dym_date = ((pubapplication) getApplication()).compare_diandate(tmp_dym_date, i_cur_dym, 0);
		// 排卵期
		String dym_plqstart = ((pubapplication) getApplication()).compare_diandate(dym_date, -5, 0);
		c_cur_rqmap.put(dym_plqstart.replace("-", "."), "排卵期");
		// Adds offsets 1 to 9 from the window start. The window has ten days including its first,
		// and the ovulation day sits at offset 5.
		for (int i = 1; i < 10; i++) {
			dym_dttext = ((pubapplication) getApplication()).compare_diandate(dym_plqstart, i, 1);
			c_cur_rqmap.put(dym_dttext, "排卵期");
		}
		// 排卵日
		dym_dttext = dym_date;
		// Put after the window, so when the keys match, 排卵日 replaces the 排卵期 label already stored
		// for that day.
		c_cur_rqmap.put(dym_dttext.replace("-", "."), "排卵日");
		// Period days of cycle n run from offset num*n to num*n + day - 1. With a cycle of 28, a
		// period of 5 and n = 1, that is offsets 28 to 32 from the start date.
		for (int i = (Integer.valueOf(tmp_dym_num) * tmp_n); i < (Integer.valueOf(tmp_dym_num) * tmp_n)
				+ Integer.valueOf(tmp_dym_day); i++) {
			dym_dttext = ((pubapplication) getApplication()).compare_diandate(tmp_dym_date, i, 1);
			c_cur_dylist.add(dym_dttext);
		}
	}

	// 初始化放假上班表
	private void fjsjbinit() {
		// 获取当前日期
		String c_cur_date = ((pubapplication) getApplication()).GetNowDate(1);
		// 截取到月
		String cal_curyear = c_cur_date.substring(0, c_cur_date.indexOf("-"));
		// c_cur_date becomes year.month for setInitDate. cal_curmonth is the part after the dot
		// and keeps its zero padding, since nothing strips it here.
		c_cur_date = c_cur_date.substring(0, c_cur_date.indexOf("-")) + "."
				+ c_cur_date.substring(c_cur_date.indexOf("-") + 1, c_cur_date.lastIndexOf("-"));
		String cal_curmonth = c_cur_date.substring(c_cur_date.indexOf(".") + 1);
		// 标题
		final TextView txt_findchaview_fjsjb_title = (TextView) findViewById(R.id.txt_findchaview_fjsjb_title);
		// 日历控件
		CalendarView cal_findchaview_fjsjb_view = (CalendarView) findViewById(R.id.cal_findchaview_fjsjb_view);

		// The title is HTML with the year and month wrapped in red, size-22 font tags, rendered by
		// Html.fromHtml. The page listener below rebuilds the same markup for the new year and
		// month.
		String tmp_title = " <strong><font color=\"#ff0000\"><font size=\"22\">" + cal_curyear
				+ "</font></font></strong> " + getResources().getString(R.string.sr_year)
				+ " <strong><font color=\"#ff0000\"><font size=\"22\">" + cal_curmonth + "</font></font></strong> "
				+ getResources().getString(R.string.sr_month);
		txt_findchaview_fjsjb_title.setText(Html.fromHtml(tmp_title));

		cal_findchaview_fjsjb_view.setOnPagerChangeListener(new OnPagerChangeListener() {
			@Override
			public void onPagerChanged(int[] date) {
				String c_title_disy = " <strong><font color=\"#ff0000\"><font size=\"22\">" + date[0]
						+ "</font></font></strong> " + getResources().getString(R.string.sr_year)
						+ " <strong><font color=\"#ff0000\"><font size=\"22\">" + date[1]
						+ "</font></font></strong> " + getResources().getString(R.string.sr_month);

				txt_findchaview_fjsjb_title.setText(Html.fromHtml(c_title_disy));
			}
		});

		// The normal hint is hidden and the share hint shown only while readsharepub captures
		// lay_findchaview_fjsjb.
		lay_findchaview_fjsjb_hint = (LinearLayout) findViewById(R.id.lay_findchaview_fjsjb_hint);
		lay_findchaview_fjsjb_sharehint = (LinearLayout) findViewById(R.id.lay_findchaview_fjsjb_sharehint);
		lay_findchaview_fjsjb_sharehint.setVisibility(View.GONE);
		// Replaces onCreate's link-sharing listener with image sharing, as in the cycle mode.
		ray_findchaview_share.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				readsharepub(lay_findchaview_fjsjb, lay_findchaview_fjsjb_hint, lay_findchaview_fjsjb_sharehint);
			}
		});

		// 放假数据
		List c_cur_list = new ArrayList();
		String[] c_cur_fjdate = null;
		String[] c_cur_fjdatef = null;
		// 判断对象是否为空
		if (((pubapplication) getApplication()).c_cur_jjr_list.length() > 0) {
			c_cur_fjdatef = ((pubapplication) getApplication()).c_cur_jjr_list.split(";");
			if (c_cur_fjdatef != null) {
				for (int i = 0; i < c_cur_fjdatef.length; i++) {
					if (c_cur_fjdatef[i].length() > 0) {
						String c_cur_fjdates = c_cur_fjdatef[i];
						String c_cur_fjdatey = c_cur_fjdates.substring(5);
						c_cur_fjdates = c_cur_fjdates.substring(0, 4);
						c_cur_fjdate = c_cur_fjdatey.split(",");
						for (int m = 0; m < c_cur_fjdate.length; m++) {
							c_cur_list.add(c_cur_fjdates + "." + c_cur_fjdate[m]);
						}
					}
				}
			}
		}
		// 上班数据
		String[] c_cur_sbdate = null;
		String[] c_cur_sbdatef = null;

		// The shared map is cleared, then filled with workdays labelled 上班 from c_cur_jjrbb_list,
		// which uses the same entry format as the holiday list.
		c_cur_rqmap.clear();
		// 判断对象是否为空
		if (((pubapplication) getApplication()).c_cur_jjrbb_list.length() > 0) {
			c_cur_sbdatef = ((pubapplication) getApplication()).c_cur_jjrbb_list.split(";");
			if (c_cur_sbdatef != null) {
				for (int i = 0; i < c_cur_sbdatef.length; i++) {
					if (c_cur_sbdatef[i].length() > 0) {
						String c_cur_sbdatef_s = c_cur_sbdatef[i];
						String c_cur_sbdates = c_cur_sbdatef_s.substring(5);
						c_cur_sbdatef_s = c_cur_sbdatef_s.substring(0, 4);
						c_cur_sbdate = c_cur_sbdates.split(",");
						for (int m = 0; m < c_cur_sbdate.length; m++) {
							c_cur_rqmap.put(c_cur_sbdatef_s + "." + c_cur_sbdate[m], "上班");
						}
					}
				}
			}
		}
		// Holidays become multi-selected dates and workdays become labelled dates. The range is
		// (Y-1).01 to (Y+1).12 for current year Y. The subtraction and addition run before the
		// string concatenation because + is evaluated left to right.
		cal_findchaview_fjsjb_view.setSpecifyMap(c_cur_rqmap).setInitDate(c_cur_date)
				.setStartEndDate(Integer.valueOf(cal_curyear) - 1 + ".01", Integer.valueOf(cal_curyear) + 1 + ".12")
				.setMultiDate(c_cur_list).init();
	}

	// 星座查询初始化
	private void xzcxinit() {
		// Results start blank and the fortune button hidden; only the text watcher fills them.
		txt_findchaview_xzcx_xz = (TextView) findViewById(R.id.txt_findchaview_xzcx_xz);
		txt_findchaview_xzcx_rq = (TextView) findViewById(R.id.txt_findchaview_xzcx_rq);
		txt_findchaview_xzcx_xz.setText("");
		txt_findchaview_xzcx_rq.setText("");

		// 文本输入控件响应文本更改事件
		edt_findchaview_xzcx_date = (EditText) findViewById(R.id.edt_findchaview_xzcx_date);
		// The watcher is attached before any text is set, so each date the picker writes triggers
		// readdatexz.
		edt_findchaview_xzcx_date.addTextChangedListener(xzcx_srWatcher);
		edt_findchaview_xzcx_date.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(FindChaView.this, "", 1, 0);
				dateTimePicKDialog.dateTimePicKDialog(edt_findchaview_xzcx_date);
			}
		});
		// 日期
		ImageView img_findchaview_xzcx_ksrqsel = (ImageView) findViewById(R.id.img_findchaview_xzcx_ksrqsel);
		// The icon and the field open the same picker on the same field.
		img_findchaview_xzcx_ksrqsel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(FindChaView.this, "", 1, 0);
				dateTimePicKDialog.dateTimePicKDialog(edt_findchaview_xzcx_date);
			}
		});
		btn_findchaview_xzcx_xzys = (Button) findViewById(R.id.btn_findchaview_xzcx_xzys);
		btn_findchaview_xzcx_xzys.setVisibility(View.GONE);
		// Opens the fortune page for the entered date. The date goes into c_date exactly as the
		// field holds it, not in the stripped month-day form of modes 1 and 7.
		btn_findchaview_xzcx_xzys.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String c_cur_main = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if (c_cur_main.length() == 0) {
					c_cur_main = ((pubapplication) getApplication()).c_pub_webdomain_m;
				}
				// 跳转http连接
				String c_tmp_url = c_cur_main + "/srzs/xzcx.php?" + "c_date="
						+ edt_findchaview_xzcx_date.getText().toString() + "&c_app=a"
						+ getResources().getString(R.string.name_lm) + "&user="
						+ ((pubapplication) getApplication()).c_pub_cur_user;
				callopenwebtwo(c_tmp_url);
			}
		});

		// 单项查询
		LinearLayout lay_findchaview_a = (LinearLayout) findViewById(R.id.lay_findchaview_a);
		// Twelve tiles, a to l, open xzcx.php with c_xz running 1 to 12 in that order. The
		// handlers differ only in that number and share the host fallback.
		lay_findchaview_a.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String c_cur_main = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if (c_cur_main.length() == 0) {
					c_cur_main = ((pubapplication) getApplication()).c_pub_webdomain_m;
				}
				// 跳转http连接
				String c_tmp_url = c_cur_main + "/srzs/xzcx.php?" + "c_xz=1" + "&c_app=a"
						+ getResources().getString(R.string.name_lm) + "&user="
						+ ((pubapplication) getApplication()).c_pub_cur_user;
				callopenwebtwo(c_tmp_url);
			}
		});
		LinearLayout lay_findchaview_b = (LinearLayout) findViewById(R.id.lay_findchaview_b);
		lay_findchaview_b.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String c_cur_main = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if (c_cur_main.length() == 0) {
					c_cur_main = ((pubapplication) getApplication()).c_pub_webdomain_m;
				}
				// 跳转http连接
				String c_tmp_url = c_cur_main + "/srzs/xzcx.php?" + "c_xz=2" + "&c_app=a"
						+ getResources().getString(R.string.name_lm) + "&user="
						+ ((pubapplication) getApplication()).c_pub_cur_user;
				callopenwebtwo(c_tmp_url);
			}
		});
		LinearLayout lay_findchaview_c = (LinearLayout) findViewById(R.id.lay_findchaview_c);
		lay_findchaview_c.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String c_cur_main = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if (c_cur_main.length() == 0) {
					c_cur_main = ((pubapplication) getApplication()).c_pub_webdomain_m;
				}
				// 跳转http连接
				String c_tmp_url = c_cur_main + "/srzs/xzcx.php?" + "c_xz=3" + "&c_app=a"
						+ getResources().getString(R.string.name_lm) + "&user="
						+ ((pubapplication) getApplication()).c_pub_cur_user;
				callopenwebtwo(c_tmp_url);
			}
		});
		LinearLayout lay_findchaview_d = (LinearLayout) findViewById(R.id.lay_findchaview_d);
		lay_findchaview_d.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String c_cur_main = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if (c_cur_main.length() == 0) {
					c_cur_main = ((pubapplication) getApplication()).c_pub_webdomain_m;
				}
				// 跳转http连接
				String c_tmp_url = c_cur_main + "/srzs/xzcx.php?" + "c_xz=4" + "&c_app=a"
						+ getResources().getString(R.string.name_lm) + "&user="
						+ ((pubapplication) getApplication()).c_pub_cur_user;
				callopenwebtwo(c_tmp_url);
			}
		});
		LinearLayout lay_findchaview_e = (LinearLayout) findViewById(R.id.lay_findchaview_e);
		lay_findchaview_e.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String c_cur_main = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if (c_cur_main.length() == 0) {
					c_cur_main = ((pubapplication) getApplication()).c_pub_webdomain_m;
				}
				// 跳转http连接
				String c_tmp_url = c_cur_main + "/srzs/xzcx.php?" + "c_xz=5" + "&c_app=a"
						+ getResources().getString(R.string.name_lm) + "&user="
						+ ((pubapplication) getApplication()).c_pub_cur_user;
				callopenwebtwo(c_tmp_url);
			}
		});
		LinearLayout lay_findchaview_f = (LinearLayout) findViewById(R.id.lay_findchaview_f);
		lay_findchaview_f.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String c_cur_main = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if (c_cur_main.length() == 0) {
					c_cur_main = ((pubapplication) getApplication()).c_pub_webdomain_m;
				}
				// 跳转http连接
				String c_tmp_url = c_cur_main + "/srzs/xzcx.php?" + "c_xz=6" + "&c_app=a"
						+ getResources().getString(R.string.name_lm) + "&user="
						+ ((pubapplication) getApplication()).c_pub_cur_user;
				callopenwebtwo(c_tmp_url);
			}
		});
		LinearLayout lay_findchaview_g = (LinearLayout) findViewById(R.id.lay_findchaview_g);
		lay_findchaview_g.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String c_cur_main = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if (c_cur_main.length() == 0) {
					c_cur_main = ((pubapplication) getApplication()).c_pub_webdomain_m;
				}
				// 跳转http连接
				String c_tmp_url = c_cur_main + "/srzs/xzcx.php?" + "c_xz=7" + "&c_app=a"
						+ getResources().getString(R.string.name_lm) + "&user="
						+ ((pubapplication) getApplication()).c_pub_cur_user;
				callopenwebtwo(c_tmp_url);
			}
		});
		LinearLayout lay_findchaview_h = (LinearLayout) findViewById(R.id.lay_findchaview_h);
		lay_findchaview_h.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String c_cur_main = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if (c_cur_main.length() == 0) {
					c_cur_main = ((pubapplication) getApplication()).c_pub_webdomain_m;
				}
				// 跳转http连接
				String c_tmp_url = c_cur_main + "/srzs/xzcx.php?" + "c_xz=8" + "&c_app=a"
						+ getResources().getString(R.string.name_lm) + "&user="
						+ ((pubapplication) getApplication()).c_pub_cur_user;
				callopenwebtwo(c_tmp_url);
			}
		});
		LinearLayout lay_findchaview_i = (LinearLayout) findViewById(R.id.lay_findchaview_i);
		lay_findchaview_i.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String c_cur_main = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if (c_cur_main.length() == 0) {
					c_cur_main = ((pubapplication) getApplication()).c_pub_webdomain_m;
				}
				// 跳转http连接
				String c_tmp_url = c_cur_main + "/srzs/xzcx.php?" + "c_xz=9" + "&c_app=a"
						+ getResources().getString(R.string.name_lm) + "&user="
						+ ((pubapplication) getApplication()).c_pub_cur_user;
				callopenwebtwo(c_tmp_url);
			}
		});
		LinearLayout lay_findchaview_j = (LinearLayout) findViewById(R.id.lay_findchaview_j);
		lay_findchaview_j.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String c_cur_main = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if (c_cur_main.length() == 0) {
					c_cur_main = ((pubapplication) getApplication()).c_pub_webdomain_m;
				}
				// 跳转http连接
				String c_tmp_url = c_cur_main + "/srzs/xzcx.php?" + "c_xz=10" + "&c_app=a"
						+ getResources().getString(R.string.name_lm) + "&user="
						+ ((pubapplication) getApplication()).c_pub_cur_user;
				callopenwebtwo(c_tmp_url);
			}
		});
		LinearLayout lay_findchaview_k = (LinearLayout) findViewById(R.id.lay_findchaview_k);
		lay_findchaview_k.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String c_cur_main = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if (c_cur_main.length() == 0) {
					c_cur_main = ((pubapplication) getApplication()).c_pub_webdomain_m;
				}
				// 跳转http连接
				String c_tmp_url = c_cur_main + "/srzs/xzcx.php?" + "c_xz=11" + "&c_app=a"
						+ getResources().getString(R.string.name_lm) + "&user="
						+ ((pubapplication) getApplication()).c_pub_cur_user;
				callopenwebtwo(c_tmp_url);
			}
		});
		LinearLayout lay_findchaview_l = (LinearLayout) findViewById(R.id.lay_findchaview_l);
		lay_findchaview_l.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String c_cur_main = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if (c_cur_main.length() == 0) {
					c_cur_main = ((pubapplication) getApplication()).c_pub_webdomain_m;
				}
				// 跳转http连接
				String c_tmp_url = c_cur_main + "/srzs/xzcx.php?" + "c_xz=12" + "&c_app=a"
						+ getResources().getString(R.string.name_lm) + "&user="
						+ ((pubapplication) getApplication()).c_pub_cur_user;
				callopenwebtwo(c_tmp_url);
			}
		});
	}

	// 生肖查询初始化
	private void sxysinit() {
		// 单项查询
		LinearLayout lay_findchaview_sx_a = (LinearLayout) findViewById(R.id.lay_findchaview_sx_a);
		// Twelve tiles, sx_a to sx_l, open sxxj.php with c_sx running 1 to 12 in order. Apart from
		// that number the handlers are identical.
		lay_findchaview_sx_a.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String c_cur_main = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if (c_cur_main.length() == 0) {
					c_cur_main = ((pubapplication) getApplication()).c_pub_webdomain_m;
				}
				// 跳转http连接
				String c_tmp_url = c_cur_main + "/srzs/sxxj.php?" + "c_sx=1" + "&c_app=a"
						+ getResources().getString(R.string.name_lm) + "&user="
						+ ((pubapplication) getApplication()).c_pub_cur_user;
				callopenwebtwo(c_tmp_url);
			}
		});
		LinearLayout lay_findchaview_sx_b = (LinearLayout) findViewById(R.id.lay_findchaview_sx_b);
		lay_findchaview_sx_b.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String c_cur_main = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if (c_cur_main.length() == 0) {
					c_cur_main = ((pubapplication) getApplication()).c_pub_webdomain_m;
				}
				// 跳转http连接
				String c_tmp_url = c_cur_main + "/srzs/sxxj.php?" + "c_sx=2" + "&c_app=a"
						+ getResources().getString(R.string.name_lm) + "&user="
						+ ((pubapplication) getApplication()).c_pub_cur_user;
				callopenwebtwo(c_tmp_url);
			}
		});
		LinearLayout lay_findchaview_sx_c = (LinearLayout) findViewById(R.id.lay_findchaview_sx_c);
		lay_findchaview_sx_c.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String c_cur_main = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if (c_cur_main.length() == 0) {
					c_cur_main = ((pubapplication) getApplication()).c_pub_webdomain_m;
				}
				// 跳转http连接
				String c_tmp_url = c_cur_main + "/srzs/sxxj.php?" + "c_sx=3" + "&c_app=a"
						+ getResources().getString(R.string.name_lm) + "&user="
						+ ((pubapplication) getApplication()).c_pub_cur_user;
				callopenwebtwo(c_tmp_url);
			}
		});
		LinearLayout lay_findchaview_sx_d = (LinearLayout) findViewById(R.id.lay_findchaview_sx_d);
		lay_findchaview_sx_d.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String c_cur_main = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if (c_cur_main.length() == 0) {
					c_cur_main = ((pubapplication) getApplication()).c_pub_webdomain_m;
				}
				// 跳转http连接
				String c_tmp_url = c_cur_main + "/srzs/sxxj.php?" + "c_sx=4" + "&c_app=a"
						+ getResources().getString(R.string.name_lm) + "&user="
						+ ((pubapplication) getApplication()).c_pub_cur_user;
				callopenwebtwo(c_tmp_url);
			}
		});
		LinearLayout lay_findchaview_sx_e = (LinearLayout) findViewById(R.id.lay_findchaview_sx_e);
		lay_findchaview_sx_e.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String c_cur_main = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if (c_cur_main.length() == 0) {
					c_cur_main = ((pubapplication) getApplication()).c_pub_webdomain_m;
				}
				// 跳转http连接
				String c_tmp_url = c_cur_main + "/srzs/sxxj.php?" + "c_sx=5" + "&c_app=a"
						+ getResources().getString(R.string.name_lm) + "&user="
						+ ((pubapplication) getApplication()).c_pub_cur_user;
				callopenwebtwo(c_tmp_url);
			}
		});
		LinearLayout lay_findchaview_sx_f = (LinearLayout) findViewById(R.id.lay_findchaview_sx_f);
		lay_findchaview_sx_f.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String c_cur_main = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if (c_cur_main.length() == 0) {
					c_cur_main = ((pubapplication) getApplication()).c_pub_webdomain_m;
				}
				// 跳转http连接
				String c_tmp_url = c_cur_main + "/srzs/sxxj.php?" + "c_sx=6" + "&c_app=a"
						+ getResources().getString(R.string.name_lm) + "&user="
						+ ((pubapplication) getApplication()).c_pub_cur_user;
				callopenwebtwo(c_tmp_url);
			}
		});
		LinearLayout lay_findchaview_sx_g = (LinearLayout) findViewById(R.id.lay_findchaview_sx_g);
		lay_findchaview_sx_g.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String c_cur_main = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if (c_cur_main.length() == 0) {
					c_cur_main = ((pubapplication) getApplication()).c_pub_webdomain_m;
				}
				// 跳转http连接
				String c_tmp_url = c_cur_main + "/srzs/sxxj.php?" + "c_sx=7" + "&c_app=a"
						+ getResources().getString(R.string.name_lm) + "&user="
						+ ((pubapplication) getApplication()).c_pub_cur_user;
				callopenwebtwo(c_tmp_url);
			}
		});
		LinearLayout lay_findchaview_sx_h = (LinearLayout) findViewById(R.id.lay_findchaview_sx_h);
		lay_findchaview_sx_h.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String c_cur_main = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if (c_cur_main.length() == 0) {
					c_cur_main = ((pubapplication) getApplication()).c_pub_webdomain_m;
				}
				// 跳转http连接
				String c_tmp_url = c_cur_main + "/srzs/sxxj.php?" + "c_sx=8" + "&c_app=a"
						+ getResources().getString(R.string.name_lm) + "&user="
						+ ((pubapplication) getApplication()).c_pub_cur_user;
				callopenwebtwo(c_tmp_url);
			}
		});
		LinearLayout lay_findchaview_sx_i = (LinearLayout) findViewById(R.id.lay_findchaview_sx_i);
		lay_findchaview_sx_i.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String c_cur_main = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if (c_cur_main.length() == 0) {
					c_cur_main = ((pubapplication) getApplication()).c_pub_webdomain_m;
				}
				// 跳转http连接
				String c_tmp_url = c_cur_main + "/srzs/sxxj.php?" + "c_sx=9" + "&c_app=a"
						+ getResources().getString(R.string.name_lm) + "&user="
						+ ((pubapplication) getApplication()).c_pub_cur_user;
				callopenwebtwo(c_tmp_url);
			}
		});
		LinearLayout lay_findchaview_sx_j = (LinearLayout) findViewById(R.id.lay_findchaview_sx_j);
		lay_findchaview_sx_j.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String c_cur_main = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if (c_cur_main.length() == 0) {
					c_cur_main = ((pubapplication) getApplication()).c_pub_webdomain_m;
				}
				// 跳转http连接
				String c_tmp_url = c_cur_main + "/srzs/sxxj.php?" + "c_sx=10" + "&c_app=a"
						+ getResources().getString(R.string.name_lm) + "&user="
						+ ((pubapplication) getApplication()).c_pub_cur_user;
				callopenwebtwo(c_tmp_url);
			}
		});
		LinearLayout lay_findchaview_sx_k = (LinearLayout) findViewById(R.id.lay_findchaview_sx_k);
		lay_findchaview_sx_k.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String c_cur_main = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if (c_cur_main.length() == 0) {
					c_cur_main = ((pubapplication) getApplication()).c_pub_webdomain_m;
				}
				// 跳转http连接
				String c_tmp_url = c_cur_main + "/srzs/sxxj.php?" + "c_sx=11" + "&c_app=a"
						+ getResources().getString(R.string.name_lm) + "&user="
						+ ((pubapplication) getApplication()).c_pub_cur_user;
				callopenwebtwo(c_tmp_url);
			}
		});
		LinearLayout lay_findchaview_sx_l = (LinearLayout) findViewById(R.id.lay_findchaview_sx_l);
		lay_findchaview_sx_l.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String c_cur_main = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if (c_cur_main.length() == 0) {
					c_cur_main = ((pubapplication) getApplication()).c_pub_webdomain_m;
				}
				// 跳转http连接
				String c_tmp_url = c_cur_main + "/srzs/sxxj.php?" + "c_sx=12" + "&c_app=a"
						+ getResources().getString(R.string.name_lm) + "&user="
						+ ((pubapplication) getApplication()).c_pub_cur_user;
				callopenwebtwo(c_tmp_url);
			}
		});
	}

	// 按日期查询初始化
	private void lsjtinit() {
		// 日期控件
		edt_findchaview_lsjt = (EditText) findViewById(R.id.edt_findchaview_lsjt);
		// Pre-filled with today so the search icon has a date even if nothing is picked.
		edt_findchaview_lsjt.setText(((pubapplication) getApplication()).GetNowDate(1));
		edt_findchaview_lsjt.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// 显示时间
				DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(FindChaView.this, "", 1, 0);
				dateTimePicKDialog.dateTimePicKDialog(edt_findchaview_lsjt);
			}
		});
		// 按所选日期查询
		ImageView img_calendaradd_lsjtsel = (ImageView) findViewById(R.id.img_calendaradd_lsjtsel);
		img_calendaradd_lsjtsel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same zero stripping as mode 1: month 03 and day 05 become c_date=3-5.
				if (edt_findchaview_lsjt.getText().length() > 0) {
					String c_cur_date = edt_findchaview_lsjt.getText().toString().replace("-0", "-");
					c_cur_date = c_cur_date.substring(c_cur_date.indexOf("-") + 1);
					String c_cur_day = c_cur_date.substring(c_cur_date.indexOf("-") + 1);
					String c_cur_month = c_cur_date.substring(0, c_cur_date.indexOf("-"));
					String c_cur_main = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
					if (c_cur_main.length() == 0) {
						c_cur_main = ((pubapplication) getApplication()).c_pub_webdomain_m;
					}
					// 跳转http连接
					String c_tmp_url = c_cur_main + "/srzs/lsjt.php?" + "c_date=" + c_cur_month + "-" + c_cur_day
							+ "&c_app=a" + getResources().getString(R.string.name_lm) + "&user="
							+ ((pubapplication) getApplication()).c_pub_cur_user;
					// 非默认语言时附加英文参数
					if (((pubapplication) getApplication()).c_cur_language != 1) {
						c_tmp_url = c_tmp_url + "&c_lana=en";
					}
					callopenwebtwo(c_tmp_url);
				} else {
					((pubapplication) getApplication()).showpubDialog(FindChaView.this,
							getResources().getString(R.string.hint_title), getResources().getString(R.string.sr_qxz)
									+ getResources().getString(R.string.sr_reqi));
				}
			}
		});

		// 获取当前日期
		String c_cur_date = ((pubapplication) getApplication()).GetNowDate(1);
		String c_cur_year = c_cur_date.substring(0, c_cur_date.indexOf("-"));
		String initDateByFlag = c_cur_date.substring(0, c_cur_date.indexOf("-")) + "."
				+ c_cur_date.substring(c_cur_date.indexOf("-") + 1, c_cur_date.lastIndexOf("-"));
		// 标题
		final TextView txt_findchaview_lsjt_title = (TextView) findViewById(R.id.txt_findchaview_lsjt_title);
		txt_findchaview_lsjt_title.setText(initDateByFlag);
		// 日历控件
		CalendarView cal_findchaview_lsjt_view = (CalendarView) findViewById(R.id.cal_findchaview_lsjt_view);

		// 修改日历样式
		if (((pubapplication) getApplication()).c_cur_language != 1) {
			// Outside language 1 the calendar hides lunar dates, holidays and solar terms, the
			// same settings the cycle calendar uses.
			cal_findchaview_lsjt_view.setShowLunar(false);
			cal_findchaview_lsjt_view.setshowHoliday(false);
			cal_findchaview_lsjt_view.setshowTerm(false);
		}

		cal_findchaview_lsjt_view.setOnPagerChangeListener(new OnPagerChangeListener() {
			@Override
			public void onPagerChanged(int[] date) {
				txt_findchaview_lsjt_title.setText(date[0] + getResources().getString(R.string.sr_enspace)
						+ getResources().getString(R.string.sr_year) + getResources().getString(R.string.sr_enspace)
						+ date[1] + getResources().getString(R.string.sr_enspace)
						+ getResources().getString(R.string.sr_month));
			}
		});
		// Tapping a day opens lsjt.php at once with the unpadded month and day from getSolar(),
		// adding c_lana=en outside language 1.
		cal_findchaview_lsjt_view.setOnSingleChooseListener(new OnSingleChooseListener() {
			@Override
			public void onSingleChoose(View view, DateBean date) {
				String c_cur_main = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if (c_cur_main.length() == 0) {
					c_cur_main = ((pubapplication) getApplication()).c_pub_webdomain_m;
				}
				// 跳转http连接
				String c_tmp_url = c_cur_main + "/srzs/lsjt.php?" + "c_date=" + date.getSolar()[1] + "-"
						+ date.getSolar()[2] + "&c_app=a" + getResources().getString(R.string.name_lm) + "&user="
						+ ((pubapplication) getApplication()).c_pub_cur_user;
				// 非默认语言时附加英文参数
				if (((pubapplication) getApplication()).c_cur_language != 1) {
					c_tmp_url = c_tmp_url + "&c_lana=en";
				}
				callopenwebtwo(c_tmp_url);
			}
		});
		// The range is the current calendar year, and the calendar opens on the current month.
		cal_findchaview_lsjt_view.setInitDate(initDateByFlag).setStartEndDate(c_cur_year + ".01", c_cur_year + ".12")
				.init();
	}

	// 日期计算器初始化
	private void rqjsqinit() {
		txt_findchaview_rqjsq_qian = (TextView) findViewById(R.id.txt_findchaview_rqjsq_qian);
		txt_findchaview_rqjsq_hou = (TextView) findViewById(R.id.txt_findchaview_rqjsq_hou);
		txt_findchaview_rqjsq_jiange = (TextView) findViewById(R.id.txt_findchaview_rqjsq_jiange);

		// 文本输入控件响应文本更改事件
		edt_findchaview_rqjsq_date = (EditText) findViewById(R.id.edt_findchaview_rqjsq_date);
		// Today's date is written before rqjsq_KSWatcher is attached, so this first value triggers
		// no calculation.
		edt_findchaview_rqjsq_date.setText(((pubapplication) getApplication()).GetNowDate(1));
		edt_findchaview_rqjsq_date.addTextChangedListener(rqjsq_KSWatcher);
		edt_findchaview_rqjsq_date.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(FindChaView.this, "", 1, 0);
				dateTimePicKDialog.dateTimePicKDialog(edt_findchaview_rqjsq_date);
			}
		});
		// 日期
		ImageView img_findchaview_rqjsq_ksrqsel = (ImageView) findViewById(R.id.img_findchaview_rqjsq_ksrqsel);
		img_findchaview_rqjsq_ksrqsel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(FindChaView.this, "", 1, 0);
				dateTimePicKDialog.dateTimePicKDialog(edt_findchaview_rqjsq_date);
			}
		});
		// 文本输入控件响应文本更改事件
		edt_findchaview_rqjsq_jg = (EditText) findViewById(R.id.edt_findchaview_rqjsq_jg);
		// The interval field has no picker. rqjsq_QHWatcher recomputes the before and after dates
		// as digits are typed.
		edt_findchaview_rqjsq_jg.addTextChangedListener(rqjsq_QHWatcher);
		// 文本输入控件响应文本更改事件
		edt_findchaview_rqjsq_jsrq = (EditText) findViewById(R.id.edt_findchaview_rqjsq_jsrq);
		// Changes to the end-date field (and to the start date) recompute the distance.
		edt_findchaview_rqjsq_jsrq.addTextChangedListener(rqjsq_JGWatcher);
		// The end-date field and its icon open the same picker; the text it writes triggers
		// rqjsq_JGWatcher.
		edt_findchaview_rqjsq_jsrq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(FindChaView.this, "", 1, 0);
				dateTimePicKDialog.dateTimePicKDialog(edt_findchaview_rqjsq_jsrq);
			}
		});
		// 日期
		ImageView img_findchaview_rqjsq_jsrqsel = (ImageView) findViewById(R.id.img_findchaview_rqjsq_jsrqsel);
		img_findchaview_rqjsq_jsrqsel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(FindChaView.this, "", 1, 0);
				dateTimePicKDialog.dateTimePicKDialog(edt_findchaview_rqjsq_jsrq);
			}
		});
	}

	// 星座查询-日期-文本更改事件
	private TextWatcher xzcx_srWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable arg0) {
			// Any non-empty text goes to readdatexz, which skips text without a dash after the
			// first character. Clearing the field blanks both result lines and hides the fortune
			// button.
			String c_date_cur = arg0.toString();
			if (c_date_cur.length() > 0) {
				readdatexz(c_date_cur);
			} else {
				txt_findchaview_xzcx_xz.setText("");
				txt_findchaview_xzcx_rq.setText("");
				btn_findchaview_xzcx_xzys.setVisibility(View.GONE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

	};

	// 日期计算-起始日期-文本更改事件
	private TextWatcher rqjsq_KSWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable arg0) {
			String c_date_js = "";
			String c_date_cur = arg0.toString();
			// Needs a start date and an interval that isNum accepts. It then shows the dates n
			// days before and after via compare_day with -n and +n. A missing start or interval
			// clears both lines, but a rejected interval leaves them as they were. rqjsq_JGWatcher
			// is read when this runs, after every field initializer has finished.
			if (c_date_cur.length() > 0 && edt_findchaview_rqjsq_jg.getText().toString().length() > 0) {
				if (((pubapplication) getApplication()).isNum(edt_findchaview_rqjsq_jg.getText().toString())) {
					// 加减间隔
					String c_jgts_cur = edt_findchaview_rqjsq_jg.getText().toString();
					c_date_js = ((pubapplication) getApplication()).compare_day(c_date_cur,
							-Integer.valueOf(c_jgts_cur));
					txt_findchaview_rqjsq_qian.setText(
							getResources().getString(R.string.sr_qian) + "：　" + c_date_js);
					c_date_js = ((pubapplication) getApplication()).compare_day(c_date_cur,
							Integer.valueOf(c_jgts_cur));
					txt_findchaview_rqjsq_hou.setText(
							getResources().getString(R.string.sr_hou) + "：　" + c_date_js);
				}
			} else {
				txt_findchaview_rqjsq_qian.setText("");
				txt_findchaview_rqjsq_hou.setText("");
			}
			// The distance to the end date follows the new start date as well.
			rqjsq_JGWatcher.afterTextChanged(edt_findchaview_rqjsq_jsrq.getText());
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

	};

	// 日期计算-间隔天数-文本更改事件
	private TextWatcher rqjsq_QHWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable arg0) {
			String c_date_js = "";
			String c_jgts_cur = arg0.toString();
			// Same calculation as the start-date watcher, but each result also carries the weekday
			// from map_dateToWeek. An interval of 10 shows the start minus 10 days and plus 10
			// days.
			if (c_jgts_cur.length() > 0 && edt_findchaview_rqjsq_date.getText().toString().length() > 0) {
				// Non-numeric input leaves the previous results in place rather than clearing
				// them.
				if (((pubapplication) getApplication()).isNum(c_jgts_cur)) {
					// 日期字符串
					String c_date_cur = edt_findchaview_rqjsq_date.getText().toString();
					c_date_js = ((pubapplication) getApplication()).compare_day(c_date_cur,
							-Integer.valueOf(c_jgts_cur));
					txt_findchaview_rqjsq_qian.setText(
							getResources().getString(R.string.sr_qian) + "：　" + c_date_js 
									+ "　" + ((pubapplication) getApplication()).map_dateToWeek(c_date_js));
					c_date_js = ((pubapplication) getApplication()).compare_day(c_date_cur,
							Integer.valueOf(c_jgts_cur));
					txt_findchaview_rqjsq_hou.setText(
							getResources().getString(R.string.sr_hou) + "：　" + c_date_js 
									+ "　" + ((pubapplication) getApplication()).map_dateToWeek(c_date_js));
				}
			} else {
				txt_findchaview_rqjsq_qian.setText("");
				txt_findchaview_rqjsq_hou.setText("");
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

	};

	// 日期计算-结束日期-文本更改事件
	private TextWatcher rqjsq_JGWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable arg0) {
			String c_date_cur = arg0.toString();
			// Needs both end and start dates; otherwise the distance line is cleared.
			// dateDiff(end, start) can be negative, and both branches print the absolute value, so
			// the two dates may be in either order.
			if (c_date_cur.length() > 0 && edt_findchaview_rqjsq_date.getText().length() > 0) {
				// 开始日期
				String c_date_ks = edt_findchaview_rqjsq_date.getText().toString();
				long lnjg_cl = ((pubapplication) getApplication()).dateDiff(c_date_cur, c_date_ks, "yyyy-MM-dd");
				if (lnjg_cl >= 0) {
					txt_findchaview_rqjsq_jiange.setText(
							getResources().getString(R.string.sr_jiange) + "：　" + lnjg_cl + "　"
									+ getResources().getString(R.string.sr_tian));
				} else {
					lnjg_cl = Math.abs(lnjg_cl);
					txt_findchaview_rqjsq_jiange.setText(
							getResources().getString(R.string.sr_jiange) + "：　" + lnjg_cl + "　"
									+ getResources().getString(R.string.sr_tian));
				}
			} else {
				txt_findchaview_rqjsq_jiange.setText("");
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

	};

	// 星座查询
	private void readdatexz(String tmp_date) {
		String c_tmp_t = "";

		// Splits on dashes, expecting year, month and day. Integer.valueOf accepts padded parts,
		// so 03 and 05 become 3 and 5.
		if (tmp_date.length() > 0 && tmp_date.indexOf("-") > 0) {
			// 分离生日
			String[] strarr = tmp_date.split("-");
			String c_month = strarr[1];
			String c_day = strarr[2];
			// 获取星座
			String c_xz_name = getConstellation(Integer.valueOf(c_month).intValue(), Integer.valueOf(c_day).intValue());
			c_tmp_t = "";
			// Entries are shaped name-range and split at the first dash. 水瓶座-1月20日 - 2月18日 gives
			// the name 水瓶座 and the range 1月20日 - 2月18日.
			if (c_xz_name.indexOf("-") > 0) {
				c_tmp_t = c_xz_name.substring(c_xz_name.indexOf("-") + 1);
				c_xz_name = c_xz_name.substring(0, c_xz_name.indexOf("-"));
			}
			// map_dateToMD formats the date for the first line. The button then shows the sign
			// name and becomes visible.
			String c_cur_wxmd = ((pubapplication) getApplication()).map_dateToMD(tmp_date);
			txt_findchaview_xzcx_xz.setText(c_cur_wxmd + "出生的你是：" + c_xz_name);
			txt_findchaview_xzcx_rq.setText(c_xz_name + "的日期是：" + c_tmp_t);
			btn_findchaview_xzcx_xzys.setText(c_xz_name + "的运势查询：今日运势");
			btn_findchaview_xzcx_xzys.setVisibility(View.VISIBLE);
		}
	}

	// 根据日期返回星座
	private String getConstellation(int month, int day) {
		// Entry m, for months 1 to 12, is the sign that begins in month m. Entry 0 repeats
		// Capricorn for early January, which is why the table has 13 entries.
		String[] monthName = { 
				"魔羯座-12月22日 - 1月19日", 
				"水瓶座-1月20日 - 2月18日",
				"双鱼座-2月19日 - 3月20日", 
				"白羊座-3月21日 - 4月19日", 
				"金牛座-4月20日 - 5月20日",
				"双子座-5月21日 - 6月21日", 
				"巨蟹座-6月22日 - 7月22日", 
				"狮子座-7月23日 - 8月22日", 
				"处女座-8月23日 - 9月22日",
				"天秤座-9月23日 - 10月23日", 
				"天蝎座-10月24日 - 11月22日", 
				"射手座-11月23日 - 12月21日",
				"魔羯座-12月22日 - 1月19日" };

		// 未过本月分界日时取上一个星座
		int index = month - 1;
		// Each cutoff is the last day, in that month, of the sign carried over from the previous
		// month; a day on or before it steps back one entry. Month 3, day 10: the cutoff is 20, so
		// month becomes 2 and 双鱼座 is returned. Month 3, day 25 keeps entry 3, 白羊座. Month 12, day
		// 25 keeps entry 12, Capricorn. month must be 1 to 12, or the index fails.
		if (day <= (new int[] { 19, 18, 20, 19, 20, 21, 22, 22, 22, 23, 22, 21 })[index]) {
			month = index;
		}
		if (month >= 0) {
			return monthName[month];
		} else {
			return monthName[11];
		}
	}

	// 在应用内网页打开网址
	private void callopenwebtwo(String c_url) {
		// 检查网络
		boolean isAirplaneModeOn = ((pubapplication) getApplication())
				.isNetworkAvailable();
		// Without a network, a toast is shown and no page opens.
		if (!isAirplaneModeOn) {
			((pubapplication) getApplication())
					.showpubToast(getResources().getString(R.string.net_message));
			return;
		}
		// The overlay appears before startActivity and is hidden one second later by
		// closeloadshowpar(false), covering the switch to the web screen.
		closeloadshowpar(true);
		Intent intent = new Intent();
		intent.setClass(FindChaView.this, coopwebmain.class);
		Bundle bundle = new Bundle();
		// Only the URL varies. The user fields are always passed empty, wzgrade is "0", and the
		// share extras are fixed for coopwebmain to read.
		bundle.putString("c_cur_url", c_url);
		bundle.putString("c_cur_user", "");
		bundle.putString("c_cur_username", "");
		bundle.putString("c_cur_userpic", "");
		bundle.putString("c_cur_usersex", "");
		bundle.putString("c_cur_area", "");
		bundle.putString("c_cur_areaname", "");
		bundle.putString("c_cur_wzgrade", "0");

		bundle.putInt("c_share", 1);// 是否分享
		bundle.putString("c_share_pic", "");// 分享图片
		bundle.putInt("c_share_sort", 0);
		bundle.putInt("c_share_ms", 0);
		intent.putExtras(bundle);
		startActivity(intent);
		closeloadshowpar(false);
	}

	// 用webmain打开网址
	private void callopenweb(String c_url, int tmp_z, int tmp_s,
			String tmp_s_url, String tmp_s_name, String tmp_s_text, int tmp_fh) {
		// 检查网络
		boolean isAirplaneModeOn = ((pubapplication) getApplication())
				.isNetworkAvailable();
		if (!isAirplaneModeOn) {
			((pubapplication) getApplication())
					.showpubToast(getResources().getString(R.string.net_message));
			return;
		}
		closeloadshowpar(true);
		Intent intent = new Intent();
		intent.setClass(FindChaView.this, webmain.class);
		Bundle bundle = new Bundle();
		bundle.putInt("c_zoom", tmp_z);
		bundle.putInt("c_share", tmp_s);// 是否分享
		bundle.putString("c_cur_url", c_url);
		bundle.putString("c_share_url", tmp_s_url);
		bundle.putString("c_share_name", tmp_s_name);
		bundle.putString("c_share_text", tmp_s_text);// 分享内容
		intent.putExtras(bundle);
		startActivity(intent);
		closeloadshowpar(false);
	}

	// 显示或延时隐藏载入层
	private void closeloadshowpar(boolean b_flag) {
		// true shows the overlay at once. false posts a hide one second later on a Handler bound
		// to the calling thread's looper, which for these click handlers is the main thread.
		if (b_flag) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			// 延时消失
			Handler med = new Handler();
			med.postDelayed(new Runnable() {
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, 1000);
		}
	}

	// 分享窗口
	private void readsharepub(final View m_v, final View m_v_g, final View m_v_v) {
		// Before the menu opens, m_v_g, the usual hint, is hidden and m_v_v, the share-only hint,
		// is shown, so the captured bitmap carries the share text. After a choice is handled, both
		// are restored.
		m_v_g.setVisibility(View.GONE);
		m_v_v.setVisibility(View.VISIBLE);
		MMAlert.showAlert(this, getString(R.string.send_share),
				getResources().getStringArray(R.array.send_share_item4), null, new MMAlert.OnAlertSelectId() {
					public void onClick(int whichButton) {
						switch (whichButton) {
						case 0:
						case 1:
							// Choices 0 and 1 capture m_v at its current width and height, then
							// pass the bitmap and the choice index to weixin_pubtobdimgsend.
							Bitmap c_bmp_cur = ((pubapplication) getApplication()).convertViewToBitmap(m_v,
									m_v.getWidth(), m_v.getHeight(), 0);
							((pubapplication) getApplication()).weixin_pubtobdimgsend(weixin_api, "", c_bmp_cur,
									whichButton);
							break;
						// Choice 2 captures the same bitmap and shares it with c_afferent_title as
						// text. Language 1 gets a Umeng panel offering Sina, QQ and QZone; any
						// other language shares straight to Facebook.
						case 2:
							c_bmp_cur = ((pubapplication) getApplication()).convertViewToBitmap(m_v, m_v.getWidth(),
									m_v.getHeight(), 0);

							String c_share_title = FindChaView.this.c_afferent_title;
							UMImage image;
							image = new UMImage(FindChaView.this, c_bmp_cur);
							if (((pubapplication) getApplication()).c_cur_language == 1) {
								new ShareAction(FindChaView.this).withText(c_share_title)
										.setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
										.withMedia(image).withText(c_share_title).setCallback(umShareListener)
										.open();
							} else {
								new ShareAction(FindChaView.this).setPlatform(SHARE_MEDIA.FACEBOOK).withMedia(image)
										.withText(c_share_title).setCallback(umShareListener).share();
							}
							break;
						}
						// Restoring the hints here undoes the swap made before the menu, whichever
						// choice was handled.
						m_v_g.setVisibility(View.VISIBLE);
						m_v_v.setVisibility(View.GONE);
					}
				});
	}

	// 分享连接
	private void readsharepuburl() {
		// 分享平台选择
		MMAlert.showAlert(this, getString(R.string.send_share),
				getResources().getStringArray(R.array.send_share_item4), null, new MMAlert.OnAlertSelectId() {
					// Shares a link built from c_cur_down_domain plus c_web_tmp_url. Choices 0 and
					// 1 go to readweixin with the choice index. Choice 2 goes to readumengshare in
					// language 1 and to readfacebook otherwise.
					public void onClick(int whichButton) {
						switch (whichButton) {
						case 0:
						case 1:
							// 微信处理代码
							readweixin(whichButton, ((pubapplication) getApplication()).c_cur_down_domain
									+ ((pubapplication) getApplication()).c_web_tmp_url);
							break;
						case 2:
							if (((pubapplication) getApplication()).c_cur_language == 1) {
								readumengshare(((pubapplication) getApplication()).c_cur_down_domain
										+ ((pubapplication) getApplication()).c_web_tmp_url);
							} else {
							    readfacebook(((pubapplication) getApplication()).c_cur_down_domain
	                                                    + ((pubapplication) getApplication()).c_web_tmp_url);
							}
							break;
						}
					}
				});
	}

	// 分享微信
	private void readweixin(int whichButton, String tmp_url) {
		// A c_pub_wxlogin_flag of "0" disables WeChat sharing and shows a toast instead.
		if (((pubapplication) getApplication()).c_pub_wxlogin_flag.equalsIgnoreCase("0")) {
			((pubapplication) getApplication()).showpubToast("暂时不能分享到微信中。");
			return;
		}
		// The WeChat package must be installed, and c_cur_wyxreturn_flag must be 0; otherwise a
		// toast says an earlier share is still in progress.
		if (((pubapplication) getApplication()).checkApkExist(FindChaView.this, "com.tencent.mm")) {
			// 是否正在发送中
			if (((pubapplication) getApplication()).c_cur_wyxreturn_flag == 0) {
				// c_pub_wxfxfs_flag picks the method. "0" sends a webpage message through the SDK.
				// "1" hands text or an image to WeChat activities through ACTION_SEND. Any other
				// value copies the text and link to the clipboard and offers to open WeChat.
				String noteString = getResources().getString(R.string.note_pull_wyx_c);
				// 按分享方式处理
				if (((pubapplication) getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("0")) {
					WXWebpageObject webpage = new WXWebpageObject();
					webpage.webpageUrl = tmp_url;
					WXMediaMessage msg = new WXMediaMessage(webpage);
					msg.title = getResources().getString(R.string.app_name);
					msg.description = noteString;
					// 缩略图片
					Bitmap bmp = null;
					String c_pub_cur_picpath = "";
					// Thumbnail sources are tried in order: the local picture, then the remote
					// picture via getImageURI, then the app icon if no bitmap comes back.
					// getImageURI exceptions are swallowed, which leaves the path empty.
					if (((pubapplication) getApplication()).c_pub_cur_locpic.length() > 0) {
						bmp = ((pubapplication) getApplication())
								.PicdecodeFile_2(((pubapplication) getApplication()).c_pub_cur_locpic, 40, 40);
					} else if (((pubapplication) getApplication()).c_pub_cur_pic.length() > 0) {
						try {
							// 防止路径无法访问报错
							c_pub_cur_picpath = ((pubapplication) getApplication()).getImageURI(
									((pubapplication) getApplication()).c_pub_cur_pic, "");
						} catch (Exception e) {
						}
						bmp = ((pubapplication) getApplication()).PicdecodeFile_2(c_pub_cur_picpath, 40, 40);
					}
					if (bmp == null) {
						bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
					}
					msg.thumbData = ((pubapplication) getApplication()).bmpToByteArray(bmp, true, 0, 100);

					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = ((pubapplication) getApplication())
							.weixin_buildTransaction("webpage");
					req.message = msg;
					// whichButton 0 targets a chat session; any other value targets the timeline.
					if (whichButton == 0) {
						req.scene = SendMessageToWX.Req.WXSceneSession;
					} else {
						req.scene = SendMessageToWX.Req.WXSceneTimeline;
					}
					// After sending, progress_wait shows the wait message for 2000 ms.
					weixin_api.sendReq(req);
					// 执行等待操作函数
					((pubapplication) getApplication()).progress_wait(this, 2000, R.string.wait_message);
				} else if (((pubapplication) getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("1")) {
					((pubapplication) getApplication()).showpubToast("正在调用微信分享，请稍等...");
					// 调用系统分享功能
					if (whichButton == 0) {
						// In the intent path, a chat share sends plain text, the note and link, to
						// ShareImgUI. A failed startActivity becomes a toast.
						try {
							Intent wechatIntent = new Intent(Intent.ACTION_SEND);
							wechatIntent.setType("text/plain");
							ComponentName comp = new ComponentName("com.tencent.mm",
									"com.tencent.mm.ui.tools.ShareImgUI");
							wechatIntent.setComponent(comp);
							wechatIntent.setAction(Intent.ACTION_SEND);
							wechatIntent.setType("text/plain");
							wechatIntent.putExtra(Intent.EXTRA_TEXT, noteString + "\n" + tmp_url);
							startActivity(wechatIntent);
						} catch (Exception e) {
							((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
						}
					} else {
						// In the intent path, a timeline share needs an image. The picture is
						// decoded at 80 by 80, or the icon is used, then inserted into MediaStore
						// to get a content URI. insertImage can return null, which leaves uri
						// null.
						Intent wechatIntent = new Intent(Intent.ACTION_SEND);
						// 缩略图片
						Bitmap bmp = null;
						String c_pub_cur_picpath = "";
						if (((pubapplication) getApplication()).c_pub_cur_locpic.length() > 0) {
							bmp = ((pubapplication) getApplication())
									.PicdecodeFile_2(((pubapplication) getApplication()).c_pub_cur_locpic, 80, 80);
						} else if (((pubapplication) getApplication()).c_pub_cur_pic.length() > 0) {
							try {
								// 防止路径无法访问报错
								c_pub_cur_picpath = ((pubapplication) getApplication()).getImageURI(
										((pubapplication) getApplication()).c_pub_cur_pic, "");
							} catch (Exception e) {
							}
							bmp = ((pubapplication) getApplication()).PicdecodeFile_2(c_pub_cur_picpath, 80,
									80);
						}
						Uri uri = null;
						if (bmp != null) {
							String uriString = MediaStore.Images.Media.insertImage(getContentResolver(), bmp,
									null, null);
							uri = uriString == null ? null : Uri.parse(uriString);
						} else {
							bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
							String uriString = MediaStore.Images.Media.insertImage(getContentResolver(), bmp,
									null, null);
							uri = uriString == null ? null : Uri.parse(uriString);
						}
						try {
							ComponentName comp1 = new ComponentName("com.tencent.mm",
									"com.tencent.mm.ui.tools.ShareToTimeLineUI");
							wechatIntent.setComponent(comp1);
							wechatIntent.setAction(Intent.ACTION_SEND);
							wechatIntent.setType("image/*");
							wechatIntent.setFlags(0x10000001);
							// The note and link travel in the Kdescription extra alongside the
							// image stream.
							wechatIntent.putExtra("Kdescription", noteString + "\n" + tmp_url);
							wechatIntent.putExtra(Intent.EXTRA_STREAM, uri);
							startActivity(wechatIntent);
						} catch (Exception e) {
							((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
						}
					}
				} else {
					// 弹出对话框，复制链接
					ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					// android.text.ClipboardManager is the older clipboard type, and the system
					// clipboard service extends it, so the cast holds. The note and link are
					// copied with a blank line between them.
					cmb.setText(noteString + "\n" + "\n" + tmp_url);
					// The dialog lists the paste steps. Its positive button starts WeChat's
					// launcher activity in a new task and falls back to a toast on failure.
					new AlertDialog.Builder(FindChaView.this).setTitle("复制分享")
							.setMessage("1、复制内容及网址(已复制到剪切板中)\n2、点击打开微信(找到某好友或打开朋友圈发布)\n3、将复制的内容粘贴并发布即可")
							.setPositiveButton("打开微信", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {

									try {
										Intent intent = new Intent();
										ComponentName cmp = new ComponentName("com.tencent.mm",
												"com.tencent.mm.ui.LauncherUI");
										intent.setAction(Intent.ACTION_MAIN);
										intent.addCategory(Intent.CATEGORY_LAUNCHER);
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										intent.setComponent(cmp);
										startActivity(intent);
									} catch (Exception e) {
										((pubapplication) getApplication())
												.showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
									}
								}
							}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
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

	/**
	 * 分享数据回调
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		// Used by every Umeng share in this class. Each outcome only shows a toast; onStart does
		// nothing.
		@Override
		public void onStart(SHARE_MEDIA platform) {
		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
			((pubapplication) getApplication())
					.showpubToast(getResources().getString(R.string.app_share)
							+ getResources().getString(R.string.nav_success));
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			((pubapplication) getApplication())
					.showpubToast(getResources().getString(R.string.app_share)
							+ getResources().getString(R.string.nav_fail)
							+ "！您手机上可能没有安装，无法分享。");
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			((pubapplication) getApplication())
					.showpubToast(getResources().getString(R.string.app_share));
		}
	};


	// 友盟分享
	private void readumengshare(String tmp_url) {
		// 分享
		String c_share_title = getResources().getString(R.string.ixvevio_apptext);
		// The link is wrapped in a UMWeb with the app text as title, the icon as thumbnail and
		// note_pull_wyx_c as description, then shown in a panel limited to Sina, QQ and QZone.
		String c_share_msg = getResources().getString(R.string.note_pull_wyx_c);

		// 分享图片
		UMImage image = new UMImage(FindChaView.this,
				BitmapFactory.decodeResource(getResources(), R.drawable.icon));
		// 分享链接
		UMWeb web = new UMWeb(tmp_url);
		web.setTitle(c_share_title);// 标题
		web.setThumb(image); // 缩略图
		web.setDescription(c_share_msg);// 描述

		// 调用分享面板
		new ShareAction(FindChaView.this).withText(c_share_title)
				.setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
				.withMedia(web).setCallback(umShareListener).open();
	}

	// 分享Facebook
    private void readfacebook(String tmp_url) {
        // Shares only when the Facebook package is installed, otherwise shows a toast. An empty
        // description falls back to the title so the shared card always has text.
        if (((pubapplication) getApplication()).checkApkExist(FindChaView.this, "com.facebook.katana")) {
            String c_share_title = getResources().getString(R.string.ixvevio_apptext);
            String c_share_msg = getResources().getString(R.string.note_pull_wyx_c);
            if (c_share_msg.length() == 0) {
                c_share_msg = c_share_title;
            }
            // 分享图片
            UMImage image = new UMImage(FindChaView.this,
                    BitmapFactory.decodeResource(getResources(), R.drawable.icon));
            // 分享链接
            UMWeb web = new UMWeb(tmp_url);
            web.setTitle(c_share_title);// 标题
            web.setThumb(image); // 缩略图
            web.setDescription(c_share_msg);// 描述

            // 调用分享
            new ShareAction(FindChaView.this).setPlatform(SHARE_MEDIA.FACEBOOK).withMedia(web)
                    .setCallback(umShareListener).share();
        } else {
            ((pubapplication) getApplication()).showpubToast("You have not installed Facebook yet and can not share it！");
        }
    }

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng analytics page tracking; onResume and onPause make matching calls so each visit is
		// counted as one session.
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
}
