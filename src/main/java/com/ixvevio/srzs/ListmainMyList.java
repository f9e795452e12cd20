package com.ixvevio.srzs;

/**
 * The "我的作品" screen, which the first commit starts but does not hold: a plain screen that shows
 * its title and the extras it was handed (see pubscreen).
 */
public class ListmainMyList extends pubscreen {
	public ListmainMyList() {
		c_title = "我的作品";
	}
}
