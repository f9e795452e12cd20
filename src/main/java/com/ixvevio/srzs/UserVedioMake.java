/*
 * Plays one video before it is made into a custom video. It reads the video's address, id, title,
 * price, duration, template and command values from the launching Intent. If only an id is given,
 * it fetches an XML list on a worker thread and fills those values from it before playing. A
 * loading overlay covers the screen while the video is fetched or prepared, and it is hidden one
 * second after. The make button needs storage write permission first; for video type 1 it passes
 * the collected values to ListmainDZSPBMMX and finishes.
 */
package com.ixvevio.srzs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixvevio.srzs.tools.LanBaseActivity;
import com.ixvevio.srzs.tools.VideoView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class UserVedioMake extends LanBaseActivity {
	private View loadshowFramelayout = null;
	/**
	 * Set in onInit to the screen size in pixels; the height then has two title-bar dimensions
	 * taken off, so it is the area left for playback.
	 */
	private int c_rplay_w = 0, c_rplay_h = 0; //屏幕区域：宽，高
	/**
	 * Set in onInit and in onRequestPermissionsResult; the make button opens the permission dialog
	 * while this is false.
	 */
	private boolean c_cur_ischunqx=false; //是否有读写权限
	//专用参数
	private VideoView mVideoView_sp = null;
	private MediaController mMediaCtrl_sp = null;
	private ProgressDialog progressDialog;
	/**
	 * Filled from the Intent extras; when only an id arrives, refresxspklistview overwrites most
	 * of them from the fetched list.
	 */
	private String c_afferent_url = "", c_afferent_id = "",c_afferent_price="0",c_afferent_title="",c_afferent_spbb="", c_afferent_mburl = "",c_afferent_mbcmd="",c_afferent_pycmd="",c_afferent_mbzzfs="";
	private int c_afferent_sptype = 1;
	/**
	 * onRequestPermissionsResult matches this value through the literal 2004, so both must change
	 * together.
	 */
	private final int PERMISSION_WRITE_CODE_C=2004;
	private long c_afferent_dura=0;
	/**
	 * The address the replay button loads again after playback has completed.
	 */
	private String tmp_cur_showurl="";
	private String c_afferent_spkg="";
	File tmp_dfile;
	Button btn_uservediomake_make;
	TextView txt_uservediomake_scts,txt_uservediomake_spdx,txt_uservediomake_spsc,txt_uservediomake_spts;
	LinearLayout lay_uservediomake_make;
	FrameLayout flay_uservediomake_make;
	ImageButton img_uservediomake_play;
	private IWXAPI weixin_api;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		//窗口特征
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		//保持屏幕常亮
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
    	   WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uservediomake);
        // The VM policy uses penaltyDeath, so a leaked SQLite object ends the process on these
        // versions rather than only logging.
        if (Build.VERSION.SDK_INT > 10) { 
      	  StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
        }
		//参数
		Bundle extras = getIntent().getExtras();
		c_afferent_url = extras.getString("c_go_url");
		c_afferent_sptype=extras.getInt("c_go_sptype");
		c_afferent_id = extras.getString("c_go_id");
		c_afferent_title = extras.getString("c_go_title");
		c_afferent_spkg = extras.getString("c_go_spkg");
		c_afferent_price = extras.getString("c_go_price");
		c_afferent_dura=extras.getLong("c_go_dura");
		c_afferent_spbb = extras.getString("c_go_spbb");
		c_afferent_mburl=extras.getString("c_go_mburl");
		c_afferent_mbcmd=extras.getString("c_go_mbcmd");
		c_afferent_pycmd=extras.getString("c_go_pycmd");
		c_afferent_mbzzfs=extras.getString("c_go_mbzzfs");
		// Setup runs only when an address or an id was passed; with neither, the activity closes
		// at once.
		if ((c_afferent_url.length()==0 && c_afferent_id.length()==0)){finish();}else{onInit();}

	}
	private void onInit() {
		//读写权限
		if (ContextCompat.checkSelfPermission(this,"android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
			c_cur_ischunqx=false;
		}else{
			c_cur_ischunqx=true;
			((pubapplication)getApplication()).addsdquanxian(1);//增加读写权限
		}
		weixin_api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
		//加载层
		RelativeLayout c_rlay = (RelativeLayout)this.findViewById(R.id.uservediomake_RLayout);
		View viewLoadShadoe = super.getLayoutInflater().inflate(R.layout.loadshow, null);
		loadshowFramelayout=viewLoadShadoe;
		c_rlay.addView(loadshowFramelayout,LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The overlay is added above the layout hidden, and is shown again by
		// closeloadshowpar(true) a few lines below.
		loadshowFramelayout.setVisibility(View.GONE);
		TextView txt=(TextView)findViewById(R.id.txt_uservediomake_title);
		txt_uservediomake_scts=(TextView)findViewById(R.id.txt_uservediomake_scts);
		txt_uservediomake_spdx=(TextView)findViewById(R.id.txt_uservediomake_spdx);
		txt_uservediomake_spsc=(TextView)findViewById(R.id.txt_uservediomake_spsc);
		txt_uservediomake_spts=(TextView)findViewById(R.id.txt_uservediomake_spts);
		lay_uservediomake_make=(LinearLayout)findViewById(R.id.lay_uservediomake_make);
		flay_uservediomake_make=(FrameLayout)findViewById(R.id.flay_uservediomake_make);
		flay_uservediomake_make.setVisibility(View.GONE);

		if (c_afferent_title.length()>0) {
			txt.setText(c_afferent_title);
		}

		// A duration of zero means it is unknown, so both labels stay blank instead of showing "0
		// seconds".
		if (c_afferent_dura==0) {
			txt_uservediomake_spdx.setText("");
			txt_uservediomake_spsc.setText("");
		}else{
			txt_uservediomake_spdx.setText("视频时长："+c_afferent_dura+"秒");
			txt_uservediomake_spsc.setText("视频时长："+c_afferent_dura+"秒");
		}
		
		//取操作区域：宽，高
		DisplayMetrics dm = new DisplayMetrics();        
		getWindowManager().getDefaultDisplay().getMetrics(dm); //屏幕分辨率
		c_rplay_w = dm.widthPixels; //屏幕宽（像素）
		c_rplay_h = dm.heightPixels;//屏幕高（像素）
		int checkBarHeight= getResources().getDimensionPixelSize(R.dimen.photo_thum_48);
		int mTitleHeight =getResources().getDimensionPixelSize(R.dimen.photo_thumbnail_size);
		c_rplay_h = c_rplay_h - checkBarHeight-mTitleHeight;
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setOnKeyListener(new OnKeyListener(){
			@Override
			public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
				// Returning false leaves the back key unconsumed, so the toast is shown and the
				// event still passes on.
				if(keyCode==KeyEvent.KEYCODE_BACK){
            		((pubapplication)getApplication()).showpubToast("对不起，正在处理中，请稍等...");
                }
				return false;
			}
	      });
		progressDialog.setTitle(null);
		
		closeloadshowpar(true);
		//返回
		ImageView img=(ImageView) this.findViewById(R.id.img_uservediomake_close);
		img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				deluservedio();
			}
		});
		//取视频
		if (c_afferent_url.length()==0 && c_afferent_id.length()>0) {
			load_Thread(1, 1, "", "1");
		}else {
			tmp_cur_showurl=c_afferent_url;
			readvideoview(tmp_cur_showurl);
		}
		//制作视频
		btn_uservediomake_make=(Button) this.findViewById(R.id.btn_uservediomake_make);
		btn_uservediomake_make.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!c_cur_ischunqx) {
					Dialog	dialog = new android.app.AlertDialog.Builder(UserVedioMake.this)
							.setTitle(getResources().getString(R.string.app_name)+getResources().getString(R.string.qx_write_title))
							.setMessage(getResources().getString(R.string.qx_write_message))
							.setPositiveButton(getResources().getString(R.string.qx_btn_queren),new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,int which) { //设置确定按钮
									ActivityCompat.requestPermissions(UserVedioMake.this,new String[]{"android.permission.WRITE_EXTERNAL_STORAGE","android.permission.READ_EXTERNAL_STORAGE"}, 
											PERMISSION_WRITE_CODE_C);
								} })
							.setNegativeButton(getResources().getString(R.string.qx_btn_quxiao),new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int whichButton) //设置取消按钮
								{ //点击"取消"按钮不做处理
									return;
								}
							})
							.create();
					dialog.show();
					dialog.setCanceledOnTouchOutside(false); //点击屏幕上不消失对话框
				}else{
					readmakevideo();
				}
			}
		});
		if (c_afferent_sptype==1) {
			btn_uservediomake_make.setBackgroundResource(R.drawable.btn_selector_c02);
		}
	}


	/**
	 * Each call finds the views again and sets new listeners, so calling it after the fetch does
	 * not add to an earlier setup. Playback starts only from the prepared callback.
	 */
	private void readvideoview(String tmp_mp4url){
		img_uservediomake_play=(ImageButton)findViewById(R.id.img_uservediomake_play);
		img_uservediomake_play.setVisibility(View.GONE);
		img_uservediomake_play.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mVideoView_sp.seekTo(0);  
				mVideoView_sp.stopPlayback();
				mVideoView_sp.requestFocus();
				mVideoView_sp.setVideoPath(tmp_cur_showurl);
				img_uservediomake_play.setVisibility(View.GONE);
			}
		});
		mVideoView_sp = (VideoView)this.findViewById(R.id.vdo_uservediomake_view);
		mVideoView_sp.setOnCompletionListener(new OnCompletionListener() {
        	@Override
        	public void onCompletion(MediaPlayer mp) {
        		if(mVideoView_sp!=null){
        			mVideoView_sp.seekTo(0);  
    				mVideoView_sp.stopPlayback();
    				img_uservediomake_play.setVisibility(View.VISIBLE);
    			}
        	}
        });
		mVideoView_sp.setOnPreparedListener(new OnPreparedListener(){
			@Override
			public void onPrepared(MediaPlayer mp) {
				closeloadshowpar(false);
				// Autoplay and resizing happen only while the make frame is hidden; it is set to
				// GONE in onInit.
				if (flay_uservediomake_make.getVisibility()==View.GONE) {
					img_uservediomake_play.setVisibility(View.GONE);
					if(mVideoView_sp!=null){
						mVideoView_sp.start();
						if (mVideoView_sp.getVideoWidth()>0 && mVideoView_sp.getVideoHeight()>0) {
							int videoWidth = mVideoView_sp.getVideoWidth();
							int videoHeight = mVideoView_sp.getVideoHeight();
							int h,w;
							// In landscape the height fills the area and the width follows the
							// video's aspect ratio. For example, an area of 1920x900 and a
							// 1280x720 video give 900/720*1280 = 1600 wide. In portrait the width
							// fills instead: an area of 1080x1700 and a 1280x720 video give
							// 1080/1280*720 = 607 high. When the video is larger than the area on
							// that axis, the area's full size is used.
							if(c_rplay_w>c_rplay_h){ //横屏
								h = c_rplay_h;
								if (c_rplay_w > videoWidth) {
									w=(int)(c_rplay_h*1.00 / videoHeight * videoWidth);
								}else{
									w = c_rplay_w;
								}
							}else{
								w=c_rplay_w;
								if (c_rplay_h > videoHeight) {
									h=(int)(c_rplay_w*1.00 / videoWidth * videoHeight);
								}else{
									h = c_rplay_h;
								}
							}
							mVideoView_sp.setVideoScale(w, h);
						}
					}
				}
			}
		});
		mVideoView_sp.requestFocus();
		mVideoView_sp.setVideoPath(tmp_mp4url);
		mMediaCtrl_sp = new MediaController(this,false);
		mMediaCtrl_sp.setAnchorView(mVideoView_sp);
		mMediaCtrl_sp.setMediaPlayer(mVideoView_sp);
		mVideoView_sp.setMediaController(mMediaCtrl_sp);
	}

	//制作视频
	private void readmakevideo() {
		if (c_afferent_sptype==1) {
			Intent i = new Intent();
			Bundle b = new Bundle();
			i.setClass(UserVedioMake.this, ListmainDZSPBMMX.class);
			b.putString("c_go_xspid",c_afferent_id);
			b.putString("c_go_bmid","");
			b.putString("c_go_spbb",c_afferent_spbb);
			b.putString("c_go_title",c_afferent_title);
			b.putString("c_go_mburl",c_afferent_mburl);
			b.putString("c_go_mbcmd",c_afferent_mbcmd);
			b.putString("c_go_pycmd",c_afferent_pycmd);
			b.putString("c_go_mbzzfs",c_afferent_mbzzfs);
			b.putString("c_go_price",c_afferent_price);
			b.putInt("c_go_payflag",0);
			i.putExtras(b);
			startActivity(i);
			finish();
		}
	}



	//加工课程列表
	private boolean refresxspklistview(String tmp_xml){
		boolean isok=false;
		NodeList nodelist_lists;
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			try {
				//禁止DOCTYPE，防止外部实体
				dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException e) {
				//解析器不支持该特性
			}
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(new ByteArrayInputStream(tmp_xml.getBytes()));
			Element root=doc.getDocumentElement();
			// A missing date_count element throws here and is caught below as a failure.
			if (root.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue().equalsIgnoreCase("0")) { 
				return false;
			}
			nodelist_lists = root.getElementsByTagName("lists");
			if(nodelist_lists.getLength()<=0){
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		String c_ctitle="",c_cmdprice="0",c_cspbb="",c_cmbcmd="",c_cmburl="",c_cli="";
		String c_ctype="",c_cxjprice="",c_ciszx="",c_cpycmd="",c_cmbcmdi="";
		for (int i = 0; i < nodelist_lists.getLength(); i++) {
			try {
				Element node_list=(Element) nodelist_lists.item(i);
				c_ctype=node_list.getElementsByTagName("c_type").item(0).getFirstChild().getNodeValue();
				c_ctitle=node_list.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
				c_cli=node_list.getElementsByTagName("c_url").item(0).getFirstChild().getNodeValue();
				c_cmburl=node_list.getElementsByTagName("c_mburl").item(0).getFirstChild().getNodeValue();
				c_cmbcmd=node_list.getElementsByTagName("c_spcmd").item(0).getFirstChild().getNodeValue();
				c_cmbcmdi=node_list.getElementsByTagName("c_spcmdi").item(0).getFirstChild().getNodeValue();
				c_cpycmd=node_list.getElementsByTagName("c_pycmd").item(0).getFirstChild().getNodeValue();
				c_cxjprice=node_list.getElementsByTagName("c_xjprice").item(0).getFirstChild().getNodeValue();
				c_cmdprice=node_list.getElementsByTagName("c_cmdprice").item(0).getFirstChild().getNodeValue();
				c_cspbb=node_list.getElementsByTagName("c_spbb").item(0).getFirstChild().getNodeValue();
				c_ciszx=node_list.getElementsByTagName("c_iszx").item(0).getFirstChild().getNodeValue();
				//视频地址不是mp4时还原为完整地址
				if (c_cli.indexOf(".mp4")<=0) {
					String newstr = c_cli.replace("wyx_", "");
					String last3 = newstr.substring(newstr.length()-3, newstr.length());
					String last6 = newstr.substring(newstr.length()-6, newstr.length()-3);
					newstr = newstr.substring(0,newstr.length()-6)+last3+last6 ;
					c_cli=((pubapplication)getApplication()).c_cur_video_domain+newstr.substring(0,4)+"/"+newstr+".mp4";
				}
				// Type "4" always uses c_cmdprice. Other types use it only when the template
				// address had to be rebuilt, and keep c_xjprice otherwise.
				if (!c_ctype.equalsIgnoreCase("4")) {
					if ( c_cmburl.length()>1 && c_cmburl.indexOf(".mp4")<=0) {
						String newstr = c_cmburl.replace("wyx_", "");
						String last3 = newstr.substring(newstr.length()-3, newstr.length());
						String last6 = newstr.substring(newstr.length()-6, newstr.length()-3);
						newstr = newstr.substring(0,newstr.length()-6)+last3+last6 ;
						c_cmburl=((pubapplication)getApplication()).c_cur_video_domain+newstr.substring(0,4)+"/"+newstr+".mp4";
						c_cxjprice=c_cmdprice;
					}
				}else{
					c_cxjprice=c_cmdprice;
				}
				String c_cprice=c_cxjprice;
				// A free entry costs nothing for users whose VIP value is 1, 2, 5 or 6, or whose
				// grade is anything other than "0".
				if (c_ciszx.equalsIgnoreCase("1")
						&& ( ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") 
						|| ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") 
						|| ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") 
						|| ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6") 
						|| !((pubapplication)getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0") )) {
					c_cprice="0";
				}
				// The server sends "0" for an empty command, so each one is turned into an empty
				// string before use.
				if (c_cmbcmd.equalsIgnoreCase("0")) {c_cmbcmd="";}
				if (c_cmbcmdi.equalsIgnoreCase("0")) {c_cmbcmdi="";}
				if (c_cpycmd.equalsIgnoreCase("0")) {c_cpycmd="";}
				if (!c_cmbcmd.equalsIgnoreCase("@")) {
					c_afferent_url=c_cli;
					c_afferent_title=c_ctitle;
					c_afferent_price=c_cprice;
					c_afferent_spbb=c_cspbb;
					c_afferent_mburl=c_cmburl;
					c_afferent_mbcmd=c_cmbcmd;
					c_afferent_pycmd=c_cpycmd;
				}
			} catch (Exception e) {
				return isok;
			}
			isok=true;
		}
		return isok;
	}
	
	
	//3、取列表（隐藏，要求网络访问也是在子线程完成---start）
	private void load_Thread(final int tmp_lb,int tmp_load,final String tmp_sort,final String tmp_page){
		if (tmp_load==1){ //如果为true则提示有进度条
			closeloadshowpar(true);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// This worker prepares its own Looper, which is quit before Looper.loop() so the
				// thread ends after the message is sent.
				Looper.prepare();
				Message msg  = new Message(); //创建一个Message对象 
				msg.what = tmp_lb; //用what字段来标识加载那一页的数据 
				Bundle data = new Bundle();
				if (tmp_lb==1) {
					String msgString ="";
					// If the first request returns nothing, it is repeated once with the
					// second-to-last argument set to "1".
					msgString=((pubapplication)getApplication()).readwebbaikedata("38", "",((pubapplication)getApplication()).c_pub_cur_user, c_afferent_id, "", "", "", "", "", "20", tmp_page, 0, "", "");
					if (msgString.length()<1) {
						msgString=((pubapplication)getApplication()).readwebbaikedata("38", "",((pubapplication)getApplication()).c_pub_cur_user, c_afferent_id, "", "", "", "", "", "20", tmp_page, 0, "1", "");
					}
					data.putString("msg_a", msgString);
					msg.setData(data);
				}
				load_handler.sendMessage(msg); //将Message对象加入到消息队列当中 
				Looper.myLooper().quit();
				Looper.loop();
			}
		}).start();
	}

	/**
	 * Created on the main thread along with the activity, so handleMessage runs there and can
	 * touch views and start playback.
	 */
	private Handler load_handler = new Handler() { 
		//2、取列表（隐藏，要求网络访问也是在子线程完成---end）
		@Override 
		public void handleMessage(Message msg) { //当有消息发送出来的时候就执行Handler的这个方法 
			if(msg.what==1){
				String mString =msg.getData().getString("msg_a"); //从服务端所在的空间传值接收
				// On failure the user gets a toast and the screen closes. The overlay hide is
				// still scheduled in both cases.
				if (refresxspklistview(mString)) {
					tmp_cur_showurl=c_afferent_url;
					readvideoview(tmp_cur_showurl);
				}else{
					((pubapplication)getApplication()).showpubToast("视频加载失败，请退回重新再试试。");
					finish();
				}
				closeloadshowpar(false);
			}
		}
	};

	//结束窗口
	private void delvideofile() {
		finish();
		this.overridePendingTransition(R.anim.zoomout, R.anim.zoomin);
	}
	
	@Override
	public void overridePendingTransition(int enterAnim, int exitAnim) {
		super.overridePendingTransition(exitAnim, 0);
	}

	//关闭窗口
	private void deluservedio(){
		delvideofile();
	}

	//加载层显示与隐藏
	private void closeloadshowpar(boolean b_flag){
		if (b_flag) {   //加载层加载
			loadshowFramelayout.setVisibility(View.VISIBLE);
		}else{
			new Handler().postDelayed(new Runnable(){  
				public void run() {  
					loadshowFramelayout.setVisibility(View.GONE);
				}   
			}, 1000);
		}
	}
	
	@Override
	//按下键盘上返回按钮
	public boolean onKeyDown(int keyCoder, KeyEvent event) {
		if (keyCoder == KeyEvent.KEYCODE_BACK) {
			deluservedio();
		}
		return false;
    }
		
	@Override
	public void onRequestPermissionsResult(int requestCode,String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
				case 2004 :
					// If granted, the make step runs at once, so the user does not have to press
					// the button again. If denied, the flag stays false and the application's
					// exception dialog is shown.
					if (grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
						c_cur_ischunqx=true;
						((pubapplication)getApplication()).addsdquanxian(1);//增加读写权限
						readmakevideo();
				    }else{
				    	c_cur_ischunqx=false;
				    	((pubapplication)getApplication()).showExceptionDialog(this);
				    	return;
				    }
					break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		// Pausing keeps the position; onDestroy stops playback and clears the view reference, and
		// the completion listener checks that reference for null.
		if (mVideoView_sp != null) {
			mVideoView_sp.pause();
		}
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		if (mVideoView_sp != null) {
			mVideoView_sp.seekTo(0);
			mVideoView_sp.stopPlayback();
			mVideoView_sp = null;
		}
		mMediaCtrl_sp = null;
		super.onDestroy();
	}
}
