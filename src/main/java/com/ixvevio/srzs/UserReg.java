/*
 * Runs the member registration screen: onCreate wires the inputs, shows or hides the
 * mobile-verification and agent sections according to application flags, and makes one six-digit
 * SMS code for the life of the screen. The code button sends that code through a hidden WebView
 * request and starts a 15-second countdown, which keeps going by reposting Handler callbacks. The
 * save button goes through checksavedata, which checks the agreement box, the mobile number and
 * code, the ID length, the password match and whether the server will accept the ID. It then
 * starts load_Thread, which runs savesendtext on a worker thread with its own Looper. On the
 * normal path, results 2 or 3 lead to up to two delayed login attempts through userlogindata,
 * which parses the server XML into the shared application fields. c_cur_save_falg blocks repeated
 * saves and is set back on each path that ends a save attempt.
 */
package com.ixvevio.srzs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.srzs.tools.LanBaseActivity;
import com.ixvevio.srzs.tools.MD5;

import java.io.ByteArrayInputStream;
import java.security.SecureRandom;
import java.util.Random;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 类名:UserReg.java
 * 
 * <p>描述:UserReg类
 *    该文件主要是用户注册界面调用执行事件
 */
public class UserReg extends LanBaseActivity {
	// 定义相关变量
    EditText txt_reg_user,txt_reg_pass,txt_reg_qrpass,txt_reg_name,txt_reg_mob,txt_reg_email,txt_reg_tjuser;
    RadioButton rdo_reg_idsel;
    LinearLayout lay_reg_userhint,lay_userreg_mobyz,lay_userreg_tk;
    TextView txt_reg_userhint,txt_reg_userhint_error,txt_reg_userzcts_id; 
    CheckBox chk_userreg_tk;
    EditText txt_userreg_mobyz;
    Button btn_userreg_mobyz;
    /**
     * Passed as the sex value each time the save button calls checksavedata.
     */
    String c_reg_sex = "";
    /**
     * Used only to fire the SMS request URL in sendmobyzm; the page it loads is not read by this
     * class.
     */
    private WebView  mWebUserRZView = null;  
    /**
     * Seconds left on the resend countdown; set to 15 before each countdown and lowered by one per
     * showbtntime tick.
     */
    private int tmp_jsnum=15;
    /**
     * Six-digit code from onkeyid, sent to the server in the SMS request and compared with the
     * user's input in checksavedata.
     */
    private String c_cur_key_id ="";
    /**
     * checksavedata compares it with the current mobile field, so a code sent to one number cannot
     * verify a different number typed later.
     */
    private String c_cur_key_mob ="";// the number the code was sent to
    /**
     * c_tmp_send_falg is true while a new SMS may be sent; it is cleared when one is sent and set
     * again when the countdown reaches zero.
     */
    private boolean c_tmp_send_falg=true,c_tmp_yzm_falg=false;
    /**
     * Replaced in onCreate by the intent extras c_in_type and c_in_dluser; type "2" with a
     * non-empty dluser registers an account on behalf of that user.
     */
    private String c_afferent_type="1",c_afferent_dluser="";
    /**
     * nextInt(900000) gives 0 to 899999, so the default agent-mode password is always 100000 to
     * 999999.
     */
    private String tmp_reg_pass = String.valueOf(100000 + new SecureRandom().nextInt(900000));
    /**
     * Result code from userregdata; stays -1 until a submission returns.
     */
    int tmp_reg_aaa = -1;
    /**
     * tmp_reg_ok turns false when the server reports the ID as taken (codes 1 or 5) and blocks
     * saving until the text watcher sees an edit and sets it back.
     */
    boolean tmp_reg_ok = true,c_cur_save_falg = true;
    /**
     * Full-screen loading overlay, shown and hidden through closeloadshowpar.
     */
    private View loadshowFramelayout = null;
 
/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView; Android rejects window features requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.userreg); 
        
        // On API levels above 10, disk and network use on this thread is logged, and a leaked
        // SQLite object kills the process because of penaltyDeath.
        if(Build.VERSION.SDK_INT>10) {
        	StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
        	StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
        }
        // 输入框初始参数
        Bundle bundleIn = super.getIntent().getExtras();
        // The caller must supply both extras, because the agent-mode check below calls
        // equalsIgnoreCase and length on them.
        c_afferent_type = bundleIn.getString("c_in_type");
        c_afferent_dluser = bundleIn.getString("c_in_dluser");
        txt_reg_user =  (EditText) this.findViewById(R.id.txt_reg_user);// 文本框对象初始化
		// The referrer field below shares this watcher, so both fields are filtered to letters,
		// digits and underscores, and both reset the ID hint.
		txt_reg_user.addTextChangedListener(textWatcher);// 监听
		txt_reg_pass =  (EditText) this.findViewById(R.id.txt_reg_pass);// 文本框对象初始化
		txt_reg_qrpass =  (EditText) this.findViewById(R.id.txt_reg_qrpass);// 文本框对象初始化
		txt_reg_name =  (EditText) this.findViewById(R.id.txt_reg_name);// 文本框对象初始化
		txt_reg_mob =  (EditText) this.findViewById(R.id.txt_reg_mob);// 文本框对象初始化
		txt_reg_email =  (EditText) this.findViewById(R.id.txt_reg_email);// 文本框对象初始化
		txt_reg_tjuser =  (EditText) this.findViewById(R.id.txt_reg_tjuser);// 文本框对象初始化
		txt_reg_tjuser.addTextChangedListener(textWatcher);// 监听
		txt_reg_userhint = (TextView) this.findViewById(R.id.txt_reg_userhint);// 文本框对象初始化
		lay_reg_userhint =  (LinearLayout) this.findViewById(R.id.lay_reg_userhint);// 定义样式
		lay_reg_userhint.setVisibility(View.GONE);// 隐藏该结果
		txt_reg_userhint_error = (TextView) this.findViewById(R.id.txt_reg_userhint_error);// 文本框错误提示
		txt_reg_userzcts_id = (TextView) this.findViewById(R.id.txt_reg_userzcts_id);// 文本框推荐相册id
		// Fills the suggested ID that the radio button and the label below copy into the user
		// field.
		txt_reg_userzcts_id.setText(((pubapplication) getApplication()).readrnduserid());// 随机得到可以使用的ID号
		rdo_reg_idsel = (RadioButton) this.findViewById(R.id.rdo_reg_idsel);// 推荐ID按钮框对象初始化
		// 单击连接
		rdo_reg_idsel.setOnClickListener(new Button.OnClickListener() {
	           public void onClick(View v) {
	        	   // Setting the text fires the text watcher, which resets tmp_reg_ok and the hint
	        	   // for the new ID.
	        	   txt_reg_user.setText(txt_reg_userzcts_id.getText()); 
	           }
	     });
		txt_reg_userzcts_id.setOnClickListener(new TextView.OnClickListener() {
	           public void onClick(View v) {
	        	   txt_reg_user.setText(txt_reg_userzcts_id.getText()); 
	           }
	    });
		
		LinearLayout lay_userreg_dl= (LinearLayout) this.findViewById(R.id.lay_userreg_dl);// 代理注册样式
		// The agent section stays hidden unless the agent-mode branch below shows it.
		lay_userreg_dl.setVisibility(View.GONE);// 隐藏该结果
		
		lay_userreg_mobyz = (LinearLayout) this.findViewById(R.id.lay_userreg_mobyz);// 定义样式
		// 判断手机号码是否需要验证
		if(((pubapplication) getApplication()).c_cur_reg_mobflag.equalsIgnoreCase("2")||((pubapplication) getApplication()).c_cur_reg_mobflag.equalsIgnoreCase("3")) {
			lay_userreg_mobyz.setVisibility(View.VISIBLE);// 显示该结果
		}else {
			lay_userreg_mobyz.setVisibility(View.GONE);// 隐藏该结果
			c_tmp_yzm_falg = true;// 设置为具备了短信验证
		}
		txt_userreg_mobyz =  (EditText) this.findViewById(R.id.txt_userreg_mobyz);// 文本框对象初始化
		
		// 初始化发送验证码用的webview
        mWebUserRZView = (WebView) UserReg.this.findViewById(R.id.web_userreg_wv);
        WebSettings webSettings = mWebUserRZView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 解析js
        mWebUserRZView.getSettings().setBuiltInZoomControls(true);// 可以放大缩小
        // In agent mode the password, confirm and referrer rows are hidden and filled in code:
        // both password fields get tmp_reg_pass and the referrer gets the agent, so checksavedata
        // passes without typing. The default password is shown in red so the agent can pass it on.
        if(c_afferent_type.equalsIgnoreCase("2")&&c_afferent_dluser.length()>0)   {
        	LinearLayout lay_reg_pass = (LinearLayout) this.findViewById(R.id.lay_reg_pass);// 定义样式
        	LinearLayout lay_reg_qrpass = (LinearLayout) this.findViewById(R.id.lay_reg_qrpass);// 定义样式
        	LinearLayout lay_reg_tjuser = (LinearLayout) this.findViewById(R.id.lay_reg_tjuser);// 定义样式
            TextView txt_reg_passhint = (TextView) this.findViewById(R.id.txt_reg_passhint);// 文本框对象初始化
            
            lay_reg_pass.setVisibility(View.GONE);// 定义样式
        	lay_reg_qrpass.setVisibility(View.GONE);// 定义样式
        	lay_reg_tjuser.setVisibility(View.GONE);// 定义样式
        	lay_userreg_dl.setVisibility(View.VISIBLE);// 显示该结果
        	txt_reg_passhint.setText("当前会员账号的默认密码："+tmp_reg_pass);
        	txt_reg_passhint.setTextColor(Color.RED);
        	txt_reg_pass.setText(tmp_reg_pass);
    		txt_reg_qrpass.setText(tmp_reg_pass);
    		txt_reg_tjuser.setText(c_afferent_dluser);
        }else {
            // In normal mode the referrer comes from the private preference "app_umeng_ulink" key
            // c_umeng_tjuser; if that is empty, c_cur_user_sxhy is used, but only when it is
            // longer than one character.
            SharedPreferences c_app_umeng_ulink = getSharedPreferences("app_umeng_ulink", Context.MODE_PRIVATE);
	        String c_umeng_tjuser = c_app_umeng_ulink.getString("c_umeng_tjuser", "");
	        if(c_umeng_tjuser.length()>0) {
	        	txt_reg_tjuser.setText(c_umeng_tjuser);
	        }else {
	        	if(((pubapplication) this.getApplication()).c_cur_user_sxhy.length()>1) {
	                txt_reg_tjuser.setText(((pubapplication) this.getApplication()).c_cur_user_sxhy);
	        	}
	        }
        }
        
        LinearLayout lay_reg_mob = (LinearLayout) this.findViewById(R.id.lay_reg_mob);//定义样式
		TextView txt_reg_mobhint = (TextView) this.findViewById(R.id.txt_reg_mobhint);// 文本框对象初始化
		// Flag "0" hides the mobile row and its hint, so the number is sent empty; verification is
		// also off because "0" is neither "2" nor "3".
		if (((pubapplication) this.getApplication()).c_cur_reg_mobflag.equalsIgnoreCase("0")) {
			lay_reg_mob.setVisibility(View.GONE);// 定义样式
			txt_reg_mobhint.setVisibility(View.GONE);// 定义样式
		}
		// 加载默认视图
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
		// 把视图加入到相应的RelativeLayout中
		RelativeLayout RLayout_main_frame= (RelativeLayout)this.findViewById(R.id.userreg_RLayout);
		// -1 is MATCH_PARENT for width and height, so the overlay covers the whole registration
		// layout.
		RLayout_main_frame.addView(loadshowFramelayout,-1,-1);
		loadshowFramelayout.setVisibility(View.GONE);// 隐藏该结果
		
		// 返回
        ImageView btn_m_userreg_return = (ImageView) this.findViewById(R.id.btn_m_userreg_return);
        btn_m_userreg_return.setOnClickListener(new ImageView.OnClickListener() {
	           public void onClick(View v) {
	        	   // 关闭该界面
	        	   UserReg.this.finish();
	           }
	    });
        
        RelativeLayout ray_userreg_save = (RelativeLayout) this.findViewById(R.id.ray_userreg_save);// 文本框对象初始化
        ray_userreg_save.setOnClickListener(new RelativeLayout.OnClickListener() {
	           public void onClick(View v) {
	        	   // The flag is cleared before validation so a second tap during checking or
	        	   // upload does nothing; each failure branch in checksavedata sets it back.
	        	   if(c_cur_save_falg) {
	               	   c_cur_save_falg = false;// 未允许多次点击且此处必须在此赋值
	               	   // Area code "9001" and its name are fixed here, so the empty-area check in
	               	   // checksavedata never fails for this button.
	               	   checksavedata(txt_reg_user.getText().toString(),txt_reg_pass.getText().toString(),txt_reg_qrpass.getText().toString(),
	        			txt_reg_name.getText().toString(),txt_reg_email.getText().toString(),txt_reg_tjuser.getText().toString(),
	        			"9001","其它/其它",c_reg_sex);
	        	   }
	           }
        });
        
        // 隐私和协议
        TextView txt_userreg_tk = (TextView) this.findViewById(R.id.txt_userreg_tk);
        txt_userreg_tk.setOnClickListener(new TextView.OnClickListener(){
            @Override
            public void onClick(View v)
            {
           	    String tmp_c_url = "",url_zt_cur_webmain_m = "";
           	    url_zt_cur_webmain_m= ((pubapplication) getApplication()).c_pub_cur_webmain_m;
                // Falls back to the main web domain when no current web domain is set; the terms
                // path and a c_app value built from "a" plus name_lm are appended.
                if (url_zt_cur_webmain_m.length()==0) { url_zt_cur_webmain_m= ((pubapplication) getApplication()).c_pub_webdomain_m;} 
                tmp_c_url= url_zt_cur_webmain_m+((pubapplication) getApplication()).c_wyx_help_fwtk +"?c_app=a"+getResources().getString(R.string.name_lm);
                // Opens with zoom and share flags 0 and empty share fields.
                callopenweb(tmp_c_url,0,0,"","","",0);
            }
        });
        lay_userreg_tk=(LinearLayout) this.findViewById(R.id.lay_userreg_tk);//定位到tk的样式上
        chk_userreg_tk=(CheckBox) this.findViewById(R.id.chk_userreg_tk);//定位到tkCheckBox上
        
        //验证码按钮
        btn_userreg_mobyz = (Button)this.findViewById(R.id.btn_userreg_mobyz);
        btn_userreg_mobyz.setOnClickListener(new Button.OnClickListener() {
	           public void onClick(View v) {	        	   
	        	  // While a countdown runs, taps only show a toast; the stored code stays the
	        	  // same, so any code already sent is still valid.
	        	  if(c_tmp_send_falg) {
	        		 if(txt_reg_user.getText().toString().length()>0) { 
	                     // A send needs a non-empty user ID and an 11-character all-digit mobile;
	                     // the number is recorded in c_cur_key_mob before sending.
	                     if(txt_reg_mob.getText().toString().length()==11&&((pubapplication) getApplication()).isNum(txt_reg_mob.getText().toString())) { 
	                    	 c_tmp_send_falg = false;
		        	         txt_userreg_mobyz.setText("");//清空输入框
		        	         btn_userreg_mobyz.setBackgroundResource(R.drawable.btn_selector_c12);// 切换按钮样式
		        	         // The literal 15 matches the tmp_jsnum reset two lines below, so the
		        	         // first label and the first tick agree.
		        	         btn_userreg_mobyz.setText("已发送("+15+")");//显示倒计时
		        	         c_cur_key_mob = txt_reg_mob.getText().toString();
		        	         sendmobyzm("9");//发送验证码短信
		        	         tmp_jsnum=15;//显示倒计时
		        	         showbtntime();//开始倒计时
	                     }else {
				     	     ((pubapplication) getApplication()).showpubToast("请先输入11位的手机号码！");
					     } 
	        		 }else {
	        			 ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.user_inputuserid));
	        		 }
	        	  }else {
	        		  ((pubapplication) getApplication()).showpubToast("认证短信验证码已经发送，界面不退出情况输入都有效！");
	        	  }
	           }
	    });
	    
        // The code is made once per screen instance; resends through the button reuse it.
        onkeyid();
    }

    // 生成6位的短信验证码
    private void onkeyid(){
		Random rand = new SecureRandom();//随机数
		// abs(nextInt()) % 900000 + 100000 maps into 100000 to 999999; e.g. nextInt = -1234567
		// gives 1234567 % 900000 = 334567, plus 100000 = 434567.
		c_cur_key_id = (Math.abs(rand.nextInt())%(999999-100000+1)+100000)+"";
	}
    
	private void showbtntime(){
		// Created on the UI thread, so the Runnable can update the button directly.
		Handler rnd_handler = new Handler();//定时器
		rnd_handler.postDelayed(new Runnable() {
   		public void run() {
   			// Each tick lowers the count, relabels the button and posts the next tick by calling
   			// this method again; starting from 15 the button is enabled after about 15 seconds.
   			tmp_jsnum = tmp_jsnum-1;
   			//显示倒计时
   			btn_userreg_mobyz.setText("已发送("+tmp_jsnum+")");
   			if (tmp_jsnum<=0) {
   				//已经到0，允许重新发送
   				c_tmp_send_falg = true;//设置为未发送
   				btn_userreg_mobyz.setText("重新获取");//显示倒计时
   				btn_userreg_mobyz.setBackgroundResource(R.drawable.btn_selector_c01);// 切换按钮样式
    	    }else {
    	    	 //没有到0，继续倒计时
                 showbtntime(); 
             } 
   		}   
   	  },1000);//间隔1秒后执行
   	  // Clearing the local reference does not cancel the posted Runnable, because the message
   	  // queue still holds it.
   	  rnd_handler = null;
   	  
	}
	
	// 发送手机验证码
	private boolean sendmobyzm(String tmp_lb){
		// 按时间进行MD5加密
		String c_cur_md5 = MD5.lowMD5("ixvevio_savepuddata_"+ tmp_lb + ((pubapplication) getApplication()).GetNowDate(1));
		// 判断会员域名是否存在，用主域名
		String url_cur_user_domain= ((pubapplication) getApplication()).c_cur_user_domain;
		// An empty member domain falls back to the main web domain, as in userlogindata.
		if (url_cur_user_domain.length() == 0) {
		   url_cur_user_domain = ((pubapplication) getApplication()).c_pub_webdomain_m;
		} 
		// 拼接发送验证码的地址
		String txtrec =  url_cur_user_domain+((pubapplication) getApplication()).c_save_pubdata_m_url+"?c_lb="+ tmp_lb +
		                 "&c_uid="+ Uri.encode(txt_reg_user.getText().toString()) +"&c_yzid="+c_cur_key_id+"&c_mob="+ Uri.encode(txt_reg_mob.getText().toString()) +
		                 "&c_app=a"+getResources().getString(R.string.name_lm)+
                         "&c_ac="+ c_cur_md5 + "&c_acdate=" +((pubapplication) getApplication()).GetNowDate(1);
        // The WebView is only used to send the GET request carrying user ID, code, mobile and
        // signature; the return value below is ignored by the caller.
        mWebUserRZView.loadUrl(txtrec);
		return false;
	}
 
	/**
	 * The checks run in order, and each stops at the first failure with a toast and a re-enabled
	 * save: agreement box, mobile format, SMS code, required fields, ID length, password match,
	 * earlier rejection, then the server check.
	 */
	private void checksavedata(String tmp_user,String tmp_pass,String tmp_qrpass,String tmp_name,String tmp_email,String tmp_tjuser,
							   String tmp_area,String tmp_areaname,String tmp_sex) {
        // If the box is not ticked, the agreement row flickers and a Handler stops the flicker 3
        // seconds later.
        if(!chk_userreg_tk.isChecked()) { 
        	((pubapplication) getApplication()).startFlick(lay_userreg_tk,300);
        	((pubapplication) getApplication()).showpubToast("请先阅读并打钩同意《用户协议和隐私政策》。");
        	 c_cur_save_falg = true;// 未允许多次点击且此处必须在此赋值
        	 //创建一个定时关闭闪烁的定时器
       	    Handler rnd_handler = new Handler();
       	    rnd_handler.postDelayed(new Runnable() {
       		public void run() {
       			((pubapplication) getApplication()).stopFlick(lay_userreg_tk); 
       	    }   
       	   },3000);//间隔3秒后执行
       	   rnd_handler = null;
       	
		}else {
			// The ID is lowercased before the length check, the server check and submission, so
			// "AbCd" is checked and saved as "abcd".
			tmp_user = tmp_user.toLowerCase();// 转为小写
			String tmp_mob =  txt_reg_mob.getText().toString();
			boolean isupload=false,isNum=false;
			if (((pubapplication) this.getApplication()).c_cur_reg_mobflag.equalsIgnoreCase("2")|| ((pubapplication) this.getApplication()).c_cur_reg_mobflag.equalsIgnoreCase("3")) {
				isupload=true;
			}
			if (isupload) {
				// The mobile must be numeric when verification is on; an empty string is rejected
				// here only if isNum rejects it.
				if (!((pubapplication) getApplication()).isNum(tmp_mob)) {
					((pubapplication) getApplication()).showpubToast("对不起，您输入的手机号有误，必须是数字的！");
					c_cur_save_falg = true;
					return;
				}else {
					isNum=true;
				}
			}
			if (((pubapplication) this.getApplication()).c_cur_reg_mobflag.equalsIgnoreCase("2")|| ((pubapplication) this.getApplication()).c_cur_reg_mobflag.equalsIgnoreCase("3")) {
				// Needs at least 10 characters and the earlier numeric result; the typed code must
				// be longer than one character, match c_cur_key_id ignoring case, and the mobile
				// must be unchanged since the code was sent.
				if (tmp_mob.length()>=10&&isNum==true) {
					if (txt_userreg_mobyz.getText().toString().length()>1) {
						if (txt_userreg_mobyz.getText().toString().equalsIgnoreCase(c_cur_key_id) && tmp_mob.equals(c_cur_key_mob)) {
							isupload=false;
							c_tmp_yzm_falg = true;			
						}else {
							((pubapplication) getApplication()).showpubToast("对不起，您的手机验证码输入有误！");
							c_cur_save_falg = true;
							return;
						}
					}else {
						((pubapplication) getApplication()).showpubToast("对不起，您的手机验证码输入有误！");
						c_cur_save_falg = true;
						return;
					}
				}else {
					((pubapplication) getApplication()).showpubToast("对不起，请输入您的手机号！");
					c_cur_save_falg = true;
					return;
				}
			}
			// The nickname gets its own message; a missing ID, password or area shares the general
			// one.
			if (tmp_user.length() == 0||tmp_pass.length() == 0||tmp_name.length() == 0||tmp_area.length() == 0) {
				//如果用户名或密码为空
				if (tmp_name.length() == 0) {
					((pubapplication) getApplication()).showpubToast("对不起，请输入您的昵称！");
				}else {
					((pubapplication) getApplication()).showpubToast("对不起，请输入您的会员的信息！");
				}
			    c_cur_save_falg = true;// 未允许多次点击且此处必须在此赋值
		    }else {
		    	// 判断会员号长度是否符合要求
		    	if (tmp_user.length()<4||tmp_user.length()>20) {
		    		// 显示错误提示
					lay_reg_userhint.setVisibility(View.VISIBLE);// 显示该结果
					rdo_reg_idsel.setChecked(false);// 取消选中推荐ID
					txt_reg_userhint_error.setText(getResources().getString(R.string.user_useridlen));
					txt_reg_userhint.setVisibility(View.GONE);// 隐藏该结果
					txt_reg_userhint.setText(getResources().getString(R.string.user_useridlen));
					txt_reg_userhint.setTextColor(Color.RED);
					((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.user_useridlen));
					c_cur_save_falg = true;// 未允许多次点击且此处必须在此赋值
		    	}else {
		    		// 判断输入密码是否正确
			    	if (tmp_pass.equals(tmp_qrpass)) {
			    		// 判断注册按钮是否显示注册
			    		if (tmp_reg_ok) {
				    		// 判断服务器上是否已经有数据
			    			int chk_id = ((pubapplication) getApplication()).checkuserid("1", tmp_user); 
							// 根据返回的数字判断
							switch (chk_id) {
							// Available: the hint turns blue and registration starts below.
							case 0:
								// 显示正确提示
								txt_reg_userhint.setText(getResources().getString(R.string.user_userok));
								txt_reg_userhint.setTextColor(Color.BLUE);
								break;
							// Codes 1 and 5 set tmp_reg_ok false, so later saves are refused until
							// the ID field is edited; code 2 leaves it true so the same ID can be
							// retried.
							case 1:// 数据已经存在
								tmp_reg_ok = false;
								// 显示错误提示
								lay_reg_userhint.setVisibility(View.VISIBLE);// 显示该结果
								rdo_reg_idsel.setChecked(false);// 取消选中推荐ID
								txt_reg_userhint_error.setText(getResources().getString(R.string.user_userbnzc)+getResources().getString(R.string.user_qcxsr));
								txt_reg_userhint.setVisibility(View.GONE);// 隐藏该结果
								txt_reg_userhint.setText(getResources().getString(R.string.user_userbnzc)+getResources().getString(R.string.user_qcxsr));
								txt_reg_userhint.setTextColor(Color.RED);
								break;
							case 2:// 网络错误
								// 显示错误提示
								lay_reg_userhint.setVisibility(View.VISIBLE);// 显示该结果
								rdo_reg_idsel.setChecked(false);// 取消选中推荐ID
								txt_reg_userhint_error.setText(getResources().getString(R.string.net_loaderror));
								txt_reg_userhint.setVisibility(View.GONE);// 隐藏该结果
								txt_reg_userhint.setText(getResources().getString(R.string.net_loaderror));
								txt_reg_userhint.setTextColor(Color.RED);
								break;
							case 5:// 已经有该用户信息
								tmp_reg_ok = false;
								// 显示错误提示
								lay_reg_userhint.setVisibility(View.VISIBLE);// 显示该结果
								rdo_reg_idsel.setChecked(false);// 取消选中推荐ID
								txt_reg_userhint_error.setText(getResources().getString(R.string.user_userycz)+getResources().getString(R.string.user_qcxsr));
								txt_reg_userhint.setVisibility(View.GONE);// 隐藏该结果
								txt_reg_userhint.setText(getResources().getString(R.string.user_userycz)+getResources().getString(R.string.user_qcxsr));
								txt_reg_userhint.setTextColor(Color.RED);
								break;
							}
							// Any code not listed in the switch, such as 3, falls into the else
							// branch with only the retry toast.
							if(chk_id==0) {
				    			// 会员号可用，开始注册
				    			load_Thread(tmp_user,tmp_pass,tmp_name,tmp_email,tmp_tjuser,
				    					    tmp_area,tmp_areaname,tmp_sex);
							}else {
								((pubapplication) getApplication()).showpubToast("对不起，请重新输入会员号！");
								c_cur_save_falg = true;// 未允许多次点击且此处必须在此赋值
							}

			    		}else {
			    			((pubapplication) getApplication()).showpubToast("对不起，请先重新输入新的会员号后再进行保存！");
			    			c_cur_save_falg = true;// 未允许多次点击且此处必须在此赋值
			    		}
			    		
			    	}else {
			    		((pubapplication) getApplication()).showpubToast("对不起，请输入您的确认密码有误！");
			    		c_cur_save_falg = true;// 未允许多次点击且此处必须在此赋值
			    	}
		    	}
		    }
		}

	}

	// 在子线程中提交注册
	private void load_Thread(final String tmp_user,final String tmp_pass,final String tmp_name,final String tmp_email,final String tmp_tjuser,
			                 final String tmp_area,final String tmp_areaname,final String tmp_sex) {
		// The overlay is shown on the UI thread before the worker starts; load_handler hides it
		// later.
		closeloadshowpar(true);// 显示正在加载动画
        // 创建线程来提交数据
	  	new Thread(new Runnable() {
			 public void run() {
                 // prepare gives this worker a Looper so the Handlers and dialogs that
                 // savesendtext creates work here; loop then keeps the thread running to serve the
                 // delayed callbacks.
                 Looper.prepare();
            	 savesendtext(tmp_user,tmp_pass,tmp_name,tmp_email,tmp_tjuser,
			 			      tmp_area,tmp_areaname,tmp_sex);// 提交注册
        	     Looper.loop();
             }     
        }).start();
	}

	// 提交注册信息并处理结果
	private void savesendtext(final String tmp_user,final String tmp_pass,final String tmp_name,String tmp_email,final String tmp_tjuser,
			                  String tmp_area,String tmp_areaname,String tmp_sex){
		// Set back at the start so the save button works again whatever the result.
		c_cur_save_falg = true;// 未允许多次点击且此处必须在此赋值
		String c_mob =  txt_reg_mob.getText().toString();
	    // 注册上传
        tmp_reg_aaa = ((pubapplication) getApplication()).userregdata(tmp_user,tmp_pass,tmp_name,tmp_email,tmp_tjuser,
			                                                          tmp_area,tmp_areaname,tmp_sex,"","","","",
			                                                          c_mob,c_afferent_type);
        // Agent mode: 0 shows a dialog whose close button calls jumpexit; 2 means the ID is taken,
        // 4 means a banned nickname, anything else is reported as a network problem, and these
        // failures then hide the overlay.
        if(c_afferent_type.equalsIgnoreCase("2")&&c_afferent_dluser.length()>0) {
            if(tmp_reg_aaa==0) {
        	    // 用户注册成功后提示
	            new AlertDialog.Builder(this)
        	    .setTitle(getResources().getString(R.string.hint_title))
        	    .setMessage("会员注册成功！会员号："+tmp_user+"已经是您的下线，您可以把该账号和密码发给您的客户或下线了。")
                .setPositiveButton(getResources().getString(R.string.close_btn), new DialogInterface.OnClickListener() {
        	       public void onClick(DialogInterface dialog, int which) {
        	           	jumpexit();
        	       }
                }).create().show();
            }else {
            	if(tmp_reg_aaa==2) {
    	    	    // 用户注册失败后提示
    	    	    ((pubapplication) getApplication()).showpubDialog(this,getResources().getString(R.string.hint_title),
    			                                                   "注册失败！您注册的会员号已经被别人注册了，您可以换个号码去试试。");
            	}else if(tmp_reg_aaa==4) {
            		// 昵称含有敏感文字
	                ((pubapplication) getApplication()).showpubToast("注册失败，您的昵称中有包含敏感文字，请修改后再提交注册，谢谢！") ;
            	}else {
    	    	    // 用户注册失败后提示
    	    	     ((pubapplication) getApplication()).showpubDialog(this,getResources().getString(R.string.hint_title),
    			                                                   "注册失败！有可能是网络有问题，您可以稍后再试试。");
            	}
            	// A message is needed because this runs on the worker thread and closeloadshowpar
            	// touches views.
            	load_handler.sendEmptyMessage(1);// 关闭加载条
            }
        }else {
            if(tmp_reg_aaa==0) {
        	    // 用户注册成功后提示
	        	((pubapplication) getApplication()).showpubToast("会员注册成功！您可以去创建请柬相册了！");
	            // The finally block makes jumpexit run even if saving the login record throws.
	            try{
	            	// 保存用户登录
	            	((pubapplication) getApplication()).UpdateSQLUserLogin(tmp_user,tmp_pass,"","","1");
	            }finally {
	            	// 关闭该界面
	            	jumpexit();
	            }
	        }else {
	    	    // 延时后再处理注册结果
	    	    Handler rnd_handler = new Handler();
	    	    rnd_handler.postDelayed(new Runnable() {
			    public void run() {
	        	    // For results 2 or 3 a direct login is tried; if it fails, one more attempt
	        	    // runs 2 seconds later. If that also fails, the ID and name are kept in the
	        	    // application, userregerrordata is called and the overlay is hidden.
	        	    if(tmp_reg_aaa==2||tmp_reg_aaa==3) {
	        	    	boolean loaderrorok=false;		  
		                try {
	        	    		((pubapplication) getApplication()).showpubToast("网络有点慢，正在努力加载中...");
		                	// 会员登录到系统
			        	    loaderrorok = userlogindata("0","1", tmp_user,tmp_pass);
				        }catch (Exception e) {
				        	loaderrorok = false;
				        }
		            
		                if (loaderrorok) {
		            	    try{
			                    // 保存用户登录
			        	        ((pubapplication) getApplication()).UpdateSQLUserLogin(tmp_user,tmp_pass,"","","1");
			                }finally {
		      	   	            // 关闭该界面
		      	   	            jumpexit();
		                    }
	    	            }else {
    	                    // 登录失败，延时后再试一次
    	                    Handler rnd_handler = new Handler();
    	                    rnd_handler.postDelayed(new Runnable() {
    			            public void run() {
    			        	    boolean loaderok=false;		  
    					        try {
    					        	// 会员登录到系统
    	   	        	    	    loaderok = userlogindata("0","1",tmp_user,tmp_pass);
    	        	                }catch (Exception e) {
    	        		            loaderok = false;
    	        		        }		            
    		            
    		        	        if (loaderok) {
    		        	    	    try{
    			        	            // 保存用户登录
    			        	            ((pubapplication) getApplication()).UpdateSQLUserLogin(tmp_user,tmp_pass,"","","1");
    			                    }finally {
    			      	   	                // 关闭该界面
    			      	   	                jumpexit();
    			                    }
   	                            }else {
   	                    	        // 登录失败，保存错误信息到本地
   			                        ((pubapplication) getApplication()).c_pub_cur_user=tmp_user;//当前登录用户号
   		                            ((pubapplication) getApplication()).c_pub_cur_name=tmp_name;//当前登录用户昵称
   		                            ((pubapplication) getApplication()).userregerrordata(tmp_user,tmp_pass,tmp_name,tmp_tjuser,"");
   	                   	            Message msg = new Message();
   	   		                        // 设置消息值
   	   		                        msg.what = 1;// 关闭加载条
   	   		                        // 使用sendMessage(Message msg)方法来发送消息
   	   		                        load_handler.sendMessage(msg);
   	                            }
    		        	        }   
    			               },2000);//间隔2秒后执行
    		        	       rnd_handler = null;
    			        }
	        	    }else if(tmp_reg_aaa==4) {
                		// 昵称含有敏感文字
		                ((pubapplication) getApplication()).showpubToast("注册失败，您的昵称中有包含敏感文字，请修改后再提交注册，谢谢！") ;
                		// Results 4 and any other code end with a toast and an overlay-hide
                		// message, without a login attempt.
                		Message msg = new Message();
	   		            // 设置消息值
	   		            msg.what = 1;// 关闭加载条
	   		            // 使用sendMessage(Message msg)方法来发送消息
	   		            load_handler.sendMessage(msg);
                	} else {
	        	    	((pubapplication) getApplication()).showpubToast("注册失败，请检查您的会员账号是否有误！") ;
	        	    	Message msg = new Message();
		                // 设置消息值
		                msg.what = 1;// 关闭加载条
		                // 使用sendMessage(Message msg)方法来发送消息
		                load_handler.sendMessage(msg);
	        	    }
	        	}   
	    	    },2000);//间隔2秒后执行
	    	    rnd_handler = null;
	        }
        }
		
		
	}

	   // 消息控制
	   private Handler load_handler = new Handler() {
	        // 重写消息处理函数
	        public void handleMessage(Message msg) {		    
	            // 判断消息码
	        	if (msg.what == 1) {	        		
	        		// This Handler was built during field setup on the UI thread, so messages sent
	        		// from the worker run here on that thread; 1 is the only code handled.
	        		closeloadshowpar(false);// 关闭该加载
	        	}			
			}			
	   };
	
	   // 退出该activity，并关闭加载视图
	   private void jumpexit() {
           // 关闭该界面
   		   setResult(-1);// 返回成功结果
       	   this.finish();
           
   		   Message msg = new Message();
		   // 设置消息值
		   msg.what = 1;// 关闭加载条
		   // 使用sendMessage(Message msg)方法来发送消息
		   load_handler.sendMessage(msg);
	   }
	   
	// 登录并读取会员信息
	private boolean userlogindata(String v_lb,String v_sort,final String v_user,String v_pass){
		try{
			// 按时间进行MD5加密，MD5(lm+日期)
			String c_cur_md5 = MD5.lowMD5("ixvevio_pubdata_"+ ((pubapplication) getApplication()).GetNowDate(1));
			// The password is sent as its lowercase MD5, and c_ac is the MD5 of the fixed prefix
			// plus GetNowDate(1).
			String c_cur_pass = MD5.lowMD5(v_pass);
			// 判断会员域名是否存在，用主域名
			String url_cur_user_domain= ((pubapplication) getApplication()).c_cur_user_domain;
			if (url_cur_user_domain.length() == 0) {
			   url_cur_user_domain = ((pubapplication) getApplication()).c_pub_webdomain_m;
			}
			// 拼接登录地址
			String rssPath =  url_cur_user_domain+((pubapplication) getApplication()).c_read_pubxml_url+"?c_lb="+v_lb+"&c_sort="+ v_sort +  
					          "&c_uid="+ v_user +"&c_pass="+c_cur_pass+"&c_ac="+c_cur_md5+"&c_acdate="+((pubapplication) getApplication()).GetNowDate(1)+"&c_app=a"+getResources().getString(R.string.name_lm);
			String rsp = pubfunc.getContent(rssPath,"utf-8",6);	
			// getContent reports failure as the text "http_error_400", which shows the
			// network-error toast and returns false.
			if (rsp.equalsIgnoreCase("http_error_400")) {
                ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_loaderror));
				return false;
			}else {
   	        	DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance(); 
   	        	// DOCTYPE declarations are refused; a parser without this feature throws here, the
   	        	// error is ignored and parsing goes on.
   	        	try {
   	        		// 禁止DOCTYPE声明，防止外部实体注入
   	        		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
   	        	} catch (ParserConfigurationException e) {
   	        		// 解析器不支持该特性时忽略
   	        	}
   	        	DocumentBuilder builder = factory.newDocumentBuilder(); 
   	        	Document document = null; 
   	        	ByteArrayInputStream bais = new ByteArrayInputStream(rsp.getBytes());
   	        	document = builder.parse(bais); 
                Element element = document.getDocumentElement() ;
   	            // 判断当前需要加载的数据状态
                if (Integer.parseInt(element.getElementsByTagName("error").item(0).getFirstChild().getNodeValue())==0) { 
                	// 读取会员信息各节点
                	String tmp_name = element.getElementsByTagName("name").item(0).getFirstChild().getNodeValue();
                	String tmp_pic = element.getElementsByTagName("userpic").item(0).getFirstChild().getNodeValue();
                	String tmp_mob = element.getElementsByTagName("c_mob").item(0).getFirstChild().getNodeValue();
                	String tmp_wymb = element.getElementsByTagName("userwymb").item(0).getFirstChild().getNodeValue();
                	String tmp_openid = element.getElementsByTagName("c_openid").item(0).getFirstChild().getNodeValue();
                	String tmp_unionid = element.getElementsByTagName("c_unionid").item(0).getFirstChild().getNodeValue();
                    String tmp_uservip = element.getElementsByTagName("c_vip").item(0).getFirstChild().getNodeValue();
                    String tmp_dlgrade = element.getElementsByTagName("c_dlgrade").item(0).getFirstChild().getNodeValue();
                    String tmp_qymp = element.getElementsByTagName("c_qymp").item(0).getFirstChild().getNodeValue();                        
                    String tmp_qympkt = element.getElementsByTagName("c_qympkt").item(0).getFirstChild().getNodeValue();
                    String tmp_tjuser = element.getElementsByTagName("c_tjuser").item(0).getFirstChild().getNodeValue();
                    String tmp_hyend = element.getElementsByTagName("c_hyend").item(0).getFirstChild().getNodeValue();
                	// The server sends "0" for an empty value, so these fields are stored as empty
                	// strings.
                	if(tmp_name.equalsIgnoreCase("0"))    {tmp_name="";}   
                	if(tmp_pic.equalsIgnoreCase("0"))     {tmp_pic="";}
             	    if(tmp_mob.equalsIgnoreCase("0"))     {tmp_mob="";}
             	    if(tmp_openid.equalsIgnoreCase("0"))  {tmp_openid="";}
             	    if(tmp_unionid.equalsIgnoreCase("0")) {tmp_unionid="";}
             	    if(tmp_hyend.equalsIgnoreCase("0")) {tmp_hyend="";}
             	    //整理分享信息为自己的
             	    String tmp_share="";
		 		    String tmp_weixin= "";
		            // 微信
		            if (tmp_share.indexOf("1:")>=0) {
		           	tmp_weixin=tmp_share.substring(tmp_share.indexOf("1:")+2);
		           	if (tmp_weixin.indexOf(";")>=0) {
		           		
		           		int tmp=tmp_weixin.indexOf(";");
		           		tmp_weixin=tmp_weixin.substring(0,tmp);
		           	}
		            }
		            String tmp_img= tmp_pic;
           	        String tmp_u_img="";
		 		    // A one-character picture value counts as no picture; otherwise getImageURI
		 		    // gives a local path, and on failure the local path stays empty.
		 		    if (tmp_img.length()==1) {
		 			   tmp_img="";
		 		    }else {
			 		   try{
			 			  // 查找保存图片是否存在，没有就要保存
			 			  tmp_u_img = ((pubapplication) getApplication()).getImageURI(tmp_img,"");
			 		    }catch(Exception ex){
			 		   }
		 		    }
		 		    // 模板图片地址
		 		    String tmp_wymbpic = ((pubapplication) getApplication()).c_pub_webdomain_m+"/img/blog/top_"+tmp_wymb+".jpg";
		 		    try{
		 		    	tmp_wymbpic = ((pubapplication) getApplication()).getImageURI(tmp_wymbpic,"");
		 		    }catch(Exception ex){
		 		    }
             	    //注册信息
		            ((pubapplication) getApplication()).c_pub_cur_user= v_user;//当前登录用户号
                    ((pubapplication) getApplication()).c_pub_cur_name = tmp_name;//当前登录用户昵称
                    ((pubapplication) getApplication()).c_pub_cur_pic = tmp_img;//当前登录用户头像
                    ((pubapplication) getApplication()).c_pub_cur_locpic = tmp_u_img;//当前登录用户本地头像
                    ((pubapplication) getApplication()).c_pub_cur_sex = "";//当前登录用户性别
                    ((pubapplication) getApplication()).c_pub_cur_age = "";// 当前登录用户年龄
                    ((pubapplication) getApplication()).c_pub_cur_area = "";//当前登录用户地区
                    ((pubapplication) getApplication()).c_pub_cur_areaname = "";//当前登录用户地区名称
                    ((pubapplication) getApplication()).c_pub_cur_rsgy = "";
                    ((pubapplication) getApplication()).c_pub_cur_walkkm = "";//当前登录用户步行里程
                    ((pubapplication) getApplication()).c_pub_cur_mob = tmp_mob;//当前登录用户手机号
                    ((pubapplication) getApplication()).c_pub_cur_email = "";//当前登录用户邮箱
                    ((pubapplication) getApplication()).c_pub_cur_wxid = tmp_weixin;//当前登录用户微信号     	
                    ((pubapplication) getApplication()).c_pub_cur_qqid ="";//当前登录用户QQ号
                    ((pubapplication) getApplication()).c_pub_cur_compname = "";//当前登录用户单位名称   	
                    ((pubapplication) getApplication()).c_pub_cur_address = "";//当前登录用户详细地址          	
                    ((pubapplication) getApplication()).c_pub_cur_xueli = "";//当前登录用户学历	
                    ((pubapplication) getApplication()).c_pub_cur_job = "";//当前登录用户工作信息
                    ((pubapplication) getApplication()).c_pub_cur_like = "";//当前登录用户爱好
                    ((pubapplication) getApplication()).c_pub_cur_desc = "";//当前登录用户说明
                    ((pubapplication) getApplication()).c_pub_cur_http = "";//当前登录用户网址
                    ((pubapplication) getApplication()).c_pub_cur_wymb = tmp_wymb;//当前登录用户模板号
                    ((pubapplication) getApplication()).c_pub_cur_wymbpic = tmp_wymbpic;//当前登录用户模板图片地址
                    ((pubapplication) getApplication()).c_pub_cur_wxopenid = tmp_openid;//当前登录用户openid
                    ((pubapplication) getApplication()).c_pub_cur_wxunionid = tmp_unionid;//当前登录用户unionid
                    ((pubapplication) getApplication()).c_pub_cur_usergrade = tmp_dlgrade;//当前登录用户等级标识
				    // Any non-"0" grade forces the VIP value to "5" before it is stored as the
				    // old-VIP flag.
				    if (tmp_dlgrade.equalsIgnoreCase("0")==false) {
					    tmp_uservip="5";
				    }				
                    ((pubapplication) getApplication()).c_pub_cur_oldvip = tmp_uservip;//当前登录用户老会员标识
                    ((pubapplication) getApplication()).c_pub_cur_viptime = tmp_hyend;//当前登录用户会员结束时间
            	    // With an end date of at least 8 characters, a non-negative DateTimeAdd result
            	    // resets the current VIP value to "0".
            	    if (tmp_hyend.length()>=8){
				        if (((pubapplication) getApplication()).DateTimeAdd(1,tmp_hyend,1,4)>=0) {
						    tmp_uservip="0";
						}		
            	    }
            	    ((pubapplication) getApplication()).c_pub_cur_uservip = tmp_uservip;
            	    ((pubapplication) getApplication()).c_pub_cur_userqymp = tmp_qymp;
            	    ((pubapplication) getApplication()).c_pub_cur_userqykt =  tmp_qympkt;
            	    ((pubapplication) getApplication()).c_pub_cur_tjuser =  tmp_tjuser;//当前登录用户推荐会员
            	    
            	    ((pubapplication) getApplication()).UpdateSQLUser(v_user,((pubapplication) getApplication()).c_pub_cur_mob,"",
            		   tmp_name,v_pass,tmp_img,tmp_u_img,
                       "","","","",
                       "","","",1,1,"","","","","","",tmp_weixin,"","","",
                       "",tmp_wymb,tmp_wymbpic,"","",
                       "",tmp_openid,tmp_unionid,tmp_uservip,tmp_dlgrade,tmp_qymp,tmp_qympkt,tmp_tjuser,tmp_hyend);
            		// Returns true only after every application field has been set and
            		// UpdateSQLUser has been called.
            		return true;
                }else{
                	return false;
                }
			}
		}catch (Exception e){
			return false;
		}	
	}   
	   
	// 打开WEB页面
	// tmp_z:参数：缩放标识
	// tmp_s:参数：分享标识
	// tmp_share_url:参数：分享链接地址
	// tmp_share_name:参数:分享的文件名称
	// tmp_share_text:参数:分享的文字说明
	private void callopenweb(String c_url,int tmp_z,int tmp_s,String tmp_s_url,String tmp_s_name,
			                 String tmp_s_text,int tmp_fh){  
		    // Without a network only a toast appears; otherwise the overlay is shown and then
		    // hidden, because this activity stays underneath webmain.
		    if(((pubapplication) getApplication()).isNetworkAvailable()) {
		        // 加载新的Activity并显示
     	        closeloadshowpar(true);
     	        Intent mIntent=new Intent();
      	        mIntent.setClass(UserReg.this, webmain.class);
                // 要传递的消息
                Bundle mBundle = new Bundle();
                mBundle.putInt("c_zoom", tmp_z);
          	    mBundle.putInt("c_share", tmp_s);
          	    mBundle.putString("c_cur_url", c_url);//当前正在显示的网址
          	    mBundle.putString("c_share_url", tmp_s_url);//分享的网址
          	    mBundle.putString("c_share_name", tmp_s_name);//分享的标题
          	    mBundle.putString("c_share_text", tmp_s_text);//分享的文字说明
                // 添加要传递的消息
                mIntent.putExtras(mBundle);
          	    startActivity(mIntent);
          	    //不是真正退出该界面，仅仅是不显示了。
          	    closeloadshowpar(false);
		    }else {
		     	 ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
		    }
	  }	
	
	//显示或隐藏加载视图
	private void closeloadshowpar(boolean b_flag) {
		// Showing is immediate; hiding uses a Handler on the calling thread's Looper with a
		// 1-second delay, so the caller must be on the UI thread.
		if (b_flag) {
			//显示正在加载
	        loadshowFramelayout.setVisibility(View.VISIBLE);// 显示
		}else {
			// 延时隐藏加载视图
   	        new Handler().postDelayed(new Runnable() {
		    public void run() {
          	    //隐藏加载视图
          	    loadshowFramelayout.setVisibility(View.GONE);// 隐藏
   		    }   
   	        },1000);//间隔1秒后执行
		} 
	}
	
	// 判断输入文字中的字符是否合理
	private TextWatcher textWatcher =  new TextWatcher() {// 输入框监控文本改变
		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}
		
		@Override
		public void afterTextChanged(Editable edt) {
			// Any edit clears an earlier server rejection and restores the grey default hint, so
			// the next save checks the ID again.
			tmp_reg_ok = true;
			// 显示默认提示
			txt_reg_userhint.setText(getResources().getString(R.string.user_useridts));
			txt_reg_userhint.setTextColor(Color.GRAY);
			txt_reg_userhint.setVisibility(View.VISIBLE);// 显示该结果
			lay_reg_userhint.setVisibility(View.GONE);// 隐藏该结果
						
			try {
				String temp = edt.toString();
				// 只保留字母、数字或下划线
				StringBuilder tmp_ok = new StringBuilder();
				// Keeps only ASCII letters, digits and underscores; e.g. "ab-c 1" becomes "abc1".
				for (char c : temp.toCharArray()) {
					if ((c>='0'&&c<='9')||(c>='A'&&c<='Z')||(c>='a'&&c<='z')||c=='_') {
						tmp_ok.append(c);
					}
				}
				// replace fires afterTextChanged again, but that pass finds nothing to remove, so
				// the lengths match and no further replace happens.
				if (tmp_ok.length() != temp.length()) {
					edt.replace(0, edt.length(), tmp_ok);// 删除不合理字符
				}
			}catch(Exception ex){
			    ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.user_useridts));
			}		
		}
	};
	
	/**
	 * The lifecycle overrides from here on only call through to the superclass.
	 */
	@Override
	protected void onResume() {
		super.onResume();
        
	}
	
    @Override
    protected void onPause() {
        super.onPause();
    }
    
   	@Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
