package com.ixvevio.srzs;

import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import com.ixvevio.srzs.tools.LanBaseActivity;

public class PhotoPTView extends LanBaseActivity {
	//---------------------------------------------------
	Button btn_photoptview_thpic;
	//-----------------------------------------------
	//传递过来的值
	private int c_afferent_fs=0; //浏览大小方式 
	private int c_afferent_num = 2; //浏览张数
	private int c_afferent_oldnum = 0; //原值
	private int c_afferent_width = 0; //宽
	private int c_afferent_height = 0; //高
	private String c_afferent_linkid = ""; //流水号
	private String c_afferent_hlid = "";
	private String c_afferent_type = "";
	private String c_afferent_sort = "";
	private String c_afferent_xl = "";
	private String c_afferent_piclist = ""; //图片列表
	private String c_afferent_title = ""; //标题
	private String c_afferent_pic = ""; //预览图片
	private String c_afferent_tag = ""; //标签		
	private String c_afferent_locpic = "";//本地图片
	private String c_afferent_price = "0";//卖价
	private String c_afferent_flag = "0";//标记(1:免费)
	private String c_afferent_lochbid = "";//非空时为本地模式
	private String c_afferent_locbody = "";//本地文本
	private String c_afferent_mrtxt = "";//默认显示文字
	private boolean c_is_lochb = false;
	//----------------------------------------------------
	//默认全屏大小
	private float i_tmp_moren_w = 351;
	private float i_tmp_moren_h = 351;
	//全屏显示时小图显示的大小
	private int i_tmp_pic_w = 65;
	private int i_tmp_pic_h = 65;
	private String c_cur_ptmb_falg = "0";
	private String c_cur_ptmb_width = "351";
	private String c_cur_ptmb_height = "351";
	private String c_cur_ptmb_pic = "";//水印图
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before any content is set, so this stays above
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);	
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,    
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  
		boolean isSC = true;//是否禁止截屏
		if(((pubapplication)getApplication()).
				c_pub_cur_uservip.equalsIgnoreCase("1") 
				|| ((pubapplication)getApplication()).
				c_pub_cur_uservip.equalsIgnoreCase("2")
				|| ((pubapplication)getApplication()).
				c_pub_cur_uservip.equalsIgnoreCase("5")
				|| ((pubapplication)getApplication()).
				c_pub_cur_uservip.equalsIgnoreCase("6")
				|| c_cur_ptmb_falg.equalsIgnoreCase("0")){
			isSC = false;
		}
		if(isSC)
			getWindow().addFlags(
		        WindowManager.LayoutParams.FLAG_SECURE);
		setContentView(R.layout.photoptview);//设定主页面
		// API 11 and up only. The VM policy kills the process on any leaked SQLite object, not
		// just logs it.
		if(Build.VERSION.SDK_INT > 10){
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.
			Builder().detectDiskReads().detectDiskWrites().detectNetwork()
			.penaltyLog().build();   
			StrictMode.setThreadPolicy(policy); 
			StrictMode.VmPolicy vmpolicy = new StrictMode.VmPolicy.Builder()
			        .detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().
			        build();
			StrictMode.setVmPolicy(vmpolicy);
		}
		
	    //获取传递过来的参数
    	Bundle b=this.getIntent().getExtras();
    	//初始赋值
    	c_afferent_fs=b.getInt("c_in_fs");
    	// A missing int extra reads as 0. The original count is kept in c_afferent_oldnum before
    	// anything else can change c_afferent_num.
    	c_afferent_num=b.getInt("c_in_num");
    	c_afferent_oldnum=c_afferent_num;
    	c_afferent_width=b.getInt("c_in_width");
    	c_afferent_height=b.getInt("c_in_height");
    	// Unlike the fields below, these two take the extra as-is and do not keep their defaults
    	// when it is absent.
    	c_afferent_linkid=b.getString("c_in_linkid");
    	c_afferent_piclist=b.getString("c_in_piclist");
    	if(b.getString("c_in_hlid")!=null)
    		c_afferent_hlid=b.getString("c_in_hlid");
    	if(b.getString("c_in_type")!=null)
    		c_afferent_type=b.getString("c_in_type");
    	if(b.getString("c_in_sort")!=null)
    		c_afferent_sort=b.getString("c_in_sort");
    	if(b.getString("c_in_xl")!=null)
    		c_afferent_xl=b.getString("c_in_xl");
    	if(b.getString("c_in_title")!=null)
    		c_afferent_title=b.getString("c_in_title");
    	if(b.getString("c_in_pic")!=null)
    		c_afferent_pic=b.getString("c_in_pic");
    	if(b.getString("c_in_tag")!=null)
    		c_afferent_tag=b.getString("c_in_tag");
    	if(b.getString("c_in_locpic")!=null)
    		c_afferent_locpic=b.getString("c_in_locpic");
    	if(b.getString("c_in_price")!=null)
    		c_afferent_price=b.getString("c_in_price");
    	if(b.getString("c_in_flag")!=null)
    		c_afferent_flag=b.getString("c_in_flag");
    	// Local mode starts only for a non-empty id. An empty string leaves c_is_lochb false.
    	if(b.getString("c_in_lochbid")!=null){
    		c_afferent_lochbid=b.getString("c_in_lochbid");
    		if(c_afferent_lochbid.length()>0)
    			c_is_lochb = true;
    	}
    	if(b.getString("c_in_loctext")!=null)
    		c_afferent_locbody=b.getString("c_in_loctext");
    	if(b.getString("c_in_mrtxt")!=null)
    		c_afferent_mrtxt=b.getString("c_in_mrtxt");
    	// Free only when the flag is exactly "1" or the price string is exactly "0". A price like
    	// "0.00" counts as paid.
    	if(c_afferent_flag.equalsIgnoreCase("1") || c_afferent_price.equalsIgnoreCase("0"))//免费
    		c_cur_ptmb_falg = "0";
    	else
    	{
    		// Paid items still get flag "0" when the application-level c_cur_jf_iszzfw is "0".
    		if(((pubapplication)getApplication()).
    				c_cur_jf_iszzfw.equalsIgnoreCase("0"))
    			c_cur_ptmb_falg = "0";
    		else
    			c_cur_ptmb_falg = "1";
    	}
    	// Other fs values keep the 351x351 default and 65x65 thumbnails. Mode 3 uses the passed
    	// width and height, while modes 5 and 6 overwrite them with fixed sizes.
    	if(c_afferent_fs==2){
    		i_tmp_moren_w=294;//默认全屏大小
			i_tmp_moren_h=441;
			i_tmp_pic_w=80;//全屏显示时小图显示的大小
			i_tmp_pic_h=120;
    	}else if(c_afferent_fs==3){
    		i_tmp_pic_w=80;
			i_tmp_pic_h=120;
			i_tmp_moren_w=c_afferent_width;
			i_tmp_moren_h=c_afferent_height;
			
			c_cur_ptmb_width = "540";
			c_cur_ptmb_height = "960";
			c_cur_ptmb_pic = "https://imgs.sample-host.example/Uploads/syspic/htsc/tplb_20190404182040.gif";
    	}else if(c_afferent_fs==5){
    		i_tmp_pic_w=80;
			i_tmp_pic_h=120;
			c_afferent_width=320;
			c_afferent_height=486;
			i_tmp_moren_w=320;
			i_tmp_moren_h=486;
    		c_cur_ptmb_width = "320";
    		c_cur_ptmb_height = "486";
    	}else if(c_afferent_fs==6){
    		i_tmp_pic_w=80;
			i_tmp_pic_h=120;
			c_afferent_width=375;
			c_afferent_height=503;
			i_tmp_moren_w=375;
			i_tmp_moren_h=503;
    		c_cur_ptmb_width = "375";
    		c_cur_ptmb_height = "503";
    	}
		// All sizes and the watermark flag are final by this point, and onInit runs only after
		// them.
		onInit();
		
		if(c_afferent_lochbid.length()==0)
    	{
    		//非本地模式且无图片列表时显示按钮
			if(c_afferent_num>0 && c_afferent_piclist.length()==0)
			btn_photoptview_thpic.setVisibility(View.VISIBLE);
    	}
	}
	
}
