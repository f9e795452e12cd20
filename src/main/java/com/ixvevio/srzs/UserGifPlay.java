/*
 * Shows a GIF from a file path passed in the intent extras, reports the file's size, and lets the
 * user save a copy to the device's public pictures. Saving is gated by c_afferent_flag and
 * c_tmp_mfsp. When saving is not allowed, the save button and the pay area go through jumpuserpay
 * to the login or payment screen, and a RESULT_OK return unlocks saving and saves at once. The
 * save runs on a worker thread that posts its result to load_handler, which records
 * c_cur_tmp_issave. Leaving through back, the return button or delete ends in delvideofile, which
 * removes the source file and finishes.
 */
package com.ixvevio.srzs;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.srzs.tools.LanBaseActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

// 动画播放
public class UserGifPlay extends LanBaseActivity {
	// 微信接口
	private IWXAPI weixin_api;
	// 程序等待进度窗
	private View loadshowFramelayout = null;
	// 获取文件大小
	long c_old_filesize = 0;
	/**
	 * When "0", saving proceeds without payment even if c_afferent_flag is false; the shown code
	 * sets it to "0" only together with c_afferent_flag for the listed vip codes.
	 */
	String c_tmp_mfsp = "1";
	// 播放区域宽、高
	private int c_rplay_w = 0;
	/**
	 * Height is reduced in onInit by two dimension resources.
	 */
	private int c_rplay_h = 0;

	// 当前视屏宽、高
	int i_sp_width = 0;
	int i_sp_height = 0;
	/**
	 * Set from the save result in load_handler; when true, leaving deletes the source file without
	 * asking for confirmation.
	 */
	private boolean c_cur_tmp_issave = false;
	// 用户会员变量
	private String c_afferent_price = "0";
	/**
	 * True means saving skips payment; starts from extra c_in_flag and is forced true by vip codes
	 * 1, 2, 5 or 6 or by a RESULT_OK pay return.
	 */
	private Boolean c_afferent_flag = false;
	/**
	 * Set only after a successful pay return; makes delvideofile report result -1 to the caller.
	 */
	private Boolean c_afferent_payflag = false;
	private int c_afferent_fs = 1;
	// 请求支付标志
	private final int RETURN_PAY_CODE = 1010;

	// 文件变量
	File tmp_dfile;
	/**
	 * Path of the GIF to play, save and finally delete.
	 */
	String c_afferent_giffile;

	// 文件大小
	TextView txt_usergifplay_spdx;
	// 提示
	TextView txt_usergifplay_spcjts;
	// 动态图控件
	private GifImageView mGifView_sp;

	// 支付按扭
	RelativeLayout ray_usergifplay_js;

	// 保存按扭
	Button btn_usergifplay_save;
	/**
	 * Hidden until a save succeeds, then it replaces the save button.
	 */
	Button btn_usergifplay_delsp;
	/**
	 * Shown only when c_cur_language is 1.
	 */
	Button btn_usergifplay_zf;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// 取消标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		// requestWindowFeature must be called before any content is set, so it runs ahead of
		// setContentView.
		setContentView(R.layout.usergifplay);

		// On API 11 and up, main-thread disk and network access is logged, and leaked SQLite
		// objects are logged and end the process.
		if (android.os.Build.VERSION.SDK_INT > 10) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
		}

		// 获取传递过来的参数
		Bundle localbundle = this.getIntent().getExtras();
		// 初始化变量
		c_afferent_giffile = localbundle.getString("c_in_giffile");
		c_afferent_price = localbundle.getString("c_in_price");
		// Bundle getBoolean and getInt return false and 0 when the key is absent.
		c_afferent_flag = localbundle.getBoolean("c_in_flag");
		c_afferent_fs = localbundle.getInt("c_in_fs");

		// An empty path closes the activity before onInit, so no views are wired or shown.
		if (c_afferent_giffile.length() == 0) {
			finish();
		} else {
			// addsdquanxian(1) is called only while c_pub_isaddpath is false.
			if (!((pubapplication) this.getApplication()).c_pub_isaddpath) {
				((pubapplication) this.getApplication()).addsdquanxian(1);
			}
			// 会员用户无需支付
			if (((pubapplication) this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") || ((pubapplication) this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") || ((pubapplication) this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
					|| ((pubapplication) this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {
				// Vip codes 1, 2, 5 and 6 override whatever c_in_flag carried.
				c_afferent_flag = true;
				c_tmp_mfsp = "0";
			}
			// 初始化
			onInit();
		}
	}

	private void onInit() {

		weixin_api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

		RelativeLayout lemo = (RelativeLayout) findViewById(R.id.usergifplay_RLayout);
		// 进度窗口
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
		// The loading overlay covers the whole layout and starts hidden; closeloadshowpar toggles
		// it.
		lemo.addView(loadshowFramelayout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);

		// 文件大小
		txt_usergifplay_spdx = (TextView) findViewById(R.id.txt_usergifplay_spdx);
		txt_usergifplay_spcjts = (TextView) findViewById(R.id.txt_usergifplay_spcjts);
		// 保存按扭
		btn_usergifplay_save = (Button) findViewById(R.id.btn_usergifplay_save);
		btn_usergifplay_delsp = (Button) findViewById(R.id.btn_usergifplay_delsp);
		btn_usergifplay_zf = (Button) findViewById(R.id.btn_usergifplay_zf);

		if (((pubapplication) this.getApplication()).c_cur_language != 1) {
			btn_usergifplay_zf.setVisibility(View.GONE);
		}

		// 获取分辨率
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		c_rplay_w = dm.widthPixels;
		c_rplay_h = dm.heightPixels;

		int icom_w = 0;
		int icom_w1 = 0;

		icom_w = (int) getResources().getDimensionPixelSize(R.dimen.photo_thum_48);
		icom_w1 = (int) getResources().getDimensionPixelSize(R.dimen.photo_thumbnail_size);
		// Example: a 1920-pixel screen with dimensions of 144 and 240 pixels leaves 1920 - 144 -
		// 240 = 1536.
		c_rplay_h = c_rplay_h - icom_w - icom_w1;

		// 返回
		ImageView btn_usergifplay_return1 = (ImageView) findViewById(R.id.btn_usergifplay_return);
		btn_usergifplay_return1.setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View paramView) {

						deluservedio();
					}
				}
				);

		ray_usergifplay_js = (RelativeLayout) findViewById(R.id.ray_usergifplay_js);

		// 判断是否跳过支付
		if (c_afferent_flag) {
			// INVISIBLE keeps the pay area's space in the layout, while the hint text is removed
			// with GONE.
			ray_usergifplay_js.setVisibility(View.INVISIBLE);
			txt_usergifplay_spcjts.setVisibility(View.GONE);
		} else {
			ray_usergifplay_js.setVisibility(View.VISIBLE);
			// With c_afferent_flag false, the hint appears only when c_tmp_mfsp is "0".
			if (c_tmp_mfsp.equalsIgnoreCase("0")) {
				txt_usergifplay_spcjts.setVisibility(View.VISIBLE);
			} else {
				txt_usergifplay_spcjts.setVisibility(View.GONE);
			}
		}

		ray_usergifplay_js.setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View paramView) {

						jumpuserpay();
					}
				}
				);

		// 动画播放
		readgifview(c_afferent_giffile);

		// 获取文件长度
		tmp_dfile = new File(c_afferent_giffile);
		c_old_filesize = ((pubapplication) this.getApplication()).getFileSize(tmp_dfile);
		// Cleared after measuring; delvideofile builds its own File.
		tmp_dfile = null;
		// 格式化文件大小
		String tmp_mfs = ((pubapplication) this.getApplication()).FormetFileSize(c_old_filesize);
		// 图片大小是否超过规定区间
		if (c_old_filesize > 1000 * 1024) {
			// The limit is 1000 * 1024 = 1,024,000; a size of 1,030,000 gets the warning suffix,
			// while 1,000,000 shows only the formatted size.
			txt_usergifplay_spdx.setText(" 图片大小：" + tmp_mfs + "　→(超过1M的图无法在微信中发表情)");
		} else {
			txt_usergifplay_spdx.setText(" 图片大小：" + tmp_mfs);
		}

		// 保存文件按扭
		btn_usergifplay_save.setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View paramView) {
						// Saving runs when c_afferent_flag is true or c_tmp_mfsp is "0"; otherwise
						// the tap goes to login or payment.
						if (!c_afferent_flag) {
							if (!c_tmp_mfsp.equalsIgnoreCase("0")) {
								jumpuserpay();

							} else {
								load_Thread(1, 1);
							}
						} else {
							load_Thread(1, 1);
						}
					}
				}
				);
		// 删除文件按扭
		btn_usergifplay_delsp.setVisibility(View.GONE);
		// Deletion asks for confirmation; confirming removes the file and finishes.
		btn_usergifplay_delsp.setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View paramView) {
						new AlertDialog.Builder(UserGifPlay.this).setTitle(R.string.hint_title)
								.setMessage("删除后无法恢复！" + "" + "是否确认删除？")
								.setPositiveButton("确认删除", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface paramDialogInterface, int paramInt) {
										delvideofile();
									}

								}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface paramDialogInterface, int paramInt) {
									}

								}).create().show();
					}
				});

		btn_usergifplay_zf.setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View paramView) {
						new AlertDialog.Builder(UserGifPlay.this).setTitle(UserGifPlay.this.getResources().getString(R.string.hint_title))
								.setMessage("您好，您可以先保存图片到您手机上，然后打开微信中发送图片给好友即可。")
								.setPositiveButton("打开微信", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface paramDialogInterface, int paramInt) {
										// Opens the messaging app's launcher activity by explicit
										// component; if startActivity throws, for example when the
										// app is absent, a toast tells the user to open it
										// manually.
										try {
											Intent intent = new Intent();
											ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
											intent.setAction(Intent.ACTION_MAIN);
											intent.addCategory(Intent.CATEGORY_LAUNCHER);
											intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											intent.setComponent(cmp);
											startActivity(intent);
										} catch (Exception e) {
											((pubapplication) UserGifPlay.this.getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
										}
									}

								}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface paramDialogInterface, int paramInt) {
									}

								}).create().show();
					}

				}
				);
	}

	/**
	 * 处理当前状态
	 */
	private Handler load_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// load_Thread sends what equal to its tmp_lb, so 1 carries the save result; 3 closes
			// the overlay and goes to payment.
			switch (msg.what) {
				case 1:
					// 保存处理
					c_cur_tmp_issave = msg.getData().getBoolean("msg_b");
					String sBuffer = "保存成功！";
					if (c_cur_tmp_issave) {
						// After success, the save button is removed and the delete button shown.
						btn_usergifplay_save.setVisibility(View.GONE);
						btn_usergifplay_delsp.setVisibility(View.VISIBLE);
					} else {
						sBuffer = "对不起，保存失败！";
					}
					((pubapplication) UserGifPlay.this.getApplication()).showpubDialog(UserGifPlay.this, "提示", sBuffer);
					// Hides the overlay after a 1-second delay.
					closeloadshowpar(false);
					break;
				case 3:
					closeloadshowpar(false);
					jumpuserpay();// 转向支付
					break;
			}
		}
	};

	private void readgifview(String tmp_gif) {
		mGifView_sp = (GifImageView) findViewById(R.id.gif_usergifplay_view);
		// 加载动画管理
		try {
			// 拿到GifDrawable
			GifDrawable gifDrawable = new GifDrawable(tmp_gif);
			// 为ImageView设置GifDrawable实现动画效果
			mGifView_sp.setImageDrawable(gifDrawable);
			gifDrawable.start();
		} catch (IOException e) {
			((pubapplication) this.getApplication()).showpubToast("动画图片加载失败！");
			finish();
		}
	}
	
	// 判断用户登录，并转向支付
	private void jumpuserpay() {
		// With no user, the login screen is started without a result; otherwise the pay screen
		// starts for RETURN_PAY_CODE with c_go_lb 9 and c_cur_hyfy_pthy when c_cur_jf_isktsy is
		// "1", else 8 and c_cur_hyfy_grhy.
		if (((pubapplication) this.getApplication()).c_pub_cur_user.length() == 0) {
			Intent in = new Intent();
			in.setClass(UserGifPlay.this, com.ixvevio.srzs.UserLogin.class);
			startActivity(in);
		} else {
			Intent in = new Intent();
			in.setClass(UserGifPlay.this, com.ixvevio.srzs.UserAdDZ.class);
			Bundle bundle = new Bundle(); // 参数
			if (((pubapplication) this.getApplication()).c_cur_jf_isktsy.equalsIgnoreCase("1"))// 有开通会员
			{
				bundle.putInt("c_go_lb", 9);
				bundle.putString("c_go_price", ((pubapplication) this.getApplication()).c_cur_hyfy_pthy);
			} else {
				bundle.putInt("c_go_lb", 8);
				bundle.putString("c_go_price", ((pubapplication) this.getApplication()).c_cur_hyfy_grhy);
			}
			bundle.putString("c_go_grade", "1");
			bundle.putString("c_go_title", "");
			bundle.putString("c_go_text", "");
			in.putExtras(bundle);
			startActivityForResult(in, RETURN_PAY_CODE);
		}
	}

	// 删除文件
	private void delvideofile() {
		// The source file is removed whether or not a copy was saved.
		tmp_dfile = new File(c_afferent_giffile);

		if (tmp_dfile.exists()) {
			tmp_dfile.delete();
		}
		if (c_afferent_payflag) {
			// -1 is the value of RESULT_OK.
			setResult(-1);
		}
		finish();
	}

	// 退出处理
	private void deluservedio() {
		// Once saved, leaving needs no confirmation; otherwise the user must confirm losing the
		// image.
		if (c_cur_tmp_issave) {
			delvideofile();
		} else {
			new AlertDialog.Builder(this).setTitle(R.string.hint_title)
					.setMessage("该图片还没有保存，是否要退出？退出后该图片则不会保存。")
					.setPositiveButton("确认", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface paramDialogInterface, int paramInt) {
							delvideofile();
						}

					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface paramDialogInterface, int paramInt) {
						}

					}).create().show();
		}
	}
    
	// 保存图片到相册
	private void load_Thread(final int tmp_lb, int tmp_load) {
		// Only tmp_load 1 shows the overlay, before the worker starts.
		if (tmp_load == 1) {
			closeloadshowpar(true);
		}

		new Thread(
				new Runnable() {
					@Override
					public void run() {
						Looper.prepare();

						Message o = new Message();
						o.what = tmp_lb;

						Bundle bundle = new Bundle();
						// Only tmp_lb 1 does work; any other value sends a message with no data.
						if (tmp_lb == 1) {// 保存到相册
							boolean isSave = false;
							// The millisecond timestamp gives repeated saves distinct names.
							String tmp_file_name = "dh_" + System.currentTimeMillis() + ".gif";
							// On Android 10 and up, the copy goes to the shared Pictures directory
							// through copyFileToPubStore, and a non-null Uri counts as success;
							// older versions copy to PUB_DCIM_PATH and announce the file by its
							// file Uri.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
								Uri savedImageURL = ((pubapplication) getApplication()).copyFileToPubStore(UserGifPlay.this, c_afferent_giffile, tmp_file_name, Environment.DIRECTORY_PICTURES);
								if (savedImageURL != null) {
									isSave = true;
									Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
									localIntent.setData(savedImageURL);
									UserGifPlay.this.sendBroadcast(localIntent);
								}
							} else {
								isSave = ((pubapplication) UserGifPlay.this.getApplication()).copyFile(c_afferent_giffile, ((pubapplication) UserGifPlay.this.getApplication()).PUB_DCIM_PATH + tmp_file_name);
								if (isSave) {
									Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
									localIntent.setData(Uri.fromFile(new File(((pubapplication) UserGifPlay.this.getApplication()).PUB_DCIM_PATH + tmp_file_name)));
									UserGifPlay.this.sendBroadcast(localIntent);
								}
							}

							bundle.putBoolean("msg_b", isSave);
							o.setData(bundle);
						}

						// 发送消息
						UserGifPlay.this.load_handler.sendMessage(o);

						Looper.myLooper().quit();
						Looper.loop();
					}
				}).start();
	}

	/**
	 * True shows the overlay at once; false hides it later through a Handler on the calling
	 * thread's looper.
	 */
	private void closeloadshowpar(boolean b_flag) {
		if (b_flag)
			loadshowFramelayout.setVisibility(View.VISIBLE);
		else {
			// 关闭进度
			Handler handler = new Handler();
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					UserGifPlay.this.loadshowFramelayout.setVisibility(View.GONE);
				}
			};
			// The 1000 ms delay keeps the overlay visible for at least one second after the result
			// arrives.
			handler.postDelayed(runnable, 1000);
		}
	}
    
	@Override
	public boolean onKeyDown(int keyCoder, KeyEvent event) {
		// Back does not reach the superclass handler; deluservedio decides whether the activity
		// finishes.
		if (keyCoder == KeyEvent.KEYCODE_BACK) {
			deluservedio();
		}
		return false;
	}
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == RETURN_PAY_CODE && resultCode == RESULT_OK) {
			try {
				// A successful payment unlocks saving, hides the pay area and saves immediately
				// without another tap.
				c_afferent_flag = true;
				c_afferent_payflag = true;

				ray_usergifplay_js.setVisibility(View.INVISIBLE);
				load_Thread(1, 1);// 保存到相册
			} catch (Exception e) {
			}
		}

		// 友盟回调
		super.onActivityResult(requestCode, resultCode, data);
		// The result is forwarded so the share library can complete its own callbacks.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		// 会员用户无需支付
		if (((pubapplication) this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") || ((pubapplication) this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") || ((pubapplication) this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
				|| ((pubapplication) this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {
			// Rechecked on every resume, so a vip status gained on the login or pay screen takes
			// effect on return.
			c_afferent_flag = true;
			c_tmp_mfsp = "0";
			ray_usergifplay_js.setVisibility(View.INVISIBLE);
			txt_usergifplay_spcjts.setVisibility(View.GONE);

		}

		super.onResume();
		// Paired with MobclickAgent.onPause so the analytics library can track time on this
		// screen.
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

}
