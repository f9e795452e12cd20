package com.ixvevio.srzs;

/**
 * The "我的定制" screen, which the first commit starts but does not hold: a plain screen that shows
 * its title and the extras it was handed (see pubscreen).
 */
public class ListmainCJMy extends pubscreen {
	public ListmainCJMy() {
		c_title = "我的定制";
	}
}
