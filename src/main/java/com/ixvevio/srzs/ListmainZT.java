package com.ixvevio.srzs;

/**
 * The "专题" screen, which the first commit starts but does not hold: a plain screen that shows
 * its title and the extras it was handed (see pubscreen).
 */
public class ListmainZT extends pubscreen {
	public ListmainZT() {
		c_title = "专题";
	}
}
