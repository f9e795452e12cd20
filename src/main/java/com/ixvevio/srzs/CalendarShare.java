/*
 * Builds a shareable card for one calendar entry: Intent extras become date and title text, and a
 * remote card page loads in a WebView that is set up through objCard.init once each page finishes
 * loading. The background can come from preset image URLs held in the application's share strings,
 * or from an album picture. Album paths are recorded in a synchronized list so that the WebView
 * request interceptor can serve those files under the c_tmp_img_locstr URL prefix. Save and share
 * both capture the WebView's drawing cache as a bitmap. Permission and picker results return
 * through onRequestPermissionsResult and onActivityResult, which continue the background-picking
 * flow.
 */
package com.ixvevio.srzs;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.srzs.tools.LanBaseActivity;
import com.ixvevio.srzs.tools.MMAlert;
import com.bumptech.glide.Glide;
import com.othershe.calendarview.utils.ChinaDate;
import com.othershe.calendarview.utils.Lunar;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Activity whose fields are filled once in onCreate, turned into display text in onInit, and read
 * later by click handlers, the WebView client and the adapter.
 */
public class CalendarShare extends LanBaseActivity {

	WebView web_calendarshare_view;
	GridView mGridview_bg;
	private IWXAPI weixin_api;

	/**
	 * Background tile sources for the grid. Index 0 is an empty entry that the adapter draws as
	 * the album-picker tile, and later entries are preset image URLs.
	 */
	List<String> m_loc_list_bgpic = new ArrayList<String>();

	/**
	 * The c_afferent fields are all overwritten from Intent extras in onCreate, so these initial
	 * values only last until then.
	 */
	private String c_afferent_locid = "";
	private String c_afferent_webid = "";
	private String c_afferent_lb = "";
	private String c_afferent_title = "";
	private String c_afferent_sex = "女";
	private String c_afferent_pic = "";
	private String c_afferent_srdate = "";
	private String c_afferent_thisdate = "";
	private String c_afferent_nldate = "";
	private String c_afferent_nllarge = "";
	private String c_afferent_srtime = "";
	private String c_afferent_mob = "";
	private String c_afferent_txset = "";
	private String c_afferent_txtime = "";
	private String c_afferent_rwgx = "";
	private String c_afferent_isnl = "";
	private String c_afferent_flag = "";
	private String c_afferent_remark = "";
	private String c_afferent_day = "";
	private String c_afferent_dayhint = "";
	private String c_afferent_typename = "生日";

	/**
	 * URL prefix the interceptor recognises: a request starting with it (case-insensitively) is
	 * answered with the bytes of a local file rather than being loaded by the WebView.
	 */
	private String c_tmp_img_locstr = "http://androidimg_";

	// 用户在相册中选择过的本地图片路径
	private final List<String> c_sel_img_paths = new ArrayList<String>();

	TextView txt_calendarshare_view_day, txt_calendarshare_view_name, txt_calendarshare_view_content;
	LinearLayout lay_calendarshare_view_bg, lay_calendarshare_viewfs;

	/**
	 * Raw '@'-separated preset list for the current category, copied from the application object
	 * and split by getbgList.
	 */
	private String c_tmp_share_list = "";

	/**
	 * Event date with '-' replaced by '/', passed to objCard.init each time a page finishes
	 * loading.
	 */
	String tmp_festdate = "";
	String tmp_sr_year = "";
	String tmp_sr_month = "";
	String tmp_sr_day = "";
	/**
	 * Counter for the preset background cycle; it runs 1 to 4 and is reset to 0 after 4.
	 */
	int tmp_cur_where_pic = 0;

	/**
	 * Grid position last tapped. dayviewtopic puts it into the saved file name, so saves with
	 * different tiles get different names.
	 */
	int c_cur_pic_where = 0;
	int c_cur_pic_sel = 0;

	String c_tmp_jrurl = "https://www.cardsite.example/wxxcxweb/holidayCard/index.html";

	/**
	 * Reads every extra before onInit runs, because onInit calls methods on thisdate, lb, isnl,
	 * nldate and remark and would fail on null. getExtras must not return null either.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, which is why this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉title 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendarshare);
		pubapplication.getInstance().addActivity(this);

		// The thread policy only logs disk and network access on the main thread, while the VM
		// policy ends the process when it detects a leaked SQLite object.
		if (Build.VERSION.SDK_INT > 10) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads()
				.detectDiskWrites()
				.detectNetwork() // or .detectAll() for all detectable problems
				.penaltyLog()
				.build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects()
				.penaltyLog()
				.penaltyDeath()
				.build());
		}

		Bundle li = getIntent().getExtras();
		c_afferent_locid = li.getString("c_go_id");
		c_afferent_webid = li.getString("c_go_webid");
		c_afferent_lb = li.getString("c_go_lb");
		c_afferent_title = li.getString("c_go_title");
		c_afferent_sex = li.getString("c_go_sex");
		c_afferent_pic = li.getString("c_go_pic");
		c_afferent_srdate = li.getString("c_go_srdate");
		c_afferent_nldate = li.getString("c_go_nldate");
		c_afferent_thisdate = li.getString("c_go_thisdate");
		c_afferent_srtime = li.getString("c_go_srtime");
		c_afferent_mob = li.getString("c_go_mob");
		c_afferent_txset = li.getString("c_go_txset");
		c_afferent_txtime = li.getString("c_go_txtime");
		c_afferent_rwgx = li.getString("c_go_rwgx");
		c_afferent_isnl = li.getString("c_go_isnl");
		c_afferent_flag = li.getString("c_go_flag");
		c_afferent_remark = li.getString("c_go_remark");
		c_afferent_day = li.getString("c_go_day");
		c_afferent_dayhint = li.getString("c_go_dayhint");

		// onInit needs the extras read above, so it must run after them.
		onInit();
	}

	/**
	 * Derives the date text, configures the WebView and starts its load, and wires all buttons. It
	 * runs once, from onCreate.
	 */
	private void onInit() {
		weixin_api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

        // Splits thisdate into year, month and day without leading zeros. Replacing "-0" with "-"
        // turns a month and day of 03 and 05 into 3 and 5. The year is then everything before the
        // first '-', the day is everything after the second '-', and the month lies between them.
        // A value without '-' makes substring throw.
        tmp_sr_year = c_afferent_thisdate;
        tmp_sr_year = tmp_sr_year.substring(0, tmp_sr_year.indexOf("-"));
        tmp_sr_month = c_afferent_thisdate.replace("-0", "-");
        tmp_sr_month = tmp_sr_month.substring(tmp_sr_month.indexOf("-") + 1);
        tmp_sr_day = tmp_sr_month;
        tmp_sr_day = tmp_sr_day.substring(tmp_sr_day.indexOf("-") + 1);
        tmp_sr_month = tmp_sr_month.substring(0, tmp_sr_month.indexOf("-"));
		// Category "3" uses sr_dsrname. When isnl is "0", the year, month and day are taken from
		// srdate by the same split instead of from thisdate. Categories "2" and "4" and all other
		// values only change the type name.
		if (c_afferent_lb.equalsIgnoreCase("3")) {
			c_afferent_typename = getResources().getString(R.string.sr_dsrname);
			if (c_afferent_isnl.equalsIgnoreCase("0")) {
                tmp_sr_year = c_afferent_srdate;
                tmp_sr_year = tmp_sr_year.substring(0, tmp_sr_year.indexOf("-"));
                tmp_sr_month = c_afferent_srdate.replace("-0", "-");
                tmp_sr_month = tmp_sr_month.substring(tmp_sr_month.indexOf("-") + 1);
                tmp_sr_day = tmp_sr_month;
                tmp_sr_day = tmp_sr_day.substring(tmp_sr_day.indexOf("-") + 1);
                tmp_sr_month = tmp_sr_month.substring(0, tmp_sr_month.indexOf("-"));
			}
		} else if (c_afferent_lb.equalsIgnoreCase("2")) {
			c_afferent_typename = getResources().getString(R.string.sr_jnrname);
		} else if (c_afferent_lb.equalsIgnoreCase("4")) {
			c_afferent_typename = getResources().getString(R.string.sr_jjrname);
		} else {
			c_afferent_typename = getResources().getString(R.string.sr_srname);
		}

		// The lunar text is built only when isnl is "1" and nldate is not empty. Otherwise
		// c_afferent_nllarge stays empty.
		if (c_afferent_isnl.equalsIgnoreCase("1") && c_afferent_nldate.length() > 0) {
			c_afferent_nllarge = ChinaDate.getDxDate(c_afferent_nldate);
		}

		// A date that fails to parse leaves cal unchanged, so la falls back to the current time
		// and laisr falls back to whatever la used.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		try {
			cal.setTime(format.parse(c_afferent_thisdate));
		} catch (Exception e1) {

		}
		Lunar la = new Lunar(cal);
		try {
			cal.setTime(format.parse(c_afferent_srdate));
		} catch (Exception e2) {

		}
		Lunar laisr = new Lunar(cal);

		web_calendarshare_view = (WebView) this.findViewById(R.id.web_calendarshare_view);
		lay_calendarshare_view_bg = (LinearLayout) this.findViewById(R.id.lay_calendarshare_view_bg);
		lay_calendarshare_view_bg.setVisibility(View.GONE);
		lay_calendarshare_viewfs = (LinearLayout) this.findViewById(R.id.lay_calendarshare_viewfs);
		txt_calendarshare_view_name = (TextView) this.findViewById(R.id.txt_calendarshare_view_name);
		txt_calendarshare_view_day = (TextView) this.findViewById(R.id.txt_calendarshare_view_day);
		txt_calendarshare_view_content = (TextView) this.findViewById(R.id.txt_calendarshare_view_content);

        String tmp_day_content = "";
        // Default text is the spaced form "year Y month M day D" built from the resource strings.
        // It is used whenever c_cur_language is not 1.
        tmp_day_content = tmp_sr_year + " " + getResources().getString(R.string.sr_year) + " " + tmp_sr_month + " " + getResources().getString(R.string.sr_month) + " " + tmp_sr_day + " " + getResources().getString(R.string.sr_day);
		// When c_cur_language is 1: a lunar entry shows the lunar date on the first line and,
		// except for category "3", a second line with type name, date, cyclical year and weekday.
		// Other entries show the compact date, the lunar string and the weekday.
		if (((pubapplication) getApplication()).c_cur_language == 1) {
			if (c_afferent_isnl.equalsIgnoreCase("1")) {
				String isnl = c_afferent_typename + "　" + c_afferent_thisdate + "　"
					+ la.cyclical() + getResources().getString(R.string.sr_year) + "　"
					+ ((pubapplication) getApplication()).map_dateToWeek(c_afferent_thisdate);
				if (c_afferent_lb.equalsIgnoreCase("3")) {
					isnl = "";
				}
				tmp_day_content = getResources().getString(R.string.sr_lunar) + c_afferent_nllarge + "\n" + isnl;
			} else {
				tmp_day_content = tmp_sr_year
					+ getResources().getString(R.string.sr_year) + tmp_sr_month + getResources().getString(R.string.sr_month)
					+ tmp_sr_day + getResources().getString(R.string.sr_day) + "　"
					+ la.toNLString() + "　" + ((pubapplication) getApplication()).map_dateToWeek(c_afferent_thisdate);
			}
		}
		// The remark is appended on its own line only when it has at least two characters.
		if (c_afferent_remark.length() > 1) {
			tmp_day_content = tmp_day_content + "\n" + c_afferent_remark;
		}

		txt_calendarshare_view_content.setText(tmp_day_content);
		txt_calendarshare_view_name.setText(c_afferent_title + getResources().getString(R.string.sr_haiyou));
		txt_calendarshare_view_day.setText(c_afferent_day);

		ImageView btn_reback = (ImageView) findViewById(R.id.btn_calendarshare_return);
		// Return button finishes the activity through closepub.
		btn_reback.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				closepub();
			}
		});

		TextView txt_save_faq = (TextView) findViewById(R.id.btn_calendarshare_save);
		txt_save_faq.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dayviewtopic();
			}
		});

		TextView txt_shar_faq = (TextView) findViewById(R.id.btn_calendarshare_share);
		txt_shar_faq.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				readsharepub();
			}
		});

		// Client that keeps navigation inside the page, serves album images, and pushes card data
		// into each page once it finishes loading.
		web_calendarshare_view.setWebViewClient(new WebViewClient() {
			// Returning true for every URL means the WebView never navigates to a clicked link.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (!(url == null || url.length() == 0) && url.equalsIgnoreCase("about:blank")) {
				}
				return true;
			}

			// Runs off the UI thread for each resource request. Only image-extension URLs that
			// also start with c_tmp_img_locstr are handled here, and everything else goes to the
			// default loader.
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
				// Lowercased only for the extension and prefix checks. A lastIndexOf result above
				// 0 means the extension appears somewhere after the first character.
				String tmpas = webResourceRequest.getUrl().toString().toLowerCase();
				if (tmpas.lastIndexOf(".jpg") > 0
					|| tmpas.lastIndexOf(".jpeg") > 0
					|| tmpas.lastIndexOf(".png") > 0
					|| tmpas.lastIndexOf(".gif") > 0
					|| tmpas.lastIndexOf(".bmp") > 0) {
					// regionMatches with ignoreCase true compares the prefix without regard to
					// case.
					if (tmpas.regionMatches(true, 0, c_tmp_img_locstr, 0, c_tmp_img_locstr.length())) {
						// The path is cut from the URL as sent, since file names keep their case.
						String asas = webResourceRequest.getUrl().toString().substring(c_tmp_img_locstr.length());
						try {
							// This reverses the Uri.encode applied in onActivityResult. For
							// example, "%20" in the URL becomes a space in the file path again.
							asas = URLDecoder.decode(asas.trim(), "UTF-8");
						} catch (UnsupportedEncodingException e) {

						}
						// A path is served only if the user picked it in the album during this
						// screen.
						if (!isSelectedImagePath(asas)) {
							return super.shouldInterceptRequest(webView, webResourceRequest);
						}
						try {
							InputStream is = null;
							BitmapFactory.Options opt = new BitmapFactory.Options();
							opt.inSampleSize = 1;// 图片大小,如果为2，则图片的宽和高都为原来的1/2
							ByteArrayOutputStream bos = new ByteArrayOutputStream();
							// From API 29, files under this app's package directory are decoded by
							// path, and any other path is opened through a content URI obtained
							// from the application object. Earlier versions decode by path
							// directly.
							if (Build.VERSION.SDK_INT >= 29) {
								//Destination 或者 /storage/emulated/0/Android/data
								if (asas.indexOf(getPackageName()) > 0) {
									Bitmap bit = BitmapFactory.decodeFile(asas, opt);
									bit.compress(Bitmap.CompressFormat.JPEG, 100, bos);
								} else {
									// If opening or decoding fails, bos stays empty, and an empty
									// JPEG response is returned instead of falling back.
									try {
										//获取uri
										Uri uri = ((pubapplication) getApplication()).getImageContentUri(CalendarShare.this, asas);
										ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(uri, "r");
										FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
										Bitmap bit = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, opt);
										parcelFileDescriptor.close();
										bit.compress(Bitmap.CompressFormat.JPEG, 100, bos);
									} catch (Exception e) {

									}
								}
							} else {
								Bitmap bit = BitmapFactory.decodeFile(asas, opt);
								bit.compress(Bitmap.CompressFormat.JPEG, 100, bos);
							}
							is = new ByteArrayInputStream(bos.toByteArray());
							// The image is re-encoded as JPEG at quality 100 and served from
							// memory. A null bitmap throws, and the outer catch then passes the
							// request on to the default loader.
							return new WebResourceResponse("image/jpg", "UTF-8", is);
						} catch (Exception e) {

						}
					}
				}
				return super.shouldInterceptRequest(webView, webResourceRequest);
			}

			// Replaces the failed page with inline offline HTML. The asset base URL lets the CSS
			// background image resolve from android_asset.
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				String html = "<!DOCTYPE HTML ><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />"
					+ "<meta id=\"viewport\" name=\"viewport\" content=\"width=device-width; initial-scale=1.0; minimum-scale=1.0; maximum-scale=1.0\">"
					+ "<title>network error</title></head><style>.wl{ width:280px; height:277px; margin:0 auto; background:url(file:///android_asset/gonggao.png) no-repeat; margin-top:100px; position:relative;}"
					+ ".gg{position:absolute;left: 61px;top: 76px;width: 165px;height: 77px; text-align:center; padding-top:5px;}.gg h2{ font-size:14px; padding-bottom:5px; margin:0;}"
					+ ".gg .shezhi{font-style: normal; font-size:12px;line-height:20px;color:#009900; border-bottom:#009900 solid 1px;}</style>"
					+ "<script languate=\"javascript\">"
					+ "function autoRefresh(){}"
					+ "</script>"
					+ "<body style=\"background:#fff;\"><div class=\"wl\" onclick=\"javascript:autoRefresh();\">"
					+ "<div class=\"gg\"><h2>网络已断开</h2><em class=\"shezhi\">请连接网络后，再打开试试！</em></div></div></body></html>";
				view.loadDataWithBaseURL("file:///android_asset/", html, "text/html; charset=UTF-8", null, null);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			// Runs after every page load, including the offline page. tmp_festdate is set before
			// the first loadUrl, so it is already filled here. The title is escaped because it
			// sits inside single-quoted JavaScript.
			@Override
			public void onPageFinished(WebView view, String url) {
				web_calendarshare_view.loadUrl("javascript:objCard.init('" + c_afferent_lb + "','" + jsEscape(c_afferent_title) + "', '', '', '" + c_afferent_day + "', '" + tmp_festdate + "', '', '80_80');");
				super.onPageFinished(view, url);
			}
		});

		web_calendarshare_view.setWebChromeClient(new WebChromeClient() {
			// Shows page alerts as native dialogs. The dialog cannot be cancelled, so OK and
			// result.confirm are the only way to release the waiting script. Returning true marks
			// the alert as handled.
			@Override
			public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
				AlertDialog.Builder builder = new AlertDialog.Builder(CalendarShare.this);
				builder.setTitle(R.string.hint_title)
					.setMessage(message)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							result.confirm();
						}
					})
					.setCancelable(false)
					.create()
					.show();
				return true;
			}

			// OK confirms, and both Cancel and a back-press cancel. This way the page's confirm
			// call always gets an answer.
			@Override
			public boolean onJsConfirm(final WebView view, String url, String message, final JsResult result) {
				AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
				builder.setTitle(R.string.hint_title)
					.setMessage(message)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							result.confirm();
						}
					})
					.setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							result.cancel();
						}
					})
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
							result.cancel();
						}
					})
					.create()
					.show();
				return true;
			}
		});

		web_calendarshare_view.getSettings().setJavaScriptEnabled(true);
		web_calendarshare_view.getSettings().setBuiltInZoomControls(true);
		web_calendarshare_view.getSettings().setDomStorageEnabled(true);
		web_calendarshare_view.getSettings().setGeolocationEnabled(true);
		web_calendarshare_view.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		if (Build.VERSION.SDK_INT >= 21) {
			//5.0以上允许加载http和https混合的页面（5.0以下默认允许，5.0+默认禁止）
			web_calendarshare_view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		// Falls back to c_moren_webuseragent if the WebView reports an empty agent, then appends
		// the " wyxokokok/" token and the version resource.
		String tmp_ua = web_calendarshare_view.getSettings().getUserAgentString();
		if (tmp_ua.length() == 0) {
			tmp_ua = ((pubapplication) getApplication()).c_moren_webuseragent;
		}
		tmp_ua = tmp_ua + " wyxokokok/" + getResources().getString(R.string.version);
		web_calendarshare_view.getSettings().setUserAgentString(tmp_ua);

		// Must be set before loadUrl so that onPageFinished has the date when it fires.
		tmp_festdate = c_afferent_thisdate;
		tmp_festdate = tmp_festdate.replace("-", "/");
		web_calendarshare_view.loadUrl("https://www.cardsite.example/wxxcxweb/holidayCard/");

		///============== 切换背景图
		lay_calendarshare_view_bg.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Each tap moves to the next of the four preset drawables. After the fourth, the
				// counter goes back to 0 so the next tap starts again at the first.
				tmp_cur_where_pic++;
				switch (tmp_cur_where_pic) {
					case 1:
						lay_calendarshare_view_bg.setBackgroundResource(R.drawable.dzpic_bg_1);
						break;
					case 2:
						lay_calendarshare_view_bg.setBackgroundResource(R.drawable.dzpic_bg_2);
						break;
					case 3:
						lay_calendarshare_view_bg.setBackgroundResource(R.drawable.dzpic_bg_3);
						break;
					case 4:
						lay_calendarshare_view_bg.setBackgroundResource(R.drawable.dzpic_bg_4);
						tmp_cur_where_pic = 0;
						break;
				}
			}
		});

		RelativeLayout ray_calendarshare_refresh = (RelativeLayout) this.findViewById(R.id.ray_calendarshare_refresh);
		ray_calendarshare_refresh.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// If storage permission is missing, an explanation dialog is shown first. Its
				// confirm button requests the permission, and the picker opens later from
				// onRequestPermissionsResult. With the permission already granted, the picker
				// opens immediately.
				c_cur_pic_sel = 0;
				if (ContextCompat.checkSelfPermission(CalendarShare.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
					!= PackageManager.PERMISSION_GRANTED) {
					Dialog dialog = new AlertDialog.Builder(CalendarShare.this) .setTitle(getResources().getString(R.string.app_name) + getResources().getString(R.string.qx_write_title))
						.setMessage(getResources().getString(R.string.qx_write_message))
						.setPositiveButton(getResources().getString(R.string.qx_btn_queren),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Requests write and read together under
									// PERMISSION_WRITE_CODE_B, the code onRequestPermissionsResult
									// handles.
									ActivityCompat.requestPermissions(CalendarShare.this,
										new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
										PERMISSION_WRITE_CODE_B);
								}
							})
						.setNegativeButton(getResources().getString(R.string.qx_btn_quxiao),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							}).create();
					dialog.show();
					dialog.setCanceledOnTouchOutside(false);
				} else {
					updatetobgpic();
				}
			}
		});

		HorizontalScrollView hsvSalaryPic = (HorizontalScrollView) findViewById(R.id.hsview_calendarshare_selbg);
		// The preset strip is shown only for categories "1", "2" and "3", and only when that
		// category's share string has an '@' after its first character. Any other category hides
		// the strip. The final else branch below is therefore reached only for "3".
		if ((c_afferent_lb.equalsIgnoreCase("1") && ((pubapplication) getApplication()).c_srzs_share_sr.indexOf("@") > 0)
			|| (c_afferent_lb.equalsIgnoreCase("2") && ((pubapplication) getApplication()).c_srzs_share_jnr.indexOf("@") > 0)
			|| (c_afferent_lb.equalsIgnoreCase("3") && ((pubapplication) getApplication()).c_srzs_share_dsr.indexOf("@") > 0)) {
			hsvSalaryPic.setVisibility(View.VISIBLE);

			if (c_afferent_lb.equalsIgnoreCase("1")) {
				c_tmp_share_list = ((pubapplication) getApplication()).c_srzs_share_sr;
			} else if (c_afferent_lb.equalsIgnoreCase("2")) {
				c_tmp_share_list = ((pubapplication) getApplication()).c_srzs_share_jnr;
			} else {
				c_tmp_share_list = ((pubapplication) getApplication()).c_srzs_share_dsr;
			}
			// getbgList must fill m_loc_list_bgpic before setbgGridView, because the grid width
			// and column count come from the list size.
			mGridview_bg = (GridView) findViewById(R.id.gview_calendarshare_selbg);
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			getbgList();
			setbgGridView(metrics.density);
		} else {
			hsvSalaryPic.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns true only if the trimmed path equals, ignoring case, a trimmed path that the user
	 * picked in the album. A null path returns false.
	 */
	private boolean isSelectedImagePath(String path) {
		if (path == null) {
			return false;
		}
		String p = path.trim();
		// The lock is needed because the interceptor reads this list on a WebView thread while
		// onActivityResult adds to it on the main thread.
		synchronized (c_sel_img_paths) {
			for (String sel : c_sel_img_paths) {
				if (sel != null && sel.trim().equalsIgnoreCase(p)) {
					return true;
				}
			}
		}
		return false;
	}

	// 转义后放入 JavaScript 单引号字符串
	private static String jsEscape(String s) {
		// Null comes back as null, and string concatenation then writes it as the text "null".
		if (s == null) {
			return null;
		}
		// Backslashes must be doubled before quotes are escaped. The other order would double the
		// backslash just added before each quote. For example, O'Neil becomes O\'Neil.
		return s.replace("\\", "\\\\").replace("'", "\\'");
	}

	/**
	 * Lays the grid out as a single row inside the horizontal scroll view: one column per item,
	 * 70dp per column and 74dp of row width per item. With 4 items at density 2, the row is 592 px
	 * wide and each column is 140 px.
	 */
	private void setbgGridView(float density) {
		// 获取GridView的条目数目
		int size = m_loc_list_bgpic.size();
		int itemWidth = (int) (74 * size * density);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
			itemWidth, LinearLayout.LayoutParams.FILL_PARENT);
		mGridview_bg.setLayoutParams(params);
		mGridview_bg.setColumnWidth((int) (70 * density));
		mGridview_bg.setHorizontalSpacing(1);
		mGridview_bg.setStretchMode(GridView.NO_STRETCH);
		mGridview_bg.setNumColumns(size);
		GridViewbgpicAdapter adapter = new GridViewbgpicAdapter(CalendarShare.this, m_loc_list_bgpic);
		mGridview_bg.setAdapter(adapter);
	}

	/**
	 * Adds the picker placeholder and then every non-empty piece of the '@'-separated list. For
	 * example, "a@b@" gives "", "a", "b". Each call adds to the list again, so it runs only once,
	 * from onInit.
	 */
	private List<String> getbgList() {
		m_loc_list_bgpic.add("");
		String[] tmpstr;
		tmpstr = c_tmp_share_list.split("@");
		for (int i = 0; i < tmpstr.length; i++) {
			if (tmpstr[i].length() > 0) {
				m_loc_list_bgpic.add(tmpstr[i]);
			}
		}
		return m_loc_list_bgpic;
	}

	/**
	 * Opens the image picker for one photo with the camera off. The result comes back in
	 * onActivityResult under REQUEST_CODE_PICK_PIC.
	 */
	private void updatetobgpic() {
		ImageSelector.builder()
			.useCamera(false) //设置是否使用拍照
			.setSingle(true)//设置是否单选
			.canPreview(true) //是否可以预览图片
			.start(this, REQUEST_CODE_PICK_PIC); // 打开相册
	}

	/**
	 * Saves a snapshot of the WebView. The drawing cache is switched on to take the bitmap and
	 * switched off at the end on every path.
	 */
	private void dayviewtopic() {
		// The file name joins the current user, the last tapped grid position and the entry id, so
		// saving the same combination again reuses the name.
		String tmpfilename = ((pubapplication) getApplication()).c_pub_cur_user + "_srzssharejt" + c_cur_pic_where
			+ "_" + c_afferent_locid + ".jpg";
		web_calendarshare_view.setDrawingCacheEnabled(true);
		Bitmap viewBitmap = web_calendarshare_view.getDrawingCache();
		if (viewBitmap != null) {
			if (Build.VERSION.SDK_INT >= 29) {
				// From API 29 the bitmap goes to the album through addPictureToAlbum, and a null
				// URI counts as failure.
				Uri uri = ((pubapplication) getApplication()).addPictureToAlbum(this, viewBitmap, tmpfilename, 1, 80);
				if (uri != null) {
					((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.nav_save) + getResources().getString(R.string.nav_success));
				} else {
					((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.nav_save) + getResources().getString(R.string.nav_fail));
				}
			} else {
				File file = null;
				// Target folder preference: DCIM/Camera if it exists, otherwise DCIM if it exists,
				// otherwise PIC_TEMP_MYPATH.
				String tmpstr = ((pubapplication) getApplication()).PIC_TEMP_MYPATH;
				String localfile = ((pubapplication) getApplication()).PUB_DCIM_PATH;
				String cameraPath = ((pubapplication) getApplication()).PUB_DCIM_PATH + "Camera" + File.separator;
				file = new File(cameraPath);
				if (file.exists()) {
					tmpstr = cameraPath;
				} else {
					file = new File(localfile);
					if (file.exists()) {
						tmpstr = localfile;
					}
				}
				String locfil = tmpstr + tmpfilename;
				// The bitmap is written at quality 80, then registered with MediaStore. The scan
				// broadcast makes the new file appear in galleries.
				Boolean isCg = ((pubapplication) getApplication()).Bitmaptofile(viewBitmap, locfil, 80);
				if (isCg) {
					if (Build.VERSION.SDK_INT < 29) {
						try {
							MediaStore.Images.Media.insertImage(getContentResolver(), locfil, tmpfilename, null);
						} catch (FileNotFoundException e) {
						}
					}
					Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					intent.setData(Uri.fromFile(new File(locfil)));
					sendBroadcast(intent);
					((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.nav_save) + getResources().getString(R.string.nav_success));
				} else {
					((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.nav_save) + getResources().getString(R.string.nav_fail));
				}
			}
		} else {
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.nav_save) + getResources().getString(R.string.nav_fail));
		}
		web_calendarshare_view.setDrawingCacheEnabled(false);
	}

	/**
	 * Shows a three-item share menu. Items 0 and 1 send the WebView snapshot through WeChat, and
	 * item 2 uses Umeng sharing.
	 */
	private void readsharepub() {
		MMAlert.showAlert(this, getString(R.string.send_share),
			getResources().getStringArray(R.array.send_share_item4), null,
			new MMAlert.OnAlertSelectId() {
				@Override
				public void onClick(int whichButton) {
					// whichButton is passed on unchanged for 0 and 1, so the application method
					// receives which of the two items was chosen.
					switch (whichButton) {
						case 0:
						case 1:
							web_calendarshare_view.setDrawingCacheEnabled(true);
							Bitmap viewBitmap = web_calendarshare_view.getDrawingCache();
							if (viewBitmap != null) {
								((pubapplication) getApplication()).weixin_pubtobdimgsend(weixin_api, "", viewBitmap, whichButton);
							} else {
								((pubapplication) getApplication()).showpubToast("发送失败！");
							}
							web_calendarshare_view.setDrawingCacheEnabled(false);
							break;
						case 2:
							web_calendarshare_view.setDrawingCacheEnabled(true);
							Bitmap tmpbmp;
							String tmptitle = c_afferent_title;
							Bitmap tmpbmpshare;
							tmpbmp = web_calendarshare_view.getDrawingCache();
							if (tmpbmp != null) {
								// The snapshot is scaled by PicdecodeFile_4 with 540 before being
								// wrapped as a UMImage.
								tmpbmpshare = ((pubapplication) getApplication()).PicdecodeFile_4(tmpbmp, 540);
								UMImage thumb = new UMImage(CalendarShare.this, tmpbmpshare);
								// When c_cur_language is 1, a share panel opens with Sina, QQ and
								// Qzone. Otherwise the image is sent straight to Facebook.
								if (((pubapplication) getApplication()).c_cur_language == 1) {
									new ShareAction(CalendarShare.this)
										.withText(tmptitle)
										.setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
										.withMedia(thumb)
										.withText(tmptitle)
										.setCallback(umShareListener)
										.open();
								} else {
									new ShareAction(CalendarShare.this)
										.setPlatform(SHARE_MEDIA.FACEBOOK)
										.withMedia(thumb)
										.withText(tmptitle)
										.setCallback(umShareListener)
										.share();
								}
							} else {
								((pubapplication) getApplication()).showpubToast("发送失败！");
							}
							web_calendarshare_view.setDrawingCacheEnabled(false);
							break;
						default:
							break;
					}
				}
			});
	}

	/**
	 * Umeng callback that only shows toasts: success, failure with a hint that the app may not be
	 * installed, or the bare share label on cancel.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onStart(com.umeng.socialize.bean.SHARE_MEDIA share_media) {
		}

		@Override
		public void onResult(com.umeng.socialize.bean.SHARE_MEDIA platform) {
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.app_share) + getResources().getString(R.string.nav_success));
		}

		@Override
		public void onError(com.umeng.socialize.bean.SHARE_MEDIA platform, Throwable t) {
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.app_share) + getResources().getString(R.string.nav_fail) + "！您手机上可能没有安装，无法分享。");
		}

		@Override
		public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA platform) {
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.app_share));
		}
	};

	/**
	 * Request codes that link the picker and permission requests to their result handlers.
	 */
	private final int REQUEST_CODE_PICK_PIC = 1014;
	private final int PERMISSION_WRITE_CODE_B = 1016;

	private void closepub() {
		finish();
	}

	/**
	 * Only the first grant result, which is the write permission, decides the outcome. A grant
	 * opens the picker, and a denial shows an explanation dialog.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case PERMISSION_WRITE_CODE_B: {
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					updatetobgpic();
				} else {
					((pubapplication) getApplication()).showpubDialog(this, getResources().getString(R.string.hint_title), getResources().getString(R.string.qjlb_noxtxc));
				}
				return;
			}
		}
	}

	/**
	 * Handles only a successful pick. The first path is recorded before the page is told to load
	 * it, so the interceptor already accepts the request that follows.
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		if (requestCode == REQUEST_CODE_PICK_PIC && resultCode == RESULT_OK) {
			ArrayList<String> mpic = data.getStringArrayListExtra("select_result");
			if (mpic.size() > 0) {
				synchronized (c_sel_img_paths) {
					c_sel_img_paths.add(mpic.get(0));
				}
				// The path is URL-encoded with slashes kept and then escaped for JavaScript. For
				// example, "/a b.jpg" is sent as the prefix followed by "/a%20b.jpg".
				web_calendarshare_view.loadUrl("javascript:objCard.Bgimg('" + c_tmp_img_locstr + jsEscape(Uri.encode(mpic.get(0), "/")) + "');");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);//统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);//统计时长
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Adapter over the shared m_loc_list_bgpic list: position 0 is the album tile, and every other
	 * position is a preset image URL.
	 */
	public class GridViewbgpicAdapter extends BaseAdapter {
		private Context mContext;
		private List<String> mPaths;

		public GridViewbgpicAdapter(Context context, List<String> paths) {
			// The application context is used only to inflate rows, while Glide is given the
			// activity.
			mContext = context.getApplicationContext();
			mPaths = paths;
		}

		@Override
		public int getCount() {
			return mPaths.size();
		}

		@Override
		public Object getItem(int position) {
			if (position >= getCount()) {
				return null;
			}
			return mPaths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Shared across calls and reassigned at the start of every getView.
		 */
		ViewHolder list_bgholder = null;

		/**
		 * Reuses the holder stored in the view's tag when a row is recycled. The text view is
		 * always hidden, and the click listener is set again on every call so it uses the current
		 * position.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			list_bgholder = null;
			if (convertView == null) {
				list_bgholder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
					R.layout.photocllistview, null);
				list_bgholder.vh_bgimg = (ImageView) convertView
					.findViewById(R.id.img_photocllistview);
				list_bgholder.vh_btntxt = (TextView) convertView
					.findViewById(R.id.txt_photocllistview);
				convertView.setTag(list_bgholder);
			} else {
				list_bgholder = (ViewHolder) convertView.getTag();
			}
			list_bgholder.vh_btntxt.setVisibility(View.GONE);

			if (position == 0) {
				list_bgholder.vh_bgimg.setImageResource(R.drawable.bg_x1);
			} else {
				Glide.with(CalendarShare.this)
					.load(mPaths.get(position))
					.into(list_bgholder.vh_bgimg);
			}

			list_bgholder.vh_bgimg
				.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						// Records the tapped position for the save file name. Position 0 goes
						// through the same permission and picker flow as the refresh button. Any
						// other position sends its URL to objCard.Bgimg without escaping.
						c_cur_pic_where = position;
						if (position == 0) {
							c_cur_pic_sel = 0;
							if (ContextCompat.checkSelfPermission(CalendarShare.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
								!= PackageManager.PERMISSION_GRANTED) {
								Dialog dialog = new AlertDialog.Builder(CalendarShare.this)
									.setTitle(getResources().getString(R.string.app_name) + getResources().getString(R.string.qx_write_title))
									.setMessage(getResources().getString(R.string.qx_write_message))
									.setPositiveButton(getResources().getString(R.string.qx_btn_queren),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												ActivityCompat.requestPermissions(CalendarShare.this,
													new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
													PERMISSION_WRITE_CODE_B);
											}
										})
									.setNegativeButton(getResources().getString(R.string.qx_btn_quxiao),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
											}
										}).create();
								dialog.show();
								dialog.setCanceledOnTouchOutside(false);
							} else {
								updatetobgpic();
							}
						} else {
							web_calendarshare_view.loadUrl("javascript:objCard.Bgimg('" + mPaths.get(position) + "');");
						}
					}
				});
			return convertView;
		}

		/**
		 * Holds a row's image and text views, stored in the row's tag for reuse.
		 */
		public final class ViewHolder {
			public ImageView vh_bgimg;
			public TextView vh_btntxt;
		}
	}
}
