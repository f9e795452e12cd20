/*
 * Opens a full-screen web map in a WebView so the user can mark a location, then saves the chosen
 * point back to the caller. onCreate gathers the area name, keyword and coordinates from the
 * intent, then from saved "user_locinfo" preferences. It builds a query URL and passes it to
 * onInit, which wires the buttons, WebView callbacks and settings and loads the page. The page
 * reports the marked point through its title, which the save button parses into "LatLngText"
 * preferences. A city picked in citylist is written back to "user_locinfo" and pushed into the
 * page through a JavaScript call.
 */
package com.ixvevio.srzs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.srzs.tools.MD5;
import com.umeng.analytics.MobclickAgent;

public class mapweb extends Activity {
	private WebView mMapWeb=null;
	private View loadshowFramelayout = null;
	/**
	 * Default map centre, kept only when the intent supplies zero for both coordinates and no
	 * saved location is found.
	 */
	private double c_cur_lat=39.904214,c_cur_lng=116.407413;
	private double c_log_dwlat=0.0,c_log_dwlng=0.0;
	private String c_cur_areano="",c_cur_areaname="",c_cur_keyname="";
	/**
	 * Map type sent as the lb query parameter; the switch button toggles it between 4 and 1.
	 */
	private int c_cur_maplb=4;
	/**
	 * Relative path; onCreate prefixes the application domain once, and every later reload reuses
	 * this full value.
	 */
	String c_cur_webmap_url="/m/map/";
	private int c_cur_readfs=1,i_isHintWrite=0; //c_cur_readfs：读取方式
	TextView txt_mapweb_hint; 
	Button btn_mapweb_city;
	InputMethodManager tmp_cur_imm;
	SharedPreferences tmp_user_preferences;	
	
    /**
     * Request code that ties the citylist launch in readcitylist to its handling in
     * onActivityResult.
     */
    private final int RETURN_CITY_CODE = 1001;
    private final int PERMISSION_GPS_CODE= 1002;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);		    
		setContentView(R.layout.mapweb);
		
		// On SDK levels above 10, disk and network access on the main thread is only logged, but a
		// leaked SQLite object kills the process because of penaltyDeath.
		if(android.os.Build.VERSION.SDK_INT > 10 ) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads()
                    .detectDiskWrites().detectNetwork().penaltyLog().build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects()
                    .penaltyLog().penaltyDeath().build());
        }
		
        //获取调用上一个activity传过来的参数
        Bundle tmp_bundle_receive= getIntent().getExtras();
        c_cur_areano=tmp_bundle_receive.getString("c_areano"); //获取区号
        c_cur_areaname=tmp_bundle_receive.getString("c_areaname"); //获取城区名
        c_cur_keyname=tmp_bundle_receive.getString("c_keyname"); //获取关键字
        // getDouble returns 0 for a missing key, so an absent coordinate reads as zero.
        double tmp_lat=tmp_bundle_receive.getDouble("c_lat"); //获取纬度
        double tmp_lng=tmp_bundle_receive.getDouble("c_lng"); //获取经度
        c_cur_readfs=tmp_bundle_receive.getInt("c_fs"); //获取读取方式
        // The defaults are replaced only if at least one incoming coordinate is non-zero; e.g. lat
        // 0 and lng 0 keep the defaults.
        if(tmp_lat!=0 || tmp_lng!=0){c_cur_lat=tmp_lat;c_cur_lng=tmp_lng;}
        
        if(c_cur_keyname==null){c_cur_keyname="";}
        
        if(c_cur_areaname!=null && c_cur_areaname.indexOf("/")>0) {
       	 c_cur_areaname=((pubapplication)getApplication()).readmorecitytoone(c_cur_areaname,3); //城市名去掉多余
           }
        
        if(c_cur_readfs==2 && c_cur_keyname.length()==0){c_cur_readfs=1;} //无关键字，按直接定位方式读取
        
        //获取提示语
        txt_mapweb_hint=((TextView)findViewById(R.id.txt_mapweb_hint));
        // With no area name from the intent, the last saved area is used. Its stored coordinates
        // apply only when the intent gave zero for both, so explicit intent coordinates win.
        if(c_cur_areaname==null || c_cur_areaname.length()==0){
       	 tmp_user_preferences=getSharedPreferences("user_locinfo", MODE_PRIVATE);
            String tmp_user_locinfo_areaname=tmp_user_preferences.getString("user_area", "");
            String tmp_user_locinfo_lat=tmp_user_preferences.getString("user_lat", "0");
            String tmp_user_locinfo_lng=tmp_user_preferences.getString("user_lng", "0");
            if(tmp_user_locinfo_areaname!=null && tmp_user_locinfo_areaname.length()>0){
           	 if(tmp_lat==0 && tmp_lng==0){
           			c_cur_lat=Float.valueOf(tmp_user_locinfo_lat).floatValue();
           			c_cur_lng=Float.valueOf(tmp_user_locinfo_lng).floatValue();
           	 }
           	 c_cur_areaname=tmp_user_locinfo_areaname;
             }
            }
        
        // Mutates the field so later URL rebuilds in the map switch and error page start from the
        // full domain path.
        c_cur_webmap_url=((pubapplication)getApplication()).c_cur_wby_domain+c_cur_webmap_url; //取得当前域名路径
        // Access value for the ac parameter: the MD5 of a fixed prefix, the current user, "_a" and
        // the name_lm string. No input varies per call, so each rebuild below yields the same
        // value.
        String tmp_Random_lym=MD5.lowMD5("wyx_map_"+((pubapplication)getApplication()).c_pub_cur_user+"_a"+getResources().getString(R.string.name_lm)); //获取安全串
        
        //最终加载的URL
        onInit(c_cur_webmap_url+"?lb="+c_cur_maplb+"&lat="+c_cur_lat+"&lng="+c_cur_lng+"&city="+Uri.encode(c_cur_areaname)+"&key="+Uri.encode(c_cur_keyname)+"&hyh="+((pubapplication)getApplication()).c_pub_cur_user+"&ly=a"+getResources().getString(R.string.name_lm)+"&ac="+tmp_Random_lym);
	}
	
	/**
	 * Builds the UI around the already-composed URL: inflates and hides the loading overlay,
	 * attaches click handlers, installs the WebView and Chrome clients, adjusts settings and user
	 * agent, and loads the URL last.
	 */
	private void onInit(String tmp_weburl)
	{		
		// The overlay is added full-size on top of the layout and stays hidden until a page starts
		// loading.
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);		
		((RelativeLayout) findViewById(R.id.mapweb_RLayout)).addView(loadshowFramelayout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);//隐藏loadshow        
		
		tmp_cur_imm = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);		
		
		//返回
        ((ImageView)findViewById(R.id.img_mapweb_back)).setOnClickListener(new View.OnClickListener() 
        {
			public void onClick(View v) {
				// Hides the soft keyboard before leaving so it does not linger over the previous
				// screen.
				if(tmp_cur_imm.isActive()){tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);} //隐藏软件盘
				finish();
			}
        }); 
        
        //保存
        ((RelativeLayout)findViewById(R.id.ray_mapweb_save)).setOnClickListener(new View.OnClickListener() 
        {
			public void onClick(View v) {
				if(tmp_cur_imm.isActive()){tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);} //隐藏软件盘
				// The page signals a marked point through its title, in the form
				// "first,second_keyword".
				String tmp_current_urltitle = mMapWeb.getTitle();
                if(tmp_current_urltitle==null){tmp_current_urltitle="";}                
                // Requires an underscore after position 0. For the title "12.5,34.5_Park", the
                // keyword becomes "Park" and the part before the underscore splits into "12.5" and
                // "34.5".
                if(tmp_current_urltitle.length()>0 && tmp_current_urltitle.indexOf("_")>0){
                	final String tmp_result_keyname=tmp_current_urltitle.substring(tmp_current_urltitle.indexOf("_")+1);
                	final String[] tmp_result_lnglat=tmp_current_urltitle.substring(0,tmp_current_urltitle.indexOf("_")).split(",");
                	final String tmp_c_log_dwlat=tmp_result_lnglat[0],tmp_c_log_dwlng=tmp_result_lnglat[1];
                	
                	// The first title value is written under dw_lng and the second under dw_lat,
                	// together with the current area name and the keyword.
                	SharedPreferences.Editor editor= getSharedPreferences("LatLngText", MODE_PRIVATE).edit();
		       	      editor.putString("dw_lat",tmp_c_log_dwlng); //直接纬度
		       	      editor.putString("dw_lng",tmp_c_log_dwlat); //直接经度
		       	      editor.putString("dw_areaname",c_cur_areaname); //城市名称
		       	      editor.putString("dw_keyname",tmp_result_keyname);
                      // RESULT_OK is set only when the commit succeeds. The activity finishes
                      // either way, so after a failed write the caller receives the default
                      // canceled result.
                      if(editor.commit()){setResult(Activity.RESULT_OK);} 
                      finish();
                }else{
                	((pubapplication)getApplication()).showpubDialog(mapweb.this,getResources().getString(R.string.hint_title),"对不起，请先在地图标注位置后才能确定，谢谢。");
                	}
			}
        });
        
        //城市
        btn_mapweb_city=(Button)findViewById(R.id.btn_mapweb_city);
        // The button stays hidden but still gets a label and handler. Its text is the intent or
        // saved area name, otherwise the application's current area name reduced by
        // readmorecitytoone.
        btn_mapweb_city.setVisibility(View.GONE);
        if(c_cur_areaname!=null && c_cur_areaname.length()>0) {
       	   btn_mapweb_city.setText(c_cur_areaname);
          }else{
        	  if(((pubapplication)getApplication()).c_pub_cur_areaname.length()>0){
        		  btn_mapweb_city.setText(((pubapplication)getApplication()).readmorecitytoone(((pubapplication)getApplication()).c_pub_cur_areaname,3));
        		  }
             }
        btn_mapweb_city.setOnClickListener(new View.OnClickListener() 
        {
			public void onClick(View v) {
				readcitylist();
			}
        }); 
        
        //切换地图
        ((ImageButton)findViewById(R.id.btn_mapweb_qhdt)).setOnClickListener(new View.OnClickListener() 
        {
			public void onClick(View v) {
				((pubapplication)getApplication()).showpubToast("切换地图");
				// Only the values 4 and 1 are swapped; any other value would stay as it is and
				// reload the same map type.
				if(c_cur_maplb==1){c_cur_maplb=4;}else if(c_cur_maplb==4){c_cur_maplb=1;}
				String tmp_Random_lym=MD5.lowMD5("wyx_map_"+((pubapplication)getApplication()).c_pub_cur_user+"_a"+getResources().getString(R.string.name_lm)); //获取安全串
				// The whole URL is rebuilt rather than edited, so the current coordinates, city
				// and keyword carry over into the new map type.
				String tmp_c_cur_webmap_url=c_cur_webmap_url+"?lb="+c_cur_maplb+"&lat="+c_cur_lat+"&lng="+c_cur_lng+"&city="+Uri.encode(c_cur_areaname)+"&key="+Uri.encode(c_cur_keyname)+"&hyh="+((pubapplication)getApplication()).c_pub_cur_user+"&ly=a"+getResources().getString(R.string.name_lm)+"&ac="+tmp_Random_lym;
				mMapWeb.loadUrl(tmp_c_cur_webmap_url);
			}
        }); 
        
        //定位
        ((ImageButton)findViewById(R.id.btn_mapweb_local)).setVisibility(View.GONE);        
               
       //对网页进行操作(html代码)  
        mMapWeb = (WebView)findViewById(R.id.web_mapweb_show);       
        
        //加载需要显示的网页
        mMapWeb.setWebViewClient(new WebViewClient()      
        {     
            @Override         
            public boolean shouldOverrideUrlLoading(WebView view, String url)      
            {          
            	// Empty, null and about:blank URLs are dropped. Every other link is loaded in this
            	// same WebView, and returning true stops the system from handling the navigation
            	// itself.
            	if (url == null || url.length() == 0 || url.equalsIgnoreCase("about:blank")) {	
            		}else{
            			mMapWeb.loadUrl(url);
            		}
            	return true;         
              }
            
            @Override
            public void onReceivedError(final WebView view, final int errorCode,final String description, final String failingUrl)
            {        	
            	  //页面加载错误
            	String tmp_Random_lym=MD5.lowMD5("wyx_map_"+((pubapplication)getApplication()).c_pub_cur_user+"_a"+getResources().getString(R.string.name_lm)); //获取安全串
				// The retry target is rebuilt from current state, so a reload after an error keeps
				// the selected map type and city.
				String tmp_c_cur_webmap_url=c_cur_webmap_url+"?lb="+c_cur_maplb+"&lat="+c_cur_lat+"&lng="+c_cur_lng+"&city="+Uri.encode(c_cur_areaname)+"&key="+Uri.encode(c_cur_keyname)+"&hyh="+((pubapplication)getApplication()).c_pub_cur_user+"&ly=a"+getResources().getString(R.string.name_lm)+"&ac="+tmp_Random_lym;
                  String data = "<!DOCTYPE HTML ><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><meta id=\"viewport\" name=\"viewport\" content=\"width=device-width; initial-scale=1.0; minimum-scale=1.0; maximum-scale=1.0\"><title>network error</title></head><style>.wl{ width:280px; height:277px; margin:0 auto; background:url(file:///android_asset/gonggao.png) no-repeat; margin-top:100px; position:relative;}.gg{position:absolute;left: 61px;top: 76px;width: 165px;height: 77px; text-align:center; padding-top:5px;}.gg h2{ font-size:14px; padding-bottom:5px; margin:0;}.gg .shezhi{font-style: normal; font-size:12px;line-height:20px;color:#009900; border-bottom:#009900 solid 1px;}</style><script languate=\"javascript\">function autoRefresh(){window.location=\""+tmp_c_cur_webmap_url+"\";}</script><body style=\"background:#fff;\"><div class=\"wl\" onclick=\"javascript:autoRefresh();\"><div class=\"gg\"><h2>网络已断开</h2><em class=\"shezhi\">请连接网络后，点击刷新</em></div></div></body></html>";
                  view.loadDataWithBaseURL("file:///android_asset/", data, "text/html; charset=UTF-8",null, null);
            	}

            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon)
            {
            	//页面开始
            	closeloadshowpar(true,1000); //显示加载窗体

            	// Fallback that hides the overlay after 10 seconds even if onPageFinished never
            	// arrives. It only sets GONE, so it cannot reopen the overlay.
            	new Handler().postDelayed(new Runnable() {
                    public void run() {
                           loadshowFramelayout.setVisibility(View.GONE);
                    }
                }, 10000); //10秒后自动隐藏等待窗体
            	
            	super.onPageStarted(view, url, favicon);
            	}
            
            @Override
            public void onPageFinished(WebView view, String url) {
            	//页面加载结束
            	closeloadshowpar(false,1000);
            	super.onPageFinished(view, url);
            	}
	      });  
	 
        //在回调方法中监听Javascript的警告框事件。
        mMapWeb.setWebChromeClient(new WebChromeClient() 
        {
            @Override
            public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
                String title = getResources().getString(R.string.hint_title);//获取标题
                new AlertDialog.Builder(view.getContext())
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() { // 当用户点击确定，执行result.confirm(); js操作继续向下运行
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                        .setCancelable(false) 
                        .create()
                        .show();
                return true;//注意这里，表示js alert消息不再交给系统弹出了，我们处理完了。
               }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {

                new AlertDialog.Builder(view.getContext())
                        .setTitle(R.string.hint_title)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                               }
                        })
                        .setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.cancel();
                               }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                result.cancel();
                               }
                        })
                        .create()
                        .show();

                return true;
               }
           });
             
         //绑定webview到长按事件
        mMapWeb.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
            	// Calls the page's own longclick() function. Returning false does not consume the
            	// event, so the WebView's default long-press handling still runs.
            	mMapWeb.loadUrl("javascript:longclick()"); //执行长按事件           
    			readvibratordata(); //振动一下
                return false;
            }});
        
        mMapWeb.getSettings().setLoadWithOverviewMode(true);        
        mMapWeb.getSettings().setUseWideViewPort(true); //将图片调整到适合webview的大小
        mMapWeb.getSettings().setJavaScriptEnabled(true); //支持JS        
        mMapWeb.getSettings().setBuiltInZoomControls(false);        
        mMapWeb.getSettings().setDomStorageEnabled(true); //使用localStorage可添加这一行，存数据到本地
        mMapWeb.getSettings().setGeolocationEnabled(true); //是否使用地理位置
        mMapWeb.setScrollBarStyle(0);
        // On API 21 and above, HTTP resources are allowed inside HTTPS pages.
        if (android.os.Build.VERSION.SDK_INT >= 21) {mMapWeb.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);}
        
        //设置User-agent
        String tmp_old_useragenturl=mMapWeb.getSettings().getUserAgentString();
        // Falls back to the application's default user agent when the WebView reports an empty
        // one. It appends " wyxokokok/" plus the version string, so the server can tell requests
        // come from this app.
        String tmp_new_useragenturl=(tmp_old_useragenturl.length()==0?((pubapplication)getApplication()).c_moren_webuseragent:tmp_old_useragenturl)+" wyxokokok/"+getResources().getString(R.string.version);
        mMapWeb.getSettings().setUserAgentString(tmp_new_useragenturl);        
        
        mMapWeb.loadUrl(tmp_weburl);
        }

	/**
	 * Opens citylist with category 3. The picked city comes back through the "Text" preferences,
	 * read in onActivityResult under RETURN_CITY_CODE.
	 */
	private void readcitylist() {
		Intent tmp_citylist_home = new Intent();
    	tmp_citylist_home.setClass(mapweb.this, citylist.class);
    	Bundle tmp_bundlecitylist = new Bundle(); 
    	tmp_bundlecitylist.putInt("c_go_lb", 3); //设置类别
    	tmp_citylist_home.putExtras(tmp_bundlecitylist);		    	
    	startActivityForResult(tmp_citylist_home,RETURN_CITY_CODE);
		}
	
	private void readvibratordata() {
		//执行振动提示
		Vibrator tmp_cur_vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);		
		 // Per the Vibrator pattern format: wait 0 ms, vibrate 50 ms, pause 50 ms, vibrate 300 ms,
		 // pause 50 ms. A repeat index of -1 plays it once.
		 long[] pattern = {0,50,50,300,50}; // 停止 开启 停止 开启
		 tmp_cur_vibrator.vibrate(pattern,-1);		
		}
	
	/**
	 * With b_flag true the overlay shows at once and i_time is ignored. With false it hides after
	 * i_time milliseconds; e.g. 1000 hides it one second later.
	 */
	private void closeloadshowpar(boolean b_flag, int i_time) {
		if(b_flag){
			  //显示加载窗体
              loadshowFramelayout.setVisibility(View.VISIBLE);//显示loadshow            
             }else{		 
		              new Handler().postDelayed(new Runnable() {
                          public void run() {
                         	 loadshowFramelayout.setVisibility(View.GONE);//关闭等待窗体                         	
                             }
                           }, i_time);		            
                   }
		}   
	
	@Override
    protected void onActivityResult(final int requestCode, final int resultCode,final Intent intent) {
        if(requestCode == RETURN_CITY_CODE && resultCode == RESULT_OK){ 
       	 //获取城市信息
			SharedPreferences readtext = getSharedPreferences("Text", MODE_PRIVATE);   
       	    c_cur_areaname = readtext.getString("city_name",null);
       	    String tmp_city_info = readtext.getString("city_info",null);
       	    
       	    // city_info is cut after its first "@$@". The next field up to the following "@$@"
       	    // becomes the latitude and the rest the longitude; e.g. "X@$@30.5@$@120.1" gives
       	    // "30.5" and "120.1".
       	    tmp_city_info=tmp_city_info.substring(tmp_city_info.indexOf("@$@")+3);
       	    String c_cur_u_lat=tmp_city_info.substring(0,tmp_city_info.indexOf("@$@"));
       	    String c_cur_u_lng=tmp_city_info.substring(tmp_city_info.indexOf("@$@")+3);
       	    // If either parsed value is exactly "0", both are replaced by the current map
       	    // coordinates, so the page is never moved to a zero point.
       	    if(c_cur_u_lat.equalsIgnoreCase("0") || c_cur_u_lng.equalsIgnoreCase("0")){
      		  c_cur_u_lat=c_cur_lat+"";c_cur_u_lng=c_cur_lng+"";
      		  }
       	    
       	    btn_mapweb_city.setText(c_cur_areaname);
       	    
       	  //记录城市名、纬度、经度
       	    SharedPreferences.Editor editor=getSharedPreferences("user_locinfo", MODE_PRIVATE).edit();
	   		editor.putString("user_area",c_cur_areaname); //当前定位区域
	   		editor.putString("user_lat", c_cur_u_lat); //最后定位的纬度
	   		editor.putString("user_lng", c_cur_u_lng); //最后定位的经度    		
	   		editor.commit(); //更新定位城市
       	    
	   		// Moves the loaded map without a full reload by calling the page's changcity function,
	   		// passing each value as a single-quoted string.
	   		mMapWeb.loadUrl("javascript:changcity('"+c_cur_areaname+"','"+c_cur_u_lat+"','"+c_cur_u_lng+"')");
        	}	 
       super.onActivityResult(requestCode, resultCode, intent);
    	}
	
	@Override
    protected void onDestroy() {
		// Replaces the page with a blank one so its scripts and loading stop before the activity
		// is torn down.
		mMapWeb.loadUrl("about:blank");
		super.onDestroy();
    	}

    @Override
    protected void onPause() {
    	// Pauses WebView processing while hidden; the analytics agent's pause and resume calls
    	// mark the bounds of the session for this screen.
    	mMapWeb.onPause();
        super.onPause();
        MobclickAgent.onPause(this);
    	}

    @Override
    protected void onResume() {
    	mMapWeb.onResume();
        super.onResume();
        MobclickAgent.onResume(this);
    	}
}
