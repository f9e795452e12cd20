package com.ixvevio.srzs;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.arthenica.ffmpegkit.FFmpegKit;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.srzs.tools.LanBaseActivity;
import com.ixvevio.srzs.tools.MD5;
import com.ixvevio.srzs.tools.MMAlert;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class PhotoPTView extends LanBaseActivity {
    private ProgressDialog progressDialog;

    private WebView mWebmainView = null;
    private View loadshowFramelayout = null;
    GridView mGridview_ptmb;
    LinearLayout lay_photoptview_sort;
    LinearLayout lay_photoptview_top;
    HorizontalScrollView hsview_photoptview_mb;
    RelativeLayout rlay_photoptview_ptmb;

    TextView txt_photoptview_hint;
    TextView txt_photoptview_title;
    TextView txt_photoptview_set;
    TextView txt_photoptview_queren;
    Button btn_photoptview_thpic;
    Button btn_photoptview_mbsel;
    Button btn_photoptview_yssel;
    Button btn_photoptview_gifsel;
    Button btn_photoptview_hbedit;
    ImageView img_photoptview_queren;

    LinearLayout lay_photoptview_ys;
    RelativeLayout ray_photoptview_save;
    LinearLayout hsview_photoptview_ys;
    GridView mGridview_ptys;
    RelativeLayout rlay_photoptview_dhwv;
    private WebView show_photoptview_dhwv;
    RelativeLayout rlay_photoptview_xkcs;
    private WebView show_photoptview_xkcs;

    DisplayMetrics c_pub_dm;
    InputMethodManager tmp_cur_imm;
    private int c_afferent_fs = 0;
    private int c_afferent_num = 2;
    private int c_afferent_width = 0;
    private int c_afferent_height = 0;
    private String c_afferent_lochbid = "";

    private int c_screen_w = 480;
    private int c_screen_h = 800;
    private float i_tmp_moren_w = 351;
    private float i_tmp_moren_h = 351;
    private double c_dh_ksms = 1.5;

    private String c_cur_ptmb_type = "0";
    private String c_cur_ptmb_width = "351";
    private String c_cur_ptmb_height = "351";
    private int c_tmp_addsy_fs = 1;
    private String c_tmp_zjsy_sywz = "rightBottom";
    List<String> tmppic_list = new ArrayList<>();
    private boolean c_cur_ischunqx = false;
    private String c_tmp_pdf_file = "";

    private View loadshowFrameImagelayout = null;
    private View loadshowFrameVIPlayout = null;
    private View loadshowFrameEwmlayout = null;
    private View zjsyFramelayout = null;
    private String c_tmp_img_locstr ="http://androidimg_";
    private IWXAPI weixin_api;
    boolean c_tmp_is_loadfinish = false;
    private boolean c_tmp_ishd_flag = false;

    // 相框参数页面调用的JS接口
    private class JsXKInterface {
        private Context dhContext;

        public JsXKInterface(Context context) {
            dhContext = context;
        }

        @JavascriptInterface
        public void readwebxkdata(String c_type, String c_xkjson, String c_isbg, String tmp_aa, String tmp_bb) {
            c_tmp_zjsy_isbg = c_isbg;
            Message msg = new Message();
            msg.what = 13;
            Bundle data = new Bundle();
            data.putString("msg_a", c_type);
            data.putString("msg_b", c_xkjson);
            msg.setData(data);
            load_handler.sendMessage(msg);
        }
    }

    private void onInit(){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
            c_cur_ischunqx = false;
        } else {
            c_cur_ischunqx = true;
            ((pubapplication)getApplication()).addsdquanxian(1);
        }

        c_pub_dm=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(c_pub_dm);
        tmp_cur_imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        c_screen_w = c_pub_dm.widthPixels;
        c_screen_h = c_pub_dm.heightPixels;
        c_screen_w = c_screen_w - 20;
        c_screen_h = c_screen_h - ((pubapplication)getApplication()).getStatusHeight(this) - getResources().getDimensionPixelSize(R.dimen.ConversationItemHeight) - getResources().getDimensionPixelSize(R.dimen.photo_thum_95) - 20;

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

        c_tmp_pdf_file = ((pubapplication)getApplication()).PIC_TEMP_MYPATH + ((pubapplication)getApplication()).c_pub_cur_user + "_tmpPDF.pdf";

        weixin_api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        RelativeLayout r_pt_rlay = (RelativeLayout) findViewById(R.id.photoptview_RLayout);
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
        onFrameVIPInit();

        loadshowFrameEwmlayout = super.getLayoutInflater().inflate(R.layout.frameewmshow, null);
        r_pt_rlay.addView(loadshowFrameEwmlayout,ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        loadshowFrameEwmlayout.setVisibility(View.GONE);

        if(c_afferent_fs == 5 || c_afferent_fs == 7) {
            zjsyFramelayout = super.getLayoutInflater().inflate(R.layout.framezjsy, null);
            r_pt_rlay.addView(zjsyFramelayout, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            zjsyFramelayout.setVisibility(View.GONE);
            onFrameZJSYInit();
        }

        txt_photoptview_hint = (TextView) findViewById(R.id.txt_photoptview_hint);
        txt_photoptview_hint.setText(getResources().getString(R.string.zppt_ydts));
        if (((pubapplication)getApplication()).c_cur_language!=1)
        {
            txt_photoptview_hint.setVisibility(View.GONE);
        }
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
        if(c_afferent_fs == 1){
            txtfortime();
        }else if (c_afferent_fs == 3){
            ImageView img_photoptview_set = (ImageView) findViewById(R.id.img_photoptview_set);
            txt_photoptview_set.setText(getResources().getString(R.string.txt_set_hint));
            img_photoptview_set.setImageResource(R.drawable.btn_set_selector);
        }
        ray_photoptview_set.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if(c_afferent_fs == 3) {
                    String tmp_1 = "";
                    String tmp_2 = "";
                    String tmp_3 = "";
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

        TextView txt_photoptview_save=(TextView) findViewById(R.id.txt_photoptview_save);
        txt_photoptview_save.setText(R.string.txt_set_hint);
        ray_photoptview_save = (RelativeLayout) findViewById(R.id.ray_photoptview_save);
        ray_photoptview_save.setVisibility(View.GONE);
        if(c_afferent_fs == 5 || c_afferent_fs == 7){
            txt_photoptview_save.setText(R.string.tools_syset);
            ray_photoptview_save.setVisibility(View.VISIBLE);
        }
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
                if (url != null && url.length() != 0 && !url.equalsIgnoreCase("about:blank")) {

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
                String tmp_url = sUrl;
                try{
                    if ((tmp_url.lastIndexOf(".jpg") > 0 || tmp_url.lastIndexOf(".jpeg") > 0 || tmp_url.lastIndexOf(".png") > 0 || tmp_url.lastIndexOf(".gif") > 0 || tmp_url.lastIndexOf(".bmp") > 0 || tmp_url.lastIndexOf(".heic") > 0 || tmp_url.lastIndexOf(".heif") > 0 || tmp_url.lastIndexOf(".webp") > 0)
                            && (tmp_url.substring(0, 7).equalsIgnoreCase("file://"))) {

                        String path = tmp_url.replace("file://", "");
                        int c_ysbl = 1;

                        int c_imgq = 90;
                        if (path.indexOf("?") > 0) {
                            path.substring(path.indexOf("?") + 1);

                            path = path.substring(0, path.indexOf("?"));
                        }

                        try {
                            path = java.net.URLDecoder.decode(path.trim(), "UTF-8");
                        } catch (UnsupportedEncodingException ex) {

                        }

                        try{
                            BitmapFactory.Options options=new BitmapFactory.Options();
                            options.inJustDecodeBounds=true;
                            FileDescriptor fd = null;
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || path.indexOf(getPackageName()) > 0) {
                                BitmapFactory.decodeFile(path, options);
                            } else {
                                Uri uri = ((pubapplication)getApplication()).getImageContentUri(PhotoPTView.this, path);
                                try {
                                    fd = getContentResolver().openFileDescriptor(uri, "r").getFileDescriptor();
                                    BitmapFactory.decodeFileDescriptor(fd, null, options);
                                } catch (Exception ex) {

                                }
                            }

                            int image_w=options.outWidth;
                            int image_h=options.outHeight;
                            if(c_tmp_ishd_flag) {
                                c_imgq = 100;
                            }else {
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
                            String tmp_strs = "image/jpg";
                            Bitmap.CompressFormat tmp_type = Bitmap.CompressFormat.JPEG;
                            if(path.substring(path.lastIndexOf(".")).toLowerCase().indexOf("png")>0){
                                tmp_strs = "image/png";
                                tmp_type = Bitmap.CompressFormat.PNG;
                            }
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
                            ByteArrayInputStream input = new ByteArrayInputStream(output.toByteArray());
                            return new WebResourceResponse(tmp_strs, "UTF-8", input);
                        }catch(Exception err){

                        }

                    }else if ((tmp_url.lastIndexOf(".ttf") > 0)
                            && (tmp_url.substring(0, 7).equalsIgnoreCase("file://"))) {
                        String tmp_strs="application/x-font-ttf";
                        tmp_url = tmp_url.replace("file://", "").replace(".ttf/", ".ttf");
                        try {
                            tmp_url = java.net.URLDecoder.decode(tmp_url.trim(), "UTF-8");
                        } catch (UnsupportedEncodingException ex) {

                        }
                        try{
                            String tmp_base = ((pubapplication)getApplication()).VIDEO_TEMP_MYPATH;
                            File tmp_file = new File(tmp_base + tmp_url);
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
                tmp_url = tmp_url.toLowerCase();
                if (tmp_url.contains(c_tmp_img_locstr)) {
                    tmp_url = tmp_url.replace(c_tmp_img_locstr, "file://");
                }

                if ((tmp_url.lastIndexOf(".jpg") > 0 || tmp_url.lastIndexOf(".jpeg") > 0 || tmp_url.lastIndexOf(".png") > 0 || tmp_url.lastIndexOf(".gif") > 0 || tmp_url.lastIndexOf(".bmp") > 0 || tmp_url.lastIndexOf(".heic") > 0 || tmp_url.lastIndexOf(".heif") > 0 || tmp_url.lastIndexOf(".webp") > 0)
                        && (tmp_url.substring(0, 7).equalsIgnoreCase("file://"))) {
                    tmp_webrs = interceptRequest(webView, tmp_url);
                }else if ((tmp_url.lastIndexOf(".ttf") > 0)
                        && (tmp_url.substring(0, 7).equalsIgnoreCase("file://"))) {
                    tmp_webrs = interceptRequest(webView, tmp_url);
                }else {
                    tmp_webrs = super.shouldInterceptRequest(webView, webResourceRequest);
                }

                return tmp_webrs;
            }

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
                c_tmp_is_loadfinish = false;
                closeloadshowpar(true);
                super.onPageStarted(view, url, favicon);
            }

            public void onPageFinished(WebView view, String url) {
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

        mWebmainView.setWebChromeClient(new WebChromeClient(){  //处理alert事件，不显示地址

            @Override
            public boolean onJsAlert(WebView view, String url, String message,final JsResult result) {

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
                                }).create().show();
                return true;
            }

        });

        mGridview_ptmb = (GridView) findViewById(R.id.gview_photoptview_ptmb);
        mGridview_ptmb.scrollTo(0,0);
        mGridview_ptmb.setSelection(0);

        mGridview_ptys = (GridView) findViewById(R.id.gview_photoptview_ptys);
        mGridview_ptys.scrollTo(0, 0);
        mGridview_ptys.setSelection(0);
        getbgList();
        setbgGridView(c_pub_dm.density);

        mWebmainView.getSettings().setLoadWithOverviewMode(true);
        mWebmainView.getSettings().setUseWideViewPort(true);
        mWebmainView.getSettings().setSupportMultipleWindows(true);
        mWebmainView.getSettings().setUseWideViewPort(true);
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

        String UA = mWebmainView.getSettings().getUserAgentString();
        if(UA.length()==0){
            UA=((pubapplication)getApplication()).c_moren_webuseragent;
        }
        UA = UA + "wyxokokok/" + getResources().getString(R.string.version) + ",c_app=a"+getResources().getString(R.string.name_lm);
        mWebmainView.getSettings().setUserAgentString(UA);
        if(c_afferent_fs==5)
            mWebmainView.loadUrl(((pubapplication)getApplication()).c_cur_wby_domain + ((pubapplication)getApplication()).c_read_zppt_show+"imgFrame.html?c_v=a"+getResources().getString(R.string.version));
        else if(c_afferent_fs==6)
            mWebmainView.loadUrl(((pubapplication)getApplication()).c_cur_wby_domain + ((pubapplication)getApplication()).c_read_zppt_show+"cutNine.html?c_v="+getResources().getString(R.string.version) +"&c_app=a"+getResources().getString(R.string.name_lm));
        else if(c_afferent_fs==7)
            mWebmainView.loadUrl(((pubapplication)getApplication()).c_cur_wby_domain + ((pubapplication)getApplication()).c_read_zppt_show+"extevue.html?c_v=a"+getResources().getString(R.string.version));
        else
            mWebmainView.loadUrl(((pubapplication)getApplication()).c_cur_wby_domain + ((pubapplication)getApplication()).c_read_zppt_show+"?c_rnd="+ Math.random());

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

}
