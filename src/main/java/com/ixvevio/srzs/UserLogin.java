/*
 * Drives the sign-in screen: account-and-password login, WeChat authorization followed by lookup
 * or registration of the linked account, and the list of previously used accounts stored locally.
 * Button clicks call load_Thread, which runs the network work on a new thread with its own Looper
 * and reports back to load_handler through message codes (what). The handler updates the UI there
 * and finishes the activity once a user is signed in. Session data passes through fields of the
 * pubapplication object: userxmljxdata fills them after a successful server reply, and onResume
 * reads them to close the screen or to resume the WeChat flow. Two overlays, a loading cover and a
 * registration form, are attached in onInit and only toggled afterwards, so onInit must run before
 * anything shows them.
 */
package com.ixvevio.srzs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.srzs.tools.LanBaseActivity;
import com.ixvevio.srzs.tools.MD5;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Methods run on the main thread unless they are reached from load_Thread's workers, from the
 * callbacks in userlogincallback, or from the parser thread started in handler case 40.
 */
public class UserLogin extends LanBaseActivity {
	InputMethodManager tmp_cur_imm;
	EditText txt_login_user;
    EditText txt_login_pass;
    CheckBox chk_userlogin_bc;
	ImageButton btn_loginuser_clear;
	ImageButton btn_loginuser_more;
	Button btn_register;
	Button btn_wx_login;
	/**
	 * Area code and area name sent with every registration made by savesendtext_coop; no code in
	 * this class changes them.
	 */
	String c_tmp_reg_area="9001";
	String c_tmp_reg_areaname="其它/其它";
	/**
	 * Sex value sent with registrations; it stays empty here.
	 */
	String c_tmp_reg_sex="";
	LinearLayout lay_userlogin_ckyhys;
	CheckBox chk_userlogin_ckyhys;
	/**
	 * Prefill values for the registration form, read only by handler case 9.
	 */
	String c_tmp_reg_wb_user="";
	String c_tmp_reg_wb_name="";
	String c_tmp_reg_wb_desc="";
	/**
	 * Registration kind that useryzfh passes to load_Thread once an id is accepted (6 runs
	 * regwxlogindata(1)); handler case 9 also uses it to pick the form title (4, 5 or 6).
	 */
	int c_tmp_reg_lb=6;
	/**
	 * Picture URL for a new account; showwxuserinfo sets it from the WeChat head image,
	 * registration sends it, and case 9 loads it into the form.
	 */
	String c_tmp_reg_userpic="";
	String tmp_wb_tenuser="t1_";
	String tmp_wb_sinauser="s1_";
	/**
	 * Password given to every account registered from this screen: a random UUID with its dashes
	 * removed, so 32 hex characters, fixed for the life of this activity instance and saved
	 * through UpdateSQLUserLogin on success.
	 */
	String tmp_wb_userpass=UUID.randomUUID().toString().replace("-","");
    String c_tmp_moreuser="";
    /**
     * User names only, joined with "~,~" and with empty entries skipped, so the n-th name here is
     * the n-th entry that color_select extracts from c_tmp_moreuser.
     */
    String c_tmp_moreuserno="";
    /**
     * Counts taps on the WeChat button; starting at 1 means the first tap only sends the request,
     * and every later tap also shows a hint and the register button.
     */
    int c_tmp_wx_cnum=1;
    
    //-------------------------------------------------------------------
    boolean tmp_reg_ok=true;
    /**
     * True while the confirm button may submit; it is cleared on submit and set again when local
     * validation fails, when useryzfh gets any code other than 0, or when handler case 10 reports
     * a registration result.
     */
    boolean c_cur_save_falg=true;

	//手机版注册用户，界面相关控件
    TextView txttitle_framecoopreg;
    
	EditText edt_framecoopreg_user;
	EditText edt_framecoopreg_mob;
	ImageView img_framecoopreg_useryz;
	TextView txt_framecoopreg_useryzhint;
	
	LinearLayout lay_framecoopreg_userhint;
    RadioButton rdo_framecoopreg_idsel;
    
	TextView txt_framecoopreg_userhint_error;
	TextView txt_framecoopreg_userzcts_id;
	
	EditText edt_framecoopreg_name;
	ImageView img_framecoopreg_userpic;

	EditText edt_framecoopreg_desc;
	
	EditText edt_framecoopreg_tjuser;
	CheckBox chk_framecoopreg_tk;
	LinearLayout lay_framecoopreg_tk;
	//-------------------------------------------------------------------
	
	
	private IWXAPI weixin_api;
	
	/**
	 * Full-screen loading cover, toggled only through closeloadshowpar.
	 */
	private View loadshowFramelayout = null;
	/**
	 * Full-screen registration form shown for new WeChat users.
	 */
	private View coopregFramelayout = null;
	
	// 自定义注册request_code
    private final int RETURN_USER_REG_CODE = 1002;
    
    Context mContext = null;//上下文    
	
    @SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView adds content, which is
		// why it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userlogin);
		// On API 11 and later, the thread policy applies to the calling main thread and only logs
		// disk and network access, while the VM policy ends the process when a SQLite object is
		// leaked.
		if (android.os.Build.VERSION.SDK_INT>10) {
 			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
			.detectDiskReads()
			.detectDiskWrites()
			.detectNetwork()   // or .detectAll() for all detectable problems
			.penaltyLog()
			.build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
			.detectLeakedSqlLiteObjects()
			.penaltyLog()
			.penaltyDeath()
			.build());
 		} 
		// The server configuration is fetched once per process: the flag is set to 1 before the
		// request, and handler case 20 or the offline branch of load_Thread sets it back to 0 on
		// failure so that a later onCreate tries again.
		if (((pubapplication) getApplication()).c_cur_auyouset==0) {
			((pubapplication) getApplication()).c_cur_auyouset=1;
			//读官方系统配置----start
			load_Thread(20,0);
			//读官方系统配置----end	
		}
		
		// These three views are looked up before onInit because its listeners and the saved-login
		// block there read them.
		txt_login_user = (EditText) findViewById(R.id.txt_login_user);
        txt_login_pass = (EditText) findViewById(R.id.txt_login_pass);
        chk_userlogin_bc = (CheckBox) findViewById(R.id.chk_userlogin_bc);
        
		// The WeChat API object is used only by load_Thread kind 18, to send the authorization
		// request.
		weixin_api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
		mContext = getApplicationContext();
		
		onInit(); //初使化界面及控件
	}
	
	@SuppressWarnings("deprecation")
	private void onInit() {
		// 获取输入法管理器
		tmp_cur_imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		
		//自定义view-----start
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
		// Both overlays fill the root RelativeLayout; the registration form is added second, so it
		// is drawn above the loading cover.
		RelativeLayout tmpRelativeLayout=(RelativeLayout)findViewById(R.id.userlogin_RLayout);  
     	tmpRelativeLayout.addView(loadshowFramelayout,android.widget.RelativeLayout.LayoutParams.FILL_PARENT,android.widget.RelativeLayout.LayoutParams.FILL_PARENT);
     	loadshowFramelayout.setVisibility(View.GONE);
     	
     	coopregFramelayout = super.getLayoutInflater().inflate(R.layout.framecoopreg, null);
     	tmpRelativeLayout.addView(coopregFramelayout,android.widget.RelativeLayout.LayoutParams.FILL_PARENT,android.widget.RelativeLayout.LayoutParams.FILL_PARENT);
     	coopregFramelayout.setVisibility(View.GONE);
     	// This must follow the addView calls, because oncoopregInit finds several form views
     	// through the activity's findViewById, which reaches them only after the overlay is
     	// attached.
     	oncoopregInit();
     	//自定义view-----end
     	
		txt_login_user.addTextChangedListener(textWatcher);

		btn_loginuser_clear = (ImageButton) findViewById(R.id.btn_loginuser_clear);
		btn_loginuser_clear.setVisibility(View.GONE);
		// Clearing empties both fields, so a saved password is not left behind for another account
		// name.
		btn_loginuser_clear.setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
		    	txt_login_user.setText("");
		    	txt_login_pass.setText("");
		    }
		});
		
		btn_loginuser_more = (ImageButton) findViewById(R.id.btn_loginuser_more);
		btn_loginuser_more.setVisibility(View.GONE);
		btn_loginuser_more.setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
		    	// The button only opens the account list when more than one saved entry was found
		    	// at startup.
		    	if (c_tmp_moreuser.length()>0) {
		    		showmoreuser();
		    	}
		    }
		});
		
		ImageView btn_userlogin_return = (ImageView) findViewById(R.id.img_m_userlogin_return);
		btn_userlogin_return.setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
		    	finish();
		    }
		});
		
		btn_register = (Button) findViewById(R.id.btn_register);
		// Hidden at first; the WeChat flag check below decides its visibility, and handler case 20
		// decides it again once the configuration arrives.
		btn_register.setVisibility(View.GONE);
		btn_register.setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
		    	Intent intent = new Intent();
				intent.setClass(UserLogin.this, UserReg.class);
				Bundle mybundle = new Bundle();
				mybundle.putString("c_in_type", "1");
				mybundle.putString("c_in_dluser", "");
				intent.putExtras(mybundle);
				// UserReg is started for a result so that a completed registration also closes
				// this screen through onActivityResult.
				startActivityForResult(intent,RETURN_USER_REG_CODE);
		    }
		});
		
		Button btn_login = (Button) findViewById(R.id.btn_login);
		btn_login.setOnClickListener(new OnClickListener() {
		    public void onClick(View view) {
		    	// 把当前的输入法关闭掉
				if (tmp_cur_imm.isActive()) {
					tmp_cur_imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
				}
		    	// Login requires the agreement box: the agreement row flashes (startFlick with
		    	// 300), a toast explains why, and a main-thread Handler stops the flashing after
		    	// 3000 ms.
		    	if (!chk_userlogin_ckyhys.isChecked())
		    	{
		    		((pubapplication) getApplication()).startFlick(lay_userlogin_ckyhys,300);
		    		((pubapplication) getApplication()).showpubToast("请先阅读并打钩同意《用户协议和隐私政策》。");
		    		Handler handler2 = new Handler();
					Runnable runnable2 = new Runnable() {
						@Override
						public void run() {
							((pubapplication) getApplication()).stopFlick(lay_userlogin_ckyhys);
						}
					};
					handler2.postDelayed(runnable2, 3000);
		    	}
		    	else
		    	{
			    	// An empty user name or password stops the request with a toast; otherwise
			    	// kind 1 runs with the loading cover shown.
			    	if ((txt_login_user.getText().length()==0)||(txt_login_pass.getText().length()==0))
	    			{
				    	((pubapplication) getApplication()).showpubToast("对不起，请输入您的会员账号或密码！");
	    			}else 
	    			{
	    				load_Thread(1,1);	    				
	    			}
		    	}
			}
		});
		btn_wx_login = (Button) findViewById(R.id.btn_wx_login);
		// The WeChat flag selects the buttons: "1" shows WeChat only, "2" shows both, and any
		// other value shows register only; handler case 20 applies the same mapping.
		if (((pubapplication) getApplication()).c_pub_wxlogin_flag.equalsIgnoreCase("1"))
		{
			btn_wx_login.setVisibility(View.VISIBLE);
			btn_register.setVisibility(View.GONE);
		}
		else
		{
			if (((pubapplication) getApplication()).c_pub_wxlogin_flag.equalsIgnoreCase("2"))	
			{
				btn_wx_login.setVisibility(View.VISIBLE);
				btn_register.setVisibility(View.VISIBLE);
			}
			else
			{
				btn_wx_login.setVisibility(View.GONE);
				btn_register.setVisibility(View.VISIBLE);
			}
		}
		btn_wx_login.setOnClickListener(new OnClickListener() {
		    public void onClick(View view) {
				// 把当前的输入法关闭掉
				if (tmp_cur_imm.isActive()) {
					tmp_cur_imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
				}
				if (!chk_userlogin_ckyhys.isChecked())
		    	{
		    		((pubapplication) getApplication()).startFlick(lay_userlogin_ckyhys,300);
		    		((pubapplication) getApplication()).showpubToast("请先阅读并打钩同意《用户协议和隐私政策》。");
		    		Handler handler2 = new Handler();
					Runnable runnable2 = new Runnable() {
						@Override
						public void run() {
							((pubapplication) getApplication()).stopFlick(lay_userlogin_ckyhys);
						}
					};
					handler2.postDelayed(runnable2, 3000);
		    	}
		    	else
		    	{
		    		// When the WeChat app package is installed, kind 18 sends the authorization
		    		// request, and from the second tap on the register button is offered as well;
		    		// without the app, a dialog explains that WeChat login is unavailable.
		    		if (((pubapplication) getApplication()).checkApkExist(UserLogin.this,"com.tencent.mm")) {
		    			//调用微信登录--start	
		    			load_Thread(18,1);
		    			//调用微信登录--end	
		    			if (c_tmp_wx_cnum>1) {
		    				((pubapplication) getApplication()).showpubToast("微信登录不了？试试直接注册！");
		    				btn_register.setVisibility(View.VISIBLE);
		    			}
		    			c_tmp_wx_cnum++;
					    
					} else {
						((pubapplication) getApplication()).showpubDialog(UserLogin.this,UserLogin.this.getResources().getString(R.string.hint_title),"对不起，手机上没有安装微信，无法用微信登录！");
					}
		    	}
			}
		});
		
		// Assigned after the click listeners above are created; those listeners read these views
		// only when clicked, and the saved-login block below needs them, so they must be set
		// before that block.
		lay_userlogin_ckyhys=(LinearLayout) findViewById(R.id.lay_userlogin_ckyhys);
		chk_userlogin_ckyhys=(CheckBox) findViewById(R.id.chk_userlogin_ckyhys);
		TextView txt_userlogin_ckyhys=(TextView)findViewById(R.id.txt_userlogin_ckyhys);
		txt_userlogin_ckyhys.setOnClickListener(new OnClickListener() 
	    {
			@Override
			public void onClick(View view)
			{		
				// Agreement page address: the current mobile domain, or c_pub_webdomain_m when
				// that is empty, followed by the c_wyx_help_ystk path and c_app=a plus the name_lm
				// string.
				String c_tmp_webmain=((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if (c_tmp_webmain.length()==0) c_tmp_webmain=((pubapplication) getApplication()).c_pub_webdomain_m;
				c_tmp_webmain=c_tmp_webmain+((pubapplication) getApplication()).c_wyx_help_ystk+"?c_app=a"+UserLogin.this.getResources().getString(R.string.name_lm);
	        	//打开带返回按钮的内置浏览器--start
				callopenweb(c_tmp_webmain,0,0,"","","",0);
	        	//打开带返回按钮的内置浏览器--end
			}
	    });
		
		LinearLayout tmp_lay = (LinearLayout) findViewById(R.id.lay_userlogin_sina); 
        tmp_lay.setOnClickListener(new OnClickListener()
        {
             public void onClick(View v)
             {
             }
        });
		
		LinearLayout tmp_lay2 = (LinearLayout) findViewById(R.id.lay_userlogin_qqwb); 
        tmp_lay2.setOnClickListener(new OnClickListener()
        {
             public void onClick(View v)
             {
             }
        });
        
        // Restores saved logins. For example, "alice@^@pw1~,~bob" shows the account-list button,
        // builds c_tmp_moreuserno "alice~,~bob", cuts the string to "alice@^@pw1", and fills in
        // alice and pw1.
        String str_readfile=((pubapplication) getApplication()).ReadSQLUserLogin(0);
        if (str_readfile.length()!=0) 
        {
            // The separator must appear after position 0 to count as several entries; a single
            // entry only brings back the clear button.
            if (str_readfile.indexOf("~,~")>0)
            {
        	   btn_loginuser_more.setVisibility(View.VISIBLE);
        	   btn_loginuser_clear.setVisibility(View.GONE);
        	   c_tmp_moreuser=str_readfile;
        	   String[] tmpcmduser = str_readfile.split("~,~");
          	   for(int i=0;i<tmpcmduser.length;i++) 
          	   {
          		   if (tmpcmduser[i].length()>0) 
          		   {
          			  String tmp_tempuser="";
            		  // An entry with no "@^@" after its first character is taken whole as the
            		  // user name.
            		  int temwz=tmpcmduser[i].indexOf("@^@");
            		  if (temwz>0)
            		  {
            			  tmp_tempuser=tmpcmduser[i].substring(0,tmpcmduser[i].indexOf("@^@"));
            		  }
            		  else
            		  {
            			  tmp_tempuser=tmpcmduser[i];
            		  }
	            	  if (c_tmp_moreuserno.length()==0) c_tmp_moreuserno=tmp_tempuser;
	            	  else c_tmp_moreuserno=c_tmp_moreuserno+"~,~"+tmp_tempuser;
          		   }
          	   }
        	  
               // Only the first entry is used to fill the fields below.
               str_readfile=str_readfile.substring(0,str_readfile.indexOf("~,~"));       
            }else {
            	btn_loginuser_clear.setVisibility(View.VISIBLE);
            }
            if (str_readfile.indexOf("@^@")>0)
            {
            	  txt_login_user.setText(str_readfile.substring(0,str_readfile.indexOf("@^@")));
            	  txt_login_pass.setText(str_readfile.substring(str_readfile.indexOf("@^@")+3));
            }
            else
            {
      	        txt_login_user.setText(str_readfile);
            }
            // A restored login ticks both the remember box and the agreement box, so the user can
            // log in again without extra taps.
            chk_userlogin_bc.setChecked(true);
            chk_userlogin_ckyhys.setChecked(true);
        }
	}
	
	DialogInterface.OnClickListener color_select = new DialogInterface.OnClickListener() {
    public void onClick(DialogInterface dialog, int which) {
           String[] tmpcmduser = c_tmp_moreuser.replaceFirst("^(~,~)+", "").split("(~,~)+") ;   
           String selusers=tmpcmduser[which];
           if (tmpcmduser[which].indexOf("@^@")>0)
           {
         	  txt_login_user.setText(selusers.substring(0,selusers.indexOf("@^@")));
         	  txt_login_pass.setText(selusers.substring(selusers.indexOf("@^@")+3));
           }
           else
           {
        	  txt_login_user.setText(selusers); 
        	  txt_login_pass.setText("");
           }
       }
    };
    
    private void showmoreuser()
    {
    	// The dialog lists names only; passwords stay in c_tmp_moreuser and are filled in by
    	// color_select.
    	String[] tempnameview = c_tmp_moreuserno.split("~,~") ;
           	
    	new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_menu_more).setTitle("下面是您登录过的账号：").setItems(tempnameview,color_select).
        setNegativeButton("清空登录记录(清除后无法恢复)",new DialogInterface.OnClickListener() { 
  		public void onClick(DialogInterface dialog, int which) { 
           
  			// Clearing deletes every row of the ixvevio_userlogin table; a SQLException is
  			// ignored, and the in-memory lists and button are reset either way.
  			SQLiteDatabase db=((pubapplication) getApplication()).pub_mOpenHelper.getWritableDatabase();
		    try {db.execSQL("Delete FROM ixvevio_userlogin");}
		    catch (SQLException ex){}

            c_tmp_moreuser="";
            c_tmp_moreuserno="";
            btn_loginuser_more.setVisibility(View.GONE);
            }}).create().show();
    }
    
	//*****************************************************************  
    //读取微信用户信息
	private boolean readwxuserinfo(String tmp_accesstoken)
	{
		// Runs on the kind 17 worker. Clearing c_cur_wyxreturn_flag first keeps onResume from
		// starting another lookup. userlogindata with sort "6" asks the server whether the unionid
		// already has an account; true means the user is signed in. On false, default nickname,
		// picture and sex go into the shared fields, and are then replaced from the WeChat profile
		// when a token is present.
		boolean tmp_sflogin;
		
		((pubapplication) getApplication()).c_cur_wyxreturn_flag=0;
		//判断系统是否有该用户，没有该用户，则通过微信获取用户信息
		tmp_sflogin=userlogindata("0","6",((pubapplication) getApplication()).c_tmp_login_unionid,"");
        if (!tmp_sflogin) {
        	 ((pubapplication) getApplication()).c_tmp_login_sex="女";
             ((pubapplication) getApplication()).c_tmp_login_headimgurl="";
             ((pubapplication) getApplication()).c_tmp_login_nickname="微信用户";
            if (tmp_accesstoken.length()>0)//取微信用户信息
            {
            	String tmpurl="https://api.weixin.qq.com/sns/userinfo?access_token="+tmp_accesstoken+"&openid="+((pubapplication) getApplication()).c_tmp_login_openid;
				String null_result = pubfunc.getContent(tmpurl,"utf-8",6);	
				// A 400 reply is retried once with an extra parameter; a second 400 leaves the
				// reply empty, so the defaults stay.
				if (null_result.equalsIgnoreCase("http_error_400")) {
					tmpurl=tmpurl+"&ron=2";
					null_result = pubfunc.getContent(tmpurl,"utf-8",6);
					if (null_result.equalsIgnoreCase("http_error_400")) null_result="";
				}
				if (null_result==null) null_result="";

                // The profile is parsed only when the reply mentions "openid"; a parse error keeps
                // the defaults.
                if (null_result.indexOf("openid")>=0) 
                {
                	try
                    {
                		JSONObject authors=new JSONObject(null_result);
                		((pubapplication) getApplication()).c_tmp_login_nickname = authors.optString("nickname","");
                		((pubapplication) getApplication()).c_tmp_login_headimgurl = authors.optString("headimgurl","");
 					} catch (Exception e) 
                    {
                    }
                }
            }
        }
        
        return tmp_sflogin;
	}
	
	private void showwxuserinfo()
	{
		// Called on the main thread from handler case 17 after the unionid had no account;
		// prefills the form with the WeChat nickname and picture.
		edt_framecoopreg_name.setText(((pubapplication) getApplication()).c_tmp_login_nickname);
		if (((pubapplication) getApplication()).c_tmp_login_headimgurl.length()>0)
    	{
    		c_tmp_reg_userpic=((pubapplication) getApplication()).c_tmp_login_headimgurl;
	 		ImageManager2.from(UserLogin.this).displayImage(img_framecoopreg_userpic, c_tmp_reg_userpic, R.drawable.no_person, 50, 50,1,1);
    	}
    	else
    	{
    		c_tmp_reg_userpic="";
    	}
		
		// When c_cur_login_wxzc is "1", the account is created at once with a random id (kind 8)
		// and no form is shown; otherwise the form opens for the user to complete.
		if (((pubapplication) getApplication()).c_cur_login_wxzc.equalsIgnoreCase("1")) {
			load_Thread(8,0);
		} else {
			coopregFramelayout.setVisibility(View.VISIBLE);
		}
	}
	
	//*****************************************************************  
	//初始化注册界面控件
	private void oncoopregInit()
	{
		// The close icon only hides the form; values typed so far stay in the fields.
		ImageView tmpbth_del = (ImageView) coopregFramelayout.findViewById(R.id.bth_del_framecoopreg);
		tmpbth_del.setOnClickListener(new OnClickListener() {
		    public void onClick(View view) {
		    	coopregFramelayout.setVisibility(View.GONE);
		    }
		});
		
		txttitle_framecoopreg=(TextView) coopregFramelayout.findViewById(R.id.txttitle_framecoopreg);
		
//用户标识	
		//用户标识的输入值变更
		edt_framecoopreg_user = (EditText) coopregFramelayout.findViewById(R.id.edt_framecoopreg_user);
		// textUserWatcher filters characters and resets the id check state on every edit.
		edt_framecoopreg_user.addTextChangedListener(textUserWatcher);
		
		edt_framecoopreg_mob = (EditText) coopregFramelayout.findViewById(R.id.edt_framecoopreg_mob);
		
		img_framecoopreg_useryz = (ImageView) coopregFramelayout.findViewById(R.id.img_framecoopreg_useryz);
		// The check mark and its hint stay hidden until an id has been checked or typed.
		img_framecoopreg_useryz.setVisibility(View.GONE);
		txt_framecoopreg_useryzhint = (TextView) coopregFramelayout.findViewById(R.id.txt_framecoopreg_useryzhint);
		txt_framecoopreg_useryzhint.setVisibility(View.GONE);
		
		// Found through the activity rather than the overlay; this works only because the overlay
		// is already attached when this runs.
		lay_framecoopreg_userhint = (LinearLayout) findViewById(R.id.lay_framecoopreg_userhint);
		lay_framecoopreg_userhint.setVisibility(View.GONE);
		
		txt_framecoopreg_userhint_error = (TextView) findViewById(R.id.txt_framecoopreg_userhint_error);
		
		txt_framecoopreg_userzcts_id = (TextView) findViewById(R.id.txt_framecoopreg_userzcts_id);
		// readrnduserid supplies a suggested account number; tapping the radio button or the
		// number copies it into the id field.
		txt_framecoopreg_userzcts_id.setText(((pubapplication) getApplication()).readrnduserid());
		
		rdo_framecoopreg_idsel = (RadioButton) findViewById(R.id.rdo_framecoopreg_idsel);
		rdo_framecoopreg_idsel.setOnClickListener(new OnClickListener() {
		    public void onClick(View view) {	
	          	edt_framecoopreg_user.setText(txt_framecoopreg_userzcts_id.getText());
		    }
		});
		
		//用户编号随机取
		txt_framecoopreg_userzcts_id.setOnClickListener(new OnClickListener() {
		    public void onClick(View view) {	
	            edt_framecoopreg_user.setText(txt_framecoopreg_userzcts_id.getText());
		    }
		 });
		
//用户名
		edt_framecoopreg_name = (EditText) coopregFramelayout.findViewById(R.id.edt_framecoopreg_name);
		
//用户头像
		img_framecoopreg_userpic =(ImageView) coopregFramelayout.findViewById(R.id.img_framecoopreg_userpic);

//推荐会员编号
		edt_framecoopreg_tjuser=(EditText) coopregFramelayout.findViewById(R.id.edt_framecoopreg_tjuser);

//个性签名
		edt_framecoopreg_desc=(EditText) coopregFramelayout.findViewById(R.id.edt_framecoopreg_desc);
		
//服务条款
		//打开服务条款------start
		TextView txt_framecoopreg_tk=(TextView)findViewById(R.id.txt_framecoopreg_tk);
		txt_framecoopreg_tk.setOnClickListener(new OnClickListener() 
	    {
			@Override
			public void onClick(View view)
			{		
				String c_tmp_webmain=((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if (c_tmp_webmain.length()==0) c_tmp_webmain=((pubapplication) getApplication()).c_pub_webdomain_m;
				// Terms page address built like the agreement link, with the c_wyx_help_fwtk path.
				c_tmp_webmain=c_tmp_webmain+((pubapplication) getApplication()).c_wyx_help_fwtk+"?c_app=a"+UserLogin.this.getResources().getString(R.string.name_lm);
	        	//打开带返回按钮的内置浏览器--start
				callopenweb(c_tmp_webmain,0,0,"","","",0);
	        	//打开带返回按钮的内置浏览器--end
			}
	    });
		lay_framecoopreg_tk=(LinearLayout) findViewById(R.id.lay_framecoopreg_tk);
		chk_framecoopreg_tk=(CheckBox) findViewById(R.id.chk_framecoopreg_tk);
//确认注册
		Button btn_framecoopreg_queren = (Button) coopregFramelayout.findViewById(R.id.btn_framecoopreg_queren);
		btn_framecoopreg_queren.setOnClickListener(new OnClickListener() {
		    public void onClick(View view) {
		    	// Submitting requires the terms box, with the same 300 flash and 3000 ms stop as
		    	// the login button.
		    	if (!chk_framecoopreg_tk.isChecked())
		    	{
		    		((pubapplication) getApplication()).startFlick(lay_framecoopreg_tk,300);
		    		((pubapplication) getApplication()).showpubToast("请先阅读并打钩同意《用户协议和隐私政策》服务条款。");
		    		Handler handler2 = new Handler();
					Runnable runnable2 = new Runnable() {
						@Override
						public void run() {
							((pubapplication) getApplication()).stopFlick(lay_framecoopreg_tk);
						}
					};
					handler2.postDelayed(runnable2, 3000);
		    	}
		    	else
		    	{
			    	// The guard blocks a second submit while one is running; every path that does
			    	// not reach kind 7 sets it back to true.
			    	if (c_cur_save_falg) {
				    	c_cur_save_falg=false;
				    	//检查信息
				    	int tmp_save=0;
				    	String tmp_mob=edt_framecoopreg_mob.getText().toString();
				    	// A mobile number is checked only when c_cur_reg_mobflag is "2" or "3": it
				    	// must have at least 10 characters and pass isNum, so "138001" (6
				    	// characters) is refused; other flag values skip the check.
				    	if (((pubapplication) getApplication()).c_cur_reg_mobflag.equalsIgnoreCase("2")||((pubapplication) getApplication()).c_cur_reg_mobflag.equalsIgnoreCase("3")) {
				    		if ((tmp_mob.length()<10) || (!((pubapplication) getApplication()).isNum(tmp_mob))){
				    			((pubapplication) getApplication()).showpubToast("对不起，您输入的手机号有误，必须是数字的！");
				    		} else {
				    			tmp_save=1;
				    		}
				    	} else {
				    		tmp_save=1;
				    	}
				    	
				    	if (tmp_save==1){
					    	//检查用户名与密码-------start
							int loginlen=edt_framecoopreg_user.getText().length();
							// Ids must be 4 to 20 characters long; "ab1" (3) shows the error
							// marks, the hint bar and a toast, and re-enables submitting.
							if ((loginlen<4)||(loginlen>20))
							{
								//在图片后，文字提示出错
								img_framecoopreg_useryz.setImageResource(R.drawable.yz_no);
	            				txt_framecoopreg_useryzhint.setText("←"+UserLogin.this.getResources().getString(R.string.user_inuserid));
	            				txt_framecoopreg_useryzhint.setTextColor(Color.RED);
	            				//显示错误提示
	    				        img_framecoopreg_useryz.setVisibility(View.VISIBLE);
	    				        txt_framecoopreg_useryzhint.setVisibility(View.VISIBLE);
	    				        //显示修改提示
	    				        ((pubapplication) getApplication()).showpubToast(UserLogin.this.getResources().getString(R.string.user_inuserid)+","+UserLogin.this.getResources().getString(R.string.user_useridts)+","+UserLogin.this.getResources().getString(R.string.user_passts));
	    				        //显示用户标识修改提示栏位
	    				        lay_framecoopreg_userhint.setVisibility(View.VISIBLE);
	    				        // Unchecking the radio button lets the user tap it again to copy
	    				        // the suggested number.
	    				        rdo_framecoopreg_idsel.setChecked(false);
	    				        txt_framecoopreg_userhint_error.setText(UserLogin.this.getResources().getString(R.string.user_inuserid)+","+UserLogin.this.getResources().getString(R.string.user_useridts)+","+UserLogin.this.getResources().getString(R.string.user_passts));
	    				        //隐藏系统提示栏位
	    				        txt_framecoopreg_useryzhint.setVisibility(View.GONE);
	    				        //退出检查，等待重新注册
	    				        c_cur_save_falg=true;
							}else
							{
								  // Kind 7 asks the server whether the id is free, and handler
								  // case 7 passes the answer to useryzfh.
								  load_Thread(7,1);
							}
							//检查用户名与密码-------end
				    	} else {
				    		c_cur_save_falg=true;
				    	}
			    	}
		    	}
		    }
		});
	}
	
	//验证用户ID的结果
	private void useryzfh(int tmp_int)
	{
		// Codes: 0 free, 1 not allowed, 2 network error, 5 already taken, -1 refused locally
		// because tmp_reg_ok was false; any other value changes no view but still re-enables
		// submitting below.
		switch (tmp_int)
			{
			case 0:
				img_framecoopreg_useryz.setImageResource(R.drawable.yz_ok);
				txt_framecoopreg_useryzhint.setText(UserLogin.this.getResources().getString(R.string.user_userok));
				txt_framecoopreg_useryzhint.setTextColor(Color.BLUE);
				//显示正常提示
				img_framecoopreg_useryz.setVisibility(View.VISIBLE);
				txt_framecoopreg_useryzhint.setVisibility(View.VISIBLE);
				break;	
			case 1:	
				//显示错误提示，用户标识不能注册
				tmp_reg_ok=false;
				img_framecoopreg_useryz.setImageResource(R.drawable.yz_no);
				txt_framecoopreg_useryzhint.setText(UserLogin.this.getResources().getString(R.string.user_userbnzc)+UserLogin.this.getResources().getString(R.string.user_qcxsr));
				txt_framecoopreg_useryzhint.setTextColor(Color.RED);
				img_framecoopreg_useryz.setVisibility(View.VISIBLE);
    			txt_framecoopreg_useryzhint.setVisibility(View.VISIBLE);
    			//显示用户标识修改提示栏位
		        lay_framecoopreg_userhint.setVisibility(View.VISIBLE);
		        rdo_framecoopreg_idsel.setChecked(false);
		        txt_framecoopreg_userhint_error.setText(UserLogin.this.getResources().getString(R.string.user_inputuserid));
		        //隐藏系统提示栏位
		        txt_framecoopreg_useryzhint.setVisibility(View.GONE);
				break;
			case 2:
				//显示错误提示,网络原因
				img_framecoopreg_useryz.setImageResource(R.drawable.yz_no);
				txt_framecoopreg_useryzhint.setText(UserLogin.this.getResources().getString(R.string.net_loaderror));
				txt_framecoopreg_useryzhint.setTextColor(Color.RED);
				//显示错误提示
				img_framecoopreg_useryz.setVisibility(View.VISIBLE);
				txt_framecoopreg_useryzhint.setVisibility(View.VISIBLE);
				//显示用户标识修改提示栏位
		        lay_framecoopreg_userhint.setVisibility(View.VISIBLE);
		        rdo_framecoopreg_idsel.setChecked(false);
		        txt_framecoopreg_userhint_error.setText(UserLogin.this.getResources().getString(R.string.net_loaderror));
		        //隐藏系统提示栏位
		        txt_framecoopreg_useryzhint.setVisibility(View.GONE);
				break;
			case 5:	
				//显示错误提示，用户标识已存在
				tmp_reg_ok=false;
				img_framecoopreg_useryz.setImageResource(R.drawable.yz_no);
				txt_framecoopreg_useryzhint.setText(UserLogin.this.getResources().getString(R.string.user_userycz)+UserLogin.this.getResources().getString(R.string.user_qcxsr));
				txt_framecoopreg_useryzhint.setTextColor(Color.RED);
				img_framecoopreg_useryz.setVisibility(View.VISIBLE);
				txt_framecoopreg_useryzhint.setVisibility(View.VISIBLE);
				//显示用户标识修改提示栏位
		        lay_framecoopreg_userhint.setVisibility(View.VISIBLE);
		        rdo_framecoopreg_idsel.setChecked(false);
		        txt_framecoopreg_userhint_error.setText(UserLogin.this.getResources().getString(R.string.user_userycz)+UserLogin.this.getResources().getString(R.string.user_qcxsr));
				txt_framecoopreg_useryzhint.setVisibility(View.GONE);				
				break;
			case -1:
				//显示错误提示
				img_framecoopreg_useryz.setImageResource(R.drawable.yz_no);
				txt_framecoopreg_useryzhint.setText(UserLogin.this.getResources().getString(R.string.user_inputuserid));
				txt_framecoopreg_useryzhint.setTextColor(Color.RED);
				//显示错误提示
				img_framecoopreg_useryz.setVisibility(View.VISIBLE);
				txt_framecoopreg_useryzhint.setVisibility(View.VISIBLE);
				//显示用户标识修改提示栏位
		        lay_framecoopreg_userhint.setVisibility(View.VISIBLE);
		        rdo_framecoopreg_idsel.setChecked(false);
		        txt_framecoopreg_userhint_error.setText(UserLogin.this.getResources().getString(R.string.user_inputuserid));
		        //隐藏系统提示栏位
		        txt_framecoopreg_useryzhint.setVisibility(View.GONE);
				break;
			}
			// Only an accepted id hides the form and starts the registration kind in c_tmp_reg_lb;
			// c_cur_save_falg then stays false until handler case 10 reports the result.
			if (tmp_int==0) 
			{
				coopregFramelayout.setVisibility(View.GONE);
				load_Thread(c_tmp_reg_lb,1);
			}
			else 
			{
				c_cur_save_falg=true;
			}	
	}
	
	//手机版注册用户，用户标识输入时的提示与字符过滤
	   private TextWatcher textUserWatcher = new TextWatcher() {  
             @Override  
	            public void onTextChanged(CharSequence s, int start, int before,
                    int count) { 
	            }  
	            @Override  
	            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {}  
	            @Override  
	            public void afterTextChanged(Editable edt) {  
	            	//在图片后，文字提示出错
	            	tmp_reg_ok=true;
        			// Any edit makes the id eligible for another server check and replaces earlier
        			// marks with the grey format hint.
        			txt_framecoopreg_useryzhint.setText(UserLogin.this.getResources().getString(R.string.user_useridts));
        			txt_framecoopreg_useryzhint.setTextColor(Color.GRAY);
        			//显示提示
			        txt_framecoopreg_useryzhint.setVisibility(View.VISIBLE);
		        	//隐藏用户标识修改提示栏位
			        lay_framecoopreg_userhint.setVisibility(View.GONE);
		        	//隐藏正确提示
			        if (img_framecoopreg_useryz.getVisibility()==View.VISIBLE) {
		        		img_framecoopreg_useryz.setVisibility(View.GONE);
		        		txt_framecoopreg_useryzhint.setVisibility(View.GONE);
			        }
			        
			        // Only the final character is examined. Typing "ab-" deletes '-', leaving
			        // "ab"; the deletion fires this watcher again, and 'b' passes. When the field
			        // becomes empty, substring(-1, 0) throws and the catch shows the format hint
			        // as a toast.
			        try
			        {
			        	//只能输入ACSII码的数字与英文大小写字母，以及下划线
			        	String msg=edt.toString(); 
			        	int temitem=msg.length(); 
			        	String tmp_a=msg.substring(temitem-1, temitem);
			        	char[] tmps = tmp_a.toCharArray();
			        	if ((tmps[0]>=48)&&(tmps[0]<=57)) return;//0-9的数字 
			        	if ((tmps[0]>=65)&&(tmps[0]<=90)) return;//A-Z的大写字母 
			        	if ((tmps[0]>=97)&&(tmps[0]<=122)) return;//a-z的小写字母 
			        	if (tmps[0]==95) return;//_下线
			        	edt.delete(temitem-1, temitem);
			        }
			        catch(Exception e)
			        {
			        	((pubapplication) getApplication()).showpubToast(UserLogin.this.getResources().getString(R.string.user_useridts));
			        }
	            }  
	    }; 
	
	//*****************************************************************  
    //处理后台线程返回的消息
    private Handler load_handler = new Handler() {  
          // Created while the activity is being constructed on the main thread, so every case runs
          // on the UI thread. Codes are either the load_Thread kind or 40, 41 and 10 sent by the
          // helper methods.
          public void handleMessage(Message msg) {  
	          	switch (msg.what) {  
	          	// Kind 1 is sent once userlogincallback has handed off its request; the login
	          	// result itself arrives later as code 40.
	          	case 1:
	          		closeloadshowpar(false);
	          		break;
	          	case 4:
	          		closeloadshowpar(false);
	          		break;
	          	case 5:
	          		// msg_i of 1 means the account was created and signed in.
	          		if (msg.getData().getInt("msg_i")==1)
	          		{
	          			coopregFramelayout.setVisibility(View.GONE);
	          			((pubapplication) getApplication()).showpubToast("微博登录成功！");
	          			finish();
	          		}
	          		else
	          		{
	          			btn_register.setVisibility(View.VISIBLE);
	          			coopregFramelayout.setVisibility(View.VISIBLE);
	          			((pubapplication) getApplication()).showpubToast("注册用户失败，请检查您的网络是否正常2！");
	          		}
	          		break;
	          	case 17:
	          		// True means the WeChat unionid already had an account and userxmljxdata has
	          		// signed it in; false leads to registration.
	          		Boolean tmp_userflag=msg.getData().getBoolean("msg_b");
	          		if (tmp_userflag)
	          		{
	          			//登录完成，系统提示登录成功
	          			((pubapplication) getApplication()).showpubToast("登录成功");
	          			finish();
	          		}
	          		else
	          		{
	          			showwxuserinfo();
	          		}
	          		closeloadshowpar(false);
	          		break;
	          	case  20:
			        //官方系统设置数据
	        	    String tmp_auyousetdata =msg.getData().getString("msg_a");
        			// readwebauyousetdatatoxml returns "@error@" when the configuration could not
        			// be used; the flag is reset so the next onCreate fetches it again.
        			String nullauyouseterror="@error@";
	       			String returnauyouseterror=((pubapplication) getApplication()).readwebauyousetdatatoxml(tmp_auyousetdata);
	        		if (returnauyouseterror.equalsIgnoreCase(nullauyouseterror)) 
	        		{
	        			((pubapplication) getApplication()).c_cur_auyouset=0;
	        		}
	        		else
	        		{
	        			if (((pubapplication) getApplication()).c_pub_wxlogin_flag.equalsIgnoreCase("1")) {
	        				btn_wx_login.setVisibility(View.VISIBLE);
	        				btn_register.setVisibility(View.GONE);
	        			} else {
	        				if (((pubapplication) getApplication()).c_pub_wxlogin_flag.equalsIgnoreCase("2")) {
	        					btn_wx_login.setVisibility(View.VISIBLE);
	        					btn_register.setVisibility(View.VISIBLE);
	        				} else {
	        					btn_wx_login.setVisibility(View.GONE);
	        					btn_register.setVisibility(View.VISIBLE);
	        				}
	        			}
	        		}
	        		break;
	          	case 40:
        			String tmp_alert40 = msg.getData().getString("msg_a");
        			final String tmp_null_log40 = msg.getData().getString("msg_b");
        			final String txt_user40 = msg.getData().getString("msg_c");
        			final String txt_pass40 = msg.getData().getString("msg_d");
        			// An empty msg_b means even the fallback domain failed, and msg_a then holds
        			// the error text to toast.
        			if (tmp_null_log40.length()>0) {
        				//在后台线程解析登录结果并下载用户图片
        				new Thread(new Runnable() {
        					public void run() {
        						Looper.prepare();
        						Message message = new Message();
        						message.what = 41;
        						// Parsing runs off the main thread because userxmljxdata downloads
        						// the user's pictures and may show a dialog on that thread's
        						// Looper.
        						boolean loginok40 = userxmljxdata("2",txt_user40,txt_pass40,tmp_null_log40);
        						message.getData().putBoolean("msg_b",loginok40);
        						load_handler.sendMessage(message);
        						// A refused login may show its dialog on this thread's looper; a login
        						// that went through needs it no more.
        						if (loginok40) Looper.myLooper().quit();
        						Looper.loop();
        					}
        				}).start();
        				// The cover stays up here; case 41 hides it once the parser thread reports
        				// back.
        				break;//等待后台线程返回登录结果
        			} else {
        				((pubapplication) getApplication()).showpubToast(tmp_alert40);
        			}	      			
        			closeloadshowpar(false);//登录失败，显示登录界面
		        	break;
	          	case 41:
	          		closeloadshowpar(false);
	          		// Only a successful parse closes the screen; on failure the refusal dialog or
	          		// toast is already shown.
	          		if (msg.getData().getBoolean("msg_b")) {
	          			finish();//登录完成，退出登录界面
	          		}
	          		break;
	          	case 7:
					   //验证用户标识是否已经占用
					   closeloadshowpar(false);
					   
					   // msg_i is the useryzfh code computed by kind 7.
					   int tmpreg_int=msg.getData().getInt("msg_i");
					   useryzfh(tmpreg_int);
					   break;
	          	case 9:
					   closeloadshowpar(false);
					   //第三方用户获取信息
					   edt_framecoopreg_user.setText(c_tmp_reg_wb_user);
					   edt_framecoopreg_name.setText(c_tmp_reg_wb_name);
					   edt_framecoopreg_desc.setText(c_tmp_reg_wb_desc);
					   if (c_tmp_reg_userpic.length()>0)
					   {
						   Glide.with(UserLogin.this).load(c_tmp_reg_userpic).override(50,50).into(img_framecoopreg_userpic);
					   }
					   // The title follows c_tmp_reg_lb; other values keep the current title.
					   switch (c_tmp_reg_lb)
					   {
					   case 4:
			      		  txttitle_framecoopreg.setText(UserLogin.this.getResources().getString(R.string.user_wbloginhint));
					   break;
					   case 5:
			      		  txttitle_framecoopreg.setText(UserLogin.this.getResources().getString(R.string.user_txloginhint));
					   break;
					   case 6:
			      		  txttitle_framecoopreg.setText(UserLogin.this.getResources().getString(R.string.user_wxloginhint));
					   break;	
					   }
		        	   coopregFramelayout.setVisibility(View.VISIBLE);
		        	   break;
	          	case 10:
					   //注册结果
					   c_cur_save_falg=true;
					   closeloadshowpar(false);
					   int tmp_return=msg.getData().getInt("msg_i");
					   // 1 is success, 4 means the nickname was refused for its wording, and any
					   // other value is treated as a network failure; both failures reopen the
					   // form and show the register button.
					   if (tmp_return==1) 
					   {
						   
						   coopregFramelayout.setVisibility(View.GONE);
						   ((pubapplication) getApplication()).showpubToast("微信登录成功！");
						   finish();
					   }else 
					   {
						   if (tmp_return==4) {
							   btn_register.setVisibility(View.VISIBLE);
				        	   coopregFramelayout.setVisibility(View.VISIBLE);
				        	   ((pubapplication) getApplication()).showpubToast("注册失败，您的昵称中有包含敏感文字，请修改后再提交注册，谢谢！");
						   } else 
						   {
							   //没有通讯，或是连接错误等
				        	   btn_register.setVisibility(View.VISIBLE);
				        	   coopregFramelayout.setVisibility(View.VISIBLE);
				        	   ((pubapplication) getApplication()).showpubToast("注册用户失败，请检查您的网络是否正常2！");
						   }
					   }
				       break;
	        	}  
	      }
    };
    
    @Override
    protected void onResume()
	{

    	// A current user name longer than one character counts as signed in, for example after
    	// UserReg or a WeChat login finished elsewhere, so the screen closes.
    	if (((pubapplication) getApplication()).c_pub_cur_user.length()>1)
    	{
    		finish();
    	}
    	else
    	{
			//----------------------------------
			closeloadshowpar(false);
			//微信授权返回后，读取微信用户信息
			if (((pubapplication) getApplication()).c_cur_wyxreturn_flag==1) {
				if (((pubapplication) getApplication()).c_tmp_login_unionid.length()>0) {
					load_Thread(17,1);
				}
			}
    	}
		super.onResume();
		MobclickAgent.onResume(this);		
	}
    
    @Override
    protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	//*****************************************************************  
    //操作线程
	private void load_Thread(final int tmp_lb, int tmp_massage)
    {
    	// Offline, nothing runs except the toast, and the loading cover is never shown.
    	if (((pubapplication) getApplication()).isNetworkAvailable())
    	{
    		// A second argument of 1 shows the loading cover, which the matching handler case or
    		// onResume hides again.
    		if (tmp_massage==1) closeloadshowpar(true);
    		new Thread(new Runnable() {  
    			  public void run() {  
    			    // Looper.prepare lets the work below create Handlers and show toasts or
    			    // dialogs; savesendtext_coop needs this for its delayed retries.
    			    Looper.prepare();
    			    Message message = new Message();
    			    // The message code equals the kind and is sent even when the real result
    			    // travels in another message (1 through 40, 6 and 8 through 10); the handler
    			    // has no case for 6, 8 or 18.
    			    message.what = tmp_lb;
    			    switch (tmp_lb) {
	    			    case  1:
	    			    	userlogincallback("0","1", txt_login_user.getText().toString().trim(), txt_login_pass.getText().toString().trim());
	        				break;
	    			    case 6:
	    			    	regwxlogindata(1);
	        				break;
	    			    case 8:
	    			    	regwxlogindata(2);
	        				break;
	    			    case  7:
				        	//验证用户ID是否已经占用
				        	int userInt=0;
				        	// The id is lowercased before checking, and a refused id gives -1
				        	// without a request.
				        	if (tmp_reg_ok) userInt=((pubapplication) getApplication()).checkuserid("1",edt_framecoopreg_user.getText().toString().toLowerCase());
				        	else userInt=-1;
				        	message.getData().putInt("msg_i",userInt);
				        	break;
	    			    case  17:
	    			    	//读取微信用户信息*****************************************************************  
	        	            Boolean tmp_userflag=readwxuserinfo(((pubapplication) getApplication()).c_tmp_login_token);
					   		message.getData().putBoolean("msg_b",tmp_userflag);
	        				break;
	    			    case 18:
	    			 		//调用微信登录--start
				    		SendAuth.Req req = new SendAuth.Req();//参数判断方式
				    		req.scope = "snsapi_userinfo";
				    		req.state = "android_dzxc";
				    		weixin_api.sendReq(req);
				    		//调用微信登录--end
				    		((pubapplication) getApplication()).c_cur_wyxreturn_flag=1;
				    		((pubapplication) getApplication()).c_tmp_login_openid="";
				    		((pubapplication) getApplication()).c_tmp_login_unionid="";
				    		((pubapplication) getApplication()).c_tmp_login_nickname="";
				    		((pubapplication) getApplication()).c_tmp_login_headimgurl="";
				    		((pubapplication) getApplication()).c_tmp_login_sex="";
				    		((pubapplication) getApplication()).c_tmp_login_token="";
				    		break;
	    			    case  20:
	    			    	//读官方系统配置----start
	    			        String strurl=((pubapplication) getApplication()).readwebauyousetdata();
	    					message.getData().putString("msg_a",strurl);
	    					//读官方系统配置----end		        	
	    					break;
			            }
			            // The message is sent before the Looper starts, so the handler gets the
			            // result while delayed work for kinds 6 and 8 can still run on this
			            // thread.
			            load_handler.sendMessage(message);
			            // Only the WeChat registrations (6, 8) show dialogs or post delayed retries on
			            // this thread's looper; the other kinds end here.
			            if (tmp_lb != 6 && tmp_lb != 8) Looper.myLooper().quit();
			            Looper.loop();   
    			      }
		          }).start();
    	}
    	else
    	{
    		// An offline config fetch resets the once-per-process flag so that a later onCreate
    		// retries.
    		if (tmp_lb==20) ((pubapplication) getApplication()).c_cur_auyouset=0;
    		((pubapplication) getApplication()).showpubToast(UserLogin.this.getResources().getString(R.string.net_message));
    	}
    }
    
    //*****************************************************************  
    //调用微信登录，用户信息获取完成后调用
    
	private void regwxlogindata(int tmp_fs) {	
		// tmp_fs 1 registers the id and details typed into the form; tmp_fs 2 picks a random free
		// account number and uses the WeChat nickname.
		int cur_usersflag = 0;
		String c_wb_user = edt_framecoopreg_user.getText().toString().toLowerCase();
		String c_wb_name = edt_framecoopreg_name.getText().toString();
		String c_desc = edt_framecoopreg_desc.getText().toString();
		String txt_framecoopreg_mob = edt_framecoopreg_mob.getText().toString();
		if (tmp_fs == 2) {
			//系统随机分配一个会员号，并检查该号码是否已被使用
			c_wb_user = ((pubapplication) getApplication()).readrnduserid();
			// As in useryzfh, 0 from checkuserid means the number is free; any other answer
			// empties the id, which leads to the conflict toast below.
			cur_usersflag = ((pubapplication) getApplication()).checkuserid("1", c_wb_user.toLowerCase());
			if (cur_usersflag == 0) {
				c_wb_name = ((pubapplication) getApplication()).c_tmp_login_nickname;
				c_desc = "";
				txt_framecoopreg_mob = "";
			}
			else
			{
				c_wb_user = "";
			}
		}
		if (c_wb_user.length() > 0) {
		    // The WeChat openid goes in as tag_id and the unionid as wb_user, and the account
		    // password is tmp_wb_userpass.
		    savesendtext_coop(c_wb_user, tmp_wb_userpass, c_wb_name, "", c_tmp_reg_area, c_tmp_reg_areaname, c_tmp_reg_sex, c_tmp_reg_userpic, c_desc, ((pubapplication) getApplication()).c_tmp_login_openid, ((pubapplication) getApplication()).c_tmp_login_unionid, txt_framecoopreg_mob);
		} else {
			((pubapplication) getApplication()).showpubToast("对不起，会员账号有冲突，请重新操作一下，谢谢。");
		}
	}
	
    //用户信息在线验证 *******************************************************************  
    //会员账号密码登录（异步回调）
	private void userlogincallback(String tmp_lb, String tmp_sort, final String tmp_user, final String tmp_pass) {
    	/*
         * 封装你的参数
         */		
        String cur_acode=MD5.lowMD5("ixvevio_pubdata_"+((pubapplication) getApplication()).GetNowDate(1));
        // The request carries the MD5 of the password, plus an access code that is the MD5 of a
        // fixed prefix and GetNowDate(1), with the same date sent as c_acdate. tmp_pass itself
        // travels unhashed in message 40, so userxmljxdata can store it in the saved-login list.
        String c_cur_pass=MD5.lowMD5(tmp_pass);
        
        // Uses the user's domain, or c_pub_webdomain_m when none is set.
        String c_cur_webmain = ((pubapplication) getApplication()).c_cur_user_domain;
        if (c_cur_webmain.length() == 0) c_cur_webmain = ((pubapplication) getApplication()).c_pub_webdomain_m;
        final String reurl = ((pubapplication) getApplication()).c_read_pubxml_url + "?c_lb=" + tmp_lb + "&c_sort=" + tmp_sort + "&c_uid=" + tmp_user + "&c_pass=" + c_cur_pass + "&c_ac=" + cur_acode + "&c_acdate=" + ((pubapplication) getApplication()).GetNowDate(1) + "&c_app=a" + getResources().getString(R.string.name_lm);

        // The request is asynchronous; both callbacks post code 40, onResponse passes the body
        // unchanged, and onFailure tries the other domain once, synchronously.
        pubfunc.getOkHttpcallback(c_cur_webmain + reurl, "utf-8", 6, new pubfunc.OkHttpUrlCallback() {
            public String onFailure(IOException e) {
                //主域名请求失败，改用备用域名
                String c_cur_webmain = ((pubapplication) getApplication()).c_cur_user_domain;
                if (c_cur_webmain.length() == 0) c_cur_webmain = ((pubapplication) getApplication()).c_pub_webdomain_m;
                String tmpurl;
                // The fallback is the other of the two public domains: when the first try used
                // c_pub_webdomain_n it goes to c_pub_webdomain_m, and in every other case to
                // c_pub_webdomain_n.
                if (c_cur_webmain.equalsIgnoreCase(((pubapplication) getApplication()).c_pub_webdomain_n)) {
                    tmpurl = ((pubapplication) getApplication()).c_pub_webdomain_m + reurl;
                } else {
                    tmpurl = ((pubapplication) getApplication()).c_pub_webdomain_n + reurl;
                }
                String tmp_alert40 = "";
                String tmp_null_log40 = pubfunc.getContent(tmpurl, "utf-8", 6);

                // A 400 from the fallback becomes an empty body plus net_loaderror, which case 40
                // shows as a toast.
                if (tmp_null_log40.equalsIgnoreCase("http_error_400")) {
                    tmp_null_log40 = "";
                    tmp_alert40 = getResources().getString(R.string.net_loaderror);
                }

                Message message = new Message();
                message.what = 40;
                message.getData().putString("msg_a", tmp_alert40);
                message.getData().putString("msg_b", tmp_null_log40);
                message.getData().putString("msg_c", tmp_user);
                message.getData().putString("msg_d", tmp_pass);
                load_handler.sendMessage(message);
                return null;
            }

            public String onResponse(String response) {
                Message message = new Message();
                message.what = 40;
                message.getData().putString("msg_a", "");
                message.getData().putString("msg_b", response);
                message.getData().putString("msg_c", tmp_user);
                message.getData().putString("msg_d", tmp_pass);
                load_handler.sendMessage(message);
                return null;
            }
        });
    }
    
    /**
     * Synchronous login used on worker threads: readwxuserinfo calls it with sort "6" and the
     * unionid, and savesendtext_coop with sort "2" and an empty password. It returns
     * userxmljxdata's verdict, or false after a toast.
     */
    private boolean userlogindata(final String tmp_lb, final String tmp_sort, final String tmp_user, final String tmp_pass)
    {
    	try
     	{
         /*
          * 封装你的参数
          */
    		String cur_acode=MD5.lowMD5("ixvevio_pubdata_"+((pubapplication) getApplication()).GetNowDate(1));
    		String c_cur_pass="";
    		String cur_acode2="";
    		// Sort "6" sends no password and adds c_ac2, the MD5 of a fixed prefix, tmp_lb and the
    		// user; other sorts send the MD5 of the password with an empty c_ac2.
    		if (tmp_sort.equalsIgnoreCase("6")) {
    			cur_acode2=MD5.lowMD5("wyx_wxyz_"+tmp_lb+tmp_user);
    		} else {
    			 c_cur_pass=MD5.lowMD5(tmp_pass);
    		}
    		String c_cur_webmain=((pubapplication) getApplication()).c_cur_user_domain;
      	    if (c_cur_webmain.length()==0) c_cur_webmain=((pubapplication) getApplication()).c_pub_webdomain_m;
      	    final String strurl=c_cur_webmain+((pubapplication) getApplication()).c_read_pubxml_url+"?c_lb="+tmp_lb+"&c_sort="+tmp_sort+"&c_uid="+tmp_user+"&c_pass="+c_cur_pass+"&c_ac="+cur_acode+"&c_ac2="+cur_acode2+"&c_acdate="+((pubapplication) getApplication()).GetNowDate(1)+"&c_app=a"+getResources().getString(R.string.name_lm);
    		// The first try goes to the user's domain; on a 400 the same query is repeated on the
    		// other public domain, chosen as in userlogincallback.
    		String null_result = pubfunc.getOkHttpContent(strurl,"utf-8",6);
      	  
      	  	if (null_result.equalsIgnoreCase("http_error_400"))
      	  	{
	      	    String tmpurl="";
	      	    if (c_cur_webmain.equalsIgnoreCase(((pubapplication) getApplication()).c_pub_webdomain_n)) tmpurl=((pubapplication) getApplication()).c_pub_webdomain_m;
	      	    else tmpurl=((pubapplication) getApplication()).c_pub_webdomain_n;
	      	    tmpurl=tmpurl+((pubapplication) getApplication()).c_read_pubxml_url+"?c_lb="+tmp_lb+"&c_sort="+tmp_sort+"&c_uid="+tmp_user+"&c_pass="+c_cur_pass+"&c_ac="+cur_acode+"&c_ac2="+cur_acode2+"&c_acdate="+((pubapplication) getApplication()).GetNowDate(1)+"&c_app=a"+getResources().getString(R.string.name_lm);
	      	    null_result = pubfunc.getContent(tmpurl,"utf-8",6);
	      	    if (null_result.equalsIgnoreCase("http_error_400"))
	      	    {  			    	
	  				((pubapplication) getApplication()).showpubToast(UserLogin.this.getResources().getString(R.string.net_loaderror));
	  				// When both domains answer 400, the user sees a network toast and the login
	  				// counts as failed.
	  				return false;
	      	    }
      	    }
 
 			return userxmljxdata(tmp_sort,tmp_user,tmp_pass,null_result);
     	}
        catch (Exception e) 
        {
          ((pubapplication) getApplication()).showpubToast("对不起，会员登录异常出错！"+(e.getMessage()).toString());
          return false;
        }
    }
    
    private boolean userxmljxdata(String tmp_sort,String tmp_user,String tmp_pass,String null_result)
	{
    	// Parses the server's XML login reply; on success it fills the session fields of
    	// pubapplication and the local user tables. It returns true only for error code 0 and
    	// shows its own message for the refusals it names.
    	boolean loginok=true;
    	Document xmlDoc = null;
 		Element root = null;
 		//解析XML
 		 String tmp_author="";
		 String tmp_userpic="";
		 String tmp_userlocpic="";
		 String tmp_usermob="";
		 String tmp_openid="";
		 String tmp_unionid="";
		 String tmp_userwymb="";
		 String tmp_error="";
		 String tmp_viptime="";
		 String tmp_tjuser="";

 		 
 		 try{
 		 		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();  
 		 		// Disallowing DOCTYPE declarations keeps the parser from resolving external
 		 		// entities; a parser without this feature throws, which is ignored, and parsing
 		 		// goes on.
 		 		try {
 		 			//禁止DOCTYPE声明，防止外部实体注入
 		 			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
 		 		} catch (ParserConfigurationException pe) {
 		 		}
 				DocumentBuilder builder = factory.newDocumentBuilder();
 				// getBytes uses the platform default charset.
 				ByteArrayInputStream inputStream = new ByteArrayInputStream(null_result.getBytes());
 				xmlDoc = builder.parse(inputStream);
 				root = xmlDoc.getDocumentElement(); // 获取根元素
 				
 	  		
 	         //检查XML*************************************************
 			 String returnerror=root.getElementsByTagName("error").item(0).getFirstChild().getNodeValue();
 			 if (Integer.parseInt(returnerror)==0) 
 				{
 					//用户资料
 			  		///////////////////////////////////////////////////////////////////////////////////////////////////
 			  		tmp_author=root.getElementsByTagName("name").item(0).getFirstChild().getNodeValue();	
 					tmp_userpic=root.getElementsByTagName("userpic").item(0).getFirstChild().getNodeValue();
 					tmp_usermob=root.getElementsByTagName("c_mob").item(0).getFirstChild().getNodeValue();
 					tmp_userwymb=root.getElementsByTagName("userwymb").item(0).getFirstChild().getNodeValue();
 					//读取openid与unionid
 					tmp_openid=root.getElementsByTagName("c_openid").item(0).getFirstChild().getNodeValue();
 					tmp_unionid=root.getElementsByTagName("c_unionid").item(0).getFirstChild().getNodeValue();
 					//会员VIP类型
 					tmp_error=root.getElementsByTagName("c_vip").item(0).getFirstChild().getNodeValue();
 					//会员等级、企业名片、企业刊头
 	    			String tmp_dlgrade=root.getElementsByTagName("c_dlgrade").item(0).getFirstChild().getNodeValue();
 	    			String tmp_qymp=root.getElementsByTagName("c_qymp").item(0).getFirstChild().getNodeValue();
 	    			String tmp_qykt=root.getElementsByTagName("c_qympkt").item(0).getFirstChild().getNodeValue();
	    			tmp_tjuser=root.getElementsByTagName("c_tjuser").item(0).getFirstChild().getNodeValue();
	    			tmp_viptime=root.getElementsByTagName("c_hyend").item(0).getFirstChild().getNodeValue();
	    			// For WeChat logins (sort "6") the account number and password come from the
	    			// reply, replacing the unionid and the empty password passed in.
	    			if (tmp_sort.equalsIgnoreCase("6")) {
		    			tmp_user=root.getElementsByTagName("userno").item(0).getFirstChild().getNodeValue();
		    			tmp_pass=root.getElementsByTagName("c_yztxt").item(0).getFirstChild().getNodeValue();
	    			}
	    			// The server sends "0" for absent values; these become empty strings before
	    			// they are stored.
	    			if (tmp_author.equalsIgnoreCase("0")) tmp_author="";
	    			if (tmp_userpic.equalsIgnoreCase("0")) tmp_userpic="";
	    			if (tmp_usermob.equalsIgnoreCase("0")) tmp_usermob="";
	    			if (tmp_openid.equalsIgnoreCase("0")) tmp_openid="";
	    			if (tmp_unionid.equalsIgnoreCase("0")) tmp_unionid="";
	    			if (tmp_viptime.equalsIgnoreCase("0")) tmp_viptime="";
	    			String tmp_mut_user="";
	    			if ("".indexOf("1:")>=0) 
	    			{
	    					tmp_mut_user="".substring("".indexOf("1:")+2);
	    					int tmp_len= tmp_mut_user.indexOf(";");
	    					if (tmp_len>=0)
	    					{
	    						tmp_mut_user=tmp_mut_user.substring(0,tmp_mut_user.indexOf(";"));
	    					}
	    			}
	    			//从网上获取用户图片，下载后保存在本地---start
		    		tmp_userlocpic="";
		    		// A one-character picture value is treated as no picture; otherwise the image
		    		// is downloaded and the local copy kept, with an empty local path if the
		    		// download fails.
		    		if (tmp_userpic.length()==1) tmp_userpic="";
		    		else {
		    			try {
		    				tmp_userlocpic=((pubapplication) getApplication()).getOkHttpImageURI(tmp_userpic,"");
		    			} catch (Exception e) {
		    				tmp_userlocpic="";
		    			}
		    		}
	    			//从网上获取用户图片，下载后保存在本地---end
	    			//获取用户封面图片---start
			        String tmp_cur_usetop=((pubapplication) getApplication()).c_pub_webdomain_m+"/img/blog/top_"+ tmp_userwymb +".jpg";
			        try {
			        	tmp_cur_usetop=((pubapplication) getApplication()).getOkHttpImageURI(tmp_cur_usetop,"");
			        } catch (Exception e) {
			        }
	    			//获取用户封面图片---end
	    			((pubapplication) getApplication()).c_pub_cur_user=tmp_user;	
	    			((pubapplication) getApplication()).c_pub_cur_name=tmp_author;
	    			((pubapplication) getApplication()).c_pub_cur_pic=tmp_userpic;
	    			((pubapplication) getApplication()).c_pub_cur_locpic=tmp_userlocpic;
	    			((pubapplication) getApplication()).c_pub_cur_mob=tmp_usermob;
	    			((pubapplication) getApplication()).c_pub_cur_wxid=tmp_mut_user;
					((pubapplication) getApplication()).c_pub_cur_wymb=tmp_userwymb;
					((pubapplication) getApplication()).c_pub_cur_wymbpic = tmp_cur_usetop;
					((pubapplication) getApplication()).c_pub_cur_wxopenid=tmp_openid;
					((pubapplication) getApplication()).c_pub_cur_wxunionid=tmp_unionid;
					((pubapplication) getApplication()).c_pub_cur_usergrade=tmp_dlgrade;
					//处理返回值，会员等级不为0时VIP类型为5
					String userdlgrade=tmp_dlgrade;
					String userdlvip=tmp_error;
	    			// A non-zero grade forces VIP type "5" (grade "2" with c_vip "1" gives "5"),
	    			// which is kept as c_pub_cur_oldvip. When c_hyend has at least 8 characters
	    			// and DateTimeAdd(1, it, 1, 4) is not negative, the current type becomes "0".
	    			if (!userdlgrade.equalsIgnoreCase("0")) {
	    				userdlvip="5";
	    			}
					((pubapplication) getApplication()).c_pub_cur_oldvip=userdlvip;
					((pubapplication) getApplication()).c_pub_cur_viptime=tmp_viptime;
	 	    		if (tmp_viptime.length()>=8) {
		 	    		if (((pubapplication) getApplication()).DateTimeAdd(1,tmp_viptime,1,4)>=0) {
		 	    			userdlvip="0";
		 	    		}
					}
	 	    		((pubapplication) getApplication()).c_pub_cur_uservip=userdlvip;
	 	    		((pubapplication) getApplication()).c_pub_cur_userqymp=tmp_qymp;
	 	    		((pubapplication) getApplication()).c_pub_cur_userqykt=tmp_qykt;
	 	    		((pubapplication) getApplication()).c_pub_cur_tjuser=tmp_tjuser;
	 	    		((pubapplication) getApplication()).c_cur_useradset=0;
	 	    		//保存一份到本地
	    			((pubapplication) getApplication()).UpdateSQLUser(tmp_user,tmp_usermob,"",tmp_author,tmp_pass,tmp_userpic,tmp_userlocpic,"","","","","","","",1,1,"","","","","","",tmp_mut_user,"","","","",tmp_userwymb,tmp_cur_usetop,"","","",tmp_openid,tmp_unionid,userdlvip,userdlgrade,tmp_qymp,tmp_qykt,tmp_tjuser,tmp_viptime);
	    			// The remember box decides the last flag of the login record.
	    			String tempcheckstr="0";
	    			if (chk_userlogin_bc.isChecked()) tempcheckstr="1";
	    			((pubapplication) getApplication()).UpdateSQLUserLogin(tmp_user,tmp_pass,"","",tempcheckstr);
				    //收藏数，本地地址，微商名片设置等---start
				    ((pubapplication) getApplication()).readwebuseraddata("18",((pubapplication) getApplication()).c_pub_cur_user);
				    //收藏数，本地地址，微商名片设置等---end
					loginok=true;   
 				}
 				else if (Integer.parseInt(returnerror)==3)
 				{
 					((pubapplication) getApplication()).showpubDialog(this,"提示","登录密码错误！");
 					loginok=false;
 				}
 				else if (Integer.parseInt(returnerror)==9)
 				{
 					((pubapplication) getApplication()).showpubDialog(this,"提示","登录失败，您的会员状态已注销！");
 					loginok=false;
 				}
 				else
 				{
 					// Any other code fails; for WeChat lookups no message is shown, because a
 					// missing account leads on to registration.
 					if (tmp_sort.equalsIgnoreCase("6")) loginok=false;
 					else 
 					{
 						((pubapplication) getApplication()).showpubToast("对不起，会员登录失败！会员账号不存在。");
 						loginok=false;
 					}
 				}
 		  } 
 	     catch (Exception e) 
 	     {
 		    ((pubapplication) getApplication()).showpubToast("对不起，会员登录异常出错！"+(e.getMessage()).toString());
 		    loginok=false;
 	     }
 		return loginok;
		
	}
    
    //*****************************************************************  
    //保存用户资料信息
    private void savesendtext_coop(final String tmp_wb_user, final String tmp_wb_userpass, final String tmp_wb_name, String tmp_mb_email, String tmp_area, String tmp_areaname, String tmp_sex, String tmp_userpic, String tmp_desc, String tag_id, final String wb_user, String tmp_mob)
	{
    	// Runs on the load_Thread worker for kinds 6 and 8 and reports only through message 10,
    	// with msg_i of 1 for signed in, 4 for a refused nickname, and 0 for anything else.
    	try
    	{
		//读取推荐人会员号
		String tmp_read_add_user=getSharedPreferences("app_umeng_ulink",0).getString("c_umeng_tjuser","");
		if ((tmp_read_add_user.length()==0)&&(((pubapplication) getApplication()).c_cur_user_sxhy.length()>1)) tmp_read_add_user=((pubapplication) getApplication()).c_cur_user_sxhy;
		
		final int tmp_add_return=((pubapplication) getApplication()).userregdata(tmp_wb_user,tmp_wb_userpass,tmp_wb_name,tmp_mb_email,tmp_read_add_user,tmp_area,tmp_areaname,tmp_sex,tmp_userpic,tmp_desc,tag_id,wb_user,tmp_mob,"1");
		// A return of 0 from userregdata means the account was created; the login is saved with
		// remember set to "1" so it appears in the saved-login list.
		if (tmp_add_return==0)    			
        {
			
			//保存成功
			((pubapplication) getApplication()).UpdateSQLUserLogin(tmp_wb_user,tmp_wb_userpass,"","","1");
      	    Message message = new Message();
		    message.what = 10;
		    message.getData().putInt("msg_i",1); 
		    load_handler.sendMessage(message);
        }
		else{
			
	      	    // This Handler is bound to the worker's Looper, which load_Thread keeps running
	      	    // for kinds 6 and 8, so the retries below run on that thread 2 seconds later and
	      	    // may block on network calls.
	      	    Handler handler = new Handler();  
	            Runnable runnable = new Runnable() {  
	            @Override  
	            public void run() {  
			      boolean tmp_bloginok=true;
			      int tmp_returnint=0;
			      // For returns 2 and 3 the code tries to sign in with the new account number;
			      // success reports 1 at once, and failure leads to one more attempt 2 seconds
			      // later.
			      if ((tmp_add_return==2)||(tmp_add_return==3))
			      {
			    	  try{    		
			    		  ((pubapplication) getApplication()).showpubToast("网络有点慢，正在努力加载中...");
			    		  tmp_bloginok=userlogindata("0","2",tmp_wb_user,"");
				      }
				      catch(Exception  e)
				      {
				    	   tmp_bloginok=false; 
				      }
				      
				      if (tmp_bloginok)
				      {
				    	  tmp_returnint=1;
				    	  Message message = new Message();
						  message.what = 10;
						  message.getData().putInt("msg_i",tmp_returnint); 
						  load_handler.sendMessage(message);		
				      }
			          else
				      {
			   		  Handler handler = new Handler();  
			          Runnable runnable = new Runnable() {  
		                @Override  
		                public void run() {
		                	boolean tmp_bloginok=true;
		                	int tmp_returnint=0;
		                	try
                            {  
                                    ((pubapplication) getApplication()).showpubToast("请稍等，我正在努力加载中...");
                                    tmp_bloginok=userlogindata("0","2",tmp_wb_user,"");
                            }
                            catch (Exception e)
                            {
                                    tmp_bloginok=false;		                			
                            }
				      	// When the second attempt also fails, the account is set as the local
				      	// session and userregerrordata records it; either way 1 is reported, so
				      	// the screen closes.
				      	if (!tmp_bloginok)
						{
							//登录错误，提示保存用户信息到本地
							((pubapplication) getApplication()).c_pub_cur_user=tmp_wb_user;	
			    			((pubapplication) getApplication()).c_pub_cur_name=tmp_wb_name;
			    			((pubapplication) getApplication()).userregerrordata(tmp_wb_user,tmp_wb_userpass,tmp_wb_name,"",wb_user);
						}
					    tmp_returnint=1;
				      	Message message = new Message();
					    message.what = 10;
					    message.getData().putInt("msg_i",tmp_returnint); 
					    load_handler.sendMessage(message);																				
		                }  
		                };  
		           
		               handler.postDelayed(runnable, 2000);//延时2秒后再次尝试登录
		              } 
			      }
			      else
			      {
			    	  tmp_returnint=0;
			    	  // Other registration errors are passed on as 4 for a refused nickname and 0
			    	  // for everything else.
			    	  if (tmp_add_return==4)
			    	  {
			    		  tmp_returnint=4;
			    	  }
			    	  else
			    	  {
			    		  tmp_returnint=0;
			    	  }
				      Message message = new Message();
					  message.what = 10;
					  message.getData().putInt("msg_i",tmp_returnint); 
					  load_handler.sendMessage(message);
			      }
	            }};
	 
	          handler.postDelayed(runnable, 2000);//延时2秒后处理注册结果
		}
    	}
    	catch (Exception e)
    	{
    		// Any exception reports 0, which reopens the form with a network hint.
    		Message message = new Message();
    		message.what = 10;
    		message.getData().putInt("msg_i",0); 
    		load_handler.sendMessage(message);
    	}
	}

    //文本框变更，确定清空按钮是否显示
    private TextWatcher textWatcher = new TextWatcher() {  
             @Override  
	            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {  
	                // The clear button appears whenever the user field has any text.
	                if (s.toString().length()>0) btn_loginuser_clear.setVisibility(View.VISIBLE);
	                else btn_loginuser_clear.setVisibility(View.GONE);
	            }  
	            @Override  
	            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {}  
	            @Override  
	            public void afterTextChanged(Editable edt) {  
	            }  
	    };
    
    //*******************************************************************
  	//调用内置浏览器打开网址,指定跳转地址，返回参数，标题，内容
  	private void callopenweb(
				String webpara_cururl, 
				int webpara_c_zoom, 
				int webpara_c_share, 
				String webpara_c_share_url, 
				String webpara_c_share_name,
				String webpara_c_share_text,
				int webpara_bbs)
	{
  		if (((pubapplication) getApplication()).isNetworkAvailable())
		{
  			// The cover is shown only for the moment it takes to start the web page and is hidden
  			// right after startActivity; offline, only a toast appears.
  			closeloadshowpar(true);
			Intent intent = new Intent();
			intent.setClass(UserLogin.this, webmain.class);
			//利用Bundle保存
			Bundle mybundle = new Bundle();
			mybundle.putInt("c_zoom", webpara_c_zoom);
			mybundle.putInt("c_share", webpara_c_share);
			mybundle.putString("c_cur_url", webpara_cururl);
			mybundle.putString("c_share_url", webpara_c_share_url);
			mybundle.putString("c_share_name", webpara_c_share_name);
			mybundle.putString("c_share_text", webpara_c_share_text);
			intent.putExtras(mybundle);
			startActivity(intent);
			closeloadshowpar(false);
		}
  		else
		{
  	  		((pubapplication) getApplication()).showpubToast(UserLogin.this.getResources().getString(R.string.net_message));
		}
	}
  	
  	private void closeloadshowpar(boolean b_flag)
	{
  		// true shows the loading cover and false hides it.
  		if (b_flag)
  		{
  			loadshowFramelayout.setVisibility(View.VISIBLE);
  		}
  		else
  		{
  			loadshowFramelayout.setVisibility(View.GONE);
  		}
	}
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
        // Only a RESULT_OK from UserReg closes this screen; other results fall through to the
        // default handling.
        if ((requestCode==RETURN_USER_REG_CODE) && (resultCode == Activity.RESULT_OK) )
        {
        	//完成注册，退出登录页面，加载为登录信息
        	finish();
        }
        super.onActivityResult(requestCode, resultCode, data);  
    } 
}
