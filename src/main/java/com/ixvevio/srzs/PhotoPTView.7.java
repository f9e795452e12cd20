package com.ixvevio.srzs;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import com.ixvevio.srzs.tools.LanBaseActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Captures the poster WebView as an image and saves it to the gallery, either whole, cropped to a
 * frame, or cut into grid tiles. It also builds GIF and video output through FFmpeg.
 */
public class PhotoPTView extends LanBaseActivity{
    private WebView mWebmainView=null;
    private int c_afferent_fs=0;
    private int i_tmp_iscp=0;//是否长屏图(1,是长屏图,0不是长图屏),
    private Uri c_tmp_save_nameuri;
    private float i_tmp_pic_bl=1;//宽比
    private double c_dh_ksms=1.5d;//动图缩放倍数，为0时按宽比缩放
    private String c_cur_gif_pic="";//合成的底图动图地址
    private String c_cur_ptmb_width="351";//当前底图模板宽
    private String c_cur_ptmb_height="351";//当前底图模板高
    private String c_cur_ptmb_pic="";//当前底图模板利用的背景图
    private String c_tmp_zjsy_isbg="1";//是否是整版海报
    private String c_tmp_zjsy_bgwz="";//固定框位置
    private String c_tmp_save_pathname="";//图片临时存放地址
    private String tmp_resizemp4="zpqq_resize_tmp.mp4";//缩放后的视频文件名
    private Handler load_handler;
    private void webhbjtdraw(int tmp_isfx) {//海报整图处理
        String c_hint_str=getResources().getString(R.string.nav_img)
                +getResources().getString(R.string.nav_save)
                +getResources().getString(R.string.nav_fail)+"。请关闭App重新打开再去操作试试(建议退出前可以先保存页面，点击编辑里面有保存页面，保存的海报可以到我的海报列表中去查看)";
        if(c_tmp_zjsy_isbg.equalsIgnoreCase("0") && c_tmp_zjsy_bgwz.length()>0) {
            // The white background is applied only for the capture and set back to black right
            // after.
            mWebmainView.loadUrl("javascript:an_bg_color('#ffffff');");//设置背景白色
        }
        Bitmap webview_bitmap;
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
            // The previous temporary file is deleted only for mode 0, and the dialog below is
            // shown only for mode 0. Other modes keep earlier files and stay silent.
            if (tmp_isfx==0) {
                File el = new File(c_tmp_save_pathname);
                if(el.exists()) {//存在时删除
                    el.delete();
                }
            }
            String c_pic_name="zppt_"+System.currentTimeMillis()+".jpg";
            c_tmp_save_pathname=((pubapplication)getApplication()).XCS_TEMP_MYPATH+ c_pic_name ;
            if((c_tmp_zjsy_isbg.equalsIgnoreCase("0") || c_afferent_fs==7) &&
                    c_tmp_zjsy_bgwz.length()>0) {
                try {
                    JSONObject bgz_obj = new JSONObject(c_tmp_zjsy_bgwz);
                    String obj_x = bgz_obj.optString("x","0");
                    String obj_y = bgz_obj.optString("y","0");
                    String obj_w = bgz_obj.optString("width","0");
                    String obj_h = bgz_obj.optString("height","0");
                    String bd_w = bgz_obj.optString("body_w", "0");
                    // Frame coordinates arrive in page units measured against body_w, so they are
                    // scaled to bitmap pixels. For example, a 1080 px bitmap with body_w 360 gives
                    // a factor of 3, so x 10 becomes 30.
                    Float current_bili = (Float.valueOf(webview_bitmap.getWidth()) / Float.valueOf(bd_w));
                    webview_bitmap = Bitmap.createBitmap(webview_bitmap,
                            (int) (Float.valueOf(obj_x) * current_bili), (int) (Float.valueOf(obj_y) * current_bili),
                            (int) (Float.valueOf(obj_w) * current_bili), (int) (Float.valueOf(obj_h) * current_bili));;//裁剪模板保存海报
                }catch (Exception e) {

                }
            }
            if (((pubapplication)getApplication()).Bitmaptofile(webview_bitmap, c_tmp_save_pathname, 100)) {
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
                // An empty path marks that nothing was saved.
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
        // Disabled here on every path, including the long-image path, which already toggles
        // caching per page.
        mWebmainView.setDrawingCacheEnabled(false);
    }
    //weblonghbjt按分页处理
    private Bitmap weblonghbjt(WebView tmp_webview) {//长图分页处理，按屏分段截图，再画到一张大图上返回
        tmp_webview.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int showheight=tmp_webview.getMeasuredHeight();
        int viewheight = tmp_webview.getHeight();
        // Whole screens that fit in the measured content height, by integer division. For example,
        // content 2500 px in an 800 px view gives 3 pages, compareheight 2400, and a 100 px tail
        // handled below.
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
            // The drawing cache is rebuilt on the next scroll, so each page is copied before
            // caching is turned off.
            bitmap = Bitmap.createBitmap(tmp_webview.getDrawingCache());
            bitmap_list.add(bitmap);
            tmp_webview.setDrawingCacheEnabled(false);
        }
        // The width is taken from the last page captured. The tail crop and the final canvas use
        // the same width.
        int bitmapwidth=bitmap.getWidth();
        if(showheight>compareheight){//有尾部页
            // The tail is captured by scrolling so the view's bottom meets the content's bottom.
            // In the example the scroll is to 1700, and the last 100 rows of that capture are the
            // 2400–2500 strip.
            tmp_webview.scrollTo(0, (showheight-viewheight));
            tmp_webview.setDrawingCacheEnabled(true);
            Bitmap drawing_cache = tmp_webview.getDrawingCache();
            bitmap_list.add(Bitmap.createBitmap(drawing_cache, 0, drawing_cache.getHeight()-(showheight-compareheight), bitmapwidth, showheight-compareheight));
            compareheight+=(showheight-compareheight);
            if(drawing_cache!=null && !drawing_cache.isRecycled()) {//回收原图，释放内存
                drawing_cache.recycle();
            }
            tmp_webview.setDrawingCacheEnabled(false);
        }
        // Restores the user's scroll position before the combined image is drawn.
        tmp_webview.scrollTo(0, current_scrolly);
        bitmap = Bitmap.createBitmap(bitmapwidth, compareheight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int k = 0; k < bitmap_list.size(); k++) {
            // Pages stack at viewheight * k, so the tail lands at 3 * 800 = 2400. This only lines
            // up because the tail is always added last.
            canvas.drawBitmap(bitmap_list.get(k),  0, viewheight * k, null);
        }
        canvas.save();
        canvas.restore();
        // Every page and tail copy is recycled here. The returned bitmap is the only one left for
        // the caller.
        for (int j = 0; j < bitmap_list.size(); j++) {
            Bitmap bitmap_temp = bitmap_list.get(j);
            if(bitmap_temp!=null && !bitmap_temp.isRecycled()) {//回收原图，释放内存
                bitmap_temp.recycle();
            }
        }
        System.gc();
        return  bitmap;
    }
    private void webqqdraw() {//处理海报模板的GIF底图处理
        c_cur_gif_pic="";
        mWebmainView.setDrawingCacheEnabled(true);
        Bitmap webview_bitmap=mWebmainView.getDrawingCache();
        if (webview_bitmap != null) {//网页图片
            String c_pic_name = "zppt_"+System.currentTimeMillis() + ".jpg";
            String pic_savuri = ((pubapplication)getApplication()).XCS_TEMP_MYPATH + c_pic_name;
            int new_w,new_h;
            // A scale of 0 means use the width ratio. Otherwise the template is scaled by
            // c_dh_ksms, for example 351 * 1.5 = 526 px.
            if(c_dh_ksms==0) {
                new_w=(int) (Float.valueOf(c_cur_ptmb_width) * i_tmp_pic_bl);
                new_h=(int) (Float.valueOf(c_cur_ptmb_height) * i_tmp_pic_bl);
            }else {
                new_w=(int) (Float.valueOf(c_cur_ptmb_width) * c_dh_ksms);
                new_h=(int) (Float.valueOf(c_cur_ptmb_height) * c_dh_ksms);
            }
            if (((pubapplication)getApplication()).Bitmaptofile(((pubapplication)getApplication()).PicdecodeFile_4(webview_bitmap,new_w,new_h), pic_savuri, 80)) {
                // Only a remote template background is resolved to a local GIF. Any other value
                // takes the failure branch.
                if((c_cur_ptmb_pic.toLowerCase().substring(0,7).equalsIgnoreCase("http://")) || (c_cur_ptmb_pic.toLowerCase().substring(0,8).equalsIgnoreCase("https://"))) {
                    try {
                        c_cur_gif_pic=((pubapplication)getApplication()).getImageURI(c_cur_ptmb_pic,"");
                    }catch (Exception e) {
                        c_cur_gif_pic="";
                    }
                }
                if(c_cur_gif_pic.length()>0){
                    String tmp_resizegif = "zpqq_" +System.currentTimeMillis()+".gif";
                    // The GIF is scaled to the same size as the saved snapshot and laid over it at
                    // 0:0. Loop 0 makes the output repeat forever.
                    String tmp_shfs = "-y -i " + pic_savuri + " -vf movie=" + c_cur_gif_pic + "[wm];[wm]scale=" + new_w + ":" + new_h + "[bb];" +
                            "[in][bb]overlay=0:0[out] -loop 0 " + ((pubapplication)getApplication()).PIC_TEMP_MYPATH + tmp_resizegif;
                    if(tmp_shfs.length()>0) {
                        // Mode 1 marks GIF composition for the FFmpeg callback.
                        execFFmpegBinary(tmp_shfs, ((pubapplication)getApplication()).PIC_TEMP_MYPATH, tmp_resizegif, pic_savuri, 1);//合成GIF
                    }
                }else {
                    Message msg = new Message();
                    // Message 10 carries the failure text to load_handler.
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
        // Runs whether or not composition started, so the page shows the animation again.
        mWebmainView.loadUrl("javascript:ShowDH('"+c_cur_ptmb_pic+"',1);");
    }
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
        // The loading indicator is closed before the result dialog appears.
        closeloadshowpar(false);
        ((pubapplication)getApplication()).showpubDialog(PhotoPTView.this, (getResources().getString(R.string.hint_title)), c_hint_str);//提示
    }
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
            // Same page-to-pixel scale as the poster crop. The +1 on the origin shifts the crop
            // one pixel inside the frame edge.
            Float current_bili = (Float.valueOf(mBitmap_screen.getWidth()) / Float.valueOf(bd_w));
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
                    // Fixed cells are cut from the already cropped frame, so their x and y are
                    // relative to the frame, not the page.
                    Bitmap bitmap_temp = Bitmap.createBitmap(mBitmap_screen,
                            (int) (Float.valueOf(obj_x) * current_bili), (int) (Float.valueOf(obj_y) * current_bili),
                            (int) (Float.valueOf(obj_w) * current_bili), (int) (Float.valueOf(obj_h) * current_bili));
                    String yming_name = (i+1)+"_切"+allptnums+"图_" + System.currentTimeMillis() + ".jpg";
                    isok = savejttofile(bitmap_temp, yming_name);//保存图片
                    // The counter counts successful saves and feeds the "saved N" text below.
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
            // Any JSON or bitmap range error ends all cutting. Cells already saved stay on disk.
            to_json_bl="切图失败，请稍后再试试："+e.getMessage().toString();
        }
        return to_json_bl;
    }
    private String imgcutnine(Bitmap mBitmap_screen) {//九宫格切图保存，返回提示信息
        String to_json_bl;
        if(mBitmap_screen!=null) {
            Boolean isok = true;
            int errnums = 0;
            // Integer division drops leftover pixels. For example, a 1000 px width gives 333 px
            // cells, and the last column ends at 999.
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
    private boolean savejttofile(Bitmap tmp_bitmap,String tmp_name ) {//保存切图
        // This always recycles the bitmap passed in, so callers must not touch it afterwards. It
        // returns the temporary save result even when the public copy fails.
        boolean file_save_isok=((pubapplication)getApplication()).Bitmaptofile(tmp_bitmap, ((pubapplication)getApplication()).PIC_TEMP_MYPATH +tmp_name, 100);
        if (file_save_isok) {
            Uri save_last_nameuri=null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//安卓10以上
                save_last_nameuri = ((pubapplication)getApplication()).copyFileToPubStore(PhotoPTView.this,
                        ((pubapplication)getApplication()).PIC_TEMP_MYPATH + tmp_name, tmp_name, Environment.DIRECTORY_PICTURES);
            }else{
                // Below Android 10 the file goes into DCIM/Camera when that folder exists,
                // otherwise into DCIM itself.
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

    private void resizemp4(int tmp_w,int tmp_h) {
        //原来的mp4
        String tmp_shdz=((pubapplication)getApplication()).VIDEO_TEMP_MYPATH +"750x750_15.mp4";
        InputStream is ;
        FileOutputStream fos ;
        try {
            // The bundled clip is copied only once. A later run reuses the copy in the video temp
            // folder.
            if(!(new File(tmp_shdz)).exists()) {//底图视频不存在时从资源复制一个到手机目录
                is = getResources().openRawResource(R.raw.no750x750_15);
                fos = new FileOutputStream(tmp_shdz);
                byte[] buffer = new byte[8192];
                int count = 0;  //循环写出
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.close();
                is.close();
            }
        }catch (Exception e){

        }
        // Rescales to the requested size at a fixed 25 fps, overwriting the previous resized file.
        String tmp_shfs = "-y -i " + tmp_shdz + " -vf scale=" + tmp_w + ":" + tmp_h + " -r 25 " + ((pubapplication)getApplication()).PIC_TEMP_MYPATH + tmp_resizemp4;
        if(tmp_shfs.length()>0 ){
            // Mode 3 marks the video resize for the FFmpeg callback.
            execFFmpegBinary(tmp_shfs, ((pubapplication)getApplication()).PIC_TEMP_MYPATH, tmp_resizemp4,"",3);//缩放视频
        }
    }
}
