package com.ixvevio.srzs;

/**
 * The "我的发布" screen, which the first commit starts but does not hold: a plain screen that shows
 * its title and the extras it was handed (see pubscreen).
 */
public class ListmainMy extends pubscreen {
	public ListmainMy() {
		c_title = "我的发布";
	}
}
