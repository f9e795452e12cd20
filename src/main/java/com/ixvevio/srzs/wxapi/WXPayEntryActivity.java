/*
 * Receives WeChat payment results. It shows a waiting message and hands each intent to the API.
 * For a type 5 response it records errCode 0 as c_cur_wyxreturn_flag 5 and any other errCode as 6,
 * and it closes after every response.
 */
package com.ixvevio.srzs.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.ixvevio.srzs.R;
import com.ixvevio.srzs.pubapplication;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付返回
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

	private IWXAPI wexin_api;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// The window feature has to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		//配置信息
		wexin_api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
		wexin_api.handleIntent(getIntent(), this);
		((TextView)findViewById(R.id.txt_wxpay_result)).setText("正在调用微信支付，请稍等...");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		wexin_api.handleIntent(intent, this);//必须调用此句话
	}

	/**
	 * Requests are ignored and leave the activity open.
	 */
	@Override
	public void onReq(BaseReq baseReq) {}

	//调用微信支付返回（每次支付取消或完成，都会回调）
	public void onResp(BaseResp baseResp) {
		if(baseResp.getType()== 5)
		{
			if (baseResp.errCode == 0){
				((pubapplication)this.getApplication()).c_cur_wyxreturn_flag = 5;
			}else {
				((pubapplication)this.getApplication()).c_cur_wyxreturn_flag = 6;
			}
		}
		finish();
	}
}
