package com.ixvevio.srzs;

/**
 * The web page screen, which the first commit starts but does not hold: loads c_cur_url
 * (see pubwebscreen).
 */
public class webmain extends pubwebscreen {
	public webmain() {
		c_title = "网页";
	}
}
