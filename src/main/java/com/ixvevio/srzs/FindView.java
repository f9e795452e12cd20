/*
 * Builds a discovery screen: a clock and date header, a weather strip, an optional banner image, a
 * grid of feature shortcuts and a footer bar, each of which opens another activity or a web page.
 * Timer and worker threads never touch views; they post to load_handler, whose message codes 20,
 * 21 and 30 route weather JSON or a clock tick to the UI thread. Most configuration comes from
 * fields on the shared pubapplication object: the pipe-separated menu string, the banner flag, URL
 * and picture, and the current user. The header views must be looked up in onCreate before the
 * timer starts, because the first clock tick is scheduled with no delay.
 */
package com.ixvevio.srzs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class FindView extends LanBaseActivity {
	/**
	 * Shortcut grid filled by FXAdapter from the tokens in the application's menu string.
	 */
	GridView mListView;
	/**
	 * Weather grid that readsojsondate resizes to one fixed-width column per forecast day.
	 */
	GridView mTQGridView;
	private IWXAPI weixin_api;
	/**
	 * Header labels; the time label is rewritten by every code 30 message, and the others are set
	 * by readweatherdate and readsojsondate.
	 */
	TextView txt_findview_tq_time,txt_findview_tq_date,txt_findview_tq_wd,txt_findview_tq_iconame,txt_findview_tq_qttq;
	ImageView txt_findview_tq_ico;
	/**
	 * Daemon timer that drives the once-a-minute clock refresh; it is cancelled in onDestroy.
	 */
	Timer jsq_timer;
	/**
	 * Screen metrics captured once in onCreate; readsojsondate scales its column widths by the
	 * density.
	 */
	DisplayMetrics c_pub_dm;
	LinearLayout lay_findview_tz_e;
	ImageView img_findview_tzpic_e;
	/**
	 * Full-screen loading overlay, hidden by default and toggled only through closeloadshowpar.
	 */
	private View loadshowFramelayout =null;
	String c_tmp_cur_lat="",c_tmp_cur_lng="";
	private FXAdapter adapter;
	private TQAdapter tqadapter;
	/**
	 * Handler created while the activity is being constructed, so it belongs to the main looper
	 * and its handleMessage runs on the UI thread even when the timer or a worker thread sends the
	 * message.
	 */
	private Handler load_handler = new Handler()
	{
        public void handleMessage(Message msg) 
		{
        	switch (msg.what) 
            {  
               // Code 20 carries the body fetched from the first weather service under the key
               // "msg_a".
               case 20:
           		String return_tq = msg.getData().getString("msg_a");
           		readweatherdate(return_tq);
               	break;
               // Code 21 carries the forecast JSON used to build the multi-day grid.
               case 21:
                  	String return_json = msg.getData().getString("msg_a");
                  	readsojsondate(return_json);
                  	break;
               // Code 30 is the timer tick; re-reading the time each minute keeps the label at
               // hours and minutes.
               case 30:
               	String tmp_ar = ((pubapplication) getApplication()).GetNowDate(7);//获取 时:分
               	txt_findview_tq_time.setText(tmp_ar);
                   	break;
            }
		}
	};
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
        // The title bar can only be removed before setContentView, so this call has to come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//需要在加载内容界面之前设置
        super.onCreate(savedInstanceState);
        setContentView(R.layout.findview);
        pubapplication.getInstance().addActivity(this);
        // On API levels above 10, StrictMode logs disk and network access made on the main thread,
        // which is why network fetches run on worker threads. The VM policy kills the process when
        // a SQLite object leaks.
        if (android.os.Build.VERSION.SDK_INT>10 ) 
        {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads()      
					.detectDiskWrites()      
					.detectNetwork()  
					.penaltyLog()     
					.build()); 
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()      
					.detectLeakedSqlLiteObjects()      
					.penaltyLog()      
					.penaltyDeath()      
					.build()); 
		}
        // The metrics are read once here; a later rotation or display change does not refresh
        // them.
        c_pub_dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(c_pub_dm);
        weixin_api = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID");
                
        // The overlay is inflated without a parent and then added to the root RelativeLayout with
        // width and height of -1 (MATCH_PARENT), so it covers the whole screen when visible.
        loadshowFramelayout =  super.getLayoutInflater().inflate(R.layout.loadshow, null);
        RelativeLayout viewmain1 = (RelativeLayout) findViewById(R.id.findview_RLayout);
        viewmain1.addView(loadshowFramelayout, -1, -1);
        loadshowFramelayout.setVisibility(View.GONE); 
        
        txt_findview_tq_time=(TextView) findViewById(R.id.txt_findview_tq_time);
        txt_findview_tq_time.setText("--:--");
        txt_findview_tq_date=(TextView) findViewById(R.id.txt_findview_tq_date);
        txt_findview_tq_wd=(TextView) findViewById(R.id.txt_findview_tq_wd);
        txt_findview_tq_wd.setText("");
        txt_findview_tq_iconame=(TextView) findViewById(R.id.txt_findview_tq_iconame);
        txt_findview_tq_iconame.setText("");
        txt_findview_tq_ico=(ImageView) findViewById(R.id.txt_findview_tq_ico);
        
        // A daemon Timer thread does not keep the process alive on its own. It must exist before
        // showtime schedules on it.
        jsq_timer = new Timer(true);
        showtime();
        
        // The time is also written directly here, so the label is filled before the first tick
        // message is handled. The date line is month-day plus weekday and is never refreshed after
        // onCreate.
        String tmp_ar = ((pubapplication) getApplication()).GetNowDate(7);//获取 时:分
        txt_findview_tq_time.setText(tmp_ar);
        tmp_ar = ((pubapplication) getApplication()).GetNowDate(1);//获取年月日
        tmp_ar=((pubapplication) getApplication()).map_dateToMD(tmp_ar)+" "+((pubapplication) getApplication()).map_dateToWeek(tmp_ar);//获取 周几
        txt_findview_tq_date.setText(tmp_ar);
        // The expandable forecast panel starts hidden; its toggle label shows a down arrow while
        // it is collapsed.
        final LinearLayout lay_findview_tqmore=(LinearLayout) findViewById(R.id.lay_findview_tqmore);
        lay_findview_tqmore.setVisibility(View.GONE);
        mTQGridView = (GridView) findViewById(R.id.gview_findview_tq);
        txt_findview_tq_qttq=(TextView) findViewById(R.id.txt_findview_tq_qttq);
        txt_findview_tq_qttq.setText(getResources().getString(R.string.fx_qttq)+"↓");//收起
        LinearLayout lay_findview_tq_more=(LinearLayout) findViewById(R.id.lay_findview_tq_more);
        if (((pubapplication) getApplication()).c_cur_language!=1)
        {
        	lay_findview_tq_more.setVisibility(View.GONE);//不显示
        }
        lay_findview_tq_more.setVisibility(View.GONE);
        lay_findview_tq_more.setOnClickListener(new OnClickListener()
    	{  
        	public void onClick(View arg0)
        	{
        		// The panel opens only when the menu string contains "|fxtq|" at an index above 0.
        		// Otherwise a dialog explains that the feature is closed. Each tap flips the
        		// panel's visibility and the arrow on the label.
        		if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|fxtq|")>0)//存在
                {
	        		if (lay_findview_tqmore.getVisibility() == View.VISIBLE) 
	        		{
	        			lay_findview_tqmore.setVisibility(View.GONE);//不显示
	        			txt_findview_tq_qttq.setText(getResources().getString(R.string.fx_qttq)+"↓");//收起
	        		}
	        		else
	        		{
	        			lay_findview_tqmore.setVisibility(View.VISIBLE);//显示
	        			txt_findview_tq_qttq.setText(getResources().getString(R.string.fx_qttq)+"↑");//展开
	        		}
                }
        		else
        		{
        			((pubapplication) getApplication()).showpubDialog(FindView.this, getResources().getString(R.string.hint_title),getResources().getString(R.string.nav_closeopen));
        		}
        		       		
        	}
        });
    	lay_findview_tz_e=(LinearLayout) findViewById(R.id.lay_findview_tz_e);
    	lay_findview_tz_e.setVisibility(View.GONE);//不显示
		img_findview_tzpic_e = (ImageView) findViewById(R.id.img_findview_tzpic_e);
		// The banner is shown only when its flag is not "0" and its picture URL is longer than one
		// character; Glide loads the image asynchronously into the view.
		if (!(((pubapplication) getApplication()).c_cur_tz_flag_e.equalsIgnoreCase("0"))&&(((pubapplication) getApplication()).c_cur_tz_pic_e.length()>1))
		{
			Glide.with(this)
	       	.load(((pubapplication) getApplication()).c_cur_tz_pic_e)
	       	.into(img_findview_tzpic_e);
	       	lay_findview_tz_e.setVisibility(View.VISIBLE);
		}
    	// Banner click dispatcher. With a flag other than "0", the banner URL must be longer than
    	// one character, or a toast is shown instead. Flag "1" opens it in webmain, "4" rewrites
    	// it first, "2" hands it to any ACTION_VIEW handler, "3" and "6" open an app-market page,
    	// and "7" parses parameters from it. Flags not listed here do nothing.
    	img_findview_tzpic_e.setOnClickListener(new OnClickListener()
    	{  
        	public void onClick(View arg0)
        	{
        		if (!(((pubapplication) getApplication()).c_cur_tz_flag_e.equalsIgnoreCase("0")))
        		{
        			if (((pubapplication) getApplication()).c_cur_tz_azurl_e.length()>1)
        			{
        				if (((pubapplication) getApplication()).c_cur_tz_flag_e.equalsIgnoreCase("1"))
        				{
        					// Zoom 0 and share 0, with empty share fields, so the page opens
        					// without the share option.
        					callopenweb(((pubapplication) getApplication()).c_cur_tz_azurl_e,0,0,"","","",0);//不显示
        				}
        				else if (((pubapplication) getApplication()).c_cur_tz_flag_e.equalsIgnoreCase("4"))
        				{
        					String tmp_url=((pubapplication) getApplication()).c_cur_tz_azurl_e;
        					// A URL containing "?login=yes" past its first character redirects a
        					// signed-out user to UserLogin and stops there. The page opens later
        					// only if the user taps the banner again after signing in.
        					if ((tmp_url.indexOf("?login=yes")>0)&&(((pubapplication) getApplication()).c_pub_cur_user.length()==0))//需登陆
        					{
        						Intent intent = new Intent();
    					    	intent.setClass(FindView.this,UserLogin.class);
    							startActivity(intent);
        						return;
        					}
        					// Each "xxx" placeholder is replaced with a value from resources:
        					// c_app becomes "a" plus the name_lm string, and c_market becomes the
        					// channel string.
        					if (tmp_url.indexOf("c_app=xxx")>0)//app名称字符串位置
        					{
        						tmp_url=tmp_url.replace("c_app=xxx", "c_app=a"+getResources().getString(R.string.name_lm));
        					}
        					if (tmp_url.indexOf("c_market=xxx")>0)//market字符串位置
        					{
        						tmp_url=tmp_url.replace("c_market=xxx", "c_market="+getResources().getString(R.string.umeng_channel));
        					}
        					// The user name is appended with no separator, so the URL must already
        					// end where the value belongs.
        					if (((pubapplication) getApplication()).c_pub_cur_user.length()>0)//登陆
        					{
        						tmp_url=tmp_url+((pubapplication) getApplication()).c_pub_cur_user;//后加用户名
        					}
        					callopenweb(tmp_url,0,0,"","","",0);//不显示
        				}
        				else if (((pubapplication) getApplication()).c_cur_tz_flag_e.equalsIgnoreCase("2"))
        				{
        					Uri uri;
        					uri = Uri.parse(((pubapplication) getApplication()).c_cur_tz_azurl_e);
        					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        					startActivity(intent);
        				}
        				else if (((pubapplication) getApplication()).c_cur_tz_flag_e.equalsIgnoreCase("3"))//下载
        				{
        					// For flag "3" the banner URL field holds a package id rather than a
        					// URL. If no app resolves the market URI, startActivity throws and a
        					// toast is shown instead.
        					try 
        					{
        						Uri uri = Uri.parse("market://details?id="+((pubapplication) getApplication()).c_cur_tz_azurl_e);  
        						Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
        						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
        						startActivity(intent);  
        					}
        					catch (Exception e) 
        					{
        						((pubapplication) getApplication()).showpubToast("您手机上还没有安装应用市场，无法下载！");
        					}
        				}
        				else if (((pubapplication) getApplication()).c_cur_tz_flag_e.equalsIgnoreCase("6"))//评价
        				{
        					try 
        					{
        						// Flag "6" ignores the banner URL and opens the market page for
        						// this app's own package.
        						Uri uri = Uri.parse("market://details?id="+getPackageName());  
        						Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
        						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
        						startActivity(intent);  
        					}
        					catch (Exception e) 
        					{
        						((pubapplication) getApplication()).showpubToast("您手机上还没有安装应用市场，无法评价！");
        					}
        				}
        				else if (((pubapplication) getApplication()).c_cur_tz_flag_e.equalsIgnoreCase("7"))
        				{
        					// Flag "7" reads lm, lmid and tag from the URL; each value runs from
        					// just after its "key=" to the next "&" or to the end. For example
        					// "...?lm=dzsp&lmid=12" gives tmp_lm "dzsp", tmp_lmid "12" and tmp_eq
        					// "". When the URL has no "lm=", nothing happens.
        					if (((pubapplication) getApplication()).c_cur_tz_azurl_e.indexOf("lm=")>=0)
                        	{
                            	int tmp_lz=((pubapplication) getApplication()).c_cur_tz_azurl_e.indexOf("lm=")+3;
                        		String tmp_lm = ((pubapplication) getApplication()).c_cur_tz_azurl_e.substring(tmp_lz);
                        		if (tmp_lm.indexOf("&")>=0)
                        		{
                        			tmp_lm = tmp_lm.substring(0,tmp_lm.indexOf("&"));
                        		}
                        		String tmp_lmid="",tmp_eq="";
                        		if (((pubapplication) getApplication()).c_cur_tz_azurl_e.indexOf("lmid=")>=0)
                        		{
                        			tmp_lz = ((pubapplication) getApplication()).c_cur_tz_azurl_e.indexOf("lmid=")+5;
                        			tmp_lmid = ((pubapplication) getApplication()).c_cur_tz_azurl_e.substring(tmp_lz);
                            		if (tmp_lmid.indexOf("&")>=0)
                            		{
                            			tmp_lmid = tmp_lmid.substring(0,tmp_lmid.indexOf("&"));
                            		}
                        		}
                        		if (((pubapplication) getApplication()).c_cur_tz_azurl_e.indexOf("tag=")>=0)
                        		{
                        			tmp_lz = ((pubapplication) getApplication()).c_cur_tz_azurl_e.indexOf("tag=")+4;
                        			tmp_eq = ((pubapplication) getApplication()).c_cur_tz_azurl_e.substring(tmp_lz);
                            		if (tmp_eq.indexOf("&")>=0)
                            		{
                            			tmp_eq = tmp_eq.substring(0,tmp_eq.indexOf("&"));
                            		}
                        		}
                        		// These six lm values all open ListmainHL and differ only in the
                        		// tag number: hlqj 1, bbxc 2, yqh keeps the default 3, dzhk 4,
                        		// dzxc 5, cydz 6. The lmid value travels as c_in_xl and the tag
                        		// value as c_in_soutag.
                        		if (tmp_lm.equalsIgnoreCase("hlqj")||tmp_lm.equalsIgnoreCase("bbxc")||tmp_lm.equalsIgnoreCase("yqh")||tmp_lm.equalsIgnoreCase("dzhk")||tmp_lm.equalsIgnoreCase("dzxc")||tmp_lm.equalsIgnoreCase("cydz"))
                            	{
                            		String tmp_bqtag="3";
                            		if (tmp_lm.equalsIgnoreCase("hlqj"))
                            		{
                            			tmp_bqtag="1";
                            		}
                            		else if (tmp_lm.equalsIgnoreCase("bbxc"))
                            		{
                            			tmp_bqtag="2";
                            		}
                            		else if (tmp_lm.equalsIgnoreCase("dzhk"))
                            		{
                            			tmp_bqtag="4";
                            		}
                            		else if (tmp_lm.equalsIgnoreCase("dzxc"))
                            		{
                            			tmp_bqtag="5";
                            		}
                            		else if (tmp_lm.equalsIgnoreCase("cydz"))
                            		{
                            			tmp_bqtag="6";
                            		}
                            		Intent intent = new Intent(FindView.this, ListmainHL.class);
                        			Bundle bundle =new Bundle();
                        			bundle.putString("c_in_type","1");
                        			bundle.putString("c_in_tag",tmp_bqtag);//标签
                        			bundle.putString("c_in_xl",tmp_lmid);//系列名称
                        			bundle.putString("c_in_soutag",tmp_eq);
                        			bundle.putString("c_in_yszt","0");
                        			bundle.putInt("c_in_flag", 1);
                        			intent.putExtras(bundle);
                        			// REORDER_TO_FRONT brings an already running ListmainHL
                        			// forward instead of stacking a second copy.
                        			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);  
                        			startActivity(intent);
                            	}
                        		else if (tmp_lm.equalsIgnoreCase("dzsp"))
                            	{
                            		// For dzsp the lmid value is passed as c_in_type.
                            		Intent intent = new Intent(FindView.this, ListmainDZSP.class);
                        			Bundle bundle =new Bundle();
                        			bundle.putString("c_in_type",tmp_lmid);
                        			bundle.putString("c_in_value","");
                        			bundle.putInt("c_in_fs", 1);
                        			bundle.putInt("c_in_flag", 0);
                        			intent.putExtras(bundle);
                        			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);  
                        			startActivity(intent);
                            	}
                        		else if (tmp_lm.equalsIgnoreCase("zpcy"))
                        		{
                        			// The page base falls back to c_pub_webdomain_m when the
                        			// current web root is empty. App name and user are then added
                        			// as query parameters.
                        			String tmp_url=((pubapplication) getApplication()).c_pub_cur_webmain_m;
                        			if (tmp_url.length()==0)
                        			{
                        				tmp_url=((pubapplication) getApplication()).c_pub_webdomain_m;
                        			}
                        			tmp_url=tmp_url+"/moban/dzsm/tpcysm.php?c_sort=5&c_app=a"+getResources().getString(R.string.name_lm)+"&user="+((pubapplication) getApplication()).c_pub_cur_user; 
                        			callopenwebtwo(tmp_url);
                        		}
                        		else if (tmp_lm.equalsIgnoreCase("xcs"))
                        		{
                        			Intent intent = new Intent();
        							intent.setClass(FindView.this, ListmainXcsList.class);
        							Bundle bundle = new Bundle();
        							bundle.putString("c_go_isadd","1");//0否，1是
        					    	intent.putExtras(bundle);
        							intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);  
        							startActivity(intent);
        							overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                        		}
                        		else if (tmp_lm.equalsIgnoreCase("wxqxcs"))
                        		{
                        			// Each mini-program branch first checks that the WeChat
                        			// package is installed, then opens that program's index page
                        			// in its release build through the WeChat SDK. The three
                        			// branches differ only in which application field supplies the
                        			// program id.
                        			if(((pubapplication) getApplication()).checkApkExist(FindView.this, "com.tencent.mm"))//微信 
                                    {
                            			WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            		    req.userName = ((pubapplication) getApplication()).wx_xcx_xcsid; // 填小程序原始id
                            		    req.path = "/pages/index/index";                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                            		    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                            		    weixin_api.sendReq(req); 	
                                    }
                                    else
                                    {
                                    	((pubapplication) getApplication()).showpubToast("对不起，您手机上没有安装微信，无法打开小程序！");
                                    }
                        		}
                        		else if (tmp_lm.equalsIgnoreCase("wxbbxcs"))
                        		{
                        			if(((pubapplication) getApplication()).checkApkExist(FindView.this, "com.tencent.mm"))//微信 
                                    {
                            			WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            		    req.userName = ((pubapplication) getApplication()).wx_xcx_bbxcsid; // 填小程序原始id
                            		    req.path = "/pages/index/index";                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                            		    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                            		    weixin_api.sendReq(req); 	
                                    }
                                    else
                                    {
                                    	((pubapplication) getApplication()).showpubToast("对不起，您手机上没有安装微信，无法打开小程序！");
                                    }
                        		}
                        		else if (tmp_lm.equalsIgnoreCase("wxglxcx"))
                        		{
                        			if(((pubapplication) getApplication()).checkApkExist(FindView.this, "com.tencent.mm"))//微信 
                                    {
                            			WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            		    req.userName = ((pubapplication) getApplication()).wx_xcx_ysid; // 填小程序原始id
                            		    req.path = "/pages/index/index";                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                            		    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                            		    weixin_api.sendReq(req); 	
                                    }
                                    else
                                    {
                                    	((pubapplication) getApplication()).showpubToast("对不起，您手机上没有安装微信，无法打开小程序！");
                                    }
                        		}
                            }
        				}    				
        			}
        			else
        			{
        				((pubapplication) getApplication()).showpubToast("暂时没有最新活动内容，不能打开！");
        			}
        		}
        		else if (((pubapplication) getApplication()).c_cur_cjcj_isxcs.equalsIgnoreCase("1"))
        		{
        			Intent intent = new Intent();
					intent.setClass(FindView.this, ListmainXcsList.class);
					Bundle bundle = new Bundle();
					bundle.putString("c_go_isadd","1");//0否，1是
			    	intent.putExtras(bundle);
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);  
					startActivity(intent);
					overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
        		}
        	}
    	});
        mListView = (GridView) findViewById(R.id.gview_findview_list);
    	adapter = new FXAdapter(this, mListView,((pubapplication) getApplication()));
    	mListView.setAdapter(adapter);
	    // The adapter is emptied before it is filled, so the grid is rebuilt from scratch on each
	    // onCreate.
	    adapter.clean();
        
	    // Splitting on a literal "|" yields the menu tokens in their string order, which becomes
	    // the grid order. For "|fxsx|fxdym|" the parts are "", "fxsx" and "fxdym"; the empty
	    // leading part is skipped by the length check, and split drops the trailing one. Unknown
	    // tokens add nothing, while a repeated token adds its entry twice.
	    String[] tmp_main_param_a = ((pubapplication) getApplication()).c_cur_dhcd_flag.split("\\|");//获取按钮
	    for(int i=0;i<tmp_main_param_a.length;i++)
        {
	    	if (tmp_main_param_a[i].length()>0)
            {
	    		if (tmp_main_param_a[i].equalsIgnoreCase("pyqwa"))
	    		{
		    		// The second argument chooses how a tap is handled: 0 means the fifth argument
		    		// picks the target, and any other number opens FindChaView with that number.
		    		// Here "6" leads to Pyqmain, "5" on fxfdjsq leads to Mortgage, and fxlpdz uses
		    		// "1" with "6" as the tag for ListmainHL.
		    		adapter.addFXMenuListView(1,0,R.drawable.nav_llk,getResources().getString(R.string.fx_pyqwa),"6","");
	    		}
	    		else if (tmp_main_param_a[i].equalsIgnoreCase("fxlsjt"))
	    		{
		    		adapter.addFXMenuListView(1,7,R.drawable.nav_lsjt,getResources().getString(R.string.fx_lsjt),"","");
	    		}
	    		else if (tmp_main_param_a[i].equalsIgnoreCase("fxrqjsq"))
	    		{
	    			adapter.addFXMenuListView(1,4,R.drawable.nav_jsq,getResources().getString(R.string.fx_rqjsq),"","");
	    		}
	    		else if (tmp_main_param_a[i].equalsIgnoreCase("fxfdjsq"))
	    		{
		    		adapter.addFXMenuListView(1,0,R.drawable.nav_fdjsq,getResources().getString(R.string.fx_fdjsq),"5","");//计算器
	    		}
	    		else if (tmp_main_param_a[i].equalsIgnoreCase("fxdym"))
	    		{
		    		adapter.addFXMenuListView(1,2,R.drawable.nav_dym,getResources().getString(R.string.fx_dym),"","");
	    		}
	    		else if (tmp_main_param_a[i].equalsIgnoreCase("fxfjsjb"))
	    		{
		    		adapter.addFXMenuListView(1,6,R.drawable.nav_jjr,getResources().getString(R.string.fx_fjsjb),"","");
	    		}
	    		else if (tmp_main_param_a[i].equalsIgnoreCase("fxsrmm"))
	    		{
		    		adapter.addFXMenuListView(1,1,R.drawable.nav_srmm,getResources().getString(R.string.fx_srmm),"","");
	    		}
	    		else if (tmp_main_param_a[i].equalsIgnoreCase("fxxzcx"))
	    		{
		    		adapter.addFXMenuListView(1,3,R.drawable.nav_xzcx,getResources().getString(R.string.fx_xzcx),"","");
	    		}
	    		else if (tmp_main_param_a[i].equalsIgnoreCase("fxsx"))
	    		{
		    		adapter.addFXMenuListView(1,5,R.drawable.nav_sx,getResources().getString(R.string.fx_sxys),"","");
	    		}
	    		else if (tmp_main_param_a[i].equalsIgnoreCase("fxlpdz"))
	    		{
		    		adapter.addFXMenuListView(1,0,R.drawable.nav_lpdz,getResources().getString(R.string.fx_lpdz),"1","6");
	    		}
            }
        }
	    // Every entry was added before this call, so one notification makes the grid read the
	    // whole list at once.
	    adapter.notifyDataSetChanged();   
	    
	    // Footer tabs; each one reuses an existing instance of its target activity through
	    // REORDER_TO_FRONT, except UserMain, which also uses that flag.
	    LinearLayout lay_findview_foot_main=(LinearLayout) findViewById(R.id.lay_findview_foot_main);
	    lay_findview_foot_main.setOnClickListener(new OnClickListener()
    	{
        	public void onClick(View arg0)
        	{
        		 Intent intent = new Intent();
    	         intent.setClass(FindView.this, CalendarviewMain.class);
			     Bundle bundle =new Bundle();
			     bundle.putString("c_in_type","");
			     bundle.putString("c_in_value","");
			     intent.putExtras(bundle);
			     intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);  
			     startActivity(intent);
        	}
        });
	    LinearLayout lay_findview_foot_jjr=(LinearLayout) findViewById(R.id.lay_findview_foot_jjr);
	    lay_findview_foot_jjr.setOnClickListener(new OnClickListener()
    	{
        	public void onClick(View arg0)
        	{
		        Intent intent = new Intent();
		        intent.setClass(FindView.this, Calendarholiday.class);
		        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);  
			    startActivity(intent);
        	}
        });
	    LinearLayout lay_findview_foot_qj=(LinearLayout) findViewById(R.id.lay_findview_foot_qj);
	    lay_findview_foot_qj.setOnClickListener(new OnClickListener()
    	{
        	public void onClick(View arg0)
        	{
		        Intent intent = new Intent();
		        intent.setClass(FindView.this, DzqjView.class);
		        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);  
			    startActivity(intent);
        	}
        });
	    LinearLayout lay_findview_foot_my=(LinearLayout) findViewById(R.id.lay_findview_foot_my);
	    lay_findview_foot_my.setOnClickListener(new OnClickListener()
    	{
        	public void onClick(View arg0)
        	{
        		Intent intent = new Intent(FindView.this, UserMain.class);
    	        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);  
    		    startActivity(intent);
        	}
        });
    }
	/**
	 * Handles the first weather service's reply, posted as code 20. The "http_error_400" body
	 * resets the temperature to "--" and clears the condition text. Any parse error is swallowed,
	 * leaving the previous values on screen.
	 */
	private void readweatherdate(String return_tq)
	{
		try
	    {
			if (return_tq.equalsIgnoreCase("http_error_400"))
			{
				txt_findview_tq_wd.setText("--");
				txt_findview_tq_iconame.setText("");
			}
			else
			{
		   		JSONObject jObjectWeather=new JSONObject(return_tq);
	    		// A missing status becomes "no", so only an explicit "ok" fills the header.
	    		String status = jObjectWeather.optString("status","no");//定义空值"no"
	    		if (status.equalsIgnoreCase("ok"))
	    		{	     
	    			String now_ar=jObjectWeather.optString("now","");
	    			// The "now" member is read as a string and parsed again. When it is absent,
	    			// the empty string throws and the catch below ends the update.
	    			JSONObject jObject_now=new JSONObject(now_ar);
		    		String weather_tmp = jObject_now.optString("tmp","");//温度
		    		String weather_txt = jObject_now.optString("txt","");//天气名称
		    		String weather_code = jObject_now.optString("code","");//天气图标代码
		    		// The condition code is placed into the icon file name, and Glide downloads
		    		// the image asynchronously.
		    		String tmp_ico="http://api.p.weatherdt.com/sdk/static/images/cond-b-"+weather_code+"d.png";
		    		//显示天气图片
		    		Glide.with(this)
		    	       	.load(tmp_ico)
		    	       	.into(txt_findview_tq_ico);
		    		
	    			txt_findview_tq_wd.setText(weather_tmp+"℃");
	    			txt_findview_tq_iconame.setText(weather_txt);
	    		}
			}
	    }
		catch (Exception e)
		{
	    	
	    }
	}
	/**
	 * Schedules a task that runs at once and then every 60000 ms on the timer thread. The task
	 * only posts code 30, so the label is updated on the UI thread.
	 */
	private void showtime()
	{
		TimerTask task = new TimerTask() 
    	{

			@Override
			public void run() 
			{
				Message message = new Message();
				message.what = 30;
				load_handler.sendMessage(message);	
	    	}
		};
		jsq_timer.schedule(task,0,60000);//每分钟刷新时间
	}
	@SuppressWarnings({ "deprecation", "unused" })
	private void readsojsondate(String return_tq)
	{
		try
	    {
			if (return_tq.equalsIgnoreCase("http_error_400"))
			{
				return;
			}
	   		JSONObject jObjectWeather=new JSONObject(return_tq);
    		String status = jObjectWeather.optString("status","no");//定义空值"no"
    		if (status.equalsIgnoreCase("200"))
    		{	     
    			String data_ar=jObjectWeather.optString("data","");
    			JSONObject jObject_day=new JSONObject(data_ar);
	    		String day_forecas = jObject_day.optString("forecast","");//天气预报列表
	    		
	    		String tmp_date,tmp_week,tmp_template,tmp_high,tmp_low;
	    		JSONArray jsonObjs = new JSONArray(day_forecas);
    			// The grid is sized to fit every column in one row. With 7 days and a density of
    			// 2.0, the width is (int)(7*68*2.0*1.4) = 1332 px and each column is
    			// (int)(64*2.0*1.4) = 179 px. The 68-unit step leaves room for the column plus the
    			// 5 px spacing.
    			int tmp_count=jsonObjs.length();
    			float mysdensity = c_pub_dm.density;
       		 	int intmysdensity = (int) (tmp_count*68*mysdensity*1.4);//天气列表总宽度
       		 	LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(intmysdensity,LinearLayout.LayoutParams.FILL_PARENT);
       		 	mTQGridView.setLayoutParams(params3);
       		 	mTQGridView.setColumnWidth((int) (64*mysdensity*1.4));//每列宽度
       		 	mTQGridView.setHorizontalSpacing(5);//设置控件间距
       		 	mTQGridView.setStretchMode(GridView.NO_STRETCH);//没有拉动
       		 	mTQGridView.setNumColumns(tmp_count);//列数	    			
    			
	    		// A new adapter is created for each reply, so earlier forecast rows are discarded
	    		// instead of appended to.
	    		tqadapter = new TQAdapter(this);
	    		mTQGridView.setAdapter(tqadapter);
	    		tqadapter.clean();
	    		for(int j=0; j<jsonObjs.length(); j++) 
		        {
		         	JSONObject obj = jsonObjs.getJSONObject(j);
		         	// The ymd value loses every "-0", then the part after the first dash has its
		         	// remaining dash turned into 月 and gets 日 appended. For example "Y-05-09"
		         	// becomes "Y-5-9", then "5-9", then "5月9日".
		         	if (obj != null)
		         	{
		         		tmp_date=obj.optString("ymd","");//时间
		         		tmp_date=tmp_date.replace("-0", "-");//时间
		         		int intmysdensity3=tmp_date.indexOf("-");
		         		tmp_date=tmp_date.substring(intmysdensity3+1).replace("-", "月")+"日";//时间
		         		tmp_week=obj.optString("week","");//星期
		         		tmp_template=obj.optString("type","");//天气类型
		         		// The high and low values have their Chinese "high"/"low" prefixes
		         		// removed. The cell then shows date, weekday, weather type and "low~high"
		         		// on separate lines.
		         		tmp_high=obj.optString("high","");
		         		tmp_high=tmp_high.replace("高温 ", "");
		         		tmp_low=obj.optString("low","");
		         		tmp_low=tmp_low.replace("低温 ", "");
		         		tqadapter.addTQListView(1,tmp_date+"\n"+tmp_week+"\n"+tmp_template+"\n"+tmp_low+"~"+tmp_high);
		         	}
		        }
	    		tqadapter.notifyDataSetChanged();
	    		// Scrolling back to the first column keeps today's cell in view after the grid has
	    		// been resized.
	    		mTQGridView.smoothScrollToPosition(0);
	    		txt_findview_tq_qttq.setVisibility(View.VISIBLE);
    		}
    		else
    		{
    			txt_findview_tq_qttq.setVisibility(View.GONE);
    		}
	    }
		catch (Exception e)
		{
			txt_findview_tq_qttq.setVisibility(View.GONE);
	    }
	}
	/**
	 * Opens a URL in coopwebmain, passing empty user fields, grade "0" and sharing turned off.
	 * When there is no network, it only shows a toast.
	 */
	private void callopenwebtwo(String c_url)
	{
		if (((pubapplication) getApplication()).isNetworkAvailable()) 
    	{   
    		// The overlay is shown before the launch, and the hide call below removes it only
    		// after a one-second delay, so it covers the screen while the transition runs.
    		closeloadshowpar(true);
	     	Intent intent = new Intent();
	    	intent.setClass(this,coopwebmain.class);
			Bundle bundle = new Bundle();
			bundle.putString("c_cur_url",c_url);//传入参数
			//新加用户信息
			bundle.putString("c_cur_user","");//传入参数
			bundle.putString("c_cur_username","");//传入参数
			bundle.putString("c_cur_userpic","");//传入参数
			bundle.putString("c_cur_usersex","");//传入参数
			bundle.putString("c_cur_area","");//传入参数
			bundle.putString("c_cur_areaname","");//传入参数
			bundle.putString("c_cur_wzgrade", "0");//传入参数
			bundle.putInt("c_share", 0);
			bundle.putString("c_share_pic", "");
			bundle.putInt("c_share_sort",0);
			bundle.putInt("c_share_ms",0);
			intent.putExtras(bundle);
			startActivity(intent);
			closeloadshowpar(false);
        }
    	else
    	{
     		((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));//请先连接网络！
    	}
	}
	/**
	 * Opens a URL in webmain with the given zoom and share settings and share URL, name and text;
	 * tmp_fh is not passed along. Like callopenwebtwo, it checks the network first and shows the
	 * overlay around the launch.
	 */
	private void callopenweb(String c_url,int tmp_z,int tmp_s,String tmp_s_url,String tmp_s_name,String tmp_s_text,int tmp_fh)
	{
		if (((pubapplication) getApplication()).isNetworkAvailable()) 
    	{   
    		closeloadshowpar(true);
	     	Intent intent = new Intent();
	    	intent.setClass(this,webmain.class);
			Bundle bundle = new Bundle();
			bundle.putInt("c_zoom", tmp_z);
			bundle.putInt("c_share", tmp_s);//传入参数
			bundle.putString("c_cur_url", c_url);
			bundle.putString("c_share_url", tmp_s_url);
			bundle.putString("c_share_name", tmp_s_name);
			bundle.putString("c_share_text", tmp_s_text);
		   	intent.putExtras(bundle);
			startActivity(intent);
			closeloadshowpar(false);
        }
    	else 
    	{
    		((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));//请先连接网络！
    	}
	}
	/**
	 * Fetches weather text on a new thread and delivers it to load_handler under the same code, 20
	 * or 21, that was passed in as tmp_lb. The city is URL-encoded for code 20 and appended raw
	 * for code 21. Passing 1 as tmp_load shows the loading overlay first.
	 */
	private void load_Thread(final int tmp_lb ,int tmp_load,final String tmp_city) 
    {
		if(tmp_load==1)
		{
			closeloadshowpar(true);
		}
		new Thread(new Runnable()
		{			
			public void run() 
        	{
				// The fetch and message setup run off the main thread, as the StrictMode policy
				// expects; only handleMessage touches views.
				Looper.prepare();
				Message message = new Message();
   	            message.what = tmp_lb;//20获取天气
   	        	Bundle bundle = new Bundle();
   	        	switch(tmp_lb)
   	        	{
   	        	 case 20:
   	        		 String tmp_wt="http://api.p.weatherdt.com/plugin/data?key=YOUR_WEATHER_KEY&location="+URLEncoder.encode(tmp_city);
   	             	 bundle.putString("msg_a", pubfunc.getContent(tmp_wt,"utf-8",6));
   	        		 message.setData(bundle);
   	        		 break;
   	        	 case 21:
   	        		 String tmp_json="http://t.weather.sojson.com/api/weather/city/"+tmp_city;//json
   	        		 bundle.putString("msg_a", pubfunc.getContent(tmp_json,"utf-8",6));
   	        		 message.setData(bundle);
   	        		 break;
   	        	}
   	        	// Any code other than 20 or 21 still sends a message, but with an empty bundle.
   	        	load_handler.sendMessage(message);
   	        	Looper.myLooper().quit();
   	        	Looper.loop();
        	}
        }).start();
    }
	/**
	 * true shows the overlay at once. false hides it through a Handler created on the calling
	 * thread, one second later.
	 */
	private void closeloadshowpar(boolean b_flag)
    {
    	if (b_flag) 
    	{
    		loadshowFramelayout.setVisibility(View.VISIBLE);
    	} 
    	else 
    	{
    		new Handler().postDelayed(new Runnable()
    		{
    			public void run() 
    			{
    				loadshowFramelayout.setVisibility(View.GONE);
    			}
    		}, 1000);
    	}
    }
	@Override
	protected void onResume() 
    {
       super.onResume();
       // The analytics session follows the activity's resume and pause, and each call must pair
       // with the one in onPause.
       MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() 
    {
       super.onPause();
       MobclickAgent.onPause(this);
    }
    @Override
    protected void onDestroy() 
    {
       // Cancelling the timer stops new ticks. Removing queued code 30 messages stops a tick that
       // was already posted from updating the label after destroy.
       super.onDestroy();
       jsq_timer.cancel();
       load_handler.removeMessages(30);
       
    }
    /**
     * Back sends the user to the home screen instead of finishing this activity, so the screen
     * stays alive in the background. Returning false marks every key, Back included, as not
     * handled here.
     */
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			Intent intent = new Intent(Intent.ACTION_MAIN);  
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
		}
		return false;
	}
	/**
	 * Backs the shortcut grid; each model stores the row kind in list_model_sort, the action
	 * number in list_model_lmlb, the icon in list_model_isys, the target selector in
	 * list_model_isfs and the tag or URL in list_model_http.
	 */
	class FXAdapter extends BaseAdapter
	{
		private Vector<ListViewModel> mModels = new Vector<ListViewModel>();
		private LayoutInflater mInflater;
		private Context mContext;
		private pubapplication mApp;
		/**
		 * The holder is a field only for convenience; getView resets it at the start of every call
		 * and keeps nothing between rows.
		 */
		ViewHolder list_holder= null;
		public FXAdapter(Context context, GridView gridView,pubapplication tmp_mapp)
		{
			mInflater = LayoutInflater.from(context);
			mContext = context;
			mApp = tmp_mapp;
		}
		public final class ViewHolder 
		{
			public TextView vh_title;
			public ImageView vh_pic;
			public LinearLayout vh_lay;
		}
		public void addFXMenuListView(int c_sort,int db_id,int db_ico,String db_title,String db_fs,String db_url)
		{
			ListViewModel model = new ListViewModel();
			model.list_model_sort = c_sort;
			model.list_model_lmlb = db_id;
			model.list_model_isys = db_ico;
			model.list_model_title = db_title;
			model.list_model_isfs =  db_fs;
			model.list_model_http = db_url;
			mModels.add(model);
		}
		public void clean()
		{
			mModels.clear();
		}

		/**
		 * Removes one entry by index; a position outside the list throws from Vector.remove.
		 */
		public void clear(int position)
		{
			mModels.remove(position);
		}

		@Override
		public int getCount()
		{
			return mModels.size();
		}
		@Override
		public Object getItem(int position)
		{
			// A position past the end gives null instead of an exception, but negative positions
			// still throw.
			if (position >= getCount())
			{
				return null;
			}
			return mModels.get(position);
		}
		@Override
		public long getItemId(int position)
		{
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			// Only rows of kind 1 are inflated, and every entry added in onCreate uses 1. A
			// recycled view gets its holder back from its tag instead of searching the layout
			// again.
			list_holder = null;  
			final ListViewModel model = mModels.get(position);
			if (model.list_model_sort==1)
			{
				if (convertView == null) 
				{
					list_holder = new ViewHolder();   
					convertView = mInflater.inflate(R.layout.listmainviewmenu, null);
					list_holder.vh_pic=(ImageView) convertView.findViewById(R.id.img_listmainviewmenu_pic);//菜单图标
					
					list_holder.vh_title=(TextView) convertView.findViewById(R.id.txt_listmainviewmenu_name);//菜单名称
					list_holder.vh_lay=(LinearLayout)convertView.findViewById(R.id.lay_listmainviewmenu_item);
					convertView.setTag(list_holder);  
				} 
				else 
				{
					list_holder = (ViewHolder)convertView.getTag();  
				}
				list_holder.vh_title .setText(model.list_model_title);
				list_holder.vh_pic.setImageResource(model.list_model_isys);
				// A new listener is attached each time the row is bound, so a recycled view always
				// acts on the model at its current position.
				list_holder.vh_lay.setOnClickListener(new OnClickListener()
				{
					public void onClick(View v) 
					{
						// An action number of 0 selects the target by the list_model_isfs string:
						// "1" opens ListmainHL with the tag, "2" opens ListmainQY, "3" opens
						// ListmainXcsList, "5" opens Mortgage, "6" opens Pyqmain, and anything
						// else opens list_model_http as a web page.
						if (model.list_model_lmlb==0)
						{
							if (model.list_model_isfs.equalsIgnoreCase("1"))
							{
						    	Intent intent = new Intent(FindView.this, ListmainHL.class);
						    	Bundle bundle =new Bundle();
						    	bundle.putString("c_in_type","1");
								bundle.putString("c_in_tag",model.list_model_http);
								bundle.putString("c_in_xl","");
								bundle.putString("c_in_soutag","");
								bundle.putString("c_in_yszt","0");
								bundle.putInt("c_in_flag", 1);
								intent.putExtras(bundle);
						    	intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);  
								startActivity(intent);
							}
							else if (model.list_model_isfs.equalsIgnoreCase("2"))
							{
						    	Intent intent = new Intent(FindView.this, ListmainQY.class);
							    Bundle bundle =new Bundle();
							    bundle.putString("c_in_type","");
								bundle.putString("c_in_tag",model.list_model_http);
								bundle.putString("c_in_soutag","");
								bundle.putString("c_in_xl","");
								bundle.putString("c_in_yszt","0");
								bundle.putInt("c_in_flag", 0);
								intent.putExtras(bundle);
							    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);  
							    startActivity(intent);
							}
							else if (model.list_model_isfs.equalsIgnoreCase("3"))
							{
								Intent intent = new Intent();
								intent.setClass(FindView.this, ListmainXcsList.class);
								Bundle bundle = new Bundle();
								bundle.putString("c_go_isadd","");
						    	intent.putExtras(bundle);
								intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);  
								startActivity(intent);
								overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
							}
							else if (model.list_model_isfs.equalsIgnoreCase("5"))//按揭贷款
							{
								Intent intent = new Intent();
								intent.setClass(FindView.this, Mortgage.class);
								startActivity(intent);
							}
							else if (model.list_model_isfs.equalsIgnoreCase("6"))
							{
								Intent intent = new Intent();
								intent.setClass(FindView.this, Pyqmain.class);
								Bundle bundle = new Bundle();//跳转传递参数
								bundle.putInt("c_in_fs",1);
						    	intent.putExtras(bundle);
								startActivity(intent);
							}
							else
							{
								callopenwebtwo(model.list_model_http);//打开网站
							}
						}
						else
						{
							// A nonzero action number opens FindChaView, which receives that
							// number and the title.
							Intent intent = new Intent();
							intent.setClass(FindView.this, FindChaView.class);
							Bundle bundle =new Bundle();
							bundle.putInt("c_in_lb", model.list_model_lmlb);
							bundle.putString("c_in_title", model.list_model_title);
							intent.putExtras(bundle);
							startActivity(intent);
						}
					} 
				});
			}
			return convertView;
        }
	}
	/**
	 * Backs the weather grid with one text cell per forecast day, built the same way as FXAdapter
	 * but without click handling.
	 */
	class TQAdapter extends BaseAdapter
	{
		private Vector<ListViewModel> mModels = new Vector<ListViewModel>();
		private LayoutInflater mInflater;
		private Context mContext;
		ViewHolder list_holder= null;
		public TQAdapter(Context context)
		{
			mInflater = LayoutInflater.from(context);
			mContext = context;
		}
		public final class ViewHolder 
		{
			public TextView vh_title;
		}
		/**
		 * Only the kind and the multi-line cell text are set; the other model fields keep their
		 * defaults.
		 */
		public void addTQListView(int c_sort,String db_title)
		{
			ListViewModel model = new ListViewModel();
			model.list_model_sort = c_sort;
			model.list_model_title = db_title;
			mModels.add(model);
		}
		public void clean()
		{
			mModels.clear();
		}

		public void clear(int position)
		{
			mModels.remove(position);
		}

		@Override
		public int getCount()
		{
			return mModels.size();
		}
		@Override
		public Object getItem(int position)
		{
			if (position >= getCount())
			{
				return null;
			}
			return mModels.get(position);
		}
		@Override
		public long getItemId(int position)
		{
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			list_holder = null;  
			final ListViewModel model = mModels.get(position);
			// Rows of kind 1 inflate the cell layout, and readsojsondate adds only rows of that
			// kind.
			if (model.list_model_sort==1)
			{
				if (convertView == null) 
				{
					list_holder = new ViewHolder();   
					convertView = mInflater.inflate(R.layout.listmaintqview, null);
					list_holder.vh_title=(TextView) convertView.findViewById(R.id.txt_listmaintqview_name);//内容
					convertView.setTag(list_holder);  
				} 
				else 
				{
					list_holder = (ViewHolder)convertView.getTag();  
				}
				list_holder.vh_title .setText(model.list_model_title);
			}
			return convertView;
        }
	}
}
