package com.ixvevio.srzs;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;

import java.util.ArrayList;

/**
 * The tag picker of ListmainHL, which the first commit starts but does not hold. It shows the tags
 * of pubapplication.c_cur_cj_taglist ("|"-separated, each "shown_tag" or "tag", as the app's other
 * tag lists) and a keyword box. The pick goes back the way ListmainHL reads it: SharedPreferences
 * "SelectTagText" with tag_type ("1" keyword, "0" tag) and tag_text, then RESULT_OK.
 */
public class SelectHLTag extends Activity {
	private final ArrayList<String> c_tag_list = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tagscreen);
		pubscreen.setscreenbar(this, "选择标签");

		ArrayList<String> tmp_show_list = new ArrayList<String>();
		for (String tmp_item : ((pubapplication) getApplication()).c_cur_cj_taglist.split("\\|")) {
			if (tmp_item.length() > 0) {
				int tmp_pos = tmp_item.indexOf("_");
				tmp_show_list.add(tmp_pos > 0 ? tmp_item.substring(0, tmp_pos) : tmp_item);
				c_tag_list.add(tmp_item.substring(tmp_pos + 1));
			}
		}
		GridView gview_tagscreen_list = (GridView) findViewById(R.id.gview_tagscreen_list);
		gview_tagscreen_list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, tmp_show_list));
		gview_tagscreen_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				returntag("0", c_tag_list.get(position));
			}
		});
		// 关键字搜索
		findViewById(R.id.btn_tagscreen_sou).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String tmp_key = ((EditText) findViewById(R.id.edt_tagscreen_key)).getText().toString().trim();
				if (tmp_key.length() > 0) {
					returntag("1", tmp_key);
				}
			}
		});
	}

	// 返回选择
	private void returntag(String tmp_type, String tmp_text) {
		SharedPreferences.Editor editor = getSharedPreferences("SelectTagText", 0).edit();
		editor.putString("tag_type", tmp_type);
		editor.putString("tag_text", tmp_text);
		editor.commit();
		setResult(RESULT_OK);
		finish();
	}
}
