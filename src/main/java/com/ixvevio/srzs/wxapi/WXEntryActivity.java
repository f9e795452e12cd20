/*
 * Handles callbacks WeChat delivers to the app. A get-message request is passed on to
 * GetWXActivity. A successful login response has its code exchanged for an access token over HTTP,
 * and the HTTP callback posts the result to load_handler. The handler then parses the JSON, stores
 * the openid, unionid and token in pubapplication fields, and closes the activity. Error
 * responses, and responses that arrive while the return flag is outside 1 to 3, close it at once.
 */
package com.ixvevio.srzs.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ixvevio.srzs.pubapplication;
import com.ixvevio.srzs.pubfunc;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信接口 提供微信授权等功能
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wexin_api;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //配置信息
        wexin_api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        wexin_api.registerApp("YOUR_WX_APP_ID");
        try {
            Intent intent = getIntent();
            wexin_api.handleIntent(intent, this);
        } catch (Exception e) {
            ((pubapplication)this.getApplication()).showpubToast("微信授权调起失败："+e.getMessage());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so goToGetMsg copies the extras of the
        // latest request rather than those of the launching one.
        setIntent(intent);
        wexin_api.handleIntent(intent, this);//必须调用此句话
    }

    @Override
    public void onReq(BaseReq req) {
        // Only get-message requests are passed on, and every request ends with this activity
        // closing.
        int type = req.getType();
        if (type == ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX) {
            goToGetMsg();
        }
         finish();
    }

    @Override
    public void onResp(BaseResp resp) {
       // Any nonzero errCode counts as refusal or cancellation. When the return flag is 2, the
       // auth flag is also set to 2 before the toast and close.
       if(resp.errCode!=0) {
           if (((pubapplication) this.getApplication()).c_cur_wyxreturn_flag == 2)
               ((pubapplication) this.getApplication()).c_cur_wxauth_flag = 2;
           ((pubapplication) this.getApplication()).showpubToast("您拒绝或取消授权，无法用微信登录。", 4000);
           finish();
       }else{
           // Responses are processed only while c_cur_wyxreturn_flag is 1, 2 or 3. Any other
           // value, including the 5 and 6 set by WXPayEntryActivity, just closes the activity.
           if(((pubapplication) this.getApplication()).c_cur_wyxreturn_flag == 1 || ((pubapplication) this.getApplication()).c_cur_wyxreturn_flag == 2 || ((pubapplication) this.getApplication()).c_cur_wyxreturn_flag == 3){
               // Type 1 is handled as a login response, and the cast to SendAuth.Resp depends on
               // that.
               if(resp.getType()== 1)
               {
                   //登录回调
                   String code = ((SendAuth.Resp) resp).code;
                   String uri="https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code="+code+"&grant_type=authorization_code";

                   // Both callbacks send what 40. On success the body goes in msg_b and msg_a is
                   // empty; on failure the error text goes in msg_a and msg_b is empty. The
                   // handler tells the two apart by msg_b's length. The activity stays open until
                   // the handler runs.
                   pubfunc.getOkHttpcallback(uri, "utf-8", 6, new pubfunc.OkHttpUrlCallback() {
                       @Override
                       public String onResponse(String str) {
                           Message msg =new Message();
                           msg.what=40;
                           Bundle data=new Bundle();
                           data.putString("msg_a","");
                           data.putString("msg_b",str);
                           msg.setData(data);
                           load_handler.sendMessage(msg);
                           return null;
                       }
                       public String onFailure(IOException e) {
                           Message msg =new Message();
                           msg.what=40;
                           Bundle data=new Bundle();
                           data.putString("msg_a","微信授权获取数据失败！错误："+e.getMessage());
                           data.putString("msg_b","");
                           msg.setData(data);
                           load_handler.sendMessage(msg);
                           return null;
                       }
                   });
               }else{
                   finish();
               }

           }else{
               finish();
           }
       }

    }

    private void goToGetMsg() {
        Intent intent = new Intent(this, GetWXActivity.class);
        intent.putExtras(getIntent());
        startActivity(intent);
        finish();
    }

    /**
     * Built during construction with no looper argument, so it is bound to the thread that creates
     * the activity. Parsing, toasts and finish therefore run there, whatever thread the HTTP
     * callback uses.
     */
    private Handler load_handler=new Handler() {
        //重写handlerMessage()方法,根据msg中what的值判断是否执行后续操作
        public void handleMessage(Message msg) {
            if (msg.what == 40) {
                String s_error=msg.getData().getString("msg_a");
                String s_data=msg.getData().getString("msg_b");
                if(s_data.length()>0){
                    try{
                        // All three keys are read before any field is written. A reply missing one
                        // of them throws JSONException and leaves the stored ids and token
                        // unchanged.
                        JSONObject jsonObject=new JSONObject(s_data);
                        String openID=jsonObject.getString("openid");
                        String unionID=jsonObject.getString("unionid");
                        String accessToken=jsonObject.getString("access_token");
                        ((pubapplication) WXEntryActivity.this.getApplication()).c_tmp_login_openid =openID;
                        ((pubapplication) WXEntryActivity.this.getApplication()).c_tmp_login_unionid =unionID;
                        ((pubapplication) WXEntryActivity.this.getApplication()).c_pub_cur_wxopenid = openID;
                        ((pubapplication) WXEntryActivity.this.getApplication()).c_pub_cur_wxunionid = unionID;
                        ((pubapplication) WXEntryActivity.this.getApplication()).c_tmp_login_token = accessToken;
                    }catch(JSONException e){
                        ((pubapplication) WXEntryActivity.this.getApplication()).showpubToast("微信授权读取数据失败："+e.getMessage());
                    }
                }else{
                    ((pubapplication) WXEntryActivity.this.getApplication()).showpubToast(s_error);
                }
                // Reached after success, parse failure and HTTP failure alike.
                WXEntryActivity.this.finish();
            }
        }
    };

}
