package com.ixvevio.srzs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.srzs.tools.LanBaseActivity;
import com.ixvevio.srzs.tools.MMAlert;
import com.ixvevio.srzs.tools.PullRefreshLayout;
import com.ixvevio.srzs.tools.VideoView;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Implements both pull listener interfaces so the PullRefreshLayout found in onInit reports
 * pull-out, pull-in and snap-to-top here. onSnapToTop starts a reload, and pull_dataloaded
 * restores the header once pull_mHandler signals the end.
 */
public class ListmainSou extends LanBaseActivity implements PullRefreshLayout.OnPullListener,
		PullRefreshLayout.OnPullStateListener{
	TextView txt_listmainsou_title,txt_listmainsou_keyhint;
	ImageView img_listmainsou_share,img_listmainsou_ztmore;
	GridView mListView,gview_listmainsou_sort,gview_listmainsou_key;
	private TagAdapter adapter;
	GridViewTagAdapter grid_adapter;
	GridViewKeyAdapter key_adapter;
	TextView txt_listmainsou_ztlb_a,txt_listmainsou_ztlb_b,txt_listmainsou_ztlb_c,txt_listmainsou_ztlb_d,txt_listmainsou_ztlb_e,txt_listmainsou_ztlb_f;
	LinearLayout lay_listmainsou_keyhint;
	FrameLayout flay_listmainsou_nodata;
	RelativeLayout rlay_listmainsou_footer;
	HorizontalScrollView hlay_listmainsou_sort;
	/**
	 * Tag-menu entries taken from the application's "|"-joined tag string. getsortList replaces
	 * the list object, so GridViewTagAdapter must be built after it, which setsortGridView does.
	 */
	List<String> m_loc_list_sorttxt = new ArrayList<String>();
	/**
	 * Keyword buttons shown under the search hint, filled by getkeyList with each returned keyword
	 * followed by every pair of them.
	 */
	List<String> m_loc_list_key = new ArrayList<String>();
	/**
	 * Width unit for keyword columns: the longest combined length of two keywords seen so far,
	 * starting at 2. getkeyList only raises it, so it keeps the largest value across searches on
	 * this screen.
	 */
	int i_one_len = 2;
	/**
	 * Message codes for pull_mHandler, separate from the load codes of load_handler even though
	 * MSG_LOADING shares the value 1.
	 */
	private static final int MSG_LOADING = 1;
	private static final int MSG_LOADED = 2;
	private IWXAPI weixin_api;
	/**
	 * When true, tapping a video card resumes the current playback instead of loading the card's
	 * path. The cancel, confirm and completion handlers reset it to false.
	 */
	private boolean isPaused = false;
    /**
     * Screen size, read once in onInit; the prepared-video callback compares width and height to
     * pick landscape or portrait scaling.
     */
    private int c_screen_w=0,c_screen_h=0;
    /**
     * Fields of the video card last tapped, copied in TagAdapter's click handler and read by
     * showdzmorepub after the overlay's confirm button. showdzmorepub may rewrite
     * c_cur_tmp_xspprice with the member discount.
     */
    private String c_cur_tmp_xspid="",c_cur_tmp_xspprice="0",c_cur_tmp_xsptitle="",c_cur_tmp_xspmburl="",c_cur_tmp_xspmbcmd="",c_cur_tmp_xsph5pic="";
	private String c_cur_tmp_xsppycmd="",c_cur_tmp_xspspbb="";
	/**
	 * Card type of the tapped video: 4 sends showdzmorepub to the H5 editor, and any other value
	 * sends it to ListmainDZSPBMMX.
	 */
	private int c_cur_tmp_xspmbms=1;
    private VideoView mVideoView;
    MediaController mMediaCtrl;
    Button btn_frameviewshow_cancel,btn_frameviewshow_queren;
    private View viewshowFramelayout=null,loadshowFramelayout=null;

    /**
     * Entry mode from the "c_in_fs" extra; 3 turns the "more" icon into a plain close action.
     * Bundle.getInt yields 0 when the key is missing.
     */
    private int c_cur_tmp_soufs=1;
	/**
	 * Search parameters taken from the launching intent. load_Thread reads them on its worker
	 * thread, and tag, tab and keyword clicks overwrite the tag, display tag, sort and search key
	 * before reloading. c_cur_tmp_showtag is the label shown to the user; c_cur_tmp_soutag is the
	 * value sent in the query.
	 */
	private String c_cur_tmp_title="",c_cur_tmp_soutag="",c_cur_tmp_showtag="",c_cur_tmp_soukey="",c_cur_tmp_soutype="0",c_cur_tmp_sousort="",c_cur_tmp_sousortxl="",c_cur_tmp_cynum="0",c_cur_tmp_soulana="";
	/**
	 * Template picked on a card that leads to HBPTView, saved so onActivityResult can rebuild the
	 * same bundle after the picker returns. Page size defaults to 320 by 486, the same defaults
	 * the XML parser uses for non-numeric sizes.
	 */
	private String c_sel_tmp_linkid="",c_sel_tmp_hlid="",c_sel_tmp_type="",c_sel_tmp_sort="",c_sel_tmp_xl="",c_sel_tmp_title="",c_sel_tmp_pic="",c_sel_tmp_price="";
	private int c_sel_tmp_pwidth=320,c_sel_tmp_pheight=486;
    /**
     * List mode: 1 loads templates (load codes 1 and 2) and 2 loads videos (codes 3 and 4); the
     * hidden tab sets 3 before it opens another screen. Pull refresh and scroll paging only test
     * for 1, so any other value loads videos.
     */
    private int c_tmp_is_dhlm=1;
    /**
     * Share link built by readsharepub and read by the WeChat, mini-program and Umeng share paths.
     */
    private String c_cur_tg_url="";

	private String cur_tmp_returnxml="";

	/**
	 * Page number sent with each request. It is reset to 1 when page one is rebuilt and raised by
	 * one for each page that scrolling requests.
	 */
	private int coefficient = 1;
	/**
	 * m_cur_listitemcount is the item count at which the next page is requested; it starts at 20
	 * and grows by 20. m_cur_listitem remembers the position that last triggered a load. When page
	 * one holds 20 rows and first plus visible reaches 20, the threshold becomes 40 and page 2 is
	 * requested.
	 */
	private int m_cur_listitem=0,m_cur_listitemcount=20;
	/**
	 * Becomes true once the server returns a short page, and then stops the scroll listener from
	 * asking for more. load_Thread clears it before a first-page load.
	 */
	private boolean endOfAlbums = false;

    private View mActionImage;
    private TextView mActionText;
    private View mProgress;
    private TextView mTimeText;
	private PullRefreshLayout mPullLayout;
	private Animation mRotateDownAnimation;
	private Animation mRotateUpAnimation;

    /**
     * Posted by the first-page refresh methods so that load_handler hides the loading overlay
     * through closeloadshowpar after its one-second delay.
     */
    private final int MSG_LOADBK      = 99;
    /**
     * Request codes for startActivityForResult. onActivityResult matches REQUEST_CODE_MORE_PIC by
     * its literal value 1001 and has no case for RETURN_REFRESH_CODE, so those results reach the
     * default branch.
     */
    private final int REQUEST_CODE_MORE_PIC = 1001;
    private final int RETURN_REFRESH_CODE = 1002;
    private final int REQUEST_CODE_ADDDZ =1003;
	private final int REQUEST_DGXC_PIC = 1004;
	/**
	 * Set while a pull-to-refresh cycle runs, so repeated snap or pull callbacks do not restart
	 * it; pull_dataloaded clears it.
	 */
	private boolean mInLoading=false;
    /**
     * Drives pull-to-refresh: MSG_LOADING starts a first-page reload for the current mode and
     * schedules MSG_LOADED one second later. The header is therefore restored on a timer, not when
     * the data arrives, which load_handler handles on its own. Built without a looper argument, so
     * it is bound to the thread that constructs the activity.
     */
    private Handler pull_mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOADING: {
                    // Mode 1 reloads templates with the current sort; any other mode reloads
                    // videos with an empty sort.
                    if(c_tmp_is_dhlm == 1) {
                        load_Thread(1, 1, c_cur_tmp_sousort, "1");
                    }else{
                        load_Thread(3, 1, "", "1");
                    }
                    sendEmptyMessageDelayed(MSG_LOADED, 1000);
                    break;
                }
                case MSG_LOADED: {
                    pull_dataloaded();
                    break;
                }
            }
        }
    };
    /**
     * Receives the outcome of the share panel opened by readumengshare and shows a toast for
     * success, failure and cancel; the start event is ignored.
     */
    private UMShareListener umShareListener = new UMShareListener() {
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
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }
    };
    /**
     * Receives results that load_Thread's worker posts; the what code equals the tmp_lb passed
     * there. Codes 1 and 3 rebuild the list from page one, codes 2 and 4 append the next page, and
     * MSG_LOADBK hides the loading overlay.
     */
    private Handler load_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case 1:{
					// The XML travels under the "msg_a" key set in load_Thread. An empty string
					// reaches the parser when both fetch attempts returned nothing.
					String return_xml = msg.getData().getString("msg_a");
					refreshhllistview(return_xml);
					break;
				}
				case 2:{
					String return_xml = msg.getData().getString("msg_a");
					refreshhlnextlistview(return_xml);
					break;
				}
				case 3:{
					String return_xml = msg.getData().getString("msg_a");
					refresxspklistview(return_xml);
					break;
				}
				case 4:{
					String return_xml = msg.getData().getString("msg_a");
					refreshxspnextlistview(return_xml);
					break;
				}
				case MSG_LOADBK: {
					closeloadshowpar(false);
					break;
				}
			}
		}
	};

	/**
	 * Order matters here. The window feature is requested before the content view is set, the
	 * extras fill the search fields before onInit uses them for the title, and the first load
	 * starts only after all views exist.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before setContentView, or it throws.
		this.requestWindowFeature( Window.FEATURE_NO_TITLE); 
		super.onCreate(savedInstanceState);
        setContentView(R.layout.listmainsou);
        // On API levels above 10, the thread policy logs disk and network access on the main
        // thread, and the VM policy logs leaked SQLite objects and then kills the process.
        if (android.os.Build.VERSION.SDK_INT > 10 ) {
            android.os.StrictMode.ThreadPolicy policy = new android.os.StrictMode.ThreadPolicy.Builder()
                    .detectDiskReads()
                    .detectDiskWrites()
                    .detectNetwork()   // or .detectAll() for all detectable problems
                    .penaltyLog()
                    .build();
            android.os.StrictMode.setThreadPolicy(policy);
            android.os.StrictMode.setVmPolicy(new android.os.StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects()
                    .penaltyLog()
                    .penaltyDeath()
                    .build());
        }
		// Without extras, every search field keeps its declared default. Only c_in_title is
		// null-checked; several other keys are read with length() below without a check, so a
		// caller must supply them.
		Bundle get_largePic = this.getIntent().getExtras();
		if(get_largePic!= null){
			c_cur_tmp_title = get_largePic.getString("c_in_title");
			if(c_cur_tmp_title==null){
				c_cur_tmp_title="";
			}
			c_cur_tmp_soutag = get_largePic.getString("c_in_tag");
			c_cur_tmp_showtag = get_largePic.getString("c_in_showtag");
			c_cur_tmp_soukey = get_largePic.getString("c_in_soukey");
            c_cur_tmp_soutype = get_largePic.getString("c_in_type");
            c_cur_tmp_sousort = get_largePic.getString("c_in_sort");
			c_cur_tmp_sousortxl = get_largePic.getString("c_in_sortxl");
			c_cur_tmp_cynum = get_largePic.getString("c_in_cynum");
			c_cur_tmp_soulana = get_largePic.getString("c_in_lana");
            c_cur_tmp_soufs = get_largePic.getInt("c_in_fs");
			// An empty display tag falls back to the query tag.
			if(c_cur_tmp_showtag.length()==0){
				c_cur_tmp_showtag = c_cur_tmp_soutag;
			}
            if(c_cur_tmp_soutype.length()==0){
                c_cur_tmp_soutype = "0";
            }
            if(c_cur_tmp_cynum.length()==0){
                c_cur_tmp_cynum = "0";
            }
			// An empty language code becomes "1" when the app language is 1 and "2" otherwise.
			if(c_cur_tmp_soulana.length()==0){
				c_cur_tmp_soulana = "1";
				if(((pubapplication) getApplication()).c_cur_language != 1){
					c_cur_tmp_soulana = "2";
				}
			}
            // Adds the current tag to the front of the application's "|"-joined recent-tag menu
            // for the chosen language, once, and only when that menu is already non-empty. When
            // the display tag differs from the query tag, the entry is stored as display_query.
            // For a menu "A|B" and tag "C" shown as "C", the menu becomes "C|A|B"; with tag "c1"
            // shown as "Cat", it becomes "Cat_c1|A|B".
            if(c_cur_tmp_soulana.equalsIgnoreCase("1")) {
                if (((pubapplication) getApplication()).c_wcj_sortmenu_soutag.length() > 0) {
                    if (c_cur_tmp_soutag.equalsIgnoreCase(c_cur_tmp_showtag)) {
                        // Wrapping both the menu and the probe in "|" makes the check match whole
                        // entries, so "C" is not found inside "CC".
                        String c_tmp_str = "|" + ((pubapplication) getApplication()).c_wcj_sortmenu_soutag + "|";
                        if (c_tmp_str.indexOf("|" + c_cur_tmp_soutag + "|") < 0) {
                            ((pubapplication) getApplication()).c_wcj_sortmenu_soutag = c_cur_tmp_soutag + "|" + ((pubapplication) getApplication()).c_wcj_sortmenu_soutag;
                        }
                    } else {
                        String c_tmp_str = "|" + ((pubapplication) getApplication()).c_wcj_sortmenu_soutag + "|";
                        if (c_tmp_str.indexOf("|" + c_cur_tmp_showtag + "_" + c_cur_tmp_soutag + "|") < 0) {
                            ((pubapplication) getApplication()).c_wcj_sortmenu_soutag = c_cur_tmp_showtag + "_" + c_cur_tmp_soutag + "|" + ((pubapplication) getApplication()).c_wcj_sortmenu_soutag;
                        }
                    }
                }
            }else{
                if (((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en.length() > 0) {
                    if (c_cur_tmp_soutag.equalsIgnoreCase(c_cur_tmp_showtag)) {
                        String c_tmp_str = "|" + ((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en + "|";
                        if (c_tmp_str.indexOf("|" + c_cur_tmp_soutag + "|") < 0) {
                            ((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en = c_cur_tmp_soutag + "|" + ((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en;
                        }
                    } else {
                        String c_tmp_str = "|" + ((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en + "|";
                        if (c_tmp_str.indexOf("|" + c_cur_tmp_showtag + "_" + c_cur_tmp_soutag + "|") < 0) {
                            ((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en = c_cur_tmp_showtag + "_" + c_cur_tmp_soutag + "|" + ((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en;
                        }
                    }
                }
            }
		}
        onInit();
        // The horizontal tag menu only appears for plain tag searches. A sub-sort or an empty tag
        // hides the menu row and the "more" icon.
        if(c_cur_tmp_sousortxl.length()==0 && c_cur_tmp_soutag.length()>0) {
            readshowtag();
        }else{
            ((LinearLayout) findViewById(R.id.lay_listmainsou_sort)).setVisibility(View.GONE);
            img_listmainsou_ztmore.setVisibility(View.GONE);
        }
        // First page for the incoming sort; the result arrives at load_handler as code 1.
        load_Thread(1, 1, c_cur_tmp_sousort, "1");
	}
	
	/**
	 * Builds the screen after onCreate has filled the search fields: the overlays, the title, the
	 * pull header, the tabs and the paging scroll listener.
	 */
	private void onInit() {
        c_screen_w=getWindowManager().getDefaultDisplay().getWidth();
        c_screen_h=getWindowManager().getDefaultDisplay().getHeight();
        weixin_api = WXAPIFactory.createWXAPI(this, ((pubapplication)getApplication()).WEIXIN_APP_ID);
		RelativeLayout background = (RelativeLayout) findViewById(R.id.listmainsou_RLayout);
		// The loading overlay and the video overlay are added full size on top of the root layout
		// and hidden. onDZVideoInit looks up its views inside viewshowFramelayout, so it must run
		// after that view is inflated.
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow,null);
		background.addView(loadshowFramelayout,RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        loadshowFramelayout.setVisibility(View.GONE);
		viewshowFramelayout = super.getLayoutInflater().inflate(R.layout.frameviewshow,null);
		background.addView(viewshowFramelayout,RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		viewshowFramelayout.setVisibility(View.GONE);
        onDZVideoInit();
		flay_listmainsou_nodata = (FrameLayout) findViewById(R.id.flay_listmainsou_nodata);
		flay_listmainsou_nodata.setVisibility(View.GONE);
		rlay_listmainsou_footer = (RelativeLayout) findViewById(R.id.rlay_listmainsou_footer);
		rlay_listmainsou_footer.setVisibility(View.GONE);
		lay_listmainsou_keyhint = (LinearLayout) findViewById(R.id.lay_listmainsou_keyhint);
		lay_listmainsou_keyhint.setVisibility(View.GONE);
		txt_listmainsou_keyhint = (TextView) findViewById(R.id.txt_listmainsou_keyhint);
		
		txt_listmainsou_title = (TextView) findViewById(R.id.txt_listmainsou_title);
		// A fixed title from the caller wins over the display tag; with neither, the title keeps
		// its layout text.
		if(c_cur_tmp_title.length() > 0){
			txt_listmainsou_title.setText(c_cur_tmp_title);
		}else{
            if(c_cur_tmp_showtag.length() > 0) {
                txt_listmainsou_title.setText(c_cur_tmp_showtag);
            }
        }


        // TOP_SHOW_HEIGHT is a static field of PullRefreshLayout, shared by every instance, which
        // is why onResume sets it again.
        PullRefreshLayout.TOP_SHOW_HEIGHT = this.getResources().getDimensionPixelSize(R.dimen.photo_thum_240);
		mRotateUpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
		mRotateDownAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_down);
		mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_listmainsou);
		mPullLayout.setOnActionPullListener(this);
		mPullLayout.setOnPullStateChangeListener(this);
		
		// The pull header's spinner, arrow and text views come from ids in this screen's layout;
		// onSnapToTop and pull_dataloaded switch between them.
		mProgress = findViewById(android.R.id.progress);
        mActionImage = findViewById(android.R.id.icon);
        mActionText = (TextView)findViewById(R.id.pull_note);
        mTimeText = (TextView) findViewById(R.id.refresh_time);
        mActionText.setText(R.string.note_pull_down);
		
        hlay_listmainsou_sort = (HorizontalScrollView) findViewById(R.id.hlay_listmainsou_sort);
        hlay_listmainsou_sort.setVisibility(View.GONE);
        gview_listmainsou_sort = (GridView) findViewById(R.id.gview_listmainsou_sort);
        gview_listmainsou_key = (GridView) findViewById(R.id.gview_listmainsou_key);
		
		ImageView img_listmainsou_return = 
				(ImageView) findViewById(R.id.img_listmainsou_return);
		img_listmainsou_return.setOnClickListener(new ImageView.OnClickListener() {
			@Override
			public void onClick(View v) {
				ListmainSou.this.finish();
			}
		});
		RelativeLayout ray_listmainsou_my = (RelativeLayout) findViewById(R.id.ray_listmainsou_my);
		// A non-empty c_pub_cur_user counts as logged in and opens UserMain; otherwise a hint is
		// shown and the login screen opens.
		ray_listmainsou_my.setOnClickListener(new RelativeLayout.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(((pubapplication)getApplication()).c_pub_cur_user.length() >0){
					Intent intent = new Intent(ListmainSou.this,UserMain.class);
					intent.setFlags(android.content.Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(intent);
				}else{
					((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.user_nologin_hint));
					Intent intent = new Intent();
					intent.setClass(ListmainSou.this,UserLogin.class);
					startActivity(intent);
				}
			}
		});
        img_listmainsou_share = (ImageView) findViewById(R.id.img_listmainsou_share);
        img_listmainsou_share.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 0 shows the three-way share dialog; readsharepub would take mode 1 to send
                // a mini-program card instead.
                readsharepub(0);
            }
        });
        txt_listmainsou_ztlb_a = (TextView) findViewById(R.id.txt_listmainsou_ztlb_a);
        txt_listmainsou_ztlb_a.setOnClickListener(new TextView.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab a returns to the caller's tag with no sort; soutagevent restores the title
                // and the tag because the sort is empty.
                c_tmp_is_dhlm = 1;
                c_cur_tmp_sousort = "";
                soutagevent(c_cur_tmp_showtag,c_cur_tmp_soutag,c_cur_tmp_sousort);
                showbtntxtcolor(txt_listmainsou_ztlb_a);
            }
        });
        txt_listmainsou_ztlb_b = (TextView) findViewById(R.id.txt_listmainsou_ztlb_b);
        txt_listmainsou_ztlb_b.setOnClickListener(new TextView.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tabs b, c and f set a sort and pass empty tag values. soutagevent ignores those
                // values because the sort is non-empty, so c_cur_tmp_soutag stays in the query
                // that load_Thread builds.
                c_tmp_is_dhlm = 1;
                c_cur_tmp_sousort = "1,2,3,4,5,7";
                soutagevent("","",c_cur_tmp_sousort);
                showbtntxtcolor(txt_listmainsou_ztlb_b);
            }
        });
        txt_listmainsou_ztlb_c = (TextView) findViewById(R.id.txt_listmainsou_ztlb_c);
        txt_listmainsou_ztlb_c.setOnClickListener(new TextView.OnClickListener() {
            @Override
            public void onClick(View v) {
                c_tmp_is_dhlm = 1;
                c_cur_tmp_sousort = "8";
                soutagevent("","",c_cur_tmp_sousort);
                showbtntxtcolor(txt_listmainsou_ztlb_c);
            }
        });
        txt_listmainsou_ztlb_d = (TextView) findViewById(R.id.txt_listmainsou_ztlb_d);
        txt_listmainsou_ztlb_d.setOnClickListener(new TextView.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the video list; paging and pull refresh follow because c_tmp_is_dhlm
                // is no longer 1.
                c_tmp_is_dhlm = 2;
                soutagdzsp("", "", "");
                showbtntxtcolor(txt_listmainsou_ztlb_d);
            }
        });
        txt_listmainsou_ztlb_e = (TextView) findViewById(R.id.txt_listmainsou_ztlb_e);
        // Hidden at start. When tapped, it marks mode 3 and opens ListmainDGXC with empty filters,
        // leaving this list as it was.
        txt_listmainsou_ztlb_e.setVisibility(View.GONE);
        txt_listmainsou_ztlb_e.setOnClickListener(new TextView.OnClickListener() {
            @Override
            public void onClick(View v) {
                c_tmp_is_dhlm = 3;
                Intent intent = new Intent(ListmainSou.this, ListmainDGXC.class);
                Bundle bundle = new Bundle();
                bundle.putString("c_in_tag", "");
                bundle.putString("c_in_xl", "");
                bundle.putString("c_in_tj", "");
                bundle.putInt("c_in_flag", 0);
                intent.putExtras(bundle);
				intent.setFlags(android.content.Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        });

        txt_listmainsou_ztlb_f = (TextView) findViewById(R.id.txt_listmainsou_ztlb_f);
        txt_listmainsou_ztlb_f.setOnClickListener(new TextView.OnClickListener() {
            @Override
            public void onClick(View v) {
                c_tmp_is_dhlm = 1;
                // Sort "6" also makes refreshhllistview insert its two fixed cards when the app
                // language is 1, and keeps the no-data panel hidden.
                c_cur_tmp_sousort = "6";
                soutagevent("","",c_cur_tmp_sousort);
                showbtntxtcolor(txt_listmainsou_ztlb_f);
            }
        });

        img_listmainsou_ztmore = (ImageView) findViewById(R.id.img_listmainsou_ztmore);
        img_listmainsou_ztmore.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In entry mode 3 the icon simply closes this screen; otherwise it opens
                // ListmainZT.
                if(c_cur_tmp_soufs == 3){
                    finish();
                }else {
                    Intent intent = new Intent();
                    intent.setClass(ListmainSou.this, ListmainZT.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("c_in_sort", "");
                    bundle.putInt("c_in_lm", 1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

		mListView = (GridView)findViewById(R.id.lview_listmainsou);// 绑定到ListView
		adapter = new TagAdapter(this, mListView, (pubapplication)getApplication());// 新建适配器
		mListView.setAdapter(adapter);// 为ListView绑定适配器
		// Requests the next page when the bottom visible position exactly equals the current
		// threshold. With 20 rows and a threshold of 20, reaching position 20 raises the threshold
		// to 40 and asks for page 2. Reaching 20 again does nothing, because m_cur_listitem
		// already holds it.
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                           int visibleItemCount, int totalItemCount) {
				int lastItemId = firstVisibleItem + visibleItemCount;
				if (lastItemId > 0 && totalItemCount > 0 && lastItemId ==(m_cur_listitemcount) && !endOfAlbums && m_cur_listitem != lastItemId) {
					m_cur_listitem = lastItemId;//防止同一位置重复加载
                    // The footer spinner stays up until the next refresh method hides it.
                    rlay_listmainsou_footer.setVisibility(View.VISIBLE);
                    m_cur_listitemcount += 20;
                    coefficient += 1;

                    // Templates append through load code 2 and videos through code 4. Passing load
                    // flag 1 also shows the loading overlay.
                    if (c_tmp_is_dhlm == 1) {
                        load_Thread(2, 1, c_cur_tmp_sousort, "" + coefficient);
                    } else {
                        load_Thread(4, 1, "", "" + coefficient);
                    }
				}
			}
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
		});
    }

    /**
     * Greys all six tab labels and then marks the given one red, so exactly one tab looks
     * selected.
     */
    private void showbtntxtcolor(TextView txt_cur_ztlb){
        txt_listmainsou_ztlb_a.setTextColor(getResources().getColor(R.color.grey_4));
        txt_listmainsou_ztlb_b.setTextColor(getResources().getColor(R.color.grey_4));
        txt_listmainsou_ztlb_c.setTextColor(getResources().getColor(R.color.grey_4));
        txt_listmainsou_ztlb_d.setTextColor(getResources().getColor(R.color.grey_4));
        txt_listmainsou_ztlb_e.setTextColor(getResources().getColor(R.color.grey_4));
        txt_listmainsou_ztlb_f.setTextColor(getResources().getColor(R.color.grey_4));
        txt_cur_ztlb.setTextColor(getResources().getColor(R.color.red_4));
    }

	/**
	 * Shows the tag menu only when the Chinese tag string has a "|" after its first character,
	 * even when language 2 displays the English list.
	 */
	private void readshowtag() {
		if(((pubapplication) getApplication()).c_wcj_sortmenu_soutag.indexOf("|")>0){
			DisplayMetrics dm = new DisplayMetrics();
			this.getWindowManager().getDefaultDisplay().getMetrics(dm);
            if(((pubapplication) getApplication()).c_cur_language == 2){
                getsortList(((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en);
            }else {
                getsortList(((pubapplication) getApplication()).c_wcj_sortmenu_soutag);
            }
			setsortGridView(dm.density);
			hlay_listmainsou_sort.setVisibility(View.VISIBLE);
		}
	}

    /**
     * An empty sort means a tag search: the title becomes the display tag, or the fixed title when
     * one exists and no display tag is given, and the query tag is replaced. A non-empty sort
     * leaves the title and tag untouched. Either way, page one is reloaded through load code 1 and
     * the grid is scrolled to the top.
     */
    private void soutagevent(String tmp_showtag,String tmp_tag,String tmp_sort){
        if(tmp_sort.length()==0) {
            if(c_cur_tmp_title.length() > 0 && tmp_showtag.length()==0){
                txt_listmainsou_title.setText(c_cur_tmp_title);
            }else{
                txt_listmainsou_title.setText(tmp_showtag);
            }
            c_cur_tmp_soutag = tmp_tag;
        }
        load_Thread(1,1,tmp_sort,"1");
        mListView.scrollTo(0, 0);
        mListView.setSelection(0);
    }

    /**
     * Loads the video list from page one through load code 3. The tag arguments are not used, and
     * the query keeps the current c_cur_tmp_soutag.
     */
    private void soutagdzsp(String tmp_showtag,String tmp_tag,String tmp_sort){
        load_Thread(3,1,tmp_sort,"1");
        mListView.scrollTo(0, 0);
        mListView.setSelection(0);
    }

	/**
	 * Splits on a literal "|" (escaped because split takes a regex) and drops empty pieces, so
	 * "A|B||C" yields A, B and C. The field receives a new list object.
	 */
	private List<String> getsortList(String tmp_sort) {
		m_loc_list_sorttxt.clear();
		m_loc_list_sorttxt = null;
		m_loc_list_sorttxt = new ArrayList<String>();
		String[] mildlist = tmp_sort.split("\\|");
		for (int i = 0; i < mildlist.length; i++) {
			if(mildlist[i].length() > 0){
				m_loc_list_sorttxt.add(mildlist[i]);
			}
		}
		return m_loc_list_sorttxt;
	}
	
	/**
	 * Lays the tag menu out as one row whose column count equals the entry count. An item is 45 dp
	 * wide, or 80 dp in English, but 60 dp whenever there are six or fewer entries. With more than
	 * six, the container is also left-aligned. With eight Chinese entries at density 2, each
	 * column is 90 px and the grid is 8 × 90 + 100 = 820 px wide.
	 */
	private void setsortGridView(float tmp_density) {
		int size = m_loc_list_sorttxt.size();
		int length = 45;
		if(((pubapplication) getApplication()).c_cur_language == 2){
			length = 80;
		}
		if(m_loc_list_sorttxt.size() <= 6){
			length = 60;
		}else{
			FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			layoutParams1.gravity = Gravity.LEFT;
			((LinearLayout) findViewById(R.id.lay_listmainsou_grid)).setLayoutParams(layoutParams1);
		}
		int gridviewWidth = (int) (size * length * tmp_density);
		int itemWidth = (int) (length * tmp_density);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth+100,
				LinearLayout.LayoutParams.MATCH_PARENT);
		gview_listmainsou_sort.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
		gview_listmainsou_sort.setColumnWidth(itemWidth); // 设置列表项宽
		gview_listmainsou_sort.setHorizontalSpacing(1); // 设置列表项水平间距
		gview_listmainsou_sort.setStretchMode(GridView.NO_STRETCH);
		gview_listmainsou_sort.setNumColumns(size); // 设置列数量=列表集合数
		grid_adapter = new GridViewTagAdapter(this, m_loc_list_sorttxt);
		gview_listmainsou_sort.setAdapter(grid_adapter);
	}
	
	/**
	 * Wires the video preview overlay: the close button, the member-discount hint, the confirm
	 * button, and the completion and prepared callbacks that start playback and size the picture.
	 */
	private void onDZVideoInit() {
        btn_frameviewshow_cancel = (Button) viewshowFramelayout.findViewById(R.id.btn_frameviewshow_cancel);
        btn_frameviewshow_cancel.setText(getResources().getString(R.string.close_btn));
        btn_frameviewshow_cancel.setVisibility(Button.VISIBLE);
        btn_frameviewshow_cancel.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
                isPaused = false;
                mVideoView.seekTo(0);
                mVideoView.stopPlayback();
				viewshowFramelayout.setVisibility(View.GONE);
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        });
        ImageButton img_cur_btn = (ImageButton) viewshowFramelayout.findViewById(R.id.img_frameviewshow_play);
        img_cur_btn.setVisibility(View.GONE);
        TextView txt_hint = (TextView) viewshowFramelayout.findViewById(R.id.txt_frameviewshow_viphint);
        txt_hint.setVisibility(View.VISIBLE);
        // Members with VIP codes 1, 2, 5 or 6 see the discount as a tenth-based figure, so a
        // c_cur_cjcj_qjzk of "0.8" is shown as 8. Float.valueOf throws if the value is not
        // numeric.
        if(((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
                || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
                || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
                || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {
            txt_hint.setText("您是普通会员可享受定制的" + (int) (Float.valueOf(((pubapplication) getApplication()).c_cur_cjcj_qjzk) * 10) + "折");
        }
        btn_frameviewshow_queren = (Button) viewshowFramelayout.findViewById(R.id.btn_frameviewshow_queren);

        // A guest is sent to login with the preview still open. For a logged-in user, playback is
        // stopped, the overlay is hidden and fullscreen is cleared before showdzmorepub opens the
        // editor.
        btn_frameviewshow_queren.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
				if(((pubapplication) getApplication()).c_pub_cur_user.length() == 0){
					Intent intent = new Intent();
					intent.setClass(ListmainSou.this, UserLogin.class);
					startActivity(intent);
				}else{
					isPaused = false;
					mVideoView.seekTo(0);
					mVideoView.stopPlayback();
					viewshowFramelayout.setVisibility(View.GONE);
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
					showdzmorepub();
				}
            }
        });

        mVideoView = (VideoView) viewshowFramelayout.findViewById(R.id.vdo_viewshow);
        // On completion, the video is rewound and stopped so the next tap starts it fresh, and the
        // confirm and close buttons are shown.
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
			public void onCompletion(MediaPlayer m) {
				if(mVideoView != null) {
					mVideoView.seekTo(0);
                    mVideoView.stopPlayback();
					isPaused = false;
					closeloadshowpar(false);
					btn_frameviewshow_queren.setVisibility(Button.VISIBLE);
                    btn_frameviewshow_cancel.setVisibility(Button.VISIBLE);
				}
			}
		});

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer arg0) {
				// Playback starts only while the overlay is visible, so a preview closed before
				// preparation finishes does not start.
				if(viewshowFramelayout.getVisibility() == View.VISIBLE) {
                    closeloadshowpar(false);

                    // 播放视频
                    if (mVideoView != null) {
                        // 开始播放
                        mVideoView.start();
                        // 调整视频大小
                        if (mVideoView.getVideoWidth() > 0 && mVideoView.getVideoHeight() > 0) {
                            int rm_videoWidth = mVideoView.getVideoWidth();
                            int rm_videoHeight = mVideoView.getVideoHeight();
                            // In landscape, the height is the screen height and the width is that
                            // height times the video's aspect ratio, unless the video is at least
                            // as wide as the screen, in which case the screen width is used. In
                            // portrait, the width is the screen width and the height follows the
                            // aspect ratio: a 1280 × 720 video on a 1080 × 1920 screen gets 1080 ×
                            // 607. Both branches pass the width value to setVideoScale first.
                            if (c_screen_w > c_screen_h) {
                                int vw = c_screen_h;
                                int vh;
                                if (c_screen_w > rm_videoWidth) {
                                    vh = (int) ((double) c_screen_h / rm_videoHeight * rm_videoWidth);
                                } else {
                                    vh = c_screen_w;
                                }
                                mVideoView.setVideoScale(vh, vw);
                            } else {
                                int vw = c_screen_w;
                                int vh;
                                if (c_screen_h > rm_videoHeight) {
                                    vh = (int) ((double) c_screen_w / rm_videoWidth * rm_videoHeight);
                                } else {
                                    vh = c_screen_h;
                                }
                                mVideoView.setVideoScale(vw, vh);
                            }
                        }
                    }
                }
            }
        });
	}

	/**
	 * Opens the editor for the previewed video. Mode "2" is chosen when the card carries both a
	 * template URL and a command longer than one character. When the menu flags hold "|hyfw|"
	 * after their first character and the user has VIP code 1, 2, 5 or 6, the price is multiplied
	 * by the discount and truncated, so "30" at "0.8" gives "24"; mode 2 makes it "0". The result
	 * returns as REQUEST_CODE_ADDDZ.
	 */
	private void showdzmorepub() {
        String c_tmp_yjzzfs="1";
        if(c_cur_tmp_xspmburl.length() > 1 && c_cur_tmp_xspmbcmd.length() > 1){
            c_tmp_yjzzfs="2";
        }
		if(((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|") > 0) {
			if(((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
					|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
					|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
					|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {
                // This overwrites the stored card price; the next card tap copies a fresh one.
                c_cur_tmp_xspprice = String.valueOf((int) (Float.valueOf(c_cur_tmp_xspprice) *  Float.valueOf(((pubapplication) getApplication()).c_cur_cjcj_qjzk)));
                if(c_tmp_yjzzfs.equalsIgnoreCase("2")) {
                    c_cur_tmp_xspprice = "0";
                }
            }
		}
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
        // Card type 4 uses the H5 editor with its picture and script fields; other types go to
        // ListmainDZSPBMMX with the play mode.
        if (c_cur_tmp_xspmbms == 4){
            intent.setClass(this, H5dhwebmain.class);
            bundle.putString("c_go_xspid", c_cur_tmp_xspid);
            bundle.putString("c_go_bmid", "");
            bundle.putString("c_go_title", c_cur_tmp_xsptitle);
            bundle.putString("c_go_mburl", c_cur_tmp_xspmburl);
            bundle.putString("c_go_mbjsset", c_cur_tmp_xspmbcmd);
            bundle.putString("c_go_mbpicset", c_cur_tmp_xsph5pic);
            bundle.putString("c_go_mbmp3", c_cur_tmp_xsppycmd);
        }else{
            intent.setClass(this, ListmainDZSPBMMX.class);
            bundle.putString("c_go_xspid", c_cur_tmp_xspid);
            bundle.putString("c_go_bmid", "");
            bundle.putString("c_go_spbb", c_cur_tmp_xspspbb);
            bundle.putString("c_go_title", c_cur_tmp_xsptitle);
            bundle.putString("c_go_mburl", c_cur_tmp_xspmburl);
            bundle.putString("c_go_mbcmd", c_cur_tmp_xspmbcmd);
            bundle.putString("c_go_pycmd", c_cur_tmp_xsppycmd);
            bundle.putString("c_go_mbzzfs", c_tmp_yjzzfs);
        }
        bundle.putString("c_go_price", c_cur_tmp_xspprice);
		bundle.putInt("c_go_payflag", 0);
        intent.putExtras(bundle);
		startActivityForResult(intent, REQUEST_CODE_ADDDZ);
	}

	/**
	 * Rebuilds the template list from page one. It clears the rows, resets the paging counters,
	 * optionally prepends fixed cards, parses the XML, copies the end flag, and hides the footer
	 * and overlay.
	 */
	private void refreshhllistview(String tmp_xml) {
		flay_listmainsou_nodata.setVisibility(View.GONE);
		adapter.clean();
        coefficient = 1;
        m_cur_listitem = 0;
        m_cur_listitemcount = 20;
		// With sort 6 in Chinese, two fixed cards come first. TagAdapter's click handler maps
		// their ids "-1" and "0" to ListmainDGXC and ListmainXcsList.
		if(c_cur_tmp_sousort.equalsIgnoreCase("6") && ((pubapplication) getApplication()).c_cur_language == 1){
			adapter.addHLListView(16,"-1", "","-1","", "", "", "一键生成动感相册",((pubapplication) getApplication()).alioss_endpoint+"/uploadfile/2020/09/20200921172926.jpg", "12","", "", "", "0", "", "", "", "", "",0,0);
			adapter.addHLListView(16,"0", "","0","", "", "", "把照片印成相册书","https://img.example/pubimg/qingtietype/xcszz.jpg", "12","", "", "", "0", "", "", "", "", "",0,0);
		}
		// The no-data panel appears when parsing reports nothing, except under sort 6, where the
		// fixed cards already fill the grid.
		if(!webhlqjdatatoxml(tmp_xml, "20",adapter) && !c_cur_tmp_sousort.equalsIgnoreCase("6")){
			flay_listmainsou_nodata.setVisibility(View.VISIBLE);
		}
		// The parser leaves the end flag on the application object; if parsing threw before
		// setting it, the previous value is kept.
		endOfAlbums= ((pubapplication) getApplication()).c_pub_tmp_boolean;
		adapter.notifyDataSetChanged();
		rlay_listmainsou_footer.setVisibility(View.GONE);
		loadshowFramelayout.setVisibility(View.GONE);
        // Besides the immediate hide above, MSG_LOADBK makes load_handler schedule another hide of
        // the overlay one second later.
        Message msg_loadbk = new Message();
        msg_loadbk.what = MSG_LOADBK;
        load_handler.sendMessage(msg_loadbk);
	}

	/**
	 * Appends a page without clearing rows or resetting counters, and leaves the no-data panel as
	 * it is even when the page is empty.
	 */
	private void refreshhlnextlistview(String tmp_xml) {
		webhlqjdatatoxml(tmp_xml, "20",adapter);
		endOfAlbums= ((pubapplication) getApplication()).c_pub_tmp_boolean;
		adapter.notifyDataSetChanged();
		rlay_listmainsou_footer.setVisibility(View.GONE);
		loadshowFramelayout.setVisibility(View.GONE);
	}

    /**
     * Rebuilds the video list from page one. A member card of type 99 is always put first; tapping
     * it opens the image picker instead of a preview.
     */
    private void refresxspklistview(String tmp_xml) {
        flay_listmainsou_nodata.setVisibility(View.GONE);
        adapter.clean();
        coefficient = 1;
        m_cur_listitem = 0;
        m_cur_listitemcount = 20;
        adapter.addDZXSPListView(15,"","aaaaaaaaaaaaaaaa", "可更换模板的动感相册视频",((pubapplication) getApplication()).alioss_endpoint+"/uploadfile/2020/09/20200921172926.jpg", "999",99, "", "10","2", "999","","0", "", "aaaaaaaaaaa", "", "", "","");
        webxspdatatoxml(tmp_xml, "20",adapter);
        endOfAlbums= ((pubapplication) getApplication()).c_pub_tmp_boolean;
        // A card of type 199 closes a finished list; tapping it opens ListmainDZSP.
        if(endOfAlbums) {
            adapter.addDZXSPListView(15,"","bbbbbbbbbbbbbbbb", "","", "999",199, "", "10","2", "999","","", "", "aaaaaaaaaaa", "", "", "","");
        }
        adapter.notifyDataSetChanged();
        rlay_listmainsou_footer.setVisibility(View.GONE);
        loadshowFramelayout.setVisibility(View.GONE);
        Message msg_loadbk = new Message();
        msg_loadbk.what = MSG_LOADBK;
        load_handler.sendMessage(msg_loadbk);
    }

    /**
     * Appends the next video page and adds the closing type 199 card once the server reports the
     * end.
     */
    private void refreshxspnextlistview(String tmp_xml) {
        webxspdatatoxml(tmp_xml, "20",adapter);
        endOfAlbums= ((pubapplication) getApplication()).c_pub_tmp_boolean;
        if(endOfAlbums) {
            adapter.addDZXSPListView(15,"","bbbbbbbbbbbbbbbb", "","", "999",199, "", "10","2", "999","","", "", "aaaaaaaaaaa", "", "", "","");
        }
        adapter.notifyDataSetChanged();
        rlay_listmainsou_footer.setVisibility(View.GONE);
        loadshowFramelayout.setVisibility(View.GONE);
    }

	/**
	 * Parses a template page with DOM: date_count gives the count, and each "lists" element
	 * becomes one type 16 row in idAdapter. It returns false for a count of "0" or a failure
	 * before every row is read, and true otherwise. Every field tag is required; a missing tag
	 * throws, and the outer catch returns, keeping any rows already added and leaving the end flag
	 * unchanged.
	 */
	private boolean webhlqjdatatoxml(String tmp_return, String tmp_num, TagAdapter idAdapter) {
        boolean ret = false;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document dom = builder.parse(new ByteArrayInputStream(
                    tmp_return.getBytes()));
            Element root = dom.getDocumentElement();
            String str_tmp = root
                    .getElementsByTagName("date_count").item(0)
                    .getFirstChild().getNodeValue();
            // A count of "0" skips the rows and the keyword hint, leaving ret false.
            if(!str_tmp.equalsIgnoreCase("0")) {
                NodeList lists = root.getElementsByTagName("lists");
                String str_sfs = "", str_sport = "", str_spsxf = "", str_sptep = "", str_spicon = "", str_sptitle = "",
                        str_spprice = "", str_spcount = "", str_spremark = "", str_spmp3 = "", str_spxls = "", str_spzhtp = "", str_spbpay = "",
                        str_spzsm = "", str_spkzm = "", str_spwxh = "",str_spbbm="",str_gxjblm="";
                int str_pagew=320,str_pageh=486;
                if (lists.getLength() > 0) {
                    for (int i = 0; i < lists.getLength(); i++) {
                        Element sublists = (Element) lists.item(i);
                        str_sfs = sublists.getElementsByTagName("c_id")
                                .item(0).getFirstChild().getNodeValue();
                        str_sport = sublists.getElementsByTagName("c_sort")
                                .item(0).getFirstChild().getNodeValue();
                        str_spsxf = sublists.getElementsByTagName("c_xl")
                                .item(0).getFirstChild().getNodeValue();
                        str_sptep = sublists.getElementsByTagName("c_type")
                                .item(0).getFirstChild().getNodeValue();
                        str_spbbm = sublists.getElementsByTagName("c_sceneid")
                                .item(0).getFirstChild().getNodeValue();
                        str_gxjblm = sublists.getElementsByTagName("c_sceneurl")
                                .item(0).getFirstChild().getNodeValue();
                        str_sptitle = sublists.getElementsByTagName("c_title")
                                .item(0).getFirstChild().getNodeValue();
                        str_spicon = sublists.getElementsByTagName("c_pic")
                                .item(0).getFirstChild().getNodeValue();
                        str_spprice = sublists.getElementsByTagName("c_price")
                                .item(0).getFirstChild().getNodeValue();
                        str_spcount = sublists.getElementsByTagName("c_dzcount")
                                .item(0).getFirstChild().getNodeValue();
                        str_spremark = sublists.getElementsByTagName("c_formset")
                                .item(0).getFirstChild().getNodeValue();
                        str_spmp3 = sublists.getElementsByTagName("c_addset")
                                .item(0).getFirstChild().getNodeValue();
                        str_spzhtp = sublists.getElementsByTagName("c_xcsset")
                                .item(0).getFirstChild().getNodeValue();
                        str_spzsm = sublists.getElementsByTagName("c_smurl")
                                .item(0).getFirstChild().getNodeValue();
                        str_spkzm = sublists.getElementsByTagName("c_dzurl")
                                .item(0).getFirstChild().getNodeValue();
                        str_spwxh = sublists.getElementsByTagName("c_isglid")
                                .item(0).getFirstChild().getNodeValue();
                        str_spbpay = sublists.getElementsByTagName("c_ptnum")
                                .item(0).getFirstChild().getNodeValue();
                        str_spxls = sublists.getElementsByTagName("c_cynum")
                                .item(0).getFirstChild().getNodeValue();
                        // Non-numeric page sizes fall back to 320 by 486.
                        String tmp_tpkd = sublists.getElementsByTagName("c_pagew")
                                .item(0).getFirstChild().getNodeValue();
                        if (!((pubapplication)getApplication()).isNum(tmp_tpkd)) {
                            str_pagew = 320;
                        } else {
                            str_pagew = Integer.valueOf(tmp_tpkd);
                        }
                        String tmp_tpgd = sublists.getElementsByTagName("c_pageh")
                                .item(0).getFirstChild().getNodeValue();
                        if (!((pubapplication)getApplication()).isNum(tmp_tpgd)) {
                            str_pageh = 486;
                        } else {
                            str_pageh = Integer.valueOf(tmp_tpgd);
                        }
                        // The server sends "0" for an empty field; these checks turn it into an
                        // empty string.
                        if(str_spbbm.equalsIgnoreCase("0")){
                            str_spbbm = "";
                        }
                        if(str_gxjblm.equalsIgnoreCase("0")){
                            str_gxjblm = "";
                        }
                        // A scene URL that is not absolute gets a domain by type, each followed by
                        // "/v/": types 5 and 6 use c_cur_wbyzs_domain, types 1 and 3 use
                        // c_cur_wcjzs_domain, and all others use c_cur_mbzs_domain. Type "3" with
                        // "abc" becomes c_cur_wcjzs_domain + "/v/abc". An empty value, including a
                        // former "0", is prefixed too.
                        if(!str_gxjblm.toLowerCase().startsWith("http://")
                                && !str_gxjblm.toLowerCase().startsWith("https://")) {
                            if(str_sptep.equalsIgnoreCase("1") || str_sptep.equalsIgnoreCase("3")
                                    || str_sptep.equalsIgnoreCase("5") || str_sptep.equalsIgnoreCase("6")){
                                if(str_sptep.equalsIgnoreCase("5") || str_sptep.equalsIgnoreCase("6")){
                                    str_gxjblm = ((pubapplication)getApplication()).c_cur_wbyzs_domain + "/v/" + str_gxjblm;
                                }else {
                                    str_gxjblm = ((pubapplication) getApplication()).c_cur_wcjzs_domain + "/v/" + str_gxjblm;
                                }
                            }else{
                                str_gxjblm = ((pubapplication)getApplication()).c_cur_mbzs_domain + "/v/" + str_gxjblm;
                            }
                        }
                        if (str_spicon.equalsIgnoreCase("0")) {
                            str_spicon = "";
                        }
                        if (str_sptitle.equalsIgnoreCase("0")) {
                            str_sptitle = "";
                        }
                        if (str_spremark.equalsIgnoreCase("0")) {
                            str_spremark = "";
                        }
                        if (str_spzsm.equalsIgnoreCase("0")) {
                            str_spzsm = "";
                        }
                        if (str_spkzm.equalsIgnoreCase("0")) {
                            str_spkzm = "";
                        }
                        if (str_spwxh.equalsIgnoreCase("0")) {
                            str_spwxh = "";
                        }
                        // Pictures of non-square pages get a crop query appended unless one is
                        // present past position 0. A 320 × 486 page gets it; a 640 × 640 page does
                        // not.
                        if(str_pagew != str_pageh && str_spicon.indexOf("?x-oss-process=") <= 0){
                            str_spicon = str_spicon + "?x-oss-process=image/crop,w_316,h_480,x_92,y_10,r_1";//图片剪切
                        }
                        // The argument order must follow addHLListView's parameter list, which
                        // maps these values onto the ListViewModel fields that getView reads back.
                        idAdapter.addHLListView(16,str_sfs, str_sptep,str_sport,str_spsxf, str_spbbm, str_gxjblm, str_sptitle, str_spicon, str_spprice,str_spcount, str_spremark, str_spmp3, str_spzhtp, str_spzsm, str_spkzm, str_spwxh, str_spbpay, str_spxls,str_pagew,str_pageh);
                    }
                }
                ret = true;
                // An optional keymsg node turns on the keyword hint. A comma-separated list fills
                // the keyword grid and names the first keyword; a single value names a substitute
                // for the search key that was not found. Values of one character or less are
                // ignored.
                NodeList keymsg = root.getElementsByTagName("keymsg");
                if(keymsg.item(0)!=null) {
                    String str_key = root.getElementsByTagName("keymsg")
                            .item(0).getFirstChild().getNodeValue();
                    if (str_key.length() > 1) {
                        if(str_key.indexOf(",") > 0){
                            getkeyList(str_key);
                            DisplayMetrics dm = new DisplayMetrics();
                            this.getWindowManager().getDefaultDisplay().getMetrics(dm);
                            setkeyGridView(dm.density);
                            String[] mildlist = str_key.split(",");
                            txt_listmainsou_keyhint.setText("下面是相关" + mildlist[0] + "的搜索结果：");
                        }else{
                            txt_listmainsou_keyhint.setText("没有找到" + c_cur_tmp_soukey + "，下面是" + str_key + "的搜索结果：");
                        }
                        lay_listmainsou_keyhint.setVisibility(View.VISIBLE);
                    }
                }
            }
            // The end flag is true whenever the count differs from the page-size string: a count
            // of "13" or "0" ends paging, while "20" allows another page.
            try {
                if (!tmp_num.equalsIgnoreCase(str_tmp)) {
                    ((pubapplication) getApplication()).c_pub_tmp_boolean = true;
                } else {
                    ((pubapplication) getApplication()).c_pub_tmp_boolean = false;
                }
            } catch (Exception e) {
            }
        } catch (Exception e) {
            return ret;
        }
		return ret;
	}

    /**
     * Parses a video page like webhlqjdatatoxml, but into type 15 rows. It rebuilds short video
     * names into full .mp4 URLs, chooses which price counts as payable, and skips rows whose
     * command is "@". It returns false for a count of "0" or a thrown row; a throw keeps the rows
     * already added and the previous end flag.
     */
    public boolean webxspdatatoxml(String tmp_return, String tmp_num, TagAdapter idAdapter) {
        boolean ret = false;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document dom = builder.parse(new ByteArrayInputStream(
                    tmp_return.getBytes()));
            Element root = dom.getDocumentElement();
            String str_tmp = root
                    .getElementsByTagName("date_count").item(0)
                    .getFirstChild().getNodeValue();
            if(!str_tmp.equalsIgnoreCase("0")) {
                NodeList lists = root.getElementsByTagName("lists");
                String str_url = "",str_mburl="",str_sort = "", str_sptep = "", str_spid = "", str_sptitle = "",
                        str_spprice = "", str_spcount = "", str_spbb = "", str_spmp3 = "", str_spxls = "", str_spzhtp = "", str_spbpay = "",
                        str_spzsm = "", str_spzxc = "", str_spzt = "", str_spwc = "",str_pytype="",str_spbf="";
                if (lists.getLength() > 0) {
                    for (int i = 0; i < lists.getLength(); i++) {
                        Element sublists = (Element) lists.item(i);
                        str_spid = sublists.getElementsByTagName("c_id")
                                .item(0).getFirstChild().getNodeValue();
                        str_sptep = sublists.getElementsByTagName("c_type")
                                .item(0).getFirstChild().getNodeValue();
                        str_sort = sublists.getElementsByTagName("c_sort")
                                .item(0).getFirstChild().getNodeValue();
                        str_sptitle = sublists.getElementsByTagName("c_title")
                                .item(0).getFirstChild().getNodeValue();
                        str_spzxc = sublists.getElementsByTagName("c_pic")
                                .item(0).getFirstChild().getNodeValue();
                        str_url = sublists.getElementsByTagName("c_url")
                                .item(0).getFirstChild().getNodeValue();
                        str_mburl = sublists.getElementsByTagName("c_mburl")
                                .item(0).getFirstChild().getNodeValue();
                        str_spbf = sublists.getElementsByTagName("c_spcmd")
                                .item(0).getFirstChild().getNodeValue();
                        str_spmp3 = sublists.getElementsByTagName("c_spcmdi")
                                .item(0).getFirstChild().getNodeValue();
                        str_pytype = sublists.getElementsByTagName("c_pycmd")
                                .item(0).getFirstChild().getNodeValue();
                        str_spprice = sublists.getElementsByTagName("c_yjprice")
                                .item(0).getFirstChild().getNodeValue();
                        str_spbpay = sublists.getElementsByTagName("c_xjprice")
                                .item(0).getFirstChild().getNodeValue();
                        str_spxls = sublists.getElementsByTagName("c_cmdprice")
                                .item(0).getFirstChild().getNodeValue();
                        str_spcount = sublists.getElementsByTagName("c_dzcount")
                                .item(0).getFirstChild().getNodeValue();
                        str_spbb = sublists.getElementsByTagName("c_spbb")
                                .item(0).getFirstChild().getNodeValue();
                        str_spwc = sublists.getElementsByTagName("c_iszx")
                                .item(0).getFirstChild().getNodeValue();
                        str_spzhtp = sublists.getElementsByTagName("c_flag")
                                .item(0).getFirstChild().getNodeValue();
                        str_spzt = sublists.getElementsByTagName("c_time")
                                .item(0).getFirstChild().getNodeValue();
                        str_spzsm = sublists.getElementsByTagName("c_sptj")
                                .item(0).getFirstChild().getNodeValue();
                        // A value without ".mp4" after its first character is rebuilt: "wyx_" is
                        // removed, the last three characters move in front of the three before
                        // them, and the first four characters become a folder. For example,
                        // "abcdef123456" becomes c_cur_video_domain + "abcd/abcdef456123.mp4". At
                        // least six characters must remain after removing the prefix, or substring
                        // throws and parsing stops.
                        if (str_url.indexOf(".mp4") <= 0) {//已是完整地址的不再转换
                            String fileName = str_url.replace("wyx_", "");
                            String fenid = fileName.substring(fileName.length() - 3, fileName.length());
                            String fendi = fileName.substring(fileName.length() - 6, fileName.length() - 3);
                            String zi = fileName.substring(0, fileName.length() - 6);
                            fileName = zi + fenid + fendi;
                            str_url = ((pubapplication)getApplication()).c_cur_video_domain + fileName.substring(0, 4) + "/" + fileName + ".mp4";
                        }
                        // For types other than 4, a template URL of one character or less is
                        // dropped, and a converted one makes the command price the payable price.
                        // Type 4 always takes the command price as payable.
                        if(!str_sptep.equalsIgnoreCase("4")) {
                            if (str_mburl.length() <= 1) {
                                str_mburl = "";
                            } else {
                                if (str_mburl.indexOf(".mp4") <= 0) {
                                    String fileName = str_mburl.replace("wyx_", "");
                                    String fenid = fileName.substring(fileName.length() - 3, fileName.length());
                                    String fendi = fileName.substring(fileName.length() - 6, fileName.length() - 3);
                                    String zi = fileName.substring(0, fileName.length() - 6);
                                    fileName = zi + fenid + fendi;
                                    str_mburl = ((pubapplication) getApplication()).c_cur_video_domain + fileName.substring(0, 4) + "/" + fileName + ".mp4";
                                    str_spbpay = str_spxls;
                                }
                            }
                        }else{
                            str_spbpay = str_spxls;
                        }
                        // Rows with c_iszx "1" become free for VIP codes 1, 2, 5 or 6, or for any
                        // grade other than "0".
                        if(str_spwc.equalsIgnoreCase("1")) {
                            if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
                                    || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
                                    || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
                                    || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
                                    || !((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) {
                                str_spbpay = "0";
                            }
                        }
                        if (str_spbf.equalsIgnoreCase("0")) {
                            str_spbf = "";
                        }
                        if (str_spmp3.equalsIgnoreCase("0")) {
                            str_spmp3 = "";
                        }
                        if (str_pytype.equalsIgnoreCase("0")) {
                            str_pytype = "";
                        }
                        // Rows whose command is "@" are left out of the list.
                        if (!str_spbf.equalsIgnoreCase("@")) {
                            // For the four account names held in string resources, the id is put
                            // in front of the title.
                            if(((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_auser))
                                    || ((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_buser))
                                    || ((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_cuser))
                                    || ((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_duser))){
                                str_sptitle = str_spid+"-"+str_sptitle;
                            }
                            // Integer.valueOf on c_type throws for a non-numeric type, which ends
                            // parsing through the outer catch.
                            idAdapter.addDZXSPListView(15,str_url, str_mburl, str_sptitle, str_spzxc, str_spid, Integer.valueOf(str_sptep), str_sort, str_spprice, str_spbpay, str_spcount, str_spbb, str_spwc, str_spzhtp, str_spbf, str_spmp3, str_pytype, str_spzt, str_spzsm);
                        }
                    }
                }
                ret = true;
            }
            try {
                if (!tmp_num.equalsIgnoreCase(str_tmp)) {
                    ((pubapplication) getApplication()).c_pub_tmp_boolean = true;
                } else {
                    ((pubapplication) getApplication()).c_pub_tmp_boolean = false;
                }
            } catch (Exception e) {
            }
        } catch (Exception e) {
            return ret;
        }
        return ret;
    }
	
	/**
	 * Opens webeditmain in edit mode 2 for a template card when a network is available; without
	 * one, only a toast is shown.
	 */
	private void openwebeditmain(String tmp_url,String tmp_hlid,String tmp_type,String tmp_sort,String tmp_cjid,String tmp_title,String tmp_pic,String tmp_price,String tmp_formset,String tmp_addset,String tmp_xl,String tmp_xcsset,String tmp_smurl,String tmp_dzurl,String tmp_cynum){
        if(((pubapplication)getApplication()).isNetworkAvailable()) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(this,webeditmain.class);
            bundle.putString("c_cur_url", tmp_url);
            bundle.putString("c_go_hlid", tmp_hlid);
            bundle.putString("c_go_type", tmp_type);
            bundle.putString("c_go_sort", tmp_sort);
            bundle.putString("c_go_xl", tmp_xl);
            bundle.putString("c_go_cjid", tmp_cjid);
            bundle.putString("c_go_yycjid", "");
            bundle.putString("c_go_title", tmp_title);
            bundle.putString("c_go_desc", "");
            bundle.putString("c_go_pic", tmp_pic);
            bundle.putString("c_go_price", tmp_price);
            bundle.putInt("c_go_payflag", 0);
            bundle.putString("c_go_flag", "0");
            bundle.putString("c_go_form", tmp_formset);
            bundle.putString("c_go_add", tmp_addset);
            bundle.putString("c_go_xcs", tmp_xcsset);
            bundle.putString("c_go_smurl", tmp_smurl);
            bundle.putString("c_go_dzurl", tmp_dzurl);
            bundle.putString("c_go_cynum", tmp_cynum);
            bundle.putInt("c_go_edit", 2);
            intent.putExtras(bundle);
            startActivity(intent);
        }else{
            ((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    /**
     * Builds c_cur_tg_url for the current search, then either sends a mini-program card (mode 1)
     * or shows the share choices. The tag is URL-decoded and then encoded again; when it is empty,
     * the link carries the sort and sub-sort instead. A user id is appended for grades other than
     * "0", and the fixed title is appended as it is.
     */
    private void readsharepub(int tmp_fs) {
        String tmp_title = c_cur_tmp_soutag;
        try {
            tmp_title = URLDecoder.decode(tmp_title, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        c_cur_tg_url = ((pubapplication)getApplication()).c_cur_down_domain+"/zt/?c_app=a"+ this.getResources().getString(R.string.name_lm);
        if(tmp_title.length()>0){
            try {
                c_cur_tg_url += "&c_tag=" + URLEncoder.encode(tmp_title, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                c_cur_tg_url += "&c_tag=" + tmp_title;
            }
        }else{
            c_cur_tg_url += "&c_sort=" + c_cur_tmp_sousort+"&c_sortxl=" + c_cur_tmp_sousortxl;
		}
		if(!((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")){
			c_cur_tg_url += "&c_user=" + ((pubapplication) getApplication()).c_pub_cur_user;
		}
        if(c_cur_tmp_title.length()>0){
			c_cur_tg_url += "&c_name=" + c_cur_tmp_title;
        }
        if(tmp_fs == 1){
            readweixinxcx();
        }else {
            MMAlert.showAlert(this, getString(R.string.send_share),
				getResources().getStringArray(R.array.send_share_item3), null, new MMAlert.OnAlertSelectId() {//MMAlert类调出选项框
                @Override
                public void onClick(int whichButton) {
                    // Choices 0 and 1 both go to readweixin, which uses the index to pick the chat
                    // or timeline target.
                    switch (whichButton) {
                        case 0://发给微信
                        case 1: {//分享到朋友圈
							readweixin(whichButton);
                            break;
                        }
                        case 2: {//友盟分享
							readumengshare();
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Shares the link to WeChat in one of three ways, chosen by c_pub_wxfxfs_flag: "0" sends
     * through the SDK, "1" starts WeChat's share screens by intent, and any other value copies the
     * text and offers to open WeChat. Nothing is shared when c_pub_wxlogin_flag is "0". It also
     * needs the WeChat package installed and c_cur_wyxreturn_flag at 0.
     */
    private void readweixin(int whichButton) {
        if (((pubapplication) getApplication()).c_pub_wxlogin_flag.equalsIgnoreCase("0")) {
            ((pubapplication) getApplication()).showpubToast("暂时不能分享到微信中。");
        } else {
            if(((pubapplication) getApplication()).checkApkExist(this, "com.tencent.mm")) {
                if(((pubapplication) getApplication()).c_cur_wyxreturn_flag ==0) {
                    // The message names the display tag, or the fixed title when no display tag is
                    // set.
                    String share_tw = "精美的"+c_cur_tmp_showtag+"专题";
					if(c_cur_tmp_showtag.length()==0){
						share_tw = "精美的"+c_cur_tmp_title+"专题";
					}
                    if (((pubapplication) getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("0")) {//直接分享到微信
						WXWebpageObject webpage = new WXWebpageObject();
						webpage.webpageUrl = c_cur_tg_url;
						WXMediaMessage msg = new WXMediaMessage(webpage);
						msg.title = share_tw;
						msg.description = this.getResources().getString(R.string.app_name) + "提供精美的设计，海量的模板，轻松制作请柬工具";

						// The thumbnail is tried from the local picture, then the remote one, then
						// the app icon, at 40 × 40.
						Bitmap bmp = null;
						if(((pubapplication) getApplication()).c_pub_cur_locpic.length()>0){
							bmp = ((pubapplication) getApplication()).PicdecodeFile_2(((pubapplication) getApplication()).c_pub_cur_locpic, 40, 40);
						}else if(((pubapplication) getApplication()).c_pub_cur_pic.length()>0) {
							String tmp_pic="";
							try {
								tmp_pic = ((pubapplication) getApplication()).getImageURI(((pubapplication) getApplication()).c_pub_cur_pic, "");
							} catch (Exception e) {}
							bmp = ((pubapplication) getApplication()).PicdecodeFile_2(tmp_pic, 40, 40);
						}
						if(bmp==null){
							bmp = BitmapFactory.decodeResource(getResources(),R.drawable.icon);
						}
						msg.thumbData = ((pubapplication) getApplication()).bmpToByteArray(bmp, false,1,80);

						// With no pending WeChat request, the message is sent to the chat (choice
						// 0) or the timeline. With one pending, it is returned as the response and
						// this screen closes.
						if(pubapplication.weixin_bundle==null) {
							final SendMessageToWX.Req req = new SendMessageToWX.Req();
							req.transaction =((pubapplication) getApplication()).weixin_buildTransaction("webpage");
							req.message = msg;
							if (whichButton == 0) {
								req.scene = SendMessageToWX.Req.WXSceneSession;
							} else {
								req.scene = SendMessageToWX.Req.WXSceneTimeline;
							}
							weixin_api.sendReq(req);
						}else{
							final GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();
							resp.transaction = pubapplication.weixin_getTransaction();
							resp.message = msg;
							weixin_api.sendResp(resp);
							finish();
						}
					} else if (((pubapplication) getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("1")) {//调用微信客户端分享

						((pubapplication) getApplication()).showpubToast("正在调用微信分享，请稍等...");
						// The chat gets plain text with the link. The timeline share needs an
						// image, so the picture or app icon is first saved into the media store
						// and passed as a stream, with the text under "Kdescription".
						if (whichButton == 0) {//发给微信
							try {
								Intent intent = new Intent(Intent.ACTION_SEND);
								intent.setType("text/plain");
								ComponentName currentActivityName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");  //显示微信分享界面
								intent.setComponent(currentActivityName);
								intent.setAction("android.intent.action.SEND");
								intent.setType("text/plain");
								intent.putExtra(Intent.EXTRA_TEXT, share_tw+"\n"+c_cur_tg_url);
								startActivity(intent);
							} catch (Exception e) {//如没有跳转微信成功
								((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
							}
						} else {//分享朋友圈
							Intent intent = new Intent("android.intent.action.SEND");
							Bitmap bitmap = null;
							String tmp_pic="";
							if (((pubapplication) getApplication()).c_pub_cur_locpic.length() > 0) {
								bitmap = ((pubapplication) getApplication()).PicdecodeFile_2(((pubapplication) getApplication()).c_pub_cur_locpic, 80, 80);
							} else if (((pubapplication) getApplication()).c_pub_cur_pic.length() > 0) {
								try {
									tmp_pic = ((pubapplication) getApplication()).getImageURI(((pubapplication) getApplication()).c_pub_cur_pic, "");
								} catch (Exception e) {}
								bitmap = ((pubapplication) getApplication()).PicdecodeFile_2(tmp_pic, 80, 80);
							}
							Uri imageUri = null;
							if (bitmap != null) {
								// insertImage returns null when saving fails, which leaves
								// imageUri null.
								String type = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
								if (type != null) { imageUri = Uri.parse(type); }
							} else {
								String type = MediaStore.Images.Media.insertImage(getContentResolver(), BitmapFactory.decodeResource(getResources(), R.drawable.icon), null, null);
								if (type != null) { imageUri = Uri.parse(type); }
							}
							try {
								ComponentName currentActivityName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"); //显示朋友圈分享界面
								intent.setComponent(currentActivityName);
								intent.setAction("android.intent.action.SEND");
								intent.setType("image/*");
								intent.setFlags(0x10000001);
								intent.putExtra("Kdescription", share_tw + "\n" + c_cur_tg_url);
								intent.putExtra(Intent.EXTRA_STREAM, imageUri);
								startActivity(intent);
							} catch (Exception e) {//如没有跳转微信成功
								((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
							}
						}
					} else {
						// Fallback: the text and link go to the clipboard, and the dialog can
						// launch WeChat's main screen so the user can paste them.
						ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
						cmb.setText(share_tw + "\n\n" + c_cur_tg_url);
						Dialog alertDialog = new AlertDialog.Builder(this).
								setTitle("复制分享").
								setMessage("1、复制内容及网址(已复制到剪切板中)\n2、点击打开微信(找到某好友或打开朋友圈发布)\n3、将复制的内容粘贴并发布即可").
								setPositiveButton("打开微信", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										try {
											Intent intent = new Intent();
											ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
											intent.setAction(Intent.ACTION_MAIN);
											intent.addCategory(Intent.CATEGORY_LAUNCHER);
											intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											intent.setComponent(cmp);
											startActivity(intent);
										} catch (Exception e) {
											((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
										}
									}
								}).
								setNegativeButton("取消", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int whichButton) {
									}
								}).
								create();
						alertDialog.show();
					}
                }else{
                    ((pubapplication) getApplication()).showpubToast("当前微信可能还在加载中，您可以退出再打开去转发分享！");
                }
            } else {
                ((pubapplication) getApplication()).showpubToast("您还没有安装微信，无法邀请好友！");
            }
        }
    }

	/**
	 * Sends a release-version mini-program card to a WeChat chat, with the share link as the
	 * fallback page. The page path carries the user id for grades other than "0".
	 */
	private void readweixinxcx() {
		if(((pubapplication) getApplication()).checkApkExist(this, "com.tencent.mm")) {
			WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
			miniProgramObj.webpageUrl = c_cur_tg_url; // 兼容低版本的网页链接
			miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
			miniProgramObj.userName = ((pubapplication) getApplication()).wx_xcx_ysid;// 小程序原始id
			miniProgramObj.path ="pages/design/design"+(!((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")?"?tjuser="+((pubapplication) getApplication()).c_pub_cur_user:"");            //小程序页面路径
			WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
			msg.title = "多图组合,九图长图轻松拼图";           // 小程序消息title
			msg.description = "";               // 小程序消息desc
			Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
			msg.thumbData = ((pubapplication) getApplication()).bmpToByteArray(thumb, false,1,96);  // 小程序消息封面图片
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction =((pubapplication) getApplication()).weixin_buildTransaction("webpage");
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneSession;
			weixin_api.sendReq(req);
		} else {
			((pubapplication) getApplication()).showpubToast("您还没有安装微信，无法分享！");
		}
	}
	
	/**
	 * Opens the share panel for three platforms, with the link as a web item titled with the app
	 * text and described by the display tag or fixed title; umShareListener reports the outcome.
	 */
	private void readumengshare() {
		String allshare_title = getResources().getString(R.string.ixvevio_apptext);
		String	allshare_content = "精美的"+c_cur_tmp_showtag+"专题，查看地址："+c_cur_tg_url;
		if(c_cur_tmp_showtag.length()==0){
			allshare_content = "精美的"+c_cur_tmp_title+"专题，查看地址："+c_cur_tg_url;
		}
		String allshare_url = c_cur_tg_url;
        UMImage image = new UMImage(this, BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_96));
        UMWeb web = new UMWeb(allshare_url);
        web.setTitle(allshare_title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(allshare_content);//描述
        new ShareAction(this).withText(allshare_title)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .withMedia(image)
                .withText(allshare_title)
                .withMedia(web)
                .setCallback(umShareListener)
                .open();
    }
	
	/**
	 * Fetches one page, 20 rows long, on a new thread and posts it to load_handler with what set
	 * to tmp_lb: 1 or 2 for templates, 3 or 4 for videos. A tmp_load of 1 shows the loading
	 * overlay first, and code 1 clears endOfAlbums so paging can resume after a rebuild. The
	 * worker reads the c_cur_tmp_* fields when it runs, so changes made in between are included.
	 * Without a network, only a toast is shown and nothing is posted.
	 */
	private void load_Thread(final int tmp_lb,int tmp_load,final String tmp_sort,final String tmp_page){
        if(((pubapplication)getApplication()).isNetworkAvailable()) {
            cur_tmp_returnxml = "";
            if (tmp_load == 1) {
                closeloadshowpar(true);
            }
            if (tmp_lb == 1) {
                endOfAlbums = false;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Looper.prepare();
                    Message msg_return = new Message();
                    msg_return.what = tmp_lb;
                    Bundle bundle_return = new Bundle();
                    String tmp_returnxml = "";
                    switch (tmp_lb) {
                        case 1:
                        case 2: {
                            tmp_returnxml = ((pubapplication) getApplication()).readwebhlqjdata("46",((pubapplication) getApplication()).c_pub_cur_user,"",tmp_sort,c_cur_tmp_soutype,c_cur_tmp_sousortxl,"",c_cur_tmp_soukey,c_cur_tmp_soutag,c_cur_tmp_soulana,"",c_cur_tmp_cynum,"","20",tmp_page,"1");
                            // An empty reply is retried once with the same arguments; a second
                            // empty reply is passed on as it is.
                            if(tmp_returnxml.length()<1){
                                tmp_returnxml = ((pubapplication) getApplication()).readwebhlqjdata("46",((pubapplication) getApplication()).c_pub_cur_user,"",tmp_sort,c_cur_tmp_soutype,c_cur_tmp_sousortxl,"",c_cur_tmp_soukey,c_cur_tmp_soutag,c_cur_tmp_soulana,"",c_cur_tmp_cynum,"","20",tmp_page,"1");
                            }
                            bundle_return.putString("msg_a", tmp_returnxml);
                            msg_return.setData(bundle_return);
                            break;
                        }
                        case 3:
                        case 4: {
                            tmp_returnxml = ((pubapplication) getApplication()).readwebbaikedata("38",tmp_sort,((pubapplication) getApplication()).c_pub_cur_user,"0","","1,2,3,4","","",c_cur_tmp_soutag,"20",tmp_page,0,"","");
                            // The video retry sets one extra argument to "1".
                            if(tmp_returnxml.length()<1){
                                tmp_returnxml = ((pubapplication) getApplication()).readwebbaikedata("38",tmp_sort,((pubapplication) getApplication()).c_pub_cur_user,"0","","1,2,3,4","","",c_cur_tmp_soutag,"20",tmp_page,0,"1","");
                            }
                            bundle_return.putString("msg_a", tmp_returnxml);
                            msg_return.setData(bundle_return);
                            break;
                        }
                    }
                    load_handler.sendMessage(msg_return);
                    // quit runs before loop, so loop returns at once and the thread ends after
                    // posting.
                    Looper.myLooper().quit();
                    Looper.loop();
                }
            }).start();
        }else{
            ((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
	}

	/**
	 * Shows the overlay, opens coopwebmain for the URL with empty user and share data, and
	 * schedules the overlay to hide a second later; without a network, only a toast is shown.
	 */
	private void callopenwebtwo(String c_url) {
        if(((pubapplication)getApplication()).isNetworkAvailable()) {
            closeloadshowpar(true);
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			intent.setClass(this,coopwebmain.class);
			bundle.putString("c_cur_url", c_url);
			bundle.putString("c_cur_user","");
			bundle.putString("c_cur_username","");
			bundle.putString("c_cur_userpic","");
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
            closeloadshowpar(false);
        }else{
            ((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
	}

	/**
	 * true shows the loading overlay at once; false hides it one second later through a new
	 * Handler on the calling thread, so the caller must be on a looper thread. Delayed hides are
	 * not cancelled, so a show requested half a second after a hide is undone when the earlier
	 * hide fires.
	 */
	private void closeloadshowpar(boolean b_flag) {
		if(b_flag){
			loadshowFramelayout.setVisibility(View.VISIBLE);
		}else{
            Handler handler = new Handler();
            Runnable r = new Runnable() {
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            };
            handler.postDelayed(r, 1000);
		}
    }

    /**
     * Handles returns from the multi-image picker, the video editor and the slideshow picker;
     * super is called last for every code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case 1001:{
                if(resultCode == Activity.RESULT_OK){
                    // Picked paths become a JSON array with empty captions, and empty paths are
                    // skipped, so two paths give [{"url":"p1","text":""},{"url":"p2","text":""}].
                    // If none remain, the list becomes an empty string, while c_in_num still
                    // counts every returned entry.
                    ArrayList<String> images=data.getStringArrayListExtra("select_result");
                    if(images.size()>0) {
                        String c_piclist="";
                        for (int i = 0; i < images.size(); i++) {
                            if (images.get(i).length() > 0) {
                                if (c_piclist.length() == 0) {
                                    c_piclist = "{\"url\":\"" + images.get(i) + "\",\"text\":\"\"}";
                                } else {
                                    c_piclist += ",{\"url\":\"" + images.get(i) + "\",\"text\":\"\"}";
                                }
                            }
                        }
                        if(c_piclist.length()<3){
                            c_piclist = "";
                        }else{
                            c_piclist = "[" + c_piclist + "]";
                        }
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // The template fields come from c_sel_tmp_*, stored when the card was
                        // tapped.
                        intent.setClass(this, HBPTView.class);
                        bundle.putInt("c_in_fs", 4);
                        bundle.putInt("c_in_num", images.size());
                        bundle.putInt("c_in_width",c_sel_tmp_pwidth);
                        bundle.putInt("c_in_height",c_sel_tmp_pheight);
                        bundle.putString("c_in_linkid",c_sel_tmp_linkid);
                        bundle.putString("c_in_hlid", c_sel_tmp_hlid);
                        bundle.putString("c_in_type", c_sel_tmp_type);
                        bundle.putString("c_in_sort", c_sel_tmp_sort);
                        bundle.putString("c_in_xl", c_sel_tmp_xl);
                        bundle.putString("c_in_piclist", c_piclist);//{"url":"...","text":""}
                        bundle.putString("c_in_title", c_sel_tmp_title);
						bundle.putString("c_in_pic", c_sel_tmp_pic);
						bundle.putString("c_in_tag", c_cur_tmp_soutag);
                        bundle.putString("c_in_locpic","");
                        bundle.putString("c_in_price", c_sel_tmp_price);
                        bundle.putString("c_in_flag","0");
                        bundle.putString("c_in_lochbid","");
                        bundle.putString("c_in_loctext","");
                        bundle.putString("c_in_mrtxt","");
                        intent.putExtras(bundle);
                        startActivityForResult(intent, RETURN_REFRESH_CODE);
                    }
                }
                break;
            }
            case REQUEST_CODE_ADDDZ: {//从动感相册编辑提交后转到待定制列表
                if (resultCode == Activity.RESULT_OK) {
                    Intent intent = new Intent(this, ListmainDZXSPBM.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("c_in_type", "1");
                    bundle.putString("c_in_user", ((pubapplication) getApplication()).c_pub_cur_user);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            }
			case REQUEST_DGXC_PIC:{
				if(resultCode == Activity.RESULT_OK){
					// The same JSON building as above; then the slideshow editor H5xcswebinfo
					// opens with empty template fields and price "0".
					ArrayList<String> images=data.getStringArrayListExtra("select_result");
					if(images.size()>0) {
						String c_piclist="";
						for (int i = 0; i < images.size(); i++) {
							if (images.get(i).length() > 0) {
								if (c_piclist.length() == 0) {
									c_piclist = "{\"url\":\"" + images.get(i) + "\",\"text\":\"\"}";
								} else {
									c_piclist += ",{\"url\":\"" + images.get(i) + "\",\"text\":\"\"}";
								}
							}
						}
						if(c_piclist.length()<3){
							c_piclist = "";
						}else{
							c_piclist = "[" + c_piclist + "]";
						}
						Intent mintent = new Intent();
						mintent.setClass(this, H5xcswebinfo.class);
						Bundle mbundle = new Bundle();
						mbundle.putString("c_go_locid", "");
						mbundle.putString("c_go_xcsid", "");
						mbundle.putString("c_go_title", "动感相册视频");
						mbundle.putString("c_go_desc", "");
						mbundle.putString("c_go_pic", "");
						mbundle.putString("c_go_locpic", "");
						mbundle.putString("c_go_dgmbid", "");
						mbundle.putString("c_go_dgmp3", "");
						mbundle.putString("c_go_dgcspz", "");
						mbundle.putString("c_go_piclist", c_piclist);
						mbundle.putString("c_go_price", "0");
						mbundle.putString("c_go_yfjg", "0");
						mbundle.putString("c_go_istxt", "0");
						mbundle.putString("c_go_flag", "0");
						mbundle.putString("c_go_scflag", "0");
                        mbundle.putString("c_go_istb", "0");
						mbundle.putInt("c_go_lyfs", 2);
						mintent.putExtras(mbundle);
						startActivity(mintent);
					}
				}
				break;
			}
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Restores the shared static header height before resuming, then reports the resume to the
     * analytics agent.
     */
    @Override
	protected void onResume() {
        PullRefreshLayout.TOP_SHOW_HEIGHT = this.getResources().getDimensionPixelSize(R.dimen.photo_thum_240);
		super.onResume();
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
     * Ends a pull-to-refresh cycle: it unlocks the header, hides it, swaps the spinner for the
     * arrow and stamps the update time. If the user is still pulling, the text and arrow switch to
     * the release state. Calls outside a cycle do nothing.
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
            mTimeText.setText(getString(R.string.note_update_at,((pubapplication) getApplication()).GetNowDate(2)));
        }
    }

    /**
     * While no refresh runs, pulling past the threshold shows the release text and turns the arrow
     * up.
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
     * Pulling back above the threshold restores the pull text and turns the arrow down.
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
     * Releasing past the threshold starts a refresh: the header is held open, the spinner replaces
     * the arrow, and MSG_LOADING triggers the reload.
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

    @Override
    public void onHide() {
    }

    @Override
    public void onShow() {
    }

	/**
	 * Lists each keyword, then every pair joined with a full-width plus, and tracks the longest
	 * pair in i_one_len. "a,bb,c" gives a, bb, c, a＋bb, a＋c, bb＋c, and i_one_len becomes 3 unless
	 * it is already larger. n keywords give n + n(n-1)/2 entries.
	 */
	private List<String> getkeyList(String tmp_sort) {
		m_loc_list_key = new ArrayList<String>();
		String[] tmp_list = tmp_sort.split(",");
		for(int i=0;i<tmp_list.length;i++){
			m_loc_list_key.add(tmp_list[i]);
		}
		for(int k=0;k<tmp_list.length;k++){
			for(int j=(k+1);j<tmp_list.length;j++){
				if(i_one_len < (tmp_list[k].length()+tmp_list[j].length())){
					i_one_len = tmp_list[k].length()+tmp_list[j].length();
				}
				m_loc_list_key.add(tmp_list[k]+"＋"+tmp_list[j]);
			}
		}
		return m_loc_list_key;
	}
	
	/**
	 * Column width is i_one_len times 16 times density, so a longest pair of 3 characters at
	 * density 2 gives 96 px columns.
	 */
	private void setkeyGridView(float tmp_density) {
		int length = 16;
		int gridviewWidth = (int) (i_one_len * length * tmp_density);
		gview_listmainsou_key.setColumnWidth(gridviewWidth); // 设置列表项宽
		gview_listmainsou_key.setHorizontalSpacing(1); // 设置列表项水平间距
		gview_listmainsou_key.setStretchMode(GridView.NO_STRETCH);
		key_adapter = new GridViewKeyAdapter(this, m_loc_list_key);
		gview_listmainsou_key.setAdapter(key_adapter);
	}

	/**
	 * Backs the main grid with rows of two kinds, set by list_model_sort: 16 for templates and 15
	 * for videos. Both kinds use the same row layout and holder, so a recycled view can come from
	 * the other kind, which is why each branch sets the visibility of its parts again.
	 */
	class TagAdapter extends BaseAdapter {
		
		private  LayoutInflater mInflater;
		private Context mContext;
		private pubapplication mApp;
		ViewHolder list_holder = null;

        private Vector<ListViewModel> mModels = new Vector<ListViewModel>();

		public TagAdapter(Context context, GridView gridView, pubapplication tmp_mapp) {
			mInflater = LayoutInflater.from(context);
			mContext = context;
			mApp = tmp_mapp;
		}

        /**
         * Stores a template row in the generic ListViewModel fields; getView and the click handler
         * read them back under the same names, so a change here must be mirrored there. For
         * example, db_sort lands in list_model_isfs and picks the badge, and the page size lands
         * in list_model_isms and list_model_isys.
         */
        public void addHLListView (int c_sort,String db_id,String db_type,String db_sort,String db_xl,String db_sceneid,String db_sceneurl,String db_title,String db_pic,String db_price,String db_count,String db_formset,String db_addset,String db_xcsset,String db_smurl,String db_dzurl,String db_isglid,String db_ptnum,String db_cynum,int db_pagewidth,int db_pageheight) {
			ListViewModel localListViewModel = new ListViewModel();
            localListViewModel.list_model_sort = c_sort;
			localListViewModel.list_model_id = db_id;
			localListViewModel.list_model_lb = db_type;
            localListViewModel.list_model_isfs = db_sort;
			localListViewModel.list_model_edate = db_xl;
			localListViewModel.list_model_wxid = db_sceneid;
			localListViewModel.list_model_http = db_sceneurl;
			localListViewModel.list_model_title = db_title;
			localListViewModel.list_model_pic = db_pic;
			localListViewModel.list_model_price = db_price;
			localListViewModel.list_model_count = db_count;
			localListViewModel.list_model_remark = db_formset;
			localListViewModel.list_model_sdate = db_addset;
			localListViewModel.list_model_yyjf = db_xcsset;
			localListViewModel.list_model_usersex = db_smurl;
			localListViewModel.list_model_pic6 = db_dzurl;
			localListViewModel.list_model_pic7 = db_isglid;
			localListViewModel.list_model_pic8 = db_ptnum;
			localListViewModel.list_model_pic9 = db_cynum;
            localListViewModel.list_model_isms = db_pagewidth;
            localListViewModel.list_model_isys = db_pageheight;
			mModels.add(localListViewModel);
		}

        /**
         * Stores a video row with a different field mapping: list_model_isms holds the numeric
         * type, where 99 marks the member card and 199 the closing card, and list_model_kyjf holds
         * the payable price.
         */
        public void addDZXSPListView(int c_sort,String db_url, String db_mburl,String db_title, String db_pic, String db_id, int db_type, String db_sort,String db_yjprice, String db_xjprice, String db_dzcount, String db_spbb, String db_iszx, String db_flag, String db_spcmd, String db_spcmdi, String db_pycmd, String db_time,String db_sptj) {
            ListViewModel localListViewModel = new ListViewModel();
            localListViewModel.list_model_sort = c_sort;
            localListViewModel.list_model_http = db_url;
            localListViewModel.list_model_area = db_mburl;
            localListViewModel.list_model_title = db_title;
            localListViewModel.list_model_pic = db_pic;
            localListViewModel.list_model_id = db_id;
            localListViewModel.list_model_isms = db_type;
            localListViewModel.list_model_lb = db_sort;
            localListViewModel.list_model_monery = db_yjprice;
            localListViewModel.list_model_kyjf = db_xjprice;
            localListViewModel.list_model_count = db_dzcount;
            localListViewModel.list_model_pic8 = db_iszx;
			localListViewModel.list_model_pic9 = db_spbb;
			localListViewModel.list_model_isfs = db_flag;
            localListViewModel.list_model_wxid = db_spcmd;
            localListViewModel.list_model_yyjf = db_spcmdi;
            localListViewModel.list_model_remark = db_pycmd;
            localListViewModel.list_model_date = db_time;
            localListViewModel.list_model_sdate = db_sptj;
            mModels.add(localListViewModel);
        }

		/**
		 * clean empties the whole list; clear below removes one position.
		 */
		public void clean(){
			mModels.clear();
		}
		public void clear(int position){
			mModels.remove(position);
		}

		@Override
		public int getCount() {
			return mModels.size();
		}

		/**
		 * Positions past the end return null instead of throwing.
		 */
		@Override
		public Object getItem(int position) {
			if (position >= getCount())
				return null;
			return mModels.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Rows with an empty id skip all binding and return convertView as it was passed.
			list_holder = null;
			final ListViewModel listviewmodel = mModels.get(position);
			switch (listviewmodel.list_model_sort) {
                case 16:
                {
                    if (listviewmodel.list_model_id.length() != 0) {
						if (convertView == null) {
							list_holder = new ViewHolder();
							convertView = mInflater.inflate(R.layout.listmainviewcj,
									null);
							list_holder.vh_pic = (ImageView) convertView.findViewById (R.id.img_listmainviewcj_pic);
							list_holder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainviewcj_name);
							list_holder.vh_laytitle = (LinearLayout) convertView.findViewById (R.id.lay_listmainviewcj_hint);
							list_holder.vh_flay = (FrameLayout) convertView.findViewById (R.id.fLay_listmainviewcj_tstb);
							list_holder.vh_tstb = (ImageView) convertView.findViewById (R.id.img_listmainviewcj_tstb);
                            list_holder.vh_layprice = (LinearLayout) convertView.findViewById (R.id.lay_listmainviewcj_price);
							list_holder.vh_txtprice = (TextView) convertView.findViewById(R.id.txt_listmainviewcj_price);
							list_holder.vh_txtisydt = (TextView) convertView.findViewById(R.id.txt_listmainviewcj_isydt);
							list_holder.vh_flayxcs = (FrameLayout) convertView.findViewById (R.id.fLay_listmainviewcj_xcs);
							list_holder.vh_icoxcs = (ImageView) convertView.findViewById (R.id.img_listmainviewcj_xcs);
							convertView.setTag(list_holder);
						} else {
							list_holder = (ViewHolder) convertView.getTag();
						}
						list_holder.vh_tstb.setVisibility(View.VISIBLE);
						list_holder.vh_flay.setVisibility(View.VISIBLE);
						list_holder.vh_laytitle.setVisibility(View.VISIBLE);
                        list_holder.vh_title.setText(listviewmodel.list_model_title);
						// Pages taller than 486 get the wcj_ico_cy badge whatever the sort.
						// Otherwise list_model_isfs picks the badge, the fixed cards "0" and "-1"
						// get their own, and unlisted values get the default.
						if(listviewmodel.list_model_isys > 486){
							list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_cy);
						}else if(listviewmodel.list_model_isfs.equalsIgnoreCase("1")){
                            list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_hl);
                        }else if(listviewmodel.list_model_isfs.equalsIgnoreCase("2")){
                            list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_bb);
                        }else if(listviewmodel.list_model_isfs.equalsIgnoreCase("4")){
                            list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_hk);
                        }else if(listviewmodel.list_model_isfs.equalsIgnoreCase("5")){
                            list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_xc);
                        }else if(listviewmodel.list_model_isfs.equalsIgnoreCase("6")){
                            list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_dz);
                        }else if(listviewmodel.list_model_isfs.equalsIgnoreCase("7")){
                            list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_qy);
                        }else if(listviewmodel.list_model_isfs.equalsIgnoreCase("8")){
                            list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_hb);
                        }else if(listviewmodel.list_model_isfs.equalsIgnoreCase("0")){//相册书
                            list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_xcs);
                        }else if(listviewmodel.list_model_isfs.equalsIgnoreCase("-1")) {//一键生成动感相册
                            list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_dgxc);
                        }else{
                            list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_qj);
                        }
                        // A price of "0" shows the free label. When the promotion flag is "1" and
                        // its sort is "0" or this row's sort, the promotion price is shown, unless
                        // a promotion sub-sort longer than one character is set and differs from
                        // this row's; then the normal price stays.
                        if (listviewmodel.list_model_price.equalsIgnoreCase("0")) {
                            list_holder.vh_txtprice.setText(getResources().getString(R.string.nav_free));
                        } else if (((pubapplication) getApplication()).c_cur_hyhdr_flag.equalsIgnoreCase("1")
                                && (((pubapplication) getApplication()).c_cur_hyhdr_sort.equalsIgnoreCase("0") || ((pubapplication) getApplication()).c_cur_hyhdr_sort.equalsIgnoreCase(listviewmodel.list_model_isfs))) {
                            if (((pubapplication) getApplication()).c_cur_hyhdr_xlsort.length() > 1 && !((pubapplication) getApplication()).c_cur_hyhdr_xlsort.equalsIgnoreCase(listviewmodel.list_model_edate)) {
                                list_holder.vh_txtprice.setText("￥" + listviewmodel.list_model_price);
                            } else {
                                list_holder.vh_txtprice.setText("￥" + ((pubapplication) getApplication()).c_cur_hyhdr_price);
                            }
                        } else {
                            list_holder.vh_txtprice.setText("￥" + listviewmodel.list_model_price);
                        }
						list_holder.vh_layprice.setVisibility(View.VISIBLE);
                        // list_model_sdate holds the add-set and list_model_remark the form-set.
                        // Both present gives the combined note, either one alone gives its own
                        // note, and neither clears the text.
                        if(listviewmodel.list_model_sdate.equalsIgnoreCase("1") && listviewmodel.list_model_remark.length()>1){
                            list_holder.vh_txtisydt.setText(getResources().getString(R.string.nav_qjylydt));
                        }else if(listviewmodel.list_model_sdate.equalsIgnoreCase("1")){
                            list_holder.vh_txtisydt.setText(getResources().getString(R.string.nav_qjydt));
                        }else if(listviewmodel.list_model_remark.length()>1) {
                            list_holder.vh_txtisydt.setText(getResources().getString(R.string.nav_qjyly));
                        }else{
                            list_holder.vh_txtisydt.setText("");
                        }
						// The xcs marker shows when that value is non-empty and not "0".
						if(listviewmodel.list_model_yyjf.equalsIgnoreCase("0") || listviewmodel.list_model_yyjf.length() <= 0){
							list_holder.vh_flayxcs.setVisibility(View.GONE);
						}else{
							list_holder.vh_flayxcs.setVisibility(View.VISIBLE);
						}
						if (listviewmodel.list_model_pic.length() > 2) {
							Glide.with(mContext).load(listviewmodel.list_model_pic).into(list_holder.vh_pic);
						} else {
							list_holder.vh_pic.setImageResource(R.drawable.no_pic);
						}
						// The click chooses by row: id "0" opens ListmainXcsList, id "-1" opens
						// ListmainDGXC, a link id longer than one character opens HBPTView after
						// storing the selection, and anything else opens the web editor.
						list_holder.vh_pic.setOnClickListener(new ImageView.OnClickListener() {
							@Override
							public void onClick(View v) {
                                if(listviewmodel.list_model_id.equalsIgnoreCase("0")) {
                                    Intent intent = new Intent(ListmainSou.this, ListmainXcsList.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("c_go_isadd", "1");
                                    intent.putExtras(bundle);
                                    intent.setFlags(android.content.Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    startActivity(intent);
                                }else if(listviewmodel.list_model_id.equalsIgnoreCase("-1")) {

									Intent intent = new Intent(ListmainSou.this, ListmainDGXC.class);
									Bundle bundle = new Bundle();
									bundle.putString("c_in_tag", "");
									bundle.putString("c_in_xl", "");
									bundle.putString("c_in_tj", "");
									bundle.putInt("c_in_flag", 0);
									intent.putExtras(bundle);
									intent.setFlags(android.content.Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
									startActivity(intent);
                                }else if(listviewmodel.list_model_pic7.length()>1){
									c_sel_tmp_title = listviewmodel.list_model_title;
									c_sel_tmp_pic = listviewmodel.list_model_pic;
									c_sel_tmp_linkid = listviewmodel.list_model_pic7;
									c_sel_tmp_hlid = listviewmodel.list_model_id;
									c_sel_tmp_type = listviewmodel.list_model_lb;
									c_sel_tmp_sort = listviewmodel.list_model_isfs;
									c_sel_tmp_xl = listviewmodel.list_model_edate;
									c_sel_tmp_price = listviewmodel.list_model_price;
                                    c_sel_tmp_pwidth = listviewmodel.list_model_isms;
                                    c_sel_tmp_pheight = listviewmodel.list_model_isys;

									Intent intent = new Intent();
									intent.setClass(ListmainSou.this, HBPTView.class);
									Bundle bundle = new Bundle();
									bundle.putInt("c_in_fs", 4);
									// The element count comes from the row's c_ptnum and must be
									// numeric, or Integer.valueOf throws.
									bundle.putInt("c_in_num", Integer.valueOf(listviewmodel.list_model_pic8));
									bundle.putInt("c_in_width",c_sel_tmp_pwidth);
									bundle.putInt("c_in_height",c_sel_tmp_pheight);
									bundle.putString("c_in_linkid",c_sel_tmp_linkid);
									bundle.putString("c_in_hlid", c_sel_tmp_hlid);
									bundle.putString("c_in_type", c_sel_tmp_type);
									bundle.putString("c_in_sort", c_sel_tmp_sort);
									bundle.putString("c_in_xl", c_sel_tmp_xl);
									bundle.putString("c_in_piclist", "");
									bundle.putString("c_in_title", c_sel_tmp_title);
									bundle.putString("c_in_pic", c_sel_tmp_pic);
									bundle.putString("c_in_tag", c_cur_tmp_soutag);
									bundle.putString("c_in_locpic","");
									bundle.putString("c_in_price", c_sel_tmp_price);
									bundle.putString("c_in_flag","0");
									bundle.putString("c_in_lochbid","");
									bundle.putString("c_in_loctext","");
									bundle.putString("c_in_mrtxt","");
									intent.putExtras(bundle);
									startActivityForResult(intent, RETURN_REFRESH_CODE);
								} else {
									openwebeditmain(listviewmodel.list_model_http, listviewmodel.list_model_id, listviewmodel.list_model_lb, listviewmodel.list_model_isfs, listviewmodel.list_model_wxid, listviewmodel.list_model_title, listviewmodel.list_model_pic, listviewmodel.list_model_price, listviewmodel.list_model_remark, listviewmodel.list_model_sdate, listviewmodel.list_model_edate, listviewmodel.list_model_yyjf,listviewmodel.list_model_usersex,listviewmodel.list_model_pic6,listviewmodel.list_model_pic9);
								}
							}
						});
					}
                    break;
                }
				case 15: {//动感视频
					if (listviewmodel.list_model_id.length() != 0) {
						if (convertView == null) {
							list_holder = new ViewHolder();
							convertView = mInflater.inflate(R.layout.listmainviewcj,
									null);
							list_holder.vh_pic = (ImageView) convertView.findViewById (R.id.img_listmainviewcj_pic);
							list_holder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainviewcj_name);
							list_holder.vh_laytitle = (LinearLayout) convertView.findViewById (R.id.lay_listmainviewcj_hint);
							list_holder.vh_flay = (FrameLayout) convertView.findViewById (R.id.fLay_listmainviewcj_tstb);
							list_holder.vh_tstb = (ImageView) convertView.findViewById (R.id.img_listmainviewcj_tstb);
							list_holder.vh_layprice = (LinearLayout) convertView.findViewById (R.id.lay_listmainviewcj_price);
							list_holder.vh_txtprice = (TextView) convertView.findViewById(R.id.txt_listmainviewcj_price);
							list_holder.vh_txtisydt = (TextView) convertView.findViewById(R.id.txt_listmainviewcj_isydt);
							list_holder.vh_flayxcs = (FrameLayout) convertView.findViewById (R.id.fLay_listmainviewcj_xcs);
							list_holder.vh_icoxcs = (ImageView) convertView.findViewById (R.id.img_listmainviewcj_xcs);
							convertView.setTag(list_holder);
						} else {
							list_holder = (ViewHolder) convertView.getTag();
						}
						list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_sp);
						list_holder.vh_flayxcs.setVisibility(View.GONE);
						list_holder.vh_layprice.setVisibility(View.VISIBLE);
						// Titles are cut to 12 characters.
						if(listviewmodel.list_model_title.length() > 12) {
							list_holder.vh_title.setText(listviewmodel.list_model_title.substring(0,12));
						}else{
							list_holder.vh_title.setText(listviewmodel.list_model_title);
						}
						// A payable price of "0" shows the free label, and type 99 shows a members
						// label. With "|hyfw|" in the menu flags, rows that are member-free or
						// carry both a template URL and a command get the member-free note; others
						// get the discount figure, so "0.8" is shown as 8.
						if(listviewmodel.list_model_kyjf.equalsIgnoreCase("0")){
							list_holder.vh_txtprice.setText(getResources().getString(R.string.nav_free));
						}else{
							if(listviewmodel.list_model_isms==99){
								list_holder.vh_txtprice.setText("会员专享");
							}else {
								if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|") > 0) {
									if (listviewmodel.list_model_pic8.equalsIgnoreCase("1")
											|| (listviewmodel.list_model_area.length() > 1 && listviewmodel.list_model_wxid.length() > 1)) {
										list_holder.vh_txtprice.setText("￥" + listviewmodel.list_model_kyjf + "("+getResources().getString(R.string.nav_userfree)+")");
									} else {
										list_holder.vh_txtprice.setText("￥" + listviewmodel.list_model_kyjf + "("+getResources().getString(R.string.user_user) + (int) (Float.valueOf(((pubapplication) getApplication()).c_cur_cjcj_qjzk) * 10)+"折)");
									}
								}else{
									list_holder.vh_txtprice.setText("￥"+listviewmodel.list_model_kyjf);
								}
							}
						}
						// The note line shows the row's c_time value.
						list_holder.vh_txtisydt.setText(listviewmodel.list_model_date);
						if (listviewmodel.list_model_pic.length() > 2) {
							Glide.with(mContext).load(listviewmodel.list_model_pic).into(list_holder.vh_pic);
						} else {
							list_holder.vh_pic.setImageResource(R.drawable.no_pic);
						}
						// The closing type 199 card hides the badge, price and title, and shows a
						// fixed image in place of its picture.
						if (listviewmodel.list_model_isms == 199) {
							list_holder.vh_tstb.setVisibility(View.GONE);
							list_holder.vh_layprice.setVisibility(View.GONE);
							list_holder.vh_laytitle.setVisibility(View.GONE);
							list_holder.vh_pic.setImageResource(R.drawable.plugin_more_vedio);
						} else {
							list_holder.vh_tstb.setVisibility(View.VISIBLE);
							list_holder.vh_laytitle.setVisibility(View.VISIBLE);
						}
						list_holder.vh_pic.setOnClickListener(new ImageView.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The member card opens the multi-select picker, allowing
								// c_cur_hyfy_hynum images for members or graded users and
								// c_cur_hyfy_mfnum for others; the result returns as
								// REQUEST_DGXC_PIC.
								if(listviewmodel.list_model_isms == 99){
									int maxnum = ((pubapplication) getApplication()).c_cur_hyfy_mfnum;
									if(((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
											|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
											|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
											|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
											|| !((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) {
										maxnum = ((pubapplication) getApplication()).c_cur_hyfy_hynum;
									}
									ImageSelector.builder()
											.useCamera(false)
											.setSingle(false)  //设置是否单选
											.canPreview(true) //是否可以预览图片
											.setMaxSelectCount(maxnum) //图片的最大选择数量
											.start(ListmainSou.this, REQUEST_DGXC_PIC); // 打开相册
								}else if(listviewmodel.list_model_isms == 199){
									Intent it_dgmore = new Intent(ListmainSou.this, ListmainDZSP.class);
									android.os.Bundle bundle_dgmore = new android.os.Bundle();
									bundle_dgmore.putString("c_in_type", "");
									bundle_dgmore.putString("c_in_value", "");
									bundle_dgmore.putInt("c_in_fs", 2);
                                    bundle_dgmore.putInt("c_in_flag", 0);
									it_dgmore.putExtras(bundle_dgmore);
									it_dgmore.setFlags(android.content.Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
									startActivity(it_dgmore);
								}else{
                                    // Copies the card's fields for showdzmorepub, goes fullscreen,
                                    // and opens the overlay with the loading view before setting
                                    // the path. Playback begins in the prepared callback, which
                                    // also hides the loading view.
                                    c_cur_tmp_xspid = listviewmodel.list_model_id;
                                    c_cur_tmp_xspprice = listviewmodel.list_model_kyjf;
                                    c_cur_tmp_xsptitle = listviewmodel.list_model_title;
                                    c_cur_tmp_xspmburl = listviewmodel.list_model_area;
                                    c_cur_tmp_xspmbcmd = listviewmodel.list_model_wxid;
                                    c_cur_tmp_xsph5pic = listviewmodel.list_model_yyjf;
                                    c_cur_tmp_xsppycmd = listviewmodel.list_model_remark;
                                    c_cur_tmp_xspmbms = listviewmodel.list_model_isms;
                                    c_cur_tmp_xspspbb = listviewmodel.list_model_pic9;
									getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
									viewshowFramelayout.setVisibility(View.VISIBLE);
									closeloadshowpar(true);

									mVideoView.requestFocus();
									if (isPaused) {
										mVideoView.start();
										isPaused = false;
										closeloadshowpar(false);
									} else {
										mVideoView.setVideoPath(listviewmodel.list_model_http);
										isPaused = false;
									}
									((pubapplication)getApplication()).savetoxspcountdata(listviewmodel.list_model_id,((pubapplication)getApplication()).c_pub_cur_user,"1");

                                }
							}
						});
					}
					break;
				}
			}
		return convertView;
	}
		 
		public final class ViewHolder {
			public ImageView vh_pic,vh_tstb,vh_icoxcs;
			public TextView vh_title,vh_txtprice,vh_txtisydt;
			public LinearLayout vh_layprice,vh_laytitle;
			public FrameLayout vh_flay,vh_flayxcs;
		}

	}

    /**
     * Renders the recent-tag menu. An entry is either a plain tag or display_query; the button
     * shows the part before "_" and is highlighted when the current query tag equals the part
     * after it, or on the first entry when no tag is set. "Cat_c1" shows "Cat" and is highlighted
     * for tag "c1".
     */
    private class GridViewTagAdapter extends BaseAdapter {
		private Context mContext;
		private List<String> mPaths;
		ViewHolder list_bgholder = null;

		public GridViewTagAdapter(Context cx, List<String> mItems) {
			mContext = cx.getApplicationContext();
			mPaths = mItems;
		}
		
		@Override
		public int getCount() {
			return mPaths.size();
		}

		@Override
		public Object getItem(int position) {
			if (position >= getCount())
				return null;
			return mPaths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public final class ViewHolder {
			public Button vh_sorttxt;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			list_bgholder = null;
			if (convertView == null) {
				list_bgholder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.sorttxtlistview, null);
			    list_bgholder.vh_sorttxt = (Button) convertView.findViewById(R.id.btn_sorttxtlistview);
			    
				convertView.setTag(list_bgholder);
			} else {
				list_bgholder = (ViewHolder) convertView.getTag();
			}
			list_bgholder.vh_sorttxt.setTextColor(getResources().getColor(R.color.blue_2));
			list_bgholder.vh_sorttxt.setTextSize(13);
			if(mPaths.get(position).length()>0) {
                String tmp_mp_txt = mPaths.get(position);
                String show_mp_txt = tmp_mp_txt;
                if(tmp_mp_txt.indexOf("_")>0){
                    show_mp_txt = tmp_mp_txt.substring(0, tmp_mp_txt.indexOf("_"));
                }
				list_bgholder.vh_sorttxt.setText(show_mp_txt);
			}else {
				list_bgholder.vh_sorttxt.setText("");
			}
            if(c_cur_tmp_soutag.length()==0 && position==0){
                list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line_effect);
            }else {
                String tmp_mp_txt = mPaths.get(position);
                String show_mp_txt = tmp_mp_txt;
                if (tmp_mp_txt.indexOf("_") > 0) {
                    show_mp_txt = tmp_mp_txt.substring(tmp_mp_txt.indexOf("_") + 1);
                }
                if (c_cur_tmp_soutag.equalsIgnoreCase(show_mp_txt)) {
                    list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line_effect);
                } else {
                    list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line);
                }
            }
            // A tap switches to template mode with no sort, loads the entry's query tag with its
            // display part as the title, selects tab a and redraws the menu so the highlight
            // moves.
            list_bgholder.vh_sorttxt.setOnClickListener(new Button.OnClickListener() {
					public void onClick(View v) {
						c_tmp_is_dhlm = 1;
						c_cur_tmp_soutag = mPaths.get(position);
                        String show_tmp_soutag = c_cur_tmp_soutag;
                        if(c_cur_tmp_soutag.indexOf("_")>0) {
                            show_tmp_soutag = show_tmp_soutag.substring(0, show_tmp_soutag.indexOf("_"));
                            c_cur_tmp_soutag = c_cur_tmp_soutag.substring(c_cur_tmp_soutag.indexOf("_")+1);
                        }
                        c_cur_tmp_sousort = "";
                        soutagevent(show_tmp_soutag,c_cur_tmp_soutag,c_cur_tmp_sousort);
                        showbtntxtcolor(txt_listmainsou_ztlb_a);
                        grid_adapter.notifyDataSetChanged();
					}
				});
			return convertView;
		}
	}

    /**
     * Renders the keyword grid that getkeyList fills. A tap searches for that keyword or pair: the
     * full-width plus becomes a comma, so "a＋bb" queries "a,bb", and the sort and search key are
     * cleared before soutagevent reloads.
     */
    private class GridViewKeyAdapter extends BaseAdapter {
		private Context mContext;
		private List<String> mPaths;
		ViewHolder list_bgholder = null;

		public GridViewKeyAdapter(Context cx, List<String> mItems) {
			mContext = cx.getApplicationContext();
			mPaths = mItems;
		}

		@Override
		public int getCount() {
			return mPaths.size();
		}

		@Override
		public Object getItem(int position) {
			if (position >= getCount())
				return null;
			return mPaths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public final class ViewHolder {
			public Button vh_sorttxt;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			list_bgholder = null;
			if (convertView == null) {
				list_bgholder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.sorttxtlistview, null);
				list_bgholder.vh_sorttxt = (Button) convertView.findViewById(R.id.btn_sorttxtlistview);
				convertView.setTag(list_bgholder);
			} else {
				list_bgholder = (ViewHolder) convertView.getTag();
			}
			list_bgholder.vh_sorttxt.setTextColor(getResources().getColor(R.color.grey_4));
            list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.bg_camera_selector);
            list_bgholder.vh_sorttxt.setTextSize(11);
			if(mPaths.get(position).length()>0) {
                String tmp_soukey = mPaths.get(position);
                String show_soukey = tmp_soukey;
                if(tmp_soukey.indexOf(",")>0){
                    show_soukey = tmp_soukey.replace(",","＋");
                }
                list_bgholder.vh_sorttxt.setText(show_soukey);
			}else {
				list_bgholder.vh_sorttxt.setText("");
			}
            list_bgholder.vh_sorttxt.setOnClickListener(new Button.OnClickListener() {
					public void onClick(View v) {
						c_cur_tmp_soutag = mPaths.get(position);
                        // The hint shows the full-width plus form, before it is converted for the
                        // query.
                        txt_listmainsou_keyhint.setText("下面是相关"+c_cur_tmp_soutag+"的搜索结果：");
                        if(c_cur_tmp_soutag.indexOf("＋")>0){
                            c_cur_tmp_soutag = c_cur_tmp_soutag.replace("＋", ",");
                        }
                        c_cur_tmp_showtag = c_cur_tmp_soutag;
                        c_cur_tmp_sousort = "";
                        c_cur_tmp_soukey = "";
						soutagevent(c_cur_tmp_showtag,c_cur_tmp_soutag,c_cur_tmp_sousort);
					}
				});
			return convertView;
		}
	}
}
