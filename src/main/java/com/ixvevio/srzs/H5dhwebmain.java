package com.ixvevio.srzs;

/**
 * The H5 video template page, which the first commit starts but does not hold: loads c_go_mburl
 * (see pubwebscreen).
 */
public class H5dhwebmain extends pubwebscreen {
	public H5dhwebmain() {
		c_title = "视频定制";
		c_url_key = "c_go_mburl";
	}
}
