/*
 * Shows a paged grid of items that the server returns as XML. Above the grid are a row of category
 * buttons, per-category sub-bars or a scrolling strip of holiday or tag chips, a search box and a
 * pull-to-refresh header. Every filter change writes the shared fields c_cur_tmp_sort,
 * c_cur_tmp_xl, c_cur_tmp_soukey and c_cur_tmp_soutag and then calls load_Thread. Its worker
 * thread fetches one page, or takes it from the application's per-category XML cache, and posts it
 * to load_handler on the UI thread. The handler parses the XML into CJAdapter rows, replacing them
 * for page one and appending them for later pages, and the parser's flag in the application's
 * c_pub_tmp_boolean decides whether scrolling may ask for another page. Tapping a cover opens the
 * editor screen; tapping the promotion badge shows a price toast or opens a membership page.
 */
package com.ixvevio.srzs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.srzs.tools.LanBaseActivity;
import com.ixvevio.srzs.tools.PullRefreshLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Activity that owns every view and filter field of this screen. It is also the pull listener for
 * PullRefreshLayout: the pull callbacks at the end of the class drive the header, while
 * pull_mHandler drives the reload.
 */
public class ListmainHL extends LanBaseActivity
implements PullRefreshLayout.OnPullListener, PullRefreshLayout.OnPullStateListener {

	/**
	 * Pull-to-refresh container and the header views inside it. onPullOut, onPullIn, onSnapToTop
	 * and pull_dataloaded switch the header text, the rotating arrow and the progress spinner
	 * between states.
	 */
	private PullRefreshLayout mPullLayout;
	private View mProgress;
	private View mActionImage;
	private TextView mActionText;
	private TextView mTimeText;

	/**
	 * These what-codes are shared by two handlers. load_handler treats 1 as a first-page result
	 * and 2 as a next-page result, while pull_mHandler treats MSG_LOADING as "start a refresh" and
	 * MSG_LOADED as "close the header". Next-page loads pass the literal 2, which equals
	 * MSG_LOADED only by value.
	 */
	private static final int MSG_LOADING = 1;
	private static final int MSG_LOADED = 2;
	private Animation mRotateUpAnimation;
	private Animation mRotateDownAnimation;
	/**
	 * True from onSnapToTop until pull_dataloaded runs. While it is set, the pull-in and pull-out
	 * callbacks leave the header alone and another snap does not start a second refresh.
	 */
	private boolean mInLoading = false;

	/**
	 * Top-level category buttons (all and a to f), then the sub-bar buttons of groups a, b, c and
	 * e. Each click handler sets the filter fields, lets sortwhereevent or sortxlevent reset its
	 * row's backgrounds, and then marks itself with switch_line_effect.
	 */
	Button btn_listmainhl_a,btn_listmainhl_b,btn_listmainhl_c,btn_listmainhl_d,btn_listmainhl_e,btn_listmainhl_f,btn_listmainhl_all,
	btn_listmainhl_a_return,btn_listmainhl_a_a,btn_listmainhl_a_b,btn_listmainhl_a_c,btn_listmainhl_a_d,btn_listmainhl_a_e,btn_listmainhl_a_f,btn_listmainhl_a_g,
	btn_listmainhl_b_return,btn_listmainhl_b_a,btn_listmainhl_b_b,btn_listmainhl_b_c,btn_listmainhl_b_d,btn_listmainhl_b_e,
	btn_listmainhl_c_return,btn_listmainhl_c_a,btn_listmainhl_c_b,btn_listmainhl_c_c,btn_listmainhl_c_d,btn_listmainhl_c_e,btn_listmainhl_c_f,btn_listmainhl_c_g,btn_listmainhl_c_h,
	btn_listmainhl_e_all,btn_listmainhl_e_a,btn_listmainhl_e_b,btn_listmainhl_e_c,btn_listmainhl_e_d,btn_listmainhl_e_e,btn_listmainhl_e_f,btn_listmainhl_e_g;
	TextView txt_listmainhl_title,txt_listmainhl_add,txt_listmainhl_language;
	LinearLayout lay_listmainhl_sort_dl,lay_listmainhl_sort_a,lay_listmainhl_sort_b,lay_listmainhl_sort_c,lay_listmainhl_sort_e,lay_listmainhl_search;
	HorizontalScrollView hlay_listmainhl_sort;
	GridView gview_listmainhl_sort;
	GridViewsortAdapter grid_adapter;
	EditText edt_listmainhl_key;
	ImageView img_listmainhl_sou;
	/**
	 * Entries of the chip strip, each in "label_value" form. getsortList replaces this list, and
	 * setsortGridView hands the new list to a fresh GridViewsortAdapter, so the strip always reads
	 * the list that was current when it was built.
	 */
	List<String> m_loc_list_sorttxt=new ArrayList<String>();//分类列表;

	GridView mListView;
	RelativeLayout rlay_listmainhl_footer;
	FrameLayout flay_listmainhl_nodata;
	private View loadshowFramelayout = null;//进度层
	RelativeLayout ray_listmainhl_sou;
	String c_cur_tmp_user;

	private String c_afferent_type="";//  传过来的值
	private String c_afferent_tag="";//   标签分类
	private String c_afferent_xl="";//    当前的小类
	private int c_afferent_flag=0;
	private int c_afferent_infs=0;
	/**
	 * Category filter sent to the server, and the key of the XML cache. It is a single digit "1"
	 * to "6" or a comma list; "1,2,3" is what the all button sets and is also the default before
	 * any extras are read.
	 */
	private String c_cur_tmp_sort="1,2,3";
	/**
	 * Subcategory code such as "11" or "42", with empty meaning no subcategory. It also decides
	 * which numeric chip the strip highlights.
	 */
	private String c_cur_tmp_xl="";
	/**
	 * Free-text keyword for the server query. The search button and the c_in_soutitle extra set
	 * it, and every category or chip change clears it.
	 */
	private String c_cur_tmp_soukey="";
	/**
	 * Tag filter for the server query. It comes from the c_in_soutag extra, from search text that
	 * starts with c_tmp_cytag, from a non-numeric chip, or from the b_c, b_d and b_e buttons.
	 */
	private String c_cur_tmp_soutag="";
	/**
	 * Label part of the last tag chip that was tapped, passed on to soutagevent.
	 */
	private String c_cur_tmp_showtag="";
	private String cur_tmp_returnxml = "";
	/**
	 * Prefix that marks search text as a tag search. onCreate writes it in front of a preset tag,
	 * and the search button strips it again: for example "标签：春节" becomes tag "春节" with no keyword.
	 */
	private String c_tmp_cytag="标签：";
	// 节日菜单：月份+名称_小类或标签
	private String c_hk_sortmenu="|01元旦_元旦|02春节_春节|02元宵_元宵|02情人_42|03妇女_妇女|03植树_植树|04清明_清明|05五一_五一|05五四_五四|05母亲_母亲|06儿童_49|06父亲_父亲|07端午_端午|07七夕_七夕|09教师_46|09中秋_中秋|10国庆_国庆|10重阳_重阳|10万圣_万圣|11感恩_感恩|12平安夜_平安|12圣诞_圣诞";
	/**
	 * Fixed chips placed before the holidays ordered by month. The trailing "|" joins them to the
	 * rotated list, and the chip click handler turns value 0 into an empty subcategory.
	 */
	private String c_hk_sortmenuleft="全部_0|生日_43|";
	/**
	 * Fixed chips placed after the holidays; the leading "|" separates them from the last holiday
	 * entry.
	 */
	private String c_hk_sortmenuright="|周年_48|友情_47|其它_41";

	/**
	 * Number of the last page requested. Every first-page load resets it to 1, and it is
	 * incremented before each next-page request, so the second request sends "2".
	 */
	private int coefficient = 1;
	private int m_cur_listitem=0;//上次触发加载时的末项位置
	private int m_cur_listitemcount=20;//已请求的条目数
	/**
	 * Taken from the parser's flag after each load. While it is true the scroll listener requests
	 * no more pages; every first-page load resets it to false before fetching.
	 */
	private boolean endOfAlbums = false;

	/**
	 * Row store of the main grid. Only webhlqjdatatoxml fills it, and refreshhllistview clears it;
	 * both run on the UI thread.
	 */
	private CJAdapter adapter;
	/**
	 * Posted by refreshhllistview so that load_handler hides the progress overlay one second later
	 * through closeloadshowpar(false).
	 */
	private final int MSG_LOADBK = 99;
	/**
	 * Shared layout params that give every cover image the per-column width computed in onInit;
	 * all rows reuse this one instance.
	 */
	RelativeLayout.LayoutParams c_tmp_listparams;
	/**
	 * Holds the column count, not a pixel width. CJAdapter cuts titles at 11 characters when it is
	 * 2 and at 8 otherwise.
	 */
	private int tmp_colwidth;
	InputMethodManager tmp_cur_imm;//软键盘管理器
	/**
	 * Request code for SelectHLTag; onActivityResult acts only on this code together with
	 * RESULT_OK.
	 */
	private final int RETURN_QJTAG_CODE = 1000;

	/**
	 * The extras are read first because onInit reads c_afferent_tag. The highlight code below runs
	 * after onInit because it needs the buttons onInit looks up. Only an intent with extras gets a
	 * first load here; without extras the grid stays empty until the user picks a filter.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		requestWindowFeature(Window.FEATURE_NO_TITLE);  //no title bar
		super.onCreate(savedInstanceState);

		setContentView(R.layout.listmainhl);

		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null)
		{
			c_afferent_type = bundle.getString("c_in_type");
			c_afferent_tag = bundle.getString("c_in_tag");
			c_afferent_xl = bundle.getString("c_in_xl");
			c_afferent_flag = bundle.getInt("c_in_flag");
			c_afferent_infs = bundle.getInt("c_in_infs");

			// c_in_soutag is read unconditionally. c_in_soutitle is copied only when it is
			// present, so otherwise the keyword keeps its empty default.
			c_cur_tmp_soutag = bundle.getString("c_in_soutag");
			if (bundle.getString("c_in_soutitle")!=null)
			{
				c_cur_tmp_soukey = bundle.getString("c_in_soutitle");
			}
		}

		onInit();

		if (bundle != null)
		{
			c_cur_tmp_xl = c_afferent_xl;
			// A tag without a comma names one category and is parsed as an int: for example "3"
			// sets c_cur_tmp_sort to "3" and marks button c. A comma list such as "1,2,3" is used
			// as the filter as it stands and marks the all button.
			if (c_afferent_tag.length()>0 && c_afferent_tag.indexOf(",")<0)
			{
				int tmp_sort_int = Integer.valueOf(c_afferent_tag);
				switch (tmp_sort_int) {
					case 1:
						c_cur_tmp_sort = "1";
						btn_listmainhl_all.setBackgroundResource(R.drawable.switch_line);
						btn_listmainhl_a.setBackgroundResource(R.drawable.switch_line_effect);
						btn_listmainhl_b.setBackgroundResource(R.drawable.switch_line);
						btn_listmainhl_c.setBackgroundResource(R.drawable.switch_line);
						btn_listmainhl_d.setBackgroundResource(R.drawable.switch_line);
						btn_listmainhl_e.setBackgroundResource(R.drawable.switch_line);
						btn_listmainhl_f.setBackgroundResource(R.drawable.switch_line);
						break;
					case 2:
						c_cur_tmp_sort = "2";
						btn_listmainhl_all.setBackgroundResource(R.drawable.switch_line);
						btn_listmainhl_a.setBackgroundResource(R.drawable.switch_line);
						btn_listmainhl_b.setBackgroundResource(R.drawable.switch_line_effect);
						btn_listmainhl_c.setBackgroundResource(R.drawable.switch_line);
						btn_listmainhl_d.setBackgroundResource(R.drawable.switch_line);
						btn_listmainhl_e.setBackgroundResource(R.drawable.switch_line);
						btn_listmainhl_f.setBackgroundResource(R.drawable.switch_line);
						break;
					case 3:
						c_cur_tmp_sort = "3";
						btn_listmainhl_all.setBackgroundResource(R.drawable.switch_line);
						btn_listmainhl_a.setBackgroundResource(R.drawable.switch_line);
						btn_listmainhl_b.setBackgroundResource(R.drawable.switch_line);
						btn_listmainhl_c.setBackgroundResource(R.drawable.switch_line_effect);
						btn_listmainhl_d.setBackgroundResource(R.drawable.switch_line);
						btn_listmainhl_e.setBackgroundResource(R.drawable.switch_line);
						btn_listmainhl_f.setBackgroundResource(R.drawable.switch_line);
						break;
					case 4:
						c_cur_tmp_sort = "4";
						btn_listmainhl_all.setBackgroundResource(R.drawable.switch_line);
						btn_listmainhl_a.setBackgroundResource(R.drawable.switch_line);
						btn_listmainhl_b.setBackgroundResource(R.drawable.switch_line);
						btn_listmainhl_c.setBackgroundResource(R.drawable.switch_line);
						btn_listmainhl_d.setBackgroundResource(R.drawable.switch_line_effect);
						btn_listmainhl_e.setBackgroundResource(R.drawable.switch_line);
						btn_listmainhl_f.setBackgroundResource(R.drawable.switch_line);
						break;
					case 5:
						c_cur_tmp_sort = "5";
						btn_listmainhl_all.setBackgroundResource(R.drawable.switch_line);
						btn_listmainhl_a.setBackgroundResource(R.drawable.switch_line);
						btn_listmainhl_b.setBackgroundResource(R.drawable.switch_line);
						btn_listmainhl_c.setBackgroundResource(R.drawable.switch_line);
						btn_listmainhl_d.setBackgroundResource(R.drawable.switch_line);
						btn_listmainhl_e.setBackgroundResource(R.drawable.switch_line_effect);
						btn_listmainhl_f.setBackgroundResource(R.drawable.switch_line);
						break;
					// Category 6 has no top-level button in this row, so only the all button is
					// cleared.
					case 6:
						c_cur_tmp_sort = "6";
						btn_listmainhl_all.setBackgroundResource(R.drawable.switch_line);
						break;
					default:
						break;
				}
			}else
			{
				c_cur_tmp_sort = c_afferent_tag;
				btn_listmainhl_all.setBackgroundResource(R.drawable.switch_line_effect);
				btn_listmainhl_a.setBackgroundResource(R.drawable.switch_line);
				btn_listmainhl_b.setBackgroundResource(R.drawable.switch_line);
				btn_listmainhl_c.setBackgroundResource(R.drawable.switch_line);
				btn_listmainhl_d.setBackgroundResource(R.drawable.switch_line);
				btn_listmainhl_e.setBackgroundResource(R.drawable.switch_line);
				btn_listmainhl_f.setBackgroundResource(R.drawable.switch_line);
			}

			// A preset tag overrides any preset keyword. It is shown in the search box with the
			// tag prefix, so pressing the search button later keeps searching by that tag.
			if (c_cur_tmp_soutag.length()>0)
			{
				c_cur_tmp_soukey = "";

				edt_listmainhl_key.setText(c_tmp_cytag+c_cur_tmp_soutag);
			}

			// readshowxl opens the matching sub-bar or chip strip. Each sortxlevent call inside it
			// starts its own load before the load on the next line, and it also clears
			// c_cur_tmp_soutag, c_cur_tmp_soukey and the search box.
			readshowxl();

			load_Thread(MSG_LOADING, 1, c_cur_tmp_sort,"1");
		}

		// The tag-selector entry is shown only when the application has a non-empty tag list and
		// language 1. This refines onInit's check, which looked at the language alone.
		if (((pubapplication)this.getApplication()).c_cur_cj_taglist.length()==0)
		{
			ray_listmainhl_sou.setVisibility(View.GONE);
		}else {
			if (((pubapplication)this.getApplication()).c_cur_language == 1)
			{
				ray_listmainhl_sou.setVisibility(View.VISIBLE);
			}else {
				ray_listmainhl_sou.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Looks up the views, wires every click handler, sizes the main grid and attaches the paging
	 * scroll listener. No load starts while onInit itself runs; loads start only from the handlers
	 * it installs.
	 */
	private void onInit(){
		tmp_cur_imm = (InputMethodManager)getApplicationContext().getSystemService(
				INPUT_METHOD_SERVICE);
		// 进度层
		RelativeLayout tmp_isl = (RelativeLayout)findViewById(R.id.listmainhl_RLayout);
		// The progress overlay is inflated without a parent and then added over the root layout at
		// full size, starting hidden; closeloadshowpar shows and hides it.
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
		tmp_isl.addView(loadshowFramelayout, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);

		flay_listmainhl_nodata = (FrameLayout) findViewById(R.id.flay_listmainhl_nodata);
		flay_listmainhl_nodata.setVisibility(View.GONE);

		rlay_listmainhl_footer = (RelativeLayout)findViewById(R.id.rlay_listmainhl_footer);
		rlay_listmainhl_footer.setVisibility(View.GONE);

		txt_listmainhl_title = (TextView) findViewById(R.id.txt_listmainhl_title);

		// 下拉刷新使用
		PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_160);
		mRotateUpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
		mRotateDownAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_down);
		mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_listmainhl);
		mPullLayout.setOnActionPullListener(this);
		mPullLayout.setOnPullStateChangeListener(this);

		// The pull header uses framework ids for its progress view and arrow icon, and app ids for
		// its two texts.
		mProgress = findViewById(android.R.id.progress);
		mActionImage = findViewById(android.R.id.icon);
		mActionText = (TextView)findViewById(R.id.pull_note);
		mTimeText = (TextView)findViewById(R.id.refresh_time);
		mActionText.setText(R.string.note_pull_down);

		// All group bars start hidden. readshowxl and the top-level buttons choose which one
		// replaces the top-level bar lay_listmainhl_sort_dl.
		lay_listmainhl_sort_dl = (LinearLayout) findViewById(R.id.lay_listmainhl_sort_dl);
		lay_listmainhl_sort_a = (LinearLayout) findViewById(R.id.lay_listmainhl_sort_a);
		lay_listmainhl_sort_a.setVisibility(View.GONE);
		lay_listmainhl_sort_b = (LinearLayout) findViewById(R.id.lay_listmainhl_sort_b);
		lay_listmainhl_sort_b.setVisibility(View.GONE);
		lay_listmainhl_sort_c = (LinearLayout) findViewById(R.id.lay_listmainhl_sort_c);
		lay_listmainhl_sort_c.setVisibility(View.GONE);
		lay_listmainhl_sort_e = (LinearLayout) findViewById(R.id.lay_listmainhl_sort_e);
		lay_listmainhl_sort_e.setVisibility(View.GONE);
		hlay_listmainhl_sort = (HorizontalScrollView) findViewById(R.id.hlay_listmainhl_sort);
		hlay_listmainhl_sort.setVisibility(View.GONE);
		gview_listmainhl_sort = (GridView) findViewById(R.id.gview_listmainhl_sort);

		ImageView img_listmainhl_return = (ImageView) findViewById(R.id.img_listmainhl_return);
		img_listmainhl_return.setOnClickListener (new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();  //关闭画面
			}});

		lay_listmainhl_search = (LinearLayout) findViewById(R.id.lay_listmainhl_search);
		edt_listmainhl_key = (EditText) findViewById(R.id.edt_listmainhl_key);
		img_listmainhl_sou = (ImageView) findViewById(R.id.img_listmainhl_sou);

		txt_listmainhl_language = (TextView) findViewById(R.id.txt_listmainhl_language);
		// Flips the label between set_cn and set_en, then empties six of the application's
		// per-category XML caches so the next unfiltered load fetches in the new language. The
		// worker thread reads this label when it picks language "1" or "2". c_cur_tmp_webcydzxml
		// is not among the caches emptied.
		txt_listmainhl_language.setOnClickListener (new Button.OnClickListener(){
			@Override
			public void onClick(View v) {

				if (txt_listmainhl_language.getText().toString().equalsIgnoreCase(getResources().getString(R.string.set_cn)))
				{
					// 显示英文版
					txt_listmainhl_language.setText(getResources().getString(R.string.set_en));
				}else {
					// 显示中文版
					txt_listmainhl_language.setText(getResources().getString(R.string.set_cn));
				}
				((pubapplication)ListmainHL.this.getApplication()).c_cur_tmp_webhlqjxml = "";
				((pubapplication)ListmainHL.this.getApplication()).c_cur_tmp_webbbxcxml = "";
				((pubapplication)ListmainHL.this.getApplication()).c_cur_tmp_webyqhxml = "";
				((pubapplication)ListmainHL.this.getApplication()).c_cur_tmp_webhkxml = "";
				((pubapplication)ListmainHL.this.getApplication()).c_cur_tmp_webxcxml = "";
				((pubapplication)ListmainHL.this.getApplication()).c_cur_tmp_webhlallxml = "";
				// Reloads page one of the current category with the new language.
				load_Thread(MSG_LOADING, 1, c_cur_tmp_sort,"1");

			}});

		ray_listmainhl_sou = (RelativeLayout) findViewById(R.id.ray_listmainhl_sou);
		// With language 1 the language toggle is hidden and the tag-selector entry is shown; with
		// any other language it is the reverse.
		if (((pubapplication)ListmainHL.this.getApplication()).c_cur_language == 1)
		{
			txt_listmainhl_language.setVisibility(View.GONE);
			ray_listmainhl_sou.setVisibility(View.VISIBLE);
		}else {
			txt_listmainhl_language.setVisibility(View.VISIBLE);
			ray_listmainhl_sou.setVisibility(View.GONE);
		}
		// Opens SelectHLTag asking for one value, with the current tag as the preset. The choice
		// comes back through onActivityResult under RETURN_QJTAG_CODE.
		ray_listmainhl_sou.setOnClickListener (new Button.OnClickListener(){
			@Override
			public void onClick(View v) {

				Intent yycj_intent = new Intent();
				Bundle bundle = new Bundle();
				yycj_intent.setClass(ListmainHL.this, SelectHLTag.class);
				bundle.putString("c_go_lb", "0");//当前分类值
				bundle.putInt("c_go_num", 1);//返回数量
				bundle.putString("c_go_value", c_cur_tmp_soutag);//标签内容或值
				yycj_intent.putExtras(bundle);
				startActivityForResult(yycj_intent,RETURN_QJTAG_CODE);
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);

			}});

		Button btn_listmainhl_search = (Button) findViewById(R.id.btn_listmainhl_search);
		btn_listmainhl_search.setOnClickListener (new Button.OnClickListener(){

			@Override
			public void onClick(View v) {


				// Text that starts with the tag prefix becomes a tag search: the prefix is removed
				// and the keyword cleared. Any other text becomes a keyword search with the tag
				// cleared. Empty text only shows a toast and starts no load.
				if (edt_listmainhl_key.getText().toString().length()>0)
				{
					if (edt_listmainhl_key.getText().toString().indexOf(c_tmp_cytag)==0)
					{
						c_cur_tmp_soukey = edt_listmainhl_key.getText().toString();
						c_cur_tmp_soutag = c_cur_tmp_soukey.replace(c_tmp_cytag, "");
						c_cur_tmp_soukey = "";
					}else {
						c_cur_tmp_soutag = "";
						c_cur_tmp_soukey = edt_listmainhl_key.getText().toString();
					}
					load_Thread(MSG_LOADING, 1, c_cur_tmp_sort,"1");
					// The keyboard is hidden only after the load has been started, and only while
					// the input method is active.
					if (tmp_cur_imm.isActive())
					{
						tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);  
					}
				}else {
					((pubapplication)ListmainHL.this.getApplication()).showpubToast("对不起，请先输入要检索的关健词！");
				}

			}});

		RelativeLayout ray_listmainhl_add = (RelativeLayout) findViewById(R.id.ray_listmainhl_add);
		txt_listmainhl_add = (TextView) findViewById(R.id.txt_listmainhl_add);
		((pubapplication)this.getApplication()).startFlick(ray_listmainhl_add, 300);
		// The add entry flashes from the moment it is set up until it is clicked or until the
		// five-second timer below stops it.
		ray_listmainhl_add.setOnClickListener (new Button.OnClickListener(){

			@Override
			public void onClick(View v) {

				// A logged-in user goes to their own list: ListmainCJMy with category "6" when the
				// label reads nav_mydz (readshowxl sets that label for subcategories starting with
				// 6), otherwise ListmainMyList with categories "1,2,3,4,5,7". A guest gets a toast
				// and the login screen.
				if (((pubapplication)ListmainHL.this.getApplication()).c_pub_cur_user.length()>0)
				{
					Bundle tmp_bundle = new Bundle();
					Intent tmp_intent;

					if (txt_listmainhl_add.getText().toString().equalsIgnoreCase(getResources().getString(R.string.nav_mydz)))
					{
						tmp_intent = new Intent(ListmainHL.this, ListmainCJMy.class);
						tmp_bundle.putString("c_in_sort", "6");
					}else {
						tmp_intent = new Intent(ListmainHL.this, ListmainMyList.class);
						tmp_bundle.putString("c_in_sort", "1,2,3,4,5,7");
					}
					tmp_bundle.putString("c_in_user", ((pubapplication)ListmainHL.this.getApplication()).c_pub_cur_user);
					tmp_intent.putExtras(tmp_bundle);
					startActivity(tmp_intent);
				}else {
					((pubapplication)ListmainHL.this.getApplication()).showpubToast(getResources().getString(R.string.user_nologin_hint));
					Intent tmp_login_intent = new Intent();
					tmp_login_intent.setClass(ListmainHL.this, UserLogin.class);
					startActivity(tmp_login_intent);
				}
				((pubapplication)ListmainHL.this.getApplication()).stopFlick(ray_listmainhl_add);

			}});

		// Stops the flashing after 5000 ms even if the entry is never clicked.
		Handler hand = new Handler();
		hand.postDelayed(new Runnable() {
			@Override
			public void run()
			{
				((pubapplication)ListmainHL.this.getApplication()).stopFlick(ray_listmainhl_add);
			}
		}, 5000);

		btn_listmainhl_all = (Button) findViewById(R.id.btn_listmainhl_all);
		btn_listmainhl_all.setOnClickListener (new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Resets the category to "1,2,3" and clears the subcategory before sortwhereevent
				// reloads. The highlight is set afterwards because sortwhereevent first clears
				// every top-level background.
				c_cur_tmp_sort = "1,2,3";
				c_cur_tmp_xl = "";
				sortwhereevent();
				btn_listmainhl_all.setBackgroundResource(R.drawable.switch_line_effect);
			}});

		// Buttons a, b and c start hidden; later in onInit they are shown according to
		// c_cur_main_showgn.
		btn_listmainhl_a = (Button) findViewById(R.id.btn_listmainhl_a);
		btn_listmainhl_a.setVisibility(View.GONE);
		btn_listmainhl_a.setOnClickListener (new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Entering group a selects category 1 with no subcategory and swaps the top-level
				// bar for sub-bar a.
				c_cur_tmp_sort = "1";
				c_cur_tmp_xl = "";
				sortwhereevent();
				btn_listmainhl_a.setBackgroundResource(R.drawable.switch_line_effect);
				txt_listmainhl_title.setText(R.string.dhlm_hl);
				lay_listmainhl_sort_dl.setVisibility(View.GONE);
				lay_listmainhl_sort_a.setVisibility(View.VISIBLE);
			}});

		btn_listmainhl_a_return = (Button) findViewById(R.id.btn_listmainhl_a_return);
		btn_listmainhl_a_return.setOnClickListener (new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The return button of sub-bar a keeps category 1 but drops the subcategory. It
				// calls sortxlevent(1, …) so that only sub-bar a's highlights are reset.
				c_cur_tmp_sort = "1";
				c_cur_tmp_xl = "";
				sortxlevent(1,"","");
				btn_listmainhl_a_return.setBackgroundResource(R.drawable.switch_line_effect);
				txt_listmainhl_title.setText(R.string.dhlm_hl);
				lay_listmainhl_sort_dl.setVisibility(View.GONE);
				lay_listmainhl_sort_a.setVisibility(View.VISIBLE);
			}});

		btn_listmainhl_a_a = (Button) findViewById(R.id.btn_listmainhl_a_a);
		btn_listmainhl_a_a.setOnClickListener (new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				c_cur_tmp_sort = "1";
				// Subcategory codes in group a run from "11" to "17"; when the screen opens with
				// c_in_xl, readshowxl maps the same codes back to these buttons.
				c_cur_tmp_xl = "11";
				sortxlevent(1,"","");
				btn_listmainhl_a_a.setBackgroundResource(R.drawable.switch_line_effect);
			}});

		btn_listmainhl_a_b = (Button) findViewById(R.id.btn_listmainhl_a_b);
		btn_listmainhl_a_b.setOnClickListener (new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				c_cur_tmp_sort = "1";
				c_cur_tmp_xl = "12";
				sortxlevent(1,"","");
				btn_listmainhl_a_b.setBackgroundResource(R.drawable.switch_line_effect);
			}});

		btn_listmainhl_a_c = (Button) findViewById(R.id.btn_listmainhl_a_c);
		btn_listmainhl_a_c.setOnClickListener (new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				c_cur_tmp_sort = "1";
				c_cur_tmp_xl = "13";
				sortxlevent(1,"","");
				btn_listmainhl_a_c.setBackgroundResource(R.drawable.switch_line_effect);
			}});

		btn_listmainhl_a_d = (Button) findViewById(R.id.btn_listmainhl_a_d);
		btn_listmainhl_a_d.setOnClickListener (new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				c_cur_tmp_sort = "1";
				c_cur_tmp_xl = "14";
				sortxlevent(1,"","");
				btn_listmainhl_a_d.setBackgroundResource(R.drawable.switch_line_effect);
			}});

		btn_listmainhl_a_e = (Button) findViewById(R.id.btn_listmainhl_a_e);
		btn_listmainhl_a_e.setOnClickListener (new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				c_cur_tmp_sort = "1";
				c_cur_tmp_xl = "15";
				sortxlevent(1,"","");
				btn_listmainhl_a_e.setBackgroundResource(R.drawable.switch_line_effect);
			}});

		btn_listmainhl_a_f = (Button) findViewById(R.id.btn_listmainhl_a_f);
		btn_listmainhl_a_f.setOnClickListener (new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				c_cur_tmp_sort = "1";
				c_cur_tmp_xl = "16";
				sortxlevent(1,"","");
				btn_listmainhl_a_f.setBackgroundResource(R.drawable.switch_line_effect);
			}});

		btn_listmainhl_a_g = (Button) findViewById(R.id.btn_listmainhl_a_g);
		btn_listmainhl_a_g.setOnClickListener (new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				c_cur_tmp_sort = "1";
				c_cur_tmp_xl = "17";
				sortxlevent(1,"","");
				btn_listmainhl_a_g.setBackgroundResource(R.drawable.switch_line_effect);
			}});

		btn_listmainhl_b = (Button) findViewById(R.id.btn_listmainhl_b);
		btn_listmainhl_b.setVisibility(View.GONE);
		btn_listmainhl_b.setOnClickListener (new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Entering group b selects category 2 and swaps the top-level bar for sub-bar b.
				c_cur_tmp_sort = "2";
				c_cur_tmp_xl = "";
				sortwhereevent();
				btn_listmainhl_b.setBackgroundResource(R.drawable.switch_line_effect);
				txt_listmainhl_title.setText(R.string.dhlm_bb);
				lay_listmainhl_sort_dl.setVisibility(View.GONE);
				lay_listmainhl_sort_b.setVisibility(View.VISIBLE);
			}});

		btn_listmainhl_b_return = (Button) findViewById(R.id.btn_listmainhl_b_return);
		btn_listmainhl_b_return.setOnClickListener (new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				c_cur_tmp_sort = "2";
				c_cur_tmp_xl = "";
				sortxlevent(2,"","");
				btn_listmainhl_b_return.setBackgroundResource(R.drawable.switch_line_effect);
				txt_listmainhl_title.setText(R.string.dhlm_bb);
				lay_listmainhl_sort_dl.setVisibility(View.GONE);
				lay_listmainhl_sort_b.setVisibility(View.VISIBLE);
			}});

		btn_listmainhl_b_a = (Button) findViewById(R.id.btn_listmainhl_b_a);
		btn_listmainhl_b_a.setOnClickListener (new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				c_cur_tmp_sort = "2";
				// Subcategory "21" is sent to the server as "21,51" by load_Thread on filtered
				// loads.
				c_cur_tmp_xl = "21";
				sortxlevent(2,"","");
				btn_listmainhl_b_a.setBackgroundResource(R.drawable.switch_line_effect);
			}});

		btn_listmainhl_b_b = (Button) findViewById(R.id.btn_listmainhl_b_b);
		btn_listmainhl_b_b.setOnClickListener (new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				c_cur_tmp_sort = "2";
				c_cur_tmp_xl = "22";
				sortxlevent(2,"","");
				btn_listmainhl_b_b.setBackgroundResource(R.drawable.switch_line_effect);
			}});

		btn_listmainhl_b_c = (Button) findViewById(R.id.btn_listmainhl_b_c);
		btn_listmainhl_b_c.setOnClickListener (new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				c_cur_tmp_sort = "2";
				c_cur_tmp_xl = "";
				// Buttons b_c, b_d and b_e filter category 2 by a tag string instead of a
				// subcategory code; the tag is passed as sortxlevent's third argument.
				sortxlevent(2,"","生日");
				btn_listmainhl_b_c.setBackgroundResource(R.drawable.switch_line_effect);
			}});

		btn_listmainhl_b_d = (Button) findViewById(R.id.btn_listmainhl_b_d);
		btn_listmainhl_b_d.setOnClickListener (new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				c_cur_tmp_sort = "2";
				c_cur_tmp_xl = "";
				sortxlevent(2,"","满月");
				btn_listmainhl_b_d.setBackgroundResource(R.drawable.switch_line_effect);
			}});

		btn_listmainhl_b_e = (Button) findViewById(R.id.btn_listmainhl_b_e);
		btn_listmainhl_b_e.setOnClickListener (new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				c_cur_tmp_sort = "2";
				c_cur_tmp_xl = "";
				sortxlevent(2,"","百日");
				btn_listmainhl_b_e.setBackgroundResource(R.drawable.switch_line_effect);
			}});

		btn_listmainhl_c = (Button) findViewById(R.id.btn_listmainhl_c);
		btn_listmainhl_c.setVisibility(View.GONE);
		btn_listmainhl_c.setOnClickListener (new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Entering group c selects category 3 and swaps the top-level bar for sub-bar c,
				// whose buttons use codes "31" to "38".
				c_cur_tmp_sort = "3";
				c_cur_tmp_xl = "";
				sortwhereevent();
				btn_listmainhl_c.setBackgroundResource(R.drawable.switch_line_effect);
				txt_listmainhl_title.setText(R.string.dhlm_yqh);
				lay_listmainhl_sort_dl.setVisibility(View.GONE);
				lay_listmainhl_sort_c.setVisibility(View.VISIBLE);
			}});

		btn_listmainhl_c_return = (Button) findViewById(R.id.btn_listmainhl_c_return);
		btn_listmainhl_c_return.setOnClickListener (new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				c_cur_tmp_sort = "3";
				c_cur_tmp_xl = "";
				sortxlevent(3,"","");
				btn_listmainhl_c_return.setBackgroundResource(R.drawable.switch_line_effect);
				txt_listmainhl_title.setText(R.string.dhlm_yqh);
				lay_listmainhl_sort_dl.setVisibility(View.GONE);
				lay_listmainhl_sort_c.setVisibility(View.VISIBLE);
			}});

		btn_listmainhl_c_a = (Button) findViewById(R.id.btn_listmainhl_c_a);
		btn_listmainhl_c_a.setOnClickListener (new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				c_cur_tmp_sort = "3";
				c_cur_tmp_xl = "31";
				sortxlevent(3,"","");
				btn_listmainhl_c_a.setBackgroundResource(R.drawable.switch_line_effect);
			}});

		btn_listmainhl_c_b = (Button) findViewById(R.id.btn_listmainhl_c_b);
		btn_listmainhl_c_b.setOnClickListener (new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				c_cur_tmp_sort = "3";
				c_cur_tmp_xl = "32";
				sortxlevent(3,"","");
				btn_listmainhl_c_b.setBackgroundResource(R.drawable.switch_line_effect);
			}});

		btn_listmainhl_c_c = (Button) findViewById(R.id.btn_listmainhl_c_c);
		btn_listmainhl_c_c.setOnClickListener (new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				c_cur_tmp_sort = "3";
				c_cur_tmp_xl = "33";
				sortxlevent(3,"","");
				btn_listmainhl_c_c.setBackgroundResource(R.drawable.switch_line_effect);
			}});

		btn_listmainhl_c_d = (Button) findViewById(R.id.btn_listmainhl_c_d);
		btn_listmainhl_c_d.setOnClickListener (new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				c_cur_tmp_sort = "3";
				c_cur_tmp_xl = "34";
				sortxlevent(3,"","");
				btn_listmainhl_c_d.setBackgroundResource(R.drawable.switch_line_effect);
			}});

		btn_listmainhl_c_e = (Button) findViewById(R.id.btn_listmainhl_c_e);
		btn_listmainhl_c_e.setOnClickListener (new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				c_cur_tmp_sort = "3";
				c_cur_tmp_xl = "35";
				sortxlevent(3,"","");
				btn_listmainhl_c_e.setBackgroundResource(R.drawable.switch_line_effect);
			}});

		btn_listmainhl_c_f = (Button) findViewById(R.id.btn_listmainhl_c_f);
		btn_listmainhl_c_f.setOnClickListener (new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				c_cur_tmp_sort = "3";
				c_cur_tmp_xl = "36";
				sortxlevent(3,"","");
				btn_listmainhl_c_f.setBackgroundResource(R.drawable.switch_line_effect);
			}});

		btn_listmainhl_c_g = (Button) findViewById(R.id.btn_listmainhl_c_g);
		btn_listmainhl_c_g.setOnClickListener (new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				c_cur_tmp_sort = "3";
				c_cur_tmp_xl = "37";
				sortxlevent(3,"","");
				btn_listmainhl_c_g.setBackgroundResource(R.drawable.switch_line_effect);
			}});

		btn_listmainhl_c_h = (Button) findViewById(R.id.btn_listmainhl_c_h);
		btn_listmainhl_c_h.setOnClickListener (new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				c_cur_tmp_sort = "3";
				c_cur_tmp_xl = "38";
				sortxlevent(3,"","");
				btn_listmainhl_c_h.setBackgroundResource(R.drawable.switch_line_effect);
			}});

		btn_listmainhl_d = (Button) findViewById(R.id.btn_listmainhl_d);
		btn_listmainhl_d.setOnClickListener (new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				c_cur_tmp_sort = "4";
				c_cur_tmp_xl = "";
				// Category 4 has no sub-bar. Instead the holiday chip strip is rebuilt from
				// c_hk_sortmenu rotated to the current month, with its width scaled by the screen
				// density.
				sortwhereevent();
				btn_listmainhl_d.setBackgroundResource(R.drawable.switch_line_effect);
				DisplayMetrics dm; 
				dm = new DisplayMetrics(); 
				getWindowManager().getDefaultDisplay().getMetrics(dm); 
				getsortList(getmonthlist(c_hk_sortmenu));
				setsortGridView(dm.density);
				hlay_listmainhl_sort.setVisibility(View.VISIBLE);
				txt_listmainhl_title.setText(R.string.dhlm_hk);
				lay_listmainhl_sort_dl.setVisibility(View.GONE);
			}});

		btn_listmainhl_e = (Button) findViewById(R.id.btn_listmainhl_e);
		btn_listmainhl_e.setOnClickListener (new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Entering group e selects category 5 and swaps the top-level bar for sub-bar e.
				c_cur_tmp_sort = "5";
				c_cur_tmp_xl = "";
				sortwhereevent();
				btn_listmainhl_e.setBackgroundResource(R.drawable.switch_line_effect);
				txt_listmainhl_title.setText(R.string.dhlm_xc);
				lay_listmainhl_sort_dl.setVisibility(View.GONE);
				lay_listmainhl_sort_e.setVisibility(View.VISIBLE);
			}});

		btn_listmainhl_e_all = (Button) findViewById(R.id.btn_listmainhl_e_all);
		btn_listmainhl_e_all.setOnClickListener (new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				c_cur_tmp_sort = "5";
				c_cur_tmp_xl = "";
				// The e_all handler calls both sortwhereevent and sortxlevent, so two first-page
				// loads for the same filter start one after the other.
				sortwhereevent();
				sortxlevent(5,"","");
				btn_listmainhl_e_all.setBackgroundResource(R.drawable.switch_line_effect);
				txt_listmainhl_title.setText(R.string.dhlm_xc);
				lay_listmainhl_sort_dl.setVisibility(View.GONE);
				lay_listmainhl_sort_e.setVisibility(View.VISIBLE);
			}});

		btn_listmainhl_e_a = (Button) findViewById(R.id.btn_listmainhl_e_a);
		btn_listmainhl_e_a.setOnClickListener (new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				c_cur_tmp_sort = "5";
				c_cur_tmp_xl = "51";
				sortxlevent(5,"","");
				btn_listmainhl_e_a.setBackgroundResource(R.drawable.switch_line_effect);
			}});

		btn_listmainhl_e_b = (Button) findViewById(R.id.btn_listmainhl_e_b);
		btn_listmainhl_e_b.setOnClickListener (new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				c_cur_tmp_sort = "5";
				c_cur_tmp_xl = "52";
				sortxlevent(5,"","");
				btn_listmainhl_e_b.setBackgroundResource(R.drawable.switch_line_effect);
			}});

		btn_listmainhl_e_c = (Button) findViewById(R.id.btn_listmainhl_e_c);
		btn_listmainhl_e_c.setOnClickListener (new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				c_cur_tmp_sort = "5";
				c_cur_tmp_xl = "53";
				sortxlevent(5,"","");
				btn_listmainhl_e_c.setBackgroundResource(R.drawable.switch_line_effect);
			}});

		btn_listmainhl_e_d = (Button) findViewById(R.id.btn_listmainhl_e_d);
		btn_listmainhl_e_d.setOnClickListener (new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				c_cur_tmp_sort = "5";
				c_cur_tmp_xl = "54";
				sortxlevent(5,"","");
				btn_listmainhl_e_d.setBackgroundResource(R.drawable.switch_line_effect);
			}});

		btn_listmainhl_e_e = (Button) findViewById(R.id.btn_listmainhl_e_e);
		btn_listmainhl_e_e.setOnClickListener (new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				c_cur_tmp_sort = "5";
				c_cur_tmp_xl = "55";
				sortxlevent(5,"","");
				btn_listmainhl_e_e.setBackgroundResource(R.drawable.switch_line_effect);
			}});

		btn_listmainhl_e_f = (Button) findViewById(R.id.btn_listmainhl_e_f);
		btn_listmainhl_e_f.setOnClickListener (new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				c_cur_tmp_sort = "5";
				c_cur_tmp_xl = "56";
				sortxlevent(5,"","");
				btn_listmainhl_e_f.setBackgroundResource(R.drawable.switch_line_effect);
			}});

		btn_listmainhl_e_g = (Button) findViewById(R.id.btn_listmainhl_e_g);
		btn_listmainhl_e_g.setOnClickListener (new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				c_cur_tmp_sort = "5";
				// The last coded button of group e uses "59"; codes "51" to "56" belong to e_a
				// through e_f.
				c_cur_tmp_xl = "59";
				sortxlevent(5,"","");
				btn_listmainhl_e_g.setBackgroundResource(R.drawable.switch_line_effect);
			}});

		Button btn_listmainhl_e_h = (Button) findViewById(R.id.btn_listmainhl_e_h);
		btn_listmainhl_e_h.setOnClickListener (new Button.OnClickListener(){

			@Override
			public void onClick(View v) {

				// Opens ListmainDGXC with empty filters. FLAG_ACTIVITY_REORDER_TO_FRONT brings an
				// existing instance of it to the front instead of stacking a new one.
				Intent intent = new Intent(ListmainHL.this, ListmainDGXC.class);
				Bundle bd=new Bundle();
				bd.putString("c_in_tag","");
				bd.putString("c_in_xl","");
				bd.putString("c_in_tj", "");
				bd.putInt("c_in_flag",0);
				intent.putExtras(bd);
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
			}});

		btn_listmainhl_f = (Button) findViewById(R.id.btn_listmainhl_f);
		btn_listmainhl_f.setOnClickListener (new Button.OnClickListener(){

			@Override
			public void onClick(View v) {

				// Button f leaves this screen for ListmainZT with category "3" rather than
				// filtering the grid.
				Intent brwsintent = new Intent();
				brwsintent.setClass(ListmainHL.this, ListmainZT.class);
				Bundle brwsbundle = new Bundle();
				brwsbundle.putString("c_in_sort", "3");
				brwsbundle.putInt("c_in_lm", 0);
				brwsintent.putExtras(brwsbundle);
				startActivity(brwsintent);

			}});

		ImageView img_listmainhl_ztmore = (ImageView) findViewById(R.id.img_listmainhl_ztmore);
		// The more entry is hidden when the screen was opened with tag 1, 3 or 4. Otherwise it
		// opens ListmainZT with whatever category is current when it is clicked.
		if (c_afferent_tag.equalsIgnoreCase("1")||c_afferent_tag.equalsIgnoreCase("3")||c_afferent_tag.equalsIgnoreCase("4"))
		{
			img_listmainhl_ztmore.setVisibility(View.GONE);
		}
		img_listmainhl_ztmore.setOnClickListener (new Button.OnClickListener(){

			@Override
			public void onClick(View v) {

				Intent brwsintent = new Intent();
				brwsintent.setClass(ListmainHL.this, ListmainZT.class);
				Bundle brwsbundle = new Bundle();
				brwsbundle.putString("c_in_sort", c_cur_tmp_sort);
				brwsbundle.putInt("c_in_lm", 0);
				brwsintent.putExtras(brwsbundle);
				startActivity(brwsintent);

			}});

		// A c_cur_main_showgn of "0" shows buttons a, b and c. Any other value shows each button
		// whose digit it contains: for example "13" shows a and c and leaves b hidden.
		if (((pubapplication)this.getApplication()).c_cur_main_showgn.equalsIgnoreCase("0"))
		{
			btn_listmainhl_a.setVisibility(View.VISIBLE);
			btn_listmainhl_b.setVisibility(View.VISIBLE);
			btn_listmainhl_c.setVisibility(View.VISIBLE);
		}else {
			if (((pubapplication)this.getApplication()).c_cur_main_showgn.indexOf("1")>=0)
			{
				btn_listmainhl_a.setVisibility(View.VISIBLE);
			}
			if (((pubapplication)this.getApplication()).c_cur_main_showgn.indexOf("2")>=0)
			{
				btn_listmainhl_b.setVisibility(View.VISIBLE);
			}
			if (((pubapplication)this.getApplication()).c_cur_main_showgn.indexOf("3")>=0)
			{
				btn_listmainhl_c.setVisibility(View.VISIBLE);
			}
		}

		int tmp_intScreenWidth = ((pubapplication)this.getApplication()).c_pub_cur_displaymetrics;//获取屏幕宽度
		int tmp_intScreenSpace = 10;//设定间距
		int tmp_intScreenThumWidth = getResources().getDimensionPixelSize(R.dimen.photo_thum_136);
		// The column count is the screen width divided by the photo_thum_136 size. Then 2 × 10 px
		// of spacing per column is taken off the width and the rest is split evenly. For example,
		// a 1080 px screen with a 340 px thumb gives 3 columns, 1080 − 60 = 1020 px, and 340 px
		// per cover.
		int tmp_intColumnCount = tmp_intScreenWidth/tmp_intScreenThumWidth;//设定列数
		tmp_colwidth = tmp_intColumnCount;
		tmp_intScreenWidth = tmp_intScreenWidth - (tmp_intColumnCount*2*tmp_intScreenSpace);
		tmp_intScreenThumWidth = tmp_intScreenWidth/tmp_intColumnCount;

		c_tmp_listparams = new RelativeLayout.LayoutParams(tmp_intScreenThumWidth, LayoutParams.WRAP_CONTENT);

		// 列表
		mListView = (GridView)findViewById(R.id.lview_listmainhl);//当前页面的listview
		mListView.setNumColumns(tmp_intColumnCount);
		adapter = new CJAdapter(this, mListView, (pubapplication)this.getApplication());
		mListView.setAdapter(adapter);

		// Infinite scrolling: when the end of the loaded rows comes into view, the next page is
		// fetched and appended.
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// lastItem is one past the last visible position, so it equals the row count only
				// when the final row is on screen.
				int lastItem = firstVisibleItem + visibleItemCount;
				// A next page is requested only when all of these hold: the visible end reaches
				// exactly the number of rows requested so far (20, 40, 60 …); the parser has not
				// reported the end; and this position has not already triggered a request. The
				// last check stops repeated scroll events from asking for the same page twice.
				if (lastItem>0&&totalItemCount>0&&lastItem==(m_cur_listitemcount)&&
						!endOfAlbums&&(m_cur_listitem!=(lastItem)))
				{
					m_cur_listitem = lastItem;
					if (rlay_listmainhl_footer.getVisibility()==View.GONE)
					{
						rlay_listmainhl_footer.setVisibility(View.VISIBLE);
					}
					// For example, the first page fills 20 rows. Scrolling to row 20 raises the
					// target to 40 and coefficient to 2, and requests page "2" with what-code 2,
					// which load_handler appends instead of replacing. The footer spinner stays
					// until refreshhlnextlistview hides it.
					m_cur_listitemcount = m_cur_listitemcount+20;
					coefficient++;
					load_Thread(2, 1, c_cur_tmp_sort,coefficient+"");
				}

			}
		});


	}

	/**
	 * Chooses the starting bar and title from the extras. A c_in_xl value selects the group by its
	 * first digit and highlights the matching sub-button. Otherwise a c_in_tag of 1 to 5 opens
	 * that group with its return button marked. With neither, the top-level bar stays visible.
	 */
	private void readshowxl() {
		lay_listmainhl_sort_dl.setVisibility(View.VISIBLE);//分类窗
		lay_listmainhl_sort_a.setVisibility(View.GONE);
		lay_listmainhl_sort_b.setVisibility(View.GONE);
		lay_listmainhl_sort_c.setVisibility(View.GONE);
		lay_listmainhl_sort_e.setVisibility(View.GONE);
		hlay_listmainhl_sort.setVisibility(View.GONE);

		// The add entry's label defaults to sylm_my. Only the group-6 branch changes it to
		// nav_mydz, and the add click handler checks for that label.
		txt_listmainhl_add.setText(getResources().getString(R.string.sylm_my));

		txt_listmainhl_title.setText(getResources().getString(R.string.nav_hlqj));

		if(c_afferent_xl.length()>0)
		{
			txt_listmainhl_title.setText(R.string.nav_hlqj);

			if(c_afferent_xl.substring(0, 1).equalsIgnoreCase("1"))
			{
				txt_listmainhl_title.setText(R.string.dhlm_hl);
				lay_listmainhl_sort_dl.setVisibility(View.GONE);
				lay_listmainhl_sort_a.setVisibility(View.VISIBLE);

				// sortxlevent runs before the highlight because it resets the group's backgrounds;
				// marking a button before it would be undone. For example, "14" shows sub-bar a
				// and marks a_d, while a code with no matching button leaves the sub-bar unmarked.
				sortxlevent(1,"","");
				if(c_afferent_xl.equalsIgnoreCase("11"))
				{
					btn_listmainhl_a_a.setBackgroundResource(R.drawable.switch_line_effect);
				}else if (c_afferent_xl.equalsIgnoreCase("12"))
				{
					btn_listmainhl_a_b.setBackgroundResource(R.drawable.switch_line_effect);
				}else if (c_afferent_xl.equalsIgnoreCase("13"))
				{
					btn_listmainhl_a_c.setBackgroundResource(R.drawable.switch_line_effect);
				}else if (c_afferent_xl.equalsIgnoreCase("14"))
				{
					btn_listmainhl_a_d.setBackgroundResource(R.drawable.switch_line_effect);
				}else if (c_afferent_xl.equalsIgnoreCase("15"))
				{
					btn_listmainhl_a_e.setBackgroundResource(R.drawable.switch_line_effect);
				}else if (c_afferent_xl.equalsIgnoreCase("16"))
				{
					btn_listmainhl_a_f.setBackgroundResource(R.drawable.switch_line_effect);
				}else if (c_afferent_xl.equalsIgnoreCase("17"))
				{
					btn_listmainhl_a_g.setBackgroundResource(R.drawable.switch_line_effect);
				}
			}else if(c_afferent_xl.substring(0, 1).equalsIgnoreCase("2"))
			{
				txt_listmainhl_title.setText(R.string.dhlm_bb);
				lay_listmainhl_sort_dl.setVisibility(View.GONE);
				lay_listmainhl_sort_b.setVisibility(View.VISIBLE);

				sortxlevent(2,"","");
				if(c_afferent_xl.equalsIgnoreCase("21"))
				{
					btn_listmainhl_b_a.setBackgroundResource(R.drawable.switch_line_effect);
				}else if (c_afferent_xl.equalsIgnoreCase("22"))
				{
					btn_listmainhl_b_b.setBackgroundResource(R.drawable.switch_line_effect);
				}
			}else if(c_afferent_xl.substring(0, 1).equalsIgnoreCase("3"))
			{
				txt_listmainhl_title.setText(R.string.dhlm_yqh);
				lay_listmainhl_sort_dl.setVisibility(View.GONE);
				lay_listmainhl_sort_c.setVisibility(View.VISIBLE);

				// For example, c_in_xl "34" starts with 3, so sub-bar c is shown and, after the
				// reset, button c_d is marked.
				sortxlevent(3,"","");

				if (c_afferent_xl.equalsIgnoreCase("31"))
				{
					btn_listmainhl_c_a.setBackgroundResource(R.drawable.switch_line_effect);
				}else if (c_afferent_xl.equalsIgnoreCase("32"))
				{
					btn_listmainhl_c_b.setBackgroundResource(R.drawable.switch_line_effect);
				}else if (c_afferent_xl.equalsIgnoreCase("33"))
				{
					btn_listmainhl_c_c.setBackgroundResource(R.drawable.switch_line_effect);
				}else if (c_afferent_xl.equalsIgnoreCase("34"))
				{
					btn_listmainhl_c_d.setBackgroundResource(R.drawable.switch_line_effect);
				}else if (c_afferent_xl.equalsIgnoreCase("35"))
				{
					btn_listmainhl_c_e.setBackgroundResource(R.drawable.switch_line_effect);
				}else if (c_afferent_xl.equalsIgnoreCase("36"))
				{
					btn_listmainhl_c_f.setBackgroundResource(R.drawable.switch_line_effect);
				}else if (c_afferent_xl.equalsIgnoreCase("37"))
				{
					btn_listmainhl_c_g.setBackgroundResource(R.drawable.switch_line_effect);
				}else if (c_afferent_xl.equalsIgnoreCase("38"))
				{
					btn_listmainhl_c_h.setBackgroundResource(R.drawable.switch_line_effect);
				}
			}else if(c_afferent_xl.substring(0, 1).equalsIgnoreCase("4"))
			{
				txt_listmainhl_title.setText(R.string.dhlm_hk);
				lay_listmainhl_sort_dl.setVisibility(View.GONE);

				// Group 4 has no sub-bar, so sortxlevent(4) only clears the search state and
				// reloads; the holiday strip is built in its place.
				sortxlevent(4,"","");

				DisplayMetrics dm; 
				dm = new DisplayMetrics(); 
				getWindowManager().getDefaultDisplay().getMetrics(dm); 
				getsortList(getmonthlist(c_hk_sortmenu));
				setsortGridView(dm.density);
				hlay_listmainhl_sort.setVisibility(View.VISIBLE);
			}else if(c_afferent_xl.substring(0, 1).equalsIgnoreCase("6"))
			{
				txt_listmainhl_title.setText(R.string.dhlm_cy);
				lay_listmainhl_sort_dl.setVisibility(View.GONE);
				hlay_listmainhl_sort.setVisibility(View.VISIBLE);

				sortxlevent(6,"","");

				txt_listmainhl_add.setText(getResources().getString(R.string.nav_mydz));

				if(((pubapplication)this.getApplication()).c_wcj_sortmenu_lpdz.indexOf("_")>0)
				{
					DisplayMetrics dm; 
					dm = new DisplayMetrics(); 
					getWindowManager().getDefaultDisplay().getMetrics(dm); 
					if (((pubapplication)this.getApplication()).c_cur_language == 2)
					{
						getsortList(((pubapplication)this.getApplication()).c_wcj_sortmenu_lpdz_en);
					}else {
						getsortList(((pubapplication)this.getApplication()).c_wcj_sortmenu_lpdz);
					}
					setsortGridView(dm.density);
					hlay_listmainhl_sort.setVisibility(View.VISIBLE);
				}
			}
		}else
		{
			// Without a subcategory, a c_in_tag of 1 to 5 opens that group. Any other tag, such as
			// a comma list, keeps the top-level bar.
			txt_listmainhl_title.setText(R.string.nav_hlqj);
			if (c_afferent_tag.equalsIgnoreCase("1"))
			{
				txt_listmainhl_title.setText(R.string.dhlm_hl);
				lay_listmainhl_sort_dl.setVisibility(View.GONE);
				lay_listmainhl_sort_a.setVisibility(View.VISIBLE);

				sortxlevent(1,"","");
				btn_listmainhl_a_return.setBackgroundResource(R.drawable.switch_line_effect);
			} else if (c_afferent_tag.equalsIgnoreCase("2"))
			{
				txt_listmainhl_title.setText(R.string.dhlm_bb);
				lay_listmainhl_sort_dl.setVisibility(View.GONE);
				lay_listmainhl_sort_b.setVisibility(View.VISIBLE);

				sortxlevent(2,"","");
				btn_listmainhl_b_return.setBackgroundResource(R.drawable.switch_line_effect);
			} else if (c_afferent_tag.equalsIgnoreCase("3"))
			{
				txt_listmainhl_title.setText(R.string.dhlm_yqh);
				lay_listmainhl_sort_dl.setVisibility(View.GONE);
				lay_listmainhl_sort_c.setVisibility(View.VISIBLE);

				sortxlevent(3,"","");
				btn_listmainhl_c_return.setBackgroundResource(R.drawable.switch_line_effect);
			} else if (c_afferent_tag.equalsIgnoreCase("4"))
			{
				txt_listmainhl_title.setText(R.string.dhlm_hk);
				lay_listmainhl_sort_dl.setVisibility(View.GONE);

				sortxlevent(4,"","");

				DisplayMetrics dm; 
				dm = new DisplayMetrics(); 
				getWindowManager().getDefaultDisplay().getMetrics(dm); 
				getsortList(getmonthlist(c_hk_sortmenu));
				setsortGridView(dm.density);
				hlay_listmainhl_sort.setVisibility(View.VISIBLE);
			} else if (c_afferent_tag.equalsIgnoreCase("5"))
			{
				txt_listmainhl_title.setText(R.string.dhlm_xc);
				lay_listmainhl_sort_dl.setVisibility(View.GONE);
				lay_listmainhl_sort_e.setVisibility(View.VISIBLE);

				sortxlevent(5,"","");
				btn_listmainhl_e_all.setBackgroundResource(R.drawable.switch_line_effect);
			}
		}
	}

	//////////////////////////////////////////////////////////////////
	/////////////////////// event function ///////////////////////////
	//////////////////////////////////////////////////////////////////
	private void sortwhereevent() {
		// Resets every top-level highlight and clears the tag, the keyword and the search box. It
		// then reloads page one of c_cur_tmp_sort and moves the grid to its top. Callers set the
		// filter fields before calling and mark their own button afterwards.
		btn_listmainhl_all.setBackgroundResource(R.drawable.switch_line);
		btn_listmainhl_a.setBackgroundResource(R.drawable.switch_line);
		btn_listmainhl_b.setBackgroundResource(R.drawable.switch_line);
		btn_listmainhl_c.setBackgroundResource(R.drawable.switch_line);
		btn_listmainhl_d.setBackgroundResource(R.drawable.switch_line);
		btn_listmainhl_e.setBackgroundResource(R.drawable.switch_line);
		btn_listmainhl_f.setBackgroundResource(R.drawable.switch_line);
		c_cur_tmp_soutag = "";//分类标签
		c_cur_tmp_soukey = "";//检索串
		edt_listmainhl_key.setText("");
		img_listmainhl_sou.setImageResource(R.drawable.nav_search);
		lay_listmainhl_search.setVisibility(View.GONE);
		load_Thread(MSG_LOADING, 1, c_cur_tmp_sort,"1");
		// The grid is moved to its first row at once, while the old rows are still shown; the new
		// rows replace them when the worker's message arrives.
		mListView.scrollTo(0, 0);
		mListView.setSelection(0);
	}

	/**
	 * Works like sortwhereevent, but resets only the backgrounds of sub-bar group tmp_xl (1, 2, 3
	 * or 5; other numbers have no sub-bar). It takes the new keyword and tag from its arguments,
	 * so passing "" clears both.
	 */
	private void sortxlevent(int tmp_xl,String tmp_key,String tmp_tag) {

		switch (tmp_xl) {//标签
		case 1:
			btn_listmainhl_a_return.setBackgroundResource(R.drawable.switch_line);
			btn_listmainhl_a_a.setBackgroundResource(R.drawable.switch_line);
			btn_listmainhl_a_b.setBackgroundResource(R.drawable.switch_line);
			btn_listmainhl_a_c.setBackgroundResource(R.drawable.switch_line);
			btn_listmainhl_a_d.setBackgroundResource(R.drawable.switch_line);
			btn_listmainhl_a_e.setBackgroundResource(R.drawable.switch_line);
			btn_listmainhl_a_f.setBackgroundResource(R.drawable.switch_line);
			btn_listmainhl_a_g.setBackgroundResource(R.drawable.switch_line);
			break;
		case 2:
			btn_listmainhl_b_return.setBackgroundResource(R.drawable.switch_line);
			btn_listmainhl_b_a.setBackgroundResource(R.drawable.switch_line);
			btn_listmainhl_b_b.setBackgroundResource(R.drawable.switch_line);
			btn_listmainhl_b_c.setBackgroundResource(R.drawable.switch_line);
			btn_listmainhl_b_d.setBackgroundResource(R.drawable.switch_line);
			btn_listmainhl_b_e.setBackgroundResource(R.drawable.switch_line);

			break;
		case 3:
			btn_listmainhl_c_return.setBackgroundResource(R.drawable.switch_line);
			btn_listmainhl_c_a.setBackgroundResource(R.drawable.switch_line);
			btn_listmainhl_c_b.setBackgroundResource(R.drawable.switch_line);
			btn_listmainhl_c_c.setBackgroundResource(R.drawable.switch_line);
			btn_listmainhl_c_d.setBackgroundResource(R.drawable.switch_line);
			btn_listmainhl_c_e.setBackgroundResource(R.drawable.switch_line);
			btn_listmainhl_c_f.setBackgroundResource(R.drawable.switch_line);
			btn_listmainhl_c_g.setBackgroundResource(R.drawable.switch_line);
			btn_listmainhl_c_h.setBackgroundResource(R.drawable.switch_line);
			break;
		case 5:
			btn_listmainhl_e_all.setBackgroundResource(R.drawable.switch_line);
			btn_listmainhl_e_a.setBackgroundResource(R.drawable.switch_line);
			btn_listmainhl_e_b.setBackgroundResource(R.drawable.switch_line);
			btn_listmainhl_e_c.setBackgroundResource(R.drawable.switch_line);
			btn_listmainhl_e_d.setBackgroundResource(R.drawable.switch_line);
			btn_listmainhl_e_e.setBackgroundResource(R.drawable.switch_line);
			btn_listmainhl_e_f.setBackgroundResource(R.drawable.switch_line);
			btn_listmainhl_e_g.setBackgroundResource(R.drawable.switch_line);
			break;
		default:
			break;
		}
		c_cur_tmp_soutag = tmp_tag;//分类标签
		c_cur_tmp_soukey = tmp_key;//检索串
		edt_listmainhl_key.setText("");
		img_listmainhl_sou.setImageResource(R.drawable.nav_search);
		lay_listmainhl_search.setVisibility(View.GONE);
		load_Thread(MSG_LOADING, 1, c_cur_tmp_sort,"1");
		mListView.scrollTo(0, 0);
		mListView.setSelection(0);
	}
	private void soutagevent(String tmp_showtag,String tmp_tag,String tmp_sort) {
		// Called by the tag chips. The tag is copied only when tmp_sort is empty, which is how the
		// chip handler calls it, and page one is reloaded with the current category.
		if (tmp_sort.length()==0)
		{
			c_cur_tmp_soutag = tmp_tag;
		}
		load_Thread(MSG_LOADING, 1, c_cur_tmp_sort,"1");
		mListView.scrollTo(0, 0);
		mListView.setSelection(0);
	}

	/**
	 * 从menu中获取以当月开头的列表
	 * @param c_jrmenu
	 * @return
	 */
	private String getmonthlist(String c_jrmenu) {
		// Calendar months start at 0, so 1 is added, and single digits are zero-padded to match
		// the menu: March gives "03".
		int tmp_iCodeNum = Calendar.getInstance().get(Calendar.MONTH)+1;
		String tmp_cur_month = ""+tmp_iCodeNum+"";
		if (tmp_iCodeNum<10)
		{
			tmp_cur_month = "0"+tmp_iCodeNum+"";
		}

		// The search includes the leading "|" so that only an entry's month prefix can match. A
		// month with no entries (August in the holiday menu) leaves the position at 0, and the
		// menu keeps its stored order.
		int tmp_month_pos = c_jrmenu.indexOf("|"+tmp_cur_month);
		if (tmp_month_pos<0)
		{
			// 当月无节日时按原顺序显示
			tmp_month_pos = 0;
		}
		String tmp_showsortmenu=c_jrmenu.substring(0, tmp_month_pos);
		// Rotates the menu: everything from the first entry of this month onwards, minus its
		// "|MM", comes first, and the earlier entries follow. For March the result starts
		// "妇女_妇女|03植树_植树|…" and ends with the January and February entries.
		String tmp_hk_sortmenu=c_jrmenu.substring(tmp_month_pos+3)+tmp_showsortmenu;
		String tmp_hk_sortmenu_Left=c_hk_sortmenuleft;
		String tmp_hk_sortmenu_Right=c_hk_sortmenuright;

		// Every remaining "|MM" prefix is cut down to "|". The rotated text begins without a "|",
		// which is why the left part ends with one.
		tmp_hk_sortmenu=tmp_hk_sortmenu.replace("|01", "|")
				.replace("|02", "|")
				.replace("|03", "|")
				.replace("|04", "|")
				.replace("|05", "|")
				.replace("|06", "|")
				.replace("|07", "|")
				.replace("|08", "|")
				.replace("|09", "|")
				.replace("|10", "|")
				.replace("|11", "|")
				.replace("|12", "|");

		// Result for March, once split: 全部_0 and 生日_43, then 妇女 through 圣诞, then 元旦 through 情人,
		// then 周年, 友情 and 其它, which is 27 entries.
		return tmp_hk_sortmenu_Left+tmp_hk_sortmenu+tmp_hk_sortmenu_Right;
	}

	/**
	 * Splits the "|" list into a fresh list, dropping empty pieces from leading, trailing or
	 * doubled separators. setsortGridView reads the field rather than this method's return value.
	 */
	private List<String> getsortList(String tmp_sort){
		m_loc_list_sorttxt.clear();
		m_loc_list_sorttxt = null;
		m_loc_list_sorttxt = new ArrayList<String>();

		String ss[]= tmp_sort.split("\\|");
		for (int i = 0; i < ss.length; i++) {
			if (ss[i].length()>0)
			{
				m_loc_list_sorttxt.add(ss[i]);
			}
		}


		return m_loc_list_sorttxt;

	}

	/**
	 * Lays the chip strip out as a single row: one column per entry, each a fixed width scaled by
	 * density. The grid is made wide enough for all of them, so the surrounding
	 * HorizontalScrollView scrolls it.
	 */
	private void setsortGridView(float density) {

		int tmp_size=m_loc_list_sorttxt.size();
		int tmp_intivTagLWidth=60;
		// Up to six entries get 60 dp columns. More entries get 40 dp columns, and the strip's
		// container is switched to full width with left gravity.
		if (m_loc_list_sorttxt.size()<=6)
		{
			tmp_intivTagLWidth=60;
		}else {
			FrameLayout.LayoutParams tmp_lay_listparams = new FrameLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			tmp_lay_listparams.gravity = Gravity.LEFT;
			LinearLayout tmp_lay_listtxt = (LinearLayout)findViewById(R.id.lay_listmainhl_grid);
			tmp_lay_listtxt.setLayoutParams(tmp_lay_listparams);
			tmp_intivTagLWidth=40;
		}    
		int tmp_iWidth = (int)((tmp_intivTagLWidth)*density);// 定义网格每列的宽通过与当前的密度一致    
		// For example, the 27-entry holiday menu at density 2 gives 80 px columns and a grid 27 ×
		// 40 × 2 + 80 = 2240 px wide.
		int tmp_allWidth =(int)(tmp_size*(tmp_intivTagLWidth)*density)+80;// 设置GridVi的总宽度    
		LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(tmp_allWidth,
				LayoutParams.FILL_PARENT);    
		gview_listmainhl_sort.setLayoutParams(params);//设置参数  
		gview_listmainhl_sort.setColumnWidth(tmp_iWidth);// 设置每列的宽    
		gview_listmainhl_sort.setHorizontalSpacing(1); // 设置列的间隔    
		// NO_STRETCH keeps each column at the set width instead of spreading the columns over the
		// grid's extra width.
		gview_listmainhl_sort.setStretchMode(GridView.NO_STRETCH);    
		gview_listmainhl_sort.setNumColumns(tmp_size); // 设置显示的列数   
		grid_adapter = new GridViewsortAdapter(ListmainHL.this, m_loc_list_sorttxt);//自定义适配器
		gview_listmainhl_sort.setAdapter(grid_adapter);    

	}

	/**
	 * Adapter for the chip strip: each "label_value" entry shows its label on a button and reloads
	 * the main grid when tapped. The highlight is worked out again from c_cur_tmp_xl and
	 * c_cur_tmp_soutag on every getView, which is why the click handler calls
	 * notifyDataSetChanged.
	 */
	private class GridViewsortAdapter extends BaseAdapter {

		private Context mContext;
		private List<String> mPaths;
		ViewHolder list_bgholder=null;

		public GridViewsortAdapter(Context cx, List<String> paths) {
			// Only the application context is kept; it is used to inflate the chip views.
			mContext = cx.getApplicationContext();
			mPaths = paths;
		}

		public int getCount() {
			return mPaths.size();
		}

		public Object getItem(int position) {

			if (position >= getCount()) {
				return null;
			}

			return mPaths.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {

			// list_bgholder is a field, so each call resets it and sets it again. The click
			// listener captures position, not the holder.
			list_bgholder=null;
			if (convertView == null) {

				list_bgholder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.sorttxtlistview, null);
				list_bgholder.vh_sorttxt = (Button) convertView.findViewById(R.id.btn_sorttxtlistview);

				convertView.setTag(list_bgholder);
			}else
			{
				list_bgholder = (ViewHolder) convertView.getTag();
			}

			if (mPaths.get(position).length()>0)
			{
				// The shown label is the text before the first "_": for example "情人" from "情人_42".
				list_bgholder.vh_sorttxt.setText(mPaths.get(position).substring(0, mPaths.get(position).indexOf("_")));
			}else
			{
				list_bgholder.vh_sorttxt.setText("");
			}

			// The first chip (全部 in the holiday strip) is marked when neither a subcategory nor a
			// tag is set.
			if (c_cur_tmp_xl.length()==0&&c_cur_tmp_soutag.length()==0&&position==0)
			{
				list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line_effect);
			} else {
				// Values that isNum accepts are matched against the subcategory, others against
				// the tag. For example, "情人_42" is marked when c_cur_tmp_xl is "42", and "春节_春节"
				// when c_cur_tmp_soutag is "春节".
				if (((pubapplication)ListmainHL.this.getApplication()).isNum(mPaths.get(position).substring(mPaths.get(position).indexOf("_")+1)))
				{
					if (c_cur_tmp_xl.equalsIgnoreCase(mPaths.get(position).substring(mPaths.get(position).indexOf("_")+1)))
					{
						list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line_effect);
					}else
					{
						list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line);
					}

				} else {
					// For a tag entry the text after the first "_" is compared; an entry without
					// "_" is compared whole.
					String tmp_filter_tagxl = mPaths.get(position);
					if (tmp_filter_tagxl.indexOf("_")>0)
					{
						tmp_filter_tagxl = tmp_filter_tagxl.substring(tmp_filter_tagxl.indexOf("_")+1);
					}
					if (c_cur_tmp_soutag.equalsIgnoreCase(tmp_filter_tagxl))
					{
						list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line_effect);
					}else
					{
						list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line);
					}
				}
			}

			// setup onclick listener  
			list_bgholder.vh_sorttxt.setOnClickListener (new Button.OnClickListener(){

				@Override
				public void onClick(View v) {

					// A value of "0" (the 全部 chip) means no subcategory.
					c_cur_tmp_xl = mPaths.get(position).substring(mPaths.get(position).indexOf("_")+1);
					if (c_cur_tmp_xl.equalsIgnoreCase("0"))
					{
						c_cur_tmp_xl = "";
					}
					// A numeric value becomes the subcategory. sortxlevent then clears the tag and
					// keyword and reloads with the current category; the category is parsed as an
					// int only to pick which sub-bar backgrounds to reset.
					if (((pubapplication)ListmainHL.this.getApplication()).isNum(c_cur_tmp_xl))
					{
						sortxlevent(Integer.valueOf(c_cur_tmp_sort),"","");
					}else {
						// A non-numeric value becomes the tag and clears the subcategory: "春节_春节"
						// gives both tag and shown label "春节".
						c_cur_tmp_xl = "";
						c_cur_tmp_soutag = mPaths.get(position);//分类标签
						c_cur_tmp_showtag = c_cur_tmp_soutag;
						if (c_cur_tmp_soutag.indexOf("_")>0)
						{
							c_cur_tmp_showtag = c_cur_tmp_showtag.substring(0, c_cur_tmp_showtag.indexOf("_"));
							c_cur_tmp_soutag = c_cur_tmp_soutag.substring(c_cur_tmp_soutag.indexOf("_")+1);
						}
						soutagevent(c_cur_tmp_showtag,c_cur_tmp_soutag,"");
					}
					// Redraws every chip so the highlight moves to the one just tapped.
					grid_adapter.notifyDataSetChanged();
				}});

			return convertView;
		}

		public final class ViewHolder {
			public Button vh_sorttxt;
		}
	}

	/**
	 * 对话框返回
	 * @param requestCode   请求码，即调用startActivityForResult()传递过去的值
	 * @param resultCode    结果码，结果码用于标识返回数据来自哪个新Activity
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		//其中RESULT_OK是在Activity中预定义的，是整型常量值值-1
		if(requestCode==RETURN_QJTAG_CODE && resultCode ==   RESULT_OK )  
		{
			// SelectHLTag passes its choice back through the SelectTagText preferences; the result
			// intent's data is not read.
			SharedPreferences sp = getSharedPreferences("SelectTagText", 0);   
			String tmp_tag_type = sp.getString("tag_type", null);  
			String tmp_tag_text = sp.getString("tag_text", null);  
			String tmp_str_tag = "";
			String tmp_str_key = "";
			// A tag_type of "1" means the text is a keyword; any other type means a tag. Either
			// way the search runs in ListmainSou, not in this grid.
			if (tmp_tag_type.equalsIgnoreCase("1"))
			{
				tmp_str_key = tmp_tag_text;
			}else {
				tmp_str_tag = tmp_tag_text;
			}
			Intent tmp_sou_intent = new Intent();
			tmp_sou_intent.setClass(this, ListmainSou.class);
			Bundle tmp_sou_bundle = new Bundle();
			tmp_sou_bundle.putString("c_in_tag", tmp_str_tag);
			tmp_sou_bundle.putString("c_in_showtag", tmp_str_tag);
			tmp_sou_bundle.putString("c_in_soukey", tmp_str_key);
			tmp_sou_bundle.putString("c_in_type", "");
			tmp_sou_bundle.putString("c_in_sort", "");
			tmp_sou_bundle.putString("c_in_sortxl", "");
			tmp_sou_bundle.putString("c_in_cynum", "");
			tmp_sou_bundle.putString("c_in_title", tmp_tag_text);
			tmp_sou_bundle.putString("c_in_lana", "");
			tmp_sou_bundle.putInt("c_in_fs", 1);
			tmp_sou_intent.putExtras(tmp_sou_bundle);
			this.startActivity(tmp_sou_intent);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/////////////////////////////////////////////////////////////////////////////////////
	///////////////////////// adapter //////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////////////
	class CJAdapter extends BaseAdapter {

		/**
		 * Rows in display order; addHLListView appends to it and clean empties it.
		 */
		private Vector<ListViewModel> mModels = new Vector<ListViewModel>();
		private LayoutInflater mInflater;
		private Context mContext;
		private pubapplication mApp;
		/**
		 * A field reused by every getView call and reset at the start of each.
		 */
		ViewHolder list_holder = null;
		/**
		 * Glide options for covers: a placeholder while loading, no_pic on error, and disk caching
		 * of the transformed resource only.
		 */
		RequestOptions g_img_options = new RequestOptions().placeholder(R.drawable.plugin_camera_choose_back).error(R.drawable.no_pic).diskCacheStrategy(DiskCacheStrategy.RESOURCE);

		public CJAdapter(Context context, GridView gridView, pubapplication app) {
			mInflater = LayoutInflater.from(context);
			mContext = context;
			mApp = app;
		}

		/**
		 * Appends one row. Several inputs land in model fields with unrelated names, and getView
		 * and the click handlers depend on this mapping: db_sort goes to list_model_isfs, db_xl to
		 * list_model_edate, db_xcsset to list_model_yyjf, db_sceneurl to list_model_http and
		 * db_pageheight to list_model_isys.
		 */
		public void addHLListView(int c_sort,String db_id,
				String db_type,String db_sort,
				String db_xl,String db_sceneid,String db_sceneurl,
				String db_title,String db_pic,String db_price,String db_count,
				String db_formset,String db_addset, String db_xcsset,String db_smurl,String db_dzurl,
				String db_isglid,String db_ptnum,String db_cynum,String db_tag,
				int db_pagewidth,int db_pageheight) {
			ListViewModel model = new ListViewModel();
			model.list_model_sort = c_sort;
			model.list_model_id = db_id;
			model.list_model_lb = db_type;
			model.list_model_isfs = db_sort;
			model.list_model_edate = db_xl;
			model.list_model_wxid = db_sceneid;
			model.list_model_http = db_sceneurl;
			model.list_model_title = db_title;
			model.list_model_pic = db_pic;
			model.list_model_price = db_price;
			model.list_model_count = db_count;
			model.list_model_remark = db_formset;
			model.list_model_sdate = db_addset;
			model.list_model_yyjf = db_xcsset;
			model.list_model_usersex = db_smurl;
			model.list_model_pic6 = db_dzurl;
			model.list_model_pic7 = db_isglid;
			model.list_model_pic8 = db_ptnum;
			model.list_model_pic9 = db_cynum;
			model.list_model_tag = db_tag;
			model.list_model_isms = db_pagewidth;
			model.list_model_isys = db_pageheight;

			mModels.add(model);
		}


		public void clean()
		{
			// Neither clean nor clear notifies the grid; callers call notifyDataSetChanged
			// afterwards, as refreshhllistview does.
			mModels.clear();
		}
		public void clear(int position)
		{
			mModels.remove(position);
		}
		public int getCount() {
			return mModels.size();
		}

		public Object getItem(int position) {
			if (position >= getCount()) {
				return null;
			}

			return mModels.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Only rows whose list_model_sort is 16 and whose id is non-empty are filled in. For any
		 * other row the view passed in is returned unchanged.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			list_holder = null;

			final ListViewModel model = mModels.get(position);

			if (model.list_model_sort==16)//数据
			{
				if (model.list_model_id.length()!=0)
				{
					if (convertView == null) {
						list_holder = new ViewHolder();
						convertView = mInflater.inflate(R.layout.listmainviewqjcj, null);
						list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainviewqjcj_pic);
						list_holder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainviewqjcj_name);
						list_holder.vh_flay = (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewqjcj_tstb);
						list_holder.vh_tstb = (ImageView) convertView.findViewById(R.id.img_listmainviewqjcj_tstb);
						list_holder.vh_layprice = (LinearLayout) convertView.findViewById(R.id.lay_listmainviewqjcj_price);
						list_holder.vh_txtprice = (TextView) convertView.findViewById(R.id.txt_listmainviewqjcj_price);
						list_holder.vh_txtisydt = (TextView) convertView.findViewById(R.id.txt_listmainviewqjcj_isydt);
						list_holder.vh_flayxcs = (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewqjcj_xcs);
						list_holder.vh_icoxcs = (ImageView) convertView.findViewById(R.id.img_listmainviewqjcj_xcs);

						convertView.setTag(list_holder);
					}else
					{
						list_holder = (ViewHolder) convertView.getTag();
					}

					// Every cover gets the shared per-column width from onInit, and its height
					// follows the image.
					list_holder.vh_pic.setLayoutParams(ListmainHL.this.c_tmp_listparams);

					list_holder.vh_flay.setVisibility(View.VISIBLE);

					// 标题+价格
					if (model.list_model_title.length()>8)
					{
						// Titles longer than 8 characters are cut. With 2 columns up to 11
						// characters stay, so a 10-character title is shown whole and a
						// 14-character one as its first 11 plus "...". With any other column count
						// it becomes its first 8 plus "...".
						if (tmp_colwidth==2)
						{
							if (model.list_model_title.length()>11)
							{
								list_holder.vh_title.setText(model.list_model_title.substring(0,11)+"...");
							}else {
								list_holder.vh_title.setText(model.list_model_title);
							}
						}else {
							list_holder.vh_title.setText(model.list_model_title.substring(0,8)+"...");
						}
					}else 
					{
						list_holder.vh_title.setText(model.list_model_title);
					}

					// Price "0" shows the free label. Otherwise the promotion price replaces the
					// row's price when three things hold: the promotion flag is "1"; its category
					// is "0" or the row's list_model_isfs; and its subcategory is at most one
					// character long or equals the row's list_model_edate.
					if (model.list_model_price.equalsIgnoreCase("0"))
					{
						list_holder.vh_txtprice.setText(getResources().getString(R.string.nav_free));
					}else
					{
						if (((pubapplication)ListmainHL.this.getApplication()).c_cur_hyhdr_flag.equalsIgnoreCase("1")&&
								(((pubapplication)ListmainHL.this.getApplication()).c_cur_hyhdr_sort.equalsIgnoreCase("0")||
										((pubapplication)ListmainHL.this.getApplication()).c_cur_hyhdr_sort.equalsIgnoreCase(model.list_model_isfs)))
						{
							if (((pubapplication)ListmainHL.this.getApplication()).c_cur_hyhdr_xlsort.length()<=1||
									((pubapplication)ListmainHL.this.getApplication()).c_cur_hyhdr_xlsort.equalsIgnoreCase(model.list_model_edate))
							{
								list_holder.vh_txtprice.setText("￥"+((pubapplication)ListmainHL.this.getApplication()).c_cur_hyhdr_price);
							}else {
								list_holder.vh_txtprice.setText("￥"+model.list_model_price);
							}
						}else {
							list_holder.vh_txtprice.setText("￥"+model.list_model_price);
						}
					}
					list_holder.vh_layprice.setVisibility(View.VISIBLE);

					// Page heights above 486 select the wcj_ico_cy badge. The parser's default of
					// 486 for a non-numeric height therefore gets wcj_yl.
					if (model.list_model_isys>486)
					{
						list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_cy);
					} else {
						list_holder.vh_tstb.setImageResource(R.drawable.wcj_yl);
					}

					// The extra badge frame is shown when the row's xcsset value is non-empty and
					// not "0". The promotion check below can force it visible.
					if (!model.list_model_yyjf.equalsIgnoreCase("0")&&model.list_model_yyjf.length()>0)
					{
						list_holder.vh_flayxcs.setVisibility(View.VISIBLE);
					}else {
						list_holder.vh_flayxcs.setVisibility(View.GONE);
					}

					// The icon is reset to wcj_xcs first because a recycled view may still carry
					// another row's promotion icon. Under the promotion condition it becomes
					// ico_zxtp when c_cur_hyhdr_ishy is "0", and ico_hyzx otherwise.
					list_holder.vh_icoxcs.setImageResource(R.drawable.wcj_xcs);
					if (((pubapplication)ListmainHL.this.getApplication()).c_cur_hyhdr_flag.equalsIgnoreCase("1")&&
							(((pubapplication)ListmainHL.this.getApplication()).c_cur_hyhdr_sort.equalsIgnoreCase("0")||
									((pubapplication)ListmainHL.this.getApplication()).c_cur_hyhdr_sort.equalsIgnoreCase(model.list_model_isfs)))
					{
						if (((pubapplication)ListmainHL.this.getApplication()).c_cur_hyhdr_xlsort.length()<=1||
								((pubapplication)ListmainHL.this.getApplication()).c_cur_hyhdr_xlsort.equalsIgnoreCase(model.list_model_edate))
						{
							if (((pubapplication)ListmainHL.this.getApplication()).c_cur_hyhdr_ishy.equalsIgnoreCase("0"))
							{
								list_holder.vh_icoxcs.setImageResource(R.drawable.ico_zxtp); 
							}else {
								list_holder.vh_icoxcs.setImageResource(R.drawable.ico_hyzx); 
							}
							list_holder.vh_flayxcs.setVisibility(View.VISIBLE);
						}
					}

					// Cover URLs of 2 characters or fewer count as missing and show no_pic
					// directly.
					if (model.list_model_pic.length()>2)
					{
						Glide.with(mContext).load(model.list_model_pic).apply(g_img_options).into(list_holder.vh_pic);
					} else {
						list_holder.vh_pic.setImageResource(R.drawable.no_pic);
					}

					// The listeners are set again on every bind, so a recycled view always opens
					// the row it now shows through the captured final model.
					list_holder.vh_pic.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View arg0) {

							openwebeditmain(model.list_model_http,
									model.list_model_id,
									model.list_model_lb,
									model.list_model_isfs,
									model.list_model_wxid,
									model.list_model_title,
									model.list_model_pic,
									model.list_model_price,
									model.list_model_remark,
									model.list_model_sdate,
									model.list_model_edate,
									model.list_model_yyjf,
									model.list_model_usersex,
									model.list_model_pic6,
									model.list_model_pic9,
									model.list_model_tag);
						}
					});

					// The badge click acts only when the same promotion condition as the price
					// holds; otherwise it does nothing.
					list_holder.vh_flayxcs.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View arg0) {

							if (((pubapplication)ListmainHL.this.getApplication()).c_cur_hyhdr_flag.equalsIgnoreCase("1")&&
									(((pubapplication)ListmainHL.this.getApplication()).c_cur_hyhdr_sort.equalsIgnoreCase("0")||
											((pubapplication)ListmainHL.this.getApplication()).c_cur_hyhdr_sort.equalsIgnoreCase(model.list_model_isfs)))
							{
								if (((pubapplication)ListmainHL.this.getApplication()).c_cur_hyhdr_xlsort.length()<=1||
										((pubapplication)ListmainHL.this.getApplication()).c_cur_hyhdr_xlsort.equalsIgnoreCase(model.list_model_edate))
								{
									// When ishy is "0", a toast without the member wording is
									// shown. Otherwise, members at levels 1, 2, 5 or 6 and guests
									// get the member toast, and any other logged-in user is sent
									// to the membership page.
									if (((pubapplication)ListmainHL.this.getApplication()).c_cur_hyhdr_ishy.equalsIgnoreCase("0"))
									{
										((pubapplication)(ListmainHL.this.getApplication())).showpubToast("该请柬当天享受专享优惠活动，解锁只需"+ ((pubapplication)(ListmainHL.this.getApplication())).c_cur_hyhdr_price+"元即可");
									}else {
										if (((pubapplication)ListmainHL.this.getApplication()).c_pub_cur_user.length()>0)
										{
											if ( ((pubapplication)(ListmainHL.this.getApplication())).c_pub_cur_uservip.equalsIgnoreCase("1") ||
													((pubapplication)(ListmainHL.this.getApplication())).c_pub_cur_uservip.equalsIgnoreCase("2") ||
													((pubapplication)(ListmainHL.this.getApplication())).c_pub_cur_uservip.equalsIgnoreCase("5") ||
													((pubapplication)(ListmainHL.this.getApplication())).c_pub_cur_uservip.equalsIgnoreCase("6"))
											{
												((pubapplication)(ListmainHL.this.getApplication())).showpubToast("该请柬当天享受专享优惠活动，会员解锁只需"+ ((pubapplication)(ListmainHL.this.getApplication())).c_cur_hyhdr_price+"元即可");
											}else {
												// The membership page is on c_pub_cur_webmain_m, or
												// on c_pub_webdomain_m when that is empty. Its query
												// carries the user's level, the app-name string and
												// the user id.
												String tmp_webdomain = ((pubapplication)(ListmainHL.this.getApplication())).c_pub_cur_webmain_m;
												if (tmp_webdomain.length()==0)
												{
													tmp_webdomain=((pubapplication)(ListmainHL.this.getApplication())).c_pub_webdomain_m;
												}

												String tmp_cur_url = tmp_webdomain+((pubapplication)(getApplication())).c_wyx_help_hyfw+
														"?c_fs=1&c_dj=2"+
														"&c_grade="+((pubapplication)(ListmainHL.this.getApplication())).c_pub_cur_uservip+
														"&c_app=a"+getResources().getString(R.string.name_lm)+
														"&c_user="+((pubapplication)(ListmainHL.this.getApplication())).c_pub_cur_user;

												callopenwebtwo(tmp_cur_url);
											}
										}else {
											((pubapplication)(ListmainHL.this.getApplication())).showpubToast("该请柬当天享受专享优惠活动，会员解锁只需"+ ((pubapplication)(ListmainHL.this.getApplication())).c_cur_hyhdr_price+"元即可");
										}
									}
								}
							}
						}
					});
				}
			}

			return convertView;
		}

		/**
		 * Views of one cover cell, found once per inflated view and kept in that view's tag.
		 */
		public final class ViewHolder {
			public TextView vh_title;
			public ImageView vh_pic;
			public ImageView vh_tstb;
			public FrameLayout vh_flay;
			public FrameLayout vh_flayxcs;
			public ImageView vh_icoxcs;
			public LinearLayout vh_layprice;
			public TextView vh_txtprice;
			public TextView vh_txtisydt;
		}
	}

	/**
	 * 打开web，编辑请帖主页
	 */
	private void openwebeditmain(String tmp_cur_url, String tmp_go_hlid, String tmp_go_lb,String tmp_go_sort,
			String tmp_go_cjid,String tmp_go_title, String tmp_go_pic, String tmp_go_price,String tmp_go_form,
			String tmp_go_add,String tmp_go_xl,String tmp_go_xcs,String tmp_go_smurl,String tmp_go_dzurl,String tmp_go_cynum,String tmp_go_tag) {

		// Opens webeditmain for the tapped row only when the network is available; otherwise it
		// shows the network toast. The extras carry the row's scene URL, id, type, category,
		// subcategory, scene id, title, cover, price, form, add, xcs, smurl, dzurl, cynum and tag,
		// plus fixed values such as c_go_edit 2 and an empty c_go_yycjid.
		if (((pubapplication)this.getApplication()).isNetworkAvailable())
		{
			Intent brwsintent = new Intent();
			brwsintent.setClass(ListmainHL.this, webeditmain.class);
			Bundle brwsbundle = new Bundle();
			brwsbundle.putString("c_cur_url", tmp_cur_url);
			brwsbundle.putString("c_go_hlid", tmp_go_hlid);//请帖id
			brwsbundle.putString("c_go_type", tmp_go_lb);//类型
			brwsbundle.putString("c_go_sort", tmp_go_sort);//分类
			brwsbundle.putString("c_go_xl", tmp_go_xl);//小类
			brwsbundle.putString("c_go_cjid", tmp_go_cjid);
			brwsbundle.putString("c_go_yycjid", "");
			brwsbundle.putString("c_go_title", tmp_go_title);//标题
			brwsbundle.putString("c_go_desc","");
			brwsbundle.putString("c_go_pic", tmp_go_pic);//封面
			brwsbundle.putString("c_go_price", tmp_go_price);//价格
			brwsbundle.putInt("c_go_payflag", 0);
			brwsbundle.putString("c_go_flag", "0");
			brwsbundle.putString("c_go_form", tmp_go_form);
			brwsbundle.putString("c_go_add", tmp_go_add);
			brwsbundle.putString("c_go_xcs", tmp_go_xcs);
			brwsbundle.putString("c_go_smurl", tmp_go_smurl);
			brwsbundle.putString("c_go_dzurl", tmp_go_dzurl);
			brwsbundle.putString("c_go_cynum", tmp_go_cynum);
			brwsbundle.putString("c_go_tag", tmp_go_tag);//标签
			brwsbundle.putInt("c_go_edit", 2);
			brwsbundle.putInt("c_go_ismj", 0);
			brwsintent.putExtras(brwsbundle);
			startActivity(brwsintent);
		}else
		{
			((pubapplication)ListmainHL.this.getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}

	// This is the runnable method for load various menu content
	private void load_Thread(final int tmp_lb, int tmp_load, final String tmp_sort,final String tmp_page) {
		// Each call starts one worker thread. The worker builds a message with what = tmp_lb and,
		// for codes 1 and 2, the reply XML under "msg_a", then posts it to load_handler. tmp_load
		// 1 shows the overlay first, and code MSG_LOADING clears endOfAlbums so paging can start
		// over. Without network only a toast is shown and nothing is posted.
		if (((pubapplication)this.getApplication()).isNetworkAvailable())
		{
			// Each worker thread keeps its reply in a local of the same name, so this field is only
			// reset here.
			cur_tmp_returnxml = "";
			if (tmp_load==1)
			{
				closeloadshowpar(true);
			}
			if (tmp_lb==MSG_LOADING)
			{
				endOfAlbums = false;
			}

			new Thread(new Runnable(){
				@Override
				public void run() 
				{
					// Looper.prepare gives this worker thread a message queue. The looper is told
					// to quit before Looper.loop below, so the loop returns at once.
					Looper.prepare();
					String cur_tmp_returnxml = "";

					Message tmp_msg = new Message();
					tmp_msg.what = tmp_lb;

					Bundle tmp_bundle = new Bundle();

					// The worker reads c_cur_tmp_xl, c_cur_tmp_soukey and c_cur_tmp_soutag when it
					// runs, not when load_Thread is called; category and page are fixed by the
					// final parameters.
					if (tmp_lb==MSG_LOADING||tmp_lb==2)
					{
						String tmp_xl = c_cur_tmp_xl;
						// Language "1" is sent when the application language is 1 or the toggle
						// label reads set_cn; otherwise "2" is sent.
						String tmp_lan = "1";
						if (((pubapplication)(ListmainHL.this.getApplication())).c_cur_language==1||
								txt_listmainhl_language.getText().toString().equalsIgnoreCase(getResources().getString(R.string.set_cn)))
						{
							// 中文
							tmp_lan = "1";
						}else {
							// 英文
							tmp_lan = "2";
						}

						// Only an unfiltered first page uses the cache. The application keeps one
						// XML string for each of categories "1" to "6", and any other value, such
						// as "1,2,3", shares c_cur_tmp_webhlallxml. An empty entry means fetch
						// from the server and store the reply.
						if (tmp_lb==1&&c_cur_tmp_xl.length()==0&&c_cur_tmp_soukey.length()==0&&c_cur_tmp_soutag.length()==0)
						{
							String tmp_webhlqjxml = "";
							if (tmp_sort.equalsIgnoreCase("1"))
							{
								tmp_webhlqjxml = ((pubapplication)(ListmainHL.this.getApplication())).c_cur_tmp_webhlqjxml;
							}else if (tmp_sort.equalsIgnoreCase("2"))
							{
								if (tmp_xl.equalsIgnoreCase("21"))
								{
									tmp_xl = "21,51";
								}
								tmp_webhlqjxml = ((pubapplication)(ListmainHL.this.getApplication())).c_cur_tmp_webbbxcxml;
							}else if (tmp_sort.equalsIgnoreCase("3"))
							{
								tmp_webhlqjxml = ((pubapplication)(ListmainHL.this.getApplication())).c_cur_tmp_webyqhxml;
							}else if (tmp_sort.equalsIgnoreCase("4"))
							{
								tmp_webhlqjxml = ((pubapplication)(ListmainHL.this.getApplication())).c_cur_tmp_webhkxml;
							}else if (tmp_sort.equalsIgnoreCase("5"))
							{
								tmp_webhlqjxml = ((pubapplication)(ListmainHL.this.getApplication())).c_cur_tmp_webxcxml;
							}else if (tmp_sort.equalsIgnoreCase("6"))
							{
								tmp_webhlqjxml = ((pubapplication)(ListmainHL.this.getApplication())).c_cur_tmp_webcydzxml;
							}else {
								tmp_webhlqjxml = ((pubapplication)(ListmainHL.this.getApplication())).c_cur_tmp_webhlallxml;
							}
							if (tmp_webhlqjxml.length()==0)
							{
								// The query asks for 20 rows on page tmp_page, with the category,
								// subcategory, keyword, tag and language; the other arguments are
								// fixed.
								cur_tmp_returnxml = ((pubapplication)(ListmainHL.this.getApplication())).readwebhlqjdata("46",
										((pubapplication)(ListmainHL.this.getApplication())).c_pub_cur_user, "",
										tmp_sort,"0",tmp_xl,"",c_cur_tmp_soukey,c_cur_tmp_soutag,tmp_lan,"","0","",
										"20", tmp_page, "1");
								// An empty reply is fetched once more. If it is still empty, it is
								// stored as "", so the next unfiltered load fetches again, and the
								// parser later returns false for it.
								if (cur_tmp_returnxml.length()<1)
								{
									cur_tmp_returnxml = ((pubapplication)(ListmainHL.this.getApplication())).readwebhlqjdata("46",
											((pubapplication)(ListmainHL.this.getApplication())).c_pub_cur_user, "",
											tmp_sort,"0",tmp_xl,"",c_cur_tmp_soukey,c_cur_tmp_soutag,tmp_lan,"","0","",
											"20", tmp_page, "1");
								}

								if (tmp_sort.equalsIgnoreCase("1"))
								{
									((pubapplication)(ListmainHL.this.getApplication())).c_cur_tmp_webhlqjxml = cur_tmp_returnxml;
								}else if (tmp_sort.equalsIgnoreCase("2"))
								{
									((pubapplication)(ListmainHL.this.getApplication())).c_cur_tmp_webbbxcxml = cur_tmp_returnxml;
								}else if (tmp_sort.equalsIgnoreCase("3"))
								{
									((pubapplication)(ListmainHL.this.getApplication())).c_cur_tmp_webyqhxml = cur_tmp_returnxml;
								}else if (tmp_sort.equalsIgnoreCase("4"))
								{
									((pubapplication)(ListmainHL.this.getApplication())).c_cur_tmp_webhkxml = cur_tmp_returnxml;
								}else if (tmp_sort.equalsIgnoreCase("5"))
								{
									((pubapplication)(ListmainHL.this.getApplication())).c_cur_tmp_webxcxml = cur_tmp_returnxml;
								}else if (tmp_sort.equalsIgnoreCase("6"))
								{
									((pubapplication)(ListmainHL.this.getApplication())).c_cur_tmp_webcydzxml = cur_tmp_returnxml;
								}else {
									((pubapplication)(ListmainHL.this.getApplication())).c_cur_tmp_webhlallxml = cur_tmp_returnxml;
								}
							}else {
								cur_tmp_returnxml = tmp_webhlqjxml;
							}
						}else
						{
							// Filtered queries and later pages are never cached, and subcategory
							// "21" is widened to "21,51" before the query.
							if (tmp_xl.equalsIgnoreCase("21"))
							{
								tmp_xl = "21,51";
							}
							cur_tmp_returnxml = ((pubapplication)(ListmainHL.this.getApplication())).readwebhlqjdata("46",
									((pubapplication)(ListmainHL.this.getApplication())).c_pub_cur_user, "",
									tmp_sort,"0",tmp_xl,"",c_cur_tmp_soukey,c_cur_tmp_soutag,tmp_lan,"","0","",
									"20", tmp_page, "1");
							if (cur_tmp_returnxml.length()<1)
							{
								cur_tmp_returnxml = ((pubapplication)(ListmainHL.this.getApplication())).readwebhlqjdata("46",
										((pubapplication)(ListmainHL.this.getApplication())).c_pub_cur_user, "",
										tmp_sort,"0",tmp_xl,"",c_cur_tmp_soukey,c_cur_tmp_soutag,tmp_lan,"","0","",
										"20", tmp_page, "1");
							}
						}
						// The reply travels to the UI thread in the message bundle under "msg_a",
						// the key load_handler reads.
						tmp_bundle.putString("msg_a", cur_tmp_returnxml);
						tmp_msg.setData(tmp_bundle);
					}
					// load_handler was created on the UI thread, so the message is handled there.
					load_handler.sendMessage(tmp_msg);
					Looper.myLooper().quit();
					Looper.loop();
				}
			}).start();

		}else {
			((pubapplication)ListmainHL.this.getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}

	// 打开网页
	private void callopenwebtwo(String c_url) {
		// Shows the overlay, opens coopwebmain with the URL and blank user and share extras, then
		// schedules the overlay to hide one second later.
		if (((pubapplication)this.getApplication()).isNetworkAvailable())
		{
			closeloadshowpar(true);
			Intent brwsintent = new Intent();
			brwsintent.setClass(ListmainHL.this, coopwebmain.class);
			Bundle brwsbundle = new Bundle();
			brwsbundle.putString("c_cur_url", c_url);
			brwsbundle.putString("c_cur_user", "");//user
			brwsbundle.putString("c_cur_username", "");//username
			brwsbundle.putString("c_cur_userpic", "");//userpic
			brwsbundle.putString("c_cur_usersex", "");//用户性别
			brwsbundle.putString("c_cur_area", "");
			brwsbundle.putString("c_cur_areaname", "");
			brwsbundle.putString("c_cur_wzgrade","0");
			brwsbundle.putInt("c_share", 0);
			brwsbundle.putString("c_share_pic", "");
			brwsbundle.putInt("c_share_sort", 0);
			brwsbundle.putInt("c_share_ms", 0);
			brwsintent.putExtras(brwsbundle);
			startActivity(brwsintent);
			closeloadshowpar(false);
		}else
		{
			((pubapplication)ListmainHL.this.getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}

	/**
	 * Runs on the UI thread. What 1 replaces the grid's rows with the reply, 2 appends the next
	 * page, and MSG_LOADBK hides the overlay after closeloadshowpar's one-second delay.
	 */
	private Handler load_handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String tmp_back = msg.getData().getString("msg_a");//加载列表
				refreshhllistview(tmp_back);
				break;
			case 2:
				String tmp_backn = msg.getData().getString("msg_a");//加载下一页
				refreshhlnextlistview(tmp_backn);
				break;
			case MSG_LOADBK://数据加载完成后的操作
				closeloadshowpar(false);
				break;
			}
		};
	};

	/**
	 * Replaces all rows with page one. It resets the paging state to page 1, no trigger position
	 * and 20 rows requested, so scrolling can ask for page 2 again.
	 */
	private void refreshhllistview(String tmp_xml) {

		flay_listmainhl_nodata.setVisibility(View.GONE);
		adapter.clean();

		coefficient = 1;
		m_cur_listitem=0;
		m_cur_listitemcount=20;

		// Category 6 without a subcategory gets a fixed first row built here: id "0", price "12",
		// the nav_zpcy title, and the help-page URL as both smurl and dzurl. It is added before
		// the parsed rows, and its height of 0 gives it the wcj_yl badge.
		if (c_cur_tmp_sort.equalsIgnoreCase("6")&&c_cur_tmp_xl.length()==0)
		{
			String tmp_webmain;
			tmp_webmain = ((pubapplication)ListmainHL.this.getApplication()).c_pub_cur_webmain_m;
			if (tmp_webmain.length()==0)
			{
				tmp_webmain=((pubapplication)ListmainHL.this.getApplication()).c_pub_webdomain_m;
			}
			String tmp_url = tmp_webmain+"/moban/dzsm/tpcysm.php?c_sort=5&c_app=a"+getResources().getString(R.string.name_lm)+"&user="+((pubapplication)ListmainHL.this.getApplication()).c_pub_cur_user;
			adapter.addHLListView(16, "0", "",
					"", "","","",getResources().getString(R.string.nav_zpcy),((pubapplication)(ListmainHL.this.getApplication())).alioss_endpoint+"/webimg/2017/dzweb/tpcysm/images/carousel1.jpg", "12", "", "", 
					"", "0", tmp_url,tmp_url, "", 
					"", "", "", 
					0, 0);

		}

		// A reply with count "0", or one that fails to parse, shows the no-data layer; any rows
		// already added stay.
		if (!webhlqjdatatoxml(tmp_xml,"20",adapter))
		{
			flay_listmainhl_nodata.setVisibility(View.VISIBLE);
		}
		// endOfAlbums takes the flag the parser has just written to the application. Both steps
		// run within one handler message on the UI thread, so no other load can change the flag in
		// between.
		endOfAlbums = ((pubapplication)ListmainHL.this.getApplication()).c_pub_tmp_boolean;
		adapter.notifyDataSetChanged();

		rlay_listmainhl_footer.setVisibility(View.GONE);
		loadshowFramelayout.setVisibility(View.GONE);

		Message tmp_msgpro = new Message(); 
		tmp_msgpro.what = MSG_LOADBK;
		load_handler.sendMessage(tmp_msgpro);
	}

	/**
	 * Appends a next page without clearing rows. An empty page does not show the no-data layer;
	 * the parser's flag then stops further paging if the page was short.
	 */
	private void refreshhlnextlistview(String tmp_xml) {
		webhlqjdatatoxml(tmp_xml,"20",adapter);
		endOfAlbums = ((pubapplication)ListmainHL.this.getApplication()).c_pub_tmp_boolean;
		adapter.notifyDataSetChanged();

		rlay_listmainhl_footer.setVisibility(View.GONE);
		loadshowFramelayout.setVisibility(View.GONE);
	}

	/**
	 * Parses the reply XML and appends one row per "lists" element to the given adapter. It
	 * returns true when date_count is not "0". It sets the application's c_pub_tmp_boolean to true
	 * (no more pages) when date_count differs from tmp_num: "20" rows of "20" leaves paging open,
	 * while "13" ends it.
	 */
	private boolean webhlqjdatatoxml(String tmp_back,String tmp_num,CJAdapter adapter){
		boolean tmp_bback=false;
		try {
			//解析从网站返回xml
			DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
			// The reply string is turned into bytes with the platform default charset before the
			// DOM parser reads it.
			ByteArrayInputStream tmp_buff = new ByteArrayInputStream(tmp_back.getBytes());
			Document doc = docBuilder.parse(tmp_buff);
			Element rootElement = doc.getDocumentElement();
			//取数据数量
			NodeList date_countList = rootElement.getElementsByTagName("date_count");
			// Each value is the first text child of the first element with that name. An element
			// without text makes getFirstChild return null, and the parse then ends in the catch
			// below.
			String tmp_date_countint = date_countList.item(0).getFirstChild().getNodeValue();
			if (!tmp_date_countint.equalsIgnoreCase("0"))
			{
				NodeList listList = rootElement.getElementsByTagName("lists");
				if(listList.getLength()>0)
				{
					for (int j = 0; j < listList.getLength(); j++) {
						//取得每条数据的各个节点
						Element elem = (Element) listList.item(j);
						String tmp_c_id=elem.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
						String tmp_c_sort=elem.getElementsByTagName("c_sort").item(0).getFirstChild().getNodeValue();
						String tmp_c_xl=elem.getElementsByTagName("c_xl").item(0).getFirstChild().getNodeValue();
						String tmp_c_type=elem.getElementsByTagName("c_type").item(0).getFirstChild().getNodeValue();
						String tmp_c_sceneid=elem.getElementsByTagName("c_sceneid").item(0).getFirstChild().getNodeValue();
						String tmp_c_sceneurl=elem.getElementsByTagName("c_sceneurl").item(0).getFirstChild().getNodeValue();
						String tmp_c_title=elem.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
						String tmp_c_pic=elem.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue();
						String tmp_c_price=elem.getElementsByTagName("c_price").item(0).getFirstChild().getNodeValue();
						String tmp_c_dzcount=elem.getElementsByTagName("c_dzcount").item(0).getFirstChild().getNodeValue();
						String tmp_c_formset=elem.getElementsByTagName("c_formset").item(0).getFirstChild().getNodeValue();
						String tmp_c_addset=elem.getElementsByTagName("c_addset").item(0).getFirstChild().getNodeValue();
						String tmp_c_xcsset=elem.getElementsByTagName("c_xcsset").item(0).getFirstChild().getNodeValue();
						String tmp_c_smurl=elem.getElementsByTagName("c_smurl").item(0).getFirstChild().getNodeValue();
						String tmp_c_dzurl=elem.getElementsByTagName("c_dzurl").item(0).getFirstChild().getNodeValue();
						String tmp_c_isglid=elem.getElementsByTagName("c_isglid").item(0).getFirstChild().getNodeValue();
						String tmp_c_ptnum=elem.getElementsByTagName("c_ptnum").item(0).getFirstChild().getNodeValue();
						String tmp_c_cynum=elem.getElementsByTagName("c_cynum").item(0).getFirstChild().getNodeValue();
						String tmp_c_tag=elem.getElementsByTagName("c_tag").item(0).getFirstChild().getNodeValue();
						String tmp_c_pagew=elem.getElementsByTagName("c_pagew").item(0).getFirstChild().getNodeValue();
						// Page sizes that isNum rejects fall back to 320 wide and 486 high.
						int tmp_ipagew = 0;
						if (((pubapplication)ListmainHL.this.getApplication()).isNum(tmp_c_pagew))
						{
							tmp_ipagew = Integer.valueOf(tmp_c_pagew);
						} else {
							tmp_ipagew = 320;
						}
						String tmp_c_pageh=elem.getElementsByTagName("c_pageh").item(0).getFirstChild().getNodeValue();
						int tmp_ipageh = 0;
						if (((pubapplication)ListmainHL.this.getApplication()).isNum(tmp_c_pageh))
						{
							tmp_ipageh = Integer.valueOf(tmp_c_pageh);
						} else {
							tmp_ipageh = 486;
						}

						// In this reply "0" stands for an empty value, so these fields are blanked
						// before use.
						if (tmp_c_sceneid.equalsIgnoreCase("0"))
						{
							tmp_c_sceneid = "";
						}
						if (tmp_c_sceneurl.equalsIgnoreCase("0"))
						{
							tmp_c_sceneurl = "";
						}

						String tmp_sceneurl = tmp_c_sceneurl.substring(0, Math.min(7, tmp_c_sceneurl.length())).toLowerCase();
						if (tmp_c_sceneurl.length()>0&&!tmp_sceneurl.equalsIgnoreCase("http://"))
						{
							tmp_sceneurl = tmp_c_sceneurl.substring(0, Math.min(8, tmp_c_sceneurl.length())).toLowerCase();
							if (!tmp_sceneurl.equalsIgnoreCase("https://"))
							{
								if (tmp_c_type.equalsIgnoreCase("1")||tmp_c_type.equalsIgnoreCase("3")||tmp_c_type.equalsIgnoreCase("5")||tmp_c_type.equalsIgnoreCase("6"))
								{
									if (tmp_c_type.equalsIgnoreCase("5")||tmp_c_type.equalsIgnoreCase("6"))
									{
										tmp_c_sceneurl = ((pubapplication)ListmainHL.this.getApplication()).c_cur_wbyzs_domain+
												"/v/" +
												tmp_c_sceneurl;
									}else {
										tmp_c_sceneurl = ((pubapplication)ListmainHL.this.getApplication()).c_cur_wcjzs_domain+
												"/v/" +
												tmp_c_sceneurl;
									}
								}else {
									tmp_c_sceneurl = ((pubapplication)ListmainHL.this.getApplication()).c_cur_mbzs_domain+
											"/v/" +
											tmp_c_sceneurl;
								}
							}
						}

						if (tmp_c_pic.equalsIgnoreCase("0"))
						{
							 tmp_c_pic = "";
						}

						if (tmp_c_title.equalsIgnoreCase("0"))
						{
							tmp_c_title = "";
						}

						if (tmp_c_formset.equalsIgnoreCase("0"))
						{
							 tmp_c_formset = "";
						}

						if (tmp_c_smurl.equalsIgnoreCase("0"))
						{
							tmp_c_smurl = "";
						}

						if (tmp_c_dzurl.equalsIgnoreCase("0"))
						{
							tmp_c_dzurl = "";
						}

						if (tmp_c_isglid.equalsIgnoreCase("0"))
						{
							tmp_c_isglid = "";
						}

						if (tmp_c_tag.equalsIgnoreCase("0"))
						{
							 tmp_c_tag = "";
						}

						// When isglid is shorter than 2 characters (including one blanked from
						// "0"), a crop step is appended to the cover URL. It is skipped if
						// "?x-oss-process=" already appears after the first character, so a cover
						// is never given the step twice.
						if (tmp_c_isglid.length()<2)
						{
							if (tmp_c_pic.indexOf("?x-oss-process=")<=0)
							{
								tmp_c_pic = tmp_c_pic + "?x-oss-process=image/crop,w_316,h_480,x_92,y_10,r_1";//裁剪封面
							}
						}
						// Rows are added as type 16, the only type CJAdapter.getView fills in.
						adapter.addHLListView(16, tmp_c_id, tmp_c_type,
								tmp_c_sort, tmp_c_xl,tmp_c_sceneid,tmp_c_sceneurl,tmp_c_title,tmp_c_pic, tmp_c_price, tmp_c_dzcount, 
								tmp_c_formset, tmp_c_addset, tmp_c_xcsset, tmp_c_smurl, tmp_c_dzurl, 
								tmp_c_isglid, tmp_c_ptnum, tmp_c_cynum, tmp_c_tag, 
								tmp_ipagew, tmp_ipageh);
					}

				}
				// A non-zero count counts as data even when the reply has no "lists" element.
				tmp_bback=true;
			}else {
				tmp_bback=false;
			}

			if (!tmp_num.equalsIgnoreCase(tmp_date_countint))
			{
				((pubapplication)(ListmainHL.this.getApplication())).c_pub_tmp_boolean = true;
			}else {
				((pubapplication)(ListmainHL.this.getApplication())).c_pub_tmp_boolean = false;
			}
		}catch(Exception ex){
		}

		// Any exception is caught and ignored. Rows added before it stay, the return value is
		// whatever was set so far, and the shared flag keeps its earlier value if the throw came
		// before it was written.
		return tmp_bback;
	}


	/**
	 * true shows the overlay at once. false hides it after 1000 ms through a Handler on the
	 * calling thread's looper, so a show made within that second is still undone by the pending
	 * hide.
	 */
	private void closeloadshowpar(boolean b_flag) {
		if (b_flag)
		{
			loadshowFramelayout.setVisibility(View.VISIBLE);
		}else {
			Handler hand = new Handler();
			hand.postDelayed(new Runnable() {
				@Override
				public void run()
				{
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, 1000);
		}
	}

	@Override
	protected void onResume() {
		// TOP_SHOW_HEIGHT is a static field of PullRefreshLayout, so it is set again on every
		// resume: to the taller photo_thum_250 while the search bar is visible, and to
		// photo_thum_160 otherwise.
		if (lay_listmainhl_search.getVisibility()==View.VISIBLE)
		{
			PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_250);
		}else{
			PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_160);
		}

		super.onResume();
		// MobclickAgent.onResume and onPause mark the start and end of the screen's visible period
		// for the analytics session.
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



	//////////////////////////////////////////////////////////////////
	/////////////////////// pull refresh function ///////////////////////////
	//////////////////////////////////////////////////////////////////

	private Handler pull_mHandler = new Handler() 
	{
		// MSG_LOADING empties the cached XML for the current category, reloads page one, and sends
		// MSG_LOADED one second later. MSG_LOADED closes the header whether or not the reply has
		// arrived by then.
		public void handleMessage(Message paramMessage) 
		{
			switch (paramMessage.what) 
			{
			case MSG_LOADING:

				// Clearing the cache first makes the unfiltered first-page branch of load_Thread
				// fetch from the server instead of reusing the stored reply. Category 5 also
				// empties the shared entry used by "1,2,3" and other multi-category values.
				if (c_cur_tmp_sort.equalsIgnoreCase("1"))
				{
					((pubapplication)(ListmainHL.this.getApplication())).c_cur_tmp_webhlqjxml = "";
				}else if (c_cur_tmp_sort.equalsIgnoreCase("2"))
				{
					((pubapplication)(ListmainHL.this.getApplication())).c_cur_tmp_webbbxcxml = "";
				}else if (c_cur_tmp_sort.equalsIgnoreCase("3"))
				{
					((pubapplication)(ListmainHL.this.getApplication())).c_cur_tmp_webyqhxml = "";
				}else if (c_cur_tmp_sort.equalsIgnoreCase("4"))
				{
					((pubapplication)(ListmainHL.this.getApplication())).c_cur_tmp_webhkxml = "";
				}else if (c_cur_tmp_sort.equalsIgnoreCase("5"))
				{
					((pubapplication)(ListmainHL.this.getApplication())).c_cur_tmp_webxcxml = "";
					((pubapplication)(ListmainHL.this.getApplication())).c_cur_tmp_webhlallxml = "";
				}else if (c_cur_tmp_sort.equalsIgnoreCase("6"))
				{
					((pubapplication)(ListmainHL.this.getApplication())).c_cur_tmp_webcydzxml = "";
				}else {
					((pubapplication)(ListmainHL.this.getApplication())).c_cur_tmp_webhlallxml = "";
				}
				load_Thread(MSG_LOADING, 1, c_cur_tmp_sort,"1");
				sendEmptyMessageDelayed(MSG_LOADED, 1000L);
				return;
			case MSG_LOADED:
				// update ui here.

				pull_dataloaded();
				return;
			}

		}
	};

	/**
	 * Ends a refresh started by onSnapToTop: it unlocks and hides the header, brings back the
	 * arrow and stamps the update time. If the finger is still pulled out, the release hint and
	 * up-rotation are shown again.
	 */
	private void pull_dataloaded() 
	{
		if (mInLoading) 
		{
			mInLoading = false;

			mPullLayout.setEnableStopInActionView(false);
			mPullLayout.hideActionView();

			mActionImage.setVisibility(View.VISIBLE);
			mProgress.setVisibility(View.GONE);

			if (mPullLayout.isPullOut()) 
			{
				mActionText.setText(R.string.note_pull_refresh);
				mActionImage.clearAnimation();
				mActionImage.startAnimation(mRotateUpAnimation);
			}else 
			{
				mActionText.setText(R.string.note_pull_down);
			}
			mTimeText.setText(getString(R.string.note_update_at, ((pubapplication)ListmainHL.this.getApplication()).GetNowDate(2)));
		}
	}

	@Override
	public void onPullOut() {
		if (!mInLoading)
		{
			mActionText.setText(R.string.note_pull_refresh);
			mActionImage.clearAnimation();
			mActionImage.startAnimation(mRotateUpAnimation);
		}
	}

	@Override
	public void onPullIn() {
		if (!mInLoading)
		{
			mActionText.setText(R.string.note_pull_down);
			mActionImage.clearAnimation();
			mActionImage.startAnimation(mRotateDownAnimation);
		}
	}

	@Override
	public void onSnapToTop() {
		if (!mInLoading)
		{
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
	public void onShow() {

	}

	@Override
	public void onHide() {

	}
}
