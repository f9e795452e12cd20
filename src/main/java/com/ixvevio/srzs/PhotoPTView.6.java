package com.ixvevio.srzs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.ixvevio.srzs.tools.LanBaseActivity;
import com.ixvevio.srzs.tools.MMAlert;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoPTView extends LanBaseActivity{
	private WebView mWebmainView=null;
	
	private int c_afferent_fs=0;
	private int c_afferent_num=2;//默认2个
	private int c_afferent_oldnum=0;
	private String c_afferent_piclist="";
	private String c_afferent_title="";
	private String c_afferent_price="0";
	private String c_afferent_flag="0";
	private String c_afferent_lochbid="";
	private String c_afferent_locbody="";
	private int c_screen_w=480;
	private int c_screen_h=800;
	
	private int i_tmp_iscp=0;
	private int i_tmp_mp4_w=750;//默认
	private int i_tmp_mp4_h=750;//默认
	private float i_tmp_pic_bl=1;//背景图片缩放比例
	private int i_tmp_pic_w=65;//单张图片宽度
	private String c_cur_ptmb_pic="";
	private String c_tmp_zjsy_isbg="1";
	private String c_tmp_save_pathname="";
	private String c_tmp_spset_font_size="";
	private String c_tmp_spset_font_color="";
	
	String tmp_web_bg_x="https://img-host.example/webimg/mbbg/mpbg_x";//背景图片
	List<String> m_loc_list_bgpic=new ArrayList<String>();
	TextView txt_photoptview_hint;
	Button btn_photoptview_thpic;
	GridView mGridview_ptys,mGridview_ptmb;
	private TPPTAdapter ptadapter;
	/**
	 * This holds the menu item that opened the VIP frame, 2 until one is chosen.
	 */
	private int c_tmp_iscrepdf=2;
	
	private View loadshowFrameVIPlayout=null;

    TextView txt_framevipshowshow_dxts;
    
    DisplayMetrics c_pub_dm; 
    
    private String c_tmp_img_locstr="http://androidimg_";
    
    private boolean c_tmp_edit_flag=false;
    private boolean c_tmp_ishd_flag=false;
    
    private Handler load_handler;
    
    private void readtxtshowinit(){
    	TextView txt_framezjsy_font_size = (TextView)findViewById(R.id.txt_framezjsy_font_size);
    	SeekBar myPoolSizeSB = (SeekBar) this.findViewById(R.id.sbar_framezjsy_font_size);
		myPoolSizeSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// The size is the progress plus 10, so progress 0 gives "10". The size stays empty
				// until the bar is moved.
				c_tmp_spset_font_size=(seekBar.getProgress()+10)+"";
				txt_framezjsy_font_size.setText(c_tmp_spset_font_size+"px");
			}
			public void onStartTrackingTouch(SeekBar seekBar) {}
			public void onStopTrackingTouch(SeekBar seekBar) {}
		});
		
		final TextView txt_framezjsy_font_color = (TextView)findViewById(R.id.txt_framezjsy_font_color);
        TextView txt_framezjsy_font_black = (TextView)findViewById(R.id.txt_framezjsy_font_black);
		txt_framezjsy_font_black.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				txt_framezjsy_font_color.setText("黑色");
				txt_framezjsy_font_color.setTextColor(getResources().getColor(R.color.white_n));
				// The colour is stored as a hex string and stays empty until a swatch is tapped.
				// The label's own text colour is set separately from the chosen colour.
				c_tmp_spset_font_color="#000000";
			}
	    });
        TextView txt_framezjsy_font_white = (TextView)findViewById(R.id.txt_framezjsy_font_white);
		txt_framezjsy_font_white.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				txt_framezjsy_font_color.setText("白色");
				txt_framezjsy_font_color.setTextColor(getResources().getColor(R.color.black));
				c_tmp_spset_font_color="#ffffff";
			}
	    });
        TextView txt_framezjsy_font_red = (TextView)findViewById(R.id.txt_framezjsy_font_red);
		txt_framezjsy_font_red.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				txt_framezjsy_font_color.setText("红色");
				txt_framezjsy_font_color.setTextColor(getResources().getColor(R.color.red));
				c_tmp_spset_font_color="#ff0000";
			}
	    });
        TextView txt_framezjsy_font_orange = (TextView)findViewById(R.id.txt_framezjsy_font_orange);
		txt_framezjsy_font_orange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				txt_framezjsy_font_color.setText("橙色");
				txt_framezjsy_font_color.setTextColor(getResources().getColor(R.color.orange));
				c_tmp_spset_font_color="#ff7a00";
			}
	    });
        TextView txt_framezjsy_font_yellow = (TextView)findViewById(R.id.txt_framezjsy_font_yellow);
		txt_framezjsy_font_yellow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				txt_framezjsy_font_color.setText("黄色");
				txt_framezjsy_font_color.setTextColor(getResources().getColor(R.color.yellow));
				c_tmp_spset_font_color="#ffff00";
			}
	    });
        TextView txt_framezjsy_font_blue = (TextView)findViewById(R.id.txt_framezjsy_font_blue);
		txt_framezjsy_font_blue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				txt_framezjsy_font_color.setText("蓝色");
				txt_framezjsy_font_color.setTextColor(getResources().getColor(R.color.blue));
				c_tmp_spset_font_color="#0000ff";
			}
	    });
        TextView txt_framezjsy_font_grey = (TextView)findViewById(R.id.txt_framezjsy_font_grey);
		txt_framezjsy_font_grey.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				txt_framezjsy_font_color.setText("灰色");
				txt_framezjsy_font_color.setTextColor(getResources().getColor(R.color.grey_3));
				c_tmp_spset_font_color="#eeeeee";
			}
	    });
        TextView txt_framezjsy_font_greya = (TextView)findViewById(R.id.txt_framezjsy_font_greya);
		txt_framezjsy_font_greya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The grey swatches share the same label text and differ only in the stored hex
				// value.
				txt_framezjsy_font_color.setText("灰色");
				txt_framezjsy_font_color.setTextColor(getResources().getColor(R.color.grey));
				c_tmp_spset_font_color="#666666";
			}
	    });
        TextView txt_framezjsy_font_greyb = (TextView)findViewById(R.id.txt_framezjsy_font_greyb);
		txt_framezjsy_font_greyb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				txt_framezjsy_font_color.setText("灰色");
				txt_framezjsy_font_color.setTextColor(getResources().getColor(R.color.grey_6));
				c_tmp_spset_font_color="#a6a6a6";
			}
	    });
        TextView txt_framezjsy_font_greyc = (TextView)findViewById(R.id.txt_framezjsy_font_greyc);
		txt_framezjsy_font_greyc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				txt_framezjsy_font_color.setText("灰色");
				txt_framezjsy_font_color.setTextColor(getResources().getColor(R.color.grey_4));
				c_tmp_spset_font_color="#858585";
			}
	    });
    }
    
    private void readscpic(){
    	// Every action here needs a logged-in user. An empty user name opens the login screen
    	// instead.
    	if (((pubapplication)getApplication()).c_pub_cur_user.length()>0){
    		if (c_afferent_fs==3){
        		// Mode 3 cannot continue until a template picture has been chosen.
        		if (c_cur_ptmb_pic.length()>0){
        			load_Thread(3,1,"","1");
        		}else{
        			((pubapplication) getApplication()).showpubDialog(PhotoPTView.this,  getResources().getString(R.string.hint_title), getResources().getString(R.string.zppt_seldhhint));
        		}
        	}else if (c_afferent_fs==6||c_afferent_fs==7||c_tmp_zjsy_isbg.equalsIgnoreCase("0")){
        		closeloadshowpar(true);
        		// Modes 6 and 7, and the no-background case, let the page start the read through
        		// jstoappread.
        		mWebmainView.loadUrl("javascript:jstoappread(1);");
        	}else if ((c_afferent_fs==1||c_afferent_fs==2)&&c_cur_ptmb_pic.length()>0){
        		// Message 30 carries the video_noclock text to load_handler before the page starts
        		// the animation with tmp_dhid.
        		Message msgtologin=new Message();
				msgtologin.what=30;
				Bundle datamlogin=new Bundle();
				datamlogin.putString("msg_a", getResources().getString(R.string.video_noclock));
				msgtologin.setData(datamlogin);
				load_handler.sendMessage(msgtologin);
        		mWebmainView.loadUrl("javascript:showgifpic(0,'"+tmp_dhid+"');");
        	}else{
        		jumpsaveorshare();
        	}
    	}else{
    		((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.zppt_bxzchyzh));
    		Intent userloacton=new Intent();
        	userloacton.setClass(PhotoPTView.this, UserLogin.class);
        	startActivity(userloacton);
    	}
    }
    
    private void setmodeGridView(float idensity,int inum) {
    	// The grid width allows 2 extra units per picture plus 10% slack. With 65, 4 columns and
    	// density 2, this gives 67*4*2*1.1, which is 589 px, and each column is 130 px.
    	int allWidth = (int) ((i_tmp_pic_w+2) * inum * idensity*1.1);
    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.MATCH_PARENT);
    	mGridview_ptmb.setLayoutParams(params); // 设置GirdView布局参数
	    mGridview_ptmb.setColumnWidth((int) ((i_tmp_pic_w) *idensity));// 单个图片宽度
	    mGridview_ptmb.setHorizontalSpacing(5); // 图片之间的间隔
	    mGridview_ptmb.setStretchMode(GridView.NO_STRETCH);
	    mGridview_ptmb.setNumColumns(inum); // 列数
	    ptadapter = new TPPTAdapter(PhotoPTView.this);
	    mGridview_ptmb.setAdapter(ptadapter);
	}
    
    private void setbgGridView(float idensity) {
    	int servicenum=m_loc_list_bgpic.size();
    	// Each background item takes 90 units of width, while its column is 80, leaving room for
    	// the spacing. With 66 items at density 1.5, the grid is 8910 px wide.
    	int allWidth = (int) (90 * servicenum * idensity);
    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.MATCH_PARENT);
    	mGridview_ptys.setLayoutParams(params); // 设置GirdView布局参数
	    mGridview_ptys.setColumnWidth((int) (80 *idensity));// 单个图片宽度
	    mGridview_ptys.setHorizontalSpacing(1); // 图片之间的间隔
	    mGridview_ptys.setStretchMode(GridView.NO_STRETCH);
	    mGridview_ptys.setNumColumns(servicenum); // 列数
	    GVbgpicAdapter bgadapter = new GVbgpicAdapter(PhotoPTView.this, m_loc_list_bgpic);
	    mGridview_ptys.setAdapter(bgadapter);
	}
    
    /**
     * This appends to the field and returns the same list, so a second call would duplicate every
     * entry. Items "0" to "14" are bare ids. The other 51 are full image URLs.
     */
    private List<String> getbgList() {
    	m_loc_list_bgpic.add("0");
    	m_loc_list_bgpic.add("1");
    	m_loc_list_bgpic.add("2");
    	m_loc_list_bgpic.add("3");
    	m_loc_list_bgpic.add("4");
    	m_loc_list_bgpic.add("5");
    	m_loc_list_bgpic.add("6");
    	m_loc_list_bgpic.add("7");
    	m_loc_list_bgpic.add("8");
    	m_loc_list_bgpic.add("9");
    	m_loc_list_bgpic.add("10");
    	m_loc_list_bgpic.add("11");
    	m_loc_list_bgpic.add("12");
    	m_loc_list_bgpic.add("13");
    	m_loc_list_bgpic.add("14");
    	for (int i=1;i<52;i++){
    		String tmp_num_id="";
    		// The number is zero-padded to two digits, so 5 becomes "05".
    		if(i<10){
    			tmp_num_id="0"+i;
    		}else{
    			tmp_num_id=i+"";
    		}
    		m_loc_list_bgpic.add(tmp_web_bg_x+tmp_num_id+".jpg");//mpbg_x01.jpg--mpbg_x51.jpg
    	}
    	return m_loc_list_bgpic;
    }
    
    /**
     * Both ids are set once per activity instance, so every call sends the page the same fg and dh
     * ids.
     */
    private String tmp_fgid="fg"+System.currentTimeMillis();
    private String tmp_dhid="dh"+System.currentTimeMillis();
    /**
     * The view size is the default canvas scaled by the smaller of the width and height screen
     * ratios, so the whole canvas fits and keeps its shape. For a 480x800 screen and a 750x750
     * default, the ratios are 0.64 and about 1.07, so the scale is 0.64 and the view is 480x480.
     */
    private void setweblay(int tmp_fs,String tmp_locid,String tmp_linkid,Float t_moren_w,Float t_moren_h){
    	Float bl_w=Float.valueOf(c_screen_w)/t_moren_w;
        Float bl_h=Float.valueOf(c_screen_h)/t_moren_h;
        Float bl_m=bl_w;
        if(bl_h<bl_w){
        	bl_m=bl_h;
        }
        i_tmp_pic_bl=bl_m;
        int i_w_h=(int)(t_moren_w*Float.valueOf(bl_m));
        int i_h_h=(int)(t_moren_h*Float.valueOf(bl_m));
        // The page gets sizes divided by scaledDensity, not raw pixels. With 480 px and
        // scaledDensity 1.5 this sends 320.
        float c_tmp_img_w=Float.valueOf(i_w_h)/Float.valueOf(c_pub_dm.scaledDensity);
        float c_tmp_img_h=Float.valueOf(i_h_h)/Float.valueOf(c_pub_dm.scaledDensity);
        
        // This recomputes only the view size with a fixed height of 486. c_tmp_img_w, c_tmp_img_h
        // and i_tmp_pic_bl keep the values from the first calculation.
        if(i_tmp_iscp==1){//高度按486计算
        	bl_w=Float.valueOf(c_screen_w)/t_moren_w;
            bl_h=Float.valueOf(c_screen_h)/486;
            bl_m=bl_w;
            if(bl_h<bl_w){
            	bl_m=bl_h;
            }
            i_w_h=(int)(t_moren_w*Float.valueOf(bl_m));
            i_h_h=(int)(486*Float.valueOf(bl_m));
        }
        
        RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(i_w_h,i_h_h);
        webParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        webParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mWebmainView.setLayoutParams(webParams);
        
        // The output size follows the final view size in pixels, including the 486 height case.
        i_tmp_mp4_w=i_w_h;
        i_tmp_mp4_h=i_h_h;
    	if (c_afferent_fs!=5&&c_afferent_fs!=7){
			txt_photoptview_hint.setText(getResources().getString(R.string.zppt_ydts));
		}
    	if(tmp_fs==1){
    		if (c_afferent_lochbid.length()>0){
    			mWebmainView.loadUrl("javascript:loadLocBody('"+c_afferent_locbody+"','"+c_afferent_lochbid+"',"+c_tmp_img_w+","+c_tmp_img_h+","+c_afferent_fs+");");
    		}else{
    			String c_tmp_zp_piclist="";
    			String tmp_img_locstr="";
        		
        		String tmp_fs_locstr=c_afferent_fs+"";
            	// Mode 5 sends a colour string in place of the mode number.
            	if (c_afferent_fs==5){
            		tmp_fs_locstr="#000000";
            	}
        		
        		// With no incoming list, the page gets c_afferent_num placeholder entries that all
        		// use the default image. For 2 this is "[{...},{...}]", and for 0 it is "[]". Mode
        		// 4 always sends c_afferent_piclist as given, even when it is empty.
        		if (c_afferent_fs!=4&&c_afferent_piclist.length()==0){
        			String tmp_pit_str="";
        			for(int i=0;i<c_afferent_num;i++){
        				if (i==0){
        					tmp_pit_str=("{\"url\":\""+((pubapplication)getApplication()).c_pic_default_noimg+"\",\"text\":\"\"}");
        				}else{
        					tmp_pit_str+=(",{\"url\":\""+((pubapplication)getApplication()).c_pic_default_noimg+"\",\"text\":\"\"}");
        				}
        			}
        			c_tmp_zp_piclist="["+tmp_pit_str+"]";
        		}else{
        			c_tmp_zp_piclist=c_afferent_piclist;
        			// The local image prefix is sent only with a real list. Placeholder lists are
        			// sent with an empty prefix.
        			tmp_img_locstr=c_tmp_img_locstr;
        		}
        		mWebmainView.loadUrl("javascript:loadImg('"+c_tmp_zp_piclist+"','"+tmp_img_locstr+"',"+c_tmp_img_w+","+c_tmp_img_h+",'"+tmp_fs_locstr+"',1);");
    		}
    	}else{
    		mWebmainView.loadUrl("javascript:changeMB('"+tmp_linkid+"',"+t_moren_w+","+t_moren_h+","+c_tmp_img_w+","+c_tmp_img_h+");");
    	}
    	
    	if (c_afferent_num>0&&c_afferent_lochbid.length()==0){
    		// The replace button is hidden in three cases: when the incoming list already has at
    		// least as many images as required, when editing, or when a local body is loaded.
    		if ((c_afferent_oldnum>=c_afferent_num&&this.c_afferent_piclist.length()!=0)||c_tmp_edit_flag){
    			btn_photoptview_thpic.setVisibility(View.GONE);
    		}else{
    			btn_photoptview_thpic.setVisibility(View.VISIBLE);
    		}
    	}else{
    		btn_photoptview_thpic.setVisibility(View.GONE);
    	}
    }

    private void setfdpic(String tmp_pic){
    	String tmp_fs_locstr=tmp_pic;
    	// The prefix is added only when the name is non-empty and does not already contain it, so
    	// passing a prefixed name again adds nothing. An empty name is sent as it is.
    	if (tmp_fs_locstr.length()>0&&tmp_fs_locstr.indexOf(c_tmp_img_locstr)<0){
    		tmp_fs_locstr=c_tmp_img_locstr+tmp_fs_locstr;
    	}
    	mWebmainView.loadUrl("javascript:Addfdpic('0','"+tmp_fgid+"','','','"+tmp_fs_locstr+"','');");
    }
    
    private void jumpsaveorshare(){
    	int dialog_item_array;
    	// VIP levels 1, 2, 5 and 6, or a dhcd flag containing "|hyfw|" after position 0, get the
    	// full menu. Only mode 1 gets the nine-grid menu.
    	if (((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")||((pubapplication)getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>0){
    		if(c_afferent_fs==1){
        		dialog_item_array=R.array.select_ninesel_item;
            }else{
            	dialog_item_array=R.array.select_hbsel_item;
            }
    	}else{
    		dialog_item_array=R.array.select_savesel_item;
    	}
    	MMAlert.showAlert(PhotoPTView.this, getString(R.string.send_share), getResources().getStringArray(dialog_item_array),null, new MMAlert.OnAlertSelectId() {
            @Override
            public void onClick(int whichButton) {
            	if (whichButton==0){
            		boolean r = false;
        			// An existing saved file is shared directly. Otherwise the image is drawn
        			// first, with the loading view shown during the draw.
        			if (c_tmp_save_pathname.length() > 0) {
        				File outFile = new File(c_tmp_save_pathname);
        				if (outFile!=null&&outFile.exists()) {
        					r = true;
        				}
        			}
        			if (r){
        				readsharepub();
        			}else{
        				closeloadshowpar(true);
        				webhbjtdraw(1);
        				closeloadshowpar(false);
        				readsharepub();
        			}
            	}else if (whichButton==1){
            		closeloadshowpar(true);
    				webhbjtdraw(0);
            		closeloadshowpar(false);
            	}else if (whichButton==2){
            		// Users outside VIP levels 1, 2, 5 and 6 need c_afferent_flag "1" to go
            		// straight to HD output. Otherwise they get the VIP frame or the payment flow.
            		if (!((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")&&!((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")&&!((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")&&!((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")&&!c_afferent_flag.equalsIgnoreCase("1")){
        				if(((pubapplication)getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>0){
        					// This records which menu item opened the VIP frame, so the same
        					// output can be continued afterwards.
        					c_tmp_iscrepdf=whichButton;
            				loadshowFrameVIPlayout.setVisibility(View.VISIBLE);
            				txt_framevipshowshow_dxts.setText("《"+c_afferent_title+"》"+getResources().getString(R.string.pay_jsts_c)+c_afferent_price+getResources().getString(R.string.pay_jsts_d));
        				}else{
        					jumpxcjspay();
        				}
            		}else{
            			c_tmp_ishd_flag=true;
            			closeloadshowpar(true);
            			mWebmainView.loadUrl("javascript:loadHDimage();");
            			c_tmp_iscrepdf=whichButton;
            			// load_Thread starts a fixed 2000 ms after loadHDimage is requested. It
            			// does not wait for the page to report that it has finished.
            			new Handler().postDelayed(new Runnable() {
            				public void run() {
            					load_Thread(5,0,"","1");
            				}
            			}, 2000);
            		}
            	}else if (whichButton==3||whichButton==4){
        			if (whichButton==4&&c_afferent_fs!=1){
        				// 仅九宫格模式下处理第5项
        			}else if (!((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")&&!((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")&&!((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")&&!((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")&&!c_afferent_flag.equalsIgnoreCase("1")){
        				if(((pubapplication)getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>0){
        					c_tmp_iscrepdf=whichButton;
            				loadshowFrameVIPlayout.setVisibility(View.VISIBLE);
            				txt_framevipshowshow_dxts.setText("《"+c_afferent_title+"》"+getResources().getString(R.string.pay_jsts_c)+c_afferent_price+getResources().getString(R.string.pay_jsts_d));
        				}else{
        					jumpxcjspay();
        				}
            		}else{
            			c_tmp_ishd_flag=true;
            			closeloadshowpar(true);
            			mWebmainView.loadUrl("javascript:loadHDimage();");
            			c_tmp_iscrepdf=whichButton;
            			new Handler().postDelayed(new Runnable() {
            				public void run() {
            					load_Thread(5,0,"","1");
            				}
            			}, 2000);
            		}
            	}
            }
        });
    }
    
}
