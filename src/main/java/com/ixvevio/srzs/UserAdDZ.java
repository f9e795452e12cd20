package com.ixvevio.srzs;

import android.os.Bundle;
import android.view.View;

/**
 * Stand-in for the payment screen (top-up, membership, single work), which the first commit starts
 * but does not hold. Billing services are not rebuilt: it shows the item it was handed, and its
 * "支付" control only answers that payment is not available. It always answers unpaid
 * (RESULT_CANCELED).
 */
public class UserAdDZ extends pubscreen {
	public UserAdDZ() {
		c_title = "支付";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		Bundle tmp_bundle = getIntent().getExtras();
		if (tmp_bundle == null) {
			tmp_bundle = new Bundle();
		}
		txt_plainscreen_extras.setText("项目：" + tmp_bundle.getString("c_go_title", "") + "\n金额：￥"
				+ tmp_bundle.getString("c_go_price", "") + "\n\n" + txt_plainscreen_extras.getText());
		View btn_plainscreen_pay = findViewById(R.id.btn_plainscreen_pay);
		btn_plainscreen_pay.setVisibility(View.VISIBLE);
		btn_plainscreen_pay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				((pubapplication) getApplication()).showpubToast("对不起，暂不支持支付。");
			}
		});
	}
}
