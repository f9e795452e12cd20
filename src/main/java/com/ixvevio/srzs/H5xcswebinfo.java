package com.ixvevio.srzs;

import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The album maker page, which the first commit starts but does not hold. Its callers hand it no
 * address, only the album: the page is made from the extras (title, description, cover and the
 * pictures of c_go_piclist, a JSON list of {"url","text"}) (see pubwebscreen).
 */
public class H5xcswebinfo extends pubwebscreen {
	public H5xcswebinfo() {
		c_title = "动感相册";
	}

	@Override
	protected void loadpage(Bundle tmp_bundle) {
		StringBuilder tmp_html = new StringBuilder("<html><head><meta charset=\"utf-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width\"></head><body>");
		tmp_html.append("<h3>").append(TextUtils.htmlEncode(tmp_bundle.getString("c_go_title", ""))).append("</h3>");
		tmp_html.append("<p>").append(TextUtils.htmlEncode(tmp_bundle.getString("c_go_desc", ""))).append("</p>");
		appendpic(tmp_html, tmp_bundle.getString("c_go_pic", ""), "");
		try {
			JSONArray tmp_list = new JSONArray(tmp_bundle.getString("c_go_piclist", ""));
			for (int i = 0; i < tmp_list.length(); i++) {
				JSONObject tmp_pic = tmp_list.getJSONObject(i);
				appendpic(tmp_html, tmp_pic.optString("url"), tmp_pic.optString("text"));
			}
		} catch (JSONException e) {
		}
		tmp_html.append("</body></html>");
		// 本地图片以 file: 打开
		mWebView.getSettings().setAllowFileAccess(true);
		mWebView.loadDataWithBaseURL("file:///", tmp_html.toString(), "text/html", "utf-8", null);
	}

	private void appendpic(StringBuilder tmp_html, String tmp_url, String tmp_text) {
		if (tmp_url.length() > 0) {
			if (tmp_url.startsWith("/")) {
				tmp_url = "file://" + tmp_url;
			}
			tmp_html.append("<p><img style=\"width:100%\" src=\"").append(TextUtils.htmlEncode(tmp_url))
					.append("\"><br>").append(TextUtils.htmlEncode(tmp_text)).append("</p>");
		}
	}
}
