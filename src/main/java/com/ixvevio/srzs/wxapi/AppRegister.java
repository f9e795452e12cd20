/*
 * On every broadcast it receives, registers the fixed app ID with WeChat through a fresh API
 * instance created with a null app ID.
 */
package com.ixvevio.srzs.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * @des  应用程序向微信注册
 **/
public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        //将应用程序注册到微信平台
        WXAPIFactory.createWXAPI(context, null).registerApp("YOUR_WX_APP_ID");
    }
}
