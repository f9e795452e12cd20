package com.ixvevio.srzs;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebView;
import com.ixvevio.srzs.tools.LanBaseActivity;
import com.ixvevio.srzs.tools.MD5;
import com.ixvevio.srzs.tools.MMAlert;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoPTView extends LanBaseActivity {
    DisplayMetrics c_pub_dm;
    /**
     * When these two defaults are equal, the template is treated as square, which picks the
     * 750x750 size and base clip.
     */
    private float i_tmp_moren_w=351.0f,i_tmp_moren_h=351.0f;//默认宽和高
    private TPPTAdapter ptadapter;
    private String c_cur_ptmb_falg="0",c_cur_ptmb_pic="";
    private String c_tmp_save_pathname="";
    private Uri c_tmp_save_nameuri;
    private int c_afferent_num=2;
    private String tmp_dhid="dh"+System.currentTimeMillis();
    private String c_cur_gif_pic="";//当前gif图片地址
    private IWXAPI weixin_api;
    private WebView mWebmainView=null;
    private UMShareListener umShareListener;
    private UMShareListener umShareListener_a;
    private Handler load_handler;
    //截取网页图片并与动图合成视频
    private void webpicgiftomp4(String tmp_inmp4,int tmp_pic_w,int tmp_pic_h,int tmp_dh_l,int tmp_dh_t,int tmp_dh_w,int tmp_dh_h){
        c_cur_gif_pic="";
        String tmp_picname="zppt_"+System.currentTimeMillis()+".jpg";
        String tmp_picpath=((pubapplication)getApplication()).PIC_TEMP_MYPATH+tmp_picname;
        mWebmainView.setDrawingCacheEnabled(true);
        Bitmap tmp_bitmap=mWebmainView.getDrawingCache();
        boolean is_save;
        if(tmp_bitmap!=null){
            // A square template with no height given gets 750. Example: 0,0 gives 750x750 when
            // square and 750x1140 otherwise.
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
        // This runs after the capture whether or not the save worked, and passes the id fixed when
        // the activity was created.
        mWebmainView.loadUrl("javascript:showgifpic(1,'"+tmp_dhid+"');");
        if(tmp_bitmap!=null&&!tmp_bitmap.isRecycled()){
            tmp_bitmap.recycle();
            System.gc();
        }
        // The base clip follows the same square test as the capture size, so the page image and
        // the video frame match: 750x750 or 750x1140.
        int tmp_rawid=R.raw.no750x1140_15;
        String tmp_mp4name;
        if(this.i_tmp_moren_w==this.i_tmp_moren_h){
            tmp_rawid=R.raw.no750x750_15;
            tmp_mp4name="750x750_15.mp4";
        }
        else{
            tmp_mp4name="750x1140_15.mp4";
        }
        // Every failure path posts what=10 with the "operation failed" text to load_handler.
        if(is_save){
            String tmp_lowpic=c_cur_ptmb_pic.toLowerCase();
            // Only http/https template pictures are fetched; the scheme test ignores case but the
            // URL is passed on unchanged. Any other value leaves c_cur_gif_pic empty and ends in
            // the failure message below.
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
                // A caller-supplied video replaces the bundled base clip; the bundled one is used
                // only when tmp_inmp4 is empty.
                if(tmp_inmp4.length()>0){
                    tmp_videopath=tmp_inmp4;
                }
                else{
                    tmp_videopath=((pubapplication)getApplication()).VIDEO_TEMP_MYPATH+tmp_mp4name;
                    //底层视频不存在时从资源中复制
                    try {
                        // The raw resource is copied only when no file exists yet. Copy errors are
                        // swallowed and the command is still built.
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
                // FFmpeg inputs are 0 the base video, cut to 10 s; 1 the audio, first 10 s; 2 the
                // captured page; 3 the template GIF, where -ignore_loop 0 makes it loop. The
                // unlabeled overlay lays the page over the base video at 0:0, then the GIF is
                // scaled to tmp_dh_w x tmp_dh_h and placed at tmp_dh_l,tmp_dh_t. Paths are joined
                // unquoted, so none may contain spaces.
                String tmp_cmd="-y -t 10 -i "+tmp_videopath+" -ss 00:00:00 -t 00:00:10 -i "+tmp_audiopath+" -i "+tmp_picpath
                        +" -ignore_loop 0 -i "+c_cur_gif_pic+" -filter_complex overlay=0:0[aa];[3:0]scale="
                        +tmp_dh_w+":"+tmp_dh_h+"[bb];[aa][bb]overlay="+tmp_dh_l+":"+tmp_dh_t+":1 "
                        +((pubapplication)getApplication()).PIC_TEMP_MYPATH+tmp_outname;
                if(tmp_cmd.length()>0){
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
        try {
            // The server checks this lowercase MD5 of "get_ptmb_list", c_lb, c_type, the count,
            // GetNowDate(1) and the app tag, in that order. Changing any part or its order breaks
            // the signature.
            String sign=MD5.lowMD5("get_ptmb_list"+tmp_lb+tmp_type+tmp_ptnum+((pubapplication)getApplication()).GetNowDate(1)+"a"+getResources().getString(R.string.name_lm));
            Map<String, String> params=new HashMap<String, String>();
            params.put("c_lb",tmp_lb);
            params.put("c_type",tmp_type);
            params.put("c_user",((pubapplication)getApplication()).c_pub_cur_user);
            params.put("c_num",""+tmp_ptnum);
            params.put("c_sign",sign);
            // This must equal the "a"+name_lm used in the signature.
            params.put("c_app","a"+getResources().getString(R.string.name_lm));
            String re=pubfunc.sendPostRequest(((pubapplication)getApplication()).c_cur_wby_domain+((pubapplication)getApplication()).c_read_zppt_url,params,"utf-8",6);
            // Only this literal marks a transport error; any other non-JSON reply throws and
            // returns "".
            if(re.equalsIgnoreCase("http_error_400")){
                return "";
            }
            JSONObject jsonObj=new JSONObject(re);
            if(jsonObj.optString("success","false").equalsIgnoreCase("true")){
                String tmp_data=jsonObj.optString("data",null);
                if(!TextUtils.isEmpty(tmp_data)){
                    JSONArray jsonArr=new JSONArray(tmp_data);
                    // The grid is sized for the server items plus the "-99" entry appended below.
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
                        // When c_cur_jf_iszzfw is "0", every template flag is forced to "0";
                        // otherwise the server's pt_flag is kept.
                        String tmp_flag=((pubapplication)getApplication()).c_cur_jf_iszzfw.equalsIgnoreCase("0")?"0":pt_flag;
                        ptadapter.addTPPTMBListView(1,"",pt_id,pt_mbname,pt_type,pt_title,pt_num,pt_pic,"",tmp_flag,"0",pt_width,pt_height,pt_url,"0","","","","");
                    }
                    //末尾追加"海报拼图"入口
                    ptadapter.addTPPTMBListView(1,"","-99","海报拼图","","海报拼图",""+c_afferent_num,
                            "https://images.example/uploadfile/xcxcomposite/pticon/m_more.png","","0","0","0","0","","0","","","","");
                    ptadapter.notifyDataSetChanged();
                }
            }
            // The raw reply is returned even when success is not "true" or data is empty; in that
            // case the list is left as it was.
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
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            miniProgramObj.webpageUrl =((pubapplication)getApplication()).c_cur_down_domain+"/zt/?c_app=a"+getResources().getString(R.string.name_lm); // 兼容低版本的网页链接
            // The user id is added to the link only for a grade other than "0"; the mini-program
            // path below follows the same rule.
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
            msg.thumbData = ((pubapplication)getApplication()).bmpToByteArray(bm, false,1,96);
            // 使用小程序app;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = ((pubapplication)getApplication()).weixin_buildTransaction("webpage");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            weixin_api.sendReq(req);
            // This is reset only when WeChat is installed and the request was sent.
            c_cur_ptmb_falg="0";
        }
        else{
            ((pubapplication)getApplication()).showpubToast("您还没有安装微信，无法分享！");
        }
    }
    //系统分享
    private void  readsystemsharepub(){
        try {
            //---------打开系统分享界面
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // The type is always image/png, whatever file c_tmp_save_nameuri points to.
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
                            // Items 0 and 1 pass their index on as the WeChat scene, 0 for chat
                            // and 1 for Moments. Item 2 opens the Umeng panel, and other indices
                            // do nothing.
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
    private void readweixin(int tmp_fs,String tmp_name){
        //-----------------分享到微信---------------------------
        if(((pubapplication)getApplication()).checkApkExist(PhotoPTView.this,"com.tencent.mm")){
            // 转发到微信
            try {
                WXImageObject imgObj = null;
                imgObj = new WXImageObject();
                // From API 30 the image path goes through getDSFFileUri; below that, the plain
                // file path is used.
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
    private void readumengshare(String tmp_name){
        // 新浪微博分享
        if(((pubapplication)getApplication()).checkApkExist(PhotoPTView.this,"com.sina.weibo")){
            String appstext =getResources().getString(R.string.ixvevio_apptext);
            // The image is read from c_tmp_save_pathname, not from tmp_name.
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
            String c_wcj_sortmenu_soutag= ((pubapplication)getApplication()).c_wcj_sortmenu_soutag;
            // An empty tag list falls back to the built-in list of eight tags.
            if(c_wcj_sortmenu_soutag.length()<1){
                c_wcj_sortmenu_soutag="生日|开业|招生|报聘|美容|寿宴|百日|满月";
            }
            String[] re=c_wcj_sortmenu_soutag.split("\\|");
            // The bound is length+1, so the extra index m==length picks the home page. With the
            // eight defaults that is 1 chance in 9.
            int m =new Random().nextInt(re.length+1);
            String c_share_tag="";
            String tmp_name="";
            // Here tmp_name stays empty, and the home link always carries c_user, unlike the topic
            // link.
            if(m==re.length){
                // 首页
                c_share_tag=((pubapplication)getApplication()).c_cur_down_domain+"/down/zpptxc.html?c_app=a"+getResources().getString(R.string.name_lm)+"&c_user="+((pubapplication)getApplication()).c_pub_cur_user;
            }
            else{
                c_share_tag=re[m];
                // An entry like "abc_xyz" splits at the first underscore into name "abc" and tag
                // "xyz". Because the test is >0, a leading underscore or none at all uses the
                // whole entry as both name and tag.
                if(c_share_tag.indexOf("_")>0){
                    tmp_name= c_share_tag.substring(0,c_share_tag.indexOf("_"));
                    c_share_tag= c_share_tag.substring(c_share_tag.indexOf("_")+1);
                }
                else
                {
                    tmp_name=c_share_tag;
                }
                c_share_tag=((pubapplication)getApplication()).c_cur_down_domain+"/zt/?c_tag="+c_share_tag+"&c_app=a"+getResources().getString(R.string.name_lm);
                // As in the mini-program share, the user id is appended only for a grade other
                // than "0".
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
}
