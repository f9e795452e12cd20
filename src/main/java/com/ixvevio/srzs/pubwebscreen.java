package com.ixvevio.srzs;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Base of the web screens that the first commit starts but does not hold (webmain, coopwebmain,
 * webeditmain, H5dhwebmain, H5xcswebinfo): the page named by the extra c_url_key loads in a
 * WebView with JavaScript on, under a title bar with a back control. Back steps back through the
 * page history first, unless the caller passed c_go_isclose "1".
 */
public class pubwebscreen extends Activity {
	// 标题（无 c_go_title 时）
	protected String c_title = "";
	// 网址参数名
	protected String c_url_key = "c_cur_url";
	protected WebView mWebView;
	private boolean c_afferent_isclose = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webscreen);
		Bundle tmp_bundle = getIntent().getExtras();
		if (tmp_bundle == null) {
			tmp_bundle = new Bundle();
		}
		String tmp_title = tmp_bundle.getString("c_go_title", "");
		pubscreen.setscreenbar(this, tmp_title.length() > 0 ? tmp_title : c_title);
		c_afferent_isclose = "1".equals(tmp_bundle.getString("c_go_isclose"));

		mWebView = (WebView) findViewById(R.id.web_webscreen_show);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setBuiltInZoomControls(tmp_bundle.getInt("c_zoom") == 1);
		// 链接在本窗口打开
		mWebView.setWebViewClient(new WebViewClient());
		loadpage(tmp_bundle);
	}

	// 载入页面
	protected void loadpage(Bundle tmp_bundle) {
		String tmp_url = tmp_bundle.getString(c_url_key, "");
		if (tmp_url.length() > 0) {
			mWebView.loadUrl(tmp_url);
		}
	}

	@Override
	public void onBackPressed() {
		if (!c_afferent_isclose && mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		mWebView.destroy();
		super.onDestroy();
	}
}
