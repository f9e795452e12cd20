/*
 * Runs a photo-layout editor whose canvas is a remote web page. onCreate reads the intent extras,
 * chiefly the mode c_afferent_fs, and onInit wires the views, picks the page URL and registers
 * JavascriptInterface objects. The app drives the page through javascript: URLs, and the page
 * answers through those interfaces, which store values in shared fields and post numbered messages
 * to load_handler on the main thread. Exports either capture the WebView's drawing cache, print it
 * to a PDF and render that back to a bitmap, or hand a capture to FFmpegKit for GIF or MP4 output.
 * Saved files are copied to public storage and can then be shared.
 */
package com.ixvevio.srzs;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.arthenica.ffmpegkit.ExecuteCallback;
import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.Log;
import com.arthenica.ffmpegkit.LogCallback;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.Session;
import com.arthenica.ffmpegkit.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;
import com.bumptech.glide.Glide;
import com.google.dexmaker.stock.ProxyBuilder;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.srzs.tools.ClipPicture;
import com.ixvevio.srzs.tools.LanBaseActivity;
import com.ixvevio.srzs.tools.MD5;
import com.ixvevio.srzs.tools.MMAlert;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Vector;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Editor screen that drives a WebView page through javascript: calls. load_handler turns numbered
 * messages into page calls and dialog updates.
 * Captures the poster WebView as an image and saves it to the gallery, either whole, cropped to a
 * frame, or cut into grid tiles. It also builds GIF and video output through FFmpeg.
 * Screen for making a layout from chosen pictures in a web page. Template, background, payment and
 * FFmpeg export results come back through onActivityResult and load_handler.
 */
public class PhotoPTView extends LanBaseActivity {
	/**
	 * Rows found in onInit. lay_photoptview_ys is shown only in mode 2, and in mode 7
	 * lay_photoptview_sort loses its background.
	 */
	LinearLayout lay_photoptview_top,lay_photoptview_ys,lay_photoptview_sort;
	/**
	 * Template thumbnail strip. The template button shows it and hides the background strip; the
	 * gif button hides both.
	 */
	HorizontalScrollView hsview_photoptview_mb;
	/**
	 * Background strip holding mGridview_ptys. The background button shows it unless the current
	 * template type is '2'.
	 */
	LinearLayout hsview_photoptview_ys;
	/**
	 * txt_photoptview_queren labels the confirm button. Case 9 and readqiehuanmb switch it between
	 * the share text and the video text as a gif overlay is set or cleared.
	 */
	TextView txt_photoptview_title,txt_photoptview_set,txt_photoptview_queren,txt_photoptview_hint;
	//---------------------------------------------------
	//屏幕按钮事件控件声明
	Button btn_photoptview_thpic,btn_photoptview_mbsel,btn_photoptview_gifsel,btn_photoptview_yssel,btn_photoptview_hbedit;
	/**
	 * Icon next to txt_photoptview_queren; it changes together with that label.
	 */
	ImageView img_photoptview_queren;

	//关联网页控件对象
	private WebView mWebmainView=null;
	//载入等待进度层对象
	private View loadshowFramelayout=null;
	//传递参数
	//-----------------------------------------------
	//传递过来的值
	//传入草稿的参数
	private int c_afferent_fs=0;     // 1多图组合;2画中画;5相框;7拼长图;
	/**
	 * Picture count. It caps the add-pictures picker and sets how many placeholders setweblay
	 * sends when no list exists. The picker size (request 1007) or a template's count
	 * (readqiehuanmb) replaces it.
	 */
	private int c_afferent_num = 2; //浏览张数
	/**
	 * High-water mark of the count. onActivityResult only raises it, and setweblay hides the add
	 * button once it reaches c_afferent_num and a list exists.
	 */
	private int c_afferent_oldnum=0;			//上传图片的总张数
	/**
	 * Template width and height in page units. Modes 5 and 6 fix them in onCreate and mode 7 sets
	 * them to the usable screen in onInit. The mode-5 size menu and readqiehuanmb replace them
	 * later.
	 */
	private int c_afferent_width = 0; //宽
	private int c_afferent_height = 0; //高
	/**
	 * Sent as c_go_grade when jumpxcjspay opens per-work payment; readqiehuanmb replaces it with
	 * the chosen template's value.
	 */
	private String c_afferent_linkid="";		//单位编号、专辑编号、作品编号
	private String c_afferent_hlid="";			//换购appid
	private String c_afferent_type="";
	private String c_afferent_sort="";
	private String c_afferent_xl="";
	/**
	 * JSON array of {url,text} objects built in onActivityResult 1007. When it is empty, setweblay
	 * sends placeholders; it is passed on unchanged to the poster screen.
	 */
	private String c_afferent_piclist = ""; //图片列表
	/**
	 * Used in the member overlay text and as the PDF name in modes without a fixed name;
	 * readqiehuanmb replaces it with the template title.
	 */
	private String c_afferent_title="";			//输入的标题
	private String c_afferent_pic = ""; //预览图片
	private String c_afferent_tag = ""; //标签
	private String c_afferent_locpic = "";//本地图片
	/**
	 * Price as text. '0' makes the screen free in onCreate; it is also shown in the member overlay
	 * and passed to payment and to the video player.
	 */
	private String c_afferent_price = "0";//卖价
	/**
	 * Copy of the price taken when per-work payment starts.
	 */
	private String c_afferent_zfprice="0";
	/**
	 * Becomes '1' after payment returns OK (request 1003), which lifts the member checks on HD and
	 * PDF saving. Its first value comes from c_in_flag.
	 */
	private String c_afferent_flag="0";    		//票夹收藏     0未传号码 
												//            l已传号码  （歌曲第一首）
												//            2侧边收藏
	private String c_afferent_lochbid="";    	//b5表单数据编号

	/**
	 * Saved body sent with the draft id to the page's loadLocBody instead of pictures.
	 */
	private String c_afferent_locbody="";		//hb换购内容
	private String c_afferent_mrtxt="";			//模板默认文字列表
	/**
	 * Set to true in onCreate when a non-empty draft id arrives.
	 */
	private boolean c_is_lochb=false;			//是否是本地换购图

	//当前屏幕宽、高
	private int c_screen_w = 480;
	/**
	 * Start values only. onInit sets both to the usable area, and setweblay fits the page inside
	 * it.
	 */
	private int c_screen_h = 800;

	/**
	 * The page is 4000 wide and 5670 high, so height over width is 5670/4000 = 1.4175.
	 * These values are overwritten in printPDFFile before any rendering.
	 */
	private int i_tmp_pdf_w=4000;//pdf的尺寸
	private int i_tmp_pdf_h=5670;
	/**
	 * Margin added to each side of the PDF page and cut off again in readpdftobmp. A 351-wide
	 * template gives 3510 + 400 + 400 = 4310.
	 */
	private int i_tmp_pdf_bj=400;//pdf的背景缩进
	/**
	 * Extra page height below the content; readpdftobmp cuts it off together with the margins.
	 */
	private int i_add_pdf_height=400;//添加多张图片时的高度
	/**
	 * 1 marks a long page. readimgpctdata and readqiehuanmb set it; webhbjtdraw then stitches
	 * screen captures, and setweblay fits a 486-unit-tall window.
	 */
	private int i_tmp_iscp=0;//是否长屏图(1,是长屏图,0不是长图屏),
	//----------------------------------------------------
	//默认全屏大小
	//默认摩板宽高
	/**
	 * The default size of 351 appears here as a float and again as the string defaults of
	 * c_cur_ptmb_width and c_cur_ptmb_height. Change all of them together or the defaults will
	 * disagree.
	 * When these two defaults are equal, the template is treated as square, which picks the
	 * 750x750 size and base clip.
	 * When width equals height, readwebptdata falls back to a 750x750 area, otherwise to 750x1140.
	 */
	private float i_tmp_moren_w=351;//默认图片尺寸
	private float i_tmp_moren_h=351;
	/**
	 * Replaced by setweblay with the page's on-screen pixel size; cases 18 and 22 use them as the
	 * video scale target.
	 */
	private int i_tmp_mp4_w=750;//gif视频的尺寸
	private int i_tmp_mp4_h=750;//默认
	/**
	 * Screen fit scale stored by setweblay; webqqdraw sizes GIF frames by it when c_dh_ksms is 0.
	 */
	private float i_tmp_pic_bl=1.0f;			//上传图片的拉伸比例
	/**
	 * Chosen in the mode-3 settings dialog as 0, 1 or 1.5; a 351-unit template at 1.5 gives a
	 * 526-px GIF side.
	 */
	private double c_dh_ksms=1.5d;//动图缩放倍数，为0时按宽比缩放
	//全屏显示时小图显示的大小
	private int i_tmp_pic_w=65;				//换购图片距离上以及右侧的距离
	private int i_tmp_pic_h=65;
	/**
	 * Gif box for the video, held as integer text and filled by readwebptdata. Cases 18 and 22
	 * parse these strings with Integer.valueOf, so they must stay whole numbers.
	 */
	private String c_tmp_dh_w="0";				//记录换购的参数且最大为原图尺寸
	private String c_tmp_dh_h="0";
	private String c_tmp_dh_top="0";
	private String c_tmp_dh_left="0";
	private String c_tmp_dh_scale="1";
	/**
	 * Local file of the downloaded template GIF, cleared at the start of each export. If the
	 * download fails it stays empty, and the export reports failure through message 10.
	 */
	private String c_cur_gif_pic="";			//type 15 选择的gif图 
	/**
	 * Template name from the gif page; case 9 passes it to setweblay in modes other than 1 and 2.
	 */
	private String c_cur_ptmb_mbid="";			//type 21 模板，字体，版面
	//当前摩板收费标识
	private String c_cur_ptmb_falg = "0";// 当前平铺的模板标识
	//当前选择背景摩板类型
	private String c_cur_ptmb_type="0";
	//网页返回制作摩板宽高
	private String c_cur_ptmb_width="351";//当前底图模板宽
	private String c_cur_ptmb_height="351";//当前底图模板高
	/**
	 * Template picture URL. In modes 1 and 2 a non-empty value means a gif overlay is active, so
	 * confirm builds a video; readqiehuanmb clears it there.
	 */
	private String c_cur_ptmb_pic="";			//选择的模板图，上传后特效图，PDF图的图片地址
	//横向排版背景摩板封面所在位置
	private int c_tmp_ptmb_position=-1;			//模板选择的位置
	/**
	 * 1 means text and 2 means image. The panel tabs set it, and it is sent as setMark's first
	 * argument.
	 */
	private int  c_tmp_addsy_fs=1;					//加全部图片水印的方式
	/**
	 * One of leftTop, rightTop, leftBottom or rightBottom, set by the corner radio group.
	 */
	private String c_tmp_zjsy_sywz="rightBottom";//水印文字的位置
	//来自证件使用图
	private String c_tmp_zjsy_pic="";			//type 14 选择的水印图片，上传后水印图,pdf图的全局水印图
	/**
	 * Set by the frame page through readwebxkdata. '0' turns on frame crops: captures use a white
	 * background and are cut to c_tmp_zjsy_bgwz.
	 */
	private String c_tmp_zjsy_isbg="1";			//type 14 水印图片是否为背景图 1是要进行边界处理
	/**
	 * Page JSON with x, y, width, height and body_w, plus line_w, num and bgz for grids. Every
	 * crop scales these values by bitmap width / body_w.
	 */
	private String c_tmp_zjsy_bgwz="";			//type 14 获取水印图片的左右右下的比例
	//临时来自3D玉雕图
	private String c_tmp_3d_pic="";				//type 36 选择的3D图，上传后3D空间展示
	private String c_tmp_sel_pic="";			//默认pic的url
	/**
	 * Route used by case 17: 1 or 3 saves the on-screen capture, while 2 or 4 takes the HD PDF
	 * route.
	 */
	private int  c_tmp_3d_fs=1;			//保存的文件方式
	//背景临时图集合
	List<String> tmppic_list = new ArrayList<String>();
	//临时导入文件缓存位置
	private String c_tmp_save_pathname="";			//保存的名称
	/**
	 * Public Uri of the last saved file; the system share sheet sends it.
	 */
	private Uri c_tmp_save_nameuri;
	private String c_tmp_save_list="";
	/**
	 * Watermark font size and colour chosen in the panel. Empty values are left out of the CSS.
	 */
	private String c_tmp_spset_font_size="";			//视频水印字体尺寸
	private String c_tmp_spset_font_color="";			//视频水印字体颜色

	//获取背景类型
	String tmp_web_bg_x="https://imgs.photo-assets.example/webimg/mbbg/mpbg_x";//分离的图片背景
	/**
	 * Full-size background prefix. Thumbnails use tmp_web_bg_x, which a click swaps for this one.
	 */
	String tmp_web_bg_b="https://imgs.photo-assets.example/webimg/mbbg/mpbg_";//合成的图片背景
	/**
	 * Background grid entries: '0' to '14' for the built-in tiles, then 51 thumbnail URLs, 66 in
	 * all.
	 */
	List <String> m_loc_list_bgpic = new ArrayList<String> ();
	/**
	 * Whether write permission is granted. onInit sets it, the confirm button checks it, and the
	 * permission result updates it.
	 */
	private boolean c_cur_ischunqx=false;			//是否是春节期间
	/**
	 * Per-user PDF path. Every print rewrites the file, and onDestroy deletes it.
	 */
	private String c_tmp_pdf_file="";
	/**
	 * Save-menu choice kept for the write callback. 3 keeps the PDF, 4 cuts nine tiles, and any
	 * other value (2 by default) saves one image.
	 */
	private int c_tmp_iscrepdf=2;				//1.分开创建   2.合并创建

	private View loadshowFrameImagelayout=null;
	private View loadshowFrameVIPlayout=null;
	private View loadshowFrameEwmlayout=null;
	/**
	 * Watermark panel; it is inflated only in modes 5 and 7 and is null otherwise.
	 */
	private View zjsyFramelayout=null;
	
	private String cur_hl_itemid="";	
	/**
	 * Tick counter for txtfortime; odd values show one label, even values the other.
	 */
	private int c_tmp_tp_num=1;				//添加图片的张数
	/**
	 * Count of free trials used, loaded from preferences in onFrameVIPInit.
	 */
	private int i_tmp_freenum=0;				//1，3DPDF 2.可免费使用
	/**
	 * Prefix joined to c_tmp_zjsy_pic when an image watermark is passed to the page.
	 * Prefix put in front of a local file path before it is passed to the page's changeBG.
	 */
	private String c_tmp_img_locstr="http://androidimg_"; //图片本地地址头
	
	/**
	 * Both ids are fixed once, when the activity instance is created, and stay the same for its
	 * whole life. They are two separate clock reads, so their digits may differ by a millisecond.
	 * The "fg" and "dh" prefixes keep the two ids distinct even when the digits match.
	 * Both ids are set once per activity instance, so every call sends the page the same fg and dh
	 * ids.
	 */
	private String tmp_fgid="fg"+System.currentTimeMillis();
	/**
	 * Time-stamped id, fixed for the life of this instance. Case 9 adds the gif element under this
	 * id and removes it again by the same id.
	 * Fixed once per screen; readqiehuanmb passes the same id to delGifele.
	 */
	private String tmp_dhid="dh"+System.currentTimeMillis();
	//临时视频文件名
	private String tmp_resizemp4="zpqq_resize_tmp.mp4";//缩放后的视频文件名
	/**
	 * Background grid and template grid. Each is sized to hold all its columns, so the horizontal
	 * scroll view around it can scroll it.
	 */
	GridView mGridview_ptys; 
	/**
	 * Replaced by a new, empty adapter on each setmodeGridView call.
	 */
	private TPPTAdapter ptadapter;
	GridView mGridview_ptmb; 
	RelativeLayout rlay_photoptview_xkcs,rlay_photoptview_dhwv,rlay_photoptview_ptmb,ray_photoptview_save;
	/**
	 * Frame settings view (mode 5 only) and gif list view (created by giflistoninit in modes 1, 2
	 * and 3).
	 */
	private WebView show_photoptview_xkcs,show_photoptview_dhwv;
	
	
	InputMethodManager tmp_cur_imm;
	/**
	 * Density sizes the grids; scaledDensity turns page pixels into CSS sizes in setweblay.
	 */
	DisplayMetrics c_pub_dm;
	String[] arr_tmp_txt;
	
	TextView txt_framevipshowshow_dxts;
	EditText txt_framezjsy_edit;
	ImageView img_frameimgeshow,img_framezjsy_pic;
	
	/**
	 * False from the start of a page load until it finishes.
	 */
	boolean c_tmp_is_loadfinish=false;
	/**
	 * When true, setweblay hides the add button.
	 */
	private boolean c_tmp_edit_flag=false;//新增不显示删除按钮，编辑时显示删除按钮
	/**
	 * True during an HD export, so interceptRequest keeps images at full size and quality 100.
	 * Case 5 clears it.
	 */
	private boolean c_tmp_ishd_flag=false;//是否改变换购的位置等信息
	//全局广义变量
	private ProgressDialog progressDialog;
	/**
	 * Last cropped background file. The next crop replaces and deletes it, and onDestroy deletes
	 * it too.
	 */
	private String SD_CARD_PICPATH="";
	/**
	 * Folder where dexmaker writes its generated callback classes.
	 */
	private File dexCacheFile;
	//PDF打印部分
	private ParcelFileDescriptor webPDFdescriptor;
	private PageRange[] webPDFranges;
	/**
	 * Kept in fields so onLayoutSuccess can write with the same adapter, ranges and descriptor
	 * that the layout step used.
	 */
	private PrintDocumentAdapter webPrintAdapter;
    /**
     * Request codes. The code also passes the matching literals (1007, 1003, 2004 and others), so
     * each literal must stay equal to its constant.
     */
    private final int REQUEST_PIC_CODE=1007;
    private final int REQUEST_PICBG_CODE=1008;
    private final int REQUEST_PICBGCJ_CODE=1009;
    private final int RETURN_CLIP_CODE=1010;
    private final int PERMISSION_WRITE_CODE_C=2004;// 写权限
    private final int RETURN_PAYJS_CODE=1003;

	//APP微信支付部分
	private IWXAPI weixin_api;
   
    private final int REQUEST_SYPIC_CODE=1011;
    /**
     * Shows the result of image sharing as a toast.
     */
    private UMShareListener umShareListener=new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.app_share)+getResources().getString(R.string.nav_success));
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.app_share)+getResources().getString(R.string.nav_fail));
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.app_share)+getResources().getString(R.string.quxiao_btn));
        }
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    };
    /**
     * Result of link sharing. Success and error also clear the template flag; cancel leaves it.
     */
    private UMShareListener umShareListener_a= new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            c_cur_ptmb_falg="0";
            ((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.app_share)+getResources().getString(R.string.nav_success));
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            c_cur_ptmb_falg="0";
            ((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.app_share)+getResources().getString(R.string.nav_fail));
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.app_share)+getResources().getString(R.string.quxiao_btn));
        }
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    };
	//加载WebView的过程
	//消息传送
    private Handler load_handler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.what selects the action, and the Bundle carries text: msg_a for cases 13, 20, 22
            // and 30, and msg_b for cases 10 and 13.
            String tmp_msg_num="",tmp_msg_val="";
            // Every message is handled on the main thread. Worker threads, JavascriptInterface
            // calls and FFmpegKit callbacks post here instead of touching views, and unknown codes
            // do nothing.
            switch (msg.what) {
                case 2://加载画贺类型
                    // Read on load_Thread's worker, which posts the list here when it has it.
                    break;
                // Sent by load_Thread(3) from readscpic in mode 3. The page first shows the
                // template animation in state 0; loadUrl runs the script asynchronously, so the
                // capture in webqqdraw waits 100 ms for the page to redraw.
                case 3:
                    mWebmainView.loadUrl("javascript:ShowDH('"+c_cur_ptmb_pic+"',0);");
                    //画底片
                    new android.os.Handler().postDelayed(new Runnable(){
                        public void run() {
                            webqqdraw();
                        }
                    }, 100);
                    closeloadshowpar(false);
                    break;
                // Reached 2 s after loadHDimage, through load_Thread(5). The HD flag only changes
                // how interceptRequest serves images while the page reloads them, so it is cleared
                // once printing has started.
                case 5://打印文件
                    printPDFFile(mWebmainView);
                    c_tmp_ishd_flag=false;
                    break;
                // Sent by readwebdhdata after a gif or template pick. In modes 1 and 2 the gif
                // element is added under tmp_dhid. An empty c_cur_ptmb_pic means the pick cleared
                // the gif, so the labels return to sharing and the element is removed by the same
                // id. Other modes switch the page template with setweblay(2).
                case 9:
                    if(c_afferent_fs==1||c_afferent_fs==2){
                        mWebmainView.loadUrl("javascript:Addgifpic('0','"+tmp_dhid+"','0','','"+c_cur_ptmb_pic+"','');");
                        if(c_cur_ptmb_pic.length()==0){
                            txt_photoptview_queren.setText(getResources().getString(R.string.sy_bcfx));
                            img_photoptview_queren.setImageResource(R.drawable.nav_share);
                            if(c_afferent_fs==1){
                                txt_photoptview_title.setText(getResources().getString(R.string.nav_zppt));
                            }else{
                                txt_photoptview_title.setText(getResources().getString(R.string.nav_hzh));
                            }
                            mWebmainView.loadUrl("javascript:delGifele('"+tmp_dhid+"');");
                            show_photoptview_dhwv.loadUrl("javascript:changeSel(0);");
                        }else{
                            // A gif is now active, so confirm in readscpic starts video
                            // generation, and the watermark button is hidden.
                            txt_photoptview_queren.setText("生成视频");
                            img_photoptview_queren.setImageResource(R.drawable.btn_done_selector);
                            txt_photoptview_title.setText("视频制作");
                            ray_photoptview_save.setVisibility(View.GONE);
                        }
                    }else{
                        // Float.valueOf needs numeric text; readwebdhdata fills the size strings
                        // with 540 x 960 when the page leaves them out.
                        setweblay(2,"",c_cur_ptmb_mbid,Float.valueOf(c_cur_ptmb_width),Float.valueOf(c_cur_ptmb_height));
                    }
                    break;
                // Common failure path for FFmpeg jobs and captures: the progress dialog becomes
                // cancellable again, closes, and the text from msg_b is shown.
                case 10:
                    progressDialog.setCanceledOnTouchOutside(true);
                    progressDialog.dismiss();
                    tmp_msg_val = msg.getData().getString("msg_b");
                    ((pubapplication) getApplication()).showpubDialog(PhotoPTView.this,  "提示", tmp_msg_val );
                    break;
                // Lets the frame settings page call a function on the main page. msg_a is the
                // function name and msg_b its single quoted argument, both from readwebxkdata, so
                // msg_b must not contain a single quote.
                case 13:
                    tmp_msg_num = msg.getData().getString("msg_a");
                    tmp_msg_val = msg.getData().getString("msg_b");
                    mWebmainView.loadUrl("javascript:"+tmp_msg_num+"('"+tmp_msg_val+"');");
                    break;
                // Sent by readimgdata after the page returns crop data into c_tmp_zjsy_bgwz. Empty
                // data means there is nothing to cut, so saving fails. Otherwise the user picks
                // plain saving, which cuts the on-screen capture, or HD saving, which goes through
                // the PDF path.
                case 14:
                    closeloadshowpar(false);
                    if(c_tmp_zjsy_bgwz.length()>0){
                        MMAlert.showAlert(PhotoPTView.this,getString(R.string.select_addfs), getResources().getStringArray(R.array.select_gqsel_item),
                                null,new MMAlert.OnAlertSelectId() {
                                    @Override
                                    public void onClick(int whichButton) {
                                        switch (whichButton) {
                                            case 0://普通
                                                // The loading layer is shown while the capture is
                                                // cut and saved synchronously, then hidden after
                                                // closeloadshowpar's 1 s delay.
                                                closeloadshowpar(true);
                                                webqjtdraw();
                                                closeloadshowpar(false);
                                                break;
                                            case 1://高清
                                                // Member codes 1, 2, 5 and 6, or a paid work
                                                // (c_afferent_flag '1'), unlock HD. The same four
                                                // codes gate member features throughout this class.
                                                if(((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
                                                        ||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
                                                        ||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
                                                        ||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
                                                        ||c_afferent_flag.equalsIgnoreCase("1")){
                                                    c_tmp_ishd_flag=true;
                                                    closeloadshowpar(true);
                                                    mWebmainView.loadUrl("javascript:loadHDimage();");
                                                    // Choice 2 makes the write callback render the PDF
                                                    // back into one image, rather than keep the PDF or
                                                    // cut tiles.
                                                    c_tmp_iscrepdf=2;
                                                    // The 2-second wait gives the page time to swap in
                                                    // full-size images before message 5 starts printing.
                                                    new android.os.Handler().postDelayed(new Runnable(){
                                                        public void run() {
                                                            load_Thread(5,0,"","1");
                                                        }
                                                    }, 2000);
                                                }else{
                                                    // The member offer appears only when the app-wide
                                                    // flag string contains |hyfw| after its first
                                                    // character, because indexOf must be above 0.
                                                    // Otherwise tapping HD does nothing.
                                                    if(((pubapplication)getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>0){
                                                        new AlertDialog.Builder(PhotoPTView.this).setTitle(getResources().getString(R.string.hint_title))
                                                                .setMessage(getResources().getString(R.string.zppt_pdfviphint))
                                                                .setPositiveButton(getResources().getString(R.string.queren_btn),
                                                                        new DialogInterface.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(
                                                                                    DialogInterface dialog,
                                                                                    int which) {
                                                                                // The purchase result returns as request 1003, which
                                                                                // marks the work paid and asks the page for its body
                                                                                // again.
                                                                                jumpuserpay();
                                                                            }
                                                                        }).setNegativeButton(getResources().getString(R.string.quxiao_btn),
                                                                new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog,
                                                                                        int whichButton) {
                                                                    }
                                                                }).show().setCanceledOnTouchOutside(false);
                                                    }
                                                }
                                                break;
                                        }
                                    }
                                });
                    }else{
                        pubapplication tmp_pubapp=((pubapplication) getApplication());
                        tmp_pubapp.showpubDialog(PhotoPTView.this,  getResources().getString(R.string.hint_title), "图片保存失败。");
                    }
                    break;
                // Sent by readimgxkdata from the frame page. The save menu opens only for frame
                // crops (c_tmp_zjsy_isbg '0') that came with crop data.
                case 15:
                    closeloadshowpar(false);
                    if(c_tmp_zjsy_isbg.equalsIgnoreCase("0")&&c_tmp_zjsy_bgwz.length()>0){
                        jumpsaveorshare();
                    }else{
                        pubapplication tmp_pubapp=((pubapplication) getApplication());
                        tmp_pubapp.showpubDialog(PhotoPTView.this,  getResources().getString(R.string.hint_title), "图片保存失败。");
                    }
                    break;
                // Sent by readimgpctdata in mode 7. The buttons drop their check marks, and the
                // page is captured (stitched when i_tmp_iscp is 1) and saved. Only then is the
                // long-page flag reset, so the next capture starts plain.
                case 16://切割
                    closeloadshowpar(true);
                    btn_photoptview_mbsel.setText(R.string.zppt_cut);
                    btn_photoptview_yssel.setText(R.string.zppt_move);

                    webhbjtdraw(0);
                    i_tmp_iscp=0;
                    closeloadshowpar(false);
                    break;
                // Sent by read3dimgdata. c_tmp_3d_fs picks the route: 1 or 3 cuts the on-screen
                // capture, while 2 or 4 takes the HD PDF route with choice 2.
                case 17:
                    if(c_tmp_zjsy_bgwz.length()>0){
                        if(c_tmp_3d_fs==1||c_tmp_3d_fs==3){
                            webqjtdraw();
                            closeloadshowpar(false);
                        }else{
                            if(c_tmp_3d_fs==2||c_tmp_3d_fs==4){
                                c_tmp_ishd_flag=true;
                                mWebmainView.loadUrl("javascript:loadHDimage();");
                                c_tmp_iscrepdf=2;
                                new android.os.Handler().postDelayed(new Runnable(){
                                    public void run() {
                                        load_Thread(5,0,"","1");
                                    }
                                }, 2000);
                            }
                        }
                    }else{
                        closeloadshowpar(false);
                        pubapplication tmp_pubapp=((pubapplication) getApplication());
                        tmp_pubapp.showpubDialog(PhotoPTView.this,  getResources().getString(R.string.hint_title), "图片保存失败。");
                    }
                    break;
                // Sent by readwebptdata once it has stored the gif box. If any box string is null
                // the job stops with an error. Mode 1 first scales the bundled clip to the page
                // size, with the result returning as case 22; other modes build the video
                // directly.
                case 18:
                    if(c_tmp_dh_left==null||c_tmp_dh_top==null||c_tmp_dh_w==null||c_tmp_dh_h==null){
                        progressDialog.setCanceledOnTouchOutside(true);
                        progressDialog.dismiss();
                        pubapplication tmp_pubapp=((pubapplication) getApplication());
                        tmp_pubapp.showpubDialog(PhotoPTView.this,  getResources().getString(R.string.hint_title), getResources().getString(R.string.nav_operation)+getResources().getString(R.string.nav_fail)+"，参数错误。");
                    }else{
                        if(c_afferent_fs==1){//视频
                            resizemp4(i_tmp_mp4_w,i_tmp_mp4_h);
                        }else{
                            // Width and height 0 let webpicgiftomp4 choose the frame size, and an
                            // empty clip path makes it use the bundled clip.
                            webpicgiftomp4("",0,0,Integer.valueOf(c_tmp_dh_left),Integer.valueOf(c_tmp_dh_top),Integer.valueOf(c_tmp_dh_w),Integer.valueOf(c_tmp_dh_h));
                        }
                    }
                    break;
                // Information or failure text in msg_a from the PDF and image save paths; the
                // loading layer is hidden first.
                case 20:
                    closeloadshowpar(false);
                    tmp_msg_val = msg.getData().getString("msg_a");
                    ((pubapplication) getApplication()).showpubDialog(PhotoPTView.this,  getResources().getString(R.string.hint_title), tmp_msg_val );
                    break;
                // msg_a holds the clip that resizemp4 produced at the page's pixel size. The
                // captured frame is sized to match, so a 1060 x 1060 page gives a 1060 x 1060
                // frame and clip.
                case 22:
                    tmp_msg_val = msg.getData().getString("msg_a");
                    webpicgiftomp4(tmp_msg_val,i_tmp_mp4_w,i_tmp_mp4_h,Integer.valueOf(c_tmp_dh_left),Integer.valueOf(c_tmp_dh_top),Integer.valueOf(c_tmp_dh_w),Integer.valueOf(c_tmp_dh_h));
                    break;
                // Only changes the progress text. execFFmpegBinary shows the dialog itself, and
                // its statistics callback keeps updating the text through this case.
                case 30:
                    tmp_msg_val = msg.getData().getString("msg_a");
                    if(progressDialog!=null){
                        progressDialog.setMessage(tmp_msg_val);
                    }
                    break;
            }
        }
    };
	

	/**
	 * Reads the intent extras into fields, settles the paid flag and the mode-specific sizes, then
	 * calls onInit, which needs those sizes to lay out the page.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before any content is set, so it comes before
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);	
		// Keeps the screen on during long exports such as FFmpeg jobs.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,    
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  
		// FLAG_SECURE blocks screenshots and screen recording. It is added only when the user is
		// not a member and the current template flag is not '0'.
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
		// The thread policy only logs disk and network use on the main thread, but the VM policy's
		// penaltyDeath ends the process if a SQLite object leaks.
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
    	c_afferent_num=b.getInt("c_in_num");
    	// The starting count is also the first high-water mark for the add-pictures button.
    	c_afferent_oldnum=c_afferent_num;
    	c_afferent_width=b.getInt("c_in_width");
    	c_afferent_height=b.getInt("c_in_height");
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
    	if(b.getString("c_in_lochbid")!=null){
    		c_afferent_lochbid=b.getString("c_in_lochbid");
    		if(c_afferent_lochbid.length()>0)
    			c_is_lochb = true;
    	}
    	if(b.getString("c_in_loctext")!=null)
    		c_afferent_locbody=b.getString("c_in_loctext");
    	if(b.getString("c_in_mrtxt")!=null)
    		c_afferent_mrtxt=b.getString("c_in_mrtxt");
    	// The screen counts as free when the work is already paid, its price is '0', or the
    	// app-wide c_cur_jf_iszzfw is '0'. In every other case c_cur_ptmb_falg becomes '1'.
    	if(c_afferent_flag.equalsIgnoreCase("1") || c_afferent_price.equalsIgnoreCase("0"))//免费
    		c_cur_ptmb_falg = "0";
    	else
    	{
    		if(((pubapplication)getApplication()).
    				c_cur_jf_iszzfw.equalsIgnoreCase("0"))
    			c_cur_ptmb_falg = "0";
    		else
    			c_cur_ptmb_falg = "1";
    	}
    	// Mode 2 uses a 294 x 441 page. Mode 3 takes the intent size and starts with a 540 x 960
    	// gif template. Modes 5 and 6 override the intent size with fixed sizes.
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
		// onInit must run after the sizes above are set, because mode 7 derives its page size from
		// the screen there.
		onInit();
		
		// Local drafts never get the add button; other screens show it when pictures are expected
		// but none were passed.
		if(c_afferent_lochbid.length()==0)
    	{
    		//非本地模式且无图片列表时显示按钮
			if(c_afferent_num>0 && c_afferent_piclist.length()==0)
			btn_photoptview_thpic.setVisibility(View.VISIBLE);
    	}
	}

    /**
     * Builds the screen once onCreate has set the mode: measures the usable area, adds the hidden
     * overlay layers, wires every button, configures and loads the main WebView, then runs
     * mode-specific setup. It must run only once, since a second run would add the overlays and
     * background entries again.
     */
    private void onInit(){
        // Write permission decides whether confirm saves at once or asks for permission first;
        // c_cur_ischunqx records the answer.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
            c_cur_ischunqx = false;
        } else {
            c_cur_ischunqx = true;
            ((pubapplication)getApplication()).addsdquanxian(1);
        }

        c_pub_dm=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(c_pub_dm);
        tmp_cur_imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Usable page area. Width loses 20 px; height loses the status bar, the toolbar item, the
        // bottom thumbnail row and 20 px. For example, a 2340-px display with 80, 150 and 250 px
        // for those parts leaves 1840.
        c_screen_w = c_pub_dm.widthPixels;
        c_screen_h = c_pub_dm.heightPixels;
        c_screen_w = c_screen_w - 20;
        c_screen_h = c_screen_h - ((pubapplication)getApplication()).getStatusHeight(this) - getResources().getDimensionPixelSize(R.dimen.ConversationItemHeight) - getResources().getDimensionPixelSize(R.dimen.photo_thum_95) - 20;

        // These modes also show the sort row, so its height comes off as well.
        if(c_afferent_fs == 2 || c_afferent_fs == 3 || c_afferent_fs == 5){
            c_screen_h = c_screen_h - getResources().getDimensionPixelSize(R.dimen.hd_sort);
        }else if (c_afferent_fs == 7) {
            c_screen_w = c_screen_w - 20;
            c_screen_h = c_pub_dm.heightPixels - ((pubapplication)getApplication()).getStatusHeight(this) - getResources().getDimensionPixelSize(R.dimen.ConversationItemHeight) - getResources().getDimensionPixelSize(R.dimen.photo_down_w) - 40;
            c_afferent_width = c_screen_w;
            c_afferent_height = c_screen_h;

            i_tmp_moren_w = c_afferent_width;
            i_tmp_moren_h = c_afferent_height;

            c_cur_ptmb_width = "" + c_afferent_width;
            c_cur_ptmb_height = "" + c_afferent_height;
        }

        // One PDF path per user, reused by every print and deleted in onDestroy.
        c_tmp_pdf_file = ((pubapplication)getApplication()).PIC_TEMP_MYPATH + ((pubapplication)getApplication()).c_pub_cur_user + "_tmpPDF.pdf";

        weixin_api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        RelativeLayout r_pt_rlay = (RelativeLayout) findViewById(R.id.photoptview_RLayout);
        // The overlays are added to the root after the main layout, so they draw above it; each
        // starts hidden.
        loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
        r_pt_rlay.addView(loadshowFramelayout,ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        loadshowFramelayout.setVisibility(View.GONE);

        loadshowFrameImagelayout = super.getLayoutInflater().inflate(R.layout.frameimageshow, null);
        r_pt_rlay.addView(loadshowFrameImagelayout,ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        loadshowFrameImagelayout.setVisibility(View.GONE);

        loadshowFrameVIPlayout = super.getLayoutInflater().inflate(R.layout.framevipshow, null);
        r_pt_rlay.addView(loadshowFrameVIPlayout,ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        loadshowFrameVIPlayout.setVisibility(View.GONE);
        // Needs loadshowFrameVIPlayout inflated first, since it looks up its buttons inside it.
        onFrameVIPInit();

        loadshowFrameEwmlayout = super.getLayoutInflater().inflate(R.layout.frameewmshow, null);
        r_pt_rlay.addView(loadshowFrameEwmlayout,ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        loadshowFrameEwmlayout.setVisibility(View.GONE);

        // The watermark panel exists only in modes 5 and 7. zjsyFramelayout stays null elsewhere,
        // and the save button opens it only in those modes.
        if(c_afferent_fs == 5 || c_afferent_fs == 7) {
            zjsyFramelayout = super.getLayoutInflater().inflate(R.layout.framezjsy, null);
            r_pt_rlay.addView(zjsyFramelayout, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            zjsyFramelayout.setVisibility(View.GONE);
            onFrameZJSYInit();
        }

        txt_photoptview_hint = (TextView) findViewById(R.id.txt_photoptview_hint);
        txt_photoptview_hint.setText(getResources().getString(R.string.zppt_ydts));
        // The tip is shown only for language 1.
        if (((pubapplication)getApplication()).c_cur_language!=1)
        {
            txt_photoptview_hint.setVisibility(View.GONE);
        }
        // Tapping the tip rebuilds the layout, in mode 7 only.
        txt_photoptview_hint.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if(c_afferent_fs == 7) {
                    mWebmainView.loadUrl("javascript:remake();");
                }
            }
        });
        txt_photoptview_title = (TextView) findViewById(R.id.txt_photoptview_title);

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(null);
        // Back while the dialog shows cancels FFmpeg work and closes the dialog. Returning true
        // consumes the key so the activity does not finish as well; when the dialog is hidden the
        // key passes on.
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (progressDialog != null
                            && progressDialog.isShowing()) {
                        FFmpegKit.cancel(); // 停止FFmpeg的执行
                        progressDialog.setCanceledOnTouchOutside(true);
                        progressDialog.dismiss();
                        return true;
                    }
                }
                return false;
            }
        });

        ImageView img_photoptview_return=(ImageView) findViewById(R.id.img_photoptview_return);
        img_photoptview_return.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                closepub();
            }
        });

        btn_photoptview_thpic = (Button) findViewById(R.id.btn_photoptview_thpic);
        btn_photoptview_thpic.setVisibility(View.GONE);
        // The page switches to show type 1 before the picker opens. The selection returns as
        // request 1007, limited to c_afferent_num pictures.
        btn_photoptview_thpic.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                mWebmainView.loadUrl("javascript:changeShowType(1);");
                ImageSelector.builder()
                        .useCamera(false) // 设置是否使用拍照
                        .setSingle(false)  //设置是否单选
                        .canPreview(false) //是否可以预览图片
                        .setMaxSelectCount(c_afferent_num) // 图片的最大选择数量
                        .start(PhotoPTView.this, 1007); // 打开相册
            }
        });

        RelativeLayout ray_photoptview_set = (RelativeLayout) findViewById(R.id.ray_photoptview_set);
        txt_photoptview_set = (TextView) findViewById(R.id.txt_photoptview_set);
        // In mode 1 the settings label alternates every second; in mode 3 the button becomes the
        // gif size setting.
        if(c_afferent_fs == 1){
            txtfortime();
        }else if (c_afferent_fs == 3){
            ImageView img_photoptview_set = (ImageView) findViewById(R.id.img_photoptview_set);
            txt_photoptview_set.setText(getResources().getString(R.string.txt_set_hint));
            img_photoptview_set.setImageResource(R.drawable.btn_set_selector);
        }
        // Mode 3 opens the gif size dialog, modes 5 and 6 pick one picture, and other modes pick
        // up to nine. Picks return as request 1007.
        ray_photoptview_set.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if(c_afferent_fs == 3) {
                    String tmp_1 = "";
                    String tmp_2 = "";
                    String tmp_3 = "";
                    // Puts a check mark on the current c_dh_ksms value; any value other than 1 or
                    // 1.5 marks the first item.
                    if (c_dh_ksms == 0) {
                        tmp_1 = "　√";
                    } else if (c_dh_ksms == 1) {
                        tmp_2 = "　√";
                    } else if (c_dh_ksms == 1.5) {
                        tmp_3 = "　√";
                    } else {
                        tmp_1 = "　√";
                    }

                    String[] color = {getResources().getString(R.string.zppt_gqdhtp) + tmp_1, getResources().getString(R.string.zppt_wxbqxtp) + tmp_2, getResources().getString(R.string.zppt_wxbqdtp) + tmp_3};
                    Dialog alertDialog = new AlertDialog.Builder(PhotoPTView.this)
                            .setIcon(android.R.drawable.ic_menu_more)
                            .setTitle(getResources().getString(R.string.zppt_selpicsize))
                            .setItems(color, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Item order matches the labels. 0 sizes frames by the
                                    // on-screen fit scale, 1 uses the template size, and 1.5
                                    // enlarges it by half, so 351 becomes 526.
                                    switch (which) {
                                        case 0:
                                            c_dh_ksms = 0;
                                            break;
                                        case 1:
                                            c_dh_ksms = 1;
                                            break;
                                        case 2:
                                            c_dh_ksms = 1.5;
                                            break;
                                    }
                                }
                            })
                            .setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {

                                }
                            })
                            .create();
                    alertDialog.show();
                }else if (c_afferent_fs == 5 || c_afferent_fs == 6){
                    ImageSelector.builder()
                            .useCamera(false) // 设置是否使用拍照
                            .setSingle(true)  //设置是否单选
                            .canPreview(false) //是否可以预览图片
                            .start(PhotoPTView.this, 1007); // 打开相册
                } else {
                    int c_select_num = 9;
                    ImageSelector.builder()
                            .useCamera(false) // 设置是否使用拍照
                            .setSingle(false)  //设置是否单选
                            .canPreview(false) //是否可以预览图片
                            .setMaxSelectCount(c_select_num) // 图片的最大选择数量
                            .start(PhotoPTView.this, 1007); // 打开相册
                }


            }
        });

        // The save-side button shows only in modes 5 and 7, where it opens the watermark settings.
        TextView txt_photoptview_save=(TextView) findViewById(R.id.txt_photoptview_save);
        txt_photoptview_save.setText(R.string.txt_set_hint);
        ray_photoptview_save = (RelativeLayout) findViewById(R.id.ray_photoptview_save);
        ray_photoptview_save.setVisibility(View.GONE);
        if(c_afferent_fs == 5 || c_afferent_fs == 7){
            txt_photoptview_save.setText(R.string.tools_syset);
            ray_photoptview_save.setVisibility(View.VISIBLE);
        }
        // Modes 5 and 7 open the watermark panel; other modes would open the QR overlay, but the
        // button stays hidden there.
        ray_photoptview_save.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if(c_afferent_fs == 5 || c_afferent_fs == 7){
                    zjsyFramelayout.setVisibility(View.VISIBLE);
                }else{
                    loadshowFrameEwmlayout.setVisibility(View.VISIBLE);
                }
            }
        });

        img_photoptview_queren=(ImageView) findViewById(R.id.img_photoptview_queren);
        txt_photoptview_queren=(TextView) findViewById(R.id.txt_photoptview_queren);
        RelativeLayout ray_photoptview_queren=(RelativeLayout) findViewById(R.id.ray_photoptview_queren);
        // Without write permission, a dialog explains why and requests it with code 2004, and
        // onRequestPermissionsResult then continues into readscpic. With permission, readscpic
        // runs directly.
        ray_photoptview_queren.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if (c_cur_ischunqx ==false){
                    Dialog dialog = new AlertDialog.Builder(PhotoPTView.this)
                            .setTitle(getResources().getString(R.string.app_name)+getResources().getString(R.string.qx_write_title))
                            .setMessage(getResources().getString(R.string.qx_write_message))
                            .setPositiveButton(getResources().getString(R.string.qx_btn_queren), new DialogInterface.OnClickListener(){

                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityCompat.requestPermissions(PhotoPTView.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE }, 2004);
                                }
                            })
                            .setNegativeButton(getResources().getString(R.string.qx_btn_quxiao), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            }).create();
                    dialog.show();

                    dialog.setCanceledOnTouchOutside(false); //按空白处不能取消
                }else{
                    readscpic();
                }
            }
        });

        // Bottom controls. Most start hidden, and the mode branches at the end of onInit show the
        // ones each mode uses.
        rlay_photoptview_ptmb = (RelativeLayout) findViewById(R.id.rlay_photoptview_ptmb);
        lay_photoptview_sort = (LinearLayout) findViewById(R.id.lay_photoptview_sort);
        hsview_photoptview_mb = (HorizontalScrollView) findViewById(R.id.hsview_photoptview_mb);
        hsview_photoptview_ys = (LinearLayout) findViewById(R.id.hsview_photoptview_ys);
        hsview_photoptview_ys.setVisibility(View.GONE);
        rlay_photoptview_dhwv = (RelativeLayout)findViewById(R.id.rlay_photoptview_dhwv);
        rlay_photoptview_dhwv.setVisibility (View.GONE);
        rlay_photoptview_xkcs = (RelativeLayout) findViewById(R.id.rlay_photoptview_xkcs);
        rlay_photoptview_xkcs.setVisibility (View.GONE);
        lay_photoptview_top = (LinearLayout) findViewById(R.id.lay_photoptview_top);
        lay_photoptview_ys = (LinearLayout) findViewById(R.id.lay_photoptview_ys);
        lay_photoptview_ys.setVisibility(View.GONE);

        TextView txt_photoptview_bg_tmd = (TextView)findViewById(R.id.txt_photoptview_bg_tmd);
        SeekBar sbar_photoptview_bg_tmd = (SeekBar)findViewById(R.id.sbar_photoptview_bg_tmd);
        // The blur reaches the page only when the drag ends, so each gesture costs one script
        // call; the progress value is the blur amount.
        sbar_photoptview_bg_tmd.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                txt_photoptview_bg_tmd.setText(""+seekBar.getProgress());
                mWebmainView.loadUrl("javascript:gaussianBlur("+seekBar.getProgress()+");");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) {

            }
        });

        btn_photoptview_mbsel = (Button) findViewById(R.id.btn_photoptview_mbsel);
        btn_photoptview_mbsel.setOnClickListener(new Button.OnClickListener() {
            // Mode 7 switches the page to cut mode, mode 3 shows the first gif list, and other
            // modes show the template strip.
            public void onClick(View v) {
                if(c_afferent_fs == 7){
                    btn_photoptview_mbsel.setText(getResources().getString(R.string.zppt_cut)+"√");
                    btn_photoptview_yssel.setText(getResources().getString(R.string.zppt_move));
                    mWebmainView.loadUrl("javascript:changeImgType(1);");
                    ((pubapplication)getApplication()).showpubToast("提示：点击要裁剪的图片，然后按住图片边上的上下箭头图标，上下移动即可裁剪。");
                }else if(c_afferent_fs == 3) {
                    show_photoptview_dhwv.loadUrl("javascript:changeDHLB(1);");
                    btn_photoptview_mbsel.setBackgroundResource(R.drawable.switch_line_effect);
                    btn_photoptview_yssel.setBackgroundResource(R.drawable.switch_line);

                }else {
                    btn_photoptview_mbsel.setBackgroundResource(R.drawable.switch_line_effect);
                    btn_photoptview_yssel.setBackgroundResource(R.drawable.switch_line);
                    btn_photoptview_gifsel.setBackgroundResource(R.drawable.switch_line);
                    hsview_photoptview_mb.setVisibility(View.VISIBLE);
                    hsview_photoptview_ys.setVisibility(View.GONE);
                    rlay_photoptview_dhwv.setVisibility(View.GONE);
                }
            }
        });

        btn_photoptview_yssel = (Button) findViewById(R.id.btn_photoptview_yssel);
        btn_photoptview_yssel.setOnClickListener(new Button.OnClickListener() {
            // Mode 7 switches to move mode, mode 3 shows the second gif list, and mode 5 opens the
            // frame size menu. Other modes show backgrounds unless the template type forbids it.
            public void onClick(View v) {
                if(c_afferent_fs == 7){
                    btn_photoptview_mbsel.setText(getResources().getString(R.string.zppt_cut));
                    btn_photoptview_yssel.setText(getResources().getString(R.string.zppt_move)+"√");
                    mWebmainView.loadUrl("javascript:changeImgType(2);");
                    ((pubapplication)getApplication()).showpubToast("提示：点击要交换顺序的图片，然后点击图片上的下移或下移图片即可移动顺序。");
                }else if(c_afferent_fs == 3) {
                    show_photoptview_dhwv.loadUrl("javascript:changeDHLB(2);");
                    btn_photoptview_mbsel.setBackgroundResource(R.drawable.switch_line);
                    btn_photoptview_yssel.setBackgroundResource(R.drawable.switch_line_effect);
                }else if (c_afferent_fs == 5){
                    String[] adfs_items = getResources().getStringArray(R.array.select_xkxz_item);
                    // Offers 540 x 960, 540 x 540 or the usable screen; setweblay(1) then reloads
                    // the pictures at the new size.
                    MMAlert.showAlert(PhotoPTView.this,getString(R.string.select_addfs),
                            adfs_items, null, new MMAlert.OnAlertSelectId() {
                                public void onClick(int whichButton) {
                                    switch (whichButton) {
                                        case 0:
                                            // 手机尺寸
                                            c_afferent_width=540;
                                            c_afferent_height=960;

                                            i_tmp_moren_w = c_afferent_width;
                                            i_tmp_moren_h = c_afferent_height;

                                            setweblay(1, "", "", i_tmp_moren_w, i_tmp_moren_h);
                                            break;
                                        case 1:
                                            c_afferent_width=540;
                                            c_afferent_height=540;

                                            i_tmp_moren_w = c_afferent_width;
                                            i_tmp_moren_h = c_afferent_height;

                                            setweblay(1, "", "", i_tmp_moren_w, i_tmp_moren_h);
                                            break;
                                        case 2:
                                            c_afferent_width=c_screen_w;
                                            c_afferent_height=c_screen_h;

                                            i_tmp_moren_w = c_afferent_width;
                                            i_tmp_moren_h = c_afferent_height;

                                            setweblay(1, "", "", i_tmp_moren_w, i_tmp_moren_h);
                                            break;
                                    }
                                }
                            });
                }else {
                    // Templates of type '2' do not accept a background change, so the strip is not
                    // shown for them.
                    if (c_cur_ptmb_type.equalsIgnoreCase("2")){
                        ((pubapplication)getApplication()).showpubDialog(PhotoPTView.this,
                                getResources().getString(R.string.hint_title), getResources().getString(R.string.zppt_selmbnoth));
                    }else {
                        btn_photoptview_mbsel.setBackgroundResource(R.drawable.switch_line);
                        btn_photoptview_yssel.setBackgroundResource(R.drawable.switch_line_effect);
                        btn_photoptview_gifsel.setBackgroundResource(R.drawable.switch_line);
                        hsview_photoptview_mb.setVisibility(View.GONE);
                        hsview_photoptview_ys.setVisibility(View.VISIBLE);
                        rlay_photoptview_dhwv.setVisibility(View.GONE);
                    }
                }
            }

        });


        btn_photoptview_gifsel = (Button) findViewById(R.id.btn_photoptview_gifsel);
        // The gif button appears only in modes 1 and 2, where a gif can be laid over the layout.
        if(c_afferent_fs == 1 || c_afferent_fs == 2){
            btn_photoptview_gifsel.setVisibility(View.VISIBLE);
        }else{
            btn_photoptview_gifsel.setVisibility(View.GONE);
        }
        btn_photoptview_gifsel.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                btn_photoptview_mbsel.setBackgroundResource(R.drawable.switch_line);
                btn_photoptview_yssel.setBackgroundResource(R.drawable.switch_line);
                btn_photoptview_gifsel.setBackgroundResource(R.drawable.switch_line_effect);
                hsview_photoptview_mb.setVisibility(View.GONE);
                hsview_photoptview_ys.setVisibility(View.GONE);
                rlay_photoptview_dhwv.setVisibility(View.VISIBLE);
                show_photoptview_dhwv.loadUrl("javascript:changeDHLB(1);");
            }
        });

        btn_photoptview_hbedit = (Button) findViewById(R.id.btn_photoptview_hbedit);
        btn_photoptview_hbedit.setVisibility(View.GONE);

        ImageView img_photoptview_downarrow=(ImageView) findViewById(R.id.img_photoptview_downarrow);
        img_photoptview_downarrow.setVisibility(View.GONE);

        mWebmainView = (WebView) findViewById(R.id.show_photoptview_wv);
        mWebmainView.setWebViewClient(new WebViewClient() {

            //覆盖shouldOverrideUrlLoading 方法
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The nine-grid page signals its actions by navigating to hash URLs, which are
                // caught and consumed here. Other non-blank URLs load in this same view, and
                // returning true in every case keeps all navigation inside this WebView.
                if (url != null && url.length() != 0 && !url.equalsIgnoreCase("about:blank")) {

                    // Saving from the page is refused until the user has put in their own
                    // pictures.
                    if (url.indexOf("/picPuzzle/cutNine/#download") >= 0) {
                        ((pubapplication)getApplication()).showpubDialog(PhotoPTView.this,
                                getResources().getString(R.string.hint_title), "请先更换您的图片，再进行操作。");
                        return true;
                    }else if (url.indexOf("/picPuzzle/cutNine/#chooseImg") >= 0) {
                        int c_select_num = 9;
                        ImageSelector.builder()
                                .useCamera(false) // 设置是否使用拍照
                                .setSingle(false)  //设置是否单选
                                .canPreview(false) //是否可以预览图片
                                .setMaxSelectCount(c_select_num) // 图片的最大选择数量
                                .start(PhotoPTView.this, 1007); // 打开相册
                        return true;
                    } else if (url.indexOf("/picPuzzle/cutNine/#moremodel") >= 0) {
                        // Opens the nine-grid template list with fixed search values, and this
                        // screen stays open underneath.
                        Intent intent = new Intent();
                        intent.setClass(PhotoPTView.this, ListmainJGG.class);
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("c_in_type", "1");
                        bundle2.putString("c_in_tag", "8");
                        bundle2.putString("c_in_soutag", "");
                        bundle2.putString("c_in_soukey", "九宫");
                        bundle2.putString("c_in_title", "九宫格");
                        bundle2.putString("c_in_xl", "");
                        intent.putExtras(bundle2);
                        PhotoPTView.this.startActivity(intent);
                        return true;
                    } else {
                        mWebmainView.loadUrl(url);
                    }
                }
                return true;
            }

            // 本地图片按尺寸压缩后返回，本地字体直接读文件返回
            @Nullable
            private WebResourceResponse interceptRequest(WebView webView, String sUrl) {
                // The type checks ignore case; the file path keeps it.
                String tmp_url = sUrl.toLowerCase();
                // Serves local files the page asked for. Images are decoded, shrunk by size tier
                // and re-encoded into memory; .ttf fonts are streamed from VIDEO_TEMP_MYPATH. Any
                // failure returns null, and the WebView then loads the URL itself.
                try{
                    // The extension tests use lastIndexOf > 0, so the extension may appear
                    // anywhere after the first character, including inside a query.
                    if ((tmp_url.lastIndexOf(".jpg") > 0 || tmp_url.lastIndexOf(".jpeg") > 0 || tmp_url.lastIndexOf(".png") > 0 || tmp_url.lastIndexOf(".gif") > 0 || tmp_url.lastIndexOf(".bmp") > 0 || tmp_url.lastIndexOf(".heic") > 0 || tmp_url.lastIndexOf(".heif") > 0 || tmp_url.lastIndexOf(".webp") > 0)
                            && (tmp_url.substring(0, 7).equalsIgnoreCase("file://"))) {

                        // Removing the scheme leaves an absolute path; any query after '?' is cut
                        // off before decoding.
                        String path = sUrl.replace("file://", "");
                        int c_ysbl = 1;

                        int c_imgq = 90;
                        if (path.indexOf("?") > 0) {
                            path.substring(path.indexOf("?") + 1);

                            path = path.substring(0, path.indexOf("?"));
                        }

                        try {
                            // The page sends percent-encoded paths, so %20 becomes a space here.
                            // If decoding fails, the raw path is kept.
                            path = java.net.URLDecoder.decode(path.trim(), "UTF-8");
                        } catch (UnsupportedEncodingException ex) {

                        }

                        try{
                            // The first pass reads only the size, without allocating pixels, to
                            // pick the sample size.
                            BitmapFactory.Options options=new BitmapFactory.Options();
                            options.inJustDecodeBounds=true;
                            FileDescriptor fd = null;
                            ParcelFileDescriptor parcelFileDescriptor = null;// open until the picture is decoded below
                            // Before Android 10, or for files under this app's package directory,
                            // the path is read directly. Other files go through a content Uri and
                            // a file descriptor, which the later decodes reuse.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || path.indexOf(getPackageName()) > 0) {
                                BitmapFactory.decodeFile(path, options);
                            } else {
                                Uri uri = ((pubapplication)getApplication()).getImageContentUri(PhotoPTView.this, path);
                                try {
                                    parcelFileDescriptor = getContentResolver().openFileDescriptor(uri, "r");
                                    fd = parcelFileDescriptor.getFileDescriptor();
                                    BitmapFactory.decodeFileDescriptor(fd, null, options);
                                } catch (Exception ex) {

                                }
                            }

                            int image_w=options.outWidth;
                            int image_h=options.outHeight;
                            // HD exports keep full size (sample 1) and quality 100 so the printed
                            // page stays sharp.
                            if(c_tmp_ishd_flag) {
                                c_imgq = 100;
                            }else {
                                // Tiers by the longer side: 6000 and up samples 6, 4000 samples 4,
                                // 3000 samples 3 and 2000 samples 2. The decoder rounds a sample
                                // size down to a power of two, so 6 and 3 act as 4 and 2; a 4032 x
                                // 3024 photo decodes as 1008 x 756 at quality 90.
                                if (image_w >= 6000 || image_h >= 6000) { //太大的
                                    c_ysbl = 6;
                                    c_imgq = 88;
                                } else if (image_w >= 4000 || image_h >= 4000) { // 需要缩小
                                    c_ysbl = 4;
                                    c_imgq = 90;
                                } else if (image_w >= 3000 || image_h >= 3000) {
                                    c_ysbl = 3;
                                    c_imgq = 95;
                                } else if (image_w >= 2000 || image_h >= 2000) {
                                    c_ysbl = 2;
                                    c_imgq = 98;
                                } else if (image_w < 1000 && image_h < 1000) {//太小的
                                    c_imgq = 100;
                                }
                            }

                            BitmapFactory.Options optionsc=new BitmapFactory.Options();
                            optionsc.inSampleSize=c_ysbl; //缩小比例

                            ByteArrayOutputStream output = new ByteArrayOutputStream();
                            // Only a .png extension keeps PNG. Every other type, including .gif
                            // and .webp, is re-encoded and served as JPEG.
                            String tmp_strs = "image/jpg";
                            Bitmap.CompressFormat tmp_type = Bitmap.CompressFormat.JPEG;
                            if(path.substring(path.lastIndexOf(".")).toLowerCase().indexOf("png")>0){
                                tmp_strs = "image/png";
                                tmp_type = Bitmap.CompressFormat.PNG;
                            }
                            // Rotated HEIC/HEIF files are decoded, turned by their EXIF angle and
                            // written as a PNG named by the MD5 of the path. path then points at
                            // that copy, which tmppic_list records so onDestroy can delete it.
                            if(tmp_url.lastIndexOf(".heic") > 0 || tmp_url.lastIndexOf(".heif") > 0) {
                                int divreeid = 0;
                                divreeid = ((pubapplication)getApplication()).readPictureDegree(path);
                                if(divreeid > 0){
                                    Bitmap tmp_bitm = null;
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || path.indexOf(getPackageName()) > 0) {
                                        tmp_bitm=BitmapFactory.decodeFile(path,optionsc);
                                    } else {
                                        try {
                                            tmp_bitm = BitmapFactory.decodeFileDescriptor(fd, null, optionsc);
                                        } catch (Exception ex) {

                                        }
                                    }

                                    if(tmp_bitm != null) {
                                        Bitmap tmp_bi = ((pubapplication) getApplication()).rotaingImageView(divreeid, tmp_bitm);

                                        // 旋转后的图片另存为png，后面改读这个文件
                                        path = ((pubapplication) getApplication()).PIC_TEMP_MYPATH + MD5.lowMD5(path) + ".png";
                                        tmppic_list.add(path);
                                        ((pubapplication) getApplication()).Bitmaptofile_png(tmp_bi, path, 100);

                                        if (tmp_bitm != null) {
                                            if (!tmp_bitm.isRecycled()) {
                                                tmp_bitm.recycle();
                                                System.gc();
                                            }
                                        }

                                        if (tmp_bi != null) {
                                            if (!tmp_bi.isRecycled()) {
                                                tmp_bi.recycle();
                                                System.gc();
                                            }
                                        }
                                    }
                                }
                            }


                            // Final decode at the chosen sample size, compressed into the
                            // in-memory stream.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || path.indexOf(getPackageName()) > 0) {
                                Bitmap bitmap = BitmapFactory.decodeFile(path,optionsc);
                                bitmap.compress(tmp_type,  c_imgq, output);
                            } else {
                                try {
                                    Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fd, null, optionsc);
                                    bitmap.compress(tmp_type,  c_imgq, output);
                                } catch (Exception ex) {

                                }
                            }
                            // The descriptor stays open across both decodes and is closed only
                            // after them.
                            if (parcelFileDescriptor != null) {
                                parcelFileDescriptor.close();
                            }
                            // The response is built from the buffered bytes, so the page never
                            // reads the original file.
                            ByteArrayInputStream input = new ByteArrayInputStream(output.toByteArray());
                            return new WebResourceResponse(tmp_strs, "UTF-8", input);
                        }catch(Exception err){

                        }

                    }else if ((tmp_url.lastIndexOf(".ttf") > 0)
                            && (tmp_url.substring(0, 7).equalsIgnoreCase("file://"))) {
                        // Fonts are looked up by their decoded path relative to VIDEO_TEMP_MYPATH.
                        // A '/' after .ttf is dropped, so a.ttf/ and a.ttf name the same file.
                        String tmp_strs="application/x-font-ttf";
                        tmp_url = sUrl.replace("file://", "").replace(".ttf/", ".ttf");
                        try {
                            tmp_url = java.net.URLDecoder.decode(tmp_url.trim(), "UTF-8");
                        } catch (UnsupportedEncodingException ex) {

                        }
                        try{
                            String tmp_base = ((pubapplication)getApplication()).VIDEO_TEMP_MYPATH;
                            File tmp_file = new File(tmp_base + tmp_url);
                            // Names that resolve outside the font folder get no response.
                            if (!isInsideFolder(tmp_base, tmp_file)) {
                                return null;
                            }
                            return new WebResourceResponse(tmp_strs, "UTF-8", new FileInputStream(tmp_file));
                        }catch (Exception err) {
                        }
                    }
                }catch (Exception err) {
                }

                return null;
            }

            // Canonical paths resolve '..' and links, so base + '/../x.ttf' ends up outside base
            // and returns false. The separator suffix stops a sibling folder such as fonts2 from
            // passing as inside fonts.
            private boolean isInsideFolder(String base, File file) throws IOException {
                String basePath = new File(base).getCanonicalPath();
                String filePath = file.getCanonicalPath();
                String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
                return filePath.equals(basePath) || filePath.startsWith(prefix);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                WebResourceResponse tmp_webrs = null;
                String tmp_url = webResourceRequest.getUrl().toString();
                String tmp_src = tmp_url.replace(c_tmp_img_locstr, "file://");
                tmp_url = tmp_url.toLowerCase();
                if (tmp_url.contains(c_tmp_img_locstr)) {
                    tmp_url = tmp_url.replace(c_tmp_img_locstr, "file://");
                }

                if ((tmp_url.lastIndexOf(".jpg") > 0 || tmp_url.lastIndexOf(".jpeg") > 0 || tmp_url.lastIndexOf(".png") > 0 || tmp_url.lastIndexOf(".gif") > 0 || tmp_url.lastIndexOf(".bmp") > 0 || tmp_url.lastIndexOf(".heic") > 0 || tmp_url.lastIndexOf(".heif") > 0 || tmp_url.lastIndexOf(".webp") > 0)
                        && (tmp_url.substring(0, 7).equalsIgnoreCase("file://"))) {
                    tmp_webrs = interceptRequest(webView, tmp_src);
                }else if ((tmp_url.lastIndexOf(".ttf") > 0)
                        && (tmp_url.substring(0, 7).equalsIgnoreCase("file://"))) {
                    tmp_webrs = interceptRequest(webView, tmp_src);
                }else {
                    // Everything else, including remote images, uses the default handling.
                    tmp_webrs = super.shouldInterceptRequest(webView, webResourceRequest);
                }

                return tmp_webrs;
            }

            // Replaces a failed page with an inline offline notice whose picture comes from
            // assets, then hides the loading layer.
            public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
                view.loadDataWithBaseURL
                        ("file:///android_asset/",
                                "<!DOCTYPE HTML ><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><meta id=\"viewport\" name=\"viewport\" content=\"width=device-width; initial-scale=1.0; minimum-scale=1.0; maximum-scale=1.0\"><title>network error</title></head><style>"
                                        + ".wl{ width:280px; height:277px; margin:0 auto; background:url(file:///android_asset/gonggao.png) no-repeat; margin-top:100px; position:relative;}"
                                        + ".gg{position:absolute;left: 61px;top: 76px;width: 165px;height: 77px; text-align:center; padding-top:5px;}"
                                        + ".gg h2{ font-size:14px; padding-bottom:5px; margin:0;}"
                                        + ".gg .shezhi{font-style: normal; font-size:12px;line-height:20px;color:#009900; border-bottom:#009900 solid 1px;}</style><script languate=\"javascript\">function autoRefresh(){"
                                        + "}</script><body style=\"background:#fff;\"><div class=\"wl\" onclick=\"javascript:autoRefresh();\"><div class=\"gg\"><h2>网络已断开</h2><em class=\"shezhi\">请连接网络后，再打开试试！</em></div></div></body></html>",
                                "text/html; charset=UTF-8",
                                null, null);
                closeloadshowpar(false);
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Marks the page as not ready and shows the loading layer until onPageFinished.
                c_tmp_is_loadfinish = false;
                closeloadshowpar(true);
                super.onPageStarted(view, url, favicon);
            }

            public void onPageFinished(WebView view, String url) {
                // Every finished load, including any link loaded through shouldOverrideUrlLoading,
                // resends the pictures through setweblay(1) at the current size. Non-members in
                // modes 5 and 7 then get the app name as a default text watermark, and mode 7
                // enters layout type 3.
                closeloadshowpar(false);
                c_tmp_is_loadfinish = true;
                setweblay(1, "", "", i_tmp_moren_w, i_tmp_moren_h);
                if(c_afferent_lochbid.length() > 0){
                    mWebmainView.loadUrl("javascript:changeShowType(1);");
                }

                if(c_afferent_fs == 5 || c_afferent_fs == 7) {
                    if (!((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") &&
                            !((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") &&
                            !((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") &&
                            !((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {
                        mWebmainView.loadUrl("javascript:setMark(" + c_tmp_addsy_fs + ",'" + c_tmp_zjsy_sywz + "','APP："+ getResources().getString(R.string.app_name) +"','','');");
                    }
                    if(c_afferent_fs == 7){
                        mWebmainView.loadUrl("javascript:changeImgType(3);");
                    }
                }

                super.onPageFinished(view, url);
            }

        });

        // Page alerts and confirms appear as native dialogs titled hint_title, without the page
        // address. Each JsResult must be confirmed or cancelled, or the page's script stays
        // blocked.
        mWebmainView.setWebChromeClient(new WebChromeClient(){  //处理alert事件，不显示地址

            @Override
            public boolean onJsAlert(WebView view, String url, String message,final JsResult result) {

                // The alert cannot be dismissed without OK, so confirm always runs.
                new AlertDialog.Builder(PhotoPTView.this)
                        .setTitle(R.string.hint_title)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,int which) {
                                        result.confirm();
                                    }
                                })
                        .setCancelable(false)
                        .create()
                        .show();

                return true;
            };

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {

                // Dismissing the confirm dialog with Back runs onCancel, so the page gets an
                // answer in every case.
                new AlertDialog.Builder(view.getContext())
                        .setTitle(R.string.hint_title)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.confirm();
                                    }
                                })
                        .setNeutralButton(android.R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.cancel();
                                    }
                                })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                                result.cancel();
                            }
                        }).create().show();
                return true;
            }

        });

        // Template grid; setmodeGridView sizes and fills it when the template list arrives.
        mGridview_ptmb = (GridView) findViewById(R.id.gview_photoptview_ptmb);
        mGridview_ptmb.scrollTo(0,0);
        mGridview_ptmb.setSelection(0);

        mGridview_ptys = (GridView) findViewById(R.id.gview_photoptview_ptys);
        mGridview_ptys.scrollTo(0, 0);
        mGridview_ptys.setSelection(0);
        // getbgList must run first, because setbgGridView sizes the grid from the list length.
        getbgList();
        setbgGridView(c_pub_dm.density);

        mWebmainView.getSettings().setLoadWithOverviewMode(true);
        mWebmainView.getSettings().setUseWideViewPort(true);
        mWebmainView.getSettings().setSupportMultipleWindows(true);
        mWebmainView.getSettings().setUseWideViewPort(true);
        // The interface is registered before the loadUrl below, so the first page can already call
        // app_read_ptdata.
        mWebmainView.addJavascriptInterface(new JsPTInterface(this), "app_read_ptdata");

        mWebmainView.getSettings().setJavaScriptEnabled(true);
        mWebmainView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        mWebmainView.getSettings().setAllowFileAccess(true);
        mWebmainView.getSettings().setBuiltInZoomControls(false);
        mWebmainView.getSettings().setDomStorageEnabled(true);
        mWebmainView.getSettings().setGeolocationEnabled(true);
        mWebmainView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebmainView.setHorizontalScrollBarEnabled(false);
        if(c_afferent_fs==6) {
            mWebmainView.setVerticalScrollBarEnabled(false);
        }else{
            mWebmainView.setVerticalScrollBarEnabled(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebmainView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // The page reads a marker, the app version and the app code from the user agent; an empty
        // agent falls back to the app default.
        String UA = mWebmainView.getSettings().getUserAgentString();
        if(UA.length()==0){
            UA=((pubapplication)getApplication()).c_moren_webuseragent;
        }
        UA = UA + "wyxokokok/" + getResources().getString(R.string.version) + ",c_app=a"+getResources().getString(R.string.name_lm);
        mWebmainView.getSettings().setUserAgentString(UA);
        // Modes 5, 6 and 7 load their own pages. Other modes load the base page with a random
        // query, so a cached copy is not reused.
        if(c_afferent_fs==5)
            mWebmainView.loadUrl(((pubapplication)getApplication()).c_cur_wby_domain + ((pubapplication)getApplication()).c_read_zppt_show+"imgFrame.html?c_v=a"+getResources().getString(R.string.version));
        else if(c_afferent_fs==6)
            mWebmainView.loadUrl(((pubapplication)getApplication()).c_cur_wby_domain + ((pubapplication)getApplication()).c_read_zppt_show+"cutNine.html?c_v="+getResources().getString(R.string.version) +"&c_app=a"+getResources().getString(R.string.name_lm));
        else if(c_afferent_fs==7)
            mWebmainView.loadUrl(((pubapplication)getApplication()).c_cur_wby_domain + ((pubapplication)getApplication()).c_read_zppt_show+"extevue.html?c_v=a"+getResources().getString(R.string.version));
        else
            mWebmainView.loadUrl(((pubapplication)getApplication()).c_cur_wby_domain + ((pubapplication)getApplication()).c_read_zppt_show+"?c_rnd="+ Math.random());

        // Modes 1 and 2 fetch the template list on a worker thread and load the gif list. Mode 3
        // only loads the gif page, and mode 5 also sets up the frame settings WebView. Modes 6 and
        // 7 only adjust labels and visibility.
        if(c_afferent_fs == 1) {
            load_Thread(2, 0, "", "1");
            giflistoninit("php", "2"); //初始化gif动图列表数据
            btn_photoptview_gifsel.setVisibility(View.VISIBLE);
        } else if(c_afferent_fs == 2) {
            txt_photoptview_title.setText(getResources().getString(R.string.nav_hzh));
            ray_photoptview_set.setVisibility(View.GONE);
            lay_photoptview_ys.setVisibility(View.VISIBLE);
            btn_photoptview_gifsel.setVisibility(View.VISIBLE);
            load_Thread(2, 0, "", "1");
            giflistoninit("php", "");//初始化gif动图列表数据
        } else if(c_afferent_fs == 3) {
            btn_photoptview_mbsel.setText(getResources().getString(R.string.pt_qxdh));
            btn_photoptview_yssel.setText(getResources().getString(R.string.pt_jrdh));
            txt_photoptview_title.setText(getResources().getString(R.string.nav_zpqx));
            txt_photoptview_hint.setVisibility(View.GONE);
            hsview_photoptview_mb.setVisibility(View.GONE);
            hsview_photoptview_ys.setVisibility(View.GONE);
            rlay_photoptview_dhwv.setVisibility(View.VISIBLE);

            giflistoninit("html",""); //初始化gif动画列表数据
        } else if(c_afferent_fs == 5) {
            btn_photoptview_mbsel.setText("参数设置");
            btn_photoptview_yssel.setText("相框形状");
            txt_photoptview_title.setText(getResources().getString(R.string.tools_hxk));
            txt_photoptview_queren.setText(getResources().getString(R.string.sy_bcfx));
            ray_photoptview_set.setVisibility(View.VISIBLE);
            txt_photoptview_hint.setVisibility(View.GONE);
            hsview_photoptview_mb.setVisibility(View.GONE);
            hsview_photoptview_ys.setVisibility(View.GONE);
            rlay_photoptview_xkcs.setVisibility(View.VISIBLE);
            show_photoptview_xkcs = (WebView) findViewById(R.id.show_photoptview_xkcs);
            show_photoptview_xkcs.getSettings().setLoadWithOverviewMode(true);
            show_photoptview_xkcs.getSettings().setUseWideViewPort(true);
            show_photoptview_xkcs.getSettings().setSupportMultipleWindows(true);
            show_photoptview_xkcs.getSettings().setUseWideViewPort(true);
            // The frame settings page calls back through app_read_xkdata, which forwards commands
            // to the main page via message 13.
            show_photoptview_xkcs.addJavascriptInterface(new JsXKInterface(this), "app_read_xkdata");
            show_photoptview_xkcs.getSettings().setJavaScriptEnabled(true);
            show_photoptview_xkcs.getSettings().setAllowFileAccess(true);
            show_photoptview_xkcs.getSettings().setBuiltInZoomControls(false);
            show_photoptview_xkcs.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                show_photoptview_xkcs.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }

            String UA_xk = show_photoptview_xkcs.getSettings().getUserAgentString();
            if(UA_xk.length()==0){
                UA_xk=((pubapplication)getApplication()).c_moren_webuseragent;
            }
            UA_xk = UA_xk + "wyxokokok/" + getResources().getString(R.string.version) + ",c_app=a" + getResources().getString(R.string.name_lm);
            show_photoptview_xkcs.getSettings().setUserAgentString(UA_xk);

            show_photoptview_xkcs.loadUrl(((pubapplication)getApplication()).c_cur_wby_domain + ((pubapplication)getApplication()).c_read_zppt_show+"imgFrame_fun.html");
        } else if(c_afferent_fs == 6) {
            rlay_photoptview_ptmb.setVisibility(View.GONE);
            txt_photoptview_title.setText(getResources().getString(R.string.tools_qjt));
            txt_photoptview_queren.setText(getResources().getString(R.string.sy_bctp));
            ray_photoptview_set.setVisibility(View.VISIBLE);
            txt_photoptview_hint.setVisibility(View.GONE);
            hsview_photoptview_mb.setVisibility(View.GONE);
            hsview_photoptview_ys.setVisibility(View.GONE);
        } else if(c_afferent_fs == 7) {
            txt_photoptview_title.setText(getResources().getString(R.string.tools_pct));
            txt_photoptview_queren.setText(getResources().getString(R.string.sy_bctp));
            btn_photoptview_mbsel.setText(getResources().getString(R.string.zppt_cut));
            btn_photoptview_yssel.setText(getResources().getString(R.string.zppt_move));
            txt_photoptview_hint.setText(getResources().getString(R.string.zppt_zmjt));

            btn_photoptview_mbsel.setBackgroundResource(R.drawable.plugin_camera);
            btn_photoptview_yssel.setBackgroundResource(R.drawable.plugin_camera);
            txt_photoptview_hint.setBackgroundResource(R.drawable.plugin_camera);

            lay_photoptview_sort.setBackgroundResource(0);
            rlay_photoptview_ptmb.setBackgroundResource(R.drawable.btm_tmbj);

            ray_photoptview_set.setVisibility(View.VISIBLE);
            hsview_photoptview_mb.setVisibility(View.GONE);
            hsview_photoptview_ys.setVisibility(View.GONE);
        }
    }

	/**
	 * Creates the gif list WebView once; later calls do nothing because the field is then set.
	 * tmp_html picks the page extension, and tmp_cc '2' fixes the list at photo_thum_86 high and
	 * moves its container below the sort row.
	 */
	private void giflistoninit(String tmp_html,String tmp_cc){
		if(show_photoptview_dhwv == null){
			show_photoptview_dhwv = (WebView)findViewById(R.id.show_photoptview_dhwv); 
			show_photoptview_dhwv.getSettings().setLoadWithOverviewMode(true);
			show_photoptview_dhwv.getSettings().setUseWideViewPort(true);
			show_photoptview_dhwv.getSettings().setSupportMultipleWindows(true);
			show_photoptview_dhwv.getSettings().setUseWideViewPort(true);
			// The gif page answers through app_read_dhdata, which stores the pick and posts
			// message 9.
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
			String newAgent=oldAgent+ "wyxokokok/"+getResources().getString(R.string.version) + ",c_app=a" + getResources().getString(R.string.name_lm);
			show_photoptview_dhwv.getSettings().setUserAgentString(newAgent); 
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
			// The page gets the size code, the user id and the app code as query values.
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
	 * Reposts itself every second until the screen is destroyed. The label alternates between two
	 * texts. Because the counter starts at 1, the first tick shows "任选张数".
	 */
	private void txtfortime() {
        // Only mode 1 calls this, once from onInit, so a single chain of one-second ticks runs
        // until isDestroyed stops it.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
             public void run()  {
             	 if (isDestroyed()) return;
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

	/**
	 * Wires the member prompt: close, pay for this work (hidden), open the member page, a counted
	 * free trial, and share (hidden).
	 */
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
				// Uses the current member page domain, or the default one when it is empty.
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
		// The trial count survives restarts in the 'user_yszc' preferences under 'user_mfsy'.
		final SharedPreferences tmp_yszc = getSharedPreferences("user_yszc", Activity.MODE_PRIVATE);
		i_tmp_freenum=tmp_yszc.getInt("user_mfsy", 0);
		final Button btn_framevipshow_mfsy = (Button) loadshowFrameVIPlayout
				.findViewById(R.id.btn_framevipshow_mfsy);
		// The label shows allowed minus used plus one. With c_cur_sy_freenum 3 and no trials used
		// it reads 4, and the button stays visible while the used count is at most 3. The app-wide
		// value must be numeric text for Integer.valueOf.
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
				// A trial counts as soon as it is tapped, before the export runs, and commit
				// writes it synchronously.
				i_tmp_freenum++;
				// Treats the template as free for this export, then starts the same HD route as a
				// paid save.
				c_cur_ptmb_falg="0";
				//存储数据到sharedPreferences
			 	SharedPreferences.Editor editor = tmp_yszc.edit();   
			 	editor.putInt("user_mfsy", i_tmp_freenum);   
			 	editor.commit();  
				loadshowFrameVIPlayout.setVisibility(View.GONE);
				c_tmp_ishd_flag=true;
		    	closeloadshowpar(true);
				mWebmainView.loadUrl("javascript:loadHDimage();");
			    Handler handler = new Handler();
			    handler.postDelayed(new Runnable() {
			         public void run()  {
			        	load_Thread(5,0,"","1");
			         }
			    },2000);
				// The label and visibility are refreshed after the increment; past the allowance
				// the button hides and a notice is shown.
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
		btn_framevipshow_fxwz.setVisibility(View.GONE);
		btn_framevipshow_fxwz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// With the WeChat package installed a mini program card is shared; otherwise a web
				// link goes out through the Umeng share panel.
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

	/**
	 * Sets up the watermark panel for modes 5 and 7: text or image tabs, corner choice, text
	 * style, clear and save. Both actions call the page's setMark with the mode, corner, text or
	 * image, CSS and an empty last argument.
	 */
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
		// The font position, oblique and position-radio controls are not used here and stay
		// hidden.
		lay_framezjsy_font_wz.setVisibility(View.GONE);
		lay_framezjsy_font_oblique.setVisibility(View.GONE);		
		rdo_framezjsy_posi.setVisibility(View.GONE);		
		
		final LinearLayout lay_framezjsy_alltxt = (LinearLayout) zjsyFramelayout
				.findViewById(R.id.lay_framezjsy_alltxt);
		final LinearLayout lay_framezjsy_allimg = (LinearLayout) zjsyFramelayout
				.findViewById(R.id.lay_framezjsy_allimg);
		lay_framezjsy_allimg.setVisibility(View.GONE);
		
		final TextView btn_framezjsy_a = (TextView) zjsyFramelayout
				.findViewById(R.id.btn_framezjsy_a);
		final TextView btn_framezjsy_b = (TextView) zjsyFramelayout
				.findViewById(R.id.btn_framezjsy_b);
		btn_framezjsy_a.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Tab 1 is text: its panel shows and the image panel hides. Tab 2 below does the
				// reverse.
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
        // Found through the activity rather than the panel; this works because the panel was
        // already added to the root layout.
        RadioGroup radioGroup=(RadioGroup)findViewById(R.id.rdo_framezjsy_sywz);
        radioGroup.setOnCheckedChangeListener(
        		//绑定一个匿名监听器
        		new RadioGroup.OnCheckedChangeListener() {
        			@Override
        			public void onCheckedChanged(
        					RadioGroup group, 
        					int checkedId) {
        		// Any other checked id, including none, means rightBottom.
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
		// Picks one watermark image. It returns as request 1011, which previews it and stores its
		// path.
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
    	        // Members remove the watermark by sending empty text. Non-members get the member
    	        // offer only when the app has member features; otherwise nothing happens. The
    	        // keyboard is hidden in every case.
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
	      		                public void onClick(DialogInterface dialog, int whichButton) {  
	      	                }  
	      	            }).show().setCanceledOnTouchOutside(false);//免除用户点击屏幕，关闭对话框的方法。
    	        	}
    	        }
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
    	        // Only members may set a custom watermark; others get the same offer as with the
    	        // clear button.
    	        if((((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1"))
    	        		|| (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2"))
    	        		|| (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5"))
    	        		|| (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6"))){
    	        	// Image mode sends the picked path with the local prefix, so interceptRequest
    	        	// serves the file.
    	        	if(c_tmp_addsy_fs==2){
        				mWebmainView.loadUrl("javascript:setMark("+c_tmp_addsy_fs
    		        			+",'"+c_tmp_zjsy_sywz+"'"
    		        			+",'"+c_tmp_img_locstr+c_tmp_zjsy_pic
    		        			+"','','');");
    	    			zjsyFramelayout.setVisibility(View.GONE);
    	        	}else{
    	       		 	// Empty text is refused with a prompt, and the panel stays open.
    	       		 	if(txt_framezjsy_edit.getText().toString().length()<=0){
    	       		 	((pubapplication) getApplication()).showpubDialog(PhotoPTView.this,"提示","请输入文字内容！");
    	       		 	}else{
    	       		 		// 转义文字，避免破坏脚本字符串
    	       		 		String tmp_hexsein=txt_framezjsy_edit.getText().toString()
    	       		 				.replace("\\", "\\\\").replace("'", "\\'");
    	       		 		// Builds inline CSS from the style choices; red at size 24 gives
    	       		 		// color:#ff0000;font-size:24px; and unset parts are left out.
    	       		 		String tmp_colstr="";
    	       		 		if(c_tmp_spset_font_color.length()>0){
    	       		 			tmp_colstr="color:"+c_tmp_spset_font_color+";";
    	       		 		}
    	       		 		if(c_tmp_spset_font_size.length()>0){
    	       		 			tmp_colstr+="font-size:"+c_tmp_spset_font_size+"px;";
    	       		 		}
	    	    			// The text and CSS sit inside single-quoted script strings; with the
	    	    			// escaping above, It's reaches the script as It\'s, which the page
	    	    			// reads as It's.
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

    /**
     * Binds the font size bar and the colour swatches. They only store values, which the save
     * button reads later.
     */
    private void readtxtshowinit(){
    	TextView txt_framezjsy_font_size = (TextView)findViewById(R.id.txt_framezjsy_font_size);
    	SeekBar myPoolSizeSB = (SeekBar) this.findViewById(R.id.sbar_framezjsy_font_size);
		myPoolSizeSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// The size is the progress plus 10, so progress 0 gives 10px and progress 14 gives
				// 24px.
				c_tmp_spset_font_size=(seekBar.getProgress()+10)+"";
				txt_framezjsy_font_size.setText(c_tmp_spset_font_size+"px");
			}
			public void onStartTrackingTouch(SeekBar seekBar) {}
			public void onStopTrackingTouch(SeekBar seekBar) {}
		});
		
		final TextView txt_framezjsy_font_color = (TextView)findViewById(R.id.txt_framezjsy_font_color);
        TextView txt_framezjsy_font_black = (TextView)findViewById(R.id.txt_framezjsy_font_black);
		// Each swatch sets the label text, a contrasting label colour and the CSS colour value.
		txt_framezjsy_font_black.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				txt_framezjsy_font_color.setText("黑色");
				txt_framezjsy_font_color.setTextColor(getResources().getColor(R.color.white_n));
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

    /**
     * Handles the confirm button, and a logged-in user is required; otherwise the login screen
     * opens. Mode 3 needs a chosen gif and posts message 3. Modes 6 and 7, and frame crops, ask
     * the page for crop data. Modes 1 and 2 with a gif ask the page for the gif box, which returns
     * as message 18. Anything else opens the save and share menu.
     */
    private void readscpic(){
    	if (((pubapplication)getApplication()).c_pub_cur_user.length()>0){
    		if (c_afferent_fs==3){
        		if (c_cur_ptmb_pic.length()>0){
        			load_Thread(3,1,"","1");
        		}else{
        			((pubapplication) getApplication()).showpubDialog(PhotoPTView.this,  getResources().getString(R.string.hint_title), getResources().getString(R.string.zppt_seldhhint));
        		}
        	}else if (c_afferent_fs==6||c_afferent_fs==7||c_tmp_zjsy_isbg.equalsIgnoreCase("0")){
        		closeloadshowpar(true);
        		mWebmainView.loadUrl("javascript:jstoappread(1);");
        	}else if ((c_afferent_fs==1||c_afferent_fs==2)&&c_cur_ptmb_pic.length()>0){
        		// Puts the video waiting text into the progress dialog before the page answers.
        		Message msgtologin=new Message();
				msgtologin.what=30;
				Bundle datamlogin=new Bundle();
				datamlogin.putString("msg_a", getResources().getString(R.string.video_noclock));
				msgtologin.setData(datamlogin);
				load_handler.sendMessage(msgtologin);
        		// The page answers through readwebptdata with the gif box; webpicgiftomp4 later
        		// calls showgifpic with state 1 on the same id.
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

    /**
     * Sizes the template grid to hold all its columns, so its horizontal scroll view can scroll
     * it. Width = (thumb + 2) x columns x density x 1.1, so 67 x 5 x 2 x 1.1 gives 737 px. It also
     * replaces ptadapter with an empty one, so rows must be added after this call.
     */
    private void setmodeGridView(float idensity,int inum) {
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

    /**
     * Same approach for the background grid, with 80-dp columns and 90 dp per entry; 66 entries at
     * density 2 give 11880 px.
     */
    private void setbgGridView(float idensity) {
    	int servicenum=m_loc_list_bgpic.size();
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
     * The first 15 entries are the numbers 0 to 14, which the adapter maps to the add tile, the
     * no-background tile and colour swatches; 51 remote thumbnails follow. Each call appends
     * again, so it runs only once.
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
    	// Numbers are padded to two digits, giving files 01 through 51.
    	for (int i=1;i<52;i++){
    		String tmp_num_id="";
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
     * Fits the template into the usable area and tells the page its CSS size. Scale = min(screen_w
     * / w, screen_h / h). With a 1060 x 1840 area and a 351 x 351 template, 1060/351 is about 3.02
     * and 1840/351 about 5.24, so the page is about 1060 px square, roughly 353 CSS px at
     * scaledDensity 3. tmp_fs 1 loads pictures; any other value switches template.
     */
    private void setweblay(int tmp_fs,String tmp_locid,String tmp_linkid,Float t_moren_w,Float t_moren_h){
    	Float bl_w=Float.valueOf(c_screen_w)/t_moren_w;
        Float bl_h=Float.valueOf(c_screen_h)/t_moren_h;
        Float bl_m=bl_w;
        if(bl_h<bl_w){
        	bl_m=bl_h;
        }
        // The scale is kept for webqqdraw, which sizes GIF frames by it when c_dh_ksms is 0.
        i_tmp_pic_bl=bl_m;
        int i_w_h=(int)(t_moren_w*Float.valueOf(bl_m));
        int i_h_h=(int)(t_moren_h*Float.valueOf(bl_m));
        float c_tmp_img_w=Float.valueOf(i_w_h)/Float.valueOf(c_pub_dm.scaledDensity);
        float c_tmp_img_h=Float.valueOf(i_h_h)/Float.valueOf(c_pub_dm.scaledDensity);
        
        // Long pages fit a 486-unit-tall window instead of their full height. The view keeps a
        // screen-sized box, and weblonghbjt reaches the rest by scrolling.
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
        
        // Centres the sized WebView in its parent.
        RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(i_w_h,i_h_h);
        webParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        webParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mWebmainView.setLayoutParams(webParams);
        
        // The pixel size also becomes the video scale target for cases 18 and 22.
        i_tmp_mp4_w=i_w_h;
        i_tmp_mp4_h=i_h_h;
    	if (c_afferent_fs!=5&&c_afferent_fs!=7){
			txt_photoptview_hint.setText(getResources().getString(R.string.zppt_ydts));
		}
    	if(tmp_fs==1){
    		// Local drafts resend the stored body instead of pictures.
    		if (c_afferent_lochbid.length()>0){
    			mWebmainView.loadUrl("javascript:loadLocBody('"+c_afferent_locbody+"','"+c_afferent_lochbid+"',"+c_tmp_img_w+","+c_tmp_img_h+","+c_afferent_fs+");");
    		}else{
    			String c_tmp_zp_piclist="";
    			String tmp_img_locstr="";
        		
        		String tmp_fs_locstr=c_afferent_fs+"";
            	// Mode 5 passes a black colour in this slot instead of the mode number.
            	if (c_afferent_fs==5){
            		tmp_fs_locstr="#000000";
            	}
        		
        		// Without a list, placeholders fill every expected slot, for example three {url:
        		// noimg, text: ''} entries for 3 pictures, and no local prefix is sent. A real
        		// list, or any list in mode 4, goes out as given, with the prefix so the page can
        		// request local files.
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
        			tmp_img_locstr=c_tmp_img_locstr;
        		}
        		mWebmainView.loadUrl("javascript:loadImg('"+c_tmp_zp_piclist+"','"+tmp_img_locstr+"',"+c_tmp_img_w+","+c_tmp_img_h+",'"+tmp_fs_locstr+"',1);");
    		}
    	}else{
    		// A template change passes both the template units and the CSS size, so the page can
    		// scale the template.
    		mWebmainView.loadUrl("javascript:changeMB('"+tmp_linkid+"',"+t_moren_w+","+t_moren_h+","+c_tmp_img_w+","+c_tmp_img_h+");");
    	}
    	
    	// The add button hides when the count has not grown and a list exists, or in edit mode.
    	// Local drafts and a zero count never show it.
    	if (c_afferent_num>0&&c_afferent_lochbid.length()==0){
    		if ((c_afferent_oldnum>=c_afferent_num&&this.c_afferent_piclist.length()!=0)||c_tmp_edit_flag){
    			btn_photoptview_thpic.setVisibility(View.GONE);
    		}else{
    			btn_photoptview_thpic.setVisibility(View.VISIBLE);
    		}
    	}else{
    		btn_photoptview_thpic.setVisibility(View.GONE);
    	}
    }

    /**
     * Adds the picture as an element under tmp_fgid, adding the local prefix unless the path
     * already carries it.
     */
    private void setfdpic(String tmp_pic){
    	String tmp_fs_locstr=tmp_pic;
    	if (tmp_fs_locstr.length()>0&&tmp_fs_locstr.indexOf(c_tmp_img_locstr)<0){
    		tmp_fs_locstr=c_tmp_img_locstr+tmp_fs_locstr;
    	}
    	mWebmainView.loadUrl("javascript:Addfdpic('0','"+tmp_fgid+"','','','"+tmp_fs_locstr+"','');");
    }

    /**
     * Opens the save and share menu. Members, or apps offering member features, get the nine-grid
     * list in mode 1 and the poster list otherwise; everyone else gets the basic list. Indexes are
     * handled as 0 share, 1 save capture, 2 HD image, 3 PDF and 4 nine tiles (mode 1 only).
     */
    private void jumpsaveorshare(){
    	int dialog_item_array;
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
        			// Sharing reuses the last capture while its file still exists. Otherwise it
        			// captures first, without a success dialog, and then shares.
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
            		// HD work needs membership or a paid work. Otherwise the member overlay opens
            		// (when member features exist) or per-work payment starts, and c_tmp_iscrepdf
            		// keeps the choice for the trial button.
            		if (!((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")&&!((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")&&!((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")&&!((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")&&!c_afferent_flag.equalsIgnoreCase("1")){
        				if(((pubapplication)getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>0){
        					c_tmp_iscrepdf=whichButton;
            				loadshowFrameVIPlayout.setVisibility(View.VISIBLE);
            				txt_framevipshowshow_dxts.setText("《"+c_afferent_title+"》"+getResources().getString(R.string.pay_jsts_c)+c_afferent_price+getResources().getString(R.string.pay_jsts_d));
        				}else{
        					jumpxcjspay();
        				}
            		}else{
            			// Same HD route as case 14: full-size images, a 2-second wait, then
            			// message 5 prints, and the write callback acts on c_tmp_iscrepdf.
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
            	}else if (whichButton==3||whichButton==4){
        			// Index 4 is ignored outside mode 1.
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

    /**
     * Captures the page and saves a JPEG in the private folder, then copies it to public pictures.
     * tmp_isfx 0 deletes the previous capture and shows the result; 1, the share path, keeps old
     * files and reports only failure. Frame crops are cut by c_tmp_zjsy_bgwz first.
     */
    private void webhbjtdraw(int tmp_isfx) {//海报整图处理
        String c_hint_str=getResources().getString(R.string.nav_img)
                +getResources().getString(R.string.nav_save)
                +getResources().getString(R.string.nav_fail)+"。请关闭App重新打开再去操作试试(建议退出前可以先保存页面，点击编辑里面有保存页面，保存的海报可以到我的海报列表中去查看)";
        // Frame crops are captured on a white background, and the page is set back to black
        // afterwards.
        if(c_tmp_zjsy_isbg.equalsIgnoreCase("0") && c_tmp_zjsy_bgwz.length()>0) {
            mWebmainView.loadUrl("javascript:an_bg_color('#ffffff');");//设置背景白色
        }
        Bitmap webview_bitmap;
        // Long pages are captured screen by screen and stitched; other pages use one drawing
        // cache.
        if(i_tmp_iscp==1) {
            webview_bitmap = weblonghbjt(mWebmainView);//长屏图按分页处理
        }else{
            mWebmainView.setDrawingCacheEnabled(true);
            webview_bitmap=mWebmainView.getDrawingCache();
        }
        if(c_tmp_zjsy_isbg.equalsIgnoreCase("0") && c_tmp_zjsy_bgwz.length()>0) {
            mWebmainView.loadUrl("javascript:an_bg_color('#000000');");//恢复背景黑色
        }
        if (webview_bitmap != null) {//网页图片位图
            if (tmp_isfx==0) {
                File el = new File(c_tmp_save_pathname);
                if(el.exists()) {//存在时删除
                    el.delete();
                }
            }
            String c_pic_name="zppt_"+System.currentTimeMillis()+".jpg";
            c_tmp_save_pathname=((pubapplication)getApplication()).XCS_TEMP_MYPATH+ c_pic_name ;
            // Page units convert by bitmap width / body_w. A 1080-px capture of a 360-wide body
            // gives a factor of 3, so x 20 and width 300 become 60 and 900. Malformed crop data
            // leaves the full capture.
            if((c_tmp_zjsy_isbg.equalsIgnoreCase("0") || c_afferent_fs==7) &&
                    c_tmp_zjsy_bgwz.length()>0) {
                try {
                    JSONObject bgz_obj = new JSONObject(c_tmp_zjsy_bgwz);
                    String obj_x = bgz_obj.optString("x","0");
                    String obj_y = bgz_obj.optString("y","0");
                    String obj_w = bgz_obj.optString("width","0");
                    String obj_h = bgz_obj.optString("height","0");
                    String bd_w = bgz_obj.optString("body_w", "0");
                    Float current_bili = (Float.valueOf(webview_bitmap.getWidth()) / Float.valueOf(bd_w));
                    webview_bitmap = Bitmap.createBitmap(webview_bitmap,
                            (int) (Float.valueOf(obj_x) * current_bili), (int) (Float.valueOf(obj_y) * current_bili),
                            (int) (Float.valueOf(obj_w) * current_bili), (int) (Float.valueOf(obj_h) * current_bili));;//裁剪模板保存海报
                }catch (Exception e) {

                }
            }
            if (((pubapplication)getApplication()).Bitmaptofile(webview_bitmap, c_tmp_save_pathname, 100)) {
                // Android 10 and later copy through the shared media store. Older versions copy
                // into DCIM/Camera, or DCIM when that folder is missing, and both announce the
                // file to the media scanner.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//安卓10以上
                    c_tmp_save_nameuri = ((pubapplication)getApplication()).copyFileToPubStore(PhotoPTView.this, c_tmp_save_pathname, c_pic_name, Environment.DIRECTORY_PICTURES);
                    if (c_tmp_save_nameuri != null) {
                        c_hint_str = getResources().getString(R.string.nav_img)
                                + getResources().getString(R.string.nav_save) + getResources().getString(R.string.nav_success) + "，" + getResources().getString(R.string.zppt_savephoto);
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        mediaScanIntent.setData(c_tmp_save_nameuri);
                        sendBroadcast(mediaScanIntent);
                    }
                } else {
                    String pic_savuri = ((pubapplication)getApplication()).PUB_DCIM_PATH+"Camera" + File.separator;
                    if (!(new File(pic_savuri)).exists()) {
                        pic_savuri = ((pubapplication)getApplication()).PUB_DCIM_PATH;
                    }
                    if (((pubapplication)getApplication()).copyFile(c_tmp_save_pathname, (pic_savuri + c_pic_name))) {
                        c_tmp_save_nameuri = Uri.fromFile(new File(pic_savuri + c_pic_name));
                        c_hint_str = getResources().getString(R.string.nav_img)
                                + getResources().getString(R.string.nav_save) + getResources().getString(R.string.nav_success) + "，" + getResources().getString(R.string.zppt_savephoto);
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        mediaScanIntent.setData(Uri.fromFile(new File(pic_savuri + c_pic_name)));
                        sendBroadcast(mediaScanIntent);
                    }
                }
                if(tmp_isfx==0) {
                    ((pubapplication)getApplication()).showpubDialog(PhotoPTView.this, (getResources().getString(R.string.hint_title)), c_hint_str);//提示
                }
            } else {
                // A failed write clears the path, so sharing does not reuse a missing file.
                c_tmp_save_pathname="";
                ((pubapplication)getApplication()).showpubDialog(PhotoPTView.this, (getResources().getString(R.string.hint_title)), c_hint_str);//提示
            }
            if(webview_bitmap!=null && !webview_bitmap.isRecycled()) {//回收原图，释放内存
                webview_bitmap.recycle();
                System.gc();
            }
        }else {
            ((pubapplication)getApplication()).showpubDialog(PhotoPTView.this, (getResources().getString(R.string.hint_title)),c_hint_str);//提示
        }
        // Turns the drawing cache off on every path, so later captures draw afresh.
        mWebmainView.setDrawingCacheEnabled(false);
    }

    //weblonghbjt按分页处理
    private Bitmap weblonghbjt(WebView tmp_webview) {//长图分页处理，按屏分段截图，再画到一张大图上返回
        // Stitches a page taller than the view. It scrolls one view height at a time, copying each
        // drawing cache, then takes a leftover slice from the bottom of a capture scrolled to the
        // end, draws everything onto one ARGB_8888 bitmap and restores the scroll. Content 2500
        // with a 1000 view gives pages at 0 and 1000, plus a 500-px slice from the capture at 1500
        // drawn at 2000. The view must be laid out and the content at least one view tall.
        tmp_webview.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int showheight=tmp_webview.getMeasuredHeight();
        int viewheight = tmp_webview.getHeight();
        int c_fyscs = showheight / viewheight;//算出总页数
        int compareheight=c_fyscs*viewheight;
        int cur_mb_bj=0;
        int current_scrolly=tmp_webview.getScrollY();
        List<Bitmap> bitmap_list = new ArrayList<>(); // 多张切图信息
        Bitmap bitmap=null;
        for (int i = 0; i < c_fyscs; i++) {
            cur_mb_bj=i*viewheight;
            tmp_webview.scrollTo(0, cur_mb_bj);
            //新建bitmap,并绘图
            tmp_webview.setDrawingCacheEnabled(true);
            bitmap = Bitmap.createBitmap(tmp_webview.getDrawingCache());
            bitmap_list.add(bitmap);
            tmp_webview.setDrawingCacheEnabled(false);
        }
        int bitmapwidth=bitmap.getWidth();
        if(showheight>compareheight){//有尾部页
            tmp_webview.scrollTo(0, (showheight-viewheight));
            tmp_webview.setDrawingCacheEnabled(true);
            Bitmap drawing_cache = tmp_webview.getDrawingCache();
            // The leftover is the bottom (content minus full pages) rows of the last screen, so no
            // row is captured twice.
            bitmap_list.add(Bitmap.createBitmap(drawing_cache, 0, drawing_cache.getHeight()-(showheight-compareheight), bitmapwidth, showheight-compareheight));
            compareheight+=(showheight-compareheight);
            if(drawing_cache!=null && !drawing_cache.isRecycled()) {//回收原图，释放内存
                drawing_cache.recycle();
            }
            tmp_webview.setDrawingCacheEnabled(false);
        }
        tmp_webview.scrollTo(0, current_scrolly);
        bitmap = Bitmap.createBitmap(bitmapwidth, compareheight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int k = 0; k < bitmap_list.size(); k++) {
            canvas.drawBitmap(bitmap_list.get(k),  0, viewheight * k, null);
        }
        canvas.save();
        canvas.restore();
        // The page copies are recycled once drawn; only the stitched bitmap is returned.
        for (int j = 0; j < bitmap_list.size(); j++) {
            Bitmap bitmap_temp = bitmap_list.get(j);
            if(bitmap_temp!=null && !bitmap_temp.isRecycled()) {//回收原图，释放内存
                bitmap_temp.recycle();
            }
        }
        System.gc();
        return  bitmap;
    }

    /**
     * Builds a GIF for mode 3. The page capture is resized, the template GIF is downloaded to a
     * local file, and FFmpeg overlays it on the still image, looping forever. Frame size is the
     * template size times c_dh_ksms, or times the screen fit scale when that is 0, so 351 x 1.5
     * gives 526.
     */
    private void webqqdraw() {//处理海报模板的GIF底图处理
        c_cur_gif_pic="";
        mWebmainView.setDrawingCacheEnabled(true);
        Bitmap webview_bitmap=mWebmainView.getDrawingCache();
        if (webview_bitmap != null) {//网页图片
            String c_pic_name = "zppt_"+System.currentTimeMillis() + ".jpg";
            String pic_savuri = ((pubapplication)getApplication()).XCS_TEMP_MYPATH + c_pic_name;
            int new_w,new_h;
            if(c_dh_ksms==0) {
                new_w=(int) (Float.valueOf(c_cur_ptmb_width) * i_tmp_pic_bl);
                new_h=(int) (Float.valueOf(c_cur_ptmb_height) * i_tmp_pic_bl);
            }else {
                new_w=(int) (Float.valueOf(c_cur_ptmb_width) * c_dh_ksms);
                new_h=(int) (Float.valueOf(c_cur_ptmb_height) * c_dh_ksms);
            }
            if (((pubapplication)getApplication()).Bitmaptofile(((pubapplication)getApplication()).PicdecodeFile_4(webview_bitmap,new_w,new_h), pic_savuri, 80)) {
                // Only http and https template pictures are downloaded; anything else leaves
                // c_cur_gif_pic empty, and the export reports failure.
                if((c_cur_ptmb_pic.toLowerCase().substring(0,7).equalsIgnoreCase("http://")) || (c_cur_ptmb_pic.toLowerCase().substring(0,8).equalsIgnoreCase("https://"))) {
                    try {
                        c_cur_gif_pic=((pubapplication)getApplication()).getImageURI(c_cur_ptmb_pic,"");
                    }catch (Exception e) {
                        c_cur_gif_pic="";
                    }
                }
                if(c_cur_gif_pic.length()>0){
                    String tmp_resizegif = "zpqq_" +System.currentTimeMillis()+".gif";
                    // The movie filter reads the GIF as a second source [wm], scales it to the
                    // frame as [bb] and overlays it at 0:0 on the still input; -loop 0 makes the
                    // GIF repeat endlessly.
                    String tmp_shfs = "-y -i " + pic_savuri + " -vf movie=" + c_cur_gif_pic + "[wm];[wm]scale=" + new_w + ":" + new_h + "[bb];" +
                            "[in][bb]overlay=0:0[out] -loop 0 " + ((pubapplication)getApplication()).PIC_TEMP_MYPATH + tmp_resizegif;
                    if(tmp_shfs.length()>0) {
                        // Job 1: on success the still JPEG is deleted and the GIF preview opens.
                        execFFmpegBinary(tmp_shfs, ((pubapplication)getApplication()).PIC_TEMP_MYPATH, tmp_resizegif, pic_savuri, 1);//合成GIF
                    }
                }else {
                    Message msg = new Message();
                    msg.what = 10;
                    Bundle b = new Bundle();
                    b.putString("msg_b",
                            getResources().getString(R.string.nav_operation) +
                                    getResources().getString(R.string.nav_fail));
                    msg.setData(b);
                    load_handler.sendMessage(msg);
                }
            }
            if(webview_bitmap!=null && !webview_bitmap.isRecycled()) {//回收原图，释放内存
                webview_bitmap.recycle();
                System.gc();
            }
        }
        mWebmainView.setDrawingCacheEnabled(false);
        // Sets the template animation to state 1 after the capture.
        mWebmainView.loadUrl("javascript:ShowDH('"+c_cur_ptmb_pic+"',1);");
    }

    /**
     * Saves the frame or grid crop of the current on-screen capture and reports how many tiles
     * were saved.
     */
    private void webqjtdraw() {//网页截图切图处理
        String c_hint_str=getResources().getString(R.string.nav_img)
                +getResources().getString(R.string.nav_save)
                +getResources().getString(R.string.nav_fail)+"。请关闭App重新打开再去操作试试(建议退出前可以先保存页面，点击编辑里面有保存页面，保存的海报可以到我的海报列表中去查看)";
        mWebmainView.setDrawingCacheEnabled(true);
        Bitmap webview_bitmap=mWebmainView.getDrawingCache();
        if (webview_bitmap != null) {//网页图片
            c_hint_str = cutqjtsave(webview_bitmap);
        }
        mWebmainView.setDrawingCacheEnabled(false);
        closeloadshowpar(false);
        ((pubapplication)getApplication()).showpubDialog(PhotoPTView.this, (getResources().getString(R.string.hint_title)), c_hint_str);//提示
    }

    /**
     * Cuts the crop box from a capture, then saves its tiles. Cells come from the bgz array, in
     * page units relative to the crop; otherwise they form a 3 x 3 grid of equal squares separated
     * by line_w. A 1000-px crop with 5-px lines gives 330-px cells at 0, 335 and 670. The message
     * reports num as the total and errnums as the number of tiles saved.
     */
    private String cutqjtsave(Bitmap mBitmap_screen) {//按裁剪框切图保存，返回提示信息
        String to_json_bl;
        try {
            JSONObject bgz_obj = new JSONObject(c_tmp_zjsy_bgwz);
            String obj_x = bgz_obj.optString("x", "0");
            String obj_y = bgz_obj.optString("y", "0");
            String obj_w = bgz_obj.optString("width", "0");
            String obj_h = bgz_obj.optString("height", "0");
            String bd_w = bgz_obj.optString("body_w", "0");
            int obj_linew = bgz_obj.optInt("line_w",0);
            String allptnums = bgz_obj.optString("num", "9");//总共图数
            String obj_bgz = bgz_obj.optString("bgz", "");//固定宫格数组
            Float current_bili = (Float.valueOf(mBitmap_screen.getWidth()) / Float.valueOf(bd_w));
            // The 1-px inset drops the crop box's edge pixel.
            int current_x = (int) (Float.valueOf(obj_x) * current_bili + 1);
            int current_y = (int) (Float.valueOf(obj_y) * current_bili + 1);
            int curenty_kd = (int)(Float.valueOf(obj_w)*current_bili);
            int curenty_kh = (int)(Float.valueOf(obj_h)*current_bili);
            int curenty_line_w = (int)(Float.valueOf(obj_linew)*current_bili);
            mBitmap_screen = Bitmap.createBitmap(mBitmap_screen, current_x, current_y, curenty_kd, curenty_kh);
            int errnums = 0;
            Boolean isok = true;
            if(obj_bgz.length()>1) {//有固定格
                JSONArray jsonArray = new JSONArray(obj_bgz);//固定宫格数组
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jo = jsonArray.getJSONObject(i);
                    obj_x = jo.optString("x", "0");
                    obj_y = jo.optString("y", "0");
                    obj_w = jo.optString("w", "0");
                    obj_h = jo.optString("h", "0");
                    Bitmap bitmap_temp = Bitmap.createBitmap(mBitmap_screen,
                            (int) (Float.valueOf(obj_x) * current_bili), (int) (Float.valueOf(obj_y) * current_bili),
                            (int) (Float.valueOf(obj_w) * current_bili), (int) (Float.valueOf(obj_h) * current_bili));
                    // Tile names carry their order and total before the timestamp, so saved tiles
                    // can be told apart in order.
                    String yming_name = (i+1)+"_切"+allptnums+"图_" + System.currentTimeMillis() + ".jpg";
                    isok = savejttofile(bitmap_temp, yming_name);//保存图片
                    if(isok)errnums++;
                }
            }else {
                //按三排三列切图
                int ook=(mBitmap_screen.getWidth()-curenty_line_w*2)/3;
                int taph=0;
                int tapk=0;
                for(int i=0;i<3;i++) {
                    for (int j = 0; j < 3; j++) {
                        taph=0;
                        tapk=0;
                        if (j == 0) {
                            tapk = 0;
                        } else {
                            tapk = (j * ook + j * curenty_line_w);
                        }
                        if (i == 0) {
                            taph = 0;
                        } else {
                            taph = (i * ook + i * curenty_line_w);
                        }
                        Bitmap bitmap_temp = Bitmap.createBitmap(mBitmap_screen, tapk, taph, ook, ook);
                        String yming_name = (i*3+j+1)+"_切"+allptnums+"图_" + System.currentTimeMillis() + ".jpg";
                        isok = savejttofile(bitmap_temp, yming_name);//保存图片
                        if(isok)errnums++;
                    }
                }
            }
            if(mBitmap_screen!=null && !mBitmap_screen.isRecycled()) {//回收原图，释放内存
                mBitmap_screen.recycle();
                System.gc();
            }
            to_json_bl="图片保存成功，总共"+allptnums+"张图，成功保存"+errnums+"张";//判断返回
        }catch (Exception e) {
            to_json_bl="切图失败，请稍后再试试："+e.getMessage().toString();
        }
        return to_json_bl;
    }

    /**
     * Cuts an image into nine equal tiles of width/3 by height/3 and drops any leftover pixels; a
     * 1000-px width gives 333-px columns and loses the last pixel.
     */
    private String imgcutnine(Bitmap mBitmap_screen) {//九宫格切图保存，返回提示信息
        String to_json_bl;
        if(mBitmap_screen!=null) {
            Boolean isok = true;
            int errnums = 0;
            int ook=mBitmap_screen.getWidth()/3;//每格宽
            int ookh=mBitmap_screen.getHeight()/3;//每格高
            int taph=0,tapk=0,tapw=0,taph_h=0;
            for(int i=0;i<3;i++) {
                for (int j = 0; j < 3; j++) {
                    taph=0;
                    tapk=0;
                    tapw=ook;
                    taph_h=ookh;
                    if (j == 0) {
                        tapk = 0;
                    } else {
                        tapk = (j * ook);
                    }
                    if (i == 0) {
                        taph = 0;
                    } else {
                        taph = (i * ookh);
                    }
                    Bitmap bitmap_temp = Bitmap.createBitmap(mBitmap_screen, tapk, taph, tapw, taph_h);
                    String yming_name = (i*3+j+1)+"_切9图_" + System.currentTimeMillis() + ".jpg";
                    isok = savejttofile(bitmap_temp, yming_name);//保存图片
                    if(isok)errnums++;
                }
            }
            if(mBitmap_screen!=null && !mBitmap_screen.isRecycled()) {//回收原图，释放内存
                mBitmap_screen.recycle();
                System.gc();
            }
            to_json_bl="图片保存成功，总共9张图，成功保存"+errnums+"张";//判断返回
        }else{
            to_json_bl="图片保存失败，请稍后再试试";
        }
        return to_json_bl;
    }

    /**
     * Writes the tile to PIC_TEMP_MYPATH, copies it to public pictures and announces it to the
     * media scanner. The tile is recycled in every case, and only the private write decides the
     * return value.
     */
    private boolean savejttofile(Bitmap tmp_bitmap,String tmp_name ) {//保存切图
        boolean file_save_isok=((pubapplication)getApplication()).Bitmaptofile(tmp_bitmap, ((pubapplication)getApplication()).PIC_TEMP_MYPATH +tmp_name, 100);
        if (file_save_isok) {
            Uri save_last_nameuri=null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//安卓10以上
                save_last_nameuri = ((pubapplication)getApplication()).copyFileToPubStore(PhotoPTView.this,
                        ((pubapplication)getApplication()).PIC_TEMP_MYPATH + tmp_name, tmp_name, Environment.DIRECTORY_PICTURES);
            }else{
                String pic_savuri = ((pubapplication)getApplication()).PUB_DCIM_PATH+"Camera" + File.separator;
                if (!(new File(pic_savuri)).exists()) {
                    pic_savuri = ((pubapplication)getApplication()).PUB_DCIM_PATH;
                }
                if (((pubapplication)getApplication()).copyFile((((pubapplication)getApplication()).PIC_TEMP_MYPATH + tmp_name), (pic_savuri + tmp_name))) {
                    save_last_nameuri = Uri.fromFile(new File(pic_savuri + tmp_name));
                }
            }
            if (save_last_nameuri != null) {
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(save_last_nameuri);
                sendBroadcast(mediaScanIntent);
            }
        }
        if(tmp_bitmap!=null && !tmp_bitmap.isRecycled()) {//回收原图，释放内存
            tmp_bitmap.recycle();
            System.gc();
        }
        return file_save_isok;
    }

    /**
     * Video step for mode 1. Copies the bundled 750 x 750 clip to VIDEO_TEMP_MYPATH the first
     * time, then scales it to the page size at 25 fps into tmp_resizemp4. Job 3 then posts message
     * 22 with that file.
     */
    private void resizemp4(int tmp_w,int tmp_h) {
        //原来的mp4
        String tmp_shdz=((pubapplication)getApplication()).VIDEO_TEMP_MYPATH +"750x750_15.mp4";
        InputStream is ;
        FileOutputStream fos ;
        try {
            if(!(new File(tmp_shdz)).exists()) {//底图视频不存在时从资源复制一个到手机目录
                is = getResources().openRawResource(R.raw.no750x750_15);
                fos = new FileOutputStream(tmp_shdz);
                byte[] buffer = new byte[8192];
                int count = 0;  //循环写出
                // A read returning 0 or less ends the copy.
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.close();
                is.close();
            }
        }catch (Exception e){

        }
        String tmp_shfs = "-y -i " + tmp_shdz + " -vf scale=" + tmp_w + ":" + tmp_h + " -r 25 " + ((pubapplication)getApplication()).PIC_TEMP_MYPATH + tmp_resizemp4;
        if(tmp_shfs.length()>0 ){
            execFFmpegBinary(tmp_shfs, ((pubapplication)getApplication()).PIC_TEMP_MYPATH, tmp_resizemp4,"",3);//缩放视频
        }
    }

    //截取网页图片并与动图合成视频
    private void webpicgiftomp4(String tmp_inmp4,int tmp_pic_w,int tmp_pic_h,int tmp_dh_l,int tmp_dh_t,int tmp_dh_w,int tmp_dh_h){
        // Builds the 10-second video. The page capture becomes a still and the template GIF is
        // downloaded. FFmpeg lays the still over a base clip, then lays the looping GIF over that
        // inside the page's gif box, with bundled music. tmp_inmp4 replaces the bundled clip, as
        // the resized clip from mode 1 does.
        c_cur_gif_pic="";
        String tmp_picname="zppt_"+System.currentTimeMillis()+".jpg";
        String tmp_picpath=((pubapplication)getApplication()).PIC_TEMP_MYPATH+tmp_picname;
        mWebmainView.setDrawingCacheEnabled(true);
        Bitmap tmp_bitmap=mWebmainView.getDrawingCache();
        boolean is_save;
        if(tmp_bitmap!=null){
            // A passed width or height wins, and 0 falls back. Mode 2 passes 0 x 0, so a
            // 351-square template gets a 750 x 750 frame and a 540 x 960 one gets 750 x 1140.
            if(i_tmp_moren_w==i_tmp_moren_h&&tmp_pic_h==0){
                tmp_pic_h=750;
            }
            int tmp_w=tmp_pic_w!=0?tmp_pic_w:750;
            int tmp_h=tmp_pic_h==0?1140:tmp_pic_h;
            is_save=((pubapplication)getApplication()).Bitmaptofile(((pubapplication)getApplication()).PicdecodeFile_4(tmp_bitmap,tmp_w,tmp_h),tmp_picpath,100);
        }
        else{
            Message msg=new Message();
            msg.what=10;
            Bundle bundle=new Bundle();
            bundle.putString("msg_b",getResources().getString(R.string.nav_operation)+getResources().getString(R.string.nav_fail));
            msg.setData(bundle);
            load_handler.sendMessage(msg);
            is_save=false;
        }
        mWebmainView.setDrawingCacheEnabled(false);
        // Calls showgifpic with state 1 after the capture; readscpic called it with state 0 before
        // asking for the gif box.
        mWebmainView.loadUrl("javascript:showgifpic(1,'"+tmp_dhid+"');");
        if(tmp_bitmap!=null&&!tmp_bitmap.isRecycled()){
            tmp_bitmap.recycle();
            System.gc();
        }
        int tmp_rawid=R.raw.no750x1140_15;
        String tmp_mp4name;
        if(this.i_tmp_moren_w==this.i_tmp_moren_h){
            tmp_rawid=R.raw.no750x750_15;
            tmp_mp4name="750x750_15.mp4";
        }
        else{
            tmp_mp4name="750x1140_15.mp4";
        }
        if(is_save){
            String tmp_lowpic=c_cur_ptmb_pic.toLowerCase();
            if(tmp_lowpic.startsWith("http://")||tmp_lowpic.startsWith("https://")){
                try {
                    c_cur_gif_pic=((pubapplication)getApplication()).getImageURI(c_cur_ptmb_pic,"");
                }
                catch (Exception e){
                    c_cur_gif_pic="";
                }
            }
            if(c_cur_gif_pic.length()>0){
                String tmp_videopath;
                if(tmp_inmp4.length()>0){
                    tmp_videopath=tmp_inmp4;
                }
                else{
                    tmp_videopath=((pubapplication)getApplication()).VIDEO_TEMP_MYPATH+tmp_mp4name;
                    //底层视频不存在时从资源中复制
                    try {
                        if(!new File(tmp_videopath).exists()){
                            InputStream in=getResources().openRawResource(tmp_rawid);
                            FileOutputStream out=new FileOutputStream(tmp_videopath);
                            byte[] buffer=new byte[8192];
                            while(true){
                                int len=in.read(buffer);
                                if(len<=0){
                                    break;
                                }
                                out.write(buffer,0,len);
                            }
                            out.close();
                            in.close();
                        }
                    }
                    catch (Exception e){}
                }
                //背景音乐不存在时从资源中复制
                String tmp_audiopath=((pubapplication)getApplication()).VIDEO_TEMP_MYPATH+"moren_15.mp3";
                // The music track is copied from resources the first time and reused after that.
                try {
                    if(!new File(tmp_audiopath).exists()){
                        InputStream in=getResources().openRawResource(R.raw.moren_15);
                        FileOutputStream out=new FileOutputStream(tmp_audiopath);
                        byte[] buffer=new byte[8192];
                        while(true){
                            int len=in.read(buffer);
                            if(len<=0){
                                break;
                            }
                            out.write(buffer,0,len);
                        }
                        out.close();
                        in.close();
                    }
                }
                catch (Exception e){}
                String tmp_outname="zpqq_"+System.currentTimeMillis()+".mp4";
                // Inputs are 0, the base clip limited to 10 s; 1, the music from 0 to 10 s; 2, the
                // still; 3, the looping GIF. The first overlay lays the still over the clip as
                // [aa]. [3:0] is the GIF stream, scaled to the box as [bb] and overlaid at the
                // box's left and top.
                String tmp_cmd="-y -t 10 -i "+tmp_videopath+" -ss 00:00:00 -t 00:00:10 -i "+tmp_audiopath+" -i "+tmp_picpath
                        +" -ignore_loop 0 -i "+c_cur_gif_pic+" -filter_complex overlay=0:0[aa];[3:0]scale="
                        +tmp_dh_w+":"+tmp_dh_h+"[bb];[aa][bb]overlay="+tmp_dh_l+":"+tmp_dh_t+":1 "
                        +((pubapplication)getApplication()).PIC_TEMP_MYPATH+tmp_outname;
                if(tmp_cmd.length()>0){
                    // Job 2: on success the still is deleted and the video player opens.
                    execFFmpegBinary(tmp_cmd,((pubapplication)getApplication()).PIC_TEMP_MYPATH,tmp_outname,tmp_picpath,2);
                }
            }
            else{
                Message msg=new Message();
                msg.what=10;
                Bundle bundle=new Bundle();
                bundle.putString("msg_b",getResources().getString(R.string.nav_operation)+getResources().getString(R.string.nav_fail));
                msg.setData(bundle);
                load_handler.sendMessage(msg);
            }
        }
        else{
            Message msg=new Message();
            msg.what=10;
            Bundle bundle=new Bundle();
            bundle.putString("msg_b",getResources().getString(R.string.nav_operation)+getResources().getString(R.string.nav_fail));
            msg.setData(bundle);
            load_handler.sendMessage(msg);
        }
    }

    //读取拼图模板列表
    private String readwebztptmblist(int tmp_ptnum,String tmp_lb,String tmp_type){
        // Runs on load_Thread's worker. The signature is the MD5 of the action name, category,
        // type, count, current date and app code, so these must match what the server signs. An
        // http_error_400 result or any exception returns an empty string; other results are
        // returned as received.
        try {
            String sign=MD5.lowMD5("get_ptmb_list"+tmp_lb+tmp_type+tmp_ptnum+((pubapplication)getApplication()).GetNowDate(1)+"a"+getResources().getString(R.string.name_lm));
            Map<String, String> params=new HashMap<String, String>();
            params.put("c_lb",tmp_lb);
            params.put("c_type",tmp_type);
            params.put("c_user",((pubapplication)getApplication()).c_pub_cur_user);
            params.put("c_num",""+tmp_ptnum);
            params.put("c_sign",sign);
            params.put("c_app","a"+getResources().getString(R.string.name_lm));
            String re=pubfunc.sendPostRequest(((pubapplication)getApplication()).c_cur_wby_domain+((pubapplication)getApplication()).c_read_zppt_url,params,"utf-8",6);
            if(re.equalsIgnoreCase("http_error_400")){
                return "";
            }
            JSONObject jsonObj=new JSONObject(re);
            // Only success 'true' with a non-empty data array refills the grid.
            if(jsonObj.optString("success","false").equalsIgnoreCase("true")){
                String tmp_data=jsonObj.optString("data",null);
                if(!TextUtils.isEmpty(tmp_data)){
                    final JSONArray jsonArr=new JSONArray(tmp_data);
                    // This runs on load_Thread's worker; the grid is filled on the main thread.
                    load_handler.post(new Runnable() {
                      public void run() {
                       try {
                    // One extra column holds the trailing entry added after the list.
                    setmodeGridView(c_pub_dm.density,jsonArr.length()+1);
                    ptadapter.clean();
                    for(int i=0;i<jsonArr.length();i++){
                        JSONObject item=jsonArr.getJSONObject(i);
                        String pt_id=item.optString("pt_id","");
                        String pt_mbname=item.optString("pt_mbname","");
                        String pt_type=item.optString("pt_type","");
                        String pt_title=item.optString("pt_title","");
                        String pt_num=item.optString("pt_num","");
                        String pt_width=item.optString("pt_width","");
                        String pt_height=item.optString("pt_height","");
                        String pt_pic=item.optString("pt_pic","");
                        String pt_flag=item.optString("pt_flag","0");
                        String pt_url=item.optString("pt_url","");
                        // When the app-wide c_cur_jf_iszzfw is '0', every template shows as free.
                        String tmp_flag=((pubapplication)getApplication()).c_cur_jf_iszzfw.equalsIgnoreCase("0")?"0":pt_flag;
                        ptadapter.addTPPTMBListView(1,"",pt_id,pt_mbname,pt_type,pt_title,pt_num,pt_pic,"",tmp_flag,"0",pt_width,pt_height,pt_url,"0","","","","");
                    }
                    //末尾追加"海报拼图"入口
                    ptadapter.addTPPTMBListView(1,"","-99","海报拼图","","海报拼图",""+c_afferent_num,
                            "https://images.example/uploadfile/xcxcomposite/pticon/m_more.png","","0","0","0","0","","0","","","","");
                    ptadapter.notifyDataSetChanged();
                       } catch (Exception e) {
                       }
                      }
                    });
                }
            }
            return re;
        }
        catch (Exception e){
            return "";
        }
    }

    //----------------------------------原生态看图分享方法区-------------------------------------
    //拼图微信小程序分享
    private void readweixinxcx(){
        //--------------------分享微信小程序------------------------------------
        if(((pubapplication)getApplication()).checkApkExist(PhotoPTView.this,"com.tencent.mm")){
            // Shares a mini program card to a chat; the web link is the fallback for clients that
            // cannot open mini programs. The user id goes into both the link and the page path
            // only for non-zero grades.
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            miniProgramObj.webpageUrl =((pubapplication)getApplication()).c_cur_down_domain+"/zt/?c_app=a"+getResources().getString(R.string.name_lm); // 兼容低版本的网页链接
            if(!((pubapplication)getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")){
                miniProgramObj.webpageUrl+="&c_user="+((pubapplication)getApplication()).c_pub_cur_user;
            }
            miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
            miniProgramObj.userName = ((pubapplication)getApplication()).wx_xcx_ysid;     // 小程序原始id
            miniProgramObj.path = "pages/design/design";

            if(!((pubapplication)getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")){
                miniProgramObj.path+="?tjuser="+((pubapplication)getApplication()).c_pub_cur_user;
            }

            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
            msg.title = "多图组合,九图长图轻松拼图";
            msg.description = "";
            Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
            // The thumbnail comes from the app icon.
            msg.thumbData = ((pubapplication)getApplication()).bmpToByteArray(bm, false,1,96);
            // 使用小程序app;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = ((pubapplication)getApplication()).weixin_buildTransaction("webpage");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            weixin_api.sendReq(req);
            // Sharing counts as unlocking, so the template flag is cleared as soon as the request
            // is sent.
            c_cur_ptmb_falg="0";
        }
        else{
            ((pubapplication)getApplication()).showpubToast("您还没有安装微信，无法分享！");
        }
    }

    //系统分享
    private void  readsystemsharepub(){
        // Hands c_tmp_save_nameuri to the system share sheet; the last successful public copy sets
        // it.
        try {
            //---------打开系统分享界面
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/png");
            shareIntent.putExtra(Intent.EXTRA_STREAM,c_tmp_save_nameuri);
            startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.ixvevio_apptext)));
        }
        catch (Exception e){
            ((pubapplication)getApplication()).showpubToast("调用系统分享失败！"+e.getMessage().toString());
        }
    }

    // 分享
    private void readsharepub() {
        //----------------分享
        if(((pubapplication)getApplication()).c_cur_language==1&&Build.VERSION.SDK_INT<30){
            // 中文版
            MMAlert.showAlert(PhotoPTView.this, getString(R.string.send_share),
                    getResources().getStringArray(R.array.send_share_item3), null,new MMAlert.OnAlertSelectId() {
                        @Override
                        public void onClick(int whichButton) {
                            // Language 1 below Android 11 gets the app's own menu: 0 and 1 send to
                            // a WeChat chat or the timeline, and 2 opens the Umeng panel. Everyone
                            // else uses the system share sheet.
                            if(whichButton==0||whichButton==1){
                                readweixin(whichButton,c_tmp_save_pathname);
                            }
                            else  if(whichButton==2){
                                readumengshare(c_tmp_save_pathname);
                            }
                        }
                    });
        }
        else{
            //海外版
            readsystemsharepub();
        }

    //----------------END------------
    }

    /**
     * Sends the saved image to WeChat. tmp_fs 0 targets a chat and any other value the timeline.
     * From Android 11 the image path is replaced by the value getDSFFileUri returns.
     */
    private void readweixin(int tmp_fs,String tmp_name){
        //-----------------分享到微信---------------------------
        if(((pubapplication)getApplication()).checkApkExist(PhotoPTView.this,"com.tencent.mm")){
            // 转发到微信
            try {
                WXImageObject imgObj = null;
                imgObj = new WXImageObject();
                if(Build.VERSION.SDK_INT>=30){
                    imgObj.setImagePath(((pubapplication)getApplication()).getDSFFileUri(PhotoPTView.this,1,tmp_name));
                }
                else{
                    imgObj.setImagePath(tmp_name);
                }

                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = ((pubapplication)getApplication()).weixin_buildTransaction("img");
                req.message = msg;
                if(tmp_fs==0){
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                }
                else{
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                }
                weixin_api.sendReq(req);
            }
            catch(Exception e){
                //微信调用失败
                return;
            }
        }
        else
        {
            ((pubapplication)getApplication()).showpubToast("您还没有安装微信，无法邀请好友！");
        }
        //----------------END-----------------------------------
    }

    /**
     * When the Weibo package is installed, opens the share panel with the saved image and the app
     * text.
     */
    private void readumengshare(String tmp_name){
        // 新浪微博分享
        if(((pubapplication)getApplication()).checkApkExist(PhotoPTView.this,"com.sina.weibo")){
            String appstext =getResources().getString(R.string.ixvevio_apptext);
            UMImage image = new UMImage(PhotoPTView.this,new File(c_tmp_save_pathname));
            new ShareAction(PhotoPTView.this).withText(appstext)
                    .setDisplayList( SHARE_MEDIA.SINA,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE)
                    .withMedia(image)
                    .withText(appstext)
                    .setCallback(umShareListener).open();
        }
        else{
            ((pubapplication)getApplication()).showpubToast("您还没有安装新浪微博，无法分享！");
        }
    }

    //分享网页
    private void readumengshareurl(){
        // 新浪微博分享
        if(((pubapplication)getApplication()).checkApkExist(PhotoPTView.this,"com.sina.weibo")){
            // Picks a random topic, with one extra chance for the app's home page: with 8 tags,
            // nextInt(9) gives 0 to 8, and 8 means home. A tag written as name_tag shows name in
            // the text and uses tag in the link.
            String c_wcj_sortmenu_soutag= ((pubapplication)getApplication()).c_wcj_sortmenu_soutag;
            if(c_wcj_sortmenu_soutag.length()<1){
                c_wcj_sortmenu_soutag="生日|开业|招生|报聘|美容|寿宴|百日|满月";
            }
            String[] re=c_wcj_sortmenu_soutag.split("\\|");
            int m =new Random().nextInt(re.length+1);
            String c_share_tag="";
            String tmp_name="";
            if(m==re.length){
                // 首页
                c_share_tag=((pubapplication)getApplication()).c_cur_down_domain+"/down/zpptxc.html?c_app=a"+getResources().getString(R.string.name_lm)+"&c_user="+((pubapplication)getApplication()).c_pub_cur_user;
            }
            else{
                c_share_tag=re[m];
                if(c_share_tag.indexOf("_")>0){
                    tmp_name= c_share_tag.substring(0,c_share_tag.indexOf("_"));
                    c_share_tag= c_share_tag.substring(c_share_tag.indexOf("_")+1);
                }
                else
                {
                    tmp_name=c_share_tag;
                }
                c_share_tag=((pubapplication)getApplication()).c_cur_down_domain+"/zt/?c_tag="+c_share_tag+"&c_app=a"+getResources().getString(R.string.name_lm);
                if(!((pubapplication)getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")){
                    c_share_tag+="&c_user="+((pubapplication)getApplication()).c_pub_cur_user;
                }
            }

            String appstext =getResources().getString(R.string.ixvevio_apptext);

            String share_text="精美的"+tmp_name+"专题，查看地址："+c_share_tag;
            UMImage image = new UMImage(PhotoPTView.this, BitmapFactory.decodeResource(getResources(), R.drawable.icon_96));
            UMWeb web = new UMWeb(c_share_tag);
            web.setTitle(appstext);//标题
            web.setThumb(image);  //缩略图
            web.setDescription(share_text);//描述


            // umShareListener_a clears the template flag on success or error.
            new ShareAction(PhotoPTView.this).withText(appstext)
                    .setDisplayList( SHARE_MEDIA.SINA,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE)
                    .withMedia(image).withText(appstext).withMedia(web)
                    .setCallback(umShareListener_a).open();
        }
        else{
            ((pubapplication)getApplication()).showpubToast("您还没有安装新浪微博，无法分享！");
        }

    }
    //---------------------------END-------------------------------------------------------

	private void execFFmpegBinary(final String command,final String tmp_path,final String tmp_name,final String tmp_oldname,final int tmp_num) {
		// Runs an FFmpeg command asynchronously, and tmp_num names the job: 1 GIF, 2 video, 3 clip
		// resize. On success, jobs 1 and 2 delete tmp_oldname if it exists and open a preview,
		// while job 3 posts message 22. Any failure posts message 10. The dialog is shown first
		// and cannot be dismissed by touch.
		Message msg_c = new Message();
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
	    // FFmpegKit calls these callbacks on its own thread, not the main thread.
	    FFmpegKit.executeAsync(command, new ExecuteCallback() {
		    @Override
			public void apply(final Session session) {
		        if (ReturnCode.isSuccess(session.getReturnCode())) {
		        	switch(tmp_num) {
		        	case 1:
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
					        // The preview gets c_in_flag true only when the template is free.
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
					        // The player gets the work price and the same free flag as the GIF
					        // preview.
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
		        		// Job 3 only prepares the clip; message 22 then starts the real video
		        		// build with it.
		        		Message msg_vedio_write = new Message();
		         		msg_vedio_write.what = 22;
		         		Bundle bundle_a_vedio_write = new Bundle();
	             	 	bundle_a_vedio_write.putString("msg_a",tmp_path+tmp_name);
	             		msg_vedio_write.setData(bundle_a_vedio_write);
	             		load_handler.sendMessage(msg_vedio_write);
		        	break;
		        	}
		        } else {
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
		            // Statistics time is in ms, so at 3500 ms the text reads second 4 of 10.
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
   	// Per-work payment. The price at this moment is copied to c_afferent_zfprice and sent with the
   	// work id and title, and the result returns as request 1003.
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
       	// Member purchase: category 9 with c_cur_hyfy_pthy when c_cur_jf_isktsy is '1', otherwise
       	// category 8 with c_cur_hyfy_grhy. The result also returns as 1003.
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
		// Opens the in-app browser only with a network connection; otherwise a toast is shown.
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
		// Posts message tmp_lb from a new thread. Only type 2 does work first, fetching the
		// template list, so types 3 and 5 simply return to load_handler a moment later. Without a
		// network nothing runs and no message is sent, so an HD save waiting for message 5 does
		// not print. tmp_load 1 shows the loading layer first.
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
				   msg.what = tmp_lb;
				   if (tmp_lb == 2) readwebztptmblist(c_afferent_num,""+c_afferent_fs,"");
				   Bundle bundle = new Bundle();
				   load_handler.sendMessage(msg);
				   Looper.myLooper().quit();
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
				// Showing is immediate and hiding waits 1 s, so a show within that second is
				// undone when the pending hide runs.
				loadshowFramelayout.setVisibility(View.VISIBLE);
			} else {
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
	    	// Crop size is the template size times the smaller of screen/width and screen/height.
	    	// A 540 x 960 template in a 1060 x 1600 area gives 1.96 and 1.67, so about 900 x 1600.
	    	// The result returns as 1010.
	    	int i_load_sc_w=0;
	    	int i_load_sc_h=0;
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
			// Frees the app-wide bitmap used for background cropping and clears the reference.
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
			// Request codes: 1003 payment, 1009 background with crop, 1007 pictures, 1011
			// watermark image, 1008 background as is, 1010 crop done. data must be present
			// whenever the result is RESULT_OK.
			switch (requestCode) {
			case 1003://设置标识，从充值页面返回
				//设置标识，避免第二次再走充值
				if(resultCode==Activity.RESULT_OK) {
					// Marks the work paid so the HD and PDF checks pass, and asks the page to send
					// its body again.
					c_afferent_flag="1";
					c_cur_ptmb_falg="0";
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
					   // Decodes the first pick into the app-wide bitmap for ClipPicture; on
					   // OutOfMemoryError it retries at a quarter of the size.
					   ArrayList<String> c_add_array = data.getStringArrayListExtra("select_result");
					   //此处添加判断是否大于0
					   if(c_add_array.size()>0) {
					    try {
                    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&c_add_array.get(0).indexOf(getPackageName())<=0){
			        		Uri c_pub_tmp_return_uri = ((pubapplication)getApplication()).getImageContentUri(PhotoPTView.this, c_add_array.get(0));
			        		((pubapplication)getApplication()).c_pub_cur_main_bitmap = ((pubapplication)getApplication()).getBitmapFromUri(PhotoPTView.this, c_pub_tmp_return_uri, null) ;
			        	} else {
					    ((pubapplication)getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(c_add_array.get(0),null);
			        	}
					    } catch (OutOfMemoryError E) {
					    	BitmapFactory.Options options = new BitmapFactory.Options();
				            // inSampleSize 4 keeps a quarter of each side, a sixteenth of the
				            // pixels.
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
						   for(int i=0;i<c_add_array.size();i++) {
						    if(c_add_array.get(i).length()>0) {
						    	if(c_cur_in_json.length()==0) {
						    		// Builds the JSON list by hand, for example
						    		// [{"url":"/a.jpg","text":""},{"url":"/b.jpg","text":""}];
						    		// empty paths are skipped.
						    		c_cur_in_json="{"+"\"url\":"+"\""+c_add_array.get(i)+"\""+","+"\"text\":"+"\""+""+"\""+"}";
						    	} else {
						    		c_cur_in_json=c_cur_in_json+","+"{"+"\"url\":"+"\""+c_add_array.get(i)+"\""+","+"\"text\":"+"\""+""+"\""+"}";
						    	}
					    	 }
						   }
						   
						   // Fewer than 3 characters means no path was added, so the list is
						   // cleared.
						   if(c_cur_in_json.length()<3) {
							   c_afferent_piclist="";
						   } else {
							   //追加数据
							   c_afferent_piclist="["+c_cur_in_json+"]";
						   }
						   // The count follows the picker size even if some paths were empty.
						   c_afferent_num=c_add_array.size();
						   if(c_afferent_oldnum<c_afferent_num) {
							   c_afferent_oldnum=c_afferent_num;
						   }
						   // Layout modes reload templates for the new count and return to the
						   // 351-unit square with the first template selected. Modes 5, 6 and 7
						   // reload the pictures at their current size.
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
						   if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&c_add_array.get(0).indexOf(getPackageName())<=0){
					        		Uri c_pub_tmp_return_uri = ((pubapplication)getApplication()).getImageContentUri(PhotoPTView.this, c_add_array.get(0));
					        		 Glide.with(PhotoPTView.this).load(c_pub_tmp_return_uri).into(img_framezjsy_pic);
					        	} else {
					        		Glide.with(PhotoPTView.this).load("file://" + c_add_array.get(0)).into(img_framezjsy_pic);
					        	}
						  
						   // The path is stored raw; the save button adds the local prefix when it
						   // sends it.
						   c_tmp_zjsy_pic=c_add_array.get(0);
					   }
				}
			    break;
			case 1008:
				if (resultCode == Activity.RESULT_OK) {
					   ArrayList<String> c_add_array = data.getStringArrayListExtra("select_result");
					   //此处添加判断是否大于0
					   if(c_add_array.size()>0) {
						  // The picked file is sent with the local prefix so interceptRequest
						  // serves it.
						  mWebmainView.loadUrl("javascript:changeBG(3,'"+c_tmp_img_locstr+c_add_array.get(0)+"','"+c_cur_ptmb_type+"');");
					   }
				}
			    break;
			case 1010://剪切背景图成功
				if (resultCode == Activity.RESULT_OK) {
					//首先判断是否有临时文件
			    	if(SD_CARD_PICPATH.length()>0) {
			    		File delFile_cut=new File(SD_CARD_PICPATH);
			    		if (delFile_cut.exists()) {
			    			delFile_cut.delete();
			    		}
			    	}
						//保存在sd卡中
					SD_CARD_PICPATH = ((pubapplication)getApplication()).PIC_TEMP_MYPATH + "pt_bgcuttmp"+System.currentTimeMillis()+".jpg";//文件名
					//将bitmap压缩成文件
					boolean isok_1 =((pubapplication)getApplication()).Bitmaptofile(((pubapplication)getApplication()).c_pub_cur_main_bitmap, SD_CARD_PICPATH, 90);
					// Writes the cropped app-wide bitmap at quality 90 and sets it as the page
					// background.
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
				// Only the first result is checked. Granted continues the save that was waiting;
				// denied shows an explanation.
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		      if (requestCode == 2004) {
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
			return false;
		}

		 //增加友盟统计页面 
	    @Override
	    protected void onResume() {
	    	 // Reports the page's start and end to Umeng analytics.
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
	    		// Deletes the temporary files this screen made: crop, last private capture, PDF,
	    		// 3D file, resized clip and HEIC copies. Files already copied to public storage
	    		// stay.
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
	    	File delFileresize_mp4=new File(((pubapplication)getApplication()).PIC_TEMP_MYPATH + tmp_resizemp4);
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
	    	// super.onDestroy runs after the cleanup.
	    	super.onDestroy();
        }

    /**
     * Prints the page to a PDF without the system dialog. Page size in mils is the template size
     * times 10 plus margins, so 351 gives 4310 x 4710 at 1200 dpi. The callback constructors are
     * not public, so dexmaker builds proxy subclasses that route every call to the
     * InvocationHandlers. A finished layout leads to onLayoutSuccess and the write; other layout
     * outcomes post 'save cancelled'.
     */
    private void printPDFFile(final WebView webView) {
        // Frame crops print on a white background; the write callback sets black again.
        if(c_tmp_zjsy_isbg.equalsIgnoreCase("0") && c_tmp_zjsy_bgwz.length()>0){
            mWebmainView.loadUrl("javascript:an_bg_color('#ffffff');");
        }
        // dexmaker writes the generated classes into this private dex folder.
        dexCacheFile = getDir("dex", 0);
        if (!dexCacheFile.exists()) dexCacheFile.mkdir();
        File webPDFfile = new File(c_tmp_pdf_file);
        // The old PDF is deleted, so the file holds only this print.
        if(webPDFfile.exists()){webPDFfile.delete(); }
        try {
            webPDFfile.createNewFile();
            webPDFdescriptor = ParcelFileDescriptor.open(webPDFfile, ParcelFileDescriptor.MODE_READ_WRITE);
            i_tmp_pdf_w = (int)(i_tmp_moren_w * 10)+i_tmp_pdf_bj + i_tmp_pdf_bj;
            i_tmp_pdf_h = (int)(i_tmp_moren_h * 10)+i_tmp_pdf_bj + i_tmp_pdf_bj + i_add_pdf_height;
            PrintAttributes.MediaSize ms = new PrintAttributes.MediaSize("COIL","COIL",i_tmp_pdf_w,i_tmp_pdf_h);
            ms.asPortrait();
            PrintAttributes.Margins margins = new PrintAttributes.Margins(0, 0, 0, 0);
            PrintAttributes attributes = new PrintAttributes.Builder()
                    .setMediaSize(ms)
                    .setResolution(new PrintAttributes.Resolution("id", "print", 1200, 1200))
                    .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                    .setMinMargins(margins)
                    .build();
            // All pages are written, but readpdftobmp reads only the first.
            webPDFranges = new PageRange[] { PageRange.ALL_PAGES };
            // The adapter is built from the WebView and kept in a field for onLayoutSuccess.
            webPrintAdapter = webView.createPrintDocumentAdapter(c_tmp_pdf_file);
            webPrintAdapter.onStart();
            webPrintAdapter.onLayout(attributes, attributes, new CancellationSignal(), getLayoutResultCallback(new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    if (method.getName().equals("onLayoutFinished")) {
                        onLayoutSuccess();
                    } else {
                        // Any other layout callback, such as a failed or cancelled layout, posts
                        // the cancel notice.
                        Message msg = new Message();
                        msg.what = 20;
                        Bundle b = new Bundle();
                        b.putString("msg_a", "保存取消。");
                        msg.setData(b);
                        load_handler.sendMessage(msg);
                    }
                    return null;
                }
            }, dexCacheFile.getAbsoluteFile()), new Bundle());
        } catch (IOException e) {
            // An IO error while creating or opening the file is reported through message 20.
            Message msg = new Message();
            msg.what = 20;
            Bundle b = new Bundle();
            b.putString("msg_a", "保存失败："+e.getMessage().toString());
            msg.setData(b);
            load_handler.sendMessage(msg);
        }
    }

    /**
     * Copies the printed PDF to Downloads under a name chosen by mode, such as the picture count
     * in mode 1, or the work title otherwise. Android 10 and later use the shared store; older
     * versions fall back to DCIM when the public Downloads folder is missing.
     */
    private void savepdftopdf(){
        File cfile = new File(c_tmp_pdf_file);
        if(cfile.exists()) {
            String saveimgtitle = c_afferent_title;
            if(c_afferent_fs==1){saveimgtitle = c_afferent_num+"张图组合";}
            else if(c_afferent_fs==2){saveimgtitle = "画中画";}
            else if(c_afferent_fs==5){saveimgtitle = "相框";}
            else if(c_afferent_fs==7){saveimgtitle = "拼长图";}
            String endname=  saveimgtitle+"_"+System.currentTimeMillis()+".pdf";
            if(Build.VERSION.SDK_INT >= 29){
                c_tmp_save_nameuri = ((pubapplication)PhotoPTView.this.getApplication()).copyFileToPubStore(PhotoPTView.this,c_tmp_pdf_file,endname,Environment.DIRECTORY_DOWNLOADS);
                if(c_tmp_save_nameuri!=null) {
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(c_tmp_save_nameuri);
                    sendBroadcast(intent);
                }
            }else {
                String down_to_path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/";
                if(!new File(down_to_path).exists()){ down_to_path = ((pubapplication) PhotoPTView.this.getApplication()).PUB_DCIM_PATH;}
                if( ((pubapplication)getApplication()).copyFile(c_tmp_pdf_file,down_to_path+ endname)){
                    c_tmp_save_nameuri = Uri.fromFile(new File(down_to_path+endname) );
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(new File(down_to_path+endname)));
                    sendBroadcast(intent);
                }
            }
            Message msg = new Message();
            msg.what = 20;
            Bundle b = new Bundle();
            b.putString("msg_a", "保存成功，PDF文件已存入手机中。");
            msg.setData(b);
            load_handler.sendMessage(msg);
        }else {
            Message msg = new Message();
            msg.what = 20;
            Bundle b = new Bundle();
            b.putString("msg_a", "保存失败，PDF文件未找到。");
            msg.setData(b);
            load_handler.sendMessage(msg);
        }
    }

    /**
     * Renders page 0 of the PDF and saves it. Choice 4 cuts nine tiles, mode 6 cuts the grid crop,
     * and anything else saves one image after an optional frame crop. Results go out as message
     * 20.
     */
    private void readpdftoimg() {
        File cfile = new File(c_tmp_pdf_file);
        if(cfile.exists()) {
            Bitmap mybmp = readpdftobmp(cfile, 0);
            if (mybmp != null ) {
                if(c_tmp_iscrepdf==4 || c_afferent_fs==6){
                    String msgstr = "";
                    if(c_tmp_iscrepdf==4){ msgstr = imgcutnine(mybmp);}else{msgstr = cutqjtsave(mybmp);}
                    Message msg = new Message();
                    msg.what = 20;
                    Bundle b = new Bundle();
                    b.putString("msg_a", msgstr);
                    msg.setData(b);
                    load_handler.sendMessage(msg);
                }else {
                    String savetopathname = "zppt_" + System.currentTimeMillis() + ".jpg";
                    c_tmp_save_pathname = ((pubapplication) this.getApplication()).PIC_TEMP_MYPATH + savetopathname;
                    //截切图片部分
                    if ((c_tmp_zjsy_isbg.equalsIgnoreCase("0") || c_afferent_fs==6) && c_tmp_zjsy_bgwz.length() > 0) {
                        try {
                            JSONObject bdetailobject = new JSONObject(c_tmp_zjsy_bgwz);
                            String bbc_x = bdetailobject.optString("x", "0");
                            String bbc_y = bdetailobject.optString("y", "0");
                            String bbc_w = bdetailobject.optString("width", "0");
                            String bbc_h = bdetailobject.optString("height", "0");
                            String swidth = bdetailobject.optString("body_w", "0");
                            int lwidth = 0;     // 图片边框宽度
                            if(c_afferent_fs==6){lwidth = bdetailobject.optInt("line_w", 0);}
                            Float cpbfc = Float.valueOf(mybmp.getWidth()) / Float.valueOf(swidth);
                            int nwei = (int) (Float.valueOf(bbc_x) * cpbfc);
                            int nhei = (int) (Float.valueOf(bbc_y) * cpbfc);
                            int nwid = (int) (Float.valueOf(bbc_w) * cpbfc);
                            int nhid = (int) (Float.valueOf(bbc_h) * cpbfc);
                            Float flwd = Float.valueOf(lwidth) * cpbfc;
                            mybmp = Bitmap.createBitmap(mybmp, nwei, nhei, nwid, nhid);
                        } catch (Exception e) {
                        }
                    }
                    if (((pubapplication) this.getApplication()).Bitmaptofile(mybmp, c_tmp_save_pathname, 100)) {
                        if (Build.VERSION.SDK_INT >= 29) {
                            c_tmp_save_nameuri = ((pubapplication) this.getApplication()).copyFileToPubStore(this, c_tmp_save_pathname, savetopathname, Environment.DIRECTORY_PICTURES);
                            if (c_tmp_save_nameuri != null) {
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                intent.setData(c_tmp_save_nameuri);
                                sendBroadcast(intent);
                            }
                        } else {
                            String down_to_path = ((pubapplication) this.getApplication()).PUB_DCIM_PATH + "Camera" + File.separator;
                            if (!new File(down_to_path).exists()) {
                                down_to_path = ((pubapplication) this.getApplication()).PUB_DCIM_PATH;
                            }
                            if (((pubapplication) this.getApplication()).copyFile(c_tmp_save_pathname, down_to_path + savetopathname)) {
                                c_tmp_save_nameuri = Uri.fromFile(new File(down_to_path + savetopathname));
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                intent.setData(Uri.fromFile(new File(down_to_path + savetopathname)));
                                sendBroadcast(intent);
                            }
                        }
                        Message msg = new Message();
                        msg.what = 20;
                        Bundle b = new Bundle();
                        b.putString("msg_a", "保存成功，高清图片已存入相册中。");
                        msg.setData(b);
                        load_handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 20;
                        Bundle b = new Bundle();
                        b.putString("msg_a", "图片保存失败。");
                        msg.setData(b);
                        load_handler.sendMessage(msg);
                    }
                    if (mybmp != null && !mybmp.isRecycled()) { mybmp.recycle();System.gc(); }
                }
            } else {
                Message msg = new Message();
                msg.what = 20;
                Bundle b = new Bundle();
                b.putString("msg_a", "保存失败，文件未异常。");
                msg.setData(b);
                load_handler.sendMessage(msg);
            }
        }else {
            Message msg = new Message();
            msg.what = 20;
            Bundle b = new Bundle();
            b.putString("msg_a", "保存失败，图片文件未找到。");
            msg.setData(b);
            load_handler.sendMessage(msg);
        }
    }

    /**
     * Renders the page into a bitmap with as many pixels as the page has mils, so a 4310 x 4710
     * page becomes 4310 x 4710 px. It then cuts the margin plus 1 px on each side and the extra
     * bottom strip: 4310 - 802 = 3508 wide and 4710 - 1202 = 3508 high. Any failure returns null.
     */
    private Bitmap readpdftobmp(File pdf_path,int page_ind) {
        Bitmap obmp = null;
        try {
            ParcelFileDescriptor descriptor  = ParcelFileDescriptor.open(pdf_path, ParcelFileDescriptor.MODE_READ_ONLY);
            PdfRenderer pdfRenderer = new PdfRenderer(descriptor);
            PdfRenderer.Page page = pdfRenderer.openPage(page_ind);
            Bitmap bitmap = Bitmap.createBitmap(i_tmp_pdf_w, i_tmp_pdf_h, Bitmap.Config.ARGB_8888);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT);
            page.close();
            pdfRenderer.close();
            descriptor.close();
            obmp = Bitmap.createBitmap(bitmap,
                i_tmp_pdf_bj + 1, i_tmp_pdf_bj + 1,
                i_tmp_pdf_w - i_tmp_pdf_bj * 2-2,
                i_tmp_pdf_h - i_tmp_pdf_bj * 2-i_add_pdf_height -2);
            if (bitmap != null && !bitmap.isRecycled()) { bitmap.recycle();System.gc(); }
        } catch (Exception e) {
        }
        return obmp;
    }

    /**
     * Writes the laid-out PDF into the shared descriptor. Every write callback sets the page back
     * to black; onWriteFinished then keeps the PDF for choice 3 or renders images for other
     * choices, and any other outcome posts a failure.
     */
    private void onLayoutSuccess() throws IOException {
        PrintDocumentAdapter.WriteResultCallback wcallback = getWriteResultCallback(new InvocationHandler() {
            @Override
            public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
                if(c_tmp_zjsy_isbg.equalsIgnoreCase("0") && c_tmp_zjsy_bgwz.length()>0){
                    mWebmainView.loadUrl("javascript:an_bg_color('#000000');");
                }
                if(method.getName().equals("onWriteFinished")) {
                    if(c_tmp_iscrepdf==3){
                        savepdftopdf();
                    }else {
                        readpdftoimg();
                    }
                }else {
                    Message msg = new Message();
                    msg.what = 20;
                    Bundle b = new Bundle();
                    b.putString("msg_a", "保存失败。");
                    msg.setData(b);
                    load_handler.sendMessage(msg);
                }
                return null;
            }
        }, dexCacheFile.getAbsoluteFile());
        webPrintAdapter.onWrite(webPDFranges, webPDFdescriptor, new CancellationSignal(), wcallback);
    }

    /**
     * Builds a LayoutResultCallback subclass at run time whose methods all go to handler.
     */
    public static PrintDocumentAdapter.LayoutResultCallback getLayoutResultCallback(InvocationHandler handler, File cacheFile) throws IOException {
        return (PrintDocumentAdapter.LayoutResultCallback) ProxyBuilder.forClass(PrintDocumentAdapter.LayoutResultCallback.class).dexCache(cacheFile).handler(handler).build();
    }

    /**
     * Builds a WriteResultCallback subclass at run time whose methods all go to handler.
     */
    public static PrintDocumentAdapter.WriteResultCallback getWriteResultCallback(InvocationHandler handler, File cacheFile) throws IOException {
        return (PrintDocumentAdapter.WriteResultCallback) ProxyBuilder.forClass(PrintDocumentAdapter.WriteResultCallback.class).dexCache(cacheFile).handler(handler).build();
    }

    //图片适配器
    public class GVbgpicAdapter extends BaseAdapter {

        /**
         * Adapter for the background grid. Position decides each tile and its action; entries
         * after 14 hold thumbnail URLs.
         */
        private Context mContext;
        private List<String> mPaths;

        public GVbgpicAdapter(Context cx,List<String> mPaths) {
            // 数据
            this.mContext = cx.getApplicationContext();
            this.mPaths = mPaths;
        }

        public final class ViewHolder {
            public ImageView vh_bgimg;
            public TextView vh_btntxt;
        }
        /**
         * Reassigned in each getView, so it is only valid within one call.
         */
        private ViewHolder list_bgholder = null;

        @Override
        public int getCount() {
            return mPaths.size();
        }

        @Override
        public Object getItem(int i) {
            // Out-of-range positions return null.
            if(i>=getCount()) return null;
            return mPaths.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            list_bgholder = null;

            if (convertView == null) {
                list_bgholder = new PhotoPTView.GVbgpicAdapter.ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.photocllistview, null);
                list_bgholder.vh_bgimg = (ImageView) convertView.findViewById(R.id.img_photocllistview);
                list_bgholder.vh_btntxt = (TextView) convertView.findViewById(R.id.txt_photocllistview);

                // Tile size comes from photo_thum_77 and photo_thum_80.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(list_bgholder.vh_bgimg.getLayoutParams());
                params.width = getResources().getDimensionPixelSize(R.dimen.photo_thum_77);
                params.height = getResources().getDimensionPixelSize(R.dimen.photo_thum_80);
                list_bgholder.vh_bgimg.setLayoutParams(params);
                convertView.setTag(list_bgholder);
            } else {
                list_bgholder = (PhotoPTView.GVbgpicAdapter.ViewHolder) convertView.getTag();
            }

            list_bgholder.vh_btntxt.setVisibility(View.GONE);

            // Positions 0 to 14 show built-in tiles; later ones load the remote thumbnail at 60 x
            // 60.
            if(mPaths.get(position).length()>0) {
                switch (position) {
                    case 0:  //添加自定义
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.panel_add_icon);
                        break;
                    case 1:  //无
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.bg_x4);
                        break;
                    case 2:  //豆绿
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_cyan);
                        break;
                    case 3:  //灰色
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_grey);
                        break;
                    case 4:  //墨绿
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_navyblue);
                        break;
                    case 5:  //黑色
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_black);
                        break;
                    case 6:  //蓝色
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_blue);
                        break;
                    case 7:  //棕色
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_brown);
                        break;
                    case 8:  //绿色
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_green);
                        break;
                    case 9: //橙色
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_orange);
                        break;
                    case 10: //粉色
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_pink);
                        break;
                    case 11: //紫色
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_purple);
                        break;
                    case 12: //红色
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_red);
                        break;
                    case 13: //白色
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_white);
                        break;
                    case 14: //黄色
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_yellow);
                        break;
                    default:
                        ImageManager2.from(mContext).displayImage(list_bgholder.vh_bgimg, mPaths.get(position), R.drawable.loading, 60, 60,0, 1);
                        break;
                }

                list_bgholder.vh_bgimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view){
                        // Clicks map to the page's changeBG: 0 with empty text for no background,
                        // 1 with a hex colour, 2 with the full image URL. 3, for local files,
                        // comes from onActivityResult. Position 0 asks whether to use a picture as
                        // is (1008) or crop it first (1009).
                        switch (position) {
                            case 0:
                                MMAlert.showAlert(PhotoPTView.this, getResources().getString(R.string.nav_changebg),
                                        getResources().getStringArray(R.array.select_photo_item_xc), null,
                                        new MMAlert.OnAlertSelectId() {
                                            @Override
                                            public void onClick(int whichButton) {
                                                switch (whichButton) {
                                                    case 0:
                                                        ImageSelector.builder()
                                                                .useCamera(false)
                                                                .setSingle(true)
                                                                .canPreview(false)
                                                                .start(PhotoPTView.this, 1008);
                                                        break;
                                                    case 1:
                                                        ImageSelector.builder()
                                                                .useCamera(false)
                                                                .setSingle(true)
                                                                .canPreview(false)
                                                                .start(PhotoPTView.this, 1009);
                                                        break;
                                                }
                                            }
                                        });
                                break;
                            case 1:
                                mWebmainView.loadUrl("javascript:changeBG(0,'','"+ c_cur_ptmb_type +"');");
                                break;
                            case 2:
                                mWebmainView.loadUrl("javascript:changeBG(1,'#2ba245','"+ c_cur_ptmb_type +"');");
                                break;
                            case 3:
                                mWebmainView.loadUrl("javascript:changeBG(1,'#d9d6d8','"+ c_cur_ptmb_type +"');");
                                break;
                            case 4:
                                mWebmainView.loadUrl("javascript:changeBG(1,'#12ada9','"+ c_cur_ptmb_type +"');");
                                break;
                            case 5:
                                mWebmainView.loadUrl("javascript:changeBG(1,'#000000','"+ c_cur_ptmb_type +"');");
                                break;
                            case 6:
                                mWebmainView.loadUrl("javascript:changeBG(1,'#0000ff','"+ c_cur_ptmb_type +"');");
                                break;
                            case 7:
                                mWebmainView.loadUrl("javascript:changeBG(1,'#a67d3d','"+ c_cur_ptmb_type +"');");
                                break;
                            case 8:
                                mWebmainView.loadUrl("javascript:changeBG(1,'#00ff00','"+ c_cur_ptmb_type +"');");
                                break;
                            case 9:
                                mWebmainView.loadUrl("javascript:changeBG(1,'#ff7a00','"+ c_cur_ptmb_type +"');");
                                break;
                            case 10:
                                mWebmainView.loadUrl("javascript:changeBG(1,'#ff6ec7','"+ c_cur_ptmb_type +"');");
                                break;
                            case 11:
                                mWebmainView.loadUrl("javascript:changeBG(1,'#ff00ff','"+ c_cur_ptmb_type +"');");
                                break;
                            case 12:
                                mWebmainView.loadUrl("javascript:changeBG(1,'#ff0000','"+ c_cur_ptmb_type +"');");
                                break;
                            case 13:
                                mWebmainView.loadUrl("javascript:changeBG(1,'#ffffff','"+ c_cur_ptmb_type +"');");
                                break;
                            case 14:
                                mWebmainView.loadUrl("javascript:changeBG(1,'#ffff00','"+ c_cur_ptmb_type +"');");
                                break;
                            default:
                                // The full picture has the same name without the x, so the
                                // thumbnail prefix is swapped for tmp_web_bg_b.
                                mWebmainView.loadUrl("javascript:changeBG(2,'"+ m_loc_list_bgpic.get(position).replace(tmp_web_bg_x,tmp_web_bg_b) +"','"+ c_cur_ptmb_type +"');");
                        }
                    }
                });
            }
            return convertView;
        }
    }

	//图片、图文json接口
		private class JsPTInterface {
			 
	        /**
	         * The methods below run on a WebView background thread, so they only store fields and
	         * post messages to load_handler.
	         */
	        private Context mContext;  
	        public JsPTInterface(Context context) {  
	            mContext = context;  
	        }  
	  
	        /**
	         * Receives the gif box for the video. It starts from the full-frame defaults and lets
	         * page JSON override left, top, width and height; a JSON without height gets 1140 even
	         * for square templates. Only modes 1 and 2 react, by posting message 18.
	         */
	        @JavascriptInterface
	        public void readwebptdata(String c_ptjson) {
	        		if(c_afferent_fs == 1 || c_afferent_fs == 2){
	        			c_tmp_dh_left = "0";
	        			c_tmp_dh_top = "0";
	        			c_tmp_dh_w = "750";
	        			if(i_tmp_moren_w == i_tmp_moren_h){
	        				c_tmp_dh_h = "750";
	        			}else{
	        				c_tmp_dh_h = "1140";
	        			}
	        			if(c_ptjson.length() > 0){
	        				JSONObject jobject;
	    					try {
	    						jobject = new JSONObject(c_ptjson);
	    						c_tmp_dh_left = jobject.optString("left", "0");
	    						c_tmp_dh_top = jobject.optString("top", "0");
	    						c_tmp_dh_w = jobject.optString("width", "750");
	    						c_tmp_dh_h = jobject.optString("height", "1140");
	    					} catch (Exception e) {
	    					}
	        			}
	        			Message message = new Message();
	        			message.what = 18;
	        			load_handler.sendMessage(message);
	        		}
	        }
	        
	        /**
	         * Stores the crop JSON and posts message 14, which offers the normal or HD save.
	         */
	        @JavascriptInterface
	        public void readimgdata(String tmp_imglist,String tmp_aa,String tmp_bb) {
	            c_tmp_zjsy_bgwz = tmp_imglist;
	            Message message = new Message();
		        message.what = 14;
		        load_handler.sendMessage(message);
	        }
	        
	        /**
	         * Frame page crop data; posts message 15, which opens the save menu.
	         */
	        @JavascriptInterface
	        public void readimgxkdata(String tmp_imgset) {
	            c_tmp_zjsy_bgwz = tmp_imgset;
	            Message message = new Message();
		        message.what = 15;
		        load_handler.sendMessage(message);
	        }
	        
	        /**
	         * Long-picture data. The page lays out at 375 wide, so height scales by screen width /
	         * 375: a 1060 width and a height of 900 give 2544, above an 1840 area, so i_tmp_iscp
	         * becomes 1. It is not reset here; case 16 resets it after the capture.
	         */
	        @JavascriptInterface
	        public void readimgpctdata(String tmp_imgset,String tmp_aa,String tmp_bb) {
	            //计算图片总的高度
	        		if(tmp_imgset.length() > 0){
		        		JSONObject jobject;
					try {
						jobject = new JSONObject(tmp_imgset);
						int img_h_tmp = 0;
						img_h_tmp = (int)(c_screen_w / 375f * Float.valueOf(jobject.optString("height", "0")));
						if(img_h_tmp > c_screen_h){
		    					i_tmp_iscp = 1;
		    				}
					} catch (Exception e) {
					}
	        		}
	            c_tmp_zjsy_bgwz = tmp_imgset;
	            Message message = new Message();
		        message.what = 16;
		        load_handler.sendMessage(message);
	        }
	        
	        //3D图片
	        @JavascriptInterface
	        public void read3dimgdata(String tmp_imglist,String tmp_aa,String tmp_bb) {
	            // 3D data path; the crop JSON is stored and message 17 posted.
	            c_tmp_zjsy_bgwz = tmp_imglist;
	            Message message = new Message();
		        message.what = 17;
		        load_handler.sendMessage(message);
	        }
	        
	    }

	//动画属性json接口
		private class JsDHInterface {
	        private Context dhContext;
	        public JsDHInterface(Context context) {  
	        		dhContext = context;  
	        }
	        /**
	         * Gif list pick. Copies the template fields, defaulting to 540 x 960, and posts
	         * message 9; bad JSON is ignored and no message is sent.
	         */
	        @JavascriptInterface
	        public void readwebdhdata(String c_ptjson) {
	        		if(c_ptjson.length() > 0){
	        			JSONObject jobject;
					try {
						jobject = new JSONObject(c_ptjson);
						c_cur_ptmb_mbid = jobject.optString("pt_mbname", "");
						c_cur_ptmb_type = jobject.optString("pt_type", "");
						c_cur_ptmb_width = jobject.optString("pt_width", "540");
						c_cur_ptmb_height = jobject.optString("pt_height", "960");
						c_cur_ptmb_pic = jobject.optString("pt_pic", "");
						c_cur_ptmb_falg = jobject.optString("pt_flag", "0");
						c_tmp_dh_scale = jobject.optString("pt_scale", "1");
						if (((pubapplication) getApplication()).c_cur_jf_iszzfw.equalsIgnoreCase("0")){
							c_cur_ptmb_falg = "0";
						}
			            Message message = new Message();
				    message.what = 9;
				    load_handler.sendMessage(message);
					} catch (Exception e) {
					}
	        		}
	        }
		}

	// 相框参数页面调用的JS接口
	//相框json接口
		private class JsXKInterface {
	        private Context dhContext;
	        public JsXKInterface(Context context) {  
	        		dhContext = context;  
	        }
	        /**
	         * Frame settings page. Stores whether the frame is a background, then forwards c_type
	         * as the function name to run on the main page with c_xkjson as its argument, via
	         * message 13.
	         */
	        @JavascriptInterface
	        public void readwebxkdata(String c_type,String c_xkjson,String c_isbg,String tmp_aa,String tmp_bb) {
	        		c_tmp_zjsy_isbg = c_isbg;
	        		Message message = new Message();
	        		message.what = 13;
	        		Bundle bundle = new Bundle();
	        		bundle.putString("msg_a", c_type);
	        		bundle.putString("msg_b", c_xkjson);
	        		message.setData(bundle);
	        		load_handler.sendMessage(message);
	        }
		}

	/**
	 * 为ListView填充数据
	 * 
	 */	
	public class TPPTAdapter extends BaseAdapter {
		/**
		 * Adapter for the template strip; its rows are ListViewModel objects held in a Vector.
		 */
		private Context mContext_mb;
		private LayoutInflater mInflater_mb;
		public final class ViewHolder_mb {
			 public ImageView vh_pic;
			 public ImageView vh_bigpic;
			 public TextView vh_name;
			 public FrameLayout vh_ftstb;
			 public ImageView vh_tstb;
			 public ImageView vh_selok;
		}

		/**
		 * Shared holder, reassigned in each getView.
		 */
		ViewHolder_mb list_mbholder = null;
		private Vector<ListViewModel> mModels_mb = new Vector<ListViewModel>();
		
		public TPPTAdapter(Context context) {
			mInflater_mb = LayoutInflater.from(context);
			mContext_mb = context;
		}
		
		/**
		 * Stores values in ListViewModel's general fields: mbname in list_model_hlid, type in
		 * list_model_lb, width and height in list_model_sdate and list_model_edate, and count in
		 * list_model_count. Both click handlers read them back in this order into readqiehuanmb,
		 * so all three must change together.
		 */
		public void addTPPTMBListView(int db_sort, String db_locid,
				String db_id, // ID
				String db_mbname,
				String db_type, // 模板类别
				String db_title, // 模板标题数据
				String db_num,
				String db_pic, // 模板图片数据
				String db_locpic, // 本地模板图片数据
				String db_flag, // 模板收费标识
				String db_zfflag,
				String db_width, // 模板宽度
				String db_height, // 模板高度
				String db_url, // 模板使用地址
				String db_price, // 模板价格
				String db_hlid,
				String db_qjtype,
				String db_qjsort,
				String db_qjxl
		) {
			final ListViewModel model = new ListViewModel();
			model.list_model_sort = db_sort;
			model.list_model_yyjf = db_locid;
			model.list_model_id = db_id;
			model.list_model_hlid = db_mbname;
			model.list_model_lb = db_type;
			model.list_model_title = db_title;
			model.list_model_count = db_num;
			model.list_model_pic = db_pic;
			model.list_model_pic2 = db_locpic;
			model.list_model_isfs = db_flag;
			model.list_model_istj = db_zfflag;
			model.list_model_sdate = db_width;
			model.list_model_edate = db_height;
			model.list_model_http = db_url;
			model.list_model_price = db_price;
			model.list_model_pic4 = db_hlid;
			model.list_model_pic5 = db_qjtype;
			model.list_model_pic6 = db_qjsort;
			model.list_model_pic7 = db_qjxl;
			mModels_mb.add(model);
		}
		
		public void clean() {
			this.mModels_mb.clear();
		}

		/**
		 * Removes one row; callers must call notifyDataSetChanged themselves.
		 */
		public void clear(int position) {
			this.mModels_mb.remove(position);
		}

		public int getCount() {
			return mModels_mb.size();
		}
		
		public Object getItem(int position) {
			if (position >= getCount()) {
				return null;
			} else {
				return mModels_mb.get(position);
			}
		}
		
		public long getItemId(int position) {
			return position;
		}
		
		//模板切换
		public void readqiehuanmb(final String tmp_isloc,final String tmp_isfs,final String tmp_lb,final String tmp_linkid
				,final String tmp_hlid,final String tmp_type,final String tmp_sort,final String tmp_xl,final String tmp_title
				,final String tmp_sdate,final String tmp_edate,final String tmp_pic,final String tmp_locpic,final String tmp_price
				,final String tmp_zfflag,final String tmp_picnum){
				// Applies a chosen template: type, size and picture, the work fields, the picture
				// count and the free flag, then switches the page with setweblay(2).
				c_cur_ptmb_falg = tmp_isfs;				//是否收费标识
				c_cur_ptmb_type = tmp_lb;				//模板圖片数据类型分类标识
				c_cur_ptmb_width = tmp_sdate;
				c_cur_ptmb_height =  tmp_edate;
				c_cur_ptmb_pic = tmp_pic;
				
				c_afferent_title = tmp_title;
				c_afferent_pic = tmp_pic;
				c_afferent_locpic = tmp_locpic;
				// Width and height go through Double, so '351.5' becomes 351; the count must be
				// integer text for Integer.valueOf.
				c_afferent_width = Double.valueOf(tmp_sdate).intValue();
				c_afferent_height = Double.valueOf(tmp_edate).intValue();
				i_tmp_moren_w = c_afferent_width;
				i_tmp_moren_h = c_afferent_height;
				
				c_afferent_linkid = tmp_linkid;
				c_afferent_hlid = tmp_hlid;
				c_afferent_type = tmp_type;
				c_afferent_sort = tmp_sort;
				c_afferent_xl = tmp_xl;
				c_afferent_price = tmp_price;
				
				c_afferent_num = Integer.valueOf(tmp_picnum);
	            // Templates already paid (zfflag '1') count as free.
	            if (tmp_zfflag.equalsIgnoreCase("1")){
	            		c_cur_ptmb_falg = "0";				//是否收费标识
	            }
	            
	            // Above 486 units the page counts as long, and captures are stitched.
	            if(c_afferent_height > 486){
					i_tmp_iscp = 1;
				}else{
					i_tmp_iscp = 0;
				}
	            
				// A new template drops any gif overlay in modes 1 and 2 and restores the share
				// labels.
				if((c_afferent_fs == 1 || c_afferent_fs == 2) && c_cur_ptmb_pic.length() > 0){
					c_cur_ptmb_pic = "";
					//提交分享图片按钮，设置主题按钮图片
		            	txt_photoptview_queren.setText(getResources().getString(R.string.sy_bcfx));
		            	img_photoptview_queren.setImageResource(R.drawable.nav_share);
		            	if(c_afferent_fs == 1){
		            		txt_photoptview_title.setText(getResources().getString(R.string.nav_zppt));
		            	}else{
		            		txt_photoptview_title.setText(getResources().getString(R.string.nav_hzh));
		            	}
		            	
		            	//删除动画记录
		            	mWebmainView.loadUrl("javascript:delGifele('" + tmp_dhid + "');");
		            	//重置动画选择
		            	show_photoptview_dhwv.loadUrl("javascript:changeSel(" + 0 + ");");
		        }
				
				if(tmp_isloc.length() <= 0 && c_tmp_save_list.length() > 0 && c_tmp_save_list.indexOf("_" + tmp_linkid + ";") > 0){
					String tmp_text1 = c_tmp_save_list.substring(0,c_tmp_save_list.indexOf("_" + tmp_linkid + ";"));
					if(tmp_text1.lastIndexOf(";") > 0){
						tmp_text1.substring(tmp_text1.lastIndexOf(";") + 1);
					}
				}
	            
	            setweblay(2,"",tmp_linkid,Float.valueOf(tmp_sdate),Float.valueOf(tmp_edate));
		}

		/**
		 * Only sort-1 rows with an id are bound; views are reused through their holder tag.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			list_mbholder = null;
			final ListViewModel model = mModels_mb.get(position);
			int ii = Integer.parseInt(model.list_model_sort + "");
			if(ii == 1 && model.list_model_id.length() != 0){
				if (convertView == null) {
					list_mbholder = new ViewHolder_mb();
					convertView = mInflater_mb.inflate(R.layout.listmainviewpt,null);
					list_mbholder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainviewpt_pic);
					list_mbholder.vh_bigpic = (ImageView) convertView.findViewById(R.id.img_listmainviewpt_bigpic);
					list_mbholder.vh_name = (TextView) convertView.findViewById(R.id.txt_listmainviewpt_name);
					list_mbholder.vh_ftstb  =  (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewpt_tstb);
					list_mbholder.vh_tstb  =  (ImageView) convertView.findViewById(R.id.img_listmainviewpt_tstb);
					list_mbholder.vh_selok = (ImageView) convertView.findViewById(R.id.img_listmainviewpt_ok);
					convertView.setTag(list_mbholder);
				} else {
					list_mbholder = (ViewHolder_mb) convertView.getTag();
				}
				list_mbholder.vh_name.setVisibility(View.GONE);
				// Local drafts mark rows flagged istj; other screens put the badge on paid
				// templates.
				if(c_afferent_lochbid.length() > 0){
					if(model.list_model_istj.equalsIgnoreCase("1")){
						list_mbholder.vh_tstb.setImageResource(R.drawable.yz_ok);
						list_mbholder.vh_ftstb.setVisibility(View.VISIBLE);
					}else{
						list_mbholder.vh_ftstb.setVisibility(View.GONE);
					}
				}else{
					if(model.list_model_isfs.equalsIgnoreCase("1")){
						list_mbholder.vh_ftstb.setVisibility(View.VISIBLE);
					}else{
						list_mbholder.vh_ftstb.setVisibility(View.GONE);
					}
				}
				
				// Modes 2 and 3 show the large picture, preferring the local file. The tag check
				// skips reloading the same picture into a reused view.
				if(c_afferent_fs == 2 || c_afferent_fs == 3) {
					if(model.list_model_pic2.length() > 0){
						if(!model.list_model_pic2.equals(list_mbholder.vh_bigpic.getTag())){
							ImageManager2.from(PhotoPTView.this).displayImage(list_mbholder.vh_bigpic,
									model.list_model_pic2,0,0,0,0,0);
							list_mbholder.vh_bigpic.setTag(model.list_model_pic2);
						}
					}else{
						if(!model.list_model_pic.equals(list_mbholder.vh_bigpic.getTag())){
							if(model.list_model_pic.length() > 2){
								Glide.with(PhotoPTView.this).load(model.list_model_pic).into(list_mbholder.vh_bigpic);
							}else{
								list_mbholder.vh_bigpic.setImageResource(R.drawable.thumb_tmp_1_1);
							}
							list_mbholder.vh_bigpic.setTag(model.list_model_pic);
						}
					}
					list_mbholder.vh_bigpic.setVisibility(View.VISIBLE);
					list_mbholder.vh_pic.setVisibility(View.GONE);
				}else{
					if(model.list_model_pic.length() > 2){
						Glide.with(PhotoPTView.this).load(model.list_model_pic).into(list_mbholder.vh_pic);
					}else{
						list_mbholder.vh_pic.setImageResource(R.drawable.thumb_tmp_1_1);
					}
					list_mbholder.vh_bigpic.setVisibility(View.GONE);
					list_mbholder.vh_pic.setVisibility(View.VISIBLE);
				}
				
				// Shows the tick on the selected position.
				if(c_tmp_ptmb_position == position) {
					list_mbholder.vh_selok.setVisibility(View.VISIBLE);
				}else{
					list_mbholder.vh_selok.setVisibility(View.GONE);
				}
				
				//设置icon点击事件
				list_mbholder.vh_pic.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View v) {
						// The trailing '-99' entry opens the poster layout screen in mode 4 at 320
						// x 486, with preset ids chosen by picture count, and then finishes this
						// screen.
						if(!model.list_model_id.equalsIgnoreCase("-99")){
							c_tmp_ptmb_position = position;
							readqiehuanmb(model.list_model_yyjf,model.list_model_isfs,model.list_model_lb,model.list_model_hlid,
									model.list_model_pic4,model.list_model_pic5,model.list_model_pic6,model.list_model_pic7,
									model.list_model_title,model.list_model_sdate,model.list_model_edate,model.list_model_pic,
									model.list_model_pic2,model.list_model_price,model.list_model_istj,model.list_model_count);
							ptadapter.notifyDataSetChanged();
						}else{
							//打开红包
							int tmp_num;
							int tmp_num2;
							int tmp_num3 = 816;		//作品默认版本
							
							// Counts 2 to 9 have their own id sets, and any other count uses the
							// default set; the values are passed on as given.
							switch (c_afferent_num) {
							case 2:
								tmp_num = 9979413;
								tmp_num2 = 14430;
								tmp_num3 = 819;
								break;
							case 3:
								tmp_num = 9979432;
								tmp_num2 = 14460;
								tmp_num3 = 814;
								break;
							case 4:
								tmp_num = 9979435;
								tmp_num2 = 14457;
								tmp_num3 = 814;
								break;
							case 5:
								tmp_num = 9842089;
								tmp_num2 = 11972;
								break;
							case 6:
								tmp_num = 9800366;
								tmp_num2 = 11288;
								break;
							case 7:
								tmp_num = 9528412;
								tmp_num2 = 7764;
								break;
							case 8:
								tmp_num = 5918436;
								tmp_num2 = 2355;
								tmp_num3 = 814;
								break;
							case 9:
								tmp_num = 9784877;
								tmp_num2 = 10934;
								break;
							default:
								tmp_num = 10000974;
								tmp_num2 = 14732;
								tmp_num3 = 816;
								break;
							}
							
							
							String tmp_linkid = "" + tmp_num;
							String tmp_linkid2 = "" + tmp_num2;
							String tmp_linkid3 = "" + tmp_num3;
							Intent intent = new Intent();
				    		intent.setClass(PhotoPTView.this,HBPTView.class);
				    		Bundle bundle = new Bundle();
							bundle.putInt("c_in_fs",4);
							bundle.putInt("c_in_num",c_afferent_num);
							bundle.putInt("c_in_width", 320);
							bundle.putInt("c_in_height", 486);
							bundle.putString("c_in_linkid", tmp_linkid);
							bundle.putString("c_in_hlid", tmp_linkid2);
							bundle.putString("c_in_type", "5");
							bundle.putString("c_in_sort", "8");
							bundle.putString("c_in_xl", tmp_linkid3);
							bundle.putString("c_in_piclist", c_afferent_piclist);
							bundle.putString("c_in_title", "");
							bundle.putString("c_in_pic", "");
							bundle.putString("c_in_tag", "");
							bundle.putString("c_in_locpic", "");
							bundle.putString("c_in_price", "0");
							bundle.putString("c_in_flag", "0");
							bundle.putString("c_in_lochbid", "");
							bundle.putString("c_in_loctext", "");
							bundle.putString("c_in_mrtxt", "");
							intent.putExtras(bundle);
							startActivity(intent);
							finish();
						}
					}
				});
				//设置icon点击事件
				list_mbholder.vh_bigpic.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View v) {
						// A large-picture row switches template on every click.
						c_tmp_ptmb_position = position;
						readqiehuanmb(model.list_model_yyjf,model.list_model_isfs,model.list_model_lb,model.list_model_hlid,
								model.list_model_pic4,model.list_model_pic5,model.list_model_pic6,model.list_model_pic7,
								model.list_model_title,model.list_model_sdate,model.list_model_edate,model.list_model_pic,
								model.list_model_pic2,model.list_model_price,model.list_model_istj,model.list_model_count);
						ptadapter.notifyDataSetChanged();
					}
				});
				list_mbholder.vh_ftstb.setOnClickListener(new View.OnClickListener() {
					
					// The paid badge only shows the zppt_mbhysave toast.
					public void onClick(View v) {
						((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.zppt_mbhysave));
					}
				});
			}
			return convertView;
		}
	}
}
