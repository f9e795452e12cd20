package com.ixvevio.srzs;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintDocumentAdapter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ixvevio.srzs.tools.LanBaseActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.socialize.UMShareListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoPTView extends LanBaseActivity {
	LinearLayout lay_photoptview_top,lay_photoptview_ys,lay_photoptview_sort;
	HorizontalScrollView hsview_photoptview_mb;
	LinearLayout hsview_photoptview_ys;
	TextView txt_photoptview_title,txt_photoptview_set,txt_photoptview_queren,txt_photoptview_hint;
	Button btn_photoptview_thpic,btn_photoptview_mbsel,btn_photoptview_gifsel,btn_photoptview_yssel,btn_photoptview_hbedit;
	ImageView img_photoptview_queren;

	private WebView mWebmainView=null;
	private View loadshowFramelayout=null;
	//传递参数
	private int c_afferent_fs=0;
	private int c_afferent_num=2;
	private int c_afferent_oldnum=0;			//上传图片的总张数
	private int c_afferent_width=0;
	private int c_afferent_height=0;
	private String c_afferent_linkid="";		//单位编号、专辑编号、作品编号
	private String c_afferent_hlid="";			//换购appid
	private String c_afferent_type="";
	private String c_afferent_sort="";
	private String c_afferent_xl="";
	private String c_afferent_piclist="";
	private String c_afferent_title="";			//输入的标题
	private String c_afferent_pic="";
	private String c_afferent_tag="";
	private String c_afferent_locpic="";
	private String c_afferent_price="0";
	private String c_afferent_zfprice="0";
	private String c_afferent_flag="0";    		//票夹收藏     0未传号码 
												//            l已传号码  （歌曲第一首）
												//            2侧边收藏
	private String c_afferent_lochbid="";    	//b5表单数据编号

	private String c_afferent_locbody="";		//hb换购内容
	private String c_afferent_mrtxt="";			//模板默认文字列表
	private boolean c_is_lochb=false;			//是否是本地换购图

	/**
	 * These are default screen dimensions of 480 by 800, held until other values are assigned.
	 */
	private int c_screen_w = 480;
	private int c_screen_h = 800;

	/**
	 * The page is 4000 wide and 5670 high, so height over width is 5670/4000 = 1.4175.
	 */
	private int i_tmp_pdf_w=4000;//pdf的尺寸
	private int i_tmp_pdf_h=5670;
	private int i_tmp_pdf_bj=400;//pdf的背景缩进
	private int i_add_pdf_height=400;//添加多张图片时的高度
	private int i_tmp_iscp=0;
	/**
	 * The default size of 351 appears here as a float and again as the string defaults of
	 * c_cur_ptmb_width and c_cur_ptmb_height. Change all of them together or the defaults will
	 * disagree.
	 */
	private float i_tmp_moren_w=351;//默认图片尺寸
	private float i_tmp_moren_h=351;
	/**
	 * The size of 750 by 750 is square, with a ratio of 1:1.
	 */
	private int i_tmp_mp4_w=750;//gif视频的尺寸
	private int i_tmp_mp4_h=750;
	private float i_tmp_pic_bl=1.0f;			//上传图片的拉伸比例
	private double c_dh_ksms=1.5;
	private int i_tmp_pic_w=65;				//换购图片距离上以及右侧的距离
	private int i_tmp_pic_h=65;
	private String c_tmp_dh_w="0";				//记录换购的参数且最大为原图尺寸
	private String c_tmp_dh_h="0";
	private String c_tmp_dh_top="0";
	private String c_tmp_dh_left="0";
	private String c_tmp_dh_scale="1";
	private String c_cur_gif_pic="";			//type 15 选择的gif图 
	private String c_cur_ptmb_mbid="";			//type 21 模板，字体，版面
	private String c_cur_ptmb_falg="0";
	private String c_cur_ptmb_type="0";
	private String c_cur_ptmb_width="351";
	private String c_cur_ptmb_height="351";
	private String c_cur_ptmb_pic="";			//选择的模板图，上传后特效图，PDF图的图片地址
	/**
	 * GridView positions start at 0, so -1 matches no item.
	 */
	private int c_tmp_ptmb_position=-1;			//模板选择的位置
	private int  c_tmp_addsy_fs=1;					//加全部图片水印的方式
	private String c_tmp_zjsy_sywz="rightBottom";//水印文字的位置
	private String c_tmp_zjsy_pic="";			//type 14 选择的水印图片，上传后水印图,pdf图的全局水印图
	private String c_tmp_zjsy_isbg="1";			//type 14 水印图片是否为背景图 1是要进行边界处理
	private String c_tmp_zjsy_bgwz="";			//type 14 获取水印图片的左右右下的比例
	private String c_tmp_3d_pic="";				//type 36 选择的3D图，上传后3D空间展示
	private String c_tmp_sel_pic="";			//默认pic的url
	private int  c_tmp_3d_fs=1;			//保存的文件方式
	List<String> tmppic_list = new ArrayList<String>();
	private String c_tmp_save_pathname="";			//保存的名称
	private Uri c_tmp_save_nameuri;
	private String c_tmp_save_list="";
	private String c_tmp_spset_font_size="";			//视频水印字体尺寸
	private String c_tmp_spset_font_color="";			//视频水印字体颜色

	//获取背景类型
	String tmp_web_bg_x="https://imgs.photo-assets.example/webimg/mbbg/mpbg_x";//分离的图片背景
	String tmp_web_bg_b="https://imgs.photo-assets.example/webimg/mbbg/mpbg_";//合成的图片背景
	List <String> m_loc_list_bgpic = new ArrayList<String> ();
	private boolean c_cur_ischunqx=false;			//是否是春节期间
	private String c_tmp_pdf_file="";
	private int c_tmp_iscrepdf=2;				//1.分开创建   2.合并创建

	private View loadshowFrameImagelayout=null;
	private View loadshowFrameVIPlayout=null;
	private View loadshowFrameEwmlayout=null;
	private View zjsyFramelayout=null;
	
	private String cur_hl_itemid="";	
	private int c_tmp_tp_num=1;				//添加图片的张数
	private int i_tmp_freenum=0;				//1，3DPDF 2.可免费使用
	private String c_tmp_img_locstr="http://androidimg_";
	
	/**
	 * Both ids are fixed once, when the activity instance is created, and stay the same for its
	 * whole life. They are two separate clock reads, so their digits may differ by a millisecond.
	 * The "fg" and "dh" prefixes keep the two ids distinct even when the digits match.
	 */
	private String tmp_fgid="fg"+System.currentTimeMillis();
	private String tmp_dhid="dh"+System.currentTimeMillis();
	private String tmp_resizemp4="zpqq_resize_tmp.mp4";
	GridView mGridview_ptys; 
	private TPPTAdapter ptadapter;
	GridView mGridview_ptmb; 
	RelativeLayout rlay_photoptview_xkcs,rlay_photoptview_dhwv,rlay_photoptview_ptmb,ray_photoptview_save;
	private WebView show_photoptview_xkcs,show_photoptview_dhwv;
	
	
	InputMethodManager tmp_cur_imm;
	DisplayMetrics c_pub_dm;
	String[] arr_tmp_txt;
	
	TextView txt_framevipshowshow_dxts;
	EditText txt_framezjsy_edit;
	ImageView img_frameimgeshow,img_framezjsy_pic;
	
	boolean c_tmp_is_loadfinish=false;
	private boolean c_tmp_edit_flag=false;//新增不显示删除按钮，编辑时显示删除按钮
	private boolean c_tmp_ishd_flag=false;//是否改变换购的位置等信息
	private ProgressDialog progressDialog;
	private String SD_CARD_PICPATH="";
	private File dexCacheFile;
	//PDF打印部分
	private ParcelFileDescriptor webPDFdescriptor;
	private PageRange[] webPDFranges;
	private PrintDocumentAdapter webPrintAdapter;
	/**
	 * These request codes are blank finals, so every constructor must assign each one exactly once
	 * or the class will not compile. They must also differ from one another so that returned
	 * results can be told apart.
	 */
	private final int REQUEST_PIC_CODE;// 相册图片
	private final int REQUEST_PICBG_CODE;
	private final int REQUEST_PICBGCJ_CODE;
	private final int RETURN_CLIP_CODE;
	private final int PERMISSION_WRITE_CODE_C;// 申请 SD卡写入权限
	private final int RETURN_PAYJS_CODE;// 付款

	//APP微信支付部分
	private IWXAPI weixin_api;
   
	private final int REQUEST_SYPIC_CODE;
	private UMShareListener umShareListener;
	private UMShareListener umShareListener_a;
	//加载WebView的过程
	private Handler load_handler;
	
}
