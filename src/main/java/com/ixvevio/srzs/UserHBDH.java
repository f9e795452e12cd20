/*
 * Lets a logged-in user trade cash balance for points or coins. onCreate sends users with no login
 * to UserLogin; for everyone else, onInit wires up the views. While the user types, a text watcher
 * shows the target amount at ten times the cash entered. The confirm button checks the input and
 * the balance, then asks the user to confirm. load_Thread then runs saveuserhbdhata on a worker
 * thread, and load_handler hides the loading overlay afterwards. Balances are read from and
 * written back to shared fields on the pubapplication instance, so other screens see the change.
 */
package com.ixvevio.srzs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.srzs.tools.MD5;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UserHBDH extends Activity {
	TextView txt_userhbdh_dhjb;
	TextView txt_userhbdh_name;
	EditText txt_userhbdh_dhxj;
	TextView txt_userhbdh_kyxj;
	TextView txt_userhbdh_yyjf;
	/**
	 * Starts as "积分" and is replaced by the label of the checked radio button. saveuserhbdhata
	 * sends "1" for "金币" and "2" for any other label, and the label also appears in the result
	 * toasts.
	 */
	private String c_tmp_sort_name="积分";
	/**
	 * Inflated in onInit and stretched over the whole layout; it is visible only while a request
	 * or screen change is running.
	 */
	private View loadshowFramelayout = null;
	/**
	 * Request code for the recharge screen; onActivityResult compares against it.
	 */
	private final int RETURN_MOBPAY_CODE = 2002;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because Android rejects window features requested after
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.userhbdh);
		// 添加Activity到堆栈
		pubapplication.getInstance().addActivity(this);
		// On API levels above 10, disk and network access on the main thread is only logged, but a
		// leaked SQLite object kills the process through penaltyDeath.
		if (android.os.Build.VERSION.SDK_INT > 10) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork()
					.penaltyLog().build());			
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
		}
		// An empty user id means nobody is logged in. onInit is skipped in that case, so every
		// view field stays null until the activity finishes.
		if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
			Intent intent = new Intent();
			intent.setClass(this, UserLogin.class);
			startActivity(intent);
			finish();
		}
		else
		{
			onInit();
		}

	}
	private void onInit() {
		// The overlay is added full size on top of the root RelativeLayout and then hidden, so
		// that closeloadshowpar only has to toggle its visibility.
		loadshowFramelayout = super.getLayoutInflater().inflate(
				R.layout.loadshow, null);
		RelativeLayout RLayout = (RelativeLayout) this
				.findViewById(R.id.userhbdh_RLayout);
		RLayout.addView(loadshowFramelayout, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);

		txt_userhbdh_dhxj = (EditText) findViewById(R.id.txt_userhbdh_dhxj);
		txt_userhbdh_dhxj.addTextChangedListener(textWatcher);
		txt_userhbdh_dhjb = (TextView) findViewById(R.id.txt_userhbdh_dhjb);
		txt_userhbdh_name = (TextView) findViewById(R.id.txt_userhbdh_name);
		txt_userhbdh_kyxj = (TextView) findViewById(R.id.txt_userhbdh_kyxj);
		txt_userhbdh_kyxj.setText(((pubapplication) getApplication()).c_pub_userxj_count);
		txt_userhbdh_yyjf = (TextView) findViewById(R.id.txt_userhbdh_yyjf);
		txt_userhbdh_yyjf.setText(((pubapplication) getApplication()).c_pub_userjf_count);
		 
		// Setting "200" fires the text watcher, which writes "2000.0" into the target field; the
		// next line then overwrites that with "2000".
		txt_userhbdh_dhxj.setText("200");
		txt_userhbdh_dhjb.setText("2000");

		ImageView btn_userhbdh_return = (ImageView) findViewById(R.id.btn_userhbdh_return);
		btn_userhbdh_return.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				chkexiteditdialog();
			}
		});
		
		Button btn_userhbdh_qrdh = (Button) findViewById(R.id.btn_userhbdh_qrdh);
		btn_userhbdh_qrdh.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The checks run in order: empty input, then input that isNum rejects, then an
				// amount above the balance; each failure shows a toast. Only when all three pass
				// does the confirmation dialog appear.
				if(txt_userhbdh_dhxj.getText().length()!=0)
				{
					String c_chk_msg= "";
					String c_tmp_chk=txt_userhbdh_dhxj.getText().toString();				
					if (!((pubapplication) getApplication()).isNum(c_tmp_chk))
					{
						c_chk_msg  = "您要兑换现金输入错误！必须是整数。";
					}
					if (c_chk_msg.length()>0)
					{
						((pubapplication) getApplication()).showpubToast(c_chk_msg);
					}
					else
					{
						String c_tmp_kykc = ((pubapplication) getApplication()).c_pub_userxj_count;
						// Both values are compared as floats. For example, input "300" against a
						// balance of "250" fails and shows the insufficient-cash toast.
						if(Float.valueOf(c_tmp_chk)<=Float.valueOf(c_tmp_kykc))
						{
							//弹出对话框，要求确认 
							AlertDialog.Builder builder = new Builder(UserHBDH.this);

							builder.setTitle(R.string.hello);
							builder.setMessage("确认定制后将从您的现金上扣除"+c_tmp_chk+"元作为进行兑换？");
							// Confirming starts the save on a worker thread with code 1; the
							// negative button only closes the dialog.
							builder.setPositiveButton(R.string.queren_btn,new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
									// 执行兑换操作
									load_Thread(1);
								}
							});
							
							builder.setNegativeButton(R.string.quxiao_btn,new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int whichButton) {
									
								}
							});
								
							builder.create().show();
						}
						else
						{
							((pubapplication) getApplication()).showpubToast("对不起，您当前的可用现金不足！请先充值后才能兑换，谢谢！");
						}
					}
				}
				else
				{
					((pubapplication) getApplication()).showpubToast("请先输入要兑换的可用现金！");
				}
			}
		});
		// Opens the recharge screen with fixed extras and a price of "200". The result comes back
		// to onActivityResult under RETURN_MOBPAY_CODE.
		Button btn_userhbdh_xjcz = (Button) findViewById(R.id.btn_userhbdh_xjcz);
		btn_userhbdh_xjcz.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(UserHBDH.this, UserAdDZ.class);
					Bundle bundle = new Bundle();
					bundle.putInt("c_go_lb", 0);					
					bundle.putString("c_go_grade", "0");
					bundle.putString("c_go_price", "200");
					bundle.putString("c_go_num", "");
					bundle.putString("c_go_type", "");
					bundle.putString("c_go_title", "");
					bundle.putString("c_go_text", "");
					intent.putExtras(bundle);
					UserHBDH.this.startActivityForResult(intent, RETURN_MOBPAY_CODE);
			}
		});
		Button btn_userhbdh_adhelp = (Button) findViewById(R.id.btn_userhbdh_adhelp);
		btn_userhbdh_adhelp.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {				
				// Uses the user's current site if one is set, otherwise the default domain, and
				// appends the help path to build the page URL.
				String c_cur_webmain= ((pubapplication) getApplication()).c_pub_cur_webmain_m;				
				if (c_cur_webmain.length()==0)
				{c_cur_webmain = ((pubapplication) getApplication()).c_pub_webdomain_m;}
				
				// The overlay is shown before the web page opens; closeloadshowpar(false) hides it
				// again one second later.
				closeloadshowpar(true);					
				Intent intent = new Intent();
				intent.setClass(UserHBDH.this, webmain.class);
				Bundle bundle = new Bundle();
				bundle.putInt("c_zoom", 0);
				bundle.putInt("c_share", 0);
				bundle.putString("c_cur_url", c_cur_webmain+((pubapplication) getApplication()).c_wyx_help_jfsm);
				bundle.putString("c_share_url", "");
				bundle.putString("c_share_name", "");
				bundle.putString("c_share_text", "");
				intent.putExtras(bundle);
				UserHBDH.this.startActivity(intent);
				closeloadshowpar(false);
			}
		});
		//单选框事件
		RadioGroup rdo_userhbdh_group= (RadioGroup) UserHBDH.this.findViewById(R.id.rdo_userhbdh_group);
		// Changing the type clears both amount fields. Clearing the cash field fires the watcher's
		// empty branch, which clears the target field as well.
		rdo_userhbdh_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {  
            @Override  
            public void onCheckedChanged(RadioGroup arg0, int arg1) {  
                //获取变更后的选中项的ID  
                int radioButtonId = arg0.getCheckedRadioButtonId();  
                //根据ID获取RadioButton的实例  
                RadioButton rb = (RadioButton)UserHBDH.this.findViewById(radioButtonId);  
                c_tmp_sort_name = rb.getText().toString();
                txt_userhbdh_name.setText("兑换"+c_tmp_sort_name+"：");
                txt_userhbdh_dhxj.setText("");
                txt_userhbdh_dhjb.setText("");
            }  
        });  
		
	}		

	/**
	 * Posts the exchange to the server and counts it as successful only when the response body is
	 * "1", compared without regard to case.
	 */
	private void saveuserhbdhata() {
		boolean b_last_msg = false;
		// c_ac hashes a fixed prefix with GetNowDate(1), so it changes with that date string.
		// c_ac2 hashes the user id together with both amounts exactly as they appear on screen.
		String c_last_code = MD5.lowMD5("ixvevio_savepuddata_12"+ ((pubapplication) getApplication()).GetNowDate(1));
		
		String c_key =  MD5.lowMD5("wyx_12"+ ((pubapplication) getApplication()).c_pub_cur_user+txt_userhbdh_dhxj.getText().toString()+txt_userhbdh_dhjb.getText().toString());
		Map<String, String> params = new HashMap<String, String>();
		params.put("c_lb", "12");
		params.put("c_uid", ((pubapplication) getApplication()).c_pub_cur_user);
		params.put("c_dbsort", (c_tmp_sort_name.equalsIgnoreCase("金币")?"1":"2"));
		params.put("c_dhA", txt_userhbdh_dhxj.getText().toString());
		params.put("c_dhB", txt_userhbdh_dhjb.getText().toString());
		params.put("c_mob", ((pubapplication) getApplication()).c_pub_cur_mob);		
		params.put("c_lm", "2");
		params.put("c_ac2", c_key);
		params.put("c_ac",c_last_code);
		params.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));
		try {
			// Falls back to the default domain when the user has no domain of their own.
			String c_tmp_domain=((pubapplication) getApplication()).c_cur_user_domain;
			if(c_tmp_domain.length()==0)
			{c_tmp_domain = ((pubapplication) getApplication()).c_pub_webdomain_m;}
			
			String path = c_tmp_domain+((pubapplication) getApplication()).c_save_pubdata_m_url;
			
			String c_return_info = pubfunc.sendPostRequest(path, params,"utf-8",6);

			// A response of "1" can never equal "http_error_400", so the equality test with "1"
			// alone decides the result.
			if (!c_return_info.equalsIgnoreCase("http_error_400") && c_return_info.equalsIgnoreCase("1")) {
				b_last_msg = true;
			}

		} catch (Exception e) {
		}
		
		// Updates the shared balances locally. For example, cash "500" minus "200" becomes
		// "300.0", and the points balance grows by "2000"; the result is stored as String.valueOf
		// of a float.
		if (b_last_msg) {
			String c_tmp_dhxj=txt_userhbdh_dhxj.getText().toString();
			String c_tmp_dhjf=txt_userhbdh_dhjb.getText().toString();
			((pubapplication) getApplication()).c_pub_userxj_count = String.valueOf(Float.valueOf(((pubapplication) getApplication()).c_pub_userxj_count)-Float.valueOf(c_tmp_dhxj));
			((pubapplication) getApplication()).c_pub_userjf_count = String.valueOf(Float.valueOf(((pubapplication) getApplication()).c_pub_userjf_count)+Float.valueOf(c_tmp_dhjf));
			((pubapplication) getApplication()).showpubToast(c_tmp_sort_name+"兑换成功！");
			// Tells the calling activity that the exchange succeeded, then closes this screen.
			this.setResult(Activity.RESULT_OK);
			this.finish();
		}
		else
		{
			((pubapplication) getApplication()).showpubToast(c_tmp_sort_name+"兑换失败！请检查您现金输入是否有误！");
		}
	}

	// 根据输入的现金计算可兑换的数量
	private TextWatcher textWatcher = new TextWatcher() {

		// An empty field clears the target. Otherwise the entered cash is multiplied by 10, so
		// "15" shows "150.0"; both type branches use the same factor.
		public void afterTextChanged(Editable s) {
			if(s.toString().length()>0)
			{
				double c_tmpvalue=0.00;	
				if(c_tmp_sort_name.equalsIgnoreCase("金币"))
				{
					c_tmpvalue=(Float.parseFloat(s.toString()))*10;
				}
				else
				{
					c_tmpvalue=(Float.parseFloat(s.toString()))*10;
				}						
				txt_userhbdh_dhjb.setText(""+c_tmpvalue);	
			}
			else
			{
				txt_userhbdh_dhjb.setText("");
			}

		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {			
		}
	};
	
	// 退出前检查
	private void chkexiteditdialog() {

		// Confirming closes the activity; cancelling only closes the dialog.
		AlertDialog.Builder builder = new Builder(UserHBDH.this);

		builder.setTitle(R.string.hello);
		builder.setMessage("您还没有积分兑换，是否离开页面？");
		builder.setPositiveButton(R.string.queren_btn,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {
				UserHBDH.this.finish();
			}
		});

		builder.setNegativeButton(R.string.quxiao_btn,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int whichButton) {
				
			}
		});

		builder.create().show();
	}
	
	/**
	 * Shows the overlay, then does the work off the UI thread. The message code matches tmp_lb, so
	 * the handler knows which job has finished; only code 1 does any work.
	 */
	private void load_Thread(final int tmp_lb) {// 在后台线程中执行
		this.closeloadshowpar(true);
		new Thread(new Runnable() {

			public void run() {
				// The message is sent only after saveuserhbdhata returns, so the overlay stays up
				// for the whole request.
				Looper.prepare();
				Message msg = new Message();
				msg.what = tmp_lb;
				if (tmp_lb == 1) {
					UserHBDH.this.saveuserhbdhata();
				}
				load_handler.sendMessage(msg);
				Looper.myLooper().quit();
				Looper.loop();
			}

		}).start();
	}

	/**
	 * Created during field initialisation on the main thread, so handleMessage runs on the UI
	 * thread and can touch views.
	 */
	private Handler load_handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {			
			case 1:
				UserHBDH.this.closeloadshowpar(false);
				break;
			}
		}
	};

	/**
	 * true shows the overlay at once. false hides it after 1000 ms through a Handler bound to the
	 * calling thread's Looper.
	 */
	private void closeloadshowpar(boolean b_flag) {
		if (b_flag) {
			this.loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, 1000);
		}
	}
	
	
	@Override
	// 处理返回值
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After a successful recharge, user data is reloaded with code "18" and the cash label is
		// redrawn as "￥" + balance + "元".
		if (requestCode == RETURN_MOBPAY_CODE) {
			if (resultCode == Activity.RESULT_OK) {
				((pubapplication) getApplication()).readwebuseraddata("18",((pubapplication) getApplication()).c_pub_cur_user);
				txt_userhbdh_kyxj.setText("￥"+((pubapplication) getApplication()).c_pub_userxj_count+"元");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	// 返回键
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key only opens the exit dialog. The method returns false for every key, so it
		// reports no key as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.chkexiteditdialog();
		}
		return false;
	}

	/**
	 * MobclickAgent.onResume is paired with onPause below so analytics can time each visit to this
	 * screen.
	 */
	protected void onResume() {
		super.onResume();
		// 友盟统计设置
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		// 友盟统计设置
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Only calls super; nothing else is released here.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
	
	
}
