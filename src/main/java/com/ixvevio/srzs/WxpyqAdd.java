package com.ixvevio.srzs;

/**
 * The "朋友圈海报" screen, which the first commit starts but does not hold: a plain screen that shows
 * its title and the extras it was handed (see pubscreen).
 */
public class WxpyqAdd extends pubscreen {
	public WxpyqAdd() {
		c_title = "朋友圈海报";
	}
}
