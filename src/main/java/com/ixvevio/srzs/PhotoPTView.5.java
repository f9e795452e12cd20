package com.ixvevio.srzs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.srzs.tools.LanBaseActivity;

public class PhotoPTView extends LanBaseActivity {
	private WebView mWebmainView = null; 
	RelativeLayout rlay_photoptview_dhwv;
	private WebView show_photoptview_dhwv; 
	InputMethodManager tmp_cur_imm;
	TextView txt_photoptview_set;

	private String c_cur_ptmb_falg = "0";// 当前平铺的模板标识
	private int c_tmp_addsy_fs = 1; // 水印方式(1-文字、2-图片)
	private String c_tmp_zjsy_sywz = "rightBottom";
	private String c_tmp_zjsy_pic = ""; // 图片水印
	private String c_tmp_spset_font_size = "";
	private String c_tmp_spset_font_color = "";
	
	private View loadshowFrameVIPlayout = null;
	private View zjsyFramelayout = null;
	TextView txt_framevipshowshow_dxts;
	ImageView img_framezjsy_pic;
	EditText txt_framezjsy_edit;
	
	private int c_tmp_tp_num=1;
	private int i_tmp_freenum=0;
	/**
	 * Prefix joined to c_tmp_zjsy_pic when an image watermark is passed to the page.
	 */
	private String c_tmp_img_locstr="http://androidimg_"; //图片本地地址头
	private boolean c_tmp_ishd_flag=false; //是否高清标识
	
	private void giflistoninit(String tmp_html,String tmp_cc){
		// The WebView is set up and loaded only on the first call. Later calls leave it unchanged,
		// whatever tmp_html and tmp_cc they pass.
		if(show_photoptview_dhwv == null){
			show_photoptview_dhwv = (WebView)findViewById(R.id.show_photoptview_dhwv); 
			show_photoptview_dhwv.getSettings().setLoadWithOverviewMode(true);
			show_photoptview_dhwv.getSettings().setUseWideViewPort(true);
			show_photoptview_dhwv.getSettings().setSupportMultipleWindows(true);
			show_photoptview_dhwv.getSettings().setUseWideViewPort(true);
			// Scripts in the loaded page reach JsDHInterface under the name app_read_dhdata.
			show_photoptview_dhwv.addJavascriptInterface(
					new JsDHInterface(PhotoPTView.this), "app_read_dhdata");
			show_photoptview_dhwv.getSettings().setJavaScriptEnabled(true);
			show_photoptview_dhwv.getSettings().setAllowFileAccess(true);
			show_photoptview_dhwv.getSettings().setBuiltInZoomControls(false);
			show_photoptview_dhwv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			if (Build.VERSION.SDK_INT >= 21) {
				WebSettings webSettings = show_photoptview_dhwv.getSettings();
				webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			}
			// 重置webView中调转新页面的userAgent
			String oldAgent = show_photoptview_dhwv.getSettings().getUserAgentString(); 
			if(oldAgent.length() == 0){
				oldAgent = ((pubapplication) getApplication()).c_moren_webuseragent;
			}
			// The app tag and version are appended to the existing user agent. When the default
			// string is empty, the app-wide default agent is used as the base.
			String newAgent=oldAgent+ "wyxokokok/"+getResources().getString(R.string.version) + ",c_app=a" + getResources().getString(R.string.name_lm);
			show_photoptview_dhwv.getSettings().setUserAgentString(newAgent); 
			// Only layout "2" changes the layout. It fixes both the WebView and its container to
			// the photo_thum_86 height and places the container below lay_photoptview_sort.
			if(tmp_cc.equalsIgnoreCase("2")){
				RelativeLayout.LayoutParams tmpParams = 
						new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.MATCH_PARENT,
								(int)(getResources().getDimensionPixelSize(R.dimen.photo_thum_86)));
		        tmpParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				tmpParams.addRule(RelativeLayout.CENTER_VERTICAL);
				show_photoptview_dhwv.setLayoutParams(tmpParams);
				
				RelativeLayout.LayoutParams tmpParams2 = 
						new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.MATCH_PARENT,
								(int)(getResources().getDimensionPixelSize(R.dimen.photo_thum_86)));
				tmpParams2.addRule(RelativeLayout.BELOW,R.id.lay_photoptview_sort);
				rlay_photoptview_dhwv.setLayoutParams(tmpParams2);
			}
			show_photoptview_dhwv.loadUrl(((pubapplication) getApplication()).c_cur_wby_domain
	    				+ ((pubapplication) getApplication()).c_read_zppt_show
	    				+ "gifmb." + tmp_html
	    				+ "?c_cc="+tmp_cc
	    				+ "&c_no=1"
	    				+ "&c_uid="+((pubapplication) getApplication()).c_pub_cur_user
	    				+ "&c_app=a"+getResources().getString(R.string.name_lm));
		}
	}
	
	/**
	 * Reposts itself every second with no stop condition. The label alternates between two texts.
	 * Because the counter starts at 1, the first tick shows "任选张数".
	 */
	private void txtfortime() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
             public void run()  {
             	 if(c_tmp_tp_num%2 == 1){
             		txt_photoptview_set.setText("任选张数");
             	 }else{
             		txt_photoptview_set.setText(R.string.nav_ghtp);
             	 }
           		 c_tmp_tp_num++;
          	 	txtfortime();
             }
        },1000);
   }

	private void onFrameVIPInit() {
		ImageView img_close_framevipshow = (ImageView) loadshowFrameVIPlayout
				.findViewById(R.id.img_close_framevipshow);
		img_close_framevipshow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				loadshowFrameVIPlayout.setVisibility(View.GONE);
			}
		});
		txt_framevipshowshow_dxts=(TextView)loadshowFrameVIPlayout
				.findViewById(R.id.txt_framevipshowshow_dxts);
		txt_framevipshowshow_dxts.setText(getResources().getString(R.string.pay_jsts_g));
		Button btn_framevipshow_qjjs = (Button) loadshowFrameVIPlayout
				.findViewById(R.id.btn_framevipshow_qjjs);
		// This button is hidden but keeps its listener, so it only acts if another place makes it
		// visible.
		btn_framevipshow_qjjs.setVisibility(View.GONE);
		btn_framevipshow_qjjs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				jumpxcjspay();
				loadshowFrameVIPlayout.setVisibility(View.GONE);
			}
		});
		Button btn_framevipshow_sjhy = (Button) loadshowFrameVIPlayout
				.findViewById(R.id.btn_framevipshow_sjhy);
		btn_framevipshow_sjhy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The current member host is used when set. Otherwise the default member host is
				// used.
				String tmp_m = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if(tmp_m.length()==0){
					tmp_m=((pubapplication) getApplication()).c_pub_webdomain_m;
				}
				String tmp_geturl=tmp_m
	    				+ ((pubapplication) getApplication()).c_wyx_help_hyfwb
	    				+ "?c_dj=2"
	    				+ "&c_fs=1"
	    				+ "&c_app=a"+getResources().getString(R.string.name_lm)
	    				+ "&c_user="+((pubapplication) getApplication()).c_pub_cur_user;
				callopenweb(tmp_geturl,0,0,"","","");
				loadshowFrameVIPlayout.setVisibility(View.GONE);
			}
		});
		// The free-trial count persists in the private "user_mfsy" preference and starts at 0.
		final SharedPreferences tmp_yszc = getSharedPreferences("user_yszc", Activity.MODE_PRIVATE);
		i_tmp_freenum=tmp_yszc.getInt("user_mfsy", 0);
		final Button btn_framevipshow_mfsy = (Button) loadshowFrameVIPlayout
				.findViewById(R.id.btn_framevipshow_mfsy);
		btn_framevipshow_mfsy.setText("免费试用("
				+ (Integer.valueOf(((pubapplication) getApplication()).c_cur_sy_freenum) - i_tmp_freenum + 1)+"次)");
		if(Integer.valueOf(((pubapplication) getApplication()).c_cur_sy_freenum) >= i_tmp_freenum){
			btn_framevipshow_mfsy.setVisibility(View.VISIBLE);	
		}else{
			btn_framevipshow_mfsy.setVisibility(View.GONE);				
		}
			
		btn_framevipshow_mfsy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The count is raised and written with commit(), which writes synchronously,
				// before the page is switched to HD. The used trial is therefore already stored
				// when the view work below runs.
				i_tmp_freenum++;
				c_cur_ptmb_falg="0";
				//存储数据到sharedPreferences
			 	SharedPreferences.Editor editor = tmp_yszc.edit();   
			 	editor.putInt("user_mfsy", i_tmp_freenum);   
			 	editor.commit();  
				loadshowFrameVIPlayout.setVisibility(View.GONE);
				c_tmp_ishd_flag=true;
		    	closeloadshowpar(true);
				mWebmainView.loadUrl("javascript:loadHDimage();");
			    // load_Thread runs two seconds after the loadHDimage() script call is issued, not
			    // when that script finishes.
			    Handler handler = new Handler();
			    handler.postDelayed(new Runnable() {
			         public void run()  {
			        	load_Thread(5,0,"","1");
			         }
			    },2000);
				// The label and visibility are recomputed from the new count. When the count
				// passes the allowance, the button hides and a toast says the trials are used up.
				btn_framevipshow_mfsy.setText("免费试用("
						+ (Integer.valueOf(((pubapplication) getApplication()).c_cur_sy_freenum) - i_tmp_freenum + 1)+"次)");
				if(Integer.valueOf(((pubapplication) getApplication()).c_cur_sy_freenum) >= i_tmp_freenum){
					btn_framevipshow_mfsy.setVisibility(View.VISIBLE);	
				}else{
					((pubapplication) getApplication()).showpubToast("您好，您的免费试用次数已经用完，谢谢。");
					btn_framevipshow_mfsy.setVisibility(View.GONE);				
				}
			}
		});
		Button btn_framevipshow_fxwz = (Button) loadshowFrameVIPlayout
				.findViewById(R.id.btn_framevipshow_fxwz);
		// This button is hidden but keeps its listener, so it only acts if another place makes it
		// visible.
		btn_framevipshow_fxwz.setVisibility(View.GONE);
		btn_framevipshow_fxwz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Checks whether the WeChat package is installed to choose between the
				// mini-program link and the plain share link.
				if (((pubapplication) getApplication())
						.checkApkExist(PhotoPTView.this,
								"com.tencent.mm")) {
					// 已安装微信，取出小程序网址
					readweixinxcx();
				} else {
					// 直接链接网址
					readumengshareurl();
				}
				loadshowFrameVIPlayout.setVisibility(View.GONE);
			}
		});
	}

	private void onFrameZJSYInit() {
		ImageView img_close_framezjsy = (ImageView) zjsyFramelayout
				.findViewById(R.id.img_close_framezjsy);
		img_close_framezjsy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				zjsyFramelayout.setVisibility(View.GONE);
			}
		});
		LinearLayout lay_framezjsy_font_wz = (LinearLayout) zjsyFramelayout
				.findViewById(R.id.lay_framezjsy_font_wz);
		LinearLayout lay_framezjsy_font_oblique = (LinearLayout) zjsyFramelayout
				.findViewById(R.id.lay_framezjsy_font_oblique);
		RadioGroup rdo_framezjsy_posi = (RadioGroup) zjsyFramelayout
			.findViewById(R.id.rdo_framezjsy_posi);
		// Font position, slant and position choices are hidden in this panel.
		lay_framezjsy_font_wz.setVisibility(View.GONE);
		lay_framezjsy_font_oblique.setVisibility(View.GONE);		
		rdo_framezjsy_posi.setVisibility(View.GONE);		
		
		final LinearLayout lay_framezjsy_alltxt = (LinearLayout) zjsyFramelayout
				.findViewById(R.id.lay_framezjsy_alltxt);
		final LinearLayout lay_framezjsy_allimg = (LinearLayout) zjsyFramelayout
				.findViewById(R.id.lay_framezjsy_allimg);
		// The panel opens in text mode, which matches c_tmp_addsy_fs starting at 1.
		lay_framezjsy_allimg.setVisibility(View.GONE);
		
		final TextView btn_framezjsy_a = (TextView) zjsyFramelayout
				.findViewById(R.id.btn_framezjsy_a);
		final TextView btn_framezjsy_b = (TextView) zjsyFramelayout
				.findViewById(R.id.btn_framezjsy_b);
		btn_framezjsy_a.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				c_tmp_addsy_fs = 1;
				lay_framezjsy_alltxt.setVisibility(View.VISIBLE);
				lay_framezjsy_allimg.setVisibility(View.GONE);
				btn_framezjsy_a.setBackgroundResource(R.drawable.switch_line_effect);
				btn_framezjsy_b.setBackgroundResource(R.drawable.switch_line);
			}
		});
		btn_framezjsy_b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				c_tmp_addsy_fs = 2;
				lay_framezjsy_alltxt.setVisibility(View.GONE);
				lay_framezjsy_allimg.setVisibility(View.VISIBLE);
				btn_framezjsy_a.setBackgroundResource(R.drawable.switch_line);
				btn_framezjsy_b.setBackgroundResource(R.drawable.switch_line_effect);
			}
		});
        // This group is found in the whole activity layout, not in zjsyFramelayout.
        RadioGroup radioGroup=(RadioGroup)findViewById(R.id.rdo_framezjsy_sywz);
        radioGroup.setOnCheckedChangeListener(
        		//绑定一个匿名监听器
        		new RadioGroup.OnCheckedChangeListener() {
        			@Override
        			public void onCheckedChanged(
        					RadioGroup group, 
        					int checkedId) {
        		// Any checked id other than the first three falls back to "rightBottom", the
        		// field's initial value.
        		if(group.getCheckedRadioButtonId()==R.id.rdo_framezjsy_wza) {
        			c_tmp_zjsy_sywz = "leftTop";
        		} else if(group.getCheckedRadioButtonId()==R.id.rdo_framezjsy_wzb) {
        			c_tmp_zjsy_sywz = "rightTop";
        		} else if(group.getCheckedRadioButtonId()==R.id.rdo_framezjsy_wzc) {
        			c_tmp_zjsy_sywz = "leftBottom";
        		}else{
        			c_tmp_zjsy_sywz = "rightBottom";
        		}
        	}
        });
		txt_framezjsy_edit = (EditText) zjsyFramelayout
				.findViewById(R.id.txt_framezjsy_edit);
		//初始化为应用名称
		txt_framezjsy_edit.setText(getResources().getString(R.string.app_name));
		
		img_framezjsy_pic = (ImageView) zjsyFramelayout
				.findViewById(R.id.img_framezjsy_pic);
		img_framezjsy_pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
		    	// 打开图片选择器
		    	ImageSelector.builder()
		    	.useCamera(false) // 设置是否使用拍照
		    	.setSingle(true)  //设置是否单选
		    	.canPreview(false)//是否可以预览图片
		    	.start(PhotoPTView.this, 1011); // 打开相册
			}
		});
		Button btn_framezjsy_qingchu = (Button) zjsyFramelayout
				.findViewById(R.id.btn_framezjsy_qingchu);
		btn_framezjsy_qingchu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
    	        // Only VIP levels "1", "2", "5" and "6" may clear the mark. Clearing calls setMark
    	        // with the current mode and empty position, content and style.
    	        if((((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1"))
    	        		|| (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2"))
    	        		|| (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5"))
    	        		|| (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6"))){
	    	        	mWebmainView.loadUrl("javascript:setMark("+c_tmp_addsy_fs
		        			+",'',''"
		        			+",'','');");
	        			zjsyFramelayout.setVisibility(View.GONE);
    	        }else{
    	        	// 有会员功能
    	        	if(((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>0){
	      		        new AlertDialog.Builder(PhotoPTView.this)
	      		        .setTitle(getResources().getString(R.string.hint_title))
	      		        .setMessage(getResources().getString(R.string.zppt_syviphint))  
	      		        .setPositiveButton(getResources().getString(R.string.queren_btn),  
	      		            new DialogInterface.OnClickListener() { 
	      		                @Override   
	      		                public void onClick(DialogInterface dialog, int which) {  
	      		                	jumpuserpay();
	      		                }   
	      		        }).setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {  
	      		                // Cancel only closes the dialog. A touch outside the dialog does
	      		                // not close it.
	      		                public void onClick(DialogInterface dialog, int whichButton) {  
	      	                }  
	      	            }).show().setCanceledOnTouchOutside(false);//免除用户点击屏幕，关闭对话框的方法。
    	        	}
    	        }
    	        // Hides the keyboard whether or not the clear was allowed.
    	        if(tmp_cur_imm.isActive()){
    	        	tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0); 
    	        }
			}
		});
		Button btn_framezjsy_save = (Button) zjsyFramelayout
				.findViewById(R.id.btn_framezjsy_save);
		btn_framezjsy_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
    	        if((((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1"))
    	        		|| (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2"))
    	        		|| (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5"))
    	        		|| (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6"))){
    	        	// Image mode sends the local image prefix joined with the picked picture as
    	        	// the content, with no style string.
    	        	if(c_tmp_addsy_fs==2){
        				mWebmainView.loadUrl("javascript:setMark("+c_tmp_addsy_fs
    		        			+",'"+c_tmp_zjsy_sywz+"'"
    		        			+",'"+c_tmp_img_locstr+c_tmp_zjsy_pic
    		        			+"','','');");
    	    			zjsyFramelayout.setVisibility(View.GONE);
    	        	}else{
    	       		 	// An empty text shows a prompt and keeps the panel open.
    	       		 	if(txt_framezjsy_edit.getText().toString().length()<=0){
    	       		 	((pubapplication) getApplication()).showpubDialog(PhotoPTView.this,"提示","请输入文字内容！");
    	       		 	}else{
    	       		 		// 转义文字，避免破坏脚本字符串
    	       		 		String tmp_hexsein=txt_framezjsy_edit.getText().toString()
    	       		 				.replace("\\", "\\\\").replace("'", "\\'");
    	       		 		// Builds an inline style from the optional color and size. For
    	       		 		// example, color "#f00" and size "20" give
    	       		 		// "color:#f00;font-size:20px;". Both empty gives "".
    	       		 		String tmp_colstr="";
    	       		 		if(c_tmp_spset_font_color.length()>0){
    	       		 			tmp_colstr="color:"+c_tmp_spset_font_color+";";
    	       		 		}
    	       		 		if(c_tmp_spset_font_size.length()>0){
    	       		 			tmp_colstr+="font-size:"+c_tmp_spset_font_size+"px;";
    	       		 		}
	    	    			mWebmainView.loadUrl("javascript:setMark("+c_tmp_addsy_fs
	    		        			+",'"+c_tmp_zjsy_sywz+"'"
	    		        			+",'"+tmp_hexsein
	    		        			+"','"+tmp_colstr
	    		        			+"','');");
    	    	            if(tmp_cur_imm.isActive()){
    	    	            	tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0); 
    	    	            }
	    	    			zjsyFramelayout.setVisibility(View.GONE);
    	       		 	}
    	        	}
    	        }else{
    	        	// 有会员功能
    	        	if(((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>0){
	      		        new AlertDialog.Builder(PhotoPTView.this)
	      		        .setTitle(getResources().getString(R.string.hint_title))
	      		        .setMessage(getResources().getString(R.string.zppt_syviphint))  
	      		        .setPositiveButton(getResources().getString(R.string.queren_btn),  
	      		            new DialogInterface.OnClickListener() { 
	      		                @Override   
	      		                public void onClick(DialogInterface dialog, int which) {  
	      		                	jumpuserpay();
	      		                }   
	      		        }).setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {  
	      		                public void onClick(DialogInterface dialog, int whichButton) {  
	      	                }  
	      	            }).show().setCanceledOnTouchOutside(false);//免除用户点击屏幕，关闭对话框的方法。
    	        	}
      	            if(tmp_cur_imm.isActive()){
      	            	tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0); 
      	            }
    	        }
			}
		});
		readtxtshowinit();
	}

}
