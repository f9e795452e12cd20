package com.ixvevio.srzs;

/**
 * The second web page screen, which the first commit starts but does not hold: loads c_cur_url
 * (see pubwebscreen).
 */
public class coopwebmain extends pubwebscreen {
	public coopwebmain() {
		c_title = "网页";
	}
}
