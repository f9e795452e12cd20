package com.ixvevio.srzs;

/**
 * The "我的视频订单" screen, which the first commit starts but does not hold: a plain screen that shows
 * its title and the extras it was handed (see pubscreen).
 */
public class ListmainDZXSPBM extends pubscreen {
	public ListmainDZXSPBM() {
		c_title = "我的视频订单";
	}
}
