/*
 * Shows a crash screen with a short hint chosen from the crash details passed in the launching
 * Intent, and the raw details (up to 500 characters) hidden until the user taps the hint line. A
 * feedback button posts the device info, hint and up to 1500 characters of the details to a
 * server. Its network callback hands the result to load_handler, which shows a success or failure
 * toast. Further buttons restart the app, or delete the temporary picture and video folders and
 * exit.
 */
package com.ixvevio.srzs;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevio.srzs.tools.CrashManager;
import com.ixvevio.srzs.tools.MD5;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ErrorHint extends Activity {
	String c_tmp_errortxt;
	String c_tmp_errorlist = "";
	Button btn_errorhint_yjfk;
	/**
	 * A Handler built with no Looper argument binds to the thread that creates the activity, so
	 * callbacks from the network thread show their toast on the UI thread.
	 */
	private Handler load_handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 40) {
				String msg0 = msg.getData().getString("msg_a");
				// A non-empty msg_b carries the server response and counts as success; otherwise
				// msg_a holds the failure message.
				if (msg.getData().getString("msg_b").length() > 0) {
					((pubapplication) getApplication()).showpubToast("意见提交成功！我们会尽快处理查看，谢谢！");
				} else {
					((pubapplication) getApplication()).showpubToast("意见提交失败！请检查您内容是否有误！" + msg0);
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.errorhint);
		pubapplication.getInstance().addActivity(this);
		if (Build.VERSION.SDK_INT > 10) {
			// On API 11 and up, disk and network access on the main thread is only logged, but a
			// leaked SQLite object kills the process.
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
		}
		c_tmp_errortxt = CrashManager.getAllErrorDetailsFromIntent(ErrorHint.this, getIntent());
		if (c_tmp_errortxt != null && c_tmp_errortxt.length() > 0) {
			c_tmp_errorlist = c_tmp_errortxt;
			// 根据崩溃详情中的关键字给出简要提示
			if (c_tmp_errortxt.indexOf("OutOfMemoryError") > 0) {
				c_tmp_errortxt = "内存溢出，可能是图片太大或图片操作过多造成，请重启APP试试！";
			} else if (c_tmp_errortxt.indexOf("recycled bitmap") > 0) {
				c_tmp_errortxt = "图片内存释放异常，可能是图片已经释放但又重新被加载了，请重启APP试试！";
			} else if (c_tmp_errortxt.indexOf("bitmap") > 0 || c_tmp_errortxt.indexOf("drawBitmap") > 0) {
				c_tmp_errortxt = "图片操作异常，可能是内存不足闪退造成，请重启APP试试！";
			} else if (c_tmp_errortxt.indexOf("MediaMetadataRetriever") > 0 || c_tmp_errortxt.indexOf("setDataSource") > 0) {
				c_tmp_errortxt = "视频操作异常，可能是视频无法加载造成，请重启APP试试！";
			} else if (c_tmp_errortxt.indexOf("MediaRecorder") > 0 || c_tmp_errortxt.indexOf("stopRecord") > 0) {
				c_tmp_errortxt = "录屏或录音操作异常，可能是操作过程中强行中断了，请重启APP试试！";
			} else if (c_tmp_errortxt.indexOf("WindowManager") > 0) {
				c_tmp_errortxt = "不能加载窗体异常，可能是操作过程中强行中断了，请重启APP试试！";
			} else {
				c_tmp_errortxt = "操作异常，请重新启用APP后再进行操作试试！";
			}
		}
		LinearLayout lay_errorhint_hint = (LinearLayout) findViewById(R.id.lay_errorhint_hint);
		TextView txt_errorhint_hinttxt = (TextView) findViewById(R.id.txt_errorhint_hinttxt);
		// c_tmp_errorlist starts as "", so without crash details the panel is just empty.
		if (c_tmp_errorlist.length() > 500) {
			txt_errorhint_hinttxt.setText(c_tmp_errorlist.substring(0, 500) + "......");
		} else {
			txt_errorhint_hinttxt.setText(c_tmp_errorlist);
		}
		lay_errorhint_hint.setVisibility(View.GONE);

		TextView txt_errorhint_txt = (TextView) findViewById(R.id.txt_errorhint_txt);
		// The leading "+" marks the details as collapsed, and the click handler tests that prefix
		// to decide which way to toggle.
		txt_errorhint_txt.setText("+" + c_tmp_errortxt);
		txt_errorhint_txt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (txt_errorhint_txt.getText().toString().indexOf("+") == 0) {
					txt_errorhint_txt.setText("-" + c_tmp_errortxt);
					lay_errorhint_hint.setVisibility(View.VISIBLE);
				} else {
					txt_errorhint_txt.setText("+" + c_tmp_errortxt);
					lay_errorhint_hint.setVisibility(View.GONE);
				}
			}
		});
		btn_errorhint_yjfk = (Button) findViewById(R.id.btn_errorhint_yjfk);
		btn_errorhint_yjfk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_errorhint_yjfk.setClickable(false);
				btn_errorhint_yjfk.setEnabled(false);
				// The request runs asynchronously, so the button is enabled again before any reply
				// arrives.
				saveuseraddata();
				btn_errorhint_yjfk.setEnabled(true);
				btn_errorhint_yjfk.setClickable(true);
			}
		});

		Button btn_errorhint_cq = (Button) findViewById(R.id.btn_errorhint_cq);
		btn_errorhint_cq.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				((pubapplication) getApplication()).restartAPP(ErrorHint.this, 3L);
			}
		});

		Button btn_errorhint_exit = (Button) findViewById(R.id.btn_errorhint_exit);
		btn_errorhint_exit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				((pubapplication) getApplication()).deleteAllFiles(new File(((pubapplication) getApplication()).PIC_TEMP_MYPATH));
				((pubapplication) getApplication()).deleteAllFiles(new File(((pubapplication) getApplication()).VIDEO_TEMP_MYPATH));
				finish();
				((pubapplication) getApplication()).exitmain();
			}
		});
	}

	private void saveuseraddata() {
		// Hiding the button limits each screen to one submission, so the version prefix below is
		// only added once.
		btn_errorhint_yjfk.setVisibility(View.GONE);
		((pubapplication) getApplication()).ReadSQLUser("");
		String c_string = "ixvevio_savepuddata_10";
		String c_acdate = ((pubapplication) getApplication()).GetNowDate(1);
		// The check value is the lowercase MD5 of a fixed string joined to the current date from
		// GetNowDate(1), and it is sent with that same date.
		String c_ac = MD5.lowMD5(c_string + c_acdate);
		Map<String, String> map = new HashMap<String, String>();
		map.put("c_lb", "10");
		map.put("c_uid", ((pubapplication) getApplication()).c_pub_cur_user);
		String mobInfo = "(手机：" + Build.MODEL + ",系统：" + Build.VERSION.RELEASE + ");";
		// This overwrites the field, so later taps on the hint line also show the version and
		// device prefix.
		c_tmp_errortxt = getResources().getString(R.string.version) + mobInfo + c_tmp_errortxt;
		// Single quotes in the details are replaced with the ‘ character before sending.
		c_tmp_errorlist = c_tmp_errorlist.replace("\'", "‘");
		// For example, 2000 characters of details are cut to the first 1500 and followed by
		// "......".
		if (c_tmp_errorlist.length() > 1500) {
			map.put("c_text", c_tmp_errortxt + "错误内容：" + c_tmp_errorlist.substring(0, 1500) + "......");
		} else {
			map.put("c_text", c_tmp_errortxt + "错误内容：" + c_tmp_errorlist);
		}
		map.put("c_mob", ((pubapplication) getApplication()).c_pub_cur_mob);
		map.put("c_email", "");
		map.put("c_url", "");
		map.put("c_ly", getResources().getString(R.string.user_reglyid));
		map.put("c_ac", c_ac);
		map.put("c_acdate", c_acdate);
		String c_url = "";
		// The user's own domain is used when set; otherwise the public web domain is used, and
		// either way the save path is appended.
		if (((pubapplication) getApplication()).c_cur_user_domain.length() == 0) {
			c_url = ((pubapplication) getApplication()).c_pub_webdomain_m;
		} else {
			c_url = ((pubapplication) getApplication()).c_cur_user_domain;
		}
		c_url = c_url + ((pubapplication) getApplication()).c_save_pubdata_m_url;
		pubfunc.OkHttpUrlCallback callback = new pubfunc.OkHttpUrlCallback() {
			@Override
			public String onResponse(String response) {
				Message msg = new Message();
				msg.what = 40;
				Bundle bundle = new Bundle();
				bundle.putString("msg_a", "");
				bundle.putString("msg_b", response);
				msg.setData(bundle);
				load_handler.sendMessage(msg);
				return null;
			}

			@Override
			public String onFailure(IOException e) {
				Message msg = new Message();
				msg.what = 40;
				Bundle bundle = new Bundle();
				// getMessage() may be null, and the toast then ends with "null".
				bundle.putString("msg_a", e.getMessage());
				bundle.putString("msg_b", "");
				msg.setData(bundle);
				load_handler.sendMessage(msg);
				return null;
			}
		};
		pubfunc.postOkHttpContent(c_url, map, "utf-8", 6, callback);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back closes this screen and exits the app, and every key event reports false as not
			// handled.
			finish();
			((pubapplication) getApplication()).exitmain();
		}
		return false;
	}
}
