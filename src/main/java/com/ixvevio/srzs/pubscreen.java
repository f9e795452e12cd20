package com.ixvevio.srzs;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.util.TreeSet;

/**
 * Base of the screens that the first commit starts but does not hold (UserMain, ListmainZT, ...).
 * Nothing is known of them beyond their callers, so each one shows its title and the extras it was
 * handed on the one layout plainscreen, with a back control.
 */
public class pubscreen extends Activity {
	// 标题
	protected String c_title = "";
	// 传入参数显示
	protected TextView txt_plainscreen_extras;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plainscreen);
		setscreenbar(this, c_title);
		txt_plainscreen_extras = (TextView) findViewById(R.id.txt_plainscreen_extras);
		// 每行一个参数：名 = 值
		StringBuilder tmp_text = new StringBuilder();
		Bundle tmp_bundle = getIntent().getExtras();
		if (tmp_bundle != null) {
			for (String key : new TreeSet<String>(tmp_bundle.keySet())) {
				tmp_text.append(key).append(" = ").append(tmp_bundle.get(key)).append("\n");
			}
		}
		txt_plainscreen_extras.setText(tmp_text.toString());
	}

	// 标题栏（screenbar）：标题与返回
	static void setscreenbar(final Activity activity, String title) {
		((TextView) activity.findViewById(R.id.txt_screenbar_title)).setText(title);
		activity.findViewById(R.id.btn_screenbar_return).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				activity.onBackPressed();
			}
		});
	}
}
