package com.ixvevio.srzs;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ixvevio.srzs.tools.LanBaseActivity;
import com.ixvevio.srzs.tools.MMAlert;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Editor screen that drives a WebView page through javascript: calls. load_handler turns numbered
 * messages into page calls and dialog updates.
 */
public class PhotoPTView extends LanBaseActivity {
    ImageView img_photoptview_queren;
    TextView txt_photoptview_queren,txt_photoptview_title;
    Button btn_photoptview_mbsel,btn_photoptview_yssel;
    private WebView show_photoptview_dhwv;
    private WebView mWebmainView=null;
    RelativeLayout ray_photoptview_save;
    private ProgressDialog progressDialog;
    private int c_afferent_fs=0;
    private int c_afferent_num=2;
    /**
     * Only "1" counts as paid. In case 14 it unlocks the high-definition option just as a VIP
     * level does.
     */
    private String c_afferent_flag="0";//付费标志，1已付费
    private int i_tmp_iscp=0;//是否裁剪
    private int i_tmp_mp4_w=750;
    private int i_tmp_mp4_h=750;

    private String c_tmp_dh_w="0",c_tmp_dh_h="0",c_tmp_dh_top="0",c_tmp_dh_left="0";
    /**
     * Width and height are kept as text and parsed with Float.valueOf in case 9, so they must stay
     * numeric. The default is 351 by 351.
     */
    private String c_cur_ptmb_mbid="",c_cur_ptmb_falg="0",c_cur_ptmb_width="351",c_cur_ptmb_height="351",c_cur_ptmb_pic="";
    private String c_tmp_zjsy_isbg="1";
    private String c_tmp_zjsy_bgwz="";
    private int c_tmp_3d_fs=1;
    private int c_tmp_iscrepdf=2;
    /**
     * Time-stamped id, fixed for the life of this instance. Case 9 adds the gif element under this
     * id and removes it again by the same id.
     */
    private String tmp_dhid="dh"+System.currentTimeMillis();
    private boolean c_tmp_ishd_flag=false;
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
     * Each request and permission code must stay distinct from the others so their results can be
     * told apart.
     */
    private final int REQUEST_PIC_CODE=1007;
    private final int REQUEST_PICBG_CODE=1008;
    private final int REQUEST_PICBGCJ_CODE=1009;
    private final int RETURN_CLIP_CODE=1010;
    private final int PERMISSION_WRITE_CODE_C=2004;// 写权限
    private final int RETURN_PAYJS_CODE=1003;
    private final int REQUEST_SYPIC_CODE=1011;
    /**
     * Clears c_cur_ptmb_falg on success or error. A cancelled share leaves it unchanged.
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
    /**
     * Created without an explicit Looper, so it posts to the thread that builds the activity.
     * Every view and WebView call below runs there.
     */
    private Handler load_handler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String tmp_msg_num="",tmp_msg_val="";
            switch (msg.what) {
                case 2://加载画贺类型
                    readwebztptmblist(c_afferent_num,""+c_afferent_fs,"");
                    break;
                case 3:
                    // loadUrl only queues the script. The 100 ms delay gives ShowDH a chance to
                    // run in the page before the base image is drawn.
                    mWebmainView.loadUrl("javascript:ShowDH('"+c_cur_ptmb_pic+"',0);");
                    //画底片
                    new android.os.Handler().postDelayed(new Runnable(){
                        public void run() {
                            webqqdraw();
                        }
                    }, 100);
                    closeloadshowpar(false);
                    break;
                case 5://打印文件
                    printPDFFile(mWebmainView);
                    // Reset after printing. Cases 14 and 17 set this flag before the
                    // high-definition path.
                    c_tmp_ishd_flag=false;
                    break;
                case 9:
                    // Modes 1 and 2 reuse the page with the gif element. Other modes rebuild the
                    // layout from the current template size.
                    if(c_afferent_fs==1||c_afferent_fs==2){
                        mWebmainView.loadUrl("javascript:Addgifpic('0','"+tmp_dhid+"','0','','"+c_cur_ptmb_pic+"','');");
                        // With no picture, the element just added is deleted again and the screen
                        // switches to save-and-share. With a picture, it switches to video making
                        // and hides the save bar.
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
                            txt_photoptview_queren.setText("生成视频");
                            img_photoptview_queren.setImageResource(R.drawable.btn_done_selector);
                            txt_photoptview_title.setText("视频制作");
                            ray_photoptview_save.setVisibility(View.GONE);
                        }
                    }else{
                        // Float.valueOf throws on non-numeric text. Example: "351" becomes 351.0f.
                        setweblay(2,"",c_cur_ptmb_mbid,Float.valueOf(c_cur_ptmb_width),Float.valueOf(c_cur_ptmb_height));
                    }
                    break;
                case 10:
                    progressDialog.setCanceledOnTouchOutside(true);
                    progressDialog.dismiss();
                    // Error text arrives under key "msg_b". The progress dialog is dismissed
                    // before it is shown.
                    tmp_msg_val = msg.getData().getString("msg_b");
                    ((pubapplication) getApplication()).showpubDialog(PhotoPTView.this,  "提示", tmp_msg_val );
                    break;
                case 13:
                    tmp_msg_num = msg.getData().getString("msg_a");
                    tmp_msg_val = msg.getData().getString("msg_b");
                    // msg_a names the page function and msg_b becomes its single quoted string
                    // argument. Example: msg_a "f", msg_b "x" gives javascript:f('x');.
                    mWebmainView.loadUrl("javascript:"+tmp_msg_num+"('"+tmp_msg_val+"');");
                    break;
                case 14:
                    closeloadshowpar(false);
                    // An empty c_tmp_zjsy_bgwz means no image was produced, so only the failure
                    // dialog is shown.
                    if(c_tmp_zjsy_bgwz.length()>0){
                        MMAlert.showAlert(PhotoPTView.this,getString(R.string.select_addfs), getResources().getStringArray(R.array.select_gqsel_item),
                                null,new MMAlert.OnAlertSelectId() {
                                    @Override
                                    public void onClick(int whichButton) {
                                        switch (whichButton) {
                                            case 0://普通
                                                closeloadshowpar(true);
                                                webqjtdraw();
                                                closeloadshowpar(false);
                                                break;
                                            case 1://高清
                                                // High definition is open to VIP levels 1, 2, 5 and
                                                // 6, or to a paid template (c_afferent_flag "1").
                                                if(((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
                                                        ||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
                                                        ||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
                                                        ||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
                                                        ||c_afferent_flag.equalsIgnoreCase("1")){
                                                    c_tmp_ishd_flag=true;
                                                    closeloadshowpar(true);
                                                    mWebmainView.loadUrl("javascript:loadHDimage();");
                                                    c_tmp_iscrepdf=2;
                                                    // Waits 2000 ms after loadHDimage is queued before
                                                    // load_Thread is started with code 5.
                                                    new android.os.Handler().postDelayed(new Runnable(){
                                                        public void run() {
                                                            load_Thread(5,0,"","1");
                                                        }
                                                    }, 2000);
                                                }else{
                                                    // The pay prompt appears only when c_cur_dhcd_flag
                                                    // contains "|hyfw|" after its first character.
                                                    // Otherwise choosing high definition does nothing.
                                                    if(((pubapplication)getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>0){
                                                        new AlertDialog.Builder(PhotoPTView.this).setTitle(getResources().getString(R.string.hint_title))
                                                                .setMessage(getResources().getString(R.string.zppt_pdfviphint))
                                                                .setPositiveButton(getResources().getString(R.string.queren_btn),
                                                                        new DialogInterface.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(
                                                                                    DialogInterface dialog,
                                                                                    int which) {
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
                case 15:
                    closeloadshowpar(false);
                    // Saving or sharing needs both isbg "0" and a produced image.
                    if(c_tmp_zjsy_isbg.equalsIgnoreCase("0")&&c_tmp_zjsy_bgwz.length()>0){
                        jumpsaveorshare();
                    }else{
                        pubapplication tmp_pubapp=((pubapplication) getApplication());
                        tmp_pubapp.showpubDialog(PhotoPTView.this,  getResources().getString(R.string.hint_title), "图片保存失败。");
                    }
                    break;
                case 16://切割
                    closeloadshowpar(true);
                    btn_photoptview_mbsel.setText(R.string.zppt_cut);
                    btn_photoptview_yssel.setText(R.string.zppt_move);

                    webhbjtdraw(0);
                    // Cleared only after the cut draw has run.
                    i_tmp_iscp=0;
                    closeloadshowpar(false);
                    break;
                case 17:
                    if(c_tmp_zjsy_bgwz.length()>0){
                        // Modes 1 and 3 use the ordinary draw and close the progress. Modes 2 and
                        // 4 take the high-definition route and leave it open.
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
                case 18:
                    // Guards only against null. Integer.valueOf below still throws on text that is
                    // not a whole number.
                    if(c_tmp_dh_left==null||c_tmp_dh_top==null||c_tmp_dh_w==null||c_tmp_dh_h==null){
                        progressDialog.setCanceledOnTouchOutside(true);
                        progressDialog.dismiss();
                        pubapplication tmp_pubapp=((pubapplication) getApplication());
                        tmp_pubapp.showpubDialog(PhotoPTView.this,  getResources().getString(R.string.hint_title), getResources().getString(R.string.nav_operation)+getResources().getString(R.string.nav_fail)+"，参数错误。");
                    }else{
                        if(c_afferent_fs==1){//视频
                            // Mode 1 resizes the video to the stored size, 750 by 750 by default.
                            // Other modes convert the page picture with size 0 by 0 and the stored
                            // crop box.
                            resizemp4(i_tmp_mp4_w,i_tmp_mp4_h);
                        }else{
                            webpicgiftomp4("",0,0,Integer.valueOf(c_tmp_dh_left),Integer.valueOf(c_tmp_dh_top),Integer.valueOf(c_tmp_dh_w),Integer.valueOf(c_tmp_dh_h));
                        }
                    }
                    break;
                case 20:
                    closeloadshowpar(false);
                    tmp_msg_val = msg.getData().getString("msg_a");
                    ((pubapplication) getApplication()).showpubDialog(PhotoPTView.this,  getResources().getString(R.string.hint_title), tmp_msg_val );
                    break;
                case 22:
                    tmp_msg_val = msg.getData().getString("msg_a");
                    // Same conversion as case 18, but with the source from msg_a and the stored
                    // output size.
                    webpicgiftomp4(tmp_msg_val,i_tmp_mp4_w,i_tmp_mp4_h,Integer.valueOf(c_tmp_dh_left),Integer.valueOf(c_tmp_dh_top),Integer.valueOf(c_tmp_dh_w),Integer.valueOf(c_tmp_dh_h));
                    break;
                case 30:
                    tmp_msg_val = msg.getData().getString("msg_a");
                    // Progress text updates are dropped until the dialog exists.
                    if(progressDialog!=null){
                        progressDialog.setMessage(tmp_msg_val);
                    }
                    break;
            }
        }
    };
}
