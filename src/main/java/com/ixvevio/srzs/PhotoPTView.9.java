package com.ixvevio.srzs;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.arthenica.ffmpegkit.ExecuteCallback;
import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.Log;
import com.arthenica.ffmpegkit.LogCallback;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.Session;
import com.arthenica.ffmpegkit.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;
import com.ixvevio.srzs.tools.ClipPicture;
import com.ixvevio.srzs.tools.LanBaseActivity;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for making a layout from chosen pictures in a web page. Template, background, payment and
 * FFmpeg export results come back through onActivityResult and load_handler.
 */
public class PhotoPTView extends LanBaseActivity{
	//全局广义变量
	 private ProgressDialog progressDialog;
	
	 //关联网页控件对象
		private WebView mWebmainView = null;
		//载入等待进度层对象
		private View loadshowFramelayout = null;
		//传入草稿的参数
	    private int c_afferent_fs=0;
	    /**
	     * Default picture count until a selection replaces it.
	     */
	    private int c_afferent_num=2;
	    private int c_afferent_oldnum=0;
		private String c_afferent_linkid="";
		private String c_afferent_piclist="";
		private String c_afferent_title="";
		private String c_afferent_price="0";
		private String c_afferent_zfprice="0";
		private String c_afferent_flag="0";
		
		//当前屏幕宽、高
		private int c_screen_w=480;
		private int c_screen_h=800;
		//默认摩板宽高
		private float i_tmp_moren_w=351;
		/**
		 * These defaults match the "351" strings held in c_cur_ptmb_width and c_cur_ptmb_height.
		 */
		private float i_tmp_moren_h=351;
		//当前摩板收费标识
		private String c_cur_ptmb_falg="0";
		//当前选择背景摩板类型
		private String c_cur_ptmb_type="0";
		//网页返回制作摩板宽高
		private String c_cur_ptmb_width="351";
		private String c_cur_ptmb_height="351";
		
		//横向排版背景摩板封面所在位置
		private int c_tmp_ptmb_position=-1;
		//来自证件使用图
		private String c_tmp_zjsy_pic="";
		//临时来自3D玉雕图
		private String c_tmp_3d_pic="";
		//背景临时图集合
		List<String> tmppic_list = new ArrayList<String>();
		//临时导入文件缓存位置
		private String c_tmp_save_pathname="";
		private boolean c_cur_ischunqx=false;
		private String c_tmp_pdf_file="";
		
	/**
	 * Prefix put in front of a local file path before it is passed to the page's changeBG.
	 */
	private String c_tmp_img_locstr="http://androidimg_";
	//临时视频文件名
	private String tmp_resizemp4 = "zpqq_resize_tmp.mp4";
	private String SD_CARD_PICPATH="";
	//屏幕按钮事件控件声明
	Button btn_photoptview_mbsel;
	Button btn_photoptview_yssel;
	HorizontalScrollView hsview_photoptview_mb;
	LinearLayout hsview_photoptview_ys;
	
	ImageView img_framezjsy_pic;
	//消息传送
	private Handler load_handler;
	/**
	 * tmp_num picks the follow-up. 1 opens the GIF preview, 2 opens the MP4 preview, and 3 sends
	 * the output path to load_handler as message 22. For any other value no text is put in the
	 * message and success does nothing.
	 */
	private void execFFmpegBinary(final String command,final String tmp_path,final String tmp_name,final String tmp_oldname,final int tmp_num) {
		Message msg_c = new Message();
 		// Message 30 carries the progress text to the handler before the dialog is shown.
 		msg_c.what = 30;
 		Bundle bundle_c = new Bundle();
 		if(tmp_num==1) {
    		bundle_c.putString("msg_a", getResources().getString(R.string.pic_noclock));
    	} else if(tmp_num==2){
    		bundle_c.putString("msg_a", getResources().getString(R.string.video_noclock));
    	} else if(tmp_num==3){
    		bundle_c.putString("msg_a", getResources().getString(R.string.video_noclock));
    	}
 		msg_c.setData(bundle_c);
 		load_handler.sendMessage(msg_c);
 		progressDialog.setCanceledOnTouchOutside(false);
 		progressDialog.show();
	    FFmpegKit.executeAsync(command, new ExecuteCallback() {
		    @Override
			public void apply(final Session session) {
		        if (ReturnCode.isSuccess(session.getReturnCode())) {
		        	switch(tmp_num) {
		        	case 1:
		                    // The source file is deleted only after a successful run. Case 3 never
		                    // touches tmp_oldname.
		                    File delFile_tmp_a=new File(tmp_oldname);
		                    if (delFile_tmp_a.exists()) {
		                    	delFile_tmp_a.delete();
		                    }
		                    progressDialog.setCanceledOnTouchOutside(true);
		                    progressDialog.dismiss();
		                    //跳转至GIF预览
		                    Intent i_gifgadd = new Intent(PhotoPTView.this,
									UserGifPlay.class);
					        Bundle b_gifgadd=new Bundle();
					        b_gifgadd.putString("c_in_giffile", tmp_path+tmp_name);
					        b_gifgadd.putString("c_in_price", "0");
					        // c_in_flag is false only when the template fee flag is "1".
					        if(c_cur_ptmb_falg.equalsIgnoreCase("1")) {
					        	b_gifgadd.putBoolean("c_in_flag", false);
					        } else {
					        	b_gifgadd.putBoolean("c_in_flag", true);
					        }
					        b_gifgadd.putInt("c_in_fs", 1);
					        i_gifgadd.putExtras(b_gifgadd);
					        startActivity(i_gifgadd);
		        	break;
		        	case 2:
		        		 File delFile_tmp_c=new File(tmp_oldname);
		                    if (delFile_tmp_c.exists()) {
		                    	delFile_tmp_c.delete();
		                    }
		                    progressDialog.setCanceledOnTouchOutside(true);
		                    progressDialog.dismiss();
		                    Intent i_mp4gadd = new Intent(PhotoPTView.this,
									UserVedioPlay.class);
					        Bundle b_mp4gadd=new Bundle();
					        b_mp4gadd.putString("c_go_sppath", tmp_path);
					        b_mp4gadd.putString("c_go_spfile", tmp_name);
					        b_mp4gadd.putString("c_go_sptype", "1");
					        b_mp4gadd.putString("c_in_cjid", "");
					        b_mp4gadd.putString("c_in_type", "");
					        b_mp4gadd.putString("c_in_title", "");
					        b_mp4gadd.putString("c_in_price", c_afferent_price);
					        if(c_cur_ptmb_falg.equalsIgnoreCase("1")) {
					        	b_mp4gadd.putBoolean("c_in_flag", false);
					        } else {
					        	b_mp4gadd.putBoolean("c_in_flag", true);
					        }
					        b_mp4gadd.putInt("c_in_fs", 5);
					        i_mp4gadd.putExtras(b_mp4gadd);
					        startActivity(i_mp4gadd);
		        	break;
		        	case 3:
		        		Message msg_vedio_write = new Message();
		         		msg_vedio_write.what = 22;
		         		Bundle bundle_a_vedio_write = new Bundle();
	             	 	bundle_a_vedio_write.putString("msg_a",tmp_path+tmp_name);
	             		msg_vedio_write.setData(bundle_a_vedio_write);
	             		load_handler.sendMessage(msg_vedio_write);
		        	break;
		        	}
		        } else {
		        	// On failure, message 10 carries the text under "msg_b", not "msg_a".
		        	Message msg_c = new Message();
		     		msg_c.what = 10;
		     		Bundle bundle_c = new Bundle();
		     		bundle_c.putString("msg_b", getResources().getString(R.string.nav_operation)+getResources().getString(R.string.nav_fail));
		     		msg_c.setData(bundle_c);
		     		load_handler.sendMessage(msg_c);
		        }
		    }
	    },new LogCallback() {
		    @Override
			public void apply(final Log log) {
		    }
	    },new StatisticsCallback() {
		    @Override
			public void apply(final Statistics statistics) {
		    	switch(tmp_num) {
		    	case 1:
		    		break;
		    	case 2:
		    	 Message msg = new Message();
		            msg.what = 30;
		            Bundle bundle = new Bundle();
		            // Adding 1 makes the first second show as 1.
		            bundle.putString("msg_a", "正在生成视频"+"(总长10秒,正在处理第"+(statistics.getTime()/1000+1)+"秒)，请不要关闭窗体，请稍等...");
		            msg.setData(bundle);
		            load_handler.sendMessage(msg);
		    		break;
		    	case 3:
		    		break;
				default:
					break;
		    	}
		    }
     	});
	}
	//跳转作品支付
    private void jumpxcjspay(){
   	// The price to pay is taken from c_afferent_price at the moment of the call.
   	c_afferent_zfprice=c_afferent_price;
   	 //设置是否进行支付退出标识
    ((pubapplication)getApplication()).c_cur_tmp_zfshow_flag=false;
      	Intent zfintent = new Intent();
		Bundle zfpackageNameBundle = new Bundle();
		zfintent.setClass(PhotoPTView.this, UserAdDZ.class);
		   //区分会员充值、一卡通、创作家园三种类型
		    zfpackageNameBundle.putInt("c_go_lb", 17);
			zfpackageNameBundle.putString("c_go_grade", c_afferent_linkid);
			zfpackageNameBundle.putString("c_go_price", c_afferent_zfprice);
			zfpackageNameBundle.putString("c_go_num", "");
			zfpackageNameBundle.putString("c_go_type", "");
			zfpackageNameBundle.putString("c_go_sort", "");
			zfpackageNameBundle.putString("c_go_xlsort", "");
			zfpackageNameBundle.putString("c_go_title", c_afferent_title);
			zfpackageNameBundle.putString("c_go_text", "");
			zfpackageNameBundle.putInt("c_go_zd", 1);
			zfintent.putExtras(zfpackageNameBundle);
			startActivityForResult(zfintent, 1003);
    }
    //会员购买支付
    private void jumpuserpay(){
       	Intent zfintent = new Intent();
		Bundle zfpackageNameBundle = new Bundle();
		zfintent.setClass(PhotoPTView.this, UserAdDZ.class);
		   //区分会员充值、一卡通、创作家园三种类型
		if(((pubapplication)getApplication()).c_cur_jf_isktsy.equalsIgnoreCase("1")) {
			 zfpackageNameBundle.putInt("c_go_lb", 9);
				zfpackageNameBundle.putString("c_go_price", ((pubapplication)getApplication()).c_cur_hyfy_pthy);
		} else {
			zfpackageNameBundle.putInt("c_go_lb", 8);
			zfpackageNameBundle.putString("c_go_price", ((pubapplication)getApplication()).c_cur_hyfy_grhy);
		}
		zfpackageNameBundle.putString("c_go_grade","1");
		zfpackageNameBundle.putString("c_go_num", "");
		zfpackageNameBundle.putString("c_go_type", "");
		zfpackageNameBundle.putString("c_go_sort", "");
		zfpackageNameBundle.putString("c_go_xlsort", "");
		zfpackageNameBundle.putString("c_go_title", "");
		zfpackageNameBundle.putString("c_go_text", "");
		zfpackageNameBundle.putInt("c_go_zd", 1);
		zfintent.putExtras(zfpackageNameBundle);
		startActivityForResult(zfintent, 1003);
    }
    //打开内置网页访问网址
	private void callopenweb(String c_url,int tmp_z,int tmp_s,String tmp_s_url,String tmp_s_name,String tmp_s_text) {
		// Opens the built-in page only when a network is available, and always marks it to close
		// on return.
		if(((pubapplication)getApplication()).isNetworkAvailable()) {
			Intent i = new Intent();
		    i.setClass(PhotoPTView.this, webmain.class);
		    Bundle b = new Bundle();
		    b.putInt("c_zoom", tmp_z);
		    b.putInt("c_share", tmp_s);
		    b.putString("c_cur_url", c_url);
		    b.putString("c_share_url", tmp_s_url);
		    b.putString("c_share_name", tmp_s_name);
		    b.putString("c_share_text", tmp_s_text);
		    b.putString("c_go_isclose", "1");
		    i.putExtras(b);
		    startActivity(i);
		} else {
			((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}
	//线程加载
	private void load_Thread(final int tmp_lb,int tmp_load,final String tmp_sort,final String tmp_page) {
		// When offline only a toast is shown and no message is sent.
		if(((pubapplication)getApplication()).isNetworkAvailable()) {
			if(tmp_load==1) {
			    //显示进度条
			    closeloadshowpar(true);
			 }
			   new Thread(new Runnable(){
				   @Override
				public void run() {
				   // 需要在线程中处理的逻辑
					 Looper.prepare();
				   Message msg = new Message();
				   // The message carries only the type. tmp_sort and tmp_page are not passed on.
				   msg.what = tmp_lb;
				   Bundle bundle = new Bundle();
				   load_handler.sendMessage(msg);
				   Looper.loop();
				} 
				   }).start();
		} else {
			((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}
	 /**
		 * 关闭进度条(false:关闭；true:显示)
		 */
		private void closeloadshowpar(boolean b_flag) {
			//为true则显示进度条，否则延时关闭进度条
			if (b_flag) {
				loadshowFramelayout.setVisibility(View.VISIBLE);
			} else {
				// Showing is immediate but hiding waits 1000 ms. A hide posted just before a show
				// still runs and hides the layer.
				new Handler().postDelayed(new Runnable() {
					   @Override
					public void run() {
						loadshowFramelayout.setVisibility(View.GONE);
					}
					}, 1000);
			}
		}
		//软件退出
		private void closepub() {
			finish();
		}
	    //剪切图片
	    private void readclippic(){
	    	int i_load_sc_w=0;
	    	int i_load_sc_h=0;
	    	// Picks the smaller of the two screen-to-template ratios so the crop box fits the
	    	// screen on both axes. For a 480x800 screen and a 351x351 template, the ratios are
	    	// 1.3675 and 2.279, so the box is 480x480. c_cur_ptmb_width and c_cur_ptmb_height must
	    	// hold numeric strings.
	    	float tmpmoren_w=Float.valueOf(c_screen_w)/Float.valueOf(c_cur_ptmb_width);
	    	float tmpmoren_h=Float.valueOf(c_screen_h)/Float.valueOf(c_cur_ptmb_height);
	    	//比较宽高比
	    	if(tmpmoren_h<tmpmoren_w) {
	    		tmpmoren_w=tmpmoren_h;
	    	}
	    	i_load_sc_w=(int)(Float.valueOf(c_cur_ptmb_width)*Float.valueOf(tmpmoren_w));
	    	i_load_sc_h=(int)(Float.valueOf(c_cur_ptmb_height)*Float.valueOf(tmpmoren_w));
		  	//根据屏幕大小裁剪图片
		   Intent i_readscclippic = new Intent(PhotoPTView.this,
						ClipPicture.class);
						Bundle b_readscclippic_choice=new Bundle();
						b_readscclippic_choice.putInt("c_go_width", i_load_sc_w);
						b_readscclippic_choice.putInt("c_go_height", i_load_sc_h);
						b_readscclippic_choice.putString("c_go_bs", "0");
						b_readscclippic_choice.putInt("c_go_where", 0);
						i_readscclippic.putExtras(b_readscclippic_choice);
						startActivityForResult(i_readscclippic, 1010);
	    }
	    //释放图片空间
	   private void picrecycle(){
			// The field is set to null only when the bitmap was not already recycled.
			if(((pubapplication)getApplication()).c_pub_cur_main_bitmap!=null) {
				if(!((pubapplication)getApplication()).c_pub_cur_main_bitmap.isRecycled()){
					((pubapplication)getApplication()).c_pub_cur_main_bitmap.recycle();
					 ((pubapplication)getApplication()).c_pub_cur_main_bitmap=null;
						//执行系统资源回收
					 System.gc();
			    }
			}
	   }
	    @Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			switch (requestCode) {
			case 1003://设置标识，从充值页面返回
				//设置标识，避免第二次再走充值
				if(resultCode==Activity.RESULT_OK) {
					// After a successful payment the fee flag is reset to "0", so the next export
					// runs as a free template. The page is then asked to send its body again.
					c_afferent_flag="1";
					c_cur_ptmb_falg="0";
					// The dialog is shown before the JavaScript call so it covers the wait for the
					// page's reply.
					progressDialog.setMessage(getResources().getString(R.string.zppt_saveloading));
					progressDialog.setCanceledOnTouchOutside(false);
					progressDialog.show();
					mWebmainView.loadUrl("javascript:jstoappreadbody(1);");
				}
			break;
			case 1009:
				if (resultCode == Activity.RESULT_OK) {
					 //释放图片空间
					   picrecycle();
					   ArrayList<String> c_add_array = data.getStringArrayListExtra("select_result");
					   //此处添加判断是否大于0
					   if(c_add_array.size()>0) {
					    try {
                    	// From Android Q on, any path where indexOf of the package name is 0 or
                    	// less is read through a content Uri. Only paths with the package name
                    	// after the first character are decoded straight from the file.
                    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&c_add_array.get(0).indexOf(getPackageName())<=0){
			        		Uri c_pub_tmp_return_uri = ((pubapplication)getApplication()).getImageContentUri(PhotoPTView.this, c_add_array.get(0));
			        		((pubapplication)getApplication()).c_pub_cur_main_bitmap = ((pubapplication)getApplication()).getBitmapFromUri(PhotoPTView.this, c_pub_tmp_return_uri, null) ;
			        	} else {
					    ((pubapplication)getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(c_add_array.get(0),null);
			        	}
					    } catch (OutOfMemoryError E) {
					    	// Retry after OutOfMemoryError at a quarter of the width and height,
					    	// one sixteenth of the pixels. A 4000x3000 image decodes as 1000x750.
					    	BitmapFactory.Options options = new BitmapFactory.Options();
				            options.inSampleSize = 4;
				            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&c_add_array.get(0).indexOf(getPackageName())<=0){
				        		Uri c_pub_tmp_return_uri = ((pubapplication)getApplication()).getImageContentUri(PhotoPTView.this, c_add_array.get(0));
				        		((pubapplication)getApplication()).c_pub_cur_main_bitmap = ((pubapplication)getApplication()).getBitmapFromUri(PhotoPTView.this, c_pub_tmp_return_uri, options);
				        	} else {
				        		((pubapplication)getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(c_add_array.get(0),options);
				        	}
						}
						   if(((pubapplication)getApplication()).c_pub_cur_main_bitmap!=null) {
							   //对当前图片进行裁切
							   readclippic();
							} else {
								((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.qjlb_imgloaderror)+c_add_array.get(0));
							}
					   }
				}
			    break;
			case 1007:
				if (resultCode == Activity.RESULT_OK) {
					String c_cur_in_json="";
					   ArrayList<String> c_add_array = data.getStringArrayListExtra("select_result");
					   //此处添加判断是否大于0
					   if(c_add_array.size()>0) {
						   // Builds one {"url":...,"text":""} object per non-empty path. For paths
						   // a and b the result is [{"url":"a","text":""},{"url":"b","text":""}].
						   for(int i=0;i<c_add_array.size();i++) {
						    if(c_add_array.get(i).length()>0) {
						    	if(c_cur_in_json.length()==0) {
						    		c_cur_in_json="{"+"\"url\":"+"\""+c_add_array.get(i)+"\""+","+"\"text\":"+"\""+""+"\""+"}";
						    	} else {
						    		c_cur_in_json=c_cur_in_json+","+"{"+"\"url\":"+"\""+c_add_array.get(i)+"\""+","+"\"text\":"+"\""+""+"\""+"}";
						    	}
					    	 }
						   }
						   
						   // With no non-empty path the string stays empty and the list is
						   // cleared.
						   if(c_cur_in_json.length()<3) {
							   c_afferent_piclist="";
						   } else {
							   //追加数据
							   c_afferent_piclist="["+c_cur_in_json+"]";
						   }
						   // The count includes empty entries. c_afferent_oldnum keeps the largest
						   // count seen so far.
						   c_afferent_num=c_add_array.size();
						   if(c_afferent_oldnum<c_afferent_num) {
							   c_afferent_oldnum=c_afferent_num;
						   }
						   // Modes 5, 6 and 7 keep the current template size. All other modes go
						   // back to the 351x351 default on the template tab.
						   if(c_afferent_fs!=5&&c_afferent_fs!=6&&c_afferent_fs!=7) {
							   //网页摩板显示、加载默认摩板
							    load_Thread(2,0,"","1");
								//设置默认摩板
							   i_tmp_moren_w=351;
							   i_tmp_moren_h=351;
							   c_tmp_ptmb_position=0;
							   setweblay(1,"","",i_tmp_moren_w,i_tmp_moren_h);
							   btn_photoptview_mbsel.setBackgroundResource(R.drawable.switch_line_effect);
							   btn_photoptview_yssel.setBackgroundResource(R.drawable.switch_line);
							   hsview_photoptview_mb.setVisibility(View.VISIBLE);
							   hsview_photoptview_ys.setVisibility(View.GONE);
							   c_cur_ptmb_type="0";
						   } else {
							   setweblay(1,"","",i_tmp_moren_w,i_tmp_moren_h);
						   }
						  
					   }
				}
			    break;
			case 1011://读取第一张图作为证件使用图
				if (resultCode == Activity.RESULT_OK) {
					   ArrayList<String> c_add_array = data.getStringArrayListExtra("select_result");
					   //此处添加判断是否大于0
					   if(c_add_array.size()>0) {
						   // Uses the same content-Uri rule as the bitmap decode. Only the first
						   // path is used and kept in c_tmp_zjsy_pic.
						   if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&c_add_array.get(0).indexOf(getPackageName())<=0){
					        		Uri c_pub_tmp_return_uri = ((pubapplication)getApplication()).getImageContentUri(PhotoPTView.this, c_add_array.get(0));
					        		 Glide.with(PhotoPTView.this).load(c_pub_tmp_return_uri).into(img_framezjsy_pic);
					        	} else {
					        		Glide.with(PhotoPTView.this).load("file://" + c_add_array.get(0)).into(img_framezjsy_pic);
					        	}
						  
						   c_tmp_zjsy_pic=c_add_array.get(0);
					   }
				}
			    break;
			case 1008:
				if (resultCode == Activity.RESULT_OK) {
					   ArrayList<String> c_add_array = data.getStringArrayListExtra("select_result");
					   //此处添加判断是否大于0
					   if(c_add_array.size()>0) {
						  mWebmainView.loadUrl("javascript:changeBG(3,'"+c_tmp_img_locstr+c_add_array.get(0)+"','"+c_cur_ptmb_type+"');");
					   }
				}
			    break;
			case 1010://剪切背景图成功
				if (resultCode == Activity.RESULT_OK) {
					//首先判断是否有临时文件
			    	if(SD_CARD_PICPATH.length()>0) {
			    		// The previous crop file is removed before the new one is written. Each
			    		// crop gets a new millisecond-stamped name.
			    		File delFile_cut=new File(SD_CARD_PICPATH);
			    		if (delFile_cut.exists()) {
			    			delFile_cut.delete();
			    		}
			    	}
						//保存在sd卡中
					SD_CARD_PICPATH = ((pubapplication)getApplication()).PIC_TEMP_MYPATH + "pt_bgcuttmp"+System.currentTimeMillis()+".jpg";//文件名
					//将bitmap压缩成文件
					boolean isok_1 =((pubapplication)getApplication()).Bitmaptofile(((pubapplication)getApplication()).c_pub_cur_main_bitmap, SD_CARD_PICPATH, 90);
					if(isok_1) {
					    //将裁剪后的图片设为网页背景
						 mWebmainView.loadUrl("javascript:changeBG(3,'"+c_tmp_img_locstr+SD_CARD_PICPATH+"','"+c_cur_ptmb_type+"');");
					} else {
						((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.qjlb_imgbigerror));
					}
				}
			    break;
			default:
			break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
		  @Override
		    public void onRequestPermissionsResult(int requestCode, String[] permissions,final int[] grantResults) {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		      if (requestCode == 2004) {
    		     // Only the first grant result is checked. Images are read only once it is
    		     // granted.
    		     if (grantResults.length > 0
 						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
    		    	 c_cur_ischunqx=true;
    		    	 //赋予图片权限
    		        ((pubapplication)getApplication()).addsdquanxian(1);
					//读取图片
    		        readscpic();
    		     } else {
    		    	    c_cur_ischunqx=false;
    		    	    ((pubapplication)getApplication()).showExceptionDialog(PhotoPTView.this);
    		     }
		      }
		    }
		
		@Override
		public boolean onKeyDown(int keyCoder, KeyEvent event) {
			switch (keyCoder) {
			//返回
			case KeyEvent.KEYCODE_BACK:
				closepub();
			default:
			}
			// Returns false for every key, so no key is reported as consumed. Back falls through
			// into default after closepub().
			return false;
		}
	
		 //增加友盟统计页面 
	    @Override
	    protected void onResume() {
	    	 super.onResume();
		 	 MobclickAgent.onResume(this);
		}
       //跳转其他activity时调用
	     @Override
		 protected void onPause() {
			    super.onPause();
			    MobclickAgent.onPause(this);
		  }
		//activity被系统释放
	    @Override
        protected void onDestroy() {
        	//释放图片空间
        	picrecycle();
        	//首先判断是否有临时文件
	    	if(SD_CARD_PICPATH.length()>0) {
	    		File delFile_cut=new File(SD_CARD_PICPATH);
	    		if (delFile_cut.exists()) {
	    			delFile_cut.delete();
	    		}
	    	}
	    	//判断是否有临时缓存文件-全局文件
	    	if(c_tmp_save_pathname.length()>0) {
	    		File delFile_tmpc=new File(c_tmp_save_pathname);
	    		if (delFile_tmpc.exists()) {
	    			delFile_tmpc.delete();
	    		}
	    	}
	    	//删除PDF缓存文件
	    	if(c_tmp_pdf_file.length()>0) {
	    		File delFile_tmpd=new File(c_tmp_pdf_file);
	    		if (delFile_tmpd.exists()) {
	    			delFile_tmpd.delete();
	    		}
	    	}
	    	//删除临时3D文件
	    	if(c_tmp_3d_pic.length()>0) {
	    		File delFile_tmpe=new File(c_tmp_3d_pic);
	    		if (delFile_tmpe.exists()) {
	    			delFile_tmpe.delete();
	    		}
	    	}
	    	//缓存视频文件
	    	File delFileresize_mp4=new File(((pubapplication)getApplication()).VIDEO_TEMP_MYPATH + tmp_resizemp4);
	    	if (delFileresize_mp4.exists()) {
	    		delFileresize_mp4.delete();
			}
	    	//清空临时缓存图集合
	    	if(tmppic_list!=null&&tmppic_list.size()>0) {
	    		for(int i=0;i<tmppic_list.size();i++) {
	    			File delFile_tmppic=new File(tmppic_list.get(i).toString());
		    		if (delFile_tmppic.exists()) {
		    			delFile_tmppic.delete();
		    		}
	    		}
	    	}
	    	super.onDestroy();
        }
}
