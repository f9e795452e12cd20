/*
 * Receives a WeChat get-message request and publishes its extras in the static
 * pubapplication.weixin_bundle, both at launch and on each new intent, so the latest request
 * replaces any earlier one. WXEntryActivity starts it with the extras of the intent it received.
 */
package com.ixvevio.srzs.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixvevio.srzs.R;
import com.ixvevio.srzs.pubapplication;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * @des 接收请求，保存值
 **/
public class GetWXActivity extends Activity {
    private IWXAPI weixin_api;
    private Bundle bundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        //配置信息
        weixin_api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

        bundle = getIntent().getExtras();

        pubapplication.weixin_bundle = bundle;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        bundle = intent.getExtras();
        pubapplication.weixin_bundle = bundle;
    }

    /**
     * Rebuilds the request from the saved bundle just to read its transaction ID.
     */
    private String getTransaction() {
        return new GetMessageFromWX.Req(bundle).transaction;
    }
}
