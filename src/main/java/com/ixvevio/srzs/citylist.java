package com.ixvevio.srzs;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The city picker of mapweb, which the first commit starts but does not hold. It lists the cities
 * of R.array.city_list, each "name@$@lat@$@lng". A tap goes back the way mapweb reads it:
 * SharedPreferences "Text" with city_name and city_info, then RESULT_OK. Back returns nothing.
 */
public class citylist extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.citylist);
		pubscreen.setscreenbar(this, "选择城市");

		final String[] tmp_city_list = getResources().getStringArray(R.array.city_list);
		String[] tmp_name_list = new String[tmp_city_list.length];
		for (int i = 0; i < tmp_city_list.length; i++) {
			tmp_name_list[i] = tmp_city_list[i].substring(0, tmp_city_list[i].indexOf("@$@"));
		}
		ListView lview_citylist = (ListView) findViewById(R.id.lview_citylist);
		lview_citylist.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, tmp_name_list));
		lview_citylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SharedPreferences.Editor editor = getSharedPreferences("Text", MODE_PRIVATE).edit();
				editor.putString("city_name", (String) parent.getItemAtPosition(position));
				editor.putString("city_info", tmp_city_list[position]);
				editor.commit();
				setResult(RESULT_OK);
				finish();
			}
		});
	}
}
